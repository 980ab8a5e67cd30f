package unnamed;

/**
 * A Vorbis floor of type 1: the setup read from the codec setup header, and the per-packet decode
 * of its y values into a FloorCurve. The curve is a piecewise line through the points, in steps of
 * the dB table below.
 */
public class FloorType {

	/** The y range for each multiplier 1 to 4. */
	static final int[] ranges = {256, 128, 86, 64};
	/** Amplitude for each of the 256 floor steps, 140 dB apart from first to last. */
	static final float[] inverseDbTable = new float[256];

	static {
		for (int i = 0; i < 256; ++i) {
			// Step i is (i - 255) * 140 / 256 dB. Step 255 is 1.0; step 0 is -139.45 dB, about
			// 1.07e-7.
			inverseDbTable[i] = (float) Math.pow(10.0D, (double) (i - 255) * 140.0D / 256.0D / 20.0D);
		}
	}

	/** The x positions: 0, the end of the range, then each partition's points in setup order. */
	int[] points;
	int multiplier;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;

	/**
	 * Reads the setup from VorbisSample.vorbisBuffer, which must sit at this floor's type field.
	 */
	FloorType() {
		BitReader reader = VorbisSample.vorbisBuffer;
		int type = reader.readBits(16, 0);
		if (type != 1) {
			throw new RuntimeException("Vorbis floor type " + type + " is not supported");
		}

		int partitions = reader.readBits(5, 0);
		this.partitionClasses = new int[partitions];
		int maxClass = -1;
		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = reader.readBits(4, 0);
			if (this.partitionClasses[i] > maxClass) {
				maxClass = this.partitionClasses[i];
			}
		}

		int classCount = maxClass + 1;
		this.classDimensions = new int[classCount];
		this.classSubclasses = new int[classCount];
		this.classMasterbooks = new int[classCount];
		this.subclassBooks = new int[classCount][];
		for (int c = 0; c < classCount; ++c) {
			// Each class has 1 to 8 dimensions.
			this.classDimensions[c] = reader.readBits(3, 0) + 1;
			this.classSubclasses[c] = reader.readBits(2, 0);
			if (this.classSubclasses[c] != 0) {
				this.classMasterbooks[c] = reader.readBits(8, 0);
			}
			// A class with s subclass bits has 2^s books. A stored 0 becomes -1, meaning no book.
			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int j = 0; j < this.subclassBooks[c].length; ++j) {
				this.subclassBooks[c][j] = reader.readBits(8, 0) - 1;
			}
		}

		this.multiplier = reader.readBits(2, 0) + 1;
		int rangeBits = reader.readBits(4, 0);
		// There are two fixed points plus each partition's class dimensions. For example, two
		// partitions of a 3-dimension class give 8 points.
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}

		this.points = new int[count];
		this.points[0] = 0;
		// rangeBits is 0 to 15, so the end point is 1 to 32768.
		this.points[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; ++i) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; ++j) {
				this.points[index++] = reader.readBits(rangeBits, 0);
			}
		}
	}

	static int bitWidth(int value) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	/**
	 * Reads this floor's coded y values from an audio packet. An unused floor gives an inactive
	 * curve, which silences the channel. The curve gets its own copy of the x positions, since
	 * decoding it sorts them.
	 */
	FloorCurve decode(BitReader reader) {
		if (reader.readBit((byte) 0) == 0) {
			return new FloorCurve(this, false, null, null, null);
		}

		int n = this.points.length;
		int[] values = new int[n];
		// Multiplier 1 has range 256, read in 8 bits (width of 255). Multiplier 4 has range 64,
		// read in 6 bits.
		int width = bitWidth(ranges[this.multiplier - 1] - 1);
		values[0] = reader.readBits(width, 0);
		values[1] = reader.readBits(width, 0);
		int offset = 2;

		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int c = this.partitionClasses[i];
			int dimensions = this.classDimensions[c];
			int bits = this.classSubclasses[c];
			int mask = (1 << bits) - 1;
			int selector = 0;
			if (bits > 0) {
				selector = VorbisSample.codebooks[this.classMasterbooks[c]].readEntryIndex(reader);
			}

			for (int j = 0; j < dimensions; ++j) {
				int book = this.subclassBooks[c][selector & mask];
				// The master book's entry holds one subclass choice per dimension, bits at a time,
				// lowest first.
				selector >>>= bits;
				// A book of -1 gives 0 for that point.
				values[offset + j] = book >= 0 ? VorbisSample.codebooks[book].readEntryIndex(reader) : 0;
			}

			offset += dimensions;
		}

		return new FloorCurve(this, true, this.points.clone(), values, new boolean[n]);
	}

	/**
	 * The index of the point before i whose x is the largest still below x[i].
	 */
	int lowNeighbor(int[] x, int i) {
		// Gives 0 when no earlier point lies below x[i]; highNeighbor does likewise.
		int best = 0;
		int bestX = -1;
		for (int j = 0; j < i; ++j) {
			if (x[j] < x[i] && x[j] > bestX) {
				best = j;
				bestX = x[j];
			}
		}
		return best;
	}

	/**
	 * The index of the point before i whose x is the smallest still above x[i].
	 */
	int highNeighbor(int[] x, int i) {
		int best = 0;
		int bestX = Integer.MAX_VALUE;
		for (int j = 0; j < i; ++j) {
			if (x[j] > x[i] && x[j] < bestX) {
				best = j;
				bestX = x[j];
			}
		}
		return best;
	}

	/**
	 * The y at x on the line through (x0, y0) and (x1, y1), rounded toward y0.
	 */
	int predictY(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// Integer division truncates, so the result rounds toward y0; adx must not be 0. For (0,
		// 10) to (4, 0) at x 1: offset 10 / 4 = 2, so y = 8.
		int offset = Math.abs(dy) * (x - x0) / adx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Scales out[x0] up to out[x1 - 1] (no further than limit) by the dB steps of the integer line
	 * from (x0, y0) to (x1, y1).
	 */
	void renderLine(int x0, int y0, int x1, int y1, float[] out, int limit) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		if (adx <= 0) {
			return;
		}
		// base is the whole step per x (truncated toward zero), and ady is the remainder spread
		// through error. For dy 7 and adx 3: base 2, ady 1, step 3. y runs 0, 2, 4 over x0 to x0 +
		// 2, and reaches 7 only at x1, which is not written.
		int base = dy / adx;
		int ady = Math.abs(dy) - Math.abs(base) * adx;
		int step = dy < 0 ? base - 1 : base + 1;
		// x1 is exclusive, and limit clips the line to the output.
		int end = x1 < limit ? x1 : limit;
		int y = y0;
		int error = 0;
		for (int x = x0; x < end; ++x) {
			if (x > x0) {
				error += ady;
				if (error >= adx) {
					error -= adx;
					y += step;
				} else {
					y += base;
				}
			}
			// y must stay in 0 to 255 to index the table.
			out[x] *= inverseDbTable[y];
		}
	}
}
