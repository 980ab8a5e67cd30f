/*
 * Pairs a final value with an integer hash that the constructor multiplies by a fixed constant.
 */
package unnamed;

public final class KeyedHash {
	static final int MAX_SLOTS = 7 << 1;
	int hash;
	public static final int FLAG_BITS = 9;
	final Object value;

	KeyedHash(Object val, int h) {
		this.value = val;
		this.hash = h * 2026835781;
	}
}
