package com.tornedor.dollarszeus;

/**
 * An event that a UI component hands up the tree from logicUpdate: an int id and an int
 * parameter. NO_EVENT (id -1) means nothing happened; logicUpdate never returns null.
 */
public class UiEvent {

	public static final UiEvent NO_EVENT = new UiEvent(-1, 0);

	private final int mId;

	private final int mParameter;

	private UiEvent(int pId, int pParameter) {
		mId = pId;
		mParameter = pParameter;
	}

	/**
	 * Id -1 gives NO_EVENT.
	 */
	public static UiEvent NEW(int pId, int pParameter) {
		return pId == -1 ? NO_EVENT : new UiEvent(pId, pParameter);
	}

	/**
	 * Keeps this event if it is a real one, otherwise takes pOther.
	 */
	public UiEvent append(UiEvent pOther) {
		return (mId != -1 || pOther == null) ? this : pOther;
	}

	public int getId() {
		return mId;
	}

	public int getParameter() {
		return mParameter;
	}
}
