/*
 * Five fixed instances, with indices 0 to 4, implement MouseWheelState, and each getter returns
 * the stored index times a constant. FIRST and SECOND are created in field initialisers and THIRD
 * to FIFTH in the static block.
 */
package unnamed;

public class MenuType implements MouseWheelState
{

	public static final int SIZE = 8;
	static final MenuType SECOND = new MenuType(1);
	static final MenuType FIRST = new MenuType(0);
	public static final MenuType FOURTH;
	static final MenuType FIFTH;
	final int index;
	static final MenuType THIRD;
	static final int COUNT = 4;

	@Override
	public int getWheelY()
	{
		return -494377107 * index;
	}

	/**
	 * The index is stored multiplied by a constant. getWheelX, getWheelDelta and getWheelRotation
	 * all read it with the same multiplier, so those three return equal values.
	 */
	MenuType(int value)
	{
		this.index = value * 1703219455;
	}

	@Override
	public int getWheelTime()
	{
		return -1532031745 * this.index;
	}

	@Override
	public int getWheelX()
	{
		return -1101402369 * index;
	}

	@Override
	public int getWheelDelta(int guard)
	{
		try
		{
			return index * -1101402369;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nb.ay(" + ')');
		}
	}

	@Override
	public int getWheelRotation()
	{
		return -1101402369 * index;
	}

	static
	{
		THIRD = new MenuType(2);
		FOURTH = new MenuType(3);
		FIFTH = new MenuType(4);
	}
}
