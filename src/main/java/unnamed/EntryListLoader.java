package unnamed;

import java.net.URL;

/**
 * Loads the world list for the title screen's world select and for the world list script opcodes.
 *
 * The list is fetched over HTTP through the client's request worker (WorldMapLabel.urlRequester)
 * from the address that the applet parameter URL_PARAMETER gives, or from LIST_FILE beside the
 * applet's code base when the host sets no such parameter. The body is big-endian:
 *
 *   u16 count, then count worlds of
 *     u16 world number, int flag bits (ArchiveProvider's constants), string host name,
 *     string activity text, u8 location (flag sprite index), s16 population (-1 offline)
 *
 * with strings in CP1252 ending in a 0 byte, as Buffer.readString reads them.
 */
public class EntryListLoader {

	/** The applet parameter holding the world list's address. */
	static final String URL_PARAMETER = "worldlist";
	/** The list's file name beside the code base, used without that parameter. */
	static final String LIST_FILE = "worldlist.ws";

	EntryListLoader() {
	}

	/**
	 * Drives the fetch of the world list; call it until it returns true. With no fetch under way it
	 * starts one into ArchiveProvider.worldSelectRequest and returns false. Once that request has
	 * its answer, the request is dropped and the body decoded into TextUtils.entries and
	 * Entry.worldList (totalCount worlds, sorted by the world list's current columns), and the call
	 * returns true; an empty answer or a failure returns false, and the next call fetches again.
	 * The guard is not read.
	 */
	static boolean fetch(int guard) {
		try {
			// Only one fetch runs at a time. While worldSelectRequest is set, calls wait on it
			// instead of starting another.
			UrlRequest request = ArchiveProvider.worldSelectRequest;
			if (request == null) {
				// Without the request worker no fetch starts, and every call returns false.
				if (WorldMapLabel.urlRequester != null) {
					ArchiveProvider.worldSelectRequest = WorldMapLabel.urlRequester.submitRequestChecked(listUrl(), 0);
				}
				return false;
			}
			// There is no answer yet. The request is kept and checked again on the next call.
			if (!request.isModified(0)) {
				return false;
			}
			// The request is dropped before the body is read, so an empty answer also leads to a
			// new fetch on the next call.
			ArchiveProvider.worldSelectRequest = null;
			byte[] body = request.getBody(0);
			if (body == null) {
				return false;
			}
			decode(new Buffer(body));
			return true;
		} catch (Exception e) {
			NodeComparator.logGameCrash(null, e, (byte) 0);
			// Cleared on failure as well, so whatever threw is tried afresh by the next call.
			ArchiveProvider.worldSelectRequest = null;
			return false;
		}
	}

	static URL listUrl() throws java.net.MalformedURLException {
		String address = ClientHolder.applet == null ? null : ClientHolder.applet.getParameter(URL_PARAMETER);
		// A host-set parameter wins over the file beside the code base.
		if (address != null) {
			return new URL(address);
		}
		return new URL(ClientHolder.applet.getCodeBase(), LIST_FILE);
	}

	/**
	 * Reads the list (format above) into new ArchiveProvider entries, stores them in
	 * TextUtils.entries and Entry.worldList, sets ArchiveProvider.totalCount to their number and
	 * sorts them by Entry's columns.
	 */
	static void decode(Buffer buffer) {
		// The count is at most 65535. A count of 0 gives an empty list.
		int count = buffer.readUnsignedShort((short) 0);
		ArchiveProvider[] worlds = new ArchiveProvider[count];
		for (int index = 0; index < count; ++index) {
			ArchiveProvider world = new ArchiveProvider();
			world.id = buffer.readUnsignedShort((short) 0) * 1626235851;
			world.flags = buffer.readInt(0) * -1111889161;
			world.hostName = buffer.readString((byte) 0);
			world.label = buffer.readString((byte) 0);
			world.typeIndex = buffer.readUnsignedByte(0) * 1578103803;
			world.slotValue = buffer.readShort((byte) 0) * -1521415103;
			worlds[index] = world;
		}
		// Both fields get the same array, so sorting or changing it through one shows through the
		// other.
		TextUtils.entries = worlds;
		Entry.worldList = worlds;
		ArchiveProvider.totalCount = count * 952173573;
		// The range ends at count - 1, the last index. The array is sorted in place.
		WidgetRegistry.sortParallel(worlds, 0, count - 1, Entry.keys, Entry.values, -1678744660);
	}
}
