package unnamed;

/**
 * The right-click menu of the game view. Each cycle the scene under the mouse adds its entries
 * (FloorCurve.addSceneMenuEntries: walk, objects, npcs, players, ground items) above those of the
 * interfaces, with Cancel at the bottom; the last entry is the one a left click takes (unless
 * ModelSet.isTargetType: then the click opens the menu). A right
 * click opens the menu at the mouse with every entry, the last on top; a click on an entry runs it
 * (menuAction) and any click closes the menu, as does moving the mouse well away from it.
 */
final class GameMenu {
	/** The open menu's box. */
	static int menuX;
	static int menuY;
	static int menuWidth;
	static int menuHeight;
	/** Height of the title row and of each entry row. */
	static final int TITLE_HEIGHT = 19;
	static final int ROW_HEIGHT = 15;

	private GameMenu() {
	}

	/** The scene's entries under the mouse: walk here and what the last draw found there. */
	static void sceneEntries() {
		int mouseX = MouseHandler.x * -88003869;
		int mouseY = MouseHandler.y * 1549057161;
		// Scene entries are added only for non-negative mouse coordinates.
		if (mouseX >= 0 && mouseY >= 0) {
			// This is the index of the first scene entry, so only the entries added below it are
			// reordered.
			int first = client.menuOptionsCount * -537932205;
			FloorCurve.addSceneMenuEntries(mouseX, mouseY, 0, 0, -1812783002);
			// Examine (op types from 1000) goes below the scene's other entries: an option is the left click.
			for (int i = first, low = first; i < client.menuOptionsCount * -537932205; ++i) {
				if (client.menuOpcodes[i] >= 1000) {
					CameraAngles.moveMenuEntry(i, low++);
				}
			}
		}
	}

	/** One cycle: the click on the menu made this cycle. */
	static void cycle() {
		int mouseX = MouseHandler.x * -88003869;
		int mouseY = MouseHandler.y * 1549057161;
		if (!client.isMenuOpen) {
			// Without interfaces the menu is made here (else in client.processInterfaces).
			if (client.rootWidgetId * 1534184267 == -1) {
				CameraSmoother.resetMenuState(0);
				sceneEntries();
			}
		}
		int button = MouseHandler.lastButton * 74684457;
		if (button == 0) {
			// With no click this cycle, the menu closes only once the mouse is more than 10 pixels
			// outside its box.
			if (client.isMenuOpen && (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10)) {
				client.isMenuOpen = false;
			}
			return;
		}
		int pressX = MouseHandler.lastPressedX * 1926960295;
		int pressY = MouseHandler.lastPressedY * -753128845;
		int count = client.menuOptionsCount * -537932205;
		if (client.isMenuOpen) {
			// Any click closes the open menu; only a left click on a row runs that row.
			client.isMenuOpen = false;
			// The click is the menu's: the ground under it is not walked to.
			MouseHandler.lastButton = 0;
			int row = entryAt(pressX, pressY);
			if (button == 1 && row >= 0) {
				menuAction(row);
			}
		} else if (button == 2 && count > 1) {
			open(pressX, pressY);
		} else if (button == 1 && count > 1 && ModelSet.isTargetType(count - 1, 0)) {
			// An interface's options 6 to 10 (1007) are never the left click: it opens the menu.
			open(pressX, pressY);
		} else if (button == 1 && count > 1 && client.menuOpcodes[count - 1] != 23) {
			// The walk helper takes ground clicks; every other top entry is taken here.
			menuAction(count - 1);
		}
	}

	/** Opens the menu with its top left at the mouse, inside the canvas. */
	static void open(int x, int y) {
		FontBase font = Clock.boldFont;
		int count = client.menuOptionsCount * -537932205;
		// Without a font the width stays 100 and no entry widens it.
		int width = font == null ? 100 : font.stringWidth("Choose Option");
		for (int i = 0; i < count; ++i) {
			if (font != null) {
				width = Math.max(width, font.stringWidth(entryText(i)));
			}
		}
		menuWidth = width + 8;
		// Example: four entries give 19 + 4 * 15 + 3 = 82 pixels.
		menuHeight = TITLE_HEIGHT + count * ROW_HEIGHT + 3;
		int canvasWidth = OfferTotalQuantityComparator.canvasWidth * 498103363;
		int canvasHeight = ArchiveLoader.canvasHeight * -335289281;
		// The menu is centred on x and kept inside the canvas; a menu wider than the canvas starts
		// at 0. Example: a canvas 765 wide, a menu 120 wide and x 750 give min(690, 645), so the
		// menu is placed at 645.
		menuX = Math.max(0, Math.min(x - menuWidth / 2, canvasWidth - menuWidth));
		menuY = Math.max(0, Math.min(y, canvasHeight - menuHeight));
		client.isMenuOpen = true;
	}

	/** The entry under (x, y) of the open menu, -1 for none; the last entry is the top row. */
	static int entryAt(int x, int y) {
		int count = client.menuOptionsCount * -537932205;
		if (x < menuX || x >= menuX + menuWidth) {
			return -1;
		}
		// Division rounds toward zero, so a point up to 14 pixels above the first row still gives
		// row 0; the y test below is what rejects it.
		int row = (y - menuY - TITLE_HEIGHT) / ROW_HEIGHT;
		if (y < menuY + TITLE_HEIGHT || row >= count) {
			return -1;
		}
		// Row 0 is the top row and holds the last entry.
		return count - 1 - row;
	}

	static String entryText(int index) {
		String target = client.menuTargets[index];
		return target == null || target.isEmpty() ? client.menuOptions[index] : client.menuOptions[index] + " " + target;
	}

	/** Draws the open menu: a title row, then the entries, the one under the mouse in yellow. */
	static void draw() {
		FontBase font = Clock.boldFont;
		if (!client.isMenuOpen || font == null) {
			return;
		}
		int count = client.menuOptionsCount * -537932205;
		RenderState.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5d5447);
		RenderState.fillRect(menuX + 1, menuY + TITLE_HEIGHT - 1, menuWidth - 2, menuHeight - TITLE_HEIGHT, 0);
		RenderState.fillRect(menuX + 1, menuY + 1, menuWidth - 2, TITLE_HEIGHT - 3, 0);
		font.draw("Choose Option", menuX + 3, menuY + 14, 0x5d5447, 0);
		int hovered = entryAt(MouseHandler.x * -88003869, MouseHandler.y * 1549057161);
		for (int i = count - 1, row = 0; i >= 0; --i, ++row) {
			// The baseline sits 12 pixels into its row; row 0 is at menuY + 31.
			int y = menuY + TITLE_HEIGHT + row * ROW_HEIGHT + 12;
			font.draw(entryText(i), menuX + 3, y, i == hovered ? 0xffff00 : 0xffffff, 0);
		}
	}

	/**
	 * Option (1 to 10) of component id (or of its dynamic child): BufferedStreamReader.sendMenuAction
	 * runs the op listener and sends the action.
	 */
	static void componentOption(int option, int id, int child, String target) {
		Widget2 widget = WidgetRegistry.getWidget(id, 0);
		// An unknown component id runs nothing.
		if (widget == null) {
			return;
		}
		// Static components store child index 0; only a component with dynamic children has one.
		Widget2 chosen = ColorUtil.findWidget(id, widget.children == null ? -1 : child, 0);
		if (chosen != null) {
			BufferedStreamReader.sendMenuAction(option, id, widget.children == null ? -1 : child, chosen.itemId * 1993931981, target, (byte) 0);
		}
	}

	/**
	 * Runs menu entry index. An option of an npc (op types 9 to 13), an object (3 to 6, 1001), a
	 * ground item (18 to 22) or a player (44 to 46) sends its option number (1 up) and the npc's
	 * or player's slot, or the object's or item's id and world tile. The selected spell or item on
	 * an object (1, 2), an npc (7, 8), a player (14, 15) or a ground item (16, 17) sends the
	 * selecting component (SpellSelection) and the target, then drops the selection. Walk here
	 * (23) walks to the ground where the menu was made; examine of an object (1002), an npc
	 * (1003) or a ground item (1004) shows its name as a game message; an interface option (57,
	 * 1007) runs componentOption; Cancel (1006) does nothing.
	 */
	static void menuAction(int index) {
		int opcode = client.menuOpcodes[index];
		int identifier = client.menuIdentifiers[index];
		int x = client.menuArguments1[index] + Archive.baseX * -61873427;
		int y = client.menuArguments2[index] + RegionComponent.baseY * -607814879;
		if (opcode >= 9 && opcode <= 13) {
			send(PacketType.NPC_OP, opcode - 8, identifier);
		} else if (opcode >= 3 && opcode <= 6 || opcode == 1001) {
			// Object op types 3 to 6 send options 1 to 4, and 1001 sends option 5.
			send(PacketType.OBJECT_OP, opcode == 1001 ? 5 : opcode - 2, identifier, x, y);
		} else if (opcode >= 18 && opcode <= 22) {
			send(PacketType.GROUND_ITEM_OP, opcode - 17, identifier, x, y);
		} else if (opcode >= 44 && opcode <= 46) {
			send(PacketType.PLAYER_OP, opcode - 43, identifier);
		} else if (opcode == 1 || opcode == 2) {
			sendOnTarget(PacketType.OBJECT_TARGET, identifier, x, y);
		} else if (opcode == 7 || opcode == 8) {
			sendOnTarget(PacketType.NPC_TARGET, identifier);
		} else if (opcode == 14 || opcode == 15) {
			sendOnTarget(PacketType.PLAYER_TARGET, identifier);
		} else if (opcode == 16 || opcode == 17) {
			sendOnTarget(PacketType.GROUND_ITEM_TARGET, identifier, x, y);
		} else if (opcode == 23) {
			// Walk here: the ground under the point where the menu was made (client.walkHere).
			client.walkHere(client.menuArguments1[index], client.menuArguments2[index]);
		} else if (opcode == 57 || opcode == 1007) {
			// An interface component's option (NodeComparator): the option number (1 to 10) in the
			// identifier, then the child index, the component id and the item.
			componentOption(identifier, client.menuArguments2[index], client.menuArguments1[index], client.menuTargets[index]);
		} else if (opcode >= 1002 && opcode <= 1004) {
			// A slot out of range or empty gives no npc, hence no name and no message.
			Npc npc = opcode == 1003 && identifier >= 0 && identifier < client.npcs.length ? client.npcs[identifier] : null;
			String name = opcode == 1002 ? CameraSpeedX.getObjectDefinition(identifier, 0).name
					: opcode == 1004 ? Placement.load(identifier, -1218756149).name : npc != null && npc.definition != null ? npc.definition.name : null;
			if (name != null) {
				MessageStore.addMessage(0, "", "It's a " + name + ".", null);
			}
		}
	}

	/** Sends packet type: the option (a byte), then the values (shorts). */
	static void send(PacketType type, int option, int... values) {
		OutgoingPacket packet = ValueType.createPacket(type, client.packetWriter.cipher, (byte) 0);
		// On the wire the option byte comes first, then each value as a short in argument order.
		packet.buffer.writeByte(option, 0);
		for (int value : values) {
			packet.buffer.writeShort(value, 0);
		}
		client.packetWriter.send(packet, 0);
	}

	/**
	 * Sends packet type for the selected spell or item used on a target: the selecting component
	 * (an int), its child and item (shorts), then the target's values (shorts); the selection ends.
	 */
	static void sendOnTarget(PacketType type, int... values) {
		OutgoingPacket packet = ValueType.createPacket(type, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeInt(SpellSelection.widgetId, 0);
		packet.buffer.writeShort(SpellSelection.childIndex, 0);
		packet.buffer.writeShort(SpellSelection.itemId, 0);
		for (int value : values) {
			packet.buffer.writeShort(value, 0);
		}
		client.packetWriter.send(packet, 0);
		// The selection fields are written above before the selection is dropped here.
		LayoutHelper.clearSelection((byte) 0);
	}
}
