/*
 * Holds one map element definition, decoded from a byte buffer as a run of opcodes, each followed
 * by its payload, until an opcode of 0. The decoded data covers sprite ids, a name and label, text
 * color and size, flags, up to five actions, an optional polygon, alignments and a category. The
 * decode loops hand each opcode to `readFieldChecked`; the other `readField` methods read the same
 * layout. Once the polygon is set, the bounds methods widen a min/max box over its points. Sprites
 * come from `spriteArchive` through one static 256-entry `LruCache` shared by every instance and
 * keyed by sprite id. The static lookups return a stored entry from `ScriptUtil3.elementDefs`, or
 * a new default definition.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

public class WorldMapElementDefinition extends DualHashNode
        implements RSWorldMapElement {
    static final int MAX_SIZE = 32;
    /**
     * Shared by all definitions and keyed by sprite id. Its capacity of 256 is set in the static
     * block below.
     */
    public static LruCache spriteCache;
    /**
     * Must be assigned before any sprite load, because `loadSprite` and `getSpriteById` pass it to
     * `FrameHeader.loadSprite` on every cache miss.
     */
    public static Archive spriteArchive;
    /**
     * Stored multiplied by a constant and read back through a different one, like the other scaled
     * int fields here. Opcode 1 writes it.
     */
    public int spriteId;
    int secondarySpriteId;
    public String name;
    public String label;
    public int textColor;
    public boolean enabled;
    public boolean secondaryFlag;
    /**
     * Five slots filled by opcodes 10 to 14; any slot not sent stays null.
     */
    public String[] actions;
    /**
     * Flat x,y pairs: even indexes hold x and odd indexes hold y, so the length is twice the point
     * count. It stays null unless opcode 15 is read.
     */
    int[] polygonPoints;
    /**
     * Its length comes from its own count byte in the opcode 15 payload, not from the point count.
     */
    int[] polygonValues;
    /**
     * One byte per polygon point, so its length is half that of `polygonPoints`.
     */
    byte[] polygonFlags;
    public int textSize;
    /**
     * These four bounds start at the constructor's values and only change in the bounds methods,
     * which widen them over the polygon points.
     */
    int minX;
    int minY;
    int maxX;
    int maxY;
    public Alignment horizontalAlignment;
    public VerticalAlignment verticalAlignment;
    public int category;
    public final int id;

    static {
        spriteCache = new LruCache(256);
    }

    /**
     * Sets the defaults that decoding may overwrite. The id is stored scaled and read back by the
     * `getElementId` methods.
     */
    public WorldMapElementDefinition(int var1) {
        this.spriteId = 148742303;
        this.secondarySpriteId = -1872792947;
        this.enabled = true;
        this.secondaryFlag = false;
        this.actions = new String[5];
        this.minX = -2003020209;
        this.minY = -231564721;
        this.maxX = Integer.MIN_VALUE;
        this.maxY = Integer.MIN_VALUE;
        this.horizontalAlignment = Alignment.LEFT;
        this.verticalAlignment = VerticalAlignment.BOTTOM;
        this.category = 945830651;
        this.id = 712827591 * var1;
    }

    // Reads one definition field identified by its opcode
    void readFieldVariant(Buffer var1, int var2) {
        if (var2 == 1) {
            this.spriteId = var1.readLargeSmart(455340185) * 350873728;
        } else if (var2 == 2) {
            this.secondarySpriteId = var1.readLargeSmart(-1536478484) * -977481280;
        } else if (var2 == 3) {
            this.name = var1.readString((byte) -27);
        } else if (4 == var2) {
            this.textColor = var1.readMedium(-1035473259) * 967242289;
        } else if (5 == var2) {
            // Opcodes 5, 8, 18, 21 to 25 and 28 read their payload and drop it, which keeps the
            // read position aligned for the next opcode.
            var1.readMedium(-970020919);
        } else if (6 == var2) {
            this.textSize = var1.readUnsignedByte(882385154) * -1210391350;
        } else if (var2 == 7) {
            // In the flag byte, a clear bit 0 sets `enabled` to false and a set bit 1 sets
            // `secondaryFlag`. A value of 2 gives `enabled` false and `secondaryFlag` true.
            // Neither flag is ever set back.
            int var3 = var1.readUnsignedByte(696034390);
            if (0 == (var3 & 1)) {
                this.enabled = false;
            }

            if ((var3 & 2) == 2) {
                this.secondaryFlag = true;
            }
        } else if (8 == var2) {
            var1.readUnsignedByte(-1185570055);
        } else if (var2 >= 10 && var2 <= 14) {
            // Opcodes 10 to 14 map to `actions[0]` through `actions[4]`.
            this.actions[var2 - 10] = var1.readString((byte) -27);
        } else {
            int var4;
            // The polygon payload is a count byte n, then 2n shorts as x,y pairs, then one skipped
            // int, then a count byte with that many ints, then n flag bytes. For n = 3 that is 6
            // shorts and 3 flag bytes.
            if (15 == var2) {
                var4 = var1.readUnsignedByte(1442135890);
                this.polygonPoints = new int[var4 * 2];

                int var5;
                for (var5 = 0; var5 < var4 * 2; ++var5) {
                    this.polygonPoints[var5] = var1.readShort((byte) 0);
                }

                var1.readInt(1769676355);
                this.polygonValues = new int[var1.readUnsignedByte(-391617994)];

                for (var5 = 0; var5 < this.polygonValues.length; ++var5) {
                    this.polygonValues[var5] = var1.readInt(-1016747152);
                }

                this.polygonFlags = new byte[var4];

                for (var5 = 0; var5 < var4; ++var5) {
                    this.polygonFlags[var5] = var1.readByte((byte) 58);
                }
            } else if (16 != var2) {
                if (17 == var2) {
                    this.label = var1.readString((byte) -75);
                } else if (var2 == 18) {
                    var1.readLargeSmart(1600899400);
                } else if (19 == var2) {
                    this.category = var1.readUnsignedShort((short) 326) * -945830651;
                } else if (21 == var2) {
                    var1.readInt(149936864);
                } else if (var2 == 22) {
                    var1.readInt(-305936772);
                } else if (var2 == 23) {
                    var1.readUnsignedByte(-951737946);
                    var1.readUnsignedByte(-587382501);
                    var1.readUnsignedByte(1071413137);
                } else if (24 == var2) {
                    var1.readShort((byte) 0);
                    var1.readShort((byte) 0);
                } else if (var2 == 25) {
                    var1.readLargeSmart(-418202832);
                } else if (var2 == 28) {
                    var1.readUnsignedByte(269571161);
                } else if (29 == var2) {
                    var4 = var1.readUnsignedByte(-1125904151);
                    // The byte picks an entry by id from `LEFT`, `CENTER` and `RIGHT` through
                    // `SearchUtils.findById`.
                    this.horizontalAlignment = (Alignment) SearchUtils.findById(new Alignment[]{Alignment.LEFT, Alignment.CENTER, Alignment.RIGHT}, var4, -1939185520);
                } else if (30 == var2) {
                    var4 = var1.readUnsignedByte(-2099537222);
                    this.verticalAlignment = (VerticalAlignment) SearchUtils.findById(KeyedSortEntry.defaultTypes((short) 215), var4, -1438792797);
                }

            }
        }
    }

    /**
     * Reads opcodes until it reaches 0, passing each one to `readFieldChecked`. At the terminating
     * 0, a `var2` of 0 throws and any other value returns normally.
     */
    public void decode(Buffer var1, byte var2) {
        try {
            while (true) {
                int var3 = var1.readUnsignedByte(-1386669236);
                if (var3 == 0) {
                    if (var2 != 0) {
                        return;
                    } else {
                        throw new IllegalStateException();
                    }
                }

                this.readFieldChecked(var1, var3, (byte) -112);
            }
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "ho.ay(" + ')');
        }
    }

    void readFieldChecked(Buffer var1, int var2, byte var3) {
        // Reads the same opcode layout as `readFieldVariant`. Every caller in this class passes a
        // negative `var3`; a non-negative one makes most opcodes throw, and some return without
        // reading their payload.
        try {
            int var4;
            if (var2 == 1) {
                this.spriteId = var1.readLargeSmart(168859691) * -148742303;
            } else if (var2 == 2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                this.secondarySpriteId = var1.readLargeSmart(-462585714) * 1872792947;
            } else if (var2 == 3) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                this.name = var1.readString((byte) 6);
            } else if (4 == var2) {
                if (var3 >= 0) {
                    return;
                }

                this.textColor = var1.readMedium(-2015344682) * 967242289;
            } else if (5 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var1.readMedium(-1755011606);
            } else if (6 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                this.textSize = var1.readUnsignedByte(1494979035) * 395121543;
            } else if (var2 == 7) {
                var4 = var1.readUnsignedByte(2071348871);
                if (0 == (var4 & 1)) {
                    if (var3 >= 0) {
                        throw new IllegalStateException();
                    }

                    this.enabled = false;
                }

                if ((var4 & 2) == 2) {
                    if (var3 >= 0) {
                        return;
                    }

                    this.secondaryFlag = true;
                }
            } else if (8 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var1.readUnsignedByte(1235193597);
            } else if (var2 >= 10 && var2 <= 14) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                this.actions[var2 - 10] = var1.readString((byte) -5);
            } else if (15 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var4 = var1.readUnsignedByte(-1754922919);
                this.polygonPoints = new int[var4 * 2];

                int var5;
                for (var5 = 0; var5 < var4 * 2; ++var5) {
                    if (var3 >= 0) {
                        return;
                    }

                    this.polygonPoints[var5] = var1.readShort((byte) 0);
                }

                var1.readInt(275388977);
                this.polygonValues = new int[var1.readUnsignedByte(1899150428)];

                for (var5 = 0; var5 < this.polygonValues.length; ++var5) {
                    this.polygonValues[var5] = var1.readInt(-1777226350);
                }

                this.polygonFlags = new byte[var4];

                for (var5 = 0; var5 < var4; ++var5) {
                    if (var3 >= 0) {
                        throw new IllegalStateException();
                    }

                    this.polygonFlags[var5] = var1.readByte((byte) 103);
                }
            } else if (16 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }
            } else if (17 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                this.label = var1.readString((byte) 23);
            } else if (var2 == 18) {
                if (var3 >= 0) {
                    return;
                }

                var1.readLargeSmart(767897750);
            } else if (19 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                // The category read here replaces the constructor default, and `getCategory` reads
                // it back.
                this.category = var1.readUnsignedShort((short) 326) * -945830651;
            } else if (21 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var1.readInt(-1137260149);
            } else if (var2 == 22) {
                if (var3 >= 0) {
                    return;
                }

                var1.readInt(1343715479);
            } else if (var2 == 23) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var1.readUnsignedByte(-1733372505);
                var1.readUnsignedByte(213119790);
                var1.readUnsignedByte(1729226758);
            } else if (24 == var2) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var1.readShort((byte) 0);
                var1.readShort((byte) 0);
            } else if (var2 == 25) {
                if (var3 >= 0) {
                    return;
                }

                var1.readLargeSmart(-852571343);
            } else if (var2 == 28) {
                if (var3 >= 0) {
                    throw new IllegalStateException();
                }

                var1.readUnsignedByte(-273167971);
            } else if (29 == var2) {
                var4 = var1.readUnsignedByte(-199464054);
                // Unlike the other opcodes in this method, opcode 29 has no `var3` guard and is
                // always read.
                this.horizontalAlignment = (Alignment) SearchUtils.findById(new Alignment[]{Alignment.LEFT, Alignment.CENTER, Alignment.RIGHT}, var4, -1339885040);
            } else if (30 == var2) {
                if (var3 >= 0) {
                    return;
                }

                var4 = var1.readUnsignedByte(-1105244906);
                this.verticalAlignment = (VerticalAlignment) SearchUtils.findById(KeyedSortEntry.defaultTypes((short) 215), var4, -2091562186);
            }

        } catch (RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, "ho.ar(" + ')');
        }
    }

    /**
     * A true `var1` selects the secondary sprite id and false selects the primary one. The chosen
     * id is unscaled before `loadSprite`.
     */
    public Sprite loadMapIcon(boolean var1, int var2) {
        try {
            return this.loadSprite(var1 ? this.secondarySpriteId * 1796825019 : 179602593 * this.spriteId, -858203054);
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "ho.as(" + ')');
        }
    }

    // Widens the bounding box to contain every polygon point
    public void computeBounds() {
        if (this.polygonPoints != null) {
            // The loop steps two at a time, comparing x at `var1` and y at `var1 + 1` with the
            // current box, and replaces a bound when a point lies outside it.
            for (int var1 = 0; var1 < this.polygonPoints.length; var1 += 2) {
                if (this.polygonPoints[var1] < 376504145 * this.minX) {
                    this.minX = -144463439 * this.polygonPoints[var1];
                } else if (this.polygonPoints[var1] > this.maxX * 76971691) {
                    this.maxX = 48598019 * this.polygonPoints[var1];
                }

                if (this.polygonPoints[var1 + 1] < this.minY * 1352516433) {
                    this.minY = -1915918927 * this.polygonPoints[var1 + 1];
                } else if (this.polygonPoints[var1 + 1] > this.maxY * -1247562431) {
                    this.maxY = 1367071425 * this.polygonPoints[var1 + 1];
                }
            }
        }

    }

    /**
     * Same loop as `decode`, but without the `var2` guard, so reading the terminating 0 always
     * returns.
     */
    public void decodeLoop(Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-469888611);
            if (var2 == 0) {
                return;
            }

            this.readFieldChecked(var1, var2, (byte) -110);
        }
    }

    public int getElementId(byte var1) {
        try {
            // Reads the id stored scaled by the constructor back as the number passed in.
            return this.id * -742179081;
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, "ho.ag(" + ')');
        }
    }

    /**
     * Returns the entry in ScriptUtil3.elementDefs when the id is in range and the slot is filled.
     * Otherwise it returns a new definition with default fields that is not stored, so every miss,
     * including any negative id, gives a fresh object.
     */
    public static WorldMapElementDefinition lookupById(int var0) {
        return var0 >= 0 && var0 < ScriptUtil3.elementDefs.length && null != ScriptUtil3.elementDefs[var0] ? ScriptUtil3.elementDefs[var0] : new WorldMapElementDefinition(var0);
    }

    /**
     * Same lookup as `lookupById`: a stored entry on a hit, otherwise a new unstored definition.
     */
    public static WorldMapElementDefinition lookupByIdAlt(int var0) {
        return var0 >= 0 && var0 < ScriptUtil3.elementDefs.length && null != ScriptUtil3.elementDefs[var0] ? ScriptUtil3.elementDefs[var0] : new WorldMapElementDefinition(var0);
    }

    /**
     * Same loop as `decodeLoop`, differing only in the guard value passed to `readFieldChecked`.
     */
    public void decodeLoopChecked(Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-616484464);
            if (var2 == 0) {
                return;
            }

            this.readFieldChecked(var1, var2, (byte) -96);
        }
    }

    /**
     * Same scan as `computeBounds`. A `var1` of -1641193236 stops it at the first polygon point,
     * by throwing or by returning, before any bound changes.
     */
    public void updateBoundsChecked(int var1) {
        try {
            if (this.polygonPoints != null) {
                for (int var2 = 0; var2 < this.polygonPoints.length; var2 += 2) {
                    if (var1 == -1641193236) {
                        throw new IllegalStateException();
                    }

                    if (this.polygonPoints[var2] < 376504145 * this.minX) {
                        if (var1 == -1641193236) {
                            throw new IllegalStateException();
                        }

                        this.minX = -144463439 * this.polygonPoints[var2];
                    } else if (this.polygonPoints[var2] > this.maxX * 76971691) {
                        if (var1 == -1641193236) {
                            throw new IllegalStateException();
                        }

                        this.maxX = 48598019 * this.polygonPoints[var2];
                    }

                    if (this.polygonPoints[var2 + 1] < this.minY * 1352516433) {
                        if (var1 == -1641193236) {
                            return;
                        }

                        this.minY = -1915918927 * this.polygonPoints[var2 + 1];
                    } else if (this.polygonPoints[var2 + 1] > this.maxY * -1247562431) {
                        if (var1 == -1641193236) {
                            throw new IllegalStateException();
                        }

                        this.maxY = 1367071425 * this.polygonPoints[var2 + 1];
                    }
                }
            }

        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, "ho.am(" + ')');
        }
    }

    /**
     * Reads the same opcode layout as `readFieldChecked`, without the guard parameter, so every
     * opcode is always read.
     */
    void readFieldUnchecked(Buffer var1, int var2) {
        int var3;
        if (var2 == 1) {
            this.spriteId = var1.readLargeSmart(-983913848) * -148742303;
        } else if (var2 == 2) {
            this.secondarySpriteId = var1.readLargeSmart(1733245097) * 1872792947;
        } else if (var2 == 3) {
            this.name = var1.readString((byte) 77);
        } else if (4 == var2) {
            this.textColor = var1.readMedium(-807807902) * 967242289;
        } else if (5 == var2) {
            var1.readMedium(-1196299350);
        } else if (6 == var2) {
            this.textSize = var1.readUnsignedByte(164499604) * 395121543;
        } else if (var2 == 7) {
            var3 = var1.readUnsignedByte(1028646426);
            if (0 == (var3 & 1)) {
                this.enabled = false;
            }

            if ((var3 & 2) == 2) {
                this.secondaryFlag = true;
            }
        } else if (8 == var2) {
            var1.readUnsignedByte(2138962176);
        } else if (var2 >= 10 && var2 <= 14) {
            this.actions[var2 - 10] = var1.readString((byte) -6);
        } else {
            int var4;
            if (15 == var2) {
                var3 = var1.readUnsignedByte(-726434390);
                this.polygonPoints = new int[var3 * 2];

                for (var4 = 0; var4 < var3 * 2; ++var4) {
                    this.polygonPoints[var4] = var1.readShort((byte) 0);
                }

                var1.readInt(-1325627418);
                this.polygonValues = new int[var1.readUnsignedByte(-1851422983)];

                for (var4 = 0; var4 < this.polygonValues.length; ++var4) {
                    this.polygonValues[var4] = var1.readInt(-1505112684);
                }

                this.polygonFlags = new byte[var3];

                for (var4 = 0; var4 < var3; ++var4) {
                    this.polygonFlags[var4] = var1.readByte((byte) 17);
                }
            } else if (16 != var2) {
                if (17 == var2) {
                    this.label = var1.readString((byte) 71);
                } else if (var2 == 18) {
                    var1.readLargeSmart(21242658);
                } else if (19 == var2) {
                    this.category = var1.readUnsignedShort((short) 326) * -945830651;
                } else if (21 == var2) {
                    var1.readInt(-1546064803);
                } else if (var2 == 22) {
                    var1.readInt(357087863);
                } else if (var2 == 23) {
                    var1.readUnsignedByte(476339697);
                    var1.readUnsignedByte(-1425743566);
                    var1.readUnsignedByte(-1677499804);
                } else if (24 == var2) {
                    var1.readShort((byte) 0);
                    var1.readShort((byte) 0);
                } else if (var2 == 25) {
                    var1.readLargeSmart(-1761670310);
                } else if (var2 == 28) {
                    var1.readUnsignedByte(-433670982);
                } else if (29 == var2) {
                    var3 = var1.readUnsignedByte(-1520294751);
                    this.horizontalAlignment = (Alignment) SearchUtils.findById(new Alignment[]{Alignment.LEFT, Alignment.CENTER, Alignment.RIGHT}, var3, -2109058881);
                } else if (30 == var2) {
                    var3 = var1.readUnsignedByte(-2065621554);
                    this.verticalAlignment = (VerticalAlignment) SearchUtils.findById(KeyedSortEntry.defaultTypes((short) 215), var3, -1430778298);
                }

            }
        }
    }

    /**
     * Same opcode layout and scaling as `readFieldUnchecked`.
     */
    void readFieldAlt(Buffer var1, int var2) {
        int var3;
        if (var2 == 1) {
            this.spriteId = var1.readLargeSmart(-1666531825) * -148742303;
        } else if (var2 == 2) {
            this.secondarySpriteId = var1.readLargeSmart(146312665) * 1872792947;
        } else if (var2 == 3) {
            this.name = var1.readString((byte) 69);
        } else if (4 == var2) {
            this.textColor = var1.readMedium(-1237904095) * 967242289;
        } else if (5 == var2) {
            var1.readMedium(-1895163845);
        } else if (6 == var2) {
            this.textSize = var1.readUnsignedByte(-277177928) * 395121543;
        } else if (var2 == 7) {
            var3 = var1.readUnsignedByte(1779060137);
            if (0 == (var3 & 1)) {
                this.enabled = false;
            }

            if ((var3 & 2) == 2) {
                this.secondaryFlag = true;
            }
        } else if (8 == var2) {
            var1.readUnsignedByte(-33475455);
        } else if (var2 >= 10 && var2 <= 14) {
            this.actions[var2 - 10] = var1.readString((byte) 54);
        } else {
            int var4;
            if (15 == var2) {
                var3 = var1.readUnsignedByte(1740619089);
                this.polygonPoints = new int[var3 * 2];

                for (var4 = 0; var4 < var3 * 2; ++var4) {
                    this.polygonPoints[var4] = var1.readShort((byte) 0);
                }

                var1.readInt(-1887241677);
                this.polygonValues = new int[var1.readUnsignedByte(1385487590)];

                for (var4 = 0; var4 < this.polygonValues.length; ++var4) {
                    this.polygonValues[var4] = var1.readInt(121324543);
                }

                this.polygonFlags = new byte[var3];

                for (var4 = 0; var4 < var3; ++var4) {
                    this.polygonFlags[var4] = var1.readByte((byte) 31);
                }
            } else if (16 != var2) {
                if (17 == var2) {
                    this.label = var1.readString((byte) 40);
                } else if (var2 == 18) {
                    var1.readLargeSmart(-473504494);
                } else if (19 == var2) {
                    this.category = var1.readUnsignedShort((short) 326) * -945830651;
                } else if (21 == var2) {
                    var1.readInt(-1559160215);
                } else if (var2 == 22) {
                    var1.readInt(1422025165);
                } else if (var2 == 23) {
                    var1.readUnsignedByte(1237040490);
                    var1.readUnsignedByte(796199992);
                    var1.readUnsignedByte(-1390267643);
                } else if (24 == var2) {
                    var1.readShort((byte) 0);
                    var1.readShort((byte) 0);
                } else if (var2 == 25) {
                    var1.readLargeSmart(1582744829);
                } else if (var2 == 28) {
                    var1.readUnsignedByte(668687995);
                } else if (29 == var2) {
                    var3 = var1.readUnsignedByte(1927958894);
                    this.horizontalAlignment = (Alignment) SearchUtils.findById(new Alignment[]{Alignment.LEFT, Alignment.CENTER, Alignment.RIGHT}, var3, -1628504815);
                } else if (30 == var2) {
                    var3 = var1.readUnsignedByte(479914171);
                    this.verticalAlignment = (VerticalAlignment) SearchUtils.findById(KeyedSortEntry.defaultTypes((short) 215), var3, -1632509128);
                }

            }
        }
    }

    /**
     * Same result as `getElementId`, without the exception wrapping.
     */
    public int getElementIdRaw() {
        return this.id * -742179081;
    }

    /**
     * Same scan as `computeBounds`. Calling it again on the same points changes nothing, because
     * every point already lies inside the box.
     */
    public void recalculateBounds() {
        if (this.polygonPoints != null) {
            for (int var1 = 0; var1 < this.polygonPoints.length; var1 += 2) {
                if (this.polygonPoints[var1] < 376504145 * this.minX) {
                    this.minX = -144463439 * this.polygonPoints[var1];
                } else if (this.polygonPoints[var1] > this.maxX * 76971691) {
                    this.maxX = 48598019 * this.polygonPoints[var1];
                }

                if (this.polygonPoints[var1 + 1] < this.minY * 1352516433) {
                    this.minY = -1915918927 * this.polygonPoints[var1 + 1];
                } else if (this.polygonPoints[var1 + 1] > this.maxY * -1247562431) {
                    this.maxY = 1367071425 * this.polygonPoints[var1 + 1];
                }
            }
        }

    }

    /**
     * Same scan as `computeBounds` and `recalculateBounds`.
     */
    public void updateBounds() {
        if (this.polygonPoints != null) {
            for (int var1 = 0; var1 < this.polygonPoints.length; var1 += 2) {
                if (this.polygonPoints[var1] < 376504145 * this.minX) {
                    this.minX = -144463439 * this.polygonPoints[var1];
                } else if (this.polygonPoints[var1] > this.maxX * 76971691) {
                    this.maxX = 48598019 * this.polygonPoints[var1];
                }

                if (this.polygonPoints[var1 + 1] < this.minY * 1352516433) {
                    this.minY = -1915918927 * this.polygonPoints[var1 + 1];
                } else if (this.polygonPoints[var1 + 1] > this.maxY * -1247562431) {
                    this.maxY = 1367071425 * this.polygonPoints[var1 + 1];
                }
            }
        }

    }

    /**
     * Picks the secondary or primary sprite id the same way as `loadMapIcon`, then loads it
     * through the shared cache.
     */
    public Sprite getSprite(boolean var1) {
        return this.loadSprite(var1 ? this.secondarySpriteId * 1796825019 : 179602593 * this.spriteId, -1854436910);
    }

    /**
     * Same selection and load as `getSprite`.
     */
    public Sprite getSpriteAlt(boolean var1) {
        return this.loadSprite(var1 ? this.secondarySpriteId * 1796825019 : 179602593 * this.spriteId, 1764487947);
    }

    /**
     * Same value as `getElementIdRaw`.
     */
    public int getElementIdWide() {
        return this.id * -742179081;
    }

    Sprite getSpriteById(int var1) {
        // A negative id returns null without touching the cache.
        if (var1 < 0) {
            return null;
        } else {
            Sprite var2 = (Sprite)spriteCache.get(var1);
            if (var2 != null) {
                return var2;
            } else {
                // On a miss, the sprite is loaded from `spriteArchive`. Only non-null results are
                // cached, so an id with no sprite is looked up in the archive again on every call.
                var2 = FrameHeader.loadSprite(spriteArchive, var1, 0);
                if (var2 != null) {
                    spriteCache.put(var2, var1);
                }

                return var2;
            }
        }
    }

    /**
     * Same selection and load as `getSprite`.
     */
    public Sprite getSpriteOther(boolean var1) {
        return this.loadSprite(var1 ? this.secondarySpriteId * 1796825019 : 179602593 * this.spriteId, -183386427);
    }

    /**
     * Same value as `getElementIdRaw`.
     */
    public int getElementIdPacked() {
        return this.id * -742179081;
    }

    // Returns the cached sprite, loading it from the archive on a miss
    Sprite loadSprite(int var1, int var2) {
        try {
            // Every caller in this class passes a `var2` below 1994721355, so a negative id yields
            // null and is never looked up.
            if (var1 < 0) {
                if (var2 < 1994721355) {
                    return null;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                Sprite var3 = (Sprite)spriteCache.get(var1);
                if (var3 != null) {
                    return var3;
                } else {
                    // As in `getSpriteById`, a null load is not cached, so a missing sprite is
                    // retried on each call.
                    var3 = FrameHeader.loadSprite(spriteArchive, var1, 0);
                    if (var3 != null) {
                        spriteCache.put(var3, var1);
                    }

                    return var3;
                }
            }
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "ho.aj(" + ')');
        }
    }

    static Date getEpochDate(int var0) {
        try {
            // Calendar fields 2, 5 and 1 are month, day of month and year, giving January 1, 1900.
            // The time of day and the time zone come from the current moment, so only the date
            // part is fixed.
            Calendar var1 = Calendar.getInstance();
            var1.set(2, 0);
            var1.set(5, 1);
            var1.set(1, 1900);
            return var1.getTime();
        } catch (RuntimeException var2) {
            throw ErrorWrapper.wrap(var2, "ho.ap(" + ')');
        }
    }

    public int getCategory() {
        // This returns the constructor default unless opcode 19 was decoded.
        return this.category * -1716043827;
    }

    public RSSpritePixels getMapIcon(boolean var1) {
        // Forwards to `loadMapIcon`, so true selects the secondary sprite.
        return this.loadMapIcon(var1, 1803263735);
    }
}
