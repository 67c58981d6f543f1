package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A playing animation: the animations of one or more animation resources (in the order given),
 * of which one plays at a time. As an Animation it answers with the size, pivot and boxes of the
 * animation it plays. Loop counts: -2 uses the animation's own count from the table, -1 (or 0)
 * plays forever, n plays n times and then holds the last frame.
 */
public class SpriteObject extends Animation {
	/** setAnimation loop count that takes the animation's own count. */
	public static final int LOOPS_DEFAULT = -2;

	private final int[] mRids;
	/** The animations each resource gave, for letting go of them. */
	private final Animation[][] mParts;
	private final Animation[] mAnimations;
	private int mCurrent;
	private int mLoops;
	private int mFrame;
	private int mElapsed;
	private boolean mFinished;
	private boolean mReleased;

	public SpriteObject(int rid) {
		this(new int[] { rid }, true);
	}

	/** A sprite with the animations of all the resources, one after another. */
	public SpriteObject(int[] rids) {
		this(rids, true);
	}

	/** See AnimationStore.loadAnimation for loadImagesNow. */
	SpriteObject(int[] rids, boolean loadImagesNow) {
		mRids = rids.clone();
		AnimationStore store = AnimationStore.getInstance();
		int count = 0;
		Animation[][] parts = new Animation[rids.length][];
		mParts = parts;
		for (int i = 0; i < rids.length; i++) {
			parts[i] = store.reference(rids[i], loadImagesNow);
			count += parts[i].length;
		}
		mAnimations = new Animation[count];
		int n = 0;
		for (int i = 0; i < parts.length; i++) {
			for (int j = 0; j < parts[i].length; j++) {
				mAnimations[n++] = parts[i][j];
			}
		}
		setAnimation(0, LOOPS_DEFAULT, false);
	}

	/** The data of the animation that plays. */
	public Animation getCurrentAnimationData() {
		return mAnimations[mCurrent];
	}

	public int getAnimationCount() {
		return mAnimations.length;
	}

	/** Index of the animation that plays. */
	public int getAnimationIndex() {
		return mCurrent;
	}

	/**
	 * Plays animation index, loops times (see the class comment). With keepTime the elapsed time
	 * carries over to the new animation; otherwise it starts at its first frame.
	 */
	public void setAnimation(int index, int loops, boolean keepTime) {
		mCurrent = index;
		mLoops = loops == LOOPS_DEFAULT ? mAnimations[index].getLoops() : loops;
		setElapsedTime(keepTime ? mElapsed : 0);
	}

	/** Shows frame frame of the current animation and sets the time to that frame's start. */
	public void setAnimationFrame(int frame) {
		setElapsedTime(frame * getCurrentAnimationData().getFrameDuration());
		mFrame = frame;
	}

	/** The frame shown. */
	public int getAnimationFrame() {
		return mFrame;
	}

	/** Moves the animation to the given time since it started. */
	public void setElapsedTime(int elapsedMillis) {
		mElapsed = elapsedMillis;
		Animation anim = getCurrentAnimationData();
		int frames = anim.getFrameCount();
		int duration = anim.getFrameDuration();
		if (frames <= 0) {
			mFrame = 0;
			mFinished = mLoops > 0;
			return;
		}
		int step = duration > 0 ? mElapsed / duration : 0;
		if (mLoops > 0 && step >= frames * mLoops) {
			mFinished = true;
			mFrame = frames - 1;
		} else {
			mFinished = false;
			mFrame = step % frames;
		}
	}

	/** True once an animation with a loop count has played all its rounds (never for endless ones). */
	public boolean isFinishedAnimation() {
		return mFinished;
	}

	/** Moves the animation on by elapsedMillis. */
	public void logicUpdate(int elapsedMillis) {
		if (!mFinished) {
			setElapsedTime(mElapsed + elapsedMillis);
		}
	}

	/** Draws the current frame with its pivot at (x, y) on the game's rendering platform. */
	public void draw(int x, int y) {
		draw(Toolkit.getRenderingPlatform(), x, y);
	}

	/** Draws the current frame with its pivot at (x, y), with the platform's rotation and scale. */
	public void draw(IRenderingPlatform rp, int x, int y) {
		getCurrentAnimationData().drawFrame(rp, mFrame, x, y);
	}

	/** Draws the current frame with its pivot at (x, y) on a Graphics. */
	public void draw(Graphics g, int x, int y) {
		getCurrentAnimationData().drawFrame(g, mFrame, x, y);
	}

	@Override
	public int getWidth() {
		return getCurrentAnimationData().getWidth();
	}

	@Override
	public int getHeight() {
		return getCurrentAnimationData().getHeight();
	}

	@Override
	public void setWidth(int width) {
		getCurrentAnimationData().setWidth(width);
	}

	@Override
	public void setHeight(int height) {
		getCurrentAnimationData().setHeight(height);
	}

	@Override
	public int getPivotX() {
		return getCurrentAnimationData().getPivotX();
	}

	@Override
	public int getPivotY() {
		return getCurrentAnimationData().getPivotY();
	}

	@Override
	public CollisionBox getCollisionBox(int index) {
		return getCurrentAnimationData().getCollisionBox(index);
	}

	@Override
	public CollisionBox[] getCollisionBoxes() {
		return getCurrentAnimationData().getCollisionBoxes();
	}

	@Override
	public int getFrameCount() {
		return getCurrentAnimationData().getFrameCount();
	}

	@Override
	public int getFrameDuration() {
		return getCurrentAnimationData().getFrameDuration();
	}

	@Override
	public int getLoops() {
		return mLoops;
	}

	/**
	 * Lets go of the animation resources: once nothing else holds them,
	 * AnimationStore.releaseNotReferencedAnimations drops them. The sprite can still be drawn; its
	 * image is then read again.
	 */
	public void freeResources() {
		if (!mReleased) {
			mReleased = true;
			for (int i = 0; i < mRids.length; i++) {
				AnimationStore.getInstance().release(mRids[i], mParts[i]);
			}
		}
	}
}
