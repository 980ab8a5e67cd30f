package unnamed;

/**
 * Reads a Vorbis packet bit by bit, least significant bit of each byte first, as the Vorbis
 * headers and audio packets are packed.
 */
public class BitReader {

	byte[] data;
	int byteOffset;
	int bitOffset;

	BitReader() {
	}

	/**
	 * The username field's paste, called with each key event's character while that field has
	 * the focus: Ctrl+V (the character 22, or, as KeyHandler hands out no control characters, the
	 * V key (67) while Ctrl (82) or Meta (87) is held, the password field's paste rule) appends
	 * the clipboard's text to GameState.username, keeping only the characters that validCharacters
	 * allows and stopping at the field's 320 characters. Any other key does nothing here; a
	 * clipboard without text is ignored. (Kept in this class as one of its unrelated statics.) The
	 * guard is not read.
	 */
	static void pasteIntoUsername(char typed, int guard) {
		KeyHandler keys = client.keyHandler;
		// Ctrl or Meta with V counts as paste because KeyHandler hands out no control characters.
		// With no handler, only the character 22 pastes.
		boolean pasteKey = keys != null && keys.keyCode * 442301753 == 67 && (keys.isKeyHeld(82, 0) || keys.isKeyHeld(87, 0));
		if (typed != 22 && !pasteKey) {
			return;
		}
		String pasted;
		try {
			pasted = (String) java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
		} catch (Exception e) {
			return;
		}
		StringBuilder name = new StringBuilder(GameState.username);
		// Stops once the field holds 320 characters, so a name already that long takes nothing.
		for (int index = 0; index < pasted.length() && name.length() < 320; ++index) {
			char c = pasted.charAt(index);
			if (GameState.validCharacters.indexOf(c) != -1) {
				name.append(c);
			}
		}
		// The change callback runs only when at least one character was appended.
		if (name.length() != GameState.username.length()) {
			GameState.username = name.toString();
			client.onUsernameChanged(-1);
		}
	}

	/**
	 * Starts reading data at the given byte offset.
	 */
	void setData(byte[] data, int offset, int guard) {
		this.data = data;
		this.byteOffset = offset;
		this.bitOffset = 0;
	}

	int readBit(byte guard) {
		// No & 255 is needed here: only bit 0 is kept, and bitOffset stays below 8.
		int bit = this.data[this.byteOffset] >> this.bitOffset & 1;
		if (++this.bitOffset > 7) {
			this.bitOffset = 0;
			++this.byteOffset;
		}
		return bit;
	}

	/**
	 * Reads count bits (0 to 32) into an int, the first bit read being the lowest.
	 */
	int readBits(int count, int guard) {
		int value = 0;
		int shift = 0;

		while (count > 0) {
			int available = 8 - this.bitOffset;
			int take = count < available ? count : available;
			// Takes at most the rest of this byte; & 255 keeps a negative byte's sign bits out.
			// For example, bitOffset 5 and count 6 take three bits here at shift 0 and three from
			// the next byte at shift 3.
			int bits = (this.data[this.byteOffset] & 255) >> this.bitOffset & (1 << take) - 1;
			value |= bits << shift;
			shift += take;
			count -= take;
			this.bitOffset += take;
			if (this.bitOffset > 7) {
				this.bitOffset = 0;
				++this.byteOffset;
			}
		}

		return value;
	}
}
