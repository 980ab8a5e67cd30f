/*
 * Runs one contiguous slice of a shared ChatManager job array as a Callable. Each job from
 * workStart up to, but not including, workEnd is called in index order, and null is returned. The
 * three extra run methods loop the same way but do not wrap exceptions.
 */
package unnamed;

import java.util.concurrent.Callable;

class CurveLoadTask implements Callable {
   static final int CURVE_LIMIT_A = 74;
   final int workEnd;
   final ChatManager[] curveLoadJobs;
   final AnimatedModel owner;
   static final int CURVE_LIMIT_B = 50;
   static Actor localPlayer;
   /** The mouse ray's absolute half extent on y, read * 430732007. */
   static int extentY;
   public static final int WORK_LIMIT = 100;
   static int loadCount;
   final int workStart;

   CurveLoadTask(AnimatedModel owner, int start, int end, ChatManager[] jobs) {
      this.owner = owner;
      this.workStart = start;
      this.workEnd = end;
      this.curveLoadJobs = jobs;
   }

   @Override
   public Object call() {
      try {
         // The end is exclusive: start 0 and end 3 run jobs 0, 1 and 2, and equal bounds run
         // nothing.
         for(int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
         }

         return null;
      } catch (RuntimeException var2) {
         // A failing job stops the slice, so later jobs in the range are not called.
         throw ErrorWrapper.wrap(var2, "fp.call(" + ')');
      }
   }

   public Object callSegment() {
      for(int i = this.workStart; i < this.workEnd; ++i) {
         this.curveLoadJobs[i].call();
      }

      return null;
   }

   public Object runSegment() {
      for(int i = this.workStart; i < this.workEnd; ++i) {
         this.curveLoadJobs[i].call();
      }

      return null;
   }

   public Object executeSegment() {
      for(int i = this.workStart; i < this.workEnd; ++i) {
         this.curveLoadJobs[i].call();
      }

      return null;
   }
}
