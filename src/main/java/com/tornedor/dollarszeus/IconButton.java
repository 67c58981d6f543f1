package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A menu button drawn from one animation per look: pAnims[0] idle, pAnims[1] highlighted (when
 * given). (x, y) is the top-left corner; the size is the idle frame's.
 */
public class IconButton implements IButton {

	private SpriteObject[] mLooks;

	private int mX;

	private int mY;

	private int mWidth;

	private int mHeight;

	private final int mActionId;

	private final int mEventType;

	private boolean mHighlighted;

	/**
	 * pUnused is 0 at every call.
	 */
	public IconButton(int pX, int pY, int[] pAnims, int pActionId, int pEventType, int pUnused) {
		mLooks = new SpriteObject[pAnims.length];
		for (int i = 0; i < pAnims.length; i++) {
			mLooks[i] = AnimationStore.getInstance().loadAnimation(pAnims[i], true);
		}
		mX = pX;
		mY = pY;
		mWidth = mLooks[0].getWidth();
		mHeight = mLooks[0].getHeight();
		mActionId = pActionId;
		mEventType = pEventType;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setSize(int pWidth, int pHeight) {
		if (pWidth != -1) {
			mWidth = pWidth;
		}
		if (pHeight != -1) {
			mHeight = pHeight;
		}
	}

	public void setPosition(int pX, int pY) {
		mX = pX;
		mY = pY;
	}

	public void destroy() {
		mLooks = null;
	}

	public void setHighlighted(boolean pHighlighted) {
		mHighlighted = pHighlighted;
	}

	public int getActionId() {
		return mActionId;
	}

	public int getEventType() {
		return mEventType;
	}

	/**
	 * Draws the look centred in the button's box.
	 */
	public void doDraw(Graphics g) {
		if (mLooks != null) {
			SpriteObject look = mLooks[mHighlighted && mLooks.length > 1 ? 1 : 0];
			look.draw(g, mX + ((mWidth - look.getWidth()) >> 1) + look.getPivotX(), mY + ((mHeight - look.getHeight()) >> 1) + look.getPivotY());
		}
	}
}
