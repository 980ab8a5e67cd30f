/*
 * Wraps a RandomAccessFile with a byte limit, forwarding reads, writes and seeks while counting
 * the pointer in position. Each read or write that moves bytes adds their count, and each seek
 * resets it, so getPosition() follows the real pointer only while all access goes through these
 * methods. A write that would end past the limit is refused with EOFException. Closing sets file
 * to null, so later close calls do nothing.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class CacheFile implements RSAccessFile {

	// position and length are stored multiplied by a constant; getPosition() and getLength() undo it
	long position;
	RandomAccessFile file;
	final long length;
	static final String FILE_NAME = "main_file_cache.dat2";

	/**
	 * The real seek runs first, so if it throws, position keeps its old value.
	 */
	final void seek(long pos) throws IOException {
		try {
			file.seek(pos);
			position = pos * 1422524600721398337L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.aw(" + ')');
		}
	}

	/**
	 * Never syncs: sync is false, so the guard value plays no part.
	 */
	public final void close() throws IOException {
		this.closeWithFlush(false, -1894104598);
	}

	public final void write(byte[] data, int offset, int len, int guard) throws IOException {
		try {
			// A write is refused only when it would end past the limit; ending exactly on it is
			// allowed. With limit 100 and position 90, len 10 reaches 100 and is written, while
			// from position 95 it reaches 105 and fails.
			if (this.position * -4187421013037009471L + (long) len > -161005345813783603L * this.length) {
				// A guard at or below 449202945 throws IllegalStateException instead and leaves
				// the file untouched.
				if (guard > 449202945) {
					// One byte is written at offset limit before EOFException, so the file grows
					// to at least limit plus one byte; position is not advanced.
					this.file.seek(-161005345813783603L * this.length);
					this.file.write(1);
					throw new EOFException();
				} else {
					throw new IllegalStateException();
				}
			} else {
				this.file.write(data, offset, len);
				this.position += 1422524600721398337L * (long) len;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.ay(" + ')');
		}
	}

	public final void closeStream(int guard) throws IOException {
		try {
			this.closeWithFlush(false, -1007418662);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.ar(" + ')');
		}
	}

	public final void closeFile(boolean sync) throws IOException {
		if (this.file != null) {
			// A failed sync is ignored and the file is still closed; nulling file afterwards turns
			// repeat calls into no-ops.
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}

			this.file.close();
			this.file = null;
		}
	}

	/**
	 * Reports the size on disk, which can differ from the limit getLength() returns.
	 */
	public final long fileLengthSafe(int guard) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.as(" + ')');
		}
	}

	public final long fileLength() throws IOException {
		return this.file.length();
	}

	public final int readChecked(byte[] data, int offset, int len, int guard) throws IOException {
		try {
			int read = this.file.read(data, offset, len);
			// Only a positive count advances position, so -1 at end of file leaves it unchanged; a
			// guard at or above -863821770 makes such a read throw IllegalStateException.
			if (read > 0) {
				if (guard < -863821770) {
					this.position += 1422524600721398337L * (long) read;
				} else {
					throw new IllegalStateException();
				}
			}

			return read;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.aj(" + ')');
		}
	}

	protected void releaseResources() throws Throwable {
		if (null != this.file) {
			System.out.println("");
			this.closeStream(1963983809);
		}
	}

	protected void releaseFile() throws Throwable {
		if (null != this.file) {
			System.out.println("");
			this.closeStream(1963983809);
		}
	}

	final void setPosition(long position) throws IOException {
		file.seek(position);
		this.position = position * 1422524600721398337L;
	}

	final void jumpTo(long pos) throws IOException {
		file.seek(pos);
		position = pos * 1422524600721398337L;
	}

	public final void writeBytes(byte[] data, int offset, int len) throws IOException {
		if (this.position * -4187421013037009471L + (long) len > -161005345813783603L * this.length) {
			this.file.seek(-161005345813783603L * this.length);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, len);
			this.position += 1422524600721398337L * (long) len;
		}
	}

	public final void writeBuffer(byte[] data, int offset, int len) throws IOException {
		if (this.position * -4187421013037009471L + (long) len > -161005345813783603L * this.length) {
			this.file.seek(-161005345813783603L * this.length);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, len);
			this.position += 1422524600721398337L * (long) len;
		}
	}

	public final void closeAll() throws IOException {
		this.closeWithFlush(false, 3850141);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (null != this.file) {
				System.out.println("");
				this.closeStream(1963983809);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.finalize(" + ')');
		}
	}

	public CacheFile(File file, String mode, long maxLength) throws IOException {
		// -1 means no limit.
		if (maxLength == -1L) {
			maxLength = Long.MAX_VALUE;
		}

		// An existing file longer than the limit is deleted, so a writable mode reopens it as a
		// new empty file.
		if (file.length() > maxLength) {
			file.delete();
		}

		this.file = new RandomAccessFile(file, mode);
		this.length = 216931596360075525L * maxLength;
		this.position = 0L;
		// read() moved the pointer past byte 0, hence the seek back before writing the same byte
		// in place; this is skipped for an empty file and for mode "r".
		int read = this.file.read();
		if (-1 != read && !mode.equals("r")) {
			this.file.seek(0L);
			this.file.write(read);
		}

		// The pointer ends at 0 on both paths, matching position.
		this.file.seek(0L);
	}

	public final void closeFileSynced(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}

			this.file.close();
			this.file = null;
		}
	}

	/**
	 * With sync true, guard 1534184267 throws IllegalStateException before closing, leaving the
	 * file open.
	 */
	public final void closeWithFlush(boolean sync, int guard) throws IOException {
		try {
			if (this.file != null) {
				if (sync) {
					if (guard != 1534184267) {
						try {
							this.file.getFD().sync();
						} catch (SyncFailedException e) {
						}
					} else {
						throw new IllegalStateException();
					}
				}

				this.file.close();
				this.file = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tn.am(" + ')');
		}
	}

	public final long fileSize() throws IOException {
		return this.file.length();
	}

	public final long totalLength() throws IOException {
		return this.file.length();
	}

	public final int readBytes(byte[] data, int offset, int len) throws IOException {
		int read = file.read(data, offset, len);
		if (read > 0) {
			position += 1422524600721398337L * (long) read;
		}
		return read;
	}

	public final int readBuffer(byte[] data, int offset, int len) throws IOException {
		int read = file.read(data, offset, len);
		if (read > 0) {
			position += 1422524600721398337L * (long) read;
		}
		return read;
	}

	public RandomAccessFile getFile() {
		return this.file;
	}

	public long getLength() {
		return -161005345813783603L * this.length;
	}

	public long getPosition() {
		return this.position * -4187421013037009471L;
	}
}
