/*
 * Defines six constant instances, each with equal id and groupId and its own flags value. Every
 * MouseWheelState getter returns groupId times the same constant, and both flag getters return
 * flags times another constant. The static load method works apart from these constants. It
 * returns a FloorOverlayDefinition from the shared definitions cache, or on a miss it reads file
 * id of group 4 from FloorOverlayDefinition.archive. It then decodes that file when it exists,
 * runs computeHsl and caches the result under id.
 */
package unnamed;

public class ComponentType implements MouseWheelState
{
	static final ComponentType NONE = new ComponentType(0, 0, (String) null, 0);
	static final ComponentType ONE = new ComponentType(1, 1, (String) null, 9);
	static Sprite[] worldListBackSprites;
	static final ComponentType THREE = new ComponentType(3, 3, (String) null, 6);
	static final ComponentType TWO = new ComponentType(2, 2, (String) null, 3);
	static final ComponentType FIVE = new ComponentType(5, 5, (String) null, 3);
	static final ComponentType FOUR = new ComponentType(4, 4, (String) null, 1);
	final int groupId;
	final int flags;
	static Archive cache;
	public static final int MAX_SLOTS = 12;
	static final int MIN_SLOTS = 10;
	public static final int DEFAULT_SLOTS = 15;
	final int id;
	
	@Override
	public int getWheelRotation()
	{
		return this.groupId * -419776961;
	}
	
	int getFlags(int guard)
	{
		try
		{
			// Returns the same product as getFlagsRaw and only adds the error wrapping.
			return 419187749 * this.flags;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "fa.aw(" + ')');
		}
	}
	
	@Override
	public int getWheelDelta(int delta)
	{
		try
		{
			return this.groupId * -419776961;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "fa.ay(" + ')');
		}
	}
	
	@Override
	public int getWheelX()
	{
		return this.groupId * -419776961;
	}
	
	@Override
	public int getWheelY()
	{
		return this.groupId * -419776961;
	}
	
	ComponentType(int id, int groupId, String whom, int flags)
	{
		this.id = id * -1889598999;
		this.groupId = groupId * 1545746879;
		this.flags = -408752211 * flags;
	}
	
	@Override
	public int getWheelTime()
	{
		return this.groupId * -419776961;
	}
	
	int getFlagsRaw()
	{
		return 419187749 * this.flags;
	}
	
	public static FloorOverlayDefinition load(int id, int guard)
	{
		try
		{
			FloorOverlayDefinition cached = (FloorOverlayDefinition) FloorOverlayDefinition.definitions.get(id);
			
			byte[] definitionData;
			FloorOverlayDefinition definition;
			if (cached != null)
			{
				if (guard == 791748393)
				{
					throw new IllegalStateException();
				}
				return cached;
			}
			else
			{
				definitionData = FloorOverlayDefinition.archive.getFile(4, id, -1888233667);
				definition = new FloorOverlayDefinition();
				// A missing file still yields a definition, left at its constructor defaults. It
				// is still passed through computeHsl and cached, so later loads of the same id
				// skip the archive.
				if (definitionData != null)
				{
					definition.readDefinition(new Buffer(definitionData), id, -120471705);
				}
				
				// computeHsl runs before the put, so every cached entry already has its derived
				// HSL values.
				definition.computeHsl(1941315233);
				FloorOverlayDefinition.definitions.put(definition, id);
				return definition;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "fa.ay(" + ')');
		}
	}
}
