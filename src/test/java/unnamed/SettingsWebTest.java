package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import server.GameService;
import server.WebPanel;
import server.WorldListService;
import server.data.Configs;

/** Web requests, variables, settings, the reflection check, logout and login. */
public class SettingsWebTest {
	static final int PANEL_GROUP = Configs.PANEL_INTERFACE;

	/** InterfaceTest's cache and canvas with room for the panel interface, which is opened. */
	static void openPanelInterface() throws Exception {
		InterfaceTest.loadCache();
		WidgetLoader.widgets = new Widget2[PANEL_GROUP + 1][];
		Widget2.loaded = new boolean[PANEL_GROUP + 1];
		InterfaceTest.serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(InterfaceTest.ROOT_SLOT, PANEL_GROUP, 0));
	}

	@Test
	public void theJsonPanelIsFetchedAndDrawnAndAMalformedAnswerIsDropped() throws Exception {
		WorldListService web = new WorldListService(0).start();
		try {
			System.setProperty(UrlOptions.BASE_PROPERTY, "http://127.0.0.1:" + web.port());
			WorldMapLabel.urlRequester = new Clock(true, 215);
			openPanelInterface();
			Widget2 panel = WidgetLoader.widgets[PANEL_GROUP][Configs.PANEL];
			long end = System.currentTimeMillis() + 10000L;
			while (panel.content.getState(0) != AdContent.STATE_READY && System.currentTimeMillis() < end) {
				client.processInterfaces();
				Thread.sleep(10L);
			}
			// The message is laid out as the panel's components: the image a graphic filling the
			// left half of the 200 x 40 panel, the label a text in the right half. Its load ran
			// the script that shows the meta's title and count (opcodes 1636 and 1635).
			assertEquals(2, panel.children.length);
			assertEquals(100, panel.children[0].width * 1247813383);
			assertEquals(100, panel.children[1].x * -485946073);
			assertEquals(WebPanel.LABEL, panel.children[1].text);
			client.processInterfaces();
			assertEquals(WebPanel.TITLE + ": 3", WidgetLoader.widgets[PANEL_GROUP][Configs.PANEL_TEXT].text);
			assertEquals(1.0f, panel.content.getClickArea()[2], 0.0f);
			int[] target = new int[765 * 503];
			RenderState.use(target, 765, 503, null);
			client.drawInterfaces();
			assertEquals(WebPanel.IMAGE_COLOUR, target[20 * 765 + 50] & 0xffffff);
			int white = 0;
			for (int y = 0; y < 40; ++y) {
				for (int x = 100; x < 200; ++x) {
					white += target[y * 765 + x] == Widget2.LABEL_COLOUR ? 1 : 0;
				}
			}
			assertTrue(white > 10);

			// A body that is no JSON object: the message is dropped, the panel ends up empty.
			AdContent broken = new AdContent();
			assertTrue(broken.load(UrlRequest.buildUrl("www", false, (byte) 0) + WebPanel.BROKEN, WorldMapLabel.urlRequester, (byte) 0));
			end = System.currentTimeMillis() + 10000L;
			while (broken.getState(0) == AdContent.STATE_LOADING && System.currentTimeMillis() < end) {
				broken.update(WorldMapLabel.urlRequester, (byte) 0);
				Thread.sleep(10L);
			}
			assertEquals(AdContent.STATE_READY, broken.getState(0));
			assertTrue(broken.images.isEmpty() && broken.labels.isEmpty() && broken.intValues.isEmpty());
		} finally {
			System.clearProperty(UrlOptions.BASE_PROPERTY);
			web.close();
		}
	}

	@Test
	public void overTlsTheStandInsCertificateIsTrustedOnlyThroughTheSetting() throws Exception {
		server.WebTls tls = new server.WebTls();
		WorldListService web = new WorldListService(tls.listener(0)).start();
		java.io.File store = java.io.File.createTempFile("trust", ".p12");
		tls.writeTrustStore(store);
		try {
			String url = "https://127.0.0.1:" + web.port() + "/" + WebPanel.PANEL;
			// The client's own TLS path (Clock without the default setup) refuses the unknown
			// certificate, then takes it once the trust store names it.
			assertEquals(100, fetch(url).getState(0));
			System.setProperty("javax.net.ssl.trustStore", store.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			AdContent panel = fetch(url);
			assertEquals(AdContent.STATE_READY, panel.getState(0));
			assertEquals(WebPanel.TITLE, panel.getTextValue("title"));
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			web.close();
		}
	}

	/** Fetches a message and its images through the client's TLS path until that ends. */
	static AdContent fetch(String url) throws Exception {
		AdContent content = new AdContent();
		Clock requests = new Clock(false, 215);
		content.load(url, requests, (byte) 0);
		long end = System.currentTimeMillis() + 10000L;
		while (content.getState(0) >= AdContent.STATE_LOADING && content.getState(0) < AdContent.STATE_READY && System.currentTimeMillis() < end) {
			content.update(requests, (byte) 0);
			Thread.sleep(10L);
		}
		return content;
	}

	@Test
	public void aVarpFromTheServerIsShownByAWidget() throws Exception {
		openPanelInterface();
		server.CacheBuilder cache = new server.CacheBuilder();
		Configs.build(cache);
		VarpDef.archive = DefinitionLoadTest.archive(cache, 2);
		Widget2 text = WidgetLoader.widgets[PANEL_GROUP][Configs.VARP_TEXT];
		InterfaceTest.serverSends(ServerPacket.VARP_LARGE, server -> server.sendVarp(Configs.SHOWN_VARP, 1234));
		client.processInterfaces();
		assertEquals("1234", text.text);
		InterfaceTest.serverSends(ServerPacket.VARP_SMALL, server -> server.sendVarp(Configs.SHOWN_VARP, -7));
		client.processInterfaces();
		assertEquals("-7", text.text);
	}

	@Test
	public void aPersistentVarcIsSavedAndLoadedAtTheNextStart() throws Exception {
		server.CacheBuilder cache = new server.CacheBuilder();
		Configs.build(cache);
		SceneMarker.configsArchive = VarcIntDefinition.archive = DefinitionLoadTest.archive(cache, 2);
		CacheDirectory.directory = java.nio.file.Files.createTempDirectory("prefs").toFile();
		// Int varc 1 is kept between sessions, 0 is not.
		PendingSpawn.cache = new VarcStore();
		PendingSpawn.cache.setIntVarc(1, 77);
		PendingSpawn.cache.setIntVarc(0, 5);
		// The autosave of the game cycle: the first change is saved at once.
		PendingSpawn.cache.saveIfDue(2109482276);
		assertTrue(!PendingSpawn.cache.hasChanges());

		VarcStore next = new VarcStore();
		assertEquals(77, next.getIntVarc(1));
		assertEquals(-1, next.getIntVarc(0));
	}

	@Test
	public void brightnessChangesTheColoursOfTheSceneAndIsSaved() throws Exception {
		server.CacheBuilder cache = new server.CacheBuilder();
		server.data.Art.build(cache);
		server.data.World.build(cache);
		CacheDirectory.directory = java.nio.file.Files.createTempDirectory("prefs").toFile();
		Rasterizer3D.state.textureProvider = new TextureManager(DefinitionLoadTest.archive(cache, 9), DefinitionLoadTest.archive(cache, 8), 20, 0.8D, 128);
		// World's model 0, a crate, lit, 600 units in front of the camera in a 200 x 200 view.
		Model crate = ModelData.load(DefinitionLoadTest.archive(cache, 7), 0, 0).toModel(64, 768, -50, -10, -50);
		int[] target = new int[200 * 200];
		RenderState.use(target, 200, 200, null);
		Rasterizer3D.resetClipRect();
		Rasterizer3D.state.zoom = 256;

		// The brightness slider (script opcode 3181) at 0 (darkest), then at 100 (brightest).
		DeviceActions.setBrightnessLevel(0, 0);
		crate.draw(0, 0, 65536, 0, 65536, 0, 0, 600, 0L);
		int dark = target[100 * 200 + 100];
		DeviceActions.setBrightnessLevel(100, 0);
		java.util.Arrays.fill(target, 0);
		crate.draw(0, 0, 65536, 0, 65536, 0, 0, 600, 0L);
		int bright = target[100 * 200 + 100];
		assertTrue(dark != 0);
		assertTrue((bright >> 16 & 255) + (bright >> 8 & 255) + (bright & 255) > (dark >> 16 & 255) + (dark >> 8 & 255) + (dark & 255));
		// The preferences file holds it for the next start.
		assertEquals(0.5D, SplineMath.loadPreferences(-453805326).getCached((byte) 0), 0.001D);
	}

	@Test
	public void theReflectionCheckIsAnsweredWithWhatTheClientReads() throws Exception {
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[4]);
		client.cycle = 77;
		InterfaceTest.serverSends(ServerPacket.REFLECTION_CHECK, game -> game.sendReflectionCheck(9,
				GameService.fieldCheck(0, "unnamed.client", "cycle"),
				GameService.fieldCheck(2, "unnamed.client", "cycle"),
				GameService.methodCheck(3, "unnamed.UrlRequest", "nextPowerOfTwo", new String[] {"int", "byte"}, "int", 5, (byte) 0),
				GameService.fieldCheck(0, "unnamed.NoSuchClass", "cycle"),
				GameService.setFieldCheck("unnamed.client", "cycle", 1234),
				GameService.fieldCheck(0, "java.lang.Integer", "MAX_VALUE")));

		OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
		assertEquals(PacketType.REFLECTION_CHECK_REPLY, packet.type);
		Buffer reply = new Buffer(packet.buffer.data);
		// Past the opcode and the size (offset stored multiplied: the inverse of -164706283).
		reply.offset = 3 * 646629181;
		assertEquals(9, reply.readInt(0));
		assertEquals(ReflectionChecks.OK, reply.readByte(0));
		assertEquals(77, reply.readInt(0));
		assertEquals(ReflectionChecks.OK, reply.readByte(0));
		assertTrue(java.lang.reflect.Modifier.isStatic(reply.readInt(0)));
		assertEquals(ReflectionChecks.OK, reply.readByte(0));
		assertEquals(1, reply.readByte(0));
		assertEquals(8L, reply.readLong(0));
		assertEquals(ReflectionChecks.NO_CLASS, reply.readByte(0));
		assertEquals(ReflectionChecks.OK, reply.readByte(0));
		// A class outside the client's own package is not looked up.
		assertEquals(ReflectionChecks.DENIED, reply.readByte(0));
		assertEquals(1234, client.cycle);
	}

	@Test
	public void aLogoutReturnsToTheTitleScreenAndALoginOpensTheRoot() throws Exception {
		System.setProperty("client.cache.dir", java.nio.file.Files.createTempDirectory("cache").toString());
		System.setProperty("client.rsa", server.LoginService.MODULUS.toString(16));
		server.GameServer game = new server.GameServer(server.GameServer.buildCache(), 0).start();
		WorldListService web = new WorldListService(0).start();
		client shell = new client();
		shell.setStub(new java.applet.AppletStub() {
			public boolean isActive() { return true; }
			public java.net.URL getDocumentBase() { return null; }
			public java.net.URL getCodeBase() { return null; }
			public String getParameter(String name) { return name.equals(EntryListLoader.URL_PARAMETER) ? web.url() : null; }
			public java.applet.AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		WidgetRegistry.worldHost = "127.0.0.1";
		GameState.worldPort = game.port() * -2115113373;
		java.awt.Frame frame = new java.awt.Frame();
		frame.add(shell);
		frame.setSize(765, 503);
		frame.setVisible(true);
		try {
			shell.init();
			assertEquals(10, awaitState(10));
			// Logged in (a line in the chat box, the local player's appearance cached), then logged
			// out by the server: back at the title screen, with the chat box empty and the
			// appearances forgotten.
			assertEquals(30, logIn());
			MessageStore.addMessage(0, "", "Welcome", null);
			assertTrue(PlayerSync.playerData[GameService.LOCAL_INDEX] != null);
			for (GameService session : GameService.SESSIONS) {
				assertTrue(session.command("logout"));
			}
			assertEquals(10, awaitState(10));
			assertTrue(!client.sceneReady);
			assertEquals(-1, client.rootWidgetId * 1534184267);
			assertEquals(0, MessageStore.getGroupCount(0));
			assertEquals(null, PlayerSync.playerData[GameService.LOCAL_INDEX]);

			// Logged in again: the server opens the root interface before the map loads.
			assertEquals(30, logIn());
			assertEquals(Configs.ROOT_INTERFACE, client.rootWidgetId * 1534184267);
		} finally {
			shell.destroy();
			frame.dispose();
			game.close();
			web.close();
		}
	}

	static int awaitState(int state) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000L;
		while (client.gameState * 1417535651 != state && System.currentTimeMillis() < end) {
			Thread.sleep(10L);
		}
		return client.gameState * 1417535651;
	}

	static int logIn() throws InterruptedException {
		GameState.username = "alice";
		GameState.password = "password";
		ChatManager.prepareLogin(false, (byte) 8);
		ChatManager.setState(20, (byte) 0);
		return awaitState(30);
	}
}
