/*
 * Orders Item objects by the difference of their sortKey results; compare, compareByOrder and
 * compareByIndex all reach that subtraction through compareKeys. A RuntimeException in compare,
 * equals, reset or compareKeys is rethrown through ErrorWrapper.wrap with a short label naming the
 * method.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator implements Comparator {
   static final int CAPACITY = 512;
   static final int SENTINEL_VALUE = 19136992;

   ItemComparator() {
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "id.equals(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // A non-Item argument makes this cast throw ClassCastException, which is a
         // RuntimeException and is wrapped like any other failure.
         return this.compareKeys((Item)first, (Item)second, (byte)71);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "id.compare(" + ')');
      }
   }

   static final void reset(int dummy) {
      try {
         // Sends the current ChatPrefixes value through ChatSender; the int parameter is not read.
         ChatSender.send(ChatPrefixes.current, (byte)47);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "id.aq(" + ')');
      }
   }

   public int compareByOrder(Object a, Object b) {
      return this.compareKeys((Item) a, (Item) b, (byte) -17);
   }

   public int compareByIndex(Object a, Object b) {
      return this.compareKeys((Item) a, (Item) b, (byte) -74);
   }

   public boolean equalsObject(Object other) {
      return super.equals(other);
   }

   public boolean equalsReference(Object other) {
      return super.equals(other);
   }

   int compareKeys(Item first, Item second, byte dummy) {
      try {
         // Example: keys 5 and 9 give -4, so the first item sorts ahead; equal keys give 0.
         return first.sortKey(-9015084) - second.sortKey(76306152);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "id.aw(" + ')');
      }
   }
}
