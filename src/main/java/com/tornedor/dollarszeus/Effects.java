package com.tornedor.dollarszeus;

/**
 * Short-lived effect objects on the map: the sparkle of a finished or bought building (type 0),
 * the contract signed burst (type 3) and the demolition dust.
 */
public class Effects
{
	private static final int ANM_SPARKLE = ResourceIDs.ANM_BUILDING_HOLYBEAM;
	private static final int ANM_CONTRACT = ResourceIDs.ANM_RENT_COLLECTED;
	private static final int ANM_DUST = ResourceIDs.ANM_CONSTRUCTION_DUST_1;
	private static final int LIFETIME = 1500;

	private static IRpgEngine smEngine;

	public static void setEngine(IRpgEngine engine)
	{
		smEngine = engine;
	}

	private static GameObject add(int animRid, float x, float y)
	{
		int[][] looks = { { animRid } };
		GameObject effect = smEngine.getObjectController().addGameObject(GameObject.TYPE_EFFECT, looks, smEngine, true);
		effect.setLifetime(LIFETIME);
		effect.setPos(x, y);
		effect.setActive(true);
		return effect;
	}

	/** Centre of the object's footprint in world pixels: {x, y}. */
	private static float[] center(GameObject object)
	{
		return new float[] { object.getX() + (object.getWidth() * smEngine.getTileWidth() >> 1), object.getY() + (object.getHeight() * smEngine.getTileHeight() >> 1) };
	}

	/** Type 0: building finished or bought; type 3: contract signed. */
	public static void addEffect(int type, GameObject object)
	{
		if (smEngine == null || object == null)
		{
			return;
		}
		float[] c = center(object);
		add(type == 3 ? ANM_CONTRACT : ANM_SPARKLE, c[0], c[1]);
	}

	/** Dust over a demolished building's footprint; nothing for null. */
	public static void addDemolishDustForConstruction(GameObject object)
	{
		if (smEngine == null || object == null)
		{
			return;
		}
		float[] c = center(object);
		add(ANM_DUST, c[0], c[1]);
	}

	/** Dust over a tile (a removed road). */
	public static void addDemolishDust(int tileX, int tileY)
	{
		if (smEngine == null)
		{
			return;
		}
		add(ANM_DUST, tileX * smEngine.getTileWidth() + (smEngine.getTileWidth() >> 1), tileY * smEngine.getTileHeight() + (smEngine.getTileHeight() >> 1));
	}
}
