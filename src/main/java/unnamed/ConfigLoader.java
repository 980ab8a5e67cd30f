package unnamed;

/**
 * Hands the struct definitions and the group 40 definitions the config archive while the
 * configs load.
 */
public class ConfigLoader {
	static void init(Archive configArchive, int guard) {
		// Only the struct and group 40 loaders get this archive. Other config loaders are set
		// elsewhere.
		StructDefinition.archive = configArchive;
		// Until this is set, Definitions.get returns null instead of failing.
		Definitions.archive = configArchive;
	}
}
