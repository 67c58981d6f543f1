package com.tornedor.dollarszeus;

/**
 * A tooltip or confirmation box. Its components are, in order: the box (a nine-slice that follows
 * the popup's size), the title once addTitle ran, then whatever the builder adds. Given a camera
 * and a game object it places itself above that object on every draw.
 */
public class Popup extends UiCollection {

	/** Space above and below the title. */
	private static final int TITLE_SPACE = 10;

	private final UiNineSlice mBox;

	private UiTextField mTitle;

	private Camera2D mCamera;

	private GameObject mObject;

	private int mTileWidth;

	private int mTileHeight;

	public Popup() {
		mBox = new UiNineSlice(loadAnimation(ResourceIDs.ANM_POPUP_BALOON_9SLICEDBOX));
		mBox.setPos(0, 0);
		addComponent(mBox);
	}

	public void setWidth(int pWidth) {
		super.setWidth(pWidth);
		mBox.setWidth(pWidth);
	}

	public void setHeight(int pHeight) {
		super.setHeight(pHeight);
		mBox.setHeight(pHeight);
	}

	/**
	 * Adds the title centred at the top; returns the y below it.
	 */
	public int addTitle(String pTitle) {
		mTitle = new UiTextField(pTitle);
		mTitle.setPos(getWidth() >> 1, TITLE_SPACE);
		mTitle.setAlignment(17);
		addComponent(mTitle);
		return TITLE_SPACE + mTitle.getHeight() + TITLE_SPACE;
	}

	public void updateTitle(String pTitle) {
		if (mTitle != null) {
			mTitle.setText(pTitle);
		}
	}

	/**
	 * Adds a bar across the popup at pY, filled pValue of pMaximum.
	 */
	public void addProgressBar(int pY, int pValue, int pMaximum) {
		UiSlideBar bar = new UiSlideBar(new UiThreeSlice(loadAnimation(ResourceIDs.ANM_BUTTON_XP)), new UiThreeSlice(loadAnimation(ResourceIDs.ANM_BUTTON_XP_BAR)));
		bar.setDimensions(TITLE_SPACE, pY, getWidth() - 2 * TITLE_SPACE, 20);
		bar.setMaxValue(Math.max(1, pMaximum));
		bar.setValue(pValue);
		addComponent(bar);
	}

	public void setCamera(Camera2D pCamera) {
		mCamera = pCamera;
	}

	/**
	 * Follows pObject (whose size is in tiles of pTileWidth x pTileHeight screen pixels) through
	 * pCamera. pPlayer is not needed for the placement.
	 */
	public void setAffectedGameObject(GameObject pPlayer, Camera2D pCamera, GameObject pObject, int pTileWidth, int pTileHeight) {
		mCamera = pCamera;
		mObject = pObject;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
		place();
	}

	/**
	 * Centres the popup over the object, with its bottom on the object's top, kept inside the
	 * screen.
	 */
	private void place() {
		if (mCamera != null && mObject != null) {
			int x = mCamera.convertToScreenX(mObject.getX()) + ((mObject.getWidth() * mTileWidth) >> 1);
			int y = mCamera.convertToScreenY(mObject.getY());
			setPos(Math.max(0, Math.min(x - (getWidth() >> 1), Toolkit.getScreenWidth() - getWidth())),
					Math.max(0, Math.min(y - getHeight(), Toolkit.getScreenHeight() - getHeight())));
		}
	}

	public void doDraw(IRenderingPlatform pCanvas) {
		place();
		super.doDraw(pCanvas);
	}
}
