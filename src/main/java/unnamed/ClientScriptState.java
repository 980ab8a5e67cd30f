/*
 * Holds four object arrays and three helper objects that the constructor creates. It also has two
 * static utilities: a Horner-rule polynomial evaluator, and a login-index setter that calls
 * client.loginIndex(-1) only when the stored value actually changes.
 */
package unnamed;

public class ClientScriptState
{
	public TextEditor stateMap;
	public Object[] objectStackA;
	public Object[] objectStackB;
	SceneTileState sceneState;
	public Object[] objectStackC;
	public Object[] objectStackD;
	KeyBindings bufferState;
	static final int DEFAULT_CAPACITY = 71;

	/**
	 * Starts from coefficients[degree] and folds in lower coefficients down to index 0. For
	 * example, coefficients {1,2,3} with degree 2 and x 2 give 3, then 2*3+2=8, then 2*8+1=17. Any
	 * guard other than 39231924 throws once degree is 1 or more, and degree 0 just returns
	 * coefficients[0].
	 */
	static float evaluatePolynomial(float[] coefficients, int degree, float x, int guard)
	{
		try
		{
			float result = coefficients[degree];
			int index = degree - 1;

			while (true)
			{
				if (index >= 0)
				{
					if (guard == 39231924)
					{
						result = x * result + coefficients[index];
						--index;
						continue;
					}

					throw new IllegalStateException();
				}

				return result;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mz.ay(" + ')');
		}
	}

	ClientScriptState()
	{
		this.stateMap = new TextEditor();
		this.sceneState = new SceneTileState();
		this.bufferState = new KeyBindings();
	}

	/**
	 * Compares the stored index, read through a constant multiplier, with index. Only when they
	 * differ does it store the new value and call client.loginIndex(-1), so repeating the same
	 * index does nothing.
	 */
	static void setLoginIndex(int index, int guard)
	{
		try
		{
			if (2054440631 * GameState.loginIndex != index)
			{
				GameState.loginIndex = index * 715486983;
				client.loginIndex(-1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mz.ak(" + ')');
		}
	}
}
