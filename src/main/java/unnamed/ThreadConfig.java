/*
 * Orders ChatEntryBase entries by sortKey through Comparator and its alias methods, in the
 * direction fixed at construction. Equality is Object identity. A static routine also rebuilds
 * MidiManager's selection and command queues so that songs start with fades.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.util.ArrayList;
import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator4;

public class ThreadConfig implements Comparator, RSUserComparator4 {
   /**
    * Fixed at construction; false swaps the operands in compareByKey, so the same pair gives the
    * negated result.
    */
   final boolean ascending;
   public static int processorCount;
   static GarbageCollectorMXBean gcBean;
   public static final int SORT_LEVEL = 6;
   static int[] landscapeGroupIds;

   public int compareAny(Object first, Object second) {
      // Both arguments must be ChatEntryBase, or the cast throws ClassCastException; the same
      // applies to compare and compareSorted.
      return this.compareByKey((ChatEntryBase)first, (ChatEntryBase)second, (byte)36);
   }

   int compareDescending(ChatEntryBase first, ChatEntryBase second) {
      return this.ascending ? first.sortKey * -1880444839 - second.sortKey * 1678242822 : second.sortKey * -1422851713 - -1422851713 * first.sortKey;
   }

   /**
    * Both sort keys are scaled by the same multiplier before the subtraction. In ascending mode
    * check must be above 2; compare, compareAny and compareSorted pass 95, 36 and 41.
    */
   int compareByKey(ChatEntryBase first, ChatEntryBase second, byte check) {
      try {
         int result;
         if (this.ascending) {
            if (check <= 2) {
               throw new IllegalStateException();
            }

            result = first.sortKey * -1422851713 - second.sortKey * -1422851713;
         } else {
            result = second.sortKey * -1422851713 - -1422851713 * first.sortKey;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "en.aw()");
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareByKey((ChatEntryBase)first, (ChatEntryBase)second, (byte)95);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "en.compare()");
      }
   }

   /**
    * The superclass is Object, so this method, isSameAs and isEqualTo are true only for the same
    * instance.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "en.equals()");
      }
   }

   int compareByRank(ChatEntryBase first, ChatEntryBase second) {
      return this.ascending ? first.sortKey * 2077128430 - second.sortKey * -1422851713 : second.sortKey * -805633519 - -1422851713 * first.sortKey;
   }

   public int compareSorted(Object first, Object second) {
      return this.compareByKey((ChatEntryBase)first, (ChatEntryBase)second, (byte)41);
   }

   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   public boolean isEqualTo(Object other) {
      return super.equals(other);
   }

   public ThreadConfig(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * With reset, both queues are always cleared first. Without reset, an existing selection is
    * kept when entries is empty and replaced only when new entries arrive. An empty entries list
    * returns with nothing queued.
    */
   public static void playSongs(ArrayList entries, int x, int y, int width, int height, boolean reset, byte check) {
      try {
         if (reset) {
            MidiManager.selectedQueue.clear();
            MidiManager.commandQueue.clear();
         } else {
            // check must be negative on this path; non-negative values throw or return before the
            // queues are touched.
            if (!MidiManager.selectedQueue.isEmpty()) {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               if (!entries.isEmpty()) {
                  if (check >= 0) {
                     return;
                  }

                  MidiManager.selectedQueue.clear();
                  MidiManager.commandQueue.clear();
               }
            }
         }

         if (entries.isEmpty()) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            return;
         }

         // If collectEntries leaves selectedQueue empty, nothing is queued at all.
         BoolStateSlot.collectEntries(entries, reset, 1982957469);
         if (MidiManager.selectedQueue.isEmpty()) {
            if (check >= 0) {
               throw new IllegalStateException();
            }
         } else {
            // With a selection present, the steps run in this order: the fade timings are set, an
            // AddRequestTask is queued, and then a SetSourcesTask is queued with the patch, sample
            // and sound effect archives.
            MidiManager.setFadeTimings(x, y, width, height);
            MidiManager.commandQueue.add(new AddRequestTask(null));
            MidiManager.commandQueue.add(new SetSourcesTask(null, MidiManager.patchArchive, MidiManager.sampleArchive, MidiManager.soundEffectArchive));
            // While tracks are active, a single ConcurrentMidiTask holds two chains. One is a
            // DelayFadeTask wrapping a PauseTask wrapping a FadeInTask, using fadeInDelay and
            // fadeInSteps. The other is a DelayFadeTask wrapping a RepeatTask over a snapshot
            // queue, using fadeOutDelay and fadeOutSteps. With no active tracks, the delay, pause
            // and fade-in are queued separately, one after another.
            if (!MidiManager.activeTracks.isEmpty()) {
               ArrayList tasks = new ArrayList();
               tasks.add(new DelayFadeTask(new PauseTask(new FadeInTask(null, 0, true, MidiManager.fadeInSteps * 1503586905)), MidiManager.fadeInDelay * 1809534201));
               ArrayList snapshot = ListSlot.snapshotEntries((byte)1);
               tasks.add(new DelayFadeTask(new RepeatTask(new QueueTask(null, snapshot), 0, false, MidiManager.fadeOutSteps * -1264119931), MidiManager.fadeOutDelay * 1487938257));
               MidiManager.commandQueue.add(new ConcurrentMidiTask(null, tasks));
            } else {
               MidiManager.commandQueue.add(new DelayFadeTask(null, 1809534201 * MidiManager.fadeInDelay));
               MidiManager.commandQueue.add(new PauseTask(null));
               MidiManager.commandQueue.add(new FadeInTask(null, 0, true, 1503586905 * MidiManager.fadeInSteps));
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "en.am()");
      }
   }
}
