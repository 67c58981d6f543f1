package com.tornedor.dollarszeus;

/**
 * Contract picker for a house: one card per contract (name, picture, duration, cost for the
 * house's contract group, income and XP), paged one card at a time by the shared scrolling keys
 * (UiScrollingContainer.key_press). Signing a card makes it the page ToolBox reads. The static
 * helpers compute the contract figures of any house from the contract table below.
 */
public class ContractScreen extends UiCollection
{
	/** Event of a card's sign button; its parameter is the contract id. */
	public static final int EVENT_SIGN = UiScript.EVENT_CONTRACT_SIGNED;

	/** Width of one page of the card table; UiScrollingContainer pages by this step (356). */
	private static final int PAGE_WIDTH = 356;
	private static final int CARD_WIDTH = 300;
	private static final int CARD_HEIGHT = 230;

	/**
	 * The contracts: duration in minutes, cost per contract group step, income and XP in percent
	 * of the house's base rent and XP.
	 */
	private static final int[][] CONTRACTS = {
		// minutes, cost, income %, xp %
		{ 1, 10, 100, 100 },
		{ 5, 30, 250, 200 },
		{ 15, 60, 500, 350 },
		{ 30, 100, 800, 500 },
		{ 60, 150, 1200, 700 },
		{ 180, 300, 2500, 1200 },
		{ 480, 500, 5000, 2000 },
		{ 720, 700, 6500, 2500 },
		{ 1440, 1000, 10000, 3500 },
	};

	/** Card pictures (ANM_CONTRACT_01..09) and list icons (ANM_CONTRACT_ICON_01..09). */
	private static final int[] CARD_RIDS = { ResourceIDs.ANM_CONTRACT_01, ResourceIDs.ANM_CONTRACT_02, ResourceIDs.ANM_CONTRACT_03, ResourceIDs.ANM_CONTRACT_04, ResourceIDs.ANM_CONTRACT_05, ResourceIDs.ANM_CONTRACT_06, ResourceIDs.ANM_CONTRACT_07, ResourceIDs.ANM_CONTRACT_08, ResourceIDs.ANM_CONTRACT_09 };
	private static final int[] ICON_RIDS = { ResourceIDs.ANM_CONTRACT_ICON_01, ResourceIDs.ANM_CONTRACT_ICON_02, ResourceIDs.ANM_CONTRACT_ICON_03, ResourceIDs.ANM_CONTRACT_ICON_04, ResourceIDs.ANM_CONTRACT_ICON_05, ResourceIDs.ANM_CONTRACT_ICON_06, ResourceIDs.ANM_CONTRACT_ICON_07, ResourceIDs.ANM_CONTRACT_ICON_08, ResourceIDs.ANM_CONTRACT_ICON_09 };

	private UiScrollingContainer mContainer;
	private UiTable mTable;
	private UiButton[] mSignButtons = new UiButton[CONTRACTS.length];
	private UiSprite[] mLockMasks = new UiSprite[CONTRACTS.length];
	private boolean[] mEnabled = new boolean[CONTRACTS.length];
	private UiSprite mTutorialArrow;
	private int mTutorialArrowIndex = -1;

	public ContractScreen(User user)
	{
		for (int i = 0; i < mEnabled.length; i++) {
			mEnabled[i] = true;
		}
		setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		UiNineSlice background = new UiNineSlice(loadAnimation(ResourceIDs.ANM_SLICE_BOX));
		background.setDimensions(5, 5, getWidth() - 10, getHeight() - 10);
		addComponent(background);

		UiTextField title = new UiTextField(loadText(TextIDs.TID_CONTRACT_TITLE));
		title.setFont(Fonts.getTitle());
		title.setPos(getWidth() >> 1, 10);
		title.setAlignment(17);
		addComponent(title);

		UiButton close = UiScript.createCloseButton();
		close.setPos(getWidth() - close.getWidth() - 10, 10);
		addComponent(close);

		mContainer = new UiScrollingContainer();
		mContainer.setDimensions((getWidth() - CARD_WIDTH) >> 1, 50, CARD_WIDTH, CARD_HEIGHT);
		mContainer.setScrollingLocks(false, true);
		addComponent(mContainer);

		mTutorialArrow = new UiSprite(loadAnimation(ResourceIDs.ANM_ARROW_01));
		mTutorialArrow.setAlignment(33);
		mTutorialArrow.setVisible(false);
		addComponent(mTutorialArrow);
	}

	/**
	 * Shows the contracts for the house: the prices of its contract group, its income and XP, and
	 * the first card.
	 */
	public void activate(GameObject house)
	{
		mTable = new UiTable();
		mTable.setPos(mContainer.getX(), mContainer.getY());
		for (int i = 0; i < CONTRACTS.length; i++) {
			mTable.setColumnWidth(i, PAGE_WIDTH);
			mTable.setContentAt(createCard(i, house), i, 0);
		}
		mContainer.setContent(mTable, false, false);
		UiScrollingContainer.key_press = 0;
		updateStates();
	}

	private UiCollection createCard(int id, GameObject house)
	{
		UiCollection card = new UiCollection();
		card.setSize(CARD_WIDTH, CARD_HEIGHT);
		card.setBackground(new UiNineSlice(loadAnimation(ResourceIDs.ANM_CONTRACT_CARD)));

		UiTextField name = new UiTextField(getName(id));
		name.setFont(Fonts.getHeavy1());
		name.setPos(CARD_WIDTH >> 1, 8);
		name.setAlignment(17);
		card.addComponent(name);

		UiSprite picture = new UiSprite(loadAnimation(CARD_RIDS[id]));
		picture.setPos(CARD_WIDTH >> 1, 34);
		picture.setAlignment(17);
		card.addComponent(picture);

		int y = 100;
		y = UiScript.addLine(card, y, 0, loadText(TextIDs.TID_TIME), 0, 0, getDurationText(id), ResourceIDs.ANM_ICON_INFO_PEOPLES, ResourceIDs.ANM_INFO_GREEN_ROW);
		y = UiScript.addLine(card, y, 0, loadText(TextIDs.TID_COST), calculateCostContract(id, house.getContractGroup()), 1, null, ResourceIDs.ANM_ICON_HUD_CASH, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
		y = UiScript.addLine(card, y, 0, loadText(TextIDs.TID_INCOME), calculateIncome(house, id), 1, null, ResourceIDs.ANM_ICON_INFO_INCOME, ResourceIDs.ANM_INFO_GREEN_ROW);
		y = UiScript.addLine(card, y, 0, loadText(TextIDs.TID_XP), calculateXP(house, id), 5, null, ResourceIDs.ANM_ICON_INFO_XP, ResourceIDs.ANM_INFO_YELLOW_ROW_01);

		UiButton sign = UiScript.createButtonPositive(loadText(TextIDs.TID_CONTRACT_SIGN));
		sign.setPos((CARD_WIDTH - sign.getWidth()) >> 1, y + 6);
		sign.setEvent(EVENT_SIGN);
		sign.setParameter(id);
		card.addComponent(sign);
		mSignButtons[id] = sign;

		UiSprite mask = new UiSprite(loadAnimation(ResourceIDs.ANM_CONTRACT_LOCKED_MASK));
		mask.setPos(0, 0);
		card.addComponent(mask);
		mLockMasks[id] = mask;
		return card;
	}

	/** Duration as "n unit", with the singular or plural unit text. */
	private static String getDurationText(int id)
	{
		int minutes = CONTRACTS[id][0];
		if (minutes % 1440 == 0) {
			return minutes / 1440 + " " + loadText(minutes == 1440 ? TextIDs.TID_DAY : TextIDs.TID_DAYS);
		}
		if (minutes % 60 == 0) {
			return minutes / 60 + " " + loadText(minutes == 60 ? TextIDs.TID_HOUR : TextIDs.TID_HOURS);
		}
		return minutes + " " + loadText(minutes == 1 ? TextIDs.TID_MIN : TextIDs.TID_MINS);
	}

	private void updateStates()
	{
		for (int i = 0; i < CONTRACTS.length; i++) {
			if (mSignButtons[i] != null) {
				mSignButtons[i].setEnabled(mEnabled[i]);
				mLockMasks[i].setVisible(!mEnabled[i]);
			}
		}
		mTutorialArrow.setVisible(mTutorialArrowIndex != -1);
	}

	public void enableAllContracts(boolean enabled)
	{
		for (int i = 0; i < mEnabled.length; i++) {
			mEnabled[i] = enabled;
		}
		updateStates();
	}

	public void enableContract(int index, boolean enabled)
	{
		mEnabled[index] = enabled;
		updateStates();
	}

	/** Points at the sign button of the card (shown while that card is the page on screen). */
	public void showTutorialArrow(int index)
	{
		mTutorialArrowIndex = index;
		updateStates();
	}

	public void hideTutorialArrow(int index)
	{
		if (mTutorialArrowIndex == index) {
			mTutorialArrowIndex = -1;
		}
		updateStates();
	}

	/**
	 * A signed card becomes the current page, which ToolBox reads as the contract to sign.
	 */
	public UiEvent logicUpdate(int ms)
	{
		UiEvent event = super.logicUpdate(ms);
		if (event.getId() == EVENT_SIGN) {
			UiScrollingContainer.key_press = event.getParameter();
		}
		if (mTutorialArrowIndex != -1 && mSignButtons[mTutorialArrowIndex] != null) {
			UiButton sign = mSignButtons[mTutorialArrowIndex];
			mTutorialArrow.setVisible(UiScrollingContainer.key_press == mTutorialArrowIndex);
			// The card on screen sits at the container's corner; the button is in the card's frame.
			mTutorialArrow.setPos(mContainer.getX() + sign.getX() + (sign.getWidth() >> 1), mContainer.getY() + sign.getY());
		}
		return event;
	}

	public static int calculateCostContract(int contractId, int contractGroup)
	{
		return CONTRACTS[contractId][1] * Math.max(1, contractGroup);
	}

	public static int calculateTimeMilliseconds(int contractId)
	{
		return contractId < 0 ? 0 : CONTRACTS[contractId][0] * 60000;
	}

	/** Duration of the house's current contract, 0 without one. */
	public static int calculateTimeMilliseconds(GameObject house)
	{
		return calculateTimeMilliseconds(house.getContractID());
	}

	/**
	 * Rent paid at the end of the house's contract: the base rent times the contract's income
	 * percent, raised by the house's bonus (getCalculatedInfluenceValue, hundredths of a percent).
	 */
	public static int calculateIncome(GameObject house)
	{
		return calculateIncome(house, house.getContractID());
	}

	private static int calculateIncome(GameObject house, int contractId)
	{
		if (contractId < 0) {
			return 0;
		}
		long rent = (long) house.getIncomeValue() * CONTRACTS[contractId][2] / 100;
		return (int) (rent * (10000 + house.getCalculatedInfluenceValue()) / 10000);
	}

	/** XP paid at the end of the house's contract. */
	public static int calculateXP(GameObject house)
	{
		return calculateXP(house, house.getContractID());
	}

	private static int calculateXP(GameObject house, int contractId)
	{
		return contractId < 0 ? 0 : house.getEXP() * CONTRACTS[contractId][3] / 100;
	}

	/** Tenants living in the house: all its inhabitants while a contract runs, none otherwise. */
	public static int calculateTenants(GameObject house)
	{
		return house.getContractID() < 0 ? 0 : house.getInhabitants();
	}

	/** Name of the contract, "" for none (-1). */
	public static String getName(int contractId)
	{
		return contractId < 0 ? "" : loadText(TextIDs.TID_CONTRACT_ID_1_NAME + contractId);
	}

	/** List icon of the contract, -1 (no image) for none. */
	public static int getIconRid(int contractId)
	{
		return contractId < 0 ? -1 : ICON_RIDS[contractId];
	}
}
