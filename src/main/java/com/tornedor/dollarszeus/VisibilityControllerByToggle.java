/*
 * Ties a component's visibility to the toggle icon, reading the toggle's state on every isVisible
 * call instead of caching it.
 */
package com.tornedor.dollarszeus;

/**
 * Visible while the toggle is on.
 */
public class VisibilityControllerByToggle implements VisibilityController {

	private final UiToggleIcon mToggle;

	public VisibilityControllerByToggle(UiToggleIcon pToggle) {
		mToggle = pToggle;
	}

	public boolean isVisible() {
		return mToggle.getState();
	}
}
