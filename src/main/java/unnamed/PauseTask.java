package unnamed;

import java.util.Iterator;

/**
 * Starts each loaded song that is not yet playing on its owner stream, held at volume zero: the
 * song waits silent until a fade-in raises it to its own volume.
 */
public class PauseTask extends Task {

	public PauseTask(Task nextTask) {
		super(nextTask);
		this.name = "PauseTask";
	}

	@Override
	public boolean process(int time, int guard) {
		// This one guard value is refused.
		if (guard == -1476382452) {
			throw new IllegalStateException();
		}

		Iterator iterator = MidiManager.activeTracks.iterator();

		while (iterator.hasNext()) {
			MusicSong song = (MusicSong) iterator.next();
			// Skips songs not yet loaded and songs whose owner already reports ready.
			if (song == null || song.owner == null || song.midiStream == null || song.owner.isReady((byte) 0)) {
				continue;
			}

			song.fade = 0.0F;
			// Volume goes to 0 before the track starts, so nothing is heard until a fade-in.
			song.owner.setVolume(0, (byte) 3);
			song.owner.setMusicTrack(song.midiStream, song.looping);
			song.playing = true;
		}

		// Always reports the task done.
		return true;
	}
}
