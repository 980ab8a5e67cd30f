package unnamed;

/**
 * Mouse preferences.
 */
public class MouseOptions
{
	/** When set, the middle button (4) no longer acts as the left button (1) on widgets. */
	static boolean ignoreMiddleButton;
}
