package unnamed;

/**
 * A fixed-size cache of dual nodes keyed by long, used by the definition loaders. Entries sit in a
 * hash table through their hash links and in a recency queue through their dual links. A get moves
 * the entry to the tail of the queue; a put into a full cache first drops the entry at the head,
 * the least recently used.
 */
public final class LruCache
{
	final int capacity;
	/**
	 * This counts free slots and is 0 when the cache is full.
	 */
	int remaining;
	final NodeHashTable table;
	final LinkedDualNodeQueue queue = new LinkedDualNodeQueue();

	public LruCache(int capacity)
	{
		this.capacity = capacity;
		this.remaining = capacity;
		// The table size is the smallest power of two that is at least the capacity.
		int size = 1;
		while (size < capacity)
		{
			size += size;
		}
		this.table = new NodeHashTable(size);
	}

	/**
	 * Returns the entry stored under key, or null. A hit becomes the most recently used entry.
	 */
	public DualHashNode get(long key)
	{
		DualHashNode node = (DualHashNode)this.table.findByHash(key);
		if (node != null)
		{
			this.queue.addLast(node);
		}
		return node;
	}

	/**
	 * Stores node under key as the most recently used entry. An entry already under key is
	 * replaced. When the cache is full, the least recently used entry is dropped first.
	 */
	public void put(DualHashNode node, long key)
	{
		// Removing the old entry first frees its slot, so replacing the entry under a key never
		// evicts another one.
		this.remove(key);
		if (this.remaining == 0)
		{
			DualHashNode eldest = this.queue.removeHeadEntry();
			// removeHeadEntry has already taken the entry off the queue; this takes it out of the
			// hash table.
			eldest.unlinkNode();
		}
		else
		{
			--this.remaining;
		}
		this.table.insertNode(node, key);
		this.queue.addLast(node);
	}

	/**
	 * Drops the entry stored under key, if there is one.
	 */
	public void remove(long key)
	{
		DualHashNode node = (DualHashNode)this.table.findByHash(key);
		if (node != null)
		{
			// Both links go, taking the entry out of the table and out of the queue.
			node.unlinkNode();
			node.unlinkDualNode();
			++this.remaining;
		}
	}

	public void clear()
	{
		this.queue.clear();
		this.table.clearAll();
		this.remaining = this.capacity;
	}

	/** The same as clear. */
	public void refresh()
	{
		this.clear();
	}
}
