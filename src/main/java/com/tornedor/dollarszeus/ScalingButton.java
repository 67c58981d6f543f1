package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A menu button with a text on a box stretched from animation frames (NineSliceBox): pAnims[0]
 * idle, pAnims[1] highlighted; with pSwitchAnimStart >= 0 the look is pAnims[pSwitchAnimStart +
 * switch value]. pFonts[0] draws the text, pFonts[1] (when given) the highlighted text. A width or
 * height of -1 fits the text / takes the frame's height. With pSwitchValues the text is followed by
 * the selected value ("Music On"). setPosition places the point given by the anchor.
 */
public class ScalingButton implements IButton {

	/** Space left and right of the text. */
	private static final int TEXT_MARGIN = 16;

	private NineSliceBox[] mLooks;

	private int mX;

	private int mY;

	private int mWidth;

	private int mHeight;

	private int mAnchor;

	private final int mTextAnchor;

	private final String mText;

	private final int mActionId;

	private final int mEventType;

	private final ImageFont[] mFonts;

	private final int mSwitchAnimStart;

	private final String[] mSwitchValues;

	private int mSwitchValue;

	private boolean mHighlighted;

	/**
	 * pUnusedA is 0 and pUnusedB -1 at every call.
	 */
	public ScalingButton(int pX, int pY, int pWidth, int pHeight, int pAnchor, int pTextAnchor, String pText, int[] pAnims,
			int pActionId, int pEventType, int pUnusedA, ImageFont[] pFonts, int pSwitchAnimStart, String[] pSwitchValues, int pUnusedB) {
		mLooks = new NineSliceBox[pAnims.length];
		for (int i = 0; i < pAnims.length; i++) {
			mLooks[i] = new NineSliceBox(AnimationStore.getInstance().loadAnimation(pAnims[i], true));
		}
		mAnchor = pAnchor;
		mTextAnchor = pTextAnchor;
		mText = pText == null ? "" : pText;
		mActionId = pActionId;
		mEventType = pEventType;
		mFonts = pFonts;
		mSwitchAnimStart = pSwitchAnimStart;
		mSwitchValues = pSwitchValues;
		mWidth = pWidth != -1 ? pWidth : getFont().stringWidth(getText()) + 2 * TEXT_MARGIN;
		mHeight = pHeight != -1 ? pHeight : mLooks[0].getAnimation().getHeight();
		setPosition(pX, pY);
	}

	private String getText() {
		return mSwitchValues == null ? mText : mText + " " + mSwitchValues[mSwitchValue];
	}

	private ImageFont getFont() {
		return mFonts[mHighlighted && mFonts.length > 1 ? 1 : 0];
	}

	public void setSwitchValue(int pIndex) {
		mSwitchValue = pIndex;
	}

	/**
	 * A switch shows its next value when it fires.
	 */
	public void nextSwitchValue() {
		if (mSwitchValues != null) {
			mSwitchValue = (mSwitchValue + 1) % mSwitchValues.length;
		}
	}

	/**
	 * Changes the anchor, keeping the anchored point where it is.
	 */
	public void setAlignment(int pAnchor) {
		int x = mX + anchorOffsetX(mAnchor);
		int y = mY + anchorOffsetY(mAnchor);
		mAnchor = pAnchor;
		setPosition(x, y);
	}

	private int anchorOffsetX(int pAnchor) {
		return (pAnchor & Graphics.HCENTER) != 0 ? mWidth >> 1 : (pAnchor & Graphics.RIGHT) != 0 ? mWidth : 0;
	}

	private int anchorOffsetY(int pAnchor) {
		return (pAnchor & Graphics.VCENTER) != 0 ? mHeight >> 1 : (pAnchor & Graphics.BOTTOM) != 0 ? mHeight : 0;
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

	/**
	 * Resizes around the anchored point.
	 */
	public void setSize(int pWidth, int pHeight) {
		int x = mX + anchorOffsetX(mAnchor);
		int y = mY + anchorOffsetY(mAnchor);
		if (pWidth != -1) {
			mWidth = pWidth;
		}
		if (pHeight != -1) {
			mHeight = pHeight;
		}
		setPosition(x, y);
	}

	public void setPosition(int pX, int pY) {
		mX = pX - anchorOffsetX(mAnchor);
		mY = pY - anchorOffsetY(mAnchor);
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

	public void doDraw(Graphics g) {
		if (mLooks == null) {
			return;
		}
		int look = mSwitchAnimStart >= 0 ? mSwitchAnimStart + mSwitchValue : mHighlighted ? 1 : 0;
		NineSliceBox box = mLooks[Math.min(look, mLooks.length - 1)];
		if (box.getAnimation().getWidth() > 0) {
			box.doDraw(g, mX + box.getBorderLeft(), mY + box.getBorderTop(), mWidth - box.getBorderLeft() - box.getBorderRight(),
					mHeight - box.getBorderTop() - box.getBorderBottom(), Graphics.TOP | Graphics.LEFT);
		}
		ImageFont font = getFont();
		int x = (mTextAnchor & Graphics.HCENTER) != 0 ? mX + (mWidth >> 1) : (mTextAnchor & Graphics.RIGHT) != 0 ? mX + mWidth - TEXT_MARGIN : mX + TEXT_MARGIN;
		int anchor = Graphics.TOP | ((mTextAnchor & Graphics.HCENTER) != 0 ? Graphics.HCENTER : (mTextAnchor & Graphics.RIGHT) != 0 ? Graphics.RIGHT : Graphics.LEFT);
		font.drawString(g, getText(), x, mY + ((mHeight - font.getHeight()) >> 1), anchor);
	}
}
