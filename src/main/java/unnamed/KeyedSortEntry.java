/*
 * Pairs a key and a tag with a priority, where equality and hashing depend only on the key but
 * ordering depends only on priority. compareTo and every compareBy method go through
 * compareInternal, which compares the priorities after multiplying both by the same long. The
 * static helpers do not touch any entry: one builds the three vertical alignments, one advances
 * MessageStore.counter, and one chooses the logo from flag bits.
 */
package unnamed;

public final class KeyedSortEntry implements Comparable {

    // Stored scaled; compared through the 1155107975407069413L multiplier.
    long priority;
    Object tag;
    long createdAt;
    Object key;

    /**
     * Priority and createdAt start at 0, so new entries compare as equal until priority is set.
     */
    KeyedSortEntry(Object tag, Object key) {
        this.tag = tag;
        this.key = key;
    }

    /**
     * Orders by priority only, so two entries with different keys can compare as 0 while equals
     * reports them as different.
     */
    public int compareByPriority(Object o) {
        return compareInternal((KeyedSortEntry) o, 2020549087);
    }

    /**
     * Same ordering as compareInternal, without the salt or the wrapping.
     */
    int comparePriority(KeyedSortEntry other) {
        if (priority * 1155107975407069413L < 1155107975407069413L * other.priority) {
            return -1;
        }
        if (1155107975407069413L * priority > 1155107975407069413L * other.priority) {
            return 1;
        }
        return 0;
    }

    /**
     * Compares keys only; a null or non-KeyedSortEntry argument throws IllegalArgumentException,
     * which is wrapped, instead of returning false.
     */
    @Override
    public boolean equals(Object o) {
        try {
            boolean result;
            if (o instanceof KeyedSortEntry) {
                result = key.equals(((KeyedSortEntry) o).key);
            } else {
                throw new IllegalArgumentException();
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.equals(" + ')');
        }
    }

    /**
     * Hashes the key, which matches equals, so hash-based collections group entries by key.
     */
    @Override
    public int hashCode() {
        try {
            return key.hashCode();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.hashCode(" + ')');
        }
    }

    @Override
    public int compareTo(Object o) {
        try {
            return this.compareInternal((KeyedSortEntry) o, 1914660180);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.compareTo(" + ')');
        }
    }

    /**
     * Same key comparison as equals, but throws unwrapped.
     */
    public boolean sameKey(Object o) {
        boolean result;
        if (o instanceof KeyedSortEntry) {
            result = key.equals(((KeyedSortEntry) o).key);
        } else {
            throw new IllegalArgumentException();
        }

        return result;
    }

    public boolean keyMatches(Object o) {
        boolean result;
        if (o instanceof KeyedSortEntry) {
            result = key.equals(((KeyedSortEntry) o).key);
        } else {
            throw new IllegalArgumentException();
        }

        return result;
    }

    public int compareByOrder(Object o) {
        return this.compareInternal((KeyedSortEntry) o, 1410912994);
    }

    /**
     * Same comparison as comparePriority.
     */
    int comparePriorityLenient(KeyedSortEntry other) {
        if (priority * 1155107975407069413L < 1155107975407069413L * other.priority) {
            return -1;
        }
        if (1155107975407069413L * priority > 1155107975407069413L * other.priority) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns -1, 1 or 0 from the scaled priorities; the -1 case throws when salt is -6982386 or
     * lower.
     */
    int compareInternal(KeyedSortEntry other, int salt) {
        try {
            if (priority * 1155107975407069413L < 1155107975407069413L * other.priority) {
                if (salt <= -6982386) {
                    throw new IllegalStateException();
                }

                return -1;
            } else if (1155107975407069413L * priority > 1155107975407069413L * other.priority) {
                return 1;
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.aw(" + ')');
        }
    }

    public int compareByKey(Object o) {
        return this.compareInternal((KeyedSortEntry) o, 446727544);
    }

    public int compareByTag(Object o) {
        return this.compareInternal((KeyedSortEntry) o, 969495478);
    }

    /**
     * Same value as hashCode, unwrapped.
     */
    public int keyHash() {
        return key.hashCode();
    }

    /**
     * Builds a new array on each call, in the order top, middle, bottom.
     */
    static VerticalAlignment[] defaultTypes(short salt) {
        try {
            return new VerticalAlignment[]{VerticalAlignment.TOP, VerticalAlignment.MIDDLE, VerticalAlignment.BOTTOM};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.aw(" + ')');
        }
    }

    /**
     * Updates MessageStore.counter in its scaled form, then returns the new unscaled value minus
     * one.
     */
    static int nextId(int salt) {
        try {
            int value = (MessageStore.counter -= 1150447183) * -1617029295;
            return value - 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.aw(" + ')');
        }
    }

    /**
     * Tests the flag bits in order: bit 29 selects logo_deadman_mode, then bit 30
     * logo_seasonal_mode, then bit 8 logo_speedrunning, and otherwise the plain logo. Flags with
     * bits 29 and 30 both set therefore load the deadman logo. A flagged branch throws when salt
     * is 1 or more.
     */
    static void applyLogo(Archive archive, int flags, byte salt) {
        try {
            if ((flags & 536870912) != 0) {
                if (salt < 1) {
                    GameState.logo = Matrix4.loadFromArchive(archive, "logo_deadman_mode", "", 1667586602);
                } else {
                    throw new IllegalStateException();
                }
            } else if (0 != (flags & 1073741824)) {
                if (salt < 1) {
                    GameState.logo = Matrix4.loadFromArchive(archive, "logo_seasonal_mode", "", 1415521154);
                } else {
                    throw new IllegalStateException();
                }
            } else if ((flags & 256) != 0) {
                if (salt < 1) {
                    GameState.logo = Matrix4.loadFromArchive(archive, "logo_speedrunning", "", 1890782545);
                } else {
                    throw new IllegalStateException();
                }
            } else {
                GameState.logo = Matrix4.loadFromArchive(archive, "logo", "", 2037590231);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qr.aj(" + ')');
        }
    }
}
