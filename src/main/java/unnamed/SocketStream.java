package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSAbstractSocket;

/**
 * Base for socket streams. Both factories return a BufferedSocket. read, write and isAvailable
 * rethrow checked IOExceptions undeclared, so their callers need no throws clause.
 */
public abstract class SocketStream implements RSAbstractSocket {
	
	public static final int BUFFER_SIZE = 4096;

	public abstract void writeBytes(byte[] buffer, int offset, int count) throws IOException;

	public abstract void flushOutput() ;
	public abstract int readAvailable(int dummy) throws IOException;

	public abstract boolean hasPendingInput(int dummy)  throws IOException;
	public abstract boolean canWrite(int dummy)   throws IOException;
	/**
	 * Write a block of data to the stream
	 *
	 * @param source source byte buffer
	 * @param start  offset within the buffer to start writing from
	 * @param length number of bytes to write
	 * @param dummy  unused marker value
	 * @throws IOException on I/O error
	 */
	public abstract void writeBlock(byte[] source, int start, int length, int dummy) throws IOException;

	public abstract void setTimeout(int timeout);
	/**
	 * Identical to openBufferedSocket: same constructor, same arguments.
	 */
	public static SocketStream openSocket(Socket socket, int closeDelay, int readBufferSize) throws IOException {

		return new BufferedSocket(socket, closeDelay, readBufferSize);
	}
	public static SocketStream openBufferedSocket(Socket socket, int closeDelay, int readBufferSize) throws IOException {
		return new BufferedSocket(socket, closeDelay, readBufferSize);
	}

	public abstract int readByte() throws IOException;
	public abstract boolean isReadable(int dummy) throws IOException;

	public abstract int readInt() throws IOException;
	public abstract boolean hasAvailable(int dummy) throws IOException;

	public abstract int readShort() throws IOException;

	public abstract boolean waitForData(int timeout, int dummy) throws IOException;


	SocketStream() {
	}

	public abstract int available() throws IOException;
	/**
	 * Read data from the stream
	 *
	 * @param dest   destination byte buffer to populate
	 * @param start  offset within the buffer to start writing
	 * @param length maximum number of bytes to read
	 * @return number of bytes read
	 * @throws IOException on I/O error
	 */
	public abstract int readBlock(byte[] dest, int start, int length) throws IOException;

	public abstract int readFully(byte[] dest, int start, int length) throws IOException;


	public abstract int peekBlock(byte[] dest, int start, int length) throws IOException;

	public abstract int writeByte(byte value) throws IOException;

	public abstract int readWithTimeout(byte[] dest, int start, int length, int dummy) throws IOException;

	public static int lookupSlot(int angle, short dummy) {
		try {
			// The mask wraps any int, negatives included, into 0..16383; e.g. 16385 reads index 1
			// and -1 reads 16383.
			return TrigTables.COS_TABLE[angle & 0x3fff];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qh.ar(").append(')').toString());
		}
	}


	public abstract void close();

	public abstract void reset();

	public abstract void writeFully(byte[] source, int start, int length) throws IOException;

	/**
	 * Returns the cached table for id, or else loads it from the provider and caches it. When no
	 * data comes back, a default table is still reset and cached, so later calls for that id
	 * return it without loading again. dummy must be positive on a cache hit and when data is
	 * present.
	 */
	public static DbTableDef loadCachedDefinition(int id, byte dummy) {
		try {
			DbTableDef table = (DbTableDef) DbTableDef.cache.get(id);
			if (table != null) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				return table;
			}
			byte[] data = DbTableDef.provider.getFile(39, id, -1888233667);
			table = new DbTableDef();
			if (data != null) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				table.decodeAll(new Buffer(data), 871558389);
			}
			// reset runs whether or not data was decoded, and before the table becomes visible in
			// the cache.
			table.reset(-1574876599);
			DbTableDef.cache.put(table, id);
			return table;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qh.ay(").append(')').toString());
		}
	}

	/**
	 * Check if data is available to read from the stream
	 */
	public boolean isAvailable(int timeout) {
		try {
			return waitForData(timeout, 1802443781);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Read data from the stream
	 *
	 * @param buf     destination byte buffer
	 * @param offset  offset within the buffer to start writing
	 * @param maxLen  maximum length to read
	 * @return number of bytes read
	 */
	public int read(byte[] buf, int offset, int maxLen) {
		try {
			return readWithTimeout(buf, offset, maxLen, 435794101);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Write data to the stream
	 *
	 * @param buf    source byte buffer
	 * @param offset offset within the buffer to start reading from
	 * @param len    number of bytes to write
	 */
	public void write(byte[] buf, int offset, int len) {
		try {
			writeBlock(buf, offset, len, 1992519516);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
