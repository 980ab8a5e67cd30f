/*
 * Answers widget-query opcodes for client scripts and orders KeyedSortEntry objects by their
 * createdAt field. runScriptOp takes a widget from one of two static slots and matches the opcode.
 * It then reads a property of the widget, or of its text editor, scene tile state or key bindings.
 * It writes the result into the shared ScriptStack int or string stack and returns 1 when it
 * handled the opcode, or 2 when it did not. The comparator half routes compare, compareObjects and
 * compareObjectsAlt into compareValues, and each caller passes a guard value that keeps
 * compareValues' check from throwing.
 */
package unnamed;

import java.util.Comparator;

/**
 * Raw Comparator over KeyedSortEntry, so compare takes Object arguments and casts them. An
 * argument of any other type fails with a ClassCastException.
 */
class SortEntryComparator implements Comparator {
   /**
    * Owning ExpiringCache, set once by the constructor.
    */
   final ExpiringCache this$0;
   static final int MAX_LEVEL = 127;
   static final int DEFAULT_LEVEL = 21;

   // Pushes properties of the current widget onto the script stacks for opcodes 1600-1636.
   static int runScriptOp(int opcode, ClientScript script, boolean useCounterValue, byte guard) {
      // Every RuntimeException raised below is caught at the end and rethrown through
      // ErrorWrapper.wrap with a fixed context string. That covers a guard IllegalStateException,
      // a null widget, or a stack index out of range.
      try {
         Widget2 target;
         // The flag picks the widget: ActiveWidgetSlot when true, AltWidgetSlot otherwise. Only
         // the first path checks the guard before reading its slot.
         if (useCounterValue) {
            // Callers must pass 1 as guard. Any other value throws here and in every branch that
            // repeats this check. Branches without the check, such as 1603, still run.
            if (guard != 1) {
               throw new IllegalStateException();
            }

            target = ActiveWidgetSlot.widget;
         } else {
            target = AltWidgetSlot.widget;
         }

         Widget2 widget = target;
         // Opcodes 1600 to 1613 each push one widget field. The stack size field is updated first
         // and the index is derived from the new size, so the write lands in the top slot just
         // reserved. Each field is multiplied by its own constant before it is stored.
         if (opcode == 1600) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = 465950841 * widget.scrollX;
            return 1;
         } else if (opcode == 1601) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = -1007081007 * widget.scrollY;
            return 1;
         } else if (1602 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            // Only a type 12 widget can report its editor's buffer text. Every other type, and a
            // type 12 widget whose getTextEditor returns null, falls through to widget.text below.
            if (widget.type * 1878130101 == 12) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               TextEditor editor = widget.getTextEditor(1643294364);
               if (editor != null) {
                  if (guard != 1) {
                     throw new IllegalStateException();
                  }

                  // The string stack uses its own size field and multiplier, separate from the int
                  // stack's.
                  ScriptStack.stringStack[1385664005 * (ScriptStack.stringStackSize -= 829223219) - 1] = editor.getBuffer(-1669614004).getText(370673788);
                  return 1;
               }
            }

            // Reached both by widgets of other types and by a type 12 widget with no editor.
            ScriptStack.stringStack[1385664005 * (ScriptStack.stringStackSize -= 829223219) - 1] = widget.text;
            return 1;
         } else if (opcode == 1603) {
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = 685053883 * widget.scrollWidth;
            return 1;
         } else if (1604 == opcode) {
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = 1689285839 * widget.scrollHeight;
            return 1;
         } else if (1605 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = -33170067 * widget.zoom;
            return 1;
         } else if (1606 == opcode) {
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = 2072150989 * widget.rotation;
            return 1;
         } else if (1607 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = -2051024365 * widget.modelX;
            return 1;
         } else if (1608 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = -861979179 * widget.modelY;
            return 1;
         } else if (opcode == 1609) {
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = 433873471 * widget.transparency;
            return 1;
         } else if (opcode == 1610) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = -1515062185 * widget.transparencyBottom;
            return 1;
         } else if (1611 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = -1026146983 * widget.color;
            return 1;
         } else if (1612 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = 1852743327 * widget.altColor;
            return 1;
         } else if (opcode == 1613) {
            // Pushes whatever fillMode.getWheelDelta returns, not a field, so a null fillMode
            // throws and the error is wrapped.
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = widget.fillMode.getWheelDelta(-1804919387);
            return 1;
         }

         // Opcodes 1615 and 1616 are not matched anywhere in this method, so they end at the final
         // return 2.
         if (opcode == 1614) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            int[] stack = ScriptStack.intStack;
            // The stack slot is reserved before the value is chosen. The write below then fills it
            // with either branch's result.
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            // Turns the boolean into 1 for true and 0 for false, so scripts see a plain int.
            if (widget.modelTransparent) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               value = 1;
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         // After pushing its value this opcode reports 1.
         if (1617 == opcode) {
            // The tile state is fetched before the stack size changes. When it is null, 0 is
            // pushed in place of the tile X.
            SceneTileState tileState = widget.getSceneTileState(-521634002);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != tileState) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               value = 486674949 * tileState.tileX;
            } else {
               value = 0;
            }

            // The value goes onto the stack and the method returns 1.
            stack[index] = value;
            return 1;
         }

         if (1618 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            // Same pattern as 1617 for the tile Y, but this branch checks the guard before it does
            // anything.
            SceneTileState tileState = widget.getSceneTileState(-831865710);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (tileState != null) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               value = 987280921 * tileState.tileY;
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (1619 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            // When an editor exists, pushes the text of its history object. Otherwise it pushes an
            // empty string, so the string stack always grows by one slot here.
            TextEditor editor = widget.getTextEditor(1524375625);
            String[] stack = ScriptStack.stringStack;
            int index = 1385664005 * (ScriptStack.stringStackSize -= 829223219) - 1;
            String value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               value = editor.getHistory((byte)-62).getText(370673788);
            } else {
               value = "";
            }

            stack[index] = value;
            return 1;
         }

         if (opcode == 1620) {
            // Pushes the tile level, or 0 when the widget has no scene tile state.
            SceneTileState tileState = widget.getSceneTileState(275048435);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != tileState) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               value = 1386938305 * tileState.tileLevel;
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (1621 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            // Opcodes 1621 to 1632 each ask the widget's text editor for one number and push 0
            // when there is no editor. Scripts therefore cannot tell a missing editor from a real
            // zero.
            TextEditor editor = widget.getTextEditor(671929326);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (editor != null) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's width limit.
               value = editor.getWidthLimit(-1605906220);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (opcode == 1622) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            TextEditor editor = widget.getTextEditor(595628652);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's maximum line count.
               value = editor.getMaxLines(-1762618865);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (1623 == opcode) {
            TextEditor editor = widget.getTextEditor(1044761191);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (editor != null) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's edit mode as an int.
               value = editor.getEditMode((byte)27);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (opcode == 1624) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            TextEditor editor = widget.getTextEditor(1774543766);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes 1 only when an editor exists and reports focus. A missing editor and an
               // unfocused one both give 0.
               if (editor.isFocused(150413717)) {
                  if (guard != 1) {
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

         if (1625 == opcode) {
            TextEditor editor = widget.getTextEditor(1056982556);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Same two-level test as 1624, but based on isEditable.
               if (editor.isEditable(-770795515)) {
                  if (guard != 1) {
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

         if (opcode == 1626) {
            TextEditor editor = widget.getTextEditor(1827581841);
            String[] stack = ScriptStack.stringStack;
            int index = 1385664005 * (ScriptStack.stringStackSize -= 829223219) - 1;
            String value;
            if (editor != null) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Unlike 1619, this reads the selection through getTextSafe.
               value = editor.getSelectedText((byte)2).getTextSafe(-2064973019);
            } else {
               value = "";
            }

            stack[index] = value;
            return 1;
         }

         // Pushes the selection bounds, lower one first.
         if (1627 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            // One editor lookup serves both reads. Without an editor, anchor and caret are both 0,
            // so 0 and 0 are pushed.
            TextEditor editor = widget.getTextEditor(1096744119);
            int anchorValue;
            if (editor != null) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               anchorValue = editor.getAnchor(1514280087);
            } else {
               anchorValue = 0;
            }

            int anchor = anchorValue;
            int cursorValue;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               cursorValue = editor.getCaret(-976882578);
            } else {
               cursorValue = 0;
            }

            int cursor = cursorValue;
            // Two separate pushes, each updating the size field. For example, with anchor 8 and
            // caret 3 the script receives 3 and then 8 above it, whichever way the selection was
            // made.
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = Math.min(anchor, cursor);
            ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1] = Math.max(anchor, cursor);
            return 1;
         }

         if (1628 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            TextEditor editor = widget.getTextEditor(574530029);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes only the caret position, without the anchor.
               value = editor.getCaret(-789725947);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (1629 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            TextEditor editor = widget.getTextEditor(920876195);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's horizontal scroll offset.
               value = editor.getScrollX((byte)61);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (opcode == 1630) {
            TextEditor editor = widget.getTextEditor(328742304);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's indent.
               value = editor.getIndent(1797879651);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (opcode == 1631) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            TextEditor editor = widget.getTextEditor(948045893);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (null != editor) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's visible row count.
               value = editor.getVisibleRowCount(85673603);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (1632 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            TextEditor editor = widget.getTextEditor(211055221);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * (ScriptStack.intStackSize -= 2113017491) - 1;
            int value;
            if (editor != null) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // Pushes the editor's column width.
               value = editor.getColumnWidth((byte)0);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         // Replaces the top of the int stack with its key binding.
         if (1633 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            KeyBindings bindings = widget.getKeyBindings(109294666);
            int[] stack = ScriptStack.intStack;
            // Unlike the pushing branches, the size field is not changed here. The index points at
            // the current top slot, which both supplies the argument and receives the result.
            int index = -1226471323 * ScriptStack.intStackSize - 1;
            int value;
            if (null != bindings) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // The argument is read before the store on the line below, so the key value is
               // consumed and replaced. If the widget has no bindings, the top becomes 0.
               value = bindings.getBinding(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1], (byte)62);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         if (1634 == opcode) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            // Same in-place pattern as 1633, but through the character lookup.
            KeyBindings bindings = widget.getKeyBindings(1820369634);
            int[] stack = ScriptStack.intStack;
            int index = -1226471323 * ScriptStack.intStackSize - 1;
            int value;
            if (null != bindings) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               // The top int is narrowed to a char before the lookup. For example, 65 becomes 'A',
               // and a value above 65535 keeps only its low 16 bits.
               value = bindings.getCharBinding((char)ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize - 1], (short)-2560);
            } else {
               value = 0;
            }

            stack[index] = value;
            return 1;
         }

         // A type 11 widget's named number (1635) or text (1636), the name popped from the
         // string stack.
         if (1635 == opcode) {
            // The return value comes from the helper rather than being fixed at 1.
            return ScriptUtil.opGetContentNumber(widget, 0);
         }

         if (1636 == opcode) {
            return GameUtils.runScriptOp(widget, 0);
         }

         // 2 tells the caller that no opcode in this method matched.
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qo.aa(" + ')');
      }
   }

   /**
    * Orders two entries by createdAt, each multiplied by the same long constant. The result is 1,
    * -1 or 0 by comparing those products. Equal fields always give 0.
    */
   int compareValues(KeyedSortEntry first, KeyedSortEntry second, int guard) {
       try {
           if (first.createdAt * 4590125301027778469L > second.createdAt * 4590125301027778469L) {
               // Throws only when the first entry sorts after the second and guard is at or below
               // the threshold. The guards passed by compare, compareObjects and compareObjectsAlt
               // are all above it, so those callers get 1.
               if (guard <= -1066210179) {
                   throw new IllegalStateException();
               } else {
                   return 1;
               }
           } else {
               // When neither product is greater, the result is 0. Entries with the same createdAt
               // therefore compare equal, and a sort keeps them in input order only if the sort
               // itself is stable.
               return 4590125301027778469L * first.createdAt < second.createdAt * 4590125301027778469L ? -1 : 0;
           }
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "qo.aw(" + ')');
       }
   }

    @Override
    public int compare(Object o, Object obj) {
        try {
            return this.compareValues((KeyedSortEntry) o, (KeyedSortEntry) obj, 1927816429);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qo.compare(" + ')');
        }
    }

    /**
     * Delegates to Object.equals, so only the same instance is equal.
     */
    public boolean equalsSuper(Object o) {
        return super.equals(o);
    }

    /**
     * Same result as compare, but a ClassCastException here propagates unwrapped.
     */
    public int compareObjects(Object o, Object obj) {
        return this.compareValues((KeyedSortEntry) o, (KeyedSortEntry) obj, 430872803);
    }

    /**
     * Identical to equalsSuper: identity equality inherited from Object.
     */
    public boolean equalsDefault(Object o) {
        return super.equals(o);
    }

    /**
     * Binds the comparator to its cache. Nothing else here assigns the field.
     */
    SortEntryComparator(final ExpiringCache cache) {
        this.this$0 = cache;
    }

    @Override
    public boolean equals(Object o) {
        try {
            return super.equals(o);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qo.equals(" + ')');
        }
    }

    /**
     * Same test as compareValues, with no guard parameter and no exception wrapping.
     */
    int compareKeysPrimary(KeyedSortEntry a, KeyedSortEntry b) {
        if (a.createdAt * 4590125301027778469L > b.createdAt * 4590125301027778469L) {
            return 1;
        }
        if (4590125301027778469L * a.createdAt < b.createdAt * 4590125301027778469L) {
            return -1;
        }
        return 0;
    }

    /**
     * Same body as compareKeysPrimary, so both always return the same value for the same pair.
     */
    int compareKeysSecondary(KeyedSortEntry a, KeyedSortEntry b) {
        if (a.createdAt * 4590125301027778469L > b.createdAt * 4590125301027778469L) {
            return 1;
        }
        if (4590125301027778469L * a.createdAt < b.createdAt * 4590125301027778469L) {
            return -1;
        }
        return 0;
    }

    /**
     * Third delegate to compareValues. Like compareObjects, it does not wrap a cast failure.
     */
    public int compareObjectsAlt(Object a, Object b) {
        return this.compareValues((KeyedSortEntry) a, (KeyedSortEntry) b, 450110144);
    }
}
