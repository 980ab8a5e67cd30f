// Stand-in for the host program that loads the client: it opens a window, creates the client,
// gives it its applet parameters and starts it. Its applet context prints the documents that the
// client asks it to show (the login pages' links) on standard output. Nothing more of the host is
// done here.
package host;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.client;

public final class Launcher implements AppletStub
{
	final Map<String, String> parameters = new HashMap<>();

	public static void main(String[] args) throws Exception
	{
		Launcher launcher = new Launcher();
		// The game server's host; the stand-in server listens on this machine.
		launcher.parameters.put("host", System.getProperty("client.host", "127.0.0.1"));
		// Cookie prefix (18) and domain (13) that the client reads.
		launcher.parameters.put("18", "");
		launcher.parameters.put("13", System.getProperty("client.host", "127.0.0.1"));
		// The world list's address: the stand-in server's HTTP endpoint (-Dserver.http.port).
		launcher.parameters.put("worldlist", "http://" + System.getProperty("client.host", "127.0.0.1") + ":"
				+ Integer.getInteger("server.http.port", 8080) + "/worldlist.ws");
		// The web addresses the client builds (UrlRequest.buildUrl: its web panels) start here
		// instead of at the code's own domain: the same HTTP endpoint.
		launcher.parameters.put("webbase", "http://" + System.getProperty("client.host", "127.0.0.1") + ":"
				+ Integer.getInteger("server.http.port", 8080));

		client game = new client();
		game.setStub(launcher);
		Frame frame = new Frame("Client");
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				game.destroy();
				System.exit(0);
			}
		});
		game.setPreferredSize(new Dimension(765, 503));
		frame.add(game);
		frame.pack();
		frame.setVisible(true);
		game.init();
		game.start();
	}

	/**
	 * Answers true from creation on, even before start. In the applet contract an applet is active
	 * only from just before start to just before stop.
	 */
	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public URL getDocumentBase()
	{
		return getCodeBase();
	}

	@Override
	public URL getCodeBase()
	{
		try
		{
			return new URL("http://" + parameters.get("host") + "/");
		}
		catch (MalformedURLException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getParameter(String name)
	{
		return parameters.get(name);
	}

	@Override
	public AppletContext getAppletContext()
	{
		// showDocument (with or without a target) prints the address and the target; the other
		// members do nothing and answer null or empty.
		return (AppletContext) Proxy.newProxyInstance(AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
				(proxy, method, args) ->
				{
					if (method.getName().equals("showDocument"))
					{
						System.out.println("show document " + args[0] + " (" + (args.length > 1 ? args[1] : "_self") + ")");
					}
					return method.getName().equals("getApplets") ? Collections.emptyEnumeration() : null;
				});
	}

	@Override
	public void appletResize(int width, int height)
	{
	}
}
