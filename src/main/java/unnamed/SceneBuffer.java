package unnamed;

/**
 * Holds the handler of script opcodes 3900 to 3999: the Grand Exchange history that the server
 * sent last (SocialPackets.history), read and sorted by the interfaces' scripts.
 */
public class SceneBuffer {

	SceneBuffer() {
	}

	/**
	 * Indexes count from 0 in the history's present order; with no history, or an index outside
	 * it, the count is 0, a name "" and a number 0.
	 * <pre>
	 * 3900 history count          -&gt; int
	 * 3901 item name  (index)     -&gt; string
	 * 3902 quantity   (index)     -&gt; int
	 * 3903 unit price (index)     -&gt; int
	 * 3904 world      (index)     -&gt; int
	 * 3905 age        (index)     -&gt; int, whole minutes since the offer
	 * 3910..3914 sort the history (int: 1 up, 0 down) by 3910 age, 3911 world, 3912 item name,
	 *      3913 quantity, 3914 unit price (SocialPackets.sortHistory's orders 0 to 4)
	 * </pre>
	 * active and check are not read. Returns 1 when the opcode was handled, 2 otherwise.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			GrandExchangeOffers history = SocialPackets.history;
			int count = history == null ? 0 : history.offers.size();
			if (opcode == 3900) {
				// Pushes the count. intStackSize moves the opposite way to the pops below, and the
				// new top slot is written.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = count;
				return 1;
			}
			if (opcode == 3901) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				// An index outside the history gives "" rather than throwing. count is 0 when
				// history is null, so history is never read then.
				String name = index >= 0 && index < count ? ((GrandExchangeEvent) history.offers.get(index)).getItemName() : "";
				ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = name;
				return 1;
			}
			if (opcode >= 3902 && opcode <= 3905) {
				// The index is popped even when it is out of range, so the stack stays balanced
				// for every opcode.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				int value = 0;
				if (index >= 0 && index < count) {
					GrandExchangeEvent event = (GrandExchangeEvent) history.offers.get(index);
					if (opcode == 3902) {
						value = event.offer.quantity * 631048929;
					} else if (opcode == 3903) {
						value = event.offer.price * -1239855943;
					} else if (opcode == 3904) {
						value = event.world * 829140169;
					} else {
						// Integer division truncates to whole minutes, e.g. 150000 ms ago gives 2.
						// The timestamp is read with its field's multiplier.
						value = (int) ((System.currentTimeMillis() - event.timestamp * 215953278645674283L) / 60000L);
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = value;
				return 1;
			}
			if (opcode >= 3910 && opcode <= 3914) {
				// Any nonzero value counts as ascending.
				boolean ascending = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] != 0;
				// 3910 to 3914 map straight onto sort orders 0 to 4, so the two lists must stay in
				// step.
				SocialPackets.sortHistory(opcode - 3910, ascending);
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "SceneBuffer.runScriptOp(" + ')');
		}
	}
}
