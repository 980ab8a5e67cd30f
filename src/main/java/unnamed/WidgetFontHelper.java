package unnamed;

/**
 * A spot animation played once on a tile of the scene (client.pendingObjects). It waits until its
 * start cycle, then runs through its sequence's frames and is finished after the last one;
 * GameUtils.processPendingMoves advances the live ones each cycle and adds them to the scene.
 * Plane, x, y, height and start cycle are stored multiplied (read * 1919905893, * -1123218449,
 * * -1323044463, * 1884140779 and * 532269849).
 */
public class WidgetFontHelper extends Renderable {
	final int spotAnimation;
	int plane;
	int x;
	int y;
	int height;
	int startCycle;
	boolean finished;
	int frame;
	int frameCycle;

	WidgetFontHelper(int spotAnimation, int plane, int x, int y, int height, int startCycle) {
		this.spotAnimation = spotAnimation;
		this.plane = plane * 66961773;
		this.x = x * -1779465457;
		this.y = y * 685567857;
		this.height = height * -877308989;
		this.startCycle = startCycle * 1658478889;
		// Without a sequence there is nothing to play.
		this.finished = sequence() == null;
	}

	/**
	 * Runs the animation on by cycles; past its last frame the object is finished. The guard is
	 * not read.
	 */
	final void advance(int cycles, byte guard) {
		if (this.finished) {
			return;
		}
		EntityInfo sequence = sequence();
		if (sequence == null || sequence.frameCounts == null || sequence.frameCounts.length == 0) {
			this.finished = true;
			return;
		}
		// Example: frameCounts {3, 5}, frameCycle 2, advance by 4. 6 is above 3, so 3 comes off
		// and frame 1 starts with 3 left. 3 is not above 5, so it stays there. A count past the
		// last frame finishes the object.
		this.frameCycle += cycles;
		while (this.frameCycle > sequence.frameCounts[this.frame]) {
			// A frame length of zero or less still takes one cycle off, so the loop always ends.
			this.frameCycle -= Math.max(1, sequence.frameCounts[this.frame]);
			++this.frame;
			if (this.frame >= sequence.frameCounts.length) {
				this.finished = true;
				return;
			}
		}
	}

	private EntityInfo sequence() {
		// A sequence id of -1, read back from its stored form, means there is nothing to play.
		int id = SpotAnimDefinition.loadSpotAnim(this.spotAnimation).sequence * -1755441209;
		return id == -1 ? null : SequenceTools.loadSequence(id, 0);
	}

	@Override
	public Model getModel() {
		SpotAnimDefinition definition = SpotAnimDefinition.loadSpotAnim(this.spotAnimation);
		// Without a base model nothing is drawn. Otherwise the model is built at the current
		// frame.
		return definition.getBaseModel(1754203875) == null ? null : definition.buildModel(this.frame, -1678885098);
	}
}
