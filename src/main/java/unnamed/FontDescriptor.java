package unnamed;

/**
 * Names one of the client's fonts; name is the group name of its glyph sprites in the sprite
 * archive and of its metrics in the font archive. Descriptors are compared by identity as map
 * keys.
 *
 * The class also holds a few statics that the files reach through it: the font archive, the
 * world map's right-arrow sprite, an archive cleared on logout and an inventory lookup for
 * scripts.
 */
public class FontDescriptor {
	public static final FontDescriptor FONT_SMALL = new FontDescriptor("small");
	public static final FontDescriptor FONT_BOLD = new FontDescriptor("bold");
	public static final FontDescriptor FONT_FANCY = new FontDescriptor("fancy");
	public static final FontDescriptor FONT_REGULAR = new FontDescriptor("regular");
	public static final FontDescriptor FONT_LARGE = new FontDescriptor("large");
	public static final FontDescriptor FONT_HUGE = new FontDescriptor("huge");
	/**
	 * The archive that holds each font's metrics file.
	 */
	static Archive fontArchive;
	/**
	 * Cleared on logout with the other archives.
	 */
	static Archive glyphSink;
	static DirectBufferHolder rightArrowSprite;
	final String name;

	/**
	 * The name is kept as given; two descriptors with equal names stay distinct map keys.
	 */
	FontDescriptor(String name) {
		this.name = name;
	}

	/**
	 * Every descriptor, in the order the loading screen loads them. dummy is not used.
	 */
	static FontDescriptor[] getAllFonts(int dummy) {
		// A new array is made on each call, so a caller may change it without affecting the
		// others.
		return new FontDescriptor[] {FONT_SMALL, FONT_BOLD, FONT_FANCY, FONT_REGULAR, FONT_LARGE, FONT_HUGE};
	}

	/**
	 * Quantity in slot of inventory, or 0 when the inventory is unknown or the slot lies outside
	 * it. check is not used.
	 */
	static int inventoryQuantityAt(int inventory, int slot, int check) {
		// The cached entry is cast to CacheLookupTable, so anything else stored under an inventory
		// id throws here.
		CacheLookupTable entry = (CacheLookupTable) CacheLookupTable.cache.get(inventory);
		if (entry == null || slot < 0 || slot >= entry.quantities.length) {
			return 0;
		}
		return entry.quantities[slot];
	}
}
