package unnamed;

/**
 * A named entry of a message's behaviour list (AdContent.behaviours): the name is the JSON key
 * that the entry was read under; subclasses give its kind and value.
 */
public abstract class ListEntry {

	/** The key the entry was read under. */
	final String name;

	/**
	 * The owner is not kept; only the name is stored.
	 */
	ListEntry(AdContent owner, String name) {
		this.name = name;
	}

	/** The kind of value the entry holds. The guard is not read. */
	public abstract int getKind(short guard);

	public abstract String getLabel();

	/** The text the entry holds. The guard is not read. */
	public abstract String getDisplayName(int guard);

	public abstract int getCount();

	public abstract int getWeight();
}
