package unnamed;

import java.util.HashMap;

/**
 * A flag per player name. The ignore list records of kind 4, which carry a single name, store
 * that name here with false.
 */
public class ModelRenderer {
	/**
	 * One shared instance holds the flags.
	 */
	static final ModelRenderer cache = new ModelRenderer();

	final HashMap flags = new HashMap();

	ModelRenderer() {
	}

	/**
	 * The byte is not read, and putting a name again replaces its flag.
	 */
	void put(String name, boolean flag, byte dummy) {
		this.flags.put(name, flag);
	}
}
