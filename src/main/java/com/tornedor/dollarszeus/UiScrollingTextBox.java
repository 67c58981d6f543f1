/*
 * Puts a UiTextBox inside a scrolling container that scrolls only vertically, and sets the text
 * box's width to the width between the paddings whenever the width or horizontal padding changes.
 * Text, font and alignment calls go straight to the text box.
 */
package com.tornedor.dollarszeus;

public class UiScrollingTextBox extends UiScrollingContainer {

	private UiTextBox mTextBox;
	
	public UiScrollingTextBox() {
		mTextBox = new UiTextBox();
		setContent(mTextBox);
		setSize(100, 100);
		
		setScrollingLocks(true, false);
	}

	private void calculateTextWidth() {
		if (mTextBox != null) {
			// With width 100 and paddings 10 and 5, the text box gets 85.
			mTextBox.setWidth(getWidth() - getPaddingLeft() - getPaddingRight());
		}
	}

	public String getText() {
		return mTextBox.getText();
	}
	
	public void setAlignment(int pAlign) {
		mTextBox.setAlignment(pAlign);
	}

	public void setFont(ImageFont pFont) {
		mTextBox.setFont(pFont);
	}
	
	@Override
	public void setPaddingLeft(int pPaddingLeft) {
		super.setPaddingLeft(pPaddingLeft);
		
		calculateTextWidth();
	}
	
	@Override
	public void setPaddingRight(int pPaddingRight) {
		super.setPaddingRight(pPaddingRight);
		
		calculateTextWidth();
	}
	
	public void setText(String pText) {
		mTextBox.setText(pText);
	}
	
	public void setTextRid(int pText) {
		setText(Toolkit.getText(pText));
	}
	
	@Override
	public void setWidth(int pWidth) {
		super.setWidth(pWidth);
		
		calculateTextWidth();
	}
}
