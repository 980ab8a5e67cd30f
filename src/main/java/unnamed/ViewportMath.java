/*
 * Holds the static state and integer maths of the viewport mouse ray, a bit layout for packed
 * longs, and two client-script opcode handlers. The updateCamera methods turn originX and originY
 * into a near and a far camera-relative point. They rotate both points with the CameraAngles sines
 * and cosines and store the segment as a centre and a half vector, here and in other classes,
 * unless mouseRayReady is true. intersectsMouseRay and isVisibleAtAlt test such a segment against
 * a scene node's box. executeOption and runScriptOp pop their arguments from ScriptStack, push any
 * results, and return 1, or 2 for an opcode they leave to another handler.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSViewportMouse;

/**
 * Implements RSViewportMouse, yet every member shown is static and the constructor always throws,
 * so the class is used only through its static fields and methods.
 */
public class ViewportMath implements RSViewportMouse {

    /**
     * Viewport position that the ray passes through. The update methods read it through a
     * multiplier and subtract Rasterizer3D.getViewCentreX from it, so a value that reads as the
     * view centre puts the near and far points on the view axis before rotation.
     */
    public static int originX = 0;
    /**
     * Vertical counterpart of originX, read the same way against Rasterizer3D.getViewCentreY.
     */
    public static int originY = 0;

    /**
     * Tested first by all four update methods. While it is true they return at once, and the
     * stored centre and extents from the last computation stay as they were.
     */
    public static boolean mouseRayReady = false;

    /**
     * In this class it is read only through getCursor and getCursorIndex, each of which multiplies
     * it by its own constant in int arithmetic, wrapping on overflow.
     */
    public static int cursor = 0;

    /**
     * Segment centre along x, and centerY below along y. Each update method writes both as the
     * midpoint of its near and far points times a store multiplier, and the intersection tests
     * subtract the box centre from them.
     */
    static int centerX;
    static int centerY;
    /**
     * Signed half length of the segment along y. CurveLoadTask.extentY holds its absolute value
     * for the axis tests, while this keeps the sign that the cross-product tests in
     * intersectsMouseRay need.
     */
    static int extentY;

    /**
     * Returned unchanged by isActiveFlag and isEnabled; no code in this class assigns it after its
     * initial false.
     */
    public static boolean mouseInViewport = false;

    /**
     * Fixed table of 1000 packed longs read by decodeEntry. An index outside 0 to 999 throws
     * ArrayIndexOutOfBoundsException, and nothing here resizes the table.
     */
    public static long[] packedEntries = new long[1000];

    /**
     * Width, shift and mask of the lowest field in the packEntry layout: 7 bits starting at bit 0,
     * so 127 is the largest value that field can hold.
     */
    static final int COORD_BITS = 7;
    public static final int LOW_SHIFT = 0;
    public static final int COORD_MASK = 127;

    public static short[] shortTable;

    /**
     * Shifting by 0 changes nothing, so this returns bits 0 to 6, the low7 field of packEntry. For
     * the entry 229765 it returns 5, because 229765 minus 1795 times 128 leaves 5.
     */
    static int unpackSlot(long x) {
        return (int) ((x >>> 0) & 0x7FL);
    }

    /**
     * Throws Error on any construction, so no instance is ever created with new.
     */
    ViewportMath() throws Throwable {
        throw new Error();
    }

    /**
     * Multiplies cursor by a fixed constant in int arithmetic, so large products wrap. With cursor
     * at its initial 0 the result is 0.
     */
    public static int getCursor() {
        return 762464119 * cursor;
    }

    /**
     * Reads the long stored at cursorIndex in packedEntries and returns whatever
     * TextEditor.toIntMasked makes of it. cursorIndex must lie in 0 to 999.
     */
    public static int decodeEntry(int cursorIndex) {
        long storedEntry = packedEntries[cursorIndex];

        return TextEditor.toIntMasked(storedEntry);
    }

    /**
     * Handles the script opcodes 3181, 3182 and 3200 to 3222, for sound, music and client options,
     * and returns 2 for any other opcode so a caller can try another handler. guard must be above
     * -1143109497, since most branches throw IllegalStateException otherwise. An option is either
     * a device option, looked up in CallableTask.loadTypes, or a game option, looked up in
     * CameraSmoother.values(). Each option has a set path, a read path, a range path and a known
     * test.
     */
    static int executeOption(int opcode, ClientScript script, boolean flag, int guard) {
        try {
            // Opcode 3200 lowers the stack size past three ints and reads them from the lowest
            // slot up. The first value the script pushed becomes the first argument of
            // CharUtil.queueGlobalSound.
            if (3200 == opcode) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= -2044085177;
                CharUtil.queueGlobalSound(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 2], (short) -14153);
                return 1;
            }
            // Opcode 3201 reads five ints. The first one pushed is wrapped in a one-element list,
            // and the other four go straight to ObjectCollector.playMusicTracks in push order.
            if (opcode == 3201) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= -1975152863;
                int entry = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                int arg0 = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                int arg1 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 2];
                int arg2 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 3];
                int arg3 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 4];
                ArrayList entries = new ArrayList();
                entries.add(Integer.valueOf(entry));
                ObjectCollector.playMusicTracks(entries, arg0, arg1, arg2, arg3, 711671962);
                return 1;
            }
            // Opcode 3202 reads two ints for ScriptStack.playJingle, with the lower slot as the
            // first argument.
            if (3202 == opcode) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 68932314;
                ScriptStack.playJingle(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1], (byte) 56);
                return 1;
            }
            // The nested tests below route each opcode. 3212, 3213, 3209, 3181, 3203, 3205 and
            // 3207 fall through to the set path at the end. 3214, 3215, 3210, 3182, 3204, 3206 and
            // 3208 reach the read path. The innermost block handles the rest.
            if (3212 != opcode) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }
                if (opcode != 3213) {
                    if (guard <= -1143109497) {
                        throw new IllegalStateException();
                    }
                    if (3209 != opcode) {
                        if (guard <= -1143109497) {
                            throw new IllegalStateException();
                        }
                        if (3181 != opcode) {
                            if (guard <= -1143109497) {
                                throw new IllegalStateException();
                            }
                            if (3203 != opcode) {
                                if (guard <= -1143109497) {
                                    throw new IllegalStateException();
                                }
                                if (opcode != 3205) {
                                    if (guard <= -1143109497) {
                                        throw new IllegalStateException();
                                    }
                                    if (opcode != 3207) {
                                        if (opcode != 3214) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            if (opcode != 3215) {
                                                if (guard <= -1143109497) {
                                                    throw new IllegalStateException();
                                                }
                                                if (opcode != 3210) {
                                                    if (guard <= -1143109497) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (3182 != opcode) {
                                                        if (guard <= -1143109497) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (3204 != opcode) {
                                                            if (guard <= -1143109497) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (opcode != 3206) {
                                                                if (guard <= -1143109497) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (opcode != 3208) {
                                                                    // 3211 is accepted without touching the stack or any
                                                                    // setting. Like 3220 and 3221, it never checks
                                                                    // guard.
                                                                    if (3211 == opcode) {
                                                                        return 1;
                                                                    }
                                                                    if (opcode == 3216) {
                                                                        if (guard <= -1143109497) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        // Opcode 3216 pops a device option id. It pushes 1
                                                                        // when the id names a known option other than
                                                                        // CameraSpeedX.NONE, and 0 when it is NONE or
                                                                        // unknown. Unlike the read and range paths, an
                                                                        // unknown id does not throw here.
                                                                        int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                                                        int result = 0;
                                                                        CameraSpeedX option = (CameraSpeedX) SearchUtils.findById(CallableTask.loadTypes(-2121457138), optionId, -1680800335);
                                                                        if (option != null) {
                                                                            if (guard <= -1143109497) {
                                                                                throw new IllegalStateException();
                                                                            }
                                                                            int recognized;
                                                                            if (option != CameraSpeedX.NONE) {
                                                                                if (guard <= -1143109497) {
                                                                                    throw new IllegalStateException();
                                                                                }
                                                                                recognized = 1;
                                                                            } else {
                                                                                recognized = 0;
                                                                            }
                                                                            result = recognized;
                                                                        }
                                                                        // This push undoes the pop's change to the stack
                                                                        // size, because the two adjustments are exact
                                                                        // negatives. The result takes the slot the id came
                                                                        // from, and the stack height is unchanged.
                                                                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = result;
                                                                        return 1;
                                                                    }
                                                                    // Opcode 3218 runs the same test for a game option
                                                                    // id against CameraSmoother.values(), with
                                                                    // LEVEL_NONE counting as 0.
                                                                    if (opcode == 3218) {
                                                                        if (guard <= -1143109497) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                                                        int result = 0;
                                                                        CameraSmoother option = (CameraSmoother) SearchUtils.findById(CameraSmoother.values(), optionId, -1690179924);
                                                                        if (null != option) {
                                                                            if (guard <= -1143109497) {
                                                                                throw new IllegalStateException();
                                                                            }
                                                                            int recognized;
                                                                            if (CameraSmoother.LEVEL_NONE != option) {
                                                                                if (guard <= -1143109497) {
                                                                                    throw new IllegalStateException();
                                                                                }
                                                                                recognized = 1;
                                                                            } else {
                                                                                recognized = 0;
                                                                            }
                                                                            result = recognized;
                                                                        }
                                                                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = result;
                                                                        return 1;
                                                                    }
                                                                    // 3217 and 3219 skip this block and reach the range
                                                                    // path below. After 3220 to 3222 are tried, every
                                                                    // remaining opcode returns 2.
                                                                    if (opcode != 3217) {
                                                                        if (guard <= -1143109497) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        if (opcode != 3219) {
                                                                            // Opcode 3220 reads two ints for
                                                                            // MidiManager.stopMusicWithFade, lower slot first.
                                                                            if (3220 == opcode) {
                                                                                ScriptStack.intStackSize -= 68932314;
                                                                                MidiManager.stopMusicWithFade(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize]);
                                                                                return 1;
                                                                            }
                                                                            if (3221 == opcode) {
                                                                                ScriptStack.intStackSize -= 206796942;
                                                                                // Opcode 3221 works like 3201 but reads six slots.
                                                                                // The first two both go into the list, so
                                                                                // playMusicTracks receives two entries instead of
                                                                                // one.
                                                                                int entry = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                                                                                int secondEntry = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
                                                                                int arg0 = ScriptStack.intStack[2 + ScriptStack.intStackSize * -1226471323];
                                                                                int arg1 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 3];
                                                                                int arg2 = ScriptStack.intStack[4 + -1226471323 * ScriptStack.intStackSize];
                                                                                int arg3 = ScriptStack.intStack[5 + -1226471323 * ScriptStack.intStackSize];
                                                                                ArrayList entries = new ArrayList();
                                                                                entries.add(Integer.valueOf(entry));
                                                                                entries.add(Integer.valueOf(secondEntry));
                                                                                ObjectCollector.playMusicTracks(entries, arg0, arg1, arg2, arg3, 711671962);
                                                                                return 1;
                                                                            }
                                                                            // Opcode 3222 reads four ints and passes them to
                                                                            // MidiManager.crossfadeTracks in push order.
                                                                            if (3222 == opcode) {
                                                                                if (guard <= -1143109497) {
                                                                                    throw new IllegalStateException();
                                                                                }
                                                                                ScriptStack.intStackSize -= 137864628;
                                                                                MidiManager.crossfadeTracks(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[2 + -1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 3]);
                                                                                return 1;
                                                                            }
                                                                            // This path pops nothing, so an unhandled opcode
                                                                            // leaves the stack exactly as the caller had it.
                                                                            return 2;
                                                                        }
                                                                        if (guard <= -1143109497) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                    }
                                                                    // Pushes the minimum and maximum value of a device or game option
                                                                    CameraSpeedX deviceOption = CameraSpeedX.NONE;
                                                                    CameraSmoother gameOption = CameraSmoother.LEVEL_NONE;
                                                                    // -1 marks an unset bound. Every switch case that
                                                                    // completes overwrites both bounds, and the default
                                                                    // cases throw instead of pushing -1.
                                                                    int minValue = -1;
                                                                    int maxValue = -1;
                                                                    // An unknown id throws here rather than pushing a
                                                                    // range. The catch at the end passes the
                                                                    // RuntimeException through ErrorWrapper.wrap like
                                                                    // any other.
                                                                    if (3217 == opcode) {
                                                                        if (guard <= -1143109497) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                                                        deviceOption = (CameraSpeedX) SearchUtils.findById(CallableTask.loadTypes(-2134509901), optionId, -1881194785);
                                                                        if (null == deviceOption) {
                                                                            if (guard <= -1143109497) {
                                                                                throw new IllegalStateException();
                                                                            }
                                                                            throw new RuntimeException(String.format("Unrecognized device option %d", new Object[]{Integer.valueOf(optionId)}));
                                                                        }
                                                                    }
                                                                    if (opcode == 3219) {
                                                                        int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                                                        gameOption = (CameraSmoother) SearchUtils.findById(CameraSmoother.values(), optionId, -1616734996);
                                                                        if (null == gameOption) {
                                                                            if (guard <= -1143109497) {
                                                                                throw new IllegalStateException();
                                                                            }
                                                                            throw new RuntimeException(String.format("Unrecognized game option %d", new Object[]{Integer.valueOf(optionId)}));
                                                                        }
                                                                    }
                                                                    // With no game option chosen, the device kind picks
                                                                    // the range. Kinds 1 to 3, read back as flags, give
                                                                    // 0 to 1. Kind 4 gives 0 to Integer.MAX_VALUE, which
                                                                    // matches the set path raising only negatives. Kind
                                                                    // 5 gives 0 to 100. Any other kind throws.
                                                                    if (CameraSmoother.LEVEL_NONE == gameOption) {
                                                                        if (guard <= -1143109497) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        switch (544385807 * deviceOption.kind) {
                                                                            case 1:
                                                                            case 2:
                                                                            case 3:
                                                                                minValue = 0;
                                                                                maxValue = 1;
                                                                                break;
                                                                            case 4:
                                                                                minValue = 0;
                                                                                maxValue = Integer.MAX_VALUE;
                                                                                break;
                                                                            case 5:
                                                                                minValue = 0;
                                                                                maxValue = 100;
                                                                                break;
                                                                            default:
                                                                                String unknownDevice = String.format("Unkown device option: %s.", new Object[]{deviceOption.toString()});
                                                                                throw new RuntimeException(unknownDevice);
                                                                        }
                                                                    } else {
                                                                        // For game ids, 1 is a flag with range 0 to 1, and 2
                                                                        // to 4 give 0 to 100, the same bounds the set path
                                                                        // clamps those three to before scaling.
                                                                        switch (gameOption.id * -893078041) {
                                                                            case 1:
                                                                                minValue = 0;
                                                                                maxValue = 1;
                                                                                break;
                                                                            case 2:
                                                                            case 3:
                                                                            case 4:
                                                                                minValue = 0;
                                                                                maxValue = 100;
                                                                                break;
                                                                            default:
                                                                                throw new RuntimeException(String.format("Unkown game option: %s.", new Object[]{gameOption.toString()}));
                                                                        }
                                                                    }
                                                                    // The minimum is pushed first and the maximum
                                                                    // second, so the maximum sits on top. One id was
                                                                    // popped and two values pushed, so the stack grows
                                                                    // by one.
                                                                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = minValue;
                                                                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = maxValue;
                                                                    return 1;
                                                                }
                                                                if (guard <= -1143109497) {
                                                                    throw new IllegalStateException();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Pushes the current value of a device or game option
                                        CameraSpeedX deviceOption = CameraSpeedX.NONE;
                                        // 3214, 3215 and 3210 pop an option id. 3182, 3204, 3206
                                        // and 3208 name a fixed option and pop nothing, so for
                                        // them the result adds one slot to the stack.
                                        CameraSmoother gameOption = CameraSmoother.LEVEL_NONE;
                                        if (3214 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                            deviceOption = (CameraSpeedX) SearchUtils.findById(CallableTask.loadTypes(-1484960067), optionId, -1597442744);
                                            if (null == deviceOption) {
                                                if (guard <= -1143109497) {
                                                    throw new IllegalStateException();
                                                }
                                                throw new RuntimeException(String.format("Unrecognized device option %d", new Object[]{Integer.valueOf(optionId)}));
                                            }
                                        }
                                        if (3215 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                            gameOption = (CameraSmoother) SearchUtils.findById(CameraSmoother.values(), optionId, -1927429793);
                                            if (null == gameOption) {
                                                if (guard <= -1143109497) {
                                                    throw new IllegalStateException();
                                                }
                                                throw new RuntimeException(String.format("Unrecognized game option %d", new Object[]{Integer.valueOf(optionId)}));
                                            }
                                        }
                                        // The id of opcode 3210 may belong to either kind. The
                                        // device list is tried first, and the same id is looked up
                                        // as a game option only when that finds nothing. An id
                                        // present in both lists therefore resolves to the device
                                        // option, and an id in neither throws.
                                        if (3210 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                                            deviceOption = (CameraSpeedX) SearchUtils.findById(CallableTask.loadTypes(-1439821690), optionId, -1750469273);
                                            if (null == deviceOption) {
                                                if (guard <= -1143109497) {
                                                    throw new IllegalStateException();
                                                }
                                                gameOption = (CameraSmoother) SearchUtils.findById(CameraSmoother.values(), optionId, -2053520369);
                                                if (null == gameOption) {
                                                    if (guard <= -1143109497) {
                                                        throw new IllegalStateException();
                                                    }
                                                    throw new RuntimeException(String.format("Unrecognized client option %d", new Object[]{Integer.valueOf(optionId)}));
                                                }
                                            }
                                        } else if (3182 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            deviceOption = CameraSpeedX.ALT;
                                        } else if (3204 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            gameOption = CameraSmoother.LEVEL_TWO;
                                        } else if (3206 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            gameOption = CameraSmoother.LEVEL_THREE;
                                        } else if (3208 == opcode) {
                                            if (guard <= -1143109497) {
                                                throw new IllegalStateException();
                                            }
                                            gameOption = CameraSmoother.LEVEL_FOUR;
                                        }
                                        int result;
                                        // A device option is read when gameOption is still
                                        // LEVEL_NONE. Kinds 1 to 3 turn a stored boolean into 1 or
                                        // 0, kind 4 pushes the stored int unchanged, and kind 5
                                        // pushes CacheDirectory.getBrightnessLevel.
                                        if (CameraSmoother.LEVEL_NONE == gameOption) {
                                            switch (544385807 * deviceOption.kind) {
                                                case 1: {
                                                    int flagValue;
                                                    if (SettingsCodec.cache.readBoolean(2023726507)) {
                                                        if (guard <= -1143109497) {
                                                            throw new IllegalStateException();
                                                        }
                                                        flagValue = 1;
                                                    } else {
                                                        flagValue = 0;
                                                    }
                                                    result = flagValue;
                                                    break;
                                                }
                                                case 2:
                                                    result = SettingsCodec.cache.readBooleanB(-2104480960) ? 1 : 0;
                                                    break;
                                                case 3: {
                                                    int flagValue;
                                                    if (SettingsCodec.cache.readBooleanC((byte) 19)) {
                                                        if (guard <= -1143109497) {
                                                            throw new IllegalStateException();
                                                        }
                                                        flagValue = 1;
                                                    } else {
                                                        flagValue = 0;
                                                    }
                                                    result = flagValue;
                                                    break;
                                                }
                                                case 4:
                                                    result = SettingsCodec.cache.readInt((short) -11415);
                                                    break;
                                                case 5:
                                                    result = CacheDirectory.getBrightnessLevel(206796942);
                                                    break;
                                                default: {
                                                    String unknownDevice = String.format("Unkown device option: %s.", new Object[]{deviceOption.toString()});
                                                    throw new RuntimeException(unknownDevice);
                                                }
                                            }
                                        } else {
                                            // Game ids 2 to 4 turn a stored level back into 0 to
                                            // 100 with rounding. Id 2 uses a 255 scale, so a
                                            // stored 128 gives round(12800 / 255.0) = 50. Ids 3
                                            // and 4 use a 127 scale, so a stored 64 gives
                                            // round(6400 / 127.0) = 50.
                                            switch (gameOption.id * -893078041) {
                                                case 1: {
                                                    int flagValue;
                                                    if (SettingsCodec.cache.readFlag((byte) -76)) {
                                                        if (guard <= -1143109497) {
                                                            throw new IllegalStateException();
                                                        }
                                                        flagValue = 1;
                                                    } else {
                                                        flagValue = 0;
                                                    }
                                                    result = flagValue;
                                                    break;
                                                }
                                                case 2:
                                                    result = Math.round(SettingsCodec.cache.readFloatByte((byte) -82) * 100 / 255.0F);
                                                    break;
                                                case 3:
                                                    result = Math.round(100 * SettingsCodec.cache.readFloatB(-232317840) / 127.0F);
                                                    break;
                                                case 4:
                                                    result = Math.round(100 * SettingsCodec.cache.readFloatC(-435598548) / 127.0F);
                                                    break;
                                                default: {
                                                    String unknownGame = String.format("Unkown game option: %s.", new Object[]{gameOption.toString()});
                                                    throw new RuntimeException(unknownGame);
                                                }
                                            }
                                        }
                                        // For the id opcodes the value takes the popped id's slot.
                                        // For the fixed-option opcodes it is a fresh slot on top.
                                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = result;
                                        return 1;
                                    }
                                    if (guard <= -1143109497) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Sets a device or game option to the popped value
            CameraSpeedX deviceOpt = CameraSpeedX.NONE;
            CameraSmoother gameOpt = CameraSmoother.LEVEL_NONE;
            // The value is popped before the id, so a script pushes the option id first and the
            // new value last. 3181, 3203, 3205 and 3207 name their option and pop only the value.
            int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            if (opcode == 3212) {
                int deviceOptionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                deviceOpt = (CameraSpeedX) SearchUtils.findById(CallableTask.loadTypes(-1290744164), deviceOptionId, -2037782337);
                if (null == deviceOpt) {
                    if (guard <= -1143109497) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException(String.format("Unrecognized device option %d", new Object[]{Integer.valueOf(deviceOptionId)}));
                }
            }

            if (opcode == 3213) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }

                int gameOptionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                gameOpt = (CameraSmoother) SearchUtils.findById(CameraSmoother.values(), gameOptionId, -2138126316);
                if (gameOpt == null) {
                    if (guard <= -1143109497) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException(String.format("Unrecognized game option %d", new Object[]{Integer.valueOf(gameOptionId)}));
                }
            }

            // Opcode 3209 resolves its id as 3210 does on the read path: a device id wins over a
            // game id with the same number, and an id in neither list throws.
            if (opcode == 3209) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }

                int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                deviceOpt = (CameraSpeedX) SearchUtils.findById(CallableTask.loadTypes(-1630423146), optionId, -2117855317);
                if (null == deviceOpt) {
                    if (guard <= -1143109497) {
                        throw new IllegalStateException();
                    }

                    gameOpt = (CameraSmoother) SearchUtils.findById(CameraSmoother.values(), optionId, -1745922176);
                    if (gameOpt == null) {
                        if (guard <= -1143109497) {
                            throw new IllegalStateException();
                        }

                        throw new RuntimeException(String.format("Unrecognized client option %d", new Object[]{Integer.valueOf(optionId)}));
                    }
                }
            } else if (opcode == 3181) {
                deviceOpt = CameraSpeedX.ALT;
            } else if (opcode == 3203) {
                if (guard <= -1143109497) {
                    throw new IllegalStateException();
                }

                gameOpt = CameraSmoother.LEVEL_TWO;
            } else if (opcode == 3205) {
                gameOpt = CameraSmoother.LEVEL_THREE;
            } else if (opcode == 3207) {
                gameOpt = CameraSmoother.LEVEL_FOUR;
            }

            if (gameOpt == CameraSmoother.LEVEL_NONE) {
                switch (544385807 * deviceOpt.kind) {
                    // For the three boolean device kinds and game id 1, only a value of exactly 1
                    // writes true. 0, 2 and -1 all write false.
                    case 1: {
                        ClientPreferences settings = SettingsCodec.cache;
                        boolean enabled;
                        if (value == 1) {
                            if (guard <= -1143109497) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.writeBoolean(enabled, 1724700080);
                        break;
                    }
                    case 2: {
                        ClientPreferences settings = SettingsCodec.cache;
                        boolean enabled;
                        if (value == 1) {
                            if (guard <= -1143109497) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.writeBooleanB(enabled, -987956783);
                        break;
                    }
                    case 3: {
                        ClientPreferences settings = SettingsCodec.cache;
                        boolean enabled;
                        if (value == 1) {
                            if (guard <= -1143109497) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.writeBooleanC(enabled, 102997965);
                        break;
                    }
                    // Negative values are raised to 0 before writeInt, while any positive value
                    // passes through, up to Integer.MAX_VALUE.
                    case 4:
                        if (value < 0) {
                            value = 0;
                        }

                        SettingsCodec.cache.writeInt(value, -95805097);
                        break;
                    // The raw value goes to DeviceActions.setBrightnessLevel with no clamp applied
                    // in this method.
                    case 5:
                        DeviceActions.setBrightnessLevel(value, 975652572);
                        break;
                    default:
                        String unkownDeviceSetting = String.format("Unkown device option: %s.", new Object[]{deviceOpt.toString()});
                        throw new RuntimeException(unkownDeviceSetting);
                }
            } else {
                switch (-893078041 * gameOpt.id) {
                    case 1: {
                        ClientPreferences settings = SettingsCodec.cache;
                        boolean enabled;
                        if (1 == value) {
                            if (guard <= -1143109497) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.writeFlag(enabled, (byte) 100);
                        break;
                    }
                    // The value is clamped to 0 to 100 and then scaled to 0 to 255 with rounding.
                    // 50 gives round(12750 / 100.0) = round(127.5) = 128, 150 is held at 100 and
                    // gives 255, and -5 gives 0.
                    case 2:
                        Server.setMusicVolume(Math.round(Math.min(Math.max(value, 0), 100) * 255 / 100.0F), (byte) 0);
                        break;
                    // Same clamp, scaled to 0 to 127. 50 gives round(6350 / 100.0) = 64, since
                    // 63.5 rounds up. The same arithmetic holds for ScriptStack.setMixVolume
                    // below.
                    case 3:
                        ClanMate.setClampedVolume(Math.round(127 * Math.min(Math.max(value, 0), 100) / 100.0F), -803431009);
                        break;
                    case 4:
                        ScriptStack.setMixVolume(Math.round(Math.min(Math.max(value, 0), 100) * 127 / 100.0F), (byte) -8);
                        break;
                    default:
                        throw new RuntimeException(String.format("Unkown game option: %s.", new Object[]{gameOpt.toString()}));
                }
            }

            // Every set path that gets this far returns 1 and pushes nothing back, so the stack
            // ends lower by the one or two ints it popped.
            return 1;
        } catch (RuntimeException e) {
            // Each RuntimeException raised above, including IllegalStateException from a failed
            // guard and the unknown-option errors, leaves through ErrorWrapper.wrap with this
            // method's tag.
            throw ErrorWrapper.wrap(e, "jr.al(" + ')');
        }
    }

    /**
     * Returns bits 0 to 6, the same result as unpackSlot, unpackLowBits and unpackLowSlot for
     * every input.
     */
    static int unpackIndex(long x) {
        return (int) ((x >>> 0) & 0x7FL);
    }

    public static int getCursorIndex() {
        // Uses a different constant from getCursor. The two constants differ by an odd number, so
        // the results differ for every nonzero cursor and agree only at 0.
        return 370699076 * cursor;
    }

    public static int unpackValue32(long x) {
        // Returns bits 17 to 48, the high32 field of packEntry, cast to int. The cast keeps the
        // low 32 bits of the masked value, so a stored -1 comes back as -1, and 229765 gives 1.
        return (int) ((x >>> 17) & 0xFFFFFFFFL);
    }

    public static int unpackMidBits(long x) {
        // Returns bits 7 to 13, the mid7 field: 229765 >>> 7 is 1795, and 1795 & 127 is 3.
        return (int) ((x >>> 7) & 0x7FL);
    }

    public static int unpackTwoBits(long x) {
        // Returns bits 14 and 15, so the result is 0 to 3: 229765 >>> 14 is 14, and 14 & 3 is 2.
        return (int) ((x >>> 14) & 0x3L);
    }

    public static int unpackTwoBitsAlt(long x) {
        // Same bits 14 and 15 as unpackTwoBits, unpackTypeBits, unpackKind and unpackTypeBitsAlt.
        return (int) ((x >>> 14) & 0x3L);
    }

    public static int shiftRight12(int value, int guard) {
        try {
            // The shift is unsigned, so negative inputs come out as large positives: -1 gives
            // 1048575, and 8192 gives 2. guard is never read.
            return value >>> 12;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jr.aw(" + ')');
        }
    }

    static final boolean isActiveFlag(){
        // Returns the same field as isEnabled below.
        return ViewportMath.mouseInViewport;
    }

    public static int unpackTypeBits(long x) {
        // Bits 14 and 15 of the packed layout, the twoBits field.
        return (int) ((x >>> 14) & 0x3L);
    }

    public static int unpackHighBits(long x) {
        // Bits 17 to 48, equal to unpackValue32 for every input.
        return (int) ((x >>> 17) & 0xFFFFFFFFL);
    }

    public static int unpackHighBitsAlt(long x) {
        // Bits 17 to 48 again, the same as unpackHighBits.
        return (int) ((x >>> 17) & 0xFFFFFFFFL);
    }

    static int unpackLowBits(long x) {
        // Bits 0 to 6, the low7 field.
        return (int) ((x >>> 0) & 0x7FL);
    }

    // Layout: bits 0-6, bits 7-13, bits 14-15, flag at bit 16, bits 17 and up
    public static long packEntry(int low7, int mid7, int twoBits, boolean bit16, int high32) {
        // Each field is masked to its width before shifting, so an oversized argument cannot spill
        // into its neighbour: a low7 of 130 stores 2. The long mask before the shift keeps
        // high32 from being lost above bit 31. Example: (5, 3, 2, true, 1) gives 5 + 384 + 32768 +
        // 65536 + 131072 = 229765.
        long packed = ((long) (low7 & 0x7F) << 0)
                | ((long) (mid7 & 0x7F) << 7)
                | ((long) (twoBits & 0x3) << 14)
                | ((high32 & 0xFFFFFFFFL) << 17);
        // The flag is OR-ed in on its own, since a boolean has no width to mask. None of the
        // masked fields reaches bit 16, so a false flag leaves that bit 0.
        if (bit16) {
            packed |= (1L << 16);
        }
        return packed;
    }

    public static long packEntryMasked(int low, int mid, int twoBits, boolean bit16, int high32) {
        // The same layout and masks as packEntry, so equal arguments give equal longs. 65536L is
        // 1L << 16, the flag bit.
        long packed = (long) (low & 0x7F) << 0 | (long) (mid & 0x7F) << 7 | (long) (twoBits & 3) << 14 | (high32 & 0xffffffffL) << 17;
        if(bit16) {
            packed |= 65536L;
        }

        return packed;
    }

    static int unpackLowSlot(long x) {
        // Bits 0 to 6, the low7 field, like unpackSlot.
        return (int) ((x >>> 0) & 0x7FL);
    }
    static final boolean isEnabled() {
        // Returns mouseInViewport, the same as isActiveFlag.
        return ViewportMath.mouseInViewport;
    }

    /**
     * Returns a pooled Quaternion when the pool count is above zero, reset before it is handed
     * out, and a new Quaternion when the count is zero. The count lives in
     * GroundItemMenu.quaternionPoolCount and is read through a multiplier. Locking Quaternion.pool
     * keeps the test, the decrement and the read in one step against other code that locks the
     * same array.
     */
    public static Quaternion obtainFromPool(int guard) {
        try {
            synchronized(Quaternion.pool) {
                if(GroundItemMenu.quaternionPoolCount * -627034483 == 0) {
                    // guard is checked only when the pool is empty. At or below 1692767380 it
                    // throws IllegalStateException, which the catch wraps.
                    if (guard <= 1692767380) {
                        throw new IllegalStateException();
                    }
                    return new Quaternion();
                }
                // The count is lowered first, and the slot at the new count is reset and returned,
                // so the most recently filled slot is handed out first.
                Quaternion.pool[(GroundItemMenu.quaternionPoolCount -= 1597602885) * -627034483].reset(407146638);
                return Quaternion.pool[GroundItemMenu.quaternionPoolCount * -627034483];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jr.ay(" + ')');
        }
    }


    public static int unpackKind(long x) {
        return (int) ((x >>> 14) & 0x3L);
    }

    // Projects the viewport origin at a near and a far depth and stores the centre and half extents between both points
    static final void updateCameraSmall() {
        if (mouseRayReady) {
            return;
        }

        // The first sine and cosine pair mixes y with depth, and the second mixes x with depth.
        // The points are turned in the y-depth plane first and then in the x-depth plane, and the
        // order matters because the second step uses the depth that the first step produced.
        int pitchSin = CameraAngles.sinYaw;
        int pitchCos = CameraAngles.cosYaw;

        int yawSin = CameraAngles.sinPitch;
        int yawCos = CameraAngles.cosPitch;

        // pitchRelaxDistance is the depth given to the near point and yawRelaxDistance the depth
        // given to the far point. Both are divided by the same zoom below.
        int pitchRelaxDistance = 50;
        int yawRelaxDistance = 1687882058;

        // Screen offset from the clip origin, times depth, divided by getZoom gives the
        // view-space offset at that depth. Multiplying before dividing keeps small offsets from
        // truncating to zero. getZoom must not be zero, or an ArithmeticException is thrown.
        int nearX = (-1478152195 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int nearY = (ViewportMath.originY * -1593717600 - Rasterizer3D.getViewCentreY()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int farX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int farY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * yawRelaxDistance / Rasterizer3D.getZoom();
        // Each rotation sums two products and then shifts right by 16, with + binding tighter than
        // >>, to bring the sum back to coordinate scale. With a cosine of 65536 and a sine of 0
        // the input passes unchanged, since 9 * 65536 >> 16 = 9.
        int nearRotY = nearY * pitchCos + pitchSin * pitchRelaxDistance >> 16;
        int nearRotZ = pitchRelaxDistance * pitchCos - nearY * pitchSin >> 16;
        int farRotY = pitchCos * farY + yawRelaxDistance * pitchSin >> 16;
        int farRotZ = yawRelaxDistance * pitchCos - farY * pitchSin >> 16;
        int nearRotX = nearX * yawCos - yawSin * nearRotZ >> 16;
        int nearDepth = yawSin * nearX + yawCos * nearRotZ >> 16;
        int farRotX = farX * yawCos - farRotZ * yawSin >> 16;
        int farDepth = farRotZ * yawCos + farX * yawSin >> 16;
        // The segment is stored as a midpoint and a signed half vector. A near x of 9 and a far x
        // of 683 give a centre of (9 + 683) / 2 = 346 and a half length of (683 - 9) / 2 = 337,
        // before each field's store multiplier.
        centerX = 2129761681 * ((nearRotX + farRotX) / 2);
        centerY = (farRotY + nearRotY) / 2 * 1789441417;
        ViewportCenter.centerZ = (farDepth + nearDepth) / 2 * 1130178870;
        CameraPitch.mouseRayHalfX = (farRotX - nearRotX) / 2 * 225249065;
        extentY = (farRotY - nearRotY) / 2 * 790879004;
        GameUtils.mouseRayHalfZ = (farDepth - nearDepth) / 2 * 743935731;
        // The absolute half lengths stored here feed the three axis tests in intersectsMouseRay,
        // and the signed half lengths above feed its cross-product tests.
        CameraSpeedX.extentX = Math.abs(-1454537637 * CameraPitch.mouseRayHalfX) * -1497247011;
        CurveLoadTask.extentY = Math.abs(807277257 * extentY) * 685108511;
        TextUtils.mouseRayExtentZ = Math.abs(-896189893 * GameUtils.mouseRayHalfZ) * -1668081457;
    }

    /**
     * Same steps as updateCameraSmall, with its own near and far depths and its own store
     * multipliers; the comments there apply.
     */
    static final void updateCameraWide() {
        if (mouseRayReady) {
            return;
        }

        int pitchSin = CameraAngles.sinYaw;
        int pitchCos = CameraAngles.cosYaw;
        int yawSin = CameraAngles.sinPitch;
        int yawCos = CameraAngles.cosPitch;

        int pitchRelaxDistance = 804384760;
        int yawRelaxDistance = 3500;

        int nearX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int nearY = (ViewportMath.originY * -1885113383 - Rasterizer3D.getViewCentreY()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int farX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int farY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int nearRotY = nearY * pitchCos + pitchSin * pitchRelaxDistance >> 16;
        int nearRotZ = pitchRelaxDistance * pitchCos - nearY * pitchSin >> 16;
        int farRotY = pitchCos * farY + yawRelaxDistance * pitchSin >> 16;
        int farRotZ = yawRelaxDistance * pitchCos - farY * pitchSin >> 16;
        int nearRotX = nearX * yawCos - yawSin * nearRotZ >> 16;
        int nearDepth = yawSin * nearX + yawCos * nearRotZ >> 16;
        int farRotX = farX * yawCos - farRotZ * yawSin >> 16;
        int farDepth = farRotZ * yawCos + farX * yawSin >> 16;
        centerX = -948383681 * ((nearRotX + farRotX) / 2);
        centerY = (farRotY + nearRotY) / 2 * -504775181;
        ViewportCenter.centerZ = (farDepth + nearDepth) / 2 * -234720941;
        CameraPitch.mouseRayHalfX = (farRotX - nearRotX) / 2 * 1865329768;
        extentY = (farRotY - nearRotY) / 2 * 55093113;
        GameUtils.mouseRayHalfZ = (farDepth - nearDepth) / 2 * 743935731;
        CameraSpeedX.extentX = Math.abs(1288865049 * CameraPitch.mouseRayHalfX) * 310075818;
        CurveLoadTask.extentY = Math.abs(-2028617596 * extentY) * -192380713;
        TextUtils.mouseRayExtentZ = Math.abs(-896189893 * GameUtils.mouseRayHalfZ) * -1668081457;
    }

    /**
     * Same steps as updateCameraSmall, with a near depth of 50 and a far depth of 3500. A screen
     * offset of 100 from the view centre at a zoom of 512 gives a near x of 100 * 50 / 512 = 9 and
     * a far x of 100 * 3500 / 512 = 683.
     */
    static final void updateCameraMedium() {
        if (mouseRayReady) {
            return;
        }

        int pitchSin = CameraAngles.sinYaw;
        int pitchCos = CameraAngles.cosYaw;
        int yawSin = CameraAngles.sinPitch;
        int yawCos = CameraAngles.cosPitch;

        int pitchRelaxDistance = 50;
        int yawRelaxDistance = 3500;

        int nearX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int nearY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int farX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int farY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int nearRotY = nearY * pitchCos + pitchSin * pitchRelaxDistance >> 16;
        int nearRotZ = pitchRelaxDistance * pitchCos - nearY * pitchSin >> 16;
        int farRotY = pitchCos * farY + yawRelaxDistance * pitchSin >> 16;
        int farRotZ = yawRelaxDistance * pitchCos - farY * pitchSin >> 16;
        int nearRotX = nearX * yawCos - yawSin * nearRotZ >> 16;
        int nearDepth = yawSin * nearX + yawCos * nearRotZ >> 16;
        int farRotX = farX * yawCos - farRotZ * yawSin >> 16;
        int farDepth = farRotZ * yawCos + farX * yawSin >> 16;
        centerX = -948383681 * ((nearRotX + farRotX) / 2);
        centerY = (farRotY + nearRotY) / 2 * 1789441417;
        ViewportCenter.centerZ = (farDepth + nearDepth) / 2 * -234720941;
        CameraPitch.mouseRayHalfX = (farRotX - nearRotX) / 2 * 225249065;
        extentY = (farRotY - nearRotY) / 2 * 55093113;
        GameUtils.mouseRayHalfZ = (farDepth - nearDepth) / 2 * 743935731;
        CameraSpeedX.extentX = Math.abs(1288865049 * CameraPitch.mouseRayHalfX) * -1233725019;
        CurveLoadTask.extentY = Math.abs(807277257 * extentY) * -192380713;
        TextUtils.mouseRayExtentZ = Math.abs(-896189893 * GameUtils.mouseRayHalfZ) * -1668081457;
    }

    /**
     * Tests the shared mouse segment against the box of node index in model, centred at the node's
     * offset plus (x, y, z) and sized by the node's three extents. It returns false at once when
     * AttackOption.isMouseInViewport fails. Otherwise it calls CertificateAuth.computeMouseRay
     * before reading any segment field. Six separating-axis tests follow: the first that finds a
     * gap returns false, and a true result means none did.
     */
    static final boolean intersectsMouseRay(Model model, int index, int x, int y, int z) {
        if (!AttackOption.isMouseInViewport((byte) 1)) {
            return false;
        } else {
            CertificateAuth.computeMouseRay(1328974540);
            SceneNode tile = model.nodes.get(index);
            int centerPointX = x + -1348299903 * tile.x;
            int centerPointY = 1166435773 * tile.y + y;
            int centerPointZ = tile.z * 1544653433 + z;
            // The extents were read with even factors (slips that drop their low bits): read as SceneNode
            // stores them, sizeX and sizeY with isVisibleAtAlt's factors, sizeZ as is.
            int interval = 1600362799 * tile.sizeX;
            int intervalY = -1728507101 * tile.sizeY;
            int intervalZ = tile.sizeZ;
            // x1, y1 and z1 run from the box centre to the segment centre. Both shapes are
            // symmetric about their centres, so the first three tests use only the absolute
            // values.
            int x1 = centerX * 723197887 - centerPointX;
            int y1 = 1007308985 * centerY - centerPointY;
            // The segment's fields are read with the inverses of computeMouseRay's factors (slips mended).
            int z1 = 940243675 * ViewportCenter.centerZ - centerPointZ;
            // Axis test: along x the two shapes are apart when the centre distance exceeds the box
            // half size plus the segment's absolute half length. With |x1| = 500, a half size of
            // 100 and a half length of 300, 500 > 400 and the method returns false.
            if (Math.abs(x1) > interval + -1818991059 * CameraSpeedX.extentX) {
                return false;
            } else if (Math.abs(y1) > CurveLoadTask.extentY * 430732007 + intervalY) {
                return false;
            } else if (Math.abs(z1) > intervalZ + -1062015441 * TextUtils.mouseRayExtentZ) {
                return false;
            } else if (Math.abs(807277257 * extentY * z1 - y1 * (GameUtils.mouseRayHalfZ * -896189893)) > -1062015441 * TextUtils.mouseRayExtentZ * intervalY + 430732007 * CurveLoadTask.extentY * intervalZ) {
                return false;
            } else if (Math.abs(x1 * (GameUtils.mouseRayHalfZ * -896189893) - z1 * (1288865049 * CameraPitch.mouseRayHalfX)) > intervalZ * (-1818991059 * CameraSpeedX.extentX) + interval * (-1062015441 * TextUtils.mouseRayExtentZ)) {
                return false;
            } else {
                // The last test's outcome is the result: true only when all six found overlap.
                return Math.abs(CameraPitch.mouseRayHalfX * 1288865049 * y1 - 807277257 * extentY * x1) <= interval * (430732007 * CurveLoadTask.extentY) + intervalY * (-1818991059 * CameraSpeedX.extentX);
            }
        }
    }

    /**
     * Runs the same six checks as intersectsMouseRay with its own factors, and the comments there apply.
     * It also returns false while not ready.
     */
    static final boolean isVisibleAtAlt(Model model, int index, int x, int y, int z) {
        if (!AttackOption.isMouseInViewport((byte) 1)) {
            return false;
        } else {
            CertificateAuth.computeMouseRay(1328974540);
            SceneNode tile = model.nodes.get(index);
            int centerPointX = x + -1348299903 * tile.x;
            int centerPointY = 1106941033 * tile.y + y;
            int centerPointZ = tile.z * 481804350 + z;
            int interval = 1600362799 * tile.sizeX;
            int intervalY = -1728507101 * tile.sizeY;
            int intervalZ = tile.sizeZ * 2136138430;
            int x1 = centerX * 723197887 - centerPointX;
            int y1 = 1007308985 * centerY - centerPointY;
            int z1 = 940243675 * ViewportCenter.centerZ - centerPointZ;
            if (Math.abs(x1) > interval + -1818991059 * CameraSpeedX.extentX) {
                return false;
            } else if (Math.abs(y1) > CurveLoadTask.extentY * 430732007 + intervalY) {
                return false;
            } else if (Math.abs(z1) > intervalZ + 37795588 * TextUtils.mouseRayExtentZ) {
                return false;
            } else if (Math.abs(340164431 * extentY * z1 - y1 * (GameUtils.mouseRayHalfZ * -2143549494)) > -525432464 * TextUtils.mouseRayExtentZ * intervalY + 1008709418 * CurveLoadTask.extentY * intervalZ) {
                return false;
            } else if (Math.abs(x1 * (GameUtils.mouseRayHalfZ * -896189893) - z1 * (1109802724 * CameraPitch.mouseRayHalfX)) > intervalZ * (-1818991059 * CameraSpeedX.extentX) + interval * (-1062015441 * TextUtils.mouseRayExtentZ)) {
                return false;
            } else {
                return Math.abs(CameraPitch.mouseRayHalfX * -856607941 * y1 - -1379847256 * extentY * x1) <= interval * (-179267056 * CurveLoadTask.extentY) + intervalY * (-992369962 * CameraSpeedX.extentX);
            }
        }
    }



    /**
     * Builds a new 11-element array on every call, in this fixed order: index 0 is ZERO, index 3
     * is FIRST and index 10 is NINTH. A caller may change its copy without affecting later calls.
     * guard is never read.
     */
    public static PatchKind[] getModes(int guard) {
        try {
            return new PatchKind[]{PatchKind.ZERO, PatchKind.SECOND, PatchKind.THIRD, PatchKind.FIRST, PatchKind.FIFTH, PatchKind.TENTH, PatchKind.SIXTH, PatchKind.SEVENTH, PatchKind.FOURTH, PatchKind.EIGHTH, PatchKind.NINTH};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jr.aw(" + ')');
        }
    }

    public static int unpackHighValue(long x) {
        // Bits 17 to 48, the high32 field, the same as unpackValue32.
        return (int) ((x >>> 17) & 0xFFFFFFFFL);
    }

    /**
     * Same steps as updateCameraSmall, with its own far depth and its own store multipliers; the
     * comments there apply.
     */
    static final void updateCameraOffset() {
        if (mouseRayReady) {
            return;
        }
        int pitchSin = CameraAngles.sinYaw;
        int pitchCos = CameraAngles.cosYaw;
        int yawSin = CameraAngles.sinPitch;
        int yawCos = CameraAngles.cosPitch;

        int pitchRelaxDistance = 50;
        int yawRelaxDistance = -945747314;

        int nearX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int nearY = (ViewportMath.originY * -1725609901 - Rasterizer3D.getViewCentreY()) * pitchRelaxDistance / Rasterizer3D.getZoom();
        int farX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int farY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * yawRelaxDistance / Rasterizer3D.getZoom();
        int nearRotY = nearY * pitchCos + pitchSin * pitchRelaxDistance >> 16;
        int nearRotZ = pitchRelaxDistance * pitchCos - nearY * pitchSin >> 16;
        int farRotY = pitchCos * farY + yawRelaxDistance * pitchSin >> 16;
        int farRotZ = yawRelaxDistance * pitchCos - farY * pitchSin >> 16;
        int nearRotX = nearX * yawCos - yawSin * nearRotZ >> 16;
        int nearDepth = yawSin * nearX + yawCos * nearRotZ >> 16;
        int farRotX = farX * yawCos - farRotZ * yawSin >> 16;
        int farDepth = farRotZ * yawCos + farX * yawSin >> 16;
        centerX = -948383681 * ((nearRotX + farRotX) / 2);
        centerY = (farRotY + nearRotY) / 2 * -829646140;
        ViewportCenter.centerZ = (farDepth + nearDepth) / 2 * -234720941;
        CameraPitch.mouseRayHalfX = (farRotX - nearRotX) / 2 * 1723095663;
        extentY = (farRotY - nearRotY) / 2 * 55093113;
        GameUtils.mouseRayHalfZ = (farDepth - nearDepth) / 2 * 743935731;
        CameraSpeedX.extentX = Math.abs(1288865049 * CameraPitch.mouseRayHalfX) * -1233725019;
        CurveLoadTask.extentY = Math.abs(807277257 * extentY) * -192380713;
        TextUtils.mouseRayExtentZ = Math.abs(-896189893 * GameUtils.mouseRayHalfZ) * -1668081457;
    }

    public static int unpackTypeBitsAlt(long x) {
        // Bits 14 and 15 again, the same as unpackTwoBits.
        return (int) ((x >>> 14) & 0x3L);
    }

    /**
     * Script opcodes 4100 to 4199, on strings: 4100 pops a string and an int and pushes the
     * string with the number appended; 4101 pops an int and pushes it as text; 4102 pops a string
     * and pushes its length; 4103 pops a string, a start and an end (pushed in that order) and
     * pushes the part between them; 4104 pops a string and pushes it in lower case; 4105 pops a
     * and b (a pushed first) and pushes -1, 0 or 1 as a sorts before, with or after b; 4106 pops
     * a and b and pushes the first index of b in a, or -1. Returns 1 when the opcode was handled,
     * 2 otherwise. check must be below 0.
     */
    static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
        try {
            // The range test runs before the check test, so an opcode outside 4100 to 4106 returns
            // 2 with the stacks untouched, whatever check is.
            if (opcode < 4100 || opcode > 4106) {
                return 2;
            }
            if (check >= 0) {
                throw new IllegalStateException();
            }
            if (opcode == 4100) {
                // The int is popped before the string, so the script pushes the string first. "x"
                // with 7 gives "x7". The string takes back the slot it was popped from.
                int number = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = text + number;
            } else if (opcode == 4101) {
                int number = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                // Integer.toString gives plain decimal with a leading minus for negatives: -12
                // becomes "-12".
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = Integer.toString(number);
            } else if (opcode == 4102) {
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                // String.length counts UTF-16 code units, not characters as displayed.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = text.length();
            } else if (opcode == 4103) {
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                // start and end come from two int slots, with start in the lower one. substring
                // throws when start is negative, end exceeds the length or start is past end, and
                // the catch wraps that. "viewport" with 1 and 4 gives "iew".
                ScriptStack.intStackSize -= 68932314;
                int start = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                int end = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = text.substring(start, end);
            } else if (opcode == 4104) {
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                // toLowerCase with no argument follows the default locale of the running JVM.
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = text.toLowerCase();
            } else {
                // Both strings are taken in one step, with a in the lower slot, so a is the one
                // pushed first.
                ScriptStack.stringStackSize -= -1658446438;
                String a = ScriptStack.stringStack[ScriptStack.stringStackSize * 1385664005];
                String b = ScriptStack.stringStack[ScriptStack.stringStackSize * 1385664005 + 1];
                // 4105 compares with the script's clientLanguage, and Integer.signum narrows any
                // difference to -1, 0 or 1. 4106 uses String.indexOf, so an empty b gives 0 and
                // "banana" with "an" gives 1.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = opcode == 4105 ? Integer.signum(FloorOverlayDefinition.compareIgnoreCase(a, b, ScriptStack.clientLanguage, -452810030)) : a.indexOf(b);
            }
            // Every handled opcode returns 1 after pushing exactly one result.
            return 1;
        } catch (RuntimeException e) {
            // Any RuntimeException above, such as a failed substring or IllegalStateException from
            // a non-negative check, leaves through ErrorWrapper.wrap with this method's tag.
            throw ErrorWrapper.wrap(e, "ViewportMath.runScriptOp(" + ')');
        }
    }
}
