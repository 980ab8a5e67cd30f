package unnamed;

/**
 * The title screen's music icons: entry 0 while title music plays, entry 1 while it is off.
 */
public class TitleIcons {
	/**
	 * Null until the title screen loads the icons.
	 */
	static DirectBufferHolder[] muteIcons;

	TitleIcons() {
	}
}
