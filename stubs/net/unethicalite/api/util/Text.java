// Stand-in for the host's API: only what the client's files use.
package net.unethicalite.api.util;

public final class Text {
	private Text() {
	}

	// Drops <...> markup tags and turns non-breaking spaces into plain ones.
	public static String sanitize(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		boolean inTag = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				inTag = true;
			} else if (c == '>' && inTag) {
				inTag = false;
			} else if (!inTag) {
				out.append(c == '\u00a0' ? ' ' : c);
			}
		}
		return out.toString();
	}
}
