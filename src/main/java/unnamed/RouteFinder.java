/*
 * Runs breadth-first route searches over a square grid of tiles centred on the start, for square
 * footprints of side 1, 2 or more. Each search reads blocking bits from CollisionMap.flags and
 * stores per-tile step flags and step counts in a shared PathBuffers context. Tiles are dequeued
 * from a ring buffer until InputHandler.matchesRouteStepChecked accepts one, and the stop tile is
 * recorded with ctx.setCurrent. The findPath variants then may swap in the reached tile nearest
 * the target rectangle, and walk the step flags back to the start to emit turning points. The
 * flood methods never call ctx.reset, so callers must reset the context first; the findPath
 * variants reset it themselves.
 */
package unnamed;

import net.runelite.api.events.PostStructComposition;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSStructComposition;

public class RouteFinder {
	
	static final int DEFAULT_SEARCH_LIMIT = 58;
	public static PathBuffers[] contexts;
	
	// Breadth-first flood over the local grid for a size 1 entity; directions are stored as step flags.
	static final boolean floodReachable(int x1, int y1, InputHandler strategy, CollisionMap collisionMap, PathBuffers ctx) {
		// Every buffer comes from ctx, so the graph size, the distance grid, the step-flag grid
		// and both coordinate queues are the same objects any other search on this context writes
		// to.
		int bw = ctx.getGraphWidth(-1086705634);
		int bh = ctx.getGraphHeight((byte) 47);
		int[][] cost = ctx.getDistances((byte) -1);
		int[][] dirs = ctx.getDirections(-1118077310);
		int[] qx = ctx.getBufferX(-24456037);
		int[] qy = ctx.getBufferY((byte) 10);
		// Queue indices wrap with a bitwise AND against reach_mask, so qx and qy act as a ring,
		// and the queue is empty when the read and write offsets meet.
		int reach_mask = ctx.getBufferMask(-8466104);
		int x2 = x1;
		int y2 = y1;
		// The graph is centred on the start. If bw were 104, offset_x would be 52 and orig_x would
		// be x1 - 52, so the start sits at local index 52 and lx2 = x2 - orig_x runs over 0..103.
		int offset_x = bw >> 1;
		int offset_y = bh >> 1;
		int orig_x = x1 - offset_x;
		int orig_y = y1 - offset_y;
		// Any non-zero step flag marks a tile as visited. 99 seeds the start so it is never queued
		// again, and the walk-back stops on coordinates before it would read this value.
		dirs[offset_x][offset_y] = 99;
		cost[offset_x][offset_y] = 0;
		int endOffset = 0;
		int currentOffset = 0;
		qx[endOffset] = x2;
		qy[endOffset++] = y2;
		int[][] collisionM = collisionMap.flags;
		while (endOffset != currentOffset) {
			x2 = qx[currentOffset];
			y2 = qy[currentOffset];
			// The read offset advances and wraps right after dequeuing, so tiles queued during
			// this pass land behind it in order.
			currentOffset = currentOffset + 1 & reach_mask;
			// lx2 and ly2 index the ctx grids from the graph origin, while x and y index
			// collisionMap.flags from the map base as scaled by the fixed constants; bounds are
			// tested only on lx2 and ly2.
			int lx2 = x2 - orig_x;
			int ly2 = y2 - orig_y;
			int x = x2 - collisionMap.baseX * 2023804941;
			int y = y2 - collisionMap.baseY * 1811869817;
			// The destination test runs when a tile is dequeued rather than when it is queued. The
			// start itself can therefore satisfy it, and the first accepted tile in breadth-first
			// order ends the search.
			if (strategy.matchesRouteStepChecked(1, x2, y2, collisionMap, 2009642411)) {
				ctx.setCurrent(x2, y2, 527120358);
				return true;
			}
			// Every neighbour queued from this tile, diagonal or not, gets one more than this
			// tile's count, so distances count steps rather than geometric length.
			int cost2 = cost[lx2][ly2] + 1;
			// Moving to x-1 needs the neighbour in bounds, unvisited and clear of the bits in its
			// mask. The stored flag 2 tells the walk-back to raise x to get back toward the start.
			if (lx2 > 0 && 0 == dirs[lx2 - 1][ly2] && (collisionM[x - 1][y] & 0x1240108) == 0) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][ly2] = 2;
				cost[lx2 - 1][ly2] = cost2;
			}
			// Moving to x+1 mirrors the x-1 case with its own mask; flag 8 makes the walk-back
			// lower x.
			if (lx2 < bw - 1 && 0 == dirs[1 + lx2][ly2] && 0 == (collisionM[x + 1][y] & 0x1240180)) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][ly2] = 8;
				cost[1 + lx2][ly2] = cost2;
			}
			// Moving to y-1 stores flag 1, which makes the walk-back raise y.
			if (ly2 > 0 && dirs[lx2][ly2 - 1] == 0 && 0 == (collisionM[x][y - 1] & 0x1240102)) {
				qx[endOffset] = x2;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2][ly2 - 1] = 1;
				cost[lx2][ly2 - 1] = cost2;
			}
			// Moving to y+1 stores flag 4, which makes the walk-back lower y.
			if (ly2 < bh - 1 && 0 == dirs[lx2][ly2 + 1] && (collisionM[x][1 + y] & 0x1240120) == 0) {
				qx[endOffset] = x2;
				qy[endOffset] = 1 + y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2][1 + ly2] = 4;
				cost[lx2][1 + ly2] = cost2;
			}
			// A diagonal also needs both orthogonal tiles it passes between to be open, so a move
			// cannot cut a blocked corner. Flag 3 is 2 plus 1, so the walk-back steps x+1 and y+1.
			if (lx2 > 0 && ly2 > 0 && (dirs[lx2 - 1][ly2 - 1] == 0 && 0 == (collisionM[x - 1][y - 1] & 0x124010e)
					&& 0 == (collisionM[x - 1][y] & 0x1240108) && (collisionM[x][y - 1] & 0x1240102) == 0)) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][ly2 - 1] = 3;
				cost[lx2 - 1][ly2 - 1] = cost2;
			}
			// The x+1, y-1 diagonal stores 9, which is 8 plus 1, so the walk-back steps x-1 and
			// y+1.
			if (lx2 < bw - 1 && (ly2 > 0 && 0 == dirs[1 + lx2][ly2 - 1] && (collisionM[1 + x][y - 1] & 0x1240183) == 0
					&& (collisionM[1 + x][y] & 0x1240180) == 0 && (collisionM[x][y - 1] & 0x1240102) == 0)) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][ly2 - 1] = 9;
				cost[1 + lx2][ly2 - 1] = cost2;
			}
			// The x-1, y+1 diagonal stores 6, which is 2 plus 4, so the walk-back steps x+1 and
			// y-1.
			if (lx2 > 0 && (ly2 < bh - 1 && 0 == dirs[lx2 - 1][1 + ly2]) && (collisionM[x - 1][y + 1] & 0x1240138) == 0
					&& ((collisionM[x - 1][y] & 0x1240108) == 0 && (collisionM[x][y + 1] & 0x1240120) == 0)) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2 + 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][1 + ly2] = 6;
				cost[lx2 - 1][1 + ly2] = cost2;
			}
			// The x+1, y+1 diagonal stores 12, which is 8 plus 4, so the walk-back steps x-1 and
			// y-1.
			if (lx2 < bw - 1 && ly2 < bh - 1 && 0 == dirs[1 + lx2][1 + ly2] && ((collisionM[1 + x][1 + y] & 0x12401e0) == 0
					&& 0 == (collisionM[1 + x][y] & 0x1240180) && 0 == (collisionM[x][y + 1] & 0x1240120))) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = 1 + y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][1 + ly2] = 12;
				cost[1 + lx2][1 + ly2] = cost2;
			}
		}
		// When the queue runs dry, the current tile is the last one dequeued and false reports
		// that no tile was accepted.
		ctx.setCurrent(x2, y2, 527120358);
		return false;
	}

	/**
	 * Fetches a struct through the client copy method. While getId() reports -1, it stamps the
	 * requested id and posts a PostStructComposition through the client callbacks before
	 * returning. The byte parameter is not read.
	 */
	public static StructDefinition getStructDefinition(int id, byte unused) {
		RSStructComposition result = client.copy$StructDefinition_getStructDefinition(id, (byte) -74);
		// An id of -1 is what triggers the stamp and the post, so a struct whose id is already set
		// is returned without any event.
		if (result.getId() == -1) {
			result.setId(id);
			// The event carries the same object that is returned, so listeners and the caller
			// share one instance.
			PostStructComposition postStructLoad = new PostStructComposition();
			postStructLoad.setStructComposition(result);
			((RSClient) ClientHolder.client).getCallbacks().post(postStructLoad);
		}
		return (StructDefinition) result;
	}

	/**
	 * Searches from (x1, y1) for a square footprint of side touchRadius and fills outX and outY
	 * with the route's turning points, start side first, returning how many were written. It
	 * returns 0 with the start written when the end tile is the start. It returns -1 when no tile
	 * is accepted and either laxDest is false or no reached tile lies near the target.
	 */
	public static int findPath(int x1, int y1, int touchRadius, InputHandler strategy, CollisionMap collisionMap,
			boolean laxDest, int[] outX, int[] outY, PathBuffers ctx) {
		// reset runs before any grid is read; every search below treats a zero step flag as an
		// unvisited tile.
		ctx.reset(1018730528);
		int bw = ctx.getGraphWidth(1437476046);
		int bh = ctx.getGraphHeight((byte) -2);
		int[][] cost = ctx.getDistances((byte) -1);
		int[][] dirs = ctx.getDirections(-1448889589);
		int[] qx = ctx.getBufferX(-576020953);
		int[] qy = ctx.getBufferY((byte) -46);
		boolean reachable;
		// touchRadius picks the search: 1 goes to PathFinder.findPath, 2 uses unrolled two-tile
		// edge checks, and any other value uses loops that scan whole leading edges.
		if (touchRadius != 1) {
			if (2 == touchRadius) {
				int graphWidth = ctx.getGraphWidth(-1058134731);
				int graphHeight = ctx.getGraphHeight((byte) -93);
				int[][] distances = ctx.getDistances((byte) -1);
				int[][] directions = ctx.getDirections(-543059467);
				int[] bufferX = ctx.getBufferX(-1788274191);
				int[] bufferY = ctx.getBufferY((byte) -101);
				// This branch fetches the same ctx buffers again under new names, so the writes
				// here are what bw, bh, cost and dirs see after the branch.
				int reach_mask = ctx.getBufferMask(-8466104);
				int x2 = x1;
				int y2 = y1;
				int offset_x = graphWidth >> 1;
				int offset_y = graphHeight >> 1;
				int orig_x = x1 - offset_x;
				int orig_y = y1 - offset_y;
				// The start only needs a non-zero flag to count as visited, because the walk-back
				// stops on coordinates before reading the start's flag.
				directions[offset_x][offset_y] = 730966170;
				distances[offset_x][offset_y] = 0;
				int endOffset = 0;
				int currentOffset = 0;
				bufferX[endOffset] = x2;
				bufferY[endOffset++] = y2;
				// The whole footprint is anchored at (x2, y2) and extends one tile in +x and +y,
				// which is why the edge checks below reach x+2 and y+2.
				int[][] collisionM = collisionMap.flags;
				boolean found;
				for (;;) {
					// An empty ring means every reachable anchor was examined without acceptance,
					// so the last dequeued tile is recorded and found is false.
					if (endOffset == currentOffset) {
						ctx.setCurrent(x2, y2, 527120358);
						found = false;
						break;
					}
					x2 = bufferX[currentOffset];
					y2 = bufferY[currentOffset];
					currentOffset = currentOffset + 1 & reach_mask;
					int lx2 = x2 - orig_x;
					int ly2 = y2 - orig_y;
					int x = x2 - 2023804941 * collisionMap.baseX;
					int y = y2 - 1811869817 * collisionMap.baseY;
					// Passing 2 lets the destination test account for the two-by-two body anchored
					// at (x2, y2).
					if (strategy.matchesRouteStepChecked(2, x2, y2, collisionMap, 1912678568)) {
						ctx.setCurrent(x2, y2, 527120358);
						found = true;
						break;
					}
					// Diagonal and straight moves both cost one step, matching the single-tile
					// flood.
					int cost2 = distances[lx2][ly2] + 1;
					// Moving to x-1 brings column x-1 into the body, so its tiles at rows y and
					// y+1 must both be clear, each under the mask for its corner.
					if (lx2 > 0 && 0 == directions[lx2 - 1][ly2]
							&& (0 == (collisionM[x - 1][y] & 0x124010e)
									&& 0 == (collisionM[x - 1][1 + y] & 0x1240138))) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2 - 1][ly2] = 2;
						distances[lx2 - 1][ly2] = cost2;
					}
					// Moving to x+1 brings in column x+2, one past the body. The bound lx2 <
					// graphWidth - 2 keeps the shifted two-tile body inside the graph.
					if (lx2 < graphWidth - 2 && 0 == directions[lx2 + 1][ly2] && 0 == (collisionM[x + 2][y] & 0x1240183)
							&& (collisionM[x + 2][y + 1] & 0x12401e0) == 0) {
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2] = 8;
						distances[lx2 + 1][ly2] = cost2;
					}
					// Moving to y-1 brings in row y-1 at columns x and x+1.
					if (ly2 > 0 && directions[lx2][ly2 - 1] == 0 && (collisionM[x][y - 1] & 0x124010e) == 0
							&& (collisionM[1 + x][y - 1] & 0x1240183) == 0) {
						bufferX[endOffset] = x2;
						bufferY[endOffset] = y2 - 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2][ly2 - 1] = 1;
						distances[lx2][ly2 - 1] = cost2;
					}
					// Moving to y+1 brings in row y+2 at columns x and x+1, with ly2 < graphHeight
					// - 2 keeping the body in the graph.
					if (ly2 < graphHeight - 2 && directions[lx2][ly2 + 1] == 0
							&& ((collisionM[x][2 + y] & 0x1240138) == 0
									&& 0 == (collisionM[1 + x][y + 2] & 0x12401e0))) {
						bufferX[endOffset] = x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[lx2][ly2 + 1] = 4;
						distances[lx2][ly2 + 1] = cost2;
					}
					// A diagonal checks the three tiles the body newly covers. For x-1, y-1 those
					// are (x-1, y), (x-1, y-1) and (x, y-1), forming an L around the corner.
					if (lx2 > 0 && (ly2 > 0 && 0 == directions[lx2 - 1][ly2 - 1]
							&& 0 == (collisionM[x - 1][y] & 0x124013e)
							&& 0 == (collisionM[x - 1][y - 1] & 0x124010e)
							&& 0 == (collisionM[x][y - 1] & 0x124018f))) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2 - 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[lx2 - 1][ly2 - 1] = 3;
						distances[lx2 - 1][ly2 - 1] = cost2;
					}
					// For x+1, y-1 the new tiles are (x+1, y-1), (x+2, y-1) and (x+2, y).
					if (lx2 < graphWidth - 2 && ly2 > 0
							&& (0 == directions[1 + lx2][ly2 - 1] && (collisionM[x + 1][y - 1] & 0x124018f) == 0
									&& (collisionM[x + 2][y - 1] & 0x1240183) == 0
									&& (collisionM[2 + x][y] & 0x12401e3) == 0)) {
						bufferX[endOffset] = x2 + 1;
						bufferY[endOffset] = y2 - 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[1 + lx2][ly2 - 1] = 9;
						distances[1 + lx2][ly2 - 1] = cost2;
					}
					// For x-1, y+1 the new tiles are (x-1, y+1), (x-1, y+2) and (x, y+2).
					if (lx2 > 0 && ly2 < graphHeight - 2 && 0 == directions[lx2 - 1][ly2 + 1]
							&& (0 == (collisionM[x - 1][1 + y] & 0x124013e)
									&& (0 == (collisionM[x - 1][y + 2] & 0x1240138)
											&& 0 == (collisionM[x][y + 2] & 0x12401f8)))) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2 + 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2 - 1][ly2 + 1] = 6;
						distances[lx2 - 1][1 + ly2] = cost2;
					}
					// For x+1, y+1 the new tiles are (x+1, y+2), (x+2, y+2) and (x+2, y+1).
					if (lx2 < graphWidth - 2 && ly2 < graphHeight - 2 && directions[1 + lx2][1 + ly2] == 0
							&& ((collisionM[1 + x][2 + y] & 0x12401f8) == 0
									&& (collisionM[x + 2][2 + y] & 0x12401e0) == 0
									&& (collisionM[2 + x][y + 1] & 0x12401e3) == 0)) {
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2 + 1] = 12;
						distances[lx2 + 1][ly2 + 1] = cost2;
					}
				}
				// The end tile itself is not returned here; it is read back from ctx after the
				// branches join.
				reachable = found;
			} else {
				// For sizes of 3 or more, a straight move checks the two corner tiles of the
				// leading edge directly and the touchRadius - 2 tiles between them in a loop. A
				// diagonal checks its corner tile and then touchRadius - 1 tiles along each
				// leading edge.
				int graphWidth = ctx.getGraphWidth(-789615011);
				int graphHeight = ctx.getGraphHeight((byte) -7);
				int[][] distances = ctx.getDistances((byte) -1);
				int[][] directions = ctx.getDirections(-1803918717);
				int[] bufferX = ctx.getBufferX(1749857071);
				int[] bufferY = ctx.getBufferY((byte) -14);
				int reach_mask = ctx.getBufferMask(-8466104);
				int x2 = x1;
				int y2 = y1;
				int offset_x = graphWidth >> 1;
				int offset_y = graphHeight >> 1;
				int orig_x = x1 - offset_x;
				int orig_y = y1 - offset_y;
				// The start is seeded with 99, as in the single-tile flood.
				directions[offset_x][offset_y] = 99;
				distances[offset_x][offset_y] = 0;
				int endOffset = 0;
				int currentOffset = 0;
				bufferX[endOffset] = x2;
				bufferY[endOffset++] = y2;
				int[][] collisionM = collisionMap.flags;
				boolean found;
				search:
				for (;;) {
					// Running out of queued tiles records the last dequeued anchor and leaves
					// found false.
					if (currentOffset == endOffset) {
						ctx.setCurrent(x2, y2, 527120358);
						found = false;
						break;
					}
					x2 = bufferX[currentOffset];
					y2 = bufferY[currentOffset];
					currentOffset = 1 + currentOffset & reach_mask;
					int lx2 = x2 - orig_x;
					int ly2 = y2 - orig_y;
					int x = x2 - 2023804941 * collisionMap.baseX;
					int y = y2 - collisionMap.baseY * 1811869817;
					// touchRadius is passed through, so the destination test sees the full
					// footprint anchored at (x2, y2).
					if (strategy.matchesRouteStepChecked(touchRadius, x2, y2, collisionMap, 1894324518)) {
						ctx.setCurrent(x2, y2, 527120358);
						found = true;
						break;
					}
					int cost2 = distances[lx2][ly2] + 1;
					// The x-1 move checks (x-1, y) and (x-1, y+touchRadius-1) directly. For
					// touchRadius 3 the loop then checks only index 1, which is (x-1, y+1), and
					// queues the tile once index reaches 2.
					if (lx2 > 0 && 0 == directions[lx2 - 1][ly2] && 0 == (collisionM[x - 1][y] & 0x124010e)
							&& (collisionM[x - 1][y + touchRadius - 1] & 0x1240138) == 0) {
						int index = 1;
						while (true) {
							// Reaching touchRadius - 1 means every inner tile passed; any blocked
							// inner tile breaks out without queuing.
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[lx2 - 1][ly2] = 2;
								distances[lx2 - 1][ly2] = cost2;
								break;
							}
							// Inner tiles of the edge use a wider mask than the two corners, since
							// they sit between tiles on both sides.
							if ((collisionM[x - 1][y + index] & 0x124013e) != 0) {
								break;
							}
							index++;
						}
					}
					// The x+1 move tests column x+touchRadius, one past the body. The bound lx2 <
					// graphWidth - touchRadius keeps the shifted body inside the graph.
					if (lx2 < graphWidth - touchRadius && 0 == directions[1 + lx2][ly2]
							&& 0 == (collisionM[x + touchRadius][y] & 0x1240183)
							&& (collisionM[touchRadius + x][touchRadius + y - 1] & 0x12401e0) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2 + 1;
								bufferY[endOffset] = y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[1 + lx2][ly2] = 8;
								distances[1 + lx2][ly2] = cost2;
								break;
							}
							// Inner tiles along column x+touchRadius are checked from y+1 up to
							// y+touchRadius-2.
							if (0 != (collisionM[x + touchRadius][y + index] & 0x12401e3)) {
								break;
							}
							index++;
						}
					}
					// The y-1 move checks the row below at its corners x and x+touchRadius-1
					// before looping over the tiles between.
					if (ly2 > 0 && (0 == directions[lx2][ly2 - 1] && 0 == (collisionM[x][y - 1] & 0x124010e)
							&& 0 == (collisionM[x + touchRadius - 1][y - 1] & 0x1240183))) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2][ly2 - 1] = 1;
								distances[lx2][ly2 - 1] = cost2;
								break;
							}
							// The loop walks columns x+1 to x+touchRadius-2 along row y-1.
							if (0 != (collisionM[index + x][y - 1] & 0x124018f)) {
								break;
							}
							index++;
						}
					}
					// The y+1 move checks row y+touchRadius, one past the body's top edge.
					if (ly2 < graphHeight - touchRadius && directions[lx2][1 + ly2] == 0
							&& (collisionM[x][y + touchRadius] & 0x1240138) == 0
							&& (collisionM[touchRadius + x - 1][touchRadius + y] & 0x12401e0) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2;
								bufferY[endOffset] = 1 + y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[lx2][ly2 + 1] = 4;
								distances[lx2][1 + ly2] = cost2;
								break;
							}
							// A set bit on any inner tile of row y+touchRadius stops the loop and
							// the tile is not queued.
							if ((collisionM[x + index][touchRadius + y] & 0x12401f8) != 0) {
								break;
							}
							index++;
						}
					}
					// The x-1, y-1 diagonal checks corner (x-1, y-1), then for each index from 1
					// to touchRadius-1 checks (x-1, y-1+index) up the new column and (x-1+index,
					// y-1) along the new row. For touchRadius 3 that is two pairs of tiles.
					if (lx2 > 0 && (ly2 > 0 && directions[lx2 - 1][ly2 - 1] == 0
							&& (collisionM[x - 1][y - 1] & 0x124010e) == 0)) {
						int index = 1;
						while (true) {
							// Diagonals loop one index further than straight moves, because each
							// leading edge has touchRadius - 1 tiles beyond the shared corner.
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2 - 1][ly2 - 1] = 3;
								distances[lx2 - 1][ly2 - 1] = cost2;
								break;
							}
							// Either edge tile being blocked rejects the diagonal, so both new
							// edges must be fully open.
							if (0 != (collisionM[x - 1][index + (y - 1)] & 0x124013e)
									|| 0 != (collisionM[x - 1 + index][y - 1] & 0x124018f)) {
								break;
							}
							index++;
						}
					}
					// The x+1, y-1 diagonal checks corner (x+touchRadius, y-1) first, then column
					// x+touchRadius from row y and row y-1 from column x+1.
					if (lx2 < graphWidth - touchRadius && ly2 > 0
							&& (0 == directions[1 + lx2][ly2 - 1]
									&& 0 == (collisionM[x + touchRadius][y - 1] & 0x1240183))) {
						int index = 1;
						while (true) {
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 + 1;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[1 + lx2][ly2 - 1] = 9;
								distances[1 + lx2][ly2 - 1] = cost2;
								break;
							}
							// The column index is written as index + (y - 1), so index 1 reaches
							// row y, the first row past the corner.
							if (0 != (collisionM[touchRadius + x][index + (y - 1)] & 0x12401e3)
									|| (collisionM[x + index][y - 1] & 0x124018f) != 0) {
								break;
							}
							index++;
						}
					}
					// The x-1, y+1 diagonal checks corner (x-1, y+touchRadius), then column x-1
					// from row y+1 and row y+touchRadius from column x.
					if (lx2 > 0 && ly2 < graphHeight - touchRadius && directions[lx2 - 1][ly2 + 1] == 0
							&& (collisionM[x - 1][touchRadius + y] & 0x1240138) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2 + 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2 - 1][1 + ly2] = 6;
								distances[lx2 - 1][ly2 + 1] = cost2;
								break;
							}
							// As with the other diagonals, one blocked tile on either edge ends
							// the scan without queuing.
							if (0 != (collisionM[x - 1][index + y] & 0x124013e)
									|| (collisionM[x - 1 + index][touchRadius + y] & 0x12401f8) != 0) {
								break;
							}
							index++;
						}
					}
					// The x+1, y+1 diagonal is the last neighbour tested, so a blocked tile can
					// leave through continue search, which just moves on to the next queued
					// anchor.
					if (lx2 < graphWidth - touchRadius && ly2 < graphHeight - touchRadius
							&& directions[1 + lx2][ly2 + 1] == 0
							&& 0 == (collisionM[x + touchRadius][touchRadius + y] & 0x12401e0)) {
						// The loop covers index 1 to touchRadius-1 on row y+touchRadius and on
						// column x+touchRadius; the corner was checked in the condition above.
						for (int index = 1; index < touchRadius; index++) {
							if (0 != (collisionM[x + index][y + touchRadius] & 0x12401f8)
									|| (collisionM[x + touchRadius][index + y] & 0x12401e3) != 0) {
								// Continuing the labelled loop skips only the enqueue below,
								// because no other neighbour checks follow it.
								continue search;
							}
						}
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2 + 1] = 12;
						distances[1 + lx2][1 + ly2] = cost2;
					}
				}
				// reachable carries the outcome out of the branch; the end tile itself is read
				// back from ctx.
				reachable = found;
			}
		} else {
			// For size 1 the search is handed to PathFinder.findPath, and the code below reads the
			// end tile from ctx the same way for every branch.
			reachable = PathFinder.findPath(x1, y1, strategy, collisionMap, ctx, 1224777369);
		}
		// This recomputes the graph origin the searches used, so dirs and cost can be indexed from
		// absolute tile coordinates.
		int orig_x = x1 - (bw >> 1);
		int orig_y = y1 - (bh >> 1);
		// x and y start as the tile recorded by setCurrent: the accepted tile on success,
		// otherwise the last dequeued tile, which the lax pass below may replace.
		int x = ctx.getCurrentX(35663247);
		int y = ctx.getCurrentY(-751686185);
		if (!reachable) {
			// Without laxDest, failing to reach the destination ends the call with -1 before any
			// output is written.
			if (laxDest == false) {
				return -1;
			}
			// The lax pass scans a 21 by 21 window centred on the target's origin tile and keeps
			// the reached tile nearest the target rectangle.
			int dist = Integer.MAX_VALUE;
			int lowestcost = Integer.MAX_VALUE;
			int lax = 10;
			// The target's origin and size come from strategy fields through fixed constants;
			// destW and destH give the rectangle's extent in tiles.
			int destX = -1929046779 * strategy.targetX;
			int destY = 564458277 * strategy.targetY;
			int destW = 2019727173 * strategy.targetWidth;
			int destH = strategy.targetHeight * -1270533897;
			// ax and ay run from 10 below to 10 above the target origin inclusive, in ascending
			// order, which decides full ties.
			for (int ax = destX - lax; ax <= lax + destX; ax++) {
				for (int ay = destY - lax; ay <= destY + lax; ay++) {
					int bx = ax - orig_x;
					int by = ay - orig_y;
					// Tiles outside the graph, or with a stored distance of 100 or more, are
					// skipped.
					if (bx >= 0 && by >= 0 && bx < bw && by < bh && cost[bx][by] < 100) {
						// dx is zero inside the target's x span and otherwise the gap to its
						// nearest edge. With destX 50 and destW 2 the span is 50..51, so ax 53
						// gives dx 2 and ax 47 gives dx 3.
						int dx = 0;
						if (ax < destX) {
							dx = destX - ax;
						} else if (ax > destX + destW - 1) {
							dx = ax - (destX + destW - 1);
						}
						// dy is found the same way against the y span destY..destY+destH-1.
						int dy = 0;
						if (ay < destY) {
							dy = destY - ay;
						} else if (ay > destH + destY - 1) {
							dy = ay - (destH + destY - 1);
						}
						// Squared distance keeps the comparison in integers. With dx 2 and dy 1,
						// ad is 5.
						int ad = dx * dx + dy * dy;
						// A closer tile always wins. An equally close tile wins only with a lower
						// step count, so on a full tie the earlier tile in scan order is kept.
						if (ad < dist || dist == ad && cost[bx][by] < lowestcost) {
							dist = ad;
							lowestcost = cost[bx][by];
							x = ax;
							y = ay;
						}
					}
				}
			}
			// dist still at Integer.MAX_VALUE means no window tile passed the checks, so there is
			// no fallback end.
			if (Integer.MAX_VALUE == dist) {
				return -1;
			}
		}
		// When the end is the start, the start is written to slot 0 but 0 is returned.
		if (x1 == x && y1 == y) {
			outX[0] = x;
			outY[0] = y;
			return 0;
		}
		// Walk back from the end tile along the stored directions, recording each turn.
		int length = 0;
		// The walk-back reuses qx and qy, overwriting the search queue, and collects the end tile
		// plus each tile where the step flag changes.
		qx[length] = x;
		qy[length++] = y;
		// prev starts equal to next, so the end tile is not recorded a second time on the first
		// pass.
		int prev = dirs[x - orig_x][y - orig_y];
		int next = prev;
		for (;;) {
			// Reaching the start copies the collected tiles in reverse, so output runs from the
			// first turn after the start to the end tile; the start is not included.
			if (x1 == x && y == y1) {
				int index = 0;
				while (length-- > 0) {
					outX[index] = qx[length];
					outY[index++] = qy[length];
					// If outX is shorter than the route, copying stops early, keeping the turns
					// nearest the start and dropping the end; the return value is the count
					// actually written.
					if (index >= outX.length) {
						break;
					}
				}
				return index;
			}
			// A flag that differs from the previous one means the route turns at this tile, so it
			// is recorded before stepping.
			if (prev != next) {
				prev = next;
				qx[length] = x;
				qy[length++] = y;
			}
			// Each flag bit names a step back toward the start: 2 raises x, 8 lowers it, 1 raises
			// y and 4 lowers it. A diagonal flag such as 3 applies both an x step and a y step.
			if (0 != (next & 2)) {
				x++;
			} else if ((next & 8) != 0) {
				x--;
			}
			if (0 != (next & 1)) {
				y++;
			} else if (0 != (next & 4)) {
				y--;
			}
			// The flag is read after moving, so the comparison at the top of the loop sees this
			// tile's flag against the one that led into it.
			next = dirs[x - orig_x][y - orig_y];
		}
	}

	/**
	 * Construction always throws Error, so the class is used only through its static members.
	 */
	RouteFinder() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the same size-dependent search, lax fallback and turning-point extraction as findPath.
	 * It returns the count of points written start side first, 0 when the end tile is the start,
	 * and -1 when nothing usable is reached. Here the walk-back tests for the start in its loop
	 * header and copies the output after the loop.
	 */
	public static int findPathFallback(int x1, int y1, int touchRadius, InputHandler strategy, CollisionMap collisionMap,
			boolean laxDest, int[] outX, int[] outY, PathBuffers ctx) {
		// The reset comes first because every branch below treats a zero step flag as unvisited.
		ctx.reset(1458555530);
		int bw = ctx.getGraphWidth(1654527931);
		int bh = ctx.getGraphHeight((byte) -12);
		int[][] cost = ctx.getDistances((byte) -1);
		int[][] dirs = ctx.getDirections(-1865934607);
		int[] qx = ctx.getBufferX(-1300608002);
		int[] qy = ctx.getBufferY((byte) -123);
		boolean reachable;
		// touchRadius 1 delegates to PathFinder.findPath; 2 and larger sizes are searched inline.
		if (touchRadius != 1) {
			if (2 == touchRadius) {
				int graphWidth = ctx.getGraphWidth(621058416);
				int graphHeight = ctx.getGraphHeight((byte) -52);
				int[][] distances = ctx.getDistances((byte) -1);
				int[][] directions = ctx.getDirections(-481872819);
				int[] bufferX = ctx.getBufferX(-1635025698);
				int[] bufferY = ctx.getBufferY((byte) -52);
				int reach_mask = ctx.getBufferMask(-8466104);
				int x2 = x1;
				int y2 = y1;
				int offset_x = graphWidth >> 1;
				int offset_y = graphHeight >> 1;
				int orig_x = x1 - offset_x;
				int orig_y = y1 - offset_y;
				// In this two-tile branch the start is seeded with 99, matching the other floods.
				directions[offset_x][offset_y] = 99;
				distances[offset_x][offset_y] = 0;
				int endOffset = 0;
				int currentOffset = 0;
				bufferX[endOffset] = x2;
				bufferY[endOffset++] = y2;
				int[][] collisionM = collisionMap.flags;
				boolean found;
				for (;;) {
					// When the ring empties, the last dequeued anchor becomes the current tile and
					// found is false.
					if (endOffset == currentOffset) {
						ctx.setCurrent(x2, y2, 527120358);
						found = false;
						break;
					}
					x2 = bufferX[currentOffset];
					y2 = bufferY[currentOffset];
					currentOffset = currentOffset + 1 & reach_mask;
					int lx2 = x2 - orig_x;
					int ly2 = y2 - orig_y;
					int x = x2 - 2023804941 * collisionMap.baseX;
					int y = y2 - 1811869817 * collisionMap.baseY;
					// The destination test receives size 2 and the anchor, the lowest-x and
					// lowest-y tile of the body.
					if (strategy.matchesRouteStepChecked(2, x2, y2, collisionMap, 2104820893)) {
						ctx.setCurrent(x2, y2, 527120358);
						found = true;
						break;
					}
					int cost2 = distances[lx2][ly2] + 1;
					// Each straight move checks the two tiles of the new edge. For x-1 those are
					// (x-1, y) and (x-1, y+1).
					if (lx2 > 0 && 0 == directions[lx2 - 1][ly2]
							&& (0 == (collisionM[x - 1][y] & 0x124010e) && 0 == (collisionM[x - 1][1 + y] & 0x1240138))) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2 - 1][ly2] = 2;
						distances[lx2 - 1][ly2] = cost2;
					}
					// The upper bound graphWidth - 2 keeps the two-wide body inside the graph
					// after moving to x+1.
					if (lx2 < graphWidth - 2 && 0 == directions[lx2 + 1][ly2] && 0 == (collisionM[x + 2][y] & 0x1240183)
							&& (collisionM[x + 2][y + 1] & 0x12401e0) == 0) {
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2] = 8;
						distances[lx2 + 1][ly2] = cost2;
					}
					if (ly2 > 0 && directions[lx2][ly2 - 1] == 0 && (collisionM[x][y - 1] & 0x124010e) == 0
							&& (collisionM[1 + x][y - 1] & 0x1240183) == 0) {
						bufferX[endOffset] = x2;
						bufferY[endOffset] = y2 - 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2][ly2 - 1] = 1;
						distances[lx2][ly2 - 1] = cost2;
					}
					if (ly2 < graphHeight - 2 && directions[lx2][ly2 + 1] == 0 && ((collisionM[x][2 + y] & 0x1240138) == 0
							&& 0 == (collisionM[1 + x][y + 2] & 0x12401e0))) {
						bufferX[endOffset] = x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[lx2][ly2 + 1] = 4;
						distances[lx2][ly2 + 1] = cost2;
					}
					// Diagonal moves check the L of three tiles the body newly covers, each under
					// its own corner or edge mask.
					if (lx2 > 0 && ly2 > 0 && 0 == directions[lx2 - 1][ly2 - 1] && 0 == (collisionM[x - 1][y] & 0x124013e)
							&& 0 == (collisionM[x - 1][y - 1] & 0x124010e)
							&& 0 == (collisionM[x][y - 1] & 0x124018f)) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2 - 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[lx2 - 1][ly2 - 1] = 3;
						distances[lx2 - 1][ly2 - 1] = cost2;
					}
					if (lx2 < graphWidth - 2 && ly2 > 0 && 0 == directions[1 + lx2][ly2 - 1]
							&& (collisionM[x + 1][y - 1] & 0x124018f) == 0
							&& ((collisionM[x + 2][y - 1] & 0x1240183) == 0
									&& (collisionM[2 + x][y] & 0x12401e3) == 0)) {
						bufferX[endOffset] = x2 + 1;
						bufferY[endOffset] = y2 - 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[1 + lx2][ly2 - 1] = 9;
						distances[1 + lx2][ly2 - 1] = cost2;
					}
					if (lx2 > 0 && ly2 < graphHeight - 2
							&& (0 == directions[lx2 - 1][ly2 + 1] && 0 == (collisionM[x - 1][1 + y] & 0x124013e)
									&& (0 == (collisionM[x - 1][y + 2] & 0x1240138)
											&& 0 == (collisionM[x][y + 2] & 0x12401f8)))) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2 + 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2 - 1][ly2 + 1] = 6;
						distances[lx2 - 1][1 + ly2] = cost2;
					}
					if (lx2 < graphWidth - 2 && ly2 < graphHeight - 2 && (directions[1 + lx2][1 + ly2] == 0
							&& (collisionM[1 + x][2 + y] & 0x12401f8) == 0 && (collisionM[x + 2][2 + y] & 0x12401e0) == 0
							&& (collisionM[2 + x][y + 1] & 0x12401e3) == 0)) {
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2 + 1] = 12;
						distances[lx2 + 1][ly2 + 1] = cost2;
					}
				}
				// The outcome leaves the branch through reachable, while the end tile stays in
				// ctx.
				reachable = found;
			} else {
				// For three tiles or more, the corner tiles of each leading edge are tested in the
				// condition, and the inner tiles are tested in the loops.
				int graphWidth = ctx.getGraphWidth(548508739);
				int graphHeight = ctx.getGraphHeight((byte) 48);
				int[][] distances = ctx.getDistances((byte) -1);
				int[][] directions = ctx.getDirections(-1451757737);
				int[] bufferX = ctx.getBufferX(-333545180);
				int[] bufferY = ctx.getBufferY((byte) 41);
				int reach_mask = ctx.getBufferMask(-8466104);
				int x2 = x1;
				int y2 = y1;
				int offset_x = graphWidth >> 1;
				int offset_y = graphHeight >> 1;
				int orig_x = x1 - offset_x;
				int orig_y = y1 - offset_y;
				directions[offset_x][offset_y] = 99;
				distances[offset_x][offset_y] = 0;
				int endOffset = 0;
				int currentOffset = 0;
				bufferX[endOffset] = x2;
				bufferY[endOffset++] = y2;
				int[][] collisionM = collisionMap.flags;
				boolean found;
				search:
				for (;;) {
					if (currentOffset == endOffset) {
						ctx.setCurrent(x2, y2, 527120358);
						found = false;
						break;
					}
					x2 = bufferX[currentOffset];
					y2 = bufferY[currentOffset];
					currentOffset = 1 + currentOffset & reach_mask;
					int lx2 = x2 - orig_x;
					int ly2 = y2 - orig_y;
					int x = x2 - 2023804941 * collisionMap.baseX;
					int y = y2 - collisionMap.baseY * 1811869817;
					// The full touchRadius is passed, so acceptance considers the whole body
					// anchored at (x2, y2).
					if (strategy.matchesRouteStepChecked(touchRadius, x2, y2, collisionMap, 1983250352)) {
						ctx.setCurrent(x2, y2, 527120358);
						found = true;
						break;
					}
					int cost2 = distances[lx2][ly2] + 1;
					// With touchRadius 4, the x-1 move checks (x-1, y) and (x-1, y+3) directly,
					// and the loop checks (x-1, y+1) and (x-1, y+2).
					if (lx2 > 0 && (0 == directions[lx2 - 1][ly2] && 0 == (collisionM[x - 1][y] & 0x124010e)
							&& (collisionM[x - 1][y + touchRadius - 1] & 0x1240138) == 0)) {
						int index = 1;
						while (true) {
							// Only a loop that reaches touchRadius - 1 queues the neighbour; a
							// blocked tile breaks out first.
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[lx2 - 1][ly2] = 2;
								distances[lx2 - 1][ly2] = cost2;
								break;
							}
							if ((collisionM[x - 1][y + index] & 0x124013e) != 0) {
								break;
							}
							index++;
						}
					}
					// Column x+touchRadius lies just past the body, so the bound lx2 < graphWidth
					// - touchRadius holds the moved body inside the graph.
					if (lx2 < graphWidth - touchRadius && 0 == directions[1 + lx2][ly2]
							&& (0 == (collisionM[x + touchRadius][y] & 0x1240183)
									&& (collisionM[touchRadius + x][touchRadius + y - 1] & 0x12401e0) == 0)) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2 + 1;
								bufferY[endOffset] = y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[1 + lx2][ly2] = 8;
								distances[1 + lx2][ly2] = cost2;
								break;
							}
							if (0 != (collisionM[x + touchRadius][y + index] & 0x12401e3)) {
								break;
							}
							index++;
						}
					}
					if (ly2 > 0 && 0 == directions[lx2][ly2 - 1] && 0 == (collisionM[x][y - 1] & 0x124010e)
							&& 0 == (collisionM[x + touchRadius - 1][y - 1] & 0x1240183)) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2][ly2 - 1] = 1;
								distances[lx2][ly2 - 1] = cost2;
								break;
							}
							if (0 != (collisionM[index + x][y - 1] & 0x124018f)) {
								break;
							}
							index++;
						}
					}
					if (ly2 < graphHeight - touchRadius && directions[lx2][1 + ly2] == 0
							&& (collisionM[x][y + touchRadius] & 0x1240138) == 0
							&& (collisionM[touchRadius + x - 1][touchRadius + y] & 0x12401e0) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2;
								bufferY[endOffset] = 1 + y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[lx2][ly2 + 1] = 4;
								distances[lx2][1 + ly2] = cost2;
								break;
							}
							if ((collisionM[x + index][touchRadius + y] & 0x12401f8) != 0) {
								break;
							}
							index++;
						}
					}
					// After corner (x-1, y-1), the x-1, y-1 diagonal scans both the new column and
					// the new row for touchRadius - 1 tiles each.
					if (lx2 > 0 && ly2 > 0 && directions[lx2 - 1][ly2 - 1] == 0
							&& (collisionM[x - 1][y - 1] & 0x124010e) == 0) {
						int index = 1;
						while (true) {
							// Diagonal loops end at touchRadius, one later than straight moves,
							// because the corner is shared by both edges.
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2 - 1][ly2 - 1] = 3;
								distances[lx2 - 1][ly2 - 1] = cost2;
								break;
							}
							if (0 != (collisionM[x - 1][index + (y - 1)] & 0x124013e)
									|| 0 != (collisionM[x - 1 + index][y - 1] & 0x124018f)) {
								break;
							}
							index++;
						}
					}
					if (lx2 < graphWidth - touchRadius && ly2 > 0 && 0 == directions[1 + lx2][ly2 - 1]
							&& 0 == (collisionM[x + touchRadius][y - 1] & 0x1240183)) {
						int index = 1;
						while (true) {
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 + 1;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[1 + lx2][ly2 - 1] = 9;
								distances[1 + lx2][ly2 - 1] = cost2;
								break;
							}
							if (0 != (collisionM[touchRadius + x][index + (y - 1)] & 0x12401e3)
									|| (collisionM[x + index][y - 1] & 0x124018f) != 0) {
								break;
							}
							index++;
						}
					}
					if (lx2 > 0 && ly2 < graphHeight - touchRadius && directions[lx2 - 1][ly2 + 1] == 0
							&& (collisionM[x - 1][touchRadius + y] & 0x1240138) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2 + 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2 - 1][1 + ly2] = 6;
								distances[lx2 - 1][ly2 + 1] = cost2;
								break;
							}
							if (0 != (collisionM[x - 1][index + y] & 0x124013e)
									|| (collisionM[x - 1 + index][touchRadius + y] & 0x12401f8) != 0) {
								break;
							}
							index++;
						}
					}
					// The last diagonal uses continue search on a blocked tile, which resumes the
					// outer loop at the next queued anchor.
					if (lx2 < graphWidth - touchRadius && ly2 < graphHeight - touchRadius
							&& directions[1 + lx2][ly2 + 1] == 0
							&& 0 == (collisionM[x + touchRadius][touchRadius + y] & 0x12401e0)) {
						// Both the row y+touchRadius and the column x+touchRadius are scanned from
						// index 1 to touchRadius-1.
						for (int index = 1; index < touchRadius; index++) {
							if (0 != (collisionM[x + index][y + touchRadius] & 0x12401f8)
									|| (collisionM[x + touchRadius][index + y] & 0x12401e3) != 0) {
								continue search;
							}
						}
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2 + 1] = 12;
						distances[1 + lx2][1 + ly2] = cost2;
					}
				}
				reachable = found;
			}
		} else {
			// Size 1 uses PathFinder.findPath, and afterwards the end tile is taken from ctx as in
			// every other branch.
			reachable = PathFinder.findPath(x1, y1, strategy, collisionMap, ctx, 1231778132);
		}
		// The same graph origin as the search lets absolute coordinates index dirs and cost.
		int orig_x = x1 - (bw >> 1);
		int orig_y = y1 - (bh >> 1);
		int x = ctx.getCurrentX(219454840);
		int y = ctx.getCurrentY(1737841812);
		// A failed search either ends with -1 or, with laxDest, looks for the nearest reached tile
		// around the target.
		if (!reachable) {
			if (laxDest == false) {
				return -1;
			}
			// dist and lowestcost start at Integer.MAX_VALUE, so the first candidate that passes
			// the checks is always taken.
			int dist = Integer.MAX_VALUE;
			int lowestcost = Integer.MAX_VALUE;
			int lax = 10;
			int destX = -1929046779 * strategy.targetX;
			int destY = 564458277 * strategy.targetY;
			int destW = 2019727173 * strategy.targetWidth;
			int destH = strategy.targetHeight * -1270533897;
			for (int ax = destX - lax; ax <= lax + destX; ax++) {
				for (int ay = destY - lax; ay <= destY + lax; ay++) {
					int bx = ax - orig_x;
					int by = ay - orig_y;
					// Only tiles inside the graph with a stored distance below 100 are candidates.
					if (bx >= 0 && by >= 0 && bx < bw && by < bh && cost[bx][by] < 100) {
						int dx = 0;
						if (ax < destX) {
							dx = destX - ax;
						} else if (ax > destX + destW - 1) {
							dx = ax - (destX + destW - 1);
						}
						int dy = 0;
						if (ay < destY) {
							dy = destY - ay;
						} else if (ay > destH + destY - 1) {
							dy = ay - (destH + destY - 1);
						}
						// Per-axis gaps to the rectangle are squared and summed. A tile 3 to the
						// left and 2 above the span scores 13.
						int ad = dx * dx + dy * dy;
						if (ad < dist || dist == ad && cost[bx][by] < lowestcost) {
							dist = ad;
							lowestcost = cost[bx][by];
							x = ax;
							y = ay;
						}
					}
				}
			}
			// No candidate in the window means there is no route, so -1 is returned.
			if (Integer.MAX_VALUE == dist) {
				return -1;
			}
		}
		// An end equal to the start writes the start to slot 0 and returns 0.
		if (x1 == x && y1 == y) {
			outX[0] = x;
			outY[0] = y;
			return 0;
		}
		// The end tile goes first into the reused queue buffers, and turns are appended as the
		// walk moves toward the start.
		int length = 0;
		qx[length] = x;
		qy[length++] = y;
		int prev = dirs[x - orig_x][y - orig_y];
		int next = prev;
		// The loop stops as soon as the coordinates equal the start, so the start's own flag is
		// never used for a step.
		while (x1 != x || y != y1) {
			if (prev != next) {
				prev = next;
				qx[length] = x;
				qy[length++] = y;
			}
			// The flag decides the step back: bits 2 and 8 move x up or down, and bits 1 and 4
			// move y up or down, with a diagonal setting one of each.
			if (0 != (next & 2)) {
				x++;
			} else if ((next & 8) != 0) {
				x--;
			}
			if (0 != (next & 1)) {
				y++;
			} else if (0 != (next & 4)) {
				y--;
			}
			// The flag of the tile just entered becomes next, so a turn is detected on the
			// following pass.
			next = dirs[x - orig_x][y - orig_y];
		}
		// The collected points are written in reverse, so index 0 holds the turn nearest the
		// start.
		int index = 0;
		while (length-- > 0) {
			outX[index] = qx[length];
			outY[index++] = qy[length];
			// Copying stops once outX is full, and the count written so far is returned.
			if (index >= outX.length) {
				break;
			}
		}
		// The result counts turning points, not tiles walked, so a straight route to the end
		// yields 1.
		return index;
	}

	/**
	 * Floods breadth-first from (x1, y1) for a single-tile footprint, with the same neighbour
	 * checks and step flags as floodReachable. It returns true once strategy accepts a dequeued
	 * tile and false when the ring empties. Either way the stop tile is left in ctx via
	 * setCurrent. It does not reset ctx, so zeroed step flags must already be in place.
	 */
	static final boolean floodReachableWide(int x1, int y1, InputHandler strategy, CollisionMap collisionMap, PathBuffers ctx) {
		int bw = ctx.getGraphWidth(354513409);
		int bh = ctx.getGraphHeight((byte) 24);
		int[][] cost = ctx.getDistances((byte) -1);
		int[][] dirs = ctx.getDirections(-488424505);
		int[] qx = ctx.getBufferX(-1358044963);
		int[] qy = ctx.getBufferY((byte) 13);
		// reach_mask wraps both offsets, so the queue is a ring over qx and qy.
		int reach_mask = ctx.getBufferMask(-8466104);
		int x2 = x1;
		int y2 = y1;
		int offset_x = bw >> 1;
		int offset_y = bh >> 1;
		int orig_x = x1 - offset_x;
		int orig_y = y1 - offset_y;
		// The start gets 99 and distance 0, so it counts as visited and is the root of every
		// distance.
		dirs[offset_x][offset_y] = 99;
		cost[offset_x][offset_y] = 0;
		int endOffset = 0;
		int currentOffset = 0;
		qx[endOffset] = x2;
		qy[endOffset++] = y2;
		int[][] collisionM = collisionMap.flags;
		while (endOffset != currentOffset) {
			x2 = qx[currentOffset];
			y2 = qy[currentOffset];
			// The read offset moves past the tile just taken before any neighbours are queued.
			currentOffset = 1 + currentOffset & reach_mask;
			int lx2 = x2 - orig_x;
			int ly2 = y2 - orig_y;
			int x = x2 - collisionMap.baseX * 2023804941;
			int y = y2 - collisionMap.baseY * 1811869817;
			// Size 1 is passed, so acceptance is judged for a single tile at (x2, y2).
			if (strategy.matchesRouteStepChecked(1, x2, y2, collisionMap, 1764920927)) {
				ctx.setCurrent(x2, y2, 527120358);
				return true;
			}
			// Each neighbour is one step further than the tile being expanded.
			int cost2 = cost[lx2][ly2] + 1;
			// The x-1 neighbour is queued with flag 2 when in bounds, unvisited and clear under
			// its mask.
			if (lx2 > 0 && 0 == dirs[lx2 - 1][ly2] && (collisionM[x - 1][y] & 0x1240108) == 0) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][ly2] = 2;
				cost[lx2 - 1][ly2] = cost2;
			}
			if (lx2 < bw - 1 && 0 == dirs[lx2 + 1][ly2] && 0 == (collisionM[x + 1][y] & 0x1240180)) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][ly2] = 8;
				cost[1 + lx2][ly2] = cost2;
			}
			if (ly2 > 0 && dirs[lx2][ly2 - 1] == 0 && 0 == (collisionM[x][y - 1] & 0x1240102)) {
				qx[endOffset] = x2;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2][ly2 - 1] = 1;
				cost[lx2][ly2 - 1] = cost2;
			}
			if (ly2 < bh - 1 && 0 == dirs[lx2][ly2 + 1] && (collisionM[x][1 + y] & 0x1240120) == 0) {
				qx[endOffset] = x2;
				qy[endOffset] = 1 + y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2][1 + ly2] = 4;
				cost[lx2][1 + ly2] = cost2;
			}
			// A diagonal demands its target plus both side tiles clear, so it is refused if either
			// side tile is blocked.
			if (lx2 > 0 && ly2 > 0 && dirs[lx2 - 1][ly2 - 1] == 0 && 0 == (collisionM[x - 1][y - 1] & 0x124010e)
					&& (0 == (collisionM[x - 1][y] & 0x1240108) && (collisionM[x][y - 1] & 0x1240102) == 0)) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][ly2 - 1] = 3;
				cost[lx2 - 1][ly2 - 1] = cost2;
			}
			// The x+1, y-1 diagonal stores 9, and the walk-back decodes that as x-1 and y+1.
			if (lx2 < bw - 1 && ly2 > 0 && (0 == dirs[1 + lx2][ly2 - 1] && (collisionM[1 + x][y - 1] & 0x1240183) == 0)
					&& (collisionM[1 + x][y] & 0x1240180) == 0 && (collisionM[x][y - 1] & 0x1240102) == 0) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][ly2 - 1] = 9;
				cost[1 + lx2][ly2 - 1] = cost2;
			}
			if (lx2 > 0 && ly2 < bh - 1 && 0 == dirs[lx2 - 1][1 + ly2]
					&& ((collisionM[x - 1][y + 1] & 0x1240138) == 0 && (collisionM[x - 1][y] & 0x1240108) == 0)
					&& (collisionM[x][y + 1] & 0x1240120) == 0) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2 + 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][1 + ly2] = 6;
				cost[lx2 - 1][1 + ly2] = cost2;
			}
			// The x+1, y+1 diagonal stores 12, the combination of the x+1 and y+1 flags.
			if (lx2 < bw - 1 && (ly2 < bh - 1 && 0 == dirs[1 + lx2][1 + ly2])
					&& ((collisionM[1 + x][1 + y] & 0x12401e0) == 0 && 0 == (collisionM[1 + x][y] & 0x1240180))
					&& 0 == (collisionM[x][y + 1] & 0x1240120)) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = 1 + y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][1 + ly2] = 12;
				cost[1 + lx2][1 + ly2] = cost2;
			}
		}
		// Exhausting the ring records the last dequeued tile and returns false.
		ctx.setCurrent(x2, y2, 527120358);
		return false;
	}

	/**
	 * Floods breadth-first from (x1, y1) for a single-tile footprint, using the same bounds, masks
	 * and step flags as floodReachable. The first tile strategy accepts ends the search with true;
	 * an empty ring ends it with false. Both outcomes record the stop tile with setCurrent, and
	 * the grids must be cleared by the caller beforehand.
	 */
	static final boolean floodReachableAlt(int x1, int y1, InputHandler strategy, CollisionMap collisionMap, PathBuffers ctx) {
		int bw = ctx.getGraphWidth(1245456856);
		int bh = ctx.getGraphHeight((byte) -10);
		int[][] cost = ctx.getDistances((byte) -1);
		int[][] dirs = ctx.getDirections(-1946716555);
		int[] qx = ctx.getBufferX(-1252799973);
		int[] qy = ctx.getBufferY((byte) -110);
		int reach_mask = ctx.getBufferMask(-8466104);
		int x2 = x1;
		int y2 = y1;
		int offset_x = bw >> 1;
		int offset_y = bh >> 1;
		int orig_x = x1 - offset_x;
		int orig_y = y1 - offset_y;
		// Seeding 99 at the graph centre marks the start visited before the loop begins.
		dirs[offset_x][offset_y] = 99;
		cost[offset_x][offset_y] = 0;
		int endOffset = 0;
		int currentOffset = 0;
		qx[endOffset] = x2;
		qy[endOffset++] = y2;
		int[][] collisionM = collisionMap.flags;
		// The loop runs until the write offset no longer leads the read offset.
		while (endOffset != currentOffset) {
			x2 = qx[currentOffset];
			y2 = qy[currentOffset];
			currentOffset = currentOffset + 1 & reach_mask;
			int lx2 = x2 - orig_x;
			int ly2 = y2 - orig_y;
			int x = x2 - collisionMap.baseX * 2023804941;
			int y = y2 - collisionMap.baseY * 1811869817;
			// Acceptance is tested on dequeue, so the start can be accepted immediately with a
			// route of length zero.
			if (strategy.matchesRouteStepChecked(1, x2, y2, collisionMap, 1812857674)) {
				ctx.setCurrent(x2, y2, 527120358);
				return true;
			}
			int cost2 = cost[lx2][ly2] + 1;
			// A zero step flag is the only visited test, so each tile is queued at most once and
			// keeps its first, lowest distance.
			if (lx2 > 0 && (0 == dirs[lx2 - 1][ly2] && (collisionM[x - 1][y] & 0x1240108) == 0)) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][ly2] = 2;
				cost[lx2 - 1][ly2] = cost2;
			}
			if (lx2 < bw - 1 && 0 == dirs[lx2 + 1][ly2] && 0 == (collisionM[x + 1][y] & 0x1240180)) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][ly2] = 8;
				cost[1 + lx2][ly2] = cost2;
			}
			if (ly2 > 0 && (dirs[lx2][ly2 - 1] == 0 && 0 == (collisionM[x][y - 1] & 0x1240102))) {
				qx[endOffset] = x2;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2][ly2 - 1] = 1;
				cost[lx2][ly2 - 1] = cost2;
			}
			if (ly2 < bh - 1 && 0 == dirs[lx2][ly2 + 1] && (collisionM[x][1 + y] & 0x1240120) == 0) {
				qx[endOffset] = x2;
				qy[endOffset] = 1 + y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2][1 + ly2] = 4;
				cost[lx2][1 + ly2] = cost2;
			}
			// For x-1, y-1, the diagonal tile and both the x-1 and y-1 side tiles must be clear
			// before flag 3 is stored.
			if (lx2 > 0 && ly2 > 0 && (dirs[lx2 - 1][ly2 - 1] == 0 && 0 == (collisionM[x - 1][y - 1] & 0x124010e))
					&& 0 == (collisionM[x - 1][y] & 0x1240108) && (collisionM[x][y - 1] & 0x1240102) == 0) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][ly2 - 1] = 3;
				cost[lx2 - 1][ly2 - 1] = cost2;
			}
			if (lx2 < bw - 1 && ly2 > 0 && (0 == dirs[1 + lx2][ly2 - 1] && (collisionM[1 + x][y - 1] & 0x1240183) == 0
					&& (collisionM[1 + x][y] & 0x1240180) == 0) && (collisionM[x][y - 1] & 0x1240102) == 0) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = y2 - 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][ly2 - 1] = 9;
				cost[1 + lx2][ly2 - 1] = cost2;
			}
			if (lx2 > 0 && ly2 < bh - 1 && 0 == dirs[lx2 - 1][1 + ly2] && (collisionM[x - 1][y + 1] & 0x1240138) == 0
					&& ((collisionM[x - 1][y] & 0x1240108) == 0 && (collisionM[x][y + 1] & 0x1240120) == 0)) {
				qx[endOffset] = x2 - 1;
				qy[endOffset] = y2 + 1;
				endOffset = 1 + endOffset & reach_mask;
				dirs[lx2 - 1][1 + ly2] = 6;
				cost[lx2 - 1][1 + ly2] = cost2;
			}
			// The last diagonal mirrors the others: flag 12 is stored only when the target and
			// both side tiles pass.
			if (lx2 < bw - 1 && ly2 < bh - 1 && 0 == dirs[1 + lx2][1 + ly2] && (collisionM[1 + x][1 + y] & 0x12401e0) == 0
					&& (0 == (collisionM[1 + x][y] & 0x1240180) && 0 == (collisionM[x][y + 1] & 0x1240120))) {
				qx[endOffset] = 1 + x2;
				qy[endOffset] = 1 + y2;
				endOffset = 1 + endOffset & reach_mask;
				dirs[1 + lx2][1 + ly2] = 12;
				cost[1 + lx2][1 + ly2] = cost2;
			}
		}
		// The returned false pairs with the last dequeued tile left as the current tile in ctx.
		ctx.setCurrent(x2, y2, 527120358);
		return false;
	}

	/**
	 * Searches from (x1, y1) for a footprint of side touchRadius like findPath, and with laxDest
	 * falls back to the reached tile nearest the target rectangle. It writes turning points start
	 * side first and returns their count, 0 when no step is needed, or -1 when no usable end
	 * exists.
	 */
	public static int findPathNearest(int x1, int y1, int touchRadius, InputHandler strategy, CollisionMap collisionMap,
			boolean laxDest, int[] outX, int[] outY, PathBuffers ctx) {
		// The context is reset before use, because the searches rely on zero flags to find
		// unvisited tiles.
		ctx.reset(-1827643392);
		int bw = ctx.getGraphWidth(-1043496665);
		int bh = ctx.getGraphHeight((byte) -27);
		int[][] cost = ctx.getDistances((byte) -1);
		int[][] dirs = ctx.getDirections(-1004195482);
		int[] qx = ctx.getBufferX(902178533);
		int[] qy = ctx.getBufferY((byte) 53);
		boolean reachable;
		// The branch on touchRadius is the same three-way split as in findPath.
		if (touchRadius != 1) {
			if (2 == touchRadius) {
				int graphWidth = ctx.getGraphWidth(1299974318);
				int graphHeight = ctx.getGraphHeight((byte) -80);
				int[][] distances = ctx.getDistances((byte) -1);
				int[][] directions = ctx.getDirections(-1783434713);
				int[] bufferX = ctx.getBufferX(696731554);
				int[] bufferY = ctx.getBufferY((byte) -9);
				int reach_mask = ctx.getBufferMask(-8466104);
				int x2 = x1;
				int y2 = y1;
				int offset_x = graphWidth >> 1;
				int offset_y = graphHeight >> 1;
				int orig_x = x1 - offset_x;
				int orig_y = y1 - offset_y;
				// The start tile gets flag 99 so no neighbour can queue it again.
				directions[offset_x][offset_y] = 99;
				distances[offset_x][offset_y] = 0;
				int endOffset = 0;
				int currentOffset = 0;
				bufferX[endOffset] = x2;
				bufferY[endOffset++] = y2;
				int[][] collisionM = collisionMap.flags;
				boolean found;
				for (;;) {
					if (endOffset == currentOffset) {
						ctx.setCurrent(x2, y2, 527120358);
						found = false;
						break;
					}
					x2 = bufferX[currentOffset];
					y2 = bufferY[currentOffset];
					currentOffset = currentOffset + 1 & reach_mask;
					int lx2 = x2 - orig_x;
					int ly2 = y2 - orig_y;
					int x = x2 - 2023804941 * collisionMap.baseX;
					int y = y2 - 1811869817 * collisionMap.baseY;
					// A tile the strategy accepts for size 2 ends the search with found set to
					// true.
					if (strategy.matchesRouteStepChecked(2, x2, y2, collisionMap, 1849500960)) {
						ctx.setCurrent(x2, y2, 527120358);
						found = true;
						break;
					}
					int cost2 = distances[lx2][ly2] + 1;
					// For the x-1 move, the two tiles of the incoming column at rows y and y+1
					// must both be free.
					if (lx2 > 0 && (0 == directions[lx2 - 1][ly2] && 0 == (collisionM[x - 1][y] & 0x124010e))
							&& 0 == (collisionM[x - 1][1 + y] & 0x1240138)) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2 - 1][ly2] = 2;
						distances[lx2 - 1][ly2] = cost2;
					}
					// For x+1, the incoming column is x+2, checked at rows y and y+1.
					if (lx2 < graphWidth - 2 && 0 == directions[lx2 + 1][ly2] && 0 == (collisionM[x + 2][y] & 0x1240183)
							&& (collisionM[x + 2][y + 1] & 0x12401e0) == 0) {
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2] = 8;
						distances[lx2 + 1][ly2] = cost2;
					}
					if (ly2 > 0 && directions[lx2][ly2 - 1] == 0
							&& ((collisionM[x][y - 1] & 0x124010e) == 0 && (collisionM[1 + x][y - 1] & 0x1240183) == 0)) {
						bufferX[endOffset] = x2;
						bufferY[endOffset] = y2 - 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2][ly2 - 1] = 1;
						distances[lx2][ly2 - 1] = cost2;
					}
					if (ly2 < graphHeight - 2 && directions[lx2][ly2 + 1] == 0
							&& ((collisionM[x][2 + y] & 0x1240138) == 0 && 0 == (collisionM[1 + x][y + 2] & 0x12401e0))) {
						bufferX[endOffset] = x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[lx2][ly2 + 1] = 4;
						distances[lx2][ly2 + 1] = cost2;
					}
					// The x-1, y-1 diagonal needs (x-1, y), (x-1, y-1) and (x, y-1), the three
					// tiles the body newly covers.
					if (lx2 > 0 && ly2 > 0 && 0 == directions[lx2 - 1][ly2 - 1]
							&& (0 == (collisionM[x - 1][y] & 0x124013e)
									&& 0 == (collisionM[x - 1][y - 1] & 0x124010e)
									&& 0 == (collisionM[x][y - 1] & 0x124018f))) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2 - 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[lx2 - 1][ly2 - 1] = 3;
						distances[lx2 - 1][ly2 - 1] = cost2;
					}
					if (lx2 < graphWidth - 2 && ly2 > 0 && 0 == directions[1 + lx2][ly2 - 1]
							&& (collisionM[x + 1][y - 1] & 0x124018f) == 0 && (collisionM[x + 2][y - 1] & 0x1240183) == 0
							&& (collisionM[2 + x][y] & 0x12401e3) == 0) {
						bufferX[endOffset] = x2 + 1;
						bufferY[endOffset] = y2 - 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[1 + lx2][ly2 - 1] = 9;
						distances[1 + lx2][ly2 - 1] = cost2;
					}
					if (lx2 > 0 && ly2 < graphHeight - 2 && 0 == directions[lx2 - 1][ly2 + 1]
							&& 0 == (collisionM[x - 1][1 + y] & 0x124013e) && 0 == (collisionM[x - 1][y + 2] & 0x1240138)
							&& 0 == (collisionM[x][y + 2] & 0x12401f8)) {
						bufferX[endOffset] = x2 - 1;
						bufferY[endOffset] = y2 + 1;
						endOffset = 1 + endOffset & reach_mask;
						directions[lx2 - 1][ly2 + 1] = 6;
						distances[lx2 - 1][1 + ly2] = cost2;
					}
					if (lx2 < graphWidth - 2 && ly2 < graphHeight - 2 && directions[1 + lx2][1 + ly2] == 0
							&& (collisionM[1 + x][2 + y] & 0x12401f8) == 0 && (collisionM[x + 2][2 + y] & 0x12401e0) == 0
							&& (collisionM[2 + x][y + 1] & 0x12401e3) == 0) {
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2 + 1] = 12;
						distances[lx2 + 1][ly2 + 1] = cost2;
					}
				}
				// Only the success flag leaves the branch; the end tile is already stored in ctx.
				reachable = found;
			} else {
				// The general-size branch scans leading edges tile by tile, so its cost grows with
				// touchRadius.
				int graphWidth = ctx.getGraphWidth(1394210803);
				int graphHeight = ctx.getGraphHeight((byte) -68);
				int[][] distances = ctx.getDistances((byte) -1);
				int[][] directions = ctx.getDirections(-1420665777);
				int[] bufferX = ctx.getBufferX(-1562541274);
				int[] bufferY = ctx.getBufferY((byte) 61);
				int reach_mask = ctx.getBufferMask(-8466104);
				int x2 = x1;
				int y2 = y1;
				int offset_x = graphWidth >> 1;
				int offset_y = graphHeight >> 1;
				int orig_x = x1 - offset_x;
				int orig_y = y1 - offset_y;
				directions[offset_x][offset_y] = 99;
				distances[offset_x][offset_y] = 0;
				int endOffset = 0;
				int currentOffset = 0;
				bufferX[endOffset] = x2;
				bufferY[endOffset++] = y2;
				int[][] collisionM = collisionMap.flags;
				boolean found;
				search:
				for (;;) {
					if (currentOffset == endOffset) {
						ctx.setCurrent(x2, y2, 527120358);
						found = false;
						break;
					}
					x2 = bufferX[currentOffset];
					y2 = bufferY[currentOffset];
					currentOffset = 1 + currentOffset & reach_mask;
					int lx2 = x2 - orig_x;
					int ly2 = y2 - orig_y;
					int x = x2 - 2023804941 * collisionMap.baseX;
					int y = y2 - collisionMap.baseY * 1811869817;
					// touchRadius goes to the destination test, so a larger body can be accepted
					// when its edge reaches the target.
					if (strategy.matchesRouteStepChecked(touchRadius, x2, y2, collisionMap, 2092354494)) {
						ctx.setCurrent(x2, y2, 527120358);
						found = true;
						break;
					}
					int cost2 = distances[lx2][ly2] + 1;
					// Both corners of column x-1 are checked here; the loop below covers the
					// touchRadius - 2 tiles between them.
					if (lx2 > 0 && 0 == directions[lx2 - 1][ly2] && 0 == (collisionM[x - 1][y] & 0x124010e)
							&& (collisionM[x - 1][y + touchRadius - 1] & 0x1240138) == 0) {
						int index = 1;
						while (true) {
							// For touchRadius 3 this condition is met at index 2, after one inner
							// tile has passed.
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[lx2 - 1][ly2] = 2;
								distances[lx2 - 1][ly2] = cost2;
								break;
							}
							if ((collisionM[x - 1][y + index] & 0x124013e) != 0) {
								break;
							}
							index++;
						}
					}
					// The x+1 move is bounded by graphWidth - touchRadius, so the far column of
					// the moved body stays inside the graph.
					if (lx2 < graphWidth - touchRadius && 0 == directions[1 + lx2][ly2]
							&& 0 == (collisionM[x + touchRadius][y] & 0x1240183)
							&& (collisionM[touchRadius + x][touchRadius + y - 1] & 0x12401e0) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2 + 1;
								bufferY[endOffset] = y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[1 + lx2][ly2] = 8;
								distances[1 + lx2][ly2] = cost2;
								break;
							}
							if (0 != (collisionM[x + touchRadius][y + index] & 0x12401e3)) {
								break;
							}
							index++;
						}
					}
					if (ly2 > 0 && 0 == directions[lx2][ly2 - 1] && 0 == (collisionM[x][y - 1] & 0x124010e)
							&& 0 == (collisionM[x + touchRadius - 1][y - 1] & 0x1240183)) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2][ly2 - 1] = 1;
								distances[lx2][ly2 - 1] = cost2;
								break;
							}
							if (0 != (collisionM[index + x][y - 1] & 0x124018f)) {
								break;
							}
							index++;
						}
					}
					if (ly2 < graphHeight - touchRadius && directions[lx2][1 + ly2] == 0
							&& (collisionM[x][y + touchRadius] & 0x1240138) == 0
							&& (collisionM[touchRadius + x - 1][touchRadius + y] & 0x12401e0) == 0) {
						int index = 1;
						while (true) {
							if (index >= touchRadius - 1) {
								bufferX[endOffset] = x2;
								bufferY[endOffset] = 1 + y2;
								endOffset = endOffset + 1 & reach_mask;
								directions[lx2][ly2 + 1] = 4;
								distances[lx2][1 + ly2] = cost2;
								break;
							}
							if ((collisionM[x + index][touchRadius + y] & 0x12401f8) != 0) {
								break;
							}
							index++;
						}
					}
					// The x-1, y-1 diagonal first checks its corner, then both new edges in the
					// loop.
					if (lx2 > 0 && ly2 > 0
							&& (directions[lx2 - 1][ly2 - 1] == 0 && (collisionM[x - 1][y - 1] & 0x124010e) == 0)) {
						int index = 1;
						while (true) {
							// When index reaches touchRadius, all touchRadius - 1 tiles on each
							// edge have passed and the diagonal is queued.
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2 - 1][ly2 - 1] = 3;
								distances[lx2 - 1][ly2 - 1] = cost2;
								break;
							}
							if (0 != (collisionM[x - 1][index + (y - 1)] & 0x124013e)
									|| 0 != (collisionM[x - 1 + index][y - 1] & 0x124018f)) {
								break;
							}
							index++;
						}
					}
					if (lx2 < graphWidth - touchRadius && ly2 > 0 && 0 == directions[1 + lx2][ly2 - 1]
							&& 0 == (collisionM[x + touchRadius][y - 1] & 0x1240183)) {
						int index = 1;
						while (true) {
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 + 1;
								bufferY[endOffset] = y2 - 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[1 + lx2][ly2 - 1] = 9;
								distances[1 + lx2][ly2 - 1] = cost2;
								break;
							}
							if (0 != (collisionM[touchRadius + x][index + (y - 1)] & 0x12401e3)
									|| (collisionM[x + index][y - 1] & 0x124018f) != 0) {
								break;
							}
							index++;
						}
					}
					if (lx2 > 0 && ly2 < graphHeight - touchRadius
							&& (directions[lx2 - 1][ly2 + 1] == 0
									&& (collisionM[x - 1][touchRadius + y] & 0x1240138) == 0)) {
						int index = 1;
						while (true) {
							if (index >= touchRadius) {
								bufferX[endOffset] = x2 - 1;
								bufferY[endOffset] = y2 + 1;
								endOffset = 1 + endOffset & reach_mask;
								directions[lx2 - 1][1 + ly2] = 6;
								distances[lx2 - 1][ly2 + 1] = cost2;
								break;
							}
							if (0 != (collisionM[x - 1][index + y] & 0x124013e)
									|| (collisionM[x - 1 + index][touchRadius + y] & 0x12401f8) != 0) {
								break;
							}
							index++;
						}
					}
					// Only the x+1, y+1 diagonal uses the labelled continue to reject, since no
					// neighbour check follows it.
					if (lx2 < graphWidth - touchRadius && ly2 < graphHeight - touchRadius
							&& (directions[1 + lx2][ly2 + 1] == 0
									&& 0 == (collisionM[x + touchRadius][touchRadius + y] & 0x12401e0))) {
						for (int index = 1; index < touchRadius; index++) {
							if (0 != (collisionM[x + index][y + touchRadius] & 0x12401f8)
									|| (collisionM[x + touchRadius][index + y] & 0x12401e3) != 0) {
								// A blocked tile on either new edge moves the search on to the
								// next anchor.
								continue search;
							}
						}
						bufferX[endOffset] = 1 + x2;
						bufferY[endOffset] = y2 + 1;
						endOffset = endOffset + 1 & reach_mask;
						directions[1 + lx2][ly2 + 1] = 12;
						distances[1 + lx2][1 + ly2] = cost2;
					}
				}
				reachable = found;
			}
		} else {
			// Single-tile searches go to PathFinder.findPath, and the result is read back from ctx
			// below.
			reachable = PathFinder.findPath(x1, y1, strategy, collisionMap, ctx, 1929042913);
		}
		// The origin recomputed here matches the one used inside every search branch.
		int orig_x = x1 - (bw >> 1);
		int orig_y = y1 - (bh >> 1);
		int x = ctx.getCurrentX(-908986);
		int y = ctx.getCurrentY(-120519566);
		// A successful search skips the lax pass and walks back from the accepted tile.
		if (!reachable) {
			if (laxDest == false) {
				return -1;
			}
			int dist = Integer.MAX_VALUE;
			int lowestcost = Integer.MAX_VALUE;
			// lax sets the half-width of the scan window around the target, giving 21 tiles per
			// side.
			int lax = 10;
			int destX = -1929046779 * strategy.targetX;
			int destY = 564458277 * strategy.targetY;
			int destW = 2019727173 * strategy.targetWidth;
			int destH = strategy.targetHeight * -1270533897;
			for (int ax = destX - lax; ax <= lax + destX; ax++) {
				for (int ay = destY - lax; ay <= destY + lax; ay++) {
					int bx = ax - orig_x;
					int by = ay - orig_y;
					// Tiles with a distance of 100 or more, or outside the graph, never become the
					// fallback end.
					if (bx >= 0 && by >= 0 && bx < bw && by < bh && cost[bx][by] < 100) {
						// A tile inside the target's x span has dx 0. Otherwise dx is its distance
						// to the nearer edge, so with destX 10 and destW 3, ax 14 gives dx 2.
						int dx = 0;
						if (ax < destX) {
							dx = destX - ax;
						} else if (ax > destX + destW - 1) {
							dx = ax - (destX + destW - 1);
						}
						int dy = 0;
						if (ay < destY) {
							dy = destY - ay;
						} else if (ay > destH + destY - 1) {
							dy = ay - (destH + destY - 1);
						}
						// A tile inside the rectangle scores 0 and wins unless another such tile
						// has a lower step count.
						int ad = dx * dx + dy * dy;
						if (ad < dist || dist == ad && cost[bx][by] < lowestcost) {
							dist = ad;
							lowestcost = cost[bx][by];
							x = ax;
							y = ay;
						}
					}
				}
			}
			// An unchanged dist means no candidate passed the checks, so -1 is returned.
			if (Integer.MAX_VALUE == dist) {
				return -1;
			}
		}
		// An end tile equal to the start returns 0 after writing the start to the first slot.
		if (x1 == x && y1 == y) {
			outX[0] = x;
			outY[0] = y;
			return 0;
		}
		// qx and qy are overwritten here with the route's turning points, starting from the end
		// tile.
		int length = 0;
		qx[length] = x;
		qy[length++] = y;
		// Both prev and next begin with the end tile's flag, so the first step does not record a
		// turn.
		int prev = dirs[x - orig_x][y - orig_y];
		int next = prev;
		// The walk ends on reaching the start, which is never recorded.
		while (x1 != x || y != y1) {
			if (prev != next) {
				prev = next;
				qx[length] = x;
				qy[length++] = y;
			}
			// Bits 2 and 8 step x up and down, and bits 1 and 4 step y up and down, retracing the
			// move that first reached each tile.
			if (0 != (next & 2)) {
				x++;
			} else if ((next & 8) != 0) {
				x--;
			}
			if (0 != (next & 1)) {
				y++;
			} else if (0 != (next & 4)) {
				y--;
			}
			next = dirs[x - orig_x][y - orig_y];
		}
		// The points are copied in reverse, so the output begins at the turn closest to the start.
		int index = 0;
		while (length-- > 0) {
			outX[index] = qx[length];
			outY[index++] = qy[length];
			// A full outX ends the copy early, keeping the points nearest the start.
			if (index >= outX.length) {
				break;
			}
		}
		// The count written, not the number collected, is returned.
		return index;
	}

	/**
	 * Handles script opcode 7108 by writing 0 or 1, taken from AttackOption.getStateFlag, into the
	 * int stack and returning 1. Any other opcode returns 2 without touching the stack. With
	 * opcode 7108, a mode of 0 throws IllegalStateException, which the catch block wraps like any
	 * other RuntimeException; script and flag are not read.
	 */
	static int executeOp(int opcode, ClientScript script, boolean flag, byte mode) {
		try {
			// Only opcode 7108 is handled here.
			if (7108 == opcode) {
				// The mode check comes before any stack change, so a rejected call leaves
				// intStackSize untouched.
				if (mode == 0) {
					throw new IllegalStateException();
				}
				int[] stackValues = ScriptStack.intStack;
				// intStackSize is adjusted by its stored constant, and the slot just below the
				// adjusted size, read through the paired constant, becomes the write target.
				int top = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
				int value;
				// The state flag alone picks between writing 1 and writing 0.
				if (AttackOption.getStateFlag((byte) -57)) {
					if (mode == 0) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				// The slot at top receives 1 when AttackOption.getStateFlag returns true, and 0
				// otherwise.
				stackValues[top] = value;
				// Returning 1 reports that this opcode was handled.
				return 1;
			}
			// Any opcode other than 7108 falls through to 2 with no stack change.
			return 2;
		} catch (RuntimeException e) {
			// Every RuntimeException raised above, including the mode check, is rethrown through
			// ErrorWrapper.wrap with a fixed location string.
			throw ErrorWrapper.wrap(e, "ib.by(" + ')');
		}
	}
}
