/*
 * Runs queued URL requests on the inherited worker thread: handleRequest (or fetchRequest) picks a
 * plain or TLS connection from the URL scheme, the inherited reader fills the request's body and
 * status, and the connection is then disconnected. Each connection-opening path applies the
 * inherited applyHeaders settings before returning. HTTPS connections share one lazily created
 * TlsSocketFactory unless useDefaultSsl is set. The class also carries two static helpers: a
 * synchronized timestamp that does not step backwards, and a handler for script opcodes 5306 to
 * 5310.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class Clock extends DeviceActions {

	public static final int DEFAULT_TIMEOUT = 99;
	static final int DEFAULT_PRIORITY = 57;
	static ClippedFont boldFont;
	static TextureManager volumeControl;
	public static final int BUFFER_SIZE = 16384;
	/**
	 * When true, HTTPS connections keep the platform's default socket factory; when false they all
	 * get the shared TlsSocketFactory instance.
	 */
	final boolean useDefaultSsl;

	/**
	 * Casts to HttpsURLConnection, so the URL must already be known to use https; the shared
	 * factory is created on first need and reused after that.
	 */
	URLConnection openSslConnection(UrlRequest req) throws IOException {
		HttpsURLConnection cnx = (HttpsURLConnection) req.url.openConnection();
		if (!useDefaultSsl) {
			if (null == TlsSocketFactory.instance)
				TlsSocketFactory.instance = new TlsSocketFactory();
			cnx.setSSLSocketFactory(TlsSocketFactory.instance);
		}

		applyHeaders(cnx, 396426494);
		return cnx;
	}

	/**
	 * Only "http" and "https" are served: any other scheme sets the error status and returns
	 * before a connection exists, so the finally block sees null and does nothing.
	 */
	@Override
	void handleRequest(UrlRequest req, int guard) throws IOException {
		try {
			URLConnection cnx = null;
			try {
				String ua = req.url.getProtocol();
				if (ua.equals("http")) {
					if (guard == -224677596) throw new IllegalStateException();
					cnx = this.openPlainConnection(req, 1537364324);
				} else {
					if (!ua.equals("https")) {
						req.updateStamp = UrlRequest.STATUS_ERROR * 1093813589;
						return;
					}

					// Here the scheme is "https", so the cast inside openSslConnectionChecked
					// holds.
					if (guard != -224677596) cnx = this.openSslConnectionChecked(req, -1919857679);
					else {
						throw new IllegalStateException();
					}
				}

				// The reader sets responseBody and updateStamp itself, including on read failure,
				// so nothing more is stored here on success.
				this.readResponseBodyChecked(cnx, req, -1316938585);
			} catch (IOException e) {
				// An IOException from opening the connection lands here, so the request still ends
				// with a status rather than staying at its start value.
				req.updateStamp = 1093813589 * UrlRequest.STATUS_ERROR;
			} finally {
				if (cnx != null) {
					if (guard == -224677596) {
						throw new IllegalStateException();
					}

					// HttpsURLConnection extends HttpURLConnection, so connections from both
					// schemes are disconnected here after success or failure.
					if (cnx instanceof HttpURLConnection) {
						if (guard == -224677596) throw new IllegalStateException();

						((HttpURLConnection) cnx).disconnect();
					}
				}

			}

		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper with a short tag string naming
			// this method.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("eh.aw(").append(')').toString());
		}
	}

	/**
	 * Opens the connection without contacting the server yet; the timeouts and headers must be set
	 * before the first read, which is why applyHeaders runs here.
	 */
	URLConnection openPlainConnection(UrlRequest req, int guard) throws IOException {
		try {
			URLConnection cnx = req.url.openConnection();
			this.applyHeaders(cnx, 396426494);
			return cnx;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("eh.ab(").append(')').toString());
		}
	}

	/**
	 * Same steps as openSslConnection, with runtime failures rethrown through ErrorWrapper.
	 */
	URLConnection openSslConnectionChecked(UrlRequest req, int guard) throws IOException {
		try {
			HttpsURLConnection cnx = (HttpsURLConnection) req.url.openConnection();
			if (!this.useDefaultSsl) {
				if (guard == 1666359542) throw new IllegalStateException();

				if (null == TlsSocketFactory.instance) {
					if (guard == 1666359542) {
						throw new IllegalStateException();
					}

					TlsSocketFactory.instance = new TlsSocketFactory();
				}

				cnx.setSSLSocketFactory(TlsSocketFactory.instance);
			}

			this.applyHeaders(cnx, 396426494);
			return cnx;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("eh.ad(").append(')').toString());
		}
	}

	/**
	 * Same scheme dispatch, error status and disconnect as handleRequest, without its guard checks
	 * or exception wrapping.
	 */
	@Override
	void fetchRequest(UrlRequest req) throws IOException {
		URLConnection cnx = null;

		try {
			String ua = req.url.getProtocol();
			if (ua.equals("http")) {
				cnx = this.openPlainConnection(req, 1537364324);
			} else {
				if (!ua.equals("https")) {
					req.updateStamp = UrlRequest.STATUS_ERROR * 1093813589;
					return;
				}

				cnx = this.openSslConnectionChecked(req, -1591195075);
			}

			this.readResponseBodyChecked(cnx, req, -1795793298);
		} catch (IOException e) {
			req.updateStamp = 1093813589 * UrlRequest.STATUS_ERROR;
		} finally {
			if (cnx != null && cnx instanceof HttpURLConnection) {
				((HttpURLConnection) cnx).disconnect();
			}

		}

	}

	/**
	 * Each of these four openers repeats openPlainConnection without the ErrorWrapper wrapping.
	 */
	URLConnection openUnwrapped(UrlRequest req) throws IOException {
		URLConnection cnx = req.url.openConnection();
		this.applyHeaders(cnx, 396426494);
		return cnx;
	}

	URLConnection openBasic(UrlRequest req) throws IOException {
		URLConnection cnx = req.url.openConnection();
		this.applyHeaders(cnx, 396426494);
		return cnx;
	}

	URLConnection openWithHeaders(UrlRequest req) throws IOException {
		URLConnection cnx = req.url.openConnection();
		this.applyHeaders(cnx, 396426494);
		return cnx;
	}

	URLConnection openSimple(UrlRequest req) throws IOException {
		URLConnection cnx = req.url.openConnection();
		this.applyHeaders(cnx, 396426494);
		return cnx;
	}

	/**
	 * The superclass constructor creates the queue and starts the worker thread.
	 */
	public Clock(boolean useDefaultSsl, int revision) {
		super(revision);
		this.useDefaultSsl = useDefaultSsl;
	}

	URLConnection openSslConnectionCopy(UrlRequest req) throws IOException {
		HttpsURLConnection cnx = (HttpsURLConnection) req.url.openConnection();
		if (!this.useDefaultSsl) {
			if (null == TlsSocketFactory.instance) {
				TlsSocketFactory.instance = new TlsSocketFactory();
			}

			cnx.setSSLSocketFactory(TlsSocketFactory.instance);
		}

		this.applyHeaders(cnx, 396426494);
		return cnx;
	}

	/**
	 * Synchronized so concurrent callers read and update the shared SyncClock fields as one step.
	 */
	public static final synchronized long nextTimestamp(int guard) {
		try {
			long now = System.currentTimeMillis();
			// A reading below the previous one means the system clock moved back; in the decoded
			// terms the expressions use, last 1000 and now 900 add 100 to the offset, so now +
			// offset equals the earlier result instead of dropping by 100.
			if (now < SyncClock.lastTime * 5705066418364846409L) {
				if (guard <= 1284892355) throw new IllegalStateException();

				SyncClock.timeOffset += (5705066418364846409L * SyncClock.lastTime - now) * 8248483007990493713L;
			}

			// The current reading is stored as the new last time before the offset-adjusted value
			// is returned.
			SyncClock.lastTime = now * -3123998010116656903L;
			return SyncClock.timeOffset * -1431356877550207247L + now;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("eh.aw(").append(')').toString());
		}
	}

	/**
	 * Returns 1 when the opcode is one of the five handled here and 2 otherwise, so the caller can
	 * try other handlers.
	 */
	static int runScriptOpcode(int opcode, ClientScript script, boolean flag, int guard) {
		try {
			// Opcodes 5306 and 5308 write at the new top index, pushing a value; 5307, 5309 and
			// 5310 read at the new size, popping one.
			if (5306 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491)
						* -1226471323 - 1] = ScriptMath
								.getMode(-873357491);
				return 1;
			} else if (5307 == opcode) {
				int val = ScriptStack.intStack[(ScriptStack
						.intStackSize -= -2113017491)
						* -1226471323];
				// Popped values other than 1 or 2 are consumed and ignored.
				if (1 == val || val == 2) {
					InputDispatch.setMode(val,
							-390078551);
				}

				return 1;
			} else if (5308 == opcode) {
				if (guard >= 170107617) throw new IllegalStateException();

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491)
						* -1226471323 - 1] = SettingsCodec.cache
								.getOption((byte) -42);
				return 1;
			} else {
				int val;
				if (opcode == 5309) {
					if (guard >= 170107617) throw new IllegalStateException();

					val = ScriptStack.intStack[(ScriptStack
							.intStackSize -= -2113017491)
							* -1226471323];
					// As with 5307, only 1 or 2 reaches setOption; any other popped value returns
					// at once.
					if (1 != val) {
						if (2 != val) return 1;

						if (guard >= 170107617) throw new IllegalStateException();
					}

					SettingsCodec.cache.setOption(val, -1480770994);
					return 1;
				} else {
					if (opcode == 5310) {
						if (guard >= 170107617) throw new IllegalStateException();

						// Pops and discards one value.
						ScriptStack.intStackSize -= -2113017491;
						return 1;
					}

					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("eh.bw(").append(')').toString());
		}

	}
}
