package unnamed;

/**
 * How an actor takes one step of its path, by the id the server sends: 0 stays, 1 walks one
 * tile, 2 runs, 3 crawls at half speed.
 */
public class MoveSpeed implements MouseWheelState {
	/**
	 * Every wheel getter except getWheelTime returns the id.
	 */
	static final MoveSpeed STATIONARY = new MoveSpeed((byte) -1);
	static final MoveSpeed CRAWL = new MoveSpeed((byte) 0);
	static final MoveSpeed WALK = new MoveSpeed((byte) 1);
	static final MoveSpeed RUN = new MoveSpeed((byte) 2);

	final byte id;

	MoveSpeed(byte id) {
		this.id = id;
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
}
