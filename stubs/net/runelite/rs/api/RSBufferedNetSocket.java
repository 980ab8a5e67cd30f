// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.io.IOException;

public interface RSBufferedNetSocket {
	void writeRaw(byte[] src, int off, int len) throws IOException;
}
