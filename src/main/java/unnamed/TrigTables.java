package unnamed;

/**
 * Sine and cosine tables for angles in 1/16384 parts of a full turn (the angle unit of the
 * angle helpers), scaled by 16384; and the world-select button sprite of the title screen,
 * loaded on first use.
 */
public class TrigTables
{
	static final int[] SIN_TABLE = new int[16384];
	static final int[] COS_TABLE = new int[16384];

	/** The title screen's world-select button, null until loaded and after the title is left. */
	static DirectBufferHolder worldButtonSprite;

	static
	{
		double step = 2.0D * Math.PI / 16384.0D;
		for (int angle = 0; angle < 16384; ++angle)
		{
			// Scaled by 16384 and truncated toward zero, so values lie in -16384 to 16384; angle
			// 8192, half a turn, has cosine -16384.
			SIN_TABLE[angle] = (int) (Math.sin(angle * step) * 16384.0D);
			COS_TABLE[angle] = (int) (Math.cos(angle * step) * 16384.0D);
		}
	}

	TrigTables()
	{
	}
}
