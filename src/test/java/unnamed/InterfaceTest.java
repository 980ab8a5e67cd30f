package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

import server.CacheBuilder;
import server.GameService;
import server.data.Art;
import server.data.Configs;

/** The stand-in server's interfaces, opened, drawn, clicked and typed into through the client's code. */
public class InterfaceTest {
	static final int ROOT_SLOT = Configs.ROOT_INTERFACE << 16;

	/** The interface, sprite, font and script archives, as the loading stages hand them over; the
	 * root interface (group 0) opened by the server, shown on a 765 x 503 canvas. */
	static void loadCache() throws Exception {
		if (ClientHolder.client == null) {
			System.setProperty("java.awt.headless", "false");
			ClientHolder.client = new client();
		}
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		Art.build(cache);
		server.data.World.build(cache);
		WidgetLoader.widgetArchive = DefinitionLoadTest.archive(cache, 3);
		WidgetLoader.spriteArchive = DefinitionLoadTest.archive(cache, 8);
		WidgetLoader.fontArchive = DefinitionLoadTest.archive(cache, 13);
		WidgetLoader.widgets = new Widget2[Configs.SETTINGS_INTERFACE + 1][];
		Widget2.loaded = new boolean[Configs.SETTINGS_INTERFACE + 1];
		SplineMath.clientScriptArchive = DefinitionLoadTest.archive(cache, 12);
		// Item and model drawing: the config archive and World's models, the colour table; the
		// scrollbar's arrows. Interfaces are drawn in game, where there is a local player.
		Archive models = DefinitionLoadTest.archive(cache, 7);
		ScriptStack.init(DefinitionLoadTest.archive(cache, 2), models, client.worldOption, Component2.smallFont, 0);
		WidgetLoader.modelArchive = models;
		Rasterizer3D.setBrightness(0.8D);
		SyncClock.scrollbarSprites = FrameHeader.loadSpriteGroupAlt(WidgetLoader.spriteArchive, "scrollbar", "");
		if (CurveLoadTask.localPlayer == null) {
			CurveLoadTask.localPlayer = new Actor();
		}
		client.widgetParents.clear();
		serverSends(ServerPacket.IF_OPEN_TOP, server -> server.openTop(Configs.ROOT_INTERFACE));
		// No map is loaded here: the root's minimap is drawn blank (minimap state 2).
		client.minimapState = 2 * 1292368613;
		OfferTotalQuantityComparator.canvasWidth = 765 * -264210325;
		ArchiveLoader.canvasHeight = 503 * 657853375;
		ClientConfig.inputListener = new MouseHandler();
		client.keyHandler = new KeyHandler();
	}

	/** What the server sends, handed to the client's packet handler as the reader would. */
	static void serverSends(ServerPacket packet, ServerCall call) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		call.send(new GameService(out, () -> 0, () -> 0));
		byte[] bytes = out.toByteArray();
		int start = packet.size == -2 ? 3 : 1;
		ServerPacketReader.handle(packet, new BitReader2(Arrays.copyOfRange(bytes, start, bytes.length)), bytes.length - start);
	}

	interface ServerCall {
		void send(GameService server) throws Exception;
	}

	/** A press (and release) of the left button at (x, y), then one interface cycle. */
	static void click(int x, int y) {
		Canvas canvas = new Canvas();
		ClientConfig.inputListener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		MouseHandler.poll();
		client.processInterfaces();
		ClientConfig.inputListener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		MouseHandler.poll();
		client.processInterfaces();
	}

	@Test
	public void theServerOpensAnInterfaceThatIsDrawnAndClosesIt() throws Exception {
		loadCache();
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		assertNotNull(client.widgetParents.get(ROOT_SLOT));

		client.drawInterfaces();
		// The test interface's box fills its layer at (100, 100); its title and the root's
		// "Welcome" are drawn in their colours.
		assertEquals(0x3c3428, target[150 * 765 + 250]);
		assertTrue(count(target, 0xff9800) > 20);
		assertTrue(count(target, 0xffff00) > 20);

		serverSends(ServerPacket.IF_CLOSE_SUB, server -> server.closeInterface(ROOT_SLOT));
		assertNull(client.widgetParents.get(ROOT_SLOT));
		Arrays.fill(target, 0);
		client.drawInterfaces();
		assertEquals(0, target[150 * 765 + 250]);
		assertTrue(count(target, 0xffff00) > 20);
	}

	@Test
	public void aButtonsScriptChangesAnotherComponentsTextAndColour() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		Widget2 status = WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.STATUS_TEXT];
		assertEquals("Status", status.text);

		// The button sits at (10, 50) in the layer at (100, 100).
		click(115, 155);
		assertEquals(Configs.CHANGED_TEXT, status.text);
		assertEquals(Configs.CHANGED_COLOUR, status.color * -1026146983);
	}

	@Test
	public void theTextInputTakesTypingSelectionAndPaste() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		Widget2 input = WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.TEXT_INPUT];
		TextEditor editor = input.getTextEditor(0);

		// A click focuses it (its script); typed characters go in, a control character doesn't.
		click(215, 155);
		assertTrue(editor.isFocused());
		for (char ch : "hello\u0001 world".toCharArray()) {
			client.textInputFocus.matchCharWithFlag(ch, 932068520);
		}
		assertEquals("hello world", editor.getBuffer(0).getPlainText());

		// Shift + home selects back to the start of the line and ctrl + c copies it; at the end
		// (end key) ctrl + v pastes.
		client.textInputFocus.matchCodePair(81, 0);
		client.textInputFocus.matchCodePair(102, 0);
		client.textInputFocus.matchPair(81, 0);
		assertEquals(0, editor.getCaret(0));
		assertEquals(11, editor.getAnchor(0));
		client.textInputFocus.matchCodePair(82, 0);
		client.textInputFocus.matchCodePair(66, 0);
		client.textInputFocus.matchPair(82, 0);
		Clipboard clipboard = ClientHolder.client.getClipboard(0);
		assertEquals("hello world", clipboard.getData(DataFlavor.stringFlavor));
		client.textInputFocus.matchCodePair(103, 0);
		clipboard.setContents(new StringSelection("!"), null);
		client.textInputFocus.matchCodePair(82, 0);
		client.textInputFocus.matchCodePair(67, 0);
		client.textInputFocus.matchPair(82, 0);
		assertEquals("hello world!", editor.getBuffer(0).getPlainText());

		// A press in the text puts the caret at that character.
		click(210 + 10, 155);
		assertTrue(editor.getCaret(0) > 0 && editor.getCaret(0) < 12);
	}

	@Test
	public void enterInAnInputRunsItsEnterListenerAndWithoutOneLeavesTheInput() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		Widget2 digits = WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.DIGIT_INPUT];
		Widget2 status = WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.STATUS_TEXT];

		// The digits input (at (210, 200)) has no enter listener: Enter runs nothing, the text stays.
		click(215, 205);
		client.textInputFocus.matchCharWithFlag('5', 932068520);
		client.textInputFocus.matchCodePair(84, 0);
		assertEquals("5", digits.getTextEditor(0).getBuffer(0).getPlainText());
		assertEquals("Status", status.text);
		// Given one (the button's script on the status line), Enter runs it.
		digits.bc(0).objectStackB = new Object[] {Configs.SCRIPT_SET_TEXT, (Configs.TEST_INTERFACE << 16) + Configs.STATUS_TEXT};
		click(215, 205);
		client.textInputFocus.matchCodePair(84, 0);
		assertEquals(Configs.CHANGED_TEXT, status.text);
	}

	@Test
	public void aTextLongerThanItsInputScrollsWithTheCaretAndTakesClicksWhereDrawn() throws Exception {
		loadCache();
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		TextEditor editor = WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.DIGIT_INPUT].getTextEditor(0);

		// 30 digits (240 px) in the 80 px input at (210, 200): the end is drawn with the caret in the box.
		click(215, 205);
		for (char ch : "111112222233333444445555566666".toCharArray()) {
			client.textInputFocus.matchCharWithFlag(ch, 932068520);
		}
		client.drawInterfaces();
		assertTrue(caretColumn(target) > 280);
		// A press puts the caret at the character drawn under the mouse.
		click(234, 205);
		assertEquals(23, editor.getCaret(0));
		Arrays.fill(target, 0);
		client.drawInterfaces();
		assertTrue(Math.abs(caretColumn(target) - 234) <= 2);
	}

	/** The column of the digits input's box that holds the most white pixels: the caret's line. */
	static int caretColumn(int[] pixels) {
		int best = -1;
		int most = 0;
		for (int x = 210; x < 290; ++x) {
			int white = 0;
			for (int y = 200; y < 216; ++y) {
				white += pixels[y * 765 + x] == 0xffffff ? 1 : 0;
			}
			if (white > most) {
				most = white;
				best = x;
			}
		}
		return best;
	}

	@Test
	public void choosingTheButtonsOptionFromTheMenuRunsItsScript() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		VarpManager.varpBits[0] = 0;
		// With the mouse on the button, the widget processing (NodeComparator) offers its first
		// option; choosing it runs the button's op listener, which sets varp 0 to 5.
		Widget2 button = WidgetLoader.widgets[Configs.TEST_INTERFACE][3];
		// A left click takes the top entry.
		ClientConfig.inputListener.mousePressed(new MouseEvent(new Canvas(), MouseEvent.MOUSE_PRESSED, 0L, 0, 165, 185, 1, false, MouseEvent.BUTTON1));
		MouseHandler.poll();
		client.processInterfaces();
		int entry = client.menuOptionsCount * -537932205 - 1;
		assertEquals("Press", client.menuOptions[entry]);
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		GameMenu.cycle();
		assertEquals(5, VarpManager.varpBits[0]);
		// Bit 1 of its flags lets option 1 reach the server: ACTION_ONE with the component's id.
		OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
		assertEquals(PacketType.ACTION_ONE, packet.type);
		packet.buffer.offset = 1 * 646629181;
		assertEquals(button.id * -232044627, packet.buffer.readInt(0));
	}

	@Test
	public void aLeftClickOnAnOptionAboveTheFifthOpensTheMenu() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		client.isMenuOpen = false;
		// The button offers option 6 only (as script op 1300 and the option bits set it): op type 1007.
		Widget2 button = WidgetLoader.widgets[Configs.TEST_INTERFACE][3];
		button.setSlotText(0, null, 0);
		button.setSlotText(5, "Inspect", 0);
		button.flags |= 1 << 6;
		ClientConfig.inputListener.mousePressed(new MouseEvent(new Canvas(), MouseEvent.MOUSE_PRESSED, 0L, 0, 165, 185, 1, false, MouseEvent.BUTTON1));
		MouseHandler.poll();
		client.processInterfaces();
		assertEquals("Inspect", client.menuOptions[client.menuOptionsCount * -537932205 - 1]);
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		GameMenu.cycle();
		assertTrue(client.isMenuOpen);
		assertTrue(client.packetWriter.packets.isEmpty());
		client.isMenuOpen = false;
	}

	@Test
	public void theButtonsKeyRunsItsOptionOncePerPress() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		// The button's load listener bound P to option 1: a press runs it once (its script sets
		// varp 0 to 5) and sends ACTION_ONE; the cycle after, nothing.
		for (int time = 0; time < 4; ++time) {
			VarpManager.varpBits[0] = 0;
			KeyEvent key = new KeyEvent(new Canvas(), 0, 0L, 0, KeyEvent.VK_P, 'p');
			if (time % 2 == 0) {
				client.keyHandler.keyPressed(key);
			}
			client.keyHandler.poll();
			client.processInterfaces();
			client.keyHandler.keyReleased(key);
			assertEquals(time % 2 == 0 ? 5 : 0, VarpManager.varpBits[0]);
			OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
			assertTrue(time % 2 == 0 ? packet.type == PacketType.ACTION_ONE : packet == null);
		}
	}

	@Test
	public void anOldStyleTextShowsAVarpAndSwitchesWhenItsRequirementHolds() throws Exception {
		loadCache();
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		// Varp 0 at 3: its text in its colour; at 5 (the requirement): the alternate text and colour.
		VarpManager.varpBits[0] = 3;
		client.drawInterfaces();
		assertTrue(count(target, Configs.OLD_COLOUR) > 20);
		assertEquals(0, count(target, Configs.OLD_ALT_COLOUR));
		VarpManager.varpBits[0] = 5;
		Arrays.fill(target, 0);
		client.drawInterfaces();
		assertEquals(0, count(target, Configs.OLD_COLOUR));
		assertTrue(count(target, Configs.OLD_ALT_COLOUR) > 20);
		// "%1" was drawn as the varp's value: the component at (110, 200) looks as with "5" written.
		int[] drawn = target.clone();
		WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.OLD_TEXT].altText = "Five: 5";
		Arrays.fill(target, 0);
		client.drawInterfaces();
		for (int y = 200; y < 216; ++y) {
			assertTrue(Arrays.equals(drawn, y * 765 + 110, y * 765 + 205, target, y * 765 + 110, y * 765 + 205));
		}
	}

	@Test
	public void aBoxDraggedAndDroppedRunsItsListenersAndTellsTheServer() throws Exception {
		loadCache();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		VarpManager.varpBits[0] = 0;
		// The box is at (330, 110): pressed 5 pixels in, then held and moved; the second cycle is
		// within its dead time, the third is past it: its drag listener gets x 395 - 5 - 320.
		Canvas canvas = new Canvas();
		ClientConfig.inputListener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 335, 115, 1, false, MouseEvent.BUTTON1));
		int[][] moves = {{335, 115}, {345, 115}, {395, 135}};
		for (int[] move : moves) {
			ClientConfig.inputListener.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0L, 0, move[0], move[1], 0, false, MouseEvent.BUTTON1));
			MouseHandler.poll();
			client.processInterfaces();
			assertEquals(move[0] == 395 ? 70 : 0, VarpManager.varpBits[0]);
		}
		// Drawn where the drag has it (390, 130), no longer at (330, 110).
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		client.drawInterfaces();
		assertTrue(target[140 * 765 + 405] != 0);
		assertEquals(0, target[115 * 765 + 335]);
		ClientConfig.inputListener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 395, 135, 1, false, MouseEvent.BUTTON1));
		MouseHandler.poll();
		client.processInterfaces();
		// Dropped on the area: its drag-complete listener names it, and the drop reaches the server.
		int area = (Configs.TEST_INTERFACE << 16) + Configs.DROP_AREA;
		assertEquals(area, VarpManager.varpBits[0]);
		assertNull(client.clickedWidget);
		OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
		assertEquals(PacketType.DRAG_DROP, packet.type);
		packet.buffer.offset = 1 * 646629181;
		assertEquals((Configs.TEST_INTERFACE << 16) + Configs.DRAG_BOX, packet.buffer.readInt(0));
		packet.buffer.offset = 7 * 646629181;
		assertEquals(area, packet.buffer.readInt(0));
	}

	@Test
	public void anItemIconAModelAndAScrollbarAreDrawnBelowTheTestInterface() throws Exception {
		loadCache();
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		client.drawInterfaces();

		// The icon's load listener set the item; its icon (the item's model) and the model view
		// put pixels in their squares.
		assertEquals(Configs.ICON_ITEM, WidgetLoader.widgets[Configs.TEST_INTERFACE][Configs.ITEM_ICON].itemId * 1993931981);
		assertTrue(drawn(target, Configs.ICON_X, Configs.ICON_Y, 36, 32) > 20);
		assertTrue(drawn(target, Configs.MODEL_X, Configs.MODEL_Y, Configs.MODEL_SIZE, Configs.MODEL_SIZE) > 100);
		// The scrollbar right of the layer: the track's and the thumb's colours below the top arrow.
		int x = Configs.SCROLL_X + Configs.SCROLL_WIDTH;
		assertEquals(0x5c4f3c, target[(Configs.SCROLL_Y + 20) * 765 + x + 8]);
		assertEquals(0x2b2620, target[(Configs.SCROLL_Y + Configs.SCROLL_HEIGHT - 18) * 765 + x + 8]);
		assertTrue(drawn(target, x, Configs.SCROLL_Y, 16, 16) > 100);
	}

	@Test
	public void theSettingsSoundButtonStepsTheVolumeDownToSilenceAndSavesIt() throws Exception {
		loadCache();
		CacheDirectory.directory = java.nio.file.Files.createTempDirectory("prefs").toFile();
		SettingsCodec.cache = new ClientPreferences();
		serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(ROOT_SLOT, Configs.SETTINGS_INTERFACE, 0));

		// "Sound -" (the fourth row's left button of the layer at (20, 40)): 100% less 25 is 75%,
		// kept on 0..127 (3205) and saved.
		click(60, 134);
		assertEquals(95, SettingsCodec.cache.getSoundEffectVolume(0));
		assertEquals(95, SplineMath.loadPreferences(-453805326).getSoundEffectVolume(0));
		// Pressed past 0 it stays silent: the code clamps the step below 0.
		for (int press = 0; press < 4; ++press) {
			click(60, 134);
		}
		assertEquals(0, SettingsCodec.cache.getSoundEffectVolume(0));
	}

	/** How many pixels of a rectangle are not 0. */
	static int drawn(int[] pixels, int x, int y, int width, int height) {
		int count = 0;
		for (int row = y; row < y + height; ++row) {
			for (int column = x; column < x + width; ++column) {
				count += pixels[row * 765 + column] != 0 ? 1 : 0;
			}
		}
		return count;
	}

	static int count(int[] pixels, int colour) {
		int count = 0;
		for (int pixel : pixels) {
			if (pixel == colour) {
				++count;
			}
		}
		return count;
	}
}
