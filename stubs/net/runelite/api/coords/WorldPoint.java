// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.coords;

import net.runelite.rs.api.RSClient;

// A tile in the world: the scene tile plus the base of the loaded scene.
public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public static WorldPoint fromScene(RSClient client, int x, int y, int plane) {
		return new WorldPoint(client.getBaseX() + x, client.getBaseY() + y, plane);
	}

	public static WorldPoint fromLocal(RSClient client, int x, int y, int plane) {
		return fromScene(client, x >> 7, y >> 7, plane);
	}

	public static WorldPoint fromLocal(RSClient client, LocalPoint local) {
		return fromLocal(client, local.getX(), local.getY(), client.getPlane());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}
}
