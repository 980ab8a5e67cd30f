package unnamed;

/**
 * An internet media type such as "application/json", as sent in Content-Type and Accept
 * headers. RequestHeaders keys its Accept qualities by these.
 */
public class MediaType {
	final String mimeType;

	MediaType(String mimeType) {
		// Kept exactly as given, with no trimming, case folding or check of its form.
		this.mimeType = mimeType;
	}

	/**
	 * The type as written in a header, for example "application/json".
	 */
	String describeMimeType(byte guard) {
		return this.mimeType;
	}
}
