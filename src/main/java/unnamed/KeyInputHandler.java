/*
 * Feeds key codes and typed characters into the text editor of one focused Widget2, held in the
 * scene field. The scene setters first run resetScene, which clears the field, turns the old
 * widget's focus flag off and, if its script state has objectStackD, schedules a ScriptEventImpl
 * for it. They then store the new widget, turn its focus on when it has a ClientScriptState, and
 * schedule the same kind of event for it. Key-code callbacks keep the shiftHeld and ctrlHeld flags
 * and pass other admitted codes to handleKey, which drives editor actions. Character callbacks
 * filter characters and type them into the focused editor.
 */
package unnamed;

public class KeyInputHandler implements CharChecker {

	/**
	 * The focused widget, or null when none. Only clearScene, resetScene and the four scene
	 * setters write it, and the handlers that read it bail out early while it is null.
	 */
	Widget2 scene = null;
	
	
	
	
	/**
	 * Set by key code 82 in the code handlers and cleared by 82 in isCodePressed, isCodeReleased
	 * and matchPair. While it is set, editor keys switch to their second action, such as word
	 * moves, scrolling or the clipboard.
	 */
	boolean shiftHeld;
	

	static final int READY_STATE = 2;
	
	/**
	 * Drops focus without throwing. With no widget it returns; otherwise it clears the field and
	 * turns the widget's focus flag off. If the script state holds objectStackD, it also schedules
	 * an event sourced from the widget that was just removed.
	 */
	public void clearScene() {
		if (null == scene) {
			return;
		}
		// The script state and the widget are captured before the field is cleared, because the
		// focus toggle and the event below still need them.
		ClientScriptState clientState = scene.bc(-1841939772);
		Widget2 previous = scene;
		this.scene = null;
		// With no script state the field stays cleared and no event is sent.
		if (clientState == null) {
			return;
		}
			clientState.stateMap.toggleFocus(false, (byte) 7);

			// An event is built only when objectStackD is set; it carries those arguments with the
			// old widget as its source.
			if (null != clientState.objectStackD) {
				ScriptEventImpl event = new ScriptEventImpl();
				event.setSourceWithFlag(previous, 521597040);
				event.storeArguments(clientState.objectStackD, -720294865);

				WorldOrderComparator.scheduleEvent(event, 1128012933);
			}

	}


	
	
	
	
	
	/**
	 * Only clears modifier flags: 81 clears ctrlHeld, 82 clears shiftHeld, any other code is
	 * ignored, and the result is always false.
	 */
	@Override
	public boolean isCodePressed(int keyCode) {
			switch (keyCode) {
			case 81:
				ctrlHeld = false;
				break;
			case 82:
				shiftHeld = false;
				break;
			default:
				break;

			}
			return false;
		}

	
	
	

	
	
	
	
	
	
	/**
	 * Returns the focused widget or null; dummy is not read.
	 */
	public Widget2 peekScene(byte dummy) {
		try {
			return scene;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorWrapper.wrap with this method's tag;
			// every try block in this class ends the same way.
			throw ErrorWrapper.wrap(e, "iw.aa(" + ')');
		}
	}

	
	
	/**
	 * Same steps as clearScene, guarded by dummy. At or below 2078791209, a missing widget or
	 * script state throws IllegalStateException, and the event is skipped even when objectStackD
	 * is set. Every call in this class passes a larger value, e.g. 2128309580, so the null cases
	 * return quietly and the event is sent.
	 */
	public void resetScene(int dummy) {
		try {
			if (null == scene) {
				if (dummy <= 2078791209)
					throw new IllegalStateException();
				else
					return;
			}
			ClientScriptState clientState = scene.bc(-1841939772);
			Widget2 previous = scene;
			this.scene = null;
			// The field is already cleared here, so the throwing path for a small dummy still
			// leaves no widget focused.
			if (clientState == null) {
				if (dummy <= 2078791209)
					throw new IllegalStateException();
				else
					return;
			}
				clientState.stateMap.toggleFocus(false, (byte) 7);

				if (null != clientState.objectStackD) {
					if (dummy <= 2078791209)
						return;
					ScriptEventImpl event = new ScriptEventImpl();
					event.setSourceWithFlag(previous, 1544953462);
					event.storeArguments(clientState.objectStackD, -720294865);

					WorldOrderComparator.scheduleEvent(event, 1574453085);
				}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.au(" + ')');
		}
	}
	
	
	
	
	

	
	
	
	
	
	
	
	
	
	/**
	 * Handles a key code with a dummy guard. With no widget or no KeyBindings it returns false, or
	 * throws when dummy is -423809651. That same value also throws for any code that ag admits.
	 * Once bindings exist and no throw happens, the reply is the bindings' as answer.
	 */
	@Override
	public boolean matchCodePair(int keycode, int dummy) {
		try {
			if (null == scene) {
				if (dummy == -423809651)
					throw new IllegalStateException();
				else
					return false;
			}
			// Bindings are fetched from the focused widget on each call, so they follow whichever
			// widget is focused now.
			KeyBindings keyBinds = scene.be(1031459265);
			if (keyBinds == null) {
				if (dummy == -423809651)
					throw new IllegalStateException();
				else
					return false;
			}
			// Only key codes that ag admits reach the handlers. 82 and 81 just set the Shift and
			// Ctrl flags. Others go to handleKey, and invalidateWidget runs only when handleKey
			// reports a match.
			if (keyBinds.ag(keycode, -651027133)) {
				// With the trigger dummy, an admitted code throws before any flag or editor
				// change.
				if (dummy == -423809651)
					throw new IllegalStateException();
				else
					switch (keycode) {

					
					case 82:
						shiftHeld = true;
						break;
					case 81:
						ctrlHeld = true;
						break;

					
					default:
						// 7161 is above 256, which handleKey needs in order not to throw.
						if (handleKey(keycode, (short) 7161)) {
							if (dummy == -423809651)
								throw new IllegalStateException();
							GameUtil.invalidateWidget(scene, 937591187);
						}

					}
			}

			// Reached whether or not ag admitted the code, so the reply does not depend on
			// handleKey's result.
			return keyBinds.as(keycode, -2027151744);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.aw(" + ')');
		}
	}
	
	/**
	 * Same flag clearing as isCodeReleased; dummy is never read and the result is always false.
	 */
	@Override
	public boolean matchPair(int keycode, int dummy) {
		try {
			switch (keycode) {
			case 81:
				ctrlHeld = false;
				break;
			case 82:
				shiftHeld = false;
				break;
			default:
				break;

			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.ay(" + ')');
		}
	}
	
	
	
	
	
	/**
	 * Any dummy other than 932068520 throws IllegalStateException at the first guarded step it
	 * reaches. A printable ASCII character with no editor, for instance, returns false without
	 * meeting a guard. With 932068520 it behaves like isCharPressed.
	 */
	@Override
	public boolean matchCharWithFlag(char ch, int dummy) {
		try {
			if (this.scene == null) {
				if (dummy != 932068520)
					throw new IllegalStateException();
				else
					return false;
			}
			// printable Latin-1 characters or one of the extra special characters
			boolean isAccepted = false;
			// Worked cases: 'A' (0x41) passes the first range. 0x7F, 0xA0 and 0 fall outside all
			// three ranges, so 0x7F and 0xA0 are accepted only if CP1252_SPECIALS contains them,
			// and 0 is always refused.
			if (ch >= ' ' && ch < '\u007f') {
				isAccepted = true;
			} else if (ch > '\u007f' && ch < '\u00a0') {
				if (dummy != 932068520)
					throw new IllegalStateException();
				isAccepted = true;
			} else if (ch > '\u00a0' && ch <= '\u00ff') {
				if (dummy != 932068520)
					throw new IllegalStateException();
				isAccepted = true;
			} else if (ch != 0) {
				// Linear scan of the special table that stops at the first match.
				char[] specials = Cp1252Codec.CP1252_SPECIALS;
				for (int i = 0; i < specials.length; i++) {
					if (dummy != 932068520)
						throw new IllegalStateException();
					if (ch == specials[i]) {
						if (dummy != 932068520)
							throw new IllegalStateException();
						isAccepted = true;
						break;
					}
				}
			}

			// Refused characters never reach the bindings or the editor.
			if (!isAccepted) {
				if (dummy != 932068520)
					throw new IllegalStateException();
				return false;
			}
			// Chars reach the editor only when there is an editor and cj is true. If az admits the
			// char, ad is called, and invalidateWidget runs only if ad returns true. The result is
			// always aj's answer.
			TextEditor editor = this.scene.br(1775649120);
			if (null != editor) {
				if (dummy != 932068520)
					throw new IllegalStateException();
				// An editor that exists but is not focused ends in false below, without consulting
				// the bindings.
				if (editor.isFocused((byte) 68)) {
					KeyBindings keyBinds = this.scene.be(428577094);
					if (null == keyBinds) {
						if (dummy != 932068520)
							throw new IllegalStateException();
						return false;
					}

					if (keyBinds
							.az(
									ch,
									392210402)) {
						if (dummy != 932068520)
							throw new IllegalStateException();
						if (editor.typeChar(ch, 2097619146)) {
							if (dummy != 932068520)
								throw new IllegalStateException();
							GameUtil
									.invalidateWidget(this.scene, 937591187);
						}
					}

					return keyBinds.aj(
							ch, -2113017491);
				}
				if (dummy != 932068520)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.ar(" + ')');
		}
	}
	
	
	
	
	
	
	/**
	 * Set by key code 81 and cleared by 81 in isCodePressed, isCodeReleased and matchPair. Editor
	 * movement calls receive it as their flag, and with it held, code 84 in a multi-line editor
	 * types a newline instead of submitting.
	 */
	boolean ctrlHeld;
	
	/**
	 * Maps one key code to an action on the focused editor, like handleKey but with no dummy
	 * checks or try wrapping. Returns true for each listed code, even when Shift is off and the
	 * case does nothing. Returns false for unlisted codes or when no editor is focused. Unlike
	 * handleKey, code 65 pastes here and 67 cuts.
	 */
	boolean handleControlKey(int keyCode) {
		
		if (null == scene) {
			return false;
		}
		TextEditor editor = scene.br(755047125);
		if (null != editor
				&& editor.isFocused((byte) -42)) {
			switch (keyCode) {
			// Code 13 drops focus through resetScene, which also schedules the widget's
			// objectStackD event when that stack is set.
			case 13:
				resetScene(2128309580);
				break;
			case 65:
				if (shiftHeld) {
					editor.paste(
							ContainerEntry
									.getClipboard(-2084346494),
							189356475);
				}
				break;
			case 66:
				if (shiftHeld) {
					editor.copy(
							ContainerEntry
									.getClipboard(-2118148688),
							(byte) 117);
				}
				break;
			case 48:
				if (shiftHeld) {
					editor.selectAll(-827536692);
				}
				break;
			case 67:
				if (shiftHeld) {
					editor.cut(
							ContainerEntry
									.getClipboard(-2079885519),
							284807230);
				}
				break;
			case 84:
				// Edit mode 0 always types a newline. Otherwise the input is submitted: an event
				// carrying objectStackB is scheduled and focus is dropped. The exception is Ctrl
				// held with a multi-line editor, which types a newline instead.
				if (editor.getEditMode(2096052880) == 0) {
					editor.typeChar('\n', 2019442366);
				} else if (!ctrlHeld || !editor.hasMultipleLines((short) -2910)) {

					ClientScriptState clientScript = scene
							.bc(-1841939772);
					ScriptEventImpl event = new ScriptEventImpl();
					event.setSourceWithFlag(scene, 80577413);
					event.storeArguments(
							clientScript.objectStackB, -720294865);

					WorldOrderComparator.scheduleEvent(event, 2134293166);
					// Must follow building the event: resetScene nulls scene, and building the
					// event afterwards would dereference null.
					resetScene(2097609627);
				} else {
					editor.typeChar('\n', 958069192);
				}
				break;
			// Codes 96 to 99 and 102 to 105 each pick one of two movements by shiftHeld and pass
			// ctrlHeld on, except scrollUp and scrollDown, which take no flag.
			case 96:
				if (shiftHeld) {
					editor.moveWordLeft(ctrlHeld, -1838680706);
				} else {
					editor.moveCaretLeft(ctrlHeld, 396661904);
				}
				break;
			case 97:
				if (shiftHeld) {
					editor.moveWordRight(ctrlHeld, (byte) -102);
				} else {
					editor.moveCaretRight(ctrlHeld, 1914514724);
				}
				break;
			case 98:
				if (shiftHeld) {
					editor
							.scrollUp((byte) -65);
				} else {
					editor.moveLineUp(ctrlHeld, 761559876);
				}
				break;
			case 99:
				if (shiftHeld) {
					editor.scrollDown((byte) -11);
				} else {
					editor.moveLineDown(ctrlHeld, 593239666);
				}
				break;
			case 101:
				if (shiftHeld) {
					editor.deleteWordForward((byte) -103);
				} else {
					editor.deleteForward(-2104672368);
				}
				break;
			case 102:
				if (shiftHeld) {
					editor.moveToTextStart(ctrlHeld, (byte) 121);
				} else {
					editor.moveToLineStart(ctrlHeld, (byte) 46);
				}
				break;
			case 103:
				if (shiftHeld) {
					editor.moveToTextEnd(ctrlHeld, (byte) 73);
				} else {
					editor.moveToLineEnd(ctrlHeld, 638491042);
				}
				break;
			case 104:
				if (shiftHeld) {
					editor.moveToViewTop(ctrlHeld, (byte) 1);
				} else {
					editor.pageUp(ctrlHeld, (byte) -79);
				}
				break;
			case 105:
				if (shiftHeld) {
					editor.moveToViewBottom(ctrlHeld, 1929763655);
				} else {
					editor.pageDown(ctrlHeld, (byte) 42);
				}
				break;
			case 85:
				if (shiftHeld) {
					editor
							.deleteWordBackward(993084992);
				} else {
					editor.deleteBackward(540869119);
				}
				break;
			default:
				return false;
			}
			// Reached by every listed code, whether or not an action ran.
			return true;

		}
		return false;

	}
	
	
	
	

	
	
	/**
	 * Moves focus to a widget. resetScene clears the old one first; then a non-null widget is
	 * stored, its focus flag turned on, and an event sourced from it scheduled when objectStackD
	 * is set. Passing null just clears focus. A dummy of 0 throws on the non-null path after
	 * resetScene has already run.
	 */
	public void setScene(Widget2 scene, byte dummy) {
		try {
			resetScene(2128438266);
			if (null != scene) {
				if (dummy == 0)
					throw new IllegalStateException();
				// Stored before the script state is read, so scene already points at the new
				// widget when the focus toggle and event run.
				this.scene = scene;
				ClientScriptState clientState = scene.bc(-1841939772);

				if (clientState != null) {
					if (dummy == 0)
						throw new IllegalStateException();
					clientState.stateMap.toggleFocus(true, (byte) 7);

					if (null != clientState.objectStackD) {
						if (dummy == 0)
							throw new IllegalStateException();
						ScriptEventImpl event = new ScriptEventImpl();
						event.setSourceWithFlag(scene, 738750355);
						event.storeArguments(clientState.objectStackD, -720294865);

						WorldOrderComparator.scheduleEvent(event, 1975946810);
					}
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.ax(" + ')');
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Releasing 81 or 82 clears the matching modifier flag; other codes are ignored and the result
	 * is always false.
	 */
	@Override
	public boolean isCodeReleased(int keyCode) {
			switch (keyCode) {
			case 81:
				ctrlHeld = false;
				break;
			case 82:
				shiftHeld = false;
				break;
			default:
				break;

			}
			return false;
		}

	/**
	 * Same dispatch as matchCodePair, without the dummy guard. Modifier codes set their flags, and
	 * other codes that ag admits go to handleKey, with a redraw when it returns true. The reply is
	 * always as's answer.
	 */
	@Override
	public boolean isCodeHeld(int keyCode) {
			if (null == scene) {
				
				return false;
			}

			KeyBindings keyBinds = scene.be(1921428813);
			if (keyBinds == null) {
				
				return false;
			}

			// ag gates the whole switch, so a rejected 81 or 82 leaves the modifier flags
			// unchanged.
			if (keyBinds.ag(keyCode, -651027133)) {
				switch (keyCode) {

				

				case 82:
					shiftHeld = true;
					break;
				case 81:
					ctrlHeld = true;
					break;
				default:
					if (handleKey(keyCode, (short) 8234)) {
						GameUtil.invalidateWidget(scene, 937591187);
					}
					break;

				}
			}

			return keyBinds.as(keyCode, -2034575315);
		}
	
	
	
	
	
	
	
	/**
	 * Plain accessor; peekScene and getActiveScene return the same field.
	 */
	public Widget2 getScene() {
		return scene;
	}
	
	
	
	
	
	/**
	 * Performs the editor action for one key code and reports whether the code is handled. dummy
	 * must be above 256: once the widget has an editor, a smaller value throws at the first guard
	 * it reaches. Returns false with no widget, no editor or an unfocused editor. Callers here
	 * pass 7161, 8234 or 11355.
	 */
	boolean handleKey(int keyCode, short dummy) {
		try {
			if (null == scene) {
				
				return false;
			}
			TextEditor editor = scene.br(1948720179);
			if (null != editor) {
				if (dummy <= 256)
					throw new IllegalStateException();
				if (editor.isFocused((byte) -115)) {
				switch (keyCode) {
				
				
				// Code 13 drops focus via resetScene and counts as handled.
				case 13:
					resetScene(2093191479);
					break;
				// With Shift, code 67 pastes from the clipboard and 65 cuts into it;
				// handleControlKey and handleNavKey use the opposite codes.
				case 67:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						// paste runs only with its check value 284807230 (189356475 threw).
						editor.paste(
								ContainerEntry
										.getClipboard(-2056572724),
								284807230);
					}
					break;
				case 66:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.copy(
								ContainerEntry
										.getClipboard(-2077352169),
								(byte) 47);
					}
					break;
				
					
				// Code 48 with Shift selects all; without Shift the code is still reported as
				// handled.
				case 48:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.selectAll(-636827836);
					}
					break;
					
				case 65:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.cut(
								ContainerEntry
										.getClipboard(-1995013340),
								284807230);
					}
					break;
				// Mode 0 types a newline. Otherwise, Ctrl with a multi-line editor types a newline
				// and returns at once, and every other case submits.
				case 84:
					if (editor.getEditMode(2058718198) == 0) {
						editor.typeChar('\n', 892104700);
					} else {
						if (ctrlHeld) {
							if (dummy <= 256)
								throw new IllegalStateException();
							if (editor.hasMultipleLines((short) -26300)) {
								if (dummy <= 256)
									throw new IllegalStateException();
								editor.typeChar('\n', 1906298498);
								return true;
							}
						}

						// The submit event takes its arguments from objectStackB, while the focus
						// events use objectStackD.
						ClientScriptState clientScript = scene
								.bc(-1841939772);
						ScriptEventImpl event = new ScriptEventImpl();
						event.setSourceWithFlag(scene, 1638114324);
						event.storeArguments(
								clientScript.objectStackB, -720294865);

						WorldOrderComparator.scheduleEvent(event, -226954474);

						// Runs last because it nulls scene, which the lines above read; it also
						// schedules the objectStackD event when that stack is set.
						resetScene(2106053977);
					}
					break;
				case 96:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.moveWordLeft(ctrlHeld, -1838680706);
					} else {
						editor.moveCaretLeft(ctrlHeld, 483744415);
					}
					break;
				case 97:
					if (shiftHeld) {
						editor.moveWordRight(ctrlHeld, (byte) -127);
					} else {
						editor.moveCaretRight(ctrlHeld, 424331931);
					}
					break;
				case 98:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor
								.scrollUp((byte) -121);
					} else {
						editor.moveLineUp(ctrlHeld, -31746529);
					}
					break;
				case 99:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.scrollDown((byte) -119);
					} else {
						editor.moveLineDown(ctrlHeld, 593239666);
					}
					break;
				case 101:
					if (shiftHeld) {
						editor.deleteWordForward((byte) 45);
					} else {
						editor.deleteForward(-1560455499);
					}
					break;
				case 102:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.moveToTextStart(ctrlHeld, (byte) 26);
					} else {
						editor.moveToLineStart(ctrlHeld, (byte) 112);
					}
					break;
				case 103:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.moveToTextEnd(ctrlHeld, (byte) 109);
					} else {
						editor.moveToLineEnd(ctrlHeld, 647132311);
					}
					break;
				case 104:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.moveToViewTop(ctrlHeld, (byte) 1);
					} else {
						editor.pageUp(ctrlHeld, (byte) -35);
					}
					break;
				case 105:
					if (shiftHeld) {
						if (dummy <= 256)
							throw new IllegalStateException();
						editor.moveToViewBottom(ctrlHeld, 1784409030);
					} else {
						editor.pageDown(ctrlHeld, (byte) 46);
					}
					break;
				
				case 85:
					if (shiftHeld) {
						editor.deleteWordBackward(1632298723);
					} else {
						editor.deleteBackward(639045291);
					}
					break;
				// Unlisted codes return false, so callers skip invalidateWidget.
				default:
					return false;
				}
				return true;

				}
				// Reached when an editor exists but is not focused; the result is then false.
				if (dummy <= 256)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.ae(" + ')');
		}
	}
	
	
	
	
	
	
	
	static Sprite[] widgetPool;
	
	
	/**
	 * Same steps as isCodeHeld: modifiers set flags, other admitted codes go to handleKey, and the
	 * reply is as's answer.
	 */
	@Override
	public boolean isCodeAccepted(int keyCode) {
			if (null == scene) {
				
				return false;
			}

			KeyBindings keyBinds = scene.be(1274385705);
			if (keyBinds == null) {
				
				return false;
			}

			if (keyBinds.ag(keyCode, -651027133)) {
				switch (keyCode) {

				

				case 82:
					shiftHeld = true;
					break;
				case 81:
					ctrlHeld = true;
					break;
				default:
					if (handleKey(keyCode, (short) 11355)) {
						GameUtil.invalidateWidget(scene, 937591187);
					}
					break;

				}
			}

			return keyBinds.as(keyCode, -2093176998);
		}

	/**
	 * Same focus switch as setScene, without the dummy guard or try wrapping; null just clears
	 * focus.
	 */
	public void replaceScene(Widget2 scene) {
		resetScene(2098741476);
		if (null != scene) {
			this.scene = scene;
			ClientScriptState clientState = scene.bc(-1841939772);

			if (clientState != null) {
				clientState.stateMap.toggleFocus(true, (byte) 7);

				if (null != clientState.objectStackD) {
					ScriptEventImpl event = new ScriptEventImpl();
					event.setSourceWithFlag(scene, -963111674);
					event.storeArguments(clientState.objectStackD, -720294865);

					WorldOrderComparator.scheduleEvent(event, -679017337);
				}
			}

		}
	}
	
	public static final int	MAX_ENTRIES	= 9;

	
	

	
	
	

	/**
	 * Both modifier flags start cleared, and scene starts null from its initializer.
	 */
	public KeyInputHandler() {
		shiftHeld = false;
		ctrlHeld = false;
	}

	/**
	 * Accepts the same characters as matchCharWithFlag. An accepted character is typed into a
	 * focused editor only if the bindings' az admits it. invalidateWidget runs only when typeChar
	 * returns true, and the reply is aj's answer even when nothing was typed.
	 */
	@Override
	public boolean isCharPressed(char ch) {
		if (this.scene == null) {
			return false;
		}
		boolean isAccepted = false;
		if (ch >= ' ' && ch < '\u007f') {
			isAccepted = true;
		} else if (ch > '\u007f' && ch < '\u00a0') {
			isAccepted = true;
		} else if (ch > '\u00a0' && ch <= '\u00ff') {
			isAccepted = true;
		} else if (ch != 0) {
			char[] specials = Cp1252Codec.CP1252_SPECIALS;
			for (int i = 0; i < specials.length; i++) {
				if (ch == specials[i]) {
					isAccepted = true;
					break;
				}
			}
		}

		if (!isAccepted) {
			
			return false;
		}
		// A missing or unfocused editor ends in false without consulting the bindings.
		TextEditor editor = this.scene.br(728448405);
		if (null != editor && editor.isFocused((byte) 109)) {
			KeyBindings keyBinds = this.scene.be(376244459);
			if (null == keyBinds) {
				
				return false;
			}

			if (keyBinds
					.az(
							ch,
							392210402)) {
				 if (editor.typeChar(ch, 1034438864)) {

					GameUtil
							.invalidateWidget(this.scene, 937591187);
				}
			}
			return keyBinds.aj(ch,
						-2113017491);
		}
		return false;
	}

	/**
	 * Ignores flag and always returns false.
	 */
	@Override
	public boolean isFlagSet(boolean flag) {
		return false;
	}

	/**
	 * Same field as getScene and peekScene.
	 */
	public Widget2 getActiveScene() {
		return scene;
	}

	/**
	 * Same effect as replaceScene: resetScene on the old widget, then store and focus the new one,
	 * scheduling its objectStackD event when that stack is set.
	 */
	public void switchScene(Widget2 scene) {
		resetScene(2113574212);
		if (null != scene) {
			this.scene = scene;
			ClientScriptState clientState = scene.bc(-1841939772);

			if (clientState != null) {
				clientState.stateMap.toggleFocus(true, (byte) 7);

				if (null != clientState.objectStackD) {
					ScriptEventImpl event = new ScriptEventImpl();
					event.setSourceWithFlag(scene, -444565299);
					event.storeArguments(clientState.objectStackD, -720294865);

					WorldOrderComparator.scheduleEvent(event, -1558319637);
				}
			}

		}
	}

	/**
	 * Same filter and editor steps as isCharPressed, returning aj's answer.
	 */
	@Override
	public boolean isCharHeld(char ch) {
		if (this.scene == null) {
			return false;
		}
		boolean isAccepted = false;
		if (ch >= ' ' && ch < '\u007f') {
			isAccepted = true;
		} else if (ch > '\u007f' && ch < '\u00a0') {
			isAccepted = true;
		} else if (ch > '\u00a0' && ch <= '\u00ff') {
			isAccepted = true;
		} else if (ch != 0) {
			char[] specials = Cp1252Codec.CP1252_SPECIALS;
			for (int i = 0; i < specials.length; i++) {
				if (ch == specials[i]) {
					isAccepted = true;
					break;
				}
			}
		}

		if (!isAccepted) {
			
			return false;
		}
		TextEditor editor = this.scene.br(917395896);
		if (null != editor && editor.isFocused((byte) -64)) {
			KeyBindings keyBinds = this.scene.be(1796345925);
			if (null == keyBinds) {
				
				return false;
			}

			if (keyBinds
					.az(
							ch,
							392210402)) {
				 if (editor.typeChar(ch, 784725632)) {

					GameUtil
							.invalidateWidget(this.scene, 937591187);
				}
			}
			return keyBinds.aj(ch, -2113017491);
		}
		return false;
	}

	/**
	 * Same filter and editor steps as isCharPressed, so an admitted character is typed here as
	 * well.
	 */
	@Override
	public boolean isCharAccepted(char ch) {
		if (this.scene == null) {
			return false;
		}
		boolean isAccepted = false;
		if (ch >= ' ' && ch < '\u007f') {
			isAccepted = true;
		} else if (ch > '\u007f' && ch < '\u00a0') {
			isAccepted = true;
		} else if (ch > '\u00a0' && ch <= '\u00ff') {
			isAccepted = true;
		} else if (ch != 0) {
			char[] specials = Cp1252Codec.CP1252_SPECIALS;
			for (int i = 0; i < specials.length; i++) {
				if (ch == specials[i]) {
					isAccepted = true;
					break;
				}
			}
		}

		if (!isAccepted) {
			
			return false;
		}
		TextEditor editor = this.scene.br(2142136631);
		if (null != editor && editor.isFocused((byte) -119)) {
			KeyBindings keyBinds = this.scene.be(270871883);
			if (null == keyBinds) {
				
				return false;
			}

			if (keyBinds
					.az(
							ch,
							392210402)) {
				 if (editor.typeChar(ch, 986497040)) {

					GameUtil
							.invalidateWidget(this.scene, 937591187);
				}
			}
			return keyBinds.aj(ch, -2113017491);
		}
		return false;
	}

	/**
	 * Runs the same typing steps as isCharPressed, so an admitted character is typed on this call
	 * too.
	 */
	@Override
	public boolean isCharReleased(char ch) {
		if (this.scene == null) {
			return false;
		}
		boolean isAccepted = false;
		if (ch >= ' ' && ch < '\u007f') {
			isAccepted = true;
		} else if (ch > '\u007f' && ch < '\u00a0') {
			isAccepted = true;
		} else if (ch > '\u00a0' && ch <= '\u00ff') {
			isAccepted = true;
		} else if (ch != 0) {
			char[] specials = Cp1252Codec.CP1252_SPECIALS;
			for (int i = 0; i < specials.length; i++) {
				if (ch == specials[i]) {
					isAccepted = true;
					break;
				}
			}
		}

		if (!isAccepted) {
			
			return false;
		}
		TextEditor editor = this.scene.br(2018021460);
		if (null != editor && editor.isFocused((byte) 107)) {
			KeyBindings keyBinds = this.scene.be(372943788);
			if (null == keyBinds) {
				
				return false;
			}

			if (keyBinds
					.az(
							ch,
							392210402)) {
				 if (editor.typeChar(ch, 1983636795)) {

					GameUtil
							.invalidateWidget(this.scene, 937591187);
				}
			}
			return keyBinds.aj(ch, -2113017491);
		}
		return false;
	}

	/**
	 * Switches focus at once, deferring nothing: the old widget is reset, and the new one is
	 * stored, focused and sent its objectStackD event right away.
	 */
	public void setPendingScene(Widget2 scene) {
		resetScene(2131716948);
		if (null != scene) {
			this.scene = scene;
			ClientScriptState clientState = scene.bc(-1841939772);
			if (clientState != null) {
				clientState.stateMap.toggleFocus(true, (byte) 7);
				if (null != clientState.objectStackD) {
					ScriptEventImpl event = new ScriptEventImpl();
					event.setSourceWithFlag(scene, 1931897780);
					event.storeArguments(clientState.objectStackD, -720294865);
					WorldOrderComparator.scheduleEvent(event, -986717494);
				}
			}

		}

	}

	/**
	 * Same key table as handleControlKey, with 65 pasting, 67 cutting and 84 submitting or typing
	 * a newline. Returns true for each listed code and false for other codes or without a focused
	 * editor.
	 */
	boolean handleNavKey(int keyCode) {
		
		if (null == scene) {
			return false;
		}
		TextEditor editor = scene.br(1430376543);
		if (null != editor
				&& editor.isFocused((byte) 11)) {
			switch (keyCode) {
			case 13:
				resetScene(2133897242);
				break;
			case 65:
				if (shiftHeld) {
					editor.paste(
							ContainerEntry
									.getClipboard(-2000431112),
							189356475);
				}
				break;
			case 66:
				if (shiftHeld) {
					editor.copy(
							ContainerEntry
									.getClipboard(-2119499436),
							(byte) 24);
				}
				break;
			case 48:
				if (shiftHeld) {
					editor.selectAll(-1389433016);
				}
				break;
			case 67:
				if (shiftHeld) {
					editor.cut(
							ContainerEntry
									.getClipboard(-2121943753),
							284807230);
				}
				break;
			// As in handleControlKey, the event is built before resetScene nulls scene.
			case 84:
				if (editor.getEditMode(1639241897) == 0) {
					editor.typeChar('\n', 831788134);
				} else if (!ctrlHeld || !editor.hasMultipleLines((short) -11704)) {

					ClientScriptState clientScript = scene
							.bc(-1841939772);
					ScriptEventImpl event = new ScriptEventImpl();
					event.setSourceWithFlag(scene, -310490443);
					event.storeArguments(
							clientScript.objectStackB, -720294865);

					WorldOrderComparator.scheduleEvent(event, -2109631670);

					resetScene(2099210132);
				} else {
					editor.typeChar('\n', 1196622658);
				}
				break;
			case 96:
				if (shiftHeld) {
					editor.moveWordLeft(ctrlHeld, -1838680706);
				} else {
					editor.moveCaretLeft(ctrlHeld, 1217388743);
				}
				break;
			case 97:
				if (shiftHeld) {
					editor.moveWordRight(ctrlHeld, (byte) -72);
				} else {
					editor.moveCaretRight(ctrlHeld, 647807642);
				}
				break;
			case 98:
				if (shiftHeld) {
					editor
							.scrollUp((byte) -15);
				} else {
					editor.moveLineUp(ctrlHeld, -911051467);
				}
				break;
			case 99:
				if (shiftHeld) {
					editor.scrollDown((byte) -1);
				} else {
					editor.moveLineDown(ctrlHeld, 593239666);
				}
				break;
			case 101:
				if (shiftHeld) {
					editor.deleteWordForward((byte) 14);
				} else {
					editor.deleteForward(-1655744695);
				}
				break;
			case 102:
				if (shiftHeld) {
					editor.moveToTextStart(ctrlHeld, (byte) 25);
				} else {
					editor.moveToLineStart(ctrlHeld, (byte) 32);
				}
				break;
			case 103:
				if (shiftHeld) {
					editor.moveToTextEnd(ctrlHeld, (byte) 44);
				} else {
					editor.moveToLineEnd(ctrlHeld, 1792282499);
				}
				break;
			case 104:
				if (shiftHeld) {
					editor.moveToViewTop(ctrlHeld, (byte) 1);
				} else {
					editor.pageUp(ctrlHeld, (byte) -88);
				}
				break;
			case 105:
				if (shiftHeld) {
					editor.moveToViewBottom(ctrlHeld, 2007137510);
				} else {
					editor.pageDown(ctrlHeld, (byte) 53);
				}
				break;
			case 85:
				if (shiftHeld) {
					editor
							.deleteWordBackward(-922320555);
				} else {
					editor.deleteBackward(-1513100898);
				}
				break;
			default:
				return false;
			}
			return true;

		}
		return false;
	}

	/**
	 * Always returns false; flag and dummy are ignored.
	 */
	@Override
    public boolean matchFlagByte(boolean flag, byte dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iw.am(" + ')');
		}
	}
}
