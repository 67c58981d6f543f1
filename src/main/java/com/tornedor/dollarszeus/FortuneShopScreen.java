package com.tornedor.dollarszeus;

/**
 * Screen listing the fortune packs that can be bought
 */
public class FortuneShopScreen extends UiCollection
{
	/**
	 * Button to go out of screen
	 */
	private UiButton mCloseButton;
	/**
	 * Waiting message
	 */
	private UiTextField mWaitingText;
	/**
	 * List of fortunes widget
	 */
	private UiTable mFortunesTable;
	/**
	 * User data
	 */
	private static User smUser;
	
	/**
	 * Indexes
	 */
	private static int[] smIndexes;
	/**
	 * Fortune components
	 */
	public static FortuneShopObject[] smFortuneShopObjects;
	
	private static boolean smProductsFetched;

	/**
	 * Products information
	 */
	public static int FORTUNE_PACK_7 = 1;
	public static int FORTUNE_PACK_25 = 2;
	public static int FORTUNE_PACK_55 = 5;
	public static int FORTUNE_PACK_105 = 10;
	public static int FORTUNE_PACK_200 = 19;
	public static int FORTUNE_PACK_255 = 21;
	
	public static final int[][] DATA =
	{
		{FORTUNE_PACK_7, 7, 1000},
		{FORTUNE_PACK_25, 25, 3000},
		{FORTUNE_PACK_55, 55, 5990},
		{FORTUNE_PACK_105, 105, 10990},
		{FORTUNE_PACK_200, 200, 19990},
		{FORTUNE_PACK_255, 255, 21990}
	};
	
	/**
	 * Relative access to fortune data
	 */
	private static final int DATA_SKU = 0;
	private static final int DATA_FORTUNE = 1;
	private static final int DATA_PRICE = 2;

	/**
	 * Constructor
	 *
	 * @param user user data
	 */
	public FortuneShopScreen (User user)
	{
		/**
		 * Waiting fetching message
		 */
		super ();
		mWaitingText = new UiTextField(UiScript.loadText(TextIDs.TID_FORTUNE_SHOP_LOADING_PRODUCTS));
		mWaitingText.setAlignment (17);
    mWaitingText.setFont(Fonts.getHeavy1());
		mWaitingText.setPos(getX() + 240, getY() + 160+20);

		smProductsFetched = false;
		smUser = user;

		int i, fortuneShopObjectIndex, size, idx, sku, price;

		i = 0;

		/**
		 * Calculate indexes
		 */
		smIndexes = new int[DATA.length + 1];
		smFortuneShopObjects = new FortuneShopObject[DATA.length];

		UiScript.createFullScreenBoxWithTitleAndCloseButtonZeus(this, TextIDs.TID_GET_FORTUNE_TITLE, false);
		addComponent(createFortunesScrollingContainer());

		/**
		 * Fill the array for fortune shop objects
		 */
		while (i < DATA.length)
		{
			fortuneShopObjectIndex = (i << 1) + 1;
			//Indexes
			idx = DATA[i][DATA_SKU];
			size = smIndexes.length;
			if (idx >= size)
			{
				int arr[] = new int[idx + 1];
				System.arraycopy(smIndexes, 0, arr, 0, size);
				smIndexes = arr;
			}
			smIndexes[idx] = i;

			//Setting object values
			sku = DATA[i][DATA_SKU];
			price = DATA[i][DATA_PRICE];
			smFortuneShopObjects[i] = new FortuneShopObject (sku, DATA[i][DATA_FORTUNE], price);
			smFortuneShopObjects[i].setInfoEvent (20, DATA[i][DATA_SKU]);

			//Add to table
			mFortunesTable.setContentAt (smFortuneShopObjects[i], fortuneShopObjectIndex, 0);

			//Set column width for objects
			++fortuneShopObjectIndex;
			mFortunesTable.getCellAt (fortuneShopObjectIndex, 0);
			if (i < DATA.length - 1)
			{
				mFortunesTable.setColumnWidth (fortuneShopObjectIndex, 180);
			}
			else
			{
				//Last column
				mFortunesTable.setColumnWidth (fortuneShopObjectIndex, 180);
			}
			
			i++;
		}
		updatePrices();
	}
	
	/**
	 * Create the container for fortune shop objects
	 *
	 * @return container instance
	 */
	private UiContainer createFortunesScrollingContainer ()
	{
		UiScrollingContainer scrollingContainer = new UiScrollingContainer ();

		/**
		 * Create table with all fortune shop objects
		 */
		mFortunesTable = new UiTable ();
		if(Toolkit.getScreenWidth() > 480)
		{
			scrollingContainer.setPadding(10, 10, 10, 10);
			scrollingContainer.setDimensions (5, 50, Toolkit.getScreenWidth() - 10, 265);
			mFortunesTable.setPos(scrollingContainer.getX() + scrollingContainer.getPaddingLeft(), scrollingContainer.getY() + scrollingContainer.getPaddingTop());
			mFortunesTable.getCellAt (0, 0).setWidth (180);
		}
		else
		{
			scrollingContainer.setPadding(10, 10, 10, 10);
			scrollingContainer.setDimensions (0, 25, 250, 178);
			mFortunesTable.setPos(scrollingContainer.getX() + scrollingContainer.getPaddingLeft() - 5, scrollingContainer.getY() + scrollingContainer.getPaddingTop());
			mFortunesTable.getCellAt (0, 0).setWidth (65);			
		}

		//Add table and set scrolling only horizontal for this
		scrollingContainer.setContent (mFortunesTable, false, false);
		scrollingContainer.setScrollingLocks(false, true);

		return scrollingContainer;
	}
	
	/**
	 * Creates a single information popup for fortune screens
	 *
	 * @param bo bought object
	 *
	 * @return UiComponent
	 */
  private UiComponent createInfoPopup (FortuneShopObject bo)
  {
  	//Variables
  	UiCollection popup;
  	UiButton bconfirm;
  	UiScrollingTextBox desc;
  	UiTextField fortunes;
  	int index;
  	
  	//Start
  	popup = new UiCollection ();
  	
  	//Style
	  popup.setBackground (new UiNineSlice (loadAnimation(ResourceIDs.ANM_SLICE_BOX)));
	  final int SMALL_PADDING = 20;
	  popup.setDimensions(70, 70, 340, 220);
	
	  index = indexOf(bo.getSku());
	  fortunes = new UiTextField (DATA[index][DATA_FORTUNE] + " for $" + DATA[index][DATA_PRICE]);
	  desc = new UiScrollingTextBox();
	  
	  final int HEIGHT = 110;
	  desc.setDimensions(SMALL_PADDING, 50, popup.getWidth() - (SMALL_PADDING<<1), HEIGHT);
	  desc.setText ("desc");
	  desc.setAlignment (17);
		  
	  bconfirm = UiScript.createButtonPositive(TextStore.getInstance().get(2));
	  
	  fortunes.setPos(popup.getWidth() >> 1, 10);
	  bconfirm.setPos(popup.getWidth() - bconfirm.getWidth() >> 1, -10 + (popup.getHeight() - bconfirm.getHeight()));
		
	  fortunes.setAlignment (17);
		bconfirm.setEvent (UiScript.EVENT_OK);
		
	  popup.addComponent (fortunes);
	  popup.addComponent (desc);
	  popup.addComponent (bconfirm);

	  return popup;
  }
  
	/**
	 * Get index of current product
	 *
	 * @param id product
	 *
	 * @return index
	 */
  private static int indexOf (int id)
  {
  	return smIndexes[id];
  }
  
  /**
   * Checks if products have been fetched do draw waiting message on update
   * 
   * @return flag
   */
  public boolean areProductsFetched ()
  {
  	return smProductsFetched;
  }

	/***
   * Paints the screen, the waiting overlay while products are not fetched, and the title bar
   * 
   * @param rp rendering platform instance
   */
	protected void draw (IRenderingPlatform rp)
	{
		super.draw(rp);
		if(!smProductsFetched)
		{
			rp.setColor(128, 0,0,0);
			rp.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
			mWaitingText.doDraw(rp);
		}
		rp.setColor(255,162,196,229); //lightblue
		rp.fillRect(100, 14, 400, 30);
		rp.setColor(248,248,255,255);
		rp.getGraphicsContext().drawString(loadText(TextIDs.TID_GET_FORTUNE_TITLE), 235, 20, 20);
	}
	
	/**
	 * Only the close button gets gestures until the products are fetched
	 */
	public void gestureOccurred (GestureEvent ge)
	{
		if (smProductsFetched)
		{
			super.gestureOccurred (ge);
		}
		else
		{
			mCloseButton.gestureOccurred(ge);
		}
	}
	
	public void keyEventOccurred(int key, int type, int mask)
	{
		super.keyEventOccurred (key, type, mask);
	}
	
	/**
	 * Change language, see objects members below and change them
	 */
	public void languageChanged ()
	{
		int i;

		i = 0;
		if (smFortuneShopObjects != null)
		{
			while (i < smFortuneShopObjects.length)
			{
				smFortuneShopObjects[i].languageChanged();
				i++;
			}
		}
	}

	public UiEvent logicUpdate (int ticks)
	{
		UiEvent e = UiEvent.NO_EVENT;

		if (isVisible())
		{ 
			e = super.logicUpdate (ticks);
			
			if (e.getId() == UiScript.EVENT_RIGHT_ARROW)
			{
				super.keyEventOccurred (13, 1, 13);
			}
			else if (e.getId() == UiScript.EVENT_LEFT_ARROW)
			{
				super.keyEventOccurred (11, 1, 11);
			}
			else
			{
				if (e.getId() == 21)
				{
					int k = e.getParameter();
					FortuneShopObject sho = smFortuneShopObjects[indexOf(k)];
				}
				else if (e.getId() == 20)
				{
					// Fortune info event becomes a buy event for the same product
					e = UiEvent.NEW (UiScript.EVENT_FORTUNE_SHOP_BUY, e.getParameter());
				}
			}
		}
		return e;
	}

	/**
	 * Update prices on every object
	 */
	public void updatePrices ()
	{
		int i, sku, price;

		smProductsFetched = true;

		i = 0;
		while (i < DATA.length)
		{
			sku = DATA[i][DATA_SKU];
			price = DATA[i][DATA_PRICE];
			smFortuneShopObjects[i].updatePrice (price);
			i++;
		}
	}
}
