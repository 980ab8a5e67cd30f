/*
 * Keeps a list of OrderedNode entries built from pairs of usernames parsed out of a Buffer, and
 * caps the list at 400 entries. readLinks and readEntries parse the same record stream. A flag
 * byte of 4 carries one name, which is put into ModelRenderer.cache with false. Any other record
 * carries a current name, a previous name and a third string that is read and discarded; its entry
 * is then renamed or appended with a fresh rank. The factory overrides make the base list allocate
 * OrderedNode entries, so every entry carries a rank.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class ObjectLinkTable extends AbstractUserList implements RSIgnoreList {
	static final int MARKER_FLAG = 1;
	/**
	 * Passed to each Username built while parsing records.
	 */
	final LoginState loader;
	public static final int MAX_SIZE = 100;
	public static final int LINK_KIND = 3;
	static final int MAX_BYTES = 2097152;

	@Override
	PlayerName[] allocateArrayAlt(int size) {
		return new OrderedNode[size];
	}

	public ObjectLinkTable(LoginState loader) {
		// 400 matches the limit that both parsers check before appending a new entry.
		super(400);
		this.loader = loader;
	}

	@Override
	PlayerName[] allocateArray(int size, byte guard) {
		try {
			return new OrderedNode[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qm.ay(" + ')');
		}
	}

	@Override
	PlayerName newEntry(short guard) {
		try {
			return new OrderedNode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qm.aw(" + ')');
		}
	}

	@Override
	PlayerName createDefaultEntry() {
		return new OrderedNode();
	}

	@Override
	PlayerName createEmptyEntry() {
		return new OrderedNode();
	}

	/**
	 * Reads records until buffer.offset reaches end. A current name that fails hasNormalizedName
	 * stops parsing, either by throwing or, on some guard values, by returning early.
	 */
	public void readLinks(Buffer buffer, int end, int guard) {
		try {
			while(buffer.offset * -164706283 < end) {
				if (guard <= -607387733) {
					throw new IllegalStateException();
				}

				int flags = buffer.readUnsignedByte(-1279717834);
				if (4 == flags) {
					if (guard <= -607387733) {
						throw new IllegalStateException();
					}

					Username name = new Username(buffer.readString((byte) 11), this.loader);
					if (!name.hasNormalizedName((byte) 10)) {
						throw new IllegalStateException();
					}

					ModelRenderer.cache.put(name.getDisplayNameAt(-53426572), false, (byte) -31);
				} else {
					int renamed;
					// Bit 0 of the flag byte marks the record as a rename from the previous name.
					if ((flags & 1) != 0) {
						if (guard <= -607387733) {
							throw new IllegalStateException();
						}

						renamed = 1;
					} else {
						renamed = 0;
					}

					Username name = new Username(buffer.readString((byte) -14), this.loader);
					Username previousName = new Username(buffer.readString((byte) 63), this.loader);
					buffer.readString((byte) -73);
					if (!name.hasNormalizedName((byte) 10)) {
						if (guard <= -607387733) {
							return;
						}

						throw new IllegalStateException();
					}

					OrderedNode entry = (OrderedNode) this.getByKey(name, 132205062);
					if (renamed != 0) {
						if (guard <= -607387733) {
							throw new IllegalStateException();
						}

						// On a rename where the two names already map to different entries, the
						// old-name entry is removed and the current one is kept. Where only the
						// old name has an entry, that entry is reused and renamed below.
						OrderedNode previousEntry = (OrderedNode) this.getByKey(previousName, -728521048);
						if (null != previousEntry) {
							if (guard <= -607387733) {
								throw new IllegalStateException();
							}

							if (entry != previousEntry) {
								if (guard <= -607387733) {
									return;
								}

								if (null != entry) {
									if (guard <= -607387733) {
										throw new IllegalStateException();
									}

									this.removeEntryNode(previousEntry, -696802687);
								} else {
									entry = previousEntry;
								}
							}
						}
					}

					if (null != entry) {
						if (guard <= -607387733) {
							throw new IllegalStateException();
						}

						this.replaceEntry(entry, name, previousName, (byte) -42);
					} else if (this.count(-1660680644) < 400) {
						if (guard <= -607387733) {
							return;
						}

						int size = this.count(1131719249);
						OrderedNode added = (OrderedNode) this.insertEntry(name, previousName, -1347062581);
						// The rank is derived from the count taken before insertion, so each new
						// entry is ranked after the entries already present.
						added.rank = size * -1511559843;
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qm.ar(" + ')');
		}
	}

	/**
	 * Same record parsing as readLinks, using a boolean rename flag and with no guard checks.
	 */
	public void readEntries(Buffer buffer, int end) {
		while(buffer.offset * -164706283 < end) {
			int flags = buffer.readUnsignedByte(-863279941);
			if (4 == flags) {
				Username name = new Username(buffer.readString((byte) 57), this.loader);
				if (!name.hasNormalizedName((byte) 115)) {
					throw new IllegalStateException();
				}

				ModelRenderer.cache.put(name.getDisplayNameAt(669361321), false, (byte) 83);
			} else {
				boolean renamed = (flags & 1) != 0;
				Username name = new Username(buffer.readString((byte) 0), this.loader);
				Username previousName = new Username(buffer.readString((byte) 55), this.loader);
				buffer.readString((byte) -2);
				if (!name.hasNormalizedName((byte) 101)) {
					throw new IllegalStateException();
				}

				OrderedNode entry = (OrderedNode) this.getByKey(name, -223169712);
				if (renamed) {
					OrderedNode previousEntry = (OrderedNode) this.getByKey(previousName, -663323329);
					if (null != previousEntry && entry != previousEntry) {
						if (null != entry) {
							this.removeEntryNode(previousEntry, -696802687);
						} else {
							entry = previousEntry;
						}
					}
				}

				if (null != entry) {
					this.replaceEntry(entry, name, previousName, (byte) -117);
				} else if (this.count(431427115) < 400) {
					int size = this.count(413663327);
					OrderedNode added = (OrderedNode) this.insertEntry(name, previousName, -1435283549);
					added.rank = size * -1511559843;
				}
			}
		}

	}
}
