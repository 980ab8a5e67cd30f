/*
 * Holds a version file name, shared frame offsets and a bit-packing helper.
 */
package unnamed;

public class ClientVersion {
   public static final String VERSION_FILE = "version.dat";
   public static int[] frameOffsetsX;

   ClientVersion() throws Throwable {
      throw new Error();
   }

   /**
    * Example: pack(1, 2, 3, c) is 268435456 | 32768 | 3 = 268468227.
    */
   static int pack(int high, int middle, int low, int check) {
      try {
         return high << 28 | middle << 14 | low;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sn.ay(" + ')');
      }
   }
}
