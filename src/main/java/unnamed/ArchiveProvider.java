package unnamed;

/**
 * One entry of the world list: a world's number, flags, host, activity text, location and
 * population. TextUtils.entries holds the list; totalCount says how many of its slots are filled.
 * The class also holds a few unrelated statics of the login screen and the kit archive.
 *
 * Int fields are stored multiplied: id is read as id * 1537616355 (written as value * 1626235851),
 * flags as flags * -1550321977 (written * -1111889161), typeIndex as typeIndex * 1663377203
 * (written * 1578103803) and slotValue as slotValue * -1098841151 (written * -1521415103).
 */
public class ArchiveProvider
{
	// World flag bits. MEMBERS marks a members world; the world list draws the marker pair of the
	// first tag that a world has, and counts of DANGEROUS worlds in red. DEADMAN, SEASONAL and
	// SPEEDRUN are the bits that KeyedSortEntry.applyLogo picks its logo by.
	static final int MEMBERS = 1;
	static final int DANGEROUS = 4;
	static final int TOURNAMENT = 32;
	static final int SKILL_TOTAL = 128;
	static final int SPEEDRUN = 256;
	static final int HIGH_RISK = 1024;
	static final int BETA = 65536;
	static final int DEADMAN = 536870912;
	static final int SEASONAL = 1073741824;

	// The number of filled slots of TextUtils.entries. Read as totalCount * 298002637.
	static int totalCount;
	// The next slot that AuthScheme.pollPoolEntry hands out. Read as poolIndex * -1099316549;
	// PcmPlayer.firstPoolEntry sets it back to 0 to start a walk over the list.
	static int poolIndex;
	// The fetch of the world list; while it is set the login screen opens the world list as soon
	// as the list can be shown.
	static UrlRequest worldSelectRequest;
	// The date of birth typed on the login screen, as whole days after day 11745 of the epoch
	// (8388607 for a date past the cutoff). Stored multiplied: written as days * 546793267, read
	// as dateOfBirth * 1223093243.
	static int dateOfBirth;
	// The kit archive that KitDefinition loads its kits from.
	static Archive archive;

	// The world number.
	int id;
	// The world flag bits (see the constants above).
	int flags;
	// The index of the location flag sprite.
	int typeIndex;
	// The population; -1 means the world is offline.
	int slotValue;
	// The host name the client connects to for this world.
	String hostName;
	// The activity text, shown as the world's tooltip.
	String label;

	ArchiveProvider()
	{
	}

	/**
	 * Members world. The guard is not read.
	 */
	boolean isEnabled(short guard)
	{
		// The stored value is multiplied back before the mask is applied; masking the raw field
		// would test some other bit.
		return 0 != (this.flags * -1550321977 & MEMBERS);
	}

	/**
	 * Same as isEnabled: the world list picks the members marker of a pair by it.
	 */
	boolean isFlagged(short guard)
	{
		return 0 != (this.flags * -1550321977 & MEMBERS);
	}

	/**
	 * hasTagA to hasTagF each test one bit: DEADMAN, SEASONAL, DANGEROUS, SPEEDRUN, HIGH_RISK and
	 * BETA in that order. The guard is not read.
	 */
	boolean hasTagA(int guard)
	{
		return 0 != (this.flags * -1550321977 & DEADMAN);
	}

	boolean hasTagB(int guard)
	{
		return 0 != (this.flags * -1550321977 & SEASONAL);
	}

	boolean hasTagC(int guard)
	{
		return 0 != (this.flags * -1550321977 & DANGEROUS);
	}

	boolean hasTagD(int guard)
	{
		return 0 != (this.flags * -1550321977 & SPEEDRUN);
	}

	boolean hasTagE(int guard)
	{
		return 0 != (this.flags * -1550321977 & HIGH_RISK);
	}

	boolean hasTagF(byte guard)
	{
		return 0 != (this.flags * -1550321977 & BETA);
	}

	boolean hasTagG(int guard)
	{
		// True when either of the two bits is set, not only when both are.
		return 0 != (this.flags * -1550321977 & (SKILL_TOTAL | TOURNAMENT));
	}

	/**
	 * The login screen's recovery page: with an address typed, opens the account recovery page in
	 * the browser; with none, asks for one. The page's back button returns to the login form.
	 */
	static void submitRecovery(int guard)
	{
		try
		{
			// The text is trimmed, so a field of only spaces counts as no address and gets the
			// prompt.
			if (GameState.username.trim().length() == 0)
			{
				Actor2.showDialog("", "Please enter your email address.", "", (short) -14405);
				// Returning here keeps the browser from opening while no address is typed.
				return;
			}

			ChatFilter.openUrl(WebUrls.getBaseUrl("secure", true, (byte) -113) + "m=accountappeal/passwordrecovery", true, false, (byte) -30);
		}
		catch (RuntimeException e)
		{
			// Any runtime error is rethrown wrapped with the tag "ap.sr(" so its source can be
			// told.
			throw ErrorWrapper.wrap(e, "ap.sr(" + ')');
		}
	}
}
