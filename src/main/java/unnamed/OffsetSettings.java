/*
 * Holds four integers read from a Buffer in a fixed order, an unsigned short, a medium and then
 * two ints, and passes them with a fixed trailing argument to a CharNormalizer through
 * setDimensions. Each field is stored multiplied by one constant when read and multiplied by
 * another when applied, so changing either constant changes the value that reaches setDimensions.
 */
package unnamed;

public class OffsetSettings extends SettingsBase
{
	static int sceneCentreChunkY;
	final ComponentSet componentSet;
	int baseOffset;
	int height;
	int width;
	int depth;
	public static final int TIMEOUT_MS = 5000;
	static Archive archive;
	
	/**
	 * The wire order must stay baseOffset, height, width, depth; the other read variants keep that
	 * order and differ only in their multipliers.
	 */
	@Override
	void readSettingsLegacy(final Buffer buffer)
	{
		this.baseOffset = buffer.readUnsignedShort((short)326) * -174442399;
		this.height = buffer.readMedium(526613163) * 1124304461;
		this.width = buffer.readInt(1522369532) * 422756677;
		this.depth = buffer.readInt(-1805007378) * -1938607427;
	}
	
	@Override
	void readSettingsSafe(final Buffer buffer, final byte b)
	{
		try
		{
			this.baseOffset = buffer.readUnsignedShort((short)326) * -174442399;
			this.height = buffer.readMedium(1732652785) * 1124304461;
			this.width = buffer.readInt(-791187198) * 422756677;
			this.depth = buffer.readInt(603266721) * -1938607427;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fl.aw(" + ')');
		}
	}
	
	/**
	 * Makes the same setDimensions call as applySettings, but runtime failures are wrapped with
	 * this method's tag.
	 */
	@Override
	void applySettingsSafe(final CharNormalizer charEmitter, final byte b)
	{
		try
		{
			charEmitter.setDimensions(this.baseOffset * -2119013471, this.height * -1993792891, -160323187 * this.width, this.depth * -1695229803, 1959406854);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fl.ay(" + ')');
		}
	}
	
	@Override
	void readSettingsFast(final Buffer buffer)
	{
		this.baseOffset = buffer.readUnsignedShort((short)326) * -174442399;
		this.height = buffer.readMedium(-1257525252) * 195850897;
		this.width = buffer.readInt(-318071898) * -755361055;
		this.depth = buffer.readInt(-1097760622) * -1780431901;
	}
	
	@Override
	void readSettingsAlt(final Buffer buffer)
	{
		this.baseOffset = buffer.readUnsignedShort((short)326) * -463534793;
		this.height = buffer.readMedium(-637746939) * 1124304461;
		this.width = buffer.readInt(-1694206252) * -2006614642;
		this.depth = buffer.readInt(-783461705) * -1938607427;
	}
	
	/**
	 * baseOffset starts at a non-zero stored value while height, width and depth start at 0.
	 */
	OffsetSettings(final ComponentSet componentsettings)
	{
		this.baseOffset = 174442399;
		this.componentSet = componentsettings;
	}
	
	@Override
	void applySettings(final CharNormalizer emitter)
	{
		emitter.setDimensions(this.baseOffset * -2090196895, this.height * -1993792891, 657818319 * this.width, this.depth * -1695229803, 1959406854);
	}
	
	@Override
	void applySettingsAlt(final CharNormalizer charEmitter)
	{
		charEmitter.setDimensions(this.baseOffset * -1867722640, this.height * -172332210, -160323187 * this.width, this.depth * -1695229803, 1959406854);
	}
}
