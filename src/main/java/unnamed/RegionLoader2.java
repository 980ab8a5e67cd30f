/*
 * Caches hit splat definitions, formats quantities as coloured text, and copies one 8x8 chunk of
 * terrain from a 64x64 region buffer into the scene, with optional rotation. decodeLandscape first
 * clears a flag bit on the destination chunk's tiles. It then walks every tile record of the
 * source buffer in order and places only those in the chosen level and chunk. Instances hold text,
 * four bounds floats and alignment values for an owning AdContent.
 */
package unnamed;

public class RegionLoader2 {
   static final int MODE_PLAIN = 0;
   public int font;
   static final int MODE_FLIP = 2;
   public static LruCache cache;
   public float[] bounds;
   public int alignX;
   public int alignY;
   public String text;
   final AdContent owner;
   static final int LIMIT = 20;
   static final int MODE_ROTATE = 1;
   static final int STEP = 5;

   RegionLoader2(AdContent owner) {
      this.owner = owner;
      this.bounds = new float[4];
      this.alignX = -639364899;
      this.alignY = 1279520183;
      this.font = 0;
   }

   /**
    * Returns the cached definition for id, or decodes one from definitionArchive.getFile(32, id).
    * When no data exists, a default definition is still cached, so later calls return it without
    * reading again. On a cache hit guard must be below -732583438.
    */
   public static HitSplatDefinition loadDefinition(int id, int guard) {
      try {
         HitSplatDefinition definition = (HitSplatDefinition)HitSplatDefinition.definitionCache.get((long)id);
         if(null != definition) {
            if(guard >= -732583438) {
               throw new IllegalStateException();
            }

            return definition;
         } else {
            byte[] data = HitSplatDefinition.definitionArchive.getFile(32, id, -1888233667);
            definition = new HitSplatDefinition();
            if(data != null) {
               definition.decode(new Buffer(data), 17891601);
            }

            HitSplatDefinition.definitionCache.put(definition, (long)id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gi.aw(").append(')').toString());
      }
   }

   /**
    * Picks one of three bands. Values below 100000 are shown exactly in ffff00, values below
    * 10000000 as truncated thousands in ffffff, and larger values as truncated millions in 00ff80.
    * For example, 2500000 gives 2500 with thousandSuffix and 15999999 gives 15 with millionSuffix.
    * Negative values fall in the first band.
    */
   static final String formatQuantity(int value, int guard) {
      try {
         if(value < 100000) {
            if(guard >= -53937028) {
               throw new IllegalStateException();
            }

            return "<col=ffff00>" + value + "</col>";
         } else {
            if(value < 10000000) {
               if(guard >= -53937028) {
                  throw new IllegalStateException();
               }

               return "<col=ffffff>" + value / 1000 + ChatPrefixes.thousandSuffix + "</col>";
            }

            return "<col=00ff80>" + value / 1000000 + ChatPrefixes.millionSuffix + "</col>";
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gi.ah(").append(')').toString());
      }
   }

   /**
    * Clears bit 24 (-16777217 is ~(1 << 24)) in collisionMaps[plane] for the 8x8 tiles starting at
    * x, y, but only where both coordinates lie from 1 to 102, so border tiles keep the bit.
    * sourceChunkX and sourceChunkY are tile coordinates inside the 64x64 source, and rotation
    * counts quarter turns.
    */
   static final void decodeLandscape(byte[] data, int plane, int x, int y, int sourcePlane, int sourceChunkX, int sourceChunkY, int rotation, int offsetX, int offsetY, CollisionMap[] collisionMaps, int guard) {
      try {
         for(int dx = 0; dx < 8; ++dx) {
            if(guard >= 1278507631) {
               throw new IllegalStateException();
            }

            for(int dy = 0; dy < 8; ++dy) {
               if(guard >= 1278507631) {
                  throw new IllegalStateException();
               }

               if(x + dx > 0) {
                  if(guard >= 1278507631) {
                     throw new IllegalStateException();
                  }

                  if(x + dx < 103) {
                     if(guard >= 1278507631) {
                        throw new IllegalStateException();
                     }

                     if(y + dy > 0) {
                        if(guard >= 1278507631) {
                           throw new IllegalStateException();
                        }

                        if(y + dy < 103) {
                           collisionMaps[plane].flags[x + dx][y + dy] &= -16777217;
                        }
                     }
                  }
               }
            }
         }

         // The source holds 4 levels of 64 by 64 records, read in level, x, y order. readTileData
         // is called once for every tile in that order, including tiles outside the wanted chunk.
         Buffer buffer = new Buffer(data);

         for(int level = 0; level < 4; ++level) {
            if(guard >= 1278507631) {
               throw new IllegalStateException();
            }

            for(int tileX = 0; tileX < 64; ++tileX) {
               if(guard >= 1278507631) {
                  throw new IllegalStateException();
               }

               for(int tileY = 0; tileY < 64; ++tileY) {
                  if(guard >= 1278507631) {
                     return;
                  }

                  // A tile is placed only when its level is sourcePlane and it lies within the 8
                  // tiles from sourceChunkX and sourceChunkY.
                  if(sourcePlane == level) {
                     if(guard >= 1278507631) {
                        return;
                     }

                     if(tileX >= sourceChunkX && tileX < sourceChunkX + 8) {
                        if(guard >= 1278507631) {
                           throw new IllegalStateException();
                        }

                        if(tileY >= sourceChunkY) {
                           if(guard >= 1278507631) {
                              throw new IllegalStateException();
                           }

                           if(tileY < 8 + sourceChunkY) {
                              if(guard >= 1278507631) {
                                 throw new IllegalStateException();
                              }

                              // rotate the tile's position inside its 8x8 chunk
                              int localX = tileX & 7;
                              int localY = tileY & 7;
                              // Only the low 2 bits of rotation count. Example: local (2, 5) maps
                              // to (5, 5) with turn 1, (5, 2) with turn 2 and (2, 2) with turn 3.
                              int turn = rotation & 3;
                              int rotatedX;
                              if(0 == turn) {
                                 if(guard >= 1278507631) {
                                    return;
                                 }

                                 rotatedX = localX;
                              } else if(turn == 1) {
                                 if(guard >= 1278507631) {
                                    return;
                                 }

                                 rotatedX = localY;
                              } else if(turn == 2) {
                                 if(guard >= 1278507631) {
                                    throw new IllegalStateException();
                                 }

                                 rotatedX = 7 - localX;
                              } else {
                                 rotatedX = 7 - localY;
                              }

                              int rotatedY;
                              if(0 == turn) {
                                 if(guard >= 1278507631) {
                                    throw new IllegalStateException();
                                 }

                                 rotatedY = localY;
                              } else if(turn == 1) {
                                 if(guard >= 1278507631) {
                                    throw new IllegalStateException();
                                 }

                                 rotatedY = 7 - localX;
                              } else if(turn == 2) {
                                 if(guard >= 1278507631) {
                                    throw new IllegalStateException();
                                 }

                                 rotatedY = 7 - localY;
                              } else {
                                 rotatedY = localX;
                              }

                              // The rotated position gives the destination tile. The unrotated
                              // chunk offsets plus offsetX and offsetY form the fifth and sixth
                              // arguments.
                              ScriptEventImpl.readTileData(buffer, plane, rotatedX + x, y + rotatedY, x + offsetX + (tileX & 7), offsetY + y + (tileY & 7), rotation, (byte)1);
                              // continue skips the fallback call below, so each tile reaches
                              // readTileData exactly once.
                              continue;
                           }
                        }
                     }
                  }

                  // Tiles outside the chosen level or chunk are passed with plane 0 and position
                  // -1, -1.
                  ScriptEventImpl.readTileData(buffer, 0, -1, -1, 0, 0, 0, (byte)1);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gi.as(").append(')').toString());
      }
   }
}
