/*
 * Keeps a keyframed curve read from a Buffer and can bake it into a float table indexed by integer
 * position. The readKeyframes methods fill keyframes and link each entry's parent to the entry
 * after it. The loadSamples methods then evaluate CurveRouteStrategy.getCurveValue at every index
 * of the range taken from the first and last keyframes, cache one value past each end, and drop
 * the keyframes. The sampleAt methods read that table and clamp to the cached end values. The find
 * methods locate the keyframe segment holding a value, trying the remembered cursor before a
 * binary search, and set dirty whenever the cursor moves; the class also hosts a static pop from
 * the OutgoingPacket pool.
 */
package unnamed;

public class CurveTrack
{
	/**
	 * Resolved by ScriptUtil.forIndex from the second int of the keyframe header; endRef below
	 * comes from the third.
	 */
	BlendMode startRef;
	BlendMode endRef;
	/**
	 * Keyframes in wire order. The binary search in the find methods assumes their times rise
	 * along the array, and each entry's parent is the next entry, null on the last. The
	 * loadSamples methods set this to null once the table is built.
	 */
	Placement[] keyframes;
	/**
	 * Set by the constructor and whenever a search moves the cursor to a different keyframe;
	 * nothing shown here clears it.
	 */
	boolean dirty;
	/**
	 * Position of the last keyframe found, written through 1040929211 and read through -98448525
	 * everywhere in this class.
	 */
	int cursor;
	boolean looping;
	static int dragHoldCycles;
	float stepSize;
	/**
	 * Curve value one index before the table, returned for any lookup below the range; lastValue
	 * is the value one index past the end.
	 */
	float firstValue;
	float lastValue;
	float tension;
	float scale;
	float offset;
	boolean reversed;
	float baseValue;
	boolean hasSamples;
	/**
	 * Set when the segment's handle times fall at exactly one and two thirds, so its time curve is
	 * x(t) = t and evaluation needs no root search.
	 */
	boolean linearTiming;
	int startIndex;
	int endIndex;
	float minValue;
	float maxValue;
	/**
	 * Baked curve values: samples[i] belongs to index getStartIndex() + i, so the length is
	 * getSpan() + 1.
	 */
	float[] samples;
	float sampleStep;
	float rangeStart;
	float rangeEnd;
	
	/**
	 * Same read as getLastIndex; endIndex is only written by the loadSamples methods, so this
	 * gives 0 before one of them has run.
	 */
	int getEndIndex()
	{
		return this.endIndex * -1365091723;
	}
	
	/**
	 * Reads in wire order an unsigned short count, an int passed to
	 * AttackOption.loadAttackDefinition whose result is dropped, two ints resolved to startRef and
	 * endRef, and an int whose non-zero value turns on looping, then count keyframes, and returns
	 * count. It throws IllegalStateException when b is not positive and either the looping flag is
	 * set or count is above zero.
	 */
	int readKeyframesSized(final Buffer buffer, final int code, final byte b)
	{
		try
		{
			final int count = buffer.readUnsignedShort((short)326);
			AttackOption.loadAttackDefinition(buffer.readInt(-1478632816), (short)-25003);
			this.startRef = ScriptUtil.forIndex(buffer.readInt(-1723015291), 1051457224);
			this.endRef = ScriptUtil.forIndex(buffer.readInt(-410313380), -972558507);
			if (buffer.readInt(-1064998596) != 0)
			{
				if (b <= 0) throw new IllegalStateException();
				this.looping = true;
			}
			else this.looping = false;
			// The array is replaced, not grown, so a second read discards earlier keyframes, and a
			// count of 0 leaves an empty array.
			this.keyframes = new Placement[count];
			Placement previous = null;
			for (int index = 0; index < count; index++)
			{
				if (b <= 0) throw new IllegalStateException();
				final Placement placement = new Placement();
				placement.decodeFromBuffer(buffer, code, (byte)25);
				this.keyframes[index] = placement;
				// Links each keyframe to the one after it; the find methods use this link as the
				// upper bound of a segment.
				if (null != previous) previous.parent = placement;
				previous = placement;
			}
			return count;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.aw(" + ')');
		}
	}
	
	/**
	 * Same baking as loadSamples, but it throws IllegalStateException inside the loop whenever b
	 * is not -725467027 and the range holds at least one index.
	 */
	void loadSamplesFast(final int b)
	{
		try
		{
			this.startIndex = 1055448009 * this.keyframes[0].id;
			this.endIndex = keyframes[keyframeCount((byte)2) - 1].id * -1662932337;
			this.samples = new float[1 + getSpanWithArg(606654204)];
			for (int index = getStartIndex((byte)0); index <= getLastIndex(-1597544274); index++)
			{
				if (b != -725467027) throw new IllegalStateException();
				this.samples[index - getStartIndex((byte)0)] = CurveRouteStrategy.getCurveValue(this, index, 451306103);
			}
			this.keyframes = null;
			this.firstValue = CurveRouteStrategy.getCurveValue(this, getStartIndex((byte)0) - 1, 451306103);
			this.lastValue = CurveRouteStrategy.getCurveValue(this, 1 + getLastIndex(-994019983), 451306103);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.ay(" + ')');
		}
	}
	
	/**
	 * Clamped lookup: with a range of 5..9, index 3 gives firstValue, 12 gives lastValue and 7
	 * gives samples[2]. It needs the table built by a loadSamples method.
	 */
	public float sampleAt(final int index, final int b)
	{
		try
		{
			if (index < getStartIndex((byte)0)) return this.firstValue;
			if (index > getLastIndex(-1021559805)) return this.lastValue;
			return this.samples[index - getStartIndex((byte)0)];
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.ar(" + ')');
		}
	}
	
	CurveTrack()
	{
		this.dirty = true;
		this.cursor = 0;
	}
	
	/**
	 * Returns the last index minus the start index, which is one less than the table length: a
	 * range of 5..9 gives 4 while samples holds 5 entries.
	 */
	int getSampleCount()
	{
		return getLastIndex(-2008109136) - getStartIndex((byte)0);
	}
	
	int getLastIndex(final int b)
	{
		try
		{
			return this.endIndex * -1365091723;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.as(" + ')');
		}
	}
	
	/**
	 * Bakes the curve. Both range ends come from keyframes[0] and the last keyframe, so at least
	 * one keyframe must be loaded. Example: a range of 5..9 gives a 5-slot table, with samples[0]
	 * for index 5 through samples[4] for index 9.
	 */
	void loadSamples()
	{
		this.startIndex = 1055448009 * this.keyframes[0].id;
		this.endIndex = keyframes[keyframeCount((byte)2) - 1].id * -1662932337;
		this.samples = new float[1 + getSpanWithArg(606654204)];
		for (int index = getStartIndex((byte)0); index <= getLastIndex(-1014711529); index++)
			this.samples[index - getStartIndex((byte)0)] = CurveRouteStrategy.getCurveValue(this, index, 451306103);
		// Keyframes are dropped only after every slot is filled, so a second call finds a null
		// array; after this keyframeCount reports 0.
		this.keyframes = null;
		this.firstValue = CurveRouteStrategy.getCurveValue(this, getStartIndex((byte)0) - 1, 451306103);
		this.lastValue = CurveRouteStrategy.getCurveValue(this, 1 + getLastIndex(-925503467), 451306103);
	}
	
	/**
	 * Same difference as getSampleCount; loadSamples sizes the table as this value plus one.
	 */
	int getSpan()
	{
		return getLastIndex(-1151813027) - getStartIndex((byte)0);
	}
	
	int getSpanWithArg(final int b)
	{
		try
		{
			return getLastIndex(-1934279599) - getStartIndex((byte)0);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.aj(" + ')');
		}
	}
	
	/**
	 * Returns the position of the keyframe whose segment holds val: that keyframe's time is at
	 * most val, and the next keyframe's time, reached through parent, is above val or there is no
	 * next one. Values outside getStartIndex..getLastIndex give -1. It throws
	 * IllegalStateException when b is at most -409001478.
	 */
	int findKeyframeIndex(final float val, final int b)
	{
		try
		{
			// Fast path that reuses the cursor while val stays in its segment, so runs of nearby
			// lookups skip the search.
			if (this.cursor * -98448525 >= 0)
			{
				if (b <= -409001478) throw new IllegalStateException();
				if (this.keyframes[-98448525 * this.cursor].id * 697776475 <= val)
				{
					if (b <= -409001478) throw new IllegalStateException();
					if (null == this.keyframes[-98448525 * this.cursor].parent) return -98448525 * this.cursor;
					if (b <= -409001478) throw new IllegalStateException();
					if (this.keyframes[-98448525 * this.cursor].parent.id * 697776475 > val) return -98448525 * this.cursor;
				}
			}
			// Out-of-range values return -1 and leave the cursor and dirty untouched.
			if (val < getStartIndex((byte)0))
			{
				return -1;
			}
			if (b <= -409001478) throw new IllegalStateException();
			if (val > getLastIndex(-1769679587))
			{
				if (b <= -409001478) throw new IllegalStateException();
				return -1;
			}
			final int length = keyframeCount((byte)2);
			// If the loop ends without a break, index keeps the old cursor and nothing changes
			// below.
			int index = this.cursor * -98448525;
			if (length > 0)
			{
				if (b <= -409001478) throw new IllegalStateException();
				int start = 0;
				int end = length - 1;
				do
				{
					// Example with keyframe times 0, 10, 20, 30 and val 15: mid is 1, 15 is above
					// 10 and below the next time 20, so index becomes 1. With val 30, start moves
					// to 2 and then 3, and the search stops at mid 3 because 30 is not above 30.
					int mid = end + start >> 1;
					if (val < this.keyframes[mid].id * 697776475)
					{
						if (b <= -409001478)
						{
							throw new IllegalStateException();
						}
						if (val > this.keyframes[mid - 1].id * 697776475)
						{
							if (b <= -409001478) throw new IllegalStateException();
							index = mid - 1;
							break;
						}
						end = mid - 1;
					}
					else
					{
						if (!(val > this.keyframes[mid].id * 697776475))
						{
							index = mid;
							break;
						}
						if (b <= -409001478) throw new IllegalStateException();
						if (val < this.keyframes[mid + 1].id * 697776475)
						{
							index = mid;
							break;
						}
						start = mid + 1;
					}
				}
				while (start <= end);
			}
			// Storing a new cursor marks the track dirty; a search that lands on the same keyframe
			// leaves dirty as it was.
			if (this.cursor * -98448525 != index)
			{
				if (b <= -409001478) throw new IllegalStateException();
				this.cursor = 1040929211 * index;
				this.dirty = true;
			}
			return this.cursor * -98448525;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.ag(" + ')');
		}
	}
	
	/**
	 * Maps val to its keyframe through findKeyframeIndex and returns null for a miss or for an
	 * index past the array. It throws IllegalStateException when b is -20462273 and a keyframe
	 * index was found.
	 */
	Placement keyframeAt(final float val, final int b)
	{
		try
		{
			final int index = findKeyframeIndex(val, 1218924507);
			if (index >= 0)
			{
				if (b == -20462273) throw new IllegalStateException();
				if (index < this.keyframes.length)
				{
					if (b == -20462273) throw new IllegalStateException();
					return this.keyframes[index];
				}
			}
			return null;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.az(" + ')');
		}
	}
	
	/**
	 * Reports 0 once a loadSamples method has set keyframes to null, which keeps the find methods'
	 * search from running on it.
	 */
	int keyframeCount(final byte b)
	{
		try
		{
			if (null == this.keyframes) return 0;
			return this.keyframes.length;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.av(" + ')');
		}
	}
	
	/**
	 * Same wire layout as readKeyframesSized without the b checks; the readers differ in the byte
	 * they pass to Placement.decodeFromBuffer.
	 */
	int readKeyframesPlain(final Buffer buffer, final int code)
	{
		final int count = buffer.readUnsignedShort((short)326);
		AttackOption.loadAttackDefinition(buffer.readInt(174560962), (short)-4911);
		this.startRef = ScriptUtil.forIndex(buffer.readInt(605177946), -1101445815);
		this.endRef = ScriptUtil.forIndex(buffer.readInt(-1673461206), 1909750525);
		if (buffer.readInt(18174914) != 0) this.looping = true;
		else this.looping = false;
		this.keyframes = new Placement[count];
		Placement previous = null;
		for (int index = 0; index < count; index++)
		{
			final Placement placement = new Placement();
			placement.decodeFromBuffer(buffer, code, (byte)32);
			this.keyframes[index] = placement;
			if (null != previous) previous.parent = placement;
			previous = placement;
		}
		return count;
	}
	
	/**
	 * Same layout and linking as readKeyframesPlain.
	 */
	int readKeyframesOf(final Buffer buffer, final int code)
	{
		final int count = buffer.readUnsignedShort((short)326);
		AttackOption.loadAttackDefinition(buffer.readInt(-1216652921), (short)3789);
		this.startRef = ScriptUtil.forIndex(buffer.readInt(-2019455958), -28811946);
		this.endRef = ScriptUtil.forIndex(buffer.readInt(-85520091), -1765042574);
		if (buffer.readInt(-1141914512) != 0) this.looping = true;
		else this.looping = false;
		this.keyframes = new Placement[count];
		Placement previous = null;
		for (int index = 0; index < count; index++)
		{
			final Placement placement = new Placement();
			placement.decodeFromBuffer(buffer, code, (byte)2);
			this.keyframes[index] = placement;
			if (null != previous) previous.parent = placement;
			previous = placement;
		}
		return count;
	}
	
	int getStartIndexScaled()
	{
		return 1257776831 * this.startIndex;
	}
	
	/**
	 * Same clamped lookup as sampleAt, without the wrapping of runtime failures.
	 */
	public float sampleAtChecked(final int index)
	{
		if (index < getStartIndex((byte)0)) return this.firstValue;
		if (index > getLastIndex(-1939876508)) return this.lastValue;
		return this.samples[index - getStartIndex((byte)0)];
	}
	
	int getEndIndexRaw()
	{
		return this.endIndex * -1365091723;
	}
	
	/**
	 * Pops from the shared OutgoingPacket pool. When the read cursor is 0 it builds a new packet;
	 * otherwise it moves the cursor down and returns the entry at its new position, which stays in
	 * the array.
	 */
	public static OutgoingPacket obtainFromPool(final int b)
	{
		try
		{
			if (0 == OutgoingPacket.poolCursor * -791568639) return new OutgoingPacket();
			return OutgoingPacket.pool[(OutgoingPacket.poolCursor -= 1357865217) * -791568639];
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.aw(" + ')');
		}
	}
	
	int getStartScaled()
	{
		return -130179775 * this.startIndex;
	}
	
	int getEndIndexPlain()
	{
		return this.endIndex * -1365091723;
	}
	
	/**
	 * Start of the baked range, read through its multiplier; it is 0 until a loadSamples method
	 * has run.
	 */
	int getStartIndex(final byte b)
	{
		try
		{
			return -1507953149 * this.startIndex;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "fm.am(" + ')');
		}
	}
	
	/**
	 * Same search as findKeyframeIndex, with the fast path folded into one condition and no b
	 * checks; findIndexFast and findIndexAlt repeat it line for line.
	 */
	int findIndexChecked(final float val)
	{
		if (this.cursor * -98448525 >= 0 && this.keyframes[-98448525 * this.cursor].id * 697776475 <= val && (null == this.keyframes[-98448525 * this.cursor].parent || this.keyframes[-98448525 * this.cursor].parent.id * 697776475 > val)) return -98448525 * this.cursor;
		if (val < getStartIndex((byte)0)) return -1;
		if (val > getLastIndex(-1087131693)) return -1;
		final int length = keyframeCount((byte)2);
		int index = this.cursor * -98448525;
		if (length > 0)
		{
			int start = 0;
			int end = length - 1;
			do
			{
				int mid = end + start >> 1;
				if (val < this.keyframes[mid].id * 697776475)
				{
					if (val > this.keyframes[mid - 1].id * 697776475)
					{
						index = mid - 1;
						break;
					}
					end = mid - 1;
				}
				else
				{
					if (!(val > this.keyframes[mid].id * 697776475))
					{
						index = mid;
						break;
					}
					if (val < this.keyframes[mid + 1].id * 697776475)
					{
						index = mid;
						break;
					}
					start = mid + 1;
				}
			}
			while (start <= end);
		}
		if (this.cursor * -98448525 != index)
		{
			this.cursor = 1040929211 * index;
			this.dirty = true;
		}
		return this.cursor * -98448525;
	}
	
	int readKeyframes(final Buffer buffer, final int code)
	{
		final int count = buffer.readUnsignedShort((short)326);
		AttackOption.loadAttackDefinition(buffer.readInt(1424834693), (short)-4525);
		this.startRef = ScriptUtil.forIndex(buffer.readInt(320044773), -1063726627);
		this.endRef = ScriptUtil.forIndex(buffer.readInt(-1738307552), -919357456);
		if (buffer.readInt(853430175) != 0) this.looping = true;
		else this.looping = false;
		this.keyframes = new Placement[count];
		Placement previous = null;
		for (int index = 0; index < count; index++)
		{
			final Placement placement = new Placement();
			placement.decodeFromBuffer(buffer, code, (byte)23);
			this.keyframes[index] = placement;
			if (null != previous) previous.parent = placement;
			previous = placement;
		}
		return count;
	}
	
	int findIndexFast(final float val)
	{
		if (this.cursor * -98448525 >= 0 && this.keyframes[-98448525 * this.cursor].id * 697776475 <= val && (null == this.keyframes[-98448525 * this.cursor].parent || this.keyframes[-98448525 * this.cursor].parent.id * 697776475 > val)) return -98448525 * this.cursor;
		if (val < getStartIndex((byte)0)) return -1;
		if (val > getLastIndex(-1666846373)) return -1;
		final int length = keyframeCount((byte)2);
		int index = this.cursor * -98448525;
		if (length > 0)
		{
			int start = 0;
			int end = length - 1;
			do
			{
				int mid = end + start >> 1;
				if (val < this.keyframes[mid].id * 697776475)
				{
					if (val > this.keyframes[mid - 1].id * 697776475)
					{
						index = mid - 1;
						break;
					}
					end = mid - 1;
				}
				else
				{
					if (!(val > this.keyframes[mid].id * 697776475))
					{
						index = mid;
						break;
					}
					if (val < this.keyframes[mid + 1].id * 697776475)
					{
						index = mid;
						break;
					}
					start = mid + 1;
				}
			}
			while (start <= end);
		}
		if (this.cursor * -98448525 != index)
		{
			this.cursor = 1040929211 * index;
			this.dirty = true;
		}
		return this.cursor * -98448525;
	}
	
	int getEndIndexOffset()
	{
		return this.endIndex * -1365091723;
	}
	
	/**
	 * Like keyframeAt without the b check: a miss or an index past the array gives null.
	 */
	Placement keyframeAtFloat(final float val)
	{
		final int index = findKeyframeIndex(val, 485248005);
		if (index >= 0 && index < this.keyframes.length) return this.keyframes[index];
		return null;
	}
	
	int findIndexAlt(final float val)
	{
		if (this.cursor * -98448525 >= 0 && this.keyframes[-98448525 * this.cursor].id * 697776475 <= val && (null == this.keyframes[-98448525 * this.cursor].parent || this.keyframes[-98448525 * this.cursor].parent.id * 697776475 > val)) return -98448525 * this.cursor;
		if (val < getStartIndex((byte)0)) return -1;
		if (val > getLastIndex(-1438079291)) return -1;
		final int length = keyframeCount((byte)2);
		int index = this.cursor * -98448525;
		if (length > 0)
		{
			int start = 0;
			int end = length - 1;
			do
			{
				int mid = end + start >> 1;
				if (val < this.keyframes[mid].id * 697776475)
				{
					if (val > this.keyframes[mid - 1].id * 697776475)
					{
						index = mid - 1;
						break;
					}
					end = mid - 1;
				}
				else
				{
					if (!(val > this.keyframes[mid].id * 697776475))
					{
						index = mid;
						break;
					}
					if (val < this.keyframes[mid + 1].id * 697776475)
					{
						index = mid;
						break;
					}
					start = mid + 1;
				}
			}
			while (start <= end);
		}
		if (this.cursor * -98448525 != index)
		{
			this.cursor = 1040929211 * index;
			this.dirty = true;
		}
		return this.cursor * -98448525;
	}
}
