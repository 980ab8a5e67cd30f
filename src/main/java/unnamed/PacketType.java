package unnamed;

/**
 * A packet that the client sends: its opcode and its size (-1 and -2 for sizes that the packet
 * itself writes as a leading byte or short).
 */
public class PacketType
{
	/**
	 * Size 0: the opcode alone, with no body.
	 */
	public static final PacketType KEEP_ALIVE = new PacketType(1, 0);
	public static final PacketType LOGOUT = new PacketType(2, 0);
	public static final PacketType CLIENT_REQUEST = new PacketType(3, 4);
	public static final PacketType MAP_LOAD = new PacketType(4, 4);
	public static final PacketType MAP_COMPLETE = new PacketType(5, 0);
	public static final PacketType APPEARANCE_UPDATE = new PacketType(6, 13);
	public static final PacketType CAMERA_UPDATE = new PacketType(7, 9);
	/**
	 * -1: a leading size byte, so the body holds at most 255 bytes.
	 */
	public static final PacketType CHAT_SEND = new PacketType(8, -1);
	public static final PacketType CHAT_MESSAGE = new PacketType(9, -1);
	public static final PacketType MEMBER_ACTION = new PacketType(10, -1);
	/**
	 * -2: a leading size short, for bodies that may pass 255 bytes.
	 */
	public static final PacketType INTERACTION = new PacketType(11, -2);
	public static final PacketType MODE_SETTINGS = new PacketType(12, 3);
	public static final PacketType NAMED_VALUES = new PacketType(13, -1);
	public static final PacketType TEXT_PAIR = new PacketType(14, -2);
	public static final PacketType PACKET_INT_A = new PacketType(15, 4);
	public static final PacketType PACKET_INT_B = new PacketType(16, 2);
	public static final PacketType PACKET_STRING_A = new PacketType(17, -1);
	public static final PacketType PACKET_STRING_B = new PacketType(18, -1);
	public static final PacketType PACKET_PAIR = new PacketType(19, -2);
	// The widget option actions: an option number, the widget id and the slot.
	public static final PacketType ACTION_ONE = new PacketType(20, 12);
	/**
	 * Every option carries the same 12 bytes; only the opcode tells the options apart.
	 */
	public static final PacketType ACTION_TWO = new PacketType(21, 12);
	public static final PacketType ACTION_THREE = new PacketType(22, 12);
	public static final PacketType ACTION_FOUR = new PacketType(23, 12);
	public static final PacketType ACTION_FIVE = new PacketType(24, 12);
	public static final PacketType ACTION_SIX = new PacketType(25, 12);
	public static final PacketType ACTION_SEVEN = new PacketType(26, 12);
	public static final PacketType ACTION_EIGHT = new PacketType(27, 12);
	public static final PacketType ACTION_NINE = new PacketType(28, 12);
	public static final PacketType ACTION_TEN = new PacketType(29, 12);
	// A command typed by the player (Buffer.sendCommand): a length byte, then the text.
	public static final PacketType COMMAND = new PacketType(30, -1);
	// The player clicked a widget that resumes a paused script (script opcode 1121): the widget id,
	// then its child index as a short.
	public static final PacketType RESUME_PAUSE = new PacketType(31, 6);
	// Kicks a member from a clan channel (script opcode 3859): a size byte, the clan slot (byte), the
	// member's index (short) and name (string).
	public static final PacketType CLAN_KICK = new PacketType(32, -1);
	// Walks to a tile clicked on the ground or the minimap (client.walkTo): the route's waypoints,
	// each as its world x and y (shorts), from the first turn to the route's end.
	public static final PacketType WALK = new PacketType(33, -1);
	// A player option run by a script on a named player (script opcode 3107, ConfigFlags.sendPlayerOpByName)
	// or chosen from the menu (GameMenu.menuAction):
	// the option number (byte, 1 to 10) and the player's index (short).
	public static final PacketType PLAYER_OP = new PacketType(34, 3);
	// The friends and ignore lists (SocialPackets.changeList): a size byte, then the
	// name.
	public static final PacketType FRIEND_ADD = new PacketType(35, -1);
	/**
	 * Same layout as FRIEND_ADD: a size byte, then the name.
	 */
	public static final PacketType FRIEND_DELETE = new PacketType(36, -1);
	public static final PacketType IGNORE_ADD = new PacketType(37, -1);
	public static final PacketType IGNORE_DELETE = new PacketType(38, -1);
	// The answer to the server's reflection check (ReflectionChecks.answer): a size short, the
	// check's id, then each entry's result and what was read.
	public static final PacketType REFLECTION_CHECK_REPLY = new PacketType(39, -2);
	// An npc's menu option (GameMenu.menuAction): the option number (byte, 1 to 5) and the npc's
	// slot (short).
	public static final PacketType NPC_OP = new PacketType(40, 3);
	// A dragged interface component dropped on another (client.continueDrag): the dragged one's id
	// (int) and child index (short), then the same of the one it was dropped on.
	public static final PacketType DRAG_DROP = new PacketType(41, 12);
	// An object's or a ground item's menu option (GameMenu.menuAction): the option number (byte, 1
	// to 5), the object's or item's id and its world tile x and y (shorts).
	public static final PacketType OBJECT_OP = new PacketType(42, 7);
	/**
	 * The same 7 bytes as OBJECT_OP: one option byte and three shorts.
	 */
	public static final PacketType GROUND_ITEM_OP = new PacketType(43, 7);
	// The selected spell or item used on a target (GameMenu.sendOnTarget): the selecting component
	// (int), its child and item (shorts), then the object's id and tile, the npc's or player's slot,
	// or the ground item's id and tile (shorts).
	public static final PacketType OBJECT_TARGET = new PacketType(44, 14);
	/**
	 * 10 bytes: component int (4) plus child and item shorts (4) plus the npc's slot (2).
	 */
	public static final PacketType NPC_TARGET = new PacketType(45, 10);
	/**
	 * 10 bytes, like NPC_TARGET, with the player's slot last.
	 */
	public static final PacketType PLAYER_TARGET = new PacketType(46, 10);
	/**
	 * 14 bytes, like OBJECT_TARGET: the item id and tile take three shorts, 4 + 2 + 2 + 6.
	 */
	public static final PacketType GROUND_ITEM_TARGET = new PacketType(47, 14);

	// Both are read multiplied: opcode * 337012503, size through the packet's length.
	final int opcode;
	final int size;

	PacketType(int opcode, int size)
	{
		this.opcode = opcode * -1821687641;
		this.size = size * 1781047689;
	}
}
