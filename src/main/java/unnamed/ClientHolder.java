package unnamed;

import java.applet.Applet;

/**
 * Holds the running client instance and the applet it was started as.
 */
public class ClientHolder
{
	public static client client;

	public static Applet applet;
}
