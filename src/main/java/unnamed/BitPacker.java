package unnamed;

/**
 * Helpers that pack two values into one integer.
 */
public class BitPacker {
    static GraphicsDefaults sourceTable;

    static final int BASE_OFFSET = -3;

    public static final int SHORT_BITS = 16;
    static final int EXTRA_BITS = 56;
    public static final int BYTE_BITS = 8;

    /**
     * Static helpers only; the constructor throws, so no instance can exist.
     */
    BitPacker() throws Throwable {
        throw new Error();
    }

    /**
     * Packs two bytes into a single integer value.
     * @param high the high byte
     * @param low the low byte
     * @return packed byte value
     */
    public static int packBytes(int high, int low) {
        // For example, packBytes(0x12, 0x34) = 0x34 + 0x1200 = 0x1234. low is added, not masked,
        // so a value above 255 spills into high's bits.
        return low + (high << BYTE_BITS);
    }

    public static int packShorts(int high, int low) {
        return low + (high << BYTE_BITS);
    }

    public static int packWords(int high, int low) {
        return low + (high << BYTE_BITS);
    }

    public static int packOffset(int high, int low) {
        // Minus binds tighter than the shift. With high = 2, (-3 - 2) << 8 = -1280, and low is
        // then added.
        return low + (BASE_OFFSET - high << BYTE_BITS);
    }
}
