// Part of the stand-in game server (not the client): the web pages that the client fetches over
// HTTP besides the world list (WorldListService serves them): the JSON panel that a type 11
// component shows (AdContent's format), its image, and a malformed answer.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import server.data.Configs;

public final class WebPanel {
	/** The panel (its address is UrlRequest.buildUrl's base plus this name). */
	public static final String PANEL = "panel.json";
	/** An answer that is no JSON object. */
	public static final String BROKEN = "broken.json";
	public static final String IMAGE = "panel.png";
	/** The image's colour (a 16 x 16 square of it). */
	public static final int IMAGE_COLOUR = 0xc02020;
	public static final String LABEL = "News";
	public static final String TITLE = "Latest news";

	private WebPanel() {
	}

	/** The body for a request path (null: not found), the image addressed on this server (base:
	 * its scheme, host and port). */
	static byte[] file(String path, String base) throws IOException {
		if (path.endsWith("/" + PANEL)) {
			return panel(base + "/" + IMAGE).getBytes(StandardCharsets.UTF_8);
		}
		if (path.endsWith("/" + BROKEN)) {
			return "{\"message\": [not json".getBytes(StandardCharsets.UTF_8);
		}
		if (path.endsWith("/" + IMAGE)) {
			return image();
		}
		return null;
	}

	/**
	 * The message: an image in the left half, a label centred in the right half (in the
	 * interfaces' font), the whole area clickable, a number and a text for the scripts.
	 * Placements are fractions of the panel: x, y, width, height.
	 */
	static String panel(String imageUrl) {
		return "{\"message\": {"
				+ "\"images\": [{\"src\": \"" + imageUrl + "\", \"placement\": [0, 0, 0.5, 1]}],"
				+ "\"labels\": [{\"text\": \"" + LABEL + "\", \"align_x\": \"centre\", \"align_y\": \"centre\", \"font\": "
				+ Configs.TEXT_FONT + ", \"placement\": [0.5, 0, 0.5, 1]}],"
				+ "\"behaviour\": {\"clickbounds\": [0, 0, 1, 1], \"endpoint\": \"http://127.0.0.1/news\", \"tab\": 2},"
				+ "\"meta\": {\"title\": \"" + TITLE + "\", \"count\": 3}}}";
	}

	static byte[] image() throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 16; ++y) {
			for (int x = 0; x < 16; ++x) {
				image.setRGB(x, y, IMAGE_COLOUR);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
