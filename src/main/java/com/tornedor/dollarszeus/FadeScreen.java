/*
 * Draws a timed full-screen colour flash, kept entirely in static state. playFadeEffect arms a
 * fade, logicUpdate counts it down and works out the alpha each update, and doDraw paints the
 * overlay while time remains.
 */
package com.tornedor.dollarszeus;

public class FadeScreen {

	private static final boolean DEBUG_ALPHA_VALUE = false;

	public static final int FADE_FROM_ALPHA_COLOR = 1;

	public static final int FADE_TO_AND_FROM_ALPHA_COLOR = 2;

	private static int smTimerFadeTime;
	private static int smTimerFadeEndTimeModifier;
	private static int smTimerFadeCurrentTime;
	private static int smTimerTargetColor;
	private static int smTimerMaxAlpha;
	private static int smTimerFadeDrawAlpha;

	public static void doDraw() {
		if (smTimerFadeCurrentTime > 0) {
			drawFullScreen(smTimerTargetColor, smTimerFadeDrawAlpha);
		}
	}

	public static void drawFullScreen(int color, int alpha) {
		if (alpha > 0) {
			final IRenderingPlatform renderer = Toolkit.getRenderingPlatform();
			// Combine the alpha with the RGB color into ARGB
			color = (Math.min(255, alpha) << 24) + color;
			renderer.setColorARGB(color);
			renderer.fillRect(0, 0, Toolkit.getScreenWidth(),
					Toolkit.getScreenHeight());
		}
	}

	public static void hide() {
		smTimerFadeCurrentTime = 0;
	}

	public static void initializeFadeGraphics() {

	}

	public static void logicUpdate(int tElapsedTimeInMillis) {
		if (smTimerFadeCurrentTime > 0) {
			// The alpha is computed before the countdown drops. Below half the fade time it comes
			// from the 0-to-max pair; otherwise it comes from max-to-0 with the time offset by
			// half.
			smTimerFadeDrawAlpha = smTimerFadeCurrentTime < (smTimerFadeTime >> 1) ? DavinciUtilities
					.interpolateValue(0, smTimerMaxAlpha,
							smTimerFadeCurrentTime, smTimerFadeTime >> 1)
					: DavinciUtilities.interpolateValue(smTimerMaxAlpha, 0,
							smTimerFadeCurrentTime - (smTimerFadeTime >> 1),
							smTimerFadeTime >> 1);
			smTimerFadeCurrentTime -= tElapsedTimeInMillis;
		} else {
			// Also brings an overshoot below zero back to 0.
			smTimerFadeTime = 0;
			smTimerFadeCurrentTime = 0;
		}

	}

	public static void playEffectBloodSight() {
		playFadeEffect(0xFF0000, 178, 500, FADE_FROM_ALPHA_COLOR);
	}

	public static void playFadeEffect(int targetRGB, int maxAlpha,
			int timeMillis, int effectType) {
		smTimerFadeTime = timeMillis;
		smTimerFadeEndTimeModifier = 0;
		switch (effectType) {
		case FADE_FROM_ALPHA_COLOR:
			// A 500 ms FADE_FROM_ALPHA_COLOR effect counts down from 250, so after the first
			// update only the below-half branch runs.
			smTimerFadeCurrentTime = smTimerFadeTime >> 1;
			break;
		case FADE_TO_AND_FROM_ALPHA_COLOR:
			smTimerFadeCurrentTime = smTimerFadeTime;
			break;
		default:
			smTimerFadeCurrentTime = smTimerFadeTime;
			break;
		}
		smTimerTargetColor = targetRGB;
		smTimerMaxAlpha = maxAlpha;
		smTimerFadeDrawAlpha = 0;
	}
}
