// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.coords;

// The rectangle of tiles between two corners, on the plane of the first.
public final class WorldArea {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(WorldPoint a, WorldPoint b) {
		this.x = Math.min(a.getX(), b.getX());
		this.y = Math.min(a.getY(), b.getY());
		this.width = Math.abs(a.getX() - b.getX()) + 1;
		this.height = Math.abs(a.getY() - b.getY()) + 1;
		this.plane = a.getPlane();
	}
}
