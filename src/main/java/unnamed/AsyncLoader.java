/*
 * Runs one Animator.process call on a Buffer in a background thread and hands back the resulting
 * Buffer, alongside several static client helpers. The constructor stores the buffer and Animator
 * and submits a CallableTask to a single-thread executor. The task's Future is kept in future:
 * isLoaded and isTaskDone poll it, and the getters block on it. Every shutdown method nulls the
 * executor, so it must come after the last submit. The static helpers queue menu entries, queue
 * frame sound effects, resolve and probe cache files, draw sub-interfaces unless low-CPU mode is
 * on, and push a volume to active music tracks.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncLoader {

	/**
	 * Does not block: this is true once the task has finished, whether it returned, threw or was
	 * cancelled.
	 */
	public boolean isLoaded() {
		return (future.isDone());
	}

	/**
	 * Blocks until the task finishes and returns its Buffer. Any failure, including interruption,
	 * an exception from process or cancellation, yields null instead.
	 */
	public Buffer tryGet() {
		try {
			return (Buffer) future.get();
		} catch (Exception ex) {
			return null;
		}
	}

	public Buffer getCurrent() {
		try {
			return (Buffer) future.get();
		} catch (Exception ex) {
			return null;
		}
	}

	public static final int POOL_SIZE = 8;

	/**
	 * Works like tryGet. Null also comes back when process itself returned null, so null alone
	 * does not mean the task failed.
	 */
	public Buffer getLoaded() {
		try {
			return (Buffer) future.get();
		} catch (Exception ex) {
			return null;
		}
	}

	static Archive cacheStore;

	/**
	 * Replaces future with a fresh submission, and value is not read. A RuntimeException, such as
	 * the NullPointerException once the executor field has been cleared, is rethrown through
	 * ErrorWrapper.wrap with a method tag.
	 */
	void submitTask(int value) {
		try {
			future = executor.submit(new CallableTask(this, buffer, settings));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.am(").append(')').toString()));
		}
	}

	public boolean isTaskDone(int value) {
		try {
			return (future.isDone());
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.aw(").append(')').toString()));
		}
	}

	/**
	 * Input handed to every task this loader submits; the same instance is reused on each
	 * resubmit.
	 */
	final Buffer buffer;

	final Animator settings;

	/**
	 * Submits another task without cancelling the previous one. future then tracks only the newest
	 * task, and the single thread runs the tasks in submission order.
	 */
	void resubmit() {
		future = executor.submit(new CallableTask(this, buffer, settings));
	}

	/**
	 * Queued tasks may still finish, but no new ones are accepted. The field is then nulled, so a
	 * later submit or a second shutdown fails with NullPointerException.
	 */
	public void releaseExecutor() {
		executor.shutdown();
		executor = null;
	}

	public void shutdown() {
		executor.shutdown();
		executor = null;
	}

	public static final int MAX_SLOTS = 10;

	/**
	 * One worker thread, so submitted tasks never run at the same time.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	static final int DEFAULT_SLOTS = 4;

	Future future;

	public Buffer getResult() {
		try {
			return (Buffer) future.get();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Appends one entry to the client's parallel menu arrays. Nothing is added when the menu is
	 * open, when the computed count is 500 or more, or when check equals -1061809244. A dropped
	 * entry is not reported.
	 */
	static final void queueMenuEntry(String option, String target, int opcode, int identifier, int arg1, int arg2, int arg3, boolean forceLeft, int check) {
		try {
			if (client.isMenuOpen) {
				if (check == -1061809244) {
					return;
				}
				return;
			}
			if (-537932205 * client.menuOptionsCount < 500) {
				if (check == -1061809244) {
					return;
				}
				// All eight arrays are written at the same computed index, so one slot holds one
				// whole entry. The count advances only after every array is filled, and listeners
				// are notified last.
				client.menuOptions[client.menuOptionsCount * -537932205] = option;
				client.menuTargets[-537932205 * client.menuOptionsCount] = target;
				client.menuIdentifiers[client.menuOptionsCount * -537932205] = identifier;
				client.menuOpcodes[-537932205 * client.menuOptionsCount] = opcode;
				client.menuArguments1[client.menuOptionsCount * -537932205] = arg1;
				client.menuArguments2[-537932205 * client.menuOptionsCount] = arg2;
				client.menuArguments3[client.menuOptionsCount * -537932205] = arg3;
				client.menuForceLeftClick[client.menuOptionsCount * -537932205] = forceLeft;
				client.menuOptionsCount -= 2000312869;
				client.onMenuOptionsChanged(-1);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.lu(").append(')').toString()));

		}
	}

	/**
	 * Same as shutdown, but any RuntimeException, including the NullPointerException from a
	 * repeated call, is rethrown via ErrorWrapper.wrap. mode is not read.
	 */
	public void shutdownNow(byte mode) {
		try {
			executor.shutdown();
			executor = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.ay(").append(')').toString()));
		}
	}

	/**
	 * The inner handler catches every Exception and returns null, so the outer wrap only sees
	 * failures thrown outside future.get.
	 */
	public Buffer getBufferOrNull(int token) {
		try {
			try {
				return (Buffer) future.get();
			} catch (Exception ex) {
				return null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.ar(").append(')').toString()));
		}
	}

	void restart() {
		future = executor.submit(new CallableTask(this, buffer, settings));
	}

	/**
	 * Queues the sound mapped to key in info.soundEffects at x, y. This happens only while the
	 * computed effect count is below 50, the sound-effect volume is non-zero, and the map is
	 * non-null and holds key. A check of -1483163547 throws IllegalStateException, and a null info
	 * ends in a wrapped NullPointerException.
	 */
	static void playFrameSound(EntityInfo info, int key, int x, int y, int check) {
		try {
			if ((client.soundEffectCount * -620552217) < 50) {
				if (check == -1483163547) {
					throw new IllegalStateException();
				}
				if (SettingsCodec.cache.getSoundEffectVolume(-1515381052) != 0) {
					if (null != info.soundEffects) {
						if (check == -1483163547) {
							throw new IllegalStateException();
						}
						if (info.soundEffects.containsKey(key)) {
							SoundSystem.queueSoundEffect(info.soundEffects.get(key), x, y, (short) 877);
						}
					}
				} else {
					if (check == -1483163547) {
						return;
					}
					return;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.hb(").append(')').toString()));
		}
	}

	/**
	 * Returns the File for name under CacheFileSystem.directory, probing it once for read-write
	 * access and then serving it from fileCache without touching disk. It throws RuntimeException
	 * when the system is uninitialized, the parent directory is missing or the probe fails. On
	 * those paths and the cached path, a token other than -8386743 throws IllegalStateException
	 * instead.
	 */
	static File resolveCacheFile(String name, int token) {
		try {
			if (!CacheFileSystem.initialized) {
				if (token != -8386743) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			File file = (File) CacheFileSystem.fileCache.get(name);
			if (null != file) {
				if (token != -8386743) {
					throw new IllegalStateException();
				}
				return file;
			}
			File target = new File(CacheFileSystem.directory, name);
			RandomAccessFile randomaccessfile = null;
			try {
				if (!(new File(target.getParent())).exists()) {
					if (token != -8386743) {
						throw new IllegalStateException();
					}
					throw new RuntimeException("");
				}
				// rewrite the first byte to make sure the file can be opened for writing
				randomaccessfile = new RandomAccessFile(target, "rw");
				// On an empty file read() returns -1 and write(-1) stores the low byte 0xFF, so
				// the probe leaves a one-byte file.
				int value = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(value);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				// The file is cached only after the probe succeeds, so a file that failed is
				// probed again on the next call.
				CacheFileSystem.fileCache.put(name, target);
				return target;
			} catch (Exception ex) {
				try {
					if (null != randomaccessfile) {
						if (token != -8386743) {
							throw new IllegalStateException();
						}
						randomaccessfile.close();
						randomaccessfile = null;
					}
				} catch (Exception ex2) {
					/* empty */
				}
				// The caught exception is not attached, so callers see only a bare
				// RuntimeException wrapped with the method tag.
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.aw(").append(')').toString()));
		}
	}

	/**
	 * Draws only when low-CPU mode is off. mode is not read, and a fixed byte is passed on
	 * instead.
	 */
	static final void drawWidgetsIfAllowed(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, byte mode) {
		if (!client.lowCpu) {
			InterfaceDrawer.drawSubInterface(x1, y1, x2, y2, x3, y3, x4, y4, (byte) -59);
		}
	}

	/**
	 * Sets a scaled volume on each non-null track in MidiManager.activeTracks. Then, if the first
	 * track is non-null, has an owner reporting ready and is not loaded, it passes the raw volume
	 * to that owner and stores it as fade. An empty list does nothing. A flag other than -89265387
	 * returns at the first null track or before the first-track update.
	 */
	public static void updateVolume(int volume, int flag) {
		try {
			if (!MidiManager.activeTracks.isEmpty()) {
				for (MusicSong track : (ArrayList<MusicSong>) MidiManager.activeTracks) {
					if (null == track) {
						if (flag != -89265387) {
							return;
						}
					} else {
						track.volume = volume * -892070767;
					}
				}
				MusicSong track = (MusicSong) MidiManager.activeTracks.get(0);
				if (null != track) {
					if (flag != -89265387) {
						return;
					}
					if (track.owner != null) {
						if (flag != -89265387) {
							throw new IllegalStateException();
						}
						if (track.owner.isReady((byte) -61)) {
							if (flag != -89265387) {
								throw new IllegalStateException();
							}
							if (!track.loaded) {
								if (flag != -89265387) {
									throw new IllegalStateException();
								}
								track.owner.setVolume(volume, (byte) 3);
								track.fade = volume;
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("az.as(").append(')').toString()));
		}
	}

	public void shutdownQuietly() {
		executor.shutdown();
		executor = null;
	}

	/**
	 * Submission happens in the constructor, so work starts at once and the getters are usable
	 * right after construction.
	 */
	public AsyncLoader(Buffer buffer, Animator settings) {
		this.buffer = buffer;
		this.settings = settings;
		submitTask(1250861800);
	}
}
