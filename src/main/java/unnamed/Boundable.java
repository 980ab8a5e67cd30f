package unnamed;

/**
 * One section of a world map area: a part of the game world (a box of tiles over a range of
 * planes) and the place on the map where it is drawn. A map area is the union of its sections.
 * The guard arguments are only compared; the values that pass are noted on each method.
 */
public interface Boundable {
	/**
	 * Reads the section's fields from its record in the area header.
	 */
	void decodeWithFlag(Buffer buffer, int check);

	/**
	 * Widens the area's bounds (in 64-tile regions) to take in where this section is drawn.
	 * check must not be 1774886672.
	 */
	void clampState(MapLabelState state, int check);

	/**
	 * Whether the world tile lies in this section. check must not be 32.
	 */
	boolean containsPosition(int plane, int x, int y, byte check);

	/**
	 * Whether the map position lies where this section is drawn. check must be below -539181237.
	 */
	boolean containsChunk(int x, int y, int check);

	/**
	 * The map position of a world tile in this section, as {x, y}; null when outside. check must
	 * be 1968685542.
	 */
	int[] toWorldCoords(int plane, int x, int y, int check);

	/**
	 * The world tile shown at a map position of this section; null when outside. check must be
	 * above 31.
	 */
	TileCoord tileAt(int x, int y, byte check);
}
