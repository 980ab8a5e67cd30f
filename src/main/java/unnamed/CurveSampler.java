package unnamed;

/**
 * Holder of the in-memory copy of random.dat: DelayFadeTask.saveMachineId stores a new id here
 * before writing it to the file, and VertexNormal.writeMachineId sends this copy (client.preloadedData)
 * in place of the file once it is set.
 */
public class CurveSampler {

	CurveSampler() {
	}

	/** Keeps the 24 id bytes of data from offset on. The guard is not read. */
	static void storeRandomDat(byte[] data, int offset, int guard) {
		// Allocated once and then reused, so each new id overwrites the same 24 bytes.
		if (client.preloadedData == null) {
			client.preloadedData = new byte[24];
		}
		// Throws when fewer than 24 bytes follow offset, and copies nothing in that case.
		System.arraycopy(data, offset, client.preloadedData, 0, 24);
	}
}
