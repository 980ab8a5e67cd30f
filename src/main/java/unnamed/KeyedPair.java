/*
 * Pairs an int key with an arbitrary value and gives the pair value equality, so it can serve as a
 * hash key. The key is stored multiplied by a constant. hashCode returns that stored product,
 * while equals, isEqualTo and isEqualToLoosely all compare both key and value in the same way.
 */
package unnamed;

import java.util.Objects;

public class KeyedPair {
   static final int KIND = 3;
   public Object value;
   public final int key;

   public KeyedPair(int key, Object value) {
      this.key = key * 368533417;
      this.value = value;
   }

   /**
    * Leaves value null, so this pair equals only pairs with the same key whose value is also null.
    */
   public KeyedPair(int key) {
      this.key = 368533417 * key;
   }

   @Override
   public int hashCode() {
      try {
         // Equal pairs share a stored key, so they share this hash, as hash-based collections
         // require.
         return this.key;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uh.hashCode(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof KeyedPair)) {
            return false;
         } else {
            KeyedPair pair = (KeyedPair)other;
            if(pair.value == null && null != this.value) {
               return false;
            } else if(null == this.value && pair.value != null) {
               return false;
            } else {
               // Both stored keys are multiplied by the same odd constant, and multiplying ints by
               // an odd number never sends two different ints to the same result. So this test
               // holds exactly when the stored keys are equal.
               return pair.key * 1675474073 == this.key * 1675474073 && Objects.equals(pair.value, this.value);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uh.equals(" + ')');
      }
   }

   public boolean isEqualTo(Object other) {
      if(!(other instanceof KeyedPair)) {
         return false;
      } else {
         KeyedPair pair = (KeyedPair)other;
         if(pair.value == null && null != this.value) {
            return false;
         } else if(null == this.value && pair.value != null) {
            return false;
         } else {
            return pair.key * 1675474073 == this.key * 1675474073 && Objects.equals(pair.value, this.value);
         }
      }
   }

   public boolean isEqualToLoosely(Object other) {
      if(!(other instanceof KeyedPair)) {
         return false;
      } else {
         KeyedPair pair = (KeyedPair)other;
         if(pair.value == null && null != this.value) {
            return false;
         } else if(null == this.value && pair.value != null) {
            return false;
         } else {
            return pair.key * 1675474073 == this.key * 1675474073 && Objects.equals(pair.value, this.value);
         }
      }
   }

   /**
    * Uses Object's identity hash, which differs between equal pairs, unlike hashCode.
    */
   public int identityHash() {
      return super.hashCode();
   }
}
