package unnamed;

/**
 * A non-player character in the scene; its definition gives its size, name and models.
 */
public final class Npc extends Actor2 {
	NpcDefinition definition;
	/** The client cycle of the npc's last update, read * -614251765. */
	int lastUpdateCycle;
	/**
	 * Overrides of this npc's model and of its head model (see ModelTexture); null while the
	 * server gave none, which is always so far.
	 */
	ModelTexture texture;
	MeshData headOverrides;

	/** The overrides of this npc's head model, or null. The guard is not read. */
	MeshData getMesh(int guard) {
		return headOverrides;
	}

	@Override
	boolean isVisible(byte check) {
		// The check is not read. An npc counts as visible as soon as it has a definition.
		return definition != null;
	}

	/**
	 * The definition's model posed by the playing sequence and the movement animation.
	 */
	@Override
	public Model getModel() {
		if (definition == null) {
			return null;
		}
		EntityInfo playing = playingSequence();
		// sequenceFrame is read multiplied; movementFrame is passed as it is.
		return definition.getModel(playing, sequenceFrame * 512786407, movementSequence(playing), movementFrame, null, 0);
	}

	/**
	 * Adds one step from the path head in direction (0 to 7: north-west, north, north-east, west,
	 * east, south-west, south, south-east) at the given speed.
	 */
	final void addStep(int direction, MoveSpeed speed, int check) {
		int x = pathX[0];
		int y = pathY[0];
		// Directions 0, 3 and 5 are the west column, 2, 4 and 7 the east.
		if (direction == 0 || direction == 3 || direction == 5) {
			x--;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			x++;
		}
		// 0..2 step north (y + 1), 5..7 south; 3 and 4 keep y.
		if (direction <= 2) {
			y++;
		} else if (direction >= 5) {
			y--;
		}
		// A special sequence does not go on playing while the npc steps. The check is not read.
		if (sequence * 1584912307 != -1 && SequenceTools.loadSequence(sequence * 1584912307, 0).isSpecial(0)) {
			sequence = -338210683;
		}
		pushStep(x, y, speed);
	}
}
