/*
 * Holds one Grand Exchange record read from a Buffer: the constructor consumes, in fixed order, a
 * description string, a name string, an unsigned short world, a long timestamp, a price int and a
 * quantity int, so the reads must stay in this order to line up with the bytes. Price and quantity
 * go into a new GrandExchangeOffer with status 2, the given type, zero progress and the given
 * slot; the getters only return the two strings.
 */
package unnamed;

import net.runelite.rs.api.RSGrandExchangeEvent;

public class GrandExchangeEvent implements RSGrandExchangeEvent {

	public String getItemName() {
		return itemName;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	/**
	 * The int argument is ignored; any RuntimeException is rethrown through ErrorWrapper.wrap with
	 * a fixed label.
	 */
	public String getNameForLocale(int i) {
		try {
			return this.itemName;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("ol.ay(").append(')').toString());
		}
	}

	public String getDescriptionForLocale(int i) {
		try {
			return this.itemDescription;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("ol.aw(").append(')').toString());
		}
	}

	final public int world;
	final public GrandExchangeOffer offer;
	String itemName;
	final public long timestamp;
	String itemDescription;
	static final int DEFAULT_STATE = 0;
	static final int MAX_STATE = 10;

	GrandExchangeEvent(Buffer buffer, byte state, int slot) {
		this.itemDescription = buffer.readString((byte) -13);
		this.itemName = buffer.readString((byte) -1);
		this.world = buffer.readUnsignedShort((short) 326) * 1792814457;
		this.timestamp = buffer.readLong(-401892772) * 3940714993390327171L;
		int price = buffer.readInt(-287448491);
		int quantity = buffer.readInt(965301541);
		this.offer = new GrandExchangeOffer();
		this.offer.setStatus(2, 1208558885);
		this.offer.setType(state, 336856274);
		this.offer.price = 143063433 * price;
		this.offer.quantity = quantity * 1669708065;
		this.offer.currentQuantity = 0;
		this.offer.currentPrice = 0;
		this.offer.slot = -1081143607 * slot;
	}

	public String getItemLabel() {
		return itemName;
	}

	public String getItemTitle() {
		return itemName;
	}

	public String getItemSummary() {
		return itemDescription;
	}
}
