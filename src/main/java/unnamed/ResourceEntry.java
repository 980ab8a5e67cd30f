package unnamed;

/**
 * An entry of an ArchiveSource: its root, an entry by id or its index. No file reads anything
 * from an entry, so it declares nothing.
 */
public interface ResourceEntry {
}
