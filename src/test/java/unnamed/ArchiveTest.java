/*
 * Checks that containers unpack for each compression type and that an archive, built from an index
 * and group bytes assembled by hand, reads groups and files from disk stores by id and by name.
 * container() lays out the bytes: a type byte, the payload length, an uncompressed size for any
 * non-zero type, then the payload. The disk test first writes the index to the store numbered 255
 * and the groups to store 0, which share one data file. It then polls the archive until the index
 * has loaded before it reads anything.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveTest {
	static final byte[] TEXT = "one group, one file: unpacked from bzip2. one group, one file.".getBytes(StandardCharsets.US_ASCII);
	/** TEXT as a bzip2 stream (block size 1), made once with a bzip2 compressor. */
	static final byte[] TEXT_BZIP2 = {66, 90, 104, 49, 49, 65, 89, 38, 83, 89, 20, -80, -65, 68, 0, 0, 24, 25, -128, 64, 5, 16, 16, 63, -81, -46, 16, 32, 0, 80, -93, 70, 64, -47, -90, 70, -126, 81, 19, -44, -12, 35, 76, 35, -44, -59, -117, 41, -64, -49, -78, -115, 37, 90, 86, 122, 13, 26, 100, 48, 70, 118, 122, -124, 67, -90, 100, 76, 110, -85, 3, -48, -113, -59, -36, -111, 78, 20, 36, 5, 44, 47, -47, 0};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * For type 0 the header is 5 bytes (type plus length), and any other type adds 4 more for the
	 * size.
	 */
	static byte[] container(int type, byte[] payload, int size) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		out.writeInt(payload.length);
		if (type != 0) {
			out.writeInt(size);
		}
		out.write(payload);
		return bytes.toByteArray();
	}

	/**
	 * Only the low 32 bits of the CRC32 value are kept, so the result matches the int that
	 * writeInt stores in the index.
	 */
	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	@Test
	public void containersUnpackForEachCompression() throws IOException {
		assertArrayEquals(TEXT, BitMath.decompressBytes(container(0, TEXT, 0), 0));
		// The size argument tells the reader how many bytes the bzip2 payload unpacks to.
		assertArrayEquals(TEXT, BitMath.decompressBytes(container(1, TEXT_BZIP2, TEXT.length), 0));
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(TEXT);
		}
		assertArrayEquals(TEXT, BitMath.decompressBytes(container(2, gzip.toByteArray(), TEXT.length), 0));
	}

	@Test
	public void groupsReadFromDiskAndFoundByName() throws Exception {
		// Group 0 "config" holds files 0 to 2 ("a", "b", "c") in one chunk; group 3 "single" holds
		// TEXT, packed with bzip2.
		byte[][] files = {{1, 2}, {3, 4, 5}, {}};
		ByteArrayOutputStream groupBytes = new ByteArrayOutputStream();
		DataOutputStream group = new DataOutputStream(groupBytes);
		for (byte[] file : files) {
			group.write(file);
		}
		// The trailer gives the three file sizes as running differences (2, then 2+1=3, then
		// 3-3=0) and ends with the chunk count 1.
		group.writeInt(2);
		group.writeInt(1);
		group.writeInt(-3);
		group.writeByte(1);
		byte[] group0 = container(0, groupBytes.toByteArray(), 0);
		byte[] group3 = container(1, TEXT_BZIP2, TEXT.length);

		ByteArrayOutputStream indexBytes = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(indexBytes);
		index.writeByte(6);
		index.writeInt(1);
		index.writeByte(1);
		index.writeShort(2);
		index.writeShort(0);
		index.writeShort(3);
		index.writeInt("config".hashCode());
		index.writeInt("single".hashCode());
		// Each group's CRC is taken over its container before the version is appended, and 7 and 9
		// below match the versions given to withVersion.
		index.writeInt(crc(group0));
		index.writeInt(crc(group3));
		index.writeInt(7);
		index.writeInt(9);
		// File counts 3 and 1 follow, then one short per file for each group in turn.
		index.writeShort(3);
		index.writeShort(1);
		index.writeShort(0);
		index.writeShort(1);
		index.writeShort(1);
		index.writeShort(0);
		index.writeInt("a".hashCode());
		index.writeInt("b".hashCode());
		index.writeInt("c".hashCode());
		index.writeInt("text".hashCode());

		BufferedStoreFile data = store("main_file_cache.dat2");
		ArchiveDiskFile disk = new ArchiveDiskFile(0, data, store("main_file_cache.idx0"), 1000000);
		ArchiveDiskFile master = new ArchiveDiskFile(255, data, store("main_file_cache.idx255"), 1000000);
		// The length is the 5-byte type-0 header plus the index bytes, and each group's length is
		// its container plus the 2 version bytes.
		assertTrue(master.writeData(0, container(0, indexBytes.toByteArray(), 0), 5 + indexBytes.size()));
		assertTrue(disk.writeData(0, withVersion(group0, 7), group0.length + 2));
		assertTrue(disk.writeData(3, withVersion(group3, 9), group3.length + 2));

		Archive archive = new Archive(disk, master, null, 0, false, false, true, false);
		long end = System.currentTimeMillis() + 10000;
		// Disk reads finish on a worker, so dispatchCompleted must run each pass to deliver them,
		// within a 10-second limit.
		while (!archive.isReady(0) && System.currentTimeMillis() < end) {
			ArchiveDiskWorker.dispatchCompleted();
			Thread.sleep(5);
		}

		assertEquals(100, archive.getLoadPercent(0));
		assertArrayEquals(files[1], archive.getFile(0, 1, 0));
		assertArrayEquals(files[2], archive.getFile("config", "c", 0));
		// The index holds the hash of "single", so this lookup shows that names match regardless
		// of case.
		assertEquals(3, archive.getGroupId("Single", 0));
		assertEquals(0, archive.getFileId(3, "text", 0));
		assertArrayEquals(TEXT, archive.getGroupData(3, 0));
		assertEquals(-1, archive.getGroupId("absent", 0));
	}

	BufferedStoreFile store(String name) throws IOException {
		return new BufferedStoreFile(new CacheFile(new File(this.folder.getRoot(), name), "rw", 1 << 20), 520, 0);
	}

	/**
	 * The version goes on the end as two big-endian bytes: 9 becomes 0x00, 0x09.
	 */
	static byte[] withVersion(byte[] container, int version) {
		byte[] out = java.util.Arrays.copyOf(container, container.length + 2);
		out[container.length] = (byte) (version >> 8);
		out[container.length + 1] = (byte) version;
		return out;
	}
}
