package unnamed;

/**
 * A listener that a TextEditor tells of its changes (text or selection). The four calls are one
 * notification under four names; each implementation queues its widget's event for it.
 *
 * Also holds the maps archive (index 5) and the lookup of the world map's cached region sprites.
 */
public abstract class FlagLookup {
	/** The maps archive, index 5: terrain ("m" + x + "_" + y) and locations ("l" + x + "_" + y). */
	static Archive mapsArchive;

	public abstract void setVolume(byte check);

	public abstract void play();

	public abstract void stop();

	public abstract void pause();

	/**
	 * The world map region sprite that WorldMapRegion.loadMap cached for region (x, y) at the
	 * given scale, or null when it is not (or no longer) cached. The key is scale << 16 | x << 8 | y.
	 */
	static Sprite lookup(int x, int y, int scale, int guard) {
		return (Sprite) WorldMapRegion.spriteCache.get((long) (scale << 16 | x << 8 | y));
	}
}
