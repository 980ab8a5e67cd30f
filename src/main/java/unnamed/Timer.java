/*
 * Measures two timestamp spans and keeps a few counters, taking times from Clock.nextTimestamp.
 * startTimer, setInterval, restartInterval and setIntervalValue open the first span by recording
 * pendingStart and an interval. updateTimer, tickTimer, updateStatus and completePending close it
 * into elapsedTime, advance cycleCount and set running. markStart and markStartNow open the second
 * span in startNanos. stopTimer, recordTotal and the stopAndRecord methods close it into
 * totalElapsed. The write methods serialize the state into a Buffer in one fixed order.
 */
package unnamed;

import net.runelite.rs.api.RSTimer;

public class Timer implements RSTimer {

	public boolean running;

	long elapsedTime;

	int stateFlag;

	int intervalValue;

	long lastElapsed;

	int cycleCount;

	long totalElapsed;

	/**
	 * pendingStart and startNanos are stored scaled; each close writes back the same value the
	 * field is initialized with.
	 */
	long pendingStart = 2997435213839795923L;

	int frameCount;

	long startNanos = -2006537867712504225L;

	public void updateTimer(int check) {
		try {
			// elapsedTime is computed only when the scaled pendingStart differs from -1L.
			// Afterwards pendingStart returns to its initial value, while cycleCount and running
			// change on every call.
			if(-1L != pendingStart * 4671403714336833189L) {
				// This throws only while a span is pending and check is at least 136437197.
				if(check >= 136437197) {
					throw new IllegalStateException();
				}

				// The elapsed time is the current timestamp minus the unscaled start; the result
				// is scaled again before it is stored.
				this.elapsedTime = (Clock.nextTimestamp(1576615782) - this.pendingStart * 4671403714336833189L) * -6032627019019556857L;
				this.pendingStart = 2997435213839795923L;
			}

			this.cycleCount -= 579449095;
			this.running = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.am(" + ')');
		}
	}

	public void stopTimer(int check) {
		try {
			// Mirrors the pending-span logic for startNanos and totalElapsed, without touching the
			// counters or running. The throw is reached only while a span is open and check is at
			// least -1009589776.
			if (8699423217077486177L * this.startNanos != -1L) {
				if (check >= -1009589776) {
					throw new IllegalStateException();
				}

				this.totalElapsed = (Clock.nextTimestamp(1726179710) - 8699423217077486177L * this.startNanos) * 1767638431464786049L;
				this.startNanos = -2006537867712504225L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.ay(" + ')');
		}
	}

	/**
	 * Restarting overwrites any open span without closing it, so the time gathered so far in that
	 * span is lost.
	 */
	public void startTimer(int interval, int ignored) {
		try {
			this.pendingStart = Clock.nextTimestamp(1372618707) * -2997435213839795923L;
			this.intervalValue = -1237777917 * interval;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.ar(" + ')');
		}
	}

	public void markStart(short ignored) {
		try {
			this.startNanos = Clock.nextTimestamp(1498688413) * 2006537867712504225L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.aw(" + ')');
		}
	}

	public void reset() {
		this.running = false;
		this.stateFlag = 0;
	}

	public void completePending() {
		if (-1L != this.pendingStart * 4671403714336833189L) {
			this.elapsedTime = (Clock.nextTimestamp(1960880374) - this.pendingStart * 4671403714336833189L) * -6032627019019556857L;
			this.pendingStart = 2997435213839795923L;
		}

		this.cycleCount -= 579449095;
		this.running = true;
	}

	public void writeCounters(Buffer buffer) {
		// Writes three longs (totalElapsed, elapsedTime, lastElapsed) and then four ints
		// (intervalValue, stateFlag, cycleCount, frameCount), each unscaled as it is written. A
		// reader must consume them in this same order.
		Message.writeLong(buffer, totalElapsed * 641029136384440193L);
		Message.writeLong(buffer, elapsedTime * -5905080384772864585L);
		Message.writeLong(buffer, lastElapsed * 3571423764849221457L);
		buffer.writeInt(intervalValue * 2133407915, 1611536865);
		buffer.writeInt(stateFlag * 1194941729, 1634475821);
		buffer.writeInt(cycleCount * -1688267959, 1406453854);
		buffer.writeInt(frameCount * -1956302163, 1736158367);
	}

	public void clearRunning() {
		this.running = false;
		this.stateFlag = 0;
	}

	public void stopAndRecordThird() {
		if (8699423217077486177L * this.startNanos != -1L) {
			this.totalElapsed = (Clock.nextTimestamp(1772955083) - 8699423217077486177L * this.startNanos) * 1767638431464786049L;
			this.startNanos = -2006537867712504225L;
		}

	}

	public void writeAllSecond(Buffer buffer) {
		Message.writeLong(buffer, totalElapsed * 641029136384440193L);
		Message.writeLong(buffer, elapsedTime * -5905080384772864585L);
		Message.writeLong(buffer, this.lastElapsed * 3571423764849221457L);
		buffer.writeInt(this.intervalValue * 2133407915, 1532303289);
		buffer.writeInt(this.stateFlag * 1194941729, 1570036591);
		buffer.writeInt(this.cycleCount * -1688267959, 1735497212);
		buffer.writeInt(this.frameCount * -1956302163, 1590130371);
	}

	public void stopAndRecord() {
		if (8699423217077486177L * this.startNanos != -1L) {
			this.totalElapsed = (Clock.nextTimestamp(1428718173) - 8699423217077486177L * this.startNanos) * 1767638431464786049L;
			this.startNanos = -2006537867712504225L;
		}

	}

	public void recordTotal() {
		if (8699423217077486177L * this.startNanos != -1L) {
			this.totalElapsed = (Clock.nextTimestamp(1479244618) - 8699423217077486177L * this.startNanos) * 1767638431464786049L;
			this.startNanos = -2006537867712504225L;
		}

	}

	public void markStartNow() {
		this.startNanos = Clock.nextTimestamp(1957160656) * 2006537867712504225L;
	}

	/**
	 * The check passed in is below 136437197, so updateTimer's throw is never taken from here.
	 */
	public void advance(int ignored) {
		try {
			this.updateTimer(-966549675);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.aj(" + ')');
		}
	}

	public void writeAllAlt(Buffer buffer) {
		Message.writeLong(buffer, totalElapsed * 641029136384440193L);
		Message.writeLong(buffer, elapsedTime * -5905080384772864585L);
		Message.writeLong(buffer, this.lastElapsed * 3571423764849221457L);
		buffer.writeInt(this.intervalValue * 2133407915, 2027763127);
		buffer.writeInt(this.stateFlag * -1471690969, 1601658133);
		buffer.writeInt(this.cycleCount * -1688267959, 1540925015);
		buffer.writeInt(this.frameCount * -1956302163, 1602587295);
	}

	public void deactivate(int ignored) {
		try {
			this.running = false;
			this.stateFlag = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.as(" + ')');
		}
	}

	public void writeState(Buffer buffer, byte mode) {
		try {
			Message.writeLong(buffer, this.totalElapsed * 641029136384440193L);
			Message.writeLong(buffer, this.elapsedTime * -5905080384772864585L);
			Message.writeLong(buffer, this.lastElapsed * 3571423764849221457L);
			buffer.writeInt(this.intervalValue * 2133407915, 1820152433);
			buffer.writeInt(this.stateFlag * 1194941729, 1392193725);
			buffer.writeInt(this.cycleCount * -1688267959, 1550251041);
			buffer.writeInt(this.frameCount * -1956302163, 1743636040);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.ag(" + ')');
		}
	}

	/**
	 * Masks val with the scaled NIBBLE_MASK and subtracts one. A val of 0 always gives -1,
	 * whatever the mask.
	 */
	public static int maskAndDecrement(int val, byte mode) {
		try {
			return (val & PackingUtils.NIBBLE_MASK * 576167947) - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.ar(" + ')');
		}
	}

	public void stopAndRecordSecond() {
		if (8699423217077486177L * this.startNanos != -1L) {
			this.totalElapsed = (Clock.nextTimestamp(1840731621) - 8699423217077486177L * this.startNanos) * 1767638431464786049L;
			this.startNanos = -2006537867712504225L;
		}

	}

	/**
	 * Also passes a check below 136437197, so this call behaves like tickTimer.
	 */
	public void advanceTimer() {
		this.updateTimer(-1698212149);
	}

	public void updateStatus() {
		if (-1L != this.pendingStart * 4671403714336833189L) {
			this.elapsedTime = (Clock.nextTimestamp(1699160994) - this.pendingStart * 4671403714336833189L) * -6032627019019556857L;
			this.pendingStart = 2997435213839795923L;
		}

		this.cycleCount -= 579449095;
		this.running = true;
	}

	public void writeFields(Buffer buffer) {
		Message.writeLong(buffer, this.totalElapsed * 641029136384440193L);
		Message.writeLong(buffer, this.elapsedTime * -5905080384772864585L);
		Message.writeLong(buffer, this.lastElapsed * 3571423764849221457L);
		buffer.writeInt(this.intervalValue * 2133407915, 1696344081);
		buffer.writeInt(this.stateFlag * 1194941729, 1438482254);
		buffer.writeInt(this.cycleCount * -1688267959, 1954166761);
		buffer.writeInt(this.frameCount * -1956302163, 1428706579);
	}

	public void setInterval(int interval) {
		this.pendingStart = Clock.nextTimestamp(1315658241) * -2997435213839795923L;
		this.intervalValue = -1237777917 * interval;
	}

	public void tickTimer() {
		if (-1L != this.pendingStart * 4671403714336833189L) {
			this.elapsedTime = (Clock.nextTimestamp(1329597120) - this.pendingStart * 4671403714336833189L) * -6032627019019556857L;
			this.pendingStart = 2997435213839795923L;
		}

		this.cycleCount -= 579449095;
		this.running = true;
	}

	public void writeAll(Buffer buffer) {
		Message.writeLong(buffer, totalElapsed * 641029136384440193L);
		Message.writeLong(buffer, elapsedTime * -5905080384772864585L);
		Message.writeLong(buffer, this.lastElapsed * 3571423764849221457L);
		buffer.writeInt(this.intervalValue * 2133407915, 1926696156);
		buffer.writeInt(this.stateFlag * 1194941729, 1728189012);
		buffer.writeInt(this.cycleCount * -1688267959, 1635879292);
		buffer.writeInt(this.frameCount * -1956302163, 1598976959);
	}

	public void restartInterval(int interval) {
		this.pendingStart = Clock.nextTimestamp(1408652172) * -2997435213839795923L;
		this.intervalValue = -1237777917 * interval;
	}

	// Constructor

	public Timer() {
		// pendingStart and startNanos are not set here; they keep their field initializers, which
		// run before this body.
		this.running = false;
		this.elapsedTime = 0L;
		this.totalElapsed = 0L;
		this.lastElapsed = 0L;
		this.intervalValue = 0;
		this.stateFlag = 0;
		this.cycleCount = 0;
		this.frameCount = 0;
	}

	public void setIntervalValue(int interval) {
		this.pendingStart = Clock.nextTimestamp(2108371347) * -2997435213839795923L;
		this.intervalValue = -1237777917 * interval;
	}
}
