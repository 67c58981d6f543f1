package com.tornedor.dollarszeus;

import java.io.EOFException;
import java.util.Vector;

/**
 * Runs the level's scripts: the rows of its script layer, "EVENT_ID ONCE ENGINE_EVENT...". A
 * script event (the level's load, unload and start events) raises each engine event of its rows
 * with the player as object; a row marked once runs only the first time ever (kept in the save).
 */
public class LevelScript
{
	private static User smUser;
	private static IRpgEngine smEngine;
	/** Event ids of the once-only rows that have run. */
	private static final Vector<Integer> smDone = new Vector<Integer>();

	public static void setUser(User user)
	{
		smUser = user;
	}

	public static void setEngine(IRpgEngine engine)
	{
		smEngine = engine;
	}

	public static void event(int eventId)
	{
		if (smEngine == null || eventId == -1)
		{
			return;
		}
		LayerLink[] layers = smEngine.getLayers();
		for (int i = 0; i < layers.length; i++)
		{
			if (layers[i].getType() != LayerLink.TYPE_SCRIPTS)
			{
				continue;
			}
			int[][] rows = layers[i].getRows();
			for (int r = 0; r < rows.length; r++)
			{
				int[] row = rows[r];
				if (row[0] != eventId || (row[1] == 1 && smDone.contains(Integer.valueOf(eventId))))
				{
					continue;
				}
				for (int e = 2; e < row.length; e++)
				{
					smEngine.generateGameObjectEvent(row[e], smUser == null ? null : smUser.getPlayer());
				}
				if (row[1] == 1)
				{
					smDone.addElement(Integer.valueOf(eventId));
				}
			}
		}
	}

	public static void loadRecordStore(TorneDorByteArray rs) throws EOFException
	{
		smDone.removeAllElements();
		int count = rs.readInt();
		for (int i = 0; i < count; i++)
		{
			smDone.addElement(Integer.valueOf(rs.readInt()));
		}
	}

	public static void saveRecordStore(TorneDorByteArray rs)
	{
		rs.writeInt(smDone.size());
		for (int i = 0; i < smDone.size(); i++)
		{
			rs.writeInt(smDone.elementAt(i).intValue());
		}
	}
}
