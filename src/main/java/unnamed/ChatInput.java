package unnamed;

/**
 * The public chat input of the chat box. While no text input has the focus, the keys typed in
 * game go into the pending chat text, kept in string varc TEXT (the chat box's input line shows
 * it); Enter sends it as public chat (the packet of script op 5008, which the server echoes back
 * in the player update) and empties it, Backspace takes off the last character.
 */
final class ChatInput {
	/** The string varc holding the pending chat text. */
	static final int TEXT = 10;
	/** Game key codes (ConfigFlags.keyCodes) of Enter and Backspace. */
	static final int ENTER = 84;
	static final int BACKSPACE = 85;
	/** The longest text the chat packet carries. */
	static final int MAX_LENGTH = 80;

	private ChatInput() {
	}

	/** Takes one typed key: its game key code (or -1) and the character it typed (or 0). */
	static void type(int code, char ch) {
		String text = PendingSpawn.cache.getStringVarc(TEXT);
		if (code == ENTER) {
			// Empty text sends nothing, but Enter still clears the text and stores it.
			if (text.length() > 0) {
				client.packetWriter.send(RequestIdentity.buildRequest(0, text, null, -1, 946533133), 0);
			}
			text = "";
		} else if (code == BACKSPACE) {
			text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
		} else if (ch >= ' ' && ch != '\u007f' && text.length() < MAX_LENGTH) {
			text = text + ch;
		} else {
			// Other keys leave the varc untouched.
			return;
		}
		PendingSpawn.cache.setStringVarc(TEXT, text, (byte) 0);
	}
}
