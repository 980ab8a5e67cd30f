/*
 * Names the value type codes 10 to 16 and tests whether a code lies in 10 to 17; the class cannot
 * be instantiated.
 */
package unnamed;

public class ValueTypes {

	public static final int TYPE_11 = 11;
	public static final int TYPE_10 = 10;
	public static final int TYPE_12 = 12;
	public static final int TYPE_13 = 13;
	public static final int TYPE_14 = 14;
	public static final int TYPE_15 = 15;
	public static final int TYPE_16 = 16;
	static final int TYPE_2 = 2;

	public static boolean isValidType(int type) {
		// True exactly for 10 through 17; 17 has no named constant, and TYPE_2 is not accepted.
		return type == TYPE_10 || type == TYPE_11 || type == TYPE_12 || TYPE_13 == type || type == TYPE_14 || type == TYPE_15 || type == TYPE_16 || type == 17;
	}

	public static boolean isKnownType(int port) {
		return port == TYPE_10 || port == TYPE_11 || port == TYPE_12 || TYPE_13 == port || port == TYPE_14 || port == TYPE_15 || port == TYPE_16 || port == 17;
	}

	ValueTypes() throws Throwable {
		try {
			// Error is not a RuntimeException, so it bypasses the catch and reaches the caller
			// unwrapped.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "to.<init>(" + ')');
		}
	}
}
