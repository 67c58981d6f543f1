package com.tornedor.dollarszeus;

/**
 * Experience thresholds of the levels. LEVEL_THRESHOLDS[n] is the experience that reaches level
 * n + 1, so LEVEL_THRESHOLDS[smLevel] is the limit of the current level smLevel (the HUD shows
 * it). The table is read with the repository (Repository.loadNext).
 */
public class LevelUpLogic
{
	public static int[] LEVEL_THRESHOLDS = { 0, 100 };
	/** Current level, at most LEVEL_THRESHOLDS.length - 1 so it always indexes the table. */
	public static int smLevel = 1;

	public static void setThresholds(int[] thresholds)
	{
		LEVEL_THRESHOLDS = thresholds;
	}

	/** The level that an amount of experience reaches (1 at least). */
	public static int getLevelForExperience(int experience)
	{
		int level = 1;
		while (level < LEVEL_THRESHOLDS.length - 1 && experience >= LEVEL_THRESHOLDS[level])
		{
			level++;
		}
		return level;
	}

	/** Experience at which the given level starts. */
	public static int getLevelStart(int level)
	{
		return LEVEL_THRESHOLDS[Math.min(level - 1, LEVEL_THRESHOLDS.length - 1)];
	}

	/** Experience at which the given level ends (the next level starts). */
	public static int getLevelLimit(int level)
	{
		return LEVEL_THRESHOLDS[Math.min(level, LEVEL_THRESHOLDS.length - 1)];
	}
}
