package unnamed;

/**
 * A music task that MidiManager runs from its command queue. process is called each cycle until
 * it returns true; then either its failure is reported or the task given to its constructor runs
 * next.
 */
public abstract class Task
{
	String name;
	Task nextTask;
	boolean failed;
	String failure;
	boolean result;

	/** The left half of the title screen background, null while no title screen is loaded. */
	static Sprite titleLeftSprite;

	Task(Task nextTask)
	{
		this.nextTask = nextTask;
	}

	/**
	 * Advances the task; true once it is done.
	 */
	public abstract boolean process(int time, int guard);

	/**
	 * execute, perform and tick are the same call: process with a guard of 0.
	 */
	public boolean execute(int time)
	{
		return process(time, 0);
	}

	public boolean perform(int time)
	{
		return process(time, 0);
	}

	public boolean tick(int time)
	{
		return process(time, 0);
	}

	boolean poll(int guard)
	{
		// result is never set in this class, so it stays false unless a subclass sets it.
		return result;
	}

	boolean hasFailed(byte guard)
	{
		return failed;
	}

	String getFailure(byte guard)
	{
		return failure;
	}

	void setFailure(String failure, int guard)
	{
		// failed is set apart from the message, so hasFailed is true even for a null message.
		this.failed = true;
		this.failure = failure;
	}

	Task getNextTask(short guard)
	{
		return nextTask;
	}
}
