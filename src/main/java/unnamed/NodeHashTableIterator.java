package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of a NodeHashTable (or NodeHashTable2: RuneLiteIterableNodeHashTable), bucket
 * by bucket and in list order within a bucket, skipping the bucket sentinels. remove unlinks the
 * node that next last returned.
 */
public class NodeHashTableIterator implements Iterator
{
	final HashNode[] buckets;
	int bucket;
	HashNode head;
	HashNode cursor;
	HashNode last;

	NodeHashTableIterator(NodeHashTable table)
	{
		this(table.buckets);
	}

	NodeHashTableIterator(HashNode[] buckets)
	{
		this.buckets = buckets;
		this.bucket = 0;
		// The table needs at least one bucket. A bucket's sentinel links to itself when the bucket
		// is empty.
		this.head = buckets[0];
		this.cursor = this.head.next;
		this.last = null;
	}

	/**
	 * Moves the cursor on to the first node of the next non-empty bucket when the current bucket is
	 * used up. Returns false once every bucket is.
	 */
	boolean advance()
	{
		// Getting back to the sentinel means this bucket's circular list is done.
		while (this.cursor == this.head)
		{
			if (++this.bucket >= this.buckets.length)
			{
				return false;
			}
			this.head = this.buckets[this.bucket];
			this.cursor = this.head.next;
		}
		return true;
	}

	@Override
	public boolean hasNext()
	{
		// This may move on to a later bucket but does not consume a node, so repeated calls are
		// harmless.
		return this.advance();
	}

	@Override
	public Object next()
	{
		if (!this.advance())
		{
			throw new NoSuchElementException();
		}
		HashNode node = this.cursor;
		// The successor is taken before the node is handed out, so removing it keeps the walk.
		this.cursor = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove()
	{
		// remove is allowed once per next; a second call or a call before next throws.
		if (this.last == null)
		{
			throw new IllegalStateException();
		}
		// The cursor already points past this node, so unlinking it leaves the walk intact.
		this.last.unlinkNode();
		this.last = null;
	}
}
