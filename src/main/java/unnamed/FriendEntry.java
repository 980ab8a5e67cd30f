/*
 * Orders friend-list entries for sorting, and every compare method casts its argument to
 * FriendEntry and applies the same ranking. Entries on the client's current world come first, then
 * entries with a nonzero world, then friends, then owners, and sortKey breaks any remaining tie.
 * The world, current-world and sortKey values are read through fixed multipliers before they are
 * compared. compareEntries backs the interface methods, and compareByRank, compareByName and
 * compareByJoin repeat its steps without the guard checks or exception wrapping.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends ChatEntryBase implements RSFriend {
	
	
	/**
	 * Once the world checks tie, entries with this set rank ahead of those without it.
	 */
	boolean isFriend;
	
	@Override
	public int compareNameObj(Object o) {
		// There is no wrapping here, so a non-FriendEntry argument throws ClassCastException
		// directly.
		return compareEntries((FriendEntry) o,-2096196379) ;
	}

	/**
	 * A negative result puts this entry before other. The guards throw only when dummy is at or
	 * above -1556616227, and every call shown passes a smaller value, so they never fire. Any
	 * RuntimeException is passed to ErrorWrapper.wrap, and its result is thrown.
	 */
	int compareEntries(FriendEntry other, int dummy) {
		try {
			// The current-world check decides only when exactly one of the two entries is on that
			// world; if both or neither are, the next check runs.
			if (client.currentWorld * -2119372723 == this.world * -888402897) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				if (-2119372723 * client.currentWorld != other.world * -888402897) {
					if (dummy >= -1556616227) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (-2119372723 * client.currentWorld == other.world * -888402897) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				if (-2119372723 * client.currentWorld != -888402897 * this.world) {
					if (dummy >= -1556616227) {
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// After these checks, both worlds are zero or both are nonzero, and the final sortKey
			// step relies on that.
			if (0 != -888402897 * this.world && 0 == -888402897 * other.world) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				return -1;
			}
			if (other.world * -888402897 != 0) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				if (0 == this.world * -888402897) {
					if (dummy >= -1556616227) {
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			if (this.isFriend) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				if (!other.isFriend) {
					if (dummy >= -1556616227) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (!this.isFriend && other.isFriend) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				return 1;
			}
			if (this.isOwner && !other.isOwner) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				return -1;
			}
			if (!this.isOwner) {
				if (dummy >= -1556616227) {
					throw new IllegalStateException();
				}
				if (other.isOwner) {
					if (dummy >= -1556616227) {
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// When both worlds are nonzero, sortKey sorts ascending; when both are zero, it sorts
			// descending. For example, sortKeys read as 5 and 3 give 2 with nonzero worlds and -2
			// with zero worlds. The subtraction can overflow when the values are far apart.
			if (0 != -888402897 * this.world) {
				return (-1422851713 * this.sortKey) - (-1422851713 * other.sortKey);
			}
			return (-1422851713 * other.sortKey) - (this.sortKey * -1422851713);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qi.aw(").append(')').toString());
		}
	}
	
	
	
	@Override
	public int compareNames(PlayerName other, byte dummy) {
		try {
			// A failed cast here is wrapped like any other RuntimeException.
			return compareEntries((FriendEntry) other, -1588382383);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qi.ay(").append(')').toString());
		}
	}
	
	@Override
	public int compareTo(Object o) {
		try {
			return compareEntries((FriendEntry) o, -1755487366);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qi.compareTo(").append(')').toString());
		}
	}
	
	
	/**
	 * Ranks an entry ahead of those without it, after the world and friend checks tie.
	 */
	boolean isOwner;
	static final int SORT_LIMIT = 40;
	
	@Override
	public int compareNameAny(Object o) {
		return compareEntries((FriendEntry) o,-2053665779) ;
	}
	
	@Override
	public int compareToName(PlayerName entry) {
		return compareEntries((FriendEntry) entry, -1749240976);
	}
	
	@Override
	public int compareNameRaw(Object o) {
		int dummy = -1756459621;
		return compareEntries((FriendEntry) o, dummy);
	}
	
	@Override
	public int compareNamePrev(Object o) {
		return compareEntries((FriendEntry) o, -1880882470);
	}
	
	
	/**
	 * Same ordering as compareEntries, with no dummy guard and no exception wrapping.
	 */
	int compareByRank(FriendEntry other) {
	if (client.currentWorld * -2119372723 == this.world * -888402897 && -2119372723 * client.currentWorld != other.world * -888402897) {
		return -1;
	}
	if (-2119372723 * client.currentWorld == other.world * -888402897 && -2119372723 * client.currentWorld != -888402897 * this.world) {
		return 1;
	}
	if (0 != -888402897 * this.world && 0 == -888402897 * other.world) {
		return -1;
	}
	if (other.world * -888402897 != 0 && 0 == this.world * -888402897) {
		return 1;
	}
	if (this.isFriend && !other.isFriend) {
		return -1;
	}
	if (!this.isFriend && other.isFriend) {
		return 1;
	}
	if (this.isOwner && !other.isOwner) {
		return -1;
	}
	if (!this.isOwner && other.isOwner) {
		return 1;
	}
	if (0 != -888402897 * this.world) {
		return (-1422851713 * this.sortKey) - (-1422851713 * other.sortKey);
	}
	return (-1422851713 * other.sortKey) - (this.sortKey * -1422851713);
}

/**
 * Step for step identical to compareByRank.
 */
int compareByName(FriendEntry other) {
	if (client.currentWorld * -2119372723 == this.world * -888402897 && -2119372723 * client.currentWorld != other.world * -888402897) {
		return -1;
	}
	if (-2119372723 * client.currentWorld == other.world * -888402897 && -2119372723 * client.currentWorld != -888402897 * this.world) {
		return 1;
	}
	if (0 != -888402897 * this.world && 0 == -888402897 * other.world) {
		return -1;
	}
	if (other.world * -888402897 != 0 && 0 == this.world * -888402897) {
		return 1;
	}
	if (this.isFriend && !other.isFriend) {
		return -1;
	}
	if (!this.isFriend && other.isFriend) {
		return 1;
	}
	if (this.isOwner && !other.isOwner) {
		return -1;
	}
	if (!this.isOwner && other.isOwner) {
		return 1;
	}
	if (0 != -888402897 * this.world) {
		return (-1422851713 * this.sortKey) - (-1422851713 * other.sortKey);
	}
	return (-1422851713 * other.sortKey) - (this.sortKey * -1422851713);
}

/**
 * Step for step identical to compareByRank.
 */
int compareByJoin(FriendEntry other) {
	if (client.currentWorld * -2119372723 == this.world * -888402897 && -2119372723 * client.currentWorld != other.world * -888402897) {
		return -1;
	}
	if (-2119372723 * client.currentWorld == other.world * -888402897 && -2119372723 * client.currentWorld != -888402897 * this.world) {
		return 1;
	}
	if (0 != -888402897 * this.world && 0 == -888402897 * other.world) {
		return -1;
	}
	if (other.world * -888402897 != 0 && 0 == this.world * -888402897) {
		return 1;
	}
	if (this.isFriend && !other.isFriend) {
		return -1;
	}
	if (!this.isFriend && other.isFriend) {
		return 1;
	}
	if (this.isOwner && !other.isOwner) {
		return -1;
	}
	if (!this.isOwner && other.isOwner) {
		return 1;
	}
	if (0 != -888402897 * this.world) {
		return (-1422851713 * this.sortKey) - (-1422851713 * other.sortKey);
	}
	return (-1422851713 * other.sortKey) - (this.sortKey * -1422851713);
}
	
	
	@Override
	public int compareNameStrict(PlayerName entry) {
		return compareEntries((FriendEntry) entry, -1829471230);
	}
	
	@Override
	public int compareNameLoose(PlayerName entry) {
		return this.compareEntries((FriendEntry) entry, -1725139100);
	}
	
	FriendEntry() {
	}
	
}
