/*
 * Keeps a synchronized pool of reusable byte arrays grouped by exact length. There are four fixed
 * tiers of 100, 5000, 10000 and 30000 bytes, plus optional extra tiers whose sizes sit in
 * bufferSizes, whose slots live in PoolStorage.buffers and whose fill counts sit in
 * Placement.extraBufferCounts. Each tier is a stack. releaseBuffer pushes an array whose length
 * equals a tier size, if that tier has room. The get methods pop from the first tier that fits the
 * request and null the emptied slot. When nothing can be popped, a fresh array is allocated. All
 * entry points are static synchronized, so they share one class lock over the shared counters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.rs.api.RSByteArrayPool;

public class ByteArrayPool implements RSByteArrayPool {
	static String[] strings;

	/**
	 * smallCount, mediumCount, largeCount and hugeCount are the stack heights of the four fixed
	 * tiers. Every read in this class multiplies the stored value by a fixed constant, and pushes
	 * and pops add or subtract paired constants. Change a constant only together with all its
	 * partners, or the height read back will no longer match the slots in use.
	 */
	static int smallCount;

	static int smallCapacity;

	static final int MAX_SMALL_BUFFERS = 250;
	static byte[][] largeBuffers;
	static byte[][] mediumBuffers;
	static int hugeCapacityHint;
	static byte[][] smallBuffers;
	static int mediumCount;
	static int largeCount;
	static final int MAX_POOLED = 1000;
	static int hugeCount;
	static int mediumCapacity;
	static int largeCapacity;
	static final int LARGE_LIMIT = 100;
	static byte[][] hugeBuffers;

	static {
		smallCount = 0;
		// The four capacity fields bound the heights that releaseBuffer checks before a push. The
		// array lengths set below bound the real slots: 1000 for small, 250 for medium, 100 for
		// large and 50 for huge.
		smallCapacity = 914015896;
		mediumCount = 0;
		largeCount = 0;
		hugeCount = 0;
		mediumCapacity = 1322486930;
		largeBuffers = new byte[LARGE_LIMIT][];
		hugeBuffers = new byte[50][];
		largeCapacity = -755676164;
		hugeCapacityHint = 899961478;
		smallBuffers = new byte[MAX_POOLED][];
		mediumBuffers = new byte[MAX_SMALL_BUFFERS][];
		// Lists the four fixed tier sizes in ascending order.
		ByteArrayPool.bufferSizeList = new ArrayList<>();
		ByteArrayPool.bufferSizeList.clear();
		ByteArrayPool.bufferSizeList.add(Integer.valueOf(100));
		ByteArrayPool.bufferSizeList.add(Integer.valueOf(5000));
		ByteArrayPool.bufferSizeList.add(Integer.valueOf(10000));
		ByteArrayPool.bufferSizeList.add(Integer.valueOf(30000));
		new HashMap<>();
	}

	/**
	 * Stores buf only when its length equals a tier size exactly and that tier is below its limit;
	 * any other array is simply not kept. A null buf throws NullPointerException at buf.length.
	 * The fixed tiers are tried first, so a 100-byte array reaches an extra tier only when the
	 * small stack is full.
	 */
	public static synchronized void releaseBuffer(byte[] buf) {
		if (100 == buf.length && smallCount * 385405919 < 737636207 * smallCapacity) {
			// The height is raised first, and the store then goes to index height minus one, which
			// is the first free slot.
			smallBuffers[(smallCount -= 844322785) * 385405919 - 1] = buf;
		} else if (5000 == buf.length && mediumCount * -1075020039 < 1729288341 * mediumCapacity) {
			mediumBuffers[(mediumCount += 570549065) * -1075020039 - 1] = buf;
		} else if (buf.length == 10000 && largeCount * -375623447 < 1203889383 * largeCapacity) {
			largeBuffers[(largeCount -= 1202231463) * -375623447 - 1] = buf;
		} else if (buf.length == 30000 && 729966117 * hugeCount < 1909177715 * hugeCapacityHint) {
			hugeBuffers[(hugeCount -= 265992787) * 729966117 - 1] = buf;
		} else {
			// Extra tiers are used only once PoolStorage.buffers exists. The first index whose
			// size matches and whose count is below the slot array's length takes the array.
			if (PoolStorage.buffers != null) {
				for (int i = 0; i < ByteArrayPool.bufferSizes.length; ++i) {
					// Placement.extraBufferCounts[i] is the fill count of extra tier i. It must stay below the
					// tier's array length before a store.
					if (bufferSizes[i] == buf.length && Placement.extraBufferCounts[i] < PoolStorage.buffers[i].length) {
						PoolStorage.buffers[i][Placement.extraBufferCounts[i]++] = buf;
						return;
					}
				}
			}

		}
	}

	/**
	 * Tiers are tried from smallest to largest, and a tier can serve a request only if it is
	 * non-empty. An exact size match always qualifies; a smaller request qualifies only when
	 * exactOnly is true, so the array returned may be longer than minSize. Example:
	 * getBuffer(3000, true) pops a 5000-byte array if one is pooled, while getBuffer(3000, false)
	 * skips every fixed tier and ends up allocating 3000 bytes. An empty tier falls through, so
	 * getBuffer(100, true) with no small arrays can return a 5000-byte one.
	 */
	public static synchronized byte[] getBuffer(int minSize, boolean exactOnly) {
		byte[] buf;
		if ((100 == minSize || minSize < 100 && exactOnly) && smallCount * 385405919 > 0) {
			// Lowering the height first gives the index of the top element. Clearing that slot
			// afterwards stops the pool from holding a reference to an array it has handed out.
			buf = smallBuffers[(smallCount -= -844322785) * 385405919];
			smallBuffers[smallCount * 385405919] = null;
			return buf;
		} else if ((5000 == minSize || minSize < 5000 && exactOnly) && mediumCount * -1075020039 > 0) {
			buf = mediumBuffers[(mediumCount -= 570549065) * -1075020039];
			mediumBuffers[mediumCount * -1075020039] = null;
			return buf;
		} else if ((minSize == 10000 || minSize < 10000 && exactOnly) && largeCount * -375623447 > 0) {
			buf = largeBuffers[(largeCount -= -1202231463) * -375623447];
			largeBuffers[largeCount * -375623447] = null;
			return buf;
		} else if ((minSize == 30000 || minSize < 30000 && exactOnly) && hugeCount * 729966117 > 0) {
			buf = hugeBuffers[(hugeCount -= -265992787) * 729966117];
			hugeBuffers[hugeCount * 729966117] = null;
			return buf;
		} else {
			if (null != PoolStorage.buffers) {
				for (int i = 0; i < bufferSizes.length; ++i) {
					// Extra tiers use the same rule as the fixed ones: an exact match, or a
					// smaller request with exactOnly set, and a non-empty stack.
					if ((minSize == bufferSizes[i] || minSize < bufferSizes[i] && exactOnly) && Placement.extraBufferCounts[i] > 0) {
						// Pre-decrement for the same reason, since extraBufferCounts[i] points one past
						// the top buffer.
						buf = PoolStorage.buffers[i][--Placement.extraBufferCounts[i]];
						PoolStorage.buffers[i][Placement.extraBufferCounts[i]] = null;
						return buf;
					}
				}
			}

			// With exactOnly set, the new array takes the size of the first extra tier that fits
			// minSize and still has a free slot. That way, when the array is released later, it
			// has a tier that matches its length and can store it. Without exactOnly the request
			// falls through to an allocation of exactly minSize.
			if (exactOnly && null != bufferSizes) {
				for (int i = 0; i < bufferSizes.length; ++i) {
					if (minSize <= bufferSizes[i] && Placement.extraBufferCounts[i] < PoolStorage.buffers[i].length) {
						return new byte[bufferSizes[i]];
					}
				}
			}

			// A negative minSize makes this allocation throw NegativeArraySizeException.
			return new byte[minSize];
		}
	}

	/**
	 * Follows the same tier order and fallbacks as getBuffer; each labeled block breaks out to the
	 * next tier when the size test fails. When code equals -318207173, an IllegalStateException is
	 * thrown at the first check point reached. The catch below then wraps it like any other
	 * RuntimeException.
	 */
	public static synchronized byte[] getBufferChecked(int minSize, boolean exactOnly, int code) {
		try {
			byte[] buf;
			smallPool: {
				if (100 != minSize) {
					if (minSize >= 100) {
						break smallPool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (!exactOnly) {
						break smallPool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}
				}

				if (smallCount * 385405919 > 0) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					buf = smallBuffers[(smallCount -= -844322785) * 385405919];
					smallBuffers[smallCount * 385405919] = null;
					return buf;
				}
			}

			mediumPool: {
				if (5000 != minSize) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (minSize >= 5000) {
						break mediumPool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (!exactOnly) {
						break mediumPool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}
				}

				if (mediumCount * -1075020039 > 0) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					buf = mediumBuffers[(mediumCount -= 570549065) * -1075020039];
					mediumBuffers[mediumCount * -1075020039] = null;
					return buf;
				}
			}

			largePool: {
				if (minSize != 10000) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (minSize >= 10000) {
						break largePool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (!exactOnly) {
						break largePool;
					}
				}

				if (largeCount * -375623447 > 0) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					buf = largeBuffers[(largeCount -= -1202231463) * -375623447];
					largeBuffers[largeCount * -375623447] = null;
					return buf;
				}
			}

			hugePool: {
				if (minSize != 30000) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (minSize >= 30000) {
						break hugePool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (!exactOnly) {
						break hugePool;
					}

					if (code == -318207173) {
						throw new IllegalStateException();
					}
				}

				if (hugeCount * 729966117 > 0) {
					buf = hugeBuffers[(hugeCount -= -265992787) * 729966117];
					hugeBuffers[hugeCount * 729966117] = null;
					return buf;
				}
			}

			if (null != PoolStorage.buffers) {
				if (code == -318207173) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < bufferSizes.length; ++i) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					if (minSize != bufferSizes[i]) {
						if (code == -318207173) {
							throw new IllegalStateException();
						}

						if (minSize >= bufferSizes[i]) {
							continue;
						}

						if (code == -318207173) {
							throw new IllegalStateException();
						}

						if (!exactOnly) {
							continue;
						}
					}

					if (Placement.extraBufferCounts[i] > 0) {
						if (code == -318207173) {
							throw new IllegalStateException();
						}

						buf = PoolStorage.buffers[i][--Placement.extraBufferCounts[i]];
						PoolStorage.buffers[i][Placement.extraBufferCounts[i]] = null;
						return buf;
					}
				}
			}

			if (exactOnly) {
				if (code == -318207173) {
					throw new IllegalStateException();
				}

				if (null != bufferSizes) {
					if (code == -318207173) {
						throw new IllegalStateException();
					}

					for (int i = 0; i < bufferSizes.length; ++i) {
						if (code == -318207173) {
							throw new IllegalStateException();
						}

						if (minSize <= bufferSizes[i]) {
							if (code == -318207173) {
								throw new IllegalStateException();
							}

							if (Placement.extraBufferCounts[i] < PoolStorage.buffers[i].length) {
								return new byte[bufferSizes[i]];
							}
						}
					}
				}
			}

			return new byte[minSize];
		} catch (RuntimeException e) {
			// Any RuntimeException raised here is rethrown as the result of ErrorWrapper.wrap,
			// with a tag string attached.
			throw ErrorWrapper.wrap(e, "pk.aw(" + ')');
		}
	}

	/**
	 * Holds the sizes of the extra tiers, index-aligned with PoolStorage.buffers and
	 * Placement.extraBufferCounts. Searches run in index order, so the first fitting entry wins.
	 */
	public static int[] bufferSizes;

	public static ArrayList bufferSizeList;

	/**
	 * Constructing an instance always throws, so the class is used only through its static
	 * members.
	 */
	ByteArrayPool() throws Throwable {
		throw new Error();
	}

	/**
	 * Apart from the four fixed-tier tests, the extra-tier pop and the allocation fallbacks below
	 * follow getBuffer step for step.
	 */
	public static synchronized byte[] getBufferFallback(int minSize, boolean exactOnly) {
		byte[] buf;
		if ((-1917450931 == minSize || minSize < 100 && exactOnly) && smallCount * -1227551057 > 0) {
			buf = smallBuffers[(smallCount -= -844322785) * 385405919];
			smallBuffers[smallCount * 385405919] = null;
			return buf;
		} else if ((-398830649 == minSize || minSize < 5000 && exactOnly) && mediumCount * -1075020039 > 0) {
			buf = mediumBuffers[(mediumCount -= 570549065) * -1075020039];
			mediumBuffers[mediumCount * -1075020039] = null;
			return buf;
		} else if ((minSize == -1963702977 || minSize < 10000 && exactOnly) && largeCount * -375623447 > 0) {
			buf = largeBuffers[(largeCount -= -1202231463) * -375623447];
			largeBuffers[largeCount * -375623447] = null;
			return buf;
		} else if ((minSize == 30000 || minSize < -1236991143 && exactOnly) && hugeCount * 729966117 > 0) {
			buf = hugeBuffers[(hugeCount -= -265992787) * 729966117];
			hugeBuffers[hugeCount * 729966117] = null;
			return buf;
		} else {
			if (null != PoolStorage.buffers) {
				for (int i = 0; i < ByteArrayPool.bufferSizes.length; ++i) {
					if ((minSize == ByteArrayPool.bufferSizes[i] || minSize < ByteArrayPool.bufferSizes[i]
						&& exactOnly) && Placement.extraBufferCounts[i] > 0) {
						buf = PoolStorage.buffers[i][--Placement.extraBufferCounts[i]];
						PoolStorage.buffers[i][Placement.extraBufferCounts[i]] = null;
						return buf;
					}
				}
			}

			if (exactOnly && null != ByteArrayPool.bufferSizes) {
				for (int i = 0; i < ByteArrayPool.bufferSizes.length; ++i) {
					if (minSize <= ByteArrayPool.bufferSizes[i]
						&& Placement.extraBufferCounts[i] < PoolStorage.buffers[i].length) {
						return new byte[ByteArrayPool.bufferSizes[i]];
					}
				}
			}

			return new byte[minSize];
		}
	}
}
