// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

public interface RSMusicSong {
	void setMusicTrackArchive(RSAbstractArchive argArchive);
	void setMusicTrackGroupId(int argsGroupId);
	int getMusicTrackGroupId();
	void setMusicTrackFileId(int argFileId);
	void setMusicTrackVolume(int argVolume);
	void setMusicTrackBoolean(boolean argIsLooping);
}
