/*
 * Holds three float components and offers their Euclidean length and a comma-separated text form.
 * length, norm and magnitude compute the same value, and the four text methods produce the same
 * string.
 */
package unnamed;

public class Vector3 {
   float x;
   float y;
   float z;
   static final int limit = 50;

   /**
    * The squares are summed in float before widening to double, so components beyond about 1.8e19
    * overflow to infinity. Example: (3, 4, 0) gives 5.
    */
   final float length() {
      return (float)Math.sqrt((double)(this.x * this.x + this.y * this.y + this.z * this.z));
   }

   final float norm(byte guard) {
      float length;
      try {
         length = (float)Math.sqrt((double)(this.x * this.x + this.y * this.y + this.z * this.z));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ri.aw(" + ')');
      }

      return length;
   }

   /**
    * Joins the components with a comma and a space, so (1, 2, 3) prints as 1.0, 2.0, 3.0.
    */
   public String toString() {
      String text;
      try {
         text = this.x + ", " + this.y + ", " + this.z;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ri.toString(" + ')');
      }

      return text;
   }

   public String asText() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   public String describe() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   final float magnitude() {
      return (float)Math.sqrt((double)(this.x * this.x + this.y * this.y + this.z * this.z));
   }

   public String format() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   Vector3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   static {
      new Vector3(0.0F, 0.0F, 0.0F);
      new Vector3(1.0F, 1.0F, 1.0F);
      new Vector3(1.0F, 0.0F, 0.0F);
      new Vector3(0.0F, 1.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
   }
}
