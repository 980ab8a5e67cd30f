package unnamed;

/**
 * The work grids of one route search over a window of the map centred on the start tile: the
 * step count and the direction a tile was first reached from, the ring-buffer queue of tiles still
 * to visit, and the tile where the search ended. A direction of 0 marks an unvisited tile.
 */
public class PathBuffers {

	/** Distance of a tile that no search has reached; any search result is below it. */
	static final int UNREACHED = 99999999;

	final int width;
	final int height;
	final int[][] distances;
	final int[][] directions;
	final int[] bufferX;
	final int[] bufferY;
	int currentX;
	int currentY;

	/**
	 * The queue length is the smallest power of two holding every tile of the window, so that
	 * indices wrap with the mask (length - 1).
	 */
	PathBuffers(int width, int height) {
		this.width = width;
		this.height = height;
		this.distances = new int[width][height];
		this.directions = new int[width][height];
		// Rounded up to a power of two: a 100 by 100 window (10000 tiles) gets 16384, and 128 by
		// 128 fits exactly.
		int length = Integer.highestOneBit(width * height);
		if (length < width * height) {
			length <<= 1;
		}
		this.bufferX = new int[length];
		this.bufferY = new int[length];
		// A new instance starts with every tile unvisited.
		this.reset(0);
	}

	/**
	 * Marks every tile of the window unvisited. Must run before a new search.
	 */
	void reset(int guard) {
		for (int x = 0; x < this.width; ++x) {
			for (int y = 0; y < this.height; ++y) {
				// UNREACHED is above any real count, so the first real distance always compares
				// lower.
				this.distances[x][y] = UNREACHED;
				this.directions[x][y] = 0;
			}
		}
	}

	/** The tile where the last search stopped: the one it arrived at, or the last one taken. */
	void setCurrent(int x, int y, int guard) {
		this.currentX = x;
		this.currentY = y;
	}

	int getCurrentX(int guard) {
		return this.currentX;
	}

	int getCurrentY(int guard) {
		return this.currentY;
	}

	int getGraphWidth(int guard) {
		return this.width;
	}

	int getGraphHeight(byte guard) {
		return this.height;
	}

	int[][] getDistances(byte guard) {
		return this.distances;
	}

	int[][] getDirections(int guard) {
		return this.directions;
	}

	int[] getBufferX(int guard) {
		return this.bufferX;
	}

	int[] getBufferY(byte guard) {
		return this.bufferY;
	}

	int getBufferMask(int guard) {
		// The length is a power of two, so & mask wraps an index: a length of 16384 gives 16383.
		return this.bufferX.length - 1;
	}

	// Copies under the names CollisionMap2 and PathFinder call.

	int getWidth(int guard) {
		return this.width;
	}

	int getHeight(byte guard) {
		return this.height;
	}

	int[] getXBuffer(int guard) {
		return this.bufferX;
	}

	int[] getYBuffer(byte guard) {
		return this.bufferY;
	}

	int getMask(int guard) {
		return this.bufferX.length - 1;
	}

	/**
	 * The destination and the current tile share the same fields.
	 */
	void setDest(int x, int y, int guard) {
		this.setCurrent(x, y, guard);
	}

	int getDestX(int guard) {
		return this.currentX;
	}

	int getDestY(int guard) {
		return this.currentY;
	}
}
