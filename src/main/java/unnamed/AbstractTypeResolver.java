/*
 * Maps the JVM primitive descriptor letters and "void" to their primitive Class objects and sends
 * every other name to Class.forName. It also keeps a section id for subclasses. Any
 * RuntimeException raised during lookup is rethrown through ErrorWrapper with a fixed tag string.
 */
package unnamed;

public abstract class AbstractTypeResolver implements ElementIterable {
	/**
	 * Holds the constructor argument multiplied by a constant, so code that reads it must apply
	 * its own multiplier first.
	 */
	protected int sectionId;
	static DirectBufferHolder[] CLASS_TABLE;

	/**
	 * Each descriptor is matched by exact string equality, so forName("I", 0) returns int.class
	 * and forName("java.lang.String", 0) reaches Class.forName. A single letter with no branch
	 * here, such as "V", also reaches Class.forName, and the checked ClassNotFoundException that
	 * may result escapes unwrapped. A null name fails in equals with a NullPointerException, which
	 * is wrapped. The check value throws only when it equals Integer.MAX_VALUE, and the "Z" and
	 * "D" branches skip that test.
	 */
	static Class forName(String name, int check) throws ClassNotFoundException {
		try {
			if (name.equals("B")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Byte.TYPE;
			} else if (name.equals("I")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Integer.TYPE;
			} else if (name.equals("S")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Short.TYPE;
			} else if (name.equals("J")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Long.TYPE;
			} else if (name.equals("Z")) {
				return Boolean.TYPE;
			} else if (name.equals("F")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Float.TYPE;
			} else if (name.equals("D")) {
				return Double.TYPE;
			} else if (name.equals("C")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Character.TYPE;
			} else if (name.equals("void")) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				return Void.TYPE;
			} else {
				return Class.forName(name);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kj.as(").append(')').toString());
		}
	}

	protected AbstractTypeResolver(Server server, ActionDispatcher dispatcher, int sectionId) {
		// The stored value is the argument times a constant, not the raw id.
		this.sectionId = -1844173449 * sectionId;
	}
}
