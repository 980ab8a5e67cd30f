package unnamed;

/**
 * The sound system's settings, which the loader fetches while it sets up the player.
 */
public class AudioSettings {
}
