/*
 * Parses a mapping header from the shared VorbisSample.vorbisBuffer during construction, so that
 * reader must already be positioned at one.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisMapping;

public class VorbisMapping implements RSVorbisMapping {
  int[] magnitudes;
  int[] angles;
  int submapIndex;
  int channels;

  VorbisMapping() {
    BitReader source = VorbisSample.vorbisBuffer;
    source.readBits(16, 885400903);
    // A set flag reads a 4-bit count plus one, giving 1 to 16; otherwise the count is 1.
    this.channels = source.readBit((byte) 89) != 0 ? source.readBits(4, 814708064) + 1 : 1;
    if (source.readBit((byte) 42) != 0) {
      source.readBits(8, 459745035);
      source.readBits(2, -2105836009);
    } else {
      source.readBits(2, -2105836009);
    }

    if (this.channels > 1) {
      this.submapIndex = source.readBits(4, 821115862);
    }

    this.magnitudes = new int[this.channels];
    this.angles = new int[this.channels];

    // Each entry skips 8 bits, then reads an 8-bit magnitude and an 8-bit angle.
    for (int i = 0; i < this.channels; i++) {
      source.readBits(8, -2107931568);
      this.magnitudes[i] = source.readBits(8, 1703756059);
      this.angles[i] = source.readBits(8, 1518783961);
    }
  }
}
