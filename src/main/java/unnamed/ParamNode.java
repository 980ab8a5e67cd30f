package unnamed;

/**
 * An int entry of a params table: a NodeHashTable keyed by param id (see
 * CacheFileSystem.getIntParam).
 */
public class ParamNode extends HashNode {

	/**
	 * The value for the param id this node is keyed under.
	 */
	int value;

	ParamNode() {
	}
}
