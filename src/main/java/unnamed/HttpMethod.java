/*
 * Defines five shared request-method constants, each holding a verb string, a retryable flag, a
 * has-body flag and a scaled ordinal, which the MouseWheelState getters read back through their
 * own multipliers. The static initializer builds the instances once, and every accessor only reads
 * fields. The class also holds two static opcode handlers. They take arguments from the shared
 * ScriptStack int and string stacks and push results back. They change global client, widget and
 * settings state and send outgoing packets through client.packetWriter. Every method with a try
 * block rethrows any RuntimeException through ErrorWrapper.wrap with a tag string.
 */
package unnamed;

/**
 * No method here writes an instance field after the constructor returns. Of the five constants,
 * only POST and GET are retryable and only GET has no body.
 */
public class HttpMethod implements MouseWheelState {

   static final HttpMethod DELETE;
   public static final HttpMethod GET;
   /**
    * False only for GET. hasBodyFlag, hasBodyChecked and hasBodyPresent each return it unchanged.
    */
   boolean hasBody;
   static final HttpMethod PATCH;
   static final HttpMethod PUT;
   /**
    * Holds the constructor argument multiplied by -1640794427 with int wraparound, not the plain
    * index, so read it only through the wheel getters, which multiply again. POST's argument is 0,
    * so its stored value and every getter's result are 0.
    */
   int ordinal;
   /**
    * The name passed to the constructor. getVerbName, getMethodName and getVerbNameChecked all
    * return this same reference.
    */
   String verb;
   public static final HttpMethod POST;
   /**
    * True only for POST and GET. canRetry, isRetryable and canRetryChecked each return it.
    */
   boolean retryable;
   static final int LARGE_PRIME = 89;
   static final int SMALL_PRIME = 13;


   @Override
   public int getWheelTime() {
      // Multiplies the stored ordinal by a constant that no other getter uses, so the result
      // differs from getWheelX, and the product wraps on int overflow.
      return 1411373936 * this.ordinal;
   }


   /**
    * Returns the same value as canRetry and isRetryable. The byte argument is never read.
    */
   boolean canRetryChecked(byte dummy) {
      boolean result = false;

      try {
         result = this.retryable;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ap.aw(" + ')');
      }
   }

   boolean canRetry() {
      return this.retryable;
   }

   /**
    * Returns the same value as hasBodyChecked and hasBodyPresent. The int argument is never read.
    */
   boolean hasBodyFlag(int dummy) {
      boolean result = false;

      try {
         result = this.hasBody;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ap.am(" + ')');
      }
   }


   @Override
   public int getWheelX() {
      // Uses the same multiplier as getWheelY and getWheelDelta, so the three return equal values
      // for any instance.
      return 591829005 * this.ordinal;
   }

   /**
    * Gives the same reference as getVerbName and getMethodName. The byte argument is never read.
    */
   public String getVerbNameChecked(byte dummy) {
      String result = null;

      try {
         result = this.verb;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ap.ar(" + ')');
      }
   }


   /**
    * Stores the ordinal scaled rather than raw. The two flags are independent: the constants use
    * three of their four combinations, and none is non-retryable with no body.
    */
   HttpMethod(int ordinal, String verb, boolean retryable, boolean hasBody) {
      this.ordinal = -1640794427 * ordinal;
      this.verb = verb;
      this.retryable = retryable;
      this.hasBody = hasBody;
   }


   @Override
   public int getWheelRotation() {
      // Applies a third multiplier to the stored ordinal. It shares no multiplier with the other
      // getters, so its result is independent of theirs apart from the common zero for POST.
      return -813789969 * this.ordinal;
   }


   @Override
   public int getWheelDelta(int dummy) {
      // The int argument is ignored. The result is the same product as getWheelX and getWheelY.
      try {
         return 591829005 * this.ordinal;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ap.ay(" + ')');
      }
   }

   boolean isRetryable() {
      return this.retryable;
   }


   // Handles client script opcodes 3100-3189; returns 1 when the opcode was handled, 2 otherwise.
   static int runScriptOp(int opcode, ClientScript context, boolean useActive, int x) {
      // Many branches first compare x with 957040464 and throw IllegalStateException on a match. x
      // is used nowhere else, and the catch below wraps that exception like any other. The first
      // matching branch returns.
      try {
         if(3100 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               // Reads one string and passes it to MessageHelper.showMessage after a 0 and an
               // empty string. The int stack is untouched.
               MessageHelper.showMessage(0, "", ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005], 1904774267);
               return 1;
            }
         } else if(3101 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               // Moves the int stack size once and then reads the two adjacent entries at the new
               // base. The lower entry becomes setSequence's second argument, the upper entry its
               // third, and the local player its first.
               ScriptStack.intStackSize -= 68932314;
               RegionType.setSequence(CurveLoadTask.localPlayer, ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1], (byte)44);
               return 1;
            }
         } else if(3103 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               // While ScriptStack.suspended is true this opcode changes nothing. Otherwise it
               // only raises resumeRequested. Either way it reports the opcode as handled.
               if(!ScriptStack.suspended) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.resumeRequested = true;
               }

               return 1;
            }
         } else if(3104 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               int value = 0;
               // A text that fails isDecimalInt is not parsed, and a packet carrying 0 is still
               // sent.
               if(Skeleton.isDecimalInt(text, -782913939)) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  value = MidiManager.parseDecimalInt(text, 1064672280);
               }

               // The packet is built with the writer's own cipher, and the value goes in through
               // writeInt before the writer sends it.
               OutgoingPacket packet = ValueType.createPacket(PacketType.PACKET_INT_A, client.packetWriter.cipher, (byte) 30);
               packet.buffer.writeInt(value, (byte)1);
               client.packetWriter.send(packet, 811500573);
               return 1;
            }
         } else if(3105 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               OutgoingPacket packet = ValueType.createPacket(PacketType.PACKET_STRING_A, client.packetWriter.cipher, (byte)-109);
               // The length field is text.length() + 1, a character count plus one, so "abc"
               // writes 4. A null string makes text.length() throw NullPointerException, which the
               // catch wraps.
               packet.buffer.writeLength(text.length() + 1, 533797658);
               packet.buffer.writeString(text, -755422722);
               client.packetWriter.send(packet, 1636167925);
               return 1;
            }
         } else if(3106 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
               // Same layout as 3105 but with PACKET_STRING_B, so the two opcodes differ in packet
               // type and nothing else they read or write.
               OutgoingPacket packet = ValueType.createPacket(PacketType.PACKET_STRING_B, client.packetWriter.cipher, (byte)-45);
               packet.buffer.writeLength(text.length() + 1, 484588112);
               packet.buffer.writeString(text, 999863227);
               client.packetWriter.send(packet, 1483432440);
               return 1;
            }
         } else if(3107 == opcode) {
            if(x == 957040464) {
               throw new IllegalStateException();
            } else {
               // Reads an int and a string from their separate stacks and hands both to
               // sendPlayerOpByName. Each stack moves on its own, so argument order does not
               // change which entries are read.
               ConfigFlags.sendPlayerOpByName(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005], (byte)123);
               return 1;
            }
         } else {
            // Declared outside the remaining branches so that several opcodes below can share
            // them.
            int widgetId;
            int first;
            int second;
            if(opcode == 3108) {
               // Reads three adjacent int entries. The lowest two become the drag's first and
               // second values, and the highest is the id looked up in WidgetRegistry. Unlike the
               // branches before and after it, this one has no x check.
               ScriptStack.intStackSize -= -2044085177;
               first = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
               second = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
               widgetId = ScriptStack.intStack[2 + -1226471323 * ScriptStack.intStackSize];
               DragMode.beginDrag(WidgetRegistry.getWidget(widgetId, -1538435359), first, second, -1022808569);
               return 1;
            } else if(3109 == opcode) {
               if(x == 957040464) {
                  throw new IllegalStateException();
               } else {
                  // The same two-value drag as 3108, but on the widget chosen by useActive:
                  // ActiveWidgetSlot when true, AltWidgetSlot otherwise.
                  ScriptStack.intStackSize -= 68932314;
                  first = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
                  second = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
                  DragMode.beginDrag(useActive?ActiveWidgetSlot.widget:AltWidgetSlot.widget, first, second, 1696566138);
                  return 1;
               }
            } else if(3110 == opcode) {
               if(x == 957040464) {
                  throw new IllegalStateException();
               } else {
                  boolean flag;
                  // Only an int equal to 1 enables the flag. Values of 0, 2 or -1 all store false.
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  ConfigFlags.enabled = flag;
                  return 1;
               }
            } else if(3111 == opcode) {
               if(x == 957040464) {
                  throw new IllegalStateException();
               } else {
                  // Pushes 1 when readFlag returns true and 0 otherwise. The index is taken after
                  // the size moves, so the value lands in the new top slot.
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SettingsCodec.cache.readFlag((byte) -46)?1:0;
                  return 1;
               }
            } else if(opcode == 3112) {
               // The preferences object is fetched before the stack is read. The decoded flag goes
               // to writeFlag on the same object that 3111 reads from.
               ClientPreferences settings = SettingsCodec.cache;
               boolean flag;
               if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               settings.writeFlag(flag, (byte) 100);
               return 1;
            } else if(opcode == 3113) {
               if(x == 957040464) {
                  throw new IllegalStateException();
               } else {
                  // The string is read first and the int after, each from its own stack. The int
                  // only chooses openUrl's second argument, and the third argument is always false
                  // here.
                  String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                  boolean flag;
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean enabled = flag;
                  ChatFilter.openUrl(text, enabled, false, (byte) -32);
                  return 1;
               }
            } else if(3115 == opcode) {
               // Reads one int and writes it with writeShort, not with writeInt as in 3104, into a
               // PACKET_INT_B packet. This branch has no x check.
               first = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
               OutgoingPacket packet = ValueType.createPacket(PacketType.PACKET_INT_B, client.packetWriter.cipher, (byte)81);
               packet.buffer.writeShort(first, 2060683889);
               client.packetWriter.send(packet, 1267202111);
               return 1;
            } else {
               OutgoingPacket packet;
               if(opcode == 3116) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // Reads one int and then two strings. firstText is the lower string entry and
                  // secondText the one above it.
                  first = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                  ScriptStack.stringStackSize -= -1658446438;
                  String firstText = ScriptStack.stringStack[ScriptStack.stringStackSize * 1385664005];
                  String secondText = ScriptStack.stringStack[1 + 1385664005 * ScriptStack.stringStackSize];
                  // A string longer than 500 characters makes the opcode return 1 without sending,
                  // although its stack entries are already consumed. A string of exactly 500
                  // characters is still sent.
                  if(firstText.length() > 500) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     } else {
                        return 1;
                     }
                  } else if(secondText.length() > 500) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     } else {
                        return 1;
                     }
                  } else {
                     packet = ValueType.createPacket(PacketType.PACKET_PAIR, client.packetWriter.cipher, (byte) 88);
                     // The size field is one plus the StringHelper-encoded lengths of both
                     // strings, not their String.length(). The strings are then written in reverse
                     // stack order, secondText first, and the int goes last.
                     packet.buffer.writeShort(1 + StringHelper.encodedLength(firstText, 85033628) + StringHelper.encodedLength(secondText, 1033797366), 1794596586);
                     packet.buffer.writeString(secondText, -457550857);
                     packet.buffer.writeString(firstText, -1604598797);
                     packet.buffer.writeInt(first, (byte)1);
                     client.packetWriter.send(packet, 1931679904);
                     return 1;
                  }
               } else if(3117 == opcode) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // Consumes an int and discards it. Nothing else changes.
                  ScriptStack.intStackSize -= -2113017491;
                  return 1;
               } else if(opcode == 3118) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  // flagA becomes true only when the int read is 1.
                  client.flagA = flag;
                  return 1;
               } else if(opcode == 3119) {
                  boolean flag;
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  // Works like 3118 but writes client.flagB, and it has no x check before the
                  // stack is read.
                  client.flagB = flag;
                  return 1;
               } else if(3120 == opcode) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // flagBits is kept in multiplied form. The stored value is multiplied by
                  // -987204071, and bit 0 is then set with | 1 or cleared with & -2, a mask with
                  // every bit but the lowest. The result is multiplied by 1121224233 before it is
                  // stored.
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     client.flagBits = 1121224233 * (-987204071 * client.flagBits | 1);
                  } else {
                     client.flagBits = (client.flagBits * -987204071 & -2) * 1121224233;
                  }

                  return 1;
               } else if(3121 == opcode) {
                  // Follows the pattern of 3120 on bit 1. | 2 sets the bit and & -3 clears only
                  // it, so bits 0, 2 and 3 keep their values.
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     client.flagBits = 1121224233 * (-987204071 * client.flagBits | 2);
                  } else {
                     client.flagBits = 1121224233 * (client.flagBits * -987204071 & -3);
                  }

                  return 1;
               } else if(opcode == 3122) {
                  // Works on bit 2: | 4 sets it and & -5 clears it. For example, a read value of 7
                  // with input 0 becomes 7 & -5 = 3 before it is multiplied back.
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     client.flagBits = (-987204071 * client.flagBits | 4) * 1121224233;
                  } else {
                     client.flagBits = (-987204071 * client.flagBits & -5) * 1121224233;
                  }

                  return 1;
               } else if(opcode == 3123) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // Works on bit 3: | 8 sets it and & -9 clears it. Any input other than 1 clears
                  // the bit.
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     client.flagBits = 1121224233 * (-987204071 * client.flagBits | 8);
                  } else {
                     client.flagBits = (client.flagBits * -987204071 & -9) * 1121224233;
                  }

                  return 1;
               } else if(opcode == 3124) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // Zero can be stored without a multiplier because 0 stays 0 under any product,
                  // so this clears every bit, including the four that 3120-3123 manage.
                  client.flagBits = 0;
                  return 1;
               } else if(opcode == 3125) {
                  // Compares with 1 directly instead of using the if/else of the other flag
                  // opcodes. The outcome is the same: true only for 1. This branch has no x check.
                  client.flagC = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
                  return 1;
               } else if(opcode == 3126) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // Like 3125, but it stores into flagD.
                  client.flagD = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
                  return 1;
               } else if(opcode == 3127) {
                  boolean flag;
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  // Hands the decoded flag to ModeSwitcher.setMode. No value is pushed back.
                  ModeSwitcher.setMode(flag, (byte) 0);
                  return 1;
               } else if(opcode == 3128) {
                  if(x == 957040464) {
                     throw new IllegalStateException();
                  }

                  // Pushes 1 when isTrackingEnabled returns true and 0 otherwise.
                  ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = BoolStateSlot.isTrackingEnabled(2108978122)?1:0;
                  return 1;
               } else {
                  if(opcode == 3129) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Reads two adjacent ints. The lower goes to offsetX and the upper to
                     // offsetY, each multiplied by its own constant before it is stored.
                     ScriptStack.intStackSize -= 68932314;
                     client.offsetX = 1739947219 * ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                     client.offsetY = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize] * 1568461633;
                     return 1;
                  } else if(3130 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Moves the int stack size by the same amount that 3101 and 3129 use before
                     // reading two entries. Here nothing is read or stored.
                     ScriptStack.intStackSize -= 68932314;
                     return 1;
                  } else if(opcode == 3131) {
                     // Moves the int stack size by the amount used by the one-int reads in this
                     // method and reads nothing. This branch has no x check.
                     ScriptStack.intStackSize -= -2113017491;
                     return 1;
                  } else if(3132 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // canvasWidth is pushed first and canvasHeight second, so canvasHeight ends
                     // up on top.
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 498103363 * OfferTotalQuantityComparator.canvasWidth;
                     // Each canvas dimension is multiplied by its own constant before the push, so
                     // the stack receives that product and not the raw field.
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -335289281 * ArchiveLoader.canvasHeight;
                     return 1;
                  } else if(opcode == 3133) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Consumes an int and discards it.
                     ScriptStack.intStackSize -= -2113017491;
                     return 1;
                  } else if(opcode == 3134) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Reads and changes nothing.
                     return 1;
                  } else if(3135 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Moves the int stack by the same amount as 3130 and reads nothing.
                     ScriptStack.intStackSize -= 68932314;
                     return 1;
                  } else if(opcode == 3136) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Sets keyFocusMode to the same constant that 3140 uses. keyFocusId comes
                     // from the int read, multiplied by -1977703321.
                     client.keyFocusMode = 1150097507;
                     client.keyFocusId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -1977703321;
                     return 1;
                  } else if(3137 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Differs from 3136 only in the mode constant.
                     client.keyFocusMode = -664924094;
                     client.keyFocusId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -1977703321;
                     return 1;
                  } else if(3138 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Resets keyFocusMode to 0. keyFocusId keeps its previous value.
                     client.keyFocusMode = 0;
                     return 1;
                  } else if(opcode == 3139) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Sets only the mode, with a constant that no other branch uses. keyFocusId
                     // is left as it was.
                     client.keyFocusMode = 1815021601;
                     return 1;
                  } else if(opcode == 3140) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Uses the same mode as 3136 but reads no stack value. The id comes from the
                     // chosen slot widget's id, multiplied by -232044627 and then by -1977703321
                     // when it is stored. A null widget in that slot throws NullPointerException,
                     // which the catch wraps.
                     client.keyFocusMode = 1150097507;
                     int baseValue;
                     if(useActive) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        baseValue = -232044627 * ActiveWidgetSlot.widget.id;
                     } else {
                        baseValue = -232044627 * AltWidgetSlot.widget.id;
                     }

                     client.keyFocusId = baseValue * -1977703321;
                     return 1;
                  } else if(3141 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     boolean flag;
                     if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        flag = true;
                     } else {
                        flag = false;
                     }

                     boolean enabled = flag;
                     // Passes the decoded flag to setFlagAlt. 3142 reads it back through
                     // readFlagAlt on the same cache object.
                     SettingsCodec.cache.setFlagAlt(enabled, 405881329);
                     return 1;
                  } else if(3142 == opcode) {
                     if(x == 957040464) {
                        throw new IllegalStateException();
                     }

                     // Pushes 1 when readFlagAlt returns true and 0 otherwise.
                     ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SettingsCodec.cache.readFlagAlt(2023726507)?1:0;
                     return 1;
                  } else {
                     if(opcode == 3143) {
                        boolean flag;
                        if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                           if(x == 957040464) {
                              throw new IllegalStateException();
                           }

                           flag = true;
                        } else {
                           flag = false;
                        }

                        boolean enabled = flag;
                        // hasSession follows the int read. When it becomes false, the stored text
                        // setting is also overwritten with an empty string through writeTextFlag.
                        // True leaves that setting alone.
                        client.hasSession = enabled;
                        if(!enabled) {
                           SettingsCodec.cache.writeTextFlag("", (short) -19098);
                        }

                        return 1;
                     }

                     if(opcode == 3144) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Pushes 1 when hasSession is true and 0 otherwise.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.hasSession?1:0;
                        return 1;
                     } else if(3145 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Reads and changes nothing.
                        return 1;
                     } else if(3146 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // The input is inverted before setFlagMode: 1 passes false, and every
                        // other input passes true.
                        int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1 ? 1 : 0;
                        SettingsCodec.cache.setFlagMode(value == 0, -1642638756);
                        return 1;
                     } else if(3147 == opcode) {
                        // Pushes the inverse of isFlagSet, 0 when it is true and 1 when it is
                        // false. This matches the inversion in 3146 and has no x check.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SettingsCodec.cache.isFlagSet(-1737540599)?0:1;
                        return 1;
                     } else if(opcode == 3148) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        return 1;
                     } else if(3149 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Like 3150 through 3152, this reads nothing and pushes a constant 0.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3150) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(3151 == opcode) {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3152) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3153) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Pushes GameState.loadPercent multiplied by -1870177981, not the raw
                        // field.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1870177981 * GameState.loadPercent;
                        return 1;
                     } else if(opcode == 3154) {
                        // Pushes the value of Clock2.readClock. This branch has no x check.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Clock2.readClock(-1686824610);
                        return 1;
                     } else if(3155 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Discards one string. The int stack is untouched.
                        ScriptStack.stringStackSize -= -829223219;
                        return 1;
                     } else if(3156 == opcode) {
                        // Does nothing and has no x check.
                        return 1;
                     } else if(3157 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Moves the int stack by the same amount as 3130 and reads nothing.
                        ScriptStack.intStackSize -= 68932314;
                        return 1;
                     } else if(3158 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Like 3159 and 3160, this reads nothing and pushes 0.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(3159 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(3160 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(3161 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Consumes an int and then pushes 0 with the opposite adjustment, so the
                        // two steps cancel and the slot is overwritten with 0.
                        ScriptStack.intStackSize -= -2113017491;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(3162 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Same net effect as 3161: the top int is replaced by 0.
                        ScriptStack.intStackSize -= -2113017491;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3163) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Discards a string and pushes int 0.
                        ScriptStack.stringStackSize -= -829223219;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3164) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Discards an int and pushes an empty string onto the string stack.
                        ScriptStack.intStackSize -= -2113017491;
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        return 1;
                     } else if(opcode == 3165) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Same as 3161: the top int is replaced by 0.
                        ScriptStack.intStackSize -= -2113017491;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(3166 == opcode) {
                        // Moves the int stack by the same amount as 3130 and then pushes 0. This
                        // branch has no x check.
                        ScriptStack.intStackSize -= 68932314;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3167) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStackSize -= 68932314;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3168) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Adjusts the int stack once and then pushes nine empty strings. Each push
                        // moves stringStackSize before the write.
                        ScriptStack.intStackSize -= 68932314;
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        return 1;
                     } else if(3169 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Reads and changes nothing.
                        return 1;
                     } else if(3170 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Like 3171, this reads nothing and pushes 0.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3171) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3172) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Consumes an int and discards it.
                        ScriptStack.intStackSize -= -2113017491;
                        return 1;
                     } else if(opcode == 3173) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Same as 3161: the top int is replaced by 0.
                        ScriptStack.intStackSize -= -2113017491;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3174) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Consumes an int and discards it.
                        ScriptStack.intStackSize -= -2113017491;
                        return 1;
                     } else if(3175 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Reads nothing and pushes 0.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        return 1;
                     } else if(opcode == 3176) {
                        // This opcode and 3177 do nothing, and neither has an x check.
                        return 1;
                     } else if(3177 == opcode) {
                        return 1;
                     } else if(opcode == 3178) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Discards one string.
                        ScriptStack.stringStackSize -= -829223219;
                        return 1;
                     } else if(opcode == 3179) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        return 1;
                     } else if(3180 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Discards one string.
                        ScriptStack.stringStackSize -= -829223219;
                        return 1;
                     } else if(opcode == 3181) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Passes the int read straight to setBrightnessLevel. Nothing here checks
                        // its range.
                        DeviceActions.setBrightnessLevel(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], 975652572);
                        return 1;
                     } else if(3182 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Pushes the value that DeviceQuery.queryState returns.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = DeviceQuery.queryState(206796942);
                        return 1;
                     } else if(3189 == opcode) {
                        if(x == 957040464) {
                           throw new IllegalStateException();
                        }

                        // Passes the int read to StateSelectorB.queueVisibleEntity.
                        StateSelectorB.queueVisibleEntity(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) 47);
                        return 1;
                     } else {
                        // Any opcode not matched above returns 2 and leaves both stacks untouched.
                        // This includes gaps in the range such as 3102, 3114 and 3183-3188.
                        return 2;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         // Stack sizes changed before a failure are not restored. This covers the x-check
         // IllegalStateException and NullPointerException from null strings or widgets.
         throw ErrorWrapper.wrap(e, "ap.ai(" + ')');
      }
   }

   public String getVerbName() {
      // Returns the same reference as getMethodName and getVerbNameChecked.
      return this.verb;
   }

   public String getMethodName() {
      return this.verb;
   }

   boolean hasBodyChecked() {
      // Returns the same value as hasBodyPresent and hasBodyFlag.
      return this.hasBody;
   }

   boolean hasBodyPresent() {
      return this.hasBody;
   }

   @Override
   public int getWheelY() {
      // Returns the same value as getWheelX and getWheelDelta.
      return 591829005 * this.ordinal;
   }


   // Handles widget opcodes 1300-1355; opcodes from 2000 up take the target widget id from the int stack.
   static int runWidgetOp(int opcode, ClientScript context, boolean useActive, int x) {
         // Assigned on both paths below before any opcode branch reads it. It can still be null if
         // the lookup or the chosen slot yields null.
         Widget2 widget = null;

         int useContextWidget;
         try {
            // An int flag: 1 when the widget comes from a slot and 0 when the script names it by
            // id. Only opcode 1350 reads it.
            useContextWidget = 1;
            // Opcodes from 2000 up are folded onto the 1000s, so 2302 becomes 1302 applied to the
            // widget whose id is read first. That id is consumed even when the folded opcode is
            // unhandled: 2400 uses up an int and then returns 2.
            if(opcode >= 2000) {
               if(x == 202990957) {
                  throw new IllegalStateException();
               }

               opcode -= 1000;
               widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1319497715);
               useContextWidget = 0;
            } else {
               // useActive true takes ActiveWidgetSlot's widget, and false takes AltWidgetSlot's.
               if(useActive) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  }

                  widget = ActiveWidgetSlot.widget;
               } else {
                  widget = AltWidgetSlot.widget;
               }
            }

            int slot;
            if(1300 == opcode) {
               if(x == 202990957) {
                  throw new IllegalStateException();
               }

               // The script passes a 1-based slot. Subtracting 1 maps inputs 1-10 to slots 0-9.
               slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] - 1;
               if(slot < 0) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  }
               } else {
                  if(slot <= 9) {
                     if(x == 202990957) {
                        throw new IllegalStateException();
                     }

                     // Within range, the string is read and stored in that slot through
                     // setSlotText.
                     widget.setSlotText(slot, ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005], -1432445957);
                     return 1;
                  }

                  if(x == 202990957) {
                     throw new IllegalStateException();
                  }
               }

               // Reached for slot inputs below 1 or above 10. The string argument is still
               // consumed and dropped so that the string stack moves the same way in every case.
               ScriptStack.stringStackSize -= -829223219;
               return 1;
            } else if(1301 == opcode) {
               if(x == 202990957) {
                  // Two ints are read, with the lower slot as the first argument to getWidgetColor.
                  throw new IllegalStateException();
               } else {
                  // The widget's color is replaced by whatever getWidgetColor returns for the two
                  // entries.
                  ScriptStack.intStackSize -= 68932314;
                  widget.color = ColorUtil.getWidgetColor(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1], 1328566840);
                  return 1;
               }
            } else {
               boolean flag;
               Widget2 target;
               if(opcode == 1302) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  } else {
                     target = widget;
                     if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                        if(x == 202990957) {
                           throw new IllegalStateException();
                        }

                        flag = true;
                     } else {
                        flag = false;
                     }

                     // visible becomes true only for an input of 1.
                     target.visible = flag;
                     return 1;
                  }
               } else if(opcode == 1303) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  } else {
                     // Stores the value read multiplied by 848158855, not as given. 1304 does the
                     // same for dragDeadTime with its own multiplier.
                     widget.dragDeadZone = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 848158855;
                     return 1;
                  }
               } else if(opcode == 1304) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  } else {
                     widget.dragDeadTime = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * -1128850529;
                     return 1;
                  }
               } else if(opcode == 1305) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  } else {
                     // Replaces the widget's text with the string read.
                     widget.text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                     return 1;
                  }
               } else if(1306 == opcode) {
                  // Replaces the tooltip. Unlike 1305, this branch has no x check.
                  widget.tooltip = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                  return 1;
               } else if(opcode == 1307) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  } else {
                     // Clears the handler reference. No stack values are read.
                     widget.handler = null;
                     return 1;
                  }
               } else if(1308 == opcode) {
                  target = widget;
                  if(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
                     if(x == 202990957) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  // locked becomes true only for an input of 1. This branch has no x check.
                  target.locked = flag;
                  return 1;
               } else if(1309 == opcode) {
                  // Consumes an int and discards it.
                  ScriptStack.intStackSize -= -2113017491;
                  return 1;
               } else if(opcode == 1350) {
                  if(x == 202990957) {
                     throw new IllegalStateException();
                  } else {
                     byte[] keys = null;
                     byte[] values = null;
                     // Slot widgets take a block of up to ten int entries. A widget named by id
                     // takes exactly one key/value pair.
                     if(useContextWidget != 0) {
                        if(x == 202990957) {
                           throw new IllegalStateException();
                        }

                        // Lowers the stack size to the base of the pair block, whose entries are
                        // then indexed upward from offset 0.
                        ScriptStack.intStackSize -= 344661570;

                        // Up to five key/value pairs, ended by the first negative key.
                        for(slot = 0; slot < 10 && ScriptStack.intStack[slot + ScriptStack.intStackSize * -1226471323] >= 0; slot += 2) {
                           if(x == 202990957) {
                              throw new IllegalStateException();
                           }
                        }

                        // slot now counts the entries scanned. For entries 5, 1, 7, 2, -1 it stops
                        // at 4, giving two pairs. Only keys are tested, so a negative value is
                        // kept. If the first key is negative, slot is 0 and keys and values stay
                        // null.
                        if(slot > 0) {
                           if(x == 202990957) {
                              throw new IllegalStateException();
                           }

                           keys = new byte[slot / 2];
                           values = new byte[slot / 2];

                           // Fills the arrays from the last pair back to the first. Each int is
                           // cast to byte, so only its low 8 bits survive, and 300 becomes 44.
                           for(slot -= 2; slot >= 0; slot -= 2) {
                              if(x == 202990957) {
                                 throw new IllegalStateException();
                              }

                              keys[slot / 2] = (byte)ScriptStack.intStack[slot + ScriptStack.intStackSize * -1226471323];
                              values[slot / 2] = (byte)ScriptStack.intStack[slot + -1226471323 * ScriptStack.intStackSize + 1];
                           }
                        }
                     } else {
                        // Reads one adjacent pair: the lower entry is the key and the upper one
                        // the value, each cut to a byte.
                        ScriptStack.intStackSize -= 68932314;
                        keys = new byte[]{(byte)ScriptStack.intStack[ScriptStack.intStackSize * -1226471323]};
                        values = new byte[]{(byte)ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize]};
                     }

                     // The slot index lies below the pair data on the stack, so it is read only
                     // after the pairs. Inputs 1-10 map to slots 0-9.
                     slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] - 1;
                     if(slot < 0) {
                        if(x == 202990957) {
                           throw new IllegalStateException();
                        }
                     } else if(slot <= 9) {
                        AddRequestTask.setSlot(widget, slot, keys, values, (short)6715);
                        return 1;
                     }

                     // Slot inputs outside 1-10 throw here after every argument has been consumed,
                     // and the catch wraps the exception.
                     throw new RuntimeException();
                  }
               } else {
                  if(opcode == 1351) {
                     if(x == 202990957) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.intStackSize -= 68932314;
                     // Writes one pair into slot 10, which the range check in 1350 never allows.
                     // The key is the lower entry and the value the upper one.
                     AddRequestTask.setSlot(widget, 10, new byte[]{(byte)ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize]}, new byte[]{(byte)ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize]}, (short)24138);
                     return 1;
                  }

                  if(opcode == 1352) {
                     if(x == 202990957) {
                        throw new IllegalStateException();
                     }

                     // Reads three adjacent ints: the lowest is the 1-based slot, followed by the
                     // first and second values.
                     ScriptStack.intStackSize -= -2044085177;
                     slot = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323] - 1;
                     int first = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                     int second = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 2];
                     if(slot < 0) {
                        if(x == 202990957) {
                           throw new IllegalStateException();
                        }
                     } else {
                        if(slot <= 9) {
                           if(x == 202990957) {
                              throw new IllegalStateException();
                           } else {
                              // Slots 0-9 reach setEntry. Inputs outside 1-10 fall through to the
                              // throw below.
                              GameClock.setEntry(widget, slot, first, second, (byte) -108);
                              return 1;
                           }
                        }

                        if(x == 202990957) {
                           throw new IllegalStateException();
                        }
                     }

                     throw new RuntimeException();
                  } else if(opcode == 1353) {
                     if(x == 202990957) {
                        throw new IllegalStateException();
                     } else {
                        // Both values are consumed inside the argument list, and Java evaluates
                        // arguments left to right. So the third argument is the top entry and the
                        // fourth the entry below it. With b pushed after a, this calls
                        // setEntry(widget, 10, b, a), the reverse of 1352's lower-first order.
                        GameClock.setEntry(widget, 10, ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) -28);
                        return 1;
                     }
                  } else if(opcode == 1354) {
                     if(x == 202990957) {
                        throw new IllegalStateException();
                     } else {
                        // Passes null key and value arrays for slot inputs 1-10. Any other input
                        // throws before setSlot is called.
                        ScriptStack.intStackSize -= -2113017491;
                        slot = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323] - 1;
                        if(slot < 0 || slot > 9) {
                           throw new RuntimeException();
                        } else {
                           AddRequestTask.setSlot(widget, slot, null, null, (short) 6715);
                           return 1;
                        }
                     }
                  } else if(1355 == opcode) {
                     // Uses the same null arrays for slot 10, with no stack reads and no x check.
                     AddRequestTask.setSlot(widget, 10, null, null, (short) 6715);
                     return 1;
                  } else {
                     // Opcodes such as 1310-1349, or any other unmatched value, return 2 here
                     // without touching the stacks again.
                     return 2;
                  }
               }
            }
         } catch (RuntimeException e) {
            // Wraps the RuntimeExceptions thrown for bad slots. It also wraps NullPointerException
            // when the chosen or looked-up widget is null.
            throw ErrorWrapper.wrap(e, "ap.av(" + ')');
         }
   }

   static {
      // Ordinals run 0 to 4 in construction order. PUT, PATCH and DELETE are built into locals
      // first and then assigned to their fields.
      POST = new HttpMethod(0, "POST", true, true);
      GET = new HttpMethod(1, "GET", true, false);
      HttpMethod put = new HttpMethod(2, "PUT", false, true);
      HttpMethod patch = new HttpMethod(3, "PATCH", false, true);
      HttpMethod delete = new HttpMethod(4, "DELETE", false, true);
      PUT = put;
      PATCH = patch;
      DELETE = delete;
   }
}
