/*
 * Downloads archive 7 from a local GameServer into disk stores, checks that a corrupted disk copy
 * is fetched again, and then reads from disk with the server closed. Group 3 holds one 3000-byte
 * compressed file and group 5 holds files 1 and 4. await() drives the disk worker and the network
 * and polls the archive until the file appears.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.CacheBuilder;
import server.GameServer;

public class CacheDownloadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void groupsDownloadToDiskAndReadBackWithoutServer() throws Exception {
		byte[] single = new byte[3000];
		for (int i = 0; i < single.length; ++i) {
			// Values stay within 0 to 250, and 3000 bytes span several 512-byte blocks.
			single[i] = (byte) (i * 7 % 251);
		}
		CacheBuilder cache = new CacheBuilder();
		cache.put(7, 3, 0, single);
		cache.compress(7, 3, 0);
		cache.put(7, 5, 4, new byte[] {4, 4});
		cache.put(7, 5, 1, new byte[] {1});
		// Port 0 lets the server take any free port, which connect() reads back through
		// server.port().
		GameServer server = new GameServer(cache, 0).start();

		BufferedStoreFile data = store("main_file_cache.dat2");
		ArchiveDiskFile master = new ArchiveDiskFile(255, data, store("main_file_cache.idx255"), 500000);
		ArchiveDiskFile disk = new ArchiveDiskFile(7, data, store("main_file_cache.idx7"), 1000000);

		// Downloaded (in 512-byte blocks) and written to disk.
		ResourceProvider provider = connect(server);
		Archive archive = new Archive(disk, master, provider, 7, false, false, false, false);
		assertArrayEquals(single, await(archive, provider, 3, 0));
		assertArrayEquals(new byte[] {4, 4}, await(archive, provider, 5, 4));

		// A disk copy whose CRC does not match the index is fetched again.
		ArchiveDiskWorker.enqueueWrite(3, new byte[] {0, 0, 0, 0, 1, 9, 0, 1}, disk);
		ArchiveDiskWorker.awaitIdle();
		provider = connect(server);
		archive = new Archive(disk, master, provider, 7, false, false, false, false);
		assertArrayEquals(single, await(archive, provider, 3, 0));
		ArchiveDiskWorker.awaitIdle();

		// Read back from disk alone.
		server.close();
		archive = new Archive(disk, master, null, 7, false, false, false, false);
		assertArrayEquals(single, await(archive, null, 3, 0));
		// File 1 was never requested before, but group 5 came down whole when file 4 was fetched,
		// so it is on disk.
		assertArrayEquals(new byte[] {1}, await(archive, null, 5, 1));
	}

	static ResourceProvider connect(GameServer server) throws IOException {
		ResourceProvider provider = new ResourceProvider();
		provider.setConnection(client.openCacheConnection("127.0.0.1", server.port()), false, (byte) 1);
		return provider;
	}

	/**
	 * Every 5 ms this delivers finished disk reads, pumps the network when there is a provider,
	 * and tries getFile again, failing after 10 seconds.
	 */
	static byte[] await(Archive archive, ResourceProvider provider, int group, int file) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ArchiveDiskWorker.dispatchCompleted();
			if (provider != null) {
				provider.pumpNetworkCapped();
			}
			byte[] data = archive.getFile(group, file, 0);
			if (data != null) {
				return data;
			}
			Thread.sleep(5);
		}
		fail("group " + group + " file " + file + " did not arrive");
		// This line is never reached, because fail throws, but the compiler needs a return value.
		return null;
	}

	BufferedStoreFile store(String name) throws IOException {
		// The limit of 1 << 22 bytes leaves room for the 3000-byte group and its copies.
		return new BufferedStoreFile(new CacheFile(new File(folder.getRoot(), name), "rw", 1 << 22), 520, 0);
	}
}
