/*
 * Holds one health bar update: a cycle, a health ratio, a health value and an end cycle, each
 * stored multiplied by a fixed int constant and read back by getters that multiply by another
 * constant. The constructor and all four state-setting methods store the values the same way. Two
 * static helpers sit alongside: one runs script opcodes 2800 to 2802 against a widget taken from
 * ScriptStack, the other condenses a Throwable's stack trace into one line.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBar extends HashNode implements RSHealthBarUpdate {

	int cycle;

	int healthRatio;

	int health;

	int cycleEnd;

	@Deprecated
	public static final int DEFAULT_SIZE = 15;

	public static final int MAX_SIZE = 256;

	public static final String EMPTY = "";

	/** The snapshot of the host system (SystemInfo), taken once the fonts are loaded. */
	static SystemInfo sharedInstance;

	void setState(int cycle, int healthRatio, int health, int cycleEnd) {
		this.cycle = cycle * -1330576271;
		this.healthRatio = healthRatio * -1900780247;
		this.health = health * 540527121;
		this.cycleEnd = -575010599 * cycleEnd;
	}

	HealthBar(int cycle, int healthRatio, int health, int cycleEnd) {
		this.cycle = cycle * -1330576271;
		this.healthRatio = healthRatio * -1900780247;
		this.health = health * 540527121;
		this.cycleEnd = cycleEnd * -575010599;
	}

	/**
	 * Pops a widget id from the int stack before looking at the opcode, then pushes one result and
	 * returns 1 for opcodes 2800 to 2802. Any other opcode returns 2 with nothing pushed.
	 */
	static int executeScriptOp(int opcode, ClientScript res, boolean trusted, int dummy) {
		try {
			Widget2 widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1344891637);
			if (opcode == 2800) {
				if (dummy <= -1386621905) {
					throw new IllegalStateException();
				}
				// Stepping the size by the negated pop constant moves it the opposite way to a
				// pop, and the result is written just below the new size. Here that result is the
				// target mask derived from the widget's flags.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SpriteUtil.getTargetMask(FlagReader.readFlags(widget, (byte) -2), -644224068);
				return 1;
			} else if (2801 == opcode) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				// scripts pass a 1-based index
				--index;
				if (null != widget.actions) {
					if (dummy <= -1386621905) {
						throw new IllegalStateException();
					}
					if (index < widget.actions.length) {
						if (dummy <= -1386621905) {
							throw new IllegalStateException();
						}

						if (null != widget.actions[index]) {
							ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.actions[index];
							return 1;
						}

						if (dummy <= -1386621905) {
							throw new IllegalStateException();
						}
					}
				}

				// Reached when actions is null, the index is past its end, or that slot is null,
				// so the script still gets one string. For example, index 3 with two actions
				// becomes 2, which is not below 2, so "" is pushed.
				ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
				return 1;
			} else if (opcode == 2802) {
				if (dummy <= -1386621905) {
					throw new IllegalStateException();
				}
				if (widget.baseAction == null) {
					if (dummy <= -1386621905) {
						throw new IllegalStateException();
					}
					// A missing base action pushes an empty string, keeping one push per call.
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.baseAction;
				}

				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dp.af(" + ')');
		}
	}

	void resetState(int cycle, int healthRatio, int health, int cycleEnd) {
		this.cycle = cycle * -1330576271;
		this.healthRatio = healthRatio * -1900780247;
		this.health = health * 540527121;
		this.cycleEnd = -575010599 * cycleEnd;
	}

	/**
	 * Updates the internal state.
	 * @param cycle The cycle.
	 * @param healthRatio The ratio of health.
	 * @param health The current health.
	 * @param cycleEnd The ending cycle.
	 */
	void updateState(int cycle, int healthRatio, int health, int cycleEnd) {
		this.cycle = cycle * -1330576271;
		this.healthRatio = healthRatio * -1900780247;
		this.health = health * 540527121;
		this.cycleEnd = -575010599 * cycleEnd;
	}

	void setStateChecked(int cycle, int healthRatio, int health, int cycleEnd, int dummy) {
		try {
			this.cycle = cycle * -1330576271;
			this.healthRatio = healthRatio * -1900780247;
			this.health = health * 540527121;
			this.cycleEnd = -575010599 * cycleEnd;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dp.aw(" + ')');
		}
	}

	/**
	 * Builds the line from an optional wrapper message plus " | ", then one short token per trace
	 * line, then "| " and the first trace line. For example, "\tat a.b(Foo.java:12)" becomes
	 * "Foo:12 ", and "\tat a.b(Native Method)" becomes "a.b ". Any dummy value other than
	 * 2092480098 throws IllegalStateException at the first check reached.
	 */
	static String formatThrowable(Throwable throwable, int dummy) throws IOException {
		try {
			String result = "";
			// A WrappedException contributes its message, and the trace comes from the throwable
			// it holds.
			if (throwable instanceof WrappedException) {
				WrappedException wrapped = (WrappedException)throwable;
				result = wrapped.message + " | ";
				throwable = wrapped.throwable;
			}

			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			printWriter.close();
			String trace = stringWriter.toString();
			BufferedReader reader = new BufferedReader(new StringReader(trace));
			// The first trace line is kept back and appended only after every frame.
			String firstLine = reader.readLine();

			while (true) {
				String line = reader.readLine();
				if (null == line) {
					if (dummy != 2092480098) {
						throw new IllegalStateException();
					}
					result = result + "| " + firstLine;
					return result;
				}

				int open = line.indexOf(40);
				// The search for ')' starts after '('. When there is no '(', it starts at index 0.
				int close = line.indexOf(41, 1 + open);
				if (open >= 0) {
					if (dummy != 2092480098) {
						throw new IllegalStateException();
					}
					if (close >= 0) {
						if (dummy != 2092480098) {
							throw new IllegalStateException();
						}

						String location = line.substring(open + 1, close);
						int javaIndex = location.indexOf(".java:");
						if (javaIndex >= 0) {
							if (dummy != 2092480098) {
								throw new IllegalStateException();
							}
							// keeps the file name and line number, dropping ".java"
							line = location.substring(0, javaIndex) + location.substring(javaIndex + 5);
							result = result + line + ' ';
							continue;
						}

						// Without ".java:", the parenthesised part is cut and the text before it
						// is used.
						line = line.substring(0, open);
					}
				}

				line = line.trim();
				// Keeps only the last space- or tab-separated word, so "\t... 3 more" yields
				// "more".
				line = line.substring(line.lastIndexOf(' ') + 1);
				line = line.substring(line.lastIndexOf('\t') + 1);
				result = result + line + ' ';
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dp.ar(" + ')');
		}
	}

	@Override
	public int getHealthRatio() {
		// The stored ratio is multiplied by a second constant before it is returned.
		return healthRatio * -1704065255;
	}

	public int getHealth() {
		return health * 695756529;
	}
}
