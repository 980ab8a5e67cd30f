package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import org.junit.Test;

import server.CacheBuilder;
import server.GameServer;
import server.LoginService;

/** The client's login (game state 20) against the stand-in server's login service. */
public class LoginTest
{
	@Test
	public void loginSeedsAgreeingCiphersAndRefusalsShowTheirMessage() throws Exception
	{
		// The client is shared with other tests through ClientHolder, so only the first test to
		// run builds it. Headless must be off before the constructor runs.
		if (ClientHolder.client == null)
		{
			System.setProperty("java.awt.headless", "false");
			ClientHolder.client = new client();
		}
		// The client encrypts its login block with this modulus, so it must match the server's key
		// before the login starts.
		System.setProperty("client.rsa", LoginService.MODULUS.toString(16));
		BlockingQueue<IntSupplier[]> sessions = new ArrayBlockingQueue<>(1);
		LoginService.Sessions gameService = LoginService.sessions;
		// The server hands both ISAAC streams to this hook instead of starting a session. The
		// original hook is put back in finally.
		LoginService.sessions = (socket, in, inKeys, outKeys) -> sessions.add(new IntSupplier[] {inKeys, outKeys});
		GameServer server = new GameServer(new CacheBuilder(), 0).start();
		try
		{
			WidgetRegistry.worldHost = "127.0.0.1";
			GameState.worldPort = server.port() * -2115113373;

			assertEquals(25, login("alice", "password"));
			IntSupplier[] keys = sessions.poll(5, TimeUnit.SECONDS);
			assertNotNull(keys);
			// Over 300 draws, the server's inbound stream must equal the client's outbound cipher,
			// and the server's outbound stream must equal the cipher that decodes incoming
			// packets.
			for (int i = 0; i < 300; ++i)
			{
				assertEquals(keys[0].getAsInt(), client.packetWriter.cipher.nextFast());
				assertEquals(keys[1].getAsInt(), client.packetWriter.packetBuffer.cipher.nextFast());
			}
			// The server gave this computer its machine id (there was no random.dat).
			assertNotNull(client.preloadedData);

			// A wrong password: the title screen's "Login failed" page (login index 3).
			assertEquals(10, login("alice", "wrong"));
			assertEquals(3, GameState.loginIndex * 2054440631);
			// A full world: its message.
			assertEquals(10, login("full", "password"));
			assertEquals(ChatPrefixes.RESPONSE_7_LINE2, GameState.messageLine2);
		}
		finally
		{
			LoginService.sessions = gameService;
			WidgetRegistry.worldHost = null;
			GameState.worldPort = 0;
			server.close();
		}
	}

	/** Runs game state 20 until it ends and returns the state it moved to. */
	static int login(String username, String password) throws InterruptedException
	{
		GameState.username = username;
		GameState.password = password;
		ChatManager.prepareLogin(false, (byte) 8);
		ChatManager.setState(20, (byte) 0);
		// Each login gets 20 seconds. If the state is still 20 when time runs out, 20 is returned
		// and the caller's assertion fails.
		long end = System.currentTimeMillis() + 20000;
		while (client.gameState * 1417535651 == 20 && System.currentTimeMillis() < end)
		{
			LoginProcess.step();
			Thread.sleep(2);
		}
		return client.gameState * 1417535651;
	}
}
