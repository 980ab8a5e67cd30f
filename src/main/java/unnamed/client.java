package unnamed;

import net.runelite.rs.api.RSClient;

/**
 * The client: the game shell's applet that the host loads, and the holder of the game's state
 * that the other files read through its static members.
 */
public final class client extends GameShell implements RSClient
{
	// ---- static state read by the files (members are added as each part comes in) ----

	// ---- the shell ----

	@Override
	public void init()
	{
		ClientHolder.client = this;
		ClientHolder.applet = this;
		startThread(765, 503);
	}

	@Override
	void setUp()
	{
	}

	@Override
	void doCycle()
	{
	}

	@Override
	void draw()
	{
		drawInitial(0, "Loading");
	}

	// ---- the host's client interface ----
}
