package com.tornedor.dollarszeus;

/**
 * Build switches shared by the whole game.
 */
public class Statics {
	/** Whether the video ad is switched on again once a level has loaded (besides on entering the game). */
	public static boolean USE_TRANSPERA_VIDEO_ADS = false;
}
