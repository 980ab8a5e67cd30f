package unnamed;

/**
 * Options for the web addresses that UrlRequest builds.
 */
public class UrlOptions {
	/**
	 * Extra path value added to built addresses as a "/p=" segment; none when null.
	 */
	static String pathParameter;

	/** The applet parameter and the system property that point the built addresses elsewhere. */
	static final String BASE_PARAMETER = "webbase";
	static final String BASE_PROPERTY = "client.web";

	/**
	 * The scheme, host and domain that built addresses start with: the setting's value (e.g.
	 * "http://127.0.0.1:8080", a stand-in web server) when the host or the system sets one, else
	 * the address the code names (given).
	 */
	static String base(String given) {
		String base = null;
		try {
			// The applet parameter comes before the system property.
			base = ClientHolder.applet == null ? null : ClientHolder.applet.getParameter(BASE_PARAMETER);
		} catch (NullPointerException e) {
			// An applet that was never given a host (no stub) has no parameters.
		}
		if (base == null) {
			base = System.getProperty(BASE_PROPERTY);
		}
		// An empty value counts as unset, so given is used.
		return base == null || base.isEmpty() ? given : base;
	}
}
