/*
 * Serves SpriteNode entries of one archive group by id and keeps decoded ones in a 64-slot
 * ObjectCache. The four lookup overrides share one pattern: under a lock on the cache they return
 * a cached node, or read the file from the archive, decode it and store it. Iterators read the
 * same cache, and the clear methods empty it, so later lookups decode again from the archive.
 */
package unnamed;

import java.util.Iterator;

public class ResourceCache extends AbstractNodeTable implements ElementIterable {

	final ObjectCache cache = new ObjectCache(64);
	final int groupId;
	final Archive archive;

	/**
	 * Clearing under the same lock as the lookups; cleared ids are decoded again on their next
	 * lookup.
	 */
	public void clearCache(int guard) {
		try {
			synchronized(this.cache) {
				this.cache.clearCache();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.ax(" + ')');
		}
	}

	@Override
	protected AbstractNode getNode(int id, int guard) {
		try {
			SpriteNode sprite;
			// Checking and storing inside one block locked on the cache keeps two threads from
			// both decoding the same id between the get and the put.
			synchronized(this.cache) {
				sprite = (SpriteNode) this.cache.get(id);
				if (null == sprite) {
					// A miss with guard at or below -1500709559 throws IllegalStateException
					// before any load.
					if (guard <= -1500709559) {
						throw new IllegalStateException();
					}

					sprite = this.loadEntry(id, (byte) -34);
					this.cache.put(sprite, id);
				}
			}

			return sprite;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.aw(" + ')');
		}
	}

	SpriteNode loadEntry(int id, byte guard) {
		try {
			byte[] data = this.archive.getFile(this.groupId * -1417136981, id, -1888233667);
			SpriteNode sprite = new SpriteNode(id);
			// When the archive returns no data, a SpriteNode carrying only its id is still
			// returned, so lookups never hand back null and that bare node is cached like any
			// other.
			if (data != null) {
				// guard must be negative, or found data throws IllegalStateException; the callers
				// here all pass negative values.
				if (guard < 0) {
					sprite.load(new Buffer(data), (byte) 126);
				} else {
					throw new IllegalStateException();
				}
			}

			return sprite;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.ah(" + ')');
		}
	}

	@Override
	protected AbstractNode findParent(int id) {
		SpriteNode sprite;
		synchronized(this.cache) {
			sprite = (SpriteNode) this.cache.get(id);
			if (null == sprite) {
				sprite = this.loadEntry(id, (byte) -7);
				this.cache.put(sprite, id);
			}
		}

		return sprite;
	}

	@Override
	public Iterator iterator() {
		try {
			return new CacheIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.iterator(" + ')');
		}
	}

	public Iterator entries() {
		return new CacheIterator(this);
	}

	public ResourceCache(Server server, int groupId, ActionDispatcher dispatcher, Archive archive) {
		// The node count is the group's file count, or 0 with no archive. groupId is stored
		// multiplied by a constant and multiplied back before each archive read.
		super(server, dispatcher, null != archive ? archive.getGroupFileCount(groupId, -2042347541) : 0);
		this.archive = archive;
		this.groupId = -1799215613 * groupId;
	}

	@Override
	protected AbstractNode findNode(int id) {
		SpriteNode sprite;
		synchronized(this.cache) {
			sprite = (SpriteNode) this.cache.get(id);
			if (null == sprite) {
				sprite = this.loadEntry(id, (byte) -128);
				this.cache.put(sprite, id);
			}
		}

		return sprite;
	}

	public void clearAll() {
		synchronized(this.cache) {
			this.cache.clearCache();
		}
	}

	@Override
	protected AbstractNode findLeaf(int id) {
		SpriteNode sprite;
		synchronized(this.cache) {
			sprite = (SpriteNode) this.cache.get(id);
			if (null == sprite) {
				sprite = this.loadEntry(id, (byte) -57);
				this.cache.put(sprite, id);
			}
		}

		return sprite;
	}

	public Iterator entryIterator() {
		return new CacheIterator(this);
	}

	SpriteNode readEntry(int id) {
		byte[] data = this.archive.getFile(this.groupId * -1417136981, id, -1888233667);
		SpriteNode sprite = new SpriteNode(id);
		if (data != null) {
			sprite.load(new Buffer(data), (byte) 101);
		}

		return sprite;
	}

	SpriteNode readEntryAlt(int id) {
		byte[] data = this.archive.getFile(this.groupId * -1417136981, id, -1888233667);
		SpriteNode sprite = new SpriteNode(id);
		if (data != null) {
			sprite.load(new Buffer(data), (byte) 93);
		}

		return sprite;
	}

	SpriteNode readEntryRaw(int id) {
		byte[] data = this.archive.getFile(this.groupId * -1417136981, id, -1888233667);
		SpriteNode sprite = new SpriteNode(id);
		if (data != null) {
			sprite.load(new Buffer(data), (byte) 92);
		}

		return sprite;
	}

	public void clearSoft() {
		synchronized(this.cache) {
			this.cache.clearCache();
		}
	}

	public void clearLocal() {
		synchronized(this.cache) {
			this.cache.clearCache();
		}
	}
}
