package unnamed;

import java.util.Iterator;

/**
 * Draws a loaded AdContent into the area of its type 11 component (WidgetLayerRenderer): each
 * image scaled into its placement, each label in its font, aligned in its placement. Placements
 * are fractions of the area (left, top, right, bottom).
 */
public class AdContentRenderer {
	/** The colour of the labels (the message gives none). */
	static final int LABEL_COLOUR = 0xffffff;

	AdContentRenderer() {
	}

	/** Draws content into the width by height area at (x, y); nothing until it is ready. */
	static void draw(AdContent content, int x, int y, int width, int height) {
		if (content == null || content.getState(0) != AdContent.STATE_READY) {
			return;
		}
		for (Iterator it = content.images.iterator(); it.hasNext();) {
			AdImage image = (AdImage) it.next();
			if (image.sprite == null && image.request != null) {
				byte[] data = image.request.getBody(0);
				if (data == null || data.length == 0) {
					continue;
				}
				image.sprite = ImageLoader.decodeImage(data);
			}
			if (image.sprite == null || image.sprite.width <= 0) {
				continue;
			}
			float[] box = image.placement;
			int left = x + (int) (box[0] * width);
			int top = y + (int) (box[1] * height);
			int w = x + (int) (box[2] * width) - left;
			int h = y + (int) (box[3] * height) - top;
			if (w > 0 && h > 0) {
				image.sprite.drawScaled(left, top, w, h);
			}
		}
		for (Iterator it = content.labels.iterator(); it.hasNext();) {
			RegionLoader2 label = (RegionLoader2) it.next();
			ClippedFont font = font(label.font * 1887474799);
			if (font == null) {
				continue;
			}
			float[] box = label.bounds;
			int left = x + (int) (box[0] * width);
			int top = y + (int) (box[1] * height);
			font.drawLines(label.text, left, top, x + (int) (box[2] * width) - left, y + (int) (box[3] * height) - top, LABEL_COLOUR, 0,
					label.alignX * -1652340875, label.alignY * 654278663, 0);
		}
	}

	/** The font of a sprite group of the fonts archive, as components load theirs (Widget2.getFont). */
	static ClippedFont font(int id) {
		ClippedFont font = (ClippedFont) Widget2.fontCache.get((long) id);
		if (font == null && WidgetLoader.fontArchive != null) {
			font = ConcurrentMidiTask.loadMidi(WidgetLoader.spriteArchive, WidgetLoader.fontArchive, id, 0, (short) 0);
			if (font != null) {
				Widget2.fontCache.put(font, (long) id);
			}
		}
		return font;
	}
}
