package unnamed;

import java.util.Iterator;

/**
 * Loads what each newly assigned song needs before it can play: its MIDI track from the song's own
 * archive, and through its owner stream the instrument patches from the patch archive and their
 * samples from the sample and sound-effect archives. Stays unfinished while any file is still
 * downloading, and fails on a song whose track is missing.
 */
public class SetSourcesTask extends Task {

	Archive patchArchive;
	Archive sampleArchive;
	Archive effectArchive;

	public SetSourcesTask(Task nextTask, Archive patchArchive, Archive sampleArchive, Archive effectArchive) {
		super(nextTask);
		this.patchArchive = patchArchive;
		this.sampleArchive = sampleArchive;
		this.effectArchive = effectArchive;
		this.name = "SetSourcesTask";
	}

	@Override
	public boolean process(int time, int guard) {
		if (guard == -1476382452) {
			throw new IllegalStateException();
		}

		boolean loaded = true;
		Iterator iterator = MidiManager.activeTracks.iterator();

		while (iterator.hasNext()) {
			MusicSong song = (MusicSong) iterator.next();
			// Songs already playing were loaded by an earlier run.
			if (song == null || song.owner == null || song.owner.isReady((byte) 0)) {
				continue;
			}

			if (song.midiStream == null) {
				int group = song.groupId * 1260242075;
				int file = song.fileId * -1235114521;
				song.midiStream = MusicTrack.loadTrack(song.archive, group, file);
				if (song.midiStream == null) {
					// Only an archive whose index has arrived can tell a missing file from one that
					// is still downloading.
					if (song.archive.indexLoaded && !song.archive.hasFileSlot(group, file)) {
						this.setFailure("Music track " + group + "/" + file + " is not in its archive", 0);
						return true;
					}

					loaded = false;
					continue;
				}
			}

			if (song.player == null) {
				song.player = new ExecutorHolder(this.effectArchive, this.sampleArchive);
			}

			try {
				if (!song.owner.loadMusicTrack(song.midiStream, this.patchArchive, song.player)) {
					loaded = false;
				}
			} catch (RuntimeException e) {
				// A track or patch that cannot be read fails the task; MidiManager then stops
				// the music.
				this.setFailure("Music track " + song.groupId * 1260242075 + " could not be read: " + e, 0);
				return true;
			}
		}

		return loaded;
	}
}
