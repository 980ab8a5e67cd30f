package unnamed;

/**
 * Holds the world map, built once by the loading stages after the fonts and map sprites are in.
 */
public class SyncSet {
	/**
	 * Null until the loading stages build the map, which they do once.
	 */
	static ArchiveSpriteLoader worldMap;
}
