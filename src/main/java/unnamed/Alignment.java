/*
 * Three Alignment constants are created in the static block, and each keeps an id and a value
 * stored as its constructor arguments multiplied by fixed factors. The five wheel-state getters
 * read value back through further multipliers. Two static helpers sit alongside: one stores a
 * LinkedNodes into WavThreadFactory.threadGroup, and the other reports whether
 * MidiManager.selectedTracks has entries. The methods with a try block rethrow any
 * RuntimeException through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class Alignment implements MouseWheelState, RSHorizontalAlignment {
	final int value;

	static final int DEFAULT_WIDTH;

	static final Alignment LEFT;

	static final Alignment RIGHT;

	public static final int DEFAULT_VALUE;

	static final Alignment CENTER;

	public final int id;

	Alignment(int id, int value) {
		this.id = id * -738036903;
		this.value = -2039774351 * value;
	}

	@Override
	public int getWheelRotation() {
		return 29547921 * this.value;
	}

	@Override
	public int getWheelY() {
		// getWheelY multiplies by a different factor from the other four getters, so for the same
		// value its result differs from theirs.
		return 1908339827 * this.value;
	}

	@Override
	public int getWheelX() {
		return 29547921 * this.value;
	}

	@Override
	public int getWheelDelta(int guard) {
		try {
			return 29547921 * this.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hz.ay(").append(')').toString());
		}
	}

	@Override
	public int getWheelTime() {
		return 29547921 * this.value;
	}

	public static final void setClientFont(LinkedNodes listener, int guard) {
		try {
			WavThreadFactory.threadGroup = listener;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hz.ak(").append(')').toString());
		}
	}

	public static boolean hasQueuedEntries(int guard) {
		try {
			boolean hasEntries;
			if (!MidiManager.selectedTracks.isEmpty()) {
				// With a non-empty set, a guard of -1229990618 throws instead of returning true;
				// an empty set returns false for any guard.
				if (guard == -1229990618) {
					throw new IllegalStateException();
				}

				hasEntries = true;
			} else {
				hasEntries = false;
			}

			return hasEntries;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hz.av(").append(')').toString());
		}
	}

	static {
		// Ids and value arguments differ in order: CENTER is (1, 0), LEFT is (0, 1) and RIGHT is
		// (2, 2).
		CENTER = new Alignment(1, 0);
		LEFT = new Alignment(0, 1);
		RIGHT = new Alignment(2, 2);
		DEFAULT_WIDTH = 11;
		DEFAULT_VALUE = 0;
	}
}
