/*
 * Defines nine fixed ModeType constants, each holding a scaled id and code, and exposes the code
 * through the MouseWheelState accessors. The lookup methods search a value set obtained from
 * GzipDecompressor.typeValues by key and fall back to MODE_8 when nothing matches. Two static
 * helpers that do not touch the constants also live here: a fixed ordering of ModeFlag values and
 * a synchronized pop from the shared Matrix4 pool, both rethrowing runtime failures through
 * ErrorWrapper with a tag string.
 */
package unnamed;

public class ModeType implements MouseWheelState {

   static final int MODE_DEFAULT = 0;
   static final ModeType NONE = new ModeType(0, 0);
   static final ModeType MODE_1 = new ModeType(1, 1);
   static final ModeType MODE_2 = new ModeType(2, 2);
   static final ModeType MODE_3 = new ModeType(3, 3);
   static final ModeType MODE_4 = new ModeType(4, 4);
   static final ModeType MODE_5 = new ModeType(5, 5);
   static final ModeType MODE_6 = new ModeType(6, 6);
   static final ModeType MODE_7 = new ModeType(7, 7);
   static final ModeType MODE_8 = new ModeType(8, 8);
   /**
    * Both fields hold the constructor argument multiplied by a fixed factor, and the accessors
    * multiply again on read, so any new reader must use the same read factor as the existing
    * accessors.
    */
   final int id;
   final int code;

   ModeType(int id, int code) {
      this.id = id * -1112111395;
      this.code = code * -360854875;
   }

   @Override
   public int getWheelTime() {
      return this.code * 1944390957;
   }

   @Override
   public int getWheelY() {
      return this.code * -380541152;
   }

   @Override
   public int getWheelRotation() {
      return this.code * 1944390957;
   }

   /**
    * Searches the value set chosen by the short argument for an entry matching key; a miss yields
    * MODE_8 rather than null, so callers never need a null check.
    */
   static ModeType lookupByWord(int key) {
      ModeType found = (ModeType)SearchUtils.findById(GzipDecompressor.typeValues((short) 5592), key, -1887954597);
      return found != null? found : MODE_8;
   }

   @Override
   public int getWheelX() {
      return this.code * 1944390957;
   }

   static ModeType lookupByPalette(int key) {
      ModeType found = (ModeType)SearchUtils.findById(GzipDecompressor.typeValues((short) 12041), key, -2136910036);
      return found != null? found : MODE_8;
   }

   static ModeType lookupBySprite(int key) {
      ModeType found = (ModeType)SearchUtils.findById(GzipDecompressor.typeValues((short) 16814), key, -1412350399);
      return found != null? found : MODE_8;
   }

   static ModeType lookupByTexture(int key) {
      ModeType found = (ModeType)SearchUtils.findById(GzipDecompressor.typeValues((short) 27716), key, -1819487869);
      return found != null? found : MODE_8;
   }

   /**
    * Builds a new array on every call, listing all nine constants in declaration order from NONE
    * to MODE_8, so callers may modify it freely.
    */
   static ModeType[] valuesCopy() {
      return new ModeType[]{NONE, MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, MODE_8};
   }

   /**
    * Returns a new six-element array in the fixed order FLAG_5, FLAG_4, FLAG_1, FLAG_0, FLAG_3,
    * FLAG_2; the check argument is not read.
    */
   static ModeFlag[] getFlagValues(int check) {
      try {
         return new ModeFlag[]{ModeFlag.FLAG_5, ModeFlag.FLAG_4, ModeFlag.FLAG_1, ModeFlag.FLAG_0, ModeFlag.FLAG_3, ModeFlag.FLAG_2};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fj.aw(" + ')');
      }
   }

   // Takes a matrix from the shared pool, or creates one when the pool is empty.
   static Matrix4 pop(byte check) {
      try {
         // The pool array doubles as the lock, so the count test, the count update and the slot
         // read happen as one step for every caller of this method.
         synchronized(Matrix4.pool) {
            Matrix4 matrix;
            if(0 == Matrix4.poolCount * -511681771) {
               // An empty pool demands check equal to 16; any other value throws
               // IllegalStateException instead of allocating.
               if(check != 16) {
                  throw new IllegalStateException();
               }
               matrix = new Matrix4();
               return matrix;
            } else {
               // Updates the shared count first and then resets the matrix at the new position, so
               // the caller receives it in identity form and the following line reads that same
               // slot.
               Matrix4.pool[(Matrix4.poolCount -= -1650189251) * -511681771].setIdentity((byte)-51);
               matrix = Matrix4.pool[Matrix4.poolCount * -511681771];
               return matrix;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fj.aw(" + ')');
      }
   }

   @Override
   public int getWheelDelta(int check) {
      try {
         return this.code * 1944390957;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fj.ay(" + ')');
      }
   }
}
