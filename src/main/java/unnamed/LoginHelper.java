/*
 * Static helpers for the login screen: bit-field readers that pull small fields out of a packed
 * int, and refreshLogin, which picks the login screen index from stored settings and client
 * options and then restores or clears the username. The constructor throws, so only the static
 * members can be used.
 */
package unnamed;

public class LoginHelper {

	static Archive frameArchive;
	static final int DEFAULT_INDEX = 0;
	static final int DEFAULT_OFFSET = 0;
	static final int MAX_RETRIES = 42;

	/**
	 * Reads the 6-bit field at bits 11 to 16, range 0 to 63; for example 129024 (63 shifted left
	 * by 11) gives 63. getOpcode and getCount read the same bits.
	 */
	public static int getPrefix(int value) {
		return value >> 11 & 63;
	}

	public static int getOpcode(int value) {
		return value >> 11 & 63;
	}

	public static int getCount(int value) {
		return value >> 11 & 63;
	}

	public static boolean isFlagSet21(int value) {
		return 0 != (value >> 21 & 1);
	}

	/**
	 * Reads the 3-bit field at bits 17 to 19, range 0 to 7; getLevel is identical.
	 */
	public static int getMode(int value) {
		return value >> 17 & 7;
	}

	public static int getLevel(int value) {
		return value >> 17 & 7;
	}

	LoginHelper() throws Throwable {
		throw new Error();
	}

	public static boolean isFlagSet20(int value) {
		return 0 != (value >> 20 & 1);
	}

	public static boolean isLinked(int value) {
		return 0 != (value >> 21 & 1);
	}

	/**
	 * codec must be below 12. Otherwise the first check throws IllegalStateException, or, in the
	 * credentials branch, the method returns after the login index has already been set.
	 */
	static void refreshLogin(boolean userCredentialsChanged, byte codec) {
		try {
			int value = 0;
			int sessionValue;
			// The index is 12 when the cached stored value falls below the scaled client minimum.
			// Otherwise it is 10 if any of the three login option checks passes, and stays 0 if
			// none does.
			if (SettingsCodec.cache.getStoredValue(2135600194) >= 1615345771 * client.minimumValue) {
				if (codec >= 12) {
					throw new IllegalStateException();
				}
				sessionValue = 1;
			} else {
				sessionValue = 0;
			}
			int sessionReady = sessionValue;
			if (sessionReady == 0) {
				if (codec >= 12) {
					throw new IllegalStateException();
				}
				value = 12;
			} else if (!ClientHolder.client.hasPrimaryLoginOption((byte) -12)) {
				if (codec >= 12) {
					throw new IllegalStateException();
				}
				if (!ClientHolder.client.hasSecondaryLoginOption(-1103586817)) {
					if (codec >= 12) {
						throw new IllegalStateException();
					}
					if (ClientHolder.client.hasTertiaryLoginOption((byte) 7)) {
						value = 10;
					}
				} else {
					value = 10;
				}
			} else {
				value = 10;
			}
			ClientScriptState.setLoginIndex(value, -2079868844);
			// A credentials change clears username, password and one-time code, resets the
			// sequence to 0 and signals the username change, so the saved-username step below can
			// refill the name.
			if (userCredentialsChanged) {
				if (codec >= 12) {
					return;
				}
				GameState.username = "";
				client.onUsernameChanged(-1);
				GameState.password = "";
				ExpiringCache.sequence = 0;
				GameState.otp = "";
			}

			// A non-empty username is kept and only the focus is reset. Otherwise the saved
			// username, if there is one, is loaded, and usernameRemembered records whether one was
			// found.
			if (GameState.username != null) {
				if (codec >= 12) {
					throw new IllegalStateException();
				}
				if (GameState.username.length() > 0) {
					TextLayout.resetLoginFocus(1112737604);
					return;
				}
			}
			if (SettingsCodec.cache.getSavedUsername(-141801163) != null) {
				if (codec >= 12) {
					throw new IllegalStateException();
				}
				GameState.username = SettingsCodec.cache.getSavedUsername(601256588);
				client.onUsernameChanged(-1);
				client.usernameRemembered = true;
			} else {
				client.usernameRemembered = false;
			}
			TextLayout.resetLoginFocus(1112737604);
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mk.aa(" + ')');
		}
	}

}
