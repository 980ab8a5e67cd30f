package unnamed;

/**
 * Holder of static members that the files reach under this name: the host name that the applet
 * was given along with it (RegionType.setApplet; the applet itself is ClientHolder.applet), and the
 * shaping of the 3D viewport for a widget area.
 */
public class AppletHolder
{
	/** The host name passed with the applet, kept when a later call passes none. */
	static String hostName;

	AppletHolder()
	{
	}

	/**
	 * Shapes the 3D viewport for an area of width by height at (x, y): the size is clamped to the
	 * bounds of script opcode 6202 (client.minWidth to maxWidth, minHeight to maxHeight; a bound of
	 * 0 is none) and centred in the area. The zoom fits the view sizes of opcode 6200
	 * (client.clipWidth for a view 512 wide, client.clipHeight for one 334 high; 0 is unset, and
	 * with neither set the zoom is 512 at 334 high) and is held between the two zooms of opcode
	 * 6201 (client.viewWidth and viewHeight) once they are set. The size and zoom go to
	 * client.viewportWidth, viewportHeight and viewportZoom; with apply set the position goes to
	 * viewportX and viewportY and the 2D clip and the 3D rasterizer are set to the viewport, its
	 * projection centre in the middle. The guard is not read.
	 */
	static void setViewportShape(int x, int y, int width, int height, boolean apply, byte guard)
	{
		int viewWidth = clamp(width, client.minWidth, client.maxWidth);
		int viewHeight = clamp(height, client.minHeight, client.maxHeight);
		int zoom;
		if (client.clipWidth > 0 || client.clipHeight > 0)
		{
			zoom = Integer.MAX_VALUE;
			if (client.clipWidth > 0)
			{
				// Width fit: clipWidth 600 with a view 1024 wide gives 600 * 1024 / 512 = 1200.
				zoom = client.clipWidth * viewWidth / 512;
			}
			if (client.clipHeight > 0)
			{
				// With both set, the smaller zoom wins.
				zoom = Math.min(zoom, client.clipHeight * viewHeight / 334);
			}
		}
		else
		{
			// With neither set, a view 503 high gives 503 * 512 / 334 = 771.
			zoom = viewHeight * 512 / 334;
		}
		if (client.viewWidth > 0 && client.viewHeight > 0)
		{
			int low = Math.min(client.viewWidth, client.viewHeight);
			int high = Math.max(client.viewWidth, client.viewHeight);
			// The two bounds may be set in either order.
			zoom = Math.max(low, Math.min(high, zoom));
		}
		// The zoom never drops below 1.
		zoom = Math.max(1, zoom);
		client.viewportWidth = viewWidth * -290577915;
		client.viewportHeight = viewHeight * -1527446705;
		client.viewportZoom = zoom * 1194838407;
		if (apply)
		{
			// Centres the clamped view: an area 800 wide with a view 765 wide starts 17 pixels in.
			int left = x + (width - viewWidth) / 2;
			int top = y + (height - viewHeight) / 2;
			client.viewportX = left * 138315293;
			client.viewportY = top * -2067894953;
			RenderState.setClip(left, top, left + viewWidth, top + viewHeight);
			Rasterizer3D.resetClipRect();
			Rasterizer3D.state.zoom = zoom;
		}
	}

	/** value held between low and high; a bound of 0 or less is none. */
	private static int clamp(int value, int low, int high)
	{
		if (high > 0 && value > high)
		{
			value = high;
		}
		if (low > 0 && value < low)
		{
			value = low;
		}
		// A width or height never drops below 1.
		return Math.max(1, value);
	}
}
