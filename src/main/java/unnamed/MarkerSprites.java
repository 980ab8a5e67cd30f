package unnamed;

/**
 * The minimap marker sprites: entry 0 marks the walk destination and entry 1 is the hint arrow
 * at the minimap's edge. Loaded with the other sprite sets; logout drops them.
 */
public class MarkerSprites {
	/**
	 * Null before loading and after logout, so every reader must check it before indexing.
	 */
	static Sprite[] sprites;

	MarkerSprites() {
	}
}
