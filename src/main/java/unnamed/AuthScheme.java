/*
 * Holds the two fixed HTTP authorization scheme names, BASIC and BEARER. RequestHeaders reads
 * their text through getSchemeAt to build an Authorization value of the form scheme, space, token.
 * Two static helpers also live here. One samples CollisionMap2.smoothedNoise at four grid corners
 * and blends the samples with BlendMode.interpolate. The other reads and changes static pool state
 * in ArchiveProvider.
 */
package unnamed;

public class AuthScheme {

   static final int FLAG_PRIORITY = 49;
   static final AuthScheme BASIC = new AuthScheme("Basic");
   static final AuthScheme BEARER = new AuthScheme("Bearer");
   /**
    * Set once by the constructor; every getter here returns it unchanged.
    */
   final String scheme;
   static final int FLAG_LIMIT = 8;

   public static final int FLAG_MASK = 17;

   String getSchemeValue() {
      return this.scheme;
   }

   String getSchemeAt(int guard) {
       try {
          return this.scheme;
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qc.aw(" + ')');
       }
    }

   String getLabel() {
      return this.scheme;
   }

   String getSchemeText() {
      return this.scheme;
   }

    // Interpolates the four surrounding grid values at the given position
    static final int bilinearInterpolate(int x, int y, int length, byte dummy) {
        try {
            // The mask equals x % length only when length is a power of two and x is not negative;
            // for x = 37 and length = 16, cellX is 2 and offsetX is 5.
            int cellX = x / length;
            int offsetX = x & length - 1;
            int cellY = y / length;
            int offsetY = y & length - 1;
            int topLeft = CollisionMap2.smoothedNoise(cellX, cellY, 86727146);
            int topRight = CollisionMap2.smoothedNoise(1 + cellX, cellY, -395687334);
            int bottomLeft = CollisionMap2.smoothedNoise(cellX, 1 + cellY, 546489606);
            int bottomRight = CollisionMap2.smoothedNoise(1 + cellX, 1 + cellY, 97389903);
            // Blends along x on the top and bottom rows first, then blends along y between those
            // two results.
            int top = BlendMode.interpolate(topLeft, topRight, offsetX, length, (byte) -25);
            int bottom = BlendMode.interpolate(bottomLeft, bottomRight, offsetX, length, (byte) -31);
            return BlendMode.interpolate(top, bottom, offsetY, length, (byte) -95);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qc.aa(" + ')');
        }
    }

   AuthScheme(String schemeName) {
      this.scheme = schemeName;
   }

   String getSchemeName() {
      return this.scheme;
   }

    static ArchiveProvider pollPoolEntry(int guard) {
        try {
            // When the pool check fails the result is null; otherwise the compound assignment in
            // the index expression changes ArchiveProvider.poolIndex in place, so each successful
            // call alters shared static state before reading TextUtils.entries.
            if (-1099316549 * ArchiveProvider.poolIndex < 298002637 * ArchiveProvider.totalCount) {
                if (guard <= 285216784) {
                    throw new IllegalStateException();
                } else {
                    return TextUtils.entries[(ArchiveProvider.poolIndex -= 1644219789) * -1099316549 - 1];
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qc.az(" + ')');
        }
    }
}
