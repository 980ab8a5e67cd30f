/*
 * Keeps packed variable values in varpBits and reads or writes bit ranges within them, each range
 * described by a definition fetched by id. Every getter and setter first looks the id up in
 * WidgetRegistry.cache; on a miss it loads file varp of archive group 14, decodes it when present
 * and caches the result. The definition gives the index into varpBits and the low and high bit,
 * and the range width picks a mask from bitMasks. Setters clear the range and write the new value;
 * getters shift and mask.
 */
package unnamed;

import net.runelite.rs.api.RSVarps;

public class VarpManager implements RSVarps {

    public static final int VARP_BLOCK_SIZE = 0x100;

    /**
     * Both arrays get 4000 entries in the static block, so a definition's index must be below
     * 4000.
     */
    public static int[] varpValues;
    public static int[] varpBits;

    public static final int VARP_BIT_WIDTH = 24;
    static int bitMasks[] = new int[32];

    static int currentPort;

    static {
        // bitMasks[n] has the lowest n + 1 bits set
        int value = 2;
        for (int bit = 0; bit < 32; bit++) {
            // At bit 31 value has doubled past the int range to 0, so the last mask is -1, all 32
            // bits.
            bitMasks[bit] = value - 1;
            value += value;
        }
        varpValues = new int[4000];
        varpBits = new int[4000];
    }
    public static void setVarpBit(int varp, int value) {
        WidgetRegistry cached = (WidgetRegistry) WidgetRegistry.cache.get((long) varp);
        WidgetRegistry result;
        if (null != cached) {
            result = cached;
        } else {
            byte[] data = WidgetRegistry.archive.getFile(14, varp,
                    -1888233667);
            WidgetRegistry created = new WidgetRegistry();
            if (data != null) {
                created.decode(new Buffer(data), 1913194545);
            }
            // Cached even when no data was found, so later lookups for that id skip the archive.
            WidgetRegistry.cache.put(created, (long) varp);
            result = created;
        }
        WidgetRegistry entry = result;
        int varpIndex = entry.varpIndex * 1797505233;
        int lowBit = entry.lowBit * 1893247295;
        int highBit = entry.highBit * 323707367;
        // highBit - lowBit must be 0 to 31; bits 4 to 7 give mask 15.
        int mask = bitMasks[highBit - lowBit];
        // Out-of-range values, negatives included, are stored as 0 rather than truncated.
        if (value < 0 || value > mask) {
            value = 0;
        }
        mask <<= lowBit;
        // Clears only the range, then ORs in the shifted value: with bits 4-7 and value 9, the
        // mask becomes 240 and 144 lands in those bits.
        varpBits[varpIndex] = varpBits[varpIndex] & ~mask
                | value << lowBit & mask;
    }

    /**
     * Any attempt to construct one throws, so everything here is used through static members.
     */
    VarpManager() throws Throwable {
        throw new Error();
    }

    public static int getVarpBit(int varp) {
        WidgetRegistry cached = (WidgetRegistry) WidgetRegistry.cache.get((long) varp);
        WidgetRegistry result;
        if (null != cached) {
            result = cached;
        } else {
            byte[] data = WidgetRegistry.archive.getFile(14, varp, -1888233667);
            WidgetRegistry created = new WidgetRegistry();
            if (null != data) {
                created.decode(new Buffer(data), 1610571160);
            }
            WidgetRegistry.cache.put(created, (long) varp);
            result = created;
        }
        WidgetRegistry entry = result;
        // Mended: the factor read -603385553, which is not the inverse of varpIndex's stored form.
        int varpIndex = 1797505233 * entry.varpIndex;
        int lowBit = 1893247295 * entry.lowBit;
        int highBit = entry.highBit * 323707367;
        int mask = bitMasks[highBit - lowBit];
        // Shifts the range down and masks it; for bits 4-7 holding 144, returns 9.
        return varpBits[varpIndex] >> lowBit & mask;
    }

    /**
     * Takes the same steps as setVarpBit.
     */
    public static void setVarbit(int varp, int value) {
        WidgetRegistry cached = (WidgetRegistry) WidgetRegistry.cache.get((long) varp);
        WidgetRegistry result;
        if (null != cached) {
            result = cached;
        } else {
            byte[] data = WidgetRegistry.archive.getFile(14, varp, -1888233667);
            WidgetRegistry created = new WidgetRegistry();
            if (data != null) {
                created.decode(new Buffer(data), 1792481381);
            }
            WidgetRegistry.cache.put(created, (long) varp);
            result = created;
        }
        WidgetRegistry entry = result;
        int varpIndex = entry.varpIndex * 1797505233;
        int lowBit = entry.lowBit * 1893247295;
        int highBit = entry.highBit * 323707367;
        int mask = bitMasks[highBit - lowBit];
        if (value < 0 || value > mask) {
            value = 0;
        }
        mask <<= lowBit;
        varpBits[varpIndex] = varpBits[varpIndex] & ~mask
                | value << lowBit & mask;
    }

    /**
     * Takes the same steps as getVarpBit.
     */
    public static int getVarbit(int varp) {
        WidgetRegistry cached = (WidgetRegistry) WidgetRegistry.cache.get((long) varp);
        WidgetRegistry result;
        if (null != cached) {
            result = cached;
        } else {
            byte[] data = WidgetRegistry.archive.getFile(14, varp, -1888233667);
            WidgetRegistry created = new WidgetRegistry();
            if (null != data) {
                created.decode(new Buffer(data), 1503784929);
            }
            WidgetRegistry.cache.put(created, (long) varp);
            result = created;
        }
        WidgetRegistry entry = result;
        int varpIndex = 1797505233 * entry.varpIndex;
        int lowBit = 1893247295 * entry.lowBit;
        int highBit = entry.highBit * 323707367;
        int mask = bitMasks[highBit - lowBit];
        return varpBits[varpIndex] >> lowBit & mask;
    }

    /**
     * Takes the same steps as setVarpBit, including resetting out-of-range values to 0.
     */
    public static void setVarpBitRaw(int varp, int value) {
        WidgetRegistry cached = (WidgetRegistry) WidgetRegistry.cache.get((long) varp);
        WidgetRegistry result;
        if (null != cached) {
            result = cached;
        } else {
            byte[] data = WidgetRegistry.archive.getFile(14, varp, -1888233667);
            WidgetRegistry created = new WidgetRegistry();
            if (data != null) {
                created.decode(new Buffer(data), 2067215705);
            }
            WidgetRegistry.cache.put(created, (long) varp);
            result = created;
        }
        WidgetRegistry entry = result;
        int varpIndex = entry.varpIndex * 1797505233;
        int lowBit = entry.lowBit * 1893247295;
        int highBit = 323707367 * entry.highBit;
        int mask = bitMasks[highBit - lowBit];
        if (value < 0 || value > mask) {
            value = 0;
        }
        mask <<= lowBit;
        varpBits[varpIndex] = varpBits[varpIndex] & ~mask
                | value << lowBit & mask;
    }

}
