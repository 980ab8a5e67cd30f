package server;

/** Logs the scene menu options that the client sends (PacketType.OBJECT_OP and the others). */
public final class MenuService {
	public static final int OBJECT_OP = 42;
	public static final int GROUND_ITEM_OP = 43;
	public static final int OBJECT_TARGET = 44;
	public static final int NPC_TARGET = 45;
	public static final int PLAYER_TARGET = 46;
	public static final int GROUND_ITEM_TARGET = 47;

	private MenuService() {
	}

	static void register() {
		GameService.clientPacket(OBJECT_OP, "OBJECT_OP", 7);
		GameService.clientPacket(GROUND_ITEM_OP, "GROUND_ITEM_OP", 7);
		GameService.clientPacket(OBJECT_TARGET, "OBJECT_TARGET", 14);
		GameService.clientPacket(NPC_TARGET, "NPC_TARGET", 10);
		GameService.clientPacket(PLAYER_TARGET, "PLAYER_TARGET", 10);
		GameService.clientPacket(GROUND_ITEM_TARGET, "GROUND_ITEM_TARGET", 14);
	}

	/**
	 * Logs an object's or ground item's option (option byte, id, tile x, tile y), a player's
	 * option (PLAYER_OP: option byte, slot) or a component used on a target (component int,
	 * child, item, then the target's slot or id and tile).
	 */
	static void packet(int opcode, byte[] body) {
		if (opcode == OBJECT_OP || opcode == GROUND_ITEM_OP) {
			System.out.println("game: " + (opcode == OBJECT_OP ? "object" : "ground item") + " option " + (body[0] & 255) + " on "
					+ (opcode == OBJECT_OP ? "object " : "item ") + u16(body, 1) + " at (" + u16(body, 3) + ", " + u16(body, 5) + ")");
		} else if (opcode == 34) {
			System.out.println("game: player option " + (body[0] & 255) + " on player " + u16(body, 1));
		} else if (opcode >= OBJECT_TARGET && opcode <= GROUND_ITEM_TARGET) {
			int component = u16(body, 0) << 16 | u16(body, 2);
			String target = opcode == NPC_TARGET ? "npc " + u16(body, 8) : opcode == PLAYER_TARGET ? "player " + u16(body, 8)
					: (opcode == OBJECT_TARGET ? "object " : "item ") + u16(body, 8) + " at (" + u16(body, 10) + ", " + u16(body, 12) + ")";
			System.out.println("game: component " + (component >> 16) + ":" + (component & 65535) + " (child " + (short) u16(body, 4)
					+ ", item " + (short) u16(body, 6) + ") used on " + target);
		}
	}

	static int u16(byte[] body, int offset) {
		return (body[offset] & 255) << 8 | body[offset + 1] & 255;
	}
}
