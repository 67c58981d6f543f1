/*
 * Tests the game's service features under Robolectric: mission rules and rewards, contract prices,
 * the build tools, the fortune purchase, the menu ad banner, the Facebook session and start-up
 * session tracking. Most game state is static, so setUp rebuilds the pieces every test touches:
 * fonts, the HUD, a finished tutorial, fixed level thresholds, cleared mission progress and a
 * closed Facebook session. Unit-level tests call screens and tools directly, with farm() supplying
 * a loaded engine. App-level tests boot the whole program through AppDriver (startMenus,
 * startCity), read private statics by reflection, and use waitFor to pump the main looper while
 * local servers answer. tearDown stops any server a test started.
 */
package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.EOFException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import standin.ads.AdInterface;
import standin.facebook.FacebookServer;
import standin.store.StoreStandIn;
import standin.tracking.TrackingServer;

/**
 * The services' game side: mission rules and rewards, contract prices and durations, the purchase
 * through DCvDollars' handler to the store, the Facebook session (the connect popup, friends, the
 * hiring post), the ad banner in the menus and the game, and the session tracking at the start.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest
{
	/**
	 * A fresh User for each test; it is registered with UiScript, so HUD, mission rewards and tool
	 * payments act on it.
	 */
	private User mUser;
	/**
	 * Null unless a test started a server; tearDown stops only those that exist.
	 */
	private FacebookServer mFacebook;
	private TrackingServer mTracking;

	@Before
	public void setUp() throws EOFException
	{
		// Everything below resets static state that would otherwise carry over from the previous
		// test in the same process.
		Toolkit.init(RuntimeEnvironment.getApplication());
		Fonts.init();
		// what GameStates sets up before any screen: default fonts, the HUD (popups centre by it)
		UiDefaults.setFont(Fonts.getHeavy1());
		UiDefaults.setNumberFont(new NumberFont(ResourceIDs.ANM_PRICE_FONT, true));
		// TutorialFlow.smState is static; marking it done keeps these tests outside the tutorial's
		// step rules.
		TutorialFlow.smState = TutorialFlow.STATE_DONE;
		// A fixed threshold table, so level checks do not depend on game data;
		// aLockedMissionShowsNoBadgeUntilItsLevel adds experience taken from LEVEL_THRESHOLDS.
		LevelUpLogic.setThresholds(new int[] { 0, 100, 300, 600, 1000 });
		mUser = new User();
		UiScript.setUser(mUser);
		UiScript.createHud();
		UiScript.createHudTop();
		// MissionScreen.DATA is a static array shared by all tests, so every mission's progress
		// and collected flag is zeroed, along with the collected count.
		// missionProgressComesBackFromTheSave calls setUp between saving and loading, so its
		// asserted values can only come from the saved bytes.
		for (int i = 0; i < MissionScreen.DATA.length; i++) {
			MissionScreen.DATA[i].setAmountAchieved(0);
			MissionScreen.DATA[i].setCollected(false);
		}
		MissionScreen.collectedMissionCount = 0;
		// a closed Facebook session with no friends, as a new player has
		TorneDorByteArray noSession = new TorneDorByteArray();
		// The fields are written in the order loadRecordStore reads them. They are wrapped again
		// from the bytes so loading starts at the first field.
		noSession.writeBoolean(false);
		noSession.writeUTF("");
		noSession.writeInt(0);
		DollarsFacebookConnection.getInstance().loadRecordStore(new TorneDorByteArray(noSession.toByteArray()));
	}

	@After
	public void tearDown()
	{
		// Each test that needs a server makes a new one on the same fixed port (8765 or 8766), so
		// the previous one must be stopped here.
		if (mFacebook != null) {
			mFacebook.stop();
		}
		if (mTracking != null) {
			mTracking.stop();
		}
	}

	/** The farm as GameStates loads it, with the player, the HQ's roads and the tools (ToolBox). */
	private RpgEngine farm() throws Exception
	{
		// Each loader works in steps, so it runs in a loop until it reports completion. The
		// repository is filled first because the level, tile manager and ToolBox all read the same
		// data provider.
		ToolkitDataProvider data = new ToolkitDataProvider();
		Repository.setDataProvider(data);
		while (!Repository.isLoadingComplete()) {
			Repository.loadNext();
		}
		LevelLevel level = new LevelLevel(ResourceIDs.FARM, data, new TileManager(ResourceIDs.TILES, data));
		// The listener ignores engine events; the tests check the map, the user and the missions
		// directly.
		RpgEngine engine = new RpgEngine(ResourceIDs.FARM, new RpgEventListener()
		{
			public void engineEventOcurred(int eventId, GameObject object)
			{
			}

			public void spotLight(GameObject object, int duration)
			{
			}
		}, level.getLayers(), level.getLoadLevelEvent(), level.getUnloadLevelEvent(), level.getStartLevelEvent(), -1, level.getLevelRecordStoreId());
		// The collision map, effects and buffs are bound to this engine before it loads; the tool
		// tests query TileCollisionMap against it.
		TileCollisionMap.setupMaps(engine);
		Effects.setEngine(engine);
		BuffScript.setEngine(engine);
		while (!engine.isLoadingComplete()) {
			engine.loadStep(false);
		}
		// The player is added and the engine activated before ToolBox loads, because
		// ToolBox.loadNext takes both the engine and the user.
		engine.addGameObject(mUser.getPlayer());
		engine.activate(mUser);
		HQScreen.setEngine(engine);
		while (!ToolBox.isLoaded()) {
			ToolBox.loadNext(engine, mUser, data);
		}
		return engine;
	}

	/** Screen point of the middle of a tile. */
	private static int[] screenOf(IRpgEngine engine, int tx, int ty)
	{
		// The tile's centre in world pixels goes through the camera. For example, with 32-pixel
		// tiles, tile x 3 is world x 3*32+16 = 112 before the camera offset.
		return new int[] { engine.getCamera().convertToScreenX(tx * engine.getTileWidth() + engine.getTileWidth() / 2),
				engine.getCamera().convertToScreenY(ty * engine.getTileHeight() + engine.getTileHeight() / 2) };
	}

	private static GestureEvent tapAt(int[] point)
	{
		// Sends only the type-1101 event, unlike tap below, which sends 1000 and then 1101; the
		// tool tests pass this straight to a tool's gestureOccurred.
		GestureEvent event = new GestureEvent();
		event.setType(1101);
		event.addPoint(point[0], point[1]);
		return event;
	}

	private static GameObject building(int subType)
	{
		GameObject building = new GameObject(GameObject.TYPE_BUILDING, null, null);
		// Only the subtype changes between calls. MissionScreen.buildingBought in the mission
		// tests counts the building by it: houses toward mission 1, commerce toward mission 9.
		building.setBuildingData(0, subType, 1, 1, 0, 0, 1, 0, 0, 0, 0, -2, -1, 0, 0, 0, 1, 100);
		return building;
	}

	private static GameObject house(int rent, int exp, int inhabitants, int contractGroup)
	{
		GameObject house = building(GameObject.SUBTYPE_HOUSE);
		// Overwrites the data with rent, experience, inhabitants and contract group in their
		// positions. With rent 100 and contract 2 in group 1, the contract tests expect an income
		// of 500.
		house.setBuildingData(0, GameObject.SUBTYPE_HOUSE, 2, 2, 100, 0, 1, rent, 0, exp, 60000, 165, -1, inhabitants, 0, 0, contractGroup, 100);
		return house;
	}

	private static MissionObject mission(int id)
	{
		// Searches by id, not by index, and fails the test with an AssertionError if no mission
		// has that id.
		for (int i = 0; i < MissionScreen.DATA.length; i++) {
			if (MissionScreen.DATA[i].getId() == id) {
				return MissionScreen.DATA[i];
			}
		}
		throw new AssertionError("no mission " + id);
	}

	private static void tap(UiComponent root, int x, int y)
	{
		// UI components receive both event types in this order at the same point, whereas tool
		// tests use tapAt with 1101 alone.
		for (int type : new int[] { 1000, 1101 }) {
			GestureEvent event = new GestureEvent();
			event.setType(type);
			event.addPoint(x, y);
			root.gestureOccurred(event);
		}
	}

	/** The first card of a screen's scrolling card table. */
	private static UiCollection firstCard(UiCollection screen)
	{
		for (int i = 0; i < screen.getComponentCount(); i++) {
			if (screen.getComponentAt(i) instanceof UiScrollingContainer) {
				// Assumes the first scrolling container holds a UiTable whose cells contain the
				// cards; the first card is cell (0, 0).
				UiTable cards = (UiTable) ((UiScrollingContainer) screen.getComponentAt(i)).getContent();
				return (UiCollection) cards.getCellAt(0, 0).getContent();
			}
		}
		throw new AssertionError("no card table");
	}

	/** Taps the middle of a card's component (the screen and card are collections). */
	private static void tapOn(UiCollection screen, UiCollection card, UiComponent component)
	{
		// The component's position is relative to the card, and the card's to the screen, so the
		// three are summed and half the size is added. For example, screen x 0, card x 10, button
		// x 20 and width 40 give a tap at x 50.
		tap(screen, screen.getX() + card.getX() + component.getX() + (component.getWidth() >> 1),
				screen.getY() + card.getY() + component.getY() + (component.getHeight() >> 1));
	}

	/** Runs the main looper until the condition holds (background requests answer there). */
	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		// Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
		// callbacks posted by background requests run. The final assert turns a timeout into a
		// "timed out" failure.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Starts the app and plays into a saved city in free play (MissionsTest's save, the tutorial done). */
	private static AppDriver startCity() throws Exception
	{
		// Writes a save with the tutorial finished and taps Play. It then runs frames until
		// GameStates.mState reads 15 (at most 900 frames) and then 2 (at most 300), and lets 30
		// more frames settle.
		MissionsTest.writeSaveWithTutorialOver();
		AppDriver app = startMenus();
		app.tap(240, 128);
		Field game = ApplicationStates.class.getDeclaredField("smGame");
		Field state = GameStates.class.getDeclaredField("mState");
		game.setAccessible(true);
		state.setAccessible(true);
		// smGame is read again each frame because the field is read through reflection on every
		// check, not cached.
		for (int i = 0; i < 900 && (Integer) state.get(game.get(null)) != 15; i++) {
			app.frames(1);
		}
		for (int i = 0; i < 300 && (Integer) state.get(game.get(null)) != 2; i++) {
			app.frames(1);
		}
		app.frames(30);
		assertEquals(ApplicationStates.STATE_GAME, ApplicationStates.mCurrentState);
		return app;
	}

	private static AppDriver startMenus() throws Exception
	{
		// mCurrentState is static and would otherwise still hold the previous test's state.
		ApplicationStates.mCurrentState = -1;
		AppDriver app = new AppDriver();
		assertTrue(app.startToMainMenu(600));
		return app;
	}

	/** Taps the middle of a component of a collection, on the running app's screen. */
	private static void tapIn(AppDriver app, UiCollection parent, UiComponent component)
	{
		// The same centre arithmetic as tapOn, one nesting level shallower; two frames then let
		// the app handle the tap.
		app.tap(parent.getX() + component.getX() + (component.getWidth() >> 1), parent.getY() + component.getY() + (component.getHeight() >> 1));
		app.frames(2);
	}

	private static Object get(Object owner, String name)
	{
		try {
			// getDeclaredField looks only at the runtime class, so inherited fields are not found.
			// Reflection failures become AssertionErrors, so callers need no throws clause.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void setField(Class<?> owner, String name, Object value) throws Exception
	{
		// Static fields only: the value is set with a null target.
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	// ---- missions

	@Test
	public void builtHousesCompleteTheMissionAndItsRewardIsPaidWhenTaken()
	{
		MissionScreen.buildingBought(building(GameObject.SUBTYPE_HOUSE));
		// The commerce building does not count: two houses leave the mission open and the third
		// completes it.
		MissionScreen.buildingBought(building(GameObject.SUBTYPE_COMMERCE));
		MissionScreen.buildingBought(building(GameObject.SUBTYPE_HOUSE));
		assertFalse(MissionScreen.isNewMissionCompleted());
		MissionScreen.buildingBought(building(GameObject.SUBTYPE_HOUSE));
		assertTrue(MissionScreen.isNewMissionCompleted());

		// the first card is the houses mission, with its reward button at the bottom
		GameStates.levelIndication = GameStates.STATE_MISSIONS_SCREEN;
		MissionScreen screen = UiScript.createMissionsScreen();
		screen.updateMissionCards();
		screen.logicUpdate(0);
		UiCollection card = firstCard(screen);
		int cash = mUser.getCash();
		// The reward button is the card's last component. Tapping it pays the reward and marks the
		// mission collected, which clears the new-mission badge.
		tapOn(screen, card, card.getComponentAt(card.getComponentCount() - 1));
		assertEquals(-1, screen.logicUpdate(0).getId());

		// Cash rises by exactly the mission's reward.
		assertEquals(cash + mission(1).getReward(), mUser.getCash());
		assertTrue(mission(1).isCollected());
		assertEquals(1, MissionScreen.collectedMissionCount);
		assertFalse(MissionScreen.isNewMissionCompleted());
	}

	@Test
	public void eachKindOfMissionFollowsItsOwnRule()
	{
		// counted: one contract completes "sign 1", "sign 10" needs ten
		MissionScreen.improve(5);
		MissionScreen.improve(6);
		assertTrue(mission(5).isCompleted());
		assertEquals(1, mission(6).getAmountAchieved());
		// reached: the caller checked the bonus, one report completes it
		MissionScreen.improve(23);
		assertTrue(mission(23).isCompleted());
		// set from outside: improve alone does not count a manager
		MissionScreen.improve(3);
		assertFalse(mission(3).isCompleted());
		MissionScreen.setAmountAchieved(3, 1);
		assertTrue(mission(3).isCompleted());
		// company value: the best value reported counts
		MissionScreen.checkForCompanyValueMissions(4000);
		assertFalse(mission(7).isCompleted());
		MissionScreen.checkForCompanyValueMissions(6000);
		MissionScreen.checkForCompanyValueMissions(100);
		assertTrue(mission(7).isCompleted());
		assertEquals(6000, mission(7).getAmountAchieved());
		// unknown ids are ignored
		MissionScreen.improve(44);
		assertEquals(0, MissionScreen.getCondition(44));
		assertEquals(5, MissionScreen.getCondition(23));
	}

	@Test
	public void aLockedMissionShowsNoBadgeUntilItsLevel()
	{
		MissionObject commerce = mission(9);
		// Mission 9 unlocks above the starting level. Completing it raises no badge until the
		// player has the experience at LEVEL_THRESHOLDS[unlockLevel - 1].
		assertTrue(mUser.getLevel() < commerce.getUnlockLevel());
		MissionScreen.buildingBought(building(GameObject.SUBTYPE_COMMERCE));
		MissionScreen.buildingBought(building(GameObject.SUBTYPE_COMMERCE));
		assertTrue(commerce.isCompleted());
		assertFalse(MissionScreen.isNewMissionCompleted());
		mUser.addExperience(LevelUpLogic.LEVEL_THRESHOLDS[commerce.getUnlockLevel() - 1]);
		assertTrue(MissionScreen.isNewMissionCompleted());
	}

	@Test
	public void missionProgressComesBackFromTheSave() throws EOFException
	{
		// Two reports give mission 2 an amount of 2. After loading, collectedMissionCount is 1,
		// rebuilt from the collected flag of mission 5.
		MissionScreen.improve(2);
		MissionScreen.improve(2);
		mission(5).setAmountAchieved(1);
		mission(5).setCollected(true);
		TorneDorByteArray save = new TorneDorByteArray();
		MissionScreen.saveRecordStore(save);
		setUp();
		MissionScreen.loadRecordStore(new TorneDorByteArray(save.toByteArray()));
		assertEquals(2, mission(2).getAmountAchieved());
		assertTrue(mission(5).isCollected());
		assertEquals(1, MissionScreen.collectedMissionCount);
	}

	// ---- contracts

	@Test
	public void contractCostsAndDurationsFollowTheContractAndGroup()
	{
		// Contract 0 in group 1 costs 10, and contract 8 in group 3 costs 3000; group 0 is priced
		// like group 1. Contract 0 lasts one minute and contract 8 a full day.
		assertEquals(10, ContractScreen.calculateCostContract(0, 1));
		assertEquals(3000, ContractScreen.calculateCostContract(8, 3));
		assertEquals(ContractScreen.calculateCostContract(4, 1), ContractScreen.calculateCostContract(4, 0));
		assertEquals(60000, ContractScreen.calculateTimeMilliseconds(0));
		assertEquals(24 * 3600000, ContractScreen.calculateTimeMilliseconds(8));

		GameObject house = house(100, 20, 6, 2);
		// Before any contract is signed, the house has no duration, income or tenants.
		assertEquals(0, ContractScreen.calculateTimeMilliseconds(house));
		assertEquals(0, ContractScreen.calculateIncome(house));
		assertEquals(0, ContractScreen.calculateTenants(house));
		assertEquals("", ContractScreen.getName(-1));
		// With contract 2, the house runs 15 minutes, houses its 6 inhabitants as tenants, and
		// gives 70 XP from its experience value of 20.
		house.setContractID(2);
		assertEquals(15 * 60000, ContractScreen.calculateTimeMilliseconds(house));
		assertEquals(6, ContractScreen.calculateTenants(house));
		assertEquals(70, ContractScreen.calculateXP(house));
	}

	@Test
	public void theHouseBonusRaisesTheContractIncome()
	{
		GameObject house = house(100, 20, 6, 1);
		house.setContractID(2);
		assertEquals(500, ContractScreen.calculateIncome(house));
		// 250 hundredths of a percent: 2.5 % more
		house.setCalculatedInfluenceValue(250, false);
		// 500 raised by 2.5 % is 512.5, and the result is truncated to 512.
		assertEquals(512, ContractScreen.calculateIncome(house));
	}

	@Test
	public void onlyEnabledContractsCanBeSigned()
	{
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECT_CONTRACT;
		ContractScreen screen = (ContractScreen) UiScript.createContractScreen(house(100, 20, 6, 1));
		screen.enableAllContracts(false);
		screen.logicUpdate(0);
		UiCollection card = firstCard(screen);
		// the sign button lies under the locked mask, the card's last component
		UiComponent signButton = card.getComponentAt(card.getComponentCount() - 2);
		tapOn(screen, card, signButton);
		assertEquals(-1, screen.logicUpdate(0).getId());
		screen.enableContract(0, true);
		tapOn(screen, card, signButton);
		UiEvent sign = screen.logicUpdate(0);
		assertEquals(ContractScreen.EVENT_SIGN, sign.getId());
		assertEquals(0, UiScrollingContainer.key_press);
	}

	// ---- tools

	@Test
	public void aBuildingIsPaidAndStartedWhereItFitsOnly() throws Exception
	{
		RpgEngine engine = farm();
		// Searches column by column for the first tile where object 0's footprint fits; both loops
		// stop as soon as fitX is set.
		GameObject bungalow = Repository.findGameObject(0);
		int fitX = -1;
		int fitY = -1;
		for (int x = 0; x < engine.getMapWidth() && fitX < 0; x++) {
			for (int y = 0; y < engine.getMapHeight() && fitX < 0; y++) {
				if (TileCollisionMap.canPlaceBuilding(bungalow, x, y)) {
					fitX = x;
					fitY = y;
				}
			}
		}
		ToolConstructBuilding tool = new ToolConstructBuilding(engine, mUser);
		tool.setBuildingToConstruct(0);
		// the footprint starts on the plot tapped before the shop opened; a tap on free land
		// that is not owned moves it there, and a tap inside a red footprint builds nothing
		ToolConstructBuilding.smClickedOnPlotX = fitX;
		ToolConstructBuilding.smClickedOnPlotY = fitY;
		tool.activate();
		int cash = mUser.getCash();
		// Each position gets the same pair of taps. At tile (0, 0) logicUpdate reports no
		// construction, while the pair at the fitting tile builds.
		tool.gestureOccurred(tapAt(screenOf(engine, 0, 0)));
		tool.gestureOccurred(tapAt(screenOf(engine, 0, 0)));
		assertEquals(ToolBox.RETURN_EVENT_NONE, tool.logicUpdate(0));
		tool.gestureOccurred(tapAt(screenOf(engine, fitX, fitY)));
		tool.gestureOccurred(tapAt(screenOf(engine, fitX, fitY)));
		assertEquals(ToolBox.RETURN_EVENT_BUILDING_CONSTRUCTED, tool.logicUpdate(0));

		GameObject house = TileCollisionMap.getBuildingAt(fitX, fitY);
		assertEquals(0, house.getObjectId());
		assertEquals(GameObject.STATE_CONSTRUCTION, house.getState());
		// The build takes exactly the object's coin cost and also reports to the missions, so the
		// houses mission counts one.
		assertEquals(cash - bungalow.getConstructionCostCoins(), mUser.getCash());
		assertEquals(1, mission(1).getAmountAchieved());
	}

	@Test
	public void aPlotCostsTheLandPriceAndWithoutCashTheShortfallIsShown() throws Exception
	{
		RpgEngine engine = farm();
		int plotX = -1;
		int plotY = -1;
		for (int x = 0; x < engine.getMapWidth() && plotX < 0; x++) {
			for (int y = 0; y < engine.getMapHeight() && plotX < 0; y++) {
				if (TileCollisionMap.canPlacePlot(x, y)) {
					plotX = x;
					plotY = y;
				}
			}
		}
		ToolConstructRoadOrLand tool = new ToolConstructRoadOrLand(engine, mUser);
		tool.changeBuildType(ToolConstructRoadOrLand.BUILD_TYPE_LAND);
		tool.setLandPlotCost(100);
		// Leaves exactly 150 cash, since cash - (cash - 150) is removed. The 100 plot then leaves
		// 50.
		mUser.removeCash(mUser.getCash() - 150);
		tool.gestureOccurred(tapAt(screenOf(engine, plotX, plotY)));
		assertTrue(TileCollisionMap.isPlotAt(plotX, plotY));
		assertEquals(50, mUser.getCash());
		assertEquals(1, mission(MissionScreen.MISSION_LAND).getAmountAchieved());

		int[] next = null;
		for (int x = 0; x < engine.getMapWidth() && next == null; x++) {
			for (int y = 0; y < engine.getMapHeight() && next == null; y++) {
				// Scans again after the purchase; the bought tile is now a plot, so the first
				// placeable tile found is another one.
				next = TileCollisionMap.canPlacePlot(x, y) ? new int[] { x, y } : null;
			}
		}
		tool.gestureOccurred(tapAt(screenOf(engine, next[0], next[1])));
		assertFalse(TileCollisionMap.isPlotAt(next[0], next[1]));
		// The second plot costs 100 against 50 in cash, so the tool switches to the
		// not-enough-cash prompt with a shortfall of 100 - 50 = 50.
		assertEquals(ToolBox.TOOL_NOT_ENOUGH_CASH, ToolBox.getSelectedTool());
		assertEquals(50, ToolBox.smNotEnoughCashAmount);
		// ToolBox's selected tool is static; changing it here keeps the cash prompt from carrying
		// into later tests.
		ToolBox.changeTool(-1);
	}

	@Test
	public void expansionCellsAreBoughtInOrderForCashOrFortune() throws Exception
	{
		RpgEngine engine = farm();
		// Cell 65 stays locked until cell 64 is bought. The cash purchase removes 64 from the
		// engine and unlocks 65.
		assertFalse(ToolCityExpansion.isExpansionLocked(engine, 64));
		assertTrue(ToolCityExpansion.isExpansionLocked(engine, 65));
		GameObject first = engine.findObject(64);
		ToolCityExpansion tool = new ToolCityExpansion(engine, mUser);
		tool.setGameObject(first);
		assertEquals(-1, tool.logicUpdate(0));
		int cash = mUser.getCash();
		tool.keyEventOccurred(13, 0, 13);
		assertEquals(1, tool.logicUpdate(0));
		assertEquals(cash - first.getConstructionCostCoins(), mUser.getCash());
		assertEquals(null, engine.findObject(64));
		assertFalse(ToolCityExpansion.isExpansionLocked(engine, 65));

		GameObject second = engine.findObject(65);
		// With all fortune points removed, the second cell cannot be paid and stays in the engine.
		mUser.removeFortunePoints(mUser.getFortunePoints());
		tool.setGameObject(second);
		tool.keyEventOccurred(11, 0, 11);
		assertEquals(3, tool.logicUpdate(0));
		assertEquals(second, engine.findObject(65));
	}

	// ---- billing

	@Test
	public void theHudFortuneShopPagesAndOnlyAPaidPurchaseAddsAndTracksThePack() throws Exception
	{
		// The app sends its tracking posts to this port. key_press_fortune is static and reset so
		// the page count starts at 0.
		mTracking = new TrackingServer(8765);
		mTracking.start();
		UiScrollingContainer.key_press_fortune = 0;
		AppDriver app = startCity();
		User user = UiScript.getUser();
		// the HUD's fortune button opens the six packs; the right arrow turns to the second
		app.tap(130, 20);
		app.frames(20);
		assertEquals(6, FortuneShopScreen.smFortuneShopObjects.length);
		app.shot("services-fortune-page1");
		app.tap(280, 175);
		app.frames(20);
		assertEquals(1, UiScrollingContainer.key_press_fortune);
		app.shot("services-fortune-page2");
		// buying goes through DCvDollars' handler to the store, which answers unpaid
		int points = user.getFortunePoints();
		app.tap(160, 150);
		app.frames(5);
		assertEquals(points, user.getFortunePoints());

		// The first purchase attempt comes back unpaid and leaves the points unchanged.
		// payNextPurchase lets the next one succeed, adding 25 points and posting a purchase
		// record. That record is sent in the background, hence waitFor.
		StoreStandIn.getInstance().payNextPurchase();
		app.tap(160, 150);
		app.frames(5);
		assertEquals(points + 25, user.getFortunePoints());
		waitFor(() -> mTracking.getReceived().stream().anyMatch(r -> r.startsWith("/payment/track_mobile_purchase {") && r.contains("\"amount\":25")
				&& r.contains("\"price\":\"3.0\"")));
		// Back (right softkey) leaves the shop for the game
		app.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		app.frames(5);
		assertEquals(-1, GameStates.levelIndication);
	}

	// ---- ads

	@Test
	public void theMenusShowTheBannerAndTheShopAndTheGameHideIt() throws Exception
	{
		// The ad interface is set before the app starts, so every banner call is logged under the
		// "Ads" tag. The log is cleared so that lastAdLog sees only this test's entries.
		DCvDollars.adInterface = new AdInterface();
		ShadowLog.clear();
		AppDriver app = startMenus();
		assertEquals("banner shown at 120,245", lastAdLog());
		app.tap(240, 160);
		app.frames(20);
		assertEquals("banner hidden", lastAdLog());
		app.tap(455, 305);
		app.frames(40);
		assertEquals("banner shown at 120,245", lastAdLog());
		app.tap(240, 128);
		app.frames(20);
		assertEquals("banner hidden", lastAdLog());
	}

	private static String lastAdLog()
	{
		// Returns null when nothing has been logged, so the assert fails with a message rather
		// than an exception.
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	// ---- Facebook

	@Test
	public void theConnectPopupSignsInAndTheWelcomeLeadsToHiringAFriend() throws Exception
	{
		mFacebook = new FacebookServer(8766);
		mFacebook.start();
		AppDriver app = startCity();
		DollarsFacebookConnection facebook = DollarsFacebookConnection.getInstance();
		// in airplane mode the popup says so, and Yes doesn't connect
		ShadowSettings.setAirplaneMode(true);
		// The confirmation popup field is cleared before each attempt so the popup is created
		// again under the airplane setting just made.
		setField(UiScript.class, "smFacebookConnectionConfirmation", null);
		// the HQ's "hire friends" tab asks to connect
		app.tap(240, 150);
		app.frames(10);
		app.shot("services-hq");
		app.tap(90, 275);
		app.frames(5);
		assertTrue(UiScript.facebookMsg);
		Popup popup = UiScript.createFacebookConnectionConfirmation();
		app.shot("services-facebook-airplane");
		// In the popup, the third-to-last component is the message text and the second to last is
		// the Yes button.
		assertTrue(((UiTextBox) popup.getComponentAt(popup.getComponentCount() - 3)).getText().contains("Airplane mode"));
		tapIn(app, popup, popup.getComponentAt(popup.getComponentCount() - 2));
		assertEquals(DollarsFacebookConnection.CONNECTION_NONE, facebook.getConnectionStatus());
		assertTrue(GameController.enableControl);

		ShadowSettings.setAirplaneMode(false);
		setField(UiScript.class, "smFacebookConnectionConfirmation", null);
		facebook.showConnectionPopup();
		app.frames(2);
		app.shot("services-facebook-connect");
		popup = UiScript.createFacebookConnectionConfirmation();
		tapIn(app, popup, popup.getComponentAt(popup.getComponentCount() - 2));
		// Waits until the status leaves pending and then requires a connection. The server's
		// friends list includes 1002 (Ben) as an app user and 1003 as a non-user.
		waitFor(() -> facebook.getConnectionStatus() != DollarsFacebookConnection.CONNECTION_PENDING);
		assertEquals(DollarsFacebookConnection.CONNECTION_CONNECTED, facebook.getConnectionStatus());
		assertEquals("Ben", facebook.getFacebookFriends()[facebook.getIndexByUserID("1002")].getName());
		assertTrue(facebook.getIsUserInAppFriendsList("1002"));
		assertFalse(facebook.getIsUserInAppFriendsList("1003"));
		assertTrue(FacebookWelcomeScreen.getInstance().isVisible());
		app.frames(2);
		app.shot("services-facebook-welcome");

		// Hire friends: the friend picker with names and pictures; a friend's row posts and hires
		FacebookWelcomeScreen welcome = FacebookWelcomeScreen.getInstance();
		tapIn(app, welcome, (UiComponent) get(welcome, "mButtonHireManagers"));
		FacebookFriendSelectionScreen picker = FacebookFriendSelectionScreen.getInstance();
		assertTrue(picker.isVisible());
		// Pictures load asynchronously, so the test waits for the fifth entry's image before
		// taking the screenshot.
		waitFor(() -> ((ExternalImage) get(((FacebookFriendSelectionEntry[]) get(picker, "smFriendsEntries"))[4], "mPicture")).isLoaded());
		app.frames(2);
		app.shot("services-facebook-friends");
		app.tap(230, 189);
		waitFor(() -> HQScreen.isFriendHired("1002"));
		// The first post is addressed to the hired friend's id, while the level-up share below
		// goes to "me".
		assertEquals("1002: " + Toolkit.getText(TextIDs.TID_FACEBOOK_POST_3), mFacebook.getPosts().get(0));
		app.frames(2);
		assertFalse(picker.isVisible());
		assertTrue(GameController.enableControl);
		assertEquals(1, HQScreen.getTotalManagers());
		app.tap(240, 150);
		app.frames(30);
		app.shot("services-hq-manager");
		app.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		// the level-up share posts to the player's own feed
		facebook.postFacebookMessage(DollarsFacebookConnection.ACTION_LEVEL_UP, null);
		waitFor(() -> mFacebook.getPosts().size() == 2);
		assertTrue(mFacebook.getPosts().get(1).startsWith("me: "));
		// the session loaded again (the next Play) lists each friend once
		TorneDorByteArray session = new TorneDorByteArray();
		// Saves the session and loads it back over the live one; the friend table must still hold
		// five filled rows, not duplicates.
		facebook.saveRecordStore(session);
		facebook.loadRecordStore(new TorneDorByteArray(session.toByteArray()));
		UiTable table = (UiTable) get(picker, "mFriendsTable");
		int rows = 0;
		for (int i = 0; i < table.getRowCount(); i++) {
			rows += table.getCellAt(0, i).getContent() != null ? 1 : 0;
		}
		assertEquals(5, rows);
	}

	@Test
	public void withoutTheServiceTheSessionStaysClosedAndPostsAskToConnect() throws Exception
	{
		// No FacebookServer runs in this test, so connecting ends in CONNECTION_NONE. A post then
		// shows the connect message and disables game control.
		Robolectric.buildActivity(DCvDollars.class).create();
		DollarsFacebookConnection facebook = DollarsFacebookConnection.getInstance();
		facebook.connect();
		waitFor(() -> facebook.getConnectionStatus() != DollarsFacebookConnection.CONNECTION_PENDING);
		assertEquals(DollarsFacebookConnection.CONNECTION_NONE, facebook.getConnectionStatus());

		facebook.postFacebookMessage(DollarsFacebookConnection.ACTION_LEVEL_UP, null);
		assertTrue(UiScript.facebookMsg);
		assertFalse(GameController.enableControl);
	}

	// ---- tracking

	@Test
	public void theStartPostsTheSessionAndOfflineItIsKeptForTheNextStart() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		SharedPreferences queue = app.getSharedPreferences("com.tornedor.dollars.fed.session.info", 0);
		// The session queue is cleared. With the network down, the start keeps its session as
		// session_0 instead of posting it.
		queue.edit().clear().commit();
		setNetwork(network, false);
		startPastTheTrial();
		waitFor(() -> queue.getAll().size() == 1);
		String kept = queue.getString("session_0", null);

		mTracking = new TrackingServer(8765);
		mTracking.start();
		setNetwork(network, true);
		startPastTheTrial();
		// Once the network is up, the kept session is posted first, unchanged, followed by the new
		// one, and the queue is left empty.
		waitFor(() -> mTracking.getReceived().size() == 2);
		assertEquals("/account/track_start_mobile_session " + kept, mTracking.getReceived().get(0));
		assertTrue(mTracking.getReceived().get(1).contains("\"game_id\":\"Dollar_Android\""));
		assertEquals(0, queue.getAll().size());
	}

	/** A new start of the app, past the trial's start screen (the game's boot follows). */
	private static void startPastTheTrial() throws Exception
	{
		ApplicationStates.mCurrentState = -1;
		AppDriver app = new AppDriver();
		app.frames(3);
		// The left soft key passes the trial's start screen, and the game's boot follows.
		app.key(android.view.KeyEvent.KEYCODE_SOFT_LEFT);
		app.frames(3);
	}

	/** Down: both networks there but not connected; up: a wifi-only device (no mobile network info) on its wifi. */
	private static void setNetwork(ConnectivityManager network, boolean up)
	{
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			// Only TYPE_MOBILE with the network up gets null. Every other case gets a NetworkInfo
			// whose detailed and plain states both follow up.
			shadowOf(network).setNetworkInfo(type, up && type == ConnectivityManager.TYPE_MOBILE ? null : ShadowNetworkInfo.newInstance(up
					? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}
}
