/*
 * Holds one condition, a kind code plus an operand, and tests it against a CharChecker. The
 * constructor stores each argument multiplied by a constant. Each test method multiplies the
 * stored field by another constant and acts on the product. matches, test and evaluate share one
 * dispatch: kinds 1 to 4 each call a different checker method, while a null checker or any other
 * kind gives false. They differ in the extra argument passed to the checker, and test also wraps
 * runtime failures with a label.
 */
package unnamed;

public class ConditionNode {

   static final int TYPE_INT = 1;
   static final int TYPE_OTHER_INT = 2;
   static final int TYPE_BOOLEAN = 4;
   // Selects which check of the CharChecker is applied
   int type;
   public static final int RANGE_LIMIT = 65536;
   static final int SMALL_LIMIT = 20;
   static final int OFFSET = 334;
   static int free;
   /**
    * Stored scaled by a constant, so read it only through the product that each test method forms.
    */
   int operand;
   static final int SEED = 19136782;
   // The colours in the kit models that the five colour indexes of a PlayerComposition replace
   // (hair, torso, legs, feet, skin), with Clock2.recolorOptions as the replacements.
   public static short[] recolorSources = {8616, -24004, 31282, 6430, 5712};
   static final int SHIFT = 19;
   static final int BIT_COUNT = 32;

   boolean matches(CharChecker checker) {
      if(null == checker) {
         return false;
      } else {
         // Kind 3 narrows the operand product to a char, and kind 4 passes only whether that
         // product equals 1.
         switch(1123907327 * this.type) {
         case 1:
            return checker.matchCodePair(this.operand * -1859599279, 511599082);
         case 2:
            return checker.matchPair(this.operand * -1859599279, -866413513);
         case 3:
            return checker.matchCharWithFlag((char)(this.operand * -1859599279), 932068520);
         case 4:
            return checker.matchFlagByte(-1859599279 * this.operand == 1, (byte)31);
         default:
            return false;
         }
      }
   }

   boolean test(CharChecker checker, short guard) {
      try {
         if(null == checker) {
            // A guard of 180 throws here, and the catch below rethrows the failure through
            // ErrorWrapper.wrap.
            if(guard == 180) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            switch(1123907327 * this.type) {
            case 1:
               return checker.matchCodePair(this.operand * -1859599279, -1364202239);
            case 2:
               return checker.matchPair(this.operand * -1859599279, 1960624058);
            case 3:
               return checker.matchCharWithFlag((char)(this.operand * -1859599279), 932068520);
            case 4: {
               boolean flag;
               if(-1859599279 * this.operand == 1) {
                  if(guard == 180) {
                     throw new IllegalStateException();
                  }
                  flag = true;
               } else {
                  flag = false;
               }
               return checker.matchFlagByte(flag, (byte)-93);
            }
            default:
               return false;
            }
         }
      } catch (RuntimeException e) {
         // Any runtime failure in the dispatch, including one raised inside the checker, leaves as
         // the exception ErrorWrapper.wrap returns, tagged with this label.
         throw ErrorWrapper.wrap(e, "bv.aw(" + ')');
      }
   }

   boolean evaluate(CharChecker checker) {
      if(null == checker) {
         return false;
      } else {
         switch(1123907327 * this.type) {
         case 1:
            return checker.matchCodePair(this.operand * -1859599279, 31104776);
         case 2:
            return checker.matchPair(this.operand * -1859599279, -601257506);
         case 3:
            return checker.matchCharWithFlag((char)(this.operand * -1859599279), 932068520);
         case 4:
            return checker.matchFlagByte(-1859599279 * this.operand == 1, (byte)26);
         default:
            return false;
         }
      }
   }

   ConditionNode(int type, int operand) {
      this.type = -1464760065 * type;
      this.operand = -821099343 * operand;
   }

}
