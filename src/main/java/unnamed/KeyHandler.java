package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

/**
 * The keyboard listener on the canvas (client.keyHandler). The AWT thread records key presses,
 * releases and typed characters in the game's key codes (ConfigFlags.keyCodes); once a cycle
 * poll() turns them into this cycle's events, pressed and released keys and held keys, and fills
 * client.typedKeyCodes, typedKeyChars and typedKeyCount.
 *
 * An event is a pressed key (its code, and its character when it types one) or a typed
 * character that no press gave (code -1). The login pages read the events with next(), which
 * sets keyCode (stored multiplied: read with 442301753) and keyChar.
 */
public class KeyHandler implements KeyListener, FocusListener
{
	static final int CODES = 128;
	static final int EVENTS = 128;

	/** The current event, after next(): its code read with 442301753, and its character. */
	int keyCode;
	char keyChar;

	// Recorded on the AWT thread, under the handler's lock.
	final boolean[] awtHeld = new boolean[CODES];
	final int[] awtEventCodes = new int[EVENTS];
	final char[] awtEventChars = new char[EVENTS];
	int awtEventCount;
	final int[] awtPressed = new int[EVENTS];
	int awtPressedCount;
	final int[] awtReleased = new int[EVENTS];
	int awtReleasedCount;
	/** The character the last press typed, so that its keyTyped is not counted twice. */
	char pressChar;

	// This cycle's state, read on the game thread.
	final boolean[] held = new boolean[CODES];
	final boolean[] pressedNow = new boolean[CODES];
	final int[] eventCodes = new int[EVENTS];
	final char[] eventChars = new char[EVENTS];
	int eventCount;
	int eventIndex;
	int[] pressedKeys = new int[0];
	int[] releasedKeys = new int[0];

	/**
	 * Moves what the listener recorded since the last call into this cycle's state; call once a
	 * cycle, before the game handles input. Any event resets ClientConfig.idleCycleState.
	 */
	void poll()
	{
		synchronized (this)
		{
			// Copied under the lock so the AWT thread cannot add to the arrays halfway; the rest
			// runs outside it.
			System.arraycopy(awtHeld, 0, held, 0, CODES);
			System.arraycopy(awtEventCodes, 0, eventCodes, 0, awtEventCount);
			System.arraycopy(awtEventChars, 0, eventChars, 0, awtEventCount);
			eventCount = awtEventCount;
			pressedKeys = new int[awtPressedCount];
			System.arraycopy(awtPressed, 0, pressedKeys, 0, awtPressedCount);
			releasedKeys = new int[awtReleasedCount];
			System.arraycopy(awtReleased, 0, releasedKeys, 0, awtReleasedCount);
			awtEventCount = 0;
			awtPressedCount = 0;
			awtReleasedCount = 0;
		}

		eventIndex = 0;
		// Only this cycle's presses count; last cycle's are cleared.
		Arrays.fill(pressedNow, false);
		for (int key : pressedKeys)
		{
			// Codes here were held-array indices in keyPressed, so they are below CODES.
			pressedNow[key] = true;
		}

		// Events beyond the length of client's arrays are left out of typedKeyCodes but still
		// reach next().
		int count = Math.min(eventCount, client.typedKeyCodes.length);
		for (int index = 0; index < count; ++index)
		{
			client.typedKeyCodes[index] = eventCodes[index];
			client.typedKeyChars[index] = eventChars[index];
		}
		// Stored multiplied like the other counts.
		client.typedKeyCount = count * 535192937;
		if (eventCount > 0)
		{
			ClientConfig.idleCycleState = 0;
		}
	}

	/**
	 * Moves to this cycle's next key event and returns true, or returns false when none is left.
	 * Each event is handed out once a cycle. The guard is not read.
	 */
	boolean next(int guard)
	{
		if (eventIndex >= eventCount)
		{
			return false;
		}
		// Stored multiplied; read with 442301753 it gives the code back.
		keyCode = eventCodes[eventIndex] * -980623095;
		keyChar = eventChars[eventIndex];
		++eventIndex;
		return true;
	}

	/** Whether the key with the game's code is held down. The guard is not read. */
	boolean isKeyHeld(int code, int guard)
	{
		return code >= 0 && code < CODES && held[code];
	}

	/** Whether the key was pressed since the last cycle. */
	boolean isPressed(int code)
	{
		return code >= 0 && code < CODES && pressedNow[code];
	}

	/** Whether the key with the game's code was released since the last cycle. */
	boolean isReleased(int code)
	{
		for (int key : releasedKeys)
		{
			if (key == code)
			{
				return true;
			}
		}
		return false;
	}

	/** The keys pressed since the last cycle, in order. The guard is not read. */
	int[] getPressedKeys(int guard)
	{
		return pressedKeys;
	}

	/** The keys released since the last cycle, in order. The guard is not read. */
	int[] getReleasedKeys(byte guard)
	{
		return releasedKeys;
	}

	static int codeOf(KeyEvent event)
	{
		int awtCode = event.getKeyCode();
		// AWT codes outside the table map to -1, which the listeners treat as no game key.
		return awtCode >= 0 && awtCode < ConfigFlags.keyCodes.length ? ConfigFlags.keyCodes[awtCode] : -1;
	}

	/** A character that text fields may take: not a control character. */
	static boolean isTyped(char character)
	{
		// Leaves out the undefined char, control characters below space, and 127 (DEL).
		return character != KeyEvent.CHAR_UNDEFINED && character >= ' ' && character != 127;
	}

	void addEvent(int code, char character)
	{
		// At most EVENTS events a cycle; later ones are dropped until poll empties the arrays.
		if (awtEventCount < EVENTS)
		{
			awtEventCodes[awtEventCount] = code;
			awtEventChars[awtEventCount] = character;
			++awtEventCount;
		}
	}

	@Override
	public final synchronized void keyPressed(KeyEvent event)
	{
		int code = codeOf(event);
		char character = event.getKeyChar();
		// Remembered so the keyTyped that follows this press is not added a second time.
		pressChar = isTyped(character) ? character : 0;
		if (code >= 0)
		{
			// A key already held (auto-repeat) is not pressed again, but each repeat still adds an
			// event.
			if (!awtHeld[code] && awtPressedCount < EVENTS)
			{
				awtPressed[awtPressedCount++] = code;
			}
			awtHeld[code] = true;
			addEvent(code, pressChar);
		}
		else
		{
			// A press with no game code adds no event, so its typed char must come through
			// keyTyped.
			pressChar = 0;
		}
		// Consumed so the applet and its container do not act on the key as well.
		event.consume();
	}

	@Override
	public final synchronized void keyReleased(KeyEvent event)
	{
		int code = codeOf(event);
		if (code >= 0)
		{
			if (awtHeld[code] && awtReleasedCount < EVENTS)
			{
				awtReleased[awtReleasedCount++] = code;
			}
			awtHeld[code] = false;
		}
		event.consume();
	}

	@Override
	public final synchronized void keyTyped(KeyEvent event)
	{
		char character = event.getKeyChar();
		// The char this press already added is skipped once; a repeat of it is added again.
		if (character == pressChar && character != 0)
		{
			pressChar = 0;
		}
		else if (isTyped(character))
		{
			addEvent(-1, character);
		}
		event.consume();
	}

	@Override
	public final void focusGained(FocusEvent event)
	{
	}

	/** Keys let go while the canvas has no focus send no release, so losing focus releases them. */
	@Override
	public final synchronized void focusLost(FocusEvent event)
	{
		// Only keys still held get a release, so none is released twice.
		for (int code = 0; code < CODES; ++code)
		{
			if (awtHeld[code])
			{
				awtHeld[code] = false;
				if (awtReleasedCount < EVENTS)
				{
					awtReleased[awtReleasedCount++] = code;
				}
			}
		}
	}
}
