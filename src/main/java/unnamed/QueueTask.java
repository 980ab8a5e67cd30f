package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ends the songs of a list taken earlier (the songs that were active when the change was queued):
 * each is stopped on its stream, the stream is released for reuse, and the song leaves
 * MidiManager.activeTracks.
 */
public class QueueTask extends Task {

	ArrayList songs;

	/**
	 * The list is kept, not copied, so changes made to it before processing are seen.
	 */
	public QueueTask(Task nextTask, ArrayList songs) {
		super(nextTask);
		this.songs = songs;
		this.name = "QueueTask";
	}

	@Override
	public boolean process(int time, int guard) {
		if (guard == -1476382452) {
			throw new IllegalStateException();
		}

		Iterator iterator = this.songs.iterator();

		while (iterator.hasNext()) {
			MusicSong song = (MusicSong) iterator.next();
			// Null entries are skipped and stay in the list.
			if (song == null) {
				continue;
			}

			ScheduledTask stream = song.owner;
			if (stream != null) {
				stream.stop((byte) 0);
				stream.reset((byte) 0);
				stream.setMode(0, (byte) 3);
				// One request fewer on the stream that AddRequestTask counted it on.
				if (stream.requestCount * -662818405 > 0) {
					stream.requestCount += 114897773;
				}
				// With owner cleared, a later RepeatTask on this song finishes at once without
				// fading.
				song.owner = null;
			}

			song.playing = false;
			song.loaded = false;
			song.fade = 0.0F;
			song.midiStream = null;
			MidiManager.activeTracks.remove(song);
		}

		// Always done after a single call, however many songs the list held.
		return true;
	}
}
