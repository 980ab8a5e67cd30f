/*
 * Holds one slot id for a settings block, read from a Buffer and written through a CharNormalizer.
 * The id is stored multiplied by a constant, so every read multiplies the value on the way in and
 * every write multiplies it again on the way out. A static helper copies the active music tracks
 * into a fresh list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ListSlot extends SettingsBase {

	public static final int OPCODE = 47;
	
	static final int FALLBACK_VALUE = 7;
	
	static final int DEFAULT_VALUE = 7;
	
	
	// stored multiplied by a constant, decoded at each use
	int slotId = -1053824423;
	
	/**
	 * Every read variant decodes with the same multiplier, so all four leave the field in the same
	 * stored form.
	 */
	@Override
	void readBlock(Buffer buffer2) {
	    this.slotId = buffer2.readValue((short) 326) * 1053824423;
	}
	
	@Override
	void writeAlt(CharNormalizer charNormalizer1) {
	    charNormalizer1.writeValue(94323223 * this.slotId, -1177553621);
	}
	
	/**
	 * Wraps any runtime failure with a location tag through ErrorWrapper; the block and alt
	 * writers emit the same value without that wrapping.
	 */
	@Override
	void write(CharNormalizer charNormalizer1, byte flag) {
	    try {
	        charNormalizer1.writeValue(94323223 * this.slotId, -396487017);
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("go.ay(").append(')').toString());
	    }
	}
	
	/**
	 * Returns a new list, so adding to or removing from it leaves activeTracks untouched; each
	 * element is cast to MusicSong, and a failed cast is wrapped like any other runtime error.
	 */
	static ArrayList snapshotEntries(byte flag) {
	    try {
	        ArrayList entryList = new ArrayList();
	        Iterator entryIt = MidiManager.activeTracks.iterator();
	        while (entryIt.hasNext()) {
	            // The check sits inside the loop, so with no active tracks any flag returns an
	            // empty list; otherwise flag must be 1.
	            if (flag != 1) {
	                throw new IllegalStateException();
	            }
	            MusicSong entry = (MusicSong) entryIt.next();
	            entryList.add(entry);
	        }
	        return entryList;
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("go.ah(").append(')').toString());
	    }
	}
	
	@Override
	void read(Buffer buffer2, byte flag) {
	    try {
	        this.slotId = buffer2.readValue((short) 326) * 1053824423;
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("go.aw(").append(')').toString());
	    }
	}

	@Override
	void readAlt(Buffer buffer1) {
	    this.slotId = buffer1.readValue((short) 326) * 1053824423;
	}
	
	@Override
	void readLegacy(Buffer buffer2) {
	    this.slotId = buffer2.readValue((short) 326) * 1053824423;
	}
	
	@Override
	void writeBlock(CharNormalizer charNormalizer1) {
	    charNormalizer1.writeValue(94323223 * this.slotId, 250448621);
	}

	ListSlot(ComponentSet owner) {
	    super();
	    this.owner = owner;
	}
	
	final ComponentSet owner;
}
