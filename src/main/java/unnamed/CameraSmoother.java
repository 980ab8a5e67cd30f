/*
 * Holds five level constants, each an id paired with a value, and returns that value from every
 * MouseWheelState getter; the class also hosts static client helpers. smoothCameraTowards moves
 * three camera coordinates toward a target by a base speed plus a share of the remaining distance,
 * and clamps any overshoot. resetMenuState rebuilds the menu as a single cancel entry, and
 * refreshIfLoggedIn refreshes the root widget only while logged in. The constructor stores id and
 * value in a scaled form, and the getters multiply by a constant when they read them.
 */
package unnamed;

public class CameraSmoother implements MouseWheelState {

	public static final int MAX_LEVEL = 8;

	/**
	 * Built here with value -1. The numbered levels are assigned in the static block further down,
	 * which runs after this initializer in textual order.
	 */
	static final CameraSmoother LEVEL_NONE = new CameraSmoother(0, -1);

	static final CameraSmoother LEVEL_ONE;

	static final CameraSmoother LEVEL_TWO;

	static final CameraSmoother LEVEL_THREE;

	static final CameraSmoother LEVEL_FOUR;

	final int id;

	final int value;
	static Clock2 selectedClanChannel;

	/**
	 * Clears the menu to a single entry. The count is zeroed and listeners notified, the menu is
	 * closed, slot 0 is filled as the cancel option with opcode 1006 and no shift-click, and then
	 * the count is set again with a second notification so listeners see the rebuilt state.
	 */
	static void resetMenuState(int dummy) {
		try {
			client.menuOptionsCount = 0;
			client.onMenuOptionsChanged(-1);
			client.isMenuOpen = false;
			client.menuActions[0] = ChatPrefixes.cancelOption;
			client.menuTargets[0] = "";
			client.menuOpcodes[0] = 1006;
			client.menuShiftClick[0] = false;
			client.menuOptionsCount = -2000312869;
			client.onMenuOptionsChanged(-1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dd.kq(" + ')');
		}
	}

	@Override
	public int getWheelDelta(int dummy) {
		try {
			// All five wheel getters return the same expression of value, whatever axis or
			// quantity they are named for.
			return -961494479 * value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dd.ay(" + ')');
		}
	}

	@Override
	public int getWheelY() {
		return -961494479 * value;
	}

	@Override
	public int getWheelX() {
		return -961494479 * value;
	}

	@Override
	public int getWheelRotation() {
		return -961494479 * value;
	}

	@Override
	public int getWheelTime() {
		return -961494479 * value;
	}

	/**
	 * Builds a new array on each call, ordered ONE, TWO, FOUR, THREE, NONE rather than by id.
	 * valuesAlt and valuesSecond build the identical array.
	 */
	static CameraSmoother[] values() {
		return new CameraSmoother[] { LEVEL_ONE, LEVEL_TWO, LEVEL_FOUR,
				LEVEL_THREE, LEVEL_NONE };
	}

	static final void smoothCameraTowards(int targetX, int targetY,
			int targetZ, byte dummy) {
		try {
			// Each axis moves only toward its target, by the base speed plus the remaining
			// distance times the speed factor divided by 1000. Callers must pass dummy 0, or most
			// branches throw.
			if (597424851 * CacheSlot.cameraX < targetX) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				// Example: camera 100, target 1100, base 2, factor 300 gives a step of 2 +
				// 1000*300/1000 = 302, so the camera lands on 402. The base term still moves the
				// camera when the scaled part truncates to 0.
				CacheSlot.cameraX += (2061927751 * client.cameraSpeedBase + ((targetX - (597424851
						* CacheSlot.cameraX))
						* (1604871073 * SecureRandomProvider.cameraSpeedFactor) / 1000)) * 502689115;
				// If the step carried the camera past the target, it is set exactly onto the
				// target.
				if ((597424851 * CacheSlot.cameraX) > targetX) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					CacheSlot.cameraX = targetX * 502689115;
				}
			}
			// This check comes after the upward branch, so a coordinate already clamped onto the
			// target is equal to it here and is not moved again.
			if ((597424851 * CacheSlot.cameraX) > targetX) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				CacheSlot.cameraX -= 502689115
						* (2061927751 * client.cameraSpeedBase + ((597424851 * CacheSlot.cameraX - targetX)
								* (1604871073 * SecureRandomProvider.cameraSpeedFactor) / 1000));
				if ((597424851 * CacheSlot.cameraX) < targetX) {
					CacheSlot.cameraX = 502689115 * targetX;
				}
			}
			// targetY drives Constants.cameraZ and targetZ drives SoundSystem.cameraY. The pairing
			// follows the code, not the field names.
			if ((189356475 * Constants.cameraZ) < targetY) {
				Constants.cameraZ += -733576333
						* (((targetY - 189356475 * Constants.cameraZ)
								* (1604871073 * SecureRandomProvider.cameraSpeedFactor) / 1000) + 2061927751 * client.cameraSpeedBase);
				if ((189356475 * Constants.cameraZ) > targetY) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					Constants.cameraZ = -733576333 * targetY;
				}
			}
			if ((189356475 * Constants.cameraZ) > targetY) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				Constants.cameraZ -= -733576333
						* (2061927751 * client.cameraSpeedBase + ((189356475 * Constants.cameraZ - targetY)
								* (1604871073 * SecureRandomProvider.cameraSpeedFactor) / 1000));
				if ((189356475 * Constants.cameraZ) < targetY) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					Constants.cameraZ = -733576333 * targetY;
				}
			}
			if ((-1784081525 * SoundSystem.cameraY) < targetZ) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				SoundSystem.cameraY += 1319205923
						* (2061927751 * client.cameraSpeedBase + ((targetZ - -1784081525
								* SoundSystem.cameraY)
								* (1604871073 * SecureRandomProvider.cameraSpeedFactor) / 1000));
				if (-1784081525 * SoundSystem.cameraY > targetZ) {
					if (dummy != 0) {
						return;
					}
					SoundSystem.cameraY = 1319205923 * targetZ;
				}
			}
			if ((-1784081525 * SoundSystem.cameraY) > targetZ) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				SoundSystem.cameraY -= (1319205923
						* (2061927751 * client.cameraSpeedBase + ((-1784081525
								* SoundSystem.cameraY - targetZ)
								* (1604871073 * SecureRandomProvider.cameraSpeedFactor) / 1000)));
				if ((-1784081525 * SoundSystem.cameraY) < targetZ) {
					SoundSystem.cameraY = targetZ * 1319205923;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dd.iq(" + ')');
		}
	}

	static {
		// Ids 1 to 4 get values 1, 7, 8 and 9.
		LEVEL_ONE = new CameraSmoother(1, 1);
		LEVEL_TWO = new CameraSmoother(2, 7);
		LEVEL_THREE = new CameraSmoother(3, 8);
		LEVEL_FOUR = new CameraSmoother(4, 9);
	}

	static CameraSmoother[] valuesAlt() {
		return new CameraSmoother[] { LEVEL_ONE, LEVEL_TWO, LEVEL_FOUR,
				LEVEL_THREE, LEVEL_NONE };
	}

	static void refreshIfLoggedIn(int dummy) {
		try {
			// Skipped entirely while logged out. Otherwise the stored root widget id is refreshed
			// with the false flag.
			if (client.isLoggedIn) {
				ViewRefresher.refresh(client.rootWidgetId * 1534184267, false, -226318338);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dd.it(" + ')');
		}
	}

	/**
	 * Both fields keep the scaled form. Readers must apply the matching multiplier, as
	 * getWheelDelta does for value.
	 */
	CameraSmoother(int id, int value) {
		this.id = 623742423 * id;
		this.value = -1786423599 * value;
	}

	static CameraSmoother[] valuesSecond() {
		return new CameraSmoother[] { LEVEL_ONE, LEVEL_TWO, LEVEL_FOUR,
				LEVEL_THREE, LEVEL_NONE };
	}
}
