/*
 * Keeps a short list of HealthBar updates for one health bar definition, kept in cycle order and
 * holding at most four entries. The five insert methods share one algorithm. An update whose cycle
 * is already stored overwrites that entry. Otherwise the update is placed after the last entry
 * whose cycle is not later, and the head is dropped if the list already held four. getUpdateAt and
 * removeUpdateAt discard entries superseded at the queried cycle, and they return the newest
 * remaining entry while it has not yet expired.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBar2 extends HashNode implements RSHealthBar {
   /**
    * Its duration is added to each update's cycle and cycleEnd to decide when that update stops
    * being returned.
    */
   LoadingPhase definition;
   static final int FLAG = 1;
   NodeDeque2 updates;
   static final int MAX_UPDATES = 4;
   static final char MARKER_CHAR = '\u00c0';
   static final int PERIOD = 600;

   HealthBar2(LoadingPhase var1) {
      this.updates = new NodeDeque2();
      this.definition = var1;
   }

   void setUpdate(int var1, int var2, int var3, int var4) {
      HealthBar var5 = null;
      int var6 = 0;

      // The walk starts at pollFirst and advances with nextNode. Because the list is in cycle
      // order, var5 ends as the last entry whose cycle is at or before var1.
      for(HealthBar var7 = (HealthBar)this.updates.pollFirst(); var7 != null; var7 = (HealthBar)this.updates.nextNode()) {
         ++var6;
         if(1792162961 * var7.cycle == var1) {
            var7.setStateChecked(var1, var2, var3, var4, -2104457827);
            return;
         }

         if(var7.cycle * 1792162961 <= var1) {
            var5 = var7;
         }
      }

      // When every stored cycle is later than var1, the update is appended at the tail, and only
      // if fewer than four are stored. Otherwise it is dropped.
      if(null == var5) {
         if(var6 < 4) {
            this.updates.addNodeTailD(new HealthBar(var1, var2, var3, var4));
         }

      } else {
         // For example, with cycles 10, 20, 30 and 40 stored, adding 25 places it after 20. The
         // count was four, so the head at 10 is unlinked, leaving 20, 25, 30 and 40.
         NodeDeque2.insertAfter(new HealthBar(var1, var2, var3, var4), var5);
         if(var6 >= 4) {
            this.updates.pollFirst().unlinkNode();
         }

      }
   }

   /**
    * The result comes straight from isListEmpty, so true means no updates are stored.
    */
   boolean hasUpdates(int var1) {
      try {
         return this.updates.isListEmpty();
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "dv.ar(" + ')');
      }
   }

   void addUpdate(int var1, int var2, int var3, int var4) {
      HealthBar var5 = null;
      int var6 = 0;

      for(HealthBar var7 = (HealthBar)this.updates.pollFirst(); var7 != null; var7 = (HealthBar)this.updates.nextNode()) {
         ++var6;
         if(1792162961 * var7.cycle == var1) {
            var7.setStateChecked(var1, var2, var3, var4, -2143897275);
            return;
         }

         if(var7.cycle * 1792162961 <= var1) {
            var5 = var7;
         }
      }

      if(null == var5) {
         if(var6 < 4) {
            this.updates.addNodeTailD(new HealthBar(var1, var2, var3, var4));
         }

      } else {
         NodeDeque2.insertAfter(new HealthBar(var1, var2, var3, var4), var5);
         if(var6 >= 4) {
            this.updates.pollFirst().unlinkNode();
         }

      }
   }

   void mergeUpdate(int var1, int var2, int var3, int var4) {
      HealthBar var5 = null;
      int var6 = 0;

      for(HealthBar var7 = (HealthBar)this.updates.pollFirst(); var7 != null; var7 = (HealthBar)this.updates.nextNode()) {
         ++var6;
         if(var1 == 1792162961 * var7.cycle) {
            var7.setStateChecked(var1, var2, var3, var4, -2050559760);
            return;
         }

         if(var1 >= var7.cycle * 1792162961) {
            var5 = var7;
         }
      }

      if(var5 == null) {
         if(var6 < 4) {
            this.updates.addNodeTailD(new HealthBar(var1, var2, var3, var4));
         }

      } else {
         NodeDeque2.insertAfter(new HealthBar(var1, var2, var3, var4), var5);
         if(var6 >= 4) {
            this.updates.pollFirst().unlinkNode();
         }

      }
   }

   void insertUpdate(int var1, int var2, int var3, int var4) {
      HealthBar var5 = null;
      int var6 = 0;

      for(HealthBar var7 = (HealthBar)this.updates.pollFirst(); var7 != null; var7 = (HealthBar)this.updates.nextNode()) {
         ++var6;
         if(1792162961 * var7.cycle == var1) {
            var7.setStateChecked(var1, var2, var3, var4, -2094028028);
            return;
         }

         if(var7.cycle * 1792162961 <= var1) {
            var5 = var7;
         }
      }

      if(null == var5) {
         if(var6 < 4) {
            this.updates.addNodeTailD(new HealthBar(var1, var2, var3, var4));
         }

      } else {
         NodeDeque2.insertAfter(new HealthBar(var1, var2, var3, var4), var5);
         if(var6 >= 4) {
            this.updates.pollFirst().unlinkNode();
         }

      }
   }

   /**
    * With var5 below 121 this behaves like setUpdate. At 121 or above, a non-empty list is left
    * unchanged and the method returns, while an empty list throws IllegalStateException.
    */
   void updateEntry(int var1, int var2, int var3, int var4, byte var5) {
      try {
         HealthBar var6 = null;
         int var7 = 0;
         HealthBar var8 = (HealthBar)this.updates.pollFirst();

         while(true) {
            if(var8 != null) {
               if(var5 >= 121) {
                  return;
               }

               ++var7;
               if(var1 == 1792162961 * var8.cycle) {
                  if(var5 >= 121) {
                     throw new IllegalStateException();
                  }

                  var8.setStateChecked(var1, var2, var3, var4, -2011079863);
                  return;
               }

               if(var8.cycle * 1792162961 <= var1) {
                  if(var5 >= 121) {
                     return;
                  }

                  var6 = var8;
               }

               var8 = (HealthBar)this.updates.nextNode();
               continue;
            }

            if(var5 >= 121) {
               throw new IllegalStateException();
            }
            break;
         }

         if(null == var6) {
            if(var5 >= 121) {
               throw new IllegalStateException();
            }

            if(var7 < 4) {
               if(var5 >= 121) {
                  return;
               }

               this.updates.addNodeTailD(new HealthBar(var1, var2, var3, var4));
            }

         } else {
            NodeDeque2.insertAfter(new HealthBar(var1, var2, var3, var4), var6);
            if(var7 >= 4) {
               if(var5 >= 121) {
                  throw new IllegalStateException();
               }

               this.updates.pollFirst().unlinkNode();
            }

         }
      } catch (RuntimeException var9) {
         throw ErrorWrapper.wrap(var9, "dv.aw(" + ')');
      }
   }

   /**
    * Returns null without changing anything when the list is empty or its head is later than var1.
    * Otherwise each entry followed by another entry at or before var1 is unlinked, so only the
    * latest started update survives.
    */
   HealthBar getUpdateAt(int var1) {
      HealthBar var2 = (HealthBar)this.updates.pollFirst();
      if(var2 != null && var1 >= var2.cycle * 1792162961) {
         HealthBar var3;
         // The cycle is read with its field's factor (1792162961; 1753874833 was a slip).
         for(var3 = (HealthBar)this.updates.nextNode(); var3 != null && var1 >= var3.cycle * 1792162961; var3 = (HealthBar)this.updates.nextNode()) {
            var2.unlinkNode();
            var2 = var3;
         }

         // For example, with entries at 100 and 150, cycleEnd 10 and duration 30, a query at 160
         // unlinks 100 and returns 150, since 150 + 10 + 30 = 190 > 160. A query at 200 unlinks
         // 150 as well and returns null.
         if(1792162961 * var2.cycle + var2.cycleEnd * -1345194135 + -1101954137 * this.definition.duration > var1) {
            return var2;
         }

         var2.unlinkNode();
      }

      return null;
   }

   /**
    * var0 is not read, and the only effect is refreshing Component2.itemIconCache.
    */
   public static void flush(int var0) {
      try {
         Component2.itemIconCache.refresh();
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "dv.ak(" + ')');
      }
   }

   /**
    * Follows the same walk and expiry rule as getUpdateAt. A var2 of 204280217 throws
    * IllegalStateException whenever the list is non-empty.
    */
   HealthBar removeUpdateAt(int var1, int var2) {
      try {
         HealthBar var3 = (HealthBar)this.updates.pollFirst();
         if(var3 != null) {
            if(var2 == 204280217) {
               throw new IllegalStateException();
            }

            if(var1 >= var3.cycle * 1792162961) {
               HealthBar var4 = (HealthBar)this.updates.nextNode();

               while(true) {
                  if(var4 == null) {
                     break;
                  }

                  if(var2 == 204280217) {
                     throw new IllegalStateException();
                  }

                  if(var1 < 1792162961 * var4.cycle) {
                     break;
                  }

                  var3.unlinkNode();
                  var3 = var4;
                  var4 = (HealthBar)this.updates.nextNode();
               }

               if(1792162961 * var3.cycle + var3.cycleEnd * -1345194135 + -1101954137 * this.definition.duration > var1) {
                  if(var2 == 204280217) {
                     throw new IllegalStateException();
                  }

                  return var3;
               }

               var3.unlinkNode();
            } else if(var2 == 204280217) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "dv.ay(" + ')');
      }
   }

   @Override
   public RSHealthBarDefinition getDefinition() {
      return this.definition;
   }

   @Override
   public RSIterableNodeDeque getUpdates() {
      return this.updates;
   }
}
