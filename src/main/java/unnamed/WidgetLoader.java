package unnamed;

/**
 * Loads interface groups from the interface archive: group g holds its components as files 0 to
 * n-1, and component c of group g has the id (g << 16) + c.
 */
public class WidgetLoader {

	static Archive widgetArchive;
	/** Where components take their models, sprites and fonts from. */
	static Archive modelArchive;
	static Archive spriteArchive;
	static Archive fontArchive;
	/** The components of each group, null until the group is loaded. */
	static Widget2[][] widgets;

	WidgetLoader() {
	}

	/**
	 * Loads every component of a group. Returns false while some file has not been downloaded
	 * yet; the caller tries again later.
	 */
	static boolean loadInterface(int group, int guard) {
		// An out-of-range group, or no table yet, reads as not loaded, so getWidget returns null
		// for it.
		if (group < 0 || widgets == null || group >= widgets.length) {
			return false;
		}
		// loaded[group] is set only once every file has been decoded, or the group is empty. Later
		// calls then return at once.
		if (Widget2.loaded[group]) {
			return true;
		}
		int count = widgetArchive.getGroupFileCount(group, 0);
		// An empty group counts as loaded and leaves widgets[group] null.
		if (count == 0) {
			Widget2.loaded[group] = true;
			return true;
		}
		// The array is kept between calls, so a retry decodes only the files still null below.
		if (widgets[group] == null) {
			widgets[group] = new Widget2[count];
		}
		boolean complete = true;
		// A group's files may leave gaps in their ids; a gap stays a null component.
		for (int file : widgetArchive.getGroupFileIds(group, 0)) {
			if (widgets[group][file] != null) {
				continue;
			}
			byte[] data = widgetArchive.getFile(group, file, 0);
			// A file not downloaded yet marks the group incomplete, but the files after it are
			// still decoded in this call.
			if (data == null) {
				complete = false;
				continue;
			}
			Widget2 widget = new Widget2();
			// Example: group 3, file 5 gives 0x30005 (196613), stored multiplied.
			widget.id = ((group << 16) + file) * -1780632539;
			// The id must be set before decode, which takes the parent's group from it.
			decode(widget, new Buffer(data));
			widgets[group][file] = widget;
		}
		if (complete) {
			Widget2.loaded[group] = true;
		}
		return complete;
	}

	/**
	 * Reads one component. Layout: flags byte (bit 0 IF3, 1 no click-through, 2 no scroll-through, 3 tracked), type, content type, raw x/y/width/
	 * height (signed shorts), the four alignment modes, parent (0xffff none, else component index
	 * in the group), hidden; then the fields of the type (12, a text input: font, the text shown
	 * while it is empty, colour); then name, options, flags (int), listeners and
	 * transmit triggers, and last the op listener if the component has one.
	 */
	static void decode(Widget2 widget, Buffer buffer) {
		int flags = buffer.readUnsignedByte(0);
		widget.isIf3 = (flags & 1) != 0;
		widget.noClickThrough = (flags & 2) != 0;
		widget.noScrollThrough = (flags & 4) != 0;
		widget.tracked = (flags & 8) != 0;
		widget.type = buffer.readUnsignedByte(0) * 773507229;
		widget.contentType = buffer.readUnsignedShort(0) * -453751953;
		widget.rawX = buffer.readShort(0) * -810153041;
		widget.rawY = buffer.readShort(0) * -273264995;
		widget.rawWidth = buffer.readUnsignedShort(0) * -412630163;
		widget.rawHeight = buffer.readUnsignedShort(0) * -1495472851;
		widget.xAlignment = buffer.readByte(0) * 1970314923;
		widget.yAlignment = buffer.readByte(0) * -1194151249;
		widget.widthAlignment = buffer.readByte(0) * -1201942301;
		widget.heightAlignment = buffer.readByte(0) * -462121259;
		// Until a layout runs, IF1 components keep the raw values as their bounds.
		widget.x = (widget.rawX * -2048644273) * -1372613993;
		widget.y = (widget.rawY * -1602574411) * 1645727359;
		widget.width = (widget.rawWidth * -1929789851) * -1335812425;
		widget.height = (widget.rawHeight * 1472443045) * 1681849845;
		int parent = buffer.readUnsignedShort(0);
		// 65535 means no parent, stored as -1.
		if (parent == 65535) {
			widget.parentId = -879145831;
		} else {
			int id = widget.id * -232044627;
			// The parent is always in the same group: the group bits of this id plus the parent's
			// index. Example: 0x30005 with parent 2 gives 0x30002.
			widget.parentId = ((id & -65536) + parent) * 879145831;
		}
		widget.isHidden = buffer.readUnsignedByte(0) == 1;
		// Read back as a plain number. The fields read next depend on it, and any other type reads
		// none.
		int type = widget.type * 1878130101;
		if (type == 0) {
			widget.scrollWidth = buffer.readUnsignedShort(0) * 1086068083;
			widget.scrollHeight = buffer.readUnsignedShort(0) * 257692207;
		} else if (type == 3) {
			widget.color = buffer.readInt(0) * 2054961897;
			widget.styled = buffer.readUnsignedByte(0) == 1;
			widget.transparency = buffer.readUnsignedByte(0) * -2079683137;
		} else if (type == 4) {
			widget.fontId = buffer.readUnsignedShort(0);
			// 65535 means no font, stored as -1.
			widget.fontId = (widget.fontId == 65535 ? -1 : widget.fontId) * 1392267007;
			widget.text = buffer.readString(0);
			widget.textLineHeight = buffer.readUnsignedByte(0) * -1196385131;
			widget.textXAlignment = buffer.readUnsignedByte(0) * -229488017;
			widget.textYAlignment = buffer.readUnsignedByte(0) * 496330191;
			widget.textShadowed = buffer.readUnsignedByte(0) == 1;
			widget.color = buffer.readInt(0) * 2054961897;
		} else if (type == 5) {
			widget.spriteId = buffer.readInt(0) * 2109090755;
			widget.spin = buffer.readUnsignedShort(0) * -572058197;
			widget.tiled = buffer.readUnsignedByte(0) == 1;
			widget.transparency = buffer.readUnsignedByte(0) * -2079683137;
			widget.outline = buffer.readUnsignedByte(0) * 335384795;
			widget.spriteShadow = buffer.readInt(0) * -1608681345;
			widget.spriteFlipV = buffer.readUnsignedByte(0) == 1;
			widget.spriteFlipH = buffer.readUnsignedByte(0) == 1;
		} else if (type == 6) {
			widget.modelType = 1361000403;
			int model = buffer.readUnsignedShort(0);
			// 65535 means no model and, below, no sequence; both are stored as -1.
			widget.modelId = (model == 65535 ? -1 : model) * 830610011;
			widget.rotationZ = buffer.readShort(0) * -1796128429;
			widget.modelOffset = buffer.readShort(0) * -1043885299;
			widget.rotation = buffer.readUnsignedShort(0) * 122560773;
			widget.modelY = buffer.readUnsignedShort(0) * -33025155;
			widget.modelX = buffer.readUnsignedShort(0) * 548143131;
			widget.zoom = buffer.readUnsignedShort(0) * -1818512283;
			int sequence = buffer.readUnsignedShort(0);
			widget.sequenceId = (sequence == 65535 ? -1 : sequence) * -1654714607;
		} else if (type == 9) {
			widget.lineWidth = buffer.readUnsignedByte(0) * 758442783;
			widget.color = buffer.readInt(0) * 2054961897;
		} else if (type == 11) {
			// The page of the message it shows (AdContent), fetched once it is updated.
			widget.contentPath = buffer.readString(0);
			widget.content = new AdContent();
		} else if (type == 12) {
			widget.fontId = buffer.readUnsignedShort(0);
			widget.fontId = (widget.fontId == 65535 ? -1 : widget.fontId) * 1392267007;
			widget.text = buffer.readString(0);
			widget.color = buffer.readInt(0) * 2054961897;
			// A text input gets its editor and the editor's listeners as script opcode 100 gives
			// them to a created one (ScriptUtil2); the text is shown while it is empty.
			widget.init(0);
			widget.getListenerSlot(0).setChangeListener(new ProgressTracker(widget), 0);
			widget.getListenerSlot(0).setListener(new WidgetCallbackB(widget), (byte) 0);
			widget.setFormattedText(widget.text, client.loadedFonts, FontDescriptor.FONT_REGULAR);
			// Its view is the box read above until a layout sizes it (LayoutHelper.alignSize).
			widget.getTextEditor(0).setViewSize(widget.width * 1247813383, widget.height * -633207203, 0);
		}
		// Bit 4 of the flags byte: old-style scripts follow the type fields.
		if ((flags & 16) != 0) {
			readOldScripts(widget, buffer, type);
		}
		// Bit 5 of the flags byte.
		if ((flags & 32) != 0) {
			// Drag settings: the dead zone (pixels) and dead time (cycles) as bytes, then the drag
			// and drag-complete listeners.
			widget.dragDeadZone = buffer.readUnsignedByte(0) * 848158855;
			widget.dragDeadTime = buffer.readUnsignedByte(0) * -1128850529;
			widget.onDragListener = readListener(buffer);
			widget.onDragCompleteListener = readListener(buffer);
		}
		widget.name = buffer.readString(0);
		int options = buffer.readUnsignedByte(0);
		if (options > 0) {
			widget.actions = new String[options];
			for (int i = 0; i < options; ++i) {
				String option = buffer.readString(0);
				// An empty option leaves its slot null, so that slot offers nothing.
				widget.actions[i] = option.length() > 0 ? option : null;
			}
		}
		// A full int here, unlike the flags byte at the start.
		widget.flags = buffer.readInt(0);
		widget.onLoadListener = readListener(buffer);
		widget.onClickListener = readListener(buffer);
		widget.onMouseOverListener = readListener(buffer);
		widget.onMouseLeaveListener = readListener(buffer);
		widget.onTimerListener = readListener(buffer);
		widget.onVarTransmitListener = readListener(buffer);
		widget.varTransmitTriggers = readTriggers(buffer);
		widget.onInvTransmitListener = readListener(buffer);
		widget.invTransmitTriggers = readTriggers(buffer);
		widget.onStatTransmitListener = readListener(buffer);
		widget.statTransmitTriggers = readTriggers(buffer);
		// The op listener, which only components that have one carry.
		if (buffer.offset * -164706283 < buffer.data.length) {
			widget.options = readListener(buffer);
		}
		// Only these seven listeners count. onLoad, the drag listeners and the op listener do not
		// make hasListener true.
		widget.hasListener = widget.onClickListener != null || widget.onMouseOverListener != null
				|| widget.onMouseLeaveListener != null
				|| widget.onTimerListener != null || widget.onVarTransmitListener != null
				|| widget.onInvTransmitListener != null || widget.onStatTransmitListener != null;
	}

	/**
	 * The old-style scripts of a component whose flags have bit 4: a requirement count, each as a
	 * comparison type (byte) and value (int); a script count, each as its length (short) and its
	 * ops (ints), evaluated by GameClock.evaluateScript (script i for requirement i, and for "%i+1"
	 * in the text). Then what the component shows while its requirements hold: a box (type 3) its
	 * colour, a text (4) its text and colour, a graphic (5) its sprite.
	 */
	static void readOldScripts(Widget2 widget, Buffer buffer, int type) {
		int requirements = buffer.readUnsignedByte(0);
		// Zero requirements leaves both arrays null rather than empty; the same holds for scripts
		// below.
		if (requirements > 0) {
			widget.requirementTypes = new int[requirements];
			widget.requirementValues = new int[requirements];
			for (int i = 0; i < requirements; ++i) {
				widget.requirementTypes[i] = buffer.readUnsignedByte(0);
				widget.requirementValues[i] = buffer.readInt(0);
			}
		}
		int scripts = buffer.readUnsignedByte(0);
		if (scripts > 0) {
			widget.scriptData = new int[scripts][];
			for (int i = 0; i < scripts; ++i) {
				// A script's length is an unsigned short, so it has at most 65535 ops.
				int[] ops = new int[buffer.readUnsignedShort(0)];
				for (int j = 0; j < ops.length; ++j) {
					ops[j] = buffer.readInt(0);
				}
				widget.scriptData[i] = ops;
			}
		}
		// Only types 3, 4 and 5 carry a value here. Every field after this depends on reading
		// exactly these bytes.
		if (type == 3) {
			widget.altColor = buffer.readInt(0) * -1882129057;
		} else if (type == 4) {
			widget.altText = buffer.readString(0);
			widget.altColor = buffer.readInt(0) * -1882129057;
		} else if (type == 5) {
			// Kept as read, not multiplied like spriteId.
			widget.activeSpriteId = buffer.readInt(0);
		}
	}

	/** A listener: argument count, then each argument as a tag (0 int, 1 string) and its value. */
	static Object[] readListener(Buffer buffer) {
		int count = buffer.readUnsignedByte(0);
		// Zero arguments gives null, not an empty array, so a missing listener is tested with
		// null.
		if (count == 0) {
			return null;
		}
		Object[] args = new Object[count];
		for (int i = 0; i < count; ++i) {
			// Any tag other than 0 reads a string.
			if (buffer.readUnsignedByte(0) == 0) {
				args[i] = Integer.valueOf(buffer.readInt(0));
			} else {
				args[i] = buffer.readString(0);
			}
		}
		return args;
	}

	/**
	 * A trigger list: a count byte, then that many ints. A count of 0 gives null.
	 */
	static int[] readTriggers(Buffer buffer) {
		int count = buffer.readUnsignedByte(0);
		if (count == 0) {
			return null;
		}
		int[] triggers = new int[count];
		for (int i = 0; i < count; ++i) {
			triggers[i] = buffer.readInt(0);
		}
		return triggers;
	}
}
