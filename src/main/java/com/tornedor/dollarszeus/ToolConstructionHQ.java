package com.tornedor.dollarszeus;

/**
 * Places the headquarters, which the tutorial took off the map (TutorialFlow.getHQBuilding),
 * the way ToolConstructBuilding places a building: at no cost and finished at once. Placing
 * starts on the tutorial's HQ plot.
 */
public class ToolConstructionHQ extends ToolConstructBuilding
{
	/** Repository id of the HQ. */
	public static final int HQ_OBJECT_ID = 38;

	public ToolConstructionHQ(IRpgEngine engine, User user)
	{
		super(engine, user);
	}

	/** Starts placing the HQ on the tutorial's HQ plot. */
	public void setBuildingToConstruct()
	{
		setBuildingToConstruct(HQ_OBJECT_ID);
		activateAt(TutorialFlow.getHQPlotX(), TutorialFlow.getHQPlotY());
	}

	protected GameObject getPrototype()
	{
		GameObject hq = TutorialFlow.getHQBuilding();
		return hq != null ? hq : super.getPrototype();
	}

	/** Puts the kept HQ back on the map (a new one if none was kept). */
	protected GameObject build(int tx, int ty)
	{
		GameObject hq = TutorialFlow.getHQBuilding();
		if (hq != null) {
			hq.setTilePos(tx, ty);
			getEngine().addGameObject(hq);
		} else {
			hq = getEngine().constructBuilding(HQ_OBJECT_ID, tx, ty, false);
		}
		TutorialFlow.buildingBought(hq);
		return hq;
	}
}
