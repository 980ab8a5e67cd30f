/*
 * Represents a slice of a TextLayout's glyphs, from start inclusive to end exclusive, and answers
 * questions about it: its text, its length, a glyph by offset, and the width and caret point after
 * its last glyph. Width lookups use the layout font's charWidths table, and the layout's maskMode
 * decides whether a glyph is measured as '*'. Many methods come in identical groups, and some
 * variants add a check argument that throws IllegalStateException on certain values. The static
 * adjustForCollision is separate from the range and reads RegionLoader.tileFlags to choose a
 * level.
 */
package unnamed;

public class TextRange {

    public static final int INDENT = 7;

    static final int LINE_HEIGHT = 27;

    static final int MARGIN = 7;

    /**
     * Exclusive end index into the layout's glyphs; every read multiplies it by -1582717359.
     */
    int end;
    /**
     * Inclusive start index; every read multiplies it by -1377527347.
     */
    int start;
    TextLayout layout;

    /**
     * Width of the range's last glyph. It is 0 for an empty range or a trailing newline (10), and
     * the '*' width when isLineBoundary holds. Otherwise it is the glyph's own width, except that
     * a zero-width glyph measures as one space, or as three spaces for a tab.
     */
    int getPrecedingCharWidth() {
        if (this.isEmpty(-862548335)) {
            return 0;
        }
        // end - 1 is the last glyph inside the range, because end is exclusive.
        Glyph glyph = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
        if (glyph.character == 10) {
            return 0;
        }
        if (this.isLineBoundary(glyph, 2078225357)) {
            return this.layout.font.charWidths[42];
        }
        int charWidth = this.layout.font.charWidths[glyph.character];
        if (0 == charWidth) {
            // Example: with a space 4 pixels wide, a zero-width tab measures 12 and any other
            // zero-width glyph measures 4.
            return '\t' == glyph.character ? 3 * this.layout.font.charWidths[32] : this.layout.font.charWidths[32];
        }
        return charWidth;
    }

    /**
     * Any i at or above -1640531527 throws IllegalStateException, whether the range is empty or
     * not; any lower i gives the same text as getText.
     */
    public String getTextSafe(int i) {
        try {
            if (this.isEmpty(1431796699)) {
                if (i >= -1640531527)
                    throw new IllegalStateException();
                return "";
            }
            // Capacity is presized to the glyph count of the range.
            StringBuilder text = new StringBuilder(this.getLength((byte) 126));
            for (int index = -1377527347 * this.start; index < this.end * -1582717359; index++) {
                if (i >= -1640531527)
                    throw new IllegalStateException();
                text.append(this.layout.getGlyph(index, -1921326690).character);
            }
            return text.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.aw(").append(')').toString());
        }
    }

    /**
     * True when start equals end, meaning the range holds no glyphs; isZeroWidth and hasNoLength
     * compute the same.
     */
    public boolean isCollapsed() {
        return -1377527347 * this.start == this.end * -1582717359;
    }

    /**
     * Same test as isCollapsed, but i at or below -1894986606 throws, only when the range is
     * empty.
     */
    public boolean isEmpty(int i) {
        try {
            boolean result;
            if (-1377527347 * this.start == this.end * -1582717359) {
                if (i <= -1894986606)
                    throw new IllegalStateException();
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.ar(").append(')').toString());
        }
    }

    public int getLength(byte b) {
        try {
            return this.end * -1582717359 - -1377527347 * this.start;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.am(").append(')').toString());
        }
    }

    /**
     * Decides whether a glyph is measured as '*'. maskMode 2 means always and maskMode 0 means
     * never. Any other mode applies it to every glyph except the layout's lastGlyph. i at or above
     * 2141936782 throws on the first three return paths.
     */
    boolean isLineBoundary(Glyph glyph, int i) {
        try {
            if (2 == this.layout.maskMode * 1874585937) {
                if (i >= 2141936782)
                    throw new IllegalStateException();
                return true;
            }
            if (0 == this.layout.maskMode * 1874585937) {
                if (i >= 2141936782)
                    throw new IllegalStateException();
                return false;
            }
            if (this.layout.lastGlyph((byte) 5) != glyph) {
                if (i >= 2141936782)
                    throw new IllegalStateException();
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.as(").append(')').toString());
        }
    }

    boolean isBoundaryAt(Glyph glyph) {
        if (2 == this.layout.maskMode * 1874585937)
            return true;
        if (0 == this.layout.maskMode * 1980488218)
            return false;
        if (this.layout.lastGlyph((byte) 5) != glyph)
            return true;
        return false;
    }

    /**
     * Point just past the range's last glyph: its scaled x plus the getCharAdvance width, and its
     * scaled y. An empty range gives (0, 0), and only in that case does i equal to -1922795544
     * throw. Example: a last glyph at x 40 and 6 wide gives x 46.
     */
    public Pair getEndPoint(int i) {
        try {
            if (this.isEmpty(-1238910537)) {
                if (i == -1922795544)
                    throw new IllegalStateException();
                return new Pair(0, 0);
            }
            Glyph last = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
            return new Pair(this.getCharAdvance(1502136655) + -318792887 * last.x, 2114762827 * last.y);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.ag(").append(')').toString());
        }
    }

    /**
     * i is an offset from start, and a negative or past-length offset returns null. Any
     * non-negative i throws when check is at or above -2017445028.
     */
    public Glyph getGlyphChecked(int i, int check) {
        try {
            if (i >= 0) {
                if (check >= -2017445028)
                    throw new IllegalStateException();
                // Example: with start 5 and length 3, i 2 maps to layout index 7, and i 3 returns
                // null.
                if (i < this.getLength((byte) 101))
                    return this.layout.getGlyph(i + this.start * -1377527347, -1921326690);
                if (check >= -2017445028)
                    throw new IllegalStateException();
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.az(").append(')').toString());
        }
    }

    /**
     * Same lookup as getGlyphChecked without the check argument; findGlyph and lookupGlyph are
     * identical to it.
     */
    public Glyph getGlyph(int i) {
        if (i >= 0 && i < this.getLength((byte) 127)) {
            return this.layout.getGlyph(i + this.start * -1377527347, -1921326690);
        }
        return null;
    }

    /**
     * Same width rule as getPrecedingCharWidth. i at or above 2024564438 throws on every path
     * except a non-zero width of an unmasked glyph.
     */
    int getCharAdvance(int i) {
        try {
            if (this.isEmpty(-1393502109)) {
                if (i >= 2024564438)
                    throw new IllegalStateException();
                return 0;
            }
            Glyph glyph = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
            if (glyph.character == 10) {
                if (i >= 2024564438)
                    throw new IllegalStateException();
                return 0;
            }
            if (this.isLineBoundary(glyph, -1646717603)) {
                if (i >= 2024564438)
                    throw new IllegalStateException();
                return this.layout.font.charWidths[42];
            }
            int charWidth = this.layout.font.charWidths[glyph.character];
            if (0 == charWidth) {
                if (i >= 2024564438)
                    throw new IllegalStateException();
                if ('\t' == glyph.character) {
                    if (i >= 2024564438)
                        throw new IllegalStateException();
                    return 3 * this.layout.font.charWidths[32];
                }
                return this.layout.font.charWidths[32];
            }
            return charWidth;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.aj(").append(')').toString());
        }
    }

    /**
     * Same point as getEndPoint, without a check argument; getCaretLocation is identical.
     */
    public Pair getCaretPosition() {
        if (this.isEmpty(-298586384)) {
            return new Pair(0, 0);
        }
        Glyph glyph = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
        return new Pair(this.getCharAdvance(-2010550485) + -318792887 * glyph.x, 2114762827 * glyph.y);
    }

    /**
     * True when maskMode is 2, or when it is 1 and either the layout is not enabled or i is not
     * the range's last index, end - 1. isEditableBefore, isEditableAt and isEditableFrom compute
     * the same.
     */
    boolean isEditable(int i) {
        return this.layout.getMaskMode(1254279551) == 2 || this.layout.getMaskMode(1254279551) == 1 && (!this.layout.enabled || i != -1582717359 * this.end - 1);
    }

    boolean isEditableBefore(int i) {
        return this.layout.getMaskMode(1254279551) == 2 || this.layout.getMaskMode(1254279551) == 1 && (!this.layout.enabled || i != -1582717359 * this.end - 1);
    }

    /**
     * Stores start and end, each multiplied by a write constant; reads use their own separate
     * constants.
     */
    TextRange(TextLayout textLayout, int start, int end) {
        this.layout = textLayout;
        this.start = -1515062523 * start;
        this.end = 1077502641 * end;
    }

    public boolean isZeroWidth() {
        return -1377527347 * this.start == this.end * -1582717359;
    }

    public boolean hasNoLength() {
        return -1377527347 * this.start == this.end * -1582717359;
    }

    /**
     * Returns end minus start; getSpanLength and getLength return the same value.
     */
    public int getSpan() {
        return this.end * -1582717359 - -1377527347 * this.start;
    }

    public int getSpanLength() {
        return this.end * -1582717359 - -1377527347 * this.start;
    }

    boolean isBoundaryCheck(Glyph glyph) {
        if (2 == this.layout.maskMode * 2066792500)
            return true;
        if (0 == this.layout.maskMode * -1143986945)
            return false;
        if (this.layout.lastGlyph((byte) 5) != glyph) {
            return true;
        }
        return false;
    }

    /**
     * Appends the character of each glyph from start up to but excluding end; an empty range gives
     * an empty string.
     */
    public String getText() {
        if (this.isEmpty(1447752666)) {
            return "";
        }
        StringBuilder text = new StringBuilder(this.getLength((byte) 61));
        for (int i = this.start * -1377527347; i < this.end * -1582717359; i++) {
            Glyph glyph = this.layout.getGlyph(i, -1921326690);
            text.append(glyph.character);
        }
        return text.toString();
    }

    public Glyph findGlyph(int i) {
        if (i >= 0 && i < this.getLength((byte) 51)) {
            return this.layout.getGlyph(i + this.start * -1377527347, -1921326690);
        }
        return null;
    }

    int measureEndChar() {
        if (this.isEmpty(-1093469166)) {
            return 0;
        }
        Glyph glyph = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
        if (glyph.character == 10) {
            return 0;
        }
        if (this.isLineBoundary(glyph, -567316774)) {
            return this.layout.font.charWidths[42];
        }
        int charWidth = this.layout.font.charWidths[glyph.character];
        if (0 == charWidth) {
            return '\t' == glyph.character ? 3 * this.layout.font.charWidths[32] : this.layout.font.charWidths[32];
        }
        return charWidth;
    }

    boolean isEditableAt(int i) {
        return this.layout.getMaskMode(1254279551) == 2 || this.layout.getMaskMode(1254279551) == 1 && (!this.layout.enabled || i != -1582717359 * this.end - 1);
    }

    /**
     * Gives the same answer as isEditable, but once maskMode is not 2, check must be 1827126332 or
     * IllegalStateException is thrown.
     */
    boolean canEditInLayout(int i, int check) {
        try {
            if (this.layout.getMaskMode(1254279551) == 2) {
                return true;
            }
            if (check != 1827126332)
                throw new IllegalStateException();
            if (this.layout.getMaskMode(1254279551) == 1) {
                if (!this.layout.enabled)
                    return true;
                if (check != 1827126332)
                    throw new IllegalStateException();
                if (i != -1582717359 * this.end - 1) {
                    if (check != 1827126332)
                        throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.ay(").append(')').toString());
        }
    }

    public Pair getCaretLocation() {
        if (this.isEmpty(1596541723)) {
            return new Pair(0, 0);
        }
        Glyph glyph = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
        return new Pair(this.getCharAdvance(-1642123583) + -318792887 * glyph.x, 2114762827 * glyph.y);
    }

    boolean isEditableFrom(int i) {
        return this.layout.getMaskMode(1254279551) == 2 || this.layout.getMaskMode(1254279551) == 1 && (!this.layout.enabled || i != -1 + -1582717359 * this.end);
    }

    int measureStartChar() {
        if (this.isEmpty(446680980)) {
            return 0;
        }
        Glyph glyph = this.layout.getGlyph(-1 + this.end * -1582717359, -1921326690);
        if (glyph.character == 10) {
            return 0;
        }
        if (this.isLineBoundary(glyph, -2113806193)) {
            return this.layout.font.charWidths[42];
        }
        int charWidth = this.layout.font.charWidths[glyph.character];
        if (0 == charWidth) {
            return '\t' == glyph.character ? 3 * this.layout.font.charWidths[32] : this.layout.font.charWidths[32];
        }
        return charWidth;
    }

    boolean isWrapBoundary(Glyph glyph) {
        if (2 == this.layout.maskMode * 1874585937)
            return true;
        if (0 == this.layout.maskMode * 1874585937)
            return false;
        if (this.layout.lastGlyph((byte) 5) != glyph) {
            return true;
        }
        return false;
    }

    public Glyph lookupGlyph(int i) {
        if (i >= 0 && i < this.getLength((byte) 83)) {
            return this.layout.getGlyph(i + this.start * -1377527347, -1921326690);
        }
        return null;
    }

    /**
     * Returns 0 if tile (x, y) on the given level has flag 0x8. Otherwise, for a level above 0, it
     * returns level - 1 when tile (x, y) on level 1 has flag 0x2, and level in any other case. z
     * equal to 1689417395 throws on the first two branches.
     */
    static int adjustForCollision(int level, int x, int y, int z) {
        try {
            if ((RegionLoader.tileFlags[level][x][y] & 0x8) != 0) {
                if (z == 1689417395)
                    throw new IllegalStateException();
                return 0;
            }
            // Level 1 is read whatever the given level is, so level 3 with 0x2 set on level 1
            // gives 2. Level 0 skips this test, so the result never goes negative.
            if (level > 0) {
                if (z == 1689417395)
                    throw new IllegalStateException();
                if ((RegionLoader.tileFlags[1][x][y] & 0x2) != 0)
                    return level - 1;
            }
            return level;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("po.ah(").append(')').toString());
        }
    }
}
