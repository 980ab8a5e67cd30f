/*
 * Orders GrandExchangeEvent objects by their world field: compare casts both arguments and hands
 * them to compareWorlds, which multiplies each stored world by 829140169 and compares the int
 * results. compareAscending and compareDescending call the same method, so they give the same
 * order as compare. In compare, a ClassCastException from a non-event argument, like any other
 * RuntimeException, is rethrown via ErrorWrapper.wrap with a fixed label.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferWorldComparator;

final class OfferWorldComparator implements Comparator, RSGrandExchangeOfferWorldComparator {

	@Override
	public boolean equals(Object object) {
		try {
			// Equality is plain object identity inherited from Object.
			return super.equals(object);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("ok.equals(").append(')').toString());
		}
	}

	@Override
	public int compare(Object object_1, Object object_2) {
		try {
			return this.compareWorlds((GrandExchangeEvent) object_1, (GrandExchangeEvent) object_2, -1681652123);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("ok.compare(").append(')').toString());
		}
	}

	public int compareAscending(Object object_1, Object object_2) {
		return this.compareWorlds((GrandExchangeEvent) object_1, (GrandExchangeEvent) object_2, -1935801240);
	}

	public int compareDescending(Object object_1, Object object_2) {
		return this.compareWorlds((GrandExchangeEvent) object_1, (GrandExchangeEvent) object_2, -1734573761);
	}

	int compareWorlds(GrandExchangeEvent grandexchangeevent_1, GrandExchangeEvent grandexchangeevent_2, int i) {
		try {
			int ret;
			// The products wrap as signed ints and are compared as such; e.g. products of 5 and 9
			// give -1, 9 and 9 give 0, 9 and 5 give 1.
			if (grandexchangeevent_1.world * 829140169 < grandexchangeevent_2.world * 829140169) {
				// i is a guard value; every caller passes one below the threshold
				if (i >= -1170607075) {
					throw new IllegalStateException();
				}

				ret = -1;
			} else {
				ret = grandexchangeevent_1.world * 829140169 == grandexchangeevent_2.world * 829140169 ? 0 : 1;
			}

			return ret;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("ok.aw(").append(')').toString());
		}
	}

	/**
	 * Both identity methods return exactly what equals returns, without the exception wrapping.
	 */
	public boolean identityEquals(Object object) {
		return super.equals(object);
	}

	public boolean identityEqualsAlt(Object object) {
		return super.equals(object);
	}

	int compareWorldIds(GrandExchangeEvent grandexchangeevent_1, GrandExchangeEvent grandexchangeevent_2) {
		return grandexchangeevent_1.world * 829140169 < grandexchangeevent_2.world * 829140169 ? -1 : (grandexchangeevent_1.world * -664277625 == grandexchangeevent_2.world * 829140169 ? 0 : 1);
	}

	int compareWorldIdsOffset(GrandExchangeEvent grandexchangeevent_1, GrandExchangeEvent grandexchangeevent_2) {
		return grandexchangeevent_1.world * 829140169 < grandexchangeevent_2.world * -416222850 ? -1 : (grandexchangeevent_1.world * 276210535 == grandexchangeevent_2.world * 829140169 ? 0 : 1);
	}

	static final int DEFAULT_SIZE = 6;
	static int[] sortKeys;
	public final static int BUFFER_SIZE = 16;

	static final int MAX_WORLD = 400;
}
