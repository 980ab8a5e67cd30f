/*
 * Walks a NodeDeque2 forward from the node after its sentinel along next links, stopping when it
 * comes back round to the sentinel. Attaching a deque always resets the walk, and every reset
 * clears lastReturned, so a remove straight after attaching or resetting throws. The attach,
 * reset, step and has-more methods come in several aliases with identical behaviour.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDequeDescendingIterator;

public class NodeDequeIterator implements Iterator, RSIterableNodeDequeDescendingIterator {

	NodeDeque2 deque;
	HashNode lastReturned = null;
	HashNode nextNode;

	void setDeque(NodeDeque2 deque) {
		this.deque = deque;
		reset();
	}

	void setDequeId(NodeDeque2 deque) {
		this.deque = deque;
		reset();
	}

	NodeDequeIterator(NodeDeque2 deque) {
		this.attachDeque(deque);
	}

	void attachDeque(NodeDeque2 deque) {
		this.deque = deque;
		this.reset();
	}

	@Override
	public boolean hasNext() {
		return hasMore();
	}

	@Override
	public void remove() {
		removeLastReturned();
	}

	public boolean hasMore() {
		// Turns false once nextNode is back at the sentinel, or has been cleared to null by a step
		// that reached it.
		return nextNode != deque.sentinel && nextNode != null;
	}

	void bindDeque(NodeDeque2 deque) {
		this.deque = deque;
		reset();
	}

	@Override
	public Object next() {
		// The successor is saved before the node is handed out, so unlinking the returned node
		// through remove keeps the position; at the sentinel it returns null and clears nextNode.
		HashNode node = this.nextNode;
		if (node == deque.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	void rewind() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastReturned = null;
	}

	void restart() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastReturned = null;
	}

	void resetToHead() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastReturned = null;
	}

	public Object nextNode() {
		HashNode node = this.nextNode;
		if (node == deque.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	void reset() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastReturned = null;
	}

	public Object advanceNode() {
		Object object = this.nextNode;
		if (object == deque.sentinel) {
			object = null;
			this.nextNode = null;
		} else {
			this.nextNode = ((HashNode) object).next;
		}

		this.lastReturned = (HashNode) object;
		return object;
	}

	public boolean hasMoreNodes() {
		return this.hasMore();
	}

	public Object stepNode() {
		return this.nextNode();
	}

	public boolean hasNodesLeft() {
		return this.hasNext();
	}

	public void removeLastReturned() {
		// Allows one removal per returned node: lastReturned is cleared after unlinking, so a
		// second call throws IllegalStateException.
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlinkNode();
		lastReturned = null;
	}

	public void removeCurrent() {
		this.remove();
	}
}
