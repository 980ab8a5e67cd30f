package unnamed;

/**
 * The definition of a non-player character, from group 9 of the config archive: models and their
 * recolours, name, size, base animations, menu actions, minimap and drawing flags, and the
 * varbit/varp switch to another definition.
 *
 * Format: opcodes ending with 0, read through Buffer (big-endian, str a 0-terminated CP1252 string):
 * 1 count:u8 model:u16*; 2 name:str; 12 size:u8; 13 idle:u16; 14 walk:u16; 15 turn left:u16;
 * 16 turn right:u16; 30-34 action:str ("Hidden" for none); 40 count:u8 (from:u16 to:u16)*;
 * 60 count:u8 head model:u16*; 93 no minimap dot; 99 drawn in the later pass; 100 ambient:s8; 101 contrast:s8; 106 varbit:u16
 * varp:u16 count:u8 id:u16* (65535 none); 107 not clickable; 109 hidden from the minimap;
 * 249 count:u8 (isString:u8 key:u24 value:str|s32)*.
 * Animations of 65535 mean none.
 */
public class NpcDefinition extends DualHashNode {
	static Archive archive;
	/**
	 * The caches hold 64 definitions and 50 lit models.
	 */
	static LruCache cache = new LruCache(64);
	static LruCache modelCache = new LruCache(50);

	/** Read * -497951167. */
	int id;
	String name = "null";
	int[] models;
	short[] recolorFrom;
	short[] recolorTo;
	/** Size in tiles, read * -497951167. */
	int size = 1870475713;
	int idleAnimation = -1;
	int walkAnimation = -1;
	int turnLeftAnimation = -1;
	int turnRightAnimation = -1;
	String[] actions = new String[5];
	/** The models of the npc's head, shown in dialogues. */
	int[] headModels;
	java.util.Map<Integer, Object> params;
	boolean drawMapDot = true;
	/** Npcs are added to the scene in two passes, those without drawPriority first. */
	boolean drawPriority;
	int ambient;
	int contrast;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	boolean interactable = true;
	/** Whether the npc shows on the minimap. */
	boolean isVisible = true;

	static NpcDefinition load(int id) {
		// Definitions are cached even when their data was missing, so the defaults are served
		// until the entry is evicted.
		NpcDefinition definition = (NpcDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}
		definition = new NpcDefinition();
		definition.id = id * 1870475713;
		byte[] data = archive == null ? null : archive.getFile(9, id, -1888233667);
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer buffer) {
		while (true) {
			// An opcode not listed here reads no payload.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			} else if (opcode == 1) {
				models = new int[buffer.readUnsignedByte(0)];
				for (int index = 0; index < models.length; index++) {
					models[index] = buffer.readUnsignedShort(0);
				}
			} else if (opcode == 2) {
				name = buffer.readString(0);
			} else if (opcode == 12) {
				size = buffer.readUnsignedByte(0) * 1870475713;
			} else if (opcode >= 13 && opcode <= 16) {
				int animation = buffer.readUnsignedShort(0);
				// 65535 means no animation and becomes -1.
				animation = animation == 65535 ? -1 : animation;
				if (opcode == 13) {
					idleAnimation = animation;
				} else if (opcode == 14) {
					walkAnimation = animation;
				} else if (opcode == 15) {
					turnLeftAnimation = animation;
				} else {
					turnRightAnimation = animation;
				}
			} else if (opcode >= 30 && opcode < 35) {
				String action = buffer.readString(0);
				// "Hidden" in any case leaves the slot empty (null).
				actions[opcode - 30] = action.equalsIgnoreCase("Hidden") ? null : action;
			} else if (opcode == 40) {
				int count = buffer.readUnsignedByte(0);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int index = 0; index < count; index++) {
					// Stored as shorts to match ModelData.recolor, which compares shorts.
					recolorFrom[index] = (short) buffer.readUnsignedShort(0);
					recolorTo[index] = (short) buffer.readUnsignedShort(0);
				}
			} else if (opcode == 60) {
				headModels = new int[buffer.readUnsignedByte(0)];
				for (int index = 0; index < headModels.length; index++) {
					headModels[index] = buffer.readUnsignedShort(0);
				}
			} else if (opcode == 249) {
				int count = buffer.readUnsignedByte(0);
				// Several 249 blocks add to one map, and a repeated key keeps the last value.
				if (params == null) {
					params = new java.util.HashMap<>();
				}
				for (int index = 0; index < count; index++) {
					boolean isString = buffer.readUnsignedByte(0) == 1;
					// Keys are 24-bit, 0..16777215.
					int key = buffer.readMedium(0);
					params.put(key, isString ? (Object) buffer.readString(0) : (Object) buffer.readInt(0));
				}
			} else if (opcode == 93) {
				drawMapDot = false;
			} else if (opcode == 99) {
				drawPriority = true;
			} else if (opcode == 100) {
				// Signed: toModel receives ambient + 64.
				ambient = buffer.readByte(0);
			} else if (opcode == 101) {
				// Signed and scaled by 5: a byte of 10 gives 50, and toModel receives 900.
				contrast = buffer.readByte(0) * 5;
			} else if (opcode == 106) {
				transformVarbit = buffer.readUnsignedShort(0);
				transformVarbit = transformVarbit == 65535 ? -1 : transformVarbit;
				transformVarp = buffer.readUnsignedShort(0);
				transformVarp = transformVarp == 65535 ? -1 : transformVarp;
				transforms = new int[buffer.readUnsignedByte(0)];
				for (int index = 0; index < transforms.length; index++) {
					int target = buffer.readUnsignedShort(0);
					transforms[index] = target == 65535 ? -1 : target;
				}
			} else if (opcode == 107) {
				interactable = false;
			} else if (opcode == 109) {
				isVisible = false;
			}
		}
	}

	/**
	 * The definition that the varbit or varp selects (the last entry for values out of range), or
	 * null when that entry is -1. The check is not used.
	 */
	final NpcDefinition transform(int check) {
		int value = -1;
		if (transformVarbit != -1) {
			// When neither a varbit nor a varp table is there, value stays -1 and the last entry
			// is used.
			value = VarpManager.getVarpBit(transformVarbit);
		} else if (transformVarp != -1 && VarpManager.varpBits != null) {
			value = VarpManager.varpBits[transformVarp];
		}
		// With 3 entries, value 1 picks transforms[1], while 2, 5 or -1 pick transforms[2].
		int target = value >= 0 && value < transforms.length - 1 ? transforms[value] : transforms[transforms.length - 1];
		return target == -1 ? null : load(target);
	}

	/**
	 * Whether the npc can be drawn: it has models, or it switches to a definition that does.
	 */
	final boolean isDrawable(int check) {
		// Without transforms this returns true, whether or not there are models.
		if (transforms == null) {
			return true;
		}
		return transform(check) != null;
	}

	/**
	 * The lit model posed by the primary sequence's frame, then the secondary's; null while a
	 * model is not downloaded. Colour overrides are not applied; the check is not used.
	 */
	final Model getModel(EntityInfo primary, int primaryFrame, EntityInfo secondary, int secondaryFrame, Object overrides, int check) {
		if (transforms != null) {
			NpcDefinition target = transform(0);
			return target == null ? null : target.getModel(primary, primaryFrame, secondary, secondaryFrame, overrides, check);
		}
		if (models == null) {
			return null;
		}
		// Lit models are cached by this definition's id; a transform target caches under its own
		// id.
		Model model = (Model) modelCache.get(id * -497951167);
		if (model == null) {
			ModelData data = mergeParts(models);
			if (data == null) {
				return null;
			}
			// The npc lighting: ambient + 64, contrast + 850, light from (-30, -50, -30), where
			// negative y is upwards.
			model = data.toModel(ambient + 64, contrast + 850, -30, -50, -30);
			modelCache.put(model, id * -497951167);
		}
		if (primary != null && secondary != null) {
			return primary.animateBlended(model, primaryFrame, secondary, secondaryFrame, 0);
		}
		if (primary != null) {
			return primary.animate(model, primaryFrame, 0);
		}
		if (secondary != null) {
			return secondary.animate(model, secondaryFrame, 0);
		}
		// The cached model is shared, so callers get a copy or an animated model, never the cached
		// one itself.
		return model.copy(true);
	}

	/**
	 * The unlit head model for dialogues with the npc's recolours, or null when it has none or a
	 * part is not downloaded. Colour overrides are not applied; the check is not used.
	 */
	final ModelData getHeadModelData(Object overrides, int check) {
		if (transforms != null) {
			NpcDefinition target = transform(0);
			return target == null ? null : target.getHeadModelData(overrides, check);
		}
		if (headModels == null) {
			return null;
		}
		return mergeParts(headModels);
	}

	/** The models ids joined into one with the npc's recolours, or null when one is not downloaded. */
	final ModelData mergeParts(int[] ids) {
		// One part that is not downloaded makes the whole result null, and the caller gets null
		// until it is.
		ModelData[] parts = new ModelData[ids.length];
		for (int index = 0; index < ids.length; index++) {
			parts[index] = ModelData.load(LockedRef.sharedLoader, ids[index], 0);
			if (parts[index] == null) {
				return null;
			}
		}
		// Merging copies the arrays, so recolouring leaves the loaded parts unchanged.
		ModelData data = new ModelData(parts, parts.length);
		if (recolorFrom != null) {
			for (int index = 0; index < recolorFrom.length; index++) {
				// Pairs apply in order, so a later pair can match a colour an earlier pair
				// produced.
				data.recolor(recolorFrom[index], recolorTo[index]);
			}
		}
		return data;
	}

	int getIntParam(int key, int defaultValue, byte check) {
		Object value = params == null ? null : params.get(key);
		// A string stored under the key gives the default here, and an int gives it in
		// getStringParam.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	String getStringParam(int key, String defaultValue, int check) {
		Object value = params == null ? null : params.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}
}
