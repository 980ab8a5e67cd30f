package unnamed;

/**
 * The item ids that the last item search found, in the order found; the first
 * SearchResultSize.size entries are valid. Null until a search has run.
 */
public class SearchResultIds {
	/**
	 * Shorts: an id above 32767 reads back negative unless masked with 65535.
	 */
	static short[] data;

	SearchResultIds() {
	}
}
