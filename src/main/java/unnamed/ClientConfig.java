package unnamed;

/**
 * The mouse state as the login screen reads it (the same values as MouseHandler's, copied by
 * MouseHandler.poll), the mouse listener that WorldMapIconType.addInputListeners adds to the
 * canvas, and the count of cycles without input.
 */
public class ClientConfig
{
	/**
	 * Created when this class loads, so the listener exists before addInputListeners puts it on
	 * the canvas.
	 */
	static MouseHandler inputListener = new MouseHandler();

	/** The mouse position (read with -88003869 and 1549057161). */
	static int mouseX;
	static int mouseY;

	/** The button pressed since the last cycle and where (read with 74684457, 1926960295, -753128845). */
	static int clickButton;
	static int clickX;
	static int clickY;

	/** Cycles without mouse or key input (read with -497187689, written with 127810343). */
	static int idleCycleState;
}
