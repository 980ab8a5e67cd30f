package unnamed;

/**
 * The second listener of an input widget (type 12): each notification queues the widget's
 * objectStackC event, when the widget has one.
 *
 * Also holds the world map geography archive (index 18).
 */
final class WidgetCallbackB extends FlagLookup {
	static Archive worldMapGeography;

	final Widget2 widget;

	WidgetCallbackB(Widget2 widget) {
		this.widget = widget;
	}

	/**
	 * Queues one event per call: nothing when the widget or its objectStackC is missing, otherwise
	 * a new event for this widget with objectStackC as its arguments. Four notifications queue
	 * four events.
	 */
	void queueEvent() {
		if (this.widget != null && this.widget.getDefinition(-1841939772).objectStackC != null) {
			ScriptEventImpl action = new ScriptEventImpl();
			action.setSourceWithFlag(this.widget, 1934900459);
			action.storeArguments(this.widget.getDefinition(-1841939772).objectStackC, -720294865);
			ObjectType.getPendingQueue(-616856937).enqueue(action);
		}
	}

	/**
	 * Every notification ends in the same queueEvent, whatever it reports; the check byte is not
	 * read.
	 */
	@Override
	public void setVolume(byte check) {
		this.queueEvent();
	}

	@Override
	public void play() {
		this.queueEvent();
	}

	@Override
	public void stop() {
		this.queueEvent();
	}

	@Override
	public void pause() {
		this.queueEvent();
	}
}
