/*
 * Static helpers map a coordinate pair to a single coordinate after a quarter-turn rotation,
 * reflecting against 7 and the object's size; the constructor throws, so only these statics are
 * usable. Each method uses only the low two bits of rotation, and when flip is odd it swaps sizeX
 * and sizeY first. rotateLocalX, rotateLocalY and rotateLocalZ share one formula, and rotateChunkY
 * and rotateOrientationB share the other.
 */
package unnamed;

public class TileRotation
{
	static final int MAX_DEPTH = 25;
	protected static String cachedName;
	protected static boolean cacheEnabled;
	static final int LARGE_LIMIT = 200_000_000;

	/**
	 * Rotation 0 returns y, 1 returns 7 - x - (sizeX - 1), 2 returns 7 - y - (sizeY - 1) and 3
	 * returns x. For example, x 2, sizeX 3 and rotation 1 give 3. With flip 1 and sizeY 1 the
	 * swapped width is 1, giving 5.
	 */
	public static int rotateChunkY(int x, int y, int rotation, int sizeX, int sizeY, int flip)
	{
		int temp;
		if (1 == (flip & 1))
		{
			temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		temp = 3 & rotation;
		return 0 == temp ? y : (1 == temp ? 7 - x - (sizeX - 1) : (2 == temp ? 7 - y - (sizeY - 1) : x));
	}

	public static int rotateOrientationB(int x, int y, int rotation, int sizeX, int sizeY, int flip)
	{
		int temp;
		if (1 == (flip & 1))
		{
			temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		temp = 3 & rotation;
		return 0 == temp ? y : (1 == temp ? 7 - x - (sizeX - 1) : (2 == temp ? 7 - y - (sizeY - 1) : x));
	}

	/**
	 * Rotation 0 returns x, 1 returns y, 2 returns 7 - x - (sizeX - 1) and 3 returns 7 - y -
	 * (sizeY - 1). For example, y 1, sizeY 2 and rotation 3 give 5, and rotation 5 acts like
	 * rotation 1.
	 */
	public static int rotateLocalX(int x, int y, int rotation, int sizeX, int sizeY, int flip)
	{
		int temp;
		if ((flip & 1) == 1)
		{
			temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		temp = 3 & rotation;
		return 0 == temp ? x : (1 == temp ? y : (2 == temp ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
	}

	public static int rotateLocalY(int x, int y, int rotation, int sizeX, int sizeY, int flip)
	{
		int temp;
		if ((flip & 1) == 1)
		{
			temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		temp = rotation & 3;
		return 0 == temp ? x : (temp == 1 ? y : (2 == temp ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
	}

	public static int rotateLocalZ(int x, int y, int rotation, int sizeX, int sizeY, int flip)
	{
		int temp;
		if ((flip & 1) == 1)
		{
			temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		temp = rotation & 3;
		return 0 == temp ? x : (temp == 1 ? y : (2 == temp ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
	}

	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	TileRotation() throws Throwable
	{
		throw new Error();
	}
}
