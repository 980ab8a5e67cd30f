package unnamed;

import net.runelite.rs.api.RSStructComposition;

/**
 * A struct: a bare set of params, from group 34 of the config archive. Format: opcodes ending
 * with 0; 249 count:u8 (is string:u8 key:u24 value:str|i32)*.
 *
 * The id stays -1 until the host hook (RouteFinder.getStructDefinition) sets it.
 */
public class StructDefinition extends DualHashNode implements RSStructComposition {
	static Archive archive;
	static LruCache cache = new LruCache(64);

	int id = -1;
	NodeHashTable params;

	StructDefinition() {
	}

	/** The struct with this id, cached; one with no data has no params. */
	static StructDefinition load(int id) {
		// Cached by id, so every caller asking for one id gets the same instance.
		StructDefinition definition = (StructDefinition) cache.get((long) id);
		if (definition != null) {
			return definition;
		}
		definition = new StructDefinition();
		// With no archive set, or no file for this id, the struct is cached with no params and not
		// looked up again.
		byte[] data = archive == null ? null : archive.getFile(34, id, 0);
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		cache.put(definition, (long) id);
		return definition;
	}

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode != 249) {
				// Any opcode other than 0 and 249 stops the decode, with the opcode as the
				// message.
				throw new RuntimeException("" + opcode);
			}
			this.params = Component2.readParams(buffer, this.params);
		}
	}

	/** The int param paramId, or defaultValue when the struct doesn't set it. The guard is not read. */
	int getIntParam(int paramId, int defaultValue, int guard) {
		return Component2.intParam(this.params, paramId, defaultValue);
	}

	/** The string param paramId, or defaultValue when the struct doesn't set it. The guard is not read. */
	String getStringParam(int paramId, String defaultValue, int guard) {
		return Component2.stringParam(this.params, paramId, defaultValue);
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}
}
