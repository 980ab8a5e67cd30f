/*
 * Builds a SecureRandom on a one-thread executor so the caller is not blocked at construction. The
 * constructor submits a SecureRandomTask and keeps its Future. The readiness checks poll that
 * Future. The getters block on it and fall back to WorldMapSection.createSecureRandom when waiting
 * or the task fails. The executor is shut down and nulled by stopExecutor or terminate, so only
 * one of them may run, once. The class also hosts runScript, which takes widget-property opcodes,
 * pops their arguments from ScriptStack's shared int and string stacks, writes them onto a widget,
 * its text editor, key bindings or scene config, and usually asks GameUtil to redraw the widget.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.rs.api.RSSecureRandomFuture;

// Builds a SecureRandom on a background thread; SecureRandomFactory supplies one when that task fails.
public class SecureRandomProvider implements RSSecureRandomFuture {

   public static final int DEFAULT_VALUE = 0;

   /**
    * Holds the pending SecureRandom from the background task. It is set once in the constructor
    * and read by every getter and readiness check, so it is non-null for the object's whole life.
    */
   Future future;

   static int counter;

   /**
    * How fast the camera's position closes on its target: each step moves the gap times this /
    * 1000, plus client.cameraSpeedBase (CameraSmoother.smoothCameraTowards). Read as
    * cameraSpeedFactor * 1604871073.
    */
   static int cameraSpeedFactor;

   /**
    * Non-null from construction until stopExecutor or terminate sets it to null. After that, any
    * further shutdown call reaches a null reference.
    */
   ExecutorService executor;

   SecureRandomProvider() {
      // Only one task is submitted to this executor, so one thread is enough, and the Future is
      // available before the task finishes.
      this.executor = Executors.newSingleThreadExecutor();
      this.future = this.executor.submit(new SecureRandomTask());
   }

   /**
    * Blocks until the background task ends. Any Exception falls through to the fallback generator,
    * so callers always get a SecureRandom back. This covers an interrupted wait, an
    * ExecutionException from a failed task, or a ClassCastException if the result is not a
    * SecureRandom.
    */
   SecureRandom getSecureRandom() {
      try {
         return (SecureRandom)this.future.get();
      } catch (Exception e) {
         return WorldMapSection.createSecureRandom((byte)23);
      }
   }

   /**
    * Same blocking get and fallback as getSecureRandom. Only the byte handed to createSecureRandom
    * differs.
    */
   SecureRandom fetchSecureRandom() {
      try {
         return (SecureRandom)this.future.get();
      } catch (Exception e) {
         return WorldMapSection.createSecureRandom((byte)84);
      }
   }

   /**
    * Future.isDone is also true when the task failed or was cancelled. A true result therefore
    * means a getter won't block, not that it will return the task's own SecureRandom.
    */
   boolean isReady() {
      return this.future.isDone();
   }

   // Applies the widget opcodes 1100-1150 to the target widget; returns 2 for any other opcode.
   static int runScript(int opcode, ClientScript script, boolean queueScript, byte guard) {
      try {
         // Stays -1 unless the widget was looked up by id. Opcode 1120 relies on this to skip the
         // child relayout for widgets taken from the active or alternate slot.
         int widgetId = -1;

         Widget2 widget;
         // Opcodes from 2000 up are the same operations aimed at a widget named on the int stack:
         // 2105 becomes 1105. The id is read before the operation's own arguments, so callers push
         // it last. Lower opcodes act on ActiveWidgetSlot.widget when queueScript is true, else on
         // AltWidgetSlot.widget.
         if(opcode >= 2000) {
            opcode -= 1000;
            widgetId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            widget = WidgetRegistry.getWidget(widgetId, -1485312071);
         } else {
            widget = queueScript?ActiveWidgetSlot.widget:AltWidgetSlot.widget;
         }

         if(opcode == 1100) {
            // This check recurs in most branches. With guard at 16 or below it throws
            // IllegalStateException, which the outer catch wraps, so callers must pass a guard
            // above 16 for those opcodes to act. A few opcodes (1103, 1105, 1116, 1126, 1134,
            // 1144) skip it at the top.
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Two int slots are consumed: the x value sits at the new stack top index and the y
               // value in the slot just above it.
               ScriptStack.intStackSize -= 68932314;
               int scrollX = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
               int scrollY = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
               // Type 12 widgets carry a TextEditor that scrolls itself and reports whether
               // anything moved; the widget is redrawn only then. A type-12 widget whose editor is
               // null still consumes both values but changes nothing.
               if(12 == widget.type * 1878130101) {
                  TextEditor editor = widget.getTextEditor(1971308376);
                  if(null != editor) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     boolean scrolled = editor.scrollTo(scrollX, scrollY);
                     if(scrolled) {
                        if(guard <= 16) {
                           throw new IllegalStateException();
                        }

                        GameUtil.invalidateWidget(widget, 937591187);
                     }
                  }
               } else {
                  widget.scrollX = scrollX * 273748425;
                  // The requested x is clamped first to no more than scrollWidth minus width.
                  if(widget.scrollX * 465950841 > 685053883 * widget.scrollWidth - 1247813383 * widget.width) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     widget.scrollX = widget.scrollWidth * 1745751251 - widget.width * 146723711;
                  }

                  // The zero clamp runs after the upper one, so a bound that came out negative
                  // still ends at 0. Example: content 100 wide in a 150-wide widget gives a bound
                  // of -50, and a request of 30 is pulled to -50 and then lifted to 0.
                  if(widget.scrollX * 465950841 < 0) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     widget.scrollX = 0;
                  }

                  widget.scrollY = -1924149455 * scrollY;
                  // The y axis follows the same order: upper bound of scrollHeight minus height
                  // first, then the zero floor.
                  if(-1007081007 * widget.scrollY > 1689285839 * widget.scrollHeight - -633207203 * widget.height) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     widget.scrollY = 52083871 * widget.scrollHeight - widget.height * 1501260493;
                  }

                  if(widget.scrollY * -1007081007 < 0) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     widget.scrollY = 0;
                  }

                  // One redraw covers both axes, even when neither value changed.
                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(opcode == 1101) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Reads one int into color and redraws. There is no range check, so any int is
               // stored.
               widget.color = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 2054961897;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1102 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Only a value of exactly 1 counts as true; 0, 2 or -1 all give false. Every
               // boolean opcode below reads its flag the same way, and the guard check inside
               // fires only when the value is 1.
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               widget.styled = flag;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1103 == opcode) {
            // 1103 has no guard check, so it applies for any guard value.
            widget.transparency = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -2079683137;
            GameUtil.invalidateWidget(widget, 937591187);
            return 1;
         } else if(1104 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.lineWidth = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 758442783;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1105) {
            // Like 1103, 1105 runs without a guard check.
            widget.spriteId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 2109090755;
            GameUtil.invalidateWidget(widget, 937591187);
            return 1;
         } else if(opcode == 1106) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.spin = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -572058197;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1107) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               widget.spriteTiling = flag;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1108 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // modelType is set to a fixed value before the model id is read, so this opcode
               // always switches the widget to that model source.
               widget.modelType = 1361000403;
               widget.modelId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 830610011;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1109) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Six int slots are consumed and read upward from the new top: rotationZ,
               // modelOffset, rotation, modelY, modelX, then zoom. Callers must push them in that
               // order.
               ScriptStack.intStackSize -= 206796942;
               widget.rotationZ = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize] * -1796128429;
               widget.modelOffset = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1] * -1043885299;
               widget.rotation = ScriptStack.intStack[2 + ScriptStack.intStackSize * -1226471323] * 122560773;
               widget.modelY = ScriptStack.intStack[3 + -1226471323 * ScriptStack.intStackSize] * -33025155;
               widget.modelX = 548143131 * ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 4];
               widget.zoom = -1818512283 * ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 5];
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1110 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               int sequenceId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
               // Re-sending the current sequence id does nothing. The animation restarts only when
               // the id changes.
               if(sequenceId != -893926927 * widget.sequenceId) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  widget.sequenceId = sequenceId * -1654714607;
                  // Both the frame index and its cycle counter go back to 0, so a new sequence
                  // starts from its first frame rather than inheriting the old sequence's
                  // position.
                  widget.modelFrame = 0;
                  widget.modelFrameCycle = 0;
                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(opcode == 1111) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               widget.modelOrthographic = flag;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1112 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               // Identical text skips the redraw. String.equals treats a null widget.text as
               // different, so the first assignment always redraws.
               if(!text.equals(widget.text)) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  widget.text = text;
                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(1113 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.fontId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 1392267007;
               // For text-editor widgets, a font change also calls clearBusy on the editor before
               // the redraw.
               if(widget.type * 1878130101 == 12) {
                  TextEditor editor = widget.getTextEditor(1601366477);
                  if(null != editor) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     editor.clearBusy(1676900457);
                  }
               }

               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1114 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Three int slots are consumed whichever branch runs: horizontal alignment,
               // vertical alignment, then line spacing or height.
               ScriptStack.intStackSize -= -2044085177;
               if(widget.type * 1878130101 == 12) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  TextEditor editor = widget.getTextEditor(1287217709);
                  if(null != editor) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     // Editor widgets route alignment and spacing to the TextEditor instead of the
                     // widget's own text alignment fields.
                     editor.setAlignment(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize], (short)-1284);
                     editor.setLineSpacing(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 2], 1785897338);
                  }
               } else {
                  // Non-editor widgets store the three values directly on the widget.
                  widget.textXAlignment = -229488017 * ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                  widget.textYAlignment = 496330191 * ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
                  widget.textLineHeight = -1196385131 * ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 2];
               }

               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1115) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               widget.textShadowed = flag;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1116) {
            // 1116 runs without a guard check.
            widget.outline = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 335384795;
            GameUtil.invalidateWidget(widget, 937591187);
            return 1;
         } else if(1117 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.spriteShadow = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -1608681345;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1118 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               widget.spriteFlipV = flag;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1119) {
            // 1119 checks the guard only when the value is 1, so with a low guard a false flip
            // still applies and redraws.
            boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
            if(flag) {
               if(guard <= 16) {
                  throw new IllegalStateException();
               }

               flag = true;
            }

            widget.spriteFlipH = flag;
            GameUtil.invalidateWidget(widget, 937591187);
            return 1;
         } else if(1120 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Two slots are consumed: scroll width first, then scroll height.
               ScriptStack.intStackSize -= 68932314;
               widget.scrollWidth = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize] * 1086068083;
               widget.scrollHeight = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1] * 257692207;
               GameUtil.invalidateWidget(widget, 937591187);
               // Children are re-laid out only for an id-addressed widget of type 0. The upper 16
               // bits of the id select the parent in WidgetLoader.widgets; for example, id
               // 0x00050007 shifted right by 16 gives index 5.
               if(-1 != widgetId) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  if(widget.type * 1878130101 == 0) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     LayoutHelper.layoutChildren(WidgetLoader.widgets[widgetId >> 16], widget, false, -1198184336);
                  }
               }

               return 1;
            }
         } else if(opcode == 1121) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // resumePause receives the widget's id and child index. The widget is then recorded
               // as client.pausedWidget before the redraw.
               PlayerComposition.resumePause(widget.id * -232044627, 1116520775 * widget.childIndex, -1581255918);
               client.pausedWidget = widget;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1122 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.fillColor = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -1697203885;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1123) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.altColor = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -1882129057;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(1124 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               widget.transparencyBottom = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 918335335;
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1125) {
            int fillModeId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            // An id with no matching FillMode yields null. The value is still consumed and 1 is
            // returned, but fillMode keeps its previous value and no redraw happens.
            FillMode fillMode = (FillMode)SearchUtils.findById(FillMode.values(), fillModeId, -1925732209);
            if(fillMode != null) {
               if(guard <= 16) {
                  throw new IllegalStateException();
               }

               widget.fillMode = fillMode;
               GameUtil.invalidateWidget(widget, 937591187);
            }

            return 1;
         } else if(1126 == opcode) {
            // 1126 has no guard check at the top and no redraw afterwards; it only stores the
            // flag.
            boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
            if(flag) {
               if(guard <= 16) {
                  throw new IllegalStateException();
               }

               flag = true;
            }

            boolean direction = flag;
            widget.lineDirection = direction;
            return 1;
         } else if(1127 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // The flag is stored directly with no guard-dependent step and no redraw.
               widget.modelTransparent = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               return 1;
            }
         } else if(1129 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // Unlike 1112, secondaryText is replaced and redrawn even when it is unchanged.
               widget.secondaryText = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               GameUtil.invalidateWidget(widget, 937591187);
               return 1;
            }
         } else if(opcode == 1130) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               // Formatting uses client.loadedFonts with the regular font descriptor. No explicit
               // redraw follows here.
               widget.setFormattedText(text, client.loadedFonts, FontDescriptor.FONT_REGULAR);
               return 1;
            }
         } else if(opcode == 1131) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= 68932314;
               // Two int slots are consumed and passed to setLimits in stack order.
               widget.setLimits(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1], 1342267996);
               return 1;
            }
         } else if(1132 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // The string comes off the string stack and the index off the int stack. The two
               // stacks are separate arrays, so each opcode's string and int pops do not
               // interfere.
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
               widget.setTextAt(text, index, -1414965691);
               return 1;
            }
         } else if(1133 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // The stack is adjusted before the null check, so the argument is consumed even
               // when the widget has no SceneTileState config.
               ScriptStack.intStackSize -= -2113017491;
               SceneTileState config = widget.getConfig(208545791);
               if(config != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  config.tileX = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323] * -392959283;
                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(opcode == 1134) {
            // 1134 has no guard check at the top; the guard matters only when a config exists.
            ScriptStack.intStackSize -= -2113017491;
            SceneTileState config = widget.getConfig(-949914280);
            if(config != null) {
               if(guard <= 16) {
                  throw new IllegalStateException();
               }

               config.tileY = 226510377 * ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
               GameUtil.invalidateWidget(widget, 937591187);
            }

            return 1;
         } else if(1135 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               // The string is consumed whether or not the widget has a text editor. Placeholder
               // text is set only when an editor exists.
               ScriptStack.stringStackSize -= -829223219;
               if(widget.getTextEditor(738950187) != null) {
                  widget.placeholderText = ScriptStack.stringStack[ScriptStack.stringStackSize * 1385664005];
               }

               return 1;
            }
         } else if(1136 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               SceneTileState config = widget.getConfig(-822192400);
               if(config != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  config.tileLevel = -1999040447 * ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(opcode == 1137) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(1507529994);
               // The && short-circuits, so setWidthLimit runs only when an editor exists. The
               // redraw happens only when the setter reports a change.
               if(null != editor && editor.setWidthLimit(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], (byte)-40)) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(1138 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(536552715);
               if(null != editor) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // As with 1137, the redraw depends on setMaxLines returning true.
                  if(editor.setMaxLines(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], (byte)14)) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               }

               return 1;
            }
         } else if(1139 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(22406324);
               // setEditMode's boolean result again decides the redraw.
               if(editor != null && editor.setEditMode(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], 569863727)) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(1140 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               boolean focused = flag;
               // resetScene on client.textInputFocus runs before the editor lookup, so it happens
               // even for widgets with no editor.
               client.textInputFocus.resetScene(2122218193);
               TextEditor editor = widget.getTextEditor(-45919184);
               if(editor != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  if(editor.toggleFocus(focused, (byte)7)) {
                     // The widget becomes the text input focus only when focusing was requested
                     // and toggleFocus reported a change.
                     if(focused) {
                        client.textInputFocus.setScene(widget, (byte)1);
                     }

                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               }

               return 1;
            }
         } else if(opcode == 1141) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               boolean flag = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
               if(flag) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               boolean enabled = flag;
               // When editing is being disabled and this widget is the current input focus, the
               // focus is reset and the widget redrawn first.
               if(!enabled) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  if(client.textInputFocus.peekScene((byte)-52) == widget) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     client.textInputFocus.resetScene(2126218839);
                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               }

               TextEditor editor = widget.getTextEditor(1161356408);
               if(null != editor) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // setEditable runs for both true and false, after any focus reset.
                  editor.setEditable(enabled, 1718362437);
               }

               return 1;
            }
         } else if(opcode == 1142) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= 68932314;
               TextEditor editor = widget.getTextEditor(750569302);
               if(editor != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // Two slots give the selection start and end, in stack order.
                  boolean selected = editor.setSelection(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize], (byte)-95);
                  if(selected) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               }

               return 1;
            }
         } else if(1143 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(1600156226);
               if(editor != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // Both arguments read the same slot, so the selection collapses to one position:
                  // a value of 4 becomes (4, 4).
                  boolean selected = editor.setSelection(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], (byte)-19);
                  if(selected) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     GameUtil.invalidateWidget(widget, 937591187);
                  }
               }

               return 1;
            }
         } else if(opcode == 1144) {
            // 1144 has no top guard check. When an editor exists, the redraw follows setMark
            // unconditionally.
            ScriptStack.intStackSize -= -2113017491;
            TextEditor editor = widget.getTextEditor(1427522806);
            if(editor != null) {
               if(guard <= 16) {
                  throw new IllegalStateException();
               }

               editor.setMark(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], 591098801);
               GameUtil.invalidateWidget(widget, 937591187);
            }

            return 1;
         } else if(opcode == 1145) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(1331009989);
               if(editor != null) {
                  // 1145 sets the selection colour without a guard check or a redraw.
                  editor.setSelectionColor(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], (byte)-39);
               }

               return 1;
            }
         } else if(1146 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(430268203);
               if(null != editor) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // 1146, the cursor colour, triggers no redraw.
                  editor.setCursorColor(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], 2124230223);
               }

               return 1;
            }
         } else if(1147 == opcode) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= -2113017491;
               TextEditor editor = widget.getTextEditor(1763641422);
               if(editor != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // 1147 redraws after the background colour, unlike 1145 and 1146.
                  editor.setBackgroundColor(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], 1778164479);
                  GameUtil.invalidateWidget(widget, 937591187);
               }

               return 1;
            }
         } else if(opcode == 1148) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= 68932314;
               KeyBindings bindings = widget.getKeyBindings(1403389631);
               if(bindings != null) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // Two ints are consumed and passed to bind in stack order. Nothing changes when
                  // the widget has no KeyBindings.
                  bindings.bind(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323], (byte)19);
               }

               return 1;
            }
         } else if(opcode == 1149) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackSize -= 68932314;
               KeyBindings bindings = widget.getKeyBindings(1708730670);
               if(null != bindings) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  // The int cast to char keeps only its low 16 bits: 65 and 65601 (0x10041) both
                  // become 'A'.
                  bindings.bindChar((char)ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1], 1505085994);
               }

               return 1;
            }
         } else if(opcode == 1150) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               // Input text is set with client.loadedFonts. No explicit redraw follows.
               widget.setInputText(text, client.loadedFonts, 467943476);
               return 1;
            }
         } else {
            // Any unlisted opcode, including 1128, returns 2 without touching the stacks. On the
            // 2000+ path the widget id has already been consumed by then, so 2128 still uses up
            // one int.
            return 2;
         }
      } catch (RuntimeException e) {
         // Every RuntimeException, including the guard's IllegalStateException, is rethrown
         // through ErrorWrapper.wrap with a fixed label.
         throw ErrorWrapper.wrap(e, "cc.ag(" + ')');
      }
   }

   void stopExecutor() {
      // ExecutorService.shutdown accepts no new tasks but lets the submitted one finish, so the
      // future stays readable afterwards.
      this.executor.shutdown();
      // Nulling the field means a second call to this method or to terminate throws
      // NullPointerException.
      this.executor = null;
   }

   SecureRandom awaitSecureRandom() {
      try {
         // Same wait-and-fallback as getSecureRandom, with its own byte for the fallback.
         return (SecureRandom)this.future.get();
      } catch (Exception e) {
         return WorldMapSection.createSecureRandom((byte)-28);
      }
   }

   boolean isFinished() {
      // Equivalent to isReady; true also after failure or cancellation.
      return this.future.isDone();
   }

   boolean isComplete() {
      // Also equivalent to isReady.
      return this.future.isDone();
   }

   void terminate(int dummy) {
      try {
         // Same shutdown-then-null sequence as stopExecutor. A NullPointerException from a second
         // shutdown surfaces wrapped by ErrorWrapper.
         this.executor.shutdown();
         this.executor = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.aw(" + ')');
      }
   }

   boolean checkReady(int dummy) {
      try {
         // Same isDone poll as isReady, with any RuntimeException wrapped.
         return this.future.isDone();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.ay(" + ')');
      }
   }

   SecureRandom obtainSecureRandom(int dummy) {
      try {
         try {
            // The inner catch takes every Exception from get, so only a RuntimeException thrown by
            // the fallback itself reaches the outer wrapper.
            return (SecureRandom)this.future.get();
         } catch (Exception e) {
            return WorldMapSection.createSecureRandom((byte)-7);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.ar(" + ')');
      }
   }
}
