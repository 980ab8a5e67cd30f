/*
 * Static helpers used from elsewhere: two BigInteger constants parsed from hex, a blend mode
 * lookup, a tile height reset for an 8x8 block, a clamp, and a script op that reads a widget
 * string. The block reset zeroes the heights, copies the west and south neighbours' edge heights
 * in, then fills the corner from the first non-zero neighbour. The script op writes its result
 * into the shared ScriptStack arrays. The constructor throws, so the class is never instantiated.
 */
package unnamed;

import java.math.BigInteger;

public class ScriptUtil {
    /**
     * Both BigIntegers are parsed from base-16 text once, at class initialisation.
     */
    static final BigInteger rsaExponent = new BigInteger("10001", 16);
    static final BigInteger rsaModulus;

    static {
        rsaModulus = new BigInteger("837aa9f02cc04c9b343d5266504f7fb5b16a966ed0c040361d86894e88a6f50d1fd0f1e7d8ab3c0d44eff369029a1e6e13a1f0890ba4ac0dc315e76e6f8c38fb9df4c6d04831f525e1dd4b7e1c38cc3c44888a7e9d3ae2120f12877bdd671dffcb137690ab80971e9af17d19644615b37eebd59b204317b2445bcebe6b66949d",
                16);
    }

    /**
     * Looks the index up among five modes; an unknown index falls back to NONE, unless arg1 equals
     * the listed constant, in which case it throws.
     */
    static BlendMode forIndex(int index, int arg1) {
        try {
            BlendMode mode = (BlendMode) SearchUtils.findById(new BlendMode[]{BlendMode.NONE, BlendMode.HALF, BlendMode.QUARTER, BlendMode.THREE_QUARTER, BlendMode.FULL}, index, -1850274098);
            if (null == mode) {
                if (arg1 == -1541423382) {
                    throw new IllegalStateException();
                }
                mode = BlendMode.NONE;
            }
            return mode;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cg.aw(" + ')');
        }
    }

    static final int slotCount = 27;
    public static final int regionSize = 39;

    /**
     * Throwing Error blocks instantiation of this static-only class.
     */
    ScriptUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Precondition: x + 7 and y + 7 are valid indexes in tileHeights[plane], and x - 1 or y - 1
     * when x or y is positive.
     */
    static final void resetTileBlock(int plane, int x, int y, byte check) {
        try {
            for (int tx = 0; tx < 8; ++tx) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }

                for (int ty = 0; ty < 8; ++ty) {
                    RegionLoader.tileHeights[plane][tx + x][ty + y] = 0;
                }
            }

            int xSum;
            if (x > 0) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                // Starts at 1 because the corner (x, y) is settled separately below; this copies
                // the west neighbour column into the block's west edge.
                for (xSum = 1; xSum < 8; ++xSum) {
                    if (check <= 4) {
                        return;
                    }

                    RegionLoader.tileHeights[plane][x][y + xSum] = RegionLoader.tileHeights[plane][x - 1][xSum + y];
                }
            }

            if (y > 0) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                // Same for the south edge, copied from row y - 1.
                for (xSum = 1; xSum < 8; ++xSum) {
                    if (check <= 4) {
                        return;
                    }

                    RegionLoader.tileHeights[plane][xSum + x][y] = RegionLoader.tileHeights[plane][x + xSum][y - 1];
                }
            }

            // The corner takes the first non-zero of west, south and south-west; e.g. west 0 and
            // south 5 give 5. If all three are 0 it stays 0 from the zeroing pass.
            if (x > 0) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                if (RegionLoader.tileHeights[plane][x - 1][y] != 0) {
                    RegionLoader.tileHeights[plane][x][y] = RegionLoader.tileHeights[plane][x - 1][y];
                    return;
                }
            }

            if (y > 0) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                if (RegionLoader.tileHeights[plane][x][y - 1] != 0) {
                    if (check <= 4) {
                        throw new IllegalStateException();
                    }
                    RegionLoader.tileHeights[plane][x][y] = RegionLoader.tileHeights[plane][x][y - 1];
                    return;
                }
            }

            if (x > 0) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                if (y > 0) {
                    if (check <= 4) {
                        throw new IllegalStateException();
                    }
                    if (RegionLoader.tileHeights[plane][x - 1][y - 1] != 0) {
                        if (check <= 4) {
                            return;
                        }
                        RegionLoader.tileHeights[plane][x][y] = RegionLoader.tileHeights[plane][x - 1][y - 1];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cg.aj(" + ')');
        }
    }

    /**
     * Clamps into 128..383; e.g. 50 gives 128 and 500 gives 383. arg1 is not read.
     */
    static final int clampLevel(int value, byte arg1) {
        try {
            return Math.min(Math.max(value, 128), 383);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cg.ir(" + ')');
        }
    }

    /**
     * Both branches update stringStackSize and intStackSize by the same amounts, so the stack
     * layout afterwards does not depend on the widget type. Only the stored int differs: -1 for
     * widgets whose scaled type is not 11, otherwise widget.resolveString of the string at the new
     * string stack position. It returns 1 either way.
     */
    static int opGetContentNumber(Widget2 widget, int sp) {
        try {
            if (11 != 1878130101 * widget.type) {
                if (sp >= 1549057161) {
                    throw new IllegalStateException();
                }
                ScriptStack.stringStackSize -= -829223219;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                return 1;
            }
            String val = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.resolveString(val, -2113017491);
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cg.ae(" + ')');
        }
    }
}
