package unnamed;

import java.util.ArrayList;

/**
 * Hands the music player its archives and its streams.
 */
public class MusicLoader {

	/**
	 * Sets the archives that songs read their patches, samples and sound effects from, and the
	 * streams (one per song that can play at once) that AddRequestTask hands to new songs.
	 */
	static void init(Archive patches, Archive samples, Archive soundEffects, ArrayList streams, byte guard) {
		MidiManager.patchArchive = patches;
		MidiManager.sampleArchive = samples;
		MidiManager.soundEffectArchive = soundEffects;
		MidiManager.sourceList = streams;
	}
}
