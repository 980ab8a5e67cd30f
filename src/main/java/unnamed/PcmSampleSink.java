/*
 * Receives per-channel start and end offsets, and effect calls.
 */
package unnamed;

public interface PcmSampleSink
{
	void setEndOffset(int endOffset, int channel);

	void applyEffect(int offset, int effect, byte padding);

	void setStartOffset(int startOffset, int channel);
}
