package unnamed;

/**
 * Holder of the world list's location flag sprites ("sl_flags" of the title archive), that
 * WorldMapData.drawWorldList loads on first use and clearGameState drops. A world's flag is
 * worldFlagSprites[typeIndex], or worldFlagSprites[8 + typeIndex] for a members world.
 */
public class TaskNotifier {

	/**
	 * Null until the world list is first drawn, and again after clearGameState.
	 */
	static DirectBufferHolder[] worldFlagSprites;

	TaskNotifier() {
	}
}
