package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A row of the friend picker: the friend's picture (a blank face until it is downloaded) and
 * name. A tap on the row sends the info event.
 */
public class FacebookFriendSelectionEntry extends UiCollection
{
	private static final int WIDTH = 280;
	private static final int HEIGHT = 56;
	private static final int PICTURE_MARGIN = 4;

	private ExternalImage mPicture;
	private int mInfoEvent = -1;
	private int mInfoParameter;
	private boolean mTapped;

	public FacebookFriendSelectionEntry(String id, String name, String pictureUrl, ExternalImageLoadingListener listener)
	{
		mPicture = new ExternalImage(pictureUrl, listener);
		setSize(WIDTH, HEIGHT);
		setBackground(new UiNineSlice(loadAnimation(ResourceIDs.ANM_FACEBOOK_FRIENDS)));
		UiSprite blank = new UiSprite(loadAnimation(ResourceIDs.ANM_FACEBOOK_BLANK));
		blank.setPos(PICTURE_MARGIN, PICTURE_MARGIN);
		addComponent(blank);
		UiTextField nameText = new UiTextField(name);
		nameText.setPos(HEIGHT + 8, HEIGHT >> 1);
		nameText.setAlignment(Graphics.LEFT | Graphics.VCENTER);
		addComponent(nameText);
	}

	/** A tap on the row makes the next logicUpdate return this event and parameter. */
	public void setInfoEvent(int eventId, int parameter)
	{
		mInfoEvent = eventId;
		mInfoParameter = parameter;
	}

	public void startLoadingImage()
	{
		mPicture.startLoading();
	}

	protected void draw(IRenderingPlatform render)
	{
		super.draw(render);
		if (mPicture.isLoaded()) {
			render.getGraphicsContext().drawImage(mPicture.getImage(), PICTURE_MARGIN, PICTURE_MARGIN, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void gestureOccurred(GestureEvent event)
	{
		if (isVisible() && event.getType() == 1101 && isInside(event)) {
			mTapped = true;
			event.consume();
		}
	}

	public UiEvent logicUpdate(int ms)
	{
		UiEvent event = super.logicUpdate(ms);
		if (mTapped) {
			mTapped = false;
			if (mInfoEvent != -1) {
				return UiEvent.NEW(mInfoEvent, mInfoParameter);
			}
		}
		return event;
	}
}
