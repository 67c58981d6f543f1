package com.tornedor.dollarszeus;

/**
 * The placement grid of the construction tools: the grid mark drawn on each tile in view where
 * the active tool can build (owned free plots for buildings, free land for roads, land for sale
 * next to the city for plots), and the footprint of a building being placed, green where it fits
 * and red where it does not. The grid art is loaded in the game's loading chain.
 */
public class ToolCollisionGrid
{
	public static final int GRID_BUILDING = 0;
	public static final int GRID_ROAD = 1;
	public static final int GRID_LAND = 2;

	private static SpriteObject smGrid;

	public static boolean isLoadingComplete()
	{
		return smGrid != null;
	}

	public static void loadNext()
	{
		smGrid = AnimationStore.getInstance().loadAnimation(ResourceIDs.ANM_GRID_NESTED, true);
	}

	/** Whether the tool of that grid kind can build on the tile. */
	public static boolean canBuildAt(int grid, int tx, int ty)
	{
		switch (grid) {
			case GRID_ROAD:
				return TileCollisionMap.canPlaceRoad(tx, ty);
			case GRID_LAND:
				return TileCollisionMap.canPlacePlot(tx, ty);
			default:
				return TileCollisionMap.isPlotAt(tx, ty) && TileCollisionMap.isFreeLand(tx, ty);
		}
	}

	/** Draws the grid mark on every tile in view where the tool can build. */
	public static void drawGrid(IRenderingPlatform render, ToolBase tool, int grid)
	{
		IRpgEngine engine = tool.getEngine();
		Camera2D camera = tool.getCamera();
		int left = camera.convertToTileIndexX(0, engine.getTileWidth());
		int top = camera.convertToTileIndexY(0, engine.getTileHeight());
		int right = camera.convertToTileIndexX(Toolkit.getScreenWidth(), engine.getTileWidth());
		int bottom = camera.convertToTileIndexY(Toolkit.getScreenHeight(), engine.getTileHeight());
		int scale = (int) (camera.getZoomX() * IRenderingPlatform.SCALE_ONE);
		render.setScale(scale, scale);
		for (int tx = left; tx <= right; tx++) {
			for (int ty = top; ty <= bottom; ty++) {
				if (canBuildAt(grid, tx, ty)) {
					smGrid.draw(render, camera.convertToScreenX(tx * engine.getTileWidth()), camera.convertToScreenY(ty * engine.getTileHeight()));
				}
			}
		}
		render.setScale(IRenderingPlatform.SCALE_ONE, IRenderingPlatform.SCALE_ONE);
	}

	/** Draws a footprint of w x h tiles from (tx, ty), see-through green if it fits, else red. */
	public static void drawFootprint(IRenderingPlatform render, ToolBase tool, int tx, int ty, int w, int h, boolean fits)
	{
		IRpgEngine engine = tool.getEngine();
		Camera2D camera = tool.getCamera();
		render.setColor(128, fits ? 0 : 255, fits ? 255 : 0, 0);
		render.fillRect(camera.convertToScreenX(tx * engine.getTileWidth()), camera.convertToScreenY(ty * engine.getTileHeight()),
				w * tool.getTileScreenWidth(), h * tool.getTileScreenHeight());
	}
}
