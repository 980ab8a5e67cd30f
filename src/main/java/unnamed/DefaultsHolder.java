package unnamed;

/**
 * Holds the graphics defaults, decoded once the archives are loaded.
 */
public class DefaultsHolder {
	/**
	 * This is null until the decode runs, so earlier readers get null.
	 */
	static GraphicsDefaults graphicsDefaults;
}
