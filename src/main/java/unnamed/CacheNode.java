package unnamed;

/**
 * An entry of ObjectCache: a dual node that holds its value either strongly (WrappedCacheNode) or
 * softly (SoftReferenceWrapper). It sits in the cache's hash table through the hash links and in
 * the cache's recency queue through the dual links. weight is the share of the cache's capacity
 * it takes; age counts the expire calls since the entry was last touched.
 */
public abstract class CacheNode extends DualHashNode
{
	int weight;
	long age;

	CacheNode(int weight)
	{
		this.weight = weight;
	}

	/**
	 * The held value, or null once a soft referent has been collected.
	 */
	abstract Object getValue();

	abstract Object peekValue();

	/**
	 * True for a soft entry, false for a strong one. The other flag queries below ask the same.
	 */
	abstract boolean isPinned();

	/**
	 * The same as getValue, so it gives null once a soft referent is collected.
	 */
	Object getRawValue()
	{
		return this.getValue();
	}

	Object getReferent()
	{
		return this.getValue();
	}

	boolean isSoft()
	{
		return this.isPinned();
	}

	boolean isSoftCached()
	{
		return this.isPinned();
	}

	boolean isCacheable()
	{
		return this.isPinned();
	}

	boolean isReclaimable()
	{
		return this.isPinned();
	}

	boolean isEvictable()
	{
		return this.isPinned();
	}

	boolean isRetained()
	{
		return this.isPinned();
	}

	boolean isExpired()
	{
		return this.isPinned();
	}

	boolean isLocked()
	{
		return this.isPinned();
	}

	boolean isDirty()
	{
		return this.isPinned();
	}

	boolean isReferenced()
	{
		return this.isPinned();
	}

	/**
	 * Takes the entry out of the hash table.
	 */
	void remove()
	{
		// Only the hash links are cut. The entry stays in the recency queue until removeDual, so
		// dropping it fully needs both calls.
		this.unlinkNode();
	}

	/**
	 * Takes the entry out of the recency queue.
	 */
	void removeDual()
	{
		this.unlinkDualNode();
	}
}
