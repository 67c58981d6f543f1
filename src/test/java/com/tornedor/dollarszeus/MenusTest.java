package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main menus from the start: the menu and its screens (settings, instructions, about, get
 * fortune), the keys, Play and the game's pause menu, and Exit.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", instrumentedPackages = "com.tornedor.dollarszeus")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// instrumentedPackages: the game times itself by System.currentTimeMillis, which then follows the
// simulated clock that the frames move (so its GO! animation ends within the frames).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest
{
	private AppDriver mApp;

	@Before
	public void setUp() throws Exception
	{
		// Statics left by other test classes in the same sandbox
		ApplicationStates.mCurrentState = -1;
		// a new process: new trial licence (its play count would end the app), gestures and tools
		set(FreeTrial.class, "sm_licenseManager", null);
		// no saved city: each test starts as a first install
		File[] records = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		for (int i = 0; records != null && i < records.length; i++)
		{
			records[i].delete();
		}
		set(GestureBlackBox.class, "smInstance", null);
		set(AnimationStore.class, "smInstance", null);
		for (Field f : ToolBox.class.getDeclaredFields())
		{
			if (Modifier.isStatic(f.getModifiers()) && f.getType().getSimpleName().startsWith("Tool"))
			{
				set(ToolBox.class, f.getName(), null);
			}
		}
		set(ToolBox.class, "smIsLoaded", false);
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
		IPhoneMainMenus.selectedIndex = 0;
		GameStates.levelIndication = -1;
		UiScript.leftSoftkeyPressed = false;
		UiScript.rightSoftkeyPressed = false;
		UiScrollingContainer.key_press_inst = 0;
		UiScrollingContainer.key_press_abt = 0;
		Toolkit.setMusicVolume(3);
		Toolkit.setSoundEffectVolume(3);
	}

	@After
	public void tearDown() throws Exception
	{
		IPhoneMainMenus.setMainMenuStartState(IPhoneMainMenus.STATE_MAIN_MENU);
		if (mApp != null && !mApp.getActivity().isFinishing())
		{
			mApp.leave();
		}
	}

	/** The main menu's items open their screens through a transition; Back returns. */
	@Test
	public void mainMenuOpensItsScreens() throws Exception
	{
		start();
		Bitmap main = mApp.screenshot();
		mApp.tap(240, 191);
		mApp.frames(2);
		Bitmap between = mApp.screenshot();
		assertEquals(IPhoneMainMenus.STATE_SETTINGS, menuState(IPhoneMainMenus.STATE_SETTINGS));
		Bitmap settings = mApp.screenshot();
		assertTrue(differ(between, main, 0, 0, 480, 320) && differ(between, settings, 0, 0, 480, 320));
		mApp.tap(455, 305);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, menuState(IPhoneMainMenus.STATE_MAIN_MENU));
		mApp.tap(240, 223);
		assertEquals(IPhoneMainMenus.STATE_INSTRUCTIONS, menuState(IPhoneMainMenus.STATE_INSTRUCTIONS));
	}

	/** Music and sound switches turn the volumes off and on and show On/Off; one language, no language row. */
	@Test
	public void settingsSwitchesVolumes() throws Exception
	{
		start();
		assertEquals(1, Toolkit.getLanguageDescriptions().length);
		mApp.tap(240, 191);
		menuState(IPhoneMainMenus.STATE_SETTINGS);
		Bitmap on = mApp.screenshot();
		mApp.tap(240, 66);
		mApp.frames(3);
		assertEquals(0, Toolkit.getMusicVolume());
		assertEquals(3, Toolkit.getSoundEffectVolume());
		mApp.tap(240, 98);
		mApp.frames(3);
		assertEquals(0, Toolkit.getSoundEffectVolume());
		Bitmap off = mApp.screenshot();
		assertTrue(differ(on, off, 190, 56, 290, 76));
		assertTrue(differ(on, off, 190, 88, 290, 108));
		// two rows only: nothing below the sound switch
		assertFalse(differ(on, off, 0, 112, 480, 280));
		mApp.tap(240, 66);
		mApp.tap(240, 98);
		mApp.frames(3);
		assertEquals(3, Toolkit.getMusicVolume());
		assertEquals(3, Toolkit.getSoundEffectVolume());
		assertFalse(differ(on, mApp.screenshot(), 190, 56, 290, 108));
	}

	/** Instructions scroll by drag and by a held arrow key; Back returns to the main menu. */
	@Test
	public void instructionsScroll() throws Exception
	{
		start();
		mApp.tap(240, 223);
		menuState(IPhoneMainMenus.STATE_INSTRUCTIONS);
		Bitmap top = mApp.screenshot();
		mApp.drag(240, 250, 240, 120);
		mApp.frames(10);
		Bitmap dragged = mApp.screenshot();
		assertTrue(differ(top, dragged, 20, 50, 460, 280));
		// the arrow keys page only once the tutorial is over (a player with a saved city)
		hold(KeyEvent.KEYCODE_DPAD_DOWN);
		mApp.frames(5);
		assertFalse(differ(dragged, mApp.screenshot(), 20, 50, 460, 280));
		int tutorial = TutorialFlow.smState;
		TutorialFlow.smState = TutorialFlow.STATE_DONE;
		hold(KeyEvent.KEYCODE_DPAD_DOWN);
		TutorialFlow.smState = tutorial;
		mApp.frames(5);
		assertEquals(1, UiScrollingContainer.key_press_inst);
		assertTrue(differ(dragged, mApp.screenshot(), 20, 50, 460, 280));
		mApp.key(KeyEvent.KEYCODE_BACK);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, menuState(IPhoneMainMenus.STATE_MAIN_MENU));
	}

	/** About (the settings' third row) scrolls; Back returns. */
	@Test
	public void theAboutScreenScrolls() throws Exception
	{
		start();
		mApp.tap(240, 191);
		menuState(IPhoneMainMenus.STATE_SETTINGS);
		mApp.tap(240, 130);
		assertEquals(IPhoneMainMenus.STATE_ABOUT, menuState(IPhoneMainMenus.STATE_ABOUT));
		Bitmap top = mApp.screenshot();
		int tutorial = TutorialFlow.smState;
		TutorialFlow.smState = TutorialFlow.STATE_DONE;
		hold(KeyEvent.KEYCODE_DPAD_DOWN);
		TutorialFlow.smState = tutorial;
		mApp.frames(5);
		assertEquals(1, UiScrollingContainer.key_press_abt);
		Bitmap down = mApp.screenshot();
		assertTrue(differ(top, down, 20, 50, 460, 280));
		mApp.drag(240, 250, 240, 120);
		mApp.frames(10);
		assertTrue(differ(down, mApp.screenshot(), 20, 50, 460, 280));
		mApp.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, menuState(IPhoneMainMenus.STATE_MAIN_MENU));
	}

	/** Get Fortune opens the fortune shop; its Back softkey returns to the main menu. */
	@Test
	public void getFortuneOpensTheShop() throws Exception
	{
		start();
		mApp.tap(240, 160);
		assertEquals(IPhoneMainMenus.STATE_GET_FORTUNE, menuState(IPhoneMainMenus.STATE_GET_FORTUNE));
		assertEquals(GameStates.STATE_FORTUNE_SHOP, GameStates.levelIndication);
		mApp.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, menuState(IPhoneMainMenus.STATE_MAIN_MENU));
	}

	/** Down and up move the highlight within the items; fire opens the highlighted one. */
	@Test
	public void keysMoveAndFire() throws Exception
	{
		start();
		Bitmap none = mApp.screenshot();
		mApp.key(KeyEvent.KEYCODE_DPAD_DOWN);
		mApp.key(KeyEvent.KEYCODE_DPAD_DOWN);
		mApp.key(KeyEvent.KEYCODE_DPAD_DOWN);
		mApp.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(2, IPhoneMainMenus.selectedIndex);
		mApp.frames(2);
		Bitmap lit = mApp.screenshot();
		assertTrue(differ(none, lit, 180, 180, 300, 202));
		assertFalse(differ(none, lit, 180, 118, 300, 138));
		mApp.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(IPhoneMainMenus.STATE_SETTINGS, menuState(IPhoneMainMenus.STATE_SETTINGS));
		mApp.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, menuState(IPhoneMainMenus.STATE_MAIN_MENU));
		for (int i = 0; i < 8; i++)
		{
			mApp.key(KeyEvent.KEYCODE_DPAD_UP);
		}
		assertEquals(0, IPhoneMainMenus.selectedIndex);
	}

	/** Play enters the game; the menu key pauses it; Continue resumes, Menu goes back to the main menus. */
	@Test
	public void gamePausesContinuesAndGoesToMenu() throws Exception
	{
		start();
		mApp.tap(240, 128);
		mApp.frames(2);
		assertEquals(ApplicationStates.STATE_GAME, ApplicationStates.mCurrentState);
		mApp.frames(10);
		// a player past the tutorial: once the city is in, the right softkey is Pause (id 9)
		int tutorial = TutorialFlow.smState;
		TutorialFlow.smState = TutorialFlow.STATE_DONE;
		boolean in = until(() -> gameState() == 2 && Toolkit.getSoftKey(3) == SoftkeyIDs.SK_ID_PAUSE);
		assertTrue("st " + gameState() + " sk " + Toolkit.getSoftKey(3) + " tool " + ToolBox.getSelectedTool() + " labels " + GameStates.show_sk_labels + " pop " + ToolSelection.popUpIdentifier + " fb " + UiScript.facebookMsg + " hud " + UiScript.getHudLeftSoftkey().getState(), in);
		mApp.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertEquals(IPhoneMainMenus.STATE_PAUSE_MENU, menuState(IPhoneMainMenus.STATE_PAUSE_MENU));
		// the city stands behind the pause menu, and the tap on Continue doesn't reach it
		assertEquals(2, gameState());
		mApp.tap(240, 142);
		mApp.frames(30);
		assertEquals(ApplicationStates.STATE_GAME, ApplicationStates.mCurrentState);
		assertEquals(ToolBox.TOOL_SELECTION, ToolBox.getSelectedTool());
		mApp.key(KeyEvent.KEYCODE_MENU);
		assertEquals(IPhoneMainMenus.STATE_PAUSE_MENU, menuState(IPhoneMainMenus.STATE_PAUSE_MENU));
		assertEquals(ApplicationStates.STATE_MENUS, ApplicationStates.mCurrentState);
		// keys on the pause menu, which has no key navigation, don't act on the main menu later
		mApp.key(KeyEvent.KEYCODE_DPAD_DOWN);
		mApp.key(KeyEvent.KEYCODE_DPAD_CENTER);
		mApp.tap(240, 176);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, menuState(IPhoneMainMenus.STATE_MAIN_MENU));
		mApp.frames(60);
		assertEquals(ApplicationStates.STATE_MENUS, ApplicationStates.mCurrentState);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, IPhoneMainMenus.mCurrentState);
		TutorialFlow.smState = tutorial;
	}

	/** Exit on the main menu ends the app. */
	@Test
	public void theExitEndsTheApp() throws Exception
	{
		start();
		mApp.tap(455, 305);
		mApp.frames(2);
		assertTrue(mApp.getActivity().isFinishing());
	}

	private void start() throws Exception
	{
		mApp = new AppDriver();
		// some loading runs beside the frames: wait for it in real time too
		boolean up = mApp.startToMainMenu(900) || until(() -> ApplicationStates.mCurrentState == ApplicationStates.STATE_MENUS);
		mApp.frames(30);
		assertTrue(up);
		assertEquals(IPhoneMainMenus.STATE_MAIN_MENU, IPhoneMainMenus.mCurrentState);
		// the city behind the menus has come in (its state changes clear GameStates.levelIndication)
		assertTrue(until(() -> gameState() == 2));
	}

	/** Runs frames until the menus show the state (see until); the state then. */
	private int menuState(int state)
	{
		until(() -> IPhoneMainMenus.mCurrentState == state);
		mApp.frames(10);
		return IPhoneMainMenus.mCurrentState;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs frames until the condition holds, for at most a minute of real time (loading also runs beside the frames). */
	private boolean until(java.util.function.BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end && !mApp.getActivity().isFinishing())
		{
			mApp.frames(1);
		}
		return condition.getAsBoolean();
	}

	private static int gameState()
	{
		try
		{
			return (Integer) field("smGame", "mState");
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** A private field of the ApplicationStates' static object. */
	private static Object field(String owner, String name) throws Exception
	{
		Field f = ApplicationStates.class.getDeclaredField(owner);
		f.setAccessible(true);
		Object o = f.get(null);
		Field g = o.getClass().getDeclaredField(name);
		g.setAccessible(true);
		return g.get(o);
	}

	/** A key held down: pressed, repeated once, released (no frames run). */
	private void hold(int code)
	{
		mApp.getActivity().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0));
		mApp.getActivity().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 1));
		mApp.getActivity().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0));
	}

	private static boolean differ(Bitmap a, Bitmap b, int x0, int y0, int x1, int y1)
	{
		for (int y = y0; y < y1; y++)
		{
			for (int x = x0; x < x1; x++)
			{
				if (a.getPixel(x, y) != b.getPixel(x, y))
				{
					return true;
				}
			}
		}
		return false;
	}
}
