package com.tornedor.dollarszeus;

/**
 * A Facebook user as the game knows it: id, name and picture address.
 */
public class UserProfile
{
	private String mId;
	private String mName;
	private String mPictureUrl;

	public UserProfile(String id, String name, String pictureUrl)
	{
		mId = id;
		mName = name;
		mPictureUrl = pictureUrl;
	}

	public String getId()
	{
		return mId;
	}

	public String getName()
	{
		return mName;
	}

	public String getPictureUrl()
	{
		return mPictureUrl;
	}
}
