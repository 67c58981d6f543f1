/*
 * Builds the headquarters screen, with a managers tab that lists hired friends and a statistics
 * tab that shows cash, fortune, buildings, terrain and total city value, and keeps the
 * hired-friend roster in static parallel arrays shared by every instance. The roster is filled by
 * loadRecordStore or addHiredFriend, written back by saveRecordStore, and drawn as table rows
 * whose pictures load one after another through imageLoaded. The manager bonus is derived from how
 * many hired friends are in the app friends list; when it grows, the increase is pushed into every
 * house's influence value. setEngine must run before any method that walks game objects. A
 * constructor call must come before addHiredFriend, updateValues or setCityName, because those
 * update static widgets that only the constructor's builders create.
 */
package com.tornedor.dollarszeus;

import java.io.EOFException;

/**
 * Nearly all state is static, so building a second screen replaces the widgets that the static
 * update methods write to.
 */
public class HQScreen extends UiCollection
{
	private UiTabCollection tabCollection;
	/**
	 * Stays null until setEngine is called; calculateBonusFromWonders,
	 * addBonusToAllHousesFromNewWonder and updateBuildingsBonuses read it without a check, and
	 * addHiredFriend reaches two of them.
	 */
	private static IRpgEngine smEngine;
	
	/**
	 * The statistics widgets are assigned by createStatistics; setStatistics and setCityName write
	 * to whichever set was built last.
	 */
	private static UiTextField smStatsCityName;
	private static UiNumberField smStatsCash;
	private static UiNumberField smStatsFortune;
	private static UiNumberField smStatsTerrains;
	private static UiNumberField smStatsBuildings;
	private static UiNumberField smStatsCityValue;
	
	private static UiComponent smManagers;
	private static UiComponent smStatistics;
	private static UiComponent smRenameCity;
	
	private static UIInputField smCityNameInputField;
	
	private static UiTable smManagersTable;
	private static UiTextBox smBonusTextField;

	private static NumberFont smPriceNumberFont;
	
	/**
	 * Count of hired friends; index i in each of the four arrays below describes the same friend,
	 * and all four hold exactly this many entries after a load or an add.
	 */
	private static int smTotalHiredFriends = 0;
	/**
	 * Null until loadRecordStore or the first addHiredFriend; the loops over the roster touch
	 * these arrays only when the count is above zero.
	 */
	private static String[] smHiredFriendsIDs;
	private static String[] smHiredFriendsNames;
	private static String[] smHiredFriendsPics;
	private static boolean[] smHiredFriendsVerified;
	

	/**
	 * Cached result of getBonusFromHiredManagers, for example 1.0 when exactly one hired friend is
	 * in the app friends list.
	 */
	private static float smBonusFromManagers;
	/**
	 * Sum of the influence values of wonders that are working or active, cached by
	 * calculateBonusFromWonders.
	 */
	private static int smBonusFromWonders;

	/**
	 * Number of manager pictures finished so far, which is also the table row whose picture
	 * imageLoaded starts next.
	 */
	private static int smLoadedImages = 0;

	public HQScreen(User user)
	{
		// Resets the picture chain before the managers list is rebuilt, so that imageLoaded counts
		// from row zero again.
		smLoadedImages = 0;
		UiScript.createFullScreenBoxWithTitleAndCloseButtonZeus(this, TextIDs.TID_HEADQUARTERS_TITLE, false);
		
		tabCollection = new UiTabCollection();
		
		UiButton managersTab = UiScript.createButtonPositive(loadText(TextIDs.TID_HEADQUARTERS_MANAGERS));
		UiButton statisticsTab = UiScript.createButtonPositive(loadText(TextIDs.TID_HEADQUARTERS_STATISTICS));

		UiSprite managersSeparator = new UiSprite(animation(ResourceIDs.ANM_TAB_IDLE));
		UiSprite statisticsSeparator = new UiSprite(animation(ResourceIDs.ANM_TAB_IDLE));
		
		UiButton button = UiScript.createCloseButton();
		UiButton addManagersTab = UiScript.createButtonPositive(loadText(TextIDs.TID_FACEBOOK_HIRE_FRIENDS));
		addManagersTab.setFont(Fonts.getHeavy1());
		
		
		// Both builders reassign static fields: the managers table, the bonus text and the five
		// statistics fields.
		smManagers = createManagers(user);
		smStatistics = createStatistics(user);

		addManagersTab.setWidth(151);		
		
		managersTab.setWidth(121);
		statisticsTab.setWidth(121);
		
		addManagersTab.setEvent(UiScript.EVENT_HIRE_MANAGERS);
		
		// Each tab button is paired with its page, so the tab collection can switch between them.
		tabCollection.addTab(managersTab, smManagers);
		tabCollection.addTab(statisticsTab, smStatistics);

		addComponent(smStatistics);
		
		tabCollection.setPos(getX(), getY());
		
		
		managersTab.setPos(15, 71);
		statisticsTab.setPos(15, 191);
		addManagersTab.setPos(14, 261);
		
		managersSeparator.setPos(14, 65);
		statisticsSeparator.setPos(14, 185);
		button.setPos(5, 5);
		
		addComponent(managersSeparator);
		addComponent(statisticsSeparator);
		addComponent(tabCollection);
		addComponent(addManagersTab);
		
		// Recomputes the bonus from the current roster so that getBonusFromHiredFriends matches
		// it.
		smBonusFromManagers = getBonusFromHiredManagers();
	}
	
	/**
	 * Adds the same flat amount to the calculated influence of every house the engine holds and
	 * leaves other subtypes alone; smEngine must already be set.
	 */
	public static void addBonusToAllHousesFromNewWonder(int bonus)
	{
		GameObjectController controller = smEngine.getObjectController();
		GameObject object;
		for(int c = controller.size()-1; c >= 0; c--)
		{
			object = controller.elementAt(c);
			if(object.getSubType() == GameObject.SUBTYPE_HOUSE)
			{
				object.setCalculatedInfluenceValue(object.getCalculatedInfluenceValue()+bonus, false);
			}
		}	
	}
	
	/**
	 * Puts the framed box at 135,50, 337 by 265 with 10 pixels of padding, used as the backdrop of
	 * the statistics and rename pages.
	 */
	private static void addContainer(UiCollection collection)
	{
		UiContainer contents = new UiContainer();
		UiNineSlice background = new UiNineSlice(animation(ResourceIDs.ANM_SLICE_BOX));
		
		contents.setBackground(background);
		contents.setPadding(10, 10, 10, 10);
		contents.setDimensions(135, 50, 337, 265);
		
		collection.addComponent(contents);
	}
	
	/**
	 * Ignores an ID that is already hired. Otherwise it takes the friend's profile from the
	 * Facebook connection, appends the friend to all four arrays and to the managers table,
	 * reports the verified count to missions 3 and 4, and adds only the increase in manager bonus
	 * to the houses.
	 */
	public static void addHiredFriend(String id)
	{
		if(!isFriendHired(id))
		{
			String[] newIDs;
			String[] newNames;
			String[] newPics;
			boolean[] newVerified;

			int index = DollarsFacebookConnection.getInstance().getIndexByUserID(id);

			UserProfile friend;
			boolean isUserInAppFriendsList = false;

			friend = DollarsFacebookConnection.getInstance().getFacebookFriends()[index];
			isUserInAppFriendsList = DollarsFacebookConnection.getInstance().getIsUserInAppFriendsList(id);

			MissionScreen.improve(3);
			MissionScreen.improve(4);

			// The count is raised first so the new entry lands in the last slot: going from 2 to 3
			// friends puts the new ID at index 2 and copies the old ones to 0 and 1.
			smTotalHiredFriends++;
			newIDs = new String[smTotalHiredFriends];
			newIDs[smTotalHiredFriends-1] = id;
			for(int c = 0; c < smTotalHiredFriends-1; c++)
				newIDs[c] = smHiredFriendsIDs[c];
			smHiredFriendsIDs = newIDs;

			newNames = new String[smTotalHiredFriends];
			newNames[smTotalHiredFriends-1] = friend.getName();
			for(int c = 0; c < smTotalHiredFriends-1; c++)
				newNames[c] = smHiredFriendsNames[c];
			smHiredFriendsNames = newNames;

			newPics = new String[smTotalHiredFriends];
			newPics[smTotalHiredFriends-1] = friend.getPictureUrl();
			for(int c = 0; c < smTotalHiredFriends-1; c++)
				newPics[c] = smHiredFriendsPics[c];
			smHiredFriendsPics = newPics;

			newVerified = new boolean[smTotalHiredFriends];
			newVerified[smTotalHiredFriends-1] = isUserInAppFriendsList;
			for(int c = 0; c < smTotalHiredFriends-1; c++)
			{
				newVerified[c] = smHiredFriendsVerified[c];
			}
			smHiredFriendsVerified = newVerified;
			
			// The new row goes below the existing ones in column zero. Its picture starts loading
			// at once and it is given no listener, unlike the rows built in
			// createManagersScrollingContainer.
			int posX = 0;
			int posY = smManagersTable.getRowCount();
			FacebookFriendManagerEntry f = new FacebookFriendManagerEntry(id, friend.getName(), friend.getPictureUrl(), null, isUserInAppFriendsList);
			f.startLoadingImage();
			smManagersTable.setContentAt(f, posX, posY);
			
			// The verified count comes from the stored flags, which were recorded at hire time,
			// and is passed to both missions.
			int totalVerified = 0;
			for (int i = 0; i < smTotalHiredFriends; i++) {
				if (smHiredFriendsVerified[i]) {
					totalVerified++;
				}
			}
			MissionScreen.setAmountAchieved(3, totalVerified);
			MissionScreen.setAmountAchieved(4, totalVerified);
			
			// The old bonus is kept so that only the difference reaches the houses. For example,
			// going from one to two app friends raises the bonus from 1.0 to log10(100) = 2.0, so
			// each house gains 100.
			float oldBonus = smBonusFromManagers;
			smBonusFromManagers = getBonusFromHiredManagers();
			
			updateBonusText();
			updateBuildingsBonuses(smBonusFromManagers-oldBonus);

			smBonusFromWonders = calculateBonusFromWonders();

			MissionScreen.improve(3);
			MissionScreen.improve(4);
		}
	}

	/**
	 * Adds one statistics row and returns its number field so callers can update it later. Rows
	 * are 35 pixels high and start at x 50 on screens wider than 480 pixels, otherwise 30 high at
	 * x 30. posY is topOffset plus row times size; on a wide screen, row 2 with offset 70 sits at
	 * 140.
	 */
	private static UiNumberField addTextLine(UiCollection collection, int topOffset, int row, int dimX, int textTID, int value, int digits, int animationIconID, int animationBGID)
	{
		int posX, size, marginBgOffsetX;
		if (Toolkit.getScreenWidth() > 480) {
			posX = 50;
			marginBgOffsetX = 35;
			size = 35;
		} else {
			posX = 30;
			marginBgOffsetX = 15;
			size = 30;
		}

		int posY = topOffset + row * size;

		UiSprite sprite;
		UiTextField label;
		UiNumberField number;
		UiNineSlice bg;
		// The price font is created once and shared by every row and every later rebuild.
		if (smPriceNumberFont == null) {
			smPriceNumberFont = new NumberFont(ResourceIDs.ANM_PRICE_FONT, true);
		}

		sprite = new UiSprite(UiScript.loadAnimation(animationIconID));
		// Passing -1 as the background ID leaves the row without a tinted strip.
		if (animationBGID != -1) {
			bg = new UiNineSlice(UiScript.loadAnimation(animationBGID));
			bg.setPos(10, posY);
			bg.setWidth(collection.getWidth()-20);
			bg.setHeight(size);
			collection.addComponent(bg);
		}

		label = new UiTextField(loadText(textTID));
		number = new UiNumberField(value, digits);

		// The number sits near the right edge, dimX minus the margin, and is dropped by half the
		// font height to line up with the label.
		number.setPos(dimX - marginBgOffsetX, posY + 7 + smPriceNumberFont.getHeight()/2);
		number.setFont(smPriceNumberFont);
		number.setAlignment(24);

		collection.addComponent(number);
		
		sprite.setPos(posX, posY + (size >> 1));
		label.setPos(posX + 30, posY + 7);
		label.setAlignment(20);
		sprite.setAlignment(3);
		
		collection.addComponent(sprite);
		collection.addComponent(label);

		return number;
	}
	
	private static SpriteObject animation(int id)
	{
		return AnimationStore.getInstance().loadAnimation(id, true);
	}
	
	/**
	 * Walks every game object and sums the influence values of wonders in the working or active
	 * state; any other wonder state adds nothing, and an empty controller gives 0.
	 */
	private static int calculateBonusFromWonders()
	{
		GameObjectController controller = smEngine.getObjectController();
		GameObject object;
		int bonus = 0;
		for(int c = controller.size()-1; c >= 0; c--)
		{
			object = controller.elementAt(c);
			if(object.getSubType() == GameObject.SUBTYPE_WONDER && (object.getState() == GameObject.STATE_WORKING || object.getState() == GameObject.STATE_ACTIVE))
			{
				bonus += object.getInfluenceValue();
			}
		}
		return bonus;
	}
	
	/**
	 * The selection marker at y 65 lines up with the managers tab separator. The bonus text at y
	 * 240 sits just under the list, whose box runs from y 50 for 190 pixels.
	 */
	private static UiComponent createManagers(User user)
	{
		UiCollection collection = new UiCollection();
		UiContainer container = createManagersScrollingContainer();
		
		UiSprite sprite = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		sprite.setPos(7, 65);
		collection.addComponent(container);
		collection.addComponent(sprite);
		
		int height = 240;
		smBonusTextField = new UiTextBox();
		smBonusTextField.setPos(170, 0+height);
		smBonusTextField.setWidth(340);
		// Uses whatever smBonusFromManagers holds when the page is built.
		updateBonusText();
		collection.addComponent(smBonusTextField);
		
		// smHiredFriendsVerified must be allocated whenever the count is above zero, or this loop
		// fails.
		int totalVerified = 0;
		for (int i = 0; i < smTotalHiredFriends; i++) {
			if (smHiredFriendsVerified[i]) {
				totalVerified++;
			}
		}
		MissionScreen.setAmountAchieved(3, totalVerified);
		MissionScreen.setAmountAchieved(4, totalVerified);
		
		return collection;
	}
	
	/**
	 * Builds one table row per hired friend in column zero. Each name and picture URL is looked up
	 * again from the Facebook connection by ID rather than read from the stored arrays.
	 */
	private static UiContainer createManagersScrollingContainer()
	{
		UiScrollingContainer contents = new UiScrollingContainer();
		smManagersTable = new UiTable();
		UiNineSlice background = new UiNineSlice(animation(ResourceIDs.ANM_SLICE_BOX));
		
		contents.setBackground(background);
		contents.setPadding(10, 10, 10, 10);
		contents.setDimensions(135, 50, 337, 190);
		smManagersTable.setPos(contents.getX() + contents.getPaddingLeft(), contents.getY() + contents.getPaddingTop());
		// Fetching cell 0,0 and setting its width to 25 is done before any rows are filled.
		smManagersTable.getCellAt(0, 0).setWidth(25);
		
		// The chain counter restarts because this table is new and its first row has not loaded
		// yet.
		smLoadedImages = 0;
		
		int index;
		UserProfile friend;
		boolean isUserInAppFriendsList = false;
		for (int i = 0; i < smTotalHiredFriends; i++) {
			index = DollarsFacebookConnection.getInstance().getIndexByUserID(smHiredFriendsIDs[i]);
			friend = DollarsFacebookConnection.getInstance().getFacebookFriends()[index];
			isUserInAppFriendsList = DollarsFacebookConnection.getInstance().getIsUserInAppFriendsList(smHiredFriendsIDs[i]);
			FacebookFriendManagerEntry f = new FacebookFriendManagerEntry(smHiredFriendsIDs[i], friend.getName(), friend.getPictureUrl(), HQScreenImageListener.getInstance(), isUserInAppFriendsList);
			int posX = 0;
			int posY = i;
			smManagersTable.setContentAt(f, posX, posY);
			smManagersTable.getCellAt(posX, posY);
		}
		// Images load one after another; start with the first entry
		if (smTotalHiredFriends > 0) {
			FacebookFriendManagerEntry f = (FacebookFriendManagerEntry) smManagersTable.getCellAt(0, 0).getContent();
			f.startLoadingImage();
		}
		// The managers list grows downward, while the shop table below grows sideways; the two use
		// opposite scrolling locks.
		contents.setContent(smManagersTable, false, false);
		contents.setScrollingLocks(true, false);
		return contents;
	}
	
	/**
	 * Stacks label, input field and OK button down a column at x 303, each 10 pixels below the one
	 * before. The button is centred by subtracting half its width. The button raises EVENT_SAVE,
	 * and getCityName reads the field.
	 */
	private static UiComponent createRenameCity(User user)
	{
		UiCollection collection = new UiCollection();
		
		addContainer(collection);
		
		UiSprite sprite = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		sprite.setPos(7, 125);
		
		UiTextField label = new UiTextField(loadText(TextIDs.TID_HEADQUARTERS_RENAME_CITY));
		smCityNameInputField = new UIInputField(ResourceIDs.ANM_INPUT_FIELD, user.getCityName(), 13);
		UiButton button = UiScript.createButton(UiScript.loadText(TextIDs.TID_GEN_SK_OK),ResourceIDs.ANM_BUTTON_ACCEPT);
		
		button.setEvent(UiScript.EVENT_SAVE);
		smCityNameInputField.setSize(277, 30);
		
		label.setPos(303, 70);
		smCityNameInputField.setPos(303, 70 + label.getFont().getHeight() + 10);
		button.setPos(303-(button.getWidth()>>1), 70 + label.getFont().getHeight() + 10 + smCityNameInputField.getHeight() + 10);
		
		label.setAlignment(17);
		smCityNameInputField.setAlignment(17);
		
		collection.addComponent(label);
		collection.addComponent(smCityNameInputField);
		collection.addComponent(sprite);
		collection.addComponent(button);
		
		return collection;
	}
	
	/**
	 * Each card is 162 by 244 and holds both an active and a locked variant. The two level-based
	 * visibility controllers share the unlock level and differ only in their last flag, and they
	 * decide which variant shows.
	 */
	private static UiComponent createShopItem(User user, GameObject object)
	{
		UiCollection collection = new UiCollection();
		UiComponent active;
		UiComponent locked;
		VisibilityControllerByLevel cActive;
		VisibilityControllerByLevel cLocked;

		collection.setSize(162, 244);

		active = createShopItemActive(object, collection.getWidth(), collection.getHeight());
		locked = createShopItemLocked(object, collection.getWidth(), collection.getHeight());

		cActive = new VisibilityControllerByLevel(user, object.getLevelToUnlock(), false);
		cLocked = new VisibilityControllerByLevel(user, object.getLevelToUnlock(), true);
		
		active.setVisibilityController(cActive);
		locked.setVisibilityController(cLocked);

		collection.addComponent(active);
		collection.addComponent(locked);

		return collection;
	}
	
	/**
	 * The buy button raises EVENT_BUY with the object's ID as its parameter, and the info toggle
	 * drives the visibility of the description panel.
	 */
	private static UiComponent createShopItemActive(GameObject object, int width, int height)
	{
		UiCollection collection = new UiCollection();
		
		collection.setBackground(new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_BUY_CARD)));
		
		UiSprite sprite = new UiSprite(animation(object.getShopAnimationRid()));
		UiTextField label = new UiTextField(TextStore.getInstance().get(object.getNameTID()));
		UiWallpaper background = new UiWallpaper(animation(ResourceIDs.ANM_SHOP_PRICE_STRIPE));
		UiSprite coin = new UiSprite(animation(ResourceIDs.ANM_ICON_HUD_CASH));
        UiNumberField price = new UiNumberField(object.getConstructionCostCoins(), 1);
		UiSprite bonus = new UiSprite(animation(ResourceIDs.ANM_ICON_HUD_XP));
		UiTextField bonusAmount = new UiTextField("+"+object.getEXP());
		
		UiButton buy = UiScript.createButtonPositive(UiScript.loadText(TextIDs.TID_BUY));
		UiToggleIcon info = new UiToggleIcon(animation(ResourceIDs.ANM_ICON_INFO));
		ShopItemInfo description = new ShopItemInfo(collection, object);
		
		description.setVisibilityController(new VisibilityControllerByToggle(info));
		
		collection.setSize(width, height);
		
		// The price stripe spans the card's width less six pixels at y 144, behind the coin icon
		// and the price.
		background.setDimensions(2, 144, width - 6, 44);
		
		sprite.setPos(2, 30);
		label.setPos(collection.getWidth()>>1, 6);
		coin.setPos(47, 145);
		price.setPos(collection.getWidth()>>1, 155);
		bonus.setPos(-1, 19);
		bonusAmount.setPos(19, 29);
		buy.setPos(29, 193);
		info.setPos(133, 3);
		
		label.setAlignment(17);
		price.setAlignment(17);
		bonusAmount.setAlignment(17);

		buy.setEvent(UiScript.EVENT_BUY);
		buy.setParameter(object.getObjectId());

		coin.enableAnimation(false);
		bonus.enableAnimation(false);
		
		collection.addComponent(sprite);
		collection.addComponent(label);
		collection.addComponent(background);
		collection.addComponent(coin);
		collection.addComponent(price);
		collection.addComponent(bonus);
		collection.addComponent(bonusAmount);
		collection.addComponent(buy);
		collection.addComponent(info);
		collection.addComponent(description);
		
		return collection;
	}
	
	/**
	 * The locked card shows the required level in the mission-locked text and a disabled button.
	 * The lock icon and button are centred with (width minus element width) shifted right by one.
	 */
	private static UiComponent createShopItemLocked(GameObject object, int width, int height)
	{
		UiCollection collection = new UiCollection();
		
		collection.setBackground(new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_LOCKED_CARD)));
		
		
		UiSprite sprite = new UiSprite(animation(object.getShopAnimationRid()));
		UiThreeSlice background = new UiThreeSlice(animation(ResourceIDs.ANM_SHOP_LOCKED_MASK));
		UiTextField name = new UiTextField(TextStore.getInstance().get(object.getNameTID()));
		String requires = UiScript.replaceParameters(UiScript.loadText(TextIDs.TID_MISSION_LOCKED_LABEL), object.getLevelToUnlock());
		UiTextField level = new UiTextField(requires);
		UiSprite levelSprite = new UiSprite(animation(ResourceIDs.ANM_LOCK_ICON));
		UiButton buy = UiScript.createButtonNegative(UiScript.loadText(TextIDs.TID_LOCKED));
		
		collection.setSize(width, height);
		background.setWidth(width);
		
		sprite.setPos(2, 30);
		background.setPos(0,0);
		name.setPos(collection.getWidth()>>1, 6);
		level.setPos(collection.getWidth()>>1, 155);
		levelSprite.setPos((collection.getWidth() - levelSprite.getWidth()) >> 1, 80);
		buy.setPos((collection.getWidth() - buy.getWidth()) >> 1, 193);

		name.setAlignment(17);
		level.setAlignment(17);
		
		buy.setEnabled(false);
		
		collection.addComponent(sprite);
		collection.addComponent(background);
		collection.addComponent(name);
		collection.addComponent(level);
		collection.addComponent(levelSprite);
		collection.addComponent(buy);
		
		return collection;
	}
	
	/**
	 * Shop cards go in odd columns, each followed by a spacer column. For example, item 0 sits in
	 * column 1 with spacer 2, and item 1 in column 3 with spacer 4. Spacers are 6 wide between
	 * cards and 25 after the last, matching the 25-wide column zero at the start.
	 */
	private static UiContainer createShopScrollingContainer(User user, int[] houses)
	{
		UiScrollingContainer contents = new UiScrollingContainer();
		UiTable table = new UiTable();
		UiNineSlice background = new UiNineSlice(animation(ResourceIDs.ANM_SLICE_BOX));
		
		contents.setBackground(background);
		contents.setPadding(10, 10, 10, 10);
		contents.setDimensions(135, 50, 337, 265);
		table.setPos(contents.getX() + contents.getPaddingLeft(), contents.getY() + contents.getPaddingTop());

		table.getCellAt(0, 0).setWidth(25);
	
		for(int c = 0; c < houses.length; c++)
		{
			int posX = (c<<1) + 1;
			int posY = 0;
			table.setContentAt(createShopItem(user, Repository.findGameObject(houses[c])), posX, posY);
			table.getCellAt(posX+1, posY);
			if (c < houses.length - 1) {
				table.setColumnWidth(posX+1, 6);
			} else {
				table.setColumnWidth(posX+1, 25);
			}
		}
		
		contents.setContent(table, false, false);
		contents.setScrollingLocks(false, true);
		return contents;
	}
	
	/**
	 * The panel is 340 by 265 on screens wider than 480 pixels and 275 by 120 otherwise. The city
	 * name is centred at half that width above five rows numbered 0 to 4.
	 */
	private static UiComponent createStatistics(User user)
	{
		UiCollection collection = new UiCollection();
		
		addContainer(collection);
		
		UiSprite sprite = new UiSprite(animation(ResourceIDs.ANM_TAB_SELECT));
		sprite.setPos(7, 185);
		
		int cWidth;

		UiCollection statistics = new UiCollection();
		if (Toolkit.getScreenWidth() > 480) {
			cWidth = 340;
			statistics.setDimensions(133, 15, 340, 265);
		} else {
			cWidth = 275;
			statistics.setDimensions(133, 15, 275, 120);
		}
		smStatsCityName = new UiTextField(user.getCityName());
		if (Toolkit.getScreenWidth() > 480) {
			smStatsCityName.setPos(cWidth / 2, 45);
		} else {
			smStatsCityName.setPos(cWidth / 2, 20);
		}
		smStatsCityName.setAlignment(17);
		statistics.addComponent(smStatsCityName);
		
		int topOffset;
		if (Toolkit.getScreenWidth() > 480) {
			topOffset = 70;
		} else {
			topOffset = 25;
		}
		smStatsCash = addTextLine(statistics, topOffset, 0, cWidth, TextIDs.TID_HEADQUARTERS_CASH, user.getCash(), 1, ResourceIDs.ANM_STATISTICS_CASH, ResourceIDs.ANM_INFO_GREEN_ROW);
		// Fortune is shown as fortune points times the exchange rate, the same figure updateValues
		// computes.
		smStatsFortune = addTextLine(statistics, topOffset, 1, cWidth, TextIDs.TID_FORTUNE_POINTS, user.getFortunePoints() * user.getExchangeRate(), 1, ResourceIDs.ANM_STATISTICS_FORTUNE, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
		// The last three rows show 100 until updateValues calls setStatistics.
		smStatsBuildings = addTextLine(statistics, topOffset, 2, cWidth, TextIDs.TID_HEADQUARTERS_BUILDINGS, 100, 1, ResourceIDs.ANM_STATISTICS_CONSTRUCTIONS, ResourceIDs.ANM_INFO_YELLOW_ROW_02);
		smStatsTerrains = addTextLine(statistics, topOffset, 3, cWidth, TextIDs.TID_HEADQUARTERS_TERRAINS, 100, 1, ResourceIDs.ANM_STATISTICS_TERRAIN, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
		smStatsCityValue = addTextLine(statistics, topOffset, 4, cWidth, TextIDs.TID_HEADQUARTERS_CITY_VALUE, 100, 1, ResourceIDs.ANM_STATISTICS_TOTAL, ResourceIDs.ANM_INFO_ORANGE_ROW);
		
		collection.addComponent(sprite);
		collection.addComponent(statistics);
		
		return collection;
	}
	
	/**
	 * Returns the cached value; nothing is recomputed here.
	 */
	public static float getBonusFromHiredFriends()
	{
		return smBonusFromManagers;
	}

	/**
	 * Asks the connection anew for each stored ID, rather than using the stored flags. Zero app
	 * friends give 0 and one gives 1.0. From 2 to 35 the bonus is log10((n-1)*100): 2 gives 2.0,
	 * 11 gives 3.0 and 35 gives about 3.53. From 36 to 99 one is added, so 36 gives about 4.54.
	 * Any count of 100 or more gives 5.
	 */
	private static float getBonusFromHiredManagers()
	{
		float bonus = 0;
		int totalAppFriends = 0;
		double logBase10;


		for (int i = 0; i < smTotalHiredFriends; i++) {
			if (DollarsFacebookConnection.getInstance().getIsUserInAppFriendsList(smHiredFriendsIDs[i])) {
				totalAppFriends++;
			}
		}

		if (totalAppFriends == 0) {
			return 0.0f;
		} else {
			if (totalAppFriends == 1) {
				return 1.0f;
			} else {
				// more than one hired friend uses the app
				if (totalAppFriends > 99) {
					bonus = 5;
				} else {
					if (totalAppFriends > 35) {
						bonus = 1;
					}
					logBase10 = logBase10((totalAppFriends-1) * 100);
					bonus += (float) logBase10;
				}
			}
		}

		return  bonus;
	}

	public static int getBonusFromWonders()
	{
		return smBonusFromWonders;
	}

	/**
	 * Keeps the first three characters of the float's text, so 2.0 stays "2.0" and 3.5314 becomes
	 * "3.5"; the text of a float always has at least three characters.
	 */
	private static String getBonusString(float bonus)
	{
		String bonusStr = "" + bonus;
		return bonusStr.substring(0, 3);
	}

	public static int getTotalManagers()
	{
		return smTotalHiredFriends;
	}
	
	/**
	 * Each finished picture starts the next row's picture. With three friends, the first call
	 * starts row 1, the second starts row 2, and the third stops the chain. Rows added by
	 * addHiredFriend start their own picture instead.
	 */
	public static void imageLoaded()
	{
		smLoadedImages++;
		
		if(smLoadedImages < smTotalHiredFriends)
		{
			FacebookFriendManagerEntry f = (FacebookFriendManagerEntry) smManagersTable.getCellAt(0, smLoadedImages).getContent();
			f.startLoadingImage();
		}
	}
	
	/**
	 * Compares the given ID with each stored ID for exact string equality.
	 */
	public static boolean isFriendHired(String id)
	{
		 for(int c = 0; c < smTotalHiredFriends; c++)
			 if(id.compareTo(smHiredFriendsIDs[c]) == 0)
				 return true;
		 return false;
	}

	/**
	 * Reads the count, then all IDs, all names, all picture URLs and all flags, grouped by field
	 * rather than by friend, in the order saveRecordStore writes them. On EOFException the count
	 * keeps the value read, entries not yet read stay null or false, and the bonus is not
	 * recomputed.
	 */
	public static void loadRecordStore(TorneDorByteArray byteArray)
	{
		try 
		{
			smTotalHiredFriends = byteArray.readInt();
			
			smHiredFriendsIDs = new String[smTotalHiredFriends];
			smHiredFriendsNames = new String[smTotalHiredFriends];
			smHiredFriendsPics = new String[smTotalHiredFriends];
			smHiredFriendsVerified = new boolean[smTotalHiredFriends];
			
			for(int c = 0; c < smTotalHiredFriends; c++)
				smHiredFriendsIDs[c] = byteArray.readUTF();

			for(int c = 0; c < smTotalHiredFriends; c++)
				smHiredFriendsNames[c] = byteArray.readUTF();

			for(int c = 0; c < smTotalHiredFriends; c++)
				smHiredFriendsPics[c] = byteArray.readUTF();
			for(int c = 0; c < smTotalHiredFriends; c++)
				smHiredFriendsVerified[c] = byteArray.readBoolean();
			
			smBonusFromManagers = getBonusFromHiredManagers();
		}
		catch (EOFException e)
		{
			e.printStackTrace();
		}
	}

	private static double logBase10(double n)
	{
		return Math.log10(n); 
	}
	
	/**
	 * Writes the same grouped layout that loadRecordStore reads; the two must change together.
	 */
	public static void saveRecordStore(TorneDorByteArray byteArray)
	{
		byteArray.writeInt(smTotalHiredFriends);
		
		for(int c = 0; c < smTotalHiredFriends; c++)
			byteArray.writeUTF(smHiredFriendsIDs[c]);

		for(int c = 0; c < smTotalHiredFriends; c++)
			byteArray.writeUTF(smHiredFriendsNames[c]);

		for(int c = 0; c < smTotalHiredFriends; c++)
			byteArray.writeUTF(smHiredFriendsPics[c]);
		
		for(int c = 0; c < smTotalHiredFriends; c++)
			byteArray.writeBoolean(smHiredFriendsVerified[c]);
	}
	
	/**
	 * Writes to the city-name field built by the most recent createStatistics.
	 */
	public static void setCityName(String name)
	{
		smStatsCityName.setText(name);
	}
	
	public static void setEngine(IRpgEngine engine)
	{
		smEngine = engine;
	}
	
	/**
	 * City value is the sum of the other four figures; for example, cash 500, fortune 200,
	 * buildings 1000 and land 300 give 2000.
	 */
	private static void setStatistics(int inhabitants, int cash, int fortune, int forSale, int land)
	{
		smStatsCash.setValue(cash);
		smStatsFortune.setValue(fortune);
		smStatsBuildings.setValue(forSale);
		smStatsTerrains.setValue(land);
		smStatsCityValue.setValue(cash + fortune + forSale + land);
	}
	
	public static void updateBonusFromWonders()
	{
		smBonusFromWonders = calculateBonusFromWonders();
	}
	
	private static void updateBonusText()
	{
		String bonusStr = getBonusString(smBonusFromManagers);
		String text = UiScript.replaceParameters(loadText(TextIDs.TID_HEADQUARTERS_MANAGER_BONUS), bonusStr);

		smBonusTextField.setText(text);
	}

	/**
	 * Returns on a zero or negative change. Otherwise each house gains 100 times the change,
	 * truncated to an int: going from two to three app friends changes the bonus by log10(200) - 2
	 * = 0.301, so each house gains 30.
	 */
	private static void updateBuildingsBonuses(float delta)
	{
		if(delta <= 0.0f)
			return;
		GameObjectController controller = smEngine.getObjectController();
		GameObject object;
		for(int c = controller.size()-1; c >= 0; c--)
		{
			object = controller.elementAt(c);
			switch (object.getSubType()) {
				case GameObject.SUBTYPE_HOUSE:
					object.setCalculatedInfluenceValue(object.getCalculatedInfluenceValue() + (int)(100.0f*delta),false);
					break;
			}
		}
	}

	/**
	 * Land is the plot count times the land cost, plus the cost of every decoration. Houses,
	 * commerce and wonders add their construction cost to buildings only when getForSale returns
	 * -1. They add inhabitants only when they have a contract ID other than -1. Other subtypes are
	 * skipped.
	 */
	public static void updateValues(User user, GameObjectController controller)
	{
		int cash;
		int forSale = 0;
		int land = 0;
		int inhabitants = 0;
		setCityName(user.getCityName());
		
		//Land
		land = TileCollisionMap.getPlotCount() * ToolBox.getLandConstructionCost();
		
		
		//All buildings
		int count = controller.size()-1;
		GameObject object;
		
		while(count >= 0)
		{
			object = controller.elementAt(count);
			switch(object.getSubType())
			{
				case GameObject.SUBTYPE_HOUSE:
				case GameObject.SUBTYPE_COMMERCE:
				case GameObject.SUBTYPE_WONDER:
					if(object.getForSale() == -1)
					{
						forSale = forSale + object.getConstructionCostCoins();
					}
					if(object.getContractID() != -1)
						inhabitants += object.getInhabitants();
					break;
				case GameObject.SUBTYPE_DECORATION:
					land = land + object.getConstructionCostCoins();
					break;
			}
			count--;
		}
			
		//Cash
		cash = user.getCash();

		//fortune
		int fortune = user.getFortunePoints() * user.getExchangeRate();

		setStatistics(inhabitants, cash, fortune, forSale, land);
	}
	
	/**
	 * Drawn after the children, so the 400 by 30 band at 100,14 and the title text sit on top of
	 * them.
	 */
	protected void draw(IRenderingPlatform platform)
	{
		super.draw(platform);
		
		platform.setColor(255, 162, 196, 229);
		platform.fillRect(100, 14, 400, 30);
		
		platform.setColor(248, 248, 255, 255);
		
		platform.getGraphicsContext().drawString(loadText(TextIDs.TID_HEADQUARTERS_TITLE), 235, 20, 20);
	}
	
	/**
	 * Sets the active tab to itself, which re-applies that tab's state.
	 */
	public void enableButtons()
	{
		tabCollection.setActiveTab(tabCollection.getActiveTab());
	}
	
	/**
	 * Lets the child components see the gesture first, then marks it consumed.
	 */
	public void gestureOccurred(GestureEvent event)
	{
		super.gestureOccurred(event);
		event.consume();
	}

	/**
	 * smCityNameInputField is assigned only in createRenameCity, so this reads the field that
	 * method built last.
	 */
	public String getCityName()
	{
		return smCityNameInputField.getText();
	}

	public void setActiveTab(int index)
	{
		tabCollection.setActiveTab(index);
	}
}
