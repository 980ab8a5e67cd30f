/*
 * Strong-reference cache entry that holds its value in a plain field. It reports false from isSoft
 * and every other flag query, so ObjectCache keeps it on a hit, ages it in expire and demotes it
 * once it is too old.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class WrappedCacheNode extends CacheNode implements RSDirectWrapper {

	Object value;

	@Override
	boolean isExpired() {
		return false;
	}

	@Override
	Object getValue() {
		return value;
	}

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	Object peekValue() {
		return value;
	}

	WrappedCacheNode(Object value, int weight) {
		super(weight);
		this.value = value;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean isDirty() {
		return false;
	}

	@Override
	Object getRawValue() {
		return this.value;
	}

	@Override
	boolean isPinned() {
		return false;
	}

	@Override
	boolean isReferenced() {
		return false;
	}
}
