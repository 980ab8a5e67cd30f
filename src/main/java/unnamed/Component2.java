package unnamed;

/**
 * The item definition, from group 10 of the config archive (Placement.load reads and caches it).
 *
 * Format: opcodes ending with 0 (big-endian; str is a 0-terminated CP1252 string):
 * 1 model:u16; 2 name:str; 4 zoom:u16; 5 pitch:u16; 6 yaw:u16; 7 offset x:s16; 8 offset y:s16;
 * 11 stackable; 12 price:i32; 13 wear slot:u8; 14 second wear slot:u8; 16 members only;
 * 23 male model:u16 offset:u8; 24 second male model:u16; 25 female model:u16 offset:u8;
 * 26 second female model:u16; 27 third wear slot:u8; 30-34 ground action:str ("Hidden" is none);
 * 35-39 inventory action:str; 40 count:u8 (from:u16 to:u16)* recolours; 41 the same for
 * textures; 42 shift-click action:s8; 65 tradable; 75 weight:s16; 78 third male model:u16;
 * 79 third female model:u16; 90-93 male head, female head, second male head, second female head
 * model:u16; 94 category:u16; 95 roll:u16; 97 noted-from item:u16; 98 note template:u16;
 * 100-109 stack variant item:u16 minimum count:u16; 110-112 scale x, y, z:u16 (128 is 1:1);
 * 113 ambient:s8; 114 contrast:s8 (times 5); 115 team:u8; 139 bought-from item:u16;
 * 140 bought template:u16; 148 placeholder-of item:u16; 149 placeholder template:u16;
 * 249 count:u8 (is string:u8 key:u24 value:str|i32)*.
 *
 * Several fields go by more than one name among the callers (the sprite, widget and script code
 * each named them for their own use): the copies are kept equal by syncNames, which runs after
 * decoding and after each template link. Fields read with a multiplier are stored multiplied.
 */
public class Component2 extends DualHashNode {
	/** Definitions by id (what WorldOrderComparator.clearCaches calls primaryCache). */
	static LruCache cache = new LruCache(64);
	/**
	 * This is the same object as cache, so clearing either name clears both.
	 */
	static LruCache primaryCache = cache;
	/** Models by item id. */
	static LruCache secondaryCache = new LruCache(50);
	/** Inventory icon sprites (ObjectIconFactory); itemIconCache is the same cache, dropped when the brightness changes. */
	static LruCache itemSpriteCache = new LruCache(100);
	/**
	 * This is the same object as itemSpriteCache, not a second cache.
	 */
	static LruCache itemIconCache = itemSpriteCache;
	/** The models archive the item models load from. */
	static Archive modelArchive;
	/** The font of the stack counts on icons. */
	static ClippedFont smallFont;

	/** Read * -163190337; Placement writes id * 2028930623. */
	int id;
	String name = "null";
	int modelId;
	/** Read * -69298571. */
	int zoom = 2000 * -1584002595;
	/** The icon's pitch, read * -2112257917. */
	int rotation;
	/** The icon's yaw, read * 137011091. */
	int translateX;
	/** The icon's roll (opcode 95), read * -1966828895. */
	int translateY;
	/** The icon's x offset, read * -1704892459. */
	int roll;
	/** The icon's y offset, read * -882045703. */
	int translateOffset;
	/** 1 for a stackable item; read * -136732841. flags, promptFlag and kind are copies. */
	int stackable;
	int flags;
	int promptFlag;
	int kind;
	/** Read * -1350476855; width is a copy. */
	int price = 1 * 506572409;
	int width;
	/** The equipment slots it takes: slot read * 435680099, secondarySlot * -1493944201, tertiarySlot * 2143296567; scrollHeight, scrollWidth and layer are copies. */
	int slot = -1 * -985061813;
	int secondarySlot = -1 * -584375993;
	int tertiarySlot = -1 * 1781422471;
	int scrollHeight;
	int scrollWidth;
	int layer;
	/** The weight, read * 1138078011 (through its script name, cycle). */
	int cycle;
	/** Members only; hidden and members are copies. */
	boolean restricted;
	boolean hidden;
	boolean members;
	/** Tradable. */
	boolean allowed;
	/** Ground actions (optionStrings and groundActions are the same array). */
	String[] primaryActions;
	String[] groundActions;
	String[] optionStrings;
	/** Inventory actions (actionStrings is the same array). */
	String[] secondaryActions;
	String[] actionStrings;
	/** The shift-click inventory action, read * 1689705735: -2 for the default, -1 for none. */
	int mode = -2 * -361234249;
	/** The note: linkedId (read * 1466156845) is the note template, templateId (* -386546403) the item noted. */
	int linkedId = -1 * -1042866011;
	int templateId = -1 * 1901405493;
	/** Bought items: secondLinkedId (* -1383997373) is the template, secondTemplateId (* -1262060089) the item. */
	int secondLinkedId = -1 * -11965333;
	int secondTemplateId = -1 * 52573175;
	/** Placeholders: thirdLinkedId (* 575355903) is the template, thirdTemplateId (* 1971092783) the item. */
	int thirdLinkedId = -1 * -408632321;
	int thirdTemplateId = -1 * 4843983;
	/** Copies of the three links under their sprite and script names. */
	int overlayA;
	int overlayAId;
	int parentId;
	int targetId;
	int overlayB;
	int overlayBId;
	int overlayC;
	int overlayCId;
	int childIndex;
	int itemId;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	/** Items shown instead for larger stacks, with the smallest count for each (0 is unused). */
	int[] morphIds;
	int[] morphThresholds;
	int maleModel = -1;
	int maleModel1 = -1;
	int maleModel2 = -1;
	int maleOffset;
	int femaleModel = -1;
	int femaleModel1 = -1;
	int femaleModel2 = -1;
	int femaleOffset;
	int maleHeadModel = -1;
	int maleHeadModel2 = -1;
	int femaleHeadModel = -1;
	int femaleHeadModel2 = -1;
	int category = -1;
	int resizeX = 128;
	int resizeY = 128;
	int resizeZ = 128;
	int ambient;
	int contrast;
	int team;
	/** Param id to ObjectNode (Integer or String). */
	NodeHashTable params;

	/**
	 * The defaults are the take text as ground action 3 and "Drop" as inventory action 5.
	 * syncNames runs here so the copies match even if decode never runs.
	 */
	Component2() {
		this.primaryActions = new String[]{null, null, ChatPrefixes.takeText, null, null};
		this.secondaryActions = new String[]{null, null, null, null, "Drop"};
		this.syncNames();
	}

	/** Reads opcodes until 0. */
	void decode(Buffer buffer, int guard) {
		while (true) {
			// There is no end-of-data check, so the stream must end with opcode 0.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			this.name = buffer.readString(0);
		} else if (opcode == 4) {
			this.zoom = buffer.readUnsignedShort(0) * -1584002595;
		} else if (opcode == 5) {
			this.rotation = buffer.readUnsignedShort(0) * -1323643349;
		} else if (opcode == 6) {
			this.translateX = buffer.readUnsignedShort(0) * -1831709029;
		} else if (opcode == 7) {
			this.roll = buffer.readShort(0) * 215652733;
		} else if (opcode == 8) {
			this.translateOffset = buffer.readShort(0) * 1688597833;
		} else if (opcode == 11) {
			// Stackable is stored as 1 times the field's multiplier, the same as a value read with
			// one.
			this.stackable = 1 * -1310999449;
		} else if (opcode == 12) {
			this.price = buffer.readInt(0) * 506572409;
		} else if (opcode == 13) {
			this.slot = buffer.readUnsignedByte(0) * -985061813;
		} else if (opcode == 14) {
			this.secondarySlot = buffer.readUnsignedByte(0) * -584375993;
		} else if (opcode == 16) {
			this.restricted = true;
		} else if (opcode == 23) {
			this.maleModel = buffer.readUnsignedShort(0);
			this.maleOffset = buffer.readUnsignedByte(0);
		} else if (opcode == 24) {
			this.maleModel1 = buffer.readUnsignedShort(0);
		} else if (opcode == 25) {
			this.femaleModel = buffer.readUnsignedShort(0);
			this.femaleOffset = buffer.readUnsignedByte(0);
		} else if (opcode == 26) {
			this.femaleModel1 = buffer.readUnsignedShort(0);
		} else if (opcode == 27) {
			this.tertiarySlot = buffer.readUnsignedByte(0) * 1781422471;
		} else if (opcode >= 30 && opcode < 35) {
			String action = buffer.readString(0);
			// "Hidden" in any letter case empties the ground slot. Inventory actions are kept
			// exactly as read.
			this.primaryActions[opcode - 30] = action.equalsIgnoreCase("Hidden") ? null : action;
		} else if (opcode >= 35 && opcode < 40) {
			this.secondaryActions[opcode - 35] = buffer.readString(0);
		} else if (opcode == 40) {
			// The count is at most 255. A repeated opcode replaces the arrays rather than adding
			// to them.
			int count = buffer.readUnsignedByte(0);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; ++index) {
				// The cast keeps the 16 bits, so values above 32767 become negative shorts with
				// the same bits.
				this.recolorFrom[index] = (short) buffer.readUnsignedShort(0);
				this.recolorTo[index] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(0);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short) buffer.readUnsignedShort(0);
				this.retextureTo[index] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 42) {
			this.mode = buffer.readByte(0) * -361234249;
		} else if (opcode == 65) {
			this.allowed = true;
		} else if (opcode == 75) {
			this.cycle = buffer.readShort(0) * 938344435;
		} else if (opcode == 78) {
			this.maleModel2 = buffer.readUnsignedShort(0);
		} else if (opcode == 79) {
			this.femaleModel2 = buffer.readUnsignedShort(0);
		} else if (opcode == 90) {
			this.maleHeadModel = buffer.readUnsignedShort(0);
		} else if (opcode == 91) {
			this.femaleHeadModel = buffer.readUnsignedShort(0);
		} else if (opcode == 92) {
			this.maleHeadModel2 = buffer.readUnsignedShort(0);
		} else if (opcode == 93) {
			this.femaleHeadModel2 = buffer.readUnsignedShort(0);
		} else if (opcode == 94) {
			this.category = buffer.readUnsignedShort(0);
		} else if (opcode == 95) {
			this.translateY = buffer.readUnsignedShort(0) * -596651679;
		} else if (opcode == 97) {
			this.templateId = buffer.readUnsignedShort(0) * 1901405493;
		} else if (opcode == 98) {
			this.linkedId = buffer.readUnsignedShort(0) * -1042866011;
		} else if (opcode >= 100 && opcode < 110) {
			// Both arrays of 10 are made on the first 100-109 opcode. opcode - 100 gives slots 0
			// to 9.
			if (this.morphIds == null) {
				this.morphIds = new int[10];
				this.morphThresholds = new int[10];
			}
			this.morphIds[opcode - 100] = buffer.readUnsignedShort(0);
			this.morphThresholds[opcode - 100] = buffer.readUnsignedShort(0);
		} else if (opcode == 110) {
			this.resizeX = buffer.readUnsignedShort(0);
		} else if (opcode == 111) {
			this.resizeY = buffer.readUnsignedShort(0);
		} else if (opcode == 112) {
			this.resizeZ = buffer.readUnsignedShort(0);
		} else if (opcode == 113) {
			this.ambient = buffer.readByte(0);
		} else if (opcode == 114) {
			// The signed byte is scaled by 5, so -3 gives -15.
			this.contrast = buffer.readByte(0) * 5;
		} else if (opcode == 115) {
			this.team = buffer.readUnsignedByte(0);
		} else if (opcode == 139) {
			this.secondTemplateId = buffer.readUnsignedShort(0) * 52573175;
		} else if (opcode == 140) {
			this.secondLinkedId = buffer.readUnsignedShort(0) * -11965333;
		} else if (opcode == 148) {
			this.thirdTemplateId = buffer.readUnsignedShort(0) * 4843983;
		} else if (opcode == 149) {
			this.thirdLinkedId = buffer.readUnsignedShort(0) * -408632321;
		} else if (opcode == 249) {
			this.params = readParams(buffer, this.params);
		} else {
			// An unknown opcode stops decoding, and the message is the opcode.
			throw new RuntimeException("" + opcode);
		}
	}

	/**
	 * Reads a param list (count, then per param: is string, 24-bit key, string or int) into table,
	 * which is made when null. Used by every definition that carries params.
	 */
	static NodeHashTable readParams(Buffer buffer, NodeHashTable table) {
		int count = buffer.readUnsignedByte(0);
		if (table == null) {
			// The size is the smallest power of two that is at least count, and never less than 1:
			// a count of 5 gives 8, and 0 or 1 gives 1. A table that already exists is reused as
			// it is.
			int size = 1;
			while (size < count) {
				size += size;
			}
			table = new NodeHashTable(size);
		}
		for (int index = 0; index < count; ++index) {
			boolean isString = buffer.readUnsignedByte(0) == 1;
			// Keys are 24 bits, from 0 to 16777215.
			int key = buffer.readMedium(0);
			Object value = isString ? buffer.readString(0) : Integer.valueOf(buffer.readInt(0));
			table.insertNode(new ObjectNode(value), (long) key);
		}
		return table;
	}

	/** The int param, or defaultValue when this item does not set it. */
	static int intParam(NodeHashTable table, int paramId, int defaultValue) {
		if (table != null) {
			ObjectNode node = (ObjectNode) table.findByHash((long) paramId);
			// A param stored as a string gives the default here, and stringParam does the same for
			// an int.
			if (node != null && node.value instanceof Integer) {
				return (Integer) node.value;
			}
		}
		return defaultValue;
	}

	/** The string param, or defaultValue when this item does not set it. */
	static String stringParam(NodeHashTable table, int paramId, String defaultValue) {
		if (table != null) {
			ObjectNode node = (ObjectNode) table.findByHash((long) paramId);
			if (node != null && node.value instanceof String) {
				return (String) node.value;
			}
		}
		return defaultValue;
	}

	/** Runs after decoding, whether or not there was data. */
	void postDecode(int guard) {
		this.syncNames();
	}

	/** Makes the copies under the callers' other names equal to the fields they copy. */
	void syncNames() {
		// The copies share the same arrays, so element writes show through them. Replacing
		// primaryActions or secondaryActions needs another syncNames call.
		this.groundActions = this.primaryActions;
		this.optionStrings = this.primaryActions;
		this.actionStrings = this.secondaryActions;
		this.flags = this.stackable;
		this.promptFlag = this.stackable;
		this.kind = this.stackable;
		this.width = this.price;
		this.scrollHeight = this.slot;
		this.scrollWidth = this.secondarySlot;
		this.layer = this.tertiarySlot;
		this.hidden = this.restricted;
		this.members = this.restricted;
		this.overlayA = this.linkedId;
		this.parentId = this.linkedId;
		this.overlayAId = this.templateId;
		this.targetId = this.templateId;
		this.overlayB = this.secondLinkedId;
		this.overlayBId = this.secondTemplateId;
		this.overlayC = this.thirdLinkedId;
		this.childIndex = this.thirdLinkedId;
		this.overlayCId = this.thirdTemplateId;
		this.itemId = this.thirdTemplateId;
	}

	/** Takes the look of the template item (icon model and colours). */
	void copyLook(Component2 template) {
		this.modelId = template.modelId;
		this.zoom = template.zoom;
		this.rotation = template.rotation;
		this.translateX = template.translateX;
		this.translateY = template.translateY;
		this.roll = template.roll;
		this.translateOffset = template.translateOffset;
	}

	void copyWorn(Component2 item) {
		this.maleModel = item.maleModel;
		this.maleModel1 = item.maleModel1;
		this.maleModel2 = item.maleModel2;
		this.maleOffset = item.maleOffset;
		this.femaleModel = item.femaleModel;
		this.femaleModel1 = item.femaleModel1;
		this.femaleModel2 = item.femaleModel2;
		this.femaleOffset = item.femaleOffset;
		this.maleHeadModel = item.maleHeadModel;
		this.maleHeadModel2 = item.maleHeadModel2;
		this.femaleHeadModel = item.femaleHeadModel;
		this.femaleHeadModel2 = item.femaleHeadModel2;
		this.slot = item.slot;
		this.secondarySlot = item.secondarySlot;
		this.tertiarySlot = item.tertiarySlot;
		this.team = item.team;
	}

	/** A note: the note template's look, the noted item's name, membership and price; stacks. */
	void linkTemplate(Component2 template, Component2 item, int guard) {
		// The look and colours come from the template, while name, membership and price come from
		// the noted item.
		this.copyLook(template);
		this.recolorFrom = template.recolorFrom;
		this.recolorTo = template.recolorTo;
		this.retextureFrom = template.retextureFrom;
		this.retextureTo = template.retextureTo;
		this.name = item.name;
		this.restricted = item.restricted;
		this.price = item.price;
		// A note always stacks, whatever the item does.
		this.stackable = 1 * -1310999449;
		this.syncNames();
	}

	/** A bought copy: the template's look with the item's colours, models, name and actions; worth nothing. */
	void linkSecondTemplate(Component2 template, Component2 item, byte guard) {
		this.copyLook(template);
		this.recolorFrom = item.recolorFrom;
		this.recolorTo = item.recolorTo;
		this.retextureFrom = item.retextureFrom;
		this.retextureTo = item.retextureTo;
		this.name = item.name;
		this.restricted = item.restricted;
		this.stackable = item.stackable;
		this.copyWorn(item);
		this.params = item.params;
		// The clone and the new array keep later changes away from the item's own arrays. Params
		// are shared by reference.
		this.primaryActions = item.primaryActions.clone();
		this.secondaryActions = new String[5];
		for (int index = 0; index < 4; ++index) {
			this.secondaryActions[index] = item.secondaryActions[index];
		}
		// Slot 5 always becomes "Discard", whatever the item had there.
		this.secondaryActions[4] = "Discard";
		this.price = 0;
		this.syncNames();
	}

	/** A placeholder: the template's look and colours with the item's name; no actions, worth nothing. */
	void linkThirdTemplate(Component2 template, Component2 item, byte guard) {
		this.copyLook(template);
		this.recolorFrom = template.recolorFrom;
		this.recolorTo = template.recolorTo;
		this.retextureFrom = template.retextureFrom;
		this.retextureTo = template.retextureTo;
		this.name = item.name;
		this.restricted = item.restricted;
		this.stackable = item.stackable;
		this.copyWorn(item);
		// The new arrays hold only nulls, so there are no actions.
		this.primaryActions = new String[5];
		this.secondaryActions = new String[5];
		this.price = 0;
		this.syncNames();
	}

	int getIntParam(int paramId, int defaultValue, int guard) {
		return intParam(this.params, paramId, defaultValue);
	}

	String getStringParam(int paramId, String defaultValue, int guard) {
		return stringParam(this.params, paramId, defaultValue);
	}

	/**
	 * The shift-click inventory action: the one set when it names an action, the drop action
	 * (4) for the default when that is "Drop", else -1.
	 */
	int childIndexOf(int guard) {
		// Unmultiplied, -2 is the default and -1 means none. Any other negative value takes the
		// default path, and values of 5 or more give -1.
		int index = this.mode * 1689705735;
		if (index != -1 && this.secondaryActions != null) {
			if (index >= 0) {
				return index < 5 && this.secondaryActions[index] != null ? index : -1;
			}
			return "Drop".equalsIgnoreCase(this.secondaryActions[4]) ? 4 : -1;
		}
		return -1;
	}

	/** The item shown for a stack of this size (the largest variant whose count is reached). */
	Component2 forQuantity(int quantity) {
		// A quantity of 1 or less never morphs.
		if (this.morphIds != null && quantity > 1) {
			int morphId = -1;
			for (int index = 0; index < 10; ++index) {
				// Slots with threshold 0 are skipped. The last slot in index order whose count is
				// reached wins, which is the largest only when thresholds rise with the index.
				if (quantity >= this.morphThresholds[index] && this.morphThresholds[index] != 0) {
					morphId = this.morphIds[index];
				}
			}
			if (morphId != -1) {
				return Placement.load(morphId, -1218756149);
			}
		}
		return this;
	}

	/** The lit model of the item on the ground or in an icon, or null while it downloads. */
	Model getModel(int quantity, byte guard) {
		Component2 definition = this.forQuantity(quantity);
		// The variant is built with quantity 1, so it does not morph again.
		if (definition != this) {
			return definition.getModel(1, guard);
		}
		// The cache key is the unmultiplied id, so a cached model already has its scale and
		// colours applied.
		int key = this.id * -163190337;
		Model model = (Model) secondaryCache.get((long) key);
		if (model != null) {
			return model;
		}
		ModelData data = ModelData.load(modelArchive, this.modelId, 0);
		if (data == null) {
			// Nothing is cached here, so the next call tries again once the data has arrived.
			return null;
		}
		// 128 on every axis is 1:1, so scaling is skipped.
		if (this.resizeX != 128 || this.resizeY != 128 || this.resizeZ != 128) {
			data.scale(this.resizeX, this.resizeY, this.resizeZ);
		}
		this.applyColours(data);
		// The item's offsets are added to base values of 64 and 768. A contrast byte of 2 is
		// stored as 10, which gives 778.
		model = data.toModel(this.ambient + 64, this.contrast + 768, -50, -10, -50);
		secondaryCache.put(model, (long) key);
		return model;
	}

	Model buildModel(int quantity, byte guard) {
		return this.getModel(quantity, guard);
	}

	void applyColours(ModelData data) {
		// Each from array is made or copied together with its to array, so the two always have the
		// same length.
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				data.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}
		if (this.retextureFrom != null) {
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				data.retexture(this.retextureFrom[index], this.retextureTo[index]);
			}
		}
	}

	/** Whether the worn models for the gender (0 male, 1 female) are downloaded; asks for them if not. */
	boolean isModelReady(int gender, byte guard) {
		int first = gender == 1 ? this.femaleModel : this.maleModel;
		int second = gender == 1 ? this.femaleModel1 : this.maleModel1;
		int third = gender == 1 ? this.femaleModel2 : this.maleModel2;
		return modelReady(first) && modelReady(second) && modelReady(third);
	}

	boolean isHeadReady(int gender, int guard) {
		int first = gender == 1 ? this.femaleHeadModel : this.maleHeadModel;
		int second = gender == 1 ? this.femaleHeadModel2 : this.maleHeadModel2;
		return modelReady(first) && modelReady(second);
	}

	static boolean modelReady(int modelId) {
		// -1 means no model and counts as ready. With no archive set, any real model is never
		// ready.
		return modelId == -1 || modelArchive != null && modelArchive.isReady(modelId, 0, 0);
	}

	/** The worn model for the gender, merged, raised by its offset and recoloured; null when it has none. */
	ModelData getModelData(int gender, int guard) {
		int first = gender == 1 ? this.femaleModel : this.maleModel;
		int second = gender == 1 ? this.femaleModel1 : this.maleModel1;
		int third = gender == 1 ? this.femaleModel2 : this.maleModel2;
		int offset = gender == 1 ? this.femaleOffset : this.maleOffset;
		ModelData data = this.merge(first, second, third);
		if (data == null) {
			return null;
		}
		// The offset moves the model along y only.
		if (offset != 0) {
			data.move(0, offset, 0);
		}
		this.applyColours(data);
		return data;
	}

	/** The head model shown in dialogues for the gender; null when it has none. */
	ModelData getHeadModelData(int gender, int guard) {
		int first = gender == 1 ? this.femaleHeadModel : this.maleHeadModel;
		int second = gender == 1 ? this.femaleHeadModel2 : this.maleHeadModel2;
		ModelData data = this.merge(first, second, -1);
		if (data != null) {
			this.applyColours(data);
		}
		return data;
	}

	ModelData merge(int first, int second, int third) {
		// Without a first model there is nothing to merge, and second and third are ignored.
		if (first == -1) {
			return null;
		}
		ModelData data = ModelData.load(modelArchive, first, 0);
		if (second == -1) {
			return data;
		}
		// When second is -1 the result is returned above, so third is only used when second is
		// set.
		ModelData[] parts = third == -1
				? new ModelData[]{data, ModelData.load(modelArchive, second, 0)}
				: new ModelData[]{data, ModelData.load(modelArchive, second, 0), ModelData.load(modelArchive, third, 0)};
		return new ModelData(parts, parts.length);
	}
}
