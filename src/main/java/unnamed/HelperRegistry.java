package unnamed;

/**
 * Starts the client's background helpers, each on its own daemon thread (client.helperRegistry).
 */
public class HelperRegistry {

	/**
	 * Runs helper on a new daemon thread of the given priority (1 to 10, Thread.MIN_PRIORITY to
	 * Thread.MAX_PRIORITY). The helper runs until it returns; the registry keeps no hold on it. The
	 * guard is not read.
	 */
	void registerHelper(Runnable helper, int priority, int guard) {
		Thread thread = new Thread(helper);
		// A daemon thread does not keep the JVM running after the client's other threads end.
		thread.setDaemon(true);
		// Set before start; a priority outside 1 to 10 throws IllegalArgumentException and the
		// helper never runs.
		thread.setPriority(priority);
		thread.start();
	}
}
