package unnamed;

/**
 * Options for the web addresses that UrlRequest builds.
 */
public class UrlOptions {
	/**
	 * Extra path value added to built addresses as a "/p=" segment; none when null.
	 */
	static String pathParameter;
}
