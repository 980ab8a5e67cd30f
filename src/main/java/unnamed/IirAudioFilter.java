/*
 * Holds the parameters of up to four second-order stages for each of two directions, reads them
 * from a Buffer, and turns them into polynomial filter coefficients at a given point in time. A
 * decode method (decode, read, load or decodeFilter, all alike) fills the stage counts, the start
 * and end frequencies and attenuations, and the volume range. It hands the same buffer on to a
 * SoundEnvelope when any value changes over time. A coefficient method (compute and its four
 * look-alikes) interpolates each stage between its start and end by progress, multiplies the
 * second-order factors together, and writes float and 16.16 fixed-point results into static arrays
 * shared by every instance. The count it returns tells the caller how many entries of those arrays
 * are valid.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirAudioFilter implements RSAudioFilter {
   /**
    * Indexed [direction][0 = start, 1 = end][stage] and holding raw unsigned 16-bit words; the
    * magnitude methods scale them so that 65536 maps to 100 before dividing by 20.
    */
   int[][][] attenuations;
   /**
    * Start and end volume as unsigned 16-bit words; both are set to zero when the decoded byte of
    * stage counts is zero, which makes the direction-0 gain exactly 1.
    */
   int[] volumeRange;
   /**
    * Indexed like attenuations; a word divided by 8192 gives the octave above the 32.703197 base
    * used by the angle conversion, so each 8192 added doubles the angle.
    */
   int[][][] frequencies;
   /**
    * Static, so every filter instance writes the same rows: each coefficient call overwrites the
    * row for its direction, and values stay valid only until the next call for that direction on
    * any instance. Entry i holds the coefficient of x^(i+1); the leading 1 is implied and not
    * stored.
    */
   static float[][] coefficients = new float[2][8];
   /**
    * Stage count per direction, taken from the two nibbles of the first decoded byte; the
    * coefficient loops use twice this many slots, so a count must not exceed four to fit the
    * eight-slot rows and the four-stage arrays.
    */
   int[] stageCounts = new int[2];
   /**
    * The float coefficients times 65536, cast to int, giving 16.16 fixed point truncated toward
    * zero: 0.5 becomes 32768 and -1.25 becomes -81920.
    */
   static int[][] fixedCoefficients = new int[2][8];
   /**
    * Equals the stage depth of frequencies and attenuations and half of the eight coefficient
    * slots.
    */
   static final int maxStages = 4;
   /**
    * Linear volume factor, set only by direction-0 coefficient calls; like the arrays, it is
    * static and shared.
    */
   static float gain;
   /**
    * gain in 16.16 fixed point; for example, gain 0.1 gives 6553.
    */
   static int fixedGain;
   static final float maxCutoff = 100.0F;
   static final float coefficientSlots = 8.0F;
   /**
    * The same 32.703197 base that the angle conversions write out as a literal.
    */
   static final float baseFrequency = 32.703197F;

   IirAudioFilter() {
      this.frequencies = new int[2][2][4];
      this.attenuations = new int[2][2][4];
      this.volumeRange = new int[2];
   }

   /**
    * Interpolates the stage attenuation from start to end by progress, scales it so that 65536
    * maps to 100, and returns 1 - 10^(-value/20), a stage radius in [0, 1) for progress between 0
    * and 1. Example: attenuation 13107 gives 13107 * 0.0015258789 ≈ 20, so the radius is 1 - 10^-1
    * = 0.9. Attenuation 0 gives radius 0, and that stage's factor reduces to 1.
    */
   float adaptMagnitude(int direction, int stage, float progress) {
      return 1.0F - (float)Math.pow(10.0D, (double)(-(this.attenuations[direction][0][stage] + (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]) * progress) * 0.0015258789F / 20.0F));
   }

   /**
    * Computes 32.703197 * 2^octave * π / 11025, which equals 2π times that frequency over 22050.
    * Octave 0 gives about 0.009319, octave 1 about 0.018638, and octave 8 (a frequency word near
    * 65535) about 2.386.
    */
   static float normalize(float octave) {
      return 32.703197F * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Interpolates the stage frequency word by progress and divides it by 8192 (0.00012207031 is
    * 1/8192) to get octaves; frequency 16384 is two octaves up, four times the octave-0 angle.
    */
   float adaptPhase(int direction, int stage, float progress) {
      return normalize((this.frequencies[direction][0][stage] + (this.frequencies[direction][1][stage] - this.frequencies[direction][0][stage]) * progress) * 0.00012207031F);
   }

   /**
    * Returns the number of valid coefficients, twice the stage count, or 0 when the direction has
    * no stages; the values are left in coefficients[direction] and fixedCoefficients[direction].
    * Progress 0 uses the start values and progress 1 the end values.
    */
   int compute(int direction, float progress) {
      // Only direction 0 updates the shared gain, and it does so before the zero-stage return, so
      // gain is current even with no stages. Volume is scaled so that 65536 maps to 200, and gain
      // = 0.1^(value/20): volume 0 gives gain 1 (fixedGain 65536), and volume 6554 gives gain of
      // about 0.1.
      if(direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.volumeRange[0] + (float)(this.volumeRange[1] - this.volumeRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      // Returning early leaves this direction's rows holding whatever an earlier call wrote.
      if(this.stageCounts[direction] == 0) {
         return 0;
      } else {
         // The first stage seeds the polynomial: its factor is 1 + linear·x + squared·x², with
         // linear = -2r·cos θ and squared = r².
         float magnitude = this.adaptMagnitude(direction, 0, progress);
         float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, progress));
         float squared = magnitude * magnitude;
         coefficients[direction][0] = linear;
         coefficients[direction][1] = squared;

         // multiply in each further second-order stage
         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            magnitude = this.adaptMagnitude(direction, stage, progress);
            linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, stage, progress));
            squared = magnitude * magnitude;
            // Multiplying by the new factor raises the degree by two, so the two new top entries
            // are written first from the old top entries, before anything below them changes. With
            // stages (l1, s1) then (l2, s2), entry 3 becomes s1·s2 and entry 2 becomes s1·l2 +
            // l1·s2.
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            // Runs downward so that each entry reads index-1 and index-2 while they still hold the
            // old product; an upward loop would mix in values already updated. It does nothing for
            // stage 1, where stage*2-1 is 1.
            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            // Entries 1 and 0 use the implied leading 1 where lower entries are missing; in the
            // two-stage example, entry 1 becomes s1 + l1·l2 + s2 and entry 0 becomes l1 + l2,
            // matching the expanded product.
            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         // Only direction 0 folds the gain into its float coefficients; this happens before the
         // fixed-point copy, so fixedCoefficients[0] include it too.
         if(direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same computation as adaptMagnitude.
    */
   float interpolatedMagnitude(int direction, int stage, float progress) {
      return 1.0F - (float)Math.pow(10.0D, (double)(-(this.attenuations[direction][0][stage] + (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]) * progress) * 0.0015258789F / 20.0F));
   }

   /**
    * Same conversion as normalize.
    */
   static float octaveToRadians(float octave) {
      return 32.703197F * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Same computation as adaptMagnitude.
    */
   float magnitudeAt(int direction, int stage, float progress) {
      return 1.0F - (float)Math.pow(10.0D, (double)(-(this.attenuations[direction][0][stage] + (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]) * progress) * 0.0015258789F / 20.0F));
   }

   /**
    * Same computation as adaptMagnitude.
    */
   float poleMagnitude(int direction, int stage, float progress) {
      return 1.0F - (float)Math.pow(10.0D, (double)(-(this.attenuations[direction][0][stage] + (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]) * progress) * 0.0015258789F / 20.0F));
   }

   /**
    * Same steps, return value and shared outputs as compute, including the direction-0 gain
    * update; it also calls adaptMagnitude and adaptPhase.
    */
   int computeCoefficients(int direction, float progress) {
      if(direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.volumeRange[0] + (float)(this.volumeRange[1] - this.volumeRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if(this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float magnitude = this.adaptMagnitude(direction, 0, progress);
         float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, progress));
         float squared = magnitude * magnitude;
         coefficients[direction][0] = linear;
         coefficients[direction][1] = squared;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            magnitude = this.adaptMagnitude(direction, stage, progress);
            linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, stage, progress));
            squared = magnitude * magnitude;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same conversion as normalize.
    */
   static float pitchToRadians(float octave) {
      return 32.703197F * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Same steps and shared outputs as compute.
    */
   int updateCoefficients(int direction, float progress) {
      if(direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.volumeRange[0] + (float)(this.volumeRange[1] - this.volumeRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if(this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float magnitude = this.adaptMagnitude(direction, 0, progress);
         float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, progress));
         float squared = magnitude * magnitude;
         coefficients[direction][0] = linear;
         coefficients[direction][1] = squared;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            magnitude = this.adaptMagnitude(direction, stage, progress);
            linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, stage, progress));
            squared = magnitude * magnitude;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same conversion as normalize.
    */
   static float normalizeFrequency(float octave) {
      return 32.703197F * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Reads the parameters in a fixed order from the buffer's current position; each read advances
    * the position, so these steps must stay in this sequence. A zero first byte ends the read
    * after one byte, leaves frequencies and attenuations as they were, and skips the envelope.
    */
   final void decode(Buffer buffer, SoundEnvelope envelope) {
      int counts = buffer.readUnsignedByte(247066453);
      // high nibble: stages of direction 0, low nibble: stages of direction 1
      this.stageCounts[0] = counts >> 4;
      this.stageCounts[1] = counts & 15;
      if(counts != 0) {
         // Start and end volume come next, then a change-mask byte whose bit direction*4 + stage
         // says whether that stage has its own end values.
         this.volumeRange[0] = buffer.readUnsignedShort((short)326);
         this.volumeRange[1] = buffer.readUnsignedShort((short)326);
         int changeMask = buffer.readUnsignedByte(-719736811);

         int direction;
         int stage;
         // All start values come first: every stage of direction 0, then every stage of direction
         // 1, each as a frequency word followed by an attenuation word.
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.frequencies[direction][0][stage] = buffer.readUnsignedShort((short)326);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort((short)326);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               // Shifts 1 left by direction*4 and then by stage; for direction 1, stage 2 this is
               // 1 << 4 << 2 = 64, so eight bits cover two directions of four stages.
               if((changeMask & 1 << (direction << 2) << stage) != 0) {
                  this.frequencies[direction][1][stage] = buffer.readUnsignedShort((short)326);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort((short)326);
               } else {
                  // Without the bit, the end value equals the start value, and interpolation by
                  // progress yields a constant.
                  this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         // The envelope is decoded from the same buffer only when some value differs between start
         // and end; otherwise the buffer is left just after the last end value. Example: mask 0
         // with both volumes at 300 reads nothing more.
         if(changeMask != 0 || this.volumeRange[1] != this.volumeRange[0]) {
            envelope.decode(buffer);
         }
      } else {
         this.volumeRange[0] = this.volumeRange[1] = 0;
      }

   }

   /**
    * Same computation as adaptPhase.
    */
   float interpolatedPhase(int direction, int stage, float progress) {
      return normalize((this.frequencies[direction][0][stage] + (this.frequencies[direction][1][stage] - this.frequencies[direction][0][stage]) * progress) * 0.00012207031F);
   }

   /**
    * Same computation as adaptPhase.
    */
   float phaseAt(int direction, int stage, float progress) {
      return normalize((this.frequencies[direction][0][stage] + (this.frequencies[direction][1][stage] - this.frequencies[direction][0][stage]) * progress) * 0.00012207031F);
   }

   /**
    * Same steps and shared outputs as compute.
    */
   int calculateCoefficients(int direction, float progress) {
      if(direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.volumeRange[0] + (float)(this.volumeRange[1] - this.volumeRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if(this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float magnitude = this.adaptMagnitude(direction, 0, progress);
         float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, progress));
         float squared = magnitude * magnitude;
         coefficients[direction][0] = linear;
         coefficients[direction][1] = squared;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            magnitude = this.adaptMagnitude(direction, stage, progress);
            linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, stage, progress));
            squared = magnitude * magnitude;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same computation as adaptMagnitude.
    */
   float stageMagnitude(int direction, int stage, float progress) {
      return 1.0F - (float)Math.pow(10.0D, (double)(-(this.attenuations[direction][0][stage] + (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]) * progress) * 0.0015258789F / 20.0F));
   }

   /**
    * Same steps and shared outputs as compute.
    */
   int refreshCoefficients(int direction, float progress) {
      if(direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.volumeRange[0] + (float)(this.volumeRange[1] - this.volumeRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if(this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float magnitude = this.adaptMagnitude(direction, 0, progress);
         float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, progress));
         float squared = magnitude * magnitude;
         coefficients[direction][0] = linear;
         coefficients[direction][1] = squared;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            magnitude = this.adaptMagnitude(direction, stage, progress);
            linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, stage, progress));
            squared = magnitude * magnitude;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same conversion as normalize.
    */
   static float toAngularFrequency(float octave) {
      return 32.703197F * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Same layout and steps as decode; only the values passed to readUnsignedByte differ.
    */
   final void read(Buffer buffer, SoundEnvelope envelope) {
      int counts = buffer.readUnsignedByte(1380857480);
      this.stageCounts[0] = counts >> 4;
      this.stageCounts[1] = counts & 15;
      if(counts != 0) {
         this.volumeRange[0] = buffer.readUnsignedShort((short)326);
         this.volumeRange[1] = buffer.readUnsignedShort((short)326);
         int changeMask = buffer.readUnsignedByte(1003585936);

         int direction;
         int stage;
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.frequencies[direction][0][stage] = buffer.readUnsignedShort((short)326);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort((short)326);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               if((changeMask & 1 << (direction << 2) << stage) != 0) {
                  this.frequencies[direction][1][stage] = buffer.readUnsignedShort((short)326);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort((short)326);
               } else {
                  this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         if(changeMask != 0 || this.volumeRange[1] != this.volumeRange[0]) {
            envelope.decode(buffer);
         }
      } else {
         this.volumeRange[0] = this.volumeRange[1] = 0;
      }

   }

   /**
    * Same layout and steps as decode; only the values passed to readUnsignedByte differ.
    */
   final void load(Buffer buffer, SoundEnvelope envelope) {
      int counts = buffer.readUnsignedByte(-1533234714);
      this.stageCounts[0] = counts >> 4;
      this.stageCounts[1] = counts & 15;
      if(counts != 0) {
         this.volumeRange[0] = buffer.readUnsignedShort((short)326);
         this.volumeRange[1] = buffer.readUnsignedShort((short)326);
         int changeMask = buffer.readUnsignedByte(-1182909154);

         int direction;
         int stage;
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.frequencies[direction][0][stage] = buffer.readUnsignedShort((short)326);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort((short)326);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               if((changeMask & 1 << (direction << 2) << stage) != 0) {
                  this.frequencies[direction][1][stage] = buffer.readUnsignedShort((short)326);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort((short)326);
               } else {
                  this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         if(changeMask != 0 || this.volumeRange[1] != this.volumeRange[0]) {
            envelope.decode(buffer);
         }
      } else {
         this.volumeRange[0] = this.volumeRange[1] = 0;
      }

   }

   /**
    * Same layout and steps as decode; only the values passed to readUnsignedByte differ.
    */
   final void decodeFilter(Buffer buffer, SoundEnvelope envelope) {
      int counts = buffer.readUnsignedByte(-660415015);
      this.stageCounts[0] = counts >> 4;
      this.stageCounts[1] = counts & 15;
      if(counts != 0) {
         this.volumeRange[0] = buffer.readUnsignedShort((short)326);
         this.volumeRange[1] = buffer.readUnsignedShort((short)326);
         int changeMask = buffer.readUnsignedByte(-1882053042);

         int direction;
         int stage;
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.frequencies[direction][0][stage] = buffer.readUnsignedShort((short)326);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort((short)326);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               if((changeMask & 1 << (direction << 2) << stage) != 0) {
                  this.frequencies[direction][1][stage] = buffer.readUnsignedShort((short)326);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort((short)326);
               } else {
                  this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         if(changeMask != 0 || this.volumeRange[1] != this.volumeRange[0]) {
            envelope.decode(buffer);
         }
      } else {
         this.volumeRange[0] = this.volumeRange[1] = 0;
      }

   }
}
