package unnamed;

/**
 * The login screen's username as it is shown: with the "hide username" setting on, one '*' per
 * character stands in for it.
 */
public class LoginInput {

	LoginInput() {
	}

	/** The username to draw (GameState.username, masked when hidden). The guard is not read. */
	static String getUsername(int guard) {
		String username = GameState.username;
		if (!SettingsCodec.cache.isUsernameHidden(2023726507)) {
			return username;
		}
		// The mask has one '*' per char, so an empty username stays empty.
		char[] masked = new char[username.length()];
		java.util.Arrays.fill(masked, '*');
		return new String(masked);
	}
}
