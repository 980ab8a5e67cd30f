package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.api.Logger;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSScriptEvent;
import net.runelite.rs.api.RSUsername;
import net.runelite.rs.api.RSVarpDefinition;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWorldMap;

/**
 * The client: the game shell's applet that the host loads, and the holder of the game's state
 * that the other files read through its static members.
 */
public final class client extends GameShell implements RSClient
{
	// ---- static state read by the files (members are added as each part comes in) ----

	// Int fields that the files read multiplied are stored multiplied (see the readers); arrays
	// that several files reach under different names are one array object.

	// -- start-up and login --
	static int loadState;
	static int loadProgress;
	static int gameState;
	static int buildNumber;
	static int buildType;
	static int termsVersion;
	static int minimumValue;
	static int loginMode;
	// Answers whether the login under way uses the host's login option (see LoginModes).
	static LoginModes keyboardState = new LoginModes();
	// Starts the background helpers (the mouse sampler of the loading stages).
	static HelperRegistry helperRegistry = new HelperRegistry();
	/** Takes the snapshot of the host system once the fonts are loaded (Skeleton's loading stages). */
	static SystemInfoProvider lazyInstance = new SystemInfoProvider();
	static boolean usernameRemembered;
	static boolean dobEntryDisabled;
	static boolean dateInputLocked;
	static boolean hideDisconnect;
	static boolean networkFailed;
	static boolean isLoggedIn;
	static boolean hasSession;
	static boolean sessionActive;
	static byte[] preloadedData;
	static HashMap loadedFonts;
	static int loadedCount;
	static HashMap cachedEntries = new HashMap();
	static ArrayList entries = new ArrayList();
	static int totalSize;
	static boolean worldOption;

	// -- worlds --
	static int currentWorld;
	static int currentWorldIndex;
	static int worldFlags;
	static boolean worldEnabled;
	static boolean membersWorld;

	// -- the connection: one packet writer, reached as id, connection and packetWriter --
	static ServerConnection packetWriter;
	static ServerConnection id;
	static ServerConnection connection;

	// -- cycles and timing --
	static int cycle;
	static int cycleCount;
	static int cycleDelta;
	static long elapsedTime;
	static int fps;
	static int pendingTicks;
	static int lastTicks;
	static int messageCycle;
	static int minimapDotsCycle;
	static int chatCycle;
	static int clanCycle;
	static int clanChannelCycle;
	static int clanSettingsCycle;
	static int friendsCycle;
	static int miscCycle;
	static int stockCycle;
	static int tradeCycle;
	static int transmitCycle;

	// -- detail settings and flags --
	static boolean lowMemory;
	static boolean lowDetail;
	static boolean lowCpu;
	static boolean fullscreen;
	static boolean showMemoryWarning;
	static boolean platformFlag;
	static int platformSetting;
	static int platformType;
	static int clientIndex;
	static int clientValue;
	static boolean instantMusicSwitch;
	static boolean trackingEnabled;
	static boolean stateFlag;
	static boolean pendingFlag;
	static boolean secondaryFlag;
	static boolean overlayFlag;
	static boolean overlayReady;
	static boolean scriptOptionFlag;
	static boolean flagA;
	static boolean flagB;
	static boolean flagC;
	static boolean flagD;
	static int flagBits;
	static int offsetX;
	static int offsetY;
	static int mouseWheelRotation;
	/** Where "Attack" goes in the menus of players and of npcs (varp types 6 and 7). */
	static AttackOption playerAttackOption = AttackOption.ZERO;
	static AttackOption npcAttackOption = AttackOption.ZERO;
	static int scaleMin;
	static int scaleMax;
	static GeViewType geViewState;
	static DefaultState currentState;
	static ArrayList pendingSettings = new ArrayList();
	static ArrayList trackedIds = new ArrayList();

	// -- the local player and skills (25 skills, SkillTables.SKILL_COUNT_INDEX) --
	static int localPlayerIndex;
	static int playerIndex;
	static PlayerComposition appearanceDesign;
	static PlayerComposition modelLoader;
	static int[] currentLevels = new int[25];
	static int[] currentStats = currentLevels;
	static int[] levels = new int[25];
	static int[] baseStats = levels;
	static int[] experience = new int[25];
	static int[] statExperience = experience;
	static int energy;
	static int energyRegen;
	static int energyWeight;
	static int carriedWeight;
	static int pendingItemCount;
	static int level;
	static int areaFlag;
	static String chatFilter = "";
	static int[] changedVars = new int[32];
	static int[] changedInvs = new int[32];
	static int[] changedStats = new int[32];
	static int varChangeCount;
	static int invChangeCount;
	static int statChangeCount;

	/**
	 * Notes that a varp changed: its id goes into the ring of the last 32 changes, and the change
	 * count (read as varChangeCount * 585742461) advances, so that widgets with a var transmit
	 * listener on that varp run it on their next update.
	 */
	static void settingsChanged(int varp) {
		// The & 31 keeps the slot in 0..31. The 33rd change, made at count 32, overwrites slot 0.
		changedVars[varChangeCount * 585742461 & 31] = varp;
		// Adds one to the count in its stored form.
		varChangeCount += -513310507;
	}

	// -- players and npcs: 2048 player slots; npc indexes below 65536 (NameUtils) --
	static Actor[] players = new Actor[2048];
	static Actor[] secondaryActors = players;
	static int[] playerIndices = new int[2048];
	static Npc[] npcs = new Npc[65536];
	static Npc[] entities = npcs;
	static Npc[] actors = npcs;
	static Npc[] primaryActors = npcs;
	static Npc[] indexedTargets = npcs;
	static int[] npcIndices = new int[65536];
	static int[] localEntityIndices = npcIndices;
	static int[] actorIndices = npcIndices;
	static int npcCount;
	static int[] removedEntityIndices = new int[65536];
	static int removedEntityCount;
	static int[] updatedEntityIndices = new int[65536];
	static int updatedEntityCount;
	static int priorityNpcIndex;
	static Actor2 lastSoundEffectSourceActor;

	// -- the scene: four planes of 104 x 104 tiles, 13 x 13 chunks of 8 --
	static CameraAngles scene;
	static SecureRandomProvider activeScene;
	static CollisionMap[] collisionMaps = new CollisionMap[4];
	static CollisionMap[] planeMaps = collisionMaps;
	static CollisionMap[] planeStates = collisionMaps;
	static NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
	static int[][][] instanceTemplateChunks = new int[4][13][13];
	static int[][][] templateTiles = instanceTemplateChunks;
	static int[][] tileLastDrawnCycle = new int[104][104];
	static int viewportDrawCount;
	static boolean isInstancedRegion;
	static boolean fixedScene;
	static boolean sceneReady;
	static boolean pendingRegionUpdate;
	static boolean useCameraPos;
	static int missingCount;
	static int pendingObjectLoads;
	static NodeDeque pendingSpawns = new NodeDeque();
	static NodeDeque projectiles = new NodeDeque();
	static NodeDeque linkedActors = projectiles;
	static NodeDeque graphicsObjects = new NodeDeque();
	static NodeDeque pendingObjects = graphicsObjects;
	static int destinationX;
	static int destinationY;
	static int hintArrowType;
	static int hintArrowNpcIndex;
	static int hintArrowPlayerIndex;
	static int hintArrowX;
	static int hintArrowY;
	static int minimapState;
	static int mapIconCount;
	static int[] mapIconXs;
	static int[] mapIconYs;
	static Sprite[] mapIconSprites;

	// -- camera and viewport --
	static int cameraYawTarget;
	static int cameraPitchTarget;
	static int cameraZoom;
	static int cameraSpeedBase;
	static int cameraState;
	static boolean cameraLocked;
	static int viewportX;
	static int viewportY;
	static int viewportWidth;
	static int viewportHeight;
	static int viewportZoom;
	static int viewportOffset;
	static int projectedX;
	static int projectedY;
	static short viewWidth;
	static short viewHeight;
	static short clipWidth;
	static short clipHeight;
	static short minWidth;
	static short maxWidth;
	static short minHeight;
	static short maxHeight;

	// -- the menu: at most 500 entries (AsyncLoader) --
	static int menuOptionsCount;
	static String[] menuOptions = new String[500];
	static String[] menuActions = menuOptions;
	static String[] menuTargets = new String[500];
	static int[] menuIdentifiers = new int[500];
	static int[] menuOpcodes = new int[500];
	static int[] entryTypes = menuOpcodes;
	static int[] menuArguments1 = new int[500];
	static int[] menuArguments2 = new int[500];
	static int[] menuArguments3 = new int[500];
	static boolean[] menuForceLeftClick = new boolean[500];
	static boolean[] menuShiftClick = new boolean[500];
	static boolean isMenuOpen;
	static int itemSelectionState;
	static boolean spellSelected;
	static int selectedOption;
	static String selectedItemName;
	static String selectedSpellActionName;
	static String selectedSpellName;
	static int pendingAction;

	// -- widgets --
	static NodeHashTable widgetParents = new NodeHashTable(8);
	static NodeHashTable interfaceParents = widgetParents;
	/** The top-level interface that the server opens (IF_OPEN_TOP), -1 (stored multiplied) for none. */
	static int rootWidgetId = 1972640157;
	static int rootParentId;
	static Widget2 clickedWidget;
	static Widget2 clickedWidgetParent;
	static boolean clickedParentVisible;
	static boolean isDraggingWidget;
	static Widget2 draggedOnWidget;
	static boolean draggedWidgetMoved;
	static int draggedWidgetX;
	static int draggedWidgetY;
	static int dragOffsetX;
	static int dragOffsetY;
	static boolean dragLocked;
	static boolean draggingEnabled;
	static boolean scrollable;
	static Widget2 scrollTarget;
	static int minScrollX;
	static int minScrollY;
	static Widget2 focusedWidget;
	static Widget2 pausedWidget;
	static Widget2 pendingWidget;
	static Widget2 pendingTarget;
	static Widget2 localEntity;
	static int keyFocusId;
	static int keyFocusMode;
	static boolean isViewportBlocked;
	static boolean buttonPressed;
	static int clickTime;
	static int activeTableId;
	/** The colours of a layer's scrollbar (TextComponent.drawScrollbar), stored multiplied as it reads them. */
	static int scrollbarTrackColor = 0x2b2620 * -143837917;
	static int scrollbarThumbColor = 0x5c4f3c * -102825777;
	static int scrollbarHighlightColor = 0x7d6c55 * -1049473847;
	static int scrollbarShadowColor = 0x3a3228 * -1174603665;
	static NodeDeque scriptEvents = new NodeDeque();
	static NodeDeque scriptEventQueue = scriptEvents;
	static NodeDeque deferredScriptEvents = new NodeDeque();
	static NodeDeque timerScriptEvents = new NodeDeque();
	static NodeDeque pendingSlots = new NodeDeque();
	static NodeDeque trackedWidgetActions = pendingSlots;

	// -- the root widget rectangles (at most 100 a frame) --
	static int queueSize;
	static int slotCount;
	static int[] slotXs = new int[100];
	static int[] queueX = slotXs;
	static int[] slotYs = new int[100];
	static int[] queueY = slotYs;
	static int[] slotWidths = new int[100];
	static int[] queueWidth = slotWidths;
	static int[] slotHeights = new int[100];
	static int[] queueHeight = slotHeights;
	static boolean[] slotMarked = new boolean[100];
	/** Draws the text of input widgets (WidgetLayerRenderer, widget type 12). */
	static ComponentRenderer textRenderer = new ComponentRenderer();
	static boolean[] slotDirty = slotMarked;
	static boolean[] slotRefreshFlags = slotMarked;
	static boolean[] redrawFlags = slotMarked;
	static boolean[] slotVisible = new boolean[100];
	static boolean slotsLocked;

	// -- keys typed this cycle (filled from keyHandler each cycle) --
	static KeyHandler keyHandler;
	/** Holds the text-input widget that has keyboard focus. */
	static KeyInputHandler textInputFocus = new KeyInputHandler();
	static int typedKeyCount;
	static int[] typedKeyCodes = new int[128];
	static int[] typedKeyChars = new int[128];

	// -- sound: at most 50 queued effects (AsyncLoader) --
	static int soundEffectCount;
	static int queuedSoundEffectCount;
	static int[] soundEffectIds = new int[50];
	static int[] soundLoops = new int[50];
	static int[] soundDelays = new int[50];
	static int[] soundLocations = new int[50];
	static SoundEffect[] soundEffects = new SoundEffect[50];

	// -- clans (created when their data arrives) --
	// The clan channels of the player's clans, by clan slot (also called containers and cachedEvents).
	static Clock2[] clanGroups = new Clock2[4];
	static CharNormalizer[] sessionCaches = new CharNormalizer[4];
	static Npc[] chatFilters = npcs;

	// -- caches cleared together on logout --
	static LruCache primaryCache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);

	/**
	 * The mask of the low bits of a tile's underlay or overlay id: (1 << bits) - 1, so 15 gives
	 * 0x7fff. The guard is not read.
	 */
	static long computeMask(int bits, byte guard)
	{
		// Java takes a long shift distance mod 64, so bits 64 gives 0, like bits 0.
		return (1L << bits) - 1L;
	}

	/**
	 * The floor overlay definition with the given id (ids start at 0; tiles store id + 1).
	 */
	static FloorOverlayDefinition loadFloorOverlay(int id)
	{
		return ComponentType.load(id, -1250585364);
	}

	/**
	 * Same as computeMask.
	 */
	static long idMask(int bits, byte guard)
	{
		return computeMask(bits, guard);
	}

	/** The db table column indexes read so far, by column key. */
	static LruCache dbTableIndexes = new LruCache(64);

	/**
	 * The index of one db table column. The key is table << 12 | column << 4 | tuple + 1
	 * (ViewportMath.shiftRight12); the column's index is file column + 1 of the
	 * table's group in archive 21. The guard is not read.
	 */
	static DbTable copy$getDBTable(int columnKey, int guard)
	{
		// Each key is built once and then reused until the LRU cache drops it.
		DbTable table = (DbTable) dbTableIndexes.get(columnKey);
		if (table == null)
		{
			// Example: table 2, column 3, tuple 0 gives the key 2 << 12 | 3 << 4 | 1 = 0x2031. >>>
			// 12 gives 2, and >>> 4 & 255 gives 3. Only 8 bits of the column are kept.
			table = new DbTable(StateHolder.extraArchive, columnKey >>> 12, columnKey >>> 4 & 255);
			dbTableIndexes.put(table, columnKey);
		}
		return table;
	}

	/** The struct definition with this id (the original that RouteFinder's host hook wraps). */
	static StructDefinition copy$StructDefinition_getStructDefinition(int id, byte guard)
	{
		return StructDefinition.load(id);
	}

	/**
	 * Host hook: GameState.loginIndex has changed (the argument is the hook's array index, -1 for
	 * a plain field). The stand-in host has no listeners.
	 */
	static void loginIndex(int index)
	{
	}

	/**
	 * Host hook: GameState.username has changed (-1: a plain field). The stand-in host has no
	 * listeners.
	 */
	static void onUsernameChanged(int index)
	{
	}

	/**
	 * Host hook: ClientConfig.idleCycleState has changed (-1: a plain field). The stand-in host has
	 * no listeners.
	 */
	static void onIdleCyclesChanged(int index)
	{
	}

	/**
	 * Host hooks around the drawing of one widget layer (the arguments are those of
	 * WidgetLayerRenderer.renderWidgetLayer): the host may place or hide its own parts of the
	 * interface there. The stand-in host does nothing.
	 */
	static void preRenderWidgetLayer(Widget2[] widgets, int layerId, int left, int top, int right, int bottom, int offsetX, int offsetY, int slot)
	{
	}

	static void postRenderWidgetLayer(Widget2[] widgets, int layerId, int left, int top, int right, int bottom, int offsetX, int offsetY, int slot)
	{
	}

	/**
	 * Host hook: GameState.worldSelectOpen has changed (-1: a plain field). The stand-in host has
	 * no listeners.
	 */
	static void worldSelectionScreenToggled(int index)
	{
	}

	/**
	 * Host hook: a title screen click is about to be handled (the arguments are those of
	 * CacheFileSystem.handleLoginScreenClick). The stand-in host does nothing.
	 */
	static void loginScreenClick(GameShell shell, ClippedFont linkFont, ClippedFont termsFont)
	{
	}

	/**
	 * Host hook: the title screen is about to be drawn with these fonts (see
	 * TextLayout.drawLoginScreen). The stand-in host draws nothing of its own.
	 */
	static void drawTitleHook(ClippedFont boldFont, ClippedFont smallFont, ClippedFont regularFont)
	{
	}

	/**
	 * Host hooks: Task.titleLeftSprite and CameraReset.titleRightSprite have changed (-1: plain
	 * fields). The stand-in host has no listeners.
	 */
	static void setLeftTitleSprite(int index)
	{
	}

	static void setRightTitleSprite(int index)
	{
	}

	/**
	 * Host hook: RegionLoader.hueDrift (the random hue drift of the minimap and scene colours)
	 * has changed (the argument is the hook's array index, -1 for a plain field). The stand-in host
	 * has no listeners.
	 */
	static void rndHue(int index)
	{
	}

	/**
	 * Host hook: CameraAngles.cameraPitch has changed (the argument is the hook's array index, -1
	 * for a plain field). The stand-in host has no listeners.
	 */
	static void onCameraPitchChanged(int index)
	{
	}

	/**
	 * Host hook: menuOptionsCount has changed (the argument is the hook's array index, -1 for a
	 * plain field). The stand-in host has no listeners.
	 */
	static void onMenuOptionsChanged(int index)
	{
	}

	/**
	 * Host hook: clickedWidget (the dragged widget) has changed (-1: a plain field). The stand-in host has no
	 * listeners.
	 */
	static void draggingWidgetChanged(int index)
	{
	}

	/**
	 * Host hook: cameraPitchTarget has changed (-1: a plain field). The stand-in host has no
	 * listeners.
	 */
	static void onCameraPitchTargetChanged(int index)
	{
	}

	/**
	 * Host hooks around a change of world (AnimatedModel's world change): onWorldHopped once the
	 * new host name and flags are set (-1: plain fields), postChangeWorld with the new world once
	 * every field reflects it. The stand-in host has no listeners.
	 */
	static void onWorldHopped(int index)
	{
	}

	static void postChangeWorld(ArchiveProvider world)
	{
	}

	/**
	 * Applies a changed varp whose definition makes it a game option. Types 3, 4 and 10 hold the
	 * music, sound effect and area sound volumes as a percentage (values outside 0..100 are
	 * clamped), scaled as the option scripts scale them (ViewportMath): music to 0..255, the
	 * others to 0..127. Types 6 and 7 hold the AttackOption id for players and for npcs (an
	 * unknown id gives ZERO). Other types need nothing done. The guard is not read.
	 */
	static void copy$changeGameOptions(int varp, int guard)
	{
		int type = VarpDef.getDefinition(varp).getType();
		// The clamp is done once for the volume types. Types 6 and 7 read the raw value again.
		int percent = Math.min(Math.max(VarpManager.varpBits[varp], 0), 100);
		if (type == 3)
		{
			// Example: 50 percent gives round(127.5) = 128 for music, and round(63.5) = 64 for the
			// two others.
			Server.setMusicVolume(Math.round(percent * 255 / 100.0F), (byte) 0);
		}
		else if (type == 4)
		{
			ClanMate.setClampedVolume(Math.round(percent * 127 / 100.0F), -803431009);
		}
		else if (type == 10)
		{
			ScriptStack.setMixVolume(Math.round(percent * 127 / 100.0F), (byte) -8);
		}
		else if (type == 6 || type == 7)
		{
			AttackOption option = AttackOption.loadAttackDefinition(VarpManager.varpBits[varp], (short) 0);
			option = option == null ? AttackOption.ZERO : option;
			if (type == 6)
			{
				playerAttackOption = option;
			}
			else
			{
				npcAttackOption = option;
			}
		}
	}

	/**
	 * Host hook: the player slot at index of players has changed. The stand-in host has no
	 * listeners.
	 */
	static void cachedPlayersChanged(int index)
	{
	}

	/**
	 * Host hook: the plane of the local player has changed (-1: a plain field). The stand-in host
	 * has no listeners.
	 */
	static void clientPlaneChanged(int index)
	{
	}

	/**
	 * The item search of the exchange's search box: every item whose name contains the query
	 * (ignoring case), leaving out noted items and, when tradableOnly is set, items that can't be
	 * traded. The ids go to SearchResultIds.data sorted by name (Tween.sortStrings), their number
	 * to SearchResultSize and the scripts' read cursor back to 0. The guard is not read.
	 */
	static void copy$findItemDefinitions(String query, boolean tradableOnly, byte guard)
	{
		String wanted = query.toLowerCase();
		// The item count is the number of files in group 10 of this archive.
		int itemCount = AnimationFrames.archive.getGroupFileCount(10, 0);
		short[] found = new short[16];
		String[] names = new String[16];
		int count = 0;
		for (int id = 0; id < itemCount; ++id)
		{
			Component2 item = Placement.load(id, -1218756149);
			// && binds tighter than ||. An untradable item is dropped only when tradableOnly is
			// set, while a linked (noted) or non-matching item is always dropped.
			if (tradableOnly && !item.allowed || item.linkedId * 1466156845 != -1
				|| item.name.toLowerCase().indexOf(wanted) == -1)
			{
				continue;
			}
			// The arrays double from 16: the 17th match makes room for 32.
			if (count == found.length)
			{
				found = java.util.Arrays.copyOf(found, count * 2);
				names = java.util.Arrays.copyOf(names, count * 2);
			}
			names[count] = item.name;
			found[count++] = (short) id;
		}
		// The names are cut to count, so the sort sees no null tail.
		Tween.sortStrings(java.util.Arrays.copyOf(names, count), found, (byte) 0);
		// data can have more slots than matches. SearchResultSize says how many count.
		SearchResultIds.data = found;
		SearchResultSize.size = count * -1059927169;
		SearchResultCursor.index = 0;
	}

	/**
	 * Host hook: soundEffectCount has changed (-1: a plain field). The stand-in host has no
	 * listeners.
	 */
	static void queuedSoundEffectCountChanged(int index)
	{
	}

	/**
	 * Runs the onLoad listeners of the widgets of an interface group that has just been opened,
	 * loading the group first; -1 (no group) or a group that fails to load runs nothing. The
	 * guard is not read.
	 */
	static void copy$runWidgetOnLoadListener(int groupId, int guard)
	{
		// A group still downloading runs nothing, and this call does not try again.
		if (groupId == -1 || !WidgetLoader.loadInterface(groupId, 1637635386))
		{
			return;
		}
		Widget2[] group = WidgetLoader.widgets[groupId];
		for (int i = 0; group != null && i < group.length; ++i)
		{
			Widget2 widget = group[i];
			if (widget != null && widget.onLoadListener != null)
			{
				ScriptEventImpl event = new ScriptEventImpl();
				event.sourceWidget = widget;
				event.arguments = widget.onLoadListener;
				WorldOrderComparator.scheduleEvent(event, 0);
			}
		}
	}

	/**
	 * One cycle of an actor's movement and animations (the client's own update, that the host
	 * wraps): an actor that has left the scene is put back on its path head; between the start and
	 * end cycles of a forced movement it moves to the start tile and then along the forced path;
	 * otherwise it steps along its path. It then turns (NameUtils.updateActorMovement) and its
	 * movement animation and sequence advance one cycle. size is the actor's size in tiles. The
	 * guard is not read.
	 */
	static void copy$updateActorSequence(Actor2 actor, int size, int guard)
	{
		int x = actor.x * -1766410589;
		int y = actor.y * -1556616227;
		// Fine units are 128 per tile, so this keeps tiles 1 to 102. Outside them the actor goes
		// back to its path head, centred for its size. A size-1 actor at tile (10, 20) gets (1344,
		// 2624).
		if (x < 128 || y < 128 || x >= 13184 || y >= 13184)
		{
			// Stops the sequence (-1, stored multiplied), the forced movement and the path.
			actor.sequence = -338210683;
			actor.animationChanged(-1);
			actor.forceMoveStartCycle = 0;
			actor.forceMoveEndCycle = 0;
			actor.pathLength = 0;
			actor.x = ((actor.pathX[0] << 7) + (size << 6)) * 1040100619;
			actor.y = ((actor.pathY[0] << 7) + (size << 6)) * 1653392501;
		}
		int now = cycle * 1238765663;
		// Three phases by cycle: before the start the actor closes on the start tile. Up to the
		// end, when the end comes after the start, it follows the forced path. Otherwise it walks
		// its normal path.
		if (actor.forceMoveStartCycle * -287971117 > now)
		{
			moveToForcedStart(actor, now);
		}
		else if (actor.forceMoveEndCycle * -609952917 >= now && actor.forceMoveEndCycle * -609952917 > actor.forceMoveStartCycle * -287971117)
		{
			actor.targetOrientation = actor.forceMoveDirection * -1252810341 * 703855063;
			SceneMarker.updateMovement(actor, -971627157);
		}
		else
		{
			stepAlongPath(actor, size);
		}
		NameUtils.updateActorMovement(actor, 0);
		advanceAnimations(actor);
	}

	/**
	 * Before a forced movement starts, the actor closes on the start tile by an equal share of the
	 * distance each cycle, arriving at the start cycle.
	 */
	static void moveToForcedStart(Actor2 actor, int now)
	{
		// This is at least 1, since the start cycle is later than now. Example: 4 cycles left and
		// 200 units to go moves 50 now.
		int remaining = actor.forceMoveStartCycle * -287971117 - now;
		int startX = 1187706496 * actor.forceMoveStartX + -239978816 * actor.size;
		int startY = actor.forceMoveStartY * -1446113152 + actor.size * -239978816;
		int x = actor.x * -1766410589;
		int y = actor.y * -1556616227;
		actor.x = (x + (startX - x) / remaining) * 1040100619;
		actor.y = (y + (startY - y) / remaining) * 1653392501;
		actor.targetOrientation = actor.forceMoveDirection * -1252810341 * 703855063;
	}

	/**
	 * Moves the actor towards the oldest step of its path (pathX[pathLength - 1]): 4 units a cycle
	 * walking, 8 running and 2 crawling, twice that while more than two steps wait, so that 128
	 * units, one tile, take 32 cycles at a walk. On arrival the step is dropped. A moving actor
	 * faces the way it goes and plays its walk animation; one with no steps left plays its idle
	 * animation.
	 */
	static void stepAlongPath(Actor2 actor, int size)
	{
		int length = actor.pathLength * -1181401597;
		if (length == 0)
		{
			actor.movementAnimation = actor.idleAnimation * 690241029 * -948041161;
			return;
		}
		int x = actor.x * -1766410589;
		int y = actor.y * -1556616227;
		// Tile to fine units, centred on the actor: tile << 7 plus size * 64.
		int targetX = (actor.pathX[length - 1] << 7) + (size << 6);
		int targetY = (actor.pathY[length - 1] << 7) + (size << 6);
		MoveSpeed speed = actor.pathSpeeds[length - 1];
		// Walk and any speed other than run and crawl take 4.
		int step = speed == MoveSpeed.RUN ? 8 : speed == MoveSpeed.CRAWL ? 2 : 4;
		// Example: a run with three or more steps waiting moves 16 units a cycle.
		if (length > 2)
		{
			step <<= 1;
		}
		if (x != targetX || y != targetY)
		{
			// The same heading as NameUtils.updateActorMovement works out: 2048 units a turn.
			actor.targetOrientation = ((int) (Math.atan2(x - targetX, y - targetY) * 325.94932345220167) & 2047) * 703855063;
		}
		// Each axis is clamped to at most step, so the actor stops exactly on the target and never
		// passes it.
		x += Math.max(-step, Math.min(step, targetX - x));
		y += Math.max(-step, Math.min(step, targetY - y));
		actor.x = x * 1040100619;
		actor.y = y * 1653392501;
		actor.movementAnimation = actor.walkAnimation * -1501618131 * -948041161;
		// The step is dropped only on exact arrival. The next cycle heads for the step after it.
		if (x == targetX && y == targetY)
		{
			actor.pathLength = (length - 1) * -413672277;
		}
	}

	/**
	 * Advances the movement animation and the played sequence by one cycle. Each frame lasts its
	 * frameCounts entry in cycles; the movement animation loops, a sequence ends (back to -1) after
	 * its last frame. While a sequence's delay runs it waits. Entering a frame plays the sound the
	 * sequence has for it, at the actor (AsyncLoader.playFrameSound).
	 */
	static void advanceAnimations(Actor2 actor)
	{
		int movementId = actor.movementAnimation * 898222983;
		EntityInfo movement = movementId == -1 ? null : SequenceTools.loadSequence(movementId, 0);
		if (movement == null || movement.frameIds == null || movement.frameIds.length == 0)
		{
			actor.movementFrame = 0;
			actor.movementFrameCycle = 0;
		}
		else
		{
			// A frame left over from a longer animation is reset before it indexes the arrays.
			if (actor.movementFrame >= movement.frameIds.length)
			{
				actor.movementFrame = 0;
			}
			// Example: frameCounts {2, 3}. Frame 0 shows for cycles 1 and 2, and the third cycle
			// moves to frame 1 with its count at 1.
			if (++actor.movementFrameCycle > movement.frameCounts[actor.movementFrame])
			{
				actor.movementFrameCycle = 1;
				if (++actor.movementFrame >= movement.frameIds.length)
				{
					actor.movementFrame = 0;
				}
			}
		}
		if (actor.sequence * 1584912307 == -1)
		{
			return;
		}
		// The delay counts down one a cycle (in stored form) before the sequence moves at all.
		if (actor.sequenceDelay * -665241399 > 0)
		{
			actor.sequenceDelay -= 1825595769;
			return;
		}
		EntityInfo playing = SequenceTools.loadSequence(actor.sequence * 1584912307, 0);
		if (playing == null || playing.frameIds == null || playing.frameIds.length == 0)
		{
			actor.sequence = -338210683;
			actor.animationChanged(-1);
			return;
		}
		int frame = actor.sequenceFrame * 512786407;
		int frameCycle = actor.sequenceFrameCycle * 1666737641 + 1;
		// Only frames entered here play a sound, so frame 0 never plays one on start.
		if (frame < playing.frameIds.length && frameCycle > playing.frameCounts[frame])
		{
			frameCycle = 1;
			++frame;
			if (frame < playing.frameIds.length)
			{
				AsyncLoader.playFrameSound(playing, frame, actor.x * -1766410589, actor.y * -1556616227, 0);
			}
		}
		// Past the last frame the sequence ends, and frame and cycle restart at 0 for the next
		// one.
		if (frame >= playing.frameIds.length)
		{
			actor.sequence = -338210683;
			actor.animationChanged(-1);
			frame = 0;
			frameCycle = 0;
		}
		actor.sequenceFrame = frame * 244851671;
		actor.sequenceFrameCycle = frameCycle * -1468349863;
	}

	/**
	 * Advances by one cycle the sequence of each model component (type 6) of components whose
	 * parent is parentId, and goes down into containers: siblings naming them as parent, their own
	 * children and the interface attached to them. The sequence is the one the renderer shows
	 * (modelLockedId while the requirements are met, else sequenceId); each frame lasts its
	 * frameCounts entry in cycles and the sequence loops. A component whose frame changed is
	 * marked to be drawn again. Hidden components are skipped. The guard is not read.
	 */
	static void copy$drawModelComponents(Widget2[] components, int parentId, int guard)
	{
		for (int i = 0; i < components.length; ++i)
		{
			Widget2 widget = components[i];
			// Top-level components have parent -1, which is what an attached interface is walked
			// with.
			if (widget == null || widget.parentId * -1253984169 != parentId || widget.isHidden)
			{
				continue;
			}
			int type = widget.type * 1878130101;
			// The id check keeps a container from descending into itself with the same parentId.
			if (type == 0 && widget.id * -232044627 != parentId)
			{
				int id = widget.id * -232044627;
				// Siblings that name this container as parent are in the same array.
				copy$drawModelComponents(components, id, guard);
				if (widget.children != null)
				{
					copy$drawModelComponents(widget.children, id, guard);
				}
				WidgetParentImpl parent = (WidgetParentImpl) widgetParents.get(id);
				if (parent != null)
				{
					int group = parent.id * 1127246631;
					if (WidgetLoader.loadInterface(group, 0) && WidgetLoader.widgets[group] != null)
					{
						copy$drawModelComponents(WidgetLoader.widgets[group], -1, guard);
					}
				}
			}
			else if (type == 6)
			{
				int sequenceId = WorldOrderComparator.checkRequirements(widget, 1742636107) ? widget.modelLockedId * 1163255789 : widget.sequenceId * -893926927;
				EntityInfo sequence = sequenceId == -1 ? null : SequenceTools.loadSequence(sequenceId, 0);
				if (sequence == null || sequence.frameIds == null || sequence.frameIds.length == 0)
				{
					continue;
				}
				int frame = widget.modelFrame * -1430583723;
				// A frame from an earlier, longer sequence restarts at 0.
				if (frame < 0 || frame >= sequence.frameIds.length)
				{
					frame = 0;
				}
				if (++widget.modelFrameCycle > sequence.frameCounts[frame])
				{
					widget.modelFrameCycle = 1;
					if (++frame >= sequence.frameIds.length)
					{
						frame = 0;
					}
					// Only a frame change marks the component for redrawing.
					GameUtil.invalidateWidget(widget, 937591187);
				}
				widget.modelFrame = frame * -936261891;
			}
		}
	}

	/**
	 * The session was ended for the client (reason 1: the connection was lost; any other reason:
	 * the server logged the player out). The game is reset as at logout (logoutReset), the
	 * failed flag of the old connection is cleared and the title screen shows why. The guard is
	 * not read.
	 */
	static void copy$forceDisconnect(int reason, byte guard)
	{
		logoutReset();
		networkFailed = false;
		// Reason 1 and any other value differ only in the message shown.
		if (reason == 1)
		{
			Actor2.showDialog("", "Connection lost.", "Please log in again.", (short) 0);
		}
		else
		{
			Actor2.showDialog("", "You have been logged out.", "", (short) 0);
		}
	}

	/**
	 * What a logout leaves behind: the persistent client variables changed in the session are
	 * saved, the session's interfaces close, its varps are cleared, and the scene, the definition
	 * caches and the map data are flushed as the client goes back to the title screen
	 * (WorldMapMaskCache.resetGameState). The cache files and the download stay open, so the
	 * title screen shows at once (WidgetParentImpl.resetGameState, which closes and reopens them
	 * all, is the client's full restart).
	 */
	static void logoutReset()
	{
		// Unsaved variables are written before anything is cleared.
		if (PendingSpawn.cache != null && PendingSpawn.cache.hasChanges())
		{
			PendingSpawn.cache.saveImmediately((byte) 109);
		}
		// The open parents are gathered first, so closing them does not interfere with walking
		// widgetParents.
		ArrayList open = new ArrayList();
		for (WidgetParentImpl parent = (WidgetParentImpl) widgetParents.firstNode(); parent != null; parent = (WidgetParentImpl) widgetParents.nextNode())
		{
			open.add(parent);
		}
		for (Object parent : open)
		{
			Actor2.closeWidget((WidgetParentImpl) parent, true, 0);
		}
		// -1 in its stored form, as at start-up.
		rootWidgetId = 1972640157;
		java.util.Arrays.fill(VarpManager.varpValues, 0);
		java.util.Arrays.fill(VarpManager.varpBits, 0);
		// The chat box and the players' cached appearances and speeds go with the session.
		MessageStore.resetMessages();
		PlayerSync.clearPlayerCache();
		WorldMapMaskCache.resetGameState((byte) 0);
	}

	/**
	 * Whether the client's web requests (Clock) use the JVM's default TLS setup rather than the
	 * client's own socket factory. Off unless the host asks for it.
	 */
	boolean requestContext;

	/**
	 * The system clipboard, that text fields copy to and paste from. The guard is not read.
	 */
	java.awt.datatransfer.Clipboard getClipboard(int guard)
	{
		return getToolkit().getSystemClipboard();
	}

	// ---- the shell ----

	@Override
	public void init()
	{
		ClientHolder.client = this;
		RegionType.setApplet(this, null, 0);
		keyHandler = new KeyHandler();
		startThread(765, 503);
		canvas.addKeyListener(keyHandler);
		canvas.addFocusListener(keyHandler);
		canvas.addMouseWheelListener(ClientConfig.inputListener);
	}

	/**
	 * Opens what the loading stages need, as WidgetParentImpl does when it starts the client
	 * over: the download client, the web requester, the cache files on disk and the master
	 * index, then game state 0.
	 */
	@Override
	void setUp()
	{
		TextComponent.resourceProvider = new ResourceProvider();
		WorldMapLabel.urlRequester = new Clock(requestContext, 215);
		try
		{
			ExtendedInfoReader.openCacheFiles("oldschool", VarpDef.label, HookTable.configRef.slot, 0, 22, -1853600609);
		}
		catch (IOException e)
		{
			// A failure to open the cache files ends setUp with an unchecked exception.
			throw new RuntimeException(e);
		}
		// The client's language: language id 0 (ScriptStack.language), English, the one whose
		// title screen has the world button (ActionDispatcher).
		ScriptStack.clientLanguage = ActionDispatcher.ENGLISH;
		// The player's preferences file in the cache folder that openCacheFiles chose (the mode passes
		// loadPreferences's check).
		SettingsCodec.cache = SplineMath.loadPreferences(-453805326);

		FileBackedSlot.masterIndexDisk = new ArchiveDiskFile(255, CacheDirectory.dataFile, CacheDirectory.dataIndex, 500000);
		activeScene = new SecureRandomProvider();
		currentState = DefaultState.DEFAULT;
		// The client's frame (EntrySlot.rasterProvider, that the title flames and the world list draw
		// into), as large as the canvas (the sizes are stored multiplied; see
		// GameShell.startThread). Making it also makes it the drawing target.
		EntrySlot.rasterProvider = new BufferedRasterProvider(OfferTotalQuantityComparator.canvasWidth * 498103363, ArchiveLoader.canvasHeight * -335289281, canvas, false);
		// The window mode the player chose last time (1, fixed size, needs no change).
		if (SettingsCodec.cache.getOption((byte) 0) == 2)
		{
			InputDispatch.setMode(2, 0);
		}
		ChatManager.setState(0, (byte) 0);
	}

	/**
	 * The three fonts of the title screen, from those the loading stages loaded: bold for the
	 * titles and fields, small for hints and links, regular for notices.
	 */
	static ClippedFont titleFont(FontDescriptor font)
	{
		return (ClippedFont) loadedFonts.get(font);
	}

	@Override
	void doCycle()
	{
		// The cycle goes up by one in stored form, before anything this cycle reads it.
		cycle += -1698673761;
		MouseHandler.poll();
		keyHandler.poll();
		// Below game state 10 (the title screen) the cache is still loading.
		if (gameState * 1417535651 < 10)
		{
			Skeleton.advanceLoadState((byte) 1);
		}
		// Read after the loading stage, which may have moved gameState on.
		int state = gameState * 1417535651;
		if (state >= 5 && state <= 20 && !GameState.active)
		{
			// The title screen's sprites were not all in when its state was entered.
			ChatManager.loadTitleScreen();
		}
		else if (GameState.active && (state == 5 || state == 10 || state == 11))
		{
			// The title screen's clicks and keys (at 5 only its music button); its flames and
			// the caret move with the cycle count.
			CacheFileSystem.handleLoginScreenClick(this, titleFont(FontDescriptor.FONT_SMALL), titleFont(FontDescriptor.FONT_REGULAR), 0);
		}
		if (state == 20)
		{
			// The login, one step each cycle (LoginProcess): it moves on to 25, or back to the title screen.
			LoginProcess.step();
		}
		if (state == 25 || state == 30)
		{
			// In the game: the server's packets and the keep-alive; at 25, once the server has
			// named the region (RegionLoader3), its map loads (SplineMath.loadMapRegions moves on
			// to 30 when done).
			ServerPacketReader.processPackets(state);
			// Read again, because processPackets may have changed gameState.
			if (gameState * 1417535651 == 25 && StringEntry.landscapeData != null)
			{
				SplineMath.loadMapRegions((byte) 0);
			}
		}
		if (gameState * 1417535651 == 30)
		{
			// The sound effects the server and scripts queued, and the area sounds about the
			// local player.
			CharUtil.playQueuedSoundEffects();
			if (CurveLoadTask.localPlayer != null)
			{
				AbstractNodeTable.updateAmbientSounds(ActiveWidgetSlot.plane * 988841787, CurveLoadTask.localPlayer.x * -1766410589, CurveLoadTask.localPlayer.y * -1556616227, 1, (byte) 1);
			}
		}
		if (gameState * 1417535651 == 30)
		{
			// The npcs step along their paths, turn and animate (SlotType.updateActors).
			SlotType.updateActors(-225277985);
			// The interfaces take the mouse and keys, and their scripts run.
			processInterfaces();
			// The scene's menu entries under the mouse, and the menu's clicks (GameMenu).
			GameMenu.cycle();
			// The players step along their paths; a click on the ground walks there.
			movePlayers();
			processGroundClick();
			// Persistent client variables changed since the last save go to the preferences
			// file once that save is a minute old.
			if (PendingSpawn.cache != null)
			{
				PendingSpawn.cache.saveIfDue(2109482276);
			}
		}
		// The music commands (such as the title tune the title screen starts) run one step a cycle.
		WidgetParentImpl.pollMidiQueue(cycle * 1238765663, 143844531);
		// This runs in every state, so the cache download goes on at the title screen and in game.
		pumpCache();
	}

	// ---- the cache service connection ----

	/** The first byte of a connection that asks for the cache service. */
	static final int CACHE_SERVICE = 15;
	/** The port of the game server in port mode 0 (AnimatedModel.changeWorld). */
	static final int DEFAULT_PORT = 43594;
	/** Failed connection attempts in a row, and the time before which no new one is made. */
	static int cacheFailures;
	static long cacheRetryTime;

	/**
	 * One step of the cache download: hands the disk reads that completed to their archives, runs
	 * the download client's network step, and when it has requests but no connection (none yet, or
	 * dropped after an error) connects again, waiting longer after each failure.
	 */
	static void pumpCache()
	{
		ArchiveDiskWorker.dispatchCompleted();
		ResourceProvider provider = TextComponent.resourceProvider;
		// A true result leaves the connection as it is for this cycle.
		if (provider == null || provider.pumpNetworkCapped())
		{
			return;
		}

		long now = System.currentTimeMillis();
		if (now < cacheRetryTime)
		{
			return;
		}

		// The connected world's host, or else the applet's "host" parameter.
		String host = WidgetRegistry.worldHost != null ? WidgetRegistry.worldHost : ClientHolder.applet.getParameter("host");
		int port = GameState.worldPort * 2088764235;
		// A world port of 0 falls back to DEFAULT_PORT.
		if (port == 0)
		{
			port = DEFAULT_PORT;
		}

		try
		{
			provider.setConnection(openCacheConnection(host, port), isLoggedIn, (byte) 1);
			cacheFailures = 0;
			// A connection dropped soon after is tried again a second later.
			cacheRetryTime = now + 1000;
		}
		catch (IOException e)
		{
			++cacheFailures;
			// Example: the wait is 1 s after the first failure, 2 s after the second, and 10 s
			// from the tenth on.
			long wait = Math.min(1000L * cacheFailures, 10000L);
			cacheRetryTime = now + wait;
			System.out.println("cache service " + host + ":" + port + ": " + e.getMessage() + ", retry in " + wait + " ms");
		}
	}

	/**
	 * Opens a connection to the cache service: sends the service byte and the build number, and
	 * takes the reply byte, 0 when the server accepts the client.
	 */
	static SocketStream openCacheConnection(String host, int port) throws IOException
	{
		java.net.Socket socket = new java.net.Socket();
		try
		{
			socket.connect(new java.net.InetSocketAddress(host, port), 5000);
			socket.setSoTimeout(5000);
			// Five bytes: the service byte, then the build number big-endian. Build 200 sends 15,
			// 0, 0, 0, 200.
			byte[] hello = {(byte) CACHE_SERVICE, 0, 0, 0, 0};
			int build = buildNumber * -991874195;
			hello[1] = (byte) (build >> 24);
			hello[2] = (byte) (build >> 16);
			hello[3] = (byte) (build >> 8);
			hello[4] = (byte) build;
			socket.getOutputStream().write(hello);
			// read gives -1 at end of stream, which is refused too.
			int reply = socket.getInputStream().read();
			if (reply != 0)
			{
				throw new IOException("refused (" + reply + ")");
			}
			return SocketConnector.openConnection(socket, 40000, 5000, (byte) 0);
		}
		catch (IOException e)
		{
			// On any failure the socket is closed before the exception goes on. On success it is
			// handed to openConnection.
			socket.close();
			throw e;
		}
	}

	/**
	 * After the canvas was resized: a new frame of the canvas size (which also becomes the
	 * drawing target), and the open interface laid out again at that size.
	 */
	@Override
	void resized()
	{
		// Only replaced once setUp has made one.
		if (EntrySlot.rasterProvider != null)
		{
			EntrySlot.rasterProvider = new BufferedRasterProvider(OfferTotalQuantityComparator.canvasWidth * 498103363, ArchiveLoader.canvasHeight * -335289281, canvas, false);
		}
		CameraSmoother.refreshIfLoggedIn(0);
	}

	@Override
	void draw()
	{
		int state = gameState * 1417535651;
		if (state >= 5 && state <= 20 && GameState.active)
		{
			EntrySlot.rasterProvider.setRaster();
			TextLayout.drawLoginScreen(titleFont(FontDescriptor.FONT_BOLD), titleFont(FontDescriptor.FONT_SMALL), titleFont(FontDescriptor.FONT_REGULAR), 0);
			// Shows the frame at the canvas' top left corner (through the host's draw hook).
			EntrySlot.rasterProvider.drawLine(0, 0, 0);
		}
		else if (state <= 20)
		{
			// loadPercent holds the loading percent, stored multiplied.
			drawInitial(GameState.loadPercent * -1870177981, GameState.status);
		}
		else if (state == 30)
		{
			// The minimap's image shows the local player's plane (drawn anew when it changes).
			if (MinimapImage.plane != ActiveWidgetSlot.plane * 988841787)
			{
				MinimapImage.draw(ActiveWidgetSlot.plane * 988841787);
			}
			EntrySlot.rasterProvider.setRaster();
			// The 3D world from the camera about the local player, over the whole canvas.
			drawViewport();
			// The interfaces are drawn over the frame (the 3D world goes first).
			drawInterfaces();
			// The mouse-over text at the top left (what a left click does), while the menu is closed.
			overlayReady = !isMenuOpen;
			// The status text sits at the viewport's origin, read back from its stored form.
			ScriptUtil3.drawStatusOverlay(viewportX * 54684725, viewportY * -636826009, -496381978);
			// The right-click menu, when open, over everything.
			GameMenu.draw();
			EntrySlot.rasterProvider.drawLine(0, 0, 0);
		}
	}

	// ---- the 3D world (state 30) ----

	/** The route search for walking: a one-tile target, its buffers and the route's waypoints. */
	static final CurveRouteStrategy walkStrategy = new CurveRouteStrategy();
	static final PathBuffers walkBuffers = new PathBuffers(128, 128);
	static final int[] routeX = new int[25];
	static final int[] routeY = new int[25];
	/** The cycle of the last walk sent, so that one press walks once. */
	static int walkCycle = -1;

	/**
	 * One cycle of movement for each player in the scene: a step along its path and its
	 * animations (copy$updateActorSequence).
	 */
	static void movePlayers()
	{
		// activeCount is read back from its stored form on every pass.
		for (int i = 0; i < PlayerSync.activeCount * -240814297; ++i)
		{
			Actor player = players[PlayerSync.activeIndices[i]];
			if (player != null)
			{
				copy$updateActorSequence(player, player.getSize(-1861536704), 0);
			}
		}
	}

	/**
	 * A left click that no interface took (the menu is empty or offers walking first) is a click
	 * on the ground: the next draw picks the tile under it (CameraAngles.checkClick), and the cycle
	 * after walks there.
	 */
	static void processGroundClick()
	{
		// -1 means the last draw picked no tile.
		if (CameraAngles.clickedTileX != -1)
		{
			int x = CameraAngles.clickedTileX;
			int y = CameraAngles.clickedTileY;
			// Cleared before walking, so one pick walks once.
			CameraAngles.clickedTileX = -1;
			walkTo(x, y);
		}
		int count = menuOptionsCount * -537932205;
		// walkCycle lets at most one walk start per cycle. Only an empty menu, or one whose top
		// entry has opcode 23, lets the click through.
		if (MouseHandler.lastButton * 74684457 == 1 && !isMenuOpen && walkCycle != cycle * 1238765663
				&& (count == 0 || menuOpcodes[count - 1] == 23))
		{
			// Canvas coordinates become viewport coordinates.
			walkHere(MouseHandler.lastPressedX * 1926960295 - viewportX * 54684725, MouseHandler.lastPressedY * -753128845 - viewportY * -636826009);
		}
	}

	/** Walks to the ground under the viewport point (x, y): the next draw picks its tile. */
	static void walkHere(int x, int y)
	{
		CameraAngles.clickX = x;
		CameraAngles.clickY = y;
		CameraAngles.clickedTileX = -1;
		CameraAngles.checkClick = true;
	}

	/**
	 * Walks the local player to the scene tile (x, y): finds a route on the player's plane
	 * (RouteFinder, to the nearest reachable tile when the tile itself cannot be reached) and
	 * sends its waypoints (PacketType.WALK: x and y of each, in world tiles); the route's end
	 * becomes the destination flag. Returns the number of waypoints sent: 0 when the player
	 * already stands at the route's end or no tile near it can be reached.
	 */
	static int walkTo(int x, int y)
	{
		Actor player = CurveLoadTask.localPlayer;
		CollisionMap map = collisionMaps[ActiveWidgetSlot.plane * 988841787];
		// A tile outside 0..103, or no player or collision map, sends nothing.
		if (player == null || map == null || x < 0 || y < 0 || x >= 104 || y >= 104)
		{
			return 0;
		}
		walkStrategy.targetX = x * 207450061;
		walkStrategy.targetY = y * -2018381651;
		walkStrategy.targetWidth = -1307090035;
		walkStrategy.targetHeight = 1672777927;
		// The route starts at the player's current tile, pathX[0] and pathY[0].
		int steps = RouteFinder.findPathFallback(player.pathX[0], player.pathY[0], 1, walkStrategy, map, true, routeX, routeY, walkBuffers);
		if (steps < 1)
		{
			return 0;
		}
		OutgoingPacket packet = ValueType.createPacket(PacketType.WALK, packetWriter.cipher, (byte) 0);
		// The length byte is 4 bytes per waypoint (two shorts): 3 waypoints give 12.
		packet.buffer.writeByte(steps * 4, 0);
		for (int i = 0; i < steps; ++i)
		{
			// Scene tiles become world tiles by adding the base. Tile 10 with baseX 3200 sends
			// 3210.
			packet.buffer.writeShort(routeX[i] + Archive.baseX * -61873427, 0);
			packet.buffer.writeShort(routeY[i] + RegionComponent.baseY * -607814879, 0);
		}
		packetWriter.send(packet, 0);
		walkCycle = cycle * 1238765663;
		destinationX = routeX[steps - 1] * -2113811471;
		destinationY = routeY[steps - 1] * -696802687;
		return steps;
	}

	/** The camera's distance from the point it looks at (fine units; a tile is 128). */
	static final int CAMERA_DISTANCE = 1400;

	/**
	 * Draws the scene over the whole canvas (KeyBindings.drawViewport adds this frame's players and
	 * npcs, draws from the camera and takes them out again) with the camera placed about the local
	 * player (ImageLoader.updateCameraTarget; a locked camera stays where it is): it looks at a
	 * point 50 units above the ground under the player, from CAMERA_DISTANCE away, at the pitch and
	 * yaw that scripts set (cameraPitchTarget, held in 128..383, 256 until set, and cameraYawTarget,
	 * which the compass and the minimap show).
	 */
	static void drawViewport()
	{
		Actor player = CurveLoadTask.localPlayer;
		if (player == null || SortComparatorA.worldScene == null)
		{
			return;
		}
		int x = player.x * -1766410589;
		int y = player.y * -1556616227;
		// Subtracting 50 raises the point, because scene heights grow downwards.
		int height = MidiManager.sampleInterpolated(x, y, ActiveWidgetSlot.plane * 988841787, 0) - 50;
		// 0 (not set yet) gives 256. Any other value is clamped to 128..383.
		int pitch = cameraPitchTarget == 0 ? 256 : Math.max(128, Math.min(383, cameraPitchTarget * -1244201607));
		// The yaw wraps into 0..2047.
		ImageLoader.updateCameraTarget(x, height, y, pitch, cameraYawTarget * -1601768337 & 2047, CAMERA_DISTANCE, 0, (byte) -1);
		KeyBindings.drawViewport(0, 0, OfferTotalQuantityComparator.canvasWidth * 498103363, ArchiveLoader.canvasHeight * -335289281, (byte) 0);
		// The animated textures drawn in this frame move on a step.
		((TextureManager) Rasterizer3D.state.textureProvider).flushPending(1);
	}

	// ---- the interfaces (state 30) ----

	/**
	 * Draws the root interface (rootWidgetId, -1 for none) and everything open in it over the
	 * whole canvas: each top-level component takes a slot of the redraw queue, and as the whole
	 * frame is drawn anew every slot counts as visible (AsyncLoader.drawWidgetsIfAllowed: nothing
	 * in low-CPU mode or while the group is loading).
	 */
	static void drawInterfaces()
	{
		int root = rootWidgetId * 1534184267;
		if (root == -1)
		{
			return;
		}
		// The slot queue starts empty every frame.
		queueSize = 0;
		java.util.Arrays.fill(slotVisible, true);
		// The renderer's names for the drag that processInterfaces follows: the dragged component
		// is left out of its layer's pass and drawn last, where the drag has it.
		focusedWidget = clickedWidget;
		scrollTarget = clickedWidgetParent;
		scrollable = clickedParentVisible;
		draggingEnabled = draggedWidgetMoved;
		DragState.parentWidgets = null;
		AsyncLoader.drawWidgetsIfAllowed(root, 0, 0, OfferTotalQuantityComparator.canvasWidth * 498103363, ArchiveLoader.canvasHeight * -335289281, 0, 0, -1, (byte) 0);
		// The dragged component is drawn last, over everything else.
		if (focusedWidget != null && DragState.parentWidgets != null)
		{
			WidgetLayerRenderer.renderWidgetLayer(DragState.parentWidgets, -1412584499, 0, 0, OfferTotalQuantityComparator.canvasWidth * 498103363,
					ArchiveLoader.canvasHeight * -335289281, ErrorWrapper.dragParentX * 1488535679, DragPosition.parentY * 1871628579, -1, 1897273734);
		}
	}

	/**
	 * The interfaces' part of a cycle: the components of the root interface and of those open in
	 * it take the mouse (ContainerEntry.processWidgets adds their menu options and queues their
	 * script events and the presses on tracked components), the presses reach the text inputs
	 * (ClientFlags.flushQueue), this cycle's keys go to the focused text input (textInputFocus:
	 * key codes, then the typed character; released keys last), and the queued script events
	 * run, the deferred ones (releases, mouse leaves) after the others and the timer ones last.
	 */
	static void processInterfaces()
	{
		int root = rootWidgetId * 1534184267;
		if (root == -1 || !WidgetLoader.loadInterface(root, 1637635386))
		{
			return;
		}
		// The menu is made anew from Cancel and what is under the mouse (left as it is while open):
		// the scene's entries first, so that the interfaces' options go above them and a layer
		// that takes the mouse (no click-through) clears them.
		if (!isMenuOpen)
		{
			// Left as it is while the menu is open, so an open menu keeps its entries.
			CameraSmoother.resetMenuState(0);
			GameMenu.sceneEntries();
		}
		// Whether the dragged component and its drag parent are shown, and what it is over, are
		// found anew by the pass.
		isDraggingWidget = false;
		clickedParentVisible = false;
		draggedOnWidget = null;
		ContainerEntry.processWidgets(WidgetLoader.widgets[root], -1, 0, 0, OfferTotalQuantityComparator.canvasWidth * 498103363,
				ArchiveLoader.canvasHeight * -335289281, 0, 0, (byte) 0);
		ClientFlags.flushQueue((short) 0);
		pendingSlots.clear();
		KeyHandler keys = keyHandler;
		// Each event gives its key code, then its character. Chat typing gets it only when no text
		// input has focus.
		for (int i = 0; keys != null && i < keys.eventCount; ++i)
		{
			if (keys.eventCodes[i] >= 0)
			{
				textInputFocus.matchCodePair(keys.eventCodes[i], 0);
			}
			if (keys.eventChars[i] != 0)
			{
				textInputFocus.matchCharWithFlag(keys.eventChars[i], 932068520);
			}
			if (textInputFocus.scene == null && PendingSpawn.cache != null)
			{
				ChatInput.type(keys.eventCodes[i], keys.eventChars[i]);
			}
		}
		// Releases come after every press of this cycle.
		for (int i = 0; keys != null && i < keys.releasedKeys.length; ++i)
		{
			textInputFocus.matchPair(keys.releasedKeys[i], 0);
		}
		// The order is fixed: plain events, then deferred ones, then timers.
		runScriptEvents(scriptEvents);
		runScriptEvents(deferredScriptEvents);
		runScriptEvents(timerScriptEvents);
		if (clickedWidget != null)
		{
			continueDrag();
		}
	}

	/**
	 * A drag that DragMode.beginDrag started, each cycle after the pass: the hold count
	 * (CurveTrack.dragHoldCycles) goes up. While the component and its drag parent are shown, its
	 * place follows the mouse less the grab offset, kept inside the parent; held longer than its
	 * dead time and moved past its dead zone, it is dragged, and its drag listener runs with that
	 * place in the parent. On release a dragged component runs its drag-complete listener (the
	 * component it is over as the target), a drop on a component that takes drops (draggedOnWidget)
	 * goes to the server, and the drag ends. One not shown after its first cycle ends the drag.
	 */
	static void continueDrag()
	{
		CurveTrack.dragHoldCycles += 302442381;
		int held = CurveTrack.dragHoldCycles * -1809009851;
		if (!isDraggingWidget || !clickedParentVisible)
		{
			// Not shown on the first cycle keeps the drag. From the second cycle on it ends the
			// drag.
			if (held > 1)
			{
				clickedWidget = null;
				clickedWidgetParent = null;
			}
			return;
		}
		Widget2 widget = clickedWidget;
		Widget2 parent = clickedWidgetParent;
		int left = minScrollX * -1063021957;
		int top = minScrollY * 29449565;
		int x = MouseHandler.x * -88003869 - dragOffsetX * 2089718555;
		int y = MouseHandler.y * 1549057161 - dragOffsetY * -1739795111;
		// Kept inside the parent. Example: left 50, parent 100 wide, widget 30 wide keeps x in
		// 50..120.
		if (x < left)
		{
			x = left;
		}
		if (x + widget.width * 1247813383 > left + parent.width * 1247813383)
		{
			x = left + parent.width * 1247813383 - widget.width * 1247813383;
		}
		if (y < top)
		{
			y = top;
		}
		if (y + widget.height * -633207203 > top + parent.height * -633207203)
		{
			y = top + parent.height * -633207203 - widget.height * -633207203;
		}
		int deadZone = widget.dragDeadZone * 1073014071;
		int dx = x - draggedWidgetX * -1603358381;
		int dy = y - draggedWidgetY * 1790853701;
		// Both the dead time and the dead zone must be passed, strictly: a zone of 5 needs a move
		// of 6. Once set, draggedWidgetMoved stays set for this drag.
		if (held > widget.dragDeadTime * 2092646495 && (dx > deadZone || dx < -deadZone || dy > deadZone || dy < -deadZone))
		{
			draggedWidgetMoved = true;
		}
		// The place inside the parent's scrolled content, which the listeners receive.
		int parentX = x - left + parent.scrollX * 465950841;
		int parentY = y - top + parent.scrollY * -1007081007;
		if (draggedWidgetMoved && widget.onDragListener != null)
		{
			ScriptEventImpl event = new ScriptEventImpl();
			event.sourceWidget = widget;
			event.mouseX = parentX * -1461915919;
			event.mouseY = parentY * 101519367;
			event.arguments = widget.onDragListener;
			WorldOrderComparator.scheduleEvent(event, 0);
		}
		// While a button is held, the drag goes on next cycle.
		if (MouseHandler.currentButton * 1755222459 != 0)
		{
			return;
		}
		if (draggedWidgetMoved)
		{
			if (widget.onDragCompleteListener != null)
			{
				ScriptEventImpl event = new ScriptEventImpl();
				event.sourceWidget = widget;
				event.altSourceWidget = draggedOnWidget;
				event.mouseX = parentX * -1461915919;
				event.mouseY = parentY * 101519367;
				event.arguments = widget.onDragCompleteListener;
				WorldOrderComparator.scheduleEvent(event, 0);
			}
			// Only a drop onto a component that takes drops, from a widget with a parent, reaches
			// the server.
			if (draggedOnWidget != null && ValueType.resolveParent(widget, (byte) -38) != null)
			{
				OutgoingPacket packet = ValueType.createPacket(PacketType.DRAG_DROP, packetWriter.cipher, (byte) 0);
				packet.buffer.writeInt(widget.id * -232044627, 0);
				packet.buffer.writeShort(widget.childIndex * 1116520775, 0);
				packet.buffer.writeInt(draggedOnWidget.id * -232044627, 0);
				packet.buffer.writeShort(draggedOnWidget.childIndex * 1116520775, 0);
				packetWriter.send(packet, 0);
			}
		}
		clickedWidget = null;
		clickedWidgetParent = null;
	}

	/** Runs the script events of a queue, in order, taking each off first. */
	static void runScriptEvents(NodeDeque queue)
	{
		// Each event is taken off the queue before it runs.
		for (ScriptEventImpl event = (ScriptEventImpl) queue.takeFirstUnlink(); event != null; event = (ScriptEventImpl) queue.takeFirstUnlink())
		{
			WorldOrderComparator.scheduleEvent(event, 0);
		}
	}

	// ---- the host's client interface ----

	final Callbacks callbacks = new Callbacks();

	final Logger logger = new Logger(System.err);

	@Override
	public Callbacks getCallbacks()
	{
		return callbacks;
	}

	@Override
	public DrawCallbacks getDrawCallbacks()
	{
		// Only asked for when drawing on the GPU, which this client doesn't.
		return null;
	}

	@Override
	public Logger getLogger()
	{
		return logger;
	}

	// The world map, once the loading stage has made it; its renderer takes the zoom from here.
	@Override
	public RSWorldMap getWorldMap()
	{
		return ModelSet.worldMap;
	}

	@Override
	public boolean isGpu()
	{
		return false;
	}

	@Override
	public boolean isLowCpu()
	{
		return lowCpu;
	}

	@Override
	public boolean isLowMemory()
	{
		return lowMemory;
	}

	@Override
	public void setLowMemory(boolean lowMemory)
	{
		client.lowMemory = lowMemory;
	}

	@Override
	public byte[][][] getTileSettings()
	{
		return RegionLoader.tileFlags;
	}

	@Override
	public short[][][] getTileOverlays()
	{
		return RegionLoader.overlayIds;
	}

	@Override
	public int[][][] getTileHeights()
	{
		return RegionLoader.tileHeights;
	}

	@Override
	public int getPlane()
	{
		return ActiveWidgetSlot.plane * 988841787;
	}

	@Override
	public int getBaseX()
	{
		return Archive.baseX * -61873427;
	}

	@Override
	public int getBaseY()
	{
		return RegionComponent.baseY * -607814879;
	}

	@Override
	public RSVarpDefinition getVarpDefinition(int id)
	{
		return VarpDef.getDefinition(id);
	}

	/**
	 * Asks the server to kick a member from the clan channel of a clan slot (script opcode 3859):
	 * the slot, the member's index and name. Nothing is sent when the slot has no channel or the
	 * index is out of range.
	 */
	static final void selectEventEntry(int slot, int index, int guard)
	{
		Clock2 channel = clanGroups[slot];
		// A negative index, or one past the channel's size, sends nothing.
		if (channel == null || index < 0 || index >= channel.size(0))
		{
			return;
		}

		ContainerEntry member = (ContainerEntry) channel.entries.get(index);
		OutgoingPacket packet = ValueType.createPacket(PacketType.CLAN_KICK, packetWriter.cipher, (byte) 114);
		// The length byte counts the slot (1), the index (2) and the encoded name.
		packet.buffer.writeByte(3 + StringHelper.encodedLength(member.username.getDisplayNameAt(0), 0), 0);
		packet.buffer.writeByte(slot, 0);
		packet.buffer.writeShort(index, 0);
		packet.buffer.writeString(member.username.getDisplayNameAt(0), 0);
		packetWriter.send(packet, 1593039182);
	}

	@Override
	public ClanRank getClanRankFromRs(int rank)
	{
		return new ClanRank(rank);
	}

	@Override
	public RSLoginType getLoginType()
	{
		return LoginState.EMPTY;
	}

	@Override
	public RSUsername createName(String name, RSLoginType loginType)
	{
		return new Username(name, (LoginState) loginType);
	}

	@Override
	public RSWidget[][] getWidgets()
	{
		return WidgetLoader.widgets;
	}

	@Override
	public void promptCredentials(boolean clearPass)
	{
		PlayerComposition.updateLoginName(clearPass, (byte) -1);
	}

	@Override
	public boolean shouldRenderLoginScreenFire()
	{
		return true;
	}

	@Override
	public void runScriptEvent(RSScriptEvent event)
	{
		WorldOrderComparator.scheduleEvent((ScriptEventImpl) event, 0);
	}

	// The host can hand the client a way to log in without typing (the three login options); the
	// stand-in host offers none, so the title screen asks for username and password.
	boolean hasPrimaryLoginOption(byte guard)
	{
		return false;
	}

	boolean hasSecondaryLoginOption(int guard)
	{
		return false;
	}

	boolean hasTertiaryLoginOption(byte guard)
	{
		return false;
	}
}
