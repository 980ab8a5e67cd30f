package unnamed;

/**
 * The host system as the JVM reports it. MidiManager.initKeyTable reads the OS name (osName) to
 * remap punctuation key codes. An instance is a snapshot of the host taken once the fonts are
 * loaded (client.lazyInstance, kept in HealthBar.sharedInstance) for the reports to the server;
 * nothing sends it yet.
 */
public final class SystemInfo {

	/** The os.name system property, "Unknown" where it is not readable. */
	static String osName;

	static {
		// Read once, when the class loads, so every instance shares it.
		osName = property("os.name");
	}

	/** The OS version, the Java version and vendor, "Unknown" where not readable. */
	final String osVersion;
	final String javaVersion;
	final String javaVendor;
	/** The most memory the JVM may use, in megabytes, and the processors it may use. */
	final int maxMemory;
	final int processors;

	SystemInfo() {
		this.osVersion = property("os.version");
		this.javaVersion = property("java.version");
		this.javaVendor = property("java.vendor");
		// Bytes to megabytes: 2147483648 bytes gives 2048.
		this.maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1048576L);
		this.processors = Runtime.getRuntime().availableProcessors();
	}

	private static String property(String key) {
		String value;
		try {
			value = System.getProperty(key);
		} catch (SecurityException e) {
			value = null;
		}
		return value == null ? "Unknown" : value;
	}
}
