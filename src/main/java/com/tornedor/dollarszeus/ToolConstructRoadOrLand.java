package com.tornedor.dollarszeus;

/**
 * Builds a road tile (type 1) on free land, or buys a land plot (type 2) next to the city's land
 * for the land plot price, where the player taps (or fires at the keypad cursor). Without the
 * cash for a plot, the not-enough-cash popup opens with the shortfall. The tutorial can limit
 * the tiles.
 */
public class ToolConstructRoadOrLand extends ToolBase
{
	public static final int BUILD_TYPE_ROAD = 1;
	public static final int BUILD_TYPE_LAND = 2;

	private int mBuildType = BUILD_TYPE_ROAD;
	private int mLandPlotCost;
	private int[] mLimitX;
	private int[] mLimitY;

	public ToolConstructRoadOrLand(IRpgEngine engine, User user)
	{
		super(engine, user);
	}

	public void changeBuildType(int buildType)
	{
		mBuildType = buildType;
	}

	public void setLandPlotCost(int cost)
	{
		mLandPlotCost = cost;
	}

	public int getLandPlotCost()
	{
		return mLandPlotCost;
	}

	/** Tiles allowed for roads and plots (tutorial); null, null lifts the limit. */
	public void limitPlotConstruction(int[] plotX, int[] plotY)
	{
		mLimitX = plotX;
		mLimitY = plotY;
	}

	private int getGrid()
	{
		return mBuildType == BUILD_TYPE_LAND ? ToolCollisionGrid.GRID_LAND : ToolCollisionGrid.GRID_ROAD;
	}

	private boolean canBuildAt(int tx, int ty)
	{
		if (mLimitX != null) {
			boolean listed = false;
			for (int i = 0; i < mLimitX.length; i++) {
				listed |= mLimitX[i] == tx && mLimitY[i] == ty;
			}
			if (!listed) {
				return false;
			}
		}
		return ToolCollisionGrid.canBuildAt(getGrid(), tx, ty);
	}

	/** A tap builds on the tile under it. */
	public void gestureOccurred(GestureEvent event)
	{
		if (event.isConsumed() || event.getType() != 1101) {
			return;
		}
		int tx = getCamera().convertToTileIndexX(event.getX(), getEngine().getTileWidth());
		int ty = getCamera().convertToTileIndexY(event.getY(), getEngine().getTileHeight());
		if (canBuildAt(tx, ty)) {
			event.consume();
			if (mBuildType == BUILD_TYPE_LAND) {
				buyPlot(tx, ty);
			} else {
				buildRoad(tx, ty);
			}
			ToolBox.showMissionComplete();
		}
	}

	private void buildRoad(int tx, int ty)
	{
		if (TileCollisionMap.addRoadAt(tx, ty)) {
			Toolkit.playSoundEffect(-1, 1);
			MissionScreen.improve(MissionScreen.MISSION_ROADS);
			TutorialFlow.roadBought(tx, ty);
		}
	}

	private void buyPlot(int tx, int ty)
	{
		User user = getUser();
		if (!user.checkAvailabilityCash(mLandPlotCost)) {
			ToolBox.smNotEnoughCashAmount = mLandPlotCost - user.getCash();
			ToolBox.changeTool(ToolBox.EVENT_TOOL_NOT_ENOUGH_CASH);
			return;
		}
		if (TileCollisionMap.addPlotAt(tx, ty)) {
			user.removeCash(mLandPlotCost);
			showCost(tx, ty);
			Toolkit.playSoundEffect(-1, 1);
			MissionScreen.improve(MissionScreen.MISSION_LAND);
			TutorialFlow.plotBought(tx, ty);
		}
	}

	/** The price floats up from the plot, as ToolBox shows refunds. */
	private void showCost(int tx, int ty)
	{
		IRpgEngine engine = getEngine();
		GameObject effect = engine.getObjectController().addGameObject(GameObject.TYPE_EFFECT, new int[][] { { ResourceIDs.ANM_EMPTY } }, engine, true);
		effect.setLifetime(3000);
		effect.setPos(tx * engine.getTileWidth() + (engine.getTileWidth() >> 1), ty * engine.getTileHeight());
		effect.setActive(true);
		ToolBox.addFloatingEffectBuff(effect, -mLandPlotCost, BuffScript.BUFF_FLOATING_NUMBER);
	}

	/** Marks the tile under the keypad cursor while the keypad drives the tool. */
	public void doDraw(IRenderingPlatform render)
	{
		if (GameController.enableControl) {
			int tx = getCamera().convertToTileIndexX(GameController.getMouseX(), getEngine().getTileWidth());
			int ty = getCamera().convertToTileIndexY(GameController.getMouseY(), getEngine().getTileHeight());
			ToolCollisionGrid.drawFootprint(render, this, tx, ty, 1, 1, canBuildAt(tx, ty));
		}
	}

	/** The grid of tiles where a road or plot can go, under the game objects. */
	public void doDrawPreGameObjects(IRenderingPlatform render)
	{
		ToolCollisionGrid.drawGrid(render, this, getGrid());
	}

	/** Building happens on taps; nothing runs over time. */
	public int logicUpdate(int ticks)
	{
		return 0;
	}
}
