package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scene's menu in the made-up world (WalkTest enters it, with the stand-in server reading the
 * client's packets): what is drawn under the mouse is offered, and each entry does its work.
 */
public class SceneMenuTest {
	static final Canvas CANVAS = new Canvas();
	/**
	 * This is the viewport's target. drawn() and the menu probes compare pixels in this 765 × 503
	 * buffer.
	 */
	static final int[] target = new int[765 * 503];
	/** Actor.index is stored * the inverse of 1280098939. */
	static final int INDEX = -135344973;
	/** The crate's drawn pixels: the column through its middle, its top and bottom rows there. */
	static int crateX;
	static int crateTop;
	static int crateBottom;

	@BeforeClass
	public static void standSouthOfTheCrate() throws Exception {
		// This runs once for all the tests. They share the scene, the player's position and the
		// crate's measured pixels.
		WalkTest.enterTheWorld();
		// The bold font for the texts and the item definitions, as the loading stages set them up.
		server.CacheBuilder art = new server.CacheBuilder();
		server.data.Art.build(art);
		server.data.Configs.build(art);
		server.data.World.build(art);
		ScriptStack.init(DefinitionLoadTest.archive(art, 2), DefinitionLoadTest.archive(art, 7), client.worldOption, Component2.smallFont, 0);
		DateTables.boldFont = (ClippedFont) new FontLoader(DefinitionLoadTest.archive(art, 8), DefinitionLoadTest.archive(art, 13))
				.loadFonts(new FontDescriptor[] {FontDescriptor.FONT_BOLD}, 0).get(FontDescriptor.FONT_BOLD);
		Clock.boldFont = DateTables.boldFont;
		ClientConfig.inputListener = new MouseHandler();
		client.rootWidgetId = 1972640157;
		OfferTotalQuantityComparator.canvasWidth = 765 * -264210325;
		ArchiveLoader.canvasHeight = 503 * 657853375;
		RenderState.use(target, 765, 503, null);
		Rasterizer3D.setBrightness(0.8D);
		// A still scene: the wall's moving texture would count among the crate's pixels.
		for (SpriteTexture texture : ((TextureManager) Rasterizer3D.state.textureProvider).textures) {
			if (texture != null) {
				// Stopped textures keep the frames identical, so the only pixels that change are
				// the removed object's.
				texture.animationDirection = 0;
			}
		}
		// The player on (62, 58), four tiles south of the crate on (62, 62).
		Actor player = CurveLoadTask.localPlayer;
		player.pathX[0] = 62;
		player.pathY[0] = 58;
		// These are the tile centres, (62 × 128 + 64, 58 × 128 + 64), in the stored multiplied
		// form.
		player.x = (62 * 128 + 64) * 1040100619;
		player.y = (58 * 128 + 64) * 1653392501;
		List<SceneObject2> objects = SortComparatorA.worldScene.tiles[0][62][62].objects;
		List<SceneObject2> kept = new ArrayList<>(objects);
		// The crate is located by drawing with and without its tile's objects. The copy puts them
		// back.
		int[] crate = drawn(objects::clear, () -> objects.addAll(kept));
		crateX = crate[0];
		crateTop = crate[1];
		crateBottom = crate[2];
		// The crate must be more than 10 rows tall, so the three probe rows in the crate test hit
		// different pixels of the model.
		assertTrue(crateX + " " + crateTop + " " + crateBottom, crateBottom - crateTop > 10);
	}

	/** The mouse moved to (x, y) (button pressed there, 0 for none), then a frame and a cycle. */
	static void frame(int x, int y, int button) {
		// Button 0 only moves the mouse. Any other button is a press and release at the same point
		// with a click count of 1.
		if (button == 0) {
			ClientConfig.inputListener.mouseMoved(new MouseEvent(CANVAS, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false));
		} else {
			ClientConfig.inputListener.mousePressed(new MouseEvent(CANVAS, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, button));
			ClientConfig.inputListener.mouseReleased(new MouseEvent(CANVAS, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, button));
		}
		// Events only take effect at the poll. The viewport then finds what is under the mouse,
		// and the menu cycle acts on it.
		MouseHandler.poll();
		client.drawViewport();
		GameMenu.cycle();
	}

	/**
	 * Where something is drawn: the pixels that change when remove has taken it out of the scene
	 * (restore puts it back); the column through their middle, its top and bottom rows there.
	 */
	static int[] drawn(Runnable remove, Runnable restore) {
		client.drawViewport();
		int[] with = target.clone();
		// The restore runs straight after the second draw, so later frames see the whole scene
		// again.
		remove.run();
		client.drawViewport();
		restore.run();
		int left = 765;
		int right = -1;
		// If no pixel changes, left stays 765 and right -1. The column scan then finds nothing
		// either: top stays 503 and bottom -1.
		for (int i = 0; i < target.length; ++i) {
			if (target[i] != with[i]) {
				left = Math.min(left, i % 765);
				right = Math.max(right, i % 765);
			}
		}
		int x = (left + right) / 2;
		int top = 503;
		int bottom = -1;
		for (int y = 0; y < 503; ++y) {
			if (target[y * 765 + x] != with[y * 765 + x]) {
				top = Math.min(top, y);
				bottom = y;
			}
		}
		return new int[] {x, top, bottom};
	}

	/** The menu's top entry (the left click), as shown. */
	static String top() {
		// The last entry is the top one, the left click. Colour tags are stripped so only the
		// shown text is compared.
		return GameMenu.entryText(client.menuOptionsCount * -537932205 - 1).replaceAll("<[^>]*>", "");
	}

	/** Right-clicks (x, y) and chooses the entry whose text starts with text. */
	static void choose(int x, int y, String text) {
		frame(x, y, 0);
		frame(x, y, MouseEvent.BUTTON3);
		assertTrue(client.isMenuOpen);
		int count = client.menuOptionsCount * -537932205;
		int row = 0;
		// Row 0 is the top entry, which is the last in the arrays.
		while (!GameMenu.entryText(count - 1 - row).replaceAll("<[^>]*>", "").startsWith(text)) {
			++row;
		}
		// The click lands 4 pixels in and 5 pixels down inside the chosen row, below the menu's
		// title.
		frame(GameMenu.menuX + 4, GameMenu.menuY + GameMenu.TITLE_HEIGHT + row * GameMenu.ROW_HEIGHT + 5, MouseEvent.BUTTON1);
		assertFalse(client.isMenuOpen);
	}

	@Test
	public void theCrateIsOfferedAnywhereOnItsDrawnModel() {
		// Each probe is one pixel inside the top edge, the middle, or one pixel inside the bottom
		// edge. Five pixels outside them, only the ground is offered.
		for (int y : new int[] {crateTop + 1, (crateTop + crateBottom) / 2, crateBottom - 1}) {
			frame(crateX, y, 0);
			assertEquals("Search Crate", top());
		}
		frame(crateX, crateTop - 5, 0);
		assertEquals("Walk here", top());
		frame(crateX, crateBottom + 5, 0);
		assertEquals("Walk here", top());
	}

	@Test
	public void eachEntryChosenReachesTheServerOrShowsItsExamine() throws Exception {
		// A loaf of bread on (61, 59) and a second player, bob, on (63, 59) who may be followed.
		ClientHolder bread = new ClientHolder();
		// Id 1 is the bread; id and quantity are stored multiplied.
		bread.id = 1 * -2079230507;
		bread.quantity = 1 * -193321739;
		client.groundItems[0][61][59] = new NodeDeque();
		client.groundItems[0][61][59].addFirst(bread);
		GroundItemMenu.updateGroundItemPile(61, 59, 0);
		Actor bob = new Actor();
		bob.appearance = CurveLoadTask.localPlayer.appearance;
		bob.username = new Username("bob");
		bob.actions[0] = "Follow";
		bob.index = 2 * INDEX;
		bob.pathX[0] = 63;
		bob.pathY[0] = 59;
		bob.x = (63 * 128 + 64) * 1040100619;
		bob.y = (59 * 128 + 64) * 1653392501;
		client.players[2] = bob;
		// Slot 1 of the active list names bob's index 2, and the count of 2 makes the client visit
		// that slot.
		PlayerSync.activeIndices[1] = 2;
		PlayerSync.activeCount = 2 * -816412521;

		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The server's lines go to System.out. Capturing them shows which of the client's packets
		// reached it.
		System.setOut(new PrintStream(log, true));
		try {
			choose(crateX, (crateTop + crateBottom) / 2, "Search");
			choose(crateX, (crateTop + crateBottom) / 2, "Examine");
			SceneTile tile = SortComparatorA.worldScene.tiles[0][61][59];
			int[] item = drawn(() -> tile.item = null, () -> tile.item = bread);
			choose(item[0], (item[1] + item[2]) / 2, "Take");
			int[] player = drawn(() -> client.players[2] = null, () -> client.players[2] = bob);
			choose(player[0], (player[1] + player[2]) / 2, "Follow");
			// The flush sends the queued packets. The wait ends once the last expected line, the
			// player option, appears, or after 5 seconds.
			client.packetWriter.flush((byte) 0);
			long end = System.currentTimeMillis() + 5000L;
			while (!log.toString().contains("player option") && System.currentTimeMillis() < end) {
				Thread.sleep(10L);
			}
		} finally {
			System.setOut(out);
			// Bob and the bread are removed again so the other tests see only the local player and
			// the crate.
			PlayerSync.activeCount = 1 * -816412521;
			client.players[2] = null;
			client.groundItems[0][61][59] = null;
		}
		String lines = log.toString();
		// The scene's base is 3168: tile (62, 62) is (3230, 3230), and (61, 59) is (3229, 3227).
		assertTrue(lines, lines.contains("game: object option 1 on object 0 at (3230, 3230)"));
		assertTrue(lines, lines.contains("game: ground item option 3 on item 1 at (3229, 3227)"));
		assertTrue(lines, lines.contains("game: player option 1 on player 2"));
		// Examine is answered by the client itself, as a chat message, not by the server.
		assertEquals("It's a Crate.", SocialTest.newest(0).text);
	}

	@Test
	public void theMouseOverTextNamesTheLeftClickEachFrame() {
		// draw() paints into the raster provider. finally points drawing back at target for the
		// other tests.
		EntrySlot.rasterProvider = new BufferedRasterProvider(765, 503, CANVAS, false);
		int[] pixels = EntrySlot.rasterProvider.pixels;
		try {
			// "Search Crate / 2 more options" at the top left, the crate's name in cyan.
			frame(crateX, (crateTop + crateBottom) / 2, 0);
			ClientHolder.client.draw();
			// Cyan (red near 0) marks the crate's name; white marks the option text.
			assertTrue(count(pixels, 0) > 10);
			assertTrue(count(pixels, 255) > 40);
			// Over the ground only "Walk here", in white.
			frame(crateX, crateBottom + 20, 0);
			Arrays.fill(pixels, 0);
			ClientHolder.client.draw();
			// Over the ground there is no name, so no cyan pixel.
			assertEquals(0, count(pixels, 0));
			assertTrue(count(pixels, 255) > 20);
		} finally {
			RenderState.use(target, 765, 503, null);
		}
	}

	/** Pixels of the text's white (red 255) or cyan (red 0) in the top left corner (200 x 20). */
	static int count(int[] pixels, int red) {
		int count = 0;
		for (int y = 0; y < 20; ++y) {
			for (int x = 0; x < 200; ++x) {
				int pixel = pixels[y * 765 + x];
				// A pixel counts when its red is within 32 of the given value and both green and
				// blue are above 224.
				count += Math.abs((pixel >> 16 & 255) - red) < 32 && (pixel >> 8 & 255) > 224 && (pixel & 255) > 224 ? 1 : 0;
			}
		}
		return count;
	}
}
