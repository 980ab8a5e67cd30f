/*
 * Runnable that ticks the two PcmPlayer slots in sounds, skipping empty ones. It logs any
 * exception through NodeComparator.logGameCrash instead of passing it to the caller, and
 * tickChannelsA, B and C repeat the same loop. queueSoundEffect appends a sound to the client's
 * parallel sound-effect arrays, and cameraY is read by the screen projection.
 */
package unnamed;

import java.awt.Font;

import net.runelite.rs.api.RSSoundSystem;

public class SoundSystem implements Runnable, RSSoundSystem {

   static int cameraY;
   static final int SPACING = 21;
   static Font font;
   /**
    * Volatile reference, so an array assigned from another thread is seen by the next loop.
    */
   public volatile PcmPlayer[] sounds = new PcmPlayer[2];
   static final int RED_COLOR = -3407872;
   public static final int MAX_DELAY = 1400;
   static final int CHANNEL_OFFSET = 91;
   static final String READ_WRITE_MODE = "rw";

   @Override
   public void run() {
      try {
         try {
            for(int index = 0; index < 2; ++index) {
               PcmPlayer player = this.sounds[index];
               if(player != null) {
                  player.tickUnlessLowCpu(-1561448166);
               }
            }
         } catch (Exception e) {
            NodeComparator.logGameCrash((String)null, e, (byte)-50);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bx.run(" + ')');
      }
   }

   public void tickChannelsA() {
      try {
         for(int index = 0; index < 2; ++index) {
            PcmPlayer player = this.sounds[index];
            if(player != null) {
               player.tickUnlessLowCpu(1063090424);
            }
         }
      } catch (Exception e) {
         NodeComparator.logGameCrash((String)null, e, (byte)-45);
      }

   }

   public void tickChannelsB() {
      try {
         for(int index = 0; index < 2; ++index) {
            PcmPlayer player = this.sounds[index];
            if(player != null) {
               player.tickUnlessLowCpu(-1365422343);
            }
         }
      } catch (Exception e) {
         NodeComparator.logGameCrash((String)null, e, (byte)-30);
      }

   }

   static void queueSoundEffect(int sound, int x, int y, short flag) {
      try {
         // Sound 0 queues nothing. Otherwise the id is the bits above 8, loops is bits 4 to 6 and
         // range is the low 4 bits: 0x1234 gives id 0x12, loops 3 and range 4.
         if(sound != 0) {
            int soundId = sound >> 8;
            int loops = sound >> 4 & 7;
            int range = sound & 15;
            client.soundEffectIds[-620552217 * client.soundEffectCount] = soundId;
            client.soundLoops[-620552217 * client.soundEffectCount] = loops;
            client.soundDelays[-620552217 * client.soundEffectCount] = 0;
            client.soundEffects[client.soundEffectCount * -620552217] = null;
            // Coordinates become tiles by subtracting 64 and dividing by 128, so x 6464 gives tile
            // 50. The location packs tileX from bit 16, tileY from bit 8 and range in the low
            // bits.
            int tileX = (x - 64) / 128;
            int tileY = (y - 64) / 128;
            client.soundLocations[-620552217 * client.soundEffectCount] = range + (tileY << 8) + (tileX << 16);
            client.soundEffectCount -= 1561623593;
            client.queuedSoundEffectCountChanged(-1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bx.hc(" + ')');
      }
   }

   public void tickChannelsC() {
      try {
         for(int index = 0; index < 2; ++index) {
            PcmPlayer player = this.sounds[index];
            if(player != null) {
               player.tickUnlessLowCpu(225367599);
            }
         }
      } catch (Exception e) {
         NodeComparator.logGameCrash((String)null, e, (byte)-42);
      }

   }
}
