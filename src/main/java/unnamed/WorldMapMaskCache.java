/*
 * Builds the masks once per cache and then blits whichever one a shape type and orientation
 * select; three static helpers reset the scene, sort the world list and run database script
 * opcodes. A cache is constructed with its edge n, then ensureMasks, initMasks or initMasksAlt
 * allocates masks[8][4] and runs buildMaskSet0 to buildMaskSet7, each storing four n*n row-major
 * arrays with -1 for covered cells and 0 elsewhere. drawMask resolves type and orientation through
 * mapRotation and rotateOrientation before drawing. runScriptOp keeps query state across calls in
 * WorldMapArea.pendingElements, Category.resultIterator and client.activeTableId, so later opcodes
 * read what earlier ones stored.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Precomputes square fill masks, 8 shape sets with 4 orientations each, at one edge length and
 * draws them through RenderState.drawMasked. Every edge length is read as -2099566519 * size,
 * never as size directly.
 */
public class WorldMapMaskCache implements RSWorldMapScaleHandler {
	/**
	 * Scaled edge length, written only by the constructor; a zero edge makes drawMask and
	 * drawMaskUnchecked draw nothing and makes the builders produce empty arrays.
	 */
	int size;
	// Fill masks indexed by shape and orientation
	byte[][][] masks;
	static final int MAX_SIZE = 2048;
	static Widget2 instance;

	/**
	 * Maps a shape type to a 1-based set number that drawMask turns into masks[result - 1]: types
	 * 9 and 10 give 1, type 11 gives 8 and any other type comes back as is, so types 1 to 8 select
	 * sets 0 to 7. Example: type 10 yields 1 and draws from masks[0]. For every type except 9 a
	 * key at or above -325378885 throws IllegalStateException; both callers pass -535525298 or
	 * -1751196761, which are below it.
	 */
	int mapRotation(int rotation, int key) {
		try {
			if(9 != rotation) {
				if(key >= -325378885) {
					throw new IllegalStateException();
				}

				if(rotation != 10) {
					if(rotation == 11) {
						if(key >= -325378885) {
							throw new IllegalStateException();
						} else {
							return 8;
						}
					} else {
						return rotation;
					}
				} else if(key >= -325378885) {
					throw new IllegalStateException();
				}
			}

			return 1;
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "ki.ar(" + ')');
		}
	}

	/**
	 * Writes all four masks[6] orientations with no key argument; it creates no outer array, so
	 * masks must already hold the 8 by 4 array or the first store throws NullPointerException.
	 */
	void buildMaskSet6Alt0() {
		byte[] buf = new byte[size * -1079550808 * (size * -2099566519)];
		int pos = 0;
		byte[] buf1 = new byte[size * -2099566519 * (size * -2065606906)];
		int pos1 = 0;

		for(int row = 0; row < -1326641387 * size; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row - size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[6][0] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (size * -2099566519)];
		int row = 0;

		for(int col = -2099566519 * size - 1; col >= 0; --col) {
			for(int row2 = 0; row2 < size * -2099566519; ++row2) {
				if(row2 <= col - size * -2099566519 / 2) {
					buf2[row] = -1;
				}

				++row;
			}
		}

		masks[6][1] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -212740437)];
		int col = 0;

		for(int row2 = 2061688279 * size - 1; row2 >= 0; --row2) {
			for(int col2 = -2099566519 * size - 1; col2 >= 0; --col2) {
				if(col2 <= row2 - -494640000 * size / 2) {
					buf3[col] = -1;
				}

				++col;
			}
		}

		masks[6][2] = buf3;
		byte[] buf4 = new byte[size * -1213823621 * (-2099566519 * size)];
		int row2 = 0;

		for(int col2 = 0; col2 < size * -2099566519; ++col2) {
			for(int col3 = -2099566519 * size - 1; col3 >= 0; --col3) {
				if(col3 <= col2 - size * -2099566519 / 2) {
					buf4[row2] = -1;
				}

				++row2;
			}
		}

		masks[6][3] = buf4;
	}

	/**
	 * Turns the requested orientation into the slot inside the chosen set: type 9 adds one, types
	 * 10 and 11 add three, each wrapped with & 3, and other types return the orientation
	 * untouched. Example: type 9 with orientation 3 gives (3 + 1) & 3 = 0, type 11 with
	 * orientation 0 gives 3. For other types the caller must keep orientation within 0 to 3,
	 * because drawMask indexes a four-slot array with it. Types 10 and 11 require flag 3, which
	 * both draw methods pass.
	 */
	int rotateOrientation(int orientation, int type, byte flag) {
		try {
			if(9 == type) {
				orientation = orientation + 1 & 3;
			}

			if(10 == type) {
				if(flag != 3) {
					throw new IllegalStateException();
				}

				orientation = orientation + 3 & 3;
			}

			if(type == 11) {
				if(flag != 3) {
					throw new IllegalStateException();
				}

				orientation = 3 + orientation & 3;
			}

			return orientation;
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "ki.ay(" + ')');
		}
	}

	/**
	 * Fills set 3. In the comments below, cell (i, j) is the byte at i * n + j, where i counts
	 * outer-loop steps, j counts inner steps and n is the edge; a loop counting down mirrors its
	 * axis. Every key check demands -1279427771, which all three initialisers pass; with a
	 * positive edge any other key throws IllegalStateException at the first check, and the catch
	 * wraps it through ErrorWrapper.
	 */
	void buildMaskSet3(int key) {
		try {
			byte[] buf = new byte[size * -2099566519 * (size * -2099566519)];
			int pos = 0;

			// Slot 0 covers j >= (n - 1 - i) >> 1. With n = 8 the rows start at columns 3, 3, 2,
			// 2, 1, 1, 0, 0, so 52 of 64 cells are set.
			for(int row = -2099566519 * size - 1; row >= 0; --row) {
				if(key != -1279427771) {
					throw new IllegalStateException();
				}

				for(int col = 0; col < size * -2099566519; ++col) {
					if(key != -1279427771) {
						throw new IllegalStateException();
					}

					if(col >= row >> 1) {
						if(key != -1279427771) {
							throw new IllegalStateException();
						}

						buf[pos] = -1;
					}

					++pos;
				}
			}

			masks[3][0] = buf;
			byte[] buf1 = new byte[size * -2099566519 * (size * -2099566519)];
			int pos1 = 0;

			// Slot 1 covers j <= 2i: row 0 holds a single cell, and at n = 8 row 3 spans columns 0
			// to 6 while rows 4 to 7 are full.
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(key != -1279427771) {
					throw new IllegalStateException();
				}

				for(int row2 = 0; row2 < -2099566519 * size; ++row2) {
					if(key != -1279427771) {
						throw new IllegalStateException();
					}

					if(row2 <= col << 1) {
						if(key != -1279427771) {
							throw new IllegalStateException();
						}

						buf1[pos1] = -1;
					}

					++pos1;
				}
			}

			masks[3][1] = buf1;
			byte[] buf2 = new byte[-2099566519 * size * (size * -2099566519)];
			int col2 = 0;

			// Slot 2 counts j down, so it covers n - 1 - j >= i >> 1, that is j <= n - 1 - (i >>
			// 1): row 0 is full and at n = 8 row 7 stops at column 4.
			for(int row2 = 0; row2 < -2099566519 * size; ++row2) {
				if(key != -1279427771) {
					return;
				}

				for(int col3 = -2099566519 * size - 1; col3 >= 0; --col3) {
					if(key != -1279427771) {
						throw new IllegalStateException();
					}

					if(col3 >= row2 >> 1) {
						if(key != -1279427771) {
							return;
						}

						buf2[col2] = -1;
					}

					++col2;
				}
			}

			masks[3][2] = buf2;
			byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
			int row3 = 0;

			// Slot 3 counts both axes down and covers n - 1 - j <= 2(n - 1 - i); at n = 8 row 4
			// starts at column 1 and the last row keeps only column 7.
			for(int col = size * -2099566519 - 1; col >= 0; --col) {
				if(key != -1279427771) {
					throw new IllegalStateException();
				}

				for(int col3 = size * -2099566519 - 1; col3 >= 0; --col3) {
					if(key != -1279427771) {
						throw new IllegalStateException();
					}

					if(col3 <= col << 1) {
						if(key != -1279427771) {
							return;
						}

						buf3[row3] = -1;
					}

					++row3;
				}
			}

			masks[3][3] = buf3;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.az(" + ')');
		}
	}

	/**
	 * Fills set 7, the larger partner of set 6: each slot keeps every cell on or beyond the
	 * shifted diagonal that bounds the matching set 6 corner, so the two sets share that diagonal.
	 * With a positive edge a key at or above -927245796 throws at the first check; all
	 * initialisers pass lower values.
	 */
	void buildMaskSet7(int key) {
		try {
			byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
			int pos = 0;
			byte[] buf1 = new byte[-2099566519 * size * (-2099566519 * size)];
			int pos1 = 0;

			// Slot 0 covers j >= i - n / 2 with integer halving; at n = 8 rows 0 to 4 are full and
			// row 7 starts at column 3.
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(key >= -927245796) {
					throw new IllegalStateException();
				}

				for(int row = 0; row < -2099566519 * size; ++row) {
					if(key >= -927245796) {
						return;
					}

					if(row >= col - size * -2099566519 / 2) {
						if(key >= -927245796) {
							return;
						}

						buf1[pos1] = -1;
					}

					++pos1;
				}
			}

			masks[7][0] = buf1;
			byte[] buf2 = new byte[size * -2099566519 * (-2099566519 * size)];
			int col2 = 0;

			// Slot 1 mirrors the rows, covering j >= (n - 1 - i) - n / 2: at n = 8 row 0 starts at
			// column 3 and rows 3 to 7 are full.
			for(int row = -2099566519 * size - 1; row >= 0; --row) {
				for(int col = 0; col < -2099566519 * size; ++col) {
					if(key >= -927245796) {
						return;
					}

					if(col >= row - size * -2099566519 / 2) {
						if(key >= -927245796) {
							throw new IllegalStateException();
						}

						buf2[col2] = -1;
					}

					++col2;
				}
			}

			masks[7][1] = buf2;
			byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
			int row2 = 0;

			// Slot 2 reverses both axes, which works out to j <= i + n / 2: at n = 8 row 0 spans
			// columns 0 to 4 and rows 3 onward are full.
			for(int col = -2099566519 * size - 1; col >= 0; --col) {
				for(int col3 = size * -2099566519 - 1; col3 >= 0; --col3) {
					if(key >= -927245796) {
						throw new IllegalStateException();
					}

					if(col3 >= col - size * -2099566519 / 2) {
						if(key >= -927245796) {
							return;
						}

						buf3[row2] = -1;
					}

					++row2;
				}
			}

			masks[7][2] = buf3;
			byte[] buf4 = new byte[-2099566519 * size * (-2099566519 * size)];
			int col4 = 0;

			// Slot 3 reverses only the columns, giving j <= (n - 1 - i) + n / 2: at n = 8 rows 0
			// to 4 are full and the last row ends at column 4.
			for(int col3 = 0; col3 < -2099566519 * size; ++col3) {
				if(key >= -927245796) {
					throw new IllegalStateException();
				}

				for(int row3 = size * -2099566519 - 1; row3 >= 0; --row3) {
					if(key >= -927245796) {
						throw new IllegalStateException();
					}

					if(row3 >= col3 - size * -2099566519 / 2) {
						if(key >= -927245796) {
							throw new IllegalStateException();
						}

						buf4[col4] = -1;
					}

					++col4;
				}
			}

			masks[7][3] = buf4;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.at(" + ')');
		}
	}

	/**
	 * Fills set 0 with the four right-angle half-squares, each including its diagonal, so at n = 4
	 * every slot sets 10 of 16 cells. With a positive edge a flag of -1 throws at the first check;
	 * the initialisers pass 65, 94 and -69.
	 */
	void buildMaskSet0(byte flag) {
		try {
			byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
			int pos = 0;

			// Slot 0 covers j <= i, the lower-left triangle: row 0 holds one cell and the last row
			// is full.
			for(int col = 0; col < -2099566519 * size; ++col) {
				for(int row = 0; row < -2099566519 * size; ++row) {
					if(flag == -1) {
						throw new IllegalStateException();
					}

					if(row <= col) {
						if(flag == -1) {
							throw new IllegalStateException();
						}

						buf[pos] = -1;
					}

					++pos;
				}
			}

			masks[0][0] = buf;
			byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
			int pos1 = 0;

			// Slot 1 runs the outer loop down, so it covers j <= n - 1 - i, the upper-left
			// triangle.
			for(int row = size * -2099566519 - 1; row >= 0; --row) {
				if(flag == -1) {
					throw new IllegalStateException();
				}

				for(int col = 0; col < -2099566519 * size; ++col) {
					if(flag == -1) {
						return;
					}

					if(col <= row) {
						if(flag == -1) {
							throw new IllegalStateException();
						}

						buf1[pos1] = -1;
					}

					++pos1;
				}
			}

			masks[0][1] = buf1;
			byte[] buf2 = new byte[size * -2099566519 * (-2099566519 * size)];
			int row2 = 0;

			// Slot 2 covers j >= i, the upper-right triangle: row 0 is full and the last row keeps
			// only the last column.
			for(int col = 0; col < size * -2099566519; ++col) {
				if(flag == -1) {
					throw new IllegalStateException();
				}

				for(int col2 = 0; col2 < size * -2099566519; ++col2) {
					if(col2 >= col) {
						if(flag == -1) {
							throw new IllegalStateException();
						}

						buf2[row2] = -1;
					}

					++row2;
				}
			}

			masks[0][2] = buf2;
			byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
			int col3 = 0;

			// Slot 3 covers j >= n - 1 - i, the lower-right triangle: the first row keeps only the
			// last column.
			for(int row = -2099566519 * size - 1; row >= 0; --row) {
				if(flag == -1) {
					throw new IllegalStateException();
				}

				for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
					if(flag == -1) {
						throw new IllegalStateException();
					}

					if(col2 >= row) {
						if(flag == -1) {
							throw new IllegalStateException();
						}

						buf3[col3] = -1;
					}

					++col3;
				}
			}

			masks[0][3] = buf3;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.as(" + ')');
		}
	}

	/**
	 * Fills set 1 with narrow wedges whose sloped edge moves one column every two rows (>> 1) or
	 * two columns every row (<< 1), each hugging a different side. This check demands flag == -1,
	 * the value all three initialisers pass; with a positive edge any other flag throws at the
	 * first check.
	 */
	void buildMaskSet1(byte flag) {
		try {
			byte[] buf = new byte[size * -2099566519 * (-2099566519 * size)];
			int pos = 0;

			// Slot 0 covers j <= (n - 1 - i) >> 1: at n = 8 row 0 spans columns 0 to 3 and the
			// last row keeps only column 0.
			for(int row = -2099566519 * size - 1; row >= 0; --row) {
				if(flag != -1) {
					throw new IllegalStateException();
				}

				for(int col = 0; col < -2099566519 * size; ++col) {
					if(col <= row >> 1) {
						buf[pos] = -1;
					}

					++pos;
				}
			}

			masks[1][0] = buf;
			byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
			int pos1 = 0;

			// Slot 1 covers j >= 2i: row 0 is full, row 1 starts at column 2, and at n = 8 rows 4
			// to 7 stay empty.
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(flag != -1) {
					return;
				}

				for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
					if(flag != -1) {
						throw new IllegalStateException();
					}

					// pos1 only runs from 0 to n * n - 1 over these two loops, so both range tests
					// hold for every cell and the fill path always runs.
					if(pos1 >= 0) {
						if(flag != -1) {
							throw new IllegalStateException();
						}

						if(pos1 < buf1.length) {
							if(col2 >= col << 1) {
								buf1[pos1] = -1;
							}

							++pos1;
							continue;
						}

						if(flag != -1) {
							throw new IllegalStateException();
						}
					}

					++pos1;
				}
			}

			masks[1][1] = buf1;
			byte[] buf2 = new byte[size * -2099566519 * (size * -2099566519)];
			int row2 = 0;

			// Slot 2 counts j down and covers j >= n - 1 - (i >> 1), a right-hand wedge that
			// starts as the last column alone; at n = 8 row 7 starts at column 4.
			for(int col = 0; col < size * -2099566519; ++col) {
				if(flag != -1) {
					throw new IllegalStateException();
				}

				for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
					if(flag != -1) {
						throw new IllegalStateException();
					}

					if(row3 <= col >> 1) {
						if(flag != -1) {
							return;
						}

						buf2[row2] = -1;
					}

					++row2;
				}
			}

			masks[1][2] = buf2;
			byte[] buf3 = new byte[-2099566519 * size * (-2099566519 * size)];
			int col3 = 0;

			// Slot 3 counts both axes down and covers n - 1 - j >= 2(n - 1 - i): the last row is
			// full, and at n = 8 row 4 keeps columns 0 and 1 while rows 0 to 3 stay empty.
			for(int row = size * -2099566519 - 1; row >= 0; --row) {
				if(flag != -1) {
					throw new IllegalStateException();
				}

				for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
					if(col2 >= row << 1) {
						if(flag != -1) {
							throw new IllegalStateException();
						}

						buf3[col3] = -1;
					}

					++col3;
				}
			}

			masks[1][3] = buf3;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.aj(" + ')');
		}
	}

	/**
	 * Fills set 2, another four wedges made from halved or doubled row counts. Every key check
	 * demands -1297790581, which all initialisers pass; with a positive edge any other key throws
	 * at the first check.
	 */
	void buildMaskSet2(int key) {
		try {
			byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
			int pos = 0;

			// Slot 0 reverses both axes: n - 1 - j <= (n - 1 - i) >> 1, a right-hand wedge; at n =
			// 8 row 0 spans columns 4 to 7 and the last row keeps only column 7.
			for(int row = -2099566519 * size - 1; row >= 0; --row) {
				if(key != -1297790581) {
					throw new IllegalStateException();
				}

				for(int col = -2099566519 * size - 1; col >= 0; --col) {
					if(key != -1297790581) {
						return;
					}

					if(col <= row >> 1) {
						if(key != -1297790581) {
							throw new IllegalStateException();
						}

						buf[pos] = -1;
					}

					++pos;
				}
			}

			masks[2][0] = buf;
			byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
			int row2 = 0;

			// Slot 1 covers j >= 2(n - 1 - i): the last row is full, and at n = 8 row 4 starts at
			// column 6 while rows 0 to 3 are empty.
			for(int col = -2099566519 * size - 1; col >= 0; --col) {
				if(key != -1297790581) {
					return;
				}

				for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
					if(key != -1297790581) {
						throw new IllegalStateException();
					}

					if(col2 >= col << 1) {
						if(key != -1297790581) {
							throw new IllegalStateException();
						}

						buf1[row2] = -1;
					}

					++row2;
				}
			}

			masks[2][1] = buf1;
			byte[] buf2 = new byte[-2099566519 * size * (-2099566519 * size)];
			int col3 = 0;

			// Slot 2 covers j <= i >> 1, a left-hand wedge that gains one column every two rows;
			// at n = 8 the last row spans columns 0 to 3.
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(key != -1297790581) {
					throw new IllegalStateException();
				}

				for(int row3 = 0; row3 < size * -2099566519; ++row3) {
					if(row3 <= col2 >> 1) {
						if(key != -1297790581) {
							throw new IllegalStateException();
						}

						buf2[col3] = -1;
					}

					++col3;
				}
			}

			masks[2][2] = buf2;
			byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
			int row4 = 0;

			// Slot 3 counts j down and covers j <= n - 1 - 2i: row 0 is full and at n = 8 row 3
			// keeps columns 0 and 1.
			for(int row3 = 0; row3 < size * -2099566519; ++row3) {
				if(key != -1297790581) {
					throw new IllegalStateException();
				}

				for(int col4 = size * -2099566519 - 1; col4 >= 0; --col4) {
					if(key != -1297790581) {
						throw new IllegalStateException();
					}

					if(col4 >= row3 << 1) {
						if(key != -1297790581) {
							throw new IllegalStateException();
						}

						buf3[row4] = -1;
					}

					++row4;
				}
			}

			masks[2][3] = buf3;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.ag(" + ')');
		}
	}

	/**
	 * Runs a fixed teardown order: world scene, state slots and texture cache first, then flags on
	 * planeMaps 0 to 3 and the maps archive, then a collection request, scene origin 0,0, selected
	 * MIDI tracks, sceneReady, pending sounds and ChatManager state 10. Any RuntimeException is
	 * wrapped through ErrorWrapper, and the steps after the failing one are skipped.
	 */
	static final void resetGameState(byte flag) {
		try {
			SortComparatorA.worldScene.clear(-2143075980);
			StateSlotBase.resetAll((short) -22255);
			ClientHelper.textureManager.clearCache();

			// client.planeMaps must hold at least four entries, since indexes 0 to 3 are touched
			// unconditionally.
			for(int i = 0; i < 4; ++i) {
				client.planeMaps[i].initFlags(1057196754);
			}

			FlagLookup.mapsArchive.reset(2084815509);
			System.gc();
			SceneOrigin.set(0, 0, (short) -17989);
			MidiManager.selectedTracks.clear();
			client.sceneReady = false;
			GameUtils.clearPendingSounds(-567392436);
			ChatManager.setState(10, (byte) -56);
		} catch (RuntimeException var2) {
			throw ErrorWrapper.wrap(var2, "ki.hd(" + ')');
		}
	}

	/**
	 * Fills set 4, where each slot covers most of the square and leaves a sloped wedge along one
	 * side empty. Only a key of exactly 187742139 is rejected, throwing at the first check when
	 * the edge is positive; the initialisers pass other values.
	 */
	void buildMaskSet4(int key) {
		try {
			byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
			int pos = 0;

			// Slot 0 reverses both axes: n - 1 - j >= (n - 1 - i) >> 1, so at n = 8 row 0 spans
			// columns 0 to 4 and the last row is full.
			for(int row = -2099566519 * size - 1; row >= 0; --row) {
				if(key == 187742139) {
					throw new IllegalStateException();
				}

				for(int col = -2099566519 * size - 1; col >= 0; --col) {
					if(key == 187742139) {
						throw new IllegalStateException();
					}

					if(col >= row >> 1) {
						if(key == 187742139) {
							throw new IllegalStateException();
						}

						buf[pos] = -1;
					}

					++pos;
				}
			}

			masks[4][0] = buf;
			byte[] buf1 = new byte[-2099566519 * size * (-2099566519 * size)];
			int row2 = 0;

			// Slot 1 covers j <= 2(n - 1 - i): at n = 8 rows 0 to 3 are full, row 4 ends at column
			// 6 and row 7 keeps only column 0.
			for(int col = size * -2099566519 - 1; col >= 0; --col) {
				if(key == 187742139) {
					return;
				}

				for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
					if(key == 187742139) {
						throw new IllegalStateException();
					}

					if(col2 <= col << 1) {
						if(key == 187742139) {
							return;
						}

						buf1[row2] = -1;
					}

					++row2;
				}
			}

			masks[4][1] = buf1;
			byte[] buf2 = new byte[-2099566519 * size * (-2099566519 * size)];
			int col3 = 0;

			// Slot 2 covers j >= i >> 1: row 0 is full and at n = 8 row 7 starts at column 3.
			for(int row3 = 0; row3 < -2099566519 * size; ++row3) {
				if(key == 187742139) {
					return;
				}

				for(int col4 = 0; col4 < size * -2099566519; ++col4) {
					if(col4 >= row3 >> 1) {
						if(key == 187742139) {
							throw new IllegalStateException();
						}

						buf2[col3] = -1;
					}

					++col3;
				}
			}

			masks[4][2] = buf2;
			byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
			int row4 = 0;

			// Slot 3 counts j down and covers j >= n - 1 - 2i: row 0 keeps only the last column,
			// and at n = 8 row 3 starts at column 1 while rows 4 to 7 are full.
			for(int col4 = 0; col4 < size * -2099566519; ++col4) {
				if(key == 187742139) {
					throw new IllegalStateException();
				}

				for(int row5 = -2099566519 * size - 1; row5 >= 0; --row5) {
					if(key == 187742139) {
						return;
					}

					if(row5 <= col4 << 1) {
						if(key == 187742139) {
							throw new IllegalStateException();
						}

						buf3[row4] = -1;
					}

					++row4;
				}
			}

			masks[4][3] = buf3;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.av(" + ')');
		}
	}

	/**
	 * Same arithmetic as rotateOrientation without the flag check; type 10 with orientation 1
	 * gives (1 + 3) & 3 = 0.
	 */
	int rotateOrientationUnchecked(int orientation, int type) {
		if(9 == type) {
			orientation = orientation + 1 & 3;
		}

		if(10 == type) {
			orientation = orientation + 3 & 3;
		}

		if(type == 11) {
			orientation = 3 + orientation & 3;
		}

		return orientation;
	}

	/**
	 * Fills set 6 with small right-angle corners cut off by a diagonal shifted by half the edge;
	 * at n = 8 each slot sets 1 + 2 + 3 + 4 = 10 cells. A key at or above -722384845 throws at the
	 * first filled cell of slot 0, which exists for any positive edge; the initialisers pass lower
	 * values.
	 */
	void buildMaskSet6(int key) {
		try {
			byte[] buf = new byte[size * -2099566519 * (size * -2099566519)];
			int pos = 0;
			byte[] buf1 = new byte[size * -2099566519 * (size * -2099566519)];
			int pos1 = 0;

			// Slot 0 covers j <= i - n / 2, the bottom-left corner; every row above the middle
			// stays empty.
			for(int row = 0; row < -2099566519 * size; ++row) {
				for(int col = 0; col < -2099566519 * size; ++col) {
					if(col <= row - size * -2099566519 / 2) {
						if(key >= -722384845) {
							throw new IllegalStateException();
						}

						buf1[pos1] = -1;
					}

					++pos1;
				}
			}

			masks[6][0] = buf1;
			byte[] buf2 = new byte[-2099566519 * size * (-2099566519 * size)];
			int row2 = 0;

			// Slot 1 runs the rows down, giving j <= (n - 1 - i) - n / 2, the top-left corner.
			for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
				for(int col2 = 0; col2 < size * -2099566519; ++col2) {
					if(key >= -722384845) {
						throw new IllegalStateException();
					}

					if(col2 <= row3 - size * -2099566519 / 2) {
						if(key >= -722384845) {
							throw new IllegalStateException();
						}

						buf2[row2] = -1;
					}

					++row2;
				}
			}

			masks[6][1] = buf2;
			byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
			int row4 = 0;

			// Slot 2 reverses both axes, which works out to j >= i + n / 2, the top-right corner;
			// at n = 8 row 0 spans columns 4 to 7.
			for(int col = -2099566519 * size - 1; col >= 0; --col) {
				if(key >= -722384845) {
					throw new IllegalStateException();
				}

				for(int col2 = -2099566519 * size - 1; col2 >= 0; --col2) {
					if(key >= -722384845) {
						throw new IllegalStateException();
					}

					if(col2 <= col - -2099566519 * size / 2) {
						if(key >= -722384845) {
							throw new IllegalStateException();
						}

						buf3[row4] = -1;
					}

					++row4;
				}
			}

			masks[6][2] = buf3;
			byte[] buf4 = new byte[size * -2099566519 * (-2099566519 * size)];
			int col3 = 0;

			// Slot 3 reverses only the columns, giving j >= (n - 1 - i) + n / 2, the bottom-right
			// corner; at n = 8 the last row spans columns 4 to 7.
			for(int col2 = 0; col2 < size * -2099566519; ++col2) {
				if(key >= -722384845) {
					throw new IllegalStateException();
				}

				for(int col4 = -2099566519 * size - 1; col4 >= 0; --col4) {
					if(col4 <= col2 - size * -2099566519 / 2) {
						if(key >= -722384845) {
							throw new IllegalStateException();
						}

						buf4[col3] = -1;
					}

					++col3;
				}
			}

			masks[6][3] = buf4;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.aq(" + ')');
		}
	}

	// Draws the mask for the given shape and orientation into the target rectangle
	void drawMask(int x, int y, int width, int height, int x2, int y2, int mapRot, int orient, int key) {
		// Draws only when mapRot is non-zero, key equals 16748608, the edge is non-zero and masks
		// exists; otherwise it returns quietly, so type 0 and a cache whose masks were never built
		// draw nothing. A mapRot above 11 or below 0 produces a set index outside 0 to 7, and the
		// resulting array exception is wrapped by the catch.
		try {
			if(mapRot != 0) {
				if(key != 16748608) {
					return;
				}

				if(0 != -2099566519 * this.size) {
					if(key != 16748608) {
						throw new IllegalStateException();
					}

					if(null != this.masks) {
						int orientation = this.rotateOrientation(orient, mapRot, (byte) 3);
						int mapRotation = this.mapRotation(mapRot, -535525298);
						// Example: mapRot 11 with orient 2 draws masks[7][1], since 11 maps to set
						// 8 and (2 + 3) & 3 = 1. drawMasked takes x2 and y2 before width and
						// height, the reverse of this method's parameter order.
						RenderState.drawMasked(x, y, x2, y2, width, height, this.masks[mapRotation - 1][orientation], -2099566519 * this.size, true);
					}
				}
			}
		} catch (RuntimeException var12) {
			throw ErrorWrapper.wrap(var12, "ki.aw(" + ')');
		}
	}

	/**
	 * Produces the same four set 1 wedges as buildMaskSet1, with identical scan orders and tests
	 * but no flag checks; masks must already be allocated.
	 */
	void buildMaskSet1Alt1() {
		byte[] buf = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[1][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos1 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(pos1 >= 0 && pos1 < buf1.length) {
					if(col2 >= col << 1) {
						buf1[pos1] = -1;
					}

					++pos1;
				} else {
					++pos1;
				}
			}
		}

		masks[1][1] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (size * -2099566519)];
		int row2 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
				if(row3 <= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[1][2] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (-2099566519 * size)];
		int col3 = 0;

		for(int row = size * -2099566519 - 1; row >= 0; --row) {
			for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
				if(col2 >= row << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[1][3] = buf3;
	}

	/**
	 * Builds the masks only once: a non-null masks returns at once whatever the flag, and
	 * otherwise the 8 by 4 array is allocated first because every builder stores straight into
	 * masks[k][o]. Each argument passed satisfies its builder's check. If a builder throws, masks
	 * is already non-null with later sets unfilled, and a repeat call returns without building
	 * them.
	 */
	void ensureMasks(byte flag) {
		try {
			if(this.masks != null) {
				if(flag >= 0) {
					return;
				}

				return;
			}

			this.masks = new byte[8][4][];
			this.buildMaskSet0((byte) -69);
			this.buildMaskSet1((byte) -1);
			this.buildMaskSet2(-1297790581);
			this.buildMaskSet3(-1279427771);
			this.buildMaskSet4(-267130347);
			this.buildMaskSet5((byte) -66);
			this.buildMaskSet6(-2096123364);
			this.buildMaskSet7(-1959856235);
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "ki.am(" + ')');
		}
	}

	/**
	 * Same arithmetic as rotateOrientationUnchecked; type 9 with orientation 2 returns 3, and for
	 * types outside 9 to 11 the input returns unchanged even when it lies outside 0 to 3.
	 */
	int rotateOrientationSimple(int orientation, int type) {
		if(9 == type) {
			orientation = orientation + 1 & 3;
		}

		if(10 == type) {
			orientation = orientation + 3 & 3;
		}

		if(type == 11) {
			orientation = 3 + orientation & 3;
		}

		return orientation;
	}


	/**
	 * Key-free form of mapRotation: 9 and 10 give 1, 11 gives 8, and every other value, including
	 * 0 and negatives, returns unchanged.
	 */
	int mapRotationAlt1(int rotation) {
		if(9 != rotation && rotation != 10) {
			return rotation == 11 ? 8 : rotation;
		} else {
			return 1;
		}
	}

	/**
	 * Same mapping as mapRotationAlt1; for example 11 returns 8 and 5 returns 5.
	 */
	int mapRotationAlt2(int rotation) {
		if(9 != rotation && rotation != 10) {
			return rotation == 11 ? 8 : rotation;
		} else {
			return 1;
		}
	}

	/**
	 * Gives the same result as the two methods above for every input; 10 returns 1.
	 */
	int mapRotationAlt3(int rotation) {
		if(9 != rotation && rotation != 10) {
			return rotation == 11 ? 8 : rotation;
		} else {
			return 1;
		}
	}

	/**
	 * Writes masks[5] slots 0 to 3 with no flag argument; masks must already be allocated or the
	 * first store throws NullPointerException.
	 */
	void buildMaskSet5Alt1() {
		byte[] buf = new byte[size * -2099566519 * (size * -965513993)];
		int pos = 0;
		byte[] buf1 = new byte[-1256467839 * size * (1517320386 * size)];
		int pos1 = 0;

		for(int row = 0; row < size * -1179828307; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[5][0] = buf1;
		byte[] buf2 = new byte[size * -1260252310 * (size * 477028231)];
		int row2 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < 241943222 * size; ++col2) {
				if(col <= size * -2099566519 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[5][1] = buf2;
		byte[] buf3 = new byte[-971811668 * size * (size * -2099566519)];
		int col3 = 0;

		for(int row3 = 0; row3 < -2099566519 * size; ++row3) {
			for(int col2 = 0; col2 < 702555352 * size; ++col2) {
				if(col2 >= 1305771757 * size / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[5][2] = buf3;
		byte[] buf4 = new byte[size * 686391701 * (size * 1306870519)];
		int row4 = 0;

		for(int row5 = 0; row5 < -2099566519 * size; ++row5) {
			for(int col4 = 0; col4 < 943310382 * size; ++col4) {
				if(row5 >= -2099566519 * size / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[5][3] = buf4;
	}

	/**
	 * Lazy initialiser with no effect once masks exists; otherwise it allocates and fills all
	 * eight sets with arguments that pass every builder check. With no try block here, a builder's
	 * already wrapped exception reaches the caller without a second ErrorWrapper layer.
	 */
	void initMasks() {
		if(this.masks == null) {
			this.masks = new byte[8][4][];
			this.buildMaskSet0((byte) 65);
			this.buildMaskSet1((byte) -1);
			this.buildMaskSet2(-1297790581);
			this.buildMaskSet3(-1279427771);
			this.buildMaskSet4(-72784316);
			this.buildMaskSet5((byte) -115);
			this.buildMaskSet6(-1444587458);
			this.buildMaskSet7(-1167525725);
		}
	}

	/**
	 * Builds the same four set 0 corner triangles as buildMaskSet0, without flag checks; masks
	 * must already be allocated.
	 */
	void buildMaskSet0Alt1() {
		byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
		int pos = 0;

		for(int row = 0; row < -2099566519 * size; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[0][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos1 = 0;

		for(int row = size * -2099566519 - 1; row >= 0; --row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[0][1] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (-2099566519 * size)];
		int row2 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int col2 = 0; col2 < size * -2099566519; ++col2) {
				if(col2 >= col) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[0][2] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
		int col3 = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 >= row) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[0][3] = buf3;
	}

	/**
	 * Writes masks[0] slots 0 to 3 with no flag argument; masks must already be allocated or the
	 * first store throws NullPointerException.
	 */
	void buildMaskSet0Alt2() {
		byte[] buf = new byte[-1981375127 * size * (size * -2099566519)];
		int pos = 0;

		for(int row = 0; row < -2099566519 * size; ++row) {
			for(int col = 0; col < -174503452 * size; ++col) {
				if(col <= row) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[0][0] = buf;
		byte[] buf1 = new byte[size * -1998475180 * (-2099566519 * size)];
		int pos1 = 0;

		for(int row = size * -1732543017 - 1; row >= 0; --row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[0][1] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (-1506038915 * size)];
		int row2 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int col2 = 0; col2 < size * 1998861584; ++col2) {
				if(col2 >= col) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[0][2] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -828394848)];
		int col3 = 0;

		for(int row = 230919380 * size - 1; row >= 0; --row) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 >= row) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[0][3] = buf3;
	}

	/**
	 * Same set 1 wedges as buildMaskSet1 without flag checks, including the range test on pos1
	 * that holds for every cell.
	 */
	void buildMaskSet1Alt2() {
		byte[] buf = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[1][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos1 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(pos1 >= 0 && pos1 < buf1.length) {
					if(col2 >= col << 1) {
						buf1[pos1] = -1;
					}

					++pos1;
				} else {
					++pos1;
				}
			}
		}

		masks[1][1] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (size * -2099566519)];
		int row2 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
				if(row3 <= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[1][2] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (-2099566519 * size)];
		int col3 = 0;

		for(int row = size * -2099566519 - 1; row >= 0; --row) {
			for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
				if(col2 >= row << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[1][3] = buf3;
	}

	/**
	 * Runs exactly the loops of buildMaskSet1Alt2, so either one leaves equal arrays in masks[1]
	 * for the same edge.
	 */
	void buildMaskSet1Alt3() {
		byte[] buf = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[1][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos1 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(pos1 >= 0 && pos1 < buf1.length) {
					if(col2 >= col << 1) {
						buf1[pos1] = -1;
					}

					++pos1;
				} else {
					++pos1;
				}
			}
		}

		masks[1][1] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (size * -2099566519)];
		int row2 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
				if(row3 <= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[1][2] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (-2099566519 * size)];
		int col3 = 0;

		for(int row = size * -2099566519 - 1; row >= 0; --row) {
			for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
				if(col2 >= row << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[1][3] = buf3;
	}

	/**
	 * Writes masks[3] slots 0 to 3 with no key argument; masks must already be allocated or the
	 * first store throws NullPointerException.
	 */
	void buildMaskSet3Alt1() {
		byte[] buf = new byte[size * -643278436 * (size * -2099566519)];
		int pos = 0;

		for(int row = -733098414 * size - 1; row >= 0; --row) {
			for(int col = 0; col < size * -2099566519; ++col) {
				if(col >= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[3][0] = buf;
		byte[] buf1 = new byte[size * -505094191 * (size * -2099566519)];
		int pos1 = 0;

		for(int col = 0; col < -599262189 * size; ++col) {
			for(int col2 = 0; col2 < 1219671213 * size; ++col2) {
				if(col2 <= col << 1) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[3][1] = buf1;
		byte[] buf2 = new byte[1198836194 * size * (size * -2099566519)];
		int row2 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
				if(row3 >= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[3][2] = buf2;
		byte[] buf3 = new byte[size * 122989854 * (size * -2099566519)];
		int col3 = 0;

		for(int row = size * -2099566519 - 1; row >= 0; --row) {
			for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
				if(col2 <= row << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[3][3] = buf3;
	}

	/**
	 * Same set 2 wedges as buildMaskSet2 without key checks; masks must already be allocated.
	 */
	void buildMaskSet2Alt1() {
		byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = -2099566519 * size - 1; col >= 0; --col) {
				if(col <= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[2][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos1 = 0;

		for(int col = -2099566519 * size - 1; col >= 0; --col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 >= col << 1) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[2][1] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (-2099566519 * size)];
		int row2 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < size * -2099566519; ++col2) {
				if(col2 <= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[2][2] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
		int col3 = 0;

		for(int col2 = 0; col2 < size * -2099566519; ++col2) {
			for(int col4 = size * -2099566519 - 1; col4 >= 0; --col4) {
				if(col4 >= col2 << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[2][3] = buf3;
	}

	/**
	 * Runs exactly the loops of buildMaskSet2Alt1, so calling either leaves equal arrays in
	 * masks[2].
	 */
	void buildMaskSet2Alt2() {
		byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = -2099566519 * size - 1; col >= 0; --col) {
				if(col <= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[2][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (-2099566519 * size)];
		int pos1 = 0;

		for(int col = -2099566519 * size - 1; col >= 0; --col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 >= col << 1) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[2][1] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (-2099566519 * size)];
		int row2 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < size * -2099566519; ++col2) {
				if(col2 <= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[2][2] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
		int col3 = 0;

		for(int col2 = 0; col2 < size * -2099566519; ++col2) {
			for(int col4 = size * -2099566519 - 1; col4 >= 0; --col4) {
				if(col4 >= col2 << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[2][3] = buf3;
	}

	/**
	 * Same set 3 shapes as buildMaskSet3 without key checks; with n = 8 slot 0 again sets 52 of 64
	 * cells.
	 */
	void buildMaskSet3Alt2() {
		byte[] buf = new byte[size * -2099566519 * (size * -2099566519)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = 0; col < size * -2099566519; ++col) {
				if(col >= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[3][0] = buf;
		byte[] buf1 = new byte[size * -2099566519 * (size * -2099566519)];
		int pos1 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 <= col << 1) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[3][1] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (size * -2099566519)];
		int row2 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
				if(row3 >= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[3][2] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
		int col3 = 0;

		for(int row = size * -2099566519 - 1; row >= 0; --row) {
			for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
				if(col2 <= row << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[3][3] = buf3;
	}

	/**
	 * Third lazy initialiser with the same null test and build order as initMasks; only the
	 * argument values differ, and each still passes its builder's check.
	 */
	void initMasksAlt() {
		if(this.masks == null) {
			this.masks = new byte[8][4][];
			this.buildMaskSet0((byte) 94);
			this.buildMaskSet1((byte) -1);
			this.buildMaskSet2(-1297790581);
			this.buildMaskSet3(-1279427771);
			this.buildMaskSet4(69444779);
			this.buildMaskSet5((byte) -111);
			this.buildMaskSet6(-1921359629);
			this.buildMaskSet7(-1632204475);
		}
	}

	/**
	 * Writes masks[4] slots 0 to 3 with no key argument; masks must already be allocated or the
	 * first store throws NullPointerException.
	 */
	void buildMaskSet4Alt1() {
		byte[] buf = new byte[35594275 * size * (size * 1130629741)];
		int pos = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col = -2099566519 * size - 1; col >= 0; --col) {
				if(col >= row >> 1) {
					buf[pos] = -1;
				}

				++pos;
			}
		}

		masks[4][0] = buf;
		byte[] buf1 = new byte[-2099566519 * size * (-2099566519 * size)];
		int pos1 = 0;

		for(int col = size * -2099566519 - 1; col >= 0; --col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 <= col << 1) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[4][1] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (737446747 * size)];
		int row2 = 0;

		for(int col = 0; col < 1595486037 * size; ++col) {
			for(int col2 = 0; col2 < size * -2099566519; ++col2) {
				if(col2 >= col >> 1) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[4][2] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
		int col3 = 0;

		for(int col2 = 0; col2 < size * -1547004335; ++col2) {
			for(int row3 = 2024752844 * size - 1; row3 >= 0; --row3) {
				if(row3 <= col2 << 1) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[4][3] = buf3;
	}

	/**
	 * Writes masks[7] slots 0 to 3 with no key argument; masks must already be allocated or the
	 * first store throws NullPointerException.
	 */
	void buildMaskSet7Alt1() {
		byte[] buf = new byte[-2099566519 * size * (size * -844759409)];
		int pos = 0;
		byte[] buf1 = new byte[668274957 * size * (2038265150 * size)];
		int pos1 = 0;

		for(int row = 0; row < -2099566519 * size; ++row) {
			for(int col = 0; col < 1445146398 * size; ++col) {
				if(col >= row - size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[7][0] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (183126604 * size)];
		int row2 = 0;

		for(int col = 1577438051 * size - 1; col >= 0; --col) {
			for(int col2 = 0; col2 < -1948448662 * size; ++col2) {
				if(col2 >= col - size * -2099566519 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[7][1] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -1346013302)];
		int col3 = 0;

		for(int col2 = -1980781035 * size - 1; col2 >= 0; --col2) {
			for(int col4 = size * -2099566519 - 1; col4 >= 0; --col4) {
				if(col4 >= col2 - size * 1643479621 / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[7][2] = buf3;
		byte[] buf4 = new byte[-2099566519 * size * (-2099566519 * size)];
		int row4 = 0;

		for(int col4 = 0; col4 < 1456229551 * size; ++col4) {
			for(int col5 = size * 1483758353 - 1; col5 >= 0; --col5) {
				if(col5 >= col4 - size * -2099566519 / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[7][3] = buf4;
	}

	/**
	 * Same four set 5 half-squares as buildMaskSet5, without flag checks; masks must already be
	 * allocated.
	 */
	void buildMaskSet5Alt2() {
		byte[] buf = new byte[size * -2099566519 * (size * -2099566519)];
		int pos = 0;
		byte[] buf1 = new byte[-2099566519 * size * (-2099566519 * size)];
		int pos1 = 0;

		for(int row = 0; row < size * -2099566519; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[5][0] = buf1;
		byte[] buf2 = new byte[size * -2099566519 * (size * -2099566519)];
		int row2 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col <= size * -2099566519 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[5][1] = buf2;
		byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
		int col3 = 0;

		for(int row = 0; row < -2099566519 * size; ++row) {
			for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
				if(col2 >= -2099566519 * size / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[5][2] = buf3;
		byte[] buf4 = new byte[size * -2099566519 * (size * -2099566519)];
		int row4 = 0;

		for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
			for(int col4 = 0; col4 < -2099566519 * size; ++col4) {
				if(col2 >= -2099566519 * size / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[5][3] = buf4;
	}

	/**
	 * Same set 6 corners as buildMaskSet6 without key checks; at n = 8 each slot again sets 10
	 * cells.
	 */
	void buildMaskSet6Alt2() {
		byte[] buf = new byte[size * -2099566519 * (size * -2099566519)];
		int pos = 0;
		byte[] buf1 = new byte[size * -2099566519 * (size * -2099566519)];
		int pos1 = 0;

		for(int row = 0; row < -2099566519 * size; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col <= row - size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[6][0] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (-2099566519 * size)];
		int row2 = 0;

		for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
			for(int col = 0; col < size * -2099566519; ++col) {
				if(col <= row3 - size * -2099566519 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[6][1] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
		int col3 = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col2 = -2099566519 * size - 1; col2 >= 0; --col2) {
				if(col2 <= row - -2099566519 * size / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[6][2] = buf3;
		byte[] buf4 = new byte[size * -2099566519 * (-2099566519 * size)];
		int row4 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int col4 = -2099566519 * size - 1; col4 >= 0; --col4) {
				if(col4 <= col - size * -2099566519 / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[6][3] = buf4;
	}

	/**
	 * Writes masks[6] slots 0 to 3 with no key argument; masks must already be allocated or the
	 * first store throws NullPointerException.
	 */
	void buildMaskSet6Alt3() {
		byte[] buf = new byte[size * 2002212417 * (size * 678489761)];
		int pos = 0;
		byte[] buf1 = new byte[size * -826108193 * (size * -221430854)];
		int pos1 = 0;

		for(int row = 0; row < -548203311 * size; ++row) {
			for(int col = 0; col < 422685315 * size; ++col) {
				if(col <= row - size * 333969707 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[6][0] = buf1;
		byte[] buf2 = new byte[-2099566519 * size * (36549278 * size)];
		int row2 = 0;

		for(int row3 = -1171674285 * size - 1; row3 >= 0; --row3) {
			for(int col = 0; col < size * 524371554; ++col) {
				if(col <= row3 - size * -2099566519 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[6][1] = buf2;
		byte[] buf3 = new byte[size * -2099566519 * (size * -2099566519)];
		int col3 = 0;

		for(int row = -1677730462 * size - 1; row >= 0; --row) {
			for(int col2 = -2099566519 * size - 1; col2 >= 0; --col2) {
				if(col2 <= row - -2099566519 * size / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[6][2] = buf3;
		byte[] buf4 = new byte[size * -2099566519 * (535798448 * size)];
		int row4 = 0;

		for(int col = 0; col < size * -2099566519; ++col) {
			for(int col4 = -2099566519 * size - 1; col4 >= 0; --col4) {
				if(col4 <= col - size * -2099566519 / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[6][3] = buf4;
	}

	/**
	 * Stores only the edge, in scaled form; masks stays null until one of the three initialisers
	 * runs, so drawMask draws nothing before that.
	 */
	WorldMapMaskCache(int dim) {
		this.size = 563169785 * dim;
	}

	/**
	 * Writes masks[7] slots 0 to 3 with no key argument, replacing whatever arrays those slots
	 * held.
	 */
	void buildMaskSet7Alt2() {
		byte[] buf = new byte[-2099566519 * size * (size * -2099566519)];
		int pos = 0;
		byte[] buf1 = new byte[-2099566519 * size * (-695725743 * size)];
		int pos1 = 0;

		for(int row = 0; row < -727048821 * size; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col >= row - size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[7][0] = buf1;
		byte[] buf2 = new byte[size * -1663408128 * (-137101842 * size)];
		int row2 = 0;

		for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
			for(int col = 0; col < 39737651 * size; ++col) {
				if(col >= row3 - size * -270710310 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[7][1] = buf2;
		byte[] buf3 = new byte[size * 1528960354 * (size * -1309963993)];
		int col3 = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col2 = size * 1632690220 - 1; col2 >= 0; --col2) {
				if(col2 >= row - size * 1448149112 / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[7][2] = buf3;
		byte[] buf4 = new byte[-2099566519 * size * (-2108273981 * size)];
		int row4 = 0;

		for(int col = 0; col < 1686433456 * size; ++col) {
			for(int col4 = size * -2099566519 - 1; col4 >= 0; --col4) {
				if(col4 >= col - size * -2099566519 / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[7][3] = buf4;
	}

	/**
	 * Also writes masks[7] slots 0 to 3 without a key argument; masks must already be allocated or
	 * the first store throws NullPointerException.
	 */
	void buildMaskSet7Alt3() {
		byte[] buf = new byte[-1693865411 * size * (size * -2099566519)];
		int pos = 0;
		byte[] buf1 = new byte[1697387729 * size * (-2099566519 * size)];
		int pos1 = 0;

		for(int row = 0; row < -2099566519 * size; ++row) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col >= row - size * -2099566519 / 2) {
					buf1[pos1] = -1;
				}

				++pos1;
			}
		}

		masks[7][0] = buf1;
		byte[] buf2 = new byte[size * 536320205 * (245550041 * size)];
		int row2 = 0;

		for(int row3 = -2099566519 * size - 1; row3 >= 0; --row3) {
			for(int col = 0; col < -2099566519 * size; ++col) {
				if(col >= row3 - size * -307922726 / 2) {
					buf2[row2] = -1;
				}

				++row2;
			}
		}

		masks[7][1] = buf2;
		byte[] buf3 = new byte[size * 1975486160 * (size * 208851594)];
		int col3 = 0;

		for(int row = -2099566519 * size - 1; row >= 0; --row) {
			for(int col2 = size * -2099566519 - 1; col2 >= 0; --col2) {
				if(col2 >= row - size * -2099566519 / 2) {
					buf3[col3] = -1;
				}

				++col3;
			}
		}

		masks[7][2] = buf3;
		byte[] buf4 = new byte[-1824193690 * size * (703550896 * size)];
		int row4 = 0;

		for(int col = 0; col < -2099566519 * size; ++col) {
			for(int col4 = size * -2099566519 - 1; col4 >= 0; --col4) {
				if(col4 >= col - size * -304893416 / 2) {
					buf4[row4] = -1;
				}

				++row4;
			}
		}

		masks[7][3] = buf4;
	}

	/**
	 * Fills set 5 with half-squares: slot 0 keeps columns 0 to n / 2, slot 1 rows 0 to n / 2, slot
	 * 2 columns from n / 2 and slot 3 rows from n / 2. The middle line belongs to both halves, so
	 * at n = 8 slots 0 and 1 cover five of eight lines and slots 2 and 3 cover four. With a
	 * positive edge a flag of 1 or more throws at the first check; the initialisers pass -66, -115
	 * or -111.
	 */
	void buildMaskSet5(byte flag) {
		try {
			byte[] buf = new byte[size * -2099566519 * (size * -2099566519)];
			int pos = 0;
			byte[] buf1 = new byte[-2099566519 * size * (-2099566519 * size)];
			int pos1 = 0;

			for(int row = 0; row < size * -2099566519; ++row) {
				if(flag >= 1) {
					throw new IllegalStateException();
				}

				for(int col = 0; col < -2099566519 * size; ++col) {
					if(flag >= 1) {
						throw new IllegalStateException();
					}

					if(col <= size * -2099566519 / 2) {
						if(flag >= 1) {
							throw new IllegalStateException();
						}

						buf1[pos1] = -1;
					}

					++pos1;
				}
			}

			masks[5][0] = buf1;
			byte[] buf2 = new byte[size * -2099566519 * (size * -2099566519)];
			int row2 = 0;

			// This test reads the outer counter, so whole buffer rows are filled: rows 0 to n / 2.
			for(int col = 0; col < -2099566519 * size; ++col) {
				for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
					if(flag >= 1) {
						return;
					}

					if(col <= size * -2099566519 / 2) {
						if(flag >= 1) {
							throw new IllegalStateException();
						}

						buf2[row2] = -1;
					}

					++row2;
				}
			}

			masks[5][1] = buf2;
			byte[] buf3 = new byte[-2099566519 * size * (size * -2099566519)];
			int col3 = 0;

			for(int row = 0; row < -2099566519 * size; ++row) {
				if(flag >= 1) {
					throw new IllegalStateException();
				}

				for(int col2 = 0; col2 < -2099566519 * size; ++col2) {
					if(col2 >= -2099566519 * size / 2) {
						if(flag >= 1) {
							throw new IllegalStateException();
						}

						buf3[col3] = -1;
					}

					++col3;
				}
			}

			masks[5][2] = buf3;
			byte[] buf4 = new byte[size * -2099566519 * (size * -2099566519)];
			int row4 = 0;

			// Again the outer counter decides, filling whole rows from n / 2 to the bottom; odd n
			// = 7 gives rows 3 to 6, sharing row 3 with slot 1.
			for(int row5 = 0; row5 < -2099566519 * size; ++row5) {
				if(flag >= 1) {
					throw new IllegalStateException();
				}

				for(int col4 = 0; col4 < -2099566519 * size; ++col4) {
					if(row5 >= -2099566519 * size / 2) {
						if(flag >= 1) {
							throw new IllegalStateException();
						}

						buf4[row4] = -1;
					}

					++row4;
				}
			}

			masks[5][3] = buf4;
		} catch (RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "ki.ap(" + ')');
		}
	}

	/**
	 * Sorts the whole TextUtils.entries array, from index 0 to length - 1, through
	 * SettingsCodec.sortWorlds, handing on both keys and their flags unchanged. With no entries
	 * array nothing happens, and a flag of 12 or more returns before sorting; an empty array gives
	 * the range 0 to -1.
	 */
	static void sortWorldList(int primary, boolean primaryFlag, int secondary, boolean secondaryFlag, byte flag) {
		try {
			if(null != TextUtils.entries) {
				if(flag >= 12) {
					return;
				}

				SettingsCodec.sortWorlds(0, TextUtils.entries.length - 1, primary, primaryFlag, secondary, secondaryFlag, (short) -25741);
			}
		} catch (RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "ki.am(" + ')');
		}
	}

	/**
	 * Same lookup and draw as drawMask without its key test, still routed through the key-checked
	 * rotateOrientation and mapRotation, whose fixed arguments 3 and -1751196761 pass; a zero
	 * type, a zero edge or null masks draws nothing.
	 */
	void drawMaskUnchecked(int x, int y, int width, int height, int x2, int y2, int mapRot, int orient) {
		if(mapRot != 0 && 0 != -2099566519 * this.size && null != this.masks) {
			int orientation = this.rotateOrientation(orient, mapRot, (byte) 3);
			int mapRotation = this.mapRotation(mapRot, -1751196761);
			RenderState.drawMasked(x, y, x2, y2, width, height, this.masks[mapRotation - 1][orientation], -2099566519 * this.size, true);
		}

	}

	// Handles the db table opcodes 7500-7510; returns 2 for any other opcode
	static int runScriptOp(int opcode, ClientScript script, boolean flag, int key) {
		// Handled opcodes return 1 and others return 2. Inputs are read by moving intStackSize and
		// reading at the new size, and results go to the slot just below the updated size. A key
		// other than 1004328214 throws IllegalStateException on most paths. 7500, 7504, 7508 and
		// 7510 start a result set in WorldMapArea.pendingElements with an iterator in
		// Category.resultIterator, 7507 and 7509 narrow it, and 7501 and 7506 read from it.
		try {
			if(7500 != opcode) {
				if(key != 1004328214) {
					throw new IllegalStateException();
				}

				// 7500 and 7508 bypass this whole block and run the search at the end of the
				// method.
				if(opcode != 7508) {
					// 7501 steps the current iterator: each call stores the next row id, and once
					// the iterator is missing or exhausted it stores -1. Example: after a search
					// that matched rows 4 and 9, three calls store 4, 9, then -1.
					if(opcode == 7501) {
						if(key != 1004328214) {
							throw new IllegalStateException();
						}

						if(null != Category.resultIterator) {
							if(key != 1004328214) {
								throw new IllegalStateException();
							}

							if(Category.resultIterator.hasNext()) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								// The cast expects Integer row ids in the result set; any other
								// element type throws ClassCastException, which the catch wraps.
								ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = (Integer) Category.resultIterator.next();
								return 1;
							}
						}

						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
						return 1;
					}

					if(7502 == opcode) {
						if(key != 1004328214) {
							throw new IllegalStateException();
						}

						// 7502 takes three consecutive slots from the new size upward: row id,
						// column key, tuple row.
						ScriptStack.intStackSize -= -2044085177;
						int rowId = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
						int columnKey = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
						int tupleRow = ScriptStack.intStack[2 + ScriptStack.intStackSize * -1226471323];
						// The column key is split three ways: groupId picks the table definition,
						// rowIdx the column within it, and tupleIdx an optional single field.
						int groupId = ViewportMath.shiftRight12(columnKey, -2009700959);
						int rowIdx = Message.decode(columnKey, (byte) 18);
						int tupleIdx = Timer.maskAndDecrement(columnKey, (byte) -78);
						DbRowType rowType = ExpiringCache.getDefinition(rowId, (byte) 78);
						DbTableDef tableDef = SocketStream.loadCachedDefinition(groupId, (byte) 16);
						// types holds the value type of each field in the column, so its length is
						// the number of fields in one tuple.
						int[] types = tableDef.types[rowIdx];
						int start = 0;
						int length = types.length;
						// A negative tupleIdx keeps the full field range 0 to types.length; a
						// non-negative one narrows it to that single field and must stay below
						// types.length, or the method throws with both numbers in the message.
						// Example: 3 types and tupleIdx 2 give the range 2 to 3.
						if(tupleIdx >= 0) {
							if(key != 1004328214) {
								throw new IllegalStateException();
							}

							if(tupleIdx >= length) {
								throw new RuntimeException("Tuple index out-of-bounds. Requested: " + tupleIdx + ", Max: " + length);
							}

							start = tupleIdx;
							length = tupleIdx + 1;
						}

						// Values come from the row first and fall back to the table's
						// defaultValues for that column only when the row has none.
						Object[] values = rowType.getRowValues(rowIdx, -1837712088);
						if(values == null) {
							if(key != 1004328214) {
								throw new IllegalStateException();
							}

							if(null != tableDef.defaultValues) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								values = tableDef.defaultValues[rowIdx];
							}
						}

						// With no values at all, each selected field stores a type default: an
						// empty string on the string stack for string types, otherwise the int
						// that ViewBounds.checkSelection returns for the type.
						if(null == values) {
							if(key != 1004328214) {
								throw new IllegalStateException();
							}

							for(int k = start; k < length; k++) {
								int type = types[k];
								if(TextLayout.getBaseValueType(type, -2038770468) == ValueType.STRING) {
									if(key != 1004328214) {
										throw new IllegalStateException();
									}

									ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
								} else {
									ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ViewBounds.checkSelection(type, -1801743156);
								}
							}

							return 1;
						} else {
							// values holds one block of types.length entries per tuple, so stride
							// counts tuples, and tupleRow must lie in 0 to stride - 1 or the
							// method throws. Example: 3 types and 6 values give stride 2, and
							// tupleRow 1 with field 2 reads index 2 + 3 * 1 = 5.
							int stride = values.length / types.length;
							if(tupleRow >= 0) {
								if(tupleRow < stride) {
									for(int k = start; k < length; k++) {
										if(key != 1004328214) {
											throw new IllegalStateException();
										}

										int index = k + types.length * tupleRow;
										ValueType valueType = TextLayout.getBaseValueType(types[k], -191611245);
										// String-typed fields go to the string stack and every
										// other type is unboxed as Integer onto the int stack, in
										// field order.
										if(ValueType.STRING == valueType) {
											if(key != 1004328214) {
												throw new IllegalStateException();
											}

											ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = (String) values[index];
										} else {
											ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = (Integer) values[index];
										}
									}

									return 1;
								}

								if(key != 1004328214) {
									throw new IllegalStateException();
								}
							}

							throw new RuntimeException();
						}
					}

					// 7503 stores how many tuples a row's column holds, values.length /
					// types.length, or 0 when neither the row nor the defaults have values; 6
					// values over 3 types stores 2.
					if(opcode == 7503) {
						if(key != 1004328214) {
							throw new IllegalStateException();
						}

						// Reads the row id and column key from the two slots starting at the new
						// size.
						ScriptStack.intStackSize -= 68932314;
						int rowId = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
						int columnKey = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
						int count = 0;
						int groupId = ViewportMath.shiftRight12(columnKey, -139666553);
						int rowIdx = Message.decode(columnKey, (byte) 20);
						DbRowType rowType = ExpiringCache.getDefinition(rowId, (byte) 127);
						DbTableDef tableDef = SocketStream.loadCachedDefinition(groupId, (byte) 67);
						int[] types = tableDef.types[rowIdx];
						Object[] values = rowType.getRowValues(rowIdx, -444511694);
						if(values == null) {
							if(key != 1004328214) {
								throw new IllegalStateException();
							}

							if(tableDef.defaultValues != null) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								values = tableDef.defaultValues[rowIdx];
							}
						}

						if(values != null) {
							if(key != 1004328214) {
								throw new IllegalStateException();
							}

							count = values.length / types.length;
						}

						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = count;
						return 1;
					}

					// 7504 and 7510 bypass this block and run the table load further down.
					if(7504 != opcode) {
						if(key != 1004328214) {
							throw new IllegalStateException();
						}

						if(opcode != 7510) {
							// 7505 reads one row id and stores a value derived from that row
							// definition's tableId field.
							if(opcode == 7505) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								DbRowType rowType = ExpiringCache.getDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) 97);
								ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = rowType.tableId * 1236052801;
								return 1;
							}

							// 7506 reads an index into the current result set and stores the row
							// id found there, or -1 when there is no set or the index is negative
							// or past the end; the iterator is left untouched.
							if(opcode == 7506) {
								int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
								int result = -1;
								if(WorldMapArea.pendingElements != null) {
									if(key != 1004328214) {
										throw new IllegalStateException();
									}

									if(index >= 0) {
										if(key != 1004328214) {
											throw new IllegalStateException();
										}

										if(index < WorldMapArea.pendingElements.size()) {
											result = (Integer) WorldMapArea.pendingElements.get(index);
										}
									}
								}

								ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = result;
								return 1;
							}

							if(7507 != opcode) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								// Any opcode reaching here other than 7509 is unhandled and
								// returns 2; 7507 and 7509 continue to the narrowing step below.
								if(opcode != 7509) {
									return 2;
								}

								if(key != 1004328214) {
									throw new IllegalStateException();
								}
							}

							// 7507 and 7509 read a type-selected value, then a column key, and
							// keep only pending rows that also match that value in the column.
							Object value = ScriptCharFolder.popValueOfType(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) 2);
							int columnKey = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
							DbTable table = client.copy$getDBTable(columnKey, -1087988459);
							if(null == table) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								throw new RuntimeException();
							}

							// The column key's table part must match what the search opcodes last
							// stored in client.activeTableId, so narrowing only combines results
							// from one table; a mismatch throws.
							if(ViewportMath.shiftRight12(columnKey, -605769305) != client.activeTableId * -836129535) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								throw new RuntimeException();
							}

							if(WorldMapArea.pendingElements == null) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								if(WorldMapArea.pendingElements.isEmpty()) {
									if(key != 1004328214) {
										throw new IllegalStateException();
									}

									throw new RuntimeException();
								}
							}

							// The lookup uses the same tupleIdx part of the column key as the 7500
							// search.
							List list = table.getRowValuesChecked(value, Timer.maskAndDecrement(columnKey, (byte) -89), (byte) -60);
							// The LinkedList constructor copies the elements, so retainAll changes
							// only the new list and leaves the previous list object as it was.
							WorldMapArea.pendingElements = new LinkedList<>(WorldMapArea.pendingElements);
							// A null match list empties the set, as no row can match. Example:
							// pending 3, 5, 8 with matches 5, 8, 9 leaves 5 and 8, and 7507 then
							// stores 2.
							if(null != list) {
								WorldMapArea.pendingElements.retainAll(list);
							} else {
								WorldMapArea.pendingElements.clear();
							}

							// The iterator restarts on the narrowed set, so the next 7501 begins
							// at its first row.
							Category.resultIterator = WorldMapArea.pendingElements.iterator();
							if(7507 == opcode) {
								if(key != 1004328214) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = WorldMapArea.pendingElements.size();
							}

							return 1;
						}

						if(key != 1004328214) {
							throw new IllegalStateException();
						}
					}

					// 7504 and 7510 read a table id and take, as the new result set, the row list
					// the table returns for value 0 in column 0.
					ScriptStack.intStackSize -= -2113017491;
					int tableId = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
					DbTable table = ArcPath.lookupDBTable(tableId, (byte) 52);
					if(table == null) {
						if(key != 1004328214) {
							throw new IllegalStateException();
						}

						throw new RuntimeException();
					}
					WorldMapArea.pendingElements = table.getRowValuesChecked(0, 0, (byte) -41);
					int count = 0;
					// When that list is null, pendingElements becomes null while activeTableId and
					// the iterator keep their old values, and 7504 stores 0; 7510 never stores a
					// count.
					if(null != WorldMapArea.pendingElements) {
						if(key != 1004328214) {
							throw new IllegalStateException();
						}

						client.activeTableId = -1681960191 * tableId;
						Category.resultIterator = WorldMapArea.pendingElements.iterator();
						count = WorldMapArea.pendingElements.size();
					}

					if(opcode == 7504) {
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = count;
					}

					return 1;
				}
			}

			// 7500 and 7508 search a table: read a type-selected value, then a column key, and
			// take the matching rows as a fresh result set instead of narrowing the old one.
			Object value = ScriptCharFolder.popValueOfType(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) 2);
			int columnKey = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
			DbTable table = client.copy$getDBTable(columnKey, 522363485);
			if(table == null) {
				if(key != 1004328214) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}
			// No activeTableId check is made here, unlike 7507 and 7509; this search is what picks
			// the table.
			WorldMapArea.pendingElements = table.getRowValuesChecked(value, Timer.maskAndDecrement(columnKey, (byte) -6), (byte) -17);
			if(WorldMapArea.pendingElements != null) {
				if(key != 1004328214) {
					throw new IllegalStateException();
				}

				// On a match activeTableId records the column key's table part, which later
				// narrowing must share; only 7500 stores the row count.
				client.activeTableId = ViewportMath.shiftRight12(columnKey, -900202219) * -1681960191;
				Category.resultIterator = WorldMapArea.pendingElements.iterator();
				if(7500 == opcode) {
					if(key != 1004328214) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = WorldMapArea.pendingElements.size();
				}
			} else {
				// With no matches the iterator is dropped, so 7501 then stores -1, and 7500 stores
				// 0; activeTableId is set to a fixed value rather than the column's table.
				client.activeTableId = 1681960191;
				Category.resultIterator = null;
				if(7500 == opcode) {
					if(key != 1004328214) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
				}
			}

			return 1;
		} catch (RuntimeException var48) {
			throw ErrorWrapper.wrap(var48, "ki.ct(" + ')');
		}
	}
}
