package com.tornedor.dollarszeus;

/**
 * @see ToolBase
 **/
public class ToolInfluenceArea extends ToolBase
{
	private static final boolean DEBUG_INFLUENCE_AREA = false;

	public static final int EVENT_NONE = 0;
	private BuffObject mHighlightBuff = Repository.findBuff(BuffScript.BUFF_HIGHLIGHT);

	protected ToolInfluenceArea(IRpgEngine engine, User user)
	{
		super(engine, user);
	}

	protected int logicUpdate(int ticks)
	{
		if(getAffectedGameObject() != null)
		{
			// Highlight all buildings within that area of influence
			setHighlightOnBuildings(getAffectedGameObject());
		}
		
		return EVENT_NONE;
	}

	/**
	 * Moves buff 88 from the old object to the new one; it must run before super, while
	 * getAffectedGameObject still returns the old object.
	 */
	protected void setAffectedGameObject(GameObject gameObject)
	{
		if(getAffectedGameObject() != null)
		{
			// Remove previous circle
			getAffectedGameObject().removeBuff(BuffScript.BUFF_INFLUENCE_AREA);
		}
		if (gameObject != null) {
			gameObject.addBuffClone(Repository.findBuff(BuffScript.BUFF_INFLUENCE_AREA));
		}
		super.setAffectedGameObject(gameObject);
	}

	protected void setHighlightOnBuildings(GameObject gameObject)
	{
		// Only objects with an area of influence highlight other buildings
		if((gameObject == null)||(gameObject.getInfluenceRadius() <= 0))
		{
			return;
		}

		// Get affected buildings (area of influence) and set the highlight property
		TileCollisionMap.setBuildingToInspect(gameObject, false);
		GameObject building = TileCollisionMap.getNextBuildingInInflienceArea(1);
		while(building != null)
		{
			if(building.isRoadConnected() && !building.isForSale())
			{
				building.addBuffClone(mHighlightBuff);
			}
			building = TileCollisionMap.getNextBuildingInInflienceArea(1);
		}
	}
}
