package unnamed;

/**
 * Texts of the login screen pages that TextLayout draws: titles, field labels, button words and
 * the lines of each page.
 */
public class DefaultCursor
{
	/** Above the loading bar. */
	static final String loadingLabel = "Loading - please wait.";

	// Page 0: the welcome box and its two buttons.
	static final String welcomeTitle = "Welcome";
	/**
	 * These are compile-time constants, so classes reading them inline the text and must be
	 * recompiled when it changes.
	 */
	static final String welcomeLeftButton = "New user";
	static final String welcomeRightButton = "Existing user";

	// Pages 1 and 2: the login form.
	static final String confirmButton = "Continue";
	static final String cancelButton = "Cancel";
	static final String loginButton = "Login";
	static final String usernameLabel = "Login: ";
	static final String passwordLabel = "Password: ";
	static final String rememberUsernameLabel = "Remember username";
	static final String hideUsernameLabel = "Hide username";
	static final String defaultLinkText = "Forgotten your password?";
	static final String alternateLinkText = "Trouble logging in?";
	static final String recoveryLinkText = "Need more help?";

	/** Set as the login box lines when the login form opens. */
	static final String promptLine1 = "";
	static final String promptLine2 = "Enter your username and password.";
	static final String promptLine3 = "";

	// Page 3: a failed login. The second line is the help line whose link CacheFileSystem
	// measures at the same place.
	static final String errorTitle = "Login failed";
	static final String errorLine1 = "Check your username and password.";
	/**
	 * Taken from ChatPrefixes so the drawn line and the link text that CacheFileSystem measures
	 * stay identical. This needs ChatPrefixes initialised first.
	 */
	static final String errorLine2 = ChatPrefixes.linkText;
	static final String retryButton = "Try again";
	static final String recoverButton = "Recover";

	// Page 4: the authenticator code.
	static final String authenticatorTitle = "Authenticator";
	static final String codeLabel = "Code: ";
	/**
	 * The hint has to stay consistent with the code length the page accepts.
	 */
	static final String codeHint = "(6 digits)";
	static final String trustLabel = "Remember this computer:";
	static final String codeHelpText = "Lost your authenticator? Click here.";

	// Page 5: account recovery.
	static final String recoveryTitle = "Forgotten password";
	static final String emailLabel = "Email: ";
	static final String recoverySubmit = "Recover";
	static final String backButton = "Back";

	// Pages 7 and 32: the date of birth check.
	static final String verifyTitle = "Date of birth";
	static final String verifyLine1 = "Please enter your date of birth";
	static final String verifyLine2 = "to continue.";
	static final String verifyButton = "Submit";

	// Page 8: an account lookup.
	static final String lookupTitle = "Account lookup";
	static final String lookupLine1 = "Your account could not be found.";
	static final String lookupLine2 = "Check the details and try again.";
	static final String lookupButton = "Look up";

	// Page 12: the terms. Lines 2 and 3 are the lines whose links CacheFileSystem measures.
	static final String noticeLine1 = "To play, you must accept the following:";
	/**
	 * Shares the terms text with the measured links, as errorLine2 does. Editing the string here
	 * would not move the link areas.
	 */
	static final String noticeLine2 = ChatPrefixes.termsLine1;
	static final String noticeLine3 = ChatPrefixes.termsLine2;
	static final String noticeLine4 = "Do you accept them?";
	static final String noticeAccept = "Accept";
	static final String noticeDecline = "Decline";

	// Page 13.
	static final String infoLine1 = "This option is not available";
	static final String infoLine2 = "on this server.";

	// Page 14: three variants of an account message.
	static final String messageZeroTitle = "Account locked";
	static final String messageZeroLine1 = "Your account cannot log in";
	static final String messageZeroLine2 = "at the moment.";
	static final String messageOneTitle = "Account restricted";
	static final String messageOneLine1 = "Your account has been restricted.";
	static final String messageOneLine2 = "See your account page for details.";
	static final String messageTwoTitle = "Account unavailable";
	static final String messageTwoLine1 = "Your account is not available";
	static final String messageTwoLine2 = "right now.";
	/**
	 * A separate field from messageOneButton even though the text is equal, so each can change on
	 * its own.
	 */
	static final String messageButton = "Account page";
	static final String messageOneButton = "Account page";

	// Pages 24 and 33.
	static final String continueButton = "Continue";
	static final String accountButton = "Account";

	// The world button on the title screen.
	static final String worldLabel = "World";
	static final String worldSwitchHint = "Click to switch";
	static final String worldLoadingHint = "Loading...";
}
