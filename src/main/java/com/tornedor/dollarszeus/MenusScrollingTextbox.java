package com.tornedor.dollarszeus;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text area of the menus: paragraphs (MenusTextField, placed relative to the box) scrolled
 * vertically by dragging (pointer type 0 press, 2 drag, 1 release) within the scrolling area's
 * height. A scroll bar sprite runs down the right edge with the icon showing the position.
 */
public class MenusScrollingTextbox {

	private final Vector mComponents = new Vector();

	private SpriteObject mScrollingIcon;

	private SpriteObject mScrollingBar;

	private int mX;

	private int mY;

	private int mWidth;

	private int mHeight;

	private int mAreaHeight;

	/** How far the text is scrolled up, 0 .. area height - box height. */
	private int mScroll;

	private boolean mDragging;

	private int mLastPointerY;

	public MenusScrollingTextbox() {
	}

	public void setScrollingIcon(SpriteObject pIcon) {
		mScrollingIcon = pIcon;
	}

	public void setScrollingBar(SpriteObject pBar) {
		mScrollingBar = pBar;
	}

	public void setX(int pX) {
		mX = pX;
	}

	public void setY(int pY) {
		mY = pY;
	}

	public void setWidth(int pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(int pHeight) {
		mHeight = pHeight;
	}

	public void addComponent(MenusTextField pField) {
		mComponents.addElement(pField);
	}

	public void setScrollingAreaHeight(int pHeight) {
		mAreaHeight = pHeight;
		scrollTo(mScroll);
	}

	/**
	 * Back to the top.
	 */
	public void reset() {
		mScroll = 0;
		mDragging = false;
	}

	private void scrollTo(int pScroll) {
		mScroll = Math.max(0, Math.min(pScroll, mAreaHeight - mHeight));
	}

	public void pointerEvent(int pX, int pY, int pType) {
		if (pType == TorneDorMIDlet.POINTER_PRESSED) {
			mDragging = pX >= mX && pY >= mY && pX < mX + mWidth && pY < mY + mHeight;
			mLastPointerY = pY;
		} else if (pType == TorneDorMIDlet.POINTER_DRAGGED && mDragging) {
			scrollTo(mScroll - (pY - mLastPointerY));
			mLastPointerY = pY;
		} else if (pType == TorneDorMIDlet.POINTER_RELEASED) {
			mDragging = false;
		}
	}

	public void update(int pDelta) {
		for (int i = 0; i < mComponents.size(); i++) {
			((MenusTextField) mComponents.elementAt(i)).update(pDelta);
		}
	}

	/**
	 * Draws the paragraphs shifted by the scroll, with pClip cut to the box, then the scroll bar
	 * when the text is taller than the box.
	 */
	public void draw(Graphics g, boolean pClip) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		if (pClip) {
			g.clipRect(mX, mY, mWidth, mHeight);
		}
		g.translate(mX, mY - mScroll);
		for (int i = 0; i < mComponents.size(); i++) {
			((MenusTextField) mComponents.elementAt(i)).draw(g, false);
		}
		g.translate(-mX, mScroll - mY);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		if (mAreaHeight > mHeight && mScrollingBar != null && mScrollingIcon != null) {
			int x = mX + mWidth - mScrollingBar.getWidth();
			mScrollingBar.draw(g, x + mScrollingBar.getPivotX(), mY + mScrollingBar.getPivotY());
			int travel = Math.max(0, mHeight - mScrollingIcon.getHeight());
			int y = mY + travel * mScroll / (mAreaHeight - mHeight);
			mScrollingIcon.draw(g, x + mScrollingIcon.getPivotX(), y + mScrollingIcon.getPivotY());
		}
	}

	public void freeResources() {
		mComponents.removeAllElements();
	}
}
