/*
 * Defines a fixed set of three instances, each storing an index and a value that are scaled by
 * constants at construction. The value reads back through the same multiplication in each of the
 * five getters, so all of them return the same number for a given instance.
 */
package unnamed;

import net.runelite.rs.api.RSFillMode;

public class FillMode implements MouseWheelState, RSFillMode {
   public static final FillMode DEFAULT = new FillMode(0, 0);
   static final FillMode SECONDARY = new FillMode(1, 1);
   public final int index;
   final int value;
   static final FillMode VALUES_ALT = new FillMode(2, 2);

   @Override
   public int getWheelX() {
      return 718642529 * this.value;
   }

   @Override
   public int getWheelDelta(int guard) {
      try {
         return 718642529 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uc.ay(" + ')');
      }
   }

   FillMode(int index, int value) {
      this.index = -1148744623 * index;
      this.value = value * -1487944031;
   }

   @Override
   public int getWheelY() {
      return 718642529 * this.value;
   }

   @Override
   public int getWheelRotation() {
      return this.value * 718642529;
   }

   @Override
   public int getWheelTime() {
      return this.value * 718642529;
   }

   /**
    * Each call builds a new array, so a caller may reorder or overwrite it without touching the
    * shared constants.
    */
   public static FillMode[] values() {
      return new FillMode[]{DEFAULT, SECONDARY, VALUES_ALT};
   }

   public static FillMode[] copyValues() {
      return new FillMode[]{DEFAULT, SECONDARY, VALUES_ALT};
   }

   public static FillMode[] cloneValues() {
      return new FillMode[]{DEFAULT, SECONDARY, VALUES_ALT};
   }

   /**
    * Delegates to getWheelDelta, whose guard argument is not read, so the result matches every
    * other getter for this instance.
    */
   @Override
   public int getOrdinal() {
      return this.getWheelDelta(1644350448);
   }
}
