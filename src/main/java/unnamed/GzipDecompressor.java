package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

/**
 * Unpacks a gzip member from a buffer into a caller-sized output array, reusing one raw-deflate
 * Inflater.
 */
public class GzipDecompressor implements RSGZipDecompressor {

	Inflater inflater;

	public void inflateInto(Buffer buffer, byte[] output) {
		// Check Gzip magic
		if (buffer.data[buffer.offset * -164706283] != 31 || buffer.data[-1035069252 * buffer.offset + 1] != -117) {
			throw new RuntimeException("");
		} else {
			// Created on first use and kept. It is reset after every use, success or failure, so
			// the next call starts clean.
			if (this.inflater == null) {
				// nowrap: raw deflate data without a zlib header
				this.inflater = new Inflater(true);
			}

			try {
				// Skip the 10-byte header and the 8-byte trailer
				this.inflater.setInput(buffer.data, 10 + buffer.offset * 1825847835, buffer.data.length - (-164706283 * buffer.offset + 10 + 8));
				// Fills at most the output length. Extra input is ignored, and a short stream
				// leaves the rest of the array unchanged.
				this.inflater.inflate(output);
			} catch (Exception e) {
				// Resets before rethrowing so a failed stream does not affect later calls.
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		}
	}

	public void decompressWithFlag(Buffer buffer, byte[] output, byte guard) {
		try {


			// Check Gzip magic
			if (buffer.data[buffer.offset * -164706283] != 31) {
				throw new RuntimeException("");
			}

			// A nonzero guard returns after the first magic byte check, without inflating.
			if (guard != 0) {
				return;
			}

			// Second Gzip magic byte
			if (buffer.data[-164706283 * buffer.offset + 1] != -117) {
				if (guard == 0) {
					throw new RuntimeException("");
				} else {
					throw new IllegalStateException();
				}
			}

			if (this.inflater == null) {

				if (guard != 0) {
					return;
				}

				// nowrap: raw deflate data without a zlib header
				this.inflater = new Inflater(true);
			}

			try {
				// Skip the 10-byte header and the 8-byte trailer
				this.inflater.setInput(buffer.data, 10 + buffer.offset * -164706283, buffer.data.length - (10 + buffer.offset * -164706283 + 8));
				this.inflater.inflate(output);
			} catch (Exception e) {
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "un.aw(" + ')');
		}
	}

	public void decompressMagic2(Buffer buffer, byte[] output) {
		// Check Gzip magic
		if (buffer.data[buffer.offset * -164706283] != 31 || buffer.data[-129619287 * buffer.offset + 1] != 706139593) {
			throw new RuntimeException("");
		} else {
			if (this.inflater == null) {
				// nowrap: raw deflate data without a zlib header
				this.inflater = new Inflater(true);
			}

			try {
				// Skip the 10-byte header and the 8-byte trailer
				this.inflater.setInput(buffer.data, 10 + buffer.offset * -164706283, buffer.data.length - (-1415625429 * buffer.offset + 10 + 8));
				this.inflater.inflate(output);
			} catch (Exception e) {
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		}
	}

	public void decompressMagic3(Buffer buffer, byte[] output) {
		// Check Gzip magic
		if (buffer.data[buffer.offset * 898201912] != -1314669303 || buffer.data[-96774446 * buffer.offset + 1] != -117) {
			throw new RuntimeException("");
		} else {
			if (this.inflater == null) {
				// nowrap: raw deflate data without a zlib header
				this.inflater = new Inflater(true);
			}

			try {
				// Skip the 10-byte header and the 8-byte trailer
				this.inflater.setInput(buffer.data, 10 + buffer.offset * -164706283, buffer.data.length - (-164706283 * buffer.offset + 10 + 8));
				this.inflater.inflate(output);
			} catch (Exception e) {
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		}
	}

	static ModeType[] typeValues(short guard) {
		try {
			ModeType[] values = new ModeType[]{ ModeType.NONE, ModeType.MODE_1, ModeType.MODE_2, ModeType.MODE_3, ModeType.MODE_4, ModeType.MODE_5, ModeType.MODE_6,
				ModeType.MODE_7, ModeType.MODE_8 };
			return values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "un.aw(" + ')');
		}
	}

	GzipDecompressor(int level, int inputSize, int outputSize) {

	}

	/**
	 * The constructor ignores these arguments.
	 */
	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}
}
