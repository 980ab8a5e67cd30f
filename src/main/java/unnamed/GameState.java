package unnamed;

/**
 * The start-up and login screen state: the loading status, the login page shown and what the
 * player has typed on it, the texts of the login box and the title screen sprites. Int and long
 * fields are stored multiplied like the files read them.
 */
public class GameState
{
	/** The loading status text; drawn under the loading bar. */
	static String status = "";

	/**
	 * The loading percentage, stored multiplied: read with -1870177981 it gives the percentage,
	 * read with -1315566647 (three times that) the width of the 300-pixel bar.
	 */
	static int loadPercent;

	/** The login page shown: read with 2054440631, written with 715486983. */
	static int loginIndex;

	/** The left edge of the login box, stored multiplied (read with 961751643). */
	static int loginScreenStartX;

	/** The left edge of the 765-pixel title area, stored multiplied (read with 181677601). */
	static int xPadding;

	/** The login field that has the caret: 0 the name, 1 the password (read with 1014236973). */
	static int focusedField;

	/** The variant of the message page (login page 14), read with 469326293. */
	static int messageType;

	/** The variant of the link below the login form, read with -1862168703. */
	static int footerLinkType;

	/**
	 * What the player typed in the name and password fields, limited to validCharacters.
	 */
	static String username = "";
	static String password = "";

	/** The authenticator code being typed; six digits. */
	static String otp = "";

	/** The characters accepted in the authenticator code. */
	static String otpCharacters = "0123456789";

	/** The characters accepted in the name and password fields: printable ASCII and the pound sign. */
	static String validCharacters = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a3";

	/**
	 * Whether the device is remembered, and whether the pointer is over the remember and hide
	 * toggles.
	 */
	static boolean rememberDevice;
	static boolean rememberHovered;
	static boolean hideHovered;

	/** The three message lines of the login box and the title above them. */
	static String messageLine1 = "";
	static String messageLine2 = "";
	static String messageLine3 = "";
	static String promptTitle = "";

	/** The text under the spinner while a login is under way. */
	static String statusMessage = "";

	/** The date of birth being entered: eight digit fields, and the one being typed in. */
	static String[] dateFields;
	/**
	 * Index into dateFields, 0 to 7.
	 */
	static int dateFieldIndex;

	/** When the title screen may first be left and when loading finished; -1 (stored) for unset. */
	static long loadingDeadline = 8926554170915570629L;
	/**
	 * Both initial values are -1 in stored form, so a check against -1 sees them as unset.
	 */
	static long loadedTime = 3898803685905975701L;

	/** The world list: its page, page count, scroll, the hovered row and whether it is open. */
	static boolean worldSelectOpen;
	/**
	 * Stored multiplied like the other int fields.
	 */
	static int worldSelectPage;
	static int worldSelectScroll;
	static int pageIndex;
	static int pageCount;
	static int hoverIndex;
	static int worldPort;

	/** The title screen sprites; active while they are loaded. */
	static boolean active;
	/**
	 * Set together while the title screen is loaded; active tells whether they can be drawn.
	 */
	static DirectBufferHolder logo;
	static DirectBufferHolder loginBoxSprite;
	static DirectBufferHolder buttonSprite;
	static DirectBufferHolder bannerSprite;
	static DirectBufferHolder mapBackdrop;
	static DirectBufferHolder mapRegion;
	static DirectBufferHolder mapLabels;
	static DirectBufferHolder[] mapIcons;

	/**
	 * The title screen files that must be in the cache before the login screen shows: requiredBinaryNames
	 * (required, in the binary archive), requiredSpriteNames (required sprites) and optionalLogoNames (sprites counted
	 * only when the archive holds them). Skeleton and GameBuild reach the same three lists.
	 */
	static String[] requiredBinaryNames = {};
	static String[] requiredSpriteNames = {"logo"};
	static String[] optionalLogoNames = {"logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning"};
	/**
	 * These name the same array objects as the lists above, so a change to an element shows
	 * through either name.
	 */
	static String[] requiredGroups = requiredBinaryNames;
	static String[] extraGroups = requiredSpriteNames;
	static String[] optionalGroups = optionalLogoNames;

	/** Grand exchange view preferences. */
	static boolean preferFirstView;
	/**
	 * The key whose saved flag picks between the last two views.
	 */
	static int settingsKey;

	/** The friends and ignore lists. */
	static FriendSystem socialLists;
}
