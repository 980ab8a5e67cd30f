package unnamed;

/**
 * Holds the minimap compass sprite, loaded with the other interface sprites while the client
 * starts.
 */
public class ValueDecoder {
	/**
	 * Null until the sprite is loaded.
	 */
	static Sprite sprite;
}
