/*
 * Placement holds an id, an origin, a minimum distance and three scale floats. It fills them from
 * a Buffer through four read methods that consume the same layout. The static load method builds
 * Component2 definitions. It checks the shared cache, decodes file id of group 10 from
 * AnimationFrames.archive, runs postDecode and links up to three template pairs through recursive
 * loads. When LongSerializer.enabled is false it then strips restricted components, and finally it
 * caches the result.
 */
package unnamed;

public class Placement
{
	float scaleX;
	int id;
	float minDistance = Float.MAX_VALUE;
	Placement parent;
	float scaleY;
	float scaleZ;
	float originX;
	public static final int MAX_LAYER = 73;
	public static int[] extraBufferCounts;
	
	public static Component2 load(int id, int guard)
	{
		try
		{
			// A hit returns the cached object itself, so repeated loads of one id share a single
			// instance.
			Component2 cached = (Component2) Component2.cache.get(id);
			if (cached != null)
			{
				return cached;
			}
			else
			{
				byte[] definitionData = AnimationFrames.archive.getFile(10, id, -1888233667);
				Component2 component = new Component2();
				component.id = id * 2028930623;
				// The guard is only checked when file data exists; the recursive calls below
				// always pass the same value -1218756149.
				if (null != definitionData)
				{
					if (guard != -1218756149)
					{
						throw new IllegalStateException();
					}
					component.decode(new Buffer(definitionData), -591135841);
				}
				
				// postDecode runs even when no file was found, so defaults get the same
				// post-processing.
				component.postDecode(908624790);
				// A scaled link id of -1 means no link. Otherwise both the linked and the template
				// definitions come through load, so they are cached too.
				if (component.linkedId * 1466156845 != -1)
				{
					component.linkTemplate(load(1466156845 * component.linkedId, -1218756149), load(component.templateId * -386546403, -1218756149), -279159278);
				}
				
				if (-1 != component.secondLinkedId * -1383997373)
				{
					if (guard != -1218756149)
					{
						throw new IllegalStateException();
					}
					
					component.linkSecondTemplate(load(-1383997373 * component.secondLinkedId, -1218756149), load(component.secondTemplateId * -1262060089, -1218756149), (byte) 74);
				}
				
				if (-1 != component.thirdLinkedId * 575355903)
				{
					component.linkThirdTemplate(load(575355903 * component.thirdLinkedId, -1218756149), load(1971092783 * component.thirdTemplateId, -1218756149), (byte) 37);
				}
				
				// Stripping applies only when LongSerializer.enabled is false and the component is
				// restricted. A restricted component never loses its actions while that flag is
				// true.
				if (!LongSerializer.enabled)
				{
					if (guard != -1218756149)
					{
						throw new IllegalStateException();
					}
					
					if (component.restricted)
					{
						if (guard != -1218756149)
						{
							throw new IllegalStateException();
						}
						
						// The suffix is appended only when all three links are -1, so components
						// built from templates keep their name unchanged.
						if (-1 == 1466156845 * component.linkedId)
						{
							if (guard != -1218756149)
							{
								throw new IllegalStateException();
							}
							
							if (-1383997373 * component.secondLinkedId == -1)
							{
								if (guard != -1218756149)
								{
									throw new IllegalStateException();
								}
								
								if (575355903 * component.thirdLinkedId == -1)
								{
									component.name += ChatPrefixes.suffix;
								}
							}
						}
						
						// Clears allowed, every primary action and every secondary action except
						// index 4.
						component.allowed = false;
						
						int index;
						for (index = 0; index < component.primaryActions.length; ++index)
						{
							if (guard != -1218756149)
							{
								throw new IllegalStateException();
							}
							
							component.primaryActions[index] = null;
						}
						
						for (index = 0; index < component.secondaryActions.length; ++index)
						{
							if (guard != -1218756149)
							{
								throw new IllegalStateException();
							}
							
							// Index 4 keeps its action, so a secondary array of length 4 or less
							// loses every entry.
							if (4 != index)
							{
								if (guard != -1218756149)
								{
									throw new IllegalStateException();
								}
								
								component.secondaryActions[index] = null;
							}
						}
						
						// Mode is forced to a fixed value and price to zero.
						component.mode = 722468498;
						component.price = 0;
						if (component.params != null)
						{
							if (guard != -1218756149)
							{
								throw new IllegalStateException();
							}
							
							// Index is reused here as a flag that becomes 1 once any parameter
							// survives the walk.
							index = 0;
							
							for (HashNode node = component.params.first(); null != node; node = component.params.next())
							{
								if (guard != -1218756149)
								{
									throw new IllegalStateException();
								}
								
								// Parameters whose definition is persistent are unlinked during
								// the walk. For example, with params {p persistent, q not}, p is
								// removed, the flag becomes 1 and params is kept.
								if (MusicPatch2.getParamDefinition((int) node.hash, 325991417).persistent)
								{
									if (guard != -1218756149)
									{
										throw new IllegalStateException();
									}
									
									node.unlinkNode();
								}
								else
								{
									index = 1;
								}
							}
							
							// If every parameter was removed, or the list was empty, params
							// becomes null instead of an empty table.
							if (index == 0)
							{
								if (guard != -1218756149)
								{
									throw new IllegalStateException();
								}
								
								component.params = null;
							}
						}
					}
				}
				
				// Caching happens after stripping, so later cache hits return the stripped form.
				Component2.cache.put(component, id);
				return component;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ev.ay(" + ')');
		}
	}
	
	void decodeFromBuffer(Buffer buffer, int unused, byte guard)
	{
		try
		{
			// Reads one int, then five floats in the order originX, minDistance, scaleX, scaleY,
			// scaleZ. The other three read methods consume this same layout, so a format change
			// must be mirrored in all four.
			this.id = buffer.readInt((byte) 0) * -1035579693;
			this.originX = buffer.readFloat(-141150710);
			this.minDistance = buffer.readFloat(-141150710);
			this.scaleX = buffer.readFloat(-141150710);
			this.scaleY = buffer.readFloat(-141150710);
			this.scaleZ = buffer.readFloat(-141150710);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ev.aw(" + ')');
		}
	}
	
	/**
	 * minDistance and the three scales start at Float.MAX_VALUE until a read method overwrites
	 * them, while originX starts at 0.
	 */
	Placement()
	{
		this.scaleX = Float.MAX_VALUE;
		this.scaleY = Float.MAX_VALUE;
		this.scaleZ = Float.MAX_VALUE;
	}
	
	void readFromBuffer(Buffer buffer, int guard)
	{
		this.id = buffer.readInt((byte) 0) * -1035579693;
		this.originX = buffer.readFloat(-141150710);
		this.minDistance = buffer.readFloat(-141150710);
		this.scaleX = buffer.readFloat(-141150710);
		this.scaleY = buffer.readFloat(-141150710);
		this.scaleZ = buffer.readFloat(-141150710);
	}
	
	void readPlacement(Buffer buffer, int guard)
	{
		this.id = buffer.readInt((byte) 0) * -1035579693;
		this.originX = buffer.readFloat(-141150710);
		this.minDistance = buffer.readFloat(-141150710);
		this.scaleX = buffer.readFloat(-141150710);
		this.scaleY = buffer.readFloat(-141150710);
		this.scaleZ = buffer.readFloat(-141150710);
	}
	
	void readTransform(Buffer buffer, int guard)
	{
		this.id = buffer.readInt((byte) 0) * -1035579693;
		this.originX = buffer.readFloat(-141150710);
		this.minDistance = buffer.readFloat(-141150710);
		this.scaleX = buffer.readFloat(-141150710);
		this.scaleY = buffer.readFloat(-141150710);
		this.scaleZ = buffer.readFloat(-141150710);
	}
}
