package unnamed;

import java.applet.AppletContext;
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

/**
 * Holds the static that opens a web page for the login screen's links.
 */
public class ChatFilter {
	ChatFilter() {
	}

	/**
	 * Opens url in the system browser when useDesktop is set and the desktop can browse. Otherwise,
	 * or when that fails, the page is handed to the applet's host, in a new window when newWindow
	 * is set. Failures are dropped: the link just does nothing.
	 */
	static void openUrl(String url, boolean useDesktop, boolean newWindow, byte dummy) {
		// A browse that throws falls through to the applet's host instead.
		if (useDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
				return;
			} catch (Exception e) {
			}
		}
		try {
			AppletContext context = ClientHolder.client == null ? null : ClientHolder.client.getAppletContext();
			if (context != null) {
				// "_blank" opens a new browser window; "_top" replaces the whole page.
				context.showDocument(new URL(url), newWindow ? "_blank" : "_top");
			}
		} catch (Exception e) {
		}
	}
}
