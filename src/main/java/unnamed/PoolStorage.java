package unnamed;

/**
 * The extra tiers of ByteArrayPool: buffers[i] holds the pooled arrays of length
 * ByteArrayPool.bufferSizes[i], filled up to Placement.extraBufferCounts[i]. Null while no extra tiers
 * are set up.
 */
public class PoolStorage {

	/**
	 * Indexed in step with ByteArrayPool.bufferSizes, so both must keep the same tier order.
	 */
	static byte[][][] buffers;

	PoolStorage() {
	}
}
