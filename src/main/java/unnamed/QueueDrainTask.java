/*
 * Drains a shared PriorityQueue of SocketConnector entries held by a ScheduledTask. It runs each
 * entry's settings.execute until the queue is empty or the shared cancelled flag is set, and also
 * holds static conversion helpers. call is the Callable entry point; drainQueue, takeQueued and
 * processQueue run the same loop with a different byte argument to execute.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class QueueDrainTask implements Callable {

	/**
	 * The queue is read from this scheduler on each run. It is shared with other threads, which is
	 * why every check and removal locks it.
	 */
	final ScheduledTask scheduler;
	/**
	 * Set from outside to stop draining. It is checked only before each removal, so an entry that
	 * is already executing runs to completion.
	 */
	final AtomicBoolean cancelled;
	static long lastTime;
	static int authenticatorCode;
	static Bounds recoveryLinkBounds;
	public static final int DEFAULT_MODE = 0;
	public static final int MAX_PRIORITY = 35;

	QueueDrainTask(ScheduledTask queue, AtomicBoolean flag) {
		super();
		this.scheduler = queue;
		this.cancelled = flag;
	}

	public static int decodeLength(byte[] data, int offset, int length) {
		try {
			return Buffer.crc32(data, 0, offset);
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mf.bc(" + ')');
		}
	}

	public Object drainQueue() {
		PriorityQueue q = scheduler.queue;
		do {
			SocketConnector connector;
			synchronized (q) {
				if (q.isEmpty() || cancelled.get()) {
					return null;
				}
				connector = (SocketConnector) q.remove();
			}
			connector.settings.execute((byte) -6);
		} while (true);
	}

	@Override
	public Object call() {
		try {
			PriorityQueue q = scheduler.queue;
			do {
				SocketConnector connector;
				synchronized (q) {
					if (q.isEmpty() || cancelled.get()) {
						return null;
					}
					connector = (SocketConnector) q.remove();
				}
				connector.settings.execute((byte) 7);
			} while (true);
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mf.call(" + ')');
		}
	}

	public Object takeQueued() {
		PriorityQueue q = scheduler.queue;
		do {
			SocketConnector connector;
			synchronized (q) {
				if (q.isEmpty() || cancelled.get()) {
					return null;
				}
				connector = (SocketConnector) q.remove();
			}
			connector.settings.execute((byte) -37);
		} while (true);
	}

	/**
	 * Converts a char to one byte. Chars 1 to 127 and 160 to 255 map to their own value as a cast,
	 * so 233 gives -23. A fixed list of other chars maps to negative bytes, and anything else,
	 * including 0 and 128 to 159, gives 63, the ASCII question mark.
	 */
	public static byte toCp1252Byte(char chr, byte codec) {
		try {
			if (chr > 0) {
				if (chr < 128) {
					return (byte) chr;
				}
				// codec must exceed 7. For any char of 128 or more, a smaller codec throws
				// IllegalStateException before any mapping, so the branches without their own
				// check are only reached with a valid codec.
				if (codec <= 7) {
					throw new IllegalStateException();
				}
			}
			if (chr >= 160 && chr <= 255) {
				return (byte) chr;
			} else if (chr == 8364) {
				if (codec > 7) {
					return -128;
				}
				throw new IllegalStateException();
			} else if (8218 == chr) {
				if (codec > 7) {
					return -126;
				}
				throw new IllegalStateException();
			} else if (chr == 402) {
				if (codec > 7) {
					return -125;
				}
				throw new IllegalStateException();
			} else if (chr == 8222) {
				return -124;
			} else if (8230 == chr) {
				if (codec > 7) {
					return -123;
				}
				throw new IllegalStateException();
			} else if (chr == 8224) {
				if (codec > 7) {
					return -122;
				}
				throw new IllegalStateException();
			} else if (8225 == chr) {
				if (codec > 7) {
					return -121;
				}
				throw new IllegalStateException();
			} else if (chr == 710) {
				if (codec > 7) {
					return -120;
				}
				throw new IllegalStateException();
			} else if (chr == 8240) {
				if (codec > 7) {
					return -119;
				}
				throw new IllegalStateException();
			} else if (chr == 352) {
				return -118;
			} else if (chr == 8249) {
				if (codec > 7) {
					return -117;
				}
				throw new IllegalStateException();
			} else if (chr == 338) {
				if (codec > 7) {
					return -116;
				}
				throw new IllegalStateException();
			} else if (381 == chr) {
				if (codec > 7) {
					return -114;
				}
				throw new IllegalStateException();
			} else if (chr == 8216) {
				return -111;
			} else if (chr == 8217) {
				if (codec > 7) {
					return -110;
				}
				throw new IllegalStateException();
			} else if (8220 == chr) {
				return -109;
			} else if (chr == 8221) {
				if (codec > 7) {
					return -108;
				}
				throw new IllegalStateException();
			} else if (8226 == chr) {
				if (codec > 7) {
					return -107;
				}
				throw new IllegalStateException();
			} else if (8211 == chr) {
				if (codec > 7) {
					return -106;
				}
				throw new IllegalStateException();
			} else if (8212 == chr) {
				if (codec > 7) {
					return -105;
				}
				throw new IllegalStateException();
			} else if (732 == chr) {
				if (codec > 7) {
					return -104;
				}
				throw new IllegalStateException();
			} else if (8482 == chr) {
				if (codec > 7) {
					return -103;
				}
				throw new IllegalStateException();
			} else if (chr == 353) {
				if (codec > 7) {
					return -102;
				}
				throw new IllegalStateException();
			} else if (chr == 8250) {
				if (codec > 7) {
					return -101;
				}
				throw new IllegalStateException();
			} else if (339 == chr) {
				if (codec > 7) {
					return -100;
				}
				throw new IllegalStateException();
			} else if (chr == 382) {
				return -98;
			} else if (chr == 376) {
				return -97;
			}
			return 63;
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mf.aw(" + ')');
		}
	}

	public Object processQueue() {
		PriorityQueue q = scheduler.queue;
		do {
			SocketConnector connector;
			synchronized (q) {
				if (q.isEmpty() || cancelled.get()) {
					return null;
				}
				connector = (SocketConnector) q.remove();
			}
			connector.settings.execute((byte) -73);
		} while (true);
	}

}
