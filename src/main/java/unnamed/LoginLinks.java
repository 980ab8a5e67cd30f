package unnamed;

/**
 * The link text drawn below the login form this frame (DefaultCursor.defaultLinkText or
 * alternateLinkText); its width bounds the link's click area.
 */
public class LoginLinks
{
	/**
	 * This holds the default text until a frame picks one.
	 */
	static String linkText = DefaultCursor.defaultLinkText;
}
