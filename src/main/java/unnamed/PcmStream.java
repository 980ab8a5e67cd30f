/*
 * Abstract stream of samples that subclasses write into int buffers, with accessors for walking
 * the child streams a stream is built from. As a HashNode it can be held in node collections, and
 * next links one stream to another. The active flag decides whether the final methods update,
 * process, pump and tick call fill to write samples or skip to pass over the same count without
 * writing.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class PcmStream extends HashNode implements RSPcmStream {

   int value;
   AbstractSoundEffect soundEffect;
   PcmStream next;
   /**
    * Volatile, so a change made on another thread is seen by the next call that checks it before
    * filling.
    */
   volatile boolean active = true;

   protected abstract PcmStream firstSubStream();

   int level() {
      // Not final, so subclasses can replace this default.
      return 255;
   }

   protected abstract PcmStream nextSubStream();

   protected abstract int remainingSamples();

   protected abstract int bufferedSamples();

   protected abstract PcmStream currentSubStream();

   protected abstract void fill(int[] buffer, int offset, int length);

   protected abstract void skip(int length);

   protected abstract PcmStream lastSubStream();

   protected PcmStream() {
   }

   protected abstract PcmStream previousSubStream();

   protected abstract void advance(int length);

   protected abstract PcmStream peekSubStream();

   protected abstract int sampleLength();

   protected abstract int pendingSamples();

   // Fills the buffer while active, otherwise only skips the samples
   final void update(int[] buffer, int offset, int length) {
      if(this.active) {
         this.fill(buffer, offset, length);
      } else {
         this.skip(length);
      }

   }

   protected abstract void mix(int[] buffer, int offset, int length);

   final void process(int[] buffer, int offset, int length) {
      if(this.active) {
         this.fill(buffer, offset, length);
      } else {
         this.skip(length);
      }

   }

   protected abstract void render(int[] buffer, int offset, int length);

   protected abstract void discard(int length);

   protected abstract PcmStream nextStream();

   int scaledLevel() {
      return -1543430404;
   }

   protected abstract void write(int[] buffer, int offset, int length);

   int maxLevel() {
      return 255;
   }

   final void pump(int[] buffer, int offset, int length) {
      if(this.active) {
         this.fill(buffer, offset, length);
      } else {
         this.skip(length);
      }

   }

   final void tick(int[] buffer, int offset, int length) {
      if(this.active) {
         this.fill(buffer, offset, length);
      } else {
         this.skip(length);
      }

   }

}
