package unnamed;

/**
 * Holds the switch of the client's game state (0 start, 5 loading the cache, 10 the title
 * screen, 30 in game, ...).
 */
public class ChatManager
{
	/**
	 * Moves the client to the given game state; gameState is read multiplied by 1417535651.
	 */
	static void setState(int state, byte guard)
	{
		client.gameState = state * -237251829;
	}

	/**
	 * Whether the login that game state 20 runs sends the six-digit authenticator code that the
	 * code page stored in QueueDrainTask.activeCount (written as code * 1534678285, so read as
	 * activeCount * -245464635). Set by prepareLogin.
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
		if (this.track.keyframeCount((byte) 2) == 0)
		{
			return;
		}
		this.track.loadSamples();
		CurveTrack[][] tracks = this.type == ComponentType.ONE ? this.owner.primaryTracks : this.owner.secondaryTracks;
		CurveTrack[] channels = tracks[this.groupIndex];
		int channel = this.slot.getGroup();
		if (channels != null && channel >= 0 && channel < channels.length)
		{
			channels[channel] = this.track;
		}
	}
}
