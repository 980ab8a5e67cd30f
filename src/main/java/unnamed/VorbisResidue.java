/*
 * Reads one Vorbis residue header from the shared bit reader, then uses it to decode residue
 * vectors into a float array. The constructor reads the type, range, partition size, class count,
 * classification book and a cascade table of book numbers from VorbisSample.vorbisBuffer, so that
 * reader must sit at the header when the object is created. Decoding clears the output and reads
 * partition classes on the first pass. Over eight passes it then adds vectors from the cascade
 * books into each partition. Book numbers index VorbisSample.codebooks, which must be filled
 * before any decode call.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisResidue;

public class VorbisResidue implements RSVorbisResidue
{
    /**
     * Upper bound of the coded range; together with begin and step it fixes how many partitions
     * are decoded.
     */
    int size;
    /**
     * Partition length, read as a value plus one, so it is never zero as a divisor.
     */
    int step;
    /**
     * Number of classes, also read plus one, which keeps the modulo and division in decoding
     * defined.
     */
    int classCount;
    int type;
    int begin;
    int codebookIndex;
    int[] cascades;
    
    /**
     * Zeroes the first n values and returns with them zero when silent. Otherwise the partition
     * count is (size - begin) / step; for example size 96, begin 32 and step 16 give 4 partitions,
     * and any remainder shorter than step is not decoded.
     */
    void decodeResidue(float[] values, int n, boolean silent, BitReader reader) {
        for (int k = 0; k < n; ++k) {
            values[k] = 0.0f;
        }
        if (silent) {
            return;
        }
        final int dims = VorbisSample.codebooks[this.codebookIndex].dimensions;
        int partitions = (this.size - this.begin) / this.step;
        final int[] classes = new int[partitions];
        for (int pass = 0; pass < 8; ++pass) {
            int partition = 0;
            while (partition < partitions) {
                if (pass == 0) {
                    // On the first pass, one classification word covers dims partitions. It is
                    // split into base-classCount digits, last partition first: with classCount 4,
                    // dims 2 and entry 9, partition p+1 gets 1 and partition p gets 2. Digits that
                    // fall past the final partition are dropped.
                    int entry = VorbisSample.codebooks[this.codebookIndex].readEntryIndex(reader);
                    for (int digit = dims - 1; digit >= 0; --digit) {
                        if (partition + digit < partitions) {
                            classes[partition + digit] = entry % this.classCount;
                        }
                        entry /= this.classCount;
                    }
                }
                // Each classification word is followed by the vectors of the partitions it
                // classified, so classes and data stay interleaved in the stream.
                for (int dim = 0; dim < dims; ++dim) {
                    final int classIdx = classes[partition];
                    // The partition's class picks one book per pass, and -1 skips the partition on
                    // this pass. Later passes add onto what earlier ones wrote.
                    final int book = this.cascades[classIdx * 8 + pass];
                    if (book >= 0) {
                        final int offset = this.begin + partition * this.step;
                        final VorbisCodebook codebook = VorbisSample.codebooks[book];
                        // type 0 interleaves vector components, other types write them in sequence
                        if (this.type == 0) {
                            // Example: step 8 and a 2-dimension book give count 4, so component 0
                            // of vector v lands at offset+v and component 1 at offset+v+4.
                            final int count = this.step / codebook.dimensions;
                            for (int v = 0; v < count; ++v) {
                                final float[] vec = codebook.readVector(reader);
                                for (int d = 0; d < codebook.dimensions; ++d) {
                                    final float[] target = values;
                                    final int index = offset + v + d * count;
                                    target[index] += vec[d];
                                }
                            }
                        }
                        else {
                            // Vectors fill the partition in order, one component per slot, until
                            // step slots have been written.
                            int pos = 0;
                            while (pos < this.step) {
                                final float[] vec = codebook.readVector(reader);
                                for (int v = 0; v < codebook.dimensions; ++v) {
                                    final float[] target = values;
                                    final int index = offset + pos;
                                    target[index] += vec[v];
                                    ++pos;
                                }
                            }
                        }
                    }
                    // Ends the group at the last partition, so a group that runs past the end
                    // reads no more data.
                    if (++partition >= partitions) {
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Runs the same steps as decodeResidue and gives identical results for the same input.
     */
    void decodeResidueCopy(float[] values, int n, boolean silent, BitReader reader) {
        for (int k = 0; k < n; ++k) {
            values[k] = 0.0f;
        }
        if (silent) {
            return;
        }
        final int dims = VorbisSample.codebooks[this.codebookIndex].dimensions;
        int partitions = (this.size - this.begin) / this.step;
        final int[] classes = new int[partitions];
        for (int pass = 0; pass < 8; ++pass) {
            int partition = 0;
            while (partition < partitions) {
                if (pass == 0) {
                    int entry = VorbisSample.codebooks[this.codebookIndex].readEntryIndex(reader);
                    for (int digit = dims - 1; digit >= 0; --digit) {
                        if (partition + digit < partitions) {
                            classes[partition + digit] = entry % this.classCount;
                        }
                        entry /= this.classCount;
                    }
                }
                for (int dim = 0; dim < dims; ++dim) {
                    final int classIdx = classes[partition];
                    final int book = this.cascades[classIdx * 8 + pass];
                    if (book >= 0) {
                        final int offset = this.begin + partition * this.step;
                        final VorbisCodebook codebook = VorbisSample.codebooks[book];
                        if (this.type == 0) {
                            final int count = this.step / codebook.dimensions;
                            for (int v = 0; v < count; ++v) {
                                final float[] vec = codebook.readVector(reader);
                                for (int d = 0; d < codebook.dimensions; ++d) {
                                    final float[] target = values;
                                    final int index = offset + v + d * count;
                                    target[index] += vec[d];
                                }
                            }
                        }
                        else {
                            int pos = 0;
                            while (pos < this.step) {
                                final float[] vec = codebook.readVector(reader);
                                for (int v = 0; v < codebook.dimensions; ++v) {
                                    final float[] target = values;
                                    final int index = offset + pos;
                                    target[index] += vec[v];
                                    ++pos;
                                }
                            }
                        }
                    }
                    if (++partition >= partitions) {
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Fields are read in header order: a 16-bit type, then 24-bit begin, size and step, then a
     * 6-bit class count and an 8-bit classification book.
     */
    VorbisResidue() {
        final BitReader reader = VorbisSample.vorbisBuffer;
        this.type = reader.readBits(16, 352101529);
        this.begin = reader.readBits(24, 1361248684);
        this.size = reader.readBits(24, 1747439708);
        this.step = reader.readBits(24, 1260098862) + 1;
        this.classCount = reader.readBits(6, 537432165) + 1;
        this.codebookIndex = reader.readBits(8, -579169870);
        final int[] cascadeBits = new int[this.classCount];
        for (int c = 0; c < this.classCount; ++c) {
            int high = 0;
            // Each class gets an 8-bit cascade mask made of three low bits, then a flag; when the
            // flag is set, five high bits follow, and otherwise the high bits stay zero.
            final int low = reader.readBits(3, 1017732425);
            if (reader.readBit((byte)112) != 0) {
                high = reader.readBits(5, -1451277929);
            }
            cascadeBits[c] = (high << 3 | low);
        }
        // one codebook slot per class and pass, -1 where the cascade bit is unset
        this.cascades = new int[this.classCount * 8];
        for (int k = 0; k < this.classCount * 8; ++k) {
            // Slot k belongs to class k >> 3 and pass k & 7; for example, a mask of 5 for class 1
            // reads books only for slots 8 and 10, and these books are read in slot order.
            this.cascades[k] = (((cascadeBits[k >> 3] & 1 << (k & 0x7)) != 0x0) ? reader.readBits(8, 861233570) : -1);
        }
    }
}
