package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.GameService;
import server.NpcService;
import server.data.Art;
import server.data.Configs;

/** The server's npc syncs and ground items read by the client, then the menus over them. */
public class NpcMenuTest {

	@Test
	public void npcSyncThenMenuOptionQueuesPacket() throws Exception {
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		Archive config = DefinitionLoadTest.archive(cache, 2);
		NpcDefinition.archive = config;
		EntityInfo.init(config, null, null, 0);
		LoadingPhase.configArchive = config;
		HitSplatDefinition.definitionArchive = config;
		ClientHolder.client = new client();
		Actor local = new Actor();
		local.pathX[0] = 54;
		local.pathY[0] = 54;
		CurveLoadTask.localPlayer = local;

		// Ten ticks of syncs (the guide animates at 8, the rat steps and is hit at 5), then a hit.
		NpcService npcs = new NpcService();
		for (int tick = 1; tick <= 11; ++tick) {
			if (tick == 11) {
				npcs.hit(2, 4);
			} else {
				npcs.tick();
			}
			sync(npcs);
		}
		assertEquals(2, client.npcCount * 300173975);
		Npc guide = client.npcs[1];
		Npc rat = client.npcs[2];
		assertEquals("Guide", guide.definition.name);
		assertEquals(56, guide.pathX[0]);
		assertEquals(0, guide.sequence * 1584912307);
		assertTrue(rat.pathLength * -1181401597 > 0);
		assertEquals(4, rat.hitSplatValues[(rat.hitSplatCount - 1) & 3]);
		assertNotNull(rat.healthBars.get(0).getUpdateAt(client.cycle * 1238765663));

		// The scene found the rat under the mouse: its menu, then its "Attack" chosen.
		rat.x = ((rat.pathX[0] << 7) + 64) * 1040100619;
		rat.y = ((rat.pathY[0] << 7) + 64) * 1653392501;
		ViewportMath.packedEntries[0] = TagUtil.computeTag(rat.pathX[0], rat.pathY[0], 1, false, 2, 0);
		MouseHandler.mouseY = -70513713;
		MenuOptions.clear((short) 0);
		FloorCurve.updateEntityMarkers(10, 10, 0, 0, -1812783002);
		int attack = -1;
		for (int i = 0; i < client.menuOptionsCount * -537932205; ++i) {
			if ("Attack".equals(client.menuOptions[i]) && client.menuTargets[i].endsWith("Rat")) {
				attack = i;
			}
		}
		assertEquals(10, client.menuOpcodes[attack]);
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		GameMenu.menuAction(attack);
		OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
		assertEquals(PacketType.NPC_OP, packet.type);
		assertEquals(2, packet.buffer.data[1]);
		assertEquals(2, packet.buffer.data[3]);
	}

	/** The server's npc sync, read by the client's handler to its end. */
	static void sync(NpcService npcs) {
		byte[] body = npcs.sync(3222, 3222);
		BitReader2 buffer = new BitReader2(body);
		ServerPacketReader.handle(ServerPacket.NPC_SYNC, buffer, body.length);
		assertEquals(body.length, buffer.offset * -164706283);
	}

	/** The scene about the local player, loaded once for the tests that need it (a second rebuild
	 * of the same region loads nothing). */
	static void scene() throws Exception {
		if (client.gameState * 1417535651 != 30) {
			new WorldEntryTest().theMapLoadBuildsTheScene();
		}
	}

	@Test
	public void aHitSplatIsDrawnFromItsDefinitionForItsDuration() throws Exception {
		// The scene about the local player, and what the loading stages set for npcs, hit splats
		// (their config group, the sprites and fonts they name) and the default font.
		scene();
		InterfaceTest.loadCache();
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		Art.build(cache);
		server.data.World.build(cache);
		Archive config = DefinitionLoadTest.archive(cache, 2);
		Archive sprites = DefinitionLoadTest.archive(cache, 8);
		Archive fonts = DefinitionLoadTest.archive(cache, 13);
		NpcDefinition.archive = config;
		EntityInfo.init(config, DefinitionLoadTest.archive(cache, 0), DefinitionLoadTest.archive(cache, 1), 0);
		LoadingPhase.configArchive = config;
		HitSplatDefinition.definitionArchive = config;
		HitSplatDefinition.definitionCache.clear();
		TextUtils.handler = sprites;
		HitSplatDefinition.spriteArchive = fonts;
		Clock.cache = ConcurrentMidiTask.loadMidi(sprites, fonts, Art.FONT_SMALL, 0, (short) 25289);

		// The rat (slot 2) comes into view, then takes a hit of 4 (splat 0): it shows for the
		// definition's duration.
		NpcService npcs = new NpcService();
		npcs.tick();
		sync(npcs);
		npcs.hit(2, 4);
		sync(npcs);
		Npc rat = client.npcs[2];
		int slot = rat.hitSplatCount - 1 & 3;
		assertEquals(0, rat.hitSplatTypes[slot]);
		assertEquals(client.cycle * 1238765663 + Configs.HIT_SPLAT_CYCLES, rat.hitSplatCycles[slot]);

		// Drawn in the game view over the rat: its sprite (a red disc) with the number in the
		// definition's colour on it.
		rat.x = ((rat.pathX[0] << 7) + 64) * 1040100619;
		rat.y = ((rat.pathY[0] << 7) + 64) * 1653392501;
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		client.drawViewport();
		int disc = -1;
		for (int i = 0; i < target.length && disc < 0; ++i) {
			disc = target[i] == 0x901010 ? i : -1;
		}
		boolean text = false;
		for (int y = 0; y < 24; ++y) {
			for (int x = -12; x < 12; ++x) {
				text |= target[disc + x + y * 765] == 0x7fff;
			}
		}
		assertTrue(disc >= 0 && text);

		// Once its duration is over, it is gone.
		client.cycle += Configs.HIT_SPLAT_CYCLES * -1698673761;
		java.util.Arrays.fill(target, 0);
		client.drawViewport();
		for (int pixel : target) {
			assertTrue(pixel != 0x901010 && pixel != 0x7fff);
		}
	}

	@Test
	public void droppedItemsMakeAPileWithTheMostValuableOnTopAndTheirMenu() throws Exception {
		scene();
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		AnimationFrames.archive = DefinitionLoadTest.archive(cache, 2);
		GameService.SESSIONS.clear();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		GameService session = new GameService(out, () -> 0, null, "alice");
		session.join();

		// The console drops a bronze sword (price 26) and 30 coins (price 1, a stack: 1 x 31) on
		// the player's tile (54, 54): the coins lie on top.
		GameService.ground("drop 2 1");
		GameService.ground("drop 0 30");
		SocialTest.deliver(out);
		SceneTile tile = SortComparatorA.cameraAngles.tiles[0][54][54];
		assertEquals(0, ((ClientHolder) tile.item).id * 1172052861);
		assertEquals(2, ((ClientHolder) tile.item2).id * 1172052861);
		assertEquals(30, ((ClientHolder) tile.item).quantity * -159750307);

		// The menu over the pile: Take and Examine for each, the coins' above the sword's.
		ViewportMath.packedEntries[0] = tile.itemTag;
		MouseHandler.mouseY = -70513713;
		MenuOptions.clear((short) 0);
		FloorCurve.updateEntityMarkers(10, 10, 0, 0, -1812783002);
		java.util.List<String> entries = new java.util.ArrayList<>();
		for (int i = 0; i < client.menuOptionsCount * -537932205; ++i) {
			entries.add(client.menuOptions[i] + " " + client.menuTargets[i].replaceAll("<[^>]*>", "") + " " + client.menuOpcodes[i]);
		}
		assertTrue(entries.indexOf("Take Coins 20") > entries.indexOf("Take Bronze sword 20"));
		assertTrue(entries.indexOf("Examine Bronze sword 1004") >= 0);

		// Taken off again, the tile is clear.
		GameService.ground("remove 0");
		GameService.ground("remove 2");
		SocialTest.deliver(out);
		GameService.SESSIONS.clear();
		assertEquals(null, client.groundItems[0][54][54]);
		assertEquals(null, tile.item);
	}
}
