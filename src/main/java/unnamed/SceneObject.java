package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The definition of a map object (wall, decoration, scenery, ground decoration): its models per
 * placement type, size, clipping, animation, sounds, map icon and menu actions. Decoded from group
 * 6 of the config archive. The int fields that the files read with a multiplier are stored
 * multiplied by its inverse.
 *
 * Format: a list of opcodes, each followed by its data, ending with opcode 0 (u8/u16 unsigned
 * big-endian, s8/s16 signed, str a 0-terminated Latin-1 string):
 * 1 count:u8 (model:u16 type:u8)*; 2 name:str; 5 count:u8 model:u16* (all type 10); 14 sizeX:u8;
 * 15 sizeY:u8; 17 not solid and not blocking projectiles; 18 not blocking projectiles;
 * 19 interactive:u8; 21 follows the ground (renderFlag 1); 24 animation:u16 (65535 none);
 * 27 interactType 1; 28 decoration displacement:u8; 29 ambient:s8; 39 contrast:s8;
 * 30-34 action:str ("Hidden" for none); 40 count:u8 (from:u16 to:u16)* recolours;
 * 41 count:u8 (from:u16 to:u16)* retextures; 62 mirrored; 64 casts no shadow;
 * 65/66/67 scale x/y/z:u16 (128 = 1); 68 map sprite:u16; 70/71/72 offset x/y/z:s16;
 * 73 occludes; 74 always visible; 77 varbit:u16 varp:u16 count:u8 id:u16* (65535 none);
 * 78 sound:u16 range:u8; 79 minDelay:u16 maxDelay:u16 range:u8 count:u8 sound:u16*;
 * 82 map element:u16; 89 animation starts at frame 0; 90 loaded even in low memory;
 * 249 count:u8 (isString:u8 key:u24 value:str|s32)*.
 */
public class SceneObject extends DualHashNode {
	static Archive archive;
	/**
	 * Definitions by object id, including default ones made for ids with no file.
	 */
	static LruCache cache = new LruCache(4096);
	/** Merged unlit models, keyed by model id and mirroring. */
	static LruCache dataCache = new LruCache(500);
	/** Lit models, keyed by object id, type and orientation. */
	static LruCache modelCache = new LruCache(30);
	/** Kept for the loaders that clear it with the others. */
	static LruCache spriteCache = new LruCache(30);

	int id;
	int iconId;
	/**
	 * The literal string "null" is the name of an object with no opcode 2.
	 */
	String name = "null";
	String[] actions = new String[5];
	int[] modelIds;
	int[] modelTypes;
	int sizeX = 1430709779;
	int sizeY = -577675049;
	/**
	 * 2 with the field's factor. Opcode 17 sets 0 and opcode 27 sets 1.
	 */
	int interactType = 2 * -1197104287;
	int clipType = 2 * -1197104287;
	boolean blocksProjectile = true;
	/**
	 * Means -1 as read in postDecode, where it is worked out if opcode 19 never set it.
	 */
	int actionFlag = -1900151885;
	int flags;
	int animationId = -763282283;
	int decorDisplacement = 16 * 1019591527;
	int renderFlag;
	int ambient;
	int contrast;
	boolean mirrored;
	boolean castsShadow = true;
	int scaleX = 128;
	int scaleY = 128;
	int scaleZ = 128;
	int offsetX;
	int offsetY;
	int offsetZ;
	boolean occludes;
	boolean alwaysVisible;
	int mapSprite = 963728521;
	int elementId = -192867949;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	int effectId = -1;
	int range;
	int minDelay;
	int maxDelay;
	int[] effectIds;
	boolean randomizeAnimStart = true;
	boolean forceLoad;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	Map<Integer, Object> params;

	/**
	 * The definition of object id, decoded on first use and cached. The check is not used.
	 */
	static SceneObject load(int id) {
		SceneObject definition = (SceneObject) cache.get(id);
		if (definition != null) {
			return definition;
		}
		// With no archive or no file, a default definition is still built and cached, so the miss
		// is not looked up again.
		byte[] data = archive == null ? null : archive.getFile(6, id, -1888233667);
		definition = new SceneObject();
		// id is stored with its factor, and iconId copies the stored value.
		definition.id = id * 58755259;
		definition.iconId = definition.id;
		if (data != null) {
			definition.decode(data);
		}
		// Runs even without data, so actionFlag is never left at -1.
		definition.postDecode();
		cache.put(definition, id);
		return definition;
	}

	private void decode(byte[] data) {
		int[] at = {0};
		// Data that ends without opcode 0 also stops here.
		while (at[0] < data.length) {
			int opcode = u8(data, at);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1 || opcode == 5) {
				int count = u8(data, at);
				modelIds = new int[count];
				// Opcode 5 leaves modelTypes null, meaning every model is type 10. A later opcode
				// 1 or 5 replaces the earlier list.
				modelTypes = opcode == 1 ? new int[count] : null;
				for (int index = 0; index < count; index++) {
					modelIds[index] = u16(data, at);
					if (opcode == 1) {
						modelTypes[index] = u8(data, at);
					}
				}
			} else if (opcode == 2) {
				name = str(data, at);
			} else if (opcode == 14) {
				sizeX = u8(data, at) * 1430709779;
			} else if (opcode == 15) {
				sizeY = u8(data, at) * -577675049;
			} else if (opcode == 17) {
				interactType = 0;
				clipType = 0;
				blocksProjectile = false;
			} else if (opcode == 18) {
				blocksProjectile = false;
			} else if (opcode == 19) {
				actionFlag = u8(data, at) * 1900151885;
			} else if (opcode == 21) {
				// 1 as getModel reads it, with the field's factor.
				renderFlag = -1006584951;
			} else if (opcode == 24) {
				int animation = u16(data, at);
				animationId = (animation == 65535 ? -1 : animation) * 763282283;
			} else if (opcode == 27) {
				// 1 with the field's factor. Clipping follows the interaction type.
				interactType = -1197104287;
				clipType = interactType;
			} else if (opcode == 28) {
				decorDisplacement = u8(data, at) * 1019591527;
			} else if (opcode == 29) {
				// The cast sign-extends, so 0xff gives -1.
				ambient = (byte) u8(data, at);
			} else if (opcode == 39) {
				// Signed and scaled by 25, e.g. byte 4 gives 100, which getModel adds to 768.
				contrast = (byte) u8(data, at) * 25;
			} else if (opcode >= 30 && opcode < 35) {
				String action = str(data, at);
				// "Hidden", in any case, clears the slot so the menu shows no action there.
				actions[opcode - 30] = action.equalsIgnoreCase("Hidden") ? null : action;
			} else if (opcode == 40 || opcode == 41) {
				int count = u8(data, at);
				short[] from = new short[count];
				short[] to = new short[count];
				for (int index = 0; index < count; index++) {
					// Values above 32767 turn negative but keep their 16 bits.
					from[index] = (short) u16(data, at);
					to[index] = (short) u16(data, at);
				}
				if (opcode == 40) {
					recolorFrom = from;
					recolorTo = to;
				} else {
					retextureFrom = from;
					retextureTo = to;
				}
			} else if (opcode == 62) {
				mirrored = true;
			} else if (opcode == 64) {
				castsShadow = false;
			} else if (opcode == 65) {
				scaleX = u16(data, at);
			} else if (opcode == 66) {
				scaleY = u16(data, at);
			} else if (opcode == 67) {
				scaleZ = u16(data, at);
			} else if (opcode == 68) {
				mapSprite = u16(data, at) * -963728521;
			} else if (opcode == 70) {
				// Signed: 65535 gives -1.
				offsetX = (short) u16(data, at);
			} else if (opcode == 71) {
				offsetY = (short) u16(data, at);
			} else if (opcode == 72) {
				offsetZ = (short) u16(data, at);
			} else if (opcode == 73) {
				occludes = true;
			} else if (opcode == 74) {
				alwaysVisible = true;
			} else if (opcode == 77) {
				transformVarbit = u16(data, at);
				// 65535 means none, stored as -1.
				transformVarbit = transformVarbit == 65535 ? -1 : transformVarbit;
				transformVarp = u16(data, at);
				transformVarp = transformVarp == 65535 ? -1 : transformVarp;
				int count = u8(data, at);
				transforms = new int[count];
				for (int index = 0; index < count; index++) {
					int target = u16(data, at);
					transforms[index] = target == 65535 ? -1 : target;
				}
			} else if (opcode == 78) {
				effectId = u16(data, at);
				range = u8(data, at);
			} else if (opcode == 79) {
				minDelay = u16(data, at) * 1732588923;
				maxDelay = u16(data, at) * 184208055;
				range = u8(data, at);
				int count = u8(data, at);
				effectIds = new int[count];
				for (int index = 0; index < count; index++) {
					effectIds[index] = u16(data, at);
				}
			} else if (opcode == 82) {
				elementId = u16(data, at) * 192867949;
			} else if (opcode == 89) {
				randomizeAnimStart = false;
			} else if (opcode == 90) {
				forceLoad = true;
			} else if (opcode == 249) {
				int count = u8(data, at);
				params = new HashMap<>();
				for (int index = 0; index < count; index++) {
					boolean isString = u8(data, at) == 1;
					// Java evaluates left to right, so the high byte of the 24-bit key is read
					// first.
					int key = u8(data, at) << 16 | u16(data, at);
					// The int value is two u16 halves, high first. Only the branch that is taken
					// reads its bytes.
					params.put(key, isString ? (Object) str(data, at) : (Object) (u16(data, at) << 16 | u16(data, at)));
				}
			}
		}
	}

	/**
	 * An object with no interactive flag of its own is interactive when it has actions or a
	 * single type 10 model. flags mirrors actionFlag.
	 */
	private void postDecode() {
		if (actionFlag * -743123835 == -1) {
			// Only the first model's type is looked at.
			boolean interactive = modelIds != null && (modelTypes == null || modelTypes[0] == 10);
			for (String action : actions) {
				interactive |= action != null;
			}
			actionFlag = (interactive ? 1 : 0) * 1900151885;
		}
		// flags always ends equal to actionFlag, stored value for stored value.
		flags = actionFlag;
	}

	private static int u8(byte[] data, int[] at) {
		// The mask makes the byte unsigned, 0 to 255.
		return data[at[0]++] & 0xff;
	}

	private static int u16(byte[] data, int[] at) {
		return u8(data, at) << 8 | u8(data, at);
	}

	private static String str(byte[] data, int[] at) {
		int start = at[0];
		// Scans to the 0 byte. The post-increment below steps past it.
		while (data[at[0]] != 0) {
			at[0]++;
		}
		return new String(data, start, at[0]++ - start, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * The definition that the object's varbit or varp selects from transforms (the last entry
	 * for values out of range), or null when that entry is -1. The check is not used.
	 */
	final SceneObject transform(int check) {
		int value = -1;
		if (transformVarbit != -1) {
			value = VarpManager.getVarpBit(transformVarbit);
		} else if (transformVarp != -1 && VarpManager.varpBits != null) {
			value = VarpManager.varpBits[transformVarp];
		}
		int target;
		// The last entry is the fallback, not a choice, e.g. transforms {5, 7, -1}: 0 gives 5, 1
		// gives 7, and 2, 9 or -1 give -1 and so null.
		if (value >= 0 && value < transforms.length - 1) {
			target = transforms[value];
		} else {
			target = transforms[transforms.length - 1];
		}
		return target == -1 ? null : load(target);
	}

	final SceneObject resolve(int check) {
		// Objects without transforms stand for themselves. Otherwise the result may be null.
		return transforms == null ? this : transform(check);
	}

	final boolean hasSound(byte check) {
		return effectId != -1 || effectIds != null;
	}

	/**
	 * Whether the models used for placement type type are downloaded. Objects with no type list
	 * only have type 10 models. The check is not used.
	 */
	final boolean isModelTypeReady(int type, int check) {
		if (modelIds == null) {
			return true;
		}
		if (modelTypes == null) {
			if (type != 10) {
				return true;
			}
			// With no type list, type 10 uses all the models, so all must be ready.
			return isLoaded((byte) 0);
		}
		for (int index = 0; index < modelIds.length; index++) {
			if (modelTypes[index] == type) {
				// Only the first model of the type is checked, the same one buildData uses.
				return LockedRef.sharedLoader.isReady(modelIds[index], 0, 1955264069);
			}
		}
		// No model of that type counts as ready. buildData then returns null.
		return true;
	}

	/**
	 * Whether every model of the object is downloaded.
	 */
	final boolean isLoaded(byte check) {
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		for (int modelId : modelIds) {
			// Every model is checked, not only up to the first missing one.
			ready &= LockedRef.sharedLoader.isReady(modelId, 0, 1955264069);
		}
		return ready;
	}

	/**
	 * The lit model for placement type type turned by orientation quarter turns. Objects that
	 * follow the ground (renderFlag 1) have each vertex lifted to the ground under it: heights
	 * are the plane's corner heights, (x, y) the model's centre and height its base height. Null
	 * when the object has no model of that type or it is not downloaded. The check is not used.
	 */
	final Renderable getModel(int type, int orientation, int[][] heights, int x, int height, int y, byte check) {
		// Orientation fills bits 0-2 (0 to 7, 4 and up mirrored), type bits 3-9 and id bits 10 up,
		// e.g. id 5, type 10, orientation 1 gives 5120 + 80 + 1 = 5201.
		long key = (long) (id * 882408563) << 10 | (long) type << 3 | (long) orientation;
		Model model = (Model) modelCache.get(key);
		if (model == null) {
			ModelData data = buildData(type, orientation);
			if (data == null) {
				return null;
			}
			// Base ambient 64 and contrast 768 plus the definition's own, with a fixed light
			// direction.
			model = data.toModel(ambient + 64, contrast + 768, -50, -10, -50);
			modelCache.put(model, key);
		}
		if (1712597689 * renderFlag == 1) {
			// Contouring works on a copy, so the cached model keeps its flat shape for other
			// placements.
			model = model.copy(true);
			model.contourGround(heights, x, height, y);
		}
		return model;
	}

	/**
	 * The unlit model for a placement type with the definition's recolours, scale, offsets,
	 * mirroring and orientation applied.
	 */
	private ModelData buildData(int type, int orientation) {
		if (modelIds == null) {
			return null;
		}
		ModelData data = null;
		if (modelTypes == null) {
			if (type != 10) {
				return null;
			}
			ModelData[] parts = new ModelData[modelIds.length];
			int count = 0;
			for (int modelId : modelIds) {
				ModelData part = loadData(modelId);
				if (part == null) {
					// One missing part makes the whole model null, so no partial model is cached
					// by getModel.
					return null;
				}
				parts[count++] = part;
			}
			data = new ModelData(parts, count);
		} else {
			for (int index = 0; index < modelIds.length; index++) {
				if (modelTypes[index] == type) {
					ModelData part = loadData(modelIds[index]);
					if (part == null) {
						return null;
					}
					data = new ModelData(new ModelData[] {part}, 1);
					break;
				}
			}
			if (data == null) {
				return null;
			}
		}
		// Orientations 4 to 7 flip the mirroring, so a mirrored object at one of them is drawn
		// unmirrored.
		if (mirrored ^ orientation > 3) {
			data.mirror();
		}
		if (recolorFrom != null) {
			for (int index = 0; index < recolorFrom.length; index++) {
				data.recolor(recolorFrom[index], recolorTo[index]);
			}
		}
		if (retextureFrom != null) {
			for (int index = 0; index < retextureFrom.length; index++) {
				data.retexture(retextureFrom[index], retextureTo[index]);
			}
		}
		// 128 is scale 1, so unit scaling is skipped.
		if (scaleX != 128 || scaleY != 128 || scaleZ != 128) {
			data.scale(scaleX, scaleY, scaleZ);
		}
		if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
			data.move(offsetX, offsetY, offsetZ);
		}
		// Turning comes after scaling and offsets, so the offsets turn with the model.
		for (int turn = 0; turn < (orientation & 3); turn++) {
			data.rotateQuarter();
		}
		return data;
	}

	private static ModelData loadData(int modelId) {
		ModelData data = (ModelData) dataCache.get(modelId);
		if (data == null) {
			data = ModelData.load(LockedRef.sharedLoader, modelId, 0);
			// A model not yet downloaded is not cached and is tried again next time.
			if (data != null) {
				dataCache.put(data, modelId);
			}
		}
		return data;
	}

	int getIntParam(int key, int defaultValue, byte check) {
		Object value = params == null ? null : params.get(key);
		// A key holding the other type also gives the default.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	String getStringParam(int key, String defaultValue, short check) {
		Object value = params == null ? null : params.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}
}
