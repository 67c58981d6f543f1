package com.tornedor.dollarszeus;

/**
 * Visible from the unlock level on, or, with pShowWhenLocked, only below it.
 */
public class VisibilityControllerByLevel implements VisibilityController {

	private final User mUser;

	private final int mUnlockLevel;

	private final boolean mShowWhenLocked;

	public VisibilityControllerByLevel(User pUser, int pUnlockLevel, boolean pShowWhenLocked) {
		mUser = pUser;
		mUnlockLevel = pUnlockLevel;
		mShowWhenLocked = pShowWhenLocked;
	}

	public boolean isVisible() {
		return (mUser.getLevel() >= mUnlockLevel) != mShowWhenLocked;
	}
}
