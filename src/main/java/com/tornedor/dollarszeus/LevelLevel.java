/*
 * Turns a level resource into its layers and header values. The constructor reads the level's
 * lines in order. "level" sets the record store id and the three events, and "size" sets the map
 * size. Each "layer" line loads its own resource, through readTiles for type 1 and readRows for
 * any other type. Because a tile layer is checked against the size read so far, "size" must come
 * before the tile layers. A missing resource, a wrong row count or length, an unknown tile
 * character or an unknown entry throws IOException.
 */
package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A level file parsed into its layers. Format, one entry a line ('#' starts a comment):
 * <pre>
 * level RECORD_STORE_ID LOAD_EVENT UNLOAD_EVENT START_EVENT
 * size MAP_WIDTH MAP_HEIGHT          (tiles)
 * layer NAME TYPE RID                (type 1 tiles, 2 objects, 3 scripts; in drawing order)
 * </pre>
 * A tile layer file holds MAP_HEIGHT rows of MAP_WIDTH characters of the tile set ('.' none).
 * An object layer file holds lines "OBJECT_ID TILE_X TILE_Y [FOR_SALE_PRICE]", a script layer
 * lines "EVENT_ID ONCE ENGINE_EVENT..." (LevelScript).
 */
public class LevelLevel
{
	private final int mLevelRid;
	private final LayerLink[] mLayers;
	private final int mRecordStoreId;
	private final int mLoadEvent;
	private final int mUnloadEvent;
	private final int mStartEvent;
	private final int mWidth;
	private final int mHeight;

	public LevelLevel(int levelRid, LevelDataProvider provider, TileManager tileManager) throws IOException
	{
		mLevelRid = levelRid;
		String[][] lines = readTable(provider, levelRid);
		// These defaults stay when an entry is absent: -1 for the record store id and the events
		// (LevelScript.event ignores -1), and 0 for the map size.
		int recordStoreId = -1, load = -1, unload = -1, start = -1, width = 0, height = 0;
		Vector<LayerLink> layers = new Vector<LayerLink>();
		for (int i = 0; i < lines.length; i++)
		{
			String[] f = lines[i];
			if (f[0].equals("level"))
			{
				// A field that is not a number makes parseInt throw NumberFormatException, not
				// IOException; a line with too few fields throws ArrayIndexOutOfBoundsException.
				recordStoreId = Integer.parseInt(f[1]);
				load = Integer.parseInt(f[2]);
				unload = Integer.parseInt(f[3]);
				start = Integer.parseInt(f[4]);
			}
			else if (f[0].equals("size"))
			{
				width = Integer.parseInt(f[1]);
				height = Integer.parseInt(f[2]);
			}
			else if (f[0].equals("layer"))
			{
				int type = Integer.parseInt(f[2]);
				int rid = Integer.parseInt(f[3]);
				// Every type other than 1 is read as integer rows, so object layers, script layers
				// and any unrecognised type share readRows.
				if (type == LayerLink.TYPE_TILES)
				{
					layers.addElement(new LayerLink(f[1], type, readTiles(provider, rid, width, height, tileManager), null));
				}
				else
				{
					layers.addElement(new LayerLink(f[1], type, null, readRows(provider, rid)));
				}
			}
			else
			{
				// A single unknown keyword aborts the whole level rather than being skipped.
				throw new IOException("level " + levelRid + ": unknown entry " + f[0]);
			}
		}
		mRecordStoreId = recordStoreId;
		mLoadEvent = load;
		mUnloadEvent = unload;
		mStartEvent = start;
		mWidth = width;
		mHeight = height;
		// copyInto keeps the layers in file order, which is their drawing order.
		mLayers = new LayerLink[layers.size()];
		layers.copyInto(mLayers);
	}

	private static LayerLink.LayerTiles readTiles(LevelDataProvider provider, int rid, int width, int height, TileManager tileManager) throws IOException
	{
		String[] rows = readLines(provider, rid);
		// The layer must match the map exactly. For example, "size 20 15" needs 15 rows of exactly
		// 20 characters each.
		if (rows.length != height)
		{
			throw new IOException("layer " + rid + ": " + rows.length + " rows, not " + height);
		}
		LayerLink.LayerTiles tiles = new LayerLink.LayerTiles(width, height, tileManager.getTileWidth(), tileManager.getTileHeight());
		for (int y = 0; y < height; y++)
		{
			if (rows[y].length() != width)
			{
				throw new IOException("layer " + rid + " row " + y + ": " + rows[y].length() + " tiles, not " + width);
			}
			for (int x = 0; x < width; x++)
			{
				char c = rows[y].charAt(x);
				// '.' leaves the cell null; any other character must be a tile known to the
				// TileManager.
				if (c != '.')
				{
					Tile tile = tileManager.getTile(c);
					if (tile == null)
					{
						throw new IOException("layer " + rid + ": no tile '" + c + "'");
					}
					tiles.setTile(x, y, tile);
				}
			}
		}
		return tiles;
	}

	private static int[][] readRows(LevelDataProvider provider, int rid) throws IOException
	{
		String[][] lines = readTable(provider, rid);
		int[][] rows = new int[lines.length][];
		for (int i = 0; i < lines.length; i++)
		{
			// Rows keep as many fields as their line has, so object rows (3 or 4 fields) and
			// script rows (2 or more) can differ in length.
			rows[i] = new int[lines[i].length];
			for (int c = 0; c < rows[i].length; c++)
			{
				rows[i][c] = Integer.parseInt(lines[i][c]);
			}
		}
		return rows;
	}

	/** The non-empty, non-comment lines of a data resource; IOException if it is missing. */
	public static String[] readLines(LevelDataProvider provider, int rid) throws IOException
	{
		DataInputStream in = provider.getResourceData(rid);
		if (in == null)
		{
			throw new IOException("no data resource " + rid);
		}
		Vector<String> lines = new Vector<String>();
		try
		{
			// The text is decoded as UTF-8. Because each line is trimmed first, '#' marks a
			// comment even after indentation, and blank lines are dropped.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.length() > 0 && line.charAt(0) != '#')
				{
					lines.addElement(line);
				}
			}
		}
		finally
		{
			// The stream is closed even when reading throws.
			in.close();
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** readLines split into whitespace-separated fields. */
	public static String[][] readTable(LevelDataProvider provider, int rid) throws IOException
	{
		String[] lines = readLines(provider, rid);
		String[][] table = new String[lines.length][];
		for (int i = 0; i < lines.length; i++)
		{
			// Splitting on runs of whitespace, after trimming, means field 0 is always the keyword
			// with no leading empty field.
			table[i] = lines[i].split("\\s+");
		}
		return table;
	}

	public LayerLink[] getLayers()
	{
		return mLayers;
	}

	public int getLevelRid()
	{
		return mLevelRid;
	}

	public int getLoadLevelEvent()
	{
		return mLoadEvent;
	}

	public int getUnloadLevelEvent()
	{
		return mUnloadEvent;
	}

	public int getStartLevelEvent()
	{
		return mStartEvent;
	}

	public int getLevelRecordStoreId()
	{
		return mRecordStoreId;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}
}
