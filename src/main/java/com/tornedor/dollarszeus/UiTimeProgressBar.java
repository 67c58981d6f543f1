package com.tornedor.dollarszeus;

/**
 * A bar that fills as time passes: it starts at pElapsed ms of pTotal ms and each logicUpdate adds
 * the elapsed ms. The fill is pFill clipped to the done part (a solid rectangle when null); the
 * icon sits at the left end, and with enableNumber the remaining whole seconds are shown.
 */
public class UiTimeProgressBar extends UiComponent {

	private static final int FILL_COLOR = 0x46A82E;

	private final UiBackground mFill;

	private final UiThreeSlice mIcon;

	private final int mTotal;

	private int mElapsed;

	private boolean mNumberEnabled = true;

	public UiTimeProgressBar(int pElapsed, int pTotal, UiBackground pFill, UiThreeSlice pIcon) {
		mElapsed = pElapsed;
		mTotal = pTotal;
		mFill = pFill;
		mIcon = pIcon;
	}

	public void enableNumber(boolean pEnabled) {
		mNumberEnabled = pEnabled;
	}

	public UiEvent logicUpdate(int pMs) {
		mElapsed = Math.min(mTotal, mElapsed + pMs);
		return UiEvent.NO_EVENT;
	}

	protected void draw(IRenderingPlatform pCanvas) {
		int done = mTotal <= 0 ? getWidth() : (int) ((long) getWidth() * mElapsed / mTotal);
		if (mFill != null) {
			int clipX = pCanvas.getClipX();
			int clipY = pCanvas.getClipY();
			int clipWidth = pCanvas.getClipWidth();
			int clipHeight = pCanvas.getClipHeight();
			UiClip.save(pCanvas);
			UiClip.intersectHorizontal(pCanvas, getX(), getX() + done);
			mFill.setDimensions(getX(), getY(), getWidth(), getHeight());
			mFill.doDraw(pCanvas);
			pCanvas.setClip(clipX, clipY, clipWidth, clipHeight);
		} else {
			pCanvas.setColor(FILL_COLOR);
			pCanvas.fillRect(getX(), getY(), done, getHeight());
		}
		if (mIcon != null) {
			mIcon.setPos(getX() - (mIcon.getWidth() >> 1), getY() + ((getHeight() - mIcon.getHeight()) >> 1));
			mIcon.doDraw(pCanvas);
		}
		NumberFont font = UiDefaults.getNumberFont();
		if (mNumberEnabled && font != null) {
			font.drawString(pCanvas, String.valueOf((mTotal - mElapsed + 999) / 1000), getX() + (getWidth() >> 1),
					getY() + (getHeight() >> 1), 3);
		}
	}
}
