package com.tornedor.dollarszeus;

/**
 * A button drawn from a sprite (animation 0 idle, 1 pressed, 2 disabled, when the sprite has
 * them) or from its background, with an optional text centred on it. A tap inside fires: the next
 * logicUpdate returns the event set with setEvent (none without setEvent) and its parameter.
 */
public class UiButton extends UiComponent {

	/** Space left and right of the text in setWidthToFitText. */
	private static final int TEXT_MARGIN = 12;

	private final SpriteObject mAnimation;

	private String mText;

	private ImageFont mFont;

	private int mEvent = -1;

	private int mParameter;

	private boolean mPressed;

	private boolean mFired;

	public UiButton() {
		mAnimation = null;
	}

	public UiButton(SpriteObject pAnimation) {
		mAnimation = pAnimation;
		super.setWidth(pAnimation.getWidth());
		super.setHeight(pAnimation.getHeight());
	}

	/**
	 * A button that has no height yet takes its background's (the frame's) height.
	 */
	public void setBackground(UiBackground pBackground) {
		super.setBackground(pBackground);
		if (getHeight() == 0 && pBackground != null) {
			setHeight(pBackground.getHeight());
		}
	}

	public void setEvent(int pEvent) {
		mEvent = pEvent;
	}

	public void setParameter(int pParameter) {
		mParameter = pParameter;
	}

	public void setText(String pText) {
		mText = pText;
	}

	private ImageFont getFont() {
		return mFont != null ? mFont : UiDefaults.getFont();
	}

	public void setFont(ImageFont pFont) {
		mFont = pFont;
	}

	public void setWidthToFitText() {
		if (mText != null && getFont() != null) {
			setWidth(getFont().stringWidth(mText) + 2 * TEXT_MARGIN);
		}
	}

	public void setEnabled(boolean pEnabled) {
		super.setEnabled(pEnabled);
		if (!pEnabled) {
			mPressed = false;
		}
	}

	/**
	 * Fires on a tap inside, or on the release of a hold inside; a press inside shows the pressed
	 * look until the finger leaves with a drag or comes up.
	 */
	public void gestureOccurred(GestureEvent pEvent) {
		if (!isVisible() || !isEnabled()) {
			return;
		}
		int type = pEvent.getType();
		boolean inside = isInside(pEvent);
		if (type == 1000 && inside) {
			mPressed = true;
			pEvent.consume();
		} else if ((type == 1101 || type == 1302) && inside) {
			mPressed = false;
			mFired = true;
			pEvent.consume();
		} else if (type != 1300 && type != 1301) {
			mPressed = false;
		}
	}

	public UiEvent logicUpdate(int pMs) {
		if (mAnimation != null) {
			int animation = !isEnabled() ? 2 : mPressed ? 1 : 0;
			if (animation < mAnimation.getAnimationCount() && animation != mAnimation.getAnimationIndex()) {
				mAnimation.setAnimation(animation, SpriteObject.LOOPS_DEFAULT, false);
			}
			mAnimation.logicUpdate(pMs);
		}
		if (mFired) {
			mFired = false;
			if (mEvent != -1) {
				Toolkit.playSoundEffect(UiDefaults.getButtonSoundEffectRid(), 1);
				return UiEvent.NEW(mEvent, mParameter);
			}
		}
		return UiEvent.NO_EVENT;
	}

	protected void draw(IRenderingPlatform pCanvas) {
		if (mAnimation != null) {
			mAnimation.draw(pCanvas, getLeft() + mAnimation.getPivotX(), getTop() + mAnimation.getPivotY());
		}
		if (mText != null && getFont() != null) {
			getFont().drawString(pCanvas.getGraphicsContext(), mText, getLeft() + (getWidth() >> 1),
					getTop() + ((getHeight() - getFont().getHeight()) >> 1), 17);
		}
	}
}
