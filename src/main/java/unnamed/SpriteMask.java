/*
 * Stores a sprite's shape as one horizontal span per row, using an offset array and a length
 * array, plus an origin. It answers whether a column falls inside a given row's span. isHitAt,
 * isInSpan, isInSpanChecked and isInSpanPlain give the same answer, and isHitAt also requires a
 * fixed codec.
 */
package unnamed;

import net.runelite.rs.api.RSSpriteMask;

public class SpriteMask extends DualHashNode implements RSSpriteMask {

	// Per row: the first covered column and the width of the covered span.
	public final int[] lengths;
	public final int[] offsets;

	public final int originX;

	public final int originY;

	static final int MAX_ROWS = 16;

	static final int MAX_COLUMNS = 43;

	public static final int FLAG_BIT = 134217728;

	/**
	 * Rows outside the offsets array return false. Both ends of the span count: with offsets[2] =
	 * 5 and lengths[2] = 3, x from 5 through 8 hits, which is four columns. For a non-negative
	 * row, any codec other than -2123679375 throws IllegalStateException.
	 */
	public boolean isHitAt(int x, int index, int codec) {
		try {
			if (index >= 0) {
				if (codec != -2123679375) {
					throw new IllegalStateException();
				}
				if (index < offsets.length) {
					if (codec != -2123679375) {
						throw new IllegalStateException();
					}
					final int start = offsets[index];
					if (x >= start) {
						if (codec != -2123679375) {
							throw new IllegalStateException();
						}
						if (x <= start + lengths[index]) {
							if (codec != -2123679375) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mi.aw(" + ')');
		}
	}

	public boolean isInSpan(int x, int index) {
		if (index >= 0 && index < offsets.length) {
			final int span = offsets[index];
			if (x >= span && x <= span + lengths[index]) {
				return true;
			}
		}
		return false;
	}

	public boolean isInSpanChecked(int x, int index) {
		if (index >= 0 && index < offsets.length) {
			final int span = offsets[index];
			if (x >= span && x <= span + lengths[index]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both arrays are kept as passed and read by row index, so lengths needs at least as many
	 * entries as offsets. The origin is stored scaled, and codec is not used.
	 */
	SpriteMask(int x, int y, int[] bitmaps, int[] offsets, int codec) {
		super();
		originX = -66107787 * x;
		originY = y * -160798365;
		this.lengths = bitmaps;
		this.offsets = offsets;
	}

	public boolean isInSpanPlain(int x, int index) {
		if (index >= 0 && index < offsets.length) {
			final int span = offsets[index];
			if (x >= span && x <= span + lengths[index]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The method is synchronized on the class, so concurrent callers reach ByteArrayPool one at a
	 * time.
	 */
	public static synchronized byte[] acquireBuffer(int index, byte codec) {
		try {
			return ByteArrayPool.getBufferChecked(index, false, -1680084006);
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mi.ay(" + ')');
		}
	}

}
