/*
 * Setting component of type 10, holding an unsigned-short id and a string. Every decode variant
 * reads these two in the same order, and every encode variant passes them to applyString. Three
 * static helpers sit alongside it: one draws a scrollbar with a proportional, bevelled thumb, one
 * converts text to sentence case, and one concatenates a range of CharSequences.
 */
package unnamed;

public class TextComponent extends SettingsBase {
   static final String SESSION_ID_KEY = "JX_SESSION_ID";
   String text;
   /**
    * Stored multiplied by a constant; encoders multiply it back by another before passing it on.
    */
   int id;
   static ResourceProvider resourceProvider;
   public static final int BLOCK_LIMIT = 1024;
   final ComponentSet owner;
   public static final int MAX_BYTES = 65536;
   static final int STATE_START = 2;

   static final void drawScrollbar(int x, int y, int scrollOffset, int height, int totalHeight, int extra) {
      try {
         // Two 16-pixel sprites sit at the top and bottom ends, leaving height minus 32 pixels of
         // track between them.
         SyncClock.scrollbarSprites[0].drawAt(x, y);
         SyncClock.scrollbarSprites[1].drawAt(x, height + y - 16);
         RenderState.fillRectangle(x, y + 16, 16, height - 32, client.scrollbarTrackColor * -1227054453);
         // Thumb length is proportional to the visible share. For example, height 100 and
         // totalHeight 400 give 100·68/400 = 17 pixels.
         int thumbHeight = height * (height - 32) / totalHeight;
         // A floor of 8 pixels keeps the thumb visible on very long content.
         if (thumbHeight < 8) {
            thumbHeight = 8;
         }

         // Continuing the example, scrollOffset 150 gives (68−17)·150/300 = 25. If totalHeight
         // equals height, this divides by zero and the ArithmeticException is wrapped.
         int thumbOffset = (height - 32 - thumbHeight) * scrollOffset / (totalHeight - height);
         RenderState.fillRectangle(x, thumbOffset + (y + 16), 16, thumbHeight, client.scrollbarThumbColor * 2010514991);
         // Light lines on the two left columns and two top rows, and shadow lines on the two right
         // columns and two bottom rows, give the thumb a raised edge.
         RenderState.drawVerticalLine(x, thumbOffset + (16 + y), thumbHeight, client.scrollbarHighlightColor * 1907854713);
         RenderState.drawVerticalLine(1 + x, thumbOffset + (y + 16), thumbHeight, 1907854713 * client.scrollbarHighlightColor);
         RenderState.drawHorizontalLine(x, 16 + y + thumbOffset, 16, client.scrollbarHighlightColor * 1907854713);
         RenderState.drawHorizontalLine(x, y + 17 + thumbOffset, 16, client.scrollbarHighlightColor * 1907854713);
         RenderState.drawVerticalLine(15 + x, thumbOffset + (16 + y), thumbHeight, client.scrollbarShadowColor * 857433743);
         RenderState.drawVerticalLine(x + 14, y + 17 + thumbOffset, thumbHeight - 1, client.scrollbarShadowColor * 857433743);
         RenderState.drawHorizontalLine(x, 15 + y + thumbOffset + thumbHeight, 16, client.scrollbarShadowColor * 857433743);
         RenderState.drawHorizontalLine(x + 1, y + 14 + thumbOffset + thumbHeight, 15, client.scrollbarShadowColor * 857433743);
      } catch (RuntimeException var8) {
         throw ErrorWrapper.wrap(var8, "fo.lg(" + ')');
      }
   }

   @Override
   void decodeFields(Buffer buffer) {
      // Reads the id and then the string, in the same order as the other decode variants.
      this.id = buffer.readUnsignedShort(1175884194) * 647571899;
      this.text = buffer.readString((byte)-8);
   }

   @Override
   void encode(CharNormalizer out, byte b) {
      try {
         out.applyString(this.id * 176567155, this.text, (short)15012);
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "fo.ay(" + ')');
      }
   }

   @Override
   void decodeAlt(Buffer buffer) {
      this.id = buffer.readUnsignedShort(-1341917896) * 647571899;
      this.text = buffer.readString((byte)21);
   }

   TextComponent(ComponentSet owner) {
      this.owner = owner;
   }

   /**
    * The guard must equal 871826027, or the first character throws; an empty input returns an
    * empty string without checking it. For example, "hELLO. wORLD" becomes "Hello. World".
    */
   public static String toSentenceCase(String input, int guard) {
      try {
         int length = input.length();
         char[] chars = new char[length];
         // 2 title-cases the next character, 0 lowercases it, 1 only title-cases upper case letters
         int state = 2;

         for(int index = 0; index < length; ++index) {
            if (guard != 871826027) {
               throw new IllegalStateException();
            }

            char c = input.charAt(index);
            skipCase:
            {
               if (0 == state) {
                  if (guard != 871826027) {
                     throw new IllegalStateException();
                  }

                  c = Character.toLowerCase(c);
               } else {
                  if (2 != state) {
                     if (guard != 871826027) {
                        throw new IllegalStateException();
                     }

                     if (!Character.isUpperCase(c)) {
                        // In state 1, letters that are not upper case are left untouched.
                        break skipCase;
                     }

                     if (guard != 871826027) {
                        throw new IllegalStateException();
                     }
                  }

                  char titled;
                  // Code point 181 and 'ƒ' are kept as they are rather than title-cased.
                  if (c != 181) {
                     if (guard != 871826027) {
                        throw new IllegalStateException();
                     }

                     if ('ƒ' != c) {
                        titled = Character.toTitleCase(c);
                     } else {
                        titled = c;
                     }
                  } else {
                     titled = c;
                  }

                  c = titled;
               }
            }

            // The next state comes from the converted character. A letter lowers the following
            // ones, '.', '?' and '!' capitalise the next, and any other non-space character sets
            // state 1.
            if (Character.isLetter(c)) {
               if (guard != 871826027) {
                  throw new IllegalStateException();
               }

               state = 0;
            } else if ('.' != c) {
               if (guard != 871826027) {
                  throw new IllegalStateException();
               }

               if ('?' != c) {
                  if (guard != 871826027) {
                     throw new IllegalStateException();
                  }

                  if ('!' != c) {
                     if (Character.isSpaceChar(c)) {
                        if (guard != 871826027) {
                           throw new IllegalStateException();
                        }

                        // A space keeps state 2, so after a terminator any number of spaces still
                        // leads to a capital. In other states a space sets state 1.
                        if (2 != state) {
                           if (guard != 871826027) {
                              throw new IllegalStateException();
                           }

                           state = 1;
                        }
                     } else {
                        state = 1;
                     }
                  } else {
                     if (guard != 871826027) {
                        throw new IllegalStateException();
                     }

                     state = 2;
                  }
               } else {
                  state = 2;
               }
            } else {
               state = 2;
            }

            chars[index] = c;
         }

         return new String(chars);
      } catch (RuntimeException var8) {
         throw ErrorWrapper.wrap(var8, "fo.ax(" + ')');
      }
   }

   @Override
   void encodeFields(CharNormalizer out) {
      out.applyString(this.id * 176567155, this.text, (short)-16571);
   }

   @Override
   void encodeAlt(CharNormalizer out) {
      out.applyString(this.id * 176567155, this.text, (short)1424);
   }

   @Override
   void decode(Buffer buffer, byte b) {
      try {
         this.id = buffer.readUnsignedShort(1446379883) * 647571899;
         this.text = buffer.readString((byte)-71);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "fo.aw(" + ')');
      }
   }

   /**
    * The guard must exceed -1065821218, or a throw follows at one of its checks. Indices outside
    * the array cause an exception that is wrapped.
    */
   public static String joinSequences(CharSequence[] sequences, int start, int count, int guard) {
      try {
         if (0 == count) {
            if (guard <= -1065821218) {
               throw new IllegalStateException();
            }

            return "";
         } else if (count == 1) {
            if (guard <= -1065821218) {
               throw new IllegalStateException();
            }

            // A single entry is converted directly. A null entry becomes the text "null".
            CharSequence sequence = sequences[start];
            if (null == sequence) {
               if (guard <= -1065821218) {
                  throw new IllegalStateException();
               }

               return "null";
            } else {
               return sequence.toString();
            }
         } else {
            int end = count + start;
            int total = 0;

            for(int index = start; index < end; ++index) {
               CharSequence sequence = sequences[index];
               if (sequence == null) {
                  // Four characters are reserved for each null, matching the appended "null". For
                  // example, {"ab", null, "c"} sizes 7 and yields "abnullc".
                  total += 4;
               } else {
                  total += sequence.length();
               }
            }

            // Presizing the builder to the exact total avoids regrowth while appending.
            StringBuilder builder = new StringBuilder(total);

            for(int index = start; index < end; ++index) {
               if (guard <= -1065821218) {
                  throw new IllegalStateException();
               }

               CharSequence sequence = sequences[index];
               if (sequence == null) {
                  if (guard <= -1065821218) {
                     throw new IllegalStateException();
                  }

                  builder.append("null");
               } else {
                  builder.append(sequence);
               }
            }

            return builder.toString();
         }
      } catch (RuntimeException var8) {
         throw ErrorWrapper.wrap(var8, "fo.aw(" + ')');
      }
   }

   @Override
   void decodeLegacy(Buffer buffer) {
      this.id = buffer.readUnsignedShort(-1129444183) * 647571899;
      this.text = buffer.readString((byte)-20);
   }
}
