/*
 * Loads seven integer settings from a table resource and serves each one through its own getter.
 * The constructor reads the rows with LevelLevel.readTable, maps each row's first cell to a slot
 * by its position in NAMES, and parses the second cell into that slot. An unknown name, or a name
 * that never appears, throws IOException, so a constructed object has every slot filled.
 */
package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.IOException;

/**
 * Project-wide settings (resource 5570575), one "NAME VALUE" a line: refund_terrain and
 * refund_building (percent of the price refunded on demolition), abandon_min_time (seconds),
 * abandon_time_percentage, cancel_contract_profit_percentage, exchange_rate (cash per fortune
 * point) and construction_tile_cost (price of a land plot).
 */
public class ProjectAttributes
{
	/**
	 * The order here fixes the slot each getter reads; for example, exchange_rate is index 5,
	 * which getExchangeRate returns.
	 */
	private static final String[] NAMES = { "refund_terrain", "refund_building", "abandon_min_time", "abandon_time_percentage", "cancel_contract_profit_percentage", "exchange_rate", "construction_tile_cost" };
	private final int[] mValues = new int[NAMES.length];

	public ProjectAttributes(int rid, LevelDataProvider provider) throws IOException
	{
		String[][] lines = LevelLevel.readTable(provider, rid);
		boolean[] found = new boolean[NAMES.length];
		for (int i = 0; i < lines.length; i++)
		{
			int index = indexOf(lines[i][0]);
			if (index < 0)
			{
				throw new IOException("project attributes: unknown entry " + lines[i][0]);
			}
			// A repeated name overwrites the earlier value, and a non-numeric value throws
			// NumberFormatException rather than IOException.
			mValues[index] = Integer.parseInt(lines[i][1]);
			found[index] = true;
		}
		// This runs after every row is read, so only a missing name is reported here.
		for (int i = 0; i < NAMES.length; i++)
		{
			if (!found[i])
			{
				throw new IOException("project attributes: no " + NAMES[i]);
			}
		}
	}

	private static int indexOf(String name)
	{
		for (int i = 0; i < NAMES.length; i++)
		{
			if (NAMES[i].equals(name))
			{
				return i;
			}
		}
		// -1 tells the constructor the name is unknown.
		return -1;
	}

	public int getRefundValueTerrain()
	{
		return mValues[0];
	}

	public int getRefundValueBuilding()
	{
		return mValues[1];
	}

	public int getAbandonMinTime()
	{
		return mValues[2];
	}

	public int getAbandonTimePercentage()
	{
		return mValues[3];
	}

	public int getCancelContractProfitPercentage()
	{
		return mValues[4];
	}

	public int getExchangeRate()
	{
		return mValues[5];
	}

	public int getConstructionTileCost()
	{
		return mValues[6];
	}
}
