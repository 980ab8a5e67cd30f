/*
 * Creates threads that all carry one fixed animation-loading name through four interchangeable
 * factory methods, of which only newThread tags construction failures through ErrorWrapper. It
 * also holds a static helper that works on plane 0 of the shared map arrays: it flags every tile
 * of a rectangle clipped to the 104 by 104 grid, and it makes the heights along the rectangle's
 * border match the tiles just outside it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimLoadThreadFactory implements ThreadFactory {
    static final int DEFAULT_PRIORITY = 0;

    public Thread newNamedThread(Runnable runnable) {
        return new Thread(runnable, "OSRS Maya Anim Load");
    }

    public Thread newAnimThread(Runnable runnable) {
        return new Thread(runnable, "OSRS Maya Anim Load");
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Only this factory catches a RuntimeException from Thread construction and rethrows it
        // through ErrorWrapper.wrap with its tag; the other three let it propagate as is.
        try {
            return new Thread(runnable, "OSRS Maya Anim Load");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hu.newThread(" + ')');
        }
    }

    public Thread createThread(Runnable runnable) {
        return new Thread(runnable, "OSRS Maya Anim Load");
    }

    // marks the area's tiles and copies edge heights from the neighbouring tiles
    static final void fillTileFlags(int startX, int startY, int width, int height, int check) {
        try {
            // Both bounds are inclusive. For example, startY 5 with height 2 visits rows 5, 6 and
            // 7, so width and height count the tiles beyond the first rather than the total.
            for (int y = startY; y <= height + startY; ++y) {
                // Every guard in this method aborts once check is 546809087 or more, either by
                // throwing IllegalStateException or by returning early with part of the area
                // already written.
                if (check >= 546809087) {
                    throw new IllegalStateException();
                }

                for (int x = startX; x <= startX + width; ++x) {
                    if (check >= 546809087) {
                        throw new IllegalStateException();
                    }

                    // Tiles outside 0..103 on either axis are skipped rather than rejected, so an
                    // area that overlaps the map edge is clipped without any error.
                    if (x >= 0 && x < 104) {
                        if (check >= 546809087) {
                            throw new IllegalStateException();
                        }

                        if (y >= 0) {
                            if (check >= 546809087) {
                                return;
                            }

                            if (y < 104) {
                                if (check >= 546809087) {
                                    throw new IllegalStateException();
                                }

                                // Each visited tile on plane 0 gets flag 127, whatever it held
                                // before.
                                InvDef.mapData[0][x][y] = 127;
                                // The west edge takes the height of the tile to its west, and x >
                                // 0 keeps that x - 1 read inside the array.
                                if (startX == x && x > 0) {
                                    RegionLoader.tileHeights[0][x][y] = RegionLoader.tileHeights[0][x - 1][y];
                                }

                                // With width 0 the single column is both the west and the east
                                // edge, so this east copy overwrites the west copy made just
                                // above.
                                if (startX + width == x) {
                                    if (check >= 546809087) {
                                        throw new IllegalStateException();
                                    }

                                    // Requiring x < 103 keeps the x + 1 read within 0..103.
                                    if (x < 103) {
                                        if (check >= 546809087) {
                                            throw new IllegalStateException();
                                        }

                                        RegionLoader.tileHeights[0][x][y] = RegionLoader.tileHeights[0][1 + x][y];
                                    }
                                }

                                // Row edges are handled after column edges, so at a corner tile
                                // the height taken from the row below or above replaces the height
                                // taken from the side.
                                if (startY == y && y > 0) {
                                    if (check >= 546809087) {
                                        throw new IllegalStateException();
                                    }

                                    RegionLoader.tileHeights[0][x][y] = RegionLoader.tileHeights[0][x][y - 1];
                                }

                                if (y == height + startY) {
                                    if (check >= 546809087) {
                                        throw new IllegalStateException();
                                    }

                                    if (y < 103) {
                                        if (check >= 546809087) {
                                            return;
                                        }

                                        RegionLoader.tileHeights[0][x][y] = RegionLoader.tileHeights[0][x][y + 1];
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            // Any failure in the loop is rethrown through ErrorWrapper.wrap with this tag.
            throw ErrorWrapper.wrap(e, "hu.ar(" + ')');
        }
    }
}
