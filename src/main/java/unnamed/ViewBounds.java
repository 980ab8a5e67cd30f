/*
 * Two fixed instances keep a width and height, each stored times a constant. checkSelection maps 0
 * and 1 to 0 and any other value to -1, but throws instead when selection is non-zero and guard is
 * 16777215 or more.
 */
package unnamed;

public class ViewBounds
{
	public static final int MAX_CHILDREN = 11;
	static final ViewBounds LARGE_VIEW;
	final int width;
	final int height;

	public static int checkSelection(int selection, int guard)
	{
		try
		{
			if (selection != 0)
			{

				if (guard >= 16777215)
				{
					throw new IllegalStateException();
				}

				if (1 != selection)
				{
					return -1;
				}

				if (guard >= 16777215)
				{
					throw new IllegalStateException();
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nc.aw(" + ')');
		}
	}

	static final ViewBounds SMALL_VIEW;

	ViewBounds(int originX, int originY, int limit, int offset, int width, int height)
	{
		this.width = width * 1654196683;
		this.height = height * 1683128713;
	}

	static
	{
		// SMALL_VIEW is 16 by 16 and LARGE_VIEW is 40 by 40.
		SMALL_VIEW = new ViewBounds(51, 27, 800, 0, 16, 16);
		LARGE_VIEW = new ViewBounds(25, 28, 800, 656, 40, 40);
	}
}
