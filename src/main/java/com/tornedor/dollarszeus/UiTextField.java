package com.tornedor.dollarszeus;

/**
 * One line of text; its size is the text's size in its font, and (x, y) is the anchor given by the
 * alignment.
 */
public class UiTextField extends UiComponent {

	private String mText;

	private ImageFont mFont;

	public UiTextField(String pText) {
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
	}

	public ImageFont getFont() {
		return mFont != null ? mFont : UiDefaults.getFont();
	}

	public void setFont(ImageFont pFont) {
		mFont = pFont;
	}

	public int getWidth() {
		return (mText == null || getFont() == null) ? 0 : getFont().stringWidth(mText);
	}

	public int getHeight() {
		return getFont() == null ? 0 : getFont().getHeight();
	}

	protected int getLeft() {
		return getAnchoredLeft();
	}

	protected int getTop() {
		return getAnchoredTop();
	}

	protected void draw(IRenderingPlatform pCanvas) {
		if (mText != null && getFont() != null) {
			getFont().drawString(pCanvas.getGraphicsContext(), mText, getLeft(), getTop(), 20);
		}
	}
}
