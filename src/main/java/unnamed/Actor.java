package unnamed;

/**
 * A player in the scene: name, appearance, menu actions, team, plane and the pending step the
 * server sent, on top of the actor's movement state.
 */
public final class Actor extends Actor2 {
	Username username;
	PlayerComposition appearance;
	String[] actions = new String[3];
	/** Team cape number, read * 1817208461; 0 for none. */
	int team;
	/** Read * -1468828985. */
	int plane;
	/** Slot in client.players, read * 1280098939. */
	int index;
	boolean isHidden;
	boolean hidden;
	boolean isFiltered;
	/** The local player's run energy, read * -999165743. */
	int runEnergy;
	/** The step sent with an update block (* 1555341635, * -702438017), taken after it. */
	boolean hasPendingMove;
	int pendingX;
	int pendingY;
	/** Set when the player is drawn as low priority in a crowd. */
	boolean lowPriority;
	/** Ground height under the player (* -566952483) and the cycle it was last added to the scene. */
	int tileHeight;
	int lastDrawCycle;
	/** A model merged into the player between two cycles, with its tile bounds. */
	Model attachedModel;
	int modelStartCycle;
	int modelEndCycle;
	int minX;
	int minY;
	int maxX;
	int maxY;
	TriState friendState = TriState.UNSET;
	TriState friendsChatState = TriState.UNSET;
	TriState clanState = TriState.UNSET;

	@Override
	boolean isVisible(byte check) {
		return appearance != null;
	}

	/**
	 * The player's head, lit as a chat head for a widget (model type 5 with a model id other than
	 * 0): null without an appearance or while a part is not downloaded. The guard is not read.
	 */
	Model getHeadModel(int guard) {
		if (appearance == null) {
			return null;
		}
		ModelData data = appearance.buildMergedModel(0);
		return data == null ? null : data.toModel(64, 768, -50, -10, -50);
	}

	/**
	 * The appearance's model posed by the playing sequence and the movement animation.
	 */
	@Override
	public Model getModel() {
		if (appearance == null) {
			return null;
		}
		EntityInfo playing = playingSequence();
		return appearance.getModel(playing, sequenceFrame * 512786407, movementSequence(playing), movementFrame, (byte) 0);
	}

	/**
	 * Reads the player's look from the start of the appearance block (so a block kept in
	 * PlayerSync.playerData can be read again): gender:u8, team:u8, twelve worn slots:u16 (0 empty,
	 * a kit id + 256 or an item id + 512), five colours:u8, the idle, walk, turn-left and
	 * turn-right animations:u16 (65535 none), the name as a 0-terminated Latin-1 string and a
	 * hidden flag:u8.
	 */
	final void decodeAppearance(Buffer buffer, byte check) {
		byte[] data = buffer.data;
		int at = 0;
		// Only the lowest bit counts as the gender.
		int gender = data[at++] & 1;
		// Stored times 638372933 so that it reads back times 1817208461.
		team = (data[at++] & 0xff) * 638372933;
		int[] slots = new int[12];
		for (int slot = 0; slot < 12; slot++) {
			slots[slot] = (data[at] & 0xff) << 8 | data[at + 1] & 0xff;
			at += 2;
		}
		int[] colors = new int[5];
		for (int index = 0; index < 5; index++) {
			colors[index] = data[at++] & 0xff;
		}
		int[] animations = new int[4];
		for (int index = 0; index < 4; index++) {
			int animation = (data[at] & 0xff) << 8 | data[at + 1] & 0xff;
			// 65535 is the unsigned form of -1, meaning no animation.
			animations[index] = animation == 65535 ? -1 : animation;
			at += 2;
		}
		idleAnimation = animations[0] * -1542791475;
		walkAnimation = animations[1] * -825741403;
		turnLeftAnimation = animations[2] * -96324649;
		turnRightAnimation = animations[3] * -17725287;
		// The movement animation starts as the idle one.
		movementAnimation = animations[0] * -948041161;
		int start = at;
		// Scans to the 0 that ends the name. A block without one runs off the array and throws.
		while (data[at] != 0) {
			at++;
		}
		// at++ steps past that 0 to the hidden flag.
		username = new Username(new String(data, start, at++ - start, java.nio.charset.StandardCharsets.ISO_8859_1));
		isHidden = data[at] == 1;
		// The composition is reused across updates rather than replaced.
		if (appearance == null) {
			appearance = new PlayerComposition();
		}
		appearance.setComposition(null, slots, colors, gender, -1, 0);
	}

	final void readPlayerData(Buffer buffer, byte check) {
		decodeAppearance(buffer, check);
	}

	/** Players take one tile. */
	final int getSize(int check) {
		return 1;
	}

	/**
	 * Places the player on tile (x, y) with an empty path, ending any animation that moves it.
	 */
	final void resetPath(int x, int y, byte check) {
		// A placement cancels a special sequence. The value stored is the field's initial one: no
		// sequence.
		if (sequence * 1584912307 != -1 && SequenceTools.loadSequence(sequence * 1584912307, -825741403).isSpecial(0)) {
			sequence = -338210683;
		}
		pathLength = 0;
		stepIndex = 0;
		pathX[0] = x;
		pathY[0] = y;
		int size = getSize(0);
		// Converts the tile to fine units at the tile's centre: tile 10 with size 1 gives 10 * 128
		// + 64 = 1344.
		this.x = ((x << 7) + (size << 6)) * 1040100619;
		this.y = ((y << 7) + (size << 6)) * 1653392501;
	}

	/**
	 * Adds a step to tile (x, y) at the head of the path. A step of more than one tile, or onto the
	 * current tile, places the player there instead.
	 */
	final void moveTo(int x, int y, MoveSpeed speed, int check) {
		int dx = Math.abs(x - pathX[0]);
		int dy = Math.abs(y - pathY[0]);
		// Walking allows one tile per step and running two. Anything farther, or no move at all,
		// is a placement: walking with dx = 2 places the player.
		if (speed != MoveSpeed.RUN && (dx > 1 || dy > 1) || dx > 2 || dy > 2 || dx == 0 && dy == 0) {
			resetPath(x, y, (byte) 0);
			return;
		}
		pushStep(x, y, speed);
	}

	final boolean isFriend(short check) {
		// Looked up once and cached until the state is set back to UNSET.
		if (friendState == TriState.UNSET) {
			friendState = FriendSystem.instance.friendsList.containsFriend(username, false) ? TriState.ON : TriState.OFF;
		}
		return friendState == TriState.ON;
	}

	final boolean isFriendsChatMember(byte check) {
		if (friendsChatState == TriState.UNSET) {
			friendsChatState = FriendSystem.instance.isFriendsChatMember(username) ? TriState.ON : TriState.OFF;
		}
		return friendsChatState == TriState.ON;
	}

	final boolean isClanMember(int check) {
		if (clanState == TriState.UNSET) {
			clanState = FriendSystem.instance.isClanMember(username) ? TriState.ON : TriState.OFF;
		}
		return clanState == TriState.ON;
	}
}
