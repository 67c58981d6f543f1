package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * Licence manager driven by TorneDorMIDlet: it owns the screens shown before and after the game
 * while a licence (for example a free trial) limits play.
 */
public interface ILicenseManager
{
	void doDraw(Graphics g);

	/**
	 * Ends the licensed play at once.
	 */
	void endDemo();

	String getLicenseManagerMenuItemLabel();

	int getLicenseManagerMenuItemPosition();

	/**
	 * 2 full game, 4 demo.
	 */
	int getLicenseMode();

	void initMenus();

	void keyEventOccurred(int key, int type);

	/**
	 * 2 when no licence screen applies, 4 when the player goes on into the game, 0 while a licence
	 * screen stays up.
	 */
	int logicUpdate(int timePassed);

	void pointerEventOccurred(int type, int x, int y);

	boolean setState(int newState);

	/**
	 * Counts game time against the licence.
	 */
	void updateTimer(int timePassed);
}
