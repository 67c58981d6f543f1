package com.tornedor.dollarszeus;

/**
 * One layer of a level: a tile layer (type 1: ground, road, construction, collision) holding a
 * grid of Tiles, an object layer (type 2) holding object placements or a script layer (type 3)
 * holding the level's script rows (see LevelScript).
 */
public class LayerLink
{
	public static final int TYPE_TILES = 1;
	public static final int TYPE_OBJECTS = 2;
	public static final int TYPE_SCRIPTS = 3;

	/** A tile layer's grid, row by row: tile (x,y) is getTiles()[y * width + x], null = none. */
	public static class LayerTiles
	{
		private final int mWidth;
		private final int mHeight;
		private final Tile[] mTiles;
		private final int mTileWidth;
		private final int mTileHeight;

		public LayerTiles(int width, int height, int tileWidth, int tileHeight)
		{
			mWidth = width;
			mHeight = height;
			mTileWidth = tileWidth;
			mTileHeight = tileHeight;
			mTiles = new Tile[width * height];
		}

		/** Tile size in pixels. */
		public int getTileWidth()
		{
			return mTileWidth;
		}

		public int getTileHeight()
		{
			return mTileHeight;
		}

		public Tile[] getTiles()
		{
			return mTiles;
		}

		public int getWidth()
		{
			return mWidth;
		}

		public int getHeight()
		{
			return mHeight;
		}

		public Tile getTile(int x, int y)
		{
			return (x < 0 || y < 0 || x >= mWidth || y >= mHeight) ? null : mTiles[y * mWidth + x];
		}

		public void setTile(int x, int y, Tile tile)
		{
			mTiles[y * mWidth + x] = tile;
		}
	}

	private final String mName;
	private final int mType;
	private final LayerTiles mLayerTiles;
	/** The rows of an object or script layer. */
	private final int[][] mRows;

	public LayerLink(String name, int type, LayerTiles tiles, int[][] rows)
	{
		mName = name;
		mType = type;
		mLayerTiles = tiles;
		mRows = rows;
	}

	public int getType()
	{
		return mType;
	}

	public String getName()
	{
		return mName;
	}

	/** The grid of a tile layer, null for an object layer. */
	public LayerTiles getLayerTiles()
	{
		return mLayerTiles;
	}

	/**
	 * The rows of an object layer, each {objectId, tileX, tileY[, forSalePrice]}, or of a script
	 * layer, each {eventId, once, engineEvent...}; null for a tile layer.
	 */
	public int[][] getRows()
	{
		return mRows;
	}
}
