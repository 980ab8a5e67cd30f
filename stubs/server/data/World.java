// Part of the stand-in game server (not the client): a data builder of the cache. It makes the
// world data, small and generated here, in the formats that the client's decoders read.
package server.data;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import server.CacheBuilder;

/**
 * Archives 0/1 (animation frames and skeletons), 4 (sound effects), 5 (maps), 6 and 11 (music
 * tracks and jingles), 7 (models), 14/15 (music samples and patches) and 18/19/20 (world map
 * geography, areas and ground).
 *
 * What exists: models 0..9 (group = id, file 0); skeleton 0 and frame group 0 with frames 0 and 1
 * (frame ids 0 and 1, as sequences give them: group << 16 | file); sound effects 0 (a middle C,
 * also the sample of music patch 0) and 1 (a short blip); music track 0 named "scape main",
 * track 1 and jingle 0; music patch 0 (program 0, bank 0), with no Vorbis samples (archive 14 is
 * empty); map regions 49..51 x 49..51 ("m50_50", "l50_50", ...), objects 0 and 1 placed in 50_50;
 * the world map area 0 named "main" covering region 50_50, with two elements in it.
 */
public final class World {
	/** Archive ids. */
	static final int FRAMES = 0;
	static final int SKELETONS = 1;
	static final int SOUND_EFFECTS = 4;
	static final int MAPS = 5;
	static final int MUSIC = 6;
	static final int MODELS = 7;
	static final int JINGLES = 11;
	static final int MUSIC_SAMPLES = 14;
	static final int MUSIC_PATCHES = 15;
	static final int MAP_GEOGRAPHY = 18;
	static final int WORLD_MAP = 19;
	static final int MAP_GROUND = 20;

	/** The map regions made (x and y of 64-tile regions); the middle one holds the sights. */
	public static final int MIN_REGION = 49;
	public static final int MAX_REGION = 51;
	public static final int HOME_REGION = 50;
	/** The world map area's name (the name of its files in archive 19). */
	public static final String AREA_NAME = "main";

	/** HSL colours (hue 6 bits, saturation 3, lightness 7). */
	static final int GREY = hsl(0, 0, 80);
	static final int RED = hsl(1, 6, 60);
	static final int YELLOW = hsl(10, 6, 70);
	static final int GREEN = hsl(20, 5, 50);
	static final int BLUE = hsl(42, 5, 60);
	static final int BROWN = hsl(6, 4, 40);
	static final int SKIN = hsl(4, 3, 80);

	private World() {
	}

	public static void build(CacheBuilder cache) {
		animations(cache);
		soundEffects(cache);
		maps(cache);
		music(cache);
		models(cache);
		musicPatches(cache);
		worldMap(cache);
	}

	static int hsl(int hue, int saturation, int lightness) {
		return hue << 10 | saturation << 7 | lightness;
	}

	// ---- 0/1: skeleton 0 and frames 0 and 1 ----

	/**
	 * Skeleton 0: count:u8, a type:u8 per entry, a label count:u8 per entry, then the labels:u8.
	 * Entry 0 sets the origin, 1 moves and 2 turns, each over vertex label 0 (every vertex of the
	 * models). Frames (skeleton:u16, count:u8, then group:u8 x,y,z:s16 each): 0 stands, 1 lifts the
	 * model 8 units and turns it a little.
	 */
	static void animations(CacheBuilder cache) {
		cache.put(SKELETONS, 0, 0, new byte[] {3, 0, 1, 2, 1, 1, 1, 0, 0, 0});
		Out rest = new Out();
		rest.u16(0).u8(1).u8(0).u16(0).u16(0).u16(0);
		Out lifted = new Out();
		lifted.u16(0).u8(3).u8(0).u16(0).u16(0).u16(0).u8(1).u16(0).u16(-8).u16(0).u8(2).u16(0).u16(32).u16(0);
		cache.put(FRAMES, 0, 0, rest.bytes());
		cache.put(FRAMES, 0, 1, lifted.bytes());
	}

	// ---- 4: sound effects ----

	static void soundEffects(CacheBuilder cache) {
		// 261.6 Hz is middle C (note 60), the pitch a music patch plays its sample at unchanged.
		cache.put(SOUND_EFFECTS, 0, 0, soundEffect(2, 262, 500));
		cache.put(SOUND_EFFECTS, 1, 0, soundEffect(1, 880, 80));
	}

	/**
	 * One synth voice, then nine empty slots (a 0 byte each) and the loop (none). The voice starts
	 * with its pitch envelope, whose form (the waveform) is the non-zero first byte: start = end =
	 * frequency. Then a volume envelope falling from full to silence, no vibrato, tremolo or gate
	 * (a 0 form byte each), one voice at 100% (smart 100, pitch offset 0 as signed smart 64, delay
	 * 0), no echo, the duration and start in ms, and no filter.
	 */
	static byte[] soundEffect(int waveform, int frequency, int millis) {
		Out out = new Out();
		out.u8(waveform).s32(frequency).s32(frequency).u8(1).u16(65535).u16(0);
		out.u8(0).s32(0).s32(0).u8(2).u16(0).u16(65535).u16(65535).u16(0);
		out.u8(0).u8(0).u8(0);
		out.u8(100).u8(64).u8(0).u8(0);
		out.u8(0).u8(0);
		out.u16(millis).u16(0);
		out.u8(0);
		for (int slot = 1; slot < 10; ++slot) {
			out.u8(0);
		}
		out.u16(0).u16(0);
		return out.bytes();
	}

	// ---- 5: maps ----

	static void maps(CacheBuilder cache) {
		int group = 0;
		for (int x = MIN_REGION; x <= MAX_REGION; ++x) {
			for (int y = MIN_REGION; y <= MAX_REGION; ++y) {
				boolean home = x == HOME_REGION && y == HOME_REGION;
				cache.put(MAPS, group, 0, terrain(home));
				cache.nameGroup(MAPS, group, "m" + x + "_" + y);
				++group;
				cache.put(MAPS, group, 0, locations(home));
				cache.nameGroup(MAPS, group, "l" + x + "_" + y);
				++group;
			}
		}
	}

	/**
	 * Terrain: for plane, x, y (each 0..63, in that order) a tile record of u16 opcodes, as
	 * ScriptEventImpl.readTileData reads them and ChainedComparator.buildTerrain uses them: 2..49
	 * the underlay (the blended ground colour) followed by its s16 id (1 = underlay definition 0),
	 * with the shape and rotation that an overlay on the tile takes, 82 and up an overlay
	 * (opcode - 81, so 82 is overlay definition 0), 1 ends with a height byte, 0 ends with a
	 * generated height. Plane 0 is flat grass; the home region has a path along row 20 and a
	 * mound around (40, 40). The upper planes are empty.
	 */
	static byte[] terrain(boolean home) {
		Out out = new Out();
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					if (plane != 0) {
						out.u16(0);
						continue;
					}
					out.u16(2).u16(1);
					if (home && (y == 20 || y == 21)) {
						out.u16(82);
					}
					int height = 0;
					if (home) {
						int distance = Math.max(Math.abs(x - 40), Math.abs(y - 40));
						height = Math.max(0, 4 - distance) * 8;
					}
					out.u16(1).u8(height);
				}
			}
		}
		return out.bytes();
	}

	/**
	 * Locations: object id deltas (smart, from -1; 0 ends), each followed by position deltas
	 * (smart, position + 1 from 0; 0 ends the id) of plane << 12 | x << 6 | y, each with an info
	 * byte type << 2 | orientation. The home region has object 0 (type 10, scenery) at (30, 30)
	 * and (34, 28), and object 1 (type 0, a wall) at (26, 26).
	 */
	static byte[] locations(boolean home) {
		Out out = new Out();
		if (home) {
			out.smart(1);
			int first = 30 << 6 | 30;
			int second = 34 << 6 | 28;
			out.smart(first + 1).u8(10 << 2);
			out.smart(second - first + 1).u8(10 << 2 | 1);
			out.smart(0);
			out.smart(1);
			out.smart((26 << 6 | 26) + 1).u8(0);
			out.smart(0);
		}
		out.smart(0);
		return out.bytes();
	}

	// ---- 6/11: music ----

	static void music(CacheBuilder cache) {
		// The title screen asks for its tune by name.
		cache.put(MUSIC, 0, 0, tune(new int[] {60, 64, 67, 72, 67, 64}, 96));
		cache.nameGroup(MUSIC, 0, "scape main");
		cache.nameFile(MUSIC, 0, 0, "");
		// Track 1, a second tune that the music can cross-fade to.
		cache.put(MUSIC, 1, 0, tune(new int[] {67, 72, 76, 72}, 96));
		cache.put(JINGLES, 0, 0, tune(new int[] {72, 76, 79}, 48));
	}

	/**
	 * One track in the packed form MusicTrack rebuilds into MIDI. The file holds the event codes
	 * (23 tempo, 6 program change, 0 note on, 1 note off, 7 end; the high nibble changes the
	 * channel, kept 0 here), then one delta-time varint per event, then the payload sections in
	 * MusicTrack's order (those used here: key deltas of notes on and off, velocity deltas of notes
	 * on, velocity deltas of notes off, programs, tempo bytes), then the track count:u8 and ticks
	 * per quarter note:u16. Program 0 on channel 0 plays music patch 0.
	 */
	static byte[] tune(int[] notes, int length) {
		Out codes = new Out();
		Out deltas = new Out();
		Out keys = new Out();
		Out onVelocities = new Out();
		Out offVelocities = new Out();
		codes.u8(23);
		deltas.varint(0);
		codes.u8(6);
		deltas.varint(0);
		int key = 0;
		int onVelocity = 0;
		int offVelocity = 0;
		for (int note : notes) {
			codes.u8(0);
			deltas.varint(0);
			keys.u8(note - key);
			key = note;
			onVelocities.u8(100 - onVelocity);
			onVelocity = 100;
			codes.u8(1);
			deltas.varint(length);
			keys.u8(0);
			offVelocities.u8(64 - offVelocity);
			offVelocity = 64;
		}
		codes.u8(7);
		deltas.varint(0);
		Out out = new Out();
		out.raw(codes.bytes()).raw(deltas.bytes());
		out.raw(keys.bytes()).raw(onVelocities.bytes()).raw(offVelocities.bytes());
		out.u8(0);
		// 500000 microseconds per quarter note.
		out.u8(0x07).u8(0xa1).u8(0x20);
		out.u8(1).u16(96);
		return out.bytes();
	}

	// ---- 14/15: music samples and patches ----

	/**
	 * Patch 0 plays sound effect 0 (rendered to raw PCM by the client) for all 128 notes: run
	 * tables for pans, modulations and envelope layers (each only the 0 end, so one open run), one
	 * pan (stored + 1), one modulation, one layer without tables, no volume or modulation
	 * envelopes, an empty patch run table, note keys n << 8 (low bytes, then high bytes, as
	 * running sums of smarts), the patch int ((0 << 2 | sync) + 1), a volume smart (volume - 1),
	 * the patch volume smart, and the trailing per-layer smarts. Archive 14 (Vorbis samples) stays
	 * empty: no patch plays a Vorbis sample.
	 */
	static void musicPatches(CacheBuilder cache) {
		Out out = new Out();
		out.u8(0).u8(65);
		out.u8(0).u8(0);
		out.u8(0);
		out.smart(0).smart(0);
		out.smart(0).smart(0);
		out.u8(0);
		for (int note = 0; note < 128; ++note) {
			out.smart(0);
		}
		out.smart(0);
		for (int note = 1; note < 128; ++note) {
			out.smart(1);
		}
		out.s32(1);
		out.smart(99);
		out.smart(0);
		out.smart(0);
		out.smart(0);
		cache.put(MUSIC_PATCHES, 0, 0, out.bytes());
		cache.addArchive(MUSIC_SAMPLES);
	}

	// ---- 7: models ----

	/**
	 * Model format: vertex count:u16, face count:u16, flags:u8, x,y,z:s16 per vertex, a,b,c:u16
	 * per face, colour:u16 per face, then (flags 0) one priority byte, and with flag 16 a label
	 * byte per vertex. y grows downwards; models stand on y = 0. Every vertex has label 0, which
	 * skeleton 0 moves.
	 */
	static void models(CacheBuilder cache) {
		// 0: a grey crate, one tile across (scenery, object 0).
		cache.put(MODELS, 0, 0, model(box(-64, -128, -64, 64, 0, 64, GREY)));
		// 1: a wall panel along the tile's west edge (object 1), of the moving stone texture.
		cache.put(MODELS, 1, 0, model(box(-64, -192, -64, -56, 0, 64, BROWN), Art.TEXTURE_STONE));
		// 2: a small yellow cube (an item on the ground or held).
		cache.put(MODELS, 2, 0, model(box(-16, -32, -16, 16, 0, 16, YELLOW)));
		// 3: a green figure (an npc).
		cache.put(MODELS, 3, 0, model(box(-24, -160, -24, 24, 0, 24, GREEN)));
		// 4, 5, 6: a player's head, body and legs, stacked.
		cache.put(MODELS, 4, 0, model(box(-16, -200, -16, 16, -160, 16, SKIN)));
		cache.put(MODELS, 5, 0, model(box(-28, -160, -16, 28, -80, 16, BLUE)));
		cache.put(MODELS, 6, 0, model(box(-24, -80, -16, 24, 0, 16, BROWN)));
		// 7: a red pyramid (a marker).
		cache.put(MODELS, 7, 0, model(pyramid(48, 96, RED)));
		// 8: a flat blue plate.
		cache.put(MODELS, 8, 0, model(box(-48, -4, -48, 48, 0, 48, BLUE)));
		// 9: two crates side by side.
		cache.put(MODELS, 9, 0, model(join(box(-96, -64, -32, -32, 0, 32, GREY), box(32, -64, -32, 96, 0, 32, RED))));
	}

	/** Vertices (x, y, z triples), faces (a, b, c triples) and one colour per face. */
	static final class Mesh {
		final int[] vertices;
		final int[] faces;
		final int[] colors;

		Mesh(int[] vertices, int[] faces, int[] colors) {
			this.vertices = vertices;
			this.faces = faces;
			this.colors = colors;
		}
	}

	static byte[] model(Mesh mesh) {
		return model(mesh, -1);
	}

	/** A model whose faces all show a texture (flag 8: texture id + 1 per face; -1 none). */
	static byte[] model(Mesh mesh, int texture) {
		int vertexCount = mesh.vertices.length / 3;
		int faceCount = mesh.faces.length / 3;
		Out out = new Out();
		out.u16(vertexCount).u16(faceCount).u8(texture == -1 ? 16 : 16 | 8);
		for (int value : mesh.vertices) {
			out.u16(value);
		}
		for (int value : mesh.faces) {
			out.u16(value);
		}
		for (int color : mesh.colors) {
			out.u16(color);
		}
		out.u8(0);
		for (int face = 0; texture != -1 && face < faceCount; ++face) {
			out.u16(texture + 1);
		}
		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			out.u8(0);
		}
		return out.bytes();
	}

	/** A box from (x0, y0, z0) to (x1, y1, z1): 8 corners, 12 faces turned outwards. */
	static Mesh box(int x0, int y0, int z0, int x1, int y1, int z1, int color) {
		int[] vertices = new int[24];
		for (int corner = 0; corner < 8; ++corner) {
			vertices[corner * 3] = (corner & 1) == 0 ? x0 : x1;
			vertices[corner * 3 + 1] = (corner & 2) == 0 ? y0 : y1;
			vertices[corner * 3 + 2] = (corner & 4) == 0 ? z0 : z1;
		}
		int[][] quads = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 2, 6, 4}, {1, 5, 7, 3}, {0, 4, 5, 1}, {2, 3, 7, 6}};
		int[] faces = new int[36];
		int at = 0;
		for (int[] quad : quads) {
			int[] first = outwards(vertices, quad[0], quad[1], quad[2]);
			int[] second = outwards(vertices, quad[0], quad[2], quad[3]);
			System.arraycopy(first, 0, faces, at, 3);
			System.arraycopy(second, 0, faces, at + 3, 3);
			at += 6;
		}
		int[] colors = new int[12];
		java.util.Arrays.fill(colors, color);
		return new Mesh(vertices, faces, colors);
	}

	/** A square pyramid of half-width half and height height, standing on y = 0. */
	static Mesh pyramid(int half, int height, int color) {
		int[] vertices = {-half, 0, -half, half, 0, -half, half, 0, half, -half, 0, half, 0, -height, 0};
		int[][] triangles = {{0, 1, 2}, {0, 2, 3}, {0, 1, 4}, {1, 2, 4}, {2, 3, 4}, {3, 0, 4}};
		int[] faces = new int[18];
		for (int face = 0; face < triangles.length; ++face) {
			int[] triangle = triangles[face];
			System.arraycopy(outwards(vertices, triangle[0], triangle[1], triangle[2]), 0, faces, face * 3, 3);
		}
		int[] colors = new int[6];
		java.util.Arrays.fill(colors, color);
		return new Mesh(vertices, faces, colors);
	}

	static Mesh join(Mesh first, Mesh second) {
		int offset = first.vertices.length / 3;
		int[] vertices = concat(first.vertices, second.vertices);
		int[] faces = concat(first.faces, second.faces);
		for (int index = first.faces.length; index < faces.length; ++index) {
			faces[index] += offset;
		}
		return new Mesh(vertices, faces, concat(first.colors, second.colors));
	}

	static int[] concat(int[] first, int[] second) {
		int[] out = java.util.Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, out, first.length, second.length);
		return out;
	}

	/**
	 * Orders a triangle so that (b - a) x (c - a) points away from the mesh's centre, the winding
	 * that faces the viewer with y down.
	 */
	static int[] outwards(int[] vertices, int a, int b, int c) {
		int count = vertices.length / 3;
		double[] centre = new double[3];
		for (int vertex = 0; vertex < count; ++vertex) {
			for (int axis = 0; axis < 3; ++axis) {
				centre[axis] += vertices[vertex * 3 + axis] / (double) count;
			}
		}
		double[] ab = new double[3];
		double[] ac = new double[3];
		double[] out = new double[3];
		for (int axis = 0; axis < 3; ++axis) {
			ab[axis] = vertices[b * 3 + axis] - vertices[a * 3 + axis];
			ac[axis] = vertices[c * 3 + axis] - vertices[a * 3 + axis];
			out[axis] = (vertices[a * 3 + axis] + vertices[b * 3 + axis] + vertices[c * 3 + axis]) / 3.0 - centre[axis];
		}
		double nx = ab[1] * ac[2] - ab[2] * ac[1];
		double ny = ab[2] * ac[0] - ab[0] * ac[2];
		double nz = ab[0] * ac[1] - ab[1] * ac[0];
		return nx * out[0] + ny * out[1] + nz * out[2] >= 0 ? new int[] {a, b, c} : new int[] {a, c, b};
	}

	// ---- 18/19/20: world map ----

	/**
	 * Archive 19 has the groups "area", "details" (and no "sprite"), each with one file named after
	 * the area. The area header: internal name, display name (strings ending in 0), the origin
	 * packed as plane << 28 | x << 14 | y, the background colour (int), main (1), zoom (4) and one
	 * section: kind code 1 (a box of 64-tile regions) with base plane, plane count, the world
	 * region box (min x, min y, max x, max y) and the map region box, drawn in place. The details:
	 * one region data header (format 1, 0, one plane, 0, 0, region x, region y, the geography
	 * group and file), no chunk data, then the elements (element id, the tile packed as above, not
	 * hidden): a bank and a general store, each drawn as the "mapicon" sprite with its name. Geography (archive 18, group 0): format 0, the
	 * region, then per tile (x then y) flags 1 (short form) and the floor id 1 (in the pond at 50-55,
	 * 50-55 flags 3 and water, overlay id 2, before it). Ground (archive 20,
	 * group 0): the region's 64 by 64 colours as a PNG.
	 */
	/** The world map elements placed in the home region: element id (config group 35), world x, y. */
	public static final int[][] MAP_ELEMENTS = {{0, HOME_REGION * 64 + 10, HOME_REGION * 64 + 20}, {1, HOME_REGION * 64 + 40, HOME_REGION * 64 + 35}};

	static void worldMap(CacheBuilder cache) {
		int origin = (HOME_REGION * 64 + 32) << 14 | (HOME_REGION * 64 + 32);
		Out area = new Out();
		area.string(AREA_NAME).string("Mainland").s32(origin).s32(0x000000).u8(1).u8(4).u8(1);
		area.u8(1).u8(0).u8(4);
		area.u16(HOME_REGION).u16(HOME_REGION).u16(HOME_REGION).u16(HOME_REGION);
		area.u16(HOME_REGION).u16(HOME_REGION).u16(HOME_REGION).u16(HOME_REGION);
		cache.put(WORLD_MAP, 0, 0, area.bytes());
		cache.nameGroup(WORLD_MAP, 0, "area");
		cache.nameFile(WORLD_MAP, 0, 0, AREA_NAME);

		Out details = new Out();
		details.u16(1);
		details.u8(1).u8(0).u8(1).u8(0).u8(0).u8(HOME_REGION).u8(HOME_REGION).s32(0).s32(0);
		details.u16(0);
		details.u16(MAP_ELEMENTS.length);
		for (int[] element : MAP_ELEMENTS) {
			details.s32(element[0]).s32(element[1] << 14 | element[2]).u8(0);
		}
		cache.put(WORLD_MAP, 1, 0, details.bytes());
		cache.nameGroup(WORLD_MAP, 1, "details");
		cache.nameFile(WORLD_MAP, 1, 0, AREA_NAME);

		Out geography = new Out();
		geography.u8(0).u8(HOME_REGION).u8(HOME_REGION);
		for (int tile = 0; tile < 64 * 64; ++tile) {
			boolean pond = tile / 64 >= 50 && tile / 64 < 56 && tile % 64 >= 50 && tile % 64 < 56;
			(pond ? geography.u8(3).u16(2) : geography.u8(1)).u16(1);
		}
		cache.put(MAP_GEOGRAPHY, 0, 0, geography.bytes());

		BufferedImage ground = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				ground.setRGB(x, y, y == 20 || y == 21 ? 0x8a7350 : 0x3f7a2c);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(ground, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		cache.put(MAP_GROUND, 0, 0, png.toByteArray());
	}

	/** Big-endian bytes, as the client's Buffer reads them. */
	static final class Out {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out u8(int value) {
			bytes.write(value);
			return this;
		}

		Out u16(int value) {
			bytes.write(value >>> 8);
			bytes.write(value);
			return this;
		}

		Out s32(int value) {
			u16(value >>> 16);
			return u16(value);
		}

		/** 0..127 in one byte, else 128..32767 in two with the top bit set. */
		Out smart(int value) {
			if (value < 128) {
				return u8(value);
			}
			return u16(value + 32768);
		}

		/** MIDI variable length: 7 bits a byte, most significant first, the top bit continuing. */
		Out varint(int value) {
			if ((value & ~0x7f) != 0) {
				if ((value & ~0x3fff) != 0) {
					u8(value >>> 14 | 0x80);
				}
				u8(value >>> 7 | 0x80);
			}
			return u8(value & 0x7f);
		}

		Out string(String text) {
			for (char c : text.toCharArray()) {
				bytes.write(c);
			}
			return u8(0);
		}

		Out raw(byte[] data) {
			bytes.writeBytes(data);
			return this;
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}
	}
}
