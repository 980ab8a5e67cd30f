package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holder of static members that the files reach under this name: the calendar and the day and
 * month names that dates in cookies are written with (in GMT, in the form "Thu, 01-Jan-1970"), and
 * the bold font once it is loaded.
 */
public class DateTables {

	/**
	 * There is one shared, mutable Calendar. A caller sets its time and then reads fields, so two
	 * dates formatted at once would mix.
	 */
	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	/** Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday first. */
	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	/** Per language, indexed by Calendar.MONTH; row 0 holds the English names. */
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};
	/** The bold font, set while loading. */
	static ClippedFont boldFont;

	DateTables() {
	}
}
