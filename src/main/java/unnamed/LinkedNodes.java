/*
 * Declares lookup of a first, last or id-selected PcmPlayer.
 */
package unnamed;

public interface LinkedNodes {
 
	PcmPlayer getFirstNode();
	
	PcmPlayer getLastNode();
	
	PcmPlayer getNode(int id);
}
