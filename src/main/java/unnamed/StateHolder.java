package unnamed;

/**
 * Holds archive 21, the last one the loader opens. The loader waits for it to be fully present
 * before it decodes the configs.
 */
public class StateHolder {
	/**
	 * Stays null until the loader opens archive 21.
	 */
	static Archive extraArchive;
}
