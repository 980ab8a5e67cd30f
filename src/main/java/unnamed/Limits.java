/*
 * Holds shared integer and string constants; the constructor always throws Error, which its
 * RuntimeException catch never intercepts.
 */
package unnamed;

public class Limits {
    public static final int pageSize = 6;
    public static final String EMPTY = "";
    public static final int retryLimit = 21;

    static final int maxTableBits = 8388607;

    Limits() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lz.<init>(" + ')');
        }
    }
}
