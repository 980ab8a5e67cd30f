package unnamed;

/**
 * The world map's star sprites (group "sl_stars"), loaded on first draw of the map list.
 */
public class SpriteStore {
	/**
	 * Null until the world map list is first drawn.
	 */
	static DirectBufferHolder[] stars;

	SpriteStore() {
	}
}
