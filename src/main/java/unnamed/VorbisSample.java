/*
 * Decodes a compressed sample, stored as a small header plus a list of packets, into signed 8-bit
 * PCM wrapped in a RawSound. Block sizes, transform tables, codebooks, floors, residues, mappings
 * and modes are static and shared by every sample. They are read once from archive file 0 in group
 * 0 by ensureLoaded, which calls readSetup, and must be in place before any block is decoded. Each
 * instance parses its header in the constructor. decodeToPcm then feeds the packets in order to
 * decodeBlock, which runs an inverse transform, windows the result and overlap-adds it with the
 * block kept from the previous call. decodeToPcm can stop when a caller-supplied budget runs out
 * and resume later from packetIndex.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

public class VorbisSample extends HashNode implements RSVorbisSample {

	/**
	 * Shared reader used only while parsing setup data; readSetup and its variants reset it to the
	 * new bytes on each call.
	 */
	static BitReader vorbisBuffer;

	/**
	 * Set only after setup data has been found and parsed, so a failed lookup is retried on the
	 * next load attempt.
	 */
	static boolean setupLoaded;

	int channels;

	int sampleRate;

	int bitrateNominal;

	/**
	 * Records that the stored bitrate field was negative and has been bit-inverted by readHeader.
	 */
	boolean bitrateWasNegative;

	/**
	 * One byte array per packet, in stream order; decodeBlock reads them by index.
	 */
	byte[][] packets;

	/**
	 * Holds the windowed output of the previous block; it swaps with currentWindow after every
	 * decodeBlock call, so the two arrays are reused alternately.
	 */
	float[] previousWindow;

	float[] currentWindow;

	/**
	 * Size of the previous block, or 0 before the first block; 0 makes decodeBlock return no
	 * samples.
	 */
	int previousBlockSize;

	/**
	 * Count of samples past the midpoint of the previous block that still have to be added into
	 * the next output.
	 */
	int previousOverlap;

	/**
	 * True when the previous block's curve was inactive, so its tail is not added into the next
	 * output.
	 */
	boolean lastWindowFlag;

	static int shortBlockSize;

	static int longBlockSize;

	/**
	 * Transform tables for the short block size; readSetup builds a matching long set from the
	 * same formulas.
	 */
	static float[] shortTwiddleA;

	static float[] shortTwiddleB;

	static float[] shortTwiddleC;

	static int[] shortBitReverse;

	static float[] longTwiddleA;

	static float[] longTwiddleB;

	static float[] longTwiddleC;

	static int[] longBitReverse;

	static VorbisCodebook[] codebooks;

	static FloorType[] floors;

	static VorbisResidue[] residues;

	static VorbisMapping[] mappings;

	/**
	 * Per mode: whether that mode uses the long block size.
	 */
	static boolean[] blockFlags;

	/**
	 * Per mode: index into mappings.
	 */
	static int[] modeMappingIndex;

	/**
	 * Non-null only while a decode is in progress; its length is totalSamples bytes.
	 */
	byte[] outputBuffer;

	/**
	 * Next free index in outputBuffer; together with packetIndex it lets a paused decode resume.
	 */
	int writePosition;

	int packetIndex;

	/**
	 * Number of output samples; the output buffer is sized to it, and anything decoded past it is
	 * dropped.
	 */
	int totalSamples;

	static {
		vorbisBuffer = new BitReader();
		setupLoaded = false;
	}

	/**
	 * Unpacks a 32-bit packed float: bits 0 to 20 hold the mantissa, bit 31 the sign and bits 21
	 * to 30 the exponent. The value is the signed mantissa times 2 to the power of (exponent -
	 * 788). For example, an exponent field of 788 with mantissa 3 and the sign bit clear gives
	 * 3.0, and with the sign bit set gives -3.0.
	 */
	static float unpackFloatA(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		// The mask keeps the ten bits above the mantissa, so the shift yields 0 to 1023 with no
		// sign to extend.
		int exponent = (packed & 2145386496) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}
		return (float)((double)mantissa * Math.pow(2.0D, (double) (exponent - 788)));
	}

	/**
	 * Parses the per-sample header: channels, total sample count, sample rate and bitrate, then a
	 * packet count followed by that many length-prefixed packets. It reads in strict order, so
	 * each field depends on the ones before it being read.
	 */
	void readHeader(byte[] data) {
		Buffer buffer = new Buffer(data);
		this.channels = buffer.readInt(1788233671);
		this.totalSamples = buffer.readInt(-1070493230);
		this.sampleRate = buffer.readInt(-348138307);
		this.bitrateNominal = buffer.readInt(1836187389);
		if(this.bitrateNominal < 0) {
			// XOR with all ones is bitwise NOT, so for example -5 becomes 4; the flag keeps the
			// sign for RawSound.
			this.bitrateNominal ^= 0xffffffff;
			this.bitrateWasNegative = true;
		}
		// packets is sized from this count, so a count of 0 leaves an empty array and decodeToPcm
		// decodes nothing.
		int packetCount = buffer.readInt(1675375006);
		this.packets = new byte[packetCount][];
		for(int i = 0;i < packetCount;i++) {
			// a packet length is the sum of bytes, continued while a byte is 255
			int size = 0;
			int chunk;
			do {
				chunk = buffer.readUnsignedByte(-1546402378);
				size += chunk;
			}while(chunk >= 255);
			// Example: length bytes 255, 255, 10 give 520. A length of exactly 255 needs a
			// following 0 byte to end the loop.
			byte[] packet = new byte[size];
			buffer.readBytes(packet,0,size,-479440090);
			this.packets[i] = packet;
		}
	}

	/**
	 * Reads the shared setup from the static reader into the static tables, replacing any earlier
	 * values. Every later decodeBlock call relies on these tables.
	 */
	static void readSetup(byte[] data) {
		BitReader reader = vorbisBuffer;
		reader.setData(data,0,706879560);
		// Each block size is 1 shifted by a 4-bit field, so for example a field of 8 gives 256;
		// the transform code below needs sizes that are multiples of 8.
		shortBlockSize = 1 << reader.readBits(4,-1304435067);
		longBlockSize = 1 << reader.readBits(4,1059245201);
		// Builds one table set per block type: pass 0 for the short size, pass 1 for the long
		// size.
		for(int blockType = 0;blockType < 2;blockType++) {
			int size = blockType != 0?longBlockSize:shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			// twiddleA stores size/4 cosine and negated sine pairs of 4*pi*i/size, interleaved, so
			// its length is size/2.
			float[] twiddleA = new float[half];
			int i;
			for(i = 0;i < quarter;i++) {
				twiddleA[2 * i] = (float)Math.cos(4.0D * (double) i * 3.141592653589793D / (double) size);
				twiddleA[2 * i + 1] = -((float)Math.sin(4.0D * (double) i * 3.141592653589793D / (double) size));
			}
			// twiddleB stores cosine and sine pairs at the odd angles (2i+1)*pi/(2*size);
			// decodeBlock uses it to rotate the result back out of complex form.
			float[] twiddleB = new float[half];
			for(i = 0;i < quarter;i++) {
				twiddleB[2 * i] = (float)Math.cos((double) (i * 2 + 1) * 3.141592653589793D / (double) (size * 2));
				twiddleB[2 * i + 1] = (float)Math.sin((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * size));
			}
			// twiddleC stores size/8 pairs at angles (4i+2)*pi/size; decodeBlock uses them in its
			// post-processing step.
			float[] twiddleC = new float[quarter];
			for(i = 0;i < eighth;i++) {
				twiddleC[2 * i] = (float)Math.cos((4.0D * (double) i + 2.0D) * 3.141592653589793D / (double) size);
				twiddleC[2 * i + 1] = -((float)Math.sin(3.141592653589793D * (4.0D * (double) i + 2.0D) / (double) size));
			}
			// Bit-reversal permutation over size/8 indices. For size 256 there are 32 indices, 0
			// to 31.
			int[] bitReverse = new int[eighth];
			int bits = WorldMapRegion.bitLength(eighth - 1,-1144310051);
			for(int j = 0;j < eighth;j++) {
				bitReverse[j] = MapEvent.reverseBits(j,bits,-1720811535);
			}
			if(blockType != 0) {
				longTwiddleA = twiddleA;
				longTwiddleB = twiddleB;
				longTwiddleC = twiddleC;
				longBitReverse = bitReverse;
			}
			else {
				shortTwiddleA = twiddleA;
				shortTwiddleB = twiddleB;
				shortTwiddleC = twiddleC;
				shortBitReverse = bitReverse;
			}
		}
		// The counts that follow are stored minus one, so a count field of 0 still means one
		// entry; the objects are created in stream order.
		int codebookCount = reader.readBits(8,-383573993) + 1;
		codebooks = new VorbisCodebook[codebookCount];
		for(int i = 0;i < codebookCount;i++) {
			codebooks[i] = new VorbisCodebook();
		}
		// Reads the counted 16-bit values here only to move past them.
		int skipCount = reader.readBits(6,-393782691) + 1;
		for(int i = 0;i < skipCount;i++) {
			reader.readBits(16,-1213026144);
		}
		int floorCount = reader.readBits(6,1864833453) + 1;
		floors = new FloorType[floorCount];
		for(int i = 0;i < floorCount;i++) {
			floors[i] = new FloorType();
		}
		int residueCount = reader.readBits(6,-373191060) + 1;
		residues = new VorbisResidue[residueCount];
		for(int i = 0;i < residueCount;i++) {
			residues[i] = new VorbisResidue();
		}
		int mappingCount = reader.readBits(6,-89784190) + 1;
		mappings = new VorbisMapping[mappingCount];
		for(int i = 0;i < mappingCount;i++) {
			mappings[i] = new VorbisMapping();
		}
		// Each mode reads one block-size bit, two 16-bit values that are discarded, and an 8-bit
		// mapping index.
		int modeCount = reader.readBits(6,416925481) + 1;
		blockFlags = new boolean[modeCount];
		modeMappingIndex = new int[modeCount];
		for(int i = 0;i < modeCount;i++) {
			blockFlags[i] = reader.readBit((byte)58) != 0;
			reader.readBits(16,59412304);
			reader.readBits(16,1907913023);
			modeMappingIndex[i] = reader.readBits(8,-394204476);
		}
	}

	/**
	 * Decodes packet index into a windowed block and returns the samples finished by overlapping
	 * it with the previous block. It returns null for the first block after a reset, because there
	 * is no previous half yet. It reads the instance window state and updates it, so packets must
	 * be passed in order.
	 */
	float[] decodeBlock(int index) {
		BitReader reader = new BitReader();
		reader.setData(this.packets[index],0,706879560);
		// A fresh long-sized array on every call, so the swap at the end never leaves the next
		// block writing into the array it still has to read.
		this.currentWindow = new float[longBlockSize];
		// The first bit of each packet is read and ignored.
		reader.readBit((byte)92);
		// The mode index is as wide as needed to address every mode, so a single mode uses the
		// width bitLength gives for 0.
		int mode = reader.readBits(WorldMapRegion.bitLength(modeMappingIndex.length - 1,689945900),2044027415);
		// An out-of-range mode field would index past blockFlags; the setup data defines the valid
		// range.
		boolean longBlock = blockFlags[mode];
		int blockSize = longBlock?longBlockSize:shortBlockSize;
		boolean previousLong = false;
		boolean nextLong = false;
		// Only long blocks carry flags for the sizes of their neighbours; short blocks use full
		// half-block slopes on both sides.
		if(longBlock) {
			previousLong = reader.readBit((byte)71) != 0;
			nextLong = reader.readBit((byte)57) != 0;
		}
		int halfSize = blockSize >> 1;
		int leftStart;
		int leftEnd;
		int leftSize;
		// A long block next to a short one uses a short slope centred at the quarter point.
		// Example with long 2048 and short 256: leftStart = 512 - 64 = 448, leftEnd = 576,
		// leftSize = 128.
		if(longBlock && !previousLong) {
			leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
			leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			leftSize = shortBlockSize >> 1;
		}
		else {
			leftStart = 0;
			leftEnd = halfSize;
			leftSize = blockSize >> 1;
		}
		int rightStart;
		int rightEnd;
		int rightSize;
		// Mirror of the left case. With 2048 and 256: rightStart = 2048 - 512 - 64 = 1472,
		// rightEnd = 1600, rightSize = 128; otherwise the slope covers 1024 to 2048.
		if(longBlock && !nextLong) {
			rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			rightSize = shortBlockSize >> 1;
		}
		else {
			rightStart = halfSize;
			rightEnd = blockSize;
			rightSize = blockSize >> 1;
		}
		// The mode selects the mapping; its submap entry selects the floor that decodes this
		// packet's curve.
		VorbisMapping mapping = mappings[modeMappingIndex[mode]];
		int submap = mapping.submapIndex;
		int magnitude = mapping.magnitudes[submap];
		FloorCurve curve = floors[magnitude].decode(reader);
		// Computed once from the curve and passed to every residue decode below.
		boolean curveInactive = !curve.isActiveChecked((byte)4);
		int channel;
		for(channel = 0;channel < mapping.channels;channel++) {
			VorbisResidue residue = residues[mapping.angles[channel]];
			// Each channel's residue writes up to blockSize/2 spectral values into the same
			// currentWindow.
			residue.decodeResidueCopy(this.currentWindow,blockSize >> 1,curveInactive,reader);
		}
		if(curve.isActiveChecked((byte)17)) {
			int curveSubmap = mapping.submapIndex;
			int curveMagnitude = mapping.magnitudes[curveSubmap];
			curve.applyCurve(this.currentWindow,blockSize >> 1,(short)-3681);
		}
		int pos;
		if(curve.isActiveChecked((byte)95)) {
			// inverse transform of the decoded spectrum, then windowing
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] samples = this.currentWindow;
			// Halves the spectrum, then fills the upper half with its negated mirror image, which
			// is the input layout the butterflies below expect.
			for(int i = 0;i < half;i++) {
				samples[i] *= 0.5F;
			}
			// Example with blockSize 8: index 4 gets -samples[3] and index 7 gets -samples[0].
			for(int i = half;i < blockSize;i++) {
				samples[i] = -samples[blockSize - i - 1];
			}
			float[] twiddleA = longBlock?longTwiddleA:shortTwiddleA;
			float[] twiddleB = longBlock?longTwiddleB:shortTwiddleB;
			float[] twiddleC = longBlock?longTwiddleC:shortTwiddleC;
			int[] bitReverse = longBlock?longBitReverse:shortBitReverse;
			float v0;
			float v1;
			float v2;
			float v3;
			// First butterfly pass: it pairs entries from both ends and rotates them by twiddleA,
			// writing the results back at the high end.
			for(int i = 0;i < quarter;i++) {
				v0 = samples[4 * i] - samples[blockSize - 4 * i - 1];
				v1 = samples[4 * i + 2] - samples[blockSize - 4 * i - 3];
				v2 = twiddleA[2 * i];
				v3 = twiddleA[2 * i + 1];
				samples[blockSize - 4 * i - 1] = v0 * v2 - v1 * v3;
				samples[blockSize - 4 * i - 3] = v0 * v3 + v1 * v2;
			}
			// Adds the upper and lower interleaved halves and stores the rotated difference in the
			// lower slots, reading twiddleA from its far end.
			for(int i = 0;i < eighth;i++) {
				v0 = samples[half + 3 + 4 * i];
				v1 = samples[half + 1 + 4 * i];
				v2 = samples[4 * i + 3];
				v3 = samples[4 * i + 1];
				samples[half + 3 + 4 * i] = v0 + v2;
				samples[half + 1 + 4 * i] = v1 + v3;
				float twiddleRe = twiddleA[half - 4 - 4 * i];
				float twiddleIm = twiddleA[half - 3 - 4 * i];
				samples[4 * i + 3] = (v0 - v2) * twiddleRe - (v1 - v3) * twiddleIm;
				samples[4 * i + 1] = (v1 - v3) * twiddleRe + (v0 - v2) * twiddleIm;
			}
			// Used as log2 of the block size; for 256 it is 8, so the loop runs 5 stages.
			int log2Size = WorldMapRegion.bitLength(blockSize - 1,322666267);
			// At each stage the span halves and the group count doubles. For 256: stage 0 has span
			// 64, 2 groups of 16 butterflies and twiddle step 8; stage 1 has span 32, 4 groups of
			// 8 and step 16; and so on.
			for(int stage = 0;stage < log2Size - 3;stage++) {
				int span = blockSize >> stage + 2;
				int step = 8 << stage;
				for(int group = 0;group < 2 << stage;group++) {
					int top = blockSize - 2 * span * group;
					int bottom = blockSize - span * (2 * group + 1);
					for(int k = 0;k < blockSize >> stage + 4;k++) {
						int offset = 4 * k;
						v0 = samples[top - 1 - offset];
						v1 = samples[top - 3 - offset];
						v2 = samples[bottom - 1 - offset];
						v3 = samples[bottom - 3 - offset];
						samples[top - 1 - offset] = v0 + v2;
						samples[top - 3 - offset] = v1 + v3;
						float twiddleRe = twiddleA[step * k];
						float twiddleIm = twiddleA[step * k + 1];
						samples[bottom - 1 - offset] = (v0 - v2) * twiddleRe - (v1 - v3) * twiddleIm;
						samples[bottom - 3 - offset] = (v1 - v3) * twiddleRe + (v0 - v2) * twiddleIm;
					}
				}
			}
			// Puts the butterfly output back in natural order. Indices 0 and eighth-1 map to
			// themselves, so the loop skips them. Swapping only when i < j moves each pair once,
			// and only the odd slots of each 8-wide group are exchanged.
			for(int i = 1;i < eighth - 1;i++) {
				int j = bitReverse[i];
				if(i < j) {
					int from = 8 * i;
					int to = 8 * j;
					float temp1 = samples[from + 1];
					samples[from + 1] = samples[to + 1];
					samples[to + 1] = temp1;
					float temp3 = samples[from + 3];
					samples[from + 3] = samples[to + 3];
					samples[to + 3] = temp3;
					float temp5 = samples[from + 5];
					samples[from + 5] = samples[to + 5];
					samples[to + 5] = temp5;
					float temp7 = samples[from + 7];
					samples[from + 7] = samples[to + 7];
					samples[to + 7] = temp7;
				}
			}
			// Packs the odd-indexed values into the lower half, which is safe because index 2i+1
			// is always at or above i.
			for(int i = 0;i < half;i++) {
				samples[i] = samples[2 * i + 1];
			}
			// Reverses the four interleaved streams into the top half in mirrored order; the lower
			// half was filled in the step above.
			for(int i = 0;i < eighth;i++) {
				samples[blockSize - 1 - 2 * i] = samples[4 * i];
				samples[blockSize - 2 - 2 * i] = samples[4 * i + 1];
				samples[blockSize - quarter - 1 - 2 * i] = samples[4 * i + 2];
				samples[blockSize - quarter - 2 - 2 * i] = samples[4 * i + 3];
			}
			// Combines entries mirrored around the upper half with the twiddleC rotation and
			// scales by one half, finishing the complex step.
			for(int i = 0;i < eighth;i++) {
				v0 = twiddleC[2 * i];
				v1 = twiddleC[2 * i + 1];
				v2 = samples[half + 2 * i];
				v3 = samples[half + 2 * i + 1];
				float v4 = samples[blockSize - 2 - 2 * i];
				float v5 = samples[blockSize - 1 - 2 * i];
				float v6 = v1 * (v2 - v4) + v0 * (v3 + v5);
				samples[half + 2 * i] = (v2 + v4 + v6) * 0.5F;
				samples[blockSize - 2 - 2 * i] = (v2 + v4 - v6) * 0.5F;
				float v7 = v1 * (v3 + v5) - v0 * (v2 - v4);
				samples[half + 2 * i + 1] = (v3 - v5 + v7) * 0.5F;
				samples[blockSize - 1 - 2 * i] = (-v3 + v5 + v7) * 0.5F;
			}
			// Rotates each value pair by twiddleB into real samples, filling index i from the
			// front and half-1-i from the back.
			for(int i = 0;i < quarter;i++) {
				samples[i] = samples[2 * i + half] * twiddleB[2 * i] + samples[2 * i + 1 + half] * twiddleB[2 * i + 1];
				samples[half - 1 - i] = samples[2 * i + half] * twiddleB[2 * i + 1] - samples[2 * i + 1 + half] * twiddleB[2 * i];
			}
			// The next four loops unfold the half-length result into a full block using the
			// transform's odd and even symmetry around the quarter points. The order matters,
			// because each loop reads values that a later loop overwrites.
			for(int i = 0;i < quarter;i++) {
				samples[blockSize - quarter + i] = -samples[i];
			}
			for(int i = 0;i < quarter;i++) {
				samples[i] = samples[quarter + i];
			}
			for(int i = 0;i < quarter;i++) {
				samples[quarter + i] = -samples[quarter - i - 1];
			}
			for(int i = 0;i < quarter;i++) {
				samples[half + i] = samples[blockSize - i - 1];
			}
			// Rising slope: sin(pi/2 * sin^2(t)), where t runs from near 0 to near pi/2 across
			// leftSize samples. Samples before leftStart are left as they are.
			for(int i = leftStart;i < leftEnd;i++) {
				v0 = (float)Math.sin((i - leftStart + 0.5D) / leftSize * 0.5D * 3.141592653589793D);
				this.currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double) v0 * (double) v0);
			}
			// Falling slope: the same shape with t shifted by pi/2, so the gain drops from near 1
			// toward 0 between rightStart and rightEnd.
			for(int i = rightStart;i < rightEnd;i++) {
				v0 = (float)Math.sin((i - rightStart + 0.5D) / rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				this.currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double) v0 * (double) v0);
			}
		}
		else {
			// With the curve inactive, only the upper half is cleared and no transform is run.
			for(pos = blockSize >> 1;pos < blockSize;pos++) {
				this.currentWindow[pos] = 0.0F;
			}
		}
		// overlap-add with the previous block
		float[] output = null;
		if(this.previousBlockSize > 0) {
			// Output length is (previous + current)/4. Example: a 256 block followed by a 2048
			// block gives 576.
			output = new float[this.previousBlockSize + blockSize >> 2];
			// Adds the previous block's tail at the start. In the example, the short block left
			// 128 samples past its midpoint, which fill output indices 0 to 127.
			if(!this.lastWindowFlag) {
				for(pos = 0;pos < this.previousOverlap;pos++) {
					int previousIndex = (this.previousBlockSize >> 1) + pos;
					output[pos] += this.previousWindow[previousIndex];
				}
			}
			// Aligns the current block's left part so it ends at the output's end. In the example,
			// indices 448 to 1023 land at output 0 to 575, overlapping the previous tail on 0 to
			// 127.
			if(curve.isActiveChecked((byte)-80)) {
				for(pos = leftStart;pos < blockSize >> 1;pos++) {
					output[output.length - (blockSize >> 1) + pos] += this.currentWindow[pos];
				}
			}
		}
		// The swap keeps both arrays alive, so the next call's previousWindow is this block.
		float[] swap = this.previousWindow;
		this.previousWindow = this.currentWindow;
		this.currentWindow = swap;
		this.previousBlockSize = blockSize;
		// Samples past the midpoint that the next call must overlap. For 2048 that is 1024 with a
		// long neighbour, or 1600 - 1024 = 576 with a short one.
		this.previousOverlap = rightEnd - (blockSize >> 1);
		// Recorded so that an inactive block contributes no tail to the next output.
		this.lastWindowFlag = !curve.isActiveChecked((byte)44);
		return output;
	}

	/**
	 * Loads the shared setup on first use. It returns false while file 0 of group 0 is
	 * unavailable, so callers can try again later.
	 */
	static boolean ensureLoaded(Archive archive) {
		if(!setupLoaded) {
			byte[] data = archive.getFile(0,0,-1888233667);
			if(data == null) {
				return false;
			}
			// The flag is set only after readSetup returns, so setup that fails part way is read
			// again on the next call.
			readSetup(data);
			setupLoaded = true;
		}
		return true;
	}

	/**
	 * Returns a sample for the given group and file, or null if either the shared setup or the
	 * file itself is not available.
	 */
	static VorbisSample loadSample(Archive archive,int group,int file) {
		if(!ensureLoaded(archive)) {
			// When setup is missing, the requested file is still passed to isReady before
			// returning null.
			archive.isReady(group,file,-679903012);
			return null;
		}
		else {
			byte[] data = archive.getFile(group,file,-1888233667);
			return data == null?null:new VorbisSample(data);
		}
	}

	/**
	 * Parses only the header and packets; decoding is deferred to decodeToPcm.
	 */
	VorbisSample(byte[] data) {
		this.readHeader(data);
	}

	/**
	 * Same check-and-load logic as ensureLoaded, and it sets the same shared flag.
	 */
	static boolean ensureLoadedB(Archive archive) {

		if(!setupLoaded) {
			byte[] data = archive.getFile(0,0,-1888233667);
			if(data == null) {
				return false;
			}

			readSetup(data);
			setupLoaded = true;
		}

		return true;
	}

	/**
	 * Same behaviour as ensureLoaded.
	 */
	static boolean ensureLoadedC(Archive archive) {

		if(!setupLoaded) {
			byte[] data = archive.getFile(0,0,-1888233667);
			if(data == null) {
				return false;
			}

			readSetup(data);
			setupLoaded = true;
		}

		return true;
	}

	/**
	 * Same layout as unpackFloatA, written with hex masks: a 21-bit mantissa, a 10-bit exponent
	 * and a sign bit.
	 */
	static float unpackFloatB(int packed) {
		int mantissa = packed & 0x1fffff;
		int sign = packed & Integer.MIN_VALUE;
		int exponent = (packed & 0x7fe00000) >> 21;
		if(sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

	/**
	 * Performs the same steps as readSetup and overwrites the same static tables, so whichever
	 * setup reader ran last defines them.
	 */
	static void readSetupB(byte[] data) {
		BitReader reader = vorbisBuffer;
		reader.setData(data,0,706879560);
		shortBlockSize = 1 << reader.readBits(4, -1086090890);
		longBlockSize = 1 << reader.readBits(4, -49299812);

		for(int blockType = 0; blockType < 2; ++blockType) {
			int size = blockType != 0 ? longBlockSize : shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddleA = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				twiddleA[i * 2] = (float)Math.cos((double)(i * 4) * 3.141592653589793D / (double)size);
				twiddleA[i * 2 + 1] = -((float)Math.sin((double)(i * 4) * 3.141592653589793D / (double)size));
			}

			float[] twiddleB = new float[half];

			for(i = 0; i < quarter; ++i) {
				twiddleB[i * 2] = (float)Math.cos((double)(i * 2 + 1) * 3.141592653589793D / (double)(size * 2));
				twiddleB[i * 2 + 1] = (float)Math.sin((double)(i * 2 + 1) * 3.141592653589793D / (double)(size * 2));
			}

			float[] twiddleC = new float[quarter];

			for(i = 0; i < eighth; ++i) {
				twiddleC[i * 2] = (float)Math.cos(3.141592653589793D * (double)(i * 4 + 2) / (double)size);
				twiddleC[i * 2 + 1] = -((float)Math.sin(3.141592653589793D * (double)(i * 4 + 2) / (double)size));
			}

			int[] bitReverse = new int[eighth];
			int bits = WorldMapRegion.bitLength(eighth - 1,-1881803997);

			for(int j = 0; j < eighth; ++j) {
				bitReverse[j] = MapEvent.reverseBits(j,bits,1292694324);
			}

			if(blockType != 0) {
				longTwiddleA = twiddleA;
				longTwiddleB = twiddleB;
				longTwiddleC = twiddleC;
				longBitReverse = bitReverse;
			} else {
				shortTwiddleA = twiddleA;
				shortTwiddleB = twiddleB;
				shortTwiddleC = twiddleC;
				shortBitReverse = bitReverse;
			}
		}

		int codebookCount = reader.readBits(8, 17741119) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook();
		}

		int skipCount = reader.readBits(6, 1750412785) + 1;

		for(int i = 0; i < skipCount; ++i) {
			reader.readBits(16, -748333934);
		}

		int floorCount = reader.readBits(6, 466916663) + 1;
		floors = new FloorType[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new FloorType();
		}

		int residueCount = reader.readBits(6, -235018704) + 1;
		residues = new VorbisResidue[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new VorbisResidue();
		}

		int mappingCount = reader.readBits(6, -1674172615) + 1;
		mappings = new VorbisMapping[mappingCount];

		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new VorbisMapping();
		}

		int modeCount = reader.readBits(6, 212810501) + 1;
		blockFlags = new boolean[modeCount];
		modeMappingIndex = new int[modeCount];

		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)112) != 0;
			reader.readBits(16, 1204606265);
			reader.readBits(16, 1973998588);
			modeMappingIndex[i] = reader.readBits(8, 1829478716);
		}

	}

	/**
	 * Same parsing as readHeader, filling the same instance fields.
	 */
	void readHeaderB(byte[] data) {

		Buffer buffer = new Buffer(data);
		this.channels = buffer.readInt(1559375627);
		this.totalSamples = buffer.readInt(-413879006);
		this.sampleRate = buffer.readInt(553647648);
		this.bitrateNominal = buffer.readInt(525868317);
		if(this.bitrateNominal < 0) {
			this.bitrateNominal ^= 0xffffffff;
			this.bitrateWasNegative = true;
		}

		int packetCount = buffer.readInt(373787555);
		this.packets = new byte[packetCount][];

		for(int i = 0; i < packetCount; ++i) {
			int size = 0;

			int chunk;
			do {
				chunk = buffer.readUnsignedByte(503668184);
				size += chunk;
			} while(chunk >= 255);

			byte[] packet = new byte[size];
			buffer.readBytes(packet, 0, size,-479440090);
			this.packets[i] = packet;
		}

	}

	/**
	 * Same flow as loadSample, using ensureLoaded for the shared setup.
	 */
	static VorbisSample loadSampleB(Archive archive,int group,int file) {

		if(!ensureLoaded(archive)) {
			archive.isReady(group, file,1171045822);
			return null;
		} else {
			byte[] data = archive.getFile(group, file,-1888233667);
			return data == null ? null : new VorbisSample(data);
		}

	}

	/**
	 * Same steps as readSetup; it replaces all shared tables.
	 */
	static void readSetupC(byte[] data) {

		BitReader reader = vorbisBuffer;
		reader.setData(data,0,706879560);
		shortBlockSize = 1 << reader.readBits(4, -568081769);
		longBlockSize = 1 << reader.readBits(4, 265156977);

		for(int blockType = 0; blockType < 2; ++blockType) {
			int size = blockType != 0 ? longBlockSize : shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddleA = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				twiddleA[i * 2] = (float)Math.cos((double)(i * 4) * 3.141592653589793D / (double)size);
				twiddleA[i * 2 + 1] = -((float)Math.sin((double)(i * 4) * 3.141592653589793D / (double)size));
			}

			float[] twiddleB = new float[half];

			for(i = 0; i < quarter; ++i) {
				twiddleB[i * 2] = (float)Math.cos((double)(i * 2 + 1) * 3.141592653589793D / (double)(size * 2));
				twiddleB[i * 2 + 1] = (float)Math.sin((double)(i * 2 + 1) * 3.141592653589793D / (double)(size * 2));
			}

			float[] twiddleC = new float[quarter];

			for(i = 0; i < eighth; ++i) {
				twiddleC[i * 2] = (float)Math.cos(3.141592653589793D * (double)(i * 4 + 2) / (double)size);
				twiddleC[i * 2 + 1] = -((float)Math.sin(3.141592653589793D * (double)(i * 4 + 2) / (double)size));
			}

			int[] bitReverse = new int[eighth];
			int bits = WorldMapRegion.bitLength(eighth - 1,-1620160045);

			for(int j = 0; j < eighth; ++j) {
				bitReverse[j] = MapEvent.reverseBits(j,bits,-520889136);
			}

			if(blockType != 0) {
				longTwiddleA = twiddleA;
				longTwiddleB = twiddleB;
				longTwiddleC = twiddleC;
				longBitReverse = bitReverse;
			} else {
				shortTwiddleA = twiddleA;
				shortTwiddleB = twiddleB;
				shortTwiddleC = twiddleC;
				shortBitReverse = bitReverse;
			}
		}

		int codebookCount = reader.readBits(8, -994388638) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook();
		}

		int skipCount = reader.readBits(6, 900682161) + 1;

		for(int i = 0; i < skipCount; ++i) {
			reader.readBits(16, 1686888812);
		}

		int floorCount = reader.readBits(6, -2054085329) + 1;
		floors = new FloorType[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new FloorType();
		}

		int residueCount = reader.readBits(6, -1940401550) + 1;
		residues = new VorbisResidue[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new VorbisResidue();
		}

		int mappingCount = reader.readBits(6, 79149195) + 1;
		mappings = new VorbisMapping[mappingCount];

		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new VorbisMapping();
		}

		int modeCount = reader.readBits(6, 459996296) + 1;
		blockFlags = new boolean[modeCount];
		modeMappingIndex = new int[modeCount];

		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)20) != 0;
			reader.readBits(16, 881334776);
			reader.readBits(16, 2118398933);
			modeMappingIndex[i] = reader.readBits(8, -402717297);
		}

	}

	/**
	 * Decodes packets into signed 8-bit PCM. remaining[0] is a sample budget that is reduced as
	 * output is written, and a null array means no limit. It returns null when the budget is
	 * exhausted; a later call continues from the saved packetIndex and writePosition. When every
	 * packet is done it returns the RawSound and clears the buffer, so a further call starts over.
	 */
	RawSound decodeToPcm(int[] remaining) {
		// A budget already at or below 0 returns null without touching any state.
		if(remaining == null || remaining[0] > 0) {
			// Resets the decode state only at the start, not when resuming a paused decode.
			if(this.outputBuffer == null) {
				this.previousBlockSize = 0;
				this.previousWindow = new float[longBlockSize];
				this.outputBuffer = new byte[this.totalSamples];
				this.writePosition = 0;
				this.packetIndex = 0;
			}

			while(this.packetIndex < this.packets.length) {
				// The budget is checked between packets, so a whole block can be written past it,
				// and the budget can go negative.
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.packetIndex);
				if(block != null) {
					int position = this.writePosition;
					int length = block.length;
					// Caps the copy at totalSamples, so samples decoded beyond the header's count
					// are dropped.
					if(length > this.totalSamples - position) {
						length = this.totalSamples - position;
					}

					for(int i = 0; i < length; ++i) {
						int sample = (int)(block[i] * 128.0F + 128.0F);
						// clamp to 0..255
						if((sample & -256) != 0) {
							// Values outside 0 to 255 become 0 when negative (~sample >> 31 is 0)
							// or -1 when too large (~sample >> 31 is -1). Example: block value 1.5
							// gives 320, then -1, which is stored as 127; -2.0 gives -128, then 0,
							// which is stored as -128.
							sample = ~sample >> 31;
						}

						// Subtracting 128 turns the unsigned 0 to 255 range into signed bytes from
						// -128 to 127.
						this.outputBuffer[position++] = (byte)(sample - 128);
					}

					if(remaining != null) {
						// Charges only the samples actually written, after the cap above.
						remaining[0] -= position - this.writePosition;
					}

					this.writePosition = position;
				}

				++this.packetIndex;
			}

			// Clearing outputBuffer marks the decode as finished, so the next call reinitialises
			// instead of resuming.
			this.previousWindow = null;
			byte[] output = this.outputBuffer;
			this.outputBuffer = null;
			return new RawSound(this.channels, output, this.sampleRate, this.bitrateNominal, this.bitrateWasNegative);
		} else {
			return null;
		}
	}

	/**
	 * Same steps as readSetup, writing the same shared tables.
	 */
	static void readSetupD(byte[] data) {
		BitReader reader = vorbisBuffer;
		reader.setData(data,0,706879560);
		shortBlockSize = 1 << reader.readBits(4, 180929738);
		longBlockSize = 1 << reader.readBits(4, -1482963617);

		for(int blockType = 0; blockType < 2; ++blockType) {
			int size = blockType != 0 ? longBlockSize : shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddleA = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				twiddleA[i * 2] = (float)Math.cos((double)(i * 4) * 3.141592653589793D / (double)size);
				twiddleA[i * 2 + 1] = -((float)Math.sin((double)(i * 4) * 3.141592653589793D / (double)size));
			}

			float[] twiddleB = new float[half];

			for(i = 0; i < quarter; ++i) {
				twiddleB[i * 2] = (float)Math.cos((double)(i * 2 + 1) * 3.141592653589793D / (double)(size * 2));
				twiddleB[i * 2 + 1] = (float)Math.sin((double)(i * 2 + 1) * 3.141592653589793D / (double)(size * 2));
			}

			float[] twiddleC = new float[quarter];

			for(i = 0; i < eighth; ++i) {
				twiddleC[i * 2] = (float)Math.cos(3.141592653589793D * (double)(i * 4 + 2) / (double)size);
				twiddleC[i * 2 + 1] = -((float)Math.sin(3.141592653589793D * (double)(i * 4 + 2) / (double)size));
			}

			int[] bitReverse = new int[eighth];
			int bits = WorldMapRegion.bitLength(eighth - 1,1818304106);

			for(int j = 0; j < eighth; ++j) {
				bitReverse[j] = MapEvent.reverseBits(j,bits,613268060);
			}

			if(blockType != 0) {
				longTwiddleA = twiddleA;
				longTwiddleB = twiddleB;
				longTwiddleC = twiddleC;
				longBitReverse = bitReverse;
			} else {
				shortTwiddleA = twiddleA;
				shortTwiddleB = twiddleB;
				shortTwiddleC = twiddleC;
				shortBitReverse = bitReverse;
			}
		}

		int codebookCount = reader.readBits(8, 1060828100) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook();
		}

		int skipCount = reader.readBits(6, 959184930) + 1;

		for(int i = 0; i < skipCount; ++i) {
			reader.readBits(16, 2138736299);
		}

		int floorCount = reader.readBits(6, 709252538) + 1;
		floors = new FloorType[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new FloorType();
		}

		int residueCount = reader.readBits(6, -1064612739) + 1;
		residues = new VorbisResidue[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new VorbisResidue();
		}

		int mappingCount = reader.readBits(6, 889099873) + 1;
		mappings = new VorbisMapping[mappingCount];

		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new VorbisMapping();
		}

		int modeCount = reader.readBits(6, 818803780) + 1;
		blockFlags = new boolean[modeCount];
		modeMappingIndex = new int[modeCount];

		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)30) != 0;
			reader.readBits(16, 1679882662);
			reader.readBits(16, -768679704);
			modeMappingIndex[i] = reader.readBits(8, -760406337);
		}

	}

	/**
	 * Same result as ensureLoaded, written with explicit else branches.
	 */
	static boolean ensureLoadedD(Archive archive) {
		if(!setupLoaded) {
			byte[] data = archive.getFile(0, 0, -1888233667);
			if(data == null) {
				return false;
			} else {
				readSetup(data);
				setupLoaded = true;
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same parsing as readHeader.
	 */
	void readHeaderC(byte[] data) {
		Buffer buffer = new Buffer(data);
		this.channels = buffer.readInt(1363101452);
		this.totalSamples = buffer.readInt(-891777718);
		this.sampleRate = buffer.readInt(981131685);
		this.bitrateNominal = buffer.readInt(-2045525203);
		if(this.bitrateNominal < 0) {
			this.bitrateNominal ^= 0xffffffff;
			this.bitrateWasNegative = true;
		}

		int packetCount = buffer.readInt(-578771098);
		this.packets = new byte[packetCount][];

		for(int i = 0; i < packetCount; ++i) {
			int size = 0;

			int chunk;
			do {
				chunk = buffer.readUnsignedByte(-14404488);
				size += chunk;
			} while(chunk >= 255);

			byte[] packet = new byte[size];
			buffer.readBytes(packet, 0, size,-479440090);
			this.packets[i] = packet;
		}

	}

	/**
	 * Same packed-float layout and scaling as unpackFloatA.
	 */
	static float unpackFloatC(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		int exponent = (packed & 2145386496) >> 21;
		if(sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

	/**
	 * Same stepwise, resumable decode as decodeToPcm, sharing the same instance state, so an
	 * interleaved call continues the other's progress.
	 */
	RawSound decodeToPcmB(int[] remaining) {
		if(remaining == null || remaining[0] > 0) {
			if(this.outputBuffer == null) {
				this.previousBlockSize = 0;
				this.previousWindow = new float[longBlockSize];
				this.outputBuffer = new byte[this.totalSamples];
				this.writePosition = 0;
				this.packetIndex = 0;
			}

			while(this.packetIndex < this.packets.length) {
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.packetIndex);
				if(block != null) {
					int position = this.writePosition;
					int length = block.length;
					if(length > this.totalSamples - position) {
						length = this.totalSamples - position;
					}

					for(int i = 0; i < length; ++i) {
						int sample = (int)(block[i] * 128.0F + 128.0F);
						// clamp to 0..255
						if((sample & -256) != 0) {
							sample = ~sample >> 31;
						}

						this.outputBuffer[position++] = (byte)(sample - 128);
					}

					if(remaining != null) {
						remaining[0] -= position - this.writePosition;
					}

					this.writePosition = position;
				}

				++this.packetIndex;
			}

			this.previousWindow = null;
			byte[] output = this.outputBuffer;
			this.outputBuffer = null;
			return new RawSound(this.channels, output, this.sampleRate, this.bitrateNominal, this.bitrateWasNegative);
		} else {
			return null;
		}
	}

	/**
	 * Same flow as loadSample.
	 */
	static VorbisSample loadSampleC(Archive archive,int group,int file) {
		if(!ensureLoaded(archive)) {
			archive.isReady(group,file,-493608702);
			return null;
		} else {
			byte[] data = archive.getFile(group,file,-1888233667);
			return data == null?null:new VorbisSample(data);
		}
	}
}
