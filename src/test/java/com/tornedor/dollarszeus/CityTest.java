package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Playing the city from the start: loading the farm, the HUD, the camera, income, level-up,
 * saving and resuming. The game's own classes see the simulated clock (instrumentedPackages), so
 * AppDriver.skip moves the game's time as it moves the device's. A new city starts the tutorial;
 * the tests go on as a save where the tutorial is over loads (TutorialFlow.changeState(DONE)).
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", instrumentedPackages = "com.tornedor.dollarszeus")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityTest
{
	private AppDriver mApp;
	private GameStates mGame;
	private IRpgEngine mEngine;
	private User mUser;

	@Before
	public void setUp() throws Exception
	{
		newRun();
		mApp = new AppDriver();
	}

	/**
	 * Statics that a new process of the app would start without: the app state, the gesture
	 * recogniser, and ToolBox's tools (built once, on the engine of their run) and selection.
	 */
	private static void newRun() throws Exception
	{
		ApplicationStates.mCurrentState = -1;
		set(GestureBlackBox.class, "smInstance", null);
		set(FreeTrial.class, "sm_licenseManager", null);
		for (Field f : ToolBox.class.getDeclaredFields())
		{
			if (Modifier.isStatic(f.getModifiers()) && f.getType().getSimpleName().startsWith("Tool"))
			{
				set(ToolBox.class, f.getName(), null);
			}
		}
		set(ToolBox.class, "smIsLoaded", false);
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Test
	public void playLoadsTheFarmWithIntroThenTheCity() throws Exception
	{
		mApp.frames(3);
		mApp.tap(40, 300);
		mApp.frames(2);
		assertEquals(ApplicationStates.STATE_LOADING, ApplicationStates.mCurrentState);
		assertTrue(mApp.startToMainMenu(600));
		mGame = game();
		mEngine = (IRpgEngine) get(mGame, "mCurrentEngine");
		assertEquals(ResourceIDs.FARM, mEngine.getLevelRid());
		assertNotNull("the HQ site", mEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID));
		mApp.tap(240, 128);
		mApp.frames(3);
		assertEquals(15, get(mGame, "mState"));
		mApp.shot("city-intro");
		mApp.frames(40);
		assertEquals(2, get(mGame, "mState"));
		assertEquals(ApplicationStates.STATE_GAME, ApplicationStates.mCurrentState);
		// a new city: the tutorial starts over it
		assertEquals(TutorialFlow.STATE_INTRO, TutorialFlow.getState());
	}

	@Test
	public void hudShowsFiguresAndTheHandToggleOpensTheTools() throws Exception
	{
		toCity();
		mApp.shot("city-hud");
		assertEquals(5000, mUser.getCash());
		assertEquals(1, UiScript.getHudLeveNumber());
		assertFalse(UiScript.getHudToggleStore().isVisible());
		// the left softkey (the hand, label 48) shows the tool column
		mApp.tap(30, 305);
		mApp.frames(2);
		assertTrue(UiScript.getHudLeftSoftkey().getState());
		assertTrue(UiScript.getHudToggleStore().isVisible());
		assertTrue(UiScript.getHudToggleRoad().isVisible());
		mApp.shot("city-tools");
		// Cancel (the right softkey) hides it again
		mApp.tap(455, 305);
		mApp.frames(2);
		assertFalse(UiScript.getHudToggleStore().isVisible());
		assertEquals(2, get(mGame, "mState"));
		mApp.tap(30, 305);
		mApp.frames(2);
		// the store toggle opens the shop
		mApp.tap(UiScript.getHudToggleStore().getX() + 24, UiScript.getHudToggleStore().getY() + 24);
		mApp.frames(3);
		assertEquals(ToolBox.TOOL_SHOP, ToolBox.getSelectedTool());
	}

	@Test
	public void dragPansInsideTheWorldPinchZoomsCentreKeyReturnsToHq() throws Exception
	{
		toCity();
		GameObject player = mUser.getPlayer();
		float x = player.getX();
		mApp.frames(10);
		mApp.drag(300, 200, 100, 200);
		assertEquals(x + 200, player.getX(), 1);
		for (int i = 0; i < 12; i++)
		{
			mApp.drag(400, 300, 40, 20);
		}
		mApp.frames(2);
		// the view stops at the map's bottom right corner
		Camera2D camera = mEngine.getCamera();
		assertEquals(mEngine.getMapWidth() * 32 - 240, camera.getX(), 1);
		assertEquals(mEngine.getMapHeight() * 32 - 160, camera.getY(), 1);
		assertEquals(mEngine.getMapWidth() * 32 - 1, camera.convertToGameX(479), 1);
		mApp.shot("city-panned");
		GestureBlackBox box = GestureBlackBox.getInstance();
		box.pointerPressed(200, 160, 0);
		box.pointerPressed(280, 160, 1);
		box.pointerDragged(160, 160, 0);
		box.pointerDragged(320, 160, 1);
		mApp.frames(2);
		assertTrue(camera.getZoom() > 1f);
		box.pointerReleased(160, 160, 0);
		box.pointerReleased(320, 160, 1);
		mApp.key(android.view.KeyEvent.KEYCODE_BUTTON_X);
		GameObject hq = mEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID);
		assertEquals(hq.getX() + hq.getWidth() * 16 - (UiScript.getWidhtOfHud() >> 1), player.getX(), 1);
		assertEquals(hq.getY() + hq.getHeight() * 16, player.getY(), 1);
		mApp.frames(2);
		mApp.shot("city-hq");
	}


	@Test
	public void rentIsCollectedByTappingAndLevelUpShowsThePopup() throws Exception
	{
		toCity();
		GameObject house = build(0);
		assertEquals("every finished building gives its XP", house.getEXP(), mUser.getExperience());
		sign(house);
		int rent = ContractScreen.calculateIncome(house);
		int xp = ContractScreen.calculateXP(house);
		// the trial's time limit (300 s of play) stays in force: a 60 s contract fits
		mApp.skip(ContractScreen.calculateTimeMilliseconds(0) / 1000 + 1);
		mApp.frames(3);
		assertNotNull(house.findBuffObject(BuffScript.BUFF_COLLECT));
		int cash = mUser.getCash();
		int exp = mUser.getExperience();
		tapOn(house);
		assertEquals(cash + rent, mUser.getCash());
		assertEquals(exp + xp, mUser.getExperience());
		assertEquals(mUser.getCash(), ((UiNumberField) get(null, UiScript.class, "smHudCash")).getValue());
		assertNotNull("a new contract can be signed", house.findBuffObject(BuffScript.BUFF_WAITING_CONTRACT));
		mApp.shot("city-rent");
		// the next threshold: level 2 and its popup
		mUser.addExperience(LevelUpLogic.getLevelLimit(1) - mUser.getExperience());
		mApp.frames(3);
		assertEquals(2, mUser.getLevel());
		assertEquals(2, UiScript.getHudLeveNumber());
		assertEquals(ToolBox.TOOL_LEVEL_UP_POPUP, ToolBox.getSelectedTool());
		mApp.shot("city-levelup");
	}

	@Test
	public void savesEvery60SecondsAndResumesWithTheOfflineIncome() throws Exception
	{
		toCity();
		GameObject house = build(0);
		GameObject shop = build(17);
		sign(house);
		mUser.addCash(123);
		int cash = mUser.getCash();
		mApp.frames(2);
		assertTrue(Toolkit.readRecord(GameStates.RMS_GENERIC) == null);
		mApp.skip(61);
		mApp.frames(2);
		assertNotNull("the 60 s save", Toolkit.readRecord(GameStates.RMS_GENERIC));
		mUser.addCash(7);
		cash += 7;
		int tx = shop.getTileX();
		int ty = shop.getTileY();
		int hx = house.getTileX();
		int hy = house.getTileY();
		// leaving saves (the 7 too); 20 days away count as 14
		mApp.leave();
		mApp.skip(20 * 24 * 3600);
		mGame.loadRecordStore();
		assertEquals(14 * 24 * 3600 * 1000, get(mGame, "mOfflineElapsedTime"));
		newRun();
		mApp = new AppDriver();
		toCity(false);
		assertTrue("the saved tutorial state", TutorialFlow.isTutorialOver());
		assertEquals(cash, mUser.getCash());
		GameObject again = TileCollisionMap.getBuildingTileMap()[tx][ty];
		assertNotNull("the same city", again);
		assertEquals(17, again.getObjectId());
		assertNotNull("income came due while away", again.findBuffObject(BuffScript.BUFF_COLLECT));
		assertNotNull("rent too", TileCollisionMap.getBuildingTileMap()[hx][hy].findBuffObject(BuffScript.BUFF_COLLECT));
		int income = again.getIncomeValue() * again.getValue();
		assertTrue(income > 0);
		tapOn(again);
		assertEquals(cash + income, mUser.getCash());
		mApp.shot("city-resumed");
	}

	/** A contract as ToolBox signs it (contract 0). */
	private static void sign(GameObject house)
	{
		house.setContractID(0);
		house.removeBuff(BuffScript.BUFF_WAITING_CONTRACT);
		house.addBuffClone(Repository.findBuff(BuffScript.BUFF_CONTRACT)).setDuration(ContractScreen.calculateTimeMilliseconds(0));
	}

	/** A building of the repository, finished, on free land near the HQ. */
	private GameObject build(int id) throws Exception
	{
		GameObject hq = mEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID);
		GameObject proto = Repository.findGameObject(id);
		for (int ty = hq.getTileY() - 6; ty < hq.getTileY() + 8; ty++)
		{
			for (int tx = hq.getTileX() - 8; tx < hq.getTileX() + 8; tx++)
			{
				if (TileCollisionMap.canPlaceBuilding(proto, tx, ty))
				{
					GameObject b = mEngine.constructBuilding(id, tx, ty, true);
					if (!b.isRoadConnected())
					{
						TileCollisionMap.removeBuilding(b);
						continue;
					}
					b.setConstructionTimeRemaining(0);
					mApp.frames(2);
					return b;
				}
			}
		}
		throw new AssertionError("no land for " + id);
	}

	private void tapOn(GameObject o) throws Exception
	{
		mUser.getPlayer().setPos(o.getX(), o.getY());
		mApp.frames(3);
		Camera2D c = mEngine.getCamera();
		mApp.tap(c.convertToScreenX(o.getX() + o.getWidth() * 16), c.convertToScreenY(o.getY() + o.getHeight() * 16));
		mApp.frames(2);
	}

	static GameStates game() throws Exception
	{
		return (GameStates) get(null, "smGame");
	}

	static Object get(Object owner, String name) throws Exception
	{
		return get(owner, owner == null ? ApplicationStates.class : owner.getClass(), name);
	}

	static Object get(Object owner, Class<?> c, String name) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * From the start into the city, with the tutorial over as a save of a played city has it.
	 */
	private void toCity() throws Exception
	{
		toCity(true);
	}

	private void toCity(boolean newCity) throws Exception
	{
		assertTrue(mApp.startToMainMenu(600));
		mApp.tap(240, 128);
		mApp.frames(40);
		mGame = game();
		mEngine = (IRpgEngine) get(mGame, "mCurrentEngine");
		mUser = mGame.getUser();
		if (newCity)
		{
			TutorialFlow.changeState(TutorialFlow.STATE_DONE);
		}
		mApp.frames(3);
	}
}

