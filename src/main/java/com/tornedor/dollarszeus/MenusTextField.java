package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A paragraph of menu text wrapped to the field's width; setText sets the height to the wrapped
 * text's. The alignment places the lines (LEFT, HCENTER, RIGHT) inside the field.
 */
public class MenusTextField {

	private int mX;

	private int mY;

	private int mWidth;

	private int mHeight;

	private int mAlignment = Graphics.TOP | Graphics.LEFT;

	private ImageFont mFont;

	private String[] mLines = new String[0];

	public MenusTextField() {
	}

	public void setX(int pX) {
		mX = pX;
	}

	public void setY(int pY) {
		mY = pY;
	}

	int getX() {
		return mX;
	}

	int getY() {
		return mY;
	}

	public void setWidth(int pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(int pHeight) {
		mHeight = pHeight;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setFont(ImageFont pFont) {
		mFont = pFont;
	}

	public void setAlignment(int pAlignment) {
		mAlignment = pAlignment;
	}

	/**
	 * Wraps the text (null shows nothing) with the current font and width.
	 */
	public void setText(String pText) {
		mLines = pText == null ? new String[0] : mFont.wrap(pText, mWidth);
		mHeight = mLines.length * mFont.getHeight();
	}

	/**
	 * The text has no animation; the menus call this each frame with the other widgets.
	 */
	public void update(int pDelta) {
	}

	/**
	 * Draws the lines; with pClip nothing is drawn outside the field.
	 */
	public void draw(Graphics g, boolean pClip) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		if (pClip) {
			g.clipRect(mX, mY, mWidth, mHeight);
		}
		int x = (mAlignment & Graphics.HCENTER) != 0 ? mX + (mWidth >> 1) : (mAlignment & Graphics.RIGHT) != 0 ? mX + mWidth : mX;
		int anchor = Graphics.TOP | (mAlignment & (Graphics.HCENTER | Graphics.RIGHT | Graphics.LEFT));
		int y = mY;
		for (int i = 0; i < mLines.length; i++) {
			mFont.drawString(g, mLines[i], x, y, anchor);
			y += mFont.getHeight();
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
