package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PriorityQueue;

import net.runelite.rs.api.RSMidiPcmStream;

/**
 * The MIDI stream: plays one MusicTrack (a standard MIDI file) through the instrument patches of
 * the patch archive, as one PcmStream of the mixer. Its sequencer turns the track's events into
 * voices (MusicPatch2), one SampleBuffer each, and mixes them at the stream's volume. MidiManager
 * keeps a few of these streams (its sourceList) and hands one to each song it plays.
 */
public class ScheduledTask extends PcmStream implements RSMidiPcmStream {

	/**
	 * The 16 MIDI channels. Every per-channel array is this long.
	 */
	static final int CHANNELS = 16;
	/** Voice updates (release steps) happen every this many milliseconds. */
	static final int STEP_MILLIS = 10;
	/** A released voice fades out over this many steps. */
	static final int RELEASE_STEPS = 10;

	/** How many songs have been given this stream; read * -662818405, written * -114897773. */
	int requestCount;
	/** Jobs waiting for a loader thread; QueueDrainTask takes them off. */
	PriorityQueue queue = new PriorityQueue();
	/** Per channel: bit value 4 makes MusicPatchPcmStream restart voices every trackPeriods step. */
	int[] trackFlags = new int[CHANNELS];
	int[] trackPeriods = new int[CHANNELS];
	/** Per channel: nonzero makes a restarted voice fade in again through updateVoice. */
	int[] trackLoop = new int[CHANNELS];

	/** Loaded instrument patches by id: the program, plus 128 on the percussion channel. */
	HashMap patches = new HashMap();
	/**
	 * Counts from 0, so 9 is the channel MIDI calls 10.
	 */
	int percussionChannel = 9;
	/** Stream volume, 0 to 256. */
	int volume = 256;

	MusicTrack track;
	boolean looping;
	boolean playing;

	MusicTrack parsedTrack;
	int[] eventTicks;
	int[] eventMessages;
	int division;

	int eventIndex;
	int currentTick;
	int tempo;
	long tickRemainder;
	int samplesToNextEvent;

	int[] programs = new int[CHANNELS];
	int[] channelVolumes = new int[CHANNELS];
	int[] expressions = new int[CHANNELS];
	int[] channelPans = new int[CHANNELS];
	int[] pitchBends = new int[CHANNELS];
	boolean[] sustains = new boolean[CHANNELS];

	ArrayList voices = new ArrayList();

	public ScheduledTask() {
		this.resetChannels();
	}

	/**
	 * Sets the MIDI channel (counting from 0) whose programs are percussion patches, and the
	 * starting volume.
	 */
	void initialize(int percussionChannel, int volume, int guard) {
		this.percussionChannel = percussionChannel;
		this.volume = volume;
		this.resetChannels();
	}

	void resetChannels() {
		for (int channel = 0; channel < CHANNELS; ++channel) {
			this.programs[channel] = 0;
			// Defaults: volume 100, expression 127, pan 64 at the centre, bend 0 at the centre.
			this.channelVolumes[channel] = 100;
			this.expressions[channel] = 127;
			this.channelPans[channel] = 64;
			this.pitchBends[channel] = 0;
			this.sustains[channel] = false;
			this.trackFlags[channel] = 0;
			this.trackPeriods[channel] = 0;
			this.trackLoop[channel] = 0;
		}
	}

	/**
	 * Whether a track is playing on this stream.
	 */
	boolean isReady(byte guard) {
		return this.track != null && this.playing;
	}

	boolean checkAccess(byte guard) {
		return this.isReady(guard);
	}

	/**
	 * The stream volume; 0 for a stream playing silently, which AddRequestTask may take over.
	 */
	int getStatus(int guard) {
		return this.volume;
	}

	synchronized void setVolume(int volume, byte guard) {
		this.volume = volume;
		// Voices take the new volume at once, not only from their next note.
		this.updateAllVoices(-1);
	}

	void applyLevel(int volume, byte guard) {
		this.setVolume(volume, guard);
	}

	void setMode(int volume, byte guard) {
		this.setVolume(volume, guard);
	}

	/**
	 * Ends the track and silences every voice at once.
	 */
	synchronized void stop(byte guard) {
		this.track = null;
		this.playing = false;
		this.voices.clear();
	}

	/**
	 * Returns the channels to their defaults and drops the loaded patches.
	 */
	synchronized void reset(byte guard) {
		this.resetChannels();
		this.patches.clear();
	}

	/**
	 * Loads the patches that the track's notes use, and their samples through loader. True once
	 * all are loaded; patches that the archive does not hold are left out and stay silent.
	 */
	synchronized boolean loadMusicTrack(MusicTrack track, Archive patchArchive, ExecutorHolder loader) {
		this.parse(track);
		HashMap notes = new HashMap();
		int[] programs = new int[CHANNELS];

		for (int i = 0; i < this.eventMessages.length; ++i) {
			int message = this.eventMessages[i];
			int command = message & 0xf0;
			int channel = message & 0xf;
			if (command == 0xc0) {
				// Follows program changes in event order, so each note is matched to the patch
				// playing it.
				programs[channel] = message >> 8 & 0x7f;
			} else if (command == 0x90 && (message >> 16 & 0x7f) > 0) {
				Integer id = this.patchId(programs[channel], channel);
				BitSet set = (BitSet) notes.get(id);
				if (set == null) {
					set = new BitSet(128);
					notes.put(id, set);
				}
				set.set(message >> 8 & 0x7f);
			}
		}

		boolean loaded = true;
		Iterator iterator = notes.keySet().iterator();

		while (iterator.hasNext()) {
			Integer id = (Integer) iterator.next();
			MusicPatch patch = (MusicPatch) this.patches.get(id);
			if (patch == null) {
				byte[] data = patchArchive.getGroupData(id, 0);
				if (data == null) {
					// A patch the loaded index does not list will never come, so it does not hold
					// up loading. Before the index loads, it might, so it does.
					if (!patchArchive.indexLoaded || patchArchive.hasGroup(id) || patchArchive.hasFileSlot(0, id)) {
						loaded = false;
					}
					continue;
				}
				patch = new MusicPatch(data);
				this.patches.put(id, patch);
			}

			// False while samples are still loading, so callers repeat the call until it returns
			// true.
			if (!patch.loadPatches(loader, (BitSet) notes.get(id), (byte) 0)) {
				loaded = false;
			}
		}

		return loaded;
	}

	Integer patchId(int program, int channel) {
		// Percussion patches follow the 128 melodic ones, e.g. program 0 on channel 9 gives 128.
		return Integer.valueOf(channel == this.percussionChannel ? program + 128 : program);
	}

	/**
	 * Starts the track from its beginning; with looping set it restarts at its end.
	 */
	synchronized void setMusicTrack(MusicTrack track, boolean looping) {
		this.parse(track);
		this.track = track;
		this.looping = looping;
		this.voices.clear();
		this.eventIndex = 0;
		this.currentTick = 0;
		// 500000 microseconds per beat, the MIDI default of 120 beats a minute.
		this.tempo = 500000;
		this.tickRemainder = 0L;
		this.samplesToNextEvent = 0;
		this.playing = true;
	}

	static int readVarInt(byte[] data, int[] position) {
		int value = 0;
		int b;
		do {
			// The sign of the signed byte is its continuation bit, e.g. 0x81 0x00 gives 128.
			b = data[position[0]++];
			value = value << 7 | b & 0x7f;
		} while (b < 0);
		return value;
	}

	static int readInt(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; ++i) {
			// Big-endian, as MIDI files are.
			value = value << 8 | data[offset + i] & 255;
		}
		return value;
	}

	/**
	 * Reads the track's events in time order: channel messages as status | data1 << 8 | data2 <<
	 * 16, tempo changes as 0xff | microseconds per beat << 8, and one 0xfe at the end of the
	 * longest track.
	 */
	void parse(MusicTrack track) {
		// The parse is kept per track object, so loading and then playing one track parses it
		// once.
		if (track == this.parsedTrack) {
			return;
		}

		byte[] data = track.midiData;
		// Bytes 4 to 7 give the header chunk's length, and chunk headers take 8 bytes each.
		int trackCount = readInt(data, 10, 2);
		this.division = readInt(data, 12, 2);
		// A division with the high bit set is SMPTE timing, which is not handled. It and 0 fall
		// back to 480 ticks a beat.
		if (this.division <= 0 || this.division >= 0x8000) {
			this.division = 480;
		}

		final ArrayList ticks = new ArrayList();
		ArrayList messages = new ArrayList();
		int offset = 8 + readInt(data, 4, 4);
		int endTick = 0;

		// Stops when a track chunk's header would run past the data.
		for (int t = 0; t < trackCount && offset + 8 <= data.length; ++t) {
			int length = readInt(data, offset + 4, 4);
			int[] position = {offset + 8};
			// Clamped, so a chunk claiming more bytes than remain ends at the data's end.
			int end = Math.min(offset + 8 + length, data.length);
			offset += 8 + length;
			int tick = 0;
			int status = 0;

			while (position[0] < end) {
				tick += readVarInt(data, position);
				int b = data[position[0]] & 255;
				// Running status: a data byte reuses the last channel status. System statuses
				// (0xf0 and up) are not remembered.
				if (b >= 0x80) {
					++position[0];
					if (b < 0xf0) {
						status = b;
					}
				} else {
					b = status;
				}

				if (b == 0xff) {
					int type = data[position[0]++] & 255;
					int size = readVarInt(data, position);
					// Set tempo: 3 bytes of microseconds per beat. Other meta events are skipped
					// by their length.
					if (type == 0x51 && size == 3) {
						ticks.add(Integer.valueOf(tick));
						messages.add(Integer.valueOf(0xff | readInt(data, position[0], 3) << 8));
					}
					position[0] += size;
					// End of track ends this chunk even if bytes remain.
					if (type == 0x2f) {
						break;
					}
				} else if (b == 0xf0 || b == 0xf7) {
					// Sysex data is skipped by its length.
					position[0] += readVarInt(data, position);
				} else {
					int command = b & 0xf0;
					int data1 = data[position[0]++] & 0x7f;
					int data2 = 0;
					// Program change and channel pressure carry one data byte, the others two.
					if (command != 0xc0 && command != 0xd0) {
						data2 = data[position[0]++] & 0x7f;
					}
					ticks.add(Integer.valueOf(tick));
					messages.add(Integer.valueOf(b | data1 << 8 | data2 << 16));
				}
			}

			if (tick > endTick) {
				endTick = tick;
			}
		}

		// The end marker sits at the longest track's last tick, so a loop lasts the whole song,
		// trailing silence included.
		ticks.add(Integer.valueOf(endTick));
		messages.add(Integer.valueOf(0xfe));
		Integer[] order = new Integer[ticks.size()];
		for (int i = 0; i < order.length; ++i) {
			order[i] = Integer.valueOf(i);
		}
		// A stable sort: events of one tick keep their track order.
		Arrays.sort(order, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Integer) ticks.get((Integer) a)).compareTo((Integer) ticks.get((Integer) b));
			}
		});

		this.eventTicks = new int[order.length];
		this.eventMessages = new int[order.length];
		for (int i = 0; i < order.length; ++i) {
			this.eventTicks[i] = (Integer) ticks.get(order[i]);
			this.eventMessages[i] = (Integer) messages.get(order[i]);
		}
		this.parsedTrack = track;
	}

	static int outputRate() {
		int rate = PcmPlayer.sampleRate * 125222871;
		return rate > 0 ? rate : 22050;
	}

	int ticksToSamples(int ticks) {
		// samples = ticks * tempo * rate / (1000000 * division), in long since the product
		// overflows int, e.g. 480 ticks at 500000, 22050 Hz, division 480 gives 11025. The
		// remainder carries over so rounding does not drift.
		this.tickRemainder += (long) ticks * this.tempo * outputRate();
		long perSample = 1000000L * this.division;
		int samples = (int) (this.tickRemainder / perSample);
		this.tickRemainder %= perSample;
		return samples;
	}

	/**
	 * Runs every event that is due, then works out the samples until the next one; at the end the
	 * track restarts or stops.
	 */
	void dispatchEvents() {
		while (this.playing && this.samplesToNextEvent <= 0) {
			// Runs every event up to and including the current tick.
			while (this.eventIndex < this.eventTicks.length && this.eventTicks[this.eventIndex] <= this.currentTick) {
				this.dispatch(this.eventMessages[this.eventIndex++]);
			}

			if (this.eventIndex >= this.eventTicks.length) {
				// A track whose events all fall on tick 0 would loop with no time passing, so it
				// stops instead.
				if (!this.looping || this.eventTicks[this.eventTicks.length - 1] == 0) {
					this.playing = false;
					this.releaseAll(-1);
					return;
				}
				// Voices still sounding carry on across the restart.
				this.eventIndex = 0;
				this.currentTick = 0;
			}

			int next = this.eventTicks[this.eventIndex];
			this.samplesToNextEvent = this.ticksToSamples(next - this.currentTick);
			this.currentTick = next;
		}
	}

	void dispatch(int message) {
		// The end marker does nothing itself. It only fixes the track's length.
		if (message == 0xfe) {
			return;
		}
		if ((message & 255) == 0xff) {
			// Unsigned shift: tempo is the 24-bit value, never negative.
			this.tempo = message >>> 8;
			return;
		}

		int command = message & 0xf0;
		int channel = message & 0xf;
		int data1 = message >> 8 & 0x7f;
		int data2 = message >> 16 & 0x7f;
		if (command == 0x90 && data2 > 0) {
			this.noteOn(channel, data1, data2);
		} else if (command == 0x80 || command == 0x90) {
			this.noteOff(channel, data1);
		} else if (command == 0xb0) {
			this.controlChange(channel, data1, data2);
		} else if (command == 0xc0) {
			this.programs[channel] = data1;
		} else if (command == 0xe0) {
			// The 14-bit wheel value is centred, 0 to 16383 giving -8192 to 8191.
			this.pitchBends[channel] = (data2 << 7 | data1) - 8192;
			this.updateAllVoices(channel);
		}
	}

	void controlChange(int channel, int controller, int value) {
		if (controller == 7) {
			this.channelVolumes[channel] = value;
		} else if (controller == 10) {
			this.channelPans[channel] = value;
		} else if (controller == 11) {
			this.expressions[channel] = value;
		} else if (controller == 64) {
			// The pedal is down from 64 up. Releasing it frees the notes it held.
			this.sustains[channel] = value >= 64;
			if (!this.sustains[channel]) {
				for (int i = 0; i < this.voices.size(); ++i) {
					MusicPatch2 voice = (MusicPatch2) this.voices.get(i);
					// flags 1 marks a voice whose note ended while the pedal was down.
					if (voice.trackId * 872007641 == channel && voice.flags == 1) {
						voice.flags = 0;
						this.release(voice);
					}
				}
			}
		} else if (controller == 120) {
			// 120 cuts voices at once, 121 resets the controllers, 123 releases the notes with
			// their fade.
			this.stopChannel(channel);
		} else if (controller == 121) {
			this.channelVolumes[channel] = 100;
			this.expressions[channel] = 127;
			this.pitchBends[channel] = 0;
			this.sustains[channel] = false;
		} else if (controller == 123) {
			this.releaseAll(channel);
		}
		this.updateAllVoices(channel);
	}

	void noteOn(int channel, int note, int velocity) {
		// A repeated note releases the voice it already has first.
		this.noteOff(channel, note);
		MusicPatch patch = (MusicPatch) this.patches.get(this.patchId(this.programs[channel], channel));
		if (patch == null || patch.patches[note] == null) {
			return;
		}
		RawSound sound = patch.patches[note].acquire();
		// No voice is made when the sample gives no buffer.
		SampleBuffer stream = SampleBuffer.createBuffer(sound, 0, 0, 8192);
		if (stream == null) {
			return;
		}

		MusicPatch2 voice = new MusicPatch2();
		// trackId holds the channel and startTick the note, each with its field's factor.
		voice.trackId = channel * 35145833;
		voice.startTick = note * 308909207;
		voice.sampleData = patch;
		voice.instrument = sound;
		voice.velocity = velocity;
		// The low 15 bits are the pitch. The sign bit asks for the sample to loop.
		voice.pitch = patch.keys[note] & 0x7fff;
		voice.state = 0;
		voice.flags = 0;
		voice.volume = 256;
		// Stored multiplied, as MusicPatchPcmStream reads them: samples until the voice's next
		// step, the release position (-1 while the note is held) and the restart phase.
		voice.remainingSamples = stepSamples() * 1065163745;
		voice.releaseOffset = -1 * -93235537;
		voice.phase = 0;
		voice.stream = stream;
		this.updateVoice(voice, patch.keys[note] < 0, 0);
		this.voices.add(voice);
	}

	/**
	 * Releases the channel's voices of the note; while the sustain pedal is down they are only
	 * marked, and released when it comes up.
	 */
	void noteOff(int channel, int note) {
		for (int i = 0; i < this.voices.size(); ++i) {
			MusicPatch2 voice = (MusicPatch2) this.voices.get(i);
			// Only held voices (state 0) are released, never one twice.
			if (voice.trackId * 872007641 == channel && voice.startTick * 525544231 == note && voice.state == 0) {
				if (this.sustains[channel]) {
					voice.flags = 1;
				} else {
					this.release(voice);
				}
			}
		}
	}

	/** Releases the voices of one channel, or of all for -1. */
	void releaseAll(int channel) {
		for (int i = 0; i < this.voices.size(); ++i) {
			MusicPatch2 voice = (MusicPatch2) this.voices.get(i);
			if (channel < 0 || voice.trackId * 872007641 == channel) {
				this.release(voice);
			}
		}
	}

	void release(MusicPatch2 voice) {
		voice.state = 1;
		// Moves the release position from -1, the held value, to 0.
		voice.releaseOffset = 0;
	}

	static int stepSamples() {
		int samples = outputRate() * STEP_MILLIS / 1000;
		// At least 1, so the mixing loop always moves forward.
		return samples > 0 ? samples : 1;
	}

	void stopChannel(int channel) {
		// Walks backwards, so removals do not skip the next voice.
		for (int i = this.voices.size() - 1; i >= 0; --i) {
			if (((MusicPatch2) this.voices.get(i)).trackId * 872007641 == channel) {
				this.voices.remove(i);
			}
		}
	}

	/** Brings the voices of one channel, or of all for -1, up to date with the controllers. */
	void updateAllVoices(int channel) {
		for (int i = 0; i < this.voices.size(); ++i) {
			MusicPatch2 voice = (MusicPatch2) this.voices.get(i);
			if (channel < 0 || voice.trackId * 872007641 == channel) {
				this.updateVoice(voice, false, 0);
			}
		}
	}

	/**
	 * Sets the voice's stream to the volume, pan and rate that its note, its channel and this
	 * stream give. With loop set the sample repeats its loop for as long as the voice lasts.
	 */
	void updateVoice(MusicPatch2 voice, boolean loop, int guard) {
		SampleBuffer stream = voice.stream;
		if (stream == null) {
			return;
		}
		int channel = voice.trackId * 872007641;
		int note = voice.startTick * 525544231;
		MusicPatch patch = voice.sampleData;

		// Velocity, channel volume and expression over 127, patch volume over 128, e.g. all at 127
		// and 128 gives 1.0, and at volume 256 a stream volume of 256.
		double gain = voice.velocity / 127.0D * this.channelVolumes[channel] / 127.0D * this.expressions[channel] / 127.0D * (patch.volumes[note] & 255) / 128.0D;
		stream.volume = (int) (gain * this.volume * voice.volume / 256.0D);
		stream.fadeRemaining = 0;

		int pan = this.channelPans[channel] + (patch.pans[note] & 255) - 64;
		// Clamped to 0..127, then scaled to 0..16384, e.g. 64 gives 8256.
		pan = pan < 0 ? 0 : pan > 127 ? 127 : pan;
		stream.pan = pan * 16384 / 127;

		// The key gives the note's pitch in 1/256 semitones, with note 60 (0x3c00) at the
		// sample's own speed; the bend wheel spans two semitones either way.
		int pitch = voice.pitch - 0x3c00 + this.pitchBends[channel] * 512 / 8192;
		// 3072 is 12 semitones of 256 steps, one octave, e.g. key 0x4800 doubles the rate. Bend
		// 8191 adds 511, about two semitones. A step of 256 is the sample's own speed.
		double ratio = Math.pow(2.0D, pitch / 3072.0D) * voice.instrument.sampleRate / outputRate();
		stream.step = (int) (ratio * 256.0D);
		if (loop) {
			stream.setLoopCount(-1);
		}
	}

	/**
	 * True for a voice with nothing more to play, which is dropped.
	 */
	boolean shouldSkip(MusicPatch2 voice, int guard) {
		if (voice.stream == null || voice.stream.ended) {
			this.voices.remove(voice);
			return true;
		}
		return false;
	}

	/**
	 * The voice's step: called when its samples until the next step have been played. A released
	 * voice gets quieter, and ends when silent. True once the voice has ended, so that mixing it
	 * stops.
	 */
	boolean advanceTrack(MusicPatch2 voice, int[] samples, int offset, int length, short guard) {
		voice.remainingSamples = stepSamples() * 1065163745;
		if (voice.state == 1) {
			// 25 per step: 256 falls to 6 after ten steps, and the voice ends on the eleventh.
			voice.volume -= 256 / RELEASE_STEPS;
			if (voice.volume <= 0) {
				this.voices.remove(voice);
				voice.clearReferences(0);
				return true;
			}
			this.updateVoice(voice, false, 0);
		}
		if (voice.stream == null || voice.stream.ended) {
			this.voices.remove(voice);
			return true;
		}
		return false;
	}

	/**
	 * Mixes (or with a null buffer skips) length samples of every voice, stepping each voice as
	 * its step comes due.
	 */
	void mixVoices(int[] buffer, int offset, int length) {
		// Iterates over a copy, since shouldSkip and advanceTrack remove voices from the list.
		Object[] playing = this.voices.toArray();

		for (int i = 0; i < playing.length; ++i) {
			MusicPatch2 voice = (MusicPatch2) playing[i];
			if (this.shouldSkip(voice, 0)) {
				continue;
			}
			int at = offset;
			int remaining = length;

			while (true) {
				int left = voice.remainingSamples * -1895012319;
				int count = remaining < left ? remaining : left;
				if (buffer != null) {
					voice.stream.fill(buffer, at, count);
				} else {
					voice.stream.skip(count);
				}
				voice.remainingSamples -= count * 1065163745;
				at += count;
				remaining -= count;
				// Stops when the chunk is done and no step is due. A step falling on the chunk's
				// last sample is still run.
				if (remaining <= 0 && voice.remainingSamples * -1895012319 > 0) {
					break;
				}
				if (this.advanceTrack(voice, buffer, at, remaining, (short) 0) || remaining <= 0) {
					break;
				}
			}
		}
	}

	/**
	 * Plays the sequencer and its voices for length samples, into buffer or, when it is null,
	 * without output.
	 */
	synchronized void play(int[] buffer, int offset, int length) {
		while (length > 0) {
			if (this.playing) {
				this.dispatchEvents();
			}
			int count = length;
			// Cuts the chunk at the next event, so events land on their own sample.
			if (this.playing && this.samplesToNextEvent < count) {
				count = this.samplesToNextEvent;
			}
			this.mixVoices(buffer, offset, count);
			offset += count;
			length -= count;
			if (this.playing) {
				this.samplesToNextEvent -= count;
			}
		}
	}

	@Override
	protected void fill(int[] buffer, int offset, int length) {
		this.play(buffer, offset, length);
	}

	@Override
	protected void mix(int[] buffer, int offset, int length) {
		this.play(buffer, offset, length);
	}

	@Override
	protected void render(int[] buffer, int offset, int length) {
		this.play(buffer, offset, length);
	}

	@Override
	protected void write(int[] buffer, int offset, int length) {
		this.play(buffer, offset, length);
	}

	@Override
	protected void skip(int length) {
		// A null buffer moves the song and its voices forward without output.
		this.play(null, 0, length);
	}

	@Override
	protected void advance(int length) {
		this.play(null, 0, length);
	}

	@Override
	protected void discard(int length) {
		this.play(null, 0, length);
	}

	/** The voices are mixed inside this stream, so it shows the mixer no substreams. */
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
