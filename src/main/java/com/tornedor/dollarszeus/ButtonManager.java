package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * The buttons of one menu screen, kept in numbered slots. A pointer press (type 0) or drag
 * (type 2) highlights the button under it; a release (type 1) on the highlighted button fires it,
 * and the next logicUpdate returns {action id, event type} of that button.
 */
public class ButtonManager {

	private IButton[] mSlots = new IButton[0];

	private IButton mFired;

	public ButtonManager() {
	}

	public void addButton(int pSlot, IButton pButton) {
		if (pSlot >= mSlots.length) {
			IButton[] slots = new IButton[pSlot + 1];
			System.arraycopy(mSlots, 0, slots, 0, mSlots.length);
			mSlots = slots;
		}
		mSlots[pSlot] = pButton;
	}

	public void removeAll() {
		mSlots = new IButton[0];
		mFired = null;
	}

	/**
	 * The button in the slot, or null.
	 */
	public IButton getButtonAt(int pSlot) {
		return pSlot >= 0 && pSlot < mSlots.length ? mSlots[pSlot] : null;
	}

	/**
	 * How many slots hold a button.
	 */
	public int getNumber() {
		int count = 0;
		for (int i = 0; i < mSlots.length; i++) {
			if (mSlots[i] != null) {
				count++;
			}
		}
		return count;
	}

	public void doDraw(Graphics g) {
		for (int i = 0; i < mSlots.length; i++) {
			if (mSlots[i] != null) {
				mSlots[i].doDraw(g);
			}
		}
	}

	public void pointerEventOccurred(int pX, int pY, int pType) {
		IButton hit = null;
		for (int i = mSlots.length - 1; i >= 0 && hit == null; i--) {
			IButton b = mSlots[i];
			if (b != null && pX >= b.getX() && pY >= b.getY() && pX < b.getX() + b.getWidth() && pY < b.getY() + b.getHeight()) {
				hit = b;
			}
		}
		for (int i = 0; i < mSlots.length; i++) {
			if (mSlots[i] != null) {
				mSlots[i].setHighlighted(pType != TorneDorMIDlet.POINTER_RELEASED && mSlots[i] == hit);
			}
		}
		if (pType == TorneDorMIDlet.POINTER_RELEASED && hit != null) {
			if (hit instanceof ScalingButton) {
				((ScalingButton) hit).nextSwitchValue();
			}
			mFired = hit;
		}
	}

	/**
	 * {action id, event type} of the button fired since the last call, or null.
	 */
	public int[] logicUpdate(int pDelta) {
		IButton fired = mFired;
		mFired = null;
		return fired == null ? null : new int[] { fired.getActionId(), fired.getEventType() };
	}
}
