package com.tornedor.dollarszeus;

/**
 * Shows one content component through a padded viewport. The content lives in the same frame as
 * the container (it is not shifted) and is drawn clipped to the box minus the padding.
 */
public class UiContainer extends UiComponent {

	private UiComponent mContent;

	private boolean mFitWidth;

	private boolean mFitHeight;

	private int mPaddingLeft;

	private int mPaddingTop;

	private int mPaddingRight;

	private int mPaddingBottom;

	public UiContainer() {
	}

	public UiComponent getContent() {
		return mContent;
	}

	public void setContent(UiComponent pContent) {
		setContent(pContent, false, false);
	}

	/**
	 * With pFitWidth / pFitHeight the content's width / height follows the inner area.
	 */
	public void setContent(UiComponent pContent, boolean pFitWidth, boolean pFitHeight) {
		mContent = pContent;
		mFitWidth = pFitWidth;
		mFitHeight = pFitHeight;
		fitContent();
	}

	private void fitContent() {
		if (mContent != null) {
			if (mFitWidth) {
				mContent.setWidth(getWidth() - mPaddingLeft - mPaddingRight);
			}
			if (mFitHeight) {
				mContent.setHeight(getHeight() - mPaddingTop - mPaddingBottom);
			}
		}
	}

	protected void draw(IRenderingPlatform pCanvas) {
		if (mContent != null) {
			int clipX = pCanvas.getClipX();
			int clipY = pCanvas.getClipY();
			int clipWidth = pCanvas.getClipWidth();
			int clipHeight = pCanvas.getClipHeight();
			pCanvas.getGraphicsContext().clipRect(getLeft() + mPaddingLeft, getTop() + mPaddingTop,
					getWidth() - mPaddingLeft - mPaddingRight, getHeight() - mPaddingTop - mPaddingBottom);
			mContent.doDraw(pCanvas);
			pCanvas.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

	/**
	 * The content sees events that fall in the container or while it is focused.
	 */
	public void gestureOccurred(GestureEvent pEvent) {
		if (isVisible() && mContent != null && (mContent.isFocused() || isInside(pEvent))) {
			mContent.gestureOccurred(pEvent);
		}
	}

	public void keyEventOccurred(int pId, int pStatus, int pKey) {
		if (mContent != null) {
			mContent.keyEventOccurred(pId, pStatus, pKey);
		}
	}

	public UiEvent logicUpdate(int pMs) {
		return mContent != null ? mContent.logicUpdate(pMs) : UiEvent.NO_EVENT;
	}

	public void setWidth(int pWidth) {
		super.setWidth(pWidth);
		fitContent();
	}

	public void setHeight(int pHeight) {
		super.setHeight(pHeight);
		fitContent();
	}

	public void setPadding(int pLeft, int pTop, int pRight, int pBottom) {
		mPaddingTop = pTop;
		mPaddingBottom = pBottom;
		setPaddingLeft(pLeft);
		setPaddingRight(pRight);
	}

	public int getPaddingLeft() {
		return mPaddingLeft;
	}

	public int getPaddingTop() {
		return mPaddingTop;
	}

	public int getPaddingRight() {
		return mPaddingRight;
	}

	public int getPaddingBottom() {
		return mPaddingBottom;
	}

	public void setPaddingLeft(int pPadding) {
		mPaddingLeft = pPadding;
		fitContent();
	}

	public void setPaddingRight(int pPadding) {
		mPaddingRight = pPadding;
		fitContent();
	}
}
