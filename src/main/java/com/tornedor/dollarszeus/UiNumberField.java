package com.tornedor.dollarszeus;

/**
 * A number drawn with a NumberFont, or a template (values mixed with NumberFont.SYMBOL_ codes).
 * The type formats the value: 1 groups thousands with ",", 2 a price in thousandths ("5,99" for 5990), 5 and 6
 * put a "+" before it, anything else shows it plain. (x, y) is the anchor given by the alignment.
 */
public class UiNumberField extends UiComponent {

	private int mValue;

	private int mType;

	private int[] mTemplate;

	private NumberFont mFont;

	public UiNumberField() {
	}

	public UiNumberField(int pValue, int pType) {
		mValue = pValue;
		mType = pType;
	}

	public UiNumberField(int[] pTemplate) {
		mTemplate = pTemplate;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Shows the value from now on (a template set before is dropped).
	 */
	public void setValue(int pValue) {
		mValue = pValue;
		mTemplate = null;
	}

	public void setType(int pType) {
		mType = pType;
	}

	public void setTemplate(int[] pTemplate) {
		mTemplate = pTemplate;
	}

	public NumberFont getFont() {
		return mFont != null ? mFont : UiDefaults.getNumberFont();
	}

	public void setFont(NumberFont pFont) {
		mFont = pFont;
	}

	/**
	 * The text shown.
	 */
	String getText() {
		if (mTemplate != null) {
			return NumberFont.toText(mTemplate);
		}
		switch (mType) {
		case 1:
			return group(mValue);
		case 2:
			int cents = Math.abs(mValue % 1000) / 10;
			return (mValue < 0 ? "-" : "") + Math.abs(mValue / 1000) + "," + (cents < 10 ? "0" : "") + cents;
		case 5:
		case 6:
			return "+" + mValue;
		default:
			return String.valueOf(mValue);
		}
	}

	private static String group(int pValue) {
		String digits = String.valueOf(Math.abs((long) pValue));
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				text.append(',');
			}
			text.append(digits.charAt(i));
		}
		return (pValue < 0 ? "-" : "") + text;
	}

	public int getWidth() {
		return getFont() == null ? 0 : getFont().stringWidth(getText());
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
		if (getFont() != null) {
			getFont().drawString(pCanvas, getText(), getLeft(), getTop(), 20);
		}
	}
}
