/*
 * Decodes a packed sprite file into shared static tables, then builds sprite, indexed-image or
 * font objects from those tables. Each loader fetches bytes from an Archive and returns null when
 * they are absent; otherwise it calls decodeSpriteData and then builds from the statics. The
 * statics are frameWidth, frameHeight, frameCount, palette and frameHeights here, plus
 * frameOffsetsX, frameOffsetsY, frameWidths and pixelData held on other classes. A decode and the
 * build that reads its results must happen together, because a second decode in between replaces
 * every table. clearCache drops the tables once they are no longer needed.
 */
package unnamed;

public class FrameHeader {
	/**
	 * Written only by the decoders. Readers multiply it by a constant before storing it as a
	 * width.
	 */
	public static int frameWidth;
    /**
     * Index 0 is never written by the decoders and stays 0; every other entry is nonzero.
     */
    public static int[] palette;
    public static int frameHeight;
    /**
     * One height per frame, parallel to frameOffsetsX, frameOffsetsY, frameWidths and pixelData at
     * the same index.
     */
    public static int[] frameHeights;
    /**
     * Held scaled: every use takes frameCount * 1847295037 as the array length and loop bound.
     */
    public static int frameCount;
    static final int ZERO = 0;

	/**
	 * Returns null when the archive has no file for id and member. Otherwise the decoded statics
	 * feed CacheFileSystem.createSprite, which is passed no sprite data of its own.
	 */
	public static Sprite loadSprite(Archive archive, int id, int member) {
		byte[] data = archive.getFile(id, member, -1888233667);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			decodeSpriteData(data);
			loaded = true;
		}
		if (!loaded) {
			return null;
		} else {
			return CacheFileSystem.createSprite((byte)7);
		}
	}

	/**
	 * Resolves group and file ids by name only after containsFile succeeds, so an unknown name
	 * returns null before any lookup or decode.
	 */
	public static DirectBufferHolder[] loadSpriteGroup(Archive spriteArchive, String groupName, String spriteName) {
		if (!spriteArchive.containsFile(groupName, spriteName, 831469561)) {
			return null;
		}

		int groupId = spriteArchive.getGroupId(groupName, (byte) -6);
		int memberId = spriteArchive.getFileId(groupId, spriteName,
				-382752422);
		byte[] data = spriteArchive.getFile(groupId, memberId, -1888233667);
		boolean validated;
		if (data == null) {
			validated = false;
		} else {
			decodeSpriteData(data);
			validated = true;
		}
		if (!validated) {
			return null;
		}
		// Builds one entry per decoded frame; a file holding zero frames yields an empty array
		// rather than null.
		DirectBufferHolder[] sprites = new DirectBufferHolder[frameCount * 1847295037];
		for (int i = 0; i < frameCount * 1847295037; i++) {
			DirectBufferHolder sprite = sprites[i] = new DirectBufferHolder();
			sprite.width = frameWidth * 1535051323;
			sprite.height = frameHeight * 1533457693;
			sprite.offsetX = ClientVersion.frameOffsetsX[i];
			sprite.offsetY = AsyncSaveTask.frameOffsetsY[i];
			sprite.frameWidth = PathFinder.frameWidths[i];
			sprite.frameHeight = frameHeights[i];
			// Stores references, not copies: every entry from one decode shares the same palette
			// array, and each entry keeps the pixel array of its own frame.
			sprite.palette = palette;
			sprite.rawPixels = ArchiveRequest.pixelData[i];
		}
		// Called only after every shared table has been read into the entries.
		DbTableDef.resetStatics(-614687537);
		return sprites;
	}

	/**
	 * Like loadSpriteGroup but addressed by numeric ids, and it converts each frame to full colour
	 * values instead of keeping palette indices.
	 */
	public static Sprite[] loadSpriteFrames(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, -1888233667);
		boolean validated;
		if (data == null) {
			validated = false;
		} else {
			decodeSpriteData(data);
			validated = true;
		}
		if (!validated) {
			return null;
		} else {
			Sprite[] frames = new Sprite[frameCount * 1847295037];
			for (int i = 0; i < frameCount * 1847295037; i++) {
				Sprite frame = frames[i] = new Sprite();
				frame.width = frameWidth * 1535051323;
				frame.height = frameHeight * 1533457693;
				frame.offsetX = ClientVersion.frameOffsetsX[i];
				frame.offsetY = AsyncSaveTask.frameOffsetsY[i];
				frame.frameWidth = PathFinder.frameWidths[i];
				frame.frameHeight = frameHeights[i];
				int pixelCount = frame.frameWidth * frame.frameHeight;
				byte[] rawPixels = ArchiveRequest.pixelData[i];
				frame.pixels = new int[pixelCount];
				// Expand palette indices into colour values
				for (int j = 0; j < pixelCount; j++) {
					// The mask turns the signed byte into 0..255, so a stored byte of -1 selects
					// palette[255]. An index of paletteSize or above throws
					// ArrayIndexOutOfBoundsException.
					frame.pixels[j] = palette[rawPixels[j] & 255];
				}
			}
			DbTableDef.resetStatics(-1930232485);
			return frames;
		}
	}

    /**
     * Same path as loadSprite; only the argument passed to createSprite differs.
     */
    public static Sprite loadSpriteByIndex(Archive spriteArchive, int groupId, int memberId) {
		byte[] data = spriteArchive.getFile(groupId, memberId, -1888233667);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			decodeSpriteData(data);
			loaded = true;
		}
		if (!loaded) {
			return null;
		} else {
			return CacheFileSystem.createSprite((byte)-58);
		}
	}

	/**
	 * Fetches the whole group by a single id through getGroupData rather than a group/file pair.
	 */
	public static DirectBufferHolder loadIndexedSprite(Archive spriteArchive, int spriteId) {
		byte[] data = spriteArchive.getGroupData(spriteId, -2111908544);
		boolean validated;
		if (data == null) {
			validated = false;
		} else {
			decodeSpriteData(data);
			validated = true;
		}
		if (!validated) {
			return null;
		} else {
			return ClientScript.createIndexedImage(-2099566519);
		}
	}

    public static Sprite loadSpriteIfPresent(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, -1888233667);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			decodeSpriteData(data);
			loaded = true;
		}
		if (!loaded) {
			return null;
		} else {
			return CacheFileSystem.createSprite((byte)-29);
		}
	}

	/**
	 * Describes frame 0 only. It throws ArrayIndexOutOfBoundsException if the last decode held
	 * zero frames, and NullPointerException after clearCache.
	 */
	static DirectBufferHolder buildDefaultEntry() {
		DirectBufferHolder entry = new DirectBufferHolder();
		entry.width = frameWidth * 1535051323;
		entry.height = 1533457693 * frameHeight;
		entry.offsetX = ClientVersion.frameOffsetsX[0];
		entry.offsetY = AsyncSaveTask.frameOffsetsY[0];
		entry.frameWidth = PathFinder.frameWidths[0];
		entry.frameHeight = frameHeights[0];
		entry.palette = palette;
		entry.rawPixels = ArchiveRequest.pixelData[0];
		DbTableDef.resetStatics(1266954545);
		return entry;
	}

	/**
	 * Needs two files stored under the same ids: image data from archive1 and font data from
	 * archive2.
	 */
	public static ClippedFont loadFrame(Archive archive1, Archive archive2, int archiveId, int fileId) {
		byte[] spriteData = archive1.getFile(archiveId, fileId, -1888233667);
		boolean loaded;
		if (null == spriteData) {
			loaded = false;
		} else {
			decodeSpriteData(spriteData);
			loaded = true;
		}
		if (!loaded) {
			return null;
		} else {
			// Reached only after the decode has already replaced the statics, so a null here still
			// leaves them changed.
			byte[] fontData = archive2.getFile(archiveId, fileId, -1888233667);
			if (null == fontData) {
				return null;
			}
			// The font receives the per-frame table arrays and the palette themselves, not copies
			// of them.
			ClippedFont font = new ClippedFont(fontData, ClientVersion.frameOffsetsX, AsyncSaveTask.frameOffsetsY, PathFinder.frameWidths, frameHeights, palette, ArchiveRequest.pixelData);
			DbTableDef.resetStatics(1763671650);
			return font;
		}
	}

	/**
	 * Identical in behaviour to loadFrame.
	 */
	public static ClippedFont loadSpritePairFallback(Archive archive1, Archive archive2, int groupId, int fileId) {
		byte[] spriteData = archive1.getFile(groupId, fileId, -1888233667);
		boolean validated;
		if (null == spriteData) {
			validated = false;
		} else {
			decodeSpriteData(spriteData);
			validated = true;
		}
		if (!validated) {
			return null;
		} else {
			byte[] fileData = archive2.getFile(groupId, fileId, -1888233667);
			if (null == fileData) {
				return null;
			}
			ClippedFont font = new ClippedFont(fileData, ClientVersion.frameOffsetsX, AsyncSaveTask.frameOffsetsY, PathFinder.frameWidths, frameHeights, palette, ArchiveRequest.pixelData);
			DbTableDef.resetStatics(-86733404);
			return font;
		}
	}

	/**
	 * Same result as buildDefaultEntry: frame 0 of the last decode.
	 */
	static DirectBufferHolder buildEmptyEntry() {
		DirectBufferHolder entry = new DirectBufferHolder();
		entry.width = frameWidth * 1535051323;
		entry.height = 1533457693 * frameHeight;
		entry.offsetX = ClientVersion.frameOffsetsX[0];
		entry.offsetY = AsyncSaveTask.frameOffsetsY[0];
		entry.frameWidth = PathFinder.frameWidths[0];
		entry.frameHeight = frameHeights[0];
		entry.palette = palette;
		entry.rawPixels = ArchiveRequest.pixelData[0];
		DbTableDef.resetStatics(1689930011);
		return entry;
	}

	/**
	 * Same steps as loadSpriteGroup.
	 */
	public static DirectBufferHolder[] loadSpriteGroupAlt(Archive spriteArchive, String groupName,
                                                          String spriteName) {
		if (!spriteArchive.containsFile(groupName, spriteName, 831469561)) {
			return null;
		} else {
			int groupId = spriteArchive.getGroupId(groupName, (byte)85);
			int fileId = spriteArchive.getFileId(groupId, spriteName, 965994371);
			byte[] data = spriteArchive.getFile(groupId, fileId, -1888233667);
			boolean loaded;
			if (data == null) {
				loaded = false;
			} else {
				decodeSpriteData(data);
				loaded = true;
			}
			if (!loaded) {
				return null;
			} else {
				DirectBufferHolder[] sprites = new DirectBufferHolder[frameCount * 1847295037];

				for (int i = 0; i < frameCount * 1847295037; ++i) {
					DirectBufferHolder sprite = sprites[i] = new DirectBufferHolder();
					sprite.width = frameWidth * 1535051323;
					sprite.height = frameHeight * 1533457693;
					sprite.offsetX = ClientVersion.frameOffsetsX[i];
					sprite.offsetY = AsyncSaveTask.frameOffsetsY[i];
					sprite.frameWidth = PathFinder.frameWidths[i];
					sprite.frameHeight = frameHeights[i];
					sprite.palette = palette;
					sprite.rawPixels = ArchiveRequest.pixelData[i];
				}

				DbTableDef.resetStatics(888964671);
				return sprites;
			}
		}
	}

    /**
     * Decodes the file at the given ids and leaves construction to
     * ClientScript.createIndexedImage, which reads the statics.
     */
    static DirectBufferHolder loadSpriteEntry(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, -1888233667);
		boolean validated;
		if (data == null) {
			validated = false;
		} else {
			decodeSpriteData(data);
			validated = true;
		}
		if (!validated) {
			return null;
		} else {
			return ClientScript.createIndexedImage(-2099566519);
		}
	}

    public static DirectBufferHolder loadIndexedEntry(Archive spriteArchive, int spriteId) {
		byte[] data = spriteArchive.getGroupData(spriteId, -2024793040);
		boolean validated;
		if (data == null) {
			validated = false;
		} else {
			decodeSpriteData(data);
			validated = true;
		}
		if (!validated) {
			return null;
		} else {
			return ClientScript.createIndexedImage(-2099566519);
		}
	}

    /**
     * Resolves the names to ids and delegates to loadSpriteEntry; names absent from the archive
     * return null.
     */
    public static DirectBufferHolder loadNamedEntry(Archive spriteArchive, String groupName, String spriteName) {
		if (!spriteArchive.containsFile(groupName, spriteName, 831469561)) {
			return null;
		} else {
			int groupId = spriteArchive.getGroupId(groupName, (byte)92);
			int fileId = spriteArchive.getFileId(groupId, spriteName, 1581158260);
			return loadSpriteEntry(spriteArchive, groupId, fileId);
		}
	}

    /**
     * Same path as loadIndexedEntry.
     */
    public static DirectBufferHolder loadIndexedEntryAlt(Archive spriteArchive, int spriteId) {
		byte[] data = spriteArchive.getGroupData(spriteId, -1998796934);
		boolean validated;
		if (data == null) {
			validated = false;
		} else {
			decodeSpriteData(data);
			validated = true;
		}
		if (!validated) {
			return null;
		} else {
			return ClientScript.createIndexedImage(-2099566519);
		}
	}

	/**
	 * Always throws, so the class cannot be instantiated; all use goes through its static members.
	 */
	FrameHeader() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads from three regions in order. First, the count at the end of the data. Second, a header
	 * block with the two dimensions, the palette size and four per-frame ushort tables. Third, the
	 * palette, which sits just before that header. Pixel data then starts at offset 0, one frame
	 * after another.
	 */
	public static void decodeSpriteData(byte[] spriteData) {
		Buffer buffer = new Buffer(spriteData);
		// The frame count is stored in the last two bytes; the header precedes it
		buffer.offset = (spriteData.length - 2) * 646629181;
		frameCount = buffer.readUShort((short) 326) * -1130628331;
		// Each table is replaced outright, so references from a previous decode still point at the
		// old arrays.
		ClientVersion.frameOffsetsX = new int[frameCount * 1847295037];
		AsyncSaveTask.frameOffsetsY = new int[frameCount * 1847295037];
		PathFinder.frameWidths = new int[frameCount * 1847295037];
		frameHeights = new int[frameCount * 1847295037];
		ArchiveRequest.pixelData = new byte[frameCount * 1847295037][];
		// Starts at the header: two ushorts for the overall size, one byte for the palette size,
		// then the per-frame tables.
		buffer.offset = 646629181 * (spriteData.length - 7 - frameCount * 1893458408);
		frameWidth = buffer.readUShort((short) 326) * 16245491;
		frameHeight = buffer.readUShort((short) 326) * 406566197;
		// Ranges over 1..256; a stored byte of 0 gives a one-entry palette holding only the zero
		// at index 0.
		int paletteSize = (buffer.readUByte(1923783789) & 255) + 1;

		int i;
		// The four tables are stored one after another, each holding one ushort per frame, in the
		// order x offset, y offset, width, height.
		for (i = 0; i < frameCount * 1847295037; ++i) {
			ClientVersion.frameOffsetsX[i] = buffer.readUShort((short) 326);
		}

		for (i = 0; i < frameCount * 1847295037; ++i) {
			AsyncSaveTask.frameOffsetsY[i] = buffer.readUShort((short) 326);
		}

		for (i = 0; i < frameCount * 1847295037; ++i) {
			PathFinder.frameWidths[i] = buffer.readUShort((short) 326);
		}

		for (i = 0; i < frameCount * 1847295037; ++i) {
			frameHeights[i] = buffer.readUShort((short) 326);
		}

		// Backs up from the header by one three-byte entry for each palette index from 1 upward.
		buffer.offset = (spriteData.length - 7 - frameCount * 1893458408 - (paletteSize - 1) * 3) * 646629181;
		palette = new int[paletteSize];

		// Example: a palette-size byte of 2 gives paletteSize 3, so entries 1 and 2 are read and
		// entry 0 stays 0.
		for (i = 1; i < paletteSize; ++i) {
			// Mended: each colour is three bytes (see the offset above), not a four-byte int.
			palette[i] = buffer.readMedium(-1507080036);
			// Keeps zero reserved for index 0, so a stored colour of 0 comes out as 1.
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}

		buffer.offset = 0;

		for (i = 0; i < frameCount * 1847295037; ++i) {
			int width = PathFinder.frameWidths[i];
			int height = frameHeights[i];
			int pixelCount = width * height;
			// Allocated before the encoding byte is read. An encoding other than 0 or 1 leaves the
			// frame all zeros and consumes no pixel bytes, so the next frame's encoding byte is
			// read from where this one's pixels would have begun.
			byte[] pixels = new byte[pixelCount];
			ArchiveRequest.pixelData[i] = pixels;
			int encoding = buffer.readUByte(1453126638);
			int j;
			int k;
			if (encoding == 0) {
				for (j = 0; j < pixelCount; ++j) {
					pixels[j] = buffer.readByte((byte) 95);
				}
			} else if (encoding == 1) {
				// Pixels are stored column by column
				for (j = 0; j < width; ++j) {
					for (k = 0; k < height; ++k) {
						// Example: width 3, height 2. The bytes read in order land at indices 0,
						// 3, 1, 4, 2, 5, giving the same row-major layout that encoding 0
						// produces.
						pixels[k * width + j] = buffer.readByte((byte) 67);
					}
				}
			}
		}

	}

	/**
	 * Builds frame 0 like buildDefaultEntry, but width and height are scaled by different
	 * constants.
	 */
	static DirectBufferHolder buildEntryCopy() {
		DirectBufferHolder entry = new DirectBufferHolder();
		entry.width = frameWidth * -1069489817;
		entry.height = -1141623970 * frameHeight;
		entry.offsetX = ClientVersion.frameOffsetsX[0];
		entry.offsetY = AsyncSaveTask.frameOffsetsY[0];
		entry.frameWidth = PathFinder.frameWidths[0];
		entry.frameHeight = frameHeights[0];
		entry.palette = palette;
		entry.rawPixels = ArchiveRequest.pixelData[0];
		DbTableDef.resetStatics(-252070636);
		return entry;
	}

	static DirectBufferHolder buildBlankEntry() {
		DirectBufferHolder entry = new DirectBufferHolder();
		entry.width = frameWidth * 1535051323;
		entry.height = 1533457693 * frameHeight;
		entry.offsetX = ClientVersion.frameOffsetsX[0];
		entry.offsetY = AsyncSaveTask.frameOffsetsY[0];
		entry.frameWidth = PathFinder.frameWidths[0];
		entry.frameHeight = frameHeights[0];
		entry.palette = palette;
		entry.rawPixels = ArchiveRequest.pixelData[0];
		DbTableDef.resetStatics(-804774109);
		return entry;
	}

	/**
	 * Expands frame 0 to full colour in the same way loadSpriteFrames does. The overall width and
	 * height are scaled by their own constants.
	 */
	static Sprite buildBlankFrame() {
		Sprite frame = new Sprite();
		frame.width = -1690151698 * frameWidth;
		frame.height = -1606113076 * frameHeight;
		frame.offsetX = ClientVersion.frameOffsetsX[0];
		frame.offsetY = AsyncSaveTask.frameOffsetsY[0];
		frame.frameWidth = PathFinder.frameWidths[0];
		frame.frameHeight = frameHeights[0];
		int pixelCount = frame.frameHeight * frame.frameWidth;
		byte[] rawPixels = ArchiveRequest.pixelData[0];
		frame.pixels = new int[pixelCount];
		for (int i = 0; i < pixelCount; i++) {
			frame.pixels[i] = palette[rawPixels[i] & 255];
		}
		DbTableDef.resetStatics(-845714860);
		return frame;
	}

	/**
	 * Same as buildBlankFrame except for the constant applied to the width.
	 */
	static Sprite buildDefaultFrame() {
		Sprite frame = new Sprite();
		frame.width = -1529750645 * frameWidth;
		frame.height = 1533457693 * frameHeight;
		frame.offsetX = ClientVersion.frameOffsetsX[0];
		frame.offsetY = AsyncSaveTask.frameOffsetsY[0];
		frame.frameWidth = PathFinder.frameWidths[0];
		frame.frameHeight = frameHeights[0];
		int pixelCount = frame.frameHeight * frame.frameWidth;
		byte[] rawPixels = ArchiveRequest.pixelData[0];
		frame.pixels = new int[pixelCount];
		for (int i = 0; i < pixelCount; i++) {
			frame.pixels[i] = palette[rawPixels[i] & 255];
		}
		DbTableDef.resetStatics(922076247);
		return frame;
	}

	/**
	 * Same path as loadSprite.
	 */
	public static Sprite loadSprite2(Archive archive, int id, int member) {
		final byte[] data = archive.getFile(id, member, -1888233667);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			decodeSpriteData(data);
			loaded = true;
		}
		if (!loaded) {
			return null;
		} else {
			return CacheFileSystem.createSprite((byte)-92);
		}
	}

	/**
	 * Performs the same reads in the same order as decodeSpriteData and writes the same statics.
	 */
	public static void decodeSpriteDataAlt(byte[] spriteData) {
		Buffer buffer = new Buffer(spriteData);
		buffer.offset = (spriteData.length - 2) * 646629181;
		frameCount = buffer.readUShort((short) 326) * -1130628331;
		ClientVersion.frameOffsetsX = new int[frameCount * 1847295037];
		AsyncSaveTask.frameOffsetsY = new int[frameCount * 1847295037];
		PathFinder.frameWidths = new int[frameCount * 1847295037];
		frameHeights = new int[frameCount * 1847295037];
		ArchiveRequest.pixelData = new byte[frameCount * 1847295037][];
		buffer.offset = 646629181 * (spriteData.length - 7 - frameCount * 1893458408);
		frameWidth = buffer.readUShort((short) 326) * 16245491;
		frameHeight = buffer.readUShort((short) 326) * 406566197;
		int paletteSize = (buffer.readUByte(-670001987) & 255) + 1;

		int i;
		for (i = 0; i < frameCount * 1847295037; ++i) {
			ClientVersion.frameOffsetsX[i] = buffer.readUShort((short) 326);
		}

		for (i = 0; i < frameCount * 1847295037; ++i) {
			AsyncSaveTask.frameOffsetsY[i] = buffer.readUShort((short) 326);
		}

		for (i = 0; i < frameCount * 1847295037; ++i) {
			PathFinder.frameWidths[i] = buffer.readUShort((short) 326);
		}

		for (i = 0; i < frameCount * 1847295037; ++i) {
			frameHeights[i] = buffer.readUShort((short) 326);
		}

		buffer.offset = (spriteData.length - 7 - frameCount * 1893458408 - (paletteSize - 1) * 3) * 646629181;
		palette = new int[paletteSize];

		for (i = 1; i < paletteSize; ++i) {
			palette[i] = buffer.readMedium(-1507080036);
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}

		buffer.offset = 0;

		for (i = 0; i < frameCount * 1847295037; ++i) {
			int width = PathFinder.frameWidths[i];
			int height = frameHeights[i];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			ArchiveRequest.pixelData[i] = pixels;
			int encoding = buffer.readUByte(897519043);
			int j;
			int k;
			if (encoding == 0) {
				for (j = 0; j < pixelCount; ++j) {
					pixels[j] = buffer.readByte((byte) 103);
				}
			} else if (encoding == 1) {
				for (j = 0; j < width; ++j) {
					for (k = 0; k < height; ++k) {
						pixels[k * width + j] = buffer.readByte((byte) 39);
					}
				}
			}
		}

	}

	/**
	 * Releases the per-frame tables and the palette, but leaves frameCount, frameWidth and
	 * frameHeight as they were. Any build called before the next decode then throws
	 * NullPointerException.
	 */
	public static void clearCache() {
		ClientVersion.frameOffsetsX = null;
		AsyncSaveTask.frameOffsetsY = null;
		PathFinder.frameWidths = null;
		frameHeights = null;
		palette = null;
		ArchiveRequest.pixelData = (byte[][])null;
	}

	/**
	 * Same as clearCache.
	 */
	public static void clearCacheAlt() {
		ClientVersion.frameOffsetsX = null;
		AsyncSaveTask.frameOffsetsY = null;
		PathFinder.frameWidths = null;
		frameHeights = null;
		palette = null;
		ArchiveRequest.pixelData = (byte[][])null;
	}

}
