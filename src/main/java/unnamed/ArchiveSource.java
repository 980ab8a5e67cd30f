/*
 * Declares lookup of resource entries by id, root and index entries, plus raw byte views whose
 * getters may throw UnsupportedEncodingException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface ArchiveSource {

	public ResourceEntry getRootEntry();

	public ResourceEntry getEntry(int entryId);

	public byte[] getAllBytes() throws UnsupportedEncodingException;

	public byte[] getBytes2(int entryId) throws UnsupportedEncodingException;

	public byte[] getHeaderBytes() throws UnsupportedEncodingException;

	public ResourceEntry getIndexEntry();
}
