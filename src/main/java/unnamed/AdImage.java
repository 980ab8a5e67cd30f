package unnamed;

/**
 * One image of an AdContent message: the request that fetches it and where it is placed, as
 * four fractions of the area (x, y, width, height; 0, 0, 1, 1 covers all of it).
 */
public class AdImage {
	final AdContent owner;
	UrlRequest request;
	/**
	 * Fractions of the area, not pixels. Null until assigned.
	 */
	float[] placement;

	AdImage(AdContent owner) {
		this.owner = owner;
	}
}
