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
	boolean drawFlag;
	TriState friendState = TriState.UNSET;
	TriState friendsChatState = TriState.UNSET;
	TriState clanState = TriState.UNSET;

	@Override
	boolean isVisible(byte check) {
		return appearance != null;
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
		return appearance.getModel(playing, sequenceFrame, movementSequence(playing), movementFrame, (byte) 0);
	}

	/** Players take one tile. */
	final int getSize(int check) {
		return 1;
	}

	/**
	 * Places the player on tile (x, y) with an empty path, ending any animation that moves it.
	 */
	final void resetPath(int x, int y, byte check) {
		if (sequence * 1584912307 != -1 && SequenceTools.loadSequence(sequence * 1584912307, -825741403).isSpecial(0)) {
			sequence = -338210683;
		}
		pathLength = 0;
		stepIndex = 0;
		pathX[0] = x;
		pathY[0] = y;
		int size = getSize(0);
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
		if (speed != MoveSpeed.RUN && (dx > 1 || dy > 1) || dx > 2 || dy > 2 || dx == 0 && dy == 0) {
			resetPath(x, y, (byte) 0);
			return;
		}
		int length = pathLength * -1181401597;
		if (length < 9) {
			length++;
		}
		for (int index = length; index > 0; index--) {
			pathX[index] = pathX[index - 1];
			pathY[index] = pathY[index - 1];
			pathSpeeds[index] = pathSpeeds[index - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathSpeeds[0] = speed;
		pathLength = length * -413672277;
	}

	final boolean isFriend(short check) {
		if (friendState == TriState.UNSET) {
			friendState = FriendSystem.instance.isFriend(username) ? TriState.ON : TriState.OFF;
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
