/*
 * Runs a single low-priority worker thread that serves UrlRequest objects from a FIFO queue
 * guarded by this object's monitor. Submit methods add a request and notify; the worker loop
 * polls, waits while the queue is empty, and hands each request to the subclass's handleRequest
 * outside the lock, logging any exception and carrying on. The response readers store the body and
 * then, in a finally block, the status taken from the HTTP response code, which callers poll for
 * through UrlRequest. The stop methods set the volatile flag, wake the worker and join it. Header
 * setup and two unrelated static helpers for brightness and scale modes sit alongside.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

import net.runelite.rs.api.RSUrlRequester;

public abstract class DeviceActions implements Runnable, RSUrlRequester {

	final Thread worker;
	/**
	 * Volatile so a stop set by another thread is seen by the worker loop without locking.
	 */
	volatile boolean stopped;
	/**
	 * Touched only while holding this object's monitor, by the submit methods and the worker loop.
	 */
	Queue pending;
	int clientRevision;

	/**
	 * A known content length is read exactly with readFully, and an early end of stream throws,
	 * leaving the body null; an unknown length (-1) is read in chunks into a pooled 5000-byte
	 * buffer.
	 */
	void readResponseBody(URLConnection cnx, UrlRequest req) {
		DataInputStream dis = null;

		try {
			int contentLength = cnx.getContentLength();
			dis = new DataInputStream(cnx.getInputStream());
			byte[] arr;
			if (contentLength >= 0) {
				arr = new byte[contentLength];
				dis.readFully(arr);
			} else {
				arr = new byte[0];
				byte[] buf = SpriteMask.acquireBuffer(5000, (byte) 4);

				// The array grows by each chunk's size, e.g. chunks of 5000 then 1200 give arrays
				// of 5000 and then 6200 bytes; the loop stops when read returns -1.
				for(int bytesRead = dis.read(buf, 0, buf.length); bytesRead > -1; bytesRead = dis.read(buf, 0, buf.length)) {
					byte[] newArr = new byte[arr.length + bytesRead];
					System.arraycopy(arr, 0, newArr, 0, arr.length);
					System.arraycopy(buf, 0, newArr, arr.length, bytesRead);
					arr = newArr;
				}

				GrandExchangeUnitPriceComparator.releaseBuffer(buf, -399194452);
			}

			req.responseBody = arr;
		} catch (IOException e) {
			req.responseBody = null;
		} finally {
			// Set in finally so the request gets a status even when reading failed; a failed
			// getInputStream still yields the server's response code here.
			req.updateStamp = this.readResponseCode(cnx, -1348676333) * 749226199;
		}

		if (dis != null) {
			try {
				dis.close();
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Runs on the worker thread started by the constructor until stopped is set.
	 */
	@Override
	public void run() {
		try {
			while (!this.stopped) {
				try {
					UrlRequest req;
					synchronized (this) {
						req = (UrlRequest) this.pending.poll();
						if (req == null) {
							try {
								// Checking stopped under the lock before waiting keeps the worker
								// from sleeping after a stop whose notify has already fired.
								if (!this.stopped) this.wait();
							} catch (InterruptedException e) {
							}
							// Going back to the loop re-polls, which also covers spurious wakeups
							// and interrupts.
							continue;
						}
					}

					// Called outside the synchronized block so submitters are not blocked during
					// network I/O.
					this.handleRequest(req, -1617729938);
				} catch (Exception e) {
					// Any exception from one request is logged and the loop moves on to the next.
					NodeComparator.logGameCrash(null, e, (byte) -87);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.run(").append(')').toString());
		}
	}

	abstract void handleRequest(UrlRequest request, int guard) throws IOException;

	/**
	 * Starts from the error status and replaces it only with a real code from an
	 * HttpURLConnection; a null connection, another connection type or an IOException keep the
	 * error value.
	 */
	int readResponseCode(URLConnection cnx, int i) {
		try {
			int responseCode = -1301970509 * UrlRequest.STATUS_ERROR;
			if (null != cnx) {
				try {
					if (cnx instanceof HttpURLConnection) {
						responseCode = ((HttpURLConnection) cnx).getResponseCode();
					}
				} catch (IOException e) {
				}
			}

			return responseCode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.ay(").append(')').toString());
		}
	}

	/**
	 * Five-second connect and read limits keep the single worker from hanging on one request,
	 * since requests are served one at a time.
	 */
	void applyHeaders(URLConnection cnx, int guard) {
		try {
			cnx.setConnectTimeout(5000);
			cnx.setReadTimeout(5000);
			cnx.setUseCaches(false);
			// Asks the server to close the connection after each response.
			cnx.setRequestProperty("Connection", "close");
			// The agent string is a fixed prefix followed by the stored revision after its
			// multiplier.
			cnx.setRequestProperty("User-Agent",
					new StringBuilder().append("OldSchoolRuneScape/").append(this.clientRevision * 639596187).toString());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.ar(").append(')').toString());
		}
	}

	/**
	 * Same reading steps as readResponseBody, with runtime failures rethrown through ErrorWrapper.
	 */
	void readResponseBodyChecked(URLConnection cnx, UrlRequest req, int guard) {
		try {
			DataInputStream dis = null;

			try {
				int contentLength = cnx.getContentLength();
				dis = new DataInputStream(cnx.getInputStream());
				byte[] arr;
				if (contentLength >= 0) {
					if (guard >= -961893441) return;

					arr = new byte[contentLength];
					dis.readFully(arr);
				} else {
					arr = new byte[0];
					byte[] buf = SpriteMask.acquireBuffer(5000, (byte) 4);

					for(int bytesRead = dis.read(buf, 0, buf.length); bytesRead > -1; bytesRead = dis.read(buf, 0, buf.length)) {
						if (guard >= -961893441) throw new IllegalStateException();

						byte[] newArr = new byte[arr.length + bytesRead];
						System.arraycopy(arr, 0, newArr, 0, arr.length);
						System.arraycopy(buf, 0, newArr, arr.length, bytesRead);
						arr = newArr;
					}

					GrandExchangeUnitPriceComparator.releaseBuffer(buf, -890105680);
				}

				req.responseBody = arr;
			} catch (IOException e) {
				req.responseBody = null;
			} finally {
				req.updateStamp = this.readResponseCode(cnx, -258783956) * 749226199;
			}

			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.am(").append(')').toString());
		}
	}

	/**
	 * The same poll, wait and handle loop as run, waiting without first rechecking stopped and
	 * without the outer exception wrapping.
	 */
	public void processQueue() {
		while (!this.stopped) {
			try {
				UrlRequest req;
				synchronized (this) {
					req = (UrlRequest) this.pending.poll();
					if (req == null) {
						try {
							this.wait();
						} catch (InterruptedException e) {
						}
						continue;
					}
				}

				this.handleRequest(req, -1210084397);
			} catch (Exception e) {
				NodeComparator.logGameCrash(null, e, (byte) -33);
			}
		}

	}

	/**
	 * The flag is set before notify so the woken worker sees it on its next check; notify must be
	 * called while holding the monitor.
	 */
	public void shutdown() {
		this.stopped = true;

		try {
			synchronized (this) {
				this.notify();
			}

			// Waits for any request in progress to finish; an interrupt ends the wait early
			// without rethrowing.
			this.worker.join();
		} catch (InterruptedException e) {
		}
	}

	public void processQueueAlt() {
		while (!this.stopped) {
			try {
				UrlRequest req;
				synchronized (this) {
					req = (UrlRequest) this.pending.poll();
					if (req == null) {
						try {
							this.wait();
						} catch (InterruptedException e) {
						}
						continue;
					}
				}

				this.handleRequest(req, -1647408811);
			} catch (Exception e) {
				NodeComparator.logGameCrash(null, e, (byte) -80);
			}
		}

	}

	/**
	 * Returns at once; the caller polls the returned request until its status changes, then reads
	 * the body.
	 */
	public UrlRequest submitRequest(URL url) {
		UrlRequest req = new UrlRequest(url);
		synchronized (this) {
			this.pending.add(req);
			this.notify();
		}

		return req;
	}

	public void processQueueBlocking() {
		while (!this.stopped) {
			try {
				UrlRequest req;
				synchronized (this) {
					req = (UrlRequest) this.pending.poll();
					if (req == null) {
						try {
							this.wait();
						} catch (InterruptedException e) {
						}
						continue;
					}
				}

				this.handleRequest(req, -2133702547);
			} catch (Exception e) {
				NodeComparator.logGameCrash(null, e, (byte) 0);
			}
		}

	}

	abstract void fetchRequest(UrlRequest request) throws IOException;

	public UrlRequest submitRequestChecked(URL url, int guard) {
		try {
			UrlRequest req = new UrlRequest(url);
			synchronized (this) {
				this.pending.add(req);
				this.notify();
			}

			return req;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.as(").append(')').toString());
		}
	}

	void setRequestHeaders(URLConnection cnx) {
		cnx.setConnectTimeout(5000);
		cnx.setReadTimeout(5000);
		cnx.setUseCaches(false);
		cnx.setRequestProperty("Connection", "close");
		cnx.setRequestProperty("User-Agent",
				new StringBuilder().append("OldSchoolRuneScape/").append(this.clientRevision * 639596187).toString());
	}

	void configureConnection(URLConnection cnx) {
		cnx.setConnectTimeout(5000);
		cnx.setReadTimeout(5000);
		cnx.setUseCaches(false);
		cnx.setRequestProperty("Connection", "close");
		cnx.setRequestProperty("User-Agent",
				new StringBuilder().append("OldSchoolRuneScape/").append(this.clientRevision * 639596187).toString());
	}

	void readResponseBodyFast(URLConnection cnx, UrlRequest req) {
		DataInputStream dis = null;

		try {
			int contentLength = cnx.getContentLength();
			dis = new DataInputStream(cnx.getInputStream());
			byte[] arr;
			if (contentLength >= 0) {
				arr = new byte[contentLength];
				dis.readFully(arr);
			} else {
				arr = new byte[0];
				byte[] buf = SpriteMask.acquireBuffer(5000, (byte) 4);

				for(int bytesRead = dis.read(buf, 0, buf.length); bytesRead > -1; bytesRead = dis.read(buf, 0, buf.length)) {
					byte[] newArr = new byte[arr.length + bytesRead];
					System.arraycopy(arr, 0, newArr, 0, arr.length);
					System.arraycopy(buf, 0, newArr, arr.length, bytesRead);
					arr = newArr;
				}

				GrandExchangeUnitPriceComparator.releaseBuffer(buf, -271318434);
			}

			req.responseBody = arr;
		} catch (IOException e) {
			req.responseBody = null;
		} finally {
			req.updateStamp = this.readResponseCode(cnx, -913867055) * 749226199;
		}

		if (dis != null) {
			try {
				dis.close();
			} catch (IOException e) {
			}
		}

	}

	public UrlRequest submitUrl(URL url) {
		UrlRequest req = new UrlRequest(url);
		synchronized (this) {
			this.pending.add(req);
			this.notify();
		}

		return req;
	}

	void readResponseBodyAlt(URLConnection cnx, UrlRequest req) {
		DataInputStream dis = null;

		try {
			int contentLength = cnx.getContentLength();
			dis = new DataInputStream(cnx.getInputStream());
			byte[] arr;
			if (contentLength >= 0) {
				arr = new byte[contentLength];
				dis.readFully(arr);
			} else {
				arr = new byte[0];
				byte[] buf = SpriteMask.acquireBuffer(5000, (byte) 4);

				for(int bytesRead = dis.read(buf, 0, buf.length); bytesRead > -1; bytesRead = dis.read(buf, 0, buf.length)) {
					byte[] newArr = new byte[arr.length + bytesRead];
					System.arraycopy(arr, 0, newArr, 0, arr.length);
					System.arraycopy(buf, 0, newArr, arr.length, bytesRead);
					arr = newArr;
				}

				GrandExchangeUnitPriceComparator.releaseBuffer(buf, 319643888);
			}

			req.responseBody = arr;
		} catch (IOException e) {
			req.responseBody = null;
		} finally {
			req.updateStamp = this.readResponseCode(cnx, 1606222608) * 749226199;
		}

		if (dis != null) {
			try {
				dis.close();
			} catch (IOException e) {
			}
		}

	}

	/**
	 * The worker starts at minimum priority (1) as soon as the queue exists, so requests can be
	 * submitted right after construction.
	 */
	DeviceActions(int revision) {
		this.pending = new LinkedList();
		this.worker = new Thread(this);
		this.worker.setPriority(1);
		this.worker.start();
		this.clientRevision = 1976074131 * revision;
	}

	public void shutdownAndWait(short guard) {
		try {
			this.stopped = true;

			try {
				synchronized (this) {
					this.notify();
				}

				this.worker.join();
			} catch (InterruptedException e) {
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.aj(").append(')').toString());
		}
	}

	public void stopWorker() {
		this.stopped = true;

		try {
			synchronized (this) {
				this.notify();
			}

			this.worker.join();
		} catch (InterruptedException e) {
		}
	}

	int fetchResponseCode(URLConnection cnx) {
		int responseCode = -1301970509 * UrlRequest.STATUS_ERROR;
		if (null != cnx) {
			try {
				if (cnx instanceof HttpURLConnection) {
					responseCode = ((HttpURLConnection) cnx).getResponseCode();
				}
			} catch (IOException e) {
			}
		}

		return responseCode;
	}

	/**
	 * Clamps the value to 0..100 and maps it to 0.5 + (100 - v) / 200, so 0 gives 1.0, 40 gives
	 * 0.8 and 100 gives 0.5; the same brightness then goes to the rasterizer, texture manager and
	 * saved settings.
	 */
	static final void setBrightnessLevel(int value, int guard) {
		try {
			float brightness = 0.5F
					+ (100 - Math.max(Math.min(value, 100), 0))
					/ 200.0F;
			Rasterizer3D.setBrightness(brightness);
			((TextureManager) Rasterizer3D.state.textureProvider)
					.updateBrightness(brightness);
			HealthBar2.flush(-137871436);
			SettingsCodec.cache.setBrightness(brightness);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.mz(").append(')').toString());
		}
	}

	/**
	 * Builds a new array on each call, in the order HIGH, LOW, MEDIUM, OFF.
	 */
	static ScaleMode[] getDefaultValues(byte guard) {
		try {
			return new ScaleMode[]{ScaleMode.HIGH, ScaleMode.LOW,
					ScaleMode.MEDIUM, ScaleMode.OFF};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ej.aw(").append(')').toString());
		}
	}
}
