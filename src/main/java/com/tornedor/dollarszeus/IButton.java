package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A main-menu button. getX/getY give the top-left corner; setPosition places the button's anchor.
 * A button carries the action id and event type that ButtonManager reports when it fires.
 */
public interface IButton {

	int getX();

	int getY();

	int getWidth();

	int getHeight();

	/**
	 * A size of -1 keeps that dimension.
	 */
	void setSize(int pWidth, int pHeight);

	void setPosition(int pX, int pY);

	void destroy();

	void doDraw(Graphics g);

	void setHighlighted(boolean pHighlighted);

	int getActionId();

	int getEventType();
}
