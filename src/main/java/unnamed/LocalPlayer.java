package unnamed;

/**
 * Short texts put between the parts of menu entries, mouse-over text and message lines.
 */
public class LocalPlayer
{
	/** Between an item or spell and its target: "Use Knife -> Log". */
	static final String targetArrow = "->";
	/**
	 * The separator and the player name text are the same "->" as the target arrow.
	 */
	static final String separator = "->";
	static final String playerName = "->";

	/** The caret drawn after the text being typed. */
	static final String caret = "|";

	static final String closeColorTag = "</col>";

	/** The line break in widget texts; its length must be 4. */
	static final String lineBreak = "<br>";

	/** Parts of the map-loading message: ChatPrefixes.loadingPrefix, textA, textB, n%, textC. */
	static final String textA = "<br>";
	/**
	 * With n at 50, the tail reads "<br>(50%)".
	 */
	static final String textB = "(";
	static final String textC = ")";
}
