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
		setBackground(new UiNineSlice(loadAnimation(393236)));
		int y = 8;
		y = UiScript.addLine(this, y, 0, loadText(65661), mObject.getConstructionTime() / 60000, 0, null, 327885, -1);
		y = UiScript.addLine(this, y, 0, loadText(65663), 0, 0, mObject.getWidth() + "x" + mObject.getHeight(), 327876, -1);
		switch (mObject.getSubType()) {
			case GameObject.SUBTYPE_HOUSE:
				y = UiScript.addLine(this, y, 0, loadText(65662), mObject.getIncomeValue(), 1, null, 327860, -1);
				y = UiScript.addLine(this, y, 0, loadText(65664), mObject.getInhabitants(), 0, null, 327885, -1);
				break;
			case GameObject.SUBTYPE_COMMERCE:
				y = UiScript.addLine(this, y, 0, loadText(65662), mObject.getIncomeValue(), 1, null, 327860, -1);
				y = UiScript.addLine(this, y, 0, loadText(65668), mObject.getInfluenceRadius(), 0, null, 327854, -1);
				break;
			default:
				y = UiScript.addLine(this, y, 0, loadText(65665), mObject.getInfluenceValue() / 100, 6, null, 327854, -1);
				y = UiScript.addLine(this, y, 0, loadText(65668), mObject.getInfluenceRadius(), 0, null, 327854, -1);
				break;
		}
		UiScript.addLine(this, y, 0, loadText(65660), mObject.getLevelToUnlock(), 0, null, 327841, -1);
	}

	public void doDraw(IRenderingPlatform render)
	{
		if (!mBuilt && isVisible()) {
			build();
		}
		super.doDraw(render);
	}
}
