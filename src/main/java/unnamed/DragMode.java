/*
 * Fixed set of four drag mode instances; the constructor stores its value multiplied by one
 * constant in code, and each MouseWheelState getter returns code multiplied by a second constant.
 * The allModes methods each build a new array of the four. beginDrag starts dragging a widget:
 * when no widget is clicked, dragging is not locked and the widget has a resolved parent, it
 * records the widget, its parent and the drag offsets, resets the hold counter and notifies the
 * client.
 */
package unnamed;

/**
 * Enum-like set of drag modes.
 */
public class DragMode implements MouseWheelState {
    public static final int PROTOCOL_VERSION = 65;
    static final DragMode MODE_SINGLE;
    static final DragMode MODE_DOUBLE;
    static final DragMode MODE_NONE = new DragMode(-1);
    final int code;
    static final DragMode MODE_IDLE = new DragMode(0);

    static {
        MODE_SINGLE = new DragMode(1);
        MODE_DOUBLE = new DragMode(2);
    }

    @Override
    public int getWheelTime() {
        return 747367231 * this.code;
    }

    public static DragMode[] allModes() {
        // A fresh array on each call, so a caller can change it without affecting the constants;
        // the order is fixed and is not sorted by code.
        return new DragMode[]{MODE_SINGLE, MODE_IDLE, MODE_DOUBLE, MODE_NONE};
    }

    @Override
    public int getWheelY() {
        return 747367231 * this.code;
    }

    @Override
    public int getWheelX() {
        return 747367231 * this.code;
    }

    @Override
    public int getWheelRotation() {
        return 747367231 * this.code;
    }

    DragMode(int value) {
        this.code = value * -655260481;
    }

    public static DragMode[] allModesCopy() {
        return new DragMode[]{MODE_SINGLE, MODE_IDLE, MODE_DOUBLE, MODE_NONE};
    }

    public static DragMode[] allModesList() {
        return new DragMode[]{MODE_SINGLE, MODE_IDLE, MODE_DOUBLE, MODE_NONE};
    }

    @Override
    public int getWheelDelta(int delta) {
        try {
            return 747367231 * this.code;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nr.ay(" + ')');
        }
    }

    static final void beginDrag(Widget2 widget, int x, int y, int guard) {
        try {
            if (client.clickedWidget == null) {
                // With guard equal to 1609820909, any call made while no widget is clicked throws
                // IllegalStateException, which is caught below and rethrown wrapped; if a widget
                // is already clicked, the method returns without effect whatever guard is.
                if (guard == 1609820909) {
                    throw new IllegalStateException();
                }
                // A locked drag or a null widget ends the call with nothing changed.
                if (!client.dragLocked) {
                    if (widget != null) {
                        if (guard == 1609820909) {
                            throw new IllegalStateException();
                        }
                        // A widget whose parent does not resolve is not dragged.
                        if (ValueType.resolveParent(widget, (byte) -69) != null) {
                            // Widget, parent, start position, moved flag and
                            // CurveTrack.dragHoldCycles are all set before draggingWidgetChanged
                            // fires, so listeners see the new drag state.
                            client.clickedWidget = widget;
                            client.clickedWidgetParent = ValueType.resolveParent(widget, (byte) -38);
                            // The offsets are stored multiplied by constants rather than as given.
                            client.dragOffsetX = 1554878227 * x;
                            client.dragOffsetY = -1742986519 * y;
                            CurveTrack.dragHoldCycles = 0;
                            client.draggedWidgetMoved = false;
                            client.draggingWidgetChanged(-1);
                            // If computeLastIndex gives a real index (not -1), the menu entry at
                            // that index is saved through saveDragMenuEntry.
                            int index = FloorCurve.computeLastIndex((byte) -64);
                            if (index != -1) {
                                if (guard == 1609820909) {
                                    throw new IllegalStateException();
                                }
                                ActionDispatcher.saveDragMenuEntry(index, (short) -18764);
                            }
                            return;
                        }
                        if (guard == 1609820909) {
                            throw new IllegalStateException();
                        }
                    }
                    return;
                }
                if (guard == 1609820909) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nr.mu(" + ')');
        }
    }
}
