/*
 * Runs the farm level's real data through the game's world rules under a Robolectric runner. setUp
 * loads the whole Repository, builds the tile manager and an engine through newEngine, and
 * activates a fresh User whose player object is added to the engine. Tests then buy plots, lay
 * roads and place buildings through TileCollisionMap's static methods, advance time with
 * logicUpdate, and check states, buffs, income and the events the listener records. newEngine
 * binds TileCollisionMap, Effects, BuffScript and LevelScript to the engine through static calls,
 * so a test that replaces mEngine does so through newEngine.
 */
package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The world's rules on the farm level: its file parsed into layers, building on free land only,
 * road connection, construction, rent and income over time, buff expiry, experience to level,
 * and a saved city loaded back the same.
 */
@RunWith(GameTestRunner.class)
public class WorldTest
{
	private static final int FARM = ResourceIDs.FARM;
	private static final int BUNGALOW = 0;
	private static final int PIZZA = 17;
	private static final int TREE = 27;

	/** Engine events received, as {eventId, objectId, rent owed at that moment}. */
	private final List<int[]> mEvents = new ArrayList<int[]>();
	/**
	 * Serves level and repository data by resource id; the Repository, the tile manager and each
	 * LevelLevel all read from it.
	 */
	private final LevelDataProvider mData = new ToolkitDataProvider();
	private TileManager mTiles;
	private RpgEngine mEngine;
	private User mUser;

	private final RpgEventListener mListener = new RpgEventListener()
	{
		public void engineEventOcurred(int eventId, GameObject object)
		{
			// The income is read at the moment the event fires, because by the end of the test the
			// contract may already be reset; a null object is recorded as id -1 with 0 income.
			mEvents.add(new int[] { eventId, object == null ? -1 : object.getObjectId(), object == null ? 0 : ContractScreen.calculateIncome(object) });
		}

		public void spotLight(GameObject object, int duration)
		{
		}
	};

	@Before
	public void setUp() throws IOException
	{
		Toolkit.init(RuntimeEnvironment.getApplication());
		TutorialFlow.smState = TutorialFlow.STATE_DONE;
		Repository.setDataProvider(mData);
		// The Repository loads in steps; looping until it is complete makes every object and buff
		// available to findGameObject and findBuff before an engine is built.
		while (!Repository.isLoadingComplete())
		{
			Repository.loadNext();
		}
		// The tile manager is built first because every LevelLevel is parsed with it.
		mTiles = new TileManager(ResourceIDs.TILES, mData);
		mEngine = newEngine();
		mUser = new User();
		mEngine.addGameObject(mUser.getPlayer());
		mEngine.activate(mUser);
	}

	/** A fresh farm as GameStates builds it: parsed, maps set up, all layers loaded. */
	private RpgEngine newEngine() throws IOException
	{
		// Parses the level, builds the engine from its layers and events, and points the static
		// helpers at this engine before the load steps run.
		LevelLevel level = new LevelLevel(FARM, mData, mTiles);
		RpgEngine engine = new RpgEngine(FARM, mListener, level.getLayers(), level.getLoadLevelEvent(), level.getUnloadLevelEvent(), level.getStartLevelEvent(), -1, level.getLevelRecordStoreId());
		TileCollisionMap.setupMaps(engine);
		Effects.setEngine(engine);
		BuffScript.setEngine(engine);
		LevelScript.setEngine(engine);
		while (!engine.isLoadingComplete())
		{
			engine.loadStep(false);
		}
		// Road weights are set up from the HQ object, which is looked up after loading has
		// finished.
		TileCollisionMap.initializeRoadWeights(engine.findObject(ToolConstructionHQ.HQ_OBJECT_ID));
		return engine;
	}

	private void run(int millis)
	{
		// One logic step of the given length; tests pass long steps to stand for time spent away.
		mEngine.logicUpdate(millis, mUser);
	}

	private static GestureEvent tap()
	{
		// A tap at 0,0; the building tests expect it to be consumed although it is not placed on
		// the building.
		GestureEvent event = new GestureEvent();
		event.setType(1101);
		event.addPoint(0, 0);
		return event;
	}

	private int count(int eventId)
	{
		// Counts the recorded events with the given id, whatever their object.
		int n = 0;
		for (int[] e : mEvents)
		{
			n += e[0] == eventId ? 1 : 0;
		}
		return n;
	}

	/** Buys the tutorial's two plots and roads and builds the bungalow on them, finished. */
	private GameObject builtBungalow()
	{
		// Two plots next to the owned land and the roads 48,34 then 47,34, which link it to the
		// network; the bungalow at 48,32 covers both plots and is finished by running its
		// construction time.
		assertTrue(TileCollisionMap.addPlotAt(48, 32));
		assertTrue(TileCollisionMap.addPlotAt(48, 33));
		assertTrue(TileCollisionMap.addRoadAt(48, 34));
		assertTrue(TileCollisionMap.addRoadAt(47, 34));
		GameObject house = mEngine.constructBuilding(BUNGALOW, 48, 32, true);
		run(house.getConstructionTime());
		return house;
	}

	/** Signs contract 0 on the house the way ToolBox does. */
	private void signContract(GameObject house)
	{
		// Sets the contract id, drops the waiting buff, then adds a clone of the contract buff
		// that lasts contract 0's time.
		house.setContractID(0);
		house.removeBuff(BuffScript.BUFF_WAITING_CONTRACT);
		house.addBuffClone(Repository.findBuff(BuffScript.BUFF_CONTRACT)).setDuration(ContractScreen.calculateTimeMilliseconds(0));
	}

	@Test
	public void farmFileIsParsedIntoItsLayers() throws IOException
	{
		LevelLevel level = new LevelLevel(FARM, mData, mTiles);
		// The farm level reads record store id 1.
		assertEquals(1, level.getLevelRecordStoreId());
		LayerLink[] layers = level.getLayers();
		String[] names = { "ground", "construction", "road", "collision", "objects", "scripts" };
		int[] types = { LayerLink.TYPE_TILES, LayerLink.TYPE_TILES, LayerLink.TYPE_TILES, LayerLink.TYPE_TILES, LayerLink.TYPE_OBJECTS, LayerLink.TYPE_SCRIPTS };
		assertEquals(names.length, layers.length);
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], layers[i].getName());
			assertEquals(types[i], layers[i].getType());
		}
		LayerLink.LayerTiles ground = layers[0].getLayerTiles();
		// 64 tiles wide and 48 rows, all held in one array of 48 * 64 tiles.
		assertEquals(64, ground.getWidth());
		assertEquals(48 * 64, ground.getTiles().length);
		// water at the border is animated and blocked; grass inside is not
		assertEquals(ResourceIDs.ANM_TILES_WATER, ground.getTile(0, 0).getAnimatedTileRidRid());
		assertEquals(-1, ground.getTile(40, 40).getAnimatedTileRidRid());
		assertNotNull(layers[3].getLayerTiles().getTile(0, 0));
		assertNull(layers[3].getLayerTiles().getTile(40, 40));
		// Layer 2 has road at 46,34; layer 1 has a tile at 47,33 but none at 48,32, the plot the
		// tests buy.
		assertNotNull(layers[2].getLayerTiles().getTile(46, 34));
		assertNotNull(layers[1].getLayerTiles().getTile(47, 33));
		assertNull(layers[1].getLayerTiles().getTile(48, 32));
		// Each object row holds the id, x and y in that order, so the HQ is at 43,28.
		int[] hq = layers[4].getRows()[0];
		assertEquals(ToolConstructionHQ.HQ_OBJECT_ID, hq[0]);
		assertEquals(43, hq[1]);
		assertEquals(28, hq[2]);
		// the engine places the objects: HQ on the tutorial's HQ plot, entry point 63
		GameObject hqObject = mEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID);
		assertEquals(GameObject.SUBTYPE_HQ, hqObject.getSubType());
		// The HQ placed at 43,28 also covers 46,29 in the collision map.
		assertSame(hqObject, TileCollisionMap.getBuildingAt(46, 29));
		assertNotNull(mEngine.findEntryPointForLevel(63));
		assertNull(mEngine.findEntryPointForLevel(62));
	}

	@Test
	public void aBrokenLayerIsRejected()
	{
		// A tiny level of size 3 by 2 with one ground layer; the provider answers rid 7 with the
		// layer text and any other id with the level text. Row 1, "gg", is short of the 3-tile
		// width, so parsing fails naming row 1. After that the unknown character 'q' fails and is
		// named in the message.
		final String[] files = { "level 1 1 2 3\nsize 3 2\nlayer ground 1 7\n", "ggg\ngg\n" };
		LevelDataProvider provider = new LevelDataProvider()
		{
			public DataInputStream getResourceData(int rid)
			{
				return new DataInputStream(new ByteArrayInputStream(files[rid == 7 ? 1 : 0].getBytes()));
			}
		};
		try
		{
			new LevelLevel(1, provider, mTiles);
			fail("a short row was accepted");
		}
		catch (IOException expected)
		{
			assertTrue(expected.getMessage().contains("row 1"));
		}
		files[1] = "ggg\ngqg\n";
		try
		{
			new LevelLevel(1, provider, mTiles);
			fail("an unknown tile was accepted");
		}
		catch (IOException expected)
		{
			assertTrue(expected.getMessage().contains("'q'"));
		}
	}

	@Test
	public void repositoryHoldsEveryIdTheGameNames() throws IOException
	{
		// Every id the shop lists, plus the HQ and entry point 63, must be found in the
		// Repository.
		int[][] lists = { ShopScreen.HOUSES, ShopScreen.COMMERCE, ShopScreen.DECORATIONS, ShopScreen.WONDERS, { ToolConstructionHQ.HQ_OBJECT_ID, 63 } };
		for (int[] ids : lists)
		{
			for (int id : ids)
			{
				assertNotNull("object " + id, Repository.findGameObject(id));
			}
		}
		for (int id : new int[] { BuffScript.BUFF_COMMERCE_OPENING, BuffScript.BUFF_INCOME_CYCLE, BuffScript.BUFF_HIGHLIGHT, BuffScript.BUFF_FOR_SALE, BuffScript.BUFF_FLOATING_XP, BuffScript.BUFF_FLOATING_NUMBER, BuffScript.BUFF_WAITING_CONTRACT, BuffScript.BUFF_CONTRACT, BuffScript.BUFF_COLLECT, BuffScript.BUFF_TERRAIN_ARROW, BuffScript.BUFF_INFLUENCE_AREA })
		{
			assertNotNull("buff " + id, Repository.findBuff(id));
		}
		assertEquals(1, Repository.findGameObject(ShopScreen.HOUSES[0]).getLevelToUnlock());
		assertTrue(Repository.findGameObject(34).getConstructionCostCoins() < 0);
		ProjectAttributes attributes = new ProjectAttributes(ResourceIDs.LF_PROJECT, mData);
		assertEquals(100, attributes.getConstructionTileCost());
		assertEquals(100, attributes.getExchangeRate());
	}

	@Test
	public void buildingsGoOnOwnedFreeLandOnly()
	{
		GameObject bungalow = Repository.findGameObject(BUNGALOW);
		// (48,32) and (48,33) are not owned yet; (47,32..33) are
		assertFalse(TileCollisionMap.canPlaceBuilding(bungalow, 48, 32));
		assertTrue(TileCollisionMap.canPlaceBuilding(bungalow, 47, 32));
		// a plot is bought next to the city only, never on water or twice
		assertFalse(TileCollisionMap.addPlotAt(49, 32));
		assertFalse(TileCollisionMap.addPlotAt(0, 0));
		assertTrue(TileCollisionMap.addPlotAt(48, 32));
		assertFalse(TileCollisionMap.addPlotAt(48, 32));
		assertTrue(TileCollisionMap.addPlotAt(48, 33));
		assertTrue(TileCollisionMap.canPlaceBuilding(bungalow, 48, 32));
		// roads, the HQ, other buildings and the map edge block a building
		assertFalse(TileCollisionMap.canPlaceBuilding(bungalow, 46, 31));
		assertFalse(TileCollisionMap.canPlaceBuilding(bungalow, 44, 28));
		assertFalse(TileCollisionMap.canPlaceBuilding(bungalow, 63, 47));
		// Placing the house marks both of its tiles, so 48,33 returns it, and covered land takes
		// no second building, no road and no plot removal.
		GameObject house = mEngine.constructBuilding(BUNGALOW, 48, 32, true);
		assertEquals(GameObject.STATE_CONSTRUCTION, house.getState());
		assertSame(house, TileCollisionMap.getBuildingAt(48, 33));
		assertFalse(TileCollisionMap.canPlaceBuilding(bungalow, 48, 32));
		assertFalse(TileCollisionMap.addRoadAt(48, 33));
		assertFalse(TileCollisionMap.removePlotAt(48, 33));
		// demolishing frees the land again
		TileCollisionMap.removeBuilding(house);
		assertNull(TileCollisionMap.getBuildingAt(48, 33));
		assertTrue(TileCollisionMap.canPlaceBuilding(bungalow, 48, 32));
		// Once the land is free, removing a plot lowers the count by exactly one.
		int plots = TileCollisionMap.getPlotCount();
		assertTrue(TileCollisionMap.removePlotAt(48, 33));
		assertEquals(plots - 1, TileCollisionMap.getPlotCount());
	}

	@Test
	public void roadsConnectBuildingsToTheHQ()
	{
		// The HQ counts as connected from the start; the house does not until road links it to the
		// network: 48,34 alone is not enough, and adding 47,34 makes the link.
		TileCollisionMap.addPlotAt(48, 32);
		TileCollisionMap.addPlotAt(48, 33);
		GameObject house = mEngine.constructBuilding(BUNGALOW, 48, 32, false);
		assertTrue(mEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID).isRoadConnected());
		assertFalse(house.isRoadConnected());
		// a road beside the house that does not reach the network
		assertTrue(TileCollisionMap.addRoadAt(48, 34));
		assertFalse(house.isRoadConnected());
		assertTrue(TileCollisionMap.addRoadAt(47, 34));
		assertTrue(house.isRoadConnected());
		// Removing a road tile succeeds once; removing the same tile again returns false.
		assertTrue(TileCollisionMap.removeRoadAt(47, 34));
		assertFalse(TileCollisionMap.removeRoadAt(47, 34));
		assertFalse(house.isRoadConnected());
		// without the HQ no road leads anywhere
		TileCollisionMap.addRoadAt(47, 34);
		// With the road restored but the HQ removed from the object controller, the house is no
		// longer connected.
		mEngine.getObjectController().removeGameObject(mEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID));
		assertFalse(house.isRoadConnected());
	}

	@Test
	public void constructionEndsAfterItsTimeAndPaysItsExperience()
	{
		TileCollisionMap.addPlotAt(48, 32);
		TileCollisionMap.addPlotAt(48, 33);
		GameObject house = mEngine.constructBuilding(BUNGALOW, 48, 32, true);
		// One ms short of the construction time the site is still building, with its elapsed time
		// matching exactly. The last ms finishes it, adds the waiting buff and credits getEXP to
		// the user.
		run(house.getConstructionTime() - 1);
		assertEquals(GameObject.STATE_CONSTRUCTION, house.getState());
		assertEquals(house.getConstructionTime() - 1, house.getElapsedTime());
		assertEquals(0, mUser.getExperience());
		run(1);
		assertEquals(GameObject.STATE_ACTIVE, house.getState());
		assertNotNull(house.findBuffObject(BuffScript.BUFF_WAITING_CONTRACT));
		assertEquals(house.getEXP(), mUser.getExperience());
		// instant build: remaining 0 finishes at the next update
		GameObject tree = mEngine.constructBuilding(TREE, 47, 33, true);
		tree.setConstructionTimeRemaining(0);
		run(1);
		assertEquals(GameObject.STATE_ACTIVE, tree.getState());
	}

	@Test
	public void timedBuffsExpireAndEndlessOnesStay()
	{
		GameObject house = builtBungalow();
		// addBuffClone returns a new copy rather than the repository's buff, so each building
		// times its own instance.
		BuffObject highlight = house.addBuffClone(Repository.findBuff(BuffScript.BUFF_HIGHLIGHT));
		assertNotSame(Repository.findBuff(BuffScript.BUFF_HIGHLIGHT), highlight);
		// The clone survives until one ms before its duration runs out and is gone once the
		// duration is reached.
		run(highlight.getDuration() - 1);
		assertSame(highlight, house.findBuffObject(BuffScript.BUFF_HIGHLIGHT));
		run(1);
		assertNull(house.findBuffObject(BuffScript.BUFF_HIGHLIGHT));
		// The waiting buff has no end and is still there after a million ms.
		run(1000000);
		assertNotNull(house.findBuffObject(BuffScript.BUFF_WAITING_CONTRACT));
		// an effect object disappears when its lifetime ends
		int before = mEngine.getObjectController().size();
		Effects.addDemolishDust(47, 34);
		run(1500);
		run(1);
		assertEquals(before, mEngine.getObjectController().size());
	}

	@Test
	public void rentComesDueAtTheContractEndAndIsCollectedOnce()
	{
		GameObject house = builtBungalow();
		signContract(house);
		// Before the contract time ends nothing is due: collect returns false and no collect buff
		// appears.
		int contractTime = ContractScreen.calculateTimeMilliseconds(0);
		assertFalse(BuffScript.collect(house));
		run(contractTime - 1);
		assertNull(house.findBuffObject(BuffScript.BUFF_COLLECT));
		// the time away arrives as one long step: one rent, not one per contract length
		run(14 * 24 * 3600 * 1000);
		assertNotNull(house.findBuffObject(BuffScript.BUFF_COLLECT));
		// Tapping the house collects: exactly one 1000 event is recorded with positive rent, the
		// contract id goes back to -1 and the house waits for a new contract.
		GestureEvent tap = tap();
		house.gestureOccurred(tap);
		assertTrue(tap.isConsumed());
		assertEquals(1, count(1000));
		int[] rent = mEvents.get(mEvents.size() - 1);
		assertTrue(rent[2] > 0);
		assertEquals(-1, house.getContractID());
		assertNotNull(house.findBuffObject(BuffScript.BUFF_WAITING_CONTRACT));
		// nothing left to collect: a tap now opens the contract selection instead
		assertNull(house.findBuffObject(BuffScript.BUFF_COLLECT));
		assertFalse(BuffScript.collect(house));
		assertEquals(1, count(1000));
	}

	@Test
	public void commerceEarnsFromTheContractedTenantsAroundIt()
	{
		GameObject house = builtBungalow();
		// The pizza placed at 37,31 also covers 39,33, so it spans at least 3 by 3 tiles.
		GameObject pizza = mEngine.constructBuilding(PIZZA, 37, 31, true);
		assertSame(pizza, TileCollisionMap.getBuildingAt(39, 33));
		run(pizza.getConstructionTime());
		// Once built, its income cycle buff runs for the pizza's income time.
		BuffObject cycle = pizza.findBuffObject(BuffScript.BUFF_INCOME_CYCLE);
		assertEquals(pizza.getIncomeTime(), cycle.getDuration());
		// the bungalow is outside the pizza's area; a house inside has no contract yet
		GameObject near = mEngine.constructBuilding(BUNGALOW, 36, 32, false);
		// Finished by calling constructionFinished directly instead of running time.
		BuffScript.constructionFinished(near);
		signContract(near);
		signContract(house);
		// After one income time the pizza's value equals the inhabitants of the one contracted
		// house inside its area, so the bungalow outside adds nothing.
		run(pizza.getIncomeTime());
		assertNotNull(pizza.findBuffObject(BuffScript.BUFF_COLLECT));
		assertEquals(near.getInhabitants(), pizza.getValue());
		GestureEvent tap = tap();
		// Collecting records one 1001 event and leaves an income cycle buff on the pizza.
		pizza.gestureOccurred(tap);
		assertTrue(tap.isConsumed());
		assertEquals(1, count(1001));
		assertNotNull(pizza.findBuffObject(BuffScript.BUFF_INCOME_CYCLE));
	}

	@Test
	public void decorationsRaiseTheInfluenceOfNearbyHouses()
	{
		GameObject house = builtBungalow();
		// When the tree is finished it adds its own influence value to the house and one more 15
		// event is recorded; removing the tree brings back the old value.
		int before = house.getCalculatedInfluenceValue();
		int events = count(15);
		GameObject tree = mEngine.constructBuilding(TREE, 47, 33, true);
		run(tree.getConstructionTime());
		assertEquals(before + tree.getInfluenceValue(), house.getCalculatedInfluenceValue());
		assertEquals(events + 1, count(15));
		TileCollisionMap.removeBuilding(tree);
		assertEquals(before, house.getCalculatedInfluenceValue());
	}

	@Test
	public void experienceRaisesTheLevelAtEachThreshold()
	{
		// Reaching LEVEL_THRESHOLDS[i] gives level i + 1. One short of index 1 stays at level 1,
		// the next point gives level 2, and reaching index 4 gives level 5, with one 1002 event
		// per level gained.
		int[] thresholds = LevelUpLogic.LEVEL_THRESHOLDS;
		mUser.addExperience(thresholds[1] - 1);
		assertEquals(1, mUser.getLevel());
		assertEquals(0, count(1002));
		mUser.addExperience(1);
		assertEquals(2, mUser.getLevel());
		assertEquals(1, count(1002));
		mUser.addExperience(thresholds[4] - thresholds[1]);
		assertEquals(5, mUser.getLevel());
		assertEquals(4, count(1002));
		// At level 5, smLevel indexes thresholds[5], the next threshold to reach.
		assertEquals(thresholds[5], LevelUpLogic.LEVEL_THRESHOLDS[LevelUpLogic.smLevel]);
		// past the last threshold the level stays a valid index
		mUser.addExperience(thresholds[thresholds.length - 1] * 2);
		assertEquals(thresholds.length - 1, mUser.getLevel());
	}

	@Test
	public void walletNeverGoesBelowZero()
	{
		// removeCash refuses an amount above the balance and leaves the balance unchanged, while
		// exactly the balance empties it; fortune points behave the same way.
		int cash = mUser.getCash();
		assertFalse(mUser.removeCash(cash + 1));
		assertEquals(cash, mUser.getCash());
		assertTrue(mUser.removeCash(cash));
		assertEquals(0, mUser.getCash());
		assertFalse(mUser.removeFortunePoints(mUser.getFortunePoints() + 1));
		assertTrue(mUser.removeFortunePoints(mUser.getFortunePoints()));
	}

	@Test
	public void savedCityLoadsBackTheSame() throws IOException
	{
		// Builds a contracted house and a tree still under construction and removes a starting
		// road, then saves the engine, changes the user and saves the user as well.
		GameObject house = builtBungalow();
		signContract(house);
		run(1000);
		GameObject site = mEngine.constructBuilding(TREE, 47, 33, true);
		run(1000);
		// 44,30 is road in the level file, as the fresh engine below shows, so its removal has to
		// come from the save.
		TileCollisionMap.removeRoadAt(44, 30);
		mEngine.saveRecordStore();
		mUser.setCityName("Farmville");
		mUser.addExperience(120);
		mUser.getPlayer().setPos(1000, 700);
		mUser.saveRecordStore();
		int plots = TileCollisionMap.getPlotCount();
		int remaining = site.getConstructionTimeRemaining();

		// A fresh engine shows the level file's state until loadRecordStore applies the save: the
		// removed road is back and the house is absent.
		mEngine = newEngine();
		assertTrue(TileCollisionMap.isRoadAt(44, 30));
		assertNull(TileCollisionMap.getBuildingAt(48, 32));
		mEngine.loadRecordStore();
		assertEquals(plots, TileCollisionMap.getPlotCount());
		assertFalse(TileCollisionMap.isRoadAt(44, 30));
		assertTrue(TileCollisionMap.isRoadAt(47, 34));
		GameObject loaded = TileCollisionMap.getBuildingAt(48, 33);
		assertEquals(BUNGALOW, loaded.getObjectId());
		assertEquals(0, loaded.getContractID());
		// The contract buff's elapsed time is the two 1000 ms steps run after signing.
		assertEquals(1000 + 1000, loaded.findBuffObject(BuffScript.BUFF_CONTRACT).getElapsedTime());
		assertTrue(loaded.isRoadConnected());
		GameObject loadedSite = TileCollisionMap.getBuildingAt(47, 33);
		assertEquals(GameObject.STATE_CONSTRUCTION, loadedSite.getState());
		assertEquals(remaining, loadedSite.getConstructionTimeRemaining());
		assertEquals(1500, TileCollisionMap.getBuildingAt(38, 28).getForSale());

		// A new User reads back the saved values; the bungalow's experience plus 120 puts it at
		// level 2.
		User user = new User();
		user.loadRecordStore();
		assertEquals(mUser.getCash(), user.getCash());
		assertEquals(mUser.getExperience(), user.getExperience());
		assertEquals(2, user.getLevel());
		assertEquals("Farmville", user.getCityName());
		assertEquals(1000f, user.getPlayer().getX(), 0f);

		// Clearing the record stores means the next load finds no saved house.
		RpgEngine.clearRecordStores(mData, mTiles);
		mEngine = newEngine();
		mEngine.loadRecordStore();
		assertNull(TileCollisionMap.getBuildingAt(48, 33));
	}

	@Test
	public void dragsPanTheViewInsideTheMap()
	{
		// With input enabled, a press at 200,200 and a drag to 230,180 move the view against the
		// finger: 300 - 30 = 270 and 300 + 20 = 320.
		mUser.getPlayer().setPos(300, 300);
		mUser.setInputEnabled(true);
		GestureEvent press = new GestureEvent();
		press.setType(1000);
		press.addPoint(200, 200);
		mUser.gestureOccurred(press);
		GestureEvent drag = new GestureEvent();
		drag.setType(1201);
		drag.addPoint(230, 180);
		mUser.gestureOccurred(drag);
		assertEquals(270f, mUser.getPlayer().getX(), 0f);
		assertEquals(320f, mUser.getPlayer().getY(), 0f);
		// A drag 700 pixels right of the press would put x at 300 - 700 = -400; the clamp stops it
		// at 240.
		GestureEvent far = new GestureEvent();
		far.setType(1201);
		far.addPoint(900, 180);
		mUser.gestureOccurred(far);
		// the view's middle stays half a screen inside the map
		assertEquals(240f, mUser.getPlayer().getX(), 0f);
		// After one update, zoom(200) gives a camera zoom of 2, and the player's x maps to the
		// middle of the viewport.
		mEngine.zoom(200);
		run(16);
		assertEquals(2f, mEngine.getCamera().getZoom(), 0f);
		assertEquals(mEngine.getCamera().getViewportWidth() / 2, mEngine.getCamera().convertToScreenX(mUser.getPlayer().getX()));
	}
}
