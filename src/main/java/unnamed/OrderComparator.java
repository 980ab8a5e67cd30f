/*
 * Orders PlayerName objects by comparing the raw name of each through compareNames. The ascending
 * flag is fixed at construction: true compares the first argument against the second, and false
 * swaps the operands to reverse the order. Each comparison entry point routes to the same
 * comparison.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator2;

public class OrderComparator implements Comparator, RSUserComparator2 {

    static final int INVALID = -1;

    /**
     * Set once in the constructor; it picks the operand order for every comparison.
     */
    final boolean ascending;

    /**
     * Delegates to Object.equals, so it is true only for the same instance.
     */
    public boolean matchesIdentity(Object other) {
        return super.equals(other);
    }

    public boolean matchesReference(Object other) {
        return super.equals(other);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareEntries((PlayerName) first, (PlayerName) second, -1571443229);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uw.compare(" + ')');
        }
    }

    /**
     * Same result as compare but without the wrapping.
     */
    public int compareRaw(Object first, Object second) {
        return this.compareEntries((PlayerName) first, (PlayerName) second, -1571443229);
    }

    /**
     * When ascending, any check value other than -1571443229 raises IllegalStateException; each
     * caller in this class passes that value.
     */
    int compareEntries(PlayerName first, PlayerName second, int check) {
        try {
            int result;
            if (this.ascending) {
                if (check != -1571443229) {
                    throw new IllegalStateException();
                }

                result = first.getRawNameChecked(-157442645).compareNames(second.getRawNameChecked(-157442645), 720319359);
            } else {
                // Swapping the operands flips the sign of the result, which reverses the order.
                result = second.getRawNameChecked(-157442645).compareNames(first.getRawNameChecked(-157442645), 331098426);
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uw.aw(" + ')');
        }
    }


    public int compareOrdered(Object first, Object second) {
        return this.compareEntries((PlayerName) first, (PlayerName) second, -1571443229);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uw.equals(" + ')');
        }
    }

    public OrderComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Despite the name, follows the ascending flag exactly as compareEntries does and yields the
     * same order.
     */
    int compareDescending(PlayerName a, PlayerName b) {
        return ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 817524691) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 1024785685);
    }

    /**
     * Same operand order as compareDescending for the same flag.
     */
    int compareAscending(PlayerName a, PlayerName b) {
        return ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 1153362978) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 1919330698);
    }

}
