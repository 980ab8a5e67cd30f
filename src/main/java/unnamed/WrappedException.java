package unnamed;

/**
 * The unchecked exception that ErrorWrapper.wrap builds around a failure. The message collects the
 * tag of each method that the failure passed through, separated by spaces; HealthBar.formatThrowable
 * prints it before the stack of the cause.
 */
public class WrappedException extends RuntimeException
{
	/**
	 * These are not passed to RuntimeException, so getMessage and getCause return null. Readers
	 * use these fields.
	 */
	String message;
	Throwable throwable;

	WrappedException(Throwable throwable, String message)
	{
		this.message = message;
		this.throwable = throwable;
	}
}
