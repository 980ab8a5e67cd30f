/*
 * Encodes and decodes string values through Buffer's string write and read calls. The codec's
 * entry points all cast the value to String and route to those two calls. encode and decode also
 * rethrow runtime failures wrapped by ErrorWrapper. A static helper builds and sends a
 * member-action packet for one entry of a clan group.
 */
package unnamed;

final class StringValueCodec implements Codec {
	static final int ZERO = 0;

	@Override
	public void encodeValue(Object value, Buffer buffer) {
		// A value that is not a String fails the cast and throws ClassCastException.
		this.writeString((String) value, buffer, 806024542);
	}

	void writeString(String input, Buffer buffer, int guard) {
		try {
			buffer.writeString(input, 1812490209);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.av(" + ')');
		}
	}

	@Override
	public void encode(Object value, Buffer buffer, int guard) {
		try {
			this.writeString((String) value, buffer, -967451643);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.aw(" + ')');
		}
	}

	/**
	 * Nothing is sent when the group slot is empty, the index is negative or past the group's
	 * size, or the entry's rank is not -1.
	 */
	static final void sendClanMemberAction(int widgetGroup, int widgetIndex, int guard) {
		try {
			if (null == client.clanGroups[widgetGroup]) {
				if (guard == -1519434842) {
					throw new IllegalStateException();
				}

				return;
			}

			if (widgetIndex >= 0) {
				if (guard == -1519434842) {
					throw new IllegalStateException();
				}

				if (widgetIndex < client.clanGroups[widgetGroup].size(199445226)) {
					ContainerEntry entry = (ContainerEntry) client.clanGroups[widgetGroup].entries.get(widgetIndex);
					if (-1 != entry.rank) {
						if (guard == -1519434842) {
							throw new IllegalStateException();
						}

						return;
					}

					OutgoingPacket packet = ValueType.createPacket(PacketType.MEMBER_ACTION, client.packetWriter.cipher, (byte) 114);
					// The leading byte is the payload length: 3 covers the group byte and the
					// index short, plus the encoded length of the name.
					packet.buffer.writeByte(3 + StringHelper.encodedLength(entry.username.getDisplayNameAt(422285923), 1728396267), 968440718);
					packet.buffer.writeByte(widgetGroup, 1578172328);
					packet.buffer.writeShort(widgetIndex, 2018968178);
					// This name must match the one measured for the length byte, or that byte will
					// not describe the payload.
					packet.buffer.writeString(entry.username.getDisplayNameAt(377322773), -1270441846);
					client.packetWriter.send(packet, 1593039182);
					return;
				}

				if (guard == -1519434842) {
					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.nk(" + ')');
		}
	}

	@Override
	public void write(Object value, Buffer buffer) {
		this.writeString((String) value, buffer, -1258474059);
	}

	@Override
	public Object decode(Buffer buffer, int guard) {
		try {
			// Reads the string back in the format that writeString produces.
			return buffer.readString((byte) 15);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.ay(" + ')');
		}
	}

	@Override
	public Object decodeValue(Buffer buffer) {
		return buffer.readString((byte) 114);
	}

	@Override
	public Object read(Buffer buffer) {
		return buffer.readString((byte) -22);
	}

	@Override
	public Object readValue(Buffer buffer) {
		return buffer.readString((byte) -27);
	}

	void writeName(String name, Buffer buffer) {
		buffer.writeString(name, -616665132);
	}

	void writeLabel(String label, Buffer buffer) {
		buffer.writeString(label, 1065555583);
	}

	@Override
	public void writeValue(Object value, Buffer buffer) {
		this.writeString((String) value, buffer, 810783995);
	}
}
