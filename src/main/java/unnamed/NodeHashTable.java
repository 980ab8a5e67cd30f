/*
 * A fixed-size hash table of HashNode chains. Each bucket is a sentinel heading a circular doubly
 * linked list; a key picks its bucket by masking with capacity - 1, and a lookup scans that chain
 * for an equal hash. Insertion first detaches the node from any list it is in, then links it at
 * the tail of its bucket. A lookup leaves its cursor in current, and the bucket walk (firstNode or
 * an alias, then nextNode) keeps its place in bucketIndex and next, so two walks on one table
 * interfere. Many methods are identical copies under other names.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable
implements Iterable, RSIterableNodeHashTable
{

	HashNode[] buckets;
	int capacity;
	/**
	 * Holds the node after the match once a lookup hits, and null after a miss.
	 */
	HashNode current;
	/**
	 * The node nextNode returns next while it is still inside bucket bucketIndex - 1; reaching
	 * that bucket's sentinel ends the bucket.
	 */
	HashNode next;
	/**
	 * One past the bucket being walked; 0 means no bucket has been opened yet.
	 */
	int bucketIndex = 0;

	public NodeHashTable(int capacity)
	{
		this.capacity = capacity;
		this.buckets = new HashNode[capacity];
		// each bucket starts as a sentinel node linked to itself
		for (int i = 0; i < capacity; ++i)
		{
			HashNode sentinel = this.buckets[i] = new HashNode();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}
	}

	public HashNode findByHash(long hash)
	{
		// bucket index by masking, capacity is expected to be a power of two
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		this.current = bucket.next;
		while (this.current != bucket)
		{
			if (this.current.hash == hash)
			{
				HashNode node = this.current;
				this.current = this.current.next;
				return node;
			}
			this.current = this.current.next;
		}
		this.current = null;
		return null;
	}

	public void insertNode(HashNode node, long hash)
	{
		// The node is detached first, because its old neighbours would otherwise still point at
		// it. This also runs the node's onUnlink hook.
		if (node.previous != null)
		{
			node.unlinkNode();
		}
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		// Linking just before the sentinel puts the node at the bucket's tail. The same hash can
		// be added twice, and both nodes stay.
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void clearAll()
	{
		int i = 0;
		while (i < this.capacity)
		{
			HashNode sentinel = this.buckets[i];
			HashNode node;
			// Keeps unlinking the head until the sentinel points at itself, which fires each
			// node's onUnlink hook. bucketIndex is left as it was.
			while ((node = sentinel.next) != sentinel)
			{
				node.unlinkNode();
			}
			++i;
		}
		this.current = null;
		this.next = null;
	}

	public HashNode advanceNode()
	{
		// Same walk as nextNode.
		HashNode node;
		if (this.bucketIndex > 0 && this.next != this.buckets[this.bucketIndex - 1])
		{
			node = this.next;
			this.next = node.next;
			return node;
		}
		while (this.bucketIndex < this.capacity)
		{
			HashNode first = this.buckets[this.bucketIndex++].next;
			if (first != this.buckets[this.bucketIndex - 1])
			{
				node = first;
				this.next = node.next;
				return node;
			}
		}
		return null;
	}

	/** The same walk as firstNode and nextNode. */
	public HashNode first()
	{
		return this.firstNode();
	}

	public HashNode next()
	{
		return this.nextNode();
	}

	public HashNode firstNode()
	{
		// Setting bucketIndex to 0 restarts the walk. A new table also starts at 0, so calling
		// nextNode alone begins at bucket 0.
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public HashNode restartFirst()
	{
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public Iterator createIterator()
	{
		return new NodeHashTableIterator(this);
	}

	public Iterator newIterator()
	{
		return new NodeHashTableIterator(this);
	}

	public HashNode findByKey(long hash)
	{
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		this.current = bucket.next;
		while (this.current != bucket)
		{
			if (this.current.hash == hash)
			{
				HashNode node = this.current;
				this.current = this.current.next;
				return node;
			}
			this.current = this.current.next;
		}
		this.current = null;
		return null;
	}

	public HashNode lookupByHash(long hash)
	{
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		this.current = bucket.next;
		while (this.current != bucket)
		{
			if (this.current.hash == hash)
			{
				HashNode node = this.current;
				this.current = this.current.next;
				return node;
			}
			this.current = this.current.next;
		}
		this.current = null;
		return null;
	}

	public HashNode searchByHash(long hash)
	{
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		this.current = bucket.next;
		while (this.current != bucket)
		{
			if (this.current.hash == hash)
			{
				HashNode node = this.current;
				this.current = this.current.next;
				return node;
			}
			this.current = this.current.next;
		}
		this.current = null;
		return null;
	}

	public void addNode(HashNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkNode();
		}
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public HashNode nextNode()
	{
		HashNode node;
		if (this.bucketIndex > 0 && this.next != this.buckets[this.bucketIndex - 1])
		{
			node = this.next;
			// next is taken before the node is returned, so the caller may unlink the returned
			// node without breaking the walk.
			this.next = node.next;
			return node;
		}
		while (this.bucketIndex < this.capacity)
		{
			// The post-increment leaves bucketIndex one past the bucket just opened, which matches
			// the bucketIndex - 1 test above. Empty buckets are skipped, and null comes back after
			// the last bucket.
			HashNode first = this.buckets[this.bucketIndex++].next;
			if (first != this.buckets[this.bucketIndex - 1])
			{
				node = first;
				this.next = node.next;
				return node;
			}
		}
		return null;
	}

	public void linkNode(HashNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkNode();
		}
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void clear()
	{
		int i = 0;
		while (i < this.capacity)
		{
			HashNode sentinel = this.buckets[i];
			HashNode node;
			while ((node = sentinel.next) != sentinel)
			{
				node.unlinkNode();
			}
			++i;
		}
		this.current = null;
		this.next = null;
	}

	public HashNode resetFirst()
	{
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public HashNode beginFirst()
	{
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public HashNode rewindFirst()
	{
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public void appendNode(HashNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkNode();
		}
		HashNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	@Override
	public Iterator iterator()
	{
		return new NodeHashTableIterator(this);
	}

	public RSNode get(long key)
	{
		return findByHash(key);
	}

	@Override
	public void put(Node node, long key)
	{
		// The cast throws ClassCastException unless node is a HashNode.
		insertNode((HashNode) node, key);
	}

}
