/*
 * Keeps a list of player-name entries in insertion order, backed by an array, plus two hash
 * indexes: byKey maps each entry's displayName to it and byName maps each non-null prevDisplayName
 * to it. The insertion paths reject a current name already in byKey, build the entry through the
 * subclass's newEntry and append it to the array. They then register it in both maps. The removal
 * paths find the entry's array slot by reference, shift the later entries down, then drop its map
 * keys. Lookups try current names first and fall back to previous names. The count and capacity
 * sit in scaled int fields that readers multiply back, and the RSUserList methods delegate to
 * these internals.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

public abstract class AbstractUserList implements RSUserList {
    static int gameBuild;
    // Stored scaled; the real count is size * 351219353.
    int size = 0;

    /**
     * Only the first count slots are live; clear and reset null the whole array.
     */
    PlayerName[] elements;
    // Stored scaled; the real capacity is capacity * 1218769909.
    final int capacity;
    /**
     * Keyed by previous names; putIntoMaps lets only one entry hold a given previous name at a
     * time.
     */
    HashMap byName;
    /**
     * Keyed by current names; removeFromMaps needs the entry's key to be present and throws
     * otherwise.
     */
    HashMap byKey;
    /**
     * Null makes the sort methods use natural ordering; once set, later set calls can only extend
     * it, and only when it is a ChainedComparator.
     */
    Comparator comparator = null;
    static final int sentinel = -117;

    /**
     * True when the key passes hasNormalizedName and matches either some entry's current name or
     * some entry's previous name.
     */
    public boolean containsId(Username key) {
        if (!key.hasNormalizedName((byte) 127)) {
            return false;
        } else if (this.byKey.containsKey(key)) {
            return true;
        } else {
            return this.byName.containsKey(key);
        }
    }

    /**
     * Searches current names only; a key that fails hasNormalizedName yields null without touching
     * the map.
     */
    PlayerName findByKey(Username key) {
        if (!key.hasNormalizedName((byte) 8)) {
            return null;
        } else {
            return (PlayerName) this.byKey.get(key);
        }
    }

    /**
     * The constructor calls this before either map is created, so an implementation cannot use
     * byKey or byName.
     */
    abstract PlayerName[] allocateArray(int length, byte salt);

    /**
     * Compares the unscaled count with the unscaled capacity; when the list is full, a salt of
     * 984622713 or more throws instead of returning true.
     */
    public boolean isFull(int salt) {
        try {
            boolean full;
            if (this.size * 351219353 == 1218769909 * this.capacity) {
                if (salt >= 984622713) {
                    throw new IllegalStateException();
                }

                full = true;
            } else {
                full = false;
            }

            return full;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.ba(" + ')');
        }
    }

    /**
     * Same lookup order as containsId; for a key that fails normalization, false comes back only
     * for salt -442095941 and any other salt throws.
     */
    public boolean containsEntry(Username key, int salt) {
        try {
            if (!key.hasNormalizedName((byte) 115)) {
                if (salt != -442095941) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if (this.byKey.containsKey(key)) {
                return true;
            } else {
                return this.byName.containsKey(key);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bf(" + ')');
        }
    }

    /**
     * A match on a current name wins, and only when byKey has none is the key tried as a previous
     * name, so one entry's current name shadows another entry's matching previous name.
     */
    public PlayerName findEntry(Username key, int salt) {
        try {
            PlayerName entry = this.getByKey(key, 1264237026);
            return null != entry ? entry : this.getByName(key, 690241029);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bs(" + ')');
        }
    }

    /**
     * The lookup behind every duplicate check on insertion and every removal by name, so both work
     * on current names only.
     */
    PlayerName getByKey(Username key, int salt) {
        try {
            if (!key.hasNormalizedName((byte) 82)) {
                return null;
            } else {
                return (PlayerName) this.byKey.get(key);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bp(" + ')');
        }
    }

    /**
     * Empty body, so add and remove, which only forward here, have no effect in this class.
     */
    public void rl$add(RSUsername username, RSUsername username1) {

    }

    public void rl$remove(RSUser user) {
    }

    public void add(RSUsername username, RSUsername username1) {
        this.rl$add(username, username1);
    }

    public void remove(RSUser user) {
        rl$remove(user);
    }

    /**
     * Copies only the live prefix into a new array of exactly count elements, so changes to the
     * result do not reach the list.
     */
    public Nameable[] getMembers() {
        return Arrays.copyOf(this.getNameables(), this.getCount());
    }

    /**
     * Builds a username from the string with the client's current login type, then does the
     * current-then-previous lookup of findEntry.
     */
    @Override
    public Nameable findByName(String s) {
        return this.findByName(((RSClient) ClientHolder.client).createName(s, ((RSClient) ClientHolder.client).getLoginType()));
    }

    /**
     * Reports the capacity, not the number of entries; getCount and size give the live count.
     */
    public int getSize() {
        return this.capacity * 1218769909;
    }

    /**
     * Returns the backing array itself, including the unused slots past the count.
     */
    public Nameable[] getNameables() {
        return this.elements;
    }

    public int getCount() {
        return this.count(-1660680644);
    }

    /**
     * The cast means the argument must actually be a Username, or a ClassCastException follows.
     */
    public Nameable findByName(RSUsername username) {
        return this.findEntry((Username) username, -1674504609);
    }

    /**
     * Searches previous names only; for a key that fails normalization, salt 690241029 yields null
     * and other salts throw.
     */
    PlayerName getByName(Username key, int salt) {
        try {
            if (!key.hasNormalizedName((byte) 26)) {
                if (salt != 690241029) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                return (PlayerName) this.byName.get(key);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bv(" + ')');
        }
    }

    /**
     * Removes by current name only, so a previous name never matches here; a missing key returns
     * false only for salt above 1883527453.
     */
    public final boolean removeEntry(Username key, int salt) {
        try {
            PlayerName entry = this.getByKey(key, 683787529);
            if (entry == null) {
                if (salt <= 1883527453) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                this.removeEntryNode(entry, -696802687);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bq(" + ')');
        }
    }

    /**
     * The remove hook runs first, then the array slot goes before the map keys; an entry absent
     * from the array leaves the maps untouched.
     */
    final void removeEntryNode(PlayerName entry, int salt) {
        this.remove(entry);

        try {
            int index = this.indexOfEntry(entry, -2051354785);
            if (index == -1) {
                if (salt != -696802687) {
                    throw new IllegalStateException();
                }
            } else {
                this.removeAt(index, 1297180412);
                this.removeFromMaps(entry, 858700951);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bo(" + ')');
        }
    }

    /**
     * The entry gets no previous name, so only byKey gains a key.
     */
    PlayerName createEntry(Username key, int salt) {
        try {
            return this.insertEntry(key, null, -1963010976);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.br(" + ')');
        }
    }

    /**
     * A duplicate current name always throws IllegalStateException, whichever salt branch is
     * taken. Otherwise the entry gets its names, is appended, is registered in the maps and is
     * then handed to the add hook. There is no capacity check here, so appending past the array's
     * length throws from appendEntry and is wrapped by the catch.
     */
    PlayerName insertEntry(Username key, Username name, int salt) {
        try {
            if (this.getByKey(key, -559818795) != null) {
                if (salt >= -801903524) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalStateException();
                }
            } else {
                PlayerName entry = this.newEntry((short) 3401);
                entry.setNames(key, name, -263269329);
                this.appendEntry(entry, 1263127165);
                this.putIntoMaps(entry, 540764510);
                this.add(key, name);
                return entry;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bw(" + ')');
        }
    }

    abstract PlayerName newEntry(short salt);

    abstract PlayerName createDefaultEntry();

    /**
     * Bounds are checked against the live count, not the array length. For a count of 3, index 3
     * or -1 throws ArrayIndexOutOfBoundsException, which the catch wraps.
     */
    public final PlayerName getAt(int index, int salt) {
        try {
            if (index >= 0) {
                if (salt != 260546627) {
                    throw new IllegalStateException();
                }

                if (index < this.size * 351219353) {
                    return this.elements[index];
                }
            }

            throw new ArrayIndexOutOfBoundsException(index);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.be(" + ')');
        }
    }

    /**
     * Sorts only the live prefix. Without a comparator, Arrays.sort needs the elements to be
     * Comparable, and salt 49203500 skips the sort.
     */
    public final void sortElements(int salt) {
        try {
            if (null == this.comparator) {
                if (salt == 49203500) {
                    return;
                }

                Arrays.sort(this.elements, 0, 351219353 * this.size);
            } else {
                Arrays.sort(this.elements, 0, this.size * 351219353, this.comparator);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bc(" + ')');
        }
    }

    /**
     * Map keys come from the names, so the old keys must leave the maps before setNames changes
     * them and be re-added after; in any other order, stale keys would stay. The array slot does
     * not move.
     */
    final void replaceEntry(PlayerName entry, Username key, Username prevName, byte salt) {
        try {
            this.removeFromMaps(entry, -1083661089);
            entry.setNames(key, prevName, -1440171953);
            this.putIntoMaps(entry, 540764510);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bi(" + ')');
        }
    }

    /**
     * A linear scan by reference identity, not equals, over the live prefix; returns -1 when the
     * entry is absent.
     */
    final int indexOfEntry(PlayerName entry, int salt) {
        try {
            for (int j = 0; j < this.size * 351219353; ++j) {
                if (salt == -1215492376) {
                    throw new IllegalStateException();
                }

                if (entry == this.elements[j]) {
                    if (salt == -1215492376) {
                        throw new IllegalStateException();
                    }

                    return j;
                }
            }

            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bu(" + ')');
        }
    }

    /**
     * The current name must be mapped, or IllegalStateException is thrown and wrapped; the
     * previous-name key is removed without checking which entry it maps to.
     */
    final void removeFromMaps(PlayerName entry, int salt) {
        try {
            if (this.byKey.remove(entry.displayName) == null) {
                throw new IllegalStateException();
            } else {
                if (null != entry.prevDisplayName) {
                    if (salt == 1478760323) {
                        throw new IllegalStateException();
                    }

                    this.byName.remove(entry.prevDisplayName);
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bk(" + ')');
        }
    }

    /**
     * The scaled size is updated before the index is computed, so the write lands at the new count
     * minus one, the first slot past the old live prefix.
     */
    final void appendEntry(PlayerName entry, int salt) {
        try {
            this.elements[(this.size -= 121420375) * 351219353 - 1] = entry;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bz(" + ')');
        }
    }

    /**
     * byKey.put silently replaces an entry with the same current name, so the insertion paths
     * check getByKey first. A previous name already held by another entry is taken over: that
     * entry's prevDisplayName is cleared and it is told through onPrevNameChanged.
     */
    final void putIntoMaps(PlayerName entry, int salt) {
        try {
            this.byKey.put(entry.displayName, entry);
            if (null != entry.prevDisplayName) {
                if (salt != 540764510) {
                    throw new IllegalStateException();
                }

                PlayerName existing = (PlayerName) this.byName.put(entry.prevDisplayName, entry);
                if (null != existing && entry != existing) {
                    if (salt != 540764510) {
                        throw new IllegalStateException();
                    }

                    existing.prevDisplayName = null;
                    existing.onPrevNameChanged(-1);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bx(" + ')');
        }
    }

    /**
     * The count shrinks first, then any entries after the index move down one slot. For example,
     * with a count of 5, removing index 1 makes the count 4 and copies 3 elements from slots 2 to
     * 4 into slots 1 to 3.
     */
    final void removeAt(int index, int salt) {
        try {
            this.size -= -121420375;
            if (index < this.size * 351219353) {
                System.arraycopy(this.elements, index + 1, this.elements, index, this.size * 351219353 - index);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bh(" + ')');
        }
    }

    /**
     * Same check as containsId, with no salt.
     */
    public boolean containsEither(Username key) {
        if (!key.hasNormalizedName((byte) 73)) {
            return false;
        } else if (this.byKey.containsKey(key)) {
            return true;
        } else {
            return this.byName.containsKey(key);
        }
    }

    /**
     * Same steps as removeEntryNode but without the remove hook; an entry not in the array is
     * ignored.
     */
    final void removeNodeAlt(PlayerName entry) {
        int index = this.indexOfEntry(entry, -1119188221);
        if (index != -1) {
            this.removeAt(index, 1902592736);
            this.removeFromMaps(entry, -491521855);
        }
    }

    /**
     * The first comparator is stored only when salt exceeds 1680674448. After that, a new one is
     * appended only if the stored comparator is a ChainedComparator, and is otherwise dropped.
     */
    public final void setComparator(Comparator comparator, int salt) {
        try {
            if (this.comparator == null) {
                if (salt <= 1680674448) {
                    return;
                }

                this.comparator = comparator;
            } else if (this.comparator instanceof ChainedComparator) {
                ((ChainedComparator) this.comparator).appendToChain(comparator, 2023236765);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bl(" + ')');
        }
    }

    /**
     * Same lookup as findByKey.
     */
    PlayerName findByKeyOrNull(Username key) {
        if (!key.hasNormalizedName((byte) 96)) {
            return null;
        } else {
            return (PlayerName) this.byKey.get(key);
        }
    }

    abstract PlayerName createEmptyEntry();

    /**
     * Same steps as insertEntry but without the add hook, and a duplicate current name throws
     * unwrapped.
     */
    PlayerName addPair(Username key, Username name) {
        if (this.getByKey(key, 379891348) != null) {
            throw new IllegalStateException();
        } else {
            PlayerName entry = this.newEntry((short) 10589);
            entry.setNames(key, name, 242953436);
            this.appendEntry(entry, 2051746275);
            this.putIntoMaps(entry, 540764510);
            return entry;
        }
    }

    /**
     * Empties the list, the array slots and both maps; the comparator is kept.
     */
    public void clear() {
        this.size = 0;
        Arrays.fill(this.elements, null);
        this.byKey.clear();
        this.byName.clear();
    }

    public void clearAll() {
        this.size = 0;
        Arrays.fill(this.elements, null);
        this.byKey.clear();
        this.byName.clear();
    }

    public int size() {
        return this.size * 351219353;
    }

    /**
     * Marks each friends chat member's friend lookup stale, so that it is looked up again after
     * the friends list changed. The byte is not read.
     */
    final void refresh(byte dummy) {
        for (int index = 0; index < this.size * 351219353; ++index) {
            if (this.elements[index] instanceof ClanMate) {
                ((ClanMate) this.elements[index]).clearVisibleState();
            }
        }
    }

    /**
     * Same steps as addPair.
     */
    PlayerName addPairChecked(Username key, Username name) {
        if (this.getByKey(key, -982205286) != null) {
            throw new IllegalStateException();
        } else {
            PlayerName entry = this.newEntry((short) -13195);
            entry.setNames(key, name, -1972154563);
            this.appendEntry(entry, 1103811060);
            this.putIntoMaps(entry, 540764510);
            return entry;
        }
    }

    abstract PlayerName[] allocateArrayAlt(int length);

    /**
     * Same comparison as isFull, without the salt.
     */
    public boolean isFullList() {
        return this.size * 351219353 == 1218769909 * this.capacity;
    }

    public boolean isFullCheck() {
        return this.size * 351219353 == 1218769909 * this.capacity;
    }

    /**
     * The array is allocated before the maps exist. Both maps start at one eighth of
     * initialCapacity (for example, 400 gives 50), and HashMap grows past that as entries arrive.
     */
    AbstractUserList(int initialCapacity) {
        this.capacity = 118087773 * initialCapacity;
        this.elements = this.allocateArray(initialCapacity, (byte) 7);
        this.byKey = new HashMap(initialCapacity / 8);
        this.byName = new HashMap(initialCapacity / 8);
    }

    /**
     * Subtracts 334 from level and clamps the result to 0 to 100, then uses it as a percentage
     * between client.scaleMin and client.scaleMax to get a factor out of 256. For example, level
     * 384 gives 50, min 0 and max 256 give a factor of 128, and value 200 becomes 100. An
     * out-of-range level throws unless salt exceeds 1045445962.
     */
    static int scaleByVolume(int value, int level, int salt) {
        try {
            int clamped = level - 334;
            if (clamped < 0) {
                if (salt <= 1045445962) {
                    throw new IllegalStateException();
                }

                clamped = 0;
            } else if (clamped > 100) {
                if (salt <= 1045445962) {
                    throw new IllegalStateException();
                }

                clamped = 100;
            }

            int scaled = (client.scaleMax - client.scaleMin) * clamped / 100 + client.scaleMin;
            return value * scaled / 256;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.jc(" + ')');
        }
    }

    /**
     * Same current-then-previous lookup as findEntry, without wrapping exceptions.
     */
    public PlayerName lookupEntry(Username key) {
        PlayerName entry = this.getByKey(key, -1940072477);
        return null != entry ? entry : this.getByName(key, 690241029);
    }

    /**
     * Same lookup as findByKey.
     */
    PlayerName findByKeyChecked(Username key) {
        if (!key.hasNormalizedName((byte) 57)) {
            return null;
        } else {
            return (PlayerName) this.byKey.get(key);
        }
    }

    /**
     * Same remove, rename and re-add order as replaceEntry.
     */
    final void rebindEntry(PlayerName entry, Username key, Username name) {
        this.removeFromMaps(entry, -741792581);
        entry.setNames(key, name, 579496643);
        this.putIntoMaps(entry, 540764510);
    }

    public final void clearComparator() {
        this.comparator = null;
    }

    /**
     * Same lookup as findByKey.
     */
    PlayerName findByKeyCached(Username key) {
        if (!key.hasNormalizedName((byte) 61)) {
            return null;
        } else {
            return (PlayerName) this.byKey.get(key);
        }
    }

    /**
     * Same lookup as findByKey.
     */
    PlayerName findByKeySafe(Username key) {
        if (!key.hasNormalizedName((byte) 54)) {
            return null;
        } else {
            return (PlayerName) this.byKey.get(key);
        }
    }

    /**
     * Searches previous names only, like getByName but without the salt.
     */
    PlayerName findByNameFast(Username key) {
        if (!key.hasNormalizedName((byte) 119)) {
            return null;
        } else {
            return (PlayerName) this.byName.get(key);
        }
    }

    /**
     * Same steps as removeNodeAlt.
     */
    final void removeElementFast(PlayerName entry) {
        int index = this.indexOfEntry(entry, 271518709);
        if (index != -1) {
            this.removeAt(index, 2057024422);
            this.removeFromMaps(entry, 1721724781);
        }
    }

    /**
     * Searches previous names only.
     */
    PlayerName findByNameOnly(Username key) {
        if (!key.hasNormalizedName((byte) 11)) {
            return null;
        } else {
            return (PlayerName) this.byName.get(key);
        }
    }

    /**
     * Like removeEntry, but a missing key always returns false.
     */
    public final boolean removeEntryByKey(Username key) {
        PlayerName entry = this.getByKey(key, 582339888);
        if (entry == null) {
            return false;
        } else {
            this.removeEntryNode(entry, -696802687);
            return true;
        }
    }

    /**
     * Searches previous names only.
     */
    PlayerName findByNameChecked(Username key) {
        if (!key.hasNormalizedName((byte) 97)) {
            return null;
        } else {
            return (PlayerName) this.byName.get(key);
        }
    }

    /**
     * Same bounds rule as getAt, without the salt or the wrapping.
     */
    public final PlayerName getEntry(int index) {
        if (index >= 0 && index < this.size * 351219353) {
            return this.elements[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * Same remove, rename and re-add order as replaceEntry.
     */
    final void relinkEntry(PlayerName entry, Username oldUser, Username newUser) {
        this.removeFromMaps(entry, -2026749976);
        entry.setNames(oldUser, newUser, 113158898);
        this.putIntoMaps(entry, 540764510);
    }

    /**
     * Same remove, rename and re-add order as replaceEntry.
     */
    final void rebindEntryFast(PlayerName entry, Username user1, Username user2) {
        removeFromMaps(entry, 256871862);
        entry.setNames(user1, user2, 279570245);
        putIntoMaps(entry, 540764510);
    }

    /**
     * Delegates to insertEntry with no previous name.
     */
    PlayerName createEntryWithKey(Username key) {
        return insertEntry(key, null, -1174616435);
    }

    /**
     * Delegates to insertEntry with no previous name.
     */
    PlayerName createEntryLinked(Username key) {
        return insertEntry(key, null, -978400406);
    }

    /**
     * Delegates to insertEntry with no previous name.
     */
    PlayerName createEntryFresh(Username key) {
        return insertEntry(key, null, -1702148170);
    }

    /**
     * An identity scan over the live prefix, like indexOfEntry without the salt.
     */
    final int indexOf(PlayerName entry) {
        for (int i = 0; i < size * 351219353; ++i) {
            if (entry == elements[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same as sortElements, except that no salt can skip the sort.
     */
    public final void sortAllFast() {
        if (null == this.comparator) {
            Arrays.sort(this.elements, 0, 351219353 * this.size);
        } else {
            Arrays.sort(this.elements, 0, this.size * 351219353, this.comparator);
        }
    }

    PlayerName addPairSafe(Username key, Username name) {
        if (getByKey(key, -22945959) != null) {
            throw new IllegalStateException();
        }
        PlayerName entry = newEntry((short) -27938);
        entry.setNames(key, name, -1664519784);
        appendEntry(entry, 741478895);
        putIntoMaps(entry, 540764510);
        return entry;
    }

    /**
     * An identity scan over the live prefix, like indexOf.
     */
    final int indexOfAlt(PlayerName entry) {
        for (int i = 0; i < size * 351219353; ++i) {
            if (entry == elements[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same as removeFromMaps, but exceptions propagate unwrapped.
     */
    final void unmap(PlayerName entry) {
        if (byKey.remove(entry.displayName) == null) {
            throw new IllegalStateException();
        }
        if (entry.prevDisplayName != null) {
            byName.remove(entry.prevDisplayName);
        }
    }

    /**
     * Writes the entry to the slot after the live prefix, as appendEntry does.
     */
    final void popEntry(PlayerName entry) {
        elements[(size -= 121420375) * 351219353 - 1] = entry;
    }

    /**
     * Like putIntoMaps, except that the entry losing a previous name only has prevDisplayName
     * cleared and onPrevNameChanged is not called.
     */
    final void mapEntry(PlayerName entry) {
        byKey.put(entry.displayName, entry);
        if (null != entry.prevDisplayName) {
            PlayerName existing = (PlayerName) byName.put(entry.prevDisplayName, entry);
            if (null != existing && entry != existing) {
                existing.prevDisplayName = null;
            }
        }
    }

    /**
     * Same as mapEntry.
     */
    final void mapEntryAlt(PlayerName entry) {
        byKey.put(entry.displayName, entry);
        if (null != entry.prevDisplayName) {
            PlayerName existing = (PlayerName) byName.put(entry.prevDisplayName, entry);
            if (null != existing && entry != existing) {
                existing.prevDisplayName = null;
            }
        }
    }

    /**
     * Same steps as removeNodeAlt.
     */
    final void removeNode(PlayerName entry) {
        int index = indexOfEntry(entry, 110338720);
        if (index != -1) {
            removeAt(index, 1769534548);
            removeFromMaps(entry, -1380263397);
        }
    }

    /**
     * Sorts the live prefix, as sortAllFast does.
     */
    public final void sortAll() {
        if (null == this.comparator) {
            Arrays.sort(this.elements, 0, 351219353 * this.size);
        } else {
            Arrays.sort(this.elements, 0, this.size * 351219353, this.comparator);
        }
    }

    /**
     * Sorts the live prefix, as sortAllFast does.
     */
    public final void sortEntries() {
        if (null == this.comparator) {
            Arrays.sort(this.elements, 0, 351219353 * this.size);
        } else {
            Arrays.sort(this.elements, 0, this.size * 351219353, this.comparator);
        }
    }

    /**
     * Same bounds rule as getEntry.
     */
    public final PlayerName elementAt(int index) {
        if (index >= 0 && index < this.size * 351219353) {
            return this.elements[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    public int count(int salt) {
        try {
            return this.size * 351219353;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bn(" + ')');
        }
    }

    /**
     * Same shift as removeAt; the maps are left as they are.
     */
    final void removeIndex(int index) {
        this.size -= -121420375;
        if (index < this.size * 351219353) {
            System.arraycopy(this.elements, index + 1, this.elements, index, this.size * 351219353 - index);
        }
    }

    /**
     * Same shift as removeIndex.
     */
    final void removeIndexAlt(int index) {
        this.size -= -121420375;
        if (index < this.size * 351219353) {
            System.arraycopy(this.elements, index + 1, this.elements, index, this.size * 351219353 - index);
        }
    }

    public final void clearComparatorAlt() {
        this.comparator = null;
    }

    /**
     * Same effect as clear.
     */
    public void reset(byte salt) {
        try {
            this.size = 0;
            Arrays.fill(this.elements, null);
            this.byKey.clear();
            this.byName.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bb(" + ')');
        }
    }

    public final void clearComparatorChecked(int salt) {
        try {
            this.comparator = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qs.bm(" + ')');
        }
    }

    /**
     * With no salt gate, the first comparator is always stored; later ones only extend a
     * ChainedComparator.
     */
    public final void setComparatorChecked(Comparator comparator) {
        if (this.comparator == null) {
            this.comparator = comparator;
        } else if (this.comparator instanceof ChainedComparator) {
            ((ChainedComparator) this.comparator).appendToChain(comparator, 2041754064);
        }

    }

    /**
     * Same as setComparatorChecked.
     */
    public final void setComparatorAlt(Comparator comparator) {
        if (this.comparator == null) {
            this.comparator = comparator;
        } else if (this.comparator instanceof ChainedComparator) {
            ((ChainedComparator) this.comparator).appendToChain(comparator, 1655297922);
        }

    }
}
