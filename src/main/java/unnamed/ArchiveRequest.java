package unnamed;

/**
 * One job for the ArchiveDiskWorker thread: type 0 writes data as entry id of file, type 1 reads
 * entry id of file into data and hands it to handler through ArchiveDiskWorker.dispatchCompleted.
 * type is read times 924045263, so the read type 1 is stored as 1917507375.
 */
public class ArchiveRequest extends HashNode {
	int type;
	long id;
	/**
	 * Holds the bytes to write for type 0; for type 1 the read fills it.
	 */
	byte[] data;
	ArchiveDiskFile file;
	Archive handler;
	/**
	 * Pixel index arrays of the sprite frames last decoded by FrameHeader, one per frame. Each
	 * decode replaces them.
	 */
	static byte[][] pixelData;

	ArchiveRequest() {
	}
}
