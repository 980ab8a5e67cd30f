/*
 * Holds one database row decoded from an opcode stream. The decode loops read an opcode byte until
 * a zero terminator and pass each opcode to a field reader. Opcode 3 fills the per-column type
 * arrays and value arrays, and opcode 4 sets the table id. The accessors return one column's
 * decoded values, or null when no opcode 3 has been read. The class also has two static helpers:
 * one walks the client's interface parents and invalidates the widget of any loaded interface
 * whose first non-null component has isIf3 false. The other finds real polynomial roots inside a
 * range by bracketing sign changes between the derivative's roots and refining each one with
 * Brent's method.
 */
package unnamed;

import net.runelite.rs.api.RSDbRowType;

public class DbRowType extends DualHashNode implements RSDbRowType {
	/**
	 * Stored multiplied by a constant: the decoders multiply on write and getTableId multiplies by
	 * another constant on read, so any new assignment must use the same scaling.
	 */
	public int tableId = -2047730881;
	/**
	 * Shared by all instances and created with 64.
	 */
	public static LruCache cache = new LruCache(64);
	/**
	 * Indexed by column id. It stays null until the first opcode 3 sizes it from its count byte,
	 * and entries for columns absent from the stream stay null.
	 */
	Object[][] columnValues;
	/**
	 * Parallel to columnValues: columnTypes[c] holds the type ids that were used to read
	 * columnValues[c].
	 */
	int[][] columnTypes;
	static Archive tableCache;

	/**
	 * Reads opcodes until a zero byte. The zero is consumed, so the buffer is left just past the
	 * terminator.
	 */
	void decodeAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(174483647);
			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, 852317477);
		}
	}

	/**
	 * Runs the same loop as decodeAll, but on the terminator it throws when guard is at most
	 * 156871751. Any RuntimeException, including one from decodeField, is rethrown wrapped by
	 * ErrorWrapper.
	 */
	void decodeChecked(Buffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-538851944);
				if (0 == opcode) {
					if (guard <= 156871751) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeField(buffer, opcode, -1836238392);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.ar(" + ')');
		}
	}

	/**
	 * Returns null only when no opcode 3 has been decoded, and null for an in-range column that
	 * was never listed. A column at or past the allocated count throws, and that exception is
	 * rethrown wrapped.
	 */
	public Object[] getRowValues(int column, int guard) {
		try {
			if (null == this.columnValues) {
				return null;
			} else {
				return this.columnValues[column];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.am(" + ')');
		}
	}

	// Opcode 3 carries the column types and values, opcode 4 the table id.
	void decodeField(Buffer buffer, int opcode, int guard) {
		// A guard of 1432320505 or more makes opcodes 3 and 4 return without reading their
		// payload. Every caller shown passes a smaller guard, so the payload is read. Other
		// opcodes consume no bytes.
		try {
			if (3 == opcode) {
				if (guard >= 1432320505) {
					return;
				}

				// The count sizes both arrays only on the first opcode 3. A later opcode 3 still
				// reads a count byte but keeps the existing arrays, so its column ids must fit the
				// first count.
				int columnCount = buffer.readUnsignedByte(1042895428);
				if (null == this.columnValues) {
					if (guard >= 1432320505) {
						return;
					}

					this.columnValues = new Object[columnCount][];
					this.columnTypes = new int[columnCount][];
				}

				// Column ids follow one after another until the byte 255. For example, with a
				// count of 3, entries for ids 0 and 2 followed by 255 fill columns 0 and 2 and
				// leave column 1 null.
				for (int column = buffer.readUnsignedByte(-1449657699); 255 != column; column = buffer.readUnsignedByte(-1165424302)) {
					// Each column gives its type count as a byte, then that many types read with
					// readSmart.
					int typeCount = buffer.readUnsignedByte(1720738820);
					int[] types = new int[typeCount];

					for (int i = 0; i < typeCount; ++i) {
						if (guard >= 1432320505) {
							throw new IllegalStateException();
						}

						types[i] = buffer.readSmart((byte) -34);
					}

					// The values come right after the type list, and PackingUtils.readValues reads
					// them according to those types, so the whole list has to be read first.
					this.columnValues[column] = PackingUtils.readValues(buffer, types);
					this.columnTypes[column] = types;
				}
			} else if (4 == opcode) {
				if (guard >= 1432320505) {
					return;
				}

				// The table id is read as a var-int and stored scaled, to match the read in
				// getTableId.
				this.tableId = buffer.readVarInt(-1987838857) * 2047730881;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.as(" + ')');
		}
	}

	DbRowType() {
	}

	/**
	 * Same terminator loop as decodeAll; only the guard passed to decodeField differs.
	 */
	void decodeFields(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-162562764);
			if (0 == opcode) {
				return;
			}

			decodeField(buffer, opcode, -133270238);
		}
	}

	/**
	 * Decodes one opcode's payload in the same format as decodeField, but with no guard checks and
	 * no error wrapping.
	 */
	void decodeOpcodes(Buffer buffer, int opcode) {
		if (3 == opcode) {
			int length = buffer.readUnsignedByte(-1446848990);

			if (null == columnValues) {
				columnValues = new Object[length][];
				columnTypes = new int[length][];
			}

			for (int i = buffer.readUnsignedByte(-334349884); 255 != i; i = buffer
					.readUnsignedByte(398508094)) {
				int v = buffer.readUnsignedByte(-1655676100);

				int[] types = new int[v];
				for (int n = 0; n < v; ++n) {
					types[n] = buffer.readSmart((byte) -7);
				}

				columnValues[i] = PackingUtils.readValues(buffer, types);
				columnTypes[i] = types;
			}
		} else if (4 == opcode) {
			tableId = buffer.readVarInt(-2083841258) * 2047730881;
		}
	}

	/**
	 * Same terminator loop as decodeAll, with a different guard passed to decodeField.
	 */
	void decodeRemaining(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-281754787);
			if (0 == opcode) {
				return;
			}

			decodeField(buffer, opcode, 362611760);
		}
	}

	/**
	 * Same result as getRowValues, with no exception wrapping.
	 */
	public Object[] getValues(int column) {
		return null == this.columnValues ? null : this.columnValues[column];
	}

	/**
	 * Same body as getValues.
	 */
	public Object[] getRawValues(int column) {
		return null == this.columnValues ? null : this.columnValues[column];
	}

	void init() {
	}

	/**
	 * Same format and array handling as decodeOpcodes.
	 */
	void readField(Buffer buffer, int opcode) {
		if (3 == opcode) {
			int length = buffer.readUnsignedByte(437197222);
			if (null == columnValues) {
				columnValues = new Object[length][];
				columnTypes = new int[length][];
			}
			for (int column = buffer.readUnsignedByte(748826361); 255 != column; column = buffer.readUnsignedByte(743923539)) {
				int typeCount = buffer.readUnsignedByte(348160794);
				int[] types = new int[typeCount];
				for (int i = 0; i < typeCount; ++i) {
					types[i] = buffer.readSmart((byte) -91);
				}
				columnValues[column] = PackingUtils.readValues(buffer, types);
				columnTypes[column] = types;
			}
		} else if (4 == opcode) {
			tableId = buffer.readVarInt(-2043195826) * 2047730881;
		}
	}

	/**
	 * v holds the opcode first, then the column count, then each column id. The branch is picked
	 * before v is overwritten, so one call decodes one opcode.
	 */
	void decodeColumns(Buffer length, int v) {
		if (3 == v) {
			v = length.readUnsignedByte(1172924109);
			if (null == columnValues) {
				columnValues = new Object[v][];
				columnTypes = new int[v][];
			}
			for (v = length.readUnsignedByte(1406923173); 255 != v; v = length.readUnsignedByte(1334222870)) {
				int len = length.readUnsignedByte(-856683599);
				int[] types = new int[len];
				for (int i = 0; i < len; ++i) {
					types[i] = length.readSmart((byte) -36);
				}
				columnValues[v] = PackingUtils.readValues(length, types);
				columnTypes[v] = types;
			}
		} else if (4 == v) {
			tableId = length.readVarInt(-2091449847) * 2047730881;
		}

	}

	/**
	 * For each loaded parent interface, the first non-null component's active flag decides. If it
	 * is inactive, the widget keyed by the parent goes to invalidateWidget. If an interface has no
	 * non-null component, active stays true and nothing happens.
	 */
	static void updateVisibleHooks(int guard) {
		try {
			for (WidgetParentImpl parent = (WidgetParentImpl) client.interfaceParents.first(); null != parent; parent = (WidgetParentImpl) client.interfaceParents.next()) {
				// Any guard other than 1993931981 ends the walk at the first parent, before any
				// interface is checked.
				if (guard != 1993931981) {
					return;
				}

				// The id is stored scaled, and this multiplication gives the index into
				// WidgetLoader.widgets.
				int interfaceId = parent.id * 1127246631;
				// An interface that fails to load is skipped, so its widgets array is read only
				// after a successful load.
				if (WidgetLoader.loadInterface(interfaceId, 1637635386)) {
					if (guard != 1993931981) {
						return;
					}

					boolean active = true;
					Widget2[] widgets = WidgetLoader.widgets[interfaceId];

					// The first present component decides for the whole interface.
					for (int i = 0; i < widgets.length; ++i) {
						if (guard != 1993931981) {
							throw new IllegalStateException();
						}

						if (null != widgets[i]) {
							active = widgets[i].isIf3;
							break;
						}
					}

					if (!active) {
						if (guard != 1993931981) {
							throw new IllegalStateException();
						}

						// The parent's hash, cast to int, is the lookup key; if no widget is
						// found, nothing is invalidated.
						Widget2 widget = WidgetRegistry.getWidget((int) parent.hash, -1638849145);
						if (null != widget) {
							if (guard != 1993931981) {
								throw new IllegalStateException();
							}

							GameUtil.invalidateWidget(widget, 937591187);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.mv(" + ')');
		}
	}

	void clearState() {
	}

	void resetCache(byte guard) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.aj(" + ')');
		}
	}

	// Finds the real roots of the polynomial between the bounds; returns -1 when the
	// polynomial is negligibly small over the range.
	public static int solvePolynomialRoots(float[] coefficients, int degree, float lowerBound, boolean lowerInclusive, float upperBound, boolean upperInclusive, float[] roots, int guard) {
		try {
			// The coefficients run from the lowest power up (normalized[1] multiplies x in the
			// linear case), so the array needs at least degree + 1 entries.
			float coefficientSum = 0.0F;

			for (int i = 0; i < 1 + degree; ++i) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				coefficientSum += Math.abs(coefficients[i]);
			}

			// epsilon grows with the size of the bounds and with the degree. For example, bounds 0
			// and 1 with degree 3 give (0 + 1) * 4 * SplineMath.EPSILON.
			float epsilon = (Math.abs(lowerBound) + Math.abs(upperBound)) * (1 + degree) * SplineMath.EPSILON;
			if (coefficientSum <= epsilon) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				return -1;
			}

			float[] normalized = new float[1 + degree];

			for (int i = 0; i < 1 + degree; ++i) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				// Dividing by the sum of absolute values makes the absolute coefficients add up to
				// 1, so the epsilon tests do not depend on the input's scale. For example, {2, -2}
				// becomes {0.5, -0.5}.
				normalized[i] = coefficients[i] * (1.0F / coefficientSum);
			}

			// Leading coefficients below epsilon are dropped and the degree lowered, so the linear
			// and Brent steps never divide by a near-zero top term.
			while (Math.abs(normalized[degree]) < epsilon) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				--degree;
			}

			int rootCount = 0;
			// A constant that is not negligible has no roots, so 0 is returned.
			if (0 == degree) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				return rootCount;
			}

			if (1 == degree) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				// In the linear case the root is -c0 / c1; for example, {-0.5, 0.5} gives 1. It
				// counts if it is within epsilon of an inclusive bound's inside or more than
				// epsilon inside an exclusive bound.
				roots[0] = -normalized[0] / normalized[1];
				boolean maxRootLowerBound;
				if (lowerInclusive) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					maxRootLowerBound = lowerBound < roots[0] + epsilon;
				} else if (lowerBound < roots[0] - epsilon) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					maxRootLowerBound = true;
				} else {
					maxRootLowerBound = false;
				}

				boolean minRootUpperBound;
				if (upperInclusive) {
					if (upperBound > roots[0] - epsilon) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						minRootUpperBound = true;
					} else {
						minRootUpperBound = false;
					}
				} else if (upperBound > epsilon + roots[0]) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					minRootUpperBound = true;
				} else {
					minRootUpperBound = false;
				}

				boolean interiorRoot;
				if (maxRootLowerBound && minRootUpperBound) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					interiorRoot = true;
				} else {
					interiorRoot = false;
				}

				rootCount = interiorRoot ? 1 : 0;
				if (rootCount > 0) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					// A root that was accepted within epsilon outside an inclusive bound is
					// clamped onto that bound. Clamping to the lower bound returns at once.
					if (lowerInclusive) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						if (roots[0] < lowerBound) {
							if (guard == -1647415020) {
								throw new IllegalStateException();
							}

							roots[0] = lowerBound;
							return rootCount;
						}
					}

					if (upperInclusive) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						if (roots[0] > upperBound) {
							if (guard == -1647415020) {
								throw new IllegalStateException();
							}

							roots[0] = upperBound;
						}
					}
				}

				return rootCount;
			}

			PolynomialSolver solver = new PolynomialSolver(normalized, degree);
			float[] derivative = new float[1 + degree];

			// Each derivative coefficient is d[i-1] = i * c[i]. For example, {1, -3, 0, 1} gives
			// {-3, 0, 3}.
			for (int i = 1; i <= degree; ++i) {
				derivative[i - 1] = i * normalized[i];
			}

			// The roots of the derivative split the range into monotonic intervals.
			float[] extrema = new float[degree + 1];
			// Recursing on the derivative with exclusive bounds puts its roots into extrema, and
			// these split the range into monotonic pieces. The recursion ends at degree 1.
			int extremaCount = solvePolynomialRoots(derivative, degree - 1, lowerBound, false, upperBound, false, extrema, -702847757);
			// -1 means the derivative is negligible over the whole range, and then no roots are
			// reported.
			if (extremaCount == -1) {
				if (guard == -1647415020) {
					throw new IllegalStateException();
				}

				return 0;
			}

			// Once a root is recorded at an interval's right end, the next interval is skipped
			// entirely: neither its right end nor a sign change is tested.
			boolean skipFlag = false;
			float rightEvaluation = 0.0F;
			float rightBound = 0.0F;

			// The intervals run from lowerBound through each extremum to upperBound, so n extrema
			// give n + 1 intervals. For example, one extremum at 0.5 in [0, 1] gives [0, 0.5] and
			// [0.5, 1].
			for (int rootIdx = 0; rootIdx <= extremaCount; ++rootIdx) {
				// A polynomial has at most degree roots, so the scan stops once the count goes
				// past that.
				if (rootCount > degree) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					return rootCount;
				}

				float leftBound;
				float leftEvaluation;
				if (0 == rootIdx) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					leftBound = lowerBound;
					leftEvaluation = ClientScriptState.evaluatePolynomial(normalized, degree, leftBound, 39231924);
					// A near-zero value at lowerBound is recorded only when the lower bound is
					// inclusive.
					if (Math.abs(leftEvaluation) <= epsilon) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						if (lowerInclusive) {
							if (guard == -1647415020) {
								throw new IllegalStateException();
							}

							roots[rootCount++] = lowerBound;
						}
					}
				} else {
					leftBound = rightBound;
					leftEvaluation = rightEvaluation;
				}

				if (rootIdx == extremaCount) {
					rightBound = upperBound;
					skipFlag = false;
				} else {
					rightBound = extrema[rootIdx];
				}

				rightEvaluation = ClientScriptState.evaluatePolynomial(normalized, degree, rightBound, 39231924);
				if (skipFlag) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					skipFlag = false;
				} else if (Math.abs(rightEvaluation) < epsilon) {
					if (guard == -1647415020) {
						throw new IllegalStateException();
					}

					// A near-zero value at upperBound counts only when the upper bound is
					// inclusive. Otherwise the interval is skipped.
					if (rootIdx == extremaCount) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						if (!upperInclusive) {
							continue;
						}
					}

					roots[rootCount++] = rightBound;
					skipFlag = true;
				} else {
					// With no zero at the ends, a root is searched for only when the two end
					// values have opposite signs. Between extrema the polynomial is monotonic, so
					// each interval holds at most one root.
					signChange: {
						if (leftEvaluation < 0.0F) {
							if (rightEvaluation > 0.0F) {
								break signChange;
							}

							if (guard == -1647415020) {
								throw new IllegalStateException();
							}
						}

						if (!(leftEvaluation > 0.0F) || !(rightEvaluation < 0.0F)) {
							continue;
						}

						if (guard == -1647415020) {
							throw new IllegalStateException();
						}
					}

					// Brent's method on the bracketing interval.
					int rootIndex = rootCount++;
					float pointA = leftBound;
					float pointB = rightBound;
					// An end value within SplineMath.EPSILON is taken as the root directly, with
					// no iteration.
					float valueA = ClientScriptState.evaluatePolynomial(solver.coefficients, 1269321367 * solver.degree, pointA, 39231924);
					float root;
					if (Math.abs(valueA) < SplineMath.EPSILON) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						root = pointA;
					} else {
						float valueB = ClientScriptState.evaluatePolynomial(solver.coefficients, solver.degree * 1269321367, pointB, 39231924);
						if (Math.abs(valueB) < SplineMath.EPSILON) {
							if (guard == -1647415020) {
								throw new IllegalStateException();
							}

							root = pointB;
						} else {
							float pointC = 0.0F;
							float step = 0.0F;
							float previousStep = 0.0F;
							float valueC = 0.0F;
							boolean resetBracket = true;
							boolean iterate;
							do {
								iterate = false;
								if (resetBracket) {
									pointC = pointA;
									valueC = valueA;
									step = pointB - pointA;
									previousStep = step;
									resetBracket = false;
								}

								// Swaps so that B is the best estimate, meaning its value is the
								// smallest in magnitude, and C stays on the other side of the
								// root.
								if (Math.abs(valueC) < Math.abs(valueB)) {
									if (guard == -1647415020) {
										throw new IllegalStateException();
									}

									pointA = pointB;
									pointB = pointC;
									pointC = pointA;
									valueA = valueB;
									valueB = valueC;
									valueC = valueA;
								}

								// tolerance is relative to |pointB|. Iteration stops once half the
								// bracket width is within it, or once valueB is exactly zero.
								float tolerance = SplineMath.TWICE_EPSILON * Math.abs(pointB) + 0.0F;
								float midpoint = 0.5F * (pointC - pointB);
								boolean converging;
								if (Math.abs(midpoint) > tolerance) {
									if (guard == -1647415020) {
										throw new IllegalStateException();
									}

									if (valueB != 0.0F) {
										if (guard == -1647415020) {
											throw new IllegalStateException();
										}

										converging = true;
									} else {
										converging = false;
									}
								} else {
									converging = false;
								}

								if (converging) {
									if (guard == -1647415020) {
										throw new IllegalStateException();
									}

									// Interpolation is tried only when the previous step was not
									// tiny and |valueA| exceeds |valueB|. Otherwise the method
									// bisects.
									if (!(Math.abs(previousStep) < tolerance)) {
										if (!(Math.abs(valueA) <= Math.abs(valueB))) {
											float ratio = valueB / valueA;
											float numerator;
											float denominator;
											// When A equals C there are only two distinct points,
											// so a secant step is used. Three distinct points give
											// inverse quadratic interpolation.
											if (pointA == pointC) {
												if (guard == -1647415020) {
													throw new IllegalStateException();
												}

												numerator = 2.0F * midpoint * ratio;
												denominator = 1.0F - ratio;
											} else {
												float ratioA = valueA / valueC;
												float ratioB = valueB / valueC;
												numerator = ((ratioA - ratioB) * (2.0F * midpoint * ratioA) - (pointB - pointA) * (ratioB - 1.0F))
														* ratio;
												denominator = (ratio - 1.0F) * ((ratioB - 1.0F) * (ratioA - 1.0F));
											}

											if (numerator > 0.0) {
												if (guard == -1647415020) {
													throw new IllegalStateException();
												}

												denominator = -denominator;
											} else {
												numerator = -numerator;
											}

											float lastStep = previousStep;
											previousStep = step;
											// The interpolated step is kept only if it falls well
											// inside the bracket and is smaller than half the step
											// before last. Otherwise bisection is used, which
											// always shrinks the bracket.
											if (2.0F * numerator < denominator * (3.0F * midpoint) - Math.abs(denominator * tolerance)
													&& numerator < Math.abs(denominator * (0.5F * lastStep))) {
												if (guard == -1647415020) {
													throw new IllegalStateException();
												}

												step = numerator / denominator;
											} else {
												step = midpoint;
												previousStep = step;
											}
										} else {
											if (guard == -1647415020) {
												throw new IllegalStateException();
											}

											step = midpoint;
											previousStep = step;
										}
									} else {
										step = midpoint;
										previousStep = step;
									}

									pointA = pointB;
									valueA = valueB;
									// A step smaller than tolerance is replaced by a move of
									// exactly tolerance toward C, so B always moves.
									if (Math.abs(step) > tolerance) {
										if (guard == -1647415020) {
											throw new IllegalStateException();
										}

										pointB += step;
									} else if (midpoint > 0.0) {
										if (guard == -1647415020) {
											throw new IllegalStateException();
										}

										pointB += tolerance;
									} else {
										pointB -= tolerance;
									}

									valueB = ClientScriptState.evaluatePolynomial(solver.coefficients, solver.degree * 1269321367, pointB, 39231924);
									// If the new value has the same sign as valueC, the sign
									// change now lies between A and B, so C is reset to A.
									if (valueB * (valueC / Math.abs(valueC)) > 0.0) {
										if (guard == -1647415020) {
											throw new IllegalStateException();
										}

										resetBracket = true;
										iterate = true;
									} else {
										iterate = true;
									}
								}
							} while (iterate);

							if (guard == -1647415020) {
								throw new IllegalStateException();
							}

							root = pointB;
						}
					}

					roots[rootIndex] = root;
					if (rootCount > 1) {
						if (guard == -1647415020) {
							throw new IllegalStateException();
						}

						// Merge roots that lie within epsilon of each other.
						if (roots[rootCount - 2] >= roots[rootCount - 1] - epsilon) {
							// Two roots within epsilon of each other are merged into one at their
							// mean, and the count drops by one.
							roots[rootCount - 2] = (roots[rootCount - 1] + roots[rootCount - 2]) * 0.5F;
							--rootCount;
						}
					}
				}
			}

			return rootCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.aw(" + ')');
		}
	}

	@Override
	public int getTableId() {
		// Returns the stored field multiplied by a constant.
		return this.tableId * 1236052801;
	}

	@Override
	public Object[] getColumnType(int column) {
		// Returns the column's decoded values through getRowValues, not its columnTypes entry.
		return getRowValues(column, -444511694);
	}
}
