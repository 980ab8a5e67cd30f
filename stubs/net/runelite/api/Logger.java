// Stand-in for the host's API: only what the client's files use.
package net.runelite.api;

import java.io.PrintStream;

// The host's log. Each {} in the format takes the next argument; a Throwable left over at the end
// is printed with its stack trace.
public class Logger {
	private final PrintStream out;

	public Logger(PrintStream out) {
		this.out = out;
	}

	public void error(String format, Object... args) {
		StringBuilder text = new StringBuilder("ERROR ");
		int next = 0;
		int from = 0;
		int at;
		while ((at = format.indexOf("{}", from)) >= 0 && next < args.length) {
			text.append(format, from, at).append(args[next++]);
			from = at + 2;
		}
		text.append(format.substring(from));
		out.println(text);
		if (next < args.length && args[args.length - 1] instanceof Throwable) {
			((Throwable) args[args.length - 1]).printStackTrace(out);
		}
	}
}
