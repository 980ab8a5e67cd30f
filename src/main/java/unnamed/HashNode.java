/*
 * A node of a circular doubly linked list with a long hash key; NodeHashTable links these into
 * buckets headed by sentinel nodes. A non-null previous is what marks a node as linked, and all
 * the boolean checks test only that.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class HashNode
implements RSNode
{

	public HashNode previous;
	public long hash;
	public HashNode next;

	public boolean isLinked()
	{
		if (this.previous == null)
		{
			return false;
		}
		return true;
	}

	public void unlinkNode()
	{
		// unlinkNode runs the onUnlink hook through rl$unlink even when the node is not linked;
		// unlinkQuietly does the same relinking without the hook.
		this.rl$unlink();
		if (this.previous == null)
		{
			return;
		}
		this.previous.next = this.next;
		// The neighbours are used without null checks, so a linked node must also have a non-null
		// next.
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public boolean isInList()
	{
		if (this.previous == null)
		{
			return false;
		}
		return true;
	}

	public void unlinkQuietly()
	{
		if (this.previous == null)
		{
			return;
		}
		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public boolean hasPrevious()
	{
		if (this.previous == null)
		{
			return false;
		}
		return true;
	}

	public boolean isAttached()
	{
		if (this.previous == null)
		{
			return false;
		}
		return true;
	}

	public boolean isQueued()
	{
		if (this.previous == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * Empty hook for subclasses; it runs on every unlinkNode call.
	 */
	public void onUnlink()
	{
	}

	public void rl$unlink()
	{
		onUnlink();
	}

	public long getHash()
	{
		return hash;
	}

	@Override
	public RSNode getNext()
	{
		return next;
	}

	@Override
	public void setNext(RSNode next)
	{
		this.next = (HashNode) next;
	}

	@Override
	public RSNode getPrevious()
	{
		return previous;
	}

	@Override
	public void setPrevious(RSNode previous)
	{
		this.previous = (HashNode) previous;
	}

	@Override
	public void unlink()
	{
		unlinkNode();
	}

}
