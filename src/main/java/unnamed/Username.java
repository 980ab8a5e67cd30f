/*
 * Wraps a player name as typed together with a normalized form from NameNormalizer. Equality,
 * hashCode and ordering use only the normalized form, so two display names that normalize alike
 * count as the same user. toString and getName return the display name. Many methods repeat these
 * same rules, differing only in the guard they pass or in wrapping failures with ErrorWrapper.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable, RSUsername {
   /**
    * Holds the name as given to the constructor; it is what toString and getName return.
    */
   String displayName;
   /**
    * Is null when NameNormalizer yields null; such a name equals only other names whose normalized
    * form is also null.
    */
   String normalizedName;

   public String getDisplayName() {
      return this.displayName;
   }

   // Names without a normalized form sort after all others.
   public int compareNames(Username other, int guard) {
      // With both normalized names present this is String.compareTo, so "alice" against "bob" is
      // negative. If only this one is null the result is 1, if only other is null it is -1, and if
      // both are null it is 0. The guard matters only in the null branches, where a value at or
      // below 305884708 throws; every caller here passes a larger one.
      try {
         if(this.normalizedName == null) {
            if(guard <= 305884708) {
               throw new IllegalStateException();
            }

            if(null == other.normalizedName) {
               if(guard <= 305884708) {
                  throw new IllegalStateException();
               }

               return 0;
            }

            return 1;
         } else if(null == other.normalizedName) {
            if(guard <= 305884708) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            return this.normalizedName.compareTo(other.normalizedName);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.az(" + ')');
      }
   }

   /**
    * The guard argument is not read; any value returns the display name.
    */
   public String getDisplayNameAt(int guard) {
      try {
         return this.displayName;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.aw(" + ')');
      }
   }

   public String getNormalizedNameAt(int guard) {
      try {
         return this.normalizedName;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.ay(" + ')');
      }
   }

   public boolean hasNormalizedName(byte guard) {
      try {
         return this.normalizedName != null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.ar(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof Username)) {
            return false;
         } else {
            Username username = (Username)other;
            // Two null normalized names are equal whatever their display names. Otherwise the hash
            // check rejects most unequal names before the full string comparison runs.
            if(null == this.normalizedName) {
               return username.normalizedName == null;
            } else if(null == username.normalizedName) {
               return false;
            } else if(this.hashCode() != username.hashCode()) {
               return false;
            } else {
               return this.normalizedName.equals(username.normalizedName);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         // Returns 0 for a null normalized name, which keeps it consistent with equals, since
         // equals treats all such names alike.
         return this.normalizedName == null?0:this.normalizedName.hashCode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.hashCode(" + ')');
      }
   }

   /**
    * Normalizes with LoginState.EMPTY; the two-argument constructor lets the caller choose the
    * LoginState instead.
    */
   public Username(String displayName) {
      this.displayName = displayName;
      this.normalizedName = NameNormalizer.normalize(displayName, LoginState.EMPTY, 293845675);
   }

   /**
    * Gives the same order as compareNames without the guard or error wrapping; for example,
    * "alice" against a name with a null normalized form returns -1.
    */
   public int compareToNormalized(Username other) {
      if(this.normalizedName == null) {
         if(null == other.normalizedName) {
            return 0;
         }

         return 1;
      } else if(null == other.normalizedName) {
         return -1;
      } else {
         return this.normalizedName.compareTo(other.normalizedName);
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         Username username = (Username)other;
         // A non-Username argument makes the cast throw ClassCastException, wrapped by
         // ErrorWrapper. The result is 0 exactly when equals would return true, since both rest on
         // the normalized name.
         int result = this.compareNames(username, 704664306);
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.compareTo(" + ')');
      }
   }

   public boolean isEqualToObject(Object other) {
      if(other instanceof Username) {
         Username username = (Username)other;
         if(null == this.normalizedName) {
            return username.normalizedName == null;
         } else if(null == username.normalizedName) {
            return false;
         } else if(this.hashCode() != username.hashCode()) {
            return false;
         } else {
            return this.normalizedName.equals(username.normalizedName);
         }
      } else {
         return false;
      }
   }

   public String getDisplayNameAlt() {
      return this.displayName;
   }

   /**
    * Returns the same value as hashCode, computed without error wrapping.
    */
   public int normalizedHash() {
      return this.normalizedName == null?0:this.normalizedName.hashCode();
   }

   public String getDisplayNameText() {
      return this.getDisplayNameAt(1179229705);
   }

   public String getDisplayNameLabel() {
      return this.getDisplayNameAt(469524264);
   }

   public String getDisplayNameKey() {
      return this.getDisplayNameAt(1054603592);
   }

   public int compareToObject(Object other) {
      // Throws ClassCastException for a non-Username argument; the guard passed is above
      // 305884708, so no IllegalStateException follows.
      return this.compareNames((Username)other, 465803766);
   }

   @Override
   public String toString() {
      try {
         return this.getDisplayNameAt(880493347);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ui.toString(" + ')');
      }
   }

   public int compareToAlt(Object other) {
      return this.compareNames((Username)other, 928994828);
   }

   public int compareToAlt2(Object other) {
      return this.compareNames((Username)other, 1420463302);
   }

   public String getDisplayNameRaw() {
      return this.displayName;
   }

   public boolean isNormalizedPresent() {
      return this.normalizedName != null;
   }

   public String getNormalizedName() {
      return this.normalizedName;
   }

   public boolean isNormalizedSet() {
      return this.normalizedName != null;
   }

   public int compareToAlt3(Object other) {
      return this.compareNames((Username)other, 2060567382);
   }

   public String getNormalizedNameAlt() {
      return this.normalizedName;
   }

   public String getNormalizedNameRaw() {
      return this.normalizedName;
   }

   public String getNormalizedNameCopy() {
      return this.normalizedName;
   }

   public String getNormalizedNameView() {
      return this.normalizedName;
   }

   public boolean isEqualToLoosely(Object other) {
      if(other instanceof Username) {
         Username username = (Username)other;
         if(null == this.normalizedName) {
            return username.normalizedName == null;
         } else if(null == username.normalizedName) {
            return false;
         } else if(this.hashCode() != username.hashCode()) {
            return false;
         } else {
            return this.normalizedName.equals(username.normalizedName);
         }
      } else {
         return false;
      }
   }

   public boolean hasNormalizedValue() {
      return this.normalizedName != null;
   }

   public int compareToOrdered(Username other) {
      if(this.normalizedName == null) {
         if(null == other.normalizedName) {
            return 0;
         }

         return 1;
      } else if(null == other.normalizedName) {
         return -1;
      } else {
         return this.normalizedName.compareTo(other.normalizedName);
      }
   }

   public int compareToCanonical(Username other) {
      if(this.normalizedName == null) {
         if(null == other.normalizedName) {
            return 0;
         }

         return 1;
      } else if(null == other.normalizedName) {
         return -1;
      } else {
         return this.normalizedName.compareTo(other.normalizedName);
      }
   }

   public Username(String displayName, LoginState loginState) {
      this.displayName = displayName;
      this.normalizedName = NameNormalizer.normalize(displayName, loginState, -1798627336);
   }

   /**
    * Returns the display name, not the normalized form that equality uses.
    */
   @Override
   public String getName() {
      return this.getDisplayNameAt(880493347);
   }
}
