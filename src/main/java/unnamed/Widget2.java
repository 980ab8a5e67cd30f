package unnamed;

import net.runelite.rs.api.RSWidget;

/**
 * One interface component. Int fields are stored multiplied; each comment gives the factor that
 * readers use, and writers store value times its inverse modulo 2^32.
 */
public class Widget2 extends HashNode implements RSWidget {

	/** Set when a sprite, font or model a widget needs was not yet in the cache. */
	static boolean reloadMissing = false;
	/** Per interface group: whether the group's components have been loaded. */
	static boolean[] loaded;
	/**
	 * Shared by all widgets. Sprites and masks are keyed by sprite id, fonts by font id, models by
	 * (type << 16) + model id.
	 */
	static ObjectCache spriteCache = new ObjectCache(200);
	static ObjectCache spriteMaskCache = new ObjectCache(10);
	static ObjectCache modelCache = new ObjectCache(50);
	static ObjectCache fontCache = new ObjectCache(20);

	// Identity and tree. id * -232044627, parentId * -1253984169, childIndex * 1116520775,
	// type * 1878130101, contentType * 1430877071, actionType * 1915483963.
	int id = 1780632539;
	/**
	 * Nonzero initial values are already multiplied; read with the factor above they give the
	 * field's default.
	 */
	int parentId = -879145831;
	// -1, not a dynamic child (it was 0: a key listener's option found no child 0).
	int childIndex = 72312713;
	int type = 0;
	int contentType = 0;
	int actionType = 0;
	boolean isIf3 = false;
	Widget2 parent;
	Widget2[] children;
	int[] childIds;
	int[] childCounts;

	// Layout. x * -485946073, y * -1816792705, width * 1247813383, height * -633207203.
	int x = 0;
	int y = 0;
	int width = 0;
	int height = 0;
	// The raw layout values and modes of dynamic children, stored with the writers' factors.
	int rawX = 0;
	int rawY = 0;
	int rawWidth = 0;
	int rawHeight = 0;
	int xAlignment = 0;
	int yAlignment = 0;
	int widthAlignment = 0;
	int heightAlignment = 0;
	// scrollX * 465950841, scrollY * -1007081007, scrollWidth * 685053883,
	// scrollHeight * 1689285839.
	int scrollX = 0;
	int scrollY = 0;
	int scrollWidth = 0;
	int scrollHeight = 0;
	boolean clipped = false;
	boolean isHidden = false;
	boolean noClickThrough = false;
	boolean noScrollThrough = false;

	// Drawing state. slotIndex * 1720579133, lastCycle * -218267641.
	int slotIndex = -823870229;
	int lastCycle = -1910894007;

	// Colours and fills. color * -1026146983, altColor * 1852743327, hoverColor * 427659507,
	// disabledColor * 625559939, transparency * 433873471, transparencyBottom * -1515062185,
	// lineWidth * -1570582305.
	int color = 0;
	int altColor = 0;
	int hoverColor = 0;
	int disabledColor = 0;
	int fillColor = 0;
	int transparency = 0;
	int transparencyBottom = 0;
	int lineWidth = 0;
	/** A type 3 box is filled (else outlined); rectStyle picks plain, gradient or blended. */
	boolean styled = false;
	boolean gradient = false;
	boolean lineDirection = false;
	boolean flipY = false;
	FillMode fillMode = FillMode.DEFAULT;
	FillMode rectStyle = FillMode.DEFAULT;

	// Sprites. spriteId is read with 701078763, spin * -547144445, outline * 1589898067,
	// spriteShadow * 1342850943, spriteY * 1099986701.
	int spriteId = -2109090755;
	/** Sprite shown while an IF1 widget's requirements are met; -1 for none. */
	int activeSpriteId = -1;
	int spin = 0;
	int outline = 0;
	int spriteShadow = 0;
	int spriteY = 0;
	boolean tiled = false;
	boolean spriteTiling = false;
	boolean spriteFlipH = false;
	boolean spriteFlipV = false;
	boolean rotated = false;

	// Models. modelType * 770390107, modelId * -592869933, sequenceId * -893926927,
	// modelLockedId * 1163255789, modelFrame * -1430583723, rotation * 2072150989,
	// rotationZ * 726969051, modelX * -2051024365, modelY * -861979179, zoom * -33170067,
	// modelOffset * -1332644923.
	int modelType = 1361000403;
	int modelId = -830610011;
	int sequenceId = 1654714607;
	int modelLockedId = 0;
	int modelFrame = 0;
	int modelFrameCycle = 0;
	int rotation = 0;
	int rotationZ = 0;
	int modelX = 0;
	int modelY = 0;
	int zoom = -1462601868;
	int modelOffset = 0;
	boolean modelOrthographic = false;
	boolean modelTransparent = false;
	PlayerComposition appearance;

	// Text. fontId is read with 497201407, textXAlignment * -1809558385,
	// textYAlignment * 950763823, textLineHeight * 1300975293.
	int fontId = -1392267007;
	int textXAlignment = 0;
	int textYAlignment = 0;
	int textLineHeight = 0;
	boolean textShadowed = false;
	String text = "";
	String altText = "";
	String secondaryText = "";
	String placeholderText = "";
	String tooltip = "Ok";

	// Items. itemId * 1993931981, subIndex * -2020894495 (the quantity).
	int itemId = -1238323205;
	int subIndex = 0;

	// Menu. targetId * -386546403.
	int targetId = -1901405493;
	String name = "";
	String actionText = "";
	String actionName;
	String targetText = "";
	String opBase = "";
	String baseAction;
	String baseName;
	String[] actions;
	/** The op listener: scripts run for a menu option; without it only transmitted ops show. */
	Object[] options;
	/** Event flags; see FlagReader. */
	int flags = 0;
	boolean selectable = false;
	boolean visible = false;
	boolean locked = false;
	Object handler;
	/** Whether this component's menu options are put first (the menu entry's force-left flag). */
	boolean menuTag = false;
	// Drag settings, stored with the writers' factors 848158855 and -1128850529.
	int dragDeadZone = 0;
	int dragDeadTime = 0;
	/** Run while the component is dragged, and when it is dropped (client.continueDrag). */
	Object[] onDragListener;
	Object[] onDragCompleteListener;

	// IF1 requirements and the client scripts they evaluate.
	int[] requirementTypes;
	int[] requirementValues;
	int[][] scriptData;

	// Mouse state of the current cycle. mouseOverRedirect * -1907982299.
	int mouseOverRedirect = -773954477;
	boolean isClicked = false;
	boolean containsMouse = false;
	boolean hasListener = false;
	boolean tracked = false;

	// Key bindings: per slot the key codes, their modifiers and the repeat timing.
	boolean hasKeyBindings = false;
	byte[][] keyCodes;
	byte[][] keyModifiers;
	int[] keyRepeatDelays;
	int[] keyInitialDelays;
	int[] keyNextCycles;

	// Script listeners: argument arrays whose first entry is the script.
	Object[] onLoadListener;
	Object[] onClickListener;
	Object[] onClickRepeatListener;
	Object[] onReleaseListener;
	Object[] onHoldListener;
	Object[] onMouseOverListener;
	Object[] onMouseRepeatListener;
	Object[] onMouseLeaveListener;
	Object[] onScrollListener;
	Object[] onTimerListener;
	Object[] onVarTransmitListener;
	Object[] onInvTransmitListener;
	Object[] onStatTransmitListener;
	Object[] onChatTransmitListener;
	Object[] onFriendTransmitListener;
	Object[] onClanTransmitListener;
	Object[] onStockTransmitListener;
	Object[] onMiscTransmitListener;
	Object[] onTradeTransmitListener;
	Object[] onClanSettingsTransmitListener;
	Object[] onClanChannelTransmitListener;
	Object[] onKeyListener;
	Object[] onKeyPressListener;
	Object[] onKeyReleaseListener;
	Object[] eventZeroListener;
	Object[] eventOneListener;
	Object[] listenerArgs;
	int[] varTransmitTriggers;
	int[] invTransmitTriggers;
	int[] statTransmitTriggers;
	// Change counters seen last: lastVarTransmit * 898476353, lastInvTransmit * -1681639235,
	// lastStatTransmit * -1983551921, lastTransmitCycle * -265080089.
	int lastVarTransmit = 0;
	int lastInvTransmit = 0;
	int lastStatTransmit = 0;
	int lastTransmitCycle = -1664467159;

	/** Text input state of type 12 widgets: editor, style and key bindings. */
	ClientScriptState inputState;

	public Widget2() {
	}

	/** Gives a type 12 widget its input state, once. */
	void init(int guard) {
		// Calling again keeps the existing state and its edits.
		if (this.inputState == null) {
			this.inputState = new ClientScriptState();
		}
	}

	ClientScriptState bc(int guard) {
		return this.inputState;
	}

	ClientScriptState getDefinition(int guard) {
		return this.inputState;
	}

	/** The text editor, which takes the widget's edit listeners. */
	TextEditor getListenerSlot(int guard) {
		return this.getTextEditor(guard);
	}

	TextEditor getTextEditor(int guard) {
		// Null before init, so each caller below checks for it.
		return this.inputState == null ? null : this.inputState.stateMap;
	}

	TextEditor br(int guard) {
		return this.getTextEditor(guard);
	}

	KeyBindings getKeyBindings(int guard) {
		return this.inputState == null ? null : this.inputState.bufferState;
	}

	KeyBindings be(int guard) {
		return this.getKeyBindings(guard);
	}

	SceneTileState getSceneTile(int guard) {
		return this.inputState == null ? null : this.inputState.sceneState;
	}

	SceneTileState getSceneTileState(int guard) {
		return this.getSceneTile(guard);
	}

	SceneTileState getConfig(int guard) {
		return this.getSceneTile(guard);
	}

	/**
	 * Advances the caret blink of a type 12 widget and tells whether the caret appeared or
	 * vanished, so that the widget must be drawn again.
	 */
	boolean isInputDirty(int guard) {
		if (this.inputState == null) {
			return false;
		}
		TextEditor editor = this.inputState.stateMap;
		// Only a change of visibility marks the widget dirty, so a steady caret costs no redraw.
		boolean before = editor.isCaretVisible((byte) 0);
		editor.tickBlink(0);
		return before != editor.isCaretVisible((byte) 0);
	}

	/** IF1 widgets, containers and widgets with a listener take mouse input. */
	boolean isInteractive(int guard) {
		// The type is stored multiplied; read, 0 is a container.
		return !this.isIf3 || this.type * 1878130101 == 0 || this.hasListener;
	}

	/** A container whose children are laid out from its own size. */
	boolean needsLayout(int guard) {
		// A children array, even an empty one, is enough.
		return this.children != null;
	}

	/** Widgets whose presses and releases are queued with the mouse position for the client. */
	boolean isTracked(int guard) {
		return this.tracked;
	}

	/**
	 * Called for each component as the renderer reaches it, before the hidden check. The client
	 * itself keeps no per-cycle state here: the animation frames advance in the client loop.
	 */
	void onCycle(int guard) {
	}

	/** Sets menu option slot (0 to 9) to text, growing the option array as needed. */
	void setSlotText(int slot, String text, int guard) {
		// A slot below the current length is overwritten in place. The array grows to exactly slot
		// + 1, and slots between stay null; a negative slot throws.
		if (this.actions == null || this.actions.length <= slot) {
			String[] grown = new String[slot + 1];
			if (this.actions != null) {
				System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
			}
			this.actions = grown;
		}
		this.actions[slot] = text;
	}

	/** Sets one line of the text: lines are separated by "<br>"; missing lines are added empty. */
	void setTextAt(String line, int index, int guard) {
		// Limit -1 keeps trailing empty lines, so "a<br>" splits to "a" and "" and joins back
		// unchanged. A null text counts as "".
		String[] lines = (this.text == null ? "" : this.text).split("<br>", -1);
		if (index < 0) {
			return;
		}
		if (index >= lines.length) {
			// E.g. text "a" with index 2 becomes "a<br><br>" followed by line.
			String[] grown = new String[index + 1];
			for (int i = 0; i < grown.length; ++i) {
				grown[i] = i < lines.length ? lines[i] : "";
			}
			lines = grown;
		}
		lines[index] = line;
		this.text = String.join("<br>", lines);
	}

	/**
	 * Sets the text that a type 12 widget shows while its editor is empty and unfocused, laid out
	 * in the widget's font, or in font defaultFont of fonts (the loaded fonts by descriptor) when
	 * the widget's own font is not available. Nothing happens without an editor.
	 */
	void setFormattedText(String text, java.util.HashMap fonts, FontDescriptor defaultFont) {
		TextEditor editor = this.getTextEditor(0);
		if (editor == null) {
			return;
		}
		FontBase font = this.getFont(0);
		// The fonts map is looked at only when the widget's own font is not available.
		if (font == null && fonts != null) {
			font = (FontBase) fonts.get(defaultFont);
		}
		// With no font at all the editor keeps the one it had.
		if (font != null) {
			editor.setFont(font);
		}
		editor.setHistoryText(text);
	}

	/**
	 * Replaces the edited text of a type 12 widget, first giving the editor the widget's font when
	 * it is available (fonts is the loaded fonts by descriptor, as for setFormattedText). The
	 * guard is not read.
	 */
	void setInputText(String text, java.util.HashMap fonts, int guard) {
		TextEditor editor = this.getTextEditor(guard);
		if (editor == null) {
			return;
		}
		FontBase font = this.getFont(guard);
		if (font != null) {
			editor.setFont(font);
		}
		editor.replaceText(text);
	}

	/** Bounds of the text editor: the width in pixels that lines wrap at, and the most lines. */
	void setLimits(int widthLimit, int maxLines, int guard) {
		TextEditor editor = this.getTextEditor(guard);
		if (editor != null) {
			editor.setWidthLimit(widthLimit);
			editor.setMaxLines(maxLines, (byte) 0);
		}
	}

	/** Named text of a type 11 widget's message, or "" when it has none of that name. */
	String resolveText(String name, int guard) {
		String value = this.content == null ? null : this.content.getTextValue(name);
		return value == null ? "" : value;
	}

	/** Named number of a type 11 widget's message, or -1 when it has none of that name. */
	int resolveString(String name, int guard) {
		return this.content == null ? -1 : this.content.getIntValue(name);
	}

	/** The message that a type 11 widget shows, fetched over the web; null while it has none. */
	AdContent content;
	/** Where a type 11 widget's message is (a page name after UrlRequest.buildUrl's address). */
	String contentPath;
	/** The image of a graphic that shows one of a message's images. */
	Sprite image;
	/** The colour of a message's labels (the message gives none). */
	static final int LABEL_COLOUR = 0xffffff;

	/**
	 * Moves the loading of a type 11 widget's message on by one step, fetching through fetcher.
	 * True when this step finished it: the message is then laid out as this widget's children
	 * (each image a graphic, each label a text, at its placement's fractions of this widget:
	 * MathHelper.createScaledChild), and the caller lays them out and runs onLoad. The guard is not read.
	 */
	boolean updateWith(DeviceActions fetcher, int guard) {
		if (this.content == null || fetcher == null) {
			return false;
		}
		int state = this.content.getState(0);
		// The first update with a path starts the fetch; idle content without a path stays idle.
		if (state == AdContent.STATE_IDLE && this.contentPath != null) {
			// The first update starts the fetch.
			this.content.load(UrlRequest.buildUrl("www", false, (byte) 0) + this.contentPath, fetcher, (byte) 0);
			return false;
		}
		// Ready or failed content returns false, so the children are built only on the call that
		// finished loading.
		if (state != AdContent.STATE_LOADING && state != AdContent.STATE_LOADING_IMAGES) {
			return false;
		}
		this.content.update(fetcher, (byte) 0);
		if (this.content.getState(0) != AdContent.STATE_READY) {
			return false;
		}
		java.util.ArrayList images = this.content.images;
		java.util.ArrayList labels = this.content.labels;
		// Replaces any earlier children. Images come first; a label's child index is images.size()
		// plus its position.
		this.children = new Widget2[images.size() + labels.size()];
		for (int i = 0; i < images.size(); ++i) {
			AdImage image = (AdImage) images.get(i);
			Widget2 child = MathHelper.createScaledChild(5, this, i, 0, 0, 0, 0, image.placement, (byte) 0);
			byte[] data = image.request == null ? null : image.request.getBody(0);
			// A missing or empty body leaves the graphic without an image, and getSprite then
			// falls back to its sprite id.
			child.image = data == null || data.length == 0 ? null : ImageLoader.decodeImage(data);
			this.children[i] = child;
		}
		for (int i = 0; i < labels.size(); ++i) {
			RegionLoader2 label = (RegionLoader2) labels.get(i);
			Widget2 child = MathHelper.createScaledChild(4, this, images.size() + i, 0, 0, 0, 0, label.bounds, (byte) 0);
			child.text = label.text;
			// The second factor stores each label value in this field's encoding (see the class
			// comment).
			child.fontId = label.font * 1887474799 * 1392267007;
			child.textXAlignment = label.alignX * -1652340875 * -229488017;
			child.textYAlignment = label.alignY * 654278663 * 496330191;
			child.color = LABEL_COLOUR * 2054961897;
			this.children[images.size() + i] = child;
		}
		return true;
	}

	/**
	 * The model of a type 6 widget, posed by frame of sequence info (null for none): model type 1
	 * the model modelId of the models archive (lit once and kept in modelCache), 3 the model of
	 * appearance (the local player's look), 6 the head of the npc at index modelId
	 * (client.chatFilters), given its overrides texture and mesh. Other types (5, 7 and items are
	 * drawn by the caller) and a modelId of -1 give null. Null with reloadMissing set while a
	 * part is not downloaded. The components have one model, so alternate (requirements met)
	 * shows the same one. The guard is not read.
	 */
	Model buildModel(EntityInfo info, int frame, boolean alternate, PlayerComposition appearance, ModelTexture texture, MeshData mesh, int guard) {
		// Cleared on every call, so reloadMissing tells only of the last lookup; getFont and
		// getSprite do the same.
		reloadMissing = false;
		int type = this.modelType * 770390107;
		int id = this.modelId * -592869933;
		if (id == -1) {
			return null;
		}
		Model model;
		if (type == 1) {
			// E.g. model 5 of type 1 is keyed 65541.
			long key = ((long) type << 16) + id;
			model = (Model) modelCache.get(key);
			if (model == null) {
				ModelData data = ModelData.load(WidgetLoader.modelArchive, id, 0);
				if (data == null) {
					reloadMissing = true;
					return null;
				}
				model = data.toModel(64, 768, -50, -10, -50);
				// The cached model is shared by every widget that shows this id.
				modelCache.put(model, key);
			}
		} else if (type == 3) {
			// No appearance means nothing to draw, not a missing download, so reloadMissing stays
			// false.
			if (appearance == null) {
				return null;
			}
			model = appearance.getModel(info, frame, null, -1, (byte) 0);
			if (model == null) {
				reloadMissing = true;
			}
			// Returned before the pose below: the appearance was already posed with info and
			// frame.
			return model;
		} else if (type == 6) {
			// An index past the end gives null rather than an exception.
			Npc npc = id < client.chatFilters.length ? client.chatFilters[id] : null;
			if (npc == null || npc.definition == null) {
				return null;
			}
			// The mesh is used when given, the texture otherwise.
			ModelData data = npc.definition.getHeadModelData(mesh != null ? mesh : texture, 0);
			if (data == null) {
				reloadMissing = true;
				return null;
			}
			// Head models are not put in modelCache.
			model = data.toModel(64, 768, -50, -10, -50);
		} else {
			return null;
		}
		// Without a sequence the model comes back unposed.
		return info == null ? model : info.animate(model, frame, 0);
	}

	/** The text font, loaded once and cached; null (and reloadMissing set) while not available. */
	ClippedFont getFont(int guard) {
		reloadMissing = false;
		int id = this.fontId * 497201407;
		if (id == -1) {
			return null;
		}
		ClippedFont font = (ClippedFont) fontCache.get((long) id);
		if (font != null) {
			return font;
		}
		font = ConcurrentMidiTask.loadFont(WidgetLoader.spriteArchive, WidgetLoader.fontArchive, id, 0, (short) 0);
		if (font == null) {
			reloadMissing = true;
			return null;
		}
		fontCache.put(font, (long) id);
		return font;
	}

	/**
	 * The sprite of the widget, or with active the one shown while its requirements are met.
	 * Null when it has none, or (with reloadMissing set) while the sprite is not available.
	 */
	Sprite getSprite(boolean active, DeviceActions requester, byte guard) {
		reloadMissing = false;
		// A fetched image (from a type 11 message) wins over both sprite ids.
		if (this.image != null) {
			return this.image;
		}
		// The activeSpriteId is stored as it is; spriteId is multiplied.
		int id = active ? this.activeSpriteId : this.spriteId * 701078763;
		if (id == -1) {
			return null;
		}
		Sprite sprite = (Sprite) spriteCache.get((long) id);
		if (sprite != null) {
			return sprite;
		}
		sprite = FrameHeader.loadSprite(WidgetLoader.spriteArchive, id, 0);
		if (sprite == null) {
			reloadMissing = true;
			return null;
		}
		spriteCache.put(sprite, (long) id);
		return sprite;
	}

	/** Per row of the sprite, the first opaque column and the width of the opaque span. */
	SpriteMask getSpriteMask(boolean active, byte guard) {
		int id = active ? this.activeSpriteId : this.spriteId * 701078763;
		if (id == -1) {
			return null;
		}
		SpriteMask mask = (SpriteMask) spriteMaskCache.get((long) id);
		if (mask != null) {
			return mask;
		}
		Sprite sprite = this.getSprite(active, null, guard);
		if (sprite == null) {
			return null;
		}
		int[] offsets = new int[sprite.height];
		int[] lengths = new int[sprite.height];
		for (int row = 0; row < sprite.height; ++row) {
			int first = -1;
			int last = -1;
			for (int column = 0; column < sprite.width; ++column) {
				// Pixel value 0 counts as transparent.
				if (sprite.pixels[column + row * sprite.width] != 0) {
					if (first == -1) {
						first = column;
					}
					last = column;
				}
			}
			// A fully transparent row has offset 0 and length -1. Otherwise length is last -
			// first, one less than the span: opaque columns 3 to 7 give offset 3 and length 4.
			offsets[row] = first == -1 ? 0 : first;
			lengths[row] = first == -1 ? -1 : last - first;
		}
		mask = new SpriteMask(sprite.width, sprite.height, lengths, offsets, 0);
		spriteMaskCache.put(mask, (long) id);
		return mask;
	}
}
