/*
 * Holds only static final String constants, with no methods or state, so no instance or call order
 * is needed. Because each constant is a compile-time constant, Java copies its text into every
 * class that uses it, so a changed text only shows once those classes are recompiled too. Texts
 * are grouped by screen, and a box of three lines is a triple whose name suffix 1, 2, 3 gives the
 * line order from top to bottom. Some texts have fixed character spans cut out of them elsewhere,
 * so their wording and length must stay exactly as they are.
 */
package unnamed;

/**
 * Texts of the start-up, the login screen, the world list and the game's menus and chat: the
 * loading stage messages, the login box lines for each server answer, menu option words and the
 * chat colour and effect prefixes a player may type before a message.
 */
public class ChatPrefixes
{
	// ---- loading stages (Skeleton.advanceLoadState); a percentage and "%" follow the prefixes ----
	static final String MSG_STARTING = "Starting game engine...";
	static final String MSG_CHECKING = "Checking for updates...";
	static final String MSG_WAITING = "Waiting for the game files...";
	/**
	 * A constant ending in " - " is a prefix that the stage's percentage and "%" are added to, so
	 * MSG_FETCHING at 40 reads "Loading fonts - 40%". A constant without the dash is a whole
	 * message for a finished stage.
	 */
	static final String MSG_PERCENT_PREFIX = "Loading game files - ";
	static final String MSG_ARCHIVES = "Loaded game files";
	static final String MSG_LOADING = "Prepared sound engine";
	static final String MSG_FETCHING = "Loading fonts - ";
	static final String MSG_DONE1 = "Loaded fonts";
	static final String MSG_SAVING = "Loading title screen - ";
	static final String MSG_INITIALIZING = "Loaded title screen";
	/**
	 * The names don't follow the texts: MSG_LOGIN holds the config prefix, MSG_MAP the sprites
	 * message and MSG_CONNECTING the world map message. Pick a constant by its text, not by its
	 * name.
	 */
	static final String MSG_LOGIN = "Loading config - ";
	static final String MSG_PROCESSING = "Loaded config";
	static final String MSG_VERIFY = "Loading sprites - ";
	static final String MSG_MAP = "Loaded sprites";
	static final String MSG_DOWNLOAD = "Loading textures - ";
	static final String MSG_READY_UP = "Loaded textures";
	static final String MSG_GAME = "Loaded input handler";
	static final String MSG_LOADING_HUFFMAN = "Loading chat compression - ";
	static final String MSG_HUFFMAN = "Loaded chat compression";
	static final String MSG_VERSION = "Loading interfaces - ";
	static final String MSG_VERIFY_FILES = "Loaded interfaces";
	static final String MSG_PROCESSING_ENTRIES = "Loading world map - ";
	static final String MSG_CONNECTING = "Loaded world map";

	/** The map-loading message; LocalPlayer.textA, textB, the percentage and textC follow. */
	static final String loadingPrefix = "Loading - please wait.";

	// ---- the login box ----
	static final String loggingIn1 = "";
	/**
	 * Each login box message is a full triple of three constants, so a new message needs all three
	 * lines defined, even if only one of them holds words.
	 */
	static final String loggingIn2 = "Connecting to server...";
	static final String loggingIn3 = "";
	static final String emptyUsername1 = "";
	static final String emptyUsername2 = "Please enter your username.";
	static final String emptyUsername3 = "";
	static final String emptyPassword1 = "";
	static final String emptyPassword2 = "Please enter your password.";
	static final String emptyPassword3 = "";
	static final String invalidCode1 = "";
	/**
	 * The "6-digit" in this text is only words. No length is checked here, so any change to the
	 * code length must be made to this text as well.
	 */
	static final String invalidCode2 = "Please enter a 6-digit code.";
	static final String invalidCode3 = "";
	static final String recoveryPrompt1 = "";
	static final String recoveryPrompt2 = "Enter your email address to";
	static final String recoveryPrompt3 = "recover your account.";
	static final String webPageOpened1 = "";
	static final String webPageOpened2 = "The page has been opened";
	static final String webPageOpened3 = "in your web browser.";

	/** The notices shown before logging in to a world with special flags. */
	static final String worldNoticeHeader = "Warning!";
	/**
	 * Each world notice is a triple that ends with the same question, under worldNoticeHeader. The
	 * bit numbers in the names pick the flag case, and bit2And10 is the triple whose text names
	 * both the rules and the restrictions.
	 */
	static final String bit2Notice1 = "This world has special rules.";
	static final String bit2Notice2 = "Read the world list for details.";
	static final String bit2Notice3 = "Do you want to log in?";
	static final String bit10Notice1 = "This world has special restrictions.";
	static final String bit10Notice2 = "Read the world list for details.";
	static final String bit10Notice3 = "Do you want to log in?";
	static final String bit2And10Notice1 = "This world has special rules";
	static final String bit2And10Notice2 = "and special restrictions.";
	static final String bit2And10Notice3 = "Do you want to log in?";
	static final String bit25Notice1 = "This is a special world.";
	static final String bit25Notice2 = "It is not like the other worlds.";
	static final String bit25Notice3 = "Do you want to log in?";

	/**
	 * The help line of the failed-login page: the link is the text from index 25 up to the last
	 * 9 characters (CacheFileSystem takes those bounds), and it opens linkUrl.
	 */
	static final String linkText = "For help logging in, see the account help page (online)";
	/**
	 * linkText is 55 characters long, so the link runs from index 25 to index 46, which is "the
	 * account help page", and " (online)" is the last 9 characters. Rewording the first 25
	 * characters or the tail moves other text into or out of the link.
	 */
	static final String linkUrl = "https://support.game.example/hc/en-gb";

	/**
	 * The terms page: line 1 holds three links at characters 0-29, 32-63 and 70-103, line 2 one
	 * at characters 0-33 (CacheFileSystem takes those bounds).
	 */
	static final String termsLine1 = "Terms of Use of this game site, Privacy Policy of this game site, and the End User Licence Agreement for";
	/**
	 * termsLine1 is 104 characters long. Its spans 0-29, 32-63 and 70-103 cover exactly "Terms of
	 * Use of this game site", "Privacy Policy of this game site" and "the End User Licence
	 * Agreement for". Any edit before or inside a span shifts the words off those fixed bounds.
	 */
	static final String termsLine2 = "this game (click to read each one).";

	/** Login box lines for the server's answers to a login. */
	static final String RESPONSE_MINUS3_LINE1 = "Could not reach the server.";
	static final String RESPONSE_MINUS3_LINE2 = "Connection error -3.";
	static final String RESPONSE_MINUS3_LINE3 = "Please try again.";
	static final String RESPONSE_MINUS2_LINE1 = "Could not reach the server.";
	static final String RESPONSE_MINUS2_LINE2 = "Connection error -2.";
	static final String RESPONSE_MINUS2_LINE3 = "Please try again.";
	static final String RESPONSE_MINUS1_LINE1 = "Could not reach the server.";
	static final String RESPONSE_MINUS1_LINE2 = "Connection error -1.";
	static final String RESPONSE_MINUS1_LINE3 = "Please try again.";
	static final String RESPONSE_5_LINE1 = "Your account has not logged out";
	static final String RESPONSE_5_LINE2 = "from its last session.";
	static final String RESPONSE_5_LINE3 = "Please wait a few minutes.";
	static final String RESPONSE_6_LINE1 = "Could not log in.";
	static final String RESPONSE_6_LINE2 = "The server answered with code 6.";
	static final String RESPONSE_6_LINE3 = "Please try again.";
	static final String RESPONSE_7_LINE1 = "This world is full.";
	static final String RESPONSE_7_LINE2 = "Please use a different world.";
	static final String RESPONSE_7_LINE3 = "";
	static final String RESPONSE_8_LINE1 = "Could not log in.";
	static final String RESPONSE_8_LINE2 = "The server answered with code 8.";
	static final String RESPONSE_8_LINE3 = "Please try again.";
	static final String RESPONSE_9_LINE1 = "Could not log in.";
	static final String RESPONSE_9_LINE2 = "The server answered with code 9.";
	static final String RESPONSE_9_LINE3 = "Please try again.";
	static final String RESPONSE_10_LINE1 = "Could not log in.";
	static final String RESPONSE_10_LINE2 = "Bad session id.";
	static final String RESPONSE_10_LINE3 = "Please try again.";
	static final String RESPONSE_11_LINE1 = "Could not log in.";
	static final String RESPONSE_11_LINE2 = "The server answered with code 11.";
	static final String RESPONSE_11_LINE3 = "Please try again.";
	static final String RESPONSE_12_LINE1 = "Could not log in.";
	static final String RESPONSE_12_LINE2 = "The server answered with code 12.";
	static final String RESPONSE_12_LINE3 = "Please try again.";
	static final String RESPONSE_13_LINE1 = "Could not complete login.";
	static final String RESPONSE_13_LINE2 = "Please try again.";
	static final String RESPONSE_13_LINE3 = "";
	static final String RESPONSE_14_LINE1 = "Could not log in.";
	static final String RESPONSE_14_LINE2 = "The server answered with code 14.";
	static final String RESPONSE_14_LINE3 = "Please try again.";
	static final String RESPONSE_16_LINE1 = "Could not log in.";
	static final String RESPONSE_16_LINE2 = "The server answered with code 16.";
	static final String RESPONSE_16_LINE3 = "Please try again.";
	static final String RESPONSE_17_LINE1 = "Could not log in.";
	static final String RESPONSE_17_LINE2 = "The server answered with code 17.";
	static final String RESPONSE_17_LINE3 = "Please try again.";
	static final String RESPONSE_19_LINE1 = "Could not log in.";
	static final String RESPONSE_19_LINE2 = "The server answered with code 19.";
	static final String RESPONSE_19_LINE3 = "Please try again.";
	static final String RESPONSE_20_LINE1 = "Could not log in.";
	static final String RESPONSE_20_LINE2 = "The server answered with code 20.";
	static final String RESPONSE_20_LINE3 = "Please try again.";
	static final String RESPONSE_22_LINE1 = "Could not log in.";
	static final String RESPONSE_22_LINE2 = "The server answered with code 22.";
	static final String RESPONSE_22_LINE3 = "Please try again.";
	static final String RESPONSE_23_LINE1 = "Could not log in.";
	static final String RESPONSE_23_LINE2 = "The server answered with code 23.";
	static final String RESPONSE_23_LINE3 = "Please try again.";
	static final String RESPONSE_24_LINE1 = "Could not log in.";
	static final String RESPONSE_24_LINE2 = "The server answered with code 24.";
	static final String RESPONSE_24_LINE3 = "Please try again.";
	static final String RESPONSE_25_LINE1 = "Could not log in.";
	static final String RESPONSE_25_LINE2 = "The server answered with code 25.";
	static final String RESPONSE_25_LINE3 = "Please try again.";
	static final String RESPONSE_26_LINE1 = "Could not log in.";
	static final String RESPONSE_26_LINE2 = "The server answered with code 26.";
	static final String RESPONSE_26_LINE3 = "Please try again.";
	static final String RESPONSE_27_LINE1 = "Could not log in.";
	static final String RESPONSE_27_LINE2 = "The server answered with code 27.";
	static final String RESPONSE_27_LINE3 = "Please try again.";
	static final String RESPONSE_31_LINE1 = "Could not log in.";
	static final String RESPONSE_31_LINE2 = "The server answered with code 31.";
	static final String RESPONSE_31_LINE3 = "Please try again.";
	static final String RESPONSE_37_LINE1 = "Could not log in.";
	static final String RESPONSE_37_LINE2 = "The server answered with code 37.";
	static final String RESPONSE_37_LINE3 = "Please try again.";
	static final String RESPONSE_38_LINE1 = "Could not log in.";
	static final String RESPONSE_38_LINE2 = "The server answered with code 38.";
	static final String RESPONSE_38_LINE3 = "Please try again.";
	static final String RESPONSE_56_LINE1 = "Could not log in.";
	static final String RESPONSE_56_LINE2 = "The server answered with code 56.";
	static final String RESPONSE_56_LINE3 = "Please try again.";
	static final String RESPONSE_57_LINE1 = "Could not log in.";
	static final String RESPONSE_57_LINE2 = "The server answered with code 57.";
	static final String RESPONSE_57_LINE3 = "Please try again.";
	static final String RESPONSE_62_LINE1 = "Could not log in.";
	static final String RESPONSE_62_LINE2 = "The server answered with code 62.";
	static final String RESPONSE_62_LINE3 = "Please try again.";
	static final String RESPONSE_63_LINE1 = "Could not log in.";
	static final String RESPONSE_63_LINE2 = "The server answered with code 63.";
	static final String RESPONSE_63_LINE3 = "Please try again.";
	static final String RESPONSE_65_LINE1 = "Could not log in.";
	static final String RESPONSE_65_LINE2 = "The server answered with code 65.";
	static final String RESPONSE_65_LINE3 = "Please try again.";
	static final String RESPONSE_73_LINE1 = "Could not log in.";
	static final String RESPONSE_73_LINE2 = "The server answered with code 73.";
	static final String RESPONSE_73_LINE3 = "Please try again.";
	/**
	 * This triple names no code, and its middle line speaks of an unknown answer, unlike the
	 * numbered triples.
	 */
	static final String RESPONSE_DEFAULT_LINE1 = "Could not log in.";
	static final String RESPONSE_DEFAULT_LINE2 = "The server gave an unknown answer.";
	static final String RESPONSE_DEFAULT_LINE3 = "Please try again.";

	// ---- the world list ----
	static final String ZOOM_LABEL = "Select a world";
	/**
	 * ZOOM_IN and ZOOM_OUT hold the words "Members" and "Free" despite their names. TITLE_A to
	 * TITLE_D are the words World, Players, Location and Type in letter order, and TITLE_E is the
	 * Cancel word.
	 */
	static final String ZOOM_IN = "Members";
	static final String ZOOM_OUT = "Free";
	static final String TITLE_A = "World";
	static final String TITLE_B = "Players";
	static final String TITLE_C = "Location";
	static final String TITLE_D = "Type";
	static final String TITLE_E = "Cancel";
	/** Shown for an offline world (player count -1) and for a full one. */
	static final String SORT_NONE = "OFF";
	static final String OVERFLOW = "FULL";

	// ---- menus and the mouse-over text ----
	static final String cancelOption = "Cancel";
	/**
	 * cancelOption and TITLE_E hold the same word but are separate constants, so changing one
	 * leaves the other as it is.
	 */
	static final String walkHereText = "Walk here";
	static final String examineText = "Examine";
	/** The action that the attack options (AttackOption) move in the menus. */
	static final String attackText = "Attack";
	static final String takeText = "Take";
	static final String useText = "Use";
	/**
	 * prefixLabel and useText both hold "Use". Since they are separate constants, one can be
	 * reworded without touching the other.
	 */
	static final String prefixLabel = "Use";
	static final String separator = " ";
	static final String defaultOption = "Close";
	static final String extraOption = "Continue";
	/** Follows the count of further menu options in the mouse-over text. */
	static final String suffix = " more options";
	static final String tooltipLabel = "Please wait...";
	static final String defaultName = "Unknown item";
	static final String defaultText = "";
	/**
	 * Each of these two suffixes is a single capital letter with no leading space, unlike suffix,
	 * which begins with a space.
	 */
	static final String thousandSuffix = "K";
	static final String millionSuffix = "M";
	static final String active = "Active";
	static final String current = "Current";

	// ---- chat prefixes: a colour (style 0-12), a pattern of up to 8 colours, then an effect ----
	static final String stylePrefix0 = "style0:";
	/**
	 * Each colour prefix is the word style, a number from 0 to 12 and a colon. The colon keeps
	 * "style1:" from matching the start of "style10:", because character 6 is ':' in one and '0'
	 * in the other.
	 */
	static final String stylePrefix1 = "style1:";
	static final String stylePrefix2 = "style2:";
	static final String stylePrefix3 = "style3:";
	static final String stylePrefix4 = "style4:";
	static final String stylePrefix5 = "style5:";
	static final String stylePrefix6 = "style6:";
	static final String stylePrefix7 = "style7:";
	static final String stylePrefix8 = "style8:";
	static final String stylePrefix9 = "style9:";
	static final String stylePrefix10 = "style10:";
	static final String stylePrefix11 = "style11:";
	static final String stylePrefix12 = "style12:";
	/** Followed by up to 8 digits or letters and a ':', e.g. "pattern1a2b:". */
	static final String patternPrefix = "pattern";
	/**
	 * There are five effect prefixes, effect1: to effect5:. Unlike the colours they start at 1,
	 * with no effect0:. patternPrefix alone has no colon, since its colon comes after the
	 * pattern's characters.
	 */
	static final String effectPrefix1 = "effect1:";
	static final String effectPrefix2 = "effect2:";
	static final String effectPrefix3 = "effect3:";
	static final String effectPrefix4 = "effect4:";
	static final String effectPrefix5 = "effect5:";
}
