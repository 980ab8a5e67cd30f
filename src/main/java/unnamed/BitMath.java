/*
 * Static integer helpers: exponentiation by squaring, bit length, population count, power-of-two
 * rounding, floor-style division, bit-range edits built from NodeTable.lookupValue, and low-bit
 * masks read from maskTable. The static initializer fills maskTable when the class loads, so
 * lowBitMask can use it. decompressBytes reads a header through Buffer, then either copies the
 * stored bytes or passes the payload to one of two decompressors. Several methods repeat the same
 * algorithm under other names, so a change to one does not reach its copies.
 */
package unnamed;

public class BitMath {

    /**
     * The largest value that fits in 23 bits, 2^23 - 1.
     */
    public static final int maxValue23Bits = 8388607;

    static DirectBufferHolder[] entries;

    static int[] maskTable;

    static final int hashKey = 19137016;

    /**
     * Exponentiation by squaring: each odd bit of power multiplies x by the current square of
     * base. For 3^5: power 5 gives x=3, base=9, power=2; then base=81, power=1; the result is
     * 3*81=243. A power of 0 or below returns 1, and products wrap on int overflow.
     */
    public static int intPow(int base, int power) {
        int x = 1;
        while (power > 1) {
            if (0 != (power & 1)) {
                x *= base;
            }
            base *= base;
            power >>= 1;
        }
        if (1 == power) {
            return x * base;
        }
        return x;
    }

    /**
     * Any numBits above 63 throws FormattedException; otherwise the result is 2^numBits - 1,
     * computed through double, so 8 gives 255.
     */
    public static long unsignedMaxOfBits(int numBits) {
        if (numBits > 63) {
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{numBits});
        }
        return (long) Math.pow(2.0d, (double) numBits) - 1;
    }

    /*
     * Same as intPow.
     */
    public static int intPowFast(int a, int b) {
        int result = 1;

        while (b > 1) {
            if ((b & 1) != 0) {
                result *= a;
            }

            a *= a;
            b >>= 1;
        }

        if (b == 1) {
            return a * result;
        } else {
            return result;
        }
    }

    /**
     * Returns the number of bits needed to hold the value provided.
     *
     * @param value the number to measure
     * @return the bit length of the value
     */
    public static int floorLog2(int value) {
        int bits = 0;

        // A negative value counts as 32 bits wide, so the first step treats it like a large value
        // and shifts it unsigned.
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= 2;
            bits += 2;
        }

        if (value >= 1) {
            value >>>= 1;
            bits++;
        }

        // After the last step value is 0 or 1, and that remaining bit is added to the count.
        return value + bits;

    }

    /**
     * Retrieves the {@code numBits} low bits of a mask that consists entirely of 1 bits.
     *
     * @param numBits the number of low bits to produce as a mask
     * @return mask value consisting of {@code numBits} 1 bits
     */
    public static int lowBitMask(int numBits) {
        // numBits must be in 0..32; any other index throws ArrayIndexOutOfBoundsException.
        return maskTable[numBits];
    }

    static {
        new Object();

        maskTable = new int[33];
        // maskTable[n] holds n low one bits: powerOfTwo doubles on each pass and the entry stores
        // powerOfTwo - 1. At n=32 powerOfTwo has wrapped to 0, so the entry is -1, which has all
        // 32 bits set.
        maskTable[0] = 0;

        int powerOfTwo = 2;

        for (int bits = 1; bits < 33; bits++) {
            maskTable[bits] = powerOfTwo - 1;

            powerOfTwo += powerOfTwo;
        }

    }

    /**
     * Every attempt to construct the class throws Error.
     */
    BitMath() throws Throwable {
        throw new Error();
    }

    /**
     * Parallel bit count: pairs, then nibbles, then bytes hold partial sums, and the two folds
     * gather them in the low byte. A total of at most 32 always fits there, so 0b1011 yields 3.
     */
    public static int bitCount(int v) {
        v = (v & 0x55555555) + ((v >>> 1) & 0x55555555);
        v = (v & 0x33333333) + ((v >>> 2) & 0x33333333);
        v = (v & 0xf0f0f0f) + ((v >>> 4) & 0xf0f0f0f);
        v += v >>> 8;
        v += v >>> 16;
        return v & 0xff;
    }

    public static int bitCountAlt(int v) {
        v = (v & 0x55555555) + ((v >>> 1) & 0x55555555);
        v = (v & 0x33333333) + ((v >>> 2) & 0x33333333);
        v = v + (v >>> 4) & 0xf0f0f0f;
        v += v >>> 8;
        v += v >>> 16;
        return v & 0xff;
    }

    /**
     * b is 1 for a negative x. Adding 1 before truncating division and subtracting 1 after gives
     * the floor for a positive y: -7 / 2 becomes (-6 / 2) - 1 = -4, and -6 / 2 becomes (-5 / 2) -
     * 1 = -3. A y of 0 throws ArithmeticException.
     */
    public static int signedDivide(int x, final int y) {
        final int b = x >>> 31;
        return (b + x) / y - b;
    }

    public static int clearBitRange(int value, int low, int high) {
        // The width high - low + 1 is passed to NodeTable.lookupValue, and its result is shifted
        // up to low. Bits set in that shifted value are cleared from value, and all other bits are
        // kept.
        return value &= ~(NodeTable.lookupValue(1 + (high - low), -1771033339) << low);
    }

    public static int clearBitRangeAlt(int value, int low, int high) {
        return value &= ~(NodeTable.lookupValue(1 + (high - low), -1771033339) << low);
    }

    public static int clearBitRangeOther(int value, int low, int high) {
        return value &= ~(NodeTable.lookupValue(1 + (high - low), -1771033339) << low);
    }

    public static int setBitRange(int value, int low, int high) {
        // ORs the lookup result for width high - low + 1, shifted left by low, into value.
        return NodeTable.lookupValue(high - low + 1, -1771033339) << low | value;
    }

    public static int setBitRangeAlt(int value, int low, int high) {
        return NodeTable.lookupValue(high - low + 1, -1771033339) << low | value;
    }

    public static int bitCountSimple(int value) {
        value = (value >>> 1 & 0x55555555) + (value & 0x55555555);
        value = (value >>> 2 & 0x33333333) + (value & 0x33333333);
        value = value + (value >>> 4) & 0xf0f0f0f;
        value += value >>> 8;
        value += value >>> 16;
        return value & 0xff;
    }

    /**
     * Computes the next power of two on a 32bit integer.
     *
     * @param point the point to compute the next nearest power of 2 from.
     * @return the next power of 2 from the point provided
     */
    public static int nextPowerOfTwo(int point) {
        // The decrement keeps an exact power unchanged. The OR shifts copy the top set bit into
        // every lower bit, and the final increment carries into the next power: 5 becomes 4, then
        // 7, then 8, while 8 stays 8. An input of 0 or below 0 returns 0, and inputs above 2^30
        // wrap to Integer.MIN_VALUE.
        point--;
        point |= point >>> 1;
        point |= point >>> 2;
        point |= point >>> 4;
        point |= point >>> 8;
        point |= point >>> 16;
        return point + 1;
    }

    public static int signedDivideAlt(final int dividend, final int divisor) {
        final int sign = dividend >>> 31;
        return (sign + dividend) / divisor - sign;
    }

    public static int floorLog2Other(int value) {
        int bits = 0;

        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= 2;
            bits += 2;
        }

        if (value >= 1) {
            value >>>= 1;
            bits++;
        }

        return value + bits;
    }

    public static int bitCountPlain(int value) {
        value = (value >>> 1 & 0x55555555) + (value & 0x55555555);
        value = (value >>> 2 & 0x33333333) + (value & 0x33333333);
        value = value + (value >>> 4) & 0xf0f0f0f;
        value += value >>> 8;
        value += value >>> 16;
        return value & 0xff;
    }

    public static int floorLog2Alt(int value) {
        int bits = 0;

        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= 2;
            bits += 2;
        }

        if (value >= 1) {
            value >>>= 1;
            bits++;
        }

        return value + bits;
    }

    public static int signedQuotient(final int dividend, final int divisor) {
        final int sign = dividend >>> 31;
        return (dividend + sign) / divisor - sign;
    }

    public static int signedQuotientAlt(final int dividend, final int divisor) {
        final int sign = dividend >>> 31;
        return (dividend + sign) / divisor - sign;
    }

    public static int nextPowerOfTwoAlt(int value) {
        value--;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    /**
     * Moves the lowest numberOfBits bits of value into result in reverse order, ignoring higher
     * bits: 0b110 with 3 bits gives 0b011 = 3. A count of 0 or below returns 0.
     */
    public static int reverseLowBits(int value, int numberOfBits) {
        int result = 0;
        while (numberOfBits > 0) {
            result = result << 1 | value & 1;
            value >>>= 1;
            --numberOfBits;
        }
        return result;
    }

    public static int roundUpPowerOfTwo(int value) {
        value--;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    public static long unsignedMaskOfBits(int numBits) {
        if (numBits > 63) {
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{numBits});
        }
        return (long) Math.pow(2.0d, (double) numBits) - 1;
    }

    /**
     * The header is an unsigned compression-type byte and an int length. When the scaled
     * Archive.maxSize is nonzero, lengths above it are rejected, and negative lengths always
     * throw. A check equal to 471583881 throws IllegalStateException.
     */
    static final byte[] decompressBytes(byte[] data, int check) {
        try {
            Buffer buffer = new Buffer(data);
            // header: compression type, then the stored length
            int compression = buffer.readUnsignedByte(-1718963824);
            int compressedSize = buffer.readInt(1230623434);
            if (compressedSize < 0) {
                throw new RuntimeException();
            }
            if (check == 471583881) {
                throw new IllegalStateException();
            }
            if (Archive.maxSize * 335450763 != 0) {
                if (check == 471583881) {
                    throw new IllegalStateException();
                }
                if (compressedSize > Archive.maxSize * 335450763) {
                    if (check == 471583881) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
            }
            // Type 0 is stored data: the length read is the payload size, and the bytes are copied
            // as they are.
            if (compression == 0) {
                if (check == 471583881) {
                    throw new IllegalStateException();
                }
                byte[] result = new byte[compressedSize];
                buffer.readBytes(result, 0, compressedSize, -479440090);
                return result;
            }
            // Other types carry a second int holding the size of the output array.
            int size = buffer.readInt(-143117360);
            if (size < 0) {
                throw new RuntimeException();
            }
            if (check == 471583881) {
                throw new IllegalStateException();
            }
            if (Archive.maxSize * 335450763 != 0) {
                if (check == 471583881) {
                    throw new IllegalStateException();
                }
                if (size > 335450763 * Archive.maxSize) {
                    throw new RuntimeException();
                }
            }
            byte[] result = new byte[size];
            // Type 1 goes to Decompressor.decompress with the whole input array and 9. Any other
            // type reads from buffer through Archive.decompressor.
            if (compression == 1) {
                Decompressor.decompress(result, size, data, compressedSize, 9);
            } else {
                Archive.decompressor.decompressWithFlag(buffer, result, (byte) 0);
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.cp(" + ')');
        }
    }

    /**
     * Returns a one-element array holding AnimatorConfig.DEFAULT. The argument is not read.
     */
    public static AnimatorConfig[] newAnimatorConfigArray(int unused) {
        try {
            return new AnimatorConfig[]{AnimatorConfig.DEFAULT};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.aw(" + ')');
        }
    }
}
