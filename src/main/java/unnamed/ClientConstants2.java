/*
 * Holds shared client constants assigned in a static initializer; its constructor always fails,
 * because the thrown Error is not a RuntimeException.
 */
package unnamed;

public class ClientConstants2 {
	static final String DISPLAY_NAME_KEY;
	public static final int TIMEOUT_MS;
	public static final int MAX_TIMEOUT_MS;
	static final int LINE_HEIGHT;

	static {
		DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";
		// This gives 5000 ms; the maximum below gives 4 × 10000 = 40000 ms.
		TIMEOUT_MS = 5 * (1 * 1000);
		MAX_TIMEOUT_MS = 4 * (10 * 1000);
		LINE_HEIGHT = 44;
	}

	ClientConstants2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qx.<init>(" + ')');
		}
	}
}
