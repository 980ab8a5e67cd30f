/*
 * Parses a block of Grand Exchange events from a buffer into a list and sorts that list in place
 * with a given comparator, ascending or reversed. Static helpers handle a forced disconnect, which
 * prompts for credentials in one case, and save the encoded settings to a preferences file. The
 * static comparator fields are ready orderings to pass to the sort methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGrandExchangeEvents;

public class GrandExchangeOffers implements RSGrandExchangeEvents {

    public static final int MAX_OFFERS = 11;

    public final List offers;

    public static Comparator defaultComparator = new OfferAgeComparator();

    static {
        new OfferWorldComparator();
    }

    public static Comparator priceComparator = new GrandExchangeUnitPriceComparator();

    public static Comparator itemComparator = new OfferNameComparator();

    public static Comparator quantityComparator = new OfferTotalQuantityComparator();

    /**
     * Fields are read in strict sequence from the buffer: a short passed to every event, then a
     * byte where only 1 sets the per-event flag, then a short count, then that many events, each
     * consuming its own bytes. Reordering these reads misaligns every later field. A count of 0
     * gives an empty list.
     */
    public GrandExchangeOffers(Buffer buffer, boolean isForOwnOffers) {
        int headerValue = buffer.readShort((short) 326);
        int flagValue = buffer.readByte(89747408);
        boolean flagSet = flagValue == 1;
        int offersSize = buffer.readShort((short) 326);
        offers = new ArrayList(offersSize);

        for (int index = 0; index < offersSize; ++index) {
            GrandExchangeEvent event = new GrandExchangeEvent(buffer, (byte) (flagSet ? 1 : 0), headerValue);
            offers.add(event);
        }
    }

    static final void handleForceDisconnect(int reason, byte flag) {
        client.copy$forceDisconnect(reason, (byte) 40);
        // Credentials are prompted only when hideDisconnect is set and the reason is 1. Any other
        // reason only goes through the disconnect.
        if (client.hideDisconnect && reason == 1) {
            ((RSClient) ClientHolder.client).promptCredentials(true);
        }

    }

    /**
     * Collections.sort is stable, and reverseOrder leaves equal elements in their current order. A
     * later sort therefore keeps the earlier ordering among ties.
     */
    public void sort(Comparator comparator, boolean ascending) {
        if (ascending) {
            Collections.sort(offers, comparator);
        } else {
            Collections.sort(offers, Collections.reverseOrder(comparator));
        }

    }

    static void writePreferences(byte flag) {
        try {
            CacheFile file = null;
            // Exceptions from opening, encoding or writing are swallowed, so a failed save gives
            // no error. The close below still runs if the file was opened.
            try {
                file = AudioResampler.openPreferencesFile("", CacheDirectory.gameName, true, (byte) 0);

                Buffer buffer = SettingsCodec.cache.encode(-819930938);

                // Writes from index 0 for a length taken from the buffer's stored offset times a
                // fixed constant.
                file.write(buffer.data, 0, buffer.offset * -164706283, 2029490720);
            } catch (Exception ignored) {
            }

            try {
                // file stays null if opening failed, so the close is skipped.
                if (null != file) {
                    file.closeWithFlush(true, -1925695094);
                }
            } catch (Exception ignored) {
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ng.am(" + ')');
        }

    }

  public void sortWithOrder(Comparator comparator, boolean ascending) {
    if (ascending) {
      Collections.sort(offers, comparator);
    } else {
      Collections.sort(offers, Collections.reverseOrder(comparator));
    }

  }

    public void sortChecked(Comparator comparator, boolean ascending, int guard) {
        try {
            if (ascending) {
                // Only the ascending branch checks the guard. A guard of exactly 2038027861 throws
                // there, and the wrapper rethrows it.
                if (guard == 2038027861) {
                    throw new IllegalStateException();
                }

                Collections.sort(offers, comparator);
            } else {
                Collections.sort(offers, Collections.reverseOrder(comparator));
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ng.aw(" + ')');
        }
    }
}
