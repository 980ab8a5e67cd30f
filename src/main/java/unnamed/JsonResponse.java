package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * A fetched response body read as JSON text. The body is decoded as UTF-8 when the response is
 * made; it is parsed only when the root object is asked for, so a malformed body throws there,
 * inside the caller's handling, rather than here.
 */
public class JsonResponse {
	final String text;

	JsonResponse(byte[] body) throws UnsupportedEncodingException {
		// Decoded once, here; getRoot parses the same text each time it is called.
		this.text = new String(body, "UTF-8");
	}

	/**
	 * The top-level object of the body; throws JSONException if the body is not one.
	 */
	JSONObject getRoot(byte guard) {
		// A new object on each call; callers that keep changes must hold on to it.
		return new JSONObject(this.text);
	}
}
