/*
 * Orders GrandExchangeEvent objects by their timestamp field for use as a java.util.Comparator.
 * compare and the two seeded variants all call compareWithCheck with a fixed seed, while the
 * compareTimestamps methods repeat the same ordering without the seed check. Runtime failures in
 * compare, equals and compareWithCheck are rethrown through ErrorWrapper.wrap with a label naming
 * the method.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

final class OfferAgeComparator implements Comparator, RSGrandExchangeOfferAgeComparator {

    static final int MIN_PRIORITY = 96;
    public static final int MAX_PRIORITY = 103;


    OfferAgeComparator() {
    }

    /**
     * Both timestamps are scaled by the same constant before comparing. For timestamps 5 and 9
     * neither product overflows a long, so the result is -1, and equal timestamps give 0.
     */
    int compareTimestamps(GrandExchangeEvent first, GrandExchangeEvent second) {
        return 215953278645674283L * first.timestamp < second.timestamp * 215953278645674283L ? -1 : (215953278645674283L * second.timestamp == first.timestamp * 215953278645674283L ? 0 : 1);
    }

    /**
     * Seed -151321464, and -908664610 in compareSeededB, are both above -1525672842, so neither
     * call can reach the IllegalStateException.
     */
    public int compareSeededA(Object first, Object second) {
        return this.compareWithCheck((GrandExchangeEvent)first, (GrandExchangeEvent)second, -151321464);
    }

    /**
     * Seed 693904147 is above -1525672842, so the result depends only on the timestamps; an
     * argument that is not a GrandExchangeEvent fails the cast inside the try and is wrapped.
     */
    public int compare(Object first, Object second) {
        try {
            return this.compareWithCheck((GrandExchangeEvent) first, (GrandExchangeEvent) second, 693904147);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ou.compare(" + ')');
        }
    }

    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ou.equals(" + ')');
        }
    }

    public int compareSeededB(Object first, Object second) {
        return compareWithCheck((GrandExchangeEvent)first,(GrandExchangeEvent)second,-908664610);
    }

    int compareTimestampsB(GrandExchangeEvent first, GrandExchangeEvent second) {
        return 215953278645674283L * first.timestamp < second.timestamp * 215953278645674283L ? -1 : (215953278645674283L * second.timestamp == first.timestamp * 215953278645674283L ? 0 : 1);
    }

    public boolean identityEquals(Object other) {
        return super.equals(other);
    }

    public boolean identityEqualsTwo(Object other) {
        return super.equals(other);
    }

    int compareTimestampsC(GrandExchangeEvent first, GrandExchangeEvent second) {
        return 215953278645674283L * first.timestamp < second.timestamp * 215953278645674283L ? -1 : (215953278645674283L * second.timestamp == first.timestamp * 215953278645674283L ? 0 : 1);
    }

    // a seed at or below the guard value throws unless the first entry is the newer one
    int compareWithCheck(GrandExchangeEvent first, GrandExchangeEvent second, int seed) {
        try {
            int result;
            if (215953278645674283L * first.timestamp < second.timestamp * 215953278645674283L) {
                if (seed <= -1525672842) {
                    throw new IllegalStateException();
                }
                result = -1;
            } else if (215953278645674283L * second.timestamp == first.timestamp * 215953278645674283L) {
                if (seed <= -1525672842) {
                    throw new IllegalStateException();
                }
                result = 0;
            } else {
                // Only a strictly larger first product reaches this branch, which has no seed
                // check.
                result = 1;
            }
            return result;

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ou.aw(" + ')');
        }
    }

}
