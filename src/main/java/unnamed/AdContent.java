/*
 * Loads an ad-style message described by JSON and tracks its progress through a small state
 * machine. The message is either fetched from a URL or given as text. load, loadFrom or fetch
 * reset the content and submit a request through DeviceActions. advance and its same-bodied
 * siblings are then called repeatedly: they first poll that request until its body arrives and is
 * parsed, then poll the image requests that parsing started. Parsing splits the message object
 * into images, labels, behaviour and meta, and each section fills its own list or map and is
 * cleared alone when it fails. The state field is stored multiplied by 965685345 and read by
 * multiplying by -1852345439, its inverse modulo 2^32, so getters and switches see plain values
 * such as -1, 0, 1 and 2.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed message: image and label lists, behaviour entries with click bounds and
 * endpoint, and the meta maps. It also holds the request and state used while loading them.
 */
public class AdContent {

	/**
	 * Decoded state values. The stored field holds these times 965685345, so STATE_READY 2 is
	 * stored as 1931370690, the value the image polls write, and STATE_IDLE -1 is stored as
	 * -965685345.
	 */
	static final int STATE_LOADING_IMAGES = 1;
	public static final int STATE_READY = 2;
	static final int STATE_LOADING = 0;
	public static final int STATE_IDLE = -1;

	static int[] locationGroupIds;

	// kept scaled by an odd constant; the getters multiply it back
	int state;
	/**
	 * url keeps the last string handed to a load method, even one that failed to parse as a URL,
	 * and reset does not clear it. endpoint comes from the behaviour section and is null until one
	 * is read.
	 */
	String url, endpoint;
	/**
	 * Four floats from the behaviour's clickbounds. reset writes 0,0,1,1 into the existing array,
	 * while readBehaviour swaps in a new array.
	 */
	float[] clickBounds;
	/**
	 * The pending request for the message itself. It is non-null only between a successful load
	 * call and the poll that consumes its body, and reset clears it.
	 */
	UrlRequest loader;

	ArrayList images; // ArrayList<AdImage>
	ArrayList labels; // ArrayList<AdLabel>
	ArrayList behaviours; // IntBehaviour and TextBehaviour entries

	/**
	 * Meta entries split by type: intValues holds Integer values, including true as 1 and false as
	 * 0, and textValues holds every other string.
	 */
	Map intValues;
	Map textValues;

	public AdContent() {
		// -965685345 reads back as -1, STATE_IDLE, so a fresh object reports idle until a load
		// call.
		state = -965685345;
		endpoint = null;
		// Starts as all zeros, unlike the 0,0,1,1 that reset and failed behaviour parses leave.
		clickBounds = new float[4];
		behaviours = new ArrayList();

		images = new ArrayList();
		labels = new ArrayList();

		intValues = new HashMap();
		textValues = new HashMap();
	}

	/**
	 * Empties every parsed section and drops the pending loader. It leaves state and url alone, so
	 * each caller stores the state it wants right after. The argument is not read. Writing
	 * clickBounds in place means arrays already returned by the getters see the reset values.
	 */
	void reset(final short n) {
		try {
			this.loader = null;
			this.endpoint = null;

			this.clickBounds[0] = 0.0f;
			this.clickBounds[1] = 0.0f;
			this.clickBounds[2] = 1.0f;
			this.clickBounds[3] = 1.0f;
			this.behaviours.clear();

			this.images.clear();
			this.labels.clear();

			this.intValues.clear();
			this.textValues.clear();
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.aq(" + ')');
		}
	}

	/**
	 * Returns the field itself, not a copy, so writes by the caller change this object's bounds;
	 * currentClickBounds and getClickArea behave the same way.
	 */
	public float[] clickBoundsArray() {
		return this.clickBounds;
	}

	public float[] currentClickBounds() {
		return this.clickBounds;
	}

	public float[] getClickArea() {
		return this.clickBounds;
	}

	/**
	 * Runs the same two passes as pollImages, without the argument guards. The first pass returns
	 * early while any image request is unfinished. The second stores the ready value 1931370690
	 * (decoded 2) as soon as one request has a non-empty body. If none has, it resets and stores a
	 * failure value.
	 */
	void checkImages() {
		final Iterator iterator = this.images.iterator();

		while (iterator.hasNext()) {
			final AdImage image = (AdImage) iterator.next();

			// An image whose request is null never holds up the wait.
			if (image.request != null && !image.request.isModified(-1203333758))
				return;
		}

		final Iterator iterator2 = this.images.iterator();

		while (iterator2.hasNext()) {
			final AdImage image = (AdImage) iterator2.next();

			if (image.request != null) {
				final byte[] data = image.request.getBody(-1088620540);

				// One non-empty body is enough, so images whose downloads failed do not block
				// readiness.
				if (data != null && data.length > 0) {
					this.state = 1931370690;
					return;
				}
			}
		}

		// Reached when every request has finished yet none produced data, which includes an empty
		// image list.
		this.reset((short) 500);
		this.state = -1250027963;
	}

	/**
	 * Identical to checkImages apart from the constants passed to the request calls.
	 */
	void verifyImages() {
		final Iterator iterator = this.images.iterator();

		while (iterator.hasNext()) {
			final AdImage image = (AdImage) iterator.next();

			if (image.request != null && !image.request.isModified(1606782098))
				return;
		}

		final Iterator iterator2 = this.images.iterator();

		while (iterator2.hasNext()) {
			final AdImage image = (AdImage) iterator2.next();

			if (image.request != null) {
				final byte[] data = image.request.getBody(1731116837);

				if (data != null && data.length > 0) {
					this.state = 1931370690;
					return;
				}
			}
		}

		this.reset((short) 500);
		this.state = -1250027963;
	}

	/**
	 * Identical to checkImages apart from the constants passed to the request calls.
	 */
	void updateImages() {
		final Iterator iterator = this.images.iterator();

		while (iterator.hasNext()) {
			final AdImage image = (AdImage) iterator.next();

			if (image.request != null && !image.request.isModified(401621092))
				return;
		}

		final Iterator iterator2 = this.images.iterator();

		while (iterator2.hasNext()) {
			final AdImage image = (AdImage) iterator2.next();

			if (image.request != null) {
				final byte[] data = image.request.getBody(1876238346);

				if (data != null && data.length > 0) {
					this.state = 1931370690;
					return;
				}
			}
		}

		this.reset((short) 500);
		this.state = -1250027963;
	}

	/**
	 * Performs one poll of the message request. With no loader or an unfinished one, nothing
	 * changes. A null body resets the content and stores a failure value. Otherwise the body is
	 * parsed and state moves to 1 or 2.
	 */
	void checkMessage(final DeviceActions fetcher) {
		if (this.loader == null)
			return;

		if (!this.loader.isModified(1494026730))
			return;

		final byte[] data = this.loader.getBody(-562472399);

		if (null == data) {
			this.reset((short) 500);
			this.state = 2079253988;
			return;
		}

		try {
			// UnsupportedEncodingException can come only from building the JsonResponse, because
			// readMessage catches its own parse failures.
			this.readMessage(new JsonResponse(data), fetcher, (byte) 16);
		}

		catch (UnsupportedEncodingException ex) {
			this.reset((short) 500);
			this.state = -284342618;
			return;
		}

		// With one or more images queued this stores 965685345, read back as 1, so the next
		// advance polls images. With none it stores 1931370690, read back as 2, and the content is
		// ready at once.
		this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
		// Dropping the loader makes later polls return at the first check, so the body is parsed
		// only once.
		this.loader = null;
	}

	/**
	 * Same as checkMessage; only the constants passed along differ.
	 */
	void updateMessage(final DeviceActions fetcher) {
		if (this.loader == null)
			return;

		if (!this.loader.isModified(-1364790596))
			return;

		final byte[] data = this.loader.getBody(1113499845);

		if (null == data) {
			this.reset((short) 500);
			this.state = 2079253988;
			return;
		}

		try {
			this.readMessage(new JsonResponse(data), fetcher, (byte) 12);
		}

		catch (UnsupportedEncodingException ex) {
			this.reset((short) 500);
			this.state = -284342618;
			return;
		}

		this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
		this.loader = null;
	}

	/**
	 * This is the variant advance and its siblings call. Once a loader is pending, b must be 0,
	 * which every dispatcher passes, or it throws before touching the request. Otherwise it
	 * matches checkMessage, and runtime errors leave wrapped by ErrorWrapper with this method's
	 * tag.
	 */
	void pollMessage(final DeviceActions fetcher, final byte b) {
		try {
			if (this.loader == null)
				return;

			if (b != 0) {
				throw new IllegalStateException();
			}

			if (!this.loader.isModified(1503508789)) {
				if (b != 0) {
					throw new IllegalStateException();
				}

				return;
			}

			final byte[] data = this.loader.getBody(-1148780400);

			if (null == data) {
				if (b != 0) {
					throw new IllegalStateException();
				}

				this.reset((short) 500);
				this.state = 2079253988;
				return;
			}

			try {
				this.readMessage(new JsonResponse(data), fetcher, (byte) 28);
			}

			catch (UnsupportedEncodingException ex) {
				this.reset((short) 500);
				this.state = -284342618;
				return;
			}

			this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
			this.loader = null;
		}

		catch (RuntimeException ex2) {
			throw ErrorWrapper.wrap(ex2, "gq.at(" + ')');
		}
	}

	/**
	 * Same effect as reset without the exception wrapping: state and url are left unchanged.
	 */
	void clear() {
		this.loader = null;
		this.endpoint = null;

		this.clickBounds[0] = 0.0f;
		this.clickBounds[1] = 0.0f;
		this.clickBounds[2] = 1.0f;
		this.clickBounds[3] = 1.0f;
		this.behaviours.clear();

		this.images.clear();
		this.labels.clear();

		this.intValues.clear();
		this.textValues.clear();
	}

	/**
	 * Same section-by-section parse as readMessage, without its runtime-error wrapping. Each
	 * section sits in its own try, so a bad labels array, for example, empties labels while
	 * images, behaviour and meta keep what they parsed.
	 */
	void loadMessage(final JsonResponse response, final DeviceActions fetcher) {
		JSONObject object;

		try {
			// A missing message object or an unreadable root resets all sections, stores a failure
			// value and skips every section.
			object = response.getRoot((byte) 0).getJSONObject("message");
		}

		catch (Exception ex) {
			this.reset((short) 500);
			this.state = -284342618;
			return;
		}

		try {
			// Any failure here, such as a missing images key or an entry without src, clears the
			// whole list, including images added before the failure.
			this.readImages(object.getJSONArray("images"), fetcher, -358736831);
		}

		catch (Exception ex2) {
			this.images.clear();
		}

		try {
			this.readLabels(object.getJSONArray("labels"), -1217221451);
		}

		catch (Exception ex3) {
			this.labels.clear();
		}

		try {
			// A behaviour failure restores 0,0,1,1 and drops the endpoint and the behaviour
			// entries. This holds even when readBehaviour had already swapped in a new clickBounds
			// array before failing on endpoint.
			this.readBehaviour(object.getJSONObject("behaviour"), (short) -30580);
		}

		catch (Exception ex4) {
			this.endpoint = null;

			this.clickBounds[0] = 0.0f;
			this.clickBounds[1] = 0.0f;
			this.clickBounds[2] = 1.0f;
			this.clickBounds[3] = 1.0f;
			this.behaviours.clear();
		}

		try {
			// Meta is read last; a missing meta object clears both maps.
			this.readMeta(object.getJSONObject("meta"), 1004286465);
		}

		catch (Exception ex5) {
			this.intValues.clear();
			this.textValues.clear();
		}
	}

	/**
	 * Returns false without changing anything when s is null or empty or fetcher is null. On the
	 * non-null paths b must be below 6. Otherwise it resets the content, submits the request and
	 * stores state 0, LOADING, so the next advance polls it.
	 */
	public boolean load(final String s, final DeviceActions fetcher, final byte b) {
		try {
			if (null == s) {
				return false;
			}

			else {
				if (b >= 6) {
					throw new IllegalStateException();
				}

				if (s.isEmpty()) {
					if (b >= 6) {
						throw new IllegalStateException();
					}

					return false;
				}
				else if (null == fetcher) {
					if (b >= 6) {
						throw new IllegalStateException();
					}

					return false;
				}

				// Resetting before the request keeps a previous message's sections from mixing
				// with the new one.
				this.reset((short) 500);

				try {
					// url is set before the string is parsed, so a malformed string is still kept
					// here.
					this.url = s;
					this.loader = fetcher.submitRequestChecked(new URL(this.url), 1987687063);
					this.state = 0;
					return true;
				}

				catch (MalformedURLException ex) {
					// A malformed URL leaves the content reset, no loader pending and a failure
					// value in state.
					this.reset((short) 500);
					this.state = 2079253988;
					return false;
				}
			}
		}

		catch (RuntimeException ex2) {
			throw ErrorWrapper.wrap(ex2, "gq.aw(" + ')');
		}
	}

	/**
	 * Same as load without the b guard and the exception wrapping.
	 */
	public boolean loadFrom(final String url, final DeviceActions fetcher) {
		if (null == url)
			return false;

		if (url.isEmpty())
			return false;
		else if (null == fetcher) {
			return false;
		}

		this.reset((short) 500);

		try {
			this.url = url;
			this.loader = fetcher.submitRequestChecked(new URL(url), 1960354131);
			this.state = 0;
		}

		catch (MalformedURLException ex) {
			this.reset((short) 500);
			this.state = 2079253988;
			return false;
		}

		return true;
	}

	/**
	 * Reads clickbounds and endpoint, then turns every other key into a behaviour entry. n must
	 * stay below 16256, as every caller's value does. A null object returns with nothing changed.
	 * A missing endpoint throws JSONException to the caller after clickBounds has already been
	 * replaced.
	 */
	void readBehaviour(final JSONObject jsonObject, final short n) throws JSONException {

		try {
			if (null == jsonObject)
			{
				if (n >= 16256) {
					throw new IllegalStateException();
				}

				return;
			}

			// Replaces the array rather than writing into it, so arrays returned earlier by the
			// getters keep the old bounds. A missing clickbounds key yields 0,0,1,1 through
			// readBounds.
			this.clickBounds = readBounds(jsonObject, "clickbounds");
			this.endpoint = jsonObject.getString("endpoint");
			// Keys are visited in the order getNames returns them, so behaviour entries follow
			// that order.
			final String[] names = JSONObject.getNames(jsonObject);
			int n2 = 0;

			while (true) {

				// Looping by length means an empty object, for which getNames gives null, never
				// indexes names.
				if (n2 >= jsonObject.length()) {
					break;
				}

				if (n >= 16256) {
					throw new IllegalStateException();
				}

				if (n >= 16256)
					throw new IllegalStateException();
				else if (!names[n2].equals("clickbounds")) {
					if (n >= 16256)
						throw new IllegalStateException();
					else if (!names[n2].equals("endpoint")) {
						if (n >= 16256)
							throw new IllegalStateException();
						try {
							// A value that getInt can read becomes an IntValueNode entry; anything
							// else falls through to the string attempt below.
							this.behaviours.add(new IntValueNode(this, names[n2], jsonObject.getInt(names[n2])));
						}

						catch (Exception ex) {
							try {
								final String string = jsonObject.getString(names[n2]);

								// The strings true and false become IntValueNode entries of 1 and
								// 0, and any other string becomes a NamedEntry. A value that
								// getString also rejects is skipped without an entry.
								if (string.equals("true")) {
									if (n >= 16256) {
										throw new IllegalStateException();
									}

									this.behaviours.add(new IntValueNode(this, names[n2], 1));
								}
								else if (string.equals("false")) {
									this.behaviours.add(new IntValueNode(this, names[n2], 0));
								}
								else {
									this.behaviours.add(new NamedEntry(this, names[n2], string));
								}
							}

							catch (Exception ex2) {
							}
						}
					}
				}

				++n2;
			}
		}

		catch (RuntimeException ex3) {
			throw ErrorWrapper.wrap(ex3, "gq.au(" + ')');
		}

	}

	/**
	 * Builds one AdImage per array entry and submits its src URL at once, so image downloads start
	 * during parsing. When the array is null, n must be below -121329460, and every caller's value
	 * is. A malformed src skips only that entry. A JSONException from a missing src or a
	 * non-object entry aborts the loop and reaches the caller.
	 */
	void readImages(final JSONArray jsonArray, final DeviceActions fetcher, final int n) throws JSONException {

		try {
			if (jsonArray == null) {
				if (n >= -121329460) {
					throw new IllegalStateException();
				}

				return;
			}

			for (int n2 = 0; n2 < jsonArray.length(); ++n2) {
				try {
					final JSONObject jsonObject = jsonArray.getJSONObject(n2);
					final AdImage image = new AdImage(this);
					// placement goes through readBounds, which swallows JSONException, so a
					// missing placement gives 0,0,1,1 instead of dropping the image.
					image.request = fetcher.submitRequestChecked(new URL(jsonObject.getString("src")), 359764114);
					image.placement = readBounds(jsonObject, "placement");
					this.images.add(image);
				}

				catch (MalformedURLException ex) {
				}
			}
		}

		catch (RuntimeException ex2) {
			throw ErrorWrapper.wrap(ex2, "gq.ax(" + ')');
		}

	}

	/**
	 * Adds one RegionLoader2 per entry. A missing text, align_x, align_y or font key throws
	 * JSONException and aborts the loop. When n equals 918116324 the method returns before reading
	 * anything; the callers pass other values.
	 */
	void readLabels(final JSONArray jsonArray, final int n) throws JSONException {

		try {
			if (null == jsonArray) {
				if (n == 918116324)
					return;
			}

			else {
				int n2 = 0;

				while (n2 < jsonArray.length()) {
					if (n == 918116324) {
						return;
					}

					final JSONObject jsonObject = jsonArray.getJSONObject(n2);
					final RegionLoader2 label = new RegionLoader2(this);
					label.text = jsonObject.getString("text");
					// Alignment codes and the font number are stored multiplied by fixed
					// constants, the same scaled storage state uses; centre, for example, stores 1
					// × -639364899 in alignX.
					label.alignX = alignment(jsonObject.getString("align_x")) * -639364899;
					label.alignY = alignment(jsonObject.getString("align_y")) * 1279520183;
					label.font = jsonObject.getInt("font") * 1804290703;
					label.bounds = readBounds(jsonObject, "placement");
					this.labels.add(label);
					++n2;
				}
			}
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.aa(" + ')');
		}

	}

	/**
	 * Parses a message given as text, using getBytes with the platform default charset, then sets
	 * state to 1 or 2 by whether images were queued. Unlike the load methods it does not reset
	 * first, so parsed images, labels and behaviours are appended to what the lists already hold.
	 * A null s throws NullPointerException.
	 */
	public boolean parseText(final String s, final DeviceActions fetcher) {
		try {
			this.readMessage(new JsonResponse(s.getBytes()), fetcher, (byte) (-13));
			this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
		}

		catch (UnsupportedEncodingException ex) {
			this.state = -284342618;
		}

		// True when the decoded state is below 100, which the 1 or 2 stored on success satisfies.
		return this.state * -1852345439 < 100;
	}

	/**
	 * Same as parseText; only the byte passed to readMessage differs.
	 */
	public boolean parseString(final String s, final DeviceActions fetcher) {
		try {
			this.readMessage(new JsonResponse(s.getBytes()), fetcher, (byte) 10);
			this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
		}

		catch (UnsupportedEncodingException ex) {
			this.state = -284342618;
		}

		return this.state * -1852345439 < 100;
	}

	/**
	 * Same as parseText; only the byte passed to readMessage differs.
	 */
	public boolean parseJson(final String s, final DeviceActions fetcher) {
		try {
			this.readMessage(new JsonResponse(s.getBytes()), fetcher, (byte) 88);
			this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
		}

		catch (UnsupportedEncodingException ex) {
			this.state = -284342618;
		}

		return this.state * -1852345439 < 100;
	}

	/**
	 * Same as parseText, with runtime errors wrapped. On the success path b must be below 43, or
	 * IllegalStateException is thrown.
	 */
	public boolean parse(final String s, final DeviceActions fetcher, final byte b) {
		try {
			try {
				this.readMessage(new JsonResponse(s.getBytes()), fetcher, (byte) (-42));
				this.state = ((this.images.size() > 0) ? 1 : 2) * 965685345;
			}

			catch (UnsupportedEncodingException ex) {
				this.state = -284342618;
			}

			if (this.state * -1852345439 < 100) {
				if (b >= 43) {
					throw new IllegalStateException();
				}

				return true;
			}
			else {
				return false;
			}
		}

		catch (RuntimeException ex2) {
			throw ErrorWrapper.wrap(ex2, "gq.ad(" + ')');
		}
	}

	/**
	 * Same as loadFrom: invalid arguments return false untouched, and a good URL leaves state 0
	 * with the request pending.
	 */
	public boolean fetch(final String url, final DeviceActions fetcher) {
		if (null == url)
			return false;

		if (url.isEmpty())
			return false;
		else if (null == fetcher) {
			return false;
		}

		this.reset((short) 500);

		try {
			this.url = url;
			this.loader = fetcher.submitRequestChecked(new URL(url), 1068287587);
			this.state = 0;
		}

		catch (MalformedURLException ex) {
			this.reset((short) 500);
			this.state = 2079253988;
			return false;
		}

		return true;
	}

	/**
	 * Dispatches on the decoded state: 0 polls the message request and 1 polls the image requests.
	 * Idle, ready and failure states fall through, so calls after loading ends change nothing.
	 */
	public void advance(final DeviceActions fetcher) {
		switch (-1852345439 * this.state) {
		case 0: {
			this.pollMessage(fetcher, (byte) 0);
			break;
		}
		case 1: {
			// The argument only has to stay above -320372964 to pass pollImages' guards.
			this.pollImages(-219852308);
			break;
		}
		}
	}

	/**
	 * Same dispatch as advance; only the constant handed to pollImages differs.
	 */
	public void tick(final DeviceActions fetcher) {
		switch (-1852345439 * this.state) {
		case 0: {
			this.pollMessage(fetcher, (byte) 0);
			break;
		}
		case 1: {
			this.pollImages(1138091698);
			break;
		}
		}
	}

	/**
	 * Same dispatch as advance; only the constant handed to pollImages differs.
	 */
	public void process(final DeviceActions fetcher) {
		switch (-1852345439 * this.state) {
		case 0: {
			this.pollMessage(fetcher, (byte) 0);
			break;
		}
		case 1: {
			this.pollImages(685912103);
			break;
		}
		}
	}

	/**
	 * Same dispatch as advance with runtime errors wrapped; b is not read.
	 */
	public void update(final DeviceActions fetcher, final byte b) {
		try {
			switch (-1852345439 * this.state) {
			case 0: {
				this.pollMessage(fetcher, (byte) 0);
				break;
			}
			case 1: {
				this.pollImages(706475225);
				break;
			}
			}
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.ay(" + ')');
		}
	}

	/**
	 * Same dispatch as advance; only the constant handed to pollImages differs.
	 */
	public void poll(final DeviceActions fetcher) {
		switch (-1852345439 * this.state) {
		case 0: {
			this.pollMessage(fetcher, (byte) 0);
			break;
		}
		case 1: {
			this.pollImages(787048152);
			break;
		}
		}
	}

	/**
	 * Same dispatch as advance; only the constant handed to pollImages differs.
	 */
	public void step(final DeviceActions fetcher) {
		switch (-1852345439 * this.state) {
		case 0: {
			this.pollMessage(fetcher, (byte) 0);
			break;
		}
		case 1: {
			this.pollImages(153535199);
			break;
		}
		}
	}

	/**
	 * Returns the live list of IntValueNode and NamedEntry entries, so later parses change what
	 * the caller holds; the argument is not read.
	 */
	public ArrayList getBehaviours(final byte b) {
		try {
			return this.behaviours;
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.ap(" + ')');
		}
	}

	public ArrayList allBehaviours() {
		return this.behaviours;
	}

	public ArrayList behaviourList() {
		return this.behaviours;
	}

	/**
	 * Returns the live label list; the argument is not read.
	 */
	public ArrayList getLabels(final byte b) {
		try {
			return this.labels;
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.ag(" + ')');
		}
	}

	public ArrayList labelList() {
		return this.labels;
	}

	/**
	 * Returns the current clickBounds array itself. A later readBehaviour replaces the field, so
	 * an array obtained here may then be stale.
	 */
	public float[] getClickBounds(final int n) {
		try {
			return this.clickBounds;
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.av(" + ')');
		}
	}

	/**
	 * Decodes state by multiplying by the inverse of 965685345 modulo 2^32, so a stored 965685345
	 * returns 1, STATE_LOADING_IMAGES, and a stored 0 returns 0.
	 */
	public int getState(final int n) {
		try {
			return -1852345439 * this.state;
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.ar(" + ')');
		}
	}

	public int stateValue() {
		return -1852345439 * this.state;
	}

	public int currentState() {
		return -1852345439 * this.state;
	}

	/**
	 * Null until a behaviour section with an endpoint has been read, and after any reset.
	 */
	public String getEndpoint(final byte b) {
		try {
			return this.endpoint;
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.az(" + ')');
		}
	}

	public String endpointUrl() {
		return this.endpoint;
	}

	public String getEndpointUrl() {
		return this.endpoint;
	}

	/**
	 * Returns -1 for a missing key, so a stored -1 and an absent key look the same to the caller.
	 * A present key throws IllegalStateException unless n is 212756708.
	 */
	public int getInt(final String key, final int n) {
		try {
			int intValue;

			if (this.intValues.containsKey(key)) {
				if (n == 212756708) {
					intValue = (Integer) this.intValues.get(key);
				}
				else {
					throw new IllegalStateException();
				}
			}
			else {
				intValue = -1;
			}

			return intValue;
		}

		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gq.am(" + ')');
		}
	}

	/**
	 * Same lookup as getInt without the n check.
	 */
	public int getIntValue(final String s) {
		return this.intValues.containsKey(s) ? ((Integer) this.intValues.get(s)) : -1;
	}

	public int lookupInt(final String s) {
		return this.intValues.containsKey(s) ? ((Integer) this.intValues.get(s)) : -1;
	}

	public int findInt(final String s) {
		return this.intValues.containsKey(s) ? ((Integer) this.intValues.get(s)) : -1;
	}

	/**
	 * Returns null for a missing key. A present key requires n to be 103576370, or
	 * IllegalStateException is thrown.
	 */
	public String getText(final String key, final int n) {
		try {
			Object o;

			if (this.textValues.containsKey(key)) {
				if (n == 103576370) {
					o = this.textValues.get(key);
				}
				else {
					throw new IllegalStateException();
				}
			}
			else {
				o = null;
			}

			return (String) o;
		}

		catch (RuntimeException ex) {

			throw ErrorWrapper.wrap(ex, "gq.as(" + ')');
		}
	}

	/**
	 * Same lookup as getText without the n check.
	 */
	public String findText(final String s) {
		return this.textValues.containsKey(s) ? ((String) this.textValues.get(s)) : null;
	}

	public String getTextValue(final String s) {
		return this.textValues.containsKey(s) ? ((String) this.textValues.get(s)) : null;
	}

	public String lookupText(final String s) {
		return this.textValues.containsKey(s) ? ((String) this.textValues.get(s)) : null;
	}

	/**
	 * Returns the live image list; the argument is not read.
	 */
	public ArrayList getImages(final int n) {
		try {
			return this.images;
		}

		catch (RuntimeException ex) {

			throw ErrorWrapper.wrap(ex, "gq.aj(" + ')');
		}
	}

	public ArrayList imageList() {
		return this.images;
	}

	public ArrayList allImages() {
		return this.images;
	}

	public ArrayList getImageList() {
		return this.images;
	}

	/**
	 * Parses the message object into sections in the order images, labels, behaviour, meta. Each
	 * section has its own try, so one bad section is cleared alone and the others keep their data.
	 * The callers store the final state from the image count afterwards, and b is not read.
	 */
	void readMessage(final JsonResponse response, final DeviceActions fetcher, final byte b) {
		try {
			JSONObject jsonObject;

			try {
				jsonObject = response.getRoot((byte) 0).getJSONObject("message");
			}

			catch (Exception ex) {
				this.reset((short) 500);
				this.state = -284342618;
				return;
			}
			try {
				this.readImages(jsonObject.getJSONArray("images"), fetcher, -506183299);
			}

			catch (Exception ex2) {
				this.images.clear();
			}
			try {
				this.readLabels(jsonObject.getJSONArray("labels"), -86694133);
			}

			catch (Exception ex3) {
				this.labels.clear();
			}

			try {
				this.readBehaviour(jsonObject.getJSONObject("behaviour"), (short) (-18886));
			}

			catch (Exception ex4) {
				this.endpoint = null;

				this.clickBounds[0] = 0.0f;
				this.clickBounds[1] = 0.0f;
				this.clickBounds[2] = 1.0f;
				this.clickBounds[3] = 1.0f;
				this.behaviours.clear();
			}

			try {
				this.readMeta(jsonObject.getJSONObject("meta"), 357071457);
			}

			catch (Exception ex5) {
				this.intValues.clear();
				this.textValues.clear();
			}

		}

		catch (RuntimeException ex6) {

			throw ErrorWrapper.wrap(ex6, "gq.ab(" + ')');
		}

	}

	/**
	 * Sorts each meta key into intValues or textValues; n must be above -1498697142, which every
	 * caller's value is. For example, {"w": 5, "on": "true", "tag": "x"} yields intValues w=5 and
	 * on=1 and textValues tag=x. Existing keys are overwritten, so repeated keys keep one entry
	 * each.
	 */
	void readMeta(final JSONObject jsonObject, final int n) throws JSONException {

		try {
			final String[] names = JSONObject.getNames(jsonObject);

			int n2 = 0;

			while (true) {

				if (n2 >= jsonObject.length()) {
					break;
				}

				if (n <= -1498697142) {
					throw new IllegalStateException();
				}

				try {
					final int int1 = jsonObject.getInt(names[n2]);
					this.intValues.put(names[n2], int1);
				}

				catch (Exception ex) {
					try {
						final String string = jsonObject.getString(names[n2]);

						if (string.equals("true")) {
							if (n > -1498697142) {
								this.intValues.put(names[n2], 1);
							}
							else {
								throw new IllegalStateException();
							}
						}
						else if (string.equals("false")) {
							if (n > -1498697142) {
								this.intValues.put(names[n2], 0);
							}
							else {
								throw new IllegalStateException();
							}
						}
						else {
							this.textValues.put(names[n2], string);
						}
					}

					catch (Exception ex2) {
					}
				}

				++n2;
			}
		}

		catch (RuntimeException ex3) {

			throw ErrorWrapper.wrap(ex3, "gq.ae(" + ')');
		}

	}

	/**
	 * Makes two passes over the images. The first returns while any request is unfinished. The
	 * second stores the ready value once one request delivered a non-empty body. n must stay above
	 * -320372964, and each dispatcher passes such a value.
	 */
	void pollImages(final int n) {
		try {
			final Iterator iterator = this.images.iterator();

			// wait until every image request has finished
			while (iterator.hasNext()) {
				if (n <= -320372964) {
					throw new IllegalStateException();
				}

				final AdImage image = (AdImage) iterator.next();

				if (image.request != null) {
					if (n <= -320372964) {
						throw new IllegalStateException();
					}

					if (!image.request.isModified(558987515)) {
						if (n <= -320372964) {
							throw new IllegalStateException();
						}

						return;
					}
				}
			}

			final Iterator iterator2 = this.images.iterator();

			// ready as soon as one image delivered data
			while (iterator2.hasNext()) {
				if (n <= -320372964) {
					throw new IllegalStateException();
				}

				final AdImage image = (AdImage) iterator2.next();

				if (image.request != null) {
					if (n <= -320372964) {
						throw new IllegalStateException();
					}

					final byte[] data = image.request.getBody(-693006094);

					if (data != null) {
						if (n <= -320372964) {
							return;
						}

						if (data.length > 0) {
							if (n <= -320372964) {
								throw new IllegalStateException();
							}

							this.state = 1931370690;
							return;
						}
					}
				}
			}

			// Every request has finished with no data, or the list is empty, so the content is
			// reset and a failure value stored. For example, three images whose bodies are null,
			// empty and empty end here.
			this.reset((short) 500);
			this.state = -1250027963;
		}

		catch (RuntimeException ex) {

			throw ErrorWrapper.wrap(ex, "gq.ah(" + ')');
		}

	}

	/**
	 * Same entry handling as readImages without the null guard on n and without wrapping.
	 */
	void parseImages(final JSONArray jsonArray, final DeviceActions fetcher) throws JSONException {
		if (jsonArray == null)
			return;

		for (int i = 0; i < jsonArray.length(); ++i) {
			try {
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				final AdImage image = new AdImage(this);
				image.request = fetcher.submitRequestChecked(new URL(jsonObject.getString("src")), 1647193833);
				image.placement = readBounds(jsonObject, "placement");
				this.images.add(image);
			}

			catch (MalformedURLException ex) {
			}
		}
	}

	/**
	 * Same sorting as readMeta without the n guard and wrapping.
	 */
	void parseMeta(final JSONObject jsonObject) throws JSONException {
		final String[] names = JSONObject.getNames(jsonObject);

		for (int i = 0; i < jsonObject.length(); ++i) {
			try {
				final int int1 = jsonObject.getInt(names[i]);
				this.intValues.put(names[i], int1);
			}

			catch (Exception ex) {
				try {
					final String string = jsonObject.getString(names[i]);

					if (string.equals("true")) {
						this.intValues.put(names[i], 1);
					}
					else if (string.equals("false")) {
						this.intValues.put(names[i], 0);
					}
					else {
						this.textValues.put(names[i], string);
					}
				}

				catch (Exception ex2) {
				}
			}
		}
	}

	/**
	 * Same entry handling as readImages without the guard and wrapping.
	 */
	void loadImages(final JSONArray jsonArray, final DeviceActions fetcher) throws JSONException {
		if (jsonArray == null)
			return;

		for (int i = 0; i < jsonArray.length(); ++i) {
			try {
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				final AdImage image = new AdImage(this);
				image.request = fetcher.submitRequestChecked(new URL(jsonObject.getString("src")), 1297675715);
				image.placement = readBounds(jsonObject, "placement");
				this.images.add(image);
			}

			catch (MalformedURLException ex) {
			}
		}
	}

	/**
	 * Same as readLabels without the early return on n; a missing key still aborts with
	 * JSONException.
	 */
	void parseLabels(final JSONArray jsonArray) throws JSONException {
		if (null == jsonArray)
			return;

		for (int i = 0; i < jsonArray.length(); ++i) {
			final JSONObject jsonObject = jsonArray.getJSONObject(i);
			final RegionLoader2 label = new RegionLoader2(this);
			label.text = jsonObject.getString("text");
			label.alignX = alignment(jsonObject.getString("align_x")) * -639364899;
			label.alignY = alignment(jsonObject.getString("align_y")) * 1279520183;
			label.font = jsonObject.getInt("font") * 1804290703;
			label.bounds = readBounds(jsonObject, "placement");
			this.labels.add(label);
		}
	}

	/**
	 * Same as readLabels without the early return on n.
	 */
	void loadLabels(final JSONArray jsonArray) throws JSONException {
		if (null == jsonArray)
			return;

		for (int i = 0; i < jsonArray.length(); ++i) {
			final JSONObject jsonObject = jsonArray.getJSONObject(i);
			final RegionLoader2 label = new RegionLoader2(this);
			label.text = jsonObject.getString("text");
			label.alignX = alignment(jsonObject.getString("align_x")) * -639364899;
			label.alignY = alignment(jsonObject.getString("align_y")) * 1279520183;
			label.font = jsonObject.getInt("font") * 1804290703;
			label.bounds = readBounds(jsonObject, "placement");
			this.labels.add(label);
		}
	}

	/**
	 * Same entry handling as readImages without the guard and wrapping.
	 */
	void addImages(final JSONArray jsonArray, final DeviceActions fetcher) throws JSONException {
		if (jsonArray == null)
			return;

		for (int i = 0; i < jsonArray.length(); ++i) {
			try {
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				final AdImage image = new AdImage(this);
				image.request = fetcher.submitRequestChecked(new URL(jsonObject.getString("src")), 1327637501);
				image.placement = readBounds(jsonObject, "placement");
				this.images.add(image);
			}

			catch (MalformedURLException ex) {
			}
		}
	}

	/**
	 * Same sorting as readMeta without the n guard and wrapping.
	 */
	void loadMeta(final JSONObject jsonObject) throws JSONException {
		final String[] names = JSONObject.getNames(jsonObject);

		for (int i = 0; i < jsonObject.length(); ++i) {
			try {
				final int int1 = jsonObject.getInt(names[i]);
				this.intValues.put(names[i], int1);
			}

			catch (Exception ex) {
				try {
					final String string = jsonObject.getString(names[i]);

					if (string.equals("true")) {
						this.intValues.put(names[i], 1);
					}
					else if (string.equals("false")) {
						this.intValues.put(names[i], 0);
					}
					else {
						this.textValues.put(names[i], string);
					}
				}

				catch (Exception ex2) {
				}
			}
		}
	}

	/**
	 * Same as readBehaviour without the n guards and wrapping, including the replacement of
	 * clickBounds before endpoint is read.
	 */
	void loadBehaviour(final JSONObject jsonObject) throws JSONException {
		if (null == jsonObject)
			return;

		this.clickBounds = readBounds(jsonObject, "clickbounds");
		this.endpoint = jsonObject.getString("endpoint");
		final String[] names = JSONObject.getNames(jsonObject);

		for (int i = 0; i < jsonObject.length(); ++i) {
			if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
				try {
					this.behaviours.add(new IntValueNode(this, names[i], jsonObject.getInt(names[i])));
				}

				catch (Exception ex) {
					try {
						final String string = jsonObject.getString(names[i]);

						if (string.equals("true")) {
							this.behaviours.add(new IntValueNode(this, names[i], 1));
						}
						else if (string.equals("false")) {
							this.behaviours.add(new IntValueNode(this, names[i], 0));
						}
						else {
							this.behaviours.add(new NamedEntry(this, names[i], string));
						}
					}

					catch (Exception ex2) {
					}
				}
			}
		}
	}

	/**
	 * Same independent four-section parse as loadMessage, with its own constants passed to the
	 * section readers.
	 */
	void parseMessage(final JsonResponse response, final DeviceActions fetcher) {
		JSONObject object;

		try {
			object = response.getRoot((byte) 0).getJSONObject("message");
		}

		catch (Exception ex) {
			this.reset((short) 500);
			this.state = -284342618;
			return;
		}

		try {
			this.readImages(object.getJSONArray("images"), fetcher, -745570025);
		}

		catch (Exception ex2) {
			this.images.clear();
		}

		try {
			this.readLabels(object.getJSONArray("labels"), -505047869);
		}

		catch (Exception ex3) {
			this.labels.clear();
		}

		try {
			this.readBehaviour(object.getJSONObject("behaviour"), (short) 3947);
		}

		catch (Exception ex4) {
			this.endpoint = null;

			this.clickBounds[0] = 0.0f;
			this.clickBounds[1] = 0.0f;
			this.clickBounds[2] = 1.0f;
			this.clickBounds[3] = 1.0f;
			this.behaviours.clear();
		}

		try {
			this.readMeta(object.getJSONObject("meta"), 1431873298);
		}

		catch (Exception ex5) {
			this.intValues.clear();
			this.textValues.clear();
		}
	}

	/**
	 * Same as readBehaviour without the n guards and wrapping.
	 */
	void parseBehaviour(final JSONObject jsonObject) throws JSONException {
		if (null == jsonObject)
			return;

		this.clickBounds = readBounds(jsonObject, "clickbounds");
		this.endpoint = jsonObject.getString("endpoint");
		final String[] names = JSONObject.getNames(jsonObject);

		for (int i = 0; i < jsonObject.length(); ++i) {
			if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
				try {
					this.behaviours.add(new IntValueNode(this, names[i], jsonObject.getInt(names[i])));
				}

				catch (Exception ex) {
					try {
						final String string = jsonObject.getString(names[i]);

						if (string.equals("true")) {
							this.behaviours.add(new IntValueNode(this, names[i], 1));
						}
						else if (string.equals("false")) {
							this.behaviours.add(new IntValueNode(this, names[i], 0));
						}
						else {
							this.behaviours.add(new NamedEntry(this, names[i], string));
						}
					}

					catch (Exception ex2) {
					}
				}
			}
		}
	}

	/**
	 * Decodes text that was stored as a base-37 long
	 *
	 * @param longValue  Long to decode
	 * @return decoded string, or null if method parameters do not fall within required bounds
	 */
	public static String decodeName(long longValue) {
		try {
			// Zero, negative values and values at or above 6582952005840035281 are rejected.
			if (longValue <= 0L || longValue >= 6582952005840035281L)
			{
				return null;
			}
			else if (longValue % 37L == 0L)
			{
				// A value divisible by 37 has a lowest base-37 digit of zero and yields null.
				return null;
			}

			// Counts base-37 digits to size the builder; for 38 = 1 × 37 + 1 the loop runs twice,
			// giving length 2.
			int length = 0;

			for (long remaining = longValue; 0L != remaining; remaining /= 37L)
			{
				++length;
			}

			final StringBuilder builder = new StringBuilder(length);

			while (0L != longValue)
			{
				// Digits come out lowest first. previous minus longValue × 37 is the remainder, an
				// index from 0 to 36 into NameUtils.alphabet.
				final long previous = longValue;
				longValue /= 37L;
				char character = NameUtils.alphabet[(int) (previous - longValue * 37L)];

				// An underscore capitalises the character appended just before it, which after the
				// reverse is the character that follows it. The underscore itself is written as a
				// non-breaking space.
				if (character == '_')
				{
					final int last = builder.length() - 1;
					builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
					character = '\u00a0';
				}

				builder.append(character);
			}

			// Reversing puts the highest digit first, and the first character is then capitalised.
			builder.reverse();
			builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
			return builder.toString();
		}
		catch (RuntimeException runtimeException)
		{
			throw ErrorWrapper.wrap(runtimeException, "gq.aw(" + ')');
		}
	}

	/**
	 * Maps centre to 1 and bottom or right to 2. Every other string, top and left included, maps
	 * to 0. A null string throws NullPointerException.
	 */
	static int alignment(final String s) {
		if (s.equals("centre"))
			return 1;
		if (s.equals("bottom") || s.equals("right"))
			return 2;
		else
			return 0;
	}

	/**
	 * Same mapping as alignment.
	 */
	static int toAlignment(final String s) {
		if (s.equals("centre"))
			return 1;
		if (s.equals("bottom") || s.equals("right"))
			return 2;
		else
			return 0;
	}

	/**
	 * Same mapping as alignment.
	 */
	static int alignmentOf(final String s) {
		if (s.equals("centre"))
			return 1;
		if (s.equals("bottom") || s.equals("right"))
			return 2;
		else
			return 0;
	}

	/**
	 * Same mapping as alignment.
	 */
	static int readAlignment(final String s) {
		if (s.equals("centre"))
			return 1;
		if (s.equals("bottom") || s.equals("right"))
			return 2;
		else
			return 0;
	}

	/**
	 * Returns a new four-float array from the named JSON array, defaulting position by position to
	 * 0,0,1,1; for example, [0.25, 0.5] gives 0.25, 0.5, 1, 1. A missing key or a non-array value
	 * gives all four defaults instead of an error.
	 */
	static float[] readBounds(final JSONObject jsonObject, final String name) throws JSONException {
		final float[] array = new float[4];

		try {
			final JSONArray jsonArray = jsonObject.getJSONArray(name);
			// optDouble falls back to the given default for a missing index or a value it cannot
			// read as a number.
			array[0] = (float) jsonArray.optDouble(0, 0.0);
			array[1] = (float) jsonArray.optDouble(1, 0.0);
			array[2] = (float) jsonArray.optDouble(2, 1.0);
			array[3] = (float) jsonArray.optDouble(3, 1.0);
		}

		catch (JSONException ex) {
			array[0] = 0.0f;
			array[1] = 0.0f;
			array[2] = 1.0f;
			array[3] = 1.0f;
		}

		return array;
	}

	/**
	 * Same as readBounds: a fresh array with per-position defaults 0,0,1,1.
	 */
	static float[] parseBounds(final JSONObject jsonObject, final String name) throws JSONException {
		final float[] array = new float[4];

		try {
			final JSONArray jsonArray = jsonObject.getJSONArray(name);
			array[0] = (float) jsonArray.optDouble(0, 0.0);
			array[1] = (float) jsonArray.optDouble(1, 0.0);
			array[2] = (float) jsonArray.optDouble(2, 1.0);
			array[3] = (float) jsonArray.optDouble(3, 1.0);
		}

		catch (JSONException ex) {
			array[0] = 0.0f;
			array[1] = 0.0f;
			array[2] = 1.0f;
			array[3] = 1.0f;
		}

		return array;
	}
}
