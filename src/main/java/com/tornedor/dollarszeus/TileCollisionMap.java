package com.tornedor.dollarszeus;

/**
 * What lies on each tile of the current level: the owned land plots (construction layer), the
 * roads (road layer), the blocked tiles (collision layer), the buildings and the city expansion
 * cells. Grids are indexed [x][y]. Free land is a tile inside the map that is neither blocked nor
 * under a road, a building or an expansion cell. Buildings stand on owned plots only; roads go on
 * any free land; a plot is bought on free land next to an owned plot. Road weights are the road
 * distances from the HQ: a building is road connected when a road next to it leads to the HQ.
 */
public class TileCollisionMap
{
	private static IRpgEngine smEngine;
	private static int smWidth;
	private static int smHeight;
	private static Tile[][] smPlots;
	private static Tile[][] smRoads;
	private static boolean[][] smCollision;
	private static GameObject[][] smBuildings;
	private static GameObject[][] smExpansions;
	private static int[][] smRoadWeights;
	private static Tile smRoadTile;
	private static Tile smPlotTile;
	private static GameObject smHQ;
	private static GameObject smInspected;
	private static boolean smInspectConstructions;
	private static int smInspectIndex;

	/** Builds the grids from the engine's layers ("road", "construction", "collision"). */
	public static void setupMaps(IRpgEngine engine)
	{
		smEngine = engine;
		smWidth = engine.getMapWidth();
		smHeight = engine.getMapHeight();
		smPlots = new Tile[smWidth][smHeight];
		smRoads = new Tile[smWidth][smHeight];
		smCollision = new boolean[smWidth][smHeight];
		smBuildings = new GameObject[smWidth][smHeight];
		smExpansions = new GameObject[smWidth][smHeight];
		smRoadWeights = new int[smWidth][smHeight];
		smHQ = null;
		smInspected = null;
		LayerLink[] layers = engine.getLayers();
		for (int i = 0; i < layers.length; i++)
		{
			LayerLink.LayerTiles tiles = layers[i].getLayerTiles();
			if (tiles == null)
			{
				continue;
			}
			String name = layers[i].getName();
			for (int x = 0; x < smWidth; x++)
			{
				for (int y = 0; y < smHeight; y++)
				{
					Tile tile = tiles.getTile(x, y);
					if (tile == null)
					{
						continue;
					}
					if (name.equals("road"))
					{
						smRoads[x][y] = tile;
						smRoadTile = tile;
					}
					else if (name.equals("construction"))
					{
						smPlots[x][y] = tile;
						smPlotTile = tile;
					}
					else if (name.equals("collision"))
					{
						smCollision[x][y] = true;
					}
				}
			}
		}
	}

	public static int getWidth()
	{
		return smWidth;
	}

	public static int getHeight()
	{
		return smHeight;
	}

	public static boolean isInside(int tx, int ty)
	{
		return tx >= 0 && ty >= 0 && tx < smWidth && ty < smHeight;
	}

	public static GameObject getBuildingAt(int tx, int ty)
	{
		return isInside(tx, ty) ? smBuildings[tx][ty] : null;
	}

	public static GameObject getCityExpansionAt(int tx, int ty)
	{
		return isInside(tx, ty) ? smExpansions[tx][ty] : null;
	}

	/** The owned plots, [x][y], null where the land is not owned. */
	public static Tile[][] getPlotTileMap()
	{
		return smPlots;
	}

	/** The buildings, [x][y], null where there is none. */
	public static GameObject[][] getBuildingTileMap()
	{
		return smBuildings;
	}

	/** The roads, [x][y], null where there is none. */
	public static Tile[][] getRoadTileMap()
	{
		return smRoads;
	}

	public static boolean isRoadAt(int tx, int ty)
	{
		return isInside(tx, ty) && smRoads[tx][ty] != null;
	}

	public static boolean isPlotAt(int tx, int ty)
	{
		return isInside(tx, ty) && smPlots[tx][ty] != null;
	}

	public static boolean isBlockedAt(int tx, int ty)
	{
		return !isInside(tx, ty) || smCollision[tx][ty];
	}

	/** Inside the map, not blocked, no road, building or expansion cell on it. */
	public static boolean isFreeLand(int tx, int ty)
	{
		return !isBlockedAt(tx, ty) && smRoads[tx][ty] == null && smBuildings[tx][ty] == null && smExpansions[tx][ty] == null;
	}

	public static boolean canPlaceRoad(int tx, int ty)
	{
		return isFreeLand(tx, ty);
	}

	/** Free land not owned yet, next to an owned plot. */
	public static boolean canPlacePlot(int tx, int ty)
	{
		return isFreeLand(tx, ty) && smPlots[tx][ty] == null
				&& (isPlotAt(tx - 1, ty) || isPlotAt(tx + 1, ty) || isPlotAt(tx, ty - 1) || isPlotAt(tx, ty + 1));
	}

	/** Whether the object fits with its top-left tile at (tx,ty): every tile free and owned. */
	public static boolean canPlaceBuilding(GameObject building, int tx, int ty)
	{
		for (int x = tx; x < tx + building.getWidth(); x++)
		{
			for (int y = ty; y < ty + building.getHeight(); y++)
			{
				if (!isFreeLand(x, y) || smPlots[x][y] == null)
				{
					return false;
				}
			}
		}
		return true;
	}

	/** Lays a road on free land; false if it can't go there. */
	public static boolean addRoadAt(int tx, int ty)
	{
		if (!canPlaceRoad(tx, ty) || smRoadTile == null)
		{
			return false;
		}
		smRoads[tx][ty] = smRoadTile;
		initializeRoadWeights(smHQ);
		smEngine.redrawTileBackBuffer();
		return true;
	}

	/** Buys a plot (see canPlacePlot); false if it can't be bought there. */
	public static boolean addPlotAt(int tx, int ty)
	{
		if (!canPlacePlot(tx, ty) || smPlotTile == null)
		{
			return false;
		}
		smPlots[tx][ty] = smPlotTile;
		smEngine.redrawTileBackBuffer();
		return true;
	}

	/** Removes the road on the tile; false if there was none. */
	public static boolean removeRoadAt(int tx, int ty)
	{
		if (!isRoadAt(tx, ty))
		{
			return false;
		}
		smRoads[tx][ty] = null;
		initializeRoadWeights(smHQ);
		return true;
	}

	/** Gives up the plot on the tile; false if there is none or a building stands on it. */
	public static boolean removePlotAt(int tx, int ty)
	{
		if (!isPlotAt(tx, ty) || smBuildings[tx][ty] != null)
		{
			return false;
		}
		smPlots[tx][ty] = null;
		return true;
	}

	/** Owned plots, with or without buildings on them. */
	public static int getPlotCount()
	{
		int count = 0;
		for (int x = 0; x < smWidth; x++)
		{
			for (int y = 0; y < smHeight; y++)
			{
				if (smPlots[x][y] != null)
				{
					count++;
				}
			}
		}
		return count;
	}

	/** Marks the footprint of a building (type 16) or an expansion cell (sub-type 6). */
	public static void addBuilding(GameObject object)
	{
		GameObject[][] grid = object.getSubType() == GameObject.SUBTYPE_EXPANSION ? smExpansions : smBuildings;
		fill(grid, object, object);
		if (object.getSubType() == GameObject.SUBTYPE_HQ)
		{
			initializeRoadWeights(object);
		}
	}

	/** Takes the building (or expansion cell) off the map and out of the engine. */
	public static void removeBuilding(GameObject object)
	{
		smEngine.getObjectController().removeGameObject(object);
	}

	/**
	 * Frees the tiles of an object leaving the engine (GameObjectController.removeGameObject). A
	 * finished decoration takes its influence back from the houses around it.
	 */
	public static void release(GameObject object)
	{
		GameObject[][] grid = object.getSubType() == GameObject.SUBTYPE_EXPANSION ? smExpansions : smBuildings;
		fill(grid, object, null);
		if (object.getSubType() == GameObject.SUBTYPE_DECORATION && object.getState() != GameObject.STATE_CONSTRUCTION)
		{
			applyInfluence(object, -1);
		}
		if (object == smHQ)
		{
			initializeRoadWeights(null);
		}
	}

	private static void fill(GameObject[][] grid, GameObject object, GameObject value)
	{
		int tx = object.getTileX();
		int ty = object.getTileY();
		for (int x = tx; x < tx + object.getWidth(); x++)
		{
			for (int y = ty; y < ty + object.getHeight(); y++)
			{
				if (isInside(x, y) && (value != null || grid[x][y] == object))
				{
					grid[x][y] = value;
				}
			}
		}
	}

	/** Road distances from the HQ, walking the roads from those next to it. */
	public static void initializeRoadWeights(GameObject hq)
	{
		smHQ = hq;
		int[] queue = new int[smWidth * smHeight];
		int head = 0;
		int tail = 0;
		for (int x = 0; x < smWidth; x++)
		{
			for (int y = 0; y < smHeight; y++)
			{
				smRoadWeights[x][y] = 0;
				if (hq != null && smRoads[x][y] != null && isNextTo(hq, x, y))
				{
					smRoadWeights[x][y] = 1;
					queue[tail++] = y * smWidth + x;
				}
			}
		}
		while (head < tail)
		{
			int x = queue[head] % smWidth;
			int y = queue[head++] / smWidth;
			int[] dx = { 1, -1, 0, 0 };
			int[] dy = { 0, 0, 1, -1 };
			for (int d = 0; d < 4; d++)
			{
				int nx = x + dx[d];
				int ny = y + dy[d];
				if (isRoadAt(nx, ny) && smRoadWeights[nx][ny] == 0)
				{
					smRoadWeights[nx][ny] = smRoadWeights[x][y] + 1;
					queue[tail++] = ny * smWidth + nx;
				}
			}
		}
	}

	/** Road distance of the tile from the HQ, 0 if no road there leads to it. */
	public static int getRoadWeight(int tx, int ty)
	{
		return isInside(tx, ty) ? smRoadWeights[tx][ty] : 0;
	}

	/** Whether the tile touches the object's footprint at a side (not at a corner). */
	private static boolean isNextTo(GameObject object, int tx, int ty)
	{
		int x = object.getTileX();
		int y = object.getTileY();
		int w = object.getWidth();
		int h = object.getHeight();
		boolean besideX = (tx == x - 1 || tx == x + w) && ty >= y && ty < y + h;
		boolean besideY = (ty == y - 1 || ty == y + h) && tx >= x && tx < x + w;
		return besideX || besideY;
	}

	/** Whether a road next to the object leads to the HQ. */
	public static boolean isRoadConnected(GameObject object)
	{
		int x = object.getTileX();
		int y = object.getTileY();
		for (int tx = x - 1; tx <= x + object.getWidth(); tx++)
		{
			for (int ty = y - 1; ty <= y + object.getHeight(); ty++)
			{
				if (smRoadWeights != null && getRoadWeight(tx, ty) > 0 && isNextTo(object, tx, ty))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Starts an iteration over the buildings in the object's influence area (its footprint grown
	 * by its influence radius). With includeConstructions, buildings under construction count.
	 */
	public static void setBuildingToInspect(GameObject object, boolean includeConstructions)
	{
		smInspected = object;
		smInspectConstructions = includeConstructions;
		smInspectIndex = 0;
	}

	/** The next building of the sub-type in the inspected area, null at the end. */
	public static GameObject getNextBuildingInInflienceArea(int subType)
	{
		GameObjectController controller = smEngine.getObjectController();
		while (smInspected != null && smInspectIndex < controller.size())
		{
			GameObject object = controller.elementAt(smInspectIndex++);
			if (object != smInspected && object.getSubType() == subType && object.isBuilding()
					&& (smInspectConstructions || object.getState() != GameObject.STATE_CONSTRUCTION)
					&& isInArea(smInspected, object))
			{
				return object;
			}
		}
		return null;
	}

	/**
	 * Inhabitants of the buildings of the sub-type in the inspected area: those with a contract,
	 * or all of them with countWithoutContract. Restarts the iteration.
	 */
	public static int getInhabitantsInInflienceArea(int subType, boolean countWithoutContract)
	{
		smInspectIndex = 0;
		int inhabitants = 0;
		GameObject object;
		while ((object = getNextBuildingInInflienceArea(subType)) != null)
		{
			if (countWithoutContract || object.getContractID() != -1)
			{
				inhabitants += object.getInhabitants();
			}
		}
		smInspectIndex = 0;
		return inhabitants;
	}

	private static boolean isInArea(GameObject center, GameObject object)
	{
		int r = center.getInfluenceRadius();
		int left = center.getTileX() - r;
		int top = center.getTileY() - r;
		int right = center.getTileX() + center.getWidth() + r;
		int bottom = center.getTileY() + center.getHeight() + r;
		int ox = object.getTileX();
		int oy = object.getTileY();
		return ox < right && ox + object.getWidth() > left && oy < bottom && oy + object.getHeight() > top;
	}

	/**
	 * Adds (sign 1) or takes back (sign -1) a decoration's influence on the houses around it; an
	 * added influence raises event 15 (the influence missions) for each house.
	 */
	public static void applyInfluence(GameObject decoration, int sign)
	{
		setBuildingToInspect(decoration, true);
		GameObject house;
		while ((house = getNextBuildingInInflienceArea(GameObject.SUBTYPE_HOUSE)) != null)
		{
			house.setCalculatedInfluenceValue(house.getCalculatedInfluenceValue() + sign * decoration.getInfluenceValue(), sign > 0);
		}
		smInspected = null;
	}

	/** Sum of the influence of the finished decorations whose area covers the house. */
	public static int getInfluenceOn(GameObject house)
	{
		int influence = 0;
		GameObjectController controller = smEngine.getObjectController();
		for (int i = 0; i < controller.size(); i++)
		{
			GameObject object = controller.elementAt(i);
			if (object.getSubType() == GameObject.SUBTYPE_DECORATION && object.getState() != GameObject.STATE_CONSTRUCTION && isInArea(object, house))
			{
				influence += object.getInfluenceValue();
			}
		}
		return influence;
	}
}
