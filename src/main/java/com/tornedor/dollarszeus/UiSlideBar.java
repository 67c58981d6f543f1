/*
 * Draws a horizontal bar whose fill covers the share value/maxValue of its width; both start at
 * 100, so a new bar is full. Size and position setters copy onto the fill so it stays over the
 * background, and value setters redraw only on a real change.
 */
package com.tornedor.dollarszeus;

public class UiSlideBar extends UiComponent {

	private UiBackground mFill;
	
	private int mMaxValue;
	
	private int mValue;

	public UiSlideBar(UiBackground pBackground, UiBackground pFill) {
		mFill = pFill;
		
		setBackground(pBackground);
		mMaxValue = 100;
		mValue = 100;
		setWidth(100);
		setHeight(20);
	}

	@Override
	protected void draw(IRenderingPlatform pCanvas) {

		if (mFill != null) {
			int clipX = pCanvas.getClipX();
			int clipY = pCanvas.getClipY();

			int clipWidth = pCanvas.getClipWidth();
			int clipHeight = pCanvas.getClipHeight();

			UiClip.save(pCanvas);
			// The clip runs from x 0 to getX() + width × value / maxValue, multiplied before the
			// int division: x 10, width 100 and value 40 of 100 give 50. maxValue must not be 0,
			// since int division by zero throws.
			UiClip.intersectHorizontal(pCanvas, 0, getX() + getWidth() * mValue / mMaxValue);
			mFill.doDraw(pCanvas);
			// Restores the clip read before drawing, so later drawing is not cut at the fill edge.
			pCanvas.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

	@Override
	public void gestureOccurred(GestureEvent pEvent) {
		
	}

	public int getMaxValue() {
		return mMaxValue;
	}

	public int getValue() {
		return mValue;
	}	
	
	public void setFillX(int pValue) {
		mFill.setX(pValue);
	}
	
	public void setFillY(int pValue) {
		mFill.setY(pValue);
	}
	
	@Override
	public void setHeight(int pHeight) {
		super.setHeight(pHeight);
		
		mFill.setHeight(pHeight);
	}

	public void setMaxValue(int pMaxValue) {
		if ((mMaxValue != pMaxValue)) {
			mMaxValue = pMaxValue;
			
			redraw();
		}
	}

	public void setValue(int pValue) {
		if ((mValue != pValue)) {
			mValue = pValue;
			
			redraw();
		}
	}

	@Override
	public void setWidth(int pWidth) {
		super.setWidth(pWidth);
		
		mFill.setWidth(pWidth);
	}

	@Override
	public void setX(int pX) {
		super.setX(pX);
		
		mFill.setX(pX);
	}

	@Override
	public void setY(int pY) {
		super.setY(pY);
		
		mFill.setY(pY);
	}
}
