package unnamed;

/**
 * Holds the size of a string as Buffer.writeString writes it: one CP1252 byte per character and
 * the 0 byte that ends it. Packets of variable size add it to the sizes of their other fields.
 */
public class StringHelper {
	StringHelper() {
	}

	/** "abc" gives 4. */
	static int encodedLength(String text, int guard) {
		// An empty string gives 1, for the ending 0 byte alone.
		return text.length() + 1;
	}
}
