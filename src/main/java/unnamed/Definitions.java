package unnamed;

/**
 * Loads the definitions of group 40 of the config archive, cached by id.
 */
public class Definitions {
	static Archive archive;
	static LruCache cache = new LruCache(64);

	/** The definition with this id, or null when the cache has none. The guard is not read. */
	static Definition get(int id, int guard) {
		// Only decoded definitions are cached, so a missing file is fetched again on every call.
		Definition definition = (Definition) cache.get((long) id);
		if (definition != null) {
			return definition;
		}
		// An unset archive behaves like a missing file.
		byte[] data = archive == null ? null : archive.getFile(40, id, 0);
		if (data == null) {
			return null;
		}
		definition = new Definition();
		definition.decode(new Buffer(data));
		cache.put(definition, (long) id);
		return definition;
	}
}
