// Stand-in for the sound device: where the client would hand its PCM output to the machine's
// sound card, this player writes it to a WAV file (16-bit, at the player's rate, mono or stereo
// as configured). It takes samples at the pace a device would play them, so the file holds the
// output in real time.
package device;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.PcmPlayer;
import unnamed.SearchUtils;

public class WavFilePlayer extends PcmPlayer
{
	/** The file written ($TMPDIR, else the JVM's temporary directory); a player opened later
	 * writes to another if this is changed first. */
	public static File FILE = new File(System.getenv("TMPDIR") != null ? System.getenv("TMPDIR") : System.getProperty("java.io.tmpdir"), "client-audio.wav");

	RandomAccessFile file;
	int channels;
	int rate;
	long dataBytes;
	long framesSinceOpen;
	long openNanos;
	byte[] block = new byte[0];

	/** Opens the file (appending after a reset) for the given capacity in frames. */
	@Override
	public void onSamples(int capacity, int check) throws Exception
	{
		if (file == null)
		{
			channels = SearchUtils.stereoOutput ? 2 : 1;
			rate = PcmPlayer.sampleRate * 125222871;
			file = new RandomAccessFile(FILE, "rw");
			if (dataBytes == 0L)
			{
				file.setLength(0L);
				writeHeader();
			}
			file.seek(44L + dataBytes);
		}
		framesSinceOpen = 0L;
		openNanos = System.nanoTime();
	}

	/** Frames written but not yet played at the device's pace. */
	@Override
	protected int getCapacity(byte check) throws Exception
	{
		if (file == null)
		{
			throw new IOException("device closed");
		}
		long played = (System.nanoTime() - openNanos) * rate / 1000000000L;
		long level = framesSinceOpen - played;
		if (level < 0L)
		{
			// The device ran dry: it starts counting again from now.
			openNanos = System.nanoTime();
			framesSinceOpen = 0L;
			level = 0L;
		}
		return (int) level;
	}

	/** Writes the block of 256 frames that the player has just mixed. */
	@Override
	protected void onIdle() throws Exception
	{
		if (file == null)
		{
			return;
		}
		int count = 256 * channels;
		if (block.length != count * 2)
		{
			block = new byte[count * 2];
		}
		for (int i = 0; i < count; ++i)
		{
			int sample = samples[i];
			if (sample > 32767)
			{
				sample = 32767;
			}
			else if (sample < -32768)
			{
				sample = -32768;
			}
			block[i * 2] = (byte) sample;
			block[i * 2 + 1] = (byte) (sample >> 8);
		}
		file.write(block);
		dataBytes += block.length;
		framesSinceOpen += 256;
		long end = file.getFilePointer();
		file.seek(4L);
		writeIntLE(36 + (int) dataBytes);
		file.seek(40L);
		writeIntLE((int) dataBytes);
		file.seek(end);
	}

	/** Closes the file; what was written stays a complete WAV file. */
	@Override
	protected void onReset(int check)
	{
		if (file != null)
		{
			try
			{
				file.close();
			}
			catch (IOException e)
			{
				// Already written data is kept; nothing else to release.
			}
			file = null;
		}
	}

	void writeHeader() throws IOException
	{
		file.writeBytes("RIFF");
		writeIntLE(36);
		file.writeBytes("WAVE");
		file.writeBytes("fmt ");
		writeIntLE(16);
		writeShortLE(1);
		writeShortLE(channels);
		writeIntLE(rate);
		writeIntLE(rate * channels * 2);
		writeShortLE(channels * 2);
		writeShortLE(16);
		file.writeBytes("data");
		writeIntLE(0);
	}

	void writeIntLE(int value) throws IOException
	{
		file.write(value);
		file.write(value >> 8);
		file.write(value >> 16);
		file.write(value >> 24);
	}

	void writeShortLE(int value) throws IOException
	{
		file.write(value);
		file.write(value >> 8);
	}
}
