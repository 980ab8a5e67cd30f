package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the queueing of a sound
 * effect that scripts play (script opcode 3200) and the cycle that plays the queued effects.
 */
public class CharUtil {

	CharUtil() {
	}

	/**
	 * Queues sound effect id, played loops times after delay, heard everywhere (a location of 0,
	 * where SoundSystem.queueSoundEffect stores a tile and range). Nothing is queued while the
	 * sound effect volume is 0 or 50 effects are already waiting. The guard is not read.
	 */
	static void queueGlobalSound(int id, int loops, int delay, short guard) {
		// The check of 50 comes before the slot is taken, so the slot index stays below 50.
		if (SettingsCodec.cache.getSoundEffectVolume(0) == 0 || client.soundEffectCount * -620552217 >= 50) {
			return;
		}
		int slot = client.soundEffectCount * -620552217;
		client.soundEffectIds[slot] = id;
		client.soundLoops[slot] = loops;
		client.soundDelays[slot] = delay;
		// With no effect object, the cycle loads the effect from the archive when it comes up.
		client.soundEffects[slot] = null;
		client.soundLocations[slot] = 0;
		// Adds one to the stored count; the += in playQueuedSoundEffects takes one off.
		client.soundEffectCount -= 1561623593;
		client.queuedSoundEffectCountChanged(-1);
	}

	/**
	 * One client cycle (20 ms) of the queued sound effects (client.soundEffectIds and the arrays
	 * beside it): each delay counts down by one; an effect is loaded from the sound effect archive
	 * when first due (its leading silence, in 20 ms units, added to its delay), and once the delay
	 * passes 0 it is rendered, resampled to the player's rate and played with loops - 1 repeats of
	 * its loop (at least once through) through the effects' mixer (MixerHolder.mixer). An effect with a location (tile x in
	 * bits 16 and up, tile y in bits 8-15, range in tiles in bits 0-3) is heard at the area sound
	 * volume, falling with the distance from the local player to nothing at the range; one without
	 * is heard at the sound effect volume. Played or out of range, an effect is dropped on the next
	 * cycle; one that can't be loaded is dropped 10 cycles after it was due.
	 */
	static void playQueuedSoundEffects() {
		for (int i = 0; i < client.soundEffectCount * -620552217; ++i) {
			// The delay is counted down before the drop test, so a played effect (set to -100)
			// falls below -10 on the very next cycle.
			--client.soundDelays[i];
			if (client.soundDelays[i] < -10) {
				// Done: the later entries move down one place.
				client.soundEffectCount += 1561623593;
				int count = client.soundEffectCount * -620552217;
				for (int j = i; j < count; ++j) {
					client.soundEffectIds[j] = client.soundEffectIds[j + 1];
					client.soundEffects[j] = client.soundEffects[j + 1];
					client.soundLoops[j] = client.soundLoops[j + 1];
					client.soundDelays[j] = client.soundDelays[j + 1];
					client.soundLocations[j] = client.soundLocations[j + 1];
				}
				client.queuedSoundEffectCountChanged(-1);
				// The entry that moved into i is handled on this same pass.
				--i;
				continue;
			}
			SoundEffect effect = client.soundEffects[i];
			if (effect == null) {
				effect = SoundEffect.loadFromArchive(FileStore.soundFx, client.soundEffectIds[i], 0);
				if (effect == null) {
					// Not downloaded yet: tried again next cycle.
					continue;
				}
				// The trimmed silence is added to the delay, so the audible start keeps its time.
				client.soundDelays[i] += effect.trimLeadingSilence();
				client.soundEffects[i] = effect;
			}
			if (client.soundDelays[i] >= 0) {
				continue;
			}
			int volume;
			int location = client.soundLocations[i];
			if (location != 0) {
				// Positions are in 1/128 of a tile, and the + 64 aims at the centre of the tile.
				int range = (location & 15) * 128;
				int dx = Math.abs((location >> 16 & 255) * 128 + 64 - CurveLoadTask.localPlayer.x * -1766410589);
				int dy = Math.abs((location >> 8 & 255) * 128 + 64 - CurveLoadTask.localPlayer.y * -1556616227);
				// The first tile of distance costs nothing. With a range of 5 tiles (640), dx 256
				// and dy 0 give a distance of 128 and 512/640 of the area volume.
				int distance = Math.max(dx + dy - 128, 0);
				volume = distance > range ? 0 : (range - distance) * SettingsCodec.cache.getValue(0) / range;
			} else {
				volume = SettingsCodec.cache.getSoundEffectVolume(0);
			}
			if (volume > 0 && MixerHolder.mixer != null) {
				SampleBuffer stream = SampleBuffer.create(effect.toAudio().readFrom(ExecutorHolder.resampler), 100, volume);
				if (stream != null) {
					// Plays loops - 1 repeats, never below 0, so loops of 0 and 1 both play once.
					stream.setLoops(Math.max(client.soundLoops[i] - 1, 0));
					MixerHolder.mixer.enqueueStream(stream);
				}
			}
			// Marked as played even when silent or when there is no mixer, so it is not tried
			// again and drops on the next cycle.
			client.soundDelays[i] = -100;
		}
	}
}
