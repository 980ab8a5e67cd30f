/*
 * Serves values held by keyed nodes that subclasses supply through getNode. It also decodes keyed
 * records from a Buffer according to the value class declared on each node. The three lookup
 * methods share one pattern: fetch the node, then return its value only if it has one, otherwise
 * null. The two decoders read a key, resolve its node, then read an Integer, Long, String or a
 * reflectively built PacketWriter2 from the same buffer. A static routine walks every OverlayEntry
 * on each call and starts, re-volumes or closes its ambient and effect streams by the listener's
 * distance and plane.
 */
package unnamed;

public abstract class AbstractNodeTable extends AbstractTypeResolver implements ObjectLookup {

	static int cameraYaw;

	protected abstract AbstractNode getNode(int key, int bogus);

	@Override
	public Object lookupByKey(int key, int bogus) {
		try {
			AbstractNode node = this.getNode(key, 523306498);
			if (node != null) {
				if (node.hasValue(1079590565)) {
					return node.getValue(703790014);
				}
				if (bogus >= -516061189) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rn.ar(" + ')');
		}
	}

	@Override
	public Object lookupByIndex(int index) {
		AbstractNode node = this.getNode(index, -1028867018);
		if (null != node && node.hasValue(939391918)) {
			return node.getValue(1554096949);
		}
		return null;
	}

	@Override
	public Object lookupOrNull(int key) {
		AbstractNode node = this.getNode(key, 405573179);
		if (node != null && node.hasValue(562704508)) {
			return node.getValue(92378079);
		}
		return null;
	}

	protected abstract AbstractNode findNode(int i);

	protected abstract AbstractNode findLeaf(int i);

	protected abstract AbstractNode findParent(int i);

	/**
	 * getLength, getCapacity and getSize compute the same product from the inherited sectionId, so
	 * they always agree.
	 */
	public int getLength() {
		return this.sectionId * -424000441;
	}

	public int getCapacity() {
		return this.sectionId * -424000441;
	}

	public int getSize(int bogus) {
		try {
			return this.sectionId * -424000441;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rn.ay(" + ')');
		}
	}

	/**
	 * The key is read first, so the value bytes must follow it in the buffer. The key must resolve
	 * to a node: a null node fails on node.definition and surfaces wrapped. A type equal to the
	 * compared constant throws before anything is read, and so does a class that is not Integer,
	 * Long, String or PacketWriter2.
	 */
	public KeyedPair decodeValue(Buffer buffer, int type) {
		try {
			int id = buffer.readKey((short) 326);
			AbstractNode node = this.getNode(id, -1481639468);
			KeyedPair entry = new KeyedPair(id);
			Class clazz = node.definition.type;
			if (Integer.class == clazz) {
				if (type == 1398652739) {
					throw new IllegalStateException();
				}
				entry.value = buffer.readInteger(-1126203849);
			} else if (clazz == Long.class) {
				if (type == 1398652739) {
					throw new IllegalStateException();
				}
				entry.value = buffer.readLong(1237157505);
			} else if (String.class == clazz) {
				if (1398652739 == type) {
					throw new IllegalStateException();
				}
				entry.value = buffer.readString(1874513070);
			} else {
				if (!PacketWriter2.class.isAssignableFrom(clazz)) {
					throw new IllegalStateException();
				}
				if (1398652739 == type) {
					throw new IllegalStateException();
				}
				try {
					PacketWriter2 decodable = (PacketWriter2) clazz.newInstance();
					decodable.writeShortValue(buffer, (short) 7295);
					entry.value = decodable;
				} catch (IllegalAccessException illegalaccessexception) {
				} catch (InstantiationException instantiationexception) {
				}
			}
			return entry;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rn.am(" + ')');
		}
	}

	protected AbstractNodeTable(Server server, ActionDispatcher actiondispatcher, int arg2) {
		super(server, actiondispatcher, arg2);
	}

	/**
	 * Decodes the same way as decodeValue but without the type checks or ErrorWrapper, so failures
	 * such as a null node propagate unchanged.
	 */
	public KeyedPair decodeRecord(Buffer src) {
		int key = src.readKey((short) 326);
		AbstractNode node = this.getNode(key, 501407556);
		KeyedPair pair = new KeyedPair(key);
		Class type = node.definition.type;
		if (Integer.class == type) {
			pair.value = src.readInteger(-1061568641);
		} else if (type == Long.class) {
			pair.value = src.readLong(1766991382);
		} else if (String.class == type) {
			pair.value = src.readString(2131214583);
		} else {
			if (!PacketWriter2.class.isAssignableFrom(type)) {
				throw new IllegalStateException();
			}
			try {
				PacketWriter2 decodable = (PacketWriter2) type.newInstance();
				decodable.writeShortValue(src, (short) 1934);
				pair.value = decodable;
			} catch (IllegalAccessException illegalaccessexception) {

			} catch (InstantiationException instantiationexception) {

			}
		}
		return pair;
	}

	/**
	 * x, y and plane place the listener, and dt is subtracted from each entry's countdown. Entries
	 * whose sound id works out to -1 and that have no sampleIds are skipped untouched.
	 */
	static void updateAmbientSounds(int plane, int x, int y, int dt, byte dummy) {
		try {
			for (OverlayEntry entry = (OverlayEntry) OverlayEntry.entries.first(); entry != null; entry = (OverlayEntry) OverlayEntry.entries.next()) {
				if (0 == dummy) {
					throw new IllegalStateException();
				}
				if (-1502597009 * entry.soundId == -1) {
					if (0 == dummy) {
						return;
					}
					if (entry.sampleIds == null) {
						if (0 == dummy) {
							throw new IllegalStateException();
						}
						continue;
					}
				}
				// dist is the x gap plus the y gap from the point to the entry's box, and it is
				// zero inside the box. Example: a box spanning x 100..200 and y 50..60 with the
				// point (230, 40) gives 30 + 10 = 40.
				int dist = 0;
				if (x > -588118305 * entry.maxX) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					dist += x - entry.maxX * -588118305;
				} else if (x < 1404024893 * entry.minX) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					dist += entry.minX * 1404024893 - x;
				}
				if (y > entry.maxY * 540595933) {
					dist += y - 540595933 * entry.maxY;
				} else if (y < entry.minY * -1740058919) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					dist += entry.minY * -1740058919 - y;
				}
				// An entry is audible while dist is at most radius + 64. The 64 is then subtracted
				// and clamped at 0, so within 64 of the box the volume is the full setting.
				if (dist - 64 <= entry.radius * 8829039) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					if (SettingsCodec.cache.getValue(558621362) != 0) {
						if (plane == entry.plane * -1782450425) {
							dist -= 64;
							if (dist < 0) {
								if (0 == dummy) {
									throw new IllegalStateException();
								}
								dist = 0;
							}
							// Example: with radius 256, dist 192 and a setting of 128, dist
							// becomes 128 and the volume is (256 - 128) * 128 / 256 = 64.
							int volume = (entry.radius * 8829039 - dist) * SettingsCodec.cache.getValue(-1951817627) / (entry.radius * 8829039);
							if (null == entry.ambientSound) {
								if (dummy == 0) {
									throw new IllegalStateException();
								}
								// If the load returns null, ambientSound stays null and the load
								// is retried on the next call.
								if (entry.soundId * -1502597009 >= 0) {
									if (dummy == 0) {
										return;
									}
									SoundEffect sound = SoundEffect.loadFromArchive(FileStore.soundFx, entry.soundId * -1502597009, 0);
									if (null != sound) {
										if (dummy == 0) {
											return;
										}
										SampleBuffer pcmstream2 = SampleBuffer.create(sound.toAudio().readFrom(ExecutorHolder.resampler), 100, volume);
										pcmstream2.setLoops(-1);
										MixerHolder.mixer.enqueueStream(pcmstream2);
										entry.ambientSound = pcmstream2;
									}
								}
							} else {
								entry.ambientSound.setVolume(volume);
							}
							if (entry.effectSound == null) {
								if (dummy == 0) {
									throw new IllegalStateException();
								}
								if (entry.sampleIds != null) {
									if (0 == dummy) {
										throw new IllegalStateException();
									}
									if ((entry.countdown -= -900958203 * dt) * -257059635 <= 0) {
										int id = (int) (Math.random() * (double) entry.sampleIds.length);
										SoundEffect sound = SoundEffect.loadFromArchive(FileStore.soundFx, entry.sampleIds[id], 0);
										if (sound != null) {
											if (0 == dummy) {
												return;
											}
											SampleBuffer pcmstream3 = SampleBuffer.create(sound.toAudio().readFrom(ExecutorHolder.resampler), 100, volume);
											pcmstream3.setLoops(0);
											MixerHolder.mixer.enqueueStream(pcmstream3);
											entry.effectSound = pcmstream3;
											// The next delay is minDelay plus a random part of
											// (maxDelay - minDelay). It is reset only after a
											// successful load, so a failed load is retried on the
											// next call.
											entry.countdown = (entry.minDelay * 924515191 + (int) (Math.random() * (double) (357170399 * entry.maxDelay - entry.minDelay * 924515191))) * -900958203;
										}
									}
								}
								continue;
							}
							entry.effectSound.setVolume(volume);
							if (!entry.effectSound.isPlaying()) {
								if (0 == dummy) {
									throw new IllegalStateException();
								}
								entry.effectSound = null;
							}
							continue;
						}
						if (dummy == 0) {
							throw new IllegalStateException();
						}
					}
				}
				// Reached when the entry is out of range, the sound setting is zero or the plane
				// differs. Both streams are closed and nulled, so they start afresh when the
				// listener comes back in range.
				if (null != entry.ambientSound) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					MixerHolder.mixer.closeStream(entry.ambientSound);
					entry.ambientSound = null;
				}
				if (entry.effectSound != null) {
					MixerHolder.mixer.closeStream(entry.effectSound);
					entry.effectSound = null;
				}
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rn.as(" + ')');
		}
	}
}
