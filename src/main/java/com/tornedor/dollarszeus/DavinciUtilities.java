package com.tornedor.dollarszeus;

import java.util.ArrayList;

/**
 * Helpers of the animation system: linear interpolation, and the queue of animation images whose
 * loading was put off (AnimationStore.loadAnimation with false); loading screens work it off.
 */
public class DavinciUtilities {
	private static final ArrayList<Integer> smPendingImages = new ArrayList<Integer>();

	/**
	 * The value between from and to at time t of duration, on a straight line: t 0 gives from,
	 * t duration gives to.
	 */
	public static int interpolateValue(int from, int to, int t, int duration) {
		return from + (int) ((long) (to - from) * t / duration);
	}

	/** How many put-off animation images are still to load. */
	public static int getAdditionalLoadingCount() {
		return smPendingImages.size();
	}

	/** Loads the next put-off animation image. */
	public static void loadNext() {
		if (!smPendingImages.isEmpty()) {
			int rid = smPendingImages.remove(0);
			AnimationStore.getInstance().loadImage(rid);
		}
	}

	/** Queues the image of an animation resource for loadNext. */
	static void addPendingImage(int rid) {
		Integer key = Integer.valueOf(rid);
		if (!smPendingImages.contains(key)) {
			smPendingImages.add(key);
		}
	}

	/** Drops an image from the queue (it was loaded or released). */
	static void removePendingImage(int rid) {
		smPendingImages.remove(Integer.valueOf(rid));
	}

	/** Empties the queue. */
	static void clearPendingImages() {
		smPendingImages.clear();
	}
}
