package com.tornedor.dollarszeus;

import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The small full-screen menu of the framework (used by the licence screens): a title bar, rows of
 * text and a softkey bar with up to two softkey buttons. A softkey fires when its key is released
 * or when a touch is pressed and released on its button.
 */
public class MenuObject implements IMenu
{
	private static final int COLOR_BAR = 0x1c3d6e;
	private static final int COLOR_BODY = 0xf4efd8;
	private static final int COLOR_BUTTON = 0x3a6ea5;
	private static final int COLOR_BUTTON_PRESSED = 0x7fb2e5;
	private static final int MARGIN = 16;
	private static final int SOFTKEY_COUNT = 2;

	private static ImageFont smTitleFont;
	private static ImageFont smTextFont;
	private static ImageFont smSoftkeyFont;

	private int mWidth = Toolkit.getScreenWidth();
	private int mHeight = Toolkit.getScreenHeight();
	private String mTitle = "";
	private int mTitleAnchor = Graphics.HCENTER;
	private String[] mItems = new String[0];
	private int[] mItemAnchors = new int[0];
	private final int[] mSoftkeys = { -1, -1 };
	/** Softkey buttons as drawn last: x, y, width, height per position. */
	private final int[][] mButtons = new int[SOFTKEY_COUNT][4];
	private int mPressed = -1;
	private int mFired = -1;

	/**
	 * Fonts of all menus: title, rows and softkey labels.
	 */
	public static void setDefaultImageFonts(ImageFont title, ImageFont text, ImageFont softkey)
	{
		smTitleFont = title;
		smTextFont = text;
		smSoftkeyFont = softkey;
	}

	private static ImageFont font(ImageFont font)
	{
		return (font != null) ? font : new ImageFont(null, null, null, 0, -1);
	}

	/**
	 * Only text screens exist: the type and the first selected row do not change the menu.
	 */
	public void setScreen(int type, int itemCount, int selectedItem)
	{
		mItems = new String[itemCount];
		mItemAnchors = new int[itemCount];
	}

	/**
	 * The icon is not drawn.
	 */
	public void setTitleBar(String title, Image icon, int anchor)
	{
		mTitle = title;
		mTitleAnchor = anchor;
	}

	/**
	 * The icon is not drawn; the type does not change a text row.
	 */
	public void setItem(int index, int type, String text, Image icon, int anchor)
	{
		mItems[index] = text;
		mItemAnchors[index] = anchor;
	}

	public void setSoftkey(int softkeyId, int position)
	{
		mSoftkeys[position] = softkeyId;
	}

	public void setSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public void setVisible()
	{
		mPressed = -1;
		mFired = -1;
	}

	public int[] logicUpdate(int timePassed)
	{
		if (mFired < 0)
		{
			return null;
		}
		int[] result = { 0, mSoftkeys[mFired] };
		mFired = -1;
		return result;
	}

	public void doDraw(Graphics g, int x, int y)
	{
		ImageFont titleFont = font(smTitleFont);
		ImageFont textFont = font(smTextFont);
		ImageFont softkeyFont = font(smSoftkeyFont);

		g.setColor(COLOR_BODY);
		g.fillRect(x, y, mWidth, mHeight);

		int titleHeight = titleFont.getHeight() + 12;
		g.setColor(COLOR_BAR);
		g.fillRect(x, y, mWidth, titleHeight);
		titleFont.drawString(g, mTitle, anchorX(x, mTitleAnchor), y + titleHeight / 2, mTitleAnchor | Graphics.VCENTER);

		int barHeight = softkeyFont.getHeight() + 14;
		int barY = y + mHeight - barHeight;
		g.setColor(COLOR_BAR);
		g.fillRect(x, barY, mWidth, barHeight);

		// the rows, their lines centred as one block in the space between the bars
		String[][] lines = new String[mItems.length][];
		int total = 0;
		for (int i = 0; i < mItems.length; i++)
		{
			if (mItems[i] != null)
			{
				lines[i] = textFont.wrap(mItems[i], mWidth - 2 * MARGIN);
				total += lines[i].length;
			}
		}
		int lineY = y + titleHeight + Math.max(MARGIN, (mHeight - titleHeight - barHeight - total * textFont.getHeight()) / 2);
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i] == null)
			{
				continue;
			}
			for (int l = 0; l < lines[i].length; l++)
			{
				textFont.drawString(g, lines[i][l], anchorX(x, mItemAnchors[i]), lineY, mItemAnchors[i] | Graphics.TOP);
				lineY += textFont.getHeight();
			}
		}

		for (int position = 0; position < SOFTKEY_COUNT; position++)
		{
			int[] button = mButtons[position];
			if (mSoftkeys[position] < 0)
			{
				button[2] = 0;
				continue;
			}
			String label = Toolkit.getSoftKeyLabel(mSoftkeys[position]);
			button[2] = softkeyFont.stringWidth(label) + 24;
			button[3] = barHeight - 6;
			button[0] = (position == 0) ? x + 6 : x + mWidth - 6 - button[2];
			button[1] = barY + 3;
			g.setColor(position == mPressed ? COLOR_BUTTON_PRESSED : COLOR_BUTTON);
			g.fillRoundRect(button[0], button[1], button[2], button[3], 8, 8);
			softkeyFont.drawString(g, label, button[0] + button[2] / 2, button[1] + button[3] / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	private int anchorX(int x, int anchor)
	{
		if ((anchor & Graphics.HCENTER) != 0)
		{
			return x + mWidth / 2;
		}
		if ((anchor & Graphics.RIGHT) != 0)
		{
			return x + mWidth - MARGIN;
		}
		return x + MARGIN;
	}

	/**
	 * Left softkey key: position 0. Right softkey or back key: position 1. Fire or enter: position
	 * 0, or 1 if there is no left softkey. Pressing highlights, releasing fires.
	 */
	public void keyEventOccurred(int key, int type)
	{
		int position;
		switch (key)
		{
			case KeyEvent.KEYCODE_SOFT_LEFT:
				position = 0;
				break;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
			case KeyEvent.KEYCODE_BACK:
				position = 1;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				position = (mSoftkeys[0] >= 0) ? 0 : 1;
				break;
			default:
				return;
		}
		if (mSoftkeys[position] < 0)
		{
			return;
		}
		if (type == TorneDorMIDlet.KEY_PRESSED)
		{
			mPressed = position;
		}
		else if (type == TorneDorMIDlet.KEY_RELEASED)
		{
			mPressed = -1;
			mFired = position;
		}
	}

	/**
	 * A press on a softkey button highlights it; the release on the same button fires it.
	 */
	public void pointerEventOccurred(int type, int x, int y)
	{
		int position = -1;
		for (int i = 0; i < SOFTKEY_COUNT; i++)
		{
			int[] b = mButtons[i];
			if (mSoftkeys[i] >= 0 && b[2] > 0 && x >= b[0] && x < b[0] + b[2] && y >= b[1] && y < b[1] + b[3])
			{
				position = i;
			}
		}
		if (type == TorneDorMIDlet.POINTER_PRESSED)
		{
			mPressed = position;
		}
		else if (type == TorneDorMIDlet.POINTER_DRAGGED)
		{
			if (position != mPressed)
			{
				mPressed = -1;
			}
		}
		else if (type == TorneDorMIDlet.POINTER_RELEASED)
		{
			if (position >= 0 && position == mPressed)
			{
				mFired = position;
			}
			mPressed = -1;
		}
	}
}
