/*
 * Stores values under keys with optional expiry and an optional size limit, and all public reads
 * and writes run under the instance lock. Each value lives in a KeyedSortEntry that is held in
 * three places: the entries map, an access queue ordered by the comparator, and, when the cache is
 * bounded, an eviction queue. Reads and writes first sweep stale entries when expiry is on. A hit
 * then pulls the entry out of its queues, gives it a new timestamp and priority, and re-adds it. A
 * write to a full bounded cache first drops the eviction queue's head from all three structures. A
 * static loader for DbRowType definitions also lives here; it checks a shared cache before
 * decoding table bytes.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ExpiringCache {

	/**
	 * Built around this cache and passed only to the access queue; the eviction queue is
	 * constructed without it.
	 */
	final Comparator comparator;
	static String label;
	/**
	 * Null in the unlimited branch of the constructor, so every use of it is placed behind an
	 * isBounded check.
	 */
	final IndexedPriorityQueue evictionQueue;
	final int capacity;
	static int sequence;
	/**
	 * Every live entry is in this queue; it is removed and re-added on each touch, and its head is
	 * the first entry tested for expiry.
	 */
	final IndexedPriorityQueue accessQueue;
	/**
	 * Maps each key to its KeyedSortEntry; the entry's own key field lets a queue-side removal
	 * also delete the map mapping.
	 */
	final Map entries;
	/**
	 * Its value picks how an entry's priority changes on each touch; the constructor requires it
	 * when the cache is bounded.
	 */
	final SyncState syncState;
	/**
	 * Each read or write tests this against -1 before calling evictStale, and the two-argument
	 * constructor passes -1L here.
	 */
	final long timeoutMillis;

	/**
	 * Returns the cached definition for id, or fetches bytes with getFile(38, id), decodes them
	 * into a new DbRowType, runs resetCache, and caches the result under id. A missing file still
	 * yields an empty definition, and that definition is cached too. A guard of zero or less
	 * throws on either path.
	 */
	public static DbRowType getDefinition(int id, byte guard) {
		try {
			DbRowType definition = (DbRowType) DbRowType.cache.get(id);
			if (definition != null) {
				if (guard <= 0) {
					throw new IllegalStateException();
				} else {
					return definition;
				}
			} else {
				byte[] data = DbRowType.tableCache.getFile(38, id, -1888233667);
				definition = new DbRowType();
				if (data != null) {
					if (guard <= 0) {
						throw new IllegalStateException();
					} else {
						definition.decodeChecked(new Buffer(data), 1416782085);
					}
				}

				// This runs whether or not bytes were found, so empty definitions are finished the
				// same way as decoded ones.
				definition.resetCache((byte) -72);
				DbRowType.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.ay(" + ')');
		}
	}

	/**
	 * Picks one of two layouts: an unlimited one with a 64-slot map, a 64-slot access queue and no
	 * eviction queue, or a sized one whose map and both queues are sized from capacity and which
	 * requires a non-null syncState.
	 */
	ExpiringCache(long timeoutMillis, int capacity, SyncState syncState) {
		this.comparator = new SortEntryComparator(this);
		this.timeoutMillis = timeoutMillis * -5139620801973206709L;
		this.capacity = capacity * 1623272817;
		this.syncState = syncState;
		if (-1 == this.capacity * 2116285329) {
			this.entries = new HashMap(64);
			this.accessQueue = new IndexedPriorityQueue(64, this.comparator);
			this.evictionQueue = null;
		} else {
			if (null == this.syncState) {
				// A bounded cache reads syncState on every touch in updateEntry, so a missing one
				// is rejected here instead of failing later.
				throw new IllegalArgumentException("");
			}

			this.entries = new HashMap(2116285329 * this.capacity);
			this.accessQueue = new IndexedPriorityQueue(2116285329 * this.capacity, this.comparator);
			this.evictionQueue = new IndexedPriorityQueue(this.capacity * 2116285329);
		}

	}

	// A capacity of -1 means the cache has no size limit.
	boolean isBounded(int guard) {
		try {
			boolean bounded;
			if (this.capacity * 2116285329 != -1) {
				if (guard >= 245654870) {
					throw new IllegalStateException();
				}

				bounded = true;
			} else {
				bounded = false;
			}

			return bounded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.aw(" + ')');
		}
	}

	/**
	 * Sweeps stale entries, then on a hit refreshes the entry so it counts as just used and
	 * returns its value. A miss returns null, except that the sentinel guard throws.
	 */
	public Object get(Object key, int guard) {
		try {
			synchronized(this) {
				if (-1L != this.timeoutMillis * 3780324665088720995L) {
					this.evictStale((byte) 54);
				}

				KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
				if (entry == null) {
					if (guard == 646629181) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					this.updateEntry(entry, false, -113992548);
					return entry.tag;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.ay(" + ')');
		}
	}

	/**
	 * Replaces the value of an existing key and returns the old value, or inserts a new entry and
	 * returns null. When a bounded cache is full, the eviction queue's head is dropped first, so
	 * the count never passes capacity.
	 */
	public Object put(Object key, Object value, int guard) {
		try {
			synchronized(this) {
				if (-1L != this.timeoutMillis * 3780324665088720995L) {
					if (guard >= 359126328) {
						throw new IllegalStateException();
					}

					this.evictStale((byte) 116);
				}

				KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
				if (entry != null) {
					if (guard >= 359126328) {
						throw new IllegalStateException();
					}

					Object previous = entry.tag;
					entry.tag = value;
					this.updateEntry(entry, false, -113992548);
					return previous;
				}

				if (this.isBounded(-61352900)) {
					if (guard >= 359126328) {
						throw new IllegalStateException();
					}

					// Equality is enough here because this check runs before every insert, so the
					// count never gets past the limit.
					if (this.entries.size() == 2116285329 * this.capacity) {
						if (guard >= 359126328) {
							throw new IllegalStateException();
						}

						// The evicted entry is removed from the map and the access queue as well,
						// so all three structures keep holding the same entries.
						KeyedSortEntry evicted = (KeyedSortEntry) this.evictionQueue.remove();
						this.entries.remove(evicted.key);
						this.accessQueue.remove(evicted);
					}
				}

				// The entry goes into the map before updateEntry runs with added=true, which skips
				// the queue removals because a new entry is in neither queue yet.
				entry = new KeyedSortEntry(value, key);
				this.entries.put(key, entry);
				this.updateEntry(entry, true, -113992548);
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.ar(" + ')');
		}
	}

	/**
	 * Re-times an entry and repositions it. An existing entry (added false) is first taken out of
	 * the access queue and, if bounded, the eviction queue. Its createdAt is then set from the
	 * current time and its priority is adjusted, and only after that is it re-added. This keeps
	 * its fields from changing while it sits inside a queue.
	 */
	void updateEntry(KeyedSortEntry entry, boolean added, int guard) {
		try {
			if (!added) {
				if (guard != -113992548) {
					throw new IllegalStateException();
				}

				this.accessQueue.remove(entry);
				if (this.isBounded(-1502980451)) {
					if (guard != -113992548) {
						return;
					}

					// An entry that is absent from the eviction queue means the map and queues
					// disagree, so this throws instead of adding a second copy.
					if (!this.evictionQueue.remove(entry)) {
						if (guard != -113992548) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException("");
					}
				}
			}

			entry.createdAt = System.currentTimeMillis() * 3405233913633972269L;
			if (this.isBounded(-77940782)) {
				if (guard != -113992548) {
					throw new IllegalStateException();
				}

				// Mode 0 adds a fixed step to the existing priority on each touch, mode 1 replaces
				// the priority with a value computed from the new createdAt, and any other mode
				// leaves the priority as it was.
				switch(this.syncState.value * -1238891559) {
					case 0:
						entry.priority += 6571984755903010029L;
						break;
					case 1:
						entry.priority = -2659762983409057855L * entry.createdAt;
				}

				this.evictionQueue.add(entry);
			}

			this.accessQueue.add(entry);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.am(" + ')');
		}
	}

	// Drops entries whose last access is older than the timeout.
	void evictStale(byte guard) {
		try {
			// Running a sweep with expiry off is an error; every caller tests the timeout before
			// calling this.
			if (-1L == this.timeoutMillis * 3780324665088720995L) {
				throw new IllegalStateException("");
			} else {
				// Entries whose createdAt falls below this cutoff are stale. With a read-back
				// timeout of 1000 at a current time of 5000, the cutoff is 4000: an entry at 3999
				// is removed, and an entry at 4000 ends the loop.
				long cutoff = System.currentTimeMillis() - 3780324665088720995L * this.timeoutMillis;

				// The loop stops at the first head entry that is not stale, so it relies on the
				// access queue keeping the oldest createdAt at its head; an empty queue ends the
				// loop at once.
				while (!this.accessQueue.isEmpty()) {
					KeyedSortEntry entry = (KeyedSortEntry) this.accessQueue.peek();
					if (4590125301027778469L * entry.createdAt >= cutoff) {
						break;
					}

					if (guard <= 6) {
						throw new IllegalStateException();
					}

					this.entries.remove(entry.key);
					this.accessQueue.remove(entry);
					if (this.isBounded(37399959)) {
						if (guard <= 6) {
							throw new IllegalStateException();
						}

						this.evictionQueue.remove(entry);
					}
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.as(" + ')');
		}
	}

	/**
	 * Same insert-or-replace behaviour as put, without the guard checks.
	 */
	public Object swapValue(Object key, Object value) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 25);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry != null) {
				Object previous = entry.tag;
				entry.tag = value;
				this.updateEntry(entry, false, -113992548);
				return previous;
			}

			if (this.isBounded(-691296180) && this.entries.size() == 2116285329 * this.capacity) {
				KeyedSortEntry evicted = (KeyedSortEntry) this.evictionQueue.remove();
				this.entries.remove(evicted.key);
				this.accessQueue.remove(evicted);
			}

			entry = new KeyedSortEntry(value, key);
			this.entries.put(key, entry);
			this.updateEntry(entry, true, -113992548);
			return null;
		}
	}

	/**
	 * Same lookup as get: a hit refreshes the entry and a miss returns null, with no guard checks.
	 * fetch, find, lookup and retrieve below do the same.
	 */
	public Object peekValue(Object key) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 23);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry == null) {
				return null;
			} else {
				this.updateEntry(entry, false, -113992548);
				return entry.tag;
			}
		}
	}

	public Object fetch(Object key) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 86);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry == null) {
				return null;
			} else {
				this.updateEntry(entry, false, -113992548);
				return entry.tag;
			}
		}
	}

	public Object find(Object key) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 84);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry == null) {
				return null;
			} else {
				this.updateEntry(entry, false, -113992548);
				return entry.tag;
			}
		}
	}

	/**
	 * Empties the map and the access queue, and also the eviction queue when one exists. clearAll,
	 * clearEntries and removeAll repeat these steps.
	 */
	public void clear() {
		synchronized(this) {
			this.entries.clear();
			this.accessQueue.clear();
			if (this.isBounded(-998326351)) {
				this.evictionQueue.clear();
			}

		}
	}

	public void clearAll() {
		synchronized(this) {
			this.entries.clear();
			this.accessQueue.clear();
			if (this.isBounded(-1755117684)) {
				this.evictionQueue.clear();
			}

		}
	}

	public Object lookup(Object key) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 67);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry == null) {
				return null;
			} else {
				this.updateEntry(entry, false, -113992548);
				return entry.tag;
			}
		}
	}

	/**
	 * Same insert-or-replace path as swapValue, including eviction of the queue head when full;
	 * setValue and storeValue repeat it.
	 */
	public Object replaceValue(Object key, Object value) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 16);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry != null) {
				Object previous = entry.tag;
				entry.tag = value;
				this.updateEntry(entry, false, -113992548);
				return previous;
			}

			if (this.isBounded(-135272945) && this.entries.size() == 2116285329 * this.capacity) {
				KeyedSortEntry evicted = (KeyedSortEntry) this.evictionQueue.remove();
				this.entries.remove(evicted.key);
				this.accessQueue.remove(evicted);
			}

			entry = new KeyedSortEntry(value, key);
			this.entries.put(key, entry);
			this.updateEntry(entry, true, -113992548);
			return null;
		}
	}

	public Object retrieve(Object key) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 30);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry == null) {
				return null;
			} else {
				this.updateEntry(entry, false, -113992548);
				return entry.tag;
			}
		}
	}

	public Object setValue(Object key, Object value) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 66);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry != null) {
				Object previous = entry.tag;
				entry.tag = value;
				this.updateEntry(entry, false, -113992548);
				return previous;
			}

			if (this.isBounded(-1440670825) && this.entries.size() == 2116285329 * this.capacity) {
				KeyedSortEntry evicted = (KeyedSortEntry) this.evictionQueue.remove();
				this.entries.remove(evicted.key);
				this.accessQueue.remove(evicted);
			}

			entry = new KeyedSortEntry(value, key);
			this.entries.put(key, entry);
			this.updateEntry(entry, true, -113992548);
			return null;
		}
	}

	/**
	 * Same steps as updateEntry without a guard parameter; recordAccess and touchEntry repeat
	 * them. It takes no lock itself, whereas the public methods call updateEntry inside
	 * synchronized(this).
	 */
	void refreshEntry(KeyedSortEntry entry, boolean added) {
		if (!added) {
			this.accessQueue.remove(entry);
			if (this.isBounded(-2004312403) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.createdAt = System.currentTimeMillis() * 3405233913633972269L;
		if (this.isBounded(-875510941)) {
			switch(this.syncState.value * -1238891559) {
				case 0:
					entry.priority += 6571984755903010029L;
					break;
				case 1:
					entry.priority = -2659762983409057855L * entry.createdAt;
			}

			this.evictionQueue.add(entry);
		}

		this.accessQueue.add(entry);
	}

	public Object storeValue(Object key, Object value) {
		synchronized(this) {
			if (-1L != this.timeoutMillis * 3780324665088720995L) {
				this.evictStale((byte) 66);
			}

			KeyedSortEntry entry = (KeyedSortEntry) this.entries.get(key);
			if (entry != null) {
				Object previous = entry.tag;
				entry.tag = value;
				this.updateEntry(entry, false, -113992548);
				return previous;
			}

			if (this.isBounded(-1058381697) && this.entries.size() == 2116285329 * this.capacity) {
				KeyedSortEntry evicted = (KeyedSortEntry) this.evictionQueue.remove();
				this.entries.remove(evicted.key);
				this.accessQueue.remove(evicted);
			}

			entry = new KeyedSortEntry(value, key);
			this.entries.put(key, entry);
			this.updateEntry(entry, true, -113992548);
			return null;
		}
	}

	void recordAccess(KeyedSortEntry entry, boolean added) {
		if (!added) {
			this.accessQueue.remove(entry);
			if (this.isBounded(-439650249) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.createdAt = System.currentTimeMillis() * 3405233913633972269L;
		if (this.isBounded(-1086763649)) {
			switch(this.syncState.value * -1238891559) {
				case 0:
					entry.priority += 6571984755903010029L;
					break;
				case 1:
					entry.priority = -2659762983409057855L * entry.createdAt;
			}

			this.evictionQueue.add(entry);
		}

		this.accessQueue.add(entry);
	}

	/**
	 * Same expiry sweep as evictStale, with no guard checks and no locking of its own;
	 * purgeExpired and trimExpired repeat it.
	 */
	void evictExpired() {
		if (-1L == this.timeoutMillis * 3780324665088720995L) {
			throw new IllegalStateException("");
		} else {
			long cutoff = System.currentTimeMillis() - 3780324665088720995L * this.timeoutMillis;

			while (!this.accessQueue.isEmpty()) {
				KeyedSortEntry entry = (KeyedSortEntry) this.accessQueue.peek();
				if (4590125301027778469L * entry.createdAt >= cutoff) {
					break;
				}

				this.entries.remove(entry.key);
				this.accessQueue.remove(entry);
				if (this.isBounded(-1080378205)) {
					this.evictionQueue.remove(entry);
				}
			}

		}
	}

	void purgeExpired() {
		if (-1L == this.timeoutMillis * 3780324665088720995L) {
			throw new IllegalStateException("");
		} else {
			long cutoff = System.currentTimeMillis() - 3780324665088720995L * this.timeoutMillis;

			while (!this.accessQueue.isEmpty()) {
				KeyedSortEntry entry = (KeyedSortEntry) this.accessQueue.peek();
				if (4590125301027778469L * entry.createdAt >= cutoff) {
					break;
				}

				this.entries.remove(entry.key);
				this.accessQueue.remove(entry);
				if (this.isBounded(-469250198)) {
					this.evictionQueue.remove(entry);
				}
			}

		}
	}

	void trimExpired() {
		if (-1L == this.timeoutMillis * 3780324665088720995L) {
			throw new IllegalStateException("");
		} else {
			long cutoff = System.currentTimeMillis() - 3780324665088720995L * this.timeoutMillis;

			while (!this.accessQueue.isEmpty()) {
				KeyedSortEntry entry = (KeyedSortEntry) this.accessQueue.peek();
				if (4590125301027778469L * entry.createdAt >= cutoff) {
					break;
				}

				this.entries.remove(entry.key);
				this.accessQueue.remove(entry);
				if (this.isBounded(-1856625356)) {
					this.evictionQueue.remove(entry);
				}
			}

		}
	}

	/**
	 * Locks and clears like clear. For a bounded cache, any guard other than the expected value
	 * throws before the eviction queue is cleared.
	 */
	public void clearChecked(int guard) {
		try {
			synchronized(this) {
				this.entries.clear();
				this.accessQueue.clear();
				if (this.isBounded(-284141454)) {
					if (guard != -2134542094) {
						throw new IllegalStateException();
					}

					this.evictionQueue.clear();
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ql.aj(" + ')');
		}
	}

	/**
	 * Creates a cache with expiry off. A capacity of -1 keeps it unlimited; any other capacity
	 * needs a non-null syncState.
	 */
	public ExpiringCache(int capacity, SyncState syncState) {
		this(-1L, capacity, syncState);
	}

	public void clearEntries() {
		synchronized(this) {
			this.entries.clear();
			this.accessQueue.clear();
			if (this.isBounded(-1305596875)) {
				this.evictionQueue.clear();
			}

		}
	}

	public void removeAll() {
		synchronized(this) {
			this.entries.clear();
			this.accessQueue.clear();
			if (this.isBounded(186579711)) {
				this.evictionQueue.clear();
			}

		}
	}

	void touchEntry(KeyedSortEntry entry, boolean added) {
		if (!added) {
			this.accessQueue.remove(entry);
			if (this.isBounded(-1549656145) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.createdAt = System.currentTimeMillis() * 3405233913633972269L;
		if (this.isBounded(-1470745174)) {
			switch(this.syncState.value * -1238891559) {
				case 0:
					entry.priority += 6571984755903010029L;
					break;
				case 1:
					entry.priority = -2659762983409057855L * entry.createdAt;
			}

			this.evictionQueue.add(entry);
		}

		this.accessQueue.add(entry);
	}
}
