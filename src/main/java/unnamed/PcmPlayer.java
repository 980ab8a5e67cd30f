/*
 * Mixes a tree of PcmStream nodes into an int sample buffer and paces that mixing against a clock.
 * Output hooks such as open, onSamples and onIdle are empty in this class. pumpBuffers drives
 * everything: it reads a fill level, mixes 256-sample blocks until a target is reached, and every
 * 2000 clock units adapts that target from the largest drop in fill level. On failure it resets
 * and schedules a retry. Each mix call periodically walks eight level-indexed queues to mark which
 * nodes are active, then renders the root stream. Players sit in two shared slots of
 * RegionType.audioCache, and releasing the last one shuts the shared scheduler down.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * Mutable state is guarded by the instance lock on the public entry points; the mix methods are
 * not synchronized and rely on being called from pumpBuffers under that lock.
 */
public class PcmPlayer implements RSPcmPlayer {

	/**
	 * Heads of eight singly linked queues threaded through PcmStream.next; a node with level L
	 * goes into queue L >> 5, so levels 0 to 255 map to queues 0 to 7.
	 */
	PcmStream[] queueHeads;
	public static final int DEFAULT_SCALE = 10;
	public static final int MAX_CAPACITY = 16384;
	static int sharedCounter;
	PcmStream stream;
	/**
	 * Cap on the running total of remainingSamples taken during one scheduling pass; once reached,
	 * the remaining queued nodes are left inactive.
	 */
	int mixLimit = -1705048992;
	/**
	 * Clock value of the last mix, read through its multiplier; pumpBuffers compares it with the
	 * current time to skip streams forward when mixing has fallen far behind.
	 */
	long lastMixTime = Clock.nextTimestamp(1287927501) * -3454813935265650925L;
	/**
	 * Mix buffer handed to the mix calls; null means the player is closed, and pumpBuffers then
	 * does nothing.
	 */
	public int[] samples;
	public int delay;
	/**
	 * Together with delay this forms the fill target in pumpBuffers; it is re-derived there every
	 * check window.
	 */
	int bufferLevel;
	/**
	 * Time at which a failed output should be reopened; zero (read through its multiplier) means
	 * no retry is pending.
	 */
	long retryTime = 0L;
	/**
	 * Largest drop in fill level seen between consecutive pumps in the current 2000-unit check
	 * window.
	 */
	int maxDeficit = 0;
	/**
	 * When set, the next check window only clears this flag instead of adapting bufferLevel, so a
	 * fresh or reopened output is not judged on a partial window.
	 */
	boolean needsReset;
	/**
	 * Fill level recorded at the end of the previous pump, used to measure the drop since then.
	 */
	int previousLevel;
	/**
	 * Time at which the next adaptation window closes.
	 */
	long nextCheckTime;
	static int sharedValue;
	/** The affiliate id put in web links (UrlRequest, "/a="), read * -2102660149; 0 when none was given. */
	static int affiliateId;
	/** The target flags of the selected spell (SpellSelection.select), read * 334530779. */
	static int spellTargetFlags;
	/**
	 * Tails of the same eight queues, so appending is constant time; a null tail means that queue
	 * is empty.
	 */
	PcmStream[] queueTails;
	/**
	 * Countdown in samples until the next scheduling pass; each mix or skip subtracts its length,
	 * and it is clamped at zero.
	 */
	int samplesUntilMix;
	public static int sampleRate;
	static final int HIGH_SHIFT = 12;
	static final int LOW_SHIFT = 4;
	/**
	 * maxDeficit of the previous window; bufferLevel becomes the smaller of the two, so a single
	 * noisy window cannot raise the target alone.
	 */
	int lastDeficit = 0;
	/**
	 * Read through its multiplier, this is the value every capacity and level getter returns;
	 * pumpBuffers resizes it and caps it at 16384.
	 */
	public int writeOffset;

	/**
	 * Chooses one of four shared sprites from two flags: first selects the checked pair, second
	 * the hover variant within it. A RuntimeException is rewrapped by ErrorWrapper with a tag.
	 */
	static DirectBufferHolder selectState(boolean first, boolean second, int check) {
		try {
			DirectBufferHolder state;
			if (first) {
				if (check != 1707988592) {
					throw new IllegalStateException();
				}

				if (second) {
					if (check != 1707988592) {
						throw new IllegalStateException();
					}

					state = Message.checkedHoverSprite;
				} else {
					state = CertificateAuth.checkedSprite;
				}
			} else if (second) {
				if (check != 1707988592) {
					throw new IllegalStateException();
				}

				state = BitwiseUtils.uncheckedHoverSprite;
			} else {
				state = WorldMapLabelSize.uncheckedSprite;
			}

			return state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.ar(" + ')');
		}
	}

	/**
	 * Swapping the root stream under the lock keeps it from changing while pumpBuffers is mixing
	 * it.
	 */
	public final synchronized void setCurrentBuffer(PcmStream node, byte check) {
		try {
			this.stream = node;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bk.af(" + ')');
		}
	}

	/**
	 * Skips all mixing and pacing while the client reports low-CPU mode, so no audio advances
	 * then.
	 */
	public final synchronized void tickUnlessLowCpu(int check) {
		if (!((RSClient) ClientHolder.client).isLowCpu()) {
			pumpBuffers(-1561448166);
		}

	}

	/**
	 * Makes the next check window skip adaptation.
	 */
	public final void requestReset(int check) {
		try {
			needsReset = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bk.al(" + ')');
		}
	}

	/**
	 * Resets the shared pool index to zero before polling, so the call yields the pool's first
	 * entry rather than continuing a previous walk.
	 */
	static ArchiveProvider firstPoolEntry(byte check) {
		try {
			ArchiveProvider.poolIndex = 0;
			return AuthScheme.pollPoolEntry(1960010225);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.ag(" + ')');
		}
	}

	public final synchronized void setBuffer(PcmStream node) {
		this.stream = node;
	}

	/**
	 * A new player starts with needsReset set, so its first check window does not adapt
	 * bufferLevel; samples stays null until something assigns it.
	 */
	public PcmPlayer() {
		previousLevel = 0;
		nextCheckTime = 0L;
		needsReset = true;
		samplesUntilMix = 0;
		queueHeads = new PcmStream[8];
		queueTails = new PcmStream[8];
	}

	/**
	 * pumpBuffers calls this with the capacity read from writeOffset after a retry or a resize;
	 * the body does nothing here.
	 */
	public void onSamples(int capacity, int check) throws Exception {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.ay(" + ')');
		}

	}

	/**
	 * Called by pumpBuffers after each 256-sample block is mixed; empty in this class.
	 */
	protected void onIdle() throws Exception {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.am(" + ')');
		}

	}

	/**
	 * Clears the buffer, runs a scheduling pass when the countdown has run out, then renders the
	 * root stream into the buffer. With stereo output twice length ints are cleared, since each
	 * sample frame takes two slots.
	 */
	final void mixAndFlush(int[] buffer, int length) {
		int clearLength = length;
		if (SearchUtils.stereoOutput) {
			clearLength <<= 1;
		}

		PcmUtil.zeroFill(buffer, 0, clearLength);
		// Charge this block against the countdown before testing it; a scheduling pass only runs
		// when the countdown reaches zero or below.
		samplesUntilMix -= length * 526013893;
		if (null != stream && -18718451 * samplesUntilMix <= 0) {
			// Rearms the countdown with sampleRate read through its multiplier and shifted right
			// by 4; at a rate of 22050 that is 1378 samples until the next pass.
			samplesUntilMix += (sampleRate * 125222871 >> 4) * 526013893;
			// Clears active flags and sound-effect counters across the tree before the root is
			// queued, so every node starts the pass inactive.
			ScriptOps2.resetNode(stream, 1549991189);
			enqueueNode(stream, stream.level(), 702268738);
			int mixed = 0;
			int pendingMask = 255;
			int pass = 7;
			// Walks the eight level queues, deferring nodes whose counter is ahead of the current depth
			passes: while (pendingMask != 0) {
				int queue;
				int depth;
				// Positive passes 7 down to 0 visit queue pass at depth 0. Negative passes wrap to
				// queue pass & 3 with a deeper depth: pass -1 gives queue 3 at depth 1, and pass
				// -5 gives queue 3 at depth 2.
				if (pass < 0) {
					queue = pass & 3;
					depth = -(pass >> 2);
				} else {
					queue = pass;
					depth = 0;
				}

				// Keeps every fourth bit of pendingMask from queue upward. With eight queues only
				// queue and queue + 4 can be set, so pass 3 visits queue 3, then queue 7 one depth
				// deeper.
				int bits = pendingMask >>> queue & 0x11111111;
				queues: while (true) {
					if (bits == 0) {
						pass--;
						continue passes;
					}

					if ((bits & 1) != 0) {
						pendingMask &= ~(1 << queue);
						PcmStream previous = null;
						PcmStream node = this.queueHeads[queue];
						while (null != node) {
							AbstractSoundEffect counter = node.soundEffect;
							// A node whose shared sound-effect counter already exceeds the depth
							// stays queued and marks its queue pending again, so it is retried on
							// a later, deeper pass.
							if (counter != null && counter.sampleCount > depth) {
								pendingMask |= 1 << queue;
								previous = node;
								node = node.next;
								continue;
							}

							node.active = true;
							int taken = node.remainingSamples();
							mixed += taken;
							if (counter != null) {
								counter.sampleCount += taken;
							}

							// Leaving the inner loop here reaches the break after it, which ends
							// all passes; nodes still queued stay inactive.
							if (mixed >= 61437835 * this.mixLimit) {
								break queues;
							}

							PcmStream child = node.firstSubStream();
							if (child != null) {
								// A child's level is scaled by its parent's: a parent at 200 and a
								// child at 128 give 200 * 128 >> 8 = 100, which lands in queue 3.
								int level = node.value;
								for (; child != null; child = node.nextSubStream()) {
									enqueueNode(child, level * child.level() >> 8, 545024126);
								}
							}

							PcmStream next = node.next;
							node.next = null;
							// Unlinks the processed node, and the tail moves back when the removed
							// node was last in its queue.
							if (previous == null) {
								this.queueHeads[queue] = next;
							} else {
								previous.next = next;
							}

							if (null == next) {
								queueTails[queue] = previous;
							}

							node = next;
						}
					}

					queue += 4;
					depth++;
					bits >>>= 4;
				}

				break;
			}

			// Empties all queues and breaks every remaining next link, so no node keeps a chain
			// into the next pass.
			for (int index = 0; index < 8; index++) {
				PcmStream node = this.queueHeads[index];
				queueTails[index] = null;
				this.queueHeads[index] = null;
				PcmStream next;
				for (; node != null; node = next) {
					next = node.next;
					node.next = null;
				}
			}
		}

		// Keeps the countdown from going negative when a block was longer than what remained.
		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.update(buffer, 0, length);
		}

		lastMixTime = Clock.nextTimestamp(1538578125) * -3454813935265650925L;
	}

	/**
	 * Appends node to the tail of queue level >> 5 and stores level in node.value for scaling its
	 * children. A level outside 0 to 255 indexes past the eight queues and throws, and the
	 * exception is rewrapped.
	 */
	final void enqueueNode(PcmStream node, int level, int check) {
		try {
			int queue = level >> 5;
			PcmStream tail = queueTails[queue];
			if (null == tail) {
				if (check <= 299060604) {
					throw new IllegalStateException();
				}

				queueHeads[queue] = node;
			} else {
				tail.next = node;
			}

			queueTails[queue] = node;
			node.value = level;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.bs(" + ')');
		}
	}

	protected void onReset(int check) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.as(" + ')');
		}

	}

	protected void open(int check) throws Exception {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.aj(" + ')');
		}

	}

	public void onPause(short check) throws Exception {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.aw(" + ')');
		}

	}

	/**
	 * Flags a reset and tries to open the output; on failure it calls onReset and sets retryTime
	 * 2000 units ahead, and pumpBuffers reopens through onSamples once that time passes.
	 */
	public final synchronized void reopen() {
		needsReset = true;

		try {
			open(674405558);
		} catch (Exception e) {
			onReset(1310720179);
			retryTime = (Clock.nextTimestamp(2093674122) + 2000L) * 4004160318099332327L;
		}
	}

	public void onOpen() throws Exception {
	}

	public void onStop() throws Exception {
	}

	protected void onRelease() throws Exception {
	}

	/**
	 * Removes this player from the two shared audioCache slots. Only when both slots end up empty
	 * are the shared scheduler and the cache dropped. Clearing samples afterwards makes
	 * pumpBuffers return immediately.
	 */
	public final synchronized void releaseSlot(int check) {
		try {
			if (null != RegionType.audioCache) {
				if (check <= 1657551762) {
					throw new IllegalStateException();
				}

				boolean allReleased = true;

				for (int slot = 0; slot < 2; ++slot) {
					if (check <= 1657551762) {
						throw new IllegalStateException();
					}

					if (this == RegionType.audioCache.sounds[slot]) {
						if (check <= 1657551762) {
							throw new IllegalStateException();
						}

						RegionType.audioCache.sounds[slot] = null;
					}

					if (null != RegionType.audioCache.sounds[slot]) {
						if (check <= 1657551762) {
							throw new IllegalStateException();
						}

						allReleased = false;
					}
				}

				if (allReleased) {
					if (check <= 1657551762) {
						return;
					}

					SpriteUtil.scheduler.shutdownNow();
					SpriteUtil.scheduler = null;
					RegionType.audioCache = null;
				}
			}

			onReset(1310720179);
			samples = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.bb(" + ')');
		}
	}

	public void onFill(int check) throws Exception {
	}

	/**
	 * pumpBuffers treats this result as the current fill level; here it returns the writeOffset
	 * value read through its multiplier.
	 */
	protected int getCapacity(byte check) throws Exception {
		try {
			return 1972567701 * writeOffset;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.ar(" + ')');
		}
	}

	protected int getMaxLevel() throws Exception {
		return 1972567701 * writeOffset;
	}

	protected int getFillLevel() throws Exception {
		return 1972567701 * writeOffset;
	}

	public void onWrite(int check) throws Exception {
	}

	protected void onInit() throws Exception {
	}

	protected void onPrepare() throws Exception {
	}

	protected void onDrain() throws Exception {
	}

	protected void onFlush() {
	}

	protected void onResume() {
	}

	protected void onSwitch() {
	}

	protected void onDispose() throws Exception {
	}

	/**
	 * Computes hash = 31 * hash + byte for each character's CP1252 byte, since (hash << 5) - hash
	 * is 31 * hash. Bytes 1 then 2 give 1 * 31 + 2 = 33. Overflow wraps silently, and an empty
	 * sequence hashes to 0.
	 */
	public static int hashString(CharSequence sequence, byte check) {
		try {
			int length = sequence.length();
			int hash = 0;

			for (int index = 0; index < length; ++index) {
				hash = (hash << 5) - hash + QueueDrainTask.toCp1252Byte(sequence.charAt(index), (byte) 77);
			}

			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.az(" + ')');
		}
	}

	/**
	 * Stores the list in a static field, so it is shared by all players.
	 */
	public static final void setListener(LinkedNodes listener) {
		WavThreadFactory.threadGroup = listener;
	}

	public static final void registerListener(LinkedNodes listener) {
		WavThreadFactory.threadGroup = listener;
	}

	/**
	 * Rates outside 8000 to 48000 are rejected. The settings are static, so they apply to every player.
	 */
	public static final void configure(int rate, boolean stereo, int volume) {
		if (rate < 8000 || rate > 48000) {
			throw new IllegalArgumentException();
		}

		sampleRate = rate * 1267049447;
		SearchUtils.stereoOutput = stereo;
		ExtendedInfoReader.pendingVolume = volume * -1624610875;
	}

	/**
	 * Advances time without rendering: it charges count against the countdown, clamps it at zero,
	 * and skips the root stream by count samples.
	 */
	final void consumeSamples(int count, byte check) {
		try {
			samplesUntilMix -= 526013893 * count;
			if (samplesUntilMix * -18718451 < 0) {
				samplesUntilMix = 0;
			}

			if (null != stream) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				stream.skip(count);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.bn(" + ')');
		}
	}

	/**
	 * Same queue append as enqueueNode, without the check or the wrapping of exceptions.
	 */
	final void insertBuffer(PcmStream node, int level) {
		int queue = level >> 5;
		PcmStream tail = queueTails[queue];
		if (null == tail) {
			queueHeads[queue] = node;
		} else {
			tail.next = node;
		}

		queueTails[queue] = node;
		node.value = level;
	}

	/**
	 * Same mixing steps as mixAndFlush: clear the buffer, run a scheduling pass when due, then
	 * render the root stream and stamp lastMixTime.
	 */
	final void mixAndWrite(int[] buffer, int length) {
		int clearLength = length;
		if (SearchUtils.stereoOutput) {
			clearLength <<= 1;
		}

		PcmUtil.zeroFill(buffer, 0, clearLength);
		samplesUntilMix -= length * 526013893;
		if (null != stream && -18718451 * samplesUntilMix <= 0) {
			samplesUntilMix += (sampleRate * 125222871 >> 4) * 526013893;
			ScriptOps2.resetNode(stream, 1731199315);
			enqueueNode(stream, stream.level(), 780098760);
			int mixed = 0;
			int pendingMask = 255;
			int pass = 7;
			passes: while (pendingMask != 0) {
				int queue;
				int depth;
				if (pass < 0) {
					queue = pass & 3;
					depth = -(pass >> 2);
				} else {
					queue = pass;
					depth = 0;
				}

				int bits = pendingMask >>> queue & 0x11111111;
				queues: while (true) {
					if (bits == 0) {
						pass--;
						continue passes;
					}

					if ((bits & 1) != 0) {
						pendingMask &= ~(1 << queue);
						PcmStream previous = null;
						PcmStream node = this.queueHeads[queue];
						while (null != node) {
							AbstractSoundEffect counter = node.soundEffect;
							if (counter != null && counter.sampleCount > depth) {
								pendingMask |= 1 << queue;
								previous = node;
								node = node.next;
								continue;
							}

							node.active = true;
							int taken = node.remainingSamples();
							mixed += taken;
							if (counter != null) {
								counter.sampleCount += taken;
							}

							if (mixed >= 61437835 * this.mixLimit) {
								break queues;
							}

							PcmStream child = node.firstSubStream();
							if (child != null) {
								int level = node.value;
								for (; child != null; child = node.nextSubStream()) {
									enqueueNode(child, level * child.level() >> 8, 601007690);
								}
							}

							PcmStream next = node.next;
							node.next = null;
							if (previous == null) {
								this.queueHeads[queue] = next;
							} else {
								previous.next = next;
							}

							if (null == next) {
								queueTails[queue] = previous;
							}

							node = next;
						}
					}

					queue += 4;
					depth++;
					bits >>>= 4;
				}

				break;
			}

			for (int index = 0; index < 8; index++) {
				PcmStream node = this.queueHeads[index];
				queueTails[index] = null;
				this.queueHeads[index] = null;
				PcmStream next;
				for (; node != null; node = next) {
					next = node.next;
					node.next = null;
				}
			}
		}

		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.update(buffer, 0, length);
		}

		lastMixTime = Clock.nextTimestamp(1781824847) * -3454813935265650925L;
	}

	/**
	 * Returns at once while samples is null. Otherwise it keeps the output filled and paces the
	 * streams against the clock. Errors in the fill step call onReset and schedule a retry 2000
	 * units later. Errors in the pacing step resync lastMixTime to now.
	 */
	public final synchronized void pumpBuffers(int check) {
		try {
			if (null == samples) {
				if (check == -1864115762) {
					throw new IllegalStateException();
				}

				return;
			}

			long now = Clock.nextTimestamp(1531616277);

			try {
				// A pending retry waits until its time, then reopens through onSamples and flags
				// needsReset so the fresh output's first window is not used for adaptation.
				if (0L != retryTime * 283027201097119447L) {
					if (check == -1864115762) {
						return;
					}

					if (now < 283027201097119447L * retryTime) {
						if (check == -1864115762) {
							throw new IllegalStateException();
						}

						return;
					}

					onSamples(1972567701 * writeOffset, 1525467932);
					retryTime = 0L;
					needsReset = true;
				}

				int level = getCapacity((byte) -110);
				// Records the largest drop in fill level since the previous pump during this
				// window; a rise in level leaves maxDeficit unchanged.
				if (1967460671 * previousLevel - level > maxDeficit * -205332835) {
					if (check == -1864115762) {
						throw new IllegalStateException();
					}

					maxDeficit = -1535993931 * (previousLevel * 1967460671 - level);
				}

				int target = 1827602467 * bufferLevel + -440082657 * delay;
				// Clamps the target to 16128, so target plus one 256-sample block never exceeds
				// 16384.
				if (target + 256 > 16384) {
					target = 16128;
				}

				// When the target plus one block no longer fits the capacity, writeOffset is
				// changed and capped at 16384, and the output is reset and reopened at that size.
				// If the target still does not fit, it is cut to capacity minus 256, and
				// bufferLevel is back-derived so bufferLevel plus delay equals the new target.
				if (target + 256 > 1972567701 * writeOffset) {
					if (check == -1864115762) {
						throw new IllegalStateException();
					}

					writeOffset -= 1418529792;
					if (writeOffset * 1972567701 > 16384) {
						if (check == -1864115762) {
							throw new IllegalStateException();
						}

						writeOffset = -1221640192;
					}

					onReset(1310720179);
					onSamples(writeOffset * 1972567701, -1387208790);
					level = 0;
					needsReset = true;
					if (target + 256 > 1972567701 * writeOffset) {
						if (check == -1864115762) {
							throw new IllegalStateException();
						}

						target = writeOffset * 1972567701 - 256;
						bufferLevel = (target - delay * -440082657) * -1291735157;
					}
				}

				// Mixes whole 256-sample blocks until the level reaches the target: from level
				// 1000 with target 2048, five blocks run and the level ends at 2280.
				while (level < target) {
					if (check == -1864115762) {
						throw new IllegalStateException();
					}

					mixAndFlush(samples, 256);
					onIdle();
					level += 256;
				}

				if (now > 7219484143483602389L * nextCheckTime) {
					if (check == -1864115762) {
						throw new IllegalStateException();
					}

					// A window with no drops in either this or the previous window leads to
					// onReset and a retry 2000 units later. Otherwise bufferLevel becomes the
					// smaller of the two windows' largest drops, and this window's value is kept
					// for the next comparison.
					if (!needsReset) {
						if (-205332835 * maxDeficit == 0) {
							if (check == -1864115762) {
								throw new IllegalStateException();
							}

							if (0 == 835819537 * lastDeficit) {
								onReset(1310720179);
								retryTime = (now + 2000L) * 4004160318099332327L;
								return;
							}
						}

						bufferLevel = Math.min(lastDeficit * 835819537, maxDeficit * -205332835) * -1291735157;
						lastDeficit = maxDeficit * -287602227;
					} else {
						needsReset = false;
					}

					maxDeficit = 0;
					nextCheckTime = (now + 2000L) * -18428134657143939L;
				}

				// Saved so the next pump can measure the drop in fill level from this point.
				previousLevel = level * -1893900609;
			} catch (Exception e) {
				onReset(1310720179);
				retryTime = (now + 2000L) * 4004160318099332327L;
			}

			try {
				// Caps a gap of more than 500000 units by setting now to lastMixTime, so the skip
				// loop below does not run for that gap.
				if (now > 500000L + -977548067956458725L * lastMixTime) {
					if (check == -1864115762) {
						throw new IllegalStateException();
					}

					now = lastMixTime * -977548067956458725L;
				}

				// While mixing lags the clock by more than 5000 units, it skips 256 samples at a
				// time and advances lastMixTime by 256000 divided by the rate; at 22050 that
				// integer step is 11.
				while (now > 5000L + lastMixTime * -977548067956458725L) {
					if (check == -1864115762) {
						return;
					}

					consumeSamples(256, (byte) 75);
					lastMixTime += 256000 / (125222871 * sampleRate) * -3454813935265650925L;
				}
			} catch (Exception e) {
				lastMixTime = -3454813935265650925L * now;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.ai(" + ')');
		}
	}

	public final void flagDirty() {
		needsReset = true;
	}

	public final void markNeedsReset() {
		needsReset = true;
	}

	public final void scheduleReset() {
		needsReset = true;
	}

	public final synchronized void storeBuffer(PcmStream node) {
		this.stream = node;
	}

	public final synchronized void attachBuffer(PcmStream node) {
		this.stream = node;
	}

	/**
	 * Same release steps as releaseSlot, without the check argument.
	 */
	public final synchronized void shutdown() {
		if (null != RegionType.audioCache) {
			boolean allReleased = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == RegionType.audioCache.sounds[slot]) {
					RegionType.audioCache.sounds[slot] = null;
				}

				if (null != RegionType.audioCache.sounds[slot]) {
					allReleased = false;
				}
			}

			if (allReleased) {
				SpriteUtil.scheduler.shutdownNow();
				SpriteUtil.scheduler = null;
				RegionType.audioCache = null;
			}
		}

		onReset(1310720179);
		samples = null;
	}

	public final synchronized void close() {
		if (null != RegionType.audioCache) {
			boolean allReleased = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == RegionType.audioCache.sounds[slot]) {
					RegionType.audioCache.sounds[slot] = null;
				}

				if (null != RegionType.audioCache.sounds[slot]) {
					allReleased = false;
				}
			}

			if (allReleased) {
				SpriteUtil.scheduler.shutdownNow();
				SpriteUtil.scheduler = null;
				RegionType.audioCache = null;
			}
		}

		onReset(1310720179);
		samples = null;
	}

	public final synchronized void dispose() {
		if (null != RegionType.audioCache) {
			boolean allReleased = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == RegionType.audioCache.sounds[slot]) {
					RegionType.audioCache.sounds[slot] = null;
				}

				if (null != RegionType.audioCache.sounds[slot]) {
					allReleased = false;
				}
			}

			if (allReleased) {
				SpriteUtil.scheduler.shutdownNow();
				SpriteUtil.scheduler = null;
				RegionType.audioCache = null;
			}
		}

		onReset(1310720179);
		samples = null;
	}

	/**
	 * Same skip as consumeSamples: charge the countdown, clamp at zero, then skip the root stream.
	 */
	final void reduceBuffered(int count) {
		samplesUntilMix -= count * 526013893;
		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.skip(count);
		}

	}

	final void drainBuffered(int count) {
		samplesUntilMix -= 526013893 * count;
		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.skip(count);
		}

	}

	final void subtractBuffered(int count) {
		samplesUntilMix -= 526013893 * count;
		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.skip(count);
		}

	}

	final void trimBuffered(int count) {
		samplesUntilMix -= count * 526013893;
		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.skip(count);
		}

	}

	/**
	 * Returns the same writeOffset value as the other capacity getters.
	 */
	protected int getLatency() throws Exception {
		return 1972567701 * writeOffset;
	}

	/**
	 * Same mixing steps as mixAndFlush.
	 */
	final void mixAndRelease(int[] buffer, int length) {
		int clearLength = length;
		if (SearchUtils.stereoOutput) {
			clearLength <<= 1;
		}

		PcmUtil.zeroFill(buffer, 0, clearLength);
		samplesUntilMix -= length * 526013893;
		if (null != stream && -18718451 * samplesUntilMix <= 0) {
			samplesUntilMix += (sampleRate * 125222871 >> 4) * 526013893;
			ScriptOps2.resetNode(stream, 1778782151);
			enqueueNode(stream, stream.level(), 1257619599);
			int mixed = 0;
			int pendingMask = 255;
			int pass = 7;
			passes: while (pendingMask != 0) {
				int queue;
				int depth;
				if (pass < 0) {
					queue = pass & 3;
					depth = -(pass >> 2);
				} else {
					queue = pass;
					depth = 0;
				}

				int bits = pendingMask >>> queue & 0x11111111;
				queues: while (true) {
					if (bits == 0) {
						pass--;
						continue passes;
					}

					if ((bits & 1) != 0) {
						pendingMask &= ~(1 << queue);
						PcmStream previous = null;
						PcmStream node = this.queueHeads[queue];
						while (null != node) {
							AbstractSoundEffect counter = node.soundEffect;
							if (counter != null && counter.sampleCount > depth) {
								pendingMask |= 1 << queue;
								previous = node;
								node = node.next;
								continue;
							}

							node.active = true;
							int taken = node.remainingSamples();
							mixed += taken;
							if (counter != null) {
								counter.sampleCount += taken;
							}

							if (mixed >= 61437835 * this.mixLimit) {
								break queues;
							}

							PcmStream child = node.firstSubStream();
							if (child != null) {
								int level = node.value;
								for (; child != null; child = node.nextSubStream()) {
									enqueueNode(child, level * child.level() >> 8, 1029393318);
								}
							}

							PcmStream next = node.next;
							node.next = null;
							if (previous == null) {
								this.queueHeads[queue] = next;
							} else {
								previous.next = next;
							}

							if (null == next) {
								queueTails[queue] = previous;
							}

							node = next;
						}
					}

					queue += 4;
					depth++;
					bits >>>= 4;
				}

				break;
			}

			for (int index = 0; index < 8; index++) {
				PcmStream node = this.queueHeads[index];
				queueTails[index] = null;
				this.queueHeads[index] = null;
				PcmStream next;
				for (; node != null; node = next) {
					next = node.next;
					node.next = null;
				}
			}
		}

		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.update(buffer, 0, length);
		}

		lastMixTime = Clock.nextTimestamp(1430089898) * -3454813935265650925L;
	}

	/**
	 * Same mixing steps as mixAndFlush.
	 */
	final void mixAndStore(int[] buffer, int length) {
		int clearLength = length;
		if (SearchUtils.stereoOutput) {
			clearLength <<= 1;
		}

		PcmUtil.zeroFill(buffer, 0, clearLength);
		samplesUntilMix -= length * 526013893;
		if (null != stream && -18718451 * samplesUntilMix <= 0) {
			samplesUntilMix += (sampleRate * 125222871 >> 4) * 526013893;
			ScriptOps2.resetNode(stream, 1294064679);
			enqueueNode(stream, stream.level(), 864106945);
			int mixed = 0;
			int pendingMask = 255;
			int pass = 7;
			passes: while (pendingMask != 0) {
				int queue;
				int depth;
				if (pass < 0) {
					queue = pass & 3;
					depth = -(pass >> 2);
				} else {
					queue = pass;
					depth = 0;
				}

				int bits = pendingMask >>> queue & 0x11111111;
				queues: while (true) {
					if (bits == 0) {
						pass--;
						continue passes;
					}

					if ((bits & 1) != 0) {
						pendingMask &= ~(1 << queue);
						PcmStream previous = null;
						PcmStream node = this.queueHeads[queue];
						while (null != node) {
							AbstractSoundEffect counter = node.soundEffect;
							if (counter != null && counter.sampleCount > depth) {
								pendingMask |= 1 << queue;
								previous = node;
								node = node.next;
								continue;
							}

							node.active = true;
							int taken = node.remainingSamples();
							mixed += taken;
							if (counter != null) {
								counter.sampleCount += taken;
							}

							if (mixed >= 61437835 * this.mixLimit) {
								break queues;
							}

							PcmStream child = node.firstSubStream();
							if (child != null) {
								int level = node.value;
								for (; child != null; child = node.nextSubStream()) {
									enqueueNode(child, level * child.level() >> 8, 1413556860);
								}
							}

							PcmStream next = node.next;
							node.next = null;
							if (previous == null) {
								this.queueHeads[queue] = next;
							} else {
								previous.next = next;
							}

							if (null == next) {
								queueTails[queue] = previous;
							}

							node = next;
						}
					}

					queue += 4;
					depth++;
					bits >>>= 4;
				}

				break;
			}

			for (int index = 0; index < 8; index++) {
				PcmStream node = this.queueHeads[index];
				queueTails[index] = null;
				this.queueHeads[index] = null;
				PcmStream next;
				for (; node != null; node = next) {
					next = node.next;
					node.next = null;
				}
			}
		}

		if (samplesUntilMix * -18718451 < 0) {
			samplesUntilMix = 0;
		}

		if (null != stream) {
			stream.update(buffer, 0, length);
		}

		lastMixTime = Clock.nextTimestamp(1538074094) * -3454813935265650925L;
	}

	/**
	 * Clears this node's active flag and sound-effect counter, then hands each child to
	 * ScriptOps2.resetNode, so the whole tree starts a scheduling pass with zeroed counters.
	 */
	static final void resetNode(PcmStream node) {
		node.active = false;
		if (node.soundEffect != null) {
			node.soundEffect.sampleCount = 0;
		}

		for (PcmStream child = node.firstSubStream(); null != child; child = node.nextSubStream()) {
			ScriptOps2.resetNode(child, 1187296125);
		}

	}

	static final void clearNode(PcmStream node) {
		node.active = false;
		if (node.soundEffect != null) {
			node.soundEffect.sampleCount = 0;
		}

		for (PcmStream child = node.firstSubStream(); null != child; child = node.nextSubStream()) {
			ScriptOps2.resetNode(child, 671012625);
		}

	}

	static final void recycleNode(PcmStream node) {
		node.active = false;
		if (node.soundEffect != null) {
			node.soundEffect.sampleCount = 0;
		}

		for (PcmStream child = node.firstSubStream(); null != child; child = node.nextSubStream()) {
			ScriptOps2.resetNode(child, 1805361369);
		}

	}

	/**
	 * Same queue append as insertBuffer.
	 */
	final void appendBuffer(PcmStream node, int level) {
		int queue = level >> 5;
		PcmStream tail = queueTails[queue];
		if (null == tail) {
			queueHeads[queue] = node;
		} else {
			tail.next = node;
		}

		queueTails[queue] = node;
		node.value = level;
	}

	final void pushBuffer(PcmStream node, int level) {
		int queue = level >> 5;
		PcmStream tail = queueTails[queue];
		if (null == tail) {
			queueHeads[queue] = node;
		} else {
			tail.next = node;
		}

		queueTails[queue] = node;
		node.value = level;
	}

	/**
	 * Same reopen steps as reopen, with RuntimeExceptions rewrapped by ErrorWrapper.
	 */
	public final synchronized void restart(int check) {
		try {
			needsReset = true;

			try {
				open(1294273793);
			} catch (Exception e) {
				onReset(1310720179);
				retryTime = (Clock.nextTimestamp(1831325373) +
						2000L) * 4004160318099332327L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"bk.bd(" + ')');
		}
	}
}
