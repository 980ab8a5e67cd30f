package unnamed;

import java.util.concurrent.ThreadFactory;

class WavThreadFactory implements ThreadFactory {

	static int sceneCentreChunkX = 0;
	static final int THREAD_PRIORITY = 9;
	public static LinkedNodes threadGroup = null;

	final ScheduledTask scheduledTask;

	/** The factory that the loader asks for the sound device's player. */
	static final WavThreadFactory INSTANCE = new WavThreadFactory(null);

	/**
	 * A player for the sound device; the device here is the stand-in that writes a WAV file.
	 */
	PcmPlayer create(int guard) {
		return new device.WavFilePlayer();
	}

	WavThreadFactory(ScheduledTask scheduledTask) {
		this.scheduledTask = scheduledTask;
	}

	/**
	 * Every thread gets the same fixed name and is returned unstarted. As with any new Thread, its
	 * priority and daemon status are inherited from the calling thread.
	 */
	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS WAV Load");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lg.newThread(" + ')');
		}
	}

	public Thread createWavThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	public Thread createNamedThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	public Thread createDaemonThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}
}
