package unnamed;

/**
 * Draws in painter's order: the scene sorts its triangles far to near, so no depth buffer is used.
 */
public class SoftwareRasterizer extends TriangleRasterizer {
	SoftwareRasterizer(RasterizerState state) {
		super(state);
	}

	@Override
	boolean usesDepth() {
		return false;
	}
}
