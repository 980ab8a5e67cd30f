/*
 * Buffers bytes from an InputStream in a ring array filled by a background daemon thread, and lets
 * callers take those bytes without blocking. The buffer, the read and write positions and the
 * stored error are shared, and every access to them happens under this object's monitor. The
 * filler waits while the buffer is full, and each consuming read calls notifyAll to wake it. A
 * stream failure, including end of stream, is stored in error and reaches readers only after the
 * bytes already buffered run out. A static helper also fires a widget menu action: it schedules a
 * script event and, when the widget's flags allow it, sends one of ten action packets.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.runelite.rs.api.RSBufferedSource;

/**
 * The constructor starts a thread running run(), so filling begins as soon as an instance exists.
 */
public class BufferedStreamReader implements Runnable, RSBufferedSource {
	/**
	 * The product capacity * -391637301 is used everywhere as the buffer length, both for the
	 * allocation and as the modulus that wraps both positions.
	 */
	int capacity;

	/**
	 * The stream only the fill loops read from, always outside the lock.
	 */
	InputStream source;

	/**
	 * Once this is non-null, every fill loop exits and readers throw when they find no buffered
	 * bytes. It is set by a failed stream read or by the close methods, which store an
	 * empty-message IOException only if nothing is stored yet.
	 */
	IOException error;

	/**
	 * Ring storage in which one slot always stays free, so equal read and write indices mean the
	 * buffer is empty rather than full.
	 */
	byte[] buffer;

	/**
	 * The product readPos * 475016461 is the index of the next byte to hand out, and only the read
	 * methods advance it.
	 */
	int readPos = 0;
	/**
	 * The background filler thread. The close methods join it, so they return only once it has
	 * left its loop.
	 */
	Thread thread;
	/**
	 * The product writePos * 1521298383 is the index where the next stream bytes land, and only
	 * the fill loops advance it.
	 */
	int writePos = 0;
	public static final int MAX_IDLE = 15;

	/**
	 * Looks up the widget from parent and childId and returns quietly if none is found. Sending
	 * then passes through two gates: the widget's content-type handling, and the flag bit chosen
	 * by tail.
	 */
	static void sendMenuAction(int tail, int parent, int childId, int option, String incoming, byte buf) {
		try {
			Widget2 widget = ColorUtil.findWidget(parent, childId, -118673652);
			if (null == widget) {
				return;
			}
			// A widget with options gets a script event carrying the widget, op, opbase and
			// options. This happens before the gates below, so the event is scheduled even when no
			// packet follows.
			if (widget.options != null) {
				if (buf >= 52)
					throw new IllegalStateException();
				ScriptEventImpl event = new ScriptEventImpl();
				event.sourceWidget = widget;
				event.op = tail * 1604474221;
				event.opbase = incoming;
				event.arguments = widget.options;
				WorldOrderComparator.scheduleEvent(event, 302243193);
			}
			// Starts as true so that a widget with no positive content type goes straight to the
			// flag check.
			boolean handled = true;
			if (1430877071 * widget.contentType > 0) {
				if (buf >= 52)
					return;
				handled = Palette.processDesignAction(widget, (byte) 0);
			}
			if (!handled) {
				if (buf >= 52)
					throw new IllegalStateException();
				return;
			}
			int isTail;
			// Shift binds looser than the additions, so this tests flag bit tail. For example,
			// tail 3 with flags 0b1000 gives 1, so the ACTION_THREE packet is sent. With flags
			// 0b0100 the bit is clear and the method returns.
			if ((FlagReader.readFlags(widget, (byte) -108) >> tail - 1 + 1 & 1) != 0) {
				if (buf >= 52)
					return;
				isTail = 1;
			} else
				isTail = 0;
			int i = isTail;
			if (i == 0) {
				if (buf >= 52)
					return;
				return;
			}
			// Tail 1 to 10 selects ACTION_ONE to ACTION_TEN. Each packet carries parent, childId
			// and option as ints. Any other tail sends nothing.
			if (tail == 1) {
				if (buf >= 52)
					throw new IllegalStateException();
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_ONE, client.packetWriter.cipher, (byte) -60);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 2143477464);
				packet.buffer.writeInt(option, 1475305838);
				client.packetWriter.send(packet, 1461366571);
			}
			if (2 == tail) {
				if (buf >= 52)
					return;
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_TWO, client.packetWriter.cipher, (byte) -51);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1776456334);
				packet.buffer.writeInt(option, 1919153164);
				client.packetWriter.send(packet, 139609651);
			}
			if (3 == tail) {
				if (buf >= 52)
					throw new IllegalStateException();
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_THREE, client.packetWriter.cipher, (byte) -14);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1852608514);
				packet.buffer.writeInt(option, 1990818714);
				client.packetWriter.send(packet, 1307763405);
			}
			if (4 == tail) {
				if (buf >= 52)
					return;
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_FOUR, client.packetWriter.cipher, (byte) 43);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1926191499);
				packet.buffer.writeInt(option, 1762852738);
				client.packetWriter.send(packet, -518591589);
			}
			if (5 == tail) {
				if (buf >= 52)
					throw new IllegalStateException();
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_FIVE, client.packetWriter.cipher, (byte) 22);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1771653386);
				packet.buffer.writeInt(option, 1660905119);
				client.packetWriter.send(packet, 374922347);
			}
			if (6 == tail) {
				if (buf >= 52)
					throw new IllegalStateException();
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_SIX, client.packetWriter.cipher, (byte) 21);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 2144409999);
				packet.buffer.writeInt(option, 1951128488);
				client.packetWriter.send(packet, 1829747592);
			}
			if (tail == 7) {
				if (buf >= 52)
					throw new IllegalStateException();
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_SEVEN, client.packetWriter.cipher, (byte) -69);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1860306318);
				packet.buffer.writeInt(option, 1545005185);
				client.packetWriter.send(packet, 2019050286);
			}
			if (tail == 8) {
				if (buf >= 52)
					return;
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_EIGHT, client.packetWriter.cipher, (byte) 24);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1771557639);
				packet.buffer.writeInt(option, 2046401688);
				client.packetWriter.send(packet, 832915770);
			}
			if (tail == 9) {
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_NINE, client.packetWriter.cipher, (byte) -21);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1674509186);
				packet.buffer.writeInt(option, 2015361910);
				client.packetWriter.send(packet, -298017125);
			}
			if (tail == 10) {
				if (buf >= 52)
					throw new IllegalStateException();
				OutgoingPacket packet = ValueType.createPacket(PacketType.ACTION_TEN, client.packetWriter.cipher, (byte) -31);
				packet.buffer.writeInt(parent, 0);
				packet.buffer.writeInt(childId, 1793534634);
				packet.buffer.writeInt(option, 1789156170);
				client.packetWriter.send(packet, 2127597276);
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper with a tag naming this method.
			throw ErrorWrapper.wrap(e, "qy.ld(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				int availableWriteBytes;
				synchronized (this) {
					while (true) {
						if (error != null)
							return;

						// Free space runs to the array end, or to one short of the read index, so
						// the write index can never catch up with it. Example with length 10: read
						// 0 and write 7 gives 10-7-1=2, so write stops at 9 instead of wrapping
						// onto 0. Read 4 and write 7 gives 3 (indices 7 to 9). Read 4 and write 0
						// gives 4-0-1=3 (indices 0 to 2).
						if (readPos * 475016461 == 0)
							availableWriteBytes = capacity * -391637301 - writePos * 1521298383 - 1;
						else if (readPos * 475016461 <= writePos * 1521298383)
							availableWriteBytes = capacity * -391637301 - writePos * 1521298383;
						else
							availableWriteBytes = readPos * 475016461 - writePos * 1521298383 - 1;
						if (availableWriteBytes > 0)
							break;

						// Waits for a reader's notifyAll after it frees space. An interrupt is
						// ignored because the loop rechecks both error and space anyway.
						try {
							this.wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
					}
				}

				int readBytes;
				try {
					// The blocking read runs outside the lock so readers can keep draining
					// meanwhile. Only this loop touches the free region, so that is consistent.
					readBytes = source.read(buffer, writePos * 1521298383, availableWriteBytes);
					// End of stream is turned into an EOFException so it is stored and reported
					// like any other failure.
					if (-1 == readBytes)
						throw new EOFException();
				} catch (IOException ioexception) {
					synchronized (this) {
						// Storing the failure ends filling for good. Readers see it only once the
						// buffered bytes are gone.
						error = ioexception;
						return;
					}
				}

				synchronized (this) {
					// The write index advances with wrap-around, e.g. length 10, write 7 and 3
					// bytes read gives (7+3)%10 = 0.
					writePos = ((readBytes + writePos * 1521298383) % (capacity * -391637301)) * 921697071;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qy.run(" + ')');
		}
	}

	/**
	 * Tells the reader to stop (gracefully)
	 */
	void stopReader() {
		// Keeps an existing stream error instead of replacing it. The notifyAll wakes a filler
		// waiting for space so it sees error and returns. The join still waits while the thread is
		// blocked inside source.read, because error is checked only between reads.
		synchronized (this) {
			if (null == error)
				error = new IOException("");
			this.notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * Returns the next byte as 0 to 255, or -1 when nothing is buffered and no error is stored. It
	 * throws an IOException carrying the stored error's text only when the buffer is empty.
	 */
	int readUnsignedByte() throws IOException {
		synchronized (this) {
			if (readPos * 475016461 == writePos * 1521298383) {
				if (null != error)
					throw new IOException(error.toString());
				return -1;
			}
			int i = buffer[readPos * 475016461] & 0xff;
			// The read index advances by one and wraps to 0 after the last slot.
			readPos = 207579589 * ((1 + 475016461 * readPos) % (capacity * -391637301));
			// Wakes a filler that may be waiting because the buffer was full.
			this.notifyAll();
			return i;
		}
	}

	/**
	 * Behaves like readUnsignedByte.
	 */
	int readByte(int buf) throws IOException {
		try {
			synchronized (this) {
				if (readPos * 475016461 == writePos * 1521298383) {
					if (buf == 891431077)
						throw new IllegalStateException();
					if (null != error) {
						if (buf == 891431077)
							throw new IllegalStateException();
						throw new IOException(error.toString());
					}
					return -1;
				}
				int i = buffer[readPos * 475016461] & 0xff;
				readPos = 207579589 * ((1 + 475016461 * readPos) % (capacity * -391637301));
				this.notifyAll();
				return i;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qy.ar(" + ')');
		}
	}

	/**
	 * Copies at most max bytes into dst starting at offset n and returns how many were copied. The
	 * result is 0 when nothing is buffered, because it never waits. The bounds check uses the
	 * requested max, so it can throw even when fewer bytes would be copied.
	 */
	int readBytes(byte[] dst, int n, int max, int buf) throws IOException {
		try {
			if (max < 0)
				throw new IOException();
			if (buf != -1691910602)
				throw new IllegalStateException();
			if (n < 0 || n + max > dst.length)
				throw new IOException();
			synchronized (this) {
				int m;
				// Buffered count: write minus read, or when the data wraps, write plus the part
				// from read to the array end. Example with length 10, read 8 and write 3: 3 + (10
				// - 8) = 5.
				if (readPos * 475016461 <= writePos * 1521298383) {
					if (buf != -1691910602)
						throw new IllegalStateException();
					m = 1521298383 * writePos - 475016461 * readPos;
				} else
					m = 1521298383 * writePos + (-391637301 * capacity - readPos * 475016461);
				if (max > m) {
					if (buf != -1691910602)
						throw new IllegalStateException();
					max = m;
				}
				if (0 == max && buf != -1691910602)
					throw new IllegalStateException();
				// The stored error is raised only when nothing at all can be returned.
				if (0 == max && null != error) {
					if (buf != -1691910602)
						throw new IllegalStateException();
					throw new IOException(error.toString());
				}
				// Copies in one piece unless the data wraps. Example with length 10, read 8 and
				// max 5: 2 bytes come from indices 8 and 9 into dst[n], then 3 from index 0 into
				// dst[n+2], and read becomes (8+5)%10 = 3.
				if (max + 475016461 * readPos <= -391637301 * capacity) {
					if (buf != -1691910602)
						throw new IllegalStateException();
					System.arraycopy(buffer, readPos * 475016461, dst, n, max);
				} else {
					m = capacity * -391637301 - readPos * 475016461;
					System.arraycopy(buffer, 475016461 * readPos, dst, n, m);
					System.arraycopy(buffer, 0, dst, m + n, max - m);
				}
				readPos = 207579589 * ((max + 475016461 * readPos) % (-391637301 * capacity));
				this.notifyAll();
				return max;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qy.am(" + ')');
		}
	}

	/**
	 * Gracefully closes the reader
	 */
	void close(int tail) {
		// Sets error only if none is stored, wakes the filler, then waits for the thread to end.
		try {
			synchronized (this) {
				if (null == error) {
					if (tail == 1995330711)
						throw new IllegalStateException();
					error = new IOException("");
				}
				this.notifyAll();
			}
			try {
				thread.join();
			} catch (InterruptedException interruptedexception) {
				/* empty */
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qy.as(" + ')');
		}
	}

	/**
	 * The buffer must be assigned before the thread starts, because run() writes into it straight
	 * away.
	 */
	BufferedStreamReader(InputStream inputStream, int capacity) {
		source = inputStream;
		this.capacity = -1344790813 * (capacity + 1);
		buffer = new byte[this.capacity * -391637301];
		thread = new Thread(this);
		// A daemon thread does not keep the JVM running after the other threads finish.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Runs the same loop as run() on the calling thread and returns only when error gets set.
	 */
	public void fillBuffer() {
		while (true) {
			int availableWriteBytes;
			synchronized (this) {
				while (true) {
					if (error != null)
						return;

					if (readPos * 475016461 == 0)
						availableWriteBytes = capacity * -391637301 - writePos * 1521298383 - 1;
					else if (readPos * 475016461 <= writePos * 1521298383)
						availableWriteBytes = capacity * -391637301 - writePos * 1521298383;
					else
						availableWriteBytes = readPos * 475016461 - writePos * 1521298383 - 1;
					if (availableWriteBytes > 0)
						break;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}

			int readBytes;
			try {
				readBytes = source.read(buffer, writePos * 1521298383, availableWriteBytes);
				if (-1 == readBytes)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
					return;
				}
			}

			synchronized (this) {
				writePos = ((readBytes + writePos * 1521298383) % (capacity * -391637301)) * 921697071;
			}
		}
	}

	/**
	 * Returns the number of buffered bytes without consuming any. It throws only when that number
	 * is 0 and an error is stored, so callers can drain every byte before they see the failure.
	 */
	int availableBytes() throws IOException {
        synchronized (this) {
            int available;
            if (readPos * 475016461 <= writePos * 1521298383)
                available = writePos * 1521298383 - readPos * 475016461;
            else
                available = 1521298383 * writePos + (-391637301 * capacity - readPos * 475016461);
            if (available <= 0 && null != error)
                throw new IOException(error.toString());

            this.notifyAll();
            return available;
        }
    }

	/**
	 * Reports whether size bytes are buffered, without waiting. Zero is always true. Size must
	 * stay below the buffer length because one slot is always kept free, so length 10 holds at
	 * most 9 bytes and size 10 throws. A shortfall returns false, or throws if an error is stored,
	 * since those bytes can then never arrive.
	 */
	boolean ensureAvailable(int size) throws IOException {
		if (0 == size)
			return true;
		if (size <= 0 || size >= -391637301 * capacity)
			throw new IOException();
		synchronized (this) {
			int available;
			if (readPos * 475016461 <= writePos * 1521298383)
				available = writePos * 1521298383 - readPos * 475016461;
			else
				available = -391637301 * capacity - 475016461 * readPos + writePos * 1521298383;
			if (available < size) {
				if (error != null)
					throw new IOException(error.toString());

                this.notifyAll();
				return false;
			} else
				return true;
		}
	}

	/**
	 * Same count as availableBytes.
	 */
	int availableBytesChecked(int buf) throws IOException {
		try {
			synchronized (this) {
				int available;
				if (readPos * 475016461 <= writePos * 1521298383) {
					if (buf != 647536706)
						throw new IllegalStateException();
					available = 1521298383 * writePos - readPos * 475016461;
				} else
					available = writePos * 1521298383 + (capacity * -391637301 - readPos * 475016461);
				if (available <= 0) {
					if (buf != 647536706)
						throw new IllegalStateException();
					if (null != error) {
						if (buf != 647536706)
							throw new IllegalStateException();
						throw new IOException(error.toString());
					}
				}
				this.notifyAll();
				return available;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qy.ay(" + ')');
		}
	}

	/**
	 * Same count and error rule as availableBytes.
	 */
	int availableBytesUnchecked() throws IOException {
        synchronized (this) {
            int available;
            if (readPos * 475016461 <= writePos * 1521298383)
                available = writePos * 1521298383 - readPos * 475016461;
            else
                available = writePos * 1521298383 + (-391637301 * capacity - readPos * 475016461);
            if (available <= 0 && null != error)
                throw new IOException(error.toString());

            this.notifyAll();
            return available;
        }
    }

	/**
	 * Runs the same fill loop as fillBuffer.
	 */
	public void fillBufferShifted() {
		while (true) {
			int availableWriteBytes;
			synchronized (this) {
				while (true) {
					if (error != null)
						return;

					if (readPos * 475016461 == 0)
						availableWriteBytes = capacity * -391637301 - writePos * 1521298383 - 1;
					else if (readPos * 475016461 <= writePos * 1521298383)
						availableWriteBytes = capacity * -391637301 - writePos * 1521298383;
					else
						availableWriteBytes = readPos * 475016461 - writePos * 1521298383 - 1;
					if (availableWriteBytes > 0)
						break;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}

			int readBytes;
			try {
				readBytes = source.read(buffer, writePos * 1521298383, availableWriteBytes);
				if (-1 == readBytes)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
					return;
				}
			}

			synchronized (this) {
				writePos = 921697071 * ((readBytes + writePos * 1521298383) % (capacity * -391637301));
			}
		}
	}

	/**
	 * Same as readUnsignedByte.
	 */
	int readUnsignedByteMasked() throws IOException {
		synchronized (this) {
			if (readPos * 475016461 == writePos * 1521298383) {
				if (null != error)
					throw new IOException(error.toString());
				return -1;
			}
			int i = buffer[readPos * 475016461] & 0xff;
			readPos = 207579589 * ((1 + 475016461 * readPos) % (capacity * -391637301));
			this.notifyAll();
			return i;
		}
	}

	/**
	 * Runs the same fill loop as fillBuffer.
	 */
	public void fillBufferAlt() {
		while (true) {
			int availableWriteBytes;
			synchronized (this) {
				while (true) {
					if (error != null)
						return;

					if (readPos * 475016461 == 0)
						availableWriteBytes = capacity * -391637301 - writePos * 1521298383 - 1;
					else if (readPos * 475016461 <= writePos * 1521298383)
						availableWriteBytes = capacity * -391637301 - writePos * 1521298383;
					else
						availableWriteBytes = readPos * 475016461 - writePos * 1521298383 - 1;
					if (availableWriteBytes > 0)
						break;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}

			int readBytes;
			try {
				readBytes = source.read(buffer, writePos * 1521298383, availableWriteBytes);
				if (-1 == readBytes)
					throw new EOFException();
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
					return;
				}
			}

			synchronized (this) {
				writePos = 921697071 * ((readBytes + writePos * 1521298383) % (capacity * -391637301));
			}
		}
	}

	/**
	 * Same as readUnsignedByte.
	 */
	int readUnsignedByteSimple() throws IOException {
		synchronized (this) {
			if (readPos * 475016461 == writePos * 1521298383) {
				if (null != error)
					throw new IOException(error.toString());
				return -1;
			}
			int i = buffer[readPos * 475016461] & 0xff;
			readPos = 207579589 * ((1 + 475016461 * readPos) % (capacity * -391637301));
			this.notifyAll();
			return i;
		}
	}

	/**
	 * Same non-blocking bounded copy as readBytes.
	 */
	int readIntoLimited(byte[] dst, int n, int max) throws IOException {
		if (max < 0 || n < 0 || n + max > dst.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 475016461 <= 1521298383 * writePos)
				avail = writePos * 1521298383 - 475016461 * readPos;
			else
				avail = 1521298383 * writePos + (-391637301 * capacity - readPos * 475016461);
			if (max > avail)
				max = avail;
			if (0 == max && error != null)
				throw new IOException(error.toString());
			// Splits the copy at the array end when the data wraps, then moves the read index past
			// the copied bytes.
			if (max + 475016461 * readPos <= -391637301 * capacity)
				System.arraycopy(buffer, readPos * 475016461, dst, n, max);
			else {
				avail = capacity * -391637301 - readPos * 475016461;
				System.arraycopy(buffer, 475016461 * readPos, dst, n, avail);
				System.arraycopy(buffer, 0, dst, avail + n, max - avail);
			}
			readPos = 207579589 * ((max + 475016461 * readPos) % (-391637301 * capacity));
			this.notifyAll();
			return max;
		}
	}

	/**
	 * Same non-blocking bounded copy as readBytes.
	 */
	int readIntoChecked(byte[] dst, int n, int max) throws IOException {
		if (max < 0 || n < 0 || n + max > dst.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 475016461 <= 1521298383 * writePos)
				avail = writePos * 1521298383 - 475016461 * readPos;
			else
				avail = 1521298383 * writePos + (-391637301 * capacity - readPos * 475016461);
			if (max > avail)
				max = avail;
			if (0 == max && error != null)
				throw new IOException(error.toString());
			if (max + 475016461 * readPos <= -391637301 * capacity)
				System.arraycopy(buffer, readPos * 475016461, dst, n, max);
			else {
				avail = capacity * -391637301 - readPos * 475016461;
				System.arraycopy(buffer, 475016461 * readPos, dst, n, avail);
				System.arraycopy(buffer, 0, dst, avail + n, max - avail);
			}
			readPos = 207579589 * ((max + 475016461 * readPos) % (-391637301 * capacity));
			this.notifyAll();
			return max;
		}
	}

	/**
	 * Same non-blocking bounded copy as readBytes.
	 */
	int readIntoScaled(byte[] dst, int n, int max) throws IOException {
		if (max < 0 || n < 0 || n + max > dst.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 475016461 <= 1521298383 * writePos)
				avail = writePos * 1521298383 - 475016461 * readPos;
			else
				avail = 1521298383 * writePos + (-391637301 * capacity - readPos * 475016461);
			if (max > avail)
				max = avail;
			if (0 == max && error != null)
				throw new IOException(error.toString());
			if (max + 475016461 * readPos <= -391637301 * capacity)
				System.arraycopy(buffer, readPos * 475016461, dst, n, max);
			else {
				avail = capacity * -391637301 - readPos * 475016461;
				System.arraycopy(buffer, 475016461 * readPos, dst, n, avail);
				System.arraycopy(buffer, 0, dst, avail + n, max - avail);
			}
			readPos = 207579589 * ((max + 475016461 * readPos) % (-391637301 * capacity));
			this.notifyAll();
			return max;
		}
	}

	/**
	 * Same non-blocking bounded copy as readBytes.
	 */
	int readIntoPlain(byte[] dst, int n, int max) throws IOException {
		if (max < 0 || n < 0 || n + max > dst.length)
			throw new IOException();
		synchronized (this) {
			int avail;
			if (readPos * 475016461 <= 1521298383 * writePos)
				avail = writePos * 1521298383 - 475016461 * readPos;
			else
				avail = 1521298383 * writePos + (-391637301 * capacity - readPos * 475016461);
			if (max > avail)
				max = avail;
			if (0 == max && error != null)
				throw new IOException(error.toString());
			if (max + 475016461 * readPos <= -391637301 * capacity)
				System.arraycopy(buffer, readPos * 475016461, dst, n, max);
			else {
				avail = capacity * -391637301 - readPos * 475016461;
				System.arraycopy(buffer, 475016461 * readPos, dst, n, avail);
				System.arraycopy(buffer, 0, dst, avail + n, max - avail);
			}
			readPos = 207579589 * ((max + 475016461 * readPos) % (-391637301 * capacity));
			this.notifyAll();
			return max;
		}
	}

	/**
	 * Same check as ensureAvailable: false means wait and poll again, an exception means the bytes
	 * will never arrive.
	 */
	boolean hasAvailable(int size) throws IOException {
		if (0 == size)
			return true;
		if (size <= 0 || size >= -391637301 * capacity)
			throw new IOException();
		synchronized (this) {
			int available;
			if (readPos * 475016461 <= writePos * 1521298383)
				available = 1521298383 * writePos - readPos * 475016461;
			else
				available = -391637301 * capacity - 475016461 * readPos + writePos * 1521298383;
			if (available < size) {
				if (error != null)
					throw new IOException(error.toString());

                this.notifyAll();
				return false;
			} else
				return true;
		}
	}

	/**
	 * Same result rules as ensureAvailable.
	 */
	boolean ensureAvailableOrFail(int size, int buf) throws IOException {
		try {
			if (0 == size) {
				if (buf == 1892151963)
					throw new IllegalStateException();
				return true;
			}
			if (size <= 0)
				throw new IOException();
			if (buf == 1892151963)
				throw new IllegalStateException();
			if (size >= -391637301 * capacity) {
				if (buf == 1892151963)
					throw new IllegalStateException();
				throw new IOException();
			}
			synchronized (this) {
				int available;
				if (readPos * 475016461 <= writePos * 1521298383)
					available = 1521298383 * writePos - readPos * 475016461;
				else
					available = -391637301 * capacity - 475016461 * readPos + writePos * 1521298383;
				if (available < size) {
					if (buf == 1892151963)
						throw new IllegalStateException();
					if (error != null) {
						if (buf == 1892151963)
							throw new IllegalStateException();
						throw new IOException(error.toString());
					}
					this.notifyAll();
					return false;
				} else
					return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qy.aw(" + ')');
		}
	}

	/**
	 * Same shutdown as stopReader: keep any existing error, wake the filler, join the thread.
	 */
	void closeStream() {
        synchronized (this) {
            if (null == error)
                error = new IOException("");
            this.notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException iex) {
            /* empty */
        }
    }
}
