/*
 * Dispatches a block of client-script opcodes to the world map and the camera, and offers two
 * small helpers: a single-bit test and %1 to %5 placeholder expansion for widget text. The two
 * handlers share the static ScriptStack int and string stacks. Each matched branch pops its
 * arguments from the top, calls the world map object returned by ScriptCharFolder.getWorldMap or
 * reads and writes camera fields on client, pushes any results and returns 1; an opcode the
 * handler does not match returns 2. Each static method catches RuntimeException, including the
 * IllegalStateException thrown by its own argument checks, and rethrows it through
 * ErrorWrapper.wrap with a short tag. An instance holds only the WorldMapRendererImpl given to its
 * constructor and four int fields.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class ScriptCommandHandler implements RSWorldMapRectangle {
    /**
     * Assigned once in the constructor; being final, it cannot be pointed at another renderer
     * afterwards.
     */
    final WorldMapRendererImpl owner;
    int rectX;
    int rectPlane;
    int rectY;
    int rectHeight;

    /**
     * Tests bit 21 of i by shifting that bit to the lowest position and masking with 1: i =
     * 2097152 (1 << 21) gives true, while i = 1048576 (bit 20 only) gives false. The second
     * argument matters only when the bit is set. A value at or below 323373929 then raises
     * IllegalStateException, which the catch below turns into a wrapped error, so a true result
     * needs a larger value.
     */
    public static boolean isBit21Set(int i, int unused) {
        try {
            boolean b;
            if (0 != (i >> 21 & 0x1)) {
                if (unused <= 323373929)
                    throw new IllegalStateException();

                b = true;
            } else
                b = false;

            return b;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kn.am(" + ')');
        }
    }

    /**
     * Replaces each %1 through %5 in string with a number from GameClock.evaluateScript for the
     * widget, using index n-1 for %n. Text without a percent sign is returned unchanged. If the
     * text does contain one and i equals -696802687, IllegalStateException is thrown and wrapped
     * by the catch. A null string fails at indexOf and is wrapped the same way.
     */
    static String expandPlaceholders(String string, Widget2 widget, int i) {
        try {
            if (string.indexOf("%") != -1) {
                if (i == -696802687)
                    throw new IllegalStateException();

                // Placeholders are handled in order 1 to 5, and every occurrence of one number is
                // replaced before the next number is looked at.
                for(int placeholder = 1; placeholder <= 5; ++placeholder) {
                    while(true) {
                        // Each pass removes one percent sign, so the loop ends even when a
                        // substituted value forms a new match with a percent sign before it: "%%1"
                        // with a value of 15 becomes "%15", which matches %1 again on the next
                        // pass.
                        int snip = string.indexOf("%" + placeholder);
                        if(-1 == snip) {
                            if (i == -696802687)
                                throw new IllegalStateException();
                            break;
                        }

                        // replacement holds the text before the match, not the substitute; the two
                        // characters of the match itself are dropped when the string is rebuilt
                        // below.
                        String replacement = string.substring(0, snip);
                        // The value is computed again for every occurrence, so repeated %n markers
                        // each make their own evaluateScript call.
                        int value = GameClock.evaluateScript(widget, placeholder - 1, -1427021078);
                        String substitute;
                        // Values of 999999999 or more print as an asterisk. Anything below,
                        // negatives included, prints as its decimal string, so 42 gives "42" and
                        // -3 gives "-3".
                        if(value < 999999999) {
                            if (i == -696802687)
                                throw new IllegalStateException();
                            substitute = Integer.toString(value);
                        }
                        else
                            substitute = "*";

                        // Only two characters are cut after the prefix, so a marker like %12 is
                        // read as %1 followed by a literal 2: with %1 = 7 the text "%12" becomes
                        // "72".
                        string = replacement + substitute + string.substring(snip + 2);
                    }
                }
            }

            return string;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kn.ln(" + ')');
        }
    }

    /**
     * Stores the renderer and leaves the four int fields at their default of 0.
     */
    ScriptCommandHandler(WorldMapRendererImpl owner) {
        this.owner = owner;
    }

    // The stack sizes are stored encoded: subtracting -2113017491 pops one entry,
    // subtracting 2113017491 pushes one, and subtracting 68932314 pops two.
    static int handleWorldMapCommand(int script, ClientScript s, boolean unused, byte j) {
        // Opcodes are matched in a single if-else chain. Once a branch is taken, script is reused
        // to hold the first popped argument, so from then on it no longer holds the opcode.
        // Passing j equal to -1 makes many branches throw IllegalStateException, which the catch
        // wraps.
        try {
            int regionXMin;
            if (script == 6600) {
                // Each field here is read through a constant multiplier, and only the product is
                // used, the same way the stack sizes are handled.
                int plane = 988841787 * ActiveWidgetSlot.plane;
                // The player offset is shifted right by 7, which divides it by 128: a product of
                // 3200 adds 25 to the base.
                regionXMin = -61873427 * Archive.baseX + (-1766410589 * CurveLoadTask.localPlayer.x >> 7);
                int regionYMax = -607814879 * RegionComponent.baseY + (-1556616227 * CurveLoadTask.localPlayer.y >> 7);
                // centerOn receives plane, x and y in that order with true as the fourth argument;
                // this opcode neither pops nor pushes.
                ScriptCharFolder.getWorldMap(293868513).centerOn(plane, regionXMin, regionYMax, true, 1600322528);
                return 1;
            }
            else if(6601 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pops the label id. The size is adjusted inside the index expression, so the read
                // lands on the element just removed. Pushes in this method write at the adjusted
                // size minus one, the slot just added.
                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                String string = "";
                // A missing label leaves the pushed string empty rather than skipping the push, so
                // the script always gets exactly one string back.
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getMapLabel(script, -677998757);
                if(null != label) {
                    if (j == -1)
                        throw new IllegalStateException();

                    string = label.getLabelText((byte) 7);
                }

                // Written in the same shape as the int pushes: stringStackSize is adjusted first
                // and the write goes one slot below the resulting index.
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = string;
                return 1;
            }
            else if(6602 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pops a label id and passes it to hideLabel; nothing is pushed.
                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptCharFolder.getWorldMap(293868513).hideLabel(script, 795116875);
                return 1;
            }
            else if(6603 == script) {
                // Pushes the result of isLoaded directly with no boolean conversion, so isLoaded
                // itself returns a value that fits an int slot.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).isLoaded(-1760344192);
                return 1;
            }
            else if(6604 == script) {
                // Same pop-only shape as 6602, calling removeLabel.
                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptCharFolder.getWorldMap(293868513).removeLabel(script, 1428442334);
                return 1;
            }
            else if(6605 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // True and false become 1 and 0, as in 6621 and 6635 to 6637.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).isLabelShown((byte) 39) ? 1 : 0;
                return 1;
            }
            else if(script == 6606) {
                if (j == -1)
                    throw new IllegalStateException();

                // One popped int is unpacked by the TileCoord constructor, and its fields, read
                // through their multipliers, are passed as x and y; 6608 and 6609 also pass the
                // plane.
                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                ScriptCharFolder.getWorldMap(293868513).setDestination(-1062897029 * coord.tileX, 1689417395 * coord.tileY, (byte) 8);
                return 1;
            }
            else if(script == 6607) {
                if (j == -1)
                    throw new IllegalStateException();

                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                ScriptCharFolder.getWorldMap(293868513).setWaypoint(-1062897029 * coord.tileX, 1689417395 * coord.tileY, -2050238957);
                return 1;
            }
            else if(6608 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                ScriptCharFolder.getWorldMap(293868513).setDestinationOnPlane(-536753651 * coord.plane, -1062897029 * coord.tileX, 1689417395 * coord.tileY, (byte) 113);
                return 1;
            }
            else if(script == 6609) {
                if (j == -1)
                    throw new IllegalStateException();

                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                ScriptCharFolder.getWorldMap(293868513).setDestinationIfValid(-536753651 * coord.plane, -1062897029 * coord.tileX, 1689417395 * coord.tileY, -149555116);
                return 1;
            }
            else if(6610 == script) {
                // Two results are pushed, region count first, so the visible count ends up on top
                // of the stack.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).getRegionCount(-294578923);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).getVisibleCount(1799612412);
                return 1;
            }
            else if(script == 6611) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getMapLabel(script, -1922631078);
                // A missing label pushes 0 here and in 6612, 6613 and 6621, while 6614, 6617, 6618
                // and 6623 push -1 for their missing cases; the sentinel differs between opcodes.
                if(null == label)
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = label.getPosition((byte) 117).getPacked(-1905003152);

                return 1;
            }
            else if(script == 6612) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getMapLabel(script, -1830890321);
                if(null == label) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                }
                else {
                    // Width and height are the inclusive spans times 64: minX 48 and maxX 50 give
                    // 64 * 3 = 192. With no label, both pushed values are 0.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 64 * (label.getMaxX(1125748443) - label.getMinX((byte) -38) + 1);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 64 * (label.getMaxY(-1777379478) - label.getMinY(-1166432136) + 1);
                }

                return 1;
            }
            else if(script == 6613) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getMapLabel(script, -30676354);
                if(label == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                }
                else {
                    // Pushes minX, minY, maxX and maxY scaled by 64, adding 63 to the two maxima
                    // so they reach the end of their 64-wide span: minX 48 and maxX 50 give 3072
                    // and 3263, a width of 192 that matches 6612.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 64 * label.getMinX((byte) 4);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 64 * label.getMinY(94112613);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 64 * label.getMaxX(1403521387) + 64 - 1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 64 * label.getMaxY(809532452) + 64 - 1;
                }
                return 1;
            }
            else if(6614 == script) {
                // Pushes the label's icon index, or -1 when no label has that id; this branch
                // checks j only on the missing-label path.
                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getMapLabel(script, 913253499);
                if(null == label) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = label.getIconIndex((byte) 16);

                return 1;
            }
            else if(6615 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // getSelectedTile takes no popped argument. The result is pushed as x then y, or
                // as -1 and -1 when nothing is selected.
                TileCoord coord = ScriptCharFolder.getWorldMap(293868513).getSelectedTile(1323166356);
                if(null == coord) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1062897029 * coord.tileX;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1689417395 * coord.tileY;
                }
                return 1;
            }
            else if(script == 6616) {
                if (j == -1)
                    throw new IllegalStateException();

                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).getHoverIndex(-1338800765);
                return 1;
            }
            else if(6617 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                // getLabelAt is called without the popped tile; the tile only feeds
                // getTileCoverage below.
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getLabelAt(-9922858);
                if(null == label) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    return 1;
                }
                else {
                    // Every path pushes exactly two values, either the first two coverage entries
                    // or -1 twice, so the stack depth after this opcode does not depend on which
                    // lookup failed.
                    int[] coverage = label.getTileCoverage(coord.plane * -536753651, coord.tileX * -1062897029, coord.tileY * 1689417395, (byte) -120);
                    if (coverage == null) {
                        if (j == -1)
                            throw new IllegalStateException();

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    } else {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = coverage[0];
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = coverage[1];
                    }

                    return 1;
                }
            }
            else if(6618 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getLabelAt(295277608);
                if(null == label) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    return 1;
                }
                else {
                    // Only x and y of the popped tile are passed here, not its plane. One int is
                    // pushed on every path: the packed target tile, or -1.
                    TileCoord target = label.getTileAt(-1062897029 * coord.tileX, 1689417395 * coord.tileY, 1621966197);
                    if(null == target) {
                        if (j == -1)
                            throw new IllegalStateException();

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    }
                    else
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = target.getPacked(-1561140203);

                    return 1;
                }
            }
            else if(6619 == script) {
                // Pops two at once. The argument pushed first sits at the lower index and becomes
                // script; the later one is the packed tile.
                ScriptStack.intStackSize -= 68932314;
                script = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                int tile = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                TileCoord coord = new TileCoord(tile);
                // 6619 and 6620 differ only in the flag passed to jumpWorldMapToCoord: false here and
                // true in 6620.
                GrandExchangeOffer.jumpWorldMapToCoord(script, coord, false, 1667240320);
                return 1;
            }
            else if(script == 6620) {
                if (j == -1)
                    throw new IllegalStateException();

                ScriptStack.intStackSize -= 68932314;
                script = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                int tile = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                TileCoord coord = new TileCoord(tile);
                GrandExchangeOffer.jumpWorldMapToCoord(script, coord, true, 1803634831);
                return 1;
            }
            else if(script == 6621) {
                if (j == -1)
                    throw new IllegalStateException();

                ScriptStack.intStackSize -= 68932314;
                script = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                int tile = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                TileCoord coord = new TileCoord(tile);
                // Both arguments are popped before the lookup, so a missing label still consumes
                // them and pushes 0.
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getMapLabel(script, -811877567);
                if(label == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                }
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = label.containsTile(-536753651 * coord.plane, -1062897029 * coord.tileX, coord.tileY * 1689417395, 2140685572) ? 1 : 0;

                return 1;
            }
            else if(6622 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pushes the icon count, then the capacity, leaving the capacity on top.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).getIconCount(2048695659);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).getIconCapacity(-640816926);
                return 1;
            }
            else if(6623 == script) {
                TileCoord coord = new TileCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
                // Unlike 6617 and 6618, the popped plane, x and y go straight into the label
                // lookup. The result is the label's id, or -1.
                MapLabelState label = ScriptCharFolder.getWorldMap(293868513).getLabelAtTile(-536753651 * coord.plane, -1062897029 * coord.tileX, coord.tileY * 1689417395, (byte) 8);
                if(null == label) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = label.getLabelId((byte) -104);

                return 1;
            }
            else if(6624 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // The popped value goes straight to selectIcon; nothing is pushed.
                ScriptCharFolder.getWorldMap(293868513).selectIcon(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) -1);
                return 1;
            }
            else if(script == 6625) {
                if (j == -1)
                    throw new IllegalStateException();

                // Takes no arguments and pushes nothing, like 6627 and 6631.
                ScriptCharFolder.getWorldMap(293868513).clearSelection(-714878739);
                return 1;
            }
            else if(6626 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                ScriptCharFolder.getWorldMap(293868513).setActiveLayer(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1573369033);
                return 1;
            }
            else if(6627 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                ScriptCharFolder.getWorldMap(293868513).resetView((byte) -23);
                return 1;
            }
            else if(6628 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Only an exact 1 counts as true: 0, 2 or -1 all pass false to setLabelsVisible.
                boolean b = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
                ScriptCharFolder.getWorldMap(293868513).setLabelsVisible(b, (byte) 32);
                return 1;
            }
            else if(6629 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptCharFolder.getWorldMap(293868513).setMapLayer(script, -1425125593);
                return 1;
            }
            else if(script == 6630) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptCharFolder.getWorldMap(293868513).setRegion(script, (byte) 80);
                return 1;
            }
            else if(6631 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                ScriptCharFolder.getWorldMap(293868513).clearLabels(-1166571432);
                return 1;
            }
            else if(6632 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Same exact-1 rule as 6628, applied to setMinimapVisible.
                boolean b = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
                ScriptCharFolder.getWorldMap(293868513).setMinimapVisible(b, -164706283);
                return 1;
            }
            else if(6633 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pops two values: the deeper one is the id, and the top one is the flag, which is
                // true only when it equals 1.
                ScriptStack.intStackSize -= 68932314;
                script = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                boolean b = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323] == 1;
                ScriptCharFolder.getWorldMap(293868513).setIconEnabled(script, b, (byte) 4);
                return 1;
            }
            else if(script == 6634) {
                if (j == -1)
                    throw new IllegalStateException();

                // Same two-value layout as 6633, passed to setIconVisible instead.
                ScriptStack.intStackSize -= 68932314;
                script = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                boolean b = 1 == ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
                ScriptCharFolder.getWorldMap(293868513).setIconVisible(script, b, (byte) -1);
                return 1;
            }
            else if(script == 6635) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pushes 1 or 0 from hasSelection without popping anything.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).hasSelection(-2113017491) ? 1 : 0;
                return 1;
            }
            else if(script == 6636) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                // Pops a layer id and pushes 1 or 0 from isLayerVisible.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).isLayerVisible(script, -1784383589) ? 1 : 0;
                return 1;
            }
            else if(script == 6637) {
                if (j == -1)
                    throw new IllegalStateException();

                script = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptCharFolder.getWorldMap(293868513).isIconSelectable(script, 1533983317) ? 1 : 0;
                return 1;
            }
            else if(6638 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pops an id and a packed tile. The result of findTileIcon is pushed in packed
                // form, or -1 when nothing is found.
                ScriptStack.intStackSize -= 68932314;
                script = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                int arg = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
                TileCoord coord = new TileCoord(arg);
                TileCoord found = ScriptCharFolder.getWorldMap(293868513).findTileIcon(script, coord, (byte) 1);
                if(null == found)
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = found.getPacked(2140720958);

                return 1;
            }
            else if(script == 6639) {
                // Pushes the hovered icon's type and then its packed tile, so the tile is on top;
                // -1 fills both slots when no icon is hovered.
                WorldMapIcon3 icon = ScriptCharFolder.getWorldMap(293868513).getHoveredIcon((short) -27920);
                if(icon == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = icon.getIconType(-1486223547);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = icon.tileCoord.getPacked(-244003969);
                }

                return 1;
            }
            else if(script == 6640) {
                if (j == -1)
                    throw new IllegalStateException();

                // Same two-slot layout as 6639, for the selected icon instead of the hovered one.
                WorldMapIcon3 icon = ScriptCharFolder.getWorldMap(293868513).getSelectedIcon(1531693993);
                if(icon == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = icon.getIconType(152085659);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = icon.tileCoord.getPacked(-1190145548);
                }

                return 1;
            }
            else if(6693 == script) {
                // Looks up a definition by the popped id and pushes its name, or an empty string
                // when name is null, so exactly one string is pushed.
                WorldMapElementDefinition def = EntityInfo.getDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1250466336);
                if(def.name == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                }
                else
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = def.name;

                return 1;
            }
            else if(6694 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                WorldMapElementDefinition def = EntityInfo.getDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1346343490);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1692909001 * def.textSize;
                return 1;
            }
            else if(6695 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // Pushes the category, or -1 when getDefinition returns null for the id.
                WorldMapElementDefinition def = EntityInfo.getDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1203602610);
                if (def == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1716043827 * def.category;

                return 1;
            }
            else if(script == 6696) {
                // Pushes the sprite id, or -1 when getDefinition returns null for the id.
                WorldMapElementDefinition def = EntityInfo.getDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -2083634118);
                if(def == null) {
                    if (j == -1)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 179602593 * def.spriteId;

                return 1;
            }
            else if(6697 == script) {
                if (j == -1)
                    throw new IllegalStateException();

                // 6697 to 6699 pop nothing. Each reads from ScriptFrame.mapEvent and pushes
                // one int.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1659239405 * ScriptFrame.mapEvent.flags;
                return 1;
            }
            else if(6698 == script) {
                // Pushes the packed to tile of the current map event; 6699 pushes the from tile in
                // the same way.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptFrame.mapEvent.to.getPacked(-1792743384);
                return 1;
            }
            else if(6699 == script) {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptFrame.mapEvent.from.getPacked(-500662627);
                return 1;
            }
            else
                return 2;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException from a branch, including the IllegalStateException checks and
            // out-of-range stack indexes, is rethrown through ErrorWrapper.wrap with this method's
            // tag.
            throw ErrorWrapper.wrap(runtimeexception, "kn.bx(" + ')');
        }
    }

    /**
     * Handles camera opcodes 5504 to 5506, 5530 and 5531 on the same int stack as the world-map
     * handler, and returns 2 for anything else. The short b must be above 180 for every handled
     * opcode except 5506; at 180 or below, those branches throw IllegalStateException, which the
     * catch wraps.
     */
    static int handleCameraCommand(int script, ClientScript s, boolean unused, short b) {
        try {
            int yawTarget;
            int pitchTarget;
            if (script == 5504) {
                if (b <= 180)
                    throw new IllegalStateException();

                // Pops pitch and yaw in one step: the deeper value is the pitch target and the top
                // one is the yaw target.
                ScriptStack.intStackSize -= 68932314;
                pitchTarget = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                yawTarget = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                // When the camera is locked, both arguments are still popped but nothing changes,
                // so the stack stays balanced either way.
                if (!client.cameraLocked) {
                    if (b <= 180)
                        throw new IllegalStateException();

                    client.cameraPitchTarget = pitchTarget * 647486665;
                    // The pitch notification runs after the new pitch target is stored and before
                    // the yaw target is, so at that moment the yaw target still holds its previous
                    // value.
                    client.onCameraPitchTargetChanged(-1);
                    client.cameraYawTarget = yawTarget * 298904207;
                }
                return 1;
            }
            else if (script == 5505) {
                if (b <= 180)
                    throw new IllegalStateException();

                // Pushes the stored pitch target, read through its multiplier; 5506 does the same
                // for yaw.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1244201607 * client.cameraPitchTarget;
                return 1;
            }
            else if(5506 == script) {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.cameraYawTarget * -1601768337;
                return 1;
            }
            else if(script == 5530) {
                if (b <= 180)
                    throw new IllegalStateException();

                int cameraZoomTarget = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                // Negative zoom requests are clamped to 0: -5 becomes 0, while 300 is stored as
                // 300. No upper bound is applied.
                if(cameraZoomTarget < 0) {
                    if (b <= 180)
                        throw new IllegalStateException();

                    cameraZoomTarget = 0;
                }

                client.cameraZoom = -133774553 * cameraZoomTarget;
                return 1;
            }
            else if(5531 == script) {
                if (b <= 180)
                    throw new IllegalStateException();

                // Pushes the current zoom, read back through its multiplier.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1541112681 * client.cameraZoom;
                return 1;
            }
            else
                return 2;
        } catch (RuntimeException runtimeexception) {
            // Wraps failures with this method's own tag, in the same way as the other handlers.
            throw ErrorWrapper.wrap(runtimeexception, "kn.be(" + ')');
        }
    }
}
