/*
 * Carries one script event's data: the source widget, operation, mouse position, key input and
 * argument array. run() hands the event to the client's runScriptEvent. Several integer fields are
 * stored in scaled form: setters multiply the input by a constant before storing, and getters
 * multiply by other constants on the way out. Several setters share one field: the four setSource
 * variants plus setSourceWithFlag and setSource all write sourceWidget, and setEventIdFromInt,
 * setOpId, setTypedKeyState and setEventId all write eventId. The static readTileData is a
 * separate decoder that reads one map tile's records from a Buffer into the RegionLoader and
 * CameraAngles arrays.
 */
package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptEvent;

public class ScriptEventImpl extends HashNode implements RSScriptEvent {
   Widget2 sourceWidget;
   Widget2 altSourceWidget;
   int op;
   String opbase;
   int mouseX;
   int mouseY;
   Object[] arguments;
   int typedKeyChar;
   int typedKeyCode;
   int modifiers;
   boolean flagged;
   /**
    * The initial value is already in the scaled form; every setter shown writes value times
    * 799526181.
    */
   int eventId = 634447612;

   /**
    * setSourceRoot, setSourceParent, setSourceGroup and setSourceChild all assign sourceWidget,
    * and none of them changes altSourceWidget.
    */
   public void setSourceRoot(Widget2 widget) {
      this.sourceWidget = widget;
   }

   public void setSourceParent(Widget2 widget) {
      this.sourceWidget = widget;
   }

   public void setSourceGroup(Widget2 widget) {
      this.sourceWidget = widget;
   }

   public void setSourceChild(Widget2 widget) {
      this.sourceWidget = widget;
   }

   /**
    * Stores value multiplied by a constant, so reading eventId directly does not give back value.
    */
   public void setEventIdFromInt(int value) {
      this.eventId = value * 799526181;
   }

   /**
    * replaceArguments, resetArguments, setArguments and storeArguments all keep the caller's array
    * reference itself, so later writes to that array show through getArguments.
    */
   public void replaceArguments(Object[] arguments) {
      this.arguments = arguments;
   }

   public void resetArguments(Object[] arguments) {
      this.arguments = arguments;
   }

   @Override
   public void setArguments(Object[] arguments) {
      this.arguments = arguments;
   }

   @Override
   public Object[] getArguments() {
      return this.arguments;
   }

   /**
    * Writes eventId with the same multiplier as setEventIdFromInt; op is left unchanged.
    */
   public void setOpId(int value) {
      this.eventId = value * 799526181;
   }

   /**
    * Writes eventId as well, and none of the typed-key fields.
    */
   public void setTypedKeyState(int value) {
      this.eventId = value * 799526181;
   }

   // Reads one tile's height and shape data; tiles outside the map bounds are read and discarded.
   static final void readTileData(Buffer buffer, int plane, int x, int y, int offsetX, int offsetY, int rotation, byte guard) {
      try {
         // Set true only when 0 <= plane < 4 and both x and y lie in 0 to 103; in every other case
         // the record is still read from the buffer.
         boolean inBounds;
         if(plane >= 0) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            if(plane < 4) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               if(x >= 0) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  if(x < 104) {
                     if(guard != 1) {
                        return;
                     }

                     if(y >= 0) {
                        if(guard != 1) {
                           return;
                        }

                        if(y < 104) {
                           if(guard != 1) {
                              throw new IllegalStateException();
                           }

                           inBounds = true;
                        } else {
                           inBounds = false;
                        }
                     } else {
                        inBounds = false;
                     }
                  } else {
                     inBounds = false;
                  }
               } else {
                  inBounds = false;
               }
            } else {
               inBounds = false;
            }
         } else {
            inBounds = false;
         }

         if(inBounds) {
            if(guard != 1) {
               return;
            }

            // Flags are cleared first, so a tile whose records carry no flags opcode keeps flag 0.
            RegionLoader.tileFlags[plane][x][y] = 0;

            // Records are read until opcode 0 or 1, and each of those sets the height and returns;
            // opcodes 2 to 49 read an underlay short, 50 to 81 set flags, and higher opcodes set
            // the overlay id.
            while(true) {
               int opcode = buffer.readOpcode((short) 326);
               if(0 == opcode) {
                  if(guard != 1) {
                     return;
                  }

                  // Opcode 0 on plane 0 takes the height from computeTerrainHeight at the offset
                  // position, negated and times 8; on higher planes the tile sits 240 below the
                  // same tile on the plane beneath.
                  if(0 == plane) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     RegionLoader.tileHeights[0][x][y] = -RegionLoader.computeTerrainHeight(offsetX + 932731, offsetY + 556238) * 8;
                     return;
                  }

                  RegionLoader.tileHeights[plane][x][y] = RegionLoader.tileHeights[plane - 1][x][y] - 240;
                  return;
               }

               if(1 == opcode) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  // Opcode 1 reads an explicit height, and a read value of 1 counts as 0; for
                  // example, 5 gives -40 on plane 0, and on plane 2 it gives the plane 1 height
                  // minus 40.
                  opcode = buffer.readSmallValue(716214832);
                  if(opcode == 1) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     opcode = 0;
                  }

                  if(plane == 0) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     RegionLoader.tileHeights[0][x][y] = 8 * -opcode;
                     return;
                  }

                  RegionLoader.tileHeights[plane][x][y] = RegionLoader.tileHeights[plane - 1][x][y] - 8 * opcode;
                  return;
               }

               if(opcode <= 49) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  RegionLoader.underlayIds[plane][x][y] = (short) buffer.readShortValue((byte) 0);
                  // Shape and rotation both derive from opcode - 2; for example, opcode 11 with
                  // rotation 1 gives shape 9 / 4 = 2 and rotation (1 + 9) & 3 = 2.
                  CameraAngles.tileShapes[plane][x][y] = (byte) ((opcode - 2) / 4);
                  CameraAngles.tileRotations[plane][x][y] = (byte) (rotation + (opcode - 2) & 3);
               } else if(opcode <= 81) {
                  // Opcodes 50 to 81 store flag values 1 to 32.
                  RegionLoader.tileFlags[plane][x][y] = (byte) (opcode - 49);
               } else {
                  // Opcodes above 81 store overlay id opcode - 81, so 82 gives 1; the short cast
                  // keeps the low 16 bits.
                  RegionLoader.overlayIds[plane][x][y] = (short) (opcode - 81);
               }
            }
         } else {
            // Out-of-bounds tiles consume the same bytes as in-bounds ones, so the buffer stays
            // aligned for the next tile; only opcodes that carry data read it.
            while(true) {
               int opcode = buffer.readOpcode((short) 326);
               if(opcode == 0) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }
                  break;
               }

               if(1 == opcode) {
                  buffer.readSmallValue(-2030117278);
                  break;
               }

               if(opcode <= 49) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  buffer.readShortValue((byte) 0);
               }
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "di.ag(" + ')');
      }
   }

   /**
    * Stores the array like setArguments, but any failure is wrapped with a tag; guard is not read.
    */
   public void storeArguments(Object[] arguments, int guard) {
      try {
         this.arguments = arguments;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "di.aw(" + ')');
      }
   }

   public void setEventId(int value, int guard) {
      try {
         this.eventId = value * 799526181;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "di.ay(" + ')');
      }
   }

   /**
    * The cast throws ClassCastException for a Widget that is not a Widget2; returning this allows
    * calls to be chained.
    */
   public RSScriptEvent setSource(Widget widget) {
      this.sourceWidget = (Widget2) widget;
      return this;
   }

   /**
    * Assigns sourceWidget like the other source setters; guard is not read.
    */
   public void setSourceWithFlag(Widget2 widget, int guard) {
      try {
         this.sourceWidget = widget;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "di.ar(" + ')');
      }
   }

   /**
    * The client in ClientHolder must be an RSClient, or the cast throws before the event runs.
    */
   public void run() {
      ((RSClient)ClientHolder.client).runScriptEvent(this);
   }

   /**
    * op, mouseX, mouseY, typedKeyCode and typedKeyChar are each decoded by multiplying with their
    * own constant; sourceWidget and opbase are returned as stored.
    */
   public int getOp() {
      return this.op * 993131621;
   }

   public Widget getSource() {
      return this.sourceWidget;
   }

   public int getMouseX() {
      return this.mouseX * 56246801;
   }

   public int getMouseY() {
      return this.mouseY * 531717559;
   }

   public int getTypedKeyCode() {
      return this.typedKeyCode * -1148882053;
   }

   public int getTypedKeyChar() {
      return this.typedKeyChar * 326052707;
   }

   public String getOpbase() {
      return this.opbase;
   }
}
