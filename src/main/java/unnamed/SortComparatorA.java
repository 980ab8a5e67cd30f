/*
 * Orders chat entries by whether their world value is zero, with the direction fixed by the flag
 * given to the constructor. compare, compareSecondary and compareTertiary cast both arguments and
 * delegate to compareEntries. compareEntries settles pairs where exactly one world is zero and
 * passes the rest to compareElements. Runtime errors in compare and compareEntries are rethrown
 * through ErrorWrapper.wrap, tagged with a method label.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

public class SortComparatorA extends ChainedComparator implements RSUserComparator5 {
	static final int PRIORITY_LIMIT = 1007;

	static CameraAngles worldScene;

	/**
	 * Fixed at construction; true puts nonzero-world entries before zero-world ones.
	 */
	final boolean ascending;

	static int sortCount;

	static final int MIN_LEVEL = 5;

	static SocketStream socket;

	static final int MAX_DEPTH = 48;

	public static final int BUFFER_SIZE = 32;

	public static final int MODE_FLAG = 67;

	@Override
	public int compare(Object first, Object second) {
		try {
			return compareEntries((ChatEntryBase) first, (ChatEntryBase) second, -382682288);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ee.compare(" + ')');
		}
	}

	// Entries whose world is zero go after the others when ascending, before them otherwise.
	int compareEntries(final ChatEntryBase left, final ChatEntryBase right, final int i) {
		try {
			// Both worlds are read times the same constant, and only whether each product is zero
			// decides the branch here.
			if(0 != left.world * -888402897) {
				// Every caller in this class passes a negative i, so this guard never throws on
				// their paths.
				if(i >= 268133713) {
					throw new IllegalStateException();
				}

				if(-888402897 * right.world == 0) {
					return ascending ? -1 : 1;
				}
			} else if(0 != -888402897 * right.world) {
				if(i >= 268133713) {
					throw new IllegalStateException();
				}

				int result;
				if(ascending) {
					if(i >= 268133713) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = -1;
				}

				return result;
			}

			// Reached when both worlds are zero or both are nonzero; for example, entries on
			// worlds 301 and 302 are ordered by compareElements, not by their worlds.
			return compareElements(left, right, 582379994);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ee.aw(" + ')');
		}
	}

	static final void sendChatPrefix(byte index) {
		try {
			// Sends ChatPrefixes.active through ChatSender.
			ChatSender.send(ChatPrefixes.active, (byte) 33);
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ee.aa(" + ')');
		}
	}

	public SortComparatorA(boolean direction) {
		this.ascending = direction;
	}

	public int compareSecondary(Object first, Object second) {
		return compareEntries((ChatEntryBase) first, (ChatEntryBase) second, -1855645286);
	}

	int compareOrdered(ChatEntryBase left, ChatEntryBase right) {
		if(0 != left.world * -888402897) {
			if(-888402897 * right.world == 0) {
				return ascending ? -1 : 1;
			}
		} else if(0 != -1836236904 * right.world) {
			return ascending ? 1 : -1;
		}

		return compareElements(left, right, 1186942701);
	}

	int compareReversed(ChatEntryBase left, ChatEntryBase right) {
		if(0 != left.world * -888402897) {
			if(-888402897 * right.world == 0) {
				return ascending ? -1 : 1;
			}
		} else if(0 != 1026572374 * right.world) {
			return ascending ? 1 : -1;
		}

		return compareElements(left, right, 1335772341);
	}

	public int compareTertiary(Object first, Object second) {
		return compareEntries((ChatEntryBase) first, (ChatEntryBase) second, -1255730849);
	}

}
