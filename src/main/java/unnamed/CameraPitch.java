package unnamed;

/**
 * Values shared with the viewport box test: the half extent along x of the segment between the
 * near and far points under the mouse (pitch), and a byte-to-value table.
 */
public class CameraPitch {
	static int mouseRayHalfX;
	/** Maps small byte indices to values for OrderedNode.decodeIndices; filled by its loader. */
	static int[] table = new int[0];
}
