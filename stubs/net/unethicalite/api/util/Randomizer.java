// Stand-in for the host's API: only what the client's files use.
package net.unethicalite.api.util;

import java.awt.Rectangle;
import java.util.concurrent.ThreadLocalRandom;

import net.runelite.api.Point;

public final class Randomizer {
	private Randomizer() {
	}

	// A uniformly random point inside the rectangle; an empty side gives its origin.
	public static Point getRandomPointIn(Rectangle r) {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		int x = r.width > 0 ? r.x + random.nextInt(r.width) : r.x;
		int y = r.height > 0 ? r.y + random.nextInt(r.height) : r.y;
		return new Point(x, y);
	}
}
