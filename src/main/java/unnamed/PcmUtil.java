package unnamed;

/**
 * Helpers for blocks of PCM samples.
 */
public class PcmUtil {

	/**
	 * Sets length samples from start on to silence.
	 */
	static void zeroFill(int[] buffer, int start, int length) {
		// Throws when start + length passes the end of the buffer or length is negative.
		java.util.Arrays.fill(buffer, start, start + length, 0);
	}
}
