package unnamed;

/**
 * The depth (z) of the midpoint of the mouse ray, set with the rest of the ray each frame.
 */
public class ViewportCenter {
	/** Read * 22035145. */
	static int centerZ;
}
