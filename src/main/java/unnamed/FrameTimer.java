/*
 * Paces a game loop. Each call records the current millisecond time in a ten-slot ring and
 * compares it with the stamp from ten calls earlier to get the average frame time. It then sleeps
 * for whatever a frame has left and returns how many fixed logic steps to run. The ring, its
 * cursor, the step rate, the sleep amount and a fractional accumulator persist between calls, so
 * each call depends on the ones before it. setTime and reset empty the ring, so the following
 * calls keep the last rate instead of measuring.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

// Field values are stored multiplied by constants and decoded at each use.
public class FrameTimer extends GameClock implements RSMilliClock
{
	/**
	 * Fractional step accumulator in 1/256 units; whatever stays below 256 carries into the next
	 * call.
	 */
	int index;
	/**
	 * Timestamps of the last ten calls; a zero slot means nothing has been measured there yet.
	 */
	long[] samples;
	/**
	 * Milliseconds to sleep in the current call, decided afresh by each pacing call.
	 */
	int offset;

	/**
	 * Logic steps per frame in 1/256 units, derived from the target and the measured frame times.
	 */
	int interval = 1605948160;

	/**
	 * Ring slot to overwrite next, 0 to 9; it holds the stamp from ten calls ago.
	 */
	int cursor;

	long lastTime;



	/**
	 * Filling every slot with the current time makes the first call measure from construction
	 * instead of finding an empty slot.
	 */
	public FrameTimer()
	{
		this.samples = new long[10];
		this.offset = 1973150381;
		this.index = 0;

		this.lastTime =  Clock.nextTimestamp( 1372908657) * 9019907358569696151L;
		for (int i = 0; i < 10; ++i)
		{
			this.samples[i] = this.lastTime * 411650762298926119L;
		}

	}

	// Paces the frame against the ring of past timestamps, sleeps, and returns the step count.
	@Override
	public int getOffset(int elapsedMs, int minDelta)
	{
		// Kept so that an empty slot can restore the last rate and sleep instead of measuring.
		int previousInterval = this.interval * -550412453;
		int previousOffset = -198323931 * this.offset;
		this.interval = -601057468;
		this.offset = 1973150381;
		
		this.lastTime =  Clock.nextTimestamp( 2073521875) * 9019907358569696151L;
		if (0L == this.samples[927990785 * this.cursor])
		{
			this.interval = 1902098643 * previousInterval;
			this.offset = previousOffset * 1973150381;
		}
		else if (411650762298926119L * this.lastTime > this.samples[927990785 * this.cursor])
		{
			// Ten frames span now minus the old stamp, so this is 256 times elapsedMs over the
			// average frame time. With elapsedMs 20 and a 400 ms gap, 20*2560/400 = 128, which is
			// two steps per frame; the strict greater-than test keeps the divisor positive.
			this.interval = 1902098643 * ((int)(
					elapsedMs * 2560 / (411650762298926119L * this.lastTime - this.samples[927990785 * this.cursor])));
		}


		// Puts a floor under the rate so that a long stall still yields steps.
		if (this.interval * -550412453 < 25)
		{
			this.interval = 307825819;
		}

		// Frames ran faster than the target, so the rate returns to the field's starting value and
		// the sleep becomes target minus average frame time, for example 20 - 100/10 = 10 ms.
		if (this.interval * -550412453 > 256)
		{
			this.interval = 1605948160;
			this.offset = 1973150381 * ((int)(elapsedMs - (this.lastTime * 411650762298926119L
							- this.samples[927990785 * this.cursor]) / 10L));
		}

		// The sleep never exceeds one target frame.
		if (-198323931 * this.offset > elapsedMs)
		{
			this.offset = 1973150381 * elapsedMs;
		}

		this.samples[927990785 * this.cursor] = this.lastTime * 411650762298926119L;
		this.cursor = (927990785 * this.cursor + 1) % 10 * 146799617;
		
		// Pushing each stored stamp forward by the sleep keeps that pause out of the next
		// frame-time measurement; zero slots stay zero so they still read as unmeasured.
		if (-198323931 * this.offset > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (0L != this.samples[i])
				{
					this.samples[i] = -198323931 * this.offset + this.samples[i];
				}
			}
		}

		// minDelta raises the sleep after the ring shift, so any extra pause it adds does count in
		// later measured frame times.
		if (this.offset * -198323931 < minDelta)
		{
			this.offset = minDelta * 1973150381;
		}

		HostTlsClient.sleepTicks(-198323931 * this.offset);
		
		int steps;
		// Adds the rate until the accumulator reaches 256: at rate 128 from 0 that is two steps,
		// and at rate 96 from 0 it is three steps ending at 288.
		for (steps = 0; this.index * 1217161433 < 256; this.index += this.interval * -1233008301)
		{
			++steps;
		}

		// Keeps the overshoot (288 becomes 32) so that fractional steps carry over to the next
		// call.
		this.index = 242849641 * (this.index * 1217161433 & 255);
		return steps;
	}

	/**
	 * Runs the same pacing steps as getOffset over the same shared state.
	 */
	@Override
	public int getDelta(int elapsedMs, int minDelta)
	{
		int previousInterval = this.interval * -550412453;
		int previousOffset = -198323931 * this.offset;
		this.interval = -601057468;
		this.offset = 1973150381;
		
		this.lastTime =  Clock.nextTimestamp( 1871798935) * 9019907358569696151L;
		if (0L == this.samples[927990785 * this.cursor])
		{
			this.interval = 1902098643 * previousInterval;
			this.offset = previousOffset * 1973150381;
		}
		else if (411650762298926119L * this.lastTime > this.samples[927990785 * this.cursor])
		{
			this.interval = 1902098643 * ((int)(elapsedMs * 2560 / (411650762298926119L
							* this.lastTime - this.samples[927990785 * this.cursor])));
		}


		if (this.interval * -550412453 < 25)
		{
			this.interval = 307825819;
		}

		if (this.interval * -550412453 > 256)
		{
			this.interval = 1605948160;
			this.offset = 1973150381 * ((int)(elapsedMs - (this.lastTime * 411650762298926119L
							- this.samples[927990785 * this.cursor]) / 10L));
		}

		if (-198323931 * this.offset > elapsedMs)
		{
			this.offset = 1973150381 * elapsedMs;
		}

		this.samples[927990785 * this.cursor] = this.lastTime * 411650762298926119L;
		this.cursor = (927990785 * this.cursor + 1) % 10 * 146799617;
		
		if (-198323931 * this.offset > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (0L != this.samples[i])
				{
					this.samples[i] = -198323931 * this.offset + this.samples[i];
				}
			}
		}

		if (this.offset * -198323931 < minDelta)
		{
			this.offset = minDelta * 1973150381;
		}

		HostTlsClient.sleepTicks(-198323931 * this.offset);
		
		int steps;
		for (steps = 0; this.index * 1217161433 < 256; this.index += this.interval * -1233008301)
		{
			++steps;
		}

		this.index = 242849641 * (this.index * 1217161433 & 255);
		return steps;
	}

	/**
	 * Runs the same pacing steps, but throws IllegalStateException from any branch it reaches
	 * unless flag is 64, and wraps runtime failures through ErrorWrapper.
	 */
	@Override
	public int computeStep(int elapsedMs, int minDelta, byte flag)
	{
		try
		{
			int previousInterval = this.interval * -550412453;
			int previousOffset = -198323931 * this.offset;
			this.interval = -601057468;
			this.offset = 1973150381;
			
			this.lastTime =  Clock.nextTimestamp( 1285738141) * 9019907358569696151L;
			if (0L == this.samples[927990785 * this.cursor])
			{
				// the flag must carry its expected guard value
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				this.interval = 1902098643 * previousInterval;
				this.offset = previousOffset * 1973150381;
			}
			else if (411650762298926119L * this.lastTime > this.samples[927990785 * this.cursor])
			{
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				this.interval = 1902098643 * ((int)(elapsedMs * 2560 / (411650762298926119L
								* this.lastTime - this.samples[927990785 * this.cursor])));
			}


			if (this.interval * -550412453 < 25)
			{
				this.interval = 307825819;
			}

			if (this.interval * -550412453 > 256)
			{
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				this.interval = 1605948160;
				this.offset = 1973150381 * ((int)(elapsedMs - (this.lastTime * 411650762298926119L
								- this.samples[927990785 * this.cursor]) / 10L));
			}

			if (-198323931 * this.offset > elapsedMs)
			{
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				this.offset = 1973150381 * elapsedMs;
			}

			this.samples[927990785 * this.cursor] = this.lastTime * 411650762298926119L;
			this.cursor = (927990785 * this.cursor + 1) % 10 * 146799617;
			
			if (-198323931 * this.offset > 1)
			{
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				for (int i = 0; i < 10; ++i)
				{
					if (0L != this.samples[i])
					{
						if (flag != 64)
						{
							throw new IllegalStateException();
						}
						this.samples[i] = -198323931 * this.offset + this.samples[i];
					}
				}
			}

			if (this.offset * -198323931 < minDelta)
			{
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				this.offset = minDelta * 1973150381;
			}

			HostTlsClient.sleepTicks(-198323931 * this.offset);
			
			int steps;
			for (steps = 0; this.index * 1217161433 < 256; this.index += this.interval * -1233008301)
			{
				if (flag != 64)
				{
					throw new IllegalStateException();
				}
				++steps;
			}

			this.index = 242849641 * (this.index * 1217161433 & 255);
			return steps;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gn.ay(").append(')').toString());
		}
	}

	/**
	 * Ignores time and clears the ring, so later calls keep the previous rate and sleep until the
	 * slots refill.
	 */
	@Override
	public void setTime(int time)
	{
		try
		{
			for (int i = 0; i < 10; ++i)
			{
				this.samples[i] = 0L;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gn.aw(").append(')').toString());
		}

	}

	/**
	 * Clears the ring as setTime does, but without the error wrapping.
	 */
	@Override
	public void reset()
	{
		for (int i = 0; i < 10; ++i)
		{
			this.samples[i] = 0L;
		}

	}

	static final int MODE_DEFAULT = 2;

}
