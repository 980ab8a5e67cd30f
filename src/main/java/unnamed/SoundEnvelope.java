/*
 * Piecewise-linear envelope: a table of segment end points and levels is read from a Buffer, and
 * each step call moves one tick and returns the current level. Methods with the same body do the
 * same job. doStep, nextValue, advance, sample and evaluate step; decode and read load a form
 * byte, start and end, then the table; decodeSegments and readSegments load only the table. reset,
 * clear, restart and rewind zero the walk, so the next step starts again at the first segment.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {

   int segment;
   /**
    * End point of each segment as a fraction of the period over 65536, so 65535 is just short of
    * the full period.
    */
   int[] durations;
   /**
    * Level reached at each segment's end, from 0 to 65535; shifted left by 15 it still fits in an
    * int.
    */
   int[] phases;
   int start;
   int end;
   /**
    * Tick at which the current segment ends; it is 0 after a reset, so the first step loads a
    * segment.
    */
   int threshold;
   int segments = 2;
   int form;
   int step;
   /**
    * Current level with 15 fractional bits.
    */
   int amplitude;
   int ticks;

   // Advances the envelope by one tick and returns the previous amplitude
   final int doStep(int period) {
      // On reaching the threshold, amplitude jumps to the level at the current index. The index
      // then moves on but is held at the last segment, and step is set so amplitude reaches the
      // next level at about the new threshold. With the default table and period 100, the first
      // call sets threshold 99 and step 2147450880 / 99 = 21691423, and returns 0. The second call
      // returns 21691423 >> 15 = 661.
      if(this.ticks >= this.threshold) {
         this.amplitude = this.phases[this.segment++] << 15;
         if(this.segment >= this.segments) {
            this.segment = this.segments - 1;
         }

         this.threshold = (int)((double)this.durations[this.segment] / 65536.0D * (double)period);
         // If the new threshold is not beyond ticks, step keeps its previous value.
         if(this.threshold > this.ticks) {
            this.step = ((this.phases[this.segment] << 15) - this.amplitude) / (this.threshold - this.ticks);
         }
      }

      this.amplitude += this.step;
      ++this.ticks;
      return this.amplitude - this.step >> 15;
   }

   final void decode(Buffer buffer) {
      this.form = buffer.readUnsignedByte(425151269);
      this.start = buffer.readInt(-560146416);
      this.end = buffer.readInt(2099707567);
      this.decodeSegments(buffer);
   }

   final void decodeSegments(Buffer buffer) {
      // Each segment is two unsigned shorts, duration then level, so a count of n uses 1 + 4n
      // bytes.
      this.segments = buffer.readUnsignedByte(948492605);
      this.durations = new int[this.segments];
      this.phases = new int[this.segments];

      for(int index = 0; index < this.segments; ++index) {
         this.durations[index] = buffer.readUnsignedShort((short)326);
         this.phases[index] = buffer.readUnsignedShort((short)326);
      }

   }

   final void reset() {
      this.threshold = 0;
      this.segment = 0;
      this.step = 0;
      this.amplitude = 0;
      this.ticks = 0;
   }

   final int nextValue(int period) {
      if(this.ticks >= this.threshold) {
         this.amplitude = this.phases[this.segment++] << 15;
         if(this.segment >= this.segments) {
            this.segment = this.segments - 1;
         }

         this.threshold = (int)((double)this.durations[this.segment] / 65536.0D * (double)period);
         if(this.threshold > this.ticks) {
            this.step = ((this.phases[this.segment] << 15) - this.amplitude) / (this.threshold - this.ticks);
         }
      }

      this.amplitude += this.step;
      ++this.ticks;
      return this.amplitude - this.step >> 15;
   }

   final void read(Buffer buffer) {
      this.form = buffer.readUnsignedByte(1032891141);
      this.start = buffer.readInt(370833797);
      this.end = buffer.readInt(484885859);
      this.decodeSegments(buffer);
   }

   final void clear() {
      this.threshold = 0;
      this.segment = 0;
      this.step = 0;
      this.amplitude = 0;
      this.ticks = 0;
   }

   final void restart() {
      this.threshold = 0;
      this.segment = 0;
      this.step = 0;
      this.amplitude = 0;
      this.ticks = 0;
   }

   final int advance(int period) {
      if(this.ticks >= this.threshold) {
         this.amplitude = this.phases[this.segment++] << 15;
         if(this.segment >= this.segments) {
            this.segment = this.segments - 1;
         }

         this.threshold = (int)((double)this.durations[this.segment] / 65536.0D * (double)period);
         if(this.threshold > this.ticks) {
            this.step = ((this.phases[this.segment] << 15) - this.amplitude) / (this.threshold - this.ticks);
         }
      }

      this.amplitude += this.step;
      ++this.ticks;
      return this.amplitude - this.step >> 15;
   }

   final void readSegments(Buffer buffer) {
      this.segments = buffer.readUnsignedByte(-1309619888);
      this.durations = new int[this.segments];
      this.phases = new int[this.segments];

      for(int index = 0; index < this.segments; ++index) {
         this.durations[index] = buffer.readUnsignedShort((short)326);
         this.phases[index] = buffer.readUnsignedShort((short)326);
      }

   }

   SoundEnvelope() {
      this.durations = new int[this.segments];
      this.phases = new int[this.segments];
      this.durations[0] = 0;
      this.durations[1] = '\uffff';
      this.phases[0] = 0;
      this.phases[1] = '\uffff';
   }

   final int sample(int period) {
      if(this.ticks >= this.threshold) {
         this.amplitude = this.phases[this.segment++] << 15;
         if(this.segment >= this.segments) {
            this.segment = this.segments - 1;
         }

         this.threshold = (int)((double)this.durations[this.segment] / 65536.0D * (double)period);
         if(this.threshold > this.ticks) {
            this.step = ((this.phases[this.segment] << 15) - this.amplitude) / (this.threshold - this.ticks);
         }
      }

      this.amplitude += this.step;
      ++this.ticks;
      return this.amplitude - this.step >> 15;
   }

   final void rewind() {
      this.threshold = 0;
      this.segment = 0;
      this.step = 0;
      this.amplitude = 0;
      this.ticks = 0;
   }

   final int evaluate(int period) {
      if(this.ticks >= this.threshold) {
         this.amplitude = this.phases[this.segment++] << 15;
         if(this.segment >= this.segments) {
            this.segment = this.segments - 1;
         }

         this.threshold = (int)((double)this.durations[this.segment] / 65536.0D * (double)period);
         if(this.threshold > this.ticks) {
            this.step = ((this.phases[this.segment] << 15) - this.amplitude) / (this.threshold - this.ticks);
         }
      }

      this.amplitude += this.step;
      ++this.ticks;
      return this.amplitude - this.step >> 15;
   }

}
