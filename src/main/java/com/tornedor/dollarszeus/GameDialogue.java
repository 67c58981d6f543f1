package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * Speech bubbles shown above game objects for a while: the font and the bubble box (animation
 * 327733) are loaded with the game; the engine updates and draws the bubble that is showing.
 */
public class GameDialogue
{
	private static final int BUBBLE_RID = 327733;
	private static ImageFont smFont;
	private static SpriteObject smBubble;
	private static GameObject smSpeaker;
	private static String smText;
	private static int smTimeLeft;

	/** Takes the font; true once the dialogues have one. */
	public static boolean init(ImageFont font)
	{
		if (smFont == null)
		{
			smFont = font;
		}
		return smFont != null;
	}

	public static boolean isLoadingComplete()
	{
		return smBubble != null;
	}

	public static void loadNext()
	{
		if (smBubble == null)
		{
			smBubble = AnimationStore.getInstance().loadAnimation(BUBBLE_RID, true);
		}
	}

	/** Shows a text above the object for duration ms, replacing the bubble showing. */
	public static void show(GameObject speaker, int textId, int duration)
	{
		smSpeaker = speaker;
		smText = Toolkit.getText(textId);
		smTimeLeft = duration;
	}

	/** Closes the bubble showing. */
	public static void resetDialogs()
	{
		smSpeaker = null;
		smText = null;
		smTimeLeft = 0;
	}

	public static void logicUpdate(int delta)
	{
		if (smSpeaker != null)
		{
			smTimeLeft -= delta;
			if (smTimeLeft <= 0)
			{
				resetDialogs();
			}
		}
	}

	public static void doDraw(IRenderingPlatform rp, Camera2D camera)
	{
		if (smSpeaker == null || smFont == null)
		{
			return;
		}
		int x = camera.convertToScreenX(smSpeaker.getX());
		int y = camera.convertToScreenY(smSpeaker.getY());
		int w = smFont.stringWidth(smText) + 16;
		int h = smFont.getHeight() + 8;
		rp.setColor(0xFFFFFF);
		rp.fillRect(x - (w >> 1), y - h, w, h);
		smFont.drawString(rp.getGraphicsContext(), smText, x, y - 4, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
