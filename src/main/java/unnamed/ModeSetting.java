/*
 * Defines a fixed set of ModeSetting instances, all created during static initialisation, each
 * holding an id and a set of DefinitionLoader2 singletons. Each constructor stores the id
 * multiplied by a constant, and the three-argument constructor copies its loader array into the
 * options set. The MouseWheelState getters return the stored id multiplied by a constant.
 * isBitTwoSet is an independent static test on client.flagBits.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

public class ModeSetting implements MouseWheelState, RSModeWhere {
	public static final int DEFAULT_LEVEL = 20;
	static int pendingCount;
	static final ModeSetting MODE_NONE;
	static final ModeSetting MODE_NINE;
	static final ModeSetting MODE_THREE;
	static final ModeSetting MODE_FOUR;
	static final ModeSetting MODE_FIVE;
	static final ModeSetting MODE_TEN;
	static final ModeSetting MODE_EIGHT;
	static final ModeSetting MODE_ONE;
	static final ModeSetting MODE_SIX;
	static final ModeSetting MODE_ELEVEN;
	static final ModeSetting MODE_TWELVE;
	static final ModeSetting MODE_THIRTEEN;
	final int id;
	static final int MAX_OPTIONS = 2000;
	/**
	 * Filled only by the three-argument constructor; a HashSet keeps no order and holds each
	 * loader at most once.
	 */
	final Set options = new HashSet<>();
	/**
	 * This field initialiser runs before the static block below, so MODE_ZERO is created before
	 * all the other instances.
	 */
	static final ModeSetting MODE_ZERO = new ModeSetting("", 0, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_D, DefinitionLoader2.SINGLETON_B});
	static {
		MODE_ONE = new ModeSetting("", 1, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C, DefinitionLoader2.SINGLETON_D, DefinitionLoader2.SINGLETON_B});
		MODE_FOUR = new ModeSetting("", 2, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C, DefinitionLoader2.SINGLETON_A, DefinitionLoader2.SINGLETON_D});
		MODE_THREE = new ModeSetting("", 3, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C});
		// Id 4 uses the two-argument constructor, so its options set stays empty.
		MODE_NONE = new ModeSetting("", 4);
		MODE_FIVE = new ModeSetting("", 5, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C, DefinitionLoader2.SINGLETON_D});
		MODE_SIX = new ModeSetting("", 6, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_D});
		MODE_EIGHT = new ModeSetting("", 8, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C, DefinitionLoader2.SINGLETON_D});
		MODE_NINE = new ModeSetting("", 9, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C, DefinitionLoader2.SINGLETON_A});
		MODE_TEN = new ModeSetting("", 10, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C});
		MODE_ELEVEN = new ModeSetting("", 11, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C});
		MODE_TWELVE = new ModeSetting("", 12, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C, DefinitionLoader2.SINGLETON_D});
		MODE_THIRTEEN = new ModeSetting("", 13, new DefinitionLoader2[]{DefinitionLoader2.SINGLETON_C});
	}
	static int retryCount;
	static int lockedCameraY;
	@Override
	public int getWheelDelta(int guard) {
		try {
			return -18045167 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ox.ay(" + ')');
		}
	}
	ModeSetting(String name, int id) {
		this.id = id * -2027607567;
	}
	@Override
	public int getWheelTime() {
		return id * -18045167;
	}
	ModeSetting(String name, int id, DefinitionLoader2[] options) {
		this.id = -2027607567 * id;
		DefinitionLoader2[] loaders = options;

		// A null array throws NullPointerException here, while null elements are added to the set
		// as they are.
		for (int index = 0; index < loaders.length; ++index) {
			DefinitionLoader2 loader = loaders[index];
			this.options.add(loader);
		}
	}
	static boolean isBitTwoSet(int guard) {
		try {
			// Tests the bit with value 2 of the scaled client.flagBits. A guard at or above the
			// threshold throws IllegalStateException, but only when that bit is set.
			if ((client.flagBits * -987204071 & 2) != 0) {
				if (guard >= -420651010)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ox.jl(" + ')');
		}
	}
	@Override
	public int getWheelX() {
		return id * -18045167;
	}
	@Override
	public int getWheelY() {
		return id * -1646678446;
	}
	@Override
	public int getWheelRotation() {
		return id * -18045167;
	}
}
