package com.tornedor.dollarszeus;

/**
 * Info panel over a shop card (shown while the card's info toggle is on): the building's build
 * time, size and unlock level, and by kind its rent and inhabitants (houses), income (commerce) or
 * bonus and radius (decorations and wonders). It covers the whole card, whose size is known only
 * after the card is laid out, so the lines are built on the first draw.
 */
public class ShopItemInfo extends UiCollection
{
	private static final int OVERHANG = 30;

	private UiCollection mCard;
	private GameObject mObject;
	private boolean mBuilt;

	public ShopItemInfo(UiCollection card, GameObject object)
	{
		mCard = card;
		mObject = object;
	}

	private void build()
	{
		mBuilt = true;
		// 30 px wider on either side, over the spacers between the cards, so that a label and its
		// value fit beside each other on a narrow card; the card's info button stays clear
		setDimensions(-OVERHANG, 0, mCard.getWidth() + 2 * OVERHANG, mCard.getHeight());
		setBackground(new UiNineSlice(loadAnimation(ResourceIDs.ANM_POPUP_BALOON_9SLICEDBOX)));
		int y = 8;
		y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_BUILD_TIME), mObject.getConstructionTime() / 60000, 0, null, ResourceIDs.ANM_ICON_INFO_PEOPLES, -1);
		y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_SIZE), 0, 0, mObject.getWidth() + "x" + mObject.getHeight(), ResourceIDs.ANM_ICON_INFO, -1);
		switch (mObject.getSubType()) {
			case GameObject.SUBTYPE_HOUSE:
				y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_INCOME), mObject.getIncomeValue(), 1, null, ResourceIDs.ANM_ICON_INFO_INCOME, -1);
				y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_INHABITANTS), mObject.getInhabitants(), 0, null, ResourceIDs.ANM_ICON_INFO_PEOPLES, -1);
				break;
			case GameObject.SUBTYPE_COMMERCE:
				y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_INCOME), mObject.getIncomeValue(), 1, null, ResourceIDs.ANM_ICON_INFO_INCOME, -1);
				y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_RADIUS), mObject.getInfluenceRadius(), 0, null, ResourceIDs.ANM_ICON_INFO_BONUS, -1);
				break;
			default:
				y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_BONUS), mObject.getInfluenceValue() / 100, 6, null, ResourceIDs.ANM_ICON_INFO_BONUS, -1);
				y = UiScript.addLine(this, y, 0, loadText(TextIDs.TID_RADIUS), mObject.getInfluenceRadius(), 0, null, ResourceIDs.ANM_ICON_INFO_BONUS, -1);
				break;
		}
		UiScript.addLine(this, y, 0, loadText(TextIDs.TID_LEVEL), mObject.getLevelToUnlock(), 0, null, ResourceIDs.ANM_ICON_INFO_XP, -1);
	}

	public void doDraw(IRenderingPlatform render)
	{
		if (!mBuilt && isVisible()) {
			build();
		}
		super.doDraw(render);
	}
}
