package unnamed;

/**
 * The right-click menu of the game view. Each cycle the scene under the mouse adds its entries
 * (FloorCurve.updateEntityMarkers: walk, objects, npcs, players, ground items) above those of the
 * interfaces, with Cancel at the bottom; the last entry is the one a left click takes. A right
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

	/** The scene's entries under the mouse: the npcs' options and walk here. */
	static void sceneEntries() {
		int mouseX = MouseHandler.x * -88003869;
		int mouseY = MouseHandler.y * 1549057161;
		if (mouseX >= 0 && mouseY >= 0) {
			FloorCurve.updateEntityMarkers(mouseX, mouseY, 0, 0, -1812783002);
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
			if (client.isMenuOpen && (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10)) {
				client.isMenuOpen = false;
			}
			return;
		}
		int pressX = MouseHandler.lastPressedX * 1926960295;
		int pressY = MouseHandler.lastPressedY * -753128845;
		int count = client.menuOptionsCount * -537932205;
		if (client.isMenuOpen) {
			client.isMenuOpen = false;
			// The click is the menu's: the ground under it is not walked to.
			MouseHandler.lastButton = 0;
			int row = entryAt(pressX, pressY);
			if (button == 1 && row >= 0) {
				menuAction(row);
			}
		} else if (button == 2 && count > 1) {
			open(pressX, pressY);
		} else if (button == 1 && count > 1) {
			int opcode = client.menuOpcodes[count - 1];
			// The walk helper takes ground clicks; the entries of npcs and interfaces are taken here.
			if (opcode >= 9 && opcode <= 13 || opcode == 1003 || opcode == 57 || opcode == 1007) {
				menuAction(count - 1);
			}
		}
	}

	/** Opens the menu with its top left at the mouse, inside the canvas. */
	static void open(int x, int y) {
		FontBase font = Clock.cache;
		int count = client.menuOptionsCount * -537932205;
		int width = font == null ? 100 : font.stringWidth("Choose Option");
		for (int i = 0; i < count; ++i) {
			if (font != null) {
				width = Math.max(width, font.stringWidth(entryText(i)));
			}
		}
		menuWidth = width + 8;
		menuHeight = TITLE_HEIGHT + count * ROW_HEIGHT + 3;
		int canvasWidth = OfferTotalQuantityComparator.sortCounter * 498103363;
		int canvasHeight = ArchiveLoader.instanceCount * -335289281;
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
		int row = (y - menuY - TITLE_HEIGHT) / ROW_HEIGHT;
		if (y < menuY + TITLE_HEIGHT || row >= count) {
			return -1;
		}
		return count - 1 - row;
	}

	static String entryText(int index) {
		String target = client.menuTargets[index];
		return target == null || target.isEmpty() ? client.menuOptions[index] : client.menuOptions[index] + " " + target;
	}

	/** Draws the open menu: a title row, then the entries, the one under the mouse in yellow. */
	static void draw() {
		FontBase font = Clock.cache;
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
	 * Runs menu entry index: an npc's option (op types 9 to 13, the npc's slot in the identifier)
	 * sends NPC_OP with the option number (1 to 5) and the slot; walk here (23) walks to the
	 * ground where the menu was made; examine of an npc (1003) shows
	 * its name as a game message; an interface option (57, 1007) runs componentOption; Cancel (1006) does nothing.
	 */
	static void menuAction(int index) {
		int opcode = client.menuOpcodes[index];
		int identifier = client.menuIdentifiers[index];
		if (opcode >= 9 && opcode <= 13) {
			OutgoingPacket packet = ValueType.createCache(PacketType.NPC_OP, client.packetWriter.cipher, (byte) 0);
			packet.buffer.writeByte(opcode - 8, 0);
			packet.buffer.writeShort(identifier, 0);
			client.packetWriter.send(packet, 0);
		} else if (opcode == 23) {
			// Walk here: the ground under the point where the menu was made (client.walkHere).
			client.walkHere(client.menuArguments1[index], client.menuArguments2[index]);
		} else if (opcode == 57 || opcode == 1007) {
			// An interface component's option (NodeComparator): the option number (1 to 10) in the
			// identifier, then the child index, the component id and the item.
			componentOption(identifier, client.menuArguments2[index], client.menuArguments1[index], client.menuTargets[index]);
		} else if (opcode == 1003) {
			Npc npc = identifier >= 0 && identifier < client.npcs.length ? client.npcs[identifier] : null;
			if (npc != null && npc.definition != null) {
				MessageStore.addMessage(0, "", "It's a " + npc.definition.name + ".", null);
			}
		}
	}
}
