/*
 * Reads a pair of int offsets for a ComponentSet and hands them to CharNormalizer.setOffset. All
 * four readers consume offsetX and then offsetY as two ints, and all three writers pass them in
 * that order. Each value is multiplied when stored and multiplied again when written.
 */
package unnamed;

public class OffsetSlot extends SettingsBase {
   static final int segmentCount = 4;
   int offsetY;
   public static final int rotationSteps = 2;
   int offsetX;
   final ComponentSet owner;

   OffsetSlot(ComponentSet owner) {
      this.owner = owner;
   }

   @Override
   void readHeader(Buffer buffer) {
      // X comes before Y in the stream. Reading them in the other order would transpose the
      // offsets.
      this.offsetX = buffer.readInt(-796003978) * 859980805;
      this.offsetY = buffer.readInt(-1856383998) * 1790923177;
   }

   @Override
   void readCompact(Buffer buffer) {
      this.offsetX = buffer.readInt(-592419326) * 859980805;
      this.offsetY = buffer.readInt(252175289) * 1790923177;
   }

   @Override
   void readLegacy(Buffer buffer) {
      this.offsetX = buffer.readInt(-538543233) * 859980805;
      this.offsetY = buffer.readInt(-484214315) * 1790923177;
   }

   @Override
   void readChecked(Buffer buffer, byte guard) {
      try {
         this.offsetX = buffer.readInt(-1109782058) * 859980805;
         this.offsetY = buffer.readInt(1308721305) * 1790923177;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ge.aw(" + ')');
      }
   }

   @Override
   void writeDefault(CharNormalizer target) {
      // Both fields are multiplied back before the call, and only the trailing int argument
      // differs between the writers.
      target.setOffset(1645209805 * this.offsetX, 1571414681 * this.offsetY, -1019787813);
   }

   @Override
   void writeFull(CharNormalizer target) {
      target.setOffset(1645209805 * this.offsetX, 1571414681 * this.offsetY, -1886476649);
   }

   @Override
   void writeChecked(CharNormalizer target, byte guard) {
      try {
         target.setOffset(1645209805 * this.offsetX, 1571414681 * this.offsetY, -1527590852);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ge.ay(" + ')');
      }
   }
}
