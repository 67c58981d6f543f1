package com.tornedor.dollarszeus;

/**
 * A box stretched in both directions from a sprite frame, sliced by NineSliceBox (collision
 * boxes 0 slice, 1 margin, 2 area). Its size starts as the frame's size.
 */
public class UiNineSlice extends UiBackground {

	private final NineSliceBox mBox;

	public UiNineSlice(SpriteObject pAnimation) {
		mBox = new NineSliceBox(pAnimation);
		super.setWidth(pAnimation.getWidth());
		super.setHeight(pAnimation.getHeight());
	}

	protected NineSliceBox getBox() {
		return mBox;
	}

	/**
	 * The box covers (x, y, width, height); NineSliceBox takes the inner area and paints the
	 * borders around it. A frame without pixels (rid -1) draws nothing.
	 */
	protected void draw(IRenderingPlatform pCanvas) {
		drawBox(pCanvas, getY(), getHeight());
	}

	protected void drawBox(IRenderingPlatform pCanvas, int pY, int pHeight) {
		if (mBox.getAnimation().getWidth() > 0) {
			int left = mBox.getBorderLeft();
			int top = mBox.getBorderTop();
			mBox.doDraw(pCanvas.getGraphicsContext(), getX() + left, pY + top,
					getWidth() - left - mBox.getBorderRight(), pHeight - top - mBox.getBorderBottom(), 20);
		}
	}

	public UiEvent logicUpdate(int pMs) {
		mBox.logicUpdate(pMs);
		return UiEvent.NO_EVENT;
	}
}
