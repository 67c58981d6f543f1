package com.tornedor.dollarszeus;

/**
 * A rectangle of an animation frame, given relative to the frame's pivot (the point the frame is
 * drawn at). Menu layouts, 9-slices and cards read their areas from these boxes.
 */
public class CollisionBox {
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;

	public CollisionBox(int x, int y, int width, int height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
