package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * A map object: a building (type 16; sub-types 1 house, 2 commerce, 3 decoration, 4 wonder,
 * 5 HQ), a city expansion cell (type 8, sub-type 6), an entry point (type 2), the player (type 1)
 * or an effect carrier (type 4). Its position is its top-left corner in world pixels, its size is
 * in tiles. Buildings carry their shop data (price, unlock level, name, shop art), their economy
 * (income, inhabitants, influence, XP), a construction timer and buffs.
 */
public class GameObject
{
	public static final int TYPE_PLAYER = 1;
	public static final int TYPE_ENTRY_POINT = 2;
	public static final int TYPE_EFFECT = 4;
	public static final int TYPE_EXPANSION = 8;
	public static final int TYPE_BUILDING = 16;

	public static final int SUBTYPE_HOUSE = 1;
	public static final int SUBTYPE_COMMERCE = 2;
	public static final int SUBTYPE_DECORATION = 3;
	public static final int SUBTYPE_WONDER = 4;
	public static final int SUBTYPE_HQ = 5;
	public static final int SUBTYPE_EXPANSION = 6;

	/** Built and idle. */
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_CONSTRUCTION = 3;
	/** Built and earning: a house with a contract, a commerce in an income cycle. */
	public static final int STATE_WORKING = 4;

	/** The animations of one look of the object; the object shows one attachment at a time. */
	public static class Attachment
	{
		private final int[] mRids;
		private SpriteObject mSprite;

		public Attachment(int[] rids)
		{
			mRids = rids;
		}

		public int[] getRids()
		{
			return mRids;
		}

		/** The attachment's first animation, loaded on first use; null if it has none. */
		public SpriteObject getCurrentSpriteObject()
		{
			if (mSprite == null && mRids.length > 0 && mRids[0] != -1)
			{
				mSprite = AnimationStore.getInstance().loadAnimation(mRids[0], true);
			}
			return mSprite;
		}
	}

	private int mType;
	private int mSubType;
	private int mObjectId = -1;
	private int mState = STATE_ACTIVE;
	private float mX;
	private float mY;
	private int mWidth = 1;
	private int mHeight = 1;
	private boolean mActive = true;
	private boolean mDisabled;
	private int mLifetime = -1;
	private IRpgEngine mEngine;
	private Attachment[] mAttachments;
	private int mCurrentAttachment;

	// Repository data
	private int mCostCoins;
	private int mCostFortunePoints;
	private int mLevelToUnlock;
	private int mIncomeValue;
	private int mIncomeTime;
	private int mEXP;
	private int mConstructionTime;
	private int mNameTID = -2;
	private int mShopAnimationRid = -1;
	private int mInhabitants;
	private int mInfluenceValue;
	private int mInfluenceRadius;
	private int mContractGroup;
	private int mInstantBuildFactor = 100;
	private int mTargetLevelId = -1;
	private int mTargetObjectId = -1;
	private int mSoundEffect = -1;

	// City state
	private int mConstructionTimeRemaining;
	private int mForSale = -1;
	private int mContractID = -1;
	private int mValue;
	private int mCalculatedInfluenceValue;
	private final Vector<BuffObject> mBuffs = new Vector<BuffObject>();

	public GameObject(int type, int[][] animRidGroups, IRpgEngine engine)
	{
		mType = type;
		mEngine = engine;
		setAnimations(animRidGroups);
	}

	/** A copy of the prototype (its data, state and buff clones) for the given engine. */
	public GameObject(GameObject prototype, IRpgEngine engine)
	{
		mType = prototype.mType;
		mSubType = prototype.mSubType;
		mObjectId = prototype.mObjectId;
		mState = prototype.mState;
		mX = prototype.mX;
		mY = prototype.mY;
		mWidth = prototype.mWidth;
		mHeight = prototype.mHeight;
		mActive = prototype.mActive;
		mLifetime = prototype.mLifetime;
		mEngine = engine;
		mAttachments = new Attachment[prototype.mAttachments.length];
		for (int i = 0; i < mAttachments.length; i++)
		{
			mAttachments[i] = new Attachment(prototype.mAttachments[i].getRids());
		}
		mCurrentAttachment = prototype.mCurrentAttachment;
		mCostCoins = prototype.mCostCoins;
		mCostFortunePoints = prototype.mCostFortunePoints;
		mLevelToUnlock = prototype.mLevelToUnlock;
		mIncomeValue = prototype.mIncomeValue;
		mIncomeTime = prototype.mIncomeTime;
		mEXP = prototype.mEXP;
		mConstructionTime = prototype.mConstructionTime;
		mNameTID = prototype.mNameTID;
		mShopAnimationRid = prototype.mShopAnimationRid;
		mInhabitants = prototype.mInhabitants;
		mInfluenceValue = prototype.mInfluenceValue;
		mInfluenceRadius = prototype.mInfluenceRadius;
		mContractGroup = prototype.mContractGroup;
		mInstantBuildFactor = prototype.mInstantBuildFactor;
		mTargetLevelId = prototype.mTargetLevelId;
		mTargetObjectId = prototype.mTargetObjectId;
		mSoundEffect = prototype.mSoundEffect;
		mConstructionTimeRemaining = prototype.mConstructionTimeRemaining;
		mForSale = prototype.mForSale;
		mContractID = prototype.mContractID;
		mValue = prototype.mValue;
		mCalculatedInfluenceValue = prototype.mCalculatedInfluenceValue;
		for (int i = 0; i < prototype.mBuffs.size(); i++)
		{
			mBuffs.addElement(prototype.mBuffs.elementAt(i).createClone());
		}
	}

	/** Sets the looks: group 0 the built object, group 1 (if any) the construction site. */
	public void setAnimations(int[][] animRidGroups)
	{
		mAttachments = new Attachment[animRidGroups == null ? 0 : animRidGroups.length];
		for (int i = 0; i < mAttachments.length; i++)
		{
			mAttachments[i] = new Attachment(animRidGroups[i]);
		}
		mCurrentAttachment = 0;
	}

	/**
	 * Sets the repository data of a building prototype (Repository's object table).
	 */
	public void setBuildingData(int objectId, int subType, int width, int height, int costCoins, int costFortunePoints, int levelToUnlock, int incomeValue, int incomeTime, int exp, int constructionTime, int nameTID, int shopAnimationRid, int inhabitants, int influenceValue, int influenceRadius, int contractGroup, int instantBuildFactor)
	{
		mObjectId = objectId;
		mSubType = subType;
		mWidth = width;
		mHeight = height;
		mCostCoins = costCoins;
		mCostFortunePoints = costFortunePoints;
		mLevelToUnlock = levelToUnlock;
		mIncomeValue = incomeValue;
		mIncomeTime = incomeTime;
		mEXP = exp;
		mConstructionTime = constructionTime;
		mNameTID = nameTID;
		mShopAnimationRid = shopAnimationRid;
		mInhabitants = inhabitants;
		mInfluenceValue = influenceValue;
		mInfluenceRadius = influenceRadius;
		mContractGroup = contractGroup;
		mInstantBuildFactor = instantBuildFactor;
	}

	// ----- Position and size

	public float getX()
	{
		return mX;
	}

	public float getY()
	{
		return mY;
	}

	public void setPos(float x, float y)
	{
		mX = x;
		mY = y;
	}

	/** Puts the top-left corner on a tile. */
	public void setTilePos(int tileX, int tileY)
	{
		mX = tileX * mEngine.getTileWidth();
		mY = tileY * mEngine.getTileHeight();
	}

	/** Width in tiles. */
	public int getWidth()
	{
		return mWidth;
	}

	/** Height in tiles. */
	public int getHeight()
	{
		return mHeight;
	}

	public int getTileX()
	{
		return (int) Math.floor(mX / (mEngine == null ? RpgEngine.DEFAULT_TILE_SIZE : mEngine.getTileWidth()));
	}

	public int getTileY()
	{
		return (int) Math.floor(mY / (mEngine == null ? RpgEngine.DEFAULT_TILE_SIZE : mEngine.getTileHeight()));
	}

	// ----- Identity and state

	public int getType()
	{
		return mType;
	}

	public int getSubType()
	{
		return mSubType;
	}

	public int getObjectId()
	{
		return mObjectId;
	}

	public int getState()
	{
		return mState;
	}

	public void setState(int state)
	{
		mState = state;
		mCurrentAttachment = (state == STATE_CONSTRUCTION && mAttachments.length > 1) ? 1 : 0;
	}

	public int getNameTID()
	{
		return mNameTID;
	}

	public int getShopAnimationRid()
	{
		return mShopAnimationRid;
	}

	public int getLevelToUnlock()
	{
		return mLevelToUnlock;
	}

	public boolean isBuilding()
	{
		return mType == TYPE_BUILDING;
	}

	// ----- Costs

	/** Price in cash; negative means the object is paid in fortune points. */
	public int getConstructionCostCoins()
	{
		return mCostCoins;
	}

	public int getConstructionCostFortunePoints()
	{
		return mCostFortunePoints;
	}

	public int getEXP()
	{
		return mEXP;
	}

	// ----- Sale and contract

	/** -1 when not for sale, otherwise the price. */
	public int getForSale()
	{
		return mForSale;
	}

	public void setForSale(int price)
	{
		mForSale = price;
	}

	public boolean isForSale()
	{
		return mForSale != -1;
	}

	/** Whether a road next to the footprint leads to the HQ (the HQ: any road next to it). */
	public boolean isRoadConnected()
	{
		return TileCollisionMap.isRoadConnected(this);
	}

	public int getContractID()
	{
		return mContractID;
	}

	public void setContractID(int contractId)
	{
		mContractID = contractId;
		if (contractId != -1 && mState == STATE_ACTIVE)
		{
			mState = STATE_WORKING;
		}
	}

	public int getContractGroup()
	{
		return mContractGroup;
	}

	// ----- Economy

	public int getInhabitants()
	{
		return mInhabitants;
	}

	/** Cash per inhabitant per income cycle (commerce), or the base rent (house). */
	public int getIncomeValue()
	{
		return mIncomeValue;
	}

	/** Length of an income cycle in milliseconds. */
	public int getIncomeTime()
	{
		return mIncomeTime;
	}

	/** Income collected so far (commerce: the inhabitants served in the finished cycle). */
	public int getValue()
	{
		return mValue;
	}

	public void setValue(int value)
	{
		mValue = value;
	}

	public int getInfluenceValue()
	{
		return mInfluenceValue;
	}

	/** Influence radius in tiles around the footprint, 0 for none. */
	public int getInfluenceRadius()
	{
		return mInfluenceRadius;
	}

	public int getCalculatedInfluenceValue()
	{
		return mCalculatedInfluenceValue;
	}

	/** With notify, the engine raises event 15 (influence missions) for the object. */
	public void setCalculatedInfluenceValue(int value, boolean notify)
	{
		mCalculatedInfluenceValue = value;
		if (notify && mEngine != null)
		{
			mEngine.generateGameObjectEvent(15, this);
		}
	}

	// ----- Construction

	public int getConstructionTime()
	{
		return mConstructionTime;
	}

	public int getConstructionTimeRemaining()
	{
		return mConstructionTimeRemaining;
	}

	/** 0 finishes the construction at the next update. */
	public void setConstructionTimeRemaining(int remaining)
	{
		mConstructionTimeRemaining = remaining;
	}

	/** Construction time elapsed so far. */
	public int getElapsedTime()
	{
		return mConstructionTime - mConstructionTimeRemaining;
	}

	/** Percent applied to the instant build price. */
	public int getInstantBuildFactor()
	{
		return mInstantBuildFactor;
	}

	/** Starts the construction: state 3 for the full construction time. */
	public void startConstruction()
	{
		setState(STATE_CONSTRUCTION);
		mConstructionTimeRemaining = mConstructionTime;
	}

	// ----- Buffs

	/** Attaches a clone of the prototype and returns the clone. */
	public BuffObject addBuffClone(BuffObject prototype)
	{
		BuffObject clone = prototype.createClone();
		mBuffs.addElement(clone);
		return clone;
	}

	/** The first attached buff with the id, null if none. */
	public BuffObject findBuffObject(int buffId)
	{
		for (int i = 0; i < mBuffs.size(); i++)
		{
			if (mBuffs.elementAt(i).getBuffId() == buffId)
			{
				return mBuffs.elementAt(i);
			}
		}
		return null;
	}

	/** Removes every attached buff with the id. */
	public void removeBuff(int buffId)
	{
		for (int i = mBuffs.size() - 1; i >= 0; i--)
		{
			if (mBuffs.elementAt(i).getBuffId() == buffId)
			{
				mBuffs.removeElementAt(i);
			}
		}
	}

	public int getBuffCount()
	{
		return mBuffs.size();
	}

	public BuffObject getBuff(int index)
	{
		return mBuffs.elementAt(index);
	}

	// ----- Life cycle

	/** Takes the object out of the game; the engine drops it at its next update. */
	public void disable()
	{
		mDisabled = true;
		mActive = false;
	}

	public boolean isDisabled()
	{
		return mDisabled;
	}

	public void setActive(boolean active)
	{
		mActive = active;
	}

	public boolean isActive()
	{
		return mActive;
	}

	/** Milliseconds left before the object removes itself, -1 forever. */
	public void setLifetime(int lifetime)
	{
		mLifetime = lifetime;
	}

	public int getLifetime()
	{
		return mLifetime;
	}

	public IRpgEngine getEngine()
	{
		return mEngine;
	}

	public void setEngine(IRpgEngine engine)
	{
		mEngine = engine;
	}

	// ----- Input, logic, animation

	/**
	 * A tap (1101) on the object collects what is due: rent (buff 60) of a house or the income of
	 * a commerce. A tap on a house waiting for a contract (buff 58) opens the contract selection
	 * (ToolBox puts buff 58 back if the contract can't be paid or the screen closes unsigned). It
	 * consumes the gesture then.
	 */
	public void gestureOccurred(GestureEvent event)
	{
		if (event.getType() == 1101 && BuffScript.collect(this))
		{
			event.consume();
		}
		else if (event.getType() == 1101 && getSubType() == SUBTYPE_HOUSE && findBuffObject(BuffScript.BUFF_WAITING_CONTRACT) != null)
		{
			removeBuff(BuffScript.BUFF_WAITING_CONTRACT);
			ToolBox.setUpContractSelection(this);
			event.consume();
		}
	}

	/**
	 * Advances buffs, construction and lifetime by delta milliseconds. Buffs that start during the
	 * update (followers of expired ones, those of a finished construction) count from the next
	 * one. An object whose lifetime runs out is disabled.
	 */
	public void logicUpdate(int delta)
	{
		BuffObject[] buffs = new BuffObject[mBuffs.size()];
		mBuffs.copyInto(buffs);
		for (int i = 0; i < buffs.length; i++)
		{
			if (mBuffs.contains(buffs[i]) && buffs[i].logicUpdate(delta))
			{
				mBuffs.removeElement(buffs[i]);
				BuffScript.buffExpired(this, buffs[i]);
			}
		}
		if (mState == STATE_CONSTRUCTION)
		{
			mConstructionTimeRemaining -= delta;
			if (mConstructionTimeRemaining <= 0)
			{
				mConstructionTimeRemaining = 0;
				setState(STATE_ACTIVE);
				BuffScript.constructionFinished(this);
			}
		}
		if (mLifetime > 0)
		{
			mLifetime -= delta;
			if (mLifetime <= 0)
			{
				mLifetime = 0;
				disable();
			}
		}
	}

	public void updateAnimation(int delta)
	{
		SpriteObject sprite = mAttachments.length == 0 ? null : mAttachments[mCurrentAttachment].getCurrentSpriteObject();
		if (sprite != null)
		{
			sprite.logicUpdate(delta);
		}
	}

	public Attachment getCurrentAnimation()
	{
		return mAttachments.length == 0 ? null : mAttachments[mCurrentAttachment];
	}

	public int getCurrentSoundEffect()
	{
		return mSoundEffect;
	}

	public boolean isEnemyOf(GameObject other)
	{
		return false;
	}

	/** Level a level-link object leads to, -1 for none. */
	public int getTargetLevelId()
	{
		return mTargetLevelId;
	}

	public int getTargetObjectId()
	{
		return mTargetObjectId;
	}

	// ----- Save

	/** Writes the city state of the object (the rest comes from the repository). */
	public void saveRecordStore(TorneDorByteArray rs)
	{
		rs.writeInt(mObjectId);
		rs.writeInt(getTileX());
		rs.writeInt(getTileY());
		rs.writeInt(mState);
		rs.writeInt(mConstructionTimeRemaining);
		rs.writeInt(mForSale);
		rs.writeInt(mContractID);
		rs.writeInt(mValue);
		rs.writeInt(mCalculatedInfluenceValue);
		rs.writeInt(mBuffs.size());
		for (int i = 0; i < mBuffs.size(); i++)
		{
			BuffObject buff = mBuffs.elementAt(i);
			rs.writeInt(buff.getBuffId());
			rs.writeInt(buff.getDuration());
			rs.writeInt(buff.getElapsedTime());
			rs.writeInt(buff.getShownValue());
		}
	}

	/** Reads what saveRecordStore wrote after the object id and the tile position. */
	public void loadRecordStore(TorneDorByteArray rs) throws java.io.EOFException
	{
		setState(rs.readInt());
		mConstructionTimeRemaining = rs.readInt();
		mForSale = rs.readInt();
		mContractID = rs.readInt();
		mValue = rs.readInt();
		mCalculatedInfluenceValue = rs.readInt();
		mBuffs.removeAllElements();
		int count = rs.readInt();
		for (int i = 0; i < count; i++)
		{
			int id = rs.readInt();
			int duration = rs.readInt();
			int elapsed = rs.readInt();
			int shown = rs.readInt();
			BuffObject prototype = Repository.findBuff(id);
			if (prototype != null)
			{
				BuffObject buff = addBuffClone(prototype);
				buff.setDuration(duration);
				buff.setElapsedTime(elapsed);
				buff.setShownValue(shown);
			}
		}
	}
}
