package unnamed;

/**
 * The last 100 chat lines of one message type, newest first. Once full, each new message reuses
 * the oldest line, which is first taken out of MessageStore's id table and tracker.
 *
 * Also holds the static that runs a widget group's listeners for an event.
 */
public class MessageGroup {
	static final int CAPACITY = 100;

	final Message[] lines = new Message[CAPACITY];
	int count;

	MessageGroup() {
	}

	Message createMessage(int type, String sender, String text, String prefix, byte dummy) {
		Message oldest = this.lines[CAPACITY - 1];
		// Every line moves one slot older, which overwrites the last slot; its line was saved in
		// oldest first.
		System.arraycopy(this.lines, 0, this.lines, 1, CAPACITY - 1);
		Message message;
		// A null last slot means fewer than CAPACITY lines so far. Only then does count grow, so
		// it never passes 100.
		if (oldest == null) {
			++this.count;
			message = new Message(type, sender, text, prefix);
		} else {
			// The reused line leaves the id table and the tracker before it gets its new id.
			oldest.unlinkNode();
			oldest.unlinkDualNode();
			oldest.set(type, sender, text, prefix);
			message = oldest;
		}
		this.lines[0] = message;
		return message;
	}

	/**
	 * The line at index, 0 being the newest; null past the last one.
	 */
	Message get(int index, int dummy) {
		// An index out of range gives null instead of throwing.
		return index >= 0 && index < this.count ? this.lines[index] : null;
	}

	int size(int dummy) {
		return this.count;
	}

	/**
	 * Runs the listeners for event on every widget of group, once the group is loaded. A group that
	 * is not yet loaded is skipped.
	 */
	static void notifyWidgetGroup(int group, int event, byte dummy) {
		if (WidgetLoader.loadInterface(group, 0)) {
			RequestHeaders.notifyWidgets(WidgetLoader.widgets[group], event, 0);
		}
	}
}
