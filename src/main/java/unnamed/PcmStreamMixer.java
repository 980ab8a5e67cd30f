/*
 * Mixes a list of PcmStream sub-streams into a shared int buffer while running
 * AbstractMixerListener objects. The listeners sit in a second list sorted by listenerIndex, the
 * position at which each is next due. sampleOffset counts samples passed since the last rebase,
 * and nextSampleEnd copies the head's index, or is -1 when none is queued. fill, mix, render and
 * write cut each block at the next due position, rebase all indices, and call the head's writeTo.
 * writeTo returns the listener's next due index, or a negative value to drop it. skip, advance and
 * discard follow the same steps but skip instead of mixing.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

/**
 * The synchronized entry points lock the mixer, and each listener callback also locks that
 * listener. As a result, stream adds and removals through those methods never interleave with a
 * block in progress.
 */
public class PcmStreamMixer extends PcmStream implements RSPcmStreamMixer {

	/**
	 * Sub-streams, walked by takeFirstAdvanceAlt2 and then takeCurrentBackward until null.
	 */
	NodeDeque streamList;
	/**
	 * Listeners in ascending listenerIndex order; equal indices keep their insertion order.
	 */
	NodeDeque sampleList;
	/**
	 * Samples consumed since the last rebase, which advanceOffsets subtracts from every
	 * listenerIndex.
	 */
	int sampleOffset;
	/**
	 * The head listener's due index relative to the current base, or -1 while sampleList is empty.
	 * A value of -1 makes the block loops mix or skip the whole block at once.
	 */
	int nextSampleEnd;

	public PcmStreamMixer() {
		this.streamList = new NodeDeque();
		this.sampleList = new NodeDeque();
		this.sampleOffset = 0;
		this.nextSampleEnd = -1;
	}

	/**
	 * Walks forward from queueStart past listeners due at or before the new one, and inserts it
	 * ahead of the first later one. For example, with 100 and 300 queued, a new 300 lands after
	 * the old 300. The head's index is then copied to nextSampleEnd, which is valid because the
	 * list now holds at least one listener.
	 */
	void insertSample(HashNode queueStart, AbstractMixerListener sampleListener) {
		while (queueStart != this.sampleList.sentinel && ((AbstractMixerListener) queueStart).listenerIndex <= sampleListener.listenerIndex) {
			queueStart = queueStart.next;
		}

		NodeDeque.insertBefore(sampleListener, queueStart);
		this.nextSampleEnd = ((AbstractMixerListener) this.sampleList.sentinel.next).listenerIndex;
	}

	public final synchronized void enqueueStream(PcmStream stream) {
		// Adds the stream at the tail; appendStream, prependStream and queueStream do the same.
		this.streamList.insertTail(stream);
	}

	/**
	 * Steps the same walk that firstSubStream starts.
	 */
	@Override
	protected PcmStream previousSubStream() {
		return (PcmStream) this.streamList.takeCurrentBackward();
	}

	/**
	 * Unlinks and closes the listener, then resets nextSampleEnd from the new head, or to -1 if
	 * none is left. finishSample, refreshNextSample and reloadSampleEnd run the same steps.
	 */
	void removeSample(AbstractMixerListener sampleListener) {
		sampleListener.unlinkNode();
		sampleListener.close();

		HashNode firstSample = this.sampleList.sentinel.next;
		if (firstSample == this.sampleList.sentinel) {
			this.nextSampleEnd = -1;
		} else {
			this.nextSampleEnd = ((AbstractMixerListener) firstSample).listenerIndex;
		}
	}

	/**
	 * Passes the same buffer and range to each sub-stream's update, in list order. The third
	 * argument is a sample count, since the block loops pass the length of each sub-block.
	 * mixInto, mixSpan, mixRange and mixBuffer do the same.
	 */
	void mixStreams(int[] samples, int start, int end) {
		PcmStream stream = (PcmStream) this.streamList.takeFirstAdvanceAlt2();

		while (stream != null) {
			stream.update(samples, start, end);
			stream = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	@Override
	protected int remainingSamples() {
		// Zero here, as in bufferedSamples, sampleLength and pendingSamples.
		return 0;
	}

	public final synchronized void appendStream(PcmStream stream) {
		this.streamList.insertTail(stream);
	}

	public final synchronized void closeStream(PcmStream stream) {
		// Only unlinks the stream from streamList; stopStream and releaseStream are the same.
		stream.unlinkNode();
	}

	@Override
	protected int bufferedSamples() {
		return 0;
	}

	@Override
	public final synchronized void fill(int[] samples, int start, int end) {
		// Mix up to each pending sample boundary, then let that sample reschedule or finish
		while (true) {
			// end works as a count: it is added to sampleOffset and reduced by each sub-block.
			// Trace with sampleOffset 0, a head due at 100 and a 256-sample block. The first 100
			// samples are mixed, and indices rebase by 100 so the head is due at 0. writeTo runs
			// and returns, say, 300. The next pass sees 0 + 156 < 300, so sampleOffset becomes 156
			// and the last 156 samples are mixed after the break.
			if (this.nextSampleEnd >= 0) {
				// The comparison is strict, so a listener due exactly at the block's end still
				// splits the block and gets its callback. The method then returns with end at 0.
				if (this.sampleOffset + end < this.nextSampleEnd) {
					this.sampleOffset += end;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.mixStreams(samples, start, subEnd);
				start += subEnd;
				end -= subEnd;
				this.sampleOffset += subEnd;
				// Rebasing before the callback puts the due head at index 0, so the index writeTo
				// returns is measured from this point.
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				// The listener's own lock is held across both the callback and the requeue.
				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					// A negative result drops the listener. Otherwise linkSample re-places it,
					// starting from its own successor, by its new index, which also refreshes
					// nextSampleEnd.
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (end == 0) {
					return;
				}
				continue;
			}

			this.mixStreams(samples, start, end);
			return;
		}

		// Reached only through the break, when the rest of the block lies entirely before the next
		// due listener.
		this.mixStreams(samples, start, end);
	}

	void applyGain(int gain) {
		// Forwards the count to each sub-stream's skip; applyVolume, applyBalance, applyPan and
		// applyFade do the same.
		PcmStream stream = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (stream != null) {

			stream.skip(gain);
			stream = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	/**
	 * takeFirstAdvanceAlt2 starts the sub-stream walk, and currentSubStream, lastSubStream and
	 * peekSubStream start it the same way. previousSubStream, nextSubStream and nextStream step it
	 * with takeCurrentBackward.
	 */
	@Override
	protected PcmStream firstSubStream() {
		return (PcmStream) this.streamList.takeFirstAdvanceAlt2();
	}

	void applyVolume(int volume) {
		PcmStream stream = (PcmStream) this.streamList.takeFirstAdvanceAlt2();

		while (stream != null) {
			stream.skip(volume);
			stream = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	/**
	 * Subtracts sampleOffset from every listener index and from nextSampleEnd, then zeroes
	 * sampleOffset. For example, indices 100 and 250 with an offset of 100 become 0 and 150.
	 * Nothing changes at offset 0. advanceSamples, advancePosition, advanceOffsets and
	 * advanceCursor match this.
	 */
	void rebaseOffsets() {
		if (this.sampleOffset > 0) {
			AbstractMixerListener sample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();
			while (sample != null) {

				sample.listenerIndex -= this.sampleOffset;
				sample = (AbstractMixerListener) this.sampleList.takeCurrentBackward();
			}

			this.nextSampleEnd -= this.sampleOffset;
			this.sampleOffset = 0;
		}

	}

	public final synchronized void prependStream(PcmStream stream) {
		this.streamList.insertTail(stream);
	}

	public final synchronized void queueStream(PcmStream stream) {
		this.streamList.insertTail(stream);
	}

	void finishSample(AbstractMixerListener sampleListener) {
		sampleListener.unlinkNode();
		sampleListener.close();

		HashNode firstSample = this.sampleList.sentinel.next;
		if (firstSample == this.sampleList.sentinel) {
			this.nextSampleEnd = -1;
		} else {
			this.nextSampleEnd = ((AbstractMixerListener) firstSample).listenerIndex;
		}
	}

	public final synchronized void stopStream(PcmStream stream) {
		stream.unlinkNode();
	}

	void advanceSamples() {
		if (this.sampleOffset > 0) {
			AbstractMixerListener sample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

			while (sample != null) {
				sample.listenerIndex -= this.sampleOffset;
				sample = (AbstractMixerListener) this.sampleList.takeCurrentBackward();
			}

			this.nextSampleEnd -= this.sampleOffset;
			this.sampleOffset = 0;
		}

	}

	void advancePosition() {
		if (this.sampleOffset > 0) {
			AbstractMixerListener sample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

			while (sample != null) {
				sample.listenerIndex -= this.sampleOffset;
				sample = (AbstractMixerListener) this.sampleList.takeCurrentBackward();
			}

			this.nextSampleEnd -= this.sampleOffset;
			this.sampleOffset = 0;
		}

	}

	public final synchronized void releaseStream(PcmStream stream) {
		stream.unlinkNode();
	}

	@Override
	public final synchronized void skip(int volume) {
		// Same split as fill, but each span up to a due listener is skipped in the sub-streams
		// instead of mixed; volume acts as the sample count.
		while (true) {
			if (this.nextSampleEnd >= 0) {
				if (this.sampleOffset + volume < this.nextSampleEnd) {
					this.sampleOffset += volume;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.applyVolume(subEnd);
				volume -= subEnd;
				this.sampleOffset += subEnd;
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (volume == 0) {
					return;
				}
				continue;
			}

			this.applyVolume(volume);
			return;
		}

		this.applyVolume(volume);
	}

	void insertSampleAfter(HashNode queueStart, AbstractMixerListener sampleListener) {
		while (queueStart != this.sampleList.sentinel && ((AbstractMixerListener) queueStart).listenerIndex <= sampleListener.listenerIndex) {
			queueStart = queueStart.next;
		}

		NodeDeque.insertBefore(sampleListener, queueStart);
		this.nextSampleEnd = ((AbstractMixerListener) this.sampleList.sentinel.next).listenerIndex;
	}

	void insertSampleBefore(HashNode queueStart, AbstractMixerListener sampleListener) {
		while (queueStart != this.sampleList.sentinel && ((AbstractMixerListener) queueStart).listenerIndex <= sampleListener.listenerIndex) {
			queueStart = queueStart.next;
		}

		NodeDeque.insertBefore(sampleListener, queueStart);
		this.nextSampleEnd = ((AbstractMixerListener) this.sampleList.sentinel.next).listenerIndex;
	}

	void insertSampleSorted(HashNode queueStart, AbstractMixerListener sampleListener) {
		while (queueStart != this.sampleList.sentinel && ((AbstractMixerListener) queueStart).listenerIndex <= sampleListener.listenerIndex) {
			queueStart = queueStart.next;
		}

		NodeDeque.insertBefore(sampleListener, queueStart);
		this.nextSampleEnd = ((AbstractMixerListener) this.sampleList.sentinel.next).listenerIndex;
	}

	void mixInto(int[] target, int offset, int count) {
		PcmStream stmanager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (stmanager != null) {
			stmanager.update(target, offset, count);

			stmanager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	void advanceOffsets() {
		if (this.sampleOffset > 0) {
			AbstractMixerListener sampleListener = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();
			while (sampleListener != null) {

				sampleListener.listenerIndex -= this.sampleOffset;
				sampleListener = (AbstractMixerListener) this.sampleList.takeCurrentBackward();
			}

			this.nextSampleEnd -= this.sampleOffset;
			this.sampleOffset = 0;
		}

	}

	void refreshNextSample(AbstractMixerListener sampleListener) {
		sampleListener.unlinkNode();
		sampleListener.close();

		HashNode nxt = this.sampleList.sentinel.next;
		if (nxt == this.sampleList.sentinel) {
			this.nextSampleEnd = -1;
		} else {
			this.nextSampleEnd = ((AbstractMixerListener) nxt).listenerIndex;
		}
	}

	void reloadSampleEnd(AbstractMixerListener sampleListener) {
		sampleListener.unlinkNode();
		sampleListener.close();
		HashNode nxt = this.sampleList.sentinel.next;
		if (nxt == this.sampleList.sentinel) {
			this.nextSampleEnd = -1;
		} else {
			this.nextSampleEnd = ((AbstractMixerListener) nxt).listenerIndex;
		}

	}

	@Override
	protected PcmStream currentSubStream() {
		return (PcmStream) this.streamList.takeFirstAdvanceAlt2();
	}

	@Override
	protected PcmStream lastSubStream() {
		return (PcmStream) this.streamList.takeFirstAdvanceAlt2();
	}

	void advanceCursor() {
		if (this.sampleOffset > 0) {
			AbstractMixerListener sampleListener = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();
			while (sampleListener != null) {

				sampleListener.listenerIndex -= this.sampleOffset;
				sampleListener = (AbstractMixerListener) this.sampleList.takeCurrentBackward();
			}

			this.nextSampleEnd -= this.sampleOffset;
			this.sampleOffset = 0;
		}

	}

	@Override
	protected PcmStream nextSubStream() {
		return (PcmStream) this.streamList.takeCurrentBackward();
	}

	@Override
	protected PcmStream nextStream() {
		return (PcmStream) this.streamList.takeCurrentBackward();
	}

	@Override
	protected int sampleLength() {
		return 0;
	}

	@Override
	protected int pendingSamples() {
		return 0;
	}

	/**
	 * Same block-splitting loop as fill; render and write repeat it unchanged.
	 */
	@Override
	public final synchronized void mix(int[] samples, int start, int end) {
		while (true) {
			if (this.nextSampleEnd >= 0) {
				if (this.sampleOffset + end < this.nextSampleEnd) {
					this.sampleOffset += end;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.mixStreams(samples, start, subEnd);
				start += subEnd;
				end -= subEnd;
				this.sampleOffset += subEnd;
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (end == 0) {
					return;
				}
				continue;
			}

			this.mixStreams(samples, start, end);
			return;
		}

		this.mixStreams(samples, start, end);
	}

	@Override
	public final synchronized void render(int[] samples, int start, int end) {
		while (true) {
			if (this.nextSampleEnd >= 0) {
				if (this.sampleOffset + end < this.nextSampleEnd) {
					this.sampleOffset += end;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.mixStreams(samples, start, subEnd);
				start += subEnd;
				end -= subEnd;
				this.sampleOffset += subEnd;
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (end == 0) {
					return;
				}
				continue;
			}

			this.mixStreams(samples, start, end);
			return;
		}

		this.mixStreams(samples, start, end);
	}

	@Override
	public final synchronized void write(int[] samples, int start, int end) {
		while (true) {
			if (this.nextSampleEnd >= 0) {
				if (this.sampleOffset + end < this.nextSampleEnd) {
					this.sampleOffset += end;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.mixStreams(samples, start, subEnd);
				start += subEnd;
				end -= subEnd;
				this.sampleOffset += subEnd;
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (end == 0) {
					return;
				}
				continue;
			}

			this.mixStreams(samples, start, end);
			return;
		}

		this.mixStreams(samples, start, end);
	}

	// Keeps the sample list ordered by listenerIndex
	void linkSample(HashNode queueStart, AbstractMixerListener sampleListener) {
		// insertSample, insertSampleAfter, insertSampleBefore and insertSampleSorted share this
		// walk. It stops only at sampleList's sentinel, so queueStart must lie in that list.
		while (queueStart != this.sampleList.sentinel && ((AbstractMixerListener) queueStart).listenerIndex <= sampleListener.listenerIndex) {
			queueStart = queueStart.next;
		}

		NodeDeque.insertBefore(sampleListener, queueStart);
		this.nextSampleEnd = ((AbstractMixerListener) this.sampleList.sentinel.next).listenerIndex;
	}

	void mixSpan(int[] target, int offset, int count) {
		PcmStream stmanager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (stmanager != null) {
			stmanager.update(target, offset, count);

			stmanager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	void mixRange(int[] target, int offset, int count) {
		PcmStream stmanager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (stmanager != null) {
			stmanager.update(target, offset, count);

			stmanager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	void mixBuffer(int[] target, int offset, int count) {
		PcmStream manager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();

		while (manager != null) {
			manager.update(target, offset, count);

			manager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	/**
	 * Identical to skip.
	 */
	@Override
	public final synchronized void advance(int volume) {
		while (true) {
			if (this.nextSampleEnd >= 0) {
				if (this.sampleOffset + volume < this.nextSampleEnd) {
					this.sampleOffset += volume;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.applyVolume(subEnd);
				volume -= subEnd;
				this.sampleOffset += subEnd;
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (volume == 0) {
					return;
				}
				continue;
			}

			this.applyVolume(volume);
			return;
		}

		this.applyVolume(volume);
	}

	/**
	 * Identical to skip.
	 */
	@Override
	public final synchronized void discard(int volume) {
		while (true) {
			if (this.nextSampleEnd >= 0) {
				if (this.sampleOffset + volume < this.nextSampleEnd) {
					this.sampleOffset += volume;
					break;
				}

				int subEnd = this.nextSampleEnd - this.sampleOffset;
				this.applyVolume(subEnd);
				volume -= subEnd;
				this.sampleOffset += subEnd;
				this.advanceOffsets();

				AbstractMixerListener firstSample = (AbstractMixerListener) this.sampleList.takeFirstAdvanceAlt2();

				synchronized (firstSample) {
					int sampleEnd = firstSample.writeTo(this);
					if (sampleEnd < 0) {
						firstSample.listenerIndex = 0;
						this.finishSample(firstSample);
					} else {
						firstSample.listenerIndex = sampleEnd;
						this.linkSample(firstSample.next, firstSample);
					}
				}

				if (volume == 0) {
					return;
				}
				continue;
			}

			this.applyVolume(volume);
			return;
		}

		this.applyVolume(volume);
	}

	/**
	 * Same as applyVolume.
	 */
	void applyBalance(int balance) {
		PcmStream manager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (manager != null) {

			manager.skip(balance);
			manager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	void applyPan(int pan) {
		PcmStream manager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (manager != null) {
			manager.skip(pan);

			manager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	@Override
	protected PcmStream peekSubStream() {
		return (PcmStream) this.streamList.takeFirstAdvanceAlt2();
	}

	void applyFade(int fade) {
		PcmStream manager = (PcmStream) this.streamList.takeFirstAdvanceAlt2();
		while (manager != null) {
			manager.skip(fade);

			manager = (PcmStream) this.streamList.takeCurrentBackward();
		}

	}

	@Override
	public void addSubStream(RSPcmStream stream) {
		// Bridges the RSPcmStream interface. The argument must be a PcmStream, or the cast throws
		// ClassCastException.
		enqueueStream((PcmStream) stream);
	}
}
