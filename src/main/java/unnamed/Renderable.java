package unnamed;

import net.runelite.rs.api.RSRenderable;

/**
 * Anything the scene can draw: a lit model, or something that builds one for the current cycle
 * (an animated object, an actor).
 */
public abstract class Renderable extends DualHashNode implements RSRenderable {

	/**
	 * The model to draw this cycle, or null when there is nothing to draw.
	 */
	@Override
	public abstract Model getModel();

	/**
	 * Draws the current model turned by orientation (0..2047) at (x, y, z) relative to the camera,
	 * seen through the camera's pitch and yaw (sines and cosines scaled by 65536).
	 */
	void draw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		// Fetched once so the null test and the draw use the same model.
		Model model = getModel();
		if (model != null) {
			model.draw(orientation, pitchSin, pitchCos, yawSin, yawCos, x, y, z, tag);
		}
	}
}
