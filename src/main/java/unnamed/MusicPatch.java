/*
 * Decodes a 128-slot table from a byte array and then resolves the patch references it names. The
 * constructor reads zero-terminated run-length tables and delta-coded keys, builds shared envelope
 * layers, and applies piecewise-linear volume and modulation envelopes across slots 0 to 127.
 * pendingSets keeps each slot's encoded patch id. The load methods turn those ids into LockedRef
 * patches for the slots set in a BitSet and clear each id once its patch is attached.
 * clearPending, reset and clearCache drop the whole array, so loading must come first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends HashNode implements RSMusicPatch
{
	byte[] modulation;
	LockedRef[] patches;
	SceneTileRenderer[] envelopes;
	byte[] pans;
	/**
	 * Each key combines a low part, a high part shifted left by 8, and bit 15 taken from the
	 * slot's patch id.
	 */
	short[] keys;
	/**
	 * Gets one entry for each patch a load call attaches, appended in load order.
	 */
	ArrayList activePatches = new ArrayList(8);
	static final int DEFAULT_SIZE = 8;
	byte[] volumes;
	static int [] regionIds;
	/**
	 * Holds the encoded patch id per slot. 0 means there is no patch, or it is already attached to
	 * patches[slot].
	 */
	int[] pendingSets;
	int patchCount;
	static final int MAX_LAYERS = 5;

	void clearPending()
	{
		this.pendingSets = null;
	}

	/**
	 * Visits each run of set bits in notes and loads the patch for every slot with a nonzero id.
	 * id - 1 with low bit 0 goes to loadSync, any other to loadAsync, both with (id - 1) >> 2: id
	 * 9 gives loadSync(2), id 6 gives loadAsync(1). Returns false if any patch comes back
	 * detached. Those slots keep their id, so a later call tries them again. A guard of 1 throws
	 * IllegalStateException.
	 */
	boolean loadPatches(ExecutorHolder loader, BitSet notes, byte guard)
	{
		try
		{
			int lastId = 0;
			boolean loaded = true;
			LockedRef patch = new LockedRef();
			int start = notes.nextSetBit(0);

			while(start != -1)
			{
				int i = notes.nextClearBit(start);

				for(int off = start; off < i; ++off)
				{
					if(guard == 1)
					{
						throw new IllegalStateException();
					}

					if(notes.get(off))
					{
						int id = this.pendingSets[off];
						if(0 != id)
						{
							if(guard == 1)
							{
								throw new IllegalStateException();
							}

							// Slots in a row with the same id share the patch just loaded. lastId
							// holds only the previous id, so an id that comes back after a
							// different one is loaded again and added to activePatches again.
							if(id != lastId)
							{
								lastId = id;
								--id;
								if((id & 1) == 0)
								{
									if(guard == 1)
									{
										throw new IllegalStateException();
									}

									patch = new LockedRef(loader.loadSync(id >> 2, (short)500));
								}
								else
								{
									patch = loader.loadAsync(id >> 2, -1226471323);
								}

								if(patch.checkDetached((byte) -1))
								{
									if(guard == 1)
									{
										throw new IllegalStateException();
									}

									loaded = false;
								}
								else
								{
									this.activePatches.add(this.activePatches.size(), patch);
								}
							}

							// Runs for both fresh and reused patches. Zeroing the id here stops
							// the slot from being loaded on later calls.
							if(!patch.checkDetached((byte) -1))
							{
								if(guard == 1)
								{
									throw new IllegalStateException();
								}

								this.patches[off] = patch;
								this.pendingSets[off] = 0;
							}
						}
					}
				}

				start = notes.nextSetBit(i);
			}

			return loaded;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lm.aw(" + ')');
		}
	}

	/**
	 * Sections are read in a fixed order, and several reads depend on earlier values such as
	 * pendingSets, layer arrays and decoded fields, so the bytes must follow this exact sequence.
	 * buffer.offset is kept multiplied: each position read multiplies by -164706283, and each
	 * advance adds multiples of 646629181.
	 */
	MusicPatch(byte[] bytes)
	{
		this.patches = new LockedRef[128];
		this.keys = new short[128];
		this.volumes = new byte[128];
		this.modulation = new byte[128];
		this.envelopes = new SceneTileRenderer[128];
		this.pans = new byte[128];
		this.pendingSets = new int[128];
		Buffer buffer = new Buffer(bytes);

		// each run table is a zero-terminated list of run lengths
		int panRunCount;
		for(panRunCount = 0; 0 != buffer.data[panRunCount + -164706283 * buffer.offset]; ++panRunCount)
		{
			;
		}

		byte[] panRuns = new byte[panRunCount];

		for(int index = 0; index < panRunCount; ++index)
		{
			panRuns[index] = buffer.readXorByte((byte)48);
		}

		buffer.offset += 646629181;
		// The count grows by one because the run that goes on past the last listed length gets its
		// own value. panOffset marks where those per-run bytes start, and the read position then
		// skips the whole block.
		++panRunCount;
		int panOffset = -164706283 * buffer.offset;
		buffer.offset += panRunCount * 646629181;

		int modulationRunCount;
		for(modulationRunCount = 0; 0 != buffer.data[-164706283 * buffer.offset + modulationRunCount]; ++modulationRunCount)
		{
			;
		}

		byte[] modulationRuns = new byte[modulationRunCount];

		for(int index = 0; index < modulationRunCount; ++index)
		{
			modulationRuns[index] = buffer.readXorByte((byte)54);
		}

		buffer.offset += 646629181;
		++modulationRunCount;
		int modulationOffset = -164706283 * buffer.offset;
		buffer.offset += modulationRunCount * 646629181;

		int envelopeRunCount;
		for(envelopeRunCount = 0; buffer.data[-164706283 * buffer.offset + envelopeRunCount] != 0; ++envelopeRunCount)
		{
			;
		}

		byte[] envelopeRuns = new byte[envelopeRunCount];

		for(int index = 0; index < envelopeRunCount; ++index)
		{
			envelopeRuns[index] = buffer.readXorByte((byte)109);
		}

		buffer.offset += 646629181;
		++envelopeRunCount;
		// envelopeIndices maps each envelope run to a layer. Entry 0 stays 0 and entry 1 is 1. For
		// each later run, a smart of 0 opens a new layer. Any other value v picks layer v - 1 if v
		// is at most the current layer, and layer v otherwise, so the current layer is never
		// encoded. With current 2, v = 1 gives 0 and v = 3 gives 3.
		byte[] envelopeIndices = new byte[envelopeRunCount];
		int envelopeCount;
		if(envelopeRunCount > 1)
		{
			envelopeIndices[1] = 1;
			int current = 1;
			envelopeCount = 2;

			for(int index = 2; index < envelopeRunCount; ++index)
			{
				int value = buffer.readSmart(-1581397940);
				if(value == 0)
				{
					current = envelopeCount++;
				}
				else
				{
					if(value <= current)
					{
						--value;
					}

					current = value;
				}

				envelopeIndices[index] = (byte)current;
			}
		}
		else
		{
			// With no listed envelope runs the count is 1, so one layer covers every slot.
			envelopeCount = envelopeRunCount;
		}

		SceneTileRenderer[] layers = new SceneTileRenderer[envelopeCount];

		for(int index = 0; index < layers.length; ++index)
		{
			SceneTileRenderer layer = layers[index] = new SceneTileRenderer();
			int overlaySize = buffer.readSmart(124876902);
			// Layer arrays hold (position, level) byte pairs. collisionData gets one extra pair,
			// with the level at offset 1 preset to 64. Positions and levels are filled in later
			// passes.
			if(overlaySize > 0)
			{
				layer.tileOverlay = new byte[overlaySize * 2];
			}

			int collisionSize = buffer.readSmart(-1060529764);
			if(collisionSize > 0)
			{
				layer.collisionData = new byte[collisionSize * 2 + 2];
				layer.collisionData[1] = 64;
			}
		}

		int volumeSize = buffer.readSmart(337120899);
		// A size of 0 leaves the envelope null, which skips every later step for it.
		byte[] volumeEnvelope = volumeSize > 0 ? new byte[volumeSize * 2] : null;
		int modulationSize = buffer.readSmart(-1526258127);
		byte[] modulationEnvelope = modulationSize > 0 ? new byte[modulationSize * 2] : null;

		int patchRunCount;
		for(patchRunCount = 0; buffer.data[patchRunCount + -164706283 * buffer.offset] != 0; ++patchRunCount)
		{
			;
		}

		byte[] patchRuns = new byte[patchRunCount];

		for(int index = 0; index < patchRunCount; ++index)
		{
			patchRuns[index] = buffer.readXorByte((byte)96);
		}

		buffer.offset += 646629181;
		++patchRunCount;
		int key = 0;

		// Both key parts are delta-coded running totals: smarts 3, 0, 2 give 3, 3, 5.
		for(int index = 0; index < 128; ++index)
		{
			key += buffer.readSmart(1612777161);
			this.keys[index] = (short)key;
		}

		int keyHigh = 0;

		for(int index = 0; index < 128; ++index)
		{
			keyHigh += buffer.readSmart(-1447861976);
			this.keys[index] += keyHigh << 8;
		}

		int remaining = 0;
		int runIndex = 0;
		int runValue = 0;

		// Each patch run reads one int that fills pendingSets for its slots. It also sets key bit
		// 15 when bit 1 of value - 1 is set. Once the listed runs are used up, remaining becomes
		// -1 and counts down without reaching 0, so the last value fills every slot up to 127.
		for(int index = 0; index < 128; ++index)
		{
			if(remaining == 0)
			{
				if(runIndex < patchRuns.length)
				{
					remaining = patchRuns[runIndex++];
				}
				else
				{
					remaining = -1;
				}

				runValue = buffer.readInt(1714102979);
			}

			this.keys[index] += (runValue - 1 & 2) << 14;
			this.pendingSets[index] = runValue;
			--remaining;
		}

		remaining = 0;
		runIndex = 0;
		runValue = 0;

		// Pan runs step only over slots with a nonzero id. Each run takes the next byte from the
		// panOffset block and subtracts 1.
		for(int index = 0; index < 128; ++index)
		{
			if(this.pendingSets[index] != 0)
			{
				if(0 == remaining)
				{
					if(runIndex < panRuns.length)
					{
						remaining = panRuns[runIndex++];
					}
					else
					{
						remaining = -1;
					}

					runValue = buffer.data[panOffset++] - 1;
				}

				this.pans[index] = (byte)runValue;
				--remaining;
			}
		}

		remaining = 0;
		runIndex = 0;
		runValue = 0;

		for(int index = 0; index < 128; ++index)
		{
			if(0 != this.pendingSets[index])
			{
				if(0 == remaining)
				{
					if(runIndex < modulationRuns.length)
					{
						remaining = modulationRuns[runIndex++];
					}
					else
					{
						remaining = -1;
					}

					// Addition binds before the shift, so a stored byte b gives (b + 16) * 4, and
					// 0 gives 64.
					runValue = buffer.data[modulationOffset++] + 16 << 2;
				}

				this.modulation[index] = (byte)runValue;
				--remaining;
			}
		}

		remaining = 0;
		runIndex = 0;
		SceneTileRenderer envelope = null;

		for(int index = 0; index < 128; ++index)
		{
			if(0 != this.pendingSets[index])
			{
				if(0 == remaining)
				{
					// The layer is picked before runIndex moves on, so run r uses
					// envelopeIndices[r]. After the runs run out, the last layer stays in use.
					envelope = layers[envelopeIndices[runIndex]];
					if(runIndex < envelopeRuns.length)
					{
						remaining = envelopeRuns[runIndex++];
					}
					else
					{
						remaining = -1;
					}
				}

				this.envelopes[index] = envelope;
				--remaining;
			}
		}

		remaining = 0;
		runIndex = 0;
		runValue = 0;

		for(int index = 0; index < 128; ++index)
		{
			if(0 == remaining)
			{
				if(runIndex < patchRuns.length)
				{
					remaining = patchRuns[runIndex++];
				}
				else
				{
					remaining = -1;
				}

				// Volume runs step over all 128 slots. A new value (smart plus one) is read only
				// when the run's first slot has a positive id; otherwise the previous value
				// carries on.
				if(this.pendingSets[index] > 0)
				{
					runValue = buffer.readSmart(-873909518) + 1;
				}
			}

			this.volumes[index] = (byte)runValue;
			--remaining;
		}

		// Stored multiplied, like the layer fields below.
		this.patchCount = (buffer.readSmart(-568348399) + 1) * -2104166911;

		for(int index = 0; index < envelopeCount; ++index)
		{
			SceneTileRenderer layer = layers[index];
			if(layer.tileOverlay != null)
			{
				for(int offset = 1; offset < layer.tileOverlay.length; offset += 2)
				{
					layer.tileOverlay[offset] = buffer.readXorByte((byte)102);
				}
			}

			if(null != layer.collisionData)
			{
				// Odd offsets are levels. This loop leaves the preset 64 at offset 1 and stops
				// before the last pair, whose level stays 0.
				for(int offset = 3; offset < layer.collisionData.length - 2; offset += 2)
				{
					layer.collisionData[offset] = buffer.readXorByte((byte)115);
				}
			}
		}

		if(volumeEnvelope != null)
		{
			for(int offset = 1; offset < volumeEnvelope.length; offset += 2)
			{
				volumeEnvelope[offset] = buffer.readXorByte((byte)53);
			}
		}

		if(modulationEnvelope != null)
		{
			for(int offset = 1; offset < modulationEnvelope.length; offset += 2)
			{
				modulationEnvelope[offset] = buffer.readXorByte((byte)43);
			}
		}

		for(int index = 0; index < envelopeCount; ++index)
		{
			SceneTileRenderer layer = layers[index];
			if(null != layer.collisionData)
			{
				int point = 0;

				// Positions at even offsets from 2 are running totals with a minimum step of 1, so
				// smarts 0, 2 give 1, 4. Offset 0 stays 0.
				for(int offset = 2; offset < layer.collisionData.length; offset += 2)
				{
					point += 1 + buffer.readSmart(1888702907);
					layer.collisionData[offset] = (byte)point;
				}
			}
		}

		for(int index = 0; index < envelopeCount; ++index)
		{
			SceneTileRenderer layer = layers[index];
			if(layer.tileOverlay != null)
			{
				int point = 0;

				for(int offset = 2; offset < layer.tileOverlay.length; offset += 2)
				{
					point += 1 + buffer.readSmart(418222659);
					layer.tileOverlay[offset] = (byte)point;
				}
			}
		}

		if(volumeEnvelope != null)
		{
			// The first volume position is read as an absolute value, not as a step.
			int point = buffer.readSmart(-170606167);
			volumeEnvelope[0] = (byte)point;

			for(int offset = 2; offset < volumeEnvelope.length; offset += 2)
			{
				point += 1 + buffer.readSmart(1979715113);
				volumeEnvelope[offset] = (byte)point;
			}

			byte start = volumeEnvelope[0];
			byte level = volumeEnvelope[1];

			// Slots before the first point are scaled by its level out of 64, with rounding. Level
			// 32 on volume 100 gives (32 + 3200) >> 6 = 50, and level 64 keeps the value.
			for(int index = 0; index < start; ++index)
			{
				this.volumes[index] = (byte)(32 + level * this.volumes[index] >> 6);
			}

			// interpolate the scale linearly between envelope points
			for(int offset = 2; offset < volumeEnvelope.length; offset += 2)
			{
				byte end = volumeEnvelope[offset];
				byte endLevel = volumeEnvelope[offset + 1];
				// With d = end - start, the accumulator starts at d * level + d / 2 and grows by
				// endLevel - level per slot. Dividing it by d steps between the two levels with
				// rounding: start 0, end 4, level 64, endLevel 0 give 64, 48, 32, 16.
				int accumulator = (end - start) / 2 + (end - start) * level;

				for(int index = start; index < end; ++index)
				{
					int scale = NodeTable.signedDivide(accumulator, end - start, -1328962536);
					this.volumes[index] = (byte)(scale * this.volumes[index] + 32 >> 6);
					accumulator += endLevel - level;
				}

				start = end;
				level = endLevel;
			}

			// The last point's level applies to every remaining slot up to 127.
			for(int index = start; index < 128; ++index)
			{
				this.volumes[index] = (byte)(32 + level * this.volumes[index] >> 6);
			}
		}

		if(null != modulationEnvelope)
		{
			int point = buffer.readSmart(-1498902305);
			modulationEnvelope[0] = (byte)point;

			for(int offset = 2; offset < modulationEnvelope.length; offset += 2)
			{
				point += 1 + buffer.readSmart(9131924);
				modulationEnvelope[offset] = (byte)point;
			}

			byte start = modulationEnvelope[0];
			// Modulation levels are doubled and added to the unsigned slot value rather than
			// multiplied. Slots before the first point get the first level.
			int level = modulationEnvelope[1] << 1;

			for(int index = 0; index < start; ++index)
			{
				int adjusted = (this.modulation[index] & 255) + level;
				if(adjusted < 0)
				{
					adjusted = 0;
				}

				if(adjusted > 128)
				{
					adjusted = 128;
				}

				this.modulation[index] = (byte)adjusted;
			}

			// interpolate the offset linearly between envelope points, clamped to 0..128
			for(int offset = 2; offset < modulationEnvelope.length; offset += 2)
			{
				byte end = modulationEnvelope[offset];
				int endLevel = modulationEnvelope[offset + 1] << 1;
				int accumulator = (end - start) * level + (end - start) / 2;

				for(int index = start; index < end; ++index)
				{
					int delta = NodeTable.signedDivide(accumulator, end - start, -1328962536);
					int adjusted = (this.modulation[index] & 255) + delta;
					if(adjusted < 0)
					{
						adjusted = 0;
					}

					if(adjusted > 128)
					{
						adjusted = 128;
					}

					this.modulation[index] = (byte)adjusted;
					accumulator += endLevel - level;
				}

				start = end;
				level = endLevel;
			}

			for(int index = start; index < 128; ++index)
			{
				int adjusted = (this.modulation[index] & 255) + level;
				if(adjusted < 0)
				{
					adjusted = 0;
				}

				if(adjusted > 128)
				{
					adjusted = 128;
				}

				this.modulation[index] = (byte)adjusted;
			}
		}

		// Layer fields are read in separate passes, and some only when an earlier field is present
		// or positive. For example, tileCount is read only for layers whose decoded offsetX is
		// above 0.
		for(int index = 0; index < envelopeCount; ++index)
		{
			layers[index].offsetX = buffer.readSmart(-1412318737) * 1602662297;
		}

		for(int index = 0; index < envelopeCount; ++index)
		{
			SceneTileRenderer layer = layers[index];
			if(null != layer.tileOverlay)
			{
				layer.offsetY = buffer.readSmart(-689972215) * -625147163;
			}

			if(null != layer.collisionData)
			{
				layer.sizeX = buffer.readSmart(1725062566) * -1343944187;
			}

			if(layer.offsetX * -1230818135 > 0)
			{
				layer.tileCount = buffer.readSmart(269687315) * 405078951;
			}
		}

		for(int index = 0; index < envelopeCount; ++index)
		{
			layers[index].planeCount = buffer.readSmart(-628438560) * -1189693549;
		}

		// sizeY is read only for a positive planeCount, and viewDistance only for a positive
		// sizeY, so each value controls whether the next is read.
		for(int index = 0; index < envelopeCount; ++index)
		{
			SceneTileRenderer layer = layers[index];
			if(22675099 * layer.planeCount > 0)
			{
				layer.sizeY = buffer.readSmart(-1451389809) * -1062668149;
			}
		}

		for(int index = 0; index < envelopeCount; ++index)
		{
			SceneTileRenderer layer = layers[index];
			if(layer.sizeY * -1512198365 > 0)
			{
				layer.viewDistance = buffer.readSmart(2098208084) * 1169524081;
			}
		}
	}

	/**
	 * Same loading as loadPatches, without the guard check or exception wrapping.
	 */
	boolean loadPatchesFast(ExecutorHolder loader, BitSet notes)
	{
		int lastId = 0;
		boolean loaded = true;
		LockedRef patch = new LockedRef();
		int start = notes.nextSetBit(0);

		while(start != -1)
		{
			int i = notes.nextClearBit(start);

			for(int off = start; off < i; ++off)
			{
				if(notes.get(off))
				{
					int id = this.pendingSets[off];
					if(0 != id)
					{
						if(id != lastId)
						{
							lastId = id;
							--id;
							if((id & 1) == 0)
							{
								patch = new LockedRef(loader.loadSync(id >> 2, (short)500));
							}
							else
							{
								patch = loader.loadAsync(id >> 2, -1226471323);
							}

							if(patch.checkDetached((byte) -1))
							{
								loaded = false;
							}
							else
							{
								this.activePatches.add(this.activePatches.size(), patch);
							}
						}

						if(!patch.checkDetached((byte) -1))
						{
							this.patches[off] = patch;
							this.pendingSets[off] = 0;
						}
					}
				}
			}

			start = notes.nextSetBit(i);
		}

		return loaded;
	}

	/**
	 * Same loading as loadPatchesFast.
	 */
	boolean loadPatchesAlt(ExecutorHolder loader, BitSet notes)
	{
		int lastId = 0;
		boolean loaded = true;
		LockedRef patch = new LockedRef();
		int start = notes.nextSetBit(0);

		while(start != -1)
		{
			int i = notes.nextClearBit(start);

			for(int off = start; off < i; ++off)
			{
				if(notes.get(off))
				{
					int id = this.pendingSets[off];
					if(0 != id)
					{
						if(id != lastId)
						{
							lastId = id;
							--id;
							if((id & 1) == 0)
							{
								patch = new LockedRef(loader.loadSync(id >> 2, (short)500));
							}
							else
							{
								patch = loader.loadAsync(id >> 2, -1226471323);
							}

							if(patch.checkDetached((byte) -1))
							{
								loaded = false;
							}
							else
							{
								this.activePatches.add(this.activePatches.size(), patch);
							}
						}

						if(!patch.checkDetached((byte) -1))
						{
							this.patches[off] = patch;
							this.pendingSets[off] = 0;
						}
					}
				}
			}

			start = notes.nextSetBit(i);
		}

		return loaded;
	}

	/**
	 * value is ignored. Like clearPending and clearCache, this drops pendingSets, which the load
	 * methods read.
	 */
	void reset(int value)
	{
		try
		{
			this.pendingSets = null;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lm.ay(" + ')');
		}
	}

	void clearCache()
	{
		this.pendingSets = null;
	}
}
