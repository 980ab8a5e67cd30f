package unnamed;

/**
 * Settings update of type 1: renames the clan. Layout: the name (string).
 */
public class BasicSettingsComponent extends SettingsBase
{
	final ComponentSet owner;
	String name;

	BasicSettingsComponent(ComponentSet owner)
	{
		this.owner = owner;
	}

	@Override
	void decode(Buffer buffer, byte guard)
	{
		// The name ends at its 0 byte; the guard argument is not read.
		this.name = buffer.readString(0);
	}

	@Override
	void encode(CharNormalizer target, byte guard)
	{
		target.id = this.name;
	}
}
