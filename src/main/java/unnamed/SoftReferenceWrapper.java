/*
 * Cache node that holds its value through a SoftReference, so the garbage collector may clear it
 * under memory pressure, and that answers true to every boolean query it overrides.
 */
package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

public class SoftReferenceWrapper extends CacheNode implements RSSoftWrapper {
    SoftReference reference;

    @Override
    Object getValue() {
        // Returns null once the referent has been cleared; getValue, peekValue and getReferent all
        // read the same reference.
        return this.reference.get();
    }

    @Override
    Object peekValue() {
        return this.reference.get();
    }

    SoftReferenceWrapper(Object referent, int size) {
        super(size);
        this.reference = new SoftReference(referent);
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    Object getReferent() {
        return this.reference.get();
    }

    @Override
    boolean isSoftCached() {
        return true;
    }

    @Override
    boolean isReclaimable() {
        return true;
    }

    @Override
    boolean isEvictable() {
        return true;
    }

    @Override
    boolean isPinned() {
        return true;
    }

    @Override
    boolean isRetained() {
        return true;
    }
}
