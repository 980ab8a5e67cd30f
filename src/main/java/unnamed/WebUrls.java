package unnamed;

/**
 * Builds the addresses of the game's web pages that the login screen opens.
 */
public class WebUrls
{
	WebUrls()
	{
	}

	/**
	 * The base address of the site's subdomain page, ending in "/", over https when secure is set.
	 * The site's domain is the cookie domain that the host passes as applet parameter 13 (the
	 * applet's own host when it passes none). A bare address or single name (an IP, "localhost")
	 * has no subdomains and is used as it is. The guard is not read.
	 */
	static String getBaseUrl(String subdomain, boolean secure, byte guard)
	{
		String domain = ClientHolder.applet == null ? null : ClientHolder.applet.getParameter("13");
		if (domain == null || domain.isEmpty())
		{
			// Without the parameter, the host the applet was loaded from; without an applet or
			// code base, "localhost".
			domain = ClientHolder.applet == null || ClientHolder.applet.getCodeBase() == null ? "localhost"
				: ClientHolder.applet.getCodeBase().getHost();
		}
		if (domain.startsWith("."))
		{
			// A cookie domain with a leading dot loses it, so the subdomain is not followed by two
			// dots.
			domain = domain.substring(1);
		}
		String scheme = secure ? "https://" : "http://";
		// Digits and dots only, or no dot at all, cannot take a subdomain; a name like "localhost"
		// comes out as scheme, name and "/".
		if (domain.indexOf('.') < 0 || domain.matches("[0-9.]+"))
		{
			return scheme + domain + "/";
		}
		return scheme + subdomain + "." + domain + "/";
	}
}
