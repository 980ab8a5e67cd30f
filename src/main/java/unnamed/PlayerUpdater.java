/*
 * Decodes one player synchronisation block from a bit reader: it updates per-player flag bits and
 * the active and inactive index lists held in PlayerSync, passes the same buffer on to
 * extended-info processing, and then checks that the bytes consumed match the announced length.
 * The reader is split into four phases, each opened by beginPhase and closed by endPhase, and one
 * skip counter is shared across them and must be zero after each phase closes. getWidgetEntry is a
 * separate lookup of one entry inside a MessageStore group. Both methods rethrow any
 * RuntimeException wrapped by ErrorWrapper with a short tag.
 */
package unnamed;

public class PlayerUpdater {
    static final int VALUE_88 = 88;
    static final int VALUE_2 = 2;
    static final int VALUE_3 = 3;
    static final int VALUE_14 = 14;
    static final int VALUE_10 = 10;
    static final int VALUE_7 = 7;
    static final int VALUE_18 = 18;
    static final int VALUE_30 = 30;
    static final int VALUE_104 = 104;
    static final int VALUE_1 = 1;
    public static final int VALUE_1010 = 1010;
    public static final int VALUE_1008 = 1008;
    static final int VALUE_19136830 = 19136830;

    /**
     * Casts the group from MessageStore.groups to MessageGroup and returns its entry; guard is not
     * read, and a null group gives a NullPointerException, which is wrapped with this method's
     * tag.
     */
    static Message getWidgetEntry(int groupId, int entryId, int guard) {
        try {
            return ((MessageGroup)MessageStore.groups.get(groupId)).get(entryId, 1212172296);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dk.am(" + ')');
        }
    }

    // Decodes the player sync bit stream in four passes: active players with and without the
    // low flag bit, then inactive players likewise, and finally rebuilds the index lists.
    static final void syncPlayers(BitReader2 buffer, int expectedLength, int guard) {
        try {
            // Records the start position so the bytes consumed can be compared with expectedLength
            // at the end; offset is multiplied by the same constant here and in the final check.
            int startPosition = -164706283 * buffer.offset;
            // Reset before any phase so the count starts at zero for this block.
            PlayerSync.extendedCount = 0;
            // Number of further players in the current list that are passed over without reading
            // bits; readPlayerIndexDelta refills it, and it carries across phases, which is why
            // each phase ends with a zero check.
            int skipCount = 0;
            buffer.beginPhase((byte) -108);

            int index;
            int playerIndex;
            // activeCount is stored scaled, so the loop bound multiplies it by a constant to get
            // the number of active indices.
            for (index = 0; index < PlayerSync.activeCount * -240814297; ++index) {
                // A guard other than the expected constant aborts with IllegalStateException; the
                // same check recurs throughout, and some copies return instead of throwing.
                if (guard != 2138211638) {
                    throw new IllegalStateException();
                }

                playerIndex = PlayerSync.activeIndices[index];
                // This phase takes only active players whose flag bit 0 is clear; those with bit 0
                // set are left to the second phase.
                if ((PlayerSync.playerFlags[playerIndex] & 1) == 0) {
                    if (guard != 2138211638) {
                        throw new IllegalStateException();
                    }

                    // While a skip run lasts, the player reads no bits and gets flag value 2,
                    // which the shift at the end turns into bit 0 for the next block.
                    if (skipCount > 0) {
                        if (guard != 2138211638) {
                            return;
                        }

                        --skipCount;
                        PlayerSync.playerFlags[playerIndex] |= 2;
                        continue;
                    }

                    // A zero bit starts a skip run whose length comes from readPlayerIndexDelta
                    // and marks the current player as skipped as well; a one bit hands the player
                    // to decodePlayerSync.
                    if (buffer.readBits(1, 298906303) == 0) {
                        skipCount = PlayerSync.readPlayerIndexDelta(buffer);
                        PlayerSync.playerFlags[playerIndex] |= 2;
                        continue;
                    }

                    OfferNameComparator.decodePlayerSync(buffer, playerIndex, 1015918827);
                }
            }

            buffer.endPhase(793482014);
            // A skip run that goes past the last player of the phase makes the block invalid, so
            // decoding stops with a plain RuntimeException, which the outer catch wraps.
            if (0 != skipCount) {
                if (guard != 2138211638) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            buffer.beginPhase((byte) -64);

            for (index = 0; index < PlayerSync.activeCount * -240814297; ++index) {
                if (guard != 2138211638) {
                    return;
                }

                playerIndex = PlayerSync.activeIndices[index];
                // Second phase: active players whose bit 0 is set, handled with the same skip
                // logic.
                if (0 != (PlayerSync.playerFlags[playerIndex] & 1)) {
                    if (skipCount > 0) {
                        --skipCount;
                        PlayerSync.playerFlags[playerIndex] |= 2;
                    } else if (buffer.readBits(1, 298906303) == 0) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        skipCount = PlayerSync.readPlayerIndexDelta(buffer);
                        PlayerSync.playerFlags[playerIndex] |= 2;
                    } else {
                        OfferNameComparator.decodePlayerSync(buffer, playerIndex, 1626802858);
                    }
                }
            }

            buffer.endPhase(793482014);
            if (skipCount != 0) {
                if (guard != 2138211638) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            buffer.beginPhase((byte) -4);

            // inactiveCount is decoded with a different constant from activeCount.
            for (index = 0; index < 612840329 * PlayerSync.inactiveCount; ++index) {
                if (guard != 2138211638) {
                    throw new IllegalStateException();
                }

                playerIndex = PlayerSync.inactiveIndices[index];
                // Third phase: inactive players with bit 0 set; a one bit goes to
                // decodeExternalPlayer, and a true result sets flag value 2 on the player, the
                // same flag a skipped player gets.
                if ((PlayerSync.playerFlags[playerIndex] & 1) != 0) {
                    if (skipCount > 0) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        --skipCount;
                        PlayerSync.playerFlags[playerIndex] |= 2;
                    } else if (buffer.readBits(1, 298906303) == 0) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        skipCount = PlayerSync.readPlayerIndexDelta(buffer);
                        PlayerSync.playerFlags[playerIndex] |= 2;
                    } else if (PlayerSync.decodeExternalPlayer(buffer, playerIndex)) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        PlayerSync.playerFlags[playerIndex] |= 2;
                    }
                }
            }

            buffer.endPhase(793482014);
            if (skipCount != 0) {
                throw new RuntimeException();
            }

            buffer.beginPhase((byte) -104);

            for (index = 0; index < PlayerSync.inactiveCount * 612840329; ++index) {
                if (guard != 2138211638) {
                    return;
                }

                playerIndex = PlayerSync.inactiveIndices[index];
                // Fourth phase: inactive players with bit 0 clear, decoded like the third.
                if (0 == (PlayerSync.playerFlags[playerIndex] & 1)) {
                    if (guard != 2138211638) {
                        throw new IllegalStateException();
                    }

                    if (skipCount > 0) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        --skipCount;
                        PlayerSync.playerFlags[playerIndex] |= 2;
                    } else if (0 == buffer.readBits(1, 298906303)) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        skipCount = PlayerSync.readPlayerIndexDelta(buffer);
                        PlayerSync.playerFlags[playerIndex] |= 2;
                    } else if (PlayerSync.decodeExternalPlayer(buffer, playerIndex)) {
                        if (guard != 2138211638) {
                            throw new IllegalStateException();
                        }

                        PlayerSync.playerFlags[playerIndex] |= 2;
                    }
                }
            }

            buffer.endPhase(793482014);
            if (0 != skipCount) {
                if (guard != 2138211638) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            // Both lists are rebuilt from scratch by scanning indices 1 to 2047 in ascending
            // order, so index 0 never appears in either list.
            PlayerSync.activeCount = 0;
            PlayerSync.inactiveCount = 0;

            for (index = 1; index < 2048; ++index) {
                // The shift moves the value-2 flag set in this block into bit 0, which decides the
                // phase a player falls into next time; for example flags 3 and 2 both become 1,
                // and flag 1 becomes 0.
                PlayerSync.playerFlags[index] >>= 1;
                if (null != client.players[index]) {
                    // The index joins the active list when client.players holds an entry for it
                    // and the inactive list otherwise; each count is advanced in its scaled form.
                    PlayerSync.activeIndices[(PlayerSync.activeCount -= 816412521) * -240814297 - 1] = index;
                } else {
                    PlayerSync.inactiveIndices[(PlayerSync.inactiveCount -= 761056583) * 612840329 - 1] = index;
                }
            }

            // Extended info follows the four phases in the same buffer and is read before the
            // length check, so the byte count includes it.
            PlayerSync.processPlayerExtendedInfo(buffer);
            // A mismatch reports both the consumed and the expected counts; for example, consuming
            // 120 bytes against 118 expected gives the message "120 118".
            if (buffer.offset * -164706283 - startPosition != expectedLength) {
                if (guard != 2138211638) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException(-164706283 * buffer.offset - startPosition + " " + expectedLength);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dk.ay(" + ')');
        }
    }

    /**
     * This constructor always throws Error, so no instance can be created and the class is used
     * only through its static members.
     */
    PlayerUpdater() throws Throwable {
        throw new Error();
    }
}
