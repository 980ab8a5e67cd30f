/*
 * Holds sample bytes with a rate and loop bounds, and rewrites them in place through an
 * AudioResampler. readFrom, readAlt and readLoop run the same steps and return this.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends AbstractSoundEffect implements RSRawSound {

	public boolean looping;
	public int sampleRate;
	public int loopStart;
	public byte[] samples;
	int loopEnd;

	/**
	 * Resamples the bytes, scales the rate and scales the loop bounds. Bounds that start equal are
	 * scaled once and stay equal.
	 */
	public RawSound readFrom(AudioResampler resampler) {
		this.samples = resampler.resampleChecked(this.samples, -1075089216);
		this.sampleRate = resampler.scaleByRate(this.sampleRate, -396018153);
		if (this.loopStart == this.loopEnd) {
			this.loopStart = this.loopEnd = resampler.scaleOffsetChecked(this.loopStart, -1694829585);
		} else {
			this.loopStart = resampler.scaleOffsetChecked(this.loopStart, -1461844815);
			this.loopEnd = resampler.scaleOffsetChecked(this.loopEnd, 1845775465);
			// Distinct bounds that collapse when scaled are kept apart by moving the start back
			// one. For example, 10 and 11 both becoming 5 end as 4 and 5.
			if (this.loopStart == this.loopEnd) {
				--this.loopStart;
			}
		}

		return this;
	}

	RawSound(int sampleRate, byte[] samples, int loopStart, int loopEnd, boolean looping) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
	}

	/**
	 * looping keeps its default of false.
	 */
	RawSound(int sampleRate, byte[] samples, int loopStart, int loopEnd) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	public RawSound readAlt(AudioResampler resampler) {
		this.samples = resampler.resampleChecked(this.samples, -1265459073);
		this.sampleRate = resampler.scaleByRate(this.sampleRate, -188960571);
		if (this.loopStart == this.loopEnd) {
			this.loopStart = this.loopEnd = resampler.scaleOffsetChecked(this.loopStart, -2080433885);
		} else {
			this.loopStart = resampler.scaleOffsetChecked(this.loopStart, 902799615);
			this.loopEnd = resampler.scaleOffsetChecked(this.loopEnd, 389288696);
			if (this.loopStart == this.loopEnd) {
				--this.loopStart;
			}
		}

		return this;
	}

	public RawSound readLoop(AudioResampler resampler) {
		this.samples = resampler.resampleChecked(this.samples, -2016941719);
		this.sampleRate = resampler.scaleByRate(this.sampleRate, 298708051);
		if (this.loopStart == this.loopEnd) {
			this.loopStart = this.loopEnd = resampler.scaleOffsetChecked(this.loopStart, -228902581);
		} else {
			this.loopStart = resampler.scaleOffsetChecked(this.loopStart, 349847596);
			this.loopEnd = resampler.scaleOffsetChecked(this.loopEnd, -1381104556);
			if (this.loopStart == this.loopEnd) {
				--this.loopStart;
			}
		}

		return this;
	}

	@Override
	public RSRawSound applyResampler(RSDecimator decimator) {
		return readFrom((AudioResampler) decimator);
	}
}
