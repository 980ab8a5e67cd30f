package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the switch of the window
 * mode that script opcode 5307 asks for.
 */
public class InputDispatch {

	InputDispatch() {
	}

	/** The canvas size of the fixed-size frame. */
	static final int FIXED_WIDTH = 765;
	static final int FIXED_HEIGHT = 503;

	/**
	 * Switches the game frame to mode 1 (fixed size) or 2 (resizable); ScriptMath.getMode reports
	 * it back. The fixed frame is FIXED_WIDTH by FIXED_HEIGHT; the resizable one fills the applet,
	 * but never gets smaller than the fixed one. The canvas and the frame drawn on it take the new
	 * size, and the mode is kept in the preferences (SettingsCodec.cache, read again at start).
	 * The guard is not read.
	 */
	static void setMode(int mode, int guard) {
		// Set first, so the loop's resize check sees the new mode even when no canvas exists yet.
		ScriptMath.windowMode = mode;
		client shell = ClientHolder.client;
		// Before the client and its canvas exist only the mode and the preference are stored.
		if (shell != null && shell.canvas != null) {
			int width = FIXED_WIDTH;
			int height = FIXED_HEIGHT;
			if (mode == 2) {
				// An applet of 1000 by 400 gives a canvas of 1000 by 503: each side is at least
				// the fixed size.
				width = Math.max(width, shell.getWidth());
				height = Math.max(height, shell.getHeight());
			}
			shell.resizeCanvas(width, height);
		}
		// The preference is written only when it differs from the stored one.
		if (SettingsCodec.cache != null && SettingsCodec.cache.getOption((byte) 0) != mode) {
			SettingsCodec.cache.setOption(mode, 0);
		}
	}
}
