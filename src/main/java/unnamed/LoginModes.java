package unnamed;

/**
 * The ways a login can be started, kept in client.loginMode: FORM, with the username, password and
 * authenticator code typed on the title screen's pages, or HOST_OPTION, with the login option that
 * the host hands the client (client.has*LoginOption), started from the welcome page (login index
 * 10). An instance (client.keyboardState) answers for the mode in use.
 */
public class LoginModes {

	/**
	 * These values are compared against client.loginMode.
	 */
	static final int FORM = 0;
	static final int HOST_OPTION = 1;

	/** The mode that the welcome page's button starts a login with. */
	static int defaultMode = HOST_OPTION;

	/**
	 * Whether the login under way was started with the host's login option. Its failures are then
	 * shown on the message page (login index 9), since there is no form to show them on. The guard
	 * is not read.
	 */
	boolean isDown(int guard) {
		// This checks the mode in use, not defaultMode.
		return client.loginMode == HOST_OPTION;
	}
}
