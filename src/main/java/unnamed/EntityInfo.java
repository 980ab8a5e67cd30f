package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSSequenceDefinition;

/**
 * A sequence (animation) definition from group 12 of the config archive: its frames and how long
 * each lasts, its priority against other sequences, what replaying it does and its sounds. It
 * animates a model by applying one frame's transforms to a copy.
 *
 * Format: opcodes ending with 0 (big-endian): 1 count:u16 length:u16* frame:s32* (frame group in
 * the high 16 bits, file in the low 16); 5 priority:u8; 11 replay mode:u8 (1 restart, 2 reset
 * loops); 13 count:u8 (frame:u8 sound:u16)*; 14 cached model:s32; 6 shield slot and 7 weapon
 * slot shown while playing:u16 (an item id + 512; 65535 none).
 *
 * The class also holds the frame and animated-model caches and the world map element lookups.
 */
public class EntityInfo extends DualHashNode implements RSSequenceDefinition {
	static Archive archive;
	static LruCache definitions = new LruCache(64);
	/** Decoded frame groups (AnimationFrames) by group id. */
	static LruCache cache = new LruCache(100);
	/** Skeletal animations (AnimatedModel) by id. */
	static LruCache animationCache = new LruCache(100);

	int id;
	int[] frameIds;
	/** How many cycles each frame lasts. */
	int[] frameCounts;
	/** Read * 939683273. */
	int priority = 5 * 531053689;
	/** Read * -1329734471. */
	int replayMode = 2 * -180000375;
	/** Sound id by frame. */
	Map<Integer, Integer> soundEffects;
	int cachedModelId = -1;
	/**
	 * Equipment shown in the shield (slot 5) and weapon (slot 3) slots while the sequence plays,
	 * as an item id + 512 (-1 none), read * -790885573 and * -571050705.
	 */
	int slot5Override = -1279825395;
	int slot3Override = 1485114929;

	/**
	 * Sets the archives: sequence definitions from config, frame groups from frames and their
	 * skeletons from skeletons. The check is not used.
	 */
	static void init(Archive config, Archive frames, Archive skeletons, int check) {
		archive = config;
		LoginHelper.frameArchive = frames;
		NamedEntry.skeletonArchive = skeletons;
	}

	/**
	 * The sequence definition id, decoded on first use. The check is not used.
	 */
	static RSSequenceDefinition copy$SequenceDefinition_get(int id, int check) {
		// A missing file still caches an empty definition, so the file is not read again.
		EntityInfo definition = (EntityInfo) definitions.get(id);
		if (definition == null) {
			definition = new EntityInfo();
			// With no archive the definition stays empty, with no frames.
			byte[] data = archive == null ? null : archive.getFile(12, id, -1888233667);
			if (data != null) {
				definition.decode(data);
			}
			definitions.put(definition, id);
		}
		return definition;
	}

	private void decode(byte[] data) {
		int at = 0;
		// Also stops at the end of the data when no 0 opcode comes.
		while (at < data.length) {
			int opcode = data[at++] & 0xff;
			if (opcode == 0) {
				return;
			} else if (opcode == 1) {
				int count = (data[at] & 0xff) << 8 | data[at + 1] & 0xff;
				at += 2;
				frameCounts = new int[count];
				frameIds = new int[count];
				// All lengths come before all frame ids.
				for (int frame = 0; frame < count; frame++) {
					frameCounts[frame] = (data[at] & 0xff) << 8 | data[at + 1] & 0xff;
					at += 2;
				}
				for (int frame = 0; frame < count; frame++) {
					// frame() splits this into its group (>>> 16) and file (& 0xffff).
					frameIds[frame] = (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | data[at + 3] & 0xff;
					at += 4;
				}
			} else if (opcode == 6 || opcode == 7) {
				int item = (data[at] & 0xff) << 8 | data[at + 1] & 0xff;
				at += 2;
				// 65535 stands for none and becomes -1 before scaling.
				item = item == 65535 ? -1 : item;
				if (opcode == 6) {
					slot5Override = item * 1279825395;
				} else {
					slot3Override = item * -1485114929;
				}
			} else if (opcode == 5) {
				priority = (data[at++] & 0xff) * 531053689;
			} else if (opcode == 11) {
				replayMode = (data[at++] & 0xff) * -180000375;
			} else if (opcode == 13) {
				int count = data[at++] & 0xff;
				// A later opcode 13 replaces the map. A repeated frame keeps its last sound.
				soundEffects = new HashMap<>();
				for (int index = 0; index < count; index++) {
					int frame = data[at++] & 0xff;
					soundEffects.put(frame, (data[at] & 0xff) << 8 | data[at + 1] & 0xff);
					at += 2;
				}
			} else if (opcode == 14) {
				cachedModelId = (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | data[at + 3] & 0xff;
				at += 4;
			}
		}
	}

	@Override
	public int[] getFrameIDs() {
		return frameIds;
	}

	@Override
	public boolean isCachedModelIdSet() {
		// Id 0 counts as set.
		return cachedModelId >= 0;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/** Sequences played by a skeletal model rather than by frames. */
	boolean isSpecial(int check) {
		return isCachedModelIdSet();
	}

	/**
	 * A copy of model posed by frame index frame, or a plain copy when the frame is not loaded.
	 */
	Model animate(Model model, int frame, int check) {
		// Works on a copy, so the shared model is never posed.
		Model result = model.copy(true);
		AnimationFrame pose = frame(frame);
		if (pose != null) {
			result.animate(pose);
		}
		return result;
	}

	/**
	 * A copy of model posed by this sequence's frame, then by the other sequence's frame.
	 */
	Model animateBlended(Model model, int frame, EntityInfo other, int otherFrame, int check) {
		Model result = animate(model, frame, check);
		// The second pose is applied on top of the first. A null other leaves only the first.
		AnimationFrame pose = other == null ? null : other.frame(otherFrame);
		if (pose != null) {
			result.animate(pose);
		}
		return result;
	}

	private AnimationFrame frame(int frame) {
		// An out-of-range frame gives no pose, so callers get an unposed copy.
		if (frameIds == null || frame < 0 || frame >= frameIds.length) {
			return null;
		}
		// The unsigned shift keeps a group with the high bit set from turning negative.
		AnimationFrames frames = CacheSlot.loadCachedEntry(frameIds[frame] >>> 16, 700000000);
		if (frames == null) {
			return null;
		}
		int file = frameIds[frame] & 0xffff;
		// A file past the end of the group gives no pose rather than throwing.
		return file < frames.frames.length ? frames.frames[file] : null;
	}

	/** World map element definitions by id. The check is not used. */
	static WorldMapElementDefinition lookup(int id, int check) {
		// All four lookups return the same thing.
		return WorldMapElementDefinition.lookupById(id);
	}

	static WorldMapElementDefinition get(int id, int check) {
		return WorldMapElementDefinition.lookupById(id);
	}

	static WorldMapElementDefinition getDefinition(int id, int check) {
		return WorldMapElementDefinition.lookupById(id);
	}

	static WorldMapElementDefinition lookupDefinition(int id, int check) {
		return WorldMapElementDefinition.lookupById(id);
	}
}
