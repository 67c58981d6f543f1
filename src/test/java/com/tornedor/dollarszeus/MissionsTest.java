package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The missions screen and the HQ screen in free play, reached from the start with a saved game
 * whose tutorial is over.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionsTest
{
	private AppDriver mApp;

	@Before
	public void setUp() throws Exception
	{
		ApplicationStates.mCurrentState = -1;
		// what a fresh process starts with: ToolBox's tools (built once, on their run's user), the HUD
		AppDriver.forgetTools();
		for (Class<?> type : new Class<?>[] { GestureBlackBox.class, ApplicationStates.class }) {
			Field f = type.getDeclaredField(type == ApplicationStates.class ? "smGame" : "smInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
		GameStates.show_sk_labels = true;
		GameStates.showHudOn = false;
		UiScript.facebookMsg = false;
		for (int i = 0; i < MissionScreen.DATA.length; i++) {
			MissionScreen.DATA[i].setAmountAchieved(0);
			MissionScreen.DATA[i].setCollected(false);
		}
		MissionScreen.collectedMissionCount = 0;
		File[] records = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		for (int i = 0; records != null && i < records.length; i++) {
			records[i].delete();
		}
		writeSaveWithTutorialOver();
		mApp = new AppDriver();
	}

	/** A saved game: the generic record as GameStates.saveRecordStore writes it (tutorial DONE) and the user record. */
	static void writeSaveWithTutorialOver() throws Exception
	{
		TorneDorByteArray rs = TorneDorByteArray.createByteArrayForWriting();
		RMSVersion.saveRecordstore(rs, GameStates.RMS_GENERIC);
		rs.writeInt(0);
		long now = System.currentTimeMillis();
		rs.writeInt((int) (now >> 32));
		rs.writeInt((int) now);
		rs.writeInt(0);
		MissionScreen.saveRecordStore(rs);
		rs.writeInt(TutorialFlow.STATE_DONE);
		for (int i = 0; i < 4; i++) {
			rs.writeBoolean(true);
		}
		// the Facebook block: signed out, two friends known, one of them plays; no manager hired
		rs.writeBoolean(false);
		rs.writeUTF("");
		rs.writeInt(2);
		for (int i = 1; i <= 2; i++) {
			rs.writeUTF("f" + i);
			rs.writeUTF("Friend " + i);
			rs.writeUTF("http://127.0.0.1:9/f" + i + ".png");
			rs.writeBoolean(i == 1);
		}
		rs.writeInt(0);
		write(GameStates.RMS_GENERIC, rs);
		// the player: cash, fortune, experience, level, city name, position (the farm's entry)
		rs = TorneDorByteArray.createByteArrayForWriting();
		rs.writeInt(10000);
		rs.writeInt(20);
		rs.writeInt(0);
		rs.writeInt(1);
		rs.writeUTF("Testville");
		rs.writeInt(1440);
		rs.writeInt(928);
		write(User.RMS_USER, rs);
	}

	private static void write(String name, TorneDorByteArray rs) throws Exception
	{
		FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "rms_" + name));
		out.write(rs.toByteArray());
		out.close();
	}

	/** From the main menu's Play to the farm in free play. */
	private GameStates play() throws Exception
	{
		assertTrue(mApp.startToMainMenu(600));
		mApp.tap(240, 128);
		// Play enters the farm loaded behind the menus: its enter animation, then the game
		for (int i = 0; i < 300 && ApplicationStates.mCurrentState != ApplicationStates.STATE_GAME; i++) {
			mApp.frames(1);
		}
		GameStates game = game();
		for (int i = 0; i < 900 && !((Integer) get(game, "mState") == 2 && ((SpriteObject) get(game, "mEnterGame")).isFinishedAnimation()); i++) {
			mApp.frames(1);
		}
		mApp.frames(30);
		assertTrue(TutorialFlow.isTutorialOver());
		return game;
	}

	/** Both checks in one run from the start (a second app in one JVM shares the first one's statics). */
	@Test
	public void theMissionsAndTheHQFollowTheCity() throws Exception
	{
		GameStates game = play();
		missionsFollowTheRoadsBuiltAndTheRewardIsPaidWhenTaken(game);
		theHQShowsTheCityFiguresAndTheHiredManagers(game);
	}

	/** Roads built with the HUD's road tool complete their mission; its reward is paid when taken. */
	private void missionsFollowTheRoadsBuiltAndTheRewardIsPaidWhenTaken(GameStates game) throws Exception
	{
		User user = game.getUser();
		// the drawn screen sets the soft keys that the key press reads
		mApp.shot("missions-game");
		mApp.key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameStates.showHudOn);
		mApp.frames(10);
		mApp.tap(20, 95);
		waitFor(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_ROADS);
		for (int x = 80; x <= 208; x += 32) {
			mApp.tap(x, 80);
			mApp.frames(3);
		}
		assertEquals(5, mission(MissionScreen.MISSION_ROADS).getAmountAchieved());
		mApp.tap(20, 95);
		waitFor(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION);
		mApp.frames(5);
		// the HUD's badge tells of the completed mission
		assertTrue(UiScript.getHudButtonMissionCompleted().isVisible());
		// a plot bought with the land tool counts for the land mission
		mApp.tap(20, 55);
		waitFor(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_LAND);
		mApp.tap(352, 80);
		mApp.frames(5);
		mApp.tap(20, 55);
		waitFor(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION);
		mApp.frames(5);
		assertEquals(1, mission(MissionScreen.MISSION_LAND).getAmountAchieved());
		assertEquals(9900, user.getCash());
		mApp.tap(20, 170);
		waitFor(() -> GameStates.STATE_MISSIONS_SCREEN == state(game));
		mApp.frames(10);
		mApp.shot("missions-list");
		// the second card, past the houses mission: accomplished, with its reward button
		mApp.tap(370, 227);
		waitFor(() -> UiScrollingContainer.key_press_mission == 1);
		mApp.frames(20);
		mApp.shot("missions-roads-done");
		int cash = user.getCash();
		mApp.tap(297, 231);
		waitFor(() -> mission(MissionScreen.MISSION_ROADS).isCollected());
		mApp.frames(10);
		mApp.shot("missions-reward");
		assertEquals(cash + 200, user.getCash());
		assertTrue(mission(MissionScreen.MISSION_ROADS).isCollected());
		assertFalse(MissionScreen.isNewMissionCompleted());
		// OK leaves the reward screen, the close button the list
		mApp.key(KeyEvent.KEYCODE_SOFT_LEFT);
		mApp.frames(10);
		mApp.tap(365, 73);
		waitFor(() -> state(game) == 2);
	}

	/** Tapping the HQ shows the city's figures; a hired friend shows in the managers tab and raises the houses. */
	private void theHQShowsTheCityFiguresAndTheHiredManagers(GameStates game) throws Exception
	{
		User user = game.getUser();
		IRpgEngine engine = (IRpgEngine) get(game, "mCurrentEngine");
		mApp.tap(240, 160);
		waitFor(() -> ToolBox.getSelectedTool() == ToolBox.TOOL_SELECT_HQ);
		mApp.frames(5);
		mApp.tap(75, 207);
		mApp.frames(10);
		mApp.shot("hq-statistics");
		int buildings = 0;
		int land = TileCollisionMap.getPlotCount() * ToolBox.getLandConstructionCost();
		GameObjectController objects = engine.getObjectController();
		for (int i = 0; i < objects.size(); i++) {
			GameObject o = objects.elementAt(i);
			if (o.getSubType() == GameObject.SUBTYPE_DECORATION) {
				land += o.getConstructionCostCoins();
			} else if (o.getSubType() >= 1 && o.getSubType() <= 4 && o.getForSale() == -1) {
				buildings += o.getConstructionCostCoins();
			}
		}
		int fortune = user.getFortunePoints() * user.getExchangeRate();
		assertEquals("Testville", ((UiTextField) get(HQScreen.class, "smStatsCityName")).getText());
		assertEquals(10100, user.getCash());
		assertEquals(user.getCash(), stat("smStatsCash"));
		assertEquals(2000, fortune);
		assertEquals(fortune, stat("smStatsFortune"));
		assertEquals(buildings, stat("smStatsBuildings"));
		assertEquals(land, stat("smStatsTerrains"));
		assertEquals(user.getCash() + fortune + buildings + land, stat("smStatsCityValue"));

		// a friend who plays is hired: bonus 1, every house gains 100 influence, the managers mission is done
		int[] before = new int[objects.size()];
		for (int i = 0; i < objects.size(); i++) {
			before[i] = objects.elementAt(i).getCalculatedInfluenceValue();
		}
		HQScreen.addHiredFriend("f1");
		mApp.tap(75, 87);
		mApp.frames(10);
		mApp.shot("hq-managers");
		assertEquals(1.0f, HQScreen.getBonusFromHiredFriends(), 0);
		assertEquals(1, HQScreen.getTotalManagers());
		for (int i = 0; i < objects.size(); i++) {
			GameObject o = objects.elementAt(i);
			assertEquals(before[i] + (o.getSubType() == GameObject.SUBTYPE_HOUSE ? 100 : 0), o.getCalculatedInfluenceValue());
		}
		assertTrue(mission(3).isCompleted());
		// a friend who does not play counts as a manager but neither for the bonus nor the missions
		HQScreen.addHiredFriend("f2");
		assertEquals(2, HQScreen.getTotalManagers());
		assertEquals(1.0f, HQScreen.getBonusFromHiredFriends(), 0);
		assertEquals(1, mission(4).getAmountAchieved());
	}

	/** Runs frames until the condition holds (the frame's time is the real clock's). */
	private void waitFor(java.util.function.BooleanSupplier condition)
	{
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			mApp.frames(1);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static int state(GameStates game)
	{
		try {
			return (Integer) get(game, "mState");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int stat(String field) throws Exception
	{
		return ((UiNumberField) get(HQScreen.class, field)).getValue();
	}

	private static MissionObject mission(int id)
	{
		for (int i = 0; i < MissionScreen.DATA.length; i++) {
			if (MissionScreen.DATA[i].getId() == id) {
				return MissionScreen.DATA[i];
			}
		}
		throw new AssertionError("no mission " + id);
	}

	static GameStates game() throws Exception
	{
		return (GameStates) get(null, "smGame");
	}

	static Object get(Object owner, String name) throws Exception
	{
		Class<?> type = owner == null ? ApplicationStates.class : owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}
}
