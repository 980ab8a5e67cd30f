package unnamed;

public class ScriptOps {

    /**
     * Executes the widget and item search script instructions 4200 to 4217.
     *
     * @param opcode the instruction opcode being executed
     * @param script the current script context object
     * @param flag   not used
     * @param guard  checked against a fixed bound; several opcodes throw unless it is below -559213747
     * @return {@code 1} when the opcode was handled, or {@code 2} when the opcode is not recognized by this handler
     */
    static int handleOpcode(int opcode, ClientScript script, boolean flag, int guard) {
        // Every opcode pops its arguments and pushes exactly one result, except 4212, which
        // changes only the search cursor. A RuntimeException from any opcode is rethrown wrapped
        // with this method's tag.
        try {
            // 4200: widget name
            if (4200 == opcode) {
                // When guard is -559213747 or more, the guarded opcodes throw before touching
                // either stack. 4204, 4214, 4216 and 4217 never check guard.
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                // Pops the widget id and pushes its name onto the string stack, so this opcode
                // spans both stacks.
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = Placement.load(index, -1218756149).name;
                return 1;
            }

            // 4201: widget option text, options 1 to 5
            if (opcode == 4201) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                // Takes two ints at once, the widget id and the option number, which sit in
                // adjacent slots.
                ScriptStack.intStackSize -= 68932314;
                int index = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                int optionIndex = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                Component2 widget = Placement.load(index, -1218756149);
                // Option numbers are one-based. Anything outside 1 to 5, or an empty slot, pushes
                // an empty string instead of failing.
                if (optionIndex >= 1 && optionIndex <= 5 && null != widget.optionStrings[optionIndex - 1]) {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.optionStrings[optionIndex - 1];
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                }
                return 1;
            }

            // 4202: widget action text, actions 1 to 5
            if (opcode == 4202) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 68932314;
                int index = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                int optionIndex = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                Component2 widget = Placement.load(index, -1218756149);
                // Same rule as 4201, but it reads actionStrings instead of optionStrings.
                if (optionIndex >= 1 && optionIndex <= 5 && null != widget.actionStrings[optionIndex - 1]) {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.actionStrings[optionIndex - 1];
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                }
                return 1;
            }

            // 4203: widget width
            if (opcode == 4203) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(index, -1218756149).width * -1350476855;
                return 1;
            }

            // 4204: whether the widget flags equal 1
            if (opcode == 4204) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(index, -1218756149).flags * -136732841 == 1 ? 1 : 0;
                return 1;
            }

            // 4205: target id of a widget without parent, else the widget id
            if (4205 == opcode) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                Component2 widget = Placement.load(index, -1218756149);
                // Only a widget with no parent (-1) can report its target id, and only when that
                // id is non-negative. Otherwise the popped widget id is echoed back.
                if (widget.parentId * 1466156845 == -1) {
                    // The guard is checked only on the no-parent path, so a widget with a parent
                    // never throws here.
                    if (guard >= -559213747) {
                        throw new IllegalStateException();
                    }
                    if (widget.targetId * -386546403 >= 0) {
                        if (guard >= -559213747) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.targetId * -386546403;
                        return 1;
                    }
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = index;
                return 1;
            }

            // 4206: target id of a widget with parent, else the widget id
            if (opcode == 4206) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                Component2 widget = Placement.load(index, -1218756149);
                // The inverse of 4205: it needs a real parent and a non-negative target, and
                // otherwise it echoes the widget id.
                if (widget.parentId * 1466156845 >= 0 && -386546403 * widget.targetId >= 0) {
                    if (guard >= -559213747) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.targetId * -386546403;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = index;
                }
                return 1;
            }

            // 4207: whether the widget is hidden
            if (opcode == 4207) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(index, -1218756149).hidden ? 1 : 0;
                return 1;
            }

            // 4208: item id of a widget without child index, else the widget id
            if (opcode == 4208) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                Component2 widget = Placement.load(index, -1218756149);
                // A child index of -1 means the item id is used when it is non-negative. Otherwise
                // the widget id is echoed.
                if (-1 == 575355903 * widget.childIndex) {
                    if (guard >= -559213747) {
                        throw new IllegalStateException();
                    }
                    if (1971092783 * widget.itemId >= 0) {
                        if (guard >= -559213747) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1971092783 * widget.itemId;
                        return 1;
                    }
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = index;
                return 1;
            }

            // 4209: item id of a widget with child index, else the widget id
            if (4209 == opcode) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                Component2 widget = Placement.load(index, -1218756149);
                if (widget.childIndex * 575355903 >= 0 && 1971092783 * widget.itemId >= 0) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1971092783 * widget.itemId;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = index;
                }
                return 1;
            }

            // 4210: runs the search and pushes the result count
            if (opcode == 4210) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                // Pops the query string and one int. The flag is true only when that int is
                // exactly 1.
                String query = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                boolean flag2 = 1 == ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                // The search must run before the count is read, or the count would belong to the
                // previous query.
                ComponentSet.triggerGrandExchangeSearch(query, flag2, (byte) 0);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SearchResultSize.size * -1366756225;
                return 1;
            }

            // 4211: next search result, or -1 when none is left
            if (4211 == opcode) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                // Yields -1 when there are no results or the cursor has reached the count. A
                // script can loop until -1 and rewind with 4212.
                if (SearchResultIds.data != null && 1722699089 * SearchResultCursor.index < -1366756225 * SearchResultSize.size) {
                    // Advances the cursor and reads the entry it just passed. The mask keeps ids
                    // in 0 to 65535.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SearchResultIds.data[(SearchResultCursor.index += 549788593) * 1722699089 - 1] & 0xffff;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                }
                return 1;
            }

            // 4212: rewinds the search results
            if (4212 == opcode) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                SearchResultCursor.index = 0;
                return 1;
            }

            // 4213: one-based child index, or -1
            if (4213 == opcode) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                Component2 widget = Placement.load(index, -1218756149);
                // A result of -1 passes through unchanged, and any other value is pushed plus one,
                // so a zero-based 0 becomes 1.
                int childIndex = widget.childIndexOf(43603249);
                if (childIndex == -1) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = childIndex;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = childIndex + 1;
                }
                return 1;
            }

            // 4214: scroll height
            if (4214 == opcode) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(index, -1218756149).scrollHeight * 435680099;
                return 1;
            }

            // 4215: scroll width
            if (opcode == 4215) {
                if (guard >= -559213747) {
                    throw new IllegalStateException();
                }
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(index, -1218756149).scrollWidth * -1493944201;
                return 1;
            }

            // 4216: widget layer
            if (opcode == 4216) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(index, -1218756149).layer * 2143296567;
                return 1;
            }

            // 4217: widget cycle
            if (opcode == 4217) {
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                Component2 widget = Placement.load(index, -1218756149);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1138078011 * widget.cycle;
                return 1;
            }

            // Opcodes outside 4200 to 4217 are left for another handler to try.
            return 2;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "nf.bo(" + ')');
        }
    }

    ScriptOps() throws Throwable {
        // This class only holds static handlers and is never instantiated.
        throw new Error();
    }

    public static final int EASE_NONE = 0;

    /**
     * Applies easing transformation to a progress value based on the specified ease type
     *
     * @param progress The current progress value (numerator)
     * @param total    The total progress value (denominator)
     * @param easeType The type of easing function to apply (0-27)
     * @param flag     checked against a fixed bound; values of 3 or more throw
     * @return The eased progress value
     */
    static double ease(int progress, int total, int easeType, byte flag) {
        try {
            // Calculate base progress ratio, clamping to [0.0, 1.0]
            double t;
            // A non-positive total counts as finished, so every ease type yields 1.0 without
            // dividing by zero.
            if (total <= 0) {
                t = 1.0; // Avoid division by zero; return full progress
            } else {
                // Any flag of 3 or more throws on every path, including the total <= 0 path
                // through the later check.
                if (flag >= 3) {
                    throw new IllegalStateException();
                }

                // The ratio is computed in float and then widened, so t has float precision. For
                // example, progress 3 of total 4 gives t = 0.75, and type 4 then returns 0.5625.
                float ratio = (float) progress / (float) total;
                // Negative progress clamps to 0 and progress past total clamps to 1.
                t = Math.max(0.0F, Math.min(1.0F, ratio));
            }

            // Early exit for boundary cases
            if (t <= 0.0) {
                if (flag >= 3) {
                    throw new IllegalStateException();
                }
                return 0.0;
            }
            if (flag >= 3) {
                throw new IllegalStateException();
            }
            // Because the ends return exactly 0 and 1, the back and elastic curves can overshoot
            // only at interior values of t.
            if (t >= 1.0) {
                return 1.0;
            }


            // Apply easing function based on easeType
            switch (easeType) {
                case EASE_NONE:
                    // Linear - no transformation (identity function)
                    return t;

                case 1:
                    // InSine - sine ease-in
                    return 1 - Math.cos(Math.PI * t / 2);

                case 2:
                    // OutSine - sine ease-out
                    return Math.sin(Math.PI * t / 2);

                case 3:
                    // InOutSine - sine ease-in-out
                    return -(Math.cos(t * Math.PI) - 1) / 2;

                case 4:
                    // InQuad - quadratic ease-in (t²)
                    return t * t;

                case 5:
                    // OutQuad - quadratic ease-out (1 - (1-t)²)
                    return 1 - (1 - t) * (1 - t);

                case 6: {
                    // InOutQuad - quadratic ease-in-out
                    return t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
                }

                case 7:
                    // InCubic - cubic ease-in (t³)
                    return t * t * t;

                case 8:
                    // OutCubic - cubic ease-out (1 - (1-t)³)
                    return 1 - Math.pow(1 - t, 3);

                case 9: {
                    // InOutCubic - cubic ease-in-out

                    return t < 0.5 ? 4 * t * t * t : 1 - Math.pow(-2 * t + 2, 3) / 2;
                }

                case 10:
                    // InQuart - quartic ease-in (t⁴)
                    return t * t * t * t;

                case 11:
                    // OutQuart - quartic ease-out (1 - (1-t)⁴)
                    return 1 - Math.pow(1 - t, 4);

                case 12: {
                    // InOutQuart - quartic ease-in-out

                    return t < 0.5 ? 8 * t * t * t * t : 1 - Math.pow(-2 * t + 2, 4) / 2;
                }

                case 13:
                    // InQuint - quintic ease-in (t⁵)
                    return t * t * t * t * t;

                case 14:
                    // OutQuint - quintic ease-out (1 - (1-t)⁵)
                    return 1 - Math.pow(1 - t, 5);

                case 15: {
                    // InOutQuint - quintic ease-in-out

                    return t < 0.5 ? 16 * t * t * t * t * t : 1 - Math.pow(-2 * t + 2, 5) / 2;
                }

                case 16:
                    // InExpo - exponential ease-in
                    return Math.pow(2, 10 * t - 10);

                case 17:
                    // OutExpo - exponential ease-out
                    return 1 - Math.pow(2, -10 * t);

                case 18: {
                    // InOutExpo - exponential ease-in-out

                    return t < 0.5 ? Math.pow(2, 20 * t - 10) / 2 : (2 - Math.pow(2, -20 * t + 10)) / 2;
                }

                case 19:
                    // InCirc - circular ease-in (1 - √(1-t²))
                    return 1 - Math.sqrt(1 - Math.pow(t, 2));

                case 20:
                    // OutCirc - circular ease-out (√(1-(t-1)²))
                    return Math.sqrt(1 - Math.pow(t - 1, 2));

                case 21: {
                    // InOutCirc - circular ease-in-out

                    return t < 0.5
                            ? (1 - Math.sqrt(1 - Math.pow(2 * t, 2))) / 2
                            : (Math.sqrt(1 - Math.pow(-2 * t + 2, 2)) + 1) / 2;
                }

                case 22: {
                    // InBack - back ease-in (overshoot at start)

                    double c1 = 1.70158;
                    // c3 is c1 + 1, which makes the curve dip below 0 before it reaches 1 at t =
                    // 1.
                    double c3 = 2.70158;
                    return c3 * t * t * t - c1 * t * t;
                }

                case 23: {
                    // OutBack - back ease-out (overshoot at end)

                    double c1 = 1.70158;
                    double c3 = 2.70158;
                    return 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
                }

                case 24: {
                    // InOutBack - back ease-in-out (overshoot at both ends)
                    double c1 = 1.70158;
                    // c1 is not used here. The literal 7.189819 is twice 3.5949095, which is c2 +
                    // 1.
                    double c2 = 2.5949095;

                    return t < 0.5
                            ? (Math.pow(2 * t, 2) * (t * 7.189819 - c2)) / 2
                            : (Math.pow(2 * t - 2, 2) * (c2 + (2 * t - 2) * 3.5949095) + 2) / 2;
                }

                case 25: {
                    // InElastic - elastic ease-in (oscillating)

                    double c4 = 2.0943951023931953;
                    return -Math.pow(2, 10 * t - 10) * Math.sin((10 * t - 10.75) * c4);
                }

                case 26: {
                    // OutElastic - elastic ease-out (oscillating)

                    double c4 = 2.0943951023931953;
                    return Math.pow(2, -10 * t) * Math.sin((10 * t - 0.75) * c4) + 1;
                }

                case 27: {
                    // InOutElastic - elastic ease-in-out (oscillating at both ends)

                    double c5 = 1.3962634015954636;
                    double sin = Math.sin((20 * t - 11.125) * c5);
                    return t < 0.5
                            ? -(Math.pow(2, 20 * t - 10) * sin) / 2
                            : Math.pow(2, -20 * t + 10) * sin / 2 + 1;
                }

                default:
                    // Fallback: linear interpolation
                    return t;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "nf.at(" + ')');
        }

    }
}
