/*
 * Checks whether a tile is the route target, evaluates a keyframed animation curve at a time
 * value, and runs two groups of client-script opcodes that share an integer stack. The route
 * checks compare a tile against the targetX and targetY fields. getCurveValue finds the keyframe
 * segment for a time value. When hasSamples is set it rebuilds cubic coefficients on the
 * CurveTrack, then hands evaluation to a polynomial helper. runClientOps and runViewportOps read
 * operands from ScriptStack.intStack and write results back through intStackSize. They return 1
 * for a handled opcode and 2 for any other.
 */
package unnamed;

import net.runelite.rs.api.RSApproximateRouteStrategy;

/**
 * Route strategy whose destination test is an exact match on x and y; the level and collision map
 * passed to either check play no part in the result.
 */
public class CurveRouteStrategy extends InputHandler implements RSApproximateRouteStrategy {
    final static int MAX_ROUTE_NODES = 500;

    final static int ROUTE_DEPTH_LIMIT = 7;

    CurveRouteStrategy() {
    }

    /**
     * Returns true only when both x and y equal the scaled target coordinates, whatever level is
     * passed.
     */
    @Override
    protected boolean matchesRouteStep(int level, int x, int y, CollisionMap map) {
        return targetX * -1929046779 == x && 564458277 * targetY == y;
    }

    /**
     * Same tile test as matchesRouteStep, plus a check argument that must exceed 1760927979 or an
     * IllegalStateException is thrown. Check is tested only after x has matched, so a non-matching
     * x returns false whatever check holds.
     */
    @Override
    protected boolean matchesRouteStepChecked(int level, int x, int y, CollisionMap map, int check) {
        try {
            if (targetX * -1929046779 == x) {
                if (check <= 1760927979) {
                    throw new IllegalStateException();
                }
                if (564458277 * targetY == y) {
                    if (check <= 1760927979) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "co.aw(" + ')');
        }
    }

    /**
     * Stores the scaled state in the shared ClientConfig.idleCycleState before calling
     * client.onIdleCyclesChanged(-1). Because the store comes first, anything reading the field
     * during that call sees the new value.
     */
    public static void setIdleCycleState(int state, int cycle) {
        try {
            ClientConfig.idleCycleState = state * -497187689;
            client.onIdleCyclesChanged(-1);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "co.ay(" + ')');
        }
    }

    /**
     * Returns curve's value at time t, and 0 for a null curve, an empty keyframe list or a time
     * with no segment. Outside the key range it holds the first or last key value when the
     * matching end reference is BlendMode.NONE, and otherwise defers to SplineMath.evaluateLooped.
     * Inside the range the segment is flat, stepped or cubic. On any path taken, check must equal
     * 451306103 or an IllegalStateException is thrown.
     */
    static float getCurveValue(CurveTrack curve, float t, int check) {
        try {
            if (curve != null) {
                if (check != 451306103) {
                    throw new IllegalStateException();
                }
                // With no keyframes there is no range to compare t against, so the matching else
                // returns 0.
                if (curve.keyframeCount((byte) 2) != 0) {
                    // Key times are the stored ids multiplied by 697776475, the same scaling used
                    // for every key time here. A t below the first key time is the before-start
                    // case.
                    if (t < 697776475 * curve.keyframes[0].id) {
                        if (check != 451306103) {
                            throw new IllegalStateException();
                        }
                        if (BlendMode.NONE == curve.startRef) {
                            if (check != 451306103) {
                                throw new IllegalStateException();
                            }
                            return curve.keyframes[0].originX;
                        } else {
                            // True asks evaluateLooped for the start side; the after-end branch
                            // below passes false.
                            return SplineMath.evaluateLooped(curve, t, true);
                        }
                    } else if (t > curve.keyframes[curve.keyframeCount((byte) 2) - 1].id * 697776475) {
                        if (check != 451306103) {
                            throw new IllegalStateException();
                        }
                        if (curve.endRef == BlendMode.NONE) {
                            if (check != 451306103) {
                                throw new IllegalStateException();
                            }
                            return curve.keyframes[curve.keyframeCount((byte) 2) - 1].originX;
                        } else {
                            return SplineMath.evaluateLooped(curve, t, false);
                        }
                    } else if (curve.reversed) {
                        if (check != 451306103) {
                            throw new IllegalStateException();
                        }
                        return curve.keyframes[0].originX;
                    } else {
                        // Segment containing t; a null result falls to the return of 0 at the end
                        // of this branch.
                        Placement seg = curve.keyframeAt(t, -487533983);
                        boolean flatCase = false;
                        boolean pointCase = false;
                        if (seg != null) {
                            if (check != 451306103) {
                                throw new IllegalStateException();
                            }
                            // Zero tangents hold the start value, infinite tangents step to the next key
                            classify: {
                                // Only when both tangent components are 0.0 is the segment flat; a
                                // single zero component still reaches the cubic path.
                                if (0.0 == seg.scaleY) {
                                    if (check != 451306103) {
                                        throw new IllegalStateException();
                                    }
                                    if (seg.scaleZ == 0.0) {
                                        flatCase = true;
                                        break classify;
                                    }
                                }
                                // Both components must equal Float.MAX_VALUE for the stepped case;
                                // one MAX_VALUE alone falls through to the cubic path.
                                if (Float.MAX_VALUE == seg.scaleY) {
                                    if (check != 451306103) {
                                        throw new IllegalStateException();
                                    }
                                    if (Float.MAX_VALUE == seg.scaleZ) {
                                        if (check != 451306103) {
                                            throw new IllegalStateException();
                                        }
                                        pointCase = true;
                                        break classify;
                                    }
                                }
                                // The cubic path needs the following key, held in parent; without
                                // one the segment is treated as flat.
                                if (null != seg.parent) {
                                    if (check != 451306103) {
                                        throw new IllegalStateException();
                                    }
                                    // Coefficients are rebuilt only while hasSamples is set, and
                                    // the flag is cleared afterwards. Later calls then evaluate
                                    // with the stored coefficients until the flag is set again.
                                    if (curve.hasSamples) {
                                        // Rebuild the cached coefficients for this segment
                                        float startX = seg.id * 697776475;
                                        float startY = seg.originX;
                                        // Control points sit one third of the way along each
                                        // tangent, turning the Hermite segment into Bezier form.
                                        // With startX 0 and scaleY 3, ctrl1X is 1.
                                        float ctrl1X = 0.33333334F * seg.scaleY + startX;
                                        float ctrl1Y = startY + 0.33333334F * seg.scaleZ;
                                        float endX = 697776475 * seg.parent.id;
                                        float endY = seg.parent.originX;
                                        // The second control point is measured backwards from the
                                        // next key, using that key's minDistance and scaleX as its
                                        // incoming tangent.
                                        float ctrl2X = endX - 0.33333334F * seg.parent.minDistance;
                                        float ctrl2Y = endY - 0.33333334F * seg.parent.scaleX;
                                        // Looping tracks store the Bezier form with x controls
                                        // normalised to the segment span; other tracks store the
                                        // Hermite polynomial built in the else branch below.
                                        if (curve.looping) {
                                            if (check != 451306103) {
                                                throw new IllegalStateException();
                                            }
                                            float firstX = ctrl1X;
                                            float secondX = ctrl2X;
                                            float firstY = ctrl1Y;
                                            float secondY = ctrl2Y;
                                            if (null == curve) {
                                                if (check != 451306103) {
                                                    throw new IllegalStateException();
                                                }
                                            } else {
                                                // A zero span leaves every coefficient field
                                                // unchanged, though hasSamples is still cleared
                                                // below.
                                                float spanX = endX - startX;
                                                if (spanX != 0.0) {
                                                    float firstOffset = firstX - startX;
                                                    float secondOffset = secondX - startX;
                                                    float[] ratios = new float[2];
                                                    // Control x positions as fractions of the span: with
                                                    // startX 0 and endX 3, controls at 1 and 2 give
                                                    // ratios 1/3 and 2/3.
                                                    ratios[0] = firstOffset / spanX;
                                                    ratios[1] = secondOffset / spanX;
                                                    boolean flag;
                                                    // linearTiming is set only when the ratios are
                                                    // exactly 0.33333334F and 0.6666667F, the float
                                                    // values evenly spaced controls produce. Any other
                                                    // spacing clears it.
                                                    if (0.33333334F == ratios[0]) {
                                                        if (check != 451306103) {
                                                            throw new IllegalStateException();
                                                        }
                                                        flag = ratios[1] == 0.6666667F;
                                                    } else {
                                                        flag = false;
                                                    }
                                                    curve.linearTiming = flag;
                                                    // The unclamped ratios are kept so the Y controls
                                                    // can be rescaled by the same factor if clamping
                                                    // moves them.
                                                    float firstRatio = ratios[0];
                                                    float secondRatio = ratios[1];
                                                    // The first control may not lie before the segment
                                                    // start, and the second may not lie past its end.
                                                    if (ratios[0] < 0.0) {
                                                        if (check != 451306103) {
                                                            throw new IllegalStateException();
                                                        }
                                                        ratios[0] = 0.0F;
                                                    }

                                                    if (ratios[1] > 1.0) {
                                                        if (check != 451306103) {
                                                            throw new IllegalStateException();
                                                        }
                                                        ratios[1] = 1.0F;
                                                    }

                                                    // SplineClamp.clampUnit runs only if the first ratio
                                                    // is still above 1 or the second still below -1. The
                                                    // two one-sided clamps above leave both cases
                                                    // possible.
                                                    if (!(ratios[0] > 1.0)) {
                                                        if (check != 451306103) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (ratios[1] < -1.0F) {
                                                            if (check != 451306103) {
                                                                throw new IllegalStateException();
                                                            }
                                                            SplineClamp.clampUnit(ratios, -398774343);
                                                        }
                                                    } else {
                                                        SplineClamp.clampUnit(ratios, -398774343);
                                                    }

                                                    // When the first ratio moved, its Y offset from
                                                    // startY is scaled by new over old ratio. A ratio of
                                                    // -0.2 clamped to 0 puts firstY at startY. The
                                                    // firstRatio guard avoids dividing by zero.
                                                    if (firstRatio != ratios[0]) {
                                                        if (check != 451306103) {
                                                            throw new IllegalStateException();
                                                        }
                                                        float clampedX = spanX * ratios[0] + startX;
                                                        if (firstRatio != 0.0) {
                                                            if (check != 451306103) {
                                                                throw new IllegalStateException();
                                                            }
                                                            firstY = (firstY - startY) * ratios[0] / firstRatio + startY;
                                                        }
                                                    }

                                                    // Mirror for the second control, scaling its Y
                                                    // distance from endY by (1 - new) over (1 - old). A
                                                    // ratio of 1.2 clamped to 1 puts secondY at endY,
                                                    // and the guard on secondRatio avoids dividing by
                                                    // zero.
                                                    if (secondRatio != ratios[1]) {
                                                        if (check != 451306103) {
                                                            throw new IllegalStateException();
                                                        }
                                                        float clampedX = spanX * ratios[1] + startX;
                                                        if (1.0 != secondRatio) {
                                                            if (check != 451306103) {
                                                                throw new IllegalStateException();
                                                            }
                                                            secondY = (float) (endY - (endY - secondY) * (1.0 - ratios[1]) / (1.0 - secondRatio));
                                                        }
                                                    }

                                                    // stepSize and baseValue keep the segment's x range.
                                                    // computeHermite receives the normalised x controls
                                                    // between the fixed ends 0 and 1.
                                                    curve.stepSize = startX;
                                                    curve.baseValue = endX;
                                                    ParamDefinition.computeHermite(0.0F, ratios[0], ratios[1], 1.0F, curve, -1881059806);
                                                    // These are the power-basis coefficients of the
                                                    // Bezier y(u) = minValue u^3 + scale u^2 +
                                                    // sampleStep u + maxValue, from P0 = startY, P1 =
                                                    // firstY, P2 = secondY and P3 = endY. For P0 to P3
                                                    // of 0, 1, 2, 3 the deltas are all 1, giving 0, 0, 3
                                                    // and 0, the straight line y = 3u.
                                                    float firstDelta = firstY - startY;
                                                    float middleDelta = secondY - firstY;
                                                    float lastDelta = endY - secondY;
                                                    float deltaChange = middleDelta - firstDelta;
                                                    curve.minValue = lastDelta - middleDelta - deltaChange;
                                                    curve.scale = deltaChange + deltaChange + deltaChange;
                                                    curve.sampleStep = firstDelta + (firstDelta + firstDelta);
                                                    curve.maxValue = startY;
                                                }
                                            }
                                        } else if (null == curve) {
                                            if (check != 451306103) {
                                                throw new IllegalStateException();
                                            }
                                        } else {
                                            // Non-looping tracks store a cubic in (t - startX)
                                            // built from the slopes at both ends.
                                            curve.stepSize = startX;
                                            float spanX = endX - startX;
                                            float spanY = endY - startY;
                                            float startTangentX = ctrl1X - startX;
                                            float startSlope = 0.0F;
                                            float endSlope = 0.0F;
                                            // A tangent with zero x extent leaves its slope at 0
                                            // instead of dividing by zero; the end slope below
                                            // follows the same rule.
                                            if (startTangentX != 0.0) {
                                                startSlope = (ctrl1Y - startY) / startTangentX;
                                            }

                                            float endTangentX = endX - ctrl2X;
                                            if (0.0 != endTangentX) {
                                                if (check != 451306103) {
                                                    throw new IllegalStateException();
                                                }
                                                endSlope = (endY - ctrl2Y) / endTangentX;
                                            }

                                            float inverseSpanSquared = 1.0F / (spanX * spanX);
                                            float startTerm = spanX * startSlope;
                                            float endTerm = endSlope * spanX;
                                            curve.offset = inverseSpanSquared * (endTerm + startTerm - spanY - spanY) / spanX;
                                            curve.rangeStart = inverseSpanSquared * (spanY + spanY + spanY - startTerm - startTerm - endTerm);
                                            curve.rangeEnd = startSlope;
                                            curve.tension = startY;
                                        }

                                        // Cleared on both rebuild paths, including a zero span, so
                                        // the rebuild runs once each time the flag is set.
                                        curve.hasSamples = false;
                                    }
                                } else {
                                    flatCase = true;
                                }
                            }

                            // Flat segments return their own key value across the whole interval.
                            if (flatCase) {
                                if (check != 451306103) {
                                    throw new IllegalStateException();
                                }
                                return seg.originX;
                            } else if (pointCase) {
                                if (check != 451306103) {
                                    throw new IllegalStateException();
                                }
                                if (seg.id * 697776475 != t) {
                                    if (check != 451306103) {
                                        throw new IllegalStateException();
                                    }
                                    if (seg.parent != null) {
                                        return seg.parent.originX;
                                    }
                                }
                                return seg.originX;
                            } else if (curve.looping) {
                                return MeshData.evaluateCurve(curve, t, -1510328589);
                            } else {
                                return TimedTextEntry.evaluateCurve(curve, t, -655918907);
                            }
                        } else {
                            return 0.0F;
                        }
                    }
                } else {
                    return 0.0F;
                }
            } else {
                return 0.0F;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "co.aw(" + ')');
        }
    }

    /**
     * Handles opcodes 3300 to 3318, 3321 to 3327 and 3331, each reading operands from
     * ScriptStack.intStack and writing one result back. It returns 1 for those opcodes and 2 for
     * any other. Most branches throw IllegalStateException when argCheck is 328 or more, but 3300,
     * 3307, 3308 and 3331 never test it.
     */
    static int runClientOps(int opcode, ClientScript script, boolean flag, short argCheck) {
        try {
            int arg0;
            int arg1;
            int arg2;
            if (3300 == opcode) {
                // Each result goes into the intStack slot derived from intStackSize after
                // adjusting it by 2113017491; here the value written is the scaled client.cycle.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1238765663 * client.cycle;
                return 1;
            } else if (3301 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    // Reads two operands from consecutive slots starting at the index derived from
                    // the adjusted intStackSize. Opcodes 3301 to 3303 then pass them to an item,
                    // quantity or total lookup.
                    ScriptStack.intStackSize -= 68932314;
                    arg0 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                    arg1 = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.inventoryItemAt(arg0, arg1, 1856308846);
                    return 1;
                }
            } else if (3302 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    arg0 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                    arg1 = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = FontDescriptor.inventoryQuantityAt(arg0, arg1, -1946858719);
                    return 1;
                }
            } else if (3303 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    arg0 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                    arg1 = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptBitOps.inventoryTotal(arg0, arg1, (byte) 0);
                    return 1;
                }
            } else if (3304 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    // Single-operand form: the adjusted size gives the slot of the one value read,
                    // here the id passed to InvDef.load.
                    arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = InvDef.load(arg0).value * -905521235;
                    return 1;
                }
            } else if (opcode == 3305) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                    // arg0 indexes client.currentStats directly, so an out-of-range value raises
                    // ArrayIndexOutOfBoundsException, which the catch below rewraps. The same
                    // holds for 3306 and 3307.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.currentStats[arg0];
                    return 1;
                }
            } else if (3306 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.baseStats[arg0];
                    return 1;
                }
            } else if (3307 == opcode) {
                arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.statExperience[arg0];
                return 1;
            } else if (opcode == 3308) {
                // Packs the plane into bits 28 and up, x (shifted right by 7, dividing by 128,
                // plus the base x) into bits 14 to 27, and y into bits 0 to 13. Plane 1, x 3200
                // and y 3200 give 268435456 + 52428800 + 3200 = 320867456.
                arg0 = 988841787 * ActiveWidgetSlot.plane;
                arg1 = (-1766410589 * CurveLoadTask.localPlayer.x >> 7) + Archive.baseX * -61873427;
                arg2 = (-1556616227 * CurveLoadTask.localPlayer.y >> 7) + RegionComponent.baseY * -607814879;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = arg2 + ((arg0 << 28) + (arg1 << 14));
                return 1;
            } else if (3309 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                    // Takes the middle 14-bit field of a value packed as in 3308: 320867456 >> 14
                    // is 19584, and 19584 & 16383 is 3200.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = arg0 >> 14 & 16383;
                    return 1;
                }
            } else if (3310 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                    // Top field by arithmetic shift, which keeps the sign, so a packed value with
                    // bit 31 set gives a negative result.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = arg0 >> 28;
                    return 1;
                }
            } else if (opcode == 3311) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    arg0 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                    // Low 14 bits: 320867456 & 16383 is 3200.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = arg0 & 16383;
                    return 1;
                }
            } else if (opcode == 3312) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    // Writes 1 when client.fullscreen is set and 0 otherwise; the slot index is
                    // taken before the branch.
                    int[] stack = ScriptStack.intStack;
                    int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
                    int value;
                    if (client.fullscreen) {
                        if (argCheck >= 328) {
                            throw new IllegalStateException();
                        }
                        value = 1;
                    } else {
                        value = 0;
                    }
                    stack[index] = value;
                    return 1;
                }
            } else if (opcode == 3313) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    // Opcodes 3313 to 3315 repeat 3301 to 3303 but add 32768 to the first operand
                    // before the lookup, so an operand of 93 is looked up as 32861.
                    arg0 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize] + 32768;
                    arg1 = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.inventoryItemAt(arg0, arg1, 2095639272);
                    return 1;
                }
            } else if (3314 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    arg0 = 32768 + ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                    arg1 = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = FontDescriptor.inventoryQuantityAt(arg0, arg1, 1240139740);
                    return 1;
                }
            } else if (opcode == 3315) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    arg0 = 32768 + ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                    arg1 = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ScriptBitOps.inventoryTotal(arg0, arg1, (byte) 0);
                    return 1;
                }
            } else if (opcode == 3316) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    // Counts below 2 are written as 0, so a count of exactly 1 reads the same as
                    // none.
                    if (-2002469019 * client.pendingItemCount >= 2) {
                        if (argCheck >= 328) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.pendingItemCount * -2002469019;
                    } else {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    }
                    return 1;
                }
            } else if (opcode == 3317) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 896449927 * client.viewportOffset;
                    return 1;
                }
            } else if (opcode == 3318) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.currentWorld * -2119372723;
                    return 1;
                }
            } else if (3321 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    // Integer division by 100 truncates, so a scaled energy of 7550 gives 75.
                    // Opcode 3331 writes the same scaled value without dividing.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.energy * 393003301 / 100;
                    return 1;
                }
            } else if (3322 == opcode) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.carriedWeight * -1955172741;
                    return 1;
                }
            } else if (opcode == 3323) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    if (client.buttonPressed) {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
                    } else {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    }
                    return 1;
                }
            } else if (opcode == 3324) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.clickTime * 158752487;
                    return 1;
                }
            } else if (opcode == 3325) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    // Reads four operands from consecutive slots and writes arg0 + (arg1 << 14) +
                    // (arg2 << 28) + arg3, with no masking of any field. Operands 3200, 3200, 1, 0
                    // give 320867456, the same layout 3308 produces.
                    ScriptStack.intStackSize -= 137864628;
                    arg0 = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                    arg1 = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
                    arg2 = ScriptStack.intStack[2 + ScriptStack.intStackSize * -1226471323];
                    int arg3 = ScriptStack.intStack[3 + ScriptStack.intStackSize * -1226471323];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = arg0 + (arg1 << 14) + (arg2 << 28) + arg3;
                    return 1;
                }
            } else if (opcode == 3326) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.energyRegen * 640777775;
                    return 1;
                }
            } else if (opcode == 3327) {
                if (argCheck >= 328) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1271286263 * client.energyWeight;
                    return 1;
                }
            } else if (3331 == opcode) {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 393003301 * client.energy;
                return 1;
            } else {
                // Any other opcode reads and writes nothing on the stack.
                return 2;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "co.bd(" + ')');
        }
    }

    /**
     * Handles opcodes 6200 to 6205 and 6220 to 6223, moving viewport and canvas sizes between
     * ScriptStack.intStack and client fields; it returns 1 for those and 2 for any other. check
     * must equal 2112043439 on most paths. 6202 tests it only inside some of its clamps, and 6205,
     * 6220 and 6221 never test it.
     */
    static int runViewportOps(int opcode, ClientScript script, boolean flag, int check) {
        try {
            if (6200 == opcode) {
                if (check != 2112043439) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    // Each operand passes through SceneObject2.toPixelSize and a short cast. Any
                    // non-positive result becomes 256, including one that wraps negative in the
                    // cast: 40000 casts to -25536 and so becomes 256.
                    client.clipWidth = (short)SceneObject2.toPixelSize(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], -982961579);
                    if (client.clipWidth <= 0) {
                        if (check != 2112043439) {
                            throw new IllegalStateException();
                        }

                        client.clipWidth = 256;
                    }

                    client.clipHeight = (short)SceneObject2.toPixelSize(ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize], -1631048493);
                    if (client.clipHeight <= 0) {
                        if (check != 2112043439) {
                            throw new IllegalStateException();
                        }

                        client.clipHeight = 256;
                    }

                    return 1;
                }
            } else if (opcode == 6201) {
                if (check != 2112043439) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= 68932314;
                    // Raw operands are used without conversion; a non-positive width becomes 256
                    // and a non-positive height 320.
                    client.viewWidth = (short)ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                    if (client.viewWidth <= 0) {
                        if (check != 2112043439) {
                            throw new IllegalStateException();
                        }

                        client.viewWidth = 256;
                    }

                    client.viewHeight = (short)ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                    if (client.viewHeight <= 0) {
                        if (check != 2112043439) {
                            throw new IllegalStateException();
                        }

                        client.viewHeight = 320;
                    }

                    return 1;
                }
            } else if (6202 == opcode) {
                ScriptStack.intStackSize -= 137864628;
                // Four operands set the width and height limits. A non-positive minimum becomes 1
                // and a non-positive maximum becomes 32767. A maximum below its minimum is raised
                // to it, so min 500 with max 300 leaves both at 500.
                client.minWidth = (short)ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                if (client.minWidth <= 0) {
                    if (check != 2112043439) {
                        throw new IllegalStateException();
                    }

                    client.minWidth = 1;
                }

                client.maxWidth = (short)ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                if (client.maxWidth <= 0) {
                    if (check != 2112043439) {
                        throw new IllegalStateException();
                    }

                    client.maxWidth = 32767;
                } else if (client.maxWidth < client.minWidth) {
                    if (check != 2112043439) {
                        throw new IllegalStateException();
                    }

                    client.maxWidth = client.minWidth;
                }

                client.minHeight = (short)ScriptStack.intStack[2 + ScriptStack.intStackSize * -1226471323];
                if (client.minHeight <= 0) {
                    client.minHeight = 1;
                }

                client.maxHeight = (short)ScriptStack.intStack[3 + ScriptStack.intStackSize * -1226471323];
                if (client.maxHeight <= 0) {
                    if (check != 2112043439) {
                        throw new IllegalStateException();
                    }

                    client.maxHeight = 32767;
                } else if (client.maxHeight < client.minHeight) {
                    client.maxHeight = client.minHeight;
                }

                return 1;
            } else if (opcode == 6203) {
                if (check != 2112043439) {
                    throw new IllegalStateException();
                } else {
                    // With a pending widget, setViewportShape is applied to its size, then the
                    // resulting viewportWidth and viewportHeight are written. Without one, -1 is
                    // written twice, so the script receives two values either way.
                    if (client.pendingWidget != null) {
                        if (check != 2112043439) {
                            throw new IllegalStateException();
                        }

                        AppletHolder.setViewportShape(0, 0, 1247813383 * client.pendingWidget.width, client.pendingWidget.height * -633207203, false, (byte) 36);
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.viewportWidth * 847600333;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -687459409 * client.viewportHeight;
                    } else {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    }

                    return 1;
                }
            } else if (6204 == opcode) {
                if (check != 2112043439) {
                    throw new IllegalStateException();
                } else {
                    // Writes the stored view size, width first and height second.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.viewWidth;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.viewHeight;
                    return 1;
                }
            } else if (6205 == opcode) {
                // Writes StateSlotBase.computeLevel of the clip width and then of the clip height.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = StateSlotBase.computeLevel(client.clipWidth, 1889169776);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = StateSlotBase.computeLevel(client.clipHeight, -145435305);
                return 1;
            } else if (6220 == opcode) {
                // Opcodes 6220 and 6221 always write 0.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                return 1;
            } else if (opcode == 6221) {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                return 1;
            } else if (6222 == opcode) {
                if (check != 2112043439) {
                    throw new IllegalStateException();
                } else {
                    // Opcodes 6222 and 6223 write the canvas width and height held in static
                    // fields of other classes.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OfferTotalQuantityComparator.canvasWidth * 498103363;
                    return 1;
                }
            } else if (6223 == opcode) {
                if (check != 2112043439) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ArchiveLoader.canvasHeight * -335289281;
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "co.bk(" + ')');
        }
    }
}
