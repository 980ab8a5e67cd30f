/*
 * Searches a MouseWheelState array for the first entry whose getWheelDelta result equals an id;
 * the class itself cannot be instantiated.
 */
package unnamed;

import java.util.HashMap;

public class SearchUtils {

    public static boolean stereoOutput;

    final static int SIZE_LIMIT = 2;

    static final int SIZE_SHIFT = 8;

    static final String SEPARATOR = ",";

    SearchUtils() throws Throwable {
        throw new Error();
    }

    static {
        new HashMap<>();
    }

    public static MouseWheelState findById(MouseWheelState[] mouseWheelStates, int searchId) {
        MouseWheelState[] states = mouseWheelStates;

        // Scans in array order, so among duplicates the earliest match wins; no match, or an empty
        // array, gives null.
        for (int i = 0; i < states.length; i++) {
            MouseWheelState mws = states[i];
            if (searchId == mws.getWheelDelta(1468197524)) {
                return mws;
            }
        }

        return null;
    }

    /**
     * Same search as findById(states, searchId); the guard is only passed along by callers.
     */
    public static MouseWheelState findById(MouseWheelState[] mouseWheelStates, int searchId, int guard) {
        return findById(mouseWheelStates, searchId);
    }

}
