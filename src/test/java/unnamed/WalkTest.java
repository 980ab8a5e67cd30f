package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import server.GameService;

/**
 * Walking in the scene of the made-up world (WorldEntryTest builds it: the local player on (54, 54),
 * region 50_50 from (32, 32) with its wall on the west edge of (58, 58) and its crate on (62, 62)).
 */
public class WalkTest {

	static GameService server;

	@BeforeClass
	public static void enterTheWorld() throws Exception {
		new WorldEntryTest().theMapLoadBuildsTheScene();
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
		Socket accepted = listener.accept();
		int[] in = {1, 2, 3, 4};
		int[] out = {5, 6, 7, 8};
		client.packetWriter = new ServerConnection();
		client.packetWriter.socket = SocketConnector.openConnection(socket, 40000, 5000, (byte) 0);
		client.packetWriter.packetBuffer.setCipher(new IsaacCipher(in), 0);
		client.packetWriter.cipher = new IsaacCipher(out);
		server = new GameService(accepted.getOutputStream(), new IsaacCipher(in)::nextFast, new IsaacCipher(out)::nextFast, "alice");
		Thread reader = new Thread(() -> {
			try {
				server.readClientPackets(accepted.getInputStream());
			} catch (Exception e) {
				// The test is over.
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	@Test
	public void theRouteGoesRoundTheWallAndTheServerWalksIt() throws Exception {
		Actor player = CurveLoadTask.localPlayer;
		// A crate's tile cannot be entered: the route ends on the nearest tile beside it.
		int steps = client.walkTo(62, 62);
		assertEquals(1, Math.abs(client.routeX[steps - 1] - 62) + Math.abs(client.routeY[steps - 1] - 62));
		// The straight diagonal to (58, 58) would cross its west wall: the route turns first.
		steps = client.walkTo(58, 58);
		assertTrue(steps > 1);
		assertEquals(58, client.routeX[steps - 1]);
		assertEquals(58, client.routeY[steps - 1]);
		assertEquals(58, client.destinationX * 805422353);
		client.packetWriter.flush((byte) 0);
		// The server walks the last route one tile a sync, and the client's player follows it.
		Thread.sleep(500L);
		for (int sync = 0; sync < 6; ++sync) {
			server.sendPlayerSync();
			while (!ServerPacketReader.readPacket(client.packetWriter)) {
				Thread.sleep(5L);
			}
		}
		assertEquals(58, player.pathX[0]);
		assertEquals(58, player.pathY[0]);
		assertTrue(player.pathLength * -1181401597 > 0);
	}

	@Test
	public void aClickOnTheOwnTileSendsNothing() {
		Actor player = CurveLoadTask.localPlayer;
		client.packetWriter.packets.clear();
		assertEquals(0, client.walkTo(player.pathX[0], player.pathY[0]));
		assertTrue(client.packetWriter.packets.isEmpty());
	}
}
