/*
 * Keeps a list of up to 400 FriendEntry records keyed by Username and merges server updates into
 * it. Each read method walks a buffer of records up to a byte limit and finds, renames or inserts
 * entries through base-class calls. It queues FriendLoginEntry objects in pendingLogins when an
 * entry's world changes, and sorts the list once at the end. The factory overrides make the base
 * class create FriendEntry objects, which every lookup result is cast to. updateCounter is shared
 * by all read methods: each world change advances it to give the entry a new sortKey.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.rs.api.RSFriendsList;

public class FriendsList extends AbstractUserList implements RSFriendsList {

	/**
	 * Passed into each Username that the read methods build from buffer names.
	 */
	final LoginState nameSource;

	public FriendsList(LoginState nameSource) {
		// The base capacity of 400 matches the count check that drops new names in the read
		// methods.
		super(400);
		this.updateCounter = 488358217;
		this.pendingLogins = new LinkedQueue();
		this.nameSource = nameSource;
	}

	@Override
	PlayerName createDefaultEntry() {
		return new FriendEntry();
	}

	@Override
	PlayerName[] allocateArrayAlt(int size) {
		return new FriendEntry[size];
	}

	@Override
	PlayerName createEmptyEntry() {
		return new FriendEntry();
	}

	@Override
	PlayerName newEntry(short check) {
		try {
			return new FriendEntry();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.aw(" + ')');
		}
	}

	@Override
	PlayerName[] allocateArray(int size, byte check) {
		try {
			return new FriendEntry[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ay(" + ')');
		}
	}

	public boolean containsFriend(Username username, boolean rank) {
		FriendEntry entry = (FriendEntry) this.findEntry(username, -1674504609);
		// A missing name gives false. With rank false, any listed name gives true; with rank true,
		// the entry's world must also be nonzero. Example: a listed entry with world 0 and rank
		// true gives false.
		return null == entry ? false : !rank || 0 != entry.world * -888402897;
	}

	public boolean containsIgnore(Username username, boolean rank) {
		// Runs the same lookup and test as containsFriend, on this same list.
		FriendEntry entry = (FriendEntry) this.findEntry(username, -1674504609);
		return null == entry ? false : !rank || 0 != entry.world * -888402897;
	}

	/**
	 * Each record is an append flag byte (1 means true), a name, a previous name, an unsigned
	 * short world, a status byte and a permissions byte. For a nonzero world, three more fields
	 * follow. Every record ends with a name that is read and thrown away. Records are applied in
	 * order, and the list is sorted once after the last one.
	 */
	public void readFriendList(Buffer buffer, int limit) {
		// The loop stops only when the buffer offset reaches limit. Each record is fully read
		// before any continue, so a skipped record still moves the offset forward.
		while (buffer.offset * -164706283 < limit) {
			boolean isAppend = buffer.readUnsignedByte(-765334572) == 1;
			Username username = new Username(buffer.readName((byte) -6), this.nameSource);
			Username prevUsername = new Username(buffer.readName((byte) -101), this.nameSource);
			int world = buffer.readUnsignedShort((short) 326);
			int status = buffer.readUnsignedByte(-1535081491);
			int permissions = buffer.readUnsignedByte(-2101471373);
			// Bit value 2 of the permissions byte sets isFriend and bit value 1 sets isOwner; e.g.
			// 3 sets both and 2 sets only isFriend.
			boolean isFriend = 0 != (permissions & 2);
			boolean isOwner = 0 != (permissions & 1);
			// These fields appear only for a nonzero world and are read just to move past them.
			if (world > 0) {
				buffer.readName((byte) -42);
				buffer.readUnsignedByte(1206454892);
				buffer.skipBytes(-503299641);
			}

			buffer.readName((byte) 30);
			// A null name, or one without a normalized form, aborts the whole read with
			// IllegalStateException. Earlier records stay applied and the list is left unsorted.
			if (null != username && username.hasNormalizedName((byte) 40)) {
				FriendEntry entry = (FriendEntry) this.getByKey(username, -271692450);
				// With the append flag, the previous name locates a renamed entry. If only the old
				// entry exists it is reused; if both exist, the old one is removed and the current
				// one is kept.
				if (isAppend) {
					FriendEntry prevEntry = (FriendEntry) this.getByKey(prevUsername, -1957041332);
					if (null != prevEntry && entry != prevEntry) {
						if (null != entry) {
							this.removeEntryNode(prevEntry, -696802687);
						} else {
							entry = prevEntry;
						}
					}
				}

				if (entry != null) {
					this.replaceEntry(entry, username, prevUsername, (byte) 41);
					// On a world change, an opposite pending change for the same user is cancelled
					// instead of queuing a new one. Example: a queued world 0 meets new world 5,
					// so the queued entry is unlinked and nothing is added. A queued world 3
					// meeting new world 5 stays, and a second entry is queued.
					if (-888402897 * entry.world != world) {
						boolean addLogin = true;
						FriendLoginEntry loginEntry = (FriendLoginEntry) this.pendingLogins.first();

						while (loginEntry != null) {
							if (loginEntry.widget.equals(username)) {
								if (world != 0 && loginEntry.world == 0) {
									loginEntry.unlink();
									addLogin = false;
								} else if (0 == world && 0 != loginEntry.world) {
									loginEntry.unlink();
									addLogin = false;
								}
							}

							loginEntry = (FriendLoginEntry) this.pendingLogins.next();
						}

						if (addLogin) {
							this.pendingLogins.add(new FriendLoginEntry(username, world));
						}
					}
				} else {
					// At 400 entries an unknown name is dropped; its record is already read, so
					// the loop moves on to the next one.
					if (this.count(-1597630142) >= 400) {
						continue;
					}

					entry = (FriendEntry) this.insertEntry(username, prevUsername, -989528945);
				}

				if (entry.world * -888402897 != world) {
					// Advances the shared updateCounter and derives this entry's sortKey from the
					// new value, so each world change takes its key from a later counter step.
					entry.sortKey = ((this.updateCounter += 488358217) * 821625081 - 1) * -294863233;
					// An entry whose stored world reads back as -1 and now gets world 0 takes the
					// negated key instead.
					if (-1 == entry.world * -888402897 && world == 0) {
						entry.sortKey = -(1 * entry.sortKey);
					}

					entry.world = -736576817 * world;
				}

				// Rank and both flags are overwritten on every record, even when the world did not
				// change.
				entry.rank = 910540409 * status;
				entry.isFriend = isFriend;
				entry.isOwner = isOwner;
			} else {
				throw new IllegalStateException();
			}
		}

		// Sorting happens once after all records, not once per record.
		this.sortElements(354417455);
	}

	/**
	 * Reads the same record format and applies the same rename, cap, pending-queue and sort-key
	 * rules as readFriendList, on this same list.
	 */
	public void readIgnoreList(Buffer buffer, int limit) {
		while (buffer.offset * -164706283 < limit) {
			boolean isAppend = buffer.readUnsignedByte(-1481810409) == 1;
			Username username = new Username(buffer.readName((byte) 79), this.nameSource);
			Username prevUsername = new Username(buffer.readName((byte) 71), this.nameSource);
			int world = buffer.readUnsignedShort((short) 326);
			int status = buffer.readUnsignedByte(602848693);
			int permissions = buffer.readUnsignedByte(-907560083);
			boolean isFriend = 0 != (permissions & 2);
			boolean isOwner = 0 != (permissions & 1);
			if (world > 0) {
				buffer.readName((byte) -91);
				buffer.readUnsignedByte(-1433760417);
				buffer.skipBytes(-894872460);
			}

			buffer.readName((byte) -85);
			// Null or unnormalizable names throw here as well, leaving the list unsorted.
			if (null != username && username.hasNormalizedName((byte) 87)) {
				FriendEntry entry = (FriendEntry) this.getByKey(username, 1517551817);
				if (isAppend) {
					FriendEntry prevEntry = (FriendEntry) this.getByKey(prevUsername, 594119612);
					if (null != prevEntry && entry != prevEntry) {
						if (null != entry) {
							this.removeEntryNode(prevEntry, -696802687);
						} else {
							entry = prevEntry;
						}
					}
				}

				if (entry != null) {
					this.replaceEntry(entry, username, prevUsername, (byte) 4);
					// A world change cancels an opposite queued change for this user, or else
					// queues a new FriendLoginEntry.
					if (-888402897 * entry.world != world) {
						boolean addLogin = true;
						FriendLoginEntry loginEntry = (FriendLoginEntry) this.pendingLogins.first();

						while (loginEntry != null) {
							if (loginEntry.widget.equals(username)) {
								if (world != 0 && loginEntry.world == 0) {
									loginEntry.unlink();
									addLogin = false;
								} else if (0 == world && 0 != loginEntry.world) {
									loginEntry.unlink();
									addLogin = false;
								}
							}

							loginEntry = (FriendLoginEntry) this.pendingLogins.next();
						}

						if (addLogin) {
							this.pendingLogins.add(new FriendLoginEntry(username, world));
						}
					}
				} else {
					// New names beyond 400 entries are dropped once their record has been read.
					if (this.count(-912148405) >= 400) {
						continue;
					}

					entry = (FriendEntry) this.insertEntry(username, prevUsername, -1128407207);
				}

				if (entry.world * -888402897 != world) {
					entry.sortKey = ((this.updateCounter += 488358217) * 821625081 - 1) * -294863233;
					if (-1 == entry.world * -888402897 && world == 0) {
						entry.sortKey = -(1 * entry.sortKey);
					}

					entry.world = -736576817 * world;
				}

				entry.rank = 910540409 * status;
				entry.isFriend = isFriend;
				entry.isOwner = isOwner;
			} else {
				throw new IllegalStateException();
			}
		}

		this.sortElements(1262253032);
	}

	/**
	 * Reads the same record format and applies the same merge rules as readFriendList, into this
	 * same list.
	 */
	public void readPlayerList(Buffer buffer, int limit) {
		while (buffer.offset * -164706283 < limit) {
			boolean isAppend = buffer.readUnsignedByte(390044176) == 1;
			Username username = new Username(buffer.readName((byte) 0), this.nameSource);
			Username prevUsername = new Username(buffer.readName((byte) -68), this.nameSource);
			int world = buffer.readUnsignedShort((short) 326);
			int status = buffer.readUnsignedByte(414122386);
			int permissions = buffer.readUnsignedByte(-1691032939);
			boolean isFriend = 0 != (permissions & 2);
			boolean isOwner = 0 != (permissions & 1);
			if (world > 0) {
				buffer.readName((byte) 46);
				buffer.readUnsignedByte(671916936);
				buffer.skipBytes(458493077);
			}

			buffer.readName((byte) 67);
			if (null != username && username.hasNormalizedName((byte) 58)) {
				FriendEntry entry = (FriendEntry) this.getByKey(username, -964080994);
				// The previous name either supplies the entry to reuse or marks an old entry for
				// removal when both names are present.
				if (isAppend) {
					FriendEntry prevEntry = (FriendEntry) this.getByKey(prevUsername, -1045161651);
					if (null != prevEntry && entry != prevEntry) {
						if (null != entry) {
							this.removeEntryNode(prevEntry, -696802687);
						} else {
							entry = prevEntry;
						}
					}
				}

				if (entry != null) {
					this.replaceEntry(entry, username, prevUsername, (byte) -26);
					if (-888402897 * entry.world != world) {
						boolean addLogin = true;
						FriendLoginEntry loginEntry = (FriendLoginEntry) this.pendingLogins.first();

						while (loginEntry != null) {
							if (loginEntry.widget.equals(username)) {
								if (world != 0 && loginEntry.world == 0) {
									loginEntry.unlink();
									addLogin = false;
								} else if (0 == world && 0 != loginEntry.world) {
									loginEntry.unlink();
									addLogin = false;
								}
							}

							loginEntry = (FriendLoginEntry) this.pendingLogins.next();
						}

						if (addLogin) {
							this.pendingLogins.add(new FriendLoginEntry(username, world));
						}
					}
				} else {
					// Unknown names are skipped once the list holds 400 entries.
					if (this.count(1693420320) >= 400) {
						continue;
					}

					entry = (FriendEntry) this.insertEntry(username, prevUsername, -1774511402);
				}

				if (entry.world * -888402897 != world) {
					entry.sortKey = ((this.updateCounter += 488358217) * 821625081 - 1) * -294863233;
					if (-1 == entry.world * -888402897 && world == 0) {
						entry.sortKey = -(1 * entry.sortKey);
					}

					entry.world = -736576817 * world;
				}

				entry.rank = 910540409 * status;
				entry.isFriend = isFriend;
				entry.isOwner = isOwner;
			} else {
				throw new IllegalStateException();
			}
		}

		this.sortElements(-723854985);
	}

	/**
	 * Reads the same record format and applies the same merge rules as readFriendList, into this
	 * same list.
	 */
	public void readClanList(Buffer buffer, int limit) {
		while (buffer.offset * -164706283 < limit) {
			boolean isAppend = buffer.readUnsignedByte(1396795405) == 1;
			Username username = new Username(buffer.readName((byte) 47), this.nameSource);
			Username prevUsername = new Username(buffer.readName((byte) -8), this.nameSource);
			int world = buffer.readUnsignedShort((short) 326);
			int status = buffer.readUnsignedByte(965453879);
			int permissions = buffer.readUnsignedByte(-1094280371);
			boolean isFriend = 0 != (permissions & 2);
			boolean isOwner = 0 != (permissions & 1);
			if (world > 0) {
				buffer.readName((byte) -63);
				buffer.readUnsignedByte(-645129584);
				buffer.skipBytes(-1565373560);
			}

			buffer.readName((byte) -50);
			if (null != username && username.hasNormalizedName((byte) 36)) {
				FriendEntry entry = (FriendEntry) this.getByKey(username, 1283557178);
				// The append flag uses the previous name to reuse or remove an older entry, as in
				// the other read methods.
				if (isAppend) {
					FriendEntry prevEntry = (FriendEntry) this.getByKey(prevUsername, 1813339849);
					if (null != prevEntry && entry != prevEntry) {
						if (null != entry) {
							this.removeEntryNode(prevEntry, -696802687);
						} else {
							entry = prevEntry;
						}
					}
				}

				if (entry != null) {
					this.replaceEntry(entry, username, prevUsername, (byte) -18);
					if (-888402897 * entry.world != world) {
						boolean addLogin = true;
						FriendLoginEntry loginEntry = (FriendLoginEntry) this.pendingLogins.first();

						while (loginEntry != null) {
							if (loginEntry.widget.equals(username)) {
								if (world != 0 && loginEntry.world == 0) {
									loginEntry.unlink();
									addLogin = false;
								} else if (0 == world && 0 != loginEntry.world) {
									loginEntry.unlink();
									addLogin = false;
								}
							}

							loginEntry = (FriendLoginEntry) this.pendingLogins.next();
						}

						if (addLogin) {
							this.pendingLogins.add(new FriendLoginEntry(username, world));
						}
					}
				} else {
					if (this.count(68167377) >= 400) {
						continue;
					}

					entry = (FriendEntry) this.insertEntry(username, prevUsername, -832061981);
				}

				// A world change draws a new sortKey from the shared counter; moving from -1 to 0
				// negates it.
				if (entry.world * -888402897 != world) {
					entry.sortKey = ((this.updateCounter += 488358217) * 821625081 - 1) * -294863233;
					if (-1 == entry.world * -888402897 && world == 0) {
						entry.sortKey = -(1 * entry.sortKey);
					}

					entry.world = -736576817 * world;
				}

				entry.rank = 910540409 * status;
				entry.isFriend = isFriend;
				entry.isOwner = isOwner;
			} else {
				throw new IllegalStateException();
			}
		}

		this.sortElements(-956933348);
	}

	/**
	 * Gives the same answer as containsFriend when check is above -894095376. At or below it, the
	 * missing-entry and rank paths throw IllegalStateException instead, wrapped by ErrorWrapper.
	 */
	public boolean isFriend(Username username, boolean rank, int check) {
		try {
			FriendEntry entry = (FriendEntry) this.findEntry(username, -1674504609);
			if (null == entry) {
				if (check <= -894095376) {
					throw new IllegalStateException();
				}

				return false;
			}

			if (rank) {
				if (check <= -894095376) {
					throw new IllegalStateException();
				}

				if (0 == -888402897 * entry.world) {
					if (check <= -894095376) {
						throw new IllegalStateException();
					}

					return false;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ar(" + ')');
		}
	}

	/**
	 * Applies readFriendList's parsing and merging when check is 63. With any other value, the
	 * first pass through the loop throws IllegalStateException, wrapped by ErrorWrapper; with no
	 * records to read, it only sorts.
	 */
	public void readFriendListChecked(Buffer buffer, int limit, byte check) {
		try {
			while (buffer.offset * -164706283 < limit) {
				if (check != 63) {
					throw new IllegalStateException();
				}

				boolean isAppend = buffer.readUnsignedByte(-1485162567) == 1;
				Username username = new Username(buffer.readName((byte) -26), this.nameSource);
				Username prevUsername = new Username(buffer.readName((byte) 49), this.nameSource);
				int world = buffer.readUnsignedShort((short) 326);
				int status = buffer.readUnsignedByte(-738961393);
				int permissions = buffer.readUnsignedByte(-854665300);
				boolean friendFlag;
				if (0 != (permissions & 2)) {
					if (check != 63) {
						throw new IllegalStateException();
					}

					friendFlag = true;
				} else {
					friendFlag = false;
				}

				boolean isFriend = friendFlag;
				boolean ownerFlag;
				if (0 != (permissions & 1)) {
					if (check != 63) {
						throw new IllegalStateException();
					}

					ownerFlag = true;
				} else {
					ownerFlag = false;
				}

				boolean isOwner = ownerFlag;
				if (world > 0) {
					if (check != 63) {
						throw new IllegalStateException();
					}

					buffer.readName((byte) -82);
					buffer.readUnsignedByte(1814569091);
					buffer.skipBytes(-1074479444);
				}

				buffer.readName((byte) 9);
				// Null or unnormalizable names fall through to the throw at the end of the loop
				// body, as in the other read methods.
				if (null != username) {
					if (check != 63) {
						throw new IllegalStateException();
					}

					if (username.hasNormalizedName((byte) 12)) {
						FriendEntry entry = (FriendEntry) this.getByKey(username, 1651822783);
						if (isAppend) {
							FriendEntry prevEntry = (FriendEntry) this.getByKey(prevUsername, -122482634);
							if (null != prevEntry) {
								if (check != 63) {
									throw new IllegalStateException();
								}

								if (entry != prevEntry) {
									if (null != entry) {
										this.removeEntryNode(prevEntry, -696802687);
									} else {
										entry = prevEntry;
									}
								}
							}
						}

						if (entry != null) {
							if (check != 63) {
								throw new IllegalStateException();
							}

							this.replaceEntry(entry, username, prevUsername, (byte) -29);
							if (-888402897 * entry.world != world) {
								if (check != 63) {
									throw new IllegalStateException();
								}

								boolean addLogin = true;
								FriendLoginEntry loginEntry = (FriendLoginEntry) this.pendingLogins.first();

								while (loginEntry != null) {
									if (check != 63) {
										throw new IllegalStateException();
									}

									if (loginEntry.widget.equals(username)) {
										if (check != 63) {
											return;
										}

										if (world != 0) {
											if (check != 63) {
												throw new IllegalStateException();
											}

											if (loginEntry.world == 0) {
												if (check != 63) {
													throw new IllegalStateException();
												}

												// A queued world-0 change is cancelled by a nonzero
												// new world; the scan then moves to the next queued
												// entry.
												loginEntry.unlink();
												addLogin = false;
												loginEntry = (FriendLoginEntry) this.pendingLogins.next();
												continue;
											}
										}

										if (0 == world) {
											if (check != 63) {
												return;
											}

											if (0 != loginEntry.world) {
												if (check != 63) {
													return;
												}

												loginEntry.unlink();
												addLogin = false;
											}
										}
									}

									loginEntry = (FriendLoginEntry) this.pendingLogins.next();
								}

								if (addLogin) {
									if (check != 63) {
										return;
									}

									this.pendingLogins.add(new FriendLoginEntry(username, world));
								}
							}
						} else {
							// As elsewhere, a new name is dropped once 400 entries exist, after
							// its record has been read.
							if (this.count(802740528) >= 400) {
								continue;
							}

							if (check != 63) {
								throw new IllegalStateException();
							}

							entry = (FriendEntry) this.insertEntry(username, prevUsername, -1546734021);
						}

						if (entry.world * -888402897 != world) {
							// Each world change advances the shared updateCounter to give the
							// entry a new sortKey.
							entry.sortKey = ((this.updateCounter += 488358217) * 821625081 - 1) * -294863233;
							if (-1 == entry.world * -888402897 && world == 0) {
								if (check != 63) {
									return;
								}

								entry.sortKey = -(1 * entry.sortKey);
							}

							entry.world = -736576817 * world;
						}

						entry.rank = 910540409 * status;
						entry.isFriend = isFriend;
						entry.isOwner = isOwner;
						continue;
					}

					if (check != 63) {
						throw new IllegalStateException();
					}
				}

				throw new IllegalStateException();
			}

			this.sortElements(-1807719994);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ag(" + ')');
		}
	}

	/**
	 * Returns the queue field itself, so callers see the entries that the read methods add and
	 * unlink.
	 */
	public Deque getPendingLogins() {
		return this.pendingLogins;
	}

	int updateCounter;
	public LinkedQueue pendingLogins;
	/**
	 * A regular expression for a literal dot; an unescaped '.' would match any character.
	 */
	static final String splitPattern = "\\.";
	static final int capacity2 = 400;
}
