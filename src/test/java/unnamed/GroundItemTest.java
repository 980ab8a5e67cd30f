package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.GameService;
import server.data.Configs;

/** Ground items dropped at the server's console, read by the client, then the menu over them. */
public class GroundItemTest {

	@Test
	public void droppedItemsMakeAPileWithTheMostValuableOnTopAndTheirMenu() throws Exception {
		// This builds the scene with the local player on tile (54, 54).
		new WorldEntryTest().theMapLoadBuildsTheScene();
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		AnimationFrames.archive = DefinitionLoadTest.archive(cache, 2);
		// SESSIONS is static, so sessions from earlier tests would also get the drops; it is
		// cleared again at the end.
		GameService.SESSIONS.clear();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		GameService session = new GameService(out, () -> 0, null, "alice");
		session.join();

		// The console drops a bronze sword (price 26) and 30 coins (price 1, a stack: 1 x 31) on
		// the player's tile (54, 54): the coins lie on top.
		GameService.ground("drop 2 1");
		GameService.ground("drop 0 30");
		// This hands the client everything the server has written so far.
		SocialTest.deliver(out);
		SceneTile tile = SortComparatorA.worldScene.tiles[0][54][54];
		// item is the top of the pile and item2 the one under it.
		assertEquals(0, ((ClientHolder) tile.item).id * 1172052861);
		assertEquals(2, ((ClientHolder) tile.item2).id * 1172052861);
		assertEquals(30, ((ClientHolder) tile.item).quantity * -159750307);

		// The menu over the pile: Take and Examine for each, the coins' above the sword's.
		ViewportMath.packedEntries[0] = tile.itemTag;
		// One packed entry, the pile's tag, stands for what is under the mouse.
		MouseHandler.packedEntryCount = -70513713;
		MenuOptions.clear((short) 0);
		FloorCurve.addSceneMenuEntries(10, 10, 0, 0, -1812783002);
		java.util.List<String> entries = new java.util.ArrayList<>();
		for (int i = 0; i < client.menuOptionsCount * -537932205; ++i) {
			// Colour tags are stripped from the targets, so the entries compare as plain names.
			entries.add(client.menuOptions[i] + " " + client.menuTargets[i].replaceAll("<[^>]*>", "") + " " + client.menuOpcodes[i]);
		}
		// A higher index is higher in the menu. 20 and 1004 are the opcodes of Take and Examine.
		assertTrue(entries.indexOf("Take Coins 20") > entries.indexOf("Take Bronze sword 20"));
		assertTrue(entries.indexOf("Examine Bronze sword 1004") >= 0);

		// Taken off again, the tile is clear.
		GameService.ground("remove 0");
		GameService.ground("remove 2");
		SocialTest.deliver(out);
		GameService.SESSIONS.clear();
		// Removing the items clears both the client's item grid and the scene tile.
		assertEquals(null, client.groundItems[0][54][54]);
		assertEquals(null, tile.item);
	}
}
