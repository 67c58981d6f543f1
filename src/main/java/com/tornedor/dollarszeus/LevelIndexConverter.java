package com.tornedor.dollarszeus;

/**
 * Maps the levels of the game (their resource ids and record store ids) to level indexes. The game
 * has one level, the farm.
 */
public class LevelIndexConverter
{
	/** Level resource ids by index. */
	public static final int[] LEVEL_RIDS = { ResourceIDs.FARM };
	/** Record store id of each level by index (as its level file says). */
	private static final int[] LEVEL_RECORD_STORE_IDS = { 1 };

	/** Returns the index of the level saved under the record store id, or -1. */
	public static int getLevelIndex(int levelRecordStoreId)
	{
		for (int i = 0; i < LEVEL_RECORD_STORE_IDS.length; i++)
		{
			if (LEVEL_RECORD_STORE_IDS[i] == levelRecordStoreId)
			{
				return i;
			}
		}
		return -1;
	}

	public static int getLevelRid(int levelIndex)
	{
		return LEVEL_RIDS[levelIndex];
	}
}
