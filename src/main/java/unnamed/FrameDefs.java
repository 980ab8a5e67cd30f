package unnamed;

/**
 * Holds the game that the config resource caches (built while the configs load) serve.
 */
public class FrameDefs {
	/**
	 * This is made once when the class loads, and every cache reads this one final instance.
	 */
	static final Server resourceType = new Server();
}
