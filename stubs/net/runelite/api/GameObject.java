// Stand-in for the host's API: only what the client's files use.
package net.runelite.api;

public interface GameObject extends TileObject {
	Point getSceneMinLocation();
	Point getSceneMaxLocation();
}
