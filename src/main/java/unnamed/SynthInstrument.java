/*
 * Decodes a synthesized instrument from a Buffer and renders it into integer samples clamped to
 * 16-bit range. A decode method must run before rendering: it fills the envelopes, voice arrays,
 * echo settings and filter that synthesize reads, and synthesize dereferences primaryEnvelope,
 * secondaryEnvelope and filter without null checks. Rendering sums up to five delayed oscillator
 * voices whose pitch and loudness follow envelopes, optionally modulated by vibrato and tremolo.
 * It then applies the on/off gate, the feedback echo and the time-varying filter in that order
 * before clamping. All instances share the static tables and the static output buffer, so each
 * call reuses and overwrites the same arrays.
 */
package unnamed;

import java.util.Random;

import net.runelite.rs.api.RSInstrument;

public class SynthInstrument implements RSInstrument
{
	/**
	 * Phase accumulator per voice, shared by all instances; synthesize resets an entry only when
	 * that voice's volume is nonzero.
	 */
	static int[] voicePhase;

	SoundEnvelope secondaryEnvelope;
	SoundEnvelope vibratoEnvelope;
	int releaseTime;
	SoundEnvelope primaryEnvelope;
	SoundEnvelope tremoloDepth;
	SoundEnvelope sweepEnvelope;
	/**
	 * Volume per voice slot; zero marks the slot inactive, and synthesize scales it so that a
	 * volume of 100 becomes amplitude 16384.
	 */
	int[] voiceVolume;
	static int[] voiceStepBase;
	/**
	 * Voice start delays in duration units; synthesize multiplies them by the samples-per-unit
	 * ratio to get a sample offset.
	 */
	int[] voiceDelayRaw;
	SoundEnvelope sweepRate;
	/**
	 * Echo delay in duration units; zero, the constructor default, disables the echo pass.
	 */
	int echoDelay;
	SoundEnvelope vibratoDepth;
	IirAudioFilter filter;
	SoundEnvelope filterEnvelope;
	/**
	 * Echo gain as a percentage of the earlier sample; zero also disables the echo pass.
	 */
	int echoVolume;
	int startTime;
	SoundEnvelope tremoloEnvelope;
	static int[] noiseTable;
	static int[] sineTable;
	/**
	 * Raised to a voice's pitch offset to scale its phase step: offset 0 leaves the step
	 * unchanged, positive offsets enlarge it and negative ones shrink it.
	 */
	static final double SEMITONE_RATIO = 1.0057929410678534D;
	static int[] voiceIncrement;
	/**
	 * Shared render target returned by both synthesize methods; a requested length must not exceed
	 * its 220500 entries, and each call overwrites what an earlier call returned.
	 */
	static int[] outputBuffer;
	static int[] voiceAmplitude;
	static int[] voiceDelay;
	int[] voicePitchOffset;

	static
	{
		// A fixed seed of 0 makes the noise table identical on every run.
		noiseTable = new int[32768];
		Random random = new Random(0L);

		int i;
		for (i = 0; i < 32768; ++i)
		{
			// Bit 1 of each random int picks the value: 0 gives -1 and 2 gives +1.
			noiseTable[i] = (random.nextInt() & 2) - 1;
		}

		sineTable = new int[32768];

		for (i = 0; i < 32768; ++i)
		{
			// Sine values scaled to the range -16384..16384, which the shape functions undo with a
			// right shift by 14.
			sineTable[i] = (int) (Math.sin((double) i / 5215.1903D) * 16384.0D);
		}

		// Static buffers are sized once; the five-entry arrays hold per-voice state for one
		// synthesize call at a time.
		outputBuffer = new int[220500];
		voicePhase = new int[5];
		voiceDelay = new int[5];
		voiceAmplitude = new int[5];
		voiceIncrement = new int[5];
		voiceStepBase = new int[5];
	}

	/**
	 * Reads one instrument in a fixed order: the pitch and amplitude envelopes, three optional
	 * envelope pairs, the voice list, echo delay and volume, release and start times, then the
	 * filter and its envelope.
	 */
	final void decodeTrack(Buffer buffer)
	{

		primaryEnvelope = new SoundEnvelope();
		primaryEnvelope.decode(buffer);
		secondaryEnvelope = new SoundEnvelope();
		secondaryEnvelope.decode(buffer);

		// Each optional pair is decoded only when its flag is nonzero; a zero flag leaves any
		// envelopes from an earlier decode on this instance in place.
		if (buffer.readFlag(-1119144825) != 0)
		{
			buffer.offset -= 646629181;
			vibratoEnvelope = new SoundEnvelope();
			vibratoEnvelope.decode(buffer);
			vibratoDepth = new SoundEnvelope();
			vibratoDepth.decode(buffer);
		}

		if (buffer.readFlag(1804645168) != 0)
		{
			buffer.offset -= 646629181;
			tremoloEnvelope = new SoundEnvelope();
			tremoloEnvelope.decode(buffer);
			tremoloDepth = new SoundEnvelope();
			tremoloDepth.decode(buffer);
		}

		if (buffer.readFlag(-1153930535) != 0)
		{
			buffer.offset -= 646629181;
			sweepEnvelope = new SoundEnvelope();
			sweepEnvelope.decode(buffer);
			sweepRate = new SoundEnvelope();
			sweepRate.decode(buffer);
		}

		// Each voice entry is a volume, a signed pitch offset and a delay; the first zero volume
		// ends the list and is not stored.
		for (int i = 0; i < 10; ++i)
		{
			int volume = buffer.readSmart((byte) -48);
			if (volume == 0)
			{
				break;
			}

			this.voiceVolume[i] = volume;
			this.voicePitchOffset[i] = buffer.readSignedSmart((byte) 109);
			this.voiceDelayRaw[i] = buffer.readSmart((byte) -123);
		}

		this.echoDelay = buffer.readSmart((byte) -124);
		this.echoVolume = buffer.readSmart((byte) -33);
		// Both times are read as unsigned 16-bit values and replace the constructor defaults.
		this.releaseTime = buffer.readUnsignedShort((short) 326);
		this.startTime = buffer.readUnsignedShort((short) 326);

		// The filter decodes its own data and fills the fresh envelope that synthesize later steps
		// to move the filter coefficients.
		filter = new IirAudioFilter();
		filterEnvelope = new SoundEnvelope();
		filter.decode(buffer, filterEnvelope);
	}

	/**
	 * These defaults leave every voice silent and the echo at full volume but with zero delay, so
	 * nothing sounds until a decode method has run.
	 */
	SynthInstrument()
	{
		voiceVolume = new int[]{0, 0, 0, 0, 0};
		voicePitchOffset = new int[]{0, 0, 0, 0, 0};
		voiceDelayRaw = new int[]{0, 0, 0, 0, 0};
		echoDelay = 0;
		echoVolume = 100;
		releaseTime = 500;
		startTime = 0;
	}

	/**
	 * Fills outputBuffer with length samples spread over duration time units and returns that
	 * shared array; entries past length may still hold data from earlier calls.
	 */
	final int[] synthesize(int length, int duration)
	{
		PcmUtil.zeroFill(outputBuffer, 0, length);
		// Durations under 10 units give silence: the first length samples stay zero.
		if (duration < 10)
		{
			return outputBuffer;
		}
		else
		{
			// Samples per duration unit. For example, length 22050 over duration 1000 gives 22.05,
			// which then converts delays and phase rates into sample counts.
			double sampleRatio = (double) length / ((double) duration + 0.0D);
			primaryEnvelope.reset();
			secondaryEnvelope.reset();
			int vibratoStep = 0;
			int vibratoBase = 0;
			int vibratoPhase = 0;
			int tremoloStep;
			int tremoloBase;
			if (vibratoEnvelope != null)
			{
				vibratoEnvelope.reset();
				vibratoDepth.reset();
				// Envelope start and end become per-sample phase steps. Each phase later grows by
				// the base step plus the envelope value times the span, taken as a 16.16 fraction.
				vibratoStep = (int) ((double) (vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D / sampleRatio);
				vibratoBase = (int) ((double) vibratoEnvelope.start * 32.768D / sampleRatio);
			}

			tremoloStep = 0;
			tremoloBase = 0;
			int tremoloPhase = 0;
			if (tremoloEnvelope != null)
			{
				tremoloEnvelope.reset();
				tremoloDepth.reset();
				tremoloStep = (int) ((double) (tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D / sampleRatio);
				tremoloBase = (int) ((double) tremoloEnvelope.start * 32.768D / sampleRatio);
			}

			int i;
			// Only slots with nonzero volume are set up; the others keep stale static values, but
			// every loop below skips them.
			for (i = 0; i < 5; ++i)
			{
				if (this.voiceVolume[i] != 0)
				{
					voicePhase[i] = 0;
					voiceDelay[i] = (int) ((double) this.voiceDelayRaw[i] * sampleRatio);
					// Volume 100 gives (100 << 14) / 100 = 16384, and volume 50 gives 8192.
					voiceAmplitude[i] = (this.voiceVolume[i] << 14) / 100;
					// Each voice takes the pitch envelope span as its phase step, multiplied by
					// SEMITONE_RATIO raised to its pitch offset.
					voiceIncrement[i] = (int) ((double) (primaryEnvelope.end - primaryEnvelope.start) * 32.768D * Math.pow(SEMITONE_RATIO, this.voicePitchOffset[i]) / sampleRatio);
					voiceStepBase[i] = (int) ((double) primaryEnvelope.start * 32.768D / sampleRatio);
				}
			}

			int j;
			int level;
			int k;
			int n;
			int temp;
			for (i = 0; i < length; ++i)
			{
				// j is the pitch control value and level is the amplitude value for this sample;
				// both envelopes advance once per output sample.
				j = primaryEnvelope.doStep(length);
				level = secondaryEnvelope.doStep(length);
				if (vibratoEnvelope != null)
				{
					k = vibratoEnvelope.doStep(length);
					n = this.vibratoDepth.doStep(length);
					// The vibrato oscillator's output, halved, is added to the pitch value, so it
					// bends every voice's phase step for this sample.
					temp = this.shapeSampleAlt(vibratoPhase, n, vibratoEnvelope.form) >> 1;
					vibratoPhase += (k * vibratoStep >> 16) + vibratoBase;
					j += temp;
				}

				if (tremoloEnvelope != null)
				{
					k = tremoloEnvelope.doStep(length);
					n = this.tremoloDepth.doStep(length);
					temp = this.shapeSampleAlt(tremoloPhase, n, tremoloEnvelope.form) >> 1;
					tremoloPhase += (k * tremoloStep >> 16) + tremoloBase;
					// Tremolo scales amplitude by (temp + 32768) / 32768: temp 0 keeps level, temp
					// 16384 multiplies it by 1.5, and temp -16384 halves it.
					level = level * (temp + 32768) >> 15;
				}

				for (k = 0; k < 5; ++k)
				{
					if (this.voiceVolume[k] != 0)
					{
						// A voice writes delay samples later; once i + delay reaches length, its
						// remaining samples are dropped and its phase stops advancing.
						n = i + voiceDelay[k];
						if (n < length)
						{
							outputBuffer[n] += this.shapeSampleAlt(voicePhase[k], level * voiceAmplitude[k] >> 15, primaryEnvelope.form);
							// The phase advances by the pitch value times the voice increment,
							// taken as a 16.16 fraction, plus the base step.
							voicePhase[k] += (j * voiceIncrement[k] >> 16) + voiceStepBase[k];
						}
					}
				}
			}

			// Gate pass: a counter grows by 256 per sample and toggles between muted and sounding
			// each time it reaches a threshold; muted samples are zeroed.
			if (sweepEnvelope != null)
			{
				sweepEnvelope.reset();
				sweepRate.reset();
				i = 0;
				j = 0;
				// level 1 means muted here, so the gate begins by silencing the output.
				level = 1;

				for (k = 0; k < length; ++k)
				{
					n = sweepEnvelope.doStep(length);
					temp = sweepRate.doStep(length);
					int threshold;
					if (level != 0)
					{
						// Muted spans use the sweepEnvelope value and sounding spans use the
						// sweepRate value, each as an 8-bit fraction between start and end. For
						// example, start 0, end 2560 and a value of 128 give a threshold of 1280,
						// reached after five samples.
						threshold = sweepEnvelope.start + ((sweepEnvelope.end - sweepEnvelope.start) * n >> 8);
					}
					else
					{
						threshold = sweepEnvelope.start + ((sweepEnvelope.end - sweepEnvelope.start) * temp >> 8);
					}

					if ((i += 256) >= threshold)
					{
						i = 0;
						level = level == 0 ? 1 : 0;
					}

					if (level != 0)
					{
						outputBuffer[k] = 0;
					}
				}
			}

			if (echoDelay > 0 && echoVolume > 0)
			{
				// Echo offset in samples; for example, echoDelay 10 at 22.05 samples per unit
				// gives 220.
				i = (int) ((double) echoDelay * sampleRatio);

				for (j = i; j < length; ++j)
				{
					// The loop runs forward in place, so sample j - i already holds its own echo,
					// and each repeat decays by echoVolume percent again; for example, 50 gives
					// halves, then quarters, then eighths.
					outputBuffer[j] += outputBuffer[j - i] * echoVolume / 100;
				}
			}

			// Filtering runs only when the decoded filter has at least one stage. The filter
			// envelope is stepped with length + 1, and its value is passed to computeCoefficients
			// as a fraction of 65536.
			if (filter.stageCounts[0] > 0 || filter.stageCounts[1] > 0)
			{
				filterEnvelope.reset();
				level = filterEnvelope.doStep(length + 1);
				// k and n are tap counts returned for the current envelope value: k terms from
				// fixedCoefficients[0] are added from input, and n terms from fixedCoefficients[1]
				// are subtracted from earlier outputs.
				k = filter.computeCoefficients(0, (float) level / 65536.0F);
				n = filter.computeCoefficients(1, (float) level / 65536.0F);
				// When the buffer is shorter than k + n, the whole filter pass is skipped and the
				// output stays unfiltered.
				if (length >= k + n)
				{
					j = 0;
					temp = n;
					// The first min(n, length - k) samples have fewer than n earlier outputs, so
					// their feedback sum uses only the j outputs already written.
					if (n > length - k)
					{
						temp = length - k;
					}

					int sample;
					int tap;
					for (; j < temp; ++j)
					{
						// Output j is written in place from inputs j through j + k, all at or
						// after j and so not yet overwritten, while the feedback terms read
						// outputs before j; each result is stored k samples earlier than its
						// newest input.
						sample = (int) ((long) outputBuffer[j + k] * IirAudioFilter.fixedGain >> 16);

						for (tap = 0; tap < k; ++tap)
						{
							sample += (int) ((long) outputBuffer[j + k - 1 - tap] * IirAudioFilter.fixedCoefficients[0][tap] >> 16);
						}

						for (tap = 0; tap < j; ++tap)
						{
							sample -= (int) ((long) outputBuffer[j - 1 - tap] * IirAudioFilter.fixedCoefficients[1][tap] >> 16);
						}

						outputBuffer[j] = sample;
						level = filterEnvelope.doStep(length + 1);
					}

					temp = 128;

					// coefficients are recomputed every 128 samples
					while (true)
					{
						// Each block ends at the next multiple of 128 but never past length - k,
						// so input index j + k stays inside the buffer.
						if (temp > length - k)
						{
							temp = length - k;
						}

						for (; j < temp; ++j)
						{
							sample = (int) ((long) outputBuffer[j + k] * IirAudioFilter.fixedGain >> 16);

							for (tap = 0; tap < k; ++tap)
							{
								sample += (int) ((long) outputBuffer[j + k - 1 - tap] * IirAudioFilter.fixedCoefficients[0][tap] >> 16);
							}

							for (tap = 0; tap < n; ++tap)
							{
								sample -= (int) ((long) outputBuffer[j - 1 - tap] * IirAudioFilter.fixedCoefficients[1][tap] >> 16);
							}

							outputBuffer[j] = sample;
							level = filterEnvelope.doStep(length + 1);
						}

						// The last k samples have no input at j + k or beyond, so the tail loop
						// drops the gain term and any taps that would read past length, treating
						// those inputs as zero.
						if (j >= length - k)
						{
							while (j < length)
							{
								sample = 0;

								// Starting the tap at j + k - length skips exactly the taps whose
								// index j + k - 1 - tap would be length or more.
								for (tap = j + k - length; tap < k; ++tap)
								{
									sample += (int) ((long) outputBuffer[j + k - 1 - tap] * IirAudioFilter.fixedCoefficients[0][tap] >> 16);
								}

								for (tap = 0; tap < n; ++tap)
								{
									sample -= (int) ((long) outputBuffer[j - 1 - tap] * IirAudioFilter.fixedCoefficients[1][tap] >> 16);
								}

								outputBuffer[j] = sample;
								level = filterEnvelope.doStep(length + 1);
								++j;
							}
							break;
						}

						// Coefficients for the next block come from the envelope value reached by
						// the last filtered sample.
						k = filter.computeCoefficients(0, (float) level / 65536.0F);
						n = filter.computeCoefficients(1, (float) level / 65536.0F);
						temp += 128;
					}
				}
			}

			// Mixed voices, echo and filter gain can push samples beyond 16-bit range, so each
			// sample is clamped to -32768..32767.
			for (i = 0; i < length; ++i)
			{
				if (outputBuffer[i] < -32768)
				{
					outputBuffer[i] = -32768;
				}

				if (outputBuffer[i] > 32767)
				{
					outputBuffer[i] = 32767;
				}
			}

			return outputBuffer;
		}
	}

	// shape 1 = square, 2 = sine, 3 = saw, 4 = noise
	final int shapeSample(int phase, int amplitude, int shape)
	{
		// The phase is masked to 15 bits, so any int phase, including one that has grown far past
		// 32767 or gone negative, selects a point in the cycle.
		if (shape == 1)
		{
			if ((phase & 32767) < 16384)
			{
				// Square wave: +amplitude for masked phases 0..16383 and -amplitude for
				// 16384..32767.
				return amplitude;
			}
			else
			{
				return -amplitude;
			}
		}
		else if (shape == 2)
		{
			// A table value of at most 16384 times amplitude, shifted right by 14, gives a sine
			// whose peak equals amplitude.
			return sineTable[phase & 32767] * amplitude >> 14;
		}
		else if (shape == 3)
		{
			// The saw rises from -amplitude at phase 0, through 0 at phase 16384, to just under
			// +amplitude at 32767.
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		}
		else if (shape == 4)
		{
			// Noise returns plus or minus amplitude; dividing the phase by 2607 holds each table
			// value across that many phase units.
			return noiseTable[phase / 2607 & 32767] * amplitude;
		}
		// Any other shape contributes silence.
		return 0;
	}

	/**
	 * Renders exactly as synthesize does, through the same static buffers, with the same
	 * decode-first requirement and the same length limit.
	 */
	final int[] synthesizeClamped(int length, int duration) {
		PcmUtil.zeroFill(outputBuffer, 0, length);
		if(duration < 10)
			return outputBuffer;
		else {
			double sampleRatio = (double)length / ((double)duration + 0.0D);
			this.primaryEnvelope.reset();
			this.secondaryEnvelope.reset();
			int vibratoStep = 0;
			int vibratoBase = 0;
			int vibratoPhase = 0;
			int tremoloStep;
			int tremoloBase;
			if(this.vibratoEnvelope != null) {
				this.vibratoEnvelope.reset();
				this.vibratoDepth.reset();
				vibratoStep = (int)((double)(this.vibratoEnvelope.end - this.vibratoEnvelope.start) * 32.768D / sampleRatio);
				vibratoBase = (int)((double)this.vibratoEnvelope.start * 32.768D / sampleRatio);
			}

			tremoloStep = 0;
			tremoloBase = 0;
			int tremoloPhase = 0;
			if(this.tremoloEnvelope != null) {
				this.tremoloEnvelope.reset();
				this.tremoloDepth.reset();
				tremoloStep = (int)((double)(this.tremoloEnvelope.end - this.tremoloEnvelope.start) * 32.768D / sampleRatio);
				tremoloBase = (int)((double)this.tremoloEnvelope.start * 32.768D / sampleRatio);
			}

			int i;
			for(i = 0; i < 5; ++i) {
				if(this.voiceVolume[i] != 0) {
					voicePhase[i] = 0;
					voiceDelay[i] = (int)((double)this.voiceDelayRaw[i] * sampleRatio);
					voiceAmplitude[i] = (this.voiceVolume[i] << 14) / 100;
					voiceIncrement[i] = (int)((double)(this.primaryEnvelope.end - this.primaryEnvelope.start) * 32.768D * Math.pow(SEMITONE_RATIO, (double)this.voicePitchOffset[i]) / sampleRatio);
					voiceStepBase[i] = (int)((double)this.primaryEnvelope.start * 32.768D / sampleRatio);
				}
			}

			int j;
			int level;
			int k;
			int n;
			int temp;
			for(i = 0; i < length; ++i) {
				j = this.primaryEnvelope.doStep(length);
				level = this.secondaryEnvelope.doStep(length);
				if(this.vibratoEnvelope != null) {
					k = this.vibratoEnvelope.doStep(length);
					n = this.vibratoDepth.doStep(length);
					temp = this.shapeSampleAlt(vibratoPhase, n, this.vibratoEnvelope.form) >> 1;
					vibratoPhase += (k * vibratoStep >> 16) + vibratoBase;
					j += temp;
				}

				if(this.tremoloEnvelope != null) {
					k = this.tremoloEnvelope.doStep(length);
					n = this.tremoloDepth.doStep(length);
					temp = this.shapeSampleAlt(tremoloPhase, n, this.tremoloEnvelope.form) >> 1;
					tremoloPhase += (k * tremoloStep >> 16) + tremoloBase;
					level = level * (temp + 32768) >> 15;
				}

				for(k = 0; k < 5; ++k) {
					if(this.voiceVolume[k] != 0) {
						n = i + voiceDelay[k];
						if(n < length) {
							// As in synthesize, every voice uses the primary envelope's form, and
							// its amplitude follows the tremolo-scaled level.
							outputBuffer[n] += this.shapeSampleAlt(voicePhase[k], level * voiceAmplitude[k] >> 15, this.primaryEnvelope.form);
							voicePhase[k] += (j * voiceIncrement[k] >> 16) + voiceStepBase[k];
						}
					}
				}
			}

			if(this.sweepEnvelope != null) {
				this.sweepEnvelope.reset();
				this.sweepRate.reset();
				i = 0;
				j = 0;
				level = 1;

				for(k = 0; k < length; ++k) {
					n = this.sweepEnvelope.doStep(length);
					temp = this.sweepRate.doStep(length);
					int threshold;
					if(level != 0) {
						threshold = this.sweepEnvelope.start + ((this.sweepEnvelope.end - this.sweepEnvelope.start) * n >> 8);
					} else {
						threshold = this.sweepEnvelope.start + ((this.sweepEnvelope.end - this.sweepEnvelope.start) * temp >> 8);
					}

					// The counter resets to zero on every toggle, so each span length is measured
					// afresh from its own threshold.
					if((i += 256) >= threshold) {
						i = 0;
						level = level == 0?1:0;
					}

					if(level != 0) {
						outputBuffer[k] = 0;
					}
				}
			}

			if(this.echoDelay > 0 && this.echoVolume > 0) {
				i = (int)((double)this.echoDelay * sampleRatio);

				for(j = i; j < length; ++j) {
					outputBuffer[j] += outputBuffer[j - i] * this.echoVolume / 100;
				}
			}

			// Same filter pass as synthesize: it is skipped for stageless filters and for buffers
			// shorter than k + n.
			if(this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0) {
				this.filterEnvelope.reset();
				level = this.filterEnvelope.doStep(length + 1);
				k = this.filter.computeCoefficients(0, (float)level / 65536.0F);
				n = this.filter.computeCoefficients(1, (float)level / 65536.0F);
				if(length >= k + n) {
					j = 0;
					temp = n;
					if(n > length - k) {
						temp = length - k;
					}

					int sample;
					int tap;
					for(; j < temp; ++j) {
						sample = (int)((long)outputBuffer[j + k] * IirAudioFilter.fixedGain >> 16);

						for(tap = 0; tap < k; ++tap) {
							sample += (int)((long)outputBuffer[j + k - 1 - tap] * IirAudioFilter.fixedCoefficients[0][tap] >> 16);
						}

						for(tap = 0; tap < j; ++tap) {
							sample -= (int)((long)outputBuffer[j - 1 - tap] * IirAudioFilter.fixedCoefficients[1][tap] >> 16);
						}

						outputBuffer[j] = sample;
						level = this.filterEnvelope.doStep(length + 1);
					}

					temp = 128;

					while(true) {
						if(temp > length - k) {
							temp = length - k;
						}

						for(; j < temp; ++j) {
							sample = (int)((long)outputBuffer[j + k] * IirAudioFilter.fixedGain >> 16);

							for(tap = 0; tap < k; ++tap) {
								sample += (int)((long)outputBuffer[j + k - 1 - tap] * IirAudioFilter.fixedCoefficients[0][tap] >> 16);
							}

							for(tap = 0; tap < n; ++tap) {
								sample -= (int)((long)outputBuffer[j - 1 - tap] * IirAudioFilter.fixedCoefficients[1][tap] >> 16);
							}

							outputBuffer[j] = sample;
							level = this.filterEnvelope.doStep(length + 1);
						}

						if(j >= length - k) {
							while(j < length) {
								sample = 0;

								// Tail taps start past the buffer end, exactly as in synthesize.
								for(tap = j + k - length; tap < k; ++tap) {
									sample += (int)((long)outputBuffer[j + k - 1 - tap] * IirAudioFilter.fixedCoefficients[0][tap] >> 16);
								}

								for(tap = 0; tap < n; ++tap) {
									sample -= (int)((long)outputBuffer[j - 1 - tap] * IirAudioFilter.fixedCoefficients[1][tap] >> 16);
								}

								outputBuffer[j] = sample;
								level = this.filterEnvelope.doStep(length + 1);
								++j;
							}
							break;
						}

						k = this.filter.computeCoefficients(0, (float)level / 65536.0F);
						n = this.filter.computeCoefficients(1, (float)level / 65536.0F);
						temp += 128;
					}
				}
			}

			for(i = 0; i < length; ++i) {
				if(outputBuffer[i] < -32768) {
					outputBuffer[i] = -32768;
				}

				if(outputBuffer[i] > 32767) {
					outputBuffer[i] = 32767;
				}
			}

			return outputBuffer;
		}
	}

	/**
	 * Same waveform mapping as shapeSample: the phase is masked to 15 bits for every shape, and
	 * noise divides before masking.
	 */
	final int shapeSampleCopy(int phase, int amplitude, int shape) {
		if(shape == 1) {
			if((phase & 32767) < 16384) {
				return amplitude;
			} else {
				return -amplitude;
			}
		} else if(shape == 2) {
			return sineTable[phase & 32767] * amplitude >> 14;
		} else if(shape == 3) {
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		} else if(shape == 4) {
			return noiseTable[phase / 2607 & 32767] * amplitude;
		} else {
			return 0;
		}
	}

	/**
	 * The waveform function both synthesize methods call for voices, vibrato and tremolo alike;
	 * its results match shapeSample for every input.
	 */
	final int shapeSampleAlt(int phase, int amplitude, int shape) {
		if(shape == 1) {
			if((phase & 32767) < 16384) {
				return amplitude;
			} else {
				return -amplitude;
			}
		} else if(shape == 2) {
			return sineTable[phase & 32767] * amplitude >> 14;
		} else if(shape == 3) {
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		} else if(shape == 4) {
			return noiseTable[phase / 2607 & 32767] * amplitude;
		} else {
			return 0;
		}
	}

	/**
	 * Decodes the same field order as decodeTrack, always replacing the two main envelopes and the
	 * filter pair.
	 */
	final void decodeTrackB(Buffer buffer) {
		this.primaryEnvelope = new SoundEnvelope();
		this.primaryEnvelope.decode(buffer);
		this.secondaryEnvelope = new SoundEnvelope();
		this.secondaryEnvelope.decode(buffer);
		if(buffer.readFlag(774893380) != 0) {
			buffer.offset -= 646629181;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.decode(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.decode(buffer);
		}

		if(buffer.readFlag(1134082729) != 0) {
			buffer.offset -= 646629181;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.decode(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.decode(buffer);
		}

		if(buffer.readFlag(160417230) != 0) {
			buffer.offset -= 646629181;
			this.sweepEnvelope = new SoundEnvelope();
			this.sweepEnvelope.decode(buffer);
			this.sweepRate = new SoundEnvelope();
			this.sweepRate.decode(buffer);
		}

		for(int i = 0; i < 10; ++i) {
			int volume = buffer.readSmart((byte) -74);
			if(volume == 0)
				break;

			this.voiceVolume[i] = volume;
			this.voicePitchOffset[i] = buffer.readSignedSmart((byte) 47);
			this.voiceDelayRaw[i] = buffer.readSmart((byte) -56);
		}

		this.echoDelay = buffer.readSmart((byte) -24);
		this.echoVolume = buffer.readSmart((byte) -39);
		this.releaseTime = buffer.readUnsignedShort((short) 326);
		this.startTime = buffer.readUnsignedShort((short) 326);
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Same layout as decodeTrack; optional pairs whose flag is zero keep their earlier values.
	 */
	final void decodeTrackC(Buffer buffer) {
		this.primaryEnvelope = new SoundEnvelope();
		this.primaryEnvelope.decode(buffer);
		this.secondaryEnvelope = new SoundEnvelope();
		this.secondaryEnvelope.decode(buffer);
		if(buffer.readFlag(-2137233523) != 0) {
			buffer.offset -= 646629181;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.decode(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.decode(buffer);
		}

		if(buffer.readFlag(1509481987) != 0) {
			buffer.offset -= 646629181;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.decode(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.decode(buffer);
		}

		if(buffer.readFlag(785470136) != 0) {
			buffer.offset -= 646629181;
			this.sweepEnvelope = new SoundEnvelope();
			this.sweepEnvelope.decode(buffer);
			this.sweepRate = new SoundEnvelope();
			this.sweepRate.decode(buffer);
		}

		for(int i = 0; i < 10; ++i) {
			int volume = buffer.readSmart((byte) -127);
			if(volume == 0)
				break;

			this.voiceVolume[i] = volume;
			this.voicePitchOffset[i] = buffer.readSignedSmart((byte) 61);
			this.voiceDelayRaw[i] = buffer.readSmart((byte) -122);
		}

		this.echoDelay = buffer.readSmart((byte) -59);
		this.echoVolume = buffer.readSmart((byte) -22);
		this.releaseTime = buffer.readUnsignedShort((short) 326);
		this.startTime = buffer.readUnsignedShort((short) 326);
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Same layout as decodeTrack; voice slots beyond the newly read count keep their earlier
	 * values.
	 */
	final void decodeTrackD(Buffer buffer) {
		this.primaryEnvelope = new SoundEnvelope();
		this.primaryEnvelope.decode(buffer);
		this.secondaryEnvelope = new SoundEnvelope();
		this.secondaryEnvelope.decode(buffer);
		if(buffer.readFlag(413450657) != 0) {
			buffer.offset -= 646629181;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.decode(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.decode(buffer);
		}

		if(buffer.readFlag(-628176243) != 0) {
			buffer.offset -= 646629181;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.decode(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.decode(buffer);
		}

		if(buffer.readFlag(-1915825313) != 0) {
			buffer.offset -= 646629181;
			this.sweepEnvelope = new SoundEnvelope();
			this.sweepEnvelope.decode(buffer);
			this.sweepRate = new SoundEnvelope();
			this.sweepRate.decode(buffer);
		}

		for(int i = 0; i < 10; ++i) {
			int volume = buffer.readSmart((byte) -67);
			if(volume == 0)
				break;

			this.voiceVolume[i] = volume;
			this.voicePitchOffset[i] = buffer.readSignedSmart((byte) 20);
			this.voiceDelayRaw[i] = buffer.readSmart((byte) -110);
		}

		this.echoDelay = buffer.readSmart((byte) -34);
		this.echoVolume = buffer.readSmart((byte) -22);
		this.releaseTime = buffer.readUnsignedShort((short) 326);
		this.startTime = buffer.readUnsignedShort((short) 326);
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Same layout as decodeTrack, ending with the filter decode into a fresh envelope.
	 */
	final void decodeTrackE(Buffer buffer) {
		this.primaryEnvelope = new SoundEnvelope();
		this.primaryEnvelope.decode(buffer);
		this.secondaryEnvelope = new SoundEnvelope();
		this.secondaryEnvelope.decode(buffer);
		if(buffer.readFlag(1002128954) != 0) {
			buffer.offset -= 646629181;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.decode(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.decode(buffer);
		}

		if(buffer.readFlag(497274563) != 0) {
			buffer.offset -= 646629181;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.decode(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.decode(buffer);
		}

		if(buffer.readFlag(-114229612) != 0) {
			buffer.offset -= 646629181;
			this.sweepEnvelope = new SoundEnvelope();
			this.sweepEnvelope.decode(buffer);
			this.sweepRate = new SoundEnvelope();
			this.sweepRate.decode(buffer);
		}

		for(int i = 0; i < 10; ++i) {
			int volume = buffer.readSmart((byte) -126);
			if(volume == 0)
				break;

			this.voiceVolume[i] = volume;
			this.voicePitchOffset[i] = buffer.readSignedSmart((byte) 32);
			this.voiceDelayRaw[i] = buffer.readSmart((byte) 10);
		}

		this.echoDelay = buffer.readSmart((byte) -45);
		this.echoVolume = buffer.readSmart((byte) -45);
		this.releaseTime = buffer.readUnsignedShort((short) 326);
		this.startTime = buffer.readUnsignedShort((short) 326);
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Same layout as decodeTrack; must run before either synthesize method on this instance.
	 */
	final void decodeTrackF(Buffer buffer) {
		this.primaryEnvelope = new SoundEnvelope();
		this.primaryEnvelope.decode(buffer);
		this.secondaryEnvelope = new SoundEnvelope();
		this.secondaryEnvelope.decode(buffer);
		if(buffer.readFlag(1438338564) != 0) {
			buffer.offset -= 646629181;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.decode(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.decode(buffer);
		}

		if(buffer.readFlag(137511780) != 0) {
			buffer.offset -= 646629181;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.decode(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.decode(buffer);
		}

		if(buffer.readFlag(-584849454) != 0) {
			buffer.offset -= 646629181;
			this.sweepEnvelope = new SoundEnvelope();
			this.sweepEnvelope.decode(buffer);
			this.sweepRate = new SoundEnvelope();
			this.sweepRate.decode(buffer);
		}

		for(int i = 0; i < 10; ++i) {
			int volume = buffer.readSmart((byte) -80);
			if(volume == 0)
				break;

			this.voiceVolume[i] = volume;
			this.voicePitchOffset[i] = buffer.readSignedSmart((byte) 93);
			this.voiceDelayRaw[i] = buffer.readSmart((byte) -49);
		}

		this.echoDelay = buffer.readSmart((byte) -101);
		this.echoVolume = buffer.readSmart((byte) 3);
		this.releaseTime = buffer.readUnsignedShort((short) 326);
		this.startTime = buffer.readUnsignedShort((short) 326);
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

}
