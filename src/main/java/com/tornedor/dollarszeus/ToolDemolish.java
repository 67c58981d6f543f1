/*
 * Runs the demolish tool on top of the selection tool. A tap on an eligible building opens a
 * confirmation, and a tap on an empty tile removes a road there, or else a plot. gestureOccurred
 * picks the target, and doDraw shows the confirmation while a building is selected. logicUpdate
 * turns a yes or no, from the popup or from the static flags that keyEventOccurred sets, into
 * demolition or deselection.
 */
package com.tornedor.dollarszeus;

/**
 * @see ToolSelection
 */
public class ToolDemolish extends ToolSelection
{
	private static final int EVENT_NONE = 0;

	private static final int EVENT_DESTROY = 1;

	private static final int EVENT_RETURN = 2;
	
	/**
	 * Static, so shared by all instances. The yes softkey sets it and logicUpdate clears it when
	 * it confirms, together with UiScript.leftSoftkeyPressed.
	 */
	public static boolean leftSoftkeyPressed = false;
	/**
	 * The no softkey sets it and logicUpdate clears it on cancel, together with
	 * UiScript.rightSoftkeyPressed.
	 */
	public static boolean rightSoftkeyPressed = false;
	public static boolean demolishPopUp = false;

	public ToolDemolish(IRpgEngine engine, User user)
	{
		super(engine, user);
		UiScript.createDemolishConfirmation();
	}

	private void updateScreenSellPrice()
	{
		// The refund comes from the affected object's coin and fortune-point construction costs.
		// It is written into component index 4 of the confirmation, so that index must hold a
		// UiNumberField.
		int refundAmount = ToolBox.getRefundDestroyedObjectCash(
			getAffectedGameObject().getConstructionCostCoins(), getAffectedGameObject().getConstructionCostFortunePoints(), true);
		((UiNumberField)UiScript.createDemolishConfirmation().getComponentAt(4)).setValue(refundAmount);
	}

	public void doDraw(IRenderingPlatform g)
	{
		// Draws the selection highlight without the selection tool's tooltip, since the demolish
		// confirmation takes its place.
		super.doDraw(g, false);

		GameObject selectedBuilding = getAffectedGameObject();

		// If an object was selected, show the demolish confirmation
		if(selectedBuilding != null)
		{
			UiScript.createDemolishConfirmation().setCamera(getCamera());
			UiScript.createDemolishConfirmation().doDraw(g);
			// Runs on every draw while a building is selected, so map control stays off and the
			// HUD stays hidden until logicUpdate handles the answer.
			GameController.enableControl=false;
			demolishPopUp = true;

			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_YES, 1);
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_NO, 3);

			GameStates.mUiHud.setVisible(false);
		}
	}
	
	public void gestureOccurred(GestureEvent event)
	{
		// A gesture the HUD took is not a tap on the map.
		if(event.isConsumed())
		{
			return;
		}
		if(getAffectedGameObject() != null)
		{
			
			// The confirmation sees the gesture first. The deselect check below runs whatever it
			// did, because consumption is not checked here.
			UiScript.createDemolishConfirmation().gestureOccurred(event); 
			
			final int eventType = event.getType();
			if(eventType == 1101 || eventType == 1202)
			{
				// If menu is open and the tap is outside that, the menu should close
				Camera2D camera = getCamera();
				final int localX = camera.convertToTileIndexX(event.getX(), getEngine().getTileWidth());
				final int localY = camera.convertToTileIndexY(event.getY(), getEngine().getTileHeight());

				GameObject gameObject = TileCollisionMap.getBuildingAt(localX, localY);
				// Tapping a different building keeps the current target, so only one demolition is
				// pending.
				if((gameObject == null)||(gameObject == getAffectedGameObject()))
				{
					// Tapping an empty tile or the affected building again deselects it
					setAffectedGameObject(null);					
					event.consume();
				}
			}
		}
		else
		{
			// With activePopups false, the selection tool neither opens city expansions nor passes
			// the gesture to the building. It may already set the tapped building as the
			// selection, which the checks below keep or clear.
			super.gestureOccurred(event, false);
			// Read after the super call, which may rewrite a 1302 event to 1101.
			final int eventType = event.getType();
			final boolean releaseOccurred = ((eventType == 1101)
				|| (eventType == 1301) || (eventType == 1300));

			if(releaseOccurred)
			{
				Camera2D camera = getCamera();
				final int localX = camera.convertToTileIndexX(event.getX(), getEngine().getTileWidth());
				final int localY = camera.convertToTileIndexY(event.getY(), getEngine().getTileHeight());

				GameObject cityExpansionCellObject = TileCollisionMap.getCityExpansionAt(localX, localY);
				if (cityExpansionCellObject != null) {
					
				}

				// Survey first if we clicked on a valid building
				GameObject gameObject = TileCollisionMap.getBuildingAt(localX, localY);
				if(gameObject != null)
				{
						// Only road-connected buildings that are not for sale and not the HQ can
						// be demolished. Tapping any other building drops the selection.
						if(gameObject.isRoadConnected() && !gameObject.isForSale() && gameObject.getSubType() != GameObject.SUBTYPE_HQ)
						{
							 UiScript.createDemolishConfirmation().setAffectedGameObject(getUser().getPlayer(), getCamera(), gameObject, getTileScreenWidth(), getTileScreenHeight());
							 updateScreenSellPrice();
							 UiScript.createDemolishConfirmation().updateTitle(UiScript.loadText(gameObject.getNameTID()));
							 setAffectedGameObject(gameObject); 
						}
						else
						{
							setAffectedGameObject(null);
						}
				}
				else
				{
					boolean regionUpdated = false;
					// A road takes precedence, so the plot is tried only when no road was removed
					// at that tile.
					regionUpdated = TileCollisionMap.removeRoadAt(localX, localY);

					if(!regionUpdated)
					{
						final float worldSpaceX = camera.convertToGameX(event.getX());
						final float worldSpaceY = camera.convertToGameY(event.getY());

						regionUpdated = TileCollisionMap.removePlotAt(localX, localY);
						if(regionUpdated)
						{
							Effects.addDemolishDust(localX, localY);
							// Removing a plot refunds the land construction cost at the tapped
							// world position. Removing a road gets sound and dust but no refund.
							ToolBox.refundDestroyedObject(ToolBox.getLandConstructionCost(), -1, worldSpaceX, worldSpaceY, getEngine(), false);
						}
					}
					else
					{
						Toolkit.playSoundEffect(-1, 1);
						Effects.addDemolishDust(localX, localY);
					}

					// If any update has been done (removed plot or road) we'll update the background
					if(regionUpdated)
					{
						getEngine().redrawTileBackBuffer();
					}
				}
			}
		}
	}

	public void keyEventOccurred(int type, int modifiers, int eventType) {
		// Key event type 12 with no modifiers becomes a synthetic 1101 gesture at the controller's
		// mouse position, so it follows the same path as a real gesture.
		if ((modifiers == 0) && (eventType == 12)) {

			GestureEvent gestureEvent = new GestureEvent();
			gestureEvent.setType(1101);
			gestureEvent.addPoint(GameController.getMouseX(), GameController.getMouseY());
			gestureOccurred(gestureEvent);
		}
		// With modifiers 3, the yes and no softkeys only set flags, and logicUpdate acts on them
		// on its next call.
		if (modifiers == 3)
		{
			if(type == SoftkeyIDs.SK_ID_YES)
			{
				leftSoftkeyPressed = true;
			}
			else if(type == SoftkeyIDs.SK_ID_NO)
			{
				rightSoftkeyPressed = true;
			}
		}

	}

	public int logicUpdate(int timeDelta)
	{
		GameObject gameObject = getAffectedGameObject();

		if(gameObject != null)
		{
			// HQ and expansion objects are never demolished. If one is selected, it is just
			// deselected.
			if(gameObject.getSubType() == GameObject.SUBTYPE_HQ || gameObject.getSubType() == GameObject.SUBTYPE_EXPANSION)
			{
				setAffectedGameObject(null);
			}else{
				final int eventId = UiScript.createDemolishConfirmation().logicUpdate(timeDelta).getId();
	
				if(eventId == UiScript.EVENT_YES || leftSoftkeyPressed)
				{
					leftSoftkeyPressed = false;
					// UiScript's left flag is cleared too, since ToolSelection.logicUpdate reads
					// it for its own popup.
					UiScript.leftSoftkeyPressed = false;
					demolishPopUp = false;
					// The refund and the dust use the building while it is still enabled and on
					// the collision map. The local reference keeps it after
					// setAffectedGameObject(null).
					ToolBox.refundDestroyedObject(gameObject);
	
					Effects.addDemolishDustForConstruction(gameObject);
					gameObject.disable();
					Toolkit.playSoundEffect(-1, 1);
					TileCollisionMap.removeBuilding(gameObject);
					setAffectedGameObject(null);
					GameController.enableControl = true;
					
					Toolkit.removeAllSoftKeys();
				}
				else if(eventId == UiScript.EVENT_CANCEL || rightSoftkeyPressed) 
				{
					rightSoftkeyPressed = false;
					UiScript.rightSoftkeyPressed = false;
					demolishPopUp = false;
					setAffectedGameObject(null);
					GameController.enableControl = true;
					
					Toolkit.removeAllSoftKeys();
				}
			}
		}

		// Runs on every update, undoing the HUD hiding that doDraw does while a building is
		// selected.
		GameStates.mUiHud.setVisible(true);
		return EVENT_NONE;
	}
}
