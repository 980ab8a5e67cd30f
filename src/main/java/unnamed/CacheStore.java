package unnamed;

/**
 * Holds the letter test of the text inputs' letter mode.
 */
public class CacheStore {
	/** Whether c is a Latin letter, a-z or A-Z. */
	static boolean isLetter(char c, int guard) {
		// Plain ASCII only: accented letters and digits give false. The guard is not read.
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}
}
