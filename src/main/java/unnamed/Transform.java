package unnamed;

/**
 * An affine transform built up step by step: a 3x3 rotation m (m<row><column>) and a translation
 * (tx, ty, tz), mapping a point p to m p + t. It starts as the identity. Each step applies after
 * the steps before it, so rotating about x, then y, then z gives m = Rz Ry Rx, the order that
 * Matrix4.getEulerAnglesZyx takes apart again.
 */
public class Transform {

	/**
	 * The diagonal starts at 1 and all else at 0, so a new transform maps each point to itself.
	 */
	float m00 = 1.0F;
	float m01;
	float m02;
	float m10;
	float m11 = 1.0F;
	float m12;
	float m20;
	float m21;
	float m22 = 1.0F;
	float tx;
	float ty;
	float tz;

	Transform() {
	}

	/**
	 * Rotates by angle radians about the x axis (y toward z). The guard is not read.
	 */
	void rotateAxisByteA(float angle, byte guard) {
		float cos = (float) Math.cos((double) angle);
		float sin = (float) Math.sin((double) angle);
		// Rows 1 and 2 are both rebuilt from the old rows, so the new row 1 waits in locals until
		// row 2 is done. E.g. pi/2 on the identity gives row 1 (0, 0, -1) and row 2 (0, 1, 0), up
		// to rounding.
		float r10 = cos * this.m10 - sin * this.m20;
		float r11 = cos * this.m11 - sin * this.m21;
		float r12 = cos * this.m12 - sin * this.m22;
		// The translation turns too, because this rotation applies after the earlier moves.
		float y = cos * this.ty - sin * this.tz;
		this.m20 = sin * this.m10 + cos * this.m20;
		this.m21 = sin * this.m11 + cos * this.m21;
		this.m22 = sin * this.m12 + cos * this.m22;
		this.tz = sin * this.ty + cos * this.tz;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.ty = y;
	}

	/**
	 * Rotates by angle radians about the y axis (z toward x). The guard is not read.
	 */
	void rotateAxisByteB(float angle, int guard) {
		float cos = (float) Math.cos((double) angle);
		float sin = (float) Math.sin((double) angle);
		// As about x, on rows 0 and 2; the signs differ because z turns toward x.
		float r00 = cos * this.m00 + sin * this.m20;
		float r01 = cos * this.m01 + sin * this.m21;
		float r02 = cos * this.m02 + sin * this.m22;
		float x = cos * this.tx + sin * this.tz;
		this.m20 = cos * this.m20 - sin * this.m00;
		this.m21 = cos * this.m21 - sin * this.m01;
		this.m22 = cos * this.m22 - sin * this.m02;
		this.tz = cos * this.tz - sin * this.tx;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.tx = x;
	}

	/**
	 * Rotates by angle radians about the z axis (x toward y). The guard is not read.
	 */
	void rotateAxisFlagged(float angle, int guard) {
		float cos = (float) Math.cos((double) angle);
		float sin = (float) Math.sin((double) angle);
		float r00 = cos * this.m00 - sin * this.m10;
		float r01 = cos * this.m01 - sin * this.m11;
		float r02 = cos * this.m02 - sin * this.m12;
		float x = cos * this.tx - sin * this.ty;
		this.m10 = sin * this.m00 + cos * this.m10;
		this.m11 = sin * this.m01 + cos * this.m11;
		this.m12 = sin * this.m02 + cos * this.m12;
		this.ty = sin * this.tx + cos * this.ty;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.tx = x;
	}

	/**
	 * Moves by (x, y, z) after the steps so far. The guard is not read.
	 */
	void translateWithFlag(int x, int y, int z, int guard) {
		// Adding to t alone moves after the rotation: p maps to m p + t + (x, y, z).
		this.tx += (float) x;
		this.ty += (float) y;
		this.tz += (float) z;
	}
}
