/*
 * Holds a player character's look and turns it into models, a hash and wire bytes. The look is
 * twelve equipment slots (0 for empty, 256 plus a kit index, or 512 plus an item id), five color
 * choices, a gender and an optional NPC transform. The setters fill any missing slot array with a
 * default kit for each body part, store the arrays by reference and then call computeHash.
 * computeHash folds the whole look into a 64-bit hash, which keys a static model cache shared by
 * every instance and evicts the model built under the old hash. The full-body builders read that
 * cache, build and store a model on a miss, and then pose it. The head builders and the cache-id
 * methods read the same slots and hash. Any direct edit to the slot or color arrays must be
 * followed by a rehash before the next model request; otherwise the stale key serves the old
 * model.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.kit.KitType;
import net.runelite.rs.api.RSPlayerComposition;
import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerComposition implements RSPlayerComposition {

   // int and long fields are stored scaled by constant multipliers and read back through their inverses
   static final int[] bodySlotMap;
   /**
    * Twelve slots read by hashing, model building and appearance writing. Each holds 0 for empty,
    * 256 plus a kit index for a body kit, or 512 plus an item id for a worn item, the ranges
    * getKitId and getEquipmentId decode.
    */
   int[] equipmentIds;
   /**
    * Five palette choices. Entry i indexes Clock2.recolorOptions[i] and
    * RegionType.playerShadeColors[i] when a model is colored, and an entry past the end of a table
    * skips that recolor rather than failing.
    */
   int[] colors;
   /**
    * Source of the small ids handed out by getCacheId and its variants, shared by all instances
    * and wrapped modulo 65535 after each new id.
    */
   static int hashCounter;
   /**
    * A gender that reads back as 1 selects the kit range offset by 7 in every kit search and is
    * what isFemale reports.
    */
   public int gender;
   public int variantFlags = -1523911999;
   /**
    * Summary of the slots, colors and gender produced by computeHash; the key into modelCache and,
    * unless an NPC transform is set, into hashCache.
    */
   long hash;
   /**
    * Only stored and handed back to setComposition by reload and its twins; hashing, model
    * building and writing all read equipmentIds instead.
    */
   int[] kitIds;
   /**
    * Per-slot color and texture overrides indexed like equipmentIds. Only item slots consult them
    * while the full-body model is built, and a null array or null entry leaves the item's own
    * colors and textures.
    */
   VolumeConfig[] colorTextureOverrides;
   /**
    * When set, computeHash removes the cached model even if the hash did not change, because the
    * overrides are not part of the hash.
    */
   boolean useOverrides;
   /**
    * Key of the last full-body model this instance built; getModel falls back to the model cached
    * under it while new parts are still loading.
    */
   long cachedHash;
   /**
    * Static and shared, so players with the same look and hash reuse one built model.
    */
   public static LruCache modelCache;
   /**
    * Static map from a look key to the small id given out by getCacheId, getCacheKey and
    * getCacheKeyAlt.
    */
   static ExpiringCache hashCache;
   /**
    * Reads back as -1 when the player is drawn as themselves; any other id makes the model and
    * head builders delegate to that NPC definition.
    */
   public int transformedNpcId;
   /**
    * Equal to the base added to kit indexes in equipmentIds; the methods here write the literal
    * 256 rather than this constant.
    */
   public static final int ITEM_OFFSET = 256;

   static {
      // Maps body-part index 0..6 (the index used by the kit searches, kit cycling and appearance
      // writing) to its slot in the twelve-entry equipment array, using the Category constants.
      bodySlotMap = new int[]{Category.BODY_PART_0.slotIndex * -1275280073, Category.BODY_PART_1.slotIndex * -1275280073, Category.BODY_PART_2.slotIndex * -1275280073, Category.BODY_PART_3.slotIndex * -1275280073, Category.BODY_PART_4.slotIndex * -1275280073, Category.BODY_PART_5.slotIndex * -1275280073, Category.BODY_PART_6.slotIndex * -1275280073};
      modelCache = new LruCache(260);
      hashCache = new ExpiringCache(16, SyncState.DEFAULT);
      hashCounter = 0;
   }

   /**
    * Steps colors[index] one place forward or back through Clock2.recolorOptions[index], wrapping
    * at both ends, then rehashes. For index 4 only values 0..7 are accepted, so the loop keeps
    * stepping past higher ones. With 12 options, forward from 7 tries 8 to 11, wraps to 0 and
    * stops there; backward from 0 wraps to 11 and walks down to 7.
    */
   public void cycleSlot(int index, boolean forward) {
      int value = this.colors[index];
      boolean valid;
      if (!forward) {
         do {
            --value;
            if (value < 0) {
               value = Clock2.recolorOptions[index].length - 1;
            }

            if (index == 4 && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      } else {
         do {
            ++value;
            if (value >= Clock2.recolorOptions[index].length) {
               value = 0;
            }

            if (4 == index && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      }

      // Writes into the colors array held by reference, so whoever passed that array to
      // setComposition sees the change too.
      this.colors[index] = value;
      // The new color changes the hash, and computeHash then evicts the model cached under the
      // previous hash.
      this.computeHash((byte)14);
   }

   /**
    * Returns at once when the gender is unchanged. Otherwise it rebuilds through setComposition
    * with both slot arrays null, so the new gender gets default kits. Colors are kept, but worn
    * items and any NPC transform are cleared (npcId -1).
    */
   public void setGender(int gender) {
      if(this.gender * 191395647 == gender) {
         return;
      } else {
         this.setComposition((int[])null, (int[])null, this.colors, gender, -1, -166702087);
      }
   }

   /**
    * Stores the overrides and flags before calling setComposition, because setComposition ends in
    * computeHash, whose cache eviction reads useOverrides. Runtime failures are rethrown through
    * ErrorWrapper.wrap with a tag naming the method.
    */
   public void setCompositionWithOverrides(int[] kitIds, int[] equipmentIds, VolumeConfig[] colorTextureOverrides, boolean useOverrides, int[] colors, int gender, int npcId, int flags, int check) {
      try {
         this.colorTextureOverrides = colorTextureOverrides;
         this.useOverrides = useOverrides;
         this.variantFlags = flags * 1523911999;
         this.setComposition(kitIds, equipmentIds, colors, gender, npcId, 2021235144);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.aw(" + ')');
      }
   }

   /**
    * Replaces a null kitIds or equipmentIds with the default kit set for the given gender. The
    * arrays passed in are stored as they are, not copied, so later edits by the caller change this
    * look. A null equipmentIds combined with a check at or below -1553298979 throws instead of
    * being filled.
    */
   public void setComposition(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int npcId, int check) {
      try {
         if (null == kitIds) {
            kitIds = this.buildKitIds(gender, -1012952291);
         }

         if(equipmentIds == null) {
            if (check <= -1553298979) {
               throw new IllegalStateException();
            }

            equipmentIds = this.buildKitIds(gender, 858799130);
         }

         this.kitIds = kitIds;
         this.equipmentIds = equipmentIds;
         this.colors = colors;
         // Gender and NPC id are stored before computeHash runs, because the hash includes the
         // gender.
         this.gender = gender * -1913194305;
         this.transformedNpcId = npcId * -571369101;
         // Runs last so the hash, and the eviction of the old cached model, reflect the complete
         // new state.
         this.computeHash((byte)-11);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.ay(" + ')');
      }
   }

   /**
    * For each of the seven body parts, picks the first selectable kit in index order whose
    * bodyPart equals the part index, plus 7 when gender is 1, and stores 256 plus its index at the
    * mapped slot. Example: gender 1 and part 2 look for bodyPart 9; if kit 40 is the first match,
    * slot bodySlotMap[2] gets 296. Parts with no match, and the five slots outside bodySlotMap,
    * stay 0 (empty). A check of 532840211 throws.
    */
   int[] buildKitIds(int gender, int check) {
      try {
         int[] kitIds = new int[12];

         label30:
         for(int slot = 0; slot < 7; ++slot) {
            if (check == 532840211) {
               throw new IllegalStateException();
            }

            // Walks every kit definition; a null definition or one flagged nonSelectable is passed
            // over, so it is never chosen as a default.
            for (int kitIndex = 0; kitIndex < KitDefinition.count * 1686082389; ++kitIndex) {
               if (check == 532840211) {
                  throw new IllegalStateException();
               }

               KitDefinition kitDefinition = SlotType.loadKitDefinition(kitIndex, (byte)1);
               if (kitDefinition != null && !kitDefinition.nonSelectable) {
                  if (check == 532840211) {
                     throw new IllegalStateException();
                  }

                  int bodyPart = kitDefinition.bodyPart * 1641081263;
                  int slotIndex = slot;
                  int offset;
                  if (gender == 1) {
                     if (check == 532840211) {
                        throw new IllegalStateException();
                     }

                     offset = 7;
                  } else {
                     offset = 0;
                  }

                  if (bodyPart == slotIndex + offset) {
                     kitIds[bodySlotMap[slot]] = kitIndex + 256;
                     // Jumping straight to the next body part keeps the first match, so the lowest
                     // matching kit index wins.
                     continue label30;
                  }
               }
            }
         }

         return kitIds;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.ar(" + ')');
      }
   }

   /**
    * Copies each array, so edits to the copy do not reach the source. The override array is copied
    * element by reference, so both instances share the same VolumeConfig objects. useOverrides is
    * always false in the copy, whatever the source held, and the hash is rebuilt by the
    * setComposition call at the end.
    */
   PlayerComposition(PlayerComposition source) {
      this.gender = 0;
      this.useOverrides = false;
      int[] equipmentIds = source.equipmentIds;
      int[] copiedEquipmentIds = Arrays.copyOf(equipmentIds, equipmentIds.length);
      this.setCompositionWithOverrides(Arrays.copyOf(source.kitIds, source.kitIds.length), copiedEquipmentIds, null != source.colorTextureOverrides?Arrays.copyOf(source.colorTextureOverrides, source.colorTextureOverrides.length):null, false,
            Arrays.copyOf(source.colors, source.colors.length), source.gender * 191395647, source.transformedNpcId * -461294661, -1597545793 * source.variantFlags, 1828739510);
   }

   /**
    * Writes 13 bytes: the gender, then one byte for each of the seven body parts in bodySlotMap
    * order, then the five color indexes. An empty slot is written as -1, and a non-zero value v as
    * v - 256, which for a kit entry is its kit index.
    */
   public void writeAppearance(Buffer buffer) {
      buffer.writeByte(gender * 191395647, 1091532962);

      int slot;
      int kitIndex;
      for(slot = 0; slot < 7; ++slot) {
         kitIndex = this.equipmentIds[bodySlotMap[slot]];
         if(0 == kitIndex) {
            buffer.writeByte(-1, -28352532);
         } else {
            buffer.writeByte(kitIndex - 256, 1172014547);
         }
      }

      for(slot = 0; slot < 5; ++slot) {
         buffer.writeByte(colors[slot], 1717286124);
      }

   }

   /**
    * Behaves like setGender, except that an unchanged gender throws unless check is 1643075322.
    */
   public void setGenderIfChanged(int gender, int check) {
      try {
         if(this.gender * 191395647 == gender) {
            if (check != 1643075322) {
               throw new IllegalStateException();
            }

            return;
         }

         this.setComposition((int[])null, (int[])null, this.colors, gender, -1, -568447832);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.aj(" + ')');
      }
   }

   /**
    * Uses the same 13-byte layout as writeAppearance, but only a check below -375191364 lets the
    * whole record be written. Any other check returns at the first empty body slot, or throws
    * before the first color byte.
    */
   public void writeAppearanceChecked(Buffer buffer, int check) {
      try {
         buffer.writeByte(this.gender * 191395647, 702556259);

         int kitValue;
         int slot;
         for(slot = 0; slot < 7; ++slot) {
            kitValue = this.equipmentIds[bodySlotMap[slot]];
            if(0 == kitValue) {
               if (check >= -375191364) {
                  return;
               }

               buffer.writeByte(-1, -421128188);
            } else {
               buffer.writeByte(kitValue - 256, -536089794);
            }
         }

         for(slot = 0; slot < 5; ++slot) {
            if (check >= -375191364) {
               throw new IllegalStateException();
            }

            buffer.writeByte(this.colors[slot], -293826141);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.ag(" + ')');
      }
   }

   /**
    * Folds the twelve slots into the hash four bits apart, adding v - 256 for each non-empty slot.
    * It then adds slot 0 shifted down by 4 and slot 1 shifted down by 8, folds the five colors
    * three bits apart, shifts once more and adds a gender term. Example: with only kit 3 in slot
    * 11 and all colors 0, the hash is 3 after the slot loop, 3 << 15 = 98304 after the colors and
    * 196608 after the last shift, before the gender term. Values wider than four bits overlap
    * their neighbours, so different looks can share a hash. A check of 0 throws.
    */
   void computeHash(byte check) {
      try {
         // The previous hash is kept so the model cached under it can be evicted once the new
         // value is known.
         long previousHash = this.hash * -8882540548903026967L;
         int slot5 = this.equipmentIds[5];
         int slot9 = this.equipmentIds[9];
         // slots 5 and 9 are hashed in swapped order and restored afterwards
         this.equipmentIds[5] = slot9;
         this.equipmentIds[9] = slot5;
         // Rebuilt from zero on every call, never updated in place.
         this.hash = 0L;

         for (int slot = 0; slot < 12; ++slot) {
            if (check == 0) {
               throw new IllegalStateException();
            }

            this.hash = (this.hash * -8882540548903026967L << 4) * -8899552458402629287L;
            if (this.equipmentIds[slot] >= 256) {
               this.hash += (long) (this.equipmentIds[slot] - 256) * -8899552458402629287L;
            }
         }

         // Slots 0 and 1 contribute a second time, shifted down, so their high bits also reach the
         // hash. For example, slot 0 holding 600 adds (600 - 256) >> 4 = 21.
         if (this.equipmentIds[0] >= 256) {
            if (check == 0) {
               throw new IllegalStateException();
            }

            this.hash += -8899552458402629287L * (long) (this.equipmentIds[0] - 256 >> 4);
         }

         if (this.equipmentIds[1] >= 256) {
            this.hash += -8899552458402629287L * (long) (this.equipmentIds[1] - 256 >> 8);
         }

         for (int index = 0; index < 5; ++index) {
            if (check == 0) {
               throw new IllegalStateException();
            }

            this.hash = -8899552458402629287L * (this.hash * -8882540548903026967L << 3);
            this.hash += (long) this.colors[index] * -8899552458402629287L;
         }

         // The last one-bit shift leaves room for the gender term added next.
         this.hash = (this.hash * -8882540548903026967L << 1) * -8899552458402629287L;
         this.hash += this.gender * 1065733347908107239L;
         // The swap must be undone before returning, because the array is the caller's own.
         // Otherwise slots 5 and 9 would stay exchanged for model building, appearance writing and
         // the caller.
         this.equipmentIds[5] = slot5;
         this.equipmentIds[9] = slot9;
         // A previous hash of 0 counts as none recorded, so nothing is evicted on the first path.
         // When the hash changed, the old model is removed and the method returns.
         if (0L != previousHash) {
            if (check == 0) {
               throw new IllegalStateException();
            }

            if (previousHash != this.hash * -8882540548903026967L) {
               modelCache.remove(previousHash);
               return;
            }

            if (check == 0) {
               throw new IllegalStateException();
            }
         }

         // Reached only when the hash is unchanged or there was none before. The cached model is
         // then removed only when overrides are in use, since they change the model without
         // changing the hash.
         if (!this.useOverrides) {
            return;
         }

         if (check == 0) {
            throw new IllegalStateException();
         }

         modelCache.remove(previousHash);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.az(" + ')');
      }
   }

   /**
    * Returns a posed full-body model. An NPC transform hands the whole request to that NPC's
    * definition. Otherwise the model is fetched from modelCache under the hash, built and cached
    * on a miss, and then copied or animated. A check of 11 or above throws.
    */
   public Model getModel(EntityInfo primary, int primaryFrame, EntityInfo secondary, int secondaryFrame, byte check) {
      try {
         if (-1 != this.transformedNpcId * -461294661) {
            if (check >= 11) {
               throw new IllegalStateException();
            }

            return NpcDefinition.load(this.transformedNpcId * -461294661).getModel(primary, primaryFrame, secondary, secondaryFrame, null, 1827488061);
         }

         // The primary animation may replace what slots 5 and 3 show. In that case a copy of the
         // slot array is used, so equipmentIds is left untouched, and the key is offset by a term
         // built from the difference between the override and the worn value, so the replaced look
         // gets its own cache entry.
         long key = this.hash * -8882540548903026967L;
         int[] slots = this.equipmentIds;
         overrides:
         {
            if (null != primary) {
               if (check >= 11) {
                  throw new IllegalStateException();
               }

               if (-790885573 * primary.slot5Override < 0) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  if (primary.slot3Override * -571050705 < 0) {
                     // With neither override set (both negative), the shared array and the plain
                     // hash are used unchanged.
                     break overrides;
                  }

                  if (check >= 11) {
                     throw new IllegalStateException();
                  }
               }

               slots = new int[12];

               for (int slot = 0; slot < 12; ++slot) {
                  slots[slot] = this.equipmentIds[slot];
               }

               if (primary.slot5Override * -790885573 >= 0) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  key += (long) (-790885573 * primary.slot5Override - this.equipmentIds[5] << 40);
                  slots[5] = -790885573 * primary.slot5Override;
               }

               if (-571050705 * primary.slot3Override >= 0) {
                  key += (long) (-571050705 * primary.slot3Override - this.equipmentIds[3] << 48);
                  slots[3] = primary.slot3Override * -571050705;
               }
            }
         }

         // On a miss, every kit and item part is checked for readiness before anything is built,
         // so a half-loaded model is neither built nor cached.
         Model model = (Model)modelCache.get(key);
         if (null == model) {
            if (check >= 11) {
               throw new IllegalStateException();
            }

            boolean notReady = false;

            for (int slot = 0; slot < 12; ++slot) {
               if (check >= 11) {
                  throw new IllegalStateException();
               }

               int value = slots[slot];
               if (value >= 256) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  if (value < 512) {
                     if (check >= 11) {
                        throw new IllegalStateException();
                     }

                     if (!SlotType.loadKitDefinition(value - 256, (byte) 1).isModelReady((byte) 39)) {
                        if (check >= 11) {
                           throw new IllegalStateException();
                        }

                        notReady = true;
                     }
                  }
               }

               // Items are checked for the current gender, because the item's model data is chosen
               // by gender.
               if (value >= 512 && !Placement.load(value - 512, -1218756149).isModelReady(this.gender * 191395647, (byte) 14)) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  notReady = true;
               }
            }

            // While parts load, this instance's last built model, found through cachedHash, is
            // shown instead. When nothing is cached under that key the method returns null, and
            // the caller has to ask again later.
            if (notReady) {
               if (-1L != -5539411647284932357L * this.cachedHash) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  model = (Model)modelCache.get(this.cachedHash * -5539411647284932357L);
               }

               if (null == model) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            }

            if (model == null) {
               if (check >= 11) {
                  throw new IllegalStateException();
               }

               // Parts are gathered in slot order. Empty slots and definitions that yield no model
               // data are skipped, so count can be less than 12.
               ModelData[] parts = new ModelData[12];
               int count = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  int value = slots[slot];
                  if (value >= 256 && value < 512) {
                     if (check >= 11) {
                        throw new IllegalStateException();
                     }

                     ModelData part = SlotType.loadKitDefinition(value - 256, (byte) 1).getModelData(-344960538);
                     if (null != part) {
                        if (check >= 11) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = part;
                     }
                  }

                  if (value >= 512) {
                     if (check >= 11) {
                        throw new IllegalStateException();
                     }

                     Component2 item = Placement.load(value - 512, -1218756149);
                     ModelData part = item.getModelData(this.gender * 191395647, -1706198430);
                     if (null != part) {
                        if (check >= 11) {
                           throw new IllegalStateException();
                        }

                        if (null != this.colorTextureOverrides) {
                           if (check >= 11) {
                              throw new IllegalStateException();
                           }

                           // Overrides apply only to items, and only when the override's array
                           // length matches the item's own recolor or retexture source list.
                           // Otherwise the item keeps its own colors or textures.
                           VolumeConfig override = this.colorTextureOverrides[slot];
                           if (override != null) {
                              if (null != override.colors) {
                                 if (check >= 11) {
                                    throw new IllegalStateException();
                                 }

                                 if (null != item.recolorTo && item.recolorFrom.length == override.colors.length) {
                                    if (check >= 11) {
                                       throw new IllegalStateException();
                                    }

                                    for (int index = 0; index < item.recolorTo.length; ++index) {
                                       if (check >= 11) {
                                          throw new IllegalStateException();
                                       }

                                       part.recolor(item.recolorFrom[index], override.colors[index]);
                                    }
                                 }
                              }

                              if (null != override.textures) {
                                 if (check >= 11) {
                                    throw new IllegalStateException();
                                 }

                                 if (null != item.retextureTo) {
                                    if (check >= 11) {
                                       throw new IllegalStateException();
                                    }

                                    if (override.textures.length == item.retextureFrom.length) {
                                       if (check >= 11) {
                                          throw new IllegalStateException();
                                       }

                                       for (int index = 0; index < item.retextureTo.length; ++index) {
                                          if (check >= 11) {
                                             throw new IllegalStateException();
                                          }

                                          part.retexture(item.retextureFrom[index], override.textures[index]);
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        parts[count++] = part;
                     }
                  }
               }

               // Combines the first count parts, then applies the five body colors. For each entry
               // i, its recolor source is mapped to option colors[i], and the shade source to the
               // matching shade color, each only when colors[i] lies inside that table.
               ModelData merged = new ModelData(parts, count);

               for (int index = 0; index < 5; ++index) {
                  if (check >= 11) {
                     throw new IllegalStateException();
                  }

                  if(this.colors[index] < Clock2.recolorOptions[index].length) {
                     if (check >= 11) {
                        throw new IllegalStateException();
                     }

                     merged.recolor(ConditionNode.recolorSources[index], Clock2.recolorOptions[index][this.colors[index]]);
                  }

                  if(this.colors[index] < RegionType.playerShadeColors[index].length) {
                     if (check >= 11) {
                        throw new IllegalStateException();
                     }

                     merged.recolor(ClientConstants.recolorSources[index], RegionType.playerShadeColors[index][this.colors[index]]);
                  }
               }

               model = merged.toModel(64, 850, -30, -50, -30);
               // Cached under the key that was actually looked up, overrides included. That key
               // also becomes the fallback used while later builds wait for parts.
               modelCache.put(model, key);
               this.cachedHash = key * 7985629450348263987L;
            }
         }

         Model result;
         // With no animation, a copy of the cached model is returned; with both animations, the
         // blend is returned at once; otherwise the one animation given poses the model.
         if (null == primary && secondary == null) {
            if (check >= 11) {
               throw new IllegalStateException();
            }

            result = model.copy(true);
         } else {
            if (primary != null) {
               if (check >= 11) {
                  throw new IllegalStateException();
               }

               if (secondary != null) {
                  return primary.animateBlended(model, primaryFrame, secondary, secondaryFrame, -1383318725);
               }
            }

            if (null != primary) {
               if (check >= 11) {
                  throw new IllegalStateException();
               }

               result = primary.animate(model, primaryFrame, 509430466);
            } else {
               result = secondary.animate(model, secondaryFrame, -224108208);
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.av(" + ')');
      }
   }

   /**
    * Builds head-only model data. An NPC transform uses that NPC's head data. Otherwise every kit
    * and item must report its head ready, or the result is null; ready parts are combined and
    * given the five body colors. Unlike getModel, nothing is cached, slot and color/texture
    * overrides are not applied, and the result stays ModelData. A check at or above 1075275576
    * throws.
    */
   ModelData buildMergedModel(int check) {
      try {
         if(-1 != this.transformedNpcId * -461294661) {
            return NpcDefinition.load(-461294661 * this.transformedNpcId).getHeadModelData(null, -1968536339);
         } else {
            boolean notReady = false;

            for (int slot = 0; slot < 12; ++slot) {
               int value = this.equipmentIds[slot];
               if(value >= 256) {
                  if (check >= 1075275576) {
                     throw new IllegalStateException();
                  }

                  if(value < 512) {
                     if (check >= 1075275576) {
                        throw new IllegalStateException();
                     }

                     KitDefinition kitDefinition = SlotType.loadKitDefinition(value - 256, (byte) 1);
                     if (!kitDefinition.isHeadReady(-1457771753)) {
                        if (check >= 1075275576) {
                           throw new IllegalStateException();
                        }

                        notReady = true;
                     }
                  }
               }

               if(value >= 512) {
                  if (check >= 1075275576) {
                     throw new IllegalStateException();
                  }

                  Component2 item = Placement.load(value - 512, -1218756149);
                  if(!item.isHeadReady(this.gender * 191395647, -1820118028)) {
                     if (check >= 1075275576) {
                        throw new IllegalStateException();
                     }

                     notReady = true;
                  }
               }
            }

            // Returns null rather than a partial head while any head part is still loading.
            if (notReady) {
               if (check >= 1075275576) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               ModelData[] parts = new ModelData[12];
               int count = 0;

               int slot;
               for(slot = 0; slot < 12; ++slot) {
                  if (check >= 1075275576) {
                     throw new IllegalStateException();
                  }

                  int value = this.equipmentIds[slot];
                  if(value >= 256) {
                     if (check >= 1075275576) {
                        throw new IllegalStateException();
                     }

                     if(value < 512) {
                        if (check >= 1075275576) {
                           throw new IllegalStateException();
                        }

                        ModelData kitPart = SlotType.loadKitDefinition(value - 256, (byte) 1).getHeadModelData((byte) -73);
                        if (kitPart != null) {
                           parts[count++] = kitPart;
                        }
                     }
                  }

                  if(value >= 512) {
                     ModelData itemPart = Placement.load(value - 512, -1218756149).getHeadModelData(this.gender * 191395647, 1709950556);
                     if(null != itemPart) {
                        if (check >= 1075275576) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = itemPart;
                     }
                  }
               }

               ModelData merged = new ModelData(parts, count);

               for(slot = 0; slot < 5; ++slot) {
                  if (check >= 1075275576) {
                     throw new IllegalStateException();
                  }

                  if(this.colors[slot] < Clock2.recolorOptions[slot].length) {
                     if (check >= 1075275576) {
                        throw new IllegalStateException();
                     }

                     merged.recolor(ConditionNode.recolorSources[slot], Clock2.recolorOptions[slot][this.colors[slot]]);
                  }

                  if(this.colors[slot] < RegionType.playerShadeColors[slot].length) {
                     if (check >= 1075275576) {
                        throw new IllegalStateException();
                     }

                     merged.recolor(ClientConstants.recolorSources[slot], RegionType.playerShadeColors[slot][this.colors[slot]]);
                  }
               }

               return merged;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.ap(" + ')');
      }
   }

   /**
    * Maps this look to a small id. The key is the hash, or for an NPC transform 0xFFFFFFFFFFFF0000
    * with the id in the low bits; NPC 1234 gives 0xFFFFFFFFFFFF04D2, whose top 48 bits are all
    * set. A known key returns its stored id. A new key receives the current counter value, so ids
    * run from 0 to 65534 and repeat after that many new keys. A new key with a check other than
    * 295497 throws.
    */
   public int getCacheId(int check) {
      try {
         long key = this.hash * -8882540548903026967L;
         if(-1 != this.transformedNpcId * -461294661) {
            key = 0xFFFFFFFFFFFF0000L | (long)(this.transformedNpcId * -461294661);
         }

         Integer id = (Integer)hashCache.get(Long.valueOf(key), 2120370610);
         if(null == id) {
            if (check != 295497) {
               throw new IllegalStateException();
            } else {
               // The counter is advanced and the value it held before becomes the id. It is then
               // reduced modulo 65535, so a counter of 65534 yields id 65534 and wraps to 0.
               id = Integer.valueOf((hashCounter += 1452229773) * 1229069893 - 1);
               hashCache.put(key, id, 301709804);
               hashCounter = hashCounter * 1229069893 % '\uffff' * 1452229773;
               return id.intValue();
            }
         } else {
            return id.intValue();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.aq(" + ')');
      }
   }

   /**
    * Feeds the current arrays and values back through setComposition, which rehashes and evicts
    * stale models after the arrays were edited directly.
    */
   void reload(int check) {
      try {
         this.setComposition(this.kitIds, this.equipmentIds, this.colors, gender * 191395647, this.transformedNpcId * -461294661, -552433198);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.at(" + ')');
      }
   }

   /**
    * Tells the server that the player clicked the widget that resumes its paused script: the
    * widget's id, then its child index. The guard is not read.
    */
   static void resumePause(int widgetId, int childIndex, int guard) {
      // The packet is created with the packet writer's cipher and then sent through that same
      // writer.
      OutgoingPacket packet = ValueType.createPacket(PacketType.RESUME_PAUSE, client.packetWriter.cipher, (byte) 0);
      packet.buffer.writeInt(widgetId, 0);
      packet.buffer.writeShort(childIndex, 0);
      client.packetWriter.send(packet, 0);
   }

   /**
    * Picks the login screen. When any of the three login options is available, it moves to login
    * index 10. Only when all three are unavailable, and check is negative, does it show the three
    * prompt lines, move to index 2, optionally clear the password and make sure a username is
    * filled in. A check of 0 or more returns early whenever the primary option is missing.
    */
   static void updateLoginName(boolean clearPassword, byte check) {
      try {
         if (!ClientHolder.client.hasPrimaryLoginOption((byte) -35)) {
            if (check >= 0) {
               return;
            }

            if (!ClientHolder.client.hasSecondaryLoginOption(1435710939)) {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               if (!ClientHolder.client.hasTertiaryLoginOption((byte) 7)) {
                  GameState.messageLine1 = DefaultCursor.promptLine1;
                  GameState.messageLine2 = DefaultCursor.promptLine2;
                  GameState.messageLine3 = DefaultCursor.promptLine3;
                  ClientScriptState.setLoginIndex(2, -2079868844);
                  if (clearPassword) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     GameState.password = "";
                  }

                  // A username the player has already typed is kept, and only focus is reset. A
                  // null or empty one is replaced by the remembered username from the settings
                  // cache, and usernameRemembered records whether one was found.
                  if (GameState.username != null) {
                     if (check >= 0) {
                        return;
                     }

                     if (GameState.username.length() > 0) {
                        if (check >= 0) {
                           throw new IllegalStateException();
                        }

                        TextLayout.resetLoginFocus(1112737604);
                        return;
                     }
                  }

                  if (SettingsCodec.cache.getRememberedUsername(-1213783015) != null) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     GameState.username = SettingsCodec.cache.getRememberedUsername(-16699377);
                     client.onUsernameChanged(-1);
                     client.usernameRemembered = true;
                  } else {
                     client.usernameRemembered = false;
                  }

                  TextLayout.resetLoginFocus(1112737604);
                  return;
               }

               if (check >= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         // Reached whenever the primary, secondary or tertiary login option is available.
         ClientScriptState.setLoginIndex(10, -2079868844);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.ax(" + ')');
      }
   }

   /**
    * Does the same as setCompositionWithOverrides without the error wrapping. Overrides and flags
    * are stored before setComposition, so its computeHash sees the new useOverrides.
    */
   public void setIdentity(int[] kitIds, int[] equipmentIds, VolumeConfig[] colorTextureOverrides, boolean useOverrides, int[] colors, int gender, int npcId, int flags) {
      this.colorTextureOverrides = colorTextureOverrides;
      this.useOverrides = useOverrides;
      this.variantFlags = flags * 1523911999;
      this.setComposition(kitIds, equipmentIds, colors, gender, npcId, -648118382);
   }

   /**
    * Writes the same 13-byte layout as writeAppearance: gender, the seven body-part kits (empty as
    * -1) and the five color indexes.
    */
   public void writeAppearance2(Buffer buffer) {
      int slot;
      int kitValue;
      buffer.writeByte(191395647 * this.gender, 862351176);

      for(slot = 0; slot < 7; ++slot) {
         kitValue = this.equipmentIds[bodySlotMap[slot]];
         if(0 == kitValue) {
            buffer.writeByte(-1, 922197424);
         } else {
            buffer.writeByte(kitValue - 256, -432348370);
         }
      }

      for(slot = 0; slot < 5; ++slot) {
         buffer.writeByte(this.colors[slot], 753753083);
      }

   }

   /**
    * Moves a body part to the next or previous selectable kit of the same part and gender,
    * wrapping around the kit list, then rehashes. An empty slot (0) is left as it is, so a part
    * without a kit cannot be cycled here. Example: gender 1 and part 3 holding kit 20 (value 276),
    * stepping forward, try kits 21, 22 and onward until one has bodyPart 10.
    */
   public void cycleKit(int bodyPart, boolean forward) {
      int slot = this.equipmentIds[bodySlotMap[bodyPart]];
      if(0 != slot) {
         slot -= 256;

         KitDefinition kitDefinition;
         do {
            if (!forward) {
               --slot;
               if (slot < 0) {
                  slot = 1686082389 * KitDefinition.count - 1;
               }
            } else {
               ++slot;
               if (slot >= KitDefinition.count * 1686082389) {
                  slot = 0;
               }
            }

            // Null definitions, non-selectable kits and kits for another part or gender are passed
            // over. A search that finds nothing else comes back round to the starting kit when
            // that kit itself matches.
            kitDefinition = SlotType.loadKitDefinition(slot, (byte)1);
         } while(null == kitDefinition || kitDefinition.nonSelectable || bodyPart + (this.gender * 191395647 == 1?7:0) != kitDefinition.bodyPart * 1641081263);

         // Stored with the 256 kit base, so getKitId, the writers and the model builders read it
         // as a kit.
         this.equipmentIds[bodySlotMap[bodyPart]] = 256 + slot;
         this.computeHash((byte)60);
      }
   }

   /**
    * Does what setComposition does without the check guard or the error wrapping: fills null
    * arrays with defaults, stores them by reference and rehashes. Overrides and flags keep their
    * current values.
    */
   public void setCompositionBasic(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int npcId) {
      if(null == kitIds) {
         kitIds = this.buildKitIds(gender, 1613045582);
      }

      if(equipmentIds == null) {
         equipmentIds = this.buildKitIds(gender, 662078707);
      }

      this.kitIds = kitIds;
      this.equipmentIds = equipmentIds;
      this.colors = colors;
      this.gender = gender * -1913194305;
      this.transformedNpcId = npcId * -571369101;
      this.computeHash((byte)40);
   }

   /**
    * Follows the same steps as setCompositionBasic: default kits for null arrays, arrays stored by
    * reference, then a rehash.
    */
   public void setCompositionAlt(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int npcId) {
      if(null == kitIds) {
         kitIds = this.buildKitIds(gender, 815750023);
      }

      if(equipmentIds == null) {
         equipmentIds = this.buildKitIds(gender, -2118149629);
      }

      this.kitIds = kitIds;
      this.equipmentIds = equipmentIds;
      this.colors = colors;
      this.gender = gender * -1913194305;
      this.transformedNpcId = npcId * -571369101;
      this.computeHash((byte)-13);
   }

   /**
    * Runs the same default-kit search as buildKitIds without the check argument. The gender
    * argument chooses the bodyPart offset, 7 for gender 1 and 0 otherwise.
    */
   int[] buildMaleKitIds(int gender) {
      int[] kitIds = new int[12];

      label34:
      for(int slotIndex = 0; slotIndex < 7; ++slotIndex) {
         for (int kitIndex = 0; kitIndex < KitDefinition.count * 1686082389; ++kitIndex) {
            KitDefinition kitDefinition = SlotType.loadKitDefinition(kitIndex, (byte)1);
            if (kitDefinition != null && !kitDefinition.nonSelectable && 1641081263 * kitDefinition.bodyPart == slotIndex + (gender == 1 ? 7 : 0)) {
               kitIds[bodySlotMap[slotIndex]] = kitIndex + 256;
               continue label34;
            }
         }
      }

      return kitIds;
   }

   /**
    * Runs the same default-kit search as buildKitIds: the first selectable kit for each body part,
    * stored as 256 plus its index, with unmatched slots left at 0.
    */
   int[] buildKitIdsAlt(int gender) {
      int[] kitIds = new int[12];

      label34:
      for(int slotIndex = 0; slotIndex < 7; ++slotIndex) {
         for (int kitIndex = 0; kitIndex < KitDefinition.count * 1686082389; ++kitIndex) {
            KitDefinition kitDefinition = SlotType.loadKitDefinition(kitIndex, (byte)1);
            if (kitDefinition != null && !kitDefinition.nonSelectable && 1641081263 * kitDefinition.bodyPart == slotIndex + (gender == 1 ? 7 : 0)) {
               kitIds[bodySlotMap[slotIndex]] = kitIndex + 256;
               continue label34;
            }
         }
      }

      return kitIds;
   }

   /**
    * Runs the same default-kit search as buildKitIds; the gender argument selects the offset 7 or
    * 0 for the bodyPart match.
    */
   int[] buildKitIdsChecked(int gender) {
      int[] kitIds = new int[12];

      label34:
      for(int slotIndex = 0; slotIndex < 7; ++slotIndex) {
         for (int kitIndex = 0; kitIndex < KitDefinition.count * 1686082389; ++kitIndex) {
            KitDefinition kitDefinition = SlotType.loadKitDefinition(kitIndex, (byte)1);
            if(kitDefinition != null && !kitDefinition.nonSelectable && 1641081263 * kitDefinition.bodyPart == slotIndex + (gender == 1 ? 7 : 0)) {
               kitIds[bodySlotMap[slotIndex]] = kitIndex + 256;
               continue label34;
            }
         }
      }

      return kitIds;
   }

   /**
    * Steps a body part's kit the same way cycleKit does, skipping unusable kits and leaving an
    * empty slot unchanged, then rehashes.
    */
   public void cycleKitOption(int bodyPart, boolean forward) {
      int slot = this.equipmentIds[bodySlotMap[bodyPart]];
      if(0 != slot) {
         slot -= 256;

         KitDefinition kitDefinition;
         do {
            if (!forward) {
               --slot;
               if (slot < 0) {
                  slot = KitDefinition.count * 1686082389 - 1;
               }
            } else {
               ++slot;
               if (slot >= KitDefinition.count * 1686082389) {
                  slot = 0;
               }
            }

            kitDefinition = SlotType.loadKitDefinition(slot, (byte)1);
         } while(null == kitDefinition || kitDefinition.nonSelectable || bodyPart + (191395647 * this.gender == 1?7:0) != 1641081263 * kitDefinition.bodyPart);

         this.equipmentIds[bodySlotMap[bodyPart]] = 256 + slot;
         this.computeHash((byte)35);
      }
   }

   /**
    * Does what getCacheId does without the check requirement: it returns the stored id for a known
    * key and otherwise hands out the next counter value.
    */
   public int getCacheKey() {
      long key = this.hash * -8882540548903026967L;
      if(-1 != this.transformedNpcId * -461294661) {
         key = 0xFFFFFFFFFFFF0000L | (long)(this.transformedNpcId * -461294661);
      }

      Integer id = (Integer)hashCache.get(Long.valueOf(key), -815300556);
      if(null == id) {
         id = Integer.valueOf((hashCounter += 1452229773) * 1229069893 - 1);
         hashCache.put(key, id, -2116060906);
         hashCounter = hashCounter * 1229069893 % '\uffff' * 1452229773;
         return id.intValue();
      } else {
         return id.intValue();
      }
   }

   /**
    * Steps the kit of a body part exactly as cycleKit does; the colors are not touched.
    */
   public void cycleColorSlot(int bodyPart, boolean forward) {
      int slot = this.equipmentIds[bodySlotMap[bodyPart]];
      if(0 != slot) {
         slot -= 256;

         KitDefinition kitDefinition;
         do {
            if (!forward) {
               --slot;
               if (slot < 0) {
                  slot = 1686082389 * KitDefinition.count - 1;
               }
            } else {
               ++slot;
               if (slot >= KitDefinition.count * 1686082389) {
                  slot = 0;
               }
            }

            kitDefinition = SlotType.loadKitDefinition(slot, (byte)1);
         } while(null == kitDefinition || kitDefinition.nonSelectable || bodyPart + (this.gender * 191395647 == 1?7:0) != kitDefinition.bodyPart * 1641081263);

         this.equipmentIds[bodySlotMap[bodyPart]] = 256 + slot;
         this.computeHash((byte) -105);
      }
   }

   /**
    * Steps a color value the same way cycleSlot does, including the 0..7 limit for index 4, then
    * rehashes.
    */
   public void cycleSlotIndex(int index, boolean forward) {
      int value = this.colors[index];
      boolean valid;
      if (!forward) {
         do {
            --value;
            if (value < 0) {
               value = Clock2.recolorOptions[index].length - 1;
            }

            if (index == 4 && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      } else {
         do {
            ++value;
            if (value >= Clock2.recolorOptions[index].length) {
               value = 0;
            }

            if (4 == index && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      }

      this.colors[index] = value;
      this.computeHash((byte)-17);
   }

   /**
    * Does what getModel does without the check guards or error wrapping. Here the slot-override
    * branch is entered only when at least one of the two overrides is set.
    */
   public Model getModelFull(EntityInfo primary, int primaryFrame, EntityInfo secondary, int secondaryFrame) {
      if(-1 != this.transformedNpcId * -461294661) {
         return NpcDefinition.load(this.transformedNpcId * -461294661).getModel(primary, primaryFrame, secondary, secondaryFrame, null, 1863594041);
      }

      long key = this.hash * -8882540548903026967L;
      int[] slots = this.equipmentIds;
      if(null != primary && (-790885573 * primary.slot5Override >= 0 || primary.slot3Override * -571050705 >= 0)) {
         slots = new int[12];

         for (int slot = 0; slot < 12; ++slot) {
            slots[slot] = this.equipmentIds[slot];
         }

         if (primary.slot5Override * -790885573 >= 0) {
            key += (long) (-790885573 * primary.slot5Override - this.equipmentIds[5] << 40);
            slots[5] = -790885573 * primary.slot5Override;
         }

         if (-571050705 * primary.slot3Override >= 0) {
            key += (long) (-571050705 * primary.slot3Override - this.equipmentIds[3] << 48);
            slots[3] = primary.slot3Override * -571050705;
         }
      }

      // Same readiness rule as getModel: nothing is built until every kit and item part reports
      // its model ready.
      Model model = (Model)modelCache.get(key);
      if(null == model) {
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int value = slots[slot];
            if(value >= 256 && value < 512 && !SlotType.loadKitDefinition(value - 256, (byte) 1).isModelReady((byte) 39)) {
               notReady = true;
            }

            if(value >= 512 && !Placement.load(value - 512, -1218756149).isModelReady(this.gender * 191395647, (byte) 14)) {
               notReady = true;
            }
         }

         // While parts load, the model last built by this instance is shown; with none cached,
         // null tells the caller to ask again later.
         if (notReady) {
            if (-1L != -5539411647284932357L * this.cachedHash) {
               model = (Model) modelCache.get(this.cachedHash * -5539411647284932357L);
            }

            if (null == model) {
               return null;
            }
         }

         if (model == null) {
            ModelData[] parts = new ModelData[12];
            int count = 0;

            for (int slot = 0; slot < 12; ++slot) {
               int value = slots[slot];
               if (value >= 256 && value < 512) {
                  ModelData part = SlotType.loadKitDefinition(value - 256, (byte) 1).getModelData(-745891365);
                  if (null != part) {
                     parts[count++] = part;
                  }
               }

               if (value >= 512) {
                  Component2 item = Placement.load(value - 512, -1218756149);
                  ModelData part = item.getModelData(this.gender * 191395647, -457229043);
                  if (null != part) {
                     if (null != this.colorTextureOverrides) {
                        VolumeConfig override = this.colorTextureOverrides[slot];
                        if (override != null) {
                           // An item's colors or textures are replaced only when the override
                           // array matches the length of the item's own source list.
                           if (null != override.colors && null != item.recolorTo && item.recolorFrom.length == override.colors.length) {
                              for (int index = 0; index < item.recolorTo.length; ++index) {
                                 part.recolor(item.recolorFrom[index], override.colors[index]);
                              }
                           }

                           if (null != override.textures && null != item.retextureTo && override.textures.length == item.retextureFrom.length) {
                              for (int index = 0; index < item.retextureTo.length; ++index) {
                                 part.retexture(item.retextureFrom[index], override.textures[index]);
                              }
                           }
                        }
                     }

                     parts[count++] = part;
                  }
               }
            }

            ModelData merged = new ModelData(parts, count);

            for (int index = 0; index < 5; ++index) {
               if (this.colors[index] < Clock2.recolorOptions[index].length) {
                  merged.recolor(ConditionNode.recolorSources[index], Clock2.recolorOptions[index][this.colors[index]]);
               }

               if (this.colors[index] < RegionType.playerShadeColors[index].length) {
                  merged.recolor(ClientConstants.recolorSources[index], RegionType.playerShadeColors[index][this.colors[index]]);
               }
            }

            model = merged.toModel(64, 850, -30, -50, -30);
            modelCache.put(model, key);
            // Remembers this key as the fallback for the next build that must wait on loading
            // parts.
            this.cachedHash = key * 7985629450348263987L;
         }
      }

      Model result;
      // With no animation a copy is returned; with two the blend; otherwise the single animation
      // given poses the model.
      if (null == primary && secondary == null) {
         result = model.copy(true);
      } else if (primary != null && secondary != null) {
         result = primary.animateBlended(model, primaryFrame, secondary, secondaryFrame, 1377763165);
      } else if (null != primary) {
         result = primary.animate(model, primaryFrame, -176064115);
      } else {
         result = secondary.animate(model, secondaryFrame, -210977353);
      }

      return result;
   }

   /**
    * Does what cycleSlot does behind guards. Only a check above 181677601 lets it finish; at or
    * below that, it returns or throws before colors is changed.
    */
   public void cycleSlotChecked(int index, boolean forward, int check) {
      try {
         int value = this.colors[index];
         boolean valid;
         if(!forward) {
            if (check <= 181677601) {
               throw new IllegalStateException();
            }

            do {
               --value;
               if (value < 0) {
                  if (check <= 181677601) {
                     return;
                  }

                  value = Clock2.recolorOptions[index].length - 1;
               }

               if (index == 4) {
                  if (check <= 181677601) {
                     return;
                  }

                  if (value >= 8) {
                     if (check <= 181677601) {
                        throw new IllegalStateException();
                     }

                     valid = false;
                     continue;
                  }
               }

               valid = true;
            } while(!valid);

            if (check <= 181677601) {
               throw new IllegalStateException();
            }
         } else {
            do {
               ++value;
               if (value >= Clock2.recolorOptions[index].length) {
                  value = 0;
               }

               if (4 == index) {
                  if (check <= 181677601) {
                     throw new IllegalStateException();
                  }

                  if (value >= 8) {
                     if (check <= 181677601) {
                        throw new IllegalStateException();
                     }

                     valid = false;
                     continue;
                  }
               }

               valid = true;
            } while(!valid);

            if (check <= 181677601) {
               throw new IllegalStateException();
            }
         }

         this.colors[index] = value;
         this.computeHash((byte)-32);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.as(" + ')');
      }
   }

   /**
    * Steps colors[index] the same way cycleSlot does, wrapping over the option table and, for
    * index 4, skipping values of 8 and above, then rehashes.
    */
   public void cycleKitSimple(int index, boolean forward) {
      int value = this.colors[index];
      boolean valid;
      if (!forward) {
         do {
            --value;
            if (value < 0) {
               value = Clock2.recolorOptions[index].length - 1;
            }

            if (index == 4 && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      } else {
         do {
            ++value;
            if (value >= Clock2.recolorOptions[index].length) {
               value = 0;
            }

            if (4 == index && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      }

      this.colors[index] = value;
      this.computeHash((byte)33);
   }

   /**
    * Works like setGender: an unchanged gender returns, and a new one rebuilds default kits,
    * keeping colors and clearing items and any NPC transform.
    */
   public void setGenderChecked(int gender) {
      if(191395647 * this.gender == gender) {
         return;
      } else {
         this.setComposition((int[])null, (int[])null, this.colors, gender, -1, -711325978);
      }
   }

   /**
    * Works like setGender: an unchanged gender is a no-op, and a change resets slots to the new
    * gender's defaults through setComposition.
    */
   public void setGenderLoose(int gender) {
      if(this.gender * 191395647 == gender) {
         return;
      } else {
         this.setComposition((int[])null, (int[])null, this.colors, gender, -1, 2007904940);
      }
   }

   /**
    * Feeds the current state back through setComposition to rehash after direct edits to the
    * arrays.
    */
   void reapply() {
      this.setComposition(this.kitIds, this.equipmentIds, this.colors, gender * 191395647, this.transformedNpcId * -461294661, 1125481431);
   }


   /**
    * Leaves every array null, so a setComposition variant must run before hashing, model building
    * or writing, all of which index those arrays.
    */
   public PlayerComposition() {
      this.gender = 0;
      this.useOverrides = false;
   }

   /**
    * Runs the same default-kit search as buildKitIds: one default kit per body part, chosen by the
    * gender offset, or 0 when none matches.
    */
   int[] buildKitIdsFor(int gender) {
      int[] kitIds = new int[12];

      label34:
      for(int slotIndex = 0; slotIndex < 7; ++slotIndex) {
         for (int kitIndex = 0; kitIndex < KitDefinition.count * 1686082389; ++kitIndex) {
            KitDefinition kitDefinition = SlotType.loadKitDefinition(kitIndex, (byte)1);
            if(kitDefinition != null && !kitDefinition.nonSelectable && 1641081263 * kitDefinition.bodyPart == slotIndex + (gender == 1 ? 7 : 0)) {
               kitIds[bodySlotMap[slotIndex]] = kitIndex + 256;
               continue label34;
            }
         }
      }

      return kitIds;
   }

   /**
    * Does what getModelFull does: slot overrides from the primary animation, a cached or freshly
    * built model, and then a copy or posed result.
    */
   public Model getModelWithTransforms(EntityInfo primary, int primaryFrame, EntityInfo secondary, int secondaryFrame) {
      if(-1 != this.transformedNpcId * -461294661) {
         return NpcDefinition.load(this.transformedNpcId * -461294661).getModel(primary, primaryFrame, secondary, secondaryFrame, null, 1109346788);
      }

      long key = this.hash * -8882540548903026967L;
      int[] slots = this.equipmentIds;
      if(null != primary && (-790885573 * primary.slot5Override >= 0 || primary.slot3Override * -571050705 >= 0)) {
         slots = new int[12];

         for (int slot = 0; slot < 12; ++slot) {
            slots[slot] = this.equipmentIds[slot];
         }

         if (primary.slot5Override * -790885573 >= 0) {
            key += (long) (-790885573 * primary.slot5Override - this.equipmentIds[5] << 40);
            slots[5] = -790885573 * primary.slot5Override;
         }

         if (-571050705 * primary.slot3Override >= 0) {
            key += (long) (-571050705 * primary.slot3Override - this.equipmentIds[3] << 48);
            slots[3] = primary.slot3Override * -571050705;
         }
      }

      // A miss leads to the readiness check, then to the cached fallback or a fresh build stored
      // under this key.
      Model model = (Model)modelCache.get(key);
      if(null == model) {
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int value = slots[slot];
            if(value >= 256 && value < 512 && !SlotType.loadKitDefinition(value - 256, (byte) 1).isModelReady((byte) 39)) {
               notReady = true;
            }

            if(value >= 512 && !Placement.load(value - 512, -1218756149).isModelReady(this.gender * 191395647, (byte) 14)) {
               notReady = true;
            }
         }

         if (notReady) {
            if (-1L != -5539411647284932357L * this.cachedHash) {
               model = (Model) modelCache.get(this.cachedHash * -5539411647284932357L);
            }

            if (null == model) {
               return null;
            }
         }

         if (model == null) {
            ModelData[] parts = new ModelData[12];
            int count = 0;

            for (int slot = 0; slot < 12; ++slot) {
               int value = slots[slot];
               if (value >= 256 && value < 512) {
                  ModelData part = SlotType.loadKitDefinition(value - 256, (byte) 1).getModelData(-2082359821);
                  if (null != part) {
                     parts[count++] = part;
                  }
               }

               if (value >= 512) {
                  Component2 item = Placement.load(value - 512, -1218756149);
                  ModelData part = item.getModelData(this.gender * 191395647, 357282009);
                  if (null != part) {
                     if (null != this.colorTextureOverrides) {
                        VolumeConfig override = this.colorTextureOverrides[slot];
                        if (override != null) {
                           if (null != override.colors && null != item.recolorTo && item.recolorFrom.length == override.colors.length) {
                              for (int index = 0; index < item.recolorTo.length; ++index) {
                                 part.recolor(item.recolorFrom[index], override.colors[index]);
                              }
                           }

                           if (null != override.textures && null != item.retextureTo && override.textures.length == item.retextureFrom.length) {
                              for (int index = 0; index < item.retextureTo.length; ++index) {
                                 part.retexture(item.retextureFrom[index], override.textures[index]);
                              }
                           }
                        }
                     }

                     parts[count++] = part;
                  }
               }
            }

            ModelData merged = new ModelData(parts, count);

            for (int index = 0; index < 5; ++index) {
               if (this.colors[index] < Clock2.recolorOptions[index].length) {
                  merged.recolor(ConditionNode.recolorSources[index], Clock2.recolorOptions[index][this.colors[index]]);
               }

               if (this.colors[index] < RegionType.playerShadeColors[index].length) {
                  merged.recolor(ClientConstants.recolorSources[index], RegionType.playerShadeColors[index][this.colors[index]]);
               }
            }

            model = merged.toModel(64, 850, -30, -50, -30);
            modelCache.put(model, key);
            this.cachedHash = key * 7985629450348263987L;
         }
      }

      Model result;
      if (null == primary && secondary == null) {
         result = model.copy(true);
      } else if (primary != null && secondary != null) {
         result = primary.animateBlended(model, primaryFrame, secondary, secondaryFrame, 1182714502);
      } else if (null != primary) {
         result = primary.animate(model, primaryFrame, -760285586);
      } else {
         result = secondary.animate(model, secondaryFrame, -1351386095);
      }

      return result;
   }

   /**
    * Stores the overrides and flags before setComposition, so the rehash at its end already sees
    * useOverrides.
    */
   public void setCompositionFull(int[] kitIds, int[] equipmentIds, VolumeConfig[] colorTextureOverrides, boolean useOverrides, int[] colors, int gender, int npcId, int flags) {
      this.colorTextureOverrides = colorTextureOverrides;
      this.useOverrides = useOverrides;
      this.variantFlags = flags * 1523911999;
      this.setComposition(kitIds, equipmentIds, colors, gender, npcId, 1952101001);
   }

   /**
    * Builds the same head-only data as buildMergedModel without the check guards. It returns null
    * while any head part is loading and applies the five body colors after combining the parts.
    */
   ModelData buildModel() {
      if(-1 != -461294661 * this.transformedNpcId) {
         return NpcDefinition.load(-461294661 * this.transformedNpcId).getHeadModelData(null, -265413147);
      } else {
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int value = this.equipmentIds[slot];
            if(value >= 256 && value < 512 && !SlotType.loadKitDefinition(value - 256, (byte) 1).isHeadReady(-1985626225)) {
               notReady = true;
            }

            if(value >= 512 && !Placement.load(value - 512, -1218756149).isHeadReady(this.gender * 191395647, -1820118028)) {
               notReady = true;
            }
         }

         // Nothing partial is returned while parts load; the caller gets null and has to retry.
         if (notReady) {
            return null;
         } else {
            ModelData[] parts = new ModelData[12];
            int count = 0;

            ModelData part;
            for(int slot = 0; slot < 12; ++slot) {
               int value = this.equipmentIds[slot];
               if(value >= 256 && value < 512) {
                  part = SlotType.loadKitDefinition(value - 256, (byte) 1).getHeadModelData((byte) -21);
                  if (part != null) {
                     parts[count++] = part;
                  }
               }

               if(value >= 512) {
                  part = Placement.load(value - 512, -1218756149).getHeadModelData(this.gender * 191395647, 1792569895);
                  if(null != part) {
                     parts[count++] = part;
                  }
               }
            }

            ModelData merged = new ModelData(parts, count);

            for(int index = 0; index < 5; ++index) {
               if(this.colors[index] < Clock2.recolorOptions[index].length) {
                  merged.recolor(ConditionNode.recolorSources[index], Clock2.recolorOptions[index][this.colors[index]]);
               }

               if(this.colors[index] < RegionType.playerShadeColors[index].length) {
                  merged.recolor(ClientConstants.recolorSources[index], RegionType.playerShadeColors[index][this.colors[index]]);
               }
            }

            return merged;
         }
      }
   }

   /**
    * Builds the same head-only data as buildModel: NPC head data for a transform, otherwise the
    * ready kit and item head parts combined and recolored.
    */
   ModelData buildModelOffset() {
      if(-1 != -461294661 * this.transformedNpcId) {
         return NpcDefinition.load(-461294661 * this.transformedNpcId).getHeadModelData(null, -1831635668);
      } else {
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int value = this.equipmentIds[slot];
            if (value >= 256 && value < 512 && !SlotType.loadKitDefinition(value - 256, (byte) 1).isHeadReady(-1792552698)) {
               notReady = true;
            }

            if (value >= 512 && !Placement.load(value - 512, -1218756149).isHeadReady(this.gender * 191395647, -1820118028)) {
               notReady = true;
            }
         }

         if (notReady) {
            return null;
         } else {
            ModelData[] parts = new ModelData[12];
            int count = 0;

            ModelData part;
            for(int slot = 0; slot < 12; ++slot) {
               int value = this.equipmentIds[slot];
               if(value >= 256 && value < 512) {
                  part = SlotType.loadKitDefinition(value - 256, (byte) 1).getHeadModelData((byte) -11);
                  if (part != null) {
                     parts[count++] = part;
                  }
               }

               if(value >= 512) {
                  part = Placement.load(value - 512, -1218756149).getHeadModelData(this.gender * 191395647, 1868436365);
                  if(null != part) {
                     parts[count++] = part;
                  }
               }
            }

            ModelData merged = new ModelData(parts, count);

            for(int index = 0; index < 5; ++index) {
               if(this.colors[index] < Clock2.recolorOptions[index].length) {
                  merged.recolor(ConditionNode.recolorSources[index], Clock2.recolorOptions[index][this.colors[index]]);
               }

               if(this.colors[index] < RegionType.playerShadeColors[index].length) {
                  merged.recolor(ClientConstants.recolorSources[index], RegionType.playerShadeColors[index][this.colors[index]]);
               }
            }

            return merged;
         }
      }
   }

   /**
    * Builds the same head-only data as buildModel, with null while any kit or item head part is
    * not yet ready.
    */
   ModelData buildModelNoTransform() {
      if(-1 != -461294661 * this.transformedNpcId) {
         return NpcDefinition.load(-461294661 * this.transformedNpcId).getHeadModelData(null, 1834879696);
      } else {
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int value = this.equipmentIds[slot];
            if(value >= 256 && value < 512 && !SlotType.loadKitDefinition(value - 256, (byte) 1).isHeadReady(-1681106756)) {
               notReady = true;
            }

            if(value >= 512 && !Placement.load(value - 512, -1218756149).isHeadReady(this.gender * 191395647, -1820118028)) {
               notReady = true;
            }
         }

         if (notReady) {
            return null;
         } else {
            ModelData[] parts = new ModelData[12];
            int count = 0;

            ModelData part;
            for(int slot = 0; slot < 12; ++slot) {
               int value = this.equipmentIds[slot];
               if(value >= 256 && value < 512) {
                  part = SlotType.loadKitDefinition(value - 256, (byte) 1).getHeadModelData((byte) 6);
                  if (part != null) {
                     parts[count++] = part;
                  }
               }

               if(value >= 512) {
                  part = Placement.load(value - 512, -1218756149).getHeadModelData(this.gender * 191395647, 1532916331);
                  if(null != part) {
                     parts[count++] = part;
                  }
               }
            }

            ModelData merged = new ModelData(parts, count);

            for(int index = 0; index < 5; ++index) {
               if(this.colors[index] < Clock2.recolorOptions[index].length) {
                  merged.recolor(ConditionNode.recolorSources[index], Clock2.recolorOptions[index][this.colors[index]]);
               }

               if(this.colors[index] < RegionType.playerShadeColors[index].length) {
                  merged.recolor(ClientConstants.recolorSources[index], RegionType.playerShadeColors[index][this.colors[index]]);
               }
            }

            return merged;
         }
      }
   }

   /**
    * Steps colors[index] the same way cycleSlot does, with wrap-around and the 0..7 limit for
    * index 4, then rehashes.
    */
   public void cycleKitOption2(int index, boolean forward) {
      int value = this.colors[index];
      boolean valid;
      if (!forward) {
         do {
            --value;
            if (value < 0) {
               value = Clock2.recolorOptions[index].length - 1;
            }

            if (index == 4 && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      } else {
         do {
            ++value;
            if (value >= Clock2.recolorOptions[index].length) {
               value = 0;
            }

            if (4 == index && value >= 8) {
               valid = false;
            } else {
               valid = true;
            }
         } while(!valid);
      }

      this.colors[index] = value;
      this.computeHash((byte) -15);
   }

   /**
    * Does what getCacheKey does: an NPC transform gets its own key, a known key returns its id,
    * and a new one takes the next counter value modulo 65535.
    */
   public int getCacheKeyAlt() {
      long key = this.hash * -8882540548903026967L;
      if(-1 != this.transformedNpcId * -461294661) {
         key = 0xFFFFFFFFFFFF0000L | (long)(this.transformedNpcId * -461294661);
      }

      Integer id = (Integer)hashCache.get(Long.valueOf(key), -1826769600);
      if(null == id) {
         id = Integer.valueOf((hashCounter += 1452229773) * 1229069893 - 1);
         hashCache.put(key, id, 67064677);
         hashCounter = hashCounter * 1229069893 % '\uffff' * 1452229773;
         return id.intValue();
      } else {
         return id.intValue();
      }
   }

   /**
    * Feeds the current arrays back through setComposition so the hash and cache follow any direct
    * edits.
    */
   void reapplyComposition() {
      this.setComposition(this.kitIds, this.equipmentIds, this.colors, gender * 191395647, this.transformedNpcId * -461294661, -1507731421);
   }

   /**
    * Runs the same kit search as cycleKit behind check guards: a check of -674393689 returns or
    * throws before any change. An empty slot returns without change, and a matching kit is stored
    * and rehashed before the method returns from inside the loop.
    */
   public void cycleKitToMatch(int bodyPart, boolean forward, int check) {
      try {
         int slot = this.equipmentIds[bodySlotMap[bodyPart]];
         if(0 == slot) {
            if (check == -674393689) {
               throw new IllegalStateException();
            }

            return;
         }

         slot -= 256;

         KitDefinition kitDefinition;
         do {
            if (!forward) {
               if (check == -674393689) {
                  throw new IllegalStateException();
               }

               --slot;
               if (slot < 0) {
                  if (check == -674393689) {
                     return;
                  }

                  slot = 1686082389 * KitDefinition.count - 1;
               }
            } else {
               ++slot;
               if (slot >= KitDefinition.count * 1686082389) {
                  if (check == -674393689) {
                     throw new IllegalStateException();
                  }

                  slot = 0;
               }
            }

            kitDefinition = SlotType.loadKitDefinition(slot, (byte)1);
            if (null != kitDefinition) {
               if (check == -674393689) {
                  return;
               }

               if (!kitDefinition.nonSelectable) {
                  if (check == -674393689) {
                     throw new IllegalStateException();
                  }

                  int offset;
                  if (this.gender * 191395647 == 1) {
                     if (check == -674393689) {
                        throw new IllegalStateException();
                     }

                     offset = 7;
                  } else {
                     offset = 0;
                  }

                  if (bodyPart + offset == kitDefinition.bodyPart * 1641081263) {
                     if (check == -674393689) {
                        throw new IllegalStateException();
                     }

                     this.equipmentIds[bodySlotMap[bodyPart]] = 256 + slot;
                     this.computeHash((byte)33);
                     return;
                  }
               }
            }
         } while(true);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.am(" + ')');
      }
   }


	/**
	 * Gender 1 is the same value that selects the kit offset of 7 in the kit searches.
	 */
	@Override
	public boolean isFemale()
	{
		return this.getGender() == 1;
	}

	/**
	 * Returns the item id for a slot value of 512 or above, and -1 for kits and empty slots. The
	 * type's index selects one of the twelve slots; for example, 600 gives item 88.
	 */
	@Override
	public int getEquipmentId(KitType type)
	{
		int i = this.getEquipmentIds()[type.getIndex()];
		if (i < 512)
		{
			return -1;
		}
		return i - 512;
	}

	/**
	 * Returns the kit index for a value from 256 to 511 and -1 otherwise; for example, 300 gives
	 * kit 44.
	 */
	@Override
	public int getKitId(KitType type)
	{
		int i = this.getEquipmentIds()[type.getIndex()];
		if (i >= 256 && i < 512)
		{
			return i - 256;
		}
		return -1;
	}

	/**
	 * Returns the live array; edits made through it reach the models only after setHash or another
	 * rehash.
	 */
	@Override
	public int[] getEquipmentIds()
	{
		return equipmentIds;
	}

	/**
	 * Returns the live color array; changing it needs a rehash before the new colors appear on the
	 * model.
	 */
	@Override
	public int[] getColors()
	{
		return colors;
	}

	@Override
	public int getGender() {
		return gender * 191395647;
	}

	/**
	 * Does not rehash, because the model, head and cache-id methods all test this id before they
	 * use the hash.
	 */
	public void setTransformedNpcId(int transformedNpcId) {
		this.transformedNpcId = transformedNpcId * -571369101;
	}

	@Override
	public long getHash() {
		return hash * -8882540548903026967L;
	}

	/**
	 * Returns the stored override array as the interface type, or null when no overrides were set.
	 */
	@Override
	public RSPlayerCompositionColorTextureOverride[] getColorTextureOverrides() {
		return colorTextureOverrides;
	}

	/**
	 * Recomputes the hash from the current arrays and evicts the stale cached model, which is
	 * needed after edits made through getEquipmentIds or getColors.
	 */
	@Override
	public void setHash() {
		computeHash((byte) -11);
	}
}
