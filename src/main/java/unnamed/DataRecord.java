package unnamed;

/**
 * The type of the static field SettingsCodec.sharedRecord. No file sets or reads it, so it asks
 * for no members.
 */
public class DataRecord {

	/**
	 * Only the default constructor exists, so an instance carries no state.
	 */
	DataRecord() {
	}
}
