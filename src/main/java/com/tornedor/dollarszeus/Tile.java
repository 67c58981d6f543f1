package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * One tile kind of the tile set (TileManager): the character that stands for it in the layer
 * files, the animation drawn for it and an animated tile animation (-1 for none). Images are
 * loaded at once, or queued while tile image loading is off and loaded by loadNextImage.
 */
public class Tile
{
	private static boolean smImageLoading = true;
	private static final Vector<Tile> smPendingImages = new Vector<Tile>();

	private final char mKey;
	private final int mAnimationRid;
	private final int mAnimatedTileRid;
	private SpriteObject mSprite;

	public Tile(char key, int animationRid, int animatedTileRid)
	{
		mKey = key;
		mAnimationRid = animationRid;
		mAnimatedTileRid = animatedTileRid;
		if (smImageLoading)
		{
			loadImage();
		}
		else
		{
			smPendingImages.addElement(this);
		}
	}

	/** With false, new tiles queue their images for loadNextImage. */
	public static void enableTileImageLoading(boolean enable)
	{
		smImageLoading = enable;
	}

	public static boolean isAllImagesLoaded()
	{
		return smPendingImages.isEmpty();
	}

	public static void loadNextImage()
	{
		if (!smPendingImages.isEmpty())
		{
			Tile tile = smPendingImages.elementAt(0);
			smPendingImages.removeElementAt(0);
			tile.loadImage();
		}
	}

	private void loadImage()
	{
		if (mSprite == null && mAnimationRid != -1)
		{
			mSprite = AnimationStore.getInstance().loadAnimation(mAnimationRid, true);
		}
	}

	/** The animated tile's animation id, -1 if the tile is not animated. */
	public int getAnimatedTileRidRid()
	{
		return mAnimatedTileRid;
	}

	public char getKey()
	{
		return mKey;
	}

	/** The tile's image, loaded now if it was still queued; null for a tile without image. */
	public SpriteObject getSprite()
	{
		loadImage();
		return mSprite;
	}
}
