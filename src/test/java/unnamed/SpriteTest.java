package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SpriteTest
{
	/**
	 * A 3 by 2 frame at offset (1, 0) of a 4 by 2 canvas, drawn at (2, 1) into an 8 by 4 target
	 * whose clip ends at x = 5: zero pixels stay transparent and column 5 is clipped away.
	 */
	@Test
	public void drawSkipsTransparentPixelsAndClips()
	{
		int[] target = new int[8 * 4];
		RenderState.use(target, 8, 4, null);
		RenderState.setClip(0, 0, 5, 4);
		// Pixels are row-major, 3 a row: the 0 at index 1 is the transparent one, so target (4, 1)
		// stays 0.
		Sprite sprite = new Sprite(new int[] {1, 0, 3, 4, 5, 6}, 3, 2);
		sprite.width = 4;
		sprite.offsetX = 1;
		// Drawn at x 2 + offset 1 = 3: columns 3 to 5 are hit, and the clip at 5 drops the 3 and
		// the 6.
		sprite.draw(2, 1);
		assertArrayEquals(new int[] {
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 1, 0, 0, 0, 0,
			0, 0, 0, 4, 5, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
		}, target);
	}
}
