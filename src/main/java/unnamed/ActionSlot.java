/*
 * Holds a widget and three integer fields, and uses them in process to pass a mouse press or drag
 * to that widget's text editor. A separate static helper looks up a widget's option text. It
 * returns null unless a flag bit or the widget's options let it through and a non-blank action
 * string exists at that index.
 */
package unnamed;

public class ActionSlot extends HashNode {

   public static final int FLAG_NONE = 0;

   public static final int CODE_SEPARATOR = 46;

   public static final String EMPTY_TEXT = "";

   public static final int FLAG_PRESENT = 1;

   /**
    * Tests bit optionIndex + 1 of the widget's flags, so index 2 tests bit 3 (value 8). If that
    * bit is clear and options is null, it returns null. Otherwise it returns actions[optionIndex]
    * only when the array is long enough and the entry is non-null and not blank after trim. Any
    * RuntimeException is rethrown through ErrorWrapper.wrap with a fixed label.
    */
   static String getOptionText(Widget2 widget, int optionIndex, int depth) {
      try {
         int flag;
         if (FLAG_NONE != (FlagReader.readFlags(widget, (byte)-38) >> optionIndex + 1 & 1)) {
            if (depth >= 1599377558) {
               throw new IllegalStateException();
            }

            flag = 1;
         } else {
            flag = 0;
         }

         int flagValue = flag;
         if (flagValue == 0 && null == widget.options) {
            if (depth >= 1599377558) {
               throw new IllegalStateException();
            }

            return null;
         } else if (widget.actions != null) {
            if (depth >= 1599377558) {
               throw new IllegalStateException();
            } else if (widget.actions.length > optionIndex && null != widget.actions[optionIndex]) {
               if (depth >= 1599377558) {
                  throw new IllegalStateException();
               } else if (widget.actions[optionIndex].trim().length() != 0) {
                  return widget.actions[optionIndex];
               } else {
                  if (depth >= 1599377558) {
                     throw new IllegalStateException();
                  } else {
                     return null;
                  }
               }
            } else {
               return null;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.nw(" + ')');
      }
   }

   /**
    * Hands the tracked press (primary 0) or held button (primary 1) to the widget's text editor,
    * at the mouse position relative to the widget. A press with Ctrl held selects by words, with
    * Shift held it extends the selection.
    */
   void process() {
      // With no widget or no editor the call does nothing.
      TextEditor editor = this.widget == null ? null : this.widget.getTextEditor(0);
      if (editor == null) {
         return;
      }
      // The constructor stores each argument scaled by a fixed factor, so process reads the fields
      // back through its own multipliers rather than using them directly.
      int x = this.secondary * -1764748121;
      int y = this.tertiary * 103416025;
      // Only a primary value that reads back as 0 is treated as a press; any other value takes the
      // drag branch.
      if (this.primary * 1783745811 == 0) {
         editor.clickAlt(x, y, client.keyHandler.isKeyHeld(82, 1392271778), client.keyHandler.isKeyHeld(81, 1392271778));
      } else {
         editor.drag(x, y);
      }
   }

   public int primary;

   public int secondary;

   public int tertiary;

   public Widget2 widget;

   public ActionSlot(int primary, int secondary, int tertiary, Widget2 widget) {
      this.primary = primary * -269875941;
      this.secondary = secondary * 1174688535;
      this.tertiary = tertiary * 1022001001;
      this.widget = widget;
   }
}
