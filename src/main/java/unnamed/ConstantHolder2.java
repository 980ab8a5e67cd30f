/*
 * Holds integer flag constants from 0 to 5 and a maximum value of 41; the constructor throws an
 * Error, which its RuntimeException catch does not intercept, so construction never succeeds.
 */
package unnamed;

public class ConstantHolder2 {
   public static final int MAX_FLAG_VALUE = 41;
   public static final int FLAG_ONE = 1;
   public static final int FLAG_TWO = 2;
   public static final int FLAG_THREE = 3;
   public static final int FLAG_NONE = 0;
   public static final int FLAG_FOUR = 4;
   public static final int FLAG_FIVE = 5;

   ConstantHolder2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nk.<init>(" + ')');
      }
   }
}
