/*
 * Evaluates keyframed float curves held in CurveTrack objects, and loads the map regions that make
 * up the current scene. The evaluateSpline methods find the keyframe covering a time and rebuild
 * the segment's cached polynomial coefficients in the track, but only while track.dirty is set.
 * They then pass the time to an outside evaluator chosen by track.hasSamples, and send times
 * outside the keyframe range to the evaluateLooped methods, which wrap, mirror, offset or
 * extrapolate according to the track's BlendMode. The evaluateCubic and evaluateSegment methods
 * turn a time into segment progress, solve the cached timing cubic for its parameter through the
 * shared static scratch arrays, and evaluate the value cubic at that parameter. loadMapRegions
 * fetches region files, builds terrain, collision and scene data, and sends the map packets
 * through client.packetWriter, while the remaining methods rewrite handle pairs, build cubic
 * coefficients, test characters and read stored preferences.
 */
package unnamed;

import java.io.IOException;

public class SplineMath {

    /**
     * Paired with ONE_THIRD: normalised handle times of exactly 1/3 and 2/3 make the timing cubic
     * x(t) = t, which is the case the linearTiming flag records. The comparison uses exact float
     * equality, so nearby values still take the root-solving path.
     */
    static final float TWO_THIRDS = 0.6666667F;
    /**
     * scratchSolve holds the four cubic coefficients for the root search, and scratchRoots
     * receives the roots. Both are shared by every evaluateCubic-style call.
     */
    static float[] scratchSolve = new float[4];
    /**
     * Upper limit on the first normalised handle in clampHandles. At or beyond it, less EPSILON,
     * the pair is snapped to FOUR_THIRDS and ONE_THIRD, each less EPSILON.
     */
    static final float FOUR_THIRDS = 1.3333334F;
    /**
     * One unit in the last place of 1.0f, about 1.19e-7. The handle helpers use it as a margin so
     * clamped values land strictly inside their bounds rather than exactly on them.
     */
    public static final float EPSILON = Math.ulp(1.0F);
    static final float ONE_THIRD = 0.33333334F;
    public static final float TWICE_EPSILON = 2.0F * EPSILON;
    /**
     * Root output for the solver. All five slots are zeroed before each solve, but only slot 0 is
     * read, and only when exactly one root is reported.
     */
    static float[] scratchRoots = new float[5];
    static Archive clientScriptArchive;

    /**
     * Returns the value of track at time. Null or empty tracks give 0. Times before the first or
     * after the last keyframe give that keyframe's value when the matching startRef or endRef is
     * BlendMode.NONE, and go to evaluateLooped otherwise. A reversed track gives the first
     * keyframe's value inside the range. Inside the range, segment coefficients are rebuilt only
     * while track.dirty is set, and later calls reuse them until something sets dirty again.
     */
    static float evaluateSpline(CurveTrack track, float time) {
        // Both range checks below index keyframes[count - 1], so the count test must come first; a
        // zero count would otherwise index -1.
        if (track == null || track.keyframeCount((byte)2) == 0) {
            return 0.0F;
        } else if (time < 697776475 * track.keyframes[0].id) {
            return BlendMode.NONE == track.startRef ? track.keyframes[0].originX : evaluateLooped(track, time, true);
        } else if (time > track.keyframes[track.keyframeCount((byte)2) - 1].id * 697776475) {
            return track.endRef == BlendMode.NONE ? track.keyframes[track.keyframeCount((byte)2) - 1].originX : evaluateLooped(track, time, false);
        } else if (track.reversed) {
            return track.keyframes[0].originX;
        } else {
            // The returned keyframe starts the segment, and its parent, when present, is read
            // below as the keyframe that ends it. A null result makes the method return 0.
            Placement keyframe = track.keyframeAt(time, 318987205);
            boolean constant = false;
            boolean stepped = false;
            if (keyframe != null) {
                // scaleY and scaleZ serve as this keyframe's outgoing handle offsets in time and
                // value. Both exactly 0 means no outgoing handle, so the segment holds this
                // keyframe's value.
                if (0.0D == (double)keyframe.scaleY && keyframe.scaleZ == 0.0D) {
                    constant = true;
                } else if (Float.MAX_VALUE == keyframe.scaleY && Float.MAX_VALUE == keyframe.scaleZ) {
                    stepped = true;
                } else if (null != keyframe.parent) {
                    // Only a dirty track pays for the rebuild; the flag is cleared at the end
                    // whether or not any coefficients were written.
                    if (track.dirty) {
                        float startTime = keyframe.id * 697776475;
                        float startValue = keyframe.originX;
                        // Each handle sits one third of its stored offset away from its keyframe.
                        // Example: startTime 10 and scaleY 6 give startHandleX 12; on the end
                        // side, endTime 40 and the next keyframe's minDistance 9 give endHandleX
                        // 37.
                        float startHandleX = ONE_THIRD * keyframe.scaleY + startTime;
                        float startHandleY = startValue + ONE_THIRD * keyframe.scaleZ;
                        float endTime = 697776475 * keyframe.parent.id;
                        float endValue = keyframe.parent.originX;
                        float endHandleX = endTime - ONE_THIRD * keyframe.parent.minDistance;
                        float endHandleY = endValue - ONE_THIRD * keyframe.parent.scaleX;
                        // hasSamples picks both what is cached here and which evaluator runs at
                        // the return below, so a branch and its evaluator must change together.
                        // The Bézier branch leaves value coefficients in minValue, scale,
                        // sampleStep and maxValue and segment bounds in stepSize and baseValue.
                        // The Hermite branch writes its time polynomial into offset, rangeStart,
                        // rangeEnd and tension, the same fields evaluateCubic reads as timing
                        // coefficients.
                        if (track.hasSamples) {
                            // Bezier segment: normalise the handle times and build the value polynomial
                            float handleX1 = startHandleX;
                            float handleX2 = endHandleX;
                            float handleY1 = startHandleY;
                            float handleY2 = endHandleY;
                            if (null != track) {
                                float duration = endTime - startTime;
                                // A zero-length segment skips every update here, leaving the
                                // previous coefficients in place while dirty is still cleared
                                // below.
                                if (duration != 0.0F) {
                                    float offsetX1 = handleX1 - startTime;
                                    float offsetX2 = handleX2 - startTime;
                                    // Handle times become fractions of the segment. Example:
                                    // startTime 0, endTime 30 and handles at 10 and 20 give 1/3
                                    // and 2/3.
                                    float[] handles = new float[] { offsetX1 / duration, offsetX2 / duration };
                                    // When set, evaluateCubic uses the progress directly as the
                                    // Bézier parameter and skips the root search.
                                    track.linearTiming = ONE_THIRD == handles[0] && handles[1] == TWO_THIRDS;
                                    float originalT1 = handles[0];
                                    float originalT2 = handles[1];
                                    // The first handle may not precede the segment start, and the
                                    // second may not pass its end. originalT1 and originalT2 keep
                                    // the unclamped fractions for rescaling the handle values
                                    // below.
                                    if (handles[0] < 0.0F) {
                                        handles[0] = 0.0F;
                                    }

                                    if (handles[1] > 1.0F) {
                                        handles[1] = 1.0F;
                                    }

                                    // After the clamps above, handles[0] is at least 0 and
                                    // handles[1] at most 1, so clampUnit runs only when the first
                                    // handle overshoots the end or the second lies more than one
                                    // segment length before the start.
                                    if (handles[0] > 1.0F || handles[1] < -1.0F) {
                                        SplineClamp.clampUnit(handles, 681310708);
                                    }

                                    // A moved handle keeps its direction from its keyframe: its
                                    // time is rebuilt from the clamped fraction and its value
                                    // offset is scaled by the same ratio. Example: originalT1 1.5
                                    // clamped to 1.2 scales (handleY1 - startValue) by 0.8, and a
                                    // handle clamped from -0.5 to 0 collapses onto startValue.
                                    if (originalT1 != handles[0]) {
                                        handleX1 = duration * handles[0] + startTime;
                                        // Skipped when the original fraction was 0, which would
                                        // divide by zero.
                                        if (originalT1 != 0.0F) {
                                            handleY1 = (handleY1 - startValue) * handles[0] / originalT1 + startValue;
                                        }
                                    }

                                    // Mirror of the start-handle rescale, measured back from the
                                    // end: the value gap to endValue is scaled by (1 - new) / (1 -
                                    // original) in double. Example: originalT2 1.5 clamped to 1
                                    // gives a factor of 0, so handleY2 becomes endValue. The guard
                                    // on 1.0 avoids a zero divisor.
                                    if (originalT2 != handles[1]) {
                                        handleX2 = duration * handles[1] + startTime;
                                        if (1.0D != (double)originalT2) {
                                            handleY2 = (float)((double)endValue - (double)(endValue - handleY2) * (1.0D - (double)handles[1]) / (1.0D - (double)originalT2));
                                        }
                                    }

                                    // stepSize and baseValue hold the segment's start and end
                                    // times, from which evaluateCubic computes progress.
                                    track.stepSize = startTime;
                                    track.baseValue = endTime;
                                    // Receives the normalised timing control points 0, handles[0],
                                    // handles[1] and 1 together with the track. evaluateCubic
                                    // later solves the timing cubic held in offset, rangeStart,
                                    // rangeEnd and tension for the parameter at a given progress.
                                    ParamDefinition.computeHermite(0.0F, handles[0], handles[1], 1.0F, track, -1569645491);
                                    // Power-basis value cubic from the four Bézier values, read by
                                    // evaluateCubic as maxValue + t*(sampleStep + t*(scale +
                                    // t*minValue)). Example: values 0, 1, 2 and 3 give deltas of 1
                                    // and curvature 0, so minValue is 0, scale 0, sampleStep 3,
                                    // and the value is 3t.
                                    float delta1 = handleY1 - startValue;
                                    float delta2 = handleY2 - handleY1;
                                    float delta3 = endValue - handleY2;
                                    float curvature = delta2 - delta1;
                                    // minValue equals delta3 - 2*delta2 + delta1, the cubic term;
                                    // scale and sampleStep are three times the second and first
                                    // differences.
                                    track.minValue = delta3 - delta2 - curvature;
                                    track.scale = curvature + curvature + curvature;
                                    track.sampleStep = delta1 + (delta1 + delta1);
                                    track.maxValue = startValue;
                                }
                            }
                        } else if (null != track) {
                            // Hermite segment: derive the tangents from the handle slopes
                            track.stepSize = startTime;
                            // The cubic is in s = time - startTime, with tension, rangeEnd,
                            // rangeStart and offset as the constant, linear, quadratic and cubic
                            // terms. baseValue and linearTiming are not written on this path.
                            float duration = endTime - startTime;
                            float rise = endValue - startValue;
                            float startDx = startHandleX - startTime;
                            float startSlope = 0.0F;
                            float endSlope = 0.0F;
                            // A handle with zero time offset leaves its slope at 0 instead of
                            // dividing by zero; the end slope below uses the same guard.
                            if (startDx != 0.0F) {
                                startSlope = (startHandleY - startValue) / startDx;
                            }

                            float endDx = endTime - endHandleX;
                            if (0.0D != (double)endDx) {
                                endSlope = (endValue - endHandleY) / endDx;
                            }

                            // Cubic Hermite terms with tangents scaled by duration: rangeStart =
                            // (3*rise - 2*T0 - T1) / d^2 and offset = (T0 + T1 - 2*rise) / d^3,
                            // where the extra division gives the third power. Example: 0 to 10
                            // over duration 10 with both slopes 1 gives T0 = T1 = 10, so offset 0,
                            // rangeStart 0 and rangeEnd 1, and the value is simply s.
                            float inverseSquare = 1.0F / (duration * duration);
                            float startTangent = duration * startSlope;
                            float endTangent = endSlope * duration;
                            track.offset = inverseSquare * (endTangent + startTangent - rise - rise) / duration;
                            track.rangeStart = inverseSquare * (rise + rise + rise - startTangent - startTangent - endTangent);
                            track.rangeEnd = startSlope;
                            track.tension = startValue;
                        }

                        // Cleared on both paths, and also after a zero-length Bézier segment, so
                        // nothing is rebuilt until dirty is set again.
                        track.dirty = false;
                    }
                } else {
                    constant = true;
                }

                // Constant keyframes, including those with no following keyframe, return their own
                // value without touching the cached coefficients.
                if (constant) {
                    return keyframe.originX;
                } else if (stepped) {
                    // A stepped keyframe yields its own value only at exactly its own time; any
                    // later time in the segment yields the next keyframe's value. Example: a
                    // keyframe at 10 with value 1, followed by one with value 5, gives 1 at time
                    // 10 and 5 at time 10.5.
                    return keyframe.id * 697776475 != time && keyframe.parent != null ? keyframe.parent.originX : keyframe.originX;
                } else {
                    // Uses the coefficients cached above, or earlier ones when the track was not
                    // dirty.
                    return track.hasSamples ? MeshData.evaluateCurve(track, time, -2067384198) : TimedTextEntry.evaluateCurve(track, time, -655918907);
                }
            } else {
                // keyframeAt found no keyframe for this time.
                return 0.0F;
            }
        }
    }

    /**
     * Evaluates the cached Bézier segment at time. Progress maps time onto 0 to 1, the timing
     * cubic is solved for the parameter t at which it reaches that progress, and the value cubic
     * is evaluated at t. It reads only fields written by the Bézier branch of the evaluateSpline
     * methods and overwrites the shared static scratch arrays, so calls must not overlap.
     */
    static float evaluateCubic(CurveTrack track, float time) {
        float progress;
        if (null == track) {
            return 0.0F;
        } else {
            // Exact matches to the segment's start or end give progress 0 or 1 without the
            // division, so endpoints pick up no rounding. Example: stepSize 10, baseValue 30 and
            // time 15 give 0.25.
            if (track.stepSize == time) {
                progress = 0.0F;
            } else if (time == track.baseValue) {
                progress = 1.0F;
            } else {
                progress = (time - track.stepSize) / (track.baseValue - track.stepSize);
            }

            float t;
            if (track.linearTiming) {
                t = progress;
            } else {
                // Coefficients go in from constant to cubic. Subtracting progress from the
                // constant term makes the root the parameter at which the timing curve equals
                // progress.
                scratchSolve[3] = track.tension;
                scratchSolve[2] = track.rangeEnd;
                scratchSolve[1] = track.rangeStart;
                scratchSolve[0] = track.offset - progress;
                // Zeroing clears roots left by an earlier call.
                scratchRoots[0] = 0.0F;
                scratchRoots[1] = 0.0F;
                scratchRoots[2] = 0.0F;
                scratchRoots[3] = 0.0F;
                scratchRoots[4] = 0.0F;
                // Degree 3 is passed with 0, 1 and their flags. Only a result of exactly one root
                // is used; any other count sets t to 0, which returns the segment's start value.
                if (1 == DbRowType.solvePolynomialRoots(scratchSolve, 3, 0.0F, true, 1.0F, true, scratchRoots, -1143002951)) {
                    t = scratchRoots[0];
                } else {
                    t = 0.0F;
                }
            }

            // Horner form of the value cubic. At t = 0 it yields maxValue, the start value, and at
            // t = 1 the four terms sum to the end value for coefficients built as in
            // evaluateSpline.
            return track.maxValue + t * (track.sampleStep + t * (track.scale + t * track.minValue));
        }
    }

    /**
     * Follows the same steps as evaluateSpline: range checks, segment lookup, a lazy coefficient
     * rebuild and the hand-off to the evaluator picked by hasSamples.
     */
    static float evaluateSplineWide(CurveTrack track, float time) {
        if (track == null || track.keyframeCount((byte)2) == 0) {
            return 0.0F;
        } else if (time < 697776475 * track.keyframes[0].id) {
            return BlendMode.NONE == track.startRef ? track.keyframes[0].originX : evaluateLooped(track, time, true);
        } else if (time > track.keyframes[track.keyframeCount((byte)2) - 1].id * 697776475) {
            return track.endRef == BlendMode.NONE ? track.keyframes[track.keyframeCount((byte)2) - 1].originX : evaluateLooped(track, time, false);
        } else if (track.reversed) {
            return track.keyframes[0].originX;
        } else {
            // A null keyframe here ends with 0, as in evaluateSpline.
            Placement keyframe = track.keyframeAt(time, -668363808);
            boolean constant = false;
            boolean stepped = false;
            if (keyframe != null) {
                if (0.0D == (double)keyframe.scaleY && keyframe.scaleZ == 0.0D) {
                    constant = true;
                } else if (Float.MAX_VALUE == keyframe.scaleY && Float.MAX_VALUE == keyframe.scaleZ) {
                    stepped = true;
                } else if (null != keyframe.parent) {
                    // The coefficients written in this block live on the track, so any other
                    // evaluator reading this track sees them too.
                    if (track.dirty) {
                        float startTime = keyframe.id * 697776475;
                        float startValue = keyframe.originX;
                        float startHandleX = ONE_THIRD * keyframe.scaleY + startTime;
                        float startHandleY = startValue + ONE_THIRD * keyframe.scaleZ;
                        float endTime = 697776475 * keyframe.parent.id;
                        float endValue = keyframe.parent.originX;
                        float endHandleX = endTime - ONE_THIRD * keyframe.parent.minDistance;
                        float endHandleY = endValue - ONE_THIRD * keyframe.parent.scaleX;
                        if (track.hasSamples) {
                            float handleX1 = startHandleX;
                            float handleX2 = endHandleX;
                            float handleY1 = startHandleY;
                            float handleY2 = endHandleY;
                            if (null != track) {
                                float duration = endTime - startTime;
                                if (duration != 0.0F) {
                                    float offsetX1 = handleX1 - startTime;
                                    float offsetX2 = handleX2 - startTime;
                                    float[] handles = new float[] { offsetX1 / duration, offsetX2 / duration };
                                    // Exact-equality test, so only fractions that round to exactly
                                    // ONE_THIRD and TWO_THIRDS enable the linear shortcut.
                                    track.linearTiming = ONE_THIRD == handles[0] && handles[1] == TWO_THIRDS;
                                    float originalT1 = handles[0];
                                    float originalT2 = handles[1];
                                    if (handles[0] < 0.0F) {
                                        handles[0] = 0.0F;
                                    }

                                    if (handles[1] > 1.0F) {
                                        handles[1] = 1.0F;
                                    }

                                    if (handles[0] > 1.0F || handles[1] < -1.0F) {
                                        SplineClamp.clampUnit(handles, 1283744925);
                                    }

                                    if (originalT1 != handles[0]) {
                                        handleX1 = duration * handles[0] + startTime;
                                        if (originalT1 != 0.0F) {
                                            handleY1 = (handleY1 - startValue) * handles[0] / originalT1 + startValue;
                                        }
                                    }

                                    if (originalT2 != handles[1]) {
                                        handleX2 = duration * handles[1] + startTime;
                                        if (1.0D != (double)originalT2) {
                                            handleY2 = (float)((double)endValue - (double)(endValue - handleY2) * (1.0D - (double)handles[1]) / (1.0D - (double)originalT2));
                                        }
                                    }

                                    // Start and end times are stored before the evaluator can run,
                                    // since progress is computed from them.
                                    track.stepSize = startTime;
                                    track.baseValue = endTime;
                                    ParamDefinition.computeHermite(0.0F, handles[0], handles[1], 1.0F, track, 1536079081);
                                    float delta1 = handleY1 - startValue;
                                    float delta2 = handleY2 - handleY1;
                                    float delta3 = endValue - handleY2;
                                    float curvature = delta2 - delta1;
                                    track.minValue = delta3 - delta2 - curvature;
                                    track.scale = curvature + curvature + curvature;
                                    track.sampleStep = delta1 + (delta1 + delta1);
                                    track.maxValue = startValue;
                                }
                            }
                        } else if (null != track) {
                            track.stepSize = startTime;
                            float duration = endTime - startTime;
                            float rise = endValue - startValue;
                            float startDx = startHandleX - startTime;
                            float startSlope = 0.0F;
                            float endSlope = 0.0F;
                            // Zero handle time offsets leave the slopes flat rather than dividing
                            // by zero.
                            if (startDx != 0.0F) {
                                startSlope = (startHandleY - startValue) / startDx;
                            }

                            float endDx = endTime - endHandleX;
                            if (0.0D != (double)endDx) {
                                endSlope = (endValue - endHandleY) / endDx;
                            }

                            float inverseSquare = 1.0F / (duration * duration);
                            float startTangent = duration * startSlope;
                            float endTangent = endSlope * duration;
                            track.offset = inverseSquare * (endTangent + startTangent - rise - rise) / duration;
                            track.rangeStart = inverseSquare * (rise + rise + rise - startTangent - startTangent - endTangent);
                            track.rangeEnd = startSlope;
                            track.tension = startValue;
                        }

                        // Dirty is cleared whether the Bézier or the Hermite branch ran.
                        track.dirty = false;
                    }
                } else {
                    constant = true;
                }

                if (constant) {
                    return keyframe.originX;
                } else if (stepped) {
                    // Stepped keyframes give the next keyframe's value whenever time differs from
                    // the value compared here and a next keyframe exists.
                    return keyframe.id * -2059447169 != time && keyframe.parent != null ? keyframe.parent.originX : keyframe.originX;
                } else {
                    // Evaluates with whichever coefficients are cached on the track at this point.
                    return track.hasSamples ? MeshData.evaluateCurve(track, time, -1916905902) : TimedTextEntry.evaluateCurve(track, time, -655918907);
                }
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * Same procedure as evaluateSpline, differing in the factors applied to keyframe ids for the
     * last-keyframe test, the segment end time and the stepped comparison.
     */
    static float evaluateSplineClamped(CurveTrack track, float time) {
        if (track == null || track.keyframeCount((byte)2) == 0) {
            return 0.0F;
        } else if (time < 697776475 * track.keyframes[0].id) {
            return BlendMode.NONE == track.startRef ? track.keyframes[0].originX : evaluateLooped(track, time, true);
        } else if (time > track.keyframes[track.keyframeCount((byte)2) - 1].id * -249337360) {
            return track.endRef == BlendMode.NONE ? track.keyframes[track.keyframeCount((byte)2) - 1].originX : evaluateLooped(track, time, false);
        } else if (track.reversed) {
            return track.keyframes[0].originX;
        } else {
            // The looked-up keyframe starts the segment; its parent ends it.
            Placement keyframe = track.keyframeAt(time, -1004661344);
            boolean constant = false;
            boolean stepped = false;
            if (keyframe != null) {
                if (0.0D == (double)keyframe.scaleY && keyframe.scaleZ == 0.0D) {
                    constant = true;
                } else if (Float.MAX_VALUE == keyframe.scaleY && Float.MAX_VALUE == keyframe.scaleZ) {
                    stepped = true;
                } else if (null != keyframe.parent) {
                    // Rebuild happens only while dirty is set, exactly as in the other copies.
                    if (track.dirty) {
                        float startTime = keyframe.id * 697776475;
                        float startValue = keyframe.originX;
                        float startHandleX = ONE_THIRD * keyframe.scaleY + startTime;
                        float startHandleY = startValue + ONE_THIRD * keyframe.scaleZ;
                        float endTime = -1912995204 * keyframe.parent.id;
                        float endValue = keyframe.parent.originX;
                        float endHandleX = endTime - ONE_THIRD * keyframe.parent.minDistance;
                        float endHandleY = endValue - ONE_THIRD * keyframe.parent.scaleX;
                        if (track.hasSamples) {
                            float handleX1 = startHandleX;
                            float handleX2 = endHandleX;
                            float handleY1 = startHandleY;
                            float handleY2 = endHandleY;
                            if (null != track) {
                                float duration = endTime - startTime;
                                if (duration != 0.0F) {
                                    float offsetX1 = handleX1 - startTime;
                                    float offsetX2 = handleX2 - startTime;
                                    float[] handles = new float[] { offsetX1 / duration, offsetX2 / duration };
                                    // Records whether the timing curve is the identity, letting
                                    // the evaluator skip root solving.
                                    track.linearTiming = ONE_THIRD == handles[0] && handles[1] == TWO_THIRDS;
                                    float originalT1 = handles[0];
                                    float originalT2 = handles[1];
                                    if (handles[0] < 0.0F) {
                                        handles[0] = 0.0F;
                                    }

                                    if (handles[1] > 1.0F) {
                                        handles[1] = 1.0F;
                                    }

                                    if (handles[0] > 1.0F || handles[1] < -1.0F) {
                                        SplineClamp.clampUnit(handles, -1691252160);
                                    }

                                    if (originalT1 != handles[0]) {
                                        handleX1 = duration * handles[0] + startTime;
                                        if (originalT1 != 0.0F) {
                                            handleY1 = (handleY1 - startValue) * handles[0] / originalT1 + startValue;
                                        }
                                    }

                                    if (originalT2 != handles[1]) {
                                        handleX2 = duration * handles[1] + startTime;
                                        if (1.0D != (double)originalT2) {
                                            handleY2 = (float)((double)endValue - (double)(endValue - handleY2) * (1.0D - (double)handles[1]) / (1.0D - (double)originalT2));
                                        }
                                    }

                                    track.stepSize = startTime;
                                    track.baseValue = endTime;
                                    // The normalised handles passed here must already be clamped,
                                    // since the rescaled handle values above assume those
                                    // fractions.
                                    ParamDefinition.computeHermite(0.0F, handles[0], handles[1], 1.0F, track, -461242136);
                                    float delta1 = handleY1 - startValue;
                                    float delta2 = handleY2 - handleY1;
                                    float delta3 = endValue - handleY2;
                                    float curvature = delta2 - delta1;
                                    track.minValue = delta3 - delta2 - curvature;
                                    track.scale = curvature + curvature + curvature;
                                    track.sampleStep = delta1 + (delta1 + delta1);
                                    track.maxValue = startValue;
                                }
                            }
                        } else if (null != track) {
                            track.stepSize = startTime;
                            float duration = endTime - startTime;
                            float rise = endValue - startValue;
                            float startDx = startHandleX - startTime;
                            float startSlope = 0.0F;
                            float endSlope = 0.0F;
                            // The start slope falls back to 0 when the handle has no time offset.
                            if (startDx != 0.0F) {
                                startSlope = (startHandleY - startValue) / startDx;
                            }

                            float endDx = endTime - endHandleX;
                            if (0.0D != (double)endDx) {
                                endSlope = (endValue - endHandleY) / endDx;
                            }

                            float inverseSquare = 1.0F / (duration * duration);
                            float startTangent = duration * startSlope;
                            float endTangent = endSlope * duration;
                            track.offset = inverseSquare * (endTangent + startTangent - rise - rise) / duration;
                            track.rangeStart = inverseSquare * (rise + rise + rise - startTangent - startTangent - endTangent);
                            track.rangeEnd = startSlope;
                            track.tension = startValue;
                        }

                        // Later calls reuse the cached coefficients until dirty is set again.
                        track.dirty = false;
                    }
                } else {
                    constant = true;
                }

                if (constant) {
                    return keyframe.originX;
                } else if (stepped) {
                    // Stepped keyframes pick between their own value and the next keyframe's value
                    // by comparing time with the value derived here.
                    return keyframe.id * -1175486621 != time && keyframe.parent != null ? keyframe.parent.originX : keyframe.originX;
                } else {
                    return track.hasSamples ? MeshData.evaluateCurve(track, time, -1508629458) : TimedTextEntry.evaluateCurve(track, time, -655918907);
                }
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * Value for a time outside the keyframe range: before the first keyframe when beforeStart is
     * true, after the last otherwise. The time is reduced to an offset within one span and mapped
     * back into the range by the relevant BlendMode. FULL alternates forward and mirrored passes,
     * QUARTER and THREE_QUARTER repeat the range, THREE_QUARTER also shifts the result by the
     * total rise per cycle, and HALF extrapolates linearly from the end keyframe's handle without
     * sampling the curve.
     */
    static float evaluateLooped(CurveTrack track, float time, boolean beforeStart) {
        if (null != track && track.keyframeCount((byte)2) != 0) {
            float firstTime = track.keyframes[0].id * 697776475;
            float lastTime = track.keyframes[track.keyframeCount((byte)2) - 1].id * 697776475;
            float span = lastTime - firstTime;
            // One keyframe, or keyframes sharing one time, give zero span, so the first value is
            // returned instead of dividing by zero.
            if (span == 0.0F) {
                return track.keyframes[0].originX;
            } else {
                float cycles = 0.0F;
                // After the end, cycles counts spans past the last keyframe; before the start it
                // is negative and counted from the first keyframe.
                if (time > lastTime) {
                    cycles = (time - lastTime) / span;
                } else {
                    cycles = (time - firstTime) / span;
                }

                // The cast truncates toward zero, so localTime is the magnitude of the fractional
                // part times span. Example: with first 0 and last 10, time 35 gives cycles 2.5,
                // wholeCycles 2, localTime 5 and cycleCount 3, while time -25 gives cycles -2.5,
                // wholeCycles -2, localTime 5 and cycleCount 1.
                double wholeCycles = (int)cycles;
                float localTime = Math.abs((float)(cycles - wholeCycles)) * span;
                double cycleCount = Math.abs(wholeCycles + 1.0D);
                // halfCount has fractional part 0.5 for an odd cycleCount and 0 for an even one;
                // cycleCount 3 gives 1.5.
                double halfCount = cycleCount / 2.0D;
                // non-zero when an odd number of cycles has passed
                float parity = (float)(halfCount - (double)((int)halfCount));
                if (beforeStart) {
                    // FULL before the start runs forward from firstTime on odd counts and backward
                    // from lastTime on even counts.
                    if (track.startRef == BlendMode.FULL) {
                        if (parity != 0.0F) {
                            localTime += firstTime;
                        } else {
                            localTime = lastTime - localTime;
                        }
                    } else if (track.startRef != BlendMode.QUARTER && BlendMode.THREE_QUARTER != track.startRef) {
                        if (BlendMode.HALF == track.startRef) {
                            // Extrapolation takes the first keyframe's incoming handle, value
                            // offset scaleX over time offset minDistance, as the slope. Example:
                            // originX 2, minDistance 3, scaleX 6 and an overshoot of 1 give 2 -
                            // 1*6/3 = 0. A zero minDistance returns the first value unchanged.
                            float overshoot = firstTime - time;
                            float inSpan = track.keyframes[0].minDistance;
                            float inSlope = track.keyframes[0].scaleX;
                            float value = track.keyframes[0].originX;
                            if (0.0D != (double)inSpan) {
                                value -= overshoot * inSlope / inSpan;
                            }

                            return value;
                        }
                    } else {
                        // Repeat before the start counts back from lastTime. Example: for range 0
                        // to 10, time -3 gives cycles -0.3 and localTime 3, so the mapped time is
                        // 7.
                        localTime = lastTime - localTime;
                    }
                } else if (BlendMode.FULL == track.endRef) {
                    if (parity != 0.0F) {
                        localTime = lastTime - localTime;
                    } else {
                        localTime += firstTime;
                    }
                } else if (track.endRef != BlendMode.QUARTER && BlendMode.THREE_QUARTER != track.endRef) {
                    if (BlendMode.HALF == track.endRef) {
                        // The last keyframe's outgoing handle, scaleZ over scaleY, gives the
                        // slope, added in proportion to the overshoot; a zero scaleY returns the
                        // last value as is.
                        float overshoot = time - lastTime;
                        float outSpan = track.keyframes[track.keyframeCount((byte)2) - 1].scaleY;
                        float outSlope = track.keyframes[track.keyframeCount((byte)2) - 1].scaleZ;
                        float value = track.keyframes[track.keyframeCount((byte)2) - 1].originX;
                        if (0.0D != (double)outSpan) {
                            value += overshoot * outSlope / outSpan;
                        }

                        return value;
                    }
                } else {
                    // Repeat after the end counts forward from firstTime; time 13 over range 0 to
                    // 10 maps to 3.
                    localTime = firstTime + localTime;
                }

                // Samples the curve at the mapped time inside the keyframe range.
                float result = CurveRouteStrategy.getCurveValue(track, localTime, 451306103);
                // THREE_QUARTER offsets each repeat by the last-minus-first value difference times
                // cycleCount, subtracted before the start and added after the end. Example: with
                // values 1 and 4, time 13 over range 0 to 10 has cycleCount 1, so 3 is added to
                // the sampled value.
                if (beforeStart && BlendMode.THREE_QUARTER == track.startRef) {
                    result = (float)((double)result - (double)(track.keyframes[track.keyframeCount((byte)2) - 1].originX - track.keyframes[0].originX) * cycleCount);
                } else if (!beforeStart && track.endRef == BlendMode.THREE_QUARTER) {
                    result = (float)((double)result + cycleCount * (double)(track.keyframes[track.keyframeCount((byte)2) - 1].originX - track.keyframes[0].originX));
                }

                return result;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Repeats the evaluateLooped mapping, with its own factors for deriving the first and last
     * keyframe times from ids.
     */
    static float evaluateLoopedAlt(CurveTrack track, float time, boolean beforeStart) {
        if (null != track && track.keyframeCount((byte)2) != 0) {
            float firstTime = track.keyframes[0].id * 1868008971;
            float lastTime = track.keyframes[track.keyframeCount((byte)2) - 1].id * -1228702427;
            float span = lastTime - firstTime;
            // Zero span returns the first value before any division by span.
            if (span == 0.0F) {
                return track.keyframes[0].originX;
            } else {
                float cycles = 0.0F;
                if (time > lastTime) {
                    cycles = (time - lastTime) / span;
                } else {
                    cycles = (time - firstTime) / span;
                }

                // Truncation toward zero leaves a fractional part of the same sign as cycles; abs
                // makes localTime non-negative for both directions.
                double wholeCycles = (int)cycles;
                float localTime = Math.abs((float)(cycles - wholeCycles)) * span;
                double cycleCount = Math.abs(wholeCycles + 1.0D);
                double halfCount = cycleCount / 2.0D;
                float parity = (float)(halfCount - (double)((int)halfCount));
                if (beforeStart) {
                    if (track.startRef == BlendMode.FULL) {
                        if (parity != 0.0F) {
                            localTime += firstTime;
                        } else {
                            localTime = lastTime - localTime;
                        }
                    } else if (track.startRef != BlendMode.QUARTER && BlendMode.THREE_QUARTER != track.startRef) {
                        if (BlendMode.HALF == track.startRef) {
                            float overshoot = firstTime - time;
                            float inSpan = track.keyframes[0].minDistance;
                            float inSlope = track.keyframes[0].scaleX;
                            float value = track.keyframes[0].originX;
                            if (0.0D != (double)inSpan) {
                                value -= overshoot * inSlope / inSpan;
                            }

                            return value;
                        }
                    } else {
                        localTime = lastTime - localTime;
                    }
                } else if (BlendMode.FULL == track.endRef) {
                    if (parity != 0.0F) {
                        localTime = lastTime - localTime;
                    } else {
                        localTime += firstTime;
                    }
                } else if (track.endRef != BlendMode.QUARTER && BlendMode.THREE_QUARTER != track.endRef) {
                    if (BlendMode.HALF == track.endRef) {
                        float overshoot = time - lastTime;
                        float outSpan = track.keyframes[track.keyframeCount((byte)2) - 1].scaleY;
                        float outSlope = track.keyframes[track.keyframeCount((byte)2) - 1].scaleZ;
                        float value = track.keyframes[track.keyframeCount((byte)2) - 1].originX;
                        if (0.0D != (double)outSpan) {
                            value += overshoot * outSlope / outSpan;
                        }

                        return value;
                    }
                } else {
                    localTime = firstTime + localTime;
                }

                // The mapped local time is always passed to the shared curve sampler, even for
                // modes that did not shift it.
                float result = CurveRouteStrategy.getCurveValue(track, localTime, 451306103);
                // The cumulative offset applies only to THREE_QUARTER, on the side given by
                // beforeStart.
                if (beforeStart && BlendMode.THREE_QUARTER == track.startRef) {
                    result = (float)((double)result - (double)(track.keyframes[track.keyframeCount((byte)2) - 1].originX - track.keyframes[0].originX) * cycleCount);
                } else if (!beforeStart && track.endRef == BlendMode.THREE_QUARTER) {
                    result = (float)((double)result + cycleCount * (double)(track.keyframes[track.keyframeCount((byte)2) - 1].originX - track.keyframes[0].originX));
                }

                return result;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Same computation as evaluateCubic, passing its own final argument to the root solver.
     */
    static float evaluateSegment(CurveTrack track, float time) {
        float progress;
        if (null == track) {
            return 0.0F;
        } else {
            if (track.stepSize == time) {
                progress = 0.0F;
            } else if (time == track.baseValue) {
                progress = 1.0F;
            } else {
                // Division by the segment length assumes stepSize and baseValue differ whenever
                // time matches neither of them.
                progress = (time - track.stepSize) / (track.baseValue - track.stepSize);
            }

            float t;
            if (track.linearTiming) {
                t = progress;
            } else {
                scratchSolve[3] = track.tension;
                scratchSolve[2] = track.rangeEnd;
                scratchSolve[1] = track.rangeStart;
                scratchSolve[0] = track.offset - progress;
                scratchRoots[0] = 0.0F;
                scratchRoots[1] = 0.0F;
                scratchRoots[2] = 0.0F;
                scratchRoots[3] = 0.0F;
                scratchRoots[4] = 0.0F;
                // Any root count other than one leaves t at 0, so the start value is returned.
                if (1 == DbRowType.solvePolynomialRoots(scratchSolve, 3, 0.0F, true, 1.0F, true, scratchRoots, -1712050434)) {
                    t = scratchRoots[0];
                } else {
                    t = 0.0F;
                }
            }

            return track.maxValue + t * (track.sampleStep + t * (track.scale + t * track.minValue));
        }
    }

    /**
     * Same segment evaluation as evaluateCubic, reading the same track fields and shared scratch
     * arrays.
     */
    static float evaluateSegmentB(CurveTrack track, float time) {
        float progress;
        if (null == track) {
            return 0.0F;
        } else {
            if (track.stepSize == time) {
                progress = 0.0F;
            } else if (time == track.baseValue) {
                progress = 1.0F;
            } else {
                progress = (time - track.stepSize) / (track.baseValue - track.stepSize);
            }

            float t;
            if (track.linearTiming) {
                t = progress;
            } else {
                scratchSolve[3] = track.tension;
                scratchSolve[2] = track.rangeEnd;
                scratchSolve[1] = track.rangeStart;
                scratchSolve[0] = track.offset - progress;
                scratchRoots[0] = 0.0F;
                scratchRoots[1] = 0.0F;
                scratchRoots[2] = 0.0F;
                scratchRoots[3] = 0.0F;
                scratchRoots[4] = 0.0F;
                // The first root is taken only when exactly one is reported.
                if (1 == DbRowType.solvePolynomialRoots(scratchSolve, 3, 0.0F, true, 1.0F, true, scratchRoots, -1718936621)) {
                    t = scratchRoots[0];
                } else {
                    t = 0.0F;
                }
            }

            return track.maxValue + t * (track.sampleStep + t * (track.scale + t * track.minValue));
        }
    }

    /**
     * Another copy of the evaluateCubic computation.
     */
    static float evaluateSegmentC(CurveTrack track, float time) {
        float progress;
        if (null == track) {
            return 0.0F;
        } else {
            if (track.stepSize == time) {
                progress = 0.0F;
            } else if (time == track.baseValue) {
                progress = 1.0F;
            } else {
                progress = (time - track.stepSize) / (track.baseValue - track.stepSize);
            }

            float t;
            if (track.linearTiming) {
                t = progress;
            } else {
                scratchSolve[3] = track.tension;
                scratchSolve[2] = track.rangeEnd;
                scratchSolve[1] = track.rangeStart;
                scratchSolve[0] = track.offset - progress;
                scratchRoots[0] = 0.0F;
                scratchRoots[1] = 0.0F;
                scratchRoots[2] = 0.0F;
                scratchRoots[3] = 0.0F;
                scratchRoots[4] = 0.0F;
                // Fewer or more than one root falls back to t = 0.
                if (1 == DbRowType.solvePolynomialRoots(scratchSolve, 3, 0.0F, true, 1.0F, true, scratchRoots, -70554291)) {
                    t = scratchRoots[0];
                } else {
                    t = 0.0F;
                }
            }

            return track.maxValue + t * (track.sampleStep + t * (track.scale + t * track.minValue));
        }
    }

    /**
     * Same out-of-range mapping as evaluateLooped, using the same id factor for the first and last
     * keyframe times.
     */
    static float evaluateLoopedRef(CurveTrack track, float time, boolean beforeStart) {
        if (null != track && track.keyframeCount((byte)2) != 0) {
            float firstTime = track.keyframes[0].id * 697776475;
            float lastTime = track.keyframes[track.keyframeCount((byte)2) - 1].id * 697776475;
            float span = lastTime - firstTime;
            if (span == 0.0F) {
                return track.keyframes[0].originX;
            } else {
                float cycles = 0.0F;
                if (time > lastTime) {
                    cycles = (time - lastTime) / span;
                } else {
                    cycles = (time - firstTime) / span;
                }

                // Worked values match evaluateLooped: range 0 to 10 and time 35 give wholeCycles
                // 2, localTime 5 and cycleCount 3.
                double wholeCycles = (int)cycles;
                float localTime = Math.abs((float)(cycles - wholeCycles)) * span;
                double cycleCount = Math.abs(wholeCycles + 1.0D);
                double halfCount = cycleCount / 2.0D;
                float parity = (float)(halfCount - (double)((int)halfCount));
                if (beforeStart) {
                    if (track.startRef == BlendMode.FULL) {
                        if (parity != 0.0F) {
                            localTime += firstTime;
                        } else {
                            localTime = lastTime - localTime;
                        }
                    } else if (track.startRef != BlendMode.QUARTER && BlendMode.THREE_QUARTER != track.startRef) {
                        // HALF returns straight away with a linear extrapolation and never samples
                        // the curve.
                        if (BlendMode.HALF == track.startRef) {
                            float overshoot = firstTime - time;
                            float inSpan = track.keyframes[0].minDistance;
                            float inSlope = track.keyframes[0].scaleX;
                            float value = track.keyframes[0].originX;
                            if (0.0D != (double)inSpan) {
                                value -= overshoot * inSlope / inSpan;
                            }

                            return value;
                        }
                    } else {
                        localTime = lastTime - localTime;
                    }
                } else if (BlendMode.FULL == track.endRef) {
                    if (parity != 0.0F) {
                        localTime = lastTime - localTime;
                    } else {
                        localTime += firstTime;
                    }
                } else if (track.endRef != BlendMode.QUARTER && BlendMode.THREE_QUARTER != track.endRef) {
                    if (BlendMode.HALF == track.endRef) {
                        float overshoot = time - lastTime;
                        float outSpan = track.keyframes[track.keyframeCount((byte)2) - 1].scaleY;
                        float outSlope = track.keyframes[track.keyframeCount((byte)2) - 1].scaleZ;
                        float value = track.keyframes[track.keyframeCount((byte)2) - 1].originX;
                        if (0.0D != (double)outSpan) {
                            value += overshoot * outSlope / outSpan;
                        }

                        return value;
                    }
                } else {
                    localTime = firstTime + localTime;
                }

                // Samples the curve at the mapped time before any THREE_QUARTER offset is applied.
                float result = CurveRouteStrategy.getCurveValue(track, localTime, 451306103);
                if (beforeStart && BlendMode.THREE_QUARTER == track.startRef) {
                    result = (float)((double)result - (double)(track.keyframes[track.keyframeCount((byte)2) - 1].originX - track.keyframes[0].originX) * cycleCount);
                } else if (!beforeStart && track.endRef == BlendMode.THREE_QUARTER) {
                    result = (float)((double)result + cycleCount * (double)(track.keyframes[track.keyframeCount((byte)2) - 1].originX - track.keyframes[0].originX));
                }

                return result;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Converts four Bézier control values to power-basis coefficients: offset is the constant,
     * rangeStart the linear, rangeEnd the quadratic and tension the cubic term, the order in which
     * evaluateCubic loads them into scratchSolve. Example: 0, 1/3, 2/3 and 1 give rangeStart 1 and
     * zeros elsewhere, so x(t) = t, the case linearTiming detects.
     */
    static void setCubicCoefficients(float p0, float p1, float p2, float p3, CurveTrack track) {
        float delta1 = p1 - p0;
        float delta2 = p2 - p1;
        float delta3 = p3 - p2;
        float curvature = delta2 - delta1;
        track.tension = delta3 - delta2 - curvature;
        track.rangeEnd = curvature + curvature + curvature;
        track.rangeStart = delta1 + delta1 + delta1;
        track.offset = p0;
    }

    /**
     * Rewrites a pair of normalised handle values in place. When handles[0] is below FOUR_THIRDS,
     * handles[1] is kept strictly between the two roots of x^2 + (h0 - 2)x + (h0 - 1), pulled
     * EPSILON inside whichever root it crossed. Otherwise both are set to fixed values just under
     * FOUR_THIRDS and ONE_THIRD.
     */
    static void clampHandles(float[] handles) {
        if (handles[0] + EPSILON < FOUR_THIRDS) {
            float b = handles[0] - 2.0F;
            float c = handles[0] - 1.0F;
            // Example: handles[0] of 0 gives b -2, c -1 and a root term of sqrt(8), about 2.83, so
            // the bounds are about 2.41 and -0.41.
            float root = (float)Math.sqrt(b * b - c * (4.0F * c));
            float bound = 0.5F * (-b + root);
            // Only one side is corrected: the lower bound is tested only when handles[1] is not
            // above the upper one.
            if (EPSILON + handles[1] > bound) {
                handles[1] = bound - EPSILON;
            } else {
                bound = 0.5F * (-b - root);
                if (handles[1] < EPSILON + bound) {
                    handles[1] = bound + EPSILON;
                }
            }
        } else {
            // Fixed fallback pair, each value EPSILON below its constant.
            handles[0] = FOUR_THIRDS - EPSILON;
            handles[1] = ONE_THIRD - EPSILON;
        }

    }

    /**
     * Identical to clampHandles, with the same bounds and fallback pair.
     */
    static void clampHandlesAlt(float[] handles) {
        if (handles[0] + EPSILON < FOUR_THIRDS) {
            float b = handles[0] - 2.0F;
            float c = handles[0] - 1.0F;
            float root = (float)Math.sqrt(b * b - c * (4.0F * c));
            float bound = 0.5F * (-b + root);
            if (EPSILON + handles[1] > bound) {
                handles[1] = bound - EPSILON;
            } else {
                bound = 0.5F * (-b - root);
                if (handles[1] < EPSILON + bound) {
                    handles[1] = bound + EPSILON;
                }
            }
        } else {
            handles[0] = FOUR_THIRDS - EPSILON;
            handles[1] = ONE_THIRD - EPSILON;
        }

    }

    /**
     * Works on handles[1] measured back from the end. It is replaced by 1 - handles[1], both
     * values are clamped to at least 0, and constrainControlPoints may adjust them; the flip is
     * undone on the way out, so callers see the original orientation. Example: handles 0.3 and 0.8
     * are 0.3 and 0.2 while flipped.
     */
    static void flipAndClampHandles(float[] handles) {
        handles[1] = 1.0F - handles[1];
        if (handles[0] < 0.0F) {
            handles[0] = 0.0F;
        }

        if (handles[1] < 0.0F) {
            handles[1] = 0.0F;
        }

        // Only a pair with a value past 1 is examined. In the flipped values the expression equals
        // h0^2 + h1^2 + h0*h1 - 2*h0 - 2*h1 + 1, and constrainControlPoints runs when it exceeds
        // -EPSILON. Example: 1.5 and 0 give 0.25, so the call is made.
        if (handles[0] > 1.0F || handles[1] > 1.0F) {
            float discriminant = (float)(((double)handles[1] - 2.0D) * (double)handles[1] + (double)(handles[0] * (handles[0] - 2.0F + handles[1])) + 1.0D);
            if (EPSILON + discriminant > 0.0F) {
                SecureRandomTask.constrainControlPoints(handles, -1932716470);
            }
        }

        handles[1] = 1.0F - handles[1];
    }

    /**
     * Same control-value to power-basis conversion as setCubicCoefficients, written into the same
     * four fields.
     */
    static void setCubicCoefficientsB(float p0, float p1, float p2, float p3, CurveTrack track) {
        float delta1 = p1 - p0;
        float delta2 = p2 - p1;
        float delta3 = p3 - p2;
        float curvature = delta2 - delta1;
        track.tension = delta3 - delta2 - curvature;
        track.rangeEnd = curvature + curvature + curvature;
        track.rangeStart = delta1 + delta1 + delta1;
        track.offset = p0;
    }

    /**
     * A third copy of the same conversion; offset receives p0 and tension the cubic term.
     */
    static void setCubicCoefficientsC(float p0, float p1, float p2, float p3, CurveTrack track) {
        float delta1 = p1 - p0;
        float delta2 = p2 - p1;
        float delta3 = p3 - p2;
        float curvature = delta2 - delta1;
        track.tension = delta3 - delta2 - curvature;
        track.rangeEnd = curvature + curvature + curvature;
        track.rangeStart = delta1 + delta1 + delta1;
        track.offset = p0;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    SplineMath() throws Throwable {
        throw new Error();
    }

    /**
     * Builds the scene once every region file is available. A first pass requests missing
     * landscape and location files and stops, recording client.loadState, if any are absent; a
     * second pass checks location data through RegionLoader3.loadLocations and stops likewise on
     * failure. Only then are the scene and collision maps reset and refilled, from whole regions
     * or, when client.fixedScene is set, from 8 by 8 template chunks. Terrain, ground items, the
     * map packets and loading completion follow. Every check != 0 test throws or returns, so work
     * happens only with check equal to 0.
     */
    static final void loadMapRegions(byte check) {
        try {
            // The first keep-alive call passes false; the ones between later build steps pass
            // true.
            CollisionMap.sendKeepAlive(false, -1603276123);
            // missingCount restarts at 0 and is advanced by a fixed step for each file still
            // missing in this pass.
            client.missingCount = 0;
            boolean allLoaded = true;

            int index;
            for(index = 0; index < StringEntry.landscapeData.length; ++index) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                // A group id of -1 means the region has no landscape file to fetch. Entries
                // already loaded are kept, so a repeated call only asks for those still null.
                if (-1 != ThreadConfig.landscapeGroupIds[index] && StringEntry.landscapeData[index] == null) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    StringEntry.landscapeData[index] = FlagLookup.mapsArchive.getFile(ThreadConfig.landscapeGroupIds[index], 0, -1888233667);
                    if (StringEntry.landscapeData[index] == null) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        allLoaded = false;
                        client.missingCount += 1942181805;
                    }
                }

                if (-1 != AdContent.locationGroupIds[index]) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    if (NameUtils.regionLocationData[index] == null) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        // Location files are read with the region's entry from
                        // BufferWriter.regionKeys; a null result counts as missing, just like a
                        // landscape file.
                        NameUtils.regionLocationData[index] = FlagLookup.mapsArchive.loadFileSized(AdContent.locationGroupIds[index], 0, BufferWriter.regionKeys[index], 619545175);
                        if (null == NameUtils.regionLocationData[index]) {
                            allLoaded = false;
                            client.missingCount += 1942181805;
                        }
                    }
                }
            }

            // Any missing file stops the method here with only loadState changed; the arrays keep
            // what has arrived so far.
            if (!allLoaded) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.loadState = 702841977;
            } else {
                client.loadProgress = 0;
                allLoaded = true;

                for(index = 0; index < StringEntry.landscapeData.length; ++index) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    // Validation pass over location data only; landscape entries are not checked
                    // here.
                    byte[] data = NameUtils.regionLocationData[index];
                    if (null != data) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        // Region ids hold the region x above bit 8 and y in the low 8 bits, each
                        // times 64 tiles, relative to the scene base. Example: region id 12850 is
                        // x 50, y 50, giving 3200 minus the scaled base on each axis.
                        int offsetX = (MusicPatch.regionIds[index] >> 8) * 64 - -61873427 * Archive.baseX;
                        int offsetY = 64 * (MusicPatch.regionIds[index] & 255) - RegionComponent.baseY * -607814879;
                        if (client.fixedScene) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            // In a fixed scene the offsets are replaced by 10 for this check.
                            offsetX = 10;
                            offsetY = 10;
                        }

                        // &= keeps the pass going over every region while remembering any failure.
                        allLoaded &= RegionLoader3.loadLocations(data, offsetX, offsetY, 756949404);
                    }
                }

                // A failed check stops here with a loadState value different from the missing-file
                // case.
                if (!allLoaded) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    client.loadState = 1405683954;
                } else {
                    // The 100% loading message is shown only when the scaled loadState is
                    // non-zero.
                    if (0 != 1128441289 * client.loadState) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        Actor2.showMessage(new StringBuilder().append(ChatPrefixes.loadingPrefix).append(LocalPlayer.textA).append(LocalPlayer.textB).append(100).append("%").append(LocalPlayer.textC).toString(), true, -2105376256);
                    }

                    // pumpPcmPlayer calls are spread between the heavy steps below, each with its
                    // own argument.
                    ProgressTracker.pumpPcmPlayer((byte)-5);
                    // The scene and all four collision maps are cleared before any region is
                    // decoded into them, so decoding starts from empty structures.
                    SortComparatorA.worldScene.reset();

                    for(index = 0; index < 4; ++index) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        client.collisionMaps[index].initFlags(1057196754);
                    }

                    // Clears tile flags for four planes over the 104 by 104 scene.
                    for(index = 0; index < 4; ++index) {
                        if (check != 0) {
                            return;
                        }

                        for(int x = 0; x < 104; ++x) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            for(int y = 0; y < 104; ++y) {
                                RegionLoader.tileFlags[index][x][y] = 0;
                            }
                        }
                    }

                    ProgressTracker.pumpPcmPlayer((byte)71);
                    SceneTileState.initSceneArrays((byte)113);
                    int regionCount = StringEntry.landscapeData.length;
                    GameUtils.clearPendingSounds(-2100564809);
                    CollisionMap.sendKeepAlive(true, 1849539676);
                    if (!client.fixedScene) {
                        if (check != 0) {
                            return;
                        }

                        // Normal scene: each region's landscape is decoded at its offset, blank
                        // regions are filled next, and location data is decoded only after both of
                        // those passes.
                        for(index = 0; index < regionCount; ++index) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            int offsetX = (MusicPatch.regionIds[index] >> 8) * 64 - -61873427 * Archive.baseX;
                            int offsetY = (MusicPatch.regionIds[index] & 255) * 64 - RegionComponent.baseY * -607814879;
                            byte[] data = StringEntry.landscapeData[index];
                            if (null != data) {
                                if (check != 0) {
                                    throw new IllegalStateException();
                                }

                                ProgressTracker.pumpPcmPlayer((byte)-26);
                                RegionLoader.loadRegionB(data, offsetX, offsetY, WavThreadFactory.sceneCentreChunkX * 318404376 - 48, OffsetSettings.sceneCentreChunkY * -1767973960 - 48, client.collisionMaps);
                            }
                        }

                        for(index = 0; index < regionCount; ++index) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            int offsetX = (MusicPatch.regionIds[index] >> 8) * 64 - Archive.baseX * -61873427;
                            int offsetY = 64 * (MusicPatch.regionIds[index] & 255) - -607814879 * RegionComponent.baseY;
                            // A region whose map file is null gets its 64 by 64 block filled
                            // through fillTileFlags instead of decoded terrain, subject to the
                            // sceneCentreChunkY test.
                            if (null == StringEntry.landscapeData[index]) {
                                if (check != 0) {
                                    return;
                                }

                                if (OffsetSettings.sceneCentreChunkY * -1294738569 < 800) {
                                    if (check != 0) {
                                        throw new IllegalStateException();
                                    }

                                    ProgressTracker.pumpPcmPlayer((byte)-29);
                                    AnimLoadThreadFactory.fillTileFlags(offsetX, offsetY, 64, 64, -82055773);
                                }
                            }
                        }

                        CollisionMap.sendKeepAlive(true, -455810803);

                        for(index = 0; index < regionCount; ++index) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            byte[] data = NameUtils.regionLocationData[index];
                            if (null != data) {
                                if (check != 0) {
                                    throw new IllegalStateException();
                                }

                                int offsetX = (MusicPatch.regionIds[index] >> 8) * 64 - Archive.baseX * -61873427;
                                int offsetY = 64 * (MusicPatch.regionIds[index] & 255) - -607814879 * RegionComponent.baseY;
                                ProgressTracker.pumpPcmPlayer((byte)-36);
                                // Locations go into worldScene and the collision maps after all
                                // landscapes have been decoded.
                                RegionLoader.decodeLocationsA(data, offsetX, offsetY, SortComparatorA.worldScene, client.collisionMaps);
                            }
                        }
                    }

                    // Template scene: the 13 by 13 chunks of each plane are copied from source
                    // regions instead of whole regions being decoded.
                    if (client.fixedScene) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        // each template chunk packs source plane, rotation and source chunk coordinates
                        for(int plane = 0; plane < 4; ++plane) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            ProgressTracker.pumpPcmPlayer((byte)14);

                            for(int chunkX = 0; chunkX < 13; ++chunkX) {
                                if (check != 0) {
                                    throw new IllegalStateException();
                                }

                                for(int chunkY = 0; chunkY < 13; ++chunkY) {
                                    if (check != 0) {
                                        throw new IllegalStateException();
                                    }

                                    boolean found = false;
                                    // -1 marks an unused chunk. Example: source chunk x 402 and y
                                    // 403 lie in region (50 << 8) + 50 = 12850, and the copy
                                    // starts at tile (16, 24) inside that region's landscape.
                                    int packed = client.templateTiles[plane][chunkX][chunkY];
                                    if (packed != -1) {
                                        // Bits 24 to 25 give the source plane, 1 to 2 the
                                        // rotation, 14 to 23 the source chunk x and 3 to 13 the
                                        // source chunk y.
                                        int sourcePlane = packed >> 24 & 3;
                                        int rotation = packed >> 1 & 3;
                                        int sourceX = packed >> 14 & 1023;
                                        int sourceY = packed >> 3 & 2047;
                                        int regionId = sourceY / 8 + (sourceX / 8 << 8);

                                        // Linear search over the loaded region ids; the first
                                        // match with landscape data is decoded and ends the
                                        // search.
                                        for(int regionIndex = 0; regionIndex < MusicPatch.regionIds.length; ++regionIndex) {
                                            if (check != 0) {
                                                throw new IllegalStateException();
                                            }

                                            if (regionId == MusicPatch.regionIds[regionIndex]) {
                                                if (check != 0) {
                                                    throw new IllegalStateException();
                                                }

                                                if (StringEntry.landscapeData[regionIndex] != null) {
                                                    RegionLoader2.decodeLandscape(StringEntry.landscapeData[regionIndex], plane, chunkX * 8, 8 * chunkY, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, 8 * (sourceX - chunkX), 8 * (sourceY - chunkY), client.collisionMaps, 632004581);
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // A chunk with no template or no loaded source region gets its
                                    // 8 by 8 tile block reset on this plane.
                                    if (!found) {
                                        ScriptUtil.resetTileBlock(plane, 8 * chunkX, 8 * chunkY, (byte)127);
                                    }
                                }
                            }
                        }

                        for(int chunkX = 0; chunkX < 13; ++chunkX) {
                            for(int chunkY = 0; chunkY < 13; ++chunkY) {
                                if (check != 0) {
                                    throw new IllegalStateException();
                                }

                                // Only plane 0 is tested: an unused chunk there gets fillTileFlags
                                // over its 8 by 8 block.
                                if (client.templateTiles[0][chunkX][chunkY] == -1) {
                                    if (check != 0) {
                                        return;
                                    }

                                    AnimLoadThreadFactory.fillTileFlags(8 * chunkX, chunkY * 8, 8, 8, 361886428);
                                }
                            }
                        }

                        CollisionMap.sendKeepAlive(true, -101099200);

                        // The location pass repeats the template unpacking and region search, but
                        // matches on location data and decodes into worldScene.
                        for(int plane = 0; plane < 4; ++plane) {
                            ProgressTracker.pumpPcmPlayer((byte)-16);

                            for(int chunkX = 0; chunkX < 13; ++chunkX) {
                                for(int chunkY = 0; chunkY < 13; ++chunkY) {
                                    if (check != 0) {
                                        return;
                                    }

                                    int packed = client.templateTiles[plane][chunkX][chunkY];
                                    if (packed != -1) {
                                        if (check != 0) {
                                            throw new IllegalStateException();
                                        }

                                        int sourcePlane = packed >> 24 & 3;
                                        int rotation = packed >> 1 & 3;
                                        int sourceX = packed >> 14 & 1023;
                                        int sourceY = packed >> 3 & 2047;
                                        int regionId = (sourceX / 8 << 8) + sourceY / 8;

                                        for(int regionIndex = 0; regionIndex < MusicPatch.regionIds.length; ++regionIndex) {
                                            if (check != 0) {
                                                throw new IllegalStateException();
                                            }

                                            if (regionId == MusicPatch.regionIds[regionIndex]) {
                                                if (check != 0) {
                                                    throw new IllegalStateException();
                                                }

                                                if (null != NameUtils.regionLocationData[regionIndex]) {
                                                    if (check != 0) {
                                                        throw new IllegalStateException();
                                                    }

                                                    RegionLoader.loadLocations(NameUtils.regionLocationData[regionIndex], plane, chunkX * 8, 8 * chunkY, sourcePlane, 8 * (sourceX & 7), (sourceY & 7) * 8, rotation, SortComparatorA.worldScene, client.collisionMaps);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    CollisionMap.sendKeepAlive(true, -642772827);
                    ProgressTracker.pumpPcmPlayer((byte)-75);
                    // Terrain is built only after all landscape and location data has been decoded
                    // into the scene and collision maps.
                    ChainedComparator.buildTerrain(SortComparatorA.worldScene, client.collisionMaps, 875823996);
                    CollisionMap.sendKeepAlive(true, 513761488);
                    int plane = RegionLoader.minDrawPlane * -1474653259;
                    if (plane > ActiveWidgetSlot.plane * 988841787) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        plane = 988841787 * ActiveWidgetSlot.plane;
                    }

                    if (plane < 988841787 * ActiveWidgetSlot.plane - 1) {
                        plane = ActiveWidgetSlot.plane * 988841787 - 1;
                    }

                    // useCameraPos selects the scaled minDrawPlane as the scene plane; otherwise
                    // plane 0 is used.
                    if (client.useCameraPos) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        SortComparatorA.worldScene.setPlane(RegionLoader.minDrawPlane * -1474653259);
                    } else {
                        SortComparatorA.worldScene.setPlane(0);
                    }

                    // Refreshes the ground item pile on every tile of the 104 by 104 scene.
                    for(int x = 0; x < 104; ++x) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        for(int y = 0; y < 104; ++y) {
                            if (check != 0) {
                                return;
                            }

                            GroundItemMenu.updateGroundItemPile(x, y, -512665068);
                        }
                    }

                    ProgressTracker.pumpPcmPlayer((byte)87);
                    ScriptFrame.refreshPendingSpawns((byte)-77);
                    SceneObject.dataCache.clear();
                    // MAP_LOAD is sent only when packetWriter reports ready, whereas MAP_COMPLETE
                    // at the end is sent without that test.
                    if (client.packetWriter.isReady(1832672848)) {
                        if (check != 0) {
                            return;
                        }

                        OutgoingPacket loadPacket = ValueType.createPacket(PacketType.MAP_LOAD, client.packetWriter.cipher, (byte)-3);
                        loadPacket.buffer.writeHeader(1057001181, (byte)1);
                        client.packetWriter.send(loadPacket, 2006217573);
                    }

                    if (!client.fixedScene) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        // prefetch the ring of regions just outside the loaded area
                        int minRegionX = (576671459 * WavThreadFactory.sceneCentreChunkX - 6) / 8;
                        int maxRegionX = (6 + 576671459 * WavThreadFactory.sceneCentreChunkX) / 8;
                        int minRegionY = (OffsetSettings.sceneCentreChunkY * -1294738569 - 6) / 8;
                        int maxRegionY = (6 + OffsetSettings.sceneCentreChunkY * -1294738569) / 8;

                        // Loops one region beyond each side and prefetches only positions outside
                        // the loaded box. Example: a scaled sceneCentreChunkX of 400 gives
                        // minRegionX 394 / 8 = 49 and maxRegionX 406 / 8 = 50, so x runs from 48
                        // to 51 and only 48 and 51 lie outside.
                        for(int regionX = minRegionX - 1; regionX <= 1 + maxRegionX; ++regionX) {
                            for(int regionY = minRegionY - 1; regionY <= maxRegionY + 1; ++regionY) {
                                if (check != 0) {
                                    return;
                                }

                                // Two files are requested by name per region, one with prefix "m"
                                // and one with "l", such as "m48_50".
                                if (regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY || regionY > maxRegionY) {
                                    FlagLookup.mapsArchive.prefetchByName("m" + regionX + "_" + regionY, -946943017);
                                    FlagLookup.mapsArchive.prefetchByName("l" + regionX + "_" + regionY, -1373693759);
                                }
                            }
                        }
                    }

                    // The state change, cache clearing, MAP_COMPLETE and LoadingPhase.complete run
                    // last, only once the whole scene is built.
                    ChatManager.setState(30, (byte)-72);
                    ProgressTracker.pumpPcmPlayer((byte)9);
                    PlayerSync2.clearMapCaches(-1762704908);
                    OutgoingPacket completePacket = ValueType.createPacket(PacketType.MAP_COMPLETE, client.packetWriter.cipher, (byte)-66);
                    client.packetWriter.send(completePacket, -1016093624);
                    LoadingPhase.complete(-30040104);
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown wrapped with a fixed location label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.jx(").append(')').toString());
        }
    }

    /**
     * True only for the ASCII ranges '0' to '9', 'A' to 'Z' and 'a' to 'z'. Example: '_' passes
     * the 'A' test but not 'Z' and lies below 'a', so it gives false; characters beyond 'z',
     * accented letters included, also give false. A check of 536887312 throws for any c at or
     * above '0', while lower characters return false without reaching a check.
     */
    public static boolean isAlphanumeric(char c, int check) {
        try {
            // The three tests run in order, each falling through when c lies above its range.
            if (c >= '0') {
                if (check == 536887312) {
                    throw new IllegalStateException();
                }

                if (c <= '9') {
                    return true;
                }

                if (check == 536887312) {
                    throw new IllegalStateException();
                }
            }

            if (c >= 'A') {
                if (check == 536887312) {
                    throw new IllegalStateException();
                }

                if (c <= 'Z') {
                    return true;
                }
            }

            if (c >= 'a') {
                if (check == 536887312) {
                    throw new IllegalStateException();
                }

                if (c <= 'z') {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            // RuntimeExceptions, including the check throws above, are rethrown wrapped with a
            // fixed label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.at(").append(')').toString());
        }
    }

    /**
     * Reads the whole preferences file and decodes it into a ClientPreferences. Any failure while
     * opening, reading or decoding leaves the default instance created first, and that default is
     * returned. The file is closed afterwards when it was opened, and errors during close are
     * ignored.
     */
    static ClientPreferences loadPreferences(int mode) {
        try {
            CacheFile file = null;
            ClientPreferences lookup = new ClientPreferences();

            try {
                // The handle is stored before reading so the close step below can still release it
                // when the read fails.
                file = AudioResampler.openPreferencesFile("", CacheDirectory.gameName, false, (byte) 0);
                // The buffer is sized to the whole file; a zero-length file skips the loop and
                // decodes an empty buffer.
                byte[] buffer = new byte[(int) file.fileLengthSafe(-611739643)];

                int tries;
                // readChecked may return fewer bytes than asked, so pos advances by each count
                // until the buffer is full.
                for (int pos = 0; pos < buffer.length; pos = pos + tries) {
                    // With mode at or above -453805325 this throws, but the catch below swallows
                    // it, so the defaults are returned instead of an error.
                    if (mode >= -453805325) {
                        throw new IllegalStateException();
                    }

                    tries = file.readChecked(buffer, pos, buffer.length - pos, -1833744169);
                    if (tries == -1) {
                        if (mode >= -453805325) {
                            throw new IllegalStateException();
                        }

                        // An early end of file becomes an IOException, so the partly filled buffer
                        // is never decoded.
                        throw new IOException();
                    }
                }

                // Replaces the defaults only after a complete read and a successful decode.
                lookup = new ClientPreferences(new Buffer(buffer));
            } catch (Exception ignored) {
            }

            try {
                if (file != null) {
                    if (mode >= -453805325) {
                        throw new IllegalStateException();
                    }

                    file.closeStream(1963983809);
                }
            } catch (Exception ignored) {
            }

            return lookup;
        } catch (RuntimeException e) {
            // Only RuntimeExceptions outside the inner catches reach here and are rethrown wrapped
            // with a fixed label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.ar(").append(')').toString());
        }
    }
}
