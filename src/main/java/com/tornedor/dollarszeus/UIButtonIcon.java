package com.tornedor.dollarszeus;

/**
 * A button on a three-slice background (stretched to the button's width) with an icon centred on
 * it. Its size starts as the background frame's.
 */
public class UIButtonIcon extends UiButton {

	private final SpriteObject mIcon;

	public UIButtonIcon(SpriteObject pBackground, SpriteObject pIcon) {
		mIcon = pIcon;
		setBackground(new UiThreeSlice(pBackground));
		super.setWidth(pBackground.getWidth());
		super.setHeight(pBackground.getHeight());
	}

	protected void draw(IRenderingPlatform pCanvas) {
		super.draw(pCanvas);
		mIcon.draw(pCanvas, getLeft() + ((getWidth() - mIcon.getWidth()) >> 1) + mIcon.getPivotX(),
				getTop() + ((getHeight() - mIcon.getHeight()) >> 1) + mIcon.getPivotY());
	}
}
