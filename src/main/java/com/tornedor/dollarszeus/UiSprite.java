package com.tornedor.dollarszeus;

/**
 * Shows an animated sprite. Its size is the current frame's; (x, y) is the anchor given by the
 * alignment, or, with alignment 384, the sprite's pivot.
 */
public class UiSprite extends UiComponent {

	/** Alignment that places the sprite's pivot on (x, y). */
	private static final int ALIGN_PIVOT = 384;

	private final SpriteObject mAnimation;

	private boolean mAnimationEnabled = true;

	public UiSprite(SpriteObject pAnimation) {
		mAnimation = pAnimation;
	}

	public SpriteObject getAnimation() {
		return mAnimation;
	}

	/**
	 * With false the sprite stays on its current frame.
	 */
	public void enableAnimation(boolean pEnabled) {
		mAnimationEnabled = pEnabled;
	}

	public int getWidth() {
		return mAnimation.getWidth();
	}

	public int getHeight() {
		return mAnimation.getHeight();
	}

	protected int getLeft() {
		return getAlignment() == ALIGN_PIVOT ? getX() - mAnimation.getPivotX() : getAnchoredLeft();
	}

	protected int getTop() {
		return getAlignment() == ALIGN_PIVOT ? getY() - mAnimation.getPivotY() : getAnchoredTop();
	}

	protected void draw(IRenderingPlatform pCanvas) {
		mAnimation.draw(pCanvas, getLeft() + mAnimation.getPivotX(), getTop() + mAnimation.getPivotY());
	}

	public UiEvent logicUpdate(int pMs) {
		if (mAnimationEnabled) {
			mAnimation.logicUpdate(pMs);
		}
		return UiEvent.NO_EVENT;
	}
}
