package com.tornedor.dollarszeus;

/**
 * A box stretched only horizontally: the frame keeps its own height and is centred vertically in
 * the component's box.
 */
public class UiThreeSlice extends UiNineSlice {

	public UiThreeSlice(SpriteObject pAnimation) {
		super(pAnimation);
	}

	protected void draw(IRenderingPlatform pCanvas) {
		int height = getBox().getAnimation().getHeight();
		drawBox(pCanvas, getY() + ((getHeight() - height) >> 1), height);
	}
}
