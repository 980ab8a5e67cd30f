/*
 * Declares the queries an input source answers about a char or int key code: whether it is
 * pressed, held, released or accepted, plus pair and flag matches.
 */
package unnamed;

public abstract interface CharChecker {
	
	boolean matchPair(int a, int b);
	
	boolean matchCharWithFlag(char c, int flag);
	
	boolean isCodeHeld(int p1);
	
	boolean isFlagSet(boolean p1);
	
	boolean isCharHeld(char p1);

	boolean matchCodePair(int a, int b);

	boolean isCharPressed(final char c);

	boolean isCodeReleased(final int code);

	boolean isCodeAccepted(final int code);

	boolean matchFlagByte(final boolean flag, final byte mode);

	boolean isCharReleased(final char c);

	boolean isCodePressed(final int code);

	boolean isCharAccepted(final char c);
}
