/*
 * A list entry holding one name string, tied to an AdContent owner. Its kind, count and weight are
 * fixed at 1. Both the label and the display name return entryName, not the displayName passed to
 * the superclass constructor.
 */
package unnamed;

public class NamedEntry extends ListEntry {
    String entryName;

    final AdContent owner;
    static final int TYPE_ID = 0;
    static Archive skeletonArchive;

    @Override
    public int getKind(short guard) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gt.aw(" + ')');
        }
    }

    @Override
    public String getLabel() {
        return entryName;
    }

    @Override
    public String getDisplayName(int guard) {
        try {
            return entryName;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gt.ay(" + ')');
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getWeight() {
        return 1;
    }

    /**
     * displayName goes to ListEntry, while both getters here return entryName.
     */
    NamedEntry(AdContent owner, String displayName, String entryName) {
        super(owner, displayName);
        this.entryName = entryName;
        this.owner = owner;
    }
}
