package com.tornedor.dollarszeus;

/**
 * One recognised gesture. Types: 1000 press, 1101 tap, 1200 drag start, 1201 drag, 1202 release
 * after a drag, 1203 swipe (release after a quick drag), 1300 hold, 1301 move while held, 1302
 * release after a hold, 2101 pinch, 2200 pinch end. The point is in screen pixels; a UiCollection
 * shifts it into its own frame while its children see it.
 */
public class GestureEvent {

	private int mType;

	private int mX;

	private int mY;

	private int mSwipeX;

	private int mSwipeY;

	private int mPinchValue;

	private boolean mConsumed;

	public GestureEvent() {
	}

	GestureEvent(int pType, int pX, int pY) {
		mType = pType;
		mX = pX;
		mY = pY;
	}

	/**
	 * Sets the point of the event; the last point added is the one reported.
	 */
	public void addPoint(int pX, int pY) {
		mX = pX;
		mY = pY;
	}

	/**
	 * Stops the listeners and components that come after from acting on this event.
	 */
	public void consume() {
		mConsumed = true;
	}

	/**
	 * Change of the distance between the two fingers since the previous pinch event, in pixels;
	 * positive when they spread.
	 */
	public int getPinchValue() {
		return mPinchValue;
	}

	/**
	 * Vector of a swipe (1203) in pixels: release point minus press point.
	 */
	public int getSwipeX() {
		return mSwipeX;
	}

	public int getSwipeY() {
		return mSwipeY;
	}

	public int getType() {
		return mType;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public boolean isConsumed() {
		return mConsumed;
	}

	void setPinchValue(int pValue) {
		mPinchValue = pValue;
	}

	void setSwipe(int pX, int pY) {
		mSwipeX = pX;
		mSwipeY = pY;
	}

	public void setType(int pType) {
		mType = pType;
	}

	/**
	 * Moves the point; UiCollection uses it to enter and leave its own frame.
	 */
	void translate(int pDX, int pDY) {
		mX += pDX;
		mY += pDY;
	}
}
