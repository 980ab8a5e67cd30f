/*
 * Loads definitions of client integer variables from group 19 of a shared archive and caches them
 * by id in an LruCache created with 64. A cache hit skips the archive; a miss reads the file,
 * decodes it and stores the result. Decoding reads single-byte opcodes until 0, where opcode 2
 * sets enabled and no opcode reads operand bytes. runCommand serves script opcodes 2500 to 2505 by
 * replacing a widget id on the integer stack with one of that widget's properties.
 */
package unnamed;

import net.runelite.rs.api.RSVarcInt;

public class VarcIntDefinition extends DualHashNode implements RSVarcInt {
   static LruCache definitions;
   static final int TYPE_FLAG = 1;
   public boolean enabled;
   public static Archive archive;

   static {
      definitions = new LruCache(64);
   }

   /**
    * Same effect as decodeOpcode but without its guard or error wrapping; readFlagAlt and
    * readFlagAltB match it.
    */
   void readFlag(Buffer buffer, int opcode) {
      if (2 == opcode) {
         this.enabled = true;
      }

   }

   /**
    * check only matters at the 0 terminator, where a value at or below 120172717 throws; the three
    * lookup methods pass larger values.
    */
   void decode(Buffer buffer, int check) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte(609019234);
				if (opcode == 0) {
					if (check <= 120172717) {
						throw new IllegalStateException();
					}

					return;
				}

				// Opcodes other than 2 are ignored, each consuming only its own byte.
				this.decodeOpcode(buffer, opcode, (byte)109);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "he.ay(" + ')');
		}
   }

   /**
    * Same loop as decode without the terminator guard or wrapping; the Alt variants differ only in
    * the arguments they pass along.
    */
   void readOpcodes(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1728602615);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)113);
      }
   }

   public static VarcIntDefinition getDefinition(int id) {
      VarcIntDefinition definition = (VarcIntDefinition)definitions.get(id);
      if (null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(19, id, -1888233667);
         definition = new VarcIntDefinition();
         // With no file data the definition keeps its defaults (enabled false) and is still
         // cached, so the archive is not asked again while it stays cached.
         if (null != data) {
            definition.decode(new Buffer(data), 283315103);
         }

         definitions.put(definition, id);
         return definition;
      }
   }

   /**
    * Behaves like getDefinition and lookupDefinition; only the check value passed to decode
    * differs.
    */
   public static VarcIntDefinition getDefinitionCopy(int id) {
      VarcIntDefinition definition = (VarcIntDefinition)definitions.get(id);
      if (null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(19, id, -1888233667);
         definition = new VarcIntDefinition();
         if (null != data) {
            definition.decode(new Buffer(data), 1087972790);
         }

         definitions.put(definition, id);
         return definition;
      }
   }

   void readFlagAlt(Buffer buffer, int opcode) {
      if (2 == opcode) {
         this.enabled = true;
      }

   }

   VarcIntDefinition() {
   }

   void readOpcodesAlt(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1470493203);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)67);
      }
   }

   void readOpcodesAltB(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(777267334);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)76);
      }
   }

   void readOpcodesAltC(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1900412166);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)73);
      }
   }

   void decodeOpcode(Buffer buffer, int opcode, byte check) {
		try {
			if (2 == opcode) {
				// Every caller passes a value above 8, so this guard does not fire for them.
				if (check <= 8) {
					throw new IllegalStateException();
				}

				this.enabled = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "he.ar(" + ')');
		}
   }

   void readFlagAltB(Buffer buffer, int opcode) {
      if (2 == opcode) {
         this.enabled = true;
      }

   }

   public static VarcIntDefinition lookupDefinition(int id) {
      VarcIntDefinition definition = (VarcIntDefinition)definitions.get(id);
      if (null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(19, id, -1888233667);
         definition = new VarcIntDefinition();
         if (null != data) {
            definition.decode(new Buffer(data), 352061628);
         }

         definitions.put(definition, id);
         return definition;
      }
   }

   // Pops a widget id and pushes one of its values; returns 1 if the opcode was handled, 2 otherwise.
   static int runCommand(int opcode, ClientScript script, boolean flag, int check) {
		try {
			// Shrinks the stack size and reads the new top slot as the widget id. Each handled
			// branch adjusts the size by the opposite amount, so its result overwrites that same
			// slot and the depth is unchanged. An unhandled opcode leaves the id popped.
			Widget2 widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1436888656);
			if (opcode == 2500) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -485946073 * widget.x;
				return 1;
			}
			if (opcode == 2501) {
				// Opcodes 2501, 2502, 2504 and 2505 require check below 1742170985; 2500 and 2503
				// have no such guard.
				if (check >= 1742170985) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1816792705 * widget.y;
				return 1;
			}
			if (2502 == opcode) {
				if (check >= 1742170985) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1247813383 * widget.width;
				return 1;
			}
			if (2503 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -633207203 * widget.height;
				return 1;
			}
			if (opcode == 2504) {
				if (check >= 1742170985) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
				int value;
				// Hidden widgets push 1 and visible ones push 0.
				if (widget.isHidden) {
					if (check >= 1742170985) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			}
			if (2505 == opcode) {
				if (check >= 1742170985) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.parentId * -1253984169;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "he.ac(" + ')');
		}
   }
}
