package unnamed;

/**
 * Fades one song down to silence, one step per call, the reverse of FadeInTask: the song keeps its
 * stream, so a later fade-in or crossfade can bring it back. Done once the song is silent or
 * cannot be faded.
 */
public class RepeatTask extends Task {

	MusicSong fadeEntry;
	int duration;

	public RepeatTask(Task nextTask, int requestIndex, boolean selected, int fadeSteps) {
		super(nextTask);
		this.name = "RepeatTask";
		if (requestIndex < 0) {
			// fadeEntry then stays null and process finishes on its first call; an index out of
			// range does the same.
			return;
		}
		if (selected && requestIndex < MidiManager.selectedQueue.size()) {
			this.fadeEntry = (MusicSong) MidiManager.selectedQueue.get(requestIndex);
		} else if (!selected && requestIndex < MidiManager.activeTracks.size()) {
			this.fadeEntry = (MusicSong) MidiManager.activeTracks.get(requestIndex);
		}
		this.duration = fadeSteps;
	}

	@Override
	public boolean process(int time, int guard) {
		if (guard == -1476382452) {
			throw new IllegalStateException();
		}
		if (this.fadeEntry == null || this.fadeEntry.owner == null) {
			return true;
		}

		// As in FadeInTask, loaded marks a fade in progress so that volume changes leave it alone.
		this.fadeEntry.loaded = true;

		try {
			if (this.fadeEntry.fade > 0.0F && this.fadeEntry.owner.isReady((byte) 0)) {
				// Duration 0 removes the whole fade in one step; otherwise volume is stored
				// multiplied, so volume 256 over duration 8 takes 32 per call.
				float step = this.duration == 0 ? this.fadeEntry.fade : (float) (this.fadeEntry.volume * -1673909135) / this.duration;
				// A step of 0 or less (volume 0) drops straight to silence instead of never
				// finishing.
				this.fadeEntry.fade -= step <= 0.0F ? this.fadeEntry.fade : step;
				if (this.fadeEntry.fade < 0.0F) {
					this.fadeEntry.fade = 0.0F;
				}
				this.fadeEntry.owner.setVolume((int) this.fadeEntry.fade, (byte) 3);
				return false;
			}
		} catch (Exception e) {
			this.setFailure(e.getMessage(), 0);
			return true;
		}

		// Also reached when the stream is not ready, which ends the fade where it stands.
		this.fadeEntry.loaded = false;
		return true;
	}
}
