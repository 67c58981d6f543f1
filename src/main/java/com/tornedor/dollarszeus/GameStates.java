/*
 * Runs the in-game side as a state machine keyed by mState. changeState only queues a state, and
 * the next logicUpdate applies it through enterState. A level load steps through
 * STATE_LOAD_ENGINE_1 to STATE_LOAD_ENGINE_7, then STATE_LOAD_TOOLS, STATE_FLUSH_GRAPHICS and a
 * fade-in before reaching STATE_GAME, doing one slice of work per tick. doDraw, gestureOccurred
 * and keyEventOccurred send work to different components depending on the same mState. Shared game
 * data is written to the RMS_GENERIC record by saveRecordStore and read back by loadRecordStore in
 * the same field order. The engine reports events back through engineEventOcurred and spotLight.
 */
package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.EOFException;
import java.io.IOException;

/**
 * The engine receives this object as its listener when it is built in loadLevel, so engine-side
 * events and spotlight requests arrive here.
 */
public class GameStates implements RpgEventListener, GestureBlackBoxListener {

    private static final boolean DEBUG_GENERATE_TILE_REPORT = false;
    private static final boolean DEBUG_LOADING_SPEED = false;
    public static final boolean DEBUG_NO_FACEBOOK = false;
    public static final boolean DEBUG_NO_MICRO_TRANSACTIONS = false;
    private static final boolean DEBUG_SAVE_POINT = false;
    private static final boolean DEBUG_TEST_UI = false;
    private static final boolean ENABLE_FLUSH_GRAPHICS = true;
    /**
     * logicUpdate returns one of these event ids to its caller. Within this class, only EVENT_NONE
     * and EVENT_RETURN_TO_MAIN_MENU are ever produced.
     */
    public static final int EVENT_COMPLETED = 2;
    public static final int EVENT_GO_TO_UPSELL = 4;
    public static final int EVENT_NONE = 0;
    public static final int EVENT_RETURN_TO_MAIN_MENU = 1;
    public static final int EVENT_SELECT_LEVEL = 3;
    /**
     * getLoadingCount reports this many load ticks before the first level exists. load() treats
     * tick 639 as the last one and prints how far the estimate was off in either direction.
     */
    private static final int LOADING_COUNT_ESTIMATE = 640;
    /**
     * Upper bound, in milliseconds, on the offline time that loadRecordStore credits. The credited
     * time is later fed to the engine as a single step.
     */
    private static final long MAX_OFFLINE_ELAPSED_TIME = 1209600000L;
    private static final int MAX_UPDATE_TIME = 333;
    /**
     * logicUpdate accumulates real milliseconds and skips the tick until at least this much has
     * built up. For example, two 10 ms frames give one skipped tick and then one update with a
     * step of 20.
     */
    private static final int MIN_UPDATE_TIME = 16;
    /**
     * Record name for shared game data. saveRecordStore writes it, loadRecordStore reads it and
     * clearRecordStore empties it.
     */
    public static final String RMS_GENERIC = "RMS_GAME_COMMON";

    /**
     * Autosave period in milliseconds, counted only while in STATE_GAME by saveUpdate.
     */
    private static final int SAVE_INTERVAL = 60000;
    private static final int STATE_APPLE_STORE = 109;
    private static final int STATE_DEBUG_BENCHMARK = 1;
    private static final int STATE_ENTER_GAME = 15;
    private static final int STATE_FADE_IN_ENGINE = 14;
    private static final int STATE_FADE_OUT_ENGINE = 4;
    private static final int STATE_FLUSH_GRAPHICS = 13;
    public static final int STATE_FORTUNE_SHOP = 107;
    private static final int STATE_GAME = 2;
    private static final int STATE_GAMEOBJECT_SPOTLIGHT = 105;
    /**
     * isLoadingEngine relies on STATE_LOAD_ENGINE_1 (5) through STATE_LOAD_TOOLS (12) forming one
     * contiguous range.
     */
    private static final int STATE_LOAD_ENGINE_1 = 5;
    private static final int STATE_LOAD_ENGINE_2 = 6;
    private static final int STATE_LOAD_ENGINE_3 = 7;
    private static final int STATE_LOAD_ENGINE_4 = 8;
    private static final int STATE_LOAD_ENGINE_5 = 9;
    private static final int STATE_LOAD_ENGINE_6 = 10;
    private static final int STATE_LOAD_ENGINE_7 = 11;
    private static final int STATE_LOAD_TOOLS = 12;
    public static final int STATE_MISSIONS_SCREEN = 108;
    /**
     * Used both as the initial value of mState and as the "nothing pending" value of mNextState.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_RETURN_TO_MAIN_MENU = 3;

    /**
     * Static and created once in loadNext. Every state that draws or updates the HUD assumes it is
     * non-null.
     */
    public static UiComponent mUiHud;
    /**
     * changeState resets this to STATE_NONE. The missions and fortune shop branches then set it to
     * their own state ids.
     */
    public static int levelIndication = STATE_NONE;
    /**
     * Set by EVENT_SHOW_HUD_ON and cleared by event id 35 in changeStateOnUIEvent.
     */
    public static boolean showHudOn = false;
    public static boolean fsarrow = false;
    /**
     * Set just before the HUD is laid out and cleared once the completed-mission button has been
     * placed, so the button is positioned at most once per show event.
     */
    public static boolean shoMissionCompleted = false;
    /**
     * doDraw sets soft-key labels only while this is true. The welcome screen and the share action
     * clear it, and hiding the welcome screen or closing friend selection sets it again.
     */
    public static boolean show_sk_labels = true;
    /**
     * When true and the HUD reports no event this tick, logicUpdate opens the missions screen as
     * if the HUD button had been pressed, then clears the flag.
     */
    public static boolean missionKeyPressed = false;
    /**
     * doDraw sets useL when it shows a left soft-key label, and keyEventOccurred only acts on the
     * select-tool key while useL is set. useR is set alongside a cancel label and cleared when
     * cancel is handled.
     */
    private static boolean useL = false;
    private static boolean useR = false;

    /**
     * Close button drawn and updated only in STATE_APPLE_STORE. It is created in loadNext together
     * with the user.
     */
    private UiButton mCloseButton;
    /**
     * Stays null until loadLevel builds the first engine. Most game, fade and screen states call
     * into it without a null check.
     */
    private IRpgEngine mCurrentEngine;
    /**
     * Once set by engine event 102, gestureOccurred forwards gestures only to the connection
     * singleton.
     */
    private boolean mDialogDelay;
    /**
     * enterState zeroes this and logicUpdate adds each processed step to it. The spotlight state
     * compares it against mSpotlightDuration.
     */
    private int mElapsedTime;
    private SpriteObject mEnterGame;
    private EffectsOverlay mEffectsOverlay;
    /**
     * One-shot flag set on entering STATE_FLUSH_GRAPHICS, so flushGraphics runs only on the first
     * draw of that state.
     */
    private boolean mFlushGraphics;
    /**
     * Set at the end of STATE_LOAD_TOOLS. savePoint refuses to write anything before then.
     */
    private boolean mGameCompletelyLoaded;
    /**
     * Set in STATE_LOAD_ENGINE_6. After that, playGame ignores further requests and
     * getLoadingCount returns 0.
     */
    private boolean mGameLoaded;
    private int mGameMusic;
    /**
     * Latches parseLevel's true result so repeated calls return at once. loadLevel clears it after
     * building the engine.
     */
    private boolean mIsParsedLevel;
    /**
     * True when no engine existed at STATE_LOAD_ENGINE_1. It selects the first-load branches in
     * STATE_LOAD_ENGINE_4 and STATE_LOAD_ENGINE_5.
     */
    private boolean mLoadFirstTime;
    /**
     * Level and entry point requested by changeEngine and consumed during the load states.
     */
    private int mNextLevelRID;
    /**
     * Pending state queued by changeState. STATE_NONE means no transition is waiting.
     */
    private int mNextState;
    private int mNextTargetRID;
    /**
     * Layers fetched by parseLevel and handed to the RpgEngine constructor, then dropped.
     */
    private LayerLink[] mParseLayers;
    /**
     * Zero until the first processed tick. On that tick logicUpdate uses the caller's step instead
     * of a real time difference.
     */
    private long mPrevSystemTime;
    /**
     * Holds the outgoing engine from STATE_LOAD_ENGINE_1 to STATE_LOAD_ENGINE_4, so the player can
     * be moved across and the old level saved and freed.
     */
    private IRpgEngine mPreviousEngine;
    private int mPreviousPinchValue;
    private int mPressedSK;
    /**
     * On a first load, when true, STATE_LOAD_ENGINE_5 places the player at entry point 63 and
     * clears the flag.
     */
    private boolean mResetToHub;
    private SpriteObject mReturnToMainMenu;
    /**
     * Milliseconds accumulated toward the next autosave. A forced save resets it to zero.
     */
    private int mSaveTime;
    /**
     * Spotlight target, its length, the camera target to restore and the state to resume
     * afterwards, all set by spotLight and enterState.
     */
    private GameObject mSpotLightGameObject;
    private GameObject mSpotLightOldCameraTarget;
    private int mSpotlightDuration;
    private int mSpotlightNextState;
    private int mStartingLevelRID;
    /**
     * Active state. Only enterState writes it, by copying mNextState.
     */
    private int mState;
    private UiComponent mTestUi;
    /**
     * Set by loadRecordStore when the common record exists. When false on a first load, the player
     * is placed at entry point 63.
     */
    private boolean mThereIsSaveFile;
    private TileManager mTileManager;
    private long mTimeStamp;
    /**
     * When set, the next processed tick clears all soft keys once before running the state update.
     */
    private boolean mUpdateSoftKeys;
    /**
     * Unconsumed milliseconds carried between ticks until MIN_UPDATE_TIME is reached.
     */
    private int mUpdateTimer;
    private User mUser;
    /**
     * Ensures loadNext reads the common record store only once, after BuffScript dependencies
     * finish.
     */
    private boolean mLoadInitialLevelRID = false;
    /**
     * Set by the last branch of loadNext. load() stops calling loadNext once it is true.
     */
    private boolean mLoadingComplete = false;
    /**
     * Keeps the "decrease estimate" warning in load() from printing on every remaining tick.
     */
    private boolean mWarningIssued = false;
    /**
     * Level data built by loadLevel on one call and parsed over the following calls.
     */
    private LevelLevel mLoadingLevelData = null;
    /**
     * Created lazily by loadLevel or clearRecordStore and then kept for every later level load and
     * for ToolBox loading.
     */
    private LevelDataProvider mDataProvider = null;
    /**
     * Offline milliseconds waiting to be applied. -1 means none are pending, and STATE_GAME
     * consumes the value once.
     */
    private int mOfflineElapsedTime = -1;
    /**
     * Index of the next layer that parseLevel scans for animated tiles, one layer per call.
     */
    private int tileLayerCount = 0;
    /**
     * Set once all layers have been scanned. The following parseLevel call then reports the level
     * as parsed.
     */
    private boolean mPreloadAnimatedTilesRIDs = false;
    /**
     * Track currently playing, or -1 for none. updateMusic compares against it so the same track
     * is not restarted.
     */
    private int mCurrentMusic = -1;

    /**
     * Only configures shared UI defaults and the overlay; nothing is loaded here. Leaving mState
     * at STATE_NONE makes the first changeEngine go straight to STATE_LOAD_ENGINE_1 with no fade.
     */
    public GameStates() {
        mPressedSK = -1;
        UniqueSignature.reset();
        Tile.enableTileImageLoading(false);
        LoadingScreen.setFont(Fonts.getHeavy1());
        //Start with empty state
        mState = STATE_NONE;
        UiDefaults.setFont(Fonts.getHeavy1());
        UiDefaults.setNumberFont(new NumberFont(ResourceIDs.ANM_PRICE_FONT, true));
        UiDefaults.setButtonSoundEffectRid(ResourceIDs.RID_SND_EFFECT_VOLUME_CHANGED);
        mCurrentMusic = mGameMusic = -1;
        mEffectsOverlay = EffectsOverlay.getInstance();

        mGameCompletelyLoaded = false;
    }

    /**
     * Attaches the user to the current engine with physics and input both off. Input comes back
     * when enterState enters STATE_GAME. The script classes get the engine and user references
     * here, so level scripts act on the newly loaded level.
     */
    private void activateEngine() {
        mUser.resetKeys();
        mCurrentEngine.activate(mUser);
        mCurrentEngine.setPhysicsEnabled(false);
        mUser.setInputEnabled(false);

        mUser.getPlayer();

        LevelScript.setUser(mUser);
        LevelScript.setEngine(mCurrentEngine);

        BuffScript.setEngine(mCurrentEngine);
    }

    /**
     * Set the new level to be loaded.
     */
    private void changeEngine(int levelRID, int entryPoint) {
        // The target is stored first because the load states read it later. With no state yet
        // there is nothing to fade, so loading starts directly; otherwise the old level fades out
        // first.
        mNextLevelRID = levelRID;
        mNextTargetRID = entryPoint;

        if (mState == STATE_NONE) {
            changeState(STATE_LOAD_ENGINE_1);
        } else {
            changeState(STATE_FADE_OUT_ENGINE);
        }

        LoadingScreen.activateLoading(30);
    }

    /**
     * Set the next state to active
     */
    private void changeState(int state) {
        // Only queues the state. The next logicUpdate spends its whole tick in enterState, and if
        // changeState is called several times before that, the last call wins.
        levelIndication = STATE_NONE;
        mNextState = state;
    }

    private boolean checkPauseButton(GestureEvent event) {
        return false;
    }

    /**
     * Runs the entry action for mNextState, commits it, clears the pending value, then refreshes
     * keys, soft keys and music for the new state.
     */
    private void enterState() {
        mElapsedTime = 0;

        switch (mNextState) {
            case STATE_FLUSH_GRAPHICS:
                mFlushGraphics = true;
                break;
            case STATE_FADE_OUT_ENGINE:
                mUser.setInputEnabled(false);
                // Input is blocked while the level fades out to white (0xFFFFFF) so no action
                // lands on a level about to unload.
                Transition.play(Transition.TYPE_FADE_OUT, 500, 0xFFFFFF);
                break;
            case STATE_FADE_IN_ENGINE:
                Transition.play(Transition.TYPE_FADE_IN, 500, 0xFFFFFF);
                // restartLevel runs during the fade-in so the level's start script has run by the
                // time the fade ends.
                restartLevel();
                break;
            case STATE_GAME:
                mUser.setInputEnabled(true);

                // Re-entering the game after the shop tool raises engine event 1004, the id that
                // engineEventOcurred maps to making the HUD visible.
                if (ToolBox.getPreviousTool() == ToolBox.TOOL_SHOP) {
                    mCurrentEngine.generateGameObjectEvent(1004, null);
                }

                break;
            case STATE_ENTER_GAME:
                mEnterGame.setElapsedTime(0);
                break;
            case STATE_RETURN_TO_MAIN_MENU:
                mReturnToMainMenu.setElapsedTime(0);
                break;
            case STATE_GAMEOBJECT_SPOTLIGHT:
                mUser.setInputEnabled(false);
                // Store the old camera target so we can set the camera back to its position later
                mSpotLightOldCameraTarget = mCurrentEngine.getCamera().getObjectToTrack();
                break;

        }

        // Clearing the pending state here lets the next tick run the new state's update instead of
        // re-entering it.
        mState = mNextState;
        mNextState = STATE_NONE;

        // Held keys are dropped on every transition so a press does not carry into the next state.
        // This needs an engine, and therefore a user, to exist.
        if (mCurrentEngine != null) {
            resetKeys();
        }
        updateSoftKeys();
        updateMusic();

    }

    /**
     * Counterpart of showFacebookWelcomeScreen: restores soft-key labels and game control and
     * hides the welcome screen.
     */
    public static void hideFacebookWelcomeScreen() {
        show_sk_labels = true;
        GameController.enableControl = true;
        FacebookWelcomeScreen.getInstance().setVisible(false);
    }

    /**
     * Builds one piece per call and returns false until the engine exists: first the data
     * provider, then the TileManager, then the level data, then the parseLevel steps, and finally
     * the RpgEngine. For example, a fresh call sequence returns false three times before parsing
     * even starts. IOExceptions are only printed.
     */
    private boolean loadLevel(int levelRID) {
        boolean loadComplete = false;

        if (mDataProvider == null) {
            mDataProvider = new ToolkitDataProvider();
        } else {

            try {
                if (mTileManager == null) {
                    mTileManager = new TileManager(ResourceIDs.TILES, mDataProvider);
                    return false;
                }
                if (mLoadingLevelData == null) {
                    mLoadingLevelData = new LevelLevel(levelRID, mDataProvider, mTileManager);
                    return false;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (parseLevel(mLoadingLevelData)) {
                // The engine takes the parsed layers and the level's load, unload and start event
                // ids. The static helpers below are pointed at it so they act on the new level.
                mCurrentEngine = new RpgEngine(levelRID, this, mParseLayers, mLoadingLevelData.getLoadLevelEvent(), mLoadingLevelData.getUnloadLevelEvent(), mLoadingLevelData.getStartLevelEvent(), -1, mLoadingLevelData.getLevelRecordStoreId());
                mGameMusic = mCurrentEngine.getLevelMusicRid();

                TileCollisionMap.setupMaps(mCurrentEngine);
                TutorialFlow.setEngine(mCurrentEngine);

                HQScreen.setEngine(mCurrentEngine);

                Effects.setEngine(mCurrentEngine);

                //Free parse resources
                mParseLayers = null;
                mLoadingLevelData = null;
                mIsParsedLevel = false;

                loadComplete = true;
            }
        }
        return loadComplete;
    }

    /** Reload the saved state of the game, the engine and the user */
    private void loadPoint() {
        // The player is taken out before the engine reloads its record and added back after the
        // user data is read. This mirrors savePoint, which saves the engine with the player
        // removed.
        if (mCurrentEngine != null) {
            mCurrentEngine.getObjectController().removeGameObject(mUser.getPlayer());
            loadRecordStore();
            mCurrentEngine.loadRecordStore();
        }

        mUser.loadRecordStore();

        if (mCurrentEngine != null) {
            mCurrentEngine.addGameObject(mUser.getPlayer());
        }
    }

    private boolean parseLevel(LevelLevel level) {
        // Spreads parsing over calls so no tick does too much. With three layers: call 1 fetches
        // the layers, calls 2 to 4 scan one layer each, call 5 resets the counter and marks the
        // scan done, and call 6 returns true.
        if (mIsParsedLevel) {
            return true;
        }

        if (mParseLayers == null) {
            mParseLayers = level.getLayers();
            return false;
        }

        if (!mPreloadAnimatedTilesRIDs) {
            if (tileLayerCount < mParseLayers.length) {
                // Only layers whose type is 1 are scanned. Empty tile slots are skipped, and -1
                // means the tile has no animated resource to preload.
                if (mParseLayers[tileLayerCount].getType() == 1) {
                    Tile[] tiles = mParseLayers[tileLayerCount].getLayerTiles().getTiles();
                    for (int i = 0; i < tiles.length; i++) {
                        if (tiles[i] != null) {
                            int animatedTileRid = tiles[i].getAnimatedTileRidRid();
                            if (animatedTileRid != -1) {
                                TileBackBuffer.preloadAnimatedTile(animatedTileRid);
                            }
                        }
                    }
                }
                tileLayerCount++;
                return false;
            }

            // All layers have been scanned for animated tiles
            tileLayerCount = 0;
            mPreloadAnimatedTilesRIDs = true;
            return false;
        }

        // Resets the scan flag for the next level, because mIsParsedLevel alone now answers later
        // calls.
        mPreloadAnimatedTilesRIDs = false;
        mIsParsedLevel = true;
        return true;
    }

    private void resetKeys() {
        // -1 marks no soft key as pressed.
        mPressedSK = -1;
        mUser.resetKeys();
    }

    /**
     * Reactivates the current engine, clears dialogs, runs the level's start script, and hides any
     * fade-screen effect left from before.
     */
    private void restartLevel() {
        activateEngine();

        GameDialogue.resetDialogs();

        // Execute the level begins script for this level
        LevelScript.event(mCurrentEngine.getStartLevelEvent());

        mGameMusic = mCurrentEngine.getLevelMusicRid();

        // Cancel any fade screen effect active
        FadeScreen.hide();
    }

    /**
     * Soft-key labels and game control are turned off while the welcome screen is visible.
     * hideFacebookWelcomeScreen restores both.
     */
    public static void showFacebookWelcomeScreen() {
        show_sk_labels = false;
        GameController.enableControl = false;
        FacebookWelcomeScreen.getInstance().setVisible(true);
    }

    // Unselect every HUD toggle except the one of the given tool
    public static void turnOffToggles(int tool) {
        // The argument is matched against raw ids 16, 12, 14 and 10. Passing any other value, such
        // as the mission or shop event, unselects all four toggles.
        if (tool != 16) {
            UiScript.unselectHudDemolish();
        }
        if (tool != 12) {
            UiScript.unselectHudLand();
        }
        if (tool != 14) {
            UiScript.unselectHudRoad();
        }
        if (tool != 10) {
            UiScript.unselectHudStore();
        }
    }

    private void updateSoftKeys() {
        // Clearing is enough here because doDraw sets the labels it needs again on every game
        // frame.
        Toolkit.removeAllSoftKeys();
    }

    /**
     * Save the current state
     */
    public void SaveGameOnHardExit() {
        // Forced save. It still does nothing until the game has completely loaded.
        savePoint(true);
    }

    public void centerHQ() {
        // Walks objects from index 0 until one has the HQ subtype. The player object is then moved
        // to the HQ centre, shifted left by half the HUD width. For example, an HQ at x 100, 2
        // tiles wide at 32 px, with an 80 px HUD gives 100 + 32 - 40 = 92.
        GameObjectController goc = mCurrentEngine.getObjectController();
        GameObject hqGo = null;
        for (int i = 0; hqGo == null; i++) {
            GameObject obj = goc.elementAt(i);
            if (obj.getSubType() == GameObject.SUBTYPE_HQ) {
                hqGo = obj;
            }
        }
        GameObject playerGo = getUser().getPlayer();
        float x = hqGo.getX() + (hqGo.getWidth() * mCurrentEngine.getTileWidth() / 2) - (UiScript.getWidhtOfHud() >> 1);
        float y = hqGo.getY() + (hqGo.getHeight() * mCurrentEngine.getTileHeight() / 2);
        playerGo.setPos(x, y);
    }

    /**
     * Maps HUD and toolbox event ids to state changes. Every case that ends with break also
     * reaches the ToolBox.changeTool(eventID) call at the bottom. Cases that return skip it,
     * having already called changeTool themselves or, for centring, needing no tool change.
     */
    public void changeStateOnUIEvent(int eventID) {

        levelIndication = STATE_NONE;

        switch (eventID) {
            case ToolBox.EVENT_TOOL_FORTUNE_EXCHANGE:
                changeState(STATE_GAME);
                ToolBox.changeTool(ToolBox.EVENT_TOOL_FORTUNE_EXCHANGE);
                break;
            case ToolBox.EVENT_TOOL_CENTER_TO_HQ:
                centerHQ();
                return;
            case ToolBox.EVENT_TOOL_NOT_ENOUGH_CASH:
                ToolBox.smNotEnoughCashAmount = getUser().getExchangeRate();
                break;
            case UiScript.EVENT_PAUSE:
                changeState(STATE_RETURN_TO_MAIN_MENU);
                break;
            case UiScript.EVENT_HUD_STORE_ON:
                mUiHud.setVisible(false);
                turnOffToggles(eventID);
                break;
            case UiScript.EVENT_HUD_STORE_OFF:
                // If a transition is already queued, it is left alone, but the tool change at the
                // bottom still runs.
                if (mNextState != STATE_NONE) {
                    break;
                }
                changeState(STATE_GAME);
                ToolBox.changeTool(eventID);
                return;
            case UiScript.EVENT_HUD_LAND_ON:
                turnOffToggles(eventID);
                break;
            case UiScript.EVENT_HUD_LAND_OFF:
            case UiScript.EVENT_HUD_ROAD_OFF:
            case UiScript.EVENT_HUD_DEMOLISH_OFF:
                changeState(STATE_GAME);
                ToolBox.changeTool(eventID);
                return;
            case UiScript.EVENT_HUD_ROAD_ON:
                turnOffToggles(eventID);
                break;
            case UiScript.EVENT_HUD_DEMOLISH_ON:
                turnOffToggles(eventID);
                break;

            case UiScript.EVENT_HUD_MISSION:
                turnOffToggles(eventID);
                levelIndication = STATE_MISSIONS_SCREEN;
                UiScrollingContainer.key_press_mission = 0;
                changeState(STATE_MISSIONS_SCREEN);

                // Company value sums construction cost for houses, wonders and commerce whose
                // getForSale is -1, plus every decoration. For example, a 500-coin house plus a
                // 200-coin decoration passes 700 to the mission check.
                if (UiScript.createMissionsScreen() != null) {
                    // Pass values to missions
                    int contractValue = 0;
                    int contractInhabitant = 0;
                    int structureValue = 0;

                    GameObjectController goc = mCurrentEngine.getObjectController();

                    for (int i = goc.size() - 1; i >= 0; i--) {
                        GameObject object = goc.elementAt(i);
                        switch (object.getSubType()) {
                            case GameObject.SUBTYPE_HOUSE:
                            case GameObject.SUBTYPE_WONDER:
                            case GameObject.SUBTYPE_COMMERCE:
                                if (object.getForSale() == -1) {
                                    contractValue += object.getConstructionCostCoins();
                                }
                                if (object.getContractID() != -1) {
                                    contractInhabitant += object.getInhabitants();
                                }
                                break;
                            case GameObject.SUBTYPE_DECORATION:
                                structureValue += object.getConstructionCostCoins();
                                break;
                        }
                    }
                    MissionScreen.checkForCompanyValueMissions(contractValue + structureValue);

                    UiScript.createMissionsScreen().updateMissionCards();
                }
                break;

            case UiScript.EVENT_FORTUNE_SHOP:
                turnOffToggles(eventID);
                GameController.enableControl = false;
                changeState(STATE_FORTUNE_SHOP);
                levelIndication = STATE_FORTUNE_SHOP;
                fsarrow = true;
                if (!UiScript.getFortuneShopScreen().areProductsFetched()) {
                    FortuneShopPaymentListener.getInstance().init(mUser);
                    FortuneShopPaymentListener.getInstance().enableLoadingAnimation(true);
                }
                // Zeroed so the final changeTool receives 0 instead of the shop event id.
                eventID = 0;
                break;

            case UiScript.EVENT_SHOW_HUD_ON:
                GameController.enableControl = false;
                showHudOn = true;

                shoMissionCompleted = true;

                // With spacer 0 the HUD is placed at (-5, -5) with spacing equal to the store
                // toggle height minus 10. For a 60 px toggle, spacing is 50 and the
                // completed-mission button goes to (55, 240).
                int spacer = 0;
                if (showHudOn && Toolkit.getScreenWidth() > 480) {
                }
                if (showHudOn) {
                    int spacing = (UiScript.getHudToggleStore().getHeight() - 10);
                    UiScript.setHudPos(spacer - 5, -5, spacing);

                    if (MissionScreen.isNewMissionCompleted() && shoMissionCompleted == true) {
                        UiScript.getHudButtonMissionCompleted().setVisible(true);
                        UiScript.getHudButtonMissionCompleted().setPos(spacer + UiScript.getHudToggleStore().getHeight() - 5, spacing * 5 - 5 - 5);
                        UiScript.smHudButtonMissionCompleted.getAnimation().setAnimation(0, 1, false);
                        shoMissionCompleted = false;
                    }
                    if (TutorialFlow.isTutorialOver()) {
                        ToolBox.selectionCount = 0;
                        UiScript.getHudSelectionBar().setPos(0, 0);
                    }
                }

                // The toggles and selection bar are made visible whether or not the layout block
                // above ran.
                UiScript.getHudToggleStore().setVisible(true);
                UiScript.getHudToggleLand().setVisible(true);
                UiScript.getHudToggleRoad().setVisible(true);
                UiScript.getHudToggleDemolish().setVisible(true);
                UiScript.getHudButtonMission().setVisible(true);
                UiScript.getHudSelectionBar().setVisible(true);

                break;

            // Id 35 undoes EVENT_SHOW_HUD_ON: control returns, the HUD toggles are hidden and,
            // after the tutorial, the selection bar is reset.
            case 35:
                GameController.enableControl = true;
                showHudOn = false;

                if (TutorialFlow.isTutorialOver() && !showHudOn && Toolkit.getScreenWidth() > 480) {
                }
                if (TutorialFlow.isTutorialOver() && !showHudOn) {
                    if (MissionScreen.isNewMissionCompleted()) {
                        UiScript.getHudButtonMissionCompleted().setVisible(false);
                    }
                    ToolBox.selectionCount = 0;
                    UiScript.getHudSelectionBar().setPos(0, 0);
                }

                UiScript.getHudToggleStore().setVisible(false);
                UiScript.getHudToggleLand().setVisible(false);
                UiScript.getHudToggleRoad().setVisible(false);
                UiScript.getHudToggleDemolish().setVisible(false);
                UiScript.getHudButtonMission().setVisible(false);
                UiScript.getHudSelectionBar().setVisible(false);
                break;

            default:
                // Any id not listed returns the game to STATE_GAME before the tool change below.
                changeState(STATE_GAME);
                break;
        }


        ToolBox.changeTool(eventID);

    }

    public void clearRecordStore() {
        // Empties the common record. A provider and TileManager are ensured first because
        // RpgEngine.clearRecordStores needs both, even if no level was ever loaded.
        Toolkit.writeRecordByteArray(RMS_GENERIC, null, 1);

        if (mDataProvider == null) {
            mDataProvider = new ToolkitDataProvider();
        }
        if (mTileManager == null) {
            try {
                mTileManager = new TileManager(ResourceIDs.TILES, mDataProvider);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        RpgEngine.clearRecordStores(mDataProvider, mTileManager);
    }

    /**
     * Setting mCurrentMusic to -1 makes the next updateMusic start the track again even if its id
     * matches. The game state is queued only when leaving the return-to-menu state.
     */
    public void continueGame() {
        System.out.println("continue game");
        resetKeys();
        mUpdateSoftKeys = true;
        mCurrentMusic = -1;
        TorneDorMIDlet.getInstance().resetTimer();
        if (mState == STATE_RETURN_TO_MAIN_MENU) {
            changeState(STATE_GAME);
        }
    }

    public void doDraw(IRenderingPlatform render) {
        // Draws by state. The three level states share one branch that draws the engine, toolbox,
        // HUD, soft-key labels and overlays, then the screen belonging to the current state on
        // top.
        switch (mState) {
            case STATE_FORTUNE_SHOP:
            case STATE_MISSIONS_SCREEN:
            case STATE_GAME: {
                DCvDollars.adInterface.disableInerActiveAd();
                mCurrentEngine.doDraw(render);

                ToolBox.doDraw(render);
                mUiHud.doDraw(render);
                // Soft-key labels are set every frame from the current tool and HUD state. useL
                // and useR record which label was offered so keyEventOccurred can act on it.
                if (TutorialFlow.isTutorialOver() && ToolSelection.popUpIdentifier == -1) {
                    if (UiScript.getHudLeftSoftkey().getState() == false && ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION && ApplicationStates.mCurrentState != ApplicationStates.STATE_MENUS && show_sk_labels) {
                        if (UiScript.facebookMsg == false) {
                            useL = true;
                            Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT_TOOL, 1);
                            Toolkit.setSoftKey(SoftkeyIDs.SK_ID_PAUSE, 3);
                        } else {
                            Toolkit.setSoftKey(SoftkeyIDs.SK_ID_PAUSE, 3);
                        }
                    } else if (ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_LAND || ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_ROADS || ToolBox.getSelectedTool() == ToolBox.TOOL_DEMOLISH && !ToolDemolish.demolishPopUp) {
                        useR = true;
                        Toolkit.setSoftKey(SoftkeyIDs.SK_ID_CANCEL, 3);
                    } else if (UiScript.getHudLeftSoftkey().getState() == true && ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION) {
                        useR = true;
                        Toolkit.setSoftKey(SoftkeyIDs.SK_ID_CANCEL, 3);
                    }
                } else if (TutorialFlow.smState == TutorialFlow.STATE_PLOTS_CLICK_HUD && ApplicationStates.mCurrentState != ApplicationStates.STATE_MENUS) {
                    useL = true;
                    Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT_TOOL, 1);
                }


                mEffectsOverlay.doDraw(render);
                FadeScreen.doDraw();
                // The missions screen is drawn after the overlay, and the overlay is drawn again
                // on top of it.
                if (mState == STATE_MISSIONS_SCREEN) {
                    UiScript.createMissionsScreen().doDraw(render);
                    mEffectsOverlay.doDraw(render);
                }
                if (mState == STATE_FORTUNE_SHOP) {
                    UiScript.createFortuneShopScreen().doDraw(render);
                    Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT, 1);
                    Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);

                }

                if (ToolBox.getSelectedTool() != ToolBox.TOOL_SELECT_CONTRACT) {
                    TutorialFlow.doDraw(render);
                }

                DollarsFacebookConnection.getInstance().doDraw(render);
                FacebookWelcomeScreen.getInstance().doDraw(render);

                if (GameController.enableControl) {
                    GameController.draw(render);
                }
                break;
            }

            case STATE_FLUSH_GRAPHICS: {
                // Graphics are flushed once on the first draw of this state. Later frames only
                // fill the screen white.
                if (mFlushGraphics) {
                    AnimationStore.getInstance().flushGraphics();
                    mFlushGraphics = false;
                }
                render.setColor(0xFFFFFF);
                render.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
                break;
            }
            case STATE_ENTER_GAME: {
                mCurrentEngine.doDraw(render);

                mUiHud.doDraw(render);
                // Shifting right by 1 halves the screen size, which centres the enter animation.
                mEnterGame.draw((Toolkit.getScreenWidth() >> 1), (Toolkit.getScreenHeight() >> 1));
                break;
            }
            case STATE_LOAD_ENGINE_1:
            case STATE_LOAD_ENGINE_2:
            case STATE_LOAD_ENGINE_3:
            case STATE_LOAD_ENGINE_4:
            case STATE_LOAD_ENGINE_5:
            case STATE_LOAD_ENGINE_6:
            case STATE_LOAD_ENGINE_7:
            case STATE_LOAD_TOOLS:
                // Enables ads during loading screen
                DCvDollars.adInterface.setPosition(Toolkit.getScreenWidth() / 4, Toolkit.getScreenHeight() - 75);
                DCvDollars.adInterface.enableInerActiveAd();

                LoadingScreen.doDraw(render);
                break;
            case STATE_FADE_IN_ENGINE:
            case STATE_FADE_OUT_ENGINE:
                mCurrentEngine.doDraw(render);
                Transition.doDraw(render);
                break;
            // Covers a fixed 480 by 320 rectangle regardless of the real screen size. The payment
            // listener and close button are drawn on top of it.
            case STATE_APPLE_STORE:
                UiScript.createFortuneShopScreen().doDraw(render);
                Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT, 1);
                Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK, 3);
                render.setColor(128, 0, 0, 0);
                render.fillRect(0, 0, 480, 320);
                FortuneShopPaymentListener.getInstance().doDraw(render);
                mCloseButton.doDraw(render);
                break;
            case STATE_GAMEOBJECT_SPOTLIGHT: {
                mCurrentEngine.doDraw(render);

                FadeScreen.doDraw();
                break;
            }
        }

        // Whatever the state drew, rotation is reset to 0 and scale set to 1024 on both axes. The
        // friend selection overlay is then drawn last so it stays on top.
        FPS.doDraw(render);
        Toolkit.getRenderingPlatform().setRotation(0);
        Toolkit.getRenderingPlatform().setScale(1024, 1024);

        FacebookFriendSelectionScreen.getInstance().doDraw(render);
    }

    /** Allow to show/hide the HUD */
    public void enableHud(boolean enable) {
        mUiHud.setVisible(enable);
    }

    @Override
    public void engineEventOcurred(int eventID, GameObject object) {
        switch (eventID) {
            case 3:
                if (object.isEnemyOf(mUser.getPlayer())) {
                    if (object.getValue() > 0) {

                    }
                }
                break;
            case 7:
                // A clone of the object is added to the engine and activated at once.
                mCurrentEngine.addGameObjectByCloning(object).setActive(true);
                break;
            case 8:
                if (object.getType() != 32 && object.getType() == 64) {
                }
                break;
            case 11:
                Toolkit.playSoundEffect(object.getCurrentSoundEffect(), 1);
                break;
            case 12:
                if (mState == STATE_GAME) {
                }
                break;
            case 13:
                mUser.setInputEnabled(false);
                break;
            case 14:
                mUser.setInputEnabled(true);
                break;
            case 15:
                // Complete the influence missions when the object reaches the required value
                if (object.getObjectId() == 0
                        && object.getCalculatedInfluenceValue() >= MissionScreen.getCondition(23) * 100) {
                    MissionScreen.improve(23);
                } else if (object.getObjectId() == 1
                        && object.getCalculatedInfluenceValue() >= MissionScreen.getCondition(24) * 100) {
                    MissionScreen.improve(24);
                } else if (object.getObjectId() == 2
                        && object.getCalculatedInfluenceValue() >= MissionScreen.getCondition(25) * 100) {
                    MissionScreen.improve(25);
                } else if (object.getObjectId() == 15
                        && object.getCalculatedInfluenceValue() >= MissionScreen.getCondition(27) * 100) {
                    MissionScreen.improve(27);
                } else if (object.getObjectId() == 10
                        && object.getCalculatedInfluenceValue() >= MissionScreen.getCondition(26) * 100) {
                    MissionScreen.improve(26);
                }
                break;
            case 102:
                mDialogDelay = true;
                break;
            case 104:
                // A level change starts only when the target differs from the current level. A
                // link back to the same level is ignored.
                if (object != null) {
                    int targetRID = object.getTargetLevelId();
                    if (targetRID != mCurrentEngine.getLevelRid()) {
                        changeEngine(targetRID, object.getTargetObjectId());
                    }
                }
                break;
            case 105:
                Toolkit.stopMusic();
                // Marking no music as playing lets updateMusic start a track again later.
                mCurrentMusic = -1;
                break;
            case 106:
                mGameMusic = ResourceIDs.RID_SND_GAME;
                updateMusic();
                break;
            case 1000: {
                mUser.addCash(ContractScreen.calculateIncome(object));
                mUser.addExperience(ContractScreen.calculateXP(object));
                break;
            }
            // Collects income times stored value, for example 10 times 3 gives 30 cash. The value
            // is then zeroed so the same amount cannot be collected twice.
            case 1001: {
                mUser.addCash(object.getIncomeValue() * object.getValue());
                object.setValue(0);
                break;
            }
            case 1002:
                // The HUD is hidden while the level-up pop-up tool is active, and mission progress
                // is updated for the new level.
                mUiHud.setVisible(false);
                ToolBox.changeTool(ToolBox.EVENT_TOOL_LEVEL_UP_POPUP);
                MissionScreen.updateMissionsOnLevelUp();
                break;
            case 1003: {
                mUiHud.setVisible(false);
                break;
            }
            case 1004: {
                mUiHud.setVisible(true);
                break;
            }
        }
    }

    public void enterGame() {
        // With no engine there is nothing to enter, so the call does nothing.
        if (mCurrentEngine != null) {
            DCvDollars.adInterface.enableTransperaAd();

            changeState(STATE_ENTER_GAME);
            TutorialFlow.onTutorialResumedFromPause();
        }
    }

    public void freeResources() {
        // Requires an engine to exist. All animations in the store are released as well, not only
        // those of the engine.
        mCurrentEngine.freeResources();
        AnimationStore.getInstance().releaseAllAnimations();
    }

    @Override
    public void gestureOccurred(GestureEvent event) {
        // The connection singleton sees every gesture first. The others are skipped while
        // mDialogDelay is set.
        DollarsFacebookConnection.getInstance().gestureOccurred(event);
        if (!mDialogDelay) {
            FacebookFriendSelectionScreen.getInstance().gestureOccurred(event);
            switch (mState) {
                case STATE_GAME:
                case STATE_ENTER_GAME: {
                    FacebookWelcomeScreen.getInstance().gestureOccurred(event);

                    TutorialFlow.gestureOccurred(event);
                    mUiHud.gestureOccurred(event);
                    ToolBox.gestureOccurred(event);
                    mUser.gestureOccurred(event);
                    // For type 2101 the pinch value is passed to the engine's zoom and remembered.
                    // Type 2200 resets the remembered value to 0.
                    if (event.getType() == 2101) {
                        mCurrentEngine.zoom(event.getPinchValue());
                        mPreviousPinchValue = event.getPinchValue();
                    } else if (event.getType() == 2200) {
                        mPreviousPinchValue = 0;
                    }
                    break;
                }
                case STATE_FORTUNE_SHOP: {
                    UiScript.createFortuneShopScreen().gestureOccurred(event);
                    break;
                }
                case STATE_APPLE_STORE:
                    mCloseButton.gestureOccurred(event);
                    break;
                case STATE_MISSIONS_SCREEN: {
                    UiScript.createMissionsScreen().gestureOccurred(event);
                    break;
                }
            }
        }
    }

    public int getLoadingCount() {
        // The estimate is reported only before any level has loaded and while still in the initial
        // states; otherwise there is nothing left to count.
        return (mGameLoaded) ? 0 : ((mState == STATE_NONE || mState == STATE_DEBUG_BENCHMARK)) ? LOADING_COUNT_ESTIMATE : 0;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isLoadingComplete() {
        return mLoadingComplete;
    }

    public boolean isLoadingEngine() {
        // STATE_NONE counts as loading because the first level has not started yet.
        return mState == STATE_NONE || (mState >= STATE_LOAD_ENGINE_1 && mState <= STATE_LOAD_TOOLS);
    }

    public boolean isPausable() {
        return true;
    }

    /**
     * Key input reaches components only in the game, fortune shop and missions states.
     */
    public void keyEventOccurred(int event, int state, int key) {

        switch (mState) {
            case STATE_GAME:
                ToolBox.keyEventOccurred(event, state, key);
                GameController.keyEventOccurred(event, state, key);
                mUser.keyEventOccurred(event, state, key);
                UiScript.keyEventOccurred(event, state, key);
                TutorialFlow.keyEventOccurred(event, state, key);
                // Key 99 centres on the HQ, but only after the tutorial is over.
                if (event == 99 && TutorialFlow.isTutorialOver()) {
                    centerHQ();
                }
                if (event == 100 || event == SoftkeyIDs.SK_ID_SELECT_TOOL || event == 82 || event == SoftkeyIDs.SK_ID_PAUSE || event == SoftkeyIDs.SK_ID_CANCEL) {
                    // Key 82 counts as pause only while a left label was offered. SK_ID_PAUSE
                    // always queues the return to the main menu.
                    if (event == SoftkeyIDs.SK_ID_PAUSE || (event == 82 && useL)) {
                        useL = false;
                        changeState(STATE_RETURN_TO_MAIN_MENU);
                    } else {
                        // The select-tool key toggles the left HUD key after the tutorial. During
                        // the tutorial it can only switch the key on, and only in the
                        // plots-click-HUD step.
                        if (useL && (event == 100 || event == SoftkeyIDs.SK_ID_SELECT_TOOL)) {
                            useL = false;
                            if (TutorialFlow.isTutorialOver()) {
                                if (UiScript.getHudLeftSoftkey().getState() == false) {
                                    UiScript.getHudLeftSoftkey().toggleOn();
                                } else {
                                    UiScript.getHudLeftSoftkey().toggleOff();
                                }
                            } else {
                                if (TutorialFlow.smState == TutorialFlow.STATE_PLOTS_CLICK_HUD) {
                                    UiScript.getHudLeftSoftkey().toggleOn();
                                }
                            }
                        } else if (event == SoftkeyIDs.SK_ID_CANCEL) {
                            useR = false;
                            // Cancel first closes the left HUD selection. Otherwise it closes
                            // whichever construction or demolish tool is active and falls back to
                            // the selection tool with the HUD shown. Because the selected tool is
                            // set back to selection, at most one of the three tool blocks runs.
                            if (UiScript.getHudLeftSoftkey().getState() == true && ToolBox.getSelectedTool() == ToolBox.TOOL_SELECTION) {
                                UiScript.getHudLeftSoftkey().toggleOffWithEvent();
                            } else if (ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_LAND) {
                                GameController.enableControl = false;
                                turnOffToggles(UiScript.EVENT_HUD_LAND_OFF);
                                changeStateOnUIEvent(UiScript.EVENT_HUD_LAND_OFF);
                                ToolBox.changeTool(UiScript.EVENT_HUD_LAND_OFF);
                                ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
                                mUiHud.setVisible(true);
                            }
                            if (ToolBox.getSelectedTool() == ToolBox.TOOL_CONSTRUCT_ROADS) {
                                GameController.enableControl = false;
                                turnOffToggles(UiScript.EVENT_HUD_ROAD_OFF);
                                changeStateOnUIEvent(UiScript.EVENT_HUD_ROAD_OFF);
                                ToolBox.changeTool(UiScript.EVENT_HUD_ROAD_OFF);
                                ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
                                mUiHud.setVisible(true);
                            }
                            if (ToolBox.getSelectedTool() == ToolBox.TOOL_DEMOLISH) {
                                GameController.enableControl = false;
                                turnOffToggles(UiScript.EVENT_HUD_DEMOLISH_OFF);
                                changeStateOnUIEvent(UiScript.EVENT_HUD_DEMOLISH_OFF);
                                ToolBox.changeTool(UiScript.EVENT_HUD_DEMOLISH_OFF);
                                ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
                                mUiHud.setVisible(true);
                            }

                        }
                    }
                }
                break;
            case STATE_FORTUNE_SHOP: {
                UiScript.createFortuneShopScreen().keyEventOccurred(event, state, key);
                UiScript.keyEventOccurred(event, state, key);
                break;
            }
            case STATE_MISSIONS_SCREEN: {
                UiScript.createMissionsScreen().keyEventOccurred(event, state, key);
                break;
            }
        }
    }

    /**
     * Text-style key events reach only the toolbox, and only in STATE_GAME.
     */
    public void keyEventOccurred(int event, int key, int code, int ascii, char[] stream) {
        switch (mState) {
            case STATE_GAME:
                ToolBox.keyEventOccurred(event, key, code, ascii, stream);
                break;
        }
    }

    /**
     * Refreshes the texts that depend on the current language.
     */
    public void languageChanged() {
        FacebookFriendSelectionScreen.getInstance().updateTexts();
        FacebookWelcomeScreen.getInstance().updateTexts();
        TutorialFlow.updateLanguage();
    }

    public void load(int step) {
        // Driven by the loading loop with increasing tick numbers. If loading finishes early, the
        // warning prints once: finishing at tick 600 suggests lowering the estimate by 40.
        if (mState == STATE_NONE || mState == STATE_DEBUG_BENCHMARK) {
            if (isLoadingComplete()) {
                // Loading has ended - give feedback how many steps were needed
                if (!mWarningIssued) {
                    System.err.println("[WARNING] Decrease value of GameStates.LOADING_COUNT_ESTIMATE by " + (LOADING_COUNT_ESTIMATE - step));
                    mWarningIssued = true;
                }
            } else if (step == LOADING_COUNT_ESTIMATE - 1) {

                // Last tick, finish everything
                int counter;
                // counter starts at -1 so the first drain call is not counted. Five more loadNext
                // calls on the last tick report "increase by 4".
                counter = -1;
                while (!isLoadingComplete()) {
                    loadNext();
                    counter++;
                }
                if (counter > 0) {
                    System.err.println("[WARNING] Increase value of GameStates.LOADING_COUNT_ESTIMATE by " + counter);
                }
            } else {
                loadNext();
            }
        }
    }

    public void loadNext() {
        // Each call does one unit of work in a fixed order and returns. Math and dialogue setup
        // must report success before anything else runs.
        if (!Utils.initMath()) {
            return;
        }
        if (!GameDialogue.init(Fonts.getLight())) {
            return;
        }
        if (!ToolCollisionGrid.isLoadingComplete()) {
            ToolCollisionGrid.loadNext();
        } else if (!Repository.isLoadingComplete()) {
            Repository.init(this);
            Repository.loadNext();
        } else if (mUiHud == null) {
            mUiHud = UiScript.createHud();
        } else if (mUser == null) {
            // Create the default user and load its saved data
            mUser = new User();
            mUser.loadRecordStore();
            UiScript.setUser(mUser);

            TutorialFlow.init();
            UiScript.createFortuneShopScreen();
            mCloseButton = UiScript.createButtonNegativeIcon();
            mCloseButton.setPos(5, 5);
            mCloseButton.setEvent(UiScript.EVENT_CLOSE);
            FortuneShopPaymentListener.getInstance().init(mUser);
        } else if (!BuffScript.isLoadingCompleteDependencies()) {
            BuffScript.loadNextDependency();
        } else {
            // The common record is read once here, after the user exists and BuffScript has
            // finished loading its dependencies.
            if (!mLoadInitialLevelRID) {
                loadRecordStore();
                mLoadInitialLevelRID = true;
            }
            if (!GameDialogue.isLoadingComplete()) {
                GameDialogue.loadNext();
            } else if (mReturnToMainMenu == null) {
                UiScript.createMissionsScreen();
                mReturnToMainMenu = AnimationStore.getInstance().loadAnimation(ResourceIDs.ANM_INTRO_GET_INTO_MAIN_MENU, true);
            } else if (mEnterGame == null) {
                mEnterGame = AnimationStore.getInstance().loadAnimation(ResourceIDs.ANM_INTRO_GET_INTO_GAME, true);
            } else if (!FPS.isLoadingComplete()) {
                FPS.loadStep();
            } else {
                //Initialize transition manager
                Transition.initialize(-1);
                FadeScreen.initializeFadeGraphics();
                SpriteObject bubble = AnimationStore.getInstance().loadAnimation(ResourceIDs.ANM_EMPTY, false);
                Animation animation = bubble.getCurrentAnimationData();
                animation.setWidth(340);
                animation.setHeight(300);
                mLoadingComplete = true;
            }
        }
    }

    public void loadRecordStore() {
        try {
            // Layout is version, level index (read and discarded), save time as high then low int,
            // then the LevelScript, MissionScreen, TutorialFlow, connection and HQScreen sections.
            // This must match saveRecordStore field for field.
            TorneDorByteArray rs = Toolkit.readRecordByteArray(RMS_GENERIC);
            mThereIsSaveFile = false;
            if (rs != null) {
                mThereIsSaveFile = true;
                // Read save version
                RMSVersion.loadRecordStore(rs, RMS_GENERIC);
                // Skip the saved level index
                rs.readInt();
                // Masking with 0xffffffffL stops sign extension. A low word of -1 becomes
                // 0xffffffff instead of setting all 64 bits.
                long previousTme = (((long) rs.readInt()) & 0xffffffffL) << 32;
                previousTme |= ((long) rs.readInt()) & 0xffffffffL;

                long elapsed = System.currentTimeMillis() - previousTme;
                // The offline credit is clamped between 0 and MAX_OFFLINE_ELAPSED_TIME. STATE_GAME
                // applies it once as a single engine step.
                if (elapsed < 0) {
                    // Saving timestamp is in the future - player must have changed his system date/time.
                    mOfflineElapsedTime = 0;
                } else if (elapsed > MAX_OFFLINE_ELAPSED_TIME) {
                    // Saving timestamp is older than the accepted amount of days - limit it to MAX_OFFLINE_ELAPSED_TIME.
                    mOfflineElapsedTime = (int) MAX_OFFLINE_ELAPSED_TIME;
                } else {
                    // Save the time elapsed since last session
                    mOfflineElapsedTime = (int) elapsed;
                }
                LevelScript.loadRecordStore(rs);
                MissionScreen.loadRecordStore(rs);
                TutorialFlow.loadRecordStore(rs);
                DollarsFacebookConnection.getInstance().loadRecordStore(rs);
                HQScreen.loadRecordStore(rs);
            }
        } catch (EOFException e) {
            // Probably an empty record
            e.printStackTrace();
        }
    }

    public int logicUpdate(int step) {
        // A pending state takes the whole tick. No state update or time accounting happens on the
        // tick that enters a state.
        if (mNextState != STATE_NONE) {
            enterState();
        } else {
            if (mUpdateSoftKeys) {
                updateSoftKeys();
                mUpdateSoftKeys = false;
            }

            FPS.logicUpdate(step);

            // Accumulate the real elapsed time and only update once at least MIN_UPDATE_TIME has passed
            final long systemTime = System.currentTimeMillis();
            // Replaces the caller's step with real elapsed milliseconds from the second tick on.
            if (mPrevSystemTime != 0) {
                step = (int) (systemTime - mPrevSystemTime);
            }
            mPrevSystemTime = systemTime;

            mUpdateTimer += step;

            if (mUpdateTimer < MIN_UPDATE_TIME) {
                return EVENT_NONE;
            }

            step = mUpdateTimer;
            mUpdateTimer = 0;
            mElapsedTime += step;
            switch (mState) {
                // There is no break, so the game update below also runs while the enter animation
                // plays. The queued STATE_GAME takes effect on the next tick.
                case STATE_ENTER_GAME: {
                    DCvDollars.adInterface.disableInerActiveAd();
                    if (mEnterGame.isFinishedAnimation()) {
                        changeState(STATE_GAME);
                    }
                    mEnterGame.logicUpdate(step);
                    // The game keeps running while the enter animation plays
                }
                case STATE_GAME: {
                    GameController.updateKeyEvent();

                    FortuneShopPaymentListener.getInstance().logicUpdate(step);
                    // The offline time replaces this tick's step; for example, an hour offline
                    // reaches the engine as one 3,600,000 ms update.
                    if (mOfflineElapsedTime > -1) {
                        // Apply the time spent offline in one step
                        step = mOfflineElapsedTime;
                        mOfflineElapsedTime = -1;
                    }

                    mCurrentEngine.logicUpdate(step, mUser);

                    Repository.logicUpdate(step);

                    // The toolbox returns an event id. Each id either shows the HUD, unselects the
                    // store toggle, or reopens the fortune shop or exchange through
                    // changeStateOnUIEvent, and the tutorial is told about every non-zero id.
                    int eventID = ToolBox.logicUpdate(step);
                    if (eventID != EVENT_NONE) {
                        if (eventID == ToolBox.RETURN_EVENT_SHOP_BUILDING_SELECTED) {
                            mUiHud.setVisible(true);
                        } else if (eventID == ToolBox.RETURN_EVENT_BUILDING_CONSTRUCTED || eventID == ToolBox.RETURN_EVENT_SHOP_CLOSED || eventID == ToolBox.RETURN_EVENT_LEVEL_UP_CLOSED) {
                            mUiHud.setVisible(true);
                            UiScript.unselectHudStore();
                        } else if (eventID == UiScript.EVENT_FORTUNE_SHOP) {
                            changeStateOnUIEvent(UiScript.EVENT_FORTUNE_SHOP);
                        } else if (eventID == ToolBox.EVENT_TOOL_FORTUNE_EXCHANGE) {
                            changeStateOnUIEvent(ToolBox.EVENT_TOOL_FORTUNE_EXCHANGE);
                        } else {
                            UiScript.unselectHudStore();
                        }
                        TutorialFlow.toolButtonPressed(eventID);
                    }

                    mEffectsOverlay.logicUpdate(step);
                    FadeScreen.logicUpdate(step);
                    UiEvent event = mUiHud.logicUpdate(step);
                    if (event.getId() != UiScript.EVENT_NONE) {
                        TutorialFlow.buttonPressed(event);
                        // The store toggle's EVENT_HUD_STORE_ON is dropped while the tutorial is in
                        // states 2 to 6, though TutorialFlow still receives it first.
                        if (!((TutorialFlow.getState() == TutorialFlow.STATE_HQ_INFO ||
                                TutorialFlow.getState() == TutorialFlow.STATE_HQ_PLACE ||
                                TutorialFlow.getState() == TutorialFlow.STATE_PLOTS_CLICK_HUD ||
                                TutorialFlow.getState() == TutorialFlow.STATE_PLOTS_INFO ||
                                TutorialFlow.getState() == TutorialFlow.STATE_PLOTS_PLACE) &&
                                event.getId() == UiScript.EVENT_HUD_STORE_ON)) {
                            changeStateOnUIEvent(event.getId());
                        }
                    } else {
                        if (missionKeyPressed) {
                            changeStateOnUIEvent(UiScript.EVENT_HUD_MISSION);
                            missionKeyPressed = false;
                        }
                    }

                    // A tutorial status of 0 forces an immediate save.
                    int status = TutorialFlow.logicUpdate(step);
                    if (status == 0) {
                        savePoint(true);
                    }

                    UiEvent welcomeEvent = FacebookWelcomeScreen.getInstance().logicUpdate(step);

                    // Choosing hire on the welcome screen closes it and opens HQ screen creation
                    // plus friend selection with the hire action. Close only hides it.
                    if (welcomeEvent.getId() == UiScript.EVENT_HIRE_MANAGERS) {
                        hideFacebookWelcomeScreen();
                        UiScript.createHQScreen();
                        FacebookFriendSelectionScreen.getInstance().setVisible(true);
                        FacebookFriendSelectionScreen.getInstance().setActionID(DollarsFacebookConnection.ACTION_HIRE_FRIEND);
                    } else if (welcomeEvent.getId() == UiScript.EVENT_CLOSE) {
                        hideFacebookWelcomeScreen();
                    }

                    break;
                }
                case STATE_RETURN_TO_MAIN_MENU: {
                    // Queues STATE_GAME so the next processed tick leaves this state, and tells
                    // the caller to show the main menu.
                    changeState(STATE_GAME);
                    return EVENT_RETURN_TO_MAIN_MENU;
                }
                case STATE_FORTUNE_SHOP: {
                    // The engine keeps running underneath the shop. Closing saves at once; buying
                    // opens payment for the product id in column 0 of the row at the current
                    // fortune key index.
                    Repository.logicUpdate(step);
                    mCurrentEngine.logicUpdate(step, mUser);

                    UiEvent fuiEvent = UiScript.createFortuneShopScreen().logicUpdate(step);
                    if (fuiEvent.getId() == UiScript.EVENT_CLOSE || UiScript.rightSoftkeyPressed) {
                        UiScript.rightSoftkeyPressed = false;
                        changeState(STATE_GAME);
                        savePoint(true);
                        FortuneShopPaymentListener.getInstance().enableLoadingAnimation(false);
                    } else if (fuiEvent.getId() == UiScript.EVENT_FORTUNE_SHOP_BUY || UiScript.leftSoftkeyPressed) {
                        UiScript.leftSoftkeyPressed = false;
                        FortuneShopPaymentListener.getInstance().displayPaymentScreen(FortuneShopScreen.DATA[UiScrollingContainer.key_press_fortune][0]);
                    }
                    break;
                }
                case STATE_APPLE_STORE: {
                    // A payment status of 1 or 0 returns to the shop. Closing goes straight back
                    // to the game.
                    int payStatus = FortuneShopPaymentListener.getInstance().logicUpdate(step);
                    if (payStatus == 1 || payStatus == 0) {
                        changeState(STATE_FORTUNE_SHOP);
                    }
                    UiEvent fuiEvent = mCloseButton.logicUpdate(step);
                    if (fuiEvent.getId() == UiScript.EVENT_CLOSE || UiScript.rightSoftkeyPressed) {
                        UiScript.rightSoftkeyPressed = false;
                        FortuneShopPaymentListener.getInstance().enableLoadingAnimation(false);
                        changeState(STATE_GAME);
                    }
                    break;
                }
                case STATE_MISSIONS_SCREEN: {
                    Repository.logicUpdate(step);
                    mCurrentEngine.logicUpdate(step, mUser);
                    mEffectsOverlay.logicUpdate(step);
                    UiEvent muiEvent = UiScript.createMissionsScreen().logicUpdate(step);
                    if (muiEvent.getId() == UiScript.EVENT_CLOSE || UiScript.rightSoftkeyPressed) {
                        UiScript.rightSoftkeyPressed = false;
                        changeState(STATE_GAME);
                    }
                    break;
                }
                case STATE_FADE_OUT_ENGINE: {
                    // The old level keeps updating while the fade-out plays, and loading starts
                    // only when the transition finishes.
                    mCurrentEngine.logicUpdate(step, mUser);
                    int response = Transition.logicUpdate(step);
                    if (response == Transition.STATUS_FINISHED) {
                        changeState(STATE_LOAD_ENGINE_1);
                    }
                    break;
                }
                case STATE_LOAD_ENGINE_1: {
                    // The previous engine is remembered here and its unload script is run before
                    // the new level starts loading.
                    System.gc();
                    if (mCurrentEngine == null) {
                        mLoadFirstTime = true;
                    } else {
                        mLoadFirstTime = false;
                        mPreviousEngine = mCurrentEngine;
                        LevelScript.event(mPreviousEngine.getUnloadLevelEvent());
                    }
                    changeState(STATE_LOAD_ENGINE_2);
                    break;
                }
                case STATE_LOAD_ENGINE_2: {
                    // loadLevel is called once per tick until it returns true, and signatures are
                    // reset once the engine exists.
                    if (loadLevel(mNextLevelRID)) {
                        UniqueSignature.reset();
                        changeState(STATE_LOAD_ENGINE_3);
                    }
                    break;
                }
                case STATE_LOAD_ENGINE_3: {// Load the new Engine
                    // The engine loads one step per tick. Its saved record is applied only after
                    // loading completes.
                    if (!mCurrentEngine.isLoadingComplete()) {
                        mCurrentEngine.loadStep(true);
                        break;
                    }
                    mCurrentEngine.loadRecordStore();
                    changeState(STATE_LOAD_ENGINE_4);
                    break;
                }
                case STATE_LOAD_ENGINE_4: {
                    // On a first load, the fresh engine is saved before the player is added.
                    // Otherwise, the player is removed from the old engine first so it is not
                    // saved with that level, both engines are saved, and the old one is freed.
                    if (mLoadFirstTime) {
                        mCurrentEngine.saveRecordStore();
                        mCurrentEngine.addGameObject(mUser.getPlayer());
                    } else {
                        GameObject user = mUser.getPlayer();
                        mPreviousEngine.getObjectController().removeGameObject(user);
                        mPreviousEngine.saveRecordStore();
                        UniqueSignature.reset();
                        mCurrentEngine.saveRecordStore();
                        mCurrentEngine.addGameObject(user);

                        mPreviousEngine.freeResources();
                        mPreviousEngine = null;
                    }
                    // Save the new progress made in the game
                    saveRecordStore(mCurrentEngine.getLevelRid());
                    changeState(STATE_LOAD_ENGINE_5);
                    break;
                }
                case STATE_LOAD_ENGINE_5: {
                    GameObject entryPoint = null;// Assign entry point position
                    // A level change uses the requested entry point. A first load uses entry point
                    // 63 only when there was no save file or mResetToHub was set; otherwise the
                    // player keeps its loaded position.
                    if (!mLoadFirstTime) {
                        entryPoint = mCurrentEngine.findEntryPointForLevel(mNextTargetRID);
                    } else if (!mThereIsSaveFile || mResetToHub) {
                        entryPoint = mCurrentEngine.findEntryPointForLevel(63);
                        mResetToHub = false;
                    }
                    if (entryPoint != null) {
                        mUser.getPlayer().setPos(entryPoint.getX(), entryPoint.getY());
                    }

                    mUser.saveRecordStore();

                    // Execute the level begins script for this level
                    LevelScript.event(mCurrentEngine.getLoadLevelEvent());

                    // Sort by Y position the bubble game objects at the beginning of the level for rendering
                    mCurrentEngine.getObjectController().sortBubbleByPosY();
                    mLoadFirstTime = false;
                    changeState(STATE_LOAD_ENGINE_6);
                    break;
                }
                case STATE_LOAD_ENGINE_6: {
                    int loadingCount = 0;
                    // The check comes after each load, so one tick can make up to 61 additional
                    // loads before returning and trying again on the next tick.
                    while (DavinciUtilities.getAdditionalLoadingCount() > 0) {
                        DavinciUtilities.loadNext();
                        if (loadingCount >= 60) {
                            return EVENT_NONE;
                        }
                        loadingCount++;
                    }
                    changeState(STATE_LOAD_ENGINE_7);
                    mGameLoaded = true;
                    break;
                }
                case STATE_LOAD_ENGINE_7:
                    // Fill in the pending images
                    while (!Tile.isAllImagesLoaded()) {
                        Tile.loadNextImage();
                    }
                    AnimationStore.getInstance().releaseNotReferencedAnimations();
                    System.gc();
                    changeState(STATE_LOAD_TOOLS);

                    if (Statics.USE_TRANSPERA_VIDEO_ADS) {
                        DCvDollars.adInterface.enableTransperaAd();
                    }
                    break;
                case STATE_LOAD_TOOLS: {
                    // The toolbox loads one step per tick. After that, its record is read and road
                    // weights are seeded from the HQ object.
                    if (!ToolBox.isLoaded()) {
                        ToolBox.loadNext(mCurrentEngine, mUser, mDataProvider);
                        return EVENT_NONE;
                    }

                    TutorialFlow.setToolsInitialized();
                    ToolBox.loadRecordStore();
                    TileCollisionMap.initializeRoadWeights(mCurrentEngine.findObject(ToolConstructionHQ.HQ_OBJECT_ID));
                    // Update the bonus of the HQ level from the wonders created
                    HQScreen.updateBonusFromWonders();

                    mGameCompletelyLoaded = true;
                    changeState(STATE_FLUSH_GRAPHICS);
                    break;
                }
                case STATE_FLUSH_GRAPHICS: {
                    // This state lasts one processed tick, which gives doDraw the chance to flush
                    // graphics before the fade-in starts.
                    changeState(STATE_FADE_IN_ENGINE);
                    break;
                }
                case STATE_FADE_IN_ENGINE: {
                    mCurrentEngine.logicUpdate(step, mUser);
                    int response = Transition.logicUpdate(step);
                    if (response == Transition.STATUS_FINISHED) {
                        changeState(STATE_GAME);
                    }
                    break;
                }
                case STATE_GAMEOBJECT_SPOTLIGHT: {
                    // Focus the camera to the game object
                    Camera2D camera = mCurrentEngine.getCamera();
                    camera.logicUpdate(step);

                    // Timeout
                    if (mElapsedTime >= mSpotlightDuration) {
                        // Return the camera to its previous target, then leave the spotlight
                        if (mSpotLightOldCameraTarget != null) {
                            camera.setObjectToTrack(mSpotLightOldCameraTarget, 1);
                            mSpotLightOldCameraTarget = null;
                        } else {
                            changeState(mSpotlightNextState);
                        }
                    } else {
                        mSpotLightGameObject.logicUpdate(step);
                        mSpotLightGameObject.updateAnimation(step);
                    }
                    break;
                }

            }

            // This runs for every state on each processed tick. EVENT_CLOSE closes the friend
            // selection. EVENT_FACEBOOK_SHARE posts to the chosen friend using the screen's action
            // id, with control disabled.
            UiEvent event = FacebookFriendSelectionScreen.getInstance().logicUpdate(step);

            if (event.getId() == UiScript.EVENT_CLOSE) {
                show_sk_labels = true;
                GameController.enableControl = true;
                FacebookFriendSelectionScreen.getInstance().setVisible(false);
            } else if (event.getId() == UiScript.EVENT_FACEBOOK_SHARE) {
                show_sk_labels = false;
                GameController.enableControl = false;
                // The event parameter is an index into the friend list and is used both to mark
                // the selection and to find the friend's id.
                int friendId = event.getParameter();
                FacebookFriendSelectionScreen.getInstance().setSelectedFriendIndex(friendId);
                int actionId = FacebookFriendSelectionScreen.getInstance().getActionID();
                DollarsFacebookConnection.getInstance().postFacebookMessage(actionId,
                        DollarsFacebookConnection.getInstance().getFacebookFriends()[friendId].getId());
            }

        }
        return EVENT_NONE;
    }

    /**
     * Prepare the next level to play
     */
    public void playGame(int levelRid) {
        // Once a level has finished loading, further calls are ignored.
        if (!mGameLoaded) {// The game was not loaded completely
            mUpdateSoftKeys = true;
            mStartingLevelRID = levelRid;
            changeEngine(mStartingLevelRID, -1);
        }
    }

    public void pointerEventOccurred(int eventType, int x, int y) {
        // Pointer events are used only by the payment listener in STATE_APPLE_STORE.
        switch (mState) {
            case STATE_APPLE_STORE:
                FortuneShopPaymentListener.getInstance().pointerEventOccurred(eventType, x, y);
                break;
        }
    }

    /**
     * Save the current state
     */
    public void savePoint(boolean forceSave) {

        // Nothing is saved before STATE_LOAD_TOOLS completes. A forced save also restarts the
        // autosave timer.
        if (!mGameCompletelyLoaded) {
            System.out.println("Game not yet completely loaded, cancel saving...");
            return;
        }
        if (forceSave) {
            mSaveTime = 0;
        }

        // Force to save the current engine
        if (TutorialFlow.isTutorialOver() && mCurrentEngine != null) {
            // Remove the player
            GameObject user = mUser.getPlayer();

            mCurrentEngine.getObjectController().removeGameObject(user);

            // Save the new progress made in the game
            saveRecordStore(mCurrentEngine.getLevelRid());
            mCurrentEngine.saveRecordStore();
        }

        mUser.saveRecordStore();

        if (TutorialFlow.isTutorialOver() && mCurrentEngine != null) {
            // Return the player to the engine
            mCurrentEngine.addGameObject(mUser.getPlayer());
        }
    }

    /**
     * Save the common game data together with the index of the given level
     */
    public void saveRecordStore(int levelRecordStoreId) {

        // Writes nothing until the tutorial is over. Fields are written in the same order
        // loadRecordStore reads them.
        if (TutorialFlow.isTutorialOver()) {
            TorneDorByteArray rs = TorneDorByteArray.createByteArrayForWriting();
            RMSVersion.saveRecordstore(rs, RMS_GENERIC);
            rs.writeInt(LevelIndexConverter.getLevelIndex(levelRecordStoreId));
            long newTme = System.currentTimeMillis();
            // The 64-bit time is split into a high and a low int; for example 0x0000019000000005
            // is written as 0x190 then 5.
            rs.writeInt((int) ((newTme >> 32) & 0xffffffffL));
            rs.writeInt((int) (newTme & 0xffffffffL));
            LevelScript.saveRecordStore(rs);
            MissionScreen.saveRecordStore(rs);
            TutorialFlow.saveRecordStore(rs);
            DollarsFacebookConnection.getInstance().saveRecordStore(rs);
            HQScreen.saveRecordStore(rs);
            Toolkit.writeRecordByteArray(RMS_GENERIC, rs, 0);
        }
    }

    public boolean saveUpdate(int step) {
        boolean update = false;

        // Counts only STATE_GAME time. Subtracting the interval keeps the overshoot: 59,990 plus
        // 30 saves and leaves 20.
        if (mState == STATE_GAME) {
            mSaveTime += step;
            if (mSaveTime > SAVE_INTERVAL) {
                mSaveTime -= SAVE_INTERVAL;
                savePoint(false);
                update = true;
            }
        }
        return update;
    }

    public void screenSizeChanged() {
    }

    /**
     * Allows to show a object in the engine with a spotlight
     */
    @Override
    public void spotLight(GameObject object, int duration) {
        // The length actually used comes from the object's lifetime. The state to resume is the
        // pending one if a transition is queued, otherwise the current one.
        if (object != null) {
            mSpotLightGameObject = object;
            mSpotlightDuration = duration;
            mSpotlightDuration = object.getLifetime();
            if (mNextState != STATE_NONE) {
                mSpotlightNextState = mNextState;
            } else {
                mSpotlightNextState = mState;
            }
            changeState(STATE_GAMEOBJECT_SPOTLIGHT);
        }
    }

    public void updateMusic() {
        // Runs only when iWrapper's check returns false. States with no music, and any state not
        // listed, stop the music; a track that is already playing is not restarted.
        if (!iWrapper.iTunesPlaying()) {
            int newMusicID = -1;
            switch (mState) {
                case STATE_NONE:
                case STATE_ENTER_GAME:
                    newMusicID = ResourceIDs.RID_SND_GAME;
                    break;
                // Loading screens
                case STATE_LOAD_ENGINE_1:
                case STATE_LOAD_ENGINE_2:
                case STATE_LOAD_ENGINE_3:
                case STATE_LOAD_ENGINE_4:
                case STATE_LOAD_ENGINE_5:
                case STATE_LOAD_ENGINE_6:
                case STATE_LOAD_ENGINE_7:
                case STATE_LOAD_TOOLS:
                case STATE_FLUSH_GRAPHICS:
                    newMusicID = ResourceIDs.RID_SND_GAME;
                    break;
                // Level music
                case STATE_GAME:
                case STATE_GAMEOBJECT_SPOTLIGHT:
                case STATE_MISSIONS_SCREEN:
                    newMusicID = ResourceIDs.RID_SND_GAME;
                    break;
                case STATE_FORTUNE_SHOP: {
                    newMusicID = -1;
                    break;
                }
                // Fade out music
                case STATE_RETURN_TO_MAIN_MENU:
                case STATE_FADE_OUT_ENGINE:
                case STATE_FADE_IN_ENGINE:
                    newMusicID = -1;
                    mCurrentMusic = newMusicID;
                    break;
            }

            if (newMusicID == -1) {
                Toolkit.stopMusic();
            } else if (newMusicID != mCurrentMusic) {
                Toolkit.playMusic(newMusicID, -1);
            }
            mCurrentMusic = newMusicID;
        }
    }

}
