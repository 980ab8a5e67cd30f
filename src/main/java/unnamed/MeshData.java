/*
 * Holds one mesh's face indices, colours and alphas along with a hash derived from its id. It also
 * supplies a static evaluator that maps a value on a CurveTrack to an output by solving the
 * track's cubic for a parameter and then evaluating a second cubic. The evaluator writes into the
 * shared SplineMath scratch arrays, so two evaluations must not run at the same time.
 */
package unnamed;

import net.runelite.rs.api.RSNewStuff;

public class MeshData implements RSNewStuff {
    public boolean hasAlpha = false;
    public long hash;
    short[] faceAlphas;
    short[] faceColors;
    int[] faceIndices;
    static final int FORMAT_VERSION = 1;

    // solves the track's cubic for its parameter, then evaluates the value polynomial
    static float evaluateCurve(CurveTrack track, float value, int check) {
        try {
            // A null track yields 0 rather than an exception.
            if (null == track) {
                return 0.0F;
            } else {
                float progress;
                // Exact matches at either end pin progress to 0 or 1 without dividing. Otherwise
                // progress is the linear position of value between stepSize and baseValue; for
                // example, stepSize 2, baseValue 6 and value 3 give 0.25.
                if (track.stepSize == value) {
                    if (check >= -1495785885) {
                        throw new IllegalStateException();
                    }

                    progress = 0.0F;
                } else if (value == track.baseValue) {
                    if (check >= -1495785885) {
                        throw new IllegalStateException();
                    }

                    progress = 1.0F;
                } else {
                    progress = (value - track.stepSize) / (track.baseValue - track.stepSize);
                }

                float root;
                // When hasSamples is set, progress is used directly as the curve parameter and no
                // root is solved.
                if (track.hasSamples) {
                    if (check >= -1495785885) {
                        throw new IllegalStateException();
                    }

                    root = progress;
                } else {
                    // The coefficients are stored from the constant term (offset minus progress)
                    // at index 0 up to tension at index 3, and the root slots are zeroed before
                    // the solve.
                    SplineMath.scratchSolve[3] = track.tension;
                    SplineMath.scratchSolve[2] = track.rangeEnd;
                    SplineMath.scratchSolve[1] = track.rangeStart;
                    SplineMath.scratchSolve[0] = track.offset - progress;
                    SplineMath.scratchRoots[0] = 0.0F;
                    SplineMath.scratchRoots[1] = 0.0F;
                    SplineMath.scratchRoots[2] = 0.0F;
                    SplineMath.scratchRoots[3] = 0.0F;
                    SplineMath.scratchRoots[4] = 0.0F;
                    // The code uses scratchRoots[0] only when the solver returns exactly 1; any
                    // other result falls back to parameter 0.
                    if (1 == DbRowType.solvePolynomialRoots(SplineMath.scratchSolve, 3, 0.0F, true, 1.0F, true, SplineMath.scratchRoots, 972688880)) {
                        if (check >= -1495785885) {
                            throw new IllegalStateException();
                        }

                        root = SplineMath.scratchRoots[0];
                    } else {
                        root = 0.0F;
                    }
                }

                // Horner form of minValue*t^3 + scale*t^2 + sampleStep*t + maxValue, so t = 0
                // returns maxValue.
                return (track.sampleStep + (track.scale + root * track.minValue) * root) * root + track.maxValue;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hs.ay(" + ')');
        }
    }

    public MeshData(long id, int[] indicesIn, short[] facesColorIn, short[] facesAlphaIn, boolean hasAlphaIn) {
        // The hash is the id multiplied by a fixed long constant, wrapping on overflow. The three
        // arrays are kept as the references passed in.
        hash = 6691476791551366597L * id;
        faceIndices = indicesIn;
        faceColors = facesColorIn;
        faceAlphas = facesAlphaIn;
        hasAlpha = hasAlphaIn;
    }
}
