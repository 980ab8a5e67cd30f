/*
 * Records a friend's login update: a username, a world narrowed to short, and a timestamp taken
 * from the clock at construction, all exposed through the RSFriendLoginUpdate accessors. A static
 * helper recomputes client.areaFlag from the local player's world tile.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class FriendLoginEntry extends Link implements RSFriendLoginUpdate {
	public int loginTimestamp;

	public Username widget;
	public short world;
	static final long MARKER = -3932672073523589310L;

	// Sets client.areaFlag when the local player's tile lies inside the listed coordinate areas
	static final void updateFlag(int check) {
		try {
			// Resetting first keeps the flag at 0 unless one of the areas below matches.
			client.areaFlag = 0;
			// Scaled positions are shifted right by 7 (divided by 128) and offset by the region
			// base, giving the tile compared below.
			int tileX = (-1766410589 * CurveLoadTask.localPlayer.x >> 7) + -61873427 * Archive.baseX;
			int tileY = (-1556616227 * CurveLoadTask.localPlayer.y >> 7) + -607814879 * RegionComponent.baseY;
			// First area is x 3053–3156 and y 3056–3136, so tile (3100, 3100) sets the flag.
			if (tileX >= 3053) {
				// A check of 1878130101 or more leaves early, either by returning or by an
				// IllegalStateException that the catch wraps.
				if (check >= 1878130101) {
					return;
				}
				if (tileX <= 3156) {
					if (check >= 1878130101) {
						return;
					}
					if (tileY >= 3056 && tileY <= 3136) {
						client.areaFlag = -1013667123;
					}
				}
			}
			// Second area is x 3072–3118 and y 9492–9535.
			if (tileX >= 3072) {
				if (check >= 1878130101) {
					return;
				}
				if (tileX <= 3118) {
					if (check >= 1878130101) {
						throw new IllegalStateException();
					}
					if (tileY >= 9492) {
						if (check >= 1878130101) {
							throw new IllegalStateException();
						}
						if (tileY <= 9535) {
							if (check >= 1878130101) {
								throw new IllegalStateException();
							}
							client.areaFlag = -1013667123;
						}
					}
				}
			}
			// When this flag test passes, tiles in x 3139–3199 and y 3008–3062 reset the flag to
			// 0.
			if (-2098245115 * client.areaFlag == 1) {
				if (check >= 1878130101) {
					throw new IllegalStateException();
				}
				if (tileX >= 3139) {
					if (check >= 1878130101) {
						return;
					}
					if (tileX <= 3199) {
						if (check >= 1878130101) {
							throw new IllegalStateException();
						}
						if (tileY >= 3008) {
							if (check >= 1878130101) {
								throw new IllegalStateException();
							}
							if (tileY <= 3062) {
								if (check >= 1878130101) {
									throw new IllegalStateException();
								}
								client.areaFlag = 0;
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qt.ja(" + ')');
		}
	}

	FriendLoginEntry(Username username, int world) {
		// The clock value is divided by 1000 before the int cast and scaling.
		this.loginTimestamp = (int)(Clock.nextTimestamp(1796690836) / 1000L) * 323883303;
		this.widget = username;
		this.world = (short) world;
	}

	public String getName() {
		RSUsername rsName = this.getRsName();
		if(rsName == null) {
			return null;
		} else {
			String name = rsName.getName();
			// Non-breaking spaces (char 160) become ordinary spaces; a null username or a null
			// name yields null.
			return name == null?null:name.replace((char)160, ' ');
		}
	}

	public RSUsername getRsName() {
		return this.widget;
	}

	public short getWorld() {
		return this.world;
	}
}
