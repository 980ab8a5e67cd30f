package unnamed;

/**
 * Unpacks the bzip2 payload of a type 1 container. The payload is a bzip2 stream, either whole
 * ("BZh" and a block size digit first) or without that 4-byte header, in which case blocks of up to
 * 900000 bytes are allowed. Blocks are decoded until the output is full or the end-of-stream
 * marker is read. Randomised blocks (an obsolete option of the format) are refused. The state is
 * kept in one shared BZip2Decoder, so calls are serialised.
 */
public final class Decompressor {
	static final BZip2Decoder state = new BZip2Decoder();
	/** Longest Huffman code the format allows. */
	static final int MAX_CODE_LENGTH = 20;
	/** Block bytes, each with the position of the next byte in its upper 24 bits. */
	static int[] blockData;

	Decompressor() {
	}

	/**
	 * Writes up to outputLength bytes to output from the inputLength bytes of input at
	 * inputOffset. Returns the count written.
	 */
	public static int decompress(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
		// The decoder state and blockData are shared statics, so one lock covers a whole
		// decompression.
		synchronized (state) {
			BZip2Decoder s = state;
			s.input = input;
			s.inputOffset = inputOffset;
			// From here on inputLength is an end index, not a count.
			s.inputLength = inputOffset + inputLength;
			s.inputTotal = 0;
			s.output = output;
			s.outputOffset = 0;
			s.outputLength = outputLength;
			s.outputTotal = 0;
			s.bitBuffer = 0;
			s.bitCount = 0;
			// With no header, 900000-byte blocks are assumed.
			s.blockSize = 9;
			if (inputLength >= 4 && input[inputOffset] == 'B' && input[inputOffset + 1] == 'Z' && input[inputOffset + 2] == 'h') {
				// The digits '1' to '9' allow blocks of 100000 to 900000 bytes.
				s.blockSize = input[inputOffset + 3] - '0';
				if (s.blockSize < 1 || s.blockSize > 9) {
					throw new RuntimeException("");
				}
				s.inputOffset += 4;
			}

			try {
				while (s.outputOffset < outputLength) {
					// Magics are read as two 24-bit halves. Counts above 24 would not leave room
					// in the int buffer for the pending bits plus one more byte.
					int magic1 = readBits(s, 24);
					int magic2 = readBits(s, 24);
					// The CRC of the block or of the stream, which is not checked.
					readBits(s, 16);
					readBits(s, 16);
					// This is the end-of-stream marker. A block header follows only when it is
					// absent.
					if (magic1 == 0x177245 && magic2 == 0x385090) {
						break;
					}
					if (magic1 != 0x314159 || magic2 != 0x265359) {
						throw new RuntimeException("");
					}
					decodeBlock(s);
				}
				// This can be below outputLength when the stream ends first.
				return s.outputOffset;
			} finally {
				// Releases the caller's arrays so the shared decoder does not keep them reachable.
				s.input = null;
				s.output = null;
			}
		}
	}

	static int readBit(BZip2Decoder s) {
		return readBits(s, 1);
	}

	static int readBits(BZip2Decoder s, int count) {
		while (s.bitCount < count) {
			if (s.inputOffset >= s.inputLength) {
				throw new RuntimeException("");
			}
			s.bitBuffer = s.bitBuffer << 8 | s.input[s.inputOffset++] & 255;
			s.bitCount += 8;
			++s.inputTotal;
		}
		s.bitCount -= count;
		// Bits above bitCount are old and are masked off. With buffer 0xAB and 8 bits held,
		// readBits(3) leaves 5 and returns 0b101 = 5.
		return s.bitBuffer >> s.bitCount & (1 << count) - 1;
	}

	static void decodeBlock(BZip2Decoder s) {
		// The randomised flag must be 0.
		if (readBit(s) != 0) {
			throw new RuntimeException("");
		}
		s.originPointer = readBits(s, 24);

		// Which of the 256 byte values occur, as 16 ranges of 16.
		s.symbolsInUse = 0;
		for (int i = 0; i < 16; ++i) {
			s.inUse16[i] = readBit(s) == 1;
		}
		// Cleared because the state is reused from block to block.
		for (int i = 0; i < 256; ++i) {
			s.inUse[i] = false;
		}
		for (int i = 0; i < 16; ++i) {
			if (s.inUse16[i]) {
				for (int j = 0; j < 16; ++j) {
					if (readBit(s) == 1) {
						s.inUse[i * 16 + j] = true;
					}
				}
			}
		}
		for (int i = 0; i < 256; ++i) {
			if (s.inUse[i]) {
				s.seqToUnseq[s.symbolsInUse++] = (byte) i;
			}
		}
		if (s.symbolsInUse == 0) {
			throw new RuntimeException("");
		}
		// The alphabet is RUNA, RUNB, MTF positions 1 to n-1, and end of block. With 3 used bytes
		// that makes 5 symbols.
		int alphabetSize = s.symbolsInUse + 2;

		int groupCount = readBits(s, 3);
		int selectorCount = readBits(s, 15);
		if (groupCount < 2 || groupCount > s.maxGroups || selectorCount < 1 || selectorCount > s.maxSelectors) {
			throw new RuntimeException("");
		}

		// Selectors are move-to-front coded in unary.
		for (int i = 0; i < selectorCount; ++i) {
			int j = 0;
			while (readBit(s) == 1) {
				// A run of groupCount ones would pick a table past the last one.
				if (++j >= groupCount) {
					throw new RuntimeException("");
				}
			}
			s.selectorsMtf[i] = (byte) j;
		}
		byte[] order = new byte[groupCount];
		for (int i = 0; i < groupCount; ++i) {
			order[i] = (byte) i;
		}
		// Undoes move-to-front. With order [0,1,2], an MTF value of 2 gives table 2 and leaves
		// [2,0,1].
		for (int i = 0; i < selectorCount; ++i) {
			int j = s.selectorsMtf[i];
			byte value = order[j];
			for (; j > 0; --j) {
				order[j] = order[j - 1];
			}
			order[0] = value;
			s.selectors[i] = value;
		}

		// Code lengths: a 5-bit start, then per symbol steps of +1 (10) or -1 (11) ended by 0.
		for (int group = 0; group < groupCount; ++group) {
			int length = readBits(s, 5);
			for (int symbol = 0; symbol < alphabetSize; ++symbol) {
				while (true) {
					// This is checked before every bit, so the stored length also lies in 1 to 20.
					if (length < 1 || length > MAX_CODE_LENGTH) {
						throw new RuntimeException("");
					}
					if (readBit(s) == 0) {
						break;
					}
					length += readBit(s) == 0 ? 1 : -1;
				}
				s.lengths[group][symbol] = (byte) length;
			}
			createDecodeTables(s, group, alphabetSize);
		}

		int limit = s.blockSize * 100000;
		// Grown only, and kept between calls.
		if (blockData == null || blockData.length < limit) {
			blockData = new int[limit];
		}
		int[] block = blockData;

		// Move-to-front list of symbol positions.
		for (int i = 0; i < 256; ++i) {
			s.mtfBuffer[i] = (byte) i;
			s.byteCounts[i] = 0;
		}

		int endOfBlock = s.symbolsInUse + 1;
		int selector = 0;
		int groupLeft = 0;
		int group = 0;
		int count = 0;
		int run = 0;
		int runWeight = 1;
		while (true) {
			if (groupLeft == 0) {
				if (selector >= selectorCount) {
					throw new RuntimeException("");
				}
				group = s.selectors[selector++];
				groupLeft = s.groupSize;
			}
			--groupLeft;
			int symbol = decodeSymbol(s, group);

			if (symbol <= 1) {
				// RUNA adds the weight, RUNB twice the weight, and the weight doubles.
				run += (symbol + 1) * runWeight;
				runWeight <<= 1;
				// Checked as the run grows, so a long run cannot overflow the int.
				if (run > limit) {
					throw new RuntimeException("");
				}
				continue;
			}

			if (run > 0) {
				// A run repeats the byte at the front of the MTF list.
				int value = s.seqToUnseq[s.mtfBuffer[0] & 255] & 255;
				if (count + run > limit) {
					throw new RuntimeException("");
				}
				s.byteCounts[value] += run;
				while (run-- > 0) {
					block[count++] = value;
				}
				run = 0;
				runWeight = 1;
			}

			if (symbol == endOfBlock) {
				break;
			}

			// Symbol n is MTF position n-1, because 0 and 1 are run codes. Position 0 is only
			// reachable through a run.
			int position = symbol - 1;
			byte moved = s.mtfBuffer[position];
			System.arraycopy(s.mtfBuffer, 0, s.mtfBuffer, 1, position);
			s.mtfBuffer[0] = moved;
			int value = s.seqToUnseq[moved & 255] & 255;
			if (count >= limit) {
				throw new RuntimeException("");
			}
			++s.byteCounts[value];
			block[count++] = value;
		}

		// The origin must index a decoded byte, or the walk below starts outside the block.
		if (s.originPointer < 0 || s.originPointer >= count) {
			throw new RuntimeException("");
		}

		// Inverse Burrows-Wheeler transform: link each byte to the next one of the text.
		s.cumulativeFreq[0] = 0;
		for (int i = 0; i < 256; ++i) {
			s.cumulativeFreq[i + 1] = s.cumulativeFreq[i] + s.byteCounts[i];
		}
		for (int i = 0; i < count; ++i) {
			int value = block[i] & 255;
			// The low 8 bits keep the byte and the upper 24 the link. Blocks are at most 900000
			// entries, which is below 2^24.
			block[s.cumulativeFreq[value]++] |= i << 8;
		}

		// Undo the initial run-length step: four equal bytes are followed by a count of more.
		int next = block[s.originPointer] >>> 8;
		s.runLength = 0;
		s.lastByte = 0;
		for (s.position = 0; s.position < count; ++s.position) {
			int entry = block[next];
			byte value = (byte) entry;
			next = entry >>> 8;
			// After four equal bytes, the next value is an extra-repeat count from 0 to 255 and is
			// not output itself. AAAA followed by 3 gives seven A's.
			if (s.runLength == 4) {
				for (int i = value & 255; i > 0; --i) {
					put(s, s.lastByte);
				}
				s.runLength = 0;
				continue;
			}
			if (s.runLength > 0 && value == s.lastByte) {
				++s.runLength;
			} else {
				s.runLength = 1;
				s.lastByte = value;
			}
			put(s, value);
		}
	}

	static void put(BZip2Decoder s, byte value) {
		// Bytes beyond outputLength are dropped, but the block is still walked to its end.
		if (s.outputOffset < s.outputLength) {
			s.output[s.outputOffset++] = value;
			++s.outputTotal;
		}
	}

	/** Canonical Huffman tables: codes of each length in symbol order, limits and bases. */
	static void createDecodeTables(BZip2Decoder s, int group, int alphabetSize) {
		byte[] length = s.lengths[group];
		int[] limit = s.limits[group];
		int[] base = s.bases[group];
		int[] perm = s.perms[group];
		// Starts above any valid length, which is at most 20.
		int min = 32;
		int max = 0;
		for (int i = 0; i < alphabetSize; ++i) {
			if (length[i] > max) {
				max = length[i];
			}
			if (length[i] < min) {
				min = length[i];
			}
		}

		int p = 0;
		for (int bits = min; bits <= max; ++bits) {
			for (int i = 0; i < alphabetSize; ++i) {
				if (length[i] == bits) {
					perm[p++] = i;
				}
			}
		}

		for (int i = 0; i <= MAX_CODE_LENGTH + 1; ++i) {
			base[i] = 0;
			limit[i] = 0;
		}
		for (int i = 0; i < alphabetSize; ++i) {
			// base[n+1] counts the codes of length n. After the prefix sum, base[n] holds the
			// number of symbols shorter than n.
			++base[length[i] + 1];
		}
		for (int i = 1; i <= MAX_CODE_LENGTH + 1; ++i) {
			base[i] += base[i - 1];
		}

		// limit[n] is the largest code of length n; base[n] turns a code into a perm position.
		int code = 0;
		for (int bits = min; bits <= max; ++bits) {
			// Take lengths {2,2,2,3,3}. limit[2] = 2, limit[3] = 7, and base[3] becomes 6 - 3 = 3,
			// so code 7 maps to perm[4].
			code += base[bits + 1] - base[bits];
			limit[bits] = code - 1;
			code <<= 1;
		}
		for (int bits = min + 1; bits <= max; ++bits) {
			// The first code of this length minus the number of symbols shorter than it. The
			// addition binds before the shift.
			base[bits] = (limit[bits - 1] + 1 << 1) - base[bits];
		}
		s.minLengths[group] = min;
	}

	static int decodeSymbol(BZip2Decoder s, int group) {
		int[] limit = s.limits[group];
		int bits = s.minLengths[group];
		int code = readBits(s, bits);
		// A code above the largest code of its length needs another bit.
		while (code > limit[bits]) {
			if (++bits > MAX_CODE_LENGTH) {
				throw new RuntimeException("");
			}
			code = code << 1 | readBit(s);
		}
		int position = code - s.bases[group][bits];
		// 258 is the largest alphabet: 256 bytes plus the two run codes.
		if (position < 0 || position >= 258) {
			throw new RuntimeException("");
		}
		return s.perms[group][position];
	}
}
