/*
 * Static helper that forwards a message type, text and sender to MessageStore; its constructor
 * throws Error, so it cannot be instantiated.
 */
package unnamed;

public class MessageHelper {

    public final static int STATE_ON = 1;

    public final static int STATE_OFF = 0;

    final static int DEFAULT_LIMIT = 10;

    MessageHelper() throws Throwable {
        throw new Error();
    }

    static void showMessage(int type, String text, String sender, int z) {
        try {
            // z is unused, and null is passed as the fourth argument.
            MessageStore.addMessage(type, text, sender, null);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pr.ay(").append(')').toString());
        }
    }
}
