package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The settings of one clan: its name, general settings, members (names, ranks, join days, flags and
 * extra info bits), the banned list and keyed settings values. A full block is read by the Buffer
 * constructor; the settings components of a ComponentSet then apply their updates through the
 * setters below, one version at a time (ComponentSet checks stamp and version, then steps version).
 * The scripts read it through OutgoingPacket.current.
 *
 * The class also holds the world list comparator and a character helper of the name comparison.
 *
 * Stored multiplied: stamp (read * 3256517989990406667L), version (* 1193316427), index, the member
 * count (* 573236545), kind, the banned count (* 646577823), scale, the owner's member index
 * (* -626375487) and tick, the member next in line (* 50961917).
 */
public class CharNormalizer
{
	long stamp;
	int version;
	// The clan name.
	String id;
	// The general settings: an on/off setting and four rank settings.
	boolean active;
	byte speed;
	byte mode;
	byte flags;
	byte level;

	int index;
	long[] hashes;
	// Member names, ranks, join days and flags, indexed like hashes.
	String[] strings;
	int[] ints;
	int[] keys;
	boolean[] muted;
	int[] extraInfo;
	int scale = 1600107711;
	int tick = 2017384619;
	// Member indexes sorted by name; built on first use after a change.
	int[] sortedMembers;

	int kind;
	long[] bannedHashes;
	String[] labels;

	// Keyed settings values: Integer, Long or String.
	final HashMap values = new HashMap();

	/**
	 * Layout: stamp (long), version (unsigned short), name (string), the on/off setting (byte, 1
	 * is on), the four rank settings (bytes), the member count (unsigned short) and each member as
	 * hash (long, -1 without one), name (string), rank (byte), join day (unsigned short), flag
	 * (byte, 1 is set) and extra info (int), then the banned count (unsigned short) and each banned
	 * entry as hash (long) and name (string). The owner and the member next in line follow from
	 * the ranks.
	 */
	CharNormalizer(Buffer buffer)
	{
		// Fields must be read in the layout's order, since one mismatch shifts every later field.
		// The stamp and version are kept in stored form.
		this.stamp = buffer.readLong(0) * 5275928421012087203L;
		this.version = buffer.readUnsignedShort(0) * -1054426781;
		this.id = buffer.readString(0);
		this.active = buffer.readUnsignedByte(0) == 1;
		this.speed = buffer.readByte(0);
		this.mode = buffer.readByte(0);
		this.flags = buffer.readByte(0);
		this.level = buffer.readByte(0);
		int count = buffer.readUnsignedShort(0);
		this.hashes = new long[count];
		this.strings = new String[count];
		this.ints = new int[count];
		this.keys = new int[count];
		this.muted = new boolean[count];
		this.extraInfo = new int[count];
		// The member count is kept in stored form in index. The arrays are exactly count long here
		// and gain spare room only when they grow.
		this.index = count * -1972589887;
		for (int member = 0; member < count; ++member)
		{
			this.hashes[member] = buffer.readLong(0);
			this.strings[member] = buffer.readString(0);
			// The rank is a signed byte, so a rank can be below 0, and it then orders below 0 in
			// nextInLine.
			this.ints[member] = buffer.readByte(0);
			this.keys[member] = buffer.readUnsignedShort(0);
			this.muted[member] = buffer.readUnsignedByte(0) == 1;
			this.extraInfo[member] = buffer.readInt(0);
		}

		count = buffer.readUnsignedShort(0);
		this.bannedHashes = new long[count];
		this.labels = new String[count];
		this.kind = count * -2105696929;
		for (int banned = 0; banned < count; ++banned)
		{
			this.bannedHashes[banned] = buffer.readLong(0);
			this.labels[banned] = buffer.readString(0);
		}

		// The owner is set before the next in line because updateNextInLine skips the owner.
		this.scale = this.nextInLine(-1) * -1600107711;
		this.updateNextInLine();
	}

	/**
	 * Adds a member with rank 0. A hash of -1 means the member has none.
	 */
	void setEntry(long hash, String name, int joinDay, int guard)
	{
		// The arrays may be longer than the count, so the count, not the array length, marks the
		// end of the members.
		int count = this.index * 573236545;
		this.growMembers(count + 1);
		this.hashes[count] = hash;
		this.strings[count] = name;
		this.ints[count] = 0;
		this.keys[count] = joinDay;
		this.muted[count] = false;
		this.extraInfo[count] = 0;
		this.index = (count + 1) * -1972589887;
		// Dropped so that fetchValues sorts again with the new name.
		this.sortedMembers = null;
		this.updateNextInLine();
	}

	/**
	 * Adds an entry to the banned list. A hash of -1 means the entry has none.
	 */
	void addEntry(long hash, String name, byte guard)
	{
		int count = this.kind * 646577823;
		// Grows with five spare slots, so a run of additions copies the arrays only on every fifth
		// one.
		if (this.labels == null || this.labels.length <= count)
		{
			int size = count + 5;
			this.bannedHashes = this.bannedHashes == null ? new long[size] : Arrays.copyOf(this.bannedHashes, size);
			this.labels = this.labels == null ? new String[size] : Arrays.copyOf(this.labels, size);
		}

		this.bannedHashes[count] = hash;
		this.labels[count] = name;
		this.kind = (count + 1) * -2105696929;
	}

	/**
	 * Removes the member at the index; the later members move down one place. When the owner
	 * leaves, the member of the highest rank becomes the owner.
	 */
	void writeValueAlt(int member, int guard)
	{
		int count = this.index * 573236545;
		if (member < 0 || member >= count)
		{
			throw new RuntimeException("");
		}

		// moved is 0 for the last member, and arraycopy then copies nothing.
		int moved = count - member - 1;
		System.arraycopy(this.hashes, member + 1, this.hashes, member, moved);
		System.arraycopy(this.strings, member + 1, this.strings, member, moved);
		System.arraycopy(this.ints, member + 1, this.ints, member, moved);
		System.arraycopy(this.keys, member + 1, this.keys, member, moved);
		System.arraycopy(this.muted, member + 1, this.muted, member, moved);
		System.arraycopy(this.extraInfo, member + 1, this.extraInfo, member, moved);
		// Clears the freed name slot so that it holds no stale reference.
		this.strings[count - 1] = null;
		this.index = (count - 1) * -1972589887;
		this.sortedMembers = null;
		// Indexes above the removed member shift down one, and the owner's index follows them.
		// Removing the owner promotes the highest rank left.
		int owner = this.scale * -626375487;
		if (owner == member)
		{
			owner = this.nextInLine(-1);
		}
		else if (owner > member)
		{
			--owner;
		}

		this.scale = owner * -1600107711;
		// Runs only after the owner is settled, because the next in line skips the owner.
		this.updateNextInLine();
	}

	/**
	 * Removes the banned entry at the index; the later entries move down one place.
	 */
	void writeValue(int banned, int guard)
	{
		int count = this.kind * 646577823;
		if (banned < 0 || banned >= count)
		{
			throw new RuntimeException("");
		}

		System.arraycopy(this.bannedHashes, banned + 1, this.bannedHashes, banned, count - banned - 1);
		System.arraycopy(this.labels, banned + 1, this.labels, banned, count - banned - 1);
		this.labels[count - 1] = null;
		this.kind = (count - 1) * -2105696929;
	}

	/**
	 * Sets a member's rank.
	 */
	void applyByte(int member, byte rank, byte guard)
	{
		this.ints[member] = rank;
		// A rank change can change who is next in line; the owner stays as is.
		this.updateNextInLine();
	}

	/**
	 * Sets a member's flag.
	 */
	void setFlag(int member, boolean value, int guard)
	{
		// No next-in-line update is needed, since the flag takes no part in it.
		this.muted[member] = value;
	}

	/**
	 * Sets bits startBit..endBit (inclusive) of a member's extra info to value.
	 */
	void applyRegion(int member, int value, int startBit, int endBit, int guard)
	{
		// Bits of value above the field's width are cut off: setBits(0, 0x1F, 4, 7) gives 0xF0.
		this.extraInfo[member] = setBits(this.extraInfo[member], value, startBit, endBit);
	}

	/**
	 * Bits startBit..endBit (inclusive) of a member's extra info.
	 */
	int computeSlot(int member, int startBit, int endBit, int guard)
	{
		int width = endBit - startBit + 1;
		// A full-width field (bits 0 to 31) needs -1 here, because 1 << 32 is 1 in Java and would
		// make the mask 0.
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		return this.extraInfo[member] >>> startBit & mask;
	}

	/**
	 * Makes a member the owner.
	 */
	void setValue(int member, int guard)
	{
		// The old owner keeps its rank; the next in line is recomputed so that it skips the new
		// owner.
		this.scale = member * -1600107711;
		this.updateNextInLine();
	}

	/**
	 * Sets an int settings value.
	 */
	void setOffset(int key, int value, int guard)
	{
		this.values.put(Integer.valueOf(key), Integer.valueOf(value));
	}

	/**
	 * Sets bits startBit..endBit (inclusive) of an int settings value; an unset value counts as 0.
	 */
	void setDimensions(int key, int value, int startBit, int endBit, int guard)
	{
		Object old = this.values.get(Integer.valueOf(key));
		// A Long or String stored under the key counts as 0 and is replaced by an Integer.
		int bits = old instanceof Integer ? ((Integer) old).intValue() : 0;
		this.values.put(Integer.valueOf(key), Integer.valueOf(setBits(bits, value, startBit, endBit)));
	}

	/**
	 * Sets a long settings value.
	 */
	void setValue(int key, long value)
	{
		this.values.put(Integer.valueOf(key), Long.valueOf(value));
	}

	/**
	 * Sets a string settings value.
	 */
	void applyString(int key, String value, short guard)
	{
		this.values.put(Integer.valueOf(key), value);
	}

	/**
	 * The index of the member of that name, ignoring case, or -1.
	 */
	int lookupName(String name, byte guard)
	{
		int count = this.index * 573236545;
		for (int member = 0; member < count; ++member)
		{
			// Called on name, so a member without a name simply doesn't match. The name argument
			// itself must not be null.
			if (name.equalsIgnoreCase(this.strings[member]))
			{
				return member;
			}
		}

		return -1;
	}

	/**
	 * Member indexes in name order, ignoring case; a member without a name comes first.
	 */
	int[] fetchValues(byte guard)
	{
		if (this.sortedMembers == null)
		{
			// Built lazily and cached until a member is added or removed. The cached array itself
			// is returned, so callers must not change it.
			int count = this.index * 573236545;
			Integer[] order = new Integer[count];
			for (int member = 0; member < count; ++member)
			{
				order[member] = Integer.valueOf(member);
			}

			String[] names = new String[count];
			for (int member = 0; member < count; ++member)
			{
				// A missing name sorts as the empty string, which comes before every other name.
				names[member] = this.strings[member] == null ? "" : this.strings[member];
			}

			// Arrays.sort on objects is stable, so members whose names are equal ignoring case
			// stay in index order.
			Arrays.sort(order, (first, second) -> names[first.intValue()].compareToIgnoreCase(names[second.intValue()]));
			this.sortedMembers = new int[count];
			for (int position = 0; position < count; ++position)
			{
				this.sortedMembers[position] = order[position].intValue();
			}
		}

		return this.sortedMembers;
	}

	void growMembers(int size)
	{
		// Only strings is checked, but all six arrays grow together so that they stay parallel.
		if (this.strings == null || this.strings.length < size)
		{
			int capacity = size + 5;
			this.hashes = this.hashes == null ? new long[capacity] : Arrays.copyOf(this.hashes, capacity);
			this.strings = this.strings == null ? new String[capacity] : Arrays.copyOf(this.strings, capacity);
			this.ints = this.ints == null ? new int[capacity] : Arrays.copyOf(this.ints, capacity);
			this.keys = this.keys == null ? new int[capacity] : Arrays.copyOf(this.keys, capacity);
			this.muted = this.muted == null ? new boolean[capacity] : Arrays.copyOf(this.muted, capacity);
			this.extraInfo = this.extraInfo == null ? new int[capacity] : Arrays.copyOf(this.extraInfo, capacity);
		}
	}

	/**
	 * The member next in line is the member of the highest rank (the first of equals) other than
	 * the owner, or -1.
	 */
	void updateNextInLine()
	{
		this.tick = this.nextInLine(this.scale * -626375487) * -2017384619;
	}

	int nextInLine(int skipped)
	{
		int count = this.index * 573236545;
		int best = -1;
		for (int member = 0; member < count; ++member)
		{
			// Strictly greater keeps the first of equal ranks. Ranks 3, 5, 5 with owner 1 give 2;
			// with nobody skipped they give 1.
			if (member != skipped && (best == -1 || this.ints[member] > this.ints[best]))
			{
				best = member;
			}
		}

		// Gives -1 when there is no member besides the skipped one.
		return best;
	}

	static int setBits(int bits, int value, int startBit, int endBit)
	{
		int width = endBit - startBit + 1;
		int mask = (width >= 32 ? -1 : (1 << width) - 1) << startBit;
		// Clears the field, then ors in the shifted value: setBits(0x1234, 0xA, 4, 7) gives
		// 0x12A4.
		return bits & ~mask | value << startBit & mask;
	}

	/**
	 * Compares two worlds by a world list column: 0 the world number, 1 the population, 2 the
	 * location, 3 the type (members worlds after free ones); any other column compares nothing.
	 * Callers negate the result for a descending column, so offline worlds (population -1) are
	 * ordered here to end up last in either direction.
	 */
	static int compare(ArchiveProvider first, ArchiveProvider second, int column, boolean descending, int guard)
	{
		try
		{
			if (column == 1)
			{
				int firstPopulation = first.slotValue * -1098841151;
				int secondPopulation = second.slotValue * -1098841151;
				// An offline world gets the result that still puts it last after the caller's
				// negation. Ascending, 1 puts it after; descending, -1 is negated to 1.
				if (firstPopulation == -1 && secondPopulation != -1)
				{
					return descending ? -1 : 1;
				}

				if (secondPopulation == -1 && firstPopulation != -1)
				{
					return descending ? 1 : -1;
				}

				// When both worlds are offline, or both are online, they compare by population as
				// usual.
				return Integer.compare(firstPopulation, secondPopulation);
			}

			if (column == 0)
			{
				return Integer.compare(first.id * 1537616355, second.id * 1537616355);
			}

			if (column == 2)
			{
				return Integer.compare(first.typeIndex * 1663377203, second.typeIndex * 1663377203);
			}

			if (column == 3)
			{
				// Boolean.compare orders false before true.
				return Boolean.compare(first.isFlagged((short) 0), second.isFlagged((short) 0));
			}

			return 0;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cn.ac(" + ')');
		}
	}

	/**
	 * The second letter of a character that the name comparison expands to two letters (the
	 * first comes from ScriptCharFolder): 'E' for \u00c6 and \u0152, 'e' for \u00e6 and \u0153,
	 * 's' for \u00df; 0 for any other character.
	 */
	static char secondChar(char c, int guard)
	{
		if (c == '\u00c6' || c == '\u0152')
		{
			return 'E';
		}

		if (c == '\u00e6' || c == '\u0153')
		{
			return 'e';
		}

		if (c == '\u00df')
		{
			return 's';
		}

		return 0;
	}
}
