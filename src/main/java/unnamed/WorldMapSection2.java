/*
 * Describes a rectangular map area in two coordinate frames. The first frame has a plane range and
 * x/y bounds, and the second is a flat x/y range. Fourteen values are decoded from a Buffer into
 * the fields, and each bound is computed as a region value times 64 plus a chunk value times 8.
 * The contains methods test a point against one frame, and the converters move a point from one
 * frame to the other by adding offsets built from both origins. Before decoding, every field is
 * zero, so the plane test always fails and the flat frame covers only 0 to 7 on each axis.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapSection2 implements Boundable, RSWorldMapSection0 {
	/**
	 * Each field holds a decoded value times a constant, and every read multiplies it by a
	 * different constant before use. New code must therefore go through the same pair of
	 * constants, or bounds and offsets will disagree with decode.
	 */
	int maxY;
	int offsetY;
	int baseZ;
	int baseY;
	int spanX;
	int baseX;
	int subY;
	int subYLocal;
	int spanY;
	int spanZ;
	int offsetX;
	int subX;
	int subZ;
	int spanYLocal;

	@Override
	public boolean containsPosition(int plane, int x, int y, byte check) {
		try {
			if (plane >= this.baseX * -230258157) {
				if (plane < this.spanX * -1696378069 + -230258157 * this.baseX) {
					if (x >= (this.baseZ * 211210449 << 6) + (this.subY * -87045039 << 3)) {
						if (check == 32) {
							throw new IllegalStateException();
						}

						if (x <= (this.baseZ * 211210449 << 6) + (this.spanY * -1003967193 << 3) + 7) {
							if (check == 32) {
								throw new IllegalStateException();
							}

							if (y >= (this.subZ * 2080190201 << 3) + (this.baseY * -1338112141 << 6)) {
								if (check == 32) {
									throw new IllegalStateException();
								}

								if (y <= (this.baseY * -1338112141 << 6) + (this.spanZ * 1119776789 << 3) + 7) {
									return true;
								}
							}
						}
					}

					return false;
				} else {
					if (check == 32) {
						throw new IllegalStateException();
					}

					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.ay(").append(')').toString());
		}
	}

	/**
	 * Gives the same result as containsPosition but has no check argument and no wrapping.
	 * isInsideAlt and isInsideStrict differ from it only in operand order.
	 */
	public boolean isInsideFast(int plane, int x, int y) {
		if (plane >= this.baseX * -230258157 && plane < this.baseX * -230258157 + this.spanX * -1696378069) {
			return x >= (this.baseZ * 211210449 << 6) + (this.subY * -87045039 << 3) && x <= (this.baseZ * 211210449 << 6) + (this.spanY * -1003967193 << 3) + 7 && y >= (this.subZ * 2080190201 << 3) + (this.baseY * -1338112141 << 6) && y <= (this.baseY * -1338112141 << 6) + (this.spanZ * 1119776789 << 3) + 7;
		} else {
			return false;
		}
	}

	/**
	 * Applies the same flat-frame bounds as containsChunk, without the check argument or wrapping.
	 */
	public boolean isInsideRegion(int x, int y) {
		if (x < (this.subX * -1373249731 << 6) + (this.offsetX * -239228391 << 3)) {
			return false;
		} else if (x > (this.subX * -1373249731 << 6) + (this.maxY * -923098139 << 3) + 7) {
			return false;
		} else if (y < (this.subYLocal * -1849574529 << 6) + (this.offsetY * -531148493 << 3)) {
			return false;
		} else {
			return y <= (this.subYLocal * -1849574529 << 6) + (this.spanYLocal * -637108547 << 3) + 7;
		}
	}

	@Override
	public boolean containsChunk(int x, int y, int check) {
		try {
			if (x < (this.subX * -1373249731 << 6) + (this.offsetX * -239228391 << 3)) {
				return false;
			} else {
				if (check >= -539181237) {
					throw new IllegalStateException();
				} else if (x > (this.subX * -1373249731 << 6) + (this.maxY * -923098139 << 3) + 7) {
					return false;
				} else {
					if (check >= -539181237) {
						throw new IllegalStateException();
					} else if (y < (this.subYLocal * -1849574529 << 6) + (this.offsetY * -531148493 << 3)) {
						return false;
					} else {
						if (check >= -539181237) {
							throw new IllegalStateException();
						} else if (y <= (this.subYLocal * -1849574529 << 6) + (this.spanYLocal * -637108547 << 3) + 7) {
							if (check >= -539181237) {
								throw new IllegalStateException();
							}

							return true;
						} else {
							return false;
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.ar(").append(')').toString());
		}
	}

	/**
	 * The fields stay zero until one of the decode methods runs.
	 */
	WorldMapSection2() {
	}

	@Override
	public TileCoord tileAt(int x, int y, byte check) {
		try {
			if (!this.containsChunk(x, y, -1981698254)) {
				if (check <= 31) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				// Each coordinate adds the first frame's origin terms and subtracts the flat
				// frame's. toWorldCoords applies exactly the same terms with the opposite signs,
				// so converting one way and then the other returns the starting x and y.
				int worldX = -696360312 * this.subY - -1913827128 * this.offsetX + (this.baseZ * 632566848 - this.subX * -1988636864 + x);
				int worldY = y + (this.baseY * 260168896 - 1886314432 * this.subYLocal) + (-538347576 * this.subZ - 45779352 * this.offsetY);
				return new TileCoord(this.baseX * -230258157, worldX, worldY);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.as(").append(')').toString());
		}
	}

	@Override
	public void decodeWithFlag(Buffer buffer, int check) {
		try {
			this.baseX = buffer.readUnsignedByte(-280299992) * -1608462309;
			this.spanX = buffer.readUnsignedByte(573231803) * -1872702589;
			this.baseZ = buffer.readUnsignedShort((short) 326) * 432244785;
			this.subY = buffer.readUnsignedByte(1700085096) * -1930101583;
			this.spanY = buffer.readUnsignedByte(1817733183) * 250999447;
			this.baseY = buffer.readUnsignedShort((short) 326) * -984386117;
			this.subZ = buffer.readUnsignedByte(1471428271) * -1434307767;
			this.spanZ = buffer.readUnsignedByte(-24767235) * 55172925;
			this.subX = buffer.readUnsignedShort((short) 326) * 1841459221;
			this.offsetX = buffer.readUnsignedByte(-1843469297) * -784723415;
			this.maxY = buffer.readUnsignedByte(-152665183) * 1134748141;
			this.subYLocal = buffer.readUnsignedShort((short) 326) * 688522367;
			this.offsetY = buffer.readUnsignedByte(2110120475) * -1207627269;
			this.spanYLocal = buffer.readUnsignedByte(-1653236202) * 1913318549;
			// Runs after all fourteen fields are set.
			this.finishLoad((byte) -33);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.aj(").append(')').toString());
		}
	}

	/**
	 * Its body is empty, so calling it changes no state. The byte argument has no effect.
	 */
	void finishLoad(byte check) {
		try {
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.ag(").append(')').toString());
		}
	}

	/**
	 * Gives the same result as toWorldCoords without the check argument. The 52 passed to
	 * containsPosition is not 32, so the test cannot throw.
	 */
	public int[] toLocal(int plane, int x, int y) {
		if (!this.containsPosition(plane, x, y, (byte) 52)) {
			return null;
		} else {
			int[] result = new int[]{x + (this.subX * -1988636864 - this.baseZ * 632566848) + (this.offsetX * -1913827128 - this.subY * -696360312), y + (this.subYLocal * 1886314432 - this.baseY * 260168896) + (45779352 * this.offsetY - this.subZ * -538347576)};
			return result;
		}
	}

	/**
	 * Reads the same field order as decodeWithFlag, but a RuntimeException here propagates
	 * unwrapped.
	 */
	public void decodeV2(Buffer buffer) {
		this.baseX = buffer.readUnsignedByte(-1044548942) * -1608462309;
		this.spanX = buffer.readUnsignedByte(-1578951453) * -1872702589;
		this.baseZ = buffer.readUnsignedShort((short) 326) * 432244785;
		this.subY = buffer.readUnsignedByte(-808753969) * -1930101583;
		this.spanY = buffer.readUnsignedByte(353680236) * 250999447;
		this.baseY = buffer.readUnsignedShort((short) 326) * -984386117;
		this.subZ = buffer.readUnsignedByte(786016604) * -1434307767;
		this.spanZ = buffer.readUnsignedByte(2046124369) * 55172925;
		this.subX = buffer.readUnsignedShort((short) 326) * 1841459221;
		this.offsetX = buffer.readUnsignedByte(898327805) * -784723415;
		this.maxY = buffer.readUnsignedByte(223056052) * 1134748141;
		this.subYLocal = buffer.readUnsignedShort((short) 326) * 688522367;
		this.offsetY = buffer.readUnsignedByte(2139049701) * -1207627269;
		this.spanYLocal = buffer.readUnsignedByte(1134979468) * 1913318549;
		this.finishLoad((byte) -29);
	}

	/**
	 * Has the same bounds as containsPosition, with the plane sum written in the other order.
	 */
	public boolean isInsideAlt(int plane, int x, int y) {
		if (plane >= this.baseX * -230258157 && plane < this.spanX * -1696378069 + -230258157 * this.baseX) {
			return x >= (this.baseZ * 211210449 << 6) + (this.subY * -87045039 << 3) && x <= (this.baseZ * 211210449 << 6) + (this.spanY * -1003967193 << 3) + 7 && y >= (this.subZ * 2080190201 << 3) + (this.baseY * -1338112141 << 6) && y <= (this.baseY * -1338112141 << 6) + (this.spanZ * 1119776789 << 3) + 7;
		} else {
			return false;
		}
	}

	@Override
	public int[] toWorldCoords(int plane, int x, int y, int check) {
		try {
			if (!this.containsPosition(plane, x, y, (byte) -40)) {
				if (check != 1968685542) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int[] result = new int[]{x + (this.subX * -1988636864 - this.baseZ * 632566848) + (this.offsetX * -1913827128 - this.subY * -696360312), y + (this.subYLocal * 1886314432 - this.baseY * 260168896) + (45779352 * this.offsetY - this.subZ * -538347576)};
				return result;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.am(").append(')').toString());
		}
	}

	/**
	 * Identical to toLocal, and the 34 passed on never equals 32.
	 */
	public int[] toLocalSafe(int plane, int x, int y) {
		if (!this.containsPosition(plane, x, y, (byte) 34)) {
			return null;
		} else {
			int[] result = new int[]{x + (this.subX * -1988636864 - this.baseZ * 632566848) + (this.offsetX * -1913827128 - this.subY * -696360312), y + (this.subYLocal * 1886314432 - this.baseY * 260168896) + (45779352 * this.offsetY - this.subZ * -538347576)};
			return result;
		}
	}

	/**
	 * Despite its name, this does no clamping: a point out of range gives null, as in toLocal.
	 */
	public int[] toLocalClamped(int plane, int x, int y) {
		if (!this.containsPosition(plane, x, y, (byte) 3)) {
			return null;
		} else {
			int[] result = new int[]{x + (this.subX * -1988636864 - this.baseZ * 632566848) + (this.offsetX * -1913827128 - this.subY * -696360312), y + (this.subYLocal * 1886314432 - this.baseY * 260168896) + (45779352 * this.offsetY - this.subZ * -538347576)};
			return result;
		}
	}

	@Override
	public void clampState(MapLabelState state, int check) {
		try {
			if (state.minX * -1354035795 > this.subX * -1373249731) {
				state.minX = 390801873 * this.subX;
			}

			if (state.maxX * -527199435 < this.subX * -1373249731) {
				if (check == 1774886672) {
					throw new IllegalStateException();
				}

				state.maxX = 1658442985 * this.subX;
			}

			if (state.minY * -1541917825 > this.subYLocal * -1849574529) {
				state.minY = this.subYLocal * 1970960385;
			}

			if (state.maxY * -1923999583 < this.subYLocal * -1849574529) {
				if (check == 1774886672) {
					throw new IllegalStateException();
				}

				state.maxY = this.subYLocal * -1957117921;
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kg.aw(").append(')').toString());
		}
	}

	/**
	 * Repeats the decodeWithFlag field order without wrapping.
	 */
	public void decodeV3(Buffer buffer) {
		this.baseX = buffer.readUnsignedByte(-1974904715) * -1608462309;
		this.spanX = buffer.readUnsignedByte(36604571) * -1872702589;
		this.baseZ = buffer.readUnsignedShort((short) 326) * 432244785;
		this.subY = buffer.readUnsignedByte(1214544579) * -1930101583;
		this.spanY = buffer.readUnsignedByte(199358134) * 250999447;
		this.baseY = buffer.readUnsignedShort((short) 326) * -984386117;
		this.subZ = buffer.readUnsignedByte(1469309117) * -1434307767;
		this.spanZ = buffer.readUnsignedByte(-1624197700) * 55172925;
		this.subX = buffer.readUnsignedShort((short) 326) * 1841459221;
		this.offsetX = buffer.readUnsignedByte(-152610662) * -784723415;
		this.maxY = buffer.readUnsignedByte(2134021403) * 1134748141;
		this.subYLocal = buffer.readUnsignedShort((short) 326) * 688522367;
		this.offsetY = buffer.readUnsignedByte(-26842798) * -1207627269;
		this.spanYLocal = buffer.readUnsignedByte(78744004) * 1913318549;
		this.finishLoad((byte) -5);
	}

	/**
	 * Identical to toLocal, and the 4 passed on never equals 32.
	 */
	public int[] toLocalAlt(int plane, int x, int y) {
		if (!this.containsPosition(plane, x, y, (byte) 4)) {
			return null;
		} else {
			int[] result = new int[]{x + (this.subX * -1988636864 - this.baseZ * 632566848) + (this.offsetX * -1913827128 - this.subY * -696360312), y + (this.subYLocal * 1886314432 - this.baseY * 260168896) + (45779352 * this.offsetY - this.subZ * -538347576)};
			return result;
		}
	}

	/**
	 * Gives the same result as tileAt without a check. The constant passed to containsChunk is
	 * below its throw threshold.
	 */
	public TileCoord toWorldA(int x, int y) {
		if (!this.containsChunk(x, y, -1630570100)) {
			return null;
		} else {
			int worldX = -696360312 * this.subY - -1913827128 * this.offsetX + (this.baseZ * 632566848 - this.subX * -1988636864 + x);
			int worldY = y + (this.baseY * 260168896 - 1886314432 * this.subYLocal) + (-538347576 * this.subZ - 45779352 * this.offsetY);
			return new TileCoord(this.baseX * -230258157, worldX, worldY);
		}
	}

	/**
	 * Identical to toWorldA.
	 */
	public TileCoord toWorldB(int x, int y) {
		if (!this.containsChunk(x, y, -1915910942)) {
			return null;
		} else {
			int worldX = -696360312 * this.subY - -1913827128 * this.offsetX + (this.baseZ * 632566848 - this.subX * -1988636864 + x);
			int worldY = y + (this.baseY * 260168896 - 1886314432 * this.subYLocal) + (-538347576 * this.subZ - 45779352 * this.offsetY);
			return new TileCoord(this.baseX * -230258157, worldX, worldY);
		}
	}

	/**
	 * Performs the same widening as clampState, with no check and no wrapping.
	 */
	public void clampLabelState(MapLabelState state) {
		if (state.minX * -1354035795 > this.subX * -1373249731) {
			state.minX = 390801873 * this.subX;
		}

		if (state.maxX * -527199435 < this.subX * -1373249731) {
			state.maxX = 1658442985 * this.subX;
		}

		if (state.minY * -1541917825 > this.subYLocal * -1849574529) {
			state.minY = this.subYLocal * 1970960385;
		}

		if (state.maxY * -1923999583 < this.subYLocal * -1849574529) {
			state.maxY = this.subYLocal * -1957117921;
		}

	}

	/**
	 * Repeats the decodeWithFlag field order without wrapping.
	 */
	public void decodeV4(Buffer buffer) {
		this.baseX = buffer.readUnsignedByte(1403464870) * -1608462309;
		this.spanX = buffer.readUnsignedByte(-602566155) * -1872702589;
		this.baseZ = buffer.readUnsignedShort((short) 326) * 432244785;
		this.subY = buffer.readUnsignedByte(-557237509) * -1930101583;
		this.spanY = buffer.readUnsignedByte(2069189505) * 250999447;
		this.baseY = buffer.readUnsignedShort((short) 326) * -984386117;
		this.subZ = buffer.readUnsignedByte(-809675873) * -1434307767;
		this.spanZ = buffer.readUnsignedByte(-1839383162) * 55172925;
		this.subX = buffer.readUnsignedShort((short) 326) * 1841459221;
		this.offsetX = buffer.readUnsignedByte(-1740333033) * -784723415;
		this.maxY = buffer.readUnsignedByte(-1311466384) * 1134748141;
		this.subYLocal = buffer.readUnsignedShort((short) 326) * 688522367;
		this.offsetY = buffer.readUnsignedByte(846702985) * -1207627269;
		this.spanYLocal = buffer.readUnsignedByte(-19589619) * 1913318549;
		this.finishLoad((byte) -115);
	}

	/**
	 * Repeats the decodeWithFlag field order without wrapping.
	 */
	public void decodeV5(Buffer buffer) {
		this.baseX = buffer.readUnsignedByte(2092144003) * -1608462309;
		this.spanX = buffer.readUnsignedByte(966310629) * -1872702589;
		this.baseZ = buffer.readUnsignedShort((short) 326) * 432244785;
		this.subY = buffer.readUnsignedByte(-2119409706) * -1930101583;
		this.spanY = buffer.readUnsignedByte(-248128382) * 250999447;
		this.baseY = buffer.readUnsignedShort((short) 326) * -984386117;
		this.subZ = buffer.readUnsignedByte(-1529421478) * -1434307767;
		this.spanZ = buffer.readUnsignedByte(-1386219326) * 55172925;
		this.subX = buffer.readUnsignedShort((short) 326) * 1841459221;
		this.offsetX = buffer.readUnsignedByte(-910527542) * -784723415;
		this.maxY = buffer.readUnsignedByte(-313914839) * 1134748141;
		this.subYLocal = buffer.readUnsignedShort((short) 326) * 688522367;
		this.offsetY = buffer.readUnsignedByte(333906566) * -1207627269;
		this.spanYLocal = buffer.readUnsignedByte(238783794) * 1913318549;
		this.finishLoad((byte) -79);
	}

	/**
	 * Has the same bounds as containsPosition, with no check and no wrapping.
	 */
	public boolean isInsideStrict(int plane, int x, int y) {
		if (plane >= this.baseX * -230258157 && plane < this.baseX * -230258157 + this.spanX * -1696378069) {
			return x >= (this.baseZ * 211210449 << 6) + (this.subY * -87045039 << 3) && x <= (this.baseZ * 211210449 << 6) + (this.spanY * -1003967193 << 3) + 7 && y >= (this.subZ * 2080190201 << 3) + (this.baseY * -1338112141 << 6) && y <= (this.baseY * -1338112141 << 6) + (this.spanZ * 1119776789 << 3) + 7;
		} else {
			return false;
		}
	}

	/**
	 * Its body is empty, so calling it leaves every decoded field unchanged.
	 */
	void reset() {
	}
}
