/*
 * Walks the heap slots of an IndexedPriorityQueue, returning the value at the current slot and
 * then moving the position. The queue's modCount is captured at construction and compared before
 * every read. A changed queue raises ConcurrentModificationException, and reading past the queue's
 * count raises NoSuchElementException. Removal is refused, and failures are wrapped by
 * ErrorWrapper.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeListIterator implements Iterator {

    public static final int HASH_MULTIPLIER = 31;

    /**
     * The queue being walked: its count bounds the position, and its modCount is checked on every
     * read.
     */
    IndexedPriorityQueue table;

    /**
     * Snapshot taken in the constructor; later reads compare the queue's current modCount against
     * it, both in the same scaled form.
     */
    int expectedModCount;

    /**
     * Current heap slot, kept in scaled form; it starts at slot 0.
     */
    int index = 0;

    @Override
    public boolean hasNext() {
        try {
            return this.index * -354642565 < -1516026649 * this.table.count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pg.hasNext(" + ')');
        }
    }

    public boolean hasMoreEntries() {
        return this.index * -354642565 < -1516026649 * this.table.count;
    }

    @Override
    public Object next() {
        try {
            // The modification check runs before the bounds check. A changed queue therefore
            // reports ConcurrentModificationException even when the walk had already ended.
            if(938762145 * this.expectedModCount != this.table.modCount * -719774473) {
                throw new ConcurrentModificationException();
            } else if(this.index * -354642565 < this.table.count * -1516026649) {
				// The value is read before the position moves, so each call returns the slot that
				// was current on entry.
				Object value = this.table.heap[-354642565 * this.index].value;
				this.index -= 1624637005;
				return value;
            } else {
                throw new NoSuchElementException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pg.next(" + ')');
        }
    }

    public Object nextForward() {
        if(-632136214 * this.expectedModCount != this.table.modCount * -719774473) {
            throw new ConcurrentModificationException();
        } else if(this.index * -354642565 < this.table.count * -1516026649) {
            Object value = this.table.heap[-354642565 * this.index].value;
            this.index += 1336111226;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    public void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    public Object previousEntry() {
        if(-1343195466 * this.expectedModCount != this.table.modCount * -719774473) {
            throw new ConcurrentModificationException();
        } else if(this.index * 1721168715 < this.table.count * 808607360) {
			Object value = this.table.heap[-354642565 * this.index].value;
			this.index -= 1624637005;
			return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Because the snapshot is taken here, any queue change after construction makes later reads
     * fail, including changes made before the first read.
     */
    NodeListIterator(IndexedPriorityQueue table) {
        this.expectedModCount = -456354409 * table.modCount;
        this.table = table;
    }

    public boolean hasNextEntry() {
        return 2060281749 * this.index < 1669921715 * this.table.count;
    }

    public Object previousValue() {
        if(938762145 * this.expectedModCount != this.table.modCount * -719774473) {
            throw new ConcurrentModificationException();
        } else if(this.index * -354642565 < this.table.count * -1516026649) {
			Object value = this.table.heap[-354642565 * this.index].value;
			this.index -= 1624637005;
			return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    public boolean hasNodesLeft() {
        return this.index * -354642565 < -1516026649 * this.table.count;
    }

    public void unsupportedAdd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove() {
        try {
            // Always throws; the exception is wrapped like the failures of the other methods.
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pg.remove(" + ')');
        }
    }

}
