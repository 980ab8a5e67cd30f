package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holder of static members that the files reach under this name; so far the playing of songs
 * that scripts ask for (script opcodes 3201 and 3221).
 */
public class ObjectCollector {

	ObjectCollector() {
	}

	/**
	 * Plays the songs with the given ids (groups of the music archive) at the saved music volume,
	 * passing the four fade values on to ThreadConfig.playSongs as RegionType does for an
	 * area's song. At a music volume of 0 nothing is queued. The guard is not read.
	 */
	static void playMusicTracks(ArrayList ids, int fadeA, int fadeB, int fadeC, int fadeD, int guard) {
		// At volume 0 no song objects are built at all.
		int volume = SettingsCodec.cache.getVolume((byte) 0);
		if (volume == 0) {
			return;
		}
		ArrayList songs = new ArrayList();
		for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
			// Each element must be an Integer; any other type throws ClassCastException.
			songs.add(new MusicSong(HostTlsClient.musicTracksArchive, ((Integer) iterator.next()).intValue(), 0, volume, false));
		}
		ThreadConfig.playSongs(songs, fadeA, fadeB, fadeC, fadeD, false, (byte) -40);
	}
}
