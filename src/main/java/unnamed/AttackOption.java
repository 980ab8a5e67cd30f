/*
 * Five fixed AttackOption instances carry ids 0 to 4. Every wheel-state getter on an instance
 * returns one value derived from its stored id1. values() and listValues() supply the lookup array
 * that SearchUtils.findById searches. Static helpers read a client flag and a viewport flag, and
 * resolve a ModeType by id with a fallback.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class AttackOption implements MouseWheelState, RSAttackOption {
   static final AttackOption TWO;
   static final AttackOption ZERO;
   static final AttackOption ONE;
   static final AttackOption THREE;
   static final AttackOption FOUR;
   final int id1;
   static final int LIMIT = 256;
   public static final int CODE = 69;
   public static final int COUNT = 14;

   /**
    * Rotation, time, x, y and both delta getters multiply id1 by the same factor, so an instance
    * reports one number through all six.
    */
   @Override
   public int getWheelRotation() {
      return -1525855533 * this.id1;
   }

   static final boolean getStateFlag(byte var0) {
      try {
         return client.stateFlag;
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "dw.kv(" + ')');
      }
   }

   static final boolean isMouseInViewport(byte var0) {
      try {
         return ViewportMath.mouseInViewport;
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "dw.az(" + ')');
      }
   }

   @Override
   public int getWheelTime() {
      return this.id1 * -1525855533;
   }

   @Override
   public int getWheelX() {
      return this.id1 * -1525855533;
   }

   @Override
   public int getWheelY() {
      return this.id1 * -1525855533;
   }

   /**
    * The array is built fresh on each call, in the order ONE, THREE, ZERO, TWO, FOUR rather than
    * by id.
    */
   static AttackOption[] values() {
      return new AttackOption[]{ONE, THREE, ZERO, TWO, FOUR};
   }

   /**
    * The instance with the given id, or null for an id outside 0..4 (read by CurveTrack from a
    * curve's header). The guard is not read.
    */
   static AttackOption loadAttackDefinition(int id, short guard) {
      return (AttackOption) SearchUtils.findById(values(), id);
   }

   static {
      // values() and listValues() read these fields, so they yield the five instances only once
      // this block has run.
      ZERO = new AttackOption(0);
      ONE = new AttackOption(1);
      TWO = new AttackOption(2);
      THREE = new AttackOption(3);
      FOUR = new AttackOption(4);
   }

   @Override
   public int getWheelDelta(int var1) {
      try {
         return -1525855533 * this.id1;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "dw.ay(" + ')');
      }
   }

   static AttackOption[] listValues() {
      return new AttackOption[]{ONE, THREE, ZERO, TWO, FOUR};
   }

   @Override
   public int getWheelDelta() {
      return -1525855533 * this.id1;
   }

   /**
    * Unknown ids fall back to MODE_8, except that var1 of 5000 or more throws
    * IllegalStateException instead. For example, an id missing from typeValues with var1 = 0
    * returns MODE_8.
    */
   static ModeType lookupModeType(int var0, short var1) {
      try {
         ModeType var2 = (ModeType)SearchUtils.findById(GzipDecompressor.typeValues((short)12402), var0, -1835986471);
         if(var2 == null) {
            if(var1 >= 5000) {
               throw new IllegalStateException();
            }

            var2 = ModeType.MODE_8;
         }

         return var2;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "dw.ar(" + ')');
      }
   }

   /**
    * id1 holds var1 times -651059877, and the getters multiply that stored value by -1525855533
    * when reading it.
    */
   AttackOption(int var1) {
      this.id1 = -651059877 * var1;
   }
}
