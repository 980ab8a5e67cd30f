package unnamed;

/**
 * The queue that the listeners of input widgets (type 12) put their script events on: the
 * client's queue of script events, which runs them with the widgets' other events.
 */
final class ObjectType
{
	/**
	 * The single shared instance; getPendingQueue always returns it.
	 */
	static final ObjectType pending = new ObjectType();

	ObjectType()
	{
	}

	/** The queue of pending script events. The guard is not read. */
	static ObjectType getPendingQueue(int guard)
	{
		return pending;
	}

	/** Queues the event at the tail of client.scriptEvents. */
	void enqueue(ScriptEventImpl event)
	{
		// Appended at the tail, so events keep the order they were queued in.
		client.scriptEvents.addLast(event);
	}
}
