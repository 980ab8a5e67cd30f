package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.NpcService;
import server.data.Configs;

/** The server's npc syncs read by the client, then the menus over them. */
public class NpcMenuTest {

	@Test
	public void npcSyncThenMenuOptionQueuesPacket() throws Exception {
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		Archive config = DefinitionLoadTest.archive(cache, 2);
		NpcDefinition.archive = config;
		EntityInfo.init(config, DefinitionLoadTest.archive(cache, 0), DefinitionLoadTest.archive(cache, 1), 0);
		LoadingPhase.configArchive = config;
		HitSplatDefinition.definitionArchive = config;
		ClientHolder.client = new client();
		Actor local = new Actor();
		local.pathX[0] = 54;
		local.pathY[0] = 54;
		CurveLoadTask.localPlayer = local;

		// Ten ticks of syncs (the guide animates at 8, the rat steps and is hit at 5), then a hit.
		NpcService npcs = new NpcService();
		// Ticks 1 to 10 advance the npcs. Tick 11 hits npc 2 for 4 instead of ticking. The client
		// syncs after every one of them.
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
		// Hit splats live in a ring of four slots, so the newest one is at (count - 1) & 3.
		assertEquals(4, rat.hitSplatValues[(rat.hitSplatCount - 1) & 3]);
		assertNotNull(rat.healthBars.get(0).getUpdateAt(client.cycle * 1238765663));

		// The scene found the rat under the mouse: its menu, then its "Attack" chosen.
		rat.x = ((rat.pathX[0] << 7) + 64) * 1040100619;
		rat.y = ((rat.pathY[0] << 7) + 64) * 1653392501;
		ViewportMath.packedEntries[0] = TagUtil.computeTag(rat.pathX[0], rat.pathY[0], 1, false, 2, 0);
		MouseHandler.packedEntryCount = -70513713;
		MenuOptions.clear((short) 0);
		FloorCurve.addSceneMenuEntries(10, 10, 0, 0, -1812783002);
		int attack = -1;
		for (int i = 0; i < client.menuOptionsCount * -537932205; ++i) {
			if ("Attack".equals(client.menuOptions[i]) && client.menuTargets[i].endsWith("Rat")) {
				attack = i;
			}
		}
		assertEquals(10, client.menuOpcodes[attack]);
		client.packetWriter = new ServerConnection();
		// The writer needs a cipher to encode the opcode. Any fixed seed works, since only the
		// payload bytes are checked.
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		GameMenu.menuAction(attack);
		OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
		assertEquals(PacketType.NPC_OP, packet.type);
		// Byte 0 is the opcode. Bytes 1 and 3 must both carry the rat's index, 2.
		assertEquals(2, packet.buffer.data[1]);
		assertEquals(2, packet.buffer.data[3]);
	}

	/** The server's npc sync, read by the client's handler to its end. */
	static void sync(NpcService npcs) {
		byte[] body = npcs.sync(3222, 3222);
		BitReader2 buffer = new BitReader2(body);
		ServerPacketReader.handle(ServerPacket.NPC_SYNC, buffer, body.length);
		// The handler must consume exactly the body. A shorter or longer read means client and
		// server disagree on the format.
		assertEquals(body.length, buffer.offset * -164706283);
	}
}
