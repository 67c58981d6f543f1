/*
 * Builds a full-screen shop with four tabs (houses, commerce, decorations, wonders), each holding
 * a horizontally laid out table of item cards created from the game object ids in the static
 * arrays. Each card stacks an active view and a locked view, plus a tutorial-locked view for
 * houses and decorations, and the house and decoration layers are kept in static arrays indexed by
 * position so the tutorial methods can toggle them later. The constructor allocates those arrays,
 * so it must run before any tutorial method, and a second instance replaces them. gestureOccurred
 * and setActiveTab keep shop_tabindex equal to the tab collection's active tab, and logicUpdate
 * advances the tutorial once the decorations button is disabled.
 */
package com.tornedor.dollarszeus;

public class ShopScreen extends UiCollection
{
	/**
	 * Ids passed to Repository.findGameObject; the position of an id gives its table column and
	 * its index in the matching item arrays, so tutorial index arguments are positions here, not
	 * ids.
	 */
	public  static final int[] HOUSES = {0, 1, 2, 3, 4, 7, 8, 10, 11, 13, 14, 16};
	public  static final int[] COMMERCE = {17, 18, 19, 24, 25, 26};
	public  static final int[] DECORATIONS = {27, 28, 29, 30, 32, 33 };
	public  static final int[] WONDERS = {34, 35, 36};
	/**
	 * One entry per HOUSES position, filled by createHouseShopItem while the houses tab is built.
	 */
	public  static UiCollection[] smShopHouseItemsActive;
	public  static UiCollection[] smShopHouseItemsTutorialLocked;
	public  static UiCollection[] smShopDecosItemsActive;
	/**
	 * These values follow the order of the addTab calls and of mButtons, so they can be passed to
	 * enableButton and setActiveTab.
	 */
	public  static final int BUTTON_HOUSES = 0;
	public  static final int BUTTON_COMMERCE = 1;
	public  static final int BUTTON_DECORATIONS = 2;
	public  static final int BUTTON_WONDERS = 3;
	private static UiCollection[] smShopHouseItemsLocked;
	private static UiCollection[] smShopDecosItemsLocked;
	private static UiCollection[] smShopDecosItemsTutorialLocked;
	private static UiComponent smShopHouses;
	private static UiComponent smShopCommerce;
	private static UiComponent smShopDecorations;
	private static UiComponent smShopWonders;
	/**
	 * The active tab; setActiveTab writes it, and a tap on a tab button through gestureOccurred.
	 */
	public  static int shop_tabindex = 0;
	public static boolean show_sofftkey = false;
	private static UiSprite smShopHouseItemTutorialArrow;
	private static UiSprite smShopDecoItemTutorialArrow;
	private static UiSprite smShopDecoButtonTutorialArrow;
	private User mUser;
	private UiTabCollection mTabCollection;
	private UiButton mButtonHouses;
	private UiButton mButtonCommerce;
	private UiButton mButtonDecorations;
	private UiButton mButtonWonders;
	/**
	 * Same order as the tabs, so mButtons[i] is the button of tab i.
	 */
	private UiButton[] mButtons;
	
	public ShopScreen(User p_user)
	{
		mUser = p_user;
	
		// The item arrays must exist before createShopHouses and createShopDecorations run below,
		// because the card builders store into them by index.
		smShopHouseItemsActive		 =new UiCollection[HOUSES.length];
		smShopHouseItemsLocked		 =new UiCollection[HOUSES.length];
		smShopHouseItemsTutorialLocked=new UiCollection[HOUSES.length];
		smShopDecosItemsActive		 =new UiCollection[DECORATIONS.length];
		smShopDecosItemsLocked		 =new UiCollection[DECORATIONS.length];
		smShopDecosItemsTutorialLocked=new UiCollection[DECORATIONS.length];
		
		if(Toolkit.getScreenWidth() > 480)
		{
		}
	
		smShopDecoButtonTutorialArrow = new UiSprite(animation(ResourceIDs.ANM_ARROW_04));
		// Placed from the HUD mission button size: 20 pixels left of its right edge and two button
		// heights above the screen bottom.
		smShopDecoButtonTutorialArrow.setPos(getX() + UiScript.getHudButtonMission().getWidth()-5-15,getY() + (Toolkit.getScreenHeight() - UiScript.getHudButtonMission().getHeight() * 2));
		
		UiScript.createFullScreenBoxWithTitleAndCloseButtonZeus(this, -1, false);
		mTabCollection = new UiTabCollection();
		mButtonHouses = UiScript.createButtonPositive(UiScript.loadText(TextIDs.TID_SHOP_HOUSES));
		mButtonCommerce = UiScript.createButtonPositive(UiScript.loadText(TextIDs.TID_SHOP_COMMERCE));
		mButtonDecorations = UiScript.createButtonPositive(UiScript.loadText(TextIDs.TID_SHOP_DECOS));
		mButtonWonders = UiScript.createButtonPositive(UiScript.loadText(TextIDs.TID_SHOP_WONDERS));
	
		UiSprite houseseperator,commerceseperator,decorationseperator,wonderserperator;
		 houseseperator 			= new UiSprite(animation(ResourceIDs.ANM_TAB_IDLE));
		 commerceseperator 			= new UiSprite(animation(ResourceIDs.ANM_TAB_IDLE));
		 decorationseperator 		= new UiSprite(animation(ResourceIDs.ANM_TAB_IDLE));
		 wonderserperator 			= new UiSprite(animation(ResourceIDs.ANM_TAB_IDLE));
		
		smShopHouses = createShopHouses(p_user);
		smShopCommerce = createShopCommerce(p_user);
		smShopDecorations = createShopDecorations(p_user);
		smShopWonders = createShopWonders(p_user);
		
		// Tab buttons are 118 pixels wide on screens wider than 480 pixels and 60 pixels
		// otherwise.
		if(Toolkit.getScreenWidth() > 480)
		{
			mButtonHouses.setWidth(118);
			mButtonCommerce.setWidth(118);
			mButtonDecorations.setWidth(118);
			mButtonWonders.setWidth(118);
		}
		else
		{
			mButtonHouses.setWidth(60);
			mButtonCommerce.setWidth(60);
			mButtonDecorations.setWidth(60);
			mButtonWonders.setWidth(60);	
		}
		
		mTabCollection.addTab(mButtonHouses, smShopHouses);
		mTabCollection.addTab(mButtonCommerce, smShopCommerce);
		mTabCollection.addTab(mButtonDecorations, smShopDecorations);
		mTabCollection.addTab(mButtonWonders, smShopWonders);
		
		mTabCollection.setPos(0,0);
		// Wide screens stack the buttons 50 pixels apart from y 91, with each separator 6 pixels
		// above its button; narrow screens step 37 pixels from y 39, with separators 4 pixels
		// above, so the fourth sits at 35 + 111 = 146.
		if(Toolkit.getScreenWidth() > 480)
		{
	        mButtonHouses.setPos(getX() + 16,getY() + 91);
			mButtonCommerce.setPos(getX() + 16, getY() + 91 + 50);
			mButtonDecorations.setPos(getX() + 16, getY() + 91 + 100);
			mButtonWonders.setPos(getX() + 16, getY() + 91 + 150);
			houseseperator.setPos(14,85);
			commerceseperator.setPos(14, 85 + 50);
			decorationseperator.setPos(14, 85 + 100);
			wonderserperator.setPos(14, 85 + 150);
		}
		else
		{
			mButtonHouses.setPos(getX() + 16,getY() + 39);
			mButtonCommerce.setPos(getX() + 16, getY() + 39 + 37);
			mButtonDecorations.setPos(getX() + 16, getY() + 39 + 74);
			mButtonWonders.setPos(getX() + 16, getY() + 39 + 111);
			houseseperator.setPos(14,35);
			commerceseperator.setPos(14,72);
			decorationseperator.setPos(14, 109);
			wonderserperator.setPos(14,146);
			
		}
		
	 	  addComponent(houseseperator);
		  addComponent(commerceseperator);
		  addComponent(decorationseperator);
		  addComponent(wonderserperator);
		  
	 addComponent(mTabCollection);
		
		 // Filled in tab order so that disableButtons and enableButton address the same button as
		 // the tab index.
		 mButtons = new UiButton[4];
		 mButtons[0] = mButtonHouses;
		 mButtons[1] = mButtonCommerce;
		 mButtons[2] =  mButtonDecorations;
		 mButtons[3] = mButtonWonders;
		
	}

	/**
	 * Every sprite, slice and icon on this screen is loaded through this helper, all with the
	 * second argument set to true.
	 */
	private static SpriteObject animation(int p_rid)
	{
		return AnimationStore.getInstance().loadAnimation(p_rid,true);
	}

	/**
	 * Builds one decoration card of three stacked layers and records them at the given position of
	 * DECORATIONS. The active and locked layers get level controllers; the tutorial layer has none
	 * and starts hidden, so only the tutorial methods show it.
	 */
	private static UiComponent createDecoShopItem(User p_user, GameObject p_go,int index)
	{
		UiCollection smShopItem = new UiCollection();
		if(Toolkit.getScreenWidth() > 480)
		{
			smShopItem.setSize(250, 244);	
		}
		else
		{
			smShopItem.setSize(100, 144);
		}
		// The card size is set first so all three layers are sized to match it: 250 by 244 on wide
		// screens, 100 by 144 otherwise.
		UiCollection itemActive	= createShopItemActive(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		UiCollection itemLocked = createShopItemLocked(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		UiCollection itemTutorialLocked = createShopItemTutorialLocked(p_go, smShopItem.getWidth(), smShopItem.getHeight());
	
		// Both controllers use the same unlock level and differ only in the boolean flag.
		VisibilityControllerByLevel active = new VisibilityControllerByLevel(p_user, p_go.getLevelToUnlock(), false);
		VisibilityControllerByLevel locked = new VisibilityControllerByLevel(p_user, p_go.getLevelToUnlock(), true);

		itemActive.setVisibilityController(active);
		itemLocked.setVisibilityController(locked);
		
		smShopDecosItemsActive[index] 			= itemActive;
		smShopDecosItemsLocked[index] 			= itemLocked;
		smShopDecosItemsTutorialLocked[index]	= itemTutorialLocked;
		
		itemTutorialLocked.setVisible(false);
		
		smShopItem.addComponent(itemActive);
		smShopItem.addComponent(itemLocked);
		smShopItem.addComponent(itemTutorialLocked);

		return smShopItem;
	}

	/**
	 * Unlike decoration cards, house layers get no level controllers here; active and locked are
	 * both made visible, and the controllers are attached only by removeAllTutorialLockedStates.
	 */
	private static UiComponent createHouseShopItem(User p_user, GameObject p_go,int index)
	{
		UiCollection smShopItem = new UiCollection();
		if(Toolkit.getScreenWidth() > 480)
		{
			smShopItem.setSize(250, 244);
		}
		else
		{
			smShopItem.setSize(100, 144);
		}
		UiCollection itemActive	= createShopItemActive(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		UiCollection itemLocked = createShopItemLocked(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		UiCollection itemTutorialLocked = createShopItemTutorialLocked(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		
		smShopHouseItemsActive[index] 			= itemActive;
		smShopHouseItemsLocked[index] 			= itemLocked;
		smShopHouseItemsTutorialLocked[index]	= itemTutorialLocked;
		
		itemTutorialLocked.setVisible(false);
		itemActive.setVisible(true);
		itemLocked.setVisible(true);
		
		smShopItem.addComponent(itemActive);
		smShopItem.addComponent(itemLocked);
		smShopItem.addComponent(itemTutorialLocked);

		return smShopItem;
	}

	/**
	 * Commerce tab: a scrolling table of the COMMERCE ids plus a tab highlight sprite added after
	 * it.
	 */
	private static UiComponent createShopCommerce(User p_user)
	{
		UiCollection smShopCommerce = new UiCollection();//create shop commerce container
		UiSprite TopLimiter = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		
		if(Toolkit.getScreenWidth() > 480)
		{
			// Wide-screen highlight y values run 83, 133, 183, 233 for the four tabs, the same
			// 50-pixel step as the tab buttons.
			TopLimiter.setPos(7, 133);
		}
		else
		{
			// Narrow highlight y offsets run 35, 72, 109, 146, the 37-pixel button step; on a 320
			// by 240 screen this tab's highlight lands at x (320 - 300) / 2 + 13 = 23 and y 11 +
			// 72 = 83, with integer division.
			TopLimiter.setPos((Toolkit.getScreenWidth() - 300) / 2+13,
			          (Toolkit.getScreenHeight() - 217) / 2+37+35);
		}
		
		smShopCommerce.addComponent(createShopScrollingContainer(p_user, COMMERCE));
		smShopCommerce.addComponent(TopLimiter);
		
		return smShopCommerce;
	}

	private static UiComponent createShopDecorations(User p_user)
	{
		UiCollection smShopDecorations = new UiCollection();//create shop decorations container
		UiSprite TopLimiter = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		
		if(Toolkit.getScreenWidth() > 480)
		{
			TopLimiter.setPos(7, 183);
		}
		else
		{
			TopLimiter.setPos((Toolkit.getScreenWidth() - 300) / 2+13,
			          (Toolkit.getScreenHeight() - 217) / 2+109);
		}
		
		smShopDecorations.addComponent(createShopScrollingContainer(p_user, DECORATIONS));
		smShopDecorations.addComponent(TopLimiter);
		
		return smShopDecorations;
	}

	private static UiComponent createShopHouses(User p_user)
	{
		UiCollection smShopHouses = new UiCollection();//create shop houses container
		UiSprite TopLimiter = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		
		if(Toolkit.getScreenWidth() > 480)
		{
			TopLimiter.setPos(7, 83);
		}
		else
		{
			// For a 320 by 240 screen this gives x 23 and y (240 - 217) / 2 + 35 = 11 + 35 = 46.
			TopLimiter.setPos((Toolkit.getScreenWidth() - 300) / 2+13,
			          (Toolkit.getScreenHeight() - 217) / 2+35);
		}
		
		smShopHouses.addComponent(createShopScrollingContainer(p_user, HOUSES));
		smShopHouses.addComponent(TopLimiter);
		
		return smShopHouses;
	}

	/**
	 * Builds the cards for the commerce and wonders tabs: active and locked layers with level
	 * controllers, no tutorial layer, and nothing stored in the static arrays.
	 */
	private static UiComponent createShopItem(User p_user, GameObject p_go)
	{
		UiCollection smShopItem = new UiCollection();
		if(Toolkit.getScreenWidth() > 480)
		{
			smShopItem.setSize(250, 244);
		}
		else
		{
			smShopItem.setSize(100, 144);
		}
		UiComponent itemActive	= createShopItemActive(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		UiComponent itemLocked = createShopItemLocked(p_go, smShopItem.getWidth(), smShopItem.getHeight());
		
		VisibilityControllerByLevel active = new VisibilityControllerByLevel(p_user, p_go.getLevelToUnlock(), false);
		VisibilityControllerByLevel locked = new VisibilityControllerByLevel(p_user, p_go.getLevelToUnlock(), true);
		
		itemActive.setVisibilityController(active);
		itemLocked.setVisibilityController(locked);

		smShopItem.addComponent(itemActive);
		smShopItem.addComponent(itemLocked);
		
		return smShopItem;
	}

	/**
	 * Builds the buyable card: shop image, name, coin cost, experience gain and an info toggle
	 * whose panel's visibility follows the toggle through VisibilityControllerByToggle.
	 */
	private static UiCollection createShopItemActive(GameObject p_go,int sWidth,int sHeight)
	{
		UiCollection active = new UiCollection();

		UiThreeSlice 	bg1			=	new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_BUY_CARD));
		active.setBackground(bg1);
		UiSprite 		image 		= 	new UiSprite(animation(p_go.getShopAnimationRid())); //image
		UiTextField 	name		= 	new UiTextField(TextStore.getInstance().get(p_go.getNameTID())); //name
		UiSprite 		iconSC		=	new UiSprite(animation(ResourceIDs.ANM_ICON_HUD_CASH)); //iconsc
		UiNumberField 	priceSC		=	new UiNumberField(p_go.getConstructionCostCoins(), 1); //price sc
	
		UiSprite 		iconXP		=	new UiSprite(animation(ResourceIDs.ANM_ICON_HUD_XP)); //iconxp
		UiTextField 	priceXP		=	new UiTextField("XP+" + p_go.getEXP()); //price xp
		UiToggleIcon 	info		=	new UiToggleIcon(animation(ResourceIDs.ANM_ICON_INFO)); //info button
		// Widens the toggle's touch area beyond its sprite.
		info.enlargeHitArea(50,50);
		
		
		ShopItemInfo	shopItemInfo	=	new ShopItemInfo(active,p_go); //info panel
		
		 shopItemInfo.setVisibilityController(new VisibilityControllerByToggle(info)); //info panel follows the info button
		
		active.setSize(sWidth, sHeight);
		
		if(Toolkit.getScreenWidth() > 480)
		{
			// Texts are placed at half the card width, 125 on wide screens and 50 otherwise; only
			// name, image, cash icon and price move with the screen size, while the XP row and the
			// info button keep the same coordinates on both.
			name.setPos(active.getWidth()>>1, 6);				//name
			image.setPos(55, 30);	 		//image
			iconSC.setPos(47, 145);              //iconSC
			priceSC.setPos(active.getWidth()>>1, 155);				//price SC
		}
		else
		{
			name.setPos(active.getWidth()>>1, 1);				//name
			image.setPos(10, 14);	 		//image
			iconSC.setPos(47, 95);              //iconSC
			priceSC.setPos(active.getWidth()>>1, 100);				//price SC
		}
		
		iconXP.setPos(-1, 19); 				//iconxp
		priceXP.setPos(60, 32);				//price xp
		info.setPos(133, 31);				//info button
		
		
		name.setAlignment(17);
		priceSC.setAlignment(17);

		priceXP.setAlignment(17);
	
		
		iconSC.enableAnimation(false);
		iconXP.enableAnimation(false);
		
		active.addComponent(image);			//image
		active.addComponent(name);			//name
		active.addComponent(iconSC);		//iconSC
		active.addComponent(priceSC);		//price SC
		active.addComponent(iconXP);		//iconxp
		active.addComponent(priceXP);		//price xp
		active.addComponent(info);			//info button
		active.addComponent(shopItemInfo);	//info panel
				
		return active;
	}

	/**
	 * Builds the locked card: the shop image under a mask slice, the name, a lock icon and a label
	 * built from TID_MISSION_LOCKED_LABEL with the unlock level inserted by
	 * UiScript.replaceParameters.
	 */
	private static UiCollection createShopItemLocked(GameObject p_go,int sWidth,int sHeight)
	{
		UiCollection locked = new UiCollection();
		
		UiThreeSlice 	bg 			= new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_LOCKED_CARD));
		locked.setBackground(bg);
		UiSprite 		image 		= new UiSprite(animation(p_go.getShopAnimationRid())); //image
		UiThreeSlice 	bg1 		= new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_LOCKED_MASK));
		UiTextField 	name 		= new UiTextField(TextStore.getInstance().get(p_go.getNameTID()));
		UiTextField 	lockReason 	= new UiTextField(UiScript.replaceParameters(UiScript.loadText(TextIDs.TID_MISSION_LOCKED_LABEL),
		                                  				                             p_go.getLevelToUnlock()));
		UiSprite 		icon		= new UiSprite(animation(ResourceIDs.ANM_LOCK_ICON));
		
		//Locked setup
		locked.setSize(sWidth, sHeight);
		
		// The mask is stretched to the full card width so it covers the image.
		bg1.setWidth(sWidth);

		if(Toolkit.getScreenWidth() > 480)
		{
			image.setPos(55, 30);	 		//image	
			bg1.setPos(0, 0);
			name.setPos(locked.getWidth()>>1, 6);
			lockReason.setPos(locked.getWidth()>>1, 155);
			// Subtraction binds before the shift, so this is (card width - icon width) / 2; a
			// 250-wide card and a 30-wide icon put the icon at x 110.
			icon.setPos(locked.getWidth()-icon.getWidth()>>1, 80);
		}
		else
		{
			image.setPos(10, 14);	 		//image	
			bg1.setPos(0, 0);
			name.setPos(locked.getWidth()>>1, 1);
			lockReason.setPos(locked.getWidth()>>1, 109);
			icon.setPos(locked.getWidth()-icon.getWidth()>>1, 80);
		}
		
		name.setAlignment(17);
		
		lockReason.setAlignment(17);
		
		locked.addComponent(image);		//image		
		locked.addComponent(bg1);	    //bg1 
		locked.addComponent(name);		//name
		locked.addComponent(lockReason);//lock reason	
		locked.addComponent(icon);		//icon
		
		return locked;
	}

	/**
	 * Same as the locked card but without the unlock-level label, and it always uses the
	 * wide-screen coordinates (image 55,30, name y 6) whatever the screen width.
	 */
	private static UiCollection createShopItemTutorialLocked(GameObject p_go,int sWidth,int sHeight)
	{
		UiCollection tutorial = new UiCollection();
		
		UiThreeSlice 	bg 			= new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_LOCKED_CARD));
		tutorial.setBackground(bg);
		UiSprite 		image 		= new UiSprite(animation(p_go.getShopAnimationRid())); //image
		UiThreeSlice 	bg1 		= new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_LOCKED_MASK));
		UiTextField 	name 		= new UiTextField(TextStore.getInstance().get(p_go.getNameTID()));
		UiSprite 		icon		= new UiSprite(animation(ResourceIDs.ANM_LOCK_ICON));
		
		//Locked setup
		tutorial.setSize(sWidth, sHeight);
		
		bg1.setWidth(sWidth);

		
		image.setPos(55, 30);	 		//image	
		bg1.setPos(0, 0);
		name.setPos(tutorial.getWidth()>>1, 6);
		icon.setPos(tutorial.getWidth()-icon.getWidth()>>1, 80);
		
		name.setAlignment(17);
		
		tutorial.addComponent(image);		//image		
		tutorial.addComponent(bg1);	    //bg1 
		tutorial.addComponent(name);		//name
		tutorial.addComponent(icon);		//icon
		
		return tutorial;
	}

	/**
	 * Builds a padded scrolling container holding a one-row table: a 60-wide spacer in column 0,
	 * then each item card in an odd column followed by a 60-wide spacer column.
	 */
	private static UiContainer createShopScrollingContainer(User p_user, int[] id)
	{
		UiScrollingContainer sc			=	new UiScrollingContainer();
		UiTable table			=	new UiTable();

		//Background setup
		sc.setBackground(new UiNineSlice(animation(ResourceIDs.ANM_SLICE_BOX)));

		sc.setPadding(10, 10, 10, 10);
		// This check is >= 480 while the card sizes use > 480, so a screen exactly 480 wide gets
		// these container dimensions with the 100 by 144 cards.
		if(Toolkit.getScreenWidth() >= 480)
		{
			if(Utils.isTablet())
			sc.setDimensions(135, 50, 530, 265);
			else
			sc.setDimensions(135, 50, 377, 265);
		}
		else
		{
			sc.setDimensions(135, 50, 190, 150);
		}
		//Table setup
		
		table.setPos(sc.getX() + sc.getPaddingLeft(), sc.getY() + sc.getPaddingTop());

		//Spacer column on the left side
		table.getCellAt(0, 0).setWidth(60);
				
		//Items go into odd columns, the even columns after them are spacers
		for(int i = 0; i < id.length; i++)
		{
			// Item i goes to column 2i + 1: items 0, 1, 2 land in columns 1, 3, 5, with spacers in
			// 2, 4, 6.
			int column = (i << 1) + 1;
			
			UiComponent shopItem = null;
			// This compares array identity, so only the HOUSES and DECORATIONS arrays themselves
			// select the tutorial-aware builders; any other array, even with equal contents, gets
			// plain cards.
			if(id == HOUSES)	
				{
				shopItem = createHouseShopItem(p_user, Repository.findGameObject(id[i]),i);
				}
			else
				if(id == DECORATIONS)
					{
						shopItem = createDecoShopItem(p_user, Repository.findGameObject(id[i]),i);
					}
				else
			shopItem = createShopItem(p_user, Repository.findGameObject(id[i]));
			
			table.setContentAt(shopItem, column, 0);

			column = column + 1;
			
			table.getCellAt(column, 0);
			
			if (i < id.length - 1)
			{
				table.setColumnWidth(column, 60);
			}
			else
			{
				table.setColumnWidth(column, 60);
			}
		}
		
		sc.setContent(table, false, false);
		sc.setScrollingLocks(false, true);

		return sc;
	}

	private static UiComponent createShopWonders(User p_user)
	{
		UiCollection smShopWonders = new UiCollection();//create shop wonders container
		
		UiSprite TopLimiter = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		if(Toolkit.getScreenWidth() > 480)
		{
			TopLimiter.setPos(7, 233);
		}
		else
		{
			TopLimiter.setPos((Toolkit.getScreenWidth() - 300) / 2+13,
			          (Toolkit.getScreenHeight() - 217) / 2+146);
		}
		
		smShopWonders.addComponent(createShopScrollingContainer(p_user, WONDERS));
		smShopWonders.addComponent(TopLimiter);
		
		return smShopWonders;
	}

	/**
	 * Disables all four tab buttons.
	 */
	public void disableButtons()
	{
		for (int i = 0; i < 4; i++)
		{
			mButtons[i].setEnabled(false);
		}
	}

	/**
	 * The id is a tab index from 0 to 3, as in the BUTTON_ constants; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void enableButton(int id)
	{
		 mButtons[id].setEnabled(true);
	}

	/**
	 * Does not touch mButtons directly; it sets the current active tab on the tab collection
	 * again.
	 */
	public void enableButtons()
	{
		mTabCollection.setActiveTab(mTabCollection.getActiveTab());
	}

	@Override
	public void gestureOccurred(GestureEvent gesture)
	{
		// The superclass handles the gesture first, so a tapped tab button has already switched
		// the tab collection before the comparison below.
		super.gestureOccurred(gesture);
		// A tap on a tab button switched the tab collection: Buy and the page arrows read the tab
		// from shop_tabindex.
		if (mTabCollection.getActiveTab() != shop_tabindex)
		{
			setActiveTab(mTabCollection.getActiveTab());
		}
		// The gesture is consumed in every case.
		gesture.consume();
	}

	/**
	 * Removes the decoration-button arrow from this screen if it is a child; when it is not,
	 * nothing happens.
	 */
	public void hideDecoTutorialArrow()
	{
		int index = getComponentIndex(smShopDecoButtonTutorialArrow);
		
		if (index > -1)
		{
			this.removeComponent(index);
		}
	}

	@Override
	public UiEvent logicUpdate(int p_ms)
	{
		UiEvent event = super.logicUpdate(p_ms);
		
		// Once the state becomes STATE_BUY_DECO_CLICK_BUY this condition no longer holds, so the block
		// runs at most once per entry into STATE_BUY_DECO_CLICK_SCREEN_BUTTON.
		if (TutorialFlow.getState() == TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON && !mButtonDecorations.isEnabled())
		{
			// The trigger is the decorations button being disabled; advancing the state first,
			// then disabling all four buttons, leaves the player only the buy step.
			TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_BUY);
			hideDecoTutorialArrow();
			disableButtons();
		}
		return event;
	}

	/**
	 * Returns every house card to level-based visibility: any tutorial arrow is removed from its
	 * active layer, fresh controllers are attached and the tutorial layer is hidden. For
	 * decorations only an arrow on card 0 is removed; the deco layers' visibility is left
	 * unchanged.
	 */
	public void removeAllTutorialLockedStates()
	{
		//Houses
		for (int i = 0, l = HOUSES.length; i < l; i++)
		{
			GameObject hut = Repository.findGameObject(HOUSES[i]);
			// The user's unlock level is read through Repository for each house, as in the card
			// builders.
			VisibilityControllerByLevel active = new VisibilityControllerByLevel(mUser, hut.getLevelToUnlock(), false);
			VisibilityControllerByLevel locked = new VisibilityControllerByLevel(mUser, hut.getLevelToUnlock(), true);

			if (smShopHouseItemTutorialArrow != null)
			{
				int index = smShopHouseItemsActive[i].getComponentIndex(smShopHouseItemTutorialArrow);
				if (index > -1)
				{
					smShopHouseItemsActive[i].removeComponent(index);
				}
			}
			smShopHouseItemsActive[i].setVisibilityController(active);
			smShopHouseItemsLocked[i].setVisibilityController(locked);
			smShopHouseItemsTutorialLocked[i].setVisible(false);
		}

		//Decoration
		if (smShopDecoItemTutorialArrow != null)
		{
			int index = smShopDecosItemsActive[0].getComponentIndex(smShopDecoItemTutorialArrow);
			if (index > -1)
			{
				smShopDecosItemsActive[0].removeComponent(index);
			}
		}
	}

	/**
	 * Stores the index in shop_tabindex first, then removes the scrolling container's static left
	 * and right arrows from the screen returned by UiScript.getShopScreen(), and only then
	 * switches the tab.
	 */
	public void setActiveTab(int index)
	{
		shop_tabindex = index;
		//Remove leftover scroll arrows before switching the tab
		if(UiScript.getShopScreen().getComponentIndex(UiScrollingContainer.leftArrow) != -1)
				   {UiScript.getShopScreen().removeComponent(UiScript.getShopScreen().getComponentIndex(UiScrollingContainer.leftArrow));}
		if(UiScript.getShopScreen().getComponentIndex(UiScrollingContainer.rightArrow) != -1)
				   {UiScript.getShopScreen().removeComponent(UiScript.getShopScreen().getComponentIndex(UiScrollingContainer.rightArrow));}
		mTabCollection.setActiveTab(index);
	}

	public void showDecoTutorialArrow()
	{
		if(Toolkit.getScreenWidth() > 480)
		{
		}
	}

	public void tutorialAddArrowToDecoItem()
	{
		if(Toolkit.getScreenWidth() > 480)
		{
		}
	}

	/**
	 * Hides the active and locked layers of every decoration card and shows each tutorial layer;
	 * tutorialUnlockDecoItem undoes this for one position.
	 */
	public void tutorialLockAllDecoItems()
	{
		for (int i = 0, l = DECORATIONS.length; i < l; i++)
		{
			smShopDecosItemsActive[i].setVisible(false);
			smShopDecosItemsLocked[i].setVisible(false);
			smShopDecosItemsTutorialLocked[i].setVisible(true);
	
		}

	}

	/**
	 * Hides the active and locked layers of every house card and shows each tutorial layer.
	 */
	public void tutorialLockAllHouseItems()
	{
		for(int i = 0, l = HOUSES.length; i < l; i++)
		{
			smShopHouseItemsActive[i].setVisible(false);
			smShopHouseItemsLocked[i].setVisible(false);
			smShopHouseItemsTutorialLocked[i].setVisible(true);
		}
	}

	/**
	 * The index is a position in DECORATIONS, so index 0 is the card for id 27; the locked layer
	 * stays hidden.
	 */
	public void tutorialUnlockDecoItem(int index)
	{
		smShopDecosItemsActive[index].setVisible(true);
		smShopDecosItemsTutorialLocked[index].setVisible(false);
	}

	/**
	 * The index is a position in HOUSES, so index 5 is the card for id 7; the locked layer stays
	 * hidden.
	 */
	public void tutorialUnlockHouseItem(int index)
	{
		smShopHouseItemsActive[index].setVisible(true);
		smShopHouseItemsTutorialLocked[index].setVisible(false);
		if(Toolkit.getScreenWidth() > 480)
		{
		}
	}
}
