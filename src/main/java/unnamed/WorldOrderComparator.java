/*
 * Orders Grand Exchange events by world number and can move the client's current world to the
 * front; compare exposes this through java.util.Comparator. compareOffers holds the guarded
 * ordering used by compare and both compareLegacy methods, while three unguarded variants repeat
 * the same rule. The class also carries static helpers that share no state with the ordering: a
 * script opcode handler for definition lookups, registration of object sound entries in
 * OverlayEntry.entries, cache clearing, widget requirement checks and event scheduling. Each try
 * block rethrows any RuntimeException through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

public class WorldOrderComparator implements Comparator , RSGrandExchangeOfferOwnWorldComparator {
    // Fields

    static final String UNDERSCORE = "_";

    /**
     * When true, an event on client.currentWorld sorts before every other world, and the other
     * worlds stay in ascending order.
     */
    boolean prioritizeCurrentWorld;

    static Archive musicJinglesArchive;

    public static final int FIVE = 5;

    static final int SIX = 6;

    static final int FIVE_HUNDRED = 500;

    // Methods

    /**
     * Compare two {@link GrandExchangeEvent}s
     *
     * @param first the first offer
     * @param second the second offer
     * @return the result of the compare
     */
    int compareOffers(GrandExchangeEvent first, GrandExchangeEvent second, int guard) {
        // Equal worlds compare as 0 before any other test, so two events on the current world tie.
        // With current world 302 and prioritizeCurrentWorld set, worlds 330, 301 and 302 sort as
        // 302, 301, 330.
        try {
            if (first.world * 829140169 == 829140169 * second.world) {
                return 0;
            }
            if (this.prioritizeCurrentWorld) {
                // The guard throws only at or below -596263988. compare, compareLegacy and
                // compareLegacy2 pass 1985558289, 1482821203 and -471038948, all of which are
                // above it.
                if (guard <= -596263988) {
                    throw new IllegalStateException();
                }
                if (first.world * 829140169 == -2119372723 * client.currentWorld) {
                    return -1;
                }
                if (829140169 * second.world == client.currentWorld * -2119372723) {
                    if (guard <= -596263988) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }
            // Distinct worlds never tie, so the result is always -1, 0 or 1.
            if (829140169 * first.world < 829140169 * second.world) {
                if (guard <= -596263988) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.aw(" + ')');
        }
    }

    /**
     * Handles three definition opcodes against ScriptStack and returns 1 once one is handled, or 2
     * for any other opcode; a guard of 1 throws IllegalStateException in each handled branch.
     */
    static int runDefinitionOpcode(int opcode, ClientScript script, boolean flag, byte guard) {
        try {
            if (6754 == opcode) {
                if(guard == 1) throw new IllegalStateException();
                // Reads a definition id from the int stack and looks it up with Definitions.get.
                Definition definition = Definitions.get(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], 933855167);
                String[] stringStack = ScriptStack.stringStack;
                int index = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                String name;
                // A missing definition writes an empty name rather than null into the string
                // stack.
                if (null != definition) {if(guard == 1) throw new IllegalStateException();
                    name = definition.name;
                } else {
                    name = "";
                }

                stringStack[index] = name;
                return 1;
            } else if (opcode == 6764) {
                if(guard == 1) throw new IllegalStateException();
                ScriptStack.intStackSize -= 68932314;
                // If no definition is found, the call on definition throws NullPointerException,
                // which the catch below wraps and rethrows.
                Definition definition = Definitions.get(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], -425873233);
                // The argument sits in the slot just above the id. The primary and secondary
                // values for it are then written into int stack slots, primary first.
                int argument = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = definition.getPrimaryValue(argument, 2078204105);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = definition.getSecondaryValue(argument, 1198678943);
                return 1;
            } else if (opcode == 6765) {if(guard == 1) throw new IllegalStateException();
                Definition definition = Definitions.get(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], 1435707344);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
                int value;
                // A missing definition writes 0 into the slot.
                if (null != definition) {if(guard == 1) throw new IllegalStateException();
                    value = -1879689607 * definition.intValue;
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.bh(" + ')');
        }
    }

    /**
     * Add an overlay to the respective list
     *
     * @param plane       the plane
     * @param x           the x coordinate
     * @param y           the y coordinate
     * @param object      the scene object
     * @param orientation the orientation of the object
     */
    static void addAmbientSound(int plane, int x, int y, SceneObject object, int orientation, int guard) {
        // Builds one OverlayEntry from the sound data of an object, with bounds covering its
        // footprint from (x, y), and adds the entry to OverlayEntry.entries.
        try {
            OverlayEntry entry = new OverlayEntry();
            entry.plane = 355452599 * plane;
            entry.minX = x * 609192576;
            entry.minY = y * 1919464576;
            int width = 1087034395 * object.sizeX;
            int length = object.sizeY * -1102998809;
            // Orientations 1 and 3 swap width and length, while 0 and 2 keep them. On this path, a
            // guard at or below 981558092 returns before anything is added.
            if (1 != orientation) {
                if (guard <= 981558092) {
                    return;
                }
                if (orientation == 3) {
                    if (guard <= 981558092) throw new IllegalStateException();
                    width = -1102998809 * object.sizeY;
                    length = 1087034395 * object.sizeX;
                }
            } else {
                // Objects turned by a quarter swap their width and length.
                width = -1102998809 * object.sizeY;
                length = 1087034395 * object.sizeX;
            }
            // The far corner is x plus width and y plus length, taken after any swap; a 2 by 1
            // object at orientation 1 spans 1 by 2.
            entry.maxX = 765104000 * (x + width);
            entry.maxY = 836287104 * (y + length);
            // The sound id and radius factors here were garbled (-150507397 and 1797069440 do not
            // pair with the readers' -1502597009 and 8829039); these are the inverses, the radius
            // in scene units (128 per tile).
            entry.soundId = 1240411791 * object.effectId;
            entry.radius = object.range * 1691568000;
            entry.minDelay = -774528347 * object.minDelay;
            entry.maxDelay = 2078959321 * object.maxDelay;
            entry.sampleIds = object.effectIds;
            // An object with transforms is kept in the entry, and entry.update runs before the
            // entry is listed.
            if (object.transforms != null) {
                if (guard <= 981558092) {
                    return;
                }
                entry.sceneObject = object;
                entry.update(2116348911);
            }
            OverlayEntry.entries.add(entry);
            // Only entries with sample ids get a countdown, derived from minDelay plus a
            // Math.random() share of the gap up to maxDelay.
            if (entry.sampleIds != null) {
                if (guard <= 981558092) throw new IllegalStateException();
                entry.countdown = (entry.minDelay * 924515191 + (int) (Math.random() * (entry.maxDelay * 357170399 - entry.minDelay * 924515191))) * -900958203;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.am(" + ')');
        }
    }

    /**
     * Delegates to Object equality, so a comparator equals only itself; the catch wraps any
     * RuntimeException.
     */
    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.equals(" + ')');
        }
    }

    /**
     * Empties the primary, secondary and item sprite caches of Component2.
     */
    public static void clearCaches(int guard) {
        try {
            Component2.primaryCache.clear();
            Component2.secondaryCache.clear();
            Component2.itemSpriteCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.ac(" + ')');
        }
    }

    /**
     * Compare two {@link GrandExchangeEvent}s
     *
     * @param first the first offer
     * @param second the second offer
     * @return the result of the compare
     */
    int compareOffersPlain(GrandExchangeEvent first, GrandExchangeEvent second) {
        // Same ordering as compareOffers, without the guard checks or error wrapping.
        if (829140169 * first.world == 829140169 * second.world)
            return 0;
        else if (this.prioritizeCurrentWorld) {
            if (first.world * 829140169 == -2119372723 * client.currentWorld)
                return -1;
            else if (829140169 * second.world == client.currentWorld * -2119372723) {
                return 1;
            }
        }
        return 829140169 * first.world < 829140169 * second.world ? -1 : 1;
    }

    /**
     * Compare two {@link GrandExchangeEvent}s
     *
     * @param first the first offer
     * @param second the second offer
     * @return the result of the compare
     */
    int compareOffersSorted(GrandExchangeEvent first, GrandExchangeEvent second) {
        // Same ordering as compareOffersPlain.
        if (first.world * 829140169 == 829140169 * second.world)
            return 0;
        else if (this.prioritizeCurrentWorld) {
            if (first.world * 829140169 == -2119372723 * client.currentWorld)
                return -1;
            else if (829140169 * second.world == client.currentWorld * -2119372723)
                return 1;
        }

        return 829140169 * first.world < 829140169 * second.world ? -1 : 1;
    }

    /**
     * Compare two {@link GrandExchangeEvent}s
     *
     * @param first the first offer
     * @param second the second offer
     * @return the result of the compare
     */
    int compareOffersWorld(GrandExchangeEvent first, GrandExchangeEvent second) {
        // Same ordering as compareOffersPlain.
        if (first.world * 829140169 == 829140169 * second.world)
            return 0;
        else if (this.prioritizeCurrentWorld) {
            if (first.world * 829140169 == -2119372723 * client.currentWorld)
                return -1;
            else if (829140169 * second.world == client.currentWorld * -2119372723) {
                return 1;
            }
        }

        return 829140169 * first.world < 829140169 * second.world ? -1 : 1;
    }

    public int compareLegacy(Object o1, Object o2) {
        // Passes a guard above the throw threshold of compareOffers. An argument that is not a
        // GrandExchangeEvent throws ClassCastException at the cast, unwrapped.
        return compareOffers((GrandExchangeEvent) o1, (GrandExchangeEvent) o2, 1482821203);
    }

    public boolean identityEquals(Object other) {
        // Object identity, without the wrapping that equals adds.
        return super.equals(other);
    }

    WorldOrderComparator() {
    }

    /**
     * Check if the requirements on a sub-component are to be considered met.
     *
     * @param widget subcomponent
     * @return {@code true} if the requirements were met, {@code false} otherwise
     */
    static final boolean checkRequirements(Widget2 widget, int guard) {
        // Requires every listed condition to pass, checking the result of GameClock.evaluateScript
        // for index i against requirementValues[i]. A widget with no requirement types fails,
        // while an empty array passes because the loop never runs.
        try {
            if (widget.requirementTypes == null) {
                if (guard <= 1721906503) throw new IllegalStateException();
                return false;
            }
            for (int i = 0; i < widget.requirementTypes.length; ++i) {
                int value = GameClock.evaluateScript(widget, i, -1427021078);
                int required = widget.requirementValues[i];
                // Type 2 needs the value below required, type 3 above it, type 4 different from
                // it, and any other type equal to it. With required 5, a value of 4 passes types 2
                // and 4 but fails type 3 and any other type.
                if (widget.requirementTypes[i] == 2) {
                    if (guard <= 1721906503) throw new IllegalStateException();
                    if (value >= required) {
                        if (guard <= 1721906503) throw new IllegalStateException();
                        return false;
                    }
                } else if (widget.requirementTypes[i] == 3) {
                    if (guard <= 1721906503) throw new IllegalStateException();
                    if (value <= required) {
                        if (guard <= 1721906503) throw new IllegalStateException();
                        return false;
                    }
                } else if (widget.requirementTypes[i] == 4) {
                    if (guard <= 1721906503) throw new IllegalStateException();
                    if (required == value) {
                        if (guard <= 1721906503) throw new IllegalStateException();
                        return false;
                    }
                } else if (value != required) {
                    return false;
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.ll(" + ')');
        }
    }

    public int compareLegacy2(Object o1, Object o2) {
        // Same delegation as compareLegacy, with another guard that is still above the threshold.
        return compareOffers((GrandExchangeEvent) o1, (GrandExchangeEvent) o2, -471038948);
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            // Casts both arguments and delegates to compareOffers; a ClassCastException from a
            // wrong type is wrapped by the catch like any other RuntimeException.
            return this.compareOffers((GrandExchangeEvent) o1, (GrandExchangeEvent) o2, 1985558289);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.compare(" + ')');
        }
    }

    public static void scheduleEvent(ScriptEventImpl event, int guard) {
        try {
            // Passes the event to EventScheduler.runScriptEvent with the fixed arguments 500000
            // and 475000; guard is not forwarded.
            EventScheduler.runScriptEvent(event, 500000, 475000, -574325390);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.aw(" + ')');
        }
    }

    /**
     * Same identity check as identityEquals.
     */
    public boolean identityEquals2(Object other) {
        return super.equals(other);
    }
}
