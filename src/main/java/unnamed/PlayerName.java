/*
 * Wraps a current name and an optional previous Username for one named entry, exposes them through
 * RSUser, and orders entries by the current name. setNames also posts a NameableNameChanged event
 * through the client callbacks, while setNamesUnchecked and assignNames set the same two fields
 * without posting. The text getters turn a missing name into an empty string, but getName and the
 * comparisons require a non-null current name. The class also hosts loadRandomStore, which locates
 * or creates random.dat and publishes the opened store in CacheDirectory.randomDatFile.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.runelite.api.events.NameableNameChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUsername;

public class PlayerName implements Comparable, RSUser {

    /**
     * Current name; the setters reject null, but the no-argument constructor leaves it null until
     * one of them runs.
     */
    Username displayName;
    /**
     * Previous name; may be null, which the text getters report as an empty string and getPrevName
     * reports as null.
     */
    Username prevDisplayName;
    static final int RESERVED_VALUE = 18;

    public Username getNameObject() {
        return this.displayName;
    }

    public Username getRawNameChecked(int flag) {
        try {
            return this.displayName;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.af(" + ')');
        }
    }

    public int compareToName(PlayerName other) {
        // Throws NullPointerException when this entry's displayName is null, since compareNames is
        // called on it directly.
        return this.displayName.compareNames(other.displayName, 1681722259);
    }

    public Username getNameValue() {
        return this.displayName;
    }

    void setNames(Username displayName, Username prevDisplayName, int flag) {
        try {
            // A null current name is rejected before either field changes, so a failed call leaves
            // both old names in place; flag only decides which exception type is raised, and the
            // catch wraps it either way.
            if (displayName == null) {
                if (flag >= 1992367819) {
                    throw new IllegalStateException();
                } else {
                    throw new NullPointerException();
                }
            } else {
                this.displayName = displayName;
                this.prevDisplayName = prevDisplayName;
                // Posted after both fields are assigned, so listeners that read the entry see the
                // new names.
                this.onPrevNameChanged(-1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.bd(" + ')');
        }
    }

    public int compareNames(PlayerName other, byte guard) {
        try {
            return this.displayName.compareNames(other.displayName, 571926786);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.ay(" + ')');
        }
    }

    @Override
    public int compareTo(Object o) {
        try {
            // A non-PlayerName argument fails the cast with ClassCastException, which the catch
            // wraps.
            return this.compareNames((PlayerName) o, (byte) 114);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.compareTo(" + ')');
        }
    }

    public String getPrevNameText(byte guard) {
        try {
            if (this.prevDisplayName == null) {
                // Only guard 8 gets the empty-string result for a missing previous name; any other
                // guard throws.
                if (guard != 8) {
                    throw new IllegalStateException();
                } else {
                    return "";
                }
            } else {
                return this.prevDisplayName.getDisplayNameAt(2135171859);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.al(" + ')');
        }
    }

    public String getNameText() {
        return null == this.displayName ? "" : this.displayName.getDisplayNameAt(251107547);
    }

    public int compareNameObj(Object other) {
        return this.compareNames((PlayerName) other, (byte) 21);
    }

    public int compareNameAny(Object other) {
        return this.compareNames((PlayerName) other, (byte) 124);
    }

    public int compareNameStrict(PlayerName other) {
        return this.displayName.compareNames(other.displayName, 748700681);
    }

    public int compareNameRaw(Object other) {
        return this.compareNames((PlayerName) other, (byte) 39);
    }

    public int compareNameLoose(PlayerName other) {
        return this.displayName.compareNames(other.displayName, 313410480);
    }

    public int compareNamePrev(Object other) {
        return this.compareNames((PlayerName) other, (byte) 113);
    }

    public Username getNameUi() {
        return this.displayName;
    }

    public String getPrevNameString() {
        return this.prevDisplayName == null ? "" : this.prevDisplayName.getDisplayNameAt(959471739);
    }

    PlayerName() {
    }

    public String getNameString() {
        return null == this.displayName ? "" : this.displayName.getDisplayNameAt(772636);
    }

    public String getNameOr(byte guard) {
        try {
            if (null == this.displayName) {
                if (guard == 1) {
                    throw new IllegalStateException();
                } else {
                    return "";
                }
            } else {
                return this.displayName.getDisplayNameAt(704947121);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.ai(" + ')');
        }
    }

    public String getPrevNameOrEmpty() {
        return this.prevDisplayName == null ? "" : this.prevDisplayName.getDisplayNameAt(1611945201);
    }

    public String getNameOrEmpty() {
        return null == this.displayName ? "" : this.displayName.getDisplayNameAt(769099881);
    }

    public String getPrevNameRaw() {
        return this.prevDisplayName == null ? "" : this.prevDisplayName.getDisplayNameAt(381948771);
    }

    void setNamesUnchecked(Username displayName, Username prevDisplayName) {
        // Same null check and assignments as setNames, but no NameableNameChanged event is posted.
        if (displayName == null) {
            throw new NullPointerException();
        } else {
            this.displayName = displayName;
            this.prevDisplayName = prevDisplayName;
        }
    }

    void assignNames(Username displayName, Username prevDisplayName) {
        if (displayName == null) {
            throw new NullPointerException();
        } else {
            this.displayName = displayName;
            this.prevDisplayName = prevDisplayName;
        }
    }

    // Opens random.dat, searching the known cache locations before falling back to the default one
    static void loadRandomStore(byte guard) {
        // The default location is Bounds.homeDirectory. If the file is missing there, the first candidate
        // found among the name and slot combinations wins.
        try {
            // An IOException from any step is caught below and ends the method without error,
            // leaving CacheDirectory.randomDatFile unchanged by the failing step, so readers of
            // that field must allow for null.
            try {
                File file = new File(Bounds.homeDirectory, "random.dat");
                if (!file.exists()) {
                    search:
                    for (int nameIndex = 0; nameIndex < ByteArrayPool.strings.length; ++nameIndex) {
                        // At every check in this method, any guard other than 15 throws; with 15
                        // the checks have no effect.
                        if (guard != 15) {
                            throw new IllegalStateException();
                        }

                        for (int slotIndex = 0; slotIndex < CacheSlot.cacheBasePaths.length; ++slotIndex) {
                            if (guard != 15) {
                                throw new IllegalStateException();
                            }

                            // Plain concatenation inserts no separator between the base path and
                            // the name, only between the name and random.dat.
                            File candidate = new File(CacheSlot.cacheBasePaths[slotIndex] + ByteArrayPool.strings[nameIndex] + File.separatorChar + "random.dat");
                            if (candidate.exists()) {
                                CacheDirectory.randomDatFile = new BufferedStoreFile(new CacheFile(candidate, "rw", 25L), 24, 0);
                                break search;
                            }
                        }
                    }
                } else {
                    if (guard != 15) {
                        throw new IllegalStateException();
                    }

                    CacheDirectory.randomDatFile = new BufferedStoreFile(new CacheFile(file, "rw", 25L), 24, 0);
                }

                // Still null here only when no earlier call set the store and the search found no
                // candidate; opening the default path in rw mode then creates the file if it is
                // missing.
                if (CacheDirectory.randomDatFile == null) {
                    if (guard != 15) {
                        throw new IllegalStateException();
                    }

                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    // On a newly created empty file read returns -1 and write keeps only its low
                    // eight bits, so the file ends up one byte long; on an existing file the first
                    // byte is rewritten unchanged.
                    int firstByte = raf.read();
                    raf.seek(0L);
                    raf.write(firstByte);
                    raf.seek(0L);
                    raf.close();
                    CacheDirectory.randomDatFile = new BufferedStoreFile(new CacheFile(file, "rw", 25L), 24, 0);
                }
            } catch (IOException e) {
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qe.ar(" + ')');
        }
    }

    @Override
    public String getName() {
        // Throws NullPointerException when displayName is null, unlike the text getters, which
        // return an empty string.
        return getRsName().getName();
    }

    public String getPrevName() {
        RSUsername rsUsername = getRsPrevName();
        // Returns null, not an empty string, when there is no previous name.
        return rsUsername == null ? null : rsUsername.getName();
    }

    /**
     * Casts the shared client holder to RSClient and posts one NameableNameChanged event carrying
     * this entry.
     */
    public void onPrevNameChanged(int flag) {
        ((RSClient) ClientHolder.client).getCallbacks().post(new NameableNameChanged(this));
    }

    @Override
    public RSUsername getRsName() {
        return this.displayName;
    }

    public RSUsername getRsPrevName() {
        return this.prevDisplayName;
    }

}
