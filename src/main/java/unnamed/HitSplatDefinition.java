/*
 * Holds one hit-splat style read from an opcode stream, and serves its sprites, icon font,
 * formatted text and a variant chosen by game state. The static lookups first check
 * definitionCache by id. On a miss they fetch the raw file from definitionArchive, build a
 * definition, decode it with decode, which passes each opcode to decodeField, and cache the
 * result. The sprite getters share spriteCache and the icon getters share iconCache, and both load
 * from TextUtils.hitSplatSpriteArchive on a miss. Most int fields are written as a read value
 * times one constant and read back times another, so new code must reuse the pair already tied to
 * each field. The transform methods index transformIds, so opcode 17 or 18 must have been decoded
 * before they are called.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends DualHashNode implements RSHitSplatDefinition
{

    /**
     * The constructor does not reassign this field, so this initializer stays in effect until
     * opcode 2 overwrites it.
     */
    public int textColor = -240071983;
    public int offsetY;
    public int variant;
    /**
     * The constructor sets this to an empty string, so the format methods return "" for a
     * definition that never saw opcode 8.
     */
    String textFormat;
    public int size;
    /**
     * The constructor body runs after the field initializers and assigns this same value again.
     * Changing only the initializer here therefore has no effect.
     */
    int secondarySpriteId = 1922572841;
    int primarySpriteId = -1116843093;
    int rightSpriteId = 87096665;
    int bottomSpriteId = 1728257655;
    public int displayDuration = 0;
    /**
     * Like textColor, this keeps its initializer because the constructor does not touch it; opcode
     * 9 replaces it.
     */
    public int offsetX = -2081178654;
    /**
     * The constructor does not reset this field, so this initializer applies until opcode 1 is
     * decoded.
     */
    int iconSpriteId = -525182819;
    public int lifetime = 541829811;
    /**
     * Null until opcode 17 or 18 is decoded. After that it holds count + 1 ids taken from the
     * data, followed by one fallback id, and a 65535 in the data is stored as -1.
     */
    public int[] transformIds;
    static final int DEFAULT_SIZE = 70;
    /**
     * getFile is called on this with no null check, so it must be assigned before any definition
     * lookup misses the cache.
     */
    static public Archive definitionArchive;
    int varpId = -21588939;
    int varbitId = 1778762159;
    /**
     * Passed as the second archive when an icon font is loaded.
     */
    static public Archive spriteArchive;
    /**
     * Keyed by definition id with room for 64 entries. It also keeps the default definitions built
     * for ids whose file came back null.
     */
    static public LruCache definitionCache = new LruCache(64);
    /**
     * All four sprite slots of every definition share this cache, keyed by sprite id alone. Two
     * slots with the same id therefore get back one Sprite instance.
     */
    static public LruCache spriteCache = new LruCache(64);
    /**
     * Keyed by icon id, holds at most 20 fonts, and only the icon getters fill it.
     */
    static public LruCache iconCache = new LruCache(20);
    public static final int FLAG_ONE = 1;
    public static final int NO_VALUE = -1;

    // Replaces each %1 in the text format with the formatted value.
    public String formatText(int value)
    {
        // With the empty default format, indexOf finds nothing and the method returns the empty
        // string unchanged.
        String text = this.textFormat;

        int index;
        // The search starts again at index 0 after each splice, so placeholders are replaced from
        // left to right. For example "%1/%1" comes out as the formatted value, a slash, then the
        // value again.
        while ((index = text.indexOf("%1")) >= 0)
        {
            // The value is formatted again on each pass, with the same arguments every time.
            String formatted = PackingUtils.formatInt(value, false, (byte) -41);
            // Adding 2 to index skips exactly the two characters of "%1" and keeps the text that
            // follows them.
            text = text.substring(0, index) + formatted + text.substring(index + 2);
        }

        return text;
    }

    public Sprite getPrimarySprite(byte _garbage_value)
    {
        try
        {
            // A negative read-back id means this slot has no sprite. An argument of 6 then returns
            // null, and any other argument throws IllegalStateException.
            if (this.primarySpriteId * -74059523 < 0)
            {
                if (_garbage_value == 6)
                {
                    return null;
                }
                else
                {
                    throw new IllegalStateException();
                }
            }
            else
            {
                // On a cache hit the shared Sprite is returned without reloading it.
                Sprite sprite = (Sprite) spriteCache.get(-74059523 * this.primarySpriteId);
                if (sprite != null)
                {
                    return sprite;
                }
                else
                {
                    // On a miss the sprite is loaded from TextUtils.hitSplatSpriteArchive by the
                    // read-back id, with 0 as the last argument.
                    sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.primarySpriteId * -74059523, 0);
                    // Only a non-null result is cached, so a sprite that fails to load is fetched
                    // again on every call.
                    if (null != sprite)
                    {
                        spriteCache.put(sprite, this.primarySpriteId * -74059523);
                    }

                    return sprite;
                }
            }
        }
        catch (RuntimeException e)
        {
            // Every RuntimeException raised in the body, including the IllegalStateException
            // above, is rethrown as whatever ErrorWrapper.wrap returns for it.
            throw ErrorWrapper.wrap(e, "hk.aj(" + ')');
        }
    }

    // Opcodes 17 and 18 read a varbit/varp pair followed by the transform id table.
    void decodeField(Buffer buffer, int opcode, int _garbage_value)
    {
        try
        {
            // Every call in this class passes a value above 988586857, so these guards let each
            // field be read. A lower value makes guarded opcodes return without reading their
            // payload, or throw.
            if (1 == opcode)
            {
                if (_garbage_value <= 988586857)
                {
                    return;
                }

                // Opcode 1 reads the icon id as a four-byte int. The icon getters treat a
                // read-back value of exactly -1 as no icon.
                this.iconSpriteId = buffer.readInt(-468813386) * 525182819;
                return;
            }

            if (opcode == 2)
            {
                if (_garbage_value <= 988586857)
                {
                    return;
                }

                // Opcode 2 reads the color with readShort, unlike the unsigned reads used by the
                // offset and variant opcodes.
                this.textColor = buffer.readShort(-571060093) * 1028601135;
                return;
            }

            if (opcode == 3)
            {
                if (_garbage_value <= 988586857)
                {
                    throw new IllegalStateException();
                }

                // Opcodes 3 to 6 each read one four-byte sprite id for one slot. The matching
                // getters return null when the read-back id is negative.
                this.primarySpriteId = buffer.readInt(309548768) * 1116843093;
                return;
            }

            if (4 == opcode)
            {
                if (_garbage_value <= 988586857)
                {
                    return;
                }

                this.rightSpriteId = buffer.readInt(-876324495) * -87096665;
                return;
            }

            if (opcode == 5)
            {
                // Opcode 5 has no guard, so it is read whatever the third argument is.
                this.secondarySpriteId = buffer.readInt(-197930685) * -1922572841;
                return;
            }

            if (6 == opcode)
            {
                if (_garbage_value <= 988586857)
                {
                    return;
                }

                this.bottomSpriteId = buffer.readInt(29673731) * -1728257655;
                return;
            }

            if (opcode == 7)
            {
                if (_garbage_value <= 988586857)
                {
                    throw new IllegalStateException();
                }

                // Opcode 7 reads one unsigned byte, so the raw duration is between 0 and 255
                // before it is scaled.
                this.displayDuration = buffer.readUnsignedByte((byte) 0) * 1163822789;
                return;
            }

            if (8 == opcode)
            {
                if (_garbage_value <= 988586857)
                {
                    throw new IllegalStateException();
                }

                // The text read here may contain "%1" placeholders, which the format methods fill
                // with a number.
                this.textFormat = buffer.readString(742802045);
                return;
            }

            if (9 == opcode)
            {
                if (_garbage_value <= 988586857)
                {
                    return;
                }

                // Opcode 9 reads an unsigned short, giving a raw offset between 0 and 65535.
                this.offsetX = buffer.readUnsignedShort((short) 326) * 215695579;
                return;
            }

            if (10 == opcode)
            {
                // Opcodes 10, 11, 13 and 14, like opcode 5, have no guard.
                this.offsetY = buffer.readUnsignedByte((byte) 0) * 1746217451;
                return;
            }

            if (11 == opcode)
            {
                // Opcode 11 has no payload and only clears variant, while opcode 14 reads variant
                // as an unsigned short. Whichever of the two comes later in the stream wins.
                this.variant = 0;
                return;
            }

            if (opcode == 12)
            {
                if (_garbage_value <= 988586857)
                {
                    throw new IllegalStateException();
                }

                // Opcode 12 reads one unsigned byte, so the raw lifetime is 0 to 255.
                this.lifetime = -541829811 * buffer.readUnsignedByte(2018434390);
                return;
            }

            if (opcode == 13)
            {
                this.size = buffer.readUnsignedByte((byte) 0) * 184495037;
                return;
            }

            if (14 == opcode)
            {
                this.variant = buffer.readUnsignedShort((short) 326) * -1421455921;
                return;
            }

            // Opcode 17 always enters this branch. Opcode 18 enters only when the argument is
            // above 988586857; otherwise it falls to the final check and throws.
            if (17 == opcode || (_garbage_value > 988586857 && 18 == opcode))
            {
                // The varbit id is read first and the varp id second, each as an unsigned short. A
                // 65535 for either one puts that field back to its constructor default.
                this.varbitId = -1778762159 * buffer.readUnsignedShort((short) 326);
                if (1025493681 * this.varbitId == 65535)
                {
                    this.varbitId = 1778762159;
                }

                this.varpId = buffer.readUnsignedShort((short) 326) * 21588939;
                if (65535 == this.varpId * -948379165)
                {
                    this.varpId = -21588939;
                }

                // Opcode 17 carries no explicit fallback, so -1 is used. The transform methods
                // return null whenever they select a -1 entry.
                int defaultId = -1;
                if (opcode == 18)
                {
                    if (_garbage_value <= 988586857)
                    {
                        return;
                    }

                    // Only opcode 18 reads this extra fallback id, and it comes before the count
                    // byte.
                    defaultId = buffer.readUnsignedShort((short) 326);
                    if (65535 == defaultId)
                    {
                        if (_garbage_value <= 988586857)
                        {
                            throw new IllegalStateException();
                        }

                        defaultId = -1;
                    }
                }

                // count is one unsigned byte, but count + 1 ids follow it. For example count 2
                // gives an array of length 4: entries 0 to 2 come from the data and entry 3 holds
                // the fallback.
                int count = buffer.readUnsignedByte(428044020);
                this.transformIds = new int[2 + count];

                for (int i = 0; i <= count; ++i)
                {
                    // With a low argument the loop returns early. That leaves the array partly
                    // filled, the fallback slot at 0, and the remaining ids unread.
                    if (_garbage_value <= 988586857)
                    {
                        return;
                    }

                    this.transformIds[i] = buffer.readUnsignedShort((short) 326);
                    if (this.transformIds[i] == 65535)
                    {
                        if (_garbage_value <= 988586857)
                        {
                            return;
                        }

                        // A 65535 entry becomes -1, so a state that maps to it makes the transform
                        // methods return null.
                        this.transformIds[i] = -1;
                    }
                }

                // The fallback goes in the last slot, which the transform methods use for any
                // state outside 0 to length - 2.
                this.transformIds[1 + count] = defaultId;
                return;
            }

            // Opcodes with no branch, such as 15, 16 or any above 18, read no bytes here. With a
            // high argument they return, and with a low one they throw.
            if (_garbage_value <= 988586857)
            {
                throw new IllegalStateException();
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.ar(" + ')');
        }

    }

    /**
     * Reads one unsigned-byte opcode at a time and hands each to decodeField. The first 0 opcode
     * ends the definition.
     */
    void decode(Buffer buffer, int _garbage_value)
    {
        try
        {
            while (true)
            {
                int opcode = buffer.readUnsignedByte(983702506);
                if (opcode == 0)
                {
                    break;
                }

                // 1627766366 is above the 988586857 threshold in decodeField, so every guarded
                // field is read.
                this.decodeField(buffer, opcode, 1627766366);
            }

        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.ay(" + ')');
        }
    }

    public String formatTextChecked(int value, int _garbage_value)
    {
        try
        {
            String text = this.textFormat;

            int index;
            while ((index = text.indexOf("%1")) >= 0)
            {
                String formatted = PackingUtils.formatInt(value, false, (byte) 15);
                text = text.substring(0, index) + formatted + text.substring(index + 2);
            }

            // The string is fully built first. An argument at or below 1733093140 then discards it
            // and throws, and the catch block passes the exception to ErrorWrapper.wrap.
            if (_garbage_value <= 1733093140)
            {
                throw new IllegalStateException();
            }
            else
            {
                return text;
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.as(" + ')');
        }
    }

    public Sprite getSecondarySprite(byte _garbage_value)
    {
        try
        {
            // A negative read-back id returns null whatever the argument is.
            if (this.secondarySpriteId * 1193764327 < 0)
            {
                return null;
            }
            else
            {
                Sprite sprite = (Sprite) spriteCache.get(1193764327 * this.secondarySpriteId);
                if (sprite != null)
                {
                    // An argument of 4 or more throws on a cache hit. It also throws after a
                    // successful load, before the sprite is cached.
                    if (_garbage_value >= 4)
                    {
                        throw new IllegalStateException();
                    }
                    else
                    {
                        return sprite;
                    }
                }
                else
                {
                    sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.secondarySpriteId * 1193764327, 0);
                    if (sprite != null)
                    {
                        if (_garbage_value >= 4)
                        {
                            throw new IllegalStateException();
                        }
                        else
                        {
                            spriteCache.put(sprite, this.secondarySpriteId * 1193764327);
                        }
                    }

                    // A load that returns null is passed back without checking the argument, and
                    // nothing is cached.
                    return sprite;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.ag(" + ')');
        }
    }

    public Sprite getRightSprite(byte _garbage_value)
    {
        try
        {
            // Same cache-then-load lookup as the other sprite slots, keyed by the right slot's
            // read-back id.
            if (this.rightSpriteId * 998933783 < 0)
            {
                return null;
            }
            else
            {
                Sprite sprite = (Sprite) spriteCache.get(998933783 * this.rightSpriteId);
                if (sprite != null)
                {
                    // This getter needs an argument above 6, the reverse of getSecondarySprite.
                    // Otherwise a cached or newly loaded sprite causes an IllegalStateException.
                    if (_garbage_value > 6)
                    {
                        return sprite;
                    }
                    else
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, 998933783 * this.rightSpriteId, 0);
                    if (sprite != null)
                    {
                        if (_garbage_value > 6)
                        {
                            spriteCache.put(sprite, this.rightSpriteId * 998933783);
                        }
                        else
                        {
                            throw new IllegalStateException();
                        }
                    }

                    return sprite;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.az(" + ')');
        }
    }

    public Sprite getBottomSprite(int _garbage_value)
    {
        try
        {
            // An argument at or below -1226471323 throws on every path except a load that returns
            // null. A higher argument gives plain cache-then-load behavior.
            if (this.bottomSpriteId * -343153479 < 0)
            {
                if (_garbage_value <= -1226471323)
                {
                    throw new IllegalStateException();
                }
                else
                {
                    return null;
                }
            }
            else
            {
                Sprite sprite = (Sprite) spriteCache.get(-343153479 * this.bottomSpriteId);
                if (sprite != null)
                {
                    if (_garbage_value <= -1226471323)
                    {
                        throw new IllegalStateException();
                    }
                    else
                    {
                        return sprite;
                    }
                }
                else
                {
                    sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, -343153479 * this.bottomSpriteId, 0);
                    if (null != sprite)
                    {
                        if (_garbage_value <= -1226471323)
                        {
                            throw new IllegalStateException();
                        }

                        spriteCache.put(sprite, this.bottomSpriteId * -343153479);
                    }

                    return sprite;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.av(" + ')');
        }
    }

    // Picks the transform id for the current varbit or varp value; the last entry is the fallback.
    public final HitSplatDefinition transform()
    {
        // state stays -1 when neither a varbit nor a varp is set, which selects the fallback
        // entry.
        int state = -1;
        // The varbit takes priority. The varp is read only when the varbit field's read-back value
        // is -1.
        if (-1 != this.varbitId * 1025493681)
        {
            state = VarpManager.getVarbit(1025493681 * this.varbitId);
        }
        else if (this.varpId * -948379165 != -1)
        {
            // The varp value is read straight from VarpManager.varpBits, using the read-back varp
            // id as the index.
            state = VarpManager.varpBits[this.varpId * -948379165];
        }

        int transformId;
        // Only states 0 to length - 2 index the table directly. With length 4, state 2 picks entry
        // 2, and states 3, 9 or -1 all pick entry 3, the fallback. transformIds must be non-null
        // here.
        if (state >= 0 && state < this.transformIds.length - 1)
        {
            transformId = this.transformIds[state];
        }
        else
        {
            transformId = this.transformIds[this.transformIds.length - 1];
        }

        // A -1 id gives null. Any other id is passed to RegionLoader2.loadDefinition.
        return transformId != -1 ? RegionLoader2.loadDefinition(transformId, -2142177478) : null;
    }

    /**
     * Uses the same opcode layout and scaling as decodeField but has no argument guards. A change
     * to the data format has to be made in both places.
     */
    void readField(Buffer buffer, int opcode)
    {
        if (1 == opcode)
        {
            this.iconSpriteId = buffer.readInt(2090411356) * 525182819;
        }
        else if (opcode == 2)
        {
            this.textColor = buffer.readShort(-1906108478) * 1028601135;
        }
        else if (opcode == 3)
        {
            this.primarySpriteId = buffer.readInt(1042552421) * 1116843093;
        }
        else if (4 == opcode)
        {
            this.rightSpriteId = buffer.readInt(-1866928400) * -87096665;
        }
        else if (opcode == 5)
        {
            this.secondarySpriteId = buffer.readInt(1987751527) * -1922572841;
        }
        else if (6 == opcode)
        {
            this.bottomSpriteId = buffer.readInt(-1620186432) * -1728257655;
        }
        else if (opcode == 7)
        {
            this.displayDuration = buffer.readUnsignedByte((byte) 0) * 1163822789;
        }
        else if (8 == opcode)
        {
            this.textFormat = buffer.readString(-1442788018);
        }
        else if (9 == opcode)
        {
            this.offsetX = buffer.readUnsignedShort((short) 326) * 215695579;
        }
        else if (10 == opcode)
        {
            this.offsetY = buffer.readUnsignedByte((byte) 0) * 1746217451;
        }
        else if (11 == opcode)
        {
            this.variant = 0;
        }
        else if (opcode == 12)
        {
            this.lifetime = -541829811 * buffer.readUnsignedByte(-1495373379);
        }
        else if (opcode == 13)
        {
            this.size = buffer.readUnsignedByte((byte) 0) * 184495037;
        }
        else if (14 == opcode)
        {
            this.variant = buffer.readUnsignedShort((short) 326) * -1421455921;
        }
        else if (17 == opcode || opcode == 18)
        {
            this.varbitId = -1778762159 * buffer.readUnsignedShort((short) 326);
            if (1025493681 * this.varbitId == 65535)
            {
                this.varbitId = 1778762159;
            }

            this.varpId = buffer.readUnsignedShort((short) 326) * 21588939;
            if (65535 == this.varpId * -948379165)
            {
                this.varpId = -21588939;
            }

            int defaultId = -1;
            if (opcode == 18)
            {
                defaultId = buffer.readUnsignedShort((short) 326);
                if (65535 == defaultId)
                {
                    defaultId = -1;
                }
            }

            int count = buffer.readUnsignedByte(-714972696);
            // The array length is count + 2: count + 1 ids read by the loop plus one slot for the
            // fallback.
            this.transformIds = new int[2 + count];

            for (int i = 0; i <= count; ++i)
            {
                this.transformIds[i] = buffer.readUnsignedShort((short) 326);
                if (this.transformIds[i] == 65535)
                {
                    this.transformIds[i] = -1;
                }
            }

            // The last slot holds the fallback, which is -1 for opcode 17.
            this.transformIds[count + 1] = defaultId;
        }

    }

    public static HitSplatDefinition getDefinition(int id)
    {
        // A cache hit returns the shared instance, so every caller asking for the same id gets the
        // same object.
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
        if (null != definition)
        {
            return definition;
        }
        else
        {
            // The file is requested with group argument 32 and the definition id.
            byte[] data = definitionArchive.getFile(32, id, -1888233667);
            definition = new HitSplatDefinition();
            // A null file still produces a definition with constructor defaults. It is cached like
            // any other, so later lookups for that id skip the archive.
            if (data != null)
            {
                definition.decode(new Buffer(data), 17891601);
            }

            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Same steps as getPrimarySprite without the argument: a negative id gives null, a cache hit
     * returns the shared sprite, and a miss loads the sprite and caches it only when non-null.
     */
    public Sprite getPrimarySpriteCopy()
    {
        if (this.primarySpriteId * -74059523 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(this.primarySpriteId * -74059523);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.primarySpriteId * -74059523, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.primarySpriteId * -74059523);
                }

                return sprite;
            }
        }
    }

    public ClippedFont getIcon()
    {
        // Unlike the sprite getters, only exactly -1 means no icon. Other negative values go on to
        // the cache lookup.
        if (1409880651 * this.iconSpriteId == -1)
        {
            return null;
        }
        else
        {
            ClippedFont icon = (ClippedFont) iconCache.get(1409880651 * this.iconSpriteId);
            if (null != icon)
            {
                return icon;
            }
            else
            {
                // The font is loaded using both TextUtils.hitSplatSpriteArchive and spriteArchive,
                // with the read-back icon id and 0.
                icon = ConcurrentMidiTask.loadFont(TextUtils.hitSplatSpriteArchive, spriteArchive, this.iconSpriteId * 1409880651, 0, (short) 25289);
                if (icon != null)
                {
                    // Only a non-null font is cached, so a failed load is tried again on the next
                    // call.
                    iconCache.put(icon, this.iconSpriteId * 1409880651);
                }

                return icon;
            }
        }
    }

    /**
     * Same steps as getDefinition and the same definitionCache, so either method returns an
     * instance the other has cached.
     */
    public static HitSplatDefinition getDefinitionAlt(int id)
    {
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
        if (null != definition)
        {
            return definition;
        }
        else
        {
            byte[] data = definitionArchive.getFile(32, id, -1888233667);
            definition = new HitSplatDefinition();
            if (data != null)
            {
                definition.decode(new Buffer(data), 17891601);
            }

            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Same lookup as getPrimarySpriteCopy, sharing spriteCache under the primary slot's read-back
     * id.
     */
    public Sprite getPrimarySpriteAlt()
    {
        if (this.primarySpriteId * -74059523 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(-74059523 * this.primarySpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.primarySpriteId * -74059523, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.primarySpriteId * -74059523);
                }

                return sprite;
            }
        }
    }

    /**
     * Same loop as decode but without the exception wrapping. Its constant is above the 988586857
     * threshold, so every guarded field is read.
     */
    void decodeLoop(Buffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte(-1459934504);
            if (opcode == 0)
            {
                break;
            }

            this.decodeField(buffer, opcode, 1564255003);
        }

    }

    /**
     * Same opcode loop as decodeLoop. 1778695358 also clears the threshold in decodeField.
     */
    void decodeLoopB(Buffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte(-1020836968);
            if (opcode == 0)
            {
                break;
            }

            this.decodeField(buffer, opcode, 1778695358);
        }

    }

    /**
     * Same opcode loop as decodeLoop. 2112751460 is above the threshold, so no field is skipped.
     */
    void decodeLoopC(Buffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte(976639454);
            if (opcode == 0)
            {
                break;
            }

            this.decodeField(buffer, opcode, 2112751460);
        }

    }

    /**
     * Same cache-or-decode steps as getDefinition, including caching a default definition when the
     * file is null.
     */
    public static HitSplatDefinition getDefinitionB(int id)
    {
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
        if (null != definition)
        {
            return definition;
        }
        else
        {
            byte[] data = definitionArchive.getFile(32, id, -1888233667);
            definition = new HitSplatDefinition();
            if (data != null)
            {
                definition.decode(new Buffer(data), 17891601);
            }

            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Same unguarded opcode layout as readField. Keep it in step with decodeField when the format
     * changes.
     */
    void readFieldB(Buffer buffer, int opcode)
    {
        if (1 == opcode)
        {
            this.iconSpriteId = buffer.readInt(-370831041) * 525182819;
        }
        else if (opcode == 2)
        {
            this.textColor = buffer.readShort(-1860311344) * 1028601135;
        }
        else if (opcode == 3)
        {
            this.primarySpriteId = buffer.readInt(-2011863652) * 1116843093;
        }
        else if (4 == opcode)
        {
            this.rightSpriteId = buffer.readInt(286228514) * -87096665;
        }
        else if (opcode == 5)
        {
            this.secondarySpriteId = buffer.readInt(-1072001924) * -1922572841;
        }
        else if (6 == opcode)
        {
            this.bottomSpriteId = buffer.readInt(-1149930552) * -1728257655;
        }
        else if (opcode == 7)
        {
            this.displayDuration = buffer.readUnsignedByte((byte) 0) * 1163822789;
        }
        else if (8 == opcode)
        {
            this.textFormat = buffer.readString(670533319);
        }
        else if (9 == opcode)
        {
            this.offsetX = buffer.readUnsignedShort((short) 326) * 215695579;
        }
        else if (10 == opcode)
        {
            this.offsetY = buffer.readUnsignedByte((byte) 0) * 1746217451;
        }
        else if (11 == opcode)
        {
            this.variant = 0;
        }
        else if (opcode == 12)
        {
            this.lifetime = -541829811 * buffer.readUnsignedByte(1952639873);
        }
        else if (opcode == 13)
        {
            this.size = buffer.readUnsignedByte((byte) 0) * 184495037;
        }
        else if (14 == opcode)
        {
            this.variant = buffer.readUnsignedShort((short) 326) * -1421455921;
        }
        else if (17 == opcode || opcode == 18)
        {
            this.varbitId = -1778762159 * buffer.readUnsignedShort((short) 326);
            if (1025493681 * this.varbitId == 65535)
            {
                this.varbitId = 1778762159;
            }

            this.varpId = buffer.readUnsignedShort((short) 326) * 21588939;
            if (65535 == this.varpId * -948379165)
            {
                this.varpId = -21588939;
            }

            int defaultId = -1;
            if (opcode == 18)
            {
                defaultId = buffer.readUnsignedShort((short) 326);
                if (65535 == defaultId)
                {
                    defaultId = -1;
                }
            }

            // count comes from one byte, so at most 256 ids plus the fallback are stored, giving
            // an array of length 257.
            int count = buffer.readUnsignedByte(1268721991);
            this.transformIds = new int[2 + count];

            for (int i = 0; i <= count; ++i)
            {
                this.transformIds[i] = buffer.readUnsignedShort((short) 326);
                if (this.transformIds[i] == 65535)
                {
                    this.transformIds[i] = -1;
                }
            }

            this.transformIds[count + 1] = defaultId;
        }

    }

    /**
     * Another copy of the readField layout. An opcode change must be applied here as well.
     */
    void readFieldC(Buffer buffer, int opcode)
    {
        if (1 == opcode)
        {
            this.iconSpriteId = buffer.readInt(-1230197373) * 525182819;
        }
        else if (opcode == 2)
        {
            this.textColor = buffer.readShort(-1747832932) * 1028601135;
        }
        else if (opcode == 3)
        {
            this.primarySpriteId = buffer.readInt(-1179522043) * 1116843093;
        }
        else if (4 == opcode)
        {
            this.rightSpriteId = buffer.readInt(-1262585320) * -87096665;
        }
        else if (opcode == 5)
        {
            this.secondarySpriteId = buffer.readInt(-1144805290) * -1922572841;
        }
        else if (6 == opcode)
        {
            this.bottomSpriteId = buffer.readInt(1094539761) * -1728257655;
        }
        else if (opcode == 7)
        {
            this.displayDuration = buffer.readUnsignedByte((byte) 0) * 1163822789;
        }
        else if (8 == opcode)
        {
            this.textFormat = buffer.readString(-1075304107);
        }
        else if (9 == opcode)
        {
            this.offsetX = buffer.readUnsignedShort((short) 326) * 215695579;
        }
        else if (10 == opcode)
        {
            this.offsetY = buffer.readUnsignedByte((byte) 0) * 1746217451;
        }
        else if (11 == opcode)
        {
            this.variant = 0;
        }
        else if (opcode == 12)
        {
            this.lifetime = -541829811 * buffer.readUnsignedByte(-522552276);
        }
        else if (opcode == 13)
        {
            this.size = buffer.readUnsignedByte((byte) 0) * 184495037;
        }
        else if (14 == opcode)
        {
            this.variant = buffer.readUnsignedShort((short) 326) * -1421455921;
        }
        else if (17 == opcode || opcode == 18)
        {
            this.varbitId = -1778762159 * buffer.readUnsignedShort((short) 326);
            if (1025493681 * this.varbitId == 65535)
            {
                this.varbitId = 1778762159;
            }

            this.varpId = buffer.readUnsignedShort((short) 326) * 21588939;
            if (65535 == this.varpId * -948379165)
            {
                this.varpId = -21588939;
            }

            int defaultId = -1;
            if (opcode == 18)
            {
                defaultId = buffer.readUnsignedShort((short) 326);
                if (65535 == defaultId)
                {
                    defaultId = -1;
                }
            }

            // For count 0 the array has length 2: one id read from the data, then the fallback.
            int count = buffer.readUnsignedByte(1487005834);
            this.transformIds = new int[2 + count];

            for (int i = 0; i <= count; ++i)
            {
                this.transformIds[i] = buffer.readUnsignedShort((short) 326);
                if (this.transformIds[i] == 65535)
                {
                    this.transformIds[i] = -1;
                }
            }

            this.transformIds[count + 1] = defaultId;
        }

    }

    /**
     * Same selection as transform: the varbit value if a varbit is set, else the varp value, else
     * -1. The state then indexes transformIds, falling back to the last entry.
     */
    public final HitSplatDefinition getTransformed()
    {
        int state = -1;
        if (-1 != this.varbitId * 1025493681)
        {
            state = VarpManager.getVarbit(1025493681 * this.varbitId);
        }
        else if (this.varpId * -948379165 != -1)
        {
            state = VarpManager.varpBits[-948379165 * this.varpId];
        }

        int transformId;
        if (state >= 0 && state < this.transformIds.length - 1)
        {
            transformId = this.transformIds[state];
        }
        else
        {
            // Used for negative states and for states of length - 1 or more.
            transformId = this.transformIds[this.transformIds.length - 1];
        }

        return transformId != -1 ? RegionLoader2.loadDefinition(transformId, -904053316) : null;
    }

    /**
     * Same varbit-then-varp selection and fallback rule as transform. Only the constant passed to
     * RegionLoader2.loadDefinition differs.
     */
    public final HitSplatDefinition getTransformedAlt()
    {
        int state = -1;
        if (-1 != this.varbitId * 1025493681)
        {
            state = VarpManager.getVarbit(1025493681 * this.varbitId);
        }
        else if (this.varpId * -948379165 != -1)
        {
            state = VarpManager.varpBits[this.varpId * -948379165];
        }

        int transformId;
        if (state >= 0 && state < this.transformIds.length - 1)
        {
            transformId = this.transformIds[state];
        }
        else
        {
            transformId = this.transformIds[this.transformIds.length - 1];
        }

        return transformId != -1 ? RegionLoader2.loadDefinition(transformId, -1769039298) : null;
    }

    /**
     * Resets the slot ids, timing, size, variant, text and varbit/varp fields. textColor, offsetX
     * and iconSpriteId keep their field initializers, and transformIds stays null until opcode 17
     * or 18.
     */
    HitSplatDefinition()
    {
        this.primarySpriteId = -1116843093;
        this.secondarySpriteId = 1922572841;
        this.rightSpriteId = 87096665;
        this.bottomSpriteId = 1728257655;
        this.displayDuration = 0;
        this.offsetY = 0;
        this.variant = 1421455921;
        // The empty format means text methods return "" unless opcode 8 is decoded.
        this.textFormat = "";
        this.lifetime = 541829811;
        this.size = 0;
        this.varbitId = 1778762159;
        this.varpId = -21588939;
    }

    public final HitSplatDefinition getTransformedChecked(int _garbage_value)
    {
        try
        {
            int state = -1;
            if (-1 != this.varbitId * 1025493681)
            {
                state = VarpManager.getVarbit(1025493681 * this.varbitId);
            }
            else if (this.varpId * -948379165 != -1)
            {
                // An argument of 326875615 or more throws when the varp is consulted, when the
                // state is not negative, and before a non -1 id is loaded.
                if (_garbage_value >= 326875615)
                {
                    throw new IllegalStateException();
                }

                state = VarpManager.varpBits[this.varpId * -948379165];
            }

            int transformId;
            if (state >= 0)
            {
                if (_garbage_value >= 326875615)
                {
                    throw new IllegalStateException();
                }

                if (state < this.transformIds.length - 1)
                {
                    transformId = this.transformIds[state];
                }
                else
                {
                    if (_garbage_value >= 326875615)
                    {
                        throw new IllegalStateException();
                    }

                    transformId = this.transformIds[this.transformIds.length - 1];
                }
            }
            else
            {
                // A negative state, such as when no varbit or varp is set, skips the check and
                // takes the fallback entry.
                transformId = this.transformIds[this.transformIds.length - 1];
            }

            if (transformId != -1)
            {
                if (_garbage_value >= 326875615)
                {
                    throw new IllegalStateException();
                }
                else
                {
                    return RegionLoader2.loadDefinition(transformId, -1071559847);
                }
            }
            else
            {
                // A -1 id returns null without any argument check.
                return null;
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.am(" + ')');
        }
    }

    void decodeLoopD(Buffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte(-998712187);
            if (opcode == 0)
            {
                break;
            }

            this.decodeField(buffer, opcode, 1535566186);
        }

    }

    /**
     * Same substitution as formatText. Only the last argument passed to PackingUtils.formatInt
     * differs.
     */
    public String formatTextWith(int value)
    {
        String text = this.textFormat;

        int index;
        while ((index = text.indexOf("%1")) >= 0)
        {
            String formatted = PackingUtils.formatInt(value, false, (byte) 53);
            text = text.substring(0, index) + formatted + text.substring(index + 2);
        }

        return text;
    }

    /**
     * Same cache-then-load steps as getRightSprite, without the argument check that throws.
     */
    public Sprite getRightSpriteCopy()
    {
        if (this.rightSpriteId * 998933783 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(998933783 * this.rightSpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, 998933783 * this.rightSpriteId, 0);
                if (sprite != null)
                {
                    spriteCache.put(sprite, this.rightSpriteId * 998933783);
                }

                return sprite;
            }
        }
    }

    /**
     * Same lookup as getPrimarySpriteCopy: a negative id gives null, and a loaded sprite is cached
     * only when non-null.
     */
    public Sprite getPrimarySpriteFallback()
    {
        if (this.primarySpriteId * -74059523 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(this.primarySpriteId * -74059523);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.primarySpriteId * -74059523, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.primarySpriteId * -74059523);
                }

                return sprite;
            }
        }
    }

    /**
     * Another copy of the primary-slot lookup, sharing spriteCache with the other primary getters.
     */
    public Sprite getPrimarySpriteB()
    {
        if (this.primarySpriteId * -74059523 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(-74059523 * this.primarySpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.primarySpriteId * -74059523, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.primarySpriteId * -74059523);
                }

                return sprite;
            }
        }
    }

    /**
     * Another copy of the primary-slot lookup. A sprite loaded by any copy is returned from the
     * cache by the rest.
     */
    public Sprite getPrimarySpriteC()
    {
        if (this.primarySpriteId * -74059523 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(-74059523 * this.primarySpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.primarySpriteId * -74059523, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.primarySpriteId * -74059523);
                }

                return sprite;
            }
        }
    }

    /**
     * Same "%1" replacement as formatText, with a different last argument to
     * PackingUtils.formatInt.
     */
    public String formatTextAlt(int value)
    {
        String text = this.textFormat;

        int index;
        while ((index = text.indexOf("%1")) >= 0)
        {
            String formatted = PackingUtils.formatInt(value, false, (byte) -51);
            text = text.substring(0, index) + formatted + text.substring(index + 2);
        }

        return text;
    }

    /**
     * Same steps as getSecondarySprite without the argument check. A negative id returns null.
     */
    public Sprite getSecondarySpriteCopy()
    {
        if (this.secondarySpriteId * 1193764327 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(this.secondarySpriteId * 1193764327);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.secondarySpriteId * 1193764327, 0);
                if (sprite != null)
                {
                    spriteCache.put(sprite, this.secondarySpriteId * 1193764327);
                }

                return sprite;
            }
        }
    }

    /**
     * Same secondary-slot lookup as getSecondarySpriteCopy, keyed by the same read-back id.
     */
    public Sprite getSecondarySpriteB()
    {
        if (this.secondarySpriteId * 1193764327 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(this.secondarySpriteId * 1193764327);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.secondarySpriteId * 1193764327, 0);
                if (sprite != null)
                {
                    spriteCache.put(sprite, this.secondarySpriteId * 1193764327);
                }

                return sprite;
            }
        }
    }

    /**
     * Same right-slot lookup as getRightSpriteCopy.
     */
    public Sprite getRightSpriteB()
    {
        if (this.rightSpriteId * 998933783 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(998933783 * this.rightSpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, 998933783 * this.rightSpriteId, 0);
                if (sprite != null)
                {
                    spriteCache.put(sprite, this.rightSpriteId * 998933783);
                }

                return sprite;
            }
        }
    }

    public ClippedFont getIconChecked(int _garbage_value)
    {
        try
        {
            if (1409880651 * this.iconSpriteId == -1)
            {
                // An argument of 1391552508 or more throws when there is no icon, on a cache hit,
                // and after a successful load before the font is cached.
                if (_garbage_value >= 1391552508)
                {
                    throw new IllegalStateException();
                }

                return null;
            }
            else
            {
                ClippedFont icon = (ClippedFont) iconCache.get(1409880651 * this.iconSpriteId);
                if (null != icon)
                {
                    if (_garbage_value >= 1391552508)
                    {
                        throw new IllegalStateException();
                    }

                    return icon;
                }
                else
                {
                    icon = ConcurrentMidiTask.loadFont(TextUtils.hitSplatSpriteArchive, spriteArchive, this.iconSpriteId * 1409880651, 0, (short) 3004);
                    if (icon != null)
                    {
                        if (_garbage_value >= 1391552508)
                        {
                            throw new IllegalStateException();
                        }

                        iconCache.put(icon, this.iconSpriteId * 1409880651);
                    }

                    // A load that returns null is returned without the argument check.
                    return icon;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "hk.ap(" + ')');
        }
    }

    /**
     * Same steps as getBottomSprite without the argument check. A negative id returns null.
     */
    public Sprite getBottomSpriteCopy()
    {
        if (this.bottomSpriteId * -343153479 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(-343153479 * this.bottomSpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.bottomSpriteId * -343153479, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.bottomSpriteId * -343153479);
                }

                return sprite;
            }
        }
    }

    /**
     * Same bottom-slot lookup as getBottomSpriteCopy, sharing spriteCache.
     */
    public Sprite getBottomSpriteB()
    {
        if (this.bottomSpriteId * -343153479 < 0)
        {
            return null;
        }
        else
        {
            Sprite sprite = (Sprite) spriteCache.get(-343153479 * this.bottomSpriteId);
            if (sprite != null)
            {
                return sprite;
            }
            else
            {
                sprite = FrameHeader.loadSprite(TextUtils.hitSplatSpriteArchive, this.bottomSpriteId * -343153479, 0);
                if (null != sprite)
                {
                    spriteCache.put(sprite, this.bottomSpriteId * -343153479);
                }

                return sprite;
            }
        }
    }

    /**
     * Same cache-or-decode steps as getDefinition, sharing definitionCache and caching defaults
     * for missing files.
     */
    public static HitSplatDefinition getDefinitionC(int id)
    {
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
        if (null != definition)
        {
            return definition;
        }
        else
        {
            byte[] data = definitionArchive.getFile(32, id, -1888233667);
            definition = new HitSplatDefinition();
            if (data != null)
            {
                definition.decode(new Buffer(data), 17891601);
            }

            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Same as getIcon: exactly -1 means none, otherwise the font comes from iconCache or is loaded
     * and cached when non-null.
     */
    public ClippedFont getIconB()
    {
        if (1409880651 * this.iconSpriteId == -1)
        {
            return null;
        }
        else
        {
            ClippedFont icon = (ClippedFont) iconCache.get(1409880651 * this.iconSpriteId);
            if (null != icon)
            {
                return icon;
            }
            else
            {
                icon = ConcurrentMidiTask.loadFont(TextUtils.hitSplatSpriteArchive, spriteArchive, this.iconSpriteId * 1409880651, 0, (short) -8754);
                if (icon != null)
                {
                    iconCache.put(icon, this.iconSpriteId * 1409880651);
                }

                return icon;
            }
        }
    }

    /**
     * Another copy of the icon lookup. Only the last argument passed to
     * ConcurrentMidiTask.loadFont differs.
     */
    public ClippedFont getIconC()
    {
        if (1409880651 * this.iconSpriteId == -1)
        {
            return null;
        }
        else
        {
            ClippedFont icon = (ClippedFont) iconCache.get(1409880651 * this.iconSpriteId);
            if (null != icon)
            {
                return icon;
            }
            else
            {
                icon = ConcurrentMidiTask.loadFont(TextUtils.hitSplatSpriteArchive, spriteArchive, this.iconSpriteId * 1409880651, 0, (short) -10440);
                if (icon != null)
                {
                    iconCache.put(icon, this.iconSpriteId * 1409880651);
                }

                return icon;
            }
        }
    }

    /**
     * Another copy of the icon lookup, sharing iconCache with the other icon getters.
     */
    public ClippedFont getIconD()
    {
        if (1409880651 * this.iconSpriteId == -1)
        {
            return null;
        }
        else
        {
            ClippedFont icon = (ClippedFont) iconCache.get(1409880651 * this.iconSpriteId);
            if (null != icon)
            {
                return icon;
            }
            else
            {
                icon = ConcurrentMidiTask.loadFont(TextUtils.hitSplatSpriteArchive, spriteArchive, this.iconSpriteId * 1409880651, 0, (short) -794);
                if (icon != null)
                {
                    iconCache.put(icon, this.iconSpriteId * 1409880651);
                }

                return icon;
            }
        }
    }

}
