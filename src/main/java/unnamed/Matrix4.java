/*
 * Holds a 4×4 float matrix as a flat 16-element array and provides the operations callers use on
 * it: loading identity, zero or diagonal scale, reading from a Buffer as 16 raw floats or as three
 * packed angles plus a translation, multiplying, adding, inverting by cofactor expansion,
 * extracting angle triples and printing. Mutating methods work on this.values in place, and the
 * multiply and invert methods compute all sixteen results into locals before storing any. Several
 * methods exist in more than one copy with the same body; the copies that wrap rethrow any
 * RuntimeException through ErrorWrapper.wrap with a label string. A static pool, guarded by
 * synchronizing on the pool array, lets callers acquire a matrix reset to identity and recycle it
 * later, and IDENTITY is one shared instance built at class load. One static helper also looks up
 * and loads an entry from an Archive.
 */
package unnamed;

import java.util.Arrays;

/**
 * Declared final, so no subclass can alter how equals, hashCode or the pool methods treat an
 * instance.
 */
public final class Matrix4 {
	/**
	 * Read as a 4×4 grid, index r*4+c is row r and column c; the format methods print it that way
	 * and multiplyRight pairs indices that way. setFromFields leaves 3, 7 and 11 at zero, 15 at
	 * one and the translation in 12–14. The array is public, so outside code can read and write
	 * the elements directly.
	 */
	public float[] values = new float[16];

	/**
	 * Spare matrices shared by acquire and the recycle methods; this array object is also the lock
	 * all of them synchronize on, so it has to stay the same array once the class is in use.
	 */
	static Matrix4[] pool;
	/**
	 * Bound read only by the recycle methods, in the form 1398857623 * poolLimit - 1; set once in
	 * the static initializer.
	 */
	static int poolLimit;
	/**
	 * Changed only by subtracting 1650189251 in the recycle methods and adding it back in acquire,
	 * and read only as poolCount * -511681771, the value acquire compares with zero and both sides
	 * use to pick a slot. Touch it only inside a synchronized (pool) block and only through these
	 * paired steps, or acquire and recycle will disagree about which slot holds a matrix.
	 */
	static int poolCount;

	/**
	 * Shared identity instance. Because values is a public array, IDENTITY stays the identity only
	 * while no caller writes into it or passes it to a mutating method such as multiplyRight or
	 * invert.
	 */
	public static final Matrix4 IDENTITY;

	/**
	 * Holds 1.0e-4, the same magnitude as the cut-off the format methods write inline for printing
	 * near-zero elements as 0.0.
	 */
	static final float EPSILON = 1.0e-4f;

	/**
	 * Starts every new matrix as the identity rather than the all-zero array a fresh float[16]
	 * gives; acquire applies the same reset to reused instances, so both paths hand out the same
	 * starting state.
	 */
	public Matrix4() {
		setIdentity((byte) -85);
	}

	/**
	 * Fills this matrix from src in one of two encodings chosen by the caller, not by the stream:
	 * sixteen floats read straight into values in index order, or six shorts that become three
	 * angles and a translation applied to a new Transform. Nothing in the stream tells the two
	 * apart, so the flag must match how the data was written; a mismatch misaligns every later
	 * read from src.
	 */
	void readTransformF(Buffer src, boolean compressed) {
		if (!compressed) {
			// All sixteen elements are overwritten in index order 0 to 15, so nothing from the
			// earlier content survives this branch.
			for (int i = 0; i < 16; i++) {
				this.values[i] = src.readFloat(-141150710);
			}
			return;
		}
		// A fresh Transform per call means the rotations and translation start from whatever state
		// the Transform constructor gives, never from this matrix's current contents.
		Transform xf = new Transform();
		// Only the low 14 bits of each short count: the masked value over 16384 is a fraction in
		// [0, 1), times 2π. For example 4096 gives 0.25 × 2π ≈ 1.5708, 8192 gives π, and 16384
		// masks to 0, so exactly 2π cannot be encoded and any higher bits in the short are
		// dropped.
		xf.rotateAxisByteA(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				(byte) 125);
		// Each rotate call consumes its own readShort in source order, so swapping two of these
		// statements changes which packed angle reaches which call.
		xf.rotateAxisByteB(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				-614282545);
		xf.rotateAxisFlagged(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				415453075);
		// Unlike the angles, the three translation shorts are passed on unmasked and unscaled, and
		// they must follow the three angle shorts in the stream.
		int x = src.readShort((byte) 0);
		int y = src.readShort((byte) 0);
		int z = src.readShort((byte) 0);
		xf.translateWithFlag(x, y, z, 296477092);
		// setFromFields writes all sixteen elements, so the final matrix depends only on the
		// Transform built above.
		this.setFromFields(xf, 275615452);
	}

	/**
	 * Same stream layout and decoding as readTransformF; only the trailing constants passed to the
	 * Transform calls differ.
	 */
	void readTransformE(Buffer src, boolean compressed) {
		if (!compressed) {
			for (int i = 0; i < 16; i++) {
				this.values[i] = src.readFloat(-141150710);
			}
			return;
		}
		Transform xf = new Transform();
		xf.rotateAxisByteA(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				(byte) 30);
		xf.rotateAxisByteB(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				192898917);
		xf.rotateAxisFlagged(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				415453075);
		int x = src.readShort((byte) 0);
		int y = src.readShort((byte) 0);
		int z = src.readShort((byte) 0);
		xf.translateWithFlag(x, y, z, -1956878303);
		this.setFromFields(xf, 275615452);
	}

	/**
	 * Another copy of the same decoder: sixteen raw floats, or three masked angle shorts followed
	 * by three translation shorts.
	 */
	void readTransformD(Buffer src, boolean compressed) {
		if (!compressed) {
			for (int i = 0; i < 16; i++) {
				this.values[i] = src.readFloat(-141150710);
			}
			return;
		}
		Transform xf = new Transform();
		xf.rotateAxisByteA(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				(byte) 36);
		xf.rotateAxisByteB(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				-643719629);
		xf.rotateAxisFlagged(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				415453075);
		int x = src.readShort((byte) 0);
		int y = src.readShort((byte) 0);
		int z = src.readShort((byte) 0);
		xf.translateWithFlag(x, y, z, -1028535020);
		this.setFromFields(xf, 275615452);
	}

	/**
	 * Same two-branch decoding as readTransformF, reading exactly six shorts in the compressed
	 * case and sixteen floats otherwise.
	 */
	void readTransformC(Buffer src, boolean compressed) {
		if (!compressed) {
			for (int i = 0; i < 16; i++) {
				this.values[i] = src.readFloat(-141150710);
			}
			return;
		}
		Transform xf = new Transform();
		xf.rotateAxisByteA(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				(byte) 74);
		xf.rotateAxisByteB(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				-719742766);
		xf.rotateAxisFlagged(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				415453075);
		int x = src.readShort((byte) 0);
		int y = src.readShort((byte) 0);
		int z = src.readShort((byte) 0);
		xf.translateWithFlag(x, y, z, -495305995);
		this.setFromFields(xf, 275615452);
	}

	/**
	 * Same decoder again; the compressed branch ends in setFromFields, so no element keeps its
	 * previous value.
	 */
	void readTransformB(Buffer src, boolean compressed) {
		if (!compressed) {
			for (int i = 0; i < 16; i++) {
				this.values[i] = src.readFloat(-141150710);
			}
			return;
		}
		Transform xf = new Transform();
		xf.rotateAxisByteA(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				(byte) 109);
		xf.rotateAxisByteB(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				120297816);
		xf.rotateAxisFlagged(
				(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
				415453075);
		int x = src.readShort((byte) 0);
		int y = src.readShort((byte) 0);
		int z = src.readShort((byte) 0);
		xf.translateWithFlag(x, y, z, -1063399939);
		this.setFromFields(xf, 275615452);
	}

	/**
	 * Compares element by element with float !=, so 0.0 and -0.0 count as equal and a NaN anywhere
	 * makes the result false, even when other is this. A non-Matrix4 argument, including null,
	 * gives false because instanceof is false for null.
	 */
	public boolean contentEquals(Object other) {
		if (!(other instanceof Matrix4))
			return false;
		Matrix4 m = (Matrix4) other;
		for (int i = 0; i < 16; i++) {
			if (this.values[i] != m.values[i])
				return false;
		}
		return true;
	}

	/**
	 * Same rule as contentEquals: instanceof first, then exact float comparison of all sixteen
	 * elements, returning false at the first difference.
	 */
	public boolean sameElements(Object other) {
		if (!(other instanceof Matrix4))
			return false;
		Matrix4 m = (Matrix4) other;
		for (int i = 0; i < 16; i++) {
			if (this.values[i] != m.values[i])
				return false;
		}
		return true;
	}

	/**
	 * Same decoding as readTransformF, guarded by check: any value at or above -1178563610 raises
	 * IllegalStateException before anything is read from src, and the catch then wraps it. The
	 * constructor passes -1389814144, which is below the bound, so that path passes the guard.
	 */
	void readTransform(Buffer src, boolean compressed, int check) {
		try {
			if (!compressed) {
				for (int i = 0; i < 16; i++) {
					// Tested inside the loop but before the first read, so a failing check leaves
					// both values and the read position of src untouched.
					if (check >= -1178563610) {
						throw new IllegalStateException();
					}
					this.values[i] = src.readFloat(-141150710);
				}
				return;
			}
			// The compressed branch applies the same bound before creating the Transform, again
			// before any short is read.
			if (check >= -1178563610) {
				throw new IllegalStateException();
			}
			Transform xf = new Transform();
			xf.rotateAxisByteA(
					(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
					(byte) 116);
			xf.rotateAxisByteB(
					(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
					851748256);
			xf.rotateAxisFlagged(
					(float) ((double) ((float) (src.readShort((byte) 0) & 16383) / 16384.0f) * 6.283185307179586),
					415453075);
			int x = src.readShort((byte) 0);
			int y = src.readShort((byte) 0);
			int z = src.readShort((byte) 0);
			xf.translateWithFlag(x, y, z, -1893116772);
			this.setFromFields(xf, 275615452);
		} catch (RuntimeException e) {
			// Any RuntimeException from src, the Transform calls or the guard leaves through
			// ErrorWrapper.wrap with a fixed label; if the uncompressed loop fails midway, the
			// elements already read stay written.
			throw ErrorWrapper.wrap(e, "rm.ar(" + ')');
		}
	}

	/**
	 * Decodes straight from src instead of starting at identity; the field initializer has already
	 * allocated a zeroed float[16] before readTransform runs.
	 */
	public Matrix4(Buffer src, boolean compressed) {
		this.readTransform(src, compressed, -1389814144);
	}

	/**
	 * Ones at 0, 5, 10 and 15 and zero elsewhere; all sixteen are written, so no previous scale,
	 * rotation or translation remains. Gives the same result as setIdentity and loadIdentityCopy.
	 */
	void loadIdentity() {
		this.values[0] = 1.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
		this.values[3] = 0.0f;
		this.values[4] = 0.0f;
		this.values[5] = 1.0f;
		this.values[6] = 0.0f;
		this.values[7] = 0.0f;
		this.values[8] = 0.0f;
		this.values[9] = 0.0f;
		this.values[10] = 1.0f;
		this.values[11] = 0.0f;
		this.values[12] = 0.0f;
		this.values[13] = 0.0f;
		this.values[14] = 0.0f;
		this.values[15] = 1.0f;
	}

	/**
	 * Prints the grid as four lines of four tab-separated values, reading index row*4+col, so each
	 * line is one four-element group of values. The text ends with a newline after the fourth row.
	 */
	public String formatMatrix() {
		StringBuilder sb = new StringBuilder();
		getEulerAnglesXyz(1946907277);
		getEulerAnglesZyx(-62013991);
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				if (col > 0)
					sb.append("\t");
				// Row-major reading: row 3 is indices 12–15, where setFromFields puts the
				// translation, so the translation appears on the last printed line.
				float val = this.values[row * 4 + col];
				// Math.sqrt(val * val) is the absolute value, taken after a float square: -0.00005
				// squares to 2.5e-9 whose root 5e-5 is under 1.0E-4, so it prints as 0.0. -0.0
				// also becomes 0.0, so no negative zero is printed; a square that overflows to
				// Infinity fails the test and the value prints unchanged.
				if (Math.sqrt(val * val) < 1.0E-4f)
					val = 0.0f;
				sb.append(val);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Same text as formatMatrix: tab-separated columns, one line per four-element group, tiny
	 * magnitudes shown as 0.0.
	 */
	public String formatMatrixB() {
		StringBuilder sb = new StringBuilder();
		getEulerAnglesXyz(-415359163);
		getEulerAnglesZyx(1581895930);
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				if (col > 0)
					sb.append("\t");
				float val = this.values[row * 4 + col];
				if (Math.sqrt(val * val) < 1.0E-4f)
					val = 0.0f;
				sb.append(val);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Same output again; for the identity it yields four lines with 1.0 on the diagonal and 0.0
	 * elsewhere.
	 */
	public String formatMatrixC() {
		StringBuilder sb = new StringBuilder();
		getEulerAnglesXyz(-124364688);
		getEulerAnglesZyx(1296024536);
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				if (col > 0)
					sb.append("\t");
				float val = this.values[row * 4 + col];
				if (Math.sqrt(val * val) < 1.0E-4f)
					val = 0.0f;
				sb.append(val);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Same text as formatMatrix, with failures wrapped through ErrorWrapper.wrap. For the identity
	 * the first line is 1.0, 0.0, 0.0, 0.0 separated by tabs, and each following line moves the
	 * 1.0 one column right.
	 */
	@Override
	public String toString() {
		try {
			StringBuilder sb = new StringBuilder();
			getEulerAnglesXyz(1036092257);
			getEulerAnglesZyx(737121810);
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 4; col++) {
					if (col > 0)
						sb.append("\t");
					float val = this.values[row * 4 + col];
					if (Math.sqrt(val * val) < 1.0E-4f)
						val = 0.0f;
					sb.append(val);
				}
				sb.append("\n");
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.toString(" + ')');
		}
	}

	/**
	 * Copies all sixteen elements from src into this matrix's own array, so later changes to src
	 * do not show here. With src == this the elements end unchanged, because System.arraycopy
	 * handles a shared source and target. A null src or a source array shorter than 16 fails
	 * inside arraycopy and is rethrown wrapped.
	 */
	public void copyFrom(Matrix4 src, byte unused) {
		try {
			System.arraycopy(src.values, 0, this.values, 0, 16);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.az(" + ')');
		}
	}

	/**
	 * Builds a Vector3 from each of the triples at indices 0–2, 4–6 and 8–10 and stores each one's
	 * norm result in that order; the fourth element of each group and the group 12–15 are not
	 * read. With the layout setFromFields writes, those triples hold the Transform's m00/m10/m20,
	 * m01/m11/m21 and m02/m12/m22.
	 */
	public float[] getRowAngles(byte unused) {
		try {
			float[] angles = new float[3];
			Vector3 row1 = new Vector3(values[0], values[1], values[2]);
			Vector3 row2 = new Vector3(values[4], values[5], values[6]);
			Vector3 row3 = new Vector3(values[8], values[9], values[10]);

			// angles[0] comes from the first triple, angles[1] from the second and angles[2] from
			// the third, so the output order follows the index groups.
			angles[0] = row1.norm((byte) -57);
			angles[1] = row2.norm((byte) -21);
			angles[2] = row3.norm((byte) -63);
			return angles;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ae(" + ')');
		}
	}

	/**
	 * Same three Vector3 norm results as getRowAngles, returned in a new array on every call.
	 */
	public float[] getRowAnglesB() {
		float[] angles = new float[3];
		Vector3 row1 = new Vector3(values[0], values[1], values[2]);
		Vector3 row2 = new Vector3(values[4], values[5], values[6]);
		Vector3 row3 = new Vector3(values[8], values[9], values[10]);

		angles[0] = row1.norm((byte) 29);
		angles[1] = row2.norm((byte) 17);
		angles[2] = row3.norm((byte) -107);
		return angles;
	}

	/**
	 * Replaces this with this × rhs in the r*4+c reading: element r*4+c becomes the sum over k of
	 * this[r*4+k] × rhs[k*4+c]. All sums are formed in locals before any store, so rhs may be this
	 * itself, which squares the matrix. The factor order decides how translations combine, as
	 * traced below.
	 */
	public void multiplyRight(Matrix4 rhs) {
		// Example: if this is diag(2, 2, 2, 1) and rhs is the identity with 5 at index 12, then
		// m30 = 5 × 1 = 5 while m00 = 1 × 2 = 2, so rhs's translation is not scaled; with the two
		// swapped, m30 = 2 × 5 = 10 because the translation is then scaled.
		float m00 = rhs.values[0] * this.values[0] + rhs.values[4] * this.values[1] + rhs.values[8] * this.values[2]
				+ rhs.values[12] * this.values[3];
		float m10 = rhs.values[0] * this.values[4] + rhs.values[4] * this.values[5] + rhs.values[8] * this.values[6]
				+ rhs.values[12] * this.values[7];
		float m20 = rhs.values[0] * this.values[8] + rhs.values[4] * this.values[9] + rhs.values[8] * this.values[10]
				+ rhs.values[12] * this.values[11];
		float m30 = rhs.values[0] * this.values[12] + rhs.values[4] * this.values[13] + rhs.values[8] * this.values[14]
				+ rhs.values[12] * this.values[15];
		float m01 = rhs.values[1] * this.values[0] + rhs.values[5] * this.values[1] + rhs.values[9] * this.values[2]
				+ rhs.values[13] * this.values[3];
		float m11 = rhs.values[1] * this.values[4] + rhs.values[5] * this.values[5] + rhs.values[9] * this.values[6]
				+ rhs.values[13] * this.values[7];
		float m21 = rhs.values[1] * this.values[8] + rhs.values[5] * this.values[9] + rhs.values[9] * this.values[10]
				+ rhs.values[13] * this.values[11];
		float m31 = rhs.values[1] * this.values[12] + rhs.values[5] * this.values[13] + rhs.values[9] * this.values[14]
				+ rhs.values[13] * this.values[15];
		float m02 = rhs.values[2] * this.values[0] + rhs.values[6] * this.values[1] + rhs.values[10] * this.values[2]
				+ rhs.values[14] * this.values[3];
		float m12 = rhs.values[2] * this.values[4] + rhs.values[6] * this.values[5] + rhs.values[10] * this.values[6]
				+ rhs.values[14] * this.values[7];
		float m22 = rhs.values[2] * this.values[8] + rhs.values[6] * this.values[9] + rhs.values[10] * this.values[10]
				+ rhs.values[14] * this.values[11];
		float m32 = rhs.values[2] * this.values[12] + rhs.values[6] * this.values[13] + rhs.values[10] * this.values[14]
				+ rhs.values[14] * this.values[15];
		float m03 = rhs.values[3] * this.values[0] + rhs.values[7] * this.values[1] + rhs.values[11] * this.values[2]
				+ rhs.values[15] * this.values[3];
		float m13 = rhs.values[3] * this.values[4] + rhs.values[7] * this.values[5] + rhs.values[11] * this.values[6]
				+ rhs.values[15] * this.values[7];
		float m23 = rhs.values[3] * this.values[8] + rhs.values[7] * this.values[9] + rhs.values[11] * this.values[10]
				+ rhs.values[15] * this.values[11];
		float m33 = rhs.values[3] * this.values[12] + rhs.values[7] * this.values[13] + rhs.values[11] * this.values[14]
				+ rhs.values[15] * this.values[15];
		// Stores happen only after every local is computed; writing values[0] before computing m01
		// would feed an updated element into the later sums.
		this.values[0] = m00;
		this.values[1] = m01;
		this.values[2] = m02;
		this.values[3] = m03;
		this.values[4] = m10;
		this.values[5] = m11;
		this.values[6] = m12;
		this.values[7] = m13;
		this.values[8] = m20;
		this.values[9] = m21;
		this.values[10] = m22;
		this.values[11] = m23;
		this.values[12] = m30;
		this.values[13] = m31;
		this.values[14] = m32;
		this.values[15] = m33;
	}

	/**
	 * Same product this × rhs as multiplyRight, element for element, with all sums taken before
	 * any store.
	 */
	public void multiplyRightAlt(Matrix4 rhs) {
		float m00 = rhs.values[0] * this.values[0] + rhs.values[4] * this.values[1] + rhs.values[8] * this.values[2]
				+ rhs.values[12] * this.values[3];
		float m10 = rhs.values[0] * this.values[4] + rhs.values[4] * this.values[5] + rhs.values[8] * this.values[6]
				+ rhs.values[12] * this.values[7];
		float m20 = rhs.values[0] * this.values[8] + rhs.values[4] * this.values[9] + rhs.values[8] * this.values[10]
				+ rhs.values[12] * this.values[11];
		float m30 = rhs.values[0] * this.values[12] + rhs.values[4] * this.values[13] + rhs.values[8] * this.values[14]
				+ rhs.values[12] * this.values[15];
		float m01 = rhs.values[1] * this.values[0] + rhs.values[5] * this.values[1] + rhs.values[9] * this.values[2]
				+ rhs.values[13] * this.values[3];
		float m11 = rhs.values[1] * this.values[4] + rhs.values[5] * this.values[5] + rhs.values[9] * this.values[6]
				+ rhs.values[13] * this.values[7];
		float m21 = rhs.values[1] * this.values[8] + rhs.values[5] * this.values[9] + rhs.values[9] * this.values[10]
				+ rhs.values[13] * this.values[11];
		float m31 = rhs.values[1] * this.values[12] + rhs.values[5] * this.values[13] + rhs.values[9] * this.values[14]
				+ rhs.values[13] * this.values[15];
		float m02 = rhs.values[2] * this.values[0] + rhs.values[6] * this.values[1] + rhs.values[10] * this.values[2]
				+ rhs.values[14] * this.values[3];
		float m12 = rhs.values[2] * this.values[4] + rhs.values[6] * this.values[5] + rhs.values[10] * this.values[6]
				+ rhs.values[14] * this.values[7];
		float m22 = rhs.values[2] * this.values[8] + rhs.values[6] * this.values[9] + rhs.values[10] * this.values[10]
				+ rhs.values[14] * this.values[11];
		float m32 = rhs.values[2] * this.values[12] + rhs.values[6] * this.values[13] + rhs.values[10] * this.values[14]
				+ rhs.values[14] * this.values[15];
		float m03 = rhs.values[3] * this.values[0] + rhs.values[7] * this.values[1] + rhs.values[11] * this.values[2]
				+ rhs.values[15] * this.values[3];
		float m13 = rhs.values[3] * this.values[4] + rhs.values[7] * this.values[5] + rhs.values[11] * this.values[6]
				+ rhs.values[15] * this.values[7];
		float m23 = rhs.values[3] * this.values[8] + rhs.values[7] * this.values[9] + rhs.values[11] * this.values[10]
				+ rhs.values[15] * this.values[11];
		float m33 = rhs.values[3] * this.values[12] + rhs.values[7] * this.values[13] + rhs.values[11] * this.values[14]
				+ rhs.values[15] * this.values[15];
		this.values[0] = m00;
		this.values[1] = m01;
		this.values[2] = m02;
		this.values[3] = m03;
		this.values[4] = m10;
		this.values[5] = m11;
		this.values[6] = m12;
		this.values[7] = m13;
		this.values[8] = m20;
		this.values[9] = m21;
		this.values[10] = m22;
		this.values[11] = m23;
		this.values[12] = m30;
		this.values[13] = m31;
		this.values[14] = m32;
		this.values[15] = m33;
	}

	/**
	 * All sixteen elements become zero, which is not the identity: element 15 is cleared too, and
	 * determinant then returns 0, so a later invert divides by zero and fills the matrix with
	 * Infinity or NaN.
	 */
	public void clearElements() {
		this.values[0] = 0.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
		this.values[3] = 0.0f;
		this.values[4] = 0.0f;
		this.values[5] = 0.0f;
		this.values[6] = 0.0f;
		this.values[7] = 0.0f;
		this.values[8] = 0.0f;
		this.values[9] = 0.0f;
		this.values[10] = 0.0f;
		this.values[11] = 0.0f;
		this.values[12] = 0.0f;
		this.values[13] = 0.0f;
		this.values[14] = 0.0f;
		this.values[15] = 0.0f;
	}

	/**
	 * Same effect as clearElements: every element set to 0.0f, with the translation and element 15
	 * cleared along with the rest.
	 */
	public void resetElements() {
		this.values[0] = 0.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
		this.values[3] = 0.0f;
		this.values[4] = 0.0f;
		this.values[5] = 0.0f;
		this.values[6] = 0.0f;
		this.values[7] = 0.0f;
		this.values[8] = 0.0f;
		this.values[9] = 0.0f;
		this.values[10] = 0.0f;
		this.values[11] = 0.0f;
		this.values[12] = 0.0f;
		this.values[13] = 0.0f;
		this.values[14] = 0.0f;
		this.values[15] = 0.0f;
	}

	/**
	 * Zero matrix again; multiplying any matrix by it with multiplyRight yields all zeros.
	 */
	public void setZero() {
		this.values[0] = 0.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
		this.values[3] = 0.0f;
		this.values[4] = 0.0f;
		this.values[5] = 0.0f;
		this.values[6] = 0.0f;
		this.values[7] = 0.0f;
		this.values[8] = 0.0f;
		this.values[9] = 0.0f;
		this.values[10] = 0.0f;
		this.values[11] = 0.0f;
		this.values[12] = 0.0f;
		this.values[13] = 0.0f;
		this.values[14] = 0.0f;
		this.values[15] = 0.0f;
	}

	/**
	 * Writes the identity in full, exactly like loadIdentity and setIdentity, with nothing from
	 * the old contents kept.
	 */
	void loadIdentityCopy() {
		this.values[0] = 1.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
		this.values[3] = 0.0f;
		this.values[4] = 0.0f;
		this.values[5] = 1.0f;
		this.values[6] = 0.0f;
		this.values[7] = 0.0f;
		this.values[8] = 0.0f;
		this.values[9] = 0.0f;
		this.values[10] = 1.0f;
		this.values[11] = 0.0f;
		this.values[12] = 0.0f;
		this.values[13] = 0.0f;
		this.values[14] = 0.0f;
		this.values[15] = 1.0f;
	}

	/**
	 * Turns this into a pure uniform scale: setDiagonal resets to identity first, so rotation and
	 * translation are discarded rather than scaled. For scale 3 the diagonal becomes 3, 3, 3, 1,
	 * with element 15 kept at 1.
	 */
	public void setUniformScale(float scale, int unused) {
		try {
			setDiagonal(scale, scale, scale, 1837928270);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.av(" + ')');
		}
	}

	/**
	 * Same uniform scale through setDiagonal; a scale of 0 gives diag(0, 0, 0, 1), whose
	 * determinant is 0.
	 */
	public void setUniformScaleA(float scale) {
		setDiagonal(scale, scale, scale, -585994548);
	}

	/**
	 * Same uniform scale again; a negative scale such as -1 gives diag(-1, -1, -1, 1) with
	 * determinant -1.
	 */
	public void setUniformScaleB(float scale) {
		setDiagonal(scale, scale, scale, 1519495325);
	}

	/**
	 * Per-axis scale built from identity: sx, sy and sz land at 0, 5 and 10 and everything else is
	 * identity, so the translation ends at zero. The identity reset must come first, or it would
	 * overwrite the three diagonal writes.
	 */
	public void resetScale(float sx, float sy, float sz) {
		this.setIdentity((byte) -96);
		this.values[0] = sx;
		this.values[5] = sy;
		this.values[10] = sz;
	}

	/**
	 * Zeroes all sixteen elements; the try block only routes a failure through ErrorWrapper.wrap,
	 * which a plain array write of fixed indices into the 16-element array does not trigger.
	 */
	public void clearAll(int unused) {
		try {
			this.values[0] = 0.0f;
			this.values[1] = 0.0f;
			this.values[2] = 0.0f;
			this.values[3] = 0.0f;
			this.values[4] = 0.0f;
			this.values[5] = 0.0f;
			this.values[6] = 0.0f;
			this.values[7] = 0.0f;
			this.values[8] = 0.0f;
			this.values[9] = 0.0f;
			this.values[10] = 0.0f;
			this.values[11] = 0.0f;
			this.values[12] = 0.0f;
			this.values[13] = 0.0f;
			this.values[14] = 0.0f;
			this.values[15] = 0.0f;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ag(" + ')');
		}
	}

	/**
	 * Another full zeroing of all sixteen elements, element 15 included.
	 */
	public void zeroElements() {
		this.values[0] = 0.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
		this.values[3] = 0.0f;
		this.values[4] = 0.0f;
		this.values[5] = 0.0f;
		this.values[6] = 0.0f;
		this.values[7] = 0.0f;
		this.values[8] = 0.0f;
		this.values[9] = 0.0f;
		this.values[10] = 0.0f;
		this.values[11] = 0.0f;
		this.values[12] = 0.0f;
		this.values[13] = 0.0f;
		this.values[14] = 0.0f;
		this.values[15] = 0.0f;
	}

	/**
	 * Adds addend element by element into this. check must exceed 16384, so only short values from
	 * 16385 to 32767 pass; otherwise IllegalStateException is raised on the first iteration,
	 * before any element changes, and rethrown wrapped. The loop bound is this array's length, 16,
	 * and addend is read at the same indices.
	 */
	public void add(Matrix4 addend, short check) {
		try {
			for (int i = 0; i < this.values.length; i++) {
				if (check <= 16384) {
					throw new IllegalStateException();
				}
				this.values[i] += addend.values[i];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aq(" + ')');
		}
	}

	/**
	 * Unguarded element-wise sum; adding a matrix to itself doubles every element, since each
	 * element is read before it is written back.
	 */
	public void addToB(Matrix4 addend) {
		for (int i = 0; i < this.values.length; i++) {
			this.values[i] += addend.values[i];
		}
	}

	/**
	 * Same element-wise sum as addToB; adding the identity to the identity gives diag(2, 2, 2, 2),
	 * element 15 included.
	 */
	public void addToC(Matrix4 addend) {
		for (int i = 0; i < this.values.length; i++) {
			this.values[i] += addend.values[i];
		}
	}

	/**
	 * Same element-wise sum; unlike multiplication, adding two translations at 12–14 sums them
	 * directly, so (1, 0, 0) plus (2, 0, 0) gives 3 at index 12 and 2 at index 15.
	 */
	public void addToD(Matrix4 addend) {
		for (int i = 0; i < this.values.length; i++) {
			this.values[i] += addend.values[i];
		}
	}

	/**
	 * Computes this × lhs: element r*4+c becomes the sum over k of this[r*4+k] × lhs[k*4+c], the
	 * same formula as multiplyRight with the argument as the right-hand factor. All sums are taken
	 * before any store, and any RuntimeException, such as from a null lhs, is rethrown wrapped.
	 */
	public void multiplyLeftChecked(Matrix4 lhs, short unused) {
		try {
			float m00 = lhs.values[0] * this.values[0] + lhs.values[4] * this.values[1] + lhs.values[8] * this.values[2]
					+ lhs.values[12] * this.values[3];
			float m10 = lhs.values[0] * this.values[4] + lhs.values[4] * this.values[5] + lhs.values[8] * this.values[6]
					+ lhs.values[12] * this.values[7];
			float m20 = lhs.values[0] * this.values[8] + lhs.values[4] * this.values[9] + lhs.values[8] * this.values[10]
					+ lhs.values[12] * this.values[11];
			float m30 = lhs.values[0] * this.values[12] + lhs.values[4] * this.values[13]
					+ lhs.values[8] * this.values[14] + lhs.values[12] * this.values[15];
			float m01 = lhs.values[1] * this.values[0] + lhs.values[5] * this.values[1] + lhs.values[9] * this.values[2]
					+ lhs.values[13] * this.values[3];
			float m11 = lhs.values[1] * this.values[4] + lhs.values[5] * this.values[5] + lhs.values[9] * this.values[6]
					+ lhs.values[13] * this.values[7];
			float m21 = lhs.values[1] * this.values[8] + lhs.values[5] * this.values[9] + lhs.values[9] * this.values[10]
					+ lhs.values[13] * this.values[11];
			float m31 = lhs.values[1] * this.values[12] + lhs.values[5] * this.values[13]
					+ lhs.values[9] * this.values[14] + lhs.values[13] * this.values[15];
			float m02 = lhs.values[2] * this.values[0] + lhs.values[6] * this.values[1] + lhs.values[10] * this.values[2]
					+ lhs.values[14] * this.values[3];
			float m12 = lhs.values[2] * this.values[4] + lhs.values[6] * this.values[5] + lhs.values[10] * this.values[6]
					+ lhs.values[14] * this.values[7];
			float m22 = lhs.values[2] * this.values[8] + lhs.values[6] * this.values[9]
					+ lhs.values[10] * this.values[10] + lhs.values[14] * this.values[11];
			float m32 = lhs.values[2] * this.values[12] + lhs.values[6] * this.values[13]
					+ lhs.values[10] * this.values[14] + lhs.values[14] * this.values[15];
			float m03 = lhs.values[3] * this.values[0] + lhs.values[7] * this.values[1]
					+ lhs.values[11] * this.values[2] + lhs.values[15] * this.values[3];
			float m13 = lhs.values[3] * this.values[4] + lhs.values[7] * this.values[5]
					+ lhs.values[11] * this.values[6] + lhs.values[15] * this.values[7];
			float m23 = lhs.values[3] * this.values[8] + lhs.values[7] * this.values[9]
					+ lhs.values[11] * this.values[10] + lhs.values[15] * this.values[11];
			float m33 = lhs.values[3] * this.values[12] + lhs.values[7] * this.values[13]
					+ lhs.values[11] * this.values[14] + lhs.values[15] * this.values[15];
			this.values[0] = m00;
			this.values[1] = m01;
			this.values[2] = m02;
			this.values[3] = m03;
			this.values[4] = m10;
			this.values[5] = m11;
			this.values[6] = m12;
			this.values[7] = m13;
			this.values[8] = m20;
			this.values[9] = m21;
			this.values[10] = m22;
			this.values[11] = m23;
			this.values[12] = m30;
			this.values[13] = m31;
			this.values[14] = m32;
			this.values[15] = m33;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.at(" + ')');
		}
	}

	/**
	 * Same product as multiplyLeftChecked and multiplyRight: the argument is the right-hand
	 * factor, so the result is this × lhs, without the wrapper.
	 */
	public void multiplyLeft(Matrix4 lhs) {
		float m00 = lhs.values[0] * this.values[0] + lhs.values[4] * this.values[1] + lhs.values[8] * this.values[2]
				+ lhs.values[12] * this.values[3];
		float m10 = lhs.values[0] * this.values[4] + lhs.values[4] * this.values[5] + lhs.values[8] * this.values[6]
				+ lhs.values[12] * this.values[7];
		float m20 = lhs.values[0] * this.values[8] + lhs.values[4] * this.values[9] + lhs.values[8] * this.values[10]
				+ lhs.values[12] * this.values[11];
		float m30 = lhs.values[0] * this.values[12] + lhs.values[4] * this.values[13] + lhs.values[8] * this.values[14]
				+ lhs.values[12] * this.values[15];
		float m01 = lhs.values[1] * this.values[0] + lhs.values[5] * this.values[1] + lhs.values[9] * this.values[2]
				+ lhs.values[13] * this.values[3];
		float m11 = lhs.values[1] * this.values[4] + lhs.values[5] * this.values[5] + lhs.values[9] * this.values[6]
				+ lhs.values[13] * this.values[7];
		float m21 = lhs.values[1] * this.values[8] + lhs.values[5] * this.values[9] + lhs.values[9] * this.values[10]
				+ lhs.values[13] * this.values[11];
		float m31 = lhs.values[1] * this.values[12] + lhs.values[5] * this.values[13] + lhs.values[9] * this.values[14]
				+ lhs.values[13] * this.values[15];
		float m02 = lhs.values[2] * this.values[0] + lhs.values[6] * this.values[1] + lhs.values[10] * this.values[2]
				+ lhs.values[14] * this.values[3];
		float m12 = lhs.values[2] * this.values[4] + lhs.values[6] * this.values[5] + lhs.values[10] * this.values[6]
				+ lhs.values[14] * this.values[7];
		float m22 = lhs.values[2] * this.values[8] + lhs.values[6] * this.values[9] + lhs.values[10] * this.values[10]
				+ lhs.values[14] * this.values[11];
		float m32 = lhs.values[2] * this.values[12] + lhs.values[6] * this.values[13] + lhs.values[10] * this.values[14]
				+ lhs.values[14] * this.values[15];
		float m03 = lhs.values[3] * this.values[0] + lhs.values[7] * this.values[1] + lhs.values[11] * this.values[2]
				+ lhs.values[15] * this.values[3];
		float m13 = lhs.values[3] * this.values[4] + lhs.values[7] * this.values[5] + lhs.values[11] * this.values[6]
				+ lhs.values[15] * this.values[7];
		float m23 = lhs.values[3] * this.values[8] + lhs.values[7] * this.values[9] + lhs.values[11] * this.values[10]
				+ lhs.values[15] * this.values[11];
		float m33 = lhs.values[3] * this.values[12] + lhs.values[7] * this.values[13] + lhs.values[11] * this.values[14]
				+ lhs.values[15] * this.values[15];
		this.values[0] = m00;
		this.values[1] = m01;
		this.values[2] = m02;
		this.values[3] = m03;
		this.values[4] = m10;
		this.values[5] = m11;
		this.values[6] = m12;
		this.values[7] = m13;
		this.values[8] = m20;
		this.values[9] = m21;
		this.values[10] = m22;
		this.values[11] = m23;
		this.values[12] = m30;
		this.values[13] = m31;
		this.values[14] = m32;
		this.values[15] = m33;
	}

	/**
	 * Copies a Transform's 3×3 block and translation into all 16 elements: field m_rc goes to
	 * index c*4+r, so each four-element group holds one column of that block followed by a zero,
	 * and tx, ty, tz fill 12–14 with 1 at 15. Every element is written, so earlier content does
	 * not matter; a null xf fails on the first read and is rethrown wrapped.
	 */
	void setFromFields(Transform xf, int unused) {
		try {
			this.values[0] = xf.m00;
			this.values[1] = xf.m10;
			this.values[2] = xf.m20;
			// Zeros at 3, 7 and 11 with a 1 at 15 keep the last column of the r*4+c grid at 0, 0,
			// 0, 1; the product of two such matrices under multiplyRight again has 0, 0, 0, 1
			// there.
			this.values[3] = 0.0f;
			this.values[4] = xf.m01;
			this.values[5] = xf.m11;
			this.values[6] = xf.m21;
			this.values[7] = 0.0f;
			this.values[8] = xf.m02;
			this.values[9] = xf.m12;
			this.values[10] = xf.m22;
			this.values[11] = 0.0f;
			// Translation goes into the last four-element group, the row that multiplyRight maps
			// through the right-hand matrix and then offsets by that matrix's own row 12–15.
			this.values[12] = xf.tx;
			this.values[13] = xf.ty;
			this.values[14] = xf.tz;
			this.values[15] = 1.0f;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ax(" + ')');
		}
	}

	/**
	 * Same field-to-index mapping as setFromFields: m_rc to index c*4+r, translation to 12–14, 0
	 * at 3, 7 and 11 and 1 at 15.
	 */
	void setFromTransformB(Transform xf) {
		this.values[0] = xf.m00;
		this.values[1] = xf.m10;
		this.values[2] = xf.m20;
		this.values[3] = 0.0f;
		this.values[4] = xf.m01;
		this.values[5] = xf.m11;
		this.values[6] = xf.m21;
		this.values[7] = 0.0f;
		this.values[8] = xf.m02;
		this.values[9] = xf.m12;
		this.values[10] = xf.m22;
		this.values[11] = 0.0f;
		this.values[12] = xf.tx;
		this.values[13] = xf.ty;
		this.values[14] = xf.tz;
		this.values[15] = 1.0f;
	}

	/**
	 * Same mapping again, without the wrapper; all sixteen elements are written from xf or fixed
	 * constants.
	 */
	void setFromTransform(Transform xf) {
		this.values[0] = xf.m00;
		this.values[1] = xf.m10;
		this.values[2] = xf.m20;
		this.values[3] = 0.0f;
		this.values[4] = xf.m01;
		this.values[5] = xf.m11;
		this.values[6] = xf.m21;
		this.values[7] = 0.0f;
		this.values[8] = xf.m02;
		this.values[9] = xf.m12;
		this.values[10] = xf.m22;
		this.values[11] = 0.0f;
		this.values[12] = xf.tx;
		this.values[13] = xf.ty;
		this.values[14] = xf.tz;
		this.values[15] = 1.0f;
	}

	/**
	 * Writes the identity into all sixteen elements; the constructor, acquire, setScale,
	 * resetScale and setDiagonal all start from it.
	 */
	void setIdentity(byte unused) {
		try {
			this.values[0] = 1.0f;
			this.values[1] = 0.0f;
			this.values[2] = 0.0f;
			this.values[3] = 0.0f;
			this.values[4] = 0.0f;
			this.values[5] = 1.0f;
			this.values[6] = 0.0f;
			this.values[7] = 0.0f;
			this.values[8] = 0.0f;
			this.values[9] = 0.0f;
			this.values[10] = 1.0f;
			this.values[11] = 0.0f;
			this.values[12] = 0.0f;
			this.values[13] = 0.0f;
			this.values[14] = 0.0f;
			this.values[15] = 1.0f;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aj(" + ')');
		}
	}

	/**
	 * Identity first, then sx, sy and sz on the diagonal at 0, 5 and 10; for (2, 3, 4) the
	 * determinant becomes 2 × 3 × 4 × 1 = 24.
	 */
	public void setScale(float sx, float sy, float sz) {
		this.setIdentity((byte) 11);
		this.values[0] = sx;
		this.values[5] = sy;
		this.values[10] = sz;
	}

	/**
	 * Same per-axis scale as setScale, with failures rethrown wrapped; the setUniformScale methods
	 * route through it with one value for all three axes.
	 */
	public void setDiagonal(float sx, float sy, float sz, int unused) {
		try {
			this.setIdentity((byte) -88);
			this.values[0] = sx;
			this.values[5] = sy;
			this.values[10] = sz;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ap(" + ')');
		}
	}

	/**
	 * Hands out a matrix reset to identity: when poolCount * -511681771 is zero it allocates a new
	 * one, otherwise it adds 1650189251 to poolCount and takes the slot at the resulting poolCount
	 * * -511681771. Adding 1650189251 reverses the last recycle's change to poolCount, so the pool
	 * behaves as a stack. The whole step runs under the pool lock, which serializes counter
	 * updates and slot reads between threads.
	 */
	public static Matrix4 acquire() {
		synchronized (pool) {
			// poolCount starts at 0, so the first acquire always allocates a new matrix.
			if (0 == poolCount * -511681771) {
				return new Matrix4();
			}
			// The counter is updated before the index is computed, matching the recycle methods,
			// which also update first.
			Matrix4 m = pool[(poolCount -= -1650189251) * -511681771];
			// The reused object still carries whatever its last user left in it, so it is reset to
			// give callers the same identity start as new Matrix4().
			m.setIdentity((byte) -60);
			return m;
		}
	}

	/**
	 * Same pop-or-allocate logic as acquire, under the same lock, with the reused instance reset
	 * to identity.
	 */
	public static Matrix4 acquireFromPool() {
		synchronized (pool) {
			if (0 == poolCount * -511681771) {
				return new Matrix4();
			}
			Matrix4 m = pool[(poolCount -= -1650189251) * -511681771];
			m.setIdentity((byte) -67);
			return m;
		}
	}

	/**
	 * Offers this matrix back to the pool under the lock; when the bound test fails the matrix is
	 * simply not stored. Callers must stop using the instance afterwards and recycle it only once:
	 * nothing checks for duplicates, and a later acquire resets and hands out the same object.
	 */
	public void recycle() {
		synchronized (pool) {
			// Compares poolCount * -511681771 with 1398857623 * poolLimit - 1; only when it is
			// below is this stored.
			if (-511681771 * poolCount < 1398857623 * poolLimit - 1) {
				// poolCount is updated first and the store uses the new value times -511681771,
				// minus one; acquire reads with its own post-update value, so both sides must keep
				// this update-then-index order.
				pool[(poolCount -= 1650189251) * -511681771 - 1] = this;
			}
		}
	}

	/**
	 * Copy constructor: the field initializer allocates a fresh float[16] before copyFrom fills
	 * it, so the new matrix shares no storage with src.
	 */
	public Matrix4(Matrix4 src) {
		copyFrom(src, (byte) 2);
	}

	/**
	 * Looks up an entry in archive by name and tag and returns what FrameHeader.loadSpriteEntry
	 * builds from the resulting group and file ids. If containsFile reports the entry missing, it
	 * returns null when check is above 961751643 and otherwise raises IllegalStateException, which
	 * is rethrown wrapped. Callers must handle the null result.
	 */
	public static DirectBufferHolder loadFromArchive(Archive archive, String name, String tag, int check) {
		try {
			if (!archive.containsFile(name, tag, 831469561)) {
				if (check <= 961751643) {
					throw new IllegalStateException();
				}
				return null;
			}
			// The group id is resolved first because getFileId takes it as input together with the
			// tag.
			int groupId = archive.getGroupId(name, (byte) -14);
			int fileId = archive.getFileId(groupId, tag, 1071963907);
			// Both ids are passed on together with the archive; any RuntimeException on the way is
			// rethrown through ErrorWrapper.wrap.
			return FrameHeader.loadSpriteEntry(archive, groupId, fileId);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aj(" + ')');
		}
	}

	/**
	 * Element-wise sum with no guard; each element of addend is added once to the element at the
	 * same index.
	 */
	public void addTo(Matrix4 addend) {
		for (int i = 0; i < this.values.length; i++) {
			this.values[i] += addend.values[i];
		}
	}

	/**
	 * Copies src's sixteen elements into this array, the same copy as copyFrom without the
	 * wrapper.
	 */
	public void copyFromArray(Matrix4 src) {
		System.arraycopy(src.values, 0, this.values, 0, 16);
	}

	/**
	 * Hashes the sixteen elements with Arrays.hashCode, so matrices with the same element bits
	 * hash the same. The result changes whenever values is modified, so a Matrix4 used as a hash
	 * key must not be changed while it is stored.
	 */
	@Override
	public int hashCode() {
		try {
			int prime = 31;
			int result = 1;
			// result is 1, so this reduces to 31 + Arrays.hashCode(values); the int addition wraps
			// silently on overflow.
			return 31 * result + Arrays.hashCode(this.values);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.hashCode(" + ')');
		}
	}

	/**
	 * Determinant of the 4×4 grid by full expansion: 24 signed products, each taking one element
	 * from each four-element group with no position within a group repeated. For the identity only
	 * values[0]·values[5]·values[10]·values[15] is non-zero, giving 1; for diag(2, 2, 2, 1) it is
	 * 8.
	 */
	float determinantA() {
		return this.values[12] * (this.values[3] * this.values[6] * this.values[9])
				+ (this.values[14] * (this.values[5] * this.values[3] * this.values[8])
						+ (this.values[13] * (this.values[10] * (this.values[4] * this.values[3]))
								+ (this.values[8] * (this.values[2] * this.values[7]) * this.values[13]
										+ (this.values[2] * this.values[5] * this.values[11] * this.values[12]
												+ (this.values[4] * this.values[2] * this.values[9] * this.values[15]
														+ (this.values[14] * (this.values[9] * (this.values[7] * this.values[0]))
																+ (this.values[15] * (this.values[10] * (this.values[5] * this.values[0]))
																		- this.values[11] * (this.values[0] * this.values[5]) * this.values[14]
																		- this.values[15] * (this.values[9] * (this.values[0] * this.values[6]))
																		+ this.values[13] * (this.values[0] * this.values[6] * this.values[11]))
																- this.values[13] * (this.values[0] * this.values[7] * this.values[10])
																- this.values[15] * (this.values[10] * (this.values[1] * this.values[4]))
																+ this.values[14] * (this.values[11] * (this.values[1] * this.values[4]))
																+ this.values[8] * (this.values[1] * this.values[6]) * this.values[15]
																- this.values[1] * this.values[6] * this.values[11] * this.values[12]
																- this.values[8] * (this.values[1] * this.values[7]) * this.values[14]
																+ this.values[12] * (this.values[10] * (this.values[7] * this.values[1])))
														- this.values[11] * (this.values[2] * this.values[4]) * this.values[13]
														- this.values[15] * (this.values[8] * (this.values[2] * this.values[5]))))
										- this.values[12] * (this.values[9] * (this.values[7] * this.values[2]))
										- this.values[9] * (this.values[4] * this.values[3]) * this.values[14]))
						- this.values[12] * (this.values[10] * (this.values[3] * this.values[5]))
						- this.values[13] * (this.values[3] * this.values[6] * this.values[8]));
	}

	/**
	 * Same 24-term expansion as determinantA; diag(3, 1, 1, 1) gives 3.
	 */
	float determinantB() {
		return this.values[12] * (this.values[3] * this.values[6] * this.values[9])
				+ (this.values[14] * (this.values[5] * this.values[3] * this.values[8])
						+ (this.values[13] * (this.values[10] * (this.values[4] * this.values[3]))
								+ (this.values[8] * (this.values[2] * this.values[7]) * this.values[13]
										+ (this.values[2] * this.values[5] * this.values[11] * this.values[12]
												+ (this.values[4] * this.values[2] * this.values[9] * this.values[15]
														+ (this.values[14] * (this.values[9] * (this.values[7] * this.values[0]))
																+ (this.values[15] * (this.values[10] * (this.values[5] * this.values[0]))
																		- this.values[11] * (this.values[0] * this.values[5]) * this.values[14]
																		- this.values[15] * (this.values[9] * (this.values[0] * this.values[6]))
																		+ this.values[13] * (this.values[0] * this.values[6] * this.values[11]))
																- this.values[13] * (this.values[0] * this.values[7] * this.values[10])
																- this.values[15] * (this.values[10] * (this.values[1] * this.values[4]))
																+ this.values[14] * (this.values[11] * (this.values[1] * this.values[4]))
																+ this.values[8] * (this.values[1] * this.values[6]) * this.values[15]
																- this.values[1] * this.values[6] * this.values[11] * this.values[12]
																- this.values[8] * (this.values[1] * this.values[7]) * this.values[14]
																+ this.values[12] * (this.values[10] * (this.values[7] * this.values[1])))
														- this.values[11] * (this.values[2] * this.values[4]) * this.values[13]
														- this.values[15] * (this.values[8] * (this.values[2] * this.values[5]))))
										- this.values[12] * (this.values[9] * (this.values[7] * this.values[2]))
										- this.values[9] * (this.values[4] * this.values[3]) * this.values[14]))
						- this.values[12] * (this.values[10] * (this.values[3] * this.values[5]))
						- this.values[13] * (this.values[3] * this.values[6] * this.values[8]));
	}

	/**
	 * Same expansion again; a matrix with any all-zero four-element group gives 0, since each
	 * product uses one element from every group.
	 */
	float determinantC() {
		return this.values[12] * (this.values[3] * this.values[6] * this.values[9])
				+ (this.values[14] * (this.values[5] * this.values[3] * this.values[8])
						+ (this.values[13] * (this.values[10] * (this.values[4] * this.values[3]))
								+ (this.values[8] * (this.values[2] * this.values[7]) * this.values[13]
										+ (this.values[2] * this.values[5] * this.values[11] * this.values[12]
												+ (this.values[4] * this.values[2] * this.values[9] * this.values[15]
														+ (this.values[14] * (this.values[9] * (this.values[7] * this.values[0]))
																+ (this.values[15] * (this.values[10] * (this.values[5] * this.values[0]))
																		- this.values[11] * (this.values[0] * this.values[5]) * this.values[14]
																		- this.values[15] * (this.values[9] * (this.values[0] * this.values[6]))
																		+ this.values[13] * (this.values[0] * this.values[6] * this.values[11]))
																- this.values[13] * (this.values[0] * this.values[7] * this.values[10])
																- this.values[15] * (this.values[10] * (this.values[1] * this.values[4]))
																+ this.values[14] * (this.values[11] * (this.values[1] * this.values[4]))
																+ this.values[8] * (this.values[1] * this.values[6]) * this.values[15]
																- this.values[1] * this.values[6] * this.values[11] * this.values[12]
																- this.values[8] * (this.values[1] * this.values[7]) * this.values[14]
																+ this.values[12] * (this.values[10] * (this.values[7] * this.values[1])))
														- this.values[11] * (this.values[2] * this.values[4]) * this.values[13]
														- this.values[15] * (this.values[8] * (this.values[2] * this.values[5]))))
										- this.values[12] * (this.values[9] * (this.values[7] * this.values[2]))
										- this.values[9] * (this.values[4] * this.values[3]) * this.values[14]))
						- this.values[12] * (this.values[10] * (this.values[3] * this.values[5]))
						- this.values[13] * (this.values[3] * this.values[6] * this.values[8]));
	}

	/**
	 * The expansion invert relies on, with failures rethrown wrapped. For a matrix laid out by
	 * setFromFields every product containing index 3, 7 or 11 is zero, so the result is the
	 * determinant of the 3×3 block at 0–2, 4–6 and 8–10 times values[15]; the translation does not
	 * affect it.
	 */
	float determinant(byte unused) {
		try {
			return this.values[12] * (this.values[3] * this.values[6] * this.values[9])
					+ (this.values[14] * (this.values[5] * this.values[3] * this.values[8])
							+ (this.values[13] * (this.values[10] * (this.values[4] * this.values[3]))
									+ (this.values[8] * (this.values[2] * this.values[7]) * this.values[13]
											+ (this.values[2] * this.values[5] * this.values[11] * this.values[12]
													+ (this.values[4] * this.values[2] * this.values[9] * this.values[15]
															+ (this.values[14] * (this.values[9] * (this.values[7] * this.values[0]))
																	+ (this.values[15] * (this.values[10] * (this.values[5] * this.values[0]))
																			- this.values[11] * (this.values[0] * this.values[5]) * this.values[14]
																			- this.values[15] * (this.values[9] * (this.values[0] * this.values[6]))
																			+ this.values[13] * (this.values[0] * this.values[6] * this.values[11]))
																	- this.values[13] * (this.values[0] * this.values[7] * this.values[10])
																	- this.values[15] * (this.values[10] * (this.values[1] * this.values[4]))
																	+ this.values[14] * (this.values[11] * (this.values[1] * this.values[4]))
																	+ this.values[8] * (this.values[1] * this.values[6]) * this.values[15]
																	- this.values[1] * this.values[6] * this.values[11] * this.values[12]
																	- this.values[8] * (this.values[1] * this.values[7]) * this.values[14]
																	+ this.values[12] * (this.values[10] * (this.values[7] * this.values[1])))
															- this.values[11] * (this.values[2] * this.values[4]) * this.values[13]
															- this.values[15] * (this.values[8] * (this.values[2] * this.values[5]))))
											- this.values[12] * (this.values[9] * (this.values[7] * this.values[2]))
											- this.values[9] * (this.values[4] * this.values[3]) * this.values[14]))
							- this.values[12] * (this.values[10] * (this.values[3] * this.values[5]))
							- this.values[13] * (this.values[3] * this.values[6] * this.values[8]));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aa(" + ')');
		}
	}

	/**
	 * Same comparison as contentEquals, with failures rethrown wrapped; matrices that compare
	 * equal here have the same sixteen floats under ==.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof Matrix4)) {
				return false;
			}
			Matrix4 m = (Matrix4) other;
			// Returns false at the first differing index; with a NaN element the comparison never
			// matches, so the result is false.
			for (int i = 0; i < 16; i++) {
				if (this.values[i] != m.values[i])
					return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.equals(" + ')');
		}
	}

	/**
	 * Same number as hashCode, 31 plus Arrays.hashCode of the elements, without the exception
	 * wrapper.
	 */
	public int elementHash() {
		int prime = 31;
		int result = 1;
		return 31 * result + Arrays.hashCode(this.values);
	}

	/**
	 * Returns three angles in radians read from the upper-left 3×3 block: angles[0] from
	 * values[6], then angles[1] and angles[2] from atan2 of element pairs, or a fallback when
	 * cos(angles[0]) is nearly zero. A new array is returned on each call. check equal to
	 * -1400902181 raises IllegalStateException, rethrown wrapped, on every path except the
	 * fallback with values[6] zero or above.
	 */
	public float[] getEulerAnglesXyz(int check) {
		try {
			float[] angles = new float[3];
			// asin gives a value in [-π/2, π/2], negated here. An element outside [-1, 1] gives
			// NaN; the cos test below is then false and the fallback runs with angles[0] left as
			// NaN.
			angles[0] = (float) (-Math.asin(this.values[6]));
			// cos(-asin(x)) equals sqrt(1 - x²), so the test passes unless |values[6]| exceeds
			// about 0.9999875. For the identity, values[6] = 0 gives cos 1, so angles[1] =
			// atan2(0, 1) = 0 and angles[2] = atan2(0, 1) = 0.
			if (Math.abs(Math.cos(angles[0])) > 0.005) {
				if (check == -1400902181) {
					throw new IllegalStateException();
				}
				// angles[1] pairs values[2] with values[10] and angles[2] pairs values[4] with
				// values[5]; atan2 keeps the quadrant, so results span (-π, π].
				angles[1] = (float) Math.atan2(this.values[2], this.values[10]);
				angles[2] = (float) Math.atan2(this.values[4], this.values[5]);
			} else {
				// In the fallback the sign of values[6] sets the sign of angles[1]: below zero it
				// uses atan2(values[1], values[0]) as is, zero or above it negates it.
				if (this.values[6] < 0.0f) {
					if (check == -1400902181) {
						throw new IllegalStateException();
					}
					angles[1] = (float) Math.atan2(this.values[1], this.values[0]);
				} else {
					angles[1] = (float) (-Math.atan2(this.values[1], this.values[0]));
				}
				// angles[2] is fixed at 0 in the fallback, so the remaining rotation is reported
				// entirely in angles[1].
				angles[2] = 0.0f;
			}
			return angles;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.as(" + ')');
		}
	}

	/**
	 * Second angle extraction, keyed on values[2] instead of values[6]: inside (-0.999, 0.999) it
	 * uses asin and two atan2 calls, otherwise a fallback with angles[0] = 0. check equal to
	 * 988841787 raises IllegalStateException, rethrown wrapped, but only when values[2] is below
	 * 0.999.
	 */
	float[] getEulerAnglesZyx(int check) {
		try {
			float[] angles = new float[3];
			if (this.values[2] < 0.999) {
				if (check == 988841787) {
					throw new IllegalStateException();
				}
				// Both bounds must hold for the main branch; a NaN in values[2] fails them and
				// lands in the fallback.
				if (this.values[2] > -0.999) {
					angles[1] = (float) (-Math.asin(this.values[2]));
					// angles[1] lies strictly inside (-π/2, π/2) here, so cosY is positive and at
					// least about 0.045 because |values[2]| < 0.999; no division by zero can
					// follow.
					double cosY = Math.cos(angles[1]);
					// Dividing both atan2 arguments by the positive cosY scales them equally and
					// keeps the quadrant: values[6] = values[10] = 0.5 with cosY = 0.8 gives
					// atan2(0.625, 0.625) = π/4, the same as without the division.
					angles[0] = (float) Math.atan2(this.values[6] / cosY, this.values[10] / cosY);
					angles[2] = (float) Math.atan2(this.values[1] / cosY, this.values[0] / cosY);
					return angles;
				}
			}
			// Fallback for |values[2]| at or above 0.999, or NaN: angles[0] is forced to 0.
			angles[0] = 0.0f;
			// atan2(v, 0.0) is π/2 for positive v and -π/2 for negative v, and NaN for NaN, so
			// angles[1] here is ±π/2 by the sign of values[2].
			angles[1] = (float) Math.atan2(this.values[2], 0.0);
			// angles[2] = atan2(-values[9], values[5]); with values[9] = 0 and values[5] = 1 it is
			// 0.
			angles[2] = (float) Math.atan2(-this.values[9], this.values[5]);
			return angles;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.am(" + ')');
		}
	}

	/**
	 * Writes the rotation block 0–2, 4–6 and 8–10 from q's w, x, y and z; elements 3, 7, 11 and
	 * 12–15 keep their old values, so call setIdentity first for a pure rotation, or skip it to
	 * keep an existing translation. The diagonal uses the w² + x² - y² - z² form, so a non-unit q
	 * scales the whole block by w² + x² + y² + z².
	 */
	public void setFromQuaternion(Quaternion q, int unused) {
		try {
			// The ten products are formed once and reused; each off-diagonal element is twice one
			// product plus or minus twice another, written out as repeated additions.
			float wwq = q.w * q.w;
			float xwq = q.x * q.w;
			float ywq = q.y * q.w;
			float zwq = q.z * q.w;
			float xxq = q.x * q.x;
			float xyq = q.x * q.y;
			float xzq = q.x * q.z;
			float yyq = q.y * q.y;
			float yzq = q.y * q.z;
			float zzq = q.z * q.z;
			// Example: w = z = 0.7071 and x = y = 0 give wwq = zzq = zwq = 0.5, so values[0] = 0,
			// values[1] = 1, values[4] = -1, values[5] = 0 and values[10] = 1, a quarter turn in
			// the 0/1/4/5 block.
			this.values[0] = wwq + xxq - zzq - yyq;
			// values[1] is 2zw + 2xy while values[4] is 2xy - 2zw, so the two differ only in the
			// sign of the zw term.
			this.values[1] = zwq + (zwq + xyq + xyq);
			this.values[2] = xzq + (xzq - ywq - ywq);
			this.values[4] = xyq + (xyq - zwq - zwq);
			this.values[5] = wwq + yyq - xxq - zzq;
			this.values[6] = xwq + yzq + yzq + xwq;
			this.values[8] = xzq + (xzq + ywq) + ywq;
			this.values[9] = yzq - xwq - xwq + yzq;
			this.values[10] = wwq + zzq - yyq - xxq;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ah(" + ')');
		}
	}

	/**
	 * Same rotation block from q as setFromQuaternion without the wrapper; elements outside the
	 * 3×3 block are left as they were.
	 */
	public void setFromQuaternionB(Quaternion q) {
		float wwq = q.w * q.w;
		float xwq = q.x * q.w;
		float ywq = q.y * q.w;
		float zwq = q.z * q.w;
		float xxq = q.x * q.x;
		float xyq = q.x * q.y;
		float xzq = q.x * q.z;
		float yyq = q.y * q.y;
		float yzq = q.y * q.z;
		float zzq = q.z * q.z;
		this.values[0] = wwq + xxq - zzq - yyq;
		this.values[1] = zwq + (zwq + xyq + xyq);
		this.values[2] = xzq + (xzq - ywq - ywq);
		this.values[4] = xyq + (xyq - zwq - zwq);
		this.values[5] = wwq + yyq - xxq - zzq;
		this.values[6] = xwq + yzq + yzq + xwq;
		this.values[8] = xzq + (xzq + ywq) + ywq;
		this.values[9] = yzq - xwq - xwq + yzq;
		this.values[10] = wwq + zzq - yyq - xxq;
	}

	/**
	 * Same nine writes again; with w = 1 and x = y = z = 0 the block becomes the 3×3 identity.
	 */
	public void setFromQuaternionC(Quaternion q) {
		float wwq = q.w * q.w;
		float xwq = q.x * q.w;
		float ywq = q.y * q.w;
		float zwq = q.z * q.w;
		float xxq = q.x * q.x;
		float xyq = q.x * q.y;
		float xzq = q.x * q.z;
		float yyq = q.y * q.y;
		float yzq = q.y * q.z;
		float zzq = q.z * q.z;
		this.values[0] = wwq + xxq - zzq - yyq;
		this.values[1] = zwq + (zwq + xyq + xyq);
		this.values[2] = xzq + (xzq - ywq - ywq);
		this.values[4] = xyq + (xyq - zwq - zwq);
		this.values[5] = wwq + yyq - xxq - zzq;
		this.values[6] = xwq + yzq + yzq + xwq;
		this.values[8] = xzq + (xzq + ywq) + ywq;
		this.values[9] = yzq - xwq - xwq + yzq;
		this.values[10] = wwq + zzq - yyq - xxq;
	}

	/**
	 * Same angle extraction as getEulerAnglesXyz without the check argument: -asin of values[6],
	 * then atan2 pairs or the fallback with angles[2] = 0.
	 */
	public float[] getEulerAnglesCopy() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.values[6]));
		if (Math.abs(Math.cos(angles[0])) > 0.005) {
			angles[1] = (float) Math.atan2(this.values[2], this.values[10]);
			angles[2] = (float) Math.atan2(this.values[4], this.values[5]);
		} else {
			if (this.values[6] < 0.0f) {
				angles[1] = (float) Math.atan2(this.values[1], this.values[0]);
			} else {
				angles[1] = (float) (-Math.atan2(this.values[1], this.values[0]));
			}
			angles[2] = 0.0f;
		}
		return angles;
	}

	/**
	 * Same extraction again; for the identity it returns 0, 0, 0, with angles[0] being -0.0 since
	 * asin(0) is negated.
	 */
	public float[] getEulerAnglesCopyB() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.values[6]));
		if (Math.abs(Math.cos(angles[0])) > 0.005) {
			angles[1] = (float) Math.atan2(this.values[2], this.values[10]);
			angles[2] = (float) Math.atan2(this.values[4], this.values[5]);
		} else {
			if (this.values[6] < 0.0f) {
				angles[1] = (float) Math.atan2(this.values[1], this.values[0]);
			} else {
				angles[1] = (float) (-Math.atan2(this.values[1], this.values[0]));
			}
			angles[2] = 0.0f;
		}
		return angles;
	}

	/**
	 * Same extraction again; an out-of-range values[6] yields NaN in angles[0] and takes the
	 * fallback branch.
	 */
	public float[] getEulerAnglesCopyC() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.values[6]));
		if (Math.abs(Math.cos(angles[0])) > 0.005) {
			angles[1] = (float) Math.atan2(this.values[2], this.values[10]);
			angles[2] = (float) Math.atan2(this.values[4], this.values[5]);
		} else {
			if (this.values[6] < 0.0f) {
				angles[1] = (float) Math.atan2(this.values[1], this.values[0]);
			} else {
				angles[1] = (float) (-Math.atan2(this.values[1], this.values[0]));
			}
			angles[2] = 0.0f;
		}
		return angles;
	}

	/**
	 * Same three Vector3 norm results as getRowAngles, from the triples 0–2, 4–6 and 8–10.
	 */
	public float[] getRowAnglesC() {
		float[] angles = new float[3];
		Vector3 col1 = new Vector3(this.values[0], this.values[1], this.values[2]);
		Vector3 col2 = new Vector3(this.values[4], this.values[5], this.values[6]);
		Vector3 col3 = new Vector3(this.values[8], this.values[9], this.values[10]);

		angles[0] = col1.norm((byte) -78);
		angles[1] = col2.norm((byte) 3);
		angles[2] = col3.norm((byte) -52);
		return angles;
	}

	/**
	 * Same result as getEulerAnglesZyx without the check argument; the condition is written
	 * negated, so the fallback comes first in the source.
	 */
	float[] getEulerAnglesB() {
		float[] angles = new float[3];
		if (!(this.values[2] < 0.999 && this.values[2] > -0.999)) {
			angles[0] = 0.0f;
			angles[1] = (float) Math.atan2(this.values[2], 0.0);
			angles[2] = (float) Math.atan2(-this.values[9], this.values[5]);
		} else {
			angles[1] = (float) (-Math.asin(this.values[2]));
			double cosY = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.values[6] / cosY, this.values[10] / cosY);
			angles[2] = (float) Math.atan2(this.values[1] / cosY, this.values[0] / cosY);
		}
		return angles;
	}

	/**
	 * Same split on values[2] at ±0.999; a NaN there fails the range test and takes the fallback,
	 * as in getEulerAnglesZyx.
	 */
	float[] getEulerAnglesC() {
		float[] angles = new float[3];
		if (!(this.values[2] < 0.999 && this.values[2] > -0.999)) {
			angles[0] = 0.0f;
			angles[1] = (float) Math.atan2(this.values[2], 0.0);
			angles[2] = (float) Math.atan2(-this.values[9], this.values[5]);
		} else {
			angles[1] = (float) (-Math.asin(this.values[2]));
			double cosY = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.values[6] / cosY, this.values[10] / cosY);
			angles[2] = (float) Math.atan2(this.values[1] / cosY, this.values[0] / cosY);
		}
		return angles;
	}

	/**
	 * Same extraction again; values[2] = 1 gives angles 0, π/2 and atan2(-values[9], values[5]).
	 */
	float[] getEulerAnglesD() {
		float[] angles = new float[3];
		if (!(this.values[2] < 0.999 && this.values[2] > -0.999)) {
			angles[0] = 0.0f;
			angles[1] = (float) Math.atan2(this.values[2], 0.0);
			angles[2] = (float) Math.atan2(-this.values[9], this.values[5]);
		} else {
			angles[1] = (float) (-Math.asin(this.values[2]));
			double cosY = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.values[6] / cosY, this.values[10] / cosY);
			angles[2] = (float) Math.atan2(this.values[1] / cosY, this.values[0] / cosY);
		}
		return angles;
	}

	/**
	 * Same extraction again; for the identity values[2] = 0, so angles[1] = -asin(0), cosY = 1 and
	 * the other two come from atan2(0, 1), all zero.
	 */
	float[] getEulerAnglesE() {
		float[] angles = new float[3];
		if (!(this.values[2] < 0.999 && this.values[2] > -0.999)) {
			angles[0] = 0.0f;
			angles[1] = (float) Math.atan2(this.values[2], 0.0);
			angles[2] = (float) Math.atan2(-this.values[9], this.values[5]);
		} else {
			angles[1] = (float) (-Math.asin(this.values[2]));
			double cosY = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.values[6] / cosY, this.values[10] / cosY);
			angles[2] = (float) Math.atan2(this.values[1] / cosY, this.values[0] / cosY);
		}
		return angles;
	}

	/**
	 * Replaces this with its inverse by the adjugate method: each n entry is a signed 3×3 minor of
	 * the current elements multiplied by det, the reciprocal of determinant. There is no singular
	 * test, so a zero determinant makes det infinite and the elements become Infinity or NaN. For
	 * diag(2, 2, 2, 1) the determinant is 8, n00 = 4 × 1/8 = 0.5 and n33 = 8 × 1/8 = 1, giving
	 * diag(0.5, 0.5, 0.5, 1).
	 */
	public void invert(int unused) {
		try {
			// The reciprocal is taken once and multiplied into every entry, so all sixteen share
			// one division.
			float det = 1.0f / this.determinant((byte) -6);
			// n00 is the minor built from indices 5, 6, 7, 9, 10, 11, 13, 14 and 15, the elements
			// outside group 0 and position 0.
			float n00 = (this.values[7] * this.values[9] * this.values[14]
					+ (this.values[15] * (this.values[5] * this.values[10])
							- this.values[11] * this.values[5] * this.values[14]
							- this.values[9] * this.values[6] * this.values[15]
							+ this.values[13] * (this.values[6] * this.values[11]))
					- this.values[7] * this.values[10] * this.values[13]) * det;
			float n01 = det * (this.values[9] * this.values[2] * this.values[15]
					+ (this.values[14] * (this.values[11] * this.values[1])
							+ this.values[15] * (-this.values[1] * this.values[10]))
					- this.values[11] * this.values[2] * this.values[13]
					- this.values[3] * this.values[9] * this.values[14]
					+ this.values[13] * (this.values[10] * this.values[3]));
			float n02 = det * (this.values[3] * this.values[5] * this.values[14]
					+ (this.values[13] * (this.values[2] * this.values[7])
							+ (this.values[1] * this.values[6] * this.values[15]
									- this.values[7] * this.values[1] * this.values[14]
									- this.values[2] * this.values[5] * this.values[15]))
					- this.values[13] * (this.values[3] * this.values[6]));
			float n03 = (this.values[9] * (this.values[6] * this.values[3])
					+ (this.values[10] * (this.values[1] * this.values[7])
							+ this.values[11] * (this.values[6] * -this.values[1])
							+ this.values[5] * this.values[2] * this.values[11]
							- this.values[2] * this.values[7] * this.values[9]
							- this.values[10] * (this.values[5] * this.values[3]))) * det;
			float n10 = det * (this.values[10] * this.values[7] * this.values[12]
					+ (this.values[6] * this.values[8] * this.values[15]
							+ (this.values[15] * (this.values[10] * -this.values[4])
									+ this.values[11] * this.values[4] * this.values[14])
							- this.values[6] * this.values[11] * this.values[12]
							- this.values[14] * (this.values[8] * this.values[7])));
			float n11 = (this.values[3] * this.values[8] * this.values[14]
					+ (this.values[15] * (this.values[10] * this.values[0])
							- this.values[14] * (this.values[0] * this.values[11])
							- this.values[15] * (this.values[8] * this.values[2])
							+ this.values[2] * this.values[11] * this.values[12])
					- this.values[3] * this.values[10] * this.values[12]) * det;
			float n12 = (this.values[12] * (this.values[3] * this.values[6])
					+ (this.values[6] * -this.values[0] * this.values[15]
							+ this.values[14] * (this.values[0] * this.values[7])
							+ this.values[15] * (this.values[2] * this.values[4])
							- this.values[12] * (this.values[7] * this.values[2])
							- this.values[14] * (this.values[4] * this.values[3]))) * det;
			float n13 = det * (this.values[0] * this.values[6] * this.values[11]
					- this.values[10] * (this.values[7] * this.values[0])
					- this.values[11] * (this.values[4] * this.values[2])
					+ this.values[7] * this.values[2] * this.values[8]
					+ this.values[4] * this.values[3] * this.values[10]
					- this.values[3] * this.values[6] * this.values[8]);
			float n20 = det * (this.values[13] * (this.values[7] * this.values[8])
					+ (this.values[15] * (this.values[4] * this.values[9])
							- this.values[13] * (this.values[11] * this.values[4])
							- this.values[15] * (this.values[8] * this.values[5])
							+ this.values[12] * (this.values[11] * this.values[5]))
					- this.values[7] * this.values[9] * this.values[12]);
			float n21 = det * (this.values[9] * this.values[3] * this.values[12]
					+ (this.values[15] * (this.values[8] * this.values[1])
							+ (this.values[11] * this.values[0] * this.values[13]
									+ this.values[15] * (this.values[9] * -this.values[0]))
							- this.values[12] * (this.values[1] * this.values[11])
							- this.values[3] * this.values[8] * this.values[13]));
			float n22 = (this.values[4] * this.values[3] * this.values[13]
					+ (this.values[7] * this.values[1] * this.values[12]
							+ (this.values[15] * (this.values[5] * this.values[0])
									- this.values[0] * this.values[7] * this.values[13]
									- this.values[15] * (this.values[1] * this.values[4])))
					- this.values[12] * (this.values[5] * this.values[3])) * det;
			float n23 = (this.values[8] * (this.values[3] * this.values[5])
					+ (this.values[4] * this.values[1] * this.values[11]
							+ (this.values[5] * -this.values[0] * this.values[11]
									+ this.values[7] * this.values[0] * this.values[9])
							- this.values[7] * this.values[1] * this.values[8]
							- this.values[4] * this.values[3] * this.values[9])) * det;
			float n30 = (this.values[9] * this.values[6] * this.values[12]
					+ (this.values[14] * (this.values[8] * this.values[5])
							+ (this.values[13] * (this.values[10] * this.values[4])
									+ this.values[14] * (-this.values[4] * this.values[9]))
							- this.values[12] * (this.values[10] * this.values[5])
							- this.values[6] * this.values[8] * this.values[13])) * det;
			float n31 = det * (this.values[1] * this.values[10] * this.values[12]
					+ (this.values[14] * (this.values[9] * this.values[0])
							- this.values[0] * this.values[10] * this.values[13]
							- this.values[14] * (this.values[1] * this.values[8]))
					+ this.values[13] * (this.values[8] * this.values[2])
					- this.values[9] * this.values[2] * this.values[12]);
			float n32 = det * (this.values[12] * (this.values[2] * this.values[5])
					+ (this.values[13] * (this.values[6] * this.values[0])
							+ -this.values[0] * this.values[5] * this.values[14]
							+ this.values[4] * this.values[1] * this.values[14]
							- this.values[12] * (this.values[1] * this.values[6])
							- this.values[13] * (this.values[4] * this.values[2])));
			float n33 = (this.values[9] * (this.values[2] * this.values[4])
					+ (this.values[5] * this.values[0] * this.values[10]
							- this.values[9] * (this.values[6] * this.values[0])
							- this.values[1] * this.values[4] * this.values[10]
							+ this.values[6] * this.values[1] * this.values[8])
					- this.values[8] * (this.values[2] * this.values[5])) * det;
			// Stores come last because every n entry reads the original elements; writing n00
			// early would alter the minors of the entries computed after it.
			this.values[0] = n00;
			this.values[1] = n01;
			this.values[2] = n02;
			this.values[3] = n03;
			this.values[4] = n10;
			this.values[5] = n11;
			this.values[6] = n12;
			this.values[7] = n13;
			this.values[8] = n20;
			this.values[9] = n21;
			this.values[10] = n22;
			this.values[11] = n23;
			this.values[12] = n30;
			this.values[13] = n31;
			this.values[14] = n32;
			this.values[15] = n33;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.au(" + ')');
		}
	}

	/**
	 * Same adjugate inverse as invert, without the wrapper; a singular matrix again yields
	 * Infinity or NaN elements.
	 */
	public void invertInPlace() {
		float det = 1.0f / this.determinant((byte) -1);
		float n00 = (this.values[7] * this.values[9] * this.values[14]
				+ (this.values[15] * (this.values[5] * this.values[10])
						- this.values[11] * this.values[5] * this.values[14]
						- this.values[9] * this.values[6] * this.values[15]
						+ this.values[13] * (this.values[6] * this.values[11]))
				- this.values[7] * this.values[10] * this.values[13]) * det;
		float n01 = det * (this.values[9] * this.values[2] * this.values[15]
				+ (this.values[14] * (this.values[11] * this.values[1])
						+ this.values[15] * (-this.values[1] * this.values[10]))
				- this.values[11] * this.values[2] * this.values[13]
				- this.values[3] * this.values[9] * this.values[14]
				+ this.values[13] * (this.values[10] * this.values[3]));
		float n02 = det * (this.values[3] * this.values[5] * this.values[14]
				+ (this.values[13] * (this.values[2] * this.values[7])
						+ (this.values[1] * this.values[6] * this.values[15]
								- this.values[7] * this.values[1] * this.values[14]
								- this.values[2] * this.values[5] * this.values[15]))
				- this.values[13] * (this.values[3] * this.values[6]));
		float n03 = (this.values[9] * (this.values[6] * this.values[3])
				+ (this.values[10] * (this.values[1] * this.values[7])
						+ this.values[11] * (this.values[6] * -this.values[1])
						+ this.values[5] * this.values[2] * this.values[11]
						- this.values[2] * this.values[7] * this.values[9]
						- this.values[10] * (this.values[5] * this.values[3]))) * det;
		float n10 = det * (this.values[10] * this.values[7] * this.values[12]
				+ (this.values[6] * this.values[8] * this.values[15]
						+ (this.values[15] * (this.values[10] * -this.values[4])
								+ this.values[11] * this.values[4] * this.values[14])
						- this.values[6] * this.values[11] * this.values[12]
						- this.values[14] * (this.values[8] * this.values[7])));
		float n11 = (this.values[3] * this.values[8] * this.values[14]
				+ (this.values[15] * (this.values[10] * this.values[0])
						- this.values[14] * (this.values[0] * this.values[11])
						- this.values[15] * (this.values[8] * this.values[2])
						+ this.values[2] * this.values[11] * this.values[12])
				- this.values[3] * this.values[10] * this.values[12]) * det;
		float n12 = (this.values[12] * (this.values[3] * this.values[6])
				+ (this.values[6] * -this.values[0] * this.values[15]
						+ this.values[14] * (this.values[0] * this.values[7])
						+ this.values[15] * (this.values[2] * this.values[4])
						- this.values[12] * (this.values[7] * this.values[2])
						- this.values[14] * (this.values[4] * this.values[3]))) * det;
		float n13 = det * (this.values[0] * this.values[6] * this.values[11]
				- this.values[10] * (this.values[7] * this.values[0])
				- this.values[11] * (this.values[4] * this.values[2])
				+ this.values[7] * this.values[2] * this.values[8]
				+ this.values[4] * this.values[3] * this.values[10]
				- this.values[3] * this.values[6] * this.values[8]);
		float n20 = det * (this.values[13] * (this.values[7] * this.values[8])
				+ (this.values[15] * (this.values[4] * this.values[9])
						- this.values[13] * (this.values[11] * this.values[4])
						- this.values[15] * (this.values[8] * this.values[5])
						+ this.values[12] * (this.values[11] * this.values[5]))
				- this.values[7] * this.values[9] * this.values[12]);
		float n21 = det * (this.values[9] * this.values[3] * this.values[12]
				+ (this.values[15] * (this.values[8] * this.values[1])
						+ (this.values[11] * this.values[0] * this.values[13]
								+ this.values[15] * (this.values[9] * -this.values[0]))
						- this.values[12] * (this.values[1] * this.values[11])
						- this.values[3] * this.values[8] * this.values[13]));
		float n22 = (this.values[4] * this.values[3] * this.values[13]
				+ (this.values[7] * this.values[1] * this.values[12]
						+ (this.values[15] * (this.values[5] * this.values[0])
								- this.values[0] * this.values[7] * this.values[13]
								- this.values[15] * (this.values[1] * this.values[4])))
				- this.values[12] * (this.values[5] * this.values[3])) * det;
		float n23 = (this.values[8] * (this.values[3] * this.values[5])
				+ (this.values[4] * this.values[1] * this.values[11]
						+ (this.values[5] * -this.values[0] * this.values[11]
								+ this.values[7] * this.values[0] * this.values[9])
						- this.values[7] * this.values[1] * this.values[8]
						- this.values[4] * this.values[3] * this.values[9])) * det;
		float n30 = (this.values[9] * this.values[6] * this.values[12]
				+ (this.values[14] * (this.values[8] * this.values[5])
						+ (this.values[13] * (this.values[10] * this.values[4])
								+ this.values[14] * (-this.values[4] * this.values[9]))
						- this.values[12] * (this.values[10] * this.values[5])
						- this.values[6] * this.values[8] * this.values[13])) * det;
		float n31 = det * (this.values[1] * this.values[10] * this.values[12]
				+ (this.values[14] * (this.values[9] * this.values[0])
						- this.values[0] * this.values[10] * this.values[13]
						- this.values[14] * (this.values[1] * this.values[8]))
				+ this.values[13] * (this.values[8] * this.values[2])
				- this.values[9] * this.values[2] * this.values[12]);
		float n32 = det * (this.values[12] * (this.values[2] * this.values[5])
				+ (this.values[13] * (this.values[6] * this.values[0])
						+ -this.values[0] * this.values[5] * this.values[14]
						+ this.values[4] * this.values[1] * this.values[14]
						- this.values[12] * (this.values[1] * this.values[6])
						- this.values[13] * (this.values[4] * this.values[2])));
		float n33 = (this.values[9] * (this.values[2] * this.values[4])
				+ (this.values[5] * this.values[0] * this.values[10]
						- this.values[9] * (this.values[6] * this.values[0])
						- this.values[1] * this.values[4] * this.values[10]
						+ this.values[6] * this.values[1] * this.values[8])
				- this.values[8] * (this.values[2] * this.values[5])) * det;
		this.values[0] = n00;
		this.values[1] = n01;
		this.values[2] = n02;
		this.values[3] = n03;
		this.values[4] = n10;
		this.values[5] = n11;
		this.values[6] = n12;
		this.values[7] = n13;
		this.values[8] = n20;
		this.values[9] = n21;
		this.values[10] = n22;
		this.values[11] = n23;
		this.values[12] = n30;
		this.values[13] = n31;
		this.values[14] = n32;
		this.values[15] = n33;
	}

	/**
	 * Same inverse again; for the identity the determinant is 1 and every element comes back
	 * unchanged.
	 */
	public void invertB() {
		float det = 1.0f / this.determinant((byte) 0);
		float n00 = (this.values[7] * this.values[9] * this.values[14]
				+ (this.values[15] * (this.values[5] * this.values[10])
						- this.values[11] * this.values[5] * this.values[14]
						- this.values[9] * this.values[6] * this.values[15]
						+ this.values[13] * (this.values[6] * this.values[11]))
				- this.values[7] * this.values[10] * this.values[13]) * det;
		float n01 = det * (this.values[9] * this.values[2] * this.values[15]
				+ (this.values[14] * (this.values[11] * this.values[1])
						+ this.values[15] * (-this.values[1] * this.values[10]))
				- this.values[11] * this.values[2] * this.values[13]
				- this.values[3] * this.values[9] * this.values[14]
				+ this.values[13] * (this.values[10] * this.values[3]));
		float n02 = det * (this.values[3] * this.values[5] * this.values[14]
				+ (this.values[13] * (this.values[2] * this.values[7])
						+ (this.values[1] * this.values[6] * this.values[15]
								- this.values[7] * this.values[1] * this.values[14]
								- this.values[2] * this.values[5] * this.values[15]))
				- this.values[13] * (this.values[3] * this.values[6]));
		float n03 = (this.values[9] * (this.values[6] * this.values[3])
				+ (this.values[10] * (this.values[1] * this.values[7])
						+ this.values[11] * (this.values[6] * -this.values[1])
						+ this.values[5] * this.values[2] * this.values[11]
						- this.values[2] * this.values[7] * this.values[9]
						- this.values[10] * (this.values[5] * this.values[3]))) * det;
		float n10 = det * (this.values[10] * this.values[7] * this.values[12]
				+ (this.values[6] * this.values[8] * this.values[15]
						+ (this.values[15] * (this.values[10] * -this.values[4])
								+ this.values[11] * this.values[4] * this.values[14])
						- this.values[6] * this.values[11] * this.values[12]
						- this.values[14] * (this.values[8] * this.values[7])));
		float n11 = (this.values[3] * this.values[8] * this.values[14]
				+ (this.values[15] * (this.values[10] * this.values[0])
						- this.values[14] * (this.values[0] * this.values[11])
						- this.values[15] * (this.values[8] * this.values[2])
						+ this.values[2] * this.values[11] * this.values[12])
				- this.values[3] * this.values[10] * this.values[12]) * det;
		float n12 = (this.values[12] * (this.values[3] * this.values[6])
				+ (this.values[6] * -this.values[0] * this.values[15]
						+ this.values[14] * (this.values[0] * this.values[7])
						+ this.values[15] * (this.values[2] * this.values[4])
						- this.values[12] * (this.values[7] * this.values[2])
						- this.values[14] * (this.values[4] * this.values[3]))) * det;
		float n13 = det * (this.values[0] * this.values[6] * this.values[11]
				- this.values[10] * (this.values[7] * this.values[0])
				- this.values[11] * (this.values[4] * this.values[2])
				+ this.values[7] * this.values[2] * this.values[8]
				+ this.values[4] * this.values[3] * this.values[10]
				- this.values[3] * this.values[6] * this.values[8]);
		float n20 = det * (this.values[13] * (this.values[7] * this.values[8])
				+ (this.values[15] * (this.values[4] * this.values[9])
						- this.values[13] * (this.values[11] * this.values[4])
						- this.values[15] * (this.values[8] * this.values[5])
						+ this.values[12] * (this.values[11] * this.values[5]))
				- this.values[7] * this.values[9] * this.values[12]);
		float n21 = det * (this.values[9] * this.values[3] * this.values[12]
				+ (this.values[15] * (this.values[8] * this.values[1])
						+ (this.values[11] * this.values[0] * this.values[13]
								+ this.values[15] * (this.values[9] * -this.values[0]))
						- this.values[12] * (this.values[1] * this.values[11])
						- this.values[3] * this.values[8] * this.values[13]));
		float n22 = (this.values[4] * this.values[3] * this.values[13]
				+ (this.values[7] * this.values[1] * this.values[12]
						+ (this.values[15] * (this.values[5] * this.values[0])
								- this.values[0] * this.values[7] * this.values[13]
								- this.values[15] * (this.values[1] * this.values[4])))
				- this.values[12] * (this.values[5] * this.values[3])) * det;
		float n23 = (this.values[8] * (this.values[3] * this.values[5])
				+ (this.values[4] * this.values[1] * this.values[11]
						+ (this.values[5] * -this.values[0] * this.values[11]
								+ this.values[7] * this.values[0] * this.values[9])
						- this.values[7] * this.values[1] * this.values[8]
						- this.values[4] * this.values[3] * this.values[9])) * det;
		float n30 = (this.values[9] * this.values[6] * this.values[12]
				+ (this.values[14] * (this.values[8] * this.values[5])
						+ (this.values[13] * (this.values[10] * this.values[4])
								+ this.values[14] * (-this.values[4] * this.values[9]))
						- this.values[12] * (this.values[10] * this.values[5])
						- this.values[6] * this.values[8] * this.values[13])) * det;
		float n31 = det * (this.values[1] * this.values[10] * this.values[12]
				+ (this.values[14] * (this.values[9] * this.values[0])
						- this.values[0] * this.values[10] * this.values[13]
						- this.values[14] * (this.values[1] * this.values[8]))
				+ this.values[13] * (this.values[8] * this.values[2])
				- this.values[9] * this.values[2] * this.values[12]);
		float n32 = det * (this.values[12] * (this.values[2] * this.values[5])
				+ (this.values[13] * (this.values[6] * this.values[0])
						+ -this.values[0] * this.values[5] * this.values[14]
						+ this.values[4] * this.values[1] * this.values[14]
						- this.values[12] * (this.values[1] * this.values[6])
						- this.values[13] * (this.values[4] * this.values[2])));
		float n33 = (this.values[9] * (this.values[2] * this.values[4])
				+ (this.values[5] * this.values[0] * this.values[10]
						- this.values[9] * (this.values[6] * this.values[0])
						- this.values[1] * this.values[4] * this.values[10]
						+ this.values[6] * this.values[1] * this.values[8])
				- this.values[8] * (this.values[2] * this.values[5])) * det;
		this.values[0] = n00;
		this.values[1] = n01;
		this.values[2] = n02;
		this.values[3] = n03;
		this.values[4] = n10;
		this.values[5] = n11;
		this.values[6] = n12;
		this.values[7] = n13;
		this.values[8] = n20;
		this.values[9] = n21;
		this.values[10] = n22;
		this.values[11] = n23;
		this.values[12] = n30;
		this.values[13] = n31;
		this.values[14] = n32;
		this.values[15] = n33;
	}

	/**
	 * Same inverse again; inverting twice returns the original matrix only up to float rounding.
	 */
	public void invertC() {
		float det = 1.0f / this.determinant((byte) -15);
		float n00 = (this.values[7] * this.values[9] * this.values[14]
				+ (this.values[15] * (this.values[5] * this.values[10])
						- this.values[11] * this.values[5] * this.values[14]
						- this.values[9] * this.values[6] * this.values[15]
						+ this.values[13] * (this.values[6] * this.values[11]))
				- this.values[7] * this.values[10] * this.values[13]) * det;
		float n01 = det * (this.values[9] * this.values[2] * this.values[15]
				+ (this.values[14] * (this.values[11] * this.values[1])
						+ this.values[15] * (-this.values[1] * this.values[10]))
				- this.values[11] * this.values[2] * this.values[13]
				- this.values[3] * this.values[9] * this.values[14]
				+ this.values[13] * (this.values[10] * this.values[3]));
		float n02 = det * (this.values[3] * this.values[5] * this.values[14]
				+ (this.values[13] * (this.values[2] * this.values[7])
						+ (this.values[1] * this.values[6] * this.values[15]
								- this.values[7] * this.values[1] * this.values[14]
								- this.values[2] * this.values[5] * this.values[15]))
				- this.values[13] * (this.values[3] * this.values[6]));
		float n03 = (this.values[9] * (this.values[6] * this.values[3])
				+ (this.values[10] * (this.values[1] * this.values[7])
						+ this.values[11] * (this.values[6] * -this.values[1])
						+ this.values[5] * this.values[2] * this.values[11]
						- this.values[2] * this.values[7] * this.values[9]
						- this.values[10] * (this.values[5] * this.values[3]))) * det;
		float n10 = det * (this.values[10] * this.values[7] * this.values[12]
				+ (this.values[6] * this.values[8] * this.values[15]
						+ (this.values[15] * (this.values[10] * -this.values[4])
								+ this.values[11] * this.values[4] * this.values[14])
						- this.values[6] * this.values[11] * this.values[12]
						- this.values[14] * (this.values[8] * this.values[7])));
		float n11 = (this.values[3] * this.values[8] * this.values[14]
				+ (this.values[15] * (this.values[10] * this.values[0])
						- this.values[14] * (this.values[0] * this.values[11])
						- this.values[15] * (this.values[8] * this.values[2])
						+ this.values[2] * this.values[11] * this.values[12])
				- this.values[3] * this.values[10] * this.values[12]) * det;
		float n12 = (this.values[12] * (this.values[3] * this.values[6])
				+ (this.values[6] * -this.values[0] * this.values[15]
						+ this.values[14] * (this.values[0] * this.values[7])
						+ this.values[15] * (this.values[2] * this.values[4])
						- this.values[12] * (this.values[7] * this.values[2])
						- this.values[14] * (this.values[4] * this.values[3]))) * det;
		float n13 = det * (this.values[0] * this.values[6] * this.values[11]
				- this.values[10] * (this.values[7] * this.values[0])
				- this.values[11] * (this.values[4] * this.values[2])
				+ this.values[7] * this.values[2] * this.values[8]
				+ this.values[4] * this.values[3] * this.values[10]
				- this.values[3] * this.values[6] * this.values[8]);
		float n20 = det * (this.values[13] * (this.values[7] * this.values[8])
				+ (this.values[15] * (this.values[4] * this.values[9])
						- this.values[13] * (this.values[11] * this.values[4])
						- this.values[15] * (this.values[8] * this.values[5])
						+ this.values[12] * (this.values[11] * this.values[5]))
				- this.values[7] * this.values[9] * this.values[12]);
		float n21 = det * (this.values[9] * this.values[3] * this.values[12]
				+ (this.values[15] * (this.values[8] * this.values[1])
						+ (this.values[11] * this.values[0] * this.values[13]
								+ this.values[15] * (this.values[9] * -this.values[0]))
						- this.values[12] * (this.values[1] * this.values[11])
						- this.values[3] * this.values[8] * this.values[13]));
		float n22 = (this.values[4] * this.values[3] * this.values[13]
				+ (this.values[7] * this.values[1] * this.values[12]
						+ (this.values[15] * (this.values[5] * this.values[0])
								- this.values[0] * this.values[7] * this.values[13]
								- this.values[15] * (this.values[1] * this.values[4])))
				- this.values[12] * (this.values[5] * this.values[3])) * det;
		float n23 = (this.values[8] * (this.values[3] * this.values[5])
				+ (this.values[4] * this.values[1] * this.values[11]
						+ (this.values[5] * -this.values[0] * this.values[11]
								+ this.values[7] * this.values[0] * this.values[9])
						- this.values[7] * this.values[1] * this.values[8]
						- this.values[4] * this.values[3] * this.values[9])) * det;
		float n30 = (this.values[9] * this.values[6] * this.values[12]
				+ (this.values[14] * (this.values[8] * this.values[5])
						+ (this.values[13] * (this.values[10] * this.values[4])
								+ this.values[14] * (-this.values[4] * this.values[9]))
						- this.values[12] * (this.values[10] * this.values[5])
						- this.values[6] * this.values[8] * this.values[13])) * det;
		float n31 = det * (this.values[1] * this.values[10] * this.values[12]
				+ (this.values[14] * (this.values[9] * this.values[0])
						- this.values[0] * this.values[10] * this.values[13]
						- this.values[14] * (this.values[1] * this.values[8]))
				+ this.values[13] * (this.values[8] * this.values[2])
				- this.values[9] * this.values[2] * this.values[12]);
		float n32 = det * (this.values[12] * (this.values[2] * this.values[5])
				+ (this.values[13] * (this.values[6] * this.values[0])
						+ -this.values[0] * this.values[5] * this.values[14]
						+ this.values[4] * this.values[1] * this.values[14]
						- this.values[12] * (this.values[1] * this.values[6])
						- this.values[13] * (this.values[4] * this.values[2])));
		float n33 = (this.values[9] * (this.values[2] * this.values[4])
				+ (this.values[5] * this.values[0] * this.values[10]
						- this.values[9] * (this.values[6] * this.values[0])
						- this.values[1] * this.values[4] * this.values[10]
						+ this.values[6] * this.values[1] * this.values[8])
				- this.values[8] * (this.values[2] * this.values[5])) * det;
		this.values[0] = n00;
		this.values[1] = n01;
		this.values[2] = n02;
		this.values[3] = n03;
		this.values[4] = n10;
		this.values[5] = n11;
		this.values[6] = n12;
		this.values[7] = n13;
		this.values[8] = n20;
		this.values[9] = n21;
		this.values[10] = n22;
		this.values[11] = n23;
		this.values[12] = n30;
		this.values[13] = n31;
		this.values[14] = n32;
		this.values[15] = n33;
	}

	/**
	 * Same bounded store into the pool as recycle, under the same lock and with the same
	 * update-then-index order.
	 */
	public void recycleChecked() {
		synchronized (pool) {
			if (-511681771 * poolCount < 1398857623 * poolLimit - 1) {
				pool[(poolCount -= 1650189251) * -511681771 - 1] = this;
			}
		}
	}

	/**
	 * Same store as recycle, but check must be 1298935751; it is tested only when the bound allows
	 * a store, so with the pool at its bound any check passes and nothing is stored. A failing
	 * check raises IllegalStateException before the counter changes, rethrown wrapped.
	 */
	public void recycleToPool(int check) {
		try {
			synchronized (pool) {
				if (-511681771 * poolCount < 1398857623 * poolLimit - 1) {
					if (check != 1298935751) {
						throw new IllegalStateException();
					}
					pool[(poolCount -= 1650189251) * -511681771 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ay(" + ')');
		}
	}

	/**
	 * Same bounded store as recycle; the instance must not be used after this call returns.
	 */
	public void recycleWithLimit() {
		synchronized (pool) {
			if (-511681771 * poolCount < 1398857623 * poolLimit - 1) {
				pool[(poolCount -= 1650189251) * -511681771 - 1] = this;
			}
		}
	}

	static {
		// pool is assigned twice; the 100-slot array replaces the empty one before any method can
		// lock on it, since class initialization completes before other code uses the class.
		pool = new Matrix4[0];
		// Fixed bound read only by the recycle methods' comparison.
		poolLimit = -1147908292;
		pool = new Matrix4[100];
		// Starting at 0 makes poolCount * -511681771 zero, so acquire allocates until something
		// has been recycled.
		poolCount = 0;
		// IDENTITY is built last through the no-argument constructor, which only calls setIdentity
		// and touches none of the pool fields.
		IDENTITY = new Matrix4();
	}
}
