package unnamed;

import java.util.HashSet;

/**
 * The tiles that NPCs stand on, gathered anew by RegionType.refreshMinimapDots while a map that
 * shows them is open (minimapDots is null otherwise).
 */
public class Renderer {
	static Renderer minimapDots;

	/** World tiles packed as x << 14 | y. */
	final HashSet tiles = new HashSet();

	/** Forgets every tile. The guard is not read. */
	void clear(int guard) {
		this.tiles.clear();
	}

	/** Records the world tile (x, y); a tile is kept once however many stand on it. The guard is not read. */
	void add(int x, int y, int guard) {
		// Example: (3200, 3200) packs to 52432000; y must stay below 16384 or it spills into the x
		// bits.
		this.tiles.add(x << 14 | y);
	}
}
