package com.tornedor.dollarszeus;

import java.io.EOFException;

public class TutorialFlow {

	/**
	 * When true, init never enters STATE_INTRO, so smState keeps its default 0, which matches none
	 * of the state constants.
	 */
	private static final boolean DEBUG_NO_TUTORIAL = false;

	/**
	 * logicUpdate returns this; every path through it returns this value.
	 */
	public static final int EVENT_NONE = -1;
	public static final int EVENT_TUTORIAL_DONE = 0;

	// ===========================================================================
	// Finite state machine states.
	// ===========================================================================

	public static final int STATE_INTRO = 1;
	/**
	 * Values 1 to 27 follow the order in which the player meets the steps, each step an INFO state
	 * followed by its action states; the code only compares them for equality, so only their
	 * distinctness matters.
	 */
	public static final int STATE_HQ_INFO = 2;
	public static final int STATE_HQ_PLACE = 3;
	public static final int STATE_PLOTS_INFO = 4;
	public static final int STATE_PLOTS_CLICK_HUD = 5;
	public static final int STATE_PLOTS_PLACE = 6;
	public static final int STATE_BUY_HOUSE_INFO = 7;
	public static final int STATE_BUY_HOUSE_CLICK_HUD = 8;
	public static final int STATE_BUY_HOUSE_CLICK_SCREEN = 9;
	public static final int STATE_BUY_HOUSE_PLACE = 10;
	public static final int STATE_BUILD_ROAD_INFO = 11;
	public static final int STATE_BUILD_ROAD_CLICK_HUD = 12;
	public static final int STATE_BUILD_ROAD_PLACE = 13;
	public static final int STATE_INSTANT_BUILD_INFO = 14;
	public static final int STATE_INSTANT_BUILD_CLICK_MAP = 15;
	public static final int STATE_INSTANT_BUILD_CLICK_BOX = 16;
	public static final int STATE_SIGN_CONTRACT_INFO = 17;
	public static final int STATE_SIGN_CONTRACT_CLICK_MAP = 18;
	public static final int STATE_SIGN_CONTRACT_CLICK_SCREEN = 19;
	public static final int STATE_BUY_DECO_INFO = 20;
	public static final int STATE_BUY_DECO_CLICK_HUD = 21;
	public static final int STATE_BUY_DECO_CLICK_SCREEN_BUTTON = 22;
	public static final int STATE_BUY_DECO_PLACE = 23;
	public static final int STATE_BUY_DECO_CLICK_BUY = 24;
	public static final int STATE_COLLECT_RENT_INFO = 25;
	public static final int STATE_COLLECT_RENT_CLICK_MAP = 26;
	public static final int STATE_OUTRO_INFO = 27;

	/**
	 * Terminal state; isTutorialOver tests only this value, and most input and callback entry
	 * points return at once once it holds.
	 */
	public static final int STATE_DONE = 100;
	/**
	 * Transient state shown after a step succeeds; smPreviousState then holds the action state
	 * that finished, and logicUpdate and saveRecordStore both use it to decide which step comes
	 * next.
	 */
	public static final int STATE_WELL_DONE = 200;

	/**
	 * Milliseconds the congratulation screen stays up; logicUpdate moves on once the accumulated
	 * time exceeds 1499, so with 33 ms frames the 46th frame (1518 ms) triggers the next step.
	 */
	private static final int STATE_WELL_DONE_TOTAL_TIME = 1500;

	/**
	 * Current state; changeState normally writes it, but onTutorialResumedFromPause also assigns
	 * it directly so that smPreviousState gets a chosen value.
	 */
	public static int smState;

	// ===========================================================================
	// Variables.
	// ===========================================================================

	/** Time spent in the well done state (ms). */
	private static int smStateWelldoneTime = 0;

	static private int screen_width = Toolkit.getScreenWidth();
	static private int screen_height = Toolkit.getScreenHeight();

	/**
	 * Advisor panel holding smInfoTextBox; updateInfoVisibility shows it only in INFO states, and
	 * while visible it claims gestures, sets the OK soft key and lets keyEventOccurred arm
	 * leftSoftkeyPressed.
	 */
	private static UiCollection smInfo;
	/**
	 * Top strip holding the dialogue button and, after initArrowGraphics, all twelve arrow
	 * sprites; it is drawn and updated every frame until the tutorial ends.
	 */
	private static UiCollection smTop;
	/**
	 * Full-screen layer with the congratulation text, drawn by doDraw only while smState is
	 * STATE_WELL_DONE.
	 */
	private static UiCollection smWellDone;

	private static UiScrollingTextBox smInfoTextBox;
	private static UiTextBox mWellDoneText;

	/**
	 * One sprite per ARROW_RIDS entry, created hidden by initArrowGraphics; addHudArrow shows one
	 * by index, and changeState hides them all before each state's setup runs.
	 */
	private static UiSprite[] smHudArrows;
	/**
	 * Second set built from the same six resources with a different alignment; enableTerrainArrow
	 * shows at most one of them, while disableTerrainArrows hides all of them.
	 */
	private static UiSprite[] smTerrainArrows;

	/**
	 * Its length sets the size of both arrow arrays and the bound of every loop over them.
	 */
	private static final int[] ARROW_RIDS = { ResourceIDs.ANM_ARROW_01, ResourceIDs.ANM_ARROW_02, ResourceIDs.ANM_ARROW_03, ResourceIDs.ANM_ARROW_04, ResourceIDs.ANM_ARROW_05, ResourceIDs.ANM_ARROW_06 };

	/**
	 * Set by setEngine; supplies the object controller and the tile size used to turn tile
	 * coordinates into world positions.
	 */
	private static IRpgEngine smEngine;
	/**
	 * Map effect object built on an empty animation; the arrow is shown by adding the
	 * BUFF_TERRAIN_ARROW buff and hidden by removing it, and the set*Indicator methods move it
	 * between target tiles.
	 */
	private static GameObject smTerrainArrowObject;

	/**
	 * HQ object taken off the map when the intro is confirmed and handed out later by
	 * getHQBuilding.
	 */
	private static GameObject smHQBuilding;
	/**
	 * The house with object id 0, set when it is bought or rediscovered by setToolsInitialized on
	 * the first plot tile; the contract screen and the rent buff both target it.
	 */
	private static GameObject smBoughtBungalow;

	// ===========================================================================
	// HQ.
	// ===========================================================================

	private static final int smHQPlacePlotX = 43;
	/**
	 * Together with smHQPlacePlotX this is the top-left tile of the HQ placement area, (43, 28).
	 */
	private static final int smHQPlacePlotY = 28;
	/**
	 * The two arrays list a 4 by 2 block, tiles x 43 to 46 on rows 28 and 29, and are passed to
	 * ToolBox.limitHQConstruction as the only allowed HQ tiles.
	 */
	private static final int[] smHQPlotsX = { smHQPlacePlotX, smHQPlacePlotX + 1, smHQPlacePlotX + 2,
			smHQPlacePlotX + 3, smHQPlacePlotX, smHQPlacePlotX + 1, smHQPlacePlotX + 2, smHQPlacePlotX + 3 };
	private static final int[] smHQPlotsY = { smHQPlacePlotY, smHQPlacePlotY, smHQPlacePlotY, smHQPlacePlotY,
			smHQPlacePlotY + 1, smHQPlacePlotY + 1, smHQPlacePlotY + 1, smHQPlacePlotY + 1 };

	/**
	 * Loop bound for smPlotsToBuyX, smPlotsToBuyY and smPlotsBoughtIndices; all three must have
	 * this length, and the save format writes one boolean per plot.
	 */
	private static final int TOTAL_PLOTS_TO_BUY = 2;
	/**
	 * The two tutorial land plots are tiles (48, 32) and (48, 33); index 0 also marks where the
	 * bungalow is expected and where the house arrow is anchored.
	 */
	private static final int[] smPlotsToBuyX = { 48, 48 };
	private static final int[] smPlotsToBuyY = { 32, 33 };
	/**
	 * Count of plots bought in this step, compared with TOTAL_PLOTS_TO_BUY in plotBought and
	 * rebuilt from the saved flags by loadRecordStore.
	 */
	private static int smPlotsBought = 0;

	/**
	 * Per-plot flags, written by plotBought and persisted; getNextPlotIndex returns the first
	 * false entry to move the arrow.
	 */
	private static boolean[] smPlotsBoughtIndices = { false, false };
	/**
	 * The two tutorial road tiles are (47, 34) and (48, 34).
	 */
	private static final int[] smRoadsToBuyX = { 47, 48 };
	private static final int[] smRoadsToBuyY = { 34, 34 };

	private static final int TOTAL_ROADS_TO_BUY = 2;
	/**
	 * Count of roads laid in this step; roadBought ends the step when it reaches
	 * TOTAL_ROADS_TO_BUY.
	 */
	private static int smRoadsBought = 0;
	/**
	 * Per-road flags, used like smPlotsBoughtIndices and saved after them.
	 */
	private static boolean[] smRoadsBoughtIndices = { false, false };

	/**
	 * The single tile, (47, 33), where the tutorial tree has to be placed; isTreeAtDesignatedSpot
	 * checks against this list.
	 */
	private static final int smTreePlotsToBuyX[] = { 47 };
	private static final int smTreePlotsToBuyY[] = { 33 };

	/**
	 * State that was current when changeState last ran, even when it re-entered the same state;
	 * INFO states use it to return the player to the action they left, and the well-done logic
	 * uses it to choose the next step.
	 */
	private static int smPreviousState;

	private static int info_offset = 10;

	/**
	 * Precondition: initArrowGraphics must have filled smHudArrows, because unlike hideHudArrows
	 * this does no null check; index ranges over 0 to 5.
	 */
	public static void addHudArrow(final int index, final int x, final int y) {
		smHudArrows[index].setPos(x, y);
		smHudArrows[index].setVisible(true);
	}

	/**
	 * Set true by init and false when the plots HUD step starts with a collapsed HUD; the
	 * expanded-HUD test in changeState reads GameStates.showHudOn instead of these fields.
	 */
	public static boolean showHud;
	public static boolean showHudOn;

	/**
	 * Reacts to a completed purchase by object id, whatever the current state; ids other than the
	 * three handled here are ignored, and entering well done records the current action state, so
	 * from STATE_BUY_HOUSE_PLACE the next step becomes road info.
	 */
	public static void buildingBought(final GameObject building) {
		final int objectId = building.getObjectId();

		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		// Id 0 is the house bought in the bungalow step; it is kept for the contract and rent
		// steps.
		if (objectId == 0) {
			TutorialFlow.smBoughtBungalow = building;
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.disableTerrainArrows();
			// The timer is reset before entering well done so the 1500 ms count starts from zero.
			TutorialFlow.smStateWelldoneTime = 0;
			TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
		} else if (objectId == 27) {
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.disableTerrainArrows();

			// A tree on any other tile does not complete the step; the player is sent back to the
			// HUD click of the decoration step to try again.
			if (isTreeAtDesignatedSpot(building.getTileX(), building.getTileY())) {
				TutorialFlow.smStateWelldoneTime = 0;
				TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
			} else {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_HUD);
			}
		} else if (objectId == ToolConstructionHQ.HQ_OBJECT_ID) {
			TutorialFlow.smStateWelldoneTime = 0;
			TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.disableTerrainArrows();
		}
	}

	/**
	 * Armed by keyEventOccurred while the info panel is visible; logicUpdate treats it like a
	 * dialogue button press and clears it at the end of every update, so one key press counts
	 * once.
	 */
	public static boolean leftSoftkeyPressed = false;

	/**
	 * Handles HUD toggle events, but only in the action states listed here; any other state
	 * ignores the event.
	 */
	public static void buttonPressed(final UiEvent event) {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		switch (TutorialFlow.smState) {
			// State One: HQ placing.
			case TutorialFlow.STATE_HQ_PLACE: {
				// In HQ placement any HUD event sends the player back to the HQ text and hides the
				// map arrow.
				TutorialFlow.changeState(TutorialFlow.STATE_HQ_INFO);
				TutorialFlow.hideTerrainArrow();
				break;
			} // State Two: Land Plots selection via the HUD.
			case TutorialFlow.STATE_PLOTS_CLICK_HUD: {
				// EVENT_SHOW_HUD_ON reveals the full HUD, then re-enters the same state. That re-entry runs
				// changeState's expanded-HUD branch, which moves the arrow.
				if (event.getId() == UiScript.EVENT_SHOW_HUD_ON) {
					UiScript.getHudToggleStore().setVisible(true);
					UiScript.getHudToggleLand().setVisible(true);
					UiScript.getHudToggleRoad().setVisible(true);
					UiScript.getHudToggleDemolish().setVisible(true);
					UiScript.getHudButtonMission().setVisible(true);
					UiScript.getHudSelectionBar().setVisible(true);

					// Selection index 1 with the bar at the top of the now-expanded HUD.
					ToolBox.selectionCount = 1;
					UiScript.getHudSelectionBar().setPos(0, 0);

					TutorialFlow.hideHudArrows();

					// After this, the re-entry below leaves smPreviousState equal to
					// STATE_PLOTS_CLICK_HUD itself, because changeState records the state it
					// leaves.
					GameStates.showHudOn = true;

					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_CLICK_HUD);
				} else if (event.getId() == UiScript.EVENT_HUD_LAND_ON) {
					TutorialFlow.hideHudArrows();
					TutorialFlow.hideTerrainArrow();

					TutorialFlow.disableTerrainArrows();
					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_PLACE);
				}
				break;
			} // State Two: Land Plots buying.
			case TutorialFlow.STATE_PLOTS_PLACE: {
				// Switching the land tool off mid-placement returns to the HUD click state, which
				// redraws its HUD arrow.
				if (event.getId() == UiScript.EVENT_HUD_LAND_OFF) {
					TutorialFlow.hideHudArrows();
					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_CLICK_HUD);
				}
				break;
			} // State Three: Bungalow buying (HUD selection).
			case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD: {
				// Opening the store moves on to choosing the house in the shop screen.
				if (event.getId() == UiScript.EVENT_HUD_STORE_ON) {
					TutorialFlow.hideHudArrows();
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN);
				}
				break;
			} // State Four: Roads selection via the HUD.
			case TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD: {
				// Turning on the road tool moves to road placement.
				if (event.getId() == UiScript.EVENT_HUD_ROAD_ON) {
					TutorialFlow.hideHudArrows();
					TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_PLACE);
				}
				break;
			} // State Four: Roads buying.
			case TutorialFlow.STATE_BUILD_ROAD_PLACE: {
				// Switching the road tool off returns to the road HUD click.
				if (event.getId() == UiScript.EVENT_HUD_ROAD_OFF) {
					TutorialFlow.hideHudArrows();
					TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD);
				}
				break;
			} // State Seven: Tree buying
			case TutorialFlow.STATE_BUY_DECO_CLICK_HUD: {
				// Opening the store in the decoration step moves on to choosing the decoration
				// button in the shop screen.
				if (event.getId() == UiScript.EVENT_HUD_STORE_ON) {
					TutorialFlow.hideHudArrows();
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Common setup comes first: control is re-enabled, all HUD arrows and terrain-arrow sprites
	 * are hidden, so each case only turns on what its state needs. smState still holds the old
	 * state inside the switch and changes only at the end, which is why smPreviousState gets the
	 * state being left; updateInfoVisibility then runs against the new state.
	 */
	public static void changeState(final int newState) {
		// The default; INFO states and most HUD-click states set it false again so only the
		// dialogue button or HUD react.
		GameController.enableControl = true;
		TutorialFlow.hideHudArrows();
		// Created only to measure the button size; it is never added to a UI collection.
		final UiButton btn = new UiButton(UiScript.loadAnimation(ResourceIDs.ANM_BUTTON_HEAD));

		if (Toolkit.getScreenWidth() > 480) {
		}

		// HUD arrows are placed one button width from the left edge, next to the HUD column.
		final int buttonWidth = btn.getWidth();
		final int off = Toolkit.getScreenWidth() - btn.getWidth();
		final int hud_buttons_xpos = btn.getWidth();

		TutorialFlow.disableTerrainArrows();

		switch (newState) {
			// Intro.
			case TutorialFlow.STATE_INTRO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_INTRO));
				// The arguments are store, road, plots, demolish and mission; all false means no
				// HUD tool can be toggled.
				TutorialFlow.updateHudButtons(false, false, false, false, false);
				break;
			} // State One: HQ selection.
			case TutorialFlow.STATE_HQ_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(UiScript.loadText(TextIDs.TID_TUTORIAL_MESSAGE_1));
				TutorialFlow.updateHudButtons(false, false, false, false, false);
				break;
			} // State One: HQ placing.
			case TutorialFlow.STATE_HQ_PLACE: {
				// A fresh arrow object is created, the HQ tool selected, placement restricted to
				// the eight HQ tiles, and the arrow aimed at the block.
				TutorialFlow.initTerrainArrowObject();
				ToolBox.changeTool(ToolBox.EVENT_TOOL_CONSTRUCT_HQ);
				TutorialFlow.setAvailableHQPlots();
				TutorialFlow.setHQPlotIndicator();

				break;
			} // State Two: Land Plots info.
			case TutorialFlow.STATE_PLOTS_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(UiScript.loadText(TextIDs.TID_TUTORIAL_MESSAGE_2));
				// The land toggle is enabled already while the text is shown, so it is usable as
				// soon as the panel closes.
				TutorialFlow.updateHudButtons(false, false, true, false, false);
				break;
			} // State Two: Land Plots selection via the HUD.
			case TutorialFlow.STATE_PLOTS_CLICK_HUD: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(false, false, true, false, false);
				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();
				// Control stays disabled here so only the HUD reacts; selection index 1 matches
				// the land toggle.
				ToolBox.selectionCount = 1;

				// With the HUD collapsed, arrow 4 points at the toggle near the bottom: with a
				// 48-pixel-wide button on a 320-pixel screen it sits at y 320 − 96 = 224.
				if (!GameStates.showHudOn) {
					addHudArrow(4, hud_buttons_xpos, Toolkit.getScreenHeight() - btn.getWidth() * 2);
					showHud = false;
				} else {
					// With the HUD expanded, the selection bar moves down by the store toggle
					// height less 10, for example 60 − 10 = 50 pixels.
					UiScript.getHudSelectionBar().setPos(0, (UiScript.getHudToggleStore().getHeight() - 10) * 1);

					if (Toolkit.getScreenWidth() > 480) {
					}
					// Arrow 5 then sits two button widths from the top, beside the land toggle.
					addHudArrow(5, hud_buttons_xpos, btn.getWidth() * 2);
				}
				break;
			} // State Two: Land Plots selection.
			case TutorialFlow.STATE_PLOTS_PLACE: {
				TutorialFlow.updateHudButtons(false, false, true, false, false);
				// The arrow starts on plot index 0; plotBought then moves it to the next unbought
				// plot.
				TutorialFlow.setPlotIndicator(0);
				TutorialFlow.showTerrainArrow();
				break;
			} // State Three: Bungalow buying info.
			case TutorialFlow.STATE_BUY_HOUSE_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_3));
				// Only the store toggle is enabled for the house step.
				TutorialFlow.updateHudButtons(true, false, false, false, false);
				break;
			} // State Three: Bungalow buying (HUD selection).
			case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(true, false, false, false, false);

				if (Toolkit.getScreenWidth() > 480) {
				}

				// Arrow 5 sits one button width from the top, beside the store toggle.
				addHudArrow(5, hud_buttons_xpos, buttonWidth);

				// Clears the tool selection and returns the selection bar to the top so the store
				// toggle starts unselected.
				ToolBox.selectionCount = 0;
				ToolBox.smSelectedTool = 0;
				UiScript.getHudSelectionBar().setPos(0, 0);

				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();

				break;
			} // State Three: Bungalow buying (shop selection).
			case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(true, false, false, false, false);

				if (Toolkit.getScreenWidth() > 480) {
				}

				// Arrow 3 has a fixed spot, 5 pixels from the left and 80 above the bottom, for
				// the shop screen's choice.
				TutorialFlow.addHudArrow(3, 5, Toolkit.getScreenHeight() - 80);

				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();

				break;
			} // State Three: Bungalow buying.
			case TutorialFlow.STATE_BUY_HOUSE_PLACE: {
				TutorialFlow.updateHudButtons(true, false, false, false, false);

				// Centres the controller's point on the screen, offset by 16 pixels: on a 480 by
				// 320 screen it becomes (224, 144).
				GameController.updateXY((Toolkit.getScreenWidth() >> 1) - 16, (Toolkit.getScreenHeight() >> 1) - 16);
				TutorialFlow.setHousePlotIndicator();
				break;
			} // State Four: Road info.
			case TutorialFlow.STATE_BUILD_ROAD_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_4));
				// Only the road toggle is enabled for the road step.
				TutorialFlow.updateHudButtons(false, true, false, false, false);
				break;
			} // State Four: Roads selection via the HUD.
			case TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(false, true, false, false, false);

				if (Toolkit.getScreenWidth() > 480) {
				}

				// Arrow 5 goes beside the road toggle: with a 48-pixel button, y is 48 × 3 + 20 =
				// 164.
				TutorialFlow.addHudArrow(5, hud_buttons_xpos, buttonWidth * 3 + 20);
				// Selection index 2 with the bar moved to twice the store toggle height less 20,
				// matching the road toggle.
				ToolBox.selectionCount = 2;
				ToolBox.smSelectedTool = 0;
				UiScript.getHudSelectionBar().setPos(0, UiScript.getHudToggleStore().getHeight() * 2 - 20);

				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();
				break;
			} // State Four: Roads selection.
			case TutorialFlow.STATE_BUILD_ROAD_PLACE: {
				TutorialFlow.updateHudButtons(false, true, false, false, false);
				// The arrow starts on road index 0; roadBought then moves it to the next road that
				// is still missing.
				TutorialFlow.setRoadIndicator(0);
				TutorialFlow.showTerrainArrow();
				break;
			} // State Five: Instant building info.
			case TutorialFlow.STATE_INSTANT_BUILD_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_5));
				TutorialFlow.updateHudButtons(false, false, false, false, false);
				break;
			} // State Five: Instant building (build selection).
			// Only locks control; STATE_INSTANT_BUILD_CLICK_MAP has no case, so it gets just the
			// common setup with control enabled.
			case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
				GameController.enableControl = false;
				break;
			// State Six: Contract signing info.
			case TutorialFlow.STATE_SIGN_CONTRACT_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_6));
				TutorialFlow.updateHudButtons(false, false, false, false, false);
				break;
			} // State Seven: Tree buying info.
			case TutorialFlow.STATE_BUY_DECO_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_7));
				// The store toggle and its arrow are shown together with the text so the player
				// sees where to go next.
				TutorialFlow.updateHudButtons(true, false, false, false, false);

				if (Toolkit.getScreenWidth() > 480) {
				}
				TutorialFlow.addHudArrow(5, hud_buttons_xpos, buttonWidth);

				break;
			} // State Seven: Tree buying (HUD selection).
			case TutorialFlow.STATE_BUY_DECO_CLICK_HUD: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(true, false, false, false, false);
				UiScript.getHudSelectionBar().setPos(0, 0);
				ToolBox.selectionCount = 0;
				ToolBox.smSelectedTool = 0;

				if (Toolkit.getScreenWidth() > 480) {
				}
				// Opens the shop on tab index 2 for the decoration purchase.
				ShopScreen.shop_tabindex = 2;
				UiScript.getShopScreen().setActiveTab(ShopScreen.shop_tabindex);
				TutorialFlow.addHudArrow(5, hud_buttons_xpos, buttonWidth);

				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();

				break;
			} // State Seven: Tree buying (shop screen selection).
			case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(true, false, false, false, false);
				// The HUD arrow is dropped once the shop screen is open; the shop screen shows its
				// own arrow.
				TutorialFlow.hideHudArrows();

				break;
			} // State Seven: Tree buying.
			case TutorialFlow.STATE_BUY_DECO_PLACE: {
				TutorialFlow.updateHudButtons(true, false, false, false, false);
				TutorialFlow.hideHudArrows();
				// The arrow is aimed at the tree tile, and the shop choice leads to placement
				// there.
				TutorialFlow.setDecoPlotIndicator();

				break;
			}
			// Tree buying - info for building it
			case TutorialFlow.STATE_BUY_DECO_CLICK_BUY: {
				GameController.enableControl = false;
				TutorialFlow.updateHudButtons(true, false, false, false, false);

				if (Toolkit.getScreenWidth() > 480) {
				}
				// Same fixed arrow spot as the house shop choice, 5 pixels from the left and 80
				// above the bottom.
				TutorialFlow.addHudArrow(3, 5, Toolkit.getScreenHeight() - 80);

				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();

				break;
			}
			// State Eight: Rent collecting info.
			case TutorialFlow.STATE_COLLECT_RENT_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_8));

				// No HUD tool is needed to collect rent, so all toggles are off.
				TutorialFlow.updateHudButtons(false, false, false, false, false);
				TutorialFlow.hideHudArrows();
				break;
			} // State Eight: Rent collecting.
			case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP: {
				// Clears the tool selection; control stays enabled so a tap on the house can reach
				// the map.
				ToolBox.selectionCount = 0;
				ToolBox.smSelectedTool = 0;
				break;
			}
			// State Nine: End info.
			case TutorialFlow.STATE_OUTRO_INFO: {
				// Only the dialogue button can be pressed.
				GameController.enableControl = false;
				TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_OUTRO));
				TutorialFlow.updateHudButtons(false, false, false, false, false);
				break;
			}

			case TutorialFlow.STATE_DONE: {
				// Leaving the tutorial rebuilds the shop screen, re-enables its buttons and drops
				// every tutorial lock before all HUD tools and top buttons are turned on.
				UiScript.createShopScreen();

				UiScript.getShopScreen().enableButtons();
				UiScript.getShopScreen().removeAllTutorialLockedStates();

				{
					// all tools can be used now.
					TutorialFlow.updateHudButtons(true, true, true, true, true);
					UiScript.enableHudTopButtons(true);
					UiScript.getHudLeftSoftkey().toggleOffWithEvent();

					ToolSelection.popUpIdentifier = -1;
				}
				break;
			}
			case TutorialFlow.STATE_WELL_DONE: {
				ToolBox.selectionCount = 0;
				// Reloads the text on every entry so a language change since init is reflected.
				mWellDoneText.setText(UiScript.loadText(TextIDs.TID_MISSIONS_CONGRATULATION));
				break;
			}
			default:
				break;
		}
		// Assigned after the switch so the cases above still saw the old state as smState.
		smPreviousState = TutorialFlow.smState;
		TutorialFlow.smState = newState;
		// updateInfoVisibility ignores STATE_DONE and STATE_WELL_DONE, so the panel keeps its
		// current visibility in those two.
		TutorialFlow.updateInfoVisibility();
	}

	/**
	 * Tapping the construction site moves to the build-box choice; the map arrow is removed after
	 * the state change.
	 */
	public static void constructionSiteClicked() {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX);
		TutorialFlow.hideTerrainArrow();
		TutorialFlow.disableTerrainArrows();
	}

	/**
	 * Entering well done from the contract step leads, after the delay, to the decoration step.
	 */
	public static void contractSigned() {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		TutorialFlow.smStateWelldoneTime = 0;
		TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
		TutorialFlow.hideTerrainArrow();
		TutorialFlow.disableTerrainArrows();
	}

	/**
	 * Builds the advisor panel at (55, 50), 420 by 260, with the advisor sprite at its top-left
	 * corner and the 280 by 220 text box to its right at x 115.
	 */
	private static void createInfoUI() {
		TutorialFlow.smInfo = new UiCollection();
		final UiNineSlice backgroundSlice = new UiNineSlice(
				TutorialFlow.loadAnimation(ResourceIDs.ANM_SLICE_BOX));
		TutorialFlow.smInfo.setBackground(backgroundSlice);

		TutorialFlow.smInfo.setDimensions(55, 50, 420, 260);

		TutorialFlow.smInfoTextBox = new UiScrollingTextBox();

		final UiSprite exclamation = new UiSprite(
				TutorialFlow.loadAnimation(ResourceIDs.ANM_ADVISOR));
		TutorialFlow.smInfoTextBox.setSize(280, 220);

		exclamation.setPos(10, 10);
		TutorialFlow.smInfoTextBox.setPos(115, 10);
		TutorialFlow.smInfoTextBox.setAlignment(17);
		// Screens narrower than 480 pixels get the light font so the text fits the fixed-size box.
		if (Toolkit.getScreenWidth() < 480) {
			TutorialFlow.smInfoTextBox.setFont(Fonts.getLight());
		}
		TutorialFlow.smInfo.addComponent(TutorialFlow.smInfoTextBox);
		TutorialFlow.smInfo.addComponent(exclamation);
	}

	/**
	 * Builds the 420 by 45 strip at the top; its button at (380, 8) emits EVENT_INFO, which
	 * logicUpdate uses to switch between info and action states.
	 */
	private static void createTopUI() {
		TutorialFlow.smTop = new UiCollection();
		TutorialFlow.smTop.setDimensions(55, 1, 420, 45);

		final UiButton dialogueButton = new UiButton(TutorialFlow.loadAnimation(ResourceIDs.ANM_BUTTON_INFO));
		dialogueButton.setPos(380, 8);
		dialogueButton.setEvent(UiScript.EVENT_INFO);
		TutorialFlow.smTop.addComponent(dialogueButton);
	}

	/**
	 * Builds the full-screen well-done layer and centres its 480 by 50 title: on a 480 by 320
	 * screen the text lands at (0, 135).
	 */
	private static void createWellDoneUI() {
		TutorialFlow.smWellDone = new UiCollection();
		TutorialFlow.smWellDone.setDimensions(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());

		TutorialFlow.mWellDoneText = new UiTextBox(UiScript.loadText(TextIDs.TID_MISSIONS_CONGRATULATION));
		TutorialFlow.mWellDoneText.setSize(480, 50);
		TutorialFlow.mWellDoneText
				.setPos(
						(Toolkit.getScreenWidth() >> 1) - (TutorialFlow.mWellDoneText.getWidth() >> 1),
						(Toolkit.getScreenHeight() >> 1) - (TutorialFlow.mWellDoneText.getHeight() >> 1));
		TutorialFlow.mWellDoneText.setAlignment(17);
		TutorialFlow.mWellDoneText.setFont(Fonts.getTitle());
		TutorialFlow.smWellDone.addComponent(TutorialFlow.mWellDoneText);
	}

	/**
	 * Safe to call before initArrowGraphics has run, which matters because init enters STATE_INTRO
	 * before the arrows exist.
	 */
	public static void disableTerrainArrows() {
		if (TutorialFlow.smTerrainArrows == null) {
			return;
		}
		for (int i = 0; i < ARROW_RIDS.length; ++i) {
			TutorialFlow.smTerrainArrows[i].setVisible(false);
		}
	}

	/**
	 * Draws nothing once the tutorial is over; otherwise the top strip, then the info panel, then
	 * the well-done layer last.
	 */
	public static void doDraw(final IRenderingPlatform rp) {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		TutorialFlow.smTop.doDraw(rp);

		if (TutorialFlow.smInfo.isVisible()) {
			// While the panel is visible the OK soft key is set each frame, matching the key
			// handling in keyEventOccurred.
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_OK, 1);
		}

		TutorialFlow.smInfo.doDraw(rp);

		if (TutorialFlow.smState == TutorialFlow.STATE_WELL_DONE) {
			TutorialFlow.smWellDone.doDraw(rp);
		}
	}

	private static void drawArrow(final int i, final int cx, final int cy) {
	}

	/**
	 * Called when the rent step ends, replacing the tutorial tile lists for plots and trees with
	 * null.
	 */
	private static void enableAllPlots() {
		ToolBox.limitPlotConstruction(null, null);
		ToolBox.limitTreePlotConstruction(null, null);
	}

	/**
	 * Shows only the sprite at index and hides the other five; an index outside 0 to 5 hides all
	 * of them. smTerrainArrows must already exist.
	 */
	public static void enableTerrainArrow(final int index) {
		for (int i = 0; i < ARROW_RIDS.length; ++i) {
			TutorialFlow.smTerrainArrows[i].setVisible(i == index);
		}
	}

	/**
	 * During well done every gesture is consumed; while the info panel is visible it gets the
	 * gesture and then consumes it.
	 */
	public static void gestureOccurred(final GestureEvent ev) {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		if (TutorialFlow.getState() == TutorialFlow.STATE_WELL_DONE) {
			ev.consume();
		}

		TutorialFlow.smTop.gestureOccurred(ev);
		if (TutorialFlow.smInfo.isVisible()) {
			TutorialFlow.smInfo.gestureOccurred(ev);
			ev.consume();
		}
	}

	public static GameObject getHQBuilding() {
		return TutorialFlow.smHQBuilding;
	}

	public static int getHQPlotX() {
		return TutorialFlow.smHQPlacePlotX;
	}

	public static int getHQPlotY() {
		return TutorialFlow.smHQPlacePlotY;
	}

	/**
	 * Returns the first plot not yet flagged as bought, or -1 once both are flagged.
	 */
	private static int getNextPlotIndex() {
		for (int i = 0; i < TOTAL_PLOTS_TO_BUY; ++i) {
			if (!TutorialFlow.smPlotsBoughtIndices[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first road not yet flagged, or -1 once both are flagged.
	 */
	private static int getNextRoadIndex() {
		for (int i = 0; i < TOTAL_ROADS_TO_BUY; ++i) {
			if (!TutorialFlow.smRoadsBoughtIndices[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the list index of tile (tx, ty), or -1 when it is not a tutorial plot.
	 */
	private static int getPlotIndex(final int tx, final int ty) {
		for (int i = 0; i < TOTAL_PLOTS_TO_BUY; ++i) {
			if (TutorialFlow.smPlotsToBuyX[i] == tx && TutorialFlow.smPlotsToBuyY[i] == ty) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the list index of tile (tx, ty), or -1 when it is not a tutorial road tile.
	 */
	private static int getRoadIndex(final int tx, final int ty) {
		for (int i = 0; i < TOTAL_ROADS_TO_BUY; ++i) {
			if (TutorialFlow.smRoadsToBuyX[i] == tx && TutorialFlow.smRoadsToBuyY[i] == ty) {
				return i;
			}
		}
		return -1;
	}

	public static int getState() {
		return TutorialFlow.smState;
	}

	public static UiSprite[] getTerrainArrowSprites() {
		return TutorialFlow.smTerrainArrows;
	}

	/**
	 * Null-safe because changeState calls it before initArrowGraphics has run; null slots are
	 * skipped.
	 */
	private static void hideHudArrows() {
		if (TutorialFlow.smHudArrows == null) {
			return;
		}

		for (int i = 0; i < ARROW_RIDS.length; ++i) {
			if (TutorialFlow.smHudArrows[i] != null) {
				TutorialFlow.smHudArrows[i].setVisible(false);
			}
		}
	}

	/**
	 * Needs smTerrainArrowObject, which setEngine or initTerrainArrowObject creates; there is no
	 * null check here.
	 */
	private static void hideTerrainArrow() {
		TutorialFlow.smTerrainArrowObject.removeBuff(BuffScript.BUFF_TERRAIN_ARROW);
	}

	/**
	 * The three UI collections must exist before changeState, which writes to smInfoTextBox and
	 * smInfo.
	 */
	public static void init() {
		TutorialFlow.createTopUI();
		TutorialFlow.createInfoUI();
		TutorialFlow.createWellDoneUI();

		if (!TutorialFlow.DEBUG_NO_TUTORIAL) {
			// This runs before initArrowGraphics, so it relies on the null checks in hideHudArrows
			// and disableTerrainArrows.
			TutorialFlow.changeState(TutorialFlow.STATE_INTRO);
		}

		TutorialFlow.initArrowGraphics();

		// The top HUD buttons stay off until STATE_DONE turns them back on.
		UiScript.enableHudTopButtons(false);

		showHud = true;
		showHudOn = false;
	}

	/**
	 * Only fills null slots, so calling it again adds no second sprite for an existing slot.
	 */
	private static void initArrowGraphics() {
		if (TutorialFlow.smHudArrows == null) {
			TutorialFlow.smHudArrows = new UiSprite[TutorialFlow.ARROW_RIDS.length];
		}

		for (int i = 0; i < TutorialFlow.ARROW_RIDS.length; ++i) {
			if (TutorialFlow.smHudArrows[i] == null) {
				TutorialFlow.smHudArrows[i] = new UiSprite(TutorialFlow.loadAnimation(TutorialFlow.ARROW_RIDS[i]));
				TutorialFlow.smTop.addComponent(TutorialFlow.smHudArrows[i]);
				TutorialFlow.smHudArrows[i].setVisible(false);
			}
		}

		if (TutorialFlow.smTerrainArrows == null) {
			TutorialFlow.smTerrainArrows = new UiSprite[TutorialFlow.ARROW_RIDS.length];
		}
		for (int i = 0; i < TutorialFlow.ARROW_RIDS.length; ++i) {
			if (TutorialFlow.smTerrainArrows[i] == null) {
				TutorialFlow.smTerrainArrows[i] = new UiSprite(TutorialFlow.loadAnimation(TutorialFlow.ARROW_RIDS[i]));
				TutorialFlow.smTerrainArrows[i].setAlignment(384);
				TutorialFlow.smTop.addComponent(TutorialFlow.smTerrainArrows[i]);
				TutorialFlow.smTerrainArrows[i].setVisible(false);
			}
		}
	}

	/**
	 * Each call adds a new effect object to the engine and makes it the arrow holder.
	 */
	private static void initTerrainArrowObject() {
		final int[][] attachs = { { ResourceIDs.ANM_EMPTY } };
		TutorialFlow.smTerrainArrowObject = TutorialFlow.smEngine.getObjectController().addGameObject(
				GameObject.TYPE_EFFECT, attachs, TutorialFlow.smEngine, true);
		TutorialFlow.smTerrainArrowObject.setLifetime(-1);
		TutorialFlow.smTerrainArrowObject.setActive(true);
	}

	/**
	 * Backing out of the build box returns to the map tap and shows the arrow again.
	 */
	public static void instantBuildCancelled() {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP);
		TutorialFlow.showTerrainArrow();
	}

	/**
	 * With STATE_INSTANT_BUILD_CLICK_MAP or STATE_INSTANT_BUILD_CLICK_BOX as the previous state,
	 * well done leads to the contract screen for the bungalow.
	 */
	public static void instantBuildClicked() {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		TutorialFlow.smStateWelldoneTime = 0;
		TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
		TutorialFlow.hideTerrainArrow();
		TutorialFlow.disableTerrainArrows();
	}

	/**
	 * True only when (x, y) equals one of the listed tree tiles, here only (47, 33).
	 */
	private static boolean isTreeAtDesignatedSpot(final int x, final int y) {
		final int l = TutorialFlow.smTreePlotsToBuyX.length;

		for (int i = 0; i < l; ++i) {
			if (TutorialFlow.smTreePlotsToBuyX[i] == x && TutorialFlow.smTreePlotsToBuyY[i] == y) {
				return true;
			}
		}

		return false;
	}

	public static boolean isTutorialOver() {
		return TutorialFlow.smState == TutorialFlow.STATE_DONE;
	}

	/**
	 * Only the combination id 1, status 3 while the panel is visible arms the soft-key flag; every
	 * other key event is ignored here.
	 */
	public static void keyEventOccurred(final int id, final int status, final int key) {
		if (TutorialFlow.smInfo.isVisible() && status == 3 && id == 1) {
			TutorialFlow.leftSoftkeyPressed = true;
		}
	}

	private static SpriteObject loadAnimation(final int id) {
		return UiScript.loadAnimation(id);
	}

	/**
	 * Reads the layout written by saveRecordStore: one int state, then one boolean per plot, then
	 * one per road. The counters are rebuilt from the flags. An EOFException propagates before any
	 * changeState; flags read before it keep their new values.
	 */
	public static void loadRecordStore(final TorneDorByteArray rs) throws EOFException {
		final int loadedState = rs.readInt();

		TutorialFlow.smPlotsBought = 0;
		TutorialFlow.smRoadsBought = 0;

		for (int i = 0; i < TOTAL_PLOTS_TO_BUY; ++i) {
			TutorialFlow.smPlotsBoughtIndices[i] = rs.readBoolean();
			if (TutorialFlow.smPlotsBoughtIndices[i]) {
				TutorialFlow.smPlotsBought++;
			}
		}

		for (int i = 0; i < TOTAL_ROADS_TO_BUY; ++i) {
			TutorialFlow.smRoadsBoughtIndices[i] = rs.readBoolean();
			if (TutorialFlow.smRoadsBoughtIndices[i]) {
				TutorialFlow.smRoadsBought++;
			}
		}

		// Resume from the info state of the saved step.
		switch (loadedState) {
			// Each saved action state is mapped back to the info state of its step, so the player
			// rereads the text before acting again.
			case STATE_INTRO:
				TutorialFlow.changeState(STATE_INTRO);
				break;
			case STATE_HQ_INFO:
				TutorialFlow.changeState(STATE_INTRO);
				break;
			case STATE_HQ_PLACE:
				TutorialFlow.changeState(STATE_INTRO);
				break;
			case STATE_PLOTS_INFO:
				TutorialFlow.changeState(STATE_PLOTS_INFO);
				break;
			case STATE_PLOTS_CLICK_HUD:
				TutorialFlow.changeState(STATE_PLOTS_INFO);
				break;
			case STATE_PLOTS_PLACE:
				TutorialFlow.changeState(STATE_PLOTS_INFO);
				break;
			// Resuming the house step also rebuilds the shop with every house item locked except
			// item 0.
			case STATE_BUY_HOUSE_INFO:
				TutorialFlow.changeState(STATE_BUY_HOUSE_INFO);
				UiScript.createShopScreen();
				UiScript.getShopScreen().setActiveTab(0);
				UiScript.getShopScreen().disableButtons();
				UiScript.getShopScreen().tutorialLockAllHouseItems();
				UiScript.getShopScreen().tutorialUnlockHouseItem(0);
				break;
			case STATE_BUY_HOUSE_CLICK_HUD:
				TutorialFlow.changeState(STATE_BUY_HOUSE_INFO);
				UiScript.createShopScreen();
				UiScript.getShopScreen().setActiveTab(0);
				UiScript.getShopScreen().disableButtons();
				UiScript.getShopScreen().tutorialLockAllHouseItems();
				UiScript.getShopScreen().tutorialUnlockHouseItem(0);
				break;
			case STATE_BUY_HOUSE_CLICK_SCREEN:
				TutorialFlow.changeState(STATE_BUY_HOUSE_INFO);
				UiScript.createShopScreen();
				UiScript.getShopScreen().setActiveTab(0);
				UiScript.getShopScreen().disableButtons();
				UiScript.getShopScreen().tutorialLockAllHouseItems();
				UiScript.getShopScreen().tutorialUnlockHouseItem(0);
				break;
			case STATE_BUY_HOUSE_PLACE:
				TutorialFlow.changeState(STATE_BUY_HOUSE_INFO);
				UiScript.createShopScreen();
				UiScript.getShopScreen().setActiveTab(0);
				UiScript.getShopScreen().disableButtons();
				UiScript.getShopScreen().tutorialLockAllHouseItems();
				UiScript.getShopScreen().tutorialUnlockHouseItem(0);
				break;
			case STATE_BUILD_ROAD_INFO:
				TutorialFlow.changeState(STATE_BUILD_ROAD_INFO);
				break;
			case STATE_BUILD_ROAD_CLICK_HUD:
				TutorialFlow.changeState(STATE_BUILD_ROAD_INFO);
				break;
			case STATE_BUILD_ROAD_PLACE:
				TutorialFlow.changeState(STATE_BUILD_ROAD_INFO);
				break;
			case STATE_INSTANT_BUILD_INFO:
				TutorialFlow.changeState(STATE_INSTANT_BUILD_INFO);
				break;
			case STATE_INSTANT_BUILD_CLICK_MAP:
				TutorialFlow.changeState(STATE_INSTANT_BUILD_INFO);
				break;
			case STATE_INSTANT_BUILD_CLICK_BOX:
				TutorialFlow.changeState(STATE_INSTANT_BUILD_INFO);
				break;
			case STATE_SIGN_CONTRACT_INFO:
				TutorialFlow.changeState(STATE_SIGN_CONTRACT_INFO);
				break;
			case STATE_SIGN_CONTRACT_CLICK_MAP:
				TutorialFlow.changeState(STATE_SIGN_CONTRACT_INFO);
				break;
			case STATE_SIGN_CONTRACT_CLICK_SCREEN:
				TutorialFlow.changeState(STATE_SIGN_CONTRACT_INFO);
				break;
			case STATE_BUY_DECO_INFO:
				TutorialFlow.changeState(STATE_BUY_DECO_INFO);
				break;
			case STATE_BUY_DECO_CLICK_HUD:
				TutorialFlow.changeState(STATE_BUY_DECO_INFO);
				break;
			case STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
				TutorialFlow.changeState(STATE_BUY_DECO_INFO);
				break;
			case STATE_BUY_DECO_PLACE:
				TutorialFlow.changeState(STATE_BUY_DECO_INFO);
				break;
			case STATE_BUY_DECO_CLICK_BUY:
				TutorialFlow.changeState(STATE_BUY_DECO_INFO);
				break;
			case STATE_COLLECT_RENT_INFO:
				TutorialFlow.changeState(STATE_COLLECT_RENT_INFO);
				break;
			case STATE_COLLECT_RENT_CLICK_MAP:
				TutorialFlow.changeState(STATE_COLLECT_RENT_INFO);
				break;
			// A save taken at the outro resumes as finished, so the outro text is not shown again.
			case STATE_OUTRO_INFO:
				TutorialFlow.changeState(STATE_DONE);
				break;
			// Any other value, such as STATE_DONE, is entered directly.
			default:
				TutorialFlow.changeState(loadedState);
				break;
		}
	}

	private static String loadText(final int mId) {
		return UiScript.loadText(mId);
	}

	/**
	 * pDT is the frame time in milliseconds, added to the well-done timer.
	 */
	public static int logicUpdate(final int pDT) {
		if (TutorialFlow.isTutorialOver()) {
			return EVENT_NONE;
		}

		// Both panels are updated every frame, and their events are merged into e for the checks
		// below.
		final UiEvent e = TutorialFlow.smTop.logicUpdate(pDT).append(TutorialFlow.smInfo.logicUpdate(pDT));

		// If construction starts during the instant build states, move on to contract signing.
		if (TutorialFlow.smBoughtBungalow != null) {
			if (((TutorialFlow.smState == TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX)
					|| (TutorialFlow.smState == TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP) || (TutorialFlow.smState == TutorialFlow.STATE_INSTANT_BUILD_INFO))
					&& ((TutorialFlow.smBoughtBungalow.getState() == GameObject.STATE_WORKING) || (TutorialFlow.smBoughtBungalow
							.getState() == GameObject.STATE_ACTIVE))) {
				TutorialFlow.hideTerrainArrow();
				TutorialFlow.disableTerrainArrows();
				// The contract screen opens with every contract disabled except contract 0, which
				// also gets the tutorial arrow.
				UiScript.createContractScreen(TutorialFlow.smBoughtBungalow);
				UiScript.getContractScreen().enableAllContracts(false);
				UiScript.getContractScreen().enableContract(0, true);
				UiScript.getContractScreen().showTutorialArrow(0);
				TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
			}
			else if (((TutorialFlow.smState == TutorialFlow.STATE_COLLECT_RENT_INFO) || (TutorialFlow.smState == TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP))
					&& (TutorialFlow.smBoughtBungalow.getState() != GameObject.STATE_WORKING)
					&& (TutorialFlow.smBoughtBungalow.getState() == GameObject.STATE_ACTIVE)) {
			}
		}

		// EVENT_INFO is the one the dialogue button in createTopUI emits. In an info state a press
		// moves to that step's action. In an action state a press goes back to the info text. In
		// WELL_DONE or DONE a press does nothing, because the default case handles them.
		if (e.getId() == UiScript.EVENT_OK || e.getId() == UiScript.EVENT_INFO || TutorialFlow.leftSoftkeyPressed) {
			switch (TutorialFlow.smState) {
			// Intro.
			case TutorialFlow.STATE_INTRO:
				// The HQ is taken off the map here and kept, so getHQBuilding can
				// hand it back. buildingBought also treats the HQ as a completed step.
				TutorialFlow.smHQBuilding = TutorialFlow.smEngine.getObjectController().find(ToolConstructionHQ.HQ_OBJECT_ID);
				TutorialFlow.smEngine.getObjectController().removeGameObject(TutorialFlow.smHQBuilding);

				TutorialFlow.smEngine.getObjectController().find(39);

				TutorialFlow.changeState(TutorialFlow.STATE_HQ_INFO);
				break;
			// State One: HQ selection.
			case TutorialFlow.STATE_HQ_INFO:
				TutorialFlow.changeState(TutorialFlow.STATE_HQ_PLACE);
				break;
			// State One: HQ placing.
			case TutorialFlow.STATE_HQ_PLACE:
				TutorialFlow.changeState(TutorialFlow.STATE_HQ_INFO);
				TutorialFlow.hideTerrainArrow();
				break;
			// State Two: Land Plots info.
			case TutorialFlow.STATE_PLOTS_INFO:
				// Returns to placement if the player opened the text from there; otherwise the
				// step starts at the HUD click.
				if (TutorialFlow.smPreviousState == TutorialFlow.STATE_PLOTS_PLACE) {
					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_PLACE);
				} else {
					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_CLICK_HUD);
				}
				break;
			// State Two: Land Plots selection.
			case TutorialFlow.STATE_PLOTS_CLICK_HUD:
			case TutorialFlow.STATE_PLOTS_PLACE:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_INFO);
				break;
			// State Three: Bungalow buying info.
			case TutorialFlow.STATE_BUY_HOUSE_INFO:
				// The text can be opened from any of the three house actions, and this resumes the
				// one that was left; with no such previous state it starts at the HUD click.
				if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_HOUSE_PLACE) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_PLACE);
				} else {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD);
				}
				break;
			// State Three: Bungalow buying (HUD selection).
			case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD:
			// State Three: Bungalow buying (shop selection).
			case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN:
			// State Three: Bungalow buying.
			case TutorialFlow.STATE_BUY_HOUSE_PLACE:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_INFO);
				break;
			// State Four: Road info.
			case TutorialFlow.STATE_BUILD_ROAD_INFO:
				// Returns to the previous road step, if any.
				if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUILD_ROAD_PLACE) {
					TutorialFlow.changeState(TutorialFlow.smPreviousState);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD) {
					TutorialFlow.changeState(TutorialFlow.smPreviousState);
				} else {
					if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUILD_ROAD_PLACE) {
						TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_PLACE);
					} else {
						// Reached on first entry, where the previous state is well done: road
						// building is limited to the two tutorial tiles before the HUD click
						// starts.
						TutorialFlow.setAvailableRoads();
						TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD);
					}
				}
				break;
			// State Four: Roads selection via the HUD.
			case TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD:
			// State Four: Roads selection.
			case TutorialFlow.STATE_BUILD_ROAD_PLACE:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_INFO);
				break;
			// State Five: Instant building info.
			case TutorialFlow.STATE_INSTANT_BUILD_INFO:
				// Aims the arrow at the house before the map tap.
				TutorialFlow.setHousePlotIndicator();
				TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP);
				break;
			// State Five: Instant building (HUD selection).
			case TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP:
			// State Five: Instant building (build selection).
			case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_INFO);
				break;
			// State Six: Contract signing info.
			case TutorialFlow.STATE_SIGN_CONTRACT_INFO:
				if (TutorialFlow.smPreviousState == TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP) {
					TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN) {
					TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN);
				} else {
					// First entry into the contract action aims the arrow at the house.
					TutorialFlow.setHousePlotIndicator();
					TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP);
				}
				break;
			// State Six: Contract signing (screen/map).
			case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP:
			case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
				break;
			// State Seven: Tree buying info.
			case TutorialFlow.STATE_BUY_DECO_INFO:
				if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_DECO_CLICK_BUY) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_BUY);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_DECO_CLICK_HUD) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_HUD);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON);
				} else if (TutorialFlow.smPreviousState == TutorialFlow.STATE_BUY_DECO_PLACE) {
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_PLACE);
				} else {
					// First entry limits tree building to the designated tile and puts the shop's
					// arrow on the decoration item.
					TutorialFlow.setAvailableTreePlots();
					UiScript.getShopScreen().tutorialAddArrowToDecoItem();

					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_HUD);
				}
				break;
			// State Seven: Tree buying (HUD selection).
			case TutorialFlow.STATE_BUY_DECO_CLICK_HUD:
			// State Seven: Tree buying (shop screen selection).
			case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
			// State Seven: Tree buying.
			case TutorialFlow.STATE_BUY_DECO_PLACE:
			// Tree buying info.
			case TutorialFlow.STATE_BUY_DECO_CLICK_BUY:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_INFO);
				break;
			// State Eight: Rent collecting info.
			case TutorialFlow.STATE_COLLECT_RENT_INFO:
				if (TutorialFlow.smPreviousState == TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP) {
					TutorialFlow.changeState(TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP);
				} else {
					// First entry aims the arrow at the house whose rent is collected.
					TutorialFlow.setHousePlotIndicator();
					TutorialFlow.changeState(TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP);
				}
				break;
			// State Eight: Rent collecting.
			case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP:
				TutorialFlow.hideHudArrows();
				TutorialFlow.changeState(TutorialFlow.STATE_COLLECT_RENT_INFO);
				break;
			// State Nine: End info.
			case TutorialFlow.STATE_OUTRO_INFO:
				// Ending the outro ends the tutorial; from then on isTutorialOver makes most entry
				// points return early.
				TutorialFlow.smStateWelldoneTime = 0;
				TutorialFlow.changeState(TutorialFlow.STATE_DONE);
				break;
			default:
				break;
			}

			// Soft keys are cleared after any press seen in this frame, including in states the
			// switch ignores.
			Toolkit.removeAllSoftKeys();
		}

		TutorialFlow.leftSoftkeyPressed = false;

		// Well done screen logic.
		if (TutorialFlow.getState() == TutorialFlow.STATE_WELL_DONE) {
			// Accumulates frame time; the timer is reset to 0 each time well done is entered.
			TutorialFlow.smStateWelldoneTime += pDT;
			if (TutorialFlow.smStateWelldoneTime > STATE_WELL_DONE_TOTAL_TIME - 1) {
				// The step that just finished selects the next info state; for any previous state
				// not listed, the machine stays in well done.
				switch (TutorialFlow.smPreviousState) {
				// State One: HQ placing.
				case TutorialFlow.STATE_HQ_PLACE:
					// Plot building is limited to the two tutorial plots once the step is entered.
					TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_INFO);
					TutorialFlow.setAvailablePlots();
					break;
				// State Two: Land Plots selection.
				case TutorialFlow.STATE_PLOTS_PLACE:
					// The shop is created with every house item locked except item 0 before the
					// house text is shown.
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_INFO);
					UiScript.createShopScreen();
					UiScript.getShopScreen().setActiveTab(0);
					UiScript.getShopScreen().disableButtons();
					UiScript.getShopScreen().showDecoTutorialArrow();
					UiScript.getShopScreen().tutorialLockAllHouseItems();
					UiScript.getShopScreen().tutorialUnlockHouseItem(0);
					break;
				// State Three: Bungalow buying.
				case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN:
				case TutorialFlow.STATE_BUY_HOUSE_PLACE:
				case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD:
					TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_INFO);
					break;
				// State Four: Roads selection.
				case TutorialFlow.STATE_BUILD_ROAD_PLACE:
					TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_INFO);
					break;
				// State Five: Instant building.
				case TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP:
				case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
					// The contract screen is opened for the bungalow with only contract 0 enabled
					// and marked.
					UiScript.createContractScreen(TutorialFlow.smBoughtBungalow);
					UiScript.getContractScreen().enableAllContracts(false);
					UiScript.getContractScreen().enableContract(0, true);
					UiScript.getContractScreen().showTutorialArrow(0);
					TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
					break;
				case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP:
				case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN:
					// The shop is reset to tab 0 with only the decorations button enabled and its
					// arrow shown, ready for the tree step.
					UiScript.getShopScreen().setActiveTab(0);
					UiScript.getShopScreen().disableButtons();
					UiScript.getShopScreen().hideDecoTutorialArrow();
					UiScript.getShopScreen().enableButton(ShopScreen.BUTTON_DECORATIONS);
					UiScript.getShopScreen().showDecoTutorialArrow();
					UiScript.getShopScreen().tutorialLockAllHouseItems();
					TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_INFO);
					break;
				case TutorialFlow.STATE_BUY_DECO_CLICK_HUD:
				case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
				case TutorialFlow.STATE_BUY_DECO_PLACE:
				case TutorialFlow.STATE_BUY_DECO_CLICK_BUY:
					// The bungalow gets the rent buff so the next step has something to collect.
					TutorialFlow.makeRentAvailable();
					TutorialFlow.changeState(TutorialFlow.STATE_COLLECT_RENT_INFO);
					break;
				case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP:
					// Before the outro every shop lock is removed, all contracts are enabled and
					// the plot limits are replaced.
					TutorialFlow.changeState(TutorialFlow.STATE_OUTRO_INFO);
					UiScript.getShopScreen().enableButtons();
					UiScript.getShopScreen().hideDecoTutorialArrow();
					UiScript.getShopScreen().removeAllTutorialLockedStates();

					UiScript.createContractScreen(TutorialFlow.smBoughtBungalow);
					UiScript.getContractScreen().enableAllContracts(true);
					UiScript.getContractScreen().hideTutorialArrow(0);

					// When tutorial done enable all plots
					TutorialFlow.enableAllPlots();

					break;
				default:
					break;
				}
			}
		}
		return EVENT_NONE;
	}

	/**
	 * Adds a copy of the collect buff to the bungalow with duration -1; smBoughtBungalow must be
	 * set by then.
	 */
	private static void makeRentAvailable() {
		final BuffObject rentBuff = Repository.findBuff(BuffScript.BUFF_COLLECT);
		TutorialFlow.smBoughtBungalow.addBuffClone(rentBuff).setDuration(-1);
	}

	private static void markPlots(final int[] x, final int[] y) {
	}

	/**
	 * Rewinds to the info state of the current step. The cases that assign smState first make
	 * changeState record the info state as previous, so the next press takes the first-entry
	 * branch: BUY_HOUSE_INFO then leads to STATE_BUY_HOUSE_CLICK_HUD. Cases that do not assign
	 * keep the action as previous, so from STATE_BUILD_ROAD_PLACE the press returns there.
	 */
	public static void onTutorialResumedFromPause() {
		final int state = TutorialFlow.getState();
		switch (state) {
		case TutorialFlow.STATE_INTRO:
			TutorialFlow.changeState(TutorialFlow.STATE_INTRO);
			break;
		case TutorialFlow.STATE_HQ_INFO:
			// HQ info only loses its arrow; no state change is made.
			TutorialFlow.hideTerrainArrow();
			break;
		case TutorialFlow.STATE_HQ_PLACE:
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.smState = TutorialFlow.STATE_INTRO;
			TutorialFlow.changeState(TutorialFlow.STATE_INTRO);
			break;
		case TutorialFlow.STATE_PLOTS_INFO:
		case TutorialFlow.STATE_PLOTS_CLICK_HUD:
		case TutorialFlow.STATE_PLOTS_PLACE:
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.smState = TutorialFlow.STATE_PLOTS_INFO;
			TutorialFlow.changeState(TutorialFlow.STATE_PLOTS_INFO);
			break;
		case TutorialFlow.STATE_BUY_HOUSE_INFO:
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD:
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN:
		case TutorialFlow.STATE_BUY_HOUSE_PLACE:
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.smState = TutorialFlow.STATE_BUY_HOUSE_INFO;
			TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_INFO);
			UiScript.createShopScreen();
			UiScript.getShopScreen().setActiveTab(0);
			UiScript.getShopScreen().disableButtons();
			UiScript.getShopScreen().tutorialLockAllHouseItems();
			UiScript.getShopScreen().tutorialUnlockHouseItem(0);

			break;
		case TutorialFlow.STATE_BUILD_ROAD_INFO:
			TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_INFO);
			break;
		case TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD:
			TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_INFO);
			break;
		case TutorialFlow.STATE_BUILD_ROAD_PLACE:
			TutorialFlow.changeState(TutorialFlow.STATE_BUILD_ROAD_INFO);
			break;
		case TutorialFlow.STATE_INSTANT_BUILD_INFO:
			TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_INFO);
			break;
		case TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP:
			TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_INFO);
			break;
		case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
			TutorialFlow.changeState(TutorialFlow.STATE_INSTANT_BUILD_INFO);
			break;
		case TutorialFlow.STATE_SIGN_CONTRACT_INFO:
			TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
			break;
		case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP:
			TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
			break;
		case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN:
			TutorialFlow.changeState(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
			break;
		case TutorialFlow.STATE_BUY_DECO_INFO:
		case TutorialFlow.STATE_BUY_DECO_CLICK_HUD:
		case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
		case TutorialFlow.STATE_BUY_DECO_PLACE:
		case TutorialFlow.STATE_BUY_DECO_CLICK_BUY:
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.smState = TutorialFlow.STATE_BUY_DECO_INFO;
			TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_INFO);
			break;
		case TutorialFlow.STATE_COLLECT_RENT_INFO:
			TutorialFlow.changeState(TutorialFlow.STATE_COLLECT_RENT_INFO);
			break;
		case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP:
			TutorialFlow.changeState(TutorialFlow.STATE_COLLECT_RENT_INFO);
			break;
		// Resuming during the outro ends the tutorial.
		case TutorialFlow.STATE_OUTRO_INFO:
			TutorialFlow.changeState(TutorialFlow.STATE_DONE);
			break;
		default:
			TutorialFlow.changeState(state);
			break;
		}
	}

	/**
	 * Ignored outside plot placement. The counter is checked before the flag is set: the first
	 * plot flags its index and moves the arrow, while the second ends the step.
	 */
	public static void plotBought(final int tx, final int ty) {
		if (TutorialFlow.smState != TutorialFlow.STATE_PLOTS_PLACE) {
			return;
		}

		TutorialFlow.smPlotsBought++;

		if (TutorialFlow.smPlotsBought >= TOTAL_PLOTS_TO_BUY) {
			UiScript.unselectHudLand();

			TutorialFlow.smStateWelldoneTime = 0;
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.disableTerrainArrows();
			TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
			return;
		}

		// tx and ty must be a tutorial plot, since an index of -1 would make the array access
		// throw ArrayIndexOutOfBoundsException.
		final int index = TutorialFlow.getPlotIndex(tx, ty);
		TutorialFlow.smPlotsBoughtIndices[index] = true;
		TutorialFlow.setPlotIndicator(TutorialFlow.getNextPlotIndex());
	}

	public static void rentCollected() {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		TutorialFlow.smStateWelldoneTime = 0;
		TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
		TutorialFlow.hideTerrainArrow();
		TutorialFlow.disableTerrainArrows();
	}

	/**
	 * Works like plotBought for the two road tiles, but ending the step also switches off the road
	 * tool.
	 */
	public static void roadBought(final int tx, final int ty) {
		if (TutorialFlow.smState != TutorialFlow.STATE_BUILD_ROAD_PLACE) {
			return;
		}

		TutorialFlow.smRoadsBought++;

		if (TutorialFlow.smRoadsBought >= TOTAL_ROADS_TO_BUY) {
			UiScript.unselectHudRoad();
			// The road tool closes with its toggle, so the next step's taps reach the map.
			ToolBox.changeTool(UiScript.EVENT_HUD_ROAD_OFF);

			TutorialFlow.smStateWelldoneTime = 0;
			TutorialFlow.hideTerrainArrow();
			TutorialFlow.disableTerrainArrows();
			TutorialFlow.changeState(TutorialFlow.STATE_WELL_DONE);
			return;
		}

		// tx and ty must be a tutorial road tile, or the index of -1 makes the array write throw.
		final int index = TutorialFlow.getRoadIndex(tx, ty);
		TutorialFlow.smRoadsBoughtIndices[index] = true;
		TutorialFlow.setRoadIndicator(TutorialFlow.getNextRoadIndex());
	}

	/**
	 * In well done it writes the info state of the step that follows, so a reload does not replay
	 * a finished step; from STATE_BUILD_ROAD_PLACE it writes STATE_INSTANT_BUILD_INFO. Any other
	 * previous state is written as it is. The flags follow, plots before roads, in the order
	 * loadRecordStore reads them.
	 */
	public static void saveRecordStore(final TorneDorByteArray rs) {
		if (TutorialFlow.smState == TutorialFlow.STATE_WELL_DONE) {
			switch (TutorialFlow.smPreviousState) {
			case TutorialFlow.STATE_HQ_PLACE:
				rs.writeInt(TutorialFlow.STATE_PLOTS_INFO);
				break;
			case TutorialFlow.STATE_PLOTS_PLACE:
				rs.writeInt(TutorialFlow.STATE_BUY_HOUSE_INFO);
				break;
			case TutorialFlow.STATE_BUY_HOUSE_PLACE:
				rs.writeInt(TutorialFlow.STATE_BUILD_ROAD_INFO);
				break;
			case TutorialFlow.STATE_BUILD_ROAD_PLACE:
				rs.writeInt(TutorialFlow.STATE_INSTANT_BUILD_INFO);
				break;
			case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
				rs.writeInt(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
				break;
			case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN:
				rs.writeInt(TutorialFlow.STATE_BUY_DECO_INFO);
				break;
			case TutorialFlow.STATE_BUY_DECO_PLACE:
			case TutorialFlow.STATE_BUY_DECO_CLICK_BUY: {
				rs.writeInt(TutorialFlow.STATE_COLLECT_RENT_INFO);
				break;
			}
			case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP: {
				rs.writeInt(TutorialFlow.STATE_OUTRO_INFO);
				break;
			}
			default:
				rs.writeInt(TutorialFlow.smPreviousState);
				break;
			}
		} else {
			rs.writeInt(TutorialFlow.smState);
		}

		for (int i = 0; i < TutorialFlow.TOTAL_PLOTS_TO_BUY; ++i) {
			rs.writeBoolean(TutorialFlow.smPlotsBoughtIndices[i]);
		}

		for (int i = 0; i < TutorialFlow.TOTAL_ROADS_TO_BUY; ++i) {
			rs.writeBoolean(TutorialFlow.smRoadsBoughtIndices[i]);
		}
	}

	/**
	 * Limits HQ construction to the eight tiles of the 4 by 2 block.
	 */
	private static void setAvailableHQPlots() {
		ToolBox.limitHQConstruction(TutorialFlow.smHQPlotsX, TutorialFlow.smHQPlotsY);
	}

	private static void setAvailablePlots() {
		ToolBox.limitPlotConstruction(TutorialFlow.smPlotsToBuyX, TutorialFlow.smPlotsToBuyY);
	}

	/**
	 * Roads are limited with the same plot-limiting call, but with the road tile lists.
	 */
	private static void setAvailableRoads() {
		ToolBox.limitPlotConstruction(TutorialFlow.smRoadsToBuyX, TutorialFlow.smRoadsToBuyY);
	}

	private static void setAvailableTreePlots() {
		ToolBox.limitTreePlotConstruction(TutorialFlow.smTreePlotsToBuyX, TutorialFlow.smTreePlotsToBuyY);
	}

	/**
	 * Adding 0.5 aims at the tile centre: with 64-pixel tiles, x is 47.5 × 64 = 3040.
	 */
	private static void setDecoPlotIndicator() {
		final float objTx = TutorialFlow.smTreePlotsToBuyX[0] + 0.5f;
		final float objTy = TutorialFlow.smTreePlotsToBuyY[0] + 0.5f;
		final float x = objTx * TutorialFlow.smEngine.getTileWidth();
		final float y = objTy * TutorialFlow.smEngine.getTileHeight();
		TutorialFlow.smTerrainArrowObject.setPos(x, y);
		TutorialFlow.showTerrainArrow();
	}

	/**
	 * Also creates the arrow object, so later terrain-arrow calls have something to move.
	 */
	public static void setEngine(final IRpgEngine eng) {
		TutorialFlow.smEngine = eng;
		TutorialFlow.initTerrainArrowObject();
	}

	/**
	 * Aims at tile x 43 + 2 = 45 and y 28 − 0.5 = 27.5, above the middle of the HQ block: with
	 * 32-pixel tiles, (1440, 880).
	 */
	private static void setHQPlotIndicator() {
		final float objTx = TutorialFlow.smHQPlotsX[0] + 2;
		final float objTy = TutorialFlow.smHQPlotsY[0] - 0.5f;
		final float x = objTx * TutorialFlow.smEngine.getTileWidth();
		final float y = objTy * TutorialFlow.smEngine.getTileHeight();
		TutorialFlow.smTerrainArrowObject.setPos(x, y);
		TutorialFlow.showTerrainArrow();
	}

	/**
	 * Uses the tile corner one step past the first plot, (49, 33), with no half-tile offset: with
	 * 32-pixel tiles, (1568, 1056).
	 */
	private static void setHousePlotIndicator() {
		final int objTx = TutorialFlow.smPlotsToBuyX[0] + 1;
		final int objTy = TutorialFlow.smPlotsToBuyY[0] + 1;
		final float x = objTx * TutorialFlow.smEngine.getTileWidth();
		final float y = objTy * TutorialFlow.smEngine.getTileHeight();
		TutorialFlow.smTerrainArrowObject.setPos(x, y);
		TutorialFlow.showTerrainArrow();
	}

	/**
	 * Centres on the tile with an integer half-width: with 32-pixel tiles, plot (48, 32) gives
	 * (1552, 1040). It moves the arrow but does not show it.
	 */
	private static void setPlotIndicator(final int index) {
		final int tx = TutorialFlow.smPlotsToBuyX[index];
		final int ty = TutorialFlow.smPlotsToBuyY[index];
		final float x = (tx * TutorialFlow.smEngine.getTileWidth()) + (TutorialFlow.smEngine.getTileWidth() >> 1);
		final float y = (ty * TutorialFlow.smEngine.getTileHeight()) + (TutorialFlow.smEngine.getTileHeight() >> 1);
		TutorialFlow.smTerrainArrowObject.setPos(x, y);
	}

	/**
	 * Same centring as setPlotIndicator: with 32-pixel tiles, road (47, 34) gives (1520, 1104).
	 */
	private static void setRoadIndicator(final int index) {
		final int tx = TutorialFlow.smRoadsToBuyX[index];
		final int ty = TutorialFlow.smRoadsToBuyY[index];
		final float x = (tx * TutorialFlow.smEngine.getTileWidth()) + (TutorialFlow.smEngine.getTileWidth() >> 1);
		final float y = (ty * TutorialFlow.smEngine.getTileHeight()) + (TutorialFlow.smEngine.getTileHeight() >> 1);
		TutorialFlow.smTerrainArrowObject.setPos(x, y);
	}

	/**
	 * Rebuilds the tutorial limits for the current smState, typically after a load has set it. It
	 * creates a new arrow object and shop screen, finds the bungalow, then reapplies the step's
	 * tile limits, shop locks, contract screen or rent buff.
	 */
	public static void setToolsInitialized() {
		TutorialFlow.initTerrainArrowObject();

		UiScript.createShopScreen();

		// Init bought bungalow state.
		final int total = TutorialFlow.smEngine.getObjectController().size();
		// Takes the first object with id 0 on plot (48, 32); if none is found, smBoughtBungalow
		// keeps its earlier value.
		for (int i = 0; i < total; i++) {
			final GameObject obj = TutorialFlow.smEngine.getObjectController().elementAt(i);
			if ((obj.getObjectId() == 0)
					&& (obj.getTileX() == TutorialFlow.smPlotsToBuyX[0])
					&& (obj.getTileY() == TutorialFlow.smPlotsToBuyY[0])) {
				TutorialFlow.smBoughtBungalow = obj;
				break;
			}
		}

		// Init plot state.
		switch (TutorialFlow.smState) {
		case TutorialFlow.STATE_PLOTS_INFO:
		case TutorialFlow.STATE_PLOTS_CLICK_HUD:
		case TutorialFlow.STATE_PLOTS_PLACE:
			TutorialFlow.setAvailablePlots();
			// At least one plot flag must still be false, because an index of -1 would make
			// setPlotIndicator throw.
			TutorialFlow.setPlotIndicator(TutorialFlow.getNextPlotIndex());
			break;

		// Init house buying state.
		case TutorialFlow.STATE_BUY_HOUSE_INFO:
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD:
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN:
		case TutorialFlow.STATE_BUY_HOUSE_PLACE:
			UiScript.getShopScreen().setActiveTab(0);
			UiScript.getShopScreen().disableButtons();
			UiScript.getShopScreen().tutorialLockAllHouseItems();
			UiScript.getShopScreen().tutorialUnlockHouseItem(0);
			break;
		case TutorialFlow.STATE_BUILD_ROAD_INFO:
		case TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD:
		case TutorialFlow.STATE_BUILD_ROAD_PLACE:
			TutorialFlow.setAvailableRoads();
			TutorialFlow.setRoadIndicator(TutorialFlow.getNextRoadIndex());
			break;
		case TutorialFlow.STATE_INSTANT_BUILD_INFO:
		case TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP:
		case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
			TutorialFlow.setHousePlotIndicator();
			break;
		case TutorialFlow.STATE_SIGN_CONTRACT_INFO:
		case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP:
		case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN:
			TutorialFlow.setHousePlotIndicator();
			UiScript.createContractScreen(TutorialFlow.smBoughtBungalow);
			UiScript.getContractScreen().enableAllContracts(false);
			UiScript.getContractScreen().enableContract(0, true);
			UiScript.getContractScreen().showTutorialArrow(0);
			break;
		case TutorialFlow.STATE_BUY_DECO_INFO:
		case TutorialFlow.STATE_BUY_DECO_CLICK_HUD:
		case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
		case TutorialFlow.STATE_BUY_DECO_PLACE:
		case TutorialFlow.STATE_BUY_DECO_CLICK_BUY:
			UiScript.getShopScreen().setActiveTab(0);
			UiScript.getShopScreen().disableButtons();
			UiScript.getShopScreen().enableButton(ShopScreen.BUTTON_DECORATIONS);
			UiScript.getShopScreen().showDecoTutorialArrow();
			UiScript.getShopScreen().tutorialLockAllHouseItems();

			TutorialFlow.setAvailableTreePlots();
			TutorialFlow.setDecoPlotIndicator();
			break;
		case TutorialFlow.STATE_COLLECT_RENT_INFO:
		case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP:
			TutorialFlow.makeRentAvailable();
			TutorialFlow.setHousePlotIndicator();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call adds another clone of the arrow buff to the object; hideTerrainArrow removes it by
	 * buff id.
	 */
	private static void showTerrainArrow() {
		TutorialFlow.smTerrainArrowObject.addBuffClone(Repository.findBuff(BuffScript.BUFF_TERRAIN_ARROW));
	}

	/**
	 * A building selected in the shop moves on to placement. A closed shop or a cancelled building
	 * sends the player back to the HUD click of the same step.
	 */
	public static void toolButtonPressed(final int event) {
		if (TutorialFlow.isTutorialOver()) {
			return;
		}

		switch (TutorialFlow.smState) {
		// Cancelling the HQ tool returns to the HQ text and hides the arrow.
		case TutorialFlow.STATE_HQ_PLACE:
			if (event == ToolBox.RETURN_EVENT_HQ_CANCELLED) {
				TutorialFlow.changeState(TutorialFlow.STATE_HQ_INFO);
				TutorialFlow.hideTerrainArrow();
			}
			break;
		// State Three: Bungalow buying (shop selection).
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN:
			if (event == ToolBox.RETURN_EVENT_SHOP_BUILDING_SELECTED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_PLACE);
			} else if (event == ToolBox.RETURN_EVENT_SHOP_CLOSED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD);
			}
			break;
		// State Three: Bungalow buying (build selection).
		case TutorialFlow.STATE_BUY_HOUSE_PLACE:
			if (event == ToolBox.RETURN_EVENT_BUILDING_CANCELED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD);
			}
			break;
		// State Seven: Tree buying (shop screen selection).
		case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
			if (event == ToolBox.RETURN_EVENT_SHOP_BUILDING_SELECTED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_PLACE);
			} else if (event == ToolBox.RETURN_EVENT_SHOP_CLOSED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_HUD);
			}
			break;
		// State Seven: Tree buying (build selection).
		case TutorialFlow.STATE_BUY_DECO_PLACE:
			if (event == ToolBox.RETURN_EVENT_BUILDING_CANCELED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_HUD);
			}
			break;
		// Tree buying - info for building it
		case TutorialFlow.STATE_BUY_DECO_CLICK_BUY:
			if (event == ToolBox.RETURN_EVENT_SHOP_BUILDING_SELECTED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_PLACE);
			} else if (event == ToolBox.RETURN_EVENT_SHOP_CLOSED) {
				TutorialFlow.changeState(TutorialFlow.STATE_BUY_DECO_CLICK_HUD);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets all five toggles on every call, so no enable from an earlier step is kept.
	 */
	private static void updateHudButtons(final boolean store, final boolean road, final boolean plots,
			final boolean demo, final boolean mission) {
		UiScript.getHudToggleStore().setEnabled(store);
		UiScript.getHudToggleRoad().setEnabled(road);
		UiScript.getHudToggleLand().setEnabled(plots);
		UiScript.getHudToggleDemolish().setEnabled(demo);
		UiScript.getHudButtonMission().setEnabled(mission);
	}

	/**
	 * Shows the panel in the ten INFO states, hides it in the action states, and leaves it
	 * unchanged for any other state.
	 */
	private static void updateInfoVisibility() {
		switch (TutorialFlow.smState) {
		case TutorialFlow.STATE_INTRO:
		case TutorialFlow.STATE_HQ_INFO:
		case TutorialFlow.STATE_PLOTS_INFO:
		case TutorialFlow.STATE_BUY_HOUSE_INFO:
		case TutorialFlow.STATE_BUILD_ROAD_INFO:
		case TutorialFlow.STATE_INSTANT_BUILD_INFO:
		case TutorialFlow.STATE_SIGN_CONTRACT_INFO:
		case TutorialFlow.STATE_BUY_DECO_INFO:
		case TutorialFlow.STATE_COLLECT_RENT_INFO:
		case TutorialFlow.STATE_OUTRO_INFO:
			TutorialFlow.smInfo.setVisible(true);
			break;
		case TutorialFlow.STATE_HQ_PLACE:
		case TutorialFlow.STATE_PLOTS_CLICK_HUD:
		case TutorialFlow.STATE_PLOTS_PLACE:
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD:
		case TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN:
		case TutorialFlow.STATE_BUY_HOUSE_PLACE:
		case TutorialFlow.STATE_BUILD_ROAD_CLICK_HUD:
		case TutorialFlow.STATE_BUILD_ROAD_PLACE:
		case TutorialFlow.STATE_INSTANT_BUILD_CLICK_MAP:
		case TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX:
		case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP:
		case TutorialFlow.STATE_SIGN_CONTRACT_CLICK_SCREEN:
		case TutorialFlow.STATE_BUY_DECO_CLICK_HUD:
		case TutorialFlow.STATE_BUY_DECO_CLICK_SCREEN_BUTTON:
		case TutorialFlow.STATE_BUY_DECO_PLACE:
		case TutorialFlow.STATE_BUY_DECO_CLICK_BUY:
		case TutorialFlow.STATE_COLLECT_RENT_CLICK_MAP:
			TutorialFlow.smInfo.setVisible(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads only the info texts, which are the ones visible in a panel; other states keep the
	 * text they have.
	 */
	public static void updateLanguage() {
		switch (TutorialFlow.smState) {
		case TutorialFlow.STATE_INTRO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_INTRO));
			break;
		case TutorialFlow.STATE_HQ_INFO:
			TutorialFlow.smInfoTextBox.setText(UiScript.loadText(TextIDs.TID_TUTORIAL_MESSAGE_1));
			break;
		case TutorialFlow.STATE_PLOTS_INFO:
			TutorialFlow.smInfoTextBox.setText(UiScript.loadText(TextIDs.TID_TUTORIAL_MESSAGE_2));
			break;
		case TutorialFlow.STATE_BUY_HOUSE_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_3));
			break;
		case TutorialFlow.STATE_BUILD_ROAD_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_4));
			break;
		case TutorialFlow.STATE_INSTANT_BUILD_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_5));
			break;
		case TutorialFlow.STATE_SIGN_CONTRACT_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_6));
			break;
		case TutorialFlow.STATE_BUY_DECO_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_7));
			break;
		case TutorialFlow.STATE_COLLECT_RENT_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_MESSAGE_8));
			break;
		case TutorialFlow.STATE_OUTRO_INFO:
			TutorialFlow.smInfoTextBox.setText(TutorialFlow.loadText(TextIDs.TID_TUTORIAL_OUTRO));
			break;
		default:
			break;
		}
	}
}
