/*
 * Keeps DualHashNode objects in a circular doubly linked list through their nextDual and
 * previousDual fields, anchored by one sentinel node that is never returned. The constructor
 * self-links the sentinel, so an empty deque is one whose sentinel points to itself, and each
 * accessor tests for that rather than for null. Every insertion method first unlinks a node that
 * is already linked. addLast places it just before the sentinel; every other add method places it
 * just after.
 */
package unnamed;

import net.runelite.rs.api.RSDualNodeDeque;

public final class DualNodeDeque implements RSDualNodeDeque {

    /**
     * nextDual of the sentinel is the first node and previousDual the last; both equal the
     * sentinel when the deque is empty.
     */
    DualHashNode sentinel = new DualHashNode();

    /**
     * Returns null on an empty deque and leaves the node linked, as firstOrNull, headNode and
     * peekNode also do.
     */
    public DualHashNode firstNode() {
        DualHashNode next = this.sentinel.nextDual;
        return ((next == this.sentinel))
                ? ((DualHashNode) null)
                : next;
    }

    public void addLast(DualHashNode l) {
        // A non-null previousDual marks a node already in some list; unlinking it first keeps it
        // out of two lists at once and keeps its old neighbours joined.
        if (l.previousDual != null)
            l.unlinkDualNode();
        // Splices l between the old last node and the sentinel; on an empty deque both neighbours
        // are the sentinel itself.
        l.previousDual = this.sentinel.previousDual;
        l.nextDual = this.sentinel;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public void addFirst(DualHashNode l) {
        if (l.previousDual != null)
            l.unlinkDualNode();
        l.previousDual = this.sentinel;
        l.nextDual = this.sentinel.nextDual;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public DualHashNode firstOrNull() {
        DualHashNode node;
        DualHashNode first = node = this.sentinel.nextDual;
        return ((first == this.sentinel) ? null : node);
    }

    public void addFirstAlt(DualHashNode l) {
        if (l.previousDual != null)
            l.unlinkDualNode();
        l.previousDual = this.sentinel;
        l.nextDual = this.sentinel.nextDual;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public DualNodeDeque() {
        this.sentinel.nextDual = this.sentinel;
        this.sentinel.previousDual = this.sentinel;
    }

    public void addAtTail(DualHashNode l) {
        if (l.previousDual != null)
            l.unlinkDualNode();
        l.previousDual = this.sentinel;
        l.nextDual = this.sentinel.nextDual;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public void addAtTailAlt(DualHashNode l) {
        if (l.previousDual != null)
            l.unlinkDualNode();
        l.previousDual = this.sentinel;
        l.nextDual = this.sentinel.nextDual;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public void addAtHead(DualHashNode l) {
        if (l.previousDual != null)
            l.unlinkDualNode();
        l.previousDual = this.sentinel;
        l.nextDual = this.sentinel.nextDual;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public void addAtHeadAlt(DualHashNode l) {
        if (l.previousDual != null)
            l.unlinkDualNode();
        l.previousDual = this.sentinel;
        l.nextDual = this.sentinel.nextDual;
        l.previousDual.nextDual = l;
        l.nextDual.previousDual = l;

    }

    public DualHashNode headNode() {
        DualHashNode node = this.sentinel.nextDual;
        return ((node == this.sentinel)
                ? ((DualHashNode) null)
                : node);
    }

    public DualHashNode peekNode() {
        DualHashNode node;
        DualHashNode first = node = this.sentinel.nextDual;
        return ((first == this.sentinel)
                ? ((DualHashNode) null)
                : node);
    }

}
