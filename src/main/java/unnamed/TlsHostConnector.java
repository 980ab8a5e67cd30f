package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.Principal;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;

import org.bouncycastle.crypto.tls.TlsClientProtocol;

/**
 * A TLS socket laid over an already connected plain socket. The handshake is run by a
 * HostTlsClient bound to this connector: it names host in the server_name extension, and its
 * CertificateAuth checks the server chain against host and stores it in serverCertificates.
 * Everything the socket does besides TLS is passed on to the plain socket underneath.
 */
class TlsHostConnector extends SSLSocket {
	final Socket socket;
	final String host;
	final boolean autoClose;
	final TlsClientProtocol protocol;
	/**
	 * Set by CertificateAuth once the server chain is trusted and matches host; null before.
	 */
	volatile Certificate[] serverCertificates;
	final List listeners = new ArrayList(); // HandshakeCompletedListener
	boolean handshakeDone;
	/**
	 * Taken when the connector is built, not when the handshake ends. The session reports it as
	 * both creation and last access time.
	 */
	final long creationTime = System.currentTimeMillis();

	TlsHostConnector(Socket socket, String host, boolean autoClose) throws IOException {
		this.socket = socket;
		this.host = host;
		this.autoClose = autoClose;
		// Only wraps the plain streams; nothing is sent until the handshake runs.
		this.protocol = new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), new SecureRandom());
	}

	/**
	 * Runs the handshake once; later calls return at once. Listeners hear of it after the chain
	 * has been checked.
	 */
	@Override
	public synchronized void startHandshake() throws IOException {
		if (this.handshakeDone) {
			return;
		}

		// connect blocks until the handshake ends and throws if it fails. handshakeDone then stays
		// false, so a later call runs connect again.
		this.protocol.connect(new HostTlsClient(this));
		this.handshakeDone = true;
		// getSession calls startHandshake as well. handshakeDone is already set at this point, so
		// that call returns at once instead of recursing.
		HandshakeCompletedEvent event = new HandshakeCompletedEvent(this, this.getSession());
		for (int i = 0; i < this.listeners.size(); ++i) {
			((HandshakeCompletedListener)this.listeners.get(i)).handshakeCompleted(event);
		}
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Any use of the streams completes the handshake first, so callers need not start it
		// themselves.
		this.startHandshake();
		return this.protocol.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		this.startHandshake();
		return this.protocol.getOutputStream();
	}

	/**
	 * Sends the close alert. The plain socket is closed too when the factory was asked to
	 * (autoClose), or when the TLS layer has already shut it.
	 */
	@Override
	public synchronized void close() throws IOException {
		try {
			// If sending the close alert throws, finally still closes the plain socket when
			// autoClose is set.
			this.protocol.close();
		} finally {
			if (this.autoClose) {
				this.socket.close();
			}
		}
	}

	@Override
	public boolean isClosed() {
		// Counts as closed as soon as either layer is closed.
		return this.protocol.isClosed() || this.socket.isClosed();
	}

	@Override
	public boolean isConnected() {
		// Answers for the plain socket, so it is true before any handshake has run.
		return this.socket.isConnected();
	}

	@Override
	public InetAddress getInetAddress() {
		return this.socket.getInetAddress();
	}

	@Override
	public int getPort() {
		return this.socket.getPort();
	}

	@Override
	public InetAddress getLocalAddress() {
		return this.socket.getLocalAddress();
	}

	@Override
	public int getLocalPort() {
		return this.socket.getLocalPort();
	}

	@Override
	public void setSoTimeout(int timeout) throws SocketException {
		// Timeouts go to the plain socket, which the TLS streams read from.
		this.socket.setSoTimeout(timeout);
	}

	@Override
	public int getSoTimeout() throws SocketException {
		return this.socket.getSoTimeout();
	}

	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {
		this.socket.setTcpNoDelay(on);
	}

	// The suites and versions are chosen by HostTlsClient; the platform's names for them are not
	// used, so these report none and ignore what they are given.
	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}

	@Override
	public String[] getEnabledCipherSuites() {
		return new String[0];
	}

	@Override
	public void setEnabledCipherSuites(String[] suites) {
	}

	@Override
	public String[] getSupportedProtocols() {
		return new String[0];
	}

	@Override
	public String[] getEnabledProtocols() {
		return new String[0];
	}

	@Override
	public void setEnabledProtocols(String[] protocols) {
	}

	@Override
	public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
		this.listeners.remove(listener);
	}

	// Always a client that offers no certificate of its own.
	@Override
	public void setUseClientMode(boolean mode) {
		// Server mode is refused. Asking for client mode is accepted and changes nothing.
		if (!mode) {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean getUseClientMode() {
		return true;
	}

	/**
	 * Client authentication settings are dropped, and both getters always report false.
	 */
	@Override
	public void setNeedClientAuth(boolean need) {
	}

	@Override
	public boolean getNeedClientAuth() {
		return false;
	}

	@Override
	public void setWantClientAuth(boolean want) {
	}

	@Override
	public boolean getWantClientAuth() {
		return false;
	}

	/**
	 * Session creation cannot be turned off; the flag is dropped.
	 */
	@Override
	public void setEnableSessionCreation(boolean flag) {
	}

	@Override
	public boolean getEnableSessionCreation() {
		return true;
	}

	/**
	 * The session shows the checked server chain to the https connection, which reads the peer
	 * certificates from it. It starts the handshake if it has not run yet.
	 */
	@Override
	public SSLSession getSession() {
		try {
			// A failed handshake is not passed on here. The session is still returned, and isValid
			// reports false.
			this.startHandshake();
		} catch (IOException e) {
			// An unfinished handshake leaves the session without peer certificates.
		}

		final TlsHostConnector connector = this;
		// A new session object on each call. It reads the connector's fields live, so it reflects
		// later closing.
		return new SSLSession() {
			@Override
			public byte[] getId() {
				return new byte[0];
			}

			@Override
			public SSLSessionContext getSessionContext() {
				return null;
			}

			@Override
			public long getCreationTime() {
				return connector.creationTime;
			}

			@Override
			public long getLastAccessedTime() {
				return connector.creationTime;
			}

			// invalidate and the value store do nothing; getValue is always null.
			@Override
			public void invalidate() {
			}

			@Override
			public boolean isValid() {
				// Valid only once the chain has been checked, and only while neither layer is
				// closed.
				return connector.serverCertificates != null && !connector.isClosed();
			}

			@Override
			public void putValue(String name, Object value) {
			}

			@Override
			public Object getValue(String name) {
				return null;
			}

			@Override
			public void removeValue(String name) {
			}

			@Override
			public String[] getValueNames() {
				return new String[0];
			}

			@Override
			public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
				Certificate[] certificates = connector.serverCertificates;
				if (certificates == null) {
					throw new SSLPeerUnverifiedException("Server certificates not verified");
				}

				// Returns a copy, so callers cannot change the stored chain.
				return certificates.clone();
			}

			@Override
			public Certificate[] getLocalCertificates() {
				return null;
			}

			@Override
			public javax.security.cert.X509Certificate[] getPeerCertificateChain() throws SSLPeerUnverifiedException {
				throw new UnsupportedOperationException();
			}

			@Override
			public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
				// The first certificate is the server's own. Throws like getPeerCertificates when
				// no chain was checked.
				return ((X509Certificate)this.getPeerCertificates()[0]).getSubjectX500Principal();
			}

			@Override
			public Principal getLocalPrincipal() {
				return null;
			}

			// The negotiated suite stays inside the TLS layer; only the protocol family is told.
			@Override
			public String getCipherSuite() {
				return "TLS";
			}

			@Override
			public String getProtocol() {
				return "TLS";
			}

			@Override
			public String getPeerHost() {
				return connector.host;
			}

			@Override
			public int getPeerPort() {
				return connector.socket.getPort();
			}

			@Override
			public int getPacketBufferSize() {
				// 16384 is the largest TLS record payload. The extra 2048 leaves room for the
				// record header and its protection overhead.
				return 16384 + 2048;
			}

			@Override
			public int getApplicationBufferSize() {
				return 16384;
			}
		};
	}
}
