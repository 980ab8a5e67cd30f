package unnamed;

/**
 * A listener that a TextEditor tells of its changes (text or selection). The four calls are one
 * notification under four names; each implementation queues its widget's event for it.
 *
 * Also holds the maps archive (index 5).
 */
public abstract class FlagLookup {
	/** The maps archive, index 5: terrain ("m" + x + "_" + y) and locations ("l" + x + "_" + y). */
	static Archive mapsArchive;

	public abstract void setVolume(byte check);

	public abstract void play();

	public abstract void stop();

	public abstract void pause();
}
