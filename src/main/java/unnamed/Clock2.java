package unnamed;

import java.util.ArrayList;

/**
 * A clan channel: the channel's name, its two settings and the members in it (ContainerEntry:
 * world, username and rank). A full update is read by the Buffer constructor; a ChangeTracker
 * (delta update) then applies its change entries when its base matches ownerId and changeCount,
 * and steps changeCount. The scripts read it through CameraSmoother.selectedClanChannel (opcodes 3850 to
 * 3861); the channels of the player's clans are client.clanGroups, the guest channel is
 * StateSelectorD.guestClanChannel.
 *
 * Stored multiplied: changeCount (read as changeCount * -3436089935081817211L, one change adds
 * -8345931776210008755L).
 */
public class Clock2 {
	/**
	 * Also the holder of the player colour palettes, one per PlayerComposition colour slot (hair,
	 * torso, legs, feet, skin), as 16-bit HSL colours put over ConditionNode.recolorSources. The
	 * skin palette's last four entries can't be reached by cycling (see cycleSlot).
	 */
	static short[][] recolorOptions = {
		{6422, 6568, 8774, 2733, 60, 110, 7607, -26072, 23080, -13784, 4367, 9946},
		{818, 6839, 11088, 21170, 29357, -30025, -23881, -17742, -11598, -5454, 20, 100, 8611, 14652, 31046, -22242},
		{-24157, 31144, 8606, 25, 90, 21037, 680, -17875, -11854, 14775, 6450, -28002, 24892, -5592, 10950, 60},
		{6430, 20, 8626, 80, -24157, 2728},
		{5712, 5697, 5682, 5542, 4508, 6623, 6761, 4628, 11068, 25276, -23876, 80}};

	/**
	 * Script opcode 3154: the client's clock, the count of game cycles run so far (client.cycle).
	 * The guard is not read.
	 */
	static int readClock(int guard) {
		return client.cycle * 1238765663;
	}

	/** Identifies the channel; a delta update applies only when its base id matches. */
	long ownerId;
	long changeCount;
	/** The channel name. */
	String id;
	/** 1 when players outside the clan may join the channel, 0 otherwise. */
	byte flag;
	/** The rank a member needs to kick others from the channel. */
	int value;
	/** The members, in the order they joined. */
	ArrayList entries = new ArrayList();
	/** Member indexes in name order; see fetchSlots. */
	int[] sortedSlots;
	/** changeCount when sortedSlots was built. */
	long sortedAt;

	/**
	 * Layout of a full update: owner id (long), change count (long), name (string), the join flag
	 * (byte), the kick rank (unsigned short), the member count (unsigned short) and each member as
	 * name (string), rank (signed byte) and world (unsigned short).
	 */
	Clock2(Buffer buffer) {
		this.ownerId = buffer.readLong(0);
		this.changeCount = buffer.readLong(0) * -8345931776210008755L;
		this.id = buffer.readString(0);
		this.flag = buffer.readByte(0);
		this.value = buffer.readUnsignedShort(0);
		int count = buffer.readUnsignedShort(0);
		// Sizes the list once for count members; a count of 0 leaves it empty.
		this.entries.ensureCapacity(count);
		for (int index = 0; index < count; ++index) {
			ContainerEntry member = new ContainerEntry();
			member.username = new Username(buffer.readString(0));
			member.rank = buffer.readSignedByte((byte) 0);
			member.world = buffer.readUnsignedShort(0) * 370229775;
			this.entries.add(member);
		}
	}

	/**
	 * Adds a member at the end of the list (change type 1).
	 */
	void add(ContainerEntry member, int guard) {
		this.entries.add(member);
		// Adding a member doesn't step changeCount, so the name order is dropped here to force
		// fetchSlots to rebuild it.
		this.sortedSlots = null;
	}

	/**
	 * Sets the kick rank (change type 3).
	 */
	void setValue(int rank, byte guard) {
		// The name order doesn't depend on rank, so sortedSlots stays valid.
		this.value = rank;
	}

	/**
	 * The member count.
	 */
	int size(int guard) {
		return this.entries.size();
	}

	int getMemberCount(int guard) {
		return this.entries.size();
	}

	int computeState(int guard) {
		return this.entries.size();
	}

	/**
	 * Member indexes ordered by normalized name (Username.compareNames); members whose name has no
	 * normalized form come last. The order is kept until a member is added or a change is applied
	 * (changeCount steps).
	 */
	int[] fetchSlots(int guard) {
		// Rebuilt when never built, when a change stepped changeCount, or when the member count no
		// longer matches the cached order.
		if (this.sortedSlots == null || this.sortedAt != this.changeCount || this.sortedSlots.length != this.entries.size()) {
			int count = this.entries.size();
			// Boxed indexes are used because Arrays.sort takes a comparator only for objects. That
			// sort is stable, so members with equal names keep their join order.
			Integer[] order = new Integer[count];
			for (int index = 0; index < count; ++index) {
				order[index] = Integer.valueOf(index);
			}

			// indexOf's binary search relies on this same compareNames order.
			java.util.Arrays.sort(order, (first, second) -> this.member(first.intValue()).username.compareNames(this.member(second.intValue()).username, 1482731906));
			this.sortedSlots = new int[count];
			for (int position = 0; position < count; ++position) {
				this.sortedSlots[position] = order[position].intValue();
			}

			this.sortedAt = this.changeCount;
		}

		return this.sortedSlots;
	}

	/**
	 * The index of the member of that name (compared in normalized form), or -1.
	 */
	int lookupSlot(String name, int guard) {
		return this.indexOf(new Username(name));
	}

	/**
	 * Binary search of the name order for the member of that name, or -1. A name without a
	 * normalized form matches no one.
	 */
	int indexOf(Username name) {
		// Such names sort last and match nobody, so the search is skipped.
		if (name == null || name.normalizedName == null) {
			return -1;
		}

		int[] slots = this.fetchSlots(0);
		int low = 0;
		int high = slots.length - 1;
		while (low <= high) {
			// The unsigned shift keeps the midpoint right even if low + high overflows int.
			int middle = (low + high) >>> 1;
			int order = this.member(slots[middle]).username.compareNames(name, 1482731906);
			if (order < 0) {
				low = middle + 1;
			} else if (order > 0) {
				high = middle - 1;
			} else {
				// The index into entries, not the position in the name order.
				return slots[middle];
			}
		}

		return -1;
	}

	ContainerEntry member(int index) {
		return (ContainerEntry) this.entries.get(index);
	}
}
