/*
 * Holds one fetch: its URL plus a status stamp and body written by the request worker thread and
 * read by others. Both mutable fields are volatile, so values written on the worker are visible to
 * polling threads without locks. The several "changed" checks all compare the stamp against the
 * start value, turning true once the worker has stored a status. Two static helpers, a
 * power-of-two rounder and a site URL builder, sit alongside.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest {

	static final int MAX_RETRIES = 6;
	static int startStamp = 610346673;
	final URL url;
	/**
	 * Begins at the value derived from startStamp; the worker overwrites it with a response code
	 * or the error status.
	 */
	volatile int updateStamp = startStamp * -306600455;
	/**
	 * Null until a read succeeds, and also null after a failed read.
	 */
	volatile byte[] responseBody;
	static final float DEFAULT_DELAY = 200.0F;
	static final byte DEFAULT_FLAG = 1;
	static int STATUS_ERROR = 988140810;

	/**
	 * Smears the highest set bit of n - 1 into all lower bits and adds one: 5 gives 4, then 7,
	 * then 8; exact powers such as 8 stay unchanged; 0 and negative inputs give 0; inputs above
	 * 2^30 overflow to Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int n, byte flag) {
		try {
			--n;
			n |= n >>> 1;
			n |= n >>> 2;
			n |= n >>> 4;
			n |= n >>> 8;
			n |= n >>> 16;
			return n + 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ei.aj(").append(')').toString());
		}
	}

	public String getUrlText() {
		return this.url.toString();
	}

	public String getUrlLabel(int guard) {
		try {
			return this.url.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ei.ar(").append(')').toString());
		}
	}

	public byte[] getBody(int guard) {
		try {
			return this.responseBody;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ei.ay(").append(')').toString());
		}
	}

	/**
	 * All of these checks compute the same comparison, so any one of them can be polled to learn
	 * whether the worker has finished the request.
	 */
	public boolean isModified(int guard) {
		try {
			boolean flag;
			if (-912482897 * startStamp != this.updateStamp * 872753895) {
				if (guard <= -1884594918) throw new IllegalStateException();

				flag = true;
			} else {
				flag = false;
			}

			return flag;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ei.aw(").append(')').toString());
		}
	}

	public boolean isOutdated() {
		return -912482897 * startStamp != this.updateStamp * 872753895;
	}

	public boolean isStale() {
		return -912482897 * startStamp != this.updateStamp * 872753895;
	}

	public boolean isUpdated() {
		return -912482897 * startStamp != this.updateStamp * 872753895;
	}

	public byte[] getPayload() {
		return this.responseBody;
	}

	public byte[] getData() {
		return this.responseBody;
	}

	public String getUrlPath() {
		return this.url.toString();
	}

	UrlRequest(URL url) {
		this.url = url;
	}

	public String getUrlString() {
		return this.url.toString();
	}

	public boolean isChanged() {
		return startStamp * -912482897 != this.updateStamp * 872753895;
	}

	/**
	 * Picks the scheme, adjusts the host for scaled build types 1, 2, 3 and 5 by a suffix and for
	 * 4 by replacing it, then appends the fixed domain.
	 */
	static String buildUrl(String host, boolean secure, byte guard) {
		try {
			String scheme = secure ? "https://" : "http://";
			if (1 == 1783227915 * client.buildType) {
				if (guard == -1) throw new IllegalStateException();

				host = host + "-wtrc";
			} else if (2 == client.buildType * 1783227915) {
				if (guard == -1) throw new IllegalStateException();

				host = host + "-wtqa";
			} else if (3 == 1783227915 * client.buildType) {
				if (guard == -1) throw new IllegalStateException();

				host = host + "-wtwip";
			} else if (client.buildType * 1783227915 == 5) {
				if (guard == -1) throw new IllegalStateException();

				host = host + "-wti";
			} else if (1783227915 * client.buildType == 4) {
				if (guard == -1) throw new IllegalStateException();

				host = "local";
			}

			// Stays empty unless a path parameter is set, in which case "/p=" and its value are
			// added.
			String pairs = "";
			if (UrlOptions.pathParameter != null) {
				pairs = "/p=" + UrlOptions.pathParameter;
			}

			// The result is whatever UrlOptions.base returns for the full host, then "/l="
			// language, "/a=" affiliate value, the optional path pair and a trailing slash.
			return
					new StringBuilder().append(UrlOptions.base(scheme + host + "." + "runescape.com")).append("/l=").append(ScriptStack.language).append("/a=").append(PcmPlayer.affiliateId * -2102660149).append(pairs).append("/")
							.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ei.nl(").append(')').toString());
		}
	}
}
