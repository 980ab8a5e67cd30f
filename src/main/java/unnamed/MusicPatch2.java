/*
 * A hash-table node carrying pitch, velocity, channel, sample, stream and other playback fields
 * exposed through RSMusicPatchNode, plus static helpers. clearReferences and resetReferences both
 * null the sample, instrument, effect and stream references and leave the int fields unchanged.
 * getParamDefinition loads ParamDefinition objects through a cache backed by archive group 11.
 * decodePatchData wraps or copies a byte array depending on its length, and playTrack appends
 * ChatPrefixes.suffix to the text before passing it to ChatSender.send.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode;

public class MusicPatch2 extends HashNode implements RSMusicPatchNode
{

	int trackId;
	RawSound instrument;
	int pitch;
	int velocity;
	int patchIndex;
	int channel;
	int panning;
	int priority;
	SampleBuffer stream;
	int state;
	int volume;
	int tempo;
	int flags;
	int phase;
	int remainingSamples;
	int loopCount;
	MusicPatch sampleData;
	SceneTileRenderer effect;
	int startTick;
	int releaseOffset;
	int duration;
	public static final int PATCH_TYPE = 33;

	/**
	 * The guard argument is not passed on; ChatSender.send always receives byte 53.
	 */
	static final void playTrack(String text, byte guard)
	{
		try
		{
			ChatSender.send(text + ChatPrefixes.suffix, (byte) 53);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.au(" + ')');
		}
	}

	/**
	 * Drops the sample, instrument, effect and stream references so this node no longer holds
	 * them.
	 */
	void clearReferences(int id)
	{
		try
		{
			this.sampleData = null;
			this.instrument = null;
			this.effect = null;
			this.stream = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.aw(" + ')');
		}
	}

	/**
	 * On a cache miss a new definition is built even when the archive returns no data, in which
	 * case it is left undecoded. postDecode then runs and the definition is cached under id, so
	 * later calls with that id return the same instance. A guard of 1573640785 throws when data
	 * exists.
	 */
	public static ParamDefinition getParamDefinition(int id, int guard)
	{
		try
		{
			ParamDefinition cached = (ParamDefinition) ParamDefinition.cache.get(id);
			if (null != cached)
			{
				return cached;
			} else {
				byte[] data = ParamDefinition.archive.getFile(11, id, -1888233667);
				ParamDefinition definition = new ParamDefinition();
				if (data != null)
				{
					if (guard == 1573640785)
					{
						throw new IllegalStateException();
					}

					definition.decodeLoopChecked(new Buffer(data), 1931541536);
				}

				definition.postDecode((short) -17467);
				ParamDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.aw(" + ')');
		}
	}

	/**
	 * Arrays longer than 136 bytes are loaded into a DirectByteBuffer. Arrays of 136 bytes or
	 * fewer come back as a fresh copy when copy is true, or as the same array otherwise, and null
	 * gives null. Guard values of -309249991 or higher throw on the null path and on the
	 * long-array path.
	 */
	public static Object decodePatchData(byte[] data, boolean copy, int guard)
	{
		try
		{
			if (data == null)
			{
				if (guard >= -309249991)
				{
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else if (data.length > 136)
			{
				if (guard >= -309249991)
				{
					throw new IllegalStateException();
				} else {
					ByteHolder holder = new DirectByteBuffer();
					holder.load(data, 72647511);
					return holder;
				}
			} else if (copy)
			{
				int length = data.length;
				byte[] result = new byte[length];
				System.arraycopy(data, 0, result, 0, length);
				return result;
			} else {
				return data;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.aw(" + ')');
		}
	}

	MusicPatch2()
	{
	}

	/**
	 * Same effect as clearReferences, but without the exception wrapping.
	 */
	void resetReferences()
	{
		this.sampleData = null;
		this.instrument = null;
		this.effect = null;
		this.stream = null;
	}

}
