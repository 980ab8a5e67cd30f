/*
 * Represents a decoded client script: its opcodes, integer operands, argument and local counts,
 * and switch tables. It also supplies static loaders that share one LRU cache of 128 entries. The
 * name-based loaders find the archive group named by the decimal id string, fetch its bytes,
 * decode them with ExecutorHolder.decodeScript, and cache the result under id << 16.
 * loadScriptById instead reads file 0 of group id and caches it under the plain id. The
 * findScriptBy methods try three keys in turn through ImageLoader.loadDefinition, and unrelated
 * static helpers for characters and image state sit alongside.
 */
package unnamed;

import net.runelite.rs.api.RSScript;

public class ClientScript extends DualHashNode implements RSScript {
	/**
	 * Shared by every loader. Name-based entries use key id << 16 (id 3 gives 196608), while
	 * loadScriptById uses id itself.
	 */
	static LruCache cache = new LruCache(128);

	String name;

	String[] stringArgs;

	int intArgCount;

	/**
	 * Parallel to intOperands: the entry at an index in each array belongs to the same
	 * instruction.
	 */
	int[] instructions;

	int[] intOperands;

	int stringArgCountRaw;

	int localIntCount;

	int localStringCount;

	NodeHashTable[] switchTables;

	static int loginBoxCentreX;

	static String lastLoadedName;

	/**
	 * loadScriptCached, loadScriptArchive and loadScriptFromIndex repeat this exact sequence with
	 * different dummy bytes.
	 */
	static ClientScript loadScript(int id, int dummy) {
		ClientScript val = (ClientScript) cache.get(id << 16);
		if (null != val) {
			return val;
		}
		String idStr = String.valueOf(id);
		int binFileId = SplineMath.clientScriptArchive.getGroupId(idStr, (byte) 62);
		// -1 means no group carries this name, so the method returns null and caches nothing.
		if (binFileId == -1) {
			return null;
		}
		byte[] bin = SplineMath.clientScriptArchive.getGroupData(binFileId, -1990115515);
		if (bin != null) {
			// Data of zero or one byte is treated as no script. It is not cached, so the next call
			// reads the archive again.
			if (bin.length <= 1) {
				return null;
			}
			ClientScript script = ExecutorHolder.decodeScript(bin, (byte) 4);
			// Only a successfully decoded script enters the cache. A null result is returned again
			// without caching, so a later call retries.
			if (null != script) {
				cache.put(script, id << 16);
				return script;
			}
		}
		return null;
	}

	NodeHashTable[] newSwitchTables(int length, int dummy) {
		try {
			return new NodeHashTable[length];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dc.as(" + ')');
		}
	}

	NodeHashTable[] createSwitchTables(int length) {
		return new NodeHashTable[length];
	}

	/**
	 * Tries, in order, a key packed by SplineClamp from ignored1 and id, a key packed by
	 * SequenceTools from ignored2 and id, and then id - 512. The first non-null definition wins.
	 * For id 600 the last try uses 88.
	 */
	static ClientScript findScriptByPrimary(int id, int ignored1, int ignored2) {
		ClientScript result = ImageLoader.loadDefinition(
				SplineClamp.packKey(ignored1, id, -1707669825), id, 1415915561);
		if (result != null) {
			return result;
		}
		ClientScript fallback = ImageLoader.loadDefinition(
				SequenceTools.packKey(ignored2, id, 71085950), id, -632123873);
		if (fallback != null) {
			return fallback;
		}
		ClientScript lastResort = ImageLoader.loadDefinition(id - 512, id, -1739800507);
		if (lastResort != null) {
			return lastResort;
		}
		return null;
	}

	/**
	 * Same three-step lookup as findScriptByPrimary, whose last step also uses id - 512.
	 */
	static ClientScript findScriptBySecondary(int id, int ignored1, int ignored2) {
		ClientScript result = ImageLoader.loadDefinition(
				SplineClamp.packKey(ignored1, id, -1707669825), id, -1708167070);
		if (result != null) {
			return result;
		}
		ClientScript fallback = ImageLoader.loadDefinition(
				SequenceTools.packKey(ignored2, id, -2033724907), id, -578814986);
		if (fallback != null) {
			return fallback;
		}
		ClientScript lastResort = ImageLoader.loadDefinition(id - 512, id, 1966511023);
		if (lastResort != null) {
			return lastResort;
		}
		return null;
	}

	/**
	 * Identical in steps and keys to findScriptByPrimary and findScriptBySecondary. Only the dummy
	 * arguments differ.
	 */
	static ClientScript findScriptByTertiary(int id, int ignored1, int ignored2) {
		ClientScript result = ImageLoader.loadDefinition(
				SplineClamp.packKey(ignored1, id, -1707669825), id, -1908819780);
		if (result != null) {
			return result;
		}
		ClientScript fallback = ImageLoader.loadDefinition(
				SequenceTools.packKey(ignored2, id, -1812520280), id, 433708184);
		if (fallback != null) {
			return fallback;
		}
		ClientScript lastResort = ImageLoader.loadDefinition(id - 512, id, 1362383128);
		if (lastResort != null) {
			return lastResort;
		}
		return null;
	}

	/**
	 * Same three-key fallback order as the other findScriptBy methods.
	 */
	static ClientScript findScriptByQuaternary(int id, int ignored1, int ignored2) {
		ClientScript result = ImageLoader.loadDefinition(
				SplineClamp.packKey(ignored1, id, -1707669825), id, -1776845034);
		if (result != null) {
			return result;
		}
		ClientScript fallback = ImageLoader.loadDefinition(
				SequenceTools.packKey(ignored2, id, 1081346107), id, 338742175);
		if (fallback != null) {
			return fallback;
		}
		ClientScript lastResort = ImageLoader.loadDefinition(id - 512, id, -691868649);
		if (lastResort != null) {
			return lastResort;
		}
		return null;
	}

	static ClientScript loadScriptCached(int id, int dummy) {
		ClientScript val = (ClientScript) cache.get(id << 16);
		if (null != val) {
			return val;
		}
		String idStr = String.valueOf(id);
		int binFileId = SplineMath.clientScriptArchive.getGroupId(idStr, (byte) -101);
		if (binFileId == -1) {
			return null;
		}
		byte[] bin = SplineMath.clientScriptArchive.getGroupData(binFileId, -1976303627);
		if (bin != null) {
			if (bin.length <= 1) {
				return null;
			}
			ClientScript script = ExecutorHolder.decodeScript(bin, (byte) 92);
			if (null != script) {
				cache.put(script, id << 16);
				return script;
			}
		}
		return null;
	}

	static ClientScript loadScriptArchive(int id, int dummy) {
		ClientScript val = (ClientScript) cache.get(id << 16);
		if (null != val) {
			return val;
		}
		String idStr = String.valueOf(id);
		int binFileId = SplineMath.clientScriptArchive.getGroupId(idStr, (byte) 33);
		if (binFileId == -1) {
			return null;
		}
		byte[] bin = SplineMath.clientScriptArchive.getGroupData(binFileId, -2065040721);
		if (bin != null) {
			if (bin.length <= 1) {
				return null;
			}
			ClientScript script = ExecutorHolder.decodeScript(bin, (byte) 47);
			if (null != script) {
				cache.put(script, id << 16);
				return script;
			}
		}
		return null;
	}

	NodeHashTable[] createSwitchTablesAlt(int length) {
		return new NodeHashTable[length];
	}

	static ClientScript loadScriptFromIndex(int id, int dummy) {
		ClientScript val = (ClientScript) cache.get(id << 16);
		if (null != val) {
			return val;
		}
		String idStr = String.valueOf(id);
		int binFileId = SplineMath.clientScriptArchive.getGroupId(idStr, (byte) -38);
		if (binFileId == -1) {
			return null;
		}
		byte[] bin = SplineMath.clientScriptArchive.getGroupData(binFileId, -2109444109);
		if (bin != null) {
			if (bin.length <= 1) {
				return null;
			}
			ClientScript script = ExecutorHolder.decodeScript(bin, (byte) 9);
			if (null != script) {
				cache.put(script, id << 16);
				return script;
			}
		}
		return null;
	}

	/**
	 * Keyed by the plain id, unlike the name-based loaders, and reads file 0 of group id directly
	 * instead of resolving a name.
	 */
	static ClientScript loadScriptById(int id) {
		ClientScript script = (ClientScript) cache.get(id);
		if (script != null) {
			return script;
		}
		byte[] rawData = SplineMath.clientScriptArchive.getFile(id, 0, -1888233667);
		if (null == rawData) {
			return null;
		}
		script = ExecutorHolder.decodeScript(rawData, (byte) 22);
		cache.put(script, id);
		return script;
	}

	/**
	 * Returns true for 32 to 126, 128 to 159 and 161 to 255, and for any non-zero char listed in
	 * Cp1252Codec.CP1252_SPECIALS. 0 is always false. 127, 160 and control chars are true only if
	 * that table lists them. Callers must pass dummy below 727380514, or the method throws.
	 */
	public static boolean isPrintableChar(char c, int dummy) {
		try {
			if (c >= 32) {
				if (dummy >= 727380514) {
					throw new IllegalStateException();
				}
				if (c < 127) {
					return true;
				}
			}
			if (c > 127) {
				if (dummy >= 727380514) {
					throw new IllegalStateException();
				}
				if (c < 160) {
					return true;
				}
			}
			if (c > 160) {
				if (dummy >= 727380514) {
					throw new IllegalStateException();
				}
				if (c <= 255) {
					if (dummy >= 727380514) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			// Char 0 skips the table scan and returns false.
			if (c != 0) {
				if (dummy >= 727380514) {
					throw new IllegalStateException();
				}
				// Further characters that are accepted besides the ranges above
				char[] extraChars = Cp1252Codec.CP1252_SPECIALS;
				for (int index = 0; index < extraChars.length; index++) {
					if (extraChars[index] == c) {
						if (dummy >= 727380514) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dc.ay(" + ')');
		}
	}

	NodeHashTable[] createSwitchTablesB(int length) {
		return new NodeHashTable[length];
	}

	NodeHashTable[] createSwitchTablesC(int length) {
		return new NodeHashTable[length];
	}

	ClientScript() {
	}

	/**
	 * Copies the current frame size, the first entry of each offset and size table, the palette
	 * and the first pixel array into a new holder. All of these are read before
	 * DbTableDef.resetStatics runs.
	 */
	static DirectBufferHolder createIndexedImage(int dummy) {
		try {
			DirectBufferHolder state = new DirectBufferHolder();
			state.width = FrameHeader.frameWidth * 1535051323;
			state.height = 1533457693 * FrameHeader.frameHeight;
			state.offsetX = ClientVersion.frameOffsetsX[0];
			state.offsetY = AsyncSaveTask.frameOffsetsY[0];
			state.frameWidth = PathFinder.frameWidths[0];
			state.frameHeight = FrameHeader.frameHeights[0];
			state.palette = FrameHeader.palette;
			state.rawPixels = ArchiveRequest.pixelData[0];
			DbTableDef.resetStatics(1796738387);
			return state;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dc.az(" + ')');
		}
	}

	@Override
	public int[] getInstructions() {
		return instructions;
	}

	@Override
	public int[] getIntOperands() {
		return intOperands;
	}

	@Override
	public int getIntArgumentCount() {
		// The argument count is read through a multiplier, while getStringArgumentCount returns
		// its field unchanged.
		return intArgCount * -1207485643;
	}

	@Override
	public int getStringArgumentCount() {
		return stringArgCountRaw;
	}
}
