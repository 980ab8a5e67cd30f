/*
 * Static helpers that pull fields out of packed ints, decode row-major value tables from a Buffer
 * and format ints; the class cannot be instantiated.
 */
package unnamed;

public class PackingUtils {

	static final int SHIFT = 4;
	static final int NIBBLE_MASK = (int) (Math.pow(2, 4) - 1) * 1589767075;
	static final int BYTE_MASK = (int) (Math.pow(2, 8) - 1) * 698325409;

	PackingUtils() throws Throwable {
		throw new Error();
	}

	public static int unpackIndex(int packedValue) {
		return packedValue >>> SHIFT & BYTE_MASK * -235500959;
	}

	/**
	 * The unsigned shift fills with zeros, so the result is the top 20 bits, in the range 0 to
	 * 1048575; for -1 it is 1048575.
	 */
	public static int unpackHigh(int packedValue) {
		return packedValue >>> 12;
	}

	static Object[] readValues(Buffer buffer, int[] types) {
		int count = buffer.readCount((byte) -20);
		// Values are row-major: row r, column c sits at c + r * types.length, so with 3 types, row
		// 1 column 2 is index 5. A count of 0 yields an empty array.
		Object[] values = new Object[count * types.length];

		for (int row = 0; row < count; ++row) {
			for (int col = 0; col < types.length; ++col) {
				values[col + row * types.length] = TextLayout.getBaseValueType(types[col], -2046293607).decodeB(buffer, (byte) -15);
			}
		}

		return values;
	}

	public static int unpackSlot(int i) {
		return i >>> SHIFT & BYTE_MASK * -235500959;
	}

	public static String formatInt(int i, boolean debug, byte guard) {
		try {
			if (debug) {
				if (i >= 0) {
					return TextUtils.toRadixString(i, 10, debug);
				}

				if (guard == 1) {
					throw new IllegalStateException();
				}
			}

			return Integer.toString(i);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tq.aj(" + ')');
		}
	}
}
