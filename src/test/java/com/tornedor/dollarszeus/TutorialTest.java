package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tutorial over a new city, from the main menu's Play: every step in order to the free game,
 * actions that must not move a step on, the info button, and the pause menu.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", instrumentedPackages = "com.tornedor.dollarszeus")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest
{
	private AppDriver mApp;
	private GameStates mGame;

	@Before
	public void setUp() throws Exception
	{
		startToCity();
		assertEquals(TutorialFlow.STATE_INTRO, TutorialFlow.getState());
	}

	/** A fresh app from the trial to the city (Play); the records stay as they are. */
	private void startToCity() throws Exception
	{
		ApplicationStates.mCurrentState = -1;
		set(GestureBlackBox.class, "smInstance", null);
		set(FreeTrial.class, "sm_licenseManager", null);
		for (Field f : ToolBox.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType().getSimpleName().startsWith("Tool")) {
				set(ToolBox.class, f.getName(), null);
			}
		}
		set(ToolBox.class, "smIsLoaded", false);
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
		GameStates.showHudOn = false;
		// a new city's tutorial counts from nothing (the counters live as long as the process)
		set(TutorialFlow.class, "smPlotsBought", 0);
		set(TutorialFlow.class, "smRoadsBought", 0);
		set(TutorialFlow.class, "smPlotsBoughtIndices", new boolean[2]);
		set(TutorialFlow.class, "smRoadsBoughtIndices", new boolean[2]);
		mGame = null;
		mApp = new AppDriver();
		assertTrue(mApp.startToMainMenu(600));
		mApp.tap(240, 128);
		for (int i = 0; i < 600 && !(mGame != null && (Integer) get(mGame, "mState") == 2); i++) {
			mApp.frames(1);
			mGame = (GameStates) get(null, "smGame");
		}
		mApp.frames(30);
	}

	/** Runs frames until the tutorial is in the state (at most 200) and checks it. */
	private void until(int state)
	{
		for (int i = 0; i < 200 && TutorialFlow.smState != state; i++) {
			mApp.frames(1);
		}
		assertEquals(state, TutorialFlow.smState);
	}

	private void info()
	{
		mApp.tap(451, 24);
		mApp.frames(3);
	}

	/** Taps at screen pixels and checks the tutorial's state then. */
	private void tap(int x, int y, int state)
	{
		mApp.tap(x, y);
		mApp.frames(3);
		assertEquals(state, TutorialFlow.smState);
	}

	private void tapTile(int tx, int ty, int state) throws Exception
	{
		Camera2D cam = ((IRpgEngine) get(mGame, "mCurrentEngine")).getCamera();
		tap(cam.convertToScreenX(tx * 32 + 16), cam.convertToScreenY(ty * 32 + 16), state);
	}

	/** Intro, HQ, and the plots step up to its HUD (the Tools soft key shows the HUD). */
	private void toPlotsHud() throws Exception
	{
		info();
		assertEquals(TutorialFlow.STATE_HQ_INFO, TutorialFlow.smState);
		info();
		assertEquals(TutorialFlow.STATE_HQ_PLACE, TutorialFlow.smState);
		tap(30, 305, TutorialFlow.STATE_WELL_DONE);
		until(TutorialFlow.STATE_PLOTS_INFO);
		info();
		assertEquals(TutorialFlow.STATE_PLOTS_CLICK_HUD, TutorialFlow.smState);
	}

	@Test
	public void theTutorialRunsThroughEveryStepToTheFreeGameWhichStaysFree() throws Exception
	{
		User user = mGame.getUser();
		mApp.shot("tut-01-intro");
		toPlotsHud();
		assertNotNull(((IRpgEngine) get(mGame, "mCurrentEngine")).findObject(ToolConstructionHQ.HQ_OBJECT_ID));
		tap(30, 305, TutorialFlow.STATE_PLOTS_CLICK_HUD);
		assertTrue(GameStates.showHudOn);
		tap(20, 56, TutorialFlow.STATE_PLOTS_PLACE);
		mApp.shot("tut-02-plots");
		tapTile(48, 32, TutorialFlow.STATE_PLOTS_PLACE);
		tapTile(48, 33, TutorialFlow.STATE_WELL_DONE);
		assertTrue(TileCollisionMap.isPlotAt(48, 33));
		until(TutorialFlow.STATE_BUY_HOUSE_INFO);
		info();
		tap(20, 18, TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN);
		mApp.shot("tut-03-shop");
		tap(20, 305, TutorialFlow.STATE_BUY_HOUSE_PLACE);
		tapTile(48, 32, TutorialFlow.STATE_BUY_HOUSE_PLACE);
		tapTile(48, 32, TutorialFlow.STATE_WELL_DONE);
		GameObject bungalow = TileCollisionMap.getBuildingAt(48, 32);
		assertEquals(0, bungalow.getObjectId());
		until(TutorialFlow.STATE_BUILD_ROAD_INFO);
		info();
		tap(20, 94, TutorialFlow.STATE_BUILD_ROAD_PLACE);
		mApp.drag(240, 250, 240, 100);
		tapTile(47, 34, TutorialFlow.STATE_BUILD_ROAD_PLACE);
		tapTile(48, 34, TutorialFlow.STATE_WELL_DONE);
		mApp.shot("tut-04-roads");
		until(TutorialFlow.STATE_INSTANT_BUILD_INFO);
		// the road tool went with its step: the construction site takes the tap
		info();
		tapTile(48, 32, TutorialFlow.STATE_INSTANT_BUILD_CLICK_BOX);
		mApp.shot("tut-05-instant");
		tap(20, 305, TutorialFlow.STATE_WELL_DONE);
		until(TutorialFlow.STATE_SIGN_CONTRACT_INFO);
		info();
		tapTile(48, 32, TutorialFlow.STATE_SIGN_CONTRACT_CLICK_MAP);
		mApp.shot("tut-06-contract");
		tap(240, 247, TutorialFlow.STATE_WELL_DONE);
		until(TutorialFlow.STATE_BUY_DECO_INFO);
		info();
		tap(20, 18, TutorialFlow.STATE_BUY_DECO_CLICK_BUY);
		assertEquals(2, ShopScreen.shop_tabindex);
		tap(20, 305, TutorialFlow.STATE_BUY_DECO_PLACE);
		tapTile(47, 33, TutorialFlow.STATE_BUY_DECO_PLACE);
		tapTile(47, 33, TutorialFlow.STATE_WELL_DONE);
		assertEquals(27, TileCollisionMap.getBuildingAt(47, 33).getObjectId());
		until(TutorialFlow.STATE_COLLECT_RENT_INFO);
		info();
		int cash = user.getCash();
		mApp.shot("tut-07-rent");
		tapTile(48, 32, TutorialFlow.STATE_WELL_DONE);
		assertTrue(user.getCash() > cash);
		until(TutorialFlow.STATE_OUTRO_INFO);
		mApp.shot("tut-08-outro");
		info();
		assertTrue(TutorialFlow.isTutorialOver());
		assertTrue(UiScript.getHudToggleDemolish().isEnabled());
		mApp.frames(30);
		mApp.shot("tut-09-free");
		// the free game starts with the tool column closed under Tools / Pause
		assertFalse(UiScript.getHudLeftSoftkey().getState());
		assertFalse(GameStates.showHudOn);
		assertFalse(UiScript.getHudToggleStore().isVisible());

		// leaving saves the city; starting again finds it free
		mApp.leave();
		startToCity();
		assertTrue(TutorialFlow.isTutorialOver());
		assertEquals(0, TileCollisionMap.getBuildingAt(48, 32).getObjectId());
	}

	@Test
	public void wrongActionsDoNotMoveAStepOnAndTheInfoButtonSwitchesTextAndTask() throws Exception
	{
		IRpgEngine engine = (IRpgEngine) get(mGame, "mCurrentEngine");
		User user = mGame.getUser();
		// the info panel takes taps on the map
		tapTile(44, 28, TutorialFlow.STATE_INTRO);
		info();
		info();
		assertNull("the intro takes the HQ off the map", engine.findObject(ToolConstructionHQ.HQ_OBJECT_ID));
		// the HQ goes on its plot only
		tapTile(38, 26, TutorialFlow.STATE_HQ_PLACE);
		mApp.key(KeyEvent.KEYCODE_SOFT_LEFT);
		mApp.frames(3);
		assertEquals(TutorialFlow.STATE_WELL_DONE, TutorialFlow.smState);
		assertEquals(43, engine.findObject(ToolConstructionHQ.HQ_OBJECT_ID).getTileX());
		until(TutorialFlow.STATE_PLOTS_INFO);
		info();
		tap(30, 305, TutorialFlow.STATE_PLOTS_CLICK_HUD);
		// the store is not this step's
		tap(20, 18, TutorialFlow.STATE_PLOTS_CLICK_HUD);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		tap(20, 56, TutorialFlow.STATE_PLOTS_PLACE);
		int cash = user.getCash();
		tapTile(49, 32, TutorialFlow.STATE_PLOTS_PLACE);
		assertFalse(TileCollisionMap.isPlotAt(49, 32));
		assertEquals(cash, user.getCash());
		// text and back to the task it left
		info();
		assertEquals(TutorialFlow.STATE_PLOTS_INFO, TutorialFlow.smState);
		Field panel = TutorialFlow.class.getDeclaredField("smInfo");
		panel.setAccessible(true);
		assertTrue(((UiComponent) panel.get(null)).isVisible());
		tapTile(48, 32, TutorialFlow.STATE_PLOTS_INFO);
		assertFalse(TileCollisionMap.isPlotAt(48, 32));
		info();
		assertEquals(TutorialFlow.STATE_PLOTS_PLACE, TutorialFlow.smState);
		tapTile(48, 32, TutorialFlow.STATE_PLOTS_PLACE);
		assertTrue(TileCollisionMap.isPlotAt(48, 32));
		// Land off goes back to the HUD; one plot is still to buy
		tap(20, 56, TutorialFlow.STATE_PLOTS_CLICK_HUD);
		tap(20, 56, TutorialFlow.STATE_PLOTS_PLACE);
		tapTile(48, 33, TutorialFlow.STATE_WELL_DONE);
		// back closes the shop: the house step waits at the HUD again
		until(TutorialFlow.STATE_BUY_HOUSE_INFO);
		info();
		tap(20, 18, TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN);
		mApp.key(KeyEvent.KEYCODE_BACK);
		mApp.frames(3);
		assertEquals(TutorialFlow.STATE_BUY_HOUSE_CLICK_HUD, TutorialFlow.smState);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		tap(20, 18, TutorialFlow.STATE_BUY_HOUSE_CLICK_SCREEN);
	}

	@Test
	public void thePauseMenuKeepsTheStep() throws Exception
	{
		toPlotsHud();
		pause();
		mApp.shot("tut-pause");
		// Continue: the same sub-step
		toGame(142);
		assertEquals(TutorialFlow.STATE_PLOTS_CLICK_HUD, TutorialFlow.smState);
		// main menu and Play: the step's text again, the HQ stays placed
		pause();
		mApp.tap(240, 176);
		mApp.frames(100);
		mApp.shot("tut-main-menu");
		assertEquals(ApplicationStates.STATE_MENUS, ApplicationStates.mCurrentState);
		toGame(128);
		assertEquals(TutorialFlow.STATE_PLOTS_INFO, TutorialFlow.smState);
		assertEquals(43, ((IRpgEngine) get(mGame, "mCurrentEngine")).findObject(ToolConstructionHQ.HQ_OBJECT_ID).getTileX());
		info();
		assertEquals(TutorialFlow.STATE_PLOTS_CLICK_HUD, TutorialFlow.smState);
	}

	/** The menu key in the plots step opens the pause menu. */
	private void pause()
	{
		mApp.key(KeyEvent.KEYCODE_MENU);
		for (int i = 0; i < 300 && ApplicationStates.mCurrentState != ApplicationStates.STATE_MENUS; i++) {
			mApp.frames(1);
		}
		mApp.frames(60);
		assertEquals(ApplicationStates.STATE_MENUS, ApplicationStates.mCurrentState);
	}

	/** Taps the menu item at (240, y) and runs frames until the city shows (or 300 frames). */
	private void toGame(int y)
	{
		mApp.tap(240, y);
		for (int i = 0; i < 300 && ApplicationStates.mCurrentState != ApplicationStates.STATE_GAME; i++) {
			mApp.frames(1);
		}
		mApp.frames(30);
	}

	private static void set(Class<?> owner, String name, Object value) throws Exception
	{
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static Object get(Object owner, String name) throws Exception
	{
		Field f = (owner == null ? ApplicationStates.class : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
