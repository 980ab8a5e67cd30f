/*
 * Holds a tile position as plane, x and y and converts it to and from a packed int and a
 * comma-separated text form. The fields hold an encoded form: read them through getPlane, getX and
 * getY, and set them through the constructors, which apply the matching conversion. equals
 * compares the three decoded values through matchesCoords, and hashCode comes from getPacked.
 */
package unnamed;

import net.runelite.rs.api.RSCoord;

public class TileCoord implements RSCoord {

    public int plane;
    public int tileX;
    public int tileY;
    static final int FLAG_MASK = 15;

    public String toCommaString() {
        return this.formatCoords(",", (byte) 16);
    }

    public int getPackedValue() {
        return ClientVersion.pack(this.plane * -536753651, this.tileX * -1062897029, this.tileY * 1689417395, 645086624);
    }

    boolean sameCoords(TileCoord other) {
        if (-536753651 * this.plane != other.plane * -536753651) {
            return false;
        } else if (-1062897029 * other.tileX != this.tileX * -1062897029) {
            return false;
        } else if (-1700711554 * this.tileY != other.tileY * 1689417395) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Packs through ClientVersion.pack; any RuntimeException is rethrown wrapped with a tag naming
     * this method.
     */
    public int getPacked(int mode) {
        try {
            return ClientVersion.pack(this.plane * -536753651, this.tileX * -1062897029, this.tileY * 1689417395, 645086624);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.aw(" + ')');
        }
    }

    @Override
    public boolean equals(Object object) {
        // The same instance returns true at once; a non-TileCoord, null included, gives false
        // before any field is read.
        try {
            if (object == this) {
                return true;
            } else if (!(object instanceof TileCoord)) {
                return false;
            } else {
                return this.matchesCoords((TileCoord) object, 916547059);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.equals(" + ')');
        }
    }

    /**
     * Copies the stored fields as they are; both objects use the same encoded form, so no
     * conversion is needed.
     */
    public TileCoord(TileCoord other) {
        this.plane = 1 * other.plane;
        this.tileX = 1 * other.tileX;
        this.tileY = 1 * other.tileY;
    }

    @Override
    public int hashCode() {
        try {
            return this.getPacked(1164685435);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.hashCode(" + ')');
        }
    }

    /**
     * Splits each axis into a 64-tile block and an offset within it: plane 0, x 3222, y 3218 gives
     * 0,50,50,22,18.
     */
    String formatCoordsWith(String separator) {
        return this.plane * -536753651 + separator + (this.tileX * -1062897029 >> 6) + separator + (this.tileY * 1689417395 >> 6) + separator + (this.tileX * -1062897029 & 63) + separator + (this.tileY * 1689417395 & 63);
    }

    /**
     * Gives the same text as formatCoordsWith, with any RuntimeException rethrown wrapped.
     */
    String formatCoords(String separator, byte flags) {
        try {
            return this.plane * -536753651 + separator + (this.tileX * -1062897029 >> 6) + separator + (this.tileY * 1689417395 >> 6) + separator + (this.tileX * -1062897029 & 63) + separator + (this.tileY * 1689417395 & 63);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.am(" + ')');
        }
    }

    /**
     * Same test as equals, without the exception wrapping.
     */
    public boolean isEqualObject(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof TileCoord)) {
            return false;
        } else {
            return this.matchesCoords((TileCoord) object, 916547059);
        }
    }

    public boolean sameAsObject(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof TileCoord)) {
            return false;
        } else {
            return this.matchesCoords((TileCoord) object, 916547059);
        }
    }

    public String toCommaStringAlt() {
        return this.formatCoords(",", (byte) 16);
    }

    /**
     * Places plane from bit 28, x from bit 14 and y in the low bits; nothing masks them, so x and
     * y must stay within 0 to 16383. Plane 1, x 3222, y 3218 gives 321227922.
     */
    static int packCoords(int plane, int x, int y) {
        return plane << 28 | x << 14 | y;
    }

    public int getPackedHash() {
        return ClientVersion.pack(-536753651 * this.plane, this.tileX * -1062897029, this.tileY * 1689417395, 645086624);
    }

    /**
     * Same layout as packCoords.
     */
    static int packCoordsRaw(int plane, int x, int y) {
        return plane << 28 | x << 14 | y;
    }

    @Override
    public String toString() {
        try {
            return this.formatCoords(",", (byte) 16);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.toString(" + ')');
        }
    }

    public int getPackedCoords() {
        return this.getPacked(-861897488);
    }

    boolean isSamePosition(TileCoord other) {
        if (-536753651 * this.plane != other.plane * -536753651) {
            return false;
        } else if (1824990828 * other.tileX != this.tileX * -1062897029) {
            return false;
        } else if (2076411013 * this.tileY != other.tileY * 2105508559) {
            return false;
        } else {
            return true;
        }
    }

    boolean isSameLocation(TileCoord other) {
        if (-536753651 * this.plane != other.plane * -536753651) {
            return false;
        } else if (-480881788 * other.tileX != this.tileX * 1312932587) {
            return false;
        } else if (1689417395 * this.tileY != other.tileY * 1689417395) {
            return false;
        } else {
            return true;
        }
    }

    public String toCommaStringAlt2() {
        return this.formatCoords(",", (byte) 16);
    }

    /**
     * Reverses packCoords: plane from bits 28-29, x from bits 14-27, y from bits 0-13. A packed
     * value of -1 is not unpacked; x and y keep their default zero and plane gets a fixed value.
     */
    public TileCoord(int packed) {
        if (-1 == packed) {
            this.plane = 1995402043;
        } else {
            this.plane = -1995402043 * (packed >> 28 & 3);
            this.tileX = (packed >> 14 & 16383) * -287222605;
            this.tileY = 2012686459 * (packed & 16383);
        }

    }

    public TileCoord(int plane, int x, int y) {
        this.plane = -1995402043 * plane;
        this.tileX = -287222605 * x;
        this.tileY = 2012686459 * y;
    }

    /**
     * Compares plane, x and y in turn; at the first mismatch it returns false when mode is
     * 916547059 and throws IllegalStateException otherwise. Every caller here passes 916547059,
     * and any RuntimeException is rethrown wrapped.
     */
    boolean matchesCoords(TileCoord other, int mode) {
        try {
            if (this.plane * -536753651 != other.plane * -536753651) {
                if (mode != 916547059) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if (-1062897029 * other.tileX != this.tileX * -1062897029) {
                if (mode != 916547059) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if (this.tileY * 1689417395 != other.tileY * 1689417395) {
                if (mode != 916547059) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ar(" + ')');
        }
    }

    String formatCoordsSeparated(String separator) {
        return this.plane * -536753651 + separator + (this.tileX * -1062897029 >> 6) + separator + (this.tileY * 1689417395 >> 6) + separator + (this.tileX * -1062897029 & 63) + separator + (this.tileY * 1689417395 & 63);
    }

    /**
     * Each getter decodes its stored field, so callers see the plain value.
     */
    @Override
    public int getPlane() {
        return this.plane * -536753651;
    }

    @Override
    public int getX() {
        return this.tileX * -1062897029;
    }

    @Override
    public int getY() {
        return this.tileY * 1689417395;
    }

}
