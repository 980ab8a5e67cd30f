package unnamed;

/**
 * A projectile: a spot animation flying from a source point to a target (an npc, a player, or
 * a fixed point) between two client cycles, along a curve that starts at a given slope. The
 * client keeps the live ones in client.linkedActors; each cycle the target's position is taken as
 * the destination and the projectile advances before it is added to the scene.
 */
public class LinkedActor extends Renderable {
	final int spotAnimation;
	/** Plane (read * -1625341395), start and end cycles (* 1414464861, * 495860239). */
	int level;
	int startCycle;
	int endCycle;
	/** Above 0 an npc slot + 1, below 0 a player slot - 1 (read * 2073616239). */
	int targetIndex;
	/** How far above the ground the end point is (read * -60638153). */
	int heightOffset;
	/** Heading (read * -619535977). */
	int orientation;
	final int sourceX;
	final int sourceY;
	final int sourceZ;
	final int slope;
	final int startDistance;
	boolean moving;
	double x;
	double y;
	double z;
	double speedX;
	double speedY;
	double speed;
	double speedZ;
	double accelerationZ;
	int frame;
	int frameCycle;

	LinkedActor(int spotAnimation, int level, int sourceX, int sourceY, int sourceZ, int startCycle, int endCycle, int slope, int startDistance, int targetIndex, int heightOffset) {
		this.spotAnimation = spotAnimation;
		this.level = level * -1626317403;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.sourceZ = sourceZ;
		this.startCycle = startCycle * -1777109259;
		this.endCycle = endCycle * 679965935;
		this.slope = slope;
		this.startDistance = startDistance;
		this.targetIndex = targetIndex * 2011127695;
		this.heightOffset = heightOffset * -1444038265;
	}

	/**
	 * Aims at (x, y) at height z from cycle: the horizontal speed covers the distance by the end
	 * cycle, and the vertical acceleration makes the curve end at z. Before the first advance the
	 * projectile is placed startDistance along the line from its source and given its slope.
	 */
	final void setDestination(int x, int y, int z, int cycle, byte check) {
		// Only before the first advance. Once the projectile is moving it carries on from where it
		// is, and only its speeds are aimed again.
		if (!moving) {
			double dx = x - sourceX;
			double dy = y - sourceY;
			double distance = Math.sqrt(dx * dx + dy * dy);
			// A zero distance leaves the start at the source instead of dividing by zero. With the
			// source at (0, 0), the target at (300, 400) and startDistance 50, the distance is 500
			// and the start is (30, 40).
			this.x = sourceX + (distance == 0 ? 0 : dx * startDistance / distance);
			this.y = sourceY + (distance == 0 ? 0 : dy * startDistance / distance);
			this.z = sourceZ;
		}
		// The end cycle itself counts: with endCycle 100 and cycle 90, 11 cycles remain.
		double remaining = endCycle * 495860239 + 1 - cycle;
		speedX = (x - this.x) / remaining;
		speedY = (y - this.y) / remaining;
		speed = Math.sqrt(speedX * speedX + speedY * speedY);
		if (!moving) {
			// The slope sets the vertical speed once. Later calls keep the current vertical speed
			// and change only the acceleration.
			speedZ = -speed * Math.tan(slope * 0.02454369D);
		}
		// This solves z = z0 + v*t + a*t*t/2 for a at t = remaining, so the curve ends at the
		// requested height.
		accelerationZ = 2.0D * (z - this.z - speedZ * remaining) / (remaining * remaining);
	}

	/**
	 * Moves the projectile on by cycles, turns it along its path and runs its animation.
	 */
	final void advance(int cycles, int check) {
		moving = true;
		x += speedX * cycles;
		y += speedY * cycles;
		// The height uses the vertical speed from before this step, so speedZ must only be updated
		// afterwards.
		z += speedZ * cycles + 0.5D * accelerationZ * cycles * cycles;
		speedZ += accelerationZ * cycles;
		// The angle is scaled and masked into 0 to 2047; adding 1024 turns it by half that range.
		orientation = ((int) (Math.atan2(speedX, speedY) * 325.949D) + 1024 & 2047) * 292154919;
		EntityInfo sequence = sequence();
		if (sequence != null && sequence.frameCounts != null && sequence.frameCounts.length > 0) {
			frameCycle += cycles;
			// A frame length of 0 or less still takes away one cycle, so the loop always ends.
			while (frameCycle > sequence.frameCounts[frame]) {
				frameCycle -= Math.max(1, sequence.frameCounts[frame]);
				frame = (frame + 1) % sequence.frameCounts.length;
			}
		}
	}

	private EntityInfo sequence() {
		int id = SpotAnimDefinition.loadSpotAnim(spotAnimation).sequence * -1755441209;
		// A sequence id of -1 means the spot animation has no animation.
		return id == -1 ? null : SequenceTools.loadSequence(id, 0);
	}

	@Override
	public Model getModel() {
		SpotAnimDefinition definition = SpotAnimDefinition.loadSpotAnim(spotAnimation);
		// buildModel needs the base model; it is null until the model is downloaded.
		return definition.getBaseModel(1754203875) == null ? null : definition.buildModel(frame, -1678885098);
	}
}
