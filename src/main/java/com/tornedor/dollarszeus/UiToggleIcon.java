package com.tornedor.dollarszeus;

/**
 * A two-state button drawn from a sprite: animation 0 when off, 1 when on, 2 when disabled (when
 * the sprite has them). A tap flips the state and emits the on or off event; toggleOn() switches
 * on and emits the on event at the next logicUpdate, toggleOff() switches off silently and
 * toggleOffWithEvent() with the off event.
 */
public class UiToggleIcon extends UiComponent {

	private final SpriteObject mAnimation;

	private int mEventOn = -1;

	private int mEventOff = -1;

	private boolean mState;

	private int mPendingEvent = -1;

	private int mHitWidth;

	private int mHitHeight;

	public UiToggleIcon(SpriteObject pAnimation) {
		mAnimation = pAnimation;
		super.setWidth(pAnimation.getWidth());
		super.setHeight(pAnimation.getHeight());
	}

	public void setEventToggleOn(int pEvent) {
		mEventOn = pEvent;
	}

	public void setEventToggleOff(int pEvent) {
		mEventOff = pEvent;
	}

	public boolean getState() {
		return mState;
	}

	public void toggleOn() {
		mState = true;
		mPendingEvent = mEventOn;
	}

	public void toggleOff() {
		mState = false;
		mPendingEvent = -1;
	}

	/**
	 * Switches off and emits the off event at the next logicUpdate, as a tap would.
	 */
	public void toggleOffWithEvent() {
		mState = false;
		mPendingEvent = mEventOff;
	}

	/**
	 * Makes taps count pDX px wider and pDY px taller than the sprite, around its centre.
	 */
	public void enlargeHitArea(int pDX, int pDY) {
		mHitWidth = pDX;
		mHitHeight = pDY;
	}

	public boolean isInside(GestureEvent pEvent) {
		int x = pEvent.getX() - getLeft() + (mHitWidth >> 1);
		int y = pEvent.getY() - getTop() + (mHitHeight >> 1);
		return x >= 0 && y >= 0 && x < getWidth() + mHitWidth && y < getHeight() + mHitHeight;
	}

	public void gestureOccurred(GestureEvent pEvent) {
		if (isVisible() && isEnabled() && isInside(pEvent)) {
			int type = pEvent.getType();
			if (type == 1000) {
				pEvent.consume();
			} else if (type == 1101 || type == 1302) {
				mState = !mState;
				mPendingEvent = mState ? mEventOn : mEventOff;
				pEvent.consume();
			}
		}
	}

	public UiEvent logicUpdate(int pMs) {
		int animation = !isEnabled() ? 2 : mState ? 1 : 0;
		if (animation < mAnimation.getAnimationCount() && animation != mAnimation.getAnimationIndex()) {
			mAnimation.setAnimation(animation, SpriteObject.LOOPS_DEFAULT, false);
		}
		mAnimation.logicUpdate(pMs);
		int event = mPendingEvent;
		mPendingEvent = -1;
		if (event != -1) {
			Toolkit.playSoundEffect(UiDefaults.getButtonSoundEffectRid(), 1);
		}
		return UiEvent.NEW(event, 0);
	}

	protected void draw(IRenderingPlatform pCanvas) {
		mAnimation.draw(pCanvas, getLeft() + mAnimation.getPivotX(), getTop() + mAnimation.getPivotY());
	}
}
