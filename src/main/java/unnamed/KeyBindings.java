package unnamed;

import java.util.HashMap;

/**
 * Key bindings of a text-input widget: a value per key code and per typed char. Bit 0 of a value
 * keeps the key from the editor; bit 1 lets the key event go on to the rest of the client. An
 * unbound key has value 0: it is edited and consumed.
 */
public class KeyBindings {

	/**
	 * Bit values within a binding; both may be set on one key.
	 */
	static final int IGNORE = 1;
	static final int PASS_THROUGH = 2;

	/**
	 * One slot per key code 0 to 255; an unset slot is 0, unbound.
	 */
	final int[] keyCodeBindings = new int[256];
	final HashMap<Character, Integer> charBindings = new HashMap<Character, Integer>();

	KeyBindings() {
	}

	/** Binds a key code; codes outside 0 to 255 are ignored. */
	void bind(int keyCode, int value, byte guard) {
		if (keyCode >= 0 && keyCode < this.keyCodeBindings.length) {
			this.keyCodeBindings[keyCode] = value;
		}
	}

	void bindChar(char ch, int value, int guard) {
		// A value of 0 removes the entry, so the map holds only nonzero bindings and 0 reads the
		// same as unbound.
		if (value == 0) {
			this.charBindings.remove(Character.valueOf(ch));
		} else {
			this.charBindings.put(Character.valueOf(ch), Integer.valueOf(value));
		}
	}

	int getKeyCodeBinding(int keyCode, byte guard) {
		// Codes outside 0 to 255 read as 0: edited and consumed, like any unbound key.
		return keyCode >= 0 && keyCode < this.keyCodeBindings.length ? this.keyCodeBindings[keyCode] : 0;
	}

	int getBinding(int keyCode, byte guard) {
		return this.getKeyCodeBinding(keyCode, guard);
	}

	int getCharBinding(char ch, short guard) {
		Integer value = this.charBindings.get(Character.valueOf(ch));
		return value == null ? 0 : value.intValue();
	}

	/** Whether the key code goes to the editor. */
	boolean ag(int keyCode, int guard) {
		// A binding of 2 (pass through only) still goes to the editor; 1 or 3 does not.
		return (this.getKeyCodeBinding(keyCode, (byte) 0) & IGNORE) == 0;
	}

	/** Whether the key code event is consumed by the widget. */
	boolean as(int keyCode, int guard) {
		// A binding of 1 is still consumed; only 2 or 3 lets the event through.
		return (this.getKeyCodeBinding(keyCode, (byte) 0) & PASS_THROUGH) == 0;
	}

	/** Whether the char goes to the editor. */
	boolean az(char ch, int guard) {
		return (this.getCharBinding(ch, (short) 0) & IGNORE) == 0;
	}

	/** Whether the typed char is consumed by the widget. */
	boolean aj(char ch, int guard) {
		return (this.getCharBinding(ch, (short) 0) & PASS_THROUGH) == 0;
	}

	/**
	 * Draws the game view into the width by height area at (x, y) (a widget of content type
	 * 1337): shapes the viewport (AppletHolder.setViewportShape), clears it to black, adds
	 * this frame's players, npcs, projectiles and spot effects to the scene, draws the scene from
	 * the camera (position CacheSlot.cameraX, Constants.cameraZ (height) and
	 * SoundSystem.cameraY, pitch CameraAngles.cameraPitch, yaw AbstractNodeTable.cameraYaw) and
	 * takes the frame's additions out again. Only the clear is done before the scene and the
	 * local player exist. The 2D clip, the 3D clip and the zoom are given back as they were. The
	 * guard is not read.
	 */
	static void drawViewport(int x, int y, int width, int height, byte guard) {
		// Kept so the widgets drawn after the viewport get the clip and zoom they had.
		int clipLeft = RenderState.clipLeft;
		int clipTop = RenderState.clipTop;
		int clipRight = RenderState.clipRight;
		int clipBottom = RenderState.clipBottom;
		int zoom = Rasterizer3D.state.zoom;
		AppletHolder.setViewportShape(x, y, width, height, true, guard);
		int left = client.viewportX * 54684725;
		int top = client.viewportY * -636826009;
		// Cleared even when no scene or local player exists yet, so the area never shows the last
		// frame.
		RenderState.fillRect(left, top, client.viewportWidth * 847600333, client.viewportHeight * -687459409, 0);
		CameraAngles scene = SortComparatorA.worldScene;
		Actor localPlayer = CurveLoadTask.localPlayer;
		if (scene != null && localPlayer != null) {
			drawScene(scene, localPlayer);
		}
		// The widgets drawn after this one project with the clip and zoom they had before.
		RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
		Rasterizer3D.resetClipRect();
		Rasterizer3D.state.zoom = zoom;
	}

	/** The scene part of drawViewport: this frame's additions, the draw from the camera, the removal. */
	private static void drawScene(CameraAngles scene, Actor localPlayer) {
		// A new frame: the tile marks of the last one (an actor at a tile's centre is added once
		// a frame) no longer count.
		client.viewportDrawCount += -746961265;
		// The local player goes in first, ahead of every other actor.
		OfferNameComparator.addPlayerToScene(localPlayer, false, -226318338);
		ArraySorter.addNpcsToScene(true, (byte) 0);
		int count = PlayerSync.activeCount * -240814297;
		for (int i = 0; i < count; ++i) {
			Actor player = client.players[PlayerSync.activeIndices[i]];
			// Skipped here because it was added above; adding it twice would place it twice.
			if (player != localPlayer) {
				OfferNameComparator.addPlayerToScene(player, false, -226318338);
			}
		}
		ArraySorter.addNpcsToScene(false, (byte) 0);
		IndexedPriorityQueue.refreshEntities(0);
		GameUtils.processPendingMoves((byte) 0);
		scene.draw(CacheSlot.cameraX * 597424851, Constants.cameraZ * 189356475, SoundSystem.cameraY * -1784081525,
				CameraAngles.cameraPitch * 2049941555, AbstractNodeTable.cameraYaw * -1601338019, 3);
		// Overhead text, health bars and hit splats over the npcs and players.
		int left = client.viewportX * 54684725;
		int top = client.viewportY * -636826009;
		int width = client.viewportWidth * 847600333;
		int height = client.viewportHeight * -687459409;
		// npcCount is stored multiplied and read back on each pass.
		for (int i = 0; i < client.npcCount * 300173975; ++i) {
			Npc npc = client.npcs[client.npcIndices[i]];
			if (npc != null && npc.isVisible((byte) 0)) {
				RegionLoader3.drawActor(npc, left, top, width, height, 0, 0);
			}
		}
		for (int i = 0; i < count; ++i) {
			Actor player = client.players[PlayerSync.activeIndices[i]];
			if (player != null && player.isVisible((byte) 0)) {
				RegionLoader3.drawActor(player, left, top, width, height, 0, 0);
			}
		}
		// The frame's additions come out, so the next frame starts from the fixed scene.
		scene.clearFrameObjects();
	}
}
