package com.tornedor.dollarszeus;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * One animation of an animation resource, as the table r/anims.txt describes it: its frames
 * (cut side by side from the resource's image), how long each lasts and how often it plays, the
 * frame size, the pivot (the point of the frame that is drawn at the given position, measured
 * from its top-left corner) and the collision boxes (relative to the pivot). The data is shared by
 * every sprite of the resource; SpriteObject plays it.
 */
public class Animation {
	/** Loop count meaning "play forever". */
	public static final int LOOP_FOREVER = -1;

	int mRid = -1;
	private int mFrameCount;
	private int mFrameDuration;
	private int mLoops;
	private int mFirstFrame;
	private int mFrameWidth;
	private int mFrameHeight;
	private int mWidth;
	private int mHeight;
	private int mPivotX;
	private int mPivotY;
	private CollisionBox[] mBoxes = new CollisionBox[0];

	/** For SpriteObject, which answers from the animation it plays. */
	protected Animation() {
	}

	/**
	 * An animation of resource rid whose frameCount frames start at column firstFrame of the
	 * image, each width x height.
	 */
	Animation(int rid, int firstFrame, int frameCount, int frameDuration, int loops, int width, int height,
			int pivotX, int pivotY, CollisionBox[] boxes) {
		mRid = rid;
		mFirstFrame = firstFrame;
		mFrameCount = frameCount;
		mFrameDuration = frameDuration;
		mLoops = loops;
		mFrameWidth = width;
		mFrameHeight = height;
		mWidth = width;
		mHeight = height;
		mPivotX = pivotX;
		mPivotY = pivotY;
		mBoxes = boxes;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	/** Changes the size the animation reports (the frames are drawn as they are). */
	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public int getPivotX() {
		return mPivotX;
	}

	public int getPivotY() {
		return mPivotY;
	}

	/** Box index of the frame, or null when the frame has no such box. */
	public CollisionBox getCollisionBox(int index) {
		if (index < 0 || index >= mBoxes.length) {
			return null;
		}
		return mBoxes[index];
	}

	public CollisionBox[] getCollisionBoxes() {
		return mBoxes;
	}

	public int getFrameCount() {
		return mFrameCount;
	}

	/** Milliseconds each frame is shown. */
	public int getFrameDuration() {
		return mFrameDuration;
	}

	/** How many times the animation plays by itself: LOOP_FOREVER or a count. */
	public int getLoops() {
		return mLoops;
	}

	/** Draws frame number frame with its pivot at (x, y) through the rendering platform. */
	void drawFrame(IRenderingPlatform rp, int frame, int x, int y) {
		Bitmap image = AnimationStore.getInstance().getImage(mRid);
		if (image != null) {
			rp.drawFrame(image, (mFirstFrame + frame) * mFrameWidth, 0, mFrameWidth, mFrameHeight, x, y, mPivotX, mPivotY);
		}
	}

	/** Draws frame number frame with its pivot at (x, y) on a plain Graphics. */
	void drawFrame(Graphics g, int frame, int x, int y) {
		Bitmap image = AnimationStore.getInstance().getImage(mRid);
		if (image != null) {
			RenderingPlatform.drawFrame(g, image, (mFirstFrame + frame) * mFrameWidth, 0, mFrameWidth, mFrameHeight,
					x, y, mPivotX, mPivotY, 0, IRenderingPlatform.SCALE_ONE, IRenderingPlatform.SCALE_ONE);
		}
	}
}
