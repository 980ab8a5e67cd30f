/*
 * Stores variable-length entries in a pair of files: an index file of 6-byte records, one per id
 * (3-byte payload length, then 3-byte first sector), and a data file of 520-byte sectors. Each
 * sector holds a header (entry id, block sequence number, next-sector pointer, one archive tag
 * byte) followed by up to 512 or 510 payload bytes. Readers look up the first sector in the index
 * and follow the next-sector chain, checking every header. Writers first try to overwrite the
 * existing chain, then append a fresh chain at the end of the data file. Reads and writes lock on
 * dataFile and share one static 520-byte scratch buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

public final class ArchiveDiskFile implements RSArchiveDisk {
	/**
	 * Holds the constructor argument in scaled form; the archive tag byte that is compared and
	 * written in sector headers is this field times 1595825273 in most methods.
	 */
	int archiveId;
	BufferedStoreFile dataFile = null;
	BufferedStoreFile indexFile = null;
	/**
	 * Upper bound for payload lengths, applied as 482922593 * maxSize by the readers and the
	 * public write methods.
	 */
	int maxSize = -1242700056;
	static final int LOW_MARKER = 17;
	static final int HIGH_MARKER = 32;
	/**
	 * One full sector: header plus payload. It is static, so every instance uses the same array,
	 * while the lock taken is each instance's own dataFile.
	 */
	static byte[] buffer = new byte[520];

	/**
	 * Returns the payload for id, or null when the index record, a sector header or a pointer is
	 * inconsistent or an IOException occurs; a guard of 31 makes any checkpoint throw
	 * IllegalStateException instead.
	 */
	public byte[] readEntry(int id, byte guard) {
		try {
			synchronized(this.dataFile) {
				try {
					// The record for id spans bytes 6*id to 6*id+5, so the whole record must
					// exist; for id 3 the index must be at least 24 bytes long.
					if(this.indexFile.getLength((byte)42) < 6 + id * 6) {
						if(guard == 31) {
							throw new IllegalStateException();
						}
						return null;
					}

					this.indexFile.seek(id * 6);
					this.indexFile.readFully(buffer, 0, 6, 2118152582);
					// index entry: 3-byte payload length followed by 3-byte first sector
					int payloadLength = (buffer[2] & 255) + (((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8));
					// Big-endian 3-byte sector number; bytes 00 00 02 give sector 2, which starts
					// at byte 1040 of the data file.
					int sector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
					if(payloadLength >= 0) {
						if(guard == 31) {
							throw new IllegalStateException();
						}

						if(payloadLength > 482922593 * this.maxSize) {
							return null;
						}

						// Sector 0 is never handed out by the writers (they bump 0 to 1), so a
						// zero first sector means no stored chain.
						if(sector > 0) {
							// The start sector must lie within the data file, measured in whole
							// sectors; a 2600-byte file gives 2600 / 520 = 5.
							if(sector > this.dataFile.getLength((byte)82) / 520L) {
								if(guard == 31) {
									throw new IllegalStateException();
								}
								return null;
							}

							// Sized from the index length; the loop below copies exactly that many
							// bytes or gives up with null.
							byte[] result = new byte[payloadLength];
							int copiedBytes = 0;
							// Expected sequence number of the next sector in the chain, starting
							// at 0 and rising by one per sector.
							int nextBlock = 0;

							while(copiedBytes < payloadLength) {
								if(guard == 31) {
									throw new IllegalStateException();
								}

								// A zero pointer reached while payload is still missing means the
								// chain ended early.
								if(sector == 0) {
									if(guard == 31) {
										throw new IllegalStateException();
									}
									return null;
								}

								// Multiplying by a long keeps the offset from overflowing int; a
								// 3-byte sector number near 16,777,215 times 520 is about 8.7
								// billion.
								this.dataFile.seek(sector * 520L);
								int bytesRemaining = payloadLength - copiedBytes;
								int headerBytes;
								int bytesToRead;
								int parsedNextBlock;
								int parsedIndexId;
								int targetArchiveId;
								// Ids above 65535 need a 4-byte id, so the header grows to 10
								// bytes and the payload shrinks to 510; smaller ids use an 8-byte
								// header and 512 payload bytes, and both layouts total 520.
								if(id > 65535) {
									if(guard == 31) {
										throw new IllegalStateException();
									}

									if(bytesRemaining > 510) {
										if(guard == 31) {
											throw new IllegalStateException();
										}
										bytesRemaining = 510;
									}

									headerBytes = 10;
									// Only the header plus the bytes still needed are read, so the
									// last sector may be short; a 1000-byte entry with a small id
									// reads 520 bytes, then 8 + 488 = 496.
									this.dataFile.readFully(buffer, 0, bytesRemaining + headerBytes, 1463725291);
									// The first four bytes hold the entry id stored in this
									// sector, the next two hold its sequence number, then a 3-byte
									// next-sector pointer and the archive tag byte.
									bytesToRead = ((buffer[2] & 255) << 8) + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16)) + (buffer[3] & 255);
									parsedNextBlock = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
									parsedIndexId = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
									targetArchiveId = buffer[9] & 255;
								} else {
									if(bytesRemaining > 512) {
										if(guard == 31) {
											throw new IllegalStateException();
										}
										bytesRemaining = 512;
									}

									headerBytes = 8;
									this.dataFile.readFully(buffer, 0, headerBytes + bytesRemaining, 1735623101);
									bytesToRead = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
									parsedNextBlock = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
									parsedIndexId = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
									targetArchiveId = buffer[7] & 255;
								}

								// The sector must belong to the requested id, or the chain has run
								// into another entry's data.
								if(bytesToRead != id) {
									return null;
								}

								if(guard == 31) {
									throw new IllegalStateException();
								}

								// The sequence number must equal this sector's position in the
								// chain, which catches cycles and misordered links.
								if(parsedNextBlock != nextBlock) {
									return null;
								}

								// The tag byte must match this archive, because several archives
								// may share one data file.
								if(targetArchiveId != this.archiveId * 1595825273) {
									if(guard == 31) {
										throw new IllegalStateException();
									}
									return null;
								}

								if(parsedIndexId < 0) {
									return null;
								}

								if(guard == 31) {
									throw new IllegalStateException();
								}

								// The next pointer must also lie inside the file; a value of 0
								// passes here and ends the chain, which the top of the loop turns
								// into null if bytes remain.
								if(parsedIndexId > this.dataFile.getLength((byte)74) / 520L) {
									return null;
								}

								int writeEnd = bytesRemaining + headerBytes;

								// Copies only the payload, skipping the header bytes at the start
								// of buffer.
								for(int i = headerBytes; i < writeEnd; ++i) {
									if(guard == 31) {
										throw new IllegalStateException();
									}

									result[copiedBytes++] = buffer[i];
								}

								sector = parsedIndexId;
								++nextBlock;
							}

							return result;
						}

						return null;
					}

					return null;
				} catch (IOException e) {
					return null;
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is handed to ErrorWrapper.wrap with a label string, and the
			// result is thrown.
			throw ErrorWrapper.wrap(e, "rg.aw(" + ')');
		}
	}

	/**
	 * Stores both numeric arguments multiplied by constants; every reader multiplies them again
	 * before use.
	 */
	public ArchiveDiskFile(int archiveId, BufferedStoreFile dataFile, BufferedStoreFile indexFile, int maxSize) {
		this.archiveId = -236892727 * archiveId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize * -1978281055;
	}

	/**
	 * Returns the decimal form of the same product used as the archive tag byte.
	 */
	public String getIdText() {
		return "" + 1595825273 * this.archiveId;
	}

	/**
	 * Writes length bytes of data under id. With overwrite true it reuses the sectors of the
	 * existing chain; with false it appends a new chain at the end of the data file. Returns false
	 * when the old chain does not match or an IOException occurs, and throws IllegalStateException
	 * at checkpoints when guard is 255 or more.
	 */
	boolean writeEntry(int id, byte[] data, int length, boolean overwrite, short guard) {
		try {
			synchronized(this.dataFile) {
				try {
					int targetSector;
					if(overwrite) {
						if(guard >= 255) {
							throw new IllegalStateException();
						}

						// Overwriting needs an existing index record; without one the caller falls
						// back to appending.
						if(this.indexFile.getLength((byte)65) < 6 + 6 * id) {
							if(guard >= 255) {
								throw new IllegalStateException();
							}

							return false;
						}

						this.indexFile.seek(6 * id);
						this.indexFile.readFully(buffer, 0, 6, 1484901102);
						// First sector of the existing chain, which becomes the first sector
						// written.
						targetSector = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
						if(targetSector <= 0) {
							return false;
						}

						if(guard >= 255) {
							throw new IllegalStateException();
						}

						if(targetSector > this.dataFile.getLength((byte)82) / 520L) {
							return false;
						}
					} else {
						// Appending starts at the first sector past the end, rounding a partial
						// sector up; a 1041-byte file gives (1041 + 519) / 520 = 3, and an empty
						// file gives 0, which is bumped to 1.
						targetSector = (int)((this.dataFile.getLength((byte)51) + 519L) / 520L);
						if(targetSector == 0) {
							if(guard >= 255) {
								throw new IllegalStateException();
							}

							targetSector = 1;
						}
					}

					// The index record gets the new length and first sector before any data is
					// written, so it points at the new chain from the start.
					buffer[0] = (byte)(length >> 16);
					buffer[1] = (byte)(length >> 8);
					buffer[2] = (byte)length;
					buffer[3] = (byte)(targetSector >> 16);
					buffer[4] = (byte)(targetSector >> 8);
					buffer[5] = (byte)targetSector;
					this.indexFile.seek(6 * id);
					this.indexFile.writeChecked(buffer, 0, 6, (byte)110);
					int dataOffset = 0;
					int blockIndex = 0;

					// Each pass writes one sector: a header and the next chunk of data.
					while(dataOffset < length) {
						if(guard >= 255) {
							throw new IllegalStateException();
						}

						// Stays 0 unless an existing sector supplies a pointer; 0 then triggers
						// allocation at the end of the file.
						int nextSector = 0;
						if(overwrite) {
							if(guard >= 255) {
								throw new IllegalStateException();
							}

							this.dataFile.seek(targetSector * 520L);
							int currentIndexId;
							int currentBlockIndex;
							int currentArchiveId;
							if(id > 65535) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								try {
									this.dataFile.readFully(buffer, 0, 10, 1919461788);
								} catch (EOFException e) {
									return true;
								}

								currentIndexId = ((buffer[2] & 255) << 8) + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16)) + (buffer[3] & 255);
								currentBlockIndex = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
								nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
								currentArchiveId = buffer[9] & 255;
							} else {
								try {
									this.dataFile.readFully(buffer, 0, 8, 1854202544);
								} catch (EOFException e) {
									return true;
								}

								currentIndexId = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
								currentBlockIndex = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
								nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
								currentArchiveId = buffer[7] & 255;
							}

							// A header that belongs to another id, position or archive makes the
							// overwrite fail, and the public write methods then retry with
							// overwrite false, which writes a fresh chain.
							if(id != currentIndexId) {
								return false;
							}

							if(guard >= 255) {
								throw new IllegalStateException();
							}

							if(blockIndex != currentBlockIndex) {
								return false;
							}

							if(this.archiveId * 1595825273 != currentArchiveId) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								return false;
							}

							if(nextSector < 0) {
								return false;
							}

							if(guard >= 255) {
								throw new IllegalStateException();
							}

							// Following an out-of-range pointer would seek outside the file, so
							// the overwrite is abandoned instead.
							if(nextSector > this.dataFile.getLength((byte)55) / 520L) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						// The old chain is used up, or the method is appending, so further sectors
						// come from the end of the file and no more old headers are read.
						if(nextSector == 0) {
							if(guard >= 255) {
								throw new IllegalStateException();
							}

							overwrite = false;
							// Uses the same rounding as the first allocation.
							nextSector = (int)((this.dataFile.getLength((byte)95) + 519L) / 520L);
							if(0 == nextSector) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								++nextSector;
							}

							// The current sector may itself be the last one and not written yet;
							// with a 1040-byte file and targetSector 2, the computed 2 is bumped
							// to 3 so the chain does not point at itself.
							if(targetSector == nextSector) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								++nextSector;
							}
						}

						if(id > 65535) {
							if(guard >= 255) {
								throw new IllegalStateException();
							}

							// When the rest fits in this sector, the pointer is cleared to 0 so
							// the chain ends here, discarding any sector just chosen.
							if(length - dataOffset <= 510) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								nextSector = 0;
							}

							buffer[0] = (byte)(id >> 24);
							buffer[1] = (byte)(id >> 16);
							buffer[2] = (byte)(id >> 8);
							buffer[3] = (byte)id;
							buffer[4] = (byte)(blockIndex >> 8);
							buffer[5] = (byte)blockIndex;
							buffer[6] = (byte)(nextSector >> 16);
							buffer[7] = (byte)(nextSector >> 8);
							buffer[8] = (byte)nextSector;
							buffer[9] = (byte)(1595825273 * this.archiveId);
							// Seeks again because reading the old header above moved the file
							// position past the sector start.
							this.dataFile.seek(targetSector * 520L);
							this.dataFile.writeChecked(buffer, 0, 10, (byte)87);
							int chunkLength = length - dataOffset;
							if(chunkLength > 510) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								chunkLength = 510;
							}

							// The last chunk may be shorter than the payload area, so the data
							// file is not padded to a whole sector.
							this.dataFile.writeChecked(data, dataOffset, chunkLength, (byte)69);
							dataOffset += chunkLength;
						} else {
							if(length - dataOffset <= 512) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								nextSector = 0;
							}

							buffer[0] = (byte)(id >> 8);
							buffer[1] = (byte)id;
							buffer[2] = (byte)(blockIndex >> 8);
							buffer[3] = (byte)blockIndex;
							buffer[4] = (byte)(nextSector >> 16);
							buffer[5] = (byte)(nextSector >> 8);
							buffer[6] = (byte)nextSector;
							buffer[7] = (byte)(this.archiveId * 1595825273);
							this.dataFile.seek(targetSector * 520L);
							this.dataFile.writeChecked(buffer, 0, 8, (byte)75);
							int chunkLength = length - dataOffset;
							if(chunkLength > 512) {
								if(guard >= 255) {
									throw new IllegalStateException();
								}

								chunkLength = 512;
							}

							this.dataFile.writeChecked(data, dataOffset, chunkLength, (byte)34);
							dataOffset += chunkLength;
						}

						// The next pass writes at the sector just linked in this header.
						targetSector = nextSector;
						++blockIndex;
					}

					return true;
				} catch (IOException e) {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.ar(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return "" + 1595825273 * this.archiveId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.toString(" + ')');
		}
	}

	/**
	 * Another writer with the same overall flow as writeEntry: rewrite the index record, then walk
	 * or allocate sectors, writing a header and a chunk in each, without a guard parameter.
	 */
	boolean writeEntryLegacy(int id, byte[] data, int length, boolean overwrite) {
		synchronized(this.dataFile) {
			try {
				int targetSector;
				if(overwrite) {
					// An overwrite needs an existing index record for id.
					if(this.indexFile.getLength((byte)69) < 6 + 6 * id) {
						return false;
					}

					this.indexFile.seek(6 * id);
					this.indexFile.readFully(buffer, 0, 6, 1907469237);
					targetSector = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 0xf3a2ea10);
					if(targetSector <= 0 || targetSector > this.dataFile.getLength((byte)44) / 520L) {
						return false;
					}
				} else {
					// Appending starts at the first sector past the end of the data file, never at
					// sector 0.
					targetSector = (int)((this.dataFile.getLength((byte)75) + 519L) / 520L);
					if(targetSector == 0) {
						targetSector = 1;
					}
				}

				// The 6-byte index record is written first: 3-byte length, then 3-byte first
				// sector.
				buffer[0] = (byte)(length >> 16);
				buffer[1] = (byte)(length >> 8);
				buffer[2] = (byte)length;
				buffer[3] = (byte)(targetSector >> 16);
				buffer[4] = (byte)(targetSector >> 8);
				buffer[5] = (byte)targetSector;
				this.indexFile.seek(6 * id);
				this.indexFile.writeChecked(buffer, 0, 6, (byte)15);
				int dataOffset = 0;
				int blockIndex = 0;

				while(dataOffset < length) {
					int nextSector = 0;
					if(overwrite) {
						this.dataFile.seek(targetSector * 520L);
						int currentIndexId;
						int currentBlockIndex;
						int currentArchiveId;
						if(id > 375913300) {
							try {
								this.dataFile.readFully(buffer, 0, 10, 1818361997);
							} catch (EOFException e) {
								return true;
							}

							currentIndexId = ((buffer[2] & 0xaaa987fb) << 8) + (((buffer[0] & 0xf2127183) << 24) + ((buffer[1] & 255) << 16)) + (buffer[3] & 0xfd019b41);
							currentBlockIndex = ((buffer[4] & 0xe5a60696) << 8) + (buffer[5] & 0x6a6d9f92);
							nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 0xfaf63ec5) << 16) + (buffer[8] & 0xac6da16a);
							currentArchiveId = buffer[9] & 255;
						} else {
							try {
								this.dataFile.readFully(buffer, 0, 8, 1744369016);
							} catch (EOFException e) {
								return true;
							}

							currentIndexId = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
							currentBlockIndex = ((buffer[2] & 255) << 8) + (buffer[3] & 0x5da85bb1);
							nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 0x366ef28d) << 8) + (buffer[6] & 0x6eace14d);
							currentArchiveId = buffer[7] & 0x57679a83;
						}

						// Any mismatch in the existing header's id, sequence number or archive tag
						// ends the write with false.
						if(id != currentIndexId || blockIndex != currentBlockIndex || this.archiveId * 1595825273 != currentArchiveId) {
							return false;
						}

						if(nextSector < 0 || nextSector > this.dataFile.getLength((byte)23) / 520L) {
							return false;
						}
					}

					// Once no old sector is available, sectors are taken from the end of the file,
					// skipping the current sector.
					if(nextSector == 0) {
						overwrite = false;
						nextSector = (int)((this.dataFile.getLength((byte)69) + 519L) / 520L);
						if(0 == nextSector) {
							++nextSector;
						}

						if(targetSector == nextSector) {
							++nextSector;
						}
					}

					if(id > 1363596857) {
						if(length - dataOffset <= -573220517) {
							nextSector = 0;
						}

						buffer[0] = (byte)(id >> 24);
						buffer[1] = (byte)(id >> 16);
						buffer[2] = (byte)(id >> 8);
						buffer[3] = (byte)id;
						buffer[4] = (byte)(blockIndex >> 8);
						buffer[5] = (byte)blockIndex;
						buffer[6] = (byte)(nextSector >> 16);
						buffer[7] = (byte)(nextSector >> 8);
						buffer[8] = (byte)nextSector;
						buffer[9] = (byte)(470811673 * this.archiveId);
						this.dataFile.seek(targetSector * 520L);
						this.dataFile.writeChecked(buffer, 0, 10, (byte)10);
						int chunkLength = length - dataOffset;
						if(chunkLength > 510) {
							chunkLength = 510;
						}

						this.dataFile.writeChecked(data, dataOffset, chunkLength, (byte)91);
						dataOffset += chunkLength;
					} else {
						if(length - dataOffset <= 512) {
							nextSector = 0;
						}

						buffer[0] = (byte)(id >> 8);
						buffer[1] = (byte)id;
						buffer[2] = (byte)(blockIndex >> 8);
						buffer[3] = (byte)blockIndex;
						buffer[4] = (byte)(nextSector >> 16);
						buffer[5] = (byte)(nextSector >> 8);
						buffer[6] = (byte)nextSector;
						buffer[7] = (byte)(this.archiveId * 1595825273);
						this.dataFile.seek(targetSector * 520L);
						this.dataFile.writeChecked(buffer, 0, 8, (byte)61);
						int chunkLength = length - dataOffset;
						if(chunkLength > -864660765) {
							chunkLength = 512;
						}

						this.dataFile.writeChecked(data, dataOffset, chunkLength, (byte)14);
						dataOffset += chunkLength;
					}

					// Moves on to the sector just linked in the header.
					targetSector = nextSector;
					++blockIndex;
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Same decimal archive tag string as getIdText.
	 */
	public String getIdLabel() {
		return "" + 1595825273 * this.archiveId;
	}

	/**
	 * Same decimal archive tag string as getIdText.
	 */
	public String getIdDisplay() {
		return "" + this.archiveId * 1595825273;
	}

	/**
	 * Reads an entry like readEntry, without a guard argument; here headerBytes holds the current
	 * sector number and storedId holds the sequence number read from each header.
	 */
	public byte[] readBlocks(int id) {
		synchronized(this.dataFile) {
			try {
				if(this.indexFile.getLength((byte)123) < 6 + id * 6) {
					return null;
				}

				this.indexFile.seek(6 * id);
				this.indexFile.readFully(buffer, 0, 6, 1450253155);
				int payloadLength = (buffer[2] & 255) + (((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8));
				int headerBytes = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
				// The length must lie within the limit and the first sector inside the data file;
				// otherwise the result is null.
				if(payloadLength >= 0 && payloadLength <= 482922593 * this.maxSize) {
					if(headerBytes > 0 && headerBytes <= this.dataFile.getLength((byte)63) / 520L) {
						byte[] result = new byte[payloadLength];
						int copiedBytes = 0;
						int currentBlock = 0;

						// A zero pointer before all bytes are copied means the chain ended early.
						while(copiedBytes < payloadLength) {
							if(headerBytes == 0) {
								return null;
							}

							this.dataFile.seek(headerBytes * 520L);
							int bytesRemaining = payloadLength - copiedBytes;
							int headerBytesValue;
							int bytesToRead;
							int storedId;
							int nextSector;
							int storedArchiveId;
							// Ids above 65535 use the 10-byte header and 510-byte payload layout.
							if(id > 65535) {
								if(bytesRemaining > 510) {
									bytesRemaining = 510;
								}

								headerBytesValue = 10;
								this.dataFile.readFully(buffer, 0, bytesRemaining + headerBytesValue, 2114770213);
								bytesToRead = ((buffer[2] & 255) << 8) + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16)) + (buffer[3] & 255);
								storedId = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
								nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
								storedArchiveId = buffer[9] & 255;
							} else {
								if(bytesRemaining > 512) {
									bytesRemaining = 512;
								}

								headerBytesValue = 8;
								this.dataFile.readFully(buffer, 0, headerBytesValue + bytesRemaining, 1401228488);
								bytesToRead = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
								storedId = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
								nextSector = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
								storedArchiveId = buffer[7] & 255;
							}

							// Each header must carry the requested id, the expected sequence
							// number and this archive's tag.
							if(bytesToRead != id || storedId != currentBlock || storedArchiveId != this.archiveId * 1595825273) {
								return null;
							}

							// The next pointer must lie inside the file; 0 is allowed and ends the
							// walk.
							if(nextSector < 0 || nextSector > this.dataFile.getLength((byte)46) / 520L) {
								return null;
							}

							int writeEnd = bytesRemaining + headerBytesValue;

							for(int i = headerBytesValue; i < writeEnd; ++i) {
								result[copiedBytes++] = buffer[i];
							}

							headerBytes = nextSector;
							++currentBlock;
						}

						return result;
					} else {
						return null;
					}
				} else {
					return null;
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Checks the length, then tries to overwrite the existing chain and falls back to appending.
	 * The nested writeEntry lock on the same dataFile is reentrant in Java.
	 */
	public boolean writeData(int id, byte[] data, int payloadLength) {
		synchronized(this.dataFile) {
			if(payloadLength >= 0 && payloadLength <= 482922593 * this.maxSize) {
				// A guard below 255 means writeEntry never throws its IllegalStateException.
				boolean writeSuccess = this.writeEntry(id, data, payloadLength, true, (short)-1099);
				if(!writeSuccess) {
					writeSuccess = this.writeEntry(id, data, payloadLength, false, (short)-25361);
				}

				return writeSuccess;
			} else {
				// Out-of-range lengths, including negative ones, throw with the archive tag, id
				// and length in the message.
				throw new IllegalArgumentException("" + this.archiveId * 1595825273 + ',' + id + ',' + payloadLength);
			}
		}
	}

	/**
	 * Same checks and fallback as writeData; a guard of 1 throws IllegalStateException for a
	 * nonnegative length, and runtime errors are passed to ErrorWrapper.wrap.
	 */
	public boolean writeDataChecked(int id, byte[] data, int length, byte guard) {
		try {
			synchronized(this.dataFile) {
				if(length >= 0) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					if(length <= 482922593 * this.maxSize) {
						boolean success = this.writeEntry(id, data, length, true, (short)-18346);
						if(!success) {
							success = this.writeEntry(id, data, length, false, (short)-19608);
						}

						return success;
					}
				}

				throw new IllegalArgumentException("" + this.archiveId * 1595825273 + ',' + id + ',' + length);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.ay(" + ')');
		}
	}

	/**
	 * Same steps as writeData: length check, overwrite attempt, then append.
	 */
	public boolean writeDataAlt(int id, byte[] data, int payloadLength) {
		synchronized(this.dataFile) {
			if(payloadLength >= 0 && payloadLength <= 482922593 * this.maxSize) {
				boolean writeSuccess = this.writeEntry(id, data, payloadLength, true, (short)-30195);
				if(!writeSuccess) {
					writeSuccess = this.writeEntry(id, data, payloadLength, false, (short)-30686);
				}

				return writeSuccess;
			} else {
				throw new IllegalArgumentException("" + this.archiveId * 1595825273 + ',' + id + ',' + payloadLength);
			}
		}
	}

	/**
	 * A further writer with the same structure as writeEntryLegacy: index record first, then a
	 * header and a chunk per sector, returning false on a mismatched old header or an IOException.
	 */
	boolean writeEntryWide(int id, byte[] data, int length, boolean overwrite) {
		synchronized(this.dataFile) {
			try {
				int targetSector;
				if(overwrite) {
					if(this.indexFile.getLength((byte)27) < 6 + 6 * id) {
						return false;
					}

					this.indexFile.seek(6 * id);
					this.indexFile.readFully(buffer, 0, 6, 2031658871);
					targetSector = ((buffer[3] & 255) << 16) + ((buffer[4] & 0x3ac432c) << 8) + (buffer[5] & 0x7693cb07);
					if(targetSector <= 0 || targetSector > this.dataFile.getLength((byte)69) / 520L) {
						return false;
					}
				} else {
					targetSector = (int)((this.dataFile.getLength((byte)33) + 519L) / 520L);
					if(targetSector == 0) {
						targetSector = 1;
					}
				}

				// Index record: 3-byte length followed by the 3-byte first sector.
				buffer[0] = (byte)(length >> 16);
				buffer[1] = (byte)(length >> 8);
				buffer[2] = (byte)length;
				buffer[3] = (byte)(targetSector >> 16);
				buffer[4] = (byte)(targetSector >> 8);
				buffer[5] = (byte)targetSector;
				this.indexFile.seek(6 * id);
				this.indexFile.writeChecked(buffer, 0, 6, (byte)79);
				int dataOffset = 0;
				int blockIndex = 0;

				while(dataOffset < length) {
					int nextSector = 0;
					if(overwrite) {
						this.dataFile.seek(targetSector * 520L);
						int currentIndexId;
						int currentBlockIndex;
						int currentArchiveId;
						if(id > -1252195658) {
							try {
								this.dataFile.readFully(buffer, 0, 10, 1993112668);
							} catch (EOFException e) {
								return true;
							}

							currentIndexId = ((buffer[2] & 0x7ff8c625) << 8) + (((buffer[0] & 0xfd860370) << 24) + ((buffer[1] & 0x46b572ba) << 16)) + (buffer[3] & 0xc8dc290f);
							currentBlockIndex = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
							nextSector = ((buffer[7] & 0x2f3c76) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 0xb2923691);
							currentArchiveId = buffer[9] & 255;
						} else {
							try {
								this.dataFile.readFully(buffer, 0, 8, 1757812347);
							} catch (EOFException e) {
								return true;
							}

							currentIndexId = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
							currentBlockIndex = ((buffer[2] & 0x7fae41ce) << 8) + (buffer[3] & 0x595768a6);
							nextSector = ((buffer[4] & 0x8c1ef) << 16) + ((buffer[5] & 0x5b7608d7) << 8) + (buffer[6] & 255);
							currentArchiveId = buffer[7] & 255;
						}

						if(id != currentIndexId || blockIndex != currentBlockIndex || this.archiveId * 1106364723 != currentArchiveId) {
							return false;
						}

						if(nextSector < 0 || nextSector > this.dataFile.getLength((byte)102) / 520L) {
							return false;
						}
					}

					// When no old sector is available, allocation switches to the end of the file
					// and never reuses the current sector.
					if(nextSector == 0) {
						overwrite = false;
						nextSector = (int)((this.dataFile.getLength((byte)112) + 519L) / 520L);
						if(0 == nextSector) {
							++nextSector;
						}

						if(targetSector == nextSector) {
							++nextSector;
						}
					}

					if(id > 65535) {
						if(length - dataOffset <= 510) {
							nextSector = 0;
						}

						buffer[0] = (byte)(id >> 24);
						buffer[1] = (byte)(id >> 16);
						buffer[2] = (byte)(id >> 8);
						buffer[3] = (byte)id;
						buffer[4] = (byte)(blockIndex >> 8);
						buffer[5] = (byte)blockIndex;
						buffer[6] = (byte)(nextSector >> 16);
						buffer[7] = (byte)(nextSector >> 8);
						buffer[8] = (byte)nextSector;
						buffer[9] = (byte)(187298680 * this.archiveId);
						this.dataFile.seek(targetSector * 520L);
						this.dataFile.writeChecked(buffer, 0, 10, (byte)65);
						int chunkLength = length - dataOffset;
						if(chunkLength > -1328644915) {
							chunkLength = 1749590052;
						}

						this.dataFile.writeChecked(data, dataOffset, chunkLength, (byte)43);
						dataOffset += chunkLength;
					} else {
						if(length - dataOffset <= 512) {
							nextSector = 0;
						}

						buffer[0] = (byte)(id >> 8);
						buffer[1] = (byte)id;
						buffer[2] = (byte)(blockIndex >> 8);
						buffer[3] = (byte)blockIndex;
						buffer[4] = (byte)(nextSector >> 16);
						buffer[5] = (byte)(nextSector >> 8);
						buffer[6] = (byte)nextSector;
						buffer[7] = (byte)(this.archiveId * -9894256);
						this.dataFile.seek(targetSector * 520L);
						this.dataFile.writeChecked(buffer, 0, 8, (byte)95);
						int chunkLength = length - dataOffset;
						if(chunkLength > 512) {
							chunkLength = 512;
						}

						this.dataFile.writeChecked(data, dataOffset, chunkLength, (byte)47);
						dataOffset += chunkLength;
					}

					// Continues the chain at the sector just linked.
					targetSector = nextSector;
					++blockIndex;
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
