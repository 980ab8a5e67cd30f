/*
 * Wraps one Animator.process call on a Buffer as a Callable for AsyncLoader's executor, with two
 * small static lookups beside it. The constructor fixes the loader, buffer and Animator. call runs
 * process on the executor thread, and its return value becomes the Future's result.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CallableTask implements Callable {

	/**
	 * Runs the same process call on the calling thread, with no exception wrapping; fetchData and
	 * fetchValue do the same.
	 */
	public Object fetchResult() {
		return settings.process(buffer);
	}

	final AsyncLoader loader;

	public Object fetchData() {
		return settings.process(buffer);
	}

	static int counter;

	public Object fetchValue() {
		return settings.process(buffer);
	}

	static final int RETRY_DELAY = 29;

	/**
	 * Builds a new six-element array ordered from SLOWEST to FASTEST on each call; index is not
	 * read.
	 */
	static CameraSpeedX[] loadTypes(int index) {
		try {
			return (new CameraSpeedX[] { CameraSpeedX.SLOWEST, CameraSpeedX.SLOWER, CameraSpeedX.SLOW, CameraSpeedX.FAST, CameraSpeedX.FASTER, CameraSpeedX.FASTEST });
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("ay.aw(").append(')').toString()));
		}
	}

	public static final int DEFAULT_DELAY = 29;

	static final int FLAG_ENABLED = 0x1;

	final Animator settings;

	static final int TIMEOUT = 40;

	public static final int MAX_DELAY = 50;

	protected static final int getConfigValue(int index) {
		try {
			return SettingsCodec.cache.getValue(661246345);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("ay.aa(").append(')').toString()));
		}
	}

	/**
	 * Exceptions are rewrapped here, so Future.get reports them as an ExecutionException.
	 */
	@Override
	public Object call() {
		try {
			return (settings.process(buffer));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("ay.call(").append(')').toString()));
		}
	}

	final Buffer buffer;

	CallableTask(AsyncLoader loader, Buffer buffer, Animator settings) {
		this.loader = loader;
		this.buffer = buffer;
		this.settings = settings;
	}

}
