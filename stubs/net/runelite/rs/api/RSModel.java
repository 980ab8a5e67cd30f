// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.awt.Shape;

public interface RSModel {
	/**
	 * Throws here, while the host's model projects its vertices and returns their convex hull.
	 */
	default Shape getConvexHull(int localX, int localY, int orientation, int tileHeight) {
		throw new UnsupportedOperationException();
	}
}
