package unnamed;

import java.util.HashMap;

/**
 * Key bindings of a text-input widget: a value per key code and per typed char. Bit 0 of a value
 * keeps the key from the editor; bit 1 lets the key event go on to the rest of the client. An
 * unbound key has value 0: it is edited and consumed.
 */
public class KeyBindings {

	static final int IGNORE = 1;
	static final int PASS_THROUGH = 2;

	final int[] keyCodeBindings = new int[256];
	final HashMap<Character, Integer> charBindings = new HashMap<Character, Integer>();

	KeyBindings() {
	}

	/** Binds a key code; codes outside 0 to 255 are ignored. */
	void bind(int keyCode, int value, byte guard) {
		if (keyCode >= 0 && keyCode < this.keyCodeBindings.length) {
			this.keyCodeBindings[keyCode] = value;
		}
	}

	void bindChar(char ch, int value, int guard) {
		if (value == 0) {
			this.charBindings.remove(Character.valueOf(ch));
		} else {
			this.charBindings.put(Character.valueOf(ch), Integer.valueOf(value));
		}
	}

	int getKeyCodeBinding(int keyCode, byte guard) {
		return keyCode >= 0 && keyCode < this.keyCodeBindings.length ? this.keyCodeBindings[keyCode] : 0;
	}

	int getBinding(int keyCode, byte guard) {
		return this.getKeyCodeBinding(keyCode, guard);
	}

	int getCharBinding(char ch, short guard) {
		Integer value = this.charBindings.get(Character.valueOf(ch));
		return value == null ? 0 : value.intValue();
	}

	/** Whether the key code goes to the editor. */
	boolean ag(int keyCode, int guard) {
		return (this.getKeyCodeBinding(keyCode, (byte) 0) & IGNORE) == 0;
	}

	/** Whether the key code event is consumed by the widget. */
	boolean as(int keyCode, int guard) {
		return (this.getKeyCodeBinding(keyCode, (byte) 0) & PASS_THROUGH) == 0;
	}

	/** Whether the char goes to the editor. */
	boolean az(char ch, int guard) {
		return (this.getCharBinding(ch, (short) 0) & IGNORE) == 0;
	}

	/** Whether the typed char is consumed by the widget. */
	boolean aj(char ch, int guard) {
		return (this.getCharBinding(ch, (short) 0) & PASS_THROUGH) == 0;
	}

	/** Alignment named in ad data: "left"/"top" 0, "centre"/"center"/"middle" 1, "right"/"bottom" 2. */
	static int getAlignment(String name, byte guard) {
		if (name == null) {
			return 0;
		}
		switch (name.toLowerCase()) {
			case "centre":
			case "center":
			case "middle":
				return 1;
			case "right":
			case "bottom":
				return 2;
			default:
				return 0;
		}
	}
}
