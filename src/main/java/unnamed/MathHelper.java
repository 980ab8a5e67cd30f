/*
 * Static helpers: a fixed-point blend, four curve functions that share one formula, and
 * createScaledChild, which sizes a new dynamic widget from its parent's dimensions.
 */
package unnamed;

public class MathHelper {

   public static int counter;

   /**
    * Creating an instance always throws Error, so the class is used only through its static
    * members.
    */
   MathHelper() throws Throwable {
      throw new Error();
   }

   static final int blend(int value, int factor, int other, int weight) {
      // The shift applies to the whole sum, so weights act as 16.16 fixed point: factor 100,
      // weight 32768, other 0 gives 3276800 >> 16 = 50. Large products can overflow int before the
      // shift.
      return (factor * weight + other * value >> 16);
   }

   /**
    * Maps 0 to 0 and 1 to 1 along a curve that stays near 0 until close to 1. At 0.5 the
    * denominator is 5037.5, 750000 / 5037.5 ≈ 148.9, and (148.9 - 75) / 9925 ≈ 0.0074.
    */
   public static final float easeIn(float value) {
      float halfPI = 75.0F;
      float range = 10000.0F;
      // An input of 10000 / 9925 ≈ 1.0076 makes the denominator zero, so inputs are expected to
      // stay within 0 to 1.
      return (range * halfPI / (range - value * (range - halfPI)) - halfPI) / (range - halfPI);
   }

   /**
    * The body is identical to easeIn, as are those of easeInOut and easeOutCubic, so all four
    * return equal values for equal input.
    */
   public static final float easeOut(float value) {
      float halfPI = 75.0F;
      float range = 10000.0F;
      return (range * halfPI / (range - value * (range - halfPI)) - halfPI) / (range - halfPI);
   }

   public static final float easeInOut(float value) {
      float halfPI = 75.0F;
      float range = 10000.0F;
      return (range * halfPI / (range - value * (range - halfPI)) - halfPI) / (range - halfPI);
   }

   public static final float easeOutCubic(float value) {
      float halfPI = 75.0F;
      float range = 10000.0F;
      return (range * halfPI / (range - value * (range - halfPI)) - halfPI) / (range - halfPI);
   }

   // builds a dynamic child widget whose bounds are the parent's size scaled by the given factors
   static Widget2 createScaledChild(int type, Widget2 parent, int childIndex, int xAlignment, int yAlignment, int widthAlignment, int heightAlignment, float[] scales, byte guard) {
      try {
         Widget2 widget = new Widget2();
         widget.type = type * 773507229;
         widget.parentId = parent.id * 1702219163;
         widget.childIndex = childIndex * -72312713;
         widget.isIf3 = true;
         widget.xAlignment = 1970314923 * xAlignment;
         widget.yAlignment = -1194151249 * yAlignment;
         widget.widthAlignment = widthAlignment * -1201942301;
         widget.heightAlignment = heightAlignment * -462121259;
         // scales holds the x, y, width and height fractions of the parent, in that order, and
         // needs at least four entries. Each float product is truncated toward zero by the int
         // cast.
         widget.rawX = -810153041 * (int)((float)(parent.width * 1247813383) * scales[0]);
         widget.rawY = -273264995 * (int)(scales[1] * (float)(parent.height * -633207203));
         widget.rawWidth = -412630163 * (int)(scales[2] * (float)(parent.width * 1247813383));
         widget.rawHeight = -1495472851 * (int)(scales[3] * (float)(parent.height * -633207203));
         return widget;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jh.bv(" + ')');
      }
   }
}
