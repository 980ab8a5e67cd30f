/*
 * Runs a group of client-script opcodes that copy widget properties onto the script stacks, draws
 * one layer of a widget tree into clipped screen regions, and sets a sound-source actor for the
 * length of one actor update. executeScriptOpcode takes a widget from the int stack, writes one
 * property for the given opcode and returns 1, or returns 2 when the opcode is not one of its
 * cases. renderWidgetLayer walks a widget array and keeps the entries whose parent id matches the
 * requested id. For each it works out a screen position and a clip rectangle, draws it by type,
 * and recurses into containers with their scroll offsets subtracted. The drawing code shares
 * client-wide state: the clip area in RenderState, the queue and slot arrays, the focused, hovered
 * and paused widgets, and the drag position. client.preRenderWidgetLayer runs first, and
 * client.postRenderWidgetLayer runs before each normal return.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Each instance holds the VorbisSample and RawSound passed to its constructor, plus its own lock.
 * The static methods below read and write no instance field, so they can be called without an
 * instance.
 */
public class WidgetLayerRenderer {
   /**
    * Stores both references exactly as passed, with no null check, and creates a new ReentrantLock
    * so that no two renderer instances share a lock.
    */
   WidgetLayerRenderer(VorbisSample clientContext, RawSound source) {
      this.clientContext = clientContext;
      this.source = source;
      this.lock = new ReentrantLock();
   }

   /**
    * Handles opcodes 2600 to 2614 and 2617 to 2634. Each handled case reads one property of the
    * widget found at the top of the int stack, writes the result back to the int or string stack,
    * and returns 1. Any other dest returns 2. Most cases throw IllegalStateException when guard is
    * at most 1849754228, so callers pass a larger value; a few cases skip that check. The script
    * and secondary arguments are not read here.
    */
   static int executeScriptOpcode(int dest, ClientScript script, boolean secondary, int guard) {
      try {
         // The int-stack counter is changed by the negated constant, and the entry at the counter
         // times -1226471323 becomes the widget id. Each branch below changes the counter by the
         // same constant with the opposite sign, so after one lookup and one write the counter is
         // back where it started.
         Widget2 widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1784416664);
         // This shape repeats in every case: check the guard, subtract the constant from the
         // counter, and write the widget field times its own constant at the counter times
         // -1226471323, less one.
         if(dest == 2600) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 465950841 * widget.scrollX;
               return 1;
            }
         } else if(2601 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.scrollY * -1007081007;
               return 1;
            }
         } else if(2602 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               // Opcode 2602 is the only plain-field case that writes to the string stack. It
               // moves stringStackSize by its own constant and stores the widget's text reference
               // unchanged.
               ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.text;
               return 1;
            }
         } else if(2603 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.scrollWidth * 685053883;
               return 1;
            }
         } else if(2604 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.scrollHeight * 1689285839;
               return 1;
            }
         } else if(dest == 2605) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.zoom * -33170067;
               return 1;
            }
         } else if(2606 == dest) {
            // Opcode 2606 has no guard check, so it writes the rotation value for any guard,
            // including guard values that make the neighbouring cases throw.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 2072150989 * widget.rotation;
            return 1;
         } else if(dest == 2607) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.modelX * -2051024365;
               return 1;
            }
         } else if(dest == 2608) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.modelY * -861979179;
               return 1;
            }
         } else if(dest == 2609) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 433873471 * widget.transparency;
               return 1;
            }
         } else if(dest == 2610) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.transparencyBottom * -1515062185;
               return 1;
            }
         } else if(dest == 2611) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.color * -1026146983;
               return 1;
            }
         } else if(dest == 2612) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.altColor * 1852743327;
               return 1;
            }
         } else if(dest == 2613) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               // Opcode 2613 asks the widget's rectStyle object for getWheelDelta. If rectStyle is
               // null, this throws a NullPointerException, which the catch block below wraps.
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.rectStyle.getWheelDelta(-387844992);
               return 1;
            }
         } else if(2614 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               // Booleans go onto the int stack as 1 or 0. The slot index is computed before the
               // flag is tested, so the counter moves even if the nested guard check then throws.
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(widget.clipped) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = 1;
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(dest == 2617) {
            // Opcodes 2617, 2618 and 2620 read tileX, tileY and tileLevel from the widget's
            // SceneTileState and write 0 when the widget has none. For 2617 the guard is checked
            // only when a tile state exists, so a widget without one writes 0 for any guard.
            SceneTileState textStyle = widget.getSceneTile(-1625426589);
            int[] stack = ScriptStack.intStack;
            int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
            int value;
            if(null != textStyle) {
               if(guard <= 1849754228) {
                  throw new IllegalStateException();
               }
               value = textStyle.tileX * 486674949;
            } else {
               value = 0;
            }
            stack[index] = value;
            return 1;
         }

         if(dest == 2618) {
            SceneTileState textStyle = widget.getSceneTile(-2039416260);
            // Opcode 2618 never checks the guard, on either the null or the non-null path.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = textStyle != null?textStyle.tileY * 987280921:0;
            return 1;
         } else if(dest == 2619) {
            // Opcode 2619 writes the text of the editor's history entry, or an empty string when
            // the widget has no TextEditor. Like 2617, it checks the guard only on the non-null
            // path.
            TextEditor editor = widget.getTextEditor(1024998850);
            String[] stack = ScriptStack.stringStack;
            int index = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
            String value;
            if(null != editor) {
               if(guard <= 1849754228) {
                  throw new IllegalStateException();
               }
               value = editor.getHistory((byte)-23).getText(370673788);
            } else {
               value = "";
            }
            stack[index] = value;
            return 1;
         } else if(2620 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               SceneTileState textStyle = widget.getSceneTile(358200274);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(null != textStyle) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = 1386938305 * textStyle.tileLevel;
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(2621 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(131013948);
               // Opcodes 2621 to 2632 all call getTextEditor and write 0, or an empty string for
               // 2626, when it returns null. This means a script can query any widget, whether or
               // not it is editable.
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = null != editor?editor.getWidthLimit(-570799831):0;
               return 1;
            }
         } else if(dest == 2622) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(2065749067);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(null != editor) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = editor.getMaxLines(1751268934);
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(2623 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(955763755);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(editor != null) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = editor.getEditMode((byte)-64);
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(dest == 2624) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(1067671107);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(editor != null) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  // Opcode 2624 writes 1 only when an editor exists and isFocused returns true. A
                  // missing editor and an unfocused editor both give 0.
                  if(editor.isFocused(-2013880754)) {
                     if(guard <= 1849754228) {
                        throw new IllegalStateException();
                     }
                     value = 1;
                  } else {
                     value = 0;
                  }
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(dest == 2625) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(1770151991);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(editor != null) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  // Opcode 2625 reports isEditable in the same 1/0 form as 2624. Note that this
                  // overload takes an int, while the drawing code calls a byte overload.
                  if(editor.isEditable(634640745)) {
                     if(guard <= 1849754228) {
                        throw new IllegalStateException();
                     }
                     value = 1;
                  } else {
                     value = 0;
                  }
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(2626 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(1290757803);
               String[] stack = ScriptStack.stringStack;
               int index = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
               String value;
               if(null != editor) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  // Opcode 2626 writes the selected text through getSelectedText followed by
                  // getTextSafe. The chained call assumes getSelectedText never returns null for a
                  // present editor.
                  value = editor.getSelectedText((byte)2).getTextSafe(-2082100377);
               } else {
                  value = "";
               }
               stack[index] = value;
               return 1;
            }
         } else if(dest == 2627) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               // Opcode 2627 writes two values: the smaller of anchor and caret first, then the
               // larger. So a backward selection with anchor 7 and caret 3 still gives 3 then 7,
               // and a missing editor gives 0 and 0.
               TextEditor editor = widget.getTextEditor(203665316);
               int selectionStart;
               if(null != editor) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  selectionStart = editor.getAnchor(-1047800383);
               } else {
                  selectionStart = 0;
               }
               int selectionEnd;
               if(editor != null) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  selectionEnd = editor.getCaret(-363512225);
               } else {
                  selectionEnd = 0;
               }
               // This case moves the counter twice, so after the lookup at the top its net change
               // is one step, where every single-result case ends with no net change.
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Math.min(selectionStart, selectionEnd);
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Math.max(selectionStart, selectionEnd);
               return 1;
            }
         } else if(2628 == dest) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(848588653);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(null != editor) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = editor.getCaret(-2023069659);
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(2629 == dest) {
            TextEditor editor = widget.getTextEditor(510490387);
            // Opcode 2629 never checks the guard. It writes the editor's horizontal scroll, or 0
            // without an editor.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = editor != null?editor.getScrollX((byte)66):0;
            return 1;
         } else if(dest == 2630) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(1581560181);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(editor != null) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  // Opcode 2630 calls the no-argument getScrollY overload. The drawing code
                  // further down uses the byte overload.
                  value = editor.getScrollY();
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(2631 == dest) {
            TextEditor editor = widget.getTextEditor(1015724284);
            int[] stack = ScriptStack.intStack;
            int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
            int value;
            if(null != editor) {
               if(guard <= 1849754228) {
                  throw new IllegalStateException();
               }
               // Opcode 2631 checks the guard only when an editor exists, and writes
               // getVisibleRowCount or 0.
               value = editor.getVisibleRowCount(544965773);
            } else {
               value = 0;
            }
            stack[index] = value;
            return 1;
         } else if(dest == 2632) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               TextEditor editor = widget.getTextEditor(1630213247);
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
               int value;
               if(null != editor) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = editor.getColumnWidth((byte)0);
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(dest == 2633) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               // Opcodes 2633 and 2634 do not move the counter a second time. They read their key
               // argument from the same slot they then overwrite, so the key is replaced by its
               // binding result, or by 0 when the widget has no KeyBindings.
               KeyBindings binding = widget.getKeyBindings(839695659);
               int[] stack = ScriptStack.intStack;
               int index = ScriptStack.intStackSize * -1226471323 - 1;
               int value;
               if(null != binding) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  value = binding.getKeyCodeBinding(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1], (byte)82);
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else if(dest == 2634) {
            if(guard <= 1849754228) {
               throw new IllegalStateException();
            } else {
               KeyBindings binding = widget.getKeyBindings(2091489111);
               int[] stack = ScriptStack.intStack;
               int index = ScriptStack.intStackSize * -1226471323 - 1;
               int value;
               if(binding != null) {
                  if(guard <= 1849754228) {
                     throw new IllegalStateException();
                  }
                  // The int argument is narrowed to char, so only its low 16 bits reach
                  // getCharBinding.
                  value = binding.getCharBinding((char)ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize - 1], (short)-9209);
               } else {
                  value = 0;
               }
               stack[index] = value;
               return 1;
            }
         } else {
            // Opcodes 2615, 2616 and any code outside 2600 to 2634 reach this return. The value 2
            // tells the caller that no property was written.
            return 2;
         }
      } catch (RuntimeException e) {
         // Any runtime exception is wrapped with a method label before it is rethrown. A string
         // length is never negative, so the label is always the second alternative.
         throw ErrorWrapper.wrap(e, "bl.ls(".length() < 0 ? "" : "bl.ak(" + ')');
      }
   }

   /**
    * Draws every widget in widgets whose parent matches widgetId, clipped to the rectangle from
    * left/top to right/bottom and positioned relative to offsetX/offsetY. A slot of -1 makes each
    * drawn widget take a new slot from the queue arrays. At each guard check a guard of at most
    * 1780224244 either throws or runs the post hook and returns. The recursive calls below pass
    * 1897273734, 2099942559 and 1880191738, all above that limit, so nested layers pass every
    * check.
    */
   static final void renderWidgetLayer(Widget2[] widgets, int widgetId, int left, int top, int right, int bottom, int offsetX, int offsetY, int slot, int guard) {
      // The pre hook sees the same arguments as the post hook, and it runs before the clip area
      // changes.
      client.preRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);

      try {
         // Both clips are reset to the layer bounds before the loop. Every branch that narrows
         // them for a child sets them back afterwards, so each sibling starts from the same clip.
         RenderState.setClipArea(left, top, right, bottom);
         Rasterizer3D.resetClipRect();
         for(int idx = 0; idx < widgets.length; ++idx) {
            Widget2 widget = widgets[idx];
            // Null holes in the array are skipped, so sparse widget arrays are allowed. With a low
            // guard, the first null ends the whole layer instead.
            if(widget == null) {
               if(guard <= 1780224244) {
                  client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                  return;
               }
               continue;
            }

            // A widget is drawn at this level only if its parent id equals widgetId. The one
            // exception is the special id -1412584499: with that id, only the currently focused
            // widget is drawn, whatever its parent.
            if(widgetId != -1253984169 * widget.parentId) {
               if(widgetId != -1412584499) {
                  continue;
               }

               if(guard <= 1780224244) {
                  client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                  return;
               }

               if(client.focusedWidget != widget) {
                  continue;
               }
            }

            int widgetSlot;
            // With slot -1 this widget opens a new slot. Its rectangle, the offset position plus
            // width and height, is written to the queue arrays at the current queueSize index, and
            // only then does queueSize advance.
            if(-1 == slot) {
               client.queueX[1703169969 * client.queueSize] = offsetX + widget.x * -485946073;
               client.queueY[1703169969 * client.queueSize] = widget.y * -1816792705 + offsetY;
               client.queueWidth[client.queueSize * 1703169969] = 1247813383 * widget.width;
               client.queueHeight[1703169969 * client.queueSize] = widget.height * -633207203;
               // The new slot index is taken from the counter after it advances, less one, so it
               // refers to the entry just written.
               widgetSlot = (client.queueSize -= 1205692079) * 1703169969 - 1;
            } else {
               widgetSlot = slot;
            }

            // The slot and the current cycle are stored, and onCycle runs, before any visibility
            // test. A hidden IF3 widget still gets its slot recorded and its per-cycle update.
            widget.slotIndex = 823870229 * widgetSlot;
            widget.lastCycle = -1993824535 * client.cycle;
            widget.onCycle(-1);
            if(widget.isIf3) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               // IF3 widgets that isWidgetHidden reports are dropped here. Older widgets are
               // instead tested later, by type, where a hovered widget can still be drawn.
               if(WorldMapIconType.isWidgetHidden(widget, 1496186706)) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }
                  continue;
               }
            }

            // A widget with a positive content type first gets its model from
            // WidgetRegistry.applyContentTypeModel, so the later drawing sees the updated widget.
            if(1430877071 * widget.contentType > 0) {
               WidgetRegistry.applyContentTypeModel(widget, -164966121);
            }

            // The screen position is the widget's own x/y plus the parent's offset. The alpha
            // value starts as the widget's transparency and may be overridden below for a focused
            // widget.
            int widgetLeft = widget.x * -485946073 + offsetX;
            int widgetTop = -1816792705 * widget.y + offsetY;
            int alpha = widget.transparency * 433873471;
            // The focused widget gets special treatment. Outside the special layer id, a
            // non-selectable focused widget is not drawn in place: the existing comment's saved
            // layer lets it be drawn later instead.
            if(widget == client.focusedWidget) {
               if(guard <= 1780224244) {
                  client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                  return;
               }

               if(-1412584499 != widgetId) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  if(!widget.selectable) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     // Remember where the dragged widget's layer sits so it can be drawn later
                     DragState.parentWidgets = widgets;
                     ErrorWrapper.dragParentX = 1575387007 * offsetX;
                     DragPosition.parentY = 333557387 * offsetY;
                     continue;
                  }
               }

               // While dragging is enabled on a scrollable target, the widget follows the mouse
               // position minus the grab offset, kept inside the scroll target's box. For example,
               // with minimum x 10, target width 100 and widget width 50, the left edge is held
               // between 10 and 60.
               if(client.scrollable) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  if(client.draggingEnabled) {
                     int dragX = -88003869 * MouseState.mouseX;
                     int dragY = 1549057161 * MouseState.mouseY;
                     int dragLeft = dragX - client.dragOffsetX * 2089718555;
                     int dragTop = dragY - -1739795111 * client.dragOffsetY;
                     if(dragLeft < client.minScrollX * -1063021957) {
                        if(guard <= 1780224244) {
                           client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                           return;
                        }

                        dragLeft = client.minScrollX * -1063021957;
                     }

                     // The right-edge clamp runs after the left-edge clamp. If the widget is wider
                     // than the target, the right-edge limit wins and the left edge can end up
                     // below the minimum.
                     if(widget.width * 1247813383 + dragLeft > client.scrollTarget.width * 1247813383 + -1063021957 * client.minScrollX) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        dragLeft = client.scrollTarget.width * 1247813383 + client.minScrollX * -1063021957 - widget.width * 1247813383;
                     }

                     if(dragTop < client.minScrollY * 29449565) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        dragTop = client.minScrollY * 29449565;
                     }

                     if(dragTop + -633207203 * widget.height > client.minScrollY * 29449565 + client.scrollTarget.height * -633207203) {
                        if(guard <= 1780224244) {
                           client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                           return;
                        }

                        dragTop = client.minScrollY * 29449565 + -633207203 * client.scrollTarget.height - widget.height * -633207203;
                     }

                     widgetLeft = dragLeft;
                     widgetTop = dragTop;
                  }
               }

               // A non-selectable focused widget is drawn at alpha 128. The blended draws below
               // pass 256 minus (128 & 255), which is 128.
               if(!widget.selectable) {
                  alpha = 128;
               }
            }

            int clipLeft;
            int clipTop;
            int clipBottom;
            int clipRight;
            // Line widgets (type 9) may have negative width or height, so their end points are put
            // in order before the clip is worked out. For example, x 50 with width -20 gives the
            // span 30 to 50.
            if(1878130101 * widget.type == 9) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               int lineLeft = widgetLeft;
               int lineTop = widgetTop;
               int lineRight = widgetLeft + 1247813383 * widget.width;
               int lineBottom = widgetTop + widget.height * -633207203;
               if(lineRight < lineLeft) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  int swap = lineLeft;
                  lineLeft = lineRight;
                  lineRight = swap;
               }

               if(lineBottom < lineTop) {
                  int swap = lineTop;
                  lineTop = lineBottom;
                  lineBottom = swap;
               }

               // The right and bottom edges grow by one so that the last pixel row and column of
               // the line fall inside the clip. A zero-length line therefore still clips to one
               // pixel.
               ++lineRight;
               ++lineBottom;
               clipLeft = lineLeft > left?lineLeft:left;
               clipTop = lineTop > top?lineTop:top;
               clipRight = lineRight < right?lineRight:right;
               if(lineBottom < bottom) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  clipBottom = lineBottom;
               } else {
                  clipBottom = bottom;
               }
            } else {
               // For every other type the clip is the overlap of the widget box and the layer
               // bounds. For example, a widget from 40 to 140 inside a layer from 0 to 100 clips
               // to 40 to 100.
               int widgetRight = widget.width * 1247813383 + widgetLeft;
               int widgetBottom = -633207203 * widget.height + widgetTop;
               if(widgetLeft > left) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  clipLeft = widgetLeft;
               } else {
                  clipLeft = left;
               }

               if(widgetTop > top) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  clipTop = widgetTop;
               } else {
                  clipTop = top;
               }

               if(widgetRight < right) {
                  if(guard <= 1780224244) {
                     client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                     return;
                  }

                  clipRight = widgetRight;
               } else {
                  clipRight = right;
               }

               clipBottom = widgetBottom < bottom?widgetBottom:bottom;
            }

            // Only IF3 widgets are skipped when the overlap is empty. Older widgets carry on, so
            // their children and content-type drawing still run with an empty or inverted clip.
            if(widget.isIf3) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(clipLeft >= clipRight) {
                  continue;
               }

               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(clipTop >= clipBottom) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }
                  continue;
               }
            }

            // Content types from 1336 to 1339 draw special content and skip the normal drawing by
            // type. Types 1400, 1401 and 1402 draw their content and then fall through to it.
            if(widget.contentType * 1430877071 != 0) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(widget.contentType * 1430877071 == 1336) {
                  if(guard <= 1780224244) {
                     client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                     return;
                  }

                  // The frame-rate and memory lines are drawn only when this setting is enabled.
                  // Each line moves widgetTop down 15 pixels, and each uses the widget's right
                  // edge as its x position.
                  if(SettingsCodec.cache.isEnabled((byte)19)) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     widgetTop += 15;
                     Clock.boldFont.formatFps("Fps:" + client.fps * -439267215, 1247813383 * widget.width + widgetLeft, widgetTop, 16776960, -1);
                     widgetTop += 15;
                     Runtime runtime = Runtime.getRuntime();
                     // Used memory is total heap minus free heap, in KiB. For example, a total of
                     // 500,000,000 bytes with 100,000,000 free gives 390625.
                     int memoryKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                     int memoryColor = 16776960;
                     // The memory line switches to the second colour only when usage is above
                     // 327680 and showMemoryWarning is false. Otherwise it stays in the same
                     // colour as the frame-rate line.
                     if(memoryKb > 327680) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        if(!client.showMemoryWarning) {
                           if(guard <= 1780224244) {
                              client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                              return;
                           }

                           memoryColor = 16711680;
                        }
                     }

                     Clock.boldFont.formatFps("Mem:" + memoryKb + "k", widgetLeft + widget.width * 1247813383, widgetTop, memoryColor, -1);
                     widgetTop += 15;
                  }
                  continue;
               }

               if(1337 == 1430877071 * widget.contentType) {
                  if(guard <= 1780224244) {
                     client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                     return;
                  }

                  // For content type 1337 the viewport's origin is stored for later use, the view
                  // is drawn at the widget's size, and the widget's slot is marked dirty. The clip
                  // is then reset, because the viewport drawing may have changed it.
                  client.viewportX = widgetLeft * 138315293;
                  client.viewportY = widgetTop * -2067894953;
                  KeyBindings.drawViewport(widgetLeft, widgetTop, 1247813383 * widget.width, -633207203 * widget.height, (byte)-71);
                  // The slot is read back from widget.slotIndex, not from widgetSlot, which is the
                  // value stored into slotIndex earlier in this pass.
                  client.slotDirty[widget.slotIndex * 1720579133] = true;
                  RenderState.setClipArea(left, top, right, bottom);
                  continue;
               }

               if(widget.contentType * 1430877071 == 1338) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // Content types 1338 and 1339 draw map content with the widget's position and
                  // slot. Each resets the clip afterwards and skips the normal drawing by type.
                  WorldMapRendererImpl.drawMapObjects(widget, widgetLeft, widgetTop, widgetSlot, (byte)3);
                  RenderState.setClipArea(left, top, right, bottom);
                  continue;
               }

               if(1339 == 1430877071 * widget.contentType) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  MapObjectDrawer.drawInWidget(widget, widgetLeft, widgetTop, widgetSlot, -1524791147);
                  RenderState.setClipArea(left, top, right, bottom);
                  continue;
               }

               if(1430877071 * widget.contentType == 1400) {
                  if(guard <= 1780224244) {
                     client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                     return;
                  }

                  // Content types 1400 to 1402 are separate if statements with no continue, so the
                  // widget's normal drawing by type still runs after them. Types 1400 and 1402 are
                  // also passed the current cycle.
                  ModelSet.worldMap.drawFilled(widgetLeft, widgetTop, 1247813383 * widget.width, widget.height * -633207203, client.cycle * 1238765663, -1021505883);
               }

               if(1430877071 * widget.contentType == 1401) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  ModelSet.worldMap.drawFilledAlt(widgetLeft, widgetTop, widget.width * 1247813383, widget.height * -633207203, 1644929634);
               }

               if(1402 == widget.contentType * 1430877071) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  TimedTextEntry.flameEffect.draw(widgetLeft, client.cycle * 1238765663, 1998976953);
               }
            }

            // Containers (type 0) recurse into their contents. An older (non-IF3) container that
            // isWidgetHidden reports is drawn anyway if it is the hovered widget.
            if(0 == 1878130101 * widget.type) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(!widget.isIf3) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  if(WorldMapIconType.isWidgetHidden(widget, 458224261)) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     if(DelayFadeTask.hoveredWidget != widget) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }
                        continue;
                     }
                  }
               }

               if(!widget.isIf3) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // For older containers, scrollY is first capped at scrollHeight minus height and
                  // then raised to 0 if negative. Because the lower bound is applied last, content
                  // shorter than the box, such as 80 inside 100, ends at scroll 0.
                  if(-1007081007 * widget.scrollY > 1689285839 * widget.scrollHeight - widget.height * -633207203) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     widget.scrollY = 52083871 * widget.scrollHeight - 1501260493 * widget.height;
                  }

                  if(-1007081007 * widget.scrollY < 0) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     widget.scrollY = 0;
                  }
               }

               // Child widgets can live in the same flat array, tied to this container by parent
               // id. So this container is drawn again over the same array, with its own id, its
               // clip and its offset moved by the scroll position.
               renderWidgetLayer(widgets, widget.id * -232044627, clipLeft, clipTop, clipRight, clipBottom, widgetLeft - 465950841 * widget.scrollX, widgetTop - widget.scrollY * -1007081007, widgetSlot, 1897273734);
               if(widget.children != null) {
                  if(guard <= 1780224244) {
                     client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                     return;
                  }

                  // Children held in the widget's own children array are drawn next, with the same
                  // clip and scroll offset. These children draw over the flat-array children.
                  renderWidgetLayer(widget.children, -232044627 * widget.id, clipLeft, clipTop, clipRight, clipBottom, widgetLeft - 465950841 * widget.scrollX, widgetTop - -1007081007 * widget.scrollY, widgetSlot, 2099942559);
               }

               // If an interface is attached to this widget id, it is drawn last inside the clip.
               // Note that it is given the unscrolled position.
               WidgetParentImpl parent = (WidgetParentImpl)client.widgetParents.get(widget.id * -232044627);
               if(null != parent) {
                  InterfaceDrawer.drawSubInterface(parent.id * 1127246631, clipLeft, clipTop, clipRight, clipBottom, widgetLeft, widgetTop, widgetSlot, (byte)-60);
               }

               // Recursion narrows both the 2D and the 3D clip, so both are restored to this
               // layer's bounds before the next sibling is drawn.
               RenderState.setClipArea(left, top, right, bottom);
               Rasterizer3D.resetClipRect();
            } else if(1878130101 * widget.type == 11) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(WorldMapIconType.isWidgetHidden(widget, 299262193)) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  if(DelayFadeTask.hoveredWidget != widget) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }

               if(widget.children != null) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  renderWidgetLayer(widget.children, widget.id * -232044627, clipLeft, clipTop, clipRight, clipBottom, widgetLeft - 465950841 * widget.scrollX, widgetTop - -1007081007 * widget.scrollY, widgetSlot, 1880191738);
               }

               RenderState.setClipArea(left, top, right, bottom);
               Rasterizer3D.resetClipRect();
            }

            // Unless slots are locked, a widget whose slot is not marked visible is skipped when
            // slotCount is at most 1. Its children have already been drawn by this point; only its
            // own graphics are skipped.
            if(!client.slotsLocked) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(!client.slotVisible[widgetSlot]) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  if(client.slotCount * -1389452585 <= 1) {
                     continue;
                  }
               }
            }

            if(0 == 1878130101 * widget.type && !widget.isIf3) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               // An older container gets a scrollbar at its right edge only when its content is
               // taller than the box. The bar receives the clamped scroll position from above.
               if(1689285839 * widget.scrollHeight > widget.height * -633207203) {
                  TextComponent.drawScrollbar(widget.width * 1247813383 + widgetLeft, widgetTop, -1007081007 * widget.scrollY, -633207203 * widget.height, widget.scrollHeight * 1689285839, 1514663394);
               }
            }

            // Type 1 draws nothing in this method. Its branch exists only to stop type 1 from
            // reaching the other type checks.
            if(1 == widget.type * 1878130101) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }
            } else if(widget.type * 1878130101 == 3) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               int fillColor;
               // Rectangles take altColor when checkRequirements holds and color otherwise. While
               // hovered, the matching hover colour replaces that choice, unless the hover colour
               // is 0.
               if(WorldOrderComparator.checkRequirements(widget, 2053755330)) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  fillColor = 1852743327 * widget.altColor;
                  if(DelayFadeTask.hoveredWidget == widget) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     if(0 != 427659507 * widget.hoverColor) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        fillColor = widget.hoverColor * 427659507;
                     }
                  }
               } else {
                  fillColor = widget.color * -1026146983;
                  if(widget == DelayFadeTask.hoveredWidget) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     if(625559939 * widget.disabledColor != 0) {
                        fillColor = widget.disabledColor * 625559939;
                     }
                  }
               }

               if(widget.styled) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // Styled rectangles draw by style index. Index 1 draws a two-colour rectangle.
                  // Index 2 also blends each colour by its own transparency: a transparency of 0
                  // gives 255 - 0 = 255.
                  switch(widget.rectStyle.index * -472564559) {
                  case 1:
                     RenderState.drawRect(widgetLeft, widgetTop, 1247813383 * widget.width, -633207203 * widget.height, -1026146983 * widget.color, widget.altColor * 1852743327);
                     break;
                  case 2:
                     RenderState.drawRectBlended(widgetLeft, widgetTop, widget.width * 1247813383, -633207203 * widget.height, widget.color * -1026146983, 1852743327 * widget.altColor, 255 - (433873471 * widget.transparency & 255), 255 - (widget.transparencyBottom * -1515062185 & 255));
                     break;
                  default:
                     if(alpha == 0) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        RenderState.fillRect(widgetLeft, widgetTop, widget.width * 1247813383, widget.height * -633207203, fillColor);
                        break;
                     }

                     // Any other style index fills with the chosen colour: opaque when alpha is 0,
                     // otherwise blended at 256 - (alpha & 255). For example, alpha 64 gives 192.
                     RenderState.fillRectBlended(widgetLeft, widgetTop, widget.width * 1247813383, -633207203 * widget.height, fillColor, 256 - (alpha & 255));
                     break;
                  }
               } else if(alpha == 0) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // Unstyled rectangles are drawn as outlines, with the same opaque-or-blended
                  // choice as the fill.
                  RenderState.drawOutline(widgetLeft, widgetTop, 1247813383 * widget.width, widget.height * -633207203, fillColor);
               } else {
                  RenderState.drawOutlineBlended(widgetLeft, widgetTop, 1247813383 * widget.width, -633207203 * widget.height, fillColor, 256 - (alpha & 255));
               }
            } else if(widget.type * 1878130101 == 4) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               // Text widgets (type 4) draw nothing when the font is not available. If
               // reloadMissing is set, the widget is invalidated so it can be fetched and drawn on
               // a later pass.
               ClippedFont font = widget.getFont(-2062099082);
               if(null == font) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  if(Widget2.reloadMissing) {
                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               } else {
                  String text = widget.text;
                  int color;
                  // When checkRequirements holds, altColor and a non-empty altText are used. A
                  // hover colour of 0 means no change, the same rule as for rectangles.
                  if(WorldOrderComparator.checkRequirements(widget, 1743880359)) {
                     color = 1852743327 * widget.altColor;
                     if(widget == DelayFadeTask.hoveredWidget) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        if(427659507 * widget.hoverColor != 0) {
                           color = 427659507 * widget.hoverColor;
                        }
                     }

                     if(widget.altText.length() > 0) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        text = widget.altText;
                     }
                  } else {
                     color = widget.color * -1026146983;
                     if(DelayFadeTask.hoveredWidget == widget) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        if(0 != widget.disabledColor * 625559939) {
                           if(guard <= 1780224244) {
                              client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                              return;
                           }

                           color = widget.disabledColor * 625559939;
                        }
                     }
                  }

                  itemText:
                  {
                     // An IF3 text widget with an item id shows the item's name, or a default name
                     // when the item has none. The labelled block lets the stackable check leave
                     // before any quantity suffix is added.
                     if(widget.isIf3 && -1 != 1993931981 * widget.itemId) {
                        if(guard <= 1780224244) {
                           client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                           return;
                        }

                        Component2 component = Placement.load(1993931981 * widget.itemId, -1218756149);
                        text = component.name;
                        if(text == null) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           text = ChatPrefixes.defaultName;
                        }

                        // For items whose kind is not 1, a quantity of exactly 1 leaves just the
                        // name. Items of kind 1 show a quantity whenever subIndex is not -1,
                        // including 1.
                        if(component.kind * -136732841 != 1) {
                           if(guard <= 1780224244) {
                              client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                              return;
                           }

                           if(1 == widget.subIndex * -2020894495) {
                              break itemText;
                           }

                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }
                        }

                        if(-2020894495 * widget.subIndex != -1) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           // The quantity suffix is the coloured name, the colour close tag, a
                           // space, an 'x' and the formatted count. For example, count 5 gives a
                           // suffix ending in "x" followed by the formatted 5.
                           text = MusicPatchPcmStream.formatColorTag(16748608, -2061874637) + text + LocalPlayer.closeColorTag + " " + 'x' + RegionLoader2.formatQuantity(-2020894495 * widget.subIndex, -411156376);
                        }
                     }
                  }

                  // The paused widget shows the tooltip label in its base colour, replacing any
                  // item or requirement text chosen above.
                  if(widget == client.pausedWidget) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     text = ChatPrefixes.tooltipLabel;
                     color = widget.color * -1026146983;
                  }

                  if(!widget.isIf3) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     // Placeholder expansion runs only for older widgets and only after all other
                     // text choices, so alternate and paused text are expanded too.
                     text = ScriptCommandHandler.expandPlaceholders(text, widget, -1061464699);
                  }

                  int shadowColor;
                  if(widget.gradient) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     // A gradient widget passes 0 as the shadow colour; any other widget passes
                     // -1. Alpha goes through Palette.invertAlpha before drawing.
                     shadowColor = 0;
                  } else {
                     shadowColor = -1;
                  }

                  font.drawText(text, widgetLeft, widgetTop, widget.width * 1247813383, widget.height * -633207203, color, shadowColor, Palette.invertAlpha(widget.transparency * 433873471, 172911680), widget.textXAlignment * -1809558385, 950763823 * widget.textYAlignment, 1300975293 * widget.textLineHeight);
               }
            } else if(widget.type * 1878130101 == 5) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               if(!widget.isIf3) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // An older sprite widget picks its sprite with the requirement result. It draws
                  // the sprite unscaled at the widget position, or invalidates the widget when the
                  // sprite is missing.
                  Sprite sprite = widget.getSprite(WorldOrderComparator.checkRequirements(widget, 2144047992), WorldMapLabel.urlRequester, (byte)-22);
                  if(sprite != null) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     sprite.draw(widgetLeft, widgetTop);
                  } else if(Widget2.reloadMissing) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               } else {
                  Sprite sprite;
                  if(1993931981 * widget.itemId != -1) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     // IF3 sprite widgets with an item id draw a generated item icon, using the
                     // quantity, outline, shadow and spriteY settings. Otherwise the widget's own
                     // non-alternate sprite is used.
                     sprite = ObjectIconFactory.createObjectIcon(widget.itemId * 1993931981, -2020894495 * widget.subIndex, 1589898067 * widget.outline, 1342850943 * widget.spriteShadow, 1099986701 * widget.spriteY, false, 1537290681);
                  } else {
                     sprite = widget.getSprite(false, WorldMapLabel.urlRequester, (byte)-78);
                  }

                  if(null != sprite) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     int spriteWidth = sprite.width;
                     int spriteHeight = sprite.height;
                     if(widget.tiled) {
                        if(guard <= 1780224244) {
                           client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                           return;
                        }

                        // Tiled sprites are clipped to the widget box, so the last row and column
                        // of partial tiles are cut at the widget edge.
                        RenderState.setClipRectDirect(widgetLeft, widgetTop, 1247813383 * widget.width + widgetLeft, widgetTop + -633207203 * widget.height);
                        // Rounding up covers the whole box. For example, width 100 with 32-pixel
                        // tiles gives (31 + 100) / 32 = 4 columns.
                        int columns = (spriteWidth - 1 + 1247813383 * widget.width) / spriteWidth;
                        int rows = (-633207203 * widget.height + (spriteHeight - 1)) / spriteHeight;

                        for(int column = 0; column < columns; ++column) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           for(int row = 0; row < rows; ++row) {
                              if(widget.spin * -547144445 != 0) {
                                 if(guard <= 1780224244) {
                                    throw new IllegalStateException();
                                 }

                                 // Each tile chooses rotated (spin set, drawn about the tile
                                 // centre at scale 4096), alpha-blended, or plain drawing. Spin is
                                 // checked first, so a spinning tile ignores alpha.
                                 sprite.drawRotated(spriteWidth / 2 + (spriteWidth * column + widgetLeft), row * spriteHeight + widgetTop + spriteHeight / 2, widget.spin * -547144445, 4096);
                              } else if(alpha != 0) {
                                 if(guard <= 1780224244) {
                                    client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                                    return;
                                 }

                                 sprite.drawAlpha(spriteWidth * column + widgetLeft, row * spriteHeight + widgetTop, 256 - (alpha & 255));
                              } else {
                                 sprite.draw(column * spriteWidth + widgetLeft, spriteHeight * row + widgetTop);
                              }
                           }
                        }

                        // The clip is restored after the tile loop because setClipRectDirect
                        // narrowed it to the widget box.
                        RenderState.setClipArea(left, top, right, bottom);
                     } else {
                        // The rotation scale comes from the widget width relative to the sprite
                        // width. A zero sprite width throws ArithmeticException, which the catch
                        // below wraps.
                        int scale = widget.width * 32534528 / spriteWidth;
                        if(widget.spin * -547144445 != 0) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           sprite.drawRotated(widgetLeft + 1247813383 * widget.width / 2, widgetTop + widget.height * -633207203 / 2, widget.spin * -547144445, scale);
                        } else if(alpha != 0) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           sprite.drawScaled(widgetLeft, widgetTop, 1247813383 * widget.width, -633207203 * widget.height, 256 - (alpha & 255));
                        } else {
                           // A sprite that matches the widget size exactly is drawn plainly. Any
                           // other size is resized to fill the box.
                           if(spriteWidth == widget.width * 1247813383) {
                              if(guard <= 1780224244) {
                                 throw new IllegalStateException();
                              }

                              if(spriteHeight == -633207203 * widget.height) {
                                 sprite.draw(widgetLeft, widgetTop);
                                 continue;
                              }

                              if(guard <= 1780224244) {
                                 throw new IllegalStateException();
                              }
                           }

                           sprite.drawResized(widgetLeft, widgetTop, 1247813383 * widget.width, widget.height * -633207203);
                        }
                     }
                  } else if(Widget2.reloadMissing) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               }
            } else if(6 == 1878130101 * widget.type) {
               if(guard <= 1780224244) {
                  throw new IllegalStateException();
               }

               // checkRequirements chooses which sequence the model animates: modelLockedId when
               // it holds, sequenceId otherwise. Only the generic path further down reads the
               // result.
               boolean alternate = WorldOrderComparator.checkRequirements(widget, 1742636107);
               int modelId;
               if(alternate) {
                  if(guard <= 1780224244) {
                     client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                     return;
                  }

                  modelId = widget.modelLockedId * 1163255789;
               } else {
                  modelId = widget.sequenceId * -893926927;
               }

               Model model = null;
               int frame = 0;
               if(-1 != 1993931981 * widget.itemId) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  Component2 component = Placement.load(1993931981 * widget.itemId, -1218756149);
                  if(null != component) {
                     // An item's model is looked up by quantity. After resetState, frame is half
                     // the model's height, which is added to the vertical zoom offset when an IF3
                     // widget is drawn.
                     model = component.getModel(widget.subIndex * -2020894495, (byte)1);
                     if(null != model) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        model.resetState();
                        frame = model.height * -1050076859 / 2;
                     } else {
                        // A missing item model invalidates the widget regardless of reloadMissing,
                        // unlike the other missing-asset paths.
                        GameUtil.invalidateWidget(widget, 937591187);
                     }
                  }
               } else if(5 == 770390107 * widget.modelType) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // Model type 5 uses the loader's default model when modelId is 0, and the local
                  // player's head model otherwise.
                  if(widget.modelId * -592869933 == 0) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     model = client.modelLoader.getModel(null, -1, null, -1, (byte)-42);
                  } else {
                     model = CurveLoadTask.localPlayer.getHeadModel(-983173466);
                  }
               } else if(7 == 770390107 * widget.modelType) {
                  // Model type 7 poses the widget's appearance with the local player's idle
                  // animation and movement frame.
                  model = widget.appearance.getModel(null, -1, SequenceTools.loadSequence(CurveLoadTask.localPlayer.idleAnimation * 690241029, -825741403), CurveLoadTask.localPlayer.movementFrame, (byte)-112);
               } else {
                  ModelTexture texture = null;
                  MeshData mesh = null;
                  if(6 == 770390107 * widget.modelType) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     // Model type 6 uses modelId as an index into client.chatFilters. Only an
                     // index within the array and a non-null entry supply a texture and mesh;
                     // anything else leaves both null.
                     int filterIndex = widget.modelId * -592869933;
                     if(filterIndex >= 0) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        if(filterIndex < client.chatFilters.length) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           Npc chatFilter = client.chatFilters[filterIndex];
                           if(chatFilter != null) {
                              if(guard <= 1780224244) {
                                 throw new IllegalStateException();
                              }

                              texture = chatFilter.texture;
                              mesh = chatFilter.getMesh(-1510314469);
                           }
                        }
                     }
                  }

                  EntityInfo info = null;
                  int sequenceFrame = -1;
                  if(modelId != -1) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     // A sequence id of -1 means no animation: info stays null and sequenceFrame
                     // stays -1 when the model is built.
                     info = SequenceTools.loadSequence(modelId, -825741403);
                     sequenceFrame = widget.modelFrame * -1430583723;
                  }

                  // buildModel combines the sequence, the alternate flag, the local player's
                  // appearance and any type-6 texture and mesh. A null result is allowed: nothing
                  // is drawn, and with reloadMissing the widget is invalidated.
                  model = widget.buildModel(info, sequenceFrame, alternate, CurveLoadTask.localPlayer.appearance, texture, mesh, -1139082268);
                  if(model == null) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     if(Widget2.reloadMissing) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        GameUtil.invalidateWidget(widget, 937591187);
                     }
                  }
               }

               // The projection centre is set to the widget's centre before the trigonometry
               // below, so the model is drawn centred in its box.
               Rasterizer3D.setProjectionCentre(widgetLeft + widget.width * 1247813383 / 2, widgetTop + -633207203 * widget.height / 2);
               // The zoom is split by the rotation angle into vertical and depth offsets, using
               // the sine and cosine tables. The shift by 16 drops 16 fraction bits from each
               // product.
               int zoomY = -33170067 * widget.zoom * Rasterizer3D.sinTable[widget.rotation * 2072150989] >> 16;
               int zoomZ = Rasterizer3D.cosTable[2072150989 * widget.rotation] * (widget.zoom * -33170067) >> 16;
               if(model != null) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // Older widgets draw with rotation and modelY only. IF3 widgets also reset the
                  // model state and add modelX, rotationZ, the item frame and modelOffset, and
                  // choose the rotated draw when the rotated flag is set.
                  if(!widget.isIf3) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     model.drawAt(0, -861979179 * widget.modelY, 0, 2072150989 * widget.rotation, 0, zoomY, zoomZ);
                  } else {
                     model.resetState();
                     if(widget.rotated) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        model.drawRotatedAt(0, -861979179 * widget.modelY, -2051024365 * widget.modelX, widget.rotation * 2072150989, 726969051 * widget.rotationZ, -1332644923 * widget.modelOffset + (frame + zoomY), zoomZ + widget.modelOffset * -1332644923, -33170067 * widget.zoom);
                     } else {
                        model.drawAt(0, -861979179 * widget.modelY, widget.modelX * -2051024365, 2072150989 * widget.rotation, 726969051 * widget.rotationZ, frame + zoomY + -1332644923 * widget.modelOffset, widget.modelOffset * -1332644923 + zoomZ);
                     }
                  }
               }

               // The 3D clip is reset after every type-6 widget, whether or not a model was drawn.
               Rasterizer3D.resetClip();
            } else {
               if(widget.type * 1878130101 == 8) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // The tooltip is drawn only for the widget held in DelayFadeTask.hoveredTooltipWidget,
                  // and only when pendingTicks equals lastTicks.
                  if(DelayFadeTask.hoveredTooltipWidget == widget) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     if(client.pendingTicks * 1562297711 == -2038600311 * client.lastTicks) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        // The first pass only measures: boxWidth becomes the widest line and
                        // boxHeight becomes the sum of line heights, before the box is placed.
                        int boxWidth = 0;
                        int boxHeight = 0;
                        ClippedFont tooltipFont = Clock.boldFont;
                        String remaining = ScriptCommandHandler.expandPlaceholders(widget.text, widget, -382959781);

                        while(remaining.length() > 0) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           int lineBreak = remaining.indexOf(LocalPlayer.lineBreak);
                           String line;
                           if(lineBreak != -1) {
                              if(guard <= 1780224244) {
                                 client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                                 return;
                              }

                              line = remaining.substring(0, lineBreak);
                              // Four characters are skipped after each break, so this parsing
                              // works only if LocalPlayer.lineBreak is four characters long. An
                              // empty text produces no lines and a 6 by 7 box.
                              remaining = remaining.substring(4 + lineBreak);
                           } else {
                              line = remaining;
                              remaining = "";
                           }

                           int lineWidth = tooltipFont.stringWidth(line);
                           if(lineWidth > boxWidth) {
                              boxWidth = lineWidth;
                           }

                           // Each line takes the font's line height plus one pixel. Three lines in
                           // a 12-pixel font give 39, which becomes 46 with the padding below.
                           boxHeight += tooltipFont.lineHeight + 1;
                        }

                        boxWidth += 6;
                        boxHeight += 7;
                        // The box sits 5 pixels below the widget, with its right side 5 pixels
                        // inside the widget's right edge. For example, left 100, width 50 and box
                        // width 80 give 65, which is raised to 105; with right bound 160 it is
                        // then pulled back to 80.
                        int boxX = widgetLeft + 1247813383 * widget.width - 5 - boxWidth;
                        int boxY = widgetTop + widget.height * -633207203 + 5;
                        if(boxX < widgetLeft + 5) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           boxX = widgetLeft + 5;
                        }

                        // The layer-bound clamps run after the widget-bound clamp, so a box too
                        // wide for the layer may end up left of widgetLeft + 5 rather than cross
                        // the layer edge.
                        if(boxX + boxWidth > right) {
                           if(guard <= 1780224244) {
                              client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                              return;
                           }

                           boxX = right - boxWidth;
                        }

                        if(boxHeight + boxY > bottom) {
                           if(guard <= 1780224244) {
                              client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                              return;
                           }

                           boxY = bottom - boxHeight;
                        }

                        // The box is filled first and then outlined in colour 0, so the border
                        // draws over the fill.
                        RenderState.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
                        RenderState.drawOutline(boxX, boxY, boxWidth, boxHeight, 0);
                        String tooltipText = widget.text;
                        // The first baseline is one line height plus 2 below the box top, and the
                        // text is indented 3 pixels. This second pass splits the text the same way
                        // the first pass did.
                        int lineY = tooltipFont.lineHeight + boxY + 2;
                        String rest = ScriptCommandHandler.expandPlaceholders(tooltipText, widget, -1898443096);

                        while(rest.length() > 0) {
                           if(guard <= 1780224244) {
                              throw new IllegalStateException();
                           }

                           int lineBreak = rest.indexOf(LocalPlayer.lineBreak);
                           String line;
                           if(-1 != lineBreak) {
                              line = rest.substring(0, lineBreak);
                              rest = rest.substring(4 + lineBreak);
                           } else {
                              line = rest;
                              rest = "";
                           }

                           tooltipFont.drawTextLine(line, boxX + 3, lineY, 0, -1);
                           lineY += 1 + tooltipFont.lineHeight;
                        }
                     }
                  }
               }

               if(9 == widget.type * 1878130101) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  int lineEndY;
                  int lineStartX;
                  int lineStartY;
                  int lineEndX;
                  // flipY draws the line from bottom-left to top-right instead of top-left to
                  // bottom-right. The clip for either direction was already worked out with
                  // ordered end points above.
                  if(widget.flipY) {
                     if(guard <= 1780224244) {
                        client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
                        return;
                     }

                     lineStartX = widgetLeft;
                     lineStartY = widgetTop + widget.height * -633207203;
                     lineEndX = widgetLeft + 1247813383 * widget.width;
                     lineEndY = widgetTop;
                  } else {
                     lineStartX = widgetLeft;
                     lineStartY = widgetTop;
                     lineEndX = widgetLeft + 1247813383 * widget.width;
                     lineEndY = widgetTop + widget.height * -633207203;
                  }

                  // fillMode 1 uses drawLineSegment. Every other mode is passed through to drawBar.
                  if(-1570582305 * widget.lineWidth == 1) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     RenderState.drawLineSegment(lineStartX, lineStartY, lineEndX, lineEndY, widget.color * -1026146983);
                  } else {
                     RenderState.drawBar(lineStartX, lineStartY, lineEndX, lineEndY, widget.color * -1026146983, widget.lineWidth * -1570582305, 1524159145);
                  }
               } else if(1878130101 * widget.type == 12) {
                  if(guard <= 1780224244) {
                     throw new IllegalStateException();
                  }

                  // Editor widgets (type 12) draw only when they have a text editor, a scene tile
                  // state, isEditable holds and their font is available. Missing any of these,
                  // nothing is drawn and no invalidation happens.
                  TextEditor editor = widget.getTextEditor(2061668866);
                  SceneTileState textStyle = widget.getSceneTile(-1142943567);
                  if(null != editor) {
                     if(guard <= 1780224244) {
                        throw new IllegalStateException();
                     }

                     if(null != textStyle) {
                        if(guard <= 1780224244) {
                           throw new IllegalStateException();
                        }

                        if(editor.isEditable((byte)-72)) {
                           ClippedFont editorFont = widget.getFont(-1876878222);
                           if(null != editorFont) {
                              if(guard <= 1780224244) {
                                 throw new IllegalStateException();
                              }

                              // The background takes the editor's colours together with caret and
                              // anchor, so the selection between them can be drawn before the
                              // text.
                              client.textRenderer.drawEditorBackground(widgetLeft, widgetTop, 1247813383 * widget.width, widget.height * -633207203, editor.getBackgroundColor(-1863338129), editor.getSelectionColor((byte)56), editor.getCaret(-1735474606), editor.getAnchor(-912146623), editor.getCursorColor((byte)-3), -1361284824);
                              // The text is drawn scrolled as the editor reads its clicks (clickAlt).
                              client.textRenderer.gap = editor.getScrollX(0) * 1142735341;
                              client.textRenderer.spacing = editor.getScrollY((byte)0) * 1698422241;
                              // A gradient widget uses spriteShadow as the text shadow; any other
                              // widget passes -1.
                              int shadowColor = widget.gradient?widget.spriteShadow * 1342850943:-1;
                              // When the editor is not focused and its buffer is empty, the
                              // placeholder text (getHistory) is drawn in the style's colour.
                              // Otherwise the buffer itself is drawn in the widget colour.
                              if(!editor.isFocused(614442847) && editor.getBuffer(-1669614004).isEmpty(-1788834683)) {
                                 if(guard <= 1780224244) {
                                    throw new IllegalStateException();
                                 }

                                 client.textRenderer.setEditorArea(1386938305 * textStyle.tileLevel, shadowColor, 486674949 * textStyle.tileX, 987280921 * textStyle.tileY, 1931379058);
                                 client.textRenderer.drawEditorText(editor.getHistory((byte)25), editorFont, -1345335842);
                              } else {
                                 client.textRenderer.setEditorArea(-1026146983 * widget.color, shadowColor, 486674949 * textStyle.tileX, 987280921 * textStyle.tileY, 598535099);
                                 client.textRenderer.drawEditorText(editor.getBuffer(-1669614004), editorFont, -1406927981);
                              }

                              // Editor text drawing may narrow the clip, so it is restored here
                              // for the next sibling.
                              RenderState.setClipArea(left, top, right, bottom);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Reached only after the whole array has been walked. Early guard returns call the same
         // hook, but a thrown exception skips it.
         client.postRenderWidgetLayer(widgets, widgetId, left, top, right, bottom, offsetX, offsetY, slot);
      } catch (RuntimeException e) {
         // Every runtime exception, including one thrown by a recursive call, is wrapped with this
         // method's label before it leaves.
         throw ErrorWrapper.wrap(e, "bl.ls(" + ')');
      }
   }

   /**
    * Sets client.lastSoundEffectSourceActor to the given actor only while copy$updateActorSequence
    * runs for it, then clears it to null. Code reached from that update can read which actor is
    * the source. The check argument is not used.
    */
   static final void setSoundEffectSource(Actor2 lastSoundEffectSourceActor, int index, int check) {
      client.lastSoundEffectSourceActor = lastSoundEffectSourceActor;
      client.copy$updateActorSequence(lastSoundEffectSourceActor, index, -1729917411);
      client.lastSoundEffectSourceActor = null;
   }

   /**
    * The VorbisSample passed to the constructor, stored as given and not read by the methods
    * shown.
    */
   VorbisSample clientContext;
   /**
    * The RawSound passed to the constructor, stored as given.
    */
   RawSound source;
   /**
    * A separate lock is created for each instance in the constructor.
    */
   ReentrantLock lock;
   static final int LAYER_FLAG = 131072;
   public static final int BUFFER_SIZE = 8192;
   static final int OPCODE_BASE = 1002;
   static DirectBufferHolder leftArrowSprite;
   static final int UNUSED_FLAG = 87;
}
