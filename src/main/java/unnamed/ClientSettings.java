package unnamed;

/**
 * A job that a loader thread runs: SocketConnector carries one in the scheduler's queue, and
 * QueueDrainTask takes the connectors off in id order and runs their jobs.
 */
public interface ClientSettings {

	/**
	 * Does the job, on the thread that drains the queue. The guard is not read.
	 */
	void execute(byte guard);
}
