package unnamed;

/**
 * The clip and projection values that both triangle rasterizers share: the clip size and row
 * offsets set by Rasterizer3D.setClipRect, the projection centre inside the clip, the zoom and the
 * texture provider.
 */
public class RasterizerState {
	/** Clip width and height in pixels. */
	int width;
	int height;
	/** Start of each clip row in RenderState.pixels. */
	int[] rowOffsets = new int[1024];
	/** The zoom: view-space units are scaled by zoom / z when projected. */
	int zoom = 512;
	/** Projection centre inside the clip. */
	int centreX;
	int centreY;
	/** Distances from the centre to the clip edges: left (negative), right, top (negative), bottom. */
	int clipLeft;
	int clipRight;
	int clipTop;
	int clipMaxY;
	/** When false (item icons), drawing skips the depth buffer. */
	public boolean enabled = true;
	public WorldMapLayer textureProvider;

	/**
	 * Puts the projection centre in the middle of the clip.
	 */
	void reset() {
		centreX = width / 2;
		centreY = height / 2;
		// Both centre setters end here, so the edges always match the current centre and size.
		updateEdges();
	}

	/**
	 * Moves the projection centre to (x, y) of the surface, given the clip's left and top.
	 */
	void moveCentre(int x, int left, int y, int top) {
		centreX = x - left;
		centreY = y - top;
		updateEdges();
	}

	private void updateEdges() {
		// Example: width 512 with centre 256 gives clipLeft -256 and clipRight 256.
		clipLeft = -centreX;
		clipRight = width - centreX;
		clipTop = -centreY;
		clipMaxY = height - centreY;
	}

	/**
	 * Fills a width by height block at the clip's top-left corner with one colour.
	 */
	void fillRect(int colour, int width, int height) {
		int[] pixels = RenderState.pixels;
		// Nothing to draw until RenderState.use has set a target.
		if (pixels == null) {
			return;
		}
		// Cut to the clip size; the block starts at the clip's top-left, so only right and bottom
		// need cutting.
		int rows = Math.min(height, this.height);
		int columns = Math.min(width, this.width);
		for (int row = 0; row < rows; row++) {
			int offset = rowOffsets[row];
			for (int column = 0; column < columns; column++) {
				pixels[offset + column] = colour;
			}
		}
	}
}
