/*
 * Reads one Vorbis codebook from the shared bit reader VorbisSample.vorbisBuffer and turns it into
 * a decoder. The constructor reads the dimension count, the entry count and a code length per
 * entry, then calls buildTree to lay the prefix codes out in codeTree. For a nonzero lookup type
 * it then reads multiplicands and expands them into one float vector per entry. Decoding walks
 * codeTree one bit at a time: readEntry and its variants return an entry number, and readVector
 * returns that entry's vector. A tree must be built before any read, since every decoder walks
 * codeTree.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class VorbisCodebook implements RSVorbisCodebook {
    // Fields

    int dimensions;

    /**
     * Number of entries; it sizes codeLengths, the code words of the tree build and the first
     * index of vectors.
     */
    int entryCount;

    /**
     * Code length per entry, from 1 to 32 bits when read, or 0 for an entry a sparse codebook
     * leaves out; such entries get no code and are never decoded.
     */
    int[] codeLengths;

    /**
     * One row of dimensions floats per entry, filled by the constructor; stays null when the
     * lookup type is 0, so readVector needs a codebook with a lookup.
     */
    float[][] vectors;

    /**
     * Raw values of valueBits bits each, read before vectors; with lookup type 1 there are
     * integerRootB(entryCount, dimensions) of them, otherwise entryCount * dimensions.
     */
    int[] multiplicands;

    /**
     * A 0 in a slot means no one-branch yet; this works because the first coded entry always gets
     * the all-zero word, so slot 0 (the root) is never handed out as a one-branch target.
     */
    int[] codeTree;

    // Methods

    /**
     * Build the Huffman decode tree from the code lengths. The tree is stored in
     * {@code codeTree}: an internal node holds the index of the child taken on a
     * one bit, the child taken on a zero bit is the next slot, and a leaf encodes
     * the symbol as {@code ~symbol} (negative).
     */
    void buildTree() {
        // codeWords[symbol] receives the code given to symbol, left-aligned so that its first bit
        // is bit 31.
        int[] codeWords = new int[entryCount];
        // Next free code word for each code length, indexed 1..32.
        int[] nextWords = new int[33];

        // Codes are handed out in entry order, each symbol taking the lowest free word of its
        // length; lengths 1, 2, 2 yield the codes 0, 10 and 11.
        for (int symbol = 0; symbol < entryCount; ++symbol) {
            int length = codeLengths[symbol];

            if (length != 0) {
                // carry is the last bit of a code of this length, counted down from bit 31: length
                // 1 gives bit 31 and length 32 gives bit 0.
                int carry = 1 << (32 - length);
                int codeWord = nextWords[length];
                codeWords[symbol] = codeWord;

                int next;
                // A word ending in 0 has a free sibling ending in 1, which becomes the next word
                // of this length.
                if ((codeWord & carry) == 0) {
                    next = codeWord | carry;

                    // Shorter lengths whose next word equals the used word are now blocked, since
                    // it is their prefix. Each one moves to its sibling; if it already ends in 1,
                    // it takes the next word one length shorter and the walk stops. In the 1, 2, 2
                    // example, taking 10 moves length 1 to nextWords[0], which stays 0 for no free
                    // word.
                    for (int parentLength = length - 1; parentLength >= 1; --parentLength) {
                        int parent = nextWords[parentLength];
                        if (parent != codeWord) {
                            break;
                        }

                        int parentCarry = 1 << (32 - parentLength);
                        if ((parent & parentCarry) != 0) {
                            nextWords[parentLength] = nextWords[parentLength - 1];
                            break;
                        }

                        nextWords[parentLength] = parent | parentCarry;
                    }
                } else {
                    // A word ending in 1 has no sibling left, so the next word comes from the next
                    // shorter length, which already skips this word's prefix; for code 11 in the
                    // example this is 0, none left.
                    next = nextWords[length - 1];
                }

                nextWords[length] = next;

                // Deeper lengths that shared the used code word move on to the new one.
                for (int i = length + 1; i <= 32; ++i) {
                    if (nextWords[i] == codeWord) {
                        nextWords[i] = next;
                    }
                }
            }
        }

        // The second pass lays the codes into the flat tree; capacity starts at 8 slots and
        // doubles whenever a path reaches past the end.
        codeTree = new int[8];
        // nextNode is one past the highest slot used so far, and it is the slot a new one-branch
        // receives.
        int nextNode = 0;

        for (int symbol = 0; symbol < entryCount; ++symbol) {
            int length = codeLengths[symbol];
            if (length == 0) {
                continue;
            }

            int codeWord = codeWords[symbol];
            int node = 0;

            for (int depth = 0; depth < length; ++depth) {
                // Picks bit depth of the code counted from the top, matching the left-aligned code
                // words.
                int bit = Integer.MIN_VALUE >>> depth;

                // Trace for codes 0, 10, 11: code 0 puts leaf ~0 at slot 1. Code 10 sets slot 0 to
                // 2 and puts ~1 at slot 3. Code 11 follows slot 0 to 2, sets slot 2 to 4 and puts
                // ~2 at slot 4.
                if ((codeWord & bit) != 0) {
                    if (codeTree[node] == 0) {
                        codeTree[node] = nextNode;
                    }

                    node = codeTree[node];
                } else {
                    ++node;
                }

                // node is at most codeTree.length here, since it is either one past a used slot or
                // nextNode, so a single doubling is always enough.
                if (node >= codeTree.length) {
                    int[] grown = new int[codeTree.length * 2];

                    for (int i = 0; i < codeTree.length; ++i) {
                        grown[i] = codeTree[i];
                    }

                    codeTree = grown;
                }

                bit >>>= 1;
            }

            // A negative leaf is where decoding stops; ~ maps symbol 0 to -1, which keeps leaves
            // apart from the 0 that means an unset branch.
            codeTree[node] = ~symbol;
            if (node >= nextNode) {
                nextNode = node + 1;
            }
        }
    }

    // Constructors

    VorbisCodebook() {
        // Fields are read in a fixed order from the shared reader, so it must stand at the start
        // of a codebook and is left just past its end.
        BitReader bitReader = VorbisSample.vorbisBuffer;

        int sync = bitReader.readBits(24, -1117853800);
        this.dimensions = bitReader.readBits(16, -1806283497);
        this.entryCount = bitReader.readBits(24, -1059620054);

        this.codeLengths = new int[this.entryCount];

        // A set flag selects run-length coding: lengths rise by one per run, starting at the 5-bit
        // value plus 1, and each run's count says how many entries share that length. For 5
        // entries with start 2 and counts 1 and 4, entry 0 gets 2 and entries 1 to 4 get 3.
        if (bitReader.readBit((byte) 125) != 0) {
            int entry = 0;
            int length = bitReader.readBits(5, -1813596847) + 1;

            while (entry < this.entryCount) {
                // The bit width of each count comes from WorldMapRegion.bitLength of the entries
                // still left.
                int count = bitReader.readBits(WorldMapRegion.bitLength(
                                this.entryCount - entry,
                                1898117068),
                        -1306830950);

                for (int i = 0; i < count; ++i) {
                    this.codeLengths[entry++] = length;
                }

                ++length;
            }
        } else {
            // Otherwise each entry has its own 5-bit length plus 1. When sparse is set, a flag bit
            // comes first, and a clear flag leaves the entry at length 0.
            boolean sparse = bitReader.readBit((byte) 55) != 0;

            for (int i = 0; i < this.entryCount; ++i) {
                if (!sparse || bitReader.readBit((byte) 34) != 0) {
                    this.codeLengths[i] = bitReader.readBits(5, -2092596221) + 1;
                } else {
                    this.codeLengths[i] = 0;
                }
            }
        }

        // The build needs every code length, so it runs after both length layouts and before any
        // decode.
        this.buildTree();

        // Lookup type 0 skips the vector data and leaves vectors and multiplicands null.
        int lookupType = bitReader.readBits(4, -2099783060);

        if (lookupType > 0) {
            float minimum = VorbisSample.unpackFloatA(bitReader.readBits(32, 1889750834));
            float delta = VorbisSample.unpackFloatA(bitReader.readBits(32, -873160268));
            // Each multiplicand takes 1 to 16 bits.
            int valueBits = bitReader.readBits(4, -1602574156) + 1;
            // When set, each vector component adds the value of the component before it, so the
            // vectors are running sums.
            boolean sequenceP = bitReader.readBit((byte) 20) != 0;

            int multCount;
            // Type 1 shares one short list of multiplicands across all dimensions; any other
            // nonzero type stores one multiplicand per entry and dimension.
            if (lookupType == 1) {
                multCount = integerRootB(this.entryCount,
                    this.dimensions);
            } else {
                multCount = this.entryCount * this.dimensions;
            }

            this.multiplicands = new int[multCount];
            for (int i = 0; i < multCount; ++i) {
                this.multiplicands[i] = bitReader.readBits(valueBits, -2107119647);
            }

            this.vectors = new float[this.entryCount][this.dimensions];

            if (lookupType == 1) {
                for (int entry = 0; entry < this.entryCount; ++entry) {
                    float last = 0.0f;
                    int divisor = 1;

                    for (int dim = 0; dim < this.dimensions; ++dim) {
                        // Type 1 reads entry as digits in base multCount, one digit per dimension
                        // from the lowest. With multCount 3, entry 5 uses indexes 2, 1 and 0 for
                        // dimensions 0, 1 and 2.
                        int index = entry / divisor % multCount;
                        // The value is minimum plus multiplicand times delta, plus the previous
                        // value when sequenceP is set; otherwise last stays 0.
                        float value = minimum + multiplicands[index] * delta + last;

                        vectors[entry][dim] = value;

                        if (sequenceP) {
                            last = value;
                        }

                        divisor *= multCount;
                    }
                }
            } else {
                for (int entry = 0; entry < this.entryCount; ++entry) {
                    float last = 0.0f;
                    // Other types read multiplicands entry by entry, so entry e starts at index e
                    // * dimensions.
                    int index = entry * this.dimensions;

                    for (int dim = 0; dim < this.dimensions; ++dim) {
                        float value = minimum + multiplicands[index] * delta + last;

                        vectors[entry][dim] = value;

                        if (sequenceP) {
                            last = value;
                        }

                        ++index;
                    }
                }
            }
        }
    }

    /**
     * Repeats both passes of buildTree step for step, starting from a fresh codeTree so no earlier
     * node survives; codeLengths must be filled before the call.
     */
    void rebuildTree() {
        int[] codeWords = new int[entryCount];
        int[] nextWords = new int[33];

        for (int symbol = 0; symbol < entryCount; ++symbol) {
            int length = codeLengths[symbol];
            if (length != 0) {
                int carry = 1 << 32 - length;
                int codeWord = nextWords[length];
                codeWords[symbol] = codeWord;
                int next;
                if ((codeWord & carry) == 0) {
                    next = codeWord | carry;

                    for (int parentLength = length - 1; parentLength >= 1; --parentLength) {
                        int parent = nextWords[parentLength];
                        if (parent != codeWord) {
                            break;
                        }

                        int parentCarry = 1 << 32 - parentLength;
                        if ((parent & parentCarry) != 0) {
                            nextWords[parentLength] = nextWords[parentLength - 1];
                            break;
                        }

                        nextWords[parentLength] = parent | parentCarry;
                    }
                } else {
                    next = nextWords[length - 1];
                }

                nextWords[length] = next;

                for (int i = length + 1; i <= 32; ++i) {
                    if (nextWords[i] == codeWord) {
                        nextWords[i] = next;
                    }
                }
            }
        }

        codeTree = new int[8];
        int nextNode = 0;

        for (int symbol = 0; symbol < entryCount; ++symbol) {
            int length = codeLengths[symbol];
            if (length != 0) {
                int codeWord = codeWords[symbol];
                int node = 0;

                for (int depth = 0; depth < length; ++depth) {
                    int bit = Integer.MIN_VALUE >>> depth;
                    if ((codeWord & bit) != 0) {
                        if (codeTree[node] == 0) {
                            codeTree[node] = nextNode;
                        }

                        node = codeTree[node];
                    } else {
                        ++node;
                    }

                    if (node >= codeTree.length) {
                        int[] grown = new int[codeTree.length * 2];

                        for (int i = 0; i < codeTree.length; ++i) {
                            grown[i] = codeTree[i];
                        }

                        codeTree = grown;
                    }

                    bit >>>= 1;
                }

                codeTree[node] = ~symbol;
                if (node >= nextNode) {
                    nextNode = node + 1;
                }
            }
        }
    }

    /**
     * Decode a single entry value from the given {@link BitReader}.
     *
     * @return decoded entry value
     */
    int readEntry(BitReader bitReader) {
        // Starts at the root and takes one bit per step: a one jumps to the slot held in
        // codeTree[node] and a zero moves to the next slot, until a negative leaf is reached. With
        // codes 0, 10, 11, the bits 1 then 0 go from slot 0 to 2 to 3 and return ~(-2) = 1.
        int node = 0;

        while (codeTree[node] >= 0) {
            if (bitReader.readBit((byte) 66) != 0) {
                node = codeTree[node];
            } else {
                ++node;
            }
        }

        return ~codeTree[node];
    }

    /**
     * Decode a vector from the given {@link BitReader}.
     *
     * @return a {@code float[]} containing the vector.
     */
    float[] readVector(BitReader bitReader) {
        // Returns the row held in vectors itself, not a copy, so writes to it change the codebook.
        return vectors[readEntryIndex(bitReader)];
    }

    /**
     * Get the integer root of the given value using the given root.
     *
     * @param value the value
     * @param root  the root
     * @return root of the value
     */
    static int integerRoot(int value, int root) {
        // Start from the floating-point estimate +1 and step down to the exact integer root.
        int result = (int) Math.pow(value, 1.0 / root) + 1;

        // The +1 covers a floating-point estimate that falls just short. The loop then steps down
        // to the largest result whose CollisionMap.intPow with root does not exceed value.
        while (CollisionMap.intPow(result, root, (byte) -98) > value) {
            --result;
        }

        return result;
    }

    /**
     * Decode a entry value from the given {@link BitReader}
     *
     * @param bitReader the {@link BitReader}
     * @return an index representing the entry value
     */
    int readEntryIndex(BitReader bitReader) {
        // Same walk as readEntry; the returned number indexes both codeLengths and vectors.
        int index = 0;

        while (codeTree[index] >= 0) {
            if (bitReader.readBit((byte) 99) != 0) {
                index = codeTree[index];
            } else {
                ++index;
            }
        }

        return ~codeTree[index];
    }
    /**
     * Builds codeTree by the same two passes as buildTree, replacing any earlier tree.
     */
    void buildTreeAlt() {
        int[] codeWords = new int[entryCount];
        int[] nextWords = new int[33];

        for (int symbol = 0; symbol < entryCount; ++symbol) {
            int length = codeLengths[symbol];
            if (length != 0) {
                int carry = 1 << 32 - length;
                int codeWord = nextWords[length];
                codeWords[symbol] = codeWord;
                int next;
                if ((codeWord & carry) == 0) {
                    next = codeWord | carry;

                    for (int parentLength = length - 1; parentLength >= 1; --parentLength) {
                        int parent = nextWords[parentLength];
                        if (parent != codeWord) {
                            break;
                        }

                        int parentCarry = 1 << 32 - parentLength;
                        if ((parent & parentCarry) != 0) {
                            nextWords[parentLength] = nextWords[parentLength - 1];
                            break;
                        }

                        nextWords[parentLength] = parent | parentCarry;
                    }
                } else {
                    next = nextWords[length - 1];
                }

                nextWords[length] = next;

                for (int i = length + 1; i <= 32; ++i) {
                    if (nextWords[i] == codeWord) {
                        nextWords[i] = next;
                    }
                }
            }
        }

        codeTree = new int[8];
        int nextNode = 0;

        for (int symbol = 0; symbol < entryCount; ++symbol) {
            int length = codeLengths[symbol];
            if (length != 0) {
                int codeWord = codeWords[symbol];
                int node = 0;

                for (int depth = 0; depth < length; ++depth) {
                    int bit = Integer.MIN_VALUE >>> depth;
                    if ((codeWord & bit) != 0) {
                        if (codeTree[node] == 0) {
                            codeTree[node] = nextNode;
                        }

                        node = codeTree[node];
                    } else {
                        ++node;
                    }

                    if (node >= codeTree.length) {
                        int[] grown = new int[2 * codeTree.length];

                        for (int i = 0; i < codeTree.length; ++i) {
                            grown[i] = codeTree[i];
                        }

                        codeTree = grown;
                    }

                    bit >>>= 1;
                }

                codeTree[node] = ~symbol;
                if (node >= nextNode) {
                    nextNode = node + 1;
                }
            }
        }

    }
    /**
     * Same walk as readEntry, with the bit test folded into the loop's update expression, which
     * does all the stepping.
     */
    int readEntryAlt(BitReader bitReader) {
        int node;
        for(node = 0; codeTree[node] >= 0; node = bitReader.readBit((byte) 7) != 0 ? codeTree[node] : node + 1) {
        }

        return ~codeTree[node];
    }
    /**
     * Same search as integerRoot.
     */
    static int integerRootAlt(int value, int root) {
        int result = (int) Math.pow((double) value, 1.0D / (double) root) + 1;

        while(CollisionMap.intPow(result, root, (byte) -104) > value) {
            --result;
        }

        return result;
    }
    /**
     * Same search as integerRoot; the constructor uses it for the type 1 multiplicand count. If
     * intPow raises to the power, 81 entries in 4 dimensions give 3, since 3 to the 4th is 81.
     */
    static int integerRootB(int value, int root) {
        int result = (int) Math.pow((double) value, 1.0D / (double) root) + 1;

        while(CollisionMap.intPow(result, root, (byte) -118) > value) {
            --result;
        }

        return result;
    }
    /**
     * Same decode as readEntry.
     */
    int readEntryAlt2(BitReader bitReader) {
        int node;
        for(node = 0; codeTree[node] >= 0; node = bitReader.readBit((byte) 74) != 0 ? codeTree[node] : node + 1) {
        }

        return ~codeTree[node];
    }
    /**
     * Same as readVector, returning the stored row itself.
     */
    float[] readVectorAlt(BitReader bitReader) {
        return vectors[readEntryIndex(bitReader)];
    }

}
