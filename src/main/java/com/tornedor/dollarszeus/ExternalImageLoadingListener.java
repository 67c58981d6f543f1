package com.tornedor.dollarszeus;

/**
 * Told when an ExternalImage has finished loading (or failed to).
 */
public interface ExternalImageLoadingListener
{
	void imageLoadedReceived(ExternalImage loadedImage);
}
