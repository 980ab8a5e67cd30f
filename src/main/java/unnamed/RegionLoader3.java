/*
 * Static helpers for the scene loader. drawActor runs the 2D actor draw only when the client's
 * draw callback allows it, and sleepMillis sleeps without propagating interrupts. loadMapRegions
 * reads a region header from a BitReader2 into shared static arrays: region keys, region ids and
 * the group ids of each region's "m" and "l" map files, all sized from a length read from the
 * header. It then calls Cp1252Codec.shiftSceneRegion. loadLocations walks one region's location
 * data and reports whether each scene object it checks is loaded, and the constructor always
 * throws, so the class is used only statically.
 */
package unnamed;

import net.runelite.rs.api.RSClient;

public class RegionLoader3 {

	static TaskNode mapArchive;

	static final int REGION_SHIFT = 3;
	public static final int MAP_VERSION = 2;

	static final void drawActor(Actor2 actor, int x, int y, int width, int height, int offsetX, int offsetY) {
		// The draw is skipped whenever the callback returns false.
		if (((RSClient) ClientHolder.client).getCallbacks().draw(actor, true)) {
			CameraAngles.copy$drawActor2d(actor, x, y, width, height, offsetX, -1236623427);
		}
	}

	public static final void sleepMillis(long millis) {
		// Zero or negative delays return at once.
		if (millis > 0L) {
			// delays that are a multiple of 10 ms are slept in two parts
			if (millis % 10L == 0L) {
				// Example: 20 ms sleeps 19 ms and then 1 ms; an interrupt ends the current part
				// early and is ignored.
				long initialDelay = millis - 1L;

				try {
					Thread.sleep(initialDelay);
				} catch (InterruptedException e) {
					;
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
					;
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					;
				}
			}
		}

	}

	RegionLoader3() throws Throwable {
		throw new Error();
	}

	static final void loadMapRegions(boolean loaded, BitReader2 reader, byte mode) {
		try {
			// The flag chooses between a fixed block of regions around a base position and a
			// layout built from instance template chunks.
			client.isInstancedRegion = loaded;
			int fileLength;
			if (!client.isInstancedRegion) {
				if (mode == 2)
					throw new IllegalStateException();
				int baseX = reader.readUnsignedShort((short) 326);
				int baseY = reader.readUnsignedShort((short) 326);
				// fileLength sets the number of four-int key rows read next and the length of
				// every per-region array.
				fileLength = reader.readUnsignedShort((short) 326);
				BufferWriter.regionKeys = new int[fileLength][4];

				for (int index = 0; index < fileLength; ++index) {
					if (mode == 2)
						throw new IllegalStateException();

					for (int j = 0; j < 4; ++j) {
						if (mode == 2)
							return;
						BufferWriter.regionKeys[index][j] = reader.readInt(-992237802);
					}
				}

				MusicPatch.regionIds = new int[fileLength];
				ThreadConfig.landscapeGroupIds = new int[fileLength];
				AdContent.locationGroupIds = new int[fileLength];
				StringEntry.landscapeData = new byte[fileLength][];
				NameUtils.regionLocationData = new byte[fileLength][];
				int index = 0;

				// Each axis covers (base - 6) / 8 through (base + 6) / 8, so baseX 400 covers
				// columns 49 and 50; the id is x + (y << 8), and lookup names use y, then an
				// underscore, then x.
				for (int y = (baseY - 6) / 8; y <= (6 + baseY) / 8; ++y) {
					if (mode == 2)
						return;

					for (int x = (baseX - 6) / 8; x <= (baseX + 6) / 8; ++x) {
						if (mode == 2)
							throw new IllegalStateException();
						MusicPatch.regionIds[index] = x + (y << 8);
						ThreadConfig.landscapeGroupIds[index] = FlagLookup.mapsArchive.getGroupId("m" + y + "_" + x, (byte) 81);
						AdContent.locationGroupIds[index] = FlagLookup.mapsArchive.getGroupId("l" + y + "_" + x, (byte) -13);
						++index;
					}
				}

				Cp1252Codec.shiftSceneRegion(baseY, baseX, true, 1321400505);
				return;
			}

			int startX = reader.readShortAdd((byte) 38);
			int startY = reader.readShortLE(-1705553966);
			int flag;
			if (reader.readByteNeg((short) 18512) == 1) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				flag = 1;
			} else {
				flag = 0;
			}
			fileLength = reader.readUnsignedShort((short) 326);
			reader.startBitAccess((byte) -98);

			// 4 planes by 13 by 13 chunks: each has a one-bit presence flag followed by a 26-bit
			// template value, or is set to -1 when the flag is 0.
			for (int plane = 0; plane < 4; ++plane) {
				for (int x = 0; x < 13; ++x) {
					if (mode == 2) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 13; ++y) {
						if (mode == 2) {
							throw new IllegalStateException();
						}

						if (reader.readBits(1, 298906303) == 1) {
							if (mode == 2) {
								return;
							}
							client.instanceTemplateChunks[plane][x][y] = reader.readBits(26, 298906303);
						} else {
							client.instanceTemplateChunks[plane][x][y] = -1;
						}
					}
				}
			}

			reader.endBitAccess(793482014);
			// Keys are read only after bit access has ended.
			BufferWriter.regionKeys = new int[fileLength][4];

			int index;
			for (index = 0; index < fileLength; ++index) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				for (int j = 0; j < 4; ++j) {
					if (mode == 2) {
						return;
					}

					BufferWriter.regionKeys[index][j] = reader.readInt(-1528219011);
				}
			}

			MusicPatch.regionIds = new int[fileLength];
			ThreadConfig.landscapeGroupIds = new int[fileLength];
			AdContent.locationGroupIds = new int[fileLength];
			StringEntry.landscapeData = new byte[fileLength][];
			NameUtils.regionLocationData = new byte[fileLength][];
			index = 0;

			for (int plane = 0; plane < 4; ++plane) {
				for (int x = 0; x < 13; ++x) {
					for (int y = 0; y < 13; ++y) {
						if (mode == 2) {
							throw new IllegalStateException();
						}
						int packed = client.instanceTemplateChunks[plane][x][y];
						if (-1 != packed) {
							if (mode == 2) {
								return;
							}
							// Example: a packed value with 800 in bits 14 to 23 and 400 in bits 3
							// to 13 gives (100 << 8) + 50 = 25650.
							int region = ((packed >> 14 & 1023) / 8 << 8) + (packed >> 3 & 2047) / 8;
							int k = 0;

							// A linear scan over the ids gathered so far records each region once,
							// however many chunks refer to it.
							while (k < index) {
								if (mode == 2) {
									throw new IllegalStateException();
								}
								if (MusicPatch.regionIds[k] != region) {
									++k;
								} else {
									if (mode == 2) {
										throw new IllegalStateException();
									}
									region = -1;
									break;
								}
							}

							if (region != -1) {
								if (mode == 2) {
									throw new IllegalStateException();
								}

								MusicPatch.regionIds[index] = region;
								// Names use the high byte of the id first, then the low byte.
								int regionX = region >> 8 & 255;
								int regionY = region & 255;
								ThreadConfig.landscapeGroupIds[index] = FlagLookup.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte) 26);
								AdContent.locationGroupIds[index] = FlagLookup.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte) -1);
								++index;
							}
						}
					}
				}
			}

			boolean unflagged;
			// Flag 0 from the header byte passes true to shiftSceneRegion, and flag 1 passes
			// false.
			if (flag == 0) {
				if (mode == 2) {
					return;
				}

				unflagged = true;
			} else {
				unflagged = false;
			}

			Cp1252Codec.shiftSceneRegion(startX, startY, unflagged, -260796997);
		} catch (RuntimeException e) {
			// Runtime errors are rethrown wrapped with a tag.
			throw ErrorWrapper.wrap(e, "lf.jz(" + ')');
		}
	}

	/**
	 * data holds groups made of an id delta (an extended smart, where 0 ends the data) followed by
	 * position smarts, each adding value - 1 to the packed position, and ended by 0. The method
	 * returns true only if every object it checks is loaded.
	 */
	static final boolean loadLocations(byte[] data, int offsetX, int offsetY, int guard) {
		try {
			boolean result = true;
			Buffer reader = new Buffer(data);
			int id = -1;

			while (true) {
				int delta = reader.readExtendedSmart(1421104365);
				if (0 == delta) {
					if (guard <= 646275115)
						throw new IllegalStateException();

					return result;
				}

				// Ids accumulate from -1, so a first delta of 1 gives id 0.
				id += delta;
				int packedPos = 0;
				int skip = 0;

				while (true) {
					if (skip != 0) {
						if (guard <= 646275115)
							throw new IllegalStateException();
						// Once skip is set, the id's remaining positions are consumed without
						// checks, each as a smart and one attribute byte, until the 0 ending the
						// list.
						if (0 == reader.readUnsignedSmart((byte) -16))
							break;

						reader.readUnsignedByte(-1311612700);
						continue;
					}

					int value = reader.readUnsignedSmart((byte) 13);
					if (value == 0)
						break;

					packedPos += value - 1;
					// Example: packedPos 70 adds its low six bits (6) to offsetY and the next six
					// bits (1) to offsetX.
					int localX = packedPos & 63;
					int localY = packedPos >> 6 & 63;
					int type = reader.readUnsignedByte(617922556) >> 2;
					int x = localY + offsetX;
					int y = offsetY + localX;
					// Only positions strictly between 0 and 103 on both axes are checked; the rest
					// are read and ignored.
					if (x > 0) {
						if (guard <= 646275115)
							throw new IllegalStateException();
						if (y > 0) {
							if (guard <= 646275115)
								throw new IllegalStateException();
							if (x < 103) {
								if (guard <= 646275115)
									throw new IllegalStateException();
								if (y < 103) {
									if (guard <= 646275115)
										throw new IllegalStateException();
									SceneObject sceneObject = CameraSpeedX.getSceneObject(id, 515620828);
									// In low-memory mode, a type-22 object that passes the
									// interactType, clipType and forceLoad tests is skipped
									// without setting skip, so the id's next position is still
									// tried.
									if (type == 22) {
										if (guard <= 646275115)
											throw new IllegalStateException();

										if (client.lowMemory) {
											if (guard <= 646275115)
												throw new IllegalStateException();
											if (0 == sceneObject.interactType * -743123835) {
												if (guard <= 646275115)
													throw new IllegalStateException();
												if (sceneObject.clipType * -730054495 != 1) {
													if (guard <= 646275115)
														throw new IllegalStateException();
													if (!sceneObject.forceLoad) {
														if (guard <= 646275115)
															throw new IllegalStateException();
														continue;
													}
												}
											}
										}
									}

									// An unloaded object updates client.pendingObjectLoads and
									// makes the result false, but the walk continues through the
									// rest of the buffer.
									if (!sceneObject.isLoaded((byte) -34)) {
										if (guard <= 646275115)
											throw new IllegalStateException();
										client.pendingObjectLoads += 2064928363;
										result = false;
									}
									// Only the first checked placement of each id is tested.
									skip = 1;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lf.az(" + ')');
		}
	}
}
