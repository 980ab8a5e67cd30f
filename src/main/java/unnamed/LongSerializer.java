/*
 * Codec for Long values. Every write path, through writeObject, writeValue, writeValueB or
 * writeValueC, casts the argument to Long and calls Buffer.putLong, and every read path returns
 * Buffer.getLong. A non-Long argument fails the cast with ClassCastException, which writeObject
 * passes through ErrorWrapper.wrap. ValueType.LONG uses this class for Long.class.
 */
package unnamed;

final class LongSerializer implements Codec {

   static boolean enabled;
   static final int BUFFER_LIMIT = 1020;


   /**
    * Shared writer behind the four Codec write methods. The other writeLong methods do the same
    * put without the exception wrapping.
    */
   void writeLong(Long value, Buffer buffer, int dummy) {
      try {
         buffer.putLong(value);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ti.av(" + ')');
      }
   }

   void writeLongRaw(Long value, Buffer buffer) {
      buffer.putLong(value);
   }

   @Override
   public Object readObject(Buffer buffer, int dummy) {
      try {
         return buffer.getLong(-632602475);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ti.ay(" + ')');
      }
   }

   @Override
   public void writeObject(Object value, Buffer buffer, int dummy) {
      try {
         this.writeLong((Long)value, buffer, -338210683);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ti.aw(" + ')');
      }
   }

   @Override
   public Object readValue(Buffer buffer) {
      return buffer.getLong(-818203385);
   }

   void writeLongChecked(Long value, Buffer buffer) {
      buffer.putLong(value);
   }

   @Override
   public void writeValue(Object value, Buffer buffer) {
      this.writeLong((Long)value, buffer, -338210683);
   }

   @Override
   public Object readValueAlt(Buffer buffer) {
      return buffer.getLong(-525317591);
   }

   void writeLongAlt(Long value, Buffer buffer) {
      buffer.putLong(value);
   }

   @Override
   public Object readValueB(Buffer buffer) {
      return buffer.getLong(32033533);
   }

   @Override
   public void writeValueB(Object value, Buffer buffer) {
      this.writeLong((Long)value, buffer, -338210683);
   }

   @Override
   public void writeValueC(Object value, Buffer buffer) {
      this.writeLong((Long)value, buffer, -338210683);
   }

   void writeLongB(Long value, Buffer buffer) {
      buffer.putLong(value);
   }
}
