package unnamed;

import net.runelite.api.Deque;

/**
 * A first-in first-out list of Links around a sentinel, with one cursor for stepwise walks:
 * first starts a walk at the oldest entry and next steps to the following one. Unlinking the entry
 * that was just returned keeps the walk intact, as the cursor already points past it.
 */
public class LinkedQueue implements Deque
{
	/**
	 * When the queue is empty, the sentinel links to itself.
	 */
	Link sentinel = new Link();
	Link current;

	public LinkedQueue()
	{
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/**
	 * Adds the link at the tail. A link that is in a list is taken out of it first.
	 */
	public void add(Link link)
	{
		// A link whose next is null counts as not being in any list.
		if (link.next != null)
		{
			link.unlink();
		}
		// The new link is set up first, then its neighbours are pointed at it.
		link.previous = this.sentinel.previous;
		link.next = this.sentinel;
		link.previous.next = link;
		link.next.previous = link;
	}

	/**
	 * Unlinks every entry.
	 */
	public void clear()
	{
		while (this.sentinel.next != this.sentinel)
		{
			this.sentinel.next.unlink();
		}
		// Clearing the cursor ends any walk in progress.
		this.current = null;
	}

	/**
	 * Returns the oldest entry, or null when the queue is empty, and starts a walk there.
	 */
	public Link first()
	{
		Link link = this.sentinel.next;
		if (link == this.sentinel)
		{
			this.current = null;
			return null;
		}
		// The cursor already points past the returned link, so the caller may unlink that link.
		this.current = link.next;
		return link;
	}

	/**
	 * Returns the entry after the one that first or next returned last, or null at the end.
	 */
	public Link next()
	{
		Link link = this.current;
		// The cursor is null before first and after the end, and it reaches the sentinel at the
		// last entry.
		if (link == null || link == this.sentinel)
		{
			this.current = null;
			return null;
		}
		this.current = link.next;
		return link;
	}
}
