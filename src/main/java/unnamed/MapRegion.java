/*
 * Describes one 8-by-8 tile square on a run of planes that is paired with a second 8-by-8 square,
 * and moves points between the two. A decode method fills every field from a buffer and then runs
 * onLoaded; after that, the tests and translations only read the fields. containsPosition and its
 * copies test the first square together with the plane range. containsChunk and containsTile test
 * the second square and ignore the plane. The coordinate methods shift a point from one square to
 * the other once it passes the matching test, and the clamp methods widen a MapLabelState to cover
 * the second square's chunk.
 */
package unnamed;

public class MapRegion implements Boundable {

	// Field values are kept multiplied by fixed constants and decoded on every read.
	static final int SECTION_FLAG = 1;
	/**
	 * Number of consecutive planes, starting at plane, that the position tests accept; a span of
	 * zero makes every level test fail.
	 */
	int planeSpan;
	/**
	 * With localY, places the first square on x at chunkY * 64 + localY * 8.
	 */
	int chunkY;
	/**
	 * Lowest accepted plane, and the plane put on every TileCoord built by tileAt and
	 * tileForChunk.
	 */
	int plane;
	/**
	 * With localX, places the second square on x at chunkX * 64 + localX * 8.
	 */
	int chunkX;
	int localY;
	static final int SECTION_OPCODE = 39;
	/**
	 * With chunkZ, places the first square on y at chunkZ * 64 + localZ * 8.
	 */
	int localZ;
	int localX;
	int chunkZ;
	/**
	 * With baseLocalY, places the second square on y at baseChunkY * 64 + baseLocalY * 8.
	 */
	int baseChunkY;
	int baseLocalY;
	public static final int CHUNK_TILE_MAX = 7;

	void reset() {
	}

	/**
	 * Does the same inclusive test as containsChunk on the second square; for example, chunkX 50
	 * with localX 3 accepts x from 3200 + 24 = 3224 through 3231.
	 */
	public boolean containsTile(int x, int y) {
		return x >= (chunkX * -1985708413 << 6) + (localX * -1217366249 << 3) && x <= (chunkX * -1985708413 << 6) + (localX * -1217366249 << 3) + 7 && y >= (baseChunkY * 268701175 << 6) + (baseLocalY * 1550977391 << 3) && y <= (baseChunkY * 268701175 << 6) + (baseLocalY * 1550977391 << 3) + 7;
	}

	/**
	 * Compares unshifted chunk numbers, not tiles, and widens state so its x range reaches chunkX
	 * and its y range reaches baseChunkY; each bound is written back in its field's stored form.
	 */
	@Override
	public void clampState(MapLabelState state, int check) {
		try {
			if (state.minX * -1354035795 > chunkX * -1985708413) {
				if (check == 1774886672) {
					return;
				}

				state.minX = 847307503 * chunkX;
			}

			if (state.maxX * -527199435 < -1985708413 * chunkX) {
				if (check == 1774886672) {
					throw new IllegalStateException();
				}

				state.maxX = chunkX * -917829161;
			}

			if (state.minY * -1541917825 > 268701175 * baseChunkY) {
				if (check == 1774886672) {
					return;
				}

				state.minY = 597885321 * baseChunkY;
			}

			if (state.maxY * -1923999583 < baseChunkY * 268701175) {
				if (check == 1774886672) {
					throw new IllegalStateException();
				}

				state.maxY = baseChunkY * -1065932905;
			}

			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.aw(").append(')').toString());
		}
	}

	/**
	 * Reads a fixed 14-byte layout in this order: a byte for plane and one for planeSpan, then a
	 * short and a byte for each of chunkY/localY, chunkZ/localZ, chunkX/localX and
	 * baseChunkY/baseLocalY. Each field takes the next bytes, so reordering these reads would
	 * shift every later value.
	 */
	public void decode(Buffer buffer) {
		plane = buffer.readUnsignedByte(-1149493617) * -741523837;
		planeSpan = buffer.readUnsignedByte(474155432) * -606363227;
		chunkY = buffer.readUnsignedShort((short) 326) * 1296380951;
		localY = buffer.readUnsignedByte(-1736352450) * 1241683143;
		chunkZ = buffer.readUnsignedShort((short) 326) * -889311211;
		localZ = buffer.readUnsignedByte(354150260) * 1248182395;
		chunkX = buffer.readUnsignedShort((short) 326) * 183124011;
		localX = buffer.readUnsignedByte(-635353009) * -337497945;
		baseChunkY = buffer.readUnsignedShort((short) 326) * 100320199;
		baseLocalY = buffer.readUnsignedByte(369632976) * 1095988623;
		onLoaded(522198435);
	}

	/**
	 * Returns null when containsPosition rejects the point. Otherwise x gains the chunkX and
	 * localX terms less the chunkY and localY terms, and y gains the baseChunkY and baseLocalY
	 * terms less the chunkZ and localZ terms. The level is only checked and is not returned.
	 */
	@Override
	public int[] toWorldCoords(int level, int x, int y, int check) {
		try {
			if (!containsPosition(level, x, y, (byte) -14)) {
				if (check != 1968685542) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int[] coords = new int[2];
				coords[0] = -1148995400 * localX - localY * -1368430664 + (x + (chunkX * 1763680448 - chunkY * 1271982528));
				coords[1] = y + (17006016 * baseChunkY - chunkZ * -1962422464) + (baseLocalY * -477082760 - localZ * 958461336);
				return coords;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.am(").append(')').toString());
		}
	}

	/**
	 * Is the reverse of toWorldCoords, with every term's sign swapped and the point tested against
	 * the second square by containsChunk. The resulting TileCoord always carries plane, so a
	 * region spanning several planes maps back to its lowest one.
	 */
	@Override
	public TileCoord tileAt(int x, int y, byte check) {
		try {
			if (!containsChunk(x, y, -1280777246)) {
				if (check <= 31) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int worldX = x + (chunkY * 1271982528 - chunkX * 1763680448) + (-1368430664 * localY - -1148995400 * localX);
				int worldY = 958461336 * localZ - baseLocalY * -477082760 + (y + (-1962422464 * chunkZ - 17006016 * baseChunkY));
				return new TileCoord(plane * -90734549, worldX, worldY);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.as(").append(')').toString());
		}
	}

	/**
	 * Reads the same 14-byte layout in the same order as decode.
	 */
	@Override
	public void decodeWithFlag(Buffer buffer, int check) {
		try {
			plane = buffer.readUnsignedByte(1247771348) * -741523837;
			planeSpan = buffer.readUnsignedByte(-2040665886) * -606363227;
			chunkY = buffer.readUnsignedShort((short) 326) * 1296380951;
			localY = buffer.readUnsignedByte(848655297) * 1241683143;
			chunkZ = buffer.readUnsignedShort((short) 326) * -889311211;
			localZ = buffer.readUnsignedByte(442039879) * 1248182395;
			chunkX = buffer.readUnsignedShort((short) 326) * 183124011;
			localX = buffer.readUnsignedByte(-53963371) * -337497945;
			baseChunkY = buffer.readUnsignedShort((short) 326) * 100320199;
			baseLocalY = buffer.readUnsignedByte(792701653) * 1095988623;
			onLoaded(522198435);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.aj(").append(')').toString());
		}
	}

	/**
	 * Is run at the end of every decode variant, once all fields are set; here it has no effect.
	 */
	void onLoaded(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ag(").append(')').toString());
		}
	}

	/**
	 * Lowers a min bound or raises a max bound only when it falls short of the chunk. For example,
	 * state.minX 60 with chunkX 50 drops minX to 50, while maxX changes only if it is below 50.
	 */
	public void clampStateAll(MapLabelState state) {
		if (state.minX * -1354035795 > chunkX * -1985708413) {
			state.minX = 847307503 * chunkX;
		}

		if (state.maxX * -527199435 < -1985708413 * chunkX) {
			state.maxX = chunkX * -917829161;
		}

		if (state.minY * -1541917825 > 268701175 * baseChunkY) {
			state.minY = 597885321 * baseChunkY;
		}

		if (state.maxY * -1923999583 < baseChunkY * 268701175) {
			state.maxY = baseChunkY * -1065932905;
		}

	}

	/**
	 * The level must lie in [plane, plane + planeSpan), so plane 0 with span 4 accepts levels 0 to
	 * 3. Then x must fall in the 8 tiles from chunkY * 64 + localY * 8, and y in the 8 from chunkZ
	 * * 64 + localZ * 8, with both ends inclusive.
	 */
	@Override
	public boolean containsPosition(int level, int x, int y, byte check) {
		try {
			if (level >= plane * -90734549) {
				if (check == 32) {
					throw new IllegalStateException();
				}

				if (level < -90734549 * plane + planeSpan * 2126667309) {
					if (x >= (localY * 1439558903 << 3) + (chunkY * 1294943143 << 6)) {
						if (check == 32) {
							throw new IllegalStateException();
						}

						if (x <= 7 + ((chunkY * 1294943143 << 6) + (localY * 1439558903 << 3))) {
							if (check == 32) {
								throw new IllegalStateException();
							}

							if (y >= (chunkZ * -1104404675 << 6) + (localZ * -417063245 << 3)) {
								if (check == 32) {
									throw new IllegalStateException();
								}

								if (y <= (localZ * -417063245 << 3) + (chunkZ * -1104404675 << 6) + 7) {
									if (check == 32) {
										throw new IllegalStateException();
									}

									return true;
								}
							}
						}
					}

					return false;
				}

				if (check == 32) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ay(").append(')').toString());
		}
	}

	/**
	 * Uses the same byte layout as decode.
	 */
	public void decodeLegacy(Buffer buffer) {
		plane = buffer.readUnsignedByte(1911931738) * -741523837;
		planeSpan = buffer.readUnsignedByte(93854092) * -606363227;
		chunkY = buffer.readUnsignedShort((short) 326) * 1296380951;
		localY = buffer.readUnsignedByte(-1650433867) * 1241683143;
		chunkZ = buffer.readUnsignedShort((short) 326) * -889311211;
		localZ = buffer.readUnsignedByte(-1321853192) * 1248182395;
		chunkX = buffer.readUnsignedShort((short) 326) * 183124011;
		localX = buffer.readUnsignedByte(1687777347) * -337497945;
		baseChunkY = buffer.readUnsignedShort((short) 326) * 100320199;
		baseLocalY = buffer.readUnsignedByte(1269290812) * 1095988623;
		onLoaded(522198435);
	}

	/**
	 * Runs the containsPosition test on level and first square, without the check argument.
	 */
	public boolean containsSection(int level, int x, int y) {
		if (level >= plane * -90734549 && level < -90734549 * plane + planeSpan * 2126667309) {
			return x >= (localY * 1439558903 << 3) + (chunkY * 1294943143 << 6) && x <= 7 + ((chunkY * 1294943143 << 6) + (localY * 1439558903 << 3)) && y >= (chunkZ * -1104404675 << 6) + (localZ * -417063245 << 3) && y <= (localZ * -417063245 << 3) + (chunkZ * -1104404675 << 6) + 7;
		} else {
			return false;
		}
	}

	/**
	 * Is identical to containsSection.
	 */
	public boolean containsSectionAlt(int level, int x, int y) {
		if (level >= plane * -90734549 && level < -90734549 * plane + planeSpan * 2126667309) {
			return x >= (localY * 1439558903 << 3) + (chunkY * 1294943143 << 6) && x <= 7 + ((chunkY * 1294943143 << 6) + (localY * 1439558903 << 3)) && y >= (chunkZ * -1104404675 << 6) + (localZ * -417063245 << 3) && y <= (localZ * -417063245 << 3) + (chunkZ * -1104404675 << 6) + 7;
		} else {
			return false;
		}
	}

	/**
	 * Gives the same result as toWorldCoords: null outside the first square, otherwise the shifted
	 * x and y.
	 */
	public int[] toLocalCoords(int level, int x, int y) {
		if (!containsPosition(level, x, y, (byte) -63)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = -1148995400 * localX - localY * -1368430664 + (x + (chunkX * 1763680448 - chunkY * 1271982528));
			coords[1] = y + (17006016 * baseChunkY - chunkZ * -1962422464) + (baseLocalY * -477082760 - localZ * 958461336);
			return coords;
		}
	}

	public int[] toLocalCoordsB(int level, int x, int y) {
		if (!containsPosition(level, x, y, (byte) -30)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = -1148995400 * localX - localY * -1368430664 + (x + (chunkX * 1763680448 - chunkY * 1271982528));
			coords[1] = y + (17006016 * baseChunkY - chunkZ * -1962422464) + (baseLocalY * -477082760 - localZ * 958461336);
			return coords;
		}
	}

	public int[] toLocalCoordsC(int level, int x, int y) {
		if (!containsPosition(level, x, y, (byte) 75)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = -1148995400 * localX - localY * -1368430664 + (x + (chunkX * 1763680448 - chunkY * 1271982528));
			coords[1] = y + (17006016 * baseChunkY - chunkZ * -1962422464) + (baseLocalY * -477082760 - localZ * 958461336);
			return coords;
		}
	}

	/**
	 * Is an inclusive 8-tile test on the second square, x from chunkX * 64 + localX * 8 and y from
	 * baseChunkY * 64 + baseLocalY * 8; the level plays no part.
	 */
	@Override
	public boolean containsChunk(int x, int y, int check) {
		try {
			if (x >= (chunkX * -1985708413 << 6) + (localX * -1217366249 << 3)) {
				if (check >= -539181237) {
					throw new IllegalStateException();
				}

				if (x <= (chunkX * -1985708413 << 6) + (-1217366249 * localX << 3) + 7) {
					if (check >= -539181237) {
						throw new IllegalStateException();
					}

					if (y >= (baseChunkY * 268701175 << 6) + (1550977391 * baseLocalY << 3)) {
						if (check >= -539181237) {
							throw new IllegalStateException();
						}

						if (y <= (baseChunkY * 268701175 << 6) + (baseLocalY * 1550977391 << 3) + 7) {
							if (check >= -539181237) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ar(").append(')').toString());
		}
	}

	/**
	 * Gives the same result as tileAt: null outside the second square, otherwise a TileCoord on
	 * plane.
	 */
	public TileCoord tileForChunk(int x, int y) {
		if (!containsChunk(x, y, -661343293)) {
			return null;
		} else {
			int worldX = x + (chunkY * 1271982528 - chunkX * 1763680448) + (-1368430664 * localY - -1148995400 * localX);
			int worldY = 958461336 * localZ - baseLocalY * -477082760 + (y + (-1962422464 * chunkZ - 17006016 * baseChunkY));
			return new TileCoord(plane * -90734549, worldX, worldY);
		}
	}

	public TileCoord tileForChunkAlt(int x, int y) {
		if (!containsChunk(x, y, -1945508447)) {
			return null;
		} else {
			int worldX = x + (chunkY * 1271982528 - chunkX * 1763680448) + (-1368430664 * localY - -1148995400 * localX);
			int worldY = 958461336 * localZ - baseLocalY * -477082760 + (y + (-1962422464 * chunkZ - 17006016 * baseChunkY));
			return new TileCoord(plane * -90734549, worldX, worldY);
		}
	}

	MapRegion() {
	}

	public int[] toLocalCoordsD(int level, int x, int y) {
		if (!containsPosition(level, x, y, (byte) -35)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = -1148995400 * localX - localY * -1368430664 + (x + (chunkX * 1763680448 - chunkY * 1271982528));
			coords[1] = y + (17006016 * baseChunkY - chunkZ * -1962422464) + (baseLocalY * -477082760 - localZ * 958461336);
			return coords;
		}
	}

	/**
	 * Uses the same byte layout as decode.
	 */
	public void decodeV2(Buffer buffer) {
		plane = buffer.readUnsignedByte(86977347) * -741523837;
		planeSpan = buffer.readUnsignedByte(-949142620) * -606363227;
		chunkY = buffer.readUnsignedShort((short) 326) * 1296380951;
		localY = buffer.readUnsignedByte(444189986) * 1241683143;
		chunkZ = buffer.readUnsignedShort((short) 326) * -889311211;
		localZ = buffer.readUnsignedByte(2128014322) * 1248182395;
		chunkX = buffer.readUnsignedShort((short) 326) * 183124011;
		localX = buffer.readUnsignedByte(-1434031797) * -337497945;
		baseChunkY = buffer.readUnsignedShort((short) 326) * 100320199;
		baseLocalY = buffer.readUnsignedByte(502399148) * 1095988623;
		onLoaded(522198435);
	}

	public void decodeV3(Buffer buffer) {
		plane = buffer.readUnsignedByte(1816612341) * -741523837;
		planeSpan = buffer.readUnsignedByte(66892399) * -606363227;
		chunkY = buffer.readUnsignedShort((short) 326) * 1296380951;
		localY = buffer.readUnsignedByte(1291174898) * 1241683143;
		chunkZ = buffer.readUnsignedShort((short) 326) * -889311211;
		localZ = buffer.readUnsignedByte(-134470089) * 1248182395;
		chunkX = buffer.readUnsignedShort((short) 326) * 183124011;
		localX = buffer.readUnsignedByte(964557699) * -337497945;
		baseChunkY = buffer.readUnsignedShort((short) 326) * 100320199;
		baseLocalY = buffer.readUnsignedByte(188788413) * 1095988623;
		onLoaded(522198435);
	}

	/**
	 * Runs the same level and first-square test as containsSection.
	 */
	public boolean containsBounds(int level, int x, int y) {
		if (level >= plane * -90734549 && level < -90734549 * plane + planeSpan * 2126667309) {
			return x >= (localY * 1439558903 << 3) + (chunkY * 1294943143 << 6) && x <= 7 + ((chunkY * 1294943143 << 6) + (localY * 1439558903 << 3)) && y >= (-1104404675 * chunkZ << 6) + (localZ * -417063245 << 3) && y <= (localZ * -417063245 << 3) + (chunkZ * -1104404675 << 6) + 7;
		} else {
			return false;
		}
	}
}
