/*
 * Holds a challenge's two key ints and its tag, read from a Buffer in the order keyHigh, keyLow,
 * tag.
 */
package unnamed;

public class ChallengeParams {
   final int keyLow;
   final int keyHigh;
   final String tag;

   int getKeyLow() {
      return this.keyLow;
   }

   ChallengeParams(int keyHigh, int keyLow, String tag) {
      this.keyHigh = keyHigh;
      this.keyLow = keyLow;
      this.tag = tag;
   }

   /**
    * Hex digits are not padded, so keyHigh 1 with keyLow 0x23 gives "123" plus the tag, the same
    * string as keyHigh 0x12 with keyLow 3.
    */
   String toHexKey() {
      return Integer.toHexString(this.keyHigh) + Integer.toHexString(this.keyLow) + this.tag;
   }

   int getLowKey() {
      return this.keyLow;
   }

   String toHexTag() {
      return Integer.toHexString(this.keyHigh) + Integer.toHexString(this.keyLow) + this.tag;
   }

   ChallengeParams(Buffer buffer) {
      this(buffer.readInt(-90419208), buffer.readInt(-1366459205), buffer.readString((byte)2));
   }
}
