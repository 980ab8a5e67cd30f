// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node {
	RSNode getNext();
	void setNext(RSNode next);
	RSNode getPrevious();
	void setPrevious(RSNode previous);
	void unlink();
}
