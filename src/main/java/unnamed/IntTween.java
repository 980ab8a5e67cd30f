/*
 * Tween subtype whose subclasses report int bounds, counts and slots by int index or short key;
 * steps and easing go unchanged to Tween.
 */
package unnamed;

public abstract class IntTween extends Tween {
   IntTween(int steps, int easing) {
      super(steps, easing);
   }

   public abstract int getSize();

   public abstract int getSlot(int index);

   public abstract int getShortSlot(short key);

   public abstract int getCount();

   public abstract int getIndexOfShort(short key);

   public abstract int getMin();

   public abstract int getMax();

   public abstract int getStart();

   public abstract int getEnd();
}
