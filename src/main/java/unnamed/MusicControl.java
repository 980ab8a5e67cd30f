/*
 * Declares play, stop, pause and a byte-valued volume setter for implementers to provide.
 */
package unnamed;

public interface MusicControl
{
	public abstract void play();

	public abstract void stop();

	public abstract void setVolume(byte volume);

	public abstract void pause();

}
