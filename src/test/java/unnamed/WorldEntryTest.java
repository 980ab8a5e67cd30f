package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import server.CacheBuilder;
import server.GameService;
import server.data.Configs;
import server.data.World;

/** The server's first game packets, then the map load: the scene of the made-up world is built. */
public class WorldEntryTest {

	@Test
	public void theMapLoadBuildsTheScene() throws Exception {
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		World.build(cache);
		// What the loading stages set up for the scene: the archives and the empty scene.
		Archive config = DefinitionLoadTest.archive(cache, 2);
		Archive models = DefinitionLoadTest.archive(cache, 7);
		FlagLookup.mapsArchive = DefinitionLoadTest.archive(cache, 5);
		AsyncLoader.cacheStore = models;
		LockedRef.sharedLoader = models;
		FileStore.init(config, 0);
		FloorOverlayDefinition.archive = config;
		KitDefinition.setArchives(config, models);
		SceneObject.archive = config;
		ClientHolder.client = new client();
		ClientHolder.client.frameTimer = new FrameTimer();
		// Four planes of 104 by 104 tiles, using RegionLoader.tileHeights, the same array read at
		// the end.
		SortComparatorA.worldScene = new CameraAngles(4, 104, 104, RegionLoader.tileHeights);
		for (int plane = 0; plane < 4; ++plane) {
			client.collisionMaps[plane] = new CollisionMap(104, 104);
		}

		// Both ends use one seed: the client's packet buffer and cipher, and the server's writer,
		// all start in step.
		int[] seed = {5, 6, 7, 8};
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket accepted = listener.accept()) {
			client.packetWriter = new ServerConnection();
			client.packetWriter.socket = SocketConnector.openConnection(socket, 40000, 5000, (byte) 0);
			client.packetWriter.packetBuffer.setCipher(new IsaacCipher(seed), 0);
			client.packetWriter.cipher = new IsaacCipher(seed);

			// No reading cipher: in this test the server only sends.
			GameService server = new GameService(accepted.getOutputStream(), new IsaacCipher(seed)::nextFast, null, "alice");
			server.welcome();

			// The root interface, rebuild, initial sync and the sync with the appearance; then the
			// map loads.
			assertEquals(4, GamePacketTest.readPackets(4));
			assertEquals(25, client.gameState * 1417535651);
			SplineMath.loadMapRegions((byte) 0);
		}

		// The map load is already done here, even with the sockets closed.
		assertEquals(30, client.gameState * 1417535651);
		// The local player in slot 1 at (54, 54) of the scene, with the name and look sent.
		Actor player = client.players[1];
		assertTrue(player == CurveLoadTask.localPlayer);
		assertEquals("alice", player.username.getDisplayName());
		assertEquals(256 + 2, player.appearance.equipmentIds[4]);
		// Region 50_50 lies at (32, 32) of the scene (base 3168): its crate at (30, 30) is on
		// tile (62, 62), its mound's top at (40, 40) is 32 x 8 units up.
		SceneTile crate = SortComparatorA.worldScene.tiles[0][62][62];
		assertNotNull(crate);
		assertEquals(1, crate.objects.size());
		// The mound's top (40, 40) plus the region's (32, 32) is tile (72, 72); -256 is 32 × 8,
		// with up negative.
		assertEquals(-256, RegionLoader.tileHeights[0][72][72]);

		// Each frame of the scene moves the textures drawn in it on a step: the wall at (26, 26)
		// (World's model 1) shows the stone texture, which moves sideways a pixel a frame.
		server.data.Art.build(cache);
		TextureManager textures = new TextureManager(DefinitionLoadTest.archive(cache, 9), DefinitionLoadTest.archive(cache, 8), 20, 0.8D, 128);
		Rasterizer3D.state.textureProvider = textures;
		// The canvas size, as the shell's start sets it.
		OfferTotalQuantityComparator.canvasWidth = 765 * -264210325;
		ArchiveLoader.canvasHeight = 503 * 657853375;
		RenderState.use(new int[765 * 503], 765, 503, null);
		client.drawViewport();
		// Cloned, because the next frame may move the same array in place.
		int[] before = textures.textures[server.data.Art.TEXTURE_STONE].pixels.clone();
		client.drawViewport();
		int[] after = textures.textures[server.data.Art.TEXTURE_STONE].pixels;
		// The texture is 128 x 128 at this size: each row moves one pixel along.
		for (int i = 0; i < after.length; ++i) {
			// i & ~127 is the start of the row, and (i - 1 & 127) the column before, wrapping: i =
			// 128 (row 1, column 0) compares with before[255], the last pixel of that row.
			assertEquals(before[(i & ~127) + (i - 1 & 127)], after[i]);
		}
	}
}
