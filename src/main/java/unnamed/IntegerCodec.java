package unnamed;

/**
 * Codec for Integer values: four bytes, high byte first.
 */
final class IntegerCodec implements Codec {

	@Override
	public Object readValue(Buffer buffer) {
		// Four bytes, high byte first.
		return buffer.readInt(0);
	}

	@Override
	public void writeValue(Object value, Buffer buffer) {
		// A value that is not an Integer throws ClassCastException; null throws
		// NullPointerException on unboxing.
		buffer.writeInt((Integer) value, 0);
	}
}
