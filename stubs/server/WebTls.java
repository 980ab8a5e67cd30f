// Part of the stand-in game server (not the client): the web pages of WorldListService over TLS,
// with a certificate of its own made at start (self-signed, for 127.0.0.1). The client trusts it
// only through a setting: the trust store that writeTrustStore writes, named by the JVM's
// javax.net.ssl.trustStore property, which the client's certificate check reads.
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

public final class WebTls {
	static final char[] PASSWORD = "stand-in".toCharArray();

	final KeyPair keys;
	public final X509Certificate certificate;

	/** A new key pair and a certificate for 127.0.0.1 (its subject alternative name), valid a day. */
	@SuppressWarnings("deprecation")
	public WebTls() throws GeneralSecurityException {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keys = generator.generateKeyPair();
		X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
		X500Principal name = new X500Principal("CN=127.0.0.1, O=Stand-in web server");
		cert.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
		cert.setIssuerDN(name);
		cert.setSubjectDN(name);
		cert.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
		cert.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		cert.setPublicKey(keys.getPublic());
		cert.setSignatureAlgorithm("SHA256WithRSAEncryption");
		cert.addExtension(Extension.subjectAlternativeName, false,
				new GeneralNames(new GeneralName[] {new GeneralName(GeneralName.iPAddress, "127.0.0.1"), new GeneralName(GeneralName.dNSName, "localhost")}));
		certificate = cert.generate(keys.getPrivate(), "BC");
	}

	/** A TLS listener on 127.0.0.1 (port 0: any free one) that presents the certificate. */
	public ServerSocket listener(int port) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry("web", keys.getPrivate(), PASSWORD, new java.security.cert.Certificate[] {certificate});
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(store, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		ServerSocket listener = context.getServerSocketFactory().createServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		return listener;
	}

	/** Writes a trust store holding only the certificate (for javax.net.ssl.trustStore). */
	public void writeTrustStore(File file) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setCertificateEntry("stand-in", certificate);
		try (OutputStream out = new FileOutputStream(file)) {
			store.store(out, PASSWORD);
		}
	}
}
