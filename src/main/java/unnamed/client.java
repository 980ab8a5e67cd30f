package unnamed;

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
	static int portMode;
	static int termsVersion;
	static int minimumValue;
	static int loginMode;
	static boolean usernameRemembered;
	static boolean rememberUsername;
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
	static Archive worldOption;

	// -- worlds --
	static int currentWorld;
	static int worldId;
	static int currentWorldIndex;
	static int currentWorldFlags;
	static int worldFlags;
	static boolean worldEnabled;
	static boolean membersWorld;

	// -- the connection: one packet writer, reached as id, connection and packetWriter --
	static ServerConnection packetWriter;
	static ServerConnection id;
	static ServerConnection connection;

	// -- cycles and timing --
	static int cycle;
	static int gameCycle;
	static int cycleCounter;
	static int tickCounter;
	static int frameCounter;
	static int frameTime;
	static int cycleCount;
	static int cycleDelta;
	static int elapsedCycles;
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
	static String clientTag;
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
	static int modeFlags;
	static int modeA;
	static int modeValue;
	static int offsetX;
	static int offsetY;
	static int mouseSpeed;
	static int mouseWheelRotation;
	static int scaleMin;
	static int scaleMax;
	static GeViewType geViewState;
	static DefaultState currentState;
	static ArrayList pendingSettings = new ArrayList();
	static ArrayList trackedIds = new ArrayList();

	// -- the local player and skills (25 skills, SkillTables.SKILL_COUNT_INDEX) --
	static int localPlayerIndex;
	static int localActorIndex;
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
	static int energyValue;
	static int energyRegen;
	static int energyWeight;
	static int carriedWeight;
	static int displayedWeight;
	static int pendingItemCount;
	static int level;
	static int areaFlag;
	static int chatRestriction;
	static String chatFilter = "";
	static int[] changedVars = new int[32];
	static int[] changedInvs = new int[32];
	static int[] changedStats = new int[32];
	static int varChangeCount;
	static int invChangeCount;
	static int statChangeCount;

	// -- players and npcs: 2048 player slots; npc indexes below 65536 (NameUtils) --
	static Actor[] players = new Actor[2048];
	static Actor[] actors = players;
	static Actor[] secondaryActors = players;
	static int[] playerIndices = new int[2048];
	static int[] actorIndices = playerIndices;
	static int playerCount;
	static int actorCount;
	static Npc[] npcs = new Npc[65536];
	static Npc[] entities = npcs;
	static Npc[] primaryActors = npcs;
	static Npc[] indexedTargets = npcs;
	static int[] npcIndices = new int[65536];
	static int[] localEntityIndices = npcIndices;
	static int npcCount;
	static int localEntityCount;
	static int[] removedEntityIndices = new int[65536];
	static int removedEntityCount;
	static int[] updatedEntityIndices = new int[65536];
	static int updatedEntityCount;
	static int priorityNpcIndex;
	static Actor2 lastSoundEffectSourceActor;

	// -- the scene: four planes of 104 x 104 tiles, 13 x 13 chunks of 8 --
	static CameraAngles scene;
	static GameScene activeScene;
	static CollisionMap[] collisionMaps = new CollisionMap[4];
	static CollisionMap[] planeMaps = collisionMaps;
	static CollisionMap[] planeStates = collisionMaps;
	static NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
	static int[][][] instanceTemplateChunks = new int[4][13][13];
	static int[][][] templateTiles = instanceTemplateChunks;
	static int[][] tileLastDrawnCycle = new int[104][104];
	static int[][] tileMarks = tileLastDrawnCycle;
	static int viewportDrawCount;
	static int tileMarkCycle;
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
	static int heightOffset;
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
	static int cameraAngle;
	static int cameraYaw;
	static int cameraYawTarget;
	static int cameraPitchTarget;
	static int cameraZoom;
	static int cameraBase;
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
	static int playerCountRaw;
	static String[] menuOptions = new String[500];
	static String[] menuActions = menuOptions;
	static String[] targetLabels = menuOptions;
	static String[] menuTargets = new String[500];
	static String[] targetNames = menuTargets;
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
	static int mode;
	static boolean altMode;
	static boolean spellSelected;
	static int selectedOption;
	static String selectedItemName;
	static String selectedSpellAction;
	static String selectedSpellActionName;
	static String selectedSpellName;
	static boolean targetModeActive;
	static String targetAction;
	static String targetName;
	static String primaryLabel;
	static String primaryName;
	static int pendingAction;
	static String pendingText;

	// -- widgets --
	static NodeHashTable widgetParents = new NodeHashTable(8);
	static NodeHashTable interfaceParents = widgetParents;
	static int rootWidgetId;
	static int rootParentId;
	static Widget2 clickedWidget;
	static Widget2 clickedWidgetParent;
	static boolean clickedParentVisible;
	static int clickedParentX;
	static int clickedParentY;
	static boolean isDraggingWidget;
	static Widget2 draggedWidget;
	static Widget2 draggedWidgetParent;
	static Widget2 draggedOnWidget;
	static boolean draggedWidgetMoved;
	static int draggedWidgetX;
	static int draggedWidgetY;
	static int dragStartX;
	static int dragStartY;
	static int dragOffsetX;
	static int dragOffsetY;
	static boolean dragLocked;
	static boolean draggingEnabled;
	static boolean scrollable;
	static Widget2 scrollTarget;
	static int minScrollX;
	static int minScrollY;
	static Widget2 focusedWidget;
	static Widget2 tooltipWidget;
	static Widget2 pausedWidget;
	static Widget2 pendingWidget;
	static Widget2 pendingTarget;
	static Widget2 localEntity;
	static int keyFocusId;
	static int keyFocusMode;
	static int widgetId;
	static int widgetIndex;
	static boolean isViewportBlocked;
	static boolean buttonPressed;
	static int clickTime;
	static int activeTableId;
	static int scrollbarTrackColor;
	static int scrollbarThumbColor;
	static int scrollbarHighlightColor;
	static int scrollbarShadowColor;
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
	static int[] slotIds = new int[100];
	static boolean[] slotMarked = new boolean[100];
	static boolean[] slotDirty = slotMarked;
	static boolean[] slotRefreshFlags = slotMarked;
	static boolean[] redrawFlags = slotMarked;
	static boolean[] slotVisible = new boolean[100];
	static boolean slotsLocked;

	// -- keys typed this cycle (filled from keyHandler each cycle) --
	static KeyHandler keyHandler;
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
	static Clock2[] clanGroups;
	static Clock2[] containers;
	static Clock2[] cachedEvents;
	static CharNormalizer[] sessionCaches;
	static ChatFilter[] chatFilters;

	// -- caches cleared together on logout --
	static LruCache primaryCache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);

	/**
	 * The mask of the low bits of a tile's underlay or overlay id: (1 << bits) - 1, so 15 gives
	 * 0x7fff. The guard is not read.
	 */
	static long computeMask(int bits, byte guard)
	{
		return (1L << bits) - 1L;
	}

	/**
	 * Same as computeMask.
	 */
	static long idMask(int bits, byte guard)
	{
		return computeMask(bits, guard);
	}

	// ---- the shell ----

	@Override
	public void init()
	{
		ClientHolder.client = this;
		ClientHolder.applet = this;
		startThread(765, 503);
	}

	@Override
	void setUp()
	{
	}

	@Override
	void doCycle()
	{
	}

	@Override
	void draw()
	{
		drawInitial(0, "Loading");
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
	public boolean shouldRenderLoginScreenFire()
	{
		return true;
	}

	@Override
	public void runScriptEvent(RSScriptEvent event)
	{
		WorldOrderComparator.scheduleEvent((ScriptEventImpl) event, 0);
	}
}
