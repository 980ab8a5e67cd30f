package unnamed;

/**
 * Reads and writes the values of one Java type (ValueType.codec). An implementation supplies
 * readValue and writeValue; every other name reads or writes the same encoding through them.
 */
interface Codec {

	Object readValue(Buffer buffer);

	void writeValue(Object value, Buffer buffer);

	/**
	 * Every default here ignores its extra int and hands on to readValue or writeValue, so an
	 * implementation changes all of these names by overriding those two alone.
	 */
	default Object readObject(Buffer buffer, int dummy) {
		return this.readValue(buffer);
	}

	default Object readValueAlt(Buffer buffer) {
		return this.readValue(buffer);
	}

	default Object readValueB(Buffer buffer) {
		return this.readValue(buffer);
	}

	default Object decode(Buffer buffer, int guard) {
		return this.readValue(buffer);
	}

	default Object decodeValue(Buffer buffer) {
		return this.readValue(buffer);
	}

	default Object read(Buffer buffer) {
		return this.readValue(buffer);
	}

	/**
	 * The write names all end in writeValue, so each of them writes exactly the same bytes as
	 * writeValue.
	 */
	default void writeObject(Object value, Buffer buffer, int dummy) {
		this.writeValue(value, buffer);
	}

	default void writeValueB(Object value, Buffer buffer) {
		this.writeValue(value, buffer);
	}

	default void writeValueC(Object value, Buffer buffer) {
		this.writeValue(value, buffer);
	}

	default void encode(Object value, Buffer buffer, int guard) {
		this.writeValue(value, buffer);
	}

	default void encodeValue(Object value, Buffer buffer) {
		this.writeValue(value, buffer);
	}

	default void write(Object value, Buffer buffer) {
		this.writeValue(value, buffer);
	}
}
