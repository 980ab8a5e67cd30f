package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import server.GameService;
import server.data.Configs;

/**
 * Walking in the scene of the made-up world (WorldEntryTest builds it: the local player on (54, 54),
 * region 50_50 from (32, 32) with its wall on the west edge of (58, 58) and its crate on (62, 62)).
 */
public class WalkTest {

	static GameService server;

	@BeforeClass
	public static void enterTheWorld() throws Exception {
		// The map load runs first so the scene, the local player and the collision maps exist; the
		// connection it leaves is replaced below.
		new WorldEntryTest().theMapLoadBuildsTheScene();
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
		Socket accepted = listener.accept();
		// Each direction has its own seed: "in" encodes what the client sends and the server
		// decodes, "out" the reverse. Both ends of a direction must start from the same seed.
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
		// Daemon, so the blocked reader never keeps the JVM alive; the exception it gets when the
		// socket closes ends it.
		reader.setDaemon(true);
		reader.start();
	}

	@Test
	public void theRouteGoesRoundTheWallAndTheServerWalksIt() throws Exception {
		Actor player = CurveLoadTask.localPlayer;
		// A crate's tile cannot be entered: the route ends on the nearest tile beside it.
		int steps = client.walkTo(62, 62);
		// A sum of 1 means the last step is directly beside the crate, such as (61, 62) or (62,
		// 61).
		assertEquals(1, Math.abs(client.routeX[steps - 1] - 62) + Math.abs(client.routeY[steps - 1] - 62));
		// The straight diagonal to (58, 58) would cross its west wall: the route turns first.
		steps = client.walkTo(58, 58);
		assertTrue(steps > 1);
		assertEquals(58, client.routeX[steps - 1]);
		assertEquals(58, client.routeY[steps - 1]);
		assertEquals(58, client.destinationX * 805422353);
		// The walk packet must reach the server before the syncs, or the server has no route to
		// walk.
		client.packetWriter.flush((byte) 0);
		// The server walks the last route one tile a sync, and the client's player follows it.
		Thread.sleep(500L);
		for (int sync = 0; sync < 6; ++sync) {
			server.sendPlayerSync();
			// readPacket gives false until a whole packet has arrived.
			while (!ServerPacketReader.readPacket(client.packetWriter)) {
				Thread.sleep(5L);
			}
		}
		// pathX[0] and pathY[0] are the player's newest tile.
		assertEquals(58, player.pathX[0]);
		assertEquals(58, player.pathY[0]);
		assertTrue(player.pathLength * -1181401597 > 0);
	}

	@Test
	public void aClickOnTheOwnTileSendsNothing() {
		Actor player = CurveLoadTask.localPlayer;
		// Cleared first, so packets queued by other tests do not count.
		client.packetWriter.packets.clear();
		assertEquals(0, client.walkTo(player.pathX[0], player.pathY[0]));
		assertTrue(client.packetWriter.packets.isEmpty());
	}

	@Test
	public void aScriptTurnsTheViewAsTheCompassAndMinimapShowAndALockedCameraKeepsItsTargets() throws Exception {
		InterfaceTest.loadCache();
		RenderState.use(new int[765 * 503], 765, 503, null);
		Actor player = CurveLoadTask.localPlayer;
		int x = player.x * -1766410589;
		int y = player.y * -1556616227;

		// The server runs the camera script: pitch 300, yaw 512 (the compass and the minimap turn
		// with cameraYawTarget). The view turns to them: the camera stands east of the player
		// (yaw 512), level with it on y, and looks west at it.
		InterfaceTest.serverSends(ServerPacket.RUN_SCRIPT, server -> server.runScript(Configs.SCRIPT_CAMERA, 300, 512));
		client.drawViewport();
		assertEquals(512, client.cameraYawTarget * -1601768337);
		assertEquals(512, AbstractNodeTable.cameraYaw * -1601338019);
		assertEquals(300, CameraAngles.cameraPitch * 2049941555);
		int cameraX = CacheSlot.cameraX * 597424851;
		// With yaw 512 the camera stands east, more than 500 units past the player's x.
		assertTrue(cameraX > x + 500);
		assertEquals(y, SoundSystem.cameraY * -1784081525);

		// Locked, the camera keeps its place and its targets: a script's angles are left.
		InterfaceTest.serverSends(ServerPacket.CAMERA_LOCK, server -> server.lockCamera(true));
		InterfaceTest.serverSends(ServerPacket.RUN_SCRIPT, server -> server.runScript(Configs.SCRIPT_CAMERA, 200, 0));
		// The player moves 256 units east; the locked camera must not follow.
		player.x = (x + 256) * 1040100619;
		client.drawViewport();
		assertEquals(512, client.cameraYawTarget * -1601768337);
		assertEquals(512, AbstractNodeTable.cameraYaw * -1601338019);
		assertEquals(cameraX, CacheSlot.cameraX * 597424851);

		// Freed, it follows the player again and takes the script's angles.
		InterfaceTest.serverSends(ServerPacket.CAMERA_LOCK, server -> server.lockCamera(false));
		player.x = x * 1040100619;
		InterfaceTest.serverSends(ServerPacket.RUN_SCRIPT, server -> server.runScript(Configs.SCRIPT_CAMERA, 256, 0));
		client.drawViewport();
		assertEquals(0, AbstractNodeTable.cameraYaw * -1601338019);
		// Freed with yaw 0, the camera is level with the player on x again.
		assertEquals(x, CacheSlot.cameraX * 597424851);
	}
}
