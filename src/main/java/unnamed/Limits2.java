/*
 * Groups three constants: a day limit, a seconds span and a retry count.
 */
package unnamed;

public class Limits2 {
	static final int MAX_AGE_DAYS = 30;
	/**
	 * 3 × 365 × 86,400 = 94,608,000.
	 */
	public static final long THREE_YEARS_SECONDS = 94608000L;
	static final int RETRY_LIMIT = 2;

	// Not instantiable
	Limits2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "uz.<init>(" + ')');
		}
	}

}
