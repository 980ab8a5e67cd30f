package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Tests one nonce of a login proof of work: the SHA-256 hash of the challenge text followed by the
 * nonce in lower-case hex must start with at least as many zero bits as the difficulty asks.
 */
public class ChallengeChecker {
	final ChallengeParams params;
	final MessageDigest digest;

	ChallengeChecker(ChallengeParams params) {
		this.params = params;
		try {
			// SHA-256 is required on every Java platform, so the catch only satisfies the checked
			// exception.
			this.digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Whether the hash of text + hex(nonce) has at least difficulty leading zero bits. The text is
	 * encoded as CP1252, one byte per character.
	 */
	boolean isSolved(int difficulty, String text, long nonce) {
		// Long.toHexString writes lower case without leading zeros; a negative nonce gives all 16
		// digits of its two's complement.
		String input = text + Long.toHexString(nonce);
		byte[] bytes = new byte[input.length()];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = Cp1252Codec.charToCp1252(input.charAt(i));
		}
		// digest() also resets the MessageDigest, so calls can repeat. A MessageDigest is not
		// thread-safe.
		return leadingZeroBits(this.digest.digest(bytes)) >= difficulty;
	}

	static int leadingZeroBits(byte[] hash) {
		int bits = 0;
		for (byte b : hash) {
			int value = b & 255;
			if (value != 0) {
				// For a nonzero byte numberOfLeadingZeros is 24 to 31, so this adds 0 to 7: hash
				// bytes 00 1F give 8 + 3 = 11.
				return bits + Integer.numberOfLeadingZeros(value) - 24;
			}
			bits += 8;
		}
		// An all-zero hash gives 256.
		return bits;
	}
}
