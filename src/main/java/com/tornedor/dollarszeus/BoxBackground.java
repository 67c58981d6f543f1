package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * The menus' dialog box: a frame of the animation stretched by NineSliceBox over (x, y, width,
 * height). A size is never smaller than the frame's borders, so getWidth/getHeight may return
 * more than was set.
 */
public class BoxBackground {

	private final NineSliceBox mBox;

	private int mX;

	private int mY;

	private int mWidth;

	private int mHeight;

	public BoxBackground(int pAnimationRid) {
		mBox = new NineSliceBox(AnimationStore.getInstance().loadAnimation(pAnimationRid, true));
	}

	public void setX(int pX) {
		mX = pX;
	}

	public void setY(int pY) {
		mY = pY;
	}

	public void setWidth(int pWidth) {
		mWidth = Math.max(pWidth, mBox.getBorderLeft() + mBox.getBorderRight());
	}

	public void setHeight(int pHeight) {
		mHeight = Math.max(pHeight, mBox.getBorderTop() + mBox.getBorderBottom());
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void doDraw(Graphics g) {
		if (mBox.getAnimation().getWidth() > 0) {
			mBox.doDraw(g, mX + mBox.getBorderLeft(), mY + mBox.getBorderTop(), mWidth - mBox.getBorderLeft() - mBox.getBorderRight(),
					mHeight - mBox.getBorderTop() - mBox.getBorderBottom(), Graphics.TOP | Graphics.LEFT);
		}
	}

	public void freeResources() {
		mBox.freeResources();
	}
}
