/*
 * Exposes a cheat-code entry point whose methods do nothing observable: isEnabled and
 * processCheatcodeActivation always return false, pointerToToolkitNumberConversion always returns
 * 0, and enable and doDraw have empty bodies.
 */
package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

public class Cheat
{
	private static final int BOTTOM = 0x1;
	private static final int CORNER_LEFT = 0x1;
	private static final int CORNER_NONE = 0x0;
	private static final int CORNER_RIGHT = 0x2;
	/**
	 * Six consecutive presses of the right corner.
	 */
	private static final int[] CORNER_PRESS_SEQUENCE = {
	        CORNER_RIGHT, 
	        CORNER_RIGHT, 
	        CORNER_RIGHT, 
	        CORNER_RIGHT, 
	        CORNER_RIGHT, 
	        CORNER_RIGHT
	};
	private static final int DRAW_AREA = 0x1;
	private static final int TOP = 0x0;
	private static int smCornerPressSequenceIndex = 0;
	
	private static String[] smCheatSymbols =
	{
			"0", "1", "3", "7", "9", "*", "#"
	};
	
	private static boolean smCheatsEnabled = false;
	
	public static void enable()
	{
	}
	
	public static boolean isEnabled()
	{
		return false;
	}
	
	public static void doDraw(Graphics g, ImageFont font)
	{
	}
	
	public static boolean processCheatcodeActivation(int[][] pointerCodes, int[] keyCodes)
	{
		return false;
	}
	
	public static int pointerToToolkitNumberConversion(int vx, int vy, int drawArea)
	{
		return 0;
	}
}
