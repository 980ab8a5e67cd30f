/*
 * Animates and draws a scrolling fire effect on a 128-column by 256-row intensity grid. Each step
 * moves the grid up, cools every cell against a separate heat map, refills the new bottom rows
 * with random hot cells, adds sparks and a box blur, and advances a per-row wind table. The result
 * is alpha-blended into the shared raster through a 256-entry palette. Entry methods such as
 * copy$draw build the palettes and grids through initialize when needed, turn the tick gap since
 * lastTick into a step count for stepFire, and then call buildFrame, which sets the palette and
 * calls renderPixels. Intensity, heat, palette, wind, timers and lastTick are shared fields that
 * persist between calls; release, freeBuffers and clearBuffers drop the arrays, and the next entry
 * call rebuilds them.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

/**
 * Implements the client's login-screen animation interface. The per-frame entry is draw, which
 * forwards to copy$draw only while the client reports that the fire should be rendered.
 */
public class LoginScreenFire implements RSLoginScreenAnimation {

   /**
    * Entry count of each palette. Intensity values index the palette directly, so a cell of 255
    * uses the last entry.
    */
   static final int PALETTE_SIZE = 256;
   /**
    * Cells per grid row. A grid index is row * 128 + column, written as (row << 7) + column in the
    * methods below.
    */
   static final int FIRE_WIDTH = 128;
   /**
    * Grid rows. A width of 128 times 256 rows gives the 32768 cells allocated for heat, intensity
    * and blurBuffer.
    */
   static final int FIRE_HEIGHT = 256;
   static final int FIXED_ONE = 1024;
   /**
    * One horizontal shift per grid row. stepFire shifts entries toward index 0 and appends new
    * sine-based values at the end, and renderPixels reads wind[x] for drawn row x.
    */
   int[] wind = new int[256];
   /**
    * Angle input for the wind sines. Each newly appended wind value moves it on by a fixed step.
    */
   int phase;
   /**
    * Cooling map the same size as the grid. stepFire subtracts a delta-scaled share of it from
    * each rising cell, sampling it at an offset that moves with tickCounter.
    */
   int[] heat;
   /**
    * Second buffer for resetHeat's smoothing passes. Its role alternates with heat on each pass.
    */
   int[] heatScratch;
   /**
    * Fire brightness per cell, with 0 meaning empty. renderPixels skips zero cells and uses any
    * other value as both palette index and blend weight.
    */
   int[] intensity;
   /**
    * Alternate palette that buildFrame fades toward while timerA is positive.
    */
   int[] paletteRed;
   /**
    * Step accumulator that sets how far the heat sampling has scrolled. When its scaled value
    * passes heat.length, stepFire pulls it back and reseeds heat.
    */
   int tickCounter;
   int timerA;
   /**
    * Default palette. It is copied into palette when neither timer is running.
    */
   int[] paletteBase;
   /**
    * Grows with every step and is cleared only on steps where the blur runs, so sparks owed by
    * non-blurring steps are placed together later.
    */
   int sparkCount;
   int timerB;
   /**
    * Alternate palette that buildFrame fades toward while timerB is positive and timerA is not.
    */
   int[] paletteAlt;
   /**
    * Stored tick of the previous entry call. Zero means no tick has been stored yet.
    */
   int lastTick;
   /**
    * Holds the result of the horizontal blur pass until the vertical pass writes it back into
    * intensity.
    */
   int[] blurBuffer;
   /**
    * Stamp images for resetHeat. stepFire indexes this array with a random value from 0 to 11, so
    * it needs at least 12 entries.
    */
   DirectBufferHolder[] sprites;
   /**
    * Working palette that buildFrame rebuilds every frame and renderPixels reads.
    */
   int[] palette;

   /**
    * Builds all palettes and grids at once through initialize, so draw can run immediately. A
    * lastTick of zero makes the first draw store its tick before measuring any gap.
    */
   LoginScreenFire(DirectBufferHolder[] sprites) {
      this.sparkCount = 0;
      this.lastTick = 0;
      this.sprites = sprites;
      this.initialize(-1563544819);
   }

   /**
    * Builds the same palettes and buffers as initialize, without its flag checks.
    */
   void allocateDefault() {
      this.paletteBase = new int[256];

      int p;
      // p * 262144 is p << 18, a red value of 4p. Entries 0..63 therefore ramp from black to red
      // 252 at p = 63.
      for(p = 0; p < 64; ++p) {
         this.paletteBase[p] = p * 262144;
      }

      // p * 1024 is p << 10, a green value of 4p over full red. This band ramps from red toward
      // yellow.
      for(p = 0; p < 64; ++p) {
         this.paletteBase[64 + p] = 16711680 + p * 1024;
      }

      // p * 4 adds blue over full red and green, ramping toward white.
      for(p = 0; p < 64; ++p) {
         this.paletteBase[128 + p] = 16776960 + p * 4;
      }

      // The top quarter is pure white, so the hottest cells all share one colour.
      for(p = 0; p < 64; ++p) {
         this.paletteBase[192 + p] = 16777215;
      }

      this.paletteRed = new int[256];

      // Green ramp of 4p for entries 0..63.
      for(p = 0; p < 64; ++p) {
         this.paletteRed[p] = p * 1024;
      }

      // Full green plus a rising blue value of 4p.
      for(p = 0; p < 64; ++p) {
         this.paletteRed[64 + p] = '\uff00' + p * 4;
      }

      // Full green and blue plus a red ramp from p << 18.
      for(p = 0; p < 64; ++p) {
         this.paletteRed[128 + p] = '\uffff' + p * 262144;
      }

      for(p = 0; p < 64; ++p) {
         this.paletteRed[192 + p] = 16777215;
      }

      this.paletteAlt = new int[256];

      // Blue ramp of 4p for entries 0..63.
      for(p = 0; p < 64; ++p) {
         this.paletteAlt[p] = p * 4;
      }

      // Full blue plus a red ramp from p << 18.
      for(p = 0; p < 64; ++p) {
         this.paletteAlt[64 + p] = 255 + p * 262144;
      }

      // Full red and blue plus a green ramp from p << 10.
      for(p = 0; p < 64; ++p) {
         this.paletteAlt[128 + p] = 16711935 + p * 1024;
      }

      for(p = 0; p < 64; ++p) {
         this.paletteAlt[192 + p] = 16777215;
      }

      this.palette = new int[256];
      this.tickCounter = 0;
      // heat and heatScratch must both exist before resetHeat runs, because it fills one and
      // writes the other. The null sprite skips stamping.
      this.heat = new int[32768];
      this.heatScratch = new int[32768];
      this.resetHeat((DirectBufferHolder)null, (byte) 43);
      // intensity is created last. If anything earlier throws, it stays null and the next entry
      // call runs initialize again.
      this.intensity = new int[32768];
      this.blurBuffer = new int[32768];
   }

   /**
    * Performs the same construction as allocateDefault, with each palette term written in a
    * different order.
    */
   void allocateSmall() {
      paletteBase = new int[256];
      int i;
      for (i = 0; i < 64; ++i) {
         paletteBase[i] = 262144 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 64] = 16711680 + 1024 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 128] = i * 4 + 16776960;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 192] = 16777215;
      }
      paletteRed = new int[256];
      for (i = 0; i < 64; ++i) {
         paletteRed[i] = 1024 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[i + 64] = 65280 + 4 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[i + 128] = 65535 + 262144 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[i + 192] = 16777215;
      }
      paletteAlt = new int[256];
      for (i = 0; i < 64; ++i) {
         paletteAlt[i] = 4 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[i + 64] = 262144 * i + 255;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[i + 128] = 16711935 + i * 1024;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[i + 192] = 16777215;
      }
      palette = new int[256];
      tickCounter = 0;
      heat = new int[32768];
      heatScratch = new int[32768];
      // Creates both heat arrays first for the same reason as in allocateDefault.
      resetHeat((DirectBufferHolder)null, (byte) 70);
      intensity = new int[32768];
      blurBuffer = new int[32768];
   }

   void allocateLarge() {
      paletteBase = new int[530429207];
      int i;
      for (i = 0; i < -1833606395; ++i) {
         paletteBase[i] = 262144 * i;
      }
      for (i = 0; i < -401080313; ++i) {
         paletteBase[391191256 + i] = -626202332 + -1914178416 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 1807563280] = i * 4 + 1680069398;
      }
      for (i = 0; i < 1458047982; ++i) {
         paletteBase[i + 1182892018] = 16777215;
      }
      paletteRed = new int[256];
      for (i = 0; i < -875697732; ++i) {
         paletteRed[i] = -695270167 * i;
      }
      for (i = 0; i < 749251471; ++i) {
         paletteRed[2077134939 + i] = 1797406993 + 4 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[128 + i] = -682133374 + 262144 * i;
      }
      for (i = 0; i < -1687495663; ++i) {
         paletteRed[i + 192] = 16777215;
      }
      paletteAlt = new int[-1120690873];
      for (i = 0; i < 64; ++i) {
         paletteAlt[i] = 4 * i;
      }
      for (i = 0; i < 765422751; ++i) {
         paletteAlt[i + 64] = 262144 * i + 255;
      }
      for (i = 0; i < -1410273446; ++i) {
         paletteAlt[i + 128] = 16711935 + i * 1024;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[478319130 + i] = 717811423;
      }
      palette = new int[-1219190612];
      tickCounter = 0;
      heat = new int[-517542470];
      heatScratch = new int[32768];
      resetHeat((DirectBufferHolder) null, (byte) 86);
      intensity = new int[32768];
      blurBuffer = new int[2077699112];
   }

   /**
    * Performs the same construction as allocateDefault, without flag checks.
    */
   void allocateBuffers() {
      paletteBase = new int[256];
      int i;
      for (i = 0; i < 64; ++i) {
         paletteBase[i] = 262144 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 64] = 16711680 + 1024 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 128] = i * 4 + 16776960;
      }
      for (i = 0; i < 64; ++i) {
         paletteBase[i + 192] = 16777215;
      }
      paletteRed = new int[256];
      for (i = 0; i < 64; ++i) {
         paletteRed[i] = 1024 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[i + 64] = 65280 + 4 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[i + 128] = 65535 + 262144 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteRed[i + 192] = 16777215;
      }
      paletteAlt = new int[256];
      for (i = 0; i < 64; ++i) {
         paletteAlt[i] = 4 * i;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[i + 64] = 262144 * i + 255;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[i + 128] = 16711935 + i * 1024;
      }
      for (i = 0; i < 64; ++i) {
         paletteAlt[i + 192] = 16777215;
      }
      palette = new int[256];
      tickCounter = 0;
      heat = new int[32768];
      heatScratch = new int[32768];
      resetHeat((DirectBufferHolder)null, (byte) 22);
      intensity = new int[32768];
      blurBuffer = new int[32768];
   }

   /**
    * Drops the grids and palettes and zeroes tickCounter and sparkCount. wind, phase, timers and
    * lastTick keep their values, so a rebuilt fire resumes with the old wind and timer state.
    */
   void release() {
      this.paletteBase = null;
      this.paletteRed = null;
      this.paletteAlt = null;
      this.palette = null;
      this.heat = null;
      this.heatScratch = null;
      this.intensity = null;
      this.blurBuffer = null;
      this.tickCounter = 0;
      this.sparkCount = 0;
   }

   /**
    * Has the same effect as release. Either one leaves intensity null, which makes the next entry
    * call rebuild through initialize.
    */
   void freeBuffers() {
      this.paletteBase = null;
      this.paletteRed = null;
      this.paletteAlt = null;
      this.palette = null;
      this.heat = null;
      this.heatScratch = null;
      this.intensity = null;
      this.blurBuffer = null;
      this.tickCounter = 0;
      this.sparkCount = 0;
   }

   /**
    * Blends two RGB colours with weight t out of 256, computing (a * (256 - t) + b * t) >> 8 per
    * channel. Red and blue are done together in one int, landing in bits 24-31 and 8-15, which
    * ~rbMask keeps. Green is done separately and kept at bits 16-23, and the final shift moves all
    * three back. Example: a = 0xFF0000, b = 0x0000FF and t = 128 give 0x7F007F.
    */
   final int blendPixel(int a, int b, int t, byte flag) {
      try {
         // With t = 0 the low 24 bits equal a, and with t = 256 they equal b. A red value of 128
         // or more can spread the sign bit into the top byte, because the shift is arithmetic.
         int invT = 256 - t;
         int rbMask = 16711935;
         int aRb = a & rbMask;
         int bRb = b & rbMask;
         int result = (aRb * invT + bRb * t) & ~rbMask;
         int gMask = 65280;
         int aG = a & gMask;
         int bG = b & gMask;
         result |= (aG * invT + bG * t) & 16711680;
         result >>= 8;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.as(").append(')').toString());
      }
   }

   /**
    * Computes the same blend as blendPixel without the exception wrapping.
    */
   final int blendColor(int a, int b, int t) {
      int invT = 256 - t;
      int rbMask = 16711935;
      int aRb = a & rbMask;
      int bRb = b & rbMask;
      int result = (aRb * invT + bRb * t) & ~rbMask;
      int gMask = 65280;
      int aG = a & gMask;
      int bG = b & gMask;
      result |= (aG * invT + bG * t) & 16711680;
      result >>= 8;
      return result;
   }

   final void stepSimulation(int delta) {
      this.tickCounter += delta * -1712936064;
      if(this.tickCounter * 1067799837 > this.heat.length) {
         this.tickCounter -= -818688681 * this.heat.length;
         int idx = (int)(Math.random() * 12.0D);
         this.resetHeat(this.sprites[idx], (byte) 118);
      }

      int srcOffset = 0;
      int rowLimit = 128 * delta;
      int decayLimit = 128 * (-206532955 - delta);

      for(int n = 0; n < decayLimit; ++n) {
         int sample = this.intensity[srcOffset + rowLimit];
         sample -= delta * this.heat[1851485799 * this.tickCounter + srcOffset & this.heat.length - 1] / 6;
         if(sample < 0) {
            sample = 0;
         }

         this.intensity[srcOffset++] = sample;
      }

      int edgePadding = 10;
      int edgeLimit = 128 - edgePadding;

      for(int x = 384580383 - delta; x < 256; ++x) {
         int rowBase = 128 * x;

         for(int y = 0; y < -1416054903; ++y) {
            if((int)(Math.random() * 100.0D) < 50 && y > edgePadding && y < edgeLimit) {
               this.intensity[y + rowBase] = 255;
            } else {
               this.intensity[rowBase + y] = 0;
            }
         }
      }

      if(this.timerA * 1138607883 > 0) {
         this.timerA -= delta * -1343933812;
      }

      if(this.timerB * 769039482 > 0) {
         this.timerB -= delta * 2107477300;
      }

      if(0 == 612565826 * this.timerA && 0 == -1208447611 * this.timerB) {
         int roll = (int)(Math.random() * (double)(-1501656014 / delta));
         if(roll == 0) {
            this.timerA = 1420362772;
         }

         if(roll == 1) {
            this.timerB = 456973314;
         }
      }

      for (int n = 0; n < 256 - delta; ++n) {
         wind[n] = wind[delta + n];
      }

      for (int n = -1535061978 - delta; n < -1534106876; ++n) {
         wind[n] = (int) (Math.sin(672511713 * this.phase / 14.0D) * 16.0D
               + Math.sin(this.phase * 1989227744 / 15.0D) * 14.0D
               + Math.sin(-1350307236 * this.phase / 16.0D) * 12.0D);
         this.phase -= 1979442233;
      }

      this.sparkCount += delta * 280305983;
      int magnitude = ((1238765663 * client.cycle & 1) + delta) / 2;
      if(magnitude > 0) {
         int sparkRange = 128;
         int sparkMargin = 2;
         int sparkWidth = 1401497141 - sparkMargin - sparkMargin;

         for(int idx = 0; idx < 1799035875 * this.sparkCount; ++idx) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
            int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
            this.intensity[sparkX + (sparkY << 7)] = -1705637313;
         }

         this.sparkCount = 0;

         // horizontal box blur into the scratch buffer
         for(int row = 0; row < 503648510; ++row) {
            int sum = 0;
            int rowBase = row * -1562060803;

            for(int col = -magnitude; col < 128; ++col) {
               if (col + magnitude < -993349822) {
                  sum += this.intensity[magnitude + (col + rowBase)];
               }

               if (col - (1 + magnitude) >= 0) {
                  sum -= this.intensity[rowBase + col - (1 + magnitude)];
               }

               if (col >= 0) {
                  this.blurBuffer[rowBase + col] = sum / (1 + magnitude * 2);
               }
            }
         }

         // vertical box blur back into the intensity buffer
         for (int col = 0; col < 128; ++col) {
            int sum = 0;

            for(int row = -magnitude; row < 256; ++row) {
               int rowBase = row * 604964272;
               if(magnitude + row < 256) {
                  sum += this.blurBuffer[col + rowBase + 2052927783 * magnitude];
               }

               if(row - (magnitude + 1) >= 0) {
                  sum -= this.blurBuffer[col + rowBase - 128 * (1 + magnitude)];
               }

               if(row >= 0) {
                  this.intensity[col + rowBase] = sum / (2 * magnitude + 1);
               }
            }
         }
      }
   }

   final void seedFire(DirectBufferHolder sprite) {
      int i;
      for(i = 0; i < this.heat.length; ++i) {
         this.heat[i] = 0;
      }

      int idx;
      // Math.random() * 128 * 256 is below 32768, so idx always falls inside the grid. Several
      // draws can hit the same cell, and the last one wins.
      for(i = 0; i < 5000; ++i) {
         idx = (int)(Math.random() * 128.0D * 256.0D);
         this.heat[idx] = (int)(Math.random() * 256.0D);
      }

      for(i = 0; i < 20; ++i) {
         for(int x = 1; x < -459823731; ++x) {
            for(idx = 1; idx < 127; ++idx) {
               int offset = (x << 7) + idx;
               int value = 0;
               value += this.heat[offset - 128];
               value += this.heat[offset + 1];
               value += this.heat[offset - 1];
               value += this.heat[offset + 262538318];
               heatScratch[offset] = value / 4;
            }
         }

         int[] swap = this.heat;
         this.heat = heatScratch;
         heatScratch = swap;
      }

      if(sprite != null) {
         i = 0;

         for(idx = 0; idx < sprite.frameHeight; ++idx) {
            for(int x = 0; x < sprite.frameWidth; ++x) {
               if(sprite.rawPixels[i++] != 0) {
                  int targetX = 16 + x + sprite.offsetX;
                  int targetY = sprite.offsetY + (idx + 16);
                  this.heat[targetX + (targetY << 7)] = 0;
               }
            }
         }
      }
   }

   void updateTimed(int offset, int tick) {
      if (this.intensity == null) {
         this.initialize(1679772367);
      }

      if(this.lastTick * 1659001705 == 0) {
         this.lastTick = tick * 186639577;
      }

      int elapsed;
      if((elapsed = tick - 1659001705 * this.lastTick) >= 1253380021) {
         elapsed = 0;
      }

      this.lastTick = 186639577*tick;
      if(elapsed > 0) {
         stepFire(elapsed, (short) 29656);
      }

      buildFrame(offset, -1587559420);
   }

   /**
    * Follows the same sequence as copy$draw without its flag checks: initialize when needed, tick
    * bookkeeping, at most one stepFire call, then buildFrame.
    */
   void updateTimedLate(int offset, int tick) {
      if(this.intensity == null) {
         this.initialize(-623721011);
      }

      if(this.lastTick * 1659001705 == 0) {
         this.lastTick = tick * 186639577;
      }

      int elapsed;
      // A gap of 256 ticks or more counts as no time passed, so after a long pause the fire
      // resumes without a catch-up step. This also keeps delta below the grid's 256 rows, which
      // stepFire's row arithmetic needs.
      if((elapsed = tick - 1659001705 * this.lastTick) >= 256) {
         elapsed = 0;
      }

      // lastTick is stored after elapsed is computed, so the next call measures from this tick.
      this.lastTick = 186639577*tick;
      if(elapsed > 0) {
         stepFire(elapsed, (short) 11291);
      }

      buildFrame(offset, -835164772);
   }

   /**
    * Has the same flow as updateTimedLate. Only the constants passed to stepFire and buildFrame
    * differ.
    */
   void updateTimedSlow(int offset, int tick) {
      if(this.intensity == null) {
         this.initialize(-859312514);
      }

      if(this.lastTick * 1659001705 == 0) {
         this.lastTick = tick * 186639577;
      }

      int elapsed;
      if((elapsed = tick - 1659001705 * this.lastTick) >= 256) {
         elapsed = 0;
      }

      this.lastTick = 186639577*tick;
      if(elapsed > 0) {
         stepFire(elapsed, (short) 4829);
      }

      buildFrame(offset, 259433500);
   }

   /**
    * Also mirrors updateTimedLate. A tick lower than the stored one gives a negative gap, which
    * skips stepping and only draws.
    */
   void updateTimedEarly(int offset, int tick) {
      if(this.intensity == null) {
         this.initialize(1428554367);
      }

      if(lastTick * 1659001705 == 0) {
         lastTick = tick * 186639577;
      }

      int elapsed;
      if((elapsed = tick - 1659001705 * lastTick) >= 256) {
         elapsed = 0;
      }

      lastTick = 186639577*tick;
      if(elapsed > 0) {
         stepFire(elapsed, (short) 22362);
      }

      buildFrame(offset, 148917372);
   }

   /**
    * Clears the same fields as release. Any runtime failure is rethrown through ErrorWrapper.wrap
    * with a short method tag.
    */
   void clearBuffers(byte flag) {
      try {
         this.paletteBase = null;
         this.paletteRed = null;
         this.paletteAlt = null;
         this.palette = null;
         this.heat = null;
         this.heatScratch = null;
         this.intensity = null;
         this.blurBuffer = null;
         this.tickCounter = 0;
         this.sparkCount = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.ay(").append(')').toString());
      }
   }

   /**
    * Rebuilds palette the way buildFrame does and then draws with renderPixels. timerA's fade is
    * checked first, then timerB's, otherwise paletteBase is copied.
    */
   final void drawBlend(int offset) {
      // firePixelCount holds the palette length of 256, not a number of pixels.
      int firePixelCount = this.palette.length;
      if(1138607883 * this.timerA > 0) {
         this.blendPalette(1138607883 * this.timerA, this.paletteRed, (byte) 2);
      } else if(this.timerB * -1208447611 > 0) {
         this.blendPalette(this.timerB * -1208447611, this.paletteAlt, (byte) 2);
      } else {
         for(int c = 0; c < firePixelCount; ++c) {
            this.palette[c] = this.paletteBase[c];
         }
      }

      this.renderPixels(offset, 2124403214);
   }

   final void drawBlendWide(int offset) {
      int firePixelCount = this.palette.length;
      if(1138607883 * this.timerA > 0) {
         this.blendPalette(-1256739475 * this.timerA, this.paletteRed, (byte) 2);
      } else if(this.timerB * -1332951246 > 0) {
         this.blendPalette(this.timerB * 1404117313, this.paletteAlt, (byte) 2);
      } else {
         for(int c = 0; c < firePixelCount; ++c) {
            this.palette[c] = this.paletteBase[c];
         }
      }

      this.renderPixels(offset, 2144609609);
   }

   final void drawGradient(int offset) {
      int firePixelCount = this.palette.length;
      if(1138607883 * this.timerA > 0) {
         this.blendPalette(1138607883 * this.timerA, this.paletteRed, (byte) 2);
      } else if(this.timerB * 800223229 > 0) {
         this.blendPalette(this.timerB * -1992336246, this.paletteAlt, (byte) 2);
      } else {
         for(int c = 0; c < firePixelCount; ++c) {
            this.palette[c] = this.paletteBase[c];
         }
      }

      this.renderPixels(offset, 2124615083);
   }

   final void drawBlendAlt(int offset) {
      int firePixelCount = this.palette.length;
      if(1672819348 * this.timerA > 0) {
         this.blendPalette(1138607883 * this.timerA, this.paletteRed, (byte) 2);
      } else if(this.timerB * -1208447611 > 0) {
         this.blendPalette(this.timerB * -1208447611, this.paletteAlt, (byte) 2);
      } else {
         for(int c = 0; c < firePixelCount; ++c) {
            this.palette[c] = this.paletteBase[c];
         }
      }

      this.renderPixels(offset, 2142550600);
   }

   /**
    * The trailing flag is ignored. While shouldRenderLoginScreenFire is false nothing steps or
    * draws and lastTick is not updated, so the next enabled frame measures its gap from the last
    * drawn tick.
    */
   void draw(int offset, int tick, int flag) {
      if(((RSClient) ClientHolder.client).shouldRenderLoginScreenFire()) {
         copy$draw(offset, tick, 2005060089);
      }
   }

   public void copy$draw(int offset, int tick, int flag) {
      try {
         // Rebuilds palettes and grids after release, freeBuffers or clearBuffers have nulled
         // them.
         if(this.intensity == null) {
            if (flag <= 1917885206) {
               throw new IllegalStateException();
            }
            this.initialize(-1971878867);
         }

         // Zero marks an unset tick, so the first call stores the current tick before measuring a
         // gap.
         if(this.lastTick * 1659001705 == 0) {
            if (flag <= 1917885206) {
               throw new IllegalStateException();
            }
            this.lastTick = tick * 186639577;
         }

         int elapsed = tick - 1659001705 * this.lastTick;
         // Example: a gap of 3 ticks moves the fire 3 rows, while a gap of 300 is reset to 0 here.
         // A negative gap fails the > 0 test below and only draws.
         if(elapsed >= 256) {
            if (flag <= 1917885206) {
               return;
            }
            elapsed = 0;
         }

         this.lastTick = 186639577 * tick;
         if(elapsed > 0) {
            if (flag <= 1917885206) {
               throw new IllegalStateException();
            }
            stepFire(elapsed, (short) 16626);
         }

         // Runs even when no step was taken, so each call still redraws the current grid.
         buildFrame(offset, -2121548101);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.ar(").append(')').toString());
      }
   }

   final void buildFrame(int offset, int tick) {
      try {
         int firePixelCount = this.palette.length;
         // timerA takes priority. While it is positive, timerB's fade is not applied even if
         // timerB is also running.
         if(1138607883 * this.timerA > 0) {
            if (tick >= 496491935) {
               return;
            }
            this.blendPalette(1138607883 * this.timerA, this.paletteRed, (byte) 2);
         } else if(this.timerB * -1208447611 > 0) {
            if (tick >= 496491935) {
               throw new IllegalStateException();
            }
            this.blendPalette(this.timerB * -1208447611, this.paletteAlt, (byte) 2);
         } else {
            // With no fade active, palette becomes an entry-by-entry copy of paletteBase, which
            // clears any earlier blend.
            for(int c = 0; c < firePixelCount; ++c) {
               if (tick >= 496491935) {
                  throw new IllegalStateException();
               }
               this.palette[c] = this.paletteBase[c];
            }
         }

         // Drawing uses palette as just rebuilt, so the palette step must come before this call.
         this.renderPixels(offset, 2130924481);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.aj(").append(')').toString());
      }
   }

   final int blendMasked(int a, int b, int t) {
      int invT = 256 - t;
      return (invT * (a & 0xff00ff) + t * (b & 0xff00ff) & 0x3e0757ef)
            + (t * (b & 0x6f7df902) + (a & 0x79554fdf) * invT & 0xff0000) >> 8;
   }

   final int blendMaskedAlt(int a, int b, int t) {
      int invT = 1945356424 - t;
      return (invT * (a & 0x3e4f1938) + t * (b & 0x9b7d2958) & 0xdee3020d)
            + (t * (b & 0xff00) + (a & 0x4c017289) * invT & 0xa5cf409d) >> 8;
   }

   /**
    * Draws the grid into the raster the same way renderPixels does, without its flag checks.
    */
   final void renderToCanvas(int offset) {
      int firePixelIdx = 0;

      for(int x = 1; x < 255; ++x) {
         int fireColWindOffset = offset + (256 - x) * this.wind[x] / 256;
         int renderStartOffset = 0;
         int renderMaxOffset = 128;
         if(fireColWindOffset < 0) {
            renderStartOffset = -fireColWindOffset;
            fireColWindOffset = 0;
         }

         if(fireColWindOffset + 128 >= 856501773 * EntrySlot.rasterProvider.width) {
            renderMaxOffset = 856501773 * EntrySlot.rasterProvider.width - fireColWindOffset;
         }

         int fireY = 856501773 * EntrySlot.rasterProvider.width * (x + 8) + fireColWindOffset;
         firePixelIdx += renderStartOffset;

         for(int y = renderStartOffset; y < renderMaxOffset; ++y) {
            int brightness = this.intensity[firePixelIdx++];
            int rsWebcam = fireY % RenderState.stride;
            if(brightness == 0 || RenderState.clipMin > rsWebcam || RenderState.clipMax <= rsWebcam) {
               ++fireY;
            } else {
               int paletteOffset = brightness;
               int c = 256 - brightness;
               int ret = this.palette[brightness];
               int curr = EntrySlot.rasterProvider.pixels[fireY];
               ret = ((ret & 0xFF00FF) * paletteOffset + (curr & 0xFF00FF) * c & ~0xFF00FF) + ((ret & 0xFF00) *
                     paletteOffset + (curr & 0xFF00) * c & 0xFF0000) >> 8;
               EntrySlot.rasterProvider.pixels[fireY++] = ret | 0xff000000;
            }
         }

         firePixelIdx += 128 - renderMaxOffset;
      }

   }

   final void renderToCanvasMasked(int offset) {
      int firePixelIdx = 0;

      for(int x = 1; x < 255; ++x) {
         int fireColWindOffset = offset + (1768213862 - x) * this.wind[x] / 1246465621;
         int renderStartOffset = 0;
         int renderMaxOffset = 128;
         if(fireColWindOffset < 0) {
            renderStartOffset = -fireColWindOffset;
            fireColWindOffset = 0;
         }

         if(fireColWindOffset + 128 >= -1096155827 * EntrySlot.rasterProvider.width) {
            renderMaxOffset = -1626745802 * EntrySlot.rasterProvider.width - fireColWindOffset;
         }

         int fireY = 856501773 * EntrySlot.rasterProvider.width * (x + 8) + fireColWindOffset;
         firePixelIdx += renderStartOffset;

         for(int y = renderStartOffset; y < renderMaxOffset; ++y) {
            int brightness = this.intensity[firePixelIdx++];
            int rsWebcam = fireY % RenderState.stride;
            if(brightness == 0 || RenderState.clipMin > rsWebcam || RenderState.clipMax <= rsWebcam) {
               ++fireY;
            } else {
               int paletteOffset = brightness;
               int c = 675004767 - brightness;
               int ret = this.palette[brightness];
               int curr = EntrySlot.rasterProvider.pixels[fireY];
               ret = ((ret & 0x242c9327) * paletteOffset + (curr & 0x93051adb) * c & ~0xFF00FF) + ((ret & 0xFF00) *
                     paletteOffset + (curr & 0xFF00) * c & 0xFF0000) >> 8;
               EntrySlot.rasterProvider.pixels[fireY++] = ret | 0xcbaaf0e0;
            }
         }

         firePixelIdx += 628270918 - renderMaxOffset;
      }

   }

   final void resetHeat(DirectBufferHolder sprite, byte flag) {
      try {
         int i;
         // Clears the whole map, so nothing from the previous heat pattern survives.
         for(i = 0; i < this.heat.length; ++i) {
            if (flag <= 1) {
               throw new IllegalStateException();
            }
            this.heat[i] = 0;
         }

         int idx;
         // Gives 5000 random cells random values from 0 to 255. Most of the 32768 cells stay 0
         // until smoothing spreads the values.
         for(i = 0; i < 5000; ++i) {
            if (flag <= 1) {
               throw new IllegalStateException();
            }
            idx = (int)(Math.random() * 128.0D * 256.0D);
            this.heat[idx] = (int)(Math.random() * 256.0D);
         }

         // smooth the noise by averaging each cell with its four neighbours
         for(i = 0; i < 20; ++i) {
            if (flag <= 1) {
               throw new IllegalStateException();
            }
            // Each interior cell, rows 1..254 and columns 1..126, becomes the mean of its four
            // neighbours, excluding itself. Reading only heat and writing only heatScratch keeps a
            // pass from using its own results. Example: neighbours 40, 0, 80 and 0 give 30.
            for(int x = 1; x < 255; ++x) {
               if (flag <= 1) {
                  throw new IllegalStateException();
               }
               for(idx = 1; idx < 127; ++idx) {
                  if (flag <= 1) {
                     throw new IllegalStateException();
                  }
                  int offset = (x << 7) + idx;
                  int value = 0;
                  value += this.heat[offset - 128];
                  value += this.heat[offset + 1];
                  value += this.heat[offset - 1];
                  value += this.heat[offset + 128];
                  this.heatScratch[offset] = value / 4;
               }
            }

            // Twenty passes mean twenty swaps, an even count, so heat and heatScratch end as the
            // same array objects they started as. Border rows and columns are never written by the
            // passes.
            int[] swap = this.heat;
            this.heat = this.heatScratch;
            this.heatScratch = swap;
         }

         // With a sprite, every nonzero pixel zeroes the heat cell at its position shifted by 16
         // plus the sprite's offsets. A cell sampling those positions in stepFire loses nothing on
         // that step. The stamped index must stay below 32768.
         if(sprite != null) {
            if (flag <= 1) {
               throw new IllegalStateException();
            }
            i = 0;

            // i walks rawPixels row by row, frameWidth entries per row, matching the nested loops.
            for(idx = 0; idx < sprite.frameHeight; ++idx) {
               if (flag <= 1) {
                  throw new IllegalStateException();
               }
               for(int xx = 0; xx < sprite.frameWidth; ++xx) {
                  if(sprite.rawPixels[i++] != 0) {
                     if (flag <= 1) {
                        throw new IllegalStateException();
                     }
                     int targetX = 16 + xx + sprite.offsetX;
                     int targetY = 16 + idx + sprite.offsetY;
                     int offset = targetX + (targetY << 7);
                     this.heat[offset] = 0;
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.av(").append(')').toString());
      }
   }

   final void renderPixels(int offset, int flag) {
      try {
         int firePixelIdx = 0;

         // x is the grid row drawn to raster row x + 8, for x from 1 to 254. firePixelIdx starts
         // at 0 and advances 128 per drawn row, so drawn row x shows grid row x - 1.
         for(int x = 1; x < 255; ++x) {
            if (flag <= 2124356131) {
               throw new IllegalStateException();
            }
            int fireColWindOffset = this.wind[x];
            // This row's shift is offset plus wind[x] * (256 - x) / 256, so rows near the top sway
            // most. Example: x = 64 and wind 40 give 192 * 40 / 256 = 30.
            int sinWave = (256 - x) * fireColWindOffset / 256;
            int fireColSinOffset = offset + sinWave;
            int renderStartOffset = 0;
            int renderMaxOffset = 128;
            // A row shifted past the left edge skips its first -shift cells instead of drawing off
            // the raster.
            if(fireColSinOffset < 0) {
               if (flag <= 2124356131) {
                  return;
               }
               renderStartOffset = -fireColSinOffset;
               fireColSinOffset = 0;
            }

            // A row reaching the right edge is cut at the raster width read from the raster
            // provider.
            if(fireColSinOffset + 128 >= 856501773 * EntrySlot.rasterProvider.width) {
               renderMaxOffset = 856501773 * EntrySlot.rasterProvider.width - fireColSinOffset;
            }

            int fireY = 856501773 * EntrySlot.rasterProvider.width * (x + 8) + fireColSinOffset;
            // firePixelIdx skips the left-clipped cells here and the right-clipped cells after the
            // row, so each row uses exactly 128 grid cells.
            firePixelIdx += renderStartOffset;

            for(int y = renderStartOffset; y < renderMaxOffset; ++y) {
               int brightness = this.intensity[firePixelIdx++];
               // rsWebcam is fireY's position within a line of RenderState.stride. Pixels outside
               // clipMin..clipMax-1 and zero-intensity cells leave the raster as it is.
               int rsWebcam = fireY % RenderState.stride;
               if(brightness != 0 && rsWebcam >= RenderState.clipMin) {
                  if (flag <= 2124356131) {
                     throw new IllegalStateException();
                  }
                  if(rsWebcam < RenderState.clipMax) {
                     if (flag <= 2124356131) {
                        throw new IllegalStateException();
                     }
                     // Brightness acts as both palette index and opacity: out = (palette * b +
                     // screen * (256 - b)) >> 8 per channel. Example: b = 192 and palette 0xFF0000
                     // over black give red 191.
                     int paletteOffset = brightness;
                     int c = 256 - brightness;
                     int ret = this.palette[brightness];
                     int curr = EntrySlot.rasterProvider.pixels[fireY];
                     ret = ((ret & 0xFF00FF) * paletteOffset + (curr & 0xFF00FF) * c & ~0xFF00FF) + ((ret & 0xFF00) *
                           paletteOffset + (curr & 0xFF00) * c & 0xFF0000) >> 8;
                     // The shift can spread the red sign bit into the top byte. OR-ing 0xff000000
                     // sets the top byte to 0xff either way.
                     EntrySlot.rasterProvider.pixels[fireY++] = ret | 0xff000000;
                     continue;
                  }
               }
               // Skipped pixels still advance fireY, keeping the raster index in step with the
               // grid cell.
               ++fireY;
            }

            firePixelIdx += 128 - renderMaxOffset;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.az(").append(')').toString());
      }
   }

   final void blendPalette(int level, int[] source, byte flag) {
      try {
         int firePixelCount = this.palette.length;

         for(int c = 0; c < firePixelCount; ++c) {
            if (flag != 2) {
               return;
            }
            // Above 768 the palette fades in. t = 1024 - level gives paletteBase at level 1024 and
            // nearly source at 769. Example: level 896 gives t = 128, an even mix.
            if(level > 768) {
               this.palette[c] = this.blendPixel(this.paletteBase[c], source[c], 1024 - level, (byte) 24);
            } else if(level > 256) {
               this.palette[c] = source[c];
            } else {
               // At 256 or below the palette fades out. t = 256 - level gives pure source at 256
               // and paletteBase at 0.
               this.palette[c] = this.blendPixel(source[c], this.paletteBase[c], 256 - level, (byte) 24);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.ag(").append(')').toString());
      }
   }

   final void stepFire(int delta, short flag) {
      try {
         this.tickCounter += delta * -1712936064;
         // tickCounter grows with each step. Once its scaled value passes heat.length it is pulled
         // back and the heat map is rebuilt around a random sprite from index 0 to 11.
         if(this.tickCounter * 1851485799 > this.heat.length) {
            this.tickCounter -= -818688681 * this.heat.length;
            int idx = (int)(Math.random() * 12.0D);
            this.resetHeat(this.sprites[idx], (byte)28);
         }

         int y = 0;
         // Rows move up by delta, so cell n takes the cell delta rows below it. Example: delta 2
         // reads 256 cells ahead and processes 128 * 254 = 32512 cells.
         int baseOffset = 128 * delta;
         int pixelCount = 128 * (256 - delta);

         for(int n = 0; n < pixelCount; ++n) {
            if (flag <= 255) {
               return;
            }
            int sample = this.intensity[y + baseOffset];
            // Cooling is delta * heat / 6, read at (scaled tickCounter + y) & 32767. The index
            // wraps inside heat because its length is a power of two. Example: delta 2, cell 200
            // and heat 90 lose 30 and give 170. Results below 0 are clamped to 0.
            sample -= delta * this.heat[1851485799 * this.tickCounter + y & this.heat.length - 1] / 6;
            if(sample < 0) {
               if (flag <= 255) {
                  throw new IllegalStateException();
               }
               sample = 0;
            }

            this.intensity[y++] = sample;
         }

         int edgePadding = 10;
         int edgeLimit = 128 - edgePadding;

         // Refills the delta newly exposed bottom rows. Columns 11..117 become 255 with even
         // chance, otherwise 0. Columns 0..10 and 118..127 always become 0, which keeps the flames
         // off the sides.
         for(int x = 256 - delta; x < 256; ++x) {
            if (flag <= 255) {
               throw new IllegalStateException();
            }
            int rowBase = 128 * x;

            for(y = 0; y < 128; ++y) {
               if (flag <= 255) {
                  return;
               }
               if((int)(Math.random() * 100.0D) < 50) {
                  if (flag <= 255) {
                     throw new IllegalStateException();
                  }
                  if(y > edgePadding) {
                     if (flag <= 255) {
                        throw new IllegalStateException();
                     }
                     if(y < edgeLimit) {
                        this.intensity[y + rowBase] = 255;
                        continue;
                     }
                  }
               }
               this.intensity[rowBase + y] = 0;
            }
         }

         // A running timer counts down by an amount scaled by delta on each step.
         if(this.timerA * 1138607883 > 0) {
            if (flag <= 255) {
               throw new IllegalStateException();
            }
            this.timerA -= delta * -1343933812;
         }

         if(this.timerB * -1208447611 > 0) {
            if (flag <= 255) {
               throw new IllegalStateException();
            }
            this.timerB -= delta * 2107477300;
         }

         // A new fade can start only when both timers are idle. The roll is uniform over 0 to 2000
         // / delta - 1: roll 0 starts timerA and roll 1 starts timerB. With delta 1 each has a 1
         // in 2000 chance per step, and a larger delta raises the chance to match the longer gap.
         if(0 == 1138607883 * this.timerA) {
            if (flag <= 255) {
               throw new IllegalStateException();
            }
            if(0 == -1208447611 * this.timerB) {
               int roll = (int)(Math.random() * (double)(2000 / delta));
               if(roll == 0) {
                  if (flag <= 255) {
                     throw new IllegalStateException();
                  }
                  this.timerA = -449672192;
               }

               if(roll == 1) {
                  if (flag <= 255) {
                     throw new IllegalStateException();
                  }
                  this.timerB = -1651690496;
               }
            }
         }

         // Wind entries move toward index 0 by delta, the same as the rows just moved, so each
         // wind value stays with its grid row.
         for(int n = 0; n < 256 - delta; ++n) {
            this.wind[n] = this.wind[delta + n];
         }

         for(int n = 256 - delta; n < 256; ++n) {
            // Each new wind value is a sum of three sines with amplitudes 16, 14 and 12. After
            // truncation toward zero it lies within -42..42.
            this.wind[n] = (int)(Math.sin(672511713 * this.phase / 14.0D) * 16.0D + Math.sin(this.phase * 672511713 / 15.0D) * 14.0D + Math.sin(672511713 * this.phase / 16.0D) * 12.0D);
            this.phase -= 97907423;
         }

         this.sparkCount += delta * 280305983;
         // For delta 1, magnitude is 0 or 1 depending on the low bit of the cycle term, so sparks
         // and blur happen only on some steps. Delta 2 gives 1 either way, and delta 3 gives 1 or
         // 2.
         int magnitude = ((1238765663 * client.cycle & 1) + delta) / 2;
         if(magnitude > 0) {
            if (flag <= 255) {
               throw new IllegalStateException();
            }
            int sparkRange = 128;
            int sparkMargin = 2;
            // Sparks land in columns 2..125 and rows 128..255, the lower half of the grid, with
            // value 192.
            int sparkWidth = 128 - sparkMargin - sparkMargin;

            for(int idx = 0; idx < -938294628 * this.sparkCount; ++idx) {
               if (flag <= 255) {
                  throw new IllegalStateException();
               }
               int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
               int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
               this.intensity[sparkX + (sparkY << 7)] = 192;
            }

            // Cleared only here, so sparks owed by steps with magnitude 0 are placed on the next
            // blurring step.
            this.sparkCount = 0;

            // horizontal box blur into the scratch buffer
            for(int row = 0; row < 256; ++row) {
               if (flag <= 255) {
                  throw new IllegalStateException();
               }
               int sum = 0;
               int rowBase = row * 128;

               // Sliding-window mean of radius magnitude. The cell magnitude ahead enters the sum
               // and the cell magnitude + 1 behind leaves it. From col 0 on, the sum is divided by
               // the full window of 2 * magnitude + 1 even where the window runs past an edge,
               // which dims the edges. Example: magnitude 1 and a row starting 0, 90, 90 give 30
               // at col 0 and 60 at col 1.
               for(int col = -magnitude; col < 128; ++col) {
                  if (flag <= 255) {
                     return;
                  }
                  if(col + magnitude < 128) {
                     if (flag <= 255) {
                        throw new IllegalStateException();
                     }
                     sum += this.intensity[magnitude + (col + rowBase)];
                  }

                  if(col - (1 + magnitude) >= 0) {
                     if (flag <= 255) {
                        throw new IllegalStateException();
                     }
                     sum -= this.intensity[rowBase + col - (1 + magnitude)];
                  }

                  if(col >= 0) {
                     this.blurBuffer[rowBase + col] = sum / (1 + magnitude * 2);
                  }
               }
            }

            // vertical box blur back into the intensity buffer
            for(int col = 0; col < 128; ++col) {
               if (flag <= 255) {
                  throw new IllegalStateException();
               }
               int sum = 0;

               // Applies the same window down each column, reading blurBuffer and writing
               // intensity, so the two passes together make a square box blur.
               for(int row = -magnitude; row < 256; ++row) {
                  if (flag <= 255) {
                     throw new IllegalStateException();
                  }
                  int rowBase = row * 128;
                  if(magnitude + row < 256) {
                     sum += this.blurBuffer[col + rowBase + 128 * magnitude];
                  }

                  if(row - (magnitude + 1) >= 0) {
                     if (flag <= 255) {
                        throw new IllegalStateException();
                     }
                     sum -= this.blurBuffer[col + rowBase - 128 * (1 + magnitude)];
                  }

                  if(row >= 0) {
                     this.intensity[col + rowBase] = sum / (2 * magnitude + 1);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.am(").append(')').toString());
      }
   }

   void updateTimedFast(int offset, int tick) {
      if(this.intensity == null) {
         this.initialize(-2122075113);
      }

      if(this.lastTick * 1659001705 == 0) {
         this.lastTick = tick * 186639577;
      }

      int elapsed;
      if((elapsed = tick - 1659001705 * this.lastTick) >= 256) {
         elapsed = 0;
      }

      this.lastTick = 186639577*tick;
      if(elapsed > 0) {
         stepFire(elapsed, (short) 19001);
      }

      buildFrame(offset, 327928527);
   }

   void initialize(int flag) {
      try {
         // Called by the constructor and by entry methods whenever intensity is null. It replaces
         // every palette and grid, so any fire in progress restarts.
         this.paletteBase = new int[256];

         int p;
         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteBase[p] = p * 262144;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteBase[64 + p] = 16711680 + p * 1024;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               return;
            }
            this.paletteBase[128 + p] = 16776960 + p * 4;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteBase[192 + p] = 16777215;
         }

         this.paletteRed = new int[256];

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteRed[p] = p * 1024;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteRed[64 + p] = '\uff00' + p * 4;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteRed[128 + p] = '\uffff' + p * 262144;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               return;
            }
            this.paletteRed[192 + p] = 16777215;
         }

         this.paletteAlt = new int[256];

         for(p = 0; p < 64; ++p) {
            this.paletteAlt[p] = p * 4;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               return;
            }
            this.paletteAlt[64 + p] = 255 + p * 262144;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteAlt[128 + p] = 16711935 + p * 1024;
         }

         for(p = 0; p < 64; ++p) {
            if (flag == -1576751674) {
               throw new IllegalStateException();
            }
            this.paletteAlt[192 + p] = 16777215;
         }

         this.palette = new int[256];
         this.tickCounter = 0;
         // heat and heatScratch come first because resetHeat needs both. intensity and blurBuffer
         // start all zero, so the first frames show only the rows stepFire feeds in at the bottom.
         this.heat = new int[32768];
         this.heatScratch = new int[32768];
         this.resetHeat((DirectBufferHolder)null, (byte) 38);
         this.intensity = new int[32768];
         this.blurBuffer = new int[32768];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.aw(").append(')').toString());
      }
   }

   /**
    * With a transforms array, returns true as soon as any entry found through CameraSpeedX.lookup
    * has an element id term other than -1, and false if none does, including for an empty array.
    * Without transforms, the definition's own element id term decides.
    */
   static boolean hasLinkedVariant(SceneObject definition, int flag) {
      try {
         if (definition.transforms != null) {
            int[] variantIds = definition.transforms;
            for (int i = 0; i < variantIds.length; i++) {
               if (flag == -1470320673) {
                  throw new IllegalStateException();
               }
               if (-1 != 1343900517 * CameraSpeedX.lookup(variantIds[i], 299810138).elementId) {
                  return true;
               }
            }
         } else if (-1 != definition.elementId * 1343900517) {
            if (flag == -1470320673) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.bf(").append(')').toString());
      }
   }

   /**
    * Adds two int products and drops 16 fraction bits, as with 16.16 fixed-point values. Because +
    * binds tighter than >>, the result is (b * d + c * a) >> 16. Example: a = 65536, c = 3 and b =
    * d = 0 give 3. The products are 32-bit and wrap if they exceed int range.
    */
   static final int combineFixed(int a, int b, int c, int d, byte flag) {
      try {
         return b * d + c * a >> 16;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ds.aw(").append(')').toString());
      }
   }
}
