/*
 * Holds static cache and mode constants, plus a lookup that reads ViewportMath.packedEntries at
 * the given index and passes the entry through ViewportMath.unpackSlot.
 */
package unnamed;

public class CacheConstants {

	static final int INDEX_COUNT = 28;

	/**
	 * The name of the main index file.
	 */
	static final String MAIN_FILE_INDEX_NAME = "main_file_cache.idx255";

	/**
	 * Prevents instantiation of this class.
	 */
	CacheConstants() throws Throwable {
		throw new Error();
	}

	/**
	 * Any RuntimeException, such as an index out of range, is rethrown through ErrorWrapper.wrap
	 * with a fixed tag.
	 */
	public static int getPackedEntryX(int index, int guard) {
		try {
			return ViewportMath.unpackSlot(ViewportMath.packedEntries[index]);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ow.ay(" + ')');
		}
	}
	public static final int MODE_EIGHT = 8;
	public static final int MODE_TWO = 2;
	public static final int MODE_FIVE = 5;
	static final byte FLAG_ZERO = 0;
	public static final int MODE_ZERO = 0;
}
