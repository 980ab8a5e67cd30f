/*
 * Holds one texture decoded from a Buffer: one to four sprite ids with per-layer flags, values and
 * colours, plus an animation direction and speed. Each of the four load variants checks that every
 * sprite group is present in an Archive, then fills a size-by-size pixels array from tinted,
 * brightness-adjusted sprite palettes. The four scroll variants rotate that array by whole rows or
 * by columns within each row, trading it with the class-wide swapBuffer. animateTexture uses
 * copy$animate in software mode and the client's draw callbacks in GPU mode, and a null pixels
 * array makes every scroll return at once.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;

public class SpriteTexture extends HashNode implements RSTexture {
   /**
    * The scrolling code tests animationDirection against the literals 1 to 4, not these constants:
    * 1 and 3 move whole rows, 2 and 4 move columns within each row, and any other value leaves
    * pixels unchanged.
    */
   static final int DIRECTION_LEFT = 1;
   static final int DIRECTION_UP = 2;
   static final int DIRECTION_RIGHT = 3;
   static final int DIRECTION_NONE = 0;
   int headerValue;
   /**
    * True only when the second encoded byte is exactly 1; any other byte value gives false.
    */
   boolean flag;
   boolean loaded = false;
   /**
    * Unsigned byte, 0 to 255, multiplied by the cycle to get the scroll distance; 0 leaves the
    * pixels where they are.
    */
   int animationSpeed;
   /**
    * Holds count minus one unsigned bytes read after layerFlags; stays null for a single-layer
    * texture.
    */
   int[] layerValues;
   int animationDirection;
   /**
    * One to four sprite group ids in layer order; every one must be present in the archive before
    * a load builds pixels.
    */
   int[] spriteIds;
   /**
    * One packed colour per layer; when its top byte matches the tested value, grey palette entries
    * of that layer are tinted with its channels.
    */
   int[] layerColors;
   /**
    * Entry i belongs to layer i+1, because layer 0 is always treated as flag 0; null for a single
    * layer.
    */
   int[] layerFlags;
   /**
    * Row-major size-by-size colours, null until a load succeeds and again after reset, clearPixels
    * or unload; each scroll replaces it with the former swapBuffer array.
    */
   int[] pixels;
   // Scratch buffer swapped with the pixel array while scrolling
   static int[] swapBuffer;

   // Scrolls the pixels by the animation speed in the animation direction
   void shiftPixels(int cycle) {
      // Nothing to scroll before a load or after the array is cleared.
      if (this.pixels == null) {
         return;
      }

      int width;
      if (this.animationDirection == 1 || this.animationDirection == 3) {
         // The buffer only grows, so one allocation serves later calls on textures of the same or
         // smaller size.
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         // Width is inferred from the array length: 4096 entries mean 64 wide, any other length is
         // treated as 128 wide.
         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         // Example: width 64, speed 2, cycle 3 gives 384, which is six rows; direction 1 negates
         // it so the content moves the other way.
         int offset = cycle * width * this.animationSpeed;
         // Masking with length-1 wraps indices only because the length is a power of two, as 4096
         // and 16384 are, so reads past either end come back round.
         int mask = length - 1;
         if (this.animationDirection == 1) {
            offset = -offset;
         }

         for (int i = 0; i < length; ++i) {
            // With offset 384, new row 0 is old row 6 and old rows 0 to 5 reappear as the last six
            // rows.
            swapBuffer[i] = this.pixels[i + offset & mask];
         }

         // Swapping instead of copying back reuses both arrays; this texture's old array becomes
         // the shared scratch for the next call on any texture.
         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

      // A separate test, not an else: directions 1 and 3 never match here, so at most one of the
      // two rotations runs per call.
      if (this.animationDirection == 2 || this.animationDirection == 4) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         // The horizontal distance is cycle times speed columns, without the width factor used for
         // rows.
         int offset = cycle * this.animationSpeed;
         // Wraps within one row. Example: width 64, offset 70, column 10 reads column (10+70)&63 =
         // 16; with direction 2 the offset is -70 and column 10 reads (10-70)&63 = 4.
         int mask = width - 1;
         if (this.animationDirection == 2) {
            offset = -offset;
         }

         for (int row = 0; row < length; row += width) {
            for (int column = 0; column < width; ++column) {
               swapBuffer[row + column] = this.pixels[row + (column + offset & mask)];
            }
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

   }

   boolean loadMasked(double brightness, int size, Archive archive) {
      // Returns false before pixels is touched if any layer's group data is missing, so the
      // existing array is kept.
      for (int index = 0; index < this.spriteIds.length; ++index) {
         if (archive.getGroupData(this.spriteIds[index], 2070261237) == null) {
            return false;
         }
      }

      int area = size * size;
      // Replaced before any layer is decoded, so an exception further down leaves a partly filled
      // array behind.
      this.pixels = new int[area];

      for (int layer = 0; layer < this.spriteIds.length; ++layer) {
         DirectBufferHolder sprite = FrameHeader.loadIndexedSprite(archive, this.spriteIds[layer]);
         sprite.normalize();
         byte[] spritePixels = sprite.rawPixels;
         int[] palette = sprite.palette;
         int color = this.layerColors[layer];
         // Tinting applies only when the colour's top byte matches the tested value; otherwise the
         // layer keeps its own palette colours.
         if ((color & -16777216) == 50331648) {
            int redBlue = color & 16711935;
            int green = color >> 8 & 255;

            for (int paletteIndex = 0; paletteIndex < palette.length; ++paletteIndex) {
               int entry = palette[paletteIndex];
               // For an entry with an empty top byte, the low 16 bits GGBB equal RRGG only when
               // red, green and blue match, e.g. 0x808080, so only grey entries are tinted.
               if ((entry & 65535) == entry >> 8) {
                  int gray = entry & 255;
                  // Scales each tint channel by gray/256: red and blue together under the 0xFF00FF
                  // mask, green kept in bits 8 to 15. Example: green 200, gray 128 gives 25600 =
                  // 0x6400, so the green channel becomes 100.
                  palette[paletteIndex] = redBlue * gray >> 8 & 16711935 | green * gray & '\uff00';
               }
            }
         }

         for (int index = 0; index < palette.length; ++index) {
            // Every entry of every layer's palette passes through applyBrightness, tinted or not;
            // the sprite's palette array itself is changed.
            palette[index] = Rasterizer3D.applyBrightness(palette[index], brightness);
         }

         int layerFlag;
         // Layer 0 has no flag entry, so it always writes pixels.
         if (layer == 0) {
            layerFlag = 0;
         } else {
            layerFlag = this.layerFlags[layer - 1];
         }

         // Only flag-0 layers write, and each writes the whole array, so the last flag-0 layer
         // decides the result; the other layers only have their palettes adjusted.
         if (layerFlag == 0) {
            int pixelIndex;
            int y;
            // Equal sizes copy area indices straight across, which takes the sprite to be square.
            if (sprite.width == size) {
               for (pixelIndex = 0; pixelIndex < area; ++pixelIndex) {
                  this.pixels[pixelIndex] = palette[spritePixels[pixelIndex] & 255];
               }
            } else if (sprite.width == 64 && size == 128) {
               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               // Only 128-to-64 downsampling is left; any other pairing of sprite width and size
               // throws.
               if (sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     // Takes every second pixel of every second row. Example: x 5, y 3 reads index
                     // 10 + 6*128 = 778.
                     this.pixels[pixelIndex++] = palette[spritePixels[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      // True even when some layers wrote nothing; only missing group data gives false.
      return true;
   }

   /**
    * Drops the pixels so scrolling is skipped until the next successful load.
    */
   void reset() {
      this.pixels = null;
   }

   // Animates in software, or hands the texture to the GPU draw callbacks
   void animateTexture(int cycle) {
      // In software mode copy$animate rotates pixels on the CPU; in GPU mode the texture and cycle
      // go to the draw callbacks and pixels is left as it is here.
      if(!((RSClient)ClientHolder.client).isGpu()) {

         copy$animate(cycle);
      } else {
         // This null check runs only when Java assertions are enabled.
         assert ((RSClient)ClientHolder.client).getDrawCallbacks() != null;
         ((RSClient)ClientHolder.client).getDrawCallbacks().animate(this, cycle);
      }


   }

   /**
    * Same effect as reset: pixels becomes null.
    */
   void clearPixels() {
      this.pixels = null;
   }

   SpriteTexture(Buffer buffer) {
      // Fields are read in a fixed order: header short, flag byte, layer count, the ids, count-1
      // flags, count-1 values, count colour ints, then the direction and speed bytes.
      this.headerValue = buffer.readUnsignedShort((short)326);
      this.flag = buffer.readUnsignedByte(672249481) == 1;
      int count = buffer.readUnsignedByte(1057067551);
      // A count outside 1 to 4 throws before any layer array is made. Example: count 3 reads 3
      // ids, 2 flags, 2 values and 3 colours.
      if (count >= 1 && count <= 4) {
         this.spriteIds = new int[count];

         int index;
         for (index = 0; index < count; ++index) {
            this.spriteIds[index] = buffer.readUnsignedShort((short)326);
         }

         if (count > 1) {
            this.layerFlags = new int[count - 1];

            for (index = 0; index < count - 1; ++index) {
               this.layerFlags[index] = buffer.readUnsignedByte(-995458807);
            }
         }

         if (count > 1) {
            this.layerValues = new int[count - 1];

            for (index = 0; index < count - 1; ++index) {
               this.layerValues[index] = buffer.readUnsignedByte(-1875058736);
            }
         }

         this.layerColors = new int[count];

         for (index = 0; index < count; ++index) {
            this.layerColors[index] = buffer.readInt(-801006377);
         }

         this.animationDirection = buffer.readUnsignedByte(-1039484885);
         this.animationSpeed = buffer.readUnsignedByte(-527012);
         // Decoding leaves no pixels; a load must succeed before any scroll does work.
         this.pixels = null;
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Same steps as loadMasked, except the same-size copy runs up to pixels.length instead of a
    * local area.
    */
   boolean load(double brightness, int size, Archive archive) {
      for (int index = 0; index < this.spriteIds.length; ++index) {
         if (archive.getGroupData(this.spriteIds[index], 1278070639) == null) {
            return false;
         }
      }

      this.pixels = new int[size * size];

      for (int layer = 0; layer < this.spriteIds.length; ++layer) {
         DirectBufferHolder sprite = FrameHeader.loadIndexedSprite(archive, this.spriteIds[layer]);
         sprite.normalize();
         byte[] spritePixels = sprite.rawPixels;
         int[] palette = sprite.palette;
         int color = this.layerColors[layer];
         if ((color & -16777216) == 50331648) {
            int redBlue = color & 16711935;
            int green = color >> 8 & 255;

            for (int paletteIndex = 0; paletteIndex < palette.length; ++paletteIndex) {
               int entry = palette[paletteIndex];
               if ((entry & 65535) == entry >> 8) {
                  int gray = entry & 255;
                  // The OR operands are in the other order from loadMasked, but the masks share no
                  // bits, so the packed value is the same.
                  palette[paletteIndex] = green * gray & '\uff00' | gray * redBlue >> 8 & 16711935;
               }
            }
         }

         for (int index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer3D.applyBrightness(palette[index], brightness);
         }

         int layerFlag;
         if (layer == 0) {
            layerFlag = 0;
         } else {
            layerFlag = this.layerFlags[layer - 1];
         }

         if (layerFlag == 0) {
            int pixelIndex;
            int y;
            if (sprite.width == size) {
               for (pixelIndex = 0; pixelIndex < this.pixels.length; ++pixelIndex) {
                  this.pixels[pixelIndex] = palette[spritePixels[pixelIndex] & 255];
               }
            } else if (sprite.width == 64 && size == 128) {
               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               // Like loadMasked, throws when sprite width and size are neither equal nor 64 and
               // 128 either way.
               if (sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * Same effect as reset and clearPixels.
    */
   void unload() {
      this.pixels = null;
   }

   /**
    * Another copy of the load steps; returns false without touching pixels when any sprite group
    * is missing.
    */
   boolean loadPixels(double brightness, int size, Archive archive) {
      for (int index = 0; index < this.spriteIds.length; ++index) {
         if (archive.getGroupData(this.spriteIds[index], 2068434253) == null) {
            return false;
         }
      }

      this.pixels = new int[size * size];

      for (int layer = 0; layer < this.spriteIds.length; ++layer) {
         DirectBufferHolder sprite = FrameHeader.loadIndexedSprite(archive, this.spriteIds[layer]);
         sprite.normalize();
         byte[] spritePixels = sprite.rawPixels;
         int[] palette = sprite.palette;
         int color = this.layerColors[layer];
         if ((color & -16777216) == 50331648) {
            int redBlue = color & 16711935;
            int green = color >> 8 & 255;

            for (int paletteIndex = 0; paletteIndex < palette.length; ++paletteIndex) {
               int entry = palette[paletteIndex];
               if ((entry & 65535) == entry >> 8) {
                  int gray = entry & 255;
                  palette[paletteIndex] = green * gray & '\uff00' | gray * redBlue >> 8 & 16711935;
               }
            }
         }

         for (int index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer3D.applyBrightness(palette[index], brightness);
         }

         int layerFlag;
         if (layer == 0) {
            layerFlag = 0;
         } else {
            layerFlag = this.layerFlags[layer - 1];
         }

         if (layerFlag == 0) {
            int pixelIndex;
            int y;
            if (sprite.width == size) {
               // The direct copy indexes spritePixels up to size*size, so the sprite must hold at
               // least that many bytes.
               for (pixelIndex = 0; pixelIndex < this.pixels.length; ++pixelIndex) {
                  this.pixels[pixelIndex] = palette[spritePixels[pixelIndex] & 255];
               }
            } else if (sprite.width == 64 && size == 128) {
               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               if (sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * The fourth copy of the load steps, with the same preconditions, tinting and scaling rules.
    */
   boolean loadFromArchive(double brightness, int size, Archive archive) {
      for (int index = 0; index < this.spriteIds.length; ++index) {
         if (archive.getGroupData(this.spriteIds[index], 1672155767) == null) {
            return false;
         }
      }

      this.pixels = new int[size * size];

      for (int layer = 0; layer < this.spriteIds.length; ++layer) {
         DirectBufferHolder sprite = FrameHeader.loadIndexedSprite(archive, this.spriteIds[layer]);
         sprite.normalize();
         byte[] spritePixels = sprite.rawPixels;
         int[] palette = sprite.palette;
         int color = this.layerColors[layer];
         if ((color & -16777216) == 50331648) {
            int redBlue = color & 16711935;
            int green = color >> 8 & 255;

            for (int paletteIndex = 0; paletteIndex < palette.length; ++paletteIndex) {
               int entry = palette[paletteIndex];
               if ((entry & 65535) == entry >> 8) {
                  int gray = entry & 255;
                  palette[paletteIndex] = green * gray & '\uff00' | gray * redBlue >> 8 & 16711935;
               }
            }
         }

         for (int index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer3D.applyBrightness(palette[index], brightness);
         }

         int layerFlag;
         if (layer == 0) {
            layerFlag = 0;
         } else {
            // Layers after the first read flag layer-1, so layerFlags must hold count-1 entries,
            // as the constructor arranges.
            layerFlag = this.layerFlags[layer - 1];
         }

         if (layerFlag == 0) {
            int pixelIndex;
            int y;
            if (sprite.width == size) {
               for (pixelIndex = 0; pixelIndex < this.pixels.length; ++pixelIndex) {
                  this.pixels[pixelIndex] = palette[spritePixels[pixelIndex] & 255];
               }
            } else if (sprite.width == 64 && size == 128) {
               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x >> 1) + (y >> 1 << 6)] & 255];
                  }
               }
            } else {
               if (sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               pixelIndex = 0;

               for (y = 0; y < size; ++y) {
                  for (int x = 0; x < size; ++x) {
                     this.pixels[pixelIndex++] = palette[spritePixels[(x << 1) + (y << 1 << 7)] & 255];
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * Rotates exactly as shiftPixels does, sharing the same static swapBuffer.
    */
   void scrollPixels(int cycle) {
      if (this.pixels == null) {
         return;
      }

      int width;
      if (this.animationDirection == 1 || this.animationDirection == 3) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         // Row rotation distance is cycle times width times speed, in entries.
         int offset = cycle * width * this.animationSpeed;
         int mask = length - 1;
         if (this.animationDirection == 1) {
            offset = -offset;
         }

         for (int i = 0; i < length; ++i) {
            swapBuffer[i] = this.pixels[i + offset & mask];
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

      if (this.animationDirection == 2 || this.animationDirection == 4) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         int offset = cycle * this.animationSpeed;
         int mask = width - 1;
         if (this.animationDirection == 2) {
            offset = -offset;
         }

         for (int row = 0; row < length; row += width) {
            for (int column = 0; column < width; ++column) {
               swapBuffer[row + column] = this.pixels[row + (column + offset & mask)];
            }
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

   }

   /**
    * A third copy of the row and column rotation, with the same null return and buffer swap.
    */
   void offsetPixels(int cycle) {
      if (this.pixels == null) {
         return;
      }

      int width;
      if (this.animationDirection == 1 || this.animationDirection == 3) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         int offset = cycle * width * this.animationSpeed;
         int mask = length - 1;
         if (this.animationDirection == 1) {
            offset = -offset;
         }

         for (int i = 0; i < length; ++i) {
            swapBuffer[i] = this.pixels[i + offset & mask];
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

      if (this.animationDirection == 2 || this.animationDirection == 4) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         int offset = cycle * this.animationSpeed;
         // Column wrap uses width-1, so shifts stay inside their own row.
         int mask = width - 1;
         if (this.animationDirection == 2) {
            offset = -offset;
         }

         for (int row = 0; row < length; row += width) {
            for (int column = 0; column < width; ++column) {
               swapBuffer[row + column] = this.pixels[row + (column + offset & mask)];
            }
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

   }

   /**
    * The software path animateTexture calls; it rotates the same way as shiftPixels.
    */
   public void copy$animate(int cycle) {
      if (this.pixels == null) {
         return;
      }

      int width;
      if (this.animationDirection == 1 || this.animationDirection == 3) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         int offset = cycle * width * this.animationSpeed;
         // Wrap mask for the whole array; relies on a power-of-two length.
         int mask = length - 1;
         if (this.animationDirection == 1) {
            offset = -offset;
         }

         for (int i = 0; i < length; ++i) {
            swapBuffer[i] = this.pixels[i + offset & mask];
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

      if (this.animationDirection == 2 || this.animationDirection == 4) {
         if (swapBuffer == null || swapBuffer.length < this.pixels.length) {
            swapBuffer = new int[this.pixels.length];
         }

         if (this.pixels.length == 4096) {
            width = 64;
         } else {
            width = 128;
         }

         int length = this.pixels.length;
         int offset = cycle * this.animationSpeed;
         // Wrap mask for one row; relies on a power-of-two width.
         int mask = width - 1;
         if (this.animationDirection == 2) {
            offset = -offset;
         }

         for (int row = 0; row < length; row += width) {
            for (int column = 0; column < width; ++column) {
               swapBuffer[row + column] = this.pixels[row + (column + offset & mask)];
            }
         }

         int[] previous = this.pixels;
         this.pixels = swapBuffer;
         swapBuffer = previous;
      }

   }

   /**
    * Texture coordinates kept for the RSTexture interface; in this class only getU, setU, getV and
    * setV touch them.
    */
   public float rl$u;
   public float rl$v;

   public float getU() {
      return rl$u;
   }

   public void setU(float u) {
      this.rl$u = u;
   }

   public float getV() {
      return rl$v;
   }

   public void setV(float v) {
      this.rl$v = v;
   }

   public int getAnimationDirection() {
      return animationDirection;
   }

   public int getAnimationSpeed() {
      return animationSpeed;
   }

   /**
    * Returns the current array itself; after a scroll this texture holds a different array, and
    * the one handed out earlier becomes the shared scratch buffer.
    */
   public int[] getPixels() {
      return pixels;
   }

   public boolean isLoaded() {
      return loaded;
   }
}
