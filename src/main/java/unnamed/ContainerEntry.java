/*
 * ContainerEntry holds one clan channel member's world, username and rank and presents them
 * through RSClanChannelMember: getName, getRank and getWorld read the stored fields, and compareTo
 * orders members by name. The class also carries static helpers that share no state with those
 * fields: clampMask adjusts the low seven bits of a packed value, decodeSprite turns encoded image
 * bytes into a Sprite, and getClipboard forwards to the client. processWidgets is an input pass
 * over an interface tree. For each matching widget it clips the widget's rectangle, hit-tests the
 * mouse, adds menu entries, fires key bindings and queues script events on the client's queues,
 * then recurses into container children and attached sub-interfaces. Its results live in client
 * and widget fields such as the clicked and hovered widgets, isClicked, containsMouse and the
 * transmit counters, so later widgets in the same pass see what earlier ones changed.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanRank;
import net.runelite.rs.api.RSClanChannelMember;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUsername;

public class ContainerEntry implements RSClanChannelMember{

	/**
	 * Keeps bits 7 to 15 of hsl and rescales its low seven bits by lightness/128, after handling
	 * two special hsl inputs first.
	 */
	static int clampMask(int hsl, int lightness, int dummy) {
		try {
		    // An hsl of -2 short-circuits to the fixed result 12345678, whatever lightness is.
		    if (-2 == hsl) {
		        if (dummy == 712602302)
		            throw new IllegalStateException();
		        return 12345678;
		    }
		    // An hsl of -1 ignores the hsl bits entirely: lightness is clamped to 0..127 and
		    // inverted, so 200 gives 0, 0 gives 127 and -5 also gives 127.
		    if (hsl == -1) {
		        if (dummy == 712602302)
		            throw new IllegalStateException();
		        if (lightness < 0)
		            lightness = 0;
		        else if (lightness > 127)
		            lightness = 127;
		        return 127 - lightness;
		    }
		    // Scales the low seven bits by lightness/128 with integer division. Example: hsl
		    // 0x1234 has low bits 52, and with lightness 64 this gives 52*64/128 = 26.
		    lightness = (hsl & 0x7f) * lightness / 128;
		    // The scaled value is clamped into 2..126, so the low field never becomes 0, 1 or 127.
		    // Lightness 0 therefore yields 2, and a lightness above 128 that pushes the value past
		    // 126 yields 126.
		    if (lightness < 2) {
		        if (dummy == 712602302)
		            throw new IllegalStateException();
		        lightness = 2;
		    } else if (lightness > 126) {
		        if (dummy == 712602302)
		            throw new IllegalStateException();
		        lightness = 126;
		    }
		    // Recombines the parts: bits 7 to 15 are kept and the clamped low part is added, so
		    // 0x1234 with lightness 64 gives 0x1200 + 26 = 4634. Bits above 15 are dropped.
		    return (hsl & 0xff80) + lightness;
	 }
	 catch (RuntimeException runtimeexception)
	 {
	     // Any runtime failure is rethrown through ErrorWrapper.wrap with a fixed tag string; the
	     // other static methods here close the same way.
	     throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fv.ay(").append(')').toString());
	 }
	} 

	/**
	 * Handles the widgets whose parentId equals parentId. Each is shifted by offsetX and offsetY
	 * and clipped to clipLeft..clipRight by clipTop..clipBottom, with the right and bottom edges
	 * exclusive. The whole array is scanned on each call and filtered by parent, which is how a
	 * flat array still yields a tree.
	 */
	static final void processWidgets(Widget2[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, byte b) {
		try {
		    for (int index = 0; index < widgets.length; index++) {
		        if (b == 4)
		            throw new IllegalStateException();

		        Widget2 widget = widgets[index];

		        // Null slots may appear in the array and are skipped.
		        if (null == widget) {
		            continue;
		        }
		        // Only direct children of parentId are handled here. Deeper levels are reached
		        // through the recursion at the end of the loop, which passes this widget's id as
		        // the new parent.
		        if (widget.parentId * -1253984169 != parentId) {
		            continue;
		        }
		        // A widget is processed only if isInteractive holds, FlagReader reports nonzero
		        // flags, or it is the parent of the clicked widget. That last case lets the
		        // clicked widget's container be walked even when it has no input flags of its own.
		        if (widget.isInteractive(-727475162)
		                || FlagReader.getFlags(widget, (byte) -11) != 0

		                || widget == (client.clickedWidgetParent)) {
		        } else {
		            continue;
		        }
		        
		        // A hidden widget is skipped together with its whole subtree, because the
		        // recursion below is never reached. Non-If3 widgets are checked for hiding only
		        // when their type is 0, and then only if they are not DelayFadeTask.hoveredWidget;
		        // other non-If3 types pass regardless.
		        if (widget.isIf3) {
		            if (WorldMapIconType.isWidgetHidden(widget, 1853760128))
		                continue;
		        } else if (widget.type * 1878130101 == 0) {
		            if (DelayFadeTask.hoveredWidget != widget
		                    && WorldMapIconType.isWidgetHidden(widget, 748814642))
		                continue;
		        }
		        
		        // Type 11 widgets refresh through WorldMapLabel.urlRequester. Only when updateWith
		        // returns true are the children re-laid out (if needsLayout) and an onLoad event
		        // queued, so onLoad fires only on those calls. Type 12 widgets are only
		        // invalidated when their input is dirty.
		        if (widget.type * 1878130101 == 11) {
		            if (widget.updateWith(WorldMapLabel.urlRequester, -687125955)) {
		                if (widget.needsLayout(-1058749638)) {
		                    GameUtil.invalidateWidget(widget, 937591187);
		                    LayoutHelper.layoutChildren(widget.children, widget, true, 840626856);
		                }
		                if (null != widget.onLoadListener) {
		                    ScriptEventImpl event = new ScriptEventImpl();
		                    event.sourceWidget = widget;
		                    event.arguments = widget.onLoadListener;
		                    client.scriptEvents.addLast(event);
		                }
		            }
		        } else if (1878130101 * widget.type == 12 && widget.isInputDirty(-2118705753))
		            GameUtil.invalidateWidget(widget, 937591187);
		        
		        // Absolute screen position is the parent's offset, already reduced by the parent's
		        // scroll, plus the widget's own position.
		        int x = offsetX + widget.x * -485946073;
		        int y = offsetY + -1816792705 * widget.y;

		        int left;
		        int top;
		        int right;
		        int bottom;
		        if (widget.type * 1878130101 == 9) {
		            // a line may have negative extents, so order its end points first
		            int x0 = x;
		            int y0 = y;
		            int x1 = x + widget.width * 1247813383;
		            int y1 = y + widget.height * -633207203;
		            if (x1 < x0) {
		                int x2 = x0;
		                x0 = x1;
		                x1 = x2;
		            }
		            if (y1 < y0) {
		                int y2 = y0;
		                y0 = y1;
		                y1 = y2;
		            }
		            // Both end points of a line are inclusive, so the far edges are bumped by one
		            // before clipping. Example: x 100 with width -30 gives x1 70; after the swap
		            // the span is 70..100, and the right edge becomes 101, covering 31 columns.
		            x1++;
		            y1++;
		            left = x0 > clipLeft ? x0 : clipLeft;
		            top = y0 > clipTop ? y0 : clipTop;
		            right = x1 < clipRight ? x1 : clipRight;
		            bottom = y1 < clipBottom ? y1 : clipBottom;
		        } else {
		            // For other types the rectangle [x, x+width) by [y, y+height) is intersected
		            // with the clip. Example: clip right 512, x 500 and width 40 give right 512. A
		            // widget wholly outside the clip ends with left >= right or top >= bottom, an
		            // empty area.
		            left = x > clipLeft ? x : clipLeft;
		            top = y > clipTop ? y : clipTop;
		            right = x + widget.width * 1247813383 < clipRight ? x + widget.width * 1247813383 : clipRight;
		            bottom = y + widget.height * -633207203 < clipBottom ? y + widget.height * -633207203 : clipBottom;
		        }
		        // Each time the clicked widget is reached, its absolute origin is stored on the
		        // client and isDraggingWidget is set.
		        if (widget == (client.clickedWidget)) {
		            client.isDraggingWidget = true;
		            client.draggedWidgetX = x * 1923660507;
		            client.draggedWidgetY = y * -1904770931;
		        }
		        // shouldDraw only decides whether this widget's key bindings are live. Key focus
		        // mode 0 enables every widget with key bindings, mode 2 those whose id shifted
		        // right by 16 equals keyFocusId, and mode 3 only the widget whose full id equals
		        // keyFocusId; any other mode leaves them off.
		        boolean shouldDraw = false;
		        if (widget.hasKeyBindings) {
		            switch (293764065 * client.keyFocusMode) {
		                case 0:
		                    shouldDraw = true;
		                    break;

		                case 2:
		                    if (-232044627 * widget.id >>> 16 == 689715031 * client.keyFocusId)
		                        shouldDraw = true;
		                    break;

		                case 3:
		                    if (client.keyFocusId * 689715031 == widget.id * -232044627)
		                        shouldDraw = true;
		            }
		        }
		        // An If3 widget clipped to nothing is skipped, children included, unless its key
		        // bindings are live. Non-If3 widgets continue even with an empty rectangle.
		        if (!shouldDraw && widget.isIf3) {
		            if (left >= right)
		                continue;
		            if (top >= bottom)
		                continue;
		        }
		        if (widget.isIf3) {
		            // A noClickThrough widget under the cursor swallows input aimed at widgets
		            // handled before it in this pass. Already-queued flagged events are unlinked
		            // and their widgets lose containsMouse, and menu options are cleared. The
		            // clicked widget is released only if dragHoldCycles is 0, and menu state is
		            // reset if no menu is open.
		            if (widget.noClickThrough) {
		                if (-88003869 * MouseHandler.x >= left && 1549057161 * MouseHandler.y >= top && -88003869 * MouseHandler.x < right && 1549057161 * MouseHandler.y < bottom) {
		                    for (ScriptEventImpl event = ((ScriptEventImpl) (client.scriptEvents.takeFirstAdvance())); event != null; event = ((ScriptEventImpl) (client.scriptEvents.takeCurrentBackward())))
		                        if (event.flagged) {
		                            event.unlinkNode();
		                            event.sourceWidget.containsMouse = false;
		                        }
		                    MenuOptions.clear((short) -8022);
		                    if (-1809009851 * CurveTrack.dragHoldCycles == 0) {
		                        client.clickedWidget = null;
		                        client.clickedWidgetParent = null;
		                    }
		                    if (!client.isMenuOpen)
		                        CameraSmoother.resetMenuState(-1125065552);
		                }
		            } else if (widget.noScrollThrough) {
		                // noScrollThrough removes only earlier flagged events whose arguments are
		                // their source widget's onScrollListener, compared by reference, so clicks
		                // and hovers beneath still pass through.
		                if (-88003869 * MouseHandler.x >= left && 1549057161 * MouseHandler.y >= top && -88003869 * MouseHandler.x < right && 1549057161 * MouseHandler.y < bottom)
		                    for (ScriptEventImpl event = (ScriptEventImpl) client.scriptEvents.takeFirstAdvance(); event != null; event = (ScriptEventImpl) client.scriptEvents.takeCurrentBackward())
		                        if (event.flagged && event.sourceWidget.onScrollListener == event.arguments)
		                            event.unlinkNode();
		            }
		        }
		        int mouse_x = -88003869 * MouseHandler.x;
		        int mouse_y = MouseHandler.y * 1549057161;
		        if (MouseHandler.lastButton * 74684457 != 0) {// use the press position while a button is down
		            mouse_x = MouseHandler.lastPressedX * 1926960295;
		            mouse_y = MouseHandler.lastPressedY * -753128845;
		        }
		        // mouseover uses the point chosen above, so while a button is down this hit test
		        // follows the press location rather than the cursor. The If3 code further down
		        // tests the live cursor instead.
		        boolean mouseover;
		        if (mouse_x >= left && mouse_y >= top && mouse_x < right && mouse_y < bottom)
		            mouseover = true;
		        else
		            mouseover = false;
		        
		        // Content type 1337 adds scene menu entries at the mouse point only when the
		        // viewport is not blocked, no menu is open and the point is inside. Content type
		        // 1338 hands the widget to handleMinimap with its absolute origin. Both branches
		        // skip everything below, including key bindings, script events and child
		        // recursion.
		        if (1430877071 * widget.contentType == 1337) {
		            if (!client.isViewportBlocked) {
		                if (!client.isMenuOpen) {
		                    if (mouseover)
		                        FloorCurve.addSceneMenuEntries(mouse_x, mouse_y, left, top, -1812783002);
		                }
		            }
		        } else if (1338 == 1430877071 * widget.contentType) {
		            ObjectRenderer2.handleMinimap(widget, x, y, 1063442013);
		        } else {
		            // Content type 1400 always forwards the live cursor (not the pressed point)
		            // and the widget bounds to the world map. When hovered, it then takes world
		            // map hover handling in place of the normal widget menu entries.
		            if (1400 == 1430877071 * widget.contentType)
		                ModelSet.worldMap.updateMouse(-88003869 * MouseHandler.x, MouseHandler.y * 1549057161, mouseover, x, y, 1247813383 * widget.width, widget.height * -633207203, -452264165);
		            if (!client.isMenuOpen && mouseover) {
		                if (1430877071 * widget.contentType == 1400)
		                    ModelSet.worldMap.handleHover(x, y, 1247813383 * widget.width, -633207203 * widget.height, mouse_x, mouse_y, 1942190894);
		                else
		                    NodeComparator.addWidgetMenuEntries(widget, -1456057901);
		            }
		            // Each key slot holds alternative key codes with matching modifier bytes. A
		            // slot fires when one of its keys is typed this pass, or is held once
		            // keyNextCycles has been allocated by an earlier firing, and the required
		            // modifiers match.
		            if (shouldDraw) {
		                for (int slot = 0; slot < widget.keyCodes.length; slot++) {
		                    boolean flag1 = false;
		                    boolean key = false;
		                    if (!flag1 && widget.keyCodes[slot] != null) {
		                        for (int binding = 0; binding < widget.keyCodes[slot].length; binding++) {
		                            boolean ishotkey = false;
		                            if (null != widget.keyNextCycles)
		                                ishotkey = client.keyHandler.isKeyHeld(widget.keyCodes[slot][binding], 1392271778);
		                            // A binding counts only if its key was typed or ishotkey
		                            // reports it held; otherwise the next binding of the slot is
		                            // tried.
		                            if (!ScriptOpcodeHandler.isKeyTyped(widget.keyCodes[slot][binding], (byte) 1))
		                                if (!ishotkey)
		                                    continue;
		                            // flag1 records that some key of the slot is down, even if the
		                            // repeat time or modifiers then reject it; this blocks the
		                            // timer reset at the end of the slot.
		                            flag1 = true;
		                            // A held key must wait for keyNextCycles[slot]. While that
		                            // time is still ahead, the slot is abandoned for this pass
		                            // without firing.
		                            if (null != widget.keyNextCycles)
		                                if (widget.keyNextCycles[slot] > 1238765663 * client.cycle)
		                                    break;

		                            // Modifier bit 8 rejects the binding if any of keys 86, 82 or
		                            // 81 is held. Bits 2, 1 and 4 require keys 86, 82 and 81
		                            // respectively, and a zero byte accepts any state. Example:
		                            // hkmod 3 needs both 86 and 82 held.
		                            byte hkmod = widget.keyModifiers[slot][binding];
		                            if (0 != hkmod) {
		                                if (0 != (hkmod & 8)) {
		                                    if ((client.keyHandler.isKeyHeld(86, 1392271778)))
		                                        continue;
		                                    if (client.keyHandler.isKeyHeld(82, 1392271778))
		                                        continue;
		                                    if (client.keyHandler.isKeyHeld(81, 1392271778))
		                                        continue;
		                                }
		                                if (0 != (hkmod & 2))
		                                    if ((!client.keyHandler.isKeyHeld(86, 1392271778)))
		                                        continue;
		                                if (0 != (hkmod & 1))
		                                    if ((!client.keyHandler.isKeyHeld(82, 1392271778)))
		                                        continue;
		                                if (0 != (hkmod & 4))
		                                    if (!client.keyHandler.isKeyHeld(81, 1392271778))
		                                        continue;
		                            }
		                            key = true;
		                            break;
		                        }
		                    }

		                    // Slots 0 to 9 send menu action number slot+1 with this widget's id,
		                    // child index and item. Slot 10 instead enters target selection with
		                    // the widget's target mask and sets the selected spell texts. Higher
		                    // slots fire nothing but still update the repeat timer below.
		                    if (key) {
		                        if (slot < 10) {
		                            BufferedStreamReader.sendMenuAction(slot + 1
		                                    , -232044627 * widget.id
		                                    , widget.childIndex * 1116520775
		                                    , widget.itemId * 1993931981
		                                    , ""
		                                    , (byte) 9);
		                        } else if (10 == slot) {
		                            LayoutHelper.clearSelection((byte) -3);
		                            SpellSelection.select(widget.id * -232044627, widget.childIndex * 1116520775,
		                                    SpriteUtil.getTargetMask(FlagReader.getFlags(widget, (byte) -115), -644224068), 1993931981 * widget.itemId,
		                                    -836117707);
		                            // The action name falls back to ChatPrefixes.useText when
		                            // getNonBlankName yields null. The spell name is opBase
		                            // followed by the string formatColorTag returns.
		                            client.selectedSpellActionName = HostTlsClient.getNonBlankName(widget, 169549382);
		                            if (null == client.selectedSpellActionName)
		                                client.selectedSpellActionName = ChatPrefixes.useText;
		                            client.selectedSpellName = widget.opBase + MusicPatchPcmStream.formatColorTag(16777215, -1462643137);
		                        }
		                        // Both per-slot arrays are created lazily on the first firing,
		                        // sized to keyCodes.length; only after that can held keys trigger
		                        // the slot.
		                        int delay = widget.keyRepeatDelays[slot];
		                        if (null == widget.keyNextCycles)
		                            widget.keyNextCycles = new int[widget.keyCodes.length];
		                        if (widget.keyInitialDelays == null)
		                            widget.keyInitialDelays = new int[widget.keyCodes.length];
		                        // A nonzero delay sets the next fire time, and the first firing
		                        // after a release (next time 0) also adds keyInitialDelays[slot].
		                        // Example: cycle 100, delay 5 and initial delay 20 give 125, then
		                        // 130 and 135 while held.
		                        if (0 != delay) {
		                            if (widget.keyNextCycles[slot] == 0)
		                                widget.keyNextCycles[slot] = widget.keyInitialDelays[slot] + (delay + 1238765663 * client.cycle);
		                            else
		                                widget.keyNextCycles[slot] = 1238765663 * client.cycle + delay;
		                        } else {
		                            // A delay of 0 disables auto-repeat. Integer.MAX_VALUE is
		                            // never below the cycle, so a held key waits until the slot is
		                            // released and reset.
		                            widget.keyNextCycles[slot] = Integer.MAX_VALUE;
		                        }
		                    }
		                    // When no key of the slot is down, the timer returns to 0, so the next
		                    // press fires at once and gets the initial delay again.
		                    if (!flag1) {
		                        if (null != widget.keyNextCycles)
		                            widget.keyNextCycles[slot] = 0;
		                    }
		                }
		            }

		            // If3 mouse handling tests the live cursor. flag4 means button 1 (or 4 unless
		            // ignoreMiddleButton) is held with the cursor inside, and flag5 means the last
		            // press of such a button landed inside.
		            if (widget.isIf3) {
		                boolean mouseOverwidget2 = false;
		                if (-88003869 * MouseHandler.x >= left && 1549057161 * MouseHandler.y >= top && -88003869 * MouseHandler.x < right && 1549057161 * MouseHandler.y < bottom)
		                    mouseOverwidget2 = true;
		                boolean flag4 = false;
		                if (1755222459 * MouseHandler.currentButton == 1 || !MouseOptions.ignoreMiddleButton && 1755222459 * MouseHandler.currentButton == 4) {
		                    if (mouseOverwidget2)
		                        flag4 = true;
		                }
		                boolean flag5 = false;
		                if ((1 == 74684457 * MouseHandler.lastButton) || !MouseOptions.ignoreMiddleButton && 74684457 * MouseHandler.lastButton == 4) {
		                    if (1926960295 * MouseHandler.lastPressedX >= left && MouseHandler.lastPressedY * -753128845 >= top && 1926960295 * MouseHandler.lastPressedX < right && -753128845 * MouseHandler.lastPressedY < bottom)
		                        flag5 = true;
		                }
		                // A press inside starts a drag, given the press point relative to the
		                // widget's origin.
		                if (flag5)
		                    DragMode.beginDrag(widget, 1926960295 * MouseHandler.lastPressedX - x, -753128845 * MouseHandler.lastPressedY - y, -587359339);
		                // Tracked widgets record a type 0 ActionSlot for the press and a type 1
		                // for the hold, both with cursor coordinates relative to the widget.
		                if (widget.isTracked(1196611780)) {
		                    if (flag5)
		                        client.trackedWidgetActions.addLast(new ActionSlot(0, -88003869 * MouseHandler.x - x, 1549057161 * MouseHandler.y - y, widget));
		                    if (flag4)
		                        client.trackedWidgetActions.addLast(new ActionSlot(1, MouseHandler.x * -88003869 - x, MouseHandler.y * 1549057161 - y, widget));
		                }
		                // flag4 already includes the cursor test, but flag5 uses the press point,
		                // so the & narrows flag5 to presses where the cursor is still inside.
		                if (1400 == 1430877071 * widget.contentType)
		                    ModelSet.worldMap.handleButtons(mouse_x, mouse_y, mouseOverwidget2 & flag4, mouseOverwidget2 & flag5, (short) 10233);
		                // While another widget is being dragged, this widget becomes
		                // draggedOnWidget if the cursor is over it and isFlagSet accepts its
		                // flags; a later match in the pass overwrites an earlier one.
		                if (client.clickedWidget != null && widget != client.clickedWidget && mouseOverwidget2)
		                    if (ScriptOpcodeHandler.isFlagSet(FlagReader.getFlags(widget, (byte) -13), -2041814477))
		                        client.draggedOnWidget = widget;
		                
		                // Reaching the clicked widget's parent marks it visible and stores its
		                // origin as minScrollX and minScrollY.
		                if (widget == client.clickedWidgetParent) {
		                    client.clickedParentVisible = true;
		                    client.minScrollX = -621314893 * x;
		                    client.minScrollY = -1539842315 * y;
		                }
		                // Scroll events are queued before the suppression below, so a wheel turn
		                // still reaches the widget under the cursor while another widget is
		                // clicked or a menu is open. The rotation is carried in mouseY.
		                if (widget.hasListener) {
		                    if (mouseOverwidget2) {
		                        if (0 != 472886801 * client.mouseWheelRotation)
		                            if (widget.onScrollListener != null) {
		                                ScriptEventImpl event = new ScriptEventImpl();
		                                event.flagged = true;
		                                event.sourceWidget = widget;
		                                event.mouseY = -49556873 * client.mouseWheelRotation;
		                                event.arguments = widget.onScrollListener;
		                                client.scriptEvents.addLast(event);
		                            }
		                    }
		                    // A clicked widget or an open menu blanks all mouse state for this
		                    // widget, which drives isClicked and containsMouse to false below and
		                    // so fires the release and leave events.
		                    if (client.clickedWidget != null || client.isMenuOpen) {
		                        flag5 = false;
		                        flag4 = false;
		                        mouseOverwidget2 = false;
		                    }
		                    // isClicked makes onClick fire once per press: it is set on the
		                    // pressing pass and cleared only when flag4 is false.
		                    if (!widget.isClicked) {
		                        if (flag5) {
		                            widget.isClicked = true;
		                            if (null != widget.onClickListener) {
		                                ScriptEventImpl event = new ScriptEventImpl();
		                                event.flagged = true;
		                                event.sourceWidget = widget;
		                                event.mouseX = -1461915919 * (MouseHandler.lastPressedX * 1926960295 - x);
		                                event.mouseY = (MouseHandler.lastPressedY * -753128845 - y) * 101519367;
		                                event.arguments = widget.onClickListener;
		                                client.scriptEvents.addLast(event);
		                            }
		                        }
		                    }
		                    if (widget.isClicked) {
		                        if (flag4 && null != widget.onClickRepeatListener) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.flagged = true;
		                            event.sourceWidget = widget;
		                            event.mouseX = (-88003869 * MouseHandler.x - x) * -1461915919;
		                            event.mouseY = (1549057161 * MouseHandler.y - y) * 101519367;
		                            event.arguments = widget.onClickRepeatListener;
		                            client.scriptEvents.addLast(event);
		                        }
		                    }
		                    // Release fires when the button is let go or the cursor leaves while
		                    // the button is held, because flag4 needs both. Its event goes to
		                    // deferredScriptEvents rather than scriptEvents, as does mouse leave.
		                    if (widget.isClicked && !flag4) {
		                        widget.isClicked = false;
		                        if (widget.onReleaseListener != null) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.flagged = true;
		                            event.sourceWidget = widget;
		                            event.mouseX = -1461915919 * (-88003869 * MouseHandler.x - x);
		                            event.mouseY = (1549057161 * MouseHandler.y - y) * 101519367;
		                            event.arguments = widget.onReleaseListener;
		                            client.deferredScriptEvents.addLast(event);
		                        }
		                    }
		                    // onHold depends only on flag4, so it fires on each pass the button is
		                    // held inside, whether or not the press began here.
		                    if (flag4 && widget.onHoldListener != null) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.flagged = true;
		                        event.sourceWidget = widget;
		                        event.mouseX = -1461915919 * (-88003869 * MouseHandler.x - x);
		                        event.mouseY = 101519367 * (MouseHandler.y * 1549057161 - y);
		                        event.arguments = widget.onHoldListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    // containsMouse tracks enter and leave. Enter fires once on the
		                    // transition, repeat fires on each pass inside including the entering
		                    // pass, and leave fires once on the way out.
		                    if (!widget.containsMouse && mouseOverwidget2) {
		                        widget.containsMouse = true;
		                        if (null != widget.onMouseOverListener) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.flagged = true;
		                            event.sourceWidget = widget;
		                            event.mouseX = -1461915919 * (MouseHandler.x * -88003869 - x);
		                            event.mouseY = 101519367 * (1549057161 * MouseHandler.y - y);
		                            event.arguments = widget.onMouseOverListener;
		                            client.scriptEvents.addLast(event);
		                        }
		                    }
		                    
		                    if (widget.containsMouse && mouseOverwidget2 && widget.onMouseRepeatListener != null) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.flagged = true;
		                        event.sourceWidget = widget;
		                        event.mouseX = -1461915919 * (MouseHandler.x * -88003869 - x);
		                        event.mouseY = (1549057161 * MouseHandler.y - y) * 101519367;
		                        event.arguments = widget.onMouseRepeatListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (widget.containsMouse && !mouseOverwidget2) {
		                        widget.containsMouse = false;
		                        if (widget.onMouseLeaveListener != null) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.flagged = true;
		                            event.sourceWidget = widget;
		                            event.mouseX = -1461915919 * (MouseHandler.x * -88003869 - x);
		                            event.mouseY = 101519367 * (MouseHandler.y * 1549057161 - y);
		                            event.arguments = widget.onMouseLeaveListener;
		                            client.deferredScriptEvents.addLast(event);
		                        }
		                    }
		                    // A timer event is queued on timerScriptEvents each time this point is
		                    // reached.
		                    if (null != widget.onTimerListener) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onTimerListener;
		                        client.timerScriptEvents.addLast(event);
		                    }
		                    // Var transmit compares a running change count with the count this
		                    // widget last saw. Example: lastVarTransmit 40 and varChangeCount 45
		                    // scan changedVars slots 40&31 to 44&31, that is 8 to 12. At most one
		                    // event is queued, at the first trigger match, and no match queues
		                    // nothing. Null triggers fire unconditionally.
		                    if (widget.onVarTransmitListener != null) {
		                        if (585742461 * client.varChangeCount > 898476353 * widget.lastVarTransmit) {
		                            // only the last 32 changes are kept; beyond that fire unconditionally
		                            if (widget.varTransmitTriggers != null && 585742461 * client.varChangeCount - widget.lastVarTransmit * 898476353 <= 32) {
		                                outer: for (int cycle = widget.lastVarTransmit * 898476353; cycle < 585742461 * client.varChangeCount; cycle++) {
		                                    int changed = client.changedVars[cycle & 0x1f];
		                                    for (int k = 0; k < widget.varTransmitTriggers.length; k++) {
		                                        if (widget.varTransmitTriggers[k] == changed) {
		                                            ScriptEventImpl event = new ScriptEventImpl();
		                                            event.sourceWidget = widget;
		                                            event.arguments = widget.onVarTransmitListener;
		                                            client.scriptEvents.addLast(event);
		                                            break outer;
		                                        }
		                                    }
		                                }
		                            } else {
		                                ScriptEventImpl event = new ScriptEventImpl();
		                                event.sourceWidget = widget;
		                                event.arguments = widget.onVarTransmitListener;
		                                client.scriptEvents.addLast(event);
		                            }
		                            // The seen count is updated whether or not an event fired, so
		                            // each change is examined at most once per widget.
		                            widget.lastVarTransmit = 1951097917 * client.varChangeCount;
		                        }
		                    }
		                    // Inventory and stat transmits follow the same ring scheme as vars,
		                    // over changedInvs and changedStats.
		                    if (null != widget.onInvTransmitListener) {
		                        if (-677272579 * client.invChangeCount > -1681639235 * widget.lastInvTransmit) {
		                            if (null != widget.invTransmitTriggers && -677272579 * client.invChangeCount - -1681639235 * widget.lastInvTransmit <= 32) {
		                                int cycle = widget.lastInvTransmit * -1681639235;
		                                outer: while (cycle < -677272579 * client.invChangeCount) {
		                                    int changed = client.changedInvs[cycle & 0x1f];
		                                    for (int k = 0; k < widget.invTransmitTriggers.length; k++) {
		                                        if (widget.invTransmitTriggers[k] == changed) {
		                                            ScriptEventImpl event = new ScriptEventImpl();
		                                            event.sourceWidget = widget;
		                                            event.arguments = widget.onInvTransmitListener;
		                                            client.scriptEvents.addLast(event);
		                                            break outer;
		                                        }
		                                    }
		                                    cycle++;
		                                }
		                            } else {
		                                ScriptEventImpl event = new ScriptEventImpl();
		                                event.sourceWidget = widget;
		                                event.arguments = widget.onInvTransmitListener;
		                                client.scriptEvents.addLast(event);
		                            }
		                            widget.lastInvTransmit = 722857025 * client.invChangeCount;
		                        }
		                    }
		                    if (widget.onStatTransmitListener != null) {
		                        if (-637428081 * client.statChangeCount > -1983551921 * widget.lastStatTransmit) {
		                            if (widget.statTransmitTriggers != null && -637428081 * client.statChangeCount - widget.lastStatTransmit * -1983551921 <= 32) {
		                                int cycle = widget.lastStatTransmit * -1983551921;
		                                outer: while (cycle < -637428081 * client.statChangeCount) {
		                                    int changed = client.changedStats[cycle & 0x1f];
		                                    for (int k = 0; k < widget.statTransmitTriggers.length; k++) {
		                                        if (changed == widget.statTransmitTriggers[k]) {
		                                            ScriptEventImpl event = new ScriptEventImpl();
		                                            event.sourceWidget = widget;
		                                            event.arguments = widget.onStatTransmitListener;
		                                            client.scriptEvents.addLast(event);
		                                            break outer;
		                                        }
		                                    }
		                                    cycle++;
		                                }
		                            } else {
		                                ScriptEventImpl event = new ScriptEventImpl();
		                                event.sourceWidget = widget;
		                                event.arguments = widget.onStatTransmitListener;
		                                client.scriptEvents.addLast(event);
		                            }
		                            widget.lastStatTransmit = -2002357311 * client.statChangeCount;
		                        }
		                    }
		                    
		                    // The remaining transmits share one lastTransmitCycle. Each fires when
		                    // its own cycle counter is ahead of it, and the single assignment
		                    // after them records transmitCycle for all eight.
		                    if (1427942765 * client.chatCycle > widget.lastTransmitCycle * -265080089 && widget.onChatTransmitListener != null) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onChatTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (1636769603 * client.friendsCycle > -265080089 * widget.lastTransmitCycle && null != widget.onFriendTransmitListener) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onFriendTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (1788096061 * client.clanCycle > widget.lastTransmitCycle * -265080089 && null != widget.onClanTransmitListener) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onClanTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (83672307 * client.stockCycle > -265080089 * widget.lastTransmitCycle && widget.onStockTransmitListener != null) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onStockTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (-1330146549 * client.miscCycle > widget.lastTransmitCycle * -265080089 && null != widget.onMiscTransmitListener ) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onMiscTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (-1854935939 * client.tradeCycle > widget.lastTransmitCycle * -265080089 && widget.onTradeTransmitListener != null) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onTradeTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (1153122609 * client.clanSettingsCycle > -265080089 * widget.lastTransmitCycle && null != widget.onClanSettingsTransmitListener) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onClanSettingsTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    if (-1871498489 * client.clanChannelCycle > widget.lastTransmitCycle * -265080089 && null != widget.onClanChannelTransmitListener) {
		                        ScriptEventImpl event = new ScriptEventImpl();
		                        event.sourceWidget = widget;
		                        event.arguments = widget.onClanChannelTransmitListener;
		                        client.scriptEvents.addLast(event);
		                    }
		                    // A counter that moved while its listener is null is also treated as
		                    // seen from here on.
		                    widget.lastTransmitCycle = client.transmitCycle * 1141540787;
		                    // One key event is queued per typed key this pass, carrying the code
		                    // and character, in typedKeyCodes order.
		                    if (widget.onKeyListener != null) {
		                        for (int i = 0; i < -765429031 * client.typedKeyCount; i++) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.sourceWidget = widget;
		                            event.typedKeyCode = 1802531763 * client.typedKeyCodes[i];
		                            event.typedKeyChar = -1097093557*client.typedKeyChars[i];
		                            event.arguments = widget.onKeyListener;
		                            client.scriptEvents.addLast(event);
		                        }
		                    }
		                    // Press and release listeners get one event per key reported by
		                    // keyHandler, with only the key code set.
		                    if (null != widget.onKeyPressListener) {
		                        int[] keynums = client.keyHandler.getPressedKeys(-1635816541);
		                        for (int i = 0; i < keynums.length; i++) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.sourceWidget = widget;
		                            event.typedKeyCode = keynums[i] * 1802531763;
		                            event.arguments = widget.onKeyPressListener;
		                            client.scriptEvents.addLast(event);
		                        }
		                    }
		                    if (null != widget.onKeyReleaseListener) {
		                        int[] keynums = client.keyHandler.getReleasedKeys((byte) 0);
		                        for (int i = 0; i < keynums.length; i++) {
		                            ScriptEventImpl event = new ScriptEventImpl();
		                            event.sourceWidget = widget;
		                            event.typedKeyCode = keynums[i] * 1802531763;
		                            event.arguments = widget.onKeyReleaseListener;
		                            client.scriptEvents.addLast(event);
		                        }
		                    }
		                }
		            }
		            // Non-If3 widgets stop here while a widget is clicked or a menu is open. The
		            // continue also skips the recursion below, so their children are not walked at
		            // all in that state.
		            if (!widget.isIf3) {
		                if (null != client.clickedWidget)
		                    continue;
		                if (client.isMenuOpen)
		                    continue;
		                // A non-negative mouseOverRedirect makes the widget at that index of the
		                // same array the hovered one. Otherwise a nonzero disabledColor makes this
		                // widget hovered itself.
		                if (-1907982299 * widget.mouseOverRedirect >= 0 || 0 != widget.disabledColor * 625559939)
		                    if (-88003869 * MouseHandler.x >= left && 1549057161 * MouseHandler.y >= top && -88003869 * MouseHandler.x < right && 1549057161 * MouseHandler.y < bottom)
		                        if (-1907982299 * widget.mouseOverRedirect >= 0)
		                            DelayFadeTask.hoveredWidget = widgets[-1907982299 * widget.mouseOverRedirect];
		                        else
		                            DelayFadeTask.hoveredWidget = widget;
		                // A type 8 widget under the cursor becomes the tooltip widget; a later
		                // match in the walk replaces an earlier one.
		                if (1878130101 * widget.type == 8)
		                    if (MouseHandler.x * -88003869 >= left && MouseHandler.y * 1549057161 >= top && -88003869 * MouseHandler.x < right && MouseHandler.y * 1549057161 < bottom)
		                        DelayFadeTask.hoveredTooltipWidget = widget;
		                // Content taller than the widget gets a scrollbar whose column starts at
		                // the widget's right edge.
		                if (1689285839 * widget.scrollHeight > -633207203 * widget.height)
		                    SettingsBase.handleScrollbar(widget, x + widget.width * 1247813383, y, widget.height * -633207203, 1689285839 * widget.scrollHeight, -88003869 * MouseHandler.x, 1549057161 * MouseHandler.y, 815157374);
		            }
		            // Containers recurse twice, with this widget's clipped rectangle as the new
		            // clip and its origin shifted back by scrollX and scrollY. The first pass
		            // covers the same flat array for children listed there by parent id, and the
		            // second covers the widget's own children array.
		            if (widget.type * 1878130101 == 0) {
		                processWidgets(widgets, widget.id * -232044627, left, top, right, bottom, x - (465950841 * widget.scrollX), y - (-1007081007 * widget.scrollY), (byte) -52);
		                if (widget.children != null)
		                    processWidgets(widget.children, widget.id * -232044627, left, top, right, bottom, x - 465950841 * widget.scrollX, y - widget.scrollY * -1007081007, (byte) -65);
		                // A sub-interface attached to this container's id is handled next. With
		                // modalMode 0, the cursor inside and no menu open, flagged events queued
		                // so far are dropped first, as for noClickThrough, but menu options are
		                // left alone.
		                WidgetParentImpl parent = (WidgetParentImpl)client.interfaceParents.get(widget.id * -232044627);
		                if (parent != null) {
		                    if (0 == parent.modalMode * 49206093)
		                        if (-88003869 * MouseHandler.x >= left && 1549057161 * MouseHandler.y >= top && -88003869 * MouseHandler.x < right && 1549057161 * MouseHandler.y < bottom)
		                            if (!client.isMenuOpen) {
		                                for (ScriptEventImpl event = ((ScriptEventImpl) client.scriptEvents.takeFirstAdvance()); event != null; event = ((ScriptEventImpl) client.scriptEvents.takeCurrentBackward()))
		                                    if (event.flagged) {
		                                        event.unlinkNode();
		                                        event.sourceWidget.containsMouse = false;
		                                    }
		                                if (-1809009851 * CurveTrack.dragHoldCycles == 0) {
		                                    client.clickedWidget = null;
		                                    client.clickedWidgetParent = null;
		                                }
		                                if (!client.isMenuOpen)
		                                    CameraSmoother.resetMenuState(-888402747);
		                            }
		                    // processInterface runs whenever an attachment exists, whatever its
		                    // modalMode, with this container's clip and origin.
		                    PeerPointer.processInterface(1127246631 * parent.id, left, top, right, bottom, x, y, -1708450572);
		                }
		            }
		        }
		    }
	 }
	 catch (RuntimeException runtimeexception)
	 {
	     throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fv.mw(").append(')').toString());
	 }
	}

	/**
	 * Reads image bytes with ImageIO, copies the pixels into an int array with PixelGrabber, and
	 * wraps them in a Sprite of the image's size.
	 */
	public static final Sprite decodeSprite(byte[] bytes, byte b) {

        try {

            try {
                BufferedImage bufferedimage;
                // The read is serialised on the ImageIO class lock, so concurrent calls to this
                // method decode one at a time.
                synchronized (ImageIO.class) {
                    bufferedimage = ImageIO.read(new ByteArrayInputStream(bytes));
                }
                // ImageIO.read returns null for data no installed reader accepts. getWidth then
                // throws NullPointerException, which the outer handler wraps and rethrows instead
                // of returning the empty sprite.
                int width = bufferedimage.getWidth();
                int height = bufferedimage.getHeight();
                int[] data = new int[width * height];
                // The array is row-major with scan width equal to width, so pixel (x, y) lands at
                // data[y * width + x], filled as packed ARGB ints of the default RGB model.
                PixelGrabber pixelgrabber = new PixelGrabber(bufferedimage, 0, 0, width, height, data, 0, width);
                pixelgrabber.grabPixels();
                Sprite sprite = new Sprite(data,width,height);
                return sprite;
            } catch (IOException ioexception) {

            } catch (InterruptedException interruptedexception) {

            }
            // An I/O error or an interrupted grab yields an empty 0 by 0 sprite instead of an
            // exception.
            Sprite sprite = new Sprite(0, 0);
            return sprite;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fv.aw(").append(')').toString());
        }
    }

	/**
	 * getWorld returns this field multiplied by a fixed factor, so direct reads of world do not
	 * match what getWorld returns.
	 */
	public int world;
	/**
	 * Read by getName and compareTo; a null value makes both throw.
	 */
	public Username username;
	/**
	 * Raw rank byte, turned into a ClanRank by getRank through the client.
	 */
	public byte rank;

	/**
	 * All fields start at their defaults, so username is null until assigned.
	 */
	ContainerEntry() {}

	public static Clipboard getClipboard(int dummy) {

        try {
            return ClientHolder.client.getClipboard(1105846557);
        } 
        catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fv.oi(").append(')').toString());
        }
    }
	static final int CONSTANT_ID = 19136824;
	
	@Override
	public String getName() {
		// Delegates to the username, so a null username raises NullPointerException.
		return this.getUsername().getName();
	}

	@Override
	public String getPrevName() {
		// No previous name is kept, so this returns null in every case.
		return null;
	}

	@Override
	public ClanRank getRank() {
		// Maps the raw rank byte to a ClanRank with the client's getClanRankFromRs.
		return ((RSClient) ClientHolder.client).getClanRankFromRs(this.getRSRank());
	}

	@Override
	public int getWorld() {
		// Returns the stored field multiplied by 581659887 with int overflow, not the raw field.
		return 581659887 * this.world;
	}
	public RSUsername getUsername() {
		return this.username;
	}

	public byte getRSRank() {
		return this.rank;
	}

	@Override
	public int compareTo(Nameable nameable) {
		// Compares names with case-sensitive String ordering, so names that differ only in case
		// are unequal and ASCII uppercase sorts before lowercase. A null name on either side
		// throws.
		return this.getName().compareTo(nameable.getName());
	}
}
