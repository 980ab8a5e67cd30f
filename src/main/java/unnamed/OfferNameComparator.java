/*
 * Orders GrandExchangeEvent objects by the values their getNameForLocale call returns: compare,
 * compareOffers and compareOfferNames all cast their arguments and delegate to compareNames. The
 * same class also holds three unrelated static routines. decodePlayerSync reads one player's
 * movement record from a BitReader2 and updates client.players, the PlayerSync arrays and, for the
 * local player, ActiveWidgetSlot.plane. addPlayerToScene places a visible player into
 * SortComparatorA.worldScene. resetCacheEntry blanks one CacheLookupTable entry. Most methods
 * rewrap a RuntimeException through ErrorWrapper.wrap with a short tag, so callers see the tag
 * rather than the raw exception.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {
	static final int SYNC_TYPE_LIMIT = 6;
	static final int MAX_SYNC_VALUE = 1048576;

	@Override
	public boolean equals(Object other) {
		try
		{
			return super.equals(other);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "nj.equals(" + ')');
		}
	}

	/**
	 * The casts run before compareNames is entered, so a non-GrandExchangeEvent argument raises a
	 * ClassCastException that is not passed through ErrorWrapper.wrap.
	 */
	public int compareOffers(Object first, Object second) {
		return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1502709320);
	}

	/**
	 * Same ordering as compareNames, but without the try block, so any failure from
	 * getNameForLocale or compareTo propagates unwrapped.
	 */
	int compareNamesPlain(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.getNameForLocale(1134198101).compareTo(second.getNameForLocale(1134198101));
	}

	/**
	 * The sign of the result follows compareTo on the first event's name against the second's:
	 * negative when first sorts before second, zero when equal, positive otherwise.
	 */
	int compareNames(GrandExchangeEvent first, GrandExchangeEvent second, int check) {
		try {
			return first.getNameForLocale(1134198101).compareTo(second.getNameForLocale(1134198101));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nj.aw(" + ')');
		}
	}

	public int compareOfferNames(Object first, Object second) {
		return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, 906204969);
	}

	/**
	 * Object.equals, so true only when other is this same instance.
	 */
	public boolean isSameIdentity(Object other) {
		return super.equals(other);
	}

	public boolean isSameReference(Object other) {
		return super.equals(other);
	}

	int compareNamesAlt(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.getNameForLocale(1134198101).compareTo(second.getNameForLocale(1134198101));
	}

	int compareNamesAlt2(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.getNameForLocale(1134198101).compareTo(second.getNameForLocale(1134198101));
	}

	/**
	 * Unlike compareOffers, the casts sit inside the try block, so a ClassCastException is also
	 * wrapped with the compare tag.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, 19401628);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nj.compare(" + ')');
		}
	}

	/**
	 * Decodes one player's movement record. One bit flags an extra update, then two bits pick the
	 * move type: 0 keeps or removes the player, 1 is a one-tile step, 2 is a two-tile step, and 3
	 * is a teleport whose next bit picks the short or long form. The caller must pass op above
	 * -809472948; otherwise the method returns or throws at whichever such check its path reaches.
	 */
	static void decodePlayerSync(BitReader2 bitReader, int playerIndex, int op) {
		try {
			boolean hasUpdate = bitReader.readBits(1, 298906303) == 1;
			if (hasUpdate) {
				if (op <= -809472948) {
					return;
				}
				// Increments PlayerSync.extendedCount and stores playerIndex in the slot for the
				// new count minus one, so the list grows by one entry per flagged player.
				PlayerSync.extendedIndices[(PlayerSync.extendedCount += 1828509231) * -1418055473 - 1] = playerIndex;
			}

			int moveType = bitReader.readBits(2, 298906303);
			Actor player = client.players[playerIndex];
			// Type 0 with the update bit set leaves the player where it is and only clears its
			// pending move.
			if (0 == moveType) {
				if (hasUpdate) {
					if (op <= -809472948) {
						throw new IllegalStateException();
					}
					player.hasPendingMove = false;
				}
				else if (client.localPlayerIndex * -1017365099 == playerIndex) {
					// The local player's slot is never cleared through this path; a removal record
					// for it throws.
					throw new RuntimeException();
				} else {
					// Packs the plane above bit 28, the base-adjusted x shifted right 13 and back
					// left 14, and the base-adjusted y shifted right 13. Example: plane 1,
					// adjusted x 8200 and adjusted y 16400 give 268435456 + 16384 + 2 = 268451842.
					PlayerSync.playerPositions[playerIndex] = (-1468828985 * player.plane << 28) + (player.pathX[0] + Archive.baseX * -61873427 >> 13 << 14) + (player.pathY[0] + -607814879 * RegionComponent.baseY >> 13);
					if (-1129335637 * player.faceDirection != -1) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}
						PlayerSync.playerOrientations[playerIndex] = -1129335637 * player.faceDirection;
					} else {
						// A faceDirection of -1 means none is set, so targetOrientation is saved
						// instead.
						PlayerSync.playerOrientations[playerIndex] = player.targetOrientation * 2136410599;
					}

					PlayerSync.playerTargetIndices[playerIndex] = player.targetIndex * -222805781;
					// The slot is cleared only after its position, orientation and target have
					// been copied into PlayerSync, since those reads need the live player.
					client.players[playerIndex] = null;
					client.cachedPlayersChanged(playerIndex);
					// One more bit says whether an external-player record follows for the same
					// index, which decodePlayerSync hands to PlayerSync.decodeExternalPlayer.
					if (bitReader.readBits(1, 298906303) != 0) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						PlayerSync.decodeExternalPlayer(bitReader, playerIndex);
					}

				}
			} else {
				int bits;
				int value;
				if (moveType == 1) {
					if (op <= -809472948) {
						throw new IllegalStateException();
					}

					// The three bits pick one of eight neighbouring tiles: 0 to 2 go down a row, 3
					// and 4 stay in the row, and 5 to 7 go up a row. Example: code 5 from (50, 60)
					// gives (49, 61).
					bits = bitReader.readBits(3, 298906303);
					value = player.pathX[0];
					int tileY = player.pathY[0];
					if (0 == bits) {
						value--;
						tileY--;
					} else if (1 == bits) {
						tileY--;
					} else if (2 == bits) {
						if (op <= -809472948) {
							return;
						}

						value++;
						tileY--;
					} else if (bits == 3) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						--value;
					} else if (4 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						++value;
					} else if (bits == 5) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						--value;
						++tileY;
					} else if (6 == bits) {
						++tileY;
					} else if (bits == 7) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						++value;
						++tileY;
					}

					// For the local player, an x or y outside the 1536 to 11776 range makes it
					// jump with resetPath instead of walking, and no pending move is kept.
					if (playerIndex == -1017365099 * client.localPlayerIndex) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						if (player.x * -1766410589 < 1536) {
							player.resetPath(value, tileY, (byte) 110);
							player.hasPendingMove = false;
							return;
						}

						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						if (-1556616227 * player.y < 1536) {
							player.resetPath(value, tileY, (byte) 110);
							player.hasPendingMove = false;
							return;
						}

						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						if (-1766410589 * player.x >= 11776 || player.y * -1556616227 >= 11776) {
							player.resetPath(value, tileY, (byte) 110);
							player.hasPendingMove = false;
							return;
						}
					}

					// With the update bit set, the step is stored in pendingX and pendingY with
					// hasPendingMove true instead of being walked now; otherwise moveTo walks it
					// at the player's speed from PlayerSync.playerMoveSpeeds.
					if (hasUpdate) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						player.hasPendingMove = true;
						player.pendingX = value * 1895494507;
						player.pendingY = -444589441 * tileY;
					} else {
						player.hasPendingMove = false;
						player.moveTo(value, tileY, PlayerSync.playerMoveSpeeds[playerIndex], -1313304376);
					}

				} else if (2 == moveType) {
					// The four bits cover the sixteen tiles on the ring two away. Codes 0 to 4 go
					// down two rows with x from -2 to +2, 5 and 6 go down one row, and 7 and 8
					// stay in the row, each with x -2 or +2. Codes 9 and 10 go up one row and 11
					// to 15 go up two rows. Example: code 12 from (50, 60) gives (49, 62).
					bits = bitReader.readBits(4, 298906303);
					value = player.pathX[0];
					int tileY = player.pathY[0];
					if (0 == bits) {
						if (op <= -809472948) {
							return;
						}

						value -= 2;
						tileY -= 2;
					} else if (1 == bits) {
						value--;
						tileY -= 2;
					} else if (2 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						tileY -= 2;
					} else if (bits == 3) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value++;
						tileY -= 2;
					} else if (4 == bits) {
						value += 2;
						tileY -= 2;
					} else if (5 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value -= 2;
						tileY--;
					} else if (6 == bits) {
						value += 2;
						tileY--;
					} else if (7 == bits) {
						value -= 2;
					} else if (bits == 8) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value += 2;
					} else if (9 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value -= 2;
						++tileY;
					} else if (10 == bits) {
						if (op <= -809472948) {
							return;
						}

						value += 2;
						++tileY;
					} else if (11 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value -= 2;
						tileY += 2;
					} else if (12 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						--value;
						tileY += 2;
					} else if (bits == 13) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						tileY += 2;
					} else if (bits == 14) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value++;
						tileY += 2;
					} else if (15 == bits) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						value += 2;
						tileY += 2;
					}

					// Same range test as the one-tile step; a local player outside it jumps with
					// resetPath and keeps no pending move.
					if (-1017365099 * client.localPlayerIndex == playerIndex) {
						if (-1766410589 * player.x < 1536) {
							player.resetPath(value, tileY, (byte) 54);
							player.hasPendingMove = false;
							return;
						}

						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						if (-1556616227 * player.y < 1536) {
							player.resetPath(value, tileY, (byte) 54);
							player.hasPendingMove = false;
							return;
						}

						if (op <= -809472948) {
							return;
						}

						if (player.x * -1766410589 >= 11776) {
							player.resetPath(value, tileY, (byte) 54);
							player.hasPendingMove = false;
							return;
						}

						if (op <= -809472948) {
							return;
						}

						if (player.y * -1556616227 >= 11776) {
							if (op <= -809472948) {
								throw new IllegalStateException();
							}

							player.resetPath(value, tileY, (byte) 54);
							player.hasPendingMove = false;
							return;
						}
					}

					if (hasUpdate) {
						player.hasPendingMove = true;
						player.pendingX = 1895494507 * value;
						player.pendingY = tileY * -444589441;
					} else {
						player.hasPendingMove = false;
						player.moveTo(value, tileY, PlayerSync.playerMoveSpeeds[playerIndex], 1250188374);
					}

				} else if (0 == bitReader.readBits(1, 298906303)) {
					if (op <= -809472948) {
						throw new IllegalStateException();
					}

					// Short teleport: plane delta in the top bits, signed 5-bit x/y offsets below
					bits = bitReader.readBits(12, 298906303);
					value = bits >> 10;
					// Both offsets are 5-bit two's complement, so values above 15 wrap negative.
					// Example: bits 1571 give a plane delta of 1, x field 17, which becomes -15,
					// and y field 3.
					int deltaX = bits >> 5 & 31;
					if (deltaX > 15) {
						if (op <= -809472948) {
							return;
						}

						deltaX -= 32;
					}

					int deltaY = bits & 31;
					if (deltaY > 15) {
						if (op <= -809472948) {
							return;
						}

						deltaY -= 32;
					}

					int destX = player.pathX[0] + deltaX;
					int destY = player.pathY[0] + deltaY;
					// A local player inside the 1536 to 11776 range walks or queues the move,
					// updates its plane and returns here. Outside that range it falls through to
					// resetPath and then still updates its plane below.
					if (playerIndex == client.localPlayerIndex * -1017365099) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						if (player.x * -1766410589 >= 1536) {
							if (op <= -809472948) {
								throw new IllegalStateException();
							}

							if (-1556616227 * player.y >= 1536) {
								if (op <= -809472948) {
									throw new IllegalStateException();
								}

								if (-1766410589 * player.x < 11776) {
									if (op <= -809472948) {
										return;
									}

									if (player.y * -1556616227 < 11776) {
										if (hasUpdate) {
											if (op <= -809472948) {
												return;
											}

											player.hasPendingMove = true;
											player.pendingX = destX * 1895494507;
											player.pendingY = destY * -444589441;
										} else {
											player.hasPendingMove = false;
											player.moveTo(destX, destY, PlayerSync.playerMoveSpeeds[playerIndex], -724624536);
										}

										// The new plane is the current plane plus the delta,
										// masked to two bits, so it wraps. Example: plane 3 with
										// delta 2 becomes 1.
										player.plane = (byte) ((value + player.plane * -1468828985 & 3)) * -1851805961;
										if (playerIndex == -1017365099 * client.localPlayerIndex) {
											if (op <= -809472948) {
												throw new IllegalStateException();
											}

											// Only the local player's plane change is copied into
											// ActiveWidgetSlot.plane and reported through
											// client.clientPlaneChanged.
											ActiveWidgetSlot.plane = 1821753829 * player.plane;
											client.clientPlaneChanged(-1);
										}
										return;
									}

									if (op <= -809472948) {
										throw new IllegalStateException();
									}
								}
							}
						}

						// An out-of-range local player jumps straight to the target tile and drops
						// any pending move, but the plane update below still runs.
						player.resetPath(destX, destY, (byte) 67);
						player.hasPendingMove = false;
					} else {
						if (hasUpdate) {
							if (op <= -809472948) {
								return;
							}

							player.hasPendingMove = true;
							player.pendingX = destX * 1895494507;
							player.pendingY = destY * -444589441;
						} else {
							player.hasPendingMove = false;
							player.moveTo(destX, destY, PlayerSync.playerMoveSpeeds[playerIndex], -724624536);
						}
					}

					player.plane = (byte) ((value + player.plane * -1468828985 & 3)) * -1851805961;
					if (playerIndex == -1017365099 * client.localPlayerIndex) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						ActiveWidgetSlot.plane = 1821753829 * player.plane;
						client.clientPlaneChanged(-1);
					}

				} else {
					// Long teleport: plane delta in the top bits, 14-bit x/y offsets below
					bits = bitReader.readBits(30, 298906303);
					value = bits >> 28;
					int offsetX = bits >> 14 & 16383;
					int offsetY = bits & 16383;
					// The offset is added to the base-adjusted coordinate and masked to 14 bits,
					// so the target wraps within 0 to 16383 before the base is subtracted again.
					// Example: base 15900, pathX 100 and offset 500 give 16500 & 16383 = 116, then
					// 116 - 15900 = -15784.
					int destX = (-61873427 * Archive.baseX + player.pathX[0] + offsetX & 16383) - Archive.baseX * -61873427;
					int destY = (offsetY + (player.pathY[0] + -607814879 * RegionComponent.baseY) & 16383) - -607814879 * RegionComponent.baseY;
					// Follows the same local-player range rule and plane update as the short
					// teleport.
					if (-1017365099 * client.localPlayerIndex == playerIndex) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						if (-1766410589 * player.x >= 1536) {
							if (op <= -809472948) {
								return;
							}

							if (-1556616227 * player.y >= 1536) {
								if (op <= -809472948) {
									throw new IllegalStateException();
								}

								if (player.x * -1766410589 < 11776) {
									if (op <= -809472948) {
										return;
									}

									if (-1556616227 * player.y < 11776) {
										if (hasUpdate) {
											if (op <= -809472948) {
												throw new IllegalStateException();
											}

											player.hasPendingMove = true;
											player.pendingX = 1895494507 * destX;
											player.pendingY = destY * -444589441;
										} else {
											player.hasPendingMove = false;
											player.moveTo(destX, destY, PlayerSync.playerMoveSpeeds[playerIndex], 1348016814);
										}

										player.plane = (byte) ((value + -1468828985 * player.plane & 3)) * -1851805961;
										if (playerIndex == -1017365099 * client.localPlayerIndex) {
											if (op <= -809472948) {
												throw new IllegalStateException();
											}

											ActiveWidgetSlot.plane = 1821753829 * player.plane;
											client.clientPlaneChanged(-1);
										}
										return;
									}

									if (op <= -809472948) {
										throw new IllegalStateException();
									}
								}
							}
						}

						player.resetPath(destX, destY, (byte) 118);
						player.hasPendingMove = false;
					} else {
						if (hasUpdate) {
							if (op <= -809472948) {
								throw new IllegalStateException();
							}

							player.hasPendingMove = true;
							player.pendingX = 1895494507 * destX;
							player.pendingY = destY * -444589441;
						} else {
							player.hasPendingMove = false;
							player.moveTo(destX, destY, PlayerSync.playerMoveSpeeds[playerIndex], 1348016814);
						}
					}

					player.plane = (byte) ((value + -1468828985 * player.plane & 3)) * -1851805961;
					if (playerIndex == -1017365099 * client.localPlayerIndex) {
						if (op <= -809472948) {
							throw new IllegalStateException();
						}

						ActiveWidgetSlot.plane = 1821753829 * player.plane;
						client.clientPlaneChanged(-1);
					}

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nj.am(" + ')');
		}
	}

	/**
	 * Adds a player to the world scene for this frame. Null, invisible and hidden players are
	 * skipped, and check must be -226318338 or a guard throws or returns.
	 */
	static void addPlayerToScene(Actor player, boolean hideIdle, int check) {
		try {
			if (player != null) {
				if (check != -226318338) {
					throw new IllegalStateException();
				}

				if (player.isVisible((byte) 0)) {
					if (check != -226318338) {
						throw new IllegalStateException();
					}

					if (!player.hidden) {
						if (check != -226318338) {
							throw new IllegalStateException();
						}

						// A player is marked low priority only when the scene is crowded, hideIdle
						// is set and its idle and movement animations match. Crowded means more
						// than 50 active players in low-memory mode, or more than 200 otherwise.
						// Example: 60 active players count as crowded only when client.lowMemory
						// is true.
						player.lowPriority = false;
						crowdCheck:
						{
							crowded:
							{
								if (client.lowMemory) {
									if (check != -226318338) {
										throw new IllegalStateException();
									}

									if (PlayerSync.activeCount * -240814297 > 50) {
										break crowded;
									}
								}

								if (PlayerSync.activeCount * -240814297 <= 200) {
									break crowdCheck;
								}
							}

							if (hideIdle) {
								if (check != -226318338) {
									throw new IllegalStateException();
								}

								if (690241029 * player.idleAnimation == player.movementAnimation * 898222983) {
									if (check != -226318338) {
										throw new IllegalStateException();
									}

									player.lowPriority = true;
								}
							}
						}

						// Shifting right by 7 turns a position into a tile index, and players
						// whose tile falls outside 0 to 103 on either axis are not added.
						int tileX = -1766410589 * player.x >> 7;
						int tileY = player.y * -1556616227 >> 7;
						if (tileX >= 0 && tileX < 104) {
							if (check != -226318338) {
								throw new IllegalStateException();
							}

							if (tileY >= 0) {
								if (check != -226318338) {
									throw new IllegalStateException();
								}

								if (tileY < 104) {
									if (check != -226318338) {
										throw new IllegalStateException();
									}

									// The scene key is built from the player's index alone.
									long key = BufferedSocket.packKey(0, 0, 0, false, 1280098939 * player.index, 1950906112);
									if (null != player.attachedModel) {
										if (check != -226318338) {
											throw new IllegalStateException();
										}

										// While the client cycle lies in the half-open span from
										// modelStartCycle to modelEndCycle, a player with an
										// attached model is added with its explicit min and max
										// bounds and is never low priority.
										if (client.cycle * 1238765663 >= 203922471 * player.modelStartCycle && 1238765663 * client.cycle < -580118693 * player.modelEndCycle) {
											if (check != -226318338) {
												return;
											}

											player.lowPriority = false;
											player.tileHeight = MidiManager.sampleInterpolated(-1766410589 * player.x, -1556616227 * player.y, ActiveWidgetSlot.plane * 988841787, -1543718914) * 2027504245;
											player.lastDrawCycle = 1741305147 * client.cycle;
											SortComparatorA.worldScene.addEntityWithBounds(ActiveWidgetSlot.plane * 988841787, player.x * -1766410589, -1556616227 * player.y, player.tileHeight * -566952483, 60, player, 1594942263 * player.orientation, key, player.minX * -935852549, 754181055 * player.minY, -1714870655 * player.maxX, player.maxY * -979015665);
											return;
										}
									}

									// When a player stands exactly where both low 7 bits equal 64,
									// tileLastDrawnCycle allows only the first such player on that
									// tile per viewport draw count; later ones return without
									// being added.
									if ((player.x * -1766410589 & 127) == 64) {
										if (check != -226318338) {
											throw new IllegalStateException();
										}

										if ((-1556616227 * player.y & 127) == 64) {
											if (check != -226318338) {
												throw new IllegalStateException();
											}

											if (834803823 * client.viewportDrawCount == client.tileLastDrawnCycle[tileX][tileY]) {
												if (check != -226318338) {
													throw new IllegalStateException();
												}

												return;
											}

											client.tileLastDrawnCycle[tileX][tileY] = client.viewportDrawCount * 834803823;
										}
									}

									// The height is sampled at the player's position on the
									// current plane and stored before addEntity reads it back
									// through tileHeight.
									player.tileHeight = MidiManager.sampleInterpolated(-1766410589 * player.x, player.y * -1556616227, 988841787 * ActiveWidgetSlot.plane, -1599376279) * 2027504245;
									player.lastDrawCycle = client.cycle * 1741305147;
									SortComparatorA.worldScene.addEntity(ActiveWidgetSlot.plane * 988841787, player.x * -1766410589, -1556616227 * player.y, player.tileHeight * -566952483, 60, player, 1594942263 * player.orientation, key, player.drawFlag);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nj.jm(" + ')');
		}
	}

	/**
	 * Looks up the entry for id and, when present, sets every ids slot to -1 and the matching
	 * quantities slot to 0. A missing entry is left alone, and quantities must be at least as long
	 * as ids or the loop fails.
	 */
	static void resetCacheEntry(int id, int check) {
		try {
			CacheLookupTable entry = (CacheLookupTable)CacheLookupTable.cache.get(id);
			if(null == entry) {
				if (check != 64983376) {
					throw new IllegalStateException();
				}

			} else {
				for(int index = 0; index < entry.ids.length; ++index) {
					entry.ids[index] = -1;
					entry.quantities[index] = 0;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nj.as(" + ')');
		}
	}
}
