package com.tornedor.dollarszeus;

/**
 * Clip helpers: save() remembers the current clip, and the intersect calls narrow that saved clip.
 * The caller puts the clip back itself with setClip.
 */
public class UiClip {

	private static int smX, smY, smWidth, smHeight;

	public static void save(IRenderingPlatform pCanvas) {
		smX = pCanvas.getClipX();
		smY = pCanvas.getClipY();
		smWidth = pCanvas.getClipWidth();
		smHeight = pCanvas.getClipHeight();
	}

	/**
	 * Clips to the saved clip's part between pLeft (included) and pRight (excluded).
	 */
	public static void intersectHorizontal(IRenderingPlatform pCanvas, int pLeft, int pRight) {
		int left = Math.max(smX, pLeft);
		int right = Math.min(smX + smWidth, pRight);
		pCanvas.setClip(left, smY, Math.max(0, right - left), smHeight);
	}
}
