/*
 * Fixed set of 23 decoration type instances numbered 0 to 22, each storing its number multiplied
 * by a constant in code. The MouseWheelState getters return code multiplied by one of three
 * constants, and matchesCode compares a plain number against ICON_22's scaled code. Two static
 * helpers sit alongside: one reads a widget's hidden flag and one registers
 * ClientConfig.inputListener on an AWT component.
 */
package unnamed;

import java.awt.Component;

import net.runelite.rs.api.RSWorldMapDecorationType;

/**
 * Enum for world map decoration icon types.
 */
public class WorldMapIconType implements MouseWheelState, RSWorldMapDecorationType {
    static final WorldMapIconType ICON_19;
    public final int code;
    public static final WorldMapIconType ICON_2;
    public static final WorldMapIconType ICON_3;
    public static final WorldMapIconType ICON_0 = new WorldMapIconType(0, 0);
    public static final WorldMapIconType ICON_9;
    static final WorldMapIconType ICON_5;
    static final WorldMapIconType ICON_6;
    static final WorldMapIconType ICON_7;
    static final WorldMapIconType ICON_8;
    static final WorldMapIconType ICON_12;
    static final WorldMapIconType ICON_13;
    static final WorldMapIconType ICON_14;
    static final WorldMapIconType ICON_15;
    static final WorldMapIconType ICON_21;
    static final WorldMapIconType ICON_17;
    static final WorldMapIconType ICON_18;
    public static final WorldMapIconType ICON_11;
    static final WorldMapIconType ICON_20;
    static final WorldMapIconType ICON_1 = new WorldMapIconType(1, 0);
    static final WorldMapIconType ICON_4;
    static final WorldMapIconType ICON_16;
    static final WorldMapIconType ICON_22;
    public static final WorldMapIconType ICON_10;

    static {
        // Runs after the ICON_0 and ICON_1 field initialisers, since Java runs static initialisers
        // in source order; the order of the fields does not follow their numbers.
        ICON_2 = new WorldMapIconType(2, 0);
        ICON_3 = new WorldMapIconType(3, 0);
        ICON_9 = new WorldMapIconType(9, 2);
        ICON_4 = new WorldMapIconType(4, 1);
        ICON_5 = new WorldMapIconType(5, 1);
        ICON_6 = new WorldMapIconType(6, 1);
        ICON_7 = new WorldMapIconType(7, 1);
        ICON_8 = new WorldMapIconType(8, 1);
        ICON_12 = new WorldMapIconType(12, 2);
        ICON_13 = new WorldMapIconType(13, 2);
        ICON_14 = new WorldMapIconType(14, 2);
        ICON_15 = new WorldMapIconType(15, 2);
        ICON_16 = new WorldMapIconType(16, 2);
        ICON_17 = new WorldMapIconType(17, 2);
        ICON_18 = new WorldMapIconType(18, 2);
        ICON_19 = new WorldMapIconType(19, 2);
        ICON_20 = new WorldMapIconType(20, 2);
        ICON_21 = new WorldMapIconType(21, 2);
        ICON_10 = new WorldMapIconType(10, 2);
        ICON_11 = new WorldMapIconType(11, 2);
        ICON_22 = new WorldMapIconType(22, 3);
    }

    @Override
    public int getWheelY() {
        // Uses a different multiplier from getWheelX, getWheelDelta and getWheelRotation, so it
        // returns a different value for the same code; getWheelTime uses a third.
        return code * -1583144759;
    }

    @Override
    public int getWheelDelta(int delta) {
        try {
            return code * -43271469;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "no.ay(" + ')');
        }
    }

    @Override
    public int getWheelTime() {
        return code * -303630469;
    }

    @Override
    public int getWheelX() {
        return code * -43271469;
    }

    /**
     * Returns the widget's hidden flag.
     * @param widget the widget to check
     * @return true if hidden
     */
    static boolean isWidgetHidden(Widget2 widget, int index) {
        try {
            // index is not read; only the widget's own isHidden flag is returned, without looking
            // at any parent.
            return widget.isHidden;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "no.nr(" + ')');
        }
    }

    WorldMapIconType(int code, int category) {
        this.code = code * -600003237;
    }

    public static boolean matchesCode(int code) {
        // Applies the same multiplier as getWheelX, so a caller passes the number getWheelX would
        // return for ICON_22.
        return -43271469 * ICON_22.code == code;
    }

    @Override
    public int getWheelRotation() {
        return code * -43271469;
    }

    static void addInputListeners(Component component, byte mode) {
        try {
            // The same ClientConfig.inputListener object is added as mouse, mouse motion and focus
            // listener; keyboard and wheel listeners are not added here, and mode is not read.
            component.addMouseListener(ClientConfig.inputListener);
            component.addMouseMotionListener(ClientConfig.inputListener);
            component.addFocusListener(ClientConfig.inputListener);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "no.aw(" + ')');
        }
    }
}
