package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.NpcService;
import server.data.Art;
import server.data.Configs;

/** A hit splat that the server's npc sync carries, drawn over the npc from its definition. */
public class HitSplatTest {

	@Test
	public void aHitSplatIsDrawnFromItsDefinitionForItsDuration() throws Exception {
		// The scene about the local player, and what the loading stages set for npcs, hit splats
		// (their config group, the sprites and fonts they name) and the default font.
		new WorldEntryTest().theMapLoadBuildsTheScene();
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
		// Definitions cached by earlier tests from another archive would otherwise be returned.
		HitSplatDefinition.definitionCache.clear();
		TextUtils.hitSplatSpriteArchive = sprites;
		HitSplatDefinition.spriteArchive = fonts;
		Clock.boldFont = ConcurrentMidiTask.loadFont(sprites, fonts, Art.FONT_SMALL, 0, (short) 25289);

		// The rat (slot 2) comes into view, then takes a hit of 4 (splat 0): it shows for the
		// definition's duration.
		NpcService npcs = new NpcService();
		// One tick brings the rat into view before the first sync.
		npcs.tick();
		NpcMenuTest.sync(npcs);
		npcs.hit(2, 4);
		NpcMenuTest.sync(npcs);
		Npc rat = client.npcs[2];
		// Hit splats sit in a ring of 4 slots, and the newest is at (count - 1) & 3: a count of 5
		// puts it in slot 0.
		int slot = rat.hitSplatCount - 1 & 3;
		assertEquals(0, rat.hitSplatTypes[slot]);
		// The splat ends at the current cycle plus the definition's duration.
		assertEquals(client.cycle * 1238765663 + Configs.HIT_SPLAT_CYCLES, rat.hitSplatCycles[slot]);

		// Drawn in the game view over the rat: its sprite (a red disc) with the number in the
		// definition's colour on it.
		rat.x = ((rat.pathX[0] << 7) + 64) * 1040100619;
		rat.y = ((rat.pathY[0] << 7) + 64) * 1653392501;
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		client.drawViewport();
		int disc = -1;
		// This stops at the first pixel of the disc's colour, its top row.
		for (int i = 0; i < target.length && disc < 0; ++i) {
			disc = target[i] == 0x901010 ? i : -1;
		}
		boolean text = false;
		// The search covers a window 24 wide, centred on that pixel, and 24 rows down from it.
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
}
