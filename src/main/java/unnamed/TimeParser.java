package unnamed;

/**
 * The layout of the eight date of birth fields of login page 7, as TextLayout draws them.
 */
public class TimeParser {

	TimeParser() {
	}

	/**
	 * The index (0 to 7) of the date field under x, for fields that start at fieldsX. Each box is
	 * 30 pixels wide and the next one starts 35 pixels on, or 50 after the second and fourth
	 * (where the '/' goes). A click left of the first box gives 0 and a click in a gap gives the
	 * box before it. The guard is not read.
	 */
	static int dateFieldAt(int fieldsX, int x, int guard) {
		int index = 0;
		int start = fieldsX;
		for (int i = 0; i < 8; ++i) {
			if (x >= start) {
				index = i;
			}
			// With fieldsX 100 the boxes start at 100, 135, 185, 220, 270, 305, 340 and 375, so x
			// 190 gives 2.
			start += i != 1 && i != 3 ? 35 : 50;
		}
		return index;
	}
}
