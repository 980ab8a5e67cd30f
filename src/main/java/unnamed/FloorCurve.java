/*
 * Decodes a piecewise-linear curve from coded point values and applies it to a float buffer, and
 * separately builds scene context-menu entries and clears caches. Each curve method first turns
 * the coded values in yValues into absolute heights by predicting each point from two earlier
 * neighbours. It then sorts xPositions, yValues and flags together by x with quickSort. Finally it
 * hands each pair of consecutive drawn points to info.renderLine and scales the rest of the buffer
 * by a table value for the last point. The three parallel arrays are instance state changed in
 * place by the decoding and sorting steps. addSceneMenuEntries reads packed scene entries and
 * global client state and adds walk, use, spell, action and examine entries for objects, npcs,
 * players and ground items.
 */
package unnamed;

public class FloorCurve {
	/**
	 * X coordinate of each point; sorted ascending in place, with yValues and flags moved in step,
	 * so all three arrays need at least info.points.length slots.
	 */
	int[] xPositions;
	boolean active;
	/**
	 * Supplies the point count, the multiplier used to scale decoded heights, and the neighbour,
	 * prediction and line-drawing helpers used by every curve method.
	 */
	FloorType info;
	/**
	 * On entry, slots from index 2 up hold coded values; decoding overwrites them with absolute
	 * heights, so calling a curve method a second time on the same contents would decode already
	 * decoded values.
	 */
	int[] yValues;
	/**
	 * Marks which points take part in drawing; slots 0 and 1 are forced true, so the array must
	 * have at least two slots.
	 */
	boolean[] flags;

	boolean isActive() {
		return this.active;
	}

	// Decodes the delta-coded y values against their predicted values, sorts the points by x
	// and renders the line segments between the used points into the output.
	void applyCurve(float[] out, int limit, short guard) {
		// A guard of 199 or more stops the method at any of its checks, either by throwing
		// IllegalStateException or by returning with out only partly written.
		try {
			int n = this.info.points.length;
			// The height ceiling is chosen by multiplier; a multiplier of 0 indexes slot -1 and
			// throws, which the catch below wraps.
			int maxVal = FloorType.ranges[this.info.multiplier - 1];

			// Points 0 and 1 are the curve's fixed ends and are always drawn; decoding starts at 2
			// because each later point is predicted from points before it.
			this.flags[1] = this.flags[0] = true;

			for (int i = 2; i < n; i++) {
				if (guard >= 199)
				    throw new IllegalStateException();

				// lowNeighbor and highNeighbor pick two earlier points by x, and predictY gives v
				// from their coordinates at point i's x; their heights are already decoded because
				// i grows in order.
				int left = this.info.lowNeighbor(this.xPositions, i);
				int right = this.info.highNeighbor(this.xPositions, i);
				int v = this.info.predictY(this.xPositions[left], this.yValues[left], this.xPositions[right], this.yValues[right], this.xPositions[i]);
				int iv = this.yValues[i];
				// room is twice the smaller distance from v to 0 and to maxVal; codes below room
				// alternate around v, and larger codes only extend on the side with more space.
				int diff = maxVal - v;
				int room = v;
				if (diff < v) {
					if (guard >= 199)
					    throw new IllegalStateException();

					room = diff;
				}
				room <<= 1;

				// A zero code leaves the point undrawn at its predicted height; the neighbours'
				// flags are left as they are.
				if (0 == iv) {
					this.flags[i] = false;
					this.yValues[i] = v;
				} else {
					if (guard >= 199)
					    throw new IllegalStateException();

					// A nonzero code makes this point and both of its neighbours drawn, so a
					// neighbour skipped earlier can be turned back on here.
					this.flags[left] = this.flags[right] = this.flags[i] = true;
					// Example with maxVal 256: v 40 gives diff 216 and room 80, and code 90 yields
					// 90; v 200 gives diff 56 and room 112, and code 120 yields 200 - 120 + 56 - 1
					// = 135.
					if (iv >= room) {
						if (guard >= 199)
						    return ;

						if (diff > v) {
							if (guard >= 199)
							    return ;

							this.yValues[i] = iv - v + v;
						} else {
							this.yValues[i] = v - iv + diff - 1;
						}
					} else {
						// Odd codes step down and even codes step up: with v 100, code 7 yields
						// 100 - 4 = 96 and code 8 yields 100 + 4 = 104.
						if ((iv & 1) != 0) {
							if (guard >= 199)
							    return ;

							this.yValues[i] = v - (iv + 1) / 2;
						} else {
							this.yValues[i] = v + iv / 2;
						}
					}
				}
			}
			// Sorting waits until decoding is done, because prediction indexes points in their
			// coded order; each call in this class passes a negative byte, which quickSort
			// requires in order not to throw.
			quickSort(0, n - 1, (byte)-48);

			// Drawing starts at x 0 with point 0's height; undrawn points are skipped, so each
			// segment runs from the previous drawn point to the next drawn one.
			int lastX = 0;
			int lastY = this.yValues[0] * this.info.multiplier;

			for (int i = 1; i < n; i++) {
				if (guard >= 199)
				    throw new IllegalStateException();

				if (this.flags[i]) {
					if (guard >= 199)
					    throw new IllegalStateException();

					int x = this.xPositions[i];
					int y = this.yValues[i] * this.info.multiplier;
					this.info.renderLine(lastX, lastY, x, y, out, limit);
					// A drawn point at or past limit means the buffer is fully covered, so the
					// tail scaling below is skipped.
					if (x >= limit) {
						if (guard >= 199)
						    throw new IllegalStateException();

						return ;
					}
					lastX = x;
					lastY = y;
				}
			}

			// The decoded height times multiplier indexes inverseDbTable directly and must lie
			// within it; every sample from the last drawn x up to limit is multiplied by that
			// entry, and with fewer than two points the whole range is scaled by point 0.
			float v = FloorType.inverseDbTable[lastY];
			for (int i = lastX; i < limit; i++) {
				if (guard >= 199)
				    return ;
				out[i] *= v;
			}
		} catch (RuntimeException e) {
		    // RuntimeExceptions, including index errors from the arrays, are wrapped with a tag
		    // string by ErrorWrapper.wrap and rethrown.
		    throw ErrorWrapper.wrap(e, "cw.aw(" + ')');
		}
	}

	/**
	 * Performs the same decoding, sorting and drawing as applyCurve, but takes no guard and does
	 * not wrap exceptions.
	 */
	void applyCurveFast(float[] out, int limit) {
		int n = this.info.points.length;
		int maxVal = FloorType.ranges[this.info.multiplier - 1];

		flags[1] = flags[0] = true;

		for (int i = 2; i < n; i++) {
			int left = this.info.lowNeighbor(this.xPositions, i);
			int right = this.info.highNeighbor(this.xPositions, i);
			int v = this.info.predictY(this.xPositions[left], this.yValues[left],
				this.xPositions[right], this.yValues[right], this.xPositions[i]);
			int iv = this.yValues[i];
			int diff = maxVal - v;
			// Same room as in applyCurve, computed in one expression: twice min(maxVal - v, v).
			int room = (diff < v ? diff : v) << 1;

			if (0 == iv) {
				this.flags[i] = false;
				this.yValues[i] = v;
			} else {
				this.flags[left] = this.flags[right] = this.flags[i] = true;
				if (iv >= room)
					this.yValues[i] = (diff > v ? iv - v + v : v - iv + diff - 1);
				else
					this.yValues[i] = ((iv & 1) != 0 ? v - (iv + 1) / 2 : v + iv / 2);
			}
		}
		quickSort(0, n - 1, (byte)-120);

		int lastX = 0;
		int lastY = this.yValues[0] * this.info.multiplier;

		for (int i = 1; i < n; i++) {
			if (this.flags[i]) {
				int x = this.xPositions[i];
				int y = this.yValues[i] * this.info.multiplier;
				this.info.renderLine(lastX, lastY, x, y, out, limit);
				if (x >= limit)
					return ;
				lastX = x;
				lastY = y;
			}
		}

		float v = FloorType.inverseDbTable[lastY];
		for (int i = lastX; i < limit; i++)
			out[i] *= v;
	}

	/**
	 * Runs one partition step identical to quickSort's but passes both sub-ranges to quickSort, so
	 * only the recursive calls are wrapped and guarded.
	 */
	void sortSegment(int lo, int hi) {
		if (lo >= hi)
			return ;
		int pivotIdx = lo;
		int pivotKey = xPositions[pivotIdx];
		int pivotYValue = yValues[pivotIdx];
		boolean pivotFlag = flags[pivotIdx];
		for (int i = lo + 1; i <= hi; i++) {
			int key = xPositions[i];
			if (key < pivotKey) {
				xPositions[pivotIdx] = key;
				yValues[pivotIdx] = yValues[i];
				flags[pivotIdx] = flags[i];
				pivotIdx++;
				xPositions[i] = xPositions[pivotIdx];
				yValues[i] = yValues[pivotIdx];
				flags[i] = flags[pivotIdx];
			}
		}

		xPositions[pivotIdx] = pivotKey;
		yValues[pivotIdx] = pivotYValue;
		flags[pivotIdx] = pivotFlag;
		quickSort(lo, pivotIdx - 1, (byte)-86);
		quickSort(pivotIdx + 1, hi, (byte)-118);
	}

	/**
	 * Same decode, sort and draw sequence as applyCurveFast, with no guard and no wrapping.
	 */
	void renderCurve(float[] out, int limit) {
		int n = this.info.points.length;
		int maxVal = FloorType.ranges[this.info.multiplier - 1];

		flags[1] = flags[0] = true;

		for (int i = 2; i < n; i++) {
			int left = this.info.lowNeighbor(this.xPositions, i);
			int right = this.info.highNeighbor(this.xPositions, i);
			int v = this.info.predictY(this.xPositions[left], this.yValues[left],
				this.xPositions[right], this.yValues[right], this.xPositions[i]);
			int iv = this.yValues[i];
			int diff = maxVal - v;
			int room = (diff < v ? diff : v) << 1;

			if (0 == iv) {
				this.flags[i] = false;
				this.yValues[i] = v;
			} else {
				this.flags[left] = this.flags[right] = this.flags[i] = true;
				if (iv >= room)
					this.yValues[i] = (diff > v ? iv - v + v : v - iv + diff - 1);
				else
					this.yValues[i] = ((iv & 1) != 0 ? v - (iv + 1) / 2 : v + iv / 2);
			}
		}
		quickSort(0, n - 1, (byte)-126);

		int lastX = 0;
		int lastY = this.yValues[0] * this.info.multiplier;

		for (int i = 1; i < n; i++) {
			if (this.flags[i]) {
				int x = this.xPositions[i];
				int y = this.yValues[i] * this.info.multiplier;
				this.info.renderLine(lastX, lastY, x, y, out, limit);
				if (x >= limit)
					return ;
				lastX = x;
				lastY = y;
			}
		}

		float v = FloorType.inverseDbTable[lastY];
		for (int i = lastX; i < limit; i++)
			out[i] *= v;
	}

	/**
	 * Returns the same flag as isActive and isEnabled.
	 */
	boolean isActiveChecked(byte dummy) {
		try {
			return this.active;
		} catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "cw.ay(" + ')');
		}
	}

	/**
	 * Same decode, sort and draw sequence as applyCurveFast, with no guard and no wrapping.
	 */
	void renderCurveAlt(float[] out, int limit) {
		int n = this.info.points.length;
		int maxVal = FloorType.ranges[this.info.multiplier - 1];

		flags[1] = flags[0] = true;

		for (int i = 2; i < n; i++) {
			int left = this.info.lowNeighbor(this.xPositions, i);
			int right = this.info.highNeighbor(this.xPositions, i);
			int v = this.info.predictY(this.xPositions[left], this.yValues[left],
				this.xPositions[right], this.yValues[right], this.xPositions[i]);
			int iv = this.yValues[i];
			int diff = maxVal - v;
			int room = (diff < v ? diff : v) << 1;

			if (0 == iv) {
				this.flags[i] = false;
				this.yValues[i] = v;
			} else {
				this.flags[left] = this.flags[right] = this.flags[i] = true;
				if (iv >= room)
					this.yValues[i] = (diff > v ? iv - v + v : v - iv + diff - 1);
				else
					this.yValues[i] = ((iv & 1) != 0 ? v - (iv + 1) / 2 : v + iv / 2);
			}
		}
		quickSort(0, n - 1, (byte)-90);

		int lastX = 0;
		int lastY = this.yValues[0] * this.info.multiplier;

		for (int i = 1; i < n; i++) {
			if (this.flags[i]) {
				int x = this.xPositions[i];
				int y = this.yValues[i] * this.info.multiplier;
				this.info.renderLine(lastX, lastY, x, y, out, limit);
				if (x >= limit)
					return ;
				lastX = x;
				lastY = y;
			}
		}

		float v = FloorType.inverseDbTable[lastY];
		for (int i = lastX; i < limit; i++)
			out[i] *= v;
	}

	/**
	 * Removes the node stored under key from CacheLookupTable.table by unlinking it; a key with no
	 * node is ignored.
	 */
	static void flushNode(int key, int unused) {
		try {
			CacheLookupTable node = (CacheLookupTable)CacheLookupTable.table.get(key);
			if (node == null)
				return ;
			node.unlink();
		} catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "cw.aj(" + ')');
		}
	}

	/**
	 * Returns the same flag as isActive.
	 */
	boolean isEnabled() {
		return this.active;
	}

	/**
	 * Same single partition step as sortSegment, again passing the sub-ranges to quickSort.
	 */
	void sortSegmentB(int lo, int hi) {
		if (lo >= hi)
			return ;
		int pivotIdx = lo;
		int pivotKey = xPositions[pivotIdx];
		int pivotYValue = yValues[pivotIdx];
		boolean pivotFlag = flags[pivotIdx];
		for (int i = lo + 1; i <= hi; i++) {
			int key = xPositions[i];
			if (key < pivotKey) {
				xPositions[pivotIdx] = key;
				yValues[pivotIdx] = yValues[i];
				flags[pivotIdx] = flags[i];
				pivotIdx++;
				xPositions[i] = xPositions[pivotIdx];
				yValues[i] = yValues[pivotIdx];
				flags[i] = flags[pivotIdx];
			}
		}

		xPositions[pivotIdx] = pivotKey;
		yValues[pivotIdx] = pivotYValue;
		flags[pivotIdx] = pivotFlag;
		quickSort(lo, pivotIdx - 1, (byte)-41);
		quickSort(pivotIdx + 1, hi, (byte)-52);
	}

	/**
	 * Returns the scaled menuOptionsCount minus one, so a stored count of zero yields -1.
	 */
	static final int computeLastIndex(byte dummy) {
		try {
			return client.menuOptionsCount * -537932205 - 1;
		} catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "cw.le(" + ')');
		}
	}

	/**
	 * Same single partition step as sortSegment, passing both sub-ranges to quickSort.
	 */
	void sortSegmentC(int lo, int hi) {
		if (lo >= hi)
			return ;
		int pivotIdx = lo;
		int pivotKey = xPositions[pivotIdx];
		int pivotYValue = yValues[pivotIdx];
		boolean pivotFlag = flags[pivotIdx];
		for (int i = lo + 1; i <= hi; i++) {
			int key = xPositions[i];
			if (key < pivotKey) {
				xPositions[pivotIdx] = key;
				yValues[pivotIdx] = yValues[i];
				flags[pivotIdx] = flags[i];
				pivotIdx++;
				xPositions[i] = xPositions[pivotIdx];
				yValues[i] = yValues[pivotIdx];
				flags[i] = flags[pivotIdx];
			}
		}

		xPositions[pivotIdx] = pivotKey;
		yValues[pivotIdx] = pivotYValue;
		flags[pivotIdx] = pivotFlag;
		quickSort(lo, pivotIdx - 1, (byte)-25);
		quickSort(pivotIdx + 1, hi, (byte)-87);
	}

	/**
	 * Sorts the index range lo..hi of the three parallel arrays by ascending x, using the first
	 * element as pivot; a non-negative byte throws, and already sorted input recurses once per
	 * element.
	 */
	void quickSort(int lo, int hi, byte dummy) {
		try {
			if (lo >= hi) {
				if (dummy >= 0)
				    throw new IllegalStateException();

				return ;
			}

			// Keys smaller than the pivot are swapped into the left part while pivotIdx advances,
			// so equal keys end up on the right of the pivot.
			int pivotIdx = lo;
			int pivotKey = xPositions[pivotIdx];
			int pivotYValue = yValues[pivotIdx];
			boolean pivotFlag = flags[pivotIdx];
			// Example: keys 5, 2, 8, 1 with pivot 5 become 2, 1, 8, 8 after the scan, 5 is written
			// at slot 2, and the sub-ranges 0..1 and 3..3 are sorted next.
			for (int i = lo + 1; i <= hi; i++) {
				if (dummy >= 0)
				    throw new IllegalStateException();

				int key = xPositions[i];
				if (key < pivotKey) {
					if (dummy >= 0)
					    throw new IllegalStateException();

					xPositions[pivotIdx] = key;
					yValues[pivotIdx] = yValues[i];
					flags[pivotIdx] = flags[i];
					pivotIdx++;
					xPositions[i] = xPositions[pivotIdx];
					yValues[i] = yValues[pivotIdx];
					flags[i] = flags[pivotIdx];
				}
			}

			// The saved pivot fills the gap left at pivotIdx, restoring its y value and flag along
			// with its x.
			xPositions[pivotIdx] = pivotKey;
			yValues[pivotIdx] = pivotYValue;
			flags[pivotIdx] = pivotFlag;
			quickSort(lo, pivotIdx - 1, (byte)-105);
			quickSort(pivotIdx + 1, hi, (byte)-68);
		} catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "cw.ar(" + ')');
		}
	}

	/**
	 * Stores the given array references themselves, so sorting and decoding also change the
	 * caller's arrays.
	 */
	FloorCurve(FloorType info, boolean active, int[] xPositions, int[] yValues, boolean[] flags) {
		this.info = info;
		this.active = active;
		this.xPositions = xPositions;
		this.yValues = yValues;
		this.flags = flags;
	}

	/**
	 * Empties the four Widget2 caches.
	 */
	public static void flushCaches(int dummy) {
		try {
			Widget2.spriteCache.clear();
			Widget2.modelCache.clear();
			Widget2.fontCache.clear();
			Widget2.spriteMaskCache.clear();
		} catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "cw.au(" + ')');
		}
	}

	/**
	 * A guard at or above -1020353718 makes any check throw IllegalStateException or return early,
	 * leaving the menu partly filled.
	 */
	static final void addSceneMenuEntries(int x, int y, int baseX, int baseY, int guard) {
		try {
			// Walk-here is offered only when no item is selected and no spell is selected, at x
			// and y relative to baseX and baseY.
			if (0 == client.itemSelectionState * 1575582685) {
				if (guard >= -1020353718)
				    return ;

				if (!client.spellSelected) {
					if (guard >= -1020353718)
					    return ;

					CacheDirectory.addMenuEntry(ChatPrefixes.walkHereText, "", 23, 0, x - baseX, y - baseY, (byte)-50);
				}
			}
			long bestE = -1L;
			long lastEntryVal = -1L;
			// Only consecutive duplicates are skipped, because lastEntryVal holds just the
			// previous entry.
			for (int e = 0; e < Palette.getPackedEntryCount(176921584); e++) {
				if (guard >= -1020353718)
				    throw new IllegalStateException();

				long entryVal = ViewportMath.packedEntries[e];
				if (lastEntryVal == entryVal) {
					if (guard >= -1020353718)
					    return ;

					continue;
				}
				lastEntryVal = entryVal;
				// Each entry yields two tile coordinates, an entity type (0 player, 1 npc, 2
				// object, 3 ground items) and an id, which are passed on with every menu entry
				// built from it.
				int idx = CacheConstants.getPackedEntryX(e, 113848151);
				int sz = SceneMarker.extractBits(ViewportMath.packedEntries[e]);
				int entityType = AnimatorConfig.extractType(ViewportMath.packedEntries[e]);
				int entityId = TagUtil.getId(ViewportMath.packedEntries[e]);
				if (2 == entityType) {
					if (guard >= -1020353718)
					    throw new IllegalStateException();

					// Objects are handled only when the scene reports a non-negative value for
					// this plane, tile and entry.
					int mask = SortComparatorA.worldScene.getObjectFlags(988841787 * ActiveWidgetSlot.plane, idx, sz, entryVal);
					if (mask >= 0) {
						if (guard >= -1020353718)
						    throw new IllegalStateException();

						SceneObject def = CameraSpeedX.getObjectDefinition(entityId, -97594652);
						// A definition with transforms is replaced by its current variant, and a
						// null variant skips the object.
						if (null != def.transforms) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							def = def.transform(-389274434);
						}
						if (null == def) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							continue;
						}
						PendingSpawn pendingSpawn = null;
						// Looks for a pending spawn on this plane, tile and id; if one is found,
						// it limits which action slots are offered below.
						for (PendingSpawn s = (PendingSpawn)client.pendingSpawns.takeFirstAdvance(); null != s; s = (PendingSpawn)client.pendingSpawns.takeCurrentBackward()) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							if (s.plane * -411248035 == 988841787 * ActiveWidgetSlot.plane) {
								if (guard >= -1020353718)
								    return ;

								if (1700327617 * s.tileX == idx) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									if (sz == -623481861 * s.tileY) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										if (952908339 * s.id == entityId) {
											if (guard >= -1020353718)
											    throw new IllegalStateException();

											pendingSpawn = s;
											break;
										}
									}
								}
							}
						}
						// With an item selected, only a use entry is added and examine is skipped.
						if (1 == 1575582685 * client.itemSelectionState) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							CacheDirectory.addMenuEntry(ChatPrefixes.useText, client.selectedItemName + " " + LocalPlayer.targetArrow + " "
								+ MusicPatchPcmStream.formatColorTag(65535, -1438102301) + def.name, 1,
								entityId, idx, sz, (byte)-2);
							continue;
						}
						// With a spell selected, an entry is added only if the target flags
						// contain bit value 4; otherwise the object gets no entries.
						if (client.spellSelected) {
							if (guard >= -1020353718)
							    return ;

							if ((PcmPlayer.spellTargetFlags * 334530779 & 4) == 4) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								CacheDirectory.addMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + LocalPlayer.targetArrow + " "
									+ MusicPatchPcmStream.formatColorTag(65535, -1024100447) + def.name, 2,
									entityId, idx, sz, (byte)88);
							}
							continue;
						}
						String[] options = def.actions;
						if (null != options) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							// Slots go from 4 down to 0, so slot 0 is added last; with a pending
							// spawn, slots whose flag isn't set are skipped.
							for (int i = 4; i >= 0; i--) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								if (null != pendingSpawn) {
									if (guard >= -1020353718)
									    return ;

									if (!pendingSpawn.isFlagSetChecked(i, -1391421037)) {
										if (guard >= -1020353718)
										    return ;

										continue;
									}
								}
								if (options[i] != null) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									// Slots 0 to 4 map to action codes 3, 4, 5, 6 and 1001.
									int opType = 0;
									if (i == 0) {
										if (guard >= -1020353718)
										    return ;

										opType = 3;
									}
									if (1 == i)
										opType = 4;
									if (2 == i) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										opType = 5;
									}
									if (3 == i) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										opType = 6;
									}
									if (4 == i)
										opType = 1001;
									CacheDirectory.addMenuEntry(options[i], MusicPatchPcmStream.formatColorTag(65535, -1789121423)
										+ def.name, opType, entityId, idx, sz, (byte)-74);
								}
							}
						}
						// Examine is added even when the definition has no actions.
						CacheDirectory.addMenuEntry(ChatPrefixes.examineText, MusicPatchPcmStream.formatColorTag(65535, -1633996784) + def.name,
							1002, def.id * 882408563, idx, sz, (byte)-9);
						continue;
					}
				}
				if (1 == entityType) {
					if (guard >= -1020353718)
					    return ;

					// Npcs with no loaded entry are skipped.
					Npc filter = client.npcs[entityId];
					if (filter == null) {
						if (guard >= -1020353718)
						    return ;

						continue;
					}
					if (-497951167 * filter.definition.size == 1) {
						if (guard >= -1020353718)
						    throw new IllegalStateException();

						// For a size-1 npc whose x and y both have 64 in their low seven bits,
						// other size-1 npcs and players at exactly the same x and y get entries
						// first.
						if ((-1766410589 * filter.x & 0x7f) == 64) {
							if (guard >= -1020353718)
							    return ;

							if (64 == (filter.y * -1556616227 & 0x7f)) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								for (int i = 0; i < 300173975 * client.npcCount; i++) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									Npc other = client.npcs[client.npcIndices[i]];
									if (other != null) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										if (other != filter) {
											if (guard >= -1020353718)
											    return ;

											if (1 == -497951167 * other.definition.size) {
												if (guard >= -1020353718)
												    throw new IllegalStateException();

												if (filter.x * -1766410589 == other.x * -1766410589) {
													if (guard >= -1020353718)
													    throw new IllegalStateException();

													if (filter.y * -1556616227 == other.y * -1556616227)
														VarpDef.addDrawMenuEntry(other, client.npcIndices[i], idx, sz, (byte)79);
												}
											}
										}
									}
								}
								// Players at the same position are added without a size check.
								int count = -240814297 * PlayerSync.activeCount;
								int[] indices = PlayerSync.activeIndices;
								for (int i = 0; i < count; i++) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									Actor actor = client.players[indices[i]];
									if (actor != null) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										if (-1766410589 * filter.x == actor.x * -1766410589) {
											if (guard >= -1020353718)
											    throw new IllegalStateException();

											if (filter.y * -1556616227 == actor.y * -1556616227) {
												if (guard >= -1020353718)
												    throw new IllegalStateException();

												WorldMapArea.addToMenuIfDrawn(actor, indices[i], idx, sz, (short)8212);
											}
										}
									}
								}
							}
						}
					}
					// The npc's own entry comes after any entries for others sharing its position.
					VarpDef.addDrawMenuEntry(filter, entityId, idx, sz, (byte)33);
				}
				if (0 == entityType) {
					if (guard >= -1020353718)
					    return ;

					Actor actor = client.players[entityId];
					if (null == actor) {
						if (guard >= -1020353718)
						    throw new IllegalStateException();

						continue;
					}
					// Players with 64 in the low seven bits of both x and y first add entries for
					// size-1 npcs and other players at the same position.
					if (64 == (actor.x * -1766410589 & 0x7f) && 64 == (actor.y * -1556616227 & 0x7f)) {
						if (guard >= -1020353718)
						    return ;

						for (int i = 0; i < client.npcCount * 300173975; i++) {
							if (guard >= -1020353718)
							    return ;

							Npc filter = client.npcs[client.npcIndices[i]];
							if (filter != null) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								if (-497951167 * filter.definition.size == 1) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									if (-1766410589 * actor.x == filter.x * -1766410589) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										if (filter.y * -1556616227 == -1556616227 * actor.y)
											VarpDef.addDrawMenuEntry(filter, client.npcIndices[i], idx, sz, (byte)103);
									}
								}
							}
						}
						int count = -240814297 * PlayerSync.activeCount;
						int[] indices = PlayerSync.activeIndices;
						for (int i = 0; i < count; i++) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							Actor other = client.players[indices[i]];
							if (null != other) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								if (other != actor) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									if (-1766410589 * actor.x == -1766410589 * other.x) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										if (actor.y * -1556616227 == other.y * -1556616227) {
											if (guard >= -1020353718)
											    throw new IllegalStateException();

											WorldMapArea.addToMenuIfDrawn(other, indices[i], idx, sz, (short)16746);
										}
									}
								}
							}
						}
					}
					// The player matching priorityNpcIndex is not added here; its entry value is
					// kept so it can be added after the loop.
					if (2138013585 * client.priorityNpcIndex != entityId) {
						if (guard >= -1020353718)
						    throw new IllegalStateException();

						WorldMapArea.addToMenuIfDrawn(actor, entityId, idx, sz, (short)19600);
					} else {
						bestE = entryVal;
					}
				}
				if (entityType == 3) {
					// Ground items are read from the list at the current plane and this entry's
					// tile.
					NodeDeque list = client.groundItems[988841787
						* ActiveWidgetSlot.plane][idx][sz];
					if (list != null) {
						for (ClientHolder item = (ClientHolder) list.takeFirstAdvance(); null != item; item = (ClientHolder) list
								.takeCurrentBackward()) {
							if (guard >= -1020353718)
							    throw new IllegalStateException();

							Component2 def = Placement.load(1172052861 * item.id, -1218756149);
							// Item-selected and spell paths add no examine entry for ground items;
							// the spell path needs bit value 1 in the target flags.
							if (1 == 1575582685 * client.itemSelectionState) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								CacheDirectory.addMenuEntry(ChatPrefixes.useText, client.selectedItemName + " " + LocalPlayer.targetArrow + " "
									+ MusicPatchPcmStream.formatColorTag(16748608, -814330015) + def.name, 16,
									item.id * 1172052861, idx, sz, (byte)-37);
							} else if (client.spellSelected) {
								if (guard >= -1020353718)
								    throw new IllegalStateException();

								if ((334530779 * PcmPlayer.spellTargetFlags & 1) == 1) {
									if (guard >= -1020353718)
									    throw new IllegalStateException();

									CacheDirectory.addMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + LocalPlayer.targetArrow + " "
										+ MusicPatchPcmStream.formatColorTag(16748608, -763598524) + def.name, 17,
										item.id * 1172052861, idx, sz, (byte)-89);
								}
							} else {
								String[] options = def.groundActions;
								// Slots missing from hasOption are skipped; present options in
								// slots 0 to 4 use action codes 18 to 22.
								for (int i = 4; i >= 0; i--) {
									if (guard >= -1020353718)
									    return ;

									if (!item.hasOption(i, (byte)-83)) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										continue;
									}
									if (options != null) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										if (null != options[i]) {
											if (guard >= -1020353718)
											    throw new IllegalStateException();

											int opType = 0;
											if (0 == i) {
												if (guard >= -1020353718)
												    return ;

												opType = 18;
											}
											if (1 == i) {
												if (guard >= -1020353718)
												    throw new IllegalStateException();

												opType = 19;
											}
											if (2 == i) {
												if (guard >= -1020353718)
												    return ;

												opType = 20;
											}
											if (3 == i)
												opType = 21;
											if (i == 4) {
												if (guard >= -1020353718)
												    throw new IllegalStateException();

												opType = 22;
											}
											CacheDirectory.addMenuEntry(options[i], MusicPatchPcmStream.formatColorTag(16748608, -1949578690)
												+ def.name, opType, 1172052861 * item.id, idx, sz, (byte)12);
											continue;
										}
									}
									// Without an own option in slot 2 the default take action is offered
									if (i == 2) {
										if (guard >= -1020353718)
										    throw new IllegalStateException();

										CacheDirectory.addMenuEntry(ChatPrefixes.takeText, MusicPatchPcmStream.formatColorTag(16748608, -2023732843)
											+ def.name, 20, 1172052861 * item.id, idx, sz, (byte)14);
									}
								}
								// Examine uses code 1004, unlike 1002 for objects.
								CacheDirectory.addMenuEntry(ChatPrefixes.examineText, MusicPatchPcmStream.formatColorTag(16748608, -969285866) + def.name,
									1004, item.id * 1172052861, idx, sz, (byte)36);
							}
						}
					}
				}
			}
			if (-1L != bestE) {
				if (guard >= -1020353718)
				    throw new IllegalStateException();

				// The deferred player's tile comes from the saved entry: the low seven bits give
				// one coordinate and extractBits the other.
				int packedX = (int)(bestE >>> 0 & 0x7fL);
				int n = SceneMarker.extractBits(bestE);
				WorldMapArea.addToMenuIfDrawn(client.players[2138013585 * client.priorityNpcIndex], client.priorityNpcIndex * 2138013585, packedX,
					n, (short)10482);
			}
		} catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "cw.lh(" + ')');
		}
	}
}
