/*
 * Holds a synthesized sound made of up to ten SynthInstrument voices plus a loop range, decoded
 * from an archive file and rendered to signed 8-bit samples at 22050 Hz. Loaders read the bytes
 * and feed a Buffer to the constructor. toAudio or toAudioLooped mix every voice and wrap the
 * samples with loop points in a RawSound. Times are milliseconds, since mixing converts them with
 * *22050/1000.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {

	/**
	 * Ten fixed slots. A null slot means no voice, and every loop over voices checks for it.
	 */
	SynthInstrument[] voices = new SynthInstrument[10];

	static final int SAMPLE_RATE = 22050;

	int loopEnd;

	/**
	 * Finds the earliest voice start, in 20 ms steps, and moves every start back by that many
	 * steps; an active loop is counted and shifted too. For example, starts of 45 and 130 give
	 * min(2, 6) = 2, so they become 5 and 90 and 2 is returned. With no voices and no loop, 0 is
	 * returned.
	 */
	public final int trimLeadingSilence() {
		int delta = 9999999;
		int i;
		for (i = 0; i < 10; ++i) {
			if (voices[i] != null && voices[i].startTime / 20 < delta) {
				delta = voices[i].startTime / 20;
			}
		}
		// A loop counts only when loopStart < loopEnd. An empty loop is neither used for delta nor
		// shifted.
		if (loopStart < loopEnd && loopStart / 20 < delta) {
			delta = loopStart / 20;
		}
		if (delta != 9999999 && delta != 0) {
			for (i = 0; i < 10; ++i) {
				if (voices[i] != null) {
					voices[i].startTime -= delta * 20;
				}
			}
			if (loopStart < loopEnd) {
				loopStart -= delta * 20;
				loopEnd -= delta * 20;
			}
			return delta;
		} else {
			return 0;
		}
	}

	int loopStart;

	@Override
	public RSRawSound toRawAudioNode() {
		return this.toAudio();
	}

	/**
	 * Returns null when the archive has no such file; otherwise the sound is decoded immediately.
	 */
	public static SoundEffect loadFromIndex(Archive archive, int group,
			int file) {
		byte[] data = archive.getFile(group, file, -1888233667);
		if (data == null) {
			return null;
		} else {
			return new SoundEffect(new Buffer(data));
		}
	}

	/**
	 * Each of the ten slots begins with a byte. Zero leaves the slot empty and is consumed, while
	 * non-zero starts a voice. The loop times follow all ten slots, so the slots must be read
	 * first.
	 */
	SoundEffect(Buffer buffer) {
		int i;
		for (i = 0; i < 10; ++i) {
			if (buffer.readUnsignedByte(1789832039) != 0) {
				// step back so the instrument decoder reads the peeked byte again
				buffer.offset -= 646629181;
				this.voices[i] = new SynthInstrument();
				this.voices[i].decodeTrackB(buffer);
			}
		}
		this.loopStart = buffer.readUnsignedShort((short) 326);
		this.loopEnd = buffer.readUnsignedShort((short) 326);
	}

	public RawSound toAudio() {
		byte[] samples = this.mixSamples();
		return new RawSound(22050, samples, loopStart * '\u5622' / 1000, loopEnd
				* '\u5622' / 1000);
	}

	public static SoundEffect loadFromGroup(Archive archive, int group,
			int file) {
		byte[] data = archive.getFile(group, file, -1888233667);
		if (data == null) {
			return null;
		} else {
			return new SoundEffect(new Buffer(data));
		}
	}

	public static SoundEffect loadFromArchive(Archive archive, int group,
			int file) {
		byte[] data = archive.getFile(group, file, -1888233667);
		if (data == null) {
			return null;
		} else {
			return new SoundEffect(new Buffer(data));
		}
	}

	public RawSound toAudioLooped() {
		byte[] samples = this.mixSamples();
		return new RawSound(22050, samples, 22050 * loopStart / 1000, 22050
				* loopEnd / 1000);
	}

	/**
	 * The output length is the latest voice end, startTime plus releaseTime. For example, a voice
	 * starting at 100 with release 500 gives 600 ms, or 13230 samples, written from offset 2205
	 * for 11025 samples. Voices are summed into one array, and having no voices returns an empty
	 * array.
	 */
	final byte[] mixSamples() {
		int length = 0;
		for (int idx = 0; idx < 10; ++idx) {
			if (voices[idx] != null
					&& voices[idx].releaseTime + voices[idx].startTime > length) {
				length = voices[idx].releaseTime + voices[idx].startTime;
			}
		}
		if (length == 0) {
			return new byte[0];
		}
		byte[] samples = new byte[22050 * length / 1000];
		for (int idx = 0; idx < 10; ++idx) {
			if (voices[idx] != null) {
				int voiceSamples = voices[idx].releaseTime * 22050 / 1000;
				int offset = voices[idx].startTime * 22050 / 1000;
				int[] voiceData = voices[idx].synthesize(voiceSamples,
						voices[idx].releaseTime);
				for (int n = 0; n < voiceSamples; ++n) {
					// Synth output is shifted right 8 bits to fit the byte range before it is
					// added to what earlier voices wrote.
					int mixed = samples[n + offset] + (voiceData[n] >> 8);
					// clamp to the signed byte range
					if ((mixed + 128 & 0xFFFFFF00) != 0) {
						// mixed >> 31 is 0 or -1, so the XOR gives 127 on overflow and -128 on
						// underflow; for example, 200 becomes 127 and -300 becomes -128.
						mixed = mixed >> 31 ^ 0x7F;
					}
					samples[n + offset] = (byte) mixed;
				}
			}
		}
		return samples;
	}

	/**
	 * Same mix as mixSamples; mixSamplesScaled is identical as well.
	 */
	final byte[] mixSamplesFull() {
		int length = 0;
		for (int idx = 0; idx < 10; ++idx) {
			if (voices[idx] != null
					&& voices[idx].releaseTime + voices[idx].startTime > length) {
				length = voices[idx].releaseTime + voices[idx].startTime;
			}
		}
		if (length == 0) {
			return new byte[0];
		}
		byte[] samples = new byte[22050 * length / 1000];
		for (int idx = 0; idx < 10; ++idx) {
			if (voices[idx] != null) {
				int voiceSamples = voices[idx].releaseTime * '\u5622' / 1000;
				int offset = voices[idx].startTime * '\u5622' / 1000;
				int[] voiceData = voices[idx].synthesize(voiceSamples,
						voices[idx].releaseTime);
				for (int n = 0; n < voiceSamples; ++n) {
					int mixed = samples[n + offset] + (voiceData[n] >> 8);
					if ((mixed + 128 & 0xFFFFFF00) != 0) {
						mixed = mixed >> 31 ^ 0x7F;
					}
					samples[n + offset] = (byte) mixed;
				}
			}
		}
		return samples;
	}

	/**
	 * Same computation and result as trimLeadingSilence; trimSilence is identical too.
	 */
	public final int trimTrailingSilence() {
		int delta = 9999999;
		int i;
		for (i = 0; i < 10; ++i) {
			if (voices[i] != null && voices[i].startTime / 20 < delta) {
				delta = voices[i].startTime / 20;
			}
		}
		if (loopStart < loopEnd && loopStart / 20 < delta) {
			delta = loopStart / 20;
		}
		if (delta != 9999999 && delta != 0) {
			for (i = 0; i < 10; ++i) {
				if (voices[i] != null) {
					voices[i].startTime -= delta * 20;
				}
			}
			if (loopStart < loopEnd) {
				loopStart -= delta * 20;
				loopEnd -= delta * 20;
			}
			return delta;
		} else {
			return 0;
		}
	}

	public final int trimSilence() {
		int delta = 9999999;
		int i;
		for (i = 0; i < 10; ++i) {
			if (voices[i] != null && voices[i].startTime / 20 < delta) {
				delta = voices[i].startTime / 20;
			}
		}
		if (loopStart < loopEnd && loopStart / 20 < delta) {
			delta = loopStart / 20;
		}
		if (delta != 9999999 && delta != 0) {
			for (i = 0; i < 10; ++i) {
				if (voices[i] != null) {
					voices[i].startTime -= delta * 20;
				}
			}
			if (loopStart < loopEnd) {
				loopStart -= delta * 20;
				loopEnd -= delta * 20;
			}
			return delta;
		} else {
			return 0;
		}
	}

	final byte[] mixSamplesScaled() {
		int length = 0;
		for (int idx = 0; idx < 10; ++idx) {
			if (voices[idx] != null
					&& voices[idx].releaseTime + voices[idx].startTime > length) {
				length = voices[idx].releaseTime + voices[idx].startTime;
			}
		}
		if (length == 0) {
			return new byte[0];
		}
		byte[] samples = new byte[22050 * length / 1000];
		for (int idx = 0; idx < 10; ++idx) {
			if (voices[idx] != null) {
				int voiceSamples = voices[idx].releaseTime * '\u5622' / 1000;
				int offset = voices[idx].startTime * '\u5622' / 1000;
				int[] voiceData = voices[idx].synthesize(voiceSamples,
						voices[idx].releaseTime);
				for (int n = 0; n < voiceSamples; ++n) {
					int mixed = samples[n + offset] + (voiceData[n] >> 8);
					if ((mixed + 128 & 0xFFFFFF00) != 0) {
						mixed = mixed >> 31 ^ 0x7F;
					}
					samples[n + offset] = (byte) mixed;
				}
			}
		}
		return samples;
	}

	/**
	 * Same shift as trimLeadingSilence, except that delta starts at 592555808 and the shift is
	 * skipped only when delta is 2054347145 or 0.
	 */
	public final int trimSilenceTail() {
		int delta = 592555808;
		int i;
		for (i = 0; i < 10; ++i) {
			if (voices[i] != null && voices[i].startTime / 20 < delta) {
				delta = voices[i].startTime / 20;
			}
		}
		if (loopStart < loopEnd && loopStart / 20 < delta) {
			delta = loopStart / 20;
		}
		if (delta != 2054347145 && delta != 0) {
			for (i = 0; i < 10; ++i) {
				if (voices[i] != null) {
					voices[i].startTime -= delta * 20;
				}
			}
			if (loopStart < loopEnd) {
				loopStart -= delta * 20;
				loopEnd -= delta * 20;
			}
			return delta;
		} else {
			return 0;
		}
	}

}
