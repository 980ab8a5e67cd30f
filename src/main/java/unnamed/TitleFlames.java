package unnamed;

/**
 * Holder of the title screen's flames, drawn on both sides of the title area from game state 10 on.
 */
public class TitleFlames {

	/**
	 * Null until the title screen creates the flames.
	 */
	static LoginScreenFire instance;

	TitleFlames() {
	}
}
