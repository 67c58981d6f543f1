/*
 * Runs the city builder's input tools from one static hub: it keeps the active tool state, and
 * each frame routes drawing, gestures, key events and logic updates to the tool object or popup
 * that matches that state. Callers move between tools by passing an EVENT_TOOL_* or UiScript HUD
 * event to changeTool, which maps it to a TOOL_* state and records the previous one. logicUpdate
 * reads each popup's result, turns it into cash, fortune-point, contract or tutorial changes, and
 * returns a RETURN_EVENT_* code or a popup event to its caller. loadNext must be called repeatedly
 * until isLoaded() is true before anything else is used. Only the city expansion tool's data is
 * saved to and loaded from the record store.
 */
package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.EOFException;
import java.io.IOException;

/**
 * All state is static, so there is one tool box for the whole game; none of the tool references
 * are valid until loadNext has finished.
 */
public class ToolBox {

	/**
	 * Negative request codes passed to changeTool. They stay apart from the TOOL_* states, which
	 * start at 0, and from the RETURN_EVENT_* codes.
	 */
	public static final int EVENT_TOOL_INSTANT_BUILD = -1000;
	public static final int EVENT_TOOL_CONSTRUCT_BUILDING = -1001;
	public static final int EVENT_TOOL_LEVEL_UP_POPUP = -1002;
	public static final int EVENT_TOOL_NOT_ENOUGH_CASH = -1003;
	public static final int EVENT_TOOL_CITY_EXPANSION = -1004;
	public static final int EVENT_TOOL_BUY_BUILDING = -1005;
	public static final int EVENT_TOOL_SELECT_CONTRACT = -1006;
	public static final int EVENT_TOOL_SELECT_HQ = -1007;
	public static final int EVENT_TOOL_CONSTRUCT_HQ = -1008;
	public static final int EVENT_TOOL_NOT_ENOUGH_CASH_DONT_CLOSE = -1009;
	public static final int EVENT_TOOL_NOT_ENOUGH_FORTUNE = -1010;
	public static final int EVENT_TOOL_CENTER_TO_HQ = -1010;
	public static final int EVENT_TOOL_RENT_NOT_COLELCTED = -1011;
	public static final int EVENT_TOOL_FORTUNE_EXCHANGE = -1012;
	
	/**
	 * Values of smSelectedTool. Every dispatch method switches on these, and a value with no case
	 * of its own falls to the selection tool.
	 */
	public static final int TOOL_SELECTION =0;
	public static final int TOOL_SHOP = 1;
	public static final int TOOL_CONSTRUCT_BUILDINGS=2;
	public static final int TOOL_CONSTRUCT_ROADS = 3;
	public static final int TOOL_CONSTRUCT_LAND = 4;
	public static final int TOOL_DEMOLISH=5;
	public static final int TOOL_INSTANT_BUILD=6;
	public static final int TOOL_LEVEL_UP_POPUP=7;
	public static final int TOOL_NOT_ENOUGH_CASH=8;
	public static final int TOOL_CITY_EXPANSION =9;
	public static final int TOOL_BUY_BUILDING=10;
	public static final int TOOL_SELECT_CONTRACT=11;
	public static final int TOOL_SELECT_HQ=12;
	public static final int TOOL_CONSTRUCT_HQ=13;
	public static final int TOOL_NOT_ENOUGH_CASH_DONT_CLOSE=14;
	public static final int TOOL_RENT_NOT_COLELCTED = 15;
	public static final int TOOL_NOT_ENOUGH_FORTUNE = 16;
	public static final int TOOL_FORTUNE_EXCHANGE = 17;
	
	/**
	 * Codes that logicUpdate returns to its caller; RETURN_EVENT_NONE means nothing happened this
	 * frame.
	 */
	public static final int RETURN_EVENT_NONE=0;
	public static final int RETURN_EVENT_BUILDING_CONSTRUCTED=1;
	public static final int RETURN_EVENT_BUILDING_CANCELED=2;
	public static final int RETURN_EVENT_SHOP_CLOSED=3;
	public static final int RETURN_EVENT_SHOP_BUILDING_SELECTED=4;
	public static final int RETURN_EVENT_LEVEL_UP_CLOSED=5;
	public static final int RETURN_EVENT_CITY_EXPANSION=6;
	public static final int RETURN_EVENT_CONTRACT_SELECTED=7;
	public static final int RETURN_EVENT_HQ_CONSTRUCTED=8;
	public static final int RETURN_EVENT_HQ_CANCELLED=9;

	/**
	 * Set only after loadNext has created every tool and read the project attributes; the record
	 * store methods refuse to run until then.
	 */
	private static boolean smIsLoaded = false;
	
	/**
	 * The active tool. It is written in changeTool, and logicUpdate compares it after nested
	 * changeTool calls to see whether a different popup has taken over.
	 */
	public static int smSelectedTool = TOOL_SELECTION;
	/**
	 * The tool that was active before the last changeTool. The not-enough-cash and fortune
	 * exchange handlers check it to see whether the shop led there.
	 */
	private static int smPreviousTool = TOOL_SELECTION;
	private static UiEvent mLastEvent;
	
	/**
	 * Created one per call in loadNext. Most dispatch cases call them without a null check, so the
	 * whole load has to finish first.
	 */
	private static ToolConstructBuilding smToolConstructBuilding;
	private static ToolConstructionHQ smToolConstructHQ;
 	private static ToolConstructRoadOrLand smToolConstructRoadOrLand;
	private static ToolSelection smToolSelection;
	private static ToolDemolish  smToolDemolish;
	private static ToolDisplayPopup smToolDisplayPopUp;
	private static ToolCityExpansion smToolCityExpansion;
	
	/**
	 * One component shared by the not-enough-cash and not-enough-fortune popups; whichever one was
	 * opened last is drawn and updated.
	 */
	private static UiComponent smNotEnoughCash;
	private static UiComponent smFortuneExcahngeScreen;
	//needed for the levelup screen
	private static User smUser;
	private static IRpgEngine smEngine;
	
	/**
	 * Shortfall shown by the next not-enough popup. Callers set it before calling changeTool,
	 * because the popup is built from this value inside changeTool.
	 */
	public static int smNotEnoughCashAmount;
	
	private static GameStates smGameStates; 
	/**
	 * Refund percentages read from the project attributes. Until they are read they stay 0, so
	 * every refund is 0 coins.
	 */
	private static int smRefundPercentageTerrain;
	private static int smRefundPercentageBuilding;
	
	/**
	 * Contract tuning values read in loadNext and exposed through the getters at the end of the
	 * class.
	 */
	private static int smContractCancelCostPercentage;
	private static int smContractAbandonTimePercentage;
	private static int smContractAbandonMinTime;
	
	/**
	 * Record store key that saveRecordStore writes and loadRecordStore reads.
	 */
	private static final String RMS_TOOL_BOX ="RMS_TOOL_BOX";

	/**
	 * Template buffs fetched from the Repository on first use; each floating effect adds a clone
	 * of one of them, not the template itself.
	 */
	private static BuffObject smFloatingNumberRenderingBuff = null;
	private static BuffObject smFloatingExperienceRenderingBuff = null;
	
	/**
	 * Set by the right-move HUD key in keyEventOccurred; this class never clears it.
	 */
	public static boolean rightPressed = false;
	
	
	/**
	 * Set by the left-move HUD key in keyEventOccurred; this class never clears it.
	 */
	public static boolean leftPressed = false;
	
	/**
	 * True only while the contract selection popup is open; changeTool clears it on every call.
	 */
	public static boolean csArrowupdate=false;
	
	/**
	 * True only while the shop is open; changeTool clears it on every call.
	 */
	public static boolean ssArrowupdate=false;
	
	/**
	 * Index of the highlighted HUD entry. -1 means no entry, and key moves keep it at or below 4.
	 * keyActionLeftRightSelection runs the highlighted entry.
	 */
	public static int selectionCount=-1;
	
	/**
	 *  We add a buff in the game object to represent a numerical value "floating" effect
	 * @param aTarget the object showing the effect
	 * @param aValue the value displayed
	 * @param buffId 54 for the experience buff, anything else for the number buff
	 */
	public static void addFloatingEffectBuff(GameObject aTarget, int aValue, int buffId) {
		//check for experience buff exists. if it does does not exists, we create it referencing the first occurrence of that buff object, which will be used to find the composite objects to
		//render and the buff cloned.
		if(buffId==BuffScript.BUFF_FLOATING_XP){
		// The first call for each buff kind looks up its template; later calls reuse the cached
		// reference.
		if(smFloatingExperienceRenderingBuff == null){
			smFloatingExperienceRenderingBuff = Repository.findBuff(BuffScript.BUFF_FLOATING_XP);			
		}
		// addBuffClone returns the new clone, so the shown value is set only on this target's
		// copy.
		aTarget.addBuffClone(smFloatingExperienceRenderingBuff).setShownValue(aValue);
		}
		else{
			if(smFloatingNumberRenderingBuff == null){
				//get a reference of the first buff having the buff type floating numbers
				smFloatingNumberRenderingBuff = Repository.findBuff(BuffScript.BUFF_FLOATING_NUMBER);			
			}
			aTarget.addBuffClone(smFloatingNumberRenderingBuff).setShownValue(aValue);
			
		}
	}
	/**
	 * Switches tools. It first clears the selection tools' picks, soft keys and arrow flags, then
	 * runs the matching case to build popups or set up a tool, and finally moves the old tool into
	 * smPreviousTool. Popup tools turn GameController.enableControl off, and the road, land and
	 * demolish tools turn it on.
	 */
	public static void changeTool(int toolEvent )
	{
		int newTool;
		
		// Clearing both selection tools' picks here means no highlighted object carries over into
		// the new tool.
		smToolSelection.removeSelectedObject();
		smToolDemolish.removeSelectedObject();
		// Soft keys are removed on every switch; the shop case and the draw code set them again
		// for the tools that use them.
		Toolkit.removeAllSoftKeys();
		csArrowupdate=false;
		ssArrowupdate=false;
		
		// Map control is turned back on only while the HUD is not shown; the cases below can still
		// turn it off.
		if (GameStates.showHudOn == false){
			GameController.enableControl = true; 
		}
		// UI event 10 opens the shop
		if(toolEvent == UiScript.EVENT_HUD_STORE_ON){
			GameController.enableControl = false;
		}
		switch(toolEvent)
		{
			case EVENT_TOOL_INSTANT_BUILD :
				// Any building left over from an earlier placement is cleared before the
				// instant-build popup takes over.
				smToolConstructBuilding.clearConstruction();
				newTool = TOOL_INSTANT_BUILD;
				//TUTORIAL CODE
				TutorialFlow.constructionSiteClicked();
			break;
			case EVENT_TOOL_CONSTRUCT_BUILDING : 
				// Picks the building ID from the open shop tab, using that tab's scroll index. If
				// no tab matches, the building set earlier is kept.
				if (ShopScreen.shop_tabindex == ShopScreen.BUTTON_HOUSES){
					smToolConstructBuilding.setBuildingToConstruct(ShopScreen.HOUSES[UiScrollingContainer.key_press_house]);
				}
				else if (ShopScreen.shop_tabindex == ShopScreen.BUTTON_COMMERCE){
					smToolConstructBuilding.setBuildingToConstruct(ShopScreen.COMMERCE[UiScrollingContainer.key_press_commerce]);
				}
				else if (ShopScreen.shop_tabindex == ShopScreen.BUTTON_DECORATIONS){
					smToolConstructBuilding.setBuildingToConstruct(ShopScreen.DECORATIONS[UiScrollingContainer.key_press_tree]);
				}
				else if(ShopScreen.shop_tabindex==ShopScreen.BUTTON_WONDERS){
					smToolConstructBuilding.setBuildingToConstruct(ShopScreen.WONDERS[UiScrollingContainer.key_press_wonders]);
				}
				
				// Moves the cursor to the screen centre minus 16 on each axis; on a 240x320 screen
				// it lands at (104,144).
				GameController.updateXY((Toolkit.getScreenWidth()>>1) -16, (Toolkit.getScreenHeight()>>1) -16);
				//Set the state of the tool to enabled
				smToolConstructBuilding.activate();
				newTool = TOOL_CONSTRUCT_BUILDINGS;
				break;
			case EVENT_TOOL_LEVEL_UP_POPUP :
				Toolkit.playSoundEffect(-1, 1);
				// The level-up popup is built for the user's current level, and the HUD is hidden
				// while it is shown.
				smToolDisplayPopUp.setPopUp(UiScript.createLevelUpScreen(smUser.getLevel()), -1);
				hideHud();
				newTool =TOOL_LEVEL_UP_POPUP; 
				break;
			case EVENT_TOOL_CITY_EXPANSION :
				GameController.enableControl = false;
				newTool = TOOL_CITY_EXPANSION;
				break;	
			case EVENT_TOOL_NOT_ENOUGH_CASH :
				GameController.enableControl = false;
				// Built from smNotEnoughCashAmount, so that value must be set before this event is
				// passed in.
				smNotEnoughCash = UiScript.createNotEnoughCoinsPopup(smNotEnoughCashAmount);
				hideHud();
				newTool = EVENT_TOOL_NOT_ENOUGH_CASH == toolEvent ? TOOL_NOT_ENOUGH_CASH : TOOL_NOT_ENOUGH_CASH_DONT_CLOSE;
				break;
			case EVENT_TOOL_NOT_ENOUGH_CASH_DONT_CLOSE :
				// Sets the amount shown to the exchange rate; this event then falls through and
				// opens the fortune exchange screen as TOOL_FORTUNE_EXCHANGE.
				smNotEnoughCashAmount = smUser.getExchangeRate();
				// continues with the fortune exchange popup
			case EVENT_TOOL_FORTUNE_EXCHANGE :
				GameController.enableControl = false;
				smFortuneExcahngeScreen = UiScript.createExchangeFortunePopup();
				hideHud();
				newTool = TOOL_FORTUNE_EXCHANGE;
				break;	
			case EVENT_TOOL_NOT_ENOUGH_FORTUNE :
				GameController.enableControl = false;
				smNotEnoughCash = UiScript.createNotEnoughFortunePopup(smNotEnoughCashAmount);
				hideHud();
				newTool =TOOL_NOT_ENOUGH_FORTUNE; 
				break;
			case EVENT_TOOL_SELECT_HQ :
				GameController.enableControl = false;
				newTool = TOOL_SELECT_HQ;
				break;	
			case EVENT_TOOL_CONSTRUCT_HQ :
				smToolConstructHQ.setBuildingToConstruct();
				newTool = TOOL_CONSTRUCT_HQ;
				break;
			case EVENT_TOOL_BUY_BUILDING : 
				GameController.enableControl = false;
				// During the tutorial a buy request does not open the buy popup and stays in
				// selection.
				if (TutorialFlow.isTutorialOver()){
					newTool = TOOL_BUY_BUILDING;
				} else {
					newTool = TOOL_SELECTION;
				}
				break;
			case EVENT_TOOL_SELECT_CONTRACT:
				// The flag is set after the resets at the top of the method, so it survives this
				// switch.
				csArrowupdate=true;
				GameController.enableControl = false;
				newTool = TOOL_SELECT_CONTRACT;
				break;
			case EVENT_TOOL_RENT_NOT_COLELCTED :
				GameController.enableControl = false;
				smToolDisplayPopUp.setPopUp(UiScript.getDidNotCollectRentWarning(), -1);
				newTool = TOOL_RENT_NOT_COLELCTED;
				break;
			case UiScript.EVENT_HUD_STORE_ON :
				// shop
				setPopUp(UiScript.createShopScreen(), null, 0);
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BUY, 1);
				if (TutorialFlow.isTutorialOver()){
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
				}
				ssArrowupdate = true;
				newTool = TOOL_SHOP;
				break;
			case UiScript.EVENT_HUD_STORE_OFF :
				// closing a tool that is not active keeps the current one
				smToolConstructBuilding.clearConstruction();
				if(smSelectedTool != TOOL_CONSTRUCT_BUILDINGS && smSelectedTool != TOOL_SHOP){
					newTool = smSelectedTool;
				} else {
					newTool = TOOL_SELECTION;
				}
				break;
			// Land and road share one tool object; the build type decides what it places.
			case UiScript.EVENT_HUD_LAND_ON :
				GameController.enableControl = true;
				smToolConstructRoadOrLand.changeBuildType(ToolConstructRoadOrLand.BUILD_TYPE_LAND);
				newTool = TOOL_CONSTRUCT_LAND;
				break;
			case UiScript.EVENT_HUD_LAND_OFF :
				GameController.enableControl = false;
				// The land, road and demolish OFF events fall back to selection only when their
				// own tool is the active one; otherwise the current tool is kept.
				if(smSelectedTool != TOOL_CONSTRUCT_LAND){
					newTool = smSelectedTool;
				} else {
					newTool = TOOL_SELECTION;
				}
				break;
			case UiScript.EVENT_HUD_ROAD_ON :
				GameController.enableControl = true;
				smToolConstructRoadOrLand.changeBuildType(ToolConstructRoadOrLand.BUILD_TYPE_ROAD);
				newTool = TOOL_CONSTRUCT_ROADS;
				break;
			case UiScript.EVENT_HUD_ROAD_OFF :
				GameController.enableControl = false;
				if(smSelectedTool != TOOL_CONSTRUCT_ROADS){
					newTool = smSelectedTool;
				} else {
					newTool = TOOL_SELECTION;
				}
				break;
			case UiScript.EVENT_HUD_DEMOLISH_ON :
				GameController.enableControl = true;
				newTool = TOOL_DEMOLISH;
				break;
			case UiScript.EVENT_HUD_DEMOLISH_OFF :
				GameController.enableControl = false;
				if(smSelectedTool != TOOL_DEMOLISH){
					newTool = smSelectedTool;
				} else {
					newTool = TOOL_SELECTION;
				}
				break;
			case UiScript.EVENT_HUD_MISSION :
				// Flags the missions screen for GameStates; the tool itself goes back to
				// selection.
				GameStates.levelIndication = GameStates.STATE_MISSIONS_SCREEN;
				newTool = TOOL_SELECTION;
				break;
			default :
				// Events with no case here turn off every HUD toggle, return to selection and show
				// the HUD again.
				GameStates.turnOffToggles(-1);
				newTool = TOOL_SELECTION;
				showHud();
				break;
		}
		
		// Recorded last, so a changeTool call nested inside a case above is overwritten by this
		// outer call's result.
		smPreviousTool = smSelectedTool;
		smSelectedTool = newTool;
	}

	/**
	 * Draws the active tool. Popups go through the shared display popup, and the not-enough and
	 * exchange screens set their soft keys again on each frame because changeTool and the
	 * selection update remove them.
	 */
	public static void doDraw( IRenderingPlatform aRP)
	{
		switch(smSelectedTool)
		{
			case TOOL_INSTANT_BUILD :
			case TOOL_LEVEL_UP_POPUP :
			case TOOL_SHOP :
			case TOOL_RENT_NOT_COLELCTED :
			case TOOL_SELECT_CONTRACT :
			case TOOL_SELECT_HQ :
			case TOOL_BUY_BUILDING :
				smToolDisplayPopUp.doDraw(aRP);
			break;
			case TOOL_CONSTRUCT_BUILDINGS:
				smToolConstructBuilding.doDraw(aRP);
			break;
			case TOOL_CITY_EXPANSION :
				smToolCityExpansion.dodraw(aRP);
			break;
			case TOOL_DEMOLISH:
				smToolDemolish.doDraw(aRP);
			break;
			case TOOL_CONSTRUCT_ROADS:
			case TOOL_CONSTRUCT_LAND:
				smToolConstructRoadOrLand.doDraw(aRP);
			break;
			case TOOL_NOT_ENOUGH_CASH:
			case TOOL_NOT_ENOUGH_CASH_DONT_CLOSE :
			case TOOL_NOT_ENOUGH_FORTUNE :
				smNotEnoughCash.doDraw(aRP);
				// The left soft key depends on UiScript.notenoughcah; the matching branch in
				// logicUpdate uses the same flag to decide what a left press does.
				if (UiScript.notenoughcah == true)
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_EXCHANGE, 1);
				else
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_FORTUNE, 1);
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
				break;
			case TOOL_CONSTRUCT_HQ :
				smToolConstructHQ.doDraw(aRP);
			break;
			case TOOL_FORTUNE_EXCHANGE :
				smFortuneExcahngeScreen.doDraw(aRP);
				// The exchange needs 2 fortune points. With fewer, drawing switches to the
				// not-enough-cash popup straight away, so that screen shows on the next frame.
				if(smUser.getFortunePoints() >= 2){
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_EXCHANGE, 1);
				}else{
					changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
				}
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
				break;
			default :
				smToolSelection.doDraw(aRP, true);
		}
	}

	/**
	 * Only the building, HQ and road/land construction tools draw anything before the game
	 * objects; every other tool draws nothing here.
	 */
	public static void doDrawPreGameObjects(IRenderingPlatform aRP)
	{
		switch(smSelectedTool)
		{
			case TOOL_CONSTRUCT_BUILDINGS :
				smToolConstructBuilding.doDrawPreGameObjects(aRP);
			break;
			case TOOL_CONSTRUCT_HQ :
				smToolConstructHQ.doDrawPreGameObjects(aRP);
			break;
			case TOOL_CONSTRUCT_ROADS :
			case TOOL_CONSTRUCT_LAND :
				smToolConstructRoadOrLand.doDrawPreGameObjects(aRP);
			break;
		}
	}
	
	/**
	* Passes a gesture to the active tool.
	*/
	public static void gestureOccurred(GestureEvent event){
		// Most popup tools consume the event so it does not reach the map. The construction,
		// demolish and city expansion tools get it without it being consumed here.
		switch(smSelectedTool)
		{
			case TOOL_CONSTRUCT_BUILDINGS :
				smToolConstructBuilding.gestureOccurred(event);
			break;
			case TOOL_INSTANT_BUILD :
			case TOOL_BUY_BUILDING : 
			case TOOL_RENT_NOT_COLELCTED :{
				//If we click some other place and the popup is visible close the popup
				UiComponent popup = smToolDisplayPopUp.getPopUp();
				if(popup != null){
					int clickX = event.getX();
					int clickY = event.getY();
					//get the object clicked on
					GameObject clickedObject = TileCollisionMap.getCityExpansionAt(smToolDisplayPopUp.getCamera().convertToTileIndexX(clickX,smEngine.getTileWidth()), 
							smToolDisplayPopUp.getCamera().convertToTileIndexY(clickY,smEngine.getTileHeight()));
					// check if user clicked outiside the popup or not
					boolean clickOutsidePopup = false;
					// The bounds test is inclusive on all four edges; a click exactly on the right
					// or bottom edge counts as inside.
					if(!(clickX >= popup.getX() && 
							clickX <= (popup.getX() + popup.getWidth()) &&	
							clickY >= popup.getY() &&
							clickY <= (popup.getY() + popup.getHeight()))){
						clickOutsidePopup = true;
					}
					// The popup closes only when both tests pass: the click is outside it and on a
					// tile whose object is not the one it was opened for.
					if(clickedObject != smToolDisplayPopUp.getAffectedGameObject() && clickOutsidePopup){
					changeTool(-1);
					}
				}
				// Still forwarded after a close, so the display popup sees every gesture.
				smToolDisplayPopUp.gestureOccured(event);
				
			}
				break;
			case TOOL_LEVEL_UP_POPUP :
			case TOOL_SHOP :
			case TOOL_SELECT_CONTRACT :
				smToolDisplayPopUp.gestureOccured(event);
				// Consumed so the map does not also react to a tap on these full-screen popups.
				event.consume();
			break;
			case TOOL_SELECT_HQ :
				smToolDisplayPopUp.gestureOccured(event);
				event.consume();
			break;
			case TOOL_CONSTRUCT_HQ :
				smToolConstructHQ.gestureOccurred(event);
			break;
			case TOOL_CONSTRUCT_ROADS :
			case TOOL_CONSTRUCT_LAND :
				smToolConstructRoadOrLand.gestureOccurred(event);
			break;
			case TOOL_DEMOLISH:
				smToolDemolish.gestureOccurred(event);
			break;
			case TOOL_NOT_ENOUGH_CASH :
			case TOOL_NOT_ENOUGH_CASH_DONT_CLOSE :
			case TOOL_NOT_ENOUGH_FORTUNE:
				smNotEnoughCash.gestureOccurred(event);
				event.consume();
				break;
			case TOOL_FORTUNE_EXCHANGE:
				smFortuneExcahngeScreen.gestureOccurred(event);
				event.consume();
				break;
			case TOOL_CITY_EXPANSION:
				smToolCityExpansion.gestureOccurred(event);
				break;
			default :
				smToolSelection.gestureOccurred(event,true);
		}
	}

	/**
	 * keyEventOccured is triggered when some key press occurs.
	 */
	public static void keyEventOccurred(int keyCode, int type, int gameAction)
	{
		// Key presses for the map tools are turned into gestures at the cursor. Popups handle them
		// themselves, and the default branch also moves the HUD selection bar.
		switch(smSelectedTool)
		{
			case TOOL_CONSTRUCT_ROADS :
			case TOOL_CONSTRUCT_LAND :
				// fire key released: act as a press at the cursor position
				if(type == 0 && keyCode == 23){
					// Replays the key as a gesture at the cursor through gestureOccurred, so the
					// road/land tool handles it the same way as a tap.
					GestureEvent gestureEvent = new GestureEvent();
					gestureEvent.setType(1101);
					gestureEvent.addPoint(GameController.getMouseX(), GameController.getMouseY());
					gestureOccurred(gestureEvent);
				}
				break;
			case TOOL_DEMOLISH:
				smToolDemolish.keyEventOccurred(keyCode, type, gameAction);
				break;
			case TOOL_CITY_EXPANSION:
				smToolCityExpansion.keyEventOccurred(keyCode, type, gameAction);
				break;
			case TOOL_CONSTRUCT_HQ :
				smToolConstructHQ.keyEventOccurred(keyCode, type, gameAction);
				break;
			case TOOL_CONSTRUCT_BUILDINGS :
				smToolConstructBuilding.keyEventOccurred(keyCode, type, gameAction);
				break;
			case TOOL_SHOP:
			case TOOL_LEVEL_UP_POPUP :
			case  TOOL_RENT_NOT_COLELCTED :
				smToolDisplayPopUp.keyEventOccurred(keyCode,type,gameAction);
				break;
			case  TOOL_SELECT_HQ:
			case  TOOL_SELECT_CONTRACT:
				smToolDisplayPopUp.keyEventOccurred(keyCode,type,gameAction);
				break;
			case TOOL_INSTANT_BUILD :
			case TOOL_BUY_BUILDING :
				UiScript.keyEventOccurred(keyCode, type, gameAction);
				break;
			case TOOL_NOT_ENOUGH_CASH :
			case TOOL_NOT_ENOUGH_FORTUNE :
			case TOOL_NOT_ENOUGH_CASH_DONT_CLOSE :
			case TOOL_FORTUNE_EXCHANGE :
				//No need to call any keyevents
				break;

			default :
				if((type == 0) && (keyCode == 23))
				{
					// With map control on, the key acts as a tap on the selection tool; with it
					// off, the key runs the highlighted HUD entry.
					if(GameController.enableControl)
					{
						GestureEvent gesture = new GestureEvent();
						gesture.setType(1101);
						gesture.addPoint(GameController.getMouseX(), GameController.getMouseY());
						smToolSelection.gestureOccurred(gesture,true);
						
					}
					else
					{
						keyActionLeftRightSelection(selectionCount);
					}
				}
				// move the HUD selection bar down / up
				if(gameAction == 15 && type == 0 && TutorialFlow.isTutorialOver() && GameStates.showHudOn)
				{
					rightPressed=true;
					GameController.enableControl=false;
					// Moving down counts up to 4 and then stays there. From -1 the first press
					// highlights entry 0. Each entry is 65 pixels lower, so entry 3 sits at y=195.
					if(selectionCount<4)
					{
						selectionCount++;
					}
					else if(selectionCount>0)
					{
						selectionCount = 4;
					}
					UiScript.getHudSelectionBar().setPos(0, (selectionCount*65));
				}
				else if(gameAction == 9 && type == 0 && TutorialFlow.isTutorialOver() && GameStates.showHudOn)
				{
					leftPressed=true;
					GameController.enableControl=false;
					// Moving up stops at 0. With no entry highlighted (-1) neither branch changes
					// the count, so the bar is placed at y=-65.
					if(selectionCount>0&&selectionCount<=4){
						selectionCount--;
					} 
					else if(selectionCount==0){
						selectionCount=0;
					}
					UiScript.getHudSelectionBar().setPos(0, (selectionCount*65));
				}				
		}
	}
	/**
	 * Character key events are used only by the contract and HQ popups and by tools with no case
	 * of their own; the listed tools drop them.
	 */
	public static void keyEventOccurred(int keyCode, int type, int modifiers, int gameAction, char keyChar[]){
		switch(smSelectedTool){
		case TOOL_CONSTRUCT_ROADS :
		case TOOL_DEMOLISH:
		case TOOL_CONSTRUCT_LAND :
		case TOOL_CONSTRUCT_BUILDINGS :
		case TOOL_CITY_EXPANSION:
		case TOOL_SHOP:
		case TOOL_NOT_ENOUGH_CASH :
		case TOOL_NOT_ENOUGH_CASH_DONT_CLOSE :
		case TOOL_LEVEL_UP_POPUP :
			case TOOL_NOT_ENOUGH_FORTUNE :
			case TOOL_RENT_NOT_COLELCTED :
			case TOOL_FORTUNE_EXCHANGE :
			case  TOOL_INSTANT_BUILD:
			case  TOOL_BUY_BUILDING:
				break;
			case TOOL_SELECT_CONTRACT :
			case TOOL_SELECT_HQ :
				smToolDisplayPopUp.keyEventOccurred(keyCode, type, modifiers, gameAction, keyChar);
				break;
			default:
				smToolDisplayPopUp.keyEventOccurred(keyCode, type, modifiers, gameAction, keyChar);
				break;
		
		}
	}
	/**
	 * Performs the action of the HUD entry currently highlighted by the selection bar.
	 */
	public static void keyActionLeftRightSelection(int transition)
	{
		// Map control is turned off first, and branches that start a placement tool turn it back
		// on.
		GameController.enableControl = false;
		switch (selectionCount) {
		case 0:
				// shop
				if(TutorialFlow.isTutorialOver()){
					GameStates.mUiHud.setVisible(false);
					smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_STORE_ON);
				} else {
					if (TutorialFlow.smState == TutorialFlow.STATE_BUY_DECO_CLICK_HUD) {
						TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON);
						smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_STORE_ON);
						
						GameController.enableControl = true;
						// Called directly because the tutorial path does not hide the HUD the way
						// the finished-tutorial path does.
						changeTool(UiScript.EVENT_HUD_STORE_ON);
					} else if (TutorialFlow.smState == TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD) {
						TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN);
						smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_STORE_ON);

						GameController.enableControl = true;
						changeTool(UiScript.EVENT_HUD_STORE_ON);
					}
				}
				break;
				
			case 1:
				// land
				if(TutorialFlow.isTutorialOver()){
					GameController.enableControl=true;
					smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_LAND_ON);
					changeTool(UiScript.EVENT_HUD_LAND_ON);
					GameStates.mUiHud.setVisible(false);
				}else{
					// In the tutorial the land toggle is switched on by hand and the tutorial
					// moves to plot placement before the tool changes; the road branch below does
					// the same for road placement.
					UiScript.getHudToggleLand().toggleOn();
					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_PLACE);
					smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_LAND_ON);
				
					GameController.enableControl = true;
					changeTool(UiScript.EVENT_HUD_LAND_ON);
				}
			break;
			case 2:
				// road
				if(TutorialFlow.isTutorialOver()){
					smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_ROAD_ON);
					GameController.enableControl=true;
					changeTool(UiScript.EVENT_HUD_ROAD_ON);
					GameStates.mUiHud.setVisible(false);
				}else{
					UiScript.getHudToggleRoad().toggleOn();
					TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_PLACE);
					smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_ROAD_ON);
				
					GameController.enableControl = true;
					changeTool(UiScript.EVENT_HUD_ROAD_ON);
				}
			break;
			case 3:
				// demolish
				smGameStates.changeStateOnUIEvent(UiScript.EVENT_HUD_DEMOLISH_ON);
				GameController.enableControl=true;
				changeTool(UiScript.EVENT_HUD_DEMOLISH_ON);
				GameStates.mUiHud.setVisible(false);
			break;
			case 4:
				// missions
				GameStates.missionKeyPressed = true;
			break;
			
			default:
				break;
		}
	}
	
	/**
	 * logicUpdate is the central function which repetively updates the user actions
	 * on the UI and moves the game state forward accordingly.
	 */
	public static int logicUpdate(int turnstile)
	{
		// Runs once per frame for the active tool. It returns a RETURN_EVENT_* code, -1 for a
		// building still locked by level, or the popup's EVENT_FORTUNE_SHOP or
		// EVENT_TOOL_FORTUNE_EXCHANGE, which the caller must handle. Many branches close tools and
		// clear the soft key flags they read.
		int result = RETURN_EVENT_NONE;
		int temp;
		int popUp;
		switch(smSelectedTool)
		{
			case TOOL_SHOP :
				
				temp = smToolDisplayPopUp.logicUpdate(turnstile);

				// The shop's arrow events are fed back into the popup as key events 13 and 11, so
				// arrows and keys scroll the same way.
				if(temp == UiScript.EVENT_RIGHT_ARROW){
					smToolDisplayPopUp.keyEventOccurred(13, 1, 13);
				}else if (temp == UiScript.EVENT_LEFT_ARROW){
					smToolDisplayPopUp.keyEventOccurred(11, 1, 11);
				}else if(temp == UiScript.EVENT_CLOSE || UiScript.rightSoftkeyPressed){
					changeTool(-1);
					UiScript.rightSoftkeyPressed = false;
					return RETURN_EVENT_SHOP_CLOSED;
					
				}else if(temp == UiScript.EVENT_BUY || UiScript.leftSoftkeyPressed){
					
						int buildingCost = 0;
						if(ShopScreen.shop_tabindex==ShopScreen.BUTTON_HOUSES){
							// For each tab, a building whose unlock level is above the HUD level
							// is refused with -1, and the left soft key is cleared so the buy does
							// not repeat next frame.
							if(UiScript.getHudLeveNumber()<Repository.findGameObject(ShopScreen.HOUSES[UiScrollingContainer.key_press_house]).getLevelToUnlock()){
								UiScript.leftSoftkeyPressed = false;
								return -1;
							}else{
								buildingCost = Repository.findGameObject(ShopScreen.HOUSES[UiScrollingContainer.key_press_house]).getConstructionCostCoins();
								
							}
						}
						else	if(ShopScreen.shop_tabindex==ShopScreen.BUTTON_COMMERCE){
							if(UiScript.getHudLeveNumber() <Repository.findGameObject(ShopScreen.COMMERCE[UiScrollingContainer.key_press_commerce]).getLevelToUnlock()){
								UiScript.leftSoftkeyPressed = false;
								return -1;
							}else{
								buildingCost = Repository.findGameObject(ShopScreen.COMMERCE[UiScrollingContainer.key_press_commerce]).getConstructionCostCoins();
							}
						}else	if(ShopScreen.shop_tabindex==ShopScreen.BUTTON_DECORATIONS){
							if(UiScript.getHudLeveNumber()<Repository.findGameObject(ShopScreen.DECORATIONS[UiScrollingContainer.key_press_tree]).getLevelToUnlock()){
								UiScript.leftSoftkeyPressed = false;
								return -1;
							}else{
								buildingCost = Repository.findGameObject(ShopScreen.DECORATIONS[UiScrollingContainer.key_press_tree]).getConstructionCostCoins();
							}
						}else	if(ShopScreen.shop_tabindex==ShopScreen.BUTTON_WONDERS){
							if(UiScript.getHudLeveNumber()<Repository.findGameObject(ShopScreen.WONDERS[UiScrollingContainer.key_press_wonders]).getLevelToUnlock()){
								UiScript.leftSoftkeyPressed = false;
								return -1;
							}else{
								buildingCost = Repository.findGameObject(ShopScreen.WONDERS[UiScrollingContainer.key_press_wonders]).getConstructionCostCoins();
							}
						}
						// This only checks the cash; no coins are taken here. The construction
						// tool selected next is handed the building.
						if(smToolDisplayPopUp.getUser().checkAvailabilityCash(buildingCost)){
							//if the user has enough cash
						changeTool(EVENT_TOOL_CONSTRUCT_BUILDING);
						if(!TutorialFlow.isTutorialOver()){
							// Tutorial states past the decoration info step go to decoration
							// placement; earlier ones go to house placement.
							if (TutorialFlow.smState > TutorialFlow.STATE_BUY_DECO_INFO) {
								
								TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_PLACE);	
							} else {						
								TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_PLACE);
							}
						}	
						GameController.enableControl = true;
						UiScript.leftSoftkeyPressed = false;
						return RETURN_EVENT_SHOP_BUILDING_SELECTED;
						
						}else{
							
							// The shortfall is stored before changeTool builds the popup; a
							// 500-coin house with 320 coins in hand shows 180.
							smNotEnoughCashAmount = buildingCost - smToolDisplayPopUp.getUser().getCash();
							// A user with exactly 2 fortune points is offered the exchange; any
							// other count gets the not-enough-cash popup.
							if(smUser.getFortunePoints() == 2){
								changeTool(EVENT_TOOL_FORTUNE_EXCHANGE);
							}else{
								changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
							}
							
							
							UiScript.leftSoftkeyPressed = false;
						}
					}
				else if(temp == UiScript.EVENT_FORTUNE_SHOP || temp == EVENT_TOOL_FORTUNE_EXCHANGE){
					// These popup results go back to the caller unchanged, and the shop stays
					// open.
					return temp;
				}
				else if(temp == EVENT_TOOL_NOT_ENOUGH_CASH_DONT_CLOSE){
					changeTool(EVENT_TOOL_NOT_ENOUGH_CASH_DONT_CLOSE);
				}
			break;
			
			case TOOL_CONSTRUCT_BUILDINGS :
				// showMissionComplete runs first. If the tool has switched to the level-up popup
				// by now, no constructed result or sound is reported for this building.
				temp = smToolConstructBuilding.logicUpdate(turnstile);
				if(temp == RETURN_EVENT_BUILDING_CONSTRUCTED)
				{
					showMissionComplete();
					if(smSelectedTool != TOOL_LEVEL_UP_POPUP)
					{
						result = RETURN_EVENT_BUILDING_CONSTRUCTED;
						//This tells the sound engine to play a sound for this occurance
						Toolkit.playSoundEffect(-1, 1);
						
					}
				}
				else
				{
					// Cancelling, or the shop closing or selecting a new building, is all reported
					// to the caller as a cancelled construction.
					if(temp == RETURN_EVENT_BUILDING_CANCELED || temp == RETURN_EVENT_SHOP_CLOSED || temp == RETURN_EVENT_SHOP_BUILDING_SELECTED)
					{
						result = RETURN_EVENT_BUILDING_CANCELED;
					}
				}
			break;
			case TOOL_CITY_EXPANSION :
				temp = smToolCityExpansion.logicUpdate(turnstile);
				
				// -1 means the expansion tool has no result yet. 2 opens the not-enough-cash popup
				// with the tool's price, 3 opens the not-enough-fortune popup for 1 point, and any
				// other result closes the tool.
				if(temp!=-1)
				{
					if(temp == 2){
						smNotEnoughCashAmount = smToolCityExpansion.cashNeededToBuy();
						changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
						
					}else if(temp == 3){
						smNotEnoughCashAmount = 1;
						changeTool(EVENT_TOOL_NOT_ENOUGH_FORTUNE);
					}
					else
					{
						changeTool(-1);
					}
					
					showMissionComplete();
				}
				
			break;
			case  TOOL_CONSTRUCT_HQ:
				temp = smToolConstructHQ.logicUpdate(turnstile);
				// Mirrors the building case but reports HQ codes, and it does not check for
				// completed missions.
				if(temp == RETURN_EVENT_BUILDING_CONSTRUCTED )
				{
					if (smSelectedTool != TOOL_LEVEL_UP_POPUP) 
					{
						result = RETURN_EVENT_HQ_CONSTRUCTED;
						//This tells the sound engine to play a sound for this occurance
						Toolkit.playSoundEffect(-1, 1);
						
					}
				}
				else
				{	if(temp == RETURN_EVENT_BUILDING_CANCELED || temp==RETURN_EVENT_SHOP_CLOSED || temp == RETURN_EVENT_SHOP_BUILDING_SELECTED)
					{
					result = RETURN_EVENT_HQ_CANCELLED;
					}
				}
			break;
			
			case TOOL_CONSTRUCT_ROADS :
			case TOOL_CONSTRUCT_LAND :
				// Road, land and demolish results are not passed on; these tools return
				// RETURN_EVENT_NONE.
				smToolConstructRoadOrLand.logicUpdate(turnstile);
				break;
			case TOOL_DEMOLISH :
				smToolDemolish.logicUpdate(turnstile);
			break;
			case TOOL_INSTANT_BUILD :
				temp = smToolDisplayPopUp.logicUpdate(turnstile);
				// A cancel clears the popup identifier and the affected object before closing, so
				// the building is not left selected.
				if(temp == UiScript.EVENT_CANCEL || UiScript.rightSoftkeyPressed){
					ToolSelection.popUpIdentifier = -1;
					UiScript.rightSoftkeyPressed = false;
					removeSelectedObject();
					changeTool(-1);
					TutorialFlow.instantBuildCancelled();
					
				}
				else if (temp == UiScript.EVENT_YES || UiScript.leftSoftkeyPressed)
					
						{
					ToolSelection.popUpIdentifier = -1;
					UiScript.leftSoftkeyPressed = false;
					
					
					// removeCash reports whether the price could be paid. Only then is the
					// remaining construction time set to 0 and the effect and mission progress
					// added.
					if(smToolDisplayPopUp.getUser().removeCash(smToolDisplayPopUp.getValue()) )
					{
						smToolDisplayPopUp.getAffectedGameObject().setConstructionTimeRemaining(0);
						
						Effects.addEffect(0, smToolDisplayPopUp.getAffectedGameObject());
						
						changeTool(-1);

						MissionScreen.improve(420);

						//TUTORIAL CODE
						TutorialFlow.instantBuildClicked();
						showMissionComplete();
					}
					else{
						
						// The shortfall is the popup's price minus the user's cash; a 50-coin
						// finish with 20 coins in hand shows 30.
						smNotEnoughCashAmount = smToolDisplayPopUp.getValue() - smUser.getCash();
						changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
						//TUTORIAL CODE
						TutorialFlow.instantBuildCancelled();
						
					}
				
				}
			break;
			case TOOL_BUY_BUILDING : {
				temp = smToolDisplayPopUp.logicUpdate(turnstile);
				if(temp == UiScript.EVENT_CANCEL || UiScript.rightSoftkeyPressed){
					ToolSelection.popUpIdentifier = -1;
					UiScript.rightSoftkeyPressed = false;
					removeSelectedObject();
					changeTool(-1);
				}
				else if(temp == UiScript.EVENT_YES || UiScript.leftSoftkeyPressed){
					ToolSelection.popUpIdentifier = -1;
					UiScript.leftSoftkeyPressed = false;
					// After buying, the for-sale buff is removed. Subtype 1 then waits for a
					// contract and subtype 2 opens as commerce; other subtypes get neither buff.
					if(smToolDisplayPopUp.getUser().removeCash(smToolDisplayPopUp.getValue())){
						GameObject building = smToolDisplayPopUp.getAffectedGameObject();
						building.removeBuff(BuffScript.BUFF_FOR_SALE);
						if(building.getSubType() == 1){
							building.addBuffClone(Repository.findBuff(BuffScript.BUFF_WAITING_CONTRACT));
						}else if(building.getSubType() == 2){
							building.addBuffClone(Repository.findBuff(BuffScript.BUFF_COMMERCE_OPENING));
						}
						MissionScreen.buildingBought(building);
						Effects.addEffect(0, building);
						// The building is taken off sale with -1 once the purchase has been paid.
						building.setForSale(-1);
						showMissionComplete();
						changeTool(-1);
					}
					else{
						smNotEnoughCashAmount = smToolDisplayPopUp.getValue() - smToolDisplayPopUp.getUser().getCash();
						changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
					}
				}
			}
			break;
			case TOOL_RENT_NOT_COLELCTED :
				// Result 7 or the OK soft key closes the warning, and the flag is cleared so it is
				// not seen twice.
				if(smToolDisplayPopUp.logicUpdate(turnstile) == 7 || UiScript.leftSoftkeyPressed_ok){
					UiScript.leftSoftkeyPressed_ok = false;
					changeTool(-1);
				}
				break;
			case TOOL_LEVEL_UP_POPUP :
				temp = smToolDisplayPopUp.logicUpdate(turnstile);
				
				// -1 with no OK press means the popup has nothing to report; this leaves the
				// switch without closing it.
				if(temp == -1 && !UiScript.leftSoftkeyPressed_ok){
					break;
				}
				// Sharing posts the level-up message but leaves the popup open.
				if(temp == UiScript.EVENT_FACEBOOK_SHARE){
					DollarsFacebookConnection.getInstance().postFacebookMessage(DollarsFacebookConnection.ACTION_LEVEL_UP, null);
				}
				else if(temp == UiScript.EVENT_CLOSE || UiScript.leftSoftkeyPressed_ok ){
					showMissionComplete();
					changeTool(-1);
					UiScript.leftSoftkeyPressed_ok = false;
					return RETURN_EVENT_LEVEL_UP_CLOSED;
				}
			break;
			case TOOL_SELECT_CONTRACT : {
				temp = smToolDisplayPopUp.logicUpdate(turnstile);
				
				if(temp == UiScript.EVENT_RIGHT_ARROW){
					smToolDisplayPopUp.keyEventOccurred(13, 1, 13);
				}else if (temp == UiScript.EVENT_LEFT_ARROW){
					smToolDisplayPopUp.keyEventOccurred(11, 1, 11);
				}else{
				
				// Any button result (not -1) or either soft key ends the popup; both soft key
				// flags are cleared before the tool closes.
				if (temp > -1  || UiScript.leftSoftkeyPressed || UiScript.rightSoftkeyPressed)
				{
					GameObject object = smToolDisplayPopUp.getAffectedGameObject();
					if(temp != UiScript.EVENT_CLOSE && !UiScript.rightSoftkeyPressed){
					int contractId = UiScrollingContainer.key_press;
					// The cost comes from the scroll index as the contract ID together with the
					// building's contract group.
					int contractCost = ContractScreen.calculateCostContract(contractId,object.getContractGroup());
					
					UiScript.leftSoftkeyPressed = false;
					BuffObject b;
					
					// Once the contract is paid, its buff is restarted at 0 if the building
					// already has one, or added as a new clone; either way b then points at the
					// live buff.
					if(smToolDisplayPopUp.getUser().removeCash(contractCost)){
						object.setContractID(contractId);
						object.removeBuff(BuffScript.BUFF_WAITING_CONTRACT);
						if((b = object.findBuffObject(BuffScript.BUFF_CONTRACT)) != null) {
						b.setElapsedTime(0);
						}else {
						b = object.addBuffClone(Repository.findBuff(BuffScript.BUFF_CONTRACT));
						}
						if(!TutorialFlow.isTutorialOver())
						{
							// In the tutorial the contract buff gets duration -1; afterwards it
							// gets the contract's time in milliseconds.
							b.setDuration(-1);
						}else
						{
						
							//Normal time
							b.setDuration(ContractScreen.calculateTimeMilliseconds(contractId));
						
						}
						
						Toolkit.playSoundEffect(-1, 1);
						Effects.addEffect(3, object);
						
						// The cost is shown as a negative floating number over the building.
						addFloatingEffectBuff(object, -(contractCost), BuffScript.BUFF_FLOATING_NUMBER);
							
						MissionScreen.improve(5);
						MissionScreen.improve(6);
						showMissionComplete();
						//TUTORIAL CODE
						TutorialFlow.contractSigned();
					}
					else if(object.findBuffObject(BuffScript.BUFF_CONTRACT) == null)
					{
						// When the contract can't be paid, buff 58, taken off when the waiting
						// house was tapped, is put back; a house changing its contract keeps it.
						object.addBuffClone(Repository.findBuff(BuffScript.BUFF_WAITING_CONTRACT));
					}
					}
					else if(object.findBuffObject(BuffScript.BUFF_CONTRACT) == null)
					{
						// Closed without signing: a house without a contract waits for one again.
						object.addBuffClone(Repository.findBuff(BuffScript.BUFF_WAITING_CONTRACT));
					}
					
					UiScript.rightSoftkeyPressed = false;
					
					// Every path that gets this far closes the contract popup, whether a contract
					// was signed, refused for lack of cash or closed.
					changeTool(-1);
					}
			}
			}
			break;
			case TOOL_SELECT_HQ :
				temp = smToolDisplayPopUp.logicUpdate(turnstile);

				// Save copies the typed name into the user and then back into the HQ screen from
				// the user, and keeps the popup open.
				if(temp == UiScript.EVENT_SAVE){
				smUser.setCityName(((HQScreen) smToolDisplayPopUp.getPopUp()).getCityName());
				HQScreen.setCityName(smUser.getCityName());
				}
				else if(temp == UiScript.EVENT_HIRE_MANAGERS || UiScript.leftSoftkeyPressed){
					UiScript.leftSoftkeyPressed = false;
					
					// A positive connection status opens friend selection on top of the HQ popup.
					// Otherwise the HQ popup is closed and the connection popup is shown with map
					// control off.
					if(DollarsFacebookConnection.getInstance().getConnectionStatus() > 0){
						FacebookFriendSelectionScreen.getInstance().setVisible(true);
						FacebookFriendSelectionScreen.getInstance().setActionID(DollarsFacebookConnection.ACTION_HIRE_FRIEND);
						
					}else{
						changeTool(-1);
						GameController.enableControl = false;
						DollarsFacebookConnection.getInstance().showConnectionPopup();
					}
				}
				else if(temp > -1 || UiScript.rightSoftkeyPressed){
					UiScript.rightSoftkeyPressed = false;
					
					GameStates.show_sk_labels = true;
					
					changeTool(-1);
				}
			break;
			case TOOL_NOT_ENOUGH_CASH :
			case TOOL_NOT_ENOUGH_CASH_DONT_CLOSE :
				// The not-enough-cash popup reports its button as the ID of the component
				// returned; -1 with no soft key pressed means nothing to do.
				popUp = smNotEnoughCash.logicUpdate(turnstile).getId();
								
				if(popUp == -1 && !UiScript.rightSoftkeyPressed && !UiScript.leftSoftkeyPressed){
					break;
				}
					
				// Posts the same engine event as showHud before acting on the press.
				smToolDisplayPopUp.getEngine().generateGameObjectEvent(1004, null);
				
				// OK without the right soft key, or the left soft key while the exchange option is
				// shown, exchanges the stored fortune points; 3 points at a rate of 100 add 300
				// coins.
				if((popUp == UiScript.EVENT_OK && !UiScript.rightSoftkeyPressed) || (UiScript.leftSoftkeyPressed && UiScript.notenoughcah)){
					int coins = UiScript.fortunePointsStored;
					UiScript.leftSoftkeyPressed = false;
					boolean b= smUser.removeFortunePoints(coins);
					if(b){
						hideHud();
						smUser.addCash(coins*smUser.getExchangeRate());
						UiCollection popup=(UiCollection)smNotEnoughCash;
						// The coin effect is centred on the popup's second-to-last component, so
						// the popup layout must keep the cash display in that slot.
						UiComponent cash=popup.getComponentAt(popup.getComponentCount()-2);
						EffectsOverlay.getInstance().add(0, cash.getX() + (cash.getWidth() >> 1), cash.getY() + (cash.getHeight() >> 1));
					}
					
					// The plain variant closes and reports a cancel. In the other variant a failed
					// exchange switches to the plain popup with the exchange option turned off.
					if(smSelectedTool == TOOL_NOT_ENOUGH_CASH){
						smNotEnoughCash = null;
						changeTool(-1);
						showMissionComplete();
						return RETURN_EVENT_BUILDING_CANCELED;
					}
					if(!b){
						UiScript.notenoughcah = false;
						changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
					}
					return RETURN_EVENT_NONE;
				}
				// The right soft key, or a popup button other than the fortune shop, closes the
				// popup and reports a cancel; the two smPreviousTool branches differ only in
				// dropping the popup reference.
				if(popUp != UiScript.EVENT_FORTUNE_SHOP && (!UiScript.leftSoftkeyPressed || UiScript.notenoughcah)){
					// TUTORIAL CODE
					if(smPreviousTool==TOOL_SHOP){
						smNotEnoughCash = null;
						changeTool(-1);
					}
					else{
						changeTool(-1);	
					}
					UiScript.rightSoftkeyPressed = false;
					return RETURN_EVENT_BUILDING_CANCELED;
				}
				UiScript.leftSoftkeyPressed = false;
				// Otherwise the popup is left open and the caller is told to open the fortune
				// shop.
				return UiScript.EVENT_FORTUNE_SHOP;
			case  TOOL_NOT_ENOUGH_FORTUNE:
				popUp = smNotEnoughCash.logicUpdate(turnstile).getId();
				
				// The flag is cleared on every frame so this popup never offers the exchange soft
				// key.
				UiScript.notenoughcah = false;
				if(popUp == -1 && !UiScript.leftSoftkeyPressed && !UiScript.rightSoftkeyPressed){
					break;
				}
				// Anything but the fortune shop button or the left soft key closes the popup as a
				// cancel.
				if(popUp != UiScript.EVENT_FORTUNE_SHOP && !UiScript.leftSoftkeyPressed){
					UiScript.rightSoftkeyPressed = false;
					changeTool(-1);
					return RETURN_EVENT_BUILDING_CANCELED;
				}
				UiScript.leftSoftkeyPressed = false;
				smToolDisplayPopUp.getEngine().generateGameObjectEvent(1004, null);
				// The fortune shop path posts the HUD event and returns EVENT_FORTUNE_SHOP without
				// closing this popup.
				return UiScript.EVENT_FORTUNE_SHOP;
			case  TOOL_FORTUNE_EXCHANGE:
				popUp = smFortuneExcahngeScreen.logicUpdate(turnstile).getId();
				
				if(popUp == -1 && !UiScript.leftSoftkeyPressed && !UiScript.rightSoftkeyPressed){
					break;
				}
				smToolDisplayPopUp.getEngine().generateGameObjectEvent(1004, null);
					
				if((popUp == UiScript.EVENT_OK && !UiScript.rightSoftkeyPressed) || UiScript.leftSoftkeyPressed){
					// Each exchange takes 2 fortune points and adds twice the exchange rate; at a
					// rate of 100 that is 200 coins. With fewer points, the not-enough-cash popup
					// opens.
					boolean b= smUser.removeFortunePoints(2);
					if(b){
						hideHud();
						smUser.addCash(smUser.getExchangeRate()*2);
						UiCollection popup=(UiCollection)smFortuneExcahngeScreen;
						UiComponent cash=popup.getComponentAt(popup.getComponentCount()-2);
						EffectsOverlay.getInstance().add(0, cash.getX() + (cash.getWidth() >> 1), cash.getY() + (cash.getHeight() >> 1));
					}
					
					if(!b){
						changeTool(EVENT_TOOL_NOT_ENOUGH_CASH);
					}
					
					UiScript.leftSoftkeyPressed = false;
					showMissionComplete();
					return RETURN_EVENT_NONE;
				}
				// As in the not-enough-cash case, any other result besides the fortune shop closes
				// the screen and reports a cancel.
				if(popUp != UiScript.EVENT_FORTUNE_SHOP && !UiScript.leftSoftkeyPressed){
					// TUTORIAL CODE
					if(smPreviousTool==TOOL_SHOP){
						smNotEnoughCash = null;
						changeTool(-1);
					}
					else{
						changeTool(-1);	
					}
					UiScript.rightSoftkeyPressed = false;
					return RETURN_EVENT_BUILDING_CANCELED;
				}
				UiScript.leftSoftkeyPressed = false;
				return UiScript.EVENT_FORTUNE_SHOP;
			default :
				// The selection tool closes itself through EVENT_CLOSE; soft keys are removed on
				// every frame while it is active.
				if(smToolSelection.logicUpdate(turnstile) == UiScript.EVENT_CLOSE)
				{
					changeTool(-1);
				}
				Toolkit.removeAllSoftKeys();
		}

		return result;
	}

	/**
	 * Posts engine event 1003 through the display popup's engine; showHud posts 1004. Both need
	 * the display popup to exist.
	 */
	private static void hideHud() {
		
		smToolDisplayPopUp.getEngine().generateGameObjectEvent(1003, null);

	}
	public static void showHud() {
		
		smToolDisplayPopUp.getEngine().generateGameObjectEvent(1004, null);

	}

	public static ToolDisplayPopup getDisplayPopup()
	{
		return smToolDisplayPopUp;
	}

	/**
	 * Each call creates at most one missing tool, in a fixed order. From a fresh start, seven
	 * calls build the tools and an eighth reads the project attributes and sets smIsLoaded, so
	 * callers repeat the call until isLoaded() is true. A new GameStates is made on every call
	 * until then.
	 */
	public static void loadNext(IRpgEngine anEngine, User aUser,LevelDataProvider levelData)
	{
		if(smIsLoaded == false)
		{
			smEngine = anEngine;
			smUser = aUser;
			smGameStates = new GameStates();
			if(smToolConstructBuilding == null)
			{
				smToolConstructBuilding = new ToolConstructBuilding(anEngine, aUser);
			}
			else
			if(smToolConstructHQ == null)
			{
				smToolConstructHQ = new ToolConstructionHQ(anEngine, aUser);
			}
 			else
			if(smToolConstructRoadOrLand == null)
			{
				smToolConstructRoadOrLand = new ToolConstructRoadOrLand(anEngine, aUser);
			}
			else
			if(smToolSelection == null)
			{
				smToolSelection = new ToolSelection(anEngine, aUser);
			}
			else
			if(smToolDemolish == null)
			{
				smToolDemolish = new ToolDemolish(anEngine, aUser);
			}
			else
			if(smToolDisplayPopUp == null)
			{
				smToolDisplayPopUp = new ToolDisplayPopup(anEngine, aUser);
			}
			else
			if (smToolCityExpansion == null){
				
				smToolCityExpansion = new ToolCityExpansion(anEngine,aUser);
			}
			else {
				// With no level data, or if reading fails, the percentages keep their earlier
				// values (0 on a first load), the exchange rate and land plot cost are left as
				// they were, and loading still completes.
				if (levelData != null) {
					try {
						ProjectAttributes pr = new ProjectAttributes(ResourceIDs.LF_PROJECT, levelData);

						smRefundPercentageTerrain = pr.getRefundValueTerrain();
						smRefundPercentageBuilding = pr.getRefundValueBuilding();
						// The abandon minimum time is multiplied by 1000, so a value of 30 is
						// stored as 30000.
						smContractAbandonMinTime = pr.getAbandonMinTime() * 1000;
						smContractAbandonTimePercentage = pr.getAbandonTimePercentage();
						smContractCancelCostPercentage = pr.getCancelContractProfitPercentage();

						smUser.setExchangeRate(pr.getExchangeRate());
						// Needs the road/land tool, which the earlier calls of this chain created.
						smToolConstructRoadOrLand.setLandPlotCost(pr.getConstructionTileCost());
					} catch (IOException e) {
						// keep the defaults when the level data can't be read
					}
				}
				smIsLoaded = true;
			}
		}
	}

	public static void removeSelectedObject()
	{
		// Clears only the popup's affected object; the popup itself stays set.
		smToolDisplayPopUp.setAffectedGameObject(null);
	}

	/**
	 * The affected object is set before the popup, so the popup is set up with its target already
	 * known.
	 */
	public static void setPopUp(UiComponent aPopUpUiComponent, GameObject affectedObject,int identifier)
	{
		smToolDisplayPopUp.setAffectedGameObject(affectedObject);
		smToolDisplayPopUp.setPopUp(aPopUpUiComponent, identifier);
	}

	public static void setTogglePopUp(UiComponent aPopUpUiComponent, GameObject affectedObject,int identifier,int tool)
	{
		//If this is the same object as the current object and the popup is already open
		if(ToolBox.getPopUpAffectedObject()== affectedObject && tool == ToolBox.getSelectedTool())
		{
			// A second tap on the same object with the same tool closes the popup and clears its
			// target; otherwise the new popup replaces the old one.
			ToolBox.changeTool(-1);
			smToolDisplayPopUp.setAffectedGameObject(null);
		}
		else{
			smToolDisplayPopUp.setAffectedGameObject(affectedObject);
			smToolDisplayPopUp.setPopUp(aPopUpUiComponent, identifier);
			ToolBox.changeTool(tool);
		}
	}
	
	/**
	 * Reads the version header and then the city expansion state, in the same order
	 * saveRecordStore writes them. A missing record leaves the current state in place.
	 */
	public static void loadRecordStore()
	{
		if(smIsLoaded == false)
		{
			System.out.println("ToolBox: not loaded yet!");
			return;
		}
		TorneDorByteArray recordStore = Toolkit.readRecordByteArray(RMS_TOOL_BOX);
		if(recordStore != null  )
		{
			try
			{
				RMSVersion.loadRecordStore(recordStore, RMS_TOOL_BOX);
				smToolCityExpansion.loadRecordStor(recordStore);
				
			}
			catch(EOFException e)
			{
				// A record that ends early is logged and the rest is skipped, so the expansion
				// tool may be only partly restored.
				e.printStackTrace();
			}
		
		}
	}
	
	/**
	 * Builds a fresh buffer on every save with the version header and then the expansion state,
	 * and writes it under RMS_TOOL_BOX.
	 */
	public static void saveRecordStore()
	{
		if(smIsLoaded == false)
		{
			System.out.println("ToolBox: not loaded yet!");
			return;
		}
		TorneDorByteArray recordStore = TorneDorByteArray.createByteArrayForWriting();
		RMSVersion.saveRecordstore(recordStore, RMS_TOOL_BOX);
		smToolCityExpansion.saveRecordStor(recordStore);
		Toolkit.writeRecordByteArray(RMS_TOOL_BOX, recordStore, 0);
		
	}
	
	public static GameObject getPopUpAffectedObject()
	{ 
		// Returns null before loading, when the display popup has not been created yet.
		return (smToolDisplayPopUp == null)?null:smToolDisplayPopUp.getAffectedGameObject();
	}

	public static int getSelectedTool()
	{
		return smSelectedTool;
	}
	public static int getPreviousTool()
	{
		return smPreviousTool;
	}
	
	/**
	 * The three limit methods pass tile coordinate arrays to the road/land, HQ and building tools
	 * respectively.
	 */
	public static void limitPlotConstruction(int[] plotX, int[] plotY)
	{
		smToolConstructRoadOrLand.limitPlotConstruction(plotX, plotY);
	}
	
	public static void limitHQConstruction(int[] landPlotX, int[] landPlotY)
	{
		smToolConstructHQ.limitPlotConstruction(landPlotX, landPlotY);
		
	}
	
	public static void limitTreePlotConstruction(int[] plotX, int[] plotY)
	{
		smToolConstructBuilding.limitPlotConstruction(plotX, plotY);
	}

	public static int getRefundDestroyedObjectCash(int coins, int fortunePoints, boolean isBuilding)
	{
		// a negative coin cost means the object was paid with fortune points
		if (coins < 0)
			coins=(smToolDemolish.getUser()).getExchangeRate()* fortunePoints;

		// Works out the refund without paying it. A negative coin cost is priced as fortune points
		// times the exchange rate, then the percentage is applied with integer division: 33 coins
		// at 50 percent give 16.
		return isBuilding?(coins*smRefundPercentageBuilding)/100:((coins*smRefundPercentageTerrain)/100);
	}

	public static void refundDestroyedObject(int coins,int fortunePoints, float aCenterX, float aBaseY, IRpgEngine engine, boolean isBuilding)
	{
		// A zero cost gives no refund and no effect; negative costs are converted as in
		// getRefundDestroyedObjectCash.
		if(coins !=0){
			if (coins < 0)
				coins=(smToolDemolish.getUser()).getExchangeRate()* fortunePoints;

			int cash = isBuilding?(coins*smRefundPercentageBuilding)/100:((coins*smRefundPercentageTerrain)/100);

			// Create an effects for the coin refund.
			int[][] shapeGroup = { { ResourceIDs.ANM_EMPTY } };
			// The refund is shown by an empty-shaped effect object that lives 3000 and carries the
			// floating number buff at the given position.
			GameObject obj = engine.getObjectController().addGameObject(GameObject.TYPE_EFFECT, shapeGroup, engine, true);
			obj.setLifetime(3000);
			obj.setPos(aCenterX, aBaseY);
			obj.setActive(true);
			addFloatingEffectBuff(obj, cash, BuffScript.BUFF_FLOATING_NUMBER);

			// The cash is added to the demolish tool's user, the same user whose exchange rate
			// priced the refund.
			smToolDemolish.getUser().addCash(cash);
		}
	}
	
	public static void refundDestroyedObject(GameObject object)
	{
		// Null objects are ignored. Position and cost are taken from the object, and it is always
		// refunded at the building percentage.
		if(object != null){
			
			IRpgEngine engine = object.getEngine();
			Camera2D camera = engine.getCamera();
			// Multiplication binds tighter than the shift, so a 2-tile-wide object with 32-pixel
			// tiles gives 64>>1 = 32 pixels, converted to game units and added to x.
			float centerX = camera.convertMeasurmentToGameX(object.getWidth()*engine.getTileWidth()>>1) + object.getX();
			// The effect starts at the object's bottom edge: y plus its full height converted from
			// tiles.
			float baseY = object.getY() + camera.convertMeasurmentToGameY(object.getHeight()*engine.getTileHeight());
			refundDestroyedObject(object.getConstructionCostCoins(), object.getConstructionCostFortunePoints(), centerX, baseY, engine, true);
		}
	}

	/**
	 * Holds the last UI event stored through setLastUiEvent; this class only keeps it.
	 */
	public static UiEvent getLastUiEvent()
    {
		return mLastEvent;
    }

	public static void setLastUiEvent(UiEvent lastEvent)
    {
		mLastEvent = lastEvent;
    }

	public static void showMissionComplete() {
		
		// Shows the mission-complete notice only when MissionScreen reports a newly completed
		// mission.
		if(MissionScreen.isNewMissionCompleted()){
			UiScript.showMissionCompleted(true);
		}
	}

	public static boolean isLoaded() {
		return smIsLoaded;
	}
	/**
	 * The target has to be set before changeTool, because the expansion tool starts updating on
	 * the next frame.
	 */
	public static void setUpCityExpansion(GameObject affectedObject){
		smToolCityExpansion.setGameObject(affectedObject);
		changeTool(ToolBox.EVENT_TOOL_CITY_EXPANSION);
	}
	
	/**
	 * The contract popup is set before the tool switch, so changeTool finds it in place. The
	 * engine then gets event 1003 with the building as its object.
	 */
	public static void setUpContractSelection(GameObject affectedObject){
		setPopUp(UiScript.createContractScreen(affectedObject), affectedObject,0); 
		
		changeTool(ToolBox.EVENT_TOOL_SELECT_CONTRACT);
		affectedObject.getEngine().generateGameObjectEvent(1003, affectedObject);
	}
	
	public static void setUpHQScreen(GameObject affectedObject){
		HQScreen hqScreen=UiScript.createHQScreen();
		// The HQ values are refreshed from the user and the object controller before the screen is
		// installed and shown.
		HQScreen.updateValues(smUser,smToolDisplayPopUp.getEngine().getObjectController());
		setPopUp(hqScreen, affectedObject,0);
		changeTool(ToolBox.EVENT_TOOL_SELECT_HQ);
		affectedObject.getEngine().generateGameObjectEvent(1003, affectedObject);
	}
	
	/*
	 * Cost of constructing one land tile
	 * */
	public static int getLandConstructionCost(){
		// Returns the per-tile land cost that loadNext read from the project attributes.
		return smToolConstructRoadOrLand.getLandPlotCost();		
	}
	
	/**
	 * The three contract getters return the values set in loadNext, or 0 if they were never read.
	 */
	public static int getContractCancelCostPercentage(){
		return smContractCancelCostPercentage;
	}
	
	public static int getContractAbandonMinTime(){
		return smContractAbandonMinTime;
	}
	
	public static int getContractAbandonTimePercentage(){
		return smContractAbandonTimePercentage;
	}
}
