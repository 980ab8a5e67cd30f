/*
 * Holds a spawn's tile, level, id, type and orientation fields, plus a flags word whose bits 0 to
 * 4 are tested by the isFlag methods. Bit indices outside that range always count as set. Four
 * setters store the same scaled flags value. Static helpers list PlayerKind values, read the
 * client's elapsed time and toggle LongSerializer.enabled. Two more add objects to a tile while
 * temporarily adjusting tile settings and low-memory mode, and build an Archive with optional disk
 * backing.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorOverlayDefinition;
import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawn extends HashNode implements RSPendingSpawn {
   static final int GRID_SIZE = 16;
   int level;
   int orientation;
   int offsetX;
   int count;
   int rotation;
   int id;
   int type;
   int group;
   int tileX;
   int plane;
   int flags;
   int state;
   int mask;
   public static final int FLAG_BIT = 1;
   int tileY;
   public static final int RANGE = 32;
   static VarcStore cache;
   static final int TYPE_LIMIT = 25;

   /**
    * Initial flags, state and mask are set here, and flags are read back as flags times
    * -2080090047.
    */
   PendingSpawn() {
      this.flags = 2140356703;
      this.state = 0;
      this.mask = -1883656691;
   }

   /**
    * For example, var1 = 2 tests mask 1 << 2 = 4 against the read flags, while var1 = 7 or -1
    * returns true without reading them.
    */
   boolean isFlagBitSet(int var1) {
      if(var1 >= 0 && var1 <= 4) {
         return (-2080090047 * this.flags & 1 << var1) != 0;
      } else {
         return true;
      }
   }

   public static PlayerKind[] playerKinds(int var0) {
      try {
         return new PlayerKind[]{PlayerKind.MODERATOR, PlayerKind.UNSET, PlayerKind.SUPER_USER, PlayerKind.TRIAL, PlayerKind.LEGACY, PlayerKind.DEV, PlayerKind.GUEST, PlayerKind.BOUNTY, PlayerKind.BETA, PlayerKind.IRONMAN, PlayerKind.SPONSOR, PlayerKind.VETERAN, PlayerKind.NORMAL, PlayerKind.CLAN, PlayerKind.EVENT, PlayerKind.TOURNAMENT, PlayerKind.ELITE};
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "dz.aw(" + ')');
      }
   }

   /**
    * For var1 from 0 to 4, var2 must equal -1391421037 or IllegalStateException is thrown.
    * Negative var1 returns true before var2 is checked.
    */
   boolean isFlagSetChecked(int var1, int var2) {
      try {
         if(var1 >= 0) {
            if(var2 != -1391421037) {
               throw new IllegalStateException();
            }

            if(var1 <= 4) {
               if(var2 != -1391421037) {
                  throw new IllegalStateException();
               }

               boolean var3;
               if((-2080090047 * this.flags & 1 << var1) != 0) {
                  if(var2 != -1391421037) {
                     throw new IllegalStateException();
                  }

                  var3 = true;
               } else {
                  var3 = false;
               }

               return var3;
            }
         }

         return true;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "dz.ay(" + ')');
      }
   }

   /**
    * setFlags, assignFlags, storeFlags and setFlagsChecked all store var1 times 484685761. That
    * value is the one the bit tests read back through their factor.
    */
   void setFlags(int var1) {
      this.flags = var1 * 484685761;
   }

   boolean isFlagSet(int var1) {
      return var1 >= 0 && var1 <= 4?(-2080090047 * this.flags & 1 << var1) != 0:true;
   }

   void assignFlags(int var1) {
      this.flags = var1 * 484685761;
   }

   static long getElapsedTime(int var0) {
      try {
         return 4451498081408470985L * client.elapsedTime;
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "dz.hj(" + ')');
      }
   }

   void setFlagsChecked(int var1, int var2) {
      try {
         this.flags = var1 * 484685761;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "dz.aw(" + ')');
      }
   }

   void storeFlags(int var1) {
      this.flags = var1 * 484685761;
   }

   /**
    * Caches are cleared through WorldOrderComparator only when the value actually changes. A var1
    * other than -230258157 throws before either step.
    */
   public static void setEnabled(boolean var0, int var1) {
      try {
         if(var0 != LongSerializer.enabled) {
            if(var1 != -230258157) {
               throw new IllegalStateException();
            }

            WorldOrderComparator.clearCaches(-1990599103);
            LongSerializer.enabled = var0;
         }

      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "dz.an(" + ')');
      }
   }

   // Leaves low-memory mode while objects are added on a magenta untextured overlay tile, then restores the tile settings.
   static final void addObjectsPreservingSettings(int var0, int var1, int var2, int var3, int var4, int var5, CameraAngles var6, CollisionMap var7, int var8) {
      int var9 = 0;
      // The original settings byte is saved so it can be written back after addLocation. Clearing
      // bit 0x10 therefore affects only the add itself.
      byte var10 = ((RSClient) ClientHolder.client).getTileSettings()[var0][var1][var2];
      if(((RSClient) ClientHolder.client).isLowMemory()) {
         ((RSClient) ClientHolder.client).getTileSettings()[var0][var1][var2] &= ~0x10;
         if(var5 == 22) {
            // The overlay byte is masked to 0 to 255. Zero means no overlay, and any other value
            // selects definition value - 1.
            int var12 = ((RSClient) ClientHolder.client).getTileOverlays()[var0][var1][var2] & 255;
            if(var12 > 0) {
               RSFloorOverlayDefinition var14 = client.loadFloorOverlay(var12 - 1);
               if(var14.getTexture() < 0 && var14.getPrimaryRgb() == 16711935) {
                  ((RSClient) ClientHolder.client).setLowMemory(false);
                  var9 = 1;
               }
            }
         }
      }

      RegionLoader.addLocation(var0, var1, var2, var3, var4, var5, var6, var7);
      ((RSClient) ClientHolder.client).getTileSettings()[var0][var1][var2] = var10;
      // Low-memory mode is switched back on only when this call turned it off, so a client that
      // was not in low-memory mode stays unchanged.
      if(var9 != 0) {
         ((RSClient) ClientHolder.client).setLowMemory(true);
      }

   }

   /**
    * Without an open cache file, the Archive gets a null disk file and relies on the master index
    * disk and resource provider passed alongside. var5 == 255 throws only when a cache file is
    * open.
    */
   static Archive createArchive(int var0, boolean var1, boolean var2, boolean var3, boolean var4, short var5) {
      try {
         ArchiveDiskFile var6 = null;
         // Disk backing is attached only when a cache file is open. Then var0 also indexes
         // SyncClock.indexFiles, so it must be in range.
         if(DeviceQuery.cacheFile != null) {
            if(var5 == 255) {
               throw new IllegalStateException();
            }

            var6 = new ArchiveDiskFile(var0, DeviceQuery.cacheFile, SyncClock.indexFiles[var0], 1000000);
         }

         return new Archive(var6, FileBackedSlot.masterIndexDisk, TextComponent.resourceProvider, var0, var1, var2, var3, var4);
      } catch (RuntimeException var7) {
         throw ErrorWrapper.wrap(var7, "dz.hs(" + ')');
      }
   }
}
