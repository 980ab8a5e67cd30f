/*
 * Keeps HashNode objects in a circular doubly linked list through next and previous, anchored by a
 * sentinel, plus a cursor field current for step-by-step traversal. The take*Advance methods seat
 * current at one end and return that node; the takeCurrent methods then return current and step
 * it, clearing it once the sentinel comes round. The unlinking methods instead remove and return a
 * node. Several methods share one body, and the RSNodeDeque methods at the end delegate to them,
 * treating the node just after the sentinel as the last end and the node just before it as the
 * first end.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeDeque;

public class NodeDeque implements RSNodeDeque {

    /**
     * Traversal cursor; null when no walk is active or a walk has reached the sentinel.
     */
    HashNode current;

    /**
     * Never returned to callers; an empty deque is one where it links to itself in both
     * directions.
     */
    public HashNode sentinel = new HashNode();

    /**
     * Returns current and moves it along previous links, the direction in which a walk started by
     * takeLastAdvance proceeds.
     */
    public HashNode takeCurrentForward() {
        HashNode out = this.current;
        if (out == sentinel) {
            this.current = null;
            return null;
        }

        this.current = out.previous;
        return out;
    }

    /**
     * Links node just before the sentinel, after the node now at sentinel.previous; insertHeadAlt
     * is identical.
     */
    public void insertHead(HashNode node) {
        // A non-null previous means the node sits in some list; unlinking first keeps it from
        // being in two at once.
        if (node.previous != null) node.unlinkNode();
        node.previous = this.sentinel.previous;
        node.next = this.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void insertHeadAlt(HashNode node) {
        if (node.previous != null) node.unlinkNode();
        node.previous = this.sentinel.previous;
        node.next = this.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Links node just after the sentinel, ahead of the old sentinel.next; insertTailAlt and
     * insertTailAlt2 are identical.
     */
    public void insertTail(HashNode node) {
        if (node.previous != null) node.unlinkNode();
        node.previous = this.sentinel;
        node.next = this.sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Places node directly before anchor; anchor must already be linked so that anchor.previous is
     * non-null.
     */
    public static void insertBefore(HashNode node, HashNode anchor) {
        if (node.previous != null) node.unlinkNode();
        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Removes and returns the node after the sentinel, or null when empty; takeLastUnlink and its
     * Alt forms do the same.
     */
    public HashNode takeFirstUnlink() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) return null;

        node.unlinkNode();
        return node;
    }

    public boolean isEmpty() {
        return this.sentinel.next == sentinel;
    }

    public HashNode takeLastUnlink() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) return null;

        node.unlinkNode();
        return node;
    }

    /**
     * Starts a walk at the node after the sentinel and leaves current at the node beyond it; an
     * empty deque clears current.
     */
    public HashNode takeFirstAdvance() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.next;
        return node;
    }

    /**
     * Returns current and steps it along next links, continuing a walk begun by takeFirstAdvance.
     */
    public HashNode takeCurrentBackward() {
        HashNode node = this.current;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.next;
        return node;
    }

    /**
     * Removes and returns the node before the sentinel, as takeHeadUnlink also does.
     */
    public HashNode takeHeadPrev() {
        HashNode node = this.sentinel.previous;
        if (node == sentinel) return null;

        node.unlinkNode();
        return node;
    }

    public boolean isEmptyAlt() {
        return this.sentinel.next == sentinel;
    }

    /**
     * Unlinks the node after the sentinel until only the sentinel remains, then clears the cursor
     * so no walk outlives the clear.
     */
    public void clearForward() {
        while (true) {
            HashNode node = this.sentinel.next;
            if (node == sentinel) {
                this.current = null;
                return;
            } else node.unlinkNode();
        }
    }

    public void clearForwardAlt() {
        while (true) {
            HashNode node = this.sentinel.next;
            if (node == sentinel) {
                this.current = null;
                return;
            } else node.unlinkNode();
        }
    }

    public void clearAll() {
        while (true) {
            HashNode node = this.sentinel.next;
            if (node == sentinel) {
                this.current = null;
                return;
            }
            node.unlinkNode();
        }
    }

    public void insertTailAlt(HashNode node) {
        if (node.previous != null) node.unlinkNode();
        node.previous = this.sentinel;
        node.next = this.sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void insertTailAlt2(HashNode node) {
        if (node.previous != null) node.unlinkNode();
        node.previous = this.sentinel;
        node.next = this.sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Starts a walk at the node before the sentinel and leaves current one step further along
     * previous links.
     */
    public HashNode takeLastAdvance() {
        HashNode node = this.sentinel.previous;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.previous;
        return node;
    }

    /**
     * Links node directly before anchor, exactly as insertBefore does.
     */
    public static void insertAfter(HashNode node, HashNode anchor) {
        if (node.previous != null) node.unlinkNode();
        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    public HashNode takeLastUnlinkAlt() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) return null;

        node.unlinkNode();
        return node;
    }

    public HashNode takeLastAdvanceAlt() {
        HashNode node = this.sentinel.previous;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.previous;
        return node;
    }

    public HashNode takeLastUnlinkAlt2() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) return null;

        node.unlinkNode();
        return node;
    }

    /**
     * The sentinel must be self-linked before any other call, since every method follows its links
     * without null checks.
     */
    public NodeDeque() {
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    public static void insertBeforeAlt(HashNode node, HashNode anchor) {
        if (node.previous != null) node.unlinkNode();
        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    public HashNode takeFirstAdvanceAlt() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.next;
        return node;
    }

    public HashNode takeLastAdvanceAlt2() {
        HashNode node = this.sentinel.previous;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.previous;
        return node;
    }

    public HashNode takeLastAdvanceAlt3() {
        HashNode node = this.sentinel.previous;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.previous;
        return node;
    }

    public HashNode takeCurrentForwardAlt() {
        HashNode node = this.current;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.previous;
        return node;
    }

    public HashNode takeHeadUnlink() {
        HashNode node = this.sentinel.previous;
        if (node == sentinel) return null;

        node.unlinkNode();
        return node;
    }

    public HashNode takeFirstAdvanceAlt2() {
        HashNode node = this.sentinel.next;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.next;
        return node;
    }

    public HashNode takeCurrentForwardAlt2() {
        HashNode node = this.current;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.previous;
        return node;
    }

    public boolean isEmptyAlt2() {
        return this.sentinel.next == sentinel;
    }
    public HashNode takeCurrentBackwardAlt() {
        HashNode node = this.current;
        if (node == sentinel) {
            this.current = null;
            return null;
        }

        this.current = node.next;
        return node;
    }

    public boolean isEmptyAlt3() {
        return this.sentinel.next == sentinel;
    }

    //=================================================RUNELITE

    public Iterator iterator() {
        // Hands iteration to a RuneLiteIterableNodeDeque built over this deque.
        return new RuneLiteIterableNodeDeque(this);
    }

    public void addLast(Object object) {
        RSNode node = (RSNode) object;

        // Here membership is tested through getNext rather than through previous.
        if (node.getNext() != null) {
            node.unlink();
        }

        // Links through RSNode accessors to just after the sentinel.
        node.setPrevious(this.getSentinel());
        node.setNext(this.getSentinel().getNext());
        node.getNext().setPrevious(node);
        node.getPrevious().setNext(node);
    }

    @Override
    public RSNode getSentinel() {
        return sentinel;
    }

    public RSNode getCurrent() {
        return current;
    }

    public void clear() {
        clearAll();
    }

    /**
     * Delegates to insertHeadAlt, so the node lands just before the sentinel, at the first end.
     */
    @Override
    public void addFirst(RSNode node) {
        insertHeadAlt((HashNode) node);
    }

    /**
     * Delegates to insertTail, placing the node just after the sentinel.
     */
    public void addLast(RSNode node) {
        insertTail((HashNode) node);
    }

    /**
     * Removes the node just after the sentinel, which is the last end in this interface's view.
     */
    @Override
    public RSNode removeLast() {
        return takeFirstUnlink();
    }

    /**
     * Returns the node after the sentinel without unlinking it and seats current one step along
     * next links, ready for previous.
     */
    @Override
    public RSNode last() {
        return takeFirstAdvanceAlt2();
    }

    /**
     * Steps toward the first end by following next links from current.
     */
    @Override
    public RSNode previous() {
        return takeCurrentBackward();
    }

}
