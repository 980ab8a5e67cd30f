/*
 * Runs a widget's small integer script and returns its integer result, and declares abstract
 * methods that subclasses implement. The script reads client state: skill levels, experience, varp
 * values and bits, varbits, item counts in a widget's slots, the local player's coordinates and a
 * few stored client fields. The interpreter walks one int array with a program counter. Value
 * opcodes produce a number, and operator opcodes 15 to 17 choose how the next number combines into
 * a running result. It returns the result at opcode 0, -1 when any exception occurs while running,
 * and -2 when the widget has no script at that index. setEntry writes one pair of values at the
 * same index into two parallel widget arrays.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

/**
 * Subclasses supply the clock behaviour through the abstract methods. The static helpers read only
 * their arguments and static client state.
 */
public abstract class GameClock implements RSClock
{
    /**
     * The guard must equal the constant checked throughout. A mismatch here, outside the inner
     * try, is wrapped by the outer handler. A mismatch inside the loop is caught by the inner
     * handler and turns into a -1 return. A null widget throws on the first line and is wrapped.
     */
    static final int evaluateScript(Widget2 widget, int index, int guard) {
        try {
            if (null != widget.scriptData) {
                if (guard != -1427021078) {
                    throw new IllegalStateException();
                }
                // A negative index also passes this test. The array read just below then throws
                // inside the inner try, so the call returns -1.
                if (index < widget.scriptData.length) {
                    try {
                        int[] ops = widget.scriptData[index];
                        // The result starts at 0 and pendingOp 0 means add, so the first value is
                        // simply added. Example: {20, 10, 16, 20, 3, 0} loads 10, giving 0 + 10 =
                        // 10. Opcode 16 sets divide. Loading 3 gives 10 / 3 = 3, and opcode 0
                        // returns 3.
                        int result = 0;
                        int pc = 0;
                        int pendingOp = 0;
                        while (true) {
                            // Operands follow their opcode inline and are taken with pc++. A
                            // script that runs past the end of its array throws, and the call
                            // returns -1. An opcode outside 0 to 20 yields value 0 with no
                            // modifier, so the pending operator is applied to 0.
                            int op = ops[pc++];
                            int value = 0;
                            int modifier = 0;
                            if (0 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                return result;
                            }
                            if (1 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 1, 2 and 3 each take one operand: an index into
                                // currentLevels, levels or experience. An index out of range makes
                                // the call return -1.
                                value = client.currentLevels[ops[pc++]];
                            }
                            if (op == 2) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                value = client.levels[ops[pc++]];
                            }
                            if (3 == op) {
                                value = client.experience[ops[pc++]];
                            }
                            // The label lets the members check leave the block with value still 0.
                            sumItemCounts: {
                                if (4 == op) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    // The widget id is built from two operands, the first shifted
                                    // into the high 16 bits and the second added. For example, 149
                                    // and 0 give 9764864.
                                    Widget2 target = WidgetRegistry.getWidget((ops[pc++] << 16) + ops[pc++], -1082138108);
                                    int id = ops[pc++];
                                    // An item id of -1 leaves value at 0. The widget is still
                                    // looked up first, because its two operands were already
                                    // consumed.
                                    if (id != -1) {
                                        // On a non-members world, an item whose loaded record has
                                        // members set counts as 0.
                                        if (Placement.load(id, -1218756149).members) {
                                            if (guard != -1427021078) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.membersWorld) {
                                                break sumItemCounts;
                                            }
                                            if (guard != -1427021078) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        // Every slot whose childIds entry equals id + 1 adds its
                                        // childCounts entry, so an item spread over several slots
                                        // is totalled. A null target throws here, giving -1.
                                        for (int j = 0; j < target.childIds.length; j++) {
                                            if (guard != -1427021078) {
                                                throw new IllegalStateException();
                                            }
                                            if (target.childIds[j] == id + 1) {
                                                value += target.childCounts[j];
                                            }
                                        }
                                    }
                                }
                            }
                            if (5 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                value = VarpManager.varpBits[ops[pc++]];
                            }
                            if (6 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // The level read is used minus one as the table index. A level of
                                // 0 gives index -1, which throws, so the call returns -1.
                                value = SkillTables.experienceTable[client.levels[ops[pc++]] - 1];
                            }
                            if (7 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // The multiplication happens before the division in int
                                // arithmetic. For example, 93750 * 100 / 46875 = 200. Values above
                                // about 21474836 overflow when multiplied by 100.
                                value = VarpManager.varpBits[ops[pc++]] * 100 / 46875;
                            }
                            if (8 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 8, 11 and 12 take no operand. Each reads a stored field
                                // through a fixed multiplier.
                                value = CurveLoadTask.localPlayer.runEnergy * -999165743;
                            }
                            if (9 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 9 takes no operand. It sums client.levels over the 25
                                // indices whose membersSkillFlags entry is true.
                                for (int id = 0; id < 25; id++) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    if (SkillTables.membersSkillFlags[id]) {
                                        if (guard != -1427021078) {
                                            throw new IllegalStateException();
                                        }
                                        value += client.levels[id];
                                    }
                                }
                            }
                            // Opcode 10 uses the same operands and the same members rule as opcode
                            // 4. It yields 999999999 as soon as any slot matches id + 1, and 0
                            // otherwise.
                            findItem: {
                                if (op == 10) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    Widget2 target = WidgetRegistry.getWidget((ops[pc++] << 16) + ops[pc++], -911142538);
                                    int id = ops[pc++];
                                    if (id != -1) {
                                        if (guard != -1427021078) {
                                            throw new IllegalStateException();
                                        }
                                        if (Placement.load(id, -1218756149).members) {
                                            if (guard != -1427021078) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.membersWorld) {
                                                break findItem;
                                            }
                                        }
                                        for (int j = 0; j < target.childIds.length; j++) {
                                            if (guard != -1427021078) {
                                                throw new IllegalStateException();
                                            }
                                            if (id + 1 == target.childIds[j]) {
                                                if (guard != -1427021078) {
                                                    throw new IllegalStateException();
                                                }
                                                value = 999999999;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (op == 11) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                value = 393003301 * client.energy;
                            }
                            if (12 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                value = -1955172741 * client.carriedWeight;
                            }
                            if (13 == op) {
                                // The two operands are a varp index and a bit number, and the
                                // result is 1 when that bit is set. For example, varp value 6 with
                                // bit 1 gives 6 & 2 = 2, so the result is 1. Shift amounts use
                                // only the low five bits.
                                value = 0 != (VarpManager.varpBits[ops[pc++]] & 1 << ops[pc++]) ? 1 : 0;
                            }
                            if (14 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                value = VarpManager.getVarbit(ops[pc++]);
                            }
                            if (15 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 15, 16 and 17 select subtract, divide and multiply for
                                // the next value. They take no operand and skip the accumulation
                                // step.
                                modifier = 1;
                            }
                            if (op == 16) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                modifier = 2;
                            }
                            if (op == 17) {
                                modifier = 3;
                            }
                            if (op == 18) {
                                // Opcodes 18 and 19 take no operand. Each adds a base value to the
                                // player coordinate shifted right by 7, which is floor division by
                                // 128.
                                value = Archive.baseX * -61873427 + (-1766410589 * CurveLoadTask.localPlayer.x >> 7);
                            }
                            if (19 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                value = (-1556616227 * CurveLoadTask.localPlayer.y >> 7) + -607814879 * RegionComponent.baseY;
                            }
                            if (20 == op) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 20 pushes its single operand as a literal value.
                                value = ops[pc++];
                            }
                            // This block applies the pending operator to the value. Division by 0
                            // is skipped, so the result is unchanged. There is no overflow check,
                            // so results wrap as int.
                            if (0 == modifier) {
                                if (guard != -1427021078) {
                                    throw new IllegalStateException();
                                }
                                if (pendingOp == 0) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    result += value;
                                }
                                if (1 == pendingOp) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    result -= value;
                                }
                                if (pendingOp == 2) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    if (0 != value) {
                                        if (guard != -1427021078) {
                                            throw new IllegalStateException();
                                        }
                                        result /= value;
                                    }
                                }
                                if (pendingOp == 3) {
                                    if (guard != -1427021078) {
                                        throw new IllegalStateException();
                                    }
                                    result *= value;
                                }
                                // The operator resets to add, so each operator covers exactly one
                                // value.
                                pendingOp = 0;
                                continue;
                            }
                            // When two operator opcodes come in a row, the second replaces the
                            // first.
                            pendingOp = modifier;
                        }
                    } catch (Exception e) {
                        // Any exception in the loop, such as a bad index, a null widget from the
                        // registry or running off the script, becomes -1.
                        return -1;
                    }
                }
                if (guard != -1427021078) {
                    throw new IllegalStateException();
                }
            }
            // This return is also reached when scriptData is null, not only when the index is too
            // large.
            return -2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hf.lm(").append(')').toString());
        }
    }

    public abstract void setTime(int time);

    public abstract int getDelta(int first, int second);

    public abstract int computeStep(int first, int second, byte guard);

    public abstract int getOffset(int first, int second);

    GameClock() {
    }

    public abstract void reset();

    /**
     * Writes key to keyRepeatDelays and value to keyInitialDelays at the same index. Only the
     * first array is checked for null. A null first array or an index out of range throws, and the
     * error is wrapped with a tag string.
     */
    static final void setEntry(Widget2 widget, int index, int key, int value, byte flag) {
        try {
            if (null == widget.keyRepeatDelays) {
                throw new RuntimeException();
            }
            widget.keyRepeatDelays[index] = key;
            widget.keyInitialDelays[index] = value;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hf.aq(").append(')').toString());
        }
    }
}
