package unnamed;

import net.runelite.rs.api.RSAnimation;

/**
 * One pose of an animation: a list of transforms, each naming a group of its skeleton and giving
 * three values. What the values mean depends on the group's type in the skeleton: 0 sets the
 * origin (the mean of the group's vertices plus the values), 1 moves, 2 turns about the origin
 * (pitch, yaw, roll in 2048ths of a turn), 3 scales about the origin (128 = 1), 5 adds to the
 * alpha of the group's faces.
 *
 * Format: skeleton:u16 count:u8 (group:u8 x:s16 y:s16 z:s16)*.
 */
public class AnimationFrame implements RSAnimation {
	final Skeleton skeleton;
	int transformCount;
	int[] transformGroups;
	int[] transformXs;
	int[] transformYs;
	int[] transformZs;
	/** Whether the frame changes face alphas. */
	boolean active;

	AnimationFrame(byte[] data, Skeleton skeleton) {
		this.skeleton = skeleton;
		// Skips the skeleton id in the first two bytes, since the skeleton comes in as an
		// argument.
		int at = 2;
		transformCount = data[at++] & 0xff;
		transformGroups = new int[transformCount];
		transformXs = new int[transformCount];
		transformYs = new int[transformCount];
		transformZs = new int[transformCount];
		for (int index = 0; index < transformCount; index++) {
			transformGroups[index] = data[at++] & 0xff;
			// The cast sign-extends, so 0xFFFF reads as -1 and the values run from -32768 to
			// 32767.
			transformXs[index] = (short) ((data[at] & 0xff) << 8 | data[at + 1] & 0xff);
			transformYs[index] = (short) ((data[at + 2] & 0xff) << 8 | data[at + 3] & 0xff);
			transformZs[index] = (short) ((data[at + 4] & 0xff) << 8 | data[at + 5] & 0xff);
			at += 6;
			// A single alpha transform is enough to flag the whole frame.
			if (skeleton.types[transformGroups[index]] == Skeleton.TYPE_ALPHA) {
				active = true;
			}
		}
	}
}
