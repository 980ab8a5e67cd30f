/*
 * Holds two parallel eight-slot arrays that pair an int with a short at the same index, filled
 * from a SlotSource and padded with -1. Getters hand out the live arrays and setters replace them
 * by reference, so changes made on either side show up in the table.
 */
package unnamed;

public class SlotTable {

	int[] ints;
	short[] shorts;

	public int[] getInts() {
		return this.ints;
	}

	public int[] getIntsForKey(short key) {
		try {
			return this.ints;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.aw(" + ')');
		}
	}

	public short[] getShortsForKey(int key) {
		try {
			return this.shorts;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.ay(" + ')');
		}
	}

	public void setEntry(int index, int id, short value, int guard) {
		try {
			// index must lie within both arrays.
			this.ints[index] = id;
			this.shorts[index] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.ar(" + ')');
		}
	}

	public short[] getShortsRef() {
		return this.shorts;
	}

	public int[] getIntsRef() {
		return this.ints;
	}

	public int[] getIntsBuffer() {
		return this.ints;
	}

	public SlotTable(SlotSource source) {
		this.ints = new int[8];
		this.shorts = new short[8];
		int count = 0;
		if (source.hasSlots(193919919)) {
			// The copy length comes from the int array, so the source must hold at most 8 ints and
			// at least as many shorts, or arraycopy throws.
			count = source.getInts(898038948).length;
			System.arraycopy(source.getInts(233948637), 0, this.ints, 0, count);
			System.arraycopy(source.getShorts(-68700738), 0, this.shorts, 0, count);
		}

		// unused slots are filled with -1
		for (int slot = count; slot < 8; ++slot) {
			this.ints[slot] = -1;
			this.shorts[slot] = -1;
		}
	}

	public int[] getIntsAlt() {
		return this.ints;
	}

	public short[] getShortsAlt() {
		return this.shorts;
	}

	public void setSlot(int index, int id, short value) {
		ints[index] = id;
		shorts[index] = value;
	}

	public void assignSlot(int index, int id, short value) {
		ints[index] = id;
		shorts[index] = value;
	}

	public void replaceArrays(int[] ints, short[] shorts, byte guard) {
		try {
			// There is no length check, so after this the table can hold arrays of any size, not
			// eight.
			this.ints = ints;
			this.shorts = shorts;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.am(" + ')');
		}
	}

	public void setArrays(int[] ints, short[] shorts) {
		this.ints = ints;
		this.shorts = shorts;
	}

	public void assignArrays(int[] ints, short[] shorts) {
		this.ints = ints;
		this.shorts = shorts;
	}
}
