/*
 * Carries one on/off flag and four signed bytes read from a Buffer and copies them unchanged onto
 * a CharNormalizer's fields. It also holds static helpers: copyBytes turns a byte array or
 * ByteHolder into a byte array, sortWorlds quicksorts TextUtils.entries in place, and
 * sendInteractionPacket sends an INTERACTION packet for one clan member.
 */
package unnamed;

public class SettingsCodec extends SettingsBase
{
	final ComponentSet componentSet;
	byte mode;
	byte speed;
	byte flags;
	byte level;
	boolean active;
	static DataRecord sharedRecord;
	/**
	 * The player's saved settings; the defaults until the preferences file has been read
	 * (SplineMath.loadPreferences).
	 */
	static ClientPreferences cache = new ClientPreferences();
	static final int BYTE_RANGE = 256;
	
	/**
	 * The wire order is an int flag, then speed, mode, flags and level as single bytes. active is
	 * true only when the int equals 1, so 2 or -1 read as false. The other read variants share
	 * this layout.
	 */
	@Override
	void readSettingsFast(final Buffer buffer)
	{
		this.active = buffer.readInt(540460757) == 1;
		this.speed = buffer.readByte((byte)101);
		this.mode = buffer.readByte((byte)112);
		this.flags = buffer.readByte((byte)76);
		this.level = buffer.readByte((byte)123);
	}
	
	@Override
	void readSettingsSafe(final Buffer buffer, final byte b)
	{
		try
		{
			this.active = buffer.readInt(-954038567) == 1;
			this.speed = buffer.readByte((byte)5);
			this.mode = buffer.readByte((byte)80);
			this.flags = buffer.readByte((byte)30);
			this.level = buffer.readByte((byte)22);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fk.aw(" + ')');
		}
	}
	
	/**
	 * Returns null for null, the same array or a fresh copy for a byte[] depending on bl, and
	 * getSlice's result for a ByteHolder; any other type throws IllegalArgumentException. b must
	 * be above 6, otherwise null and every accepted type throw IllegalStateException.
	 */
	public static byte[] copyBytes(final Object object, final boolean bl, final byte b)
	{
		try
		{
			byte[] abyte0 = null;
			if (object != null)
			{
				if (object instanceof byte[])
				{
					if (b <= 6) throw new IllegalStateException();
					byte[] abyte1 = (byte[])object;
					if (bl)
					{
						if (b <= 6) throw new IllegalStateException();
						// With bl set, the caller gets its own array, so later writes to the
						// source do not show through.
						abyte0 = new byte[abyte1.length];
						System.arraycopy(abyte1, 0, abyte0, 0, abyte0.length);
					}
					else
					{
						abyte0 = abyte1;
					}
				}
				else if (object instanceof ByteHolder)
				{
					if (b <= 6) throw new IllegalStateException();
					abyte0 = ((ByteHolder)object).getSlice(-2134030911);
				}
				else
				{
					throw new IllegalArgumentException();
				}
			}
			else if (b <= 6)
			{
				throw new IllegalStateException();
			}
			return abyte0;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fk.ay(" + ')');
		}
	}
	
	@Override
	void readSettingsAlt(final Buffer buffer)
	{
		this.active = buffer.readInt(425896909) == 1;
		this.speed = buffer.readByte((byte)35);
		this.mode = buffer.readByte((byte)53);
		this.flags = buffer.readByte((byte)37);
		this.level = buffer.readByte((byte)95);
	}
	
	@Override
	void readSettingsLegacy(final Buffer buffer)
	{
		this.active = buffer.readInt(246844253) == 1;
		this.speed = buffer.readByte((byte)45);
		this.mode = buffer.readByte((byte)31);
		this.flags = buffer.readByte((byte)106);
		this.level = buffer.readByte((byte)103);
	}
	
	/**
	 * Copies each field unchanged; applySettings and applySettingsAlt do the same without wrapping
	 * failures.
	 */
	@Override
	void applySettingsSafe(final CharNormalizer charNormalizer, final byte b)
	{
		try
		{
			charNormalizer.active = this.active;
			charNormalizer.speed = this.speed;
			charNormalizer.mode = this.mode;
			charNormalizer.flags = this.flags;
			charNormalizer.level = this.level;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fk.ay(" + ')');
		}
	}
	
	@Override
	void applySettings(final CharNormalizer emitter)
	{
		emitter.active = this.active;
		emitter.speed = this.speed;
		emitter.mode = this.mode;
		emitter.flags = this.flags;
		emitter.level = this.level;
	}
	
	@Override
	void applySettingsAlt(final CharNormalizer emitter)
	{
		emitter.active = this.active;
		emitter.speed = this.speed;
		emitter.mode = this.mode;
		emitter.flags = this.flags;
		emitter.level = this.level;
	}
	
	// Quicksort of TextUtils.entries over [low, high] by a primary and an optional secondary key
	static void sortWorlds(final int low, final int high, final int refX, final boolean maybeReverse, final int distanceDown, final boolean down, final short sentinel)
	{
		try
		{
			if (low < high)
			{
				if (sentinel >= 193) throw new IllegalStateException();
				// The middle element is the pivot and is parked at high, so the scan over
				// low..high-1 never moves it.
				int middle = (low + high) / 2;
				int j = low;
				final ArchiveProvider archiveprovider = TextUtils.entries[middle];
				TextUtils.entries[middle] = TextUtils.entries[high];
				TextUtils.entries[high] = archiveprovider;
				for (int k = low; k < high; k++)
				{
					if (sentinel >= 193) throw new IllegalStateException();
					final ArchiveProvider provider = TextUtils.entries[k];
					// The primary order comes from compare on refX, negated when maybeReverse is
					// set. A tie falls to the secondary key distanceDown, negated when down is
					// set, unless distanceDown is -1, in which case the tie stays 0.
					int result = CharNormalizer.compare(provider, archiveprovider, refX, maybeReverse, 242171091);
					if (0 != result)
					{
						if (sentinel >= 193) throw new IllegalStateException();
						if (maybeReverse)
						{
							result = -result;
						}
					}
					else if (-1 == distanceDown)
					{
						if (sentinel >= 193) throw new IllegalStateException();
						result = 0;
					}
					else
					{
						result = CharNormalizer.compare(provider, archiveprovider, distanceDown, down, 242171091);
						if (down)
						{
							if (sentinel >= 193) return;
							result = -result;
						}
					}
					// Entries that do not sort after the pivot are swapped forward to j, so on
					// exit everything before j belongs at or before the pivot. Example, if compare
					// ranks alphabetically: [c, a, b] with pivot a becomes [c, b, a], nothing
					// moves, j stays 0, and placing the pivot gives [a, b, c].
					if (result <= 0)
					{
						if (sentinel >= 193) throw new IllegalStateException();
						final ArchiveProvider swapped = TextUtils.entries[k];
						TextUtils.entries[k] = TextUtils.entries[j];
						TextUtils.entries[j++] = swapped;
					}
				}
				TextUtils.entries[high] = TextUtils.entries[j];
				TextUtils.entries[j] = archiveprovider;
				// Recursive calls pass negative sentinels, which keep the guards from firing; the
				// top-level caller must pass a value below 193.
				sortWorlds(low, j - 1, refX, maybeReverse, distanceDown, down, (short)-23657);
				sortWorlds(1 + j, high, refX, maybeReverse, distanceDown, down, (short)-12404);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fk.as(" + ')');
		}
	}
	
	SettingsCodec(final ComponentSet componentsettings)
	{
		this.componentSet = componentsettings;
	}
	
	/**
	 * Does nothing when the clan slot is empty or index falls outside 0..memberCount-1. sentinel
	 * must be above 65280; otherwise it throws IllegalStateException, except when the slot is
	 * filled and index is negative.
	 */
	static final void sendInteractionPacket(final int clanGroupID, final int index, final boolean flag, final int sentinel)
	{
		try
		{
			if (null == client.clanGroups[clanGroupID])
			{
				if (sentinel <= 65280) throw new IllegalStateException();
				return;
			}
			if (index < 0)
				return;
			if (sentinel <= 65280) throw new IllegalStateException();
			// The bounds check uses getMemberCount, so entries.get below only sees an index within
			// the member count.
			if (index >= client.clanGroups[clanGroupID].getMemberCount(63692419))
				return;
			final ContainerEntry clanMemberEntry = ((ContainerEntry)client.clanGroups[clanGroupID].entries.get(index));
			// The packet is built with the writer's cipher and passed to client.packetWriter.send
			// once the name is written.
			final OutgoingPacket outgoingPacket = ValueType.createPacket(PacketType.INTERACTION, client.packetWriter.cipher, (byte) -105);
			// The leading size is computed from the same details string that is written last, so
			// both must come from the same entry.
			// Mended: the size (a short for this packet type) and the clan slot were written as
			// ints; the 4 counts the slot byte, the index short and the flag byte.
			outgoingPacket.buffer.writeShort(4 + StringHelper.encodedLength(clanMemberEntry.username.getDisplayNameAt(1647015381), 1322408605), 922411957);
			outgoingPacket.buffer.writeByte(clanGroupID, 1973443309);
			outgoingPacket.buffer.writeShort(index, 1695082378);
			outgoingPacket.buffer.writeBoolean(flag, 3828432);
			outgoingPacket.buffer.writeString(clanMemberEntry.username.getDisplayNameAt(1155169810), 81270621);
			client.packetWriter.send(outgoingPacket, -740049569);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fk.nm(" + ')');
		}
	}
}
