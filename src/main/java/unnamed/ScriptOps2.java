/*
 * Runs one group of script opcodes against shared interpreter state, reading arguments from and
 * writing results to the ScriptStack int and string arrays. executeOp returns 1 when it handled
 * op1 and 2 otherwise. Ops 3800 and 3801 choose the object in OutgoingPacket.current, and most ops
 * from 3802 to 3822 read from it. Likewise 3850 and 3851 choose
 * CameraSmoother.selectedClanChannel, which 3852 to 3861 read, so a selector must succeed before
 * its readers run. The file also holds a padding base64 encoder, a recursive PcmStream reset and a
 * code-range test.
 */
package unnamed;

public class ScriptOps2 {
   public static final int BUFFER_SIZE = 128;
   static Sprite[] cachedScripts;
   public static final int CHUNK_SIZE = 64;
   static final int MAX_DEPTH = 7;

   static {
      Math.sqrt(8192.0D);
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ScriptOps2() throws Throwable {
      throw new Error();
   }

   /**
    * Most branches require token to equal 1256277707 and throw IllegalStateException otherwise.
    * That exception, like index errors from script-supplied values, is caught below and rethrown
    * through ErrorWrapper.wrap with a fixed label.
    */
   static int executeOp(int op1, ClientScript script, boolean first, int token) {
      try {
         if (3800 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // When ownClanSettings exists, reports 1 and makes it the current object. Otherwise
            // reports 0 and leaves OutgoingPacket.current as it was, so later 3802 to 3822 reads
            // would see the earlier selection.
            if (null != CertificateAuth.ownClanSettings) {
               if (token != 1256277707) {
                  throw new IllegalStateException();
               }

               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
               OutgoingPacket.current = CertificateAuth.ownClanSettings;
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
            }

            return 1;
         }

         if (3801 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // The index comes from the script. A negative or too-large value raises
            // ArrayIndexOutOfBoundsException, which the catch wraps. A null slot reports 0 and
            // keeps the earlier selection.
            int index = ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= -2113017491)];
            if (client.sessionCaches[index] != null) {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
               OutgoingPacket.current = client.sessionCaches[index];
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
            }

            return 1;
         }

         if (3802 == op1) {
            // This op skips the token check, as do 3809, 3817, 3819, 3821, 3853, 3856 and 3858. If
            // nothing was ever selected, current is null and the field read throws
            // NullPointerException, which is wrapped below.
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = OutgoingPacket.current.id;
            return 1;
         }

         if (op1 == 3803) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.active?1:0;
            return 1;
         }

         if (op1 == 3804) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.speed;
            return 1;
         }

         if (3805 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.mode;
            return 1;
         }

         if (op1 == 3806) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.flags;
            return 1;
         }

         if (op1 == 3807) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.level;
            return 1;
         }

         if (3809 == op1) {
            // The stored index is multiplied by a constant on its way to the int stack. kind,
            // scale and tick in 3812, 3815 and 3816 are handled the same way.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 573236545 * OutgoingPacket.current.index;
            return 1;
         }

         if (op1 == 3810) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Takes the element index from the int stack. strings, ints, labels, keys and muted in
            // 3810, 3811, 3813, 3820 and 3822 are all read this way. An index outside the array
            // raises ArrayIndexOutOfBoundsException, which the catch wraps.
            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = OutgoingPacket.current.strings[index];
            return 1;
         }

         if (op1 == 3811) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.ints[index];
            return 1;
         }

         if (3812 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 646577823 * OutgoingPacket.current.kind;
            return 1;
         }

         if (3813 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= -2113017491)];
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = OutgoingPacket.current.labels[index];
            return 1;
         }

         if (op1 == 3814) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Three ints lie in consecutive slots starting at the adjusted size. They go to
            // computeSlot in stack order, and its result is written back as one int.
            ScriptStack.intStackSize -= -2044085177;
            int first3814 = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
            int second = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1];
            int dx = ScriptStack.intStack[2 + -1226471323 * ScriptStack.intStackSize];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.computeSlot(first3814, second, dx, -1559681164);
            return 1;
         }

         if (3815 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -626375487 * OutgoingPacket.current.scale;
            return 1;
         }

         if (3816 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.tick * 50961917;
            return 1;
         }

         if (3817 == op1) {
            // Takes the name from the string stack and reports lookupName's int result on the int
            // stack, so the two stacks change in opposite directions.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.lookupName(ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005], (byte)0);
            return 1;
         }

         if (3818 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Reads the index from the top int slot and overwrites that same slot with the array
            // element, so the int stack depth stays unchanged.
            ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1] = OutgoingPacket.current.fetchValues((byte)-7)[ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize - 1]];
            return 1;
         }

         if (3819 == op1) {
            // Two ints are read. The higher slot becomes sendClanMemberAction's first argument and
            // the lower slot its second, and nothing is reported back to the script.
            ScriptStack.intStackSize -= 68932314;
            int index = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
            StringValueCodec.sendClanMemberAction(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1], index, 593676284);
            return 1;
         }

         if (op1 == 3820) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.keys[index];
            return 1;
         }

         if (op1 == 3821) {
            ScriptStack.intStackSize -= -2044085177;
            int first3821 = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
            // The middle value counts as true only when it equals exactly 1, so 2 or -1 give
            // false. The third value is passed as the first argument.
            boolean flag = 1 == ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
            int third = ScriptStack.intStack[2 + -1226471323 * ScriptStack.intStackSize];
            SettingsCodec.sendInteractionPacket(third, first3821, flag, 2003552288);
            return 1;
         }

         if (3822 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            // The boolean element is reported as 1 or 0.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = OutgoingPacket.current.muted[index]?1:0;
            return 1;
         }

         if (op1 == 3850) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Same pattern as 3800, but it selects the guest channel instead of the current packet.
            if (null != StateSelectorD.guestClanChannel) {
               if (token != 1256277707) {
                  throw new IllegalStateException();
               }

               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
               CameraSmoother.selectedClanChannel = StateSelectorD.guestClanChannel;
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
            }

            return 1;
         }

         if (op1 == 3851) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= -2113017491)];
            // On success, also records index in PoolCounter.selectedClanSlot, multiplied by a
            // constant, for 3859. A null group reports 0 and leaves both the channel and the slot
            // unchanged.
            if (client.clanGroups[index] != null) {
               if (token != 1256277707) {
                  throw new IllegalStateException();
               }

               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
               CameraSmoother.selectedClanChannel = client.clanGroups[index];
               PoolCounter.selectedClanSlot = -1325956085 * index;
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
            }

            return 1;
         }

         if (3852 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Like every op up to 3861, reads CameraSmoother.selectedClanChannel, which 3850 or
            // 3851 must have set. A null channel throws NullPointerException, which is wrapped.
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = CameraSmoother.selectedClanChannel.id;
            return 1;
         }

         if (3853 == op1) {
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = CameraSmoother.selectedClanChannel.flag;
            return 1;
         }

         if (op1 == 3854) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = CameraSmoother.selectedClanChannel.value;
            return 1;
         }

         if (op1 == 3855) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Reports whatever computeState derives from the channel, rather than a stored field.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = CameraSmoother.selectedClanChannel.computeState(1130527405);
            return 1;
         }

         if (op1 == 3856) {
            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            // Each entry read fetches the element with get and casts it to ContainerEntry. A
            // rejected index or a non-ContainerEntry element throws, and the catch wraps the
            // RuntimeException. 3857 and 3858 use the same lookup for rank and world.
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = ((ContainerEntry)CameraSmoother.selectedClanChannel.entries.get(index)).username.getDisplayNameAt(156994299);
            return 1;
         }

         if (op1 == 3857) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[-1226471323 * (ScriptStack.intStackSize -= -2113017491)];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ((ContainerEntry)CameraSmoother.selectedClanChannel.entries.get(index)).rank;
            return 1;
         }

         if (3858 == op1) {
            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = ((ContainerEntry)CameraSmoother.selectedClanChannel.entries.get(index)).world * 581659887;
            return 1;
         }

         if (3859 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            // Uses the slot saved by 3851. It must run after a successful 3851, or selectedClanSlot
            // keeps an older value.
            client.selectEventEntry(PoolCounter.selectedClanSlot * -27007069, index, 2022659709);
            return 1;
         }

         if (op1 == 3860) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Looks up the name taken from the string stack and reports the slot number lookupSlot
            // returns.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = CameraSmoother.selectedClanChannel.lookupSlot(ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005], 1760330664);
            return 1;
         }

         if (3861 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Same in-place top-slot replacement as 3818, but indexing the array from fetchSlots.
            ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1] = CameraSmoother.selectedClanChannel.fetchSlots(612198158)[ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1]];
            return 1;
         }

         if (3890 == op1) {
            if (token != 1256277707) {
               throw new IllegalStateException();
            }

            // Needs no prior selection: reports 1 if SequenceTools.activeLoader is set, else 0.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = null != SequenceTools.activeLoader?1:0;
            return 1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ns.bs(" + ')');
      }

      // Reached for any op1 that matches no branch, including values between 3800 and 3890 without
      // a case.
      return 2;
   }

   /**
    * Each group of three bytes becomes four alphabet characters, and a short final group is padded
    * with "=". Empty input returns an empty string, and null data throws NullPointerException,
    * which is wrapped.
    */
   public static String base64Encode(byte[] data, int recurseDepth) {
      try {
         int dataLength = data.length;
         StringBuilder sb = new StringBuilder();

         for(int i = 0; i < 0 + dataLength; i += 3) {
            // A recurseDepth of 965435456 or more throws on the first iteration. Non-empty input
            // therefore never encodes with such a value, while empty input never reaches the
            // check.
            if (recurseDepth >= 965435456) {
               throw new IllegalStateException();
            }

            // Masking with 255 turns signed bytes into 0 to 255, so the shifts below pull in no
            // sign bits. For example, byte -1 becomes 255.
            int a = data[i] & 255;
            sb.append(Base64.STANDARD_ALPHABET[a >>> 2]);
            if (i < dataLength - 1) {
               if (recurseDepth >= 965435456) {
                  throw new IllegalStateException();
               }

               int b = data[1 + i] & 255;
               sb.append(Base64.STANDARD_ALPHABET[a << 4 & 63 | b >>> 4]);
               if (i < dataLength - 2) {
                  int c = data[2 + i] & 255;
                  // A full group uses all 24 bits. For example, 77, 97, 110 give indices 19, 22, 5
                  // and 46.
                  sb.append(Base64.STANDARD_ALPHABET[b << 2 & 63 | c >>> 6]).append(Base64.STANDARD_ALPHABET[c & 63]);
               } else {
                  // Two bytes remain, giving three characters and one "=". For example, 77, 97
                  // give 19, 22, then (97<<2)&63 = 4, then "=".
                  sb.append(Base64.STANDARD_ALPHABET[b << 2 & 63]).append("=");
               }
            } else {
               // One byte remains. For example, byte 77 gives 77>>>2 = 19 and (77<<4)&63 = 16, so
               // alphabet entries 19 and 16 followed by "==".
               sb.append(Base64.STANDARD_ALPHABET[a << 4 & 63]).append("==");
            }
         }

         return sb.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ns.aw(" + ')');
      }
   }

   /**
    * Clears active on node and zeroes its soundEffect sample count when present, then repeats for
    * every substream, depth first. An arg of 553601882 or less throws once a soundEffect or child
    * is met, after active is already cleared. The recursive call passes 2041278344 so children
    * always pass that check.
    */
   static final void resetNode(PcmStream node, int arg) {
      try {
         node.active = false;
         if (node.soundEffect != null) {
            if (arg <= 553601882) {
               throw new IllegalStateException();
            }

            node.soundEffect.sampleCount = 0;
         }

         for(PcmStream child = node.firstSubStream(); null != child; child = node.nextSubStream()) {
            if (arg <= 553601882) {
               throw new IllegalStateException();
            }

            resetNode(child, 2041278344);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ns.bf(" + ')');
      }
   }

   /**
    * Returns true for codes 10 through 17. Codes 10 and 11 return true whatever arg is, but any
    * other code throws unless arg is negative. For example, (11, 5) is true, (12, -1) is true,
    * (18, -1) is false and (12, 5) throws.
    */
   public static boolean isReservedCode(int code, byte arg) {
      try {
         if (code == 10 || 11 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }

         if (12 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }

         if (13 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }

         if (14 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }

         if (15 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }

         if (16 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }

         if (17 == code) {
            return true;
         }

         if (arg >= 0) {
            throw new IllegalStateException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ns.aw(" + ')');
      }

      // Reached only when arg is negative and code lies outside 10 through 17.
      return false;
   }
}
