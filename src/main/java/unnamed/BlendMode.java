/*
 * Defines five constant instances, each built from a pair of equal small integers and looked up by
 * id through forId, plus a static helper that blends two integers along a curve read from
 * Rasterizer3D.cosTable. The constructor stores each argument multiplied by a constant. Every
 * MouseWheelState getter returns height multiplied by a second constant.
 */
package unnamed;

public class BlendMode implements MouseWheelState
{
	static final int SIZE_SMALL = 20;
	static final BlendMode HALF = new BlendMode(1, 1);
	static final BlendMode QUARTER = new BlendMode(2, 2);
	static final BlendMode THREE_QUARTER = new BlendMode(3, 3);
	static final int SIZE_MEDIUM = 29;
	final int width;
	static final BlendMode FULL = new BlendMode(4, 4);
	static final int SIZE_LARGE = 54;
	final int height;
	static final BlendMode NONE = new BlendMode(0, 0);
	
	@Override
	public int getWheelDelta(int delta)
	{
		try
		{
			return -190361949 * this.height;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "eu.ay(" + ')');
		}
	}
	
	@Override
	public int getWheelX()
	{
		return 949497602 * this.height;
	}
	
	@Override
	public int getWheelY()
	{
		return -190361949 * this.height;
	}
	
	static final int interpolate(int from, int to, int numerator, int denominator, byte guard)
	{
		try
		{
			// Subtraction binds tighter than the shift, so weight is (65536 minus the table entry)
			// halved. The table index is 1024 * numerator / denominator, so numerator 1 over
			// denominator 2 reads entry 512. A zero denominator throws ArithmeticException, which
			// the catch wraps.
			int weight = 65536 - Rasterizer3D.cosTable[1024 * numerator / denominator] >> 1;
			// Mixes the two inputs in 16.16 fixed point. A weight of 0 yields roughly from, and a
			// weight of 65536 yields roughly to.
			return ((65536 - weight) * from >> 16) + (weight * to >> 16);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "eu.au(" + ')');
		}
	}
	
	@Override
	public int getWheelRotation()
	{
		return this.height * -603430322;
	}
	
	@Override
	public int getWheelTime()
	{
		return -190361949 * this.height;
	}
	
	BlendMode(int width, int height)
	{
		this.width = width * -517884325;
		this.height = height * -1506355957;
	}
	
	static BlendMode forId(int id)
	{
		// Falls back to NONE when no constant matches id, so callers never receive null.
		BlendMode blend = (BlendMode) SearchUtils.findById(new BlendMode[] { NONE, HALF, QUARTER, THREE_QUARTER, FULL }, id, -1846454938);
		if (blend == null)
		{
			blend = NONE;
		}
		return blend;
	}
}
