/*
 * Setting component of type 2. Every decode variant reads a signed short id and then a signed byte
 * value, three bytes in all, and every encode variant passes both to applyByte.
 */
package unnamed;

public class ShortValueComponent extends SettingsBase {
   byte shortValue;
   /**
    * The initial value is in scaled form. decodeComponents always overwrites it before the
    * component is used.
    */
   int shortId = -1256277707;
   final ComponentSet owner;
   static SocketStream connection;
   public static final int SLOT_TYPE = 13;

   @Override
   void decodeAlt(Buffer buffer) {
      // The id comes before the value, and a different order would misread both.
      this.shortId = buffer.readShort((short)326) * 1256277707;
      this.shortValue = buffer.readByte((byte)5);
   }

   @Override
   void decode(Buffer buffer, byte b) {
      try {
         this.shortId = buffer.readShort((short)326) * 1256277707;
         this.shortValue = buffer.readByte((byte)83);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "fs.aw(" + ')');
      }
   }

   @Override
   void encode(CharNormalizer out, byte b) {
      try {
         // Passes the id times its read constant together with the raw byte value.
         out.applyByte(this.shortId * 739864291, this.shortValue, (byte)52);
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "fs.ay(" + ')');
      }
   }

   ShortValueComponent(ComponentSet owner) {
      this.owner = owner;
   }

   @Override
   void decodeLegacy(Buffer buffer) {
      this.shortId = buffer.readShort((short)326) * 1256277707;
      this.shortValue = buffer.readByte((byte)29);
   }

   @Override
   void decodeFields(Buffer buffer) {
      this.shortId = buffer.readShort((short)326) * 1256277707;
      this.shortValue = buffer.readByte((byte)82);
   }

   @Override
   void encodeFields(CharNormalizer out) {
      out.applyByte(this.shortId * 739864291, this.shortValue, (byte)-9);
   }

   @Override
   void encodeAlt(CharNormalizer out) {
      out.applyByte(this.shortId * 739864291, this.shortValue, (byte)2);
   }
}
