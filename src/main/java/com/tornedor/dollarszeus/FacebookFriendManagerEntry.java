package com.tornedor.dollarszeus;

/**
 * A row of the HQ managers table: a hired friend's picture and name, with a check mark when the
 * friend plays the game too (only those raise the managers' bonus).
 */
public class FacebookFriendManagerEntry extends FacebookFriendSelectionEntry
{
	public FacebookFriendManagerEntry(String id, String name, String pictureUrl, ExternalImageLoadingListener listener, boolean verified)
	{
		super(id, name, pictureUrl, listener);
		if (verified) {
			UiSprite check = new UiSprite(loadAnimation(ResourceIDs.ANM_CHECK_ICON));
			check.setPos(getWidth() - 8, getHeight() >> 1);
			check.setAlignment(10);
			addComponent(check);
		}
	}
}
