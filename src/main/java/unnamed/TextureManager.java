/*
 * Loads texture definitions from group 0 of one archive into an array indexed by file id, and
 * hands out pixel arrays on demand. A bounded cache sits in front of those pixels: each fetched
 * texture is appended to textureCache, and size counts the free slots. When size reaches zero, the
 * pixels of the node returned by takeHeadPrev are cleared before the new texture is added. Every
 * fetch also marks the texture loaded, and the flush methods animate only the animated textures
 * marked that way, then clear the mark. Any brightness change empties the whole cache so that
 * pixels are rebuilt. The load-ratio methods count how many sprite files are already present in
 * indexData.
 */
package unnamed;

import net.runelite.api.IndexDataBase;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

public class TextureManager implements WorldMapLayer, RSTextureProvider {

   double brightness = 1.0D;
   NodeDeque textureCache = new NodeDeque();
   int maxSize;
   /**
    * Slots are indexed by file id; ids with no file leave null slots, which is why most methods
    * null-check.
    */
   SpriteTexture[] textures;
   /**
    * Free cache slots, kept scaled like maxSize. Each newly loaded texture uses one, and once none
    * are left an older texture is evicted instead.
    */
   int size = 0;
   int state;
   Archive indexData;

   /**
    * index is ignored; like isEnabled, isHidden and isVisible, the answer depends only on state.
    */
   @Override
   public boolean isActive(int index) {
      return 64 == this.state * 830792605;
   }

   /**
    * Returns the percentage of listed sprite files that indexData already holds, across all
    * textures. An empty texture array counts as fully loaded (100).
    */
   public int getLoadPercent(int index) {
      try {
         if (this.textures.length == 0) {
            return 100;
         } else {
            int total = 0;
            int loaded = 0;
            SpriteTexture[] textures = this.textures;

            for (int i = 0; i < textures.length; ++i) {
                if (index >= 335450763) {
                   throw new IllegalStateException();
                }

               SpriteTexture sprite = textures[i];
               if (null != sprite) {
                   if (index >= 335450763) {
                      throw new IllegalStateException();
                   }

                  if (sprite.spriteIds == null) {
                      if (index >= 335450763) {
                         throw new IllegalStateException();
                      }
                  } else {
                     total += sprite.spriteIds.length;
                     int[] spriteIds = sprite.spriteIds;

                     for (int j = 0; j < spriteIds.length; j++) {
                         if (index >= 335450763) {
                            throw new IllegalStateException();
                         }

                        int fileId = spriteIds[j];
                        if (this.indexData.hasFile(fileId, (byte)75)) {
                            if (index >= 335450763) {
                               throw new IllegalStateException();
                            }

                           loaded++;
                        }
                     }
                  }
               }
            }

            // Textures exist but none lists sprite ids, so this reports 0 rather than 100.
            if (0 == total) {
                if (index >= 335450763) {
                   throw new IllegalStateException();
                }

               return 0;
            } else {
               // Integer division truncates: 2 of 3 files present gives 200 / 3 = 66, and 2 of 5
               // gives 40.
               return 100 * loaded / total;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.aw(" + ')');
      }
   }

   /**
    * The stored pixels were built at the old brightness, so every texture is cleared and rebuilt
    * at the new value on its next fetch.
    */
   public void updateBrightness(double brightness) {
      try {
         this.brightness = brightness;
          resetTextures((byte) 33);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.ay(" + ')');
      }
   }

   @Override
   public int[] getTiles(int index, byte flag) {
      try {
         SpriteTexture sprite = textures[index];
         if (null != sprite) {
             if (flag <= 1) {
                throw new IllegalStateException();
             }

            if (sprite.pixels != null) {
                if (flag <= 1) {
                   throw new IllegalStateException();
                }

                textureCache.insertTail(sprite);
               sprite.loaded = true;
               return sprite.pixels;
            }

            if (sprite.load(brightness, 830792605 * state, indexData)) {
                if (flag <= 1) {
                   throw new IllegalStateException();
                }

               // No free slot is left, so one texture's pixels are cleared before this one is
               // added, keeping the number of textures that hold pixels from growing past the
               // limit.
               if (0 == size * -600079117) {
                   if (flag <= 1) {
                      throw new IllegalStateException();
                   }

                  ((SpriteTexture)textureCache.takeHeadPrev()).clearPixels();
               } else {
                  size -= 2036151355;
               }

                textureCache.insertTail(sprite);
               sprite.loaded = true;
               return sprite.pixels;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.ar(" + ')');
      }
   }

   @Override
   public int getIdAt(int index, int flag) {
      try {
         if (textures[index] != null) {
            if (flag != -1542791475) {
               throw new IllegalStateException();
            } else {
               return textures[index].headerValue;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.am(" + ')');
      }
   }

   @Override
   public boolean hasFlag(int index, byte flag) {
      try {
         return textures[index].flag;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.as(" + ')');
      }
   }

   @Override
   public boolean isVisible(int index, int flag) {
      try {
         boolean result;
         if (64 == state * 830792605) {
             if (flag <= 1712639570) {
                throw new IllegalStateException();
             }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.aj(" + ')');
      }
   }

   /**
    * Animates each animated texture fetched since the last pass and clears its loaded mark, so
    * textures that were not fetched are not animated. flushDirtyTextures, refreshDirty and
    * updateDirty do the same thing.
    */
   public void flushPending(int value) {
       for (int i = 0; i < textures.length; ++i) {
           SpriteTexture sprite = textures[i];
           if (sprite != null && sprite.animationDirection != 0 && sprite.loaded) {
               sprite.animateTexture(value);
               sprite.loaded = false;
           }
       }
   }

   /**
    * Does the same pass as flushPending and then calls checkTextures, which fires the client
    * callback. A flag at or above 1097625915 throws.
    */
   public void flushAll(int value, int flag) {
      try {
         for (int i = 0; i < textures.length; i++) {
             if (flag >= 1097625915) {
                throw new IllegalStateException();
             }

            SpriteTexture sprite = textures[i];
            if (sprite != null) {
                if (flag >= 1097625915) {
                   throw new IllegalStateException();
                }

                if (sprite.animationDirection != 0) {
                    if (flag >= 1097625915) {
                       throw new IllegalStateException();
                    }

                   if (sprite.loaded) {
                      sprite.animateTexture(value);
                      sprite.loaded = false;
                   }
                }
             }
         }

         checkTextures(value);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.az(" + ')');
      }
   }

   /**
    * Computes the same percentage as getLoadPercent, without the index guard.
    */
   public int getLoadedRatio() {
      if (this.textures.length == 0) {
         return 100;
      } else {
         int loaded = 0;
         int total = 0;
         SpriteTexture[] textures = this.textures;

         for (int i = 0; i < textures.length; ++i) {
            SpriteTexture sprite = textures[i];
            if (null != sprite && sprite.spriteIds != null) {
               total += sprite.spriteIds.length;
               int[] spriteIds = sprite.spriteIds;

               for (int j = 0; j < spriteIds.length; j++) {
                  int fileId = spriteIds[j];
                  if (this.indexData.hasFile(fileId, (byte)90)) {
                     loaded++;
                  }
               }
            }
         }

         if (0 == total) {
            return 0;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   /**
    * Uses the same count as getLoadPercent, but an empty texture array returns a fixed constant
    * instead of 100; getCompleteRatio does the same.
    */
   public int getReadyRatio() {
      if (this.textures.length == 0) {
         return -101382787;
      } else {
         int total = 0;
         int loaded = 0;
         SpriteTexture[] textures = this.textures;

         for (int i = 0; i < textures.length; ++i) {
            SpriteTexture sprite = textures[i];
            if (null != sprite && sprite.spriteIds != null) {
               total += sprite.spriteIds.length;
               int[] spriteIds = sprite.spriteIds;

               for (int j = 0; j < spriteIds.length; ++j) {
                  int fileId = spriteIds[j];
                  if (this.indexData.hasFile(fileId, (byte)8)) {
                     loaded++;
                  }
               }
            }
         }

         if (0 == total) {
            return 0;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   public int getCompleteRatio() {
      if (this.textures.length == 0) {
         return -1826707581;
      } else {
         int loaded = 0;
         int total = 0;
         SpriteTexture[] textures = this.textures;

         for (int i = 0; i < textures.length; ++i) {
            SpriteTexture sprite = textures[i];
            if (null != sprite && sprite.spriteIds != null) {
               total += sprite.spriteIds.length;
               int[] spriteIds = sprite.spriteIds;

               for (int j = 0; j < spriteIds.length; j++) {
                  int fileId = spriteIds[j];
                  if (this.indexData.hasFile(fileId, (byte)29)) {
                     loaded++;
                  }
               }
            }
         }

         if (0 == total) {
            return 0;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   public void setBrightnessValue(double brightness) {
      this.brightness = brightness;
      resetTextures((byte) -35);
   }

   public void setBrightnessLevel(double brightness) {
      this.brightness = brightness;
      resetTextures((byte) 27);
   }

   /**
    * Clears every texture's pixels, then replaces the deque and refills size to the full capacity,
    * so the cache bookkeeping matches a state in which no texture holds pixels. A flag of 9
    * throws.
    */
   public void resetTextures(byte flag) {
      try {
         for (int i = 0; i < textures.length; ++i) {
             if (flag == 9) {
                throw new IllegalStateException();
             }

            if (textures[i] != null) {
               textures[i].clearPixels();
            }
         }

         textureCache = new NodeDeque();
         size = 550072559 * maxSize;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jb.ag(" + ')');
      }
   }

   @Override
   public int getLevel(int index) {
      return textures[index] != null ? textures[index].headerValue : 0;
   }

   @Override
   public boolean isSpecial(int index) {
      return textures[index].flag;
   }

   /**
    * Same as resetTextures without the flag check; clearCache, purge and evictAll are identical.
    */
   public void resetCache() {
       for (int i = 0; i < textures.length; ++i) {
           if (textures[i] != null) {
               textures[i].clearPixels();
           }
       }
      textureCache = new NodeDeque();
       size = 550072559 * maxSize;
   }

   @Override
   public boolean isEnabled(int index) {
      return 64 == state * 830792605;
   }

   @Override
   public boolean isHidden(int index) {
      return 64 == state * 830792605;
   }

   public void flushDirtyTextures(int value) {
      for (int i = 0; i < textures.length; i++) {
         SpriteTexture sprite = textures[i];
         if (sprite != null && sprite.animationDirection != 0 && sprite.loaded) {
            sprite.animateTexture(value);
            sprite.loaded = false;
         }
      }
   }

   public void refreshDirty(int value) {
      for (int i = 0; i < textures.length; i++) {
         SpriteTexture sprite = textures[i];
         if (sprite != null && sprite.animationDirection != 0 && sprite.loaded) {
            sprite.animateTexture(value);
            sprite.loaded = false;
         }
      }
   }

   /**
    * Uses the same fetch-and-cache logic as getTiles, without the flag guard.
    */
   @Override
   public int[] getBounds(int index) {
      SpriteTexture sprite = textures[index];
      if (null != sprite) {
         if (sprite.pixels != null) {
             textureCache.insertTail(sprite);
            sprite.loaded = true;
            return sprite.pixels;
         }

         if (sprite.load(brightness, 830792605 * state, indexData)) {
             if (0 == size * -600079117) {
                 ((SpriteTexture)textureCache.takeHeadPrev()).clearPixels();
            } else {
                size -= 2036151355;
            }

             textureCache.insertTail(sprite);
            sprite.loaded = true;
            return sprite.pixels;
         }
      }

      return null;
   }

   public void clearCache() {
       for (int i = 0; i < textures.length; ++i) {
           if (textures[i] != null) {
               textures[i].clearPixels();
           }
       }
      textureCache = new NodeDeque();
       size = 550072559 * maxSize;
   }

   public void purge() {
       for (int i = 0; i < textures.length; ++i) {
           if (textures[i] != null) {
               textures[i].clearPixels();
           }
       }
      textureCache = new NodeDeque();
       size = 550072559 * maxSize;
   }

   @Override
   public boolean isLoaded(int index) {
      return textures[index].flag;
   }

   public void evictAll() {
       for (int i = 0; i < textures.length; ++i) {
           if (textures[i] != null) {
               textures[i].clearPixels();
           }
       }
      textureCache = new NodeDeque();
       size = 550072559 * maxSize;
   }

   public void updateDirty(int value) {
      for (int i = 0; i < textures.length; i++) {
         SpriteTexture sprite = textures[i];
         if (sprite != null && sprite.animationDirection != 0 && sprite.loaded) {
            sprite.animateTexture(value);
            sprite.loaded = false;
         }
      }
   }

   /**
    * Ignores all of its arguments and fixes both the capacity and the free slots at 128, replacing
    * the values the constructor derived from maxSize.
    */
   public void rl$init(IndexDataBase archive, IndexDataBase indexData, int maxSize, double brightness, int state) {
      this.setMaxSize(128);
      this.setSize(128);
   }

   /**
    * value is ignored; the only effect is the client's drawAboveOverheads callback, reached at the
    * end of flushAll.
    */
   public void checkTextures(int value) {
      ((RSClient) ClientHolder.client).getCallbacks().drawAboveOverheads();
   }

   /**
    * Returns the internal array itself, so callers see the live slots.
    */
   public RSTexture[] getTextures() {
      return textures;
   }

   /**
    * Stores the value scaled in the same form the constructor uses for maxSize.
    */
   public void setMaxSize(int value) {
      this.maxSize = value * 1754192245;
   }

   public void setSize(int value) {
      this.size = value * 2036151355;
   }

   public double getBrightness() {
      return brightness;
   }

   /**
    * Delegates to updateBrightness, which also empties the cache.
    */
   public void setBrightness(double brightness) {
      this.updateBrightness(brightness);
   }

   /**
    * Passes 84, which is above 1, so the flag guard in getTiles does not throw.
    */
   public int[] load(int index) {
       return getTiles(index, (byte) 84);
   }

   /**
    * Parses each file in archive group 0 into a SpriteTexture placed at the slot matching its file
    * id. The array is sized by the group's file count, so every id must be below that count.
    * indexData is kept for loading pixels and for the presence checks.
    */
   public TextureManager(Archive archive, Archive indexData, int maxSize, double brightness, int state) {
      this.state = -203597184;
      this.indexData = indexData;
      this.maxSize = 1754192245 * maxSize;
      this.size = 550072559 * this.maxSize;
      this.brightness = brightness;
      this.state = 837270197 * state;

      // If ids is null the array is left empty, so getLoadPercent and getLoadedRatio report 100.
      int[] ids = archive.getGroupFileIds(0, 1146410571);
      if (ids != null) {
         int length = ids.length;
         this.textures = new SpriteTexture[archive.getGroupFileCount(0, 198447840)];

         for (int i = 0; i < length; i++) {
             Buffer buffer = new Buffer(archive.getFile(0, ids[i], -1888233667));
            this.textures[ids[i]] = new SpriteTexture(buffer);
         }
      } else {
         this.textures = new SpriteTexture[0];
      }

      // Runs last, so its fixed sizes replace the capacity and free-slot count set above.
      this.rl$init(archive, indexData, maxSize, brightness, state);
   }
}
