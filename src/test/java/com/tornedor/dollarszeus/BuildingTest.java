package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Building the city in free play, from the main menu's Play with a save whose tutorial is over:
 * the shop and the construction tool, instant build, the contract screen and the selection, a
 * for-sale building, demolish with its refunds, an empty plot's shop with its refusals, expansion
 * and the exchange of fortune or the fortune shop without the cash.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuildingTest
{
	private AppDriver mApp;
	private GameStates mGame;
	private User mUser;
	private IRpgEngine mEngine;

	@Before
	public void setUp() throws Exception
	{
		ApplicationStates.mCurrentState = -1;
		AppDriver.forgetTools();
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
		ToolBox.selectionCount = -1;
		GameStates.showHudOn = false;
		Transition.initialize(-1);
		UiScript.leftSoftkeyPressed = false;
		UiScript.rightSoftkeyPressed = false;
		// a fresh install: no records of an earlier test (city, user, trial's play count)
		File[] records = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		for (int i = 0; records != null && i < records.length; i++) {
			records[i].delete();
		}
		MissionsTest.writeSaveWithTutorialOver();
		mApp = new AppDriver();
		boolean menus = mApp.startToMainMenu(600);
		if (!menus) {
			mApp.shot("h-nomenu");
		}
		assertTrue(menus);
		mApp.tap(240, 128);
		for (int i = 0; i < 600 && !(mGame != null && (Integer) get(mGame, "mState") == 2); i++) {
			mApp.frames(1);
			mGame = (GameStates) get(null, "smGame");
		}
		mApp.frames(30);
		assertTrue(TutorialFlow.isTutorialOver());
		mUser = mGame.getUser();
		mEngine = (IRpgEngine) get(mGame, "mCurrentEngine");
	}

	private static Object get(Object owner, String name) throws Exception
	{
		Field f = (owner == null ? ApplicationStates.class : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Centres the view on a tile (the camera follows the player). */
	private void lookAt(int tx, int ty)
	{
		mUser.getPlayer().setTilePos(tx, ty);
		Camera2D cam = mEngine.getCamera();
		int x = -1;
		for (int i = 0; i < 300 && x != cam.convertToScreenX(tx * 32); i++) {
			x = cam.convertToScreenX(tx * 32);
			mApp.frames(5);
		}
	}

	/** Taps the tile until the tool opens (a touch right after another can be taken as part of it). */
	private void tapTile(int tx, int ty, int tool)
	{
		tapTile(tx, ty, () -> ToolBox.getSelectedTool() == tool);
	}

	private void tapTile(int tx, int ty, java.util.function.BooleanSupplier done)
	{
		for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
			mApp.frames(10);
			tapTile(tx, ty);
			mApp.frames(3);
		}
	}

	private void tapTile(int tx, int ty)
	{
		Camera2D cam = mEngine.getCamera();
		mApp.tap(cam.convertToScreenX(tx * 32 + 16), cam.convertToScreenY(ty * 32 + 16));
		mApp.frames(2);
	}

	/** Shows the HUD with the Tools soft key and taps its n-th icon (store, land, road, demolish). */
	private void hud(int n)
	{
		if (!GameStates.showHudOn) {
			mApp.frames(10);
			mApp.key(android.view.KeyEvent.KEYCODE_SOFT_LEFT);
			mApp.frames(10);
		}
		if (!GameStates.showHudOn) {
			UiScript.getHudLeftSoftkey().toggleOn();
			mApp.frames(10);
		}
		int tool = ToolBox.getSelectedTool();
		for (int i = 0; i < 3 && tool == ToolBox.getSelectedTool(); i++) {
			mApp.frames(10);
			mApp.tap(20, 18 + 37 * n);
			mApp.frames(5);
		}
		if (tool == ToolBox.getSelectedTool() && n == 0) {
			// the touches were lost: the store toggle as a tap on an empty plot turns it on
			UiScript.getHudToggleStore().toggleOn();
			mApp.frames(5);
		}
	}

	private void shopBuysAHouseWhichIsPlacedOnFreeLandOnly() throws Exception
	{
		final int start = mUser.getCash();
		lookAt(40, 26);
		hud(0);
		mApp.shot("h-shop");
		assertEquals(ToolBox.TOOL_SHOP, ToolBox.getSelectedTool());
		mApp.tap(349, 103);
		mApp.frames(3);
		mApp.shot("h-shop-info");
		mApp.tap(349, 103);
		// the decorations tab, tapped: Buy places its first card, the tree; Cancel, and the shop
		// opens again on that tab
		ToolConstructBuilding construct = (ToolConstructBuilding) field(ToolBox.class, null, "smToolConstructBuilding");
		mApp.tap(46, 130);
		softLeft(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_BUILDINGS);
		assertEquals(ShopScreen.DECORATIONS[0], field(ToolConstructBuilding.class, construct, "mObjectId"));
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		hud(0);
		assertEquals(ToolBox.TOOL_SHOP, ToolBox.getSelectedTool());
		mApp.tap(46, 56);
		// a page on and back: the first card shown is the one Buy takes
		mApp.tap(268, 176);
		mApp.frames(5);
		mApp.shot("h-shop-page");
		mApp.tap(97, 176);
		mApp.frames(5);
		GameObject house = Repository.findGameObject(ShopScreen.HOUSES[0]);
		softLeft(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_BUILDINGS);
		assertEquals(ToolBox.TOOL_CONSTRUCT_BUILDINGS, ToolBox.getSelectedTool());
		assertEquals(ShopScreen.HOUSES[0], field(ToolConstructBuilding.class, construct, "mObjectId"));
		// on the HQ it does not fit: the footprint moves there, nothing is built
		tapTile(44, 28);
		tapTile(44, 28);
		mApp.shot("h-construct-red");
		assertEquals(start, mUser.getCash());
		tapTile(36, 24, () -> construct.fits());
		mApp.shot("h-construct-green");
		softLeft(() -> TileCollisionMap.getBuildingAt(36, 24) != null);
		mApp.frames(5);
		GameObject built = TileCollisionMap.getBuildingAt(36, 24);
		assertNotNull(built);
		assertEquals(house.getObjectId(), built.getObjectId());
		assertEquals(3, built.getState());
		assertEquals(start - house.getConstructionCostCoins(), mUser.getCash());
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		mApp.shot("h-built");
	}

	private static Object field(Class<?> owner, Object object, String name) throws Exception
	{
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(object);
	}

	private void softLeft(java.util.function.BooleanSupplier done)
	{
		for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
			softLeft();
		}
	}

	private void softLeft()
	{
		mApp.frames(5);
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_LEFT);
		mApp.frames(2);
	}

	/** A finished house on the plot beside the main road, as the engine leaves it after building. */
	private GameObject finishedHouse(int tx, int ty)
	{
		GameObject house = mEngine.constructBuilding(ShopScreen.HOUSES[0], tx, ty, true);
		house.setConstructionTimeRemaining(0);
		for (int i = 0; i < 20 && house.getState() != 1; i++) {
			mApp.frames(5);
		}
		assertEquals(1, house.getState());
		assertTrue(house.isRoadConnected());
		return house;
	}

	private void aHouseSignsAContractAndShowsItsTooltip() throws Exception
	{
		final int start = mUser.getCash();
		lookAt(40, 29);
		GameObject house = finishedHouse(38, 31);
		tapTile(38, 31, ToolBox.TOOL_SELECT_CONTRACT);
		assertEquals(ToolBox.TOOL_SELECT_CONTRACT, ToolBox.getSelectedTool());
		mApp.shot("h-contracts");
		// Back closes it unsigned: the house waits as before, and a tap opens the screen again
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		assertNotNull(house.findBuffObject(BuffScript.BUFF_WAITING_CONTRACT));
		tapTile(38, 31, ToolBox.TOOL_SELECT_CONTRACT);
		assertEquals(ToolBox.TOOL_SELECT_CONTRACT, ToolBox.getSelectedTool());
		UiScrollingContainer.key_press = 0;
		int cost = ContractScreen.calculateCostContract(0, house.getContractGroup());
		softLeft(() -> house.getContractID() == 0);
		assertEquals(0, house.getContractID());
		assertEquals(start - cost, mUser.getCash());
		assertNotNull(house.findBuffObject(BuffScript.BUFF_CONTRACT));
		// selected: the house tooltip; tapped again: deselected
		ToolSelection selection = (ToolSelection) field(ToolBox.class, null, "smToolSelection");
		tapTile(38, 31, () -> selection.getAffectedGameObject() == house);
		assertEquals(house, selection.getAffectedGameObject());
		assertNotNull(field(ToolSelection.class, selection, "mUiPopup"));
		mApp.shot("h-house-tooltip");
		// its Change contract opens the contracts; Back leaves the running contract as it was
		Popup tooltip = (Popup) field(ToolSelection.class, selection, "mUiPopup");
		UiComponent change = tooltip.getComponentAt(tooltip.getComponentCount() - 1);
		mApp.tap(tooltip.getX() + change.getX() + (change.getWidth() >> 1), tooltip.getY() + change.getY() + (change.getHeight() >> 1));
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_SELECT_CONTRACT, ToolBox.getSelectedTool());
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		mApp.frames(5);
		assertNull(house.findBuffObject(BuffScript.BUFF_WAITING_CONTRACT));
		assertNotNull(house.findBuffObject(BuffScript.BUFF_CONTRACT));
		tapTile(38, 31, () -> selection.getAffectedGameObject() == null);
		assertNull(selection.getAffectedGameObject());
	}

	private void instantBuildFinishesAConstructionForItsPrice() throws Exception
	{
		final int start = mUser.getCash();
		lookAt(40, 29);
		GameObject house = mEngine.constructBuilding(ShopScreen.HOUSES[0], 36, 31, true);
		mApp.frames(3);
		tapTile(36, 31, ToolBox.TOOL_INSTANT_BUILD);
		assertEquals(ToolBox.TOOL_INSTANT_BUILD, ToolBox.getSelectedTool());
		mApp.shot("h-instant");
		int price = ((ToolDisplayPopup) field(ToolBox.class, null, "smToolDisplayPopUp")).getValue();
		assertTrue(price > 0);
		softLeft(() -> mUser.getCash() != start);
		mApp.frames(10);
		assertEquals(start - price, mUser.getCash());
		assertEquals(1, house.getState());
		assertEquals(start - price, mUser.getCash());
	}

	/** The nearest tile to (cx, cy) for which the test holds. */
	private static int[] near(int cx, int cy, java.util.function.BiPredicate<Integer, Integer> ok)
	{
		for (int r = 0; r < 40; r++) {
			for (int x = cx - r; x <= cx + r; x++) {
				for (int y = cy - r; y <= cy + r; y++) {
					if (Math.max(Math.abs(x - cx), Math.abs(y - cy)) == r && ok.test(x, y)) {
						return new int[] { x, y };
					}
				}
			}
		}
		return null;
	}

	private void aForSaleBuildingIsBoughtForItsPrice() throws Exception
	{
		int[] at = near(40, 29, (x, y) -> TileCollisionMap.getBuildingAt(x, y) != null && TileCollisionMap.getBuildingAt(x, y).isForSale()
			&& TileCollisionMap.getBuildingAt(x, y).isRoadConnected());
		GameObject building = TileCollisionMap.getBuildingAt(at[0], at[1]);
		final int start = mUser.getCash();
		lookAt(at[0], at[1]);
		tapTile(at[0], at[1], ToolBox.TOOL_BUY_BUILDING);
		assertEquals(ToolBox.TOOL_BUY_BUILDING, ToolBox.getSelectedTool());
		mApp.shot("h-forsale");
		int price = ((ToolDisplayPopup) field(ToolBox.class, null, "smToolDisplayPopUp")).getValue();
		softLeft(() -> !building.isForSale());
		assertFalse(building.isForSale());
		assertEquals(start - price, mUser.getCash());
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
	}

	private void demolishRemovesARoadAndRefundsAPlotAndABuilding() throws Exception
	{
		int[] road = near(40, 29, (x, y) -> TileCollisionMap.canPlaceRoad(x, y));
		assertTrue(TileCollisionMap.addRoadAt(road[0], road[1]));
		int[] plot = near(40, 29, (x, y) -> TileCollisionMap.canPlacePlot(x, y));
		assertTrue(TileCollisionMap.addPlotAt(plot[0], plot[1]));
		mEngine.redrawTileBackBuffer();
		hud(3);
		assertEquals(ToolBox.TOOL_DEMOLISH, ToolBox.getSelectedTool());
		final int start = mUser.getCash();
		// a road goes without a refund, a plot for the terrain share of the land price
		lookAt(road[0], road[1]);
		tapTile(road[0], road[1], () -> !TileCollisionMap.isRoadAt(road[0], road[1]));
		assertFalse(TileCollisionMap.isRoadAt(road[0], road[1]));
		assertEquals(start, mUser.getCash());
		lookAt(plot[0], plot[1]);
		tapTile(plot[0], plot[1], () -> !TileCollisionMap.isPlotAt(plot[0], plot[1]));
		assertFalse(TileCollisionMap.isPlotAt(plot[0], plot[1]));
		int plotRefund = ToolBox.getRefundDestroyedObjectCash(ToolBox.getLandConstructionCost(), -1, false);
		assertTrue(plotRefund > 0 && plotRefund < ToolBox.getLandConstructionCost());
		assertEquals(start + plotRefund, mUser.getCash());
		mApp.shot("h-demolish-plot");
		// the house: its refund in the confirmation; No keeps it, Yes pulls it down and pays
		GameObject house = TileCollisionMap.getBuildingAt(36, 31);
		ToolDemolish demolish = (ToolDemolish) field(ToolBox.class, null, "smToolDemolish");
		lookAt(40, 29);
		tapTile(36, 31, () -> demolish.getAffectedGameObject() == house);
		assertEquals(house, demolish.getAffectedGameObject());
		mApp.shot("h-demolish-confirm");
		int refund = ((UiNumberField) UiScript.createDemolishConfirmation().getComponentAt(4)).getValue();
		assertEquals(ToolBox.getRefundDestroyedObjectCash(house.getConstructionCostCoins(), house.getConstructionCostFortunePoints(), true), refund);
		assertTrue(refund > 0 && refund < house.getConstructionCostCoins());
		mApp.frames(5);
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		mApp.frames(5);
		assertNull(demolish.getAffectedGameObject());
		assertEquals(house, TileCollisionMap.getBuildingAt(36, 31));
		tapTile(36, 31, () -> demolish.getAffectedGameObject() == house);
		softLeft(() -> TileCollisionMap.getBuildingAt(36, 31) == null);
		assertNull(TileCollisionMap.getBuildingAt(36, 31));
		assertTrue(house.isDisabled());
		assertEquals(start + plotRefund + refund, mUser.getCash());
		mApp.shot("h-demolished");
		// the tap on the HUD's button that turns the tool off leaves the plot under it alone
		lookAt(plot[0] + 7, plot[1] + 1);
		Camera2D cam = mEngine.getCamera();
		int[] under = { cam.convertToTileIndexX(20, 32), cam.convertToTileIndexY(18 + 37 * 3, 32) };
		assertTrue(TileCollisionMap.isPlotAt(under[0], under[1]) || TileCollisionMap.addPlotAt(under[0], under[1]));
		hud(3);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		assertTrue(TileCollisionMap.isPlotAt(under[0], under[1]));
		assertEquals(start + plotRefund + refund, mUser.getCash());
	}

	private void anEmptyPlotOpensTheShopWhichRefusesALockedOrTooDearHouse() throws Exception
	{
		int[] plot = near(40, 29, (x, y) -> TileCollisionMap.isPlotAt(x, y) && TileCollisionMap.getBuildingAt(x, y) == null
			&& TileCollisionMap.getCityExpansionAt(x, y) == null);
		lookAt(plot[0], plot[1]);
		// (after the demolish tool's Yes soft key, the shop opened straight into building)
		for (int i = 0; i < 3 && ToolBox.getSelectedTool() != ToolBox.TOOL_SHOP; i++) {
			mApp.frames(10);
			tapTile(plot[0], plot[1]);
			mApp.frames(10);
		}
		mApp.shot("h-plot-shop");
		assertEquals(ToolBox.TOOL_SHOP, ToolBox.getSelectedTool());
		assertEquals(plot[0], ToolConstructBuilding.smClickedOnPlotX);
		assertEquals(plot[1], ToolConstructBuilding.smClickedOnPlotY);
		// a house above the level: Buy does nothing
		int locked = 0;
		while (Repository.findGameObject(ShopScreen.HOUSES[locked]).getLevelToUnlock() <= UiScript.getHudLeveNumber()) {
			locked++;
		}
		mApp.tap(46, 56);
		for (int i = 0; i < locked; i++) {
			mApp.tap(268, 176);
			mApp.frames(5);
		}
		final int cash = mUser.getCash();
		softLeft();
		mApp.frames(5);
		mApp.shot("h-shop-locked");
		assertEquals(ToolBox.TOOL_SHOP, ToolBox.getSelectedTool());
		assertEquals(cash, mUser.getCash());
		// the first one without its cash (and not 2 fortune points): not enough cash, the shortfall,
		// and the fortune its exchange asks covers it
		mUser.removeFortunePoints(mUser.getFortunePoints());
		for (int i = 0; i < locked; i++) {
			mApp.tap(97, 176);
			mApp.frames(5);
		}
		cashTo(Repository.findGameObject(ShopScreen.HOUSES[0]).getConstructionCostCoins() - 240);
		softLeft(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_NOT_ENOUGH_CASH);
		assertEquals(ToolBox.TOOL_NOT_ENOUGH_CASH, ToolBox.getSelectedTool());
		assertEquals(240, ToolBox.smNotEnoughCashAmount);
		assertEquals(3, UiScript.fortunePointsStored);
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		assertNull(TileCollisionMap.getBuildingAt(plot[0], plot[1]));
	}

	/** Leaves the user this much cash. */
	private void cashTo(int cash)
	{
		mUser.removeCash(mUser.getCash() - cash);
	}

	private void anExpansionCellWithoutFortuneOrCashOpensTheirPopups() throws Exception
	{
		int[] at = near(40, 29, (x, y) -> TileCollisionMap.getCityExpansionAt(x, y) != null
			&& !ToolCityExpansion.isExpansionLocked(mEngine, TileCollisionMap.getCityExpansionAt(x, y).getObjectId()));
		GameObject cell = TileCollisionMap.getCityExpansionAt(at[0], at[1]);
		mUser.removeFortunePoints(mUser.getFortunePoints());
		cashTo(cell.getConstructionCostCoins() - 7);
		lookAt(at[0], at[1]);
		tapTile(at[0], at[1], ToolBox.TOOL_CITY_EXPANSION);
		assertEquals(ToolBox.TOOL_CITY_EXPANSION, ToolBox.getSelectedTool());
		mApp.shot("h-expansion");
		// the fortune half: not enough fortune says so
		mApp.tap(200, 160);
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_NOT_ENOUGH_FORTUNE, ToolBox.getSelectedTool());
		mApp.shot("h-expansion-nofortune");
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		// the cash half: the shortfall
		tapTile(at[0], at[1], ToolBox.TOOL_CITY_EXPANSION);
		mApp.tap(280, 160);
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_NOT_ENOUGH_CASH, ToolBox.getSelectedTool());
		assertEquals(7, ToolBox.smNotEnoughCashAmount);
		assertEquals(cell, TileCollisionMap.getCityExpansionAt(at[0], at[1]));
		mApp.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		mApp.frames(5);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
	}

	/** Opens the land tool and taps a plot it cannot pay for. */
	private void aPlotWithoutTheCash(int[] plot)
	{
		cashTo(ToolBox.getLandConstructionCost() - 1);
		hud(1);
		assertEquals(ToolBox.TOOL_CONSTRUCT_LAND, ToolBox.getSelectedTool());
		lookAt(plot[0], plot[1]);
		tapTile(plot[0], plot[1], ToolBox.TOOL_NOT_ENOUGH_CASH);
		assertEquals(ToolBox.TOOL_NOT_ENOUGH_CASH, ToolBox.getSelectedTool());
		assertFalse(TileCollisionMap.isPlotAt(plot[0], plot[1]));
	}

	private void withoutCashFortuneIsExchangedAtTheRateOrTheFortuneShopOpens() throws Exception
	{
		int[] plot = near(40, 29, (x, y) -> TileCollisionMap.canPlacePlot(x, y));
		mUser.addFortunePoints(5);
		aPlotWithoutTheCash(plot);
		// a shortfall of 1 asks the least, 2 points
		assertTrue(UiScript.notenoughcah);
		assertEquals(2, UiScript.fortunePointsStored);
		mApp.shot("h-exchange");
		final int cash = mUser.getCash();
		softLeft(() -> mUser.getCash() != cash);
		assertEquals(3, mUser.getFortunePoints());
		assertEquals(cash + 2 * mUser.getExchangeRate(), mUser.getCash());
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		// with 1 point: no exchange, the left soft key goes to the fortune shop
		mUser.removeFortunePoints(2);
		aPlotWithoutTheCash(plot);
		assertFalse(UiScript.notenoughcah);
		mApp.shot("h-nofortune");
		for (int i = 0; i < 3 && (Integer) get(mGame, "mState") != GameStates.STATE_FORTUNE_SHOP; i++) {
			softLeft();
			mApp.frames(10);
		}
		assertEquals(GameStates.STATE_FORTUNE_SHOP, get(mGame, "mState"));
		mApp.shot("h-fortune-shop");
		assertEquals(1, mUser.getFortunePoints());
		assertEquals(ToolBox.getLandConstructionCost() - 1, mUser.getCash());
	}

	/**
	 * One start of the app (a second start in one class can stay on the loading screen), the steps
	 * one after the other on the same city.
	 */
	@Test
	public void theShopBuildsAHouseWhichIsFinishedAndRentedOut() throws Exception
	{
		shopBuysAHouseWhichIsPlacedOnFreeLandOnly();
		instantBuildFinishesAConstructionForItsPrice();
		aHouseSignsAContractAndShowsItsTooltip();
		aForSaleBuildingIsBoughtForItsPrice();
		demolishRemovesARoadAndRefundsAPlotAndABuilding();
		anEmptyPlotOpensTheShopWhichRefusesALockedOrTooDearHouse();
		anExpansionCellWithoutFortuneOrCashOpensTheirPopups();
		withoutCashFortuneIsExchangedAtTheRateOrTheFortuneShopOpens();
	}
}
