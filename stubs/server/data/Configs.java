// Part of the stand-in game server: small made-up content for the cache it serves.
package server.data;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import server.CacheBuilder;

/**
 * The config definitions (archive 2), the interfaces (archive 3), the binary files (archive 10)
 * and the client scripts (archive 12), each written in the layout that the client's own decoder
 * for it reads. A few entries of every kind: enough that each definition type loads, that every
 * loading stage finds what it waits for and that a test interface can be opened.
 */
public final class Configs {

	static final int CONFIG = 2;
	static final int INTERFACES = 3;
	static final int BINARY = 10;
	static final int SCRIPTS = 12;

	/** Config archive groups, by the loader that reads each. */
	static final int UNDERLAYS = 1;
	static final int KITS = 3;
	static final int OVERLAYS = 4;
	static final int INVENTORIES = 5;
	static final int OBJECTS = 6;
	static final int ENUMS = 8;
	static final int NPCS = 9;
	static final int ITEMS = 10;
	static final int PARAMS = 11;
	static final int SEQUENCES = 12;
	static final int SPOT_ANIMS = 13;
	static final int VARBITS = 14;
	static final int VARC_STRINGS = 15;
	static final int VARPS = 16;
	static final int VARC_INTS = 19;
	static final int HIT_SPLATS = 32;
	/** How long hit splat 0 shows, in client cycles. */
	public static final int HIT_SPLAT_CYCLES = 100;
	static final int HEALTH_BARS = 33;
	static final int STRUCTS = 34;
	static final int MAP_ELEMENTS = 35;
	static final int DB_ROWS = 38;
	static final int DB_TABLES = 39;
	static final int NAMED_VALUES = 40;
	/** The two config tables of ResourceCache (typed default values, AbstractNode's layout). */
	static final int VALUE_TABLE_A = 47;
	static final int VALUE_TABLE_B = 54;

	/** Components of the root interface: the minimap's backdrop, the minimap and the compass; the
	 * minimap's top left corner. */
	public static final int MINIMAP_BACKDROP = 2;
	public static final int MINIMAP = 3;
	public static final int COMPASS = 4;
	public static final int MINIMAP_X = 765 - Art.MINIMAP_SIZE - 8;
	public static final int MINIMAP_Y = 8;
	/** The map scene sprite (a frame of the "mapscenes" group) that marks the crates on the minimap. */
	static final int CRATE_MAP_SCENE = 0;

	/** Interface groups: 0 a root layer, 1 a small test interface, 2 the world map. Ids run from 0 without gaps. */
	public static final int ROOT_INTERFACE = 0;
	public static final int TEST_INTERFACE = 1;
	/** A web panel (component PANEL, its page server.WebPanel.PANEL) and a line showing varp
	 * SHOWN_VARP (component VARP_TEXT, updated by SCRIPT_SHOW_VARP when the varp changes). */
	public static final int PANEL_INTERFACE = 3;
	public static final int PANEL = 1;
	public static final int VARP_TEXT = 2;
	/** A line that SCRIPT_PANEL_TEXT fills, once the panel's message is in, with its meta values
	 * "title" and "count" as "title: count" (script opcodes 1636 and 1635). */
	public static final int PANEL_TEXT = 3;
	public static final int SCRIPT_PANEL_TEXT = 10;
	public static final int SHOWN_VARP = 0;
	public static final int WORLD_MAP_INTERFACE = 2;
	/** The world map interface's map component (content type 1400, the map view) and its size. */
	public static final int WORLD_MAP_VIEW = 1;
	public static final int WORLD_MAP_WIDTH = 480;
	public static final int WORLD_MAP_HEIGHT = 300;
	/**
	 * Sprite archive group of the font that the interfaces' text uses: the group Art gives its
	 * "regular" font (Art runs after this builder, so the id is fixed here and the test checks it).
	 */
	public static final int TEXT_FONT = Art.FONT_REGULAR;

	/** Script ids (archive 12 group id, named by the id as text, as the script loaders look them up). */
	public static final int SCRIPT_SET_VARC = 0;
	public static final int SCRIPT_SET_VARP = 1;
	public static final int SCRIPT_SWITCH = 2;
	public static final int SCRIPT_SET_TEXT = 3;
	public static final int SCRIPT_FOCUS = 4;
	public static final int SCRIPT_SHOW_VARP = 6;
	public static final int SCRIPT_WORLD_MAP = 5;
	/** Shows a line of the chat box: the public chat line at its int argument (0 newest) as "sender: text" in the component its second argument names. */
	public static final int SCRIPT_CHAT_LINE = 7;
	/** The chat box of the root interface: a box (CHAT_BOX) and CHAT_LINES text lines from component CHAT_BOX + 1, the newest at the bottom. */
	public static final int CHAT_BOX = 5;
	public static final int CHAT_LINES = 5;
	/** The chat box's input line (component CHAT_BOX + 1 + CHAT_LINES), which SCRIPT_CHAT_INPUT fills with the pending chat text (string varc CHAT_INPUT_VARC, unnamed.ChatInput's). */
	public static final int SCRIPT_CHAT_INPUT = 8;
	public static final int SCRIPT_NOTICE_LINE = 9;
	public static final int CHAT_INPUT_VARC = 10;
	/** The map zoom (percent) and map position (plane << 28 | x << 14 | y) SCRIPT_WORLD_MAP sets. */
	public static final int WORLD_MAP_ZOOM = 500;
	public static final int WORLD_MAP_START = (50 * 64 + 20) << 14 | (50 * 64 + 26);

	/** Components of the test interface that the interface jobs use. */
	public static final int STATUS_TEXT = 4;
	public static final int CHANGE_BUTTON = 5;
	public static final int TEXT_INPUT = 6;
	/** What SCRIPT_SET_TEXT gives the component it names. */
	public static final String CHANGED_TEXT = "Changed";
	public static final int CHANGED_COLOUR = 0x00ff00;

	/** A second text input that takes digits only: its click runs SCRIPT_DIGITS (edit mode 3 by
	 * opcode 1139, then focus by 1140). */
	public static final int DIGIT_INPUT = 7;
	public static final int SCRIPT_DIGITS = 20;
	/** The load script of the test interface's button: P (game key code 41) runs its option. */
	public static final int SCRIPT_KEYS = 24;
	/** An old-style text "Varp %1" in OLD_COLOUR showing varp 0 through its script 0; while varp 0
	 * is 5 (its requirement) it shows OLD_ALT_TEXT in OLD_ALT_COLOUR instead. */
	public static final int OLD_TEXT = 25;
	public static final String OLD_ALT_TEXT = "Five: %1";
	public static final int OLD_COLOUR = 0xc0c0c0;
	public static final int OLD_ALT_COLOUR = 0x40e0d0;
	/** A box that can be dragged inside DROP_AREA (an IF3 layer at (320, 100), 150 x 100, that takes
	 * drops): held 2 cycles and moved past 5 pixels its drag listener sets varp 0 to its place in the
	 * layer (x), its drag-complete listener sets varp 0 to the id of the component it was dropped on. */
	public static final int DRAG_BOX = 20;
	public static final int DROP_AREA = 21;
	/** Below the test interface (screen coordinates): an IF3 graphic at ICON_X, ICON_Y (36 x 32,
	 * an item icon's size) whose load runs SCRIPT_ITEM_ICON, setting item ICON_ITEM (opcode 1200);
	 * a model view at MODEL_X, MODEL_Y (MODEL_SIZE square) showing World's model 0, the crate; an
	 * IF1 layer at SCROLL_X, SCROLL_Y (SCROLL_WIDTH x SCROLL_HEIGHT, scroll height SCROLL_HEIGHT
	 * * 3, so its scrollbar is drawn just right of it) holding two text lines, the second below
	 * its view. */
	public static final int ITEM_ICON = 30;
	public static final int MODEL_VIEW = 31;
	public static final int SCROLL_LAYER = 32;
	public static final int SCROLL_LINE = 33;
	public static final int ICON_X = 100;
	public static final int ICON_Y = 240;
	public static final int ICON_ITEM = 1;
	public static final int SCRIPT_ITEM_ICON = 35;
	public static final int MODEL_X = 150;
	public static final int MODEL_Y = 230;
	public static final int MODEL_SIZE = 80;
	public static final int SCROLL_X = 250;
	public static final int SCROLL_Y = 240;
	public static final int SCROLL_WIDTH = 60;
	public static final int SCROLL_HEIGHT = 50;
	/**
	 * Calls one opcode of each script opcode range that has a handler, on the component that
	 * raised the event (see scripts()); int results go to varps RESULT_VARP and up, the string
	 * one to the component's text. SCRIPT_BAD_OPCODE sets varp RESULT_VARP to 1, then calls
	 * 3400 (a range no handler takes), then would set it to 2.
	 */
	public static final int SCRIPT_RANGES = 21;
	public static final int SCRIPT_BAD_OPCODE = 22;
	/** More ranges (see scripts()): results to varps RESULT_VARP + 11 and up. */
	public static final int SCRIPT_MORE_RANGES = 23;
	public static final int RESULT_VARP = 10;
	public static final int RANGES_COLOUR = 0x123456;

	/**
	 * The Friends interface (socialInterface): a name input (FRIEND_INPUT, its click focuses it),
	 * buttons Add friend, Add ignore, Sort (by name, each press turning the order, kept in varp
	 * FRIENDS_SORT_VARP) and Message (the input's "name:message" as a private message), and
	 * FRIEND_LINES lines from FRIEND_LINE showing "name - world n" (their timer runs
	 * SCRIPT_FRIEND_LINE). SCRIPT_FRIENDS_SORT_BY (kind 0 own order, 1 name, 2 world, 3 online
	 * first, 4 rank, 5 login order; then 1 up / 0 down) and SCRIPT_FRIENDS_CHANGE (kind 0 add
	 * friend, 1 remove friend, 2 add ignore, 3 remove ignore; then the name) are for the console's
	 * "script" command. The GE history interface (GE_INTERFACE) shows GE_LINES lines from GE_LINE
	 * and a sort button per order (age, world, name, quantity, price) whose presses turn the order
	 * (varp GE_SORT_VARP); SCRIPT_GE_SORT_BY takes the order 0-4 and 1 up / 0 down.
	 */
	public static final int FRIENDS_INTERFACE = 4;
	public static final int FRIEND_INPUT = 3;
	public static final int FRIEND_LINE = 8;
	public static final int FRIEND_LINES = 5;
	public static final int GE_INTERFACE = 5;
	public static final int GE_LINE = 8;
	public static final int GE_LINES = 4;
	public static final int GE_SEARCH_INPUT = 12;
	public static final int GE_SEARCH_RESULT = 14;
	public static final int SCRIPT_GE_SEARCH = 53;
	public static final int SCRIPT_ADD_FRIEND = 40;
	public static final int SCRIPT_ADD_IGNORE = 41;
	public static final int SCRIPT_SORT_FRIENDS = 42;
	public static final int SCRIPT_MESSAGE = 43;
	public static final int SCRIPT_FRIEND_LINE = 44;
	public static final int SCRIPT_FRIENDS_SORT_BY = 45;
	public static final int SCRIPT_FRIENDS_CHANGE = 46;
	public static final int SCRIPT_GE_LINE = 50;
	public static final int SCRIPT_GE_SORT_BY = 51;
	public static final int SCRIPT_GE_SORT_BUTTON = 52;
	public static final int FRIENDS_SORT_VARP = 40;
	public static final int GE_SORT_VARP = 41;
	/**
	 * The Clan interface (clanInterface): lines showing the clan channel of slot 0 (its name and
	 * kick rank, CLAN_CHANNEL_LINE), the clan settings of slot 0 (the clan's name,
	 * CLAN_SETTINGS_LINE) and CLAN_MEMBER_LINES members from CLAN_MEMBER_LINE ("name - rank n"),
	 * each refreshed by its timer's script. The server's console "clan join" fills them.
	 */
	public static final int CLAN_INTERFACE = 6;
	public static final int CLAN_CHANNEL_LINE = 3;
	public static final int CLAN_SETTINGS_LINE = 4;
	public static final int CLAN_MEMBER_LINE = 5;
	public static final int CLAN_MEMBER_LINES = 4;
	public static final int SCRIPT_CLAN_CHANNEL = 60;
	public static final int SCRIPT_CLAN_SETTINGS = 61;
	public static final int SCRIPT_CLAN_MEMBER = 62;
	/**
	 * The Settings interface (settingsInterface): buttons Darker / Brighter (SCRIPT_BRIGHTNESS,
	 * 3182 and 3181, a step of 20 on 0-100), Fixed / Resizable (SCRIPT_WINDOW_MODE, 5307 with 1
	 * or 2), Music - / + (SCRIPT_MUSIC, 3204 and 3203) and Sound - / + (SCRIPT_SOUND, 3206 and
	 * 3205), a step of 25 percent; a line showing the four (SCRIPT_SETTINGS_LINE).
	 */
	public static final int SETTINGS_INTERFACE = 7;
	public static final int SETTINGS_BUTTON = 3;
	public static final int SETTINGS_LINE = 11;
	public static final int SCRIPT_BRIGHTNESS = 70;
	public static final int SCRIPT_WINDOW_MODE = 71;
	public static final int SCRIPT_MUSIC = 72;
	public static final int SCRIPT_SOUND = 73;
	public static final int SCRIPT_SETTINGS_LINE = 74;
	/** Turns the camera to the pitch and yaw of its two int arguments (opcode 5504). */
	public static final int SCRIPT_CAMERA = 75;

	private Configs() {
	}

	public static void build(CacheBuilder cache) {
		configs(cache);
		interfaces(cache);
		binary(cache);
		scripts(cache);
	}

	// ---- archive 2 ----

	static void configs(CacheBuilder cache) {
		// Floor underlays: opcode 1 colour (rgb, 3 bytes). Overlays: 1 colour, 2 texture (byte),
		// 5 hidden, 7 minimap colour.
		config(cache, UNDERLAYS, 0, new Out().b(1).m(0x4c8a2e).b(0));
		config(cache, UNDERLAYS, 1, new Out().b(1).m(0xb09a62).b(0));
		config(cache, OVERLAYS, 0, new Out().b(1).m(0x6e6a64).b(7).m(0x5a5650).b(0));
		config(cache, OVERLAYS, 1, new Out().b(1).m(0x2850b0).b(0));
		config(cache, OVERLAYS, 2, new Out().b(5).b(0));

		// Kits: one per body part (0 to 6 male, 7 to 13 female): 1 body part, 2 models, 60 head
		// model. World's models 4, 5 and 6 are a head, a body and legs (parts 0, 2 and 5); the other
		// parts have no model.
		for (int part = 0; part < 14; ++part) {
			int model = part % 7 == 0 ? 4 : part % 7 == 2 ? 5 : part % 7 == 5 ? 6 : -1;
			Out kit = new Out().b(1).b(part);
			if (model == -1) {
				kit.b(2).b(0);
			} else {
				kit.b(2).b(1).s(model);
			}
			if (model == 4) {
				kit.b(60).s(4);
			}
			config(cache, KITS, part, kit.b(0));
		}

		// Inventories: 2 size.
		config(cache, INVENTORIES, 0, new Out().b(2).s(28).b(0));
		config(cache, INVENTORIES, 1, new Out().b(2).s(14).b(0));
		config(cache, INVENTORIES, 2, new Out().b(2).s(800).b(0));

		// Objects: 1 models with types, 2 name, 14/15 size, 30.. actions, 68 map scene. World places 0 and 1 and
		// has their models (0 a crate, 1 a wall panel, 8 a flat plate).
		config(cache, OBJECTS, 0, new Out().b(1).b(1).s(0).b(10).b(2).str("Crate").b(14).b(1).b(15).b(1).b(30).str("Search").b(68).s(CRATE_MAP_SCENE).b(0));
		config(cache, OBJECTS, 1, new Out().b(1).b(1).s(1).b(0).b(2).str("Wall").b(0));
		config(cache, OBJECTS, 2, new Out().b(1).b(1).s(8).b(10).b(2).str("Table").b(14).b(2).b(15).b(1).b(0));

		// Enums: 1 key type, 2 value type, 3 default string, 4 default int, 5 string table,
		// 6 int table (count u16, then key i32 and value per entry).
		config(cache, ENUMS, 0, new Out().b(1).b('i').b(2).b('i').b(4).i(-1).b(6).s(3).i(0).i(10).i(1).i(20).i(2).i(30).b(0));
		config(cache, ENUMS, 1, new Out().b(1).b('i').b(2).b('s').b(3).str("").b(5).s(2).i(0).str("Off").i(1).str("On").b(0));

		// Npcs: 1 models (World's 3, a figure), 2 name, 12 size, 30.. actions.
		config(cache, NPCS, 0, new Out().b(1).b(1).s(3).b(2).str("Guide").b(12).b(1).b(30).str("Talk-to").b(0));
		config(cache, NPCS, 1, new Out().b(1).b(1).s(3).b(2).str("Rat").b(12).b(1).b(31).str("Attack").b(0));

		// Items: 1 model (World's 2, a small cube), 2 name, 4 zoom, 5 rotation, 11 stackable, 12 price, 30.. ground and
		// 35.. inventory actions, 249 params.
		config(cache, ITEMS, 0, new Out().b(1).s(2).b(2).str("Coins").b(4).s(1500).b(5).s(512).b(11).b(12).i(1).b(0));
		config(cache, ITEMS, 1, new Out().b(1).s(2).b(2).str("Bread").b(4).s(1200).b(12).i(4).b(35).str("Eat")
				.b(249).b(1).b(0).m(0).i(2).b(0));
		config(cache, ITEMS, 2, new Out().b(1).s(2).b(2).str("Bronze sword").b(12).i(26).b(13).b(3).b(35).str("Wield").b(0));
		config(cache, ITEMS, 3, new Out().b(1).s(2).b(2).str("Brass key").b(12).i(10).b(0));

		// Params (opcodes as smarts): 1 type char, 2 default int, 5 default string.
		config(cache, PARAMS, 0, new Out().b(1).b('i').b(2).i(0).b(0));
		config(cache, PARAMS, 1, new Out().b(1).b('s').b(5).str("none").b(0));

		// Sequences: 1 frame count u16, lengths u16, frames i32 (frame group << 16 | file: World's
		// frame group 0 holds frames 0 and 1); 5 priority.
		config(cache, SEQUENCES, 0, new Out().b(1).s(2).s(10).s(10).i(0).i(1).b(5).b(5).b(0));
		config(cache, SEQUENCES, 1, new Out().b(1).s(1).s(20).i(0).b(0));

		// Spot anims (opcodes as smarts): 1 model (World's 7, a marker), 2 sequence, 4/5 scale.
		config(cache, SPOT_ANIMS, 0, new Out().b(1).s(7).b(2).s(0).b(4).s(128).b(5).s(128).b(0));

		// Varbits: 1 varp u16, low bit, high bit.
		config(cache, VARBITS, 0, new Out().b(1).s(0).b(0).b(3).b(0));
		config(cache, VARBITS, 1, new Out().b(1).s(0).b(4).b(7).b(0));

		// Varps: 5 client type (3 music volume, 4 sound volume, 10 area sound volume).
		config(cache, VARPS, 0, new Out().b(0));
		config(cache, VARPS, 1, new Out().b(5).s(3).b(0));
		config(cache, VARPS, 2, new Out().b(5).s(4).b(0));
		config(cache, VARPS, 3, new Out().b(5).s(10).b(0));

		// Int varcs: 2 kept between sessions. String varcs: no fields the client reads.
		config(cache, VARC_INTS, 0, new Out().b(0));
		config(cache, VARC_INTS, 1, new Out().b(2).b(0));
		config(cache, VARC_STRINGS, 0, new Out().b(0));
		config(cache, VARC_STRINGS, 1, new Out().b(0));

		// Hit splats: 1 font, 3 primary sprite (ints), 2 text colour (short), 9 duration (cycles,
		// 70 when not given), 8 text format.
		config(cache, HIT_SPLATS, 0, new Out().b(1).i(Art.FONT_BOLD).b(3).i(Art.HIT_SPLAT).b(2).s(0x7fff).b(9).s(HIT_SPLAT_CYCLES).b(8).str("%1").b(0));
		config(cache, HIT_SPLATS, 1, new Out().b(2).s(0x7c00).b(8).str("%1").b(0));

		// Health bars: 2 fade in, 3 fade out, 5 duration, 14 width, 15 width padding.
		config(cache, HEALTH_BARS, 0, new Out().b(2).b(255).b(3).b(255).b(5).s(70).b(14).b(30).b(15).b(2).b(0));

		// Structs: 249 params (is string, 24-bit key, value).
		config(cache, STRUCTS, 0, new Out().b(249).b(2).b(0).m(0).i(7).b(1).m(1).str("Test struct").b(0));

		// World map elements: 1 sprite (the "mapicon" group), 3 name, 4 label colour, 19 category;
		// the label size is the small one (6 not given).
		config(cache, MAP_ELEMENTS, 0, new Out().b(1).s(Art.MAP_ICON).b(3).str("Bank").b(4).m(0xffffff).b(19).s(1).b(0));
		config(cache, MAP_ELEMENTS, 1, new Out().b(1).s(Art.MAP_ICON).b(3).str("General store").b(4).m(0xffff00).b(19).s(2).b(0));

		// DB table 0: 1 column count, then per column (index | 128 when defaults follow) type
		// count and type ids (i32), defaults (smart tuple count, values); 255 ends. Column 0 is an
		// int (type 0), column 1 a string (type 2) defaulting to "-".
		config(cache, DB_TABLES, 0, new Out().b(1).b(2).b(0).b(1).i(0).b(1 | 128).b(1).i(2).b(1).str("-").b(255).b(0));
		// DB row 0 of table 0: 3 columns (column, type count, types as smarts, smart tuple count,
		// values), 255 ends; 4 table id (var int).
		config(cache, DB_ROWS, 0, new Out().b(3).b(2).b(0).b(1).b(0).b(1).i(42).b(1).b(1).b(2).b(1).str("answer").b(255)
				.b(4).b(0).b(0));

		// Named values: 1 name, 2 value, 3 keyed pairs.
		config(cache, NAMED_VALUES, 0, new Out().b(1).str("default").b(2).i(100).b(3).b(1).i(5).i(50).i(500).b(0));

		// Typed default values (AbstractNode): 1 value type (0 int, 1 long, 2 string), 2 value.
		config(cache, VALUE_TABLE_A, 0, new Out().b(1).b(0).b(2).i(0).b(0));
		config(cache, VALUE_TABLE_B, 0, new Out().b(1).b(2).b(2).str("").b(0));
	}

	static void config(CacheBuilder cache, int group, int id, Out data) {
		cache.put(CONFIG, group, id, data.bytes());
	}

	// ---- archive 3 ----

	static void interfaces(CacheBuilder cache) {
		// Root: a full-size layer holding a line of text.
		// An IF3 layer: while a drag is held, an IF1 layer's children take no input.
		cache.put(INTERFACES, ROOT_INTERFACE, 0, head(IF3, 0, -1, 0, 0, 765, 503).s(0).s(0).end("", 0).bytes());
		cache.put(INTERFACES, ROOT_INTERFACE, 1, text(0, 10, 10, 300, 20, "Welcome", 0xffff00).end("", 0).bytes());
		// The minimap at the top right: a dark disc under the map (content type 1338, shaped by
		// the disc's sprite) and the compass (1339, shaped by its own sprite) at its corner.
		cache.put(INTERFACES, ROOT_INTERFACE, MINIMAP_BACKDROP, graphic(0, 0, MINIMAP_X, MINIMAP_Y, Art.MINIMAP_SIZE, Art.MINIMAP_MASK).end("", 0).bytes());
		cache.put(INTERFACES, ROOT_INTERFACE, MINIMAP, graphic(0, 1338, MINIMAP_X, MINIMAP_Y, Art.MINIMAP_SIZE, Art.MINIMAP_MASK).end("", 0).bytes());
		cache.put(INTERFACES, ROOT_INTERFACE, COMPASS, graphic(0, 1339, MINIMAP_X - 8, MINIMAP_Y - 2, 33, Art.COMPASS).end("", 0).bytes());
		// The chat box at the bottom left; each line's timer listener runs SCRIPT_CHAT_LINE with its
		// index in the public chat (the bottom line the newest), its own component id and the
		// message type 2.
		cache.put(INTERFACES, ROOT_INTERFACE, CHAT_BOX, box(0, 7, 345, 506, 126, 0x000000).end("", 0).bytes());
		for (int line = 0; line < CHAT_LINES; ++line) {
			int component = CHAT_BOX + 1 + line;
			Out text = text(IF3, 0, 12, 350 + 20 * line, 496, 16, "", 0xffffff).str("").b(0).i(0);
			text.b(0).b(0).b(0).b(0);
			text.b(4).b(0).i(SCRIPT_CHAT_LINE).b(0).i(CHAT_LINES - 1 - line).b(0).i((ROOT_INTERFACE << 16) + component).b(0).i(2);
			text.b(0).b(0).b(0).b(0).b(0).b(0);
			cache.put(INTERFACES, ROOT_INTERFACE, component, text.bytes());
		}
		int inputLine = CHAT_BOX + 1 + CHAT_LINES;
		Out chatInput = text(IF3, 0, 12, 350 + 20 * CHAT_LINES + 4, 496, 16, "", 0x00ffff).str("").b(0).i(0);
		chatInput.b(0).b(0).b(0).b(0);
		chatInput.b(2).b(0).i(SCRIPT_CHAT_INPUT).b(0).i((ROOT_INTERFACE << 16) + inputLine);
		chatInput.b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, ROOT_INTERFACE, inputLine, chatInput.bytes());
		// Above the box the newest private message (type 3), friend notice (5) and game message (0).
		int[] types = {3, 5, 0};
		int[] colours = {0xff80ff, 0x80ff80, 0xffff80};
		for (int i = 0; i < types.length; ++i) {
			int component = inputLine + 1 + i;
			Out line = text(IF3, 0, 12, 325 - 18 * i, 496, 16, "", colours[i]).str("").b(0).i(0);
			line.b(0).b(0).b(0).b(0);
			line.b(4).b(0).i(i == 0 ? SCRIPT_CHAT_LINE : SCRIPT_NOTICE_LINE).b(0).i(0).b(0).i((ROOT_INTERFACE << 16) + component).b(0).i(types[i]);
			line.b(0).b(0).b(0).b(0).b(0).b(0);
			cache.put(INTERFACES, ROOT_INTERFACE, component, line.bytes());
		}

		// Test interface: a layer with a filled box, a title and a button whose first option runs
		// script SCRIPT_SET_VARP with the argument 5 (setting varp 0 to 5) and reaches the server.
		cache.put(INTERFACES, TEST_INTERFACE, 0, layer(-1, 100, 100, 200, 120).end("", 0).bytes());
		cache.put(INTERFACES, TEST_INTERFACE, 1, box(0, 0, 0, 200, 120, 0x3c3428).end("", 0).bytes());
		cache.put(INTERFACES, TEST_INTERFACE, 2, text(0, 10, 8, 180, 16, "Test interface", 0xff9800).end("", 0).bytes());
		Out button = text(IF3, 0, 60, 80, 80, 20, "Press", 0xffffff);
		// Option 1 is enabled by bit 1 of the flags; no listeners, then the op listener: the
		// script id and its int argument.
		button.str("Button").b(1).str("Press").i(1 << 1);
		button.b(1).b(0).i(SCRIPT_KEYS).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		button.b(2).b(0).i(SCRIPT_SET_VARP).b(0).i(5);
		cache.put(INTERFACES, TEST_INTERFACE, 3, button.bytes());

		// A status line, and an IF3 button whose click runs SCRIPT_SET_TEXT on the status line
		// (its component id as the argument).
		cache.put(INTERFACES, TEST_INTERFACE, STATUS_TEXT, text(0, 10, 30, 180, 16, "Status", 0xffffff).end("", 0).bytes());
		Out change = text(IF3, 0, 10, 50, 60, 16, "Change", 0xffff00);
		change.str("Change").b(0).i(0);
		change.b(0).b(2).b(0).i(SCRIPT_SET_TEXT).b(0).i((TEST_INTERFACE << 16) + STATUS_TEXT);
		change.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, TEST_INTERFACE, CHANGE_BUTTON, change.bytes());

		// A text input (type 12: font, the text shown while it is empty, colour); its presses are
		// tracked (they place the caret and select) and its click runs SCRIPT_FOCUS.
		Out input = head(IF3 | TRACKED, 12, 0, 110, 50, 80, 16).s(TEXT_FONT).str("Type here").i(0xffffff);
		input.str("Input").b(0).i(0);
		input.b(0).b(1).b(0).i(SCRIPT_FOCUS);
		input.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, TEST_INTERFACE, TEXT_INPUT, input.bytes());
		Out digits = head(IF3 | TRACKED, 12, 0, 110, 100, 80, 16).s(TEXT_FONT).str("Digits").i(0xffffff);
		digits.str("Digits").b(0).i(0);
		digits.b(0).b(1).b(0).i(SCRIPT_DIGITS);
		digits.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, TEST_INTERFACE, DIGIT_INPUT, digits.bytes());
		// The old-style text: requirement 0 (type 0: equal) is 5, script 0 reads varp 0 (op 5) and
		// ends (op 0); then the alternate text and colour.
		Out old = text(OLD_SCRIPTS, 0, 10, 100, 95, 16, "Varp %1", OLD_COLOUR);
		old.b(1).b(0).i(5).b(1).s(3).i(5).i(0).i(0).str(OLD_ALT_TEXT).i(OLD_ALT_COLOUR);
		cache.put(INTERFACES, TEST_INTERFACE, OLD_TEXT, old.end("", 0).bytes());
		// The drop area (bit 20 of its flags: takes drops) and the box in it (32 in the first
		// byte: drag settings; bits 17-19 of its flags: its drag parent is 1 level up). The
		// listeners' arguments Integer.MIN_VALUE + 1 and + 6 stand for the event's x and target id.
		Out area = head(IF3, 0, -1, 320, 100, 150, 100).s(0).s(0).str("Drop").b(0).i(1 << 20);
		area.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, TEST_INTERFACE, DROP_AREA, area.bytes());
		Out drag = head(IF3 | DRAG, 3, DROP_AREA, 10, 10, 30, 20).i(0x2060a0).b(1).b(0).b(5).b(2);
		drag.b(2).b(0).i(SCRIPT_SET_VARP).b(0).i(Integer.MIN_VALUE + 1);
		drag.b(2).b(0).i(SCRIPT_SET_VARP).b(0).i(Integer.MIN_VALUE + 6);
		drag.str("Drag").b(0).i(1 << 17);
		drag.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, TEST_INTERFACE, DRAG_BOX, drag.bytes());
		// Below it: the item icon (an IF3 graphic with no sprite; its load listener sets the item),
		// the model view (type 6: model, rotation z, offset, pitch, yaw, roll, zoom, no sequence)
		// and the scrolling layer with its lines.
		Out icon = head(IF3, 5, -1, ICON_X, ICON_Y, 36, 32).i(-1).s(0).b(0).b(0).b(0).i(0).b(0).b(0);
		icon.str("Item").b(0).i(0).b(1).b(0).i(SCRIPT_ITEM_ICON);
		icon.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, TEST_INTERFACE, ITEM_ICON, icon.bytes());
		Out model = head(6, -1, MODEL_X, MODEL_Y, MODEL_SIZE, MODEL_SIZE).s(0).s(0).s(0).s(128).s(256).s(0).s(2000).s(0xffff);
		cache.put(INTERFACES, TEST_INTERFACE, MODEL_VIEW, model.end("", 0).bytes());
		Out scroll = head(0, -1, SCROLL_X, SCROLL_Y, SCROLL_WIDTH, SCROLL_HEIGHT).s(0).s(SCROLL_HEIGHT * 3);
		cache.put(INTERFACES, TEST_INTERFACE, SCROLL_LAYER, scroll.end("", 0).bytes());
		cache.put(INTERFACES, TEST_INTERFACE, SCROLL_LINE, text(SCROLL_LAYER, 2, 2, 56, 16, "Line 1", 0xffffff).end("", 0).bytes());
		cache.put(INTERFACES, TEST_INTERFACE, SCROLL_LINE + 1, text(SCROLL_LAYER, 2, SCROLL_HEIGHT + 20, 56, 16, "Line 2", 0xffffff).end("", 0).bytes());

		// Panel interface: a layer, a type 11 component 200 x 40 showing the web page "panel.json"
		// (UrlRequest.buildUrl's address) whose load runs SCRIPT_PANEL_TEXT on PANEL_TEXT, an IF3
		// text whose var transmit listener (on SHOWN_VARP) runs SCRIPT_SHOW_VARP with its own
		// component id, and the line PANEL_TEXT.
		cache.put(INTERFACES, PANEL_INTERFACE, 0, layer(-1, 0, 0, 300, 100).end("", 0).bytes());
		Out panel = head(11, 0, 0, 0, 200, 40).str("panel.json").str("").b(0).i(0);
		panel.b(2).b(0).i(SCRIPT_PANEL_TEXT).b(0).i((PANEL_INTERFACE << 16) + PANEL_TEXT);
		panel.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, PANEL_INTERFACE, PANEL, panel.bytes());
		cache.put(INTERFACES, PANEL_INTERFACE, PANEL_TEXT, text(0, 10, 80, 200, 16, "", 0xffffff).end("", 0).bytes());
		Out varp = text(IF3, 0, 10, 60, 100, 16, "-", 0xffffff).str("Varp").b(0).i(0);
		varp.b(0).b(0).b(0).b(0).b(0);
		varp.b(2).b(0).i(SCRIPT_SHOW_VARP).b(0).i((PANEL_INTERFACE << 16) + VARP_TEXT).b(1).i(SHOWN_VARP);
		varp.b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, PANEL_INTERFACE, VARP_TEXT, varp.bytes());

		// World map: a layer holding a title and the map view, a layer with content type 1400
		// whose load runs SCRIPT_WORLD_MAP (zoom and position through the world map opcodes).
		cache.put(INTERFACES, WORLD_MAP_INTERFACE, 0, layer(-1, 20, 10, WORLD_MAP_WIDTH, WORLD_MAP_HEIGHT + 20).end("", 0).bytes());
		Out view = new Out().b(0).b(0).s(1400).s(0).s(20).s(WORLD_MAP_WIDTH).s(WORLD_MAP_HEIGHT).b(0).b(0).b(0).b(0).s(0).b(0).s(0).s(0);
		view.str("World map").b(0).i(0);
		view.b(1).b(0).i(SCRIPT_WORLD_MAP);
		view.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, WORLD_MAP_INTERFACE, WORLD_MAP_VIEW, view.bytes());
		cache.put(INTERFACES, WORLD_MAP_INTERFACE, 2, text(0, 0, 0, WORLD_MAP_WIDTH, 18, "World map", 0xff9800).end("", 0).bytes());
		socialInterface(cache);
		clanInterface(cache);
		settingsInterface(cache);
	}

	/** Flags of the first byte of a component (WidgetLoader.decode). */
	static final int IF3 = 1;
	static final int NO_CLICK_THROUGH = 2;
	static final int TRACKED = 8;
	/** The component carries drag settings (dead zone, dead time, drag and drag-complete listeners). */
	static final int DRAG = 32;
	/** The component carries old-style scripts, requirements and what it shows when they hold. */
	static final int OLD_SCRIPTS = 16;

	/** The common head of a component (WidgetLoader.decode): IF1, no content type, aligned to the top left. */
	static Out head(int type, int parent, int x, int y, int width, int height) {
		return head(0, type, parent, x, y, width, height);
	}

	static Out head(int flags, int type, int parent, int x, int y, int width, int height) {
		return new Out().b(flags).b(type).s(0).s(x).s(y).s(width).s(height).b(0).b(0).b(0).b(0)
				.s(parent < 0 ? 0xffff : parent).b(0);
	}

	/** A graphic (type 5) of a square sprite group, with a content type: sprite, no spin, tiling, transparency, outline, shadow or flips. */
	static Out graphic(int parent, int contentType, int x, int y, int size, int sprite) {
		return new Out().b(0).b(5).s(contentType).s(x).s(y).s(size).s(size).b(0).b(0).b(0).b(0).s(parent).b(0)
				.i(sprite).s(0).b(0).b(0).b(0).i(0).b(0).b(0);
	}

	/** An interface's layer: IF3, taking the mouse (no click-through), so the ground under it is not walked to. */
	static Out layer(int parent, int x, int y, int width, int height) {
		return head(IF3 | NO_CLICK_THROUGH, 0, parent, x, y, width, height).s(0).s(0);
	}

	static Out box(int parent, int x, int y, int width, int height, int colour) {
		return head(3, parent, x, y, width, height).i(colour).b(1).b(0);
	}

	static Out text(int parent, int x, int y, int width, int height, String text, int colour) {
		return text(0, parent, x, y, width, height, text, colour);
	}

	static Out text(int flags, int parent, int x, int y, int width, int height, String text, int colour) {
		return head(flags, 4, parent, x, y, width, height).s(TEXT_FONT).str(text).b(0).b(1).b(1).b(1).i(colour);
	}

	/** The Friends and GE history interfaces and their scripts (see FRIENDS_INTERFACE). */
	static void socialInterface(CacheBuilder cache) {
		int g = FRIENDS_INTERFACE;
		cache.put(INTERFACES, g, 0, layer(-1, 20, 40, 220, 200).end("", 0).bytes());
		cache.put(INTERFACES, g, 1, box(0, 0, 0, 220, 200, 0x2c3440).end("", 0).bytes());
		cache.put(INTERFACES, g, 2, text(0, 10, 6, 200, 16, "Friends", 0xff9800).end("", 0).bytes());
		Out input = head(IF3 | TRACKED, 12, 0, 10, 26, 200, 16).s(TEXT_FONT).str("Name").i(0xffffff);
		input.str("Name").b(0).i(0);
		input.b(0).b(1).b(0).i(SCRIPT_FOCUS);
		input.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, g, FRIEND_INPUT, input.bytes());
		String[] labels = {"Add friend", "Add ignore", "Sort", "Message"};
		int[] scripts = {SCRIPT_ADD_FRIEND, SCRIPT_ADD_IGNORE, SCRIPT_SORT_FRIENDS, SCRIPT_MESSAGE};
		for (int i = 0; i < labels.length; ++i) {
			Out button = text(IF3, 0, 10 + 105 * (i % 2), 48 + 20 * (i / 2), 100, 16, labels[i], 0xffff00);
			button.str(labels[i]).b(0).i(0);
			button.b(0).b(2).b(0).i(scripts[i]).b(0).i((g << 16) + FRIEND_INPUT);
			button.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
			cache.put(INTERFACES, g, 4 + i, button.bytes());
		}
		for (int line = 0; line < FRIEND_LINES; ++line) {
			timerLine(cache, g, FRIEND_LINE + line, 96 + 20 * line, 200, SCRIPT_FRIEND_LINE, line);
		}

		g = GE_INTERFACE;
		cache.put(INTERFACES, g, 0, layer(-1, 20, 40, 320, 180).end("", 0).bytes());
		cache.put(INTERFACES, g, 1, box(0, 0, 0, 320, 180, 0x2c3440).end("", 0).bytes());
		cache.put(INTERFACES, g, 2, text(0, 10, 6, 300, 16, "Grand Exchange history", 0xff9800).end("", 0).bytes());
		String[] orders = {"Age", "World", "Name", "Qty", "Price"};
		for (int order = 0; order < orders.length; ++order) {
			Out button = text(IF3, 0, 10 + 60 * order, 26, 56, 16, orders[order], 0xffff00);
			button.str(orders[order]).b(0).i(0);
			button.b(0).b(2).b(0).i(SCRIPT_GE_SORT_BUTTON).b(0).i(order);
			button.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
			cache.put(INTERFACES, g, 3 + order, button.bytes());
		}
		for (int line = 0; line < GE_LINES; ++line) {
			timerLine(cache, g, GE_LINE + line, 50 + 20 * line, 300, SCRIPT_GE_LINE, line);
		}
		// The item search: a name input, a Search button (SCRIPT_GE_SEARCH) and its result line.
		Out search = head(IF3 | TRACKED, 12, 0, 10, 134, 140, 16).s(TEXT_FONT).str("Item name").i(0xffffff);
		search.str("Item name").b(0).i(0);
		search.b(0).b(1).b(0).i(SCRIPT_FOCUS);
		search.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, g, GE_SEARCH_INPUT, search.bytes());
		Out find = text(IF3, 0, 160, 134, 60, 16, "Search", 0xffff00).str("Search").b(0).i(0);
		find.b(0).b(2).b(0).i(SCRIPT_GE_SEARCH).b(0).i((g << 16) + GE_SEARCH_INPUT);
		find.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, g, GE_SEARCH_INPUT + 1, find.bytes());
		cache.put(INTERFACES, g, GE_SEARCH_RESULT, text(0, 10, 154, 300, 16, "", 0xffffff).end("", 0).bytes());

		// Add friend / ignore: the input (its id the argument) into the alternate slot (201), its
		// text (1602), then 3605 / 3607.
		named(cache, SCRIPTS, SCRIPT_ADD_FRIEND, String.valueOf(SCRIPT_ADD_FRIEND), new Script("add_friend", 1, 0, 1, 0)
				.op(13, 0).op(201, 0).op(38, 0).op(1602, 0).op(3605, 0).op(21, 0).bytes());
		named(cache, SCRIPTS, SCRIPT_ADD_IGNORE, String.valueOf(SCRIPT_ADD_IGNORE), new Script("add_ignore", 1, 0, 1, 0)
				.op(13, 0).op(201, 0).op(38, 0).op(1602, 0).op(3607, 0).op(21, 0).bytes());
		// Sort by name: the varp becomes 1 - itself (4001), 1 up, 0 down, and 3610 sorts.
		named(cache, SCRIPTS, SCRIPT_SORT_FRIENDS, String.valueOf(SCRIPT_SORT_FRIENDS), new Script("sort_friends", 1, 0, 1, 0)
				.op(0, 1).op(1, FRIENDS_SORT_VARP).op(4001, 0).op(2, FRIENDS_SORT_VARP)
				.op(1, FRIENDS_SORT_VARP).op(3610, 0).op(21, 0).bytes());
		// Message: the input's text split at the first ":" (4106, 4103) into a name and a text for
		// 5009; nothing without a name before the ":".
		named(cache, SCRIPTS, SCRIPT_MESSAGE, String.valueOf(SCRIPT_MESSAGE), new Script("message", 2, 1, 1, 0)
				.op(13, 0).op(201, 0).op(38, 0).op(1602, 0).op(16, 0)
				.op(15, 0).op(3, ":").op(4106, 0).op(14, 1)
				.op(13, 1).op(0, 0).op(11, 12)
				.op(15, 0).op(0, 0).op(13, 1).op(4103, 0)
				.op(15, 0).op(13, 1).op(0, 1).op(4000, 0).op(15, 0).op(4102, 0).op(4103, 0)
				.op(5009, 0).op(21, 0).bytes());
		// A friend line (index, component): "name - world n" (3601, 3602), or "" past the list's end.
		named(cache, SCRIPTS, SCRIPT_FRIEND_LINE, String.valueOf(SCRIPT_FRIEND_LINE), new Script("friend_line", 2, 0, 2, 0)
				.op(3600, 0).op(13, 0).op(11, 10)
				.op(13, 0).op(3601, 0).op(3, " - world ").op(17, 2).op(13, 0).op(3602, 0).op(4100, 0)
				.op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "").op(13, 1).op(2112, 0).op(21, 0).bytes());
		// Sorts the friends (kind, 1 up / 0 down): a switch on the kind to 3609 + kind.
		Script sortBy = new Script("friends_sort_by", 2, 0, 2, 0).op(13, 1).op(13, 0).op(19, 0);
		int[] kinds = new int[5];
		int[] jumps = new int[5];
		for (int kind = 0; kind <= 5; ++kind) {
			sortBy.op(3609 + kind, 0).op(21, 0);
			if (kind > 0) {
				kinds[kind - 1] = kind;
				jumps[kind - 1] = 2 * kind;
			}
		}
		named(cache, SCRIPTS, SCRIPT_FRIENDS_SORT_BY, String.valueOf(SCRIPT_FRIENDS_SORT_BY), sortBy.table(kinds, jumps).bytes());
		// Changes a list (kind, name): a switch on the kind to 3605 + kind.
		Script change = new Script("friends_change", 1, 1, 1, 1).op(15, 0).op(13, 0).op(19, 0);
		for (int kind = 0; kind <= 3; ++kind) {
			change.op(3605 + kind, 0).op(21, 0);
		}
		named(cache, SCRIPTS, SCRIPT_FRIENDS_CHANGE, String.valueOf(SCRIPT_FRIENDS_CHANGE), change.table(new int[]{1, 2, 3}, new int[]{2, 4, 6}).bytes());

		// The item search (the input's id): its text and 0 to 4210, the cursor rewound (4212),
		// then each result (4211, until -1) by name (4200) into the result line.
		named(cache, SCRIPTS, SCRIPT_GE_SEARCH, String.valueOf(SCRIPT_GE_SEARCH), new Script("ge_search", 2, 1, 1, 0)
				.op(13, 0).op(201, 0).op(38, 0).op(1602, 0).op(0, 0).op(4210, 0).op(38, 0).op(4212, 0)
				.op(3, "").op(16, 0)
				.op(4211, 0).op(14, 1).op(13, 1).op(0, -1).op(8, 7)
				.op(15, 0).op(13, 1).op(4200, 0).op(3, "  ").op(17, 3).op(16, 0).op(6, -12)
				.op(15, 0).op(0, (GE_INTERFACE << 16) + GE_SEARCH_RESULT).op(2112, 0).op(21, 0).bytes());
		// A history line (index, component): "name xN at P, world W, M min ago", or "".
		named(cache, SCRIPTS, SCRIPT_GE_LINE, String.valueOf(SCRIPT_GE_LINE), new Script("ge_line", 2, 0, 2, 0)
				.op(3900, 0).op(13, 0).op(11, 27)
				.op(13, 0).op(3901, 0).op(3, " x").op(17, 2).op(13, 0).op(3902, 0).op(4100, 0)
				.op(3, " at ").op(17, 2).op(13, 0).op(3903, 0).op(4100, 0)
				.op(3, ", world ").op(17, 2).op(13, 0).op(3904, 0).op(4100, 0)
				.op(3, ", ").op(17, 2).op(13, 0).op(3905, 0).op(4100, 0)
				.op(3, " min ago").op(17, 2)
				.op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "").op(13, 1).op(2112, 0).op(21, 0).bytes());
		// Sorts the history (order, 1 up / 0 down): a switch on the order to 3910 + order.
		Script geSort = new Script("ge_sort_by", 2, 0, 2, 0).op(13, 1).op(13, 0).op(19, 0);
		for (int order = 0; order <= 4; ++order) {
			geSort.op(3910 + order, 0).op(21, 0);
		}
		named(cache, SCRIPTS, SCRIPT_GE_SORT_BY, String.valueOf(SCRIPT_GE_SORT_BY), geSort.table(new int[]{1, 2, 3, 4}, new int[]{2, 4, 6, 8}).bytes());
		// A sort button (order): the varp turns (1 - itself), then SCRIPT_GE_SORT_BY (gosub) with
		// the order and the varp.
		named(cache, SCRIPTS, SCRIPT_GE_SORT_BUTTON, String.valueOf(SCRIPT_GE_SORT_BUTTON), new Script("ge_sort_button", 1, 0, 1, 0)
				.op(0, 1).op(1, GE_SORT_VARP).op(4001, 0).op(2, GE_SORT_VARP)
				.op(13, 0).op(1, GE_SORT_VARP).op(18, SCRIPT_GE_SORT_BY).op(21, 0).bytes());
	}

	/** The Clan interface and its scripts (see CLAN_INTERFACE). */
	static void clanInterface(CacheBuilder cache) {
		int g = CLAN_INTERFACE;
		cache.put(INTERFACES, g, 0, layer(-1, 20, 40, 240, 150).end("", 0).bytes());
		cache.put(INTERFACES, g, 1, box(0, 0, 0, 240, 150, 0x2c3440).end("", 0).bytes());
		cache.put(INTERFACES, g, 2, text(0, 10, 6, 220, 16, "Clan", 0xff9800).end("", 0).bytes());
		// The channel and settings lines pass slot 0 as their index.
		timerLine(cache, g, CLAN_CHANNEL_LINE, 26, 220, SCRIPT_CLAN_CHANNEL, 0);
		timerLine(cache, g, CLAN_SETTINGS_LINE, 46, 220, SCRIPT_CLAN_SETTINGS, 0);
		for (int line = 0; line < CLAN_MEMBER_LINES; ++line) {
			timerLine(cache, g, CLAN_MEMBER_LINE + line, 66 + 20 * line, 220, SCRIPT_CLAN_MEMBER, line);
		}

		// The channel (slot, component): "Channel: name, kick rank n" (3851 selects the slot, 3852
		// the name, 3854 the kick rank), or "Not in a channel".
		named(cache, SCRIPTS, SCRIPT_CLAN_CHANNEL, String.valueOf(SCRIPT_CLAN_CHANNEL), new Script("clan_channel", 2, 0, 2, 0)
				.op(13, 0).op(3851, 0).op(0, 0).op(8, 9)
				.op(3, "Channel: ").op(3852, 0).op(3, ", kick rank ").op(3854, 0).op(4100, 0).op(17, 3)
				.op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "Not in a channel").op(13, 1).op(2112, 0).op(21, 0).bytes());
		// The settings (slot, component): "Clan: name" (3801 selects the slot, 3802 the name), or "".
		named(cache, SCRIPTS, SCRIPT_CLAN_SETTINGS, String.valueOf(SCRIPT_CLAN_SETTINGS), new Script("clan_settings", 2, 0, 2, 0)
				.op(13, 0).op(3801, 0).op(0, 0).op(8, 6)
				.op(3, "Clan: ").op(3802, 0).op(17, 2).op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "").op(13, 1).op(2112, 0).op(21, 0).bytes());
		// A member line (index, component) of slot 0's channel: "name - rank n" (3856, 3857), or ""
		// without a channel (3851) or past its member count (3855).
		named(cache, SCRIPTS, SCRIPT_CLAN_MEMBER, String.valueOf(SCRIPT_CLAN_MEMBER), new Script("clan_member", 2, 0, 2, 0)
				.op(0, 0).op(3851, 0).op(0, 0).op(8, 13)
				.op(3855, 0).op(13, 0).op(11, 10)
				.op(13, 0).op(3856, 0).op(3, " - rank ").op(13, 0).op(3857, 0).op(4100, 0).op(17, 2)
				.op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "").op(13, 1).op(2112, 0).op(21, 0).bytes());
	}

	/** The Settings interface and its scripts (see SETTINGS_INTERFACE). */
	static void settingsInterface(CacheBuilder cache) {
		int g = SETTINGS_INTERFACE;
		cache.put(INTERFACES, g, 0, layer(-1, 20, 40, 340, 130).end("", 0).bytes());
		cache.put(INTERFACES, g, 1, box(0, 0, 0, 340, 130, 0x2c3440).end("", 0).bytes());
		cache.put(INTERFACES, g, 2, text(0, 10, 6, 320, 16, "Settings", 0xff9800).end("", 0).bytes());
		String[] labels = {"Darker", "Brighter", "Fixed", "Resizable", "Music -", "Music +", "Sound -", "Sound +"};
		int[] scripts = {SCRIPT_BRIGHTNESS, SCRIPT_WINDOW_MODE, SCRIPT_MUSIC, SCRIPT_SOUND};
		int[][] arguments = {{-20, 20}, {1, 2}, {-25, 25}, {-25, 25}};
		for (int i = 0; i < labels.length; ++i) {
			Out button = text(IF3, 0, 10 + 100 * (i % 2), 26 + 20 * (i / 2), 90, 16, labels[i], 0xffff00);
			button.str(labels[i]).b(0).i(0);
			button.b(0).b(2).b(0).i(scripts[i / 2]).b(0).i(arguments[i / 2][i % 2]);
			button.b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0).b(0);
			cache.put(INTERFACES, g, SETTINGS_BUTTON + i, button.bytes());
		}
		timerLine(cache, g, SETTINGS_LINE, 108, 320, SCRIPT_SETTINGS_LINE, 0);

		// Brightness, music and sound (the step): the setting read, the step added (4000), set.
		int[][] opcodes = {{SCRIPT_BRIGHTNESS, 3182, 3181}, {SCRIPT_MUSIC, 3204, 3203}, {SCRIPT_SOUND, 3206, 3205}};
		for (int[] op : opcodes) {
			named(cache, SCRIPTS, op[0], String.valueOf(op[0]), new Script("setting_step", 1, 0, 1, 0)
					.op(op[1], 0).op(13, 0).op(4000, 0).op(op[2], 0).op(21, 0).bytes());
		}
		// The window mode (1 fixed, 2 resizable).
		named(cache, SCRIPTS, SCRIPT_WINDOW_MODE, String.valueOf(SCRIPT_WINDOW_MODE), new Script("window_mode", 1, 0, 1, 0)
				.op(13, 0).op(5307, 0).op(21, 0).bytes());
		// The line (index, component): "Brightness b, music m%, sound s%, mode w".
		named(cache, SCRIPTS, SCRIPT_SETTINGS_LINE, String.valueOf(SCRIPT_SETTINGS_LINE), new Script("settings_line", 2, 0, 2, 0)
				.op(3, "Brightness ").op(3182, 0).op(4100, 0).op(3, ", music ").op(3204, 0).op(4100, 0)
				.op(3, "%, sound ").op(3206, 0).op(4100, 0).op(3, "%, mode ").op(5306, 0).op(4100, 0)
				.op(17, 4).op(13, 1).op(2112, 0).op(21, 0).bytes());
	}

	/** An IF3 text line whose timer listener runs a script with the line's index and its own component id. */
	static void timerLine(CacheBuilder cache, int group, int component, int y, int width, int script, int index) {
		Out text = text(IF3, 0, 10, y, width, 16, "", 0xffffff).str("").b(0).i(0);
		text.b(0).b(0).b(0).b(0);
		text.b(3).b(0).i(script).b(0).i(index).b(0).i((group << 16) + component);
		text.b(0).b(0).b(0).b(0).b(0).b(0);
		cache.put(INTERFACES, group, component, text.bytes());
	}

	// ---- archive 10 ----

	static void binary(CacheBuilder cache) {
		// The chat huffman table (ScriptMath): a code length per byte value. Every value gets
		// 8 bits, a complete prefix code.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		named(cache, BINARY, 0, "huffman", lengths);
	}

	static void named(CacheBuilder cache, int archive, int group, String name, byte[] data) {
		cache.put(archive, group, 0, data);
		cache.nameGroup(archive, group, name);
		cache.nameFile(archive, group, 0, "");
	}

	// ---- archive 12 ----

	static void scripts(CacheBuilder cache) {
		// Sets int varc 1 to 1.
		named(cache, SCRIPTS, SCRIPT_SET_VARC, String.valueOf(SCRIPT_SET_VARC), new Script("set_varc", 0, 0, 0, 0)
				.op(0, 1).op(22, 1).op(21, 0).bytes());
		// Sets varp 0 to its int argument.
		named(cache, SCRIPTS, SCRIPT_SET_VARP, String.valueOf(SCRIPT_SET_VARP), new Script("set_varp", 1, 0, 1, 0)
				.op(13, 0).op(2, 0).op(21, 0).bytes());
		// Switches on 2: the table sends 2 past the first return, to set int varc 0 to 7.
		named(cache, SCRIPTS, SCRIPT_SWITCH, String.valueOf(SCRIPT_SWITCH), new Script(null, 0, 0, 0, 0)
				.op(0, 2).op(19, 0).op(21, 0).op(0, 7).op(22, 0).op(3, "done").op(39, 0).op(21, 0)
				.table(new int[]{2}, new int[]{1}).bytes());
		// Gives the component named by its int argument the text CHANGED_TEXT and the colour
		// CHANGED_COLOUR (opcodes 2101 and 2112: the 1101 and 1112 setters on a component id).
		named(cache, SCRIPTS, SCRIPT_SET_TEXT, String.valueOf(SCRIPT_SET_TEXT), new Script("set_text", 1, 0, 1, 0)
				.op(0, CHANGED_COLOUR).op(13, 0).op(2101, 0).op(3, CHANGED_TEXT).op(13, 0).op(2112, 0).op(21, 0).bytes());
		// Focuses the text input that raised the event (opcode 1140 on the event's component).
		named(cache, SCRIPTS, SCRIPT_FOCUS, String.valueOf(SCRIPT_FOCUS), new Script("focus", 0, 0, 0, 0)
				.op(0, 1).op(1140, 1).op(21, 0).bytes());
		// Gives the component named by its int argument the value of varp SHOWN_VARP as its text
		// (opcode 1 reads the varp, 4101 makes it a string, 2112 sets a component's text).
		named(cache, SCRIPTS, SCRIPT_SHOW_VARP, String.valueOf(SCRIPT_SHOW_VARP), new Script("show_varp", 1, 0, 1, 0)
				.op(1, SHOWN_VARP).op(4101, 0).op(13, 0).op(2112, 0).op(21, 0).bytes());
		// The panel's meta values (1636 "title", 1635 "count" on the event's component; 4100
		// appends the number) as "title: count" in the component named by its int argument.
		named(cache, SCRIPTS, SCRIPT_PANEL_TEXT, String.valueOf(SCRIPT_PANEL_TEXT), new Script("panel_text", 1, 0, 1, 0)
				.op(3, "title").op(1636, 1).op(3, ": ").op(3, "count").op(1635, 1).op(4100, 0).op(17, 2)
				.op(13, 0).op(2112, 0).op(21, 0).bytes());
		// A chat box line: when the message type (the third argument) has a line at the index (5017 counts, 5003
		// gives id, type, flags and sender, text, prefix) it shows "sender: text", else nothing.
		named(cache, SCRIPTS, SCRIPT_CHAT_LINE, String.valueOf(SCRIPT_CHAT_LINE), new Script("chat_line", 3, 1, 3, 0)
				.op(13, 2).op(5017, 0).op(13, 0).op(11, 14)
				.op(13, 2).op(13, 0).op(5003, 0).op(38, 0).op(38, 0).op(38, 0).op(39, 0).op(16, 0)
				.op(3, ": ").op(15, 0).op(17, 3).op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "").op(13, 1).op(2112, 0).op(21, 0).bytes());
		// A notice line: the same without the sender.
		named(cache, SCRIPTS, SCRIPT_NOTICE_LINE, String.valueOf(SCRIPT_NOTICE_LINE), new Script("notice_line", 3, 1, 3, 0)
				.op(13, 2).op(5017, 0).op(13, 0).op(11, 13)
				.op(13, 2).op(13, 0).op(5003, 0).op(38, 0).op(38, 0).op(38, 0).op(39, 0).op(16, 0).op(39, 0)
				.op(15, 0).op(13, 1).op(2112, 0).op(21, 0)
				.op(3, "").op(13, 1).op(2112, 0).op(21, 0).bytes());
		// The chat box's input line: the pending chat text (string varc CHAT_INPUT_VARC) and a "*".
		named(cache, SCRIPTS, SCRIPT_CHAT_INPUT, String.valueOf(SCRIPT_CHAT_INPUT), new Script("chat_input", 1, 0, 1, 0)
				.op(23, CHAT_INPUT_VARC).op(3, "*").op(17, 2).op(13, 0).op(2112, 0).op(21, 0).bytes());
		// Turns the camera: pitch and yaw from its arguments (5504).
		named(cache, SCRIPTS, SCRIPT_CAMERA, String.valueOf(SCRIPT_CAMERA), new Script("camera", 2, 0, 2, 0)
				.op(13, 0).op(13, 1).op(5504, 0).op(21, 0).bytes());
		// Sets the world map's zoom (6604) and centres it on a map position (6606).
		named(cache, SCRIPTS, SCRIPT_WORLD_MAP, String.valueOf(SCRIPT_WORLD_MAP), new Script("world_map", 0, 0, 0, 0)
				.op(0, WORLD_MAP_ZOOM).op(6604, 0).op(0, WORLD_MAP_START).op(6606, 0).op(21, 0).bytes());
		// Shows item ICON_ITEM (quantity 1) in the component that raised the event (1200).
		named(cache, SCRIPTS, SCRIPT_ITEM_ICON, String.valueOf(SCRIPT_ITEM_ICON), new Script("item_icon", 0, 0, 0, 0)
				.op(0, ICON_ITEM).op(0, 1).op(1200, 1).op(21, 0).bytes());
		// Key slot 1 (option 1) of the button: key 41, no modifiers (2350 on a component id).
		named(cache, SCRIPTS, SCRIPT_KEYS, String.valueOf(SCRIPT_KEYS), new Script("keys", 0, 0, 0, 0)
				.op(0, 1).op(0, 41).op(0, 0).op(0, (TEST_INTERFACE << 16) + 3).op(2350, 0).op(21, 0).bytes());
		// Makes the text input that raised the event take digits only (1139 edit mode 3), and focuses it.
		named(cache, SCRIPTS, SCRIPT_DIGITS, String.valueOf(SCRIPT_DIGITS), new Script("digits", 0, 0, 0, 0)
				.op(0, 3).op(1139, 1).op(0, 1).op(1140, 1).op(21, 0).bytes());
		// One opcode per range, on the event's component (operand 1) or a component id:
		// 1000 position 20, 40 and 1500 its x; 1101 colour; 1200 item 7 (quantity 3) and 1700
		// its id; 2502 the width of STATUS_TEXT; 3300 the client cycle; 4000 30 + 12; 5000 the
		// client value; 5504 camera pitch 256 (yaw 512) and 5505 the pitch; 4100 "Value " + 42
		// and 1112 as the text; 1100 scroll 5, 6 and 1600 the x scroll (held to 0: nothing is wider
		// than the component); 2600 the x scroll of STATUS_TEXT;
		// 3500 whether key 86 is held; 5306 the window mode; 4105 two compares, case and accents
		// folded.
		named(cache, SCRIPTS, SCRIPT_RANGES, String.valueOf(SCRIPT_RANGES), new Script("ranges", 0, 0, 0, 0)
				.op(0, 20).op(0, 40).op(0, 0).op(0, 0).op(1000, 1).op(1500, 1).op(2, RESULT_VARP)
				.op(0, RANGES_COLOUR).op(1101, 1)
				.op(0, 7).op(0, 3).op(1200, 1).op(1700, 1).op(2, RESULT_VARP + 1)
				.op(0, (TEST_INTERFACE << 16) + STATUS_TEXT).op(2502, 0).op(2, RESULT_VARP + 2)
				.op(3300, 0).op(2, RESULT_VARP + 3)
				.op(0, 30).op(0, 12).op(4000, 0).op(2, RESULT_VARP + 4)
				.op(5000, 0).op(2, RESULT_VARP + 5)
				.op(0, 256).op(0, 512).op(5504, 0).op(5505, 0).op(2, RESULT_VARP + 6)
				.op(3, "Value ").op(0, 42).op(4100, 0).op(1112, 1)
				.op(0, 5).op(0, 6).op(1100, 1).op(1600, 1).op(2, RESULT_VARP + 7)
				.op(0, (TEST_INTERFACE << 16) + STATUS_TEXT).op(2600, 0).op(2, RESULT_VARP + 8)
				.op(0, 86).op(3500, 0).op(2, RESULT_VARP + 9)
				.op(5306, 0).op(2, RESULT_VARP + 10)
				.op(3, "apple").op(3, "Banana").op(4105, 0).op(2, RESULT_VARP + 21)
				.op(3, "\u00e9cole").op(3, "ecrire").op(4105, 0).op(2, RESULT_VARP + 22)
				.op(21, 0).bytes());
		named(cache, SCRIPTS, SCRIPT_BAD_OPCODE, String.valueOf(SCRIPT_BAD_OPCODE), new Script("bad_opcode", 0, 0, 0, 0)
				.op(0, 1).op(2, RESULT_VARP).op(3400, 0).op(0, 2).op(2, RESULT_VARP).op(21, 0).bytes());
		// More ranges, on the event's component or STATUS_TEXT: 1300 option 1 "Use"; 1400 the click
		// listener (SCRIPT_SET_VARP with 9); 1800 the event component's option bits; 2700 the item of
		// STATUS_TEXT and 2800 its option bits; 5017 game messages before and after 3100 "Hello";
		// 6200 the clip size (scale 0 and 512); 7108 the client's state flag; 3800 whether a session is cached;
		// 6754 the name of named value 0, " " and 4200 the name of item 1, joined (17) as the text (1112);
		// 7502 column 0 of DB row 0 (table 0); 1927 queues the event component's listener arguments;
		// 3200 queues sound effect 5, played twice, no delay; 3600 the friends count, 3900 the GE
		// history's count.
		named(cache, SCRIPTS, SCRIPT_MORE_RANGES, String.valueOf(SCRIPT_MORE_RANGES), new Script("more_ranges", 0, 0, 0, 0)
				.op(3, "Use").op(0, 1).op(1300, 1)
				.op(0, SCRIPT_SET_VARP).op(0, 9).op(3, "i").op(1400, 1)
				.op(1800, 1).op(2, RESULT_VARP + 11)
				.op(0, (TEST_INTERFACE << 16) + STATUS_TEXT).op(2700, 0).op(2, RESULT_VARP + 12)
				.op(0, (TEST_INTERFACE << 16) + STATUS_TEXT).op(2800, 0).op(2, RESULT_VARP + 13)
				.op(0, 0).op(5017, 0).op(2, RESULT_VARP + 14)
				.op(3, "Hello").op(3100, 0).op(0, 0).op(5017, 0).op(2, RESULT_VARP + 15)
				.op(0, 0).op(0, 512).op(6200, 0)
				.op(7108, 0).op(2, RESULT_VARP + 16)
				.op(3800, 0).op(2, RESULT_VARP + 17)
				.op(0, 0).op(6754, 0).op(3, " ").op(0, 1).op(4200, 0).op(17, 3).op(1112, 1)
				.op(0, 0).op(0, 0).op(0, 0).op(7502, 0).op(2, RESULT_VARP + 18)
				.op(1927, 1)
				.op(0, 5).op(0, 2).op(0, 0).op(3200, 0)
				.op(3600, 0).op(2, RESULT_VARP + 19).op(3900, 0).op(2, RESULT_VARP + 20)
				.op(21, 0).bytes());
	}

	/**
	 * A client script as ExecutorHolder.decodeScript reads it: the name (a lone 0 for none), the
	 * instructions (opcode u16, then a string for 3, a byte for 21, 38, 39 and 100 up, else an
	 * int), the instruction count (i32), the local int and string counts and the int and string
	 * argument counts (u16 each), the switch tables (count byte, then per table an entry count
	 * u16 and key/jump i32 pairs), and last the length of the switch part (u16).
	 */
	static final class Script {
		final Out code = new Out();
		final Out header = new Out();
		final Out switches = new Out();
		int count;
		int tables;

		Script(String name, int localInts, int localStrings, int intArgs, int stringArgs) {
			this.code.str(name == null ? "" : name);
			this.header.s(localInts).s(localStrings).s(intArgs).s(stringArgs);
		}

		Script op(int opcode, int operand) {
			this.code.s(opcode);
			if (opcode >= 100 || opcode == 21 || opcode == 38 || opcode == 39) {
				this.code.b(operand);
			} else {
				this.code.i(operand);
			}
			++this.count;
			return this;
		}

		Script op(int opcode, String operand) {
			this.code.s(opcode).str(operand);
			++this.count;
			return this;
		}

		Script table(int[] keys, int[] jumps) {
			this.switches.s(keys.length);
			for (int i = 0; i < keys.length; ++i) {
				this.switches.i(keys[i]).i(jumps[i]);
			}
			++this.tables;
			return this;
		}

		byte[] bytes() {
			Out out = new Out();
			out.raw(this.code.bytes()).i(this.count).raw(this.header.bytes());
			byte[] tableBytes = this.switches.bytes();
			if (this.tables > 0) {
				out.b(this.tables).raw(tableBytes);
				out.s(1 + tableBytes.length);
			} else {
				out.s(0);
			}
			return out.bytes();
		}
	}

	/** Big-endian writer of the cache's plain types; strings are CP1252 ended by a 0 byte. */
	static final class Out {
		static final Charset CP1252 = Charset.forName("windows-1252");
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Out b(int value) {
			this.out.write(value);
			return this;
		}

		Out s(int value) {
			return this.b(value >> 8).b(value);
		}

		Out m(int value) {
			return this.b(value >> 16).s(value);
		}

		Out i(int value) {
			return this.s(value >> 16).s(value);
		}

		Out str(String text) {
			this.raw(text.getBytes(CP1252));
			return this.b(0);
		}

		Out raw(byte[] data) {
			this.out.write(data, 0, data.length);
			return this;
		}

		/** The tail of a component with no options and no listeners or triggers: name, options, flags, then 8 empty listeners and 3 empty trigger lists (11 zero bytes). */
		Out end(String name, int flags) {
			this.str(name).b(0).i(flags);
			for (int i = 0; i < 11; ++i) {
				this.b(0);
			}
			return this;
		}

		byte[] bytes() {
			return this.out.toByteArray();
		}
	}
}
