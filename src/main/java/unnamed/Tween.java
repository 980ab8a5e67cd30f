/*
 * Steps a progress value along an easing curve. The constructor stores step total and easing type
 * in scaled form, maps easing types outside 0 to 27 to 0, and fills currentValue for step zero via
 * ScriptOps.ease. step and advance raise stepCount by one increment while it is below totalSteps
 * and recompute currentValue; at the end they do nothing. The static ease and easeValue share one
 * curve table, mapping a step and total to a progress fraction and then to a curve value.
 */
package unnamed;

public abstract class Tween {
   /**
    * totalSteps, easingType and stepCount are held multiplied by constants and each read
    * multiplies again before use, so new code must read and write them with the same constants.
    */
   int totalSteps;
   int easingType;
   /**
    * Cached result; only the constructor, step and advance change it.
    */
   double currentValue;
   int stepCount;
   /**
    * With the curve table in ease, 11 selects 1 - (1 - p)^4.
    */
   static final int EASING_DEFAULT = 11;

   Tween(int steps, int easing) {
      this.totalSteps = 0;
      this.stepCount = 0;
      this.easingType = 0;
      this.currentValue = 0.0D;
      this.totalSteps = steps * 1852645949;
      this.stepCount = 0;
      // Types outside 0 to 27 are stored as 0, the linear curve.
      this.easingType = easing >= 0 && easing <= 27?easing * -870262713:0;
      this.currentValue = ScriptOps.ease(this.stepCount * 1457188905, this.totalSteps * -403372779, 147542391 * this.easingType, (byte)-109);
   }

   /**
    * Returns the value cached by the last constructor or step call without recomputing.
    */
   double getCurrentValue(int check) {
      try {
         return this.currentValue;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sk.aq(" + ')');
      }
   }

   /**
    * Once the readings of stepCount and totalSteps meet, further calls leave both fields and
    * currentValue unchanged.
    */
   public void step() {
      if(1457188905 * this.stepCount < -403372779 * this.totalSteps) {
         this.stepCount += 2106305561;
         this.currentValue = ScriptOps.ease(this.stepCount * 1457188905, -403372779 * this.totalSteps, easingType * 147542391, (byte)-64);
      }

   }

   /**
    * Same as step, but while steps remain a check of -1370577868 or more throws
    * IllegalStateException, which goes to ErrorWrapper.wrap.
    */
   public void advance(int check) {
      try {
         if(1457188905 * this.stepCount < -403372779 * this.totalSteps) {
            if(check >= -1370577868) {
               throw new IllegalStateException();
            }

            this.stepCount += 2106305561;
            this.currentValue = ScriptOps.ease(this.stepCount * 1457188905, -403372779 * this.totalSteps, this.easingType * 147542391, (byte)-121);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sk.ap(" + ')');
      }
   }

   /**
    * Progress is step / total clamped to 0..1; a total of zero or less gives 1. Endpoints return
    * exactly 0 or 1 before the switch, so overshooting curves still start and end there. Example:
    * step 1 of 4 gives p = 0.25, type 4 returns 0.0625, type 5 returns 1 - 0.75 * 0.75 = 0.4375.
    */
   static double ease(int step, int total, int type) {
      // The division is done in float, so very large step and total values lose precision before
      // widening to double.
      double progress = total > 0?(double)Math.max(0.0F, Math.min(1.0F, (float)step / (float)total)):1.0D;
      if(!(progress <= 0.0D) && !(progress >= 1.0D)) {
         switch(type) {
         // Cases 0 and default share the linear result, which is also what an out-of-range
         // constructor type maps to.
         case 0:
         default:
            return progress;
         case 1:
            return 1.0D - Math.cos(3.141592653589793D * progress / 2.0D);
         case 2:
            return Math.sin(3.141592653589793D * progress / 2.0D);
         case 3:
            return -(Math.cos(progress * 3.141592653589793D) - 1.0D) / 2.0D;
         case 4:
            return progress * progress;
         case 5:
            return 1.0D - (1.0D - progress) * (1.0D - progress);
         case 6:
            return progress < 0.5D?2.0D * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 2.0D) / 2.0D;
         case 7:
            return progress * progress * progress;
         case 8:
            return 1.0D - Math.pow(1.0D - progress, 3.0D);
         case 9:
            return progress < 0.5D?4.0D * progress * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 3.0D) / 2.0D;
         case 10:
            return progress * progress * progress * progress;
         case 11:
            return 1.0D - Math.pow(1.0D - progress, 4.0D);
         case 12:
            return progress < 0.5D?8.0D * progress * progress * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 4.0D) / 2.0D;
         case 13:
            return progress * progress * progress * progress * progress;
         case 14:
            return 1.0D - Math.pow(1.0D - progress, 5.0D);
         case 15:
            return progress < 0.5D?8.0D * progress * progress * progress * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 5.0D) / 2.0D;
         case 16:
            return Math.pow(2.0D, 10.0D * progress - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, 10.0D * -progress);
         // Exponential in-out; at p = 0.5 the second branch gives (2 - 1) / 2 = 0.5.
         case 18:
            return progress < 0.5D?Math.pow(2.0D, 20.0D * progress - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, -20.0D * progress + 10.0D)) / 2.0D;
         // Circular curves stay within 0..1 since p stays within 0..1 here.
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(progress, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(progress - 1.0D, 2.0D));
         case 21:
            return progress < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * progress, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(-2.0D * progress + 2.0D, 2.0D)) + 1.0D) / 2.0D;
         // Back-in dips below zero: at p = 0.25 it gives 2.70158 * 0.015625 - 1.70158 * 0.0625,
         // about -0.064.
         case 22:
            double backOvershootIn = 1.70158D;
            double backScaleIn = 2.70158D;
            return 2.70158D * progress * progress * progress - 1.70158D * progress * progress;
         // Mirror of case 22: at p = 0.75 it gives about 1.064, above the end value.
         case 23:
            double backOvershootOut = 1.70158D;
            double backScaleOut = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(progress - 1.0D, 3.0D) + 1.70158D * Math.pow(progress - 1.0D, 2.0D);
         // Both halves meet at 0.5 when p = 0.5, since the second branch gives (1 * -1 + 2) / 2.
         case 24:
            double backOvershootInOut = 1.70158D;
            double backScaleInOut = 2.5949095D;
            return progress < 0.5D?Math.pow(2.0D * progress, 2.0D) * (7.189819D * progress - 2.5949095D) / 2.0D:(Math.pow(2.0D * progress - 2.0D, 2.0D) * (2.5949095D + (2.0D * progress - 2.0D) * 3.5949095D) + 2.0D) / 2.0D;
         // Elastic curves oscillate, so results can fall outside 0..1 before the end; at p = 0.9
         // this case gives about -0.25.
         case 25:
            double elasticPeriodIn = 2.0943951023931953D;
            return -Math.pow(2.0D, 10.0D * progress - 10.0D) * Math.sin((10.0D * progress - 10.75D) * 2.0943951023931953D);
         case 26:
            double elasticPeriodOut = 2.0943951023931953D;
            return Math.pow(2.0D, 10.0D * -progress) * Math.sin((10.0D * progress - 0.75D) * 2.0943951023931953D) + 1.0D;
         // The shared wave term is computed once and used by both halves.
         case 27:
            double elasticPeriodInOut = 1.3962634015954636D;
            double elasticWave = Math.sin((20.0D * progress - 11.125D) * 1.3962634015954636D);
            return progress < 0.5D?-(Math.pow(2.0D, 20.0D * progress - 10.0D) * elasticWave) / 2.0D:Math.pow(2.0D, -20.0D * progress + 10.0D) * elasticWave / 2.0D + 1.0D;
         }
      } else {
         return progress <= 0.0D?0.0D:1.0D;
      }
   }

   /**
    * Same curve table as ease, case for case; a change to one needs the same change to the other
    * to keep them in step.
    */
   static double easeValue(int step, int total, int type) {
      double progress = total > 0?(double)Math.max(0.0F, Math.min(1.0F, (float)step / (float)total)):1.0D;
      if(!(progress <= 0.0D) && !(progress >= 1.0D)) {
         switch(type) {
         case 0:
         default:
            return progress;
         case 1:
            return 1.0D - Math.cos(3.141592653589793D * progress / 2.0D);
         case 2:
            return Math.sin(3.141592653589793D * progress / 2.0D);
         case 3:
            return -(Math.cos(progress * 3.141592653589793D) - 1.0D) / 2.0D;
         case 4:
            return progress * progress;
         case 5:
            return 1.0D - (1.0D - progress) * (1.0D - progress);
         case 6:
            return progress < 0.5D?2.0D * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 2.0D) / 2.0D;
         case 7:
            return progress * progress * progress;
         case 8:
            return 1.0D - Math.pow(1.0D - progress, 3.0D);
         case 9:
            return progress < 0.5D?4.0D * progress * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 3.0D) / 2.0D;
         case 10:
            return progress * progress * progress * progress;
         case 11:
            return 1.0D - Math.pow(1.0D - progress, 4.0D);
         case 12:
            return progress < 0.5D?8.0D * progress * progress * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 4.0D) / 2.0D;
         case 13:
            return progress * progress * progress * progress * progress;
         case 14:
            return 1.0D - Math.pow(1.0D - progress, 5.0D);
         case 15:
            return progress < 0.5D?8.0D * progress * progress * progress * progress * progress:1.0D - Math.pow(-2.0D * progress + 2.0D, 5.0D) / 2.0D;
         case 16:
            return Math.pow(2.0D, 10.0D * progress - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, 10.0D * -progress);
         case 18:
            return progress < 0.5D?Math.pow(2.0D, 20.0D * progress - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, -20.0D * progress + 10.0D)) / 2.0D;
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(progress, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(progress - 1.0D, 2.0D));
         case 21:
            return progress < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * progress, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(-2.0D * progress + 2.0D, 2.0D)) + 1.0D) / 2.0D;
         case 22:
            double backOvershootIn = 1.70158D;
            double backScaleIn = 2.70158D;
            return 2.70158D * progress * progress * progress - 1.70158D * progress * progress;
         case 23:
            double backOvershootOut = 1.70158D;
            double backScaleOut = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(progress - 1.0D, 3.0D) + 1.70158D * Math.pow(progress - 1.0D, 2.0D);
         case 24:
            double backOvershootInOut = 1.70158D;
            double backScaleInOut = 2.5949095D;
            return progress < 0.5D?Math.pow(2.0D * progress, 2.0D) * (7.189819D * progress - 2.5949095D) / 2.0D:(Math.pow(2.0D * progress - 2.0D, 2.0D) * (2.5949095D + (2.0D * progress - 2.0D) * 3.5949095D) + 2.0D) / 2.0D;
         case 25:
            double elasticPeriodIn = 2.0943951023931953D;
            return -Math.pow(2.0D, 10.0D * progress - 10.0D) * Math.sin((10.0D * progress - 10.75D) * 2.0943951023931953D);
         case 26:
            double elasticPeriodOut = 2.0943951023931953D;
            return Math.pow(2.0D, 10.0D * -progress) * Math.sin((10.0D * progress - 0.75D) * 2.0943951023931953D) + 1.0D;
         case 27:
            double elasticPeriodInOut = 1.3962634015954636D;
            double elasticWave = Math.sin((20.0D * progress - 11.125D) * 1.3962634015954636D);
            return progress < 0.5D?-(Math.pow(2.0D, 20.0D * progress - 10.0D) * elasticWave) / 2.0D:Math.pow(2.0D, -20.0D * progress + 10.0D) * elasticWave / 2.0D + 1.0D;
         }
      } else {
         return progress <= 0.0D?0.0D:1.0D;
      }
   }

   /**
    * Sorts through ArraySorter.quickSortShorts over indices 0 to length - 1, passing values with
    * it; an empty array gives the range 0 to -1, and a null array fails on strings.length with the
    * exception passed to ErrorWrapper.wrap.
    */
   public static void sortStrings(String[] strings, short[] values, byte check) {
      try {
         ArraySorter.quickSortShorts(strings, values, 0, strings.length - 1);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sk.aw(" + ')');
      }
   }
}
