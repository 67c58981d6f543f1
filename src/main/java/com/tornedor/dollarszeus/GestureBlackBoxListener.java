package com.tornedor.dollarszeus;

/**
 * Receives the gestures that GestureBlackBox recognises.
 */
public interface GestureBlackBoxListener {

	void gestureOccurred(GestureEvent pEvent);
}
