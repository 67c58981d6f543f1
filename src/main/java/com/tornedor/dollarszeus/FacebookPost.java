/*
 * Carries the fields of one feed post: title, caption, link, image source, action link text and
 * target user. Every field can be read and replaced after construction.
 */
package com.tornedor.dollarszeus;

public class FacebookPost {

	private String title;
	private String caption;
	private String imageSrcUrl;
	private String linkUrl;
	private String actionLinkText;
	private String targetUserId;

	/**
	 * The parameter order differs from the field order: url becomes linkUrl, imageUrl becomes
	 * imageSrcUrl, linkText becomes actionLinkText and targetUser becomes targetUserId.
	 */
	public FacebookPost(String titleText, String captionText, String url,
			String imageUrl, String linkText, String targetUser) {
		title = titleText;
		caption = captionText;
		linkUrl = url;
		imageSrcUrl = imageUrl;
		actionLinkText = linkText;
		targetUserId = targetUser;
	}

	public String getActionLinkText() {
		return actionLinkText;
	}

	public String getCaption() {
		return caption;
	}

	public String getImageSrcUrl() {
		return imageSrcUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public String getTitle() {
		return title;
	}

	public void setActionLinkText(String actionLinkText) {
		this.actionLinkText = actionLinkText;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setImageSrcUrl(String imageSrcUrl) {
		this.imageSrcUrl = imageSrcUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
