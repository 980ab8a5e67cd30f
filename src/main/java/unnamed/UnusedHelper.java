/*
 * Holds two int constants. Its constructor always throws an Error, so it cannot be instantiated.
 */
package unnamed;

public class UnusedHelper {
	public static final int MAX_LEVEL = 49;

	static final int DEFAULT_LEVEL = 22;

	UnusedHelper() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.<init>(" + ')');
		}
	}
}
