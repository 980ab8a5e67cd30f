package unnamed;

/**
 * One of the three modes of a chat setting, found by id with NodeTable.findTypeByValue; the id
 * (0, 1 or 2) is what the server is sent (ScriptUtil3, opcode 5001). The id is stored multiplied:
 * read it as id * 1426884309.
 */
public class NodeType {
	static final NodeType PRIMARY = new NodeType(0);
	static final NodeType SECONDARY = new NodeType(1);
	static final NodeType TERTIARY = new NodeType(2);

	final int id;

	NodeType(int id) {
		// The id is stored multiplied; 0 stays 0.
		this.id = id * -1279098243;
	}
}
