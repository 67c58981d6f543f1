package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the UI tree. Position and size are set only through the overridable setX/setY/setWidth/
 * setHeight (setPos, setSize and setDimensions call them), and the constructor calls none of them.
 * Coordinates are in the parent's frame: a UiCollection shifts its children by its own position,
 * a UiContainer does not. By default (x, y) is the top-left corner; the sprite, text field, number
 * field and input field read the alignment as J2ME anchor bits.
 */
public class UiComponent {

	private int mX;

	private int mY;

	private int mWidth;

	private int mHeight;

	private int mAlignment = 20;

	private boolean mVisible = true;

	private boolean mEnabled = true;

	private boolean mFocused;

	private UiBackground mBackground;

	private VisibilityController mVisibilityController;

	public UiComponent() {
	}

	public static String loadText(int pTextId) {
		return TextStore.getInstance().get(pTextId);
	}

	public static SpriteObject loadAnimation(int pRid) {
		return AnimationStore.getInstance().loadAnimation(pRid, true);
	}

	/**
	 * Draws the background over the component's box, then the component itself.
	 */
	public void doDraw(IRenderingPlatform pCanvas) {
		if (isVisible()) {
			drawBackground(pCanvas);
			draw(pCanvas);
		}
	}

	protected void drawBackground(IRenderingPlatform pCanvas) {
		if (mBackground != null) {
			mBackground.setDimensions(getLeft(), getTop(), getWidth(), getHeight());
			mBackground.doDraw(pCanvas);
		}
	}

	/**
	 * Draws the component's own content in the parent's frame.
	 */
	protected void draw(IRenderingPlatform pCanvas) {
	}

	/**
	 * Nothing to mark: the whole screen is painted every frame.
	 */
	public void redraw() {
	}

	public void gestureOccurred(GestureEvent pEvent) {
	}

	public void keyEventOccurred(int pId, int pStatus, int pKey) {
	}

	/**
	 * Text entry form of a key event: pCount characters in pCharacters.
	 */
	public void keyEventOccurred(int pId, int pStatus, int pKey, int pCount, char[] pCharacters) {
	}

	public UiEvent logicUpdate(int pMs) {
		return UiEvent.NO_EVENT;
	}

	/**
	 * Whether the event's point lies in the component's box.
	 */
	public boolean isInside(GestureEvent pEvent) {
		int x = pEvent.getX() - getLeft();
		int y = pEvent.getY() - getTop();
		return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
	}

	/**
	 * Left edge of the box in the parent's frame.
	 */
	protected int getLeft() {
		return getX();
	}

	protected int getTop() {
		return getY();
	}

	/**
	 * Left edge when (x, y) is an anchor point given by the alignment bits.
	 */
	protected int getAnchoredLeft() {
		if ((mAlignment & Graphics.HCENTER) != 0) {
			return getX() - (getWidth() >> 1);
		} else if ((mAlignment & Graphics.RIGHT) != 0) {
			return getX() - getWidth();
		}
		return getX();
	}

	protected int getAnchoredTop() {
		if ((mAlignment & Graphics.VCENTER) != 0) {
			return getY() - (getHeight() >> 1);
		} else if ((mAlignment & Graphics.BOTTOM) != 0) {
			return getY() - getHeight();
		}
		return getY();
	}

	protected int getAlignment() {
		return mAlignment;
	}

	public void setAlignment(int pAlignment) {
		mAlignment = pAlignment;
	}

	public UiBackground getBackground() {
		return mBackground;
	}

	public void setBackground(UiBackground pBackground) {
		mBackground = pBackground;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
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

	public void setPos(int pX, int pY) {
		setX(pX);
		setY(pY);
	}

	public void setSize(int pWidth, int pHeight) {
		setWidth(pWidth);
		setHeight(pHeight);
	}

	public void setDimensions(int pX, int pY, int pWidth, int pHeight) {
		setX(pX);
		setY(pY);
		setWidth(pWidth);
		setHeight(pHeight);
	}

	/**
	 * A visibility controller, when set, decides; setVisible drops it.
	 */
	public boolean isVisible() {
		return mVisibilityController != null ? mVisibilityController.isVisible() : mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisibilityController = null;
		mVisible = pVisible;
	}

	public void setVisibilityController(VisibilityController pController) {
		mVisibilityController = pController;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
	}

	public boolean isFocused() {
		return mFocused;
	}

	public void setFocused(boolean pFocused) {
		mFocused = pFocused;
	}
}
