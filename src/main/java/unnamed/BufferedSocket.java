/*
 * Wraps a connected TCP socket for the client's network code. The constructor tunes the socket,
 * then builds a buffered reader over its input stream and a packet writer over its output stream.
 * Every interface method forwards to one of those two objects: availability tests go to the
 * reader's ensureAvailableOrFail, reads go to readByte, readBytes or availableBytesChecked, and
 * writes go to the writer. Several teardown methods share one sequence: flush the writer, close
 * the socket while ignoring its IOException, then close the reader. packKey is a separate static
 * helper that packs x, y, a type, a flag and an id into one long.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSBufferedNetSocket;

public class BufferedSocket extends SocketStream implements RSBufferedNetSocket {

	BufferedSocket(Socket socket, int readerSize, int writerSize) throws IOException {
		this.socket = socket;
		// A blocked read on this socket throws SocketTimeoutException after 30 seconds instead of
		// waiting forever.
		this.socket.setSoTimeout(30000);
		// Disables Nagle's algorithm, so small writes go out at once instead of being held back to
		// be joined with later data.
		this.socket.setTcpNoDelay(true);
		// Asks the operating system for 64 KiB buffers in each direction; the system may adjust
		// the value.
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		// The streams are taken only after the options are set. readerSize and writerSize are
		// passed through unchanged to size the two wrappers.
		this.reader = new BufferedStreamReader(this.socket.getInputStream(), readerSize);
		this.writer = new PacketWriter(this.socket.getOutputStream(), writerSize);
	}

	@Override
	public boolean canWrite(int timeoutMs) throws IOException {
		// Passes timeoutMs as the first argument, and the boolean comes straight from
		// ensureAvailableOrFail.
		return this.reader.ensureAvailableOrFail(timeoutMs, -511210745);
	}

	@Override
	public void writeRaw(byte[] src, int off, int len) throws IOException {
		this.writer.write(src, off, len, -1458726886);
	}

	@Override
	public void writeFully(byte[] src, int off, int len) throws IOException {
		this.writer.write(src, off, len, -1458726886);
	}

	@Override
	public void writeBytes(byte[] src, int off, int len) throws IOException {
		this.writer.write(src, off, len, -1895225305);
	}

	@Override
	public int available() throws IOException {
		// The result is whatever the reader's readByte returns; nothing is computed here.
		return this.reader.readByte(-873679390);
	}

	@Override
	public int readFully(byte[] dst, int off, int len) throws IOException {
		return this.reader.readBytes(dst, off, len, -1691910602);
	}

	@Override
	public int writeByte(byte check) throws IOException {
		try {
			return this.reader.readByte(1535921504);
		} catch (RuntimeException e) {
			// RuntimeExceptions are rethrown through ErrorWrapper with a method label, while
			// IOExceptions pass through unwrapped.
			throw ErrorWrapper.wrap(e, "qq.am(" + ')');
		}
	}

	@Override
	public int readByte() throws IOException {
		return this.reader.availableBytesChecked(647536706);
	}

	@Override
	public int readShort() throws IOException {
		return this.reader.availableBytesChecked(647536706);
	}

	@Override
	public void close() {
		// The writer is flushed while the socket is still open. A failed socket close is
		// swallowed, so the reader is still closed afterwards.
		this.writer.flush(1314553628);
		try {
			this.socket.close();
		} catch (IOException ignore) {
		}

		this.reader.close(313708091);
	}

	@Override
	public void setTimeout(int check) {
		// The check argument is not used; the body runs the same flush, socket-close and
		// reader-close sequence as close.
		try {
			this.writer.flush(2122797894);
			try {
				this.socket.close();
			} catch (IOException ignore) {
			}

			this.reader.close(-1404907821);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.ag(" + ')');
		}
	}

	@Override
	public void flushOutput() {
		this.writer.flush(-144483728);
		try {
			this.socket.close();
		} catch (IOException ignore) {
		}

		this.reader.close(1375926544);
	}

	@Override
	public int peekBlock(byte[] dst, int off, int len) throws IOException {
		return this.reader.readBytes(dst, off, len, -1691910602);
	}

	@Override
	public void writeBlock(byte[] src, int off, int len, int check) throws IOException {
		try {
			this.writer.write(src, off, len, -1711047468);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.aj(" + ')');
		}
	}

	@Override
	public int readBlock(byte[] dst, int off, int len) throws IOException {
		return this.reader.readBytes(dst, off, len, -1691910602);
	}

	@Override
	protected void finalize() {
		try {
			// Garbage collection runs the setTimeout teardown, so a socket dropped without an
			// explicit close is still flushed and closed.
			this.setTimeout(1268085940);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.finalize(" + ')');
		}
	}

	@Override
	public int readInt() throws IOException {
		return this.reader.readByte(-1727095905);
	}

	/**
	 * Masks x and y to 0..127 and type to 0..3 before shifting, so out-of-range values wrap
	 * instead of spilling into other fields: x=130 packs as 2. Example: x=5, y=3, type=2, id=1 and
	 * flag false give 131072+32768+384+5 = 164229. With flag true, bit 16 adds 65536, giving
	 * 229765.
	 */
	public static long packKey(int x, int y, int type, boolean flag, int id, int check) {
		try {
			// id from bit 17 up, type in bits 14-15, y and x in 7 bits each; the flag sets bit 16
			long key = (id & 4294967295L) << 17 | (long) ((type & 3) << 14) | (long) ((y & 127) << 7) | (long) ((x & 127) << 0);
			if (flag) {
				// check is tested only when flag is set; at or below the threshold it throws
				// IllegalStateException, which the catch then wraps.
				if (check <= -1445520042) {
					throw new IllegalStateException();
				}

				key |= 65536L;
			}

			return key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.ag(" + ')');
		}
	}

	protected void disposeSocket() {
		// Runs the same teardown as setTimeout, whose body ignores the argument passed.
		this.setTimeout(1268085940);
	}

	protected void disposeSocketAlt() {
		this.setTimeout(1268085940);
	}

	@Override
	public boolean hasPendingInput(int amount) throws IOException {
		return this.reader.ensureAvailableOrFail(amount, -801611994);
	}

	@Override
	public void reset() {
		this.writer.flush(189203972);
		try {
			this.socket.close();
		} catch (IOException ignore) {
		}

		this.reader.close(365055247);
	}

	@Override
	public int readWithTimeout(byte[] dst, int off, int len, int check) throws IOException {
		try {
			return this.reader.readBytes(dst, off, len, -1691910602);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.as(" + ')');
		}
	}

	@Override
	public boolean isReadable(int amount) throws IOException {
		return this.reader.ensureAvailableOrFail(amount, -68612779);
	}

	@Override
	public boolean hasAvailable(int amount) throws IOException {
		return this.reader.ensureAvailableOrFail(amount, -485341388);
	}

	@Override
	public int readAvailable(int check) throws IOException {
		try {
			return this.reader.availableBytesChecked(647536706);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.ar(" + ')');
		}
	}

	@Override
	public boolean waitForData(int amount, int check) throws IOException {
		try {
			return this.reader.ensureAvailableOrFail(amount, -1308813308);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.ay(" + ')');
		}
	}

	PacketWriter writer;
	BufferedStreamReader reader;
	Socket socket;
	static int[][][] tileOcclusionFlags;
}
