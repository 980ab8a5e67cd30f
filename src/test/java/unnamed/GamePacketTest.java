package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import server.CacheBuilder;
import server.GameService;
import server.data.Configs;
import server.data.World;

/** The server's first game packets, over a local socket, read and handled by the client's loop. */
public class GamePacketTest {

	@Test
	public void rebuildRegionAndPlayerSyncReachTheClient() throws Exception {
		CacheBuilder cache = new CacheBuilder();
		World.build(cache);
		// Archive 5 holds the maps that the region rebuild reads.
		FlagLookup.mapsArchive = DefinitionLoadTest.archive(cache, 5);
		ClientHolder.client = new client();
		// What the loading stages set up: the collision maps that a region change clears.
		for (int plane = 0; plane < 4; ++plane) {
			// Each map is 104 x 104 tiles.
			client.collisionMaps[plane] = new CollisionMap(104, 104);
		}
		// Player slot 1 (stored multiplied: 1 * the inverse of -1017365099).
		client.localPlayerIndex = -1342167619;

		// Both sides get the same seed, so the server's cipher and the client's packet buffer stay
		// in step.
		int[] seed = {1, 2, 3, 4};
		// Port 0 takes any free port, the backlog is 1 and only loopback is used.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket accepted = listener.accept()) {
			client.packetWriter = new ServerConnection();
			client.packetWriter.socket = SocketConnector.openConnection(socket, 40000, 5000, (byte) 0);
			client.packetWriter.packetBuffer.setCipher(new IsaacCipher(seed), 0);

			GameService server = new GameService(accepted.getOutputStream(), new IsaacCipher(seed)::nextFast, null);
			server.welcome();
			server.sendPlayerSync();

			// The root interface, rebuild, initial sync and two syncs.
			assertEquals(-1, client.rootWidgetId * 1534184267);
			// Fewer than 5 here means the 10 s in readPackets ran out.
			assertEquals(5, readPackets(5));
		}

		// The root interface is set even though the socket is closed, because the packets were
		// already read above.
		assertEquals(Configs.ROOT_INTERFACE, client.rootWidgetId * 1534184267);

		// Chunk 402 less 6 chunks: the scene's corner at 3168, the player at 3222 - 3168 = 54.
		assertEquals(3168, Archive.baseX * -61873427);
		assertEquals(3168, RegionComponent.baseY * -607814879);
		assertEquals(25, client.gameState * 1417535651);
		// The scene spans tiles 3168 to 3271 on each axis, which is regions 49 to 51 of 64 tiles:
		// 3 x 3 = 9.
		assertEquals(9, MusicPatch.regionIds.length);
		assertEquals(54, CurveLoadTask.localPlayer.pathX[0]);
		assertEquals(54, CurveLoadTask.localPlayer.pathY[0]);
		assertEquals(1, PlayerSync.activeCount * -240814297);
		assertEquals(2046, PlayerSync.inactiveCount * 612840329);
	}

	/** Hands the client's packet reader up to count packets (10 s at most); the number read. */
	static int readPackets(int count) throws Exception {
		int handled = 0;
		long end = System.currentTimeMillis() + 10000L;
		while (handled < count && System.currentTimeMillis() < end) {
			// readPacket returns false until a whole packet is there, and the loop then waits 5 ms
			// before trying again.
			if (ServerPacketReader.readPacket(client.packetWriter)) {
				++handled;
			} else {
				Thread.sleep(5L);
			}
		}
		return handled;
	}
}
