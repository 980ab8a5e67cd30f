/*
 * Finds the real roots of a polynomial inside a range, with coefficients given from the constant
 * term upward, and writes them to an output array. Coefficients are first scaled so their absolute
 * values sum to one, and negligible leading terms are dropped. A linear case is solved directly.
 * Otherwise roots of the derivative, found by DbRowType.solvePolynomialRoots, cut the range into
 * intervals, and each interval whose ends differ in sign is refined iteratively. Instances only
 * carry the normalized coefficients for that refinement. The class also builds Sprite frames from
 * an archive file, evaluates polynomials by Horner's rule and compares a Date.
 */
package unnamed;

import java.util.Date;

public class PolynomialSolver {

	/**
	 * Coefficients run from the constant term upward; the constructor keeps the caller's array
	 * itself, not a copy.
	 */
	float[] coefficients;
	int degree;

	public static final int MAX_DEGREE = 0x600;
	static int counter;

	/**
	 * Horner's rule with coeffs[0] as the constant term. For {1, -3, 0, 1} at x = 2 the running
	 * value goes 1, 2, 1, 3, matching 8 - 6 + 1.
	 */
	static float evaluatePolynomial(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int i = degree - 1; i >= 0; --i) {
			result = result * x + coeffs[i];
		}
		return result;
	}

	/**
	 * Returns -1 when the scaled polynomial is negligible over the range, otherwise the number of
	 * roots stored in xout[0..count-1]. xout needs at least degree + 1 slots.
	 */
	public static int findRootsBounded(float[] coeffs, int degree, float xmin, boolean excludeXmin, float xmax, boolean excludeXmax, float[] xout) {
		// Holds the sum of absolute coefficients, not a maximum; it serves as both the
		// negligibility test and the scale factor.
		float maxFinalCoeff = 0.0f;
		for (int i = 0; i < 1 + degree; ++i) {
			maxFinalCoeff += Math.abs(coeffs[i]);
		}
		// The tolerance grows with the range's magnitude and the degree: xmin = -1, xmax = 3 and
		// degree 2 give 4 * 3 = 12 times EPSILON.
		float errorTol = (Math.abs(xmin) + Math.abs(xmax)) * (float) (1 + degree) * SplineMath.EPSILON;
		if (maxFinalCoeff <= errorTol) {
			return -1;
		}
		float[] coeffCpy = new float[1 + degree];
		for (int i = 0; i < 1 + degree; ++i) {
			// After scaling the absolute values sum to 1, so tolerance tests don't depend on
			// overall scale: {2, -4, 2} has sum 8 and becomes {0.25, -0.5, 0.25}.
			coeffCpy[i] = coeffs[i] * (1.0f / maxFinalCoeff);
		}
		// Dropping a near-zero leading term avoids the huge spurious root such a term would
		// produce.
		while (Math.abs(coeffCpy[degree]) < errorTol) {
			degree--;
		}
		int count = 0;
		if (0 == degree) {
			return count;
		}
		if (1 == degree) {
			// The single linear root: {-1, 2} gives 0.5.
			xout[0] = -coeffCpy[0] / coeffCpy[1];
			boolean boolMin = false;
			// With excludeXmin true, a root up to errorTol below xmin is accepted and clamped to
			// xmin; with false, the root must lie more than errorTol above xmin. The upper end
			// mirrors this with excludeXmax.
			if (excludeXmin) {
				boolMin = xmin < xout[0] + errorTol;
			} else {
				boolMin = xmin < xout[0] - errorTol;
			}
			boolean boolMax = false;
			if (excludeXmax) {
				boolMax = xmax > xout[0] - errorTol;
			} else {
				boolMax = xmax > errorTol + xout[0];
			}
			int resultant = boolMin && boolMax ? 1 : 0;
			if (resultant > 0) {
				if (excludeXmin && xout[0] < xmin) {
					xout[0] = xmin;
				} else if (excludeXmax && xout[0] > xmax) {
					xout[0] = xmax;
				}
			}
			return resultant;
		}
		// roots of the derivative split the range into monotonic intervals
		PolynomialSolver fCopy = new PolynomialSolver(coeffCpy, degree);
		// Derivative coefficients are i * c[i] shifted down one place: {1, -3, 0, 1} gives {-3, 0,
		// 3}.
		float[] dfCoeffs = new float[1 + degree];
		for (int i = 1; i <= degree; ++i) {
			dfCoeffs[i - 1] = (float) i * coeffCpy[i];
		}
		float[] extrema = new float[degree + 1];
		// Derivative roots are sought with neither end excluded, and dfRoots of them split the
		// range into dfRoots + 1 intervals.
		int dfRoots = DbRowType.solvePolynomialRoots(dfCoeffs, degree - 1, xmin, false, xmax, false, extrema, -2021653362);
		if (dfRoots == -1) {
			// derivative is effectively zero
			return 0;
		}
		boolean skipNext = false;
		float fxRight = 0.0f;
		float xRight = 0.0f;
		float xLeft;
		float fxLeft;
		for (int interval = 0; interval <= dfRoots; ++interval) {
			// Stops once more roots than the degree have been collected.
			if (count > degree) {
				return count;
			}
			if (0 == interval) {
				xLeft = xmin;
				fxLeft = ClientScriptState.evaluatePolynomial(coeffCpy, degree, xLeft, 39231924);
				// A root at xmin is reported only when excludeXmin is true.
				if (Math.abs(fxLeft) <= errorTol && excludeXmin) {
					xout[count] = xmin;
					++count;
				}
			} else {
				xLeft = xRight;
				fxLeft = fxRight;
			}
			// The last interval always ends at xmax and is always tested, because skipNext is
			// cleared here.
			if (interval == dfRoots) {
				xRight = xmax;
				skipNext = false;
			} else {
				xRight = extrema[interval];
			}
			fxRight = ClientScriptState.evaluatePolynomial(coeffCpy, degree, xRight, 39231924);
			// A root was just recorded at this interval's left end, and the function is monotonic
			// here, so the interval is not searched.
			if (skipNext) {
				skipNext = false;
			} else if (Math.abs(fxRight) < errorTol) {
				// A zero at an extremum is always recorded, but a zero at xmax only when
				// excludeXmax is true.
				if (interval != dfRoots || excludeXmax) {
					xout[count] = xRight;
					++count;
					skipNext = true;
				}
			} else if ((fxLeft < 0.0f && fxRight > 0.0f) || (fxLeft > 0.0f && fxRight < 0.0f)) {
				// Brent's method on the bracketing interval
				float a = xLeft;
				float b = xRight;
				float c = 0.0f;
				float fa, fb, fc;
				fa = ClientScriptState.evaluatePolynomial(fCopy.coefficients, 1269321367 * fCopy.degree, a, 39231924);
				float d = 0.0f, e = 0.0f;
				// An end already within EPSILON of zero is taken as the root without iterating.
				if (Math.abs(fa) < SplineMath.EPSILON) {
					xout[count] = a;
					++count;
					// Roots closer than errorTol are merged into their midpoint: 1.0 and 1.0004
					// with errorTol 0.001 become 1.0002, and count stays where it was.
					if (count > 1 && xout[count - 2] >= xout[count - 1] - errorTol) {
						xout[count - 2] = (xout[count - 1] + xout[count - 2]) * 0.5f;
						--count;
					}
					continue;
				}
				fb = ClientScriptState.evaluatePolynomial(fCopy.coefficients, fCopy.degree * 1269321367, b, 39231924);
				if (Math.abs(fb) < SplineMath.EPSILON) {
					xout[count] = b;
					++count;
					if (count > 1 && xout[count - 2] >= xout[count - 1] - errorTol) {
						xout[count - 2] = (xout[count - 1] + xout[count - 2]) * 0.5f;
						--count;
					}
					continue;
				}
				fc = 0.0f;
				boolean notDone = true;
				boolean mflag = true;
				while (notDone) {
					float xm;
					float tol1;
					notDone = false;
					// On the first pass only, c starts at the bracket end opposite b, and d and e
					// are set to the full width.
					if (mflag) {
						c = a;
						fc = fa;
						d = b - a;
						e = d;
						mflag = false;
					}
					// Swaps so b is the end with the smaller |f|, with c kept as the other side of
					// the bracket.
					if (Math.abs(fc) < Math.abs(fb)) {
						a = b;
						b = c;
						c = a;
						fa = fb;
						fb = fc;
						fc = fa;
					}
					tol1 = SplineMath.TWICE_EPSILON * Math.abs(b) + 0.0f;
					xm = 0.5f * (c - b);
					// continue jumps to the while test and notDone was cleared above, so the loop
					// ends when the half-width is within tol1 or fb is exactly zero.
					if (!(Math.abs(xm) > tol1 && fb != 0.0f)) {
						continue;
					}
					// Bisection is used when the step before last was already tiny or the last
					// move did not reduce |f|.
					if (Math.abs(e) < tol1 || Math.abs(fa) <= Math.abs(fb)) {
						e = d = xm;
					} else {
						float s = fb / fa;
						float p;
						float q;
						float r;
						// Two distinct points give a secant step; three give inverse quadratic
						// interpolation.
						if (a == c) {
							p = 2.0f * xm * s;
							q = 1.0f - s;
						} else {
							q = fa / fc;
							r = fb / fc;
							p = s * (2.0f * xm * q * (q - r) - (b - a) * (r - 1.0f));
							q = (q - 1.0f) * (r - 1.0f) * (s - 1.0f);
						}
						if (p > 0.0) {
							q = -q;
						} else {
							p = -p;
						}
						float prev_e = e;
						e = d;
						// The interpolated step is kept only if it stays well inside the bracket
						// and is under half the step before last.
						if (2.0f * p < 3.0f * xm * q - Math.abs(tol1 * q) && p < Math.abs(0.5f * prev_e * q)) {
							d = p / q;
						} else {
							d = xm;
							e = d;
						}
					}
					a = b;
					fa = fb;
					// The estimate moves at least tol1 toward c, so progress continues after the
					// step falls below tolerance.
					if (Math.abs(d) > tol1) {
						b += d;
					} else if (xm > 0.0) {
						b += tol1;
					} else {
						b -= tol1;
					}
					fb = ClientScriptState.evaluatePolynomial(fCopy.coefficients, fCopy.degree * 1269321367, b, 39231924);
					// fc / |fc| is the sign of fc. When fb shares that sign, the root now lies
					// between a and b, so c and the step history are reset.
					if (fb * (fc / Math.abs(fc)) > 0.0) {
						c = a;
						fc = fa;
						d = b - a;
						e = d;
					}
					notDone = true;
				}
				xout[count] = b;
				++count;
				if (count > 1 && xout[count - 2] >= xout[count - 1] - errorTol) {
					xout[count - 2] = (xout[count - 1] + xout[count - 2]) * 0.5f;
					--count;
				}
			}
		}
		return count;
	}

	/**
	 * Same steps as findRootsBounded.
	 */
	public static int findRootsBoundedAlt(float[] coeffs, int degree, float xmin, boolean excludeXmin, float xmax, boolean excludeXmax, float[] xout) {
		float maxFinalCoeff = 0.0f;
		for (int i = 0; i < 1 + degree; ++i) {
			maxFinalCoeff += Math.abs(coeffs[i]);
		}
		float errorTol = (Math.abs(xmin) + Math.abs(xmax)) * (float) (1 + degree) * SplineMath.EPSILON;
		if (maxFinalCoeff <= errorTol) {
			return -1;
		}
		float[] coeffCpy = new float[1 + degree];
		for (int i = 0; i < 1 + degree; ++i) {
			coeffCpy[i] = coeffs[i] * (1.0f / maxFinalCoeff);
		}
		while (Math.abs(coeffCpy[degree]) < errorTol) {
			degree--;
		}
		int count = 0;
		if (0 == degree) {
			return count;
		}
		if (1 == degree) {
			// For {3, -1} the root is 3. With xmin = 0, xmax = 3 and excludeXmax false it needs
			// xmax > 3 + errorTol, so it is rejected and 0 is returned.
			xout[0] = -coeffCpy[0] / coeffCpy[1];
			boolean boolMin = false;
			if (excludeXmin) {
				boolMin = xmin < xout[0] + errorTol;
			} else {
				boolMin = xmin < xout[0] - errorTol;
			}
			boolean boolMax = false;
			if (excludeXmax) {
				boolMax = xmax > xout[0] - errorTol;
			} else {
				boolMax = xmax > errorTol + xout[0];
			}
			int resultant = boolMin && boolMax ? 1 : 0;
			if (resultant > 0) {
				if (excludeXmin && xout[0] < xmin) {
					xout[0] = xmin;
				} else if (excludeXmax && xout[0] > xmax) {
					xout[0] = xmax;
				}
			}
			return resultant;
		}
		// roots of the derivative split the range into monotonic intervals
		PolynomialSolver fCopy = new PolynomialSolver(coeffCpy, degree);
		float[] dfCoeffs = new float[1 + degree];
		for (int i = 1; i <= degree; ++i) {
			dfCoeffs[i - 1] = (float) i * coeffCpy[i];
		}
		float[] extrema = new float[degree + 1];
		// This final argument to the derivative solver is the only difference from the other
		// finder.
		int dfRoots = DbRowType.solvePolynomialRoots(dfCoeffs, degree - 1, xmin, false, xmax, false, extrema, 1644925281);
		if (dfRoots == -1) {
			// derivative is effectively zero
			return 0;
		}
		boolean skipNext = false;
		float fxRight = 0.0f;
		float xRight = 0.0f;
		float xLeft;
		float fxLeft;
		// For x^3 - 3x + 1 on [-2, 2] with derivative roots -1 then 1, the intervals are [-2, -1],
		// [-1, 1] and [1, 2]. f is -1, 3, -1, 3 at those points, so each interval changes sign and
		// yields one root.
		for (int interval = 0; interval <= dfRoots; ++interval) {
			if (count > degree) {
				return count;
			}
			if (0 == interval) {
				xLeft = xmin;
				fxLeft = ClientScriptState.evaluatePolynomial(coeffCpy, degree, xLeft, 39231924);
				if (Math.abs(fxLeft) <= errorTol && excludeXmin) {
					xout[count] = xmin;
					++count;
				}
			} else {
				xLeft = xRight;
				fxLeft = fxRight;
			}
			if (interval == dfRoots) {
				xRight = xmax;
				skipNext = false;
			} else {
				xRight = extrema[interval];
			}
			fxRight = ClientScriptState.evaluatePolynomial(coeffCpy, degree, xRight, 39231924);
			if (skipNext) {
				skipNext = false;
			} else if (Math.abs(fxRight) < errorTol) {
				if (interval != dfRoots || excludeXmax) {
					xout[count] = xRight;
					++count;
					skipNext = true;
				}
			} else if ((fxLeft < 0.0f && fxRight > 0.0f) || (fxLeft > 0.0f && fxRight < 0.0f)) {
				// Brent's method on the bracketing interval
				float a = xLeft;
				float b = xRight;
				float c = 0.0f;
				float fa, fb, fc;
				fa = ClientScriptState.evaluatePolynomial(fCopy.coefficients, 1269321367 * fCopy.degree, a, 39231924);
				float d = 0.0f, e = 0.0f;
				if (Math.abs(fa) < SplineMath.EPSILON) {
					xout[count] = a;
					++count;
					if (count > 1 && xout[count - 2] >= xout[count - 1] - errorTol) {
						xout[count - 2] = (xout[count - 1] + xout[count - 2]) * 0.5f;
						--count;
					}
					continue;
				}
				fb = ClientScriptState.evaluatePolynomial(fCopy.coefficients, fCopy.degree * 1269321367, b, 39231924);
				if (Math.abs(fb) < SplineMath.EPSILON) {
					xout[count] = b;
					++count;
					if (count > 1 && xout[count - 2] >= xout[count - 1] - errorTol) {
						xout[count - 2] = (xout[count - 1] + xout[count - 2]) * 0.5f;
						--count;
					}
					continue;
				}
				fc = 0.0f;
				boolean notDone = true;
				boolean mflag = true;
				while (notDone) {
					float xm;
					float tol1;
					notDone = false;
					if (mflag) {
						c = a;
						fc = fa;
						d = b - a;
						e = d;
						mflag = false;
					}
					if (Math.abs(fc) < Math.abs(fb)) {
						a = b;
						b = c;
						c = a;
						fa = fb;
						fb = fc;
						fc = fa;
					}
					tol1 = SplineMath.TWICE_EPSILON * Math.abs(b) + 0.0f;
					xm = 0.5f * (c - b);
					if (!(Math.abs(xm) > tol1 && fb != 0.0f)) {
						continue;
					}
					if (Math.abs(e) < tol1 || Math.abs(fa) <= Math.abs(fb)) {
						e = d = xm;
					} else {
						float s = fb / fa;
						float p;
						float q;
						float r;
						if (a == c) {
							p = 2.0f * xm * s;
							q = 1.0f - s;
						} else {
							q = fa / fc;
							r = fb / fc;
							p = s * (2.0f * xm * q * (q - r) - (b - a) * (r - 1.0f));
							q = (q - 1.0f) * (r - 1.0f) * (s - 1.0f);
						}
						if (p > 0.0) {
							q = -q;
						} else {
							p = -p;
						}
						float prev_e = e;
						e = d;
						if (2.0f * p < 3.0f * xm * q - Math.abs(tol1 * q) && p < Math.abs(0.5f * prev_e * q)) {
							d = p / q;
						} else {
							d = xm;
							e = d;
						}
					}
					a = b;
					fa = fb;
					if (Math.abs(d) > tol1) {
						b += d;
					} else if (xm > 0.0) {
						b += tol1;
					} else {
						b -= tol1;
					}
					fb = ClientScriptState.evaluatePolynomial(fCopy.coefficients, fCopy.degree * 1269321367, b, 39231924);
					if (fb * (fc / Math.abs(fc)) > 0.0) {
						c = a;
						fc = fa;
						d = b - a;
						e = d;
					}
					notDone = true;
				}
				xout[count] = b;
				++count;
				if (count > 1 && xout[count - 2] >= xout[count - 1] - errorTol) {
					xout[count - 2] = (xout[count - 1] + xout[count - 2]) * 0.5f;
					--count;
				}
			}
		}
		return count;
	}

	/**
	 * Returns null when the archive has no such file. Otherwise it decodes the file into static
	 * FrameHeader state and copies one Sprite per frame out of it. Every frame shares the overall
	 * width and height and takes its own offsets and size from static arrays indexed by frame.
	 */
	public static Sprite[] loadFrames(Archive archive, int group, int file, int arg3) {
		try {
			byte[] data = archive.getFile(group, file, -1888233667);
			boolean notNull;
			if (data == null) {
				if (arg3 >= -1830591459) {
					throw new IllegalStateException();
				}
				notNull = false;
			} else {
				FrameHeader.decodeSpriteData(data);
				notNull = true;
			}
			if (!notNull) {
				if (arg3 >= -1830591459) {
					throw new IllegalStateException();
				}
				return null;
			}
			Sprite[] sprites = new Sprite[FrameHeader.frameCount * 1847295037];
			for (int idx = 0; idx < 1847295037 * FrameHeader.frameCount; ++idx) {
				if (arg3 >= -1830591459) {
					throw new IllegalStateException();
				}
				sprites[idx] = new Sprite();
				sprites[idx].width = 1535051323 * FrameHeader.frameWidth;
				sprites[idx].height = 1533457693 * FrameHeader.frameHeight;
				sprites[idx].offsetX = ClientVersion.frameOffsetsX[idx];
				sprites[idx].offsetY = AsyncSaveTask.frameOffsetsY[idx];
				sprites[idx].frameWidth = PathFinder.frameWidths[idx];
				sprites[idx].frameHeight = FrameHeader.frameHeights[idx];
				// The pixel count is the frame's own width times height: 3 x 2 gives 6 palette
				// indices.
				int trueSz = sprites[idx].frameWidth * sprites[idx].frameHeight;
				byte[] idsptr = ArchiveRequest.pixelData[idx];
				sprites[idx].pixels = new int[trueSz];
				for (int ptr = 0; ptr < trueSz; ++ptr) {
					if (arg3 >= -1830591459) {
						throw new IllegalStateException();
					}
					// & 255 turns the signed byte into an index from 0 to 255, so byte -1 reads
					// palette[255].
					sprites[idx].pixels[ptr] = FrameHeader.palette[idsptr[ptr] & 255];
				}
			}
			// Runs only after every frame has been copied out of the static decode arrays.
			DbTableDef.resetStatics(1492227658);
			return sprites;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rp.ay(" + ')');
		}
	}

	/**
	 * Same evaluation. Degree 0 returns pcoeff[0] without entering the loop, and only indices
	 * 0..degree are read.
	 */
	static float evaluateHorner(float[] pcoeff, int degree, float x) {
		float result = pcoeff[degree];
		for (int i = degree - 1; i >= 0; --i) {
			result = result * x + pcoeff[i];
		}
		return result;
	}

	/**
	 * Compares against the Date returned by WorldMapElementDefinition.getEpochDate; a null time
	 * fails and is rethrown through ErrorWrapper.
	 */
	static boolean isAfter1900(Date time, int dummy) {
		try {
			return time.after(WorldMapElementDefinition.getEpochDate(-1651888504));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rp.av(" + ')');
		}
	}

	/**
	 * Stores degree multiplied by a constant, and readers multiply fCopy.degree by their own
	 * constant before evaluating.
	 */
	PolynomialSolver(float[] coeffs, int degree) {
		this.coefficients = coeffs;
		this.degree = -42200793 * degree;
	}
}
