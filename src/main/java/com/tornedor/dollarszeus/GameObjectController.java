package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * The objects of one engine, in drawing order: map objects sorted by their base line (sortBubbleByPosY),
 * overlay objects (effects, arrows) after them.
 */
public class GameObjectController
{
	private final Vector<GameObject> mObjects = new Vector<GameObject>();
	private final Vector<GameObject> mOverlays = new Vector<GameObject>();

	public int size()
	{
		return mObjects.size() + mOverlays.size();
	}

	/** Map objects first, then overlay objects. */
	public GameObject elementAt(int index)
	{
		return index < mObjects.size() ? mObjects.elementAt(index) : mOverlays.elementAt(index - mObjects.size());
	}

	/** The first object with the repository id, null if none. */
	public GameObject find(int objectId)
	{
		for (int i = 0; i < size(); i++)
		{
			if (elementAt(i).getObjectId() == objectId)
			{
				return elementAt(i);
			}
		}
		return null;
	}

	public void add(GameObject object, boolean overlay)
	{
		if (overlay)
		{
			mOverlays.addElement(object);
		}
		else
		{
			mObjects.addElement(object);
		}
	}

	/** Takes the object out; a building or expansion cell also frees its tiles. */
	public void removeGameObject(GameObject object)
	{
		if (mObjects.removeElement(object) && object != null && (object.isBuilding() || object.getType() == GameObject.TYPE_EXPANSION))
		{
			TileCollisionMap.release(object);
		}
		else
		{
			mOverlays.removeElement(object);
		}
	}

	public void removeAll()
	{
		mObjects.removeAllElements();
		mOverlays.removeAllElements();
	}

	/**
	 * Creates an object with the animation groups (group 0 its look), adds it to the engine and
	 * returns it. Overlay objects (effects, arrows) are drawn above the map objects.
	 */
	public GameObject addGameObject(int type, int[][] animRidGroups, IRpgEngine engine, boolean overlay)
	{
		GameObject object = new GameObject(type, animRidGroups, engine);
		add(object, overlay);
		return object;
	}

	/** Sorts the map objects by their lower edge, so nearer objects are drawn over farther ones. */
	public void sortBubbleByPosY()
	{
		for (int i = 1; i < mObjects.size(); i++)
		{
			GameObject object = mObjects.elementAt(i);
			float base = baseLine(object);
			int j = i - 1;
			while (j >= 0 && baseLine(mObjects.elementAt(j)) > base)
			{
				mObjects.setElementAt(mObjects.elementAt(j), j + 1);
				j--;
			}
			mObjects.setElementAt(object, j + 1);
		}
	}

	private static float baseLine(GameObject object)
	{
		int tileHeight = object.getEngine() == null ? RpgEngine.DEFAULT_TILE_SIZE : object.getEngine().getTileHeight();
		return object.getY() + object.getHeight() * tileHeight;
	}
}
