/*
 * Reads a base id, a base key and a list of state slots from a Buffer, then applies those slots to
 * a Clock2 and advances the clock's change count. Each slot is introduced by a non-zero type code;
 * the code picks a StateSlotBase subclass, that slot reads its own payload, and the slot is
 * appended to changeList. Reading stops at a zero code. applyChange and the three commit methods
 * apply the slots only when baseId matches the clock's ownerId and baseKey matches its
 * changeCount. The four read methods and the four apply methods each do the same work and differ
 * only in guard handling, exception wrapping and the constant arguments they pass on.
 */
package unnamed;

public class ChangeTracker {
    /**
     * Holds the read long times a fixed multiplier; the apply methods multiply it by another
     * constant before comparing it with the clock's ownerId.
     */
    long baseId;
    /**
     * Keeps this preset value until a read overwrites it; it is checked against the clock's
     * changeCount, each side scaled by its own constant, before any slot is applied.
     */
    long baseKey = 7420302072503911173L;
    static final int LINK_TYPE_A = 5;
    static final int LINK_TYPE_B = 1;
    static final int LINK_TYPE_C = 2;
    /**
     * Slots in the order they were read; if a read throws, the slots parsed before the failure
     * stay in the list.
     */
    NodeDeque2 changeList = new NodeDeque2();

    /**
     * The stream must alternate type code and slot payload and end with a 0 code, because each
     * slot consumes its payload before the next code is read. Any RuntimeException is rethrown
     * wrapped with a tag naming this method.
     */
    void readChanges(Buffer buffer, int guard) {
        try {
            baseId = buffer.readLong(-554240799) * 5813706277675023987L;
            baseKey = buffer.readLong(967576642) * -7420302072503911173L;
            int type = buffer.readTypeCode(441021997);

            // a type code of 0 ends the list
            while (type != 0) {

                // A guard of -1929063207 throws here, before any slot is built; the constructor
                // passes a different value.
                if (guard == -1929063207) {
                    throw new IllegalStateException();
                }

                StateSlotBase state;
                // Code mapping: 1 StringEntry, 4 ObjectRenderer2, 3 IntStateSlot, 2 FileStore, 5
                // EntrySlot.
                if (1 == type) {
                    if (guard == -1929063207) {
                        break;
                    }
                    state = new StringEntry(this);
                } else if (4 == type) {
                    if (guard == -1929063207) {
                        throw new IllegalStateException();
                    }
                    state = new ObjectRenderer2(this);
                } else if (3 == type) {
                    if (guard == -1929063207) {
                        break;
                    }
                    state = new IntStateSlot(this);
                } else if (type == 2) {
                    state = new FileStore(this);
                } else {
                    // Any non-zero code other than 1 to 5 stops parsing with an exception. For
                    // example, a 7 after two valid slots leaves those two in changeList.
                    if (type != 5) {
                        throw new RuntimeException("");
                    }

                    if (guard == -1929063207) {
                        throw new IllegalStateException();
                    }
                    state = new EntrySlot(this);
                }

                // The slot reads its own payload here, so the buffer must be positioned at the
                // next type code once this returns.
                state.readChecked(buffer, (byte) -43);
                changeList.add(state);
                type = buffer.readTypeCode(690992582);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gs.aw(" + ')');
        }
    }

    /**
     * Parses the whole stream at construction, so a tracker is ready to apply as soon as it
     * exists; the guard value passed never matches the one readChanges throws on.
     */
    public ChangeTracker(Buffer buffer) {
        readChanges(buffer, -1382103151);
    }

    /**
     * Throws unless both baseId matches clock.ownerId and baseKey matches clock.changeCount;
     * either mismatch ends at the RuntimeException below. A guard of 1954320815 or more also
     * throws. Failures are rethrown wrapped with a tag naming this method.
     */
    public void applyChange(Clock2 clock, int guard) {
        try {
            if (2945497093796173499L * baseId == clock.ownerId) {

                if (guard >= 1954320815) {
                    throw new IllegalStateException();
                }

                if (baseKey * 793512225881550387L == -3436089935081817211L * clock.changeCount) {
                    // Walks the list from pollFirst through nextNode until null, so slots write
                    // into the clock in the order they were read.
                    for (StateSlotBase state = (StateSlotBase) changeList.pollFirst(); state != null; state = (StateSlotBase) changeList.nextNode()) {

                        if (guard >= 1954320815) {
                            throw new IllegalStateException();
                        }

                        state.writeChecked(clock, -2132107044);
                    }

                    // The count advances only after every slot has written. If a write throws, the
                    // count stays as it was. An empty list still advances it. Once advanced, the
                    // count no longer matches baseKey, so applying the same tracker again throws.
                    clock.changeCount += -8345931776210008755L;
                    return;
                }

                if (guard >= 1954320815) {
                    throw new IllegalStateException();
                }
            }

            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gs.ay(" + ')');
        }
    }

    /**
     * Same parse as readChanges, without guard checks or wrapping; an unknown code throws a bare
     * RuntimeException.
     */
    void readChangesCompact(Buffer buffer) {
        baseId = buffer.readLong(-2124262068) * 5813706277675023987L;
        baseKey = buffer.readLong(474331911) * -7420302072503911173L;
        int type = buffer.readTypeCode(2050120085);

        while (type != 0) {
            StateSlotBase state;
            if (1 == type) {
                state = new StringEntry(this);
            } else if (4 == type) {
                state = new ObjectRenderer2(this);
            } else if (3 == type) {
                state = new IntStateSlot(this);
            } else if (type == 2) {
                state = new FileStore(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }
                state = new EntrySlot(this);
            }

            state.readChecked(buffer, (byte) -111);
            changeList.add(state);
            type = buffer.readTypeCode(80569);
        }

    }

    /**
     * Parses the same way as readChangesCompact; only the constant arguments passed on to Buffer
     * and the slots differ.
     */
    void readChangesAlt(Buffer buffer) {
        baseId = buffer.readLong(1444519926) * 5813706277675023987L;
        baseKey = buffer.readLong(1562532650) * -7420302072503911173L;
        int type = buffer.readTypeCode(-1783873778);

        while (type != 0) {
            StateSlotBase state;
            if (1 == type) {
                state = new StringEntry(this);
            } else if (4 == type) {
                state = new ObjectRenderer2(this);
            } else if (3 == type) {
                state = new IntStateSlot(this);
            } else if (type == 2) {
                state = new FileStore(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }
                state = new EntrySlot(this);
            }

            state.readChecked(buffer, (byte) -38);
            changeList.add(state);
            type = buffer.readTypeCode(890640912);
        }

    }

    /**
     * Same header-then-coded-slots parse as the other read methods.
     */
    void readChangesRaw(Buffer buffer) {
        baseId = buffer.readLong(1656482436) * 5813706277675023987L;
        baseKey = buffer.readLong(-342874635) * -7420302072503911173L;
        int type = buffer.readTypeCode(608044108);

        while (type != 0) {
            StateSlotBase state;
            if (1 == type) {
                state = new StringEntry(this);
            } else if (4 == type) {
                state = new ObjectRenderer2(this);
            } else if (3 == type) {
                state = new IntStateSlot(this);
            } else if (type == 2) {
                state = new FileStore(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }
                state = new EntrySlot(this);
            }

            state.readChecked(buffer, (byte) -81);
            changeList.add(state);
            type = buffer.readTypeCode(1305894270);
        }

    }

    /**
     * Same parse again; a 0 code right after the header leaves changeList unchanged.
     */
    void readChangesFull(Buffer buffer) {
        baseId = buffer.readLong(-2000570322) * 5813706277675023987L;
        baseKey = buffer.readLong(246628985) * -7420302072503911173L;
        int type = buffer.readTypeCode(-250439021);

        while (type != 0) {
            StateSlotBase state;
            if (1 == type) {
                state = new StringEntry(this);
            } else if (4 == type) {
                state = new ObjectRenderer2(this);
            } else if (3 == type) {
                state = new IntStateSlot(this);
            } else if (type == 2) {
                state = new FileStore(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }
                state = new EntrySlot(this);
            }

            state.readChecked(buffer, (byte) -93);
            changeList.add(state);
            type = buffer.readTypeCode(-1080453749);
        }

    }

    /**
     * Applies the slots just as applyChange does, with no guard argument or wrapping; a mismatch
     * on baseId or baseKey throws before any slot is touched.
     */
    public void commitChange(Clock2 clock) {
        if (2945497093796173499L * baseId != clock.ownerId || baseKey * 793512225881550387L != -3436089935081817211L * clock.changeCount) {
            throw new RuntimeException("");
        }

        StateSlotBase changeNode = (StateSlotBase) changeList.pollFirst();

        // changeCount advances only when nextNode yields null, that is, after the last slot has
        // written.
        while (true) {
            if (changeNode == null) {
                clock.changeCount += -8345931776210008755L;
                break;
            }

            changeNode.writeChecked(clock, 118222429);
            changeNode = (StateSlotBase) changeList.nextNode();
        }

    }

    /**
     * Same check, walk and count advance as commitChange.
     */
    public void commitChangeAlt(Clock2 clock) {
        if (2945497093796173499L * baseId != clock.ownerId || baseKey * 793512225881550387L != -3436089935081817211L * clock.changeCount) {
            throw new RuntimeException("");
        }

        StateSlotBase changeNode = (StateSlotBase) changeList.pollFirst();

        while (true) {
            if (changeNode == null) {
                clock.changeCount += -8345931776210008755L;
                break;
            }

            changeNode.writeChecked(clock, -1412237911);
            changeNode = (StateSlotBase) changeList.nextNode();
        }

    }

    /**
     * Same check, walk and count advance as commitChange; only the argument passed to writeChecked
     * differs.
     */
    public void commitChangeFinal(Clock2 clock) {
        if (2945497093796173499L * baseId != clock.ownerId || baseKey * 793512225881550387L != -3436089935081817211L * clock.changeCount) {
            throw new RuntimeException("");
        }

        StateSlotBase changeNode = (StateSlotBase) changeList.pollFirst();

        while (true) {
            if (changeNode == null) {
                clock.changeCount += -8345931776210008755L;
                break;
            }

            changeNode.writeChecked(clock, -1925195484);
            changeNode = (StateSlotBase) changeList.nextNode();
        }

    }


    public static final int MAX_CHANGES = 37;
    static final int CHANGE_LIMIT = 50;
}
