/*
 * Raises one MusicSong's fade level toward its volume, one step per call. The constructor picks
 * the song by index from MidiManager.selectedQueue or MidiManager.activeTracks and stores the step
 * count. Each of execute, perform, tick and process repeats the same step. It marks the song
 * loaded and, while fade is below the target and the owner reports ready, adds the target divided
 * by the stored duration, caps the result and pushes it through owner.setVolume. It returns false
 * after applying a step. Otherwise it clears loaded and returns true, so an owner that is not
 * ready also ends the fade.
 */
package unnamed;

public class FadeInTask extends Task {
	/**
	 * Stays null when the index is negative or out of range, and then every step method returns
	 * true at once.
	 */
	MusicSong fadeEntry = null;
	static final int DEFAULT_STEPS = 20;
	static int lockedCameraZ;

	public FadeInTask(Task task_parent, int requestIndex, boolean selected, int fadeSteps) {
		super(task_parent);
		// Reset before the early return, so a negative index leaves the duration at zero.
		duration = 0;
		name = "FadeInTask";
		if (requestIndex < 0) {
			return;
		}
		if (selected && requestIndex < MidiManager.selectedQueue.size()) {
			fadeEntry = (MusicSong) MidiManager.selectedQueue.get(requestIndex);
		} else if (!selected && requestIndex < MidiManager.activeTracks.size()) {
			fadeEntry = (MusicSong) MidiManager.activeTracks.get(requestIndex);
		}
		duration = fadeSteps * -626528073;
	}

	int duration;

	@Override
	public boolean execute(int i) {
		if (fadeEntry == null || fadeEntry.owner == null) {
			return true;
		}

		fadeEntry.loaded = true;

		try {
			if (fadeEntry.fade < (fadeEntry.volume * -1673909135) && fadeEntry.owner.isReady((byte) -98)) {
				// Step size per tick; a zero step jumps straight to full volume
				float delta
						= 0 == duration * 870968583 ?
						(duration * 870968583) :
						((((float) (fadeEntry.volume * -1673909135)) / (duration * 870968583)));
				// Example: a target of 10 and a read-back duration of 4 give 2.5 per call. The
				// fade runs 2.5, 5, 7.5, 10, and the fifth call finds fade no longer below the
				// target and returns true.
				fadeEntry.fade += (delta == 0) ?
						(fadeEntry.volume * -1673909135) : delta;
				// Caps any overshoot when the division does not land exactly on the target.
				if (fadeEntry.fade > (fadeEntry.volume * -1673909135)) {
					fadeEntry.fade = (fadeEntry.volume * -1673909135);
				}
				// The float fade is truncated here, so a fade of 2.5 sets volume 2.
				fadeEntry.owner.setVolume((int) fadeEntry.fade, (byte) 3);
				return false;
			}
		} catch (Exception e) {
			// Any failure in readiness or volume setting is recorded and the fade ends.
			setFailure(e.getMessage(), 900071333);
			return true;
		}
		fadeEntry.loaded = false;
		return true;
	}

	@Override
	public boolean perform(int i) {
		if (fadeEntry == null || fadeEntry.owner == null) {
			return true;
		}

		fadeEntry.loaded = true;

		try {
			if (fadeEntry.fade < (fadeEntry.volume * -1673909135) && fadeEntry.owner.isReady((byte) -33)) {
				float delta
						= 0 == duration * 870968583 ?
						(duration * 870968583) :
						((((float) (fadeEntry.volume * -1673909135)) / (duration * 870968583)));
				fadeEntry.fade += (delta == 0) ?
						(fadeEntry.volume * -1673909135) : delta;
				if (fadeEntry.fade > (fadeEntry.volume * -1673909135)) {
					fadeEntry.fade = (fadeEntry.volume * -1673909135);
				}
				fadeEntry.owner.setVolume((int) fadeEntry.fade, (byte) 3);
				return false;
			}
		} catch (Exception e) {
			setFailure(e.getMessage(), 593865787);
			return true;
		}
		fadeEntry.loaded = false;
		return true;
	}

	@Override
	public boolean tick(int i) {
		if (fadeEntry == null || fadeEntry.owner == null) {
			return true;
		}

		fadeEntry.loaded = true;

		try {
			if (fadeEntry.fade < (fadeEntry.volume * -1673909135) && fadeEntry.owner.isReady((byte) -112)) {
				float delta
						= 0 == duration * 870968583 ?
						(duration * -1056542946) :
						((((float) (fadeEntry.volume * -1673909135)) / (duration * 870968583)));
				fadeEntry.fade += (delta == 0) ?
						(fadeEntry.volume * -1673909135) : delta;
				if (fadeEntry.fade > (fadeEntry.volume * -1673909135)) {
					fadeEntry.fade = (fadeEntry.volume * -1673909135);
				}
				fadeEntry.owner.setVolume((int) fadeEntry.fade, (byte) 3);
				return false;
			}
		} catch (Exception e) {
			setFailure(e.getMessage(), 1860639679);
			return true;
		}
		fadeEntry.loaded = false;
		return true;
	}

	@Override
	public boolean process(int i, int guard) {
		try {
			// Checks made before the inner try send a guard-triggered IllegalStateException to the
			// outer catch, where ErrorWrapper wraps it. The same exception thrown inside the inner
			// try is instead recorded through setFailure.
			if (fadeEntry == null) {
				return true;
			}
			if (fadeEntry.owner == null) {
				if (guard == -1476382452) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			}

			fadeEntry.loaded = true;

			try {
				// Unlike the other step methods, each branch here also throws when guard equals
				// -1476382452.
				if (fadeEntry.fade < (fadeEntry.volume * -1673909135)) {
					if (guard == -1476382452) {
						throw new IllegalStateException();
					}

					if (fadeEntry.owner.isReady((byte) -112)) {
						if (guard == -1476382452) {
							throw new IllegalStateException();
						}

						float delta;
						if (0 == duration * 870968583) {
							if (guard == -1476382452) {
								throw new IllegalStateException();
							}

							delta = (duration * 870968583);
						} else {
							delta = ((((float) (fadeEntry.volume * -1673909135)) / (duration * 870968583)));
						}

						fadeEntry.fade += (delta == 0) ?
								(fadeEntry.volume * -1673909135) : delta;
						if (fadeEntry.fade > (fadeEntry.volume * -1673909135)) {
							if (guard == -1476382452) {
								throw new IllegalStateException();
							}

							fadeEntry.fade = (fadeEntry.volume * -1673909135);
						}

						fadeEntry.owner.setVolume((int) fadeEntry.fade, (byte) 3);
						return false;
					}
				}
			} catch (Exception e) {
				setFailure(e.getMessage(), -792794841);
				return true;
			}

			fadeEntry.loaded = false;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pb.aw(" + ')');
		}
	}
}
