/*
 * Weighted least-recently-used cache that maps long keys to values. Each entry is a CacheNode held
 * both in nodeTable, for lookup by key, and in nodeQueue, which keeps recency order with the
 * oldest entry at the head. freeSpace counts unused weight: a put subtracts the new weight and
 * evicts from the queue head until the count is non-negative, and each removal adds the weight
 * back. A hit moves the entry to the tail, resets its age and turns a soft node back into a
 * WrappedCacheNode. expire ages strong nodes, swaps those past maxAge for SoftReferenceWrapper
 * nodes and drops soft nodes whose value is gone.
 */
package unnamed;

import net.runelite.rs.api.RSDemotingHashTable;

public final class ObjectCache implements RSDemotingHashTable {

	NodeHashTable nodeTable;
	/**
	 * Capacity minus the weight of every entry still counted; putWeighted brings it back to zero
	 * or above before it inserts.
	 */
	int freeSpace;
	int capacity;
	/**
	 * Head to tail runs from least to most recently used, so eviction in putWeighted takes from
	 * the head.
	 */
	LinkedDualNodeQueue nodeQueue = new LinkedDualNodeQueue();
	/**
	 * Given the raw value of each node evicted for space by putWeighted or insertWeighted; when
	 * null, no one is notified.
	 */
	Callback listener;

	/**
	 * Meant to be called repeatedly: with maxAge 3, a strong node not read for four calls reaches
	 * age 4 and is demoted, and any read resets its age to 0.
	 */
	public void expire(int maxAge) {
		for (CacheNode node = (CacheNode)this.nodeQueue.peekFirst(); node != null; node = (CacheNode)this.nodeQueue.nextCursorNode()) {
			if (node.isSoft()) {
				// A soft node with no value left is dropped and its weight refunded.
				if (node.getRawValue() == null) {
					node.remove();
					node.removeDual();
					this.freeSpace += node.weight;
				}
			} else {
				node.age += 1L;
				if (node.age > (long)maxAge) {
					// The wrapper takes the node's value, weight and key and is placed beside it
					// in the queue, so the entry keeps its recency slot and its weight stays
					// counted.
					SoftReferenceWrapper wrapper = new SoftReferenceWrapper(node.getRawValue(), node.weight);
					nodeTable.insertNode(wrapper, node.hash);
					LinkedDualNodeQueue.insertAfter(wrapper, node);
					node.remove();
					node.removeDual();
				}
			}
		}
	}

	public ObjectCache(int capacity, int limit) {
		this.capacity = capacity;
		this.freeSpace = capacity;
		int size;
		// Doubles from 1 while twice the size is below capacity and the size is below limit:
		// capacity 100 and limit 100 give 64, while limit 16 gives 16.
		for (size = 1; size + size < capacity && size < limit; size += size) {
			;
		}

		this.nodeTable = new NodeHashTable(size);
	}

	public void clear() {
		this.nodeQueue.clear();
		this.nodeTable.clearAll();
		this.freeSpace = this.capacity;
	}

	void removeKey(long key) {
		// A missing key yields null, which evictNode ignores.
		this.evictNode((CacheNode)this.nodeTable.findByHash(key));
	}

	void evictKey(long key) {
		this.evictNode((CacheNode)this.nodeTable.findByHash(key));
	}

	public void put(Object value, long key) {
		this.putWeighted(value, key, 1);
	}

	public void putWeighted(Object value, long key, int weight) {
		// An entry heavier than the whole cache could never fit, even after emptying it.
		if (weight > this.capacity) {
			throw new IllegalStateException();
		} else {
			// Dropping any old entry for the key first returns its weight, so replacing a value
			// does not evict other entries needlessly.
			this.removeKey(key);
			this.freeSpace -= weight;

			// Example: capacity 10, freeSpace 2, weight 5 gives -3, and head nodes are evicted
			// oldest first until their refunded weights bring freeSpace to 0 or more.
			while (this.freeSpace < 0) {
				CacheNode node = (CacheNode)this.nodeQueue.removeHeadEntry();
				if (node == null) {
					// Reached only when the queue runs empty while freeSpace is still negative.
					throw new RuntimeException("");
				}

				if (!node.isSoft()) {
					;
				}

				this.evictNode(node);
				if (this.listener != null) {
					this.listener.onAdd(node.getRawValue());
				}
			}

			CacheNode node = new WrappedCacheNode(value, weight);
			this.nodeTable.insertNode(node, key);
			this.nodeQueue.addLast(node);
			// A new entry starts at age 0 at the tail, the last place eviction reaches.
			node.age = 0L;
		}
	}

	public Object get(long key) {
		CacheNode node = ((CacheNode) this.nodeTable.findByHash(key));
		if (node == null) {
			return null;
		} else {
			Object value = node.getRawValue();
			// A hit with no value, such as a cleared soft reference, drops the node, refunds its
			// weight and behaves as a miss.
			if (value == null) {
				node.remove();
				node.removeDual();
				this.freeSpace += node.weight;
				return null;
			} else {
				// A live soft hit is replaced by a strong WrappedCacheNode under the same hash at
				// the queue tail, so the value is held strongly again.
				if (node.isSoft()) {
					CacheNode copy = new WrappedCacheNode(value, node.weight);
					this.nodeTable.insertNode(copy, node.hash);
					this.nodeQueue.addLast(copy);
					copy.age = 0L;
					node.remove();
					node.removeDual();
				} else {
					// A strong hit is re-appended at the tail and its age reset, which delays both
					// its eviction and its demotion.
					this.nodeQueue.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	public void clearCache() {
		this.nodeQueue.clear();
		this.nodeTable.clearAll();
		this.freeSpace = this.capacity;
	}

	/**
	 * Same lookup, refund and promotion steps as get.
	 */
	public Object getTouched(long key) {
		CacheNode node = ((CacheNode) this.nodeTable.findByHash(key));
		if (node == null) {
			return null;
		} else {
			Object value = node.getRawValue();
			if (value == null) {
				node.remove();
				node.removeDual();
				this.freeSpace += node.weight;
				return null;
			} else {
				if (node.isSoft()) {
					CacheNode copy = new WrappedCacheNode(value, node.weight);
					this.nodeTable.insertNode(copy, node.hash);
					this.nodeQueue.addLast(copy);
					copy.age = 0L;
					node.remove();
					node.removeDual();
				} else {
					this.nodeQueue.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	public Object getSoft(long key) {
		CacheNode node = ((CacheNode) this.nodeTable.findByHash(key));
		if (node == null) {
			return null;
		} else {
			Object value = node.getRawValue();
			if (value == null) {
				node.remove();
				node.removeDual();
				this.freeSpace += node.weight;
				return null;
			} else {
				if (node.isSoft()) {
					CacheNode copy = new WrappedCacheNode(value, node.weight);
					this.nodeTable.insertNode(copy, node.hash);
					this.nodeQueue.addLast(copy);
					copy.age = 0L;
					node.remove();
					node.removeDual();
				} else {
					this.nodeQueue.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	public Object getLocked(long key) {
		CacheNode node = ((CacheNode) this.nodeTable.findByHash(key));

		if (node == null) {
			return null;
		} else {
			Object value = node.getRawValue();
			if (value == null) {
				node.remove();
				node.removeDual();
				this.freeSpace += node.weight;
				return null;
			} else {
				if (node.isSoft()) {
					CacheNode copy = new WrappedCacheNode(value, node.weight);
					this.nodeTable.insertNode(copy, node.hash);
					this.nodeQueue.addLast(copy);
					copy.age = 0L;
					node.remove();
					node.removeDual();
				} else {
					this.nodeQueue.addLast(node);
					node.age = 0L;
				}
				return value;
			}
		}
	}

	public Object getWeak(long key) {
		CacheNode node = ((CacheNode) this.nodeTable.findByHash(key));
		if (node == null) {
			return null;
		} else {
			Object value = node.getRawValue();
			if (value == null) {
				node.remove();
				node.removeDual();
				this.freeSpace += node.weight;
				return null;
			} else {
				if (node.isSoft()) {
					CacheNode copy = new WrappedCacheNode(value, node.weight);
					this.nodeTable.insertNode(copy, node.hash);
					this.nodeQueue.addLast(copy);
					copy.age = 0L;
					node.remove();
					node.removeDual();
				} else {
					this.nodeQueue.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Unlinks the node from both structures and returns its weight to freeSpace; null is ignored,
	 * so key lookups can pass misses straight in.
	 */
	void evictNode(CacheNode node) {
		if (node != null) {
			node.remove();
			node.removeDual();
			this.freeSpace += node.weight;
		}

	}

	void removeByHash(long key) {
		this.evictNode((CacheNode)this.nodeTable.findByHash(key));
	}

	public void putDefault(Object value, long key) {
		this.putWeighted(value, key, 1);
	}

	public ObjectCache(int capacity) {
		this(capacity, capacity);
	}

	void unlinkNode(CacheNode node) {
		if (node != null) {
			node.remove();
			node.removeDual();
			this.freeSpace += node.weight;
		}

	}

	void releaseNode(CacheNode node) {
		if (node != null) {
			node.remove();
			node.removeDual();
			this.freeSpace += node.weight;
		}

	}

	public void putSimple(Object value, long key) {
		this.putWeighted(value, key , 1);
	}

	void removeByIndex(long key) {
		this.evictNode((CacheNode)this.nodeTable.findByHash(key));
	}

	public void putBasic(Object value, long key) {
		this.putWeighted(value, key , 1);
	}

	public void clearAll() {
		this.nodeQueue.clear();
		this.nodeTable.clearAll();
		this.freeSpace = this.capacity;
	}

	/**
	 * Same rules as putWeighted: reject oversize, drop the old key, evict from the head, append at
	 * age 0.
	 */
	public void insertWeighted(Object value, long key, int weight) {
		if (weight > this.capacity) {
			throw new IllegalStateException();
		} else {
			this.removeKey(key);
			this.freeSpace -= weight;

			while (this.freeSpace < 0) {
				CacheNode node = (CacheNode)this.nodeQueue.removeHeadEntry();
				if (node == null) {
					throw new RuntimeException("");
				}

				if (!node.isSoft()) {
					;
				}

				this.evictNode(node);
				if (this.listener != null) {
					this.listener.onAdd(node.getRawValue());
				}
			}

			CacheNode node = new WrappedCacheNode(value, weight);
			this.nodeTable.insertNode(node, key);
			this.nodeQueue.addLast(node);
			node.age = 0L;
		}
	}

	/**
	 * Same aging and demotion pass as expire.
	 */
	public void expireOlder(int maxAge) {
		for (CacheNode node = (CacheNode)this.nodeQueue.peekFirst(); node != null; node = (CacheNode)this.nodeQueue.nextCursorNode()) {
			if (node.isSoft()) {
				if (node.getRawValue() == null) {
					node.remove();
					node.removeDual();
					this.freeSpace += node.weight;
				}
			} else {
				node.age += 1L;
				if (node.age > (long)maxAge) {
					SoftReferenceWrapper wrapper = new SoftReferenceWrapper(node.getRawValue(), node.weight);
					nodeTable.insertNode(wrapper, node.hash);
					LinkedDualNodeQueue.insertAfter(wrapper, node);
					node.remove();
					node.removeDual();
				}
			}
		}

	}

	public void reset() {
		this.nodeQueue.clear();
		this.nodeTable.clearAll();
		this.freeSpace = this.capacity;
	}

	void removeByKey(long key) {
		this.evictNode((CacheNode)this.nodeTable.findByHash(key));
	}

	public void putNew(Object value, long key) {
		this.putWeighted(value, key, 1);
	}

	public void flush() {
		this.nodeQueue.clear();
		this.nodeTable.clearAll();
		this.freeSpace = this.capacity;
	}
}
