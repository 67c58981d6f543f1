package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped (ImageFont.wrap) to the box's width. The box's top-left is (x, y); the
 * alignment places the lines inside it (HCENTER, RIGHT; VCENTER, BOTTOM). Wrapping (setText,
 * setFont, setWidth) sets the height to the text's height; setHeight afterwards overrides it.
 */
public class UiTextBox extends UiComponent {

	private String mText;

	private ImageFont mFont;

	private String[] mLines = new String[0];

	public UiTextBox() {
	}

	public UiTextBox(String pText) {
		mText = pText;
		wrap();
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
		wrap();
	}

	public ImageFont getFont() {
		return mFont != null ? mFont : UiDefaults.getFont();
	}

	public void setFont(ImageFont pFont) {
		mFont = pFont;
		wrap();
	}

	public void setWidth(int pWidth) {
		super.setWidth(pWidth);
		wrap();
	}

	private void wrap() {
		ImageFont font = getFont();
		if (font == null || mText == null) {
			mLines = new String[0];
			return;
		}
		mLines = font.wrap(mText, getWidth());
		super.setHeight(mLines.length * font.getHeight());
	}

	protected void draw(IRenderingPlatform pCanvas) {
		ImageFont font = getFont();
		if (font == null) {
			return;
		}
		int align = getAlignment();
		int lineHeight = font.getHeight();
		int y = getY();
		if ((align & Graphics.VCENTER) != 0) {
			y += (getHeight() - mLines.length * lineHeight) >> 1;
		} else if ((align & Graphics.BOTTOM) != 0) {
			y += getHeight() - mLines.length * lineHeight;
		}
		int x = (align & Graphics.HCENTER) != 0 ? getX() + (getWidth() >> 1) : (align & Graphics.RIGHT) != 0 ? getX() + getWidth() : getX();
		int anchor = Graphics.TOP | ((align & Graphics.HCENTER) != 0 ? Graphics.HCENTER : (align & Graphics.RIGHT) != 0 ? Graphics.RIGHT : Graphics.LEFT);
		for (int i = 0; i < mLines.length; i++) {
			font.drawString(pCanvas.getGraphicsContext(), mLines[i], x, y, anchor);
			y += lineHeight;
		}
	}
}
