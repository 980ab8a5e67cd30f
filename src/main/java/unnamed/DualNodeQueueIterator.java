/*
 * Walks a LinkedDualNodeQueue forward from the node after its sentinel, following nextDual links.
 * Each next variant advances the cursor before handing out the node, so unlinking the returned
 * node through a remove variant does not break the walk. All hasNext, next and remove variants
 * share cursor and last, so mixing them moves one shared position.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

public class DualNodeQueueIterator implements Iterator, RSIterableDualNodeQueueIterator {

    LinkedDualNodeQueue owner;

    /**
     * Next node to hand out; set to null once the sentinel has been reached.
     */
    DualHashNode cursor;

    /**
     * Node returned by the latest next call, or null when none is waiting to be removed.
     */
    DualHashNode last = null;

    DualNodeQueueIterator(LinkedDualNodeQueue owner) {
        this.owner = owner;
        this.cursor = this.owner.sentinel.nextDual;
        this.last = null;
    }

    @Override
    public Object next() {
        DualHashNode node = this.cursor;
        // Reaching the sentinel ends the walk: null is returned and stored in last, so a following
        // remove throws.
        if (node == this.owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.nextDual;
        }
        this.last = node;
        return node;
    }

    @Override
    public void remove() {
        // Removal needs a node from a prior next call and works once per call, because last is
        // cleared afterwards.
        if(this.last == null) {
            throw new IllegalStateException();
        } else {
            this.last.unlinkDualNode();
            this.last = null;
        }
    }

    public Object nextAlt() {
        DualHashNode node = this.cursor;
        if (node == this.owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.nextDual;
        }
        this.last = node;
        return node;
    }

    @Override
    public boolean hasNext() {
        return this.cursor != this.owner.sentinel;
    }

    public Object nextAlt2() {
        DualHashNode node = this.cursor;
        if (node == this.owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.nextDual;
        }
        this.last = node;
        return node;
    }

    public boolean hasNextAlt() {
        return this.cursor != this.owner.sentinel;
    }

    public void removeAlt() {
        if(this.last == null) {
            throw new IllegalStateException();
        } else {
            this.last.unlinkDualNode();
            this.last = null;
        }
    }

    public Object nextAlt3() {
        DualHashNode node = this.cursor;
        if (node == this.owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.nextDual;
        }
        this.last = node;
        return node;
    }

    public boolean hasNextAlt2() {
        return this.cursor != this.owner.sentinel;
    }

    public void removeAlt2() {
        if(this.last == null) {
            throw new IllegalStateException();
        } else {
            this.last.unlinkDualNode();
            this.last = null;
        }
    }

    public boolean hasNextAlt3() {
        return this.cursor != this.owner.sentinel;
    }
}
