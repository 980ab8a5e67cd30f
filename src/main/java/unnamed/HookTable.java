package unnamed;

import java.util.ArrayList;

/**
 * One archive of the loading list, under its display name, with its group count (stored
 * multiplied: read size * -1469897283).
 *
 * Also holds the skeletons archive (index 1), the detail flag of the location definitions, and
 * the name of the game's cache.
 */
public class HookTable {
	/** The skeletons archive, index 1. */
	static Archive skeletons;
	/** Whether locations are built for low detail. */
	static boolean lowMemory;
	/** The game whose cache folder the client opens. */
	static final GameRef configRef = new GameRef("game");

	final Archive archive;
	final String name;
	final int size;

	HookTable(Archive archive, String name) {
		this.archive = archive;
		this.name = name;
		// Stored multiplied; reading with -1469897283 gives the group count back.
		this.size = archive.countEntries(0) * 1003568533;
	}

	/**
	 * Starts the songs already placed in MidiManager.selectedTracks at once: the queue is rebuilt
	 * as if forced, with the given fade position and steps.
	 */
	static void startPlayback(int x, int y, int width, int height, int guard) {
		// A copy, so the rebuild gets a list separate from selectedTracks itself.
		MidiManager.rebuildQueue(new ArrayList(MidiManager.selectedTracks), x, y, width, height, true);
	}

	/** A game's name, as used for its cache folder. */
	static final class GameRef {
		final String slot;

		GameRef(String slot) {
			this.slot = slot;
		}
	}
}
