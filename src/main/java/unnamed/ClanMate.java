/*
 * Caches, for one clan member, whether displayName is found in FriendSystem.instance.friendsList
 * (visibleState) and in its ignoreList (pendingState). TriState.ON marks a field as not yet looked
 * up. A query method refreshes the field only while it is ON, then returns true for OFF (name
 * found) and false for UNSET (name absent). The reset and clear methods set a field back to ON, so
 * the next query does a fresh list lookup. Static helpers for volume clamping, offset scaling and
 * tag stripping sit alongside.
 */
package unnamed;

import net.runelite.api.FriendsChatRank;
import net.runelite.rs.api.RSClanMate;

public class ClanMate extends ChatEntryBase implements RSClanMate {
	/**
	 * ON until the first friends-list lookup; after it, OFF if the name is listed and UNSET if it
	 * is not.
	 */
	TriState visibleState = TriState.ON;
	/**
	 * Same scheme as visibleState, but filled from the ignore list.
	 */
	TriState pendingState = TriState.ON;

	public final boolean isJoinedOwner() {
		if (TriState.ON == this.pendingState) {
			refreshPendingState(1346086824);
		}
		return this.pendingState == TriState.OFF;
	}

	void resetPendingState() {
		this.pendingState = TriState.ON;
	}

	/** Marks the friends list lookup stale. */
	void clearVisibleState() {
		this.visibleState = TriState.ON;
	}

	public final boolean isVisibleRank(int status) {
		try {
			if (TriState.ON == this.visibleState) {
				// Throws, and the throw is wrapped below, when a lookup is needed and status is
				// not below this bound; a cached OFF or UNSET skips the check entirely.
				if (status >= -1062697934) {
					throw new IllegalStateException();
				}
				refreshVisibleState(-1028184707);
			}
			return this.visibleState == TriState.OFF;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.ar(").append(')').toString());
		}
	}

	void refreshVisibleState(int status) {
		try {
			TriState state;
			if (FriendSystem.instance.friendsList.containsEntry(this.displayName, -442095941)) {
				// Every caller shown passes -1028184707, so a listed name always gets OFF; any
				// other value returns early and leaves the field ON.
				if (status != -1028184707) {
					return;
				}
				state = TriState.OFF;
			} else {
				state = TriState.UNSET;
			}
			this.visibleState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.az(").append(')').toString());
		}
	}

	void clearPendingState(byte dummy) {
		try {
			this.pendingState = TriState.ON;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.av(").append(')').toString());
		}
	}

	public final boolean isPendingRank(int status) {
		try {
			if (TriState.ON == this.pendingState) {
				// With status at or below this bound the call throws whenever a lookup is needed
				// or the answer would be true; only a cached UNSET returns normally.
				if (status <= 154963425) {
					throw new IllegalStateException();
				}
				refreshPendingState(1198262183);
			}
			boolean pendingRank;
			if (TriState.OFF == this.pendingState) {
				if (status <= 154963425) {
					throw new IllegalStateException();
				}
				pendingRank = true;
			} else {
				pendingRank = false;
			}
			return pendingRank;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.ah(").append(')').toString());
		}
	}

	void refreshPendingState(int dummy) {
		try {
			this.pendingState = FriendSystem.instance.ignoreList.containsEntry(this.displayName, -442095941) ? TriState.OFF : TriState.UNSET;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.ax(").append(')').toString());
		}
	}

	static final void setClampedVolume(int volume, int passive) {
		try {
			// Keeps the volume in 0..127; for example, 200 becomes 127 and -5 becomes 0.
			final int clamped = Math.min(Math.max(volume, 0), 127);
			SettingsCodec.cache.setVolume(clamped, (byte) -65);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.mg(").append(')').toString());
		}
	}

	void updateVisibleFromSettings() {
		// Same friends-list lookup as refreshVisibleState, without the status check.
		this.visibleState = FriendSystem.instance.friendsList.containsEntry(this.displayName, -442095941) ? TriState.OFF : TriState.UNSET;
	}

	void reloadVisibleFromSettings() {
		this.visibleState = FriendSystem.instance.friendsList.containsEntry(this.displayName, -442095941) ? TriState.OFF : TriState.UNSET;
	}

	void clearPending() {
		// Has the same effect as resetPendingState and clearPendingState.
		this.pendingState = TriState.ON;
	}

	void updatePendingFromSettings() {
		this.pendingState = FriendSystem.instance.ignoreList.containsEntry(this.displayName, -442095941) ? TriState.OFF : TriState.UNSET;
	}

	public final boolean isJoinedMember() {
		if (TriState.ON == this.pendingState) {
			refreshPendingState(1308358307);
		}
		return this.pendingState == TriState.OFF;
	}

	public final boolean isVisibleMember() {
		if (TriState.ON == this.visibleState) {
			refreshVisibleState(-1028184707);
		}
		return this.visibleState == TriState.OFF;
	}

	ClanMate() {
	}

	void syncPendingFromSettings() {
		this.pendingState = FriendSystem.instance.ignoreList.containsEntry(this.displayName, -442095941) ? TriState.OFF : TriState.UNSET;
	}

	static int scaleOffset(int value, byte dummy) {
		try {
			// For example, 10 gives 630; very large inputs wrap around under int overflow.
			return (value * 3) + 600;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.hr(").append(')').toString());
		}
	}

	// Removes the first matching tag prefix (6 characters plus the id digits) from the name.
	static String stripIconTag(String name, int dummy) {
		try {
			// Kinds whose multiplied bitValue is -1 are skipped, and a name that matches no tag is
			// returned unchanged. For example, with an id of 12 the result drops 6 + 2 = 8 leading
			// characters.
			for (PlayerKind world : PendingSpawn.playerKinds(-433649963)) {
				if (dummy <= 465950841) {
					throw new IllegalStateException();
				}
				if (-1 != world.bitValue * 466937399) {
					if (dummy <= 465950841) {
						throw new IllegalStateException();
					}
					if (name.startsWith(SecureRandomTask.imageTag(466937399 * world.bitValue, -73493434))) {
						if (dummy <= 465950841) {
							throw new IllegalStateException();
						}
						return name.substring(6 + Integer.toString(world.bitValue * 466937399).length());
					}
				}
			}
			return name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.ol(").append(')').toString());
		}
	}

	void resetVisibleState(byte dummy) {
		try {
			this.visibleState = TriState.ON;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qg.aw(").append(')').toString());
		}
	}

	public FriendsChatRank getRank() {
		return FriendsChatRank.valueOf(getRSRank());
	}
}
