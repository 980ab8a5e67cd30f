/*
 * Acts as a Callable whose call method and three alternates each return
 * WorldMapSection.createSecureRandom, so a SecureRandom can be produced through an executor. Two
 * static factories build a SecureRandom directly and draw one int from it before returning.
 * Further static helpers clamp a pair of spline control values and format an image tag.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.rs.api.RSSecureRandomCallable;

public class SecureRandomTask implements Callable, RSSecureRandomCallable {
   static PcmStreamMixer mixer;
   static int counter;

   @Override
   public Object call() {
      try {
         return WorldMapSection.createSecureRandom((byte) 63);
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "dy.call(" + ')');
      }
   }

   public Object callAlt1() {
      return WorldMapSection.createSecureRandom((byte) 33);
   }

   SecureRandomTask() {
   }

   /**
    * Let a = var0[0]. When a is below 4/3, var0[1] is clamped between the roots of t^2 + (a - 2)t
    * + (a - 1)^2, whose discriminant is a(4 - 3a), kept EPSILON inside. For example, a = 1 gives
    * roots 1 and 0, so var0[1] = 1.5 becomes 1 - EPSILON. Otherwise both values are set just under
    * 4/3 and 1/3. var1 of 160134514 or more throws in the first branch.
    */
   static void constrainControlPoints(float[] var0, int var1) {
      try {
         float var2 = var0[0] - 2.0F;
         float var3 = var0[0] - 1.0F;
         float var4;
         if(var0[0] + SplineMath.EPSILON < 1.3333334F) {
            if(var1 >= 160134514) {
               throw new IllegalStateException();
            }

            var4 = (float)Math.sqrt((double)(var2 * var2 - var3 * (4.0F * var3)));
            float var5 = (-var2 + var4) * 0.5F;
            if(SplineMath.EPSILON + var0[1] > var5) {
               var0[1] = var5 - SplineMath.EPSILON;
            } else {
               float var6 = (-var2 - var4) * 0.5F;
               if(var0[1] < SplineMath.EPSILON + var6) {
                  if(var1 >= 160134514) {
                     return;
                  }

                  var0[1] = var6 + SplineMath.EPSILON;
               }
            }
         } else {
            var0[0] = 1.3333334F - SplineMath.EPSILON;
            var0[1] = 0.33333334F - SplineMath.EPSILON;
         }

      } catch (RuntimeException var7) {
         throw ErrorWrapper.wrap(var7, "dy.as(" + ')');
      }
   }

   public Object callAlt2() {
      return WorldMapSection.createSecureRandom((byte) -59);
   }

   static SecureRandom newSecureRandomSeeded() {
      SecureRandom var0 = new SecureRandom();
      // Drawing one int makes the SecureRandom seed itself now, so the caller does not pay the
      // seeding cost on first use.
      var0.nextInt();
      return var0;
   }

   /**
    * For example, var0 = 5 yields "<img=5>", and var1 is not read.
    */
   static String imageTag(int var0, int var1) {
      try {
         return "<img=" + var0 + ">";
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "dy.aw(" + ')');
      }
   }

   static SecureRandom newSecureRandom() {
      SecureRandom var0 = new SecureRandom();
      var0.nextInt();
      return var0;
   }

   public Object callAlt3() {
      return WorldMapSection.createSecureRandom((byte) 91);
   }
}
