package unnamed;

/**
 * Answers a login challenge: reads the challenge from the request buffer and returns a buffer
 * holding the answer. The three methods are one operation under three names.
 */
public interface Animator {
	/**
	 * Implementations give the same result under all three names.
	 */
	Buffer solve(Buffer request);

	Buffer answer(Buffer request);

	Buffer process(Buffer request);
}
