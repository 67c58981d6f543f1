package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * Tabs: pairs of a button and a page. Only the active tab's page is visible, and its button is
 * disabled (shown as selected) while the other buttons are enabled. Tapping an enabled tab button
 * makes its tab active. Buttons and pages are children of this collection.
 */
public class UiTabCollection extends UiCollection {

	private final Vector mButtons = new Vector();

	private final Vector mPages = new Vector();

	private int mActiveTab;

	public UiTabCollection() {
	}

	public void addTab(UiButton pButton, UiComponent pPage) {
		mButtons.addElement(pButton);
		mPages.addElement(pPage);
		addComponent(pPage);
		addComponent(pButton);
		setActiveTab(mActiveTab);
	}

	public int getActiveTab() {
		return mActiveTab;
	}

	public void setActiveTab(int pIndex) {
		mActiveTab = pIndex;
		for (int i = 0; i < mPages.size(); i++) {
			((UiComponent) mPages.elementAt(i)).setVisible(i == pIndex);
			((UiButton) mButtons.elementAt(i)).setEnabled(i != pIndex);
		}
	}

	public void gestureOccurred(GestureEvent pEvent) {
		int type = pEvent.getType();
		if (isVisible() && (type == 1101 || type == 1302)) {
			pEvent.translate(-getLeft(), -getTop());
			int tapped = -1;
			for (int i = 0; i < mButtons.size(); i++) {
				UiButton button = (UiButton) mButtons.elementAt(i);
				if (button.isVisible() && button.isEnabled() && button.isInside(pEvent)) {
					tapped = i;
				}
			}
			pEvent.translate(getLeft(), getTop());
			super.gestureOccurred(pEvent);
			if (tapped != -1) {
				setActiveTab(tapped);
			}
		} else {
			super.gestureOccurred(pEvent);
		}
	}
}
