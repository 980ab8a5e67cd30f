// Stand-in for the host's API: only what the client's files use.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSModel;

// The host's screen projection is not part of this stand-in: the projecting methods answer null,
// as the host does for points off the screen.
public final class Perspective {
	private Perspective() {
	}

	// The ground height under a local point, interpolated between the four tile corners.
	public static int getTileHeight(RSClient client, LocalPoint point, int plane) {
		int sceneX = point.getSceneX();
		int sceneY = point.getSceneY();
		// Always reads this plane's heights, unlike the host, which uses the plane above where the
		// tile has the bridge flag.
		int[][] heights = client.getTileHeights()[plane];
		if (sceneX < 0 || sceneY < 0 || sceneX + 1 >= heights.length || sceneY + 1 >= heights[sceneX].length) {
			return 0;
		}
		int fineX = point.getX() & 127;
		int fineY = point.getY() & 127;
		int south = (fineX * heights[sceneX + 1][sceneY] + (128 - fineX) * heights[sceneX][sceneY]) >> 7;
		int north = (fineX * heights[sceneX + 1][sceneY + 1] + (128 - fineX) * heights[sceneX][sceneY + 1]) >> 7;
		return ((128 - fineY) * south + fineY * north) >> 7;
	}

	public static Shape getClickbox(RSClient client, RSModel model, int orientation, int x, int y, int z) {
		return null;
	}

	public static Point localToCanvas(RSClient client, LocalPoint point, int plane, int zOffset) {
		return null;
	}

	public static Polygon getCanvasTileAreaPoly(RSClient client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset) {
		return null;
	}

	public static Point getCanvasTextLocation(RSClient client, Graphics2D graphics, LocalPoint point, String text, int zOffset) {
		return null;
	}

	public static Point localToMinimap(RSClient client, LocalPoint point) {
		return null;
	}
}
