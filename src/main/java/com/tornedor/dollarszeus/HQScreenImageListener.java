package com.tornedor.dollarszeus;

/**
 * Chains the HQ managers' picture downloads: each finished picture lets HQScreen start the next.
 */
public class HQScreenImageListener implements ExternalImageLoadingListener
{
	private static HQScreenImageListener smInstance;

	public static HQScreenImageListener getInstance()
	{
		if (smInstance == null) {
			smInstance = new HQScreenImageListener();
		}
		return smInstance;
	}

	public void imageLoadedReceived(ExternalImage loadedImage)
	{
		HQScreen.imageLoaded();
	}
}
