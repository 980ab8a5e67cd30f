// Stand-in for the host's API: only what the client's files use.
package net.unethicalite.api.events;

// Posted when a cipher is seeded: the seed and the cipher.
public final class IsaacCipherGenerated {
	private final int[] seed;
	private final Object cipher;

	public IsaacCipherGenerated(int[] seed, Object cipher) {
		this.seed = seed;
		this.cipher = cipher;
	}
}
