package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A small full-screen menu: a title bar, rows of items and up to two softkeys. Built by
 * TorneDorMIDlet.getNewMenuObject().
 */
public interface IMenu
{
	/**
	 * Screen type, number of item rows and the row selected first.
	 */
	void setScreen(int type, int itemCount, int selectedItem);

	/**
	 * Title text, optional icon and the title's J2ME horizontal anchor (HCENTER 1, LEFT 4, RIGHT 8).
	 */
	void setTitleBar(String title, Image icon, int anchor);

	/**
	 * Row index, item type, text (two characters "\n" break the line), optional icon and the text's
	 * J2ME horizontal anchor (0 means LEFT).
	 */
	void setItem(int index, int type, String text, Image icon, int anchor);

	/**
	 * Softkey id (SoftkeyIDs) at position 0 (left) or 1 (right).
	 */
	void setSoftkey(int softkeyId, int position);

	void setSize(int width, int height);

	/**
	 * Shows the menu afresh: input from before is dropped.
	 */
	void setVisible();

	/**
	 * {0, softkeyId} once a softkey was pressed since the last call, otherwise null.
	 */
	int[] logicUpdate(int timePassed);

	void doDraw(Graphics g, int x, int y);

	/**
	 * Key code and type as TorneDorMIDlet sends them (TorneDorMIDlet.KEY_*).
	 */
	void keyEventOccurred(int key, int type);

	/**
	 * Pointer type (TorneDorMIDlet.POINTER_*) and position in screen pixels.
	 */
	void pointerEventOccurred(int type, int x, int y);
}
