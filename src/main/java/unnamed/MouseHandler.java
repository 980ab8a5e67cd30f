package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse listener on the canvas (ClientConfig.inputListener). The AWT thread records the
 * position, the held button and the last press here; once a cycle poll() copies them into the
 * static fields that the game reads, stored multiplied like their readers expect. Buttons are 1
 * (left), 2 (right) and 4 (middle); a position of -1 means the mouse is off the canvas.
 */
public class MouseHandler implements MouseListener, MouseMotionListener, FocusListener, MouseWheelListener
{
	/** The mouse position (read with -88003869 and 1549057161). */
	static int x;
	static int y;

	/** The button held down (read with 1755222459), 0 for none. */
	static int currentButton;

	/** The button pressed since the last cycle (read with 74684457), 0 for none. */
	static int lastButton;

	/** Where that press was (read with 1926960295 and -753128845). */
	static int lastPressedX;
	static int lastPressedY;

	/**
	 * Not a mouse value: Palette.getPackedEntryCount returns it, read with -1228596433, as the count of
	 * entries in ViewportMath.packedEntries that the scene found under the mouse.
	 */
	static int packedEntryCount;

	// Written on the AWT thread, read by poll() under the handler's lock.
	int awtX = -1;
	int awtY = -1;
	int awtButton;
	int pressButton;
	int pressX;
	int pressY;
	int wheelRotation;
	boolean active;

	/**
	 * Copies what the listener recorded since the last call into the static fields, once a
	 * cycle: the position and held button into MouseHandler, ClientConfig and MouseState, the
	 * press into lastButton/lastPressedX/lastPressedY and ClientConfig.clickButton/clickX/clickY
	 * (then forgets it), the wheel into client.mouseWheelRotation. ClientConfig.idleCycleState
	 * counts the cycles without mouse input.
	 */
	static void poll()
	{
		MouseHandler handler = ClientConfig.inputListener;
		int mouseX;
		int mouseY;
		int held;
		int button;
		int pressedX;
		int pressedY;
		int wheel;
		boolean active;
		// This is the monitor the synchronized listener methods hold, so a press is never taken
		// half-written.
		synchronized (handler)
		{
			mouseX = handler.awtX;
			mouseY = handler.awtY;
			held = handler.awtButton;
			button = handler.pressButton;
			pressedX = handler.pressX;
			pressedY = handler.pressY;
			wheel = handler.wheelRotation;
			active = handler.active;
			// A press and the wheel are reported only once. Position and held button remain until
			// the listener changes them.
			handler.pressButton = 0;
			handler.wheelRotation = 0;
			handler.active = false;
		}

		// The values are stored multiplied, and each reader multiplies back by its own factor.
		x = mouseX * -964990261;
		y = mouseY * -1733330503;
		ClientConfig.mouseX = x;
		ClientConfig.mouseY = y;
		MouseState.mouseX = x;
		MouseState.mouseY = y;
		currentButton = held * 447515507;
		lastButton = button * -1873181671;
		lastPressedX = pressedX * -2058792169;
		lastPressedY = pressedY * -1937143109;
		ClientConfig.clickButton = lastButton;
		ClientConfig.clickX = lastPressedX;
		ClientConfig.clickY = lastPressedY;
		client.mouseWheelRotation = wheel * -558824719;
		// Any input resets the count to 0; otherwise the stored count is read back, incremented
		// and stored again.
		int idle = active ? 0 : ClientConfig.idleCycleState * -497187689 + 1;
		ClientConfig.idleCycleState = idle * 127810343;
	}

	static int buttonOf(MouseEvent event)
	{
		// AWT's BUTTON2 is the middle button.
		if (event.getButton() == MouseEvent.BUTTON2)
		{
			return 4;
		}
		// AWT also marks a right-button press with the meta modifier, so both count as right.
		return event.getButton() == MouseEvent.BUTTON3 || event.isMetaDown() ? 2 : 1;
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event)
	{
		int button = buttonOf(event);
		awtX = event.getX();
		awtY = event.getY();
		awtButton = button;
		pressButton = button;
		pressX = awtX;
		pressY = awtY;
		active = true;
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event)
	{
		// A release leaves pressButton alone, so a press and release within one cycle is still
		// reported.
		awtButton = 0;
		active = true;
	}

	@Override
	public final void mouseClicked(MouseEvent event)
	{
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event)
	{
		// Entering is handled as a move.
		mouseMoved(event);
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event)
	{
		// -1 marks the mouse as off the canvas.
		awtX = -1;
		awtY = -1;
		active = true;
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event)
	{
		mouseMoved(event);
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event)
	{
		awtX = event.getX();
		awtY = event.getY();
		active = true;
	}

	@Override
	public final synchronized void mouseWheelMoved(MouseWheelEvent event)
	{
		// Notches add up, so several within one cycle are summed.
		wheelRotation += event.getWheelRotation();
		active = true;
	}

	@Override
	public final void focusGained(FocusEvent event)
	{
	}

	/** A button let go outside the window sends no release, so losing focus releases it. */
	@Override
	public final synchronized void focusLost(FocusEvent event)
	{
		// Losing focus is not counted as input, so active stays as it was.
		awtButton = 0;
	}
}
