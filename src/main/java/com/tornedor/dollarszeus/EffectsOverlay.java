/*
 * Runs short screen-space effects: add loads the effect's sprite on first use and queues an entry,
 * logicUpdate ages every entry by the frame's milliseconds and drops it after DURATION, and doDraw
 * draws each remaining one rising from its start point.
 */
package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * Screen-space effects drawn over the HUD, e.g. the coins rising from the cash counter after an
 * exchange (effect 0).
 */
public class EffectsOverlay
{
	private static final int[] EFFECT_RIDS = { ResourceIDs.ANM_ICON_HUD_CASH };
	private static final int DURATION = 1000;
	private static final int RISE = 30;
	private static EffectsOverlay smInstance;

	/** Running effects: {effectId, x, y, elapsed}. */
	private final Vector<int[]> mEffects = new Vector<int[]>();
	/**
	 * Indexed by effect id, so an id must be a valid index into EFFECT_RIDS.
	 */
	private final SpriteObject[] mSprites = new SpriteObject[EFFECT_RIDS.length];

	public static EffectsOverlay getInstance()
	{
		if (smInstance == null)
		{
			smInstance = new EffectsOverlay();
		}
		return smInstance;
	}

	public void add(int effectId, int screenX, int screenY)
	{
		if (mSprites[effectId] == null)
		{
			mSprites[effectId] = AnimationStore.getInstance().loadAnimation(EFFECT_RIDS[effectId], true);
		}
		mEffects.addElement(new int[] { effectId, screenX, screenY, 0 });
	}

	public void logicUpdate(int delta)
	{
		// Walks backwards so removing an entry does not skip the next one.
		for (int i = mEffects.size() - 1; i >= 0; i--)
		{
			int[] effect = mEffects.elementAt(i);
			effect[3] += delta;
			if (effect[3] >= DURATION)
			{
				mEffects.removeElementAt(i);
			}
		}
	}

	public void doDraw(IRenderingPlatform rp)
	{
		for (int i = 0; i < mEffects.size(); i++)
		{
			int[] effect = mEffects.elementAt(i);
			// Rise grows linearly; at 500 of 1000 ms the sprite sits 15 pixels above its start.
			mSprites[effect[0]].draw(rp, effect[1], effect[2] - RISE * effect[3] / DURATION);
		}
	}
}
