/*
 * Decodes kit records from group 3 of ArchiveProvider.archive as opcode-tagged fields, keeps
 * decoded kits by id in a 64-entry LruCache, and builds ModelData from model ids loaded out of
 * archiveStore. One of the setArchives methods has to run first, because getKit reads
 * ArchiveProvider.archive and every ready check and model builder reads archiveStore, both static.
 * getKit checks the cache, and on a miss hands the file's bytes to decode, which loops over
 * opcodes until a 0 byte and passes each one to decodeFieldChecked. Ready checks ask archiveStore
 * whether each referenced model is available; builders merge the body models or the filled
 * equipment slots, then apply recolour and retexture pairs.
 */
package unnamed;

import net.runelite.rs.api.RSKitDefinition;

public class KitDefinition extends DualHashNode implements RSKitDefinition {
	/**
	 * Archive that every model id is loaded from and checked in; assigned only by the three
	 * setArchives methods.
	 */
	static Archive archiveStore;

	/**
	 * Decoded kits keyed by id, created in the static block and filled by getKit and its two
	 * twins.
	 */
	static LruCache cache;

	/**
	 * Holds group 3's file count times a factor that depends on which setter ran last, not the raw
	 * count.
	 */
	public static int count;

	/**
	 * Stored scaled: opcode 1 in decodeFieldChecked writes the byte read times -495579825, and the
	 * constructor's 495579825 equals that factor times -1.
	 */
	public int bodyPart;

	static final int SECONDARY_BODY_PART;

	/**
	 * Stays null until opcode 2 arrives; while null, the body builders return null and the body
	 * ready checks return true.
	 */
	int[] modelIds;

	boolean nonSelectable;

	static final int MAX_SLOTS;

	/**
	 * Slot n is written by opcode 60 + n; -1 marks a slot that the equipment ready checks and
	 * builders skip.
	 */
	int[] equipmentIds;

	public static final int HEAD_BODY_PART;

	/**
	 * Set by opcode 40 together with recolourTo at the same length; entry i of recolourFrom is
	 * replaced by entry i of recolourTo.
	 */
	short[] recolourFrom;

	short[] recolourTo;

	/**
	 * Set by opcode 41 together with textureTo at the same length, paired by index like the
	 * recolour arrays.
	 */
	short[] textureFrom;

	short[] textureTo;

	public static final String DATE_OF_BIRTH_MESSAGE;

	KitDefinition() {
		this.bodyPart = 495579825;
		this.nonSelectable = false;
		// All five slots start empty, so a kit with no opcodes 60 and up has no equipment models.
		this.equipmentIds = new int[]{-1, -1, -1, -1, -1};
	}

	/**
	 * Reads opcode bytes until a 0 terminator; a guard of 49206093 or lower throws on reaching the
	 * terminator instead of ending. The getKit methods pass values above it.
	 */
	void decode(Buffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-920597398);
				if (0 == opcode) {
					if (guard <= 49206093) {
						throw new IllegalStateException();
					} else {
						break;
					}
				}
				// An opcode that decodeFieldChecked does not recognise consumes no payload, so the
				// next byte is read as the next opcode.
				this.decodeFieldChecked(buffer, opcode, -1616518435);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hx.ar(").append(')').toString());
		}
	}

	/**
	 * Reads the payload for one opcode from the buffer's current position. A guard of -1216078298
	 * throws on recognised opcodes, or returns early inside the opcode 2 and 40 loops.
	 */
	void decodeFieldChecked(Buffer buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard == -1216078298) {
					throw new IllegalStateException();
				} else {
					// The stored value is the unsigned byte times -495579825, not the byte itself.
					this.bodyPart = buffer.readUnsignedByte(2106257362) * -495579825;
				}
			} else if (2 == opcode) {
				if (guard == -1216078298) {
					throw new IllegalStateException();
				} else {
					// The count is an unsigned byte, so at most 255 ids follow, each an unsigned
					// short; an earlier opcode 2 is replaced, not extended.
					int count = buffer.readUnsignedByte(-428026109);
					this.modelIds = new int[count];

					for (int index = 0; index < count; ++index) {
						if (guard == -1216078298) {
							return;
						}

						this.modelIds[index] = buffer.readUnsignedShort((short) 326);
					}
				}
			} else if (opcode == 3) {
				if (guard == -1216078298) {
					throw new IllegalStateException();
				} else {
					this.nonSelectable = true;
				}
			} else if (opcode == 40) {
				if (guard == -1216078298) {
					throw new IllegalStateException();
				} else {
					int count = buffer.readUnsignedByte(-1253119266);
					this.recolourFrom = new short[count];
					this.recolourTo = new short[count];

					// Pairs are read interleaved: each from value is followed directly by its to
					// value.
					for (int index = 0; index < count; ++index) {
						if (guard == -1216078298) {
							return;
						}

						// Casting the unsigned short to short turns values above 32767 negative,
						// for example 40000 becomes -25536.
						this.recolourFrom[index] = (short) buffer.readUnsignedShort((short) 326);
						this.recolourTo[index] = (short) buffer.readUnsignedShort((short) 326);
					}
				}
			} else if (opcode == 41) {
				if (guard == -1216078298) {
					throw new IllegalStateException();
				} else {
					int count = buffer.readUnsignedByte(-1585334820);
					this.textureFrom = new short[count];
					this.textureTo = new short[count];

					for (int index = 0; index < count; ++index) {
						this.textureFrom[index] = (short) buffer.readUnsignedShort((short) 326);
						this.textureTo[index] = (short) buffer.readUnsignedShort((short) 326);
					}
				}
			} else if (opcode >= 60) {
				if (guard == -1216078298) {
					throw new IllegalStateException();
				}

				if (opcode < 70) {
					if (guard == -1216078298) {
						throw new IllegalStateException();
					}

					// The opcode picks the slot: opcode 62 writes the unsigned short into
					// equipmentIds[2].
					this.equipmentIds[opcode - 60] = buffer.readUnsignedShort((short) 326);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hx.am(").append(')').toString());
		}
	}

	/**
	 * Keeps checking after a miss instead of stopping, so every id is queried. Null modelIds
	 * counts as ready, but only with a guard of 39; any other guard throws there or at the first
	 * missing model.
	 */
	public boolean isModelReady(byte guard) {
		try {
			if (this.modelIds == null) {
				if (guard != 39) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				boolean ready = true;

				for (int index = 0; index < this.modelIds.length; ++index) {
					if (!archiveStore.isReady(this.modelIds[index], 0, 1955264069)) {
						if (guard != 39) {
							throw new IllegalStateException();
						}

						ready = false;
					}
				}

				return ready;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hx.as(").append(')').toString());
		}
	}

	/**
	 * Only slots not equal to -1 are queried, so a kit with all five slots empty reports ready. A
	 * guard of -787524607 or higher throws on the first iteration.
	 */
	public boolean isHeadReady(int guard) {
		try {
			boolean ready = true;

			for (int index = 0; index < 5; ++index) {
				if (guard >= -787524607) {
					throw new IllegalStateException();
				}

				if (-1 != this.equipmentIds[index]) {
					if (guard >= -787524607) {
						throw new IllegalStateException();
					}

					if (!archiveStore.isReady(this.equipmentIds[index], 0, 2102828884)) {
						ready = false;
					}
				}
			}

			return ready;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hx.ag(").append(')').toString());
		}
	}

	/**
	 * Loads every body model, uses a lone model as is or merges several through ModelData(array,
	 * count), then applies all recolour pairs before all retexture pairs. A guard of -129420554 or
	 * higher throws instead of returning.
	 */
	public ModelData getModelData(int guard) {
		try {
			if (null == this.modelIds) {
				if (guard >= -129420554) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ModelData[] models = new ModelData[this.modelIds.length];

				for (int index = 0; index < this.modelIds.length; ++index) {
					models[index] = ModelData.load(archiveStore, this.modelIds[index], 0);
				}

				ModelData model;
				// A single model is recoloured directly as returned by ModelData.load, without
				// being merged.
				if (1 == models.length) {
					if (guard >= -129420554) {
						throw new IllegalStateException();
					} else {
						model = models[0];
					}
				} else {
					model = new ModelData(models, models.length);
				}

				if (null != this.recolourFrom) {
					if (guard >= -129420554) {
						throw new IllegalStateException();
					}

					for (int index = 0; index < this.recolourFrom.length; ++index) {
						if (guard >= -129420554) {
							throw new IllegalStateException();
						}

						model.recolor(this.recolourFrom[index], this.recolourTo[index]);
					}
				}

				if (this.textureFrom != null) {
					for (int index = 0; index < this.textureFrom.length; ++index) {
						model.retexture(this.textureFrom[index], this.textureTo[index]);
					}
				}

				return model;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hx.aj(").append(')').toString());
		}
	}

	/**
	 * Non-empty slots are packed at the front of the array: slots {-1, 12, -1, 40, -1} give
	 * models[0] from id 12, models[1] from id 40 and count 2. A guard of 8 or higher throws.
	 */
	public ModelData getHeadModelData(byte guard) {
		try {
			ModelData[] models = new ModelData[5];
			int count = 0;

			for (int index = 0; index < 5; ++index) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				if (-1 != this.equipmentIds[index]) {
					if (guard >= 8) {
						throw new IllegalStateException();
					}

					models[count++] = ModelData.load(archiveStore, this.equipmentIds[index], 0);
				}
			}

			// Always merges, even when count is 0 or 1, unlike the body builders, which return a
			// lone model unmerged and return null when there are no ids.
			ModelData model = new ModelData(models, count);
			if (this.recolourFrom != null) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < this.recolourFrom.length; ++index) {
					if (guard >= 8) {
						throw new IllegalStateException();
					}

					model.recolor(this.recolourFrom[index], this.recolourTo[index]);
				}
			}

			if (this.textureFrom != null) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < this.textureFrom.length; ++index) {
					if (guard >= 8) {
						throw new IllegalStateException();
					}

					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hx.az(").append(')').toString());
		}
	}

	/**
	 * ArchiveProvider.archive is shared static state and must be set before its file count is
	 * read. count stores group 3's file count multiplied by 571986429. The two sibling setters
	 * use other factors.
	 */
	public static void setArchives(Archive archive, Archive store) {
		ArchiveProvider.archive = archive;
		archiveStore = store;
		count = ArchiveProvider.archive.getGroupFileCount(3, -1376372146) * 571986429;
	}

	/**
	 * Same assignments as setArchives, but count uses the factor 1631033936.
	 */
	public static void setArchivesAlt(Archive archive, Archive store) {
		ArchiveProvider.archive = archive;
		archiveStore = store;
		count = 1631033936 * ArchiveProvider.archive.getGroupFileCount(3, 1654189160);
	}

	/**
	 * Same result as isModelReady, without the guard.
	 */
	public boolean areBodyModelsReady() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int index = 0; index < this.modelIds.length; ++index) {
				if (!archiveStore.isReady(this.modelIds[index], 0, -321495053)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Same steps as getHeadModelData, without the guard.
	 */
	public ModelData buildEquippedModelPlain() {
		ModelData[] models = new ModelData[5];
		int count = 0;

		for (int index = 0; index < 5; ++index) {
			if (-1 != this.equipmentIds[index]) {
				models[count++] = ModelData.load(archiveStore, this.equipmentIds[index], 0);
			}
		}

		ModelData model = new ModelData(models, count);
		if (this.recolourFrom != null) {
			for (int index = 0; index < this.recolourFrom.length; ++index) {
				model.recolor(this.recolourFrom[index], this.recolourTo[index]);
			}
		}

		if (this.textureFrom != null) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same result as isHeadReady without the guard; the && skips the archive query for slots
	 * holding -1.
	 */
	public boolean isEquipmentReady() {
		boolean ready = true;

		for (int index = 0; index < 5; ++index) {
			if (-1 != this.equipmentIds[index] && !archiveStore.isReady(this.equipmentIds[index], 0, 154353800)) {
				ready = false;
			}
		}

		return ready;
	}

	/**
	 * Same loop as decode without the terminator check, returning on the 0 byte.
	 */
	void decodeAllLoop(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1758028548);
			if (0 == opcode) {
				return;
			}

			this.decodeFieldChecked(buffer, opcode, -1866614275);
		}
	}

	/**
	 * Same loop as decode, returning on the 0 byte.
	 */
	void decodeAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1869262977);
			if (0 == opcode) {
				return;
			}

			this.decodeFieldChecked(buffer, opcode, -747518840);
		}
	}

	/**
	 * Same assignments as setArchives, but count uses the factor 1005481978.
	 */
	public static void setArchivesAltTwo(Archive archive, Archive store) {
		ArchiveProvider.archive = archive;
		archiveStore = store;
		count = 1005481978 * ArchiveProvider.archive.getGroupFileCount(3, 476178569);
	}

	/**
	 * Same steps as getHeadModelData, without the guard.
	 */
	public ModelData buildEquipmentModel() {
		ModelData[] models = new ModelData[5];
		int count = 0;

		for (int index = 0; index < 5; ++index) {
			if (-1 != this.equipmentIds[index]) {
				models[count++] = ModelData.load(archiveStore, this.equipmentIds[index], 0);
			}
		}

		ModelData model = new ModelData(models, count);
		if (this.recolourFrom != null) {
			for (int index = 0; index < this.recolourFrom.length; ++index) {
				model.recolor(this.recolourFrom[index], this.recolourTo[index]);
			}
		}

		if (this.textureFrom != null) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same steps as getHeadModelData, without the guard.
	 */
	public ModelData buildEquipmentModelAlt() {
		ModelData[] models = new ModelData[5];
		int count = 0;

		for (int index = 0; index < 5; ++index) {
			if (-1 != this.equipmentIds[index]) {
				models[count++] = ModelData.load(archiveStore, this.equipmentIds[index], 0);
			}
		}

		ModelData model = new ModelData(models, count);
		if (this.recolourFrom != null) {
			for (int index = 0; index < this.recolourFrom.length; ++index) {
				model.recolor(this.recolourFrom[index], this.recolourTo[index]);
			}
		}

		if (this.textureFrom != null) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same result as areBodyModelsReady: every id is queried, and null ids count as ready.
	 */
	public boolean areBodyModelsReadyAlt() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int index = 0; index < this.modelIds.length; ++index) {
				if (!archiveStore.isReady(this.modelIds[index], 0, 1979818891)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Reads one opcode's payload like decodeFieldChecked, but with no guard and no exception
	 * wrapping.
	 */
	void decodeField(Buffer buffer, int opcode) {
		if (opcode == 1) {
			// Uses the factor 1061367576 instead of -495579825, so the same byte gives a different
			// stored bodyPart than in decodeFieldChecked.
			this.bodyPart = buffer.readUnsignedByte(1678994249) * 1061367576;
		} else if (2 == opcode) {
			int count = buffer.readUnsignedByte(122602308);
			this.modelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort((short) 326);
			}
		} else if (opcode == 3) {
			this.nonSelectable = true;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(-592853211);
			this.recolourFrom = new short[count];
			this.recolourTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolourFrom[index] = (short) buffer.readUnsignedShort((short) 326);
				this.recolourTo[index] = (short) buffer.readUnsignedShort((short) 326);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(586301754);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) buffer.readUnsignedShort((short) 326);
				this.textureTo[index] = (short) buffer.readUnsignedShort((short) 326);
			}
		} else if (opcode >= 60 && opcode < -803100758) {
			// never true: no opcode is both >= 60 and negative
			this.equipmentIds[opcode - -399175532] = buffer.readUnsignedShort((short) 326);
		}

	}

	/**
	 * Same steps as getModelData, without the guard.
	 */
	public ModelData getBodyModelAlt() {
		if (null == this.modelIds) {
			return null;
		} else {
			ModelData[] models = new ModelData[this.modelIds.length];

			for (int index = 0; index < this.modelIds.length; ++index) {
				models[index] = ModelData.load(archiveStore, this.modelIds[index], 0);
			}

			ModelData model;
			if (1 == models.length) {
				model = models[0];
			} else {
				model = new ModelData(models, models.length);
			}

			if (null != this.recolourFrom) {
				for (int index = 0; index < this.recolourFrom.length; ++index) {
					model.recolor(this.recolourFrom[index], this.recolourTo[index]);
				}
			}

			if (this.textureFrom != null) {
				for (int index = 0; index < this.textureFrom.length; ++index) {
					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		}
	}

	/**
	 * Same steps as getModelData, without the guard.
	 */
	public ModelData getBodyModelAltTwo() {
		if (null == this.modelIds) {
			return null;
		} else {
			ModelData[] models = new ModelData[this.modelIds.length];

			for (int index = 0; index < this.modelIds.length; ++index) {
				models[index] = ModelData.load(archiveStore, this.modelIds[index], 0);
			}

			ModelData model;
			if (1 == models.length) {
				model = models[0];
			} else {
				model = new ModelData(models, models.length);
			}

			if (null != this.recolourFrom) {
				for (int index = 0; index < this.recolourFrom.length; ++index) {
					model.recolor(this.recolourFrom[index], this.recolourTo[index]);
				}
			}

			if (this.textureFrom != null) {
				for (int index = 0; index < this.textureFrom.length; ++index) {
					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		}
	}

	/**
	 * Same steps as getModelData, without the guard.
	 */
	public ModelData buildBodyModel() {
		if (null == this.modelIds) {
			return null;
		} else {
			ModelData[] models = new ModelData[this.modelIds.length];

			for (int index = 0; index < this.modelIds.length; ++index) {
				models[index] = ModelData.load(archiveStore, this.modelIds[index], 0);
			}

			ModelData model;
			if (1 == models.length) {
				model = models[0];
			} else {
				model = new ModelData(models, models.length);
			}

			if (null != this.recolourFrom) {
				for (int index = 0; index < this.recolourFrom.length; ++index) {
					model.recolor(this.recolourFrom[index], this.recolourTo[index]);
				}
			}

			if (this.textureFrom != null) {
				for (int index = 0; index < this.textureFrom.length; ++index) {
					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		}
	}

	/**
	 * Same steps as getModelData, without the guard.
	 */
	public ModelData loadBodyModel() {
		if (null == this.modelIds) {
			return null;
		} else {
			ModelData[] models = new ModelData[this.modelIds.length];

			for (int index = 0; index < this.modelIds.length; ++index) {
				models[index] = ModelData.load(archiveStore, this.modelIds[index], 0);
			}

			ModelData model;
			if (1 == models.length) {
				model = models[0];
			} else {
				model = new ModelData(models, models.length);
			}

			if (null != this.recolourFrom) {
				for (int index = 0; index < this.recolourFrom.length; ++index) {
					model.recolor(this.recolourFrom[index], this.recolourTo[index]);
				}
			}

			if (this.textureFrom != null) {
				for (int index = 0; index < this.textureFrom.length; ++index) {
					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		}
	}

	/**
	 * Same loop as decode, returning on the 0 byte.
	 */
	void decodeAllAlt(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1207692824);
			if (0 == opcode) {
				return;
			}

			this.decodeFieldChecked(buffer, opcode, -1631722683);
		}
	}

	/**
	 * A cache hit returns the cached object. On a miss, file id of group 3 is decoded into a new
	 * kit, which is cached under id before being returned.
	 */
	public static KitDefinition getKit(int id) {
		KitDefinition kit = (KitDefinition)cache.get(id);
		if (null != kit) {
			return kit;
		} else {
			byte[] data = ArchiveProvider.archive.getFile(3, id, -1888233667);
			kit = new KitDefinition();
			// When the archive returns no bytes, the kit keeps its constructor defaults and is
			// still cached, so later calls return those defaults without asking the archive again.
			if (null != data) {
				kit.decode(new Buffer(data), 1894529651);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	/**
	 * Same as getKit; the guard passed to decode differs but is still above its limit.
	 */
	public static KitDefinition getKitAlt(int id) {
		KitDefinition kit = (KitDefinition)cache.get(id);
		if (null != kit) {
			return kit;
		} else {
			byte[] data = ArchiveProvider.archive.getFile(3, id, -1888233667);
			kit = new KitDefinition();
			if (null != data) {
				kit.decode(new Buffer(data), 574515470);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	/**
	 * Same as getKit; the guard passed to decode differs but is still above its limit.
	 */
	public static KitDefinition getKitByIndex(int id) {
		KitDefinition kit = (KitDefinition)cache.get(id);
		if (null != kit) {
			return kit;
		} else {
			byte[] data = ArchiveProvider.archive.getFile(3, id, -1888233667);
			kit = new KitDefinition();
			if (null != data) {
				kit.decode(new Buffer(data), 392507760);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	static {
		MAX_SLOTS = 30;
		// MAX_SLOTS times 0 makes HEAD_BODY_PART 0.
		HEAD_BODY_PART = MAX_SLOTS * 0;
		SECONDARY_BODY_PART = 1;
		DATE_OF_BIRTH_MESSAGE = "Updating date of birth...";
		cache = new LruCache(64);
	}
}
