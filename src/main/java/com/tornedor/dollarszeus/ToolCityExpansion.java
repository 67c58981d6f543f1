package com.tornedor.dollarszeus;

import java.io.EOFException;

/**
 * Buys a city expansion cell (sub type 6): a popup offers it for fortune points (left box, left
 * key) or for its cash price (right box, BUY soft key). A bought cell leaves the map, which frees
 * its land, and the bought cells are saved at once (ToolBox's record). Cells are bought in the
 * order of their object ids: a cell is locked while one with a lower id is still on the map.
 */
public class ToolCityExpansion extends ToolBase
{
	private static final int PAY_NONE = 0;
	private static final int PAY_FORTUNE = 1;
	private static final int PAY_CASH = 2;
	private static final int PAY_CANCEL = 3;

	/** The object ids of the cells bought so far. */
	private int[] mBought = new int[0];
	private GameObject mCell;
	private Popup mPopup;
	private int mPayment = PAY_NONE;

	public ToolCityExpansion(IRpgEngine engine, User user)
	{
		super(engine, user);
	}

	/** Whether a cell with a lower object id than this one is still for sale on the map. */
	public static boolean isExpansionLocked(IRpgEngine engine, int objectId)
	{
		GameObjectController objects = engine.getObjectController();
		for (int i = 0; i < objects.size(); i++) {
			GameObject cell = objects.elementAt(i);
			if (cell.getSubType() == GameObject.SUBTYPE_EXPANSION && !cell.isDisabled() && cell.getObjectId() < objectId) {
				return true;
			}
		}
		return false;
	}

	/** Opens the offer for the cell, with its fortune and cash prices. */
	public void setGameObject(GameObject cell)
	{
		mCell = cell;
		mPayment = PAY_NONE;
		mPopup = UiScript.createExpandCityScreen(cell.getConstructionCostCoins(), cell.getConstructionCostFortunePoints());
		UiScript.centerOnScreen(mPopup);
		UiScript.leftSoftkeyPressed = false;
		UiScript.rightSoftkeyPressed = false;
	}

	public void dodraw(IRenderingPlatform render)
	{
		if (mPopup != null) {
			mPopup.doDraw(render);
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BUY, 1);
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
		}
	}

	/** A tap on the left half buys with fortune, on the right half with cash; outside closes. */
	public void gestureOccurred(GestureEvent event)
	{
		if (mPopup == null || event.getType() != 1101) {
			return;
		}
		if (mPopup.isInside(event)) {
			mPayment = event.getX() < mPopup.getX() + (mPopup.getWidth() >> 1) ? PAY_FORTUNE : PAY_CASH;
		} else {
			mPayment = PAY_CANCEL;
		}
		event.consume();
	}

	/** Left key: fortune; right key: cash. */
	public void keyEventOccurred(int keyCode, int type, int gameAction)
	{
		if (type == 0 && keyCode == 11) {
			mPayment = PAY_FORTUNE;
		} else if (type == 0 && keyCode == 13) {
			mPayment = PAY_CASH;
		}
	}

	/**
	 * -1 while the player chooses; 1 when bought, 0 when closed, 2 without the cash (see
	 * cashNeededToBuy), 3 without the fortune points.
	 */
	public int logicUpdate(int ticks)
	{
		if (UiScript.leftSoftkeyPressed) {
			UiScript.leftSoftkeyPressed = false;
			mPayment = PAY_CASH;
		} else if (UiScript.rightSoftkeyPressed) {
			UiScript.rightSoftkeyPressed = false;
			mPayment = PAY_CANCEL;
		}
		int payment = mPayment;
		mPayment = PAY_NONE;
		switch (payment) {
			case PAY_CASH:
				if (!getUser().removeCash(mCell.getConstructionCostCoins())) {
					return close(2);
				}
				break;
			case PAY_FORTUNE:
				if (!getUser().removeFortunePoints(mCell.getConstructionCostFortunePoints())) {
					return close(3);
				}
				break;
			case PAY_CANCEL:
				return close(0);
			default:
				return -1;
		}
		int[] bought = new int[mBought.length + 1];
		System.arraycopy(mBought, 0, bought, 0, mBought.length);
		bought[mBought.length] = mCell.getObjectId();
		mBought = bought;
		TileCollisionMap.removeBuilding(mCell);
		Toolkit.playSoundEffect(-1, 1);
		ToolBox.saveRecordStore();
		return close(1);
	}

	private int close(int result)
	{
		mPopup = null;
		return result;
	}

	/** Cash still missing to buy the cell. */
	public int cashNeededToBuy()
	{
		return mCell.getConstructionCostCoins() - getUser().getCash();
	}

	/** Reads the bought cells (a count, then their ids) and takes them off the map. */
	public void loadRecordStor(TorneDorByteArray rs) throws EOFException
	{
		mBought = new int[rs.readInt()];
		for (int i = 0; i < mBought.length; i++) {
			mBought[i] = rs.readInt();
			GameObjectController objects = getEngine().getObjectController();
			for (int j = objects.size() - 1; j >= 0; j--) {
				GameObject cell = objects.elementAt(j);
				if (cell.getSubType() == GameObject.SUBTYPE_EXPANSION && cell.getObjectId() == mBought[i]) {
					TileCollisionMap.removeBuilding(cell);
				}
			}
		}
	}

	public void saveRecordStor(TorneDorByteArray rs)
	{
		rs.writeInt(mBought.length);
		for (int i = 0; i < mBought.length; i++) {
			rs.writeInt(mBought[i]);
		}
	}
}
