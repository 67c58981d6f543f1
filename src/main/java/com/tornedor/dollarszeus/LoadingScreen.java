package com.tornedor.dollarszeus;

import android.os.SystemClock;

import javax.microedition.lcdui.Graphics;

/**
 * The screen shown while a level loads: the loading backdrop, a turning loading animation and the
 * word "Loading" whose dots grow while the loading goes on. It has no logic step of its own, so
 * each draw moves it on by the time since the last draw.
 */
public class LoadingScreen {
	/** ANM_LOADING_SCREEN: the backdrop. */
	private static final int RID_BACKGROUND = ResourceIDs.ANM_LOADING_SCREEN;
	/** ANM_LOADING: the turning sign. */
	private static final int RID_SPINNER = ResourceIDs.ANM_LOADING;
	private static final String LOADING_TEXT = "Loading";

	private static ImageFont smFont;
	private static SpriteObject smBackground;
	private static SpriteObject smSpinner;
	private static int smFramesPerDot = 30;
	private static int smFrameCount = 0;
	private static long smLastDrawTime = -1;

	public static void setFont(ImageFont font) {
		smFont = font;
	}

	/**
	 * Starts the loading screen afresh: the dots after the word start at none, and one more is
	 * added every framesPerDot drawn frames, up to three, then they start again.
	 */
	public static void activateLoading(int framesPerDot) {
		smFramesPerDot = Math.max(1, framesPerDot);
		smFrameCount = 0;
		smLastDrawTime = -1;
		if (smBackground == null) {
			smBackground = AnimationStore.getInstance().loadAnimation(RID_BACKGROUND, true);
			smSpinner = AnimationStore.getInstance().loadAnimation(RID_SPINNER, true);
		}
		smSpinner.setElapsedTime(0);
	}

	public static void doDraw(IRenderingPlatform rp) {
		if (smBackground == null) {
			activateLoading(smFramesPerDot);
		}
		long now = SystemClock.uptimeMillis();
		if (smLastDrawTime >= 0) {
			smSpinner.logicUpdate((int) (now - smLastDrawTime));
		}
		smLastDrawTime = now;

		int w = Toolkit.getScreenWidth();
		int h = Toolkit.getScreenHeight();
		rp.setColor(0x000000);
		rp.fillRect(0, 0, w, h);
		smBackground.draw(rp, w >> 1, h >> 1);
		smSpinner.draw(rp, w >> 1, (h >> 1) + 40);

		int dots = (smFrameCount / smFramesPerDot) % 4;
		String text = LOADING_TEXT + "...".substring(0, dots);
		if (smFont != null) {
			smFont.drawString(rp.getGraphicsContext(), text, (w >> 1) - (smFont.stringWidth(LOADING_TEXT) >> 1), (h >> 1) - 20, Graphics.TOP | Graphics.LEFT);
		}
		smFrameCount++;
	}
}
