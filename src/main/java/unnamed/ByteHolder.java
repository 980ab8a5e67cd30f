/*
 * Converts between raw byte arrays and ByteHolder objects. wrap keeps arrays of at most 136 bytes
 * as plain arrays, copied when asked, and puts larger ones into a DirectByteBuffer holder.
 * toBytes, encodeBytes and packBytes turn either form back into a byte array, reading a holder
 * through getSlice. Subclasses supply the storage through load and the abstract accessors.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

public abstract class ByteHolder implements RSAbstractByteArrayCopier {

	public static final int MAX_FLAGS = 71;
	static final int HEADER_SIZE = 6;
	static final int MAX_BUFFER_SIZE = 26;

	public abstract void load(byte[] raw, int count);

	/**
	 * Returns null for null. A byte array comes back as it is, or as a fresh copy when copy is
	 * true. A ByteHolder yields its getSlice result, and any other type throws
	 * IllegalArgumentException. encodeBytes and packBytes follow the same rules.
	 */
	public static byte[] toBytes(Object object, boolean copy) {
		if (object == null) {
			return null;
		} else if (object instanceof byte[]) {
			byte[] bytes = (byte[]) object;
			if (copy) {
				int length = bytes.length;
				byte[] data = new byte[length];
				System.arraycopy(bytes, 0, data, 0, length);
				return data;
			} else {
				return bytes;
			}
		} else if (object instanceof ByteHolder) {
			return ((ByteHolder) object).getSlice(-1653405149);
		} else {
			throw new IllegalArgumentException();
		}
	}

	ByteHolder() {
		super();
	}

	/**
	 * The 136-byte threshold picks the form. A 200-byte array becomes a loaded DirectByteBuffer
	 * whatever copy says, while a 100-byte array is returned itself, or copied when copy is true.
	 * null gives null.
	 */
	public static Object wrap(byte[] bytes, boolean copy) {
		if (bytes == null) {
			return null;
		} else {
			byte[] data;
			if (bytes.length > 136) {
				ByteHolder holder = new DirectByteBuffer();
				holder.load(bytes, -1263953312);
				return holder;
			} else if (copy) {
				int len = bytes.length;
				data = new byte[len];
				System.arraycopy(bytes, 0, data, 0, len);
				return data;
			} else {
				return bytes;
			}
		}
	}

	public static byte[] encodeBytes(Object object, boolean copy) {
		if (object == null) {
			return null;
		} else if (object instanceof byte[]) {
			byte[] bytes = (byte[]) object;
			if (copy) {
				int length = bytes.length;
				byte[] data = new byte[length];
				System.arraycopy(bytes, 0, data, 0, length);
				return data;
			} else {
				return bytes;
			}
		} else if (object instanceof ByteHolder) {
			return ((ByteHolder) object).getSlice(-2006227274);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static byte[] packBytes(Object object, boolean copy) {
		if (object == null) {
			return null;
		} else if (object instanceof byte[]) {
			byte[] bytes = (byte[]) object;
			if (copy) {
				int length = bytes.length;
				byte[] data = new byte[length];
				System.arraycopy(bytes, 0, data, 0, length);
				return data;
			} else {
				return bytes;
			}
		} else if (object instanceof ByteHolder) {
			return ((ByteHolder) object).getSlice(-1627027697);
		} else {
			throw new IllegalArgumentException();
		}
	}

	abstract byte[] getRawBytes();

	public abstract void setBytes(byte[] data);

	abstract byte[] getCompressed();

	abstract byte[] getDecompressed();

	abstract byte[] getChecksum();

	abstract byte[] getSlice(int iters);

	public abstract void setData(byte[] raw);

}
