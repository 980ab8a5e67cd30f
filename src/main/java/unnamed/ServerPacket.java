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
	/** Opens an interface in a component (WorldMapLabelSize.createLabel): the component's id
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
	/** Queues a sound effect heard everywhere (CharUtil.handleCharOp): its id (unsigned short), its
	 * loops (byte), its delay in cycles (unsigned short). */
	public static final ServerPacket SOUND_EFFECT = new ServerPacket(12, 5);
	/** Changes the music (ObjectCollector.collectObjects; 65535 stops it, MidiManager.queueDefaultTracks):
	 * the song's id, then the playing song's fade-out delay and steps and the new song's fade-in
	 * delay and steps, in cycles (unsigned shorts). */
	public static final ServerPacket MIDI_SONG = new ServerPacket(13, 10);

	static final ServerPacket[] packets = {REBUILD_REGION, PLAYER_INIT, PLAYER_SYNC, NPC_SYNC, VARP_SMALL, VARP_LARGE, VARBIT, IF_OPEN_SUB, IF_CLOSE_SUB, GAME_MESSAGE, RUN_SCRIPT, LOGOUT, SOUND_EFFECT, MIDI_SONG};

	final int opcode;
	final int size;

	ServerPacket(int opcode, int size)
	{
		this.opcode = opcode;
		this.size = size;
	}

	/** The packet with this opcode, or null for an opcode that the table doesn't hold. */
	static ServerPacket forOpcode(int opcode)
	{
		return opcode >= 0 && opcode < packets.length ? packets[opcode] : null;
	}
}
