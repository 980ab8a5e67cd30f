package unnamed;

/**
 * A device option that scripts read and set (kinds 1 to 3 on/off, 4 a non-negative number, 5 a
 * percentage), looked up by id. The class also holds the viewport segment's extent along x, the
 * lowest ground height seen under the camera path, and the object definition lookups.
 */
public class CameraSpeedX implements MouseWheelState {
	/**
	 * Ids run 0 to 7 and are distinct, but kinds repeat (SLOWEST and ALT are both 1, FASTER and
	 * FASTEST both 5), so tell options apart by id or by reference, never by kind.
	 */
	static final CameraSpeedX NONE = new CameraSpeedX(0, 0);
	static final CameraSpeedX SLOWEST = new CameraSpeedX(1, 1);
	static final CameraSpeedX SLOWER = new CameraSpeedX(2, 2);
	static final CameraSpeedX SLOW = new CameraSpeedX(3, 3);
	static final CameraSpeedX FAST = new CameraSpeedX(4, 4);
	static final CameraSpeedX FASTER = new CameraSpeedX(5, 5);
	static final CameraSpeedX FASTEST = new CameraSpeedX(6, 5);
	static final CameraSpeedX ALT = new CameraSpeedX(7, 1);
	static int extentX;
	static int maxDelta;

	final int id;
	/** Stored multiplied: read as kind * 544385807. */
	final int kind;

	CameraSpeedX(int id, int kind) {
		this.id = id;
		// Kept in stored form; only the read multiplier in the field comment gives the kind back.
		this.kind = kind * 343729135;
	}

	@Override
	public int getWheelDelta(int dummy) {
		return id;
	}

	@Override
	public int getWheelRotation() {
		return id;
	}

	@Override
	public int getWheelX() {
		return id;
	}

	@Override
	public int getWheelY() {
		return id;
	}

	@Override
	public int getWheelTime() {
		return 0;
	}

	@Override
	public String toString() {
		return Integer.toString(id);
	}

	/** The object definition lookups; the second argument is not used. */
	static SceneObject getObjectDefinition(int id, int check) {
		return SceneObject.load(id);
	}

	/**
	 * The same call as getObjectDefinition; all four names load the same definition.
	 */
	static SceneObject lookup(int id, int check) {
		return SceneObject.load(id);
	}

	static SceneObject getObject(int id, int check) {
		return SceneObject.load(id);
	}

	static SceneObject getSceneObject(int id, int check) {
		return SceneObject.load(id);
	}
}
