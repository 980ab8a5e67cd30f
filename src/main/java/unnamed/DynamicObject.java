package unnamed;

/**
 * A map object that is animated or can change into another object (by a varbit or varp). Its
 * model is built again each time it is drawn: from the definition the object currently resolves
 * to, posed by the frame that the animation has reached.
 */
public class DynamicObject extends Renderable {
	final int id;
	final int type;
	final int orientation;
	final int plane;
	final int x;
	final int y;
	EntityInfo sequence;
	int frame;
	/** The client cycle at which the current frame started. */
	int frameCycle;

	/**
	 * An animation of -1 means none. With randomizeStart the animation starts at a random frame,
	 * so that copies of one object do not move in step. The parent is not used.
	 */
	DynamicObject(int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomizeStart, Renderable parent) {
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		// Stored unscaled and one cycle back, so the first draw sees one elapsed cycle.
		this.frameCycle = client.cycle * 1238765663 - 1;
		if (animationId != -1) {
			sequence = SequenceTools.loadSequence(animationId, 0);
			if (sequence != null && sequence.frameIds == null) {
				// A skeletal sequence: this object is drawn unanimated.
				sequence = null;
			}
			if (sequence != null && randomizeStart && sequence.frameIds.length > 1) {
				frame = (int) (Math.random() * sequence.frameIds.length);
				// Also offsets the time within the frame, so copies that start on the same frame
				// still differ.
				frameCycle -= (int) (Math.random() * sequence.frameCounts[frame]);
			}
		}
	}

	@Override
	public Model getModel() {
		if (sequence != null) {
			advanceFrame();
		}
		SceneObject definition = SceneObject.load(id);
		if (definition.transforms != null) {
			// The transform can yield null, which is checked below.
			definition = definition.transform(0);
		}
		if (definition == null) {
			return null;
		}
		int sizeX = definition.sizeX * 1087034395;
		int sizeY = definition.sizeY * -1102998809;
		// Odd orientations swap the footprint's two sides.
		if (orientation == 1 || orientation == 3) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		// Corners for a size-1 object at x = 10 are 10 and 11. For size 2 both are 11, the tile at
		// the middle. The four corner heights are averaged below.
		int xLow = x + (sizeX >> 1);
		int xHigh = x + (sizeX + 1 >> 1);
		int yLow = y + (sizeY >> 1);
		int yHigh = y + (sizeY + 1 >> 1);
		int[][] heights = RegionLoader.tileHeights[plane];
		int height = heights[xLow][yLow] + heights[xHigh][yLow] + heights[xLow][yHigh] + heights[xHigh][yHigh] >> 2;
		// A tile is 128 units. For x = 10 and size 2 the centre is 1280 + 128 = 1408.
		int centerX = (x << 7) + (sizeX << 6);
		int centerY = (y << 7) + (sizeY << 6);
		Renderable renderable = definition.getModel(type, orientation, heights, centerX, height, centerY, (byte) 4);
		Model model = renderable == null ? null : renderable.getModel();
		if (model == null || sequence == null) {
			return model;
		}
		return sequence.animate(model, frame, 0);
	}

	/**
	 * Moves on by as many frames as the cycles since the last draw cover, looping at the end.
	 */
	private void advanceFrame() {
		int elapsed = client.cycle * 1238765663 - frameCycle;
		// Caps the catch-up at 100 cycles, so a long gap does not loop through many frames.
		if (elapsed > 100 && sequence.frameIds.length > 0) {
			elapsed = 100;
		}
		// The emptiness check keeps a sequence with no frames from indexing frameCounts[0].
		while (sequence.frameCounts.length > 0 && elapsed > sequence.frameCounts[frame]) {
			// Subtracting at least 1 lets the loop end when a frame lasts 0 cycles.
			elapsed -= Math.max(1, sequence.frameCounts[frame]);
			frame++;
			if (frame >= sequence.frameIds.length) {
				frame = 0;
			}
		}
		// Keeps the leftover cycles, so time partway into a frame carries over.
		frameCycle = client.cycle * 1238765663 - elapsed;
	}
}
