/*
 * Describes a spot animation: a model id, an optional sequence, two scale values, a rotation, two
 * offsets, and recolour and retexture pair lists. Definitions are decoded from archive.getFile(13,
 * id) and cached by id. A base model is built once from ModelData with the recolours, retextures
 * and offsets applied, and is stored in modelCache under dataId. Each build call then produces its
 * result from that base through animate or copy and applies translate and quarter turns to the
 * result. Integer fields are stored multiplied by constants and are read back through paired
 * constants.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

public class SpotAnimDefinition extends DualHashNode implements RSSpotAnimationDefinition {

	/**
	 * Stored multiplied by a constant; every read multiplies it by -1755441209, and the
	 * initializer is already in that stored form.
	 */
	public int sequence = 784958985;
	int offsetY;
	int scaleX = 195981184;
	int modelId;

	static LruCache cache = new LruCache(64);
	short[] recolorFrom;
	short[] recolorTo;
	int scaleY;
	short[] retextureFrom;
	short[] retextureTo;
	int rotation;

	/**
	 * Keyed by the definition's dataId rather than its model id, so two definitions that share a
	 * model still build and cache separate entries.
	 */
	static LruCache modelCache = new LruCache(30);
	public static final int MAX_SIZE = 32;
	int offsetX;
	/**
	 * Set only by the loaders, from the definition id, and used as the modelCache key.
	 */
	int dataId;
	public static Archive archive;
	static final int MAX_LENGTH = 58;

	/**
	 * Same opcode loop as decodeChecked without its guard; decodeLoopA, decodeLoopB and
	 * decodeLoopC repeat it.
	 */
	void decodeAll(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedSmart(-25562145);
			if (0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, -797026654);
		}

	}

	/**
	 * Every loader passes 26; any other value throws only once the terminator is reached.
	 */
	void decodeChecked(Buffer buffer, byte check) {
		try {
			for (; ; ) {
				int opcode = buffer.readUnsignedSmart(495957867);
				if (0 == opcode) {
					if (check != 26) {
						throw new IllegalStateException();
					}

					break;
				}

				this.decodeOpcode(buffer, opcode, -797026654);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hw.ay(" + ')');
		}
	}

	/**
	 * Opcode 1 sets the model id, 2 the sequence, 4 and 5 the scale values, 6 the rotation, 7 and
	 * 8 the offsets, and 40 and 41 the recolour and retexture pairs; any other opcode reads
	 * nothing. The guards expect -797026654, which every decode loop passes.
	 */
	void decodeOpcode(Buffer buffer, int opcode, int check) {
		try {
			if (opcode == 1) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				// Each unsigned short is multiplied before it is stored, and the model builders
				// multiply it by a paired constant when they read it.
				this.modelId = buffer.readUnsignedShort((short) 326) * 1984439355;
			} else if (opcode == 2) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				this.sequence = buffer.readUnsignedShort((short) 326) * -784958985;
			} else if (4 == opcode) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				this.scaleX = buffer.readUnsignedShort((short) 326) * 1276599519;
			} else if (opcode == 5) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				this.scaleY = buffer.readUnsignedShort((short) 326) * 1791971891;
			} else if (6 == opcode) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				this.rotation = buffer.readUnsignedShort((short) 326) * 1310198821;
			} else if (opcode == 7) {
				if (check != -797026654) {
					return;
				}

				this.offsetX = buffer.readUnsignedSmart(-300611047) * -2005305351;
			} else if (8 == opcode) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				this.offsetY = buffer.readUnsignedSmart(-1187087245) * -1443230173;
			} else if (40 == opcode) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				// The count prefixes that many interleaved from/to shorts, so index i in
				// recolorFrom pairs with index i in recolorTo. A count of 0 leaves both arrays
				// empty but non-null.
				int count = buffer.readUnsignedSmart(-1982573937);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];

				for (int index = 0; index < count; ++index) {
					// Unsigned values above 32767 turn negative when cast to short, and recolor
					// receives them in that form.
					this.recolorFrom[index] = (short) buffer.readUnsignedShort((short) 326);
					this.recolorTo[index] = (short) buffer.readUnsignedShort((short) 326);
				}
			} else if (41 == opcode) {
				if (check != -797026654) {
					throw new IllegalStateException();
				}

				int count = buffer.readUnsignedSmart(1548623024);
				this.retextureFrom = new short[count];
				this.retextureTo = new short[count];

				for (int index = 0; index < count; ++index) {
					if (check != -797026654) {
						break;
					}

					this.retextureFrom[index] = (short) buffer.readUnsignedShort((short) 326);
					this.retextureTo[index] = (short) buffer.readUnsignedShort((short) 326);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hw.ar(" + ')');
		}
	}

	public final Model buildModel(int frame, int check) {
		try {
			// Returns null when the base model cannot be built, before any sequence lookup.
			Model baseModel = this.getBaseModel(1754203875);
			if (baseModel == null) {
				return null;
			}

			Model model;
			// When the sequence reads -1 or frame is -1, no animation is applied and
			// baseModel.copy(true) is used instead.
			if (-1 != -1755441209 * this.sequence) {
				// These guards throw once check is -1678885097 or more; getModel passes
				// -2055096855, which stays below that.
				if (check >= -1678885097) {
					throw new IllegalStateException();
				}

				if (frame != -1) {
					if (check >= -1678885097) {
						throw new IllegalStateException();
					}

					model = SequenceTools.loadSequence(this.sequence * -1755441209, -825741403).animate(baseModel, frame, 1735736185);
				} else {
					model = baseModel.copy(true);
				}
			} else {
				model = baseModel.copy(true);
			}

			// translate is skipped only when both scale values read 128. Its first and third
			// arguments get scaleX and its second gets scaleY, so scaleX 128 with scaleY 200 calls
			// translate(128, 200, 128).
			if (this.scaleX * -1007984865 == 128) {
				if (check >= -1678885097) {
					throw new IllegalStateException();
				}

				if (629405947 * this.scaleY != 128) {
					if (check >= -1678885097) {
						throw new IllegalStateException();
					}

					model.translate(-1007984865 * this.scaleX, this.scaleY * 629405947, -1007984865 * this.scaleX);
				}
			} else {
				model.translate(-1007984865 * this.scaleX, this.scaleY * 629405947, -1007984865 * this.scaleX);
			}

			// Only rotations of exactly 90, 180 and 270 act, as one, two or three rotateQuarter
			// calls; any other nonzero value leaves the model unturned.
			if (-1478414419 * this.rotation != 0) {
				if (check >= -1678885097) {
					throw new IllegalStateException();
				}

				if (90 == -1478414419 * this.rotation) {
					model.rotateQuarter();
				}

				if (this.rotation * -1478414419 == 180) {
					if (check >= -1678885097) {
						throw new IllegalStateException();
					}

					model.rotateQuarter();
					model.rotateQuarter();
				}

				if (this.rotation * -1478414419 == 270) {
					if (check >= -1678885097) {
						throw new IllegalStateException();
					}

					model.rotateQuarter();
					model.rotateQuarter();
					model.rotateQuarter();
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hw.am(" + ')');
		}
	}

	/**
	 * On a cache miss this loads ModelData for modelId, applies every recolour pair, then every
	 * retexture pair, builds the Model and stores it under dataId. A null builder returns null and
	 * caches nothing, so the next call tries again.
	 */
	public final Model getBaseModel(int check) {
		try {
			Model model = (Model) modelCache.get(dataId * 987064541);
			if (null == model) {
				// check must be 1754203875, the value every shown caller passes, or the miss path
				// throws.
				if (check != 1754203875) {
					throw new IllegalStateException();
				}

				ModelData builder = ModelData.load(LockedRef.sharedLoader, this.modelId * 1577260275, 0);
				if (null == builder) {
					return null;
				}

				if (null != this.recolorFrom) {
					if (check != 1754203875) {
						throw new IllegalStateException();
					}

					for (int index = 0; index < this.recolorFrom.length; ++index) {
						if (check != 1754203875) {
							throw new IllegalStateException();
						}

						builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
					}
				}

				if (null != this.retextureFrom) {
					for (int index = 0; index < this.retextureFrom.length; ++index) {
						if (check != 1754203875) {
							throw new IllegalStateException();
						}

						builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
					}
				}

				// The decoded offsets are added to 64 and 850, so a definition without opcodes 7
				// and 8 passes 64 and 850.
				model = builder.toModel(64 + this.offsetX * 1660525129, 850 + this.offsetY * 808325515, -30, -50, -30);
				modelCache.put(model, dataId * 987064541);
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hw.as(" + ')');
		}
	}

	/**
	 * On a miss the definition is created, given its dataId, decoded if the archive returned data,
	 * and cached even when it did not, so a missing id keeps its constructor defaults.
	 */
	public static SpotAnimDefinition loadSpotAnim(int id) {
		SpotAnimDefinition definition = (SpotAnimDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFile(13, id, -1888233667);
			definition = new SpotAnimDefinition();
			// Must be set before any model is built, because getBaseModel keys modelCache by it.
			definition.dataId = 543731573 * id;
			if (data != null) {
				definition.decodeChecked(new Buffer(data), (byte) 26);
			}

			cache.put(definition, id);
			return definition;
		}
	}

	void decodeLoopA(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedSmart(880621432);
			if (0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, -797026654);
		}

	}

	/**
	 * Same steps as loadSpotAnim.
	 */
	public static SpotAnimDefinition loadSpotAnimAlt(int id) {
		SpotAnimDefinition definition = (SpotAnimDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFile(13, id, -1888233667);
			definition = new SpotAnimDefinition();
			definition.dataId = 543731573 * id;
			if (data != null) {
				definition.decodeChecked(new Buffer(data), (byte) 26);
			}

			cache.put(definition, id);
			return definition;
		}
	}

	public static SpotAnimDefinition loadSpotAnimAlt2(int id) {
		SpotAnimDefinition definition = (SpotAnimDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFile(13, id, -1888233667);
			definition = new SpotAnimDefinition();
			definition.dataId = 543731573 * id;
			if (data != null) {
				definition.decodeChecked(new Buffer(data), (byte) 26);
			}

			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Stores scaleY in its multiplied form and zeroes the rotation and both offsets, so a
	 * definition without opcodes gets no rotation and base offsets 64 and 850.
	 */
	SpotAnimDefinition() {
		this.scaleY = 1739135360;
		this.rotation = 0;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	void decodeLoopB(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedSmart(-538876827);
			if (0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, -797026654);
		}

	}

	public static SpotAnimDefinition loadSpotAnimAlt3(int id) {
		SpotAnimDefinition definition = (SpotAnimDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFile(13, id, -1888233667);
			definition = new SpotAnimDefinition();
			definition.dataId = 455746899 * id;
			if (data != null) {
				definition.decodeChecked(new Buffer(data), (byte) 26);
			}

			cache.put(definition, id);
			return definition;
		}
	}

	void decodeLoopC(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedSmart(2114479258);
			if (0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, -797026654);
		}

	}

	/**
	 * Same load path as getBaseModel without its guards. Both share modelCache, so whichever runs
	 * first builds the entry that both return afterwards.
	 */
	public final Model buildModelUntransformed() {
		Model model = (Model) modelCache.get(dataId * 987064541);
		if (null == model) {
			ModelData builder = ModelData.load(LockedRef.sharedLoader, this.modelId * 1577260275, 0);
			if (null == builder) {
				return null;
			}

			if (null != this.recolorFrom) {
				for (int index = 0; index < this.recolorFrom.length; ++index) {
					builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if (null != this.retextureFrom) {
				for (int index = 0; index < this.retextureFrom.length; ++index) {
					builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			model = builder.toModel(64 + this.offsetX * 1660525129, 850 + this.offsetY * 808325515, -30, -50, -30);
			modelCache.put(model, dataId * 987064541);
		}

		return model;
	}

	/**
	 * Same transform steps as buildModel without the check guards; animation applies only when
	 * both the sequence and frame differ from -1.
	 */
	public final Model getTransformedModel(int frame) {
		Model baseModel = this.getBaseModel(1754203875);
		Model model;
		if (-1 != -1755441209 * this.sequence && frame != -1) {
			model = SequenceTools.loadSequence(this.sequence * -1755441209, -825741403).animate(baseModel, frame, 1735736185);
		} else {
			model = baseModel.copy(true);
		}

		// translate still runs when only one scale differs, for example scaleX 128 with scaleY 96.
		if (this.scaleX * -1007984865 != 128 || 629405947 * this.scaleY != 128) {
			model.translate(-1007984865 * this.scaleX, this.scaleY * 629405947, -1007984865 * this.scaleX);
		}

		if (-1478414419 * this.rotation != 0) {
			if (90 == -1478414419 * this.rotation) {
				model.rotateQuarter();
			}

			if (this.rotation * -1478414419 == 180) {
				model.rotateQuarter();
				model.rotateQuarter();
			}

			if (this.rotation * -1478414419 == 270) {
				model.rotateQuarter();
				model.rotateQuarter();
				model.rotateQuarter();
			}
		}

		return model;
	}

	/**
	 * Identical to getTransformedModel.
	 */
	public final Model getTransformedModelAlt(int frame) {
		Model baseModel = this.getBaseModel(1754203875);
		Model model;
		if (-1 != -1755441209 * this.sequence && frame != -1) {
			model = SequenceTools.loadSequence(this.sequence * -1755441209, -825741403).animate(baseModel, frame, 1735736185);
		} else {
			model = baseModel.copy(true);
		}

		if (this.scaleX * -1007984865 != 128 || 629405947 * this.scaleY != 128) {
			model.translate(-1007984865 * this.scaleX, this.scaleY * 629405947, -1007984865 * this.scaleX);
		}

		if (-1478414419 * this.rotation != 0) {
			if (90 == -1478414419 * this.rotation) {
				model.rotateQuarter();
			}

			if (this.rotation * -1478414419 == 180) {
				model.rotateQuarter();
				model.rotateQuarter();
			}

			if (this.rotation * -1478414419 == 270) {
				model.rotateQuarter();
				model.rotateQuarter();
				model.rotateQuarter();
			}
		}

		return model;
	}

	/**
	 * Empties both caches, so later lookups decode definitions again and rebuild base models;
	 * clearCachesAlt does the same.
	 */
	public static void clearCaches() {
		cache.clear();
		modelCache.clear();
	}

	/**
	 * Same body as buildModelUntransformed.
	 */
	public final Model buildModelDefault() {
		Model model = (Model) modelCache.get(dataId * 987064541);
		if (null == model) {
			ModelData builder = ModelData.load(LockedRef.sharedLoader, this.modelId * 1577260275, 0);
			if (null == builder) {
				return null;
			}

			if (null != this.recolorFrom) {
				for (int index = 0; index < this.recolorFrom.length; ++index) {
					builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if (null != this.retextureFrom) {
				for (int index = 0; index < this.retextureFrom.length; ++index) {
					builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			model = builder.toModel(64 + this.offsetX * 1660525129, 850 + this.offsetY * 808325515, -30, -50, -30);
			modelCache.put(model, dataId * 987064541);
		}

		return model;
	}

	public static void clearCachesAlt() {
		cache.clear();
		modelCache.clear();
	}

	/**
	 * Gives the sequence in readable form by multiplying the stored value by -1755441209.
	 */
	public int getSequence() {
		return sequence * -1755441209;
	}

	/**
	 * Replaces only the source list; getBaseModel walks recolorFrom.length indices into recolorTo,
	 * so the two arrays must match in length. Base models already cached under dataId are reused,
	 * so the change shows only in models built later.
	 */
	public void setRecolorFrom(short[] reColorIDsIn) {
		this.recolorFrom = reColorIDsIn;
	}

	public void setRecolorTo(short[] reColorsIn) {
		this.recolorTo = reColorsIn;
	}

	/**
	 * Passes a check below -1678885097, so buildModel's guards never fire.
	 */
	public RSModel getModel(int frame) {
		return buildModel(frame, -2055096855);
	}
}
