/*
 * Walks a ResourceCache by index from 0 up to the owner's getSize(). Each step hands back the
 * SpriteNode from the owner's cache or, on a miss, one freshly built by loadEntry. The index is
 * kept multiplied by a constant and is multiplied by 62282521 before every comparison or key. A
 * standalone static encoder builds a percent-encoded string one character at a time.
 */
package unnamed;

import java.util.Iterator;

class CacheIterator implements Iterator {

	static ColorUtil sharedHelper;
	final ResourceCache owner;
	static final int MAX_BATCH = 16;
	/**
	 * Starts at the default 0, so each new iterator begins a fresh walk; only the next-style
	 * methods change it.
	 */
	int index;

	public boolean hasMoreEntries() {
		return 62282521 * this.index < this.owner.getSize(-486326322);
	}

	@Override
	public boolean hasNext() {
		try {
			return 62282521 * this.index < this.owner.getSize(-1877372338);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tt.hasNext(" + ')');
		}
	}

	@Override
	public Object next() {
		try {
			// The compound assignment updates index first; the key is then the decoded new index
			// minus one.
			int key = (this.index -= 598945495) * 62282521 - 1;
			SpriteNode entry = (SpriteNode) this.owner.cache.get(key);
			// A miss loads the entry without putting it into the owner's cache, unlike
			// ResourceCache.getNode, so walking does not fill the cache.
			if (null != entry) {
				return entry;
			} else {
				return this.owner.loadEntry(key, (byte) -53);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tt.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// UnsupportedOperationException is a RuntimeException, so the catch passes it through
			// ErrorWrapper.wrap and callers get the wrapped result.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tt.remove(" + ')');
		}
	}

	public Object nextEntry() {
		int key = (this.index -= 598945495) * 62282521 - 1;
		SpriteNode entry = (SpriteNode) this.owner.cache.get(key);
		if (null != entry) {
			return entry;
		} else {
			return this.owner.loadEntry(key, (byte) -31);
		}
	}

	public Object nextEntryAlt() {
		int key = (this.index -= 598945495) * 62282521 - 1;
		SpriteNode entry = (SpriteNode) this.owner.cache.get(key);
		if (null != entry) {
			return entry;
		} else {
			return this.owner.loadEntry(key, (byte) -53);
		}
	}

	public Object nextEntryRaw() {
		int key = (this.index -= 598945495) * 62282521 - 1;
		SpriteNode entry = (SpriteNode) this.owner.cache.get(key);
		if (null != entry) {
			return entry;
		} else {
			return this.owner.loadEntry(key, (byte) -128);
		}
	}

	CacheIterator(ResourceCache owner) {
		this.owner = owner;
	}

	public boolean hasMoreEntriesAlt() {
		return 62282521 * this.index < this.owner.getSize(-1326176315);
	}

	public void rejectRemove() {
		throw new UnsupportedOperationException();
	}

	public void rejectAdd() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreEntriesRaw() {
		return 62282521 * this.index < this.owner.getSize(-2047763912);
	}

	// letters, digits and . - * _ are kept, spaces become '+', everything else is %XX
	public static String urlEncode(CharSequence text, int guard) {
		try {
			int length = text.length();
			StringBuilder builder = new StringBuilder(length);

			for (int i = 0; i < length; ++i) {
				// Guard -2026095080 throws IllegalStateException on the first character, so with
				// that value only empty text returns.
				if (guard == -2026095080) {
					throw new IllegalStateException();
				}

				char c = text.charAt(i);
				// Breaking out of plain appends c unchanged at the end of the loop body; each
				// continue skips that append because the replacement is already written.
				plain: {
					if (c >= 'a') {
						if (guard == -2026095080) {
							throw new IllegalStateException();
						}

						if (c <= 'z') {
							break plain;
						}

						if (guard == -2026095080) {
							throw new IllegalStateException();
						}
					}

					if (c >= 'A') {
						if (guard == -2026095080) {
							throw new IllegalStateException();
						}

						if (c <= 'Z') {
							break plain;
						}

						if (guard == -2026095080) {
							throw new IllegalStateException();
						}
					}

					if (c >= '0') {
						if (guard == -2026095080) {
							throw new IllegalStateException();
						}

						if (c <= '9') {
							break plain;
						}

						if (guard == -2026095080) {
							throw new IllegalStateException();
						}
					}

					if ('.' != c) {
						if (guard == -2026095080) {
							throw new IllegalStateException();
						}

						if ('-' != c) {
							if (guard == -2026095080) {
								throw new IllegalStateException();
							}

							if (c != '*') {
								if (guard == -2026095080) {
									throw new IllegalStateException();
								}

								if ('_' != c) {
									if (' ' == c) {
										if (guard == -2026095080) {
											throw new IllegalStateException();
										}

										builder.append('+');
										continue;
									}

									// Every other character becomes one byte from
									// QueueDrainTask.toCp1252Byte, written as '%' plus two hex
									// digits.
									byte encoded = QueueDrainTask.toCp1252Byte(c, (byte) 38);
									builder.append('%');
									// The & 15 drops the sign bits that >> 4 copies from a
									// negative byte. Digits 10 to 15 add 55 to reach 'A' to 'F',
									// and 0 to 9 add 48 to reach '0' to '9'; a byte of 47 gives
									// high 2 and low 15, so "%2F".
									int high = encoded >> 4 & 15;
									if (high >= 10) {
										if (guard == -2026095080) {
											throw new IllegalStateException();
										}

										builder.append((char) (high + 55));
									} else {
										builder.append((char) (48 + high));
									}

									int low = encoded & 15;
									if (low >= 10) {
										if (guard == -2026095080) {
											throw new IllegalStateException();
										}

										builder.append((char) (low + 55));
										continue;
									}

									builder.append((char) (48 + low));
									continue;
								}

								if (guard == -2026095080) {
									throw new IllegalStateException();
								}
							}
						}
					}
				}

				builder.append(c);
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tt.aw(" + ')');
		}
	}
}
