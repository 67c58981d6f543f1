/*
 * Handles selecting buildings on the map and showing a tooltip or confirmation for the selected
 * one. gestureOccurred maps the gesture to a tile and checks, in order, for a city expansion cell,
 * an empty plot that opens the store, and a building. For a building it builds the popup that
 * doDraw draws each frame, along with a highlight. logicUpdate polls that popup and UiScript's
 * softkey flags to close it or switch to contract selection. The static popUpIdentifier is 1 while
 * a house tooltip is open, which makes doDraw set the change-contract and no softkeys.
 */
package com.tornedor.dollarszeus;

/**
 * @see ToolInfluenceArea
 **/
public class ToolSelection extends ToolInfluenceArea 
{
	
	private static final boolean DEBUG_TOUCH_EVENTS = false;
	
	public static final int EVENT_NONE = 0;
	public static final int EVENT_SELECTED = 1;
	public static final int EVENT_UNSELECTED = 2;
	
	/**
	 * Static, so shared by every selection-derived tool. It is reset to -1 when a new popup is
	 * built, on close or contract change, and on gestures of unhandled types.
	 */
	public static int popUpIdentifier = -1;
	
	/**
	 * Instant build cost per user level, indexed by level minus one. Levels at or beyond the
	 * table's length use the last entry.
	 */
	private static final int[] INSTANT_BUILD_LEVEL_COSTS = { 250, 250, 250, 250, 250, 250, 250, 250, 278, 278, 278, 278, 278, 278, 278, 278, 278, 278, 278, 278, 313,
			313, 313, 313, 313, 313, 313, 313, 313, 313, 357, 357, 357, 357, 357, 357, 357, 357, 357, 357, 357, 357, 357, 357, 417, 417, 417, 417, 417, 417, 417, 417, 417,
			417, 417, 417, 417, 417, 417, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 625, 625, 625, 625, 625, 625, 625, 625, 625, 625,
			625, 625, 625, 625, 625, 833, 833, 833, 833, 833, 833, 833, 833, 833, 833 };

	/**
	 * The popup shown for the selection, or null. Construction and for-sale buildings get theirs
	 * through ToolBox instead, so this stays null for them.
	 */
	UiComponent mUiPopup;

	// Pending event to return from logicUpdate, -1 for none.
	private int mEvent = -1;

	public ToolSelection(IRpgEngine engine, User user)
	{
		super(engine, user);
		mUiPopup = null;
	}

	private UiComponent createPopup(GameObject selectedBuilding)
	{
		int selectedIndex;
		UiComponent popUp = null;
		BuffObject propertyForSellBuff;
		BuffObject idleBuff;

		if(selectedBuilding == null)
		{
			return null;
		}

		final String buildingName = TextStore.getInstance().get(selectedBuilding.getNameTID());

		selectedIndex = 0;

		int popupX = getCamera().convertToScreenX(selectedBuilding.getX())
				+ (selectedBuilding.getWidth() * getEngine().getTileWidth() >> 1);
		int popupY = getCamera().convertToScreenY(selectedBuilding.getY())
				+ (selectedBuilding.getHeight() * getEngine().getTileHeight() >> 1);
		selectedIndex += popupX < Toolkit.getScreenWidth() >> 1 ? 1 : 0;
		selectedIndex += popupY < Toolkit.getScreenHeight() >> 1 ? 2 : 0;
		
		// Buildings not connected to a road get no popup.
		if (!selectedBuilding.isRoadConnected())
		{
			return null;
		}

		// Buildings under construction offer the instant build confirmation
		if(selectedBuilding.getState() == GameObject.STATE_CONSTRUCTION)
		{
			if (TutorialFlow.isTutorialOver()) {
				GameStates.mUiHud.setVisible(false);
			}

			// The instant build confirmation goes to ToolBox.setTogglePopUp, so this branch
			// returns null.
			setInstantBuildPopup(buildingName, selectedBuilding);
			
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_YES, 1);
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_NO, 3);
			
		}
		else if(selectedBuilding.isForSale())
		{
			// Buildings listed for sale offer the buy confirmation; its text depends on the sub type
			int textID;

			if(selectedBuilding.getSubType() == GameObject.SUBTYPE_COMMERCE)
			{
				textID = TextIDs.TID_BUY_THIS_SHOP;
			}
			else
			{
				textID = TextIDs.TID_BUY_THIS_HOUSE;
			}

			if (TutorialFlow.isTutorialOver()) {
				GameStates.mUiHud.setVisible(false);
			}
			// The asking price from getForSale is shown in the popup and also passed to ToolBox as
			// the value of the buy event.
			Popup buyPopUp = UiScript.createBuyConfirmation(textID, selectedBuilding.getForSale());
			buyPopUp.setAffectedGameObject(getUser().getPlayer(), getCamera(), getAffectedGameObject(), getTileScreenWidth(), getTileScreenHeight());
			ToolBox.setTogglePopUp(buyPopUp, selectedBuilding, selectedBuilding.getForSale(), ToolBox.EVENT_TOOL_BUY_BUILDING);
			
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_YES, 1);
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_NO, 3);
		}
		else
		{
			// Other buildings get a tooltip chosen by sub type. A missing buff, sub types 5 and 6,
			// or an unknown sub type all yield null.
			switch (selectedBuilding.getSubType())
			{
				case 1:
					idleBuff = selectedBuilding.findBuffObject(BuffScript.BUFF_CONTRACT);
					
					if(idleBuff != null)
					{
						if (TutorialFlow.isTutorialOver()) {
							// The tutorial variant is used until TutorialFlow reports the tutorial
							// over, and both get the same ContractScreen figures.
							popUp = UiScript.createHouseIdleTooltip(buildingName, idleBuff.getElapsedTime(), ContractScreen.calculateTimeMilliseconds(selectedBuilding), ContractScreen.calculateIncome(selectedBuilding), ContractScreen.calculateXP(selectedBuilding), ContractScreen.calculateTenants(selectedBuilding), selectedBuilding.getCalculatedInfluenceValue(), selectedBuilding.getContractID());
						}
						else {
							popUp = UiScript.createTutorialHouseIdleTooltip(buildingName, idleBuff.getElapsedTime(), ContractScreen.calculateTimeMilliseconds(selectedBuilding), ContractScreen.calculateIncome(selectedBuilding), ContractScreen.calculateXP(selectedBuilding), ContractScreen.calculateTenants(selectedBuilding), selectedBuilding.getCalculatedInfluenceValue(), selectedBuilding.getContractID());
						}
					}
					else
					{
						popUp = null;
					}
					break;
				case 2:
					propertyForSellBuff = selectedBuilding.findBuffObject(BuffScript.BUFF_INCOME_CYCLE);

					TileCollisionMap.setBuildingToInspect(selectedBuilding, false);
					// Counts inhabitants in the influence area around this building after
					// setBuildingToInspect makes it the center. The shown income scales with the
					// count: an income value of 5 with 40 inhabitants shows 200.
					int inhabitants = TileCollisionMap.getInhabitantsInInflienceArea(1, false);

					if(propertyForSellBuff != null)
					{
						int progressTime = propertyForSellBuff.getElapsedTime();
						int maxTime = selectedBuilding.getIncomeTime();

						int cashValue = selectedBuilding.getIncomeValue() * inhabitants;
						int progressValue = selectedBuilding.getEXP();

						popUp = UiScript.createCommerceIdleTooltip(buildingName, progressTime, maxTime, cashValue, progressValue, inhabitants);
					}
					else
					{
						popUp = null;
					}
					break;
				case 3:
					// The influence value is shown divided by 100 with integer division, so 250
					// shows as 2.
					popUp = UiScript.createDecorationIdleTooltip(buildingName, selectedBuilding.getInfluenceValue()/100);
					break;
				case 4:
					popUp = UiScript.createWonderIdleTooltip(buildingName, selectedBuilding.getInfluenceValue()/100);
					break;
				case 5:
					// Opens the HQ screen through ToolBox instead of a tooltip.
					ToolBox.setUpHQScreen(selectedBuilding);
					popUp = null;
					break;
				case 6:
					popUp = null;
					break;
				default:
					popUp = null;
					break;
			}
		}

		return popUp;
	}

	private void setBuildingHighlight(GameObject selectedBuilding)
	{

		BuffObject buff;

		// Only road-connected buildings of TYPE_BUILDING that are not for sale get the highlight.
		if((selectedBuilding == null) || (selectedBuilding.getType() != GameObject.TYPE_BUILDING)	|| !selectedBuilding.isRoadConnected() || selectedBuilding.isForSale())
		{
			return;
		}

		// Restart the highlight buff if it is already attached, otherwise attach a new one
		buff = selectedBuilding.findBuffObject(BuffScript.BUFF_HIGHLIGHT);
		if(buff != null)
		{
			// Once more than 50 has elapsed, the elapsed time is moved back by the duration and
			// floored at 0. With a duration of 200, elapsed 300 becomes 100 and elapsed 120
			// becomes 0.
			if(buff.getElapsedTime() > 50)
			{
				int restTime = buff.getElapsedTime() - buff.getDuration();
				// Go back to zero if we get below it
				restTime = restTime < 0 ? 0 : restTime;
				
				
				buff.setElapsedTime(restTime);
			}
		}
		else
		{
			selectedBuilding.addBuffClone(Repository.findBuff(BuffScript.BUFF_HIGHLIGHT));
		}
	}

	private void setInstantBuildPopup(String buildingName, GameObject selectedBuilding)
	{
		final User user = getUser();

		// Defaults to the last entry. A level below the table length picks entry level minus one,
		// so level 1 costs 250.
		int levelCost = INSTANT_BUILD_LEVEL_COSTS[INSTANT_BUILD_LEVEL_COSTS.length - 1];
		if(user.getLevel() < INSTANT_BUILD_LEVEL_COSTS.length)
		{
			levelCost = INSTANT_BUILD_LEVEL_COSTS[user.getLevel() - 1];
		}
		final int totalTimeSeconds = selectedBuilding.getConstructionTime() / 1000;
		final int elapsedTimeSeconds = selectedBuilding.getElapsedTime() / 1000;
		final int remainingTimeSeconds = totalTimeSeconds - elapsedTimeSeconds;
		// Cost is levelCost times factor over 100, times whole minutes of total time, times the
		// remaining fraction. For example, levelCost 250, factor 100, and 600 s total with 150 s
		// elapsed give 250 × 10 × 0.75 = 1875. Minutes use integer division, so totals under 60 s
		// cost 0.
		final int instantBuildCost = (int) ((levelCost * selectedBuilding.getInstantBuildFactor()) / 100.0f * (totalTimeSeconds / 60) * (remainingTimeSeconds / (float) totalTimeSeconds));

		// Progress is construction time minus remaining time in the object's own units, unlike the
		// whole seconds used for the cost.
		Popup popUp = UiScript.createInstantBuildConfirmation(buildingName, selectedBuilding.getConstructionTime() - selectedBuilding.getConstructionTimeRemaining(), selectedBuilding.getConstructionTime(), instantBuildCost);
		popUp.setAffectedGameObject(getUser().getPlayer(), getCamera(), selectedBuilding, getTileScreenWidth(), getTileScreenHeight());

		ToolBox.setTogglePopUp(popUp, selectedBuilding, instantBuildCost, ToolBox.EVENT_TOOL_INSTANT_BUILD);
	}

	/** Selects a GameObject**/
	private void setSelectedObject(GameObject gameObject)
	{
		// Only the selection and demolish tools select; others leave the selection unchanged.
		if((ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION) || (ToolBox.getSelectedTool() == ToolBox.TOOL_DEMOLISH))
		{
			setAffectedGameObject(gameObject);
		}
	}
	
	/**
	 * Casts mUiPopup to Popup, so every popup from createPopup must be one. The popup gets the
	 * player, camera, affected building and tile screen size.
	 */
	private void setTooltipPos()
	{
		((Popup) mUiPopup).setAffectedGameObject(getUser().getPlayer(), getCamera(), getAffectedGameObject(), getTileScreenWidth(), getTileScreenHeight());
	}

	/** Draws the selection and the tooltip of the selected building (if any)	**/
	public void doDraw(IRenderingPlatform g)
	{
		doDraw(g, true);
	}

	/** Draws the selection and the tooltip of the selected building (if any)**/
	public void doDraw(IRenderingPlatform g, boolean showTooltip)
	{
		GameObject selectedBuilding = getAffectedGameObject();

		// If an object was selected, show the tooltip
		if(selectedBuilding != null)
		{
			// Keep the selected building highlighted
			setBuildingHighlight(selectedBuilding);
			
			if(showTooltip && mUiPopup != null)
			{
				mUiPopup.doDraw(g);
				// For a house tooltip, the softkeys are reset to change contract and no on every
				// draw.
				if(popUpIdentifier == 1)
				{
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_CHANGE_CONTRACT, 1);
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_NO, 3);
				}
			}
		}
	}

	/** Handles all the touch events related to the selected building and its corresponding tooltip**/
	public void gestureOccurred(GestureEvent gevent, boolean activePopups)
	{
		// A gesture the HUD or the tutorial took is not a tap on the map.
		if(gevent.isConsumed())
		{
			return;
		}
		// Let the open popup handle the gesture first
		if(mUiPopup != null)
		{
			mUiPopup.gestureOccurred(gevent);
			// A gesture the popup consumes stops here and keeps the current selection.
			if(gevent.isConsumed())
			{
				return;
			}
		}

		int eventType = gevent.getType();

		if(eventType == 1302)
		{
			// The event itself is rewritten, so callers that read its type afterwards see 1101.
			eventType = 1101;
			gevent.setType(1101);
		}
		switch(eventType)
		{
			case 1101:
			{
				Camera2D camera = getCamera();
				final int localX = camera.convertToTileIndexX(gevent.getX(), getEngine().getTileWidth());
				final int localY = camera.convertToTileIndexY(gevent.getY(), getEngine().getTileHeight());

				GameObject gameObject = TileCollisionMap.getCityExpansionAt(localX, localY);
				if (gameObject != null)
				{
					// Expansion cells take the gesture whether or not setup runs. Setup needs
					// activePopups and an unlocked expansion.
					if (gameObject.getSubType() == GameObject.SUBTYPE_EXPANSION && (activePopups) && (!ToolCityExpansion.isExpansionLocked(getEngine(), gameObject.getObjectId()))) {
						ToolBox.setUpCityExpansion(gameObject);
					}
					break;
				}
				
				// Building on the tapped tile
				GameObject selectedBuilding = TileCollisionMap.getBuildingAt(localX, localY);
				
				
				if((selectedBuilding != null) && (!selectedBuilding.isRoadConnected()))
				{
					// A building not connected to a road ignores the gesture, and the selection
					// stays as it was.
					break;
				}

				// If we want to instant build a selected building
				if((mUiPopup != null) && (selectedBuilding != null) && (selectedBuilding == getAffectedGameObject())
						&& (selectedBuilding.getState() == GameObject.STATE_CONSTRUCTION))

				{
					final String buildingName = TextStore.getInstance().get(selectedBuilding.getNameTID());
					setInstantBuildPopup(buildingName, selectedBuilding);
					break;
				}

				mUiPopup = null;

				// Tapping an empty plot opens the store
				if ((ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION) && (getAffectedGameObject() == null)
						&& (TileCollisionMap.getPlotTileMap()[localX][localY] != null) && (TileCollisionMap.getBuildingTileMap()[localX][localY] == null)) {
					// The tapped plot tile is stored for the construction tool before the store
					// opens. This needs the selection tool, nothing selected, a plot at the tile
					// and no building on it.
					ToolConstructBuilding.smClickedOnPlotX = localX;
					ToolConstructBuilding.smClickedOnPlotY = localY;
					UiScript.getHudToggleStore().toggleOn();
					break;
				}

				// Also taken when both are null, so a tap on nothing with nothing selected clears
				// ToolBox's selection as well.
				if(getAffectedGameObject() == selectedBuilding)
				{
					// Unselect if press the same building again
					removeSelectedObject();
					// Set selected building as null in Tool Box
					ToolBox.removeSelectedObject();
					break;
				}

				// Set the selected building
				setSelectedObject(selectedBuilding);

				if(selectedBuilding != null)
				{
					if(activePopups)
					{
						// Find out whether we have clicked on tools in the tooltip
						selectedBuilding.gestureOccurred(gevent);
					}

					// If the building's own tooltip consumed the gesture, the selection is dropped
					// again.
					if(gevent.isConsumed())
					{
						removeSelectedObject();
					}
					else
					{
						if(ToolBox.getSelectedTool() != ToolBox.TOOL_SELECTION)
						{
							// With the demolish tool, the new selection stays but no popup is
							// built. This break also skips consuming the gesture.
							break;
						}

						mUiPopup = createPopup(selectedBuilding);
						popUpIdentifier = -1;
						if(selectedBuilding.getSubType() == GameObject.SUBTYPE_HOUSE)
						{
							popUpIdentifier = 1;
							// A house tooltip turns off GameController control until logicUpdate
							// sees a close event.
							GameController.enableControl = false;
						}
						else if (selectedBuilding.getSubType() == GameObject.SUBTYPE_HQ)
						{
							Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
						}
						
						if (mUiPopup != null) {
							// A newly built popup gets one zero-tick update before it is
							// positioned.
							mUiPopup.logicUpdate(0);
							setTooltipPos();
						}
					}
					gevent.consume();
				}
				
				break;
			}
			case 1000:
				// Type 1000 is ignored and keeps the selection.
				break;
			default:
				// Every other gesture type clears the popup, this tool's selection and ToolBox's
				// selection.
				popUpIdentifier = -1;
				// Otherwise we only remove the tooltip
				removeSelectedObject();
				// Set selected building as null in Tool Box
				ToolBox.removeSelectedObject();
				break;
		}
	}

	/** Checks if any popup was pressed and performs accordingly**/
	public int logicUpdate(int ticks)
	{
		super.logicUpdate(ticks);
		// The popup is polled only while the selected building is still road connected.
		if(mUiPopup != null && getAffectedGameObject().isRoadConnected())
		{
			UiEvent event = mUiPopup.logicUpdate(ticks);
			if(event != null)
			{
				// UiScript's softkey flags are examined only when the popup returned an event this
				// update. A close returns EVENT_CLOSE at once and skips the pending event below.
				if((event.getId() == UiScript.EVENT_CLOSE) || UiScript.rightSoftkeyPressed)
				{
					UiScript.rightSoftkeyPressed = false;
					popUpIdentifier = -1;
					GameController.enableControl = true;
					return UiScript.EVENT_CLOSE;
				}
				if((event.getId() == UiScript.EVENT_CHANGE_CONTRACT) || UiScript.leftSoftkeyPressed)
				{
					UiScript.leftSoftkeyPressed = false;
					popUpIdentifier = -1;
					GameObject gameObject = getAffectedGameObject();
					mUiPopup = null;
					// Only the tooltip is dropped, and ToolBox switches to contract selection for
					// the building, which stays selected.
					ToolBox.setUpContractSelection(gameObject);
				}
			}
		}

		int event;
		// A pending mEvent is returned once and reset to -1. Otherwise the result is EVENT_NONE.
		if(mEvent != -1)
		{
			event = mEvent;
			mEvent = -1;
		}
		else
		{
			event = EVENT_NONE;
		}

		return event;
	}

	public void removeSelectedObject()
	{
		mUiPopup = null;

		// Clearing through setAffectedGameObject also removes the influence-area buff from the
		// previous building, as ToolInfluenceArea does.
		setAffectedGameObject(null);
	}
}
