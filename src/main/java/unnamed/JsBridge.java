/*
 * Runs JavaScript in the browser window that hosts an Applet, found through JSObject.getWindow. It
 * either evaluates a script string or calls a named function with an argument array and returns
 * its result. The constructor always throws Error, so the class is used only through its static
 * methods.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {

	/**
	 * Only the two variants that take flag rewrap a RuntimeException through ErrorWrapper.wrap,
	 * and flag itself is not read. The other variants let exceptions propagate unchanged.
	 */
	public static void evalScript(Applet applet, String script, int flag) throws Throwable {
		try {
			JSObject.getWindow(applet).eval(script);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("bd.aw(").append(')').toString()));
		}
	}

	public static Object callScript(Applet applet, String script, Object args[]) throws Throwable {
		return (JSObject.getWindow(applet).call(script, args));
	}

	public static Object callScriptChecked(Applet applet, String script, Object args[], int flag) throws Throwable {
		try {
			return JSObject.getWindow(applet).call(script, args);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ((new StringBuilder()).append("bd.ay(").append(')').toString()));
		}
	}

	public static void evalScriptQuiet(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	JsBridge() throws Throwable {
		throw new Error();
	}

	public static void evalScriptSilent(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	public static Object callScriptQuiet(Applet applet, String script, Object args[]) throws Throwable {
		return (JSObject.getWindow(applet).call(script, args));
	}

	public static Object callScriptSilent(Applet applet, String script, Object args[]) throws Throwable {
		return (JSObject.getWindow(applet).call(script, args));
	}

}
