package unnamed;

/**
 * The groups of the world map archive. Each map is one file, named after the map, in each group:
 * its area header, its detail data (regions, chunks and elements) and an optional overview
 * sprite. Loading waits for them in this order: INITIAL, then OPTIONAL if present, then FINAL.
 */
public class MapArchiveGroup {
	/** The area header: names, origin, colour, zoom and sections. */
	static final MapArchiveGroup INITIAL = new MapArchiveGroup("area");
	/** The overview sprite, which a map may lack. */
	static final MapArchiveGroup OPTIONAL = new MapArchiveGroup("sprite");
	/** The detail data read after the header. */
	static final MapArchiveGroup FINAL = new MapArchiveGroup("details");

	/**
	 * The name that the map's file is looked up under in this group.
	 */
	final String groupName;

	MapArchiveGroup(String groupName) {
		this.groupName = groupName;
	}
}
