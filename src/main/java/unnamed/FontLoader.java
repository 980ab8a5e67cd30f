/*
 * Loads fonts named by descriptors from two archives and caches each one that loads, so a later
 * request for the same descriptor reuses it without touching the archives. Each of the four load
 * methods walks the array in order and checks loadedFonts first. On a miss it asks primaryArchive
 * whether the name exists, resolves a group id and then a file id, and hands both archives to
 * ConcurrentMidiTask.loadFont. Only non-null fonts reach the cache and the returned map, so a
 * missing font is absent from the result and is looked up again on the next call.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSFonts;

public class FontLoader implements RSFonts {

    /**
     * This archive is never queried here; it is only passed to ConcurrentMidiTask.loadFont beside
     * primaryArchive.
     */
    Archive secondaryArchive;

    /**
     * This is the only archive checked for the descriptor's name and used to resolve group and
     * file ids.
     */
    Archive primaryArchive;

    /**
     * Cache shared by all four load methods. Entries are added and never removed here, and it is
     * an unsynchronized HashMap.
     */
    HashMap loadedFonts;

    /**
     * Performs the same lookup as loadFontsBasic, but a val of -1664628468 throws
     * IllegalStateException at the first descriptor, whether that descriptor is cached or missing.
     * An empty array returns an empty map for any val, and other val values have no effect.
     */
    public HashMap loadFonts(FontDescriptor[] descriptors, int val) {
        try {
            HashMap result = new HashMap();
            FontDescriptor[] array = descriptors;

            for (int index = 0; index < array.length; ++index) {
                if (val == -1664628468) {
                    throw new IllegalStateException();
                }
                FontDescriptor descriptor = array[index];
                // A duplicate descriptor later in the same array hits the cache filled by its
                // first occurrence, provided that one loaded; matching follows FontDescriptor's
                // equals and hashCode.
                if (this.loadedFonts.containsKey(descriptor)) {
                    if (val == -1664628468) {
                        throw new IllegalStateException();
                    }
                    result.put(descriptor, this.loadedFonts.get(descriptor));
                } else {
                    Archive primary = this.primaryArchive;
                    Archive secondary = this.secondaryArchive;
                    String name = descriptor.name;
                    ClippedFont loaded;
                    if (!primary.containsFile(name, "", 831469561)) {
                        if (val == -1664628468) {
                            throw new IllegalStateException();
                        }

                        loaded = null;
                    } else {
                        int entryId = primary.getGroupId(name, (byte) -41);
                        loaded = ConcurrentMidiTask.loadFont(primary, secondary, entryId, primary.getFileId(entryId, "", 91721922), (short) -2870);
                    }

                    ClippedFont font = loaded;
                    if (null != font) {
                        this.loadedFonts.put(descriptor, font);
                        result.put(descriptor, font);
                    }
                }
            }

            return result;
        } catch (RuntimeException e) {
            // Fonts cached before the failure stay in loadedFonts, while the partial result map is
            // discarded.
            throw ErrorWrapper.wrap(e, "sz.aw(" + ')');
        }
    }

    /**
     * The cache starts empty. primaryArchive must be non-null before any load call that misses the
     * cache, because it is dereferenced then.
     */
    public FontLoader(Archive primaryArchive, Archive secondaryArchive) {
        this.primaryArchive = primaryArchive;
        this.secondaryArchive = secondaryArchive;
        this.loadedFonts = new HashMap();
    }

    /**
     * Unguarded form of the lookup: it takes no control argument and does no exception wrapping,
     * so failures from the archives reach the caller unchanged.
     */
    public HashMap loadFontsBasic(FontDescriptor[] fontDescriptor) {
        HashMap result = new HashMap();
        FontDescriptor[] array = fontDescriptor;

        for (int index = 0; index < array.length; ++index) {
            FontDescriptor descriptor = array[index];
            if (this.loadedFonts.containsKey(descriptor)) {
                result.put(descriptor, this.loadedFonts.get(descriptor));
            } else {
                Archive primary = this.primaryArchive;
                Archive secondary = this.secondaryArchive;
                String name = descriptor.name;
                ClippedFont loaded;
                if (!primary.containsFile(name, "", 831469561)) {

                    loaded = null;
                } else {
                    int entryId = primary.getGroupId(name, (byte) -92);
                    loaded = ConcurrentMidiTask.loadFont(primary, secondary, entryId, primary.getFileId(entryId, "", 1039314189), (short) -24474);
                }

                ClippedFont font = loaded;
                if (null != font) {
                    this.loadedFonts.put(descriptor, font);
                    result.put(descriptor, font);
                }
            }
        }

        return result;
    }

    /**
     * Same steps as loadFontsBasic; only the constants passed to getGroupId, getFileId and
     * loadFont differ.
     */
    public HashMap loadFontsCached(FontDescriptor[] fontDescriptor) {
        HashMap result = new HashMap();
        FontDescriptor[] array = fontDescriptor;

        for (int index = 0; index < array.length; ++index) {
            FontDescriptor descriptor = array[index];
            if (this.loadedFonts.containsKey(descriptor)) {
                result.put(descriptor, this.loadedFonts.get(descriptor));
            } else {
                Archive primary = this.primaryArchive;
                Archive secondary = this.secondaryArchive;
                String name = descriptor.name;
                ClippedFont loaded;
                if (!primary.containsFile(name, "", 831469561)) {
                    loaded = null;
                } else {
                    int entryId = primary.getGroupId(name, (byte) -13);
                    loaded = ConcurrentMidiTask.loadFont(primary, secondary, entryId, primary.getFileId(entryId, "", 79572996), (short) 2750);
                }

                ClippedFont font = loaded;
                if (null != font) {
                    this.loadedFonts.put(descriptor, font);
                    result.put(descriptor, font);
                }
            }
        }

        return result;
    }

    /**
     * Same steps again with its own constants, filling the cache that the other three methods
     * read.
     */
    public HashMap loadFontsExtended(FontDescriptor[] fontDescriptor) {
        HashMap result = new HashMap();
        FontDescriptor[] array = fontDescriptor;

        for (int index = 0; index < array.length; ++index) {
            FontDescriptor descriptor = array[index];
            if (this.loadedFonts.containsKey(descriptor)) {
                result.put(descriptor, this.loadedFonts.get(descriptor));
            } else {
                Archive primary = this.primaryArchive;
                Archive secondary = this.secondaryArchive;
                String name = descriptor.name;
                ClippedFont loaded;
                if (!primary.containsFile(name, "", 831469561)) {
                    loaded = null;
                } else {
                    int entryId = primary.getGroupId(name, (byte) -22);
                    loaded = ConcurrentMidiTask.loadFont(primary, secondary, entryId, primary.getFileId(entryId, "", 648858029), (short) 6444);
                }

                ClippedFont font = loaded;
                if (null != font) {
                    this.loadedFonts.put(descriptor, font);
                    result.put(descriptor, font);
                }
            }
        }

        return result;
    }

}
