package unnamed;

/**
 * The clicks on the title screen's world list (the screen that WorldMapData.drawWorldList
 * draws while GameState.worldSelectOpen is set).
 */
public class WorldSelect {

	WorldSelect() {
	}

	/**
	 * Handles this frame's click on the open world list. As on the rest of the login screen, button
	 * 1 counts, and button 4 too unless ConfigFlags.separateButtons is set. In the 23 pixel title
	 * band a column's two sort arrows (15 pixels each, from x 280, 390, 500 and 610 past the
	 * screen's x padding, for the columns world, players, location and type) sort the list by that
	 * column, ascending by the left arrow and descending by the right one, and the cancel button
	 * (x 708 to 757, y 4 to 19) closes the list. Below the band the page arrows at the left and
	 * right edges scroll by one column of worlds while they are shown, and a click on a world that
	 * the last drawing highlighted (GameState.hoverIndex) switches to that world and closes the
	 * list. The guard is not read.
	 */
	static void handleClick(GameShell config, int guard) {
		int button = ClientConfig.clickButton * 74684457;
		// Button 4 counts only while separateButtons is off.
		if (button != 1 && (ConfigFlags.separateButtons || button != 4)) {
			return;
		}
		int x = ClientConfig.clickX * 1926960295;
		int y = ClientConfig.clickY * -753128845;
		int left = GameState.xPadding * 181677601;
		if (y < 23) {
			for (int column = 0; column < 4; ++column) {
				// Example: column 2 (location) covers left + 500 to left + 529. Below left + 515
				// it sorts ascending, from there descending.
				int columnX = left + 280 + 110 * column;
				if (x >= columnX && x < columnX + 30) {
					ErrorWrapper.setWorldSortColumn(column, x < columnX + 15 ? 0 : 1, -1871273953);
					return;
				}
			}
			// A click in the band that hits neither the arrows nor cancel does nothing.
			if (x >= left + 708 && x < left + 758 && y >= 4 && y < 20) {
				close();
			}
			return;
		}
		int pageIndex = GameState.pageIndex * 185396425;
		int middleY = ArchiveLoader.canvasHeight * -335289281 / 2;
		DirectBufferHolder leftArrow = WidgetLayerRenderer.leftArrowSprite;
		// The left arrow works only while there is an earlier page, and it is centred vertically
		// on the canvas.
		if (leftArrow != null && pageIndex > 0 && x >= 8 && x < 8 + leftArrow.width
				&& y >= middleY - leftArrow.height / 2 && y < middleY - leftArrow.height / 2 + leftArrow.height) {
			GameState.pageIndex = (pageIndex - 1) * 1061088633;
			return;
		}
		DirectBufferHolder rightArrow = FontDescriptor.rightArrowSprite;
		// The right arrow works while pageIndex is below pageCount. It sits 8 pixels in from the
		// right edge.
		if (rightArrow != null && pageIndex < GameState.pageCount * 1607470035) {
			int arrowX = OfferTotalQuantityComparator.canvasWidth * 498103363 - rightArrow.width - 8;
			if (x >= arrowX && x < arrowX + rightArrow.width
					&& y >= middleY - rightArrow.height / 2 && y < middleY - rightArrow.height / 2 + rightArrow.height) {
				GameState.pageIndex = (pageIndex + 1) * 1061088633;
				return;
			}
		}
		int hovered = GameState.hoverIndex * 211982419;
		// A hover index of -1, or one past the entries, does nothing.
		if (hovered != -1 && TextUtils.entries != null && hovered < TextUtils.entries.length) {
			AnimatedModel.changeWorld(TextUtils.entries[hovered], 1214318405);
			close();
		}
	}

	/** Closes the world list and goes back to the login screen. */
	static void close() {
		GameState.worldSelectOpen = false;
		client.worldSelectionScreenToggled(-1);
	}
}
