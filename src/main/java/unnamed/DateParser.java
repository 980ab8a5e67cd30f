package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the date of birth typed into the eight one-digit fields of login page 7
 * (GameState.dateFields, in the order D D M M Y Y Y Y).
 */
public class DateParser {

	DateParser() {
	}

	/**
	 * The date the fields spell, as DD/MM/YYYY in the default time zone. When a field is still
	 * empty it returns null after reopening page 7 with a message asking for every field. A date
	 * that does not exist (31/02/2000) throws ParseException. The guard is not read.
	 */
	static Date parseDateFields(int guard) throws ParseException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 8; ++i) {
			String digit = GameState.dateFields[i];
			// Stops at the first empty field and drops the digits read so far.
			if (digit == null) {
				ClientScriptState.setLoginIndex(7, -2079868844);
				Actor2.showDialog("Date not valid.", "Please ensure all date fields are populated.", "", (short) 0);
				return null;
			}
			text.append(digit);
			// Puts a slash after digits 1 and 3, so 0,1,/,2,3,/,4 to 7 spells DD/MM/YYYY.
			if (i == 1 || i == 3) {
				text.append('/');
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		// Strict parsing rejects 31/02/2000 instead of rolling it over to 02/03/2000.
		format.setLenient(false);
		return format.parse(text.toString());
	}
}
