package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A moving entity of the scene (player or npc): its fine position (128 units a tile), its path of
 * tiles, facing and turning, animations, forced movement, tint, hit splats and health bars. Int
 * fields are stored multiplied by the inverse of the factor the files read them with.
 */
public abstract class Actor2 extends Renderable {
	/** Fine position, read as x * -1766410589 and y * -1556616227. */
	int x;
	int y;
	/** Size in tiles, read * -1748580133. */
	int size = -1002441901;
	/** Heading 0..2047, read * 1594942263, and the heading it turns towards (* 2136410599). */
	int orientation;
	int targetOrientation;
	/** Interaction target (* -222805781): below 65536 an npc, above a player; -1 none. */
	int targetIndex = -1352165315;
	boolean resetInteracting;
	/** A facing direction to take (* -1129335637), or a tile to face (* 1575237503, * -2038244283). */
	int faceDirection = 1939954173;
	int faceTileX = 533493633;
	int faceTileY = -1657788045;
	boolean instantTurn;
	/** Turning speed per cycle (* -215065449) and cycles spent turning (* 1121995239). */
	int turnSpeed = 1935434976;
	int turnCycles;
	/** Path of tiles, head first, its length (* -1181401597) and each step's speed. */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	MoveSpeed[] pathSpeeds = new MoveSpeed[10];
	int pathLength;
	int moveDelay;
	int stepIndex;
	/** Base animations: idle (* 690241029), current movement (* 898222983), walk, turn left/right. */
	int idleAnimation = 1542791475;
	int movementAnimation = 948041161;
	/** The frame of the movement animation. */
	int movementFrame;
	/** Cycles spent in that frame. */
	int movementFrameCycle;
	int walkAnimation = 825741403;
	int turnLeftAnimation = 96324649;
	int turnRightAnimation = 17725287;
	/** The played sequence (* 1584912307), its frame, frame cycle, delay, loops and path start. */
	int sequence = -338210683;
	int sequenceFrame;
	int sequenceFrameCycle;
	int sequenceDelay;
	int sequenceLoops;
	int sequencePathStart;
	/** Forced movement: start and end tiles, start and end cycles and the direction taken after. */
	int forceMoveStartX;
	int forceMoveStartY;
	int forceMoveEndX;
	int forceMoveEndY;
	int forceMoveStartCycle;
	int forceMoveEndCycle;
	int forceMoveDirection;
	int cycleCount;
	int lastCycle;
	int lastCycleCopy;
	int moving;
	/** Overhead chat text and its colour, effect, remaining cycles and colour pattern. */
	String overheadText;
	int overheadTextColor;
	int overheadTextEffect;
	int overheadTextCycle;
	int[] overheadTextPattern;
	boolean isAutoChatting;
	/** A colour tint over the model between two cycles. */
	int tintStartCycle;
	int tintEndCycle;
	byte tintHue;
	byte tintSaturation;
	byte tintLightness;
	byte tintAmount;
	/** Up to four hit splats: types, damages, secondary types and damages, end cycles. */
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	int hitSplatCount;
	/** Health bars by bar type. */
	Map<Integer, HealthBar2> healthBars = new HashMap<>();
	/** Spot animations by slot. */
	Map<Integer, int[]> spotAnimations = new HashMap<>();
	int lastDrawnCycle;
	/** Passed to the scene with the actor each frame. */
	boolean drawFlag;

	/**
	 * The sequence being played, when it has started (its delay is over), else null.
	 */
	final EntityInfo playingSequence() {
		// A sequence that still has delay left is not yet playing, so this gives null.
		return sequence * 1584912307 != -1 && sequenceDelay == 0 ? SequenceTools.loadSequence(sequence * 1584912307, 0) : null;
	}

	/**
	 * The movement animation to blend in: none while it is the idle one and a sequence plays.
	 */
	final EntityInfo movementSequence(EntityInfo playing) {
		int movement = movementAnimation * 898222983;
		// While a sequence plays, the idle animation is not blended under it.
		if (movement == -1 || movement == idleAnimation * 690241029 && playing != null) {
			return null;
		}
		return SequenceTools.loadSequence(movement, 0);
	}

	/** Whether the actor has its definition or appearance and can be drawn. */
	abstract boolean isVisible(byte check);

	final boolean isValid(byte check) {
		return isVisible(check);
	}

	/** Host hooks: the host's event for each change is posted here. The stand-in host has no listeners. */
	public void animationChanged(int index) {
	}

	public void interactingChanged(int index) {
	}

	/** Puts a step to tile (x, y) at the head of the path (of at most 10 steps). */
	final void pushStep(int x, int y, MoveSpeed speed) {
		// The count grows up to 9. Once it is at 9, the shift overwrites the oldest entry.
		int length = pathLength * -1181401597;
		if (length < 9) {
			length++;
		}
		// Shifts from the tail, so no entry is overwritten before it has been copied.
		for (int index = length; index > 0; index--) {
			pathX[index] = pathX[index - 1];
			pathY[index] = pathY[index - 1];
			pathSpeeds[index] = pathSpeeds[index - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathSpeeds[0] = speed;
		// Stored back multiplied so that it reads again times -1181401597.
		pathLength = length * -413672277;
	}

	/**
	 * The facing request has been taken: forget the face tile and direction.
	 */
	final void resetFacing(byte check) {
		faceTileX = 533493633;
		faceTileY = -1657788045;
		faceDirection = 1939954173;
	}

	/**
	 * Shows a hit splat from cycle + delay for its definition's duration, reusing the oldest of
	 * the four slots. The duration is the definition's offsetX (opcode 9, 70 cycles unless set).
	 */
	final void addHitSplat(int type, int damage, int type2, int damage2, int cycle, int delay, byte check) {
		// The & 3 cycles through slots 0..3, so the fifth splat reuses slot 0. The mask stays
		// correct after the counter wraps, since 2^32 is a multiple of 4.
		int slot = hitSplatCount++ & 3;
		hitSplatTypes[slot] = type;
		hitSplatValues[slot] = damage;
		hitSplatTypes2[slot] = type2;
		hitSplatValues2[slot] = damage2;
		// The end cycle is the start plus the duration: cycle 100, delay 5 and duration 70 give
		// 175.
		hitSplatCycles[slot] = cycle + delay + RegionLoader2.loadDefinition(type, -1071559847).offsetX * -1094796461;
	}

	/**
	 * Queues a health bar change: from cycle + delay the bar moves from start to end over duration.
	 */
	final void addHealthBar(int type, int cycle, int duration, int delay, int start, int end, int check) {
		// There is one bar per type, made on its first update. Later updates queue on it.
		HealthBar2 bar = healthBars.get(type);
		if (bar == null) {
			bar = new HealthBar2(LoadingPhase.load(type));
			healthBars.put(type, bar);
		}
		bar.addUpdate(cycle + delay, start, end, duration);
	}

	final void removeHealthBar(int type, int check) {
		healthBars.remove(type);
	}

	/**
	 * Plays spot animation id in slot with the given height and delay; -1 or 65535 clears it.
	 */
	final void addSpotAnimation(int slot, int id, int height, int delay, int check) {
		// 65535 is the unsigned short form of -1.
		if (id == -1 || id == 65535) {
			spotAnimations.remove(slot);
		} else {
			spotAnimations.put(slot, new int[] {id, height, delay});
		}
	}

	/**
	 * The facing direction has just been applied: no turning is left to do.
	 */
	final void applyOrientation(byte check) {
		// Converts orientation's stored form into targetOrientation's, so both read as the same
		// heading.
		targetOrientation = orientation * 1594942263 * 703855063;
	}

	/**
	 * Shows text in a black box with a white border at the top left of the game view, wrapped
	 * to 250 pixels. The box is drawn into the current target and shown with the next frame, so
	 * redrawAll is not used; neither is the check.
	 */
	static void showMessage(String text, boolean redrawAll, int check) {
		FontBase font = Clock.boldFont;
		// Nothing is drawn before the font is loaded or while there is no pixel target.
		if (font == null || RenderState.pixels == null) {
			return;
		}
		// The box is the text plus 4 pixels on each side, at (6, 6). A text 100 wide with 2 lines
		// of 15 pixels gives a 108 by 38 box.
		int width = Math.min(250, font.stringWidth(text));
		int height = font.countLines(text, 250) * font.lineHeight;
		RenderState.fillRect(6, 6, width + 8, height + 8, 0);
		RenderState.drawRect(6, 6, width + 8, height + 8, 16777215);
		font.drawLines(text, 10, 10, width, height, 16777215, -1, 1, 1, 0);
	}

	/**
	 * Closes the interface that parent holds open, the reverse of WorldMapLabelSize.openSubInterface:
	 * interfaces opened inside components of its group close first, the parent leaves
	 * client.widgetParents, and with unload set the group's components are dropped so that the
	 * next opening loads them afresh. The component the interface sat in is redrawn and the root
	 * interface is told of the change. The guard is not read.
	 */
	static final void closeWidget(WidgetParentImpl parent, boolean unload, int guard) {
		// The group whose components the interface fills. slot is the component the interface sits
		// in.
		int group = parent.id * 1127246631;
		int slot = (int) parent.hash;
		// The nested parents are gathered with an iterator of their own, so that a caller walking
		// client.widgetParents with firstNode/nextNode keeps its place.
		java.util.ArrayList nested = new java.util.ArrayList();
		for (java.util.Iterator it = client.widgetParents.iterator(); it.hasNext();) {
			WidgetParentImpl inner = (WidgetParentImpl) it.next();
			// A parent whose hash holds this group above bit 16 sits in a component of this group.
			if (inner != parent && (int) (inner.hash >> 16) == group) {
				nested.add(inner);
			}
		}
		for (int i = 0; i < nested.size(); ++i) {
			// Nested interfaces are always unloaded, whatever unload says for this one.
			closeWidget((WidgetParentImpl) nested.get(i), true, guard);
		}
		parent.unlinkNode();
		// The range check keeps a group id outside the widget table from throwing.
		if (unload && WidgetLoader.widgets != null && group >= 0 && group < WidgetLoader.widgets.length) {
			WidgetLoader.widgets[group] = null;
			Widget2.loaded[group] = false;
		}
		GameUtil.invalidateWidget(WidgetRegistry.getWidget(slot, 0), 937591187);
		if (1534184267 * client.rootWidgetId != -1) {
			MessageGroup.notifyWidgetGroup(client.rootWidgetId * 1534184267, 1, (byte) 91);
		}
	}

	/** Sets three lines of the login screen's response text. */
	static void showDialog(String line1, String line2, String line3, short check) {
		GameState.messageLine1 = line1;
		GameState.messageLine2 = line2;
		GameState.messageLine3 = line3;
	}

	/** One recursion step of ArraySorter.quickSortKeysInts. */
	static void sortKeysInts(String[] keys, int[] values, int low, int high, byte check) {
		ArraySorter.quickSortKeysInts(keys, values, low, high);
	}
}
