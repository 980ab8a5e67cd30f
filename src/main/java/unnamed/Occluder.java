package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the value of the settings
 * cookie that was last written (see Quaternion.setCookie).
 */
public class Occluder {

	/**
	 * Null until first set.
	 */
	static String cookie;

	Occluder() {
	}
}
