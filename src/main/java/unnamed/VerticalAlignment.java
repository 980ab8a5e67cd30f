/*
 * Defines three fixed alignment instances, TOP, MIDDLE and BOTTOM, each holding an id and a value
 * in scaled form. Every MouseWheelState getter returns that same value read back through one
 * multiplier, whatever its name.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements MouseWheelState, RSVerticalAlignment {

   public final int id;
   final int value;
   static final VerticalAlignment MIDDLE;
   static final VerticalAlignment TOP;
   static PcmPlayer pcmPlayer;
   static final int TYPE_ID = 7;
   static long lastAccessTime;
   static final VerticalAlignment BOTTOM;
   @Override
   public int getWheelRotation() {
      return value * -2111203505;
   }
	@Override
	public int getWheelDelta(int arg) {
		try {
			return value * -2111203505;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hl.ay(" + ')');
		}
	}
	@Override
	public int getWheelX() {
		 return value * -2111203505;}
   @Override
   public int getWheelTime() {
      return value * -2111203505;
   }
   /**
    * Both arguments are stored multiplied by constants; only value is read back in the code shown.
    */
   VerticalAlignment(int id, int value) {
      this.id = id * -1335260825;
      this.value = value * 269557679;
   }
	@Override
	public int getWheelY() {
		 return value * -2111203505;}
   static VerticalAlignment[] valuesCopy() {
      return new VerticalAlignment[]{TOP, MIDDLE, BOTTOM};
   }

   /**
    * Builds a new array in id order on each call, so changing it does not affect later calls.
    */
   static VerticalAlignment[] values() {
      return new VerticalAlignment[]{TOP, MIDDLE, BOTTOM};
   }

   static {
      TOP = new VerticalAlignment(0, 0);
      // MIDDLE carries value 2 and BOTTOM value 1, so value order differs from id order.
      MIDDLE = new VerticalAlignment(1, 2);
      BOTTOM = new VerticalAlignment(2, 1);
   }
}
