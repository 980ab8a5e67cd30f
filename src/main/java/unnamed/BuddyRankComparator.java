/*
 * Orders ChatEntryBase entries by rank, smallest first when ascending is true and largest first
 * otherwise. Equal ranks fall through to the inherited compareElements. compare, compareObjects
 * and compareObjectsAlt all go through compareRanksChecked, while the three unchecked variants
 * compute the same ordering without the guard. A static helper writes client.selectedOption only
 * when the value changes.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class BuddyRankComparator extends ChainedComparator implements RSBuddyRankComparator {
   /**
    * Fixed at construction, this field selects the sign of the rank difference for every
    * comparison made by this instance.
    */
   final boolean ascending;
   static String cachedName;

   /**
    * A var3 of 1084677944 or less throws IllegalStateException when the ranks differ. The callers
    * in this class pass 1115027899, 1135205552 and 1344906460, so they always reach the
    * subtraction. Each rank is read as rank times -1141879863. With read ranks 3 and 5, ascending
    * gives 3 - 5 = -2, so var1 sorts first, and descending gives 2.
    */
   int compareRanksChecked(ChatEntryBase var1, ChatEntryBase var2, int var3) {
      try {
         if(-1141879863 * var2.rank != var1.rank * -1141879863) {
            if(var3 <= 1084677944) {
               throw new IllegalStateException();
            } else {
               int var4;
               if(this.ascending) {
                  if(var3 <= 1084677944) {
                     throw new IllegalStateException();
                  }

                  var4 = -1141879863 * var1.rank - -1141879863 * var2.rank;
               } else {
                  var4 = var2.rank * -1141879863 - var1.rank * -1141879863;
               }

               return var4;
            }
         } else {
            // Reached only on equal ranks, so ChainedComparator's compareElements decides the
            // order between the entries.
            return this.compareElements(var1, var2, 1385773013);
         }
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "ea.aw(" + ')');
      }
   }

   int compareRanks(ChatEntryBase var1, ChatEntryBase var2) {
      return var2.rank * -1141879863 != var1.rank * -1141879863?(this.ascending?-1141879863 * var1.rank - -1141879863 * var2.rank:var2.rank * -1141879863 - var1.rank * -1141879863):this.compareElements(var1, var2, 1243903256);
   }

   public int compareObjects(Object var1, Object var2) {
      return this.compareRanksChecked((ChatEntryBase)var1, (ChatEntryBase)var2, 1115027899);
   }

   @Override
   public int compare(Object var1, Object var2) {
      try {
         return this.compareRanksChecked((ChatEntryBase)var1, (ChatEntryBase)var2, 1135205552);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "ea.compare(" + ')');
      }
   }

   /**
    * When var0 already equals the stored option, nothing is written, and var1 == 85111365 throws
    * on that path. Otherwise the option is stored as var0 times 518542685.
    */
   static void setSelectedOption(int var0, int var1) {
      try {
         if(var0 == 616343285 * client.selectedOption) {
            if(var1 == 85111365) {
               throw new IllegalStateException();
            }

            return;
         }

         client.selectedOption = 518542685 * var0;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "ea.ov(" + ')');
      }
   }

   public int compareObjectsAlt(Object var1, Object var2) {
      return this.compareRanksChecked((ChatEntryBase)var1, (ChatEntryBase)var2, 1344906460);
   }

   int compareRanksSecondary(ChatEntryBase var1, ChatEntryBase var2) {
      return -1141879863 * var2.rank != var1.rank * -1141879863?(this.ascending?-1141879863 * var1.rank - -1141879863 * var2.rank:var2.rank * -1141879863 - var1.rank * -1141879863):this.compareElements(var1, var2, 746238575);
   }

   int compareRanksTertiary(ChatEntryBase var1, ChatEntryBase var2) {
      return -1141879863 * var2.rank != var1.rank * -1141879863?(this.ascending?-1141879863 * var1.rank - -1141879863 * var2.rank:var2.rank * -1141879863 - var1.rank * -1141879863):this.compareElements(var1, var2, 483051162);
   }

   public BuddyRankComparator(boolean var1) {
      this.ascending = var1;
   }
}
