package com.tornedor.dollarszeus;

/**
 * Common base of the map tools: the engine and user they work on, the game object the tool is
 * about, and the camera helpers for screen and tile sizes.
 */
public abstract class ToolBase
{
	private IRpgEngine mEngine;
	private User mUser;
	private GameObject mAffectedGameObject;

	protected ToolBase(IRpgEngine engine, User user)
	{
		mEngine = engine;
		mUser = user;
	}

	/** One tick of the tool; the meaning of the result is the subclass's. */
	protected abstract int logicUpdate(int ticks);

	public GameObject getAffectedGameObject()
	{
		return mAffectedGameObject;
	}

	protected void setAffectedGameObject(GameObject gameObject)
	{
		mAffectedGameObject = gameObject;
	}

	public IRpgEngine getEngine()
	{
		return mEngine;
	}

	public User getUser()
	{
		return mUser;
	}

	public Camera2D getCamera()
	{
		return mEngine.getCamera();
	}

	/** Width of one tile on screen at the current zoom, in pixels. */
	public int getTileScreenWidth()
	{
		return getCamera().convertMeasurmentToScreenX(mEngine.getTileWidth());
	}

	/** Height of one tile on screen at the current zoom, in pixels. */
	public int getTileScreenHeight()
	{
		return getCamera().convertMeasurmentToScreenY(mEngine.getTileHeight());
	}
}
