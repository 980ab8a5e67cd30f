package unnamed;

/**
 * Puts client texts into the chat box as game messages (type 0, no sender). Also holds the font
 * loader that the start-up creates.
 */
public class ChatSender {
	static FontLoader fontLoader;

	ChatSender() {
	}

	/**
	 * The byte is not read. The empty sender and type 0 mark a game message.
	 */
	static void send(String text, byte dummy) {
		MessageStore.addMessage(0, "", text, null);
	}
}
