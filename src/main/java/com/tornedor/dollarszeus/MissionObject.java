package com.tornedor.dollarszeus;

/**
 * One mission: what counts for it (its kind and parameter), the amount to reach, the cash
 * reward, the level that unlocks it, and the player's progress.
 */
public class MissionObject
{
	/** Each improve adds one. */
	public static final int KIND_COUNT = 0;
	/** The amount is set from outside (setAmountAchieved); improve only rechecks it. */
	public static final int KIND_SET = 1;
	/** The caller checks the condition itself; improve completes the mission. */
	public static final int KIND_REACH = 2;
	/** The amount is the best value reported (company value). */
	public static final int KIND_VALUE = 3;
	/** A bought or built building of the sub type given by the parameter adds one. */
	public static final int KIND_BUILDING = 4;

	private int mId;
	private int mKind;
	private int mParameter;
	private int mCondition;
	private int mReward;
	private int mUnlockLevel;
	private int mAmountAchieved;
	private boolean mCollected;

	public MissionObject(int id, int kind, int parameter, int condition, int reward, int unlockLevel)
	{
		mId = id;
		mKind = kind;
		mParameter = parameter;
		mCondition = condition;
		mReward = reward;
		mUnlockLevel = unlockLevel;
	}

	public int getId()
	{
		return mId;
	}

	public int getKind()
	{
		return mKind;
	}

	public int getParameter()
	{
		return mParameter;
	}

	/** Name text: 71 + 2(n - 1) for missions 1 to 44, 159 for mission 420. */
	public int getNameTID()
	{
		return mId == 420 ? 159 : mId <= 44 ? 71 + 2 * (mId - 1) : -2;
	}

	/** Description text (with %U for the condition), right after the name. */
	public int getDescriptionTID()
	{
		return getNameTID() < 0 ? -2 : getNameTID() + 1;
	}

	public int getCondition()
	{
		return mCondition;
	}

	public int getReward()
	{
		return mReward;
	}

	public int getUnlockLevel()
	{
		return mUnlockLevel;
	}

	public int getAmountAchieved()
	{
		return mAmountAchieved;
	}

	public void setAmountAchieved(int amount)
	{
		mAmountAchieved = amount;
	}

	/** The amount needed: one for a reached condition, the condition otherwise. */
	public int getTarget()
	{
		return mKind == KIND_REACH ? 1 : mCondition;
	}

	public boolean isCompleted()
	{
		return mAmountAchieved >= getTarget();
	}

	public boolean isCollected()
	{
		return mCollected;
	}

	public void setCollected(boolean collected)
	{
		mCollected = collected;
	}
}
