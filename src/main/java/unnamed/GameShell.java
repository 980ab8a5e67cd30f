package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The applet the client runs on: it holds the canvas, and its thread runs the game loop, one or
 * more cycles then one frame, paced by FrameTimer.
 */
public abstract class GameShell extends Applet implements Runnable
{
	/**
	 * The canvas that frames are drawn on and the input listeners are added to.
	 */
	Canvas canvas;

	/**
	 * Written by destroy on another thread and read by the loop thread; volatile makes the loop
	 * see the change.
	 */
	volatile boolean stopped;

	FrameTimer frameTimer;

	/**
	 * Sets the canvas size (kept in OfferTotalQuantityComparator.canvasWidth and
	 * ArchiveLoader.canvasHeight, which the files read multiplied), adds the canvas and starts
	 * the loop thread.
	 */
	final void startThread(int width, int height)
	{
		// Stored multiplied, as the readers multiply back; resizeCanvas stores the same way.
		OfferTotalQuantityComparator.canvasWidth = width * -264210325;
		ArchiveLoader.canvasHeight = height * 657853375;
		// With no layout manager the canvas keeps the size set here instead of being laid out by
		// the applet.
		setLayout(null);
		canvas = new Canvas();
		canvas.setSize(width, height);
		// Tab and Shift-Tab then reach the key listener instead of moving focus off the canvas.
		canvas.setFocusTraversalKeysEnabled(false);
		add(canvas);
		// The listeners are on the canvas before the loop thread can poll them.
		WorldMapIconType.addInputListeners(canvas, (byte) 0);
		Thread thread = new Thread(this, "game loop");
		thread.start();
	}

	/**
	 * Gives the canvas a new size: the size fields (stored multiplied as in startThread), the
	 * canvas itself, then what the client draws at that size (resized).
	 */
	final void resizeCanvas(int width, int height)
	{
		OfferTotalQuantityComparator.canvasWidth = width * -264210325;
		ArchiveLoader.canvasHeight = height * 657853375;
		canvas.setSize(width, height);
		resized();
	}

	@Override
	public void run()
	{
		// Runs on the loop thread, before the first cycle.
		setUp();
		frameTimer = new FrameTimer();
		while (!stopped)
		{
			// 20 ms a step; the timer sleeps for what is left and says how many steps are due.
			int steps = frameTimer.getOffset(20, 1);
			// All cycles that are due run before one frame is drawn, so the game state catches up
			// first.
			for (int step = 0; step < steps; ++step)
			{
				doCycle();
			}

			// Resizable, the canvas follows the window's size (InputDispatch.setMode).
			if (ScriptMath.windowMode == 2 && (canvas.getWidth() != Math.max(InputDispatch.FIXED_WIDTH, getWidth()) || canvas.getHeight() != Math.max(InputDispatch.FIXED_HEIGHT, getHeight())))
			{
				InputDispatch.setMode(2, 0);
			}
			draw();
		}
	}

	@Override
	public void destroy()
	{
		// The loop ends after the pass already under way.
		stopped = true;
	}

	/**
	 * Draws the loading bar and its text straight onto the canvas, before the client's own
	 * drawing is set up.
	 */
	final void drawInitial(int percent, String text)
	{
		Graphics graphics = canvas.getGraphics();
		// AWT gives no graphics while the canvas is not displayable; nothing is drawn then.
		if (graphics == null)
		{
			return;
		}

		try
		{
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			graphics.setColor(Color.black);
			graphics.fillRect(0, 0, width, height);
			// The outline is 304 by 34 pixels, centred: for a 765-wide canvas, left = 382 - 152 =
			// 230.
			int left = width / 2 - 152;
			int top = height / 2 - 18;
			graphics.setColor(new Color(140, 17, 17));
			graphics.drawRect(left, top, 303, 33);
			// At 100 percent the fill is 300 pixels, from left + 2 to left + 301, inside the
			// border at left + 303.
			graphics.fillRect(left + 2, top + 2, percent * 3, 30);
			graphics.setColor(Color.white);
			graphics.setFont(new Font("Helvetica", Font.BOLD, 13));
			FontMetrics metrics = graphics.getFontMetrics();
			graphics.drawString(text, (width - metrics.stringWidth(text)) / 2, top + 22);
		}
		finally
		{
			// Each getGraphics call makes a new context, so it is released even when drawing
			// throws.
			graphics.dispose();
		}
	}

	abstract void setUp();

	abstract void doCycle();

	abstract void draw();

	/** Called after resizeCanvas changed the canvas size. */
	abstract void resized();
}
