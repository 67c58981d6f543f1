package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.IOException;

/**
 * Prototypes of the game objects and buffs, read step by step before any level: the level
 * thresholds (5570576), the objects (5570577) and the buffs (5570578).
 * <p>
 * 5570576: one line "levels XP_LEVEL_1 XP_LEVEL_2 ..." (see LevelUpLogic).<br>
 * 5570577: one object a line, "ID TYPE SUBTYPE W H COINS FORTUNE UNLOCK_LEVEL INCOME INCOME_MS XP
 * BUILD_MS NAME_TID SHOP_RID ANIM_RID SITE_RID INHABITANTS INFLUENCE RADIUS CONTRACT_GROUP
 * INSTANT_FACTOR" (COINS -1 = paid in fortune; sizes in tiles; times in ms; -1 for no art).<br>
 * 5570578: one buff a line, "ID DURATION_MS ANIM_RID NEXT_BUFF" (duration -1 never ends; NEXT_BUFF
 * is added when the buff expires, -1 none).
 */
public class Repository
{
	private static final int RID_LEVELS = ResourceIDs.REPOSITORY;
	private static final int RID_OBJECTS = ResourceIDs.LAYER_REPOSITORY_GAMEOBJECTS;
	private static final int RID_BUFFS = ResourceIDs.LAYER_REPOSITORY_BUFFS;

	private static GameObject[] smObjects;
	private static BuffObject[] smBuffs;
	private static int smLoadStep;
	private static LevelDataProvider smProvider;

	/** Called before each loading step; the data comes through the Toolkit. */
	public static void init(GameStates gameStates)
	{
		if (smProvider == null)
		{
			smProvider = new ToolkitDataProvider();
		}
	}

	/** Reads from another provider (a test's). */
	public static void setDataProvider(LevelDataProvider provider)
	{
		smProvider = provider;
		smLoadStep = 0;
	}

	public static boolean isLoadingComplete()
	{
		return smLoadStep >= 3;
	}

	/** Reads the next table; a missing or broken table is a fault of the build. */
	public static void loadNext()
	{
		try
		{
			switch (smLoadStep)
			{
				case 0:
					loadLevels();
					break;
				case 1:
					loadObjects();
					break;
				case 2:
					loadBuffs();
					break;
				default:
					return;
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("repository: " + e.getMessage(), e);
		}
		smLoadStep++;
	}

	private static void loadLevels() throws IOException
	{
		String[][] lines = LevelLevel.readTable(smProvider, RID_LEVELS);
		String[] f = lines[0];
		int[] table = new int[f.length - 1];
		for (int i = 1; i < f.length; i++)
		{
			table[i - 1] = Integer.parseInt(f[i]);
		}
		LevelUpLogic.setThresholds(table);
	}

	private static void loadObjects() throws IOException
	{
		String[][] lines = LevelLevel.readTable(smProvider, RID_OBJECTS);
		smObjects = new GameObject[lines.length];
		for (int i = 0; i < lines.length; i++)
		{
			int[] v = new int[lines[i].length];
			for (int c = 0; c < v.length; c++)
			{
				v[c] = Integer.parseInt(lines[i][c]);
			}
			if (v.length != 21)
			{
				throw new IOException("object line " + i + ": " + v.length + " fields");
			}
			int[][] looks = v[15] == -1 ? new int[][] { { v[14] } } : new int[][] { { v[14] }, { v[15] } };
			GameObject object = new GameObject(v[1], looks, null);
			object.setBuildingData(v[0], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[16], v[17], v[18], v[19], v[20]);
			smObjects[i] = object;
		}
	}

	private static void loadBuffs() throws IOException
	{
		String[][] lines = LevelLevel.readTable(smProvider, RID_BUFFS);
		smBuffs = new BuffObject[lines.length];
		for (int i = 0; i < lines.length; i++)
		{
			String[] f = lines[i];
			smBuffs[i] = new BuffObject(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
		}
	}

	/** Advances the animations that the buff prototypes share with their clones. */
	public static void logicUpdate(int delta)
	{
		if (smBuffs == null)
		{
			return;
		}
		for (int i = 0; i < smBuffs.length; i++)
		{
			SpriteObject sprite = smBuffs[i].getSprite();
			if (sprite != null)
			{
				sprite.logicUpdate(delta);
			}
		}
	}

	/** The buff prototype with the id, null if none. */
	public static BuffObject findBuff(int buffId)
	{
		for (int i = 0; smBuffs != null && i < smBuffs.length; i++)
		{
			if (smBuffs[i].getBuffId() == buffId)
			{
				return smBuffs[i];
			}
		}
		return null;
	}

	/** The object prototype with the id, null if none. */
	public static GameObject findGameObject(int objectId)
	{
		for (int i = 0; smObjects != null && i < smObjects.length; i++)
		{
			if (smObjects[i].getObjectId() == objectId)
			{
				return smObjects[i];
			}
		}
		return null;
	}

	public static int getBuffCount()
	{
		return smBuffs == null ? 0 : smBuffs.length;
	}

	public static BuffObject getBuffAt(int index)
	{
		return smBuffs[index];
	}
}
