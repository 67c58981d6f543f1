/*
 * Paints the frame in rows and columns from the box's top-left, narrowing the canvas clip to the
 * box only while drawing and restoring it afterwards; the box starts at the frame's size.
 */
package com.tornedor.dollarszeus;

/**
 * Fills its box with copies of a sprite frame laid edge to edge, clipped to the box.
 */
public class UiWallpaper extends UiBackground {

	private final SpriteObject mAnimation;

	public UiWallpaper(SpriteObject pAnimation) {
		mAnimation = pAnimation;
		super.setWidth(pAnimation.getWidth());
		super.setHeight(pAnimation.getHeight());
	}

	protected void draw(IRenderingPlatform pCanvas) {
		int tileWidth = mAnimation.getWidth();
		int tileHeight = mAnimation.getHeight();
		// A zero-sized frame would never advance the loops below, so nothing is drawn.
		if (tileWidth <= 0 || tileHeight <= 0) {
			return;
		}
		int clipX = pCanvas.getClipX();
		int clipY = pCanvas.getClipY();
		int clipWidth = pCanvas.getClipWidth();
		int clipHeight = pCanvas.getClipHeight();
		pCanvas.getGraphicsContext().clipRect(getX(), getY(), getWidth(), getHeight());
		for (int y = 0; y < getHeight(); y += tileHeight) {
			for (int x = 0; x < getWidth(); x += tileWidth) {
				// Adding the pivot puts the frame's top-left on the tile corner; a 100 px box with
				// 32 px tiles draws at 0, 32, 64 and 96, the last one cut off at 100.
				mAnimation.draw(pCanvas, getX() + x + mAnimation.getPivotX(), getY() + y + mAnimation.getPivotY());
			}
		}
		// Restores the clip saved above, so later drawing is not confined to this box.
		pCanvas.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
