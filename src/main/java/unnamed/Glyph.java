package unnamed;

/**
 * One character placed by a TextLayout. x and y are its position within the layout, stored
 * multiplied: read x * -318792887 and y * 2114762827, written as value * 1401702137 and
 * value * 254759267.
 */
public class Glyph {
	public char character;
	/**
	 * Stored multiplied; read with the multiplier in the class comment.
	 */
	public int x;
	public int y;

	public Glyph() {
	}
}
