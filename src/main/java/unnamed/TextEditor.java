/*
 * Implements an editable text field on top of a TextLayout. It keeps the caret and anchor, a
 * scroll offset held within the laid-out text, focus, editable and blink state, and it turns key,
 * mouse and clipboard actions into calls on the layout. An edit goes through the layout
 * (insertChar, insertText, deleteAt, deleteRange); setSelection then places the caret at the index
 * the layout returns, applySelectionChange trims text past the glyph and line caps, and
 * notifyListener reports the change. setSelection also calls updateScrollToCaret and the change
 * listener. Most clamping starts only once setFont has set busy; before that, selection and scroll
 * setters store their arguments as given. Numeric fields are stored scaled and read back through
 * fixed multipliers, and runtime failures in the wrapped methods are rethrown through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Caret and anchor are glyph indices into buffer, from 0 up to its glyph count. The selection is
 * the span between them, and either end may be the larger one. Many operations come in several
 * overloads, and some of those take a trailing argument that is only compared with a fixed
 * constant; certain values of it make the method throw IllegalStateException or return early.
 */
public class TextEditor {
	/**
	 * Read through its multiplier and passed as the third argument to the layout's insertChar and
	 * insertText on each insertion.
	 */
	int maxLength;
	static final int MAX_HISTORY = 30;
	/**
	 * The layout that holds the editable text. Every caret, anchor and bound index in this class
	 * counts glyphs in it.
	 */
	TextLayout buffer = new TextLayout();
	static final int MODE_WORD = 3;
	static final int MODE_LINE = 4;
	static final int MODE_CHAR = 2;
	static final int MAX_INDENT = 10;
	/**
	 * Written by setIndent and read by getIndent. Nothing in this class clamps it.
	 */
	int indent;
	static final int MODE_NONE = 1;
	/**
	 * Only ever true while editable is true. Every path that writes focused combines the request
	 * with editable, and every path that writes editable updates focused too.
	 */
	boolean focused;
	boolean editable;
	/**
	 * Counts through a 0..59 cycle in tickBlink. setSelection sets it back to 0 when the caret
	 * moves, so the caret shows at once.
	 */
	int blinkTick;
	public static final int NO_SELECTION = 0;
	/**
	 * Chooses the character filter in isWordChar. It starts at 0, which accepts every character.
	 */
	int editMode;
	/**
	 * Tells drag which unit a press-and-move selects: case 0 moves only the caret, case 1 grows
	 * whole words and case 2 grows whole lines. click sets it.
	 */
	int selectMode;
	/**
	 * Horizontal scroll offset. Once busy is set, setScrollPos keeps it from 0 up to the text
	 * width minus the view width plus 2.
	 */
	int scrollX;
	/**
	 * Caret end of the selection. It is read as caretPos * -678929799 throughout the main paths,
	 * so new code must use the same multiplier to get the same value.
	 */
	int caretPos;
	/**
	 * Fixed end of the selection, read as anchorPos * 415453075 in the main paths.
	 */
	int anchorPos;
	/**
	 * Glyph where the current click gesture began. Word and line drags start from its unit, and a
	 * click with the fourth argument selects from it.
	 */
	int prevCaret;
	/**
	 * Positive after a plain click and lowered one step per tickBlink. While it is positive, a
	 * click on the same glyph as prevCaret counts as a repeat click.
	 */
	int cooldown;
	/**
	 * Second layout. It gets the same font and max width as buffer, but its text comes only from
	 * setHistoryText.
	 */
	TextLayout history = new TextLayout();
	/**
	 * Glyph cap. applySelectionChange deletes every glyph at or beyond the value getMark returns.
	 */
	int lastChange;
	/**
	 * View width. setScrollPos, updateScrollToCaret and getViewOrigin measure against it.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Gate returned by isDragging. setFont sets it and clearBusy clears it. While it is false,
	 * selection and scroll setters store raw values and clicks map to glyph 0.
	 */
	boolean busy;
	int scrollY;
	/**
	 * Receives text changes through notifyListener.
	 */
	FlagLookup listener;
	/**
	 * Receives selection changes from setSelection.
	 */
	FlagLookup changeListener;
	/** Colours a script sets for drawing the input field: selection, caret and background. */
	int selectionColor;
	int cursorColor;
	int backgroundColor;

	/**
	 * Moves the caret down by as many lines as fit in the view, through the layout's moveLines
	 * from the current caret. For example, a view 120 high with a line spacing of 12 moves 10
	 * lines. Nothing happens when the caret is already at the end of the text. The boolean keeps
	 * the anchor, so the move extends the selection instead of collapsing it.
	 */
	public void pageDown(boolean var1, byte var2) {
		try {
			if(this.caretPos * -678929799 < this.buffer.glyphCount(743153184)) {
				if(var2 <= -1) {
					throw new IllegalStateException();
				}

				int var3 = this.getVisibleRowCount(1951365178);
				this.moveCaretToRow(this.buffer.moveLines(-678929799 * this.caretPos, var3, -601434274), var1, -113466830);
			}

		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bw(" + ')');
		}
	}

	public boolean isFocused() {
		return this.focused;
	}

	/**
	 * Requests focus on or off, and focus is granted only when the field is editable. Losing focus
	 * collapses the selection to the caret, so no highlighted range remains. Returns whether focus
	 * actually changed: true when an editable, unfocused field is asked to focus, false when an
	 * uneditable field is asked while already unfocused.
	 */
	public boolean toggleFocus(boolean var1, byte var2) {
		try {
			boolean var3 = false;
			if(var1) {
				if(var2 != 7) {
					throw new IllegalStateException();
				}

				if(this.editable) {
					if(var2 != 7) {
						throw new IllegalStateException();
					}

					var3 = true;
				}
			}

			boolean var4 = var3;
			boolean var5 = var4 != this.focused;
			this.focused = var4;
			if(!this.focused) {
				if(var2 != 7) {
					throw new IllegalStateException();
				}

				// Anchor and caret both become the caret, which drops the selection but keeps the
				// caret where it was.
				int var6 = this.caretPos * -678929799;
				int var7 = -678929799 * this.caretPos;
				this.setSelection(var6, var7, (byte) -47);
			}

			return var5;
		} catch(RuntimeException var8) {
			throw ErrorWrapper.wrap(var8, "mo.ay(" + ')');
		}
	}

	/**
	 * Clearing editable also clears focus, which keeps the rule that focus needs editable. Setting
	 * editable never grants focus on its own.
	 */
	public void setEditable(boolean var1, int var2) {
		try {
			this.editable = var1;
			boolean var3;
			if(var1 && this.focused) {
				if(var2 <= 1212304858) {
					throw new IllegalStateException();
				}

				var3 = true;
			} else {
				var3 = false;
			}

			this.focused = var3;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ar(" + ')');
		}
	}

	/**
	 * Moves the blink counter one step through its 60-tick cycle and lowers the click cooldown
	 * while it is positive.
	 */
	void tickBlink(int var1) {
		try {
			// Wraps at 60, so tick 59 becomes 0. isCaretVisible therefore sees 30 visible ticks
			// followed by 30 hidden ones.
			this.blinkTick = (1 + 793053853 * this.blinkTick) % 60 * -1505113163;
			if(this.cooldown * -738147983 > 0) {
				if(var1 >= 365965995) {
					return;
				}

				this.cooldown -= -878583919;
			}

		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.aw(" + ')');
		}
	}

	/**
	 * Replaces the history layout's text exactly as given, with no character filter and no caps.
	 * Always returns true.
	 */
	boolean setHistoryText(String var1, int var2) {
		try {
			this.history.setText(var1, (byte) -9);
			return true;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.as(" + ')');
		}
	}

	/**
	 * Before busy is set, both offsets are stored as given and false is returned. After that, each
	 * axis is clamped from 0 up to the text size minus the view size plus a margin (2
	 * horizontally, 1 vertically). Returns whether either offset moved.
	 */
	public boolean scrollTo(int var1, int var2) {
		if(!this.isDragging((byte) 40)) {
			this.scrollX = -2045029793 * var1;
			this.scrollY = var2 * -588294537;
			return false;
		} else {
			int var3 = this.scrollX * -1393718881;
			int var4 = 654926663 * this.scrollY;
			// For example, text 300 wide in a 200-wide view gives a limit of 102. A request of 150
			// becomes 102 and a request of -5 becomes 0.
			int var5 = Math.max(0, this.buffer.getTextWidth((short) 5430) - this.viewWidth * -1603379109 + 2);
			int var6 = Math.max(0, this.buffer.getTextHeight(-39403568) - this.viewHeight * 984808681 + 1);
			this.scrollX = Math.max(0, Math.min(var5, var1)) * -2045029793;
			this.scrollY = Math.max(0, Math.min(var6, var2)) * -588294537;
			return this.scrollX * -1393718881 != var3 || 654926663 * this.scrollY != var4;
		}
	}

	/**
	 * Stores a new view size and clamps the current scroll to it again. Returns true when the size
	 * differs from before or the scroll moved.
	 */
	public boolean setViewSize(int var1, int var2, int var3) {
		try {
			boolean var4;
			if(-1603379109 * this.viewWidth == var1) {
				if(var3 == -1603379109) {
					throw new IllegalStateException();
				}

				if(984808681 * this.viewHeight == var2) {
					var4 = false;
				} else {
					if(var3 == -1603379109) {
						throw new IllegalStateException();
					}

					var4 = true;
				}
			} else {
				var4 = true;
			}

			boolean var5 = var4;
			this.viewWidth = 703057875 * var1;
			this.viewHeight = -1738695847 * var2;
			// The non-short-circuit | makes setScrollPos run even when the size already changed,
			// so the scroll is clamped to the new view every time.
			return var5 | this.setScrollPos(this.scrollX * -1393718881, 654926663 * this.scrollY, 217776537);
		} catch(RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mo.ag(" + ')');
		}
	}

	/**
	 * True when caret and anchor differ, whichever of the two is larger.
	 */
	boolean hasSelection(int var1) {
		try {
			boolean var2;
			if(-678929799 * this.caretPos != this.anchorPos * 415453075) {
				if(var1 >= 1674512125) {
					throw new IllegalStateException();
				}

				var2 = true;
			} else {
				var2 = false;
			}

			return var2;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cd(" + ')');
		}
	}

	/**
	 * Writes the line cap into the layout through applyWrapWidth (getMaxLines reads it back), then
	 * trims any existing text that exceeds it. Returns true and notifies the text listener only
	 * when something was trimmed.
	 */
	public boolean setMaxLines(int var1, byte var2) {
		try {
			this.buffer.applyWrapWidth(var1, 48068084);
			if(this.applySelectionChange(-545582670)) {
				this.notifyListener(203184236);
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.av(" + ')');
		}
	}

	/**
	 * Sets the glyph cap that applySelectionChange enforces and trims the text against it at once.
	 * For example, with 12 glyphs and a cap of 8, glyphs 8 to 11 are deleted, the listener is
	 * notified and true is returned. Before busy is set, no trimming happens and false is
	 * returned.
	 */
	public boolean setMark(int var1, int var2) {
		try {
			this.lastChange = -1179579787 * var1;
			if(this.applySelectionChange(-1920801525)) {
				if(var2 >= 1588875135) {
					throw new IllegalStateException();
				}

				this.notifyListener(203184236);
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ap(" + ')');
		}
	}

	public void setListener(FlagLookup var1) {
		this.listener = var1;
	}

	/**
	 * Both alignment codes must lie in 0..2. A value outside that range returns false without
	 * touching the layout; otherwise the result of the layout's alignText is returned.
	 */
	public boolean setAlignment(int var1, int var2, short var3) {
		try {
			int var4 = 1;
			if(var1 >= 0) {
				if(var3 == 240) {
					throw new IllegalStateException();
				}

				if(var1 > 2) {
					if(var3 == 240) {
						throw new IllegalStateException();
					}

					var4 = 0;
				}
			} else {
				var4 = 0;
			}

			if(var2 >= 0) {
				if(var3 == 240) {
					throw new IllegalStateException();
				}

				if(var2 > 2) {
					if(var3 == 240) {
						throw new IllegalStateException();
					}

					var4 = 0;
				}
			} else {
				var4 = 0;
			}

			if(var4 != 0) {
				if(var3 == 240) {
					throw new IllegalStateException();
				}

				return this.buffer.alignText(var1, var2, 1001647291);
			} else {
				return false;
			}
		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.at(" + ')');
		}
	}

	/**
	 * With a selection and no extend flag, the selection collapses to its right end instead of
	 * moving: anchor 2 and caret 6 both become 6. Otherwise the caret steps one glyph right and
	 * stops at the end of the text.
	 */
	public void moveCaretRight(boolean var1) {
		if(this.hasSelection(524781535) && !var1) {
			int var2 = Math.max(415453075 * this.anchorPos, -678929799 * this.caretPos);
			this.moveCaretToRow(var2, var1, -2016114302);
		} else if(-678929799 * this.caretPos < this.buffer.glyphCount(154893114)) {
			int var3 = 1 + this.caretPos * -678929799;
			this.moveCaretToRow(var3, var1, -449845430);
		}

	}

	/**
	 * Goes to the glyph just after the previous newline, or to 0 on the first line. The anchor
	 * stays when extending.
	 */
	public void moveToLineStart(boolean var1) {
		int var2 = this.caretPos * -678929799;
		Pair var3 = this.findLineBounds(var2, -817520535);
		int var4 = ((Integer)var3.first).intValue();
		this.moveCaretToRow(var4, var1, -1387831480);
	}

	/**
	 * Writes a value through the layout's applyIndentSize. getRowCount reads the same setting
	 * back.
	 */
	public void setLineMode(int var1, int var2) {
		try {
			this.buffer.applyIndentSize(var1, 1972843844);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.aa(" + ')');
		}
	}

	/**
	 * Returns the [start, end) glyph range of the line that holds pos. start is just after the
	 * nearest newline before pos, or 0; end is the index of the next newline at or after pos, or
	 * the glyph count. The newline belongs to neither side. For example, with the glyphs a, b,
	 * newline, c, d: pos 4 gives (3, 5), and pos 2, which sits on the newline, gives (0, 2).
	 */
	Pair findLineBounds(int var1, int var2) {
		try {
			int var3 = this.buffer.glyphCount(2020996381);
			int var4 = 0;
			int var5 = var3;

			// Looks at glyph var6-1, so a pos of 0 skips the loop and start stays 0.
			for(int var6 = var1; var6 > 0; --var6) {
				if(var2 <= -1887499793) {
					throw new IllegalStateException();
				}

				if(this.buffer.getGlyph(var6 - 1, -1921326690).character == '\n') {
					var4 = var6;
					break;
				}
			}

			// The forward scan begins at pos itself, so a newline at pos ends the line right
			// there.
			int var6 = var1;
			while(var6 < var3) {
				if(this.buffer.getGlyph(var6, -1921326690).character != '\n') {
					++var6;
					continue;
				}

				if(var2 <= -1887499793) {
					throw new IllegalStateException();
				}

				var5 = var6;
				break;
			}

			return new Pair(var4, var5);
		} catch(RuntimeException var7) {
			throw ErrorWrapper.wrap(var7, "mo.cp(" + ')');
		}
	}

	/**
	 * Switches the character filter, then filters the current text again so it obeys the new mode.
	 * If any character was dropped, the text is replaced, the scroll clamped again, the caps
	 * applied, the text listener told and true returned. For example, if the filter rejects 2 of
	 * 10 characters, the text becomes the 8 kept ones.
	 */
	public boolean setEditMode(int var1, int var2) {
		try {
			this.editMode = var1 * -772743711;
			String var3 = this.buffer.getText(370673788);
			int var4 = var3.length();
			String var5 = this.stripNonPrintable(var3, -1268669134);
			if(var5.length() != var4) {
				if(var2 == -492141435) {
					throw new IllegalStateException();
				}

				// The scroll is clamped before applySelectionChange, and applySelectionChange then
				// trims and moves the selection against the new, shorter text.
				this.buffer.setText(var5, (byte) -22);
				this.setScrollPos(-1393718881 * this.scrollX, this.scrollY * 654926663, 217776537);
				this.applySelectionChange(-114673320);
				this.notifyListener(203184236);
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mo.ae(" + ')');
		}
	}

	/**
	 * Clears busy. Until setFont runs again, selection and scroll setters store raw values and
	 * clicks map to glyph 0.
	 */
	public void clearBusy(int var1) {
		try {
			this.busy = false;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ab(" + ')');
		}
	}

	/**
	 * Works like findLineBounds but splits on space, tab and newline through isSpaceChar, and
	 * returns the [start, end) span of the run of non-space glyphs around pos. For example, with
	 * foo bar: pos 5 gives (4, 7) and pos 1 gives (0, 3). When pos itself is on a space, end
	 * equals pos.
	 */
	Pair findWordBounds(int var1, byte var2) {
		try {
			int var3 = this.buffer.glyphCount(-2042492083);
			int var4 = 0;
			int var5 = var3;

			for(int var6 = var1; var6 > 0; --var6) {
				if(var2 <= 1) {
					throw new IllegalStateException();
				}

				if(this.isSpaceChar(this.buffer.getGlyph(var6 - 1, -1921326690).character, -2093013908)) {
					var4 = var6;
					break;
				}
			}

			int var6 = var1;
			while(var6 < var3) {
				if(var2 <= 1) {
					throw new IllegalStateException();
				}

				if(!this.isSpaceChar(this.buffer.getGlyph(var6, -1921326690).character, -2053968642)) {
					++var6;
					continue;
				}

				if(var2 <= 1) {
					throw new IllegalStateException();
				}

				var5 = var6;
				break;
			}

			return new Pair(var4, var5);
		} catch(RuntimeException var7) {
			throw ErrorWrapper.wrap(var7, "mo.cl(" + ')');
		}
	}

	public TextLayout getBuffer() {
		return this.buffer;
	}

	/**
	 * A selection, if there is one, is removed first and that counts as the whole action. Only
	 * with no selection is the glyph at the caret deleted, and only if one exists. The caret then
	 * moves to the index deleteAt returns.
	 */
	public void deleteForward(int var1) {
		try {
			if(!this.removeSelection(1267422461)) {
				if(var1 >= 1660338906) {
					throw new IllegalStateException();
				}

				if(-678929799 * this.caretPos < this.buffer.glyphCount(-1735334253)) {
					if(var1 >= 1660338906) {
						throw new IllegalStateException();
					}

					int var2 = this.buffer.deleteAt(this.caretPos * -678929799, (byte) -27);
					this.notifyListener(203184236);
					this.setSelection(var2, var2, (byte) -16);
				}
			}

		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ac(" + ')');
		}
	}

	/**
	 * Deletes from the start of the word that holds the glyph before the caret, up to the caret.
	 * With foo bar and the caret at 7, glyphs 4 to 6 go. Starting the search at caret-1 lets a
	 * caret just after a space reach back into the previous word: caret 4 searches from 3, finds
	 * start 0 and deletes foo and the space.
	 */
	public void deleteWordBackward(int var1) {
		try {
			if(!this.removeSelection(624231875)) {
				if(var1 >= 2029826876) {
					throw new IllegalStateException();
				}

				if(-678929799 * this.caretPos > 0) {
					if(var1 >= 2029826876) {
						throw new IllegalStateException();
					}

					Pair var2 = this.findWordBounds(-678929799 * this.caretPos - 1, (byte) 104);
					int var3 = this.buffer.deleteRange(((Integer)var2.first).intValue(), -678929799 * this.caretPos, (byte) 1);
					this.notifyListener(203184236);
					this.setSelection(var3, var3, (byte) 80);
				}
			}

		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ak(" + ')');
		}
	}

	/**
	 * Deletes from the caret to the end of its word, as findWordBounds finds it from the caret.
	 * With foo bar and the caret at 4, glyphs 4 to 6 are removed.
	 */
	public void deleteWordForward(byte var1) {
		try {
			if(!this.removeSelection(950800298)) {
				if(var1 == 2) {
					throw new IllegalStateException();
				}

				if(this.caretPos * -678929799 < this.buffer.glyphCount(-1726173633)) {
					if(var1 == 2) {
						throw new IllegalStateException();
					}

					Pair var2 = this.findWordBounds(this.caretPos * -678929799, (byte) 77);
					int var3 = this.buffer.deleteRange(this.caretPos * -678929799, ((Integer)var2.second).intValue(), (byte) 65);
					this.notifyListener(203184236);
					this.setSelection(var3, var3, (byte) -34);
				}
			}

		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.an(" + ')');
		}
	}

	/**
	 * Deletes the span between anchor and caret and collapses both to the index the layout
	 * returns. Returns false when there is no selection; the delete and insert methods use that to
	 * decide whether to do their own one-step work.
	 */
	boolean removeSelection(int var1) {
		try {
			if(!this.hasSelection(121184581)) {
				if(var1 <= -534089676) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				int var2 = this.buffer.deleteRange(this.anchorPos * 415453075, -678929799 * this.caretPos, (byte) 15);
				this.notifyListener(203184236);
				this.setSelection(var2, var2, (byte) -32);
				return true;
			}
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.af(" + ')');
		}
	}

	/**
	 * Returns the layout setting that setLineMode writes through applyIndentSize.
	 */
	public int getRowCount() {
		return this.buffer.getIndentSize(-156162913);
	}

	/**
	 * Central setter for anchor and caret. Before busy is set, it stores both as given and returns
	 * false. After that, a value above the glyph count is lowered to it (there is no lower bound
	 * here); a caret move restarts the blink and calls updateScrollToCaret, and any change to
	 * either end reaches the change listener. For example, anchor 3 and caret 3 set to (3, 9) in a
	 * 5-glyph text store (3, 5) and return true.
	 */
	public boolean setSelection(int var1, int var2, byte var3) {
		try {
			if(!this.isDragging((byte) 37)) {
				if(var3 == 16) {
					throw new IllegalStateException();
				}

				this.anchorPos = -608885093 * var1;
				this.caretPos = var2 * 1187704777;
				return false;
			} else {
				if(var1 > this.buffer.glyphCount(-520333390)) {
					var1 = this.buffer.glyphCount(-784499264);
				}

				if(var2 > this.buffer.glyphCount(-1044625398)) {
					var2 = this.buffer.glyphCount(1639517765);
				}

				boolean var4;
				if(this.anchorPos * 415453075 == var1) {
					if(var3 == 16) {
						throw new IllegalStateException();
					}

					if(var2 == -678929799 * this.caretPos) {
						var4 = false;
					} else {
						if(var3 == 16) {
							throw new IllegalStateException();
						}

						var4 = true;
					}
				} else {
					var4 = true;
				}

				boolean var5 = var4;
				this.anchorPos = var1 * -608885093;
				if(var2 != this.caretPos * -678929799) {
					if(var3 == 16) {
						throw new IllegalStateException();
					}

					this.caretPos = var2 * 1187704777;
					// Ticks below 30 are drawn, so starting again at 0 keeps the caret visible
					// straight after it moves.
					this.blinkTick = 0;
					// Runs after the caret field is written, because it reads that field to find
					// the caret's position.
					this.updateScrollToCaret(-886757584);
				}

				if(var5) {
					if(var3 == 16) {
						throw new IllegalStateException();
					}

					// Told only when an end actually changed, so the listener is not called on
					// repeats of the same selection.
					if(null != this.changeListener) {
						if(var3 == 16) {
							throw new IllegalStateException();
						}

						this.changeListener.setVolume((byte) -3);
					}
				}

				return var5;
			}
		} catch(RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mo.al(" + ')');
		}
	}

	/**
	 * Scrolls down by one line spacing, but not past the point where the text's bottom meets the
	 * view's bottom. For example, text 200 high, view 80, scrollY 115 and spacing 12 give min(120,
	 * 127) = 120. There is no busy check and no +1 margin, unlike setScrollPos.
	 */
	public void scrollDown(byte var1) {
		try {
			this.scrollY = Math.min(Math.max(0, this.buffer.getTextHeight(-1891576811) - this.viewHeight * 984808681), 654926663 * this.scrollY + this.buffer.getLineSpacing((byte) 1)) * -588294537;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.bm(" + ')');
		}
	}

	/**
	 * Goes to the end of the caret's line, which is the index of the newline, or the glyph count
	 * on the last line.
	 */
	public void moveToLineEnd(boolean var1, int var2) {
		try {
			int var3 = -678929799 * this.caretPos;
			Pair var4 = this.findLineBounds(var3, 1922969472);
			int var5 = ((Integer)var4.second).intValue();
			this.moveCaretToRow(var5, var1, -1547933640);
		} catch(RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mo.bb(" + ')');
		}
	}

	/**
	 * Index 0. With the flag set the anchor stays, which selects everything back to the start.
	 */
	public void moveToTextStart(boolean var1, byte var2) {
		try {
			this.moveCaretToRow(0, var1, -294099097);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bn(" + ')');
		}
	}

	public void moveToTextStart(boolean var1) {
		this.moveCaretToRow(0, var1, -474539709);
	}

	/**
	 * Mirrors moveCaretRight: an unextended selection collapses to its left end; otherwise the
	 * caret steps one glyph left and stops at 0.
	 */
	public void moveCaretLeft(boolean var1, int var2) {
		try {
			if(this.hasSelection(-1008355164)) {
				if(var2 <= 231580148) {
					throw new IllegalStateException();
				}

				if(!var1) {
					int var3 = Math.min(415453075 * this.anchorPos, this.caretPos * -678929799);
					this.moveCaretToRow(var3, var1, -1514695520);
					return;
				}
			}

			if(this.caretPos * -678929799 > 0) {
				if(var2 <= 231580148) {
					throw new IllegalStateException();
				}

				int var4 = -678929799 * this.caretPos - 1;
				this.moveCaretToRow(var4, var1, -652320505);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.bf(" + ')');
		}
	}

	public void moveCaretRight(boolean var1, int var2) {
		try {
			if(this.hasSelection(-111318475)) {
				if(var2 <= 335549460) {
					return;
				}

				if(!var1) {
					if(var2 <= 335549460) {
						throw new IllegalStateException();
					}

					int var3 = Math.max(415453075 * this.anchorPos, -678929799 * this.caretPos);
					this.moveCaretToRow(var3, var1, -261663436);
					return;
				}
			}

			if(-678929799 * this.caretPos < this.buffer.glyphCount(-723638748)) {
				if(var2 <= 335549460) {
					throw new IllegalStateException();
				}

				int var4 = 1 + this.caretPos * -678929799;
				this.moveCaretToRow(var4, var1, -40376710);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.bs(" + ')');
		}
	}

	/**
	 * Goes to the start of the word before the caret. Searching from caret-1 skips the boundary
	 * the caret already sits on: with foo bar, caret 4 goes to 0 and caret 6 goes to 4.
	 */
	public void moveWordLeft(boolean var1, int var2) {
		try {
			if(this.caretPos * -678929799 > 0) {
				if(var2 != -1838680706) {
					throw new IllegalStateException();
				}

				Pair var3 = this.findWordBounds(this.caretPos * -678929799 - 1, (byte) 76);
				int var4 = ((Integer)var3.first).intValue();
				this.moveCaretToRow(var4, var1, -1065241721);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.bp(" + ')');
		}
	}

	/**
	 * Goes to the end of the word after the caret. Searching from caret+1 lets a caret that sits
	 * on a space move past it: with foo bar, caret 3 goes to 7 and caret 0 goes to 3.
	 */
	public void moveWordRight(boolean var1, byte var2) {
		try {
			if(-678929799 * this.caretPos < this.buffer.glyphCount(1552976189)) {
				if(var2 >= 2) {
					throw new IllegalStateException();
				}

				Pair var3 = this.findWordBounds(-678929799 * this.caretPos + 1, (byte) 65);
				int var4 = ((Integer)var3.second).intValue();
				this.moveCaretToRow(var4, var1, -823361082);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.bv(" + ')');
		}
	}

	/**
	 * Steps one line up through the layout's moveLines, which maps the caret index to an index one
	 * line away. Skipped at index 0.
	 */
	public void moveLineUp(boolean var1) {
		if(this.caretPos * -678929799 > 0) {
			int var2 = this.buffer.moveLines(-678929799 * this.caretPos, -1, 505704700);
			this.moveCaretToRow(var2, var1, -1187261876);
		}

	}

	/**
	 * Steps one line down through moveLines. Skipped when the caret is already at the end of the
	 * text.
	 */
	public void moveLineDown(boolean var1, int var2) {
		try {
			if(this.caretPos * -678929799 < this.buffer.glyphCount(-1833045107)) {
				int var3 = this.buffer.moveLines(this.caretPos * -678929799, 1, 948206195);
				this.moveCaretToRow(var3, var1, -109235944);
			}

		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bo(" + ')');
		}
	}

	/**
	 * Moves up by the number of lines the view holds, passed to moveLines as a negative count.
	 * Skipped at index 0.
	 */
	public void pageUp(boolean var1, byte var2) {
		try {
			if(-678929799 * this.caretPos > 0) {
				if(var2 >= 1) {
					throw new IllegalStateException();
				}

				int var3 = this.getVisibleRowCount(1134475135);
				int var4 = this.buffer.moveLines(-678929799 * this.caretPos, -var3, 450887084);
				this.moveCaretToRow(var4, var1, -1478736723);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.br(" + ')');
		}
	}

	/**
	 * Moves the caret after the last glyph. With the flag set, this selects everything from the
	 * anchor to the end.
	 */
	public void moveToTextEnd(boolean var1) {
		this.moveCaretToRow(this.buffer.glyphCount(-1028976890), var1, -1301260024);
	}

	/**
	 * Number of whole lines the view height holds: a view 100 high with spacing 12 holds 8, and
	 * the fraction is dropped. A spacing of 0 would throw ArithmeticException.
	 */
	int getVisibleRowCount() {
		return this.viewHeight * 984808681 / this.buffer.getLineSpacing((byte) 1);
	}

	/**
	 * Keeps the caret's horizontal position and moves to the glyph the layout finds at the view's
	 * bottom edge. x comes from the end point of the layout range 0..caret, and y is scrollY plus
	 * the view height.
	 */
	public void moveToViewBottom(boolean var1, int var2) {
		try {
			Pair var3 = this.buffer.selection(0, -678929799 * this.caretPos, -1569542181).getEndPoint(1970620027);
			int var4 = this.buffer.indexAtPoint(((Integer)var3.first).intValue(), 654926663 * this.scrollY + 984808681 * this.viewHeight, (byte) 32);
			this.moveCaretToRow(var4, var1, -877437100);
		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.bc(" + ')');
		}
	}

	/**
	 * Inserts clipboard text at the caret after filtering it by the edit-mode rules. The string is
	 * read and filtered before the selection is removed, so a clipboard that cannot deliver text
	 * leaves the field unchanged. Any exception inside the try is swallowed, including one thrown
	 * after the selection was already removed.
	 */
	public void paste(Clipboard var1) {
		Transferable var2 = var1.getContents(null);
		if(null != var2 && var2.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String var3 = this.stripNonPrintable((String)var2.getTransferData(DataFlavor.stringFlavor), -1727779579);
				this.removeSelection(-39078803);
				// The two getValueCopy calls, in that order, supply the new anchor and caret for
				// setSelection.
				RequestIdentity var4 = this.buffer.insertText(var3, this.caretPos * -678929799, this.maxLength * -1313664571, -1560302508);
				this.setSelection(var4.getValueCopy((byte) -54), var4.getValueCopy((byte) -101), (byte) -28);
				// Trims the result to the glyph and line caps before the text listener is told.
				this.applySelectionChange(-84482738);
				this.notifyListener(203184236);
			} catch(Exception var5) {
				;
			}
		}

	}

	/**
	 * Grows the selection to the glyph under a pointer position, but only while busy and focused.
	 * The point is shifted by the scroll offsets into text coordinates, then by the alignment
	 * origin from getViewOrigin, before indexAtPoint maps it to a glyph. Case 0 moves only the
	 * caret and keeps the anchor; cases 1 and 2 cover whole words or lines from the unit around
	 * prevCaret to the unit under the pointer, through selectRange.
	 */
	public void drag(int var1, int var2, int var3) {
		try {
			if(this.busy) {
				if(var3 <= 1689313445) {
					throw new IllegalStateException();
				}

				if(this.isFocused(1934970333)) {
					if(var3 <= 1689313445) {
						throw new IllegalStateException();
					}

					// For example, a pointer x of 40 with scrollX 100 and a horizontal origin of 5
					// asks the layout for x 135.
					int var4 = var1 + this.scrollX * -1393718881;
					int var5 = var2 + this.scrollY * 654926663;
					Pair var6 = this.getViewOrigin((byte) 0);
					int var7 = this.buffer.indexAtPoint(var4 - ((Integer)var6.first).intValue(), var5 - ((Integer)var6.second).intValue(), (byte) 34);
					switch(this.selectMode * -911762755) {
						case 0:
							this.setSelection(415453075 * this.anchorPos, var7, (byte) 39);
							break;
						case 1:
							this.selectRange(this.findWordBounds(this.prevCaret * 1141785699, (byte) 56), this.findWordBounds(var7, (byte) 16), 1987987448);
							break;
						case 2:
							this.selectRange(this.findLineBounds(this.prevCaret * 1141785699, 1988104948), this.findLineBounds(var7, -1657546103), 1987987448);
							break;
						default:
							break;
					}
				}
			}

		} catch(RuntimeException var8) {
			throw ErrorWrapper.wrap(var8, "mo.bu(" + ')');
		}
	}

	/**
	 * Puts the selected text on the clipboard as a StringSelection with no owner. An empty range
	 * or empty text leaves the clipboard as it was.
	 */
	public void copy(Clipboard var1, byte var2) {
		try {
			TextRange var3 = this.buffer.selection(415453075 * this.anchorPos, this.caretPos * -678929799, -1927921029);
			if(!var3.isEmpty(-434612754)) {
				String var4 = var3.getTextSafe(-1809601354);
				if(!var4.isEmpty()) {
					if(var2 <= 1) {
						return;
					}

					var1.setContents(new StringSelection(var4), null);
				}
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.bk(" + ')');
		}
	}

	/**
	 * Copies before removing so the text is read while it still exists. With no selection nothing
	 * happens.
	 */
	public void cut(Clipboard var1, int var2) {
		try {
			if(this.hasSelection(1024988634)) {
				this.copy(var1, (byte) 91);
				this.removeSelection(1400681179);
			}

		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bz(" + ')');
		}
	}

	/**
	 * Same steps as paste(Clipboard). Clipboard read errors and other exceptions inside the inner
	 * try are swallowed, while runtime errors outside it are wrapped.
	 */
	public void paste(Clipboard var1, int var2) {
		try {
			Transferable var3 = var1.getContents(null);
			if(null != var3 && var3.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if(var2 != 284807230) {
					throw new IllegalStateException();
				}

				try {
					String var4 = this.stripNonPrintable((String)var3.getTransferData(DataFlavor.stringFlavor), 755561266);
					this.removeSelection(496340899);
					RequestIdentity var5 = this.buffer.insertText(var4, this.caretPos * -678929799, this.maxLength * -1313664571, -1597542040);
					this.setSelection(var5.getValueCopy((byte) -122), var5.getValueCopy((byte) -114), (byte) 5);
					this.applySelectionChange(-1380079020);
					this.notifyListener(203184236);
				} catch(Exception var6) {
					;
				}
			}

		} catch(RuntimeException var7) {
			throw ErrorWrapper.wrap(var7, "mo.bx(" + ')');
		}
	}

	/**
	 * Returns the indent stored by setIndent.
	 */
	public int getIndent(int var1) {
		try {
			return 728692293 * this.indent;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ca(" + ')');
		}
	}

	public int getScrollYAlt() {
		return this.scrollY * -204883843;
	}

	public void clearBusy() {
		this.busy = false;
	}

	/**
	 * The change listener hears about selection changes; listener hears about text changes.
	 */
	public void setChangeListener(FlagLookup var1, int var2) {
		try {
			this.changeListener = var1;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bt(" + ')');
		}
	}

	/**
	 * Before busy is set, the offsets are stored as given and false is returned. Once busy, each
	 * offset is clamped to 0 up to the text size minus the view size, plus 2 horizontally and 1
	 * vertically, and the return value tells whether either offset moved. For example, text 300
	 * high in a 100-high view allows scrollY up to 201.
	 */
	public boolean setScrollPos(int var1, int var2, int var3) {
		try {
			if(!this.isDragging((byte) 64)) {
				if(var3 != 217776537) {
					throw new IllegalStateException();
				}

				this.scrollX = -2045029793 * var1;
				this.scrollY = var2 * -588294537;
				return false;
			} else {
				int var4 = this.scrollX * -1393718881;
				int var5 = 654926663 * this.scrollY;
				int var6 = Math.max(0, this.buffer.getTextWidth((short) 1557) - this.viewWidth * -1603379109 + 2);
				int var7 = Math.max(0, this.buffer.getTextHeight(1208537065) - this.viewHeight * 984808681 + 1);
				this.scrollX = Math.max(0, Math.min(var6, var1)) * -2045029793;
				this.scrollY = Math.max(0, Math.min(var7, var2)) * -588294537;
				if(this.scrollX * -1393718881 == var4) {
					if(var3 != 217776537) {
						throw new IllegalStateException();
					}

					if(654926663 * this.scrollY == var5) {
						return false;
					}

					if(var3 != 217776537) {
						throw new IllegalStateException();
					}
				}

				return true;
			}
		} catch(RuntimeException var8) {
			throw ErrorWrapper.wrap(var8, "mo.aq(" + ')');
		}
	}

	/**
	 * Each call moves blinkTick one step through 0..59 and lowers cooldown one step while it is
	 * positive.
	 */
	void tickBlink() {
		this.blinkTick = (1 + 793053853 * this.blinkTick) % 60 * -1505113163;
		if(this.cooldown * -738147983 > 0) {
			this.cooldown -= -878583919;
		}

	}

	/**
	 * Returns the layout's range between anchor and caret; either end may be the larger.
	 */
	public TextRange getSelectedText(byte var1) {
		try {
			return this.buffer.selection(415453075 * this.anchorPos, this.caretPos * -678929799, 1945034047);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.bj(" + ')');
		}
	}

	public boolean isFocused(int var1) {
		try {
			return this.focused;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ct(" + ')');
		}
	}

	public boolean isEditable(int var1) {
		try {
			return this.editable;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cf(" + ')');
		}
	}

	/**
	 * Accepts only codes 0..2 on both axes. Any other value returns false and the layout is left
	 * unchanged.
	 */
	public boolean setAlignment(int var1, int var2) {
		int var3 = 1;
		if(var1 < 0 || var1 > 2) {
			var3 = 0;
		}

		if(var2 < 0 || var2 > 2) {
			var3 = 0;
		}

		if(var3 != 0) {
			return this.buffer.alignText(var1, var2, 1001647291);
		} else {
			return false;
		}
	}

	public int getCaret(int var1) {
		try {
			return -678929799 * this.caretPos;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cb(" + ')');
		}
	}

	public int getAnchor(int var1) {
		try {
			return this.anchorPos * 415453075;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cs(" + ')');
		}
	}

	/**
	 * Returns busy itself. The setters, drag and click use it as their gate.
	 */
	public boolean isDragging(byte var1) {
		try {
			return this.busy;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cj(" + ')');
		}
	}

	/**
	 * Decides whether a character may enter the text under the current editMode. Mode 1 uses
	 * SplineMath.isAlphanumeric, mode 2 CacheStore.isLetter and mode 3 PlayerSync2.isDigit. Mode 4
	 * accepts those digits plus the letters k, K, m, M, b and B. Any other mode, including the
	 * initial 0, accepts every character.
	 */
	boolean isWordChar(int var1, byte var2) {
		try {
			switch(this.editMode * -1484511711) {
				case 1:
					return SplineMath.isAlphanumeric((char)var1, 920415033);
				case 2:
					return CacheStore.isLetter((char)var1, -1227105827);
				case 3:
					return PlayerSync2.isDigit((char)var1, (byte) 51);
				case 4:
					char var3 = (char)var1;
					if(PlayerSync2.isDigit(var3, (byte) 70)) {
						if(var2 <= 1) {
							throw new IllegalStateException();
						}

						return true;
					}

					if('k' != var3) {
						if(var2 <= 1) {
							throw new IllegalStateException();
						}

						if(var3 != 'K' && var3 != 'm') {
							if(var2 <= 1) {
								throw new IllegalStateException();
							}

							if(var3 != 'M') {
								if(var2 <= 1) {
									throw new IllegalStateException();
								}

								if(var3 != 'b') {
									if(var2 <= 1) {
										throw new IllegalStateException();
									}

									if(var3 != 'B') {
										return false;
									}
								}
							}
						}
					}

					return true;
				default:
					return true;
			}
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.dq(" + ')');
		}
	}

	/**
	 * Current vertical scroll offset.
	 */
	public int getScrollY(byte var1) {
		try {
			return this.scrollY * 654926663;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cw(" + ')');
		}
	}

	/**
	 * Returns the layout's max width, written by setWidthLimit.
	 */
	public int getWidthLimit(int var1) {
		try {
			return this.buffer.getMaxWidth(-1192204955);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ce(" + ')');
		}
	}

	/**
	 * Returns the line cap that applySelectionChange enforces, stored in the layout through
	 * applyWrapWidth.
	 */
	public int getMaxLines(int var1) {
		try {
			return this.buffer.getWrapWidth((byte) -78);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cq(" + ')');
		}
	}

	/**
	 * Returns the glyph cap set by setMark.
	 */
	public int getMark(byte var1) {
		try {
			return this.lastChange * 1099494877;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cm(" + ')');
		}
	}

	public void pasteAlt(Clipboard var1) {
		Transferable var2 = var1.getContents(null);
		if(null != var2 && var2.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String var3 = this.stripNonPrintable((String)var2.getTransferData(DataFlavor.stringFlavor), -156777912);
				this.removeSelection(1524485109);
				RequestIdentity var4 = this.buffer.insertText(var3, this.caretPos * 1890302151, this.maxLength * -1516991002, -1422434187);
				this.setSelection(var4.getValueCopy((byte) -83), var4.getValueCopy((byte) -126), (byte) 31);
				this.applySelectionChange(1499794167);
				this.notifyListener(203184236);
			} catch(Exception var5) {
				;
			}
		}

	}

	public int getRowCount(byte var1) {
		try {
			return this.buffer.getIndentSize(1411436568);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cx(" + ')');
		}
	}

	public void scrollDown() {
		this.scrollY = Math.min(Math.max(0, this.buffer.getTextHeight(744454381) - this.viewHeight * 984808681), 654926663 * this.scrollY + this.buffer.getLineSpacing((byte) 1)) * -588294537;
	}

	public void moveToLineEndAlt(boolean var1) {
		int var2 = -678929799 * this.caretPos;
		Pair var3 = this.findLineBounds(var2, -213870355);
		int var4 = ((Integer)var3.second).intValue();
		this.moveCaretToRow(var4, var1, -1105460409);
	}

	/**
	 * True when the line cap allows more than one line.
	 */
	public boolean hasMultipleLines(short var1) {
		try {
			boolean var2;
			if(this.getMaxLines(1275690994) > 1) {
				if(var1 >= 339) {
					throw new IllegalStateException();
				}

				var2 = true;
			} else {
				var2 = false;
			}

			return var2;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cr(" + ')');
		}
	}

	public void setListener(FlagLookup var1, byte var2) {
		try {
			this.listener = var1;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bl(" + ')');
		}
	}

	/**
	 * Keeps exactly the characters isWordChar accepts under the current editMode, in order, and
	 * drops the rest. Empty input gives an empty string. A null string throws
	 * NullPointerException, which the catch wraps.
	 */
	String stripNonPrintable(String var1, int var2) {
		try {
			StringBuilder var3 = new StringBuilder(var1.length());

			for(int var4 = 0; var4 < var1.length(); ++var4) {
				if(var2 == 1793466370) {
					throw new IllegalStateException();
				}

				char var5 = var1.charAt(var4);
				if(this.isWordChar(var5, (byte) 80)) {
					if(var2 == 1793466370) {
						throw new IllegalStateException();
					}

					var3.append(var5);
				}
			}

			return var3.toString();
		} catch(RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mo.cy(" + ')');
		}
	}

	/**
	 * Selects from one unit (a word or line span) to another so that both are fully covered. When
	 * the second unit starts before the first, the anchor goes to the first's end and the caret to
	 * the second's start; otherwise the anchor goes to the first's start and the caret to the
	 * second's end. For example, first (4, 7) and second (0, 3) give anchor 7 and caret 0, while
	 * second (8, 12) gives anchor 4 and caret 12.
	 */
	void selectRange(Pair var1, Pair var2, int var3) {
		try {
			if(((Integer)var2.first).intValue() < ((Integer)var1.first).intValue()) {
				this.setSelection(((Integer)var1.second).intValue(), ((Integer)var2.first).intValue(), (byte) 8);
			} else {
				this.setSelection(((Integer)var1.first).intValue(), ((Integer)var2.second).intValue(), (byte) 2);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.ck(" + ')');
		}
	}

	/**
	 * Scrolls up one line spacing, never below 0.
	 */
	public void scrollUp(byte var1) {
		try {
			this.scrollY = Math.max(0, 654926663 * this.scrollY - this.buffer.getLineSpacing((byte) 1)) * -588294537;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.bh(" + ')');
		}
	}

	/**
	 * Scrolls just enough to show a box around the caret: 10 units on either side horizontally,
	 * and vertically from 3 above the caret's y down to the line spacing plus 3 below it. The
	 * caret's x and y come from the end point of the layout range 0..caret. The new offsets go
	 * through setScrollPos, which clamps them.
	 */
	void updateScrollToCaret() {
		Pair var1 = this.buffer.selection(0, -678929799 * this.caretPos, 1126944312).getEndPoint(-1821027833);
		int var2 = this.buffer.getLineSpacing((byte) 1);
		int var3 = ((Integer)var1.first).intValue() - 10;
		int var4 = var3 + 20;
		int var5 = ((Integer)var1.second).intValue() - 3;
		int var6 = var2 + (6 + var5);
		int var7 = -1393718881 * this.scrollX;
		int var8 = this.viewWidth * -1603379109 + var7;
		int var9 = this.scrollY * 654926663;
		int var10 = var9 + this.viewHeight * 984808681;
		int var11 = -1393718881 * this.scrollX;
		int var12 = this.scrollY * 654926663;
		// The left edge is tested first, so it wins when the box is wider than the view. For
		// example, caret x 250, view width 200 and scrollX 0 put the right edge at 260, past 200,
		// so scrollX becomes 60.
		if(var3 < var7) {
			var11 = var3;
		} else if(var4 > var8) {
			var11 = var4 - -1603379109 * this.viewWidth;
		}

		// For example, y 100, spacing 12, view height 80 and scrollY 0 put the bottom edge at 115,
		// past 80, so scrollY becomes 35.
		if(var5 < var9) {
			var12 = var5;
		} else if(var6 > var10) {
			var12 = var6 - this.viewHeight * 984808681;
		}

		this.setScrollPos(var11, var12, 217776537);
	}

	/**
	 * Enforces the two caps once busy is set. First, any glyphs at or past the mark are deleted.
	 * Then, if the layout has more lines than getMaxLines allows, the text is cut from one glyph
	 * before the index moveLines reports that many lines below index 0. If either step removed
	 * text, the anchor and caret are lowered to the new glyph count and applied again. Returns
	 * whether text was removed; before busy it does nothing and returns false.
	 */
	boolean applySelectionChange(int var1) {
		try {
			if(!this.isDragging((byte) 9)) {
				return false;
			} else {
				boolean var2 = false;
				// For example, 12 glyphs and a mark of 8 delete glyphs 8 to 11.
				if(this.buffer.glyphCount(1511102809) > this.lastChange * 1099494877) {
					if(var1 == 1042769292) {
						throw new IllegalStateException();
					}

					this.buffer.deleteRange(1099494877 * this.lastChange, this.buffer.glyphCount(944644897), (byte) 87);
					var2 = true;
				}

				int var3 = this.getMaxLines(-1756739759);
				if(this.buffer.getLineCount((short) -3335) > var3) {
					if(var1 == 1042769292) {
						throw new IllegalStateException();
					}

					// The minus one makes the cut start one glyph before the index moveLines
					// reports.
					int var4 = this.buffer.moveLines(0, var3, 937052317) - 1;
					this.buffer.deleteRange(var4, this.buffer.glyphCount(-644937122), (byte) 72);
					var2 = true;
				}

				if(var2) {
					if(var1 == 1042769292) {
						throw new IllegalStateException();
					}

					// Both ends are clamped here because the deletions can leave them past the end
					// of the text.
					int var4 = this.caretPos * -678929799;
					int var5 = this.anchorPos * 415453075;
					int var6 = this.buffer.glyphCount(2043118333);
					if(this.caretPos * -678929799 > var6) {
						var4 = var6;
					}

					if(415453075 * this.anchorPos > var6) {
						if(var1 == 1042769292) {
							throw new IllegalStateException();
						}

						var5 = var6;
					}

					this.setSelection(var5, var4, (byte) 28);
				}

				return var2;
			}
		} catch(RuntimeException var7) {
			throw ErrorWrapper.wrap(var7, "mo.ch(" + ')');
		}
	}

	/**
	 * Single path for caret moves. With the flag set, the anchor stays and only the caret moves,
	 * which grows or shrinks the selection; without it, both ends go to the target and the
	 * selection is dropped.
	 */
	void moveCaretToRow(int var1, boolean var2, int var3) {
		try {
			if(var2) {
				if(var3 >= 122560773) {
					throw new IllegalStateException();
				}

				this.setSelection(this.anchorPos * 415453075, var1, (byte) -103);
			} else {
				this.setSelection(var1, var1, (byte) -59);
			}

		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.cg(" + ')');
		}
	}

	/**
	 * Anchor at 0 and caret at the end, so the caret sits after the last glyph and is scrolled
	 * into view.
	 */
	public void selectAll(int var1) {
		try {
			this.setSelection(0, this.buffer.glyphCount(-1379900054), (byte) -53);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ai(" + ')');
		}
	}

	/**
	 * Removes the selection if there is one; otherwise deletes the glyph before the caret,
	 * provided the caret is past 0.
	 */
	public void deleteBackward(int var1) {
		try {
			if(!this.removeSelection(1275932333)) {
				if(var1 == -1904339348) {
					throw new IllegalStateException();
				}

				if(this.caretPos * -678929799 > 0) {
					if(var1 == -1904339348) {
						throw new IllegalStateException();
					}

					int var2 = this.buffer.deleteAt(this.caretPos * -678929799 - 1, (byte) -93);
					this.notifyListener(203184236);
					this.setSelection(var2, var2, (byte) -58);
				}
			}

		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ao(" + ')');
		}
	}

	/**
	 * Returns the layout value that setPadding writes through applyMaskMode.
	 */
	public int getColumnWidth() {
		return this.buffer.getMaskMode(1254279551);
	}

	/**
	 * Tells the text listener, if one is set, by calling its setVolume. The edit paths call this
	 * after they change the layout.
	 */
	void notifyListener(int var1) {
		try {
			if(null != this.listener) {
				if(var1 != 203184236) {
					throw new IllegalStateException();
				}

				this.listener.setVolume((byte) -50);
			}

		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.dc(" + ')');
		}
	}

	/**
	 * Starts unfocused, editable and not busy, with caret, anchor, scroll and view size at 0. The
	 * same applyIndentSize value of 1 goes to both layouts, and maxLength and lastChange start
	 * from fixed stored values.
	 */
	TextEditor() {
		this.focused = false;
		this.editable = true;
		this.blinkTick = 0;
		this.busy = false;
		this.indent = 0;
		this.selectMode = 0;
		this.editMode = 0;
		this.caretPos = 0;
		this.anchorPos = 0;
		this.prevCaret = 0;
		this.cooldown = 0;
		this.maxLength = 712620787;
		this.lastChange = -967903861;
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.scrollX = 0;
		this.scrollY = 0;
		this.buffer.applyIndentSize(1, -1783960115);
		this.history.applyIndentSize(1, -1195398572);
	}

	/**
	 * Offsets of the text inside the view for the layout's current alignment and the current view
	 * size. drag and click subtract them to turn pointer positions into text coordinates.
	 */
	Pair getViewOrigin(byte var1) {
		try {
			int var2 = this.buffer.horizontalAlignOffset(-1603379109 * this.viewWidth, (byte) 0);
			int var3 = this.buffer.verticalAlignOffset(984808681 * this.viewHeight, (byte) 47);
			return new Pair(var2, var3);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.dg(" + ')');
		}
	}

	public int getScrollY() {
		return this.scrollY * 654926663;
	}

	/**
	 * Focus is granted only when editable. Losing focus collapses the selection to the caret.
	 * Returns whether focus changed.
	 */
	public boolean setFocused(boolean var1) {
		boolean var2 = var1 && this.editable;
		boolean var3 = var2 != this.focused;
		this.focused = var2;
		if(!this.focused) {
			this.setSelection(this.caretPos * -678929799, -678929799 * this.caretPos, (byte) 65);
		}

		return var3;
	}

	public boolean setFocusedAlt(boolean var1) {
		boolean var2 = var1 && this.editable;
		boolean var3 = var2 != this.focused;
		this.focused = var2;
		if(!this.focused) {
			this.setSelection(this.caretPos * -678929799, -678929799 * this.caretPos, (byte) 13);
		}

		return var3;
	}

	public boolean isFocusedAlt() {
		return this.focused;
	}

	/**
	 * Turning editable off also drops focus; turning it on leaves focus as it was.
	 */
	public void setEditable(boolean var1) {
		this.editable = var1;
		this.focused = var1 && this.focused;
	}

	/**
	 * Applies a font to both layouts and marks the field busy, which turns on clamping. busy must
	 * be set before the scroll and selection are applied again, or those setters would store the
	 * old values unchecked. Returns true on the first font (busy was false), when the scroll or
	 * selection moved, or when the text had to be trimmed to its caps afterwards.
	 */
	boolean setFont(FontBase var1, int var2) {
		try {
			boolean var3;
			if(!this.busy) {
				if(var2 >= -1854844162) {
					throw new IllegalStateException();
				}

				var3 = true;
			} else {
				var3 = false;
			}

			boolean var4 = var3;
			this.buffer.applyFont(var1, -1981250546);
			this.history.applyFont(var1, -873755842);
			this.busy = true;
			// The non-short-circuit | makes both the scroll and the selection get clamped again
			// every time.
			boolean var5 = var4 | this.setScrollPos(-1393718881 * this.scrollX, 654926663 * this.scrollY, 217776537)
					| this.setSelection(this.anchorPos * 415453075, this.caretPos * -678929799, (byte) -31);
			if(this.applySelectionChange(487809030)) {
				if(var2 >= -1854844162) {
					throw new IllegalStateException();
				}

				this.notifyListener(203184236);
				var5 = true;
			}

			return var5;
		} catch(RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mo.aj(" + ')');
		}
	}

	public void setEditableAlt(boolean var1) {
		this.editable = var1;
		this.focused = var1 && this.focused;
	}

	public void setEditableAlt2(boolean var1) {
		this.editable = var1;
		this.focused = var1 && this.focused;
	}

	/**
	 * Sets the text only when it differs from the current text. The comparison uses the unfiltered
	 * input, and the filtered version is what gets stored. After that it clamps the scroll again,
	 * applies the caps and notifies the text listener. Returns whether it set anything.
	 */
	boolean replaceText(String var1) {
		if(!this.buffer.getText(370673788).equals(var1)) {
			String var2 = this.stripNonPrintable(var1, -263307381);
			this.buffer.setText(var2, (byte) -6);
			this.setScrollPos(-1393718881 * this.scrollX, this.scrollY * 654926663, 217776537);
			this.applySelectionChange(-751664668);
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	boolean replaceTextAlt(String var1) {
		if(!this.buffer.getText(370673788).equals(var1)) {
			String var2 = this.stripNonPrintable(var1, -1483111798);
			this.buffer.setText(var2, (byte) -48);
			this.setScrollPos(1900728999 * this.scrollX, this.scrollY * 654926663, 217776537);
			this.applySelectionChange(-1913087601);
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as setHistoryText(String, int): the history text is replaced as given and true is
	 * returned.
	 */
	boolean setHistoryText(String var1) {
		this.history.setText(var1, (byte) -43);
		return true;
	}

	/**
	 * Same filter as stripNonPrintable: keeps the characters isWordChar accepts, in order.
	 */
	String filterChars(String var1) {
		StringBuilder var2 = new StringBuilder(var1.length());

		for(int var3 = 0; var3 < var1.length(); ++var3) {
			char var4 = var1.charAt(var3);
			if(this.isWordChar(var4, (byte) 123)) {
				var2.append(var4);
			}
		}

		return var2.toString();
	}

	/**
	 * Keeps the caret's x and moves to the glyph at the view's top edge, where y equals scrollY.
	 */
	public void moveToViewTop(boolean var1) {
		Pair var2 = this.buffer.selection(0, this.caretPos * -678929799, 1674342256).getEndPoint(878993390);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), this.scrollY * 654926663, (byte) 72);
		this.moveCaretToRow(var3, var1, -445667850);
	}

	/**
	 * Same steps and result as setFont(FontBase, int), without the guard argument.
	 */
	boolean setFont(FontBase var1) {
		boolean var2 = !this.busy;
		this.buffer.applyFont(var1, -2027090881);
		this.history.applyFont(var1, -1475444630);
		this.busy = true;
		boolean var3 = var2 | this.setScrollPos(-1393718881 * this.scrollX, 654926663 * this.scrollY, 217776537) | this.setSelection(this.anchorPos * 415453075, this.caretPos * -678929799, (byte) 4);
		if(this.applySelectionChange(344709198)) {
			this.notifyListener(203184236);
			var3 = true;
		}

		return var3;
	}

	/**
	 * Stores the line cap through applyWrapWidth, then trims. Returns true only if text was
	 * removed.
	 */
	public boolean setMaxLines(int var1) {
		this.buffer.applyWrapWidth(var1, 48068084);
		if(this.applySelectionChange(106190270)) {
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	boolean setFontAlt(FontBase var1) {
		boolean var2 = !this.busy;
		this.buffer.applyFont(var1, -1910181501);
		this.history.applyFont(var1, -1465828507);
		this.busy = true;
		boolean var3 = var2 | this.setScrollPos(-1393718881 * this.scrollX, 654926663 * this.scrollY, 217776537)
				| this.setSelection(this.anchorPos * 415453075, this.caretPos * -678929799, (byte) -60);
		if(this.applySelectionChange(1279538466)) {
			this.notifyListener(203184236);
			var3 = true;
		}

		return var3;
	}

	/**
	 * For example, going from 200 by 80 to 200 by 100 returns true, and the taller view can pull
	 * scrollY back if it now exceeds the new limit.
	 */
	public boolean setViewSize(int var1, int var2) {
		boolean var3 = -1603379109 * this.viewWidth != var1 || 984808681 * this.viewHeight != var2;
		this.viewWidth = 703057875 * var1;
		this.viewHeight = -1738695847 * var2;
		return var3 | this.setScrollPos(this.scrollX * -1393718881, 654926663 * this.scrollY, 217776537);
	}

	public boolean setViewSizeAlt(int var1, int var2) {
		boolean var3 = -1603379109 * this.viewWidth != var1 || 984808681 * this.viewHeight != var2;
		this.viewWidth = 703057875 * var1;
		this.viewHeight = -1738695847 * var2;
		return var3 | this.setScrollPos(this.scrollX * -1393718881, 654926663 * this.scrollY, 217776537);
	}

	/**
	 * A negative limit is stored as Integer.MAX_VALUE. The value goes to both layouts, and then
	 * applySelectionChange checks the caps again, notifying the listener when text is trimmed.
	 */
	public boolean setWidthLimit(int var1) {
		if(var1 < 0) {
			var1 = Integer.MAX_VALUE;
		}

		boolean var2 = var1 == this.buffer.getMaxWidth(-241304732);
		this.buffer.applyMaxWidth(var1, (byte) 9);
		this.history.applyMaxWidth(var1, (byte) 40);
		if(this.applySelectionChange(749178790)) {
			this.notifyListener(203184236);
			var2 = true;
		}

		return var2;
	}

	public boolean setWidthLimitAlt(int var1) {
		if(var1 < 0) {
			var1 = 2002875631;
		}

		boolean var2 = var1 == this.buffer.getMaxWidth(-839999000);
		this.buffer.applyMaxWidth(var1, (byte) 1);
		this.history.applyMaxWidth(var1, (byte) 60);
		if(this.applySelectionChange(833920267)) {
			this.notifyListener(203184236);
			var2 = true;
		}

		return var2;
	}

	/**
	 * Current caret index.
	 */
	public int getCaret() {
		return -678929799 * this.caretPos;
	}

	public boolean setMaxLinesAlt(int var1) {
		this.buffer.applyWrapWidth(var1, 48068084);
		if(this.applySelectionChange(-1209087525)) {
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Guard-free form of setMark(int, int): it sets the glyph cap and trims right away.
	 */
	public boolean setMark(int var1) {
		this.lastChange = -1179579787 * var1;
		if(this.applySelectionChange(-909156949)) {
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	public boolean scrollToAlt(int var1, int var2) {
		if(!this.isDragging((byte) 26)) {
			this.scrollX = -221900688 * var1;
			this.scrollY = var2 * -588294537;
			return false;
		} else {
			int var3 = this.scrollX * -812923788;
			int var4 = 654926663 * this.scrollY;
			int var5 = Math.max(0, this.buffer.getTextWidth((short) -1408) - this.viewWidth * -1031969941 + 2);
			int var6 = Math.max(0, this.buffer.getTextHeight(380932991) - this.viewHeight * 984808681 + 1);
			this.scrollX = Math.max(0, Math.min(var5, var1)) * -2045029793;
			this.scrollY = Math.max(0, Math.min(var6, var2)) * -1711905238;
			return this.scrollX * -1393718881 != var3 || 654926663 * this.scrollY != var4;
		}
	}

	public boolean scrollToAlt2(int var1, int var2) {
		if(!this.isDragging((byte) -60)) {
			this.scrollX = -2045029793 * var1;
			this.scrollY = var2 * 426122131;
			return false;
		} else {
			int var3 = this.scrollX * -1393718881;
			int var4 = -2143417353 * this.scrollY;
			int var5 = Math.max(0, this.buffer.getTextWidth((short) 12110) - this.viewWidth * 2120634034 + 2);
			int var6 = Math.max(0, this.buffer.getTextHeight(-2074553970) - this.viewHeight * 984808681 + 1);
			this.scrollX = Math.max(0, Math.min(var5, var1)) * 1315843501;
			this.scrollY = Math.max(0, Math.min(var6, var2)) * -588294537;
			return this.scrollX * -1393718881 != var3 || 1567869199 * this.scrollY != var4;
		}
	}

	public TextLayout getBuffer(int var1) {
		try {
			return this.buffer;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.by(" + ')');
		}
	}

	public boolean scrollToAlt3(int var1, int var2) {
		if(!this.isDragging((byte) 66)) {
			this.scrollX = -1499783408 * var1;
			this.scrollY = var2 * 1443669726;
			return false;
		} else {
			int var3 = this.scrollX * -25894416;
			int var4 = 654926663 * this.scrollY;
			int var5 = Math.max(0, this.buffer.getTextWidth((short) 2777) - this.viewWidth * -1603379109 + 2);
			int var6 = Math.max(0, this.buffer.getTextHeight(-1227518155) - this.viewHeight * -214619160 + 1);
			this.scrollX = Math.max(0, Math.min(var5, var1)) * -590832939;
			this.scrollY = Math.max(0, Math.min(var6, var2)) * -588294537;
			return this.scrollX * -599272172 != var3 || 654926663 * this.scrollY != var4;
		}
	}

	public boolean setAlignmentAlt(int var1, int var2) {
		int var3 = 1;
		if(var1 < 0 || var1 > 2) {
			var3 = 0;
		}

		if(var2 < 0 || var2 > 2) {
			var3 = 0;
		}

		if(var3 != 0) {
			return this.buffer.alignText(var1, var2, 1001647291);
		} else {
			return false;
		}
	}

	public boolean setAlignmentAlt2(int var1, int var2) {
		int var3 = 1;
		if(var1 < 0 || var1 > 2) {
			var3 = 0;
		}

		if(var2 < 0 || var2 > 2) {
			var3 = 0;
		}

		if(var3 != 0) {
			return this.buffer.alignText(var1, var2, 1001647291);
		} else {
			return false;
		}
	}

	boolean setHistoryTextAlt(String var1) {
		this.history.setText(var1, (byte) -123);
		return true;
	}

	public boolean setFocusedAlt2(boolean var1) {
		boolean var2 = var1 && this.editable;
		boolean var3 = var2 != this.focused;
		this.focused = var2;
		if(!this.focused) {
			this.setSelection(this.caretPos * -678929799, -678929799 * this.caretPos, (byte) -78);
		}

		return var3;
	}

	/**
	 * Sets the layout's line spacing, which line scrolling, page moves, updateScrollToCaret and
	 * getVisibleRowCount all use.
	 */
	public void setLineSpacing(int var1) {
		this.buffer.setLineSpacing(var1, (byte) 1);
	}

	/**
	 * Pages up by getVisibleRowCount lines; skipped at index 0.
	 */
	public void pageUp(boolean var1) {
		if(-678929799 * this.caretPos > 0) {
			int var2 = this.getVisibleRowCount(1456951108);
			int var3 = this.buffer.moveLines(-678929799 * this.caretPos, -var2, -1786904732);
			this.moveCaretToRow(var3, var1, -414142440);
		}

	}

	/**
	 * Stores any value; nothing here checks its range.
	 */
	public void setIndent(int var1) {
		this.indent = -1719882611 * var1;
	}

	public void setIndentAlt(int var1) {
		this.indent = -1719882611 * var1;
	}

	/**
	 * Word separators are exactly space (32), newline (10) and tab (9).
	 */
	boolean isSpaceChar(int var1) {
		return 32 == var1 || var1 == 10 || 9 == var1;
	}

	public void setLineMode(int var1) {
		this.buffer.applyIndentSize(var1, 713544274);
	}

	public void setLineModeAlt(int var1) {
		this.buffer.applyIndentSize(var1, 1243087706);
	}

	/**
	 * Writes the value read back by getColumnWidth, through applyMaskMode.
	 */
	public void setPadding(int var1, int var2) {
		try {
			this.buffer.applyMaskMode(var1, 1944936240);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.au(" + ')');
		}
	}

	boolean setFontAlt2(FontBase var1) {
		boolean var2 = !this.busy;
		this.buffer.applyFont(var1, -1125277694);
		this.history.applyFont(var1, -1105148075);
		this.busy = true;
		boolean var3 = var2 | this.setScrollPos(-1393718881 * this.scrollX, 654926663 * this.scrollY, 217776537)
				| this.setSelection(this.anchorPos * 415453075, this.caretPos * -678929799, (byte) 58);
		if(this.applySelectionChange(-1270119018)) {
			this.notifyListener(203184236);
			var3 = true;
		}

		return var3;
	}

	public void setPadding(int var1) {
		this.buffer.applyMaskMode(var1, 1516742201);
	}

	public boolean setEditModeAlt(int var1) {
		this.editMode = var1 * -772743711;
		String var2 = this.buffer.getText(370673788);
		int var3 = var2.length();
		String var4 = this.stripNonPrintable(var2, 540106984);
		if(var4.length() != var3) {
			this.buffer.setText(var4, (byte) -111);
			this.setScrollPos(263308405 * this.scrollX, this.scrollY * 654926663, 217776537);
			this.applySelectionChange(-2037468124);
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Guard-free form of setEditMode(int, int). It returns true only when filtering changed the
	 * text.
	 */
	public boolean setEditMode(int var1) {
		this.editMode = var1 * -772743711;
		String var2 = this.buffer.getText(370673788);
		int var3 = var2.length();
		String var4 = this.stripNonPrintable(var2, -1393858431);
		if(var4.length() != var3) {
			this.buffer.setText(var4, (byte) -110);
			this.setScrollPos(-1393718881 * this.scrollX, this.scrollY * 654926663, 217776537);
			this.applySelectionChange(203235615);
			this.notifyListener(203184236);
			return true;
		} else {
			return false;
		}
	}

	public void clearBusyAlt() {
		this.busy = false;
	}

	/**
	 * Guard-free form of isWordChar(int, byte), with the same mode table.
	 */
	boolean isWordChar(int var1) {
		switch(this.editMode * -1484511711) {
			case 1:
				return SplineMath.isAlphanumeric((char)var1, -1264299977);
			case 2:
				return CacheStore.isLetter((char)var1, -1227105827);
			case 3:
				return PlayerSync2.isDigit((char)var1, (byte) 39);
			case 4:
				char var2 = (char)var1;
				if(PlayerSync2.isDigit(var2, (byte) 59)) {
					return true;
				}

				if('k' != var2 && (var2 != 'K' && var2 != 'm' && var2 != 'M' && (var2 != 'b' && var2 != 'B'))) {
					return false;
				}

				return true;
			default:
				return true;
		}
	}

	public void clearBusyAlt2() {
		this.busy = false;
	}

	/**
	 * Copies, then removes the selection; with no selection it does nothing.
	 */
	public void cut(Clipboard var1) {
		if(this.hasSelection(954157981)) {
			this.copy(var1, (byte) 50);
			this.removeSelection(318428310);
		}

	}

	/**
	 * Inserts one character at the caret if the current mode accepts it, replacing any selection.
	 * The caret goes where the result of insertChar places it, then the caps are applied and the
	 * listener is told. A rejected character changes nothing, yet true is returned in both cases,
	 * so the return value does not show whether the character was taken.
	 */
	public boolean typeChar(int var1) {
		if(this.isWordChar(var1, (byte) 95)) {
			this.removeSelection(-228538828);
			RequestIdentity var2 = this.buffer.insertChar((char)var1, -678929799 * this.caretPos, this.maxLength * -1313664571, 2008322061);
			this.setSelection(var2.getValueCopy((byte) -75), var2.getValueCopy((byte) -122), (byte) 57);
			this.applySelectionChange(-849032519);
			this.notifyListener(203184236);
		}

		return true;
	}

	/**
	 * Guard-free form of drag(int, int, int): mapped through the scroll and the view origin, then
	 * extended by character, word or line according to selectMode.
	 */
	public void drag(int var1, int var2) {
		if(this.busy && this.isFocused(1858000252)) {
			int var3 = var1 + this.scrollX * -1393718881;
			int var4 = var2 + this.scrollY * 654926663;
			Pair var5 = this.getViewOrigin((byte) 0);
			int var6 = this.buffer.indexAtPoint(var3 - ((Integer)var5.first).intValue(), var4 - ((Integer)var5.second).intValue(), (byte) 14);
			switch(this.selectMode * -911762755) {
				case 0:
					this.setSelection(415453075 * this.anchorPos, var6, (byte) -59);
					break;
				case 1:
					this.selectRange(this.findWordBounds(this.prevCaret * 1141785699, (byte) 23), this.findWordBounds(var6, (byte) 95), 1987987448);
					break;
				case 2:
					this.selectRange(this.findLineBounds(this.prevCaret * 1141785699, 1601325906), this.findLineBounds(var6, 1639099224), 1987987448);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Visible only while focused and during the first half of each 60-tick blink cycle: tick 10
	 * shows the caret and tick 45 hides it.
	 */
	public boolean isCaretVisible(byte var1) {
		try {
			if(this.isFocused(436864701)) {
				if(var1 == 1) {
					throw new IllegalStateException();
				}

				if(793053853 * this.blinkTick % 60 < 30) {
					if(var1 == 1) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cz(" + ')');
		}
	}

	/**
	 * Guard-free form of deleteBackward(int).
	 */
	public void deleteBackward() {
		if(!this.removeSelection(1897901202) && this.caretPos * -678929799 > 0) {
			int var1 = this.buffer.deleteAt(this.caretPos * -678929799 - 1, (byte) -30);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) -25);
		}

	}

	public void deleteBackwardAlt() {
		if(!this.removeSelection(-493629438) && this.caretPos * -2057577413 > 0) {
			int var1 = this.buffer.deleteAt(this.caretPos * -468648596 - 1, (byte) -86);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) -2);
		}

	}

	/**
	 * Guard-free form of deleteForward(int): it removes the selection, or else the glyph at the
	 * caret if one exists.
	 */
	public void deleteForward() {
		if(!this.removeSelection(1474942752) && -678929799 * this.caretPos < this.buffer.glyphCount(-1738752430)) {
			int var1 = this.buffer.deleteAt(this.caretPos * -678929799, (byte) -91);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) 22);
		}

	}

	/**
	 * True for space, newline and tab. Any other code returns false.
	 */
	boolean isSpaceChar(int var1, int var2) {
		try {
			if(32 != var1) {
				if(var2 >= -384727819) {
					throw new IllegalStateException();
				}

				if(var1 != 10) {
					if(var2 >= -384727819) {
						throw new IllegalStateException();
					}

					if(9 != var1) {
						return false;
					}

					if(var2 >= -384727819) {
						throw new IllegalStateException();
					}
				}
			}

			return true;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.cc(" + ')');
		}
	}

	/**
	 * Guard-free form of deleteWordBackward(int).
	 */
	public void deleteWordBackward() {
		if(!this.removeSelection(694970477) && -678929799 * this.caretPos > 0) {
			Pair var1 = this.findWordBounds(-678929799 * this.caretPos - 1, (byte) 124);
			int var2 = this.buffer.deleteRange(((Integer)var1.first).intValue(), -678929799 * this.caretPos, (byte) 64);
			this.notifyListener(203184236);
			this.setSelection(var2, var2, (byte) 2);
		}

	}

	public void deleteWordBackwardAlt() {
		if(!this.removeSelection(-211936675) && -678929799 * this.caretPos > 0) {
			Pair var1 = this.findWordBounds(-678929799 * this.caretPos - 1, (byte) 51);
			int var2 = this.buffer.deleteRange(((Integer)var1.first).intValue(), -678929799 * this.caretPos, (byte) 82);
			this.notifyListener(203184236);
			this.setSelection(var2, var2, (byte) -19);
		}

	}

	public void deleteWordBackwardAlt2() {
		if(!this.removeSelection(1484500262) && -678929799 * this.caretPos > 0) {
			Pair var1 = this.findWordBounds(-678929799 * this.caretPos - 1, (byte) 14);
			int var2 = this.buffer.deleteRange(((Integer)var1.first).intValue(), -678929799 * this.caretPos, (byte) 91);
			this.notifyListener(203184236);
			this.setSelection(var2, var2, (byte) 10);
		}

	}

	/**
	 * Guarded form of replaceText(String): the text is set only when it differs from the current
	 * one, and the filtered version is stored.
	 */
	boolean replaceText(String var1, byte var2) {
		try {
			if(!this.buffer.getText(370673788).equals(var1)) {
				if(var2 == 1) {
					throw new IllegalStateException();
				}

				String var3 = this.stripNonPrintable(var1, 1501685440);
				this.buffer.setText(var3, (byte) -46);
				this.setScrollPos(-1393718881 * this.scrollX, this.scrollY * 654926663, 217776537);
				this.applySelectionChange(-2080232435);
				this.notifyListener(203184236);
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.am(" + ')');
		}
	}

	/**
	 * Guard-free form of deleteWordForward(byte).
	 */
	public void deleteWordForward() {
		if(!this.removeSelection(-386702004) && this.caretPos * -678929799 < this.buffer.glyphCount(177410115)) {
			Pair var1 = this.findWordBounds(this.caretPos * -678929799, (byte) 11);
			int var2 = this.buffer.deleteRange(this.caretPos * -678929799, ((Integer)var1.second).intValue(), (byte) 13);
			this.notifyListener(203184236);
			this.setSelection(var2, var2, (byte) 34);
		}

	}

	/**
	 * Guard-free form of removeSelection(int).
	 */
	boolean removeSelection() {
		if(!this.hasSelection(624895784)) {
			return false;
		} else {
			int var1 = this.buffer.deleteRange(this.anchorPos * 415453075, -678929799 * this.caretPos, (byte) 111);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) -89);
			return true;
		}
	}

	/**
	 * Guard-free form of findLineBounds(int, int), returning the same [start, end) line span.
	 */
	Pair findLineBounds(int var1) {
		int var2 = this.buffer.glyphCount(-1955500924);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.buffer.getGlyph(var5 - 1, -1921326690).character == '\n') {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.buffer.getGlyph(var5, -1921326690).character == '\n') {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	public int getColumnWidth(byte var1) {
		try {
			return this.buffer.getMaskMode(1254279551);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cu(" + ')');
		}
	}

	/**
	 * Selects every glyph, with the caret at the end.
	 */
	public void selectAll() {
		this.setSelection(0, this.buffer.glyphCount(-1408341181), (byte) -19);
	}

	public boolean setSelectionAlt(int var1, int var2) {
		if(!this.isDragging((byte) 6)) {
			this.anchorPos = -608885093 * var1;
			this.caretPos = var2 * 1187704777;
			return false;
		} else {
			if(var1 > this.buffer.glyphCount(2033667717)) {
				var1 = this.buffer.glyphCount(506073700);
			}

			if(var2 > this.buffer.glyphCount(1486516541)) {
				var2 = this.buffer.glyphCount(53163469);
			}

			boolean var3 = this.anchorPos * 98538648 != var1 || var2 != -678929799 * this.caretPos;
			this.anchorPos = var1 * 1352662916;
			if(var2 != this.caretPos * -678929799) {
				this.caretPos = var2 * 1443126326;
				this.blinkTick = 0;
				this.updateScrollToCaret(449503142);
			}

			if(var3 && null != this.changeListener) {
				this.changeListener.setVolume((byte) 32);
			}

			return var3;
		}
	}

	public boolean setSelectionAlt2(int var1, int var2) {
		if(!this.isDragging((byte) 21)) {
			this.anchorPos = 2063512189 * var1;
			this.caretPos = var2 * -794191094;
			return false;
		} else {
			if(var1 > this.buffer.glyphCount(1161213868)) {
				var1 = this.buffer.glyphCount(-11106076);
			}

			if(var2 > this.buffer.glyphCount(1472312144)) {
				var2 = this.buffer.glyphCount(1892259167);
			}

			boolean var3 = this.anchorPos * 415453075 != var1 || var2 != 2023564159 * this.caretPos;
			this.anchorPos = var1 * 1517852197;
			if(var2 != this.caretPos * 243813303) {
				this.caretPos = var2 * 1187704777;
				this.blinkTick = 0;
				this.updateScrollToCaret(-570904777);
			}

			if(var3 && null != this.changeListener) {
				this.changeListener.setVolume((byte) -1);
			}

			return var3;
		}
	}

	public void deleteBackwardAlt2() {
		if(!this.removeSelection(192479240) && this.caretPos * -678929799 > 0) {
			int var1 = this.buffer.deleteAt(this.caretPos * -678929799 - 1, (byte) -15);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) -10);
		}

	}

	public void moveToLineStartAlt(boolean var1) {
		Pair var2 = this.findLineBounds(this.caretPos * -1125887729, 2031569588);
		this.moveCaretToRow(((Integer)var2.first).intValue(), var1, -877903775);
	}

	public void moveCaretRightAlt(boolean var1) {
		if(this.hasSelection(-2031518105) && !var1) {
			int var2 = Math.max(415453075 * this.anchorPos, -678929799 * this.caretPos);
			this.moveCaretToRow(var2, var1, -873879057);
		} else if(-678929799 * this.caretPos < this.buffer.glyphCount(600826024)) {
			int var3 = 1 + this.caretPos * -678929799;
			this.moveCaretToRow(var3, var1, -1993495220);
		}

	}

	/**
	 * Moves to the end of the caret's line.
	 */
	public void moveToLineEndAlt2(boolean var1) {
		Pair var2 = this.findLineBounds(-678929799 * this.caretPos, 786917764);
		this.moveCaretToRow(((Integer)var2.second).intValue(), var1, -848675169);
	}

	public void moveToLineEndAlt3(boolean var1) {
		Pair var2 = this.findLineBounds(1236033091 * this.caretPos, -728258393);
		this.moveCaretToRow(((Integer)var2.second).intValue(), var1, -383113407);
	}

	public void setLineSpacingAlt(int var1) {
		this.buffer.setLineSpacing(var1, (byte) 1);
	}

	/**
	 * Sets the line spacing, with runtime errors wrapped.
	 */
	public void setLineSpacing(int var1, int var2) {
		try {
			this.buffer.setLineSpacing(var1, (byte) 1);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ah(" + ')');
		}
	}

	/**
	 * Current filter mode as isWordChar reads it.
	 */
	public int getEditMode(int var1) {
		try {
			return -1484511711 * this.editMode;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.co(" + ')');
		}
	}

	/**
	 * Guard-free form of copy: the text goes on the clipboard only when both the range and its
	 * text are non-empty.
	 */
	public void copy(Clipboard var1) {
		TextRange var2 = this.buffer.selection(415453075 * this.anchorPos, this.caretPos * -678929799, 65892714);
		if(!var2.isEmpty(270322497)) {
			String var3 = var2.getTextSafe(-2048887306);
			if(!var3.isEmpty()) {
				var1.setContents(new StringSelection(var3), null);
			}
		}

	}

	public void moveToTextEndAlt(boolean var1) {
		this.moveCaretToRow(this.buffer.glyphCount(770568034), var1, -941970984);
	}

	/**
	 * With a selection and no extend flag, caret and anchor both move to the selection's left end:
	 * anchor 6 and caret 2 both become 2. Otherwise the caret steps one glyph left, stopping at 0.
	 */
	public void moveCaretLeft(boolean var1) {
		if(this.hasSelection(184496621) && !var1) {
			int var2 = Math.min(415453075 * this.anchorPos, this.caretPos * -678929799);
			this.moveCaretToRow(var2, var1, -1467210072);
		} else if(this.caretPos * -678929799 > 0) {
			int var3 = -678929799 * this.caretPos - 1;
			this.moveCaretToRow(var3, var1, -514594555);
		}

	}

	public void setLineSpacingAlt2(int var1) {
		this.buffer.setLineSpacing(var1, (byte) 1);
	}

	/**
	 * Current horizontal scroll offset.
	 */
	public int getScrollX(int var1) {
		try {
			return this.scrollX * -1393718881;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.cn(" + ')');
		}
	}

	public void moveToTextEnd(boolean var1, byte var2) {
		try {
			this.moveCaretToRow(this.buffer.glyphCount(-1575961772), var1, -813632682);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ba(" + ')');
		}
	}

	public void moveCaretRightAlt2(boolean var1) {
		if(this.hasSelection(538912117) && !var1) {
			int var2 = Math.max(415453075 * this.anchorPos, -678929799 * this.caretPos);
			this.moveCaretToRow(var2, var1, -812637767);
		} else if(-678929799 * this.caretPos < this.buffer.glyphCount(666866360)) {
			int var3 = 1 + this.caretPos * -678929799;
			this.moveCaretToRow(var3, var1, -856970612);
		}

	}

	/**
	 * Goes to the start of the word before the caret, searching from caret-1.
	 */
	public void moveWordLeft(boolean var1) {
		if(this.caretPos * -678929799 > 0) {
			Pair var2 = this.findWordBounds(this.caretPos * -678929799 - 1, (byte) 88);
			this.moveCaretToRow(((Integer)var2.first).intValue(), var1, -1689118948);
		}

	}

	public void moveWordLeftAlt(boolean var1) {
		if(this.caretPos * -678929799 > 0) {
			Pair var2 = this.findWordBounds(this.caretPos * 1982227249 - 1, (byte) 37);
			this.moveCaretToRow(((Integer)var2.first).intValue(), var1, -1712353143);
		}

	}

	/**
	 * Moves to the start of the caret's line, with runtime errors wrapped.
	 */
	public void moveToLineStart(boolean var1, byte var2) {
		try {
			Pair var3 = this.findLineBounds(this.caretPos * -678929799, 1997254424);
			this.moveCaretToRow(((Integer)var3.first).intValue(), var1, -841839827);
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bd(" + ')');
		}
	}

	/**
	 * Same flow as drag(int, int): the pointer is mapped to a glyph, then the selection is
	 * extended by the current selectMode.
	 */
	public void dragAlt(int var1, int var2) {
		if(this.busy && this.isFocused(164233115)) {
			int var3 = var1 + this.scrollX * -1393718881;
			int var4 = var2 + this.scrollY * 654926663;
			Pair var5 = this.getViewOrigin((byte) 0);
			int var6 = this.buffer.indexAtPoint(var3 - ((Integer)var5.first).intValue(), var4 - ((Integer)var5.second).intValue(), (byte) 68);
			switch(this.selectMode * -911762755) {
				case 0:
					this.setSelection(415453075 * this.anchorPos, var6, (byte) 45);
					break;
				case 1:
					this.selectRange(this.findWordBounds(this.prevCaret * 1141785699, (byte) 73), this.findWordBounds(var6, (byte) 18), 1987987448);
					break;
				case 2:
					this.selectRange(this.findLineBounds(this.prevCaret * 1141785699, 420615440), this.findLineBounds(var6, 695685190), 1987987448);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Goes to the end of the word after the caret, searching from caret+1.
	 */
	public void moveWordRight(boolean var1) {
		if(-678929799 * this.caretPos < this.buffer.glyphCount(601549781)) {
			Pair var2 = this.findWordBounds(-678929799 * this.caretPos + 1, (byte) 99);
			this.moveCaretToRow(((Integer)var2.second).intValue(), var1, -932277597);
		}

	}

	public void deleteWordForwardAlt() {
		if(!this.removeSelection(-204525731) && this.caretPos * -166160334 < this.buffer.glyphCount(-248491003)) {
			Pair var1 = this.findWordBounds(this.caretPos * 1622312161, (byte) 77);
			int var2 = this.buffer.deleteRange(this.caretPos * -678929799, ((Integer)var1.second).intValue(), (byte) 31);
			this.notifyListener(203184236);
			this.setSelection(var2, var2, (byte) -48);
		}

	}

	/**
	 * Steps one line down through moveLines unless the caret is already at the end of the text.
	 */
	public void moveLineDown(boolean var1) {
		if(this.caretPos * -678929799 < this.buffer.glyphCount(-2124696288)) {
			int var2 = this.buffer.moveLines(this.caretPos * -678929799, 1, -35005219);
			this.moveCaretToRow(var2, var1, -424012719);
		}

	}

	public void moveLineDownAlt(boolean var1) {
		if(this.caretPos * -678929799 < this.buffer.glyphCount(-1375674508)) {
			int var2 = this.buffer.moveLines(this.caretPos * -678929799, 1, -1040473771);
			this.moveCaretToRow(var2, var1, -1285209591);
		}

	}

	public void moveLineDownAlt2(boolean var1) {
		if(this.caretPos * -678929799 < this.buffer.glyphCount(-385791210)) {
			int var2 = this.buffer.moveLines(this.caretPos * 1696142601, 1, -106170274);
			this.moveCaretToRow(var2, var1, -815342665);
		}

	}

	public void pageUpAlt(boolean var1) {
		if(-678929799 * this.caretPos > 0) {
			int var2 = this.getVisibleRowCount(1783028297);
			int var3 = this.buffer.moveLines(906382655 * this.caretPos, -var2, -1890836252);
			this.moveCaretToRow(var3, var1, -1079065176);
		}

	}

	boolean setHistoryTextAlt2(String var1) {
		this.history.setText(var1, (byte) -63);
		return true;
	}

	/**
	 * Whole lines the view holds. A spacing of 0 makes the division throw, and the catch wraps the
	 * error.
	 */
	int getVisibleRowCount(int var1) {
		try {
			return this.viewHeight * 984808681 / this.buffer.getLineSpacing((byte) 1);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ci(" + ')');
		}
	}

	/**
	 * Guarded form of setWidthLimit(int): a negative value means Integer.MAX_VALUE, both layouts
	 * get the value, and the caps are checked again.
	 */
	public boolean setWidthLimit(int var1, byte var2) {
		try {
			if(var1 < 0) {
				if(var2 == 1) {
					throw new IllegalStateException();
				}

				var1 = Integer.MAX_VALUE;
			}

			boolean var3;
			if(var1 == this.buffer.getMaxWidth(-156407630)) {
				if(var2 == 1) {
					throw new IllegalStateException();
				}

				var3 = true;
			} else {
				var3 = false;
			}

			boolean var4 = var3;
			this.buffer.applyMaxWidth(var1, (byte) 46);
			this.history.applyMaxWidth(var1, (byte) 89);
			if(this.applySelectionChange(-116750590)) {
				if(var2 == 1) {
					throw new IllegalStateException();
				}

				this.notifyListener(203184236);
				var4 = true;
			}

			return var4;
		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.az(" + ')');
		}
	}

	public int getRowCountAlt() {
		return this.buffer.getIndentSize(-1984490604);
	}

	public void moveToViewTopAlt(boolean var1) {
		Pair var2 = this.buffer.selection(0, this.caretPos * 2086471711, -608044989).getEndPoint(-1403258985);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), this.scrollY * 654926663, (byte) 51);
		this.moveCaretToRow(var3, var1, -1334501670);
	}

	public void moveToViewTopAlt2(boolean var1) {
		Pair var2 = this.buffer.selection(0, this.caretPos * -411742653, -286433253).getEndPoint(-1010580662);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), this.scrollY * 654926663, (byte) 67);
		this.moveCaretToRow(var3, var1, -1692328307);
	}

	public void deleteBackwardAlt3() {
		if(!this.removeSelection(-98916571) && this.caretPos * -678929799 > 0) {
			int var1 = this.buffer.deleteAt(this.caretPos * -678929799 - 1, (byte) -111);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) 25);
		}

	}

	public void moveToViewTopAlt3(boolean var1) {
		Pair var2 = this.buffer.selection(0, this.caretPos * -678929799, 2062273354).getEndPoint(288970276);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), this.scrollY * -336612481, (byte) 42);
		this.moveCaretToRow(var3, var1, -1606147461);
	}

	/**
	 * Keeps the caret's x and moves to the glyph at the bottom edge of the view.
	 */
	public void moveToViewBottom(boolean var1) {
		Pair var2 = this.buffer.selection(0, -678929799 * this.caretPos, -942474802).getEndPoint(-1131544322);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), 654926663 * this.scrollY + 984808681 * this.viewHeight, (byte) 100);
		this.moveCaretToRow(var3, var1, -733359210);
	}

	public void moveToViewBottomAlt(boolean var1) {
		Pair var2 = this.buffer.selection(0, -678929799 * this.caretPos, 2091326444).getEndPoint(-452302765);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), 654926663 * this.scrollY + 984808681 * this.viewHeight, (byte) 84);
		this.moveCaretToRow(var3, var1, -1895281162);
	}

	/**
	 * Handles a press at a view position. While busy the position is mapped to a glyph as in drag;
	 * otherwise glyph 0 is used. With both flags, the word selection grows from prevCaret's word
	 * to the clicked word. With only the third argument, the clicked word is selected and
	 * prevCaret moves to its start. With only the fourth, the selection runs from prevCaret to the
	 * clicked glyph. With neither, it checks for a repeat click or places the caret.
	 */
	public void click(int var1, int var2, boolean var3, boolean var4) {
		int var5 = 0;
		int var6;
		if(!this.busy) {
			var6 = 0;
		} else {
			int var7 = var1 + this.scrollX * -1393718881;
			int var8 = var2 + 654926663 * this.scrollY;
			Pair var9 = this.getViewOrigin((byte) 0);
			var6 = this.buffer.indexAtPoint(var7 - ((Integer)var9.first).intValue(), var8 - ((Integer)var9.second).intValue(), (byte) 41);
		}

		if(var3 && var4) {
			this.selectMode = -110701780;
			Pair var10 = this.findWordBounds(var6, (byte) 59);
			this.selectRange(this.findWordBounds(1141785699 * this.prevCaret, (byte) 100), var10, 1987987448);
		} else if(var3) {
			this.selectMode = -1394233195;
			Pair var10 = this.findWordBounds(var6, (byte) 27);
			this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) 0);
			this.prevCaret = ((Integer)var10.first).intValue() * -1153540789;
		} else if(var4) {
			this.setSelection(this.prevCaret * 1141785699, var6, (byte) 58);
		} else {
			// A repeat click needs a running cooldown and the same glyph as prevCaret. For
			// example, clicking a non-space glyph 5 sets prevCaret to 5; a second click there
			// selects the word, and a third, now with a selection, selects the whole line.
			if(-738147983 * this.cooldown > 0 && this.prevCaret * 1141785699 == var6) {
				if(this.caretPos * -678929799 == 415453075 * this.anchorPos) {
					this.selectMode = -1394233195;
					Pair var10 = this.findWordBounds(var6, (byte) 46);
					this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) -65);
				} else {
					this.selectMode = 1506500906;
					Pair var10 = this.findLineBounds(var6, 1065075249);
					this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) -10);
				}
			} else {
				// Any other plain click collapses the selection at the glyph and records that
				// glyph as the start of the next gesture.
				this.selectMode = 0;
				this.setSelection(var6, var6, (byte) 8);
				this.prevCaret = var6 * -1153540789;
			}

			// Every plain click restarts the countdown, so the window is measured from the latest
			// click, not the first.
			this.cooldown = -489761495;
		}

	}

	/**
	 * Same decision order as click: both flags, then the third argument only, then the fourth
	 * only, then a repeat or plain click.
	 */
	public void clickAlt(int var1, int var2, boolean var3, boolean var4) {
		int var5 = 0;
		int var6;
		if(!this.busy) {
			var6 = 0;
		} else {
			int var7 = var1 + this.scrollX * -1393718881;
			int var8 = var2 + 654926663 * this.scrollY;
			Pair var9 = this.getViewOrigin((byte) 0);
			var6 = this.buffer.indexAtPoint(var7 - ((Integer)var9.first).intValue(), var8 - ((Integer)var9.second).intValue(), (byte) 127);
		}

		if(var3 && var4) {
			this.selectMode = -1394233195;
			Pair var10 = this.findWordBounds(var6, (byte) 106);
			this.selectRange(this.findWordBounds(1141785699 * this.prevCaret, (byte) 35), var10, 1987987448);
		} else if(var3) {
			this.selectMode = -1394233195;
			Pair var10 = this.findWordBounds(var6, (byte) 116);
			this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) 8);
			this.prevCaret = ((Integer)var10.first).intValue() * -1153540789;
		} else if(var4) {
			this.setSelection(this.prevCaret * 1141785699, var6, (byte) -42);
		} else {
			if(-738147983 * this.cooldown > 0 && this.prevCaret * 1141785699 == var6) {
				if(this.caretPos * -678929799 == 415453075 * this.anchorPos) {
					this.selectMode = -1394233195;
					Pair var10 = this.findWordBounds(var6, (byte) 20);
					this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) -7);
				} else {
					this.selectMode = 1506500906;
					Pair var10 = this.findLineBounds(var6, -766818273);
					this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) 2);
				}
			} else {
				this.selectMode = 0;
				this.setSelection(var6, var6, (byte) 46);
				this.prevCaret = var6 * -1153540789;
			}

			this.cooldown = -489761495;
		}

	}

	/**
	 * Same decision order as click, including the repeat-click word-then-line selection and the
	 * restarted cooldown.
	 */
	public void clickAlt2(int var1, int var2, boolean var3, boolean var4) {
		int var5 = 0;
		int var6;
		if(!this.busy) {
			var6 = 0;
		} else {
			int var7 = var1 + this.scrollX * -1393718881;
			int var8 = var2 + 654926663 * this.scrollY;
			Pair var9 = this.getViewOrigin((byte) 0);
			var6 = this.buffer.indexAtPoint(var7 - ((Integer)var9.first).intValue(), var8 - ((Integer)var9.second).intValue(), (byte) 54);
		}

		if(var3 && var4) {
			this.selectMode = -1394233195;
			Pair var10 = this.findWordBounds(var6, (byte) 59);
			this.selectRange(this.findWordBounds(1141785699 * this.prevCaret, (byte) 85), var10, 1987987448);
		} else if(var3) {
			this.selectMode = -1394233195;
			Pair var10 = this.findWordBounds(var6, (byte) 26);
			this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) 48);
			this.prevCaret = ((Integer)var10.first).intValue() * -1153540789;
		} else if(var4) {
			this.setSelection(this.prevCaret * 1141785699, var6, (byte) 65);
		} else {
			if(-738147983 * this.cooldown > 0 && this.prevCaret * 1141785699 == var6) {
				if(this.caretPos * -678929799 == 415453075 * this.anchorPos) {
					this.selectMode = -1394233195;
					Pair var10 = this.findWordBounds(var6, (byte) 105);
					this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) 73);
				} else {
					this.selectMode = 1506500906;
					Pair var10 = this.findLineBounds(var6, 931558753);
					this.setSelection(((Integer)var10.first).intValue(), ((Integer)var10.second).intValue(), (byte) 11);
				}
			} else {
				this.selectMode = 0;
				this.setSelection(var6, var6, (byte) -47);
				this.prevCaret = var6 * -1153540789;
			}

			this.cooldown = -489761495;
		}

	}

	/**
	 * True when the line cap allows more than one line.
	 */
	public boolean hasMultipleLines() {
		return this.getMaxLines(-17683695) > 1;
	}

	public void setEditableAlt3(boolean var1) {
		this.editable = var1;
		this.focused = var1 && this.focused;
	}

	/**
	 * Another drag copy: it runs only while busy and focused and picks the unit from selectMode.
	 */
	public void dragAlt2(int var1, int var2) {
		if(this.busy && this.isFocused(1192220734)) {
			int var3 = var1 + this.scrollX * -1393718881;
			int var4 = var2 + this.scrollY * 654926663;
			Pair var5 = this.getViewOrigin((byte) 0);
			int var6 = this.buffer.indexAtPoint(var3 - ((Integer)var5.first).intValue(), var4 - ((Integer)var5.second).intValue(), (byte) 16);
			switch(this.selectMode * -911762755) {
				case 0:
					this.setSelection(415453075 * this.anchorPos, var6, (byte) -25);
					break;
				case 1:
					this.selectRange(this.findWordBounds(this.prevCaret * 1141785699, (byte) 30), this.findWordBounds(var6, (byte) 49), 1987987448);
					break;
				case 2:
					this.selectRange(this.findLineBounds(this.prevCaret * 1141785699, 2093391674), this.findLineBounds(var6, -869379361), 1987987448);
					break;
				default:
					break;
			}
		}

	}

	public void copyAlt(Clipboard var1) {
		TextRange var2 = this.buffer.selection(415453075 * this.anchorPos, this.caretPos * -1786060403, -2140777682);
		if(!var2.isEmpty(1973966796)) {
			String var3 = var2.getTextSafe(-1841525669);
			if(!var3.isEmpty()) {
				var1.setContents(new StringSelection(var3), null);
			}
		}

	}

	public int getIndentAlt() {
		return 419457850 * this.indent;
	}

	public boolean typeCharAlt(int var1) {
		if(this.isWordChar(var1, (byte) 100)) {
			this.removeSelection(2110672231);
			RequestIdentity var2 = this.buffer.insertChar((char)var1, -635953107 * this.caretPos, this.maxLength * -1313664571, 2008322061);
			this.setSelection(var2.getValueCopy((byte) -118), var2.getValueCopy((byte) -107), (byte) -48);
			this.applySelectionChange(1450255802);
			this.notifyListener(203184236);
		}

		return true;
	}

	/**
	 * Line cap, stored in the layout through applyWrapWidth.
	 */
	public int getMaxLines() {
		return this.buffer.getWrapWidth((byte) -107);
	}

	public void pasteAlt2(Clipboard var1) {
		Transferable var2 = var1.getContents(null);
		if(null != var2 && var2.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String var3 = this.stripNonPrintable((String)var2.getTransferData(DataFlavor.stringFlavor), -1097742415);
				this.removeSelection(1743606920);
				RequestIdentity var4 = this.buffer.insertText(var3, this.caretPos * -1899665075, this.maxLength * -2001302408, -89347747);
				this.setSelection(var4.getValueCopy((byte) -22), var4.getValueCopy((byte) -57), (byte) -3);
				this.applySelectionChange(2066789404);
				this.notifyListener(203184236);
			} catch(Exception var5) {
				;
			}
		}

	}

	/**
	 * Stores the indent as given, with runtime errors wrapped.
	 */
	public void setIndent(int var1, byte var2) {
		try {
			this.indent = -1719882611 * var1;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ax(" + ')');
		}
	}

	public int getIndent() {
		return 728692293 * this.indent;
	}

	public void scrollUpAlt() {
		this.scrollY = Math.max(0, 654926663 * this.scrollY - this.buffer.getLineSpacing((byte) 1)) * -127054200;
	}

	/**
	 * Keeps the caret's x and moves to the glyph at the top edge of the view, with runtime errors
	 * wrapped.
	 */
	public void moveToViewTop(boolean var1, byte var2) {
		try {
			Pair var3 = this.buffer.selection(0, this.caretPos * -678929799, -86919501).getEndPoint(-244081066);
			int var4 = this.buffer.indexAtPoint(((Integer)var3.first).intValue(), this.scrollY * 654926663, (byte) 111);
			this.moveCaretToRow(var4, var1, 65369132);
		} catch(RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "mo.be(" + ')');
		}
	}

	public void moveWordRightAlt(boolean var1) {
		if(-678929799 * this.caretPos < this.buffer.glyphCount(-270884053)) {
			Pair var2 = this.findWordBounds(634562104 * this.caretPos + 1, (byte) 9);
			this.moveCaretToRow(((Integer)var2.second).intValue(), var1, -530910266);
		}

	}

	public void scrollDownAlt() {
		this.scrollY = Math.min(Math.max(0, this.buffer.getTextHeight(-2038659839) - this.viewHeight * 984808681), -48502088 * this.scrollY + this.buffer.getLineSpacing((byte) 1)) * -588294537;
	}

	public void scrollDownAlt2() {
		this.scrollY = Math.min(Math.max(0, this.buffer.getTextHeight(-405478658) - this.viewHeight * 984808681), 654926663 * this.scrollY + this.buffer.getLineSpacing((byte) 1)) * -588294537;
	}

	/**
	 * True when the caret and anchor differ.
	 */
	boolean hasSelection() {
		return -678929799 * this.caretPos != this.anchorPos * 415453075;
	}

	/**
	 * One line up through moveLines; skipped at index 0.
	 */
	public void moveLineUp(boolean var1, int var2) {
		try {
			if(this.caretPos * -678929799 > 0) {
				int var3 = this.buffer.moveLines(-678929799 * this.caretPos, -1, -1416421146);
				this.moveCaretToRow(var3, var1, -587499529);
			}

		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.bq(" + ')');
		}
	}

	/**
	 * Scrolls up one line spacing, never below 0.
	 */
	public void scrollUp() {
		this.scrollY = Math.max(0, 654926663 * this.scrollY - this.buffer.getLineSpacing((byte) 1)) * -588294537;
	}

	public void setListenerAlt(FlagLookup var1) {
		this.listener = var1;
	}

	public void setChangeListener(FlagLookup var1) {
		this.changeListener = var1;
	}

	public void moveToViewTopAlt4(boolean var1) {
		Pair var2 = this.buffer.selection(0, this.caretPos * -678929799, -558654398).getEndPoint(-561277273);
		int var3 = this.buffer.indexAtPoint(((Integer)var2.first).intValue(), this.scrollY * 654926663, (byte) 97);
		this.moveCaretToRow(var3, var1, -1166923495);
	}

	public TextLayout getBufferAlt() {
		return this.buffer;
	}

	public TextLayout getBufferAlt2() {
		return this.buffer;
	}

	/**
	 * The second layout, which receives only history text.
	 */
	public TextLayout getHistory() {
		return this.history;
	}

	public TextLayout getHistoryAlt() {
		return this.history;
	}

	/**
	 * Range between anchor and caret, in whichever order they lie.
	 */
	public TextRange getSelectedText() {
		return this.buffer.selection(415453075 * this.anchorPos, this.caretPos * -678929799, -1844925871);
	}

	public void setChangeListenerAlt(FlagLookup var1) {
		this.changeListener = var1;
	}

	public void pageUpAlt2(boolean var1) {
		if(-678929799 * this.caretPos > 0) {
			int var2 = this.getVisibleRowCount(1301826027);
			int var3 = this.buffer.moveLines(-678929799 * this.caretPos, -var2, -1201349471);
			this.moveCaretToRow(var3, var1, -611101436);
		}

	}

	public boolean isFocusedAlt2() {
		return this.focused;
	}

	public boolean isFocusedAlt3() {
		return this.focused;
	}

	public boolean isEditable() {
		return this.editable;
	}

	/**
	 * Focused and in the first 30 ticks of the 60-tick blink cycle.
	 */
	public boolean isCaretVisible() {
		return this.isFocused(-367086061) && 793053853 * this.blinkTick % 60 < 30;
	}

	public boolean isCaretVisibleAlt() {
		return this.isFocused(-1821273765) && 1082390467 * this.blinkTick % 60 < 30;
	}

	public int getCaretAlt() {
		return -469368672 * this.caretPos;
	}

	public int getCaretAlt2() {
		return -678929799 * this.caretPos;
	}

	/**
	 * Pages down by getVisibleRowCount lines through moveLines; skipped at the end of the text.
	 */
	public void pageDown(boolean var1) {
		if(this.caretPos * -678929799 < this.buffer.glyphCount(-626826707)) {
			int var2 = this.getVisibleRowCount(1748019528);
			int var3 = this.buffer.moveLines(-678929799 * this.caretPos, var2, 973531427);
			this.moveCaretToRow(var3, var1, -713280905);
		}

	}

	public int getAnchor() {
		return this.anchorPos * 415453075;
	}

	public int getAnchorAlt() {
		return this.anchorPos * 415453075;
	}

	/**
	 * Returns busy, the gate for clamping and pointer mapping.
	 */
	public boolean isDragging() {
		return this.busy;
	}

	public boolean isDraggingAlt() {
		return this.busy;
	}

	public boolean isDraggingAlt2() {
		return this.busy;
	}

	/**
	 * Current horizontal scroll offset.
	 */
	public int getScrollX() {
		return this.scrollX * -1393718881;
	}

	public int getScrollXAlt() {
		return this.scrollX * -1393718881;
	}

	public void moveCaretRightAlt3(boolean var1) {
		if(this.hasSelection(-793261032) && !var1) {
			int var2 = Math.max(415453075 * this.anchorPos, -678929799 * this.caretPos);
			this.moveCaretToRow(var2, var1, -739703681);
		} else if(-678929799 * this.caretPos < this.buffer.glyphCount(105600026)) {
			int var3 = 1 + this.caretPos * -678929799;
			this.moveCaretToRow(var3, var1, -1167748707);
		}

	}

	public void setListenerAlt2(FlagLookup var1) {
		this.listener = var1;
	}

	public int getWidthLimit() {
		return this.buffer.getMaxWidth(-525384737);
	}

	public int getWidthLimitAlt() {
		return this.buffer.getMaxWidth(640332860);
	}

	public void setPaddingAlt(int var1) {
		this.buffer.applyMaskMode(var1, 1504766429);
	}

	public void scrollUpAlt2() {
		this.scrollY = Math.max(0, 654926663 * this.scrollY - this.buffer.getLineSpacing((byte) 1)) * -588294537;
	}

	public int getMarkAlt() {
		return this.lastChange * 687015133;
	}

	public int getMark() {
		return this.lastChange * 1099494877;
	}

	public int getIndentAlt2() {
		return 728692293 * this.indent;
	}

	public int getMaxLinesAlt() {
		return this.buffer.getWrapWidth((byte) -64);
	}

	/**
	 * Guarded form of updateScrollToCaret(): the same box of 10 units to each side and from 3
	 * above to spacing plus 3 below, then clamped through setScrollPos.
	 */
	void updateScrollToCaret(int var1) {
		try {
			Pair var2 = this.buffer.selection(0, -678929799 * this.caretPos, 966411028).getEndPoint(1255548682);
			int var3 = this.buffer.getLineSpacing((byte) 1);
			int var4 = ((Integer)var2.first).intValue() - 10;
			int var5 = var4 + 20;
			int var6 = ((Integer)var2.second).intValue() - 3;
			int var7 = var3 + (6 + var6);
			int var8 = -1393718881 * this.scrollX;
			int var9 = this.viewWidth * -1603379109 + var8;
			int var10 = this.scrollY * 654926663;
			int var11 = var10 + this.viewHeight * 984808681;
			int var12 = -1393718881 * this.scrollX;
			int var13 = this.scrollY * 654926663;
			if(var4 < var8) {
				if(var1 >= 1619473028) {
					throw new IllegalStateException();
				}

				var12 = var4;
			} else if(var5 > var9) {
				if(var1 >= 1619473028) {
					return;
				}

				var12 = var5 - -1603379109 * this.viewWidth;
			}

			if(var6 < var10) {
				if(var1 >= 1619473028) {
					throw new IllegalStateException();
				}

				var13 = var6;
			} else if(var7 > var11) {
				var13 = var7 - this.viewHeight * 984808681;
			}

			this.setScrollPos(var12, var13, 217776537);
		} catch(RuntimeException var14) {
			throw ErrorWrapper.wrap(var14, "mo.cv(" + ')');
		}
	}

	public int getRowCountAlt2() {
		return this.buffer.getIndentSize(-1029310619);
	}

	/**
	 * Guard-free form of findWordBounds(int, byte): the [start, end) span of non-space glyphs
	 * around the index.
	 */
	Pair findWordBounds(int var1) {
		int var2 = this.buffer.glyphCount(-534382995);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5 - 1, -1921326690).character, -1853423478)) {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5, -1921326690).character, -789531966)) {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	public void setIndentAlt2(int var1) {
		this.indent = -1719882611 * var1;
	}

	/**
	 * Current filter mode.
	 */
	public int getEditMode() {
		return -1484511711 * this.editMode;
	}

	public int getEditModeAlt() {
		return -1484511711 * this.editMode;
	}

	public int getColumnWidthAlt() {
		return this.buffer.getMaskMode(1254279551);
	}

	public void moveToTextStartAlt(boolean var1) {
		this.moveCaretToRow(0, var1, -1188945534);
	}

	public int getColumnWidthAlt2() {
		return this.buffer.getMaskMode(1254279551);
	}

	public void selectAllAlt() {
		this.setSelection(0, this.buffer.glyphCount(1202003377), (byte) -51);
	}

	public void moveWordRightAlt2(boolean var1) {
		if(-678929799 * this.caretPos < this.buffer.glyphCount(1242499731)) {
			Pair var2 = this.findWordBounds(1250189175 * this.caretPos + 1, (byte) 23);
			this.moveCaretToRow(((Integer)var2.second).intValue(), var1, -1692779385);
		}

	}

	boolean hasSelectionAlt() {
		return 330289900 * this.caretPos != this.anchorPos * -82144258;
	}

	boolean hasSelectionAlt2() {
		return -678929799 * this.caretPos != this.anchorPos * 415453075;
	}

	boolean removeSelectionAlt() {
		if(!this.hasSelection(1576063219)) {
			return false;
		} else {
			int var1 = this.buffer.deleteRange(this.anchorPos * 415453075, -1600267785 * this.caretPos, (byte) 15);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) 13);
			return true;
		}
	}

	String filterCharsAlt(String var1) {
		StringBuilder var2 = new StringBuilder(var1.length());

		for(int var3 = 0; var3 < var1.length(); ++var3) {
			char var4 = var1.charAt(var3);
			if(this.isWordChar(var4, (byte) 32)) {
				var2.append(var4);
			}
		}

		return var2.toString();
	}

	String filterCharsAlt2(String var1) {
		StringBuilder var2 = new StringBuilder(var1.length());

		for(int var3 = 0; var3 < var1.length(); ++var3) {
			char var4 = var1.charAt(var3);
			if(this.isWordChar(var4, (byte) 34)) {
				var2.append(var4);
			}
		}

		return var2.toString();
	}

	public void setLineModeAlt2(int var1) {
		this.buffer.applyIndentSize(var1, 1200066408);
	}

	/**
	 * Same scan as findWordBounds(int): back to the glyph after a space, tab or newline, and
	 * forward to the next one.
	 */
	Pair findWordBoundsAlt(int var1) {
		int var2 = this.buffer.glyphCount(1222366470);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5 - 1, -1921326690).character, -1086590618)) {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5, -1921326690).character, -1943531699)) {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	Pair findWordBoundsAlt2(int var1) {
		int var2 = this.buffer.glyphCount(-1515010954);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5 - 1, -1921326690).character, -1793429163)) {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5, -1921326690).character, -678833449)) {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	/**
	 * Same scan again: start after the previous separator or 0, end at the next separator or the
	 * glyph count.
	 */
	Pair findWordBoundsAlt3(int var1) {
		int var2 = this.buffer.glyphCount(-563357473);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5 - 1, -1921326690).character, -1084463192)) {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.isSpaceChar(this.buffer.getGlyph(var5, -1921326690).character, -1897553014)) {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	public TextLayout getHistory(byte var1) {
		try {
			return this.history;
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.bg(" + ')');
		}
	}

	/**
	 * Same scan as findLineBounds(int), splitting only on newline.
	 */
	Pair findLineBoundsAlt(int var1) {
		int var2 = this.buffer.glyphCount(2050937601);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.buffer.getGlyph(var5 - 1, -1921326690).character == '\n') {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.buffer.getGlyph(var5, -1921326690).character == '\n') {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	Pair findLineBoundsAlt2(int var1) {
		int var2 = this.buffer.glyphCount(844713720);
		int var3 = 0;
		int var4 = var2;

		for(int var5 = var1; var5 > 0; --var5) {
			if(this.buffer.getGlyph(var5 - 1, -1921326690).character == '\n') {
				var3 = var5;
				break;
			}
		}

		for(int var5 = var1; var5 < var2; ++var5) {
			if(this.buffer.getGlyph(var5, -1921326690).character == '\n') {
				var4 = var5;
				break;
			}
		}

		return new Pair(var3, var4);
	}

	/**
	 * Guard-free form of applySelectionChange(int): the glyph cap is applied first, then the line
	 * cap, then the ends are clamped if anything was cut.
	 */
	boolean applySelectionChange() {
		if(!this.isDragging((byte) -12)) {
			return false;
		} else {
			boolean var1 = false;
			if(this.buffer.glyphCount(-1745540434) > this.lastChange * 1099494877) {
				this.buffer.deleteRange(1099494877 * this.lastChange, this.buffer.glyphCount(1695765848), (byte) 13);
				var1 = true;
			}

			int var2 = this.getMaxLines(-1626317194);
			if(this.buffer.getLineCount((short) -4861) > var2) {
				int var3 = this.buffer.moveLines(0, var2, -2032198376) - 1;
				this.buffer.deleteRange(var3, this.buffer.glyphCount(1555812270), (byte) 7);
				var1 = true;
			}

			if(var1) {
				int var3 = this.caretPos * -678929799;
				int var4 = this.anchorPos * 415453075;
				int var5 = this.buffer.glyphCount(2107753305);
				if(this.caretPos * -678929799 > var5) {
					var3 = var5;
				}

				if(415453075 * this.anchorPos > var5) {
					var4 = var5;
				}

				this.setSelection(var4, var3, (byte) -14);
			}

			return var1;
		}
	}

	boolean applySelectionChangeAlt() {
		if(!this.isDragging((byte) 19)) {
			return false;
		} else {
			boolean var1 = false;
			if(this.buffer.glyphCount(2102106600) > this.lastChange * 1099494877) {
				this.buffer.deleteRange(1353501934 * this.lastChange, this.buffer.glyphCount(-891680528), (byte) 18);
				var1 = true;
			}

			int var2 = this.getMaxLines(-1363070911);
			if(this.buffer.getLineCount((short) -552) > var2) {
				int var3 = this.buffer.moveLines(0, var2, 258008385) - 1;
				this.buffer.deleteRange(var3, this.buffer.glyphCount(-1525345818), (byte) 94);
				var1 = true;
			}

			if(var1) {
				int var3 = this.caretPos * -678929799;
				int var4 = this.anchorPos * 345379815;
				int var5 = this.buffer.glyphCount(221226340);
				if(this.caretPos * -678929799 > var5) {
					var3 = var5;
				}

				if(1257776653 * this.anchorPos > var5) {
					var4 = var5;
				}

				this.setSelection(var4, var3, (byte) -53);
			}

			return var1;
		}
	}

	boolean applySelectionChangeAlt2() {
		if(!this.isDragging((byte) 47)) {
			return false;
		} else {
			boolean var1 = false;
			if(this.buffer.glyphCount(-128568721) > this.lastChange * 1099494877) {
				this.buffer.deleteRange(1099494877 * this.lastChange, this.buffer.glyphCount(-2127549601), (byte) 38);
				var1 = true;
			}

			int var2 = this.getMaxLines(2029672088);
			if(this.buffer.getLineCount((short) -9996) > var2) {
				int var3 = this.buffer.moveLines(0, var2, -1943335307) - 1;
				this.buffer.deleteRange(var3, this.buffer.glyphCount(-14634223), (byte) 73);
				var1 = true;
			}

			if(var1) {
				int var3 = this.caretPos * -678929799;
				int var4 = this.anchorPos * 415453075;
				int var5 = this.buffer.glyphCount(-1174309384);
				if(this.caretPos * -678929799 > var5) {
					var3 = var5;
				}

				if(415453075 * this.anchorPos > var5) {
					var4 = var5;
				}

				this.setSelection(var4, var3, (byte) -21);
			}

			return var1;
		}
	}

	boolean applySelectionChangeAlt3() {
		if(!this.isDragging((byte) -82)) {
			return false;
		} else {
			boolean var1 = false;
			if(this.buffer.glyphCount(1462791092) > this.lastChange * 1099494877) {
				this.buffer.deleteRange(1099494877 * this.lastChange, this.buffer.glyphCount(-2009850167), (byte) 68);
				var1 = true;
			}

			int var2 = this.getMaxLines(1220329029);
			if(this.buffer.getLineCount((short) -6481) > var2) {
				int var3 = this.buffer.moveLines(0, var2, -1441936781) - 1;
				this.buffer.deleteRange(var3, this.buffer.glyphCount(517628199), (byte) 53);
				var1 = true;
			}

			if(var1) {
				int var3 = this.caretPos * -678929799;
				int var4 = this.anchorPos * 415453075;
				int var5 = this.buffer.glyphCount(575489279);
				if(this.caretPos * -678929799 > var5) {
					var3 = var5;
				}

				if(415453075 * this.anchorPos > var5) {
					var4 = var5;
				}

				this.setSelection(var4, var3, (byte) -56);
			}

			return var1;
		}
	}

	/**
	 * Guarded form of typeChar(int): an accepted character replaces the selection, the caps are
	 * applied and the listener is told, and true is returned either way.
	 */
	public boolean typeChar(int var1, int var2) {
		try {
			if(this.isWordChar(var1, (byte) 98)) {
				if(var2 <= 576171763) {
					throw new IllegalStateException();
				}

				this.removeSelection(809245355);
				RequestIdentity var3 = this.buffer.insertChar((char)var1, -678929799 * this.caretPos, this.maxLength * -1313664571, 2008322061);
				this.setSelection(var3.getValueCopy((byte) -83), var3.getValueCopy((byte) -91), (byte) 74);
				this.applySelectionChange(1532809681);
				this.notifyListener(203184236);
			}

			return true;
		} catch(RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "mo.ad(" + ')');
		}
	}

	/**
	 * Removes the selection, or else deletes the glyph at the caret when one exists.
	 */
	public void deleteForwardAlt() {
		if(!this.removeSelection(621727603) && -678929799 * this.caretPos < this.buffer.glyphCount(2079396466)) {
			int var1 = this.buffer.deleteAt(this.caretPos * -678929799, (byte) 45);
			this.notifyListener(203184236);
			this.setSelection(var1, var1, (byte) -5);
		}

	}

	void updateScrollToCaretAlt() {
		Pair var1 = this.buffer.selection(0, -678929799 * this.caretPos, 1706981842).getEndPoint(783054589);
		int var2 = this.buffer.getLineSpacing((byte) 1);
		int var3 = ((Integer)var1.first).intValue() - 10;
		int var4 = var3 + 20;
		int var5 = ((Integer)var1.second).intValue() - 3;
		int var6 = var2 + (6 + var5);
		int var7 = -1393718881 * this.scrollX;
		int var8 = this.viewWidth * 803778345 + var7;
		int var9 = this.scrollY * 938251083;
		int var10 = var9 + this.viewHeight * -1007315476;
		int var11 = -360105461 * this.scrollX;
		int var12 = this.scrollY * -508745311;
		if(var3 < var7) {
			var11 = var3;
		} else if(var4 > var8) {
			var11 = var4 - 727961397 * this.viewWidth;
		}

		if(var5 < var9) {
			var12 = var5;
		} else if(var6 > var10) {
			var12 = var6 - this.viewHeight * 1135482308;
		}

		this.setScrollPos(var11, var12, 217776537);
	}

	void updateScrollToCaretAlt2() {
		Pair var1 = this.buffer.selection(0, -678929799 * this.caretPos, -467099807).getEndPoint(-1757715095);
		int var2 = this.buffer.getLineSpacing((byte) 1);
		int var3 = ((Integer)var1.first).intValue() - 10;
		int var4 = var3 + 20;
		int var5 = ((Integer)var1.second).intValue() - 3;
		int var6 = var2 + (6 + var5);
		int var7 = -1393718881 * this.scrollX;
		int var8 = this.viewWidth * 906670762 + var7;
		int var9 = this.scrollY * -820516009;
		int var10 = var9 + this.viewHeight * -2040671872;
		int var11 = 604183958 * this.scrollX;
		int var12 = this.scrollY * 654926663;
		if(var3 < var7) {
			var11 = var3;
		} else if(var4 > var8) {
			var11 = var4 - -413672734 * this.viewWidth;
		}

		if(var5 < var9) {
			var12 = var5;
		} else if(var6 > var10) {
			var12 = var6 - this.viewHeight * 773038632;
		}

		this.setScrollPos(var11, var12, 217776537);
	}

	/**
	 * Same clamping and notifying as setSelection. It returns false without checks until busy is
	 * set.
	 */
	public boolean setSelectionAlt3(int var1, int var2) {
		if(!this.isDragging((byte) 19)) {
			this.anchorPos = -608885093 * var1;
			this.caretPos = var2 * 1187704777;
			return false;
		} else {
			if(var1 > this.buffer.glyphCount(-1382021411)) {
				var1 = this.buffer.glyphCount(24915798);
			}

			if(var2 > this.buffer.glyphCount(537305297)) {
				var2 = this.buffer.glyphCount(1177229908);
			}

			boolean var3 = this.anchorPos * 415453075 != var1 || var2 != -678929799 * this.caretPos;
			this.anchorPos = var1 * -608885093;
			if(var2 != this.caretPos * -678929799) {
				this.caretPos = var2 * 1187704777;
				this.blinkTick = 0;
				this.updateScrollToCaret(889700838);
			}

			if(var3 && null != this.changeListener) {
				this.changeListener.setVolume((byte) 63);
			}

			return var3;
		}
	}

	/**
	 * Follows the same branches as click, with runtime errors wrapped. With neither flag set, a
	 * running cooldown on a different glyph places the caret just as an expired cooldown does, and
	 * both restart the cooldown.
	 */
	public void click(int var1, int var2, boolean var3, boolean var4, int var5) {
		try {
			int var6 = 0;
			int var7;
			if(!this.busy) {
				var7 = 0;
			} else {
				int var8 = var1 + this.scrollX * -1393718881;
				int var9 = var2 + 654926663 * this.scrollY;
				Pair var10 = this.getViewOrigin((byte) 0);
				var7 = this.buffer.indexAtPoint(var8 - ((Integer)var10.first).intValue(), var9 - ((Integer)var10.second).intValue(), (byte) 62);
			}

			if(var3) {
				if(var5 >= -142880903) {
					throw new IllegalStateException();
				}

				if(var4) {
					if(var5 >= -142880903) {
						throw new IllegalStateException();
					}

					this.selectMode = -1394233195;
					Pair var11 = this.findWordBounds(var7, (byte) 42);
					this.selectRange(this.findWordBounds(1141785699 * this.prevCaret, (byte) 99), var11, 1987987448);
					return;
				}
			}

			if(var3) {
				if(var5 >= -142880903) {
					return;
				}

				this.selectMode = -1394233195;
				Pair var11 = this.findWordBounds(var7, (byte) 12);
				this.setSelection(((Integer)var11.first).intValue(), ((Integer)var11.second).intValue(), (byte) 75);
				this.prevCaret = ((Integer)var11.first).intValue() * -1153540789;
			} else if(var4) {
				if(var5 >= -142880903) {
					return;
				}

				this.setSelection(this.prevCaret * 1141785699, var7, (byte) -2);
			} else {
				if(-738147983 * this.cooldown > 0) {
					if(var5 >= -142880903) {
						throw new IllegalStateException();
					}

					if(this.prevCaret * 1141785699 == var7) {
						if(var5 >= -142880903) {
							return;
						}

						if(this.caretPos * -678929799 == 415453075 * this.anchorPos) {
							if(var5 >= -142880903) {
								return;
							}

							this.selectMode = -1394233195;
							Pair var11 = this.findWordBounds(var7, (byte) 47);
							this.setSelection(((Integer)var11.first).intValue(), ((Integer)var11.second).intValue(), (byte) 26);
						} else {
							this.selectMode = 1506500906;
							Pair var11 = this.findLineBounds(var7, 1047123828);
							this.setSelection(((Integer)var11.first).intValue(), ((Integer)var11.second).intValue(), (byte) 8);
						}
					} else {
						this.selectMode = 0;
						this.setSelection(var7, var7, (byte) 45);
						this.prevCaret = var7 * -1153540789;
					}
				} else {
					this.selectMode = 0;
					this.setSelection(var7, var7, (byte) 45);
					this.prevCaret = var7 * -1153540789;
				}

				this.cooldown = -489761495;
			}

		} catch(RuntimeException var12) {
			throw ErrorWrapper.wrap(var12, "mo.bi(" + ')');
		}
	}

	/**
	 * True only for space, newline and tab.
	 */
	boolean isSpaceCharAlt(int var1) {
		return 32 == var1 || var1 == 10 || 9 == var1;
	}

	/**
	 * Calls setVolume on the text listener when one is set.
	 */
	void notifyListener() {
		if(null != this.listener) {
			this.listener.setVolume((byte) 80);
		}

	}

	void notifyListenerAlt() {
		if(null != this.listener) {
			this.listener.setVolume((byte) -63);
		}

	}

	boolean isWordCharAlt(int var1) {
		switch(this.editMode * -961591710) {
			case 1:
				return SplineMath.isAlphanumeric((char)var1, 1741945459);
			case 2:
				return CacheStore.isLetter((char)var1, -1227105827);
			case 3:
				return PlayerSync2.isDigit((char)var1, (byte) 90);
			case 4:
				char var2 = (char)var1;
				if(PlayerSync2.isDigit(var2, (byte) 66)) {
					return true;
				}

				if(410600090 != var2 && var2 != -1190346356 && (var2 != 682168702 && var2 != 'M' && var2 != 'b') && var2 != 196857455) {
					return false;
				}

				return true;
			default:
				return true;
		}
	}

	boolean isWordCharAlt2(int var1) {
		switch(this.editMode * -1484511711) {
			case 1:
				return SplineMath.isAlphanumeric((char)var1, -1296046466);
			case 2:
				return CacheStore.isLetter((char)var1, -1227105827);
			case 3:
				return PlayerSync2.isDigit((char)var1, (byte) 51);
			case 4:
				char var2 = (char)var1;
				if(PlayerSync2.isDigit(var2, (byte) 58)) {
					return true;
				}

				if('k' != var2 && var2 != 2035909822 && var2 != 218013783 && var2 != 'M' && (var2 != 'b' && var2 != 'B')) {
					return false;
				}

				return true;
			default:
				return true;
		}
	}

	boolean isWordCharAlt3(int var1) {
		switch(this.editMode * -1484511711) {
			case 1:
				return SplineMath.isAlphanumeric((char)var1, -1416502837);
			case 2:
				return CacheStore.isLetter((char)var1, -1227105827);
			case 3:
				return PlayerSync2.isDigit((char)var1, (byte) 126);
			case 4:
				char var2 = (char)var1;
				if(PlayerSync2.isDigit(var2, (byte) 73)) {
					return true;
				}

				if('k' != var2 && (var2 != 'K' && var2 != 'm' && var2 != 'M' && var2 != 'b') && var2 != 'B') {
					return false;
				}

				return true;
			default:
				return true;
		}
	}

	void updateScrollToCaretAlt3() {
		Pair var1 = this.buffer.selection(0, -1792687744 * this.caretPos, 1673719569).getEndPoint(-914026324);
		int var2 = this.buffer.getLineSpacing((byte) 1);
		int var3 = ((Integer)var1.first).intValue() - 10;
		int var4 = var3 + 20;
		int var5 = ((Integer)var1.second).intValue() - 3;
		int var6 = var2 + (6 + var5);
		int var7 = 1085814458 * this.scrollX;
		int var8 = this.viewWidth * -76367075 + var7;
		int var9 = this.scrollY * 654926663;
		int var10 = var9 + this.viewHeight * 698305595;
		int var11 = 728060808 * this.scrollX;
		int var12 = this.scrollY * 654926663;
		if(var3 < var7) {
			var11 = var3;
		} else if(var4 > var8) {
			var11 = var4 - -1603379109 * this.viewWidth;
		}

		if(var5 < var9) {
			var12 = var5;
		} else if(var6 > var10) {
			var12 = var6 - this.viewHeight * -635064098;
		}

		this.setScrollPos(var11, var12, 217776537);
	}

	/**
	 * Alignment offsets of the text inside the view, for the current view width and height.
	 */
	Pair getViewOrigin() {
		int var1 = this.buffer.horizontalAlignOffset(-1603379109 * this.viewWidth, (byte) 39);
		int var2 = this.buffer.verticalAlignOffset(984808681 * this.viewHeight, (byte) -32);
		return new Pair(var1, var2);
	}

	/**
	 * Keeps the low 7 bits of the long, giving 0..127; for example, 300 gives 44. The shift by 0
	 * leaves the value unchanged.
	 */
	static int toIntMasked(long var0) {
		try {
			return (int)(var0 >>> 0 & 127L);
		} catch(RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "mo.ar(" + ')');
		}
	}

	/**
	 * Stores the colour as given; the second argument is not used.
	 */
	public void setSelectionColor(int color, byte guard) {
		this.selectionColor = color;
	}

	public int getSelectionColor(byte guard) {
		return this.selectionColor;
	}

	/**
	 * Stores the caret colour as given, with no range check.
	 */
	public void setCursorColor(int color, int guard) {
		this.cursorColor = color;
	}

	public int getCursorColor(byte guard) {
		return this.cursorColor;
	}

	/**
	 * Stores the background colour as given, with no range check.
	 */
	public void setBackgroundColor(int color, int guard) {
		this.backgroundColor = color;
	}

	public int getBackgroundColor(int guard) {
		return this.backgroundColor;
	}
}
