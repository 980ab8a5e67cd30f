package unnamed;

/**
 * How many of the item search results scripts have read (opcodes 4211 and 4212); stored
 * multiplied: read it as index * 1722699089, one step is 549788593.
 */
public class SearchResultCursor {
	/**
	 * Starts at 0, which reads as 0 under any multiplier.
	 */
	static int index;

	SearchResultCursor() {
	}
}
