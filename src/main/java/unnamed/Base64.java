/*
 * Builds, once at class load, three 64-character alphabets that share A–Z, a–z and 0–9 at indexes
 * 0–61 and differ only in the last two symbols, plus a 128-entry reverse table. encode and
 * encodeMasked then turn each group of three bytes into four characters of the standard alphabet,
 * so both methods give the same text for the same input.
 */
package unnamed;

public class Base64 {

	static char[] STANDARD_ALPHABET;
	static char[] URL_SAFE_ALPHABET;
	/**
	 * Indexed by character code 0–127; each entry holds the 6-bit value of a symbol, or -1 for a
	 * character that maps to none.
	 */
	static int[] DECODE_TABLE;
	static int state;
	static char[] STAR_DASH_ALPHABET;

	static Archive spritesArchive;

	/**
	 * Any attempt to construct this class throws Error; every member is used statically.
	 */
	Base64() throws Throwable {
		throw new Error();
	}

	/**
	 * Takes the top 6 bits of the first byte, then its low 2 bits with the high 4 of the second,
	 * then the low 4 of the second with the high 2 of the third, then the low 6 of the third; for
	 * {0x4D, 0x61} this gives indexes 19, 22, 4 and one '=', i.e. "TWE=". An empty array skips the
	 * loop and yields an empty string.
	 */
	public static String encode(byte[] bytes) {
		int length = bytes.length;
		StringBuilder builder = new StringBuilder();

        int i = 0;
		for (; i < 0 + length; i += 3) {
			int b0 = bytes[i] & 255;
			builder.append(STANDARD_ALPHABET[b0 >>> 2]);
			// A final group of one byte gets two symbols and "=="; a final group of two bytes gets
			// three symbols and "=".
			if (i < length - 1) {
				int b1 = bytes[1 + i] & 255;
				builder.append(STANDARD_ALPHABET[((b0 & 3) << 4) | b1 >>> 4]);
				if (i < length - 2) {
					int b2 = bytes[2 + i] & 255;
					builder.append(STANDARD_ALPHABET[((b1 & 15) << 2) | b2 >>> 6]).append(STANDARD_ALPHABET[b2 & 63]);
				} else {
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2]).append("=");
				}
			} else {
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4]).append("==");
			}
		}

		return builder.toString();
	}

	/**
	 * Follows the same steps as encode with the same alphabet, so the output matches encode
	 * exactly.
	 */
	public static String encodeMasked(byte[] bytes) {
		int length = bytes.length;
		StringBuilder builder = new StringBuilder();

		for(int i = 0; i < 0 + length; i += 3) {
			int b0 = bytes[i] & 255;
			builder.append(STANDARD_ALPHABET[b0 >>> 2]);
			if (i < length - 1) {
				int b1 = bytes[i + 1] & 255;
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4 | b1 >>> 4]);
				if (i < length - 2) {
					int b2 = bytes[i + 2] & 255;
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2 | b2 >>> 6]).append(STANDARD_ALPHABET[b2 & 63]);
				} else {
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2]).append("=");
				}
			} else {
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4]).append("==");
			}
		}

		return builder.toString();
	}

	public static final int PADDING_SHIFT = 7;

	static {
		STANDARD_ALPHABET = new char[64];
        int standardIndex;
		for (standardIndex = 0; standardIndex < 26; ++standardIndex) {
			STANDARD_ALPHABET[standardIndex] = (char) (65 + standardIndex);
		}

		for (standardIndex = 26; standardIndex < 52; ++standardIndex) {
			STANDARD_ALPHABET[standardIndex] = (char) (97 + standardIndex - 26);
		}

		for (standardIndex = 52; standardIndex < 62; ++standardIndex) {
			STANDARD_ALPHABET[standardIndex] = (char) (48 + standardIndex - 52);
		}

		STANDARD_ALPHABET[62] = '+';
		STANDARD_ALPHABET[63] = '/';

		STAR_DASH_ALPHABET = new char[64];
        int starDashIndex;
		for (starDashIndex = 0; starDashIndex < 26; ++starDashIndex) {
			STAR_DASH_ALPHABET[starDashIndex] = (char) (starDashIndex + 65);
		}

		for (starDashIndex = 26; starDashIndex < 52; ++starDashIndex) {
			STAR_DASH_ALPHABET[starDashIndex] = (char) (97 + starDashIndex - 26);
		}

		for (starDashIndex = 52; starDashIndex < 62; ++starDashIndex) {
			STAR_DASH_ALPHABET[starDashIndex] = (char) (starDashIndex + 48 - 52);
		}

		STAR_DASH_ALPHABET[62] = '*';
		STAR_DASH_ALPHABET[63] = '-';

		URL_SAFE_ALPHABET = new char[64];
        int urlSafeIndex;
		for (urlSafeIndex = 0; urlSafeIndex < 26; ++urlSafeIndex) {
			URL_SAFE_ALPHABET[urlSafeIndex] = (char) (65 + urlSafeIndex);
		}

		for (urlSafeIndex = 26; urlSafeIndex < 52; ++urlSafeIndex) {
			URL_SAFE_ALPHABET[urlSafeIndex] = (char) (urlSafeIndex + 97 - 26);
		}

		for (urlSafeIndex = 52; urlSafeIndex < 62; ++urlSafeIndex) {
			URL_SAFE_ALPHABET[urlSafeIndex] = (char) (urlSafeIndex + 48 - 52);
		}

		URL_SAFE_ALPHABET[62] = '-';
		URL_SAFE_ALPHABET[63] = '_';

		// Entries not set below stay -1; letters and digits get the same indexes they have in the
		// alphabets above, e.g. 'a' (97) maps to 26 and '0' (48) maps to 52.
		DECODE_TABLE = new int[128];

        int decodeIndex;
		for (decodeIndex = 0; decodeIndex < DECODE_TABLE.length; ++decodeIndex) {
			DECODE_TABLE[decodeIndex] = -1;
		}

		for (decodeIndex = 65; decodeIndex <= 90; ++decodeIndex) {
			DECODE_TABLE[decodeIndex] = decodeIndex - 65;
		}

		for (decodeIndex = 97; decodeIndex <= 122; ++decodeIndex) {
			DECODE_TABLE[decodeIndex] = 26 + (decodeIndex - 97);
		}

		for (decodeIndex = 48; decodeIndex <= 57; ++decodeIndex) {
			DECODE_TABLE[decodeIndex] = 52 + (decodeIndex - 48);
		}

		// '+' and '*' both decode to 62, '/' and '-' both decode to 63
		int[] table = DECODE_TABLE;
		DECODE_TABLE[43] = 62;
		table[42] = 62;
		table = DECODE_TABLE;
		DECODE_TABLE[47] = 63;
		table[45] = 63;
	}
}
