package unnamed;

/**
 * Settings update of type 12: sets a member's join day. Layout: the member index and the day
 * (unsigned shorts).
 */
public class ExtendedSettingsComponent extends SettingsBase
{
	final ComponentSet owner;
	int member;
	int joinDay;

	ExtendedSettingsComponent(ComponentSet owner)
	{
		this.owner = owner;
	}

	@Override
	void decode(Buffer buffer, byte guard)
	{
		this.member = buffer.readUnsignedShort(0);
		this.joinDay = buffer.readUnsignedShort(0);
	}

	@Override
	void encode(CharNormalizer target, byte guard)
	{
		// member is used as given. An index outside keys throws ArrayIndexOutOfBoundsException.
		target.keys[this.member] = this.joinDay;
	}
}
