package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * The game's top state machine, driven by TorneDorMIDlet once the licence screens are passed:
 * one logic step and one drawing per frame, plus keys and touches.
 * Boot loads the fonts, the game (GameStates, up to the running city) and the main menus behind the
 * loading screen; the menus (state 31) are then drawn over the city, which goes on behind the main
 * menus and stands still behind the pause menu. Play enters the game; the game's pause returns here,
 * and the pause menu either resumes or saves and goes back to the main menus.
 */
public class ApplicationStates
{
	/** Boot: fonts, game and menus are loading. */
	public static final int STATE_LOADING = 30;
	/** The main menus or the pause menu are up (the city runs behind them). */
	public static final int STATE_MENUS = 31;
	/** The game has the screen. */
	public static final int STATE_GAME = 32;

	/** Menu action (press type 1) that starts or continues the game. */
	public static final int EVENT_PLAY = 300;
	/** Pause-menu action (press type 1) that saves and goes back to the main menus. */
	public static final int EVENT_MAIN_MENU = 301;

	/** The first level: the farm. */
	private static final int LEVEL_FARM = ResourceIDs.FARM;
	/** Time for one frame's share of loading work, in ms. */
	private static final int LOADING_SLICE = 25;

	/** The current application state (31: the menus). */
	public static int mCurrentState = -1;

	private static GameStates smGame;
	private static IPhoneMainMenus smMenus;
	private static int smLoadingStep;
	private static int smMenuLoadingStep;
	private static boolean smPauseMenu;

	/**
	 * One frame of logic; delta is the time since the last frame in ms.
	 */
	public static void logicUpdate(int delta)
	{
		switch (mCurrentState)
		{
			case -1:
				FederalInterface.startUserSessionInFed();
				Fonts.init();
				LoadingScreen.setFont(Fonts.getHeavy1());
				LoadingScreen.activateLoading(30);
				Transition.initialize(-1);
				Transition.play(Transition.TYPE_FADE_IN, 500, 0x000000);
				smGame = new GameStates();
				smMenus = new IPhoneMainMenus();
				smLoadingStep = 0;
				mCurrentState = STATE_LOADING;
				break;
			case STATE_LOADING:
				// The loading screen fades in before the loading starts (the game's loading
				// initializes the transition again).
				if (smGame.isLoadingComplete() || Transition.logicUpdate(delta) != Transition.STATUS_RUNNING)
				{
					updateLoading(delta);
				}
				break;
			case STATE_MENUS:
				if (!smPauseMenu)
				{
					smGame.logicUpdate(delta);
				}
				if (!loadMenus())
				{
					break;
				}
				int[] event = smMenus.logicUpdate(delta);
				if (event != null)
				{
					menuEventOccurred(event[0]);
				}
				break;
			case STATE_GAME:
				if (smGame.logicUpdate(delta) == GameStates.EVENT_RETURN_TO_MAIN_MENU)
				{
					// the game's change back to STATE_GAME, queued, is applied now: the city shows
					// behind the pause menu as it stood
					smGame.logicUpdate(0);
					openMenus(true);
				}
				smGame.saveUpdate(delta);
				break;
		}
	}

	/**
	 * Boot loading: the game's loading chain and its first level, then the main menus.
	 */
	private static void updateLoading(int delta)
	{
		final long end = android.os.SystemClock.uptimeMillis() + LOADING_SLICE;
		while (!smGame.isLoadingComplete() && android.os.SystemClock.uptimeMillis() < end)
		{
			smGame.load(Math.min(smLoadingStep++, smGame.getLoadingCount() - 1));
		}
		if (!smGame.isLoadingComplete())
		{
			return;
		}
		if (smLoadingStep >= 0)
		{
			smLoadingStep = -1;
			smGame.playGame(LEVEL_FARM);
		}
		smGame.logicUpdate(delta);
		if (!smGame.isLoadingEngine())
		{
			openMenus(false);
		}
	}

	/**
	 * Sets up the main menus or the pause menu; they load over the next frames.
	 */
	private static void openMenus(boolean pause)
	{
		smPauseMenu = pause;
		// touches on the menus are not gestures on the city behind them
		GestureBlackBox.getInstance().removeAllTouchScreenListeners();
		final ImageFont[] textFonts = { Fonts.getLight(), Fonts.getTitle() };
		final ImageFont[] buttonFonts = { Fonts.getHeavy1(), Fonts.getHeavy2() };
		final int[] buttons = { ResourceIDs.ANM_IPHONE_MENU_BUTTON_IDLE, ResourceIDs.ANM_IPHONE_MENU_BUTTON_HIGHLIGHT };
		final int[] instructions = { TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_1, TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_2, TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_3, TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_4 };
		if (pause)
		{
			smMenus.initPauseMenus(ResourceIDs.ANM_IPHONE_TEXT_SCREEN_LAYOUT, buttons, ResourceIDs.ANM_IPHONE_TEXT_BOX, textFonts, buttonFonts, ResourceIDs.ANM_IPHONE_TEXT_SCROLLING_BAR, ResourceIDs.ANM_IPHONE_TEXT_SCROLLING_ICON, instructions);
			smMenus.setMenuItem(IPhoneMainMenus.STATE_PAUSE_MENU, Toolkit.getText(TextIDs.TID_GEN_CONTINUE), 107, 3, null, -1, 0, null, null);
			smMenus.setMenuItem(IPhoneMainMenus.STATE_PAUSE_MENU, Toolkit.getText(TextIDs.TID_GEN_SK_MENU), EVENT_MAIN_MENU, 1, null, -1, 0, null, null);
		}
		else
		{
			smMenus.initMainMenus(ResourceIDs.ANM_IPHONE_MAIN_MENU_LAYOUT01, ResourceIDs.ANM_IPHONE_MAIN_MENU_LAYOUT02, -1, -1, ResourceIDs.ANM_IPHONE_MAIN_MENU_BUTTONS01, ResourceIDs.ANM_IPHONE_LOGO, ResourceIDs.ANM_IPHONE_TEXT_SCREEN_LAYOUT, buttons, new int[] { ResourceIDs.ANM_IPHONE_MENU_BUTTON_IDLE_GOLD, ResourceIDs.ANM_IPHONE_MENU_BUTTON_HIGHLIGHT_GOLD }, ResourceIDs.ANM_IPHONE_TEXT_BOX, textFonts, buttonFonts, instructions, ResourceIDs.ANM_IPHONE_TEXT_SCROLLING_BAR, ResourceIDs.ANM_IPHONE_TEXT_SCROLLING_ICON);
			smMenus.setSounds(ResourceIDs.RID_SND_GAME, ResourceIDs.RID_SND_EFFECT_VOLUME_CHANGED);
		}
		smMenuLoadingStep = 0;
		mCurrentState = STATE_MENUS;
	}

	/**
	 * Runs the menus' loading steps, one a frame; true once they are loaded.
	 */
	private static boolean loadMenus()
	{
		if (smMenuLoadingStep >= smMenus.getLoadingCount())
		{
			return true;
		}
		smMenus.load(smMenuLoadingStep);
		if (smMenuLoadingStep == 0 && !smPauseMenu)
		{
			// Items the menus leave to the caller: Play, and the sound switches and About in the settings.
			smMenus.setMenuItem(IPhoneMainMenus.STATE_PLAY_MENU, Toolkit.getText(TextIDs.TID_GEN_PLAY), EVENT_PLAY, 1, null, -1, 0, null, null);
			smMenus.setMenuItem(IPhoneMainMenus.STATE_SETTINGS, IPhoneMainMenus.BUTTON_MUSIC);
			smMenus.setMenuItem(IPhoneMainMenus.STATE_SETTINGS, Toolkit.getText(TextIDs.TID_GEN_SOUND), IPhoneMainMenus.EVENT_SWITCH_SOUND_EFFECTS, 3,
					new String[] { Toolkit.getText(TextIDs.TID_GEN_ON), Toolkit.getText(TextIDs.TID_GEN_OFF) }, -1, Toolkit.getSoundEffectVolume() == 0 ? 1 : 0, null, null);
			smMenus.setMenuItem(IPhoneMainMenus.STATE_SETTINGS, IPhoneMainMenus.BUTTON_ABOUT);
		}
		smMenuLoadingStep++;
		return false;
	}

	/**
	 * Acts on an event that the menus hand back.
	 */
	private static void menuEventOccurred(int event)
	{
		switch (event)
		{
			case EVENT_PLAY:
				enterGame();
				smGame.enterGame();
				break;
			case 8:
				// The pause menu was closed: back to the city.
				smGame.continueGame();
				enterGame();
				break;
			case EVENT_MAIN_MENU:
				smGame.savePoint(true);
				openMenus(false);
				break;
		}
	}

	private static void enterGame()
	{
		smMenus.freeResources();
		GestureBlackBox.getInstance().removeAllTouchScreenListeners();
		GestureBlackBox.getInstance().addTouchScreenListener(smGame);
		mCurrentState = STATE_GAME;
	}

	public static void doDraw(Graphics g)
	{
		final IRenderingPlatform platform = Toolkit.getRenderingPlatform();
		platform.setGraphicsContext(g);
		switch (mCurrentState)
		{
			case STATE_LOADING:
				if (smGame.isLoadingComplete())
				{
					smGame.doDraw(platform);
				}
				else
				{
					LoadingScreen.doDraw(platform);
				}
				Transition.doDraw(platform);
				break;
			case STATE_MENUS:
				smGame.doDraw(platform);
				platform.setGraphicsContext(g);
				if (smMenuLoadingStep >= smMenus.getLoadingCount())
				{
					smMenus.doDraw(g);
				}
				break;
			case STATE_GAME:
				smGame.doDraw(platform);
				break;
		}
	}

	/**
	 * A key: event is the softkey id (or 5 back, 0 fire, 82 menu, 99 and 100 the X and Y buttons, -1 other keys), type
	 * TorneDorMIDlet.KEY_*, code the key code (direction keys 9 up, 11 left, 13 right, 15 down;
	 * 23 fire).
	 */
	public static void keyEventOccurred(int event, int type, int code)
	{
		if (mCurrentState == STATE_MENUS && smMenuLoadingStep >= smMenus.getLoadingCount())
		{
			smMenus.keyEventOccurred(event, type, code);
		}
		else if (mCurrentState == STATE_GAME)
		{
			smGame.keyEventOccurred(event, type, code);
		}
	}

	/**
	 * A touch in screen pixels; type TorneDorMIDlet.POINTER_*.
	 */
	public static void pointerEventOccurred(int x, int y, int type)
	{
		if (mCurrentState == STATE_MENUS && smMenuLoadingStep >= smMenus.getLoadingCount())
		{
			smMenus.pointerEventOccurred(x, y, type);
		}
		else if (mCurrentState == STATE_GAME)
		{
			smGame.pointerEventOccurred(type, x, y);
		}
	}

	/**
	 * Saves the game when the application is left.
	 */
	public static void saveOnExit()
	{
		if (smGame != null && mCurrentState != STATE_LOADING)
		{
			smGame.SaveGameOnHardExit();
		}
	}
}
