/*
 * Keeps a byte array in an off-heap direct ByteBuffer. load, setBytes and setData each allocate a
 * new buffer sized to the array and copy it in, and every getter copies the whole buffer back into
 * a fresh heap array. Each getter first rewinds the position to 0, so repeated calls return the
 * same bytes.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

/**
 * A byte buffer backed by a direct (off-heap) ByteBuffer.
 */
public class DirectByteBuffer extends ByteHolder implements RSDirectByteArrayCopier {
    static DirectBufferHolder spinnerSprite;
    ByteBuffer buffer;
    static final int HEADER_SIZE2 = 52;
    public static final int CHUNK_SIZE = 768;
    static int instanceCount;

    @Override
    byte[] getRawBytes() {
        // Sized from capacity, which equals the stored array's length because each setter
        // allocates exactly that many bytes.
        byte[] bytes = new byte[this.buffer.capacity()];
        // The last put or get left the position at the end; without rewinding, get would throw
        // BufferUnderflowException.
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    public void load(byte[] bytes, int dummy) {
        try {
            // A new buffer is allocated on each call instead of reusing the old one, so an array
            // of any length fits exactly.
            this.buffer = ByteBuffer.allocateDirect(bytes.length);
            this.buffer.position(0);
            this.buffer.put(bytes);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "np.am(" + ')');
        }
    }

    @Override
    byte[] getDecompressed() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    byte[] getCompressed() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    byte[] getSlice(int parameter) {
        try {
            byte[] bytes = new byte[this.buffer.capacity()];
            this.buffer.position(0);
            this.buffer.get(bytes);
            return bytes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "np.ar(" + ')');
        }
    }

    @Override
    byte[] getChecksum() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    public void setBytes(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }

    @Override
    public void setData(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }
}
