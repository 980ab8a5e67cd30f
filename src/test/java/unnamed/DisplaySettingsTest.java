/*
 * Drives the display-mode and npc attack-option code through the client's statics. The first test
 * needs a real canvas and a temporary preferences directory. It runs script opcode 5307, then
 * checks the raster, the canvas and the saved preference. npcMenu sets varp 50, lets
 * changeGameOptions react to it, builds an npc menu and returns its options so that the test can
 * compare their order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The window mode and the attack options. */
public class DisplaySettingsTest {

	@Test
	public void theWindowModeResizesTheFrameAndIsSaved() throws Exception {
		// Headless mode is turned off so that Canvas and setSize act on real AWT components.
		System.setProperty("java.awt.headless", "false");
		client game = new client();
		ClientHolder.client = game;
		game.canvas = new java.awt.Canvas();
		game.setSize(1000, 700);
		// Preferences are written into a fresh temp directory rather than a shared one.
		CacheDirectory.directory = java.nio.file.Files.createTempDirectory("prefs").toFile();
		EntrySlot.rasterProvider = new BufferedRasterProvider(765, 503, game.canvas, false);

		// Script opcode 5307 with mode 2 (resizable): the frame fills the applet.
		ScriptStack.intStack[0] = 2;
		// One argument, the mode, sits on the int stack; the stack size is kept scaled.
		ScriptStack.intStackSize = 1 * -2113017491;
		assertEquals(1, Clock.runScriptOpcode(5307, null, false, 0));
		assertEquals(1000, 856501773 * EntrySlot.rasterProvider.width);
		// The raster is rebuilt at the applet's 1000 x 700, with one more pixel than width times
		// height.
		assertEquals(1000 * 700 + 1, EntrySlot.rasterProvider.pixels.length);
		assertEquals(1000, game.canvas.getWidth());
		assertEquals(2, ScriptMath.getMode(0));
		// Reading the preferences back shows that the mode was saved.
		assertEquals(2, SplineMath.loadPreferences(-453805326).getOption((byte) 0));

		// Back in mode 1, the raster and canvas return to 765 x 503 and the saved mode follows.
		InputDispatch.setMode(1, 0);
		assertEquals(765 * 503 + 1, EntrySlot.rasterProvider.pixels.length);
		assertEquals(503, game.canvas.getHeight());
		assertEquals(1, SplineMath.loadPreferences(-453805326).getOption((byte) 0));
	}

	/** The menu's options, bottom (index 0) to top (the left-click). */
	static String[] npcMenu(int attackOption) {
		// varpBits is shared static state, so it is allocated only if nothing earlier did.
		if (VarpManager.varpBits == null) {
			VarpManager.varpBits = new int[4000];
		}
		// Varp 50 of type 7: the npc attack option.
		VarpDef def = new VarpDef();
		def.decodeTypeParam(new Buffer(new byte[] {0, 7}), 5);
		// The definition is cached under 50 so that the lookup finds it without an archive.
		VarpDef.cache.put(def, 50);
		VarpManager.varpBits[50] = attackOption;
		client.copy$changeGameOptions(50, 0);

		Npc npc = new Npc();
		npc.definition = new NpcDefinition();
		npc.definition.name = "Goblin";
		npc.definition.actions = new String[] {"Talk-to", "Attack", "Pickpocket", null, null};
		// The menu is cleared so that each call's result holds only this npc's entries.
		CameraSmoother.resetMenuState(0);
		CameraAngles.copy$addNpcToMenu(npc, 3, 0, 0, (byte) 0);
		// Only the first menuOptionsCount entries are live.
		return Arrays.copyOf(client.menuOptions, client.menuOptionsCount * -537932205);
	}

	@Test
	public void eachAttackOptionPutsAttackWhereItShould() {
		String[] inOrder = {"Cancel", "Examine", "Pickpocket", "Attack", "Talk-to"};
		assertArrayEquals(inOrder, npcMenu(0));
		// Option 4 gives the same order as option 0.
		assertArrayEquals(inOrder, npcMenu(4));
		// Right-click only: at the bottom, just above Cancel.
		assertArrayEquals(new String[] {"Cancel", "Attack", "Examine", "Pickpocket", "Talk-to"}, npcMenu(1));
		// First: above the other actions.
		assertArrayEquals(new String[] {"Cancel", "Examine", "Pickpocket", "Talk-to", "Attack"}, npcMenu(2));
		// Hidden.
		assertArrayEquals(new String[] {"Cancel", "Examine", "Pickpocket", "Talk-to"}, npcMenu(3));
	}
}
