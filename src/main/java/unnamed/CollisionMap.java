/*
 * Keeps a two-dimensional grid of per-tile bit flags and offers operations that OR bits into it or
 * mask bits out of it, for single tiles, rectangular footprints and wall segments. Public methods
 * take world coordinates and subtract the scaled baseX and baseY origin to get array indices.
 * Writes then go to flags directly or through addFlags and clearFlags, which do the single-cell OR
 * and AND-NOT. The constructor sizes the grid and fills it at once through initFlags, so every
 * cell starts from an interior or a border value before any wall or floor bits are added. The
 * class also holds static helpers that touch other state: a player-slot reset, a keep-alive sender
 * and an integer power routine.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSCollisionMap;

/**
 * Implements RSCollisionMap through getFlags, which hands out the same flags array that every
 * method here mutates.
 */
public class CollisionMap implements RSCollisionMap {

    /**
     * Column count in scaled form; every read multiplies it by a constant before using it as a
     * loop or clip bound, so it must never be compared or assigned as a plain tile count.
     */
    int width;
    static final int PLANE_COUNT = 17;
    static final int WALL_NORTH = 4;
    static final int FLAG_BRIDGE = 64;
    static final int FLAG_ROOF = 1024;
    static final int FLAG_WALKABLE_EXTRA = 2;
    static final int BLOCKED_OBJECT_MASK = 19136800;    // 0x1240120
    static final int BLOCKED_TILE_MASK = 19136896;      // 0x1240180
    static final int FLAG_OCCUPIED = 1;
    /**
     * Origin Y in scaled form, set to zero by the constructor; methods that take world Y subtract
     * its scaled value to get a row index.
     */
    int baseY;
    /**
     * Per-tile bit sets indexed as [localX][localY]; the field is public and is also returned by
     * getFlags, so code outside this class reads and writes the same array.
     */
    public int[][] flags;
    /**
     * Row count, stored and read in the same scaled way as width.
     */
    int height;
    static final int FLAG_WALL_EXTRA = 65536;
    public static String debugText;
    /**
     * Origin X in scaled form, zero from this initializer; with both origins at zero, the
     * subtraction in each coordinate method leaves world coordinates unchanged whatever multiplier
     * it uses.
     */
    int baseX = 0;

    /**
     * Stores both sizes in scaled form, allocates the grid from the scaled-back sizes and then
     * fills it. A fresh int array holds only zeros, so without the initFlags call no cell would
     * carry the interior or border value.
     */
    public CollisionMap(int width, int height) {
        baseY = 0;
        this.width = (-1182283983 * width);
        this.height = (height * 1930485757);
        flags = new int[(this.width * -1511640623)][(this.height * 777221461)];
        // The argument must be exactly 1057196754; initFlags rejects any other value on the first
        // cell it visits.
        initFlags(1057196754);
    }

    /**
     * Fills every cell. A cell gets 16777216 only when x and y are both at least 1 and each lies
     * more than five below its grid size; every other cell gets 16777215. For a 104 by 104 grid, x
     * and y from 1 to 98 are interior, while index 0 and indices 99 to 103 on either axis take the
     * border value. The nested ifs reach the interior assignment and continue, and any test that
     * fails falls through to the border assignment.
     */
    public void initFlags(int check) {
        try {
            for (int x = 0; x < width * -1511640623; x++) {
                for (int y = 0; y < height * 777221461; y++) {
                    // With any other check value the first cell visited throws before anything is
                    // written; on an empty grid the loops never run and the value is never tested.
                    if (check != 1057196754) {
                        throw new IllegalStateException();
                    }
                    if (0 != x) {
                        if (check != 1057196754) {
                            throw new IllegalStateException();
                        }
                        if (0 != y) {
                            if (check != 1057196754) {
                                return;
                            }
                            // Upper bounds use size minus 5, so the last five columns and rows
                            // become border, while the low border is a single row and column at
                            // index 0.
                            if (x < width * -1511640623 - 5) {
                                if (check != 1057196754) {
                                    throw new IllegalStateException();
                                }
                                if (y < height * 777221461 - 5) {
                                    // The interior value 16777216 is 0x1000000, one above the
                                    // border value 0xFFFFFF, so the two values share no bit.
                                    flags[x][y] = 16777216;
                                    continue;
                                }
                                if (check != 1057196754) {
                                    return;
                                }
                            }
                        }
                    }
                    // border tiles
                    flags[x][y] = 16777215;
                }
            }

        } catch (RuntimeException e) {
            // Runtime failures are rethrown through ErrorWrapper.wrap with a short tag string; the
            // same pattern ends each guarded method below.
            throw ErrorWrapper.wrap(e, "ij.aw(" + ')');
        }
    }

    /**
     * Clears the mask bits at indices that are already local, with no origin shift and no bounds
     * check; clearFlagsAt and clearFlagsAtAlt make the same write, and clearFlags adds the error
     * wrapping.
     */
    void clearFlagBits(int x, int y, int mask) {
        flags[x][y] &= ~mask;
    }

    /**
     * ORs 256 into each cell of a sizeX by sizeY rectangle whose low corner is the given world
     * tile, and also 131072 when decorative is set. Cells outside the grid are skipped axis by
     * axis, so a rectangle hanging off an edge marks only its overlap. No rotation swap is applied
     * here, unlike clearFloorBlockedArea, so callers pass sizes already oriented.
     */
    public void setFloorBlockedArea(int x, int y, int sizeX, int sizeY, boolean decorative, int check) {
        try {
            int mask = 256;
            if (decorative) {
                // A valid call needs check greater than -1978871838. With decorative set the mask
                // becomes 256 + 131072 = 131328 or the call throws here. Otherwise a bad check
                // throws when the first column is visited, and a call with sizeX of zero or less
                // does nothing.
                if (check > -1978871838) {
                    mask += 131072;
                } else {
                    throw new IllegalStateException();
                }
            }
            // World to local: subtract the scaled origin once, then both loops run in local
            // indices only.
            int startX = x - 2023804941 * baseX;
            int startY = y - baseY * 1811869817;
            for (int xx = startX; xx < sizeX + startX; xx++) {
                if (check <= -1978871838) {
                    throw new IllegalStateException();
                }
                // A column below zero, or at or beyond the grid width, is skipped whole, and its
                // inner loop never runs.
                if (xx >= 0) {
                    if (check <= -1978871838) {
                        throw new IllegalStateException();
                    }
                    if (xx < width * -1511640623) {
                        if (check <= -1978871838) {
                            throw new IllegalStateException();
                        }
                        for (int yy = startY; yy < sizeY + startY; yy++) {
                            if (check <= -1978871838) {
                                throw new IllegalStateException();
                            }
                            // For example, on a 104-row grid with startY 102 and sizeY 3, rows 102
                            // and 103 are marked and row 104 is dropped.
                            if (yy >= 0 && yy < height * 777221461) {
                                addFlags(xx, yy, mask, (byte) 45);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.ar(" + ')');
        }
    }

    /**
     * ORs bit 0x200000 into one cell after the origin shift. Nothing checks the range: a tile
     * outside the grid raises an index error, which the catch wraps. setTileBlockedSimple and
     * setBlockedFlag make the same write without the wrapping.
     */
    public void setTileBlocked(int x, int y, int check) {
        try {
            x -= baseX * 2023804941;
            y -= 1811869817 * baseY;
            flags[x][y] |= 0x200000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.am(" + ')');
        }
    }

    public void setTileBlockedSimple(int x, int y) {
        flags[x - baseX * 2023804941][y - 1811869817 * baseY] |= 0x200000;
    }

    /**
     * Single-cell OR used by addWallFlags and setFloorBlockedArea on local indices. A neighbour
     * write such as localX - 1 on column 0 raises an index error, which is wrapped and rethrown.
     */
    void addFlags(int x, int y, int mask, byte check) {
        try {
            flags[x][y] |= mask;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.aj(" + ')');
        }
    }

    /**
     * Marks a wall segment on both cells it divides: each branch ORs one bit into the wall's own
     * tile and a paired bit into the neighbour on the far side. Straight pieces pair 128 with 8
     * across x and 2 with 32 across y, diagonal pieces pair 1 with 16 and 4 with 64, and corners
     * combine two straight pieces. A decorative wall adds a second bit family laid out the same
     * way. removeWallFlags clears exactly these bits.
     */
    public void addWallFlags(int x, int y, int type, int rotation, boolean decorative, int check) {
        try {
            int localX = x - 2023804941 * baseX;
            int localY = y - baseY * 1811869817;
            if (0 == type) {
                // check must differ from 1693379427. For that one value, whichever guard is
                // reached first throws or returns before any bit is written.
                if (check == 1693379427) {
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    // Rotation 0 puts 128 on the tile and 8 on the cell at x - 1; rotation 2
                    // reverses the pair toward x + 1, so one edge is recorded from both sides.
                    addFlags(localX, localY, 128, (byte) 76);
                    addFlags(localX - 1, localY, 8, (byte) 54);
                }
                if (1 == rotation) {
                    if (check == 1693379427) {
                        return;
                    }
                    // Rotations 1 and 3 use the y axis instead: 2 and 32 on the tile and the cell
                    // at y + 1, or 32 and 2 toward y - 1.
                    addFlags(localX, localY, 2, (byte) 92);
                    addFlags(localX, 1 + localY, 32, (byte) 62);
                }
                if (rotation == 2) {
                    if (check == 1693379427) {
                        return;
                    }
                    addFlags(localX, localY, 8, (byte) 120);
                    addFlags(localX + 1, localY, 128, (byte) 47);
                }
                if (3 == rotation) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 32, (byte) 51);
                    addFlags(localX, localY - 1, 2, (byte) 80);
                }
            }
            // Reached for every type; with the rejected check it throws for any type but 1, and
            // type 1 is stopped by the guards inside its rotation branches.
            if (type != 1 && check == 1693379427) {
                throw new IllegalStateException();
            }
            // Types 1 and 3 share diagonal pieces: each rotation marks the tile and one diagonal
            // neighbour. Rotation 1 puts 4 on (x, y) and 64 on (x + 1, y + 1), and rotation 3 puts
            // 64 on the tile and 4 on (x - 1, y - 1).
            if (type == 1 || 3 == type) {
                if (rotation == 0) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 1, (byte) 23);
                    addFlags(localX - 1, localY + 1, 16, (byte) 62);
                }
                if (rotation == 1) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 4, (byte) 99);
                    addFlags(localX + 1, 1 + localY, 64, (byte) 119);
                }
                if (rotation == 2) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 16, (byte) 65);
                    addFlags(1 + localX, localY - 1, 1, (byte) 108);
                }
                if (rotation == 3) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 64, (byte) 108);
                    addFlags(localX - 1, localY - 1, 4, (byte) 41);
                }
            }
            // Type 2 corners OR two straight-wall bits into the tile and mark both matching
            // neighbours. Rotation 0 uses 130 = 128 + 2 on the tile, 8 at x - 1 and 32 at y + 1,
            // the same as type 0 rotations 0 and 1 applied together.
            if (2 == type) {
                if (check == 1693379427) {
                    return;
                }
                if (rotation == 0) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 130, (byte) 107);
                    addFlags(localX - 1, localY, 8, (byte) 94);
                    addFlags(localX, localY + 1, 32, (byte) 68);
                }
                // Rotation 1 uses 10 = 2 + 8 with 32 at y + 1 and 128 at x + 1, the union of type
                // 0 rotations 1 and 2.
                if (1 == rotation) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 10, (byte) 57);
                    addFlags(localX, localY + 1, 32, (byte) 28);
                    addFlags(localX + 1, localY, 128, (byte) 29);
                }
                // Rotation 2 uses 40 = 8 + 32 with 128 at x + 1 and 2 at y - 1; rotation 3 uses
                // 160 = 128 + 32 with 2 at y - 1 and 8 at x - 1.
                if (2 == rotation) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    addFlags(localX, localY, 40, (byte) 79);
                    addFlags(1 + localX, localY, 128, (byte) 24);
                    addFlags(localX, localY - 1, 2, (byte) 120);
                }
                if (rotation == 3) {
                    addFlags(localX, localY, 160, (byte) 60);
                    addFlags(localX, localY - 1, 2, (byte) 84);
                    addFlags(localX - 1, localY, 8, (byte) 101);
                }
            }
            if (decorative) {
                if (check == 1693379427) {
                    throw new IllegalStateException();
                }
                if (type == 0) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    if (rotation == 0) {
                        if (check == 1693379427) {
                            throw new IllegalStateException();
                        }
                        addFlags(localX, localY, '\uffff' + 1, (byte) 68);
                        addFlags(localX - 1, localY, 4096, (byte) 50);
                    }
                    if (rotation == 1) {
                        if (check == 1693379427) {
                            throw new IllegalStateException();
                        }
                        addFlags(localX, localY, 1024, (byte) 17);
                        addFlags(localX, localY + 1, 16384, (byte) 47);
                    }
                    if (2 == rotation) {
                        addFlags(localX, localY, 4096, (byte) 45);
                        addFlags(localX + 1, localY, '\uffff' + 1, (byte) 77);
                    }
                    if (3 == rotation) {
                        if (check == 1693379427) {
                            throw new IllegalStateException();
                        }
                        addFlags(localX, localY, 16384, (byte) 41);
                        addFlags(localX, localY - 1, 1024, (byte) 68);
                    }
                }
                if (type != 1 && check == 1693379427) {
                    throw new IllegalStateException();
                }
                // Decorative diagonals follow the plain diagonal layout: rotation 0 puts 512 on
                // the tile and 8192 on (x - 1, y + 1), rotation 2 reverses that pair toward (x +
                // 1, y - 1), and rotations 1 and 3 pair 2048 with the remaining mask in the same
                // way.
                if (type == 1 || 3 == type) {
                    if (rotation == 0) {
                        if (check == 1693379427) {
                            return;
                        }
                        addFlags(localX, localY, 512, (byte) 121);
                        addFlags(localX - 1, 1 + localY, 8192, (byte) 74);
                    }
                    if (1 == rotation) {
                        if (check == 1693379427) {
                            return;
                        }
                        addFlags(localX, localY, 2048, (byte) 120);
                        addFlags(1 + localX, localY + 1, 32768, (byte) 19);
                    }
                    if (2 == rotation) {
                        addFlags(localX, localY, 8192, (byte) 45);
                        addFlags(localX + 1, localY - 1, 512, (byte) 117);
                    }
                    if (3 == rotation) {
                        if (check == 1693379427) {
                            return;
                        }
                        addFlags(localX, localY, '耀', (byte) 82);
                        addFlags(localX - 1, localY - 1, 2048, (byte) 57);
                    }
                }
                // Decorative corners again join two straight pieces: 66560 = 65536 + 1024, 5120 =
                // 1024 + 4096, 20480 = 4096 + 16384 and 81920 = 16384 + 65536, each with its two
                // neighbour bits.
                if (2 == type) {
                    if (check == 1693379427) {
                        throw new IllegalStateException();
                    }
                    if (rotation == 0) {
                        addFlags(localX, localY, 66560, (byte) 20);
                        addFlags(localX - 1, localY, 4096, (byte) 13);
                        addFlags(localX, localY + 1, 16384, (byte) 107);
                    }
                    if (rotation == 1) {
                        if (check == 1693379427) {
                            throw new IllegalStateException();
                        }
                        addFlags(localX, localY, 5120, (byte) 48);
                        addFlags(localX, 1 + localY, 16384, (byte) 16);
                        addFlags(1 + localX, localY, '\uffff' + 1, (byte) 64);
                    }
                    if (2 == rotation) {
                        if (check == 1693379427) {
                            throw new IllegalStateException();
                        }
                        addFlags(localX, localY, 20480, (byte) 91);
                        addFlags(1 + localX, localY, '\uffff' + 1, (byte) 76);
                        addFlags(localX, localY - 1, 1024, (byte) 69);
                    }
                    if (3 == rotation) {
                        if (check == 1693379427) {
                            throw new IllegalStateException();
                        }
                        addFlags(localX, localY, 81920, (byte) 101);
                        addFlags(localX, localY - 1, 1024, (byte) 34);
                        addFlags(localX - 1, localY, 4096, (byte) 107);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.ay(" + ')');
        }
    }

    /**
     * Clears the 256 bit, plus 131072 when decorative, over a footprint whose sides swap for
     * rotation 1 or 3, clipped to the grid the same way as setFloorBlockedArea. Apart from its
     * check guards it has the same effect as clearFloorBlockedArea.
     */
    public void setFloorBlockedRotated(int x, int y, int width, int height, int rotation, boolean decorative,
                                       int check) {
        try {
            int mask = 256;
            int temp;
            if (decorative) {
                // A decorative call with a check other than 1718462800 returns before writing
                // anything. A non-decorative call with that mismatch throws at the rotation-3 swap
                // or at the first column instead.
                if (check != 1718462800) {
                    return;
                }
                mask += 131072;
            }

            int startX = x - baseX * 2023804941;
            int startY = y - 1811869817 * baseY;
            // Rotations 1 and 3 turn the footprint a quarter turn, so a 2 by 3 object covers 3
            // columns and 2 rows; rotations 0 and 2 keep the given sizes.
            if (rotation == 1) {
                temp = width;
                width = height;
                height = temp;
            }
            if (rotation == 3) {
                if (check != 1718462800) {
                    throw new IllegalStateException();
                }
                temp = width;
                width = height;
                height = temp;
            }

            for (int localX = startX; localX < width + startX; localX++) {
                if (check != 1718462800) {
                    throw new IllegalStateException();
                }
                if (localX >= 0) {
                    if (check != 1718462800) {
                        throw new IllegalStateException();
                    }
                    // this.width is needed here because the parameter width now holds the
                    // footprint size; the same shadowing applies to height in the inner test.
                    if (localX < this.width * -1511640623) {
                        for (int localY = startY; localY < height + startY; localY++) {
                            if (localY >= 0) {
                                if (check != 1718462800) {
                                    throw new IllegalStateException();
                                }
                                if (localY < this.height * 777221461) {
                                    if (check != 1718462800) {
                                        throw new IllegalStateException();
                                    }
                                    clearFlags(localX, localY, mask, -866743118);
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.az(" + ')');
        }
    }

    /**
     * Clearing counterpart of addFlags: removes the mask bits from one cell at local indices and
     * wraps any index error. Clearing is not counted, so a bit shared by two objects is lost when
     * either one is removed.
     */
    void clearFlags(int x, int y, int mask, int check) {
        try {
            flags[x][y] &= ~mask;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.av(" + ')');
        }
    }

    /**
     * Clears bit 0x40000 on one tile after the origin shift. clearObjectFlag, clearBridgeFlag and
     * clearWalkableFlagAt make the same change with the same shift, and setWalkableFlagAt sets the
     * bit again.
     */
    public void clearWalkableFlag(int x, int y, byte check) {
        try {
            x -= baseX * 2023804941;
            y -= baseY * 1811869817;
            flags[x][y] &= ~0x40000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.ap(" + ')');
        }
    }

    public void clearObjectFlag(int x, int y) {
        flags[x - baseX*2023804941][y - baseY*1811869817] &= ~0x40000;
    }

    /**
     * Rewrites every cell with the same interior test as resetFlags, but border cells receive
     * -496855342 instead of 16777215; cells are assigned, so all earlier bits are dropped.
     */
    public void resetEdges() {
        for (int x = 0; x < -2000734341 * width; x++) {
            for (int y = 0; y < height * 1906295307; y++) {
                if (0 != x && 0 != y && x < width * -1511640623 - 5 && y < height * 777221461 - 5) {
                    flags[x][y] = 16777216;
                } else {
                    flags[x][y] = -496855342;
                }
            }
        }
    }

    /**
     * Same 0x200000 OR as setTileBlocked, with no error wrapping and no range check.
     */
    public void setBlockedFlag(int x, int y) {
        flags[x - baseX * 2023804941][y - 1811869817 * baseY] |= 0x200000;
    }

    /**
     * ORs a fixed multi-bit mask into one cell; OR never clears a bit, so calling it twice leaves
     * the same result.
     */
    public void setBlockedAll(int x, int y) {
        int localX = x - baseX * 2023804941;
        int localY = y - 1811869817 * baseY;
        flags[localX][localY] |= 0x19f122a2;
    }

    /**
     * Restores the construction-time state, with interior cells at 16777216 and border cells at
     * 16777215, using the bounds of initFlags but no check argument. Every wall and floor bit
     * added since is lost, because cells are assigned rather than masked.
     */
    public void resetFlags() {
        for (int x = 0; x < -1511640623 * width; x++) {
            for (int y = 0; y < height * 777221461; y++) {
                if (0 != x && 0 != y && x < width * -1511640623 - 5 && y < height * 777221461 - 5) {
                    flags[x][y] = 16777216;
                } else {
                    flags[x][y] = 16777215;
                }
            }
        }
    }

    /**
     * ORs a fixed mask into one cell after the origin shift; like the other single-tile setters
     * here it has no bounds check.
     */
    public void setCustomFlag(int x, int y) {
        flags[x - baseX * 2023804941][y - 1811869817 * baseY] |= 0xfab567d8;
    }

    /**
     * Sets bit 0x40000, the bit that the clearWalkableFlag group removes.
     */
    public void setWalkableFlag(int x, int y) {
        flags[x - 2023804941 * baseX][y - -514995441 * baseY] |= 0x40000;
    }

    /**
     * Reverses addWallFlags: for each type, rotation and decorative flag it clears the same bits
     * on the same tile and neighbours that method sets. Because clearing is plain AND-NOT,
     * removing one wall also clears bits that an adjacent wall on the same edge placed.
     */
    public void removeWallFlags(int x, int y, int type, int rotation, boolean decorative, int check) {
        try {
            int localX = x - baseX * 2023804941;
            int localY = y - baseY * 1811869817;
            if (0 == type) {
                if (rotation == 0) {
                    clearFlags(localX, localY, 128, -866743118);
                    clearFlags(localX - 1, localY, 8, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, 2, -866743118);
                    clearFlags(localX, 1 + localY, 32, -866743118);
                }
                if (rotation == 2) {
                    // This method accepts check values below 666031085. At or above it the guards
                    // throw or return, but unguarded branches reached earlier, such as type 0
                    // rotation 0, have already cleared their bits by then.
                    if (check >= 666031085) {
                        return;
                    }
                    clearFlags(localX, localY, 8, -866743118);
                    clearFlags(localX + 1, localY, 128, -866743118);
                }
                if (rotation == 3) {
                    clearFlags(localX, localY, 32, -866743118);
                    clearFlags(localX, localY - 1, 2, -866743118);
                }
            }
            // With a rejected check every type except 1 throws here, as in addWallFlags.
            if (type != 1 && check >= 666031085) {
                throw new IllegalStateException();
            }
            if (type == 1 || 3 == type) {
                if (0 == rotation) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    clearFlags(localX, localY, 1, -866743118);
                    clearFlags(localX - 1, localY + 1, 16, -866743118);
                }
                if (1 == rotation) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    clearFlags(localX, localY, 4, -866743118);
                    clearFlags(1 + localX, localY + 1, 64, -866743118);
                }
                if (rotation == 2) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    clearFlags(localX, localY, 16, -866743118);
                    clearFlags(localX + 1, localY - 1, 1, -866743118);
                }
                if (rotation == 3) {
                    clearFlags(localX, localY, 64, -866743118);
                    clearFlags(localX - 1, localY - 1, 4, -866743118);
                }
            }
            // Corners clear the combined tile masks 130, 10, 40 and 160 and their two neighbour
            // bits, the reverse of the corner branch in addWallFlags.
            if (type == 2) {
                if (check >= 666031085) {
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    clearFlags(localX, localY, 130, -866743118);
                    clearFlags(localX - 1, localY, 8, -866743118);
                    clearFlags(localX, localY + 1, 32, -866743118);
                }
                if (rotation == 1) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    clearFlags(localX, localY, 10, -866743118);
                    clearFlags(localX, localY + 1, 32, -866743118);
                    clearFlags(localX + 1, localY, 128, -866743118);
                }
                if (2 == rotation) {
                    clearFlags(localX, localY, 40, -866743118);
                    clearFlags(1 + localX, localY, 128, -866743118);
                    clearFlags(localX, localY - 1, 2, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, 160, -866743118);
                    clearFlags(localX, localY - 1, 2, -866743118);
                    clearFlags(localX - 1, localY, 8, -866743118);
                }
            }
            // Decorative removal runs after the plain bits are cleared; a rejected check returns
            // here and leaves the plain clears in place.
            if (decorative) {
                if (check >= 666031085) {
                    return;
                }
                if (type == 0) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    if (0 == rotation) {
                        if (check >= 666031085) {
                            return;
                        }
                        clearFlags(localX, localY, '\uffff' + 1, -866743118);
                        clearFlags(localX - 1, localY, 4096, -866743118);
                    }
                    if (1 == rotation) {
                        clearFlags(localX, localY, 1024, -866743118);
                        clearFlags(localX, localY + 1, 16384, -866743118);
                    }
                    if (rotation == 2) {
                        clearFlags(localX, localY, 4096, -866743118);
                        clearFlags(1 + localX, localY, '\uffff' + 1, -866743118);
                    }
                    if (rotation == 3) {
                        clearFlags(localX, localY, 16384, -866743118);
                        clearFlags(localX, localY - 1, 1024, -866743118);
                    }
                }
                if (type != 1 && check >= 666031085) {
                    throw new IllegalStateException();
                }
                if (type == 1 || type == 3) {
                    if (0 == rotation) {
                        if (check >= 666031085) {
                            throw new IllegalStateException();
                        }
                        clearFlags(localX, localY, 512, -866743118);
                        clearFlags(localX - 1, localY + 1, 8192, -866743118);
                    }
                    if (1 == rotation) {
                        clearFlags(localX, localY, 2048, -866743118);
                        clearFlags(localX + 1, 1 + localY, '耀', -866743118);
                    }
                    if (rotation == 2) {
                        if (check >= 666031085) {
                            return;
                        }
                        clearFlags(localX, localY, 8192, -866743118);
                        clearFlags(1 + localX, localY - 1, 512, -866743118);
                    }
                    if (3 == rotation) {
                        clearFlags(localX, localY, '耀', -866743118);
                        clearFlags(localX - 1, localY - 1, 2048, -866743118);
                    }
                }
                if (2 == type) {
                    if (check >= 666031085) {
                        throw new IllegalStateException();
                    }
                    if (0 == rotation) {
                        if (check >= 666031085) {
                            throw new IllegalStateException();
                        }
                        clearFlags(localX, localY, 66560, -866743118);
                        clearFlags(localX - 1, localY, 4096, -866743118);
                        clearFlags(localX, 1 + localY, 16384, -866743118);
                    }
                    if (rotation == 1) {
                        if (check >= 666031085) {
                            throw new IllegalStateException();
                        }
                        clearFlags(localX, localY, 5120, -866743118);
                        clearFlags(localX, 1 + localY, 16384, -866743118);
                        clearFlags(1 + localX, localY, '\uffff' + 1, -866743118);
                    }
                    if (rotation == 2) {
                        if (check >= 666031085) {
                            return;
                        }
                        clearFlags(localX, localY, 20480, -866743118);
                        clearFlags(1 + localX, localY, '\uffff' + 1, -866743118);
                        clearFlags(localX, localY - 1, 1024, -866743118);
                    }
                    if (3 == rotation) {
                        clearFlags(localX, localY, 81920, -866743118);
                        clearFlags(localX, localY - 1, 1024, -866743118);
                        clearFlags(localX - 1, localY, 4096, -866743118);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.ag(" + ')');
        }
    }

    /**
     * Walks the same type, rotation and decorative branches and the same neighbour offsets as
     * removeWallFlags, with no check argument, and passes each listed mask to clearFlags.
     */
    public void clearWallFlags(int x, int y, int type, int rotation, boolean decorative) {
        int localX = (x - (baseX * 2023804941));
        int localY = (y - (baseY * -1099950638));
        // Each branch touches the wall's tile and the one or two neighbours given by rotation; an
        // edge tile at index 0 makes the minus-one neighbour raise an index error from clearFlags.
        if (0 == type) {
            if (rotation == 0) {
                clearFlags(localX, localY, 128, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
            }
            if (1 == rotation) {
                clearFlags(localX, localY, 2, -866743118);
                clearFlags(localX, (1 + localY), -596849599, -866743118);
            }
            if (rotation == 2) {
                clearFlags(localX, localY, 8, -866743118);
                clearFlags((localX) + 1, localY, -2129832588, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 2092777194, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
            }
        }
        if (type == 1 || 3 == type) {
            if (0 == rotation) {
                clearFlags(localX, localY, 1, -866743118);
                clearFlags((localX) - 1, localY + 1, 16, -866743118);
            }
            if (1 == rotation) {
                clearFlags(localX, localY, 4, -866743118);
                clearFlags((localX) + 1, localY + 1, 64, -866743118);
            }
            if (rotation == 2) {
                clearFlags(localX, localY, 16, -866743118);
                clearFlags((localX) + 1, localY - 1, 1, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, -1879056714, -866743118);
                clearFlags((localX) - 1, localY - 1, 4, -866743118);
            }
        }
        if (type == 2) {
            if (rotation == 0) {
                clearFlags(localX, localY, 130, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
                clearFlags(localX, (localY) + 1, -1039396788, -866743118);
            }
            if (rotation == 1) {
                clearFlags(localX, localY, 10, -866743118);
                clearFlags(localX, (localY) + 1, 32, -866743118);
                clearFlags((localX) + 1, localY, -2112855760, -866743118);
            }
            if (2 == rotation) {
                clearFlags(localX, localY, -379027993, -866743118);
                clearFlags((localX) + 1, localY, 1502459577, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 160, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
            }
        }
        if (decorative) {
            if (type == 0) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 864884571, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, 1112704935, -866743118);
                    clearFlags(localX, (localY) + 1, -931273694, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 4096, -866743118);
                    clearFlags((localX) + 1, localY, 65536, -866743118);
                }
                if (rotation == 3) {
                    clearFlags(localX, localY, 2092798950, -866743118);
                    clearFlags(localX, (localY) - 1, -994417977, -866743118);
                }
            }
            if (type == 1 || type == 3) {
                if (0 == rotation) {
                    clearFlags(localX, localY, -1134967069, -866743118);
                    clearFlags((localX) - 1, (localY) + 1, 8192, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, 2048, -866743118);
                    clearFlags((localX) + 1, 1 + localY, -1378189147, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 2050725545, -866743118);
                    clearFlags((localX) + 1, (localY) - 1, -1312557709, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, -638604584, -866743118);
                    clearFlags((localX) - 1, localY - 1, 2048, -866743118);
                }
            }
            if (2 == type) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 66560, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                    clearFlags(localX, 1 + localY, -1926973545, -866743118);
                }
                if (rotation == 1) {
                    clearFlags(localX, localY, -180363639, -866743118);
                    clearFlags(localX, 1 + localY, 16384, -866743118);
                    clearFlags((localX) + 1, localY, -137593575, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 1185873601, -866743118);
                    clearFlags((localX) + 1, localY, 658728211, -866743118);
                    clearFlags(localX, (localY) - 1, -1350938029, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, 1900311888, -866743118);
                    clearFlags(localX, (localY) - 1, 1024, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                }
            }
        }
    }

    /**
     * Follows the same branch and neighbour layout as clearWallFlags, clearing each listed mask
     * through clearFlags, with no check argument.
     */
    public void clearWallFlagsAlt(int x, int y, int type, int rotation, boolean decorative) {
        int localX = (x - (baseX * 1087192821));
        int localY = (y - (baseY * 1811869817));
        if (0 == type) {
            if (rotation == 0) {
                clearFlags(localX, localY, -1591277818, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
            }
            if (1 == rotation) {
                clearFlags(localX, localY, 2, -866743118);
                clearFlags(localX, (1 + localY), 32, -866743118);
            }
            if (rotation == 2) {
                clearFlags(localX, localY, 8, -866743118);
                clearFlags((localX) + 1, localY, 2090748165, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 32, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
            }
        }
        if (type == 1 || 3 == type) {
            if (0 == rotation) {
                clearFlags(localX, localY, 1, -866743118);
                clearFlags((localX) - 1, localY + 1, 16, -866743118);
            }
            if (1 == rotation) {
                clearFlags(localX, localY, 4, -866743118);
                clearFlags((localX) + 1, localY + 1, 1656925777, -866743118);
            }
            if (rotation == 2) {
                clearFlags(localX, localY, 16, -866743118);
                clearFlags((localX) + 1, localY - 1, 1, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 64, -866743118);
                clearFlags((localX) - 1, localY - 1, 4, -866743118);
            }
        }
        if (type == 2) {
            if (rotation == 0) {
                clearFlags(localX, localY, 974537132, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
                clearFlags(localX, (localY) + 1, 32, -866743118);
            }
            if (rotation == 1) {
                clearFlags(localX, localY, 10, -866743118);
                clearFlags(localX, (localY) + 1, -371243633, -866743118);
                clearFlags((localX) + 1, localY, -457182445, -866743118);
            }
            if (2 == rotation) {
                clearFlags(localX, localY, -1864336861, -866743118);
                clearFlags((localX) + 1, localY, -1833634334, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 160, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
            }
        }
        if (decorative) {
            if (type == 0) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 65536, -866743118);
                    clearFlags((localX) - 1, localY, 1604021891, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, -207081004, -866743118);
                    clearFlags(localX, (localY) + 1, 1846070581, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 488935683, -866743118);
                    clearFlags((localX) + 1, localY, 65536, -866743118);
                }
                if (rotation == 3) {
                    clearFlags(localX, localY, -1057965114, -866743118);
                    clearFlags(localX, (localY) - 1, -1785862229, -866743118);
                }
            }
            if (type == 1 || type == 3) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 379710282, -866743118);
                    clearFlags((localX) - 1, (localY) + 1, -2090470808, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, -1924576052, -866743118);
                    clearFlags((localX) + 1, 1 + localY, 32768, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, -1206575819, -866743118);
                    clearFlags((localX) + 1, (localY) - 1, -2130751996, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, -1670275613, -866743118);
                    clearFlags((localX) - 1, localY - 1, 2048, -866743118);
                }
            }
            if (type == 2) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 1617454465, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                    clearFlags(localX, 1 + localY, 16384, -866743118);
                }
                if (rotation == 1) {
                    clearFlags(localX, localY, 5120, -866743118);
                    clearFlags(localX, 1 + localY, 1664508050, -866743118);
                    clearFlags((localX) + 1, localY, -1595284185, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 20480, -866743118);
                    clearFlags((localX) + 1, localY, 65536, -866743118);
                    clearFlags(localX, (localY) - 1, 247460896, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, 81920, -866743118);
                    clearFlags(localX, (localY) - 1, -169384761, -866743118);
                    clearFlags((localX) - 1, localY, 2067966484, -866743118);
                }
            }
        }
    }

    /**
     * Clears, for each type, rotation and decorative flag, the same neighbour pattern as
     * removeWallFlags using plain numeric masks. It takes no check argument, so every matching
     * branch runs to completion.
     */
    public void clearWallFlagsOpen(int x, int y, int type, int rotation, boolean decorative) {
        int localX = (x - (baseX * 2023804941));
        int localY = (y - (baseY * 1811869817));
        if (0 == type) {
            if (rotation == 0) {
                clearFlags(localX, localY, 128, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
            }
            if (1 == rotation) {
                clearFlags(localX, localY, 2, -866743118);
                clearFlags(localX, (1 + localY), 32, -866743118);
            }
            if (rotation == 2) {
                clearFlags(localX, localY, 8, -866743118);
                clearFlags((localX) + 1, localY, 128, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 32, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
            }
        }
        if (type == 1 || 3 == type) {
            if (0 == rotation) {
                clearFlags(localX, localY, 1, -866743118);
                clearFlags((localX) - 1, localY + 1, 16, -866743118);
            }
            if (1 == rotation) {
                clearFlags(localX, localY, 4, -866743118);
                clearFlags((localX) + 1, localY + 1, 64, -866743118);
            }
            if (rotation == 2) {
                clearFlags(localX, localY, 16, -866743118);
                clearFlags((localX) + 1, localY - 1, 1, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 64, -866743118);
                clearFlags((localX) - 1, localY - 1, 4, -866743118);
            }
        }
        // Corner masks here are the unions 130, 10, 40 and 160, each with its two neighbour bits.
        if (type == 2) {
            if (rotation == 0) {
                clearFlags(localX, localY, 130, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
                clearFlags(localX, (localY) + 1, 32, -866743118);
            }
            if (rotation == 1) {
                clearFlags(localX, localY, 10, -866743118);
                clearFlags(localX, (localY) + 1, 32, -866743118);
                clearFlags((localX) + 1, localY, 128, -866743118);
            }
            if (2 == rotation) {
                clearFlags(localX, localY, 40, -866743118);
                clearFlags((localX) + 1, localY, 128, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
            }
            if (rotation == 3) {
                clearFlags(localX, localY, 160, -866743118);
                clearFlags(localX, (localY) - 1, 2, -866743118);
                clearFlags((localX) - 1, localY, 8, -866743118);
            }
        }
        // The decorative family is cleared after the plain one, with the same offsets; for
        // example, 66560 = 65536 + 1024 clears both straight decorative bits of a rotation-0
        // corner.
        if (decorative) {
            if (type == 0) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 65536, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, 1024, -866743118);
                    clearFlags(localX, (localY) + 1, 16384, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 4096, -866743118);
                    clearFlags((localX) + 1, localY, 65536, -866743118);
                }
                if (rotation == 3) {
                    clearFlags(localX, localY, 16384, -866743118);
                    clearFlags(localX, (localY) - 1, 1024, -866743118);
                }
            }
            if (type == 1 || type == 3) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 512, -866743118);
                    clearFlags((localX) - 1, (localY) + 1, 8192, -866743118);
                }
                if (1 == rotation) {
                    clearFlags(localX, localY, 2048, -866743118);
                    clearFlags((localX) + 1, 1 + localY, 32768, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 8192, -866743118);
                    clearFlags((localX) + 1, (localY) - 1, 512, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, 32768, -866743118);
                    clearFlags((localX) - 1, localY - 1, 2048, -866743118);
                }
            }
            if (2 == type) {
                if (0 == rotation) {
                    clearFlags(localX, localY, 66560, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                    clearFlags(localX, 1 + localY, 16384, -866743118);
                }
                if (rotation == 1) {
                    clearFlags(localX, localY, 5120, -866743118);
                    clearFlags(localX, 1 + localY, 16384, -866743118);
                    clearFlags((localX) + 1, localY, 65536, -866743118);
                }
                if (rotation == 2) {
                    clearFlags(localX, localY, 20480, -866743118);
                    clearFlags((localX) + 1, localY, 65536, -866743118);
                    clearFlags(localX, (localY) - 1, 1024, -866743118);
                }
                if (3 == rotation) {
                    clearFlags(localX, localY, 81920, -866743118);
                    clearFlags(localX, (localY) - 1, 1024, -866743118);
                    clearFlags((localX) - 1, localY, 4096, -866743118);
                }
            }
        }
    }

    /**
     * Same 0x40000 clear as clearWalkableFlag, with no error wrapping.
     */
    public void clearBridgeFlag(int x, int y) {
        int localX = (x - (baseX * 2023804941));
        int localY = (y - (baseY * 1811869817));
        flags[localX][localY] &= ~0x40000;
    }

    /**
     * Clears a fixed mask, plus 131072 when decorative, over a footprint whose sides swap for
     * rotation 1 or 3. Each axis is clipped against the grid before clearFlags is called.
     */
    public void clearFloorArea(int x, int y, int width, int height, int rotation, boolean decorative) {
        int mask = -1031762492;
        if (decorative) {
            mask += 131072;
        }
        int localX = (x - (baseX * 2023804941));
        int localY = (y - (baseY * 1811869817));
        if (rotation == 1 || rotation == 3) {
            int temp = width;
            width = height;
            height = temp;
        }
        for (int xx = localX; xx < width + localX; xx++) {
            if (xx >= 0 && xx < (this.width * -1787289623)) {
                for (int yy = localY; yy < height + localY; yy++) {
                    if (yy >= 0 && yy < (this.height * 777221461)) {
                        clearFlags(xx, yy, mask, -866743118);
                    }
                }
            }
        }
    }

    /**
     * Empties the PlayerSync tables: the active count drops to zero, and each of the 2048 slots
     * loses its data and goes back to MoveSpeed.WALK. It touches no collision state. Both arrays
     * must hold at least 2048 entries, or the loop fails and the error is wrapped.
     */
    static void resetPools(int check) {
        try {
            PlayerSync.activeCount = 0;

            // Covers slots 0 to 2047, the fixed size this reset assumes for both PlayerSync
            // arrays.
            for (int i = 0; i < 2048; i++) {
                PlayerSync.playerData[i] = null;
                PlayerSync.playerMoveSpeeds[i] = MoveSpeed.WALK;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.ag(" + ')');
        }
    }

    void clearFlagsAt(int x, int y, int mask) {
        flags[x][y] &= ~mask;
    }

    void clearFlagsAtAlt(int x, int y, int mask) {
        flags[x][y] &= ~mask;
    }

    public void setWalkableFlagAt(int x, int y, int check) {
        try {
            x -= 2023804941 * baseX;
            y -= 1811869817 * baseY;
            flags[x][y] |= 0x40000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.as(" + ')');
        }
    }

    public void clearWalkableFlagAt(int x, int y) {
        int localX = (x - (baseX * 2023804941));
        int localY = (y - (baseY * 1811869817));
        flags[localX][localY] &= ~0x40000;
    }

    /**
     * Reverses setFloorBlockedArea for a footprint that may be rotated: clears 256, or 131328 when
     * decorative, over the clipped rectangle. Overlapping footprints lose the bit on shared tiles
     * even when another object still covers them.
     */
    public void clearFloorBlockedArea(int x, int y, int width, int height, int rotation, boolean decorative) {
        int mask = 256;
        if (decorative) {
            mask += 131072;
        }
        int localX = (x - (baseX * 2023804941));
        int localY = (y - (baseY * 1811869817));
        // A 1 by 2 object at rotation 1 becomes 2 columns by 1 row.
        if (rotation == 1 || rotation == 3) {
            int temp = width;
            width = height;
            height = temp;
        }
        for (int xx = localX; xx < width + localX; xx++) {
            if (xx >= 0 && xx < (this.width * -1511640623)) {
                for (int yy = localY; yy < height + localY; yy++) {
                    if (yy >= 0 && yy < (this.height * 777221461)) {
                        clearFlags(xx, yy, mask, -866743118);
                    }
                }
            }
        }
    }

    /**
     * Pumps audio first, then counts idle calls and sends a KEEP_ALIVE packet only when the scaled
     * counter reaches 50 or force is set. The counter is zeroed before the connection test, so a
     * missing or failed connection still restarts the wait. An IOException from flush is not
     * thrown on; it sets client.networkFailed, and later calls skip sending while that flag stays
     * set.
     */
    static final void sendKeepAlive(boolean force, int check) {
        try {
            ProgressTracker.pumpPcmPlayer((byte) -46);
            client.packetWriter.idleCycles += 1825146229;
            // A check equal to -727691303 is rejected: it throws on the idle path and returns
            // before sending on the send path.
            if (1108173533 * client.packetWriter.idleCycles < 50 && !force) {
                if (check == -727691303) {
                    throw new IllegalStateException();
                }
                return;
            }
            client.packetWriter.idleCycles = 0;
            // Sending needs both a live connection object and networkFailed still false; otherwise
            // the call ends with only the counter reset.
            if (!client.networkFailed && client.packetWriter.getConnection((byte) 18) != null) {
                if (check == -727691303) {
                    return;
                }
                // Built with the writer's cipher, queued on the same writer and then flushed at
                // once.
                OutgoingPacket packet = ValueType.createPacket(PacketType.KEEP_ALIVE, client.packetWriter.cipher, (byte) -97);
                client.packetWriter.send(packet, -927244653);

                try {
                    client.packetWriter.flush((byte) 14);
                } catch (IOException ex) {
                    client.networkFailed = true;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.jg(" + ')');
        }
    }

    void addFlagBits(int x, int y, int mask) {
        flags[x][y] |= mask;
    }

    /**
     * Raises base to a non-negative exponent in int arithmetic by repeated squaring; a
     * non-positive exponent yields 1, and overflow wraps silently.
     */
    public static int intPow(int base, int exponent, byte check) {
        try {
            int result;
            // Each pass multiplies result by base when the low exponent bit is set, squares base
            // and halves exponent. The loop stops at 1, so the last factor is applied once below
            // instead of squaring base again.
            for (result = 1; exponent > 1; exponent >>= 1) {
                // Requires a negative check. A non-negative one throws on the first pass, or at
                // the final multiply when exponent starts at 1; exponent 0 or below skips both and
                // returns 1.
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                if (0 != (exponent & 1)) {
                    result *= base;
                }

                base *= base;
            }

            // Example 3^5: the first pass sees 5 and gives result 3, base 9, exponent 2; the
            // second sees 2 and gives base 81, exponent 1; this branch then returns 81 * 3 = 243.
            if (1 == exponent) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                return base * result;
            }

            // Reached only when exponent started at 0 or below, because halving any start of 2 or
            // more always lands on exactly 1.
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ij.aw(" + ')');
        }
    }

    /**
     * Returns the live array rather than a copy, so writes through it change this map and later
     * method calls see them.
     */
    @Override
    public int[][] getFlags() {
        return flags;
    }

}
