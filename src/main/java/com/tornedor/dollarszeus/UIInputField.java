package com.tornedor.dollarszeus;

/**
 * A one-line text entry on a nine-slice box. Typed characters come with the text form of
 * keyEventOccurred (chars[0..count), '\b' deletes the last one); the text keeps at most
 * pMaxLength characters. (x, y) is the anchor given by the alignment.
 */
public class UIInputField extends UiComponent {

	private static final int TEXT_MARGIN = 8;

	private final StringBuffer mText;

	private final int mMaxLength;

	public UIInputField(int pAnimationRid, String pText, int pMaxLength) {
		mText = new StringBuffer(pText == null ? "" : pText);
		mMaxLength = pMaxLength;
		setBackground(new UiNineSlice(loadAnimation(pAnimationRid)));
	}

	public String getText() {
		return mText.toString();
	}

	public void keyEventOccurred(int pId, int pStatus, int pKey, int pCount, char[] pCharacters) {
		if (pCharacters == null) {
			return;
		}
		for (int i = 0; i < pCount && i < pCharacters.length; i++) {
			char c = pCharacters[i];
			if (c == '\b') {
				if (mText.length() > 0) {
					mText.setLength(mText.length() - 1);
				}
			} else if (c >= ' ' && mText.length() < mMaxLength) {
				mText.append(c);
			}
		}
	}

	protected int getLeft() {
		return getAnchoredLeft();
	}

	protected int getTop() {
		return getAnchoredTop();
	}

	protected void draw(IRenderingPlatform pCanvas) {
		ImageFont font = UiDefaults.getFont();
		if (font != null) {
			font.drawString(pCanvas.getGraphicsContext(), mText.toString(), getLeft() + TEXT_MARGIN,
					getTop() + ((getHeight() - font.getHeight()) >> 1), 20);
		}
	}
}
