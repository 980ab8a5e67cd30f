/*
 * Holds a task's flags, volatile state and lock, a result, a priority and a link.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class TaskNode implements RSTask {
	TaskNode() {}

	int flags;

	public volatile int state = 0;

	Object result;

	TaskNode nextNode;

	public volatile Object lock;

	public int priority;

	public static final int STATE_READY = 1;
	public static final int STATE_DONE = 2;
}
