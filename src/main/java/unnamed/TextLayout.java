/*
 * Keeps an editable list of glyphs and lays them out into lines with a font. It also maps between
 * glyph indices and points, which supports caret hit-testing and moving the caret up or down a
 * line. The same class carries static helpers that set login focus, draw the title and login
 * screen, and look up a value type. Text enters through insertText and its wrappers and leaves
 * through deleteRange and its wrappers. Each edit calls layoutRange on the touched span, which
 * getRange widens to whole lines and which measures glyphs with getGlyphWidth. The setters for
 * font, spacing, width limit, masking, alignment and line cap store a new value and call relayout
 * to redo every line; int settings and glyph coordinates are stored multiplied by constants and
 * read back through multiplications.
 */
package unnamed;

import java.util.ArrayList;

public class TextLayout {
    /**
     * Horizontal alignment setting. horizontalAlignOffset turns its read values 0, 1 and 2 into
     * offsets of none, half and all of a line's width, and layoutRange subtracts that offset from
     * the line's starting x.
     */
    int horizontalAlignment = 0;
    /**
     * Vertical step added to y for each new line in layoutRange, and the height of a line's band
     * in hit-testing. A read value of 0 means unset, and setFont then fills it from the font's
     * lineHeight.
     */
    int lineSpacing = 0;
    /**
     * A nonzero read value makes getGlyphWidth measure every glyph except a newline with the
     * advance of character 42. Masked text therefore lays out with uniform widths, while the
     * glyphs keep their real characters for the text getters.
     */
    int maskMode;
    /**
     * Glyph objects in text order. Indices into this list are the caret positions used by insert,
     * delete, hit-testing and line movement, and position size means after the last glyph.
     */
    ArrayList glyphs;
    /**
     * When its read value is 1, layoutRange breaks an overflowing line back at the last space or
     * newline, and the delete methods move their relayout start back to a space or tab.
     */
    int indent;
    /**
     * Width limit compared with the running line width in layoutRange while width breaking is
     * active. indexAtPoint also maps any x beyond it to the end of the text.
     */
    int maxWidth = 359147305;
    /**
     * Vertical alignment setting. The read value 0 leaves lines at y 0 downward; 1 and 2 make a
     * whole-text layout shift up by half or all of its total height. getRange also switches on it
     * to decide how much to re-lay.
     */
    int alignment = 0;
    /**
     * The horizontal read value 2, whose offset is the full line width, so each line ends at x 0.
     */
    public static final int ALIGN_RIGHT = 2;
    public static final int BASE_WIDTH = 1012;
    boolean enabled;
    /**
     * Supplies the advances table and lineHeight. While it is null, layoutRange does nothing and
     * indexAtPoint and moveLines return 0.
     */
    FontBase font;
    /**
     * Its read value is the line cap that insertText enforces when nonzero. A value above 1 also
     * turns on width-based breaking through isWrapBoundaryActive, so 1 means one line with breaks
     * only at newlines.
     */
    int wrapWidth = 164383807;
    /**
     * The horizontal read value 0, which gives no offset, so each line starts at x 0.
     */
    static final int ALIGN_LEFT = 0;
    /**
     * Equals the advance index 42 that getGlyphWidth uses for every glyph while masking is on.
     */
    static final int ASTERISK = 42;
    static final int MODE_WORD = 2;
    /**
     * Equals the '\t' character, which getGlyphWidth widens to three space advances when the font
     * has no advance for it.
     */
    static final int TAB = 9;

    /**
     * The horizontal read value 1, whose offset is half the line width, so each line is centered
     * on x 0.
     */
    public static final int ALIGN_CENTER = 1;

    /**
     * Starts with no glyphs and no font, so nothing is laid out until a font is set. lineSpacing
     * starts at 0, so the first font set fills it from its lineHeight.
     */
    public TextLayout() {
        enabled = true;
        glyphs = new ArrayList<>();
        indent = 0;
        maskMode = 0;
    }

    /**
     * Returns 0 when empty. Otherwise it adds font.lineHeight to the last glyph's y, read through
     * this method's multiplier. With glyphs present and no font, the field access throws
     * NullPointerException.
     */
    public int textBottom() {
        return isEmpty(-1804994753) ? 0 : font.lineHeight + ((Glyph) glyphs.get(glyphs.size() - 1)).y * -958967902;
    }

    /**
     * Plain list lookup. An index outside 0 to size - 1 raises IndexOutOfBoundsException, which is
     * rethrown wrapped. The check argument is not used.
     */
    public Glyph getGlyph(int index, int check) {
        try {
            return (Glyph) glyphs.get(index);
        } catch (RuntimeException e) {
            // The catch blocks in this class rethrow RuntimeExceptions through ErrorWrapper.wrap
            // with a short tag string for the method, so callers see the wrapped form rather than
            // the raw exception.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.aw(").append(')').toString());
        }
    }

    /**
     * Returns the last glyph. On an empty list it returns null only when check is 5; any other
     * check throws IllegalStateException, which the catch then wraps.
     */
    Glyph lastGlyph(byte check) {
        try {
            if (glyphs.size() == 0) {
                if (check != 5) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return (Glyph) glyphs.get(glyphs.size() - 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ay(").append(')').toString());
        }
    }

    /**
     * Size test only; the check argument is not used, and callers pass varied values.
     */
    public boolean isEmpty(int check) {
        try {
            return glyphs.size() == 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ar(").append(')').toString());
        }
    }

    /**
     * True when the wrapWidth read value is above 1, so a cap of 1 or no cap (0) keeps width
     * breaking off. When the result would be true, check must be -45616913, the value every call
     * in this class passes, or IllegalStateException is thrown.
     */
    boolean isWrapBoundaryActive(int check) {
        try {
            boolean multiline;
            if (wrapWidth * -1580835775 > 1) {
                if (check != -45616913) {
                    throw new IllegalStateException();
                }
                multiline = true;
            } else {
                multiline = false;
            }
            return multiline;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.am(").append(')').toString());
        }
    }

    public int glyphCount(int check) {
        try {
            return glyphs.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.as(").append(')').toString());
        }
    }

    /**
     * Stores the new spacing and re-lays the whole text only when it differs from the current read
     * value, so repeating a value costs nothing. Example: going from 12 to 14 moves the second
     * line's y from 12 to 14 and the third line's from 24 to 28.
     */
    public void setLineSpacing(int spacing, byte check) {
        try {
            if (228261563 * lineSpacing != spacing) {
                lineSpacing = spacing * -1216702861;
                relayout(1723560040);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ah(").append(')').toString());
        }
    }

    /**
     * Height of the laid-out text, computed as the last glyph's y plus one lineHeight. Example:
     * lines at y 0, 12 and 24 with lineHeight 12 give 36. An empty list gives 0, unless check is
     * at least 1352617587, which throws instead.
     */
    public int getTextHeight(int check) {
        try {
            int height;
            if (isEmpty(-1549059448)) {
                if (check >= 1352617587) {
                    throw new IllegalStateException();
                }
                height = 0;
            } else {
                height = font.lineHeight + ((Glyph) glyphs.get(glyphs.size() - 1)).y * 2114762827;
            }
            return height;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ai(").append(')').toString());
        }
    }

    /**
     * Sets the line cap and breaking switch, re-laying only on change. A value of 1 limits the
     * text to one line but leaves width breaking off, since isWrapBoundaryActive needs more than
     * 1. A value of 0 lifts the cap in insertText.
     */
    public void applyWrapWidth(int width, int check) {
        try {
            if (-1580835775 * wrapWidth != width) {
                wrapWidth = 1983099841 * width;
                relayout(1723560040);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.az(").append(')').toString());
        }
    }

    /**
     * Same mapping as verticalAlignOffset, which layoutRange uses. For size 36 the vertical
     * setting 0 gives 0, 1 gives 18, 2 gives 36, and any other value gives 0.
     */
    public int verticalOffset(int size) {
        switch (-875786785 * alignment) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    /**
     * Width of the widest line. With one line it is the last glyph's x plus its advance. Otherwise
     * a backward scan measures each glyph whose y term differs from the last one recorded and
     * keeps the largest x plus advance.
     */
    public int textWidth() {
        if (!glyphs.isEmpty() && getLineCount((short) -21481) == 1) {
            return glyphs.isEmpty() ? 0 : ((Glyph) glyphs.get(glyphs.size() - 1)).x * -318792887 + lastGlyphWidth(-2043597131);
        }
        int lastY = -1;
        int widest = 0;
        // Scanning from the end meets each line's last glyph first, so x plus advance there is the
        // line's right edge. Example: lines at x 0, 6, 12 and at x 0, 6 with advance 6 give
        // max(18, 12) = 18.
        for (int i = glyphs.size() - 1; i >= 0; i--) {
            Glyph g = (Glyph) glyphs.get(i);
            if (g.y * -264926613 != lastY) {
                widest = Math.max(getGlyphWidth(g, false, (byte) 50) + g.x * -318792887, widest);
                lastY = g.y * 2114762827;
            }
        }
        return widest;
    }

    /**
     * Sets the value whose read form 1 turns on word breaking and the delete back-scan, and
     * re-lays on change. When the value does change, a check at or below -1986369569 throws before
     * anything is stored.
     */
    public void applyIndentSize(int size, int check) {
        try {
            if (1935199387 * indent != size) {
                if (check <= -1986369569) {
                    throw new IllegalStateException();
                }
                indent = size * -258197101;
                relayout(1723560040);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.aq(").append(')').toString());
        }
    }

    /**
     * Returns true whenever it does not throw, and re-lays only when either setting changes. When
     * horizontal is unchanged, check must be 1001647291 or IllegalStateException is thrown.
     */
    public boolean alignText(int horizontal, int vertical, int check) {
        try {
            if (horizontal == 1223370759 * horizontalAlignment) {
                if (check != 1001647291) {
                    throw new IllegalStateException();
                }
                if (-875786785 * alignment == vertical) {
                    return true;
                }
                if (check != 1001647291) {
                    throw new IllegalStateException();
                }
            }
            // Both settings are written even if only one changed. The whole text is then re-laid,
            // because alignment moves the x or y of every line.
            horizontalAlignment = -1797274185 * horizontal;
            alignment = -514101729 * vertical;
            relayout(1723560040);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.at(").append(')').toString());
        }
    }

    /**
     * Uses the case structure of getRange without a check argument. It widens [start, end] to
     * whole lines, or to the whole list where the vertical setting makes every line move.
     */
    Pair lineRange(int start, int end) {
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        int size = glyphs.size();
        // A span covering the whole list skips the line lookups and returns (0, size) at once.
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        int lineStart = findLineStart(min, false, 1707412299);
        int lineEnd = findLineEnd(max, false, -1813129427);
        switch (-875786785 * alignment) {
            case 0:
                {
                    if (0 == 237520924 * horizontalAlignment) {
                        return new Pair(lineStart, size);
                    }
                    // With seekFirst true, the range starts at the line above min's line, so that
                    // line is re-placed as well.
                    int previousStart = findLineStart(min, true, 1887717030);
                    return new Pair(previousStart, size);
                }
            case 1:
                return new Pair(0, size);
            case 2:
                {
                    if (2 == horizontalAlignment * -635269972) {
                        return new Pair(0, lineEnd);
                    }
                    int nextEnd = findLineEnd(max, true, -1813129427);
                    return new Pair(0, nextEnd);
                }
            default:
                return new Pair(0, size);
        }
    }

    /**
     * Does nothing for the same font, and setting null leaves existing glyph positions as they
     * are. For a new font, an unset lineSpacing is filled from lineHeight, then the text is
     * re-laid unless the list is empty.
     */
    public void setFont(FontBase font) {
        if (font != this.font) {
            this.font = font;
            if (null != this.font) {
                // This must come before the relayout, because layoutRange adds getLineSpacing to y
                // for each new line, and a zero step would put every line at the same y.
                if (lineSpacing * 228261563 == 0) {
                    lineSpacing = this.font.lineHeight * -1216702861;
                }
                if (!isEmpty(-1869403976)) {
                    relayout(1723560040);
                }
            }
        }
    }

    /**
     * Wraps one char as a string and inserts it. Its own check is not used, and insertText
     * receives a value its guard accepts.
     */
    public RequestIdentity insertChar(char c, int position, int limit, int check) {
        try {
            return insertText(Character.toString(c), position, limit, -1357792959);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.aa(").append(')').toString());
        }
    }

    /**
     * Inserts one glyph per char at position until the list reaches limit, then re-lays the
     * changed lines. It then trims inserted glyphs from the end while the line count exceeds a
     * nonzero wrapWidth cap. The result holds the index just past the last kept glyph and a flag.
     * The flag is set when the list was already full or glyphs were trimmed; a partial insert
     * stopped by limit reports false. A check of 15699671 throws.
     */
    public RequestIdentity insertText(String text, int position, int limit, int check) {
        try {
            if (0 == limit) {
                if (check == 15699671) {
                    throw new IllegalStateException();
                }
                // A limit of 0 becomes Integer.MAX_VALUE, so the size tests below can never stop
                // the insert.
                limit = Integer.MAX_VALUE;
            }
            int insertAt = position;
            // When the list is already full, nothing is added. The range from position to position
            // is still re-laid, and the caret stays at position with the flag set.
            if (glyphs.size() >= limit) {
                if (check == 15699671) {
                    throw new IllegalStateException();
                }
                layoutRange(position, insertAt, -2083638926);
                return new RequestIdentity(insertAt, true);
            }
            // Reserves room once for the whole string, so the per-char adds below do not grow the
            // backing array repeatedly.
            glyphs.ensureCapacity(glyphs.size() + text.length());
            for (int i = 0; i < text.length(); i++) {
                if (check == 15699671) {
                    throw new IllegalStateException();
                }
                // Checked before each char. Example: with limit 5, 3 glyphs and text "abc", 'a'
                // and 'b' are added, then the loop stops with insertAt = position + 2.
                if (glyphs.size() >= limit) {
                    break;
                }
                if (check == 15699671) {
                    throw new IllegalStateException();
                }
                Glyph g = new Glyph();
                g.character = text.charAt(i);
                // Adding at insertAt and then advancing keeps the inserted text in order. Example:
                // "ab" at position 1 of "xy" gives x, a, b, y.
                glyphs.add(insertAt, g);
                insertAt++;
            }
            // Re-lays only the lines touched between position and the new end; getRange widens
            // this span to whole lines.
            layoutRange(position, insertAt, 293404481);
            // A zero read value means no line cap, so the trim below is skipped.
            if (0 != -1580835775 * wrapWidth) {
                if (check == 15699671) {
                    throw new IllegalStateException();
                }
                // Too many lines: remove the inserted glyphs from the end until the text fits again.
                if (getLineCount((short) -23856) > wrapWidth * -1580835775) {
                    while (true) {
                        // When nothing inserted is left to remove, it returns with the flag set
                        // even if the text still has more lines than the cap.
                        if (insertAt == position) {
                            if (check == 15699671) {
                                throw new IllegalStateException();
                            }
                        } else {
                            // Each deleteAt re-lays the text, so the line count is measured again
                            // after every removal. Example: cap 1 and "a\nb" inserted after "xy".
                            // Removing 'b' still leaves two lines, because the newline starts the
                            // second line. Removing the newline leaves one line, and the result is
                            // index 3 with the flag set.
                            insertAt--;
                            deleteAt(insertAt, (byte) 2);
                            if (getLineCount((short) -4902) > -1580835775 * wrapWidth) {
                                continue;
                            }
                            if (check == 15699671) {
                                throw new IllegalStateException();
                            }
                        }
                        return new RequestIdentity(insertAt, true);
                    }
                }
            }
            return new RequestIdentity(insertAt, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.au(").append(')').toString());
        }
    }

    /**
     * Inserts at the end of the list, so the returned index is the new size, unless glyphs were
     * trimmed for the line cap.
     */
    RequestIdentity appendText(String text, int limit, byte check) {
        try {
            return insertText(text, glyphs.size(), limit, -1784488590);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ae(").append(')').toString());
        }
    }

    /**
     * Clears the list, then appends with limit 0, so the whole string goes in, subject only to the
     * wrapWidth line cap. The clear itself does not lay anything out.
     */
    public RequestIdentity setText(String text, byte check) {
        try {
            clearGlyphs((byte) -18);
            return appendText(text, 0, (byte) -44);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ab(").append(')').toString());
        }
    }

    /**
     * Empties the list without a relayout. Coordinates are rebuilt only by the next insert or
     * setting change.
     */
    void clearGlyphs(byte check) {
        try {
            glyphs.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ad(").append(')').toString());
        }
    }

    /**
     * Sets focusedField to the nonzero constant shown when usernameRemembered is set and the
     * username is non-empty, and to 0 otherwise. While usernameRemembered is set, a check other
     * than 1112737604 returns early without changing the focus.
     */
    static void resetLoginFocus(int check) {
        try {
            if (client.usernameRemembered) {
                if (check != 1112737604) {
                    return;
                }
                if (GameState.username != null) {
                    if (check != 1112737604) {
                        throw new IllegalStateException();
                    }
                    if (GameState.username.length() > 0) {
                        if (check != 1112737604) {
                            return;
                        }
                        GameState.focusedField = 1689313445;
                        return;
                    }
                }
            }
            // drawLoginScreen reads focusedField 0 as the username row having the caret.
            GameState.focusedField = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ag(").append(')').toString());
        }
    }

    /**
     * Removes the glyphs between the two indices, [low, high), and returns the low index, where
     * the caret belongs afterward. With width breaking on and word mode (indent read value 1), the
     * relayout start moves back to the nearest earlier space or tab, or to 0. Once breaking is on,
     * a check at or below 0 throws.
     */
    public int deleteRange(int index, int end, byte check) {
        try {
            if (end < index) {
                int prev = end;
                end = index;
                index = prev;
            }
            // subList(...).clear() removes the whole span in one shift. An index past the list
            // raises IndexOutOfBoundsException, which is wrapped below.
            glyphs.subList(index, end).clear();
            int layoutStart = index;
            if (isWrapBoundaryActive(-45616913)) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                if (1 == 1935199387 * indent) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }
                    char ch;
                    // Example: after removing the 'd' at index 4 of "ab cd", the scan visits 'c'
                    // at 3 and stops at the space at 2, so layoutRange runs from 2 to 5.
                    do {
                        if (layoutStart <= 0) {
                            layoutRange(layoutStart, end, 515540962);
                            return index;
                        }
                        if (check <= 0) {
                            throw new IllegalStateException();
                        }
                        layoutStart--;
                        ch = ((Glyph) glyphs.get(layoutStart)).character;
                        if (ch == ' ') {
                            layoutRange(layoutStart, end, 515540962);
                            return index;
                        }
                        if (check <= 0) {
                            throw new IllegalStateException();
                        }
                    } while (ch != '\t');
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }
                }
            }
            // Reached directly when breaking or word mode is off, or after the scan stops on a
            // tab. end may now lie past the list; findLineEnd returns size for such an index, so
            // the range still runs to the end.
            layoutRange(layoutStart, end, 515540962);
            return index;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ac(").append(')').toString());
        }
    }

    /**
     * Maps a point in layout coordinates to a glyph index. It returns the glyph whose span holds x
     * on the line whose band from y to y + lineSpacing holds the point. A point right of a line's
     * last glyph gives the position after that glyph, and anything else gives size. A check of 1
     * or less throws at the first guard reached.
     */
    public int indexAtPoint(int x, int y, byte check) {
        try {
            if (font == null) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            // Any x beyond the width limit maps straight to the end of the text.
            if (isWrapBoundaryActive(-45616913)) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                if (x > -930702617 * maxWidth) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    return glyphs.size();
                }
            }
            if (!glyphs.isEmpty()) {
                for (int i = 0; i < glyphs.size(); i++) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    Glyph g = (Glyph) glyphs.get(i);
                    // Only glyphs whose line band reaches down to y are considered, so glyphs on
                    // lines above the point are passed over.
                    if (y <= 2114762827 * g.y + getLineSpacing((byte) 1)) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        // If the first such glyph lies below the point, the point is above that
                        // line. The search then stops and falls through to the last-glyph test.
                        if (y < 2114762827 * g.y) {
                            if (check <= 1) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        // A glyph that starts right of x means x lies in the glyph before it.
                        // Example: with glyphs at x 0, 6 and 12, a point at x 8 first meets glyph
                        // 2 and returns 1. The first glyph gives 0.
                        if (x < -318792887 * g.x) {
                            if (check <= 1) {
                                throw new IllegalStateException();
                            }
                            int result;
                            if (i > 0) {
                                if (check <= 1) {
                                    throw new IllegalStateException();
                                }
                                result = i - 1;
                            } else {
                                result = 0;
                            }
                            return result;
                        }
                        // At a line's last glyph (the next glyph has another y), x inside that
                        // glyph returns i, and x further right within the band returns i + 1.
                        // Example: a glyph at x 12 with advance 6 gives 2 for x 14 and 3 for x 30.
                        if (i + 1 != glyphs.size() && ((Glyph) glyphs.get(i + 1)).y * 2114762827 != g.y * 2114762827) {
                            if (check <= 1) {
                                throw new IllegalStateException();
                            }
                            int width = getGlyphWidth((Glyph) glyphs.get(i), false, (byte) 4);
                            if (x < -318792887 * g.x + width) {
                                if (check <= 1) {
                                    throw new IllegalStateException();
                                }
                                return i;
                            }
                            if (y <= g.y * 2114762827 + getLineSpacing((byte) 1)) {
                                if (check <= 1) {
                                    throw new IllegalStateException();
                                }
                                return 1 + i;
                            }
                        }
                    }
                }
                // The last glyph has no successor to reveal its line end, so its box is tested
                // here. A hit gives size - 1; anything else gives size.
                Glyph last = (Glyph) glyphs.get(glyphs.size() - 1);
                if (x >= last.x * -318792887) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    if (x <= -318792887 * last.x + lastGlyphWidth(-435208989)
                            && (y >= 2114762827 * last.y && y <= last.y * 2114762827 + getLineSpacing((byte) 1))) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        return glyphs.size() - 1;
                    }
                }
            }
            return glyphs.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ak(").append(')').toString());
        }
    }

    /**
     * Finds the caret index the given number of lines below (positive) or above (negative) index,
     * closest to the same x. The caret at position p sits at the right edge of glyph p - 1. It
     * returns 0 when there is no font, no glyphs, or index is past the end. A check of 65536
     * throws at the first guard reached.
     */
    public int moveLines(int index, int lines, int check) {
        try {
            if (font != null) {
                if (check == 65536) {
                    throw new IllegalStateException();
                }
                if (!isEmpty(-1632896613)) {
                    if (check == 65536) {
                        throw new IllegalStateException();
                    }
                    if (index <= glyphs.size()) {
                        int step;
                        if (lines > 0) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            step = 1;
                        } else {
                            step = -1;
                            lines = -lines;
                        }
                        int startX = 0;
                        int currentY = 0;
                        // The starting column is the right edge of the glyph before the caret. At
                        // index 0 it is 0 with y 0 when moving down, and moving up from index 0
                        // returns 0 at once.
                        if (index > 0) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            Glyph g = (Glyph) glyphs.get(index - 1);
                            startX = -318792887 * g.x + getWidthAt(index - 1, (byte) -46);
                            currentY = 2114762827 * g.y;
                        } else if (-1 == step) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            if (index == 0) {
                                if (check == 65536) {
                                    throw new IllegalStateException();
                                }
                                return 0;
                            }
                        }
                        int lineOffset = 0;
                        int best = index;
                        // 16777215 stands for no candidate yet; the later test bestDistance !=
                        // 16777215 tells whether one was found.
                        int bestDistance = 16777215;
                        int stop;
                        if (step == 1) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            // Moving down scans through size, so the end position can be chosen.
                            // Moving up stops before 0, and position 0 is judged after the loop.
                            stop = glyphs.size() + 1;
                        } else {
                            stop = 0;
                        }
                        // Each step looks at glyph i - 1, the glyph whose right edge is caret i. A
                        // change of y counts one line crossed, and crossing more lines than
                        // requested returns the best so far. On the target line, candidates are
                        // kept while their distance shrinks; the first one that does not shrink
                        // ends the search.
                        for (int i = index + step; stop != i; i += step) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            Glyph g = (Glyph) glyphs.get(i - 1);
                            if (2114762827 * g.y != currentY) {
                                if (check == 65536) {
                                    throw new IllegalStateException();
                                }
                                lineOffset++;
                                currentY = 2114762827 * g.y;
                                if (lineOffset > lines) {
                                    if (check == 65536) {
                                        throw new IllegalStateException();
                                    }
                                    return best;
                                }
                            }
                            if (lineOffset == lines) {
                                if (check == 65536) {
                                    throw new IllegalStateException();
                                }
                                // Example: glyphs at x 0, 6, 12 (advance 6) on lines y 0 and 12,
                                // caret at 5 (edge 12), moving up one line. Glyph 2 gives distance
                                // 6, glyph 1 gives 0, glyph 0 gives 6, which is not smaller, so
                                // the result is 2.
                                int distance = Math.abs(g.x * -318792887 + getWidthAt(i - 1, (byte) 90) - startX);
                                if (distance >= bestDistance) {
                                    return best;
                                }
                                if (check == 65536) {
                                    throw new IllegalStateException();
                                }
                                best = i;
                                bestDistance = distance;
                            }
                        }
                        // Moving down with no early return means the target line ran to the end of
                        // the text, so the caret goes to the end.
                        if (1 == step) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            return glyphs.size();
                        }
                        // If the upward scan ended on a glyph with nonzero y, lineOffset is raised
                        // by one before the final comparison.
                        if (0 != currentY) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            lineOffset++;
                        }
                        // Position 0 has its edge at x 0, so its distance is startX. If a
                        // candidate was found, the line count matches, and startX is smaller than
                        // the best distance, the result is 0; otherwise it is best. With no
                        // candidate at all the result is 0.
                        if (bestDistance != 16777215) {
                            if (check == 65536) {
                                throw new IllegalStateException();
                            }
                            if (lines == lineOffset) {
                                if (check == 65536) {
                                    throw new IllegalStateException();
                                }
                                if (startX < bestDistance) {
                                    if (check == 65536) {
                                        throw new IllegalStateException();
                                    }
                                    return 0;
                                }
                            }
                            return best;
                        }
                        return 0;
                    }
                    if (check == 65536) {
                        throw new IllegalStateException();
                    }
                }
            }
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.an(").append(')').toString());
        }
    }

    /**
     * Same widest-line measure as textWidth, reading y through one multiplier in the backward
     * scan. A check of 3400 throws.
     */
    public int getTextWidth(short check) {
        try {
            if (!glyphs.isEmpty()) {
                if (check == 3400) {
                    throw new IllegalStateException();
                }
                if (getLineCount((short) -20471) == 1) {
                    if (check == 3400) {
                        throw new IllegalStateException();
                    }
                    int width;
                    if (glyphs.isEmpty()) {
                        if (check == 3400) {
                            throw new IllegalStateException();
                        }
                        width = 0;
                    } else {
                        width = ((Glyph) glyphs.get(glyphs.size() - 1)).x * -318792887 + lastGlyphWidth(2083574223);
                    }
                    return width;
                }
            }
            int lastY = -1;
            int widest = 0;
            for (int i = glyphs.size() - 1; i >= 0; i--) {
                if (check == 3400) {
                    throw new IllegalStateException();
                }
                Glyph g = (Glyph) glyphs.get(i);
                if (g.y * 2114762827 != lastY) {
                    if (check == 3400) {
                        throw new IllegalStateException();
                    }
                    widest = Math.max(getGlyphWidth(g, false, (byte) 124) + g.x * -318792887, widest);
                    lastY = g.y * 2114762827;
                }
            }
            return widest;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.af(").append(')').toString());
        }
    }

    /**
     * Same as setText without a check: it clears the list, then appends with no size limit.
     */
    public RequestIdentity replaceText(String text) {
        clearGlyphs((byte) 7);
        return appendText(text, 0, (byte) -89);
    }

    /**
     * Index of the first glyph on index's line, found by walking back until a glyph sits higher.
     * With seekFirst it continues to the start of the line above. An index at or past the end, or
     * a walk that reaches the top, gives 0. Example: glyphs 0-4 at y 0 and 5-9 at y 12; index 7
     * gives 5, or 0 with seekFirst.
     */
    int lineStartIndex(int index, boolean seekFirst) {
        if (index < glyphs.size()) {
            int lineY = ((Glyph) glyphs.get(index)).y * 2114762827;
            for (int i = index; i > 0; i--) {
                if (((Glyph) glyphs.get(i - 1)).y * 2114762827 < lineY) {
                    if (!seekFirst) {
                        return i;
                    }
                    seekFirst = false;
                    lineY = ((Glyph) glyphs.get(i - 1)).y * 2114762827;
                }
            }
        }
        return 0;
    }

    /**
     * Counts lines by dividing the height by lineHeight. Where lineSpacing equals lineHeight, as
     * setFont makes it by default, lines at y 0, 12 and 24 give (12 + 24) / 12 = 3. An empty list
     * gives 0, and a null font throws.
     */
    public int getLineCount(short check) {
        try {
            return getTextHeight(-771967244) / font.lineHeight;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bd(").append(')').toString());
        }
    }

    /**
     * Advance of the last glyph, or 0 when empty. On an empty list, check 939683273 throws instead
     * of returning 0.
     */
    int lastGlyphWidth(int check) {
        try {
            int width;
            if (isEmpty(-2092111716)) {
                if (check == 939683273) {
                    throw new IllegalStateException();
                }
                width = 0;
            } else {
                width = getGlyphWidth((Glyph) glyphs.get(glyphs.size() - 1), false, (byte) 77);
            }
            return width;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bb(").append(')').toString());
        }
    }

    public int getMaxWidth(int check) {
        try {
            return maxWidth * -930702617;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bn(").append(')').toString());
        }
    }

    public int getWrapWidth(byte check) {
        try {
            return -1580835775 * wrapWidth;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ba(").append(')').toString());
        }
    }

    /**
     * Mirror of lineStartIndex: the index of the last glyph on index's line, found as the glyph
     * before one that sits lower. With seekFirst it gives the last glyph of the line below. It
     * returns size when index is at or past the end or no lower glyph follows. Example: glyphs 0-4
     * at y 0 and 5-9 at y 12; index 2 gives 4, or 10 with seekFirst.
     */
    int lineEndIndex(int index, boolean seekFirst) {
        if (index < glyphs.size()) {
            int lineY = ((Glyph) glyphs.get(index)).y * 2114762827;
            for (int i = index; i < glyphs.size() - 1; i++) {
                if (((Glyph) glyphs.get(1 + i)).y * 2114762827 > lineY) {
                    if (!seekFirst) {
                        return i;
                    }
                    seekFirst = false;
                    lineY = ((Glyph) glyphs.get(i + 1)).y * 2114762827;
                }
            }
        }
        return glyphs.size();
    }

    public int getMaskMode(int check) {
        try {
            return 1874585937 * maskMode;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bs(").append(')').toString());
        }
    }

    public int horizontalAlignOffset(int size, byte check) {
        try {
            switch (horizontalAlignment * 1223370759) {
                case 0:
                    return 0;
                case 1:
                    return size / 2;
                case 2:
                    return size;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bp(").append(')').toString());
        }
    }

    /**
     * layoutRange calls it with the total height, lineCount * lineSpacing. Example: three lines at
     * spacing 12 give 36, so setting 1 shifts every y up by 18 and setting 2 by 36.
     */
    public int verticalAlignOffset(int size, byte check) {
        try {
            switch (-875786785 * alignment) {
                case 0:
                    return 0;
                case 1:
                    return size / 2;
                case 2:
                    return size;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bv(").append(')').toString());
        }
    }

    /**
     * Advance of one glyph. A newline is 0. When lineBreak is false and masking is on, every other
     * glyph takes the advance of character 42. Otherwise it is the font's advance for the char,
     * and a zero advance becomes the space advance, or three space advances for a tab. Example:
     * with space advance 4, a tab measures 12. A check of 2 or less throws.
     */
    int getGlyphWidth(Glyph g, boolean lineBreak, byte check) {
        try {
            if (g.character == '\n') {
                if (check <= 2) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (!lineBreak) {
                if (check <= 2) {
                    throw new IllegalStateException();
                }
                // Masked text is measured as asterisks.
                if (0 != maskMode * 1874585937) {
                    return font.advances[42];
                }
                if (check <= 2) {
                    throw new IllegalStateException();
                }
            }
            // The char value indexes the advances table directly, so a char at or past the table's
            // length raises ArrayIndexOutOfBoundsException, which is wrapped below.
            int w = font.advances[g.character];
            if (w == 0) {
                if (check <= 2) {
                    throw new IllegalStateException();
                }
                if ('\t' == g.character) {
                    if (check <= 2) {
                        throw new IllegalStateException();
                    }
                    return font.advances[32] * 3;
                }
                return font.advances[32];
            }
            return w;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bw(").append(')').toString());
        }
    }

    // Positions the glyphs of the affected lines, breaking at newlines and, for multi-line text, at the maximum width.
    void layoutRange(int start, int end, int check) {
        // Re-places glyphs from the start of getRange's first line through its end index, keeping
        // a running width for the current line. A line closes on a newline, on overflow past
        // maxWidth while breaking is on, or at the step one past the last glyph. Closing a line
        // writes x and y for its glyphs and moves y down by lineSpacing. A check of -1062897029
        // ends the method by exception or early return.
        try {
            if (!isEmpty(-1390752694)) {
                if (check == -1062897029) {
                    throw new IllegalStateException();
                }
                if (font != null) {
                    // The range is end-inclusive: the loop runs index up to range.second. A second
                    // equal to size gives one extra step past the end, and that step closes the
                    // last line.
                    Pair range = getRange(start, end, (byte) -41);
                    int wholeText;
                    // wholeText marks a layout of the entire list. Only then does y restart at 0,
                    // and only then may vertical alignment shift the result.
                    if (((Integer) range.first).intValue() == 0) {
                        if (check == -1062897029) {
                            throw new IllegalStateException();
                        }
                        if (((Integer) range.second).intValue() == this.glyphs.size()) {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            wholeText = 1;
                        } else {
                            wholeText = 0;
                        }
                    } else {
                        wholeText = 0;
                    }
                    int isHorizontalAlign = wholeText;
                    int lineStart = (Integer) range.first;
                    int lineWidth = 0;
                    int firstY;
                    if (isHorizontalAlign != 0) {
                        if (check == -1062897029) {
                            return;
                        }
                        firstY = 0;
                    } else {
                        // A partial layout continues from the y its first glyph already had, so
                        // lines above the range keep their places.
                        firstY = ((Glyph) this.glyphs.get((Integer) range.first)).y * 2114762827;
                    }
                    int lineY = firstY;
                    int lineCount = 0;
                    for (int index = (Integer) range.first; index <= ((Integer) range.second).intValue(); index++) {
                        if (check == -1062897029) {
                            throw new IllegalStateException();
                        }
                        // Past the end, g is the last glyph, so it is never out of range, but it
                        // gets no width and no newline. It only forces the final line to close.
                        int pastEnd = index >= this.glyphs.size() ? 1 : 0;
                        ArrayList glyphList = this.glyphs;
                        int glyphIndex;
                        if (pastEnd == 0) {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            glyphIndex = index;
                        } else {
                            glyphIndex = this.glyphs.size() - 1;
                        }
                        Glyph g = (Glyph) glyphList.get(glyphIndex);
                        int width;
                        if (pastEnd == 0) {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            width = getGlyphWidth(g, false, (byte) 26);
                        } else {
                            width = 0;
                        }
                        int glyphWidth = width;
                        int newline;
                        // A newline ends the line before itself. It is not placed on the closing
                        // line and becomes the first glyph of the next one, with width 0.
                        if (pastEnd == 0 && g.character == '\n') {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            newline = 1;
                        } else {
                            newline = 0;
                        }
                        int isNewline = newline;
                        int overflow;
                        if (pastEnd == 0) {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            if (isWrapBoundaryActive(-45616913)) {
                                if (check == -1062897029) {
                                    throw new IllegalStateException();
                                }
                                // Overflow counts the current glyph's width. Example: with
                                // maxWidth 20 and advance 6, glyphs at running widths 6, 12 and 18
                                // fit, and the fourth, at 24, starts a new line.
                                if (lineWidth + glyphWidth > maxWidth * -930702617) {
                                    if (check == -1062897029) {
                                        throw new IllegalStateException();
                                    }
                                    overflow = 1;
                                } else {
                                    overflow = 0;
                                }
                            } else {
                                overflow = 0;
                            }
                        } else {
                            overflow = 0;
                        }
                        int isOverflow = overflow;
                        // Ordinary glyphs skip to the bottom of the loop, where their width joins
                        // the running line width.
                        endLine: {
                            if (isNewline == 0) {
                                if (check == -1062897029) {
                                    throw new IllegalStateException();
                                }
                                if (isOverflow == 0) {
                                    if (check == -1062897029) {
                                        throw new IllegalStateException();
                                    }
                                    if (pastEnd == 0) {
                                        break endLine;
                                    }
                                    if (check == -1062897029) {
                                        return;
                                    }
                                }
                            }
                            int lineEnd = index;
                            int carried = 0;
                            if (isOverflow != 0) {
                                if (check == -1062897029) {
                                    throw new IllegalStateException();
                                }
                                int wordWidth = 0;
                                // Word mode walks back from the overflowing glyph to the last
                                // space or newline after lineStart. The line ends at that glyph,
                                // which starts the next line, and the widths from it up to the
                                // overflowing glyph are carried over. Example: "ab cd", advance 6,
                                // maxWidth 20: 'c' overflows at 24, and the space at 2 is found
                                // with wordWidth 6. "ab" closes at width 12, and the next line
                                // starts at 6 before 'c' adds 6.
                                if (1935199387 * indent == 1) {
                                    int back = lineEnd;
                                    while (back > lineStart) {
                                        if (check == -1062897029) {
                                            throw new IllegalStateException();
                                        }
                                        Glyph previous = (Glyph) this.glyphs.get(back);
                                        int sum = wordWidth;
                                        int previousWidth;
                                        if (back < lineEnd) {
                                            if (check == -1062897029) {
                                                throw new IllegalStateException();
                                            }
                                            previousWidth = getGlyphWidth(previous, false, (byte) 96);
                                        } else {
                                            previousWidth = 0;
                                        }
                                        wordWidth = sum + previousWidth;
                                        if (previous.character != ' ') {
                                            if (check == -1062897029) {
                                                throw new IllegalStateException();
                                            }
                                            if (previous.character != '\n') {
                                                back--;
                                                continue;
                                            }
                                            if (check == -1062897029) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        // If the walk reaches lineStart without a space or
                                        // newline, lineEnd stays at the overflowing glyph, and the
                                        // line breaks there as in non-word mode.
                                        lineEnd = back;
                                        lineWidth -= wordWidth;
                                        carried = wordWidth;
                                        break;
                                    }
                                }
                            }
                            int x = -horizontalAlignOffset(lineWidth, (byte) -110);
                            for (int i = lineStart; i < lineEnd; i++) {
                                if (check == -1062897029) {
                                    throw new IllegalStateException();
                                }
                                Glyph lineGlyph = (Glyph) this.glyphs.get(i);
                                int advance = getGlyphWidth(lineGlyph, false, (byte) 8);
                                // Each glyph is written in stored form with the line's y and the x
                                // reached so far, then x advances by the glyph's width.
                                lineGlyph.x = 1401702137 * x;
                                lineGlyph.y = lineY * 254759267;
                                x += advance;
                            }
                            // The next line starts at lineEnd, which is the space for a word
                            // break, and its width starts from the carried word width.
                            lineStart = lineEnd;
                            lineWidth = carried;
                            lineY += getLineSpacing((byte) 1);
                            lineCount++;
                        }
                        int previousLineWidth = lineWidth;
                        int added;
                        if (pastEnd == 0) {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            added = glyphWidth;
                        } else {
                            added = 0;
                        }
                        lineWidth = previousLineWidth + added;
                    }
                    // Vertical alignment applies only after a whole-text layout, when lineCount
                    // covers every line. Example: 3 lines at spacing 12 with setting 1 move every
                    // y up by 18, so y 0, 12 and 24 become -18, -6 and 6.
                    if (0 != alignment * -875786785) {
                        if (check == -1062897029) {
                            throw new IllegalStateException();
                        }
                        if (isHorizontalAlign != 0) {
                            if (check == -1062897029) {
                                throw new IllegalStateException();
                            }
                            int offset = verticalAlignOffset(lineCount * getLineSpacing((byte) 1), (byte) 21);
                            for (int i = 0; i < this.glyphs.size(); i++) {
                                if (check == -1062897029) {
                                    throw new IllegalStateException();
                                }
                                ((Glyph) this.glyphs.get(i)).y -= 254759267 * offset;
                            }
                        }
                    }
                    return;
                }
                if (check == -1062897029) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bo(").append(')').toString());
        }
    }

    /**
     * Advance of the glyph at index, or 0 at or past the end, which covers the caret at the end of
     * the text. For an index in range, check 2 throws.
     */
    int getWidthAt(int index, byte check) {
        try {
            int width;
            if (index < glyphs.size()) {
                if (check == 2) {
                    throw new IllegalStateException();
                }
                width = getGlyphWidth((Glyph) glyphs.get(index), false, (byte) 75);
            } else {
                width = 0;
            }
            return width;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.br(").append(')').toString());
        }
    }

    /**
     * Turns masking on or off and re-lays on change, since masking replaces every non-newline
     * width with the advance of character 42.
     */
    public void enableMask(int maskMode) {
        if (this.maskMode * 1874585937 != maskMode) {
            this.maskMode = 200081329 * maskMode;
            relayout(1723560040);
        }
    }

    /**
     * Widens an edit span to the glyphs layoutRange must redo, returned as first and an end index
     * that is inclusive or equal to size. A span covering the whole list returns at once. Vertical
     * setting 0 runs from the start of min's line to the end, or from the line above when the
     * horizontal setting is not 0. Setting 1 and unknown settings redo everything. Setting 2 runs
     * from 0 to the end of max's line, or to the end of the line below unless the horizontal
     * setting is 2.
     */
    Pair getRange(int start, int end, byte check) {
        try {
            int min = Math.min(start, end);
            int max = Math.max(start, end);
            int size = glyphs.size();
            if (min == 0 && max == size) {
                if (check == 5) {
                    throw new IllegalStateException();
                }
                return new Pair(0, size);
            }
            // findLineStart returns 0 for an index at or past the end, so an edit at the end
            // position is re-laid from the top.
            int lineStart = findLineStart(min, false, 1702216179);
            int lineEnd = findLineEnd(max, false, -1813129427);
            switch (-875786785 * alignment) {
                case 0:
                    if (0 == 1223370759 * horizontalAlignment) {
                        if (check == 5) {
                            throw new IllegalStateException();
                        }
                        return new Pair(lineStart, size);
                    }
                    return new Pair(findLineStart(min, true, 2072578011), size);
                case 1:
                    return new Pair(0, size);
                case 2:
                    {
                        if (2 == horizontalAlignment * 1223370759) {
                            if (check == 5) {
                                throw new IllegalStateException();
                            }
                            return new Pair(0, lineEnd);
                        }
                        int nextEnd = findLineEnd(max, true, -1813129427);
                        return new Pair(0, nextEnd);
                    }
                default:
                    return new Pair(0, size);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.be(").append(')').toString());
        }
    }

    public int getLineSpacing(byte check) {
        try {
            return 228261563 * lineSpacing;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.al(").append(')').toString());
        }
    }

    /**
     * Checked form of lineEndIndex. check must be -1813129427, the value every call in this class
     * passes, or it throws.
     */
    int findLineEnd(int index, boolean seekFirst, int check) {
        try {
            if (index < glyphs.size()) {
                if (check != -1813129427) {
                    throw new IllegalStateException();
                }
                int lineY = ((Glyph) glyphs.get(index)).y * 2114762827;
                for (int i = index; i < glyphs.size() - 1; i++) {
                    if (check != -1813129427) {
                        throw new IllegalStateException();
                    }
                    if (((Glyph) glyphs.get(1 + i)).y * 2114762827 > lineY) {
                        if (!seekFirst) {
                            if (check != -1813129427) {
                                throw new IllegalStateException();
                            }
                            return i;
                        }
                        seekFirst = false;
                        lineY = ((Glyph) glyphs.get(i + 1)).y * 2114762827;
                    }
                }
            }
            return glyphs.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bi(").append(')').toString());
        }
    }

    /**
     * Same as enableMask: stores the mode and re-lays on change.
     */
    public void setMaskMode(int maskMode) {
        if (this.maskMode * 1874585937 != maskMode) {
            this.maskMode = 200081329 * maskMode;
            relayout(1723560040);
        }
    }

    /**
     * Plain list lookup; an index out of range throws IndexOutOfBoundsException unwrapped.
     */
    public Glyph getGlyphAt(int index) {
        return (Glyph) glyphs.get(index);
    }

    /**
     * Plain list lookup, the same as getGlyphAt.
     */
    public Glyph peekGlyph(int index) {
        return (Glyph) glyphs.get(index);
    }

    /**
     * Returns null on an empty list instead of throwing, otherwise the last glyph.
     */
    Glyph lastGlyphOrNull() {
        if (glyphs.size() == 0) {
            return null;
        }
        return (Glyph) glyphs.get(glyphs.size() - 1);
    }

    /**
     * Null when empty, otherwise the last glyph.
     */
    Glyph peekLastGlyph() {
        if (glyphs.size() == 0) {
            return null;
        }
        return (Glyph) glyphs.get(glyphs.size() - 1);
    }

    /**
     * Null when empty, otherwise the last glyph.
     */
    Glyph topGlyph() {
        if (glyphs.size() == 0) {
            return null;
        }
        return (Glyph) glyphs.get(glyphs.size() - 1);
    }

    /**
     * True when there are no glyphs.
     */
    public boolean hasNoGlyphs() {
        return glyphs.size() == 0;
    }

    /**
     * True when there are no glyphs.
     */
    public boolean isBlank() {
        return glyphs.size() == 0;
    }

    /**
     * Unchecked form of isWrapBoundaryActive: true when the wrapWidth read value is above 1.
     */
    boolean isMultiline() {
        return wrapWidth * -1580835775 > 1;
    }

    /**
     * Compares and stores wrapWidth through its own multipliers, then re-lays the whole text on
     * change.
     */
    public void setWrapLimit(int wrapWidth) {
        if (1690640196 * this.wrapWidth != wrapWidth) {
            this.wrapWidth = 2009225700 * wrapWidth;
            relayout(1723560040);
        }
    }

    /**
     * Single-character insert like insertChar, passing insertText a check its guard accepts.
     */
    public RequestIdentity typeChar(char c, int position, int limit) {
        return insertText(Character.toString(c), position, limit, 1897700794);
    }

    public int countGlyphs() {
        return glyphs.size();
    }

    /**
     * Returns the real characters even while masking is on, since masking only changes measured
     * widths. An empty list gives an empty string.
     */
    public String getVisibleText() {
        if (isEmpty(-2063434562)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(glyphCount(86728881));
        for (int i = 0; i < glyphCount(1872593783); i++) {
            builder.append(getGlyph(i, -1921326690).character);
        }
        return builder.toString();
    }

    /**
     * Checked form of lineStartIndex. check must be above 1621337275, which holds for every call
     * in this class; the guard is only reached for an index inside the list.
     */
    int findLineStart(int index, boolean seekFirst, int check) {
        try {
            if (index < glyphs.size()) {
                if (check <= 1621337275) {
                    throw new IllegalStateException();
                }
                int lineY = ((Glyph) glyphs.get(index)).y * 2114762827;
                for (int i = index; i > 0; i--) {
                    if (check <= 1621337275) {
                        throw new IllegalStateException();
                    }
                    if (((Glyph) glyphs.get(i - 1)).y * 2114762827 < lineY) {
                        if (check <= 1621337275) {
                            throw new IllegalStateException();
                        }
                        if (!seekFirst) {
                            if (check <= 1621337275) {
                                throw new IllegalStateException();
                            }
                            return i;
                        }
                        seekFirst = false;
                        lineY = ((Glyph) glyphs.get(i - 1)).y * 2114762827;
                    }
                }
            }
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bc(").append(')').toString());
        }
    }

    /**
     * Builds the same character string as getVisibleText.
     */
    public String getPlainText() {
        if (isEmpty(-1679179949)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(glyphCount(1626394311));
        for (int i = 0; i < glyphCount(552998252); i++) {
            builder.append(getGlyph(i, -1921326690).character);
        }
        return builder.toString();
    }

    /**
     * Builds the text of all glyphs. check must be 370673788 or it throws, even on an empty list.
     */
    public String getText(int check) {
        try {
            if (isEmpty(-1345944639)) {
                if (check != 370673788) {
                    throw new IllegalStateException();
                }
                return "";
            }
            StringBuilder builder = new StringBuilder(glyphCount(-581563722));
            for (int i = 0; i < glyphCount(-1651788443); i++) {
                if (check != 370673788) {
                    throw new IllegalStateException();
                }
                builder.append(getGlyph(i, -1921326690).character);
            }
            return builder.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.aj(").append(')').toString());
        }
    }

    /**
     * With a font set, a width under two lineHeights is replaced by the constant shown before the
     * comparison. The limit is then stored and the text re-laid on change.
     */
    public void limitWidth(int width) {
        if (font != null && width < 2 * font.lineHeight) {
            width = 798372613;
        }
        if (width != maxWidth * -930702617) {
            maxWidth = width * 1788336343;
            relayout(1723560040);
        }
    }

    /**
     * With a font set, a width under two line heights means no limit. Example: with lineHeight 12,
     * a width of 20 becomes Integer.MAX_VALUE, which lineWidth + glyphWidth can never exceed in
     * layoutRange. The swap comes before the comparison, so repeating a too-small width does not
     * re-lay again.
     */
    public void setMaxWidth(int maxWidth) {
        if (font != null && maxWidth < 2 * font.lineHeight) {
            maxWidth = Integer.MAX_VALUE;
        }
        if (maxWidth != this.maxWidth * -930702617) {
            this.maxWidth = maxWidth * 1788336343;
            relayout(1723560040);
        }
    }

    /**
     * Returns maxWidth through the multiplier shown.
     */
    public int maxWidthValue() {
        return maxWidth * 852321391;
    }

    /**
     * Same no-limit rule as setMaxWidth, then stores and re-lays on change.
     */
    public void changeMaxWidth(int width) {
        if (font != null && width < 2 * font.lineHeight) {
            width = Integer.MAX_VALUE;
        }
        if (width != maxWidth * -930702617) {
            maxWidth = width * 1788336343;
            relayout(1723560040);
        }
    }

    /**
     * Stores the vertical step between lines and re-lays on change; the font's lineHeight is not
     * touched.
     */
    public void setLineHeight(int lineSpacing) {
        if (228261563 * this.lineSpacing != lineSpacing) {
            this.lineSpacing = lineSpacing * -1216702861;
            relayout(1723560040);
        }
    }

    /**
     * Same as applyWrapWidth without the check: stores the cap and re-lays on change.
     */
    public void setWrapWidth(int width) {
        if (-1580835775 * wrapWidth != width) {
            wrapWidth = 1983099841 * width;
            relayout(1723560040);
        }
    }

    /**
     * Builds the same character string as getVisibleText.
     */
    public String getContents() {
        if (isEmpty(-1624115752)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(glyphCount(-441891834));
        for (int i = 0; i < glyphCount(775693173); i++) {
            builder.append(getGlyph(i, -1921326690).character);
        }
        return builder.toString();
    }

    /**
     * Compares and stores maskMode through its own multipliers, and re-lays on change.
     */
    public void changeMaskMode(int mode) {
        if (maskMode * 880194615 != mode) {
            maskMode = -861304662 * mode;
            relayout(1723560040);
        }
    }

    /**
     * Compares and stores wrapWidth through its own multipliers, and re-lays on change.
     */
    public void changeWrapWidth(int width) {
        if (-1580835775 * wrapWidth != width) {
            wrapWidth = 1256234698 * width;
            relayout(1723560040);
        }
    }

    /**
     * Number of glyphs, which is also the caret position at the end of the text.
     */
    public int glyphTotal() {
        return glyphs.size();
    }

    /**
     * True when the wrapWidth read value is above 1, as in isMultiline.
     */
    boolean allowsMultipleLines() {
        return wrapWidth * -1580835775 > 1;
    }

    /**
     * Read value of indent; 1 means word-break mode in layoutRange.
     */
    public int getIndentSize(int check) {
        try {
            return indent * 1935199387;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bf(").append(')').toString());
        }
    }

    /**
     * Same steps as setFont: ignore the same font, fill an unset spacing from lineHeight through
     * this method's multiplier, and re-lay when there are glyphs.
     */
    public void changeFont(FontBase font) {
        if (font != this.font) {
            this.font = font;
            if (null != this.font) {
                if (lineSpacing * 228261563 == 0) {
                    lineSpacing = this.font.lineHeight * 598628958;
                }
                if (!isEmpty(-1317103984)) {
                    relayout(1723560040);
                }
            }
        }
    }

    /**
     * Same steps as setFont, with its own multipliers on lineSpacing.
     */
    public void updateFont(FontBase font) {
        if (font != this.font) {
            this.font = font;
            if (null != this.font) {
                if (lineSpacing * -775979751 == 0) {
                    lineSpacing = this.font.lineHeight * -459017129;
                }
                if (!isEmpty(-1391052337)) {
                    relayout(1723560040);
                }
            }
        }
    }

    /**
     * Sets the word-break value and re-lays on change.
     */
    public void setIndentSize(int n) {
        if (1935199387 * indent != n) {
            indent = n * -258197101;
            relayout(1723560040);
        }
    }

    /**
     * setMaxWidth with a check: when a font is set, check must be above 0 or it throws before
     * anything is stored.
     */
    public void applyMaxWidth(int width, byte check) {
        try {
            if (font != null) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                if (width < 2 * font.lineHeight) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }
                    width = Integer.MAX_VALUE;
                }
            }
            if (width != maxWidth * -930702617) {
                maxWidth = width * 1788336343;
                relayout(1723560040);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ag(").append(')').toString());
        }
    }

    /**
     * Sets the word-break value and re-lays on change, the same as setIndentSize.
     */
    public void setIndent(int n) {
        if (1935199387 * indent != n) {
            indent = n * -258197101;
            relayout(1723560040);
        }
    }

    /**
     * Same 0, half, full mapping as horizontalAlignOffset, for any caller that needs a line's x
     * offset.
     */
    public int horizontalOffset(int size) {
        switch (horizontalAlignment * 1223370759) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    /**
     * Unchecked alignText: always returns true, and re-lays only when either setting differs.
     */
    public boolean setAlignment(int horizontal, int vertical) {
        if (horizontal != 1223370759 * horizontalAlignment || -875786785 * alignment != vertical) {
            horizontalAlignment = -1797274185 * horizontal;
            alignment = -514101729 * vertical;
            relayout(1723560040);
        }
        return true;
    }

    /**
     * Compares and stores the two alignment settings through its own multipliers, re-lays on
     * change, and always returns true.
     */
    public boolean applyAlignment(int horizontal, int vertical) {
        if (horizontal != 1054377079 * horizontalAlignment || 2146593963 * alignment != vertical) {
            horizontalAlignment = -1797274185 * horizontal;
            alignment = 337256729 * vertical;
            relayout(1723560040);
        }
        return true;
    }

    /**
     * Compares and stores the two alignment settings through its own multipliers, re-lays on
     * change, and always returns true.
     */
    public boolean changeAlignment(int horizontal, int vertical) {
        if (horizontal != 1223370759 * horizontalAlignment || -309773973 * alignment != vertical) {
            horizontalAlignment = 479519178 * horizontal;
            alignment = 107949543 * vertical;
            relayout(1723560040);
        }
        return true;
    }

    public int indentValue() {
        return indent * -1973100178;
    }

    /**
     * Compares indent through its own multiplier, stores the new value, and re-lays on change.
     */
    public void changeIndentSize(int n) {
        if (-1762656749 * indent != n) {
            indent = n * -258197101;
            relayout(1723560040);
        }
    }

    /**
     * Checked form of setMaskMode; the check is not used.
     */
    public void applyMaskMode(int mode, int check) {
        try {
            if (maskMode * 1874585937 != mode) {
                maskMode = 200081329 * mode;
                relayout(1723560040);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.av(").append(')').toString());
        }
    }

    /**
     * Read value of the line cap; 0 means no cap.
     */
    public int wrapWidthValue() {
        return -1580835775 * wrapWidth;
    }

    /**
     * Appends at the end of the list, subject to limit and the line cap, like appendText.
     */
    RequestIdentity appendLine(String s, int limit) {
        return insertText(s, glyphs.size(), limit, -1390199443);
    }

    /**
     * Appends at the end; it differs from appendLine only in the check passed to insertText.
     */
    RequestIdentity appendFormatted(String s, int limit) {
        return insertText(s, glyphs.size(), limit, -1354471941);
    }

    /**
     * Appends at the end; it differs from appendLine only in the check passed to insertText.
     */
    RequestIdentity appendWord(String s, int limit) {
        return insertText(s, glyphs.size(), limit, 1416869982);
    }

    /**
     * Appends at the end; it differs from appendLine only in the check passed to insertText.
     */
    RequestIdentity appendSegment(String s, int limit) {
        return insertText(s, glyphs.size(), limit, 427863956);
    }

    /**
     * Unchecked getWidthAt: the advance at index, or 0 at or past the end.
     */
    int glyphWidthAt(int index) {
        return index < glyphs.size() ? getGlyphWidth((Glyph) glyphs.get(index), false, (byte) 118) : 0;
    }

    /**
     * Full relayout. The span (0, size) makes getRange return at once, and layoutRange restarts y
     * at 0.
     */
    void relayoutAll() {
        layoutRange(0, glyphs.size(), 491808172);
    }

    /**
     * Clears the list, then appends with no size limit, like setText.
     */
    public RequestIdentity setPlainText(String text) {
        clearGlyphs((byte) 26);
        return appendText(text, 0, (byte) -91);
    }

    /**
     * Empties the list without a relayout, like clearGlyphs.
     */
    void clearAll() {
        glyphs.clear();
    }

    /**
     * Deletes the glyph at index and returns index; the relayout follows deleteRange's rules.
     */
    public int deleteGlyph(int index) {
        return deleteRange(index, index + 1, (byte) 82);
    }

    /**
     * Same horizontal offset mapping as horizontalAlignOffset.
     */
    public int alignOffsetX(int size) {
        switch (horizontalAlignment * 1223370759) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    /**
     * Unchecked delete of the span between the two indices, returning the lower one. With breaking
     * on and the word test passing, the relayout start walks back to the first space or tab before
     * the span.
     */
    public int deleteWordBack(int n, int start) {
        if (start < n) {
            int o = start;
            start = n;
            n = o;
        }
        // Example: deleting between 1 and 3 in "abcde" leaves "ade" and returns 1.
        glyphs.subList(n, start).clear();
        int index = n;
        if (isWrapBoundaryActive(-45616913) && 1 == 744644472 * indent) {
            while (index > 0) {
                index--;
                char ch = ((Glyph) glyphs.get(index)).character;
                if (ch == ' ' || ch == '\t') {
                    break;
                }
            }
        }
        layoutRange(index, start, -28346350);
        return n;
    }

    /**
     * Same steps as deleteWordBack: remove the span, walk back to a space or tab when the word
     * test passes, re-lay, and return the lower index.
     */
    public int deleteBackToWord(int n, int start) {
        if (start < n) {
            int o = start;
            start = n;
            n = o;
        }
        glyphs.subList(n, start).clear();
        int index = n;
        if (isWrapBoundaryActive(-45616913) && 1 == 1935199387 * indent) {
            while (index > 0) {
                index--;
                char ch = ((Glyph) glyphs.get(index)).character;
                if (ch == ' ' || ch == '\t') {
                    break;
                }
            }
        }
        layoutRange(index, start, -1288477658);
        return n;
    }

    /**
     * Same steps as deleteWordBack, stopping its back-scan at the first character matching either
     * of its two tests.
     */
    public int deleteToWordStart(int n, int start) {
        if (start < n) {
            int o = start;
            start = n;
            n = o;
        }
        glyphs.subList(n, start).clear();
        int index = n;
        if (isWrapBoundaryActive(-45616913) && 1 == 1931814692 * indent) {
            while (index > 0) {
                index--;
                char ch = ((Glyph) glyphs.get(index)).character;
                if (ch == 1856026517 || ch == '\t') {
                    break;
                }
            }
        }
        layoutRange(index, start, -1629299311);
        return n;
    }

    /**
     * Unchecked indexAtPoint: the same search, giving a glyph index for the point, or size.
     */
    public int glyphIndexAt(int x, int y) {
        if (font == null) {
            return 0;
        }
        if (isWrapBoundaryActive(-45616913) && x > -930702617 * maxWidth) {
            return glyphs.size();
        }
        if (!glyphs.isEmpty()) {
            for (int i = 0; i < glyphs.size(); i++) {
                Glyph g = (Glyph) glyphs.get(i);
                if (y <= 2114762827 * g.y + getLineSpacing((byte) 1)) {
                    if (y < 2114762827 * g.y) {
                        break;
                    }
                    if (x < -318792887 * g.x) {
                        return i > 0 ? i - 1 : 0;
                    }
                    if (i + 1 != glyphs.size() && ((Glyph) glyphs.get(i + 1)).y * 2114762827 != g.y * 2114762827) {
                        int width = getGlyphWidth((Glyph) glyphs.get(i), false, (byte) 117);
                        if (x < -318792887 * g.x + width) {
                            return i;
                        }
                        if (y <= g.y * 2114762827 + getLineSpacing((byte) 1)) {
                            return 1 + i;
                        }
                    }
                }
            }
            Glyph last = (Glyph) glyphs.get(glyphs.size() - 1);
            if (x >= last.x * -318792887 && (x <= -318792887 * last.x + lastGlyphWidth(358393638) && y >= 2114762827 * last.y
                    && y <= last.y * 2114762827 + getLineSpacing((byte) 1))) {
                return glyphs.size() - 1;
            }
        }
        return glyphs.size();
    }

    /**
     * Unchecked caret movement with the structure of moveLines, using its own multipliers on x and
     * y.
     */
    public int verticalMove(int index, int lines) {
        if (font != null && !isEmpty(-1627371604) && index <= glyphs.size()) {
            int step;
            if (lines > 0) {
                step = 1;
            } else {
                step = -1;
                lines = -lines;
            }
            int startX = 0;
            int currentY = 0;
            if (index > 0) {
                Glyph g = (Glyph) glyphs.get(index - 1);
                startX = -217398582 * g.x + getWidthAt(index - 1, (byte) 19);
                currentY = -2012438106 * g.y;
            } else if (-1 == step && index == 0) {
                return 0;
            }
            int lineOffset = 0;
            int best = index;
            int bestDistance = 16777215;
            int stop = step == 1 ? glyphs.size() + 1 : 0;
            for (int i = index + step; stop != i; i += step) {
                Glyph g = (Glyph) glyphs.get(i - 1);
                if (2114762827 * g.y != currentY) {
                    lineOffset++;
                    currentY = -1540362241 * g.y;
                    if (lineOffset > lines) {
                        return best;
                    }
                }
                if (lineOffset == lines) {
                    int distance = Math.abs(g.x * -2023860557 + getWidthAt(i - 1, (byte) 40) - startX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = i;
                    bestDistance = distance;
                }
            }
            if (1 == step) {
                return glyphs.size();
            }
            if (0 != currentY) {
                lineOffset++;
            }
            if (bestDistance != -1230156587 && (lines != lineOffset || startX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Unchecked moveLines with the same multipliers, giving the same results.
     */
    public int lineNavigate(int index, int lines) {
        if (font != null && !isEmpty(-1798724753) && index <= glyphs.size()) {
            int step;
            if (lines > 0) {
                step = 1;
            } else {
                step = -1;
                lines = -lines;
            }
            int startX = 0;
            int currentY = 0;
            if (index > 0) {
                Glyph g = (Glyph) glyphs.get(index - 1);
                startX = -318792887 * g.x + getWidthAt(index - 1, (byte) 89);
                currentY = 2114762827 * g.y;
            } else if (-1 == step && index == 0) {
                return 0;
            }
            int lineOffset = 0;
            int best = index;
            int bestDistance = 16777215;
            int stop = step == 1 ? glyphs.size() + 1 : 0;
            for (int i = index + step; stop != i; i += step) {
                Glyph g = (Glyph) glyphs.get(i - 1);
                if (2114762827 * g.y != currentY) {
                    lineOffset++;
                    currentY = 2114762827 * g.y;
                    if (lineOffset > lines) {
                        return best;
                    }
                }
                if (lineOffset == lines) {
                    int distance = Math.abs(g.x * -318792887 + getWidthAt(i - 1, (byte) -22) - startX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = i;
                    bestDistance = distance;
                }
            }
            if (1 == step) {
                return glyphs.size();
            }
            if (0 != currentY) {
                lineOffset++;
            }
            if (bestDistance != 16777215 && (lines != lineOffset || startX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Compares lineSpacing, stores it through its own multiplier, and re-lays on change.
     */
    public void changeLineSpacing(int spacing) {
        if (228261563 * lineSpacing != spacing) {
            lineSpacing = spacing * 1850911658;
            relayout(1723560040);
        }
    }

    /**
     * Widest-line measure shaped like textWidth: the right edge of the last glyph for one line, or
     * else the largest right edge met in a backward scan.
     */
    public int measureWidth() {
        if (!glyphs.isEmpty() && getLineCount((short) -11612) == 1) {
            return glyphs.isEmpty() ? 0 : ((Glyph) glyphs.get(glyphs.size() - 1)).x * -1960346718 + lastGlyphWidth(-560537489);
        }
        int lastY = -1;
        int widest = 0;
        for (int i = glyphs.size() - 1; i >= 0; i--) {
            Glyph g = (Glyph) glyphs.get(i);
            if (g.y * 2114762827 != lastY) {
                widest = Math.max(getGlyphWidth(g, false, (byte) 64) + g.x * -318792887, widest);
                lastY = g.y * 2114762827;
            }
        }
        return widest;
    }

    /**
     * Widest-line measure shaped like textWidth, with its own multipliers on y in the scan.
     */
    public int widestLine() {
        if (!glyphs.isEmpty() && getLineCount((short) -2777) == 1) {
            return glyphs.isEmpty() ? 0 : ((Glyph) glyphs.get(glyphs.size() - 1)).x * -318792887 + lastGlyphWidth(1728456423);
        }
        int lastY = -1;
        int widest = 0;
        for (int i = glyphs.size() - 1; i >= 0; i--) {
            Glyph g = (Glyph) glyphs.get(i);
            if (g.y * -543900925 != lastY) {
                widest = Math.max(getGlyphWidth(g, false, (byte) 114) + g.x * -318792887, widest);
                lastY = g.y * -1811525345;
            }
        }
        return widest;
    }

    /**
     * Widest-line measure shaped like getTextWidth, without a check.
     */
    public int contentWidth() {
        if (!glyphs.isEmpty() && getLineCount((short) -29290) == 1) {
            return glyphs.isEmpty() ? 0 : ((Glyph) glyphs.get(glyphs.size() - 1)).x * -318792887 + lastGlyphWidth(224536202);
        }
        int lastY = -1;
        int widest = 0;
        for (int i = glyphs.size() - 1; i >= 0; i--) {
            Glyph g = (Glyph) glyphs.get(i);
            if (g.y * 2114762827 != lastY) {
                widest = Math.max(getGlyphWidth(g, false, (byte) 64) + g.x * -318792887, widest);
                lastY = g.y * 2114762827;
            }
        }
        return widest;
    }

    /**
     * Widest-line measure shaped like getTextWidth, without a check.
     */
    public int maxLineWidth() {
        if (!glyphs.isEmpty() && getLineCount((short) -2362) == 1) {
            return glyphs.isEmpty() ? 0 : ((Glyph) glyphs.get(glyphs.size() - 1)).x * -318792887 + lastGlyphWidth(1072490312);
        }
        int lastY = -1;
        int widest = 0;
        for (int i = glyphs.size() - 1; i >= 0; i--) {
            Glyph g = (Glyph) glyphs.get(i);
            if (g.y * 2114762827 != lastY) {
                widest = Math.max(getGlyphWidth(g, false, (byte) 96) + g.x * -318792887, widest);
                lastY = g.y * 2114762827;
            }
        }
        return widest;
    }

    /**
     * Deletes the glyph at index and returns index, like deleteGlyph.
     */
    public int removeGlyph(int index) {
        return deleteRange(index, index + 1, (byte) 75);
    }

    /**
     * Unchecked getTextHeight: the last glyph's y plus lineHeight, or 0 when empty.
     */
    public int textHeight() {
        return isEmpty(-2104752078) ? 0 : font.lineHeight + ((Glyph) glyphs.get(glyphs.size() - 1)).y * 2114762827;
    }

    /**
     * Read value of the line step.
     */
    public int lineSpacingValue() {
        return 228261563 * lineSpacing;
    }

    /**
     * Read value of the line step.
     */
    public int currentLineSpacing() {
        return 228261563 * lineSpacing;
    }

    /**
     * Same no-limit rule as setMaxWidth, then stores and re-lays on change.
     */
    public void updateMaxWidth(int width) {
        if (font != null && width < 2 * font.lineHeight) {
            width = Integer.MAX_VALUE;
        }
        if (width != maxWidth * -930702617) {
            maxWidth = width * 1788336343;
            relayout(1723560040);
        }
    }

    /**
     * Advance of the last glyph, or 0 when empty.
     */
    int trailingWidth() {
        return isEmpty(-1326968033) ? 0 : getGlyphWidth((Glyph) glyphs.get(glyphs.size() - 1), false, (byte) 10);
    }

    /**
     * Advance of the last glyph, or 0 when empty.
     */
    int endGlyphWidth() {
        return isEmpty(-1344355922) ? 0 : getGlyphWidth((Glyph) glyphs.get(glyphs.size() - 1), false, (byte) 117);
    }

    /**
     * Builds an ordered TextRange. Equal ends give an empty range at 0, and ends within 0 to size
     * are put low to high, so (5, 2) with 8 glyphs gives (2, 5). An end past the list also gives
     * the empty range. Check -537932205 throws on the guarded paths.
     */
    public TextRange selection(int start, int end, int check) {
        try {
            if (start == end) {
                if (check == -537932205) {
                    throw new IllegalStateException();
                }
                return new TextRange(this, 0, 0);
            }
            if (start <= glyphs.size()) {
                if (end <= glyphs.size()) {
                    if (end < start) {
                        if (check == -537932205) {
                            throw new IllegalStateException();
                        }
                        return new TextRange(this, end, start);
                    }
                    return new TextRange(this, start, end);
                }
                if (check == -537932205) {
                    throw new IllegalStateException();
                }
            }
            return new TextRange(this, 0, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ax(").append(')').toString());
        }
    }

    /**
     * Advance of the last glyph, or 0 when empty.
     */
    int finalGlyphWidth() {
        return isEmpty(-1283815969) ? 0 : getGlyphWidth((Glyph) glyphs.get(glyphs.size() - 1), false, (byte) 107);
    }

    /**
     * Stores the new line step and re-lays on change.
     */
    public void updateLineSpacing(int spacing) {
        if (228261563 * lineSpacing != spacing) {
            lineSpacing = spacing * -1216702861;
            relayout(1723560040);
        }
    }

    public int currentMaxWidth() {
        return maxWidth * -930702617;
    }

    /**
     * Compares maskMode through its own multiplier, stores the new mode, and re-lays on change.
     */
    public void updateMaskMode(int mode) {
        if (maskMode * -1302490952 != mode) {
            maskMode = 200081329 * mode;
            relayout(1723560040);
        }
    }

    public int indentSize() {
        return indent * 1935199387;
    }

    /**
     * Full relayout of every glyph, which every setter uses after a change. Its check is not used.
     */
    void relayout(int check) {
        try {
            layoutRange(0, glyphs.size(), 1333769536);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.bq(").append(')').toString());
        }
    }

    public Glyph glyphAt(int index) {
        return (Glyph) glyphs.get(index);
    }

    public int currentMaskMode() {
        return 1874585937 * maskMode;
    }

    public int maskModeValue() {
        return -1286020431 * maskMode;
    }

    public int getMask() {
        return 1874585937 * maskMode;
    }

    public int maskSetting() {
        return 1874585937 * maskMode;
    }

    /**
     * Sets the word-break value and re-lays on change.
     */
    public void updateIndentSize(int n) {
        if (1935199387 * indent != n) {
            indent = n * -258197101;
            relayout(1723560040);
        }
    }

    /**
     * Same horizontal offset mapping as horizontalAlignOffset.
     */
    public int offsetForWidth(int size) {
        switch (horizontalAlignment * 1223370759) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    /**
     * Clears the list, then appends with no size limit, like setText.
     */
    public RequestIdentity resetText(String text) {
        clearGlyphs((byte) 26);
        return appendText(text, 0, (byte) 9);
    }

    /**
     * Checked single-glyph delete, used by insertText's trim loop. It passes 20, so deleteRange's
     * guard holds.
     */
    public int deleteAt(int index, byte check) {
        try {
            return deleteRange(index, index + 1, (byte) 20);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ao(").append(')').toString());
        }
    }

    /**
     * Same vertical offset mapping as verticalAlignOffset.
     */
    public int alignOffsetY(int size) {
        switch (-875786785 * alignment) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    /**
     * Same vertical offset mapping as verticalAlignOffset.
     */
    public int offsetForHeight(int size) {
        switch (-875786785 * alignment) {
            case 0:
                return 0;
            case 1:
                return size / 2;
            case 2:
                return size;
            default:
                return 0;
        }
    }

    /**
     * Full relayout, like relayoutAll.
     */
    void refreshLayout() {
        layoutRange(0, glyphs.size(), 445160301);
    }

    /**
     * Compares and stores the alignment settings through its own multipliers, re-lays on change,
     * and returns true.
     */
    public boolean updateAlignment(int horizontal, int vertical) {
        if (horizontal != 1947195328 * horizontalAlignment || -1061720504 * alignment != vertical) {
            horizontalAlignment = -824981907 * horizontal;
            alignment = -514101729 * vertical;
            relayout(1723560040);
        }
        return true;
    }

    /**
     * Advance of the last glyph, or 0 when empty.
     */
    int tailWidth() {
        return isEmpty(-1486828817) ? 0 : getGlyphWidth((Glyph) glyphs.get(glyphs.size() - 1), false, (byte) 47);
    }

    /**
     * Line layout with the steps of layoutRange and no check. A newline, an overflow or the step
     * past the end closes a line, and the closed line's glyphs get x and y.
     */
    void layoutLines(int start, int end) {
        if (!isEmpty(-1639552193) && font != null) {
            Pair range = getRange(start, end, (byte) -10);
            int wholeText = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == glyphs.size() ? 1 : 0;
            int lineStart = (Integer) range.first;
            int lineWidth = 0;
            int lineY = wholeText != 0 ? 0 : ((Glyph) glyphs.get(((Integer) range.first).intValue())).y * 2114762827;
            int lineCount = 0;
            for (int index = (Integer) range.first; index <= ((Integer) range.second).intValue(); index++) {
                int pastEnd = index >= glyphs.size() ? 1 : 0;
                Glyph g = (Glyph) glyphs.get(pastEnd == 0 ? index : glyphs.size() - 1);
                int glyphWidth = pastEnd == 0 ? getGlyphWidth(g, false, (byte) 122) : 0;
                int newline = pastEnd == 0 && g.character == '\n' ? 1 : 0;
                int overflow = pastEnd == 0 && isWrapBoundaryActive(-45616913) && lineWidth + glyphWidth > maxWidth * -930702617 ? 1 : 0;
                // The line closes here on a newline, an overflow, or the step past the end;
                // ordinary glyphs only add their width below.
                if (newline != 0 || (overflow != 0 || pastEnd != 0)) {
                    int lineEnd = index;
                    int carried = 0;
                    if (overflow != 0) {
                        int wordWidth = 0;
                        if (-446224884 * indent == 1) {
                            for (int back = lineEnd; back > lineStart; back--) {
                                Glyph previous = (Glyph) glyphs.get(back);
                                wordWidth += back < lineEnd ? getGlyphWidth(previous, false, (byte) 19) : 0;
                                if (previous.character == ' ' || previous.character == '\n') {
                                    lineEnd = back;
                                    lineWidth -= wordWidth;
                                    carried = wordWidth;
                                    break;
                                }
                            }
                        }
                    }
                    int x = -horizontalAlignOffset(lineWidth, (byte) -18);
                    for (int i = lineStart; i < lineEnd; i++) {
                        Glyph lineGlyph = (Glyph) glyphs.get(i);
                        int advance = getGlyphWidth(lineGlyph, false, (byte) 63);
                        lineGlyph.x = 84177443 * x;
                        lineGlyph.y = lineY * 254759267;
                        x += advance;
                    }
                    lineStart = lineEnd;
                    lineWidth = carried;
                    lineY += getLineSpacing((byte) 1);
                    lineCount++;
                }
                lineWidth += pastEnd == 0 ? glyphWidth : 0;
            }
            if (0 != alignment * -875786785 && wholeText != 0) {
                int offset = verticalAlignOffset(lineCount * getLineSpacing((byte) 1), (byte) -77);
                for (int i = 0; i < glyphs.size(); i++) {
                    ((Glyph) glyphs.get(i)).y -= -1271779856 * offset;
                }
            }
        }
    }

    /**
     * Line layout with the steps of layoutRange and no check, writing coordinates through the same
     * multipliers as layoutRange.
     */
    void recalculateLayout(int start, int end) {
        if (!isEmpty(-1787964537) && font != null) {
            Pair range = getRange(start, end, (byte) 25);
            int wholeText = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == glyphs.size() ? 1 : 0;
            int lineStart = (Integer) range.first;
            int lineWidth = 0;
            int lineY = wholeText != 0 ? 0 : ((Glyph) glyphs.get(((Integer) range.first).intValue())).y * 2114762827;
            int lineCount = 0;
            for (int index = (Integer) range.first; index <= ((Integer) range.second).intValue(); index++) {
                int pastEnd = index >= glyphs.size() ? 1 : 0;
                Glyph g = (Glyph) glyphs.get(pastEnd == 0 ? index : glyphs.size() - 1);
                int glyphWidth = pastEnd == 0 ? getGlyphWidth(g, false, (byte) 95) : 0;
                int newline = pastEnd == 0 && g.character == '\n' ? 1 : 0;
                int overflow = pastEnd == 0 && isWrapBoundaryActive(-45616913) && lineWidth + glyphWidth > maxWidth * -930702617 ? 1 : 0;
                if (newline != 0 || overflow != 0 || pastEnd != 0) {
                    int lineEnd = index;
                    int carried = 0;
                    if (overflow != 0) {
                        int wordWidth = 0;
                        if (1935199387 * indent == 1) {
                            for (int back = lineEnd; back > lineStart; back--) {
                                Glyph previous = (Glyph) glyphs.get(back);
                                wordWidth += back < lineEnd ? getGlyphWidth(previous, false, (byte) 42) : 0;
                                if (previous.character == ' ' || previous.character == '\n') {
                                    lineEnd = back;
                                    lineWidth -= wordWidth;
                                    carried = wordWidth;
                                    break;
                                }
                            }
                        }
                    }
                    int x = -horizontalAlignOffset(lineWidth, (byte) -9);
                    for (int i = lineStart; i < lineEnd; i++) {
                        Glyph lineGlyph = (Glyph) glyphs.get(i);
                        int advance = getGlyphWidth(lineGlyph, false, (byte) 88);
                        lineGlyph.x = 1401702137 * x;
                        lineGlyph.y = lineY * 254759267;
                        x += advance;
                    }
                    lineStart = lineEnd;
                    lineWidth = carried;
                    lineY += getLineSpacing((byte) 1);
                    lineCount++;
                }
                lineWidth += pastEnd == 0 ? glyphWidth : 0;
            }
            if (0 != alignment * -875786785 && wholeText != 0) {
                int offset = verticalAlignOffset(lineCount * getLineSpacing((byte) 1), (byte) 36);
                for (int i = 0; i < glyphs.size(); i++) {
                    ((Glyph) glyphs.get(i)).y -= 254759267 * offset;
                }
            }
        }
    }

    /**
     * The advance at index, or 0 at or past the end.
     */
    int widthOfGlyph(int index) {
        return index < glyphs.size() ? getGlyphWidth((Glyph) glyphs.get(index), false, (byte) 7) : 0;
    }

    void layoutAll() {
        layoutRange(0, glyphs.size(), -790332229);
    }

    /**
     * Returns 0 for a newline. When b is false and masking is on, it returns one fixed advance
     * entry. Otherwise it returns the glyph's own advance, and a zero advance is replaced by fixed
     * entries, tripled for a tab.
     */
    int measureGlyph(Glyph g, boolean b) {
        if (g.character == '\n') {
            return 0;
        }
        if (!b && 0 != maskMode * 1874585937) {
            return font.advances[1678183759];
        }
        int n = font.advances[g.character];
        if (n == 0) {
            if ('\t' == g.character) {
                return font.advances[-916544397] * 3;
            }
            return font.advances[-436560593];
        }
        return n;
    }

    /**
     * Unchecked getRange: the same cases for widening an edit span to whole lines.
     */
    Pair affectedRange(int start, int end) {
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        int size = glyphs.size();
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        int lineStart = findLineStart(min, false, 2024990811);
        int lineEnd = findLineEnd(max, false, -1813129427);
        switch (-875786785 * alignment) {
            case 0:
                if (0 == 1223370759 * horizontalAlignment) {
                    return new Pair(lineStart, size);
                }
                return new Pair(findLineStart(min, true, 1657303581), size);
            case 1:
                return new Pair(0, size);
            case 2:
                {
                    if (2 == horizontalAlignment * 1223370759) {
                        return new Pair(0, lineEnd);
                    }
                    int nextEnd = findLineEnd(max, true, -1813129427);
                    return new Pair(0, nextEnd);
                }
            default:
                return new Pair(0, size);
        }
    }

    /**
     * setFont with a check. When the font differs, a check at or above -730054495 throws before
     * the new font is stored.
     */
    public void applyFont(FontBase font, int check) {
        try {
            if (font != this.font) {
                if (check >= -730054495) {
                    throw new IllegalStateException();
                }
                this.font = font;
                if (null != this.font) {
                    if (lineSpacing * 228261563 == 0) {
                        if (check >= -730054495) {
                            return;
                        }
                        lineSpacing = this.font.lineHeight * -1216702861;
                    }
                    if (!isEmpty(-1916475065)) {
                        if (check >= -730054495) {
                            throw new IllegalStateException();
                        }
                        relayout(1723560040);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ap(").append(')').toString());
        }
    }

    /**
     * Walks back for the start of index's line, like lineStartIndex, reading the starting y
     * through its own multiplier.
     */
    int previousLineStart(int index, boolean seekFirst) {
        if (index < glyphs.size()) {
            int lineY = ((Glyph) glyphs.get(index)).y * 1403999213;
            for (int i = index; i > 0; i--) {
                if (((Glyph) glyphs.get(i - 1)).y * 2114762827 < lineY) {
                    if (!seekFirst) {
                        return i;
                    }
                    seekFirst = false;
                    lineY = ((Glyph) glyphs.get(i - 1)).y * 2114762827;
                }
            }
        }
        return 0;
    }

    /**
     * Same walk as lineStartIndex: the first glyph of index's line, or of the line above with
     * seekFirst; otherwise 0.
     */
    int findLineBegin(int index, boolean seekFirst) {
        if (index < glyphs.size()) {
            int lineY = ((Glyph) glyphs.get(index)).y * 2114762827;
            for (int i = index; i > 0; i--) {
                if (((Glyph) glyphs.get(i - 1)).y * 2114762827 < lineY) {
                    if (!seekFirst) {
                        return i;
                    }
                    seekFirst = false;
                    lineY = ((Glyph) glyphs.get(i - 1)).y * 2114762827;
                }
            }
        }
        return 0;
    }

    /**
     * Same no-limit rule as setMaxWidth, then stores and re-lays on change.
     */
    public void resizeMaxWidth(int width) {
        if (font != null && width < 2 * font.lineHeight) {
            width = Integer.MAX_VALUE;
        }
        if (width != maxWidth * -930702617) {
            maxWidth = width * 1788336343;
            relayout(1723560040);
        }
    }

    /**
     * Unchecked getLineCount; font must be set, or the division throws NullPointerException.
     */
    public int lineCount() {
        return getTextHeight(-486782298) / font.lineHeight;
    }

    /**
     * Read value of indent.
     */
    public int currentIndent() {
        return indent * 1935199387;
    }

    /**
     * Draws one frame of the title and login screen. The padding and anchor positions are computed
     * first. Then it draws either the world list alone, or the title sprites, a loading bar in
     * states 0 and 5, and the login box for state 20 or for states 10, 11 and 50 by loginIndex.
     * Flames from state 10 on, the music icon and the world button follow. Check 2123220038 stops
     * drawing at guarded points.
     */
    static void drawLoginScreen(ClippedFont bgBuffer, ClippedFont indexedSpriteS, ClippedFont indexedSpriteR, int check) {
        // The hook runs before the try block, so an exception from it is not wrapped by
        // ErrorWrapper.
        client.drawTitleHook(bgBuffer, indexedSpriteS, indexedSpriteR);
        try {
            // Padding that centers a 765-pixel-wide area. Example: a canvas width of 1005 gives
            // (1005 - 765) / 2 = 120 pixels on each side. The value is stored through its
            // multiplier and read back with another below.
            GameState.xPadding = 954389985 * ((498103363 * OfferTotalQuantityComparator.canvasWidth - 765) / 2);
            GameState.loginScreenStartX = GameState.xPadding * -2116511181 - 865339266;
            ClientScript.loginBoxCentreX = -1556997173 * GameState.loginScreenStartX + 97862900;
            // With the world list open, only the list is drawn before returning, so no sprites,
            // flames or icons below appear.
            if (GameState.worldSelectOpen) {
                if (check == 2123220038) {
                    throw new IllegalStateException();
                }
                WorldMapData.drawWorldList(bgBuffer, indexedSpriteS, -548197541);
                return;
            }
            // The left and right title halves meet at xPadding + 382, where the logo is centered
            // 18 pixels down.
            Task.titleLeftSprite.draw(GameState.xPadding * 181677601, 0);
            CameraReset.titleRightSprite.draw(GameState.xPadding * 181677601 + 382, 0);
            GameState.logo.drawAt(GameState.xPadding * 181677601 + 382 - GameState.logo.width / 2, 18);
            loadingBar: {
                // The loading bar shows only for gameState 0 and 5; any other state leaves the
                // block.
                if (0 != 1417535651 * client.gameState) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    if (1417535651 * client.gameState != 5) {
                        break loadingBar;
                    }
                    if (check == 2123220038) {
                        return;
                    }
                }
                // yOffset lifts the label, bar and status text by 20 pixels together.
                int yOffset = 20;
                bgBuffer.drawCentered(DefaultCursor.loadingLabel, 961751643 * GameState.loginScreenStartX + 180, 245 - yOffset, 16777215, -1);
                int barY = 253 - yOffset;
                RenderState.drawRect(GameState.loginScreenStartX * 961751643 + 180 - 152, barY, 304, 34, 9179409);
                RenderState.drawRect(180 + GameState.loginScreenStartX * 961751643 - 151, 1 + barY, 302, 32, 0);
                // The 300-pixel track inside the frame is split at loadPercent. Example: 150 fills
                // the left half in the frame colour and blacks out the remaining 150.
                RenderState.fillRect(180 + GameState.loginScreenStartX * 961751643 - 150, barY + 2, -1315566647 * GameState.loadPercent, 30, 9179409);
                RenderState.fillRect(-1315566647 * GameState.loadPercent + (961751643 * GameState.loginScreenStartX + 180 - 150), barY + 2, 300 - GameState.loadPercent * -1315566647, 30, 0);
                bgBuffer.drawCentered(GameState.status, 961751643 * GameState.loginScreenStartX + 180, 276 - yOffset, 16777215, -1);
            }
            // State 20 shows the three message lines and, unless loginIndex is 4 or 10, the
            // username and a starred password.
            if (20 == client.gameState * 1417535651) {
                GameState.loginBoxSprite.drawAt(180 + 961751643 * GameState.loginScreenStartX - GameState.loginBoxSprite.width / 2, 271 - GameState.loginBoxSprite.height / 2);
                int y = 201;
                bgBuffer.drawCentered(GameState.messageLine1, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                y += 15;
                bgBuffer.drawCentered(GameState.messageLine2, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                y += 15;
                bgBuffer.drawCentered(GameState.messageLine3, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                y += 15;
                y += 7;
                if (GameState.loginIndex * 2054440631 != 4) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    if (GameState.loginIndex * 2054440631 != 10) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        bgBuffer.draw(DefaultCursor.usernameLabel, GameState.loginScreenStartX * 961751643 + 180 - 110, y, 16777215, 0);
                        int maxTextWidth = 200;
                        String text;
                        // The username is cut from its end until it fits 200 pixels, so its start
                        // stays visible.
                        for (text = LoginInput.getUsername(-1748832285); bgBuffer.stringWidth(text) > maxTextWidth; text = text.substring(0, text.length() - 1)) {
                            if (check == 2123220038) {
                                throw new IllegalStateException();
                            }
                        }
                        bgBuffer.draw(FontBase.escape(text), 180 + GameState.loginScreenStartX * 961751643 - 70, y, 16777215, 0);
                        y += 15;
                        int passwordLength = GameState.password.length();
                        // The password is drawn as one '*' per character.
                        char[] masks = new char[passwordLength];
                        for (int i = 0; i < passwordLength; i++) {
                            if (check == 2123220038) {
                                throw new IllegalStateException();
                            }
                            masks[i] = '*';
                        }
                        String maskedPassword;
                        // The stars are cut from the front until they fit 200 pixels, so the
                        // newest characters stay visible.
                        for (maskedPassword = new String(masks); bgBuffer.stringWidth(maskedPassword) > maxTextWidth; maskedPassword = maskedPassword.substring(1)) {
                            if (check == 2123220038) {
                                throw new IllegalStateException();
                            }
                        }
                        bgBuffer.draw(DefaultCursor.passwordLabel + maskedPassword, 180 + 961751643 * GameState.loginScreenStartX - 108, y, 16777215, 0);
                        y += 15;
                    }
                }
            }
            loginBox: {
                // The login box proper draws in states 10, 11 and 50, with loginIndex choosing the
                // panel.
                if (client.gameState * 1417535651 != 10) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    if (1417535651 * client.gameState != 11 && 50 != client.gameState * 1417535651) {
                        break loginBox;
                    }
                }
                GameState.loginBoxSprite.drawAt(961751643 * GameState.loginScreenStartX, 171);
                // Panel 0: welcome title and two buttons centered 80 pixels either side of the box
                // centre, each a 144 by 40 text area over the button sprite.
                if (0 == GameState.loginIndex * 2054440631) {
                    if (check == 2123220038) {
                        return;
                    }
                    int y = 251;
                    bgBuffer.drawCentered(DefaultCursor.welcomeTitle, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    y += 30;
                    int buttonLeft = 961751643 * GameState.loginScreenStartX + 180 - 80;
                    int buttonTop = 291;
                    GameState.buttonSprite.drawAt(buttonLeft - 73, buttonTop - 20);
                    bgBuffer.drawLines(DefaultCursor.welcomeLeftButton, buttonLeft - 73, buttonTop - 20, 144, 40, 16777215, 0, 1, 1, 0);
                    int buttonRight = 180 + 961751643 * GameState.loginScreenStartX + 80;
                    GameState.buttonSprite.drawAt(buttonRight - 73, buttonTop - 20);
                    bgBuffer.drawLines(DefaultCursor.welcomeRightButton, buttonRight - 73, buttonTop - 20, 144, 40, 16777215, 0, 1, 1, 0);
                } else if (1 == 2054440631 * GameState.loginIndex) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    bgBuffer.drawCentered(GameState.promptTitle, 180 + 961751643 * GameState.loginScreenStartX, 201, 16776960, 0);
                    int y = 236;
                    bgBuffer.drawCentered(GameState.messageLine1, GameState.loginScreenStartX * 961751643 + 180, y, 16777215, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine2, 180 + 961751643 * GameState.loginScreenStartX, y, 16777215, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine3, 180 + GameState.loginScreenStartX * 961751643, y, 16777215, 0);
                    y += 15;
                    int loginLeft = GameState.loginScreenStartX * 961751643 + 180 - 80;
                    int confirmY = 321;
                    GameState.buttonSprite.drawAt(loginLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.confirmButton, loginLeft, 5 + confirmY, 16777215, 0);
                    int mainMenuLeft = 80 + (GameState.loginScreenStartX * 961751643 + 180);
                    GameState.buttonSprite.drawAt(mainMenuLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.cancelButton, mainMenuLeft, 5 + confirmY, 16777215, 0);
                } else if (2 == 2054440631 * GameState.loginIndex) {
                    if (check == 2123220038) {
                        return;
                    }
                    int y = 201;
                    bgBuffer.drawCentered(GameState.messageLine1, ClientScript.loginBoxCentreX * 843151793, y, 16776960, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine2, 843151793 * ClientScript.loginBoxCentreX, y, 16776960, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine3, 843151793 * ClientScript.loginBoxCentreX, y, 16776960, 0);
                    y += 15;
                    y += 7;
                    bgBuffer.draw(DefaultCursor.usernameLabel, 843151793 * ClientScript.loginBoxCentreX - 110, y, 16777215, 0);
                    int maxTextWidth = 200;
                    String maskedText;
                    // Here the username is cut from its front, unlike in state 20, so the end
                    // being typed stays visible.
                    for (maskedText = LoginInput.getUsername(-1748832285); bgBuffer.stringWidth(maskedText) > maxTextWidth; maskedText = maskedText.substring(1)) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                    }
                    StringBuilder usernameBuilder = new StringBuilder().append(FontBase.escape(maskedText));
                    int usernameFocused = 0 == 1014236973 * GameState.focusedField ? 1 : 0;
                    int caretVisible;
                    // The caret blinks on cycle modulo 40: shown for 20 cycles and hidden for 20.
                    // It appears only in the field whose focus read value matches, 0 for username
                    // and 1 for password.
                    if (client.cycle * 1238765663 % 40 < 20) {
                        if (check == 2123220038) {
                            return;
                        }
                        caretVisible = 1;
                    } else {
                        caretVisible = 0;
                    }
                    bgBuffer.draw(usernameBuilder.append((usernameFocused & caretVisible) != 0 ? MusicPatchPcmStream.formatColorTag(16776960, -1653228105) + LocalPlayer.caret : "").toString(),
                            ClientScript.loginBoxCentreX * 843151793 - 70, y, 16777215, 0);
                    y += 15;
                    int passwordLength = GameState.password.length();
                    char[] masks = new char[passwordLength];
                    for (int i = 0; i < passwordLength; i++) {
                        if (check == 2123220038) {
                            return;
                        }
                        masks[i] = '*';
                    }
                    String maskedPassword;
                    for (maskedPassword = new String(masks); bgBuffer.stringWidth(maskedPassword) > maxTextWidth; maskedPassword = maskedPassword.substring(1)) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                    }
                    StringBuilder passwordBuilder = new StringBuilder().append(DefaultCursor.passwordLabel).append(maskedPassword);
                    int passwordFocused = GameState.focusedField * 1014236973 == 1 ? 1 : 0;
                    int passwordCaretVisible;
                    if (1238765663 * client.cycle % 40 < 20) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        passwordCaretVisible = 1;
                    } else {
                        passwordCaretVisible = 0;
                    }
                    String passwordCaret;
                    if ((passwordFocused & passwordCaretVisible) != 0) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        passwordCaret = MusicPatchPcmStream.formatColorTag(16776960, -1092051258) + LocalPlayer.caret;
                    } else {
                        passwordCaret = "";
                    }
                    bgBuffer.draw(passwordBuilder.append(passwordCaret).toString(), ClientScript.loginBoxCentreX * 843151793 - 108, y, 16777215, 0);
                    y += 15;
                    int checkboxY = 277;
                    int rememberX = 843151793 * ClientScript.loginBoxCentreX - 117;
                    // Checkbox sprites come from selectState with the checked and hovered flags,
                    // and each label starts 5 pixels after its box.
                    DirectBufferHolder checkboxState = PcmPlayer.selectState(client.usernameRemembered, GameState.rememberHovered, 1707988592);
                    checkboxState.drawAt(rememberX, checkboxY);
                    int rememberLabelX = rememberX + (5 + checkboxState.width);
                    indexedSpriteS.draw(DefaultCursor.rememberUsernameLabel, rememberLabelX, checkboxY + 13, 16776960, 0);
                    int optionX = 24 + ClientScript.loginBoxCentreX * 843151793;
                    DirectBufferHolder optionState = PcmPlayer.selectState(SettingsCodec.cache.isUsernameHidden(2023726507), GameState.hideHovered, 1707988592);
                    optionState.drawAt(optionX, checkboxY);
                    int optionLabelX = optionX + (optionState.width + 5);
                    indexedSpriteS.draw(DefaultCursor.hideUsernameLabel, optionLabelX, 13 + checkboxY, 16776960, 0);
                    checkboxY += 15;
                    int confirmX = 843151793 * ClientScript.loginBoxCentreX - 80;
                    int confirmY = 321;
                    GameState.buttonSprite.drawAt(confirmX - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.loginButton, confirmX, 5 + confirmY, 16777215, 0);
                    int mainMenuX = ClientScript.loginBoxCentreX * 843151793 + 80;
                    GameState.buttonSprite.drawAt(mainMenuX - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.cancelButton, mainMenuX, confirmY + 5, 16777215, 0);
                    int languageLabelY = 357;
                    // Only footer type 2 uses the alternate link text; every other type uses the
                    // default.
                    switch (-1862168703 * GameState.footerLinkType) {
                        case 2:
                            LoginLinks.linkText = DefaultCursor.alternateLinkText;
                            break;
                        default:
                            LoginLinks.linkText = DefaultCursor.defaultLinkText;
                            break;
                    }
                    // Both link bounds are rebuilt each frame at loginBoxCentreX, y 357 and 11
                    // pixels high, with widths taken from the current texts.
                    LookupTable.loginLinkBounds = new Bounds(ClientScript.loginBoxCentreX * 843151793, languageLabelY, indexedSpriteS.stringWidth(LoginLinks.linkText), 11);
                    QueueDrainTask.recoveryLinkBounds = new Bounds(ClientScript.loginBoxCentreX * 843151793, languageLabelY, indexedSpriteS.stringWidth(DefaultCursor.recoveryLinkText), 11);
                    indexedSpriteS.drawCentered(LoginLinks.linkText, ClientScript.loginBoxCentreX * 843151793, languageLabelY, 16777215, 0);
                } else if (3 == GameState.loginIndex * 2054440631) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    int y = 201;
                    bgBuffer.drawCentered(DefaultCursor.errorTitle, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 20;
                    indexedSpriteS.drawCentered(DefaultCursor.errorLine1, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    y += 20;
                    indexedSpriteS.drawCentered(DefaultCursor.errorLine2, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 15;
                    int surviveLeft = GameState.loginScreenStartX * 961751643 + 180;
                    int surviveY = 276;
                    GameState.buttonSprite.drawAt(surviveLeft - 73, surviveY - 20);
                    indexedSpriteR.drawCentered(DefaultCursor.retryButton, surviveLeft, 5 + surviveY, 16777215, 0);
                    int worldButtonX = 961751643 * GameState.loginScreenStartX + 180;
                    int worldButtonY = 326;
                    GameState.buttonSprite.drawAt(worldButtonX - 73, worldButtonY - 20);
                    indexedSpriteR.drawCentered(DefaultCursor.recoverButton, worldButtonX, 5 + worldButtonY, 16777215, 0);
                } else if (GameState.loginIndex * 2054440631 == 4) {
                    bgBuffer.drawCentered(DefaultCursor.authenticatorTitle, 961751643 * GameState.loginScreenStartX + 180, 201, 16776960, 0);
                    int y = 236;
                    bgBuffer.drawCentered(GameState.messageLine1, 180 + 961751643 * GameState.loginScreenStartX, y, 16777215, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine2, 180 + 961751643 * GameState.loginScreenStartX, y, 16777215, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine3, 961751643 * GameState.loginScreenStartX + 180, y, 16777215, 0);
                    y += 15;
                    String codeLabel = DefaultCursor.codeLabel;
                    int cvLength = GameState.otp.length();
                    char[] maskedSub = new char[cvLength];
                    for (int i = 0; i < cvLength; i++) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        maskedSub[i] = '*';
                    }
                    String maskedSubCode = new String(maskedSub);
                    bgBuffer.draw(codeLabel + maskedSubCode + (1238765663 * client.cycle % 40 < 20 ? MusicPatchPcmStream.formatColorTag(16776960, -1520826927) + LocalPlayer.caret : ""),
                            180 + GameState.loginScreenStartX * 961751643 - 108, y, 16777215, 0);
                    y -= 8;
                    bgBuffer.draw(DefaultCursor.codeHint, 180 + GameState.loginScreenStartX * 961751643 - 9, y, 16776960, 0);
                    y += 15;
                    bgBuffer.draw(DefaultCursor.trustLabel, 180 + 961751643 * GameState.loginScreenStartX - 9, y, 16776960, 0);
                    // The checkbox top is the label baseline minus the font ascent, so it lines up
                    // with the text.
                    int nubPosX = GameState.loginScreenStartX * 961751643 + 180 - 9 + bgBuffer.stringWidth(DefaultCursor.trustLabel) + 15;
                    int nubPosY = y - bgBuffer.ascent;
                    DirectBufferHolder checkboxState;
                    if (GameState.rememberDevice) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        checkboxState = CertificateAuth.checkedSprite;
                    } else {
                        checkboxState = WorldMapLabelSize.uncheckedSprite;
                    }
                    checkboxState.drawAt(nubPosX, nubPosY);
                    y += 15;
                    int confirmRegX = 961751643 * GameState.loginScreenStartX + 180 - 80;
                    int confirmRegY = 321;
                    GameState.buttonSprite.drawAt(confirmRegX - 73, confirmRegY - 20);
                    bgBuffer.drawCentered(DefaultCursor.confirmButton, confirmRegX, confirmRegY + 5, 16777215, 0);
                    int regBtnX = 80 + (180 + 961751643 * GameState.loginScreenStartX);
                    GameState.buttonSprite.drawAt(regBtnX - 73, confirmRegY - 20);
                    bgBuffer.drawCentered(DefaultCursor.cancelButton, regBtnX, 5 + confirmRegY, 16777215, 0);
                    indexedSpriteS.drawCentered(DefaultCursor.codeHelpText, 961751643 * GameState.loginScreenStartX + 180, 36 + confirmRegY, 255, 0);
                } else if (5 == GameState.loginIndex * 2054440631) {
                    if (check == 2123220038) {
                        return;
                    }
                    bgBuffer.drawCentered(DefaultCursor.recoveryTitle, 180 + 961751643 * GameState.loginScreenStartX, 201, 16776960, 0);
                    int y = 221;
                    indexedSpriteR.drawCentered(GameState.messageLine1, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(GameState.messageLine2, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(GameState.messageLine3, GameState.loginScreenStartX * 961751643 + 180, y, 16776960, 0);
                    y += 15;
                    y += 14;
                    bgBuffer.draw(DefaultCursor.emailLabel, GameState.loginScreenStartX * 961751643 + 180 - 145, y, 16777215, 0);
                    int maxTextWidth = 174;
                    String maskedText;
                    // The field is limited to 174 pixels and cut from its front, so the newest
                    // characters stay visible.
                    for (maskedText = LoginInput.getUsername(-1748832285); bgBuffer.stringWidth(maskedText) > maxTextWidth; maskedText = maskedText.substring(1)) {
                        if (check == 2123220038) {
                            return;
                        }
                    }
                    StringBuilder builder = new StringBuilder().append(FontBase.escape(maskedText));
                    String caret;
                    if (client.cycle * 1238765663 % 40 < 20) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        caret = MusicPatchPcmStream.formatColorTag(16776960, -858372556) + LocalPlayer.caret;
                    } else {
                        caret = "";
                    }
                    bgBuffer.draw(builder.append(caret).toString(), 961751643 * GameState.loginScreenStartX + 180 - 34, y, 16777215, 0);
                    y += 15;
                    int confirmRegX = 180 + 961751643 * GameState.loginScreenStartX - 80;
                    int confirmRegY = 321;
                    GameState.buttonSprite.drawAt(confirmRegX - 73, confirmRegY - 20);
                    bgBuffer.drawCentered(DefaultCursor.recoverySubmit, confirmRegX, confirmRegY + 5, 16777215, 0);
                    int regBtnX = 80 + (GameState.loginScreenStartX * 961751643 + 180);
                    GameState.buttonSprite.drawAt(regBtnX - 73, confirmRegY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, regBtnX, confirmRegY + 5, 16777215, 0);
                    indexedSpriteS.drawCentered(DefaultCursor.recoveryLinkText, ClientScript.loginBoxCentreX * 843151793, 356, 268435455, 0);
                } else if (6 == 2054440631 * GameState.loginIndex) {
                    int y = 201;
                    bgBuffer.drawCentered(GameState.messageLine1, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine2, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine3, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 15;
                    int confirmX = GameState.loginScreenStartX * 961751643 + 180;
                    int confirmY = 321;
                    GameState.buttonSprite.drawAt(confirmX - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, confirmX, confirmY + 5, 16777215, 0);
                } else if (7 == 2054440631 * GameState.loginIndex) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    if (Message.dateInputEnabled) {
                        if (check == 2123220038) {
                            throw new IllegalStateException();
                        }
                        if (!client.dateInputLocked) {
                            if (check == 2123220038) {
                                throw new IllegalStateException();
                            }
                            int y = 201;
                            bgBuffer.drawCentered(GameState.messageLine1, ClientScript.loginBoxCentreX * 843151793, y, 16776960, 0);
                            y += 15;
                            bgBuffer.drawCentered(GameState.messageLine2, ClientScript.loginBoxCentreX * 843151793, y, 16776960, 0);
                            y += 15;
                            bgBuffer.drawCentered(GameState.messageLine3, 843151793 * ClientScript.loginBoxCentreX, y, 16776960, 0);
                            int pinBoxX = ClientScript.loginBoxCentreX * 843151793 - 150;
                            y += 10;
                            // Boxes are 30 wide and step 35, except after boxes 1 and 3, where
                            // they step 50 and a '/' is drawn 13 pixels before the next box. This
                            // gives groups of two, two and four, starting at 0, 35, 85, 120, 170,
                            // 205, 240 and 275 from the first box.
                            for (int i = 0; i < 8; i++) {
                                if (check == 2123220038) {
                                    return;
                                }
                                GameState.buttonSprite.drawBlock(pinBoxX, y, 30, 40);
                                int activeField;
                                // Only the box whose index equals dateFieldIndex can show the
                                // blinking caret; empty entries draw as blank.
                                if (-1146710171 * GameState.dateFieldIndex == i) {
                                    if (check == 2123220038) {
                                        throw new IllegalStateException();
                                    }
                                    activeField = 1;
                                } else {
                                    activeField = 0;
                                }
                                int pinCaretVisible = activeField & (1238765663 * client.cycle % 40 < 20 ? 1 : 0);
                                StringBuilder builder = new StringBuilder();
                                String fieldText;
                                if (GameState.dateFields[i] == null) {
                                    if (check == 2123220038) {
                                        throw new IllegalStateException();
                                    }
                                    fieldText = "";
                                } else {
                                    fieldText = GameState.dateFields[i];
                                }
                                StringBuilder withText = builder.append(fieldText);
                                String caret;
                                if (pinCaretVisible != 0) {
                                    if (check == 2123220038) {
                                        throw new IllegalStateException();
                                    }
                                    caret = MusicPatchPcmStream.formatColorTag(16776960, -1933501952) + LocalPlayer.caret;
                                } else {
                                    caret = "";
                                }
                                bgBuffer.draw(withText.append(caret).toString(), 10 + pinBoxX, y + 27, 16777215, 0);
                                if (i != 1 && i != 3) {
                                    pinBoxX += 35;
                                } else {
                                    pinBoxX += 50;
                                    bgBuffer.draw(FontBase.escape("/"), pinBoxX - 13, y + 27, 16777215, 0);
                                }
                            }
                            int confirmX = 843151793 * ClientScript.loginBoxCentreX - 80;
                            int submitY = 321;
                            GameState.buttonSprite.drawAt(confirmX - 73, submitY - 20);
                            bgBuffer.drawCentered("Submit", confirmX, submitY + 5, 16777215, 0);
                            int cancelX = 80 + 843151793 * ClientScript.loginBoxCentreX;
                            GameState.buttonSprite.drawAt(cancelX - 73, submitY - 20);
                            bgBuffer.drawCentered(DefaultCursor.cancelButton, cancelX, submitY + 5, 16777215, 0);
                            // Leaving the block skips the verify panel, which is drawn only in the
                            // other case.
                            break loginBox;
                        }
                    }
                    // Verify panel with a verify button and a back button, which panel 32 repeats.
                    int y = 216;
                    bgBuffer.drawCentered(DefaultCursor.verifyTitle, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(DefaultCursor.verifyLine1, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(DefaultCursor.verifyLine2, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 15;
                    int verifyLeft = GameState.loginScreenStartX * 961751643 + 180 - 80;
                    int confirmY = 321;
                    GameState.buttonSprite.drawAt(verifyLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.verifyButton, verifyLeft, 5 + confirmY, 16777215, 0);
                    int mainMenuLeft = 961751643 * GameState.loginScreenStartX + 180 + 80;
                    GameState.buttonSprite.drawAt(mainMenuLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, mainMenuLeft, confirmY + 5, 16777215, 0);
                } else if (8 == 2054440631 * GameState.loginIndex) {
                    if (check == 2123220038) {
                        return;
                    }
                    int y = 216;
                    bgBuffer.drawCentered(DefaultCursor.lookupTitle, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(DefaultCursor.lookupLine1, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(DefaultCursor.lookupLine2, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    y += 15;
                    int lookupLeft = 180 + 961751643 * GameState.loginScreenStartX - 80;
                    int lookupY = 321;
                    GameState.buttonSprite.drawAt(lookupLeft - 73, lookupY - 20);
                    bgBuffer.drawCentered(DefaultCursor.lookupButton, lookupLeft, 5 + lookupY, 16777215, 0);
                    int cancelX2 = 80 + (180 + 961751643 * GameState.loginScreenStartX);
                    GameState.buttonSprite.drawAt(cancelX2 - 73, lookupY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, cancelX2, lookupY + 5, 16777215, 0);
                } else if (9 == GameState.loginIndex * 2054440631) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    int y = 221;
                    bgBuffer.drawCentered(GameState.messageLine1, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 25;
                    bgBuffer.drawCentered(GameState.messageLine2, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 25;
                    bgBuffer.drawCentered(GameState.messageLine3, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    int confirmBtnLeft = 180 + GameState.loginScreenStartX * 961751643;
                    int confirmY = 311;
                    GameState.buttonSprite.drawAt(confirmBtnLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.retryButton, confirmBtnLeft, 5 + confirmY, 16777215, 0);
                } else if (10 == GameState.loginIndex * 2054440631) {
                    if (check == 2123220038) {
                        return;
                    }
                    int leftEdge = 180 + GameState.loginScreenStartX * 961751643;
                    int y = 209;
                    bgBuffer.drawCentered(DefaultCursor.welcomeTitle, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    y += 20;
                    GameState.bannerSprite.drawAt(leftEdge - 109, y);
                    if (GameState.statusMessage.isEmpty()) {
                        DirectByteBuffer.spinnerSprite.drawAt(leftEdge - 48, y + 18);
                    } else {
                        DirectByteBuffer.spinnerSprite.drawAt(leftEdge - 48, 5 + y);
                        bgBuffer.drawCentered(GameState.statusMessage, leftEdge, y + 68 - 15, 16776960, 0);
                    }
                } else if (GameState.loginIndex * 2054440631 == 12) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    int leftEdge = 843151793 * ClientScript.loginBoxCentreX;
                    int y = 216;
                    indexedSpriteR.drawCentered(DefaultCursor.noticeLine1, leftEdge, y, 16777215, 0);
                    y += 17;
                    indexedSpriteR.drawCentered(DefaultCursor.noticeLine2, leftEdge, y, 16777215, 0);
                    y += 17;
                    indexedSpriteR.drawCentered(DefaultCursor.noticeLine3, leftEdge, y, 16777215, 0);
                    y += 17;
                    indexedSpriteR.drawCentered(DefaultCursor.noticeLine4, leftEdge, y, 16777215, 0);
                    int confirmX = ClientScript.loginBoxCentreX * 843151793 - 80;
                    int confirmY = 311;
                    GameState.buttonSprite.drawAt(confirmX - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.noticeAccept, confirmX, 5 + confirmY, 16777215, 0);
                    int cancelX = 80 + ClientScript.loginBoxCentreX * 843151793;
                    GameState.buttonSprite.drawAt(cancelX - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.noticeDecline, cancelX, confirmY + 5, 16777215, 0);
                } else if (GameState.loginIndex * 2054440631 == 13) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    int y = 231;
                    indexedSpriteR.drawCentered(DefaultCursor.infoLine1, 961751643 * GameState.loginScreenStartX + 180, y, 16777215, 0);
                    y += 20;
                    indexedSpriteR.drawCentered(DefaultCursor.infoLine2, 180 + GameState.loginScreenStartX * 961751643, y, 16777215, 0);
                    int confirmX = 961751643 * GameState.loginScreenStartX + 180;
                    int confirmY = 311;
                    GameState.buttonSprite.drawAt(confirmX - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, confirmX, 5 + confirmY, 16777215, 0);
                } else if (2054440631 * GameState.loginIndex == 14) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    int y = 201;
                    String header = "";
                    String primary = "";
                    String secondary = "";
                    switch (469326293 * GameState.messageType) {
                        case 0:
                            header = DefaultCursor.messageZeroTitle;
                            primary = DefaultCursor.messageZeroLine1;
                            secondary = DefaultCursor.messageZeroLine2;
                            break;
                        case 1:
                            header = DefaultCursor.messageOneTitle;
                            primary = DefaultCursor.messageOneLine1;
                            secondary = DefaultCursor.messageOneLine2;
                            break;
                        case 2:
                            header = DefaultCursor.messageTwoTitle;
                            primary = DefaultCursor.messageTwoLine1;
                            secondary = DefaultCursor.messageTwoLine2;
                            break;
                        default:
                            // Any other type calls refreshLogin and draws the three texts as empty
                            // strings.
                            LoginHelper.refreshLogin(false, (byte) -20);
                            break;
                    }
                    bgBuffer.drawCentered(header, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 20;
                    bgBuffer.drawCentered(primary, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    y += 20;
                    bgBuffer.drawCentered(secondary, 180 + GameState.loginScreenStartX * 961751643, y, 16776960, 0);
                    int confirmLeft = 180 + GameState.loginScreenStartX * 961751643;
                    int confirmY = 276;
                    GameState.buttonSprite.drawAt(confirmLeft - 73, confirmY - 20);
                    if (469326293 * GameState.messageType == 1) {
                        bgBuffer.drawCentered(DefaultCursor.messageOneButton, confirmLeft, confirmY + 5, 16777215, 0);
                    } else {
                        bgBuffer.drawCentered(DefaultCursor.messageButton, confirmLeft, 5 + confirmY, 16777215, 0);
                    }
                    int cancelLeft = 961751643 * GameState.loginScreenStartX + 180;
                    int cancelY = 326;
                    GameState.buttonSprite.drawAt(cancelLeft - 73, cancelY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, cancelLeft, 5 + cancelY, 16777215, 0);
                } else if (GameState.loginIndex * 2054440631 == 24) {
                    if (check == 2123220038) {
                        return;
                    }
                    int y = 221;
                    bgBuffer.drawCentered(GameState.messageLine1, GameState.loginScreenStartX * 961751643 + 180, y, 16777215, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine2, 180 + GameState.loginScreenStartX * 961751643, y, 16777215, 0);
                    y += 15;
                    bgBuffer.drawCentered(GameState.messageLine3, 180 + 961751643 * GameState.loginScreenStartX, y, 16777215, 0);
                    y += 15;
                    int continueLeft = 180 + GameState.loginScreenStartX * 961751643;
                    int continueY = 301;
                    GameState.buttonSprite.drawAt(continueLeft - 73, continueY - 20);
                    bgBuffer.drawCentered(DefaultCursor.continueButton, continueLeft, continueY + 5, 16777215, 0);
                } else if (32 == GameState.loginIndex * 2054440631) {
                    int y = 216;
                    bgBuffer.drawCentered(DefaultCursor.verifyTitle, 961751643 * GameState.loginScreenStartX + 180, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(DefaultCursor.verifyLine1, GameState.loginScreenStartX * 961751643 + 180, y, 16776960, 0);
                    y += 15;
                    indexedSpriteR.drawCentered(DefaultCursor.verifyLine2, 180 + 961751643 * GameState.loginScreenStartX, y, 16776960, 0);
                    y += 15;
                    int confirmLeft = 180 + 961751643 * GameState.loginScreenStartX - 80;
                    int confirmY = 321;
                    GameState.buttonSprite.drawAt(confirmLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.verifyButton, confirmLeft, confirmY + 5, 16777215, 0);
                    int cancelLeft = 961751643 * GameState.loginScreenStartX + 180 + 80;
                    GameState.buttonSprite.drawAt(cancelLeft - 73, confirmY - 20);
                    bgBuffer.drawCentered(DefaultCursor.backButton, cancelLeft, 5 + confirmY, 16777215, 0);
                } else if (33 == 2054440631 * GameState.loginIndex) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    int y = 201;
                    bgBuffer.drawCentered(GameState.messageLine1, GameState.loginScreenStartX * 961751643 + 180, y, 16776960, 0);
                    y += 20;
                    indexedSpriteS.drawCentered(GameState.messageLine2, GameState.loginScreenStartX * 961751643 + 180, y, 16776960, 0);
                    y += 20;
                    indexedSpriteS.drawCentered(GameState.messageLine3, GameState.loginScreenStartX * 961751643 + 180, y, 16776960, 0);
                    y += 15;
                    int verifyLeft = 961751643 * GameState.loginScreenStartX + 180;
                    int verifyY = 276;
                    GameState.buttonSprite.drawAt(verifyLeft - 73, verifyY - 20);
                    indexedSpriteR.drawCentered(DefaultCursor.accountButton, verifyLeft, 5 + verifyY, 16777215, 0);
                    int cancelLeft = GameState.loginScreenStartX * 961751643 + 180;
                    int cancelY = 326;
                    GameState.buttonSprite.drawAt(cancelLeft - 73, cancelY - 20);
                    indexedSpriteR.drawCentered(DefaultCursor.backButton, cancelLeft, 5 + cancelY, 16777215, 0);
                }
            }
            // From state 10 on, flames are drawn on both sides, clipped to the 765-wide area. The
            // previous clip is saved and restored, so later drawing is not affected.
            if (1417535651 * client.gameState >= 10) {
                if (check == 2123220038) {
                    throw new IllegalStateException();
                }
                int[] clip = new int[4];
                RenderState.saveClip(clip);
                RenderState.setClip(GameState.xPadding * 181677601, 0, 765 + GameState.xPadding * 181677601, -335289281 * ArchiveLoader.canvasHeight);
                // The left flames start 22 pixels left of the area and the right ones 22 - 128
                // pixels past its right edge; the clip hides whatever falls outside the area.
                TitleFlames.instance.draw(GameState.xPadding * 181677601 - 22, client.cycle * 1238765663, 2005060089);
                TitleFlames.instance.draw(765 + GameState.xPadding * 181677601 + 22 - 128, client.cycle * 1238765663, 1948225551);
                RenderState.restoreClip(clip);
            }
            DirectBufferHolder[] muteIcons = TitleIcons.muteIcons;
            int iconIndex;
            // The icon index is 1 when title music is disabled and 0 otherwise, and the icon is
            // drawn 40 pixels in from the area's right edge.
            if (SettingsCodec.cache.isTitleMusicDisabled(-1370126114)) {
                if (check == 2123220038) {
                    throw new IllegalStateException();
                }
                iconIndex = 1;
            } else {
                iconIndex = 0;
            }
            muteIcons[iconIndex].drawAt(765 + GameState.xPadding * 181677601 - 40, 463);
            // The world button shows after state 5, and only in English (see ActionDispatcher).
            if (client.gameState * 1417535651 > 5) {
                if (check == 2123220038) {
                    throw new IllegalStateException();
                }
                if (ActionDispatcher.enabledMode == ScriptStack.clientLanguage) {
                    if (check == 2123220038) {
                        throw new IllegalStateException();
                    }
                    // The sprite is loaded lazily: a frame without it only loads it, so the button
                    // appears from the next frame.
                    if (null != TrigTables.worldButtonSprite) {
                        int buttonX = 5 + GameState.xPadding * 181677601;
                        int buttonY = 463;
                        int buttonWidth = 100;
                        int buttonHeight = 35;
                        TrigTables.worldButtonSprite.drawAt(buttonX, buttonY);
                        // The label is the world label followed by client.currentWorld.
                        bgBuffer.drawCentered(DefaultCursor.worldLabel + " " + client.currentWorld * -2119372723, buttonX + buttonWidth / 2, buttonHeight / 2 + buttonY - 2, 16777215, 0);
                        // The hint under the label depends on whether the world list has been
                        // fetched.
                        if (Entry.worldList != null) {
                            indexedSpriteS.drawCentered(DefaultCursor.worldSwitchHint, buttonX + buttonWidth / 2, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                        } else {
                            indexedSpriteS.drawCentered(DefaultCursor.worldLoadingHint, buttonWidth / 2 + buttonX, 12 + (buttonHeight / 2 + buttonY), 16777215, 0);
                        }
                    } else {
                        TrigTables.worldButtonSprite = Matrix4.loadFromArchive(Base64.spritesArchive, "sl_button", "", 1008669226);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ae(").append(')').toString());
        }
    }

    /**
     * Looks up index in AlignModeTable.modes: 1 gives INTEGER, 2 STRING, 3 LONG, and any other
     * mode null. An index outside the table throws and is wrapped. For mode 3, check -286392082
     * throws.
     */
    public static ValueType getBaseValueType(int index, int check) {
        try {
            int mode = AlignModeTable.modes[index];
            if (1 == mode) {
                return ValueType.INTEGER;
            }
            if (mode == 2) {
                return ValueType.STRING;
            }
            if (3 == mode) {
                if (check == -286392082) {
                    throw new IllegalStateException();
                }
                return ValueType.LONG;
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pt.ay(").append(')').toString());
        }
    }
}
