/*
 * A PlayerName entry that carries an integer rank and orders itself by that rank alone. Every
 * comparison override casts its argument to OrderedNode and delegates to compareRank, so comparing
 * with any other PlayerName subtype throws ClassCastException. decodeIndices separately maps a
 * short byte array through CameraPitch.table.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class OrderedNode extends PlayerName implements RSIgnored {

   /**
    * Set by ObjectLinkTable when the entry is appended; it is the only sort key the comparisons
    * use.
    */
   int rank;
   static final int DEFAULT_RANK = 0;

   OrderedNode() {
   }

   @Override
   public int compareNameLoose(PlayerName other) {
      return this.compareRank((OrderedNode)other, -608403625);
   }

   @Override
   public int compareNames(PlayerName other, byte guard) {
      try {
         return this.compareRank((OrderedNode)other, 149025474);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qn.ay(" + ')');
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         return this.compareRank((OrderedNode)other, -315070761);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qn.compareTo(" + ')');
      }
   }

   /**
    * Subtracts the other entry's read-back rank from this one's, so a negative result puts this
    * entry first and equal ranks compare as 0.
    */
   int compareRank(OrderedNode other, int guard) {
      try {
         return -1713746187 * this.rank - other.rank * -1713746187;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qn.aw(" + ')');
      }
   }

   @Override
   public int compareNamePrev(Object other) {
      return this.compareRank((OrderedNode)other, -835095503);
   }

   @Override
   public int compareNameObj(Object other) {
      return this.compareRank((OrderedNode)other, 1911852347);
   }

   @Override
   public int compareNameAny(Object other) {
      return this.compareRank((OrderedNode)other, 577497921);
   }

   @Override
   public int compareNameRaw(Object other) {
      return this.compareRank((OrderedNode)other, -695395142);
   }

   @Override
   public int compareToName(PlayerName other) {
      return this.compareRank((OrderedNode)other, -777196334);
   }

   @Override
   public int compareNameStrict(PlayerName other) {
      return this.compareRank((OrderedNode)other, 83093719);
   }

   int rankDelta(OrderedNode other) {
      return -1713746187 * this.rank - other.rank * 1716064674;
   }

   // Maps up to eight byte indices through the lookup table; null on any invalid index.
   public static int[] decodeIndices(byte[] indices, int guard) {
      try {
         // Null or empty input returns null, and so does input longer than eight bytes.
         if (null != indices && indices.length != 0) {
            if (indices.length <= 8) {
               int[] values = new int[indices.length];

               for(int i = 0; i < indices.length; ++i) {
                  // A negative byte, or an index at or past the table's length, returns null
                  // instead of a partial array. For example, {0, 2} with a table of at least three
                  // values yields {table[0], table[2]}.
                  if (indices[i] < 0) {
                     return null;
                  }

                  if (guard != -957986123) {
                     throw new IllegalStateException();
                  }

                  if (indices[i] < CameraPitch.table.length) {
                     values[i] = CameraPitch.table[indices[i]];
                  } else {
                     if (guard != -957986123) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }
               }

               return values;
            } else {
               if (guard != -957986123) {
                  throw new IllegalStateException();
               }

               return null;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qn.ay(" + ')');
      }
   }
}
