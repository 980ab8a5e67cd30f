package unnamed;

/**
 * The definition of a non-player character, from group 9 of the config archive: models and their
 * recolours, name, size, base animations, menu actions, minimap and drawing flags, and the
 * varbit/varp switch to another definition.
 *
 * Format: opcodes ending with 0 (big-endian, str a 0-terminated Latin-1 string):
 * 1 count:u8 model:u16*; 2 name:str; 12 size:u8; 13 idle:u16; 14 walk:u16; 15 turn left:u16;
 * 16 turn right:u16; 30-34 action:str ("Hidden" for none); 40 count:u8 (from:u16 to:u16)*;
 * 93 no minimap dot; 99 draw priority:u8; 100 ambient:s8; 101 contrast:s8; 106 varbit:u16
 * varp:u16 count:u8 id:u16* (65535 none); 107 not clickable; 109 hidden from the minimap.
 * Animations of 65535 mean none.
 */
public class NpcDefinition extends DualHashNode {
	static Archive archive;
	static LruCache cache = new LruCache(64);
	static LruCache modelCache = new LruCache(50);

	/** Read * -497951167. */
	int id;
	String name = "null";
	int[] models;
	short[] recolorFrom;
	short[] recolorTo;
	int size = 1;
	int idleAnimation = -1;
	int walkAnimation = -1;
	int turnLeftAnimation = -1;
	int turnRightAnimation = -1;
	String[] actions = new String[5];
	boolean drawMapDot = true;
	/** Npcs are drawn in two passes; those with drawPriority 1 go in the later one. */
	int drawPriority;
	int ambient;
	int contrast;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	boolean interactable = true;
	/** Whether the npc shows on the minimap. */
	boolean isVisible = true;

	static NpcDefinition load(int id) {
		NpcDefinition definition = (NpcDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}
		definition = new NpcDefinition();
		definition.id = id * 1870475713;
		byte[] data = archive == null ? null : archive.fetchFile(9, id, -1888233667);
		if (data != null) {
			definition.decode(data);
		}
		cache.put(definition, id);
		return definition;
	}

	private void decode(byte[] data) {
		int[] at = {0};
		while (at[0] < data.length) {
			int opcode = data[at[0]++] & 0xff;
			if (opcode == 0) {
				return;
			} else if (opcode == 1) {
				models = new int[data[at[0]++] & 0xff];
				for (int index = 0; index < models.length; index++) {
					models[index] = u16(data, at);
				}
			} else if (opcode == 2) {
				int start = at[0];
				while (data[at[0]] != 0) {
					at[0]++;
				}
				name = new String(data, start, at[0]++ - start, java.nio.charset.StandardCharsets.ISO_8859_1);
			} else if (opcode == 12) {
				size = data[at[0]++] & 0xff;
			} else if (opcode >= 13 && opcode <= 16) {
				int animation = u16(data, at);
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
				int start = at[0];
				while (data[at[0]] != 0) {
					at[0]++;
				}
				String action = new String(data, start, at[0]++ - start, java.nio.charset.StandardCharsets.ISO_8859_1);
				actions[opcode - 30] = action.equalsIgnoreCase("Hidden") ? null : action;
			} else if (opcode == 40) {
				int count = data[at[0]++] & 0xff;
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int index = 0; index < count; index++) {
					recolorFrom[index] = (short) u16(data, at);
					recolorTo[index] = (short) u16(data, at);
				}
			} else if (opcode == 93) {
				drawMapDot = false;
			} else if (opcode == 99) {
				drawPriority = data[at[0]++] & 0xff;
			} else if (opcode == 100) {
				ambient = data[at[0]++];
			} else if (opcode == 101) {
				contrast = data[at[0]++] * 5;
			} else if (opcode == 106) {
				transformVarbit = u16(data, at);
				transformVarbit = transformVarbit == 65535 ? -1 : transformVarbit;
				transformVarp = u16(data, at);
				transformVarp = transformVarp == 65535 ? -1 : transformVarp;
				transforms = new int[data[at[0]++] & 0xff];
				for (int index = 0; index < transforms.length; index++) {
					int target = u16(data, at);
					transforms[index] = target == 65535 ? -1 : target;
				}
			} else if (opcode == 107) {
				interactable = false;
			} else if (opcode == 109) {
				isVisible = false;
			}
		}
	}

	private static int u16(byte[] data, int[] at) {
		int value = (data[at[0]] & 0xff) << 8 | data[at[0] + 1] & 0xff;
		at[0] += 2;
		return value;
	}

	/**
	 * The definition that the varbit or varp selects (the last entry for values out of range), or
	 * null when that entry is -1. The check is not used.
	 */
	final NpcDefinition transform(int check) {
		int value = -1;
		if (transformVarbit != -1) {
			value = VarpManager.getVarpBit(transformVarbit);
		} else if (transformVarp != -1 && VarpManager.varpBits != null) {
			value = VarpManager.varpBits[transformVarp];
		}
		int target = value >= 0 && value < transforms.length - 1 ? transforms[value] : transforms[transforms.length - 1];
		return target == -1 ? null : load(target);
	}

	/**
	 * Whether the npc can be drawn: it has models, or it switches to a definition that does.
	 */
	final boolean isDrawable(int check) {
		if (transforms == null) {
			return true;
		}
		return transform(check) != null;
	}

	/**
	 * The lit model posed by the primary sequence's frame, then the secondary's; null while a
	 * model is not downloaded.
	 */
	final Model getModel(EntityInfo primary, int primaryFrame, EntityInfo secondary, int secondaryFrame) {
		if (transforms != null) {
			NpcDefinition target = transform(0);
			return target == null ? null : target.getModel(primary, primaryFrame, secondary, secondaryFrame);
		}
		if (models == null) {
			return null;
		}
		Model model = (Model) modelCache.get(id * -497951167);
		if (model == null) {
			ModelData[] parts = new ModelData[models.length];
			for (int index = 0; index < models.length; index++) {
				parts[index] = ModelData.load(LockedRef.sharedLoader, models[index], 0);
				if (parts[index] == null) {
					return null;
				}
			}
			ModelData data = new ModelData(parts, parts.length);
			if (recolorFrom != null) {
				for (int index = 0; index < recolorFrom.length; index++) {
					data.recolor(recolorFrom[index], recolorTo[index]);
				}
			}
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
		return model.copy(true);
	}
}
