package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the queueing of a sound
 * effect that scripts play (script opcode 3200).
 */
public class CharUtil {

	CharUtil() {
	}

	/**
	 * Queues sound effect id, played loops times after delay, heard everywhere (a location of 0,
	 * where SoundSystem.queueSoundEffect stores a tile and range). Nothing is queued while the
	 * sound effect volume is 0 or 50 effects are already waiting. The guard is not read.
	 */
	static void handleCharOp(int id, int loops, int delay, short guard) {
		if (SettingsCodec.cache.getSoundEffectVolume(0) == 0 || client.soundEffectCount * -620552217 >= 50) {
			return;
		}
		int slot = client.soundEffectCount * -620552217;
		client.soundEffectIds[slot] = id;
		client.soundLoops[slot] = loops;
		client.soundDelays[slot] = delay;
		client.soundEffects[slot] = null;
		client.soundLocations[slot] = 0;
		client.soundEffectCount -= 1561623593;
		client.queuedSoundEffectCountChanged(-1);
	}
}
