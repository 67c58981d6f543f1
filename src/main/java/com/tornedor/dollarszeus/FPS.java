package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * Frame-rate counter: counts the frames of each second of game time. The number is drawn in the
 * top-left corner only while smVisible is set (a developer switch; off in the game).
 */
public class FPS {
	/** Draw the counter on screen. */
	public static boolean smVisible = false;

	private static boolean smLoaded = false;
	private static int smFrames = 0;
	private static int smTime = 0;
	private static int smFramesPerSecond = 0;

	public static boolean isLoadingComplete() {
		return smLoaded;
	}

	/** The counter needs nothing loaded beyond starting from zero. */
	public static void loadStep() {
		smFrames = 0;
		smTime = 0;
		smFramesPerSecond = 0;
		smLoaded = true;
	}

	/** Counts one frame of the given length; each full second the count becomes the rate. */
	public static void logicUpdate(int elapsedMillis) {
		smFrames++;
		smTime += elapsedMillis;
		if (smTime >= 1000) {
			smFramesPerSecond = smFrames * 1000 / smTime;
			smFrames = 0;
			smTime = 0;
		}
	}

	public static void doDraw(IRenderingPlatform rp) {
		if (smVisible) {
			Graphics g = rp.getGraphicsContext();
			g.setColor(0xFFFF00);
			g.drawString(smFramesPerSecond + " fps", 2, 2, Graphics.TOP | Graphics.LEFT);
		}
	}
}
