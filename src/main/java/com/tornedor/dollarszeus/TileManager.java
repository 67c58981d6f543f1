package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.IOException;

/**
 * The tile set (resource 5636100): tile size and one Tile per character used in the layer files.
 * Format, one entry a line ('#' starts a comment):
 * <pre>
 * size TILE_WIDTH TILE_HEIGHT
 * tile CHAR ANIMATION_RID ANIMATED_TILE_RID
 * </pre>
 * The character '.' is no tile.
 */
public class TileManager
{
	private final Tile[] mTiles;
	private final int mTileWidth;
	private final int mTileHeight;

	public TileManager(int rid, LevelDataProvider provider) throws IOException
	{
		String[][] lines = LevelLevel.readTable(provider, rid);
		int width = RpgEngine.DEFAULT_TILE_SIZE;
		int height = RpgEngine.DEFAULT_TILE_SIZE;
		Tile[] tiles = new Tile[lines.length];
		int count = 0;
		for (int i = 0; i < lines.length; i++)
		{
			String[] f = lines[i];
			if (f[0].equals("size"))
			{
				width = Integer.parseInt(f[1]);
				height = Integer.parseInt(f[2]);
			}
			else if (f[0].equals("tile"))
			{
				tiles[count] = new Tile(f[1].charAt(0), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
				count++;
			}
			else
			{
				throw new IOException("tile set " + rid + ": unknown entry " + f[0]);
			}
		}
		mTiles = new Tile[count];
		System.arraycopy(tiles, 0, mTiles, 0, count);
		mTileWidth = width;
		mTileHeight = height;
	}

	/** The tile for a layer file character, null for '.' or an unknown character. */
	public Tile getTile(char key)
	{
		for (int i = 0; i < mTiles.length; i++)
		{
			if (mTiles[i].getKey() == key)
			{
				return mTiles[i];
			}
		}
		return null;
	}

	public int getTileWidth()
	{
		return mTileWidth;
	}

	public int getTileHeight()
	{
		return mTileHeight;
	}
}
