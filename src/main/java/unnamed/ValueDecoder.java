package unnamed;

/**
 * Decodes the value tuples of the db tables and rows. Also holds the minimap compass sprite,
 * loaded with the other interface sprites while the client starts.
 */
public class ValueDecoder {
	static Sprite sprite;

	/**
	 * Reads a tuple count (a smart) and then that many tuples, each one value per type id in
	 * order, each in its base type's encoding (int, long or string). The values come back flat,
	 * tuple after tuple: value k of tuple t is at k + t * types.length.
	 */
	static Object[] decodeValues(Buffer buffer, int[] types, int guard) {
		int count = buffer.readUShortSmart((byte) 0);
		Object[] values = new Object[types.length * count];
		for (int tuple = 0; tuple < count; ++tuple) {
			for (int k = 0; k < types.length; ++k) {
				values[k + tuple * types.length] = TextLayout.resolveAlignMode(types[k], 0).decode(buffer);
			}
		}
		return values;
	}
}
