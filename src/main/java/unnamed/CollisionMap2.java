/*
 * Searches a collision grid for a route for a square footprint of sizeTiles tiles, and also
 * provides a 64-by-64 flag grid lookup and a smoothed noise helper. findPath resets the shared
 * PathBuffers and floods outward breadth-first from (dstX, dstY), storing a step count and a
 * back-pointing direction code for each visited tile. The flood stops at the first tile for which
 * the InputHandler reports a match, and setDest records that end tile. If nothing matches and
 * allowAlternative is set, the closest reached tile to the input's target rectangle is used
 * instead. The route is then walked back from the end tile, and only its turning points are
 * written into outX/outY. Instances just wrap a flat flag array; the static methods never touch
 * instance state.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

/**
 * Holds one flat int grid addressed with a stride of 64; the pathfinding and noise methods are
 * static and independent of it.
 */
public final class CollisionMap2 implements RSWorldMapSprite {
	/**
	 * Row-major cells: (x, y) is stored at x + 64 * y.
	 */
	final int[] flags;
	static final int EAST_STEP = 2;
	static final int REGION_SIZE = 4;
	/**
	 * 64 * 64, matching the stride used by getFlag and indexOf.
	 */
	static final int CELL_COUNT = 4096;

	/**
	 * Returns -1 when no route exists and no fallback is allowed or found. Returns 0 when the end
	 * tile equals the start, after writing that single tile to outX[0]/outY[0]. Otherwise returns
	 * the number of waypoints written, ordered from the start outward.
	 */
	public static int findPath(int dstX, int dstY, int sizeTiles, InputHandler input, CollisionMap collision, boolean allowAlternative, int[] outX, int[] outY, PathBuffers bufs, int dummy) {
		try {
			// Runs before anything is seeded, because the searches write into these shared buffers
			// and treat a direction code of 0 as an unvisited tile.
			bufs.reset(-570470539);
			int w = bufs.getWidth(793127968);
			int h = bufs.getHeight((byte)-58);
			// cost and came are read after the search, for the fallback choice and the backtrack;
			// they come from the same getters the search branches use.
			int[][] cost = bufs.getDistances((byte)-1);
			int[][] came = bufs.getDirections(-1369726044);
			int[] qx = bufs.getXBuffer(-1326597582);
			int[] qy = bufs.getYBuffer((byte)-59);
			boolean reached;
			// Size 1 is handed to PathFinder, size 2 uses fixed two-tile edge checks, and any
			// other size checks its edges with loops.
			if (sizeTiles != 1) {
				if (2 == sizeTiles) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					// breadth-first search for a 2x2 footprint
					int rw = bufs.getWidth(882980763);
					int rh = bufs.getHeight((byte)-40);
					int[][] rdist = bufs.getDistances((byte)-1);
					int[][] rdir = bufs.getDirections(-1919589582);
					int[] rxq = bufs.getXBuffer(289399408);
					int[] ryq = bufs.getYBuffer((byte)102);
					int qmask = bufs.getMask(-8466104);
					int tx = dstX;
					int ty = dstY;
					// The start sits at the grid centre, so local x is world x minus (dstX - mx);
					// with rw = 104, mx = 52 and the grid covers dstX - 52 to dstX + 51.
					int mx = rw >> 1;
					int my = rh >> 1;
					int ox = dstX - mx;
					int oy = dstY - my;
					// 99 marks the start as visited with a code no step ever writes; the backtrack
					// stops on position before it could read it.
					rdir[mx][my] = 99;
					rdist[mx][my] = 0;
					// r is the write index and win is the read index of a circular queue; the
					// queue is empty when they are equal.
					int r = 0;
					int win = 0;
					rxq[r] = tx;
					ryq[r++] = ty;
					int[][] f = collision.flags;
					boolean reachedRegion;
					for (;;) {
						// The queue has run dry with no match, so the last dequeued tile is
						// recorded and the search reports failure.
						if (r == win) {
							bufs.setDest(tx, ty, 527120358);
							reachedRegion = false;
							break;
						}

						if (dummy == 1520045902) {
							throw new IllegalStateException();
						}

						tx = rxq[win];
						ty = ryq[win];
						// Masking with qmask wraps the read index back to 0 past the end of the
						// queue buffers.
						win = win + 1 & qmask;
						int lx = tx - ox;
						int ly = ty - oy;
						// st/su index collision.flags, which is offset from world coordinates by
						// the map's scaled base.
						int st = tx - 2023804941 * collision.baseX;
						int su = ty - 1811869817 * collision.baseY;
						// Only tiles that do not end the search expand their neighbours;
						// breadth-first order means a tile's first visit is by the fewest steps.
						if (!input.matchesRouteStepChecked(2, tx, ty, collision, 2142084611)) {
							int nd = rdist[lx][ly] + 1;
							// Moving west, the 2x2 enters column st-1, so both tiles of that
							// column (rows su and su+1) must be clear under their masks; any set
							// bit skips the step.
							if (lx > 0) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (0 != rdir[lx - 1][ly]) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st - 1][su] & 0x124010e)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st - 1][su + 1] & 0x1240138)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else {
									rxq[r] = tx - 1;
									ryq[r] = ty;
									r = r + 1 & qmask;
									rdir[lx - 1][ly] = 2;
									rdist[lx - 1][ly] = nd;
								}
							}

							// The footprint covers lx and lx+1, so lx < rw - 2 keeps the moved
							// footprint inside the grid; the entered column is st + 2.
							if (lx < rw - 2) {
								if (0 != rdir[lx + 1][ly]) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st + 2][su] & 0x1240183)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st + 2][su + 1] & 0x12401e0)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else {
									rxq[r] = tx + 1;
									ryq[r] = ty;
									r = r + 1 & qmask;
									rdir[lx + 1][ly] = 8;
									rdist[lx + 1][ly] = nd;
								}
							}

							// Moving south enters row su-1 at columns st and st+1.
							if (ly > 0) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (0 != rdir[lx][ly - 1]) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st][su - 1] & 0x124010e)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st + 1][su - 1] & 0x1240183)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else {
									rxq[r] = tx;
									ryq[r] = ty - 1;
									r = r + 1 & qmask;
									rdir[lx][ly - 1] = 1;
									rdist[lx][ly - 1] = nd;
								}
							}

							// Moving north enters row su+2, the row just above the two-tile
							// footprint.
							if (ly < rh - 2) {
								if (0 != rdir[lx][ly + 1]) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st][su + 2] & 0x1240138)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st + 1][su + 2] & 0x12401e0)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else {
									rxq[r] = tx;
									ryq[r] = ty + 1;
									r = r + 1 & qmask;
									rdir[lx][ly + 1] = 4;
									rdist[lx][ly + 1] = nd;
								}
							}

							// A diagonal step needs three tiles clear: the side tile (st-1, su),
							// the corner (st-1, su-1) and (st, su-1).
							if (lx > 0) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (ly > 0) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (0 != rdir[lx - 1][ly - 1]) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st - 1][su] & 0x124013e)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st - 1][su - 1] & 0x124010e)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st][su - 1] & 0x124018f)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else {
										rxq[r] = tx - 1;
										ryq[r] = ty - 1;
										r = r + 1 & qmask;
										// Codes point back to the parent: 3 = 2|1, and the
										// backtrack adds 1 to x for bit 2 and 1 to y for bit 1,
										// undoing this (-1, -1) step.
										rdir[lx - 1][ly - 1] = 3;
										rdist[lx - 1][ly - 1] = nd;
									}
								}
							}

							// South-east checks (st+1, su-1), the corner (st+2, su-1) and (st+2,
							// su).
							if (lx < rw - 2) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (ly > 0) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (0 != rdir[lx + 1][ly - 1]) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st + 1][su - 1] & 0x124018f)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st + 2][su - 1] & 0x1240183)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st + 2][su] & 0x12401e3)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else {
										rxq[r] = tx + 1;
										ryq[r] = ty - 1;
										r = r + 1 & qmask;
										// 9 = 8|1, which the backtrack turns into x - 1, y + 1.
										rdir[lx + 1][ly - 1] = 9;
										rdist[lx + 1][ly - 1] = nd;
									}
								}
							}

							// North-west checks (st-1, su+1), the corner (st-1, su+2) and (st,
							// su+2).
							if (lx > 0) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (ly < rh - 2) {
									if (0 != rdir[lx - 1][ly + 1]) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st - 1][su + 1] & 0x124013e)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st - 1][su + 2] & 0x1240138)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st][su + 2] & 0x12401f8)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else {
										rxq[r] = tx - 1;
										ryq[r] = ty + 1;
										r = r + 1 & qmask;
										// 6 = 4|2, which the backtrack turns into x + 1, y - 1.
										rdir[lx - 1][ly + 1] = 6;
										rdist[lx - 1][ly + 1] = nd;
									}
								}
							}

							// North-east checks (st+1, su+2), the corner (st+2, su+2) and (st+2,
							// su+1); 12 = 8|4 undoes the step.
							if (lx < rw - 2 && ly < rh - 2) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (0 != rdir[lx + 1][ly + 1]) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st + 1][su + 2] & 0x12401f8)) {
								}
								else if (0 != (f[st + 2][su + 2] & 0x12401e0)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else if (0 != (f[st + 2][su + 1] & 0x12401e3)) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}
								else {
									rxq[r] = tx + 1;
									ryq[r] = ty + 1;
									r = r + 1 & qmask;
									rdir[lx + 1][ly + 1] = 12;
									rdist[lx + 1][ly + 1] = nd;
								}
							}

							// All neighbours of this tile are handled; go back to dequeue the next
							// one.
							continue;
						}

						if (dummy == 1520045902) {
							throw new IllegalStateException();
						}

						// The matching tile becomes the end point that the backtrack later starts
						// from.
						bufs.setDest(tx, ty, 527120358);
						reachedRegion = true;
						break;
					}

					reached = reachedRegion;
				}
				else {
					// breadth-first search for larger footprints
					int rw = bufs.getWidth(-456516864);
					int rh = bufs.getHeight((byte)65);
					int[][] rdist = bufs.getDistances((byte)-1);
					int[][] rdir = bufs.getDirections(-1661639862);
					int[] rxq = bufs.getXBuffer(-1562747908);
					int[] ryq = bufs.getYBuffer((byte)52);
					int qmask = bufs.getMask(-8466104);
					int tx = dstX;
					int ty = dstY;
					int mx = rw >> 1;
					int my = rh >> 1;
					int ox = dstX - mx;
					int oy = dstY - my;
					rdir[mx][my] = 99;
					rdist[mx][my] = 0;
					int r = 0;
					int win = 0;
					rxq[r] = tx;
					ryq[r++] = ty;
					int[][] f = collision.flags;

					search: for (;;) {
						boolean reachedRegion;
						if (win != r) {
							if (dummy == 1520045902) {
								throw new IllegalStateException();
							}

							tx = rxq[win];
							ty = ryq[win];
							win = win + 1 & qmask;
							int lx = tx - ox;
							int ly = ty - oy;
							int st = tx - 2023804941 * collision.baseX;
							int su = ty - collision.baseY * 1811869817;
							if (!input.matchesRouteStepChecked(sizeTiles, tx, ty, collision, 1960831659)) {
								int nd = rdist[lx][ly] + 1;
								if (lx > 0) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (0 == rdir[lx - 1][ly] && 0 == (f[st - 1][su] & 0x124010e)) {
										// Both end tiles of the entered column are tested first,
										// then the inner tiles s = 1 .. n-2 with a third mask; for
										// n = 3 the rows tested are su, su+2 and then su+1.
										if ((f[st - 1][su + sizeTiles - 1] & 0x1240138) == 0) {
											// The step is queued only if s reaches n-1 with no
											// blocked inner tile; a blocked tile breaks out
											// without queueing.
											for (int s = 1; ; ++s) {
												if (s >= sizeTiles - 1) {
													rxq[r] = tx - 1;
													ryq[r] = ty;
													r = r + 1 & qmask;
													rdir[lx - 1][ly] = 2;
													rdist[lx - 1][ly] = nd;
													break;
												}

												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												if ((f[st - 1][su + s] & 0x124013e) != 0) {
													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}
													break;
												}
											}
										}
										else if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
								}

								// The entered column for an east step is st + n, just past the
								// footprint's right edge.
								if (lx < rw - sizeTiles) {
									if (0 != rdir[lx + 1][ly]) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if (0 != (f[st + sizeTiles][su] & 0x1240183)) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if ((f[st + sizeTiles][su + sizeTiles - 1] & 0x12401e0) == 0) {
										for (int s = 1; ; ++s) {
											if (s >= sizeTiles - 1) {
												rxq[r] = tx + 1;
												ryq[r] = ty;
												r = r + 1 & qmask;
												rdir[lx + 1][ly] = 8;
												rdist[lx + 1][ly] = nd;
												break;
											}

											if (0 != (f[st + sizeTiles][su + s] & 0x12401e3)) {
												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}
												break;
											}
										}
									}
									else if (dummy == 1520045902) {
										throw new IllegalStateException();
									}
								}

								// The label lets a blocked inner tile leave the whole south check
								// with one break, skipping the enqueue after the loop.
								south: {
									if (ly > 0) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}

										if (0 != rdir[lx][ly - 1]) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
										}
										else if (0 != (f[st][su - 1] & 0x124010e)) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
										}
										else if (0 == (f[st + sizeTiles - 1][su - 1] & 0x1240183)) {
											for (int s = 1; s < sizeTiles - 1; ++s) {
												if (0 != (f[s + st][su - 1] & 0x124018f)) {
													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}
													break south;
												}
											}

											rxq[r] = tx;
											ryq[r] = ty - 1;
											r = r + 1 & qmask;
											rdir[lx][ly - 1] = 1;
											rdist[lx][ly - 1] = nd;
										}
										else if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
								}

								// The north step enters row su + n, just above the footprint.
								if (ly < rh - sizeTiles) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (rdir[lx][ly + 1] != 0) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
									else if ((f[st][su + sizeTiles] & 0x1240138) == 0) {
										if ((f[st + sizeTiles - 1][su + sizeTiles] & 0x12401e0) == 0) {
											for (int s = 1; ; ++s) {
												if (s >= sizeTiles - 1) {
													rxq[r] = tx;
													ryq[r] = ty + 1;
													r = r + 1 & qmask;
													rdir[lx][ly + 1] = 4;
													rdist[lx][ly + 1] = nd;
													break;
												}

												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												if ((f[st + s][su + sizeTiles] & 0x12401f8) != 0) {
													break;
												}
											}
										}
										else if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
								}

								// South-west tests the corner (st-1, su-1), then for s = 1 .. n-1
								// one tile up the west column and one along the south row; for n =
								// 3 that is five tiles in total.
								if (lx > 0) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (ly > 0) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}

										if (0 == rdir[lx - 1][ly - 1]) {
											if ((f[st - 1][su - 1] & 0x124010e) == 0) {
												for (int s = 1; ; ++s) {
													// The bound is n, not n-1, because a diagonal sweeps
													// n-1 extra tiles along each side beyond the corner.
													if (s >= sizeTiles) {
														rxq[r] = tx - 1;
														ryq[r] = ty - 1;
														r = r + 1 & qmask;
														rdir[lx - 1][ly - 1] = 3;
														rdist[lx - 1][ly - 1] = nd;
														break;
													}

													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}

													if (0 != (f[st - 1][s + (su - 1)] & 0x124013e)) {
														if (dummy == 1520045902) {
															throw new IllegalStateException();
														}
														break;
													}

													if (0 != (f[st - 1 + s][su - 1] & 0x124018f)) {
														break;
													}
												}
											}
											else if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
										}
									}
								}

								// South-east mirrors south-west: the corner (st+n, su-1), then the
								// east column upward and the south row leftward.
								if (lx < rw - sizeTiles) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (ly > 0) {
										if (0 != rdir[lx + 1][ly - 1]) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
										}
										else if (0 == (f[st + sizeTiles][su - 1] & 0x1240183)) {
											for (int s = 1; ; ++s) {
												if (s >= sizeTiles) {
													rxq[r] = tx + 1;
													ryq[r] = ty - 1;
													r = r + 1 & qmask;
													rdir[lx + 1][ly - 1] = 9;
													rdist[lx + 1][ly - 1] = nd;
													break;
												}

												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												if (0 != (f[st + sizeTiles][s + (su - 1)] & 0x12401e3)) {
													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}
													break;
												}

												if ((f[st + s][su - 1] & 0x124018f) != 0) {
													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}
													break;
												}
											}
										}
										else if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
								}

								// North-west tests the corner (st-1, su+n), then the west column
								// and the north row for s = 1 .. n-1.
								if (lx > 0) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (ly < rh - sizeTiles) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}

										if (0 != rdir[lx - 1][ly + 1]) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
										}
										else if ((f[st - 1][su + sizeTiles] & 0x1240138) == 0) {
											for (int s = 1; ; ++s) {
												if (s >= sizeTiles) {
													rxq[r] = tx - 1;
													ryq[r] = ty + 1;
													r = r + 1 & qmask;
													rdir[lx - 1][ly + 1] = 6;
													rdist[lx - 1][ly + 1] = nd;
													break;
												}

												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												if (0 != (f[st - 1][s + su] & 0x124013e)) {
													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}
													break;
												}

												if ((f[st - 1 + s][su + sizeTiles] & 0x12401f8) != 0) {
													if (dummy == 1520045902) {
														throw new IllegalStateException();
													}
													break;
												}
											}
										}
										else if (dummy == 1520045902) {
											throw new IllegalStateException();
										}
									}
								}

								// North-east is the last neighbour, so each `continue` and
								// `continue search` just moves on to the next dequeue without
								// queueing.
								if (lx < rw - sizeTiles) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (ly < rh - sizeTiles) {
										if (0 != rdir[lx + 1][ly + 1]) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
											continue;
										}

										if (0 != (f[st + sizeTiles][su + sizeTiles] & 0x12401e0)) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}
											continue;
										}

										for (int s = 1; s < sizeTiles; ++s) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}

											if (0 != (f[st + s][su + sizeTiles] & 0x12401f8)) {
												continue search;
											}

											if ((f[st + sizeTiles][s + su] & 0x12401e3) != 0) {
												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}
												continue search;
											}
										}

										rxq[r] = tx + 1;
										ryq[r] = ty + 1;
										r = r + 1 & qmask;
										rdir[lx + 1][ly + 1] = 12;
										rdist[lx + 1][ly + 1] = nd;
									}
								}

								continue;
							}

							if (dummy == 1520045902) {
								throw new IllegalStateException();
							}

							// Matching tile found; it is stored as the end point and the search
							// reports success.
							bufs.setDest(tx, ty, 527120358);
							reachedRegion = true;
						}
						else {
							// Queue exhausted with no match; the last dequeued tile is stored and
							// the search reports failure.
							bufs.setDest(tx, ty, 527120358);
							reachedRegion = false;
						}

						reached = reachedRegion;
						break;
					}
				}
			}
			else {
				if (dummy == 1520045902) {
					throw new IllegalStateException();
				}

				// The single-tile search reports success the same way, and its end tile is read
				// back from bufs below.
				reached = PathFinder.findPath(dstX, dstY, input, collision, bufs, 135723678);
			}

			// Same origin formula as the searches, so world tiles map to the same cells of cost
			// and came.
			int ox = dstX - (w >> 1);
			int oy = dstY - (h >> 1);
			// The end tile stored by setDest; when there is no match, the fallback may replace it.
			int bestX = bufs.getDestX(1077711185);
			int bestY = bufs.getDestY(1117442087);
			if (!reached) {
				if (!allowAlternative) {
					return -1;
				}

				if (dummy == 1520045902) {
					throw new IllegalStateException();
				}

				// no route: pick the nearest reached tile around the target
				int bestSq = Integer.MAX_VALUE;
				int bestCost = Integer.MAX_VALUE;
				int radius = 10;
				// Target corner and size come from scaled fields on the input handler.
				int tx0 = -1929046779 * input.targetX;
				int ty0 = 564458277 * input.targetY;
				int w2 = 2019727173 * input.targetWidth;
				int h2 = input.targetHeight * -1270533897;

				for (int px = tx0 - radius; px <= radius + tx0; ++px) {
					for (int py = ty0 - radius; py <= radius + ty0; ++py) {
						if (dummy == 1520045902) {
							throw new IllegalStateException();
						}

						// Tiles outside the local grid have no cost entry and are skipped.
						int lx = px - ox;
						int ly = py - oy;
						if (lx >= 0) {
							if (dummy == 1520045902) {
								throw new IllegalStateException();
							}

							if (ly >= 0) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}

								if (lx < w) {
									if (dummy == 1520045902) {
										throw new IllegalStateException();
									}

									if (ly < h) {
										if (dummy == 1520045902) {
											throw new IllegalStateException();
										}

										// Only tiles whose recorded step count is below 100 are
										// candidates.
										if (cost[lx][ly] < 100) {
											if (dummy == 1520045902) {
												throw new IllegalStateException();
											}

											// dx is how far px lies outside the target's columns
											// tx0 .. tx0+w2-1, and is 0 inside them; with tx0 =
											// 100 and w2 = 2, px = 104 gives 3 and px = 97 gives
											// 3.
											int dx = 0;
											if (px < tx0) {
												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												dx = tx0 - px;
											}
											else if (px > tx0 + w2 - 1) {
												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												dx = px - (tx0 + w2 - 1);
											}

											int dy = 0;
											if (py < ty0) {
												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												dy = ty0 - py;
											}
											else if (py > h2 + ty0 - 1) {
												dy = py - (h2 + ty0 - 1);
											}

											// Squared distance avoids a square root; dx = 3 and dy
											// = 4 give 25.
											int sq = dx * dx + dy * dy;
											// On an equal distance only a strictly lower step
											// count wins, so among full ties the first tile
											// scanned (lowest px, then lowest py) is kept.
											if (sq >= bestSq) {
												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												if (bestSq != sq) {
													continue;
												}

												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}

												if (cost[lx][ly] >= bestCost) {
													continue;
												}

												if (dummy == 1520045902) {
													throw new IllegalStateException();
												}
											}

											bestSq = sq;
											bestCost = cost[lx][ly];
											bestX = px;
											bestY = py;
										}
									}
								}
							}
						}
					}
				}

				// No reached tile lay within the square, so there is no fallback.
				if (Integer.MAX_VALUE == bestSq) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}

			// When the end tile is the start itself there is nothing to walk.
			if (dstX == bestX) {
				if (dummy == 1520045902) {
					throw new IllegalStateException();
				}

				if (dstY == bestY) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					outX[0] = bestX;
					outY[0] = bestY;
					return 0;
				}
			}

			// walk back along the recorded directions, keeping the turning points
			int pathLen = 0;
			qx[pathLen] = bestX;
			qy[pathLen++] = bestY;
			int lastDir;
			// dir and lastDir start equal, so the end tile is not pushed a second time.
			int dir = lastDir = came[bestX - ox][bestY - oy];

			for (;;) {
				// Reaching the start ends the walk; the start itself is never pushed.
				if (dstX == bestX) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					if (bestY == dstY) {
						int i = 0;

						// Popping reverses the stack so outX[0] is the waypoint nearest the start.
						// When outX is full, copying stops and the points nearest the end are
						// dropped; the count written is returned.
						while (pathLen-- > 0) {
							if (dummy == 1520045902) {
								throw new IllegalStateException();
							}

							outX[i] = qx[pathLen];
							outY[i++] = qy[pathLen];
							if (i >= outX.length) {
								if (dummy == 1520045902) {
									throw new IllegalStateException();
								}
								break;
							}
						}

						return i;
					}

					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}
				}

				// A change of code pushes the tile where the route turns; five steps west followed
				// by one south leave just the corner tile and the end tile.
				if (lastDir != dir) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					lastDir = dir;
					qx[pathLen] = bestX;
					qy[pathLen++] = bestY;
				}

				// Bit 2 moves x up and bit 8 moves x down, reversing the step that was recorded.
				if (0 != (dir & 2)) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					++bestX;
				} else if ((dir & 8) != 0) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					--bestX;
				}

				// Bit 1 moves y up and bit 4 moves y down.
				if (0 != (dir & 1)) {
					if (dummy == 1520045902) {
						throw new IllegalStateException();
					}

					++bestY;
				} else if (0 != (dir & 4)) {
					--bestY;
				}

				// Read the code at the new position; each code leads one step closer to the start.
				dir = came[bestX - ox][bestY - oy];
			}
		}
		catch (RuntimeException re) {
			// Any runtime failure in the search is rethrown wrapped with a fixed label.
			throw ErrorWrapper.wrap(re, "kw.aw(" + ')');
		}
	}

	/**
	 * Keeps the caller's array as given, so later writes by the caller are seen by lookups; no
	 * length check is made here.
	 */
	CollisionMap2(int[] f) {
		flags = f;
	}

	/**
	 * Reads cell x + 64 * y, so (3, 2) reads index 131; an index outside the array throws and is
	 * rethrown wrapped.
	 */
	final int getFlag(int x, int y, int dummy) {
		try {
			return flags[x + 64 * y];
		}
		catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, "kw.aw(" + ')');
		}
	}

	/**
	 * Blends the hash at (x, y) with its eight neighbours at weights 1/16 per diagonal, 1/8 per
	 * edge and 1/4 for the centre, which add up to 1.
	 */
	static final int smoothedNoise(int x, int y, int dummy) {
		try {
			int diag = RegionLoader.hashNoise(x - 1, y - 1) + RegionLoader.hashNoise(x + 1, y - 1) + RegionLoader.hashNoise(x - 1, y + 1)
					+ RegionLoader.hashNoise(x + 1, 1 + y);
			int edges = RegionLoader.hashNoise(x - 1, y) + RegionLoader.hashNoise(x + 1, y) + RegionLoader.hashNoise(x, y - 1)
					+ RegionLoader.hashNoise(x, y + 1);
			int center = RegionLoader.hashNoise(x, y);
			// Each group is divided separately, so truncation happens per group; if every hash is
			// 16, the result is 64/16 + 64/8 + 16/4 = 16.
			return diag / 16 + edges / 8 + center / 4;
		}
		catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, "kw.ae(" + ')');
		}
	}

	/**
	 * Allocates a zeroed 64x64 grid.
	 */
	CollisionMap2() {
		flags = new int[CELL_COUNT];
	}

	/**
	 * Returns the flag value at x + 64 * y (not an index), like getFlag but with exceptions passed
	 * through unwrapped.
	 */
	final int indexOf(int x, int y) {
		return flags[x + 64 * y];
	}
}
