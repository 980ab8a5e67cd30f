/*
 * Updates client state that lives in shared static arrays. This covers the first player
 * synchronisation read from a bit stream, setting a varbit inside its varp word, and dropping the
 * map-building arrays so they can be garbage collected. Changes to the player list, the plane and
 * varps are each followed by a call that notifies client. A small ASCII digit test sits alongside.
 */
package unnamed;

public class PlayerSync2 {
   static final int MODE_THREE = 3;
   public static final String DATE_NOT_VALID = "Date not valid.";
   public static final int MODE_FOUR = 4;
   public static final int MODE_TWO = 2;

   PlayerSync2() throws Throwable {
      throw new Error();
   }

   /**
    * The reader is switched to bit access at the start and back at the end. The local player comes
    * first as a 30-bit word: 2 bits of plane, then 14 bits of x and 14 bits of y. For example, (1
    * << 28) | (3200 << 14) | 3201 gives plane 1, x 3200 and y 3201. guard must be above 255.
    */
   static final void addNewPlayer(BitReader2 reader, short guard) {
      try {
         reader.startBitAccess((byte)-91);
         int localIndex = -1017365099 * client.localPlayerIndex;
         Actor[] players = client.players;
         Actor localPlayer = new Actor();
         players[localIndex] = localPlayer;
         client.cachedPlayersChanged(localIndex);
         CurveLoadTask.localPlayer = localPlayer;
         localPlayer.index = localIndex * -135344973;
         int packed = reader.readBits(30, 298906303);
         byte plane = (byte)(packed >> 28);
         int tileX = packed >> 14 & 16383;
         int tileY = packed & 16383;
         localPlayer.pathX[0] = tileX - -61873427 * Archive.baseX;
         // The fine position is (tile << 7) + (size << 6), the centre of the actor's footprint.
         // With size 1, local tile 10 gives 1280 + 64 = 1344.
         localPlayer.x = ((localPlayer.pathX[0] << 7) + (localPlayer.getSize(-1861536704) << 6)) * 1040100619;
         localPlayer.pathY[0] = tileY - -607814879 * RegionComponent.baseY;
         localPlayer.y = 1653392501 * ((localPlayer.pathY[0] << 7) + (localPlayer.getSize(1513496415) << 6));
         ActiveWidgetSlot.plane = (localPlayer.plane = plane * -1851805961) * 1821753829;
         client.clientPlaneChanged(-1);
         // Player data stored earlier for this index, if any, is decoded into the new actor.
         if(PlayerSync.playerData[localIndex] != null) {
            if(guard <= 255) {
               throw new IllegalStateException();
            }

            localPlayer.readPlayerData(PlayerSync.playerData[localIndex], (byte)0);
         }

         // After this block the local player is the only active entry, and each other index is
         // added to the inactive list.
         PlayerSync.activeCount = 0;
         PlayerSync.activeIndices[(PlayerSync.activeCount -= 816412521) * -240814297 - 1] = localIndex;
         PlayerSync.playerFlags[localIndex] = 0;
         PlayerSync.inactiveCount = 0;

         // Index 0 is skipped and the loop stops below 2048, so every slot from 1 to 2047 except
         // the local one reads 18 bits.
         for(int index = 1; index < 2048; ++index) {
            if(guard <= 255) {
               throw new IllegalStateException();
            }

            if(index == localIndex) {
               if(guard <= 255) {
                  throw new IllegalStateException();
               }
            } else {
               int position = reader.readBits(18, 298906303);
               // The 18 bits split as 2, 8 and 8 bits and move to bit offsets 28, 14 and 0. For
               // example, (1 << 16) | (50 << 8) | 51 becomes (1 << 28) + (50 << 14) + 51.
               PlayerSync.playerPositions[index] = (position >> 16 << 28) + ((position >> 8 & 255) << 14) + (position & 255);
               PlayerSync.playerOrientations[index] = 0;
               PlayerSync.playerTargetIndices[index] = -1;
               PlayerSync.inactiveIndices[(PlayerSync.inactiveCount -= 761056583) * 612840329 - 1] = index;
               PlayerSync.playerFlags[index] = 0;
            }
         }

         reader.endBitAccess(793482014);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gj.aw(").append(')').toString());
      }
   }

   /**
    * On a cache miss the definition is loaded from the archive and cached; when no file exists, an
    * undecoded definition is cached instead. Values below 0 or above the mask become 0 rather than
    * being truncated. If bitMasks gave 7 with lowBit 4, a value of 5 would rewrite bits 4 to 6 as
    * 101 and leave the rest of the varp word unchanged.
    */
   public static void setVarbit(int id, int value, byte guard) {
      try {
         WidgetRegistry definition = (WidgetRegistry)WidgetRegistry.cache.get((long)id);
         if(null == definition) {
            byte[] data = WidgetRegistry.archive.getFile(14, id, -1888233667);
            definition = new WidgetRegistry();
            if(data != null) {
               if(guard <= 0) {
                  return;
               }

               definition.decode(new Buffer(data), 1880574084);
            }

            WidgetRegistry.cache.put(definition, (long)id);
         }

         int varp = definition.varpIndex * 1797505233;
         int lowBit = definition.lowBit * 1893247295;
         int highBit = 323707367 * definition.highBit;
         int mask = VarpManager.bitMasks[highBit - lowBit];
         if(value >= 0) {
            if(value > mask) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               value = 0;
            }
         } else {
            value = 0;
         }

         mask <<= lowBit;
         VarpManager.varpBits[varp] = VarpManager.varpBits[varp] & ~mask | value << lowBit & mask;
         client.settingsChanged(varp);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gj.ay(").append(')').toString());
      }
   }

   public static boolean isDigit(char c, byte guard) {
      try {
         boolean result;
         // 48 and 57 are the codes of '0' and '9', so only ASCII digits pass.
         if(c >= 48) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            if(c <= 57) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               result = true;
               return result;
            }
         }

         result = false;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gj.aq(").append(')').toString());
      }
   }

   static void clearMapCaches(int guard) {
      try {
         // Every array is set to null unconditionally, so a second call changes nothing. Code that
         // reads these arrays must allocate them again before use.
         RegionLoader.overlayIds = (short[][][])null;
         RegionLoader.underlayIds = (short[][][])null;
         CameraAngles.tileShapes = (byte[][][])null;
         CameraAngles.tileRotations = (byte[][][])null;
         BufferedSocket.tileOcclusionFlags = (int[][][])null;
         InvDef.mapData = (byte[][][])null;
         SequenceTools.tileLightness = (int[][])null;
         PathFinder.sumHue = null;
         GameBuild.saturationSums = null;
         RegionLoader.sumLightness = null;
         CameraAngles.hueMultipliers = null;
         StateSlotBase.underlayCounts = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gj.ay(").append(')').toString());
      }
   }
}
