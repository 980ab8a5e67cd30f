package unnamed;

/**
 * Holds the archive of music instrument patches (archive 15).
 */
public class MusicPatchHolder {

	/**
	 * Null until it is assigned.
	 */
	public static Archive musicPatches;
}
