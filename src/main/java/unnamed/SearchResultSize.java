package unnamed;

/**
 * The number of items that the last item search found (script opcode 4210); stored multiplied:
 * read it as size * -1366756225 and store a count n as n * -1059927169.
 */
public class SearchResultSize {
	/**
	 * Starts at 0, which reads as 0 under any multiplier.
	 */
	static int size;

	SearchResultSize() {
	}
}
