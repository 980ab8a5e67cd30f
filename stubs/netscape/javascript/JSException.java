// Stand-in for the browser's JavaScript bridge (netscape.javascript).
package netscape.javascript;

public class JSException extends RuntimeException {
	public JSException(String message) {
		super(message);
	}
}
