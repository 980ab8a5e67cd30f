/*
 * A NamedValue that reports one fixed int: the current, maximum, limit and scaled getters all
 * return it, while base offset, minimum offset and penalty are always 0.
 */
package unnamed;

public class IntValueNode extends NamedValue {
   final AdContent owner;
   int value;

   IntValueNode(AdContent owner, String name, int value) {
      super(owner, name);
      this.owner = owner;
      // Stored multiplied by one constant. Every value getter applies the same second multiplier,
      // so all four report the same number.
      this.value = value * 932325093;
   }

   @Override
   public int getCurrentValue() {
      return this.value * -1585699091;
   }

   @Override
   public int getMaxValue() {
      return this.value * -1585699091;
   }

   @Override
   public int getLimitValue() {
      return this.value * -1585699091;
   }

   @Override
   public int getBaseOffset() {
      return 0;
   }

   @Override
   public int getMinOffset() {
      return 0;
   }

   /**
    * The guard argument has no effect, and the result is 0.
    */
   @Override
   public int getPenalty(short guard) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.aw(" + ')');
      }
   }

   @Override
   public int getScaledValue(int guard) {
      try {
         return this.value * -1585699091;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.aj(" + ')');
      }
   }
}
