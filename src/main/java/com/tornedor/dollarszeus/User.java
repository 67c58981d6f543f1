package com.tornedor.dollarszeus;

import java.io.EOFException;

/**
 * The player: wallet (cash, fortune points and their exchange rate), experience and level, the
 * city's name, and the player object that the camera follows. Drags and the keypad cursor at the
 * screen edge move that object, which pans the view. Changes show on the HUD once it exists.
 */
public class User
{
	public static final String RMS_USER = "RMS_USER";
	public static final int START_CASH = 5000;
	public static final int START_FORTUNE_POINTS = 10;
	private static final int KEY_STEP = 32;

	private int mCash = START_CASH;
	private int mFortunePoints = START_FORTUNE_POINTS;
	private int mExchangeRate = 1;
	private int mExperience;
	private int mLevel = 1;
	private String mCityName = "";
	private final GameObject mPlayer;
	private boolean mInputEnabled;
	private boolean mDragging;
	private int mLastX;
	private int mLastY;
	/** Direction keys held (GameController key codes 9 up, 11 left, 13 right, 15 down) as bits. */
	private int mKeys;

	public User()
	{
		mPlayer = new GameObject(GameObject.TYPE_PLAYER, null, null);
		LevelUpLogic.smLevel = mLevel;
	}

	public GameObject getPlayer()
	{
		return mPlayer;
	}

	// ----- Wallet

	public int getCash()
	{
		return mCash;
	}

	public void addCash(int cash)
	{
		mCash += cash;
		updateHud();
	}

	/** Takes the cash if there is enough; otherwise takes nothing and returns false. */
	public boolean removeCash(int cash)
	{
		if (!checkAvailabilityCash(cash))
		{
			return false;
		}
		mCash -= cash;
		updateHud();
		return true;
	}

	public boolean checkAvailabilityCash(int cash)
	{
		return mCash >= cash;
	}

	public int getFortunePoints()
	{
		return mFortunePoints;
	}

	public void addFortunePoints(int points)
	{
		mFortunePoints += points;
		updateHud();
	}

	/** Takes the points if there are enough; otherwise takes nothing and returns false. */
	public boolean removeFortunePoints(int points)
	{
		if (mFortunePoints < points)
		{
			return false;
		}
		mFortunePoints -= points;
		updateHud();
		return true;
	}

	/** Cash per fortune point. */
	public int getExchangeRate()
	{
		return mExchangeRate;
	}

	public void setExchangeRate(int rate)
	{
		mExchangeRate = rate;
	}

	// ----- Experience

	public int getLevel()
	{
		return mLevel;
	}

	public int getExperience()
	{
		return mExperience;
	}

	/**
	 * Adds experience; each level threshold passed raises the level and the engine event 1002
	 * (the level-up popup).
	 */
	public void addExperience(int experience)
	{
		mExperience += experience;
		int level = LevelUpLogic.getLevelForExperience(mExperience);
		while (mLevel < level)
		{
			mLevel++;
			LevelUpLogic.smLevel = mLevel;
			if (mPlayer.getEngine() != null)
			{
				mPlayer.getEngine().generateGameObjectEvent(1002, mPlayer);
			}
		}
		updateHud();
	}

	public String getCityName()
	{
		return mCityName;
	}

	public void setCityName(String name)
	{
		mCityName = name;
	}

	/** Shows cash, fortune, experience and level on the HUD, if it exists. */
	public void updateHud()
	{
		if (GameStates.mUiHud == null)
		{
			return;
		}
		UiScript.setHudCash(mCash);
		UiScript.setHudFortune(mFortunePoints);
		UiScript.setHudLevelNumber(mLevel);
		int start = LevelUpLogic.getLevelStart(mLevel);
		int limit = LevelUpLogic.getLevelLimit(mLevel);
		if (Toolkit.getScreenWidth() > 480)
		{
			UiScript.setHudExperience(mExperience, start, limit);
		}
		else
		{
			UiScript.setHudExperience(mExperience, start, limit, limit);
		}
	}

	// ----- Input

	public void resetKeys()
	{
		mKeys = 0;
		mDragging = false;
	}

	public void setInputEnabled(boolean enabled)
	{
		mInputEnabled = enabled;
		if (!enabled)
		{
			resetKeys();
		}
	}

	/** A drag (1000 press, 1200/1201 moves) that no one consumed pans the view. */
	public void gestureOccurred(GestureEvent event)
	{
		if (!mInputEnabled || event.isConsumed())
		{
			return;
		}
		switch (event.getType())
		{
			case 1000:
				mDragging = true;
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			case 1200:
			case 1201:
				if (mDragging)
				{
					moveView(mLastX - event.getX(), mLastY - event.getY());
					mLastX = event.getX();
					mLastY = event.getY();
				}
				break;
			default:
				mDragging = false;
				break;
		}
	}

	/** Records the direction keys held (event 0 press, other release; key codes as GameController). */
	public void keyEventOccurred(int event, int state, int key)
	{
		int bit = key == 9 ? 1 : key == 11 ? 2 : key == 13 ? 4 : key == 15 ? 8 : 0;
		if (state == 0)
		{
			mKeys |= bit;
		}
		else
		{
			mKeys &= ~bit;
		}
	}

	/** When the keypad cursor is at the screen edge (GameController.worldMove), a held key pans. */
	public void updateInput(int delta)
	{
		if (!mInputEnabled || !GameController.worldMove)
		{
			return;
		}
		GameController.worldMove = false;
		int dx = (mKeys & 2) != 0 ? -KEY_STEP : (mKeys & 4) != 0 ? KEY_STEP : 0;
		int dy = (mKeys & 1) != 0 ? -KEY_STEP : (mKeys & 8) != 0 ? KEY_STEP : 0;
		moveView(dx, dy);
	}

	/** Moves the player object by a screen distance, kept inside the map. */
	private void moveView(int screenDx, int screenDy)
	{
		IRpgEngine engine = mPlayer.getEngine();
		if (engine == null)
		{
			return;
		}
		Camera2D camera = engine.getCamera();
		float x = mPlayer.getX() + camera.convertMeasurmentToGameX(screenDx);
		float y = mPlayer.getY() + camera.convertMeasurmentToGameY(screenDy);
		mPlayer.setPos(Math.max(camera.getWorldLimitLeft(), Math.min(camera.getWorldLimitRight(), x)),
				Math.max(camera.getWorldLimitTop(), Math.min(camera.getWorldLimitBottom(), y)));
	}

	// ----- Save

	public void loadRecordStore()
	{
		TorneDorByteArray rs = Toolkit.readRecordByteArray(RMS_USER);
		if (rs != null)
		{
			try
			{
				mCash = rs.readInt();
				mFortunePoints = rs.readInt();
				mExperience = rs.readInt();
				mLevel = rs.readInt();
				mCityName = rs.readUTF();
				mPlayer.setPos(rs.readInt(), rs.readInt());
			}
			catch (EOFException e)
			{
				e.printStackTrace();
			}
		}
		LevelUpLogic.smLevel = mLevel;
		updateHud();
	}

	public void saveRecordStore()
	{
		TorneDorByteArray rs = TorneDorByteArray.createByteArrayForWriting();
		rs.writeInt(mCash);
		rs.writeInt(mFortunePoints);
		rs.writeInt(mExperience);
		rs.writeInt(mLevel);
		rs.writeUTF(mCityName);
		rs.writeInt((int) mPlayer.getX());
		rs.writeInt((int) mPlayer.getY());
		Toolkit.writeRecordByteArray(RMS_USER, rs, 0);
	}
}
