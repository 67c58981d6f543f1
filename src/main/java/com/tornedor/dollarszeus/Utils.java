package com.tornedor.dollarszeus;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Random;

import javax.microedition.midlet.MIDlet;

/**
 * Maths helpers: sine and cosine tables by whole degree, a quick distance and random numbers; and
 * whether the device is a tablet.
 */
public class Utils {
	private static float[] smSin;
	private static float[] smCos;
	private static final Random smRandom = new Random();

	/** Builds the sine and cosine tables; true once they are ready. */
	public static boolean initMath() {
		if (smSin == null) {
			float[] sin = new float[360];
			float[] cos = new float[360];
			for (int i = 0; i < 360; i++) {
				double rad = Math.toRadians(i);
				sin[i] = (float) Math.sin(rad);
				cos[i] = (float) Math.cos(rad);
			}
			smSin = sin;
			smCos = cos;
		}
		return true;
	}

	private static int degreeIndex(int degrees) {
		int d = degrees % 360;
		return d < 0 ? d + 360 : d;
	}

	/** Cosine of a whole angle in degrees (any value, wrapped into 0..359). */
	public static float getCos(int degrees) {
		initMath();
		return smCos[degreeIndex(degrees)];
	}

	/** Sine of a whole angle in degrees (any value, wrapped into 0..359). */
	public static float getSin(int degrees) {
		initMath();
		return smSin[degreeIndex(degrees)];
	}

	/**
	 * Distance between two points without a square root: the longer side plus half the shorter
	 * one (at most about 12% too long; exact along an axis).
	 */
	public static int distanceApprox(int x1, int y1, int x2, int y2) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		return dx > dy ? dx + (dy >> 1) : dy + (dx >> 1);
	}

	/** A random number from 0 to bound - 1. */
	public static int nextInt(int bound) {
		return smRandom.nextInt(bound);
	}

	/** True on a device whose screen is in Android's large or extra-large size class. */
	public static boolean isTablet() {
		Context context = MIDlet.getMIDletInstance();
		if (context == null) {
			return false;
		}
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
