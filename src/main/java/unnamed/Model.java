package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSModel;

/**
 * A lit model ready to draw: vertices, triangles with their lit colours (three HSL corner colours,
 * or one with faceColors3 -1 for flat faces, -2 for hidden ones), alphas, textures and priorities.
 * Draws itself through Rasterizer3D, far faces first.
 */
public class Model extends Renderable implements RSModel {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int[] vertexLabels;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	int[] faceColors1;
	int[] faceColors2;
	int[] faceColors3;
	byte[] faceAlphas;
	short[] faceTextures;
	int[] faceLabels;
	byte[] facePriorities;
	byte priority;
	/** Distance from the base (y 0) up to the highest point, read * -1050076859. */
	int height;
	/** Greatest distance from the vertical axis, and the lowest point below the base. */
	int radius;
	int bottomY;
	/** Bounding boxes of the model turned by each orientation drawn, keyed by orientation. */
	HashMap<Integer, SceneNode> nodes = new HashMap<>();

	Model() {
	}

	@Override
	public Model getModel() {
		return this;
	}

	/**
	 * A copy whose vertices can be moved without changing this model. With shareFaces the faces,
	 * colours and textures stay shared (they are only read); otherwise they are copied too.
	 */
	Model copy(boolean shareFaces) {
		Model model = new Model();
		model.vertexCount = vertexCount;
		// The vertices are cloned because animate, contourGround, translate and rotateQuarter
		// change them in place.
		model.verticesX = verticesX.clone();
		model.verticesY = verticesY.clone();
		model.verticesZ = verticesZ.clone();
		// Labels, indices, textures and priorities stay shared either way, since nothing here
		// writes them.
		model.vertexLabels = vertexLabels;
		model.faceCount = faceCount;
		model.indices1 = indices1;
		model.indices2 = indices2;
		model.indices3 = indices3;
		model.faceColors1 = shareFaces ? faceColors1 : faceColors1.clone();
		model.faceColors2 = shareFaces ? faceColors2 : faceColors2.clone();
		model.faceColors3 = shareFaces ? faceColors3 : faceColors3.clone();
		model.faceAlphas = shareFaces || faceAlphas == null ? faceAlphas : faceAlphas.clone();
		model.faceTextures = faceTextures;
		model.faceLabels = faceLabels;
		model.facePriorities = facePriorities;
		model.priority = priority;
		model.height = height;
		model.radius = radius;
		model.bottomY = bottomY;
		return model;
	}

	/**
	 * Recomputes height, radius and bottomY from the vertices (y grows downwards).
	 */
	void calculateBounds() {
		// Both start at 0, so the base at y 0 is always inside the bounds.
		int top = 0;
		int bottom = 0;
		int radius = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			top = Math.min(top, verticesY[vertex]);
			bottom = Math.max(bottom, verticesY[vertex]);
			// This is the squared distance; the root is taken once after the loop. Example: x 3
			// and z 4 give 25, a radius of 5.
			int distance = verticesX[vertex] * verticesX[vertex] + verticesZ[vertex] * verticesZ[vertex];
			radius = Math.max(radius, distance);
		}
		this.height = -top * 1256821133;
		this.bottomY = bottom;
		this.radius = (int) Math.ceil(Math.sqrt((double) radius));
		// The boxes in nodes were measured on the old vertices, so they are dropped.
		nodes.clear();
	}

	/** Bounds are refreshed before a model is drawn in an interface or as an item. */
	void resetState() {
		calculateBounds();
	}

	void resetTransform() {
		calculateBounds();
	}

	int getHeight() {
		calculateBounds();
		return height * -1050076859;
	}

	/** A quarter turn about the vertical axis. */
	void rotateQuarter() {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int x = verticesX[vertex];
			// x takes z and z takes -x, so four calls bring every vertex back.
			verticesX[vertex] = verticesZ[vertex];
			verticesZ[vertex] = -x;
		}
		nodes.clear();
	}

	/** Scales each axis by value / 128. */
	void translate(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// 128 keeps the size. Example: x 100 scaled by 192 becomes 150; the division truncates
			// toward zero.
			verticesX[vertex] = verticesX[vertex] * x / 128;
			verticesY[vertex] = verticesY[vertex] * y / 128;
			verticesZ[vertex] = verticesZ[vertex] * z / 128;
		}
		calculateBounds();
	}

	/**
	 * Lifts each vertex by the ground height under it, relative to height: heights are the
	 * plane's tile corner heights and (x, y) the fine position of the model's centre.
	 */
	void contourGround(int[][] heights, int x, int height, int y) {
		int size = heights.length;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int px = x + verticesX[vertex];
			int py = y + verticesZ[vertex];
			// The tile is clamped to length - 2 so that the + 1 corners stay in the array.
			// Vertices off the map are blended within the edge tile.
			int tileX = Math.max(0, Math.min(size - 2, px >> 7));
			int tileY = Math.max(0, Math.min(heights[0].length - 2, py >> 7));
			// There are 128 fine units per tile. Example: px 300 is tile 2, 44 units in.
			int fx = px & 127;
			int fy = py & 127;
			// Bilinear: blend along x on the south and north edges, then along y between them.
			int south = heights[tileX][tileY] * (128 - fx) + heights[tileX + 1][tileY] * fx >> 7;
			int north = heights[tileX][tileY + 1] * (128 - fx) + heights[tileX + 1][tileY + 1] * fx >> 7;
			int ground = south * (128 - fy) + north * fy >> 7;
			// Subtracting height leaves in place a vertex that stands on ground at that height.
			verticesY[vertex] += ground - height;
		}
		calculateBounds();
	}

	/**
	 * Draws the model in an interface or item icon, centred on the rasterizer's projection centre:
	 * turned by yaw about the vertical axis, then by rollY (about y) and rollZ (about z), moved by
	 * the offsets, turned by pitchX (about x) and projected with the rasterizer's zoom.
	 */
	void drawAt(int yaw, int rollY, int rollZ, int pitchX, int offsetX, int offsetY, int offsetZ) {
		render(yaw, rollY, rollZ, pitchX, offsetX, offsetY, offsetZ, 0);
	}

	/** The same as drawAt. */
	void applyTransform(int yaw, int rollY, int rollZ, int pitchX, int offsetX, int offsetY, int offsetZ) {
		render(yaw, rollY, rollZ, pitchX, offsetX, offsetY, offsetZ, 0);
	}

	/**
	 * As drawAt but without perspective: every point is scaled by zoom / 512.
	 */
	void drawRotatedAt(int yaw, int rollY, int rollZ, int pitchX, int offsetX, int offsetY, int offsetZ, int zoom) {
		render(yaw, rollY, rollZ, pitchX, offsetX, offsetY, offsetZ, zoom);
	}

	/**
	 * Drawing fills fresh arrays, so the model's own vertices never change.
	 */
	private void render(int yaw, int rollY, int rollZ, int pitchX, int offsetX, int offsetY, int offsetZ, int orthoZoom) {
		int[] sin = Rasterizer3D.sinTable;
		int[] cos = Rasterizer3D.cosTable;
		int[] xs = new int[vertexCount];
		int[] ys = new int[vertexCount];
		int[] zs = new int[vertexCount];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int x = verticesX[vertex];
			int y = verticesY[vertex];
			int z = verticesZ[vertex];
			// Applied in this order. Kind 1 turns x with z, about the vertical axis; kind 2 turns
			// x with y.
			for (int[] turn : new int[][] {{yaw & 2047, 1}, {rollY & 2047, 1}, {rollZ & 2047, 2}}) {
				int angle = turn[0];
				// Zero angles are skipped, which spares exact vertices the rounding of the >> 16.
				if (angle == 0) {
					continue;
				}
				int s = sin[angle];
				int c = cos[angle];
				if (turn[1] == 1) {
					// The tables hold sine and cosine scaled by 65536, as the cos of 65536 for
					// orientation 0 in draw shows; hence the >> 16.
					int rx = z * s + x * c >> 16;
					z = z * c - x * s >> 16;
					x = rx;
				} else {
					int rx = y * s + x * c >> 16;
					y = y * c - x * s >> 16;
					x = rx;
				}
			}
			x += offsetX;
			y += offsetY;
			z += offsetZ;
			// The pitch turns the moved model about the camera: callers pass offsets (0, zoom * sin,
			// zoom * cos) of the pitch, which bring its origin to (0, 0, zoom), the centre.
			int pitch = pitchX & 2047;
			if (pitch != 0) {
				int ry = y * cos[pitch] - z * sin[pitch] >> 16;
				z = y * sin[pitch] + z * cos[pitch] >> 16;
				y = ry;
			}
			xs[vertex] = x;
			ys[vertex] = y;
			zs[vertex] = z;
		}
		rasterize(xs, ys, zs, orthoZoom);
	}

	/**
	 * Draws the model turned by orientation at (x, y, z) relative to the camera, through the
	 * camera's yaw and pitch. The box of the turned model is kept in nodes for the mouse test.
	 */
	@Override
	void draw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		int[] xs = new int[vertexCount];
		int[] ys = new int[vertexCount];
		int[] zs = new int[vertexCount];
		int sin = orientation == 0 ? 0 : Rasterizer3D.sinTable[orientation & 2047];
		int cos = orientation == 0 ? 65536 : Rasterizer3D.cosTable[orientation & 2047];
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vx = verticesX[vertex];
			int vy = verticesY[vertex];
			int vz = verticesZ[vertex];
			if (orientation != 0) {
				int rx = vz * sin + vx * cos >> 16;
				vz = vz * cos - vx * sin >> 16;
				vx = rx;
			}
			// The box is measured after the orientation turn but before the camera move, which is
			// why it is keyed by orientation.
			minX = Math.min(minX, vx);
			maxX = Math.max(maxX, vx);
			minY = Math.min(minY, vy);
			maxY = Math.max(maxY, vy);
			minZ = Math.min(minZ, vz);
			maxZ = Math.max(maxZ, vz);
			vx += x;
			vy += y;
			vz += z;
			int rx = vz * yawSin + vx * yawCos >> 16;
			vz = vz * yawCos - vx * yawSin >> 16;
			vx = rx;
			int ry = vy * pitchCos - vz * pitchSin >> 16;
			vz = vy * pitchSin + vz * pitchCos >> 16;
			xs[vertex] = vx;
			ys[vertex] = ry;
			zs[vertex] = vz;
		}
		// Only the first box per orientation is kept. Whatever moves the vertices must clear
		// nodes, or the mouse test uses a stale box.
		if (vertexCount > 0 && !nodes.containsKey(orientation)) {
			// Half extents round up. Example: x from -10 to 10 gives centre 0 and half width (20 +
			// 1) / 2 = 10.
			nodes.put(orientation, new SceneNode((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2));
		}
		// The mouse test: an interactive tag (bit 16 clear) whose box the ray under the mouse meets is
		// noted for the menu, nearest last (the count is MouseHandler.packedEntryCount, read as Palette.getPackedEntryCount does).
		int picked = MouseHandler.packedEntryCount * -1228596433;
		// Once packedEntries is full, later hits this frame are dropped.
		if (tag != 0L && (tag & 0x10000L) == 0 && picked < ViewportMath.packedEntries.length && nodes.containsKey(orientation)
				&& ViewportMath.intersectsMouseRay(this, orientation, x, y, z)) {
			ViewportMath.packedEntries[picked] = tag;
			MouseHandler.packedEntryCount = (picked + 1) * -70513713;
		}
		rasterize(xs, ys, zs, 0);
	}

	/**
	 * Projects the view-space vertices and draws the faces that face the camera, farthest first
	 * (then by priority). Faces with a corner closer than 50 units are skipped.
	 */
	private void rasterize(int[] xs, int[] ys, int[] zs, int orthoZoom) {
		RasterizerState state = Rasterizer3D.state;
		int zoom = state.zoom;
		int[] sx = new int[vertexCount];
		int[] sy = new int[vertexCount];
		boolean[] near = new boolean[vertexCount];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (orthoZoom != 0) {
				// At zoom 512 one unit is one pixel. Example: x 100 at zoom 1024 lands 200 right
				// of centre.
				sx[vertex] = state.centreX + xs[vertex] * orthoZoom / 512;
				sy[vertex] = state.centreY + ys[vertex] * orthoZoom / 512;
			} else if (zs[vertex] < 50) {
				near[vertex] = true;
			} else {
				sx[vertex] = state.centreX + xs[vertex] * zoom / zs[vertex];
				sy[vertex] = state.centreY + ys[vertex] * zoom / zs[vertex];
			}
		}
		Integer[] order = new Integer[faceCount];
		int visible = 0;
		for (int face = 0; face < faceCount; face++) {
			if (faceColors3[face] == -2) {
				continue;
			}
			int a = indices1[face];
			int b = indices2[face];
			int c = indices3[face];
			if (near[a] || near[b] || near[c]) {
				continue;
			}
			// Faces with alpha 255 are never drawn.
			if (faceAlphas != null && (faceAlphas[face] & 0xff) == 255) {
				continue;
			}
			// Drops faces whose projected corners wind the other way or lie on one line.
			if ((sx[a] - sx[b]) * (sy[c] - sy[b]) - (sy[a] - sy[b]) * (sx[c] - sx[b]) <= 0) {
				continue;
			}
			order[visible++] = face;
		}
		// The larger depth sum comes first, so nearer faces paint over farther ones; ties go lower
		// priority first.
		java.util.Arrays.sort(order, 0, visible, (first, second) -> {
			int depth = faceDepth(zs, second) - faceDepth(zs, first);
			return depth != 0 ? depth : facePriority(first) - facePriority(second);
		});
		for (int index = 0; index < visible; index++) {
			int face = order[index];
			int a = indices1[face];
			int b = indices2[face];
			int c = indices3[face];
			float za = zs[a];
			float zb = zs[b];
			float zc = zs[c];
			if (faceTextures != null && faceTextures[face] != -1) {
				int c3 = faceColors3[face] == -1 ? faceColors1[face] : faceColors3[face];
				int c2 = faceColors3[face] == -1 ? faceColors1[face] : faceColors2[face];
				Rasterizer3D.drawTexturedFace(sx[a], sy[a], sx[b], sy[b], sx[c], sy[c], za, zb, zc, faceColors1[face], c2, c3, xs[a], xs[b], xs[c], ys[a], ys[b], ys[c], zs[a], zs[b], zs[c], faceTextures[face]);
			} else if (faceColors3[face] == -1) {
				Rasterizer3D.drawTriangleFlat(sx[a], sy[a], sx[b], sy[b], sx[c], sy[c], za, zb, zc, Rasterizer3D.colorPalette[faceColors1[face] & 0xffff]);
			} else {
				Rasterizer3D.drawGouraudTriangle(sx[a], sy[a], sx[b], sy[b], sx[c], sy[c], za, zb, zc, faceColors1[face], faceColors2[face], faceColors3[face]);
			}
		}
	}

	/**
	 * Applies the transforms of frame to the vertex groups (and, for alpha, face groups) that its
	 * skeleton names. The model must be a copy: its vertices are changed in place.
	 */
	void animate(AnimationFrame frame) {
		// Without vertex labels nothing changes, not even alpha.
		if (vertexLabels == null) {
			return;
		}
		int originX = 0;
		int originY = 0;
		int originZ = 0;
		for (int index = 0; index < frame.transformCount; index++) {
			int group = frame.transformGroups[index];
			int type = frame.skeleton.types[group];
			int[] labels = frame.skeleton.elementLists[group];
			int dx = frame.transformXs[index];
			int dy = frame.transformYs[index];
			int dz = frame.transformZs[index];
			if (type == 0) {
				int count = 0;
				// Type 0 sets the origin that later rotate and scale transforms of this frame use:
				// the mean of the labelled vertices plus the offset.
				originX = originY = originZ = 0;
				for (int vertex = 0; vertex < vertexCount; vertex++) {
					if (contains(labels, vertexLabels[vertex])) {
						originX += verticesX[vertex];
						originY += verticesY[vertex];
						originZ += verticesZ[vertex];
						count++;
					}
				}
				// With no labelled vertex the origin is just the offset, and the division by zero
				// is avoided.
				if (count > 0) {
					originX /= count;
					originY /= count;
					originZ /= count;
				}
				originX += dx;
				originY += dy;
				originZ += dz;
			} else if (type == Skeleton.TYPE_ALPHA) {
				if (faceLabels == null) {
					continue;
				}
				if (faceAlphas == null) {
					// Cloned before writing, since copy with shareFaces shares this array with the
					// source model.
					faceAlphas = new byte[faceCount];
				} else {
					faceAlphas = faceAlphas.clone();
				}
				for (int face = 0; face < faceCount; face++) {
					if (contains(labels, faceLabels[face])) {
						// dx steps alpha by 8, clamped to 0..255. Example: 100 with dx 10 becomes
						// 180.
						faceAlphas[face] = (byte) Math.max(0, Math.min(255, (faceAlphas[face] & 0xff) + dx * 8));
					}
				}
			} else {
				for (int vertex = 0; vertex < vertexCount; vertex++) {
					if (!contains(labels, vertexLabels[vertex])) {
						continue;
					}
					if (type == Skeleton.TYPE_TRANSLATE) {
						verticesX[vertex] += dx;
						verticesY[vertex] += dy;
						verticesZ[vertex] += dz;
					} else if (type == Skeleton.TYPE_ROTATE) {
						int x = verticesX[vertex] - originX;
						int y = verticesY[vertex] - originY;
						int z = verticesZ[vertex] - originZ;
						int roll = dz & 2047;
						int pitch = dx & 2047;
						int yaw = dy & 2047;
						// Turned by roll (x with y, from dz), then pitch (y with z, from dx), then
						// yaw (x with z, from dy).
						if (roll != 0) {
							int rx = y * Rasterizer3D.sinTable[roll] + x * Rasterizer3D.cosTable[roll] >> 16;
							y = y * Rasterizer3D.cosTable[roll] - x * Rasterizer3D.sinTable[roll] >> 16;
							x = rx;
						}
						if (pitch != 0) {
							int ry = y * Rasterizer3D.cosTable[pitch] - z * Rasterizer3D.sinTable[pitch] >> 16;
							z = y * Rasterizer3D.sinTable[pitch] + z * Rasterizer3D.cosTable[pitch] >> 16;
							y = ry;
						}
						if (yaw != 0) {
							int rx = z * Rasterizer3D.sinTable[yaw] + x * Rasterizer3D.cosTable[yaw] >> 16;
							z = z * Rasterizer3D.cosTable[yaw] - x * Rasterizer3D.sinTable[yaw] >> 16;
							x = rx;
						}
						verticesX[vertex] = x + originX;
						verticesY[vertex] = y + originY;
						verticesZ[vertex] = z + originZ;
					} else if (type == Skeleton.TYPE_SCALE) {
						verticesX[vertex] = (verticesX[vertex] - originX) * dx / 128 + originX;
						verticesY[vertex] = (verticesY[vertex] - originY) * dy / 128 + originY;
						verticesZ[vertex] = (verticesZ[vertex] - originZ) * dz / 128 + originZ;
					}
				}
			}
		}
		// The vertices moved, so the cached boxes are stale.
		nodes.clear();
	}

	private static boolean contains(int[] labels, int label) {
		for (int entry : labels) {
			if (entry == label) {
				return true;
			}
		}
		return false;
	}

	private static int faceDepth(int[] zs, int face, Model model) {
		return zs[model.indices1[face]] + zs[model.indices2[face]] + zs[model.indices3[face]];
	}

	private int faceDepth(int[] zs, int face) {
		return faceDepth(zs, face, this);
	}

	/**
	 * Script opcodes 5600 to 5699 (called here by ValueHandler): nothing in the client reads or
	 * sets what they would, so each one returns 2, the result for an opcode that no handler knows.
	 */
	static int skipScriptOp(int opcode, ClientScript script, boolean active, short check) {
		return 2;
	}

	private int facePriority(int face) {
		return facePriorities != null ? facePriorities[face] : priority;
	}
}
