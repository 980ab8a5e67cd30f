package unnamed;

/**
 * Takes the snapshot of the host (SystemInfo) on first use and hands out the same one after
 * (client.lazyInstance).
 */
public class SystemInfoProvider {

	SystemInfo info;

	SystemInfoProvider() {
	}

	/** The snapshot, taken on the first call. The guard is not read. */
	synchronized SystemInfo getOrCreate(int guard) {
		// Synchronized, so first calls that race still create only one snapshot.
		if (this.info == null) {
			this.info = new SystemInfo();
		}
		return this.info;
	}
}
