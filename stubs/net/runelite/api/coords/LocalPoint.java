// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.coords;

// A position in the loaded scene in fine units, 128 to a tile.
public final class LocalPoint {
	static final int SCENE_SIZE = 104;
	private final int x;
	private final int y;

	public LocalPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getSceneX() {
		return x >> 7;
	}

	public int getSceneY() {
		return y >> 7;
	}

	public boolean isInScene() {
		return x >= 0 && x < SCENE_SIZE << 7 && y >= 0 && y < SCENE_SIZE << 7;
	}
}
