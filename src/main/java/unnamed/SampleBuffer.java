package unnamed;

/**
 * Plays one RawSound: steps through its 8-bit samples at a fixed rate with linear interpolation,
 * at a volume and pan that can ramp, repeating the sound's loop region as many times as set.
 * Volume 256 plays the samples at full 16-bit scale; pan runs from 0 (left) to 16384 (right).
 */
public class SampleBuffer extends PcmStream {

	RawSound sound;
	/** Play position, in 1/256ths of a sample. */
	int position;
	/** Position step per output sample, in 1/256ths of a sample. */
	int step;
	int volume;
	int pan;
	/** Loop repeats still to play; -1 repeats for ever. */
	int loops;
	int fadeTarget;
	int fadeRemaining;
	boolean ended;

	SampleBuffer(RawSound sound, int step, int volume, int pan) {
		this.sound = sound;
		this.step = step;
		this.volume = volume;
		this.pan = pan;
		this.position = 0;
		this.loops = 0;
	}

	static int outputRate() {
		// sampleRate is stored multiplied; 0 or below falls back to 22050 so create never divides
		// by zero.
		int rate = PcmPlayer.sampleRate * 125222871;
		return rate > 0 ? rate : 22050;
	}

	/**
	 * A centred stream for the sound at rate percent of its natural speed.
	 */
	static SampleBuffer create(RawSound sound, int rate, int volume) {
		if (sound == null || sound.samples == null || sound.samples.length == 0) {
			return null;
		}
		// Long math keeps sampleRate * rate * 256 from overflowing. Example: 22050 Hz at rate 100
		// into 22050 gives step 256, one sample per output sample; rate 50 gives 128.
		int step = (int) ((long) sound.sampleRate * rate * 256L / (100L * outputRate()));
		return new SampleBuffer(sound, step, volume, 8192);
	}

	/**
	 * A stream for the sound with the given position step (as getPosition gives), volume and pan
	 * (as getLength and getLoopLength give), so a stream can be restarted with another's settings.
	 */
	static SampleBuffer createBuffer(RawSound sound, int step, int volume, int pan) {
		if (sound == null || sound.samples == null || sound.samples.length == 0) {
			return null;
		}
		return new SampleBuffer(sound, step, volume, pan);
	}

	/** The position step per output sample. */
	int getPosition() {
		return this.step;
	}

	/** The volume, or the target of a running fade. */
	int getLength() {
		// Lets a stream restarted through createBuffer start at the level the fade was heading
		// for.
		return this.fadeRemaining > 0 ? this.fadeTarget : this.volume;
	}

	/** The pan. */
	int getLoopLength() {
		return this.pan;
	}

	void setLoops(int loops) {
		this.loops = loops;
	}

	void setLoopCount(int loops) {
		this.loops = loops;
	}

	void setVolume(int volume) {
		this.volume = volume;
		this.fadeRemaining = 0;
	}

	/**
	 * Ramps the volume from where it is to target over the given number of samples.
	 */
	void setFadeRange(int samples, int target) {
		if (samples <= 0) {
			this.setVolume(target);
			return;
		}
		this.fadeTarget = target;
		this.fadeRemaining = samples;
	}

	/**
	 * Fades out to silence over the given number of samples; the stream ends when silent.
	 */
	void setStep(int samples) {
		if (samples <= 0) {
			this.volume = 0;
			this.ended = true;
			return;
		}
		this.setFadeRange(samples, 0);
	}

	/**
	 * True when the last mix stopped before the fade ran out: the rest of the fade is still to be
	 * played, so the caller hands the stream on to a mixer.
	 */
	boolean isFinished() {
		return !this.ended && this.fadeRemaining > 0;
	}

	/** False once the sound has played to its end or faded out. */
	boolean isPlaying() {
		return !this.ended;
	}

	int loopStart() {
		// A region whose start is not below its end loops the whole sound.
		return this.sound.loopStart < this.sound.loopEnd ? this.sound.loopStart : 0;
	}

	int loopEnd() {
		return this.sound.loopStart < this.sound.loopEnd ? this.sound.loopEnd : this.sound.samples.length;
	}

	/**
	 * Moves past the end of the loop region if a repeat is left, or ends the stream at the end of
	 * the samples.
	 */
	boolean wrap() {
		int start = this.loopStart() << 8;
		int end = this.loopEnd() << 8;
		// Loops of -1 never reach 0, so it wraps for ever; end > start stops an endless loop on an
		// empty region.
		while (this.loops != 0 && this.position >= end && end > start) {
			this.position -= end - start;
			if (this.loops > 0) {
				--this.loops;
			}
		}
		// Past the last sample the stream ends and leaves the list it was linked into.
		if (this.position >= this.sound.samples.length << 8) {
			this.ended = true;
			this.unlinkNode();
			return false;
		}
		return true;
	}

	void stepVolume() {
		if (this.fadeRemaining > 0) {
			// Integer steps toward the target; the last step sets it exactly. Example: 100 to 0
			// over 4 gives 75, 50, 25, 0.
			this.volume += (this.fadeTarget - this.volume) / this.fadeRemaining;
			if (--this.fadeRemaining == 0) {
				this.volume = this.fadeTarget;
				// Only a fade that reaches 0 ends the stream; setVolume(0) keeps it running
				// silently.
				if (this.volume == 0) {
					this.ended = true;
					this.unlinkNode();
				}
			}
		}
	}

	@Override
	protected void fill(int[] buffer, int offset, int length) {
		if (this.ended) {
			return;
		}
		byte[] samples = this.sound.samples;
		boolean stereo = SearchUtils.stereoOutput;

		for (int i = 0; i < length; ++i) {
			// Wrapping before the read keeps index inside samples.
			if (!this.wrap()) {
				return;
			}
			int index = this.position >> 8;
			int fraction = this.position & 255;
			int a = samples[index];
			// The last sample interpolates with itself.
			int b = index + 1 < samples.length ? samples[index + 1] : a;
			// In 1/256ths: a 10, b 20, fraction 128 gives 3840, that is 15 * 256.
			int sample = a * 256 + (b - a) * fraction;
			// Volume 256 keeps the scale, so a full byte sample spans about -32768..32512.
			int scaled = (int) ((long) sample * this.volume >> 8);
			if (stereo) {
				// Pan 8192 gives each side the full scaled value; pan 0 puts twice that on the
				// left and nothing on the right.
				int left = (int) ((long) scaled * (16384 - this.pan) >> 13);
				int right = (int) ((long) scaled * this.pan >> 13);
				// Stereo output interleaves two ints per frame and offset counts frames; adding
				// rather than storing lets several streams mix into one buffer.
				buffer[(offset + i) * 2] += left;
				buffer[(offset + i) * 2 + 1] += right;
			} else {
				buffer[offset + i] += scaled;
			}
			this.position += this.step;
			this.stepVolume();
			if (this.ended) {
				return;
			}
		}
	}

	@Override
	protected void skip(int length) {
		// Moves through the sound with the same wrapping and fading as fill, but writes nothing.
		for (int i = 0; i < length && !this.ended; ++i) {
			if (!this.wrap()) {
				return;
			}
			this.position += this.step;
			this.stepVolume();
		}
	}

	@Override
	protected void mix(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	@Override
	protected void render(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	@Override
	protected void write(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	@Override
	protected void advance(int length) {
		this.skip(length);
	}

	@Override
	protected void discard(int length) {
		this.skip(length);
	}

	/** A sample stream has no substreams. */
	@Override
	protected PcmStream firstSubStream() {
		return null;
	}

	@Override
	protected PcmStream nextSubStream() {
		return null;
	}

	@Override
	protected PcmStream currentSubStream() {
		return null;
	}

	@Override
	protected PcmStream lastSubStream() {
		return null;
	}

	@Override
	protected PcmStream previousSubStream() {
		return null;
	}

	@Override
	protected PcmStream peekSubStream() {
		return null;
	}

	@Override
	protected PcmStream nextStream() {
		return null;
	}

	@Override
	protected int remainingSamples() {
		return 0;
	}

	@Override
	protected int bufferedSamples() {
		return 0;
	}

	@Override
	protected int sampleLength() {
		return 0;
	}

	@Override
	protected int pendingSamples() {
		return 0;
	}
}
