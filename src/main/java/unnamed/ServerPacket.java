package unnamed;

/**
 * A packet that the server sends, the counterpart of PacketType: its opcode and its size (-1 and
 * -2 for a body whose size comes first as a byte or a short). On the wire each packet is the
 * opcode plus the next value of the server's ISAAC stream (BitReader2.readOpcode takes it off
 * again), the size for -1 and -2, then the body, in the format that the named handler reads.
 */
public class ServerPacket
{
	/** The 13 x 13 chunk area about a base chunk (RegionLoader3.loadMapRegions, not instanced): the
	 * base chunk's y then its x (unsigned shorts), the number of map regions the area covers, and
	 * four key ints per region. */
	public static final ServerPacket REBUILD_REGION = new ServerPacket(0, -2);
	/** The local player's initial sync: its slot in client.players (unsigned short, 1 to 2047),
	 * then the bits of PlayerSync2.addNewPlayer: the local player's plane, x and y (2 + 14 + 14)
	 * and an 18-bit position for each other slot. */
	public static final ServerPacket PLAYER_INIT = new ServerPacket(1, -2);
	/** A player sync (PlayerSync.processPlayerUpdates): four bit passes, then extended info. */
	public static final ServerPacket PLAYER_SYNC = new ServerPacket(2, -2);
	/** An update of the npcs in view (LockedRef.decodeEntityUpdates): a bit block. */
	public static final ServerPacket NPC_SYNC = new ServerPacket(3, -2);
	/** A varp: its id (unsigned short), its value (signed byte). */
	public static final ServerPacket VARP_SMALL = new ServerPacket(4, 3);
	/** A varp: its id (unsigned short), its value (int). */
	public static final ServerPacket VARP_LARGE = new ServerPacket(5, 6);
	/** A varbit (PlayerSync2.setVarbit): its id (unsigned short), its value (int). */
	public static final ServerPacket VARBIT = new ServerPacket(6, 6);
	/** Opens an interface in a component (WorldMapLabelSize.openSubInterface): the component's id
	 * (int), the interface id (unsigned short), the mode (byte). */
	public static final ServerPacket IF_OPEN_SUB = new ServerPacket(7, 7);
	/** Closes the interface open in a component (Actor2.closeWidget): the component's id (int). */
	public static final ServerPacket IF_CLOSE_SUB = new ServerPacket(8, 4);
	/** A chat box message (MessageStore.addMessage): its type (byte), its text (string). */
	public static final ServerPacket GAME_MESSAGE = new ServerPacket(9, -1);
	/** Runs a script: the argument types (a string, 's' for a string, else an int), the arguments
	 * last first, then the script id (int). */
	public static final ServerPacket RUN_SCRIPT = new ServerPacket(10, -2);
	/** The server ends the session. */
	public static final ServerPacket LOGOUT = new ServerPacket(11, 0);
	/** Queues a sound effect heard everywhere (CharUtil.queueGlobalSound): its id (unsigned short), its
	 * loops (byte), its delay in cycles (unsigned short). */
	public static final ServerPacket SOUND_EFFECT = new ServerPacket(12, 5);
	/** Changes the music (RegionType.playSong): the song's id (unsigned short), 65535 stops it. */
	public static final ServerPacket MIDI_SONG = new ServerPacket(13, 2);
	/** A private message to this player (SocialPackets): the sender's name (string), the sender's
	 * kind (PlayerKind id, byte), the text Huffman-coded as ScriptUtil3.readHuffmanString reads it. */
	public static final ServerPacket MESSAGE_PRIVATE = new ServerPacket(14, -2);
	/** The echo of a private message this player sent: the recipient's name, the coded text. */
	public static final ServerPacket MESSAGE_PRIVATE_ECHO = new ServerPacket(15, -2);
	/** Friends list records to the end of the packet (FriendsList.readFriendList). */
	public static final ServerPacket UPDATE_FRIENDLIST = new ServerPacket(16, -2);
	/** Ignore list records to the end of the packet (ObjectLinkTable.readLinks). */
	public static final ServerPacket UPDATE_IGNORELIST = new ServerPacket(17, -2);
	/** A clan channel: the slot (byte, -1 the guest channel), then a full channel (Clock2's
	 * layout); a slot alone leaves the channel. */
	public static final ServerPacket CLANCHANNEL_FULL = new ServerPacket(18, -2);
	/** A change of a clan channel: the slot (byte), then a ChangeTracker. */
	public static final ServerPacket CLANCHANNEL_DELTA = new ServerPacket(19, -2);
	/** A clan's settings: the slot (byte, -1 the guest clan), then CharNormalizer's layout; a slot
	 * alone drops them. */
	public static final ServerPacket CLANSETTINGS_FULL = new ServerPacket(20, -2);
	/** A change of a clan's settings: the slot (byte), then a ComponentSet. */
	public static final ServerPacket CLANSETTINGS_DELTA = new ServerPacket(21, -2);
	/** The Grand Exchange history (GrandExchangeOffers): a short, a flag byte, the count, the events. */
	public static final ServerPacket GE_HISTORY = new ServerPacket(22, -2);
	/** A reflection check (ReflectionChecks.read): its id, its entries; the client answers at once. */
	public static final ServerPacket REFLECTION_CHECK = new ServerPacket(23, -2);
	/** Opens the top-level interface, the root that the others open in: its id (unsigned short). */
	public static final ServerPacket IF_OPEN_TOP = new ServerPacket(24, 2);
	/** Locks the camera where it stands (a byte: 1 locks it, 0 frees it; client.cameraLocked): a
	 * locked camera keeps its place and its targets (script opcode 5504 leaves them). */
	public static final ServerPacket CAMERA_LOCK = new ServerPacket(25, 1);

	/** An item put on a tile (ClientHolder in client.groundItems): the world x and y and the item id
	 * (unsigned shorts), the quantity (int). */
	public static final ServerPacket OBJ_ADD = new ServerPacket(26, 10);
	/** The first item of an id taken off a tile: the world x and y, the item id. */
	public static final ServerPacket OBJ_DEL = new ServerPacket(27, 6);

	/**
	 * forOpcode looks packets up by position, so each packet must sit at the index of its opcode.
	 * Opcodes therefore run 0, 1, 2 and so on with no gaps, and a new packet takes the next one.
	 */
	static final ServerPacket[] packets = {REBUILD_REGION, PLAYER_INIT, PLAYER_SYNC, NPC_SYNC, VARP_SMALL, VARP_LARGE, VARBIT, IF_OPEN_SUB, IF_CLOSE_SUB, GAME_MESSAGE, RUN_SCRIPT, LOGOUT, SOUND_EFFECT, MIDI_SONG, MESSAGE_PRIVATE, MESSAGE_PRIVATE_ECHO, UPDATE_FRIENDLIST, UPDATE_IGNORELIST, CLANCHANNEL_FULL, CLANCHANNEL_DELTA, CLANSETTINGS_FULL, CLANSETTINGS_DELTA, GE_HISTORY, REFLECTION_CHECK, IF_OPEN_TOP, CAMERA_LOCK, OBJ_ADD, OBJ_DEL};

	final int opcode;
	/**
	 * A fixed size counts the body only, without the opcode. IF_OPEN_SUB's 7 is 4 + 2 + 1 for its
	 * int, short and byte, and OBJ_ADD's 10 is three shorts and an int. -1 and -2 are replaced by
	 * the size read from the wire.
	 */
	final int size;

	ServerPacket(int opcode, int size)
	{
		this.opcode = opcode;
		this.size = size;
	}

	/** The packet with this opcode, or null for an opcode that the table doesn't hold. */
	static ServerPacket forOpcode(int opcode)
	{
		// Negative opcodes and opcodes at or past the table's length give null, which the reader
		// treats as a broken stream.
		return opcode >= 0 && opcode < packets.length ? packets[opcode] : null;
	}
}
