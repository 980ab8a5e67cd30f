package unnamed;

/**
 * The mouse position as the widget drag and world list code read it (read with -88003869 and
 * 1549057161); MouseHandler.poll copies it each cycle.
 */
public class MouseState
{
	/**
	 * These are copies of MouseHandler.x and y, stored multiplied the same way.
	 */
	static int mouseX;
	static int mouseY;
}
