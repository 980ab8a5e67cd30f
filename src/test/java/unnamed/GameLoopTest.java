/*
 * Starts a client applet in a visible frame with an empty stub and a temporary cache directory. It
 * then polls until the loading state leaves STAGE_1 and checks that cycles ran and a status text
 * was set.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

public class GameLoopTest
{
	@Test
	public void theLoopRunsCyclesAndTheLoadingStagesStart() throws Exception
	{
		// Each run gets a fresh cache directory.
		System.setProperty("client.cache.dir", Files.createTempDirectory("cache").toString());
		client game = new client();
		game.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Frame frame = new Frame();
		frame.add(game);
		frame.setSize(765, 503);
		frame.setVisible(true);
		try
		{
			game.init();
			long end = System.currentTimeMillis() + 10000L;
			// Polls every 20 ms for at most 10 seconds.
			while (client.loadState == LoadStages.STAGE_1 && System.currentTimeMillis() < end)
			{
				Thread.sleep(20L);
			}

			assertTrue(client.cycle * 1238765663 > 0);
			assertTrue(client.loadState != LoadStages.STAGE_1);
			assertTrue(GameState.status.length() > 0);
		}
		finally
		{
			// Stops the client and closes the window even when an assertion fails.
			game.destroy();
			frame.dispose();
		}
	}
}
