package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeDeque from the node after its sentinel along next links, without touching the
 * deque's own cursor. remove unlinks the node that next last returned.
 */
public class RuneLiteIterableNodeDeque implements Iterator
{
	final NodeDeque deque;
	HashNode cursor;
	HashNode last;

	RuneLiteIterableNodeDeque(NodeDeque deque)
	{
		this.deque = deque;
		// Starts after the sentinel; the deque's own cursor is left as it is.
		this.cursor = deque.sentinel.next;
		this.last = null;
	}

	@Override
	public boolean hasNext()
	{
		return this.cursor != this.deque.sentinel;
	}

	@Override
	public Object next()
	{
		HashNode node = this.cursor;
		if (node == this.deque.sentinel)
		{
			throw new NoSuchElementException();
		}
		// The cursor moves on before returning, so removing the returned node does not break the
		// walk.
		this.cursor = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove()
	{
		if (this.last == null)
		{
			// Calling remove twice, or before next, throws, as Iterator requires.
			throw new IllegalStateException();
		}
		this.last.unlinkNode();
		this.last = null;
	}
}
