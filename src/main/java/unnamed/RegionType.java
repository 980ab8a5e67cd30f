/*
 * Defines four fixed constants, each pairing an index with a byte code, and also holds static
 * client helpers unrelated to the constants. These set up the applet, pick a song, send chat,
 * rebuild minimap dots, change an actor's animation and write the random-data file. The helpers
 * each act on shared static state held in other classes and keep no state here.
 */
package unnamed;

import java.applet.Applet;
import java.util.ArrayList;

import net.runelite.rs.api.RSWorldMapSectionType;

public class RegionType implements MouseWheelState, RSWorldMapSectionType {

	static final RegionType REGION_A;
	static final RegionType REGION_B;
	static final RegionType REGION_C;
	static final RegionType REGION_D;
	public static SoundSystem audioCache;
	/**
	 * Returned unchanged by every getWheel method.
	 */
	final byte code;
	/**
	 * Holds the constructor's first argument in stored form.
	 */
	final int index;
	static int counterA;
	static int counterB;
	// The shade palettes of the five player colour slots, entry for entry a darker tone of
	// Clock2.recolorOptions; PlayerComposition puts them over ClientConstants.recolorSources.
	public static short[][] playerShadeColors = {
		{6406, 6552, 8758, 2717, 44, 94, 7591, -26088, 23064, -13800, 4354, 9930},
		{802, 6823, 11072, 21154, 29341, -30041, -23897, -17758, -11614, -5470, 4, 84, 8595, 14636, 31030, -22258},
		{-24173, 31128, 8590, 9, 74, 21021, 664, -17891, -11870, 14759, 6434, -28018, 24876, -5608, 10934, 44},
		{6414, 4, 8610, 64, -24173, 2712},
		{5696, 5681, 5666, 5526, 4492, 6607, 6745, 4612, 11052, 25260, -23892, 64}};

	@Override
	public int getWheelDelta(int check) {
		try {
			return code;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.ay(").append(')').toString());
		}
	}

	/**
	 * Always replaces the applet, but a null hostName leaves AppletHolder.hostName as it was.
	 */
	public static void setApplet(Applet applet, String hostName, int check) {
		try {
			ClientHolder.applet = applet;
			if (null != hostName) {
				if (check <= -1952703554) {
					throw new IllegalStateException();
				}

				AppletHolder.hostName = hostName;
			}

			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.aw(").append(')').toString());
		}
	}

	static {
		// Index and code differ in each pair: A has index 1 and code 0, B has index 0 and code 1,
		// C has 3 and 2, and D has 2 and 3.
		REGION_A = new RegionType(1, (byte) 0);
		REGION_B = new RegionType(0, (byte) 1);
		REGION_C = new RegionType(3, (byte) 2);
		REGION_D = new RegionType(2, (byte) 3);
	}

	RegionType(int index, byte code) {
		this.index = index * 1322771091;
		this.code = code;
	}

	/**
	 * A songId of -1 means stop: without instant switching the music fades out through
	 * stopMusicWithFade, while with instant switching the call does nothing. Any other id is
	 * skipped when it already heads MidiManager.selectedTracks, compared by groupId, or when the
	 * volume is zero.
	 */
	static void playSong(int songId, int check) {
		try {
			if (songId == -1) {
				if (check <= 1677336590) {
					throw new IllegalStateException();
				}

				if (!client.instantMusicSwitch) {
					if (check <= 1677336590) {
						throw new IllegalStateException();
					}

					MidiManager.stopMusicWithFade(0, 0);
					return;
				}
			}

			if (-1 != songId) {
				if (check <= 1677336590) {
					throw new IllegalStateException();
				}

				boolean alreadyQueued;
				if (!MidiManager.selectedTracks.isEmpty()) {
					if (check <= 1677336590) {
						throw new IllegalStateException();
					}

					MusicSong first = (MusicSong) MidiManager.selectedTracks.get(0);
					boolean matches;
					if (first != null) {
						if (check <= 1677336590) {
							throw new IllegalStateException();
						}

						if (first.groupId * 1260242075 == songId) {
							if (check <= 1677336590) {
								throw new IllegalStateException();
							}

							matches = true;
						} else {
							matches = false;
						}
					} else {
						matches = false;
					}

					alreadyQueued = matches;
				} else {
					alreadyQueued = false;
				}

				if (!alreadyQueued) {
					if (check <= 1677336590) {
						throw new IllegalStateException();
					}

					// A zero volume queues nothing, so a muted player never starts a track here.
					if (SettingsCodec.cache.getVolume((byte) -47) != 0) {
						if (check <= 1677336590) {
							throw new IllegalStateException();
						}

						ArrayList songs = new ArrayList();
						songs.add(new MusicSong(HostTlsClient.musicTracksArchive, songId, 0, SettingsCodec.cache.getVolume((byte) -86), false));
						// Instant switching replaces the selection and starts playback now.
						// Otherwise the new list goes through playSongs.
						if (client.instantMusicSwitch) {
							MidiManager.selectedTracks.clear();
							MidiManager.selectedTracks.addAll(songs);
							HookTable.startPlayback(0, 100, 100, 0, 962281553);
						} else {
							ThreadConfig.playSongs(songs, 0, 100, 100, 0, false, (byte) -40);
						}
					}
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.ig(").append(')').toString());
		}
	}

	@Override
	public int getWheelX() {
		return code;
	}

	@Override
	public int getWheelRotation() {
		return code;
	}

	@Override
	public int getWheelTime() {
		return code;
	}

	/**
	 * Appends ChatPrefixes.suffix to the message before handing it to ChatSender.
	 */
	static final void sendChat(String message, int check) {
		try {
			ChatSender.send(message + ChatPrefixes.suffix, (byte) 72);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.ap(").append(')').toString());
		}
	}

	/**
	 * Does nothing when minimapDots is null. Otherwise it records the cycle of the rebuild and
	 * replaces the dot set with one dot per non-null entity. A position goes from fine units to
	 * tiles by >> 7, which is 128 units per tile, and is then offset by the scene base; a decoded
	 * x of 6464 gives tile 50 plus baseX.
	 */
	static void refreshMinimapDots(byte check) {
		try {
			if (Renderer.minimapDots != null) {
				if (check <= 1) {
					return;
				}

				client.minimapDotsCycle = -1811193635 * client.cycle;
				Renderer.minimapDots.clear(1967755634);

				for (int index = 0; index < client.entities.length; ++index) {
					if (check <= 1) {
						return;
					}

					if (null != client.entities[index]) {
						if (check <= 1) {
							throw new IllegalStateException();
						}

						Renderer.minimapDots.add((-1766410589 * client.entities[index].x >> 7) + Archive.baseX * -61873427, (client.entities[index].y * -1556616227 >> 7) + RegionComponent.baseY * -607814879, -205352827);
					}
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.oc(").append(')').toString());
		}
	}

	/**
	 * Requesting the sequence already running, when it is not -1, never restarts it from scratch;
	 * it only reacts according to the sequence's replayMode and returns.
	 */
	static void setSequence(Actor2 actor, int sequenceId, int delay, byte check) {
		try {
			if (sequenceId == 1584912307 * actor.sequence) {
				if (check <= 20) {
					throw new IllegalStateException();
				}

				if (sequenceId != -1) {
					if (check <= 20) {
						throw new IllegalStateException();
					}

					int replayMode = SequenceTools.loadSequence(sequenceId, -825741403).replayMode * -1329734471;
					// Mode 1 rewinds to frame 0 and applies the new delay; mode 2 only resets the
					// loop count; any other mode leaves the actor as it is.
					if (1 == replayMode) {
						actor.sequenceFrame = 0;
						actor.sequenceFrameCycle = 0;
						actor.sequenceDelay = 1825595769 * delay;
						actor.sequenceLoops = 0;
					}

					if (replayMode == 2) {
						if (check <= 20) {
							throw new IllegalStateException();
						}

						actor.sequenceLoops = 0;
					}

					return;
				}
			}

			// A different sequence is refused while a running one has higher priority; equal
			// priority replaces it, and -1 always clears.
			if (sequenceId != -1) {
				if (check <= 20) {
					return;
				}

				if (-1 != actor.sequence * 1584912307 && SequenceTools.loadSequence(sequenceId, -825741403).priority * 939683273 < SequenceTools.loadSequence(actor.sequence * 1584912307, -825741403).priority * 939683273) {
					return;
				}
			}

			// Starting a sequence resets frame, frame cycle, delay and loops, and records the
			// current path length as the sequence's path start.
			actor.sequence = sequenceId * 338210683;
			actor.animationChanged(-1);
			actor.sequenceFrame = 0;
			actor.sequenceFrameCycle = 0;
			actor.sequenceDelay = 1825595769 * delay;
			actor.sequenceLoops = 0;
			actor.sequencePathStart = 69725251 * actor.pathLength;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.ic(").append(')').toString());
		}
	}

	/**
	 * Does nothing when randomDatFile is null. Otherwise it writes from offset 0 and drops any
	 * exception, so a failed write leaves no error for the caller.
	 */
	public static void writeRandomDat(Buffer buffer, int length, int check) {
		try {
			if (null != CacheDirectory.randomDatFile) {
				if (check <= -1592170574) {
					return;
				}

				try {
					CacheDirectory.randomDatFile.seek(0L);
					CacheDirectory.randomDatFile.writeChecked(buffer.data, length, 24, (byte) 70);
				} catch (Exception ignored) {
					;
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ke.as(").append(')').toString());
		}
	}

	@Override
	public int getWheelY() {
		return code;
	}
}
