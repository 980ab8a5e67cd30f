package unnamed;

/**
 * Makes the form of a player name that lists compare and hash: spaces, underscores, hyphens and
 * no-break spaces around the name are dropped, those inside it become '_', letters are lowered
 * and any other character is left out. A name that is empty after trimming, or longer than the
 * login type allows (DelayFadeTask.getMaxNameLength: 12, or 20 for type 8), has no normalized form.
 */
public class NameNormalizer {
	NameNormalizer() {
	}

	static String normalize(CharSequence name, LoginState loginType, int dummy) {
		// A null name gives null.
		if (name == null) {
			return null;
		}
		int start = 0;
		int end = name.length();
		// The length limit applies to the trimmed name before other characters are dropped: "A!b"
		// counts 3 and gives "ab".
		while (start < end && isSeparator(name.charAt(start))) {
			++start;
		}
		while (end > start && isSeparator(name.charAt(end - 1))) {
			--end;
		}
		int length = end - start;
		if (length < 1 || length > DelayFadeTask.getMaxNameLength(loginType, 0)) {
			return null;
		}
		StringBuilder normalized = new StringBuilder(length);
		for (int index = start; index < end; ++index) {
			char c = name.charAt(index);
			if (isSeparator(c)) {
				normalized.append('_');
			} else if (Character.isLetterOrDigit(c)) {
				normalized.append(Character.toLowerCase(c));
			}
		}
		// A name made only of dropped characters has no normalized form.
		return normalized.length() == 0 ? null : normalized.toString();
	}

	static boolean isSeparator(char c) {
		return c == ' ' || c == '_' || c == '-' || c == '\u00a0';
	}
}
