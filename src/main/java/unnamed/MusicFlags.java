package unnamed;

/**
 * Holds archive 17, which the loader waits for before it decodes the graphics defaults from it.
 */
public class MusicFlags {

	/**
	 * Null until it is assigned.
	 */
	public static Archive defaultsArchive;
}
