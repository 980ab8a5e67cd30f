package unnamed;

/**
 * Holds the fifth sprite set the loading screen fetches (GraphicsDefaults.spriteSetGroup); logout
 * drops it.
 */
public class SpriteSetHolder {
	/**
	 * Null until the loading screen fetches the set, and again after logout.
	 */
	static Sprite[] sprites;

	SpriteSetHolder() {
	}
}
