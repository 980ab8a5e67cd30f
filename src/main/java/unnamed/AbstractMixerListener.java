/*
 * Abstract HashNode that carries a listenerIndex. Its hooks receive the PcmStreamMixer they act
 * on, except start, stop and close, which take no arguments.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStreamMixerListener;

public abstract class AbstractMixerListener extends HashNode implements RSPcmStreamMixerListener
{

	int listenerIndex;

	abstract void close();

	AbstractMixerListener() throws Throwable
	{
		throw new Error();
	}

	abstract int mixInto(PcmStreamMixer mixer);

	abstract void start();

	abstract void stop();

	abstract int writeTo(PcmStreamMixer mixer);

	abstract int readFrom(PcmStreamMixer mixer);

	abstract int seekTo(PcmStreamMixer mixer);
}
