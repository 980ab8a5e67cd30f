/*
 * Gives a millisecond clock that does not step back. When System.currentTimeMillis falls below the
 * last reading, the gap is added to timeOffset, and returned times are shifted by it. The three
 * time methods share these fields and the class lock, so they all follow one timeline. The
 * constructor always throws.
 */
package unnamed;

public final class SyncClock
{
	public static final int BLOCK_SIZE = 64;
	static long lastTime;
	static long timeOffset;
	static final int BASE = 0;
	static DirectBufferHolder[] scrollbarSprites;
	public static BufferedStoreFile[] indexFiles;

	/**
	 * A last reading of 1000 and a current one of 900 add 100 to the offset and return 1000. A
	 * next reading of 950 then returns 1050. lastTime and timeOffset are stored multiplied by
	 * constants and multiplied back when used.
	 */
	public static final synchronized long stableTimeMillisA()
	{
		long time = System.currentTimeMillis();
		if(time < lastTime * 5705066418364846409L)
		{
			timeOffset += (5705066418364846409L * lastTime - time) * 8248483007990493713L;
		}

		lastTime = time * -3123998010116656903L;
		return timeOffset * -1431356877550207247L + time;
	}

	public static final synchronized long stableTimeMillisB()
	{
		long time = System.currentTimeMillis();
		if(time < lastTime * 5705066418364846409L)
		{
			timeOffset += (5705066418364846409L * lastTime - time) * 8248483007990493713L;
		}

		lastTime = time * -3123998010116656903L;
		return timeOffset * -1431356877550207247L + time;
	}

	public static final synchronized long stableTimeMillisC()
	{
		long time = System.currentTimeMillis();
		if(time < lastTime * 5705066418364846409L)
		{
			timeOffset += (5705066418364846409L * lastTime - time) * 8248483007990493713L;
		}

		lastTime = time * -3123998010116656903L;
		return timeOffset * -1431356877550207247L + time;
	}

	SyncClock() throws Throwable
	{
		throw new Error();
	}
}
