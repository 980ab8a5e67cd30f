/*
 * Maps each int key of an array to its position in that array, using a linear-probing table built
 * once in the constructor. Slot s keeps its key at table[2s] and its index at table[2s+1]. The
 * methods get, lookup and getWithFlag walk the same probe sequence from key & mask until they
 * reach the key or an empty slot.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

// Open-addressed table of (key, index) pairs; an index of -1 marks an empty slot.
public class IntHashTable implements RSIntHashTable {
   static final int SIZE = 3;
   public static Archive archive;
   int[] table;

   public int getWithFlag(int key, int guard) {
      try {
         // The array holds two ints per slot, so half its length is the slot count, a power of
         // two, and mask wraps probes past the end back to slot 0.
         int mask = (this.table.length >> 1) - 1;

         for(int slot = key & mask; this.table[slot + slot + 1] != -1; slot &= mask) {
            if(key == this.table[slot + slot]) {
               int index = this.table[slot + slot + 1];
               return index;
            }

            ++slot;
         }

         // A miss returns -1 only when guard is below -1543105581; otherwise it throws
         // IllegalStateException, which the catch wraps.
         if(guard >= -1543105581) {
            throw new IllegalStateException();
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uj.aw(" + ')');
      }
   }

   /**
    * Returns the position the key had in the constructor's array, or -1 if absent. With duplicate
    * keys the one inserted first is found, because it sits earlier on the probe path.
    */
   public int get(int key) {
      int mask = (this.table.length >> 1) - 1;

      for(int slot = key & mask; this.table[slot + slot + 1] != -1; slot &= mask) {
         if(key == this.table[slot + slot]) {
            int index = this.table[slot + slot + 1];
            return index;
         }

         ++slot;
      }

      return -1;
   }

   public int lookup(int key) {
      int mask = (this.table.length >> 1) - 1;

      for(int slot = key & mask; this.table[slot + slot + 1] != -1; slot &= mask) {
         if(key == this.table[slot + slot]) {
            int index = this.table[slot + slot + 1];
            return index;
         }

         ++slot;
      }

      return -1;
   }

   public IntHashTable(int[] keys) {
      int capacity;
      // Smallest power of two above one and a half times the key count.
      for(capacity = 1; capacity <= (keys.length >> 1) + keys.length; capacity <<= 1) {
         ;
      }

      // For 4 keys the bound is 6, so capacity stops at 8 and the array holds 16 ints. Since
      // capacity always exceeds the key count, at least one slot stays empty and every probe loop
      // ends.
      this.table = new int[capacity + capacity];

      int i;
      for(i = 0; i < capacity + capacity; ++i) {
         this.table[i] = -1;
      }

      for(i = 0; i < keys.length; ++i) {
         int slot;
         // Negative keys work because the mask keeps the start slot in range, and a key of -1 is
         // fine because only the index word marks a slot as used.
         for(slot = keys[i] & capacity - 1; this.table[slot + slot + 1] != -1; slot = slot + 1 & capacity - 1) {
            ;
         }

         this.table[slot + slot] = keys[i];
         this.table[slot + slot + 1] = i;
      }

   }
}
