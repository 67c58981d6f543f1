package com.tornedor.dollarszeus;

public class FortuneShopObject extends UiCollection
{
	public static final int STATE_OPEN = 1;
	public static final int STATE_LOCKED = 2;
	public static final int STATE_COMPLETED = 3;
	public static final int STATE_DISABLED = 4;

	private int mState = STATE_OPEN;
	private int mSku;
	private int mInfoEvent;
	private int mInfoParameter;
	private boolean mTapped;

	/**
	 * Parts of the structure
	 */
	private UiCollection mOpenUi;
	private UiButton mFrameButton;
	private UiTextBox mFortunePointsText;
	private UiNumberField mPriceField;

	private UiButton mBuyButton;

	public FortuneShopObject (int sku, int fortunePoints, int price)
	{
		int boxHeight = 175;
		mSku = sku;
		int halfWidth;

		Animation priceLabelAnimation;
		if(Toolkit.getScreenWidth() > 480)
			boxHeight = 244;

		/**
		 * Open state
		 */
		mOpenUi = new UiCollection ();

		// add the box itself
		mFrameButton = new UiButton ();

		/**
		 * Number of fortune points
		 */
		UiTextField fortuneAmountText = new UiTextField ("" + fortunePoints);

		mFortunePointsText = new UiTextBox (UiScript.loadText (TextIDs.TID_FORTUNE_POINTS));

		/**
		 * Gift box sprites
		 */
		UiSprite fortuneGiftBoxImage = new UiSprite (loadAnimation (ResourceIDs.ANM_FORTUNE_ICON));
		UiSprite priceLabelImage = new UiSprite (loadAnimation (ResourceIDs.ANM_FORTUNE_PRICE_CARD));

		int posY;
		int deltaY;

		/**
		 * Price
		 */
		mPriceField = new UiNumberField (0, 2);
		mPriceField.setFont (UiScript.smPrice2NumberFont);

		/**
		 * Gift box button
		 */
		mFrameButton.setBackground (new UiNineSlice (loadAnimation (ResourceIDs.ANM_FORTUNE_CARD)));
		mFrameButton.setSize (180, boxHeight);

		mFrameButton.setEvent (UiScript.EVENT_FORTUNE_SHOP_BUY);
		mFrameButton.setParameter (mSku);

		halfWidth = mFrameButton.getWidth () >> 1;
		mFortunePointsText.setSize (mFrameButton.getWidth() - 6, (mFortunePointsText.getFont().getHeight() << 1));

		/* Positions the elements inside expanded Ui of its owner component */
		fortuneAmountText.setPos (halfWidth, 10);
		mFortunePointsText.setPos (halfWidth - (mFortunePointsText.getWidth () >> 1), 30);
		fortuneGiftBoxImage.setPos (halfWidth, 55);
		priceLabelAnimation = priceLabelImage.getAnimation ();
		priceLabelImage.setPos (halfWidth - priceLabelAnimation.getPivotX(), 55 - priceLabelAnimation.getPivotY());
		CollisionBox collision = priceLabelAnimation.getCollisionBox (0);
		posY = priceLabelImage.getY ();
		// Price is centred vertically on the label's collision box
		deltaY = (collision.getHeight () + mPriceField.getFont ().getHeight () >> 1);
		mPriceField.setPos (halfWidth, posY + deltaY);

		fortuneAmountText.setAlignment (17);
		mFortunePointsText.setAlignment (17);
		fortuneGiftBoxImage.setAlignment (17);
		priceLabelImage.setAlignment (17);
		mPriceField.setAlignment (17);

		mOpenUi.addComponent (mFrameButton);
		mOpenUi.addComponent (fortuneAmountText);
		mOpenUi.addComponent (mFortunePointsText);
		mOpenUi.addComponent (fortuneGiftBoxImage);
		mOpenUi.addComponent (priceLabelImage);
		mOpenUi.addComponent (mPriceField);
		mPriceField.setVisible (false);

		//Update component size
		super.setSize (180, boxHeight);
		super.addComponent (mOpenUi);
	}

	//Draw the collections for fortunes list
	protected void draw (IRenderingPlatform platform)
	{
		mOpenUi.doDraw (platform);
	}

	//Only taps are handled; they are remembered for the next logic update
	public void gestureOccurred (GestureEvent ge)
	{
		if (ge.getType () == 1101)
		{
			mTapped = true;
			mOpenUi.gestureOccurred (ge);
		}
	}

	public int getSku ()
	{
		return mSku;
	}

	public void languageChanged ()
	{
	  mFortunePointsText.setFont(Fonts.getHeavy1());
	  mFortunePointsText.setText(UiScript.loadText(TextIDs.TID_FORTUNE_POINTS));
	}

	/*
	 * After a tap the info event is reported instead of the collection's own event
	 */
	public UiEvent logicUpdate (int ticks)
	{
		UiEvent ev;

		if (mTapped)
		{
			mTapped = false;
			mOpenUi.logicUpdate (ticks);
			ev = UiEvent.NEW (mInfoEvent, mInfoParameter);
		}
		else
		{
			ev = mOpenUi.logicUpdate (ticks);
		}

		return ev;
	}

	public void setInfoEvent (int event, int param)
	{
		mInfoEvent = event;
		mInfoParameter = param;
	}

	//Shows the given price
	public void updatePrice (int price)
	{
		mPriceField.setValue (price);
		mPriceField.setVisible (true);

	}
}
