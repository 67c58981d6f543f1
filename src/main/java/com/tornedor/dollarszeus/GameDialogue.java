package com.tornedor.dollarszeus;

/**
 * The game's dialogues: their font and the bubble box (animation 327733) are loaded with the game.
 * Nothing in the game opens a dialogue, so there is never one to close.
 */
public class GameDialogue
{
	private static final int BUBBLE_RID = ResourceIDs.ANM_EMPTY;
	private static ImageFont smFont;
	private static SpriteObject smBubble;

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

	/** Closes the dialogue showing: none is ever opened. */
	public static void resetDialogs()
	{
	}
}
