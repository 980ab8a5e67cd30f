package unnamed;

import java.util.HashMap;

/**
 * Loads the samples that music patches play: synthesized sound effects from the sound-effect
 * archive, and Vorbis samples from the sample archive. Each is loaded once; sound effects are
 * resampled to the output rate through the shared resampler.
 */
public class ExecutorHolder {

	/** Converts 22050 Hz samples to the player's rate; set when the sound system starts. */
	static AudioResampler resampler;

	/** The minimap's hint arrow pointer, loaded with the other sprites (Skeleton). */
	static Sprite sprite;

	/** Decodes animation frames off the game thread; made on the first use (SpriteUtil). */
	static java.util.concurrent.ExecutorService executor;

	Archive soundEffects;
	Archive samples;
	/**
	 * This class never removes entries, so each id is loaded, and each sound effect resampled, at
	 * most once per holder.
	 */
	HashMap rawSounds = new HashMap();
	HashMap vorbisSamples = new HashMap();

	ExecutorHolder(Archive soundEffects, Archive samples) {
		this.soundEffects = soundEffects;
		this.samples = samples;
	}

	/**
	 * The sound effect id rendered to samples, or null while its file is not yet loaded.
	 */
	RawSound loadSync(int id, short guard) {
		Integer key = Integer.valueOf(id);
		RawSound sound = (RawSound) this.rawSounds.get(key);
		if (sound != null) {
			return sound;
		}
		SoundEffect effect = SoundEffect.loadFromArchive(this.soundEffects, id, 0);
		// Nothing is cached for a missing file, so a later call asks the archive again.
		if (effect == null) {
			return null;
		}
		sound = effect.toAudio();
		// Without a resampler the sound is cached at its own rate. A resampler set later does not
		// touch sounds already cached.
		if (resampler != null) {
			sound = sound.readFrom(resampler);
		}
		this.rawSounds.put(key, sound);
		return sound;
	}

	/**
	 * A reference to the Vorbis sample id, decoded when first played; detached while its file is
	 * not yet loaded, so the caller asks again.
	 */
	LockedRef loadAsync(int id, int guard) {
		Integer key = Integer.valueOf(id);
		VorbisSample sample = (VorbisSample) this.vorbisSamples.get(key);
		if (sample == null) {
			sample = VorbisSample.loadSample(this.samples, id, 0);
			if (sample == null) {
				// Nothing is cached here, so the next call tries to load the sample again.
				return new LockedRef();
			}
			this.vorbisSamples.put(key, sample);
		}
		// Each call gives a new reference to the one cached sample.
		return new LockedRef(sample);
	}

	/**
	 * Decodes a client script. The file ends with a 2-byte length L of the switch tables; the L
	 * bytes before it hold a table count (1 byte), then for each table an entry count (2 bytes)
	 * and that many (4-byte key, 4-byte jump offset) pairs, stored in the table as an ObjectNode
	 * of the Integer offset under the key. The 12 bytes before the tables are the instruction
	 * count (4), the local int count (2), the local string count (2), the int argument count (2)
	 * and the string argument count (2). The file starts with the script's name (a lone 0 for
	 * none), then each instruction: a 2-byte opcode and its operand: a string for opcode 3, four
	 * bytes for the other opcodes below 100 except 21, 38 and 39, one byte for the rest. The
	 * guard is not read.
	 */
	static ClientScript decodeScript(byte[] data, byte guard) {
		ClientScript script = new ClientScript();
		Buffer buffer = new Buffer(data);
		buffer.offset = (data.length - 2) * 646629181;
		int switchLength = buffer.readUnsignedShort(0);
		// For a 100-byte file with L = 20, the length sits at bytes 98 to 99 and the tables at 78
		// to 97. The header is at 66 to 77, and the instructions end before byte 66.
		int headerStart = data.length - 2 - switchLength - 12;
		buffer.offset = headerStart * 646629181;
		int instructionCount = buffer.readInt(0);
		script.localIntCount = buffer.readUnsignedShort(0);
		script.localStringCount = buffer.readUnsignedShort(0) * -280373447;
		script.intArgCount = buffer.readUnsignedShort(0) * 410222365;
		script.stringArgCountRaw = buffer.readUnsignedShort(0);
		// The table count follows the header directly, so it is the first of the L bytes.
		int tableCount = buffer.readUnsignedByte(0);
		if (tableCount > 0) {
			script.switchTables = script.createSwitchTables(tableCount);
			for (int table = 0; table < tableCount; ++table) {
				int entries = buffer.readUnsignedShort(0);
				// Buckets are highestOneBit doubled: 5 entries give 8, and 8 give 16. An empty
				// table gets 1.
				NodeHashTable switchTable = new NodeHashTable(entries > 0 ? Integer.highestOneBit(entries) * 2 : 1);
				script.switchTables[table] = switchTable;
				while (entries-- > 0) {
					int key = buffer.readInt(0);
					int jump = buffer.readInt(0);
					switchTable.put(new ObjectNode(Integer.valueOf(jump)), (long) key);
				}
			}
		}

		buffer.offset = 0;
		script.name = buffer.readNullableString(0);
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringArgs = new String[instructionCount];
		// The loop stops at the header, not at instructionCount; the count only sizes the arrays.
		for (int index = 0; buffer.pos() < headerStart; ++index) {
			int opcode = buffer.readUnsignedShort(0);
			if (opcode == 3) {
				script.stringArgs[index] = buffer.readString((byte) 0);
			} else if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
				script.intOperands[index] = buffer.readInt(0);
			} else {
				// One-byte operands are used for 21, 38, 39 and every opcode from 100 up.
				script.intOperands[index] = buffer.readUnsignedByte(0);
			}
			script.instructions[index] = opcode;
		}
		return script;
	}
}
