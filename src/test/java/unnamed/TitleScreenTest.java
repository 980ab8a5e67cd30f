/*
 * Drives the client's title screen from start to login against a local game server and world list
 * service, passing synthetic mouse and key events straight to the client's static listeners. After
 * each input it polls the client's shared static state until the expected change appears. The
 * first test mounts the client in a frame, waits for the title state, then checks the fire
 * animation, world list sorting, the account-creation link, the empty-password message and a login
 * that remembers the username. The second test has the asynchronous solver find a nonce and checks
 * it with both the client's checker and the server. The input helpers pause between events, so
 * their timing is part of how the tests work.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import server.GameServer;
import server.LoginService;
import server.WorldListService;

/** The title screen run from the client's start, with clicks and keys given to its listeners. */
public class TitleScreenTest
{
	@Test
	public void fireWorldListEmptyPasswordAndRememberedUsername() throws Exception
	{
		// Points the client's cache at a fresh temporary directory for this run.
		System.setProperty("client.cache.dir", Files.createTempDirectory("cache").toString());
		// Gives the client the login service's modulus in hex, so the login block the client
		// encrypts matches the key the server holds.
		System.setProperty("client.rsa", LoginService.MODULUS.toString(16));
		// Port 0 lets the system choose a free port; it is read back through server.port() below.
		GameServer server = new GameServer(GameServer.buildCache(), 0).start();
		WorldListService worlds = new WorldListService(0).start();
		GameState.worldPort = server.port() * -2115113373;
		java.util.List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Each call on this context is recorded as its first two arguments joined by a space, so
		// the test can see the address and target the client opens.
		AppletContext context = (AppletContext) java.lang.reflect.Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
				new Class<?>[] {AppletContext.class}, (proxy, method, args) ->
				{
					shown.add(args[0] + " " + args[1]);
					return null;
				});
		client game = new client();
		game.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// Only the host and worldlist parameters are given; every other parameter comes back
			// null.
			public String getParameter(String name) { return name.equals("host") ? "127.0.0.1" : name.equals("worldlist") ? worlds.url() : null; }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int width, int height) { }
		});
		Frame frame = new Frame();
		frame.add(game);
		frame.setSize(765, 503);
		frame.setVisible(true);
		try
		{
			game.init();
			// Loading can be slow, so this first wait allows up to two minutes.
			await(() -> GameState.active && client.gameState * 1417535651 == 10, 120000);

			// The flames move: the left fire's pixels differ between two frames.
			int[] before = fire();
			await(() -> !java.util.Arrays.equals(before, fire()), 5000);

			// The world button fetches the list from the HTTP stand-in; the players column's
			// right arrow sorts it by population, most first and offline worlds last.
			click(55, 480);
			await(() -> GameState.worldSelectOpen, 10000);
			assertEquals(5, TextUtils.entries.length);
			click(410, 10);
			// The sort has happened once the first entry's id is 305, the most populated world.
			await(() -> TextUtils.entries[0].id * 1537616355 == 305, 5000);
			int[] populations = new int[5];
			for (int i = 0; i < 5; ++i)
			{
				populations[i] = TextUtils.entries[i].slotValue * -1098841151;
			}
			assertArrayEquals(new int[] {870, 460, 120, 35, -1}, populations);
			click(730, 12);
			await(() -> !GameState.worldSelectOpen, 5000);

			// New user: the account-creation address goes to the applet's context.
			click(302, 291);
			await(() -> shown.contains("https://localhost/m=account-creation/g=oldscape/create_account_funnel.ws _top"), 5000);

			// Existing user, a name and no password: the client's own message.
			click(461, 291);
			await(() -> GameState.loginIndex * 2054440631 == 2, 5000);
			type("alice");
			await(() -> "alice".equals(GameState.username), 5000);
			click(302, 321);
			await(() -> ChatPrefixes.emptyPassword2.equals(GameState.messageLine2), 5000);

			// The password, "remember username" ticked, and the login: the name is in the
			// preferences file that the next start reads.
			press(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
			type("password");
			click(271, 284);
			await(() -> client.usernameRemembered, 5000);
			click(302, 321);
			await(() -> client.gameState * 1417535651 >= 25, 30000);
			assertEquals("alice", SplineMath.loadPreferences(-453805326).getRememberedUsername(0));
		}
		finally
		{
			// The teardown runs even when an assertion fails, so the frame, the client and both
			// services are released.
			game.destroy();
			frame.dispose();
			worlds.close();
			server.close();
		}
	}

	@Test
	public void theSolversNoncePassesTheCheckerAndTheServer() throws Exception
	{
		Buffer challenge = new Buffer(new byte[64]);
		challenge.writeInt(0x1234abcd, 0);
		challenge.writeInt(12, 0);
		challenge.writeString("5eed", 0);
		// Trims the 64-byte buffer to the bytes actually written, so the solver reads only the id,
		// the difficulty and the seed string.
		challenge = new Buffer(java.util.Arrays.copyOf(challenge.data, challenge.pos()));
		AsyncLoader loader = new AsyncLoader(challenge, new ChallengeSolver());
		await(loader::isLoaded, 20000);
		Buffer result = loader.getResult();
		loader.shutdown();
		long nonce = new Buffer(result.data).readLong(0);
		ChallengeParams params = new ChallengeParams(0x1234abcd, 12, "5eed");
		assertTrue(new ChallengeChecker(params).isSolved(12, params.toHexKey(), nonce));
		assertTrue(LoginService.solved("1234abcd" + "c" + "5eed", 12, nonce));
	}

	/** The left fire's area of the client's frame. */
	static int[] fire()
	{
		int[] pixels = EntrySlot.rasterProvider.pixels;
		int[] area = new int[96 * 150];
		for (int y = 0; y < 150; ++y)
		{
			// Row y of the area is 96 pixels from the left edge of frame row 110 + y, each frame
			// row being 765 pixels wide.
			System.arraycopy(pixels, (110 + y) * 765, area, y * 96, 96);
		}
		return area;
	}

	static void click(int x, int y) throws InterruptedException
	{
		MouseHandler mouse = ClientConfig.inputListener;
		mouse.mousePressed(new MouseEvent(new java.awt.Canvas(), MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		// The pause between press and release gives the client's own loop time to see the press.
		Thread.sleep(100);
		mouse.mouseReleased(new MouseEvent(new java.awt.Canvas(), MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		Thread.sleep(100);
	}

	static void type(String text) throws InterruptedException
	{
		for (char c : text.toCharArray())
		{
			// Each character is sent with its extended key code and the character itself.
			press(KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	static void press(int code, char c) throws InterruptedException
	{
		client.keyHandler.keyPressed(new KeyEvent(new java.awt.Canvas(), KeyEvent.KEY_PRESSED, 0L, 0, code, c));
		client.keyHandler.keyReleased(new KeyEvent(new java.awt.Canvas(), KeyEvent.KEY_RELEASED, 0L, 0, code, c));
		Thread.sleep(60);
	}

	static void await(BooleanSupplier condition, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// The condition is tested before the deadline, so one that already holds returns at once;
		// otherwise it is polled every 20 ms until it holds or the time runs out.
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
