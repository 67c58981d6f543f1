package com.tornedor.dollarszeus;

import android.os.SystemClock;

import java.util.Vector;

/**
 * Turns raw pointer calls into gestures and hands each to the listeners in the order they were
 * added, until one consumes it. The host calls pointerPressed/pointerDragged/pointerReleased with
 * the pointer id from each touch event and update() once a frame (a hold is noticed there when
 * the finger does not move).
 */
public class GestureBlackBox {

	/** Movement in pixels from the press point that turns a press into a drag. */
	private static final int DRAG_SLOP = 10;

	/** Time in ms a still finger must stay down to make a hold. */
	private static final int HOLD_TIME = 500;

	/** A drag released within this time from the press is a swipe. */
	private static final int SWIPE_TIME = 300;

	private static final int STATE_IDLE = 0;
	private static final int STATE_PRESSED = 1;
	private static final int STATE_DRAGGING = 2;
	private static final int STATE_HOLDING = 3;
	private static final int STATE_PINCHING = 4;
	/** After a pinch, until every finger is up: nothing more is reported. */
	private static final int STATE_PINCH_ENDED = 5;

	private static GestureBlackBox smInstance;

	private final Vector mListeners = new Vector();

	private int mState = STATE_IDLE;

	/** Pointer ids of the first and the second finger, -1 when up. */
	private int mFirstId = -1;
	private int mSecondId = -1;

	private int mFirstX, mFirstY, mSecondX, mSecondY;

	private int mPressX, mPressY;

	private long mPressTime;

	private int mPinchDistance;

	GestureBlackBox() {
	}

	public static GestureBlackBox getInstance() {
		if (smInstance == null) {
			smInstance = new GestureBlackBox();
		}
		return smInstance;
	}

	public void addTouchScreenListener(GestureBlackBoxListener pListener) {
		mListeners.addElement(pListener);
	}

	public void removeAllTouchScreenListeners() {
		mListeners.removeAllElements();
	}

	public void pointerPressed(int pX, int pY, int pPointerId) {
		if (mFirstId == -1 && mSecondId == -1) {
			mFirstId = pPointerId;
			mFirstX = mPressX = pX;
			mFirstY = mPressY = pY;
			mPressTime = SystemClock.uptimeMillis();
			mState = STATE_PRESSED;
			fire(1000, pX, pY);
		} else if (mSecondId == -1 && mFirstId != -1 && mState != STATE_PINCH_ENDED) {
			mSecondId = pPointerId;
			mSecondX = pX;
			mSecondY = pY;
			mPinchDistance = distance();
			mState = STATE_PINCHING;
		}
	}

	public void pointerDragged(int pX, int pY, int pPointerId) {
		if (pPointerId == mFirstId) {
			mFirstX = pX;
			mFirstY = pY;
		} else if (pPointerId == mSecondId) {
			mSecondX = pX;
			mSecondY = pY;
		} else {
			return;
		}
		switch (mState) {
		case STATE_PRESSED:
			if (Math.abs(pX - mPressX) > DRAG_SLOP || Math.abs(pY - mPressY) > DRAG_SLOP) {
				mState = STATE_DRAGGING;
				fire(1200, pX, pY);
			} else {
				update();
			}
			break;
		case STATE_DRAGGING:
			fire(1201, pX, pY);
			break;
		case STATE_HOLDING:
			fire(1301, pX, pY);
			break;
		case STATE_PINCHING:
			int d = distance();
			if (d != mPinchDistance) {
				GestureEvent e = new GestureEvent(2101, (mFirstX + mSecondX) >> 1, (mFirstY + mSecondY) >> 1);
				e.setPinchValue(d - mPinchDistance);
				mPinchDistance = d;
				dispatch(e);
			}
			break;
		}
	}

	public void pointerReleased(int pX, int pY, int pPointerId) {
		if (pPointerId != mFirstId && pPointerId != mSecondId) {
			return;
		}
		int state = mState;
		if (pPointerId == mFirstId) {
			mFirstId = -1;
		} else {
			mSecondId = -1;
		}
		switch (state) {
		case STATE_PRESSED:
			fire(1101, pX, pY);
			break;
		case STATE_DRAGGING:
			if (SystemClock.uptimeMillis() - mPressTime <= SWIPE_TIME) {
				GestureEvent e = new GestureEvent(1203, pX, pY);
				e.setSwipe(pX - mPressX, pY - mPressY);
				dispatch(e);
			} else {
				fire(1202, pX, pY);
			}
			break;
		case STATE_HOLDING:
			fire(1302, pX, pY);
			break;
		case STATE_PINCHING:
			fire(2200, pX, pY);
			break;
		}
		mState = (mFirstId == -1 && mSecondId == -1) ? STATE_IDLE
				: (state == STATE_PINCHING || state == STATE_PINCH_ENDED) ? STATE_PINCH_ENDED : STATE_IDLE;
	}

	/**
	 * Once a frame: a finger that stayed still since the press for HOLD_TIME makes a hold (1300).
	 */
	public void update() {
		if (mState == STATE_PRESSED && SystemClock.uptimeMillis() - mPressTime >= HOLD_TIME) {
			mState = STATE_HOLDING;
			fire(1300, mFirstX, mFirstY);
		}
	}

	private int distance() {
		int dx = mFirstX - mSecondX;
		int dy = mFirstY - mSecondY;
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	private void fire(int pType, int pX, int pY) {
		dispatch(new GestureEvent(pType, pX, pY));
	}

	private void dispatch(GestureEvent pEvent) {
		// A listener may change the list (the menus swap themselves in), so a copy is walked.
		Object[] listeners = new Object[mListeners.size()];
		mListeners.copyInto(listeners);
		for (int i = 0; i < listeners.length && !pEvent.isConsumed(); i++) {
			((GestureBlackBoxListener) listeners[i]).gestureOccurred(pEvent);
		}
	}
}
