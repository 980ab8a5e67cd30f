/*
 * Keeps a session id and settings for a connection, alongside two static helpers: one sets an
 * equipment slot in a widget's appearance and reloads it, and one wraps a socket in a buffered
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class SocketConnector {

    int sessionId;
    static final int STATE_READY = 1;
    public static final int BUFFER_LIMIT = 8;
    ClientSettings settings;

    public static void writeBufferValue(Widget2 clientContext, int index, int value, int dummy) {
        try {
            // An index outside equipmentIds throws before the reload runs.
            clientContext.appearance.equipmentIds[index] = value;
            clientContext.appearance.reload(327034235);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.bz(" + ')');
        }
    }

    SocketConnector(int id, ClientSettings settings) {
        sessionId = -661598737 * id;
        this.settings = settings;
    }

    public static SocketStream openConnection(Socket socket, int inputBufferSize, int outputBufferSize, byte dummy) throws IOException {
        try {
            // An IOException from BufferedSocket passes through unwrapped.
            return new BufferedSocket(socket, inputBufferSize, outputBufferSize);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.aw(" + ')');
        }
    }
}
