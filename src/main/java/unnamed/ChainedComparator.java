/*
 * Holds two separate pieces of code: a comparator that hands comparisons along a singly linked
 * chain of comparators, and a static routine that turns the region tile tables into scene terrain.
 * The chain only grows at its tail; each append walks through delegates that are themselves
 * ChainedComparator and stops at the first null slot, or at a plain Comparator, where the new one
 * is dropped. buildTerrain reads static tables on RegionLoader, InvDef, CameraAngles,
 * SequenceTools and BufferedSocket and writes tiles and occluders into the given scene. It sets
 * several per-plane tables to null once they are used, so they must be refilled before every call.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

/**
 * Subclasses supply compare themselves and can pass a pair on to the next link through
 * compareElements or compareElementsUnchecked, which makes the chain the fallback order for ties.
 */
public abstract class ChainedComparator implements Comparator, RSAbstractUserComparator
{
	/**
	 * Next comparator in the chain, null until the first append. If it is a ChainedComparator,
	 * appends go on past it, while any other Comparator ends the chain for good.
	 */
	Comparator delegate;

	// adds the comparator at the end of the delegate chain
	final void appendToChain(Comparator comparator, int check){
		try{
			// Sets the first empty slot or recurses one link further down the chain. The recursive
			// call passes 1911603038, which is above the guard value, so deeper links never stop
			// early.
			if(null == delegate){
				// With check at or below 1640361176 the call does nothing, so callers must pass a
				// larger value for the append to happen.
				if(check <= 1640361176){
					return;
				}

				delegate = comparator;
			}else if(delegate instanceof ChainedComparator){
				if(check <= 1640361176){
					return;
				}

				((ChainedComparator)delegate).appendToChain(comparator, 1911603038);
			}
		}catch(RuntimeException e){
			// Any RuntimeException from the recursion comes back through ErrorWrapper.wrap with a
			// fixed label instead of being rethrown unchanged.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qz.ag(").append(')').toString());
		}
	}

	/**
	 * The superclass here is Object, so this is reference identity: true only for the very same
	 * instance.
	 */
	public boolean isSameInstance(Object other){
		return super.equals(other);
	}

	/**
	 * Defers to the next comparator in the chain. With no delegate, check decides the result: 0
	 * when check is above 272843120, otherwise an IllegalStateException, which is then wrapped as
	 * well.
	 */
	protected final int compareElements(PlayerName first, PlayerName second, int check){
		try{
			if(delegate == null){
				if(check <= 272843120){
					throw new IllegalStateException();
				}

				return 0;
			}else {
				// The raw Comparator is called with the two PlayerName values, so a delegate
				// expecting some other type fails with a ClassCastException, which is wrapped on
				// the way out.
				return delegate.compare(first, second);
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qz.az(").append(')').toString());
		}
	}

	/**
	 * Appends in the same way as appendToChain. It passes 1673890813, which is above the guard, so
	 * the comparator is linked unless a plain Comparator already ends the chain.
	 */
	final void attachComparator(Comparator comparator){
		if(null == delegate){
			delegate = comparator;
		}else{
			if(delegate instanceof ChainedComparator){
				((ChainedComparator)delegate).appendToChain(comparator, 1673890813);
			}
		}
	}

	@Override
	public boolean equals(Object other){
		try{
			// Keeps Object's identity semantics. hashCode is not overridden either, so the two
			// stay consistent.
			return super.equals(other);
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qz.equals(").append(')').toString());
		}
	}

	/**
	 * A new instance starts with a null delegate, so compareElementsUnchecked returns 0 until
	 * something is appended.
	 */
	protected ChainedComparator(){}

	/**
	 * Another entry point with the same behaviour as attachComparator. Its constant 2068865202
	 * also clears the appendToChain guard.
	 */
	final void linkComparator(Comparator comparator){
		if(null == delegate){
			delegate = comparator;
		}else{
			if(delegate instanceof ChainedComparator){
				((ChainedComparator)delegate).appendToChain(comparator, 2068865202);
			}
		}
	}

	/**
	 * Reference identity again, the same as isSameInstance and equals.
	 */
	public boolean isSameInstanceAlt(Object other){
		return super.equals(other);
	}

	/**
	 * Same append logic, called with 1689550081, which passes the guard, so the only case that
	 * drops the comparator is a plain Comparator at the tail.
	 */
	final void chainComparator(Comparator comparator){
		if(null == delegate){
			delegate = comparator;
		}else{
			if(delegate instanceof ChainedComparator){
				((ChainedComparator)delegate).appendToChain(comparator, 1689550081);
			}
		}
	}

	/**
	 * Same append logic as the other four entry points, called with 1655012954, which is above the
	 * 1640361176 threshold.
	 */
	final void extendChain(Comparator comparator){
		if(null == delegate){
			delegate = comparator;
		}else{
			if(delegate instanceof ChainedComparator){
				((ChainedComparator)delegate).appendToChain(comparator, 1655012954);
			}
		}
	}

	/**
	 * Like compareElements but with no guard: an empty chain always compares as equal (0).
	 */
	protected final int compareElementsUnchecked(PlayerName first, PlayerName second){
		if(delegate == null){
			return 0;
		}else {
			return delegate.compare(first, second);
		}
	}

	/**
	 * The check argument must be 875823996. Any other value stops the build at the first guard,
	 * either by throwing IllegalStateException or by returning with the tables half written. The
	 * collisionMaps array needs an entry for each plane from 0 to 3 that contains a blocked tile,
	 * and any RuntimeException leaves the method wrapped.
	 */
	static final void buildTerrain(CameraAngles scene, CollisionMap[] collisionMaps, int check){
		try{
			// mark blocked tiles, one plane lower where the tile lies under a bridge
			for(int plane = 0; plane < 4; ++plane){
				if(check != 875823996){
					throw new IllegalStateException();
				}

				for(int x = 0; x < 104; ++x){
					if(check != 875823996){
						throw new IllegalStateException();
					}

					for(int y = 0; y < 104; ++y){
						if(check != 875823996){
							throw new IllegalStateException();
						}

						// Only flag bit 1 makes a tile blocking. The bridge test below always
						// reads plane 1, whatever plane is being scanned.
						if(1 == (RegionLoader.tileFlags[plane][x][y] & 1)){
							if(check != 875823996){
								throw new IllegalStateException();
							}

							int targetPlane = plane;
							// On plane 0 a bridged tile drops targetPlane to -1, so the guard
							// below skips it and nothing is marked for that tile.
							if((RegionLoader.tileFlags[1][x][y] & 2) == 2){
								if(check != 875823996){
									throw new IllegalStateException();
								}

								--targetPlane;
							}

							if(targetPlane >= 0){
								if(check != 875823996){
									return;
								}

								// Tiles are marked in the collision map of the target plane, not
								// in the map of the plane being scanned.
								collisionMaps[targetPlane].setTileBlocked(x, y, 745791000);
							}
						}
					}
				}
			}

			// The drift takes a random step from -2 to +2, because Math.random()*5 truncates to
			// 0..4. When the value read back leaves -8..8, it is reset, and the hue is rerolled
			// each time. lightnessDrift does the same within -16..16.
			RegionLoader.hueDrift += ((int)(Math.random() * 5.0D) - 2) * -520356333;
			client.rndHue(-1);
			if(RegionLoader.hueDrift * -812024805 < -8){
				if(check != 875823996){
					throw new IllegalStateException();
				}

				RegionLoader.hueDrift = -132116632;
				client.rndHue(-1);
			}

			if(-812024805 * RegionLoader.hueDrift > 8){
				if(check != 875823996){
					throw new IllegalStateException();
				}

				RegionLoader.hueDrift = 132116632;
				client.rndHue(-1);
			}

			RegionLoader.lightnessDrift += ((int)(Math.random() * 5.0D) - 2) * -1640411675;
			if(RegionLoader.lightnessDrift * 1215375341 < -16){
				if(check != 875823996){
					return;
				}

				RegionLoader.lightnessDrift = 476783024;
			}

			if(1215375341 * RegionLoader.lightnessDrift > 16){
				if(check != 875823996){
					throw new IllegalStateException();
				}

				RegionLoader.lightnessDrift = -476783024;
			}

			for(int plane = 0; plane < 4; ++plane){
				// Per-plane shading bytes that are blurred into the lighting below and then nulled
				// at the end of this plane's pass.
				byte[][] shades = InvDef.mapData[plane];
				int baseLight = 96;
				int lightIntensity = 768;
				int lightX = -50;
				int lightY = -10;
				int lightZ = -50;
				// The light vector is (-50,-10,-50), whose squared length is 2500+100+2500=5100.
				// (int)Math.sqrt(5100) is 71, and 768*71>>8 = 54528>>8 = 213, the divisor used for
				// every tile's dot product.
				int lightMagnitude = lightIntensity * (int)Math.sqrt(5100.0D) >> 8;

				// light each tile from its slope, darkened by the blurred shading
				for(int y = 1; y < 103; ++y){
					if(check != 875823996){
						return;
					}

					for(int x = 1; x < 103; ++x){
						if(check != 875823996){
							throw new IllegalStateException();
						}

						// Central differences need both neighbours, which is why x and y run from
						// 1 to 102 and the edge rows of tileLightness are not written here.
						int slopeX = RegionLoader.tileHeights[plane][x + 1][y] - RegionLoader.tileHeights[plane][x - 1][y];
						int slopeY = RegionLoader.tileHeights[plane][x][1 + y] - RegionLoader.tileHeights[plane][x][y - 1];
						// The surface normal is (slopeX, 256, slopeY) and this is its length.
						// Adding 65536 (256 squared) keeps it at least 256, so the divisions below
						// never hit zero.
						int normalLength = (int)Math.sqrt((double)(slopeY * slopeY + (slopeX * slopeX + 65536)));
						int normalX = (slopeX << 8) / normalLength;
						// Worked case: a flat tile has both slopes 0 and length 256, so the terms
						// are 256*-10 + 0 + 0 = -2560. Dividing by 213 truncates to -12, giving
						// light 96-12 = 84. Steeper slopes facing the light vector raise the
						// value.
						int light = baseLight + (65536 / normalLength * lightY + lightX * normalX + (slopeY << 8) / normalLength * lightZ) / lightMagnitude;
						// Weighted blur of the shading bytes: half of the centre, a quarter each
						// from the west and south neighbours, and an eighth each from the east and
						// north.
						int shade = (shades[x][y - 1] >> 2) + ((shades[1 + x][y] >> 3) + (shades[x - 1][y] >> 2)) + (shades[x][y + 1] >> 3) + (shades[x][y] >> 1);
						SequenceTools.tileLightness[x][y] = light - shade;
					}
				}

				// The per-row running sums are cleared for each plane, because the sliding window
				// below adds into them and removes from them across all x.
				for(int index = 0; index < 104; ++index){
					if(check != 875823996){
						return;
					}

					PathFinder.sumHue[index] = 0;
					GameBuild.saturationSums[index] = 0;
					RegionLoader.sumLightness[index] = 0;
					CameraAngles.hueMultipliers[index] = 0;
					StateSlotBase.underlayCounts[index] = 0;
				}

				// blend underlay colours over the surrounding tiles
				for(int x = -5; x < 109; ++x){
					if(check != 875823996){
						return;
					}

					for(int y = 0; y < 104; ++y){
						// Each x step adds column x+5 and removes column x-5. Tracing from x=-5:
						// after x=0 the sums hold columns 0..5, and after x=5 they hold 1..10. In
						// general, after step x they hold columns x-4..x+5, cut off at 0 and 103.
						int addX = 5 + x;
						if(addX >= 0){
							if(check != 875823996){
								throw new IllegalStateException();
							}

							if(addX < 104){
								if(check != 875823996){
									throw new IllegalStateException();
								}

								// The same mask from client.idMask is applied wherever underlayIds
								// or overlayIds are read, so adds and removes agree on which id a
								// tile has.
								int mask = (int)client.idMask(15, (byte)-71);
								int underlay = RegionLoader.underlayIds[plane][addX][y] & mask;
								if(underlay > 0){
									if(check != 875823996){
										return;
									}

									// Stored ids are 1-based with 0 meaning none, so definition
									// index = id - 1. A cache miss loads group 1 from the archive,
									// decodes it, runs postDecode and caches the result.
									int underlayIndex = underlay - 1;
									FloorUnderlayDefinition cached = (FloorUnderlayDefinition)FloorUnderlayDefinition.cache.get(underlayIndex);
									FloorUnderlayDefinition loaded;
									if(null != cached){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										loaded = cached;
									}else{
										byte[] data = FloorUnderlayDefinition.archive.getFile(1, underlayIndex, -1888233667);
										FloorUnderlayDefinition created = new FloorUnderlayDefinition();
										// When the archive has no data, an undecoded definition
										// still gets postDecode and is cached, so later lookups
										// for that index return the same default object.
										if(null != data){
											if(check != 875823996){
												return;
											}

											created.decode(new Buffer(data), underlayIndex, (byte)1);
										}

										created.postDecode(-1194722068);
										FloorUnderlayDefinition.cache.put(created, underlayIndex);
										loaded = created;
									}

									FloorUnderlayDefinition definition = loaded;
									PathFinder.sumHue[y] += 777199619 * definition.hue;
									GameBuild.saturationSums[y] += -22721421 * definition.saturation;
									RegionLoader.sumLightness[y] += definition.lightness * 2006258729;
									CameraAngles.hueMultipliers[y] += -1456057901 * definition.chroma;
									++StateSlotBase.underlayCounts[y];
								}
							}
						}

						// The removal mirrors the add exactly, including the same cache-or-load
						// path, so every column's contribution leaves the sums as it entered them
						// and the window stays balanced.
						int removeX = x - 5;
						if(removeX >= 0){
							if(check != 875823996){
								throw new IllegalStateException();
							}

							if(removeX < 104){
								int mask = (int)client.idMask(15, (byte)-113);
								int underlay = RegionLoader.underlayIds[plane][removeX][y] & mask;
								if(underlay > 0){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									int underlayIndex = underlay - 1;
									FloorUnderlayDefinition cached = (FloorUnderlayDefinition)FloorUnderlayDefinition.cache.get(underlayIndex);
									FloorUnderlayDefinition loaded;
									if(null != cached){
										if(check != 875823996){
											return;
										}

										loaded = cached;
									}else{
										byte[] data = FloorUnderlayDefinition.archive.getFile(1, underlayIndex, -1888233667);
										FloorUnderlayDefinition created = new FloorUnderlayDefinition();
										if(null != data){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											created.decode(new Buffer(data), underlayIndex, (byte)1);
										}

										created.postDecode(931978861);
										FloorUnderlayDefinition.cache.put(created, underlayIndex);
										loaded = created;
									}

									FloorUnderlayDefinition definition = loaded;
									PathFinder.sumHue[y] -= definition.hue * 777199619;
									GameBuild.saturationSums[y] -= -22721421 * definition.saturation;
									RegionLoader.sumLightness[y] -= 2006258729 * definition.lightness;
									CameraAngles.hueMultipliers[y] -= -1456057901 * definition.chroma;
									--StateSlotBase.underlayCounts[y];
								}
							}
						}
					}

					// Tiles are only built for x from 1 to 102, the same interior range the
					// lighting pass filled.
					if(x >= 1 && x < 103){
						if(check != 875823996){
							throw new IllegalStateException();
						}

						int hueSum = 0;
						int saturationSum = 0;
						int lightnessSum = 0;
						int multiplierSum = 0;
						int countSum = 0;

						// The same sliding window runs over y, built on the column sums, so the
						// totals at row y cover the 10x10 block from (x-4,y-4) to (x+5,y+5), cut
						// off at the map edges.
						for(int y = -5; y < 109; ++y){
							if(check != 875823996){
								throw new IllegalStateException();
							}

							int addY = y + 5;
							if(addY >= 0){
								if(check != 875823996){
									return;
								}

								if(addY < 104){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									hueSum += PathFinder.sumHue[addY];
									saturationSum += GameBuild.saturationSums[addY];
									lightnessSum += RegionLoader.sumLightness[addY];
									multiplierSum += CameraAngles.hueMultipliers[addY];
									countSum += StateSlotBase.underlayCounts[addY];
								}
							}

							int removeY = y - 5;
							if(removeY >= 0 && removeY < 104){
								hueSum -= PathFinder.sumHue[removeY];
								saturationSum -= GameBuild.saturationSums[removeY];
								lightnessSum -= RegionLoader.sumLightness[removeY];
								multiplierSum -= CameraAngles.hueMultipliers[removeY];
								countSum -= StateSlotBase.underlayCounts[removeY];
							}

							// The add and remove steps above have to run for every y, even outside
							// 1..102, so that the window is correct when the interior rows arrive.
							if(y >= 1 && y < 103){
								if(check != 875823996){
									throw new IllegalStateException();
								}

								// In low detail, a tile is skipped when plane 0 has no bridge bit
								// here and this plane's tile carries flag bit 0x10.
								if(client.lowDetail){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									if((RegionLoader.tileFlags[0][x][y] & 2) == 0){
										if(check != 875823996){
											return;
										}

										if((RegionLoader.tileFlags[plane][x][y] & 0x10) != 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											continue;
										}
									}
								}

								// Lowers minDrawPlane to this plane whenever a drawn tile lies
								// below the value it currently holds.
								if(plane < RegionLoader.minDrawPlane * -1474653259){
									RegionLoader.minDrawPlane = plane * -1747189091;
								}

								int mask = (int)client.idMask(15, (byte)-11);
								int underlayId = RegionLoader.underlayIds[plane][x][y] & mask;
								int overlayId = RegionLoader.overlayIds[plane][x][y] & mask;
								// A tile with neither an underlay nor an overlay adds nothing to
								// the scene and skips the occlusion flags as well.
								if(underlayId <= 0){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									if(overlayId <= 0){
										continue;
									}

									if(check != 875823996){
										return;
									}
								}

								int heightSw = RegionLoader.tileHeights[plane][x][y];
								int heightSe = RegionLoader.tileHeights[plane][x + 1][y];
								int heightNe = RegionLoader.tileHeights[plane][1 + x][y + 1];
								int heightNw = RegionLoader.tileHeights[plane][x][y + 1];
								int lightSw = SequenceTools.tileLightness[x][y];
								int lightSe = SequenceTools.tileLightness[1 + x][y];
								int lightNe = SequenceTools.tileLightness[1 + x][y + 1];
								int lightNw = SequenceTools.tileLightness[x][1 + y];
								int underlayHsl = -1;
								int underlayMinimapHsl = -1;
								if(underlayId > 0){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									// countSum is at least one here, because the tile's own
									// underlay lies inside its window. The blended colour is the
									// window average, and the hue is weighted by the summed
									// chroma.
									int hue = 256 * hueSum / multiplierSum;
									int saturation = saturationSum / countSum;
									int lightness = lightnessSum / countSum;
									underlayHsl = RegionLoader.packColor(hue, saturation, lightness);
									// The drifted hue wraps through & 0xff, while lightness is
									// clamped instead: lightness 250 with a drift of +10 gives
									// 260, stored as 255.
									int driftedHue = hue + RegionLoader.hueDrift * -812024805 & 0xff;
									int driftedLightness = lightness + RegionLoader.lightnessDrift * 1215375341;
									if(driftedLightness < 0){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										driftedLightness = 0;
									}else if(driftedLightness > 255){
										if(check != 875823996){
											return;
										}

										driftedLightness = 255;
									}

									underlayMinimapHsl = RegionLoader.packColor(driftedHue, saturation, driftedLightness);
								}

								// Plane 0 is never flagged for occlusion. Above it, a tile is left
								// out when it has no underlay but a nonzero shape, or when its
								// overlay definition is not visible.
								if(plane > 0){
									int occlude = 1;
									if(0 == underlayId && CameraAngles.tileShapes[plane][x][y] != 0){
										occlude = 0;
									}

									if(overlayId > 0){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										// The overlay definition is loaded through
										// ComponentType.load using the same 1-based id minus one.
										if(!ComponentType.load(overlayId - 1, -1250585364).visible){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											occlude = 0;
										}
									}

									if(occlude != 0){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										// Only tiles whose four corner heights are all equal are
										// flagged, so sloped tiles never become floor occluders.
										if(heightSw == heightSe){
											if(check != 875823996){
												return;
											}

											if(heightSw == heightNe){
												if(check != 875823996){
													throw new IllegalStateException();
												}

												if(heightSw == heightNw){
													if(check != 875823996){
														throw new IllegalStateException();
													}

													// 0x924 is 4+32+256+2048, which is the floorMask bit
													// for each of the four levels used by the merge pass
													// below, so this tile can join a floor occluder at
													// every level.
													BufferedSocket.tileOcclusionFlags[plane][x][y] |= 0x924;
												}
											}
										}
									}
								}

								// Stays 0 when the tile has no underlay, since underlayMinimapHsl
								// is then still -1.
								int underlayMinimapRgb = 0;
								if(-1 != underlayMinimapHsl){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									underlayMinimapRgb = Rasterizer3D.colorPalette[QualityComparator.scaleHslLightness(underlayMinimapHsl, 96, -1455442062)];
								}

								// Pure underlay tiles go in with shape 0, no rotation and texture
								// -1, with each corner's colour lit by its own corner lightness.
								if(0 == overlayId){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									scene.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw, QualityComparator.scaleHslLightness(underlayHsl, lightSw, -927043916),
											QualityComparator.scaleHslLightness(underlayHsl, lightSe, -2016595032), QualityComparator.scaleHslLightness(underlayHsl, lightNe, -1975040780),
											QualityComparator.scaleHslLightness(underlayHsl, lightNw, -2063081197), 0, 0, 0, 0, underlayMinimapRgb, 0);
								}else{
									// Stored shapes are shifted up by one so that shape 0 stays
									// reserved for the underlay-only case above.
									int shape = CameraAngles.tileShapes[plane][x][y] + 1;
									byte rotation = CameraAngles.tileRotations[plane][x][y];
									int overlayIndex = overlayId - 1;
									FloorOverlayDefinition cachedOverlay = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(overlayIndex);
									FloorOverlayDefinition loadedOverlay;
									if(null != cachedOverlay){
										loadedOverlay = cachedOverlay;
									}else{
										// Overlay definitions use archive group 4 and follow the
										// same cache, decode, postDecode and store sequence as
										// underlays.
										byte[] data = FloorOverlayDefinition.archive.getFile(4, overlayIndex, -1888233667);
										FloorOverlayDefinition created = new FloorOverlayDefinition();
										if(null != data){
											if(check != 875823996){
												return;
											}

											created.decode(new Buffer(data), overlayIndex, -120471705);
										}

										created.postDecode(2116098894);
										FloorOverlayDefinition.cache.put(created, overlayIndex);
										loadedOverlay = created;
									}

									FloorOverlayDefinition overlayDefinition = loadedOverlay;
									int texture = -324845379 * overlayDefinition.texture;
									int overlayHsl;
									int overlayMinimapHsl;
									// A textured overlay has no solid colour (overlayHsl -1), and
									// its minimap value comes from the texture provider instead.
									if(texture >= 0){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										overlayMinimapHsl = Rasterizer3D.state.textureProvider.getIdAt(texture, -1542791475);
										overlayHsl = -1;
									}else if(16711935 == 993550227 * overlayDefinition.primaryRgb){
										// magenta marks an invisible overlay
										overlayHsl = -2;
										texture = -1;
										overlayMinimapHsl = -2;
									}else{
										overlayHsl = RegionLoader.packColor(-702369401 * overlayDefinition.hue, 14125191 * overlayDefinition.saturation, 85508161 * overlayDefinition.lightness);
										int driftedHue = RegionLoader.hueDrift * -812024805 + -702369401 * overlayDefinition.hue & 0xff;
										int driftedLightness = overlayDefinition.lightness * 85508161 + 1215375341 * RegionLoader.lightnessDrift;
										if(driftedLightness < 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											driftedLightness = 0;
										}else if(driftedLightness > 255){
											if(check != 875823996){
												return;
											}

											driftedLightness = 255;
										}

										overlayMinimapHsl = RegionLoader.packColor(driftedHue, 14125191 * overlayDefinition.saturation, driftedLightness);
									}

									int overlayMinimapRgb = 0;
									// overlayMinimapRgb stays 0 for the invisible case, whose
									// minimap value is -2.
									if(-2 != overlayMinimapHsl){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										overlayMinimapRgb = Rasterizer3D.colorPalette[ColorMode.adjustHsl(overlayMinimapHsl, 96, (byte)25)];
									}

									// When the definition sets a secondary colour, its drifted and
									// clamped HSL replaces the minimap colour worked out above.
									if(-1 != overlayDefinition.secondaryRgb * 489051865){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										int secondaryHue = overlayDefinition.hslHue * -717259657 + -812024805 * RegionLoader.hueDrift & 0xff;
										int secondaryLightness = 1215375341 * RegionLoader.lightnessDrift + 9379429 * overlayDefinition.hslLightness;
										if(secondaryLightness < 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											secondaryLightness = 0;
										}else if(secondaryLightness > 255){
											secondaryLightness = 255;
										}

										int secondaryHsl = RegionLoader.packColor(secondaryHue, overlayDefinition.hslSaturation * 1550018733, secondaryLightness);
										overlayMinimapRgb = Rasterizer3D.colorPalette[ColorMode.adjustHsl(secondaryHsl, 96, (byte)63)];
									}

									// Overlay corner colours are lit with ColorMode.adjustHsl and
									// underlay corners with QualityComparator.scaleHslLightness,
									// so both layers share the same per-corner lightness.
									scene.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, QualityComparator.scaleHslLightness(underlayHsl, lightSw, -1693041763),
											QualityComparator.scaleHslLightness(underlayHsl, lightSe, -1203496929), QualityComparator.scaleHslLightness(underlayHsl, lightNe, -911028179),
											QualityComparator.scaleHslLightness(underlayHsl, lightNw, -977071253), ColorMode.adjustHsl(overlayHsl, lightSw, (byte)16),
											ColorMode.adjustHsl(overlayHsl, lightSe, (byte)53), ColorMode.adjustHsl(overlayHsl, lightNe, (byte)85),
											ColorMode.adjustHsl(overlayHsl, lightNw, (byte)57), underlayMinimapRgb, overlayMinimapRgb);
								}
							}
						}
					}
				}

				for(int y = 1; y < 103; ++y){
					if(check != 875823996){
						throw new IllegalStateException();
					}

					for(int x = 1; x < 103; ++x){
						if(check != 875823996){
							return;
						}

						// Run as a separate pass after every tile of this plane has been added.
						scene.setTileMinPlane(plane, x, y, RegionLoader.effectivePlane(plane, x, y));
					}
				}

				// These per-plane tables are set to null once the plane is built, so a second run
				// over the same data would fail on them.
				RegionLoader.underlayIds[plane] = null;
				RegionLoader.overlayIds[plane] = null;
				CameraAngles.tileShapes[plane] = null;
				CameraAngles.tileRotations[plane] = null;
				InvDef.mapData[plane] = null;
			}

			// Scene lighting uses the same (-50,-10,-50) direction as the per-tile pass above.
			scene.applyLighting(-50, -10, -50);

			// link bridge tiles to the plane below
			for(int x = 0; x < 104; ++x){
				if(check != 875823996){
					throw new IllegalStateException();
				}

				for(int y = 0; y < 104; ++y){
					if(check != 875823996){
						return;
					}

					// As in the blocking pass, bridges are detected through bit 2 of plane 1's
					// flags for each column.
					if(2 == (RegionLoader.tileFlags[1][x][y] & 2)){
						if(check != 875823996){
							throw new IllegalStateException();
						}

						scene.setLinkBelow(x, y);
					}
				}
			}

			// merge runs of flagged tiles into occluders
			int wallMaskX = 1;
			int wallMaskY = 2;
			int floorMask = 4;

			// For each level the masks move left three bits: wall X uses 1, 8, 64, 512, wall Y
			// uses 2, 16, 128, 1024, and floor uses 4, 32, 256, 2048. Flags written by other code
			// therefore pick which levels a tile occludes on.
			for(int level = 0; level < 4; ++level){
				if(check != 875823996){
					throw new IllegalStateException();
				}

				if(level > 0){
					if(check != 875823996){
						throw new IllegalStateException();
					}

					wallMaskX <<= 3;
					wallMaskY <<= 3;
					floorMask <<= 3;
				}

				// Planes at or below the current level are scanned, and merged runs may reach down
				// to plane 0 and up to the level itself.
				for(int plane = 0; plane <= level; ++plane){
					if(check != 875823996){
						return;
					}

					// Indices go up to 104, and the run scans read index 104, so
					// BufferedSocket.tileOcclusionFlags must be at least 105 wide in x and y.
					for(int y = 0; y <= 104; ++y){
						if(check != 875823996){
							throw new IllegalStateException();
						}

						for(int x = 0; x <= 104; ++x){
							// A wall run lies along y at a fixed x. It first grows south and north
							// on this plane, then takes in whole planes below and above when every
							// tile of the run is flagged there too.
							if((BufferedSocket.tileOcclusionFlags[plane][x][y] & wallMaskX) != 0){
								int minY = y;
								int maxY = y;
								int minPlane = plane;
								int maxPlane = plane;

								for(; minY > 0 && 0 != (BufferedSocket.tileOcclusionFlags[plane][x][minY - 1] & wallMaskX); --minY){
									if(check != 875823996){
										throw new IllegalStateException();
									}
								}

								for(; maxY < 104; ++maxY){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									if(0 == (BufferedSocket.tileOcclusionFlags[plane][x][maxY + 1] & wallMaskX)){
										break;
									}

									if(check != 875823996){
										return;
									}
								}

								// minPlane drops only when every y in minY..maxY is flagged on the
								// plane below. The first gap ends the search.
								lowerPlanes:
								while(minPlane > 0){
									if(check != 875823996){
										return;
									}

									int scanY = minY;
									while(true){
										if(scanY > maxY){
											--minPlane;
											continue lowerPlanes;
										}

										if(check != 875823996){
											throw new IllegalStateException();
										}

										if((BufferedSocket.tileOcclusionFlags[minPlane - 1][x][scanY] & wallMaskX) == 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											break;
										}

										++scanY;
									}

									break;
								}

								// Growth upward stops at level, so a run never covers planes above
								// the level being built.
								upperPlanes:
								while(maxPlane < level){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									int scanY = minY;
									while(true){
										if(scanY > maxY){
											++maxPlane;
											continue upperPlanes;
										}

										if((BufferedSocket.tileOcclusionFlags[1 + maxPlane][x][scanY] & wallMaskX) == 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											break;
										}

										++scanY;
									}

									break;
								}

								// The run needs at least 8 tile-planes to become an occluder. For
								// example, y from 3 to 6 across 2 planes gives 4*2 = 8, which
								// qualifies, while a run of 7 on one plane does not.
								if((1 + (maxY - minY)) * (maxPlane + 1 - minPlane) >= 8){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									// Tiles are 128 units wide, so the run at x=10, y 3..6 spans x
									// 1280 to 1280 and y 384 to 896. The top is 240 below the
									// height at minY on maxPlane, and the bottom is the height on
									// minPlane.
									CameraAngles.addOccluder(level, 1, 128 * x, 128 * x, minY * 128, maxY * 128 + 128, RegionLoader.tileHeights[maxPlane][x][minY] - 240,
											RegionLoader.tileHeights[minPlane][x][minY]);

									// The merged bits are cleared so later tiles in the same scan
									// do not start overlapping occluders. Runs that are too short
									// keep their bits.
									for(int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane){
										if(check != 875823996){
											return;
										}

										for(int clearY = minY; clearY <= maxY; ++clearY){
											BufferedSocket.tileOcclusionFlags[clearPlane][x][clearY] &= ~wallMaskX;
										}
									}
								}
							}

							// Same merge along x at a fixed y, using wallMaskY, the same 8
							// tile-plane threshold and occluder type 2.
							if(0 != (BufferedSocket.tileOcclusionFlags[plane][x][y] & wallMaskY)){
								if(check != 875823996){
									return;
								}

								int minX = x;
								int maxX = x;
								int minPlane = plane;
								int maxPlane = plane;

								for(; minX > 0; --minX){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									if((BufferedSocket.tileOcclusionFlags[plane][minX - 1][y] & wallMaskY) == 0){
										break;
									}

									if(check != 875823996){
										throw new IllegalStateException();
									}
								}

								for(; maxX < 104; ++maxX){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									if((BufferedSocket.tileOcclusionFlags[plane][maxX + 1][y] & wallMaskY) == 0){
										break;
									}

									if(check != 875823996){
										return;
									}
								}

								lowerPlanes:
								while(minPlane > 0){
									if(check != 875823996){
										return;
									}

									int scanX = minX;
									while(true){
										if(scanX > maxX){
											--minPlane;
											continue lowerPlanes;
										}

										if(check != 875823996){
											throw new IllegalStateException();
										}

										if((BufferedSocket.tileOcclusionFlags[minPlane - 1][scanX][y] & wallMaskY) == 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											break;
										}

										++scanX;
									}

									break;
								}

								upperPlanes:
								while(maxPlane < level){
									if(check != 875823996){
										return;
									}

									int scanX = minX;
									while(true){
										if(scanX > maxX){
											++maxPlane;
											continue upperPlanes;
										}

										if(0 == (BufferedSocket.tileOcclusionFlags[maxPlane + 1][scanX][y] & wallMaskY)){
											if(check != 875823996){
												return;
											}

											break;
										}

										++scanX;
									}

									break;
								}

								// Area in tiles times planes, as for wall X: 2 tiles across 4
								// planes passes, 7 tiles on a single plane does not.
								if((maxX - minX + 1) * (maxPlane + 1 - minPlane) >= 8){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									CameraAngles.addOccluder(level, 2, minX * 128, 128 + 128 * maxX, y * 128, y * 128, RegionLoader.tileHeights[maxPlane][minX][y] - 240,
											RegionLoader.tileHeights[minPlane][minX][y]);

									for(int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane){
										if(check != 875823996){
											throw new IllegalStateException();
										}

										for(int clearX = minX; clearX <= maxX; ++clearX){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											BufferedSocket.tileOcclusionFlags[clearPlane][clearX][y] &= ~wallMaskY;
										}
									}
								}
							}

							// Floor occluders stay on one plane. The run first grows along y, then
							// widens west and east one whole column at a time while every tile of
							// that column span is flagged.
							if((BufferedSocket.tileOcclusionFlags[plane][x][y] & floorMask) != 0){
								int minX = x;
								int maxX = x;
								int minY = y;
								int maxY = y;

								for(; minY > 0; --minY){
									if(check != 875823996){
										return;
									}

									if(0 == (BufferedSocket.tileOcclusionFlags[plane][x][minY - 1] & floorMask)){
										break;
									}

									if(check != 875823996){
										return;
									}
								}

								for(; maxY < 104; ++maxY){
									if(check != 875823996){
										return;
									}

									if(0 == (BufferedSocket.tileOcclusionFlags[plane][x][maxY + 1] & floorMask)){
										break;
									}

									if(check != 875823996){
										return;
									}
								}

								// A column joins only when all of minY..maxY is flagged in it, so
								// the result is always a filled rectangle.
								westward:
								while(minX > 0){
									int scanY = minY;
									while(true){
										if(scanY > maxY){
											--minX;
											continue westward;
										}

										if((BufferedSocket.tileOcclusionFlags[plane][minX - 1][scanY] & floorMask) == 0){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											break;
										}

										++scanY;
									}

									break;
								}

								eastward:
								while(maxX < 104){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									int scanY = minY;
									while(true){
										if(scanY > maxY){
											++maxX;
											continue eastward;
										}

										if(check != 875823996){
											return;
										}

										if((BufferedSocket.tileOcclusionFlags[plane][1 + maxX][scanY] & floorMask) == 0){
											break;
										}

										++scanY;
									}

									break;
								}

								// Floors need only 4 tiles, for example a 2x2 block. A single row
								// of 3 stays unmerged.
								if((maxX - minX + 1) * (maxY - minY + 1) >= 4){
									if(check != 875823996){
										throw new IllegalStateException();
									}

									// One height, taken from the corner at (minX, minY), serves as
									// both top and bottom, which gives a flat occluder.
									int height = RegionLoader.tileHeights[plane][minX][minY];
									CameraAngles.addOccluder(level, 4, 128 * minX, 128 + 128 * maxX, 128 * minY, maxY * 128 + 128, height, height);

									for(int clearX = minX; clearX <= maxX; ++clearX){
										if(check != 875823996){
											return;
										}

										for(int clearY = minY; clearY <= maxY; ++clearY){
											if(check != 875823996){
												throw new IllegalStateException();
											}

											// Only the floor bit for this level is cleared, so the
											// other levels' bits from 0x924 can still merge later.
											BufferedSocket.tileOcclusionFlags[plane][clearX][clearY] &= ~floorMask;
										}
									}
								}
							}
						}
					}
				}
			}
		}catch(RuntimeException e){
			// Every RuntimeException thrown during the build leaves through ErrorWrapper.wrap with
			// a fixed label.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qz.at(").append(')').toString());
		}
	}
}
