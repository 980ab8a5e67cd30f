package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that https connections use when the platform's own TLS is not wanted. Each
 * socket is a TlsHostConnector laid over a plain connected socket. One instance is shared, made
 * on first use by the request worker.
 */
class TlsSocketFactory extends SSLSocketFactory {
	static TlsSocketFactory instance;

	TlsSocketFactory() {
	}

	/**
	 * The socket the https connection asks for: TLS over its connected plain socket s, for host.
	 */
	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// TlsHostConnector works over s as it stands, so a socket that is not yet connected is
		// refused with an IOException.
		if (!s.isConnected()) {
			throw new IOException("Socket not connected");
		}

		return new TlsHostConnector(s, host, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		// These forms open and connect the plain socket themselves and pass autoClose true, as no
		// other caller holds that socket.
		return this.createSocket(new Socket(host, port), host, port, true);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return this.createSocket(new Socket(host, port, localAddress, localPort), host, port, true);
	}

	@Override
	public Socket createSocket(InetAddress address, int port) throws IOException {
		// For an address the handshake is given getHostName, which may mean a reverse lookup.
		return this.createSocket(new Socket(address, port), address.getHostName(), port, true);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return this.createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
	}

	// The suites are chosen by HostTlsClient in the handshake, not named here.
	@Override
	public String[] getDefaultCipherSuites() {
		return new String[0];
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}
}
