// Stand-in for the browser's JavaScript bridge (netscape.javascript): the JDK's module
// jdk.jsobject no longer offers getWindow, and no browser hosts this client.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {
	protected JSObject() {
	}

	public abstract Object call(String methodName, Object... args);

	public abstract Object eval(String script);

	// There is no browser window to hand out, as for an applet that no page hosts.
	public static JSObject getWindow(Applet applet) {
		throw new JSException("no browser window hosts the applet");
	}
}
