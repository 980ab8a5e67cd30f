package unnamed;

/**
 * Holds the sort columns of the world list. keys lists the four columns in the order they decide
 * the sort, the most recently chosen first; values holds each column's direction, 0 ascending and 1
 * descending. ErrorWrapper.setWorldSortColumn moves a chosen column to the front, and the world list title
 * marks the arrow of keys[0].
 */
public class Entry
{
	/**
	 * keys holds each column once. values is indexed by column number, not by its place in keys.
	 */
	static int[] keys = {0, 1, 2, 3};
	static int[] values = {0, 0, 0, 0};
	// The world list once it has been loaded (the array that TextUtils.entries also holds); null
	// until then, while the title screen's world button says that it is loading.
	static ArchiveProvider[] worldList;
}
