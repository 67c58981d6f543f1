package com.tornedor.dollarszeus;

/**
 * Welcome screen to Hire Managers
 */
public class FacebookWelcomeScreen extends UiCollection {

	private final static int BOX_HEIGHT = 250;

	private final static int BOX_TITLE_WIDTH = 380;

	private final static int BOX_WIDTH = 320;

	private final static int BOX_Y = 50;

	// Instance
	private static FacebookWelcomeScreen mInstance = null;

	/** Title Text field */
	private UiTextBox mTitleText;

	/** ID of the Action Screen */
	private int mActionId;

	/** Hire button */
	private UiButton mButtonHireManagers;

	/** Text field for the button */
	private UiTextField mButonText;

	/** Text message describing the purpose of Hiring Members */
	private UiTextBox mMessageText;

	/** Background of the Screen */
	private UiNineSlice mBackground;

	private UiSprite mFacebookIcon;

	private boolean mIsInitialized = false;

	private FacebookWelcomeScreen() {
		setVisible(false);

		createUI();

		mIsInitialized = true;
	}

	/**
	 * Creates the user interface components.
	 */
	private void createUI() {
		setBackground(UiScript.createCloudBackground());

		final int screenX = (Toolkit.getScreenWidth() >> 1) - (BOX_WIDTH >> 1);
		final int screenY = (Toolkit.getScreenHeight() >> 1)
				- (BOX_HEIGHT >> 1);

		mBackground = new UiNineSlice(
				loadAnimation(ResourceIDs.ANM_SLICE_BOX));
		UiThreeSlice titleBackground = new UiThreeSlice(
				loadAnimation(ResourceIDs.ANM_TITLE_GRADIENT));

		// Texts
		mTitleText = new UiTextBox(UiScript.loadText(TextIDs.TID_FACEBOOK_CONNECTED_TITLE));

		// Find out the title icon
		UiSprite titleIcon = new UiSprite(
				loadAnimation(ResourceIDs.ANM_FACEBOOK_BLANK));

		mMessageText = new UiTextBox();

		// Buttons
		mButtonHireManagers = new UiButton(
				loadAnimation(ResourceIDs.ANM_FACEBOOK_FRIENDS));

		mButonText = new UiTextField(UiScript.loadText(TextIDs.TID_FACEBOOK_HIRE_FRIENDS));

		mFacebookIcon = new UiSprite(
				loadAnimation(ResourceIDs.ANM_ICON_FACEBOOK));
		
		UiButton closeButton = UiScript.createCloseButton();

		// Calculate box working areas
		int x = screenX;
		int y = screenY;
		int width = BOX_WIDTH;
		int height = BOX_HEIGHT;

		// Set background box
		mBackground.setDimensions(x, y, width, height);

		// Set position and dimensions for title background
		titleBackground.setDimensions(x + 5, y + 5, width - (5 << 1), 30);

		// Set position and dimensions for title
		int textOffsetX = 20;
		int textOffsetY = 10;
		x += (20 + titleIcon.getWidth());
		y += textOffsetY;
		width = (width - (20 << 1) - titleIcon.getWidth());
		height = 50;
		mTitleText.setDimensions(x, y, width, height);

		// Set positions and dimensions for main message
		mMessageText.setDimensions(screenX + 50, screenY + 70, width = (BOX_WIDTH - (50 << 1)), height = (BOX_HEIGHT - 70 * 2));

		// Set button text positions and dimensions
		mButonText.setDimensions(0, 0,
				mButonText.getFont().stringWidth(mButonText.getText()), 50);

		// Set the Hire Button
		mButtonHireManagers.setDimensions(
				screenX + (BOX_WIDTH >> 1)
						- ((mFacebookIcon.getWidth() + (5 << 1)) >> 1),
				screenY + BOX_HEIGHT - (50 >> 1) - 50,
				mFacebookIcon.getWidth() + (5 << 1), 50);

		// Set position of the icons
		titleIcon.setPos(screenX + textOffsetX, screenY + textOffsetY);
		mFacebookIcon.setPos(mButtonHireManagers.getX() + 5 + 4, mButtonHireManagers.getY() + 5);
		mButonText.setPos(mButtonHireManagers.getX() + 10,
				mButtonHireManagers.getY() + 30);

		// Set position of the button
		closeButton.setPos((screenX - (closeButton.getWidth() >> 1)),
				(screenY - (closeButton.getHeight() >> 1)));

		// Set events
		mButtonHireManagers.setEvent(UiScript.EVENT_HIRE_MANAGERS);

		// Set texts
		mMessageText.setText(UiScript.loadText(TextIDs.TID_FACEBOOK_CONNECT_SEND_THIS_GAME));

		// Set texts alignment
		mTitleText.setAlignment(17);
		mMessageText.setAlignment(17);
		mButonText.setAlignment(20);

		addComponent(mBackground);
		addComponent(titleBackground);
		addComponent(mTitleText);
		addComponent(titleIcon);
		addComponent(mMessageText);
		addComponent(mButtonHireManagers);
		addComponent(mFacebookIcon);
		addComponent(mButonText);
		addComponent(closeButton);
	}

	/**
	 * Singleton.
	 * 
	 * @return instance
	 */
	public static FacebookWelcomeScreen getInstance() {
		if (mInstance == null) {
			mInstance = new FacebookWelcomeScreen();
		}

		return mInstance;
	}

	public int getActionID() {
		return mActionId;
	}

	public void initialize() {
		mIsInitialized = true;
	}

	public void setActionID(int actionId) {
		mActionId = actionId;
	}

	public void updateTexts() {
		mTitleText.setText(UiScript.loadText(TextIDs.TID_FACEBOOK_CONNECTED_TITLE));
		mMessageText.setText(UiScript.loadText(TextIDs.TID_FACEBOOK_CONNECT_SEND_THIS_GAME));
		mButonText.setText(UiScript.loadText(TextIDs.TID_FACEBOOK_HIRE_FRIENDS));
	}
}
