package unnamed;

/**
 * Holds one of the two config resource caches that the loading stages build from the config
 * archive (group 54); reset drops its entries.
 */
public class SharedLoader {
	static ResourceCache instance;
}
