/*
 * Orders PlayerName objects by delegating to PlayerName.compareNames, with a flag fixed at
 * construction choosing which operand is the receiver. compare, compareReversible and
 * compareObjects cast both arguments and call compareOrdered. compareByKeyOne, Two and Three make
 * the same choice directly, without the guard or error wrapping. Equality is plain object
 * identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

public class SortComparator implements Comparator, RSUserComparator1 {
   /**
    * When true, the first argument is compared against the second; when false the operands are
    * swapped, which flips the sign of the result.
    */
   final boolean reversed;

   public int compareReversible(Object first, Object second) {
      PlayerName firstName = (PlayerName)first;
      PlayerName secondName = (PlayerName)second;
      return this.compareOrdered(firstName, secondName, (byte) 75);
   }

   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   /**
    * Arguments that are not PlayerName make the cast throw ClassCastException, which reaches the
    * caller wrapped by ErrorWrapper.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         PlayerName firstName = (PlayerName)first;
         PlayerName secondName = (PlayerName)second;
         return this.compareOrdered(firstName, secondName, (byte) 75);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.equals(" + ')');
      }
   }

   public SortComparator(boolean reversed) {
      this.reversed = reversed;
   }

   /**
    * For reversed, compare(a, b) returns a.compareNames(b); otherwise it returns
    * b.compareNames(a). Every caller shown passes 75, so the guard check never throws for them.
    */
   int compareOrdered(PlayerName first, PlayerName second, byte guard) {
      try {
         int result;
         if(this.reversed) {
            if(guard != 75) {
               throw new IllegalStateException();
            }

            result = first.compareNames(second, (byte) 19);
         } else {
            result = second.compareNames(first, (byte) 74);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.aw(" + ')');
      }
   }

   public boolean isSameAsObject(Object other) {
      return super.equals(other);
   }

   public int compareObjects(Object first, Object second) {
      PlayerName firstName = (PlayerName)first;
      PlayerName secondName = (PlayerName)second;
      return this.compareOrdered(firstName, secondName, (byte) 75);
   }

   int compareByKeyOne(PlayerName first, PlayerName second) {
      return this.reversed?first.compareNames(second, (byte) 125):second.compareNames(first, (byte) 29);
   }

   int compareByKeyTwo(PlayerName first, PlayerName second) {
      return this.reversed?first.compareNames(second, (byte) 4):second.compareNames(first, (byte) 50);
   }

   int compareByKeyThree(PlayerName first, PlayerName second) {
      return this.reversed?first.compareNames(second, (byte) 49):second.compareNames(first, (byte) 108);
   }
}
