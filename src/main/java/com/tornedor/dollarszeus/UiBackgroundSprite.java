package com.tornedor.dollarszeus;

/**
 * A background drawn from one animated sprite whose frame's top-left sits at the box's top-left.
 */
public class UiBackgroundSprite extends UiBackground {

	private final SpriteObject mAnimation;

	public UiBackgroundSprite(SpriteObject pAnimation) {
		mAnimation = pAnimation;
		super.setWidth(pAnimation.getWidth());
		super.setHeight(pAnimation.getHeight());
	}

	protected void draw(IRenderingPlatform pCanvas) {
		mAnimation.draw(pCanvas, getX() + mAnimation.getPivotX(), getY() + mAnimation.getPivotY());
	}

	public UiEvent logicUpdate(int pMs) {
		mAnimation.logicUpdate(pMs);
		return UiEvent.NO_EVENT;
	}
}
