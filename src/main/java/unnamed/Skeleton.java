/*
 * Decodes a skeleton from a byte array into a count, one type per entry, a list of element indices
 * per entry, and an optional NodeTable read from any bytes left over, then exposes these through
 * accessors. The class also hosts static client helpers: one flags the slots whose rectangles
 * overlap an area, one sends a request packet, one checks decimal integers, and advanceLoadState
 * runs the client's startup. advanceLoadState is a step machine keyed on client.loadState, and
 * each call moves it forward by at most one stage. Its stages create the cache archives, wait for
 * them to load, register them, then set up audio, fonts, sprites, textures, the huffman codec and
 * the world map, writing GameState.status and GameState.loadPercent as they go. A stage that is
 * not ready returns and is retried on the next call, so the caller must keep calling it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSSkeleton;

/**
 * Index i of types pairs with index i of elementLists, and both arrays have the decoded count as
 * their length; getCount, getTypes and getList serve the RSSkeleton interface from these fields.
 */
public class Skeleton extends HashNode implements RSSkeleton {

	/**
	 * Named type codes; the constructor stores whatever type values the data holds and does not
	 * check them against these.
	 */
	public static final int TYPE_SCALE = 3;
	public static final int TYPE_ALPHA = 5;
	public static final int TYPE_TRANSLATE = 1;
	public static final int TYPE_ROTATE = 2;
	public static final int MAX_TYPE = 25;

	/**
	 * Holds the constructor's id multiplied by -103040633, not the id itself.
	 */
	int groupId;
	/**
	 * Written as the read value times 1960850905; every read in this class multiplies by
	 * -1969948055 before using it as a length or bound.
	 */
	int skeletonCount;
	int[] types;
	/**
	 * One int array per entry, each sized by a length read from the data, so rows may differ in
	 * length or be empty.
	 */
	int[][] elementLists;
	/**
	 * Stays null unless bytes remain after the element lists and the size read there is positive.
	 */
	NodeTable extra;

	// Flags every slot whose rectangle overlaps the given area.
	static final void markIntersectingSlots(int x, int y, int width, int height, int guard) {
		try {
			// The bound is client.queueSize times 1703169969, and the slotXs, slotYs, slotWidths,
			// slotHeights and slotMarked arrays are indexed by the same slot, so they must be at
			// least that long.
			for (int slot = 0; slot < 1703169969 * client.queueSize; ++slot) {
				// With guard at -1996877749 or more the method returns before testing any slot;
				// only a smaller guard lets the overlap tests run, and then none of the inner
				// guard checks can fire.
				if (guard >= -1996877749) {
					return;
				}
				// Overlap uses strict comparisons on all four edges, so touching edges do not
				// count: a slot at x 10 with width 5 ends at 15, and an area starting at x 15
				// fails 15 > 15 and is skipped.
				if (client.slotWidths[slot] + client.slotXs[slot] > x) {
					if (guard >= -1996877749) {
						throw new IllegalStateException();
					}
					if (client.slotXs[slot] < x + width) {
						if (guard >= -1996877749) {
							return;
						}
						if (client.slotYs[slot] + client.slotHeights[slot] > y) {
							if (guard >= -1996877749) {
								throw new IllegalStateException();
							}
							if (client.slotYs[slot] < height + y) {
								if (guard >= -1996877749) {
									throw new IllegalStateException();
								}
								// Only ever sets flags to true; flags set by earlier calls stay
								// set, since nothing here clears them.
								client.slotMarked[slot] = true;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException, such as an index error from a slot array shorter than the loop
			// bound, is rethrown wrapped with a fixed tag.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.kp(").append(')').toString());
		}
	}

	static final void sendClientRequest(byte guard) {
		try {
			// Uses client.packetWriter.cipher, so the packet writer must exist before this is
			// called.
			OutgoingPacket packet = ValueType.createPacket(PacketType.CLIENT_REQUEST, client.packetWriter.cipher, (byte) -7);
			// The payload is a single value of 0 written through writeValue.
			packet.buffer.writeValue(0, 1112628911);
			client.packetWriter.send(packet, 516276596);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.ni(").append(')').toString());
		}
	}

	/**
	 * Reads the data in a fixed order: the count, then count type values, then count list lengths,
	 * then every list's elements list by list, then an optional extra section. For example, a
	 * count of 2, types 1 and 2, lengths 3 and 1, then elements a, b, c, d give elementLists[0] =
	 * {a, b, c} and elementLists[1] = {d}.
	 */
	public Skeleton(int id, byte[] data) {
		this.groupId = -103040633 * id;
		Buffer buffer = new Buffer(data);
		this.skeletonCount = buffer.readValue(2092650868) * 1960850905;
		this.types = new int[this.skeletonCount * -1969948055];
		this.elementLists = new int[this.skeletonCount * -1969948055][];

		int index;
		// The three passes must stay in this order because all types come before all lengths,
		// which come before all elements; merging the loops would read the wrong fields.
		for (index = 0; index < this.skeletonCount * -1969948055; ++index) {
			this.types[index] = buffer.readValue(1098163901);
		}

		for (index = 0; index < -1969948055 * this.skeletonCount; ++index) {
			// A length of zero yields an empty row, which the element loop below then skips.
			this.elementLists[index] = new int[buffer.readValue(-1716382389)];
		}

		for (index = 0; index < -1969948055 * this.skeletonCount; ++index) {
			for (int element = 0; element < this.elementLists[index].length; ++element) {
				this.elementLists[index][element] = buffer.readValue(380910047);
			}
		}

		// The extra section is read only while the buffer offset, scaled by -164706283, is still
		// short of the data length; data that ends right after the last element leaves extra null.
		if (-164706283 * buffer.offset < buffer.data.length) {
			int extraSize = buffer.readShortValue((short) 326);
			// A size of zero or below also leaves extra null rather than building an empty table.
			if (extraSize > 0) {
				this.extra = new NodeTable(buffer, extraSize);
			}
		}

	}

	/**
	 * Almost every branch throws IllegalStateException or returns when guard is zero or negative,
	 * so callers must pass a positive guard for any stage to make progress; RuntimeExceptions
	 * raised anywhere inside are wrapped at the end.
	 */
	static void advanceLoadState(byte guard) {
		try {
			if (LoadStages.STAGE_1 == client.loadState) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				// The scene is built with 4 planes of 104 by 104 tiles over
				// RegionLoader.tileHeights, and the loop below creates one 104 by 104 collision
				// map per plane, so client.collisionMaps needs at least 4 slots.
				SortComparatorA.worldScene = new CameraAngles(4, 104, 104, RegionLoader.tileHeights);

				for (int plane = 0; plane < 4; ++plane) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					client.collisionMaps[plane] = new CollisionMap(104, 104);
				}

				AnimationFrames.sprite = new Sprite(512, 512);
				GameState.status = ChatPrefixes.MSG_STARTING;
				GameState.loadPercent = 1945364759;
				// STAGE_1 finishes in a single call; STAGE_2 below only changes the status text
				// before moving on.
				client.loadState = LoadStages.STAGE_2;
			} else if (LoadStages.STAGE_2 == client.loadState) {
				GameState.status = ChatPrefixes.MSG_CHECKING;
				GameState.loadPercent = -404237778;
				client.loadState = LoadStages.STAGE_3;
			} else {
				int percent;
				int totalPercent;
				if (LoadStages.STAGE_3 == client.loadState) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					// Only this stage creates the archives, by index 0 through 21 with 16 skipped,
					// each with its own flag set; every later stage reads these static fields, so
					// none may run before this one.
					IntStateSlot.animationArchive = PendingSpawn.createArchive(0, false, true, true, false, (short) -12533);
					HookTable.skeletons = PendingSpawn.createArchive(1, false, true, true, false, (short) -11685);
					SceneMarker.configsArchive = PendingSpawn.createArchive(2, true, false, true, false, (short) -17005);
					WorldMapConstants.interfaceArchive = PendingSpawn.createArchive(3, false, true, true, false, (short) -24032);
					FileStore.soundFx = PendingSpawn.createArchive(4, false, true, true, false, (short) 22861);
					FlagLookup.mapsArchive = PendingSpawn.createArchive(5,  true, true, true, false, (short) 11804);
					HostTlsClient.musicTracksArchive = PendingSpawn.createArchive(6,  true, true, true, false, (short) 16658);
					AsyncLoader.cacheStore = PendingSpawn.createArchive(7, false, true, true, false, (short) -8986);
					Base64.spritesArchive = PendingSpawn.createArchive(8, false, true, true, false, (short) -16488);
					RegionComponent.texturesArchive = PendingSpawn.createArchive(9, false, true, true, false, (short) 19674);
					ComponentType.cache = PendingSpawn.createArchive(10, false, true, true, false, (short) -3776);
					WorldOrderComparator.musicJinglesArchive = PendingSpawn.createArchive(11, false, true, true, false, (short) -27348);
					SplineMath.clientScriptArchive = PendingSpawn.createArchive(12, false, true, true, false, (short) -3319);
					FontDescriptor.fontArchive = PendingSpawn.createArchive(13, true, false, true, false, (short) 12453);
					ReflectionCheckData.musicSamplesArchive = PendingSpawn.createArchive(14, false, true, true, false, (short) 22900);
					MusicPatchHolder.musicPatches = PendingSpawn.createArchive(15, false, true, true, false, (short) 8084);
					MusicFlags.defaultsArchive = PendingSpawn.createArchive(17,  true, true, true, false, (short) -3821);
					WidgetCallbackB.worldMapGeography = PendingSpawn.createArchive(18, false, true, true, false, (short) -6256);
					VarcStore.worldMapArchive = PendingSpawn.createArchive(19, false, true, true, false, (short) -230);
					ScriptStack.worldMapGround = PendingSpawn.createArchive(20, false, true, true, false, (short) 20810);
					StateHolder.extraArchive = PendingSpawn.createArchive(21, false, true, true, true, (short) -12194);
					GameState.status = ChatPrefixes.MSG_WAITING;
					GameState.loadPercent = -808475556;
					client.loadState = LoadStages.STAGE_4;
				} else if (client.loadState == LoadStages.STAGE_4) {
					if (guard <= 0) {
						return;
					}
					// The weights add up to 99 (4+4+2+2+6+4+2+55+2+2+2+2+2+2+2+2+1+1+1+1).
					// defaultsArchive adds the last point only once it is loaded and ready. Each term
					// is floored on its own, so 100 is reached only when every archive reports
					// 100. For example, the models archive at 99% adds 99 × 55 / 100 = 54, not 55.
					percent = 0;
					percent += IntStateSlot.animationArchive.getLoadPercent(-436771566) * 4 / 100;
					percent += HookTable.skeletons.getLoadPercent(543076589) * 4 / 100;
					percent += SceneMarker.configsArchive.getLoadPercent(168390103) * 2 / 100;
					percent += WorldMapConstants.interfaceArchive.getLoadPercent(573747852) * 2 / 100;
					percent += FileStore.soundFx.getLoadPercent(-456193571) * 6 / 100;
					percent += FlagLookup.mapsArchive.getLoadPercent(-236423624) * 4 / 100;
					percent += HostTlsClient.musicTracksArchive.getLoadPercent(377512041) * 2 / 100;
					percent += AsyncLoader.cacheStore.getLoadPercent(1289200115) * 55 / 100;
					percent += Base64.spritesArchive.getLoadPercent(2016615759) * 2 / 100;
					percent += RegionComponent.texturesArchive.getLoadPercent(2081956679) * 2 / 100;
					percent += ComponentType.cache.getLoadPercent(1622417786) * 2 / 100;
					percent += WorldOrderComparator.musicJinglesArchive.getLoadPercent(-57353723) * 2 / 100;
					percent += SplineMath.clientScriptArchive.getLoadPercent(1799485608) * 2 / 100;
					percent += FontDescriptor.fontArchive.getLoadPercent(288434289) * 2 / 100;
					percent += ReflectionCheckData.musicSamplesArchive.getLoadPercent(340156114) * 2 / 100;
					percent += MusicPatchHolder.musicPatches.getLoadPercent(95946814) * 2 / 100;
					percent += VarcStore.worldMapArchive.getLoadPercent(487554050) * 1 / 100;
					percent += WidgetCallbackB.worldMapGeography.getLoadPercent(1924740219) * 1 / 100;
					percent += ScriptStack.worldMapGround.getLoadPercent(764906854) * 1 / 100;
					percent += StateHolder.extraArchive.getLoadPercent(847558697) * 1 / 100;
					totalPercent = percent;
					if (MusicFlags.defaultsArchive.isLoaded(-873348564)) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						if (MusicFlags.defaultsArchive.isReady((byte) -78)) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							++totalPercent;
						}
					}

					// Until the total reaches exactly 100 the state stays at STAGE_4; a total of 0
					// leaves the earlier waiting status untouched instead of showing 0%.
					if (100 != totalPercent) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						if (0 != totalPercent) {
							GameState.status = ChatPrefixes.MSG_PERCENT_PREFIX + totalPercent + "%";
						}

						GameState.loadPercent = -1212713334;
						return;
					}

					// The archives are registered under display names only after all of them are
					// fully loaded. The graphics defaults decoded just below read from defaultsArchive,
					// which is ready by this point.
					SceneMarker.addEntry(IntStateSlot.animationArchive, "Animations", 1681789978);
					// Thirteen archives get display names; the configs, interface, textures,
					// ComponentType.cache, client script, font, defaults and extra archives are
					// not registered here.
					SceneMarker.addEntry(HookTable.skeletons, "Skeletons", 1681789978);
					SceneMarker.addEntry(FileStore.soundFx, "Sound FX", 1681789978);
					SceneMarker.addEntry(FlagLookup.mapsArchive, "Maps", 1681789978);
					SceneMarker.addEntry(HostTlsClient.musicTracksArchive, "Music Tracks", 1681789978);
					SceneMarker.addEntry(AsyncLoader.cacheStore, "Models", 1681789978);
					SceneMarker.addEntry(Base64.spritesArchive, "Sprites", 1681789978);
					SceneMarker.addEntry(WorldOrderComparator.musicJinglesArchive, "Music Jingles", 1681789978);
					SceneMarker.addEntry(ReflectionCheckData.musicSamplesArchive, "Music Samples", 1681789978);
					SceneMarker.addEntry(MusicPatchHolder.musicPatches, "Music Patches", 1681789978);
					SceneMarker.addEntry(VarcStore.worldMapArchive, "World Map", 1681789978);
					SceneMarker.addEntry(WidgetCallbackB.worldMapGeography, "World Map Geography", 1681789978);
					SceneMarker.addEntry(ScriptStack.worldMapGround, "World Map Ground", 1681789978);
					// graphicsDefaults must be decoded in this stage because STAGE_9 reads its
					// sprite group fields to find each sprite set.
					DefaultsHolder.graphicsDefaults = new GraphicsDefaults();
					DefaultsHolder.graphicsDefaults.decode(MusicFlags.defaultsArchive, -1842345605);
					GameState.status = ChatPrefixes.MSG_ARCHIVES;
					GameState.loadPercent = -1212713334;
					client.loadState = LoadStages.STAGE_5;
				} else if (client.loadState == LoadStages.STAGE_5) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					boolean highQuality;
					// Audio runs in high quality unless client.lowMemory is set.
					if (!client.lowMemory) {
						if (guard <= 0) {
							return;
						}
						highQuality = true;
					} else {
						highQuality = false;
					}

					WorldMapRendererImpl.setSampleRate(22050, highQuality, 2, -1393534066);
					AudioSettings audioSettings = AudioDefaults.settings;
					int bufferSize = 2048;
					// This check sits outside the inner try, so a zero sample rate is not caught
					// by the fallback below and reaches the outer wrapper; it also keeps the
					// resampler and buffer math below from seeing a zero rate.
					if (125222871 * PcmPlayer.sampleRate == 0) {
						throw new IllegalStateException();
					}
					// bufferSize starts at 2048, so the floor of 256 applies only if that start
					// value is lowered.
					if (bufferSize < 256) {
						if (guard <= 0) {
							return;
						}
						bufferSize = 256;
					}

					PcmPlayer player;
					try {
						player = WavThreadFactory.INSTANCE.create(415453075);
						// The sample buffer holds 256 frames, doubled for stereo output: 512 ints
						// in stereo, 256 in mono.
						player.samples = new int[(SearchUtils.stereoOutput ? 2 : 1) * 256];
						player.delay = bufferSize * 1960697055;
						player.onPause((short) -27916);
						// Rounds bufferSize down to a multiple of 1024 and adds 1024: 2048 &
						// ~0x3ff is 2048, so the write offset is 3072, stored multiplied by
						// 510319805.
						player.writeOffset = (1024 + (bufferSize & ~0x3ff)) * 510319805;

						// A write offset above 16384 is replaced by a fixed stored value before
						// being passed to onSamples.
						if (player.writeOffset * 1972567701 > 16384) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							player.writeOffset = -1221640192;
						}

						player.onSamples(1972567701 * player.writeOffset, 1895689406);
						// The sound system and its single-thread scheduler are created only once,
						// when pendingVolume is positive and no sound system exists yet; the
						// scheduler runs it every 10 ms starting immediately.
						if (ExtendedInfoReader.pendingVolume * 331775757 > 0) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							if (RegionType.audioCache == null) {
								RegionType.audioCache = new SoundSystem();
								SpriteUtil.scheduler = Executors.newScheduledThreadPool(1);
								SpriteUtil.scheduler.scheduleAtFixedRate(RegionType.audioCache, 0L, 10L, TimeUnit.MILLISECONDS);
							}
						}

						if (RegionType.audioCache != null) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// If slot 0 already holds a player, the IllegalArgumentException is
							// caught by the Throwable handler below, so the fallback player is
							// used and the existing one is kept.
							if (null != RegionType.audioCache.sounds[0]) {
								if (guard <= 0) {
									return;
								}
								throw new IllegalArgumentException();
							}

							RegionType.audioCache.sounds[0] = player;
						}
					} catch (Throwable e) {
						// Any failure while creating or configuring the player falls back to a
						// plain PcmPlayer, so loading carries on without stopping.
						player = new PcmPlayer();
					}

					VerticalAlignment.pcmPlayer = player;
					// MixerHolder.mixer is enqueued into a second mixer, which also takes three
					// ScheduledTask streams and then becomes the player's current buffer.
					MixerHolder.mixer = new PcmStreamMixer();
					PcmStreamMixer mixer = new PcmStreamMixer();
					mixer.enqueueStream(MixerHolder.mixer);
					ArrayList streams = new ArrayList(3);

					for (int index = 0; index < 3; ++index) {
						if (guard <= 0) {
							return;
						}
						ScheduledTask task = new ScheduledTask();
						// Each of the three streams is set up with 9 and 128 before being queued;
						// the same three are handed to MidiManager as a list.
						task.initialize(9, 128, -736064552);
						mixer.enqueueStream(task);
						streams.add(task);
					}

					VerticalAlignment.pcmPlayer.setCurrentBuffer(mixer, (byte) 46);
					MidiManager.setSources(MusicPatchHolder.musicPatches, ReflectionCheckData.musicSamplesArchive, FileStore.soundFx, streams);
					// The resampler converts from 22050 to the rate the player ended up with.
					ExecutorHolder.resampler = new AudioResampler(22050, PcmPlayer.sampleRate * 125222871);
					GameState.status = ChatPrefixes.MSG_LOADING;
					GameState.loadPercent = 732651425;
					client.loadState = LoadStages.STAGE_6;
					// fontLoader is assigned in the same call that moves to STAGE_6, so that stage
					// always finds it set.
					ChatSender.fontLoader = new FontLoader(Base64.spritesArchive, FontDescriptor.fontArchive);
				} else if (client.loadState == LoadStages.STAGE_6) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					// fontCount is the number of all known fonts; the stage completes only once at
					// least that many are loaded.
					int fontCount = FontDescriptor.getAllFonts(-347561633).length;
					client.loadedFonts = ChatSender.fontLoader.loadFonts(new FontDescriptor[]{FontDescriptor.FONT_SMALL, FontDescriptor.FONT_BOLD, FontDescriptor.FONT_FANCY, FontDescriptor.FONT_REGULAR, FontDescriptor.FONT_LARGE, FontDescriptor.FONT_HUGE}, -631729363);
					if (client.loadedFonts.size() < fontCount) {
						if (guard <= 0) {
							return;
						}
						// The percentage is loaded * 100 / fontCount: 3 of 6 loaded shows 50%.
						GameState.status = ChatPrefixes.MSG_FETCHING + client.loadedFonts.size() * 100 / fontCount + "%";
						GameState.loadPercent = -1616951112;
					} else {
						Component2.smallFont = (ClippedFont) client.loadedFonts.get(FontDescriptor.FONT_REGULAR);
						ClientHelper.largeFont = (ClippedFont) client.loadedFonts.get(FontDescriptor.FONT_LARGE);
						DateTables.boldFont = (ClippedFont) client.loadedFonts.get(FontDescriptor.FONT_BOLD);
						// The bold font also draws the game view's texts (overhead text, hit splats, menu).
						Clock.boldFont = DateTables.boldFont;
						// HealthBar.sharedInstance comes from the client's lazy instance, created
						// on first request.
						HealthBar.sharedInstance = client.lazyInstance.getOrCreate(1568411855);
						GameState.status = ChatPrefixes.MSG_DONE1;
						GameState.loadPercent = -1616951112;
						client.loadState = LoadStages.STAGE_7;
					}
				} else {
					if (LoadStages.STAGE_7 == client.loadState) {
						Archive animationsArchive = ComponentType.cache;
						Archive spritesArchive = Base64.spritesArchive;
						int loaded = 0;
						// Counts names found across three lists: names1 in ComponentType.cache,
						// names2 in Base64.spritesArchive, and names3 in Base64.spritesArchive where an index is
						// also found. That count is compared with countMatchingEntries on
						// Base64.spritesArchive.
						String[] names1 = GameState.requiredBinaryNames;

						int total;
						for (total = 0; total < names1.length; ++total) {
							if (animationsArchive.isFileLoaded(names1[total], "", (short) 238)) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								++loaded;
							}
						}

						names1 = GameState.requiredSpriteNames;

						for (total = 0; total < names1.length; ++total) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							if (spritesArchive.isFileLoaded(names1[total], "", (short) 238)) {
								if (guard <= 0) {
									return;
								}
								++loaded;
							}
						}

						names1 = GameState.optionalLogoNames;

						for (total = 0; total < names1.length; ++total) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							String name = names1[total];
							if (spritesArchive.getGroupId(name, (byte) -18) != -1 && spritesArchive.isFileLoaded(name, "", (short) 238)) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								++loaded;
							}
						}

						// If countMatchingEntries returns 0, loadedCopy < total is false, so the
						// division is skipped and the stage completes; otherwise 30 of 40 shows
						// 75%.
						int loadedCopy = loaded;
						total = GameBuild.countMatchingEntries(Base64.spritesArchive, (byte) -18);
						if (loadedCopy < total) {
							GameState.status = ChatPrefixes.MSG_SAVING + loadedCopy * 100 / total + "%";
							GameState.loadPercent = -2021188890;
						} else {
							GameState.status = ChatPrefixes.MSG_INITIALIZING;
							GameState.loadPercent = -2021188890;
							// ChatManager.setState(5) runs once, on the call that finishes this
							// stage.
							ChatManager.setState(5, (byte) -68);
							client.loadState = LoadStages.STAGE_8;
						}
					} else if (client.loadState == LoadStages.STAGE_8) {
						// Each not-ready case returns and is retried on the next call; the configs
						// archive must be ready before the extra archive is checked.
						if (!SceneMarker.configsArchive.isReady((byte) -14)) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							GameState.status = ChatPrefixes.MSG_LOGIN + SceneMarker.configsArchive.getPercent(1480167179) + "%";
							GameState.loadPercent = 1869540628;
							return;
						} else if (!StateHolder.extraArchive.isReady((byte) -50)) {
							if (guard <= 0) {
								return;
							}
							GameState.status = ChatPrefixes.MSG_LOGIN + (80 + SplineMath.clientScriptArchive.getPercent(-939832899) / 6) + "%";
							GameState.loadPercent = 1869540628;
							return;
						} else {
							// Points the definition classes at the configs archive, and at
							// cacheStore where they also take models; these static fields must be
							// set here because later stages and the world map setup read through
							// them.
							FileStore.init(SceneMarker.configsArchive, -1871953753);
							FloorOverlayDefinition.archive = SceneMarker.configsArchive;
							KitDefinition.setArchives(SceneMarker.configsArchive, AsyncLoader.cacheStore);
							SceneObject.archive = SceneMarker.configsArchive;
							LockedRef.sharedLoader = AsyncLoader.cacheStore;
							HookTable.lowMemory = client.lowMemory;
							NpcDefinition.archive = SceneMarker.configsArchive;
							LockedRef.sharedLoader = AsyncLoader.cacheStore;
							ConfigLoader.init(SceneMarker.configsArchive, -425693267);
							ScriptStack.init(SceneMarker.configsArchive, AsyncLoader.cacheStore, client.worldOption, Component2.smallFont, 2044314347);
							EntityInfo.init(SceneMarker.configsArchive, IntStateSlot.animationArchive, HookTable.skeletons, -1865602506);
							SpotAnimDefinition.archive = SceneMarker.configsArchive;
							LockedRef.sharedLoader = AsyncLoader.cacheStore;
							ReflectionCheckData.setCurrentSource(SceneMarker.configsArchive, (byte) -7);
							VarpDef.archive = SceneMarker.configsArchive;
							// The varp file count comes from group 16 of the configs archive and
							// is stored multiplied by -1566234543.
							VarpDef.fileCount = VarpDef.archive.getGroupFileCount(16, -637205539) * -1566234543;
							Archive squares = WorldMapConstants.interfaceArchive;
							Archive models = AsyncLoader.cacheStore;
							Archive sprites = Base64.spritesArchive;
							Archive fontArchive = FontDescriptor.fontArchive;
							int regionCount = 0;

							// When interfaceArchive is null, regionCount stays 0 and the widget
							// tables below are created empty.
							if (null != squares) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								WidgetLoader.widgetArchive = squares;
								WidgetLoader.modelArchive = models;
								WidgetLoader.spriteArchive = sprites;
								WidgetLoader.fontArchive = fontArchive;
								regionCount = WidgetLoader.widgetArchive.countEntries((byte) -76);
							}

							// Widget tables get one row per interface entry; the rows start as
							// null and every loaded flag starts false.
							WidgetLoader.widgets = new Widget2[regionCount][];
							Widget2.loaded = new boolean[regionCount];
							ParamDefinition.archive = SceneMarker.configsArchive;
							InvDef.archive = SceneMarker.configsArchive;
							EnumDefinition.loader = SceneMarker.configsArchive;
							Archive configArchive = SceneMarker.configsArchive;
							VarcIntDefinition.archive = SceneMarker.configsArchive;
							DbTableDef.setProvider(SceneMarker.configsArchive);
							DbRowType.tableCache = SceneMarker.configsArchive;
							// Two resource caches are built over the configs archive with the
							// client language, one for type 54 and one for type 47.
							SharedLoader.instance = new ResourceCache(FrameDefs.resourceType, 54, ScriptStack.clientLanguage, SceneMarker.configsArchive);
							GroundItemMenu.groundCache = new ResourceCache(FrameDefs.resourceType, 47, ScriptStack.clientLanguage, SceneMarker.configsArchive);
							PendingSpawn.cache = new VarcStore();
							HitSplatDefinition.definitionArchive = SceneMarker.configsArchive;
							TextUtils.hitSplatSpriteArchive = Base64.spritesArchive;
							HitSplatDefinition.spriteArchive = FontDescriptor.fontArchive;
							LoadingPhase.configArchive = SceneMarker.configsArchive;
							LoadingPhase.spriteArchive = Base64.spritesArchive;
							Archive wmArchive = SceneMarker.configsArchive;
							WorldMapElementDefinition.spriteArchive = Base64.spritesArchive;
							// World map element definitions come from group 35; every index gets a
							// definition, but one is decoded and has its bounds updated only when
							// its file exists.
							if (wmArchive.isReady((byte) -95)) {
								AudioResampler.worldMapElementCount = wmArchive.getGroupFileCount(35, -90723309) * 1757586871;
								ScriptUtil3.elementDefs = new WorldMapElementDefinition[AudioResampler.worldMapElementCount * -864139257];

								for (int i = 0; i < AudioResampler.worldMapElementCount * -864139257; ++i) {
									if (guard <= 0) {
										return;
									}
									byte[] data = wmArchive.getFile(35, i, -1888233667);
									ScriptUtil3.elementDefs[i] = new WorldMapElementDefinition(i);
									if (null != data) {
										if (guard <= 0) {
											throw new IllegalStateException();
										}
										ScriptUtil3.elementDefs[i].decode(new Buffer(data), (byte) -65);
										ScriptUtil3.elementDefs[i].updateBoundsChecked(1012170013);
									}
								}
							}

							GameState.status = ChatPrefixes.MSG_PROCESSING;
							GameState.loadPercent = 1869540628;
							client.loadState = LoadStages.STAGE_9;
						}
					} else if (client.loadState == LoadStages.STAGE_9) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						// Counts the eleven sprite sets already present; a set loaded during this
						// call is counted only on a later call, and a load that returns null is
						// retried, so this stage always needs at least two calls.
						int stepsLoaded = 0;
						if (null == ValueDecoder.sprite) {
							ValueDecoder.sprite = FrameHeader.loadSprite(Base64.spritesArchive, DefaultsHolder.graphicsDefaults.decoderSpriteGroup * 1457757201, 0);
						} else {
							++stepsLoaded;
						}

						if (null == ExecutorHolder.sprite) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							ExecutorHolder.sprite = FrameHeader.loadSprite(Base64.spritesArchive, DefaultsHolder.graphicsDefaults.executorSpriteGroup * -1554565485, 0);
						} else {
							++stepsLoaded;
						}

						if (null == AbstractTypeResolver.CLASS_TABLE) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// FrameHeader.decodeSpriteData fills shared FrameHeader statics; the
							// copy loop below must run before any other decode overwrites them,
							// and resetStatics runs only after every frame is copied out.
							byte[] archiveBytes = Base64.spritesArchive.getFile(-335893661 * DefaultsHolder.graphicsDefaults.classTableGroup, 0, -1888233667);
							boolean decoded = true;
							if (null == archiveBytes) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								decoded = false;
							} else {
								FrameHeader.decodeSpriteData(archiveBytes);
							}

							DirectBufferHolder[] result;
							// A missing file leaves the table null, so it is tried again on the
							// next call instead of counting as loaded.
							if (decoded == false) {
								if (guard <= 0) {
									return;
								}
								result = null;
							} else {
								DirectBufferHolder[] entries = new DirectBufferHolder[FrameHeader.frameCount * 1847295037];

								for (int index = 0; index < FrameHeader.frameCount * 1847295037; ++index) {
									if (guard <= 0) {
										return;
									}
									DirectBufferHolder entry = entries[index] = new DirectBufferHolder();
									// Every frame copies the shared width, height and palette,
									// then takes its own offsets, size and pixels from the
									// per-frame arrays at the same index.
									entry.width = FrameHeader.frameWidth * 1535051323;
									entry.height = FrameHeader.frameHeight * 1533457693;
									entry.offsetX = ClientVersion.frameOffsetsX[index];
									entry.offsetY = AsyncSaveTask.frameOffsetsY[index];
									entry.frameWidth = PathFinder.frameWidths[index];
									entry.frameHeight = FrameHeader.frameHeights[index];
									entry.palette = FrameHeader.palette;
									entry.rawPixels = ArchiveRequest.pixelData[index];
								}

								DbTableDef.resetStatics(1773514467);
								result = entries;
							}

							AbstractTypeResolver.CLASS_TABLE = result;
						} else {
							++stepsLoaded;
						}

						if (null == DbTableDef.entries) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							DbTableDef.entries = PolynomialSolver.loadFrames(Base64.spritesArchive, -1547272309 * DefaultsHolder.graphicsDefaults.entriesGroup, 0, -2024085770);
						} else {
							++stepsLoaded;
						}

						if (null == SpriteSetHolder.sprites) {
							if (guard <= 0) {
								return;
							}
							SpriteSetHolder.sprites = PolynomialSolver.loadFrames(Base64.spritesArchive, DefaultsHolder.graphicsDefaults.spriteSetGroup * -1799258585, 0, -2026627302);
						} else {
							++stepsLoaded;
						}

						if (null == ScriptOps2.cachedScripts) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							ScriptOps2.cachedScripts = PolynomialSolver.loadFrames(Base64.spritesArchive, DefaultsHolder.graphicsDefaults.opsSpritesGroup * 173361429, 0, -1962742981);
						} else {
							++stepsLoaded;
						}

						if (null == MarkerSprites.sprites) {
							MarkerSprites.sprites = PolynomialSolver.loadFrames(Base64.spritesArchive, 898862615 * DefaultsHolder.graphicsDefaults.registrySpritesGroup, 0, -2107228492);
						} else {
							++stepsLoaded;
						}

						if (null == KeyInputHandler.widgetPool) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							KeyInputHandler.widgetPool = PolynomialSolver.loadFrames(Base64.spritesArchive, 1005510493 * DefaultsHolder.graphicsDefaults.widgetPoolGroup, 0, -2076499315);
						} else {
							++stepsLoaded;
						}

						if (SceneTileRenderer.minimapDots == null) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							SceneTileRenderer.minimapDots = PolynomialSolver.loadFrames(Base64.spritesArchive, -1560055347 * DefaultsHolder.graphicsDefaults.widgetsGroup, 0, -1933380659);
						} else {
							++stepsLoaded;
						}

						if (null == SyncClock.scrollbarSprites) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// Same decode and copy pattern as the class table above, for the
							// scrollbar sprite group.
							byte[] archiveBytes = Base64.spritesArchive.getFile(1184444635 * DefaultsHolder.graphicsDefaults.tasksGroup, 0, -1888233667);
							boolean decoded = true;
							if (archiveBytes == null) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								decoded = false;
							} else {
								FrameHeader.decodeSpriteData(archiveBytes);
							}

							DirectBufferHolder[] result;
							if (decoded == false) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								result = null;
							} else {
								DirectBufferHolder[] entries = new DirectBufferHolder[FrameHeader.frameCount * 1847295037];

								for (int index = 0; index < FrameHeader.frameCount * 1847295037; ++index) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}
									DirectBufferHolder entry = entries[index] = new DirectBufferHolder();
									entry.width = FrameHeader.frameWidth * 1535051323;
									entry.height = FrameHeader.frameHeight * 1533457693;
									entry.offsetX = ClientVersion.frameOffsetsX[index];
									entry.offsetY = AsyncSaveTask.frameOffsetsY[index];
									entry.frameWidth = PathFinder.frameWidths[index];
									entry.frameHeight = FrameHeader.frameHeights[index];
									entry.palette = FrameHeader.palette;
									entry.rawPixels = ArchiveRequest.pixelData[index];
								}

								DbTableDef.resetStatics(759572511);
								result = entries;
							}

							SyncClock.scrollbarSprites = result;
						} else {
							++stepsLoaded;
						}

						if (null == WorldMapIcon3.textIcons) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// Same decode and copy pattern again, for the sections group, stored
							// as the text icons.
							byte[] archiveBytes = Base64.spritesArchive.getFile(DefaultsHolder.graphicsDefaults.sectionsGroup * 1334760175, 0, -1888233667);
							boolean decoded = true;
							if (archiveBytes == null) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								decoded = false;
							} else {
								FrameHeader.decodeSpriteData(archiveBytes);
							}

							DirectBufferHolder[] result;
							if (decoded == false) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								result = null;
							} else {
								DirectBufferHolder[] entries = new DirectBufferHolder[FrameHeader.frameCount * 1847295037];

								for (int index = 0; index < 1847295037 * FrameHeader.frameCount; ++index) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}
									DirectBufferHolder entry = entries[index] = new DirectBufferHolder();
									entry.width = FrameHeader.frameWidth * 1535051323;
									entry.height = FrameHeader.frameHeight * 1533457693;
									entry.offsetX = ClientVersion.frameOffsetsX[index];
									entry.offsetY = AsyncSaveTask.frameOffsetsY[index];
									entry.frameWidth = PathFinder.frameWidths[index];
									entry.frameHeight = FrameHeader.frameHeights[index];
									entry.palette = FrameHeader.palette;
									entry.rawPixels = ArchiveRequest.pixelData[index];
								}

								DbTableDef.resetStatics(2040516470);
								result = entries;
							}

							WorldMapIcon3.textIcons = result;
						} else {
							++stepsLoaded;
						}

						if (stepsLoaded < 11) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// Shows stepsLoaded out of 12 while waiting: 6 loaded gives 600 / 12 =
							// 50%.
							GameState.status = ChatPrefixes.MSG_VERIFY + 100 * stepsLoaded / 12 + "%";
							GameState.loadPercent = 1465302850;
						} else {
							// FontBase.sprites shares the text icon array rather than holding a
							// copy.
							FontBase.sprites = WorldMapIcon3.textIcons;
							ExecutorHolder.sprite.flush();
							// Each offset is (int)(Math.random() * 21) - 10, a value from -10 to
							// 10; the common offset spans -20 to 20, so each sum passed to
							// setOffsets lies within -30 to 30.
							int firstOffset = (int) (Math.random() * 21.0D) - 10;
							int secondOffset = (int) (Math.random() * 21.0D) - 10;
							int thirdOffset = (int) (Math.random() * 21.0D) - 10;
							int commonOffset = (int) (Math.random() * 41.0D) - 20;
							// CLASS_TABLE is non-null here because all eleven sets were counted,
							// which requires it to have loaded.
							AbstractTypeResolver.CLASS_TABLE[0].setOffsets(commonOffset + firstOffset, secondOffset + commonOffset, thirdOffset + commonOffset);
							GameState.status = ChatPrefixes.MSG_MAP;
							GameState.loadPercent = 1465302850;
							client.loadState = LoadStages.STAGE_10;
						}
					} else if (client.loadState == LoadStages.STAGE_10) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						if (!RegionComponent.texturesArchive.isReady((byte) -113)) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							GameState.status = ChatPrefixes.MSG_DOWNLOAD + "0%";
							GameState.loadPercent = 656827294;
						} else {
							// The texture manager uses the textures and sprites archives, 20, a
							// cached setting, and a limit of 64 in low memory or 128 otherwise;
							// the same manager becomes Rasterizer3D's texture provider.
							ClientHelper.textureManager = new TextureManager(RegionComponent.texturesArchive, Base64.spritesArchive, 20, SettingsCodec.cache.getCached((byte) 49), client.lowMemory ? 64 : 128);
							Rasterizer3D.setTextureProvider(ClientHelper.textureManager);
							Rasterizer3D.setBrightness(SettingsCodec.cache.getCached((byte) 78));
							client.loadState = LoadStages.STAGE_11;
						}
					} else if (client.loadState == LoadStages.STAGE_11) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						// Waits for every texture to report 100 before moving on, showing the
						// manager's own percentage meanwhile.
						percent = ClientHelper.textureManager.getLoadPercent(-243247454);
						if (percent < 100) {
							if (guard <= 0) {
								return;
							}
							GameState.status = ChatPrefixes.MSG_DOWNLOAD + percent + "%";
							GameState.loadPercent = 656827294;
						} else {
							GameState.status = ChatPrefixes.MSG_READY_UP;
							GameState.loadPercent = 656827294;
							client.loadState = LoadStages.STAGE_12;
						}
					} else if (client.loadState == LoadStages.STAGE_12) {
						if (guard <= 0) {
							return;
						}
						CacheIterator.sharedHelper = new ColorUtil();
						// The color helper is registered with the client's helper registry under
						// 10.
						client.helperRegistry.registerHelper(CacheIterator.sharedHelper, 10, 1417017850);
						GameState.status = ChatPrefixes.MSG_GAME;
						GameState.loadPercent = -1142007180;
						client.loadState = LoadStages.STAGE_13;
					} else {
						if (client.loadState == LoadStages.STAGE_13) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// The status stays at 0% until the huffman file exists in
							// ComponentType.cache; its bytes then build the codec.
							if (!ComponentType.cache.isFileLoaded("huffman", "", (short) 238)) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								GameState.status = ChatPrefixes.MSG_LOADING_HUFFMAN + 0 + "%";
								GameState.loadPercent = 1354125642;
								return;
							} else {
								ScriptUtil3.huffmanCodec = new ScriptMath(ComponentType.cache.getFile("huffman", "", (byte) 68));
								GameState.status = ChatPrefixes.MSG_HUFFMAN;
								GameState.loadPercent = 1354125642;
								client.loadState = LoadStages.STAGE_14;
							}
						} else if (LoadStages.STAGE_14 == client.loadState) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							if (!WorldMapConstants.interfaceArchive.isReady((byte) -23)) {
								if (guard <= 0) {
									return;
								}
								// The three archives are awaited in order and share one scale:
								// interfaces give 0 to 80 (50% shows 40), client scripts give 80
								// to 96, and fonts give 96 to 98.
								GameState.status = ChatPrefixes.MSG_VERSION + WorldMapConstants.interfaceArchive.getPercent(-1678225771) * 4 / 5 + "%";
								GameState.loadPercent = -444708832;
								return;
							} else if (!SplineMath.clientScriptArchive.isReady((byte) -91)) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								GameState.status = ChatPrefixes.MSG_VERSION + (80 + SplineMath.clientScriptArchive.getPercent(791006640) / 6) + "%";
								GameState.loadPercent = -444708832;
								return;
							} else if (!FontDescriptor.fontArchive.isReady((byte) -83)) {
								GameState.status = ChatPrefixes.MSG_VERSION + (96 + FontDescriptor.fontArchive.getPercent(-1990144090) / 50) + "%";
								GameState.loadPercent = -444708832;
								return;
							} else {
								GameState.status = ChatPrefixes.MSG_VERIFY_FILES;
								GameState.loadPercent = 2051423990;
								Buffer versionBuffer = null;
								// version.dat is optional; when it is absent the stage still
								// advances.
								if (SplineMath.clientScriptArchive.containsFile("version.dat", "", 831469561)) {
									versionBuffer = new Buffer(SplineMath.clientScriptArchive.getFile("version.dat", "", (byte) 2));
									int version = versionBuffer.readShortValue((short) 326);
								}

								client.loadState = LoadStages.STAGE_15;
							}
						} else if (client.loadState == LoadStages.STAGE_15) {
							GameState.loadPercent = 252589516;
							// Only waits when worldMapArchive has entries. The status shows the current
							// entry's value divided by 10.
							if (VarcStore.worldMapArchive.countEntries((byte) -116) > 0) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								// Waits until the FINAL group of the world map archive is valid,
								// returning each call until then.
								if (!VarcStore.worldMapArchive.isGroupValid(VarcStore.worldMapArchive.getGroupId(MapArchiveGroup.FINAL.groupName, 0), 656064124)) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}
									GameState.status = ChatPrefixes.MSG_PROCESSING_ENTRIES + VarcStore.worldMapArchive.getEntryValue(VarcStore.worldMapArchive.getGroupId(MapArchiveGroup.FINAL.groupName, 0), -1785019666) / 10 + "%";
									return;
								}
							}

							// The world map loader is created only once and takes the three world
							// map archives, the bold font, the loaded fonts and CLASS_TABLE, so
							// all of these must already be set.
							if (ModelSet.worldMap == null) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								ModelSet.worldMap = new ArchiveSpriteLoader();
								ModelSet.worldMap.init(VarcStore.worldMapArchive, WidgetCallbackB.worldMapGeography, ScriptStack.worldMapGround, DateTables.boldFont, client.loadedFonts, AbstractTypeResolver.CLASS_TABLE, -1050451125);
							}

							GameState.status = ChatPrefixes.MSG_CONNECTING;
							client.loadState = LoadStages.STAGE_16;
						} else if (LoadStages.STAGE_16 == client.loadState) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// STAGE_16 calls ChatManager.setState(10) on every call and leaves
							// loadState unchanged.
							ChatManager.setState(10, (byte) -36);
						}

					}
				}
			}
		} catch (RuntimeException e) {
			// Wraps any RuntimeException from any stage with a fixed tag and rethrows it.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.hz(").append(')').toString());
		}
	}

	/**
	 * Returns the decoded entry count, the length of both types and elementLists.
	 */
	@Override
	public int getCount() {
		return this.skeletonCount * -1969948055;
	}

	/**
	 * Returns the same entry count as getCount.
	 */
	public int getCapacity(int guard) {
		try {
			return this.skeletonCount * -1969948055;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.aw(").append(')').toString());
		}
	}

	/**
	 * Returns the internal array itself, so a caller that writes into it changes this skeleton.
	 */
	@Override
	public int[] getTypes() {
		return this.types;
	}

	/**
	 * Returns the internal per-entry element lists; rows may differ in length and may be empty.
	 */
	@Override
	public int[][] getList() {
		return this.elementLists;
	}

	/**
	 * Delegates to TextUtils.canParseInt with radix 10 and true as its flag.
	 */
	public static boolean isDecimalInt(CharSequence sequence, int guard) {
		try {
			return TextUtils.canParseInt(sequence, 10, true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.ay(").append(')').toString());
		}
	}

	/**
	 * Returns the extra table, which is null when the data had no trailing section or its size was
	 * not positive.
	 */
	public NodeTable getExtraFor(int guard) {
		try {
			return this.extra;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.ay(").append(')').toString());
		}
	}

	/**
	 * Uses -1969948055, the multiplier every other count accessor uses.
	 */
	public int getSkeletonCount() {
		return this.skeletonCount * -1969948055;
	}

	/**
	 * Same table as getExtraFor, null under the same conditions.
	 */
	public NodeTable getExtra() {
		return this.extra;
	}

	/**
	 * Each of these accessors returns the same entry count as getCount.
	 */
	public int getSlotCount() {
		return this.skeletonCount * -1969948055;
	}

	public int getEntryCount() {
		return this.skeletonCount * -1969948055;
	}

	public int getFrameCount() {
		return this.skeletonCount * -1969948055;
	}
}
