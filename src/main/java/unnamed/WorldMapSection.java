/*
 * Describes one section of the map as a plane range plus two inclusive rectangles, one held in the
 * min/max chunk fields and one in the min/max tile fields, each compared against a coordinate
 * shifted right by 6. The decode methods fill all ten fields from a Buffer and must run before any
 * query, since every query reads them. A containment test on one rectangle gates each coordinate
 * conversion: the toLocal/toWorld methods add a fixed offset built from the tile and chunk
 * minimums, and the getWorldPoint/tileAt methods subtract that same offset, so the two directions
 * undo each other. clampState and clampBounds widen a shared MapLabelState so it covers the tile
 * rectangle.
 */
package unnamed;

import java.security.SecureRandom;

import net.runelite.rs.api.RSWorldMapSection2;

public class WorldMapSection implements Boundable, RSWorldMapSection2 {

    // Each field holds its value multiplied by a per-field key; reads multiply by the inverse.
    int maxChunkY;
    /**
     * Number of planes counted upward from basePlane; the plane test's upper bound is exclusive,
     * so a count of zero makes every plane fall outside.
     */
    int planeCount;
    int minChunkX;
    int maxTileY;
    int maxChunkX;
    int minTileY;
    int minTileX;
    int minChunkY;
    int maxTileX;
    int basePlane;
    static final int MAX_DRAW_DISTANCE = 24;
    static final int FLAG_ENABLED = 1;
    public static final int MAX_REGION_SIZE = 2048;

    /**
     * Leaves every field zero; queries give meaningful answers only after one of the decode
     * methods has filled them.
     */
    WorldMapSection() {
    }

    /**
     * Hook called at the end of each decode; its body returns at once, so it adds no work and its
     * catch block is never reached.
     */
    void onLoaded(int unused) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ag(" + ')');
        }
    }

    /**
     * Reads two unsigned bytes (basePlane, planeCount) then eight unsigned shorts in the field
     * order below; changing the order of these reads would assign every later value to the wrong
     * field.
     */
    public void readFromStream(Buffer buffer) {
        this.basePlane = buffer.readUnsignedByte(1833089770) * -1774660155;
        this.planeCount = buffer.readUnsignedByte(1740153238) * 742674175;
        this.minChunkX = buffer.readUnsignedShort((short) 326) * 2054350823;
        this.minChunkY = buffer.readUnsignedShort((short) 326) * 1270241219;
        this.maxChunkX = buffer.readUnsignedShort((short) 326) * -468059363;
        this.maxChunkY = buffer.readUnsignedShort((short) 326) * 2036335003;
        this.minTileX = buffer.readUnsignedShort((short) 326) * -1958743917;
        this.minTileY = buffer.readUnsignedShort((short) 326) * 2021641269;
        this.maxTileX = buffer.readUnsignedShort((short) 326) * -1583509645;
        this.maxTileY = buffer.readUnsignedShort((short) 326) * 2065464077;
        this.onLoaded(-1769696607);
    }

    /**
     * Same layout and field order as readFromStream; only the argument values passed to the byte
     * reads and to onLoaded differ.
     */
    public void readFromBuffer(Buffer buffer) {
        this.basePlane = buffer.readUnsignedByte(1579018602) * -1774660155;
        this.planeCount = buffer.readUnsignedByte(973657660) * 742674175;
        this.minChunkX = buffer.readUnsignedShort((short) 326) * 2054350823;
        this.minChunkY = buffer.readUnsignedShort((short) 326) * 1270241219;
        this.maxChunkX = buffer.readUnsignedShort((short) 326) * -468059363;
        this.maxChunkY = buffer.readUnsignedShort((short) 326) * 2036335003;
        this.minTileX = buffer.readUnsignedShort((short) 326) * -1958743917;
        this.minTileY = buffer.readUnsignedShort((short) 326) * 2021641269;
        this.maxTileX = buffer.readUnsignedShort((short) 326) * -1583509645;
        this.maxTileY = buffer.readUnsignedShort((short) 326) * 2065464077;
        this.onLoaded(-1235257668);
    }

    /**
     * Same decode as readFromStream, except that any RuntimeException during the reads is rethrown
     * through ErrorWrapper.wrap with this method's tag.
     */
    @Override
    public void decodeWithFlag(Buffer buffer, int unused) {
        try {
            this.basePlane = buffer.readUnsignedByte(-1850488569) * -1774660155;
            this.planeCount = buffer.readUnsignedByte(282874391) * 742674175;
            this.minChunkX = buffer.readUnsignedShort((short) 326) * 2054350823;
            this.minChunkY = buffer.readUnsignedShort((short) 326) * 1270241219;
            this.maxChunkX = buffer.readUnsignedShort((short) 326) * -468059363;
            this.maxChunkY = buffer.readUnsignedShort((short) 326) * 2036335003;
            this.minTileX = buffer.readUnsignedShort((short) 326) * -1958743917;
            this.minTileY = buffer.readUnsignedShort((short) 326) * 2021641269;
            this.maxTileX = buffer.readUnsignedShort((short) 326) * -1583509645;
            this.maxTileY = buffer.readUnsignedShort((short) 326) * 2065464077;
            this.onLoaded(-1492337341);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.aj(" + ')');
        }
    }

    /**
     * Identical decode to readFromStream, field for field.
     */
    public void readFromBufferShort(Buffer buffer) {
        this.basePlane = buffer.readUnsignedByte(191182286) * -1774660155;
        this.planeCount = buffer.readUnsignedByte(298645711) * 742674175;
        this.minChunkX = buffer.readUnsignedShort((short) 326) * 2054350823;
        this.minChunkY = buffer.readUnsignedShort((short) 326) * 1270241219;
        this.maxChunkX = buffer.readUnsignedShort((short) 326) * -468059363;
        this.maxChunkY = buffer.readUnsignedShort((short) 326) * 2036335003;
        this.minTileX = buffer.readUnsignedShort((short) 326) * -1958743917;
        this.minTileY = buffer.readUnsignedShort((short) 326) * 2021641269;
        this.maxTileX = buffer.readUnsignedShort((short) 326) * -1583509645;
        this.maxTileY = buffer.readUnsignedShort((short) 326) * 2065464077;
        this.onLoaded(-1854782896);
    }

    /**
     * Identical decode to readFromStream, field for field.
     */
    public void decode(Buffer buffer) {
        this.basePlane = buffer.readUnsignedByte(226832462) * -1774660155;
        this.planeCount = buffer.readUnsignedByte(-598420120) * 742674175;
        this.minChunkX = buffer.readUnsignedShort((short) 326) * 2054350823;
        this.minChunkY = buffer.readUnsignedShort((short) 326) * 1270241219;
        this.maxChunkX = buffer.readUnsignedShort((short) 326) * -468059363;
        this.maxChunkY = buffer.readUnsignedShort((short) 326) * 2036335003;
        this.minTileX = buffer.readUnsignedShort((short) 326) * -1958743917;
        this.minTileY = buffer.readUnsignedShort((short) 326) * 2021641269;
        this.maxTileX = buffer.readUnsignedShort((short) 326) * -1583509645;
        this.maxTileY = buffer.readUnsignedShort((short) 326) * 2065464077;
        this.onLoaded(-1959675026);
    }

    /**
     * True only when plane lies in [basePlane, basePlane + planeCount) and x >> 6 and y >> 6 fall
     * inside the inclusive chunk rectangle; for example x = 130 gives 130 >> 6 = 2, and x = -1
     * gives -1 because the shift rounds toward negative infinity.
     */
    @Override
    public boolean containsPosition(int plane, int x, int y, byte check) {
        try {
            if (plane >= this.basePlane * 1291837709) {
                // A check value of 32 raises IllegalStateException at each of these points; every
                // caller in this file passes some other value.
                if (check == 32) {
                    throw new IllegalStateException();
                }
                // Upper plane bound is exclusive: basePlane 0 with planeCount 1 accepts plane 0
                // only.
                if (plane < this.basePlane * 1291837709 + this.planeCount * -732253953) {
                    if (x >> 6 >= this.minChunkX * 736836567) {
                        if (check == 32) {
                            throw new IllegalStateException();
                        }
                        if (x >> 6 <= this.maxChunkX * 969449269) {
                            if (check == 32) {
                                throw new IllegalStateException();
                            }
                            if (y >> 6 >= this.minChunkY * 1082511595 && y >> 6 <= this.maxChunkY * 1690860691) {
                                if (check == 32) {
                                    throw new IllegalStateException();
                                }
                                return true;
                            }
                        }
                    }
                    // Reached when the plane matches but one of the chunk bounds fails.
                    return false;
                }
                if (check == 32) {
                    throw new IllegalStateException();
                }
            }
            // Reached when plane is below basePlane, or at or above basePlane + planeCount.
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ay(" + ')');
        }
    }

    /**
     * Returns null when containsPosition rejects the point; otherwise returns a new two-element
     * array {x, y} shifted by a fixed per-section offset built from the tile minimum minus the
     * chunk minimum, the reverse of getWorldPointAt. plane is used only in the containment test.
     */
    public int[] toLocalCoords(int plane, int x, int y) {
        if (!this.containsPosition(plane, x, y, (byte) 13)) {
            return null;
        } else {
            int[] coords = new int[]{x + (this.minTileX * -1934924096 - this.minChunkX * -87099968), y + (this.minTileY * -947288256 - this.minChunkY * 561265344)};
            return coords;
        }
    }

    /**
     * Same as toLocalCoords; only the check byte passed to containsPosition differs.
     */
    public int[] toLocalCoordsC(int plane, int x, int y) {
        if (!this.containsPosition(plane, x, y, (byte) -32)) {
            return null;
        } else {
            int[] coords = new int[]{x + (this.minTileX * -1934924096 - this.minChunkX * -87099968), y + (this.minTileY * -947288256 - this.minChunkY * 561265344)};
            return coords;
        }
    }

    /**
     * Same as toLocalCoords; only the check byte passed to containsPosition differs.
     */
    public int[] toLocalCoordsB(int plane, int x, int y) {
        if (!this.containsPosition(plane, x, y, (byte) -24)) {
            return null;
        } else {
            int[] coords = new int[]{x + (this.minTileX * -1934924096 - this.minChunkX * -87099968), y + (this.minTileY * -947288256 - this.minChunkY * 561265344)};
            return coords;
        }
    }

    /**
     * Same as toLocalCoords; only the check byte passed to containsPosition differs.
     */
    public int[] toLocalCoordsAlt(int plane, int x, int y) {
        if (!this.containsPosition(plane, x, y, (byte) -4)) {
            return null;
        } else {
            int[] coords = new int[]{x + (this.minTileX * -1934924096 - this.minChunkX * -87099968), y + (this.minTileY * -947288256 - this.minChunkY * 561265344)};
            return coords;
        }
    }

    /**
     * Same containment test and same added offset as toLocalCoords, with any RuntimeException
     * rethrown through ErrorWrapper.wrap.
     */
    @Override
    public int[] toWorldCoords(int plane, int x, int y, int unused) {
        try {
            if (!this.containsPosition(plane, x, y, (byte) -71)) {
                return null;
            } else {
                int[] coords = new int[]{x + (this.minTileX * -1934924096 - this.minChunkX * -87099968), y + (this.minTileY * -947288256 - this.minChunkY * 561265344)};
                return coords;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.am(" + ')');
        }
    }

    /**
     * Same plane and chunk-rectangle test as containsPosition, written as one boolean expression
     * with no check argument.
     */
    public boolean containsInRegion(int plane, int x, int y) {
        if (plane >= this.basePlane * 1291837709 && plane < this.planeCount * -732253953 + this.basePlane * 1291837709) {
            return x >> 6 >= this.minChunkX * 736836567 && x >> 6 <= this.maxChunkX * 969449269 && y >> 6 >= this.minChunkY * 1082511595 && y >> 6 <= this.maxChunkY * 1690860691;
        } else {
            return false;
        }
    }

    /**
     * Same test as containsInRegion.
     */
    public boolean isInRegion(int plane, int x, int y) {
        if (plane >= this.basePlane * 1291837709 && plane < this.planeCount * -732253953 + this.basePlane * 1291837709) {
            return x >> 6 >= this.minChunkX * 736836567 && x >> 6 <= this.maxChunkX * 969449269 && y >> 6 >= this.minChunkY * 1082511595 && y >> 6 <= this.maxChunkY * 1690860691;
        } else {
            return false;
        }
    }

    /**
     * Same test as containsInRegion.
     */
    public boolean containsExtended(int plane, int x, int y) {
        if (plane >= this.basePlane * 1291837709 && plane < this.planeCount * -732253953 + this.basePlane * 1291837709) {
            return x >> 6 >= this.minChunkX * 736836567 && x >> 6 <= this.maxChunkX * 969449269 && y >> 6 >= this.minChunkY * 1082511595 && y >> 6 <= this.maxChunkY * 1690860691;
        } else {
            return false;
        }
    }

    /**
     * Tests x >> 6 and y >> 6 against the inclusive rectangle held in the min/max tile fields; no
     * plane is involved and the chunk fields are not read.
     */
    @Override
    public boolean containsChunk(int x, int y, int check) {
        try {
            if (x >> 6 >= this.minTileX * 1244835227) {
                // A check at or above -539181237 throws IllegalStateException once the x lower
                // bound holds; the callers in this file pass values below it.
                if (check >= -539181237) {
                    throw new IllegalStateException();
                }
                if (x >> 6 <= this.maxTileX * -1555354181 && y >> 6 >= this.minTileY * 119416349 && y >> 6 <= this.maxTileY * -1693791291) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ar(" + ')');
        }
    }

    /**
     * Same rectangle test as containsChunk, rejecting each bound in turn with an early return; a
     * coordinate equal to either edge counts as inside.
     */
    public boolean overlapsChunk(int x, int y) {
        if (x >> 6 < this.minTileX * 1244835227) {
            return false;
        } else if (x >> 6 > this.maxTileX * -1555354181) {
            return false;
        } else if (y >> 6 < this.minTileY * 119416349) {
            return false;
        } else {
            return y >> 6 <= this.maxTileY * -1693791291;
        }
    }

    /**
     * Widens the shared bounds in place so they include this section's tile rectangle: each edge
     * only ever moves outward, so calling it across many sections leaves the union of their
     * rectangles. Example: bounds minX 10 with minTileX 5 lowers minX to 5, while minTileX 12
     * leaves it at 10. A null bounds throws inside the try and is rethrown via ErrorWrapper.wrap.
     */
    @Override
    public void clampState(MapLabelState bounds, int check) {
        try {
            if (bounds.minX * -1354035795 > this.minTileX * 1244835227) {
                // A check of 1774886672 throws IllegalStateException before this edge is moved.
                if (check == 1774886672) {
                    throw new IllegalStateException();
                }

                // The write uses a different constant from the read because the value must land in
                // the keyed form used by MapLabelState's minX field.
                bounds.minX = this.minTileX * 554467687;
            }

            if (bounds.maxX * -527199435 < this.maxTileX * -1555354181) {
                if (check == 1774886672) {
                    throw new IllegalStateException();
                }

                bounds.maxX = this.maxTileX * 1014786863;
            }

            if (bounds.minY * -1541917825 > this.minTileY * 119416349) {
                if (check == 1774886672) {
                    throw new IllegalStateException();
                }

                bounds.minY = this.minTileY * -1674853277;
            }

            if (bounds.maxY * -1923999583 < this.maxTileY * -1693791291) {
                if (check == 1774886672) {
                    throw new IllegalStateException();
                }

                bounds.maxY = this.maxTileY * -929207131;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.aw(" + ')');
        }
    }

    /**
     * Same outward-only widening as clampState, without the check argument or the exception
     * wrapping.
     */
    public void clampBounds(MapLabelState bounds) {
        if (bounds.minX * -1354035795 > this.minTileX * 1244835227) {
            bounds.minX = this.minTileX * 554467687;
        }

        if (bounds.maxX * -527199435 < this.maxTileX * -1555354181) {
            bounds.maxX = this.maxTileX * 1014786863;
        }

        if (bounds.minY * -1541917825 > this.minTileY * 119416349) {
            bounds.minY = this.minTileY * -1674853277;
        }

        if (bounds.maxY * -1923999583 < this.maxTileY * -1693791291) {
            bounds.maxY = this.maxTileY * -929207131;
        }

    }

    /**
     * Undoes toLocalCoords: once containsChunk accepts x and y against the tile rectangle, the
     * same offset is subtracted, so a point mapped by toLocalCoords and fed back here returns to
     * its original x and y. No plane is passed in, so the TileCoord always takes basePlane as its
     * plane; null means the point lies outside the rectangle.
     */
    public TileCoord getWorldPointAt(int x, int y) {
        if (!this.containsChunk(x, y, -725243486)) {
            return null;
        } else {
            int worldX = this.minChunkX * -87099968 - this.minTileX * -1934924096 + x;
            int worldY = this.minChunkY * 561265344 - this.minTileY * -947288256 + y;
            return new TileCoord(this.basePlane * 1291837709, worldX, worldY);
        }
    }

    /**
     * Same as getWorldPointAt; only the check value passed to containsChunk differs.
     */
    public TileCoord getWorldPointNoZ(int x, int y) {
        if (!this.containsChunk(x, y, -2125423280)) {
            return null;
        } else {
            int worldX = this.minChunkX * -87099968 - this.minTileX * -1934924096 + x;
            int worldY = this.minChunkY * 561265344 - this.minTileY * -947288256 + y;
            return new TileCoord(this.basePlane * 1291837709, worldX, worldY);
        }
    }

    /**
     * Same mapping as getWorldPointAt, except that when the point lies outside, a check of 31 or
     * less throws IllegalStateException instead of returning null.
     */
    @Override
    public TileCoord tileAt(int x, int y, byte check) {
        try {
            if (!this.containsChunk(x, y, -1035044919)) {
                if (check <= 31) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                int worldX = this.minChunkX * -87099968 - this.minTileX * -1934924096 + x;
                int worldY = this.minChunkY * 561265344 - this.minTileY * -947288256 + y;
                return new TileCoord(this.basePlane * 1291837709, worldX, worldY);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.as(" + ')');
        }
    }

    /**
     * Builds a fresh SecureRandom and draws one int, discarding it, so the generator's
     * self-seeding happens here rather than at the caller's first draw; the byte argument is not
     * read.
     */
    static SecureRandom createSecureRandom(byte unused) {
        try {
            SecureRandom random = new SecureRandom();
            random.nextInt();
            return random;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.am(" + ')');
        }
    }

    /**
     * Both this method and onReset have empty bodies, so calling them leaves every decoded field
     * unchanged.
     */
    void onDestroy() {
    }

    void onReset() {
    }
}
