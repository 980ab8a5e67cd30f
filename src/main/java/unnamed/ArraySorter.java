/*
 * Sorts a String key array in place while moving a parallel short or int array in step, so each
 * value stays beside its key, and separately adds visible npcs of one draw priority to the world
 * scene. Every sort variant uses the same partition step: take the middle key as pivot, park it at
 * high, sweep low..high-1 moving smaller keys into a growing left block that ends at store, then
 * drop the pivot at store. The short variants recurse through quickSortShorts. The int variants
 * hand both sides to Actor2.sortKeysInts. The entry points pass 0..keys.length-1, so an empty or
 * one-element array is left untouched.
 */
package unnamed;

public class ArraySorter {

   public static final int SORT_CUTOFF = 4;

   /**
    * Partitions keys[low..high] around the middle key and repeats every swap in values. It then
    * passes the left part low..store-1 and the right part store+1..high to Actor2.sortKeysInts,
    * together with the byte constants. A range with low >= high is left as it is. Both arrays need
    * valid indices up to high, or an ArrayIndexOutOfBoundsException results.
    */
   public static void quickSortKeysInts(String[] keys, int[] values, int low, int high) {
      if(low < high) {
         // With low=0 and high=2 the pivot is index 1. Swapping it to high keeps it out of the
         // sweep, which only runs up to high-1.
         int mid = (high + low) / 2;
         // store is the first slot of the right block: every element before it has been judged to
         // belong left of the pivot.
         int store = low;
         String pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         // A null pivot moves every key left, so it ends up at high. With a non-null pivot, null
         // keys never move left, so they stay right of the pivot.
         for(int i = low; i < high; ++i) {
            // (i & 1) alternates whether keys equal to the pivot move left, splitting runs of equal keys
            if(null == pivot || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;

               int tmpValue = values[i];
               values[i] = values[store];
               // values[store++] swaps the value and advances store in one step. The key swap
               // above must use the same store, before it grows.
               values[store++] = tmpValue;
            }
         }

         // Moves the first right-block element to high and puts the pivot at store, its final slot
         // in this range. Example: keys c,a,b with low 0 and high 2 become c,b,a after parking the
         // pivot a. Neither c nor b is smaller, so store stays 0, and the result is a,b,c.
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         // The pivot at store is left out of both ranges, so each call works on a range at least
         // one shorter.
         Actor2.sortKeysInts(keys, values, low, store - 1, (byte)105);
         Actor2.sortKeysInts(keys, values, store + 1, high, (byte)-68);
      }
   }

   /**
    * Package-private constructor that always throws Error, so no instance can be built; every
    * member is static.
    */
   ArraySorter() throws Throwable {
      throw new Error();
   }

   /**
    * Sorts the whole keys array with shorts moved in step; shorts must be at least keys.length
    * long. The B to E variants have the same body.
    */
   public static void sortByShortValues(String[] keys, short[] shorts) {
      quickSortShorts(keys, shorts, 0, keys.length - 1);
   }

   public static void sortByShortValuesB(String[] keys, short[] shorts) {
      quickSortShorts(keys, shorts, 0, keys.length - 1);
   }

   public static void sortByShortValuesC(String[] keys, short[] shorts) {
      quickSortShorts(keys, shorts, 0, keys.length - 1);
   }

   public static void sortByShortValuesD(String[] keys, short[] shorts) {
      quickSortShorts(keys, shorts, 0, keys.length - 1);
   }

   /**
    * Same partition as quickSortKeysInts, over short values, but it recurses into itself. After it
    * returns, keys[low..high] is in ascending compareTo order with nulls at the high end, and each
    * short is still beside its original key.
    */
   static void quickSortShorts(String[] keys, short[] shorts, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[high];
         shorts[high] = pivotShort;

         for(int i = low; i < high; ++i) {
            // Example of the alternation: a key equal to the pivot gives compareTo 0. It stays
            // right at i=4, because 0 < 0 fails, and moves left at i=5, because 0 < 1 holds.
            if(pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;

               short tmpShort = shorts[i];
               shorts[i] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         shorts[high] = shorts[store];
         shorts[store] = pivotShort;
         // The pivot's slot store is final, so both recursive ranges exclude it.
         quickSortShorts(keys, shorts, low, store - 1);
         quickSortShorts(keys, shorts, 1 + store, high);
      }
   }

   /**
    * Body identical to quickSortShorts; its recursive calls go to quickSortShorts, not to this
    * method.
    */
   static void quickSortShortsAlt(String[] keys, short[] shorts, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[high];
         shorts[high] = pivotShort;

         for(int i = low; i < high; ++i) {
            if(pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;

               short tmpShort = shorts[i];
               shorts[i] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         shorts[high] = shorts[store];
         shorts[store] = pivotShort;
         quickSortShorts(keys, shorts, low, store - 1);
         quickSortShorts(keys, shorts, 1 + store, high);
      }
   }

   /**
    * Body identical to quickSortShorts, and it also recurses through quickSortShorts.
    */
   static void quickSortShortsCopy(String[] keys, short[] shorts, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[high];
         shorts[high] = pivotShort;

         for(int i = low; i < high; ++i) {
            if(pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;

               short tmpShort = shorts[i];
               shorts[i] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         shorts[high] = shorts[store];
         shorts[store] = pivotShort;
         quickSortShorts(keys, shorts, low, store - 1);
         quickSortShorts(keys, shorts, 1 + store, high);
      }
   }

   /**
    * Same as quickSortKeysInts except for the byte constants passed to Actor2.sortKeysInts.
    */
   public static void quickSortKeysIntsB(String[] keys, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(null == pivot || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;

               int tmpValue = values[i];
               values[i] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         Actor2.sortKeysInts(keys, values, low, store - 1, (byte)-28);
         Actor2.sortKeysInts(keys, values, store + 1, high, (byte)-72);
      }
   }

   /**
    * Same as quickSortKeysInts except for the byte constants passed to Actor2.sortKeysInts.
    */
   public static void quickSortKeysIntsC(String[] keys, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(null == pivot || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;

               int tmpValue = values[i];
               values[i] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         Actor2.sortKeysInts(keys, values, low, store - 1, (byte)33);
         Actor2.sortKeysInts(keys, values, store + 1, high, (byte)58);
      }
   }

   public static void sortByShortValuesE(String[] keys, short[] shorts) {
      quickSortShorts(keys, shorts, 0, keys.length - 1);
   }

   /**
    * Walks the first client.npcCount entries of client.npcIndices, with the count read through a
    * scaling constant. It adds each npc that is non-null, visible, of the requested draw priority
    * and drawable to SortComparatorA.worldScene on the current plane. The dummy branches are taken
    * only when dummy is 1, where the method returns or throws IllegalStateException. Any
    * RuntimeException is wrapped by ErrorWrapper.wrap with a label and rethrown.
    */
   static final void addNpcsToScene(boolean priority, byte dummy) {
      try {
         for(int i = 0; i < client.npcCount * 300173975; ++i) {
            Npc npc = client.npcs[client.npcIndices[i]];
            if(null != npc) {
               if(dummy == 1) {
                  return;
               }

               if(npc.isVisible((byte)0)) {
                  if(dummy == 1) {
                     return;
                  }

                  if(priority == npc.definition.drawPriority && npc.definition.isDrawable(-1593779214)) {
                     if(dummy == 1) {
                        throw new IllegalStateException();
                     }

                     // Fine coordinates are shifted right by 7, so each tile spans 128 units. For
                     // example, fine x 6464 gives tile 50 with remainder 64, which is the tile
                     // centre tested below.
                     int tileX = npc.x * -1766410589 >> 7;
                     int tileY = npc.y * -1556616227 >> 7;
                     // Only tiles 0..103 on each axis pass. An npc outside that square is skipped,
                     // which also keeps the tileLastDrawnCycle index in bounds.
                     if(tileX >= 0) {
                        if(dummy == 1) {
                           return;
                        }

                        if(tileX < 104) {
                           if(dummy == 1) {
                              return;
                           }

                           if(tileY >= 0) {
                              if(dummy == 1) {
                                 throw new IllegalStateException();
                              }

                              if(tileY < 104) {
                                 // a size-1 npc centred on its tile is drawn at most once per tile and draw pass
                                 if(npc.size * -1748580133 == 1 && (npc.x * -1766410589 & 127) == 64) {
                                    if(dummy == 1) {
                                       throw new IllegalStateException();
                                    }

                                    if(64 == (npc.y * -1556616227 & 127)) {
                                       if(dummy == 1) {
                                          throw new IllegalStateException();
                                       }

                                       // If this tile is already marked with the current viewport
                                       // draw count, the npc is skipped. Otherwise the tile is
                                       // marked, so a later centred size-1 npc on the same tile is
                                       // skipped in this pass.
                                       if(client.tileLastDrawnCycle[tileX][tileY] == client.viewportDrawCount * 834803823) {
                                          if(dummy == 1) {
                                             throw new IllegalStateException();
                                          }

                                          continue;
                                       }

                                       client.tileLastDrawnCycle[tileX][tileY] = 834803823 * client.viewportDrawCount;
                                    }
                                 }

                                 // nonInteractable is the inverse of definition.interactable and
                                 // feeds the tag below together with the npc's index.
                                 boolean nonInteractable;
                                 if(!npc.definition.interactable) {
                                    if(dummy == 1) {
                                       throw new IllegalStateException();
                                    }

                                    nonInteractable = true;
                                 } else {
                                    nonInteractable = false;
                                 }

                                 long tag = TagUtil.computeTag(0, 0, 1, nonInteractable, client.npcIndices[i], 750333275);
                                 // Stores the current client.cycle, scaled, into lastDrawnCycle
                                 // before the entity is handed to the scene.
                                 npc.lastDrawnCycle = client.cycle * 1741305147;
                                 // The scene entry gets the plane, the npc's fine position, and a
                                 // value from MidiManager.sampleInterpolated at that position
                                 // shifted by a size-derived offset. It also gets that offset plus
                                 // 60, the npc itself, its orientation, the tag and its drawFlag.
                                 SortComparatorA.worldScene.addEntity(ActiveWidgetSlot.plane * 988841787, -1766410589 * npc.x, npc.y * -1556616227,
                                       MidiManager.sampleInterpolated(npc.size * -239978816 - 64 + npc.x * -1766410589,
                                       npc.y * -1556616227 + (npc.size * -239978816 - 64),
                                       988841787 * ActiveWidgetSlot.plane, -2047036267), 60 + (npc.size * -239978816 - 64),
                                       npc, npc.orientation * 1594942263, tag, npc.drawFlag);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "th.jp(" + ')');
      }
   }
}
