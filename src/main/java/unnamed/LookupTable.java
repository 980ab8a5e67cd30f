/*
 * Holds int constants, a shared Bounds reference and a static read of ConfigFlags.keyCodes whose
 * indexing failures are rethrown through ErrorWrapper; its constructor always throws.
 */
package unnamed;

public class LookupTable {
   public static final int DEFAULT_MODE = 18;
   public static final int CLOSED = -2;
   public static final int ERROR_CODE = -3;
   static Bounds loginLinkBounds;
   public static final int NONE = -1;
   public static final int MAX_SLOTS = 57;

   static int lookup(int index, byte key) {
      try {
         return ConfigFlags.keyCodes[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nv.ay(" + ')');
      }
   }

   LookupTable() throws Throwable {
      throw new Error();
   }
}
