// Part of the stand-in game server (not the client): the game session after a login. It puts the
// player in the made-up world (server.data.World's regions 49..51 x 49..51), which the sessions
// share with its items on the ground, keeps the client's player sync going and logs what the
// client sends.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.function.IntSupplier;

import server.data.Configs;
import server.data.World;

public final class GameService {
	// The server's packets: opcode and size (-1: a size byte first, -2: a size short first), as the
	// client's packet table (ServerPacket) numbers them.
	public static final int REBUILD_REGION = 0;
	public static final int PLAYER_INIT = 1;
	public static final int PLAYER_SYNC = 2;
	public static final int SOUND_EFFECT = 12;
	public static final int MIDI_SONG = 13;
	/** The song id that stops the music. */
	public static final int NO_SONG = 65535;

	/** The local player's slot in the client's player table (1..2047: the sync passes never
	 * visit slot 0). */
	public static final int LOCAL_INDEX = 1;
	/** Where the player starts: a tile of the home region (50, 50), plane 0. */
	public static final int HOME_X = World.HOME_REGION * 64 + 22;
	public static final int HOME_Y = World.HOME_REGION * 64 + 22;
	public static final int HOME_PLANE = 0;
	/** The time between two player syncs (one game tick). */
	public static final long TICK_MILLIS = 600L;

	/** The client's packets (PacketType): names and sizes by opcode. */
	static final String[] CLIENT_PACKET_NAMES = new String[64];
	static final int[] CLIENT_PACKET_SIZES = new int[64];

	static {
		clientPacket(1, "KEEP_ALIVE", 0);
		clientPacket(2, "LOGOUT", 0);
		clientPacket(3, "CLIENT_REQUEST", 4);
		clientPacket(4, "MAP_LOAD", 4);
		clientPacket(5, "MAP_COMPLETE", 0);
		clientPacket(6, "APPEARANCE_UPDATE", 13);
		clientPacket(7, "CAMERA_UPDATE", 9);
		clientPacket(8, "CHAT_SEND", -1);
		clientPacket(9, "CHAT_MESSAGE", -1);
		clientPacket(10, "MEMBER_ACTION", -1);
		clientPacket(11, "INTERACTION", -2);
		clientPacket(12, "MODE_SETTINGS", 3);
		clientPacket(13, "NAMED_VALUES", -1);
		clientPacket(14, "TEXT_PAIR", -2);
		clientPacket(15, "PACKET_INT_A", 4);
		clientPacket(16, "PACKET_INT_B", 2);
		clientPacket(17, "PACKET_STRING_A", -1);
		clientPacket(18, "PACKET_STRING_B", -1);
		clientPacket(19, "PACKET_PAIR", -2);
		for (int i = 0; i < 10; ++i) {
			clientPacket(20 + i, "ACTION_" + (i + 1), 12);
		}
		clientPacket(30, "COMMAND", -1);
		clientPacket(31, "RESUME_PAUSE", 6);
		clientPacket(32, "CLAN_KICK", -1);
		clientPacket(33, "WALK", -1);
		clientPacket(34, "PLAYER_OP", 3);
		clientPacket(35, "FRIEND_ADD", -1);
		clientPacket(36, "FRIEND_DELETE", -1);
		clientPacket(37, "IGNORE_ADD", -1);
		clientPacket(38, "IGNORE_DELETE", -1);
		clientPacket(39, "REFLECTION_CHECK_REPLY", -2);
		clientPacket(NpcService.NPC_OP, "NPC_OP", 3);
		clientPacket(41, "DRAG_DROP", 12);
		MenuService.register();
	}

	static void clientPacket(int opcode, String name, int size) {
		CLIENT_PACKET_NAMES[opcode] = name;
		CLIENT_PACKET_SIZES[opcode] = size;
	}

	final OutputStream out;
	/** The keys added to the opcodes that the server sends / taken off those it receives: two
	 * ISAAC streams seeded as the client's (the login agreed on the seeds). */
	final IntSupplier outKeys;
	final IntSupplier inKeys;

	/** The session's player slot (1..2047): LOCAL_INDEX, or the lowest one free when it joined the world. */
	int index = LOCAL_INDEX;
	/** The sync passes' view of the players, as the client keeps it: its PlayerSync.playerFlags,
	 * the player it holds in each slot (its own included), where it last placed each and the chat
	 * block of each it last showed. */
	final byte[] flags = new byte[2048];
	final GameService[] shown = new GameService[2048];
	final int[] shownX = new int[2048];
	final int[] shownY = new int[2048];
	final byte[][] shownChat = new byte[2048][];
	/** The local player's appearance is still to be sent (with the first sync). */
	boolean appearancePending;
	/** The name the appearance block carries. */
	String username = "";
	/** The local player's tile (world coordinates) and the steps still to walk, one a sync, as
	 * the direction codes that the sync's walk bits carry. */
	volatile int tileX = HOME_X;
	volatile int tileY = HOME_Y;
	final java.util.ArrayDeque<int[]> steps = new java.util.ArrayDeque<>();

	public GameService(OutputStream out, IntSupplier outKeys, IntSupplier inKeys) {
		this.out = out;
		this.outKeys = outKeys;
		this.inKeys = inKeys;
		placed();
	}

	public GameService(OutputStream out, IntSupplier outKeys, IntSupplier inKeys, String username) {
		this(out, outKeys, inKeys);
		this.username = username;
	}

	/**
	 * Runs a session on a socket whose login has just succeeded: sends the region, the player's
	 * initial sync and then a sync every tick, and logs the client's packets read from in. Returns
	 * when the client closes the connection.
	 */
	public static void start(Socket socket, InputStream in, IntSupplier inKeys, IntSupplier outKeys) throws IOException {
		GameService session = new GameService(socket.getOutputStream(), outKeys, inKeys, LoginService.USERNAME.get());
		session.join();
		Thread ticks = new Thread(() -> {
			try {
				session.welcome();
				SocialService.loggedIn(session);
				while (!Thread.currentThread().isInterrupted()) {
					Thread.sleep(TICK_MILLIS);
					session.sendPlayerSync();
					session.sendNpcSync();
				}
			} catch (IOException | InterruptedException e) {
				// The connection is gone or the session ended.
			}
		}, "game ticks " + socket.getPort());
		ticks.setDaemon(true);
		ticks.start();
		try {
			session.readClientPackets(in);
		} finally {
			SESSIONS.remove(session);
			ticks.interrupt();
			SocialService.loggedOut(session);
		}
	}

	/**
	 * The first packets of a session: the root interface (before the region, so that it is open
	 * once the map has loaded), the home region (its map load needs the region's base
	 * before anything is placed), then the local player placed in it, then a sync that gives the
	 * local player its appearance.
	 */
	public void welcome() throws IOException {
		openTop(Configs.ROOT_INTERFACE);
		send(REBUILD_REGION, -2, rebuildRegion(HOME_X, HOME_Y));
		send(PLAYER_INIT, -2, playerInit(index, tileX, tileY, HOME_PLANE));
		placed();
		appearancePending = true;
		sendPlayerSync();
		for (int[] item : GROUND) {
			sendGroundItem(item, true);
		}
	}

	/** Puts the session in the world (SESSIONS), in the lowest slot that no other session holds. */
	public void join() {
		synchronized (SESSIONS) {
			java.util.BitSet taken = new java.util.BitSet();
			for (GameService session : SESSIONS) {
				taken.set(session.index);
			}
			index = taken.nextClearBit(LOCAL_INDEX);
			SESSIONS.add(this);
		}
	}

	/** The client's view after the initial sync: its own player alone, where it stands. */
	synchronized void placed() {
		java.util.Arrays.fill(flags, (byte) 0);
		java.util.Arrays.fill(shown, null);
		shown[index] = this;
		shownX[index] = tileX;
		shownY[index] = tileY;
		shownChat[index] = chat;
	}

	public void sendPlayerSync() throws IOException {
		send(PLAYER_SYNC, -2, playerSync());
	}

	/** The session's npcs (NpcService). */
	public final NpcService npcs = new NpcService();

	/** A tick of the npcs, and their sync. */
	public void sendNpcSync() throws IOException {
		npcs.tick();
		send(NpcService.NPC_SYNC, -2, npcs.sync(HOME_X, HOME_Y));
	}

	/** A sound effect heard everywhere: its id, how often it plays, its delay in client cycles. */
	public void sendSoundEffect(int id, int loops, int delay) throws IOException {
		send(SOUND_EFFECT, 5, new Bytes().u16(id).u8(loops).u16(delay).bytes());
	}

	/** Changes the music to song id of the music archive (NO_SONG stops it). */
	public void sendSong(int id) throws IOException {
		send(MIDI_SONG, 2, new Bytes().u16(id).bytes());
	}

	public static final int CAMERA_LOCK = 25;

	/** Locks the client's camera where it stands (true) or frees it. */
	public void lockCamera(boolean locked) throws IOException {
		send(CAMERA_LOCK, 1, new Bytes().u8(locked ? 1 : 0).bytes());
	}

	// ---- variables (ServerPacket's VARP_SMALL, VARP_LARGE and VARBIT) ----

	public static final int VARP_SMALL = 4;
	public static final int VARP_LARGE = 5;
	public static final int VARBIT = 6;

	/** Sets a varp: the small packet for a value that fits in a signed byte, else the large one. */
	public void sendVarp(int id, int value) throws IOException {
		if (value >= -128 && value <= 127) {
			send(VARP_SMALL, 3, new Bytes().u16(id).u8(value).bytes());
		} else {
			send(VARP_LARGE, 6, new Bytes().u16(id).u32(value).bytes());
		}
	}

	/** Sets a varbit (the bits of its varp that its definition names). */
	public void sendVarbit(int id, int value) throws IOException {
		send(VARBIT, 6, new Bytes().u16(id).u32(value).bytes());
	}

	// ---- the reflection check (ServerPacket.REFLECTION_CHECK; the client answers with
	// REFLECTION_CHECK_REPLY, which readClientPackets logs) ----

	public static final int REFLECTION_CHECK = 23;
	/** The ids of the checks sent from the console. */
	int reflectionChecks;

	/** An entry asking for a static int field's value (opcode 0) or its modifiers (2). */
	public static byte[] fieldCheck(int opcode, String className, String field) {
		return new Bytes().u8(opcode).str(className).str(field).bytes();
	}

	/** An entry setting a static int field (opcode 1). */
	public static byte[] setFieldCheck(String className, String field, int value) {
		return new Bytes().u8(1).str(className).str(field).u32(value).bytes();
	}

	/**
	 * An entry calling a static method with these (serializable) arguments (opcode 3), or asking
	 * for its modifiers (opcode 4, no arguments sent); types are class or primitive type names.
	 */
	public static byte[] methodCheck(int opcode, String className, String method, String[] parameterTypes, String returnType, Object... args)
			throws IOException {
		Bytes entry = new Bytes().u8(opcode).str(className).str(method).u8(parameterTypes.length);
		for (String type : parameterTypes) {
			entry.str(type);
		}
		entry.str(returnType);
		if (opcode == 3) {
			for (Object arg : args) {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
					out.writeObject(arg);
				}
				entry.u32(bytes.size()).raw(bytes.toByteArray());
			}
		}
		return entry.bytes();
	}

	/** Sends a reflection check of these entries. */
	public void sendReflectionCheck(int id, byte[]... entries) throws IOException {
		Bytes body = new Bytes().u32(id).u8(entries.length);
		for (byte[] entry : entries) {
			body.raw(entry);
		}
		send(REFLECTION_CHECK, -2, body.bytes());
	}

	/** Frames a packet: the keyed opcode, the size if the packet's size is variable, the body. */
	public void send(int opcode, int size, byte[] body) throws IOException {
		Bytes packet = new Bytes();
		packet.u8(opcode + outKeys.getAsInt());
		if (size == -1) {
			packet.u8(body.length);
		} else if (size == -2) {
			packet.u16(body.length);
		}
		packet.raw(body);
		synchronized (out) {
			out.write(packet.bytes());
			out.flush();
		}
	}

	/**
	 * The rebuild-region body that RegionLoader3.loadMapRegions reads: the base chunk's y and x
	 * (the chunk of the tile), the number of map regions within 6 chunks of it, four key ints per
	 * region (0: this cache's map files are plain).
	 */
	public static byte[] rebuildRegion(int tileX, int tileY) {
		int chunkX = tileX >> 3;
		int chunkY = tileY >> 3;
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		Bytes body = new Bytes();
		body.u16(chunkY).u16(chunkX).u16(regions);
		for (int i = 0; i < regions * 4; ++i) {
			body.u32(0);
		}
		return body.bytes();
	}

	/**
	 * The initial player sync: the local player's slot (u16, for client.localPlayerIndex), then the
	 * bits that PlayerSync2.addNewPlayer reads: the local player's plane, x and y in 30 bits, then
	 * an 18-bit position (plane, region x, region y) for each of the 2046 other slots 1..2047
	 * (all 0: nobody else is about).
	 */
	public static byte[] playerInit(int index, int tileX, int tileY, int plane) {
		Bits bits = new Bits();
		bits.put(16, index);
		bits.put(30, plane << 28 | tileX << 14 | tileY);
		for (int i = 0; i < 2046; ++i) {
			bits.put(18, 0);
		}
		return bits.bytes();
	}

	/**
	 * The appearance block that Actor.decodeAppearance reads: gender, team, twelve worn slots
	 * (kit id + 256), five colours, four animations (stand, walk, turns; 65535: none; the walk is
	 * sequence 0, which lifts the figure and sets it down), the name and the hidden flag.
	 * The kits are Configs' male ones that have a model: body part 0 (head, World's model 4) in
	 * slot 8, part 2 (torso, model 5) in slot 4, part 5 (legs, model 6) in slot 7 (the slots of
	 * PlayerComposition.bodySlotMap).
	 */
	public static byte[] appearance(String name) {
		Bytes block = new Bytes();
		block.u8(0).u8(0);
		int[] slots = new int[12];
		slots[8] = 256;
		slots[4] = 256 + 2;
		slots[7] = 256 + 5;
		for (int slot : slots) {
			block.u16(slot);
		}
		for (int i = 0; i < 5; ++i) {
			block.u8(0);
		}
		for (int i = 0; i < 4; ++i) {
			block.u16(i == 1 ? 0 : 65535);
		}
		block.raw(name.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).u8(0);
		block.u8(0);
		return block.bytes();
	}

	/** The menu actions of the other players (PlayerSync reads three). */
	static final String[] PLAYER_ACTIONS = {"Follow", "Trade with", "Report"};

	/**
	 * A player sync as PlayerSync.processPlayerUpdates reads it: four byte-aligned bit passes over
	 * the slots in the client's order (active players whose flag bit 0 is clear, active with it
	 * set, inactive with it set, inactive with it clear). A player with nothing new is skipped
	 * (bit 0, then a run of count - 1 more skipped after it), and a skipped or added player's flag
	 * becomes 1 for the next sync. The players are this session's and, while it is in the world
	 * (SESSIONS), the other sessions'. An active one walks a tile towards where its session now
	 * stands (OfferNameComparator.decodePlayerSync: bit 1, the update flag, movement 1 and the
	 * step's code; movement 0 for an update alone), or is removed when its session has left (an
	 * update flag 0, movement 0, no position change); a new one is added on its tile
	 * (PlayerSync.decodeExternalPlayer: type 0, no position change, x and y in 13 bits each, an
	 * update). The extended info follows the passes in the order the players were read
	 * (PlayerSync.processPlayerExtendedInfo): a mask (16 the chat block, 8192 another player's menu
	 * actions, 1 the appearance, its length first).
	 */
	synchronized byte[] playerSync() {
		int[] step;
		synchronized (steps) {
			step = steps.poll();
		}
		if (step != null) {
			tileX += step[0];
			tileY += step[1];
		}
		GameService[] world = new GameService[2048];
		if (SESSIONS.contains(this)) {
			for (GameService session : SESSIONS) {
				world[session.index] = session;
			}
		}
		world[index] = this;
		GameService[] held = shown.clone();
		Bits bits = new Bits();
		Bytes info = new Bytes();
		for (int pass = 0; pass < 4; ++pass) {
			int skipped = 0;
			for (int slot = 1; slot < 2048; ++slot) {
				GameService player = world[slot];
				if ((held[slot] != null) != pass < 2 || (flags[slot] & 1) != (pass == 0 || pass == 3 ? 0 : 1)) {
					continue;
				}
				int dx = player == null ? 0 : Integer.signum(player.tileX - shownX[slot]);
				int dy = player == null ? 0 : Integer.signum(player.tileY - shownY[slot]);
				byte[] chat = player == null || held[slot] == null || player.chat == shownChat[slot] ? null : player.chat;
				boolean look = slot == index && appearancePending || held[slot] == null;
				if (player == held[slot] && dx == 0 && dy == 0 && chat == null && !look || held[slot] == null && player == null) {
					++skipped;
					flags[slot] |= 2;
					continue;
				}
				if (skipped > 0) {
					skipRun(bits.put(1, 0), skipped - 1);
					skipped = 0;
				}
				if (player != held[slot]) {
					if (held[slot] != null) {
						bits.put(1, 1).put(1, 0).put(2, 0).put(1, 0);
						shown[slot] = null;
						continue;
					}
					bits.put(1, 1).put(2, 0).put(1, 0).put(13, player.tileX & 8191).put(13, player.tileY & 8191).put(1, 1);
					flags[slot] |= 2;
					shown[slot] = player;
					shownX[slot] = player.tileX;
					shownY[slot] = player.tileY;
				} else {
					boolean update = chat != null || look;
					bits.put(1, 1).put(1, update ? 1 : 0).put(2, dx != 0 || dy != 0 ? 1 : 0);
					if (dx != 0 || dy != 0) {
						bits.put(3, stepCode(dx, dy));
						shownX[slot] += dx;
						shownY[slot] += dy;
					}
					if (!update) {
						continue;
					}
				}
				shownChat[slot] = player.chat;
				// Another player's menu actions come with its appearance (mask 8192, in the
				// second mask byte that flag 4 announces).
				boolean menu = look && player != this;
				info.u8((chat != null ? 16 : 0) | (look ? 1 : 0) | (menu ? 4 : 0));
				if (menu) {
					info.u8(8192 >> 8);
				}
				if (chat != null) {
					info.raw(chat);
				}
				for (int action = 0; menu && action < PLAYER_ACTIONS.length; ++action) {
					info.str(PLAYER_ACTIONS[action]);
				}
				if (look) {
					byte[] block = appearance(player.username);
					info.u8(block.length).raw(block);
				}
			}
			if (skipped > 0) {
				skipRun(bits.put(1, 0), skipped - 1);
			}
			bits.align();
		}
		for (int slot = 1; slot < 2048; ++slot) {
			flags[slot] >>= 1;
		}
		appearancePending = false;
		return new Bytes().raw(bits.bytes()).raw(info.bytes()).bytes();
	}

	/**
	 * A walk (PacketType.WALK: the route's waypoints, world x and y shorts each): the old steps
	 * are dropped and the new route is cut into single steps (the route runs straight or
	 * diagonally from one waypoint to the next), taken one a sync from the player's tile.
	 */
	void walk(byte[] body) {
		StringBuilder route = new StringBuilder();
		synchronized (steps) {
			steps.clear();
			int x = tileX;
			int y = tileY;
			for (int i = 0; i + 3 < body.length; i += 4) {
				int toX = (body[i] & 255) << 8 | body[i + 1] & 255;
				int toY = (body[i + 2] & 255) << 8 | body[i + 3] & 255;
				route.append(" (").append(toX).append(',').append(toY).append(')');
				while (x != toX || y != toY) {
					int dx = Integer.signum(toX - x);
					int dy = Integer.signum(toY - y);
					x += dx;
					y += dy;
					steps.add(new int[] {dx, dy});
				}
			}
		}
		System.out.println("game: walk from (" + tileX + "," + tileY + ") by" + route);
	}

	/** The code of a one-tile step as the sync's walk bits carry it (OfferNameComparator.decodePlayerSync). */
	static int stepCode(int dx, int dy) {
		return dy < 0 ? dx + 1 : dy > 0 ? dx + 6 : dx < 0 ? 3 : 4;
	}

	/** The player's last public chat block (SocialService), or null: the syncs show each block once. */
	volatile byte[] chat;

	/**
	 * Public chat said by the player, shown by the next sync of each session that holds it (the
	 * extended info's chat block, PlayerSync.processPlayerExtendedInfo mask 16): the colour and effect (a short, low
	 * byte first), the speaker's kind (PlayerKind id 0, written 128 - id), not auto chat (0), the
	 * length (a short, low byte + 128 first) and the coded text, bytes reversed.
	 */
	public void chat(int colourEffect, byte[] text) {
		Bytes block = new Bytes().u8(colourEffect).u8(colourEffect >> 8).u8(128).u8(0);
		block.u8(text.length + 128).u8(text.length >> 8);
		for (int i = text.length - 1; i >= 0; --i) {
			block.u8(text[i]);
		}
		chat = block.bytes();
	}

	/** The run length as PlayerSync.readPlayerIndexDelta reads it: 2 bits naming 0, 5, 8 or 11 bits. */
	static void skipRun(Bits bits, int count) {
		if (count == 0) {
			bits.put(2, 0);
		} else if (count < 32) {
			bits.put(2, 1).put(5, count);
		} else if (count < 256) {
			bits.put(2, 2).put(8, count);
		} else {
			bits.put(2, 3).put(11, count);
		}
	}

	// ---- interfaces and scripts (ServerPacket's IF_OPEN_TOP, IF_OPEN_SUB, IF_CLOSE_SUB and RUN_SCRIPT) ----

	public static final int IF_OPEN_SUB = 7;
	public static final int IF_CLOSE_SUB = 8;
	public static final int RUN_SCRIPT = 10;
	public static final int LOGOUT = 11;
	public static final int IF_OPEN_TOP = 24;

	// ---- items on the ground (the client's client.groundItems) ----

	/** An item put on a tile: world x and y (unsigned shorts), item id (unsigned short), quantity (int). */
	public static final int OBJ_ADD = 26;
	/** An item taken off a tile: world x and y, item id. */
	public static final int OBJ_DEL = 27;
	/** The items on the ground (x, y, id, quantity), sent to each session as it starts. */
	static final java.util.List<int[]> GROUND = new java.util.concurrent.CopyOnWriteArrayList<>();

	void sendGroundItem(int[] item, boolean added) throws IOException {
		Bytes body = new Bytes().u16(item[0]).u16(item[1]).u16(item[2]);
		send(added ? OBJ_ADD : OBJ_DEL, added ? 10 : 6, added ? body.u32(item[3]).bytes() : body.bytes());
	}

	/**
	 * The console's "drop <id> <quantity>" (the item on each session's player's tile, seen by all
	 * the sessions) and "remove <id>" (every item of that id taken off the ground); false for
	 * another line.
	 */
	public static boolean ground(String line) throws IOException {
		String[] words = line.trim().split("\\s+");
		java.util.List<int[]> changed = new java.util.ArrayList<>();
		if (words[0].equals("drop") && words.length == 3) {
			for (GameService session : SESSIONS) {
				changed.add(new int[] {session.tileX, session.tileY, Integer.parseInt(words[1]), Integer.parseInt(words[2])});
			}
			GROUND.addAll(changed);
		} else if (words[0].equals("remove") && words.length == 2) {
			for (int[] item : GROUND) {
				if (item[2] == Integer.parseInt(words[1])) {
					changed.add(item);
				}
			}
			GROUND.removeAll(changed);
		} else {
			return false;
		}
		for (int[] item : changed) {
			for (GameService session : SESSIONS) {
				session.sendGroundItem(item, words[0].equals("drop"));
			}
		}
		System.out.println(words[0] + ": " + changed.size() + " item(s)");
		return true;
	}

	/** The sessions under way, for the console (GameServer.main). */
	public static final java.util.List<GameService> SESSIONS = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** Opens interface id as the root, the top-level interface that the others open in. */
	public void openTop(int id) throws IOException {
		send(IF_OPEN_TOP, 2, new Bytes().u16(id).bytes());
	}

	/** Opens interface id in a component (group << 16 | index), mode 0 modal, 1 overlay. */
	public void openInterface(int component, int id, int mode) throws IOException {
		send(IF_OPEN_SUB, 7, new Bytes().u32(component).u16(id).u8(mode).bytes());
	}

	/** Closes the interface open in a component. */
	public void closeInterface(int component) throws IOException {
		send(IF_CLOSE_SUB, 4, new Bytes().u32(component).bytes());
	}

	/** Runs a client script with Integer and String arguments: their types ('s' a string, 'i' an
	 * int), the arguments last first, then the script id. */
	public void runScript(int id, Object... args) throws IOException {
		StringBuilder types = new StringBuilder();
		for (Object arg : args) {
			types.append(arg instanceof String ? 's' : 'i');
		}
		Bytes body = new Bytes().raw(types.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).u8(0);
		for (int i = args.length - 1; i >= 0; --i) {
			if (args[i] instanceof String) {
				body.raw(((String) args[i]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).u8(0);
			} else {
				body.u32((Integer) args[i]);
			}
		}
		send(RUN_SCRIPT, -2, body.u32(id).bytes());
	}

	/**
	 * A console command: "open <component> <interface> [mode]", "map" (opens the world map
	 * interface in the root layer), "close <component>",
	 * "script <id> [args]" (numbers are ints, other words strings), "sound <id>" (a sound effect),
	 * "song <id>" (a song, cross-faded) or "song" (the music stops), "hit [npc] [damage]" (an npc,
	 * default the rat, takes a hit), "camera lock|free"; a component is written
	 * group:index or as its id. Returns false for a line it doesn't know.
	 */
	public boolean command(String line) throws IOException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("open") && (words.length == 3 || words.length == 4)) {
			openInterface(component(words[1]), Integer.parseInt(words[2]), words.length == 4 ? Integer.parseInt(words[3]) : 0);
		} else if (words[0].equals("map") && words.length == 1) {
			openInterface(Configs.ROOT_INTERFACE << 16, Configs.WORLD_MAP_INTERFACE, 0);
		} else if ((words[0].equals("varp") || words[0].equals("varbit")) && words.length == 3) {
			// "varp <id> <value>", "varbit <id> <value>".
			if (words[0].equals("varp")) {
				sendVarp(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			} else {
				sendVarbit(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			}
		} else if (words[0].equals("reflect") && words.length == 3) {
			// "reflect <class> <field>": asks for a static int field's value and modifiers.
			sendReflectionCheck(++reflectionChecks, fieldCheck(0, words[1], words[2]), fieldCheck(2, words[1], words[2]));
		} else if (words[0].equals("hit") && words.length <= 3) {
			// "hit [npc slot] [damage]": the npc (default 2, the rat) takes a hit.
			return npcs.hit(words.length > 1 ? Integer.parseInt(words[1]) : 2, words.length > 2 ? Integer.parseInt(words[2]) : 3);
		} else if (words[0].equals("logout") && words.length == 1) {
			// The server ends the session: the client goes back to the title screen.
			send(LOGOUT, 0, new byte[0]);
		} else if (words[0].equals("close") && words.length == 2) {
			closeInterface(component(words[1]));
		} else if (words[0].equals("script") && words.length >= 2) {
			Object[] args = new Object[words.length - 2];
			for (int i = 0; i < args.length; ++i) {
				String word = words[i + 2];
				args[i] = word.matches("-?\\d+") ? (Object) Integer.valueOf(word) : word;
			}
			runScript(Integer.parseInt(words[1]), args);
		} else if (words[0].equals("camera") && words.length == 2 && words[1].matches("lock|free")) {
			lockCamera(words[1].equals("lock"));
		} else if (words[0].equals("sound") && words.length == 2) {
			sendSoundEffect(Integer.parseInt(words[1]), 1, 0);
		} else if (words[0].equals("song") && words.length <= 2) {
			// "song" alone stops the music.
			sendSong(words.length == 2 ? Integer.parseInt(words[1]) : NO_SONG);
		} else {
			return false;
		}
		return true;
	}

	static int component(String text) {
		int colon = text.indexOf(':');
		return colon < 0 ? Integer.parseInt(text) : Integer.parseInt(text.substring(0, colon)) << 16 | Integer.parseInt(text.substring(colon + 1));
	}

	/** Reads and logs the client's packets until the connection ends. */
	public void readClientPackets(InputStream input) throws IOException {
		DataInputStream in = new DataInputStream(input);
		while (true) {
			int first = in.read();
			if (first < 0) {
				return;
			}
			int opcode = first - inKeys.getAsInt() & 255;
			if (opcode >= CLIENT_PACKET_NAMES.length || CLIENT_PACKET_NAMES[opcode] == null) {
				System.out.println("game: unknown client packet " + opcode + ", closing");
				return;
			}
			int size = CLIENT_PACKET_SIZES[opcode];
			if (size == -1) {
				size = in.readUnsignedByte();
			} else if (size == -2) {
				size = in.readUnsignedShort();
			}
			byte[] body = new byte[size];
			in.readFully(body);
			System.out.println("game: client packet " + CLIENT_PACKET_NAMES[opcode] + " (" + size + " bytes)");
			if (opcode == 33) {
				walk(body);
			}
			SocialService.packet(this, opcode, body);
			npcs.packet(opcode, body);
			MenuService.packet(opcode, body);
			if (opcode == 2) {
				// The client logs out: the server ends the session (ServerPacket.LOGOUT).
				send(LOGOUT, 0, new byte[0]);
				return;
			}
		}
	}

	/** A growing byte array, written high byte first. */
	static final class Bytes {
		final ByteArrayOutputStream data = new ByteArrayOutputStream();

		Bytes u8(int value) {
			data.write(value);
			return this;
		}

		Bytes u16(int value) {
			return u8(value >> 8).u8(value);
		}

		Bytes u32(int value) {
			return u16(value >> 16).u16(value);
		}

		Bytes raw(byte[] bytes) {
			data.write(bytes, 0, bytes.length);
			return this;
		}

		/** A string as Buffer.readString reads it: its bytes, then 0. */
		Bytes str(String text) {
			return raw(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).u8(0);
		}

		byte[] bytes() {
			return data.toByteArray();
		}
	}

	/** Values of any width packed high bit first, as BitReader2.readBits reads them. */
	static final class Bits {
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		int current;
		int used;

		Bits put(int width, int value) {
			for (int bit = width - 1; bit >= 0; --bit) {
				current = current << 1 | value >>> bit & 1;
				if (++used == 8) {
					data.write(current);
					current = 0;
					used = 0;
				}
			}
			return this;
		}

		/** Fills the last byte with 0 bits, as BitReader2.endBitAccess moves to the next byte. */
		Bits align() {
			if (used > 0) {
				put(8 - used, 0);
			}
			return this;
		}

		byte[] bytes() {
			align();
			return data.toByteArray();
		}
	}
}
