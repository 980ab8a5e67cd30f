package unnamed;

/**
 * Holds the access to this cycle's key events for the login screen.
 *
 * The files also use this class as the base of the route strategies (CurveRouteStrategy extends
 * it; RouteFinder and PathFinder take one); those members are not written here.
 */
public abstract class InputHandler
{
	/**
	 * The keyboard handler, positioned on this cycle's key events: KeyHandler.next walks them.
	 * The guard is not read.
	 */
	static KeyHandler getKeyEvents(byte guard)
	{
		// The shared handler itself; next() moves it on, so every caller sees the same position in
		// this cycle's events.
		return client.keyHandler;
	}

	// ---- as the base of the route strategies ----

	/** The destination's south-west tile, read as targetX * -1929046779 and targetY * 564458277. */
	int targetX;
	int targetY;
	/** The destination's size in tiles, read as targetWidth * 2019727173 and targetHeight * -1270533897. */
	int targetWidth;
	int targetHeight;

	/**
	 * Whether a mover of the given size standing on (x, y) has reached the destination.
	 */
	protected abstract boolean matchesRouteStep(int size, int x, int y, CollisionMap map);

	/**
	 * Same test as matchesRouteStep; certain check values throw.
	 */
	protected abstract boolean matchesRouteStepChecked(int size, int x, int y, CollisionMap map, int check);
}
