/*
 * Holds a decoder's working state as package-private fields: input and output arrays with their
 * offsets, lengths and totals, a bit buffer with its count, and lookup tables. The class has no
 * methods of its own, and its constructor fixes every table size.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class BZip2Decoder implements RSBZip2State {

  int[][] perms;
  int inputOffset;
  final int maxGroups;
  boolean[] inUse;
  final int groupSize;
  final int maxSelectors;
  byte[] input;
  int inputLength;
  int inputTotal;
  byte[] output;
  int outputOffset;
  int outputLength;
  int outputTotal;
  int bitBuffer;
  int[][] limits;
  int bitCount;
  int blockSize;
  int originPointer;
  int position;
  int runLength;
  int outputCount;
  int[] byteCounts;
  byte lastByte;
  int[] cumulativeFreq;
  int symbolsInUse;
  int randomState;
  boolean[] inUse16;
  byte[] seqToUnseq;
  byte[] mtfBuffer;
  int[] mtfBase;
  byte[] selectors;
  byte[] selectorsMtf;
  final int mtfBufferSize = 4096;
  final int maxAlphabetSize;
  int[][] bases;
  byte[][] lengths;
  int[] minLengths;
  final int mtfListSize = 16;

  /**
   * Array sizes are literals, not reads of maxGroups, maxAlphabetSize, maxSelectors or
   * mtfBufferSize, so changing one of those fields alone resizes nothing. input and output stay
   * null until assigned.
   */
  BZip2Decoder() {
    this.maxAlphabetSize = 258;
    this.maxGroups = 6;
    this.groupSize = 50;
    this.maxSelectors = 18002;
    this.inputOffset = 0;
    this.outputOffset = 0;
    this.byteCounts = new int[256];
    this.cumulativeFreq = new int[257];
    this.inUse = new boolean[256];
    this.inUse16 = new boolean[16];
    this.seqToUnseq = new byte[256];
    this.mtfBuffer = new byte[4096];
    this.mtfBase = new int[16];
    this.selectors = new byte[18002];
    this.selectorsMtf = new byte[18002];
    this.lengths = new byte[6][258];
    this.limits = new int[6][258];
    this.bases = new int[6][258];
    this.perms = new int[6][258];
    this.minLengths = new int[6];
  }
}
