/*
 * Defines four named build constants, each holding a display name and a stored id, plus two static
 * helpers. One pushes an update to every stored message and then refreshes the friends chat. The
 * other counts archive groups, counting the optional ones only when the archive finds them.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSGameBuild;

public class GameBuild implements RSGameBuild {

    public static final GameBuild LIVE = new GameBuild("LIVE", 0);

    static final int LISTENER_TYPE = 23;

    public static final GameBuild BUILDLIVE = new GameBuild("BUILDLIVE", 3);

    public static final GameBuild RC = new GameBuild("RC", 1);

    public static final GameBuild WIP = new GameBuild("WIP", 2);

    public final int id;

    public final String name;

    static int[] saturationSums;

    GameBuild(String name, int buildId) {
        this.name = name;
        // The build number is stored multiplied by a fixed constant, so id does not equal buildId,
        // and the product wraps under int overflow.
        id = buildId * 1058774285;
    }

    static final void notifyListeners(byte flag) {
        try {
            Iterator iterator = MessageStore.messages.iterator();

            while (iterator.hasNext()) {
                // Any flag other than 2 returns here before the first message is updated, so the
                // friends chat is never refreshed. With no messages the loop is skipped, and the
                // same check then throws before the refresh.
                if (flag != 2) {
                    return;
                }

                Message message = (Message) iterator.next();

                message.update((byte) -45);
            }

            if (null != FriendSystem.instance.friendsChat) {
                if (flag != 2) {
                    throw new IllegalStateException();
                }

                FriendSystem.instance.friendsChat.refresh((byte) 9);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.nv(" + ')');
        }
    }

    static int countMatchingEntries(Archive archive, byte flag) {
        try {
            // Required and extra groups are counted by array length alone, and only optional names
            // are looked up. Example: 3 required, 2 extra and 1 of 4 optional names found gives 6.
            int count = GameState.requiredGroups.length + GameState.extraGroups.length;
            String[] names = GameState.optionalGroups;

            for (String name : names) {
                // A non-negative flag throws on the first optional name. With no optional names,
                // any flag returns the base count.
                if (flag >= 0) {
                    throw new IllegalStateException();
                }

                if (archive.getGroupId(name, (byte) 87) != -1) {
                    if (flag >= 0) {
                        throw new IllegalStateException();
                    }


                    ++count;
                }
            }

            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.aw(" + ')');
        }
    }
}
