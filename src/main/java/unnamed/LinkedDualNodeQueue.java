/*
 * Keeps DualHashNode objects in a circular doubly linked list through nextDual and previousDual,
 * with a sentinel that links to itself when the queue is empty. Appends go just before the
 * sentinel, and removals take the node just after it. One shared cursor field holds walk state:
 * nextFrom starts a walk and records the next node, and the stepping methods return that node and
 * advance. Because the cursor is shared, two interleaved walks on one queue disturb each other.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public class LinkedDualNodeQueue implements Iterable, RSIterableDualNodeQueue {
	DualHashNode cursor;
	public DualHashNode sentinel = new DualHashNode();

	public Iterator createIterator() {
		return new DualNodeQueueIterator(this);
	}

	public void clear() {
		// Unlinks the head repeatedly until the sentinel links to itself again.
		while (sentinel.nextDual != sentinel) {
			sentinel.nextDual.unlinkDualNode();
		}
	}

	/**
	 * A node that is already linked is first unlinked, then placed at the tail.
	 */
	public void addLast(DualHashNode node) {
		if (node.previousDual != null) {
			node.unlinkDualNode();
		}

		node.previousDual = sentinel.previousDual;
		node.nextDual = sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	/**
	 * Self-links make the empty state; any call that follows sentinel links relies on this.
	 */
	public LinkedDualNodeQueue() {
		this.sentinel.nextDual = this.sentinel;
		this.sentinel.previousDual = this.sentinel;
	}

	public DualHashNode pollFirst() {
		DualHashNode node = sentinel.nextDual;

		if (node == sentinel) {
			return null;
		}

		node.unlinkDualNode();
		return node;
	}

	public DualHashNode peekFirst() {
		return nextFrom(null);
	}

	/**
	 * A null argument starts at the head. The returned node's successor becomes the cursor, and
	 * reaching the sentinel clears the cursor and returns null.
	 */
	DualHashNode nextFrom(DualHashNode node) {
		DualHashNode next;

		if (node == null) {
			next = sentinel.nextDual;
		} else {
			next = node;
		}

		if (next == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = next.nextDual;
			return next;
		}
	}

	/**
	 * Needs a prior nextFrom call that returned a node; with the cursor still null,
	 * current.nextDual throws NullPointerException.
	 */
	public DualHashNode nextCursorNode() {
		DualHashNode current = cursor;

		if (current == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = current.nextDual;
			return current;
		}
	}

	/**
	 * Links toInsert between marker and marker's old successor, unlinking it from any earlier
	 * position first.
	 */
	public static void insertAfter(DualHashNode toInsert, DualHashNode marker) {
		if (toInsert.previousDual != null) {
			toInsert.unlinkDualNode();
		}

		toInsert.previousDual = marker;
		toInsert.nextDual = marker.nextDual;
		toInsert.previousDual.nextDual = toInsert;
		toInsert.nextDual.previousDual = toInsert;
	}

	public DualHashNode peekCursorStart() {
		return nextFrom(null);
	}

	public DualHashNode removeHeadEntry() {
		DualHashNode head = sentinel.nextDual;

		if (head == sentinel) {
			return null;
		}

		head.unlinkDualNode();
		return head;
	}

	public static void linkAfter(DualHashNode node, DualHashNode ref) {
		if (node.previousDual != null) {
			node.unlinkDualNode();
		}

		node.previousDual = ref;
		node.nextDual = ref.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public static void spliceAfter(DualHashNode node, DualHashNode ref) {
		if (node.previousDual != null) {
			node.unlinkDualNode();
		}

		node.previousDual = ref;
		node.nextDual = ref.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void drainAll() {
		while (sentinel.nextDual != sentinel) {
			sentinel.nextDual.unlinkDualNode();
		}
	}

	public DualHashNode takeHead() {
		DualHashNode node = sentinel.nextDual;

		if (node == sentinel) {
			return null;
		}

		node.unlinkDualNode();
		return node;
	}

	public DualHashNode removeHeadNode() {
		DualHashNode node = sentinel.nextDual;

		if (node == sentinel) {
			return null;
		}

		node.unlinkDualNode();
		return node;
	}

	public DualHashNode headCursor() {
		return nextFrom(null);
	}

	public DualHashNode advanceNode() {
		DualHashNode current = cursor;

		if (current == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = current.nextDual;
			return current;
		}
	}

	public DualHashNode startCursor() {
		return nextFrom(null);
	}

	public void emptyQueue() {
		while (sentinel.nextDual != sentinel) {
			sentinel.nextDual.unlinkDualNode();
		}
	}

	public DualHashNode stepNode() {
		DualHashNode current = cursor;

		if (current == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = current.nextDual;
			return current;
		}
	}

	@Override
	public void add(RSDualNode node) {
		addLast((DualHashNode) node);
	}

	@Override
	public Iterator iterator() {
		return new DualNodeQueueIterator(this);
	}

	public Iterator createCursorIterator() {
		return new DualNodeQueueIterator(this);
	}

	public void removeAll() {
		while (sentinel.nextDual != sentinel) {
			sentinel.nextDual.unlinkDualNode();
		}
	}
}
