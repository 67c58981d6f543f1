package com.tornedor.dollarszeus;

/**
 * Places a building bought in the shop. Its footprint follows the player's taps (or the keypad
 * cursor and fire) over the map, green where it fits on owned free plots and red where not; a
 * tap inside a fitting footprint, or the YES soft key, pays for it and starts its construction.
 * The CANCEL soft key gives up. The tutorial can limit where the building may go.
 */
public class ToolConstructBuilding extends ToolBase
{
	/** The plot tapped in selection mode before the shop was opened; -1 when none. */
	public static int smClickedOnPlotX = -1;
	public static int smClickedOnPlotY = -1;

	private int mObjectId = -1;
	private boolean mActive;
	private boolean mBuildRequested;
	private int mTileX = -1;
	private int mTileY = -1;
	private int[] mLimitX;
	private int[] mLimitY;

	public ToolConstructBuilding(IRpgEngine engine, User user)
	{
		super(engine, user);
	}

	/** The repository id of the building to place (a shop item). */
	public void setBuildingToConstruct(int objectId)
	{
		mObjectId = objectId;
	}

	/** The building the tool places. */
	protected GameObject getPrototype()
	{
		return Repository.findGameObject(mObjectId);
	}

	/**
	 * Starts placing: on the plot tapped before the shop opened if there is one, else at the
	 * middle of the screen.
	 */
	public void activate()
	{
		if (smClickedOnPlotX != -1) {
			activateAt(smClickedOnPlotX, smClickedOnPlotY);
		} else {
			activateAt(getCamera().convertToTileIndexX(Toolkit.getScreenWidth() >> 1, getEngine().getTileWidth()),
					getCamera().convertToTileIndexY(Toolkit.getScreenHeight() >> 1, getEngine().getTileHeight()));
		}
		smClickedOnPlotX = -1;
		smClickedOnPlotY = -1;
	}

	/** Starts placing with the footprint at the tile. */
	protected void activateAt(int tx, int ty)
	{
		mActive = true;
		mBuildRequested = false;
		moveTo(tx, ty);
	}

	public void clearConstruction()
	{
		mActive = false;
		mBuildRequested = false;
		mTileX = -1;
		mTileY = -1;
	}

	/**
	 * The only tiles the building may cover (tutorial); null, null lifts the limit.
	 */
	public void limitPlotConstruction(int[] plotX, int[] plotY)
	{
		mLimitX = plotX;
		mLimitY = plotY;
	}

	/**
	 * Puts the footprint's corner on the tile; under a limit, a tap inside an allowed footprint
	 * snaps to that footprint and other taps are refused.
	 */
	private void moveTo(int tx, int ty)
	{
		GameObject prototype = getPrototype();
		if (mLimitX == null || prototype == null) {
			mTileX = tx;
			mTileY = ty;
			return;
		}
		for (int i = 0; i < mLimitX.length; i++) {
			if (isAllowed(mLimitX[i], mLimitY[i]) && tx >= mLimitX[i] && tx < mLimitX[i] + prototype.getWidth()
					&& ty >= mLimitY[i] && ty < mLimitY[i] + prototype.getHeight()) {
				mTileX = mLimitX[i];
				mTileY = mLimitY[i];
				return;
			}
		}
	}

	/** Whether every tile of the footprint from (tx, ty) is one of the allowed tiles. */
	private boolean isAllowed(int tx, int ty)
	{
		if (mLimitX == null) {
			return true;
		}
		GameObject prototype = getPrototype();
		for (int x = tx; x < tx + prototype.getWidth(); x++) {
			for (int y = ty; y < ty + prototype.getHeight(); y++) {
				boolean listed = false;
				for (int i = 0; i < mLimitX.length; i++) {
					listed |= mLimitX[i] == x && mLimitY[i] == y;
				}
				if (!listed) {
					return false;
				}
			}
		}
		return true;
	}

	/** Whether the building fits where the footprint is now. */
	protected boolean fits()
	{
		GameObject prototype = getPrototype();
		return prototype != null && mTileX != -1 && isAllowed(mTileX, mTileY) && TileCollisionMap.canPlaceBuilding(prototype, mTileX, mTileY);
	}

	/** A tap inside the fitting footprint builds; any other tap moves the footprint there. */
	private void tapAt(int screenX, int screenY)
	{
		int tx = getCamera().convertToTileIndexX(screenX, getEngine().getTileWidth());
		int ty = getCamera().convertToTileIndexY(screenY, getEngine().getTileHeight());
		GameObject prototype = getPrototype();
		boolean inside = prototype != null && mTileX != -1 && tx >= mTileX && tx < mTileX + prototype.getWidth()
				&& ty >= mTileY && ty < mTileY + prototype.getHeight();
		if (inside && fits()) {
			mBuildRequested = true;
		} else {
			moveTo(tx, ty);
		}
	}

	public void gestureOccurred(GestureEvent event)
	{
		if (mActive && !event.isConsumed() && event.getType() == 1101) {
			tapAt(event.getX(), event.getY());
			event.consume();
		}
	}

	/** The fire key acts as a tap at the keypad cursor. */
	public void keyEventOccurred(int keyCode, int type, int gameAction)
	{
		if (mActive && type == 0 && (keyCode == 23 || gameAction == 12)) {
			tapAt(GameController.getMouseX(), GameController.getMouseY());
		}
	}

	/** The footprint over the map, with YES and CANCEL on the soft keys. */
	public void doDraw(IRenderingPlatform render)
	{
		GameObject prototype = getPrototype();
		if (!mActive || prototype == null) {
			return;
		}
		if (mTileX != -1) {
			ToolCollisionGrid.drawFootprint(render, this, mTileX, mTileY, prototype.getWidth(), prototype.getHeight(), fits());
		}
		Toolkit.setSoftKey(SoftkeyIDs.SK_ID_YES, 1);
		Toolkit.setSoftKey(SoftkeyIDs.SK_ID_CANCEL, 3);
	}

	/** The grid of owned free plots, under the game objects. */
	public void doDrawPreGameObjects(IRenderingPlatform render)
	{
		if (mActive) {
			ToolCollisionGrid.drawGrid(render, this, ToolCollisionGrid.GRID_BUILDING);
		}
	}

	/**
	 * Builds when asked and the building fits: 1 (RETURN_EVENT_BUILDING_CONSTRUCTED) when built,
	 * 2 when cancelled or it could not be paid, else 0.
	 */
	public int logicUpdate(int ticks)
	{
		if (!mActive) {
			return ToolBox.RETURN_EVENT_NONE;
		}
		if (UiScript.rightSoftKeyPressed_Cancel) {
			UiScript.rightSoftKeyPressed_Cancel = false;
			clearConstruction();
			ToolBox.changeTool(-1);
			return ToolBox.RETURN_EVENT_BUILDING_CANCELED;
		}
		if (UiScript.leftSoftkeyPressed) {
			UiScript.leftSoftkeyPressed = false;
			mBuildRequested = fits();
		}
		if (!mBuildRequested) {
			return ToolBox.RETURN_EVENT_NONE;
		}
		mBuildRequested = false;
		int tx = mTileX;
		int ty = mTileY;
		clearConstruction();
		ToolBox.changeTool(-1);
		GameObject building = build(tx, ty);
		return building == null ? ToolBox.RETURN_EVENT_BUILDING_CANCELED : ToolBox.RETURN_EVENT_BUILDING_CONSTRUCTED;
	}

	/**
	 * Pays (coins, or fortune points for a building priced in them) and puts the building on the
	 * map under construction; null if the player can't pay.
	 */
	protected GameObject build(int tx, int ty)
	{
		GameObject prototype = getPrototype();
		int coins = prototype.getConstructionCostCoins();
		boolean paid = coins >= 0 ? getUser().removeCash(coins) : getUser().removeFortunePoints(prototype.getConstructionCostFortunePoints());
		if (!paid) {
			return null;
		}
		GameObject building = getEngine().constructBuilding(mObjectId, tx, ty, true);
		if (coins > 0) {
			ToolBox.addFloatingEffectBuff(building, -coins, BuffScript.BUFF_FLOATING_NUMBER);
		}
		MissionScreen.buildingBought(building);
		TutorialFlow.buildingBought(building);
		return building;
	}
}
