/*
 * Holds one popup and an integer value for a tool. While a popup is set, it forwards drawing,
 * gestures and key events to it. With no popup, every call does nothing and logicUpdate returns
 * -1.
 */
package com.tornedor.dollarszeus;

public class ToolDisplayPopup extends ToolBase
{
	UiComponent mPopUp = null;
	/**
	 * setPopUp stores this value with the popup, and clearPopUp resets it to 0.
	 */
	int mValue = 0;

	protected ToolDisplayPopup(IRpgEngine engine, User user)
	{
		super(engine, user);
	}

	public void clearPopUp()
	{
		mPopUp = null;
		mValue = 0;
	}

	public void doDraw(IRenderingPlatform g)
	{
		if(mPopUp != null)
		{
			mPopUp.doDraw(g);
			// Softkeys depend on the selected tool; in contract selection the second key appears only
			// after the tutorial.
			if (ToolBox.smSelectedTool == ToolBox.TOOL_SELECT_CONTRACT) {
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SIGN, 1);
				if (TutorialFlow.isTutorialOver()) {
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
				}
			}
			else if (ToolBox.smSelectedTool == ToolBox.TOOL_LEVEL_UP_POPUP) {
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_OK, 1);
			}
			else if (ToolBox.smSelectedTool == ToolBox.TOOL_RENT_NOT_COLELCTED) {
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_OK, 1);
			}
		}
	}

	public void gestureOccured(GestureEvent gevent)
	{
		if(mPopUp != null)
		{
			mPopUp.gestureOccurred(gevent);
		}
	}

	public UiComponent getPopUp()
	{
		return mPopUp;
	}

	public int getValue()
	{
		return mValue;
	}

	public void keyEventOccurred(int type, int modifiers, int eventType)
	{
		if(mPopUp != null)
		{
			mPopUp.keyEventOccurred(type, modifiers, eventType);
		}
	}

	public void keyEventOccurred(int type, int modifiers, int eventType, int count, char[] character)
	{
		if(mPopUp != null)
		{
			mPopUp.keyEventOccurred(type, modifiers, eventType, count, character);
		}
	}

	public int logicUpdate(int ticks)
	{
		UiEvent event;
		if(mPopUp == null)
		{
			return -1;
		}

		event = mPopUp.logicUpdate(ticks);
		// Returns the popup's event id after handing the event to ToolBox.setLastUiEvent, or -1
		// when the popup produced no event this update.
		if(event != null)
		{
			ToolBox.setLastUiEvent(event);
			return event.getId();
		}
		else
		{
			return -1;
		}
	}

	public void setPopUp(UiComponent popUp, int value)
	{
		mPopUp = popUp;
		mValue = value;
	}
}
