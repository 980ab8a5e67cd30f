package unnamed;

/**
 * Holds the switch of the client's game state (0 start, 5 loading the cache, 10 the title
 * screen, 30 in game, ...).
 */
public class ChatManager
{
	/**
	 * Moves the client to the given game state; gameState is read multiplied by 1417535651.
	 * Entering the loading screen or the title screen (5 or 10) loads the title screen's sprites
	 * unless they are loaded already; leaving for the game (25 loading the area, 30 in game) drops
	 * them (WorldMapData.clearGameState). The guard is not read.
	 */
	static void setState(int state, byte guard)
	{
		// loadTitleScreen returns at once when it has already loaded, so entering 5 or 10 again
		// costs nothing.
		if (state == 5 || state == 10)
		{
			loadTitleScreen();
		}
		else if (state == 25 || state == 30)
		{
			WorldMapData.clearGameState(0);
		}
		// The state is stored only after the sprites are loaded or dropped.
		client.gameState = state * -237251829;
	}

	/**
	 * The sprite groups (in Base64.spritesArchive, file "") that the title screen draws besides the logo
	 * (the loading stages wait for the logos). "checkbox" holds four frames: unchecked, unchecked
	 * under the mouse, checked, checked under the mouse.
	 */
	static final String[] TITLE_SPRITES = {"title_left", "title_right", "loginbox", "button", "banner", "spinner", "flames", "title_music", "checkbox"};

	/**
	 * Loads the title screen from the sprites archive once every group it needs is in (until
	 * then each call asks for the missing ones and returns): the two halves of the background,
	 * the logo of the current world's type (KeyedSortEntry.applyLogo), the login box, button,
	 * banner and spinner, the music icons, the flames and the checkbox states with their size. It
	 * then starts the title tune unless the player has turned it off, and sets GameState.active.
	 * Does nothing while GameState.active is set.
	 */
	static void loadTitleScreen()
	{
		if (GameState.active)
		{
			return;
		}

		Archive sprites = Base64.spritesArchive;
		boolean ready = sprites != null;
		// Every group is checked before any is assigned, so the title sprites are never left
		// partly replaced.
		for (int i = 0; ready && i < TITLE_SPRITES.length; ++i)
		{
			ready = sprites.isFileLoaded(TITLE_SPRITES[i], "", 0);
		}
		if (!ready)
		{
			return;
		}

		Task.titleLeftSprite = loadTitleSprite(sprites, "title_left");
		client.setLeftTitleSprite(-1);
		CameraReset.titleRightSprite = loadTitleSprite(sprites, "title_right");
		client.setRightTitleSprite(-1);
		KeyedSortEntry.applyLogo(sprites, client.currentWorldIndex * 158752487, (byte) 0);
		GameState.loginBoxSprite = FrameHeader.loadNamedEntry(sprites, "loginbox", "");
		GameState.buttonSprite = FrameHeader.loadNamedEntry(sprites, "button", "");
		GameState.bannerSprite = FrameHeader.loadNamedEntry(sprites, "banner", "");
		DirectByteBuffer.spinnerSprite = FrameHeader.loadNamedEntry(sprites, "spinner", "");
		TitleIcons.muteIcons = FrameHeader.loadSpriteGroupAlt(sprites, "title_music", "");
		// One fire: the title screen draws it as TitleFlames.instance, interface components of
		// content type 1402 as TimedTextEntry.flameEffect, whose buffers clearGameState frees.
		TitleFlames.instance = new LoginScreenFire(FrameHeader.loadSpriteGroupAlt(sprites, "flames", ""));
		TimedTextEntry.flameEffect = TitleFlames.instance;

		DirectBufferHolder[] checkbox = FrameHeader.loadSpriteGroupAlt(sprites, "checkbox", "");
		WorldMapLabelSize.uncheckedSprite = checkbox[0];
		BitwiseUtils.uncheckedHoverSprite = checkbox[1];
		CertificateAuth.checkedSprite = checkbox[2];
		Message.checkedHoverSprite = checkbox[3];
		// The checkbox size is taken from the unchecked frame.
		CheckboxLayout.checkboxWidth = checkbox[0].width * -224045911;
		RpolynomialSolver.checkboxHeight = checkbox[0].height * 1693300077;

		if (!SettingsCodec.cache.isTitleMusicDisabled(0))
		{
			java.util.ArrayList songs = new java.util.ArrayList();
			songs.add(new MusicSong(HostTlsClient.musicTracksArchive, "scape main", "", 255, false));
			ThreadConfig.playSongs(songs, 0, 0, 0, 100, false, (byte) -14);
		}
		// Set last: an earlier return leaves it unset, so the next call tries again.
		GameState.active = true;
	}

	/** A full-colour sprite by group name (file ""), or null when the archive lacks it. */
	static Sprite loadTitleSprite(Archive sprites, String name)
	{
		int group = sprites.getGroupId(name, 0);
		// A group id of -1 means the archive has no group of that name.
		return group == -1 ? null : FrameHeader.loadSpriteIfPresent(sprites, group, sprites.getFileId(group, "", 0));
	}

	/**
	 * Whether the login that game state 20 runs sends the six-digit authenticator code that the
	 * code page stored in QueueDrainTask.authenticatorCode (written as code * 1534678285, so read as
	 * authenticatorCode * -245464635). Set by prepareLogin.
	 */
	static boolean loginWithCode;

	/**
	 * Readies the next login before the title screen moves to game state 20: records whether it
	 * carries the authenticator code typed on the code page (isOtp) or only the name and password
	 * (or the host's login option). The guard is not read.
	 */
	static void prepareLogin(boolean isOtp, byte guard)
	{
		loginWithCode = isOtp;
	}

	// An instance is also one job of AnimatedModel's curve loading (run by CurveLoadTask): it
	// bakes one decoded track and files it in the owner's track table.
	final AnimatedModel owner;
	final CurveTrack track;
	final ComponentType type;
	final SlotType slot;
	final int groupIndex;

	ChatManager(AnimatedModel owner, CurveTrack track, ComponentType type, SlotType slot, int groupIndex)
	{
		this.owner = owner;
		this.track = track;
		this.type = type;
		this.slot = slot;
		this.groupIndex = groupIndex;
	}

	/**
	 * Bakes the track's samples, then stores it at its channel (the slot type's group) of its
	 * group: type ONE tracks in primaryTracks, all others in secondaryTracks. A track without
	 * keyframes, or with the NONE slot type (group -1) or a channel past the group's array, is
	 * not stored.
	 */
	void call()
	{
		// A track without keyframes is left out before its samples are baked.
		if (this.track.keyframeCount((byte) 2) == 0)
		{
			return;
		}
		this.track.loadSamples();
		// Only type ONE goes to primaryTracks; every other type goes to secondaryTracks.
		CurveTrack[][] tracks = this.type == ComponentType.ONE ? this.owner.primaryTracks : this.owner.secondaryTracks;
		CurveTrack[] channels = tracks[this.groupIndex];
		int channel = this.slot.getGroup();
		// NONE's group of -1 and channels past the array are skipped rather than thrown, and a
		// null group array stores nothing.
		if (channels != null && channel >= 0 && channel < channels.length)
		{
			channels[channel] = this.track;
		}
	}
}
