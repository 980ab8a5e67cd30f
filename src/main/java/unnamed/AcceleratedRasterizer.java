package unnamed;

/**
 * The path chosen with a hardware context: every pixel is tested against and written to the depth
 * buffer, so draw order does not matter. Rasterizer3D drops back to software when no depth buffer
 * is given.
 */
public class AcceleratedRasterizer extends TriangleRasterizer {
	AcceleratedRasterizer(RasterizerState state) {
		super(state);
	}

	@Override
	boolean usesDepth() {
		// The depth test keeps the nearest pixel whatever order the triangles come in.
		return true;
	}
}
