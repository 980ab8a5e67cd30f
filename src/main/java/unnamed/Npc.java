package unnamed;

/**
 * A non-player character in the scene; its definition gives its size, name and models.
 */
public final class Npc extends Actor2 {
	NpcDefinition definition;

	@Override
	boolean isVisible(byte check) {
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
		return definition.getModel(playing, sequenceFrame, movementSequence(playing), movementFrame);
	}
}
