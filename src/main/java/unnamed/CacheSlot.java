package unnamed;

public class CacheSlot extends SettingsBase {
	// stored multiplied by a constant, decoded at each use
	int slotId = -311017667;
	
	
	final ComponentSet owner;
	

	static int sharedCounter;
	static int nextJobIndex;
	/** The camera's x in fine units, read * 597424851. */
	static int cameraX;
	
	static String[] cacheBasePaths;

	/**
	 * How fast the camera closes on its target: each step moves the gap times this / 1000, plus
	 * BufferWriter.stepOffset (MayaAnimThreadFactory.smoothCameraTo). Read as
	 * cameraLookSpeedScale * 1645389797.
	 */
	static int cameraLookSpeedScale;
	
	
	@Override
	void readBlock(Buffer buffer2) {
	    this.slotId = buffer2.readValue((short) 326) * 311017667;
	}

	@Override
	void readAlt(Buffer buffer1) {
	    this.slotId = buffer1.readValue((short) 326)
	             * 311017667;
	}
	
	@Override
	void read(Buffer buffer2, byte flag) {
	    try {
	        this.slotId = buffer2.readValue((short) 326)  * 311017667;
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("gp.aw(").append(')').toString());
	    }
	}
	
	@Override
	void write(CharNormalizer charNormalizer1, byte flag) {
	    try {
	        charNormalizer1.writeValueAlt(-1280118805
	                 * this.slotId, -1088918765);
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("gp.ay(").append(')').toString());
	    }
	}

	@Override
	void readLegacy(Buffer buffer2) {
	    this.slotId = buffer2.readValue((short) 326) * 311017667;
	}
	
	@Override
	void writeBlock(CharNormalizer charNormalizer1) {
	    charNormalizer1.writeValueAlt(-1280118805
	             * this.slotId, -1088918765);
	}

	@Override
	void writeAlt(CharNormalizer charNormalizer1) {
	    charNormalizer1.writeValueAlt(-1280118805
	             * this.slotId, -1088918765);
	}
	
	
	
	
	/**
	 * The owner is fixed at construction and never changes.
	 */
	CacheSlot(ComponentSet owner) {
	    super();
	    this.owner = owner;
	}
	
	// Returns the cached entry for the index, loading and caching it on a miss.
	static AnimationFrames loadCachedEntry(int index, int archiveId) {
	    try {
	        AnimationFrames entry = (AnimationFrames)EntityInfo.cache.get(index);
	        if (entry != null) {
	            // The guard is checked only on a cache hit. A miss never throws here.
	            if (archiveId <= 655961943) {
	                throw new IllegalStateException();
	            }
	            return entry;
	        } else {
	            entry = AnimationFrames.create(LoginHelper.frameArchive, NamedEntry.skeletonArchive, index, false);
	            // A null load result is not cached, so later calls try to load it again.
	            if (entry != null) {
	                EntityInfo.cache.put(entry, index);
	            }
	
	            return entry;
	        }
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("gp.ax(").append(')').toString());
	    }
	}

}
