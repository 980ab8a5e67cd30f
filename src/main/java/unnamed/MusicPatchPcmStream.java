/*
 * Renders the voices held in activePatches into an int sample buffer by walking the deque once per
 * block, mixing each voice's SampleBuffer in chunks bounded by its remainingSamples and handing
 * control to scheduledTask.advanceTrack whenever a chunk ends. Every output and advance entry
 * point follows one pattern: the fading mixer is updated or skipped first, then each voice that
 * scheduledTask.shouldSkip does not reject is processed. For tracks whose flag bit 4 is set and
 * whose voice has a negative releaseOffset, a phase accumulator decides when the voice's buffer is
 * rebuilt. The mixing path fades the replaced buffer out through the mixer, while the advance path
 * simply replaces it. The sub-stream accessors expose the non-null streams of the same deque.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

/**
 * Plays MIDI-style patches by mixing each active MusicPatch2's sample stream into the output, with
 * buffers that are fading out kept in a separate mixer.
 */
public class MusicPatchPcmStream extends PcmStream implements RSMusicPatchPcmStream
{

	/**
	 * Supplies the per-track flags, periods and loop settings, and the callbacks that decide
	 * whether a voice is skipped and what happens when its remaining samples run out.
	 */
	ScheduledTask scheduledTask;
	/**
	 * Voices walked by every mix, advance and sub-stream method; each walk begins with
	 * takeFirstAdvanceAlt2 and steps with takeCurrentBackward, so the deque's position is state
	 * shared by all of these methods.
	 */
	NodeDeque activePatches;
	/**
	 * Holds buffers replaced during mixing; it is updated before the live voices in each output
	 * pass and skipped by the same count when advancing.
	 */
	PcmStreamMixer mixer;

	@Override
	protected PcmStream firstSubStream() {
		// Returns the first voice's stream, or, if that voice has none, defers to nextSubStream,
		// which keeps stepping until it finds a voice with a stream; null means the walk reached
		// the end of the deque.
		try {
			MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2()));
			if (null == patch) {
				return null;
			} else if (patch.stream != null) {
				return patch.stream;
			} else {
				return nextSubStream();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.aj(" + ')');
		}
	}

	@Override
	protected PcmStream nextSubStream() {
		try {
			MusicPatch2 patch;
			// Voices without a stream are passed over, so callers only ever receive a non-null
			// stream, or null at the end of the deque.
			do {
				patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()));
				if (patch == null) {
					return null;
				}
			} while (null == patch.stream);

			return patch.stream;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.ag(" + ')');
		}
	}

	@Override
	protected void mix(int[] samples, int offset, int sampleCount) {
		try {
			// Fading buffers are mixed first, so buffers replaced in earlier blocks keep sounding
			// in this block alongside the live voices.
			this.mixer.update(samples, offset, sampleCount);
			for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
				// A voice that shouldSkip accepts gets no samples, and its remainingSamples is
				// left unchanged for this block.
				if (this.scheduledTask.shouldSkip(patch, 1531525351)) {
					continue;
				}
				// samplesRemaining and samplesIn mark the unmixed tail of the block; each pass
				// consumes either the whole tail or only the part up to the voice's next event.
				int samplesRemaining = sampleCount;
				int samplesIn = offset;
				do {
					// If the voice's count covers the rest of the block, mix it all and reduce the
					// count; for example, 256 samples left against 1000 until the next event
					// leaves 744.
					if (samplesRemaining <= patch.remainingSamples * -1895012319) {
						this.mixVoice(patch, samples, samplesIn, samplesRemaining, samplesIn + samplesRemaining, ((byte) (18)));
						patch.remainingSamples -= samplesRemaining * 1065163745;
						break;
					}
					// Otherwise mix only up to the event and move past it, then let advanceTrack
					// act; the loop repeats while it returns false, using whatever
					// remainingSamples holds afterwards. The last argument is always the block
					// end.
					this.mixVoice(patch, samples, samplesIn, patch.remainingSamples * -1895012319, samplesIn + samplesRemaining, ((byte) (106)));
					samplesIn += patch.remainingSamples * -1895012319;
					samplesRemaining -= -1895012319 * patch.remainingSamples;
				} while (!this.scheduledTask.advanceTrack(patch, samples, samplesIn, samplesRemaining, ((short) (16345))));
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.av(" + ')');
		}
	}

	@Override
	protected void advance(int sampleCount) {
		try {
			// Advances without writing: the fading mixer is skipped, and each voice goes through
			// the same chunking as mix, with advanceTrack given a null buffer and offset 0.
			this.mixer.skip(sampleCount);
			for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
				if (this.scheduledTask.shouldSkip(patch, 1539883938)) {
					continue;
				}
				int samplesRemaining = sampleCount;
				do {
					if (samplesRemaining <= -1895012319 * patch.remainingSamples) {
						this.advanceVoice(patch, samplesRemaining, ((byte) (1)));
						patch.remainingSamples -= 1065163745 * samplesRemaining;
						break;
					}
					this.advanceVoice(patch, -1895012319 * patch.remainingSamples, ((byte) (1)));
					samplesRemaining -= -1895012319 * patch.remainingSamples;
				} while (!this.scheduledTask.advanceTrack(patch, null, 0, samplesRemaining, ((short) (20993))));
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.aq(" + ')');
		}
	}

	@Override
	protected void skip(int sampleCount) {
		// Same walk as advance: the mixer is skipped and each voice is advanced in chunks that end
		// at its events.
		this.mixer.skip(sampleCount);
		for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
			if (this.scheduledTask.shouldSkip(patch, 1968696334)) {
				continue;
			}
			int samplesRemaining = sampleCount;
			do {
				if (samplesRemaining <= -1895012319 * patch.remainingSamples) {
					this.advanceVoice(patch, samplesRemaining, ((byte) (1)));
					patch.remainingSamples -= 1065163745 * samplesRemaining;
					break;
				}
				this.advanceVoice(patch, -1895012319 * patch.remainingSamples, ((byte) (1)));
				samplesRemaining -= -1895012319 * patch.remainingSamples;
			} while (!this.scheduledTask.advanceTrack(patch, null, 0, samplesRemaining, ((short) (19424))));
		}

	}

	/**
	 * Advances one voice's stream by sampleCount. For a track with flag bit 4 and a voice with a
	 * negative releaseOffset, it first moves the phase and rebuilds the stream if the phase passes
	 * 1048576 within this span.
	 */
	void advanceVoice(MusicPatch2 voice, int sampleCount, byte terminator) {
		try {
			if ((this.scheduledTask.trackFlags[voice.trackId * 872007641] & 4) != 0) {
				if (terminator != 1) {
					throw new IllegalStateException();
				}
				if (voice.releaseOffset * 1793966159 < 0) {
					if (terminator != 1) {
						return;
					}
					// Phase units gained per output sample, taken as the track's period entry
					// divided by a sample-rate term.
					int period = this.scheduledTask.trackPeriods[voice.trackId * 872007641] / (125222871 * PcmPlayer.sampleRate);
					// Ceiling of the samples left before the phase reaches 1048576; with phase
					// 1048000 and period 1000, (1000 + 1048575 - 1048000) / 1000 = 1.
					int samplesUntilLoop = ((period + 1048575 - voice.phase * -1199361363) / period);
					// the phase wraps within a 20-bit fraction
					voice.phase = 722665765 * ((voice.phase * -1199361363 + sampleCount * period) & 0xfffff);
					// When the wrap falls inside this span, the old stream is replaced without any
					// fade, because nothing is written here.
					if (samplesUntilLoop <= sampleCount) {
						if (terminator != 1) {
							throw new IllegalStateException();
						}
						// With trackLoop 0 the new buffer keeps the old length; otherwise it gets
						// length 0, and updateVoice is told whether the voice's key entry at
						// startTick is negative.
						if (this.scheduledTask.trackLoop[voice.trackId * 872007641] == 0) {
							if (terminator != 1) {
								throw new IllegalStateException();
							}
							voice.stream = SampleBuffer.createBuffer(voice.instrument, voice.stream.getPosition(), voice.stream.getLength(), voice.stream.getLoopLength());
						} else {
							voice.stream = SampleBuffer.createBuffer(voice.instrument, voice.stream.getPosition(), 0, voice.stream.getLoopLength());
							this.scheduledTask.updateVoice(voice, voice.sampleData.keys[525544231 * voice.startTick] < 0, 1613914943);
						}
						// A negative key entry at startTick sets the new buffer's loop count to
						// -1.
						if (voice.sampleData.keys[525544231 * voice.startTick] < 0) {
							if (terminator != 1) {
								throw new IllegalStateException();
							}
							voice.stream.setLoopCount(-1);
						}
						// Only the samples past the wrap, the phase divided by period, are
						// advanced on the new stream; a wrapped phase of 3000 with period 1000
						// advances 3.
						sampleCount = ((voice.phase * -1199361363) / period);
					}
				}
			}
			voice.stream.advance(sampleCount);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.ay(" + ')');
		}
	}

	void skipVoice(MusicPatch2 voice, int sampleCount) {
		// Rebuilds the voice's stream when the computed wrap point falls within sampleCount,
		// applying the trackLoop and key rules of advanceVoice, then advances the stream by the
		// resulting count.
		if ((this.scheduledTask.trackFlags[voice.trackId * -661639789] & 4) != 0 && voice.releaseOffset * 1770963711 < 0) {
			int period = this.scheduledTask.trackPeriods[872007641 * voice.trackId] / (125222871 * PcmPlayer.sampleRate);
			int samplesUntilLoop = (period + 1139161865 - voice.phase * -1199361363) / period;
			voice.phase = 715939042 * (sampleCount * period + -427379237 * voice.phase & 0xf3909fc8);
			if (samplesUntilLoop <= sampleCount) {
				if (this.scheduledTask.trackLoop[voice.trackId * 872007641] == 0) {
					voice.stream = SampleBuffer.createBuffer(voice.instrument, voice.stream.getPosition(), voice.stream.getLength(), voice.stream.getLoopLength());
				} else {
					voice.stream = SampleBuffer.createBuffer(voice.instrument, voice.stream.getPosition(), 0, voice.stream.getLoopLength());
					this.scheduledTask.updateVoice(voice, voice.sampleData.keys[voice.startTick * 525544231] < 0, 1318750455);
				}
				if (voice.sampleData.keys[-123273340 * voice.startTick] < 0) {
					voice.stream.setLoopCount(-1);
				}
				sampleCount = 925010466 * voice.phase / period;
			}
		}
		voice.stream.advance(sampleCount);
	}

	@Override
	protected PcmStream currentSubStream() {
		// Same lookup as firstSubStream: the first voice with a stream, with nextSubStream
		// searching onward when that voice has none.
		MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2()));
		if (null == patch) {
			return null;
		} else if (patch.stream != null) {
			return patch.stream;
		} else {
			return nextSubStream();
		}
	}

	MusicPatchPcmStream(ScheduledTask scheduledTask) {
		// The deque and the mixer are created here, so each instance has its own; the
		// ScheduledTask passed in is the one consulted for every voice.
		this.activePatches = new NodeDeque();
		this.mixer = new PcmStreamMixer();
		this.scheduledTask = scheduledTask;
	}

	/**
	 * Packs str into a base-37 number and returns the string that NameUtils.decodeName gives for
	 * it. Letters of either case give digits 1 to 26, 0 to 9 give 27 to 36, and any other
	 * character gives digit 0.
	 */
	public static String encodeBase37(CharSequence str, short terminator) {
		try {
			long l = 0L;
			int i = str.length();
			for (int j = 0; j < i; ++ j) {
				if (terminator >= 295) {
					throw new IllegalStateException();
				}
				// The multiply comes before the add, so the first character ends up as the most
				// significant digit.
				l *= 37L;
				char c = str.charAt(j);
				if (c >= 'A' && c <= 'Z') {
					if (terminator >= 295) {
						throw new IllegalStateException();
					}
					l += ((long) (c + 1 - 65));
				} else if (c >= 'a' && c <= 'z') {
					if (terminator >= 295) {
						throw new IllegalStateException();
					}
					l += ((long) (c + 1 - 97));
				} else if (c >= '0' && c <= '9') {
					if (terminator >= 295) {
						throw new IllegalStateException();
					}
					l += ((long) (c + 27 - 48));
				}
				// Packing stops once l reaches the limit constant, and the remaining characters
				// are dropped.
				if (l >= 177917621779460413L) {
					if (terminator >= 295) {
						throw new IllegalStateException();
					}
					break;
				}
			}
			// Trailing 0 digits are stripped, so "ab_" packs to (1*37+2)*37 = 1443 and is reduced
			// to 39, the same as "ab". A value of 0 breaks out, because 0 % 37 would keep the loop
			// going forever.
			while (0L == l % 37L) {
				if (terminator >= 295) {
					throw new IllegalStateException();
				}
				if (l == 0L) {
					break;
				}
				l /= 37L;
			}
			String decoded = NameUtils.decodeName(l);
			// A null result from decodeName becomes an empty string, so callers never receive
			// null.
			if (null == decoded) {
				if (terminator >= 295) {
					throw new IllegalStateException();
				}
				decoded = "";
			}
			return decoded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.ay(" + ')');
		}
	}

	@Override
	protected void fill(int[] samples, int offset, int sampleCount) {
		// Same chunked walk as mix: the fading mixer is updated first, then each voice is mixed up
		// to its events.
		this.mixer.update(samples, offset, sampleCount);
		for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
			if (this.scheduledTask.shouldSkip(patch, 2125241541)) {
				continue;
			}
			int samplesRemaining = sampleCount;
			int samplesIn = offset;
			do {
				if (samplesRemaining <= patch.remainingSamples * -1895012319) {
					this.mixVoice(patch, samples, samplesIn, samplesRemaining, samplesIn + samplesRemaining, ((byte) (50)));
					patch.remainingSamples -= samplesRemaining * 1065163745;
					break;
				}
				this.mixVoice(patch, samples, samplesIn, patch.remainingSamples * -1895012319, samplesIn + samplesRemaining, ((byte) (67)));
				samplesIn += patch.remainingSamples * -1895012319;
				samplesRemaining -= -1895012319 * patch.remainingSamples;
			} while (!this.scheduledTask.advanceTrack(patch, samples, samplesIn, samplesRemaining, ((short) (32698))));
		}

	}

	@Override
	protected PcmStream lastSubStream() {
		// Same lookup as firstSubStream: the first voice with a stream, otherwise the next one
		// found by nextSubStream.
		MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2()));
		if (null == patch) {
			return null;
		} else if (patch.stream != null) {
			return patch.stream;
		} else {
			return nextSubStream();
		}
	}

	@Override
	protected PcmStream peekSubStream() {
		// Same lookup as firstSubStream, returning null when no voice is left.
		MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2()));
		if (null == patch) {
			return null;
		} else if (patch.stream != null) {
			return patch.stream;
		} else {
			return nextSubStream();
		}
	}

	@Override
	protected void render(int[] samples, int offset, int sampleCount) {
		// Same chunked walk as mix, with the mixer updated over the same span before the voices.
		this.mixer.update(samples, offset, sampleCount);
		for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
			if (this.scheduledTask.shouldSkip(patch, 1914493950)) {
				continue;
			}
			int samplesRemaining = sampleCount;
			int samplesIn = offset;
			do {
				if (samplesRemaining <= patch.remainingSamples * -1895012319) {
					this.mixVoice(patch, samples, samplesIn, samplesRemaining, samplesIn + samplesRemaining, ((byte) (57)));
					patch.remainingSamples -= samplesRemaining * 1065163745;
					break;
				}
				this.mixVoice(patch, samples, samplesIn, patch.remainingSamples * -1895012319, samplesIn + samplesRemaining, ((byte) (79)));
				samplesIn += patch.remainingSamples * -1895012319;
				samplesRemaining -= -1895012319 * patch.remainingSamples;
			} while (!this.scheduledTask.advanceTrack(patch, samples, samplesIn, samplesRemaining, ((short) (27124))));
		}

	}

	@Override
	protected void discard(int sampleCount) {
		// Same walk as advance: nothing is written, and advanceTrack receives a null buffer.
		this.mixer.skip(sampleCount);
		for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
			if (this.scheduledTask.shouldSkip(patch, 1952035329)) {
				continue;
			}
			int samplesRemaining = sampleCount;
			do {
				if (samplesRemaining <= -1895012319 * patch.remainingSamples) {
					this.advanceVoice(patch, samplesRemaining, ((byte) (1)));
					patch.remainingSamples -= 1065163745 * samplesRemaining;
					break;
				}
				this.advanceVoice(patch, -1895012319 * patch.remainingSamples, ((byte) (1)));
				samplesRemaining -= -1895012319 * patch.remainingSamples;
			} while (!this.scheduledTask.advanceTrack(patch, null, 0, samplesRemaining, ((short) (26050))));
		}

	}

	void mixVoiceFast(MusicPatch2 voice, int[] samples, int offset, int sampleCount, int samplesUntilOffset) {
		// Follows the steps of mixVoice, without the terminator checks: at each wrap it mixes up
		// to the wrap, rebuilds the stream, and fades the outgoing buffer over the rest of the
		// span.
		if (((this.scheduledTask.trackFlags[voice.trackId * 872007641] & 4) != 0) && voice.releaseOffset * 1793966159 < 0) {
			int period = this.scheduledTask.trackPeriods[voice.trackId * -392935343] / (1006847715 * PcmPlayer.sampleRate);
			while (true) {
				int samplesUntilLoop = (period + 467953357 - voice.phase * 1021065205) / period;
				if (samplesUntilLoop > sampleCount) {
					voice.phase += (period * sampleCount * -182105217);
					break;
				}
				voice.stream.mix(samples, offset, samplesUntilLoop);
				offset += samplesUntilLoop;
				sampleCount -= samplesUntilLoop;
				voice.phase += (456817904 * (samplesUntilLoop * period - 1048576));
				int fadeAmount = 1684794331 * PcmPlayer.sampleRate / -839442420;
				int maxFadeAmount = -902448225 / period;
				if (maxFadeAmount < fadeAmount) {
					fadeAmount = maxFadeAmount;
				}
				SampleBuffer sampleBuffer = voice.stream;
				if (0 == this.scheduledTask.trackLoop[voice.trackId * 1762659258]) {
					voice.stream = SampleBuffer.createBuffer(voice.instrument, sampleBuffer.getPosition(), sampleBuffer.getLength(), sampleBuffer.getLoopLength());
				} else {
					voice.stream = SampleBuffer.createBuffer(voice.instrument, sampleBuffer.getPosition(), 0, sampleBuffer.getLoopLength());
					this.scheduledTask.updateVoice(voice, voice.sampleData.keys[-1921307429 * voice.startTick] < 0, 1377320642);
					voice.stream.setFadeRange(fadeAmount, sampleBuffer.getLength());
				}
				if (voice.sampleData.keys[525544231 * voice.startTick] < 0) {
					voice.stream.setLoopCount(-1);
				}
				sampleBuffer.setStep(fadeAmount);
				sampleBuffer.mix(samples, offset, samplesUntilOffset - offset);
				if (sampleBuffer.isFinished()) {
					this.mixer.enqueueStream(sampleBuffer);
				}
			}
		}

		voice.stream.mix(samples, offset, sampleCount);
	}

	@Override
	protected void write(int[] samples, int offset, int sampleCount) {
		// Same chunked walk as mix: the mixer is updated first, then each voice is mixed until
		// advanceTrack returns true or the block is used up.
		this.mixer.update(samples, offset, sampleCount);
		for (MusicPatch2 patch = ((MusicPatch2) (this.activePatches.takeFirstAdvanceAlt2())); patch != null; patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()))) {
			if (this.scheduledTask.shouldSkip(patch, 2017121757)) {
				continue;
			}
			int samplesRemaining = sampleCount;
			int samplesIn = offset;
			do {
				if (samplesRemaining <= -1895012319 * patch.remainingSamples) {
					this.mixVoice(patch, samples, samplesIn, samplesRemaining, samplesIn + samplesRemaining, ((byte) (44)));
					patch.remainingSamples -= samplesRemaining * 1065163745;
					break;
				}
				this.mixVoice(patch, samples, samplesIn, -1895012319 * patch.remainingSamples, samplesIn + samplesRemaining, ((byte) (80)));
				samplesIn += -1895012319 * patch.remainingSamples;
				samplesRemaining -= -1895012319 * patch.remainingSamples;
			} while (!this.scheduledTask.advanceTrack(patch, samples, samplesIn, samplesRemaining, ((short) (29151))));
		}

	}

	@Override
	protected PcmStream previousSubStream() {
		MusicPatch2 patch;
		do {
			// Like nextSubStream: it steps on until a voice with a non-null stream appears, or
			// returns null at the end.
			patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()));
			if (patch == null) {
				return null;
			}
		} while (null == patch.stream);

		return patch.stream;
	}

	/**
	 * Mixes sampleCount samples of one voice at offset; samplesUntilOffset is the end of the whole
	 * block, and a replaced buffer fades out up to that point.
	 */
	void mixVoice(MusicPatch2 voice, int[] samples, int offset, int sampleCount, int samplesUntilOffset, byte terminator) {
		try {
			if (0 != (this.scheduledTask.trackFlags[voice.trackId * 872007641] & 4) && voice.releaseOffset * 1793966159 < 0) {
				if (terminator <= 16) {
					throw new IllegalStateException();
				}
				// Phase units gained per output sample, taken as the track's period entry divided
				// by a sample-rate term.
				int period = this.scheduledTask.trackPeriods[voice.trackId * 872007641] / (125222871 * PcmPlayer.sampleRate);
				while (true) {
					int samplesUntilLoop = ((period + 1048575 - voice.phase * -1199361363) / period);
					// If there is no wrap in this span, the phase advances by period per sample
					// and the single mix after the loop covers the span.
					if (samplesUntilLoop > sampleCount) {
						if (terminator <= 16) {
							return;
						}
						voice.phase += period * sampleCount * 722665765;
						break;
					}
					// Mix up to the wrap, then take 1048576 off the phase so that only the
					// overshoot past the wrap remains.
					voice.stream.mix(samples, offset, samplesUntilLoop);
					offset += samplesUntilLoop;
					sampleCount -= samplesUntilLoop;
					voice.phase += (samplesUntilLoop * period - 1048576) * 722665765;
					// Fade step: a sample-rate term divided by 100, capped at 262144 / period;
					// with period 1000 the cap is 262.
					int fadeAmount = 125222871 * PcmPlayer.sampleRate / 100;
					int maxFadeAmount = 262144 / period;
					if (maxFadeAmount < fadeAmount) {
						if (terminator <= 16) {
							throw new IllegalStateException();
						}
						fadeAmount = maxFadeAmount;
					}
					// The outgoing buffer is kept so that it can still be faded out after the new
					// buffer takes over the voice.
					SampleBuffer sampleBuffer = voice.stream;
					if (0 == this.scheduledTask.trackLoop[voice.trackId * 872007641]) {
						voice.stream = SampleBuffer.createBuffer(voice.instrument, sampleBuffer.getPosition(), sampleBuffer.getLength(), sampleBuffer.getLoopLength());
					} else {
						voice.stream = SampleBuffer.createBuffer(voice.instrument, sampleBuffer.getPosition(), 0, sampleBuffer.getLoopLength());
						this.scheduledTask.updateVoice(voice, voice.sampleData.keys[525544231 * voice.startTick] < 0, 1430069342);
						// Only in the looping case does the new buffer get a fade range, based on
						// the old buffer's length.
						voice.stream.setFadeRange(fadeAmount, sampleBuffer.getLength());
					}
					if (voice.sampleData.keys[525544231 * voice.startTick] < 0) {
						if (terminator <= 16) {
							throw new IllegalStateException();
						}
						voice.stream.setLoopCount(-1);
					}
					// The old buffer is mixed from the wrap to the block end using the fade step,
					// and is handed to the mixer when isFinished returns true.
					sampleBuffer.setStep(fadeAmount);
					sampleBuffer.mix(samples, offset, samplesUntilOffset - offset);
					if (sampleBuffer.isFinished()) {
						if (terminator <= 16) {
							throw new IllegalStateException();
						}
						this.mixer.enqueueStream(sampleBuffer);
					}
				}
			}
			// Mixes whatever is left after the last wrap, or the whole span for voices that do not
			// take the phase path.
			voice.stream.mix(samples, offset, sampleCount);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.aw(" + ')');
		}
	}

	@Override
	protected int remainingSamples() {
		try {
			// Always returns 0.
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.az(" + ')');
		}
	}

	void mixVoiceLoop(MusicPatch2 voice, int[] samples, int offset, int sampleCount, int endOffset) {
		// Voices with flag bit 4 clear, or with a non-negative releaseOffset, are mixed directly;
		// the rest go through the wrap-and-fade loop, with endOffset as the block end.
		if (0 == (this.scheduledTask.trackFlags[voice.trackId * 872007641] & 4) || voice.releaseOffset * 1717187178 >= 0) {
			voice.stream.mix(samples, offset, sampleCount);
			return;
		}
		int period = this.scheduledTask.trackPeriods[voice.trackId * 872007641] / (-2060796642 * PcmPlayer.sampleRate);
		do {
			int samplesUntilLoop = ((period + 1048575 - voice.phase * -1199361363) / period);
			if (samplesUntilLoop > sampleCount) {
				voice.phase += period * sampleCount * -1854631770;
				break;
			}
			voice.stream.mix(samples, offset, samplesUntilLoop);
			offset += samplesUntilLoop;
			sampleCount -= samplesUntilLoop;
			voice.phase += (samplesUntilLoop * period - 1450258089) * 722665765;
			int fadeAmount = 125222871 * PcmPlayer.sampleRate / 100;
			int maxFadeAmount = -553455921 / period;
			if (maxFadeAmount < fadeAmount)
				fadeAmount = maxFadeAmount;
			SampleBuffer sampleBuffer = voice.stream;
			if (0 == this.scheduledTask.trackLoop[voice.trackId * -165923695]) {
				voice.stream = SampleBuffer.createBuffer(voice.instrument, sampleBuffer.getPosition(), sampleBuffer.getLength(), sampleBuffer.getLoopLength());
			} else {
				voice.stream = SampleBuffer.createBuffer(voice.instrument, sampleBuffer.getPosition(), 0, sampleBuffer.getLoopLength());
				this.scheduledTask.updateVoice(voice, voice.sampleData.keys[-623579040 * voice.startTick] < 0, 1932998065);
				voice.stream.setFadeRange(fadeAmount, sampleBuffer.getLength());
			}
			if (voice.sampleData.keys[525544231 * voice.startTick] < 0)
				voice.stream.setLoopCount(-1);
			sampleBuffer.setStep(fadeAmount);
			sampleBuffer.mix(samples, offset, endOffset - offset);
			if (sampleBuffer.isFinished())
				this.mixer.enqueueStream(sampleBuffer);
		} while (true);
		voice.stream.mix(samples, offset, sampleCount);
	}

	@Override
	protected int bufferedSamples() {
		// Always returns 0.
		return 0;
	}

	static String formatColorTag(int color, int x) {
		try {
			// Lowercase hex without padding: color 0xff0000 gives "<col=ff0000>".
			return "<col=" + Integer.toHexString(color) + ">";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mm.ay(" + ')');
		}
	}

	@Override
	protected int sampleLength() {
		// Always returns 0.
		return 0;
	}

	@Override
	protected int pendingSamples() {
		// Always returns 0.
		return 0;
	}

	@Override
	protected PcmStream nextStream() {
		MusicPatch2 patch;
		do {
			// Like nextSubStream: it returns the next voice that has a non-null stream, or null at
			// the end of the deque.
			patch = ((MusicPatch2) (this.activePatches.takeCurrentBackward()));
			if (patch == null) {
				return null;
			}
		} while (null == patch.stream);

		return patch.stream;
	}

}
