package unnamed;

/**
 * An unlit model as stored in the model archive (group = model id, file 0): vertices, triangles
 * with one HSL colour each, and optional per-face render types, priorities, alphas and textures.
 * Editing (recolour, retexture, mirror, scale, move, quarter turns) happens here; toModel lights
 * it into a Model that can be drawn.
 *
 * Format (big-endian): vertexCount:u16 faceCount:u16 flags:u8, then x,y,z:s16 per vertex,
 * a,b,c:u16 per face, colour:u16 per face, then when flags bit 0 a render type:u8 per face
 * (0 smooth, 1 flat, 2 hidden), bit 1 a priority:u8 per face (else one priority:u8 for all),
 * bit 2 an alpha:u8 per face, bit 3 a texture:u16 per face (0 none, else id + 1), bit 4 a
 * label:u8 per vertex and bit 5 a label:u8 per face (animation groups). y grows downwards, and a
 * face is seen from the side where its corners a, b, c run counter-clockwise on the screen.
 */
public class ModelData extends DualHashNode {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	short[] faceColors;
	byte[] faceRenderTypes;
	byte[] facePriorities;
	byte priority;
	byte[] faceAlphas;
	short[] faceTextures;
	int[] vertexLabels;
	int[] faceLabels;

	ModelData() {
	}

	/**
	 * Decodes model group of archive (file file), or returns null when it is not downloaded.
	 */
	static ModelData load(Archive archive, int group, int file) {
		// A null archive is treated like a group that is not downloaded yet, so callers see null
		// either way.
		byte[] data = archive == null ? null : archive.getFile(group, file, -1888233667);
		if (data == null) {
			return null;
		}
		ModelData model = new ModelData();
		model.decode(data);
		return model;
	}

	private void decode(byte[] data) {
		// A one-element array lets u16 and bytes advance one shared read position.
		int[] at = {0};
		vertexCount = u16(data, at);
		faceCount = u16(data, at);
		// The bits of flags decide which optional blocks follow, and those blocks must be read in
		// this fixed order.
		int flags = data[at[0]++] & 0xff;
		verticesX = new int[vertexCount];
		verticesY = new int[vertexCount];
		verticesZ = new int[vertexCount];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// The cast sign-extends, so coordinates run -32768..32767 (0xFFFF reads as -1).
			verticesX[vertex] = (short) u16(data, at);
			verticesY[vertex] = (short) u16(data, at);
			verticesZ[vertex] = (short) u16(data, at);
		}
		indices1 = new int[faceCount];
		indices2 = new int[faceCount];
		indices3 = new int[faceCount];
		for (int face = 0; face < faceCount; face++) {
			indices1[face] = u16(data, at);
			indices2[face] = u16(data, at);
			indices3[face] = u16(data, at);
		}
		faceColors = new short[faceCount];
		for (int face = 0; face < faceCount; face++) {
			// Colours above 0x7fff become negative shorts; toModel masks them back with 0xffff.
			faceColors[face] = (short) u16(data, at);
		}
		if ((flags & 1) != 0) {
			faceRenderTypes = bytes(data, at, faceCount);
		}
		if ((flags & 2) != 0) {
			facePriorities = bytes(data, at, faceCount);
		} else {
			// A single priority byte is present only when there is no per-face block.
			priority = data[at[0]++];
		}
		if ((flags & 4) != 0) {
			faceAlphas = bytes(data, at, faceCount);
		}
		if ((flags & 8) != 0) {
			faceTextures = new short[faceCount];
			for (int face = 0; face < faceCount; face++) {
				// The file stores id + 1, so 0 becomes -1 (no texture) and 5 becomes texture 4.
				faceTextures[face] = (short) (u16(data, at) - 1);
			}
		}
		if ((flags & 16) != 0) {
			vertexLabels = new int[vertexCount];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				vertexLabels[vertex] = data[at[0]++] & 0xff;
			}
		}
		if ((flags & 32) != 0) {
			faceLabels = new int[faceCount];
			for (int face = 0; face < faceCount; face++) {
				faceLabels[face] = data[at[0]++] & 0xff;
			}
		}
	}

	private static int u16(byte[] data, int[] at) {
		// Big-endian: bytes 0x01 0x02 give 258. Reading past the end throws
		// ArrayIndexOutOfBoundsException.
		int value = (data[at[0]] & 0xff) << 8 | data[at[0] + 1] & 0xff;
		at[0] += 2;
		return value;
	}

	private static byte[] bytes(byte[] data, int[] at, int count) {
		byte[] out = new byte[count];
		System.arraycopy(data, at[0], out, 0, count);
		at[0] += count;
		return out;
	}

	/**
	 * Joins the first count parts into one model (null parts are skipped). The result owns copies
	 * of all arrays, so editing it leaves the parts as they were.
	 */
	ModelData(ModelData[] parts, int count) {
		// An optional per-face array is made as soon as any part has one; faces of other parts get
		// defaults.
		boolean renderTypes = false;
		boolean priorities = false;
		boolean alphas = false;
		boolean textures = false;
		boolean labels = false;
		priority = -1;
		for (int index = 0; index < count; index++) {
			ModelData part = parts[index];
			if (part == null) {
				continue;
			}
			vertexCount += part.vertexCount;
			faceCount += part.faceCount;
			renderTypes |= part.faceRenderTypes != null;
			alphas |= part.faceAlphas != null;
			textures |= part.faceTextures != null;
			labels |= part.vertexLabels != null || part.faceLabels != null;
			// Faces get their own priorities when any part has per-face priorities or two parts
			// differ in their single priority.
			if (part.facePriorities != null) {
				priorities = true;
			} else if (priority == -1) {
				priority = part.priority;
			} else if (priority != part.priority) {
				priorities = true;
			}
		}
		// Only reached when no non-null part has a single priority to give.
		if (priority == -1) {
			priority = 0;
		}
		verticesX = new int[vertexCount];
		verticesY = new int[vertexCount];
		verticesZ = new int[vertexCount];
		indices1 = new int[faceCount];
		indices2 = new int[faceCount];
		indices3 = new int[faceCount];
		faceColors = new short[faceCount];
		// Faces of parts without these arrays stay 0, which means smooth and alpha 0.
		faceRenderTypes = renderTypes ? new byte[faceCount] : null;
		facePriorities = priorities ? new byte[faceCount] : null;
		faceAlphas = alphas ? new byte[faceCount] : null;
		faceTextures = textures ? new short[faceCount] : null;
		// One flag covers both label arrays, so both exist if any part has either, and missing
		// labels stay 0.
		vertexLabels = labels ? new int[vertexCount] : null;
		faceLabels = labels ? new int[faceCount] : null;
		int vertexBase = 0;
		int faceBase = 0;
		for (int index = 0; index < count; index++) {
			ModelData part = parts[index];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.verticesX, 0, verticesX, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesY, 0, verticesY, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, verticesZ, vertexBase, part.vertexCount);
			if (labels && part.vertexLabels != null) {
				System.arraycopy(part.vertexLabels, 0, vertexLabels, vertexBase, part.vertexCount);
			}
			for (int face = 0; face < part.faceCount; face++) {
				int target = faceBase + face;
				// Indices are shifted by the vertices of earlier parts: after a 10-vertex part,
				// index 0 becomes 10.
				indices1[target] = part.indices1[face] + vertexBase;
				indices2[target] = part.indices2[face] + vertexBase;
				indices3[target] = part.indices3[face] + vertexBase;
				faceColors[target] = part.faceColors[face];
				if (renderTypes && part.faceRenderTypes != null) {
					faceRenderTypes[target] = part.faceRenderTypes[face];
				}
				if (priorities) {
					// A part without per-face priorities gives every face its single priority.
					facePriorities[target] = part.facePriorities != null ? part.facePriorities[face] : part.priority;
				}
				if (alphas && part.faceAlphas != null) {
					faceAlphas[target] = part.faceAlphas[face];
				}
				if (textures) {
					// -1 marks the faces of untextured parts as having no texture.
					faceTextures[target] = part.faceTextures != null ? part.faceTextures[face] : -1;
				}
				if (labels && part.faceLabels != null) {
					faceLabels[target] = part.faceLabels[face];
				}
			}
			vertexBase += part.vertexCount;
			faceBase += part.faceCount;
		}
	}

	void recolor(short from, short to) {
		for (int face = 0; face < faceCount; face++) {
			// The comparison is on shorts, so colours above 0x7fff must be passed as negative
			// values.
			if (faceColors[face] == from) {
				faceColors[face] = to;
			}
		}
	}

	void retexture(short from, short to) {
		// A model without textures stays untouched, so this cannot add a texture to a face.
		if (faceTextures == null) {
			return;
		}
		for (int face = 0; face < faceCount; face++) {
			if (faceTextures[face] == from) {
				faceTextures[face] = to;
			}
		}
	}

	/**
	 * Mirrors along z; the winding of each face is reversed so it still faces outwards.
	 */
	void mirror() {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			verticesZ[vertex] = -verticesZ[vertex];
		}
		for (int face = 0; face < faceCount; face++) {
			// Negating z flips handedness; swapping a and c restores counter-clockwise winding,
			// otherwise every face would point inwards.
			int swap = indices1[face];
			indices1[face] = indices3[face];
			indices3[face] = swap;
		}
	}

	/** Scales each axis by value / 128. */
	void scale(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// Integer division truncates toward zero: 100 * 64 / 128 = 50, and -3 * 64 / 128 = -1.
			verticesX[vertex] = verticesX[vertex] * x / 128;
			verticesY[vertex] = verticesY[vertex] * y / 128;
			verticesZ[vertex] = verticesZ[vertex] * z / 128;
		}
	}

	void move(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			verticesX[vertex] += x;
			verticesY[vertex] += y;
			verticesZ[vertex] += z;
		}
	}

	/** A quarter turn about the vertical axis, the same way as orientation 1 of a map object. */
	void rotateQuarter() {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int x = verticesX[vertex];
			// (x, z) becomes (z, -x), so (1, 0) goes to (0, -1). Four calls bring the model back
			// to where it started.
			verticesX[vertex] = verticesZ[vertex];
			verticesZ[vertex] = -x;
		}
	}

	/**
	 * Lights the model from direction (lightX, lightY, lightZ): each face or vertex takes
	 * ambient plus the light along its normal divided by contrast, as the lightness of its
	 * colour (0..127). Flat faces use the face normal, smooth faces the mean normal of each corner;
	 * textured faces keep only the light, as a grey that scales the texels.
	 */
	Model toModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		// With the npc light (-30, -50, -30) this gives sqrt(4300), truncated to 65.
		int magnitude = (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		// For contrast 850 and magnitude 65: 850 * 65 >> 8 = 215. The floor of 1 keeps the
		// divisions below from dividing by zero.
		int divisor = Math.max(1, contrast * magnitude >> 8);
		int[] normalX = new int[vertexCount];
		int[] normalY = new int[vertexCount];
		int[] normalZ = new int[vertexCount];
		int[] normalCount = new int[vertexCount];
		int[] faceNormalX = new int[faceCount];
		int[] faceNormalY = new int[faceCount];
		int[] faceNormalZ = new int[faceCount];
		for (int face = 0; face < faceCount; face++) {
			int a = indices1[face];
			int b = indices2[face];
			int c = indices3[face];
			int ux = verticesX[b] - verticesX[a];
			int uy = verticesY[b] - verticesY[a];
			int uz = verticesZ[b] - verticesZ[a];
			int vx = verticesX[c] - verticesX[a];
			int vy = verticesY[c] - verticesY[a];
			int vz = verticesZ[c] - verticesZ[a];
			// The cross product is taken in long, because differences of s16 coordinates overflow
			// int once multiplied.
			long nx = (long) uy * vz - (long) vy * uz;
			long ny = (long) uz * vx - (long) vz * ux;
			long nz = (long) ux * vy - (long) vx * uy;
			double length = Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
			// A zero-area face keeps a zero normal and adds nothing to its corners.
			if (length == 0) {
				continue;
			}
			// Normals are scaled to length 256, so (0, 0, 1) becomes (0, 0, 256).
			faceNormalX[face] = (int) (nx * 256 / length);
			faceNormalY[face] = (int) (ny * 256 / length);
			faceNormalZ[face] = (int) (nz * 256 / length);
			// Only smooth faces feed the vertex normals, so flat faces do not soften the shading
			// of their neighbours.
			if (renderType(face) == 0) {
				for (int vertex : new int[] {a, b, c}) {
					normalX[vertex] += faceNormalX[face];
					normalY[vertex] += faceNormalY[face];
					normalZ[vertex] += faceNormalZ[face];
					normalCount[vertex]++;
				}
			}
		}
		Model model = new Model();
		model.vertexCount = vertexCount;
		// Vertices and indices are copied so the Model can be moved or posed freely, while the
		// face arrays are shared with this data.
		model.verticesX = verticesX.clone();
		model.verticesY = verticesY.clone();
		model.verticesZ = verticesZ.clone();
		model.vertexLabels = vertexLabels;
		model.faceCount = faceCount;
		model.indices1 = indices1.clone();
		model.indices2 = indices2.clone();
		model.indices3 = indices3.clone();
		model.faceAlphas = faceAlphas;
		model.faceTextures = faceTextures;
		model.faceLabels = faceLabels;
		model.facePriorities = facePriorities;
		model.priority = priority;
		model.faceColors1 = new int[faceCount];
		model.faceColors2 = new int[faceCount];
		model.faceColors3 = new int[faceCount];
		for (int face = 0; face < faceCount; face++) {
			int type = renderType(face);
			boolean textured = faceTextures != null && faceTextures[face] != -1;
			// 127 is full lightness with hue and saturation 0, so for textured faces only the
			// light is left.
			int hsl = textured ? 127 : faceColors[face] & 0xffff;
			if (type == 2) {
				// -2 marks a hidden face and -1 a flat one, which uses only faceColors1.
				model.faceColors3[face] = -2;
			} else if (type == 1) {
				// With ambient 64 and an upward normal (0, -256, 0), light is 64 + 12800 / 215 =
				// 123.
				int light = ambient + (lightX * faceNormalX[face] + lightY * faceNormalY[face] + lightZ * faceNormalZ[face]) / divisor;
				model.faceColors1[face] = light(hsl, light);
				model.faceColors3[face] = -1;
			} else {
				int[] corners = {indices1[face], indices2[face], indices3[face]};
				int[] colours = new int[3];
				for (int corner = 0; corner < 3; corner++) {
					int vertex = corners[corner];
					// The count is 0 only for a vertex that belongs to no non-degenerate smooth
					// face; its normal is zero, so it gets ambient.
					int count = Math.max(1, normalCount[vertex]);
					// Dividing by divisor * count averages the summed normals of the corner.
					int light = ambient + (lightX * normalX[vertex] + lightY * normalY[vertex] + lightZ * normalZ[vertex]) / (divisor * count);
					colours[corner] = light(hsl, light);
				}
				model.faceColors1[face] = colours[0];
				model.faceColors2[face] = colours[1];
				model.faceColors3[face] = colours[2];
			}
		}
		model.calculateBounds();
		return model;
	}

	private int renderType(int face) {
		// The & 3 keeps two bits, so type 3 is treated as smooth, like 0.
		return faceRenderTypes == null ? 0 : faceRenderTypes[face] & 3;
	}

	/**
	 * The colour hsl with its lightness scaled by light / 128, kept within 2..126.
	 */
	static int light(int hsl, int light) {
		// Lightness 100 at light 64 gives 100 * 64 >> 7 = 50. A negative light counts as 0 and is
		// then raised to 2.
		int lightness = (hsl & 0x7f) * Math.max(0, light) >> 7;
		lightness = Math.max(2, Math.min(126, lightness));
		// 0xff80 keeps the hue and saturation bits above the 7 lightness bits.
		return hsl & 0xff80 | lightness;
	}
}
