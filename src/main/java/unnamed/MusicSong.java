/*
 * Describes one music track: the archive it comes from, its group and file ids, volume and looping
 * flag. These are set through the constructors or the interface setters and read back through the
 * getters. Ids and volume are stored multiplied by constants, so code must go through the setters
 * and getters rather than the raw fields.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractArchive;
import net.runelite.rs.api.RSMidiPcmStream;
import net.runelite.rs.api.RSMusicSong;

public class MusicSong implements RSMusicSong {

	public Archive archive;
	public ScheduledTask owner;
	public int groupId;
	public MusicTrack midiStream;
	public ExecutorHolder player;
	public int volume;
	public float fade;
	public boolean looping;
	public boolean ready;
	public boolean playing;
	public int fileId;
	public boolean loaded;

	{
		groupId = -937591187;
		playing = false;
		fileId = -1055497687;
		volume = 0;
		fade = 0.0F;
		looping = false;
		loaded = false;
	}

	/**
	 * Arguments do not follow their parameter names: tracks sets groupId, volume sets fileId, loop
	 * sets volume and fade sets looping. initTrackFast, initTrackChecked and initTrackPlain store
	 * the same fields in the same way.
	 */
	void initTrack(Archive archive, int tracks, int volume, int loop, boolean fade) {
		this.archive = archive;
		groupId = tracks * 937591187;
		fileId = volume * 1055497687;
		this.volume = loop * -892070767;
		looping = fade;
	}

	void initTrackFast(Archive archive, int tracks, int volume, int loop, boolean fade) {
		this.archive = archive;
		groupId = tracks * 937591187;
		fileId = volume * 1055497687;
		this.volume = loop * -892070767;
		looping = fade;
	}

	void initTrackChecked(Archive archive, int tracks, int volume, int loop, boolean fade, byte codec) {
		try {
			this.archive = archive;
			groupId = tracks * 937591187;
			fileId = volume * 1055497687;
			this.volume = loop * -892070767;
			looping = fade;
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mj.aw(" + ')');
		}
	}

	void initTrackPlain(Archive archive, int tracks, int volume, int loop, boolean fade) {
		this.archive = archive;
		groupId = tracks * 937591187;
		fileId = volume * 1055497687;
		this.volume = loop * -892070767;
		looping = fade;
	}

	public MusicSong(Archive archive, int groupId, int fileId, int volume, boolean looping) {
		initTrackChecked(archive, groupId, fileId, volume, looping, (byte) 12);
	}

	/**
	 * groupId is stored before getFileId because the file lookup reads it back. Both ids are then
	 * read back through the getter multipliers and passed to initTrackChecked, which stores them
	 * again along with volume and looping.
	 */
	public MusicSong(Archive archive, String groupName, String fileName, int volume, boolean looping) {
		groupId = 937591187 * archive.getGroupId(groupName, (byte) 30);
		fileId = 1055497687 * archive.getFileId(1260242075 * groupId, fileName, 1439071980);
		initTrackChecked(archive, 1260242075 * groupId, -1235114521 * fileId, volume, looping, (byte) 10);
	}

	@Override
	public void setMusicTrackArchive(RSAbstractArchive argArchive) {
		this.archive = (Archive) argArchive;
	}

	@Override
	public void setMusicTrackGroupId(int argsGroupId) {
		this.groupId = 937591187 * argsGroupId;
	}

	@Override
	public int getMusicTrackGroupId() {
		// Applies a second multiplier to the stored field; setMusicTrackGroupId stores the value
		// with the first multiplier.
		return 1260242075 * this.groupId;
	}

	@Override
	public void setMusicTrackFileId(int argFileId) {
		this.fileId = 1055497687 * argFileId;
	}

	public int getMusicTrackFileId() {
		return -1235114521 * this.fileId;
	}

	@Override
	public void setMusicTrackVolume(int argVolume) {
		this.volume = argVolume * -892070767;
	}

	@Override
	public void setMusicTrackBoolean(boolean argIsLooping) {
		this.looping = argIsLooping;
	}

	/**
	 * Returns the owner task as the stream; this is null until something sets owner.
	 */
	public RSMidiPcmStream getMidiPcmStream() {
		return this.owner;
	}

}
