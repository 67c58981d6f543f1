package com.tornedor.dollarszeus;

/**
 * A timed effect attached to a GameObject (a contract running, rent to collect, a highlight, a
 * floating number...). Prototypes come from the Repository; objects carry clones. A duration of
 * -1 never ends; when the elapsed time reaches the duration the buff expires and BuffScript
 * applies its rule.
 */
public class BuffObject
{
	private final int mBuffId;
	private int mDuration;
	private int mElapsedTime;
	private final int mAnimationRid;
	/** Buff added to the owner when this one expires, -1 none. */
	private final int mNextBuffId;
	/** Number that the floating number buffs show. */
	private int mShownValue;
	private SpriteObject mSprite;

	public BuffObject(int buffId, int duration, int animationRid, int nextBuffId)
	{
		mBuffId = buffId;
		mDuration = duration;
		mAnimationRid = animationRid;
		mNextBuffId = nextBuffId;
	}

	/** A fresh copy of the prototype: elapsed time 0, sharing its animation. */
	public BuffObject createClone()
	{
		BuffObject clone = new BuffObject(mBuffId, mDuration, mAnimationRid, mNextBuffId);
		clone.mSprite = mSprite;
		clone.mShownValue = mShownValue;
		return clone;
	}

	public int getBuffId()
	{
		return mBuffId;
	}

	public int getElapsedTime()
	{
		return mElapsedTime;
	}

	public void setElapsedTime(int elapsed)
	{
		mElapsedTime = elapsed;
	}

	public int getDuration()
	{
		return mDuration;
	}

	/** -1 = no limit. */
	public void setDuration(int duration)
	{
		mDuration = duration;
	}

	public int getNextBuffId()
	{
		return mNextBuffId;
	}

	public void setShownValue(int value)
	{
		mShownValue = value;
	}

	public int getShownValue()
	{
		return mShownValue;
	}

	/** Loads the animation the buff draws (shared by its clones made afterwards). */
	public void loadAnimation()
	{
		if (mSprite == null && mAnimationRid != -1)
		{
			mSprite = AnimationStore.getInstance().loadAnimation(mAnimationRid, true);
		}
	}

	public SpriteObject getSprite()
	{
		return mSprite;
	}

	public boolean isExpired()
	{
		return mDuration >= 0 && mElapsedTime >= mDuration;
	}

	/** Advances the time; returns true when the buff has expired. */
	public boolean logicUpdate(int delta)
	{
		mElapsedTime += delta;
		return isExpired();
	}
}
