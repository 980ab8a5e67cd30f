package unnamed;

/**
 * A named number that an ad's content carries (AdContent.behaviours): the name is the key of the
 * value in the ad's JSON. Subclasses say how the number is read.
 */
public abstract class NamedValue {
   final String name;

   NamedValue(AdContent owner, String name) {
      // The owner is not stored.
      this.name = name;
   }

   public abstract int getCurrentValue();

   public abstract int getMaxValue();

   public abstract int getLimitValue();

   public abstract int getBaseOffset();

   public abstract int getMinOffset();

   /**
    * The guard and the argument of getScaledValue are only the signatures implementations must
    * keep.
    */
   public abstract int getPenalty(short guard);

   public abstract int getScaledValue(int guard);
}
