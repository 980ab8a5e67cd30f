package unnamed;

/**
 * The stages that Skeleton.advanceLoadState steps client.loadState through at start-up, in order.
 * STAGE_1 is 0, the value loadState starts with.
 */
public class LoadStages
{
	/**
	 * Each stage is one more than the one before it, from 0 up to STAGE_16 at 15.
	 */
	static final int STAGE_1 = 0;
	static final int STAGE_2 = 1;
	static final int STAGE_3 = 2;
	static final int STAGE_4 = 3;
	static final int STAGE_5 = 4;
	static final int STAGE_6 = 5;
	static final int STAGE_7 = 6;
	static final int STAGE_8 = 7;
	static final int STAGE_9 = 8;
	static final int STAGE_10 = 9;
	static final int STAGE_11 = 10;
	static final int STAGE_12 = 11;
	static final int STAGE_13 = 12;
	static final int STAGE_14 = 13;
	static final int STAGE_15 = 14;
	static final int STAGE_16 = 15;
}
