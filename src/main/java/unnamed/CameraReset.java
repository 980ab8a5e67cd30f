package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the right half of the
 * title screen background (Task.titleLeftSprite holds the left half), null while no title screen
 * is loaded.
 */
public class CameraReset {

	/**
	 * Stays null when the sprites archive has no title_right group, since loadTitleScreen stores
	 * what loadTitleSprite returns.
	 */
	static Sprite titleRightSprite;

	CameraReset() {
	}
}
