package unnamed;

/**
 * One entry of a config table (AbstractNodeTable), read from its file of an archive group: the
 * type of the entry's values and, when the file gives one, its default value. The tables hand out
 * the value by id (hasValue/getValue) and read keyed values of the entry's type from buffers
 * (definition). Subclasses read opcodes of their own through the buffer hooks.
 */
public abstract class AbstractNode
{
	// The entry's id in its table.
	final int id;
	// The type of the entry's values; null until the file names one.
	ValueType definition;
	// The default value, read by the type's codec; null when the file gives none.
	Object value;

	AbstractNode(int id)
	{
		this.id = id;
	}

	/**
	 * Called before the first opcode is read.
	 */
	abstract void onAttach(Buffer buffer, int guard);

	/**
	 * Reads an opcode that AbstractNode does not know, with its data.
	 */
	abstract void onTick(Buffer buffer, int opcode, int guard);

	/**
	 * Called right after the value (opcode 2) has been read.
	 */
	abstract void onDraw(Buffer buffer, int guard);

	/**
	 * Called once the closing 0 has been read.
	 */
	abstract void onDetach(Buffer buffer, int guard);

	/**
	 * Layout: opcodes, each an unsigned byte followed by its data, up to a 0. Opcode 1 names the
	 * type by its ValueType id (an unsigned byte: 0 int, 1 long, 2 string); opcode 2 gives the
	 * value, read by the type's codec, so opcode 1 must come first. Other opcodes go to onTick.
	 */
	void load(Buffer buffer, byte guard)
	{
		this.onAttach(buffer, 0);

		// The closing 0 is consumed, so the buffer is left just past the entry.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0))
		{
			if (opcode == 1)
			{
				// The id is an unsigned byte, matched against each ValueType's typeId, which is
				// stored multiplied and read times 110782213.
				int typeId = buffer.readUnsignedByte(0);
				ValueType[] types = ValueType.values();
				for (int i = 0; i < types.length; ++i)
				{
					if (types[i].typeId * 110782213 == typeId)
					{
						this.definition = types[i];
					}
				}

				// An unknown id throws with the id as the message, unless an earlier opcode 1
				// already set a type, which then stays.
				if (this.definition == null)
				{
					throw new IllegalStateException("" + typeId);
				}
			}
			else if (opcode == 2)
			{
				// This needs the type from opcode 1. The hook runs after value is set, so onDraw
				// can read it.
				this.value = this.definition.decode(buffer);
				this.onDraw(buffer, 0);
			}
			else
			{
				this.onTick(buffer, opcode, 0);
			}
		}

		this.onDetach(buffer, 0);
	}

	/**
	 * Whether the file gave a default value.
	 */
	boolean hasValue(int guard)
	{
		return this.value != null;
	}

	Object getValue(int guard)
	{
		return this.value;
	}
}
