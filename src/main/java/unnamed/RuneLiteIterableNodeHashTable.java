package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of a NodeHashTable2, bucket by bucket and in list order within a bucket,
 * skipping the bucket sentinels. remove unlinks the node that next last returned.
 */
public class RuneLiteIterableNodeHashTable implements Iterator
{
	final NodeHashTable2 table;
	int bucket;
	HashNode head;
	HashNode cursor;
	HashNode last;

	RuneLiteIterableNodeHashTable(NodeHashTable2 table)
	{
		this.table = table;
		this.bucket = 0;
		this.head = table.buckets[0];
		this.cursor = this.head.next;
		this.last = null;
	}

	boolean advance()
	{
		while (this.cursor == this.head)
		{
			if (++this.bucket >= this.table.size)
			{
				return false;
			}
			this.head = this.table.buckets[this.bucket];
			this.cursor = this.head.next;
		}
		return true;
	}

	@Override
	public boolean hasNext()
	{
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
		this.cursor = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove()
	{
		if (this.last == null)
		{
			throw new IllegalStateException();
		}
		this.last.unlinkNode();
		this.last = null;
	}
}
