/*
 * Keeps HashNode objects in a circular doubly linked ring anchored on a sentinel, and exposes it
 * through its own node methods as well as the Collection and RSIterableNodeDeque interfaces. Every
 * insertion, at head, at tail or after a given node, first detaches a node whose previous link is
 * set and then relinks it. Traversal is stateful: nextFrom and its variants set the shared cursor
 * field, which nextNode and pollCursor then advance until they reach the sentinel and return null.
 * Several members repeat the same body under other names, and the Collection queries and bulk
 * operations (contains, containsAll, remove, removeAll, retainAll, addAll) throw RuntimeException
 * for any input.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque2 implements Iterable, Collection, RSIterableNodeDeque {

	// head of the circular list; it links to itself while the deque is empty
	HashNode sentinel = new HashNode();

	/**
	 * Next node for nextNode or pollCursor to hand out; it is null after a walk reaches the
	 * sentinel and is written only by the nextFrom family and those two methods.
	 */
	HashNode cursor;

	/**
	 * An empty deque is the sentinel pointing to itself both ways, so insertion and traversal
	 * never meet a null link inside the ring.
	 */
	public NodeDeque2() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/**
	 * Removes from the head until the sentinel links to itself; each pass needs unlinkNode to
	 * splice the node out so that sentinel.next moves on, or the loop would not end.
	 */
	public void clearList() {
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkNode();
		}
	}

	/**
	 * Always returns true; the tail insertion in addNodeTailE moves a node that is already linked
	 * instead of adding it twice.
	 */
	boolean addNodeTail(HashNode node) {
		addNodeTailE(node);
		return true;
	}

	/**
	 * Places the node right after the sentinel. The node's own links are set first, then its
	 * neighbours are pointed back at it; on an empty deque both neighbours are the sentinel, so
	 * the ring becomes sentinel, node, sentinel.
	 */
	public void addNodeHead(HashNode node) {
		// A non-null previous means the node is still linked, so it is detached before its links
		// are overwritten.
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Starts a walk at start, or at the head when start is null, returns that node and leaves
	 * cursor on its successor. If that position is the sentinel (an empty deque, or the sentinel
	 * passed in), cursor is cleared and null is returned.
	 */
	HashNode nextFrom(HashNode start) {
		HashNode node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Continues a walk begun by nextFrom. The cursor must be non-null, so a walk starts with a
	 * nextFrom call that returned a node; for a two-node deque the calls give the head, then the
	 * second node, then null.
	 */
	public HashNode nextNode() {
		HashNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public boolean isListEmpty() {
		return this.sentinel.next == this.sentinel;
	}

	/**
	 * Walks the whole ring, so the count costs one step per node; it is zero when the sentinel
	 * links to itself.
	 */
	int countNodes() {
		int count = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	public Iterator nodeIteratorTwo() {
		return new NodeDequeIterator(this);
	}

	public boolean unsupportedAddObject(Object object) {
		throw new RuntimeException();
	}

	public Iterator nodeIterator() {
		return new NodeDequeIterator(this);
	}

	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	public Object[] toObjectArray() {
		return this.toNodeArrayCopy();
	}

	public boolean addNodeChecked(Object object) {
		return this.addNodeTail((HashNode) object);
	}

	public Object[] toArrayCopyTwo() {
		return this.toNodeArrayCopy();
	}

	public HashNode pollCursor() {
		HashNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public boolean emptyCheckF() {
		return this.isListEmpty();
	}

	public Object[] toArrayCopyThree() {
		return this.toNodeArrayCopy();
	}

	public Object[] copyIntoArray(Object[] array) {
		int index = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}
		return array;
	}

	public boolean unsupportedContainsObject(Object object) {
		throw new RuntimeException();
	}

	public void clearAll() {
		this.clearList();
	}

	public boolean unsupportedAddAllTwo(Collection collection) {
		throw new RuntimeException();
	}

	public void addNodeTailD(HashNode node) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean unsupportedRemoveAllTwo(Collection collection) {
		throw new RuntimeException();
	}

	public Object[] fillArray(Object[] array) {
		int index = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}
		return array;
	}

	public boolean unsupportedRetainAllTwo(Collection collection) {
		throw new RuntimeException();
	}

	boolean addNodeTailB(HashNode node) {
		addNodeTailE(node);
		return true;
	}

	/**
	 * Object's hash without the ErrorWrapper handling that hashCode adds.
	 */
	public int identityHashCode() {
		return super.hashCode();
	}

	public boolean unsupportedRemoveObject(Object object) {
		throw new RuntimeException();
	}

	/**
	 * Removes from the head on each pass, the same as clearList.
	 */
	public void drainTail() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkNode();
		}
	}

	/**
	 * Returns the head without removing it, and also restarts the cursor walk at the second node.
	 */
	public HashNode peekFirst() {
		return this.nextFrom((HashNode) null);
	}

	public boolean contains(Object object) {
		throw new RuntimeException();
	}

	public int sizeOfDeque() {
		return this.countNodes();
	}

	public Object[] toArrayCopy() {
		return this.toNodeArrayCopy();
	}

	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addNodeObject(Object object) {
		return this.addNodeTail((HashNode) object);
	}

	public int getSize() {
		return this.countNodes();
	}

	public Object[] copyToArray(Object[] array) {
		int index = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}
		return array;
	}

	public void addNodeHeadA(HashNode node) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public HashNode headNode() {
		return this.nextFrom((HashNode) null);
	}

	public void addNodeHeadB(HashNode node) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public HashNode startNode() {
		return this.nextFrom((HashNode) null);
	}

	HashNode nextFromA(HashNode start) {
		HashNode node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	HashNode nextFromB(HashNode start) {
		HashNode node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	boolean addNodeTailA(HashNode node) {
		addNodeTailE(node);
		return true;
	}

	public void drainFirst() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkNode();
		}
	}

	public void drainHead() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkNode();
		}
	}

	public void clearAllTwo() {
		this.clearList();
	}

	public void addNodeHeadC(HashNode node) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	public int getSizeTwo() {
		return this.countNodes();
	}

	public boolean unsupportedAddAll(Collection collection) {
		throw new RuntimeException();
	}

	public void clearAllThree() {
		this.clearList();
	}

	/**
	 * Returns null rather than the sentinel on an empty deque, where sentinel.previous is the
	 * sentinel itself.
	 */
	public RSNode getLast() {
		return this.sentinel.previous == this.sentinel ? null : this.sentinel.previous;
	}

	public boolean unsupportedAddAllthree(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addNodeObjectTwo(Object object) {
		return this.addNodeTail((HashNode) object);
	}

	/**
	 * Does not remove the head: it returns it and moves cursor, exactly as peekFirst does.
	 */
	public HashNode pollFirst() {
		return this.nextFrom((HashNode) null);
	}

	int countOne() {
		int count = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	int countTwo() {
		int count = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	int countThree() {
		int count = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	public boolean emptyCheckA() {
		return this.sentinel.next == this.sentinel;
	}

	public boolean emptyCheckB() {
		return this.sentinel.next == this.sentinel;
	}

	HashNode nextFromC(HashNode start) {
		HashNode node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Sizes the array with a first walk and fills it in a second, so the deque must not change
	 * between the two passes.
	 */
	HashNode[] toNodeArray() {
		HashNode[] nodes = new HashNode[this.countNodes()];
		int index = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	/**
	 * Each call builds a fresh NodeDequeIterator over this deque.
	 */
	public Iterator iterator() {
		return new NodeDequeIterator(this);
	}

	HashNode[] toNodeArrayCopy() {
		HashNode[] nodes = new HashNode[this.countNodes()];
		int index = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	public boolean remove(Object object) {
		throw new RuntimeException();
	}

	public boolean emptyCheckC() {
		return this.isListEmpty();
	}

	public boolean emptyCheckD() {
		return this.isListEmpty();
	}

	/**
	 * Links the node between the current tail (sentinel.previous) and the sentinel: with tail T
	 * the ring reads T, node, sentinel, and on an empty deque the node becomes both head and tail.
	 */
	public void addNodeTailE(HashNode node) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean emptyCheckE() {
		return this.isListEmpty();
	}

	/**
	 * Returns the sentinel itself, not the cursor; a walk that starts here ends when it comes back
	 * to this node.
	 */
	public RSNode getCurrent() {
		return this.sentinel;
	}

	public boolean unsupportedAddAllTwoo(Collection collection) {
		throw new RuntimeException();
	}

	/**
	 * Splices the node in directly after previous, in whatever ring previous belongs to; previous
	 * must already be linked because previous.next is dereferenced. Passing the sentinel as
	 * previous is the same as a head insertion.
	 */
	public static void insertAfter(HashNode node, HashNode previous) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = previous;
		node.next = previous.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void insertAfterB(HashNode node, HashNode previous) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		node.previous = previous;
		node.next = previous.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean unsupportedAddAllThree(Collection collection) {
		throw new RuntimeException();
	}

	public boolean isEmpty() {
		return this.isListEmpty();
	}

	boolean addNodeTailC(HashNode node) {
		addNodeTailE(node);
		return true;
	}

	/**
	 * The cast to HashNode raises ClassCastException for any other type before the deque is
	 * touched.
	 */
	public boolean add(Object object) {
		return this.addNodeTail((HashNode) object);
	}

	/**
	 * Fills the caller's array from index 0 in head-to-tail order without resizing it. The array
	 * needs at least size() slots, or the write past its end throws ArrayIndexOutOfBoundsException
	 * after earlier slots were filled; slots past size() keep their old contents.
	 */
	public Object[] toArray(Object[] array) {
		int index = 0;
		for (HashNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}
		return array;
	}

	public boolean unsupportedContainsAllTwo(Collection collection) {
		throw new RuntimeException();
	}

	public Object[] toArray() {
		return this.toNodeArrayCopy();
	}

	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	/**
	 * Identity comparison from Object; a RuntimeException is rethrown through ErrorWrapper.wrap
	 * with a label naming the method.
	 */
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "or.equals(" + ')');
		}
	}

	public int hashCode() {
		try {
			return super.hashCode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "or.hashCode(" + ')');
		}
	}

	public boolean unsupportedAddAllhree(Collection collection) {
		throw new RuntimeException();
	}

	public int size() {
		return this.countNodes();
	}

	public void clear() {
		this.clearList();
	}

	public boolean emptyCheckG() {
		return this.sentinel.next == this.sentinel;
	}

	public boolean equalsTwo(Object other) {
		return super.equals(other);
	}

	public boolean equalsThree(Object other) {
		return super.equals(other);
	}

	public boolean addAllThree(Collection collection) {
		throw new RuntimeException();
	}
}
