/*
 * Turns base-37 numbers back into display names, and separately updates an actor's facing on each
 * call. The decodeName variants read base-37 digits from the least significant end, map each
 * through alphabet, then reverse and capitalise the text. updateActorMovement first aims
 * targetOrientation at an interaction target, then at a facing tile or facing direction. It then
 * rotates orientation toward targetOrientation by at most one turn step and chooses a turning or
 * walk animation. Angles throughout run from 0 to 2047 per full turn.
 */
package unnamed;

/**
 * Utilities for decoding base-37 encoded names
 */
public final class NameUtils {

    static byte[][] regionLocationData;

    /**
     * Indexed by base-37 digit value: 0 is the underscore, 1 to 26 the letters, 27 to 36 the
     * digits.
     */
    public static final char[] alphabet = new char[]{'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public static final int maxNameLength = 14;

    /**
     * Holds 37 raised to each index from 0 to 11.
     */
    static long[] powersOf37 = new long[12];

    static {
        for (int i = 0; i < powersOf37.length; i++) {
            powersOf37[i] = (long) Math.pow(37.0D, i);
        }
    }

    NameUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Decodes the given name and returns it as a string ready to use.
     *
     * @param encoded base-37 encoded name
     * @return decoded string, or null if the value is not a valid name
     */
    public static String decodeName(long encoded) {
        // The upper bound equals 37 to the twelfth power, so an accepted value has at most twelve
        // digits and the decoded name at most twelve characters.
        if (encoded <= 0 || encoded >= 6582952005840035281L) {
            return null;
        }

        // A zero lowest digit would be a trailing underscore; rejecting it also guarantees out is
        // non-empty whenever an underscore is met below.
        if (encoded % 37L == 0) {
            return null;
        }

        // Counts base-37 digits only to size the builder.
        int size = 0;
        for (long l = encoded; 0L != l; l /= 37L)
            size++;

        StringBuilder out = new StringBuilder(size);
        // Example: 39 yields digit 2 ('b'), then digit 1 ('a'); "ba" reversed and capitalised is
        // "Ab".
        while (0L != encoded) {
            long before = encoded;
            encoded /= 37L;
            char c = alphabet[(int) (before - encoded * 37L)];
            // An underscore becomes char 160 and capitalises the previously appended character,
            // which after reversal is the one following it; 2741 yields digits 3, 0, 2 and decodes
            // to "B", char 160, "C".
            if ('_' == c) {
                int last = out.length() - 1;
                out.setCharAt(last, Character.toUpperCase(out.charAt(last)));
                c = 160;
            }
            out.append(c);
        }
        out.reverse();
        out.setCharAt(0, Character.toUpperCase(out.charAt(0)));
        return out.toString();
    }

    /**
     * Identical to {@link NameUtils#decodeName(long)}.
     */
    public static String decodeNameAlt(long encoded) {
        if (encoded <= 0 || encoded >= 6582952005840035281L)
            return null;
        if (encoded % 37L == 0)
            return null;
        int size = 0;
        for (long l = encoded; 0L != l; l /= 37L)
            size++;
        StringBuilder out = new StringBuilder(size);
        while (0L != encoded) {
            long before = encoded;
            encoded /= 37L;
            char c = alphabet[(int) (before - encoded * 37L)];
            if ('_' == c) {
                int last = out.length() - 1;
                out.setCharAt(last, Character.toUpperCase(out.charAt(last)));
                c = 160;
            }
            out.append(c);
        }
        out.reverse();
        out.setCharAt(0, Character.toUpperCase(out.charAt(0)));
        return out.toString();
    }

    // Turns the actor towards its interaction target or facing tile and steps its orientation.
    static final void updateActorMovement(Actor2 actor, int guard) {
        // Every guard test compares against one fixed threshold; a caller passing a value at or
        // below it gets an early return or an IllegalStateException instead of the update.
        try {
            int slot;
            // When targetIndex * -222805781 is -1 there is no interaction target and this block is
            // skipped.
            if (actor.targetIndex * -222805781 != -1) {
                if (guard <= -1606724863) {
                    return;
                }
                Actor2 target = null;
                // Index values below 65536 address primaryActors; larger ones address
                // secondaryActors after subtracting 65536, so 65540 picks entry 4.
                if (actor.targetIndex * -222805781 < 65536) {
                    if (guard <= -1606724863) {
                        throw new IllegalStateException();
                    }
                    target = client.primaryActors[actor.targetIndex * -222805781];
                } else {
                    target = client.secondaryActors[-222805781 * actor.targetIndex - 65536];
                }
                if (null != target) {
                    if (guard <= -1606724863) {
                        throw new IllegalStateException();
                    }
                    // The offsets point from the target to the actor; when both are zero the two
                    // share a position and targetOrientation is left as it was.
                    int deltaX = -1766410589 * actor.x - target.x * -1766410589;
                    int deltaY = -1556616227 * actor.y - target.y * -1556616227;
                    if (0 == deltaX) {
                        if (guard <= -1606724863) {
                            throw new IllegalStateException();
                        }
                        if (0 != deltaY) {
                            // atan2 gives radians in -pi..pi; multiplying by 2048/(2*pi) and
                            // masking with 2047 maps them to 0..2047, e.g. deltaX 5, deltaY 0
                            // gives 512, while deltaX -5 gives -512 & 2047 = 1536.
                            actor.targetOrientation = 703855063 * ((int) (Math.atan2(deltaX, deltaY) * 325.94932345220167) & 2047);
                        }
                    } else {
                        actor.targetOrientation = 703855063 * ((int) (Math.atan2(deltaX, deltaY) * 325.94932345220167) & 2047);
                    }
                } else if (actor.resetInteracting) {
                    if (guard <= -1606724863) {
                        return;
                    }
                    actor.targetIndex = -1352165315;
                    actor.interactingChanged(-1);
                    actor.resetInteracting = false;
                }
            }
            br:
            {
                // Facing is skipped only while a path is pending and the move delay is not
                // positive; otherwise a facing tile, then a facing direction, may set the target
                // orientation.
                if (0 != -1181401597 * actor.pathLength) {
                    if (actor.moveDelay * 122518907 <= 0) {
                        break br;
                    }
                    if (guard <= -1606724863) {
                        throw new IllegalStateException();
                    }
                }
                slot = -1;
                do {
                    if (-1 != actor.faceTileX * 1575237503) {
                        if (guard <= -1606724863) {
                            throw new IllegalStateException();
                        }
                        if (-1 != actor.faceTileY * -2038244283) {
                            int targetX = 64 + (-233062528 * actor.faceTileX - Archive.baseX * 670135936);
                            int targetY = 64 + (1097736832 * actor.faceTileY - RegionComponent.baseY * -490893184);
                            int offsetX = actor.x * -1766410589 - targetX;
                            int offsetY = actor.y * -1556616227 - targetY;
                            // When the actor stands exactly on the facing tile no angle exists, so
                            // slot stays -1 and the facing direction is not consulted either.
                            if (0 == offsetX) {
                                if (0 == offsetY) break;
                                if (guard <= -1606724863) {
                                    throw new IllegalStateException();
                                }
                            }
                            slot = (int) (Math.atan2(offsetX, offsetY) * 325.94932345220167) & 2047;
                            break;
                        }
                    }
                    // Reached when either facing tile coordinate is -1.
                    if (-1 != actor.faceDirection * -1129335637) {
                        if (guard <= -1606724863) {
                            throw new IllegalStateException();
                        }
                        slot = -1129335637 * actor.faceDirection;
                    }
                } while (false);
                if (-1 != slot) {
                    if (guard <= -1606724863) {
                        throw new IllegalStateException();
                    }
                    actor.targetOrientation = 703855063 * slot;
                    // instantTurn also copies the new target into orientation at once.
                    if (actor.instantTurn) {
                        if (guard <= -1606724863) {
                            return;
                        }
                        actor.orientation = 238536401 * actor.targetOrientation;
                    }
                }
                // resetFacing runs whenever facing was evaluated, even if no slot was chosen.
                actor.resetFacing((byte) 25);
            }
            // Masking makes the difference from orientation to target fall in 0..2047; above 1024
            // the other way round is shorter, so direction becomes -1.
            int angleDelta = actor.targetOrientation * 2136410599 - 1594942263 * actor.orientation & 2047;
            if (0 != angleDelta) {
                actor.turnCycles += 1521924567;
                byte direction;
                if (angleDelta > 1024) {
                    if (guard <= -1606724863) {
                        return;
                    }
                    direction = -1;
                } else
                    direction = 1;
                actor.orientation += direction * (actor.turnSpeed * -215065449) * 1654407815;
                boolean turning = true;
                // Snaps to the target when the gap left in either direction is under one step:
                // with a step of 32, a delta of 20 or of 2030 snaps, while 100 keeps turning.
                if (angleDelta >= -215065449 * actor.turnSpeed) {
                    if (guard <= -1606724863) {
                        throw new IllegalStateException();
                    }
                    if (angleDelta > 2048 - -215065449 * actor.turnSpeed) {
                        if (guard <= -1606724863) {
                            return;
                        }
                        actor.orientation = 238536401 * actor.targetOrientation;
                        turning = false;
                    }
                } else {
                    actor.orientation = 238536401 * actor.targetOrientation;
                    turning = false;
                }
                do {
                    // The animation changes only for a positive step while movementAnimation
                    // equals the idle animation; within the first 25 turn cycles, a turn that has
                    // just finished leaves it unchanged.
                    if (-215065449 * actor.turnSpeed > 0) {
                        if (guard <= -1606724863) {
                            return;
                        }
                        if (actor.idleAnimation * 690241029 == actor.movementAnimation * 898222983) {
                            if (guard <= -1606724863) {
                                throw new IllegalStateException();
                            }
                            if (actor.turnCycles * 1121995239 <= 25) {
                                if (guard <= -1606724863) {
                                    throw new IllegalStateException();
                                }
                                if (!turning) break;
                                if (guard <= -1606724863) {
                                    throw new IllegalStateException();
                                }
                            }
                            // Left turns use turnLeftAnimation and right turns turnRightAnimation
                            // when set; in any other case walkAnimation is used.
                            if (direction == -1 && -1 != actor.turnLeftAnimation * 190803943) {
                                if (guard <= -1606724863) {
                                    throw new IllegalStateException();
                                }
                                actor.movementAnimation = actor.turnLeftAnimation * -795733855;
                                break;
                            }
                            if (1 == direction) {
                                if (guard <= -1606724863) {
                                    return;
                                }
                                if (actor.turnRightAnimation * -121091159 != -1) {
                                    if (guard <= -1606724863) {
                                        return;
                                    }
                                    actor.movementAnimation = -500507825 * actor.turnRightAnimation;
                                    break;
                                }
                                actor.movementAnimation = -1917342805 * actor.walkAnimation;
                                break;
                            } else {
                                actor.movementAnimation = -1917342805 * actor.walkAnimation;
                                break;
                            }
                        }
                    }
                } while (false);
                // Wraps orientation back into 0..2047 after the step.
                actor.orientation = (actor.orientation * 1594942263 & 2047) * 1654407815;
            } else {
                if (actor.resetInteracting) {
                    if (guard <= -1606724863) {
                        return;
                    }
                    actor.targetIndex = -1352165315;
                    actor.interactingChanged(-1);
                    actor.resetInteracting = false;
                }
                // Once aligned with the target, the turn counter restarts at zero.
                actor.turnCycles = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oa.ip(" + ')');
        }
    }

    /**
     * Same decoding as decodeName, but each alphabet entry is held as an int, where 95 is the
     * underscore.
     */
    public static String decodeNameAlt2(long encoded) {
        if (encoded <= 0 || encoded >= 6582952005840035281L)
            return null;
        if (encoded % 37L == 0)
            return null;
        int size = 0;
        for (long l = encoded; 0L != l; l /= 37L)
            size++;
        StringBuilder out = new StringBuilder(size);
        while (0L != encoded) {
            long before = encoded;
            encoded /= 37L;
            int c = alphabet[(int) (before - encoded * 37L)];
            if (95 == c) {
                int last = out.length() - 1;
                out.setCharAt(last, Character.toUpperCase(out.charAt(last)));
                c = 160;
            }
            out.append((char) c);
        }
        out.reverse();
        out.setCharAt(0, Character.toUpperCase(out.charAt(0)));
        return out.toString();
    }

}
