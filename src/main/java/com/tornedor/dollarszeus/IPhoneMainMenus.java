/*
 * Runs the game's front-end menus as a state machine. load(step) builds sprites, buttons and text
 * screens over four steps, and step 3 starts the first transition. Each frame, logicUpdate(delta)
 * either advances a transition or handles button, key and UI-component events, and it may return
 * an event array to the caller; doDraw paints either the current screen or the background state
 * plus the transition overlay. A state code indexes STATE_TYPES and mScreenButtons, and with an
 * offset it also indexes the text-box arrays. mNextState holds a pending state until switchState
 * commits it and resets it to STATE_NONE. initMainMenus or initPauseMenus must run before
 * setMenuItem, setUpSellScreen and load.
 */
package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

public class IPhoneMainMenus implements GestureBlackBoxListener
{
	/**
	 * UI components for the instructions, about and fortune screens. Load step 2 creates them
	 * through UiScript; drawState, gestureOccurred, keyEventOccurred and logicUpdate forward to
	 * the one that matches mCurrentState.
	 */
	private UiComponent  mInstructions;
	private UiComponent  mAbout;
	private UiComponent  mGetFortune;
	
	/**
	 * Length of mButtonCache. That array is indexed by the BUTTON_* codes below, by the language
	 * buttons stored from index 65 up in load step 1, and by the indices setMenuItem computes from
	 * BUTTON_COUNT.
	 */
	private static final int BUTTON_CACHE_SIZE = 106;
	
	/**
	 * Button codes are indices into mButtonCache and entries of mSelectionMenuItems, not event
	 * ids; the event a button reports is fixed when load step 1 or setMenuItem constructs it.
	 */
	public static final int BUTTON_GMG               = 0;
	public static final int BUTTON_PLAY_MENU         = 2;
	public static final int BUTTON_OPTIONS           = 3;
	public static final int BUTTON_SETTINGS          = 5;
	public static final int BUTTON_INSTRUCTIONS      = 6;
	public static final int BUTTON_MORE              = 7;
	public static final int BUTTON_CHAPTER_SELECTION = 8;
	public static final int BUTTON_ACHIEVEMENTS      = 9;
	
	public static final int BUTTON_CHARACTERS        = 10;
	public static final int BUTTON_ABOUT             = 11;
	public static final int BUTTON_LANGUAGE          = 12;
	
	public static final int BUTTON_RESTORE            = 25;
	public static final int BUTTON_OPENFEINT          = 26;
	public static final int BUTTON_GET_PREMIUM_UPSELL = 21;
	public static final int BUTTON_GET_FORTUNE        = 22;
	public static final int BUTTON_SPECIAL_OFFERS     = 23;
	public static final int BUTTON_GEM_STORE          = 24;
	public static final int BUTTON_MUSIC              = 28;
	/**
	 * Base for the indices that setMenuItem computes as screen * 6 + BUTTON_COUNT + count. For
	 * example, the first extra item on STATE_SETTINGS (5) lands at 5 * 6 + 29 + 0 = 59.
	 */
	public static final int BUTTON_COUNT              = 29;
	
	
	public static final int BUTTON_GET_PREMIUM = -1;
	
	public static final int BUTTON_BACK = 15;
	public static final int BUTTON_YES  = 16;
	public static final int BUTTON_NO   = 17;
	
	public static final int BUTTON_OK   = 18;
	public static final int BUTTON_MENU = 19;
	public static final int BUTTON_NEXT = 20;
	
	public static final int BUTTON_IPOD = 27;
	
	/**
	 * Marks an empty slot in mSelectionMenuItems; every layout loop skips slots holding this
	 * value.
	 */
	public static final int BUTTON_NONE = -1;	
	
	private static final int EVENT_RANKINGS     = 114;

	/**
	 * Action ids that buttons report in event[0]. The BACK, MENU, OK and NO buttons all report
	 * EVENT_BACK, and logicUpdate then maps that event to a parent state according to
	 * mCurrentState.
	 */
	private static final int EVENT_BACK = 107;
	private static final int EVENT_YES = 108;
	private static final int EVENT_NO  = 109;
	
	/**
	 * A language button reports EVENT_CHANGE_LANGUAGE plus the language index, and logicUpdate
	 * returns the pair {EVENT_CHANGE_LANGUAGE, index}. EVENT_SAVE_PLAYER is returned once after
	 * updateTapPoints, and EVENT_LOAD_PLAYER is returned alongside entering STATE_GEM_STORE.
	 */
	public static final int EVENT_CHANGE_LANGUAGE    = 200;
	public static final int EVENT_LOAD_PLAYER        = 201;
	public static final int EVENT_SAVE_PLAYER        = 202;
	
	/**
	 * Toggle events handled in logicUpdate. Each one flips the matching volume between 0 and 3,
	 * and the event id is then returned to the caller.
	 */
	public static final int EVENT_SWITCH_SOUNDS        = 101;
	public static final int EVENT_SWITCH_SOUND_EFFECTS = 104;
	public static final int EVENT_SWITCH_MUSIC         = 105;
	public static final int EVENT_SWITCH_VIBRA         = 106;
	
	private static final int EVENT_IPOD              = 116;
	
	private static final int EVENT_OPEN_BROWSER_PREMIUM = 100;
	private static final int EVENT_OPEN_BROWSER_GMG     = 110;
	
	private static final int EVENT_NEXT                 = 111;
	private static final int EVENT_RESTORE              = 113;
	
	/**
	 * Used as a press type rather than an action id. A button built by setMenuItem with
	 * confirmation texts reports this in event[1], which makes logicUpdate open STATE_CONFIRMATION
	 * for that button's index.
	 */
	private static final int EVENT_CONFIRMATION       = 1000;	

	public static final int NO_EVENT = -1;

	public static final int CONFIRMATION_POSITIVE_BUTTON = 0;
	public static final int CONFIRMATION_NEGATIVE_BUTTON = 1;

	/**
	 * Row count of the confirmation tables, which are indexed by button index. The text-box arrays
	 * hold this many slots plus TEXT_SCREEN_COUNT.
	 */
	public static final int MAX_SELECTION_ITEM_COUNT = 77;

	public static final int TEXT_SCREEN_TEXT_FONT  = 0;
	public static final int TEXT_SCREEN_TITLE_FONT = 1;

	/**
	 * Key-navigation state shared by keyEventOccurred and logicUpdate. selectedIndex counts filled
	 * button slots from the top, buttonCount is the highest index keys may reach, and
	 * keyEventRefereshed asks the next logicUpdate to replay the selection as a pointer event.
	 */
	public static int selectedIndex=0;
	public static int buttonCount=0;
	public static boolean keyEventRefereshed=false;

	/**
	 * State codes index STATE_TYPES and mScreenButtons. States 0 to 7 also index
	 * mSelectionMenuItems and mSelectionMenuItemCounts, so a new code needs an entry in each of
	 * these arrays.
	 */
	public static final int STATE_MAIN_MENU            = 0;
	public static final int STATE_OPTIONS_MENU         = 1;
	public static final int STATE_PLAY_MENU            = 2;
	public static final int STATE_MORE_MENU            = 3;	
	public static final int STATE_GET_FORTUNE          = 4;
	public static final int STATE_SETTINGS             = 5;
	public static final int STATE_LANGUAGE             = 6;
	public static final int STATE_PAUSE_MENU           = 7;
	public static final int STATE_INSTRUCTIONS         = 8;
	public static final int STATE_ABOUT                = 9;
	private static final int STATE_ACHIEVEMENTS        = 15;
	public static final int STATE_HIGHSCORES           = 14;
	public static final int STATE_PAUSE_INSTRUCTIONS   = 10;
	public static final int STATE_GET_PREMIUM          = 11;
	private static final int STATE_RESET_QUERY          = 12;
	private static final int STATE_GO_TO_MENU_QUERY     = 13;
	public static final int STATE_GMG                   = 17;
	private static final int STATE_CHOCOLATE_CLUB       = 16;
	private static final int STATE_CONFIRMATION         = 18;
	public static final int STATE_GEM_STORE             = 19;
	private static final int STATE_RESTORE              = 20;
	private static final int STATE_APPLE_STORE          = 21;
	
	/**
	 * Length of mScreenButtons; it must equal the number of entries in STATE_TYPES.
	 */
	private static final int STATE_COUNT               = 22;
	private static final int STATE_NONE                = -1;
	
	/**
	 * The state type decides which transition initTransition picks and which update path
	 * logicUpdate takes for the current state.
	 */
	private static final int STATE_TYPE_POP_UP         = 0;
	private static final int STATE_TYPE_FULL_SCREEN_MENU   = 1;
	private static final int STATE_TYPE_FULL_SCREEN_TEXT = 2;
	private static final int STATE_TYPE_UPSELL_SCREEN    = 3;
	private static final int STATE_TYPE_EXTERNAL_COMPONENT = 4;
	
	private static final int STATE_TYPE_UICOMPONENT       = 5;

	/**
	 * Text screens use mTextBoxes slot state - FIRST_TEXT_SCREEN, so STATE_PAUSE_INSTRUCTIONS (10)
	 * uses slot 2 and STATE_GET_PREMIUM (11) uses slot 3. Confirmation dialogs use slot
	 * mConfirmationState + TEXT_SCREEN_COUNT and so sit after the text-screen slots.
	 */
	private static final int TEXT_BOX_COUNT    = 2;
	private static final int TEXT_SCREEN_COUNT = 4;
	private static final int FIRST_TEXT_SCREEN = 8;

	/**
	 * Number of rows in mSelectionMenuItems, one for each state code from 0 to 7.
	 */
	private static final int SELECTION_SCREEN_COUNT = 8;

	/**
	 * Vertical gap, in pixels, between stacked buttons inside a pop-up menu box; initMenuBox uses
	 * it both for the box height and for the button spacing.
	 */
	private static final int MENU_BOX_ITEM_VMARGIN = 10;

	/**
	 * Column indices into the position arrays. mSKButtonPositions also has a third column, which
	 * holds the Graphics.RIGHT and BOTTOM anchor flags.
	 */
	private static final int POSITION_X = 0;
	private static final int POSITION_Y = 1;

	/**
	 * Indexed directly by state code, so the entries must stay in numeric state order and there
	 * must be STATE_COUNT of them.
	 */
	private static final int[] STATE_TYPES =
	{
		STATE_TYPE_FULL_SCREEN_MENU,  // STATE_MAIN_MENU = 0,            
		STATE_TYPE_FULL_SCREEN_MENU,  // STATE_OPTIONS_MENU = 1,         
		STATE_TYPE_FULL_SCREEN_MENU,  // STATE_PLAY_MENU = 2,            
		STATE_TYPE_FULL_SCREEN_MENU,  // STATE_MORE_MENU = 3,            
		STATE_TYPE_UICOMPONENT,       // STATE_GET_FORTUNE = 4,          
		STATE_TYPE_FULL_SCREEN_MENU,  // STATE_SETTINGS = 5,             
		STATE_TYPE_FULL_SCREEN_MENU,  // STATE_LANGUAGE = 6,             
		STATE_TYPE_POP_UP,             // STATE_PAUSE_MENU = 7,           
		STATE_TYPE_UICOMPONENT,          // STATE_INSTRUCTIONS = 8,         
		STATE_TYPE_UICOMPONENT,          // STATE_ABOUT = 9,                
		STATE_TYPE_FULL_SCREEN_TEXT,  // STATE_PAUSE_INSTRUCTIONS = 10,  
		STATE_TYPE_FULL_SCREEN_TEXT,  // STATE_GET_PREMIUM = 11,         
		STATE_TYPE_POP_UP,             // STATE_RESET_QUERY = 12,         
		STATE_TYPE_POP_UP,             // STATE_GO_TO_MENU_QUERY = 13,    
		STATE_TYPE_EXTERNAL_COMPONENT, // STATE_HIGHSCORES = 14,
		STATE_TYPE_EXTERNAL_COMPONENT, // STATE_ACHIEVEMENTS = 15,
		STATE_TYPE_EXTERNAL_COMPONENT, // STATE_CHOCOLATE_CLUB = 16, 
		STATE_TYPE_EXTERNAL_COMPONENT, // STATE_GMG = 17,            
		STATE_TYPE_POP_UP,             // STATE_CONFIRMATION = 18,
		STATE_TYPE_EXTERNAL_COMPONENT, // STATE_GEM_STORE = 19,      
		STATE_TYPE_EXTERNAL_COMPONENT, // STATE_RESTORE = 20,        
		STATE_TYPE_UICOMPONENT         // STATE_APPLE_STORE = 21,    
	};

	/**
	 * Slot 0 of mMenuElementPositions is the title; menu items use slots 1 to 6, which is why
	 * initMenuScreen adds item i at ButtonManager slot i + 1.
	 */
	public static final int LAYOUT_INDEX_MENU_TITLE  = 0;
	public static final int LAYOUT_INDEX_FIRST_MENU_ITEM  = 1;
	public static final int LAYOUT_INDEX_PREMIUM_BUTTON  = 2;	

	/**
	 * Collision box indices inside the menu background sprite: box 0 is the item area, and box 1's
	 * height is the vertical gap between menu buttons.
	 */
	public static final int LAYOUT_INDEX_MENU_ITEM_AREA  = 0;
	public static final int LAYOUT_INDEX_MENU_ITEM_MARGIN  = 1;	
	
	private static final int LAYOUT_FILE_INDEX_MENU_TITLE = 2;

	public static final int LAYOUT_MAX_MENU_ITEM_COUNT = 6;

	/**
	 * Bottom soft-key corners 0 and 1 index mSKButtonPositions; corner 2 holds the upsell button.
	 * Text-screen buttons use ButtonManager slots 2 and 3.
	 */
	public static int LAYOUT_INDEX_LEFT_BOTTOM_BUTTON = 0;
	public static int LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON = 1;
	public static int LAYOUT_TEXT_SCREEN_BOTTOM_LEFT_BUTTON = 2;
	public static int LAYOUT_TEXT_SCREEN_BOTTOM_RIGHT_BUTTON = 3;
                                                                
    /**
     * Rows of mMenuElementPositions (title plus six items). Soft-key buttons go in ButtonManager
     * slots from this value up, so corner i is slot 7 + i; updateMenuPositions relies on this to
     * place them.
     */
    public static final int MAIN_MENU_ELEMENT_COUNT = LAYOUT_MAX_MENU_ITEM_COUNT + 1;
	
	public static final int LAYOUT_TEXT_SCREEN_TITLE = 0;                                                
	public static final int LAYOUT_TEXT_SCREEN_TEXT_AREA = 1;
	

	
	/**
	 * Default button codes per menu screen, copied into mSelectionMenuItems by initMainMenus.
	 * setMenuItem and load step 1 then add to those copies, never to this table.
	 */
	private static final int SELECTION_MENU_DEFAULT_ITEMS[][] =
	{
		{
			BUTTON_PLAY_MENU, BUTTON_GET_FORTUNE, BUTTON_SETTINGS, BUTTON_INSTRUCTIONS, BUTTON_NONE, BUTTON_NONE
		}, // STATE_MAIN_MENU
		{
			BUTTON_NONE      , BUTTON_NONE          , BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}, // STATE_OPTIONS_MENU
		{
			BUTTON_NONE          , BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}, // STATE_PLAY_MENU
		{
			BUTTON_NONE         , BUTTON_NONE                      , BUTTON_ABOUT, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}, // STATE_MORE_MENU
		{
			BUTTON_GEM_STORE, BUTTON_NONE, BUTTON_RESTORE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}, // STATE_GET_FORTUNE
		{
			BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}, // STATE_SETTINGS                   
		{
			BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}, // STATE_LANGUAGE  
		{
			BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE, BUTTON_NONE
		}  // STATE_PAUSE_MENU
	};
	

	private SpriteObject   mMenuTitle;
	/**
	 * Resting screen centre of each menu slot. initMenuPositions or the button-specific layout
	 * fills it, and updateMenuPositions adds the transition offset when it places buttons.
	 */
	public int         mMenuElementPositions[][];
	private int            mHalfScreenX;
	private int            mHalfScreenY;
	/**
	 * Height of background collision box 1, used as the gap between menu buttons in
	 * initMenuPositions.
	 */
	private int            mMenuButtonVMargin;
	private int            mTextBoxCount = 2;
	
	
	/**
	 * Background animation resource ids, stored in the order bg2, bg0, bg1, bg3. Load step 0 uses
	 * all four when the first one is not -1, and only bg0 and bg1 otherwise.
	 */
	private int[] mMainMenuBackGroundRid;
	private int mButtonLayoutRid;
	private int mMainMenuTitleRid;
	/**
	 * 0 for the main menu set, 1 for the pause menu set; it selects the load, draw and start-state
	 * paths.
	 */
	private int mMenuGroup;
	
	private int mTextScreenMenuRID[];
	
	/**
	 * Shared box background drawn behind pop-up menus and confirmation dialogs; drawMenuBox
	 * resizes and repositions it on each draw.
	 */
	private BoxBackground mTextBox;
	private int mTextBoxAnims;
	
	private IButton[]           mButtonCache;
    /**
     * One ButtonManager per state code, created lazily by the init methods and rebuilt by some of
     * them.
     */
    private ButtonManager[]     mScreenButtons;
    /**
     * Distances that updateMenuPositions scales by mTransitionTimer / 200 to slide menu items
     * sideways and soft-key buttons vertically during screen animations.
     */
    private int                 mMenuItemTransitionWidth;
    private int                 mBottomButtonTransitionHeight;
    
    private MenusTextField  []mMenusTitleBars;
    private MenusScrollingTextbox []mTextBoxes;
    /**
     * Text-screen strings per slot: index 0 is the title and the rest are paragraphs.
     */
    private String [][]mTextScreenTexts;
    /**
     * Confirmation tables indexed by the index of the button that opens the dialog. Texts hold
     * {title, body}, buttons hold two mButtonCache indices, and events hold {return state, action
     * id, press type} to replay on YES.
     */
    private String [][]mConfirmationScreenTexts;
	private int [][]mConfirmationScreenButtons;
	private int [][]mConfirmationScreenEvents;
	
    /**
     * Yes/no button manager per confirmation, built once by initTextBox.
     */
    private ButtonManager[]     mTextBoxButtons;
	public  int[]                mMainMenuButtonRIDs;
    private int[]                mMenuButtonAnims;
    private int[]                mMenuButtonAnimsAlternative;
    
	private int[]                mInstructionsTexts;
    private GameObject          mPlayer;
    
	/**
	 * Sound effect played on each button event; it stays -1 until setSounds is called.
	 */
	private int                 mMenuSFX = -1;
    /**
     * Button index whose confirmation dialog is open or about to open.
     */
    private int                 mConfirmationState;
	/**
	 * State drawn under a pop-up or during a transition. STATE_NONE draws nothing underneath.
	 */
	private int                 mBackgroundState;
	 
	private SpriteObject        mMainMenuBackGround;
	private int[]               mUpSellMenuButtonAnims;
	
	
	private SpriteObject        mTextScreenMenu;
	private SpriteObject        mButtonLayout;
	 
	/**
	 * Sprite drawn behind the current screen and stepped by logicUpdate. Every assignment here
	 * sets it to mMainMenuBackGround or to null.
	 */
	private SpriteObject        mCurrentLayout;
	private SpriteObject        mUpsellScreenTextAnim;
	private int mUpSellTextAnimRID;
	private SpriteObject ArrowDown;
	private SpriteObject ArrowUp;

	private int mCurrentMusic;
    /**
     * Set in load step 0. It is Graphics.RIGHT or LEFT depending on which half of the screen the
     * item area's centre falls in, or the centred flags when that centre is exactly the
     * half-screen x.
     */
    private int                 mMenuAlignment;
    private int                 mUpSellLayoutRID;
    private String              mUpSellMenuLabel;
    
    /**
     * Button codes per menu screen, six slots per row except for the language row. Counts in
     * mSelectionMenuItemCounts give the next free slot for setMenuItem.
     */
    private int[][]				mSelectionMenuItems;
    private int                 mSelectionMenuItemCounts[] = new int[SELECTION_SCREEN_COUNT];
    /**
     * True when the background sprite has more than three collision boxes; each menu slot then
     * takes its position from its own box.
     */
    private boolean             mUseButtonSpecificLayout;
    private SpriteObject        mUpsellScreenLayout;
    private boolean             mStartSounds;

    private int                 mScrollAnim;
    private int                 mScrollBarAnim;
    private SpriteObject        mScrollIcon;
    private SpriteObject        mScrollBar;
    
    private int                 mMenuBoxWidth;
    private int                 mMenuBoxHeight;
    
    private int                 mMenuBoxX;
    private int                 mMenuBoxY;
    /**
     * True when the four-animation background was loaded. Screen transitions then wait for the
     * layout's own animation to finish instead of counting mTransitionTimer, and buttons are
     * placed without sliding.
     */
    private boolean             mHasTransitionDVCAnims;
    		
    /**
     * Soft-key corners read from the button layout sprite in load step 0: x, y, and RIGHT/BOTTOM
     * flags for corners lying past the screen's centre.
     */
    public int[][]				mSKButtonPositions = new int[3][3];	
    /**
     * Event to emit once the current transition ends, or -1. Leaving the pause menu sets it to 8,
     * and logicUpdate then returns it and reopens the pause menu.
     */
    private int                     mAfterTransitionALCevent = -1;
    private ImageFont[]         mFonts;
    private ImageFont           mTextFont;
    private ImageFont           mTitleFont;
    /**
     * One static array that logicUpdate returns and overwrites, so a caller must read it before
     * the next update.
     */
    private static int[] ALCevent = new int[2];	
    /**
     * Set by updateTapPoints; the next logicUpdate returns EVENT_SAVE_PLAYER before doing anything
     * else.
     */
    private static boolean smReturnSaveEvent = false;
    public static boolean resumeMusicOnPointerEvent = false;
    //INTERNAL STATE MACHINE
	private static final int TRANSITION_POP_UP_GROW   = 0;
	private static final int TRANSITION_POP_UP_SHRINK = 1;
	private static final int TRANSITION_SCREEN_FADE_IN = 2;
	private static final int TRANSITION_SCREEN_FADE_OUT = 3;
	private static final int TRANSITION_SCREEN_ANIMATE_IN = 4;
	private static final int TRANSITION_SCREEN_ANIMATE_OUT = 5;
	private static final int TRANSITION_POP_UP_SLIDE_IN = 6;
	private static final int TRANSITION_POP_UP_SLIDE_OUT = 7;

	/**
	 * Duration of each transition, in the units of the delta passed to logicUpdate, indexed by
	 * transition code.
	 */
	private static final int TRANSITION_TIMES[] =
	{
		200, // TRANSITION_POP_UP_GROW
		200, // TRANSITION_POP_UP_SHRINK
		200, // TRANSITION_SCREEN_FADE_IN
		200, // TRANSITION_SCREEN_FADE_OUT
		200, // TRANSITION_SCREEN_ANIMATE_IN
		200, // TRANSITION_SCREEN_ANIMATE_OUT
		200, // TRANSITION_POP_UP_SLIDE_IN
		200, // TRANSITION_POP_UP_SLIDE_OUT
	};


	/**
	 * Public and static, so other classes read the screen shown; STATE_NONE means no screen has
	 * been committed yet.
	 */
	public static int mCurrentState;            

	private int  mNextState;          
	private int  mCurrentTransition;  
	/**
	 * Counts up for slide-in, grow, fade-out and animate-out, and down for slide-out, shrink,
	 * fade-in and animate-in; the draw and position code reads it as progress out of 200.
	 */
	private int  mTransitionTimer;    
	private int  mMenuTimer;          

	/**
	 * False when one pop-up replaces another, so the dim layer stays at 128 instead of fading
	 * during the switch.
	 */
	private boolean mDrawPopUpFade;         
	private boolean mShouldUseTitleTransition;

    private boolean mAfterTransition;
    private boolean mInStateTransition;

	private IButton mUpSellButton;
	/**
	 * State that load step 3 opens. logicUpdate stores the current screen here before returning a
	 * press-type-1 event, and STATE_SETTINGS after a language change, so a reload returns to that
	 * screen.
	 */
	private static int smStartState=STATE_MAIN_MENU;
	
	private boolean mInitTransition;
	/**
	 * When true, drawState outlines each full-screen menu button and its margin in red.
	 */
	public static final boolean VT = false;	
	private static final boolean LITE =false;
	
	
	/**
	 * Sets state for menus 
	 * @param stateMainMenu
	 */
	public static void setMainMenuStartState(int stateMainMenu)
	{
		// Takes effect only at the next load step 3, which reads it into mNextState.
		smStartState = stateMainMenu;
	}
	
	
	/**
	 * The half-screen values are computed once here; every layout method measures from them, so a
	 * later change in screen size is not followed.
	 */
	public IPhoneMainMenus()
	{		
		mHalfScreenX = Toolkit.getScreenWidth()>>1;
		mHalfScreenY = Toolkit.getScreenHeight()>>1;
		
	}

	/**
	 * Clamps alpha to 255 and covers the screen in white. Because 255 never equals 0x100, the
	 * overlay goes through fillRect's translucent path; alpha 0 or below draws nothing.
	 */
	private void drawFade( Graphics g, int alpha )
	{
		if( alpha > 0 )
		{
			alpha = Math.min( 255, alpha );
			fillRect( g, 0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight(), 0xffffff , alpha );
		}
	}
	/**
	 * Centres the shared box on screen. It reads the width and height back from the box after
	 * setting them, so the centring uses the size the box reports.
	 */
	private void drawMenuBox( Graphics g, int boxWidth, int boxHeight ) {

		mTextBox.setWidth( boxWidth );
		int width = mTextBox.getWidth();

		mTextBox.setHeight( boxHeight );
		int height = mTextBox.getHeight();
		
		mTextBox.setX( mHalfScreenX - ( width >> 1 ) );
		mTextBox.setY( mHalfScreenY - ( height >> 1 ) );
		
		mTextBox.doDraw ( g );

		
	}
	
	/**
	 * Draws the shared box at an explicit position; the slide transitions use it to move the box
	 * across the screen.
	 */
	private void drawMenuBox( Graphics g, int boxX, int boxY, int boxWidth, int boxHeight ) {
		
		mTextBox.setWidth( boxWidth );
		mTextBox.setHeight( boxHeight);

		mTextBox.setX( boxX);
		mTextBox.setY( boxY);
		
	    mTextBox.doDraw(g);


	}
	
	/**
	 * Paints one state's screen. It also sets the soft-key labels and shows or hides the ad for
	 * that screen, because drawing is the only per-state hook called every frame.
	 */
	private void drawState(Graphics g, int state)
	{
		switch(state)
		{
			case STATE_MAIN_MENU: 
			case STATE_OPTIONS_MENU:            
			case STATE_PLAY_MENU: 
			case STATE_MORE_MENU: 

			case STATE_SETTINGS:                
			case STATE_LANGUAGE:			

				mMainMenuBackGround.draw( g, mHalfScreenX , mHalfScreenY );

				mScreenButtons[state].doDraw(g);
				
				// The ad sits a quarter of the way across and 75 pixels above the bottom on
				// full-screen menus, and is disabled on the component screens below.
				DCvDollars.adInterface.setPosition(Toolkit.getScreenWidth()/4, Toolkit.getScreenHeight()-75);
				DCvDollars.adInterface.enableInerActiveAd(); 
				
				if(VT)
				{
				for(int i=0; i<mScreenButtons[state].getNumber(); i++)
				{
					IButton b = mScreenButtons[state].getButtonAt(i);
					
					if(b!=null)
					{
						g.setColor(0x00ff0000);
					    g.drawRect(b.getX(),  b.getY(),  b.getWidth(),  b.getHeight());
					    g.drawRect(b.getX(),  b.getY()+b.getHeight(),  b.getWidth(),  mMenuButtonVMargin);
					}
					
				}
				}
				// Only the main menu offers exit on soft key 3; every other full-screen menu
				// offers back there.
				if ((state==STATE_MAIN_MENU))					
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_EXIT,3);
				else
					Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK,3);
				
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT, 1);

				break;
			case STATE_GET_FORTUNE:
				
				DCvDollars.adInterface.disableInerActiveAd();
				
				mMainMenuBackGround.draw( g, mHalfScreenX , mHalfScreenY );
				
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT, 1);
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK,3);
				
     			mGetFortune.doDraw (Toolkit.getRenderingPlatform());
     			
				
			break;

			case STATE_INSTRUCTIONS: 


				DCvDollars.adInterface.disableInerActiveAd();
				mMainMenuBackGround.draw( g, mHalfScreenX , mHalfScreenY );

				
				mInstructions.doDraw(Toolkit.getRenderingPlatform());

				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK,3);
				
			break;
			    
			case STATE_ABOUT:
				DCvDollars.adInterface.disableInerActiveAd(); 
				
				mAbout.doDraw(Toolkit.getRenderingPlatform());
				
				// UiScrollingContainer.key_press_abt selects the arrows: the up arrow shows when
				// it is above 0 and the down arrow when it is below 3, at fixed y positions 44 and
				// 305.
				if(UiScrollingContainer.key_press_abt>0)
					ArrowUp.draw(Toolkit.getScreenWidth()/2, 44);
				if(UiScrollingContainer.key_press_abt<3)
					ArrowDown.draw(Toolkit.getScreenWidth()/2, 305);
				
				Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK,3);
			break;

				
			// Text screens draw the shared text-screen frame, then the scrolling body and title
			// from slot state - FIRST_TEXT_SCREEN, then their buttons.
			case STATE_PAUSE_INSTRUCTIONS:            
			case STATE_GET_PREMIUM:  


				mMainMenuBackGround.draw( g, mHalfScreenX , mHalfScreenY );

				
				mTextScreenMenu.draw( g, mHalfScreenX , mHalfScreenY );
				
				
				
				mTextBoxes[state - FIRST_TEXT_SCREEN].draw(g, true);
				mMenusTitleBars[state - FIRST_TEXT_SCREEN].draw(g, true);
				

				mScreenButtons[state].doDraw(g);

			break;
			
			
			// Draws the screen the dialog came from, then falls through into the pop-up drawing;
			// the background is skipped while a slide still has time left.
			case STATE_CONFIRMATION:
				if(!mInStateTransition || mTransitionTimer <= 0)
				{
					drawState(g,mBackgroundState);
				}
				//NOTE:This is done on purpose. We don't want to break
				//		since the pop up has to be drawn over the background too.
			case STATE_PAUSE_MENU:            
				// The 128 dim layer and the box contents wait until the slide ends, so
				// drawTransition alone draws the moving box.
				if(!mInStateTransition || mTransitionTimer <= 0)
				{
					drawFade( g, 128 );
				}

				drawMenuBox( g, mMenuBoxWidth , mMenuBoxHeight );

				if(!mInStateTransition || mTransitionTimer <= 0)
				{

					if(state == STATE_CONFIRMATION)
					{
					
						// Confirmation dialogs keep their title and body in slot
						// mConfirmationState + TEXT_SCREEN_COUNT and their yes/no buttons in
						// mTextBoxButtons.
						mTextBoxes  [mConfirmationState + TEXT_SCREEN_COUNT].draw(g, true);
						mMenusTitleBars[mConfirmationState + TEXT_SCREEN_COUNT].draw(g, true);
						mTextBoxButtons[mConfirmationState].doDraw (g);
					}
					else
					{
						mScreenButtons[mCurrentState].doDraw( g );
					}
				}

			break;
					
			case STATE_GMG:

				// These screens fill a fixed 480 by 480 area and draw a centred caption.
				g.setColor(0xffff00);
				g.fillRect(0, 0, 480, 480);
				
				g.setColor(0x000000);
				g.drawString("GMG",mHalfScreenX , mHalfScreenY ,  Graphics.BASELINE | Graphics.HCENTER );
				
			
				mScreenButtons[STATE_GMG].doDraw( g );
				
			break;
			case STATE_HIGHSCORES:
				g.setColor(0xffffff);
				g.fillRect(0, 0, 480, 480);
				
				g.setColor(0x000000);
				g.drawString("High Scores",mHalfScreenX , mHalfScreenY , Graphics.BASELINE | Graphics.HCENTER );
						
			break;
			case STATE_ACHIEVEMENTS:
				g.setColor(0xffffff);
				g.fillRect(0, 0, 480, 480);
				
				g.setColor(0x000000);
				g.drawString("Achievements",mHalfScreenX , mHalfScreenY , Graphics.BASELINE | Graphics.HCENTER );
						
			break;

			case STATE_GEM_STORE:
			case STATE_RESTORE:   
				// The pause menu group dims whatever is below before these screens are drawn. The
				// Graphics is also handed to the rendering platform, presumably for drawing done
				// outside this class.
				if(mMenuGroup == 1) 
				{
					drawFade( g, 128 );
				}		

				Toolkit.getRenderingPlatform().setGraphicsContext(g);
			break;
            // Draws the fortune shop, then a half-transparent black layer over 480 by 320, then
            // the payment listener on top.
            case STATE_APPLE_STORE:  
				
		        UiScript.createFortuneShopScreen().doDraw (Toolkit.getRenderingPlatform());

		        
          		Toolkit.setSoftKey(SoftkeyIDs.SK_ID_SELECT, 1);
           		Toolkit.setSoftKey(SoftkeyIDs.SK_ID_BACK,3);
         		
  				
  				Toolkit.getRenderingPlatform().setColor(128, 0, 0, 0);
  				Toolkit.getRenderingPlatform().fillRect(0,0,480,320);
  				
  				FortuneShopPaymentListener.getInstance().doDraw (Toolkit.getRenderingPlatform());
            	
            break;
		

		}
		
		// screenHasMenuTitle returns false for every state, so this title draw is skipped.
		if( screenHasMenuTitle( state ) )
		{
			mMenuTitle.draw(g,mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_X],mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_Y]);		
		}
	}


	/**
	 * Draws the moving part of a transition over the background state drawn by doDraw.
	 */
	private void drawTransition(Graphics g)
	{
		switch(mCurrentTransition)
		{
			case TRANSITION_SCREEN_FADE_OUT:       
				// Fade alpha is timer * 256 / 200. For example, a timer of 100 gives 128; fade-out
				// raises it to 256 and fade-in lowers it back to 0.
				drawFade( g, ( mTransitionTimer << 8 ) / TRANSITION_TIMES[ TRANSITION_SCREEN_FADE_OUT ] );
			break;
			
			case TRANSITION_SCREEN_FADE_IN:        
				drawFade( g, ( mTransitionTimer << 8 ) / TRANSITION_TIMES[ TRANSITION_SCREEN_FADE_IN ] );
			break;
			
			case TRANSITION_POP_UP_GROW:
			case TRANSITION_POP_UP_SHRINK:
				// The dim layer follows the timer at half strength, reaching 128 at the end,
				// unless a pop-up replaces a pop-up; the box is scaled by the same fraction.
				drawFade( g, mDrawPopUpFade ? ( mTransitionTimer << 7 ) / TRANSITION_TIMES[ mCurrentTransition ] : 128 );
				drawMenuBox(g,  mTransitionTimer * mMenuBoxWidth / TRANSITION_TIMES[mCurrentTransition],
		                        mTransitionTimer * mMenuBoxHeight/ TRANSITION_TIMES[mCurrentTransition]	   );
			break;

			case TRANSITION_POP_UP_SLIDE_OUT:
			case TRANSITION_POP_UP_SLIDE_IN:
				drawFade( g, mDrawPopUpFade ? ( mTransitionTimer << 7 ) / TRANSITION_TIMES[ mCurrentTransition ] : 128 );
				
				int width = mMenuBoxWidth ;		
				mTextBox.setWidth( width );
				width = mTextBox.getWidth();

				int height = mMenuBoxHeight;				
				mTextBox.setHeight( height );
				height = mTextBox.getHeight();
				
				int boxX =  mHalfScreenX - (width>>1);
				int boxY =  mHalfScreenY - (height>>1);
				
			
		
				// The slide distance is half the screen plus half the box. With smoothStep at 0
				// the slide-in box's right edge is at x = 0; slide-out carries the box until its
				// left edge reaches the screen's right edge.
				int transitionShift=mHalfScreenX+(width>>1);
				int ts;
				
			    // smoothStep turns the timer into eased progress from 0 to 1024, so the box speeds
			    // up and then slows down.
			    ts = smoothStep( mTransitionTimer, 0,TRANSITION_TIMES[mCurrentTransition]);

			    if( mCurrentTransition == TRANSITION_POP_UP_SLIDE_OUT)
				{
			    	boxX =  boxX +(transitionShift-((ts*transitionShift)/1024));
				}
			    else
			    {
				    boxX =  boxX +( ts * transitionShift ) / 1024 - transitionShift;
			    }
			   
			    drawMenuBox(g,  boxX,  boxY, width, height	    	);

				
			    break;
			case TRANSITION_SCREEN_ANIMATE_OUT:
			case TRANSITION_SCREEN_ANIMATE_IN:
				// Animate transitions draw the layout and the title here; the buttons' shifted
				// positions come from updateMenuPositions.
				mCurrentLayout.draw( g, mHalfScreenX , mHalfScreenY );

				if( screenHasMenuTitle( mCurrentState ) )
				{
					if ( !mHasTransitionDVCAnims &&  mShouldUseTitleTransition )
					{
			
						int sign	= mMenuAlignment == Graphics.LEFT ? -1 : 1;




						mMenuTitle.draw(g,(sign * mMenuItemTransitionWidth * mTransitionTimer)/TRANSITION_TIMES[TRANSITION_SCREEN_ANIMATE_IN]+ mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_X],
												mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_Y]);

					}
					else
					{
					
							mMenuTitle.draw(g,mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_X],mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_Y]);

						
					}
				}

				mScreenButtons[mCurrentState].doDraw( g );
				
				
			break;
		
		}
	}


	/**
	 * Alpha 0x100 draws opaque through Graphics. Any other value is placed in the top byte of an
	 * ARGB colour; for example, white with alpha 128 becomes 0x80ffffff. Afterwards the colour is
	 * reset to opaque so later platform draws are not translucent.
	 */
	public static final void fillRect( Graphics g, int cx, int cy, int w, int h, int c, int alpha )
	{
		if( alpha == 0x100)
		{
			g.setColor( c );
			g.fillRect( cx, cy, w, h );
		}
		else
		{
			final IRenderingPlatform platform = Toolkit.getRenderingPlatform();
			c |= alpha << 24;
			platform.setGraphicsContext( g );
			platform.setColorARGB( c );
			platform.fillRect( cx, cy, w, h );
			platform.setColorARGB( c | 0xff000000 );
		}
	}


	/**
	 * Collision box coordinates are relative to the screen centre, so mHalfScreenX is added. The
	 * title slot returns its box centre. An item slot returns its box centre when more space lies
	 * to the box's left than to its right, and its left edge otherwise.
	 */
	private int getMenuElementPositionX(int fixedElement)
	{
		final CollisionBox collisionBox = mCurrentLayout.getCollisionBox (fixedElement);		
		final int width = collisionBox.getWidth ();
		final int mMenuItemX = collisionBox.getX ();
		int adjust=0;
		
		if(fixedElement<LAYOUT_INDEX_FIRST_MENU_ITEM)
		{
			adjust = width >>1;
		}
		else
		{
			// Despite its name, this is the box's left edge in screen coordinates. For example, on
			// a 480-wide screen a box at x 40 and width 120 gives 280, with 280 to its left and 80
			// to its right, so the result is 280 + 60 = 340.
			final int mCenterX = mHalfScreenX+mMenuItemX;
			
			final int leftSpace = mCenterX;
			final int rightSpace =  Toolkit.getScreenWidth()-(mCenterX+width);
			
			if((leftSpace>rightSpace))
				adjust = width >>1;
		}
		return mHalfScreenX + mMenuItemX + adjust;
	}

	private int getMenuElementPositionY(int menuElement)
	{
		int adjust = 0;		
		
		final CollisionBox collisionBox = mCurrentLayout.getCollisionBox (menuElement);		
	
		final int height = collisionBox.getHeight ();
	
		final int itemY = collisionBox.getY ();
		
		// Slots whose index equals the two bottom-button constants (0 and 1) return the box's top
		// edge; every other slot returns its vertical centre.
		if(menuElement!=LAYOUT_INDEX_LEFT_BOTTOM_BUTTON && menuElement!=LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON )
		{
			adjust += height>>1;
		}
		
		return mHalfScreenY + itemY + adjust;
	}

	/**
	 * A corner flagged RIGHT is the right edge of its layout box, so subtracting the button width
	 * aligns the button's right edge with it.
	 */
	private int getSKButtonPositionX(int mButton,IButton button)
	{

		int mX = mSKButtonPositions[mButton][POSITION_X];
		if((mSKButtonPositions[mButton][2]&Graphics.RIGHT)!=0)
		{
			mX -= button.getWidth();
		}
		return mX;
	}
	
	/**
	 * A corner flagged BOTTOM is the bottom edge of its box, so subtracting the height keeps the
	 * button inside the screen.
	 */
	private int getSKButtonPositionY(int mButton,IButton button)
	{
		
		int mY = mSKButtonPositions[mButton][POSITION_Y];
		if((mSKButtonPositions[mButton][2]&Graphics.BOTTOM)!=0)
			mY -= button.getHeight();
		return mY;
	}

	/**
	 * Lays out a pop-up menu as a centred column. The first pass finds the widest button and the
	 * total height, and every button is then widened to that width. The box height is the total
	 * plus a 10-pixel gap between buttons. For example, three 40-high buttons give 140, and their
	 * centres are at 20, 70 and 120 below the box top.
	 */
	private void initMenuBox(int state) {

		final int[] elements = mSelectionMenuItems[state];

		if( mScreenButtons[state] == null ) {
			mScreenButtons[state] = new ButtonManager();
		}
		mScreenButtons[state].removeAll();

		int groupHeight = 0;
		int groupWidth  = 0;
		IButton button; 
		for(int i=0; i<elements.length; i++)
		{
			if(elements[i] != BUTTON_NONE)
			{
				groupWidth  = Math.max(groupWidth, mButtonCache[elements[i]].getWidth());
				groupHeight += mButtonCache[elements[i]].getHeight();
			}
		}

		for(int i=0; i<elements.length; i++)
		{
			if(elements[i] != BUTTON_NONE)
			{
				button = mButtonCache[elements[i]];
				// Widening the cached buttons in place also changes their width on any other
				// screen that holds the same button.
				mButtonCache[elements[i]].setSize(groupWidth, -1);
				mScreenButtons[state].addButton(i + LAYOUT_INDEX_FIRST_MENU_ITEM, button);
			}
		}

		button = mButtonCache[BUTTON_OK];

	
		mMenuBoxWidth  = groupWidth;
		// getNumber counts the buttons just added, so the gaps number one fewer than the buttons.
		mMenuBoxHeight = groupHeight + ( mScreenButtons[state].getNumber() - 1 ) * MENU_BOX_ITEM_VMARGIN;

		mMenuBoxX = mHalfScreenX - (mMenuBoxWidth >> 1);			
		mMenuBoxY = mHalfScreenY - (mMenuBoxHeight >> 1);
		
		int by = mMenuBoxY;

		int count = elements.length;
		
		for( int i = 0; i < count; i++ )
		{
			if( elements[i] != BUTTON_NONE )
			{
				button = mButtonCache[elements[i]];
				button.setPosition( mHalfScreenX, by + ( button.getHeight() >> 1 ) );
				by += button.getHeight() + MENU_BOX_ITEM_VMARGIN;											
			}
		}
		// Only the language pop-up sets key-navigation bounds here; switchState sets them for the
		// full-screen menus.
		if(state==STATE_LANGUAGE)
		{
			buttonCount=mScreenButtons[state].getNumber()-1;
		}
		

	}
	
	
	/**
	 * Computes resting centres for the full-screen menu items of a state and picks the background
	 * animation. The column is centred on the background's item area, with one row height taken
	 * from the options button.
	 */
	private void initMenuPositions( int state )
	{
		CollisionBox collisionBox;
		final CollisionBox collisionBox2;
		int buttonsHeight, buttonsY;
		int mBaseCenterY, mBaseCenterX;

		// The animation index depends on how many animations load step 0 gave the background. With
		// 4 animations the adjustment is -1 and the untitled screen uses animation 3; with 3 it
		// uses animation 2; with 2 it uses animation 1.
		final int  animationIndexAdjust = 3 - mMainMenuBackGround.getAnimationCount();
		
	
		int x ;
		
	
		collisionBox = mMainMenuBackGround.getCollisionBox(LAYOUT_INDEX_MENU_ITEM_AREA);//only needed to calculate x position

		x = collisionBox.getX();

		mBaseCenterX = x + (collisionBox.getWidth()>>1) + mMainMenuBackGround.getPivotX();
		
		
		if ( screenHasMenuTitle( state ) )
		{

			mMainMenuBackGround.setAnimation( 1 - animationIndexAdjust, SpriteObject.LOOPS_DEFAULT, false );
			
			final CollisionBox titleAreaBox = mMainMenuBackGround.getCollisionBox(LAYOUT_FILE_INDEX_MENU_TITLE);

			mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_X] = titleAreaBox.getX() + (titleAreaBox.getWidth() >> 1) + mMainMenuBackGround.getPivotX();
			
			mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_Y] = titleAreaBox.getY() + (titleAreaBox.getHeight() >> 1) + mMainMenuBackGround.getPivotY();

			CollisionBox mTitleBox = mMenuTitle.getCollisionBox(LAYOUT_TEXT_SCREEN_TITLE);
			

			if ( (mTitleBox.getX() + mTitleBox.getWidth() ) > ( titleAreaBox.getWidth() >> 1 ) )
			{

				mMenuElementPositions[LAYOUT_INDEX_MENU_TITLE][POSITION_X] += ( titleAreaBox.getWidth() >> 1 ) - (mTitleBox.getX() + mTitleBox.getWidth() );
			}

		}
		else
		{
			mMainMenuBackGround.setAnimation( 2 - animationIndexAdjust, SpriteObject.LOOPS_DEFAULT, false );
		}

		collisionBox2 = mMainMenuBackGround.getCollisionBox(LAYOUT_INDEX_MENU_ITEM_MARGIN);
		mMenuButtonVMargin = collisionBox2.getHeight();
		
		int mHeight =  mButtonCache[BUTTON_OPTIONS].getHeight();
		// The column height counts the item count from mSelectionMenuItemCounts, not the filled
		// slots. For example, 5 items of height 50 with a gap of 10 give 5 * 60 - 10 = 290, so
		// around a centre of 200 the first item's top is at 55.
		buttonsHeight = mSelectionMenuItemCounts[ state ] * (mMenuButtonVMargin + mHeight ) - mMenuButtonVMargin;
		
		

		collisionBox = mMainMenuBackGround.getCollisionBox(LAYOUT_INDEX_MENU_ITEM_AREA);
		mBaseCenterY = collisionBox.getY() + (collisionBox.getHeight() >> 1) + mMainMenuBackGround.getPivotY();
		
		buttonsY = mBaseCenterY - (buttonsHeight >> 1);
		
		// These screens ignore the centring and start at a fixed top: 30 on screens wider than
		// 480, and 55 otherwise.
		if(state == STATE_SETTINGS || 
		   state == STATE_MORE_MENU ||  
		   state == STATE_LANGUAGE )
		{
			if (Toolkit.getScreenWidth() >480)
			{
				buttonsY = 30;	
			}
			else
			{
				buttonsY = 55;		
			}
		}


		// Each slot takes the current y, but y advances only past filled slots, so an empty slot
		// shares the y of the next filled one.
		for( int i = LAYOUT_INDEX_FIRST_MENU_ITEM; i < MAIN_MENU_ELEMENT_COUNT; i++ )
		{
			mMenuElementPositions[i][POSITION_X] = mBaseCenterX;
			mMenuElementPositions[i][POSITION_Y] = buttonsY + ( mHeight >> 1 );
			if(mScreenButtons[state].getButtonAt(i)!=null)
				buttonsY += mMenuButtonVMargin + mHeight;
		}

		for( int i = LAYOUT_INDEX_FIRST_MENU_ITEM; i < MAIN_MENU_ELEMENT_COUNT; i++ )
		{
			IButton b = mScreenButtons[state].getButtonAt(i);
			
			if(b != null)
			{				
				// Only buttons wider than the item area move. Right alignment puts the button's
				// right edge on the area's right edge; left alignment puts its left edge 10 pixels
				// from the screen edge.
				if((b.getWidth()>>1)>(collisionBox.getWidth()>>1))//only if the button is wider than the rect w
				{

					if(mMenuAlignment == Graphics.RIGHT)
					{
						mMenuElementPositions[i][POSITION_X] = (mMenuElementPositions[i][POSITION_X] + ( collisionBox.getWidth() >>1)) - (b.getWidth()>>1);
					}
					else if(mMenuAlignment == Graphics.LEFT)
					{    			
							mMenuElementPositions[i][POSITION_X] = (b.getWidth()>>1)+10;
		    		
					}
				}
			}

		}
	}
	

	/**
	 * Rebuilds a full-screen menu's ButtonManager from mSelectionMenuItems and places the buttons
	 * at rest.
	 */
	private void initMenuScreen( int state )
	{
		
		
		if(state==STATE_SETTINGS)
		{
			System.out.println("jj");
		}
		if ( mScreenButtons[state] == null )
		{
			mScreenButtons[state] = new ButtonManager();
		}
		mScreenButtons[state].removeAll();
		
		if ((state == STATE_MAIN_MENU)&&(mUpSellButton!=null))
		{
			// Slot 9 is MAIN_MENU_ELEMENT_COUNT + 2, which is soft-key corner 2, so
			// updateMenuPositions keeps the upsell button at that corner on later frames too.
			mScreenButtons[state].addButton(9, mUpSellButton);
			mUpSellButton.setPosition(getSKButtonPositionX(2, mUpSellButton),
									  getSKButtonPositionY(2, mUpSellButton));
		}


		for(int i=0; i<mSelectionMenuItems[state].length; i++)
		{
			int mEventID= mSelectionMenuItems[state][i];
			if(mEventID != BUTTON_NONE)
			{
				mScreenButtons[state].addButton(i+1,mButtonCache[mEventID]);
			}
		}
		initMenuPositions( state);
		// Passing -1 is harmless because updateMenuPositions ignores its delta. Outside a
		// transition mTransitionTimer is 0, so the buttons land at their resting positions.
		updateMenuPositions(-1, state);
	}


	/**
	 * 
	 * Using the text array initializes the text boxes and buttons that correspond to that text array
	 * 
	 */
	private void initTextBox( int mConfirmationState )
	{
		// Builds the confirmation dialog for one button index: a box of three quarters of the
		// screen, a title, a scrolling body and two buttons along its bottom. For example, on 480
		// by 320 the box is 360 by 240 at (60, 40).
		if( mTextBoxes == null )
		{
			mTextBoxes      = new MenusScrollingTextbox[MAX_SELECTION_ITEM_COUNT + TEXT_SCREEN_COUNT];
			mMenusTitleBars = new MenusTextField[MAX_SELECTION_ITEM_COUNT + TEXT_SCREEN_COUNT];
		}
	
		final int mWidth	= Toolkit.getScreenWidth() - ( Toolkit.getScreenWidth() >> 2 );
		final int mTextBoxHeight	= Toolkit.getScreenHeight() - ( Toolkit.getScreenHeight() >> 2 );
		final int mX		= ( Toolkit.getScreenWidth() - mWidth ) >> 1;
		final int mBoxY		= ( Toolkit.getScreenHeight() - mTextBoxHeight ) >> 1;

		// Both side panels are 0, so the text and buttons span the full box width.
		int BUTTON_LEFT_PANEL =0;
		int BUTTON_RIGHT_PANEL= 0;
		
		// the text box is placed below the title, counted from the dialog's top
		int mTextBoxY = mBoxY;
		
		int mY;
		int mLeftButton, mRightButton;
		int TEXTBOX;
		
		TEXTBOX = mConfirmationState + TEXT_SCREEN_COUNT;
		
		//Create Button Manager
		if( mTextBoxButtons[mConfirmationState] == null ){
			// With any alignment other than LEFT the two configured buttons swap sides, so the
			// first one ends up on the right.
			if(mMenuAlignment == Graphics.LEFT)
			{
				mLeftButton  = mConfirmationScreenButtons[mConfirmationState][0];
				mRightButton = mConfirmationScreenButtons[mConfirmationState][1];
			}
			else
			{
				mLeftButton  = mConfirmationScreenButtons[mConfirmationState][1];
				mRightButton = mConfirmationScreenButtons[mConfirmationState][0];
			}
			mTextBoxButtons[mConfirmationState] = new ButtonManager();
			mTextBoxButtons[mConfirmationState].addButton(LAYOUT_TEXT_SCREEN_BOTTOM_RIGHT_BUTTON,mButtonCache[mRightButton]);
			mTextBoxButtons[mConfirmationState].addButton(LAYOUT_TEXT_SCREEN_BOTTOM_LEFT_BUTTON, mButtonCache[mLeftButton]);

			// The narrower button is widened to match the wider one, so the pair has one width.
			if(mButtonCache[mRightButton].getWidth() > mButtonCache[mLeftButton].getWidth())
			{
				mButtonCache[mLeftButton].setSize(mButtonCache[mRightButton].getWidth(), -1);
			}
			else
			{
				mButtonCache[mRightButton].setSize(mButtonCache[mLeftButton].getWidth(), -1);
			}

			// The button row's centre line is half a button height above the box bottom; the body
			// text box stops at this line.
			mY = mBoxY + mTextBoxHeight - BUTTON_LEFT_PANEL - (mButtonCache[mRightButton].getHeight() >> 1);
			
			mButtonCache[mRightButton].setPosition( mX + mWidth - BUTTON_RIGHT_PANEL - mButtonCache[mRightButton].getWidth(), mY);
			
			mButtonCache[mLeftButton].setPosition( mX + BUTTON_LEFT_PANEL, mY);

		}
		else
		{
			// On later calls the buttons keep their earlier positions; only the body's bottom line
			// is recomputed, from the second button's height.
			mY	= mBoxY + mTextBoxHeight - BUTTON_LEFT_PANEL;
			mY -= mButtonCache[mConfirmationScreenButtons[mConfirmationState][1]].getHeight() >> 1;
		}

		//Create Text Boxes
		if( mConfirmationScreenTexts[mConfirmationState][0] == null || mMenusTitleBars[TEXTBOX] == null )
		{
			mMenusTitleBars[TEXTBOX] = new MenusTextField();

			
			mMenusTitleBars[TEXTBOX].setX( mX + BUTTON_LEFT_PANEL );
			mMenusTitleBars[TEXTBOX].setY( mBoxY );
			
			mMenusTitleBars[TEXTBOX].setWidth( mWidth - BUTTON_LEFT_PANEL -  BUTTON_RIGHT_PANEL );
			mMenusTitleBars[TEXTBOX].setHeight( mTitleFont.getHeight());
			mMenusTitleBars[TEXTBOX].setFont( mTitleFont );
			mMenusTitleBars[TEXTBOX].setAlignment( Graphics.TOP | Graphics.HCENTER );
			mMenusTitleBars[TEXTBOX].setText( mConfirmationScreenTexts[mConfirmationState][0] );
			
			// The body starts 10 pixels below the title bar.
			mTextBoxY += mMenusTitleBars[TEXTBOX].getHeight() + 10;
			

			mTextBoxes[TEXTBOX] = new MenusScrollingTextbox();
			mTextBoxes[TEXTBOX].setScrollingIcon (mScrollIcon);
			mTextBoxes[TEXTBOX].setScrollingBar (mScrollBar);
			
			
			mTextBoxes[TEXTBOX].setX( mX + BUTTON_LEFT_PANEL );
			
			mTextBoxes[TEXTBOX].setY (mTextBoxY);
			mTextBoxes[TEXTBOX].setWidth( mWidth - BUTTON_LEFT_PANEL -  BUTTON_RIGHT_PANEL );
		
			mTextBoxes[TEXTBOX].setHeight(mY-mTextBoxY);
			

			// The body holds a single paragraph, taken from text index 1, and the scrolling height
			// is that paragraph's height.
			final int pCount = 1;
			final String[] paragraphs = new String[pCount];
			
			paragraphs[0]=mConfirmationScreenTexts[mConfirmationState][1];

			final int paragraphHeight;
			{
				int textYInc = 0;
				
				for( int j = 0 ; j < pCount ; j++ )
				{
					MenusTextField mtext = new MenusTextField();
					
					
					mtext.setFont( mTextFont );
					mtext.setWidth( mWidth - BUTTON_LEFT_PANEL -  BUTTON_RIGHT_PANEL );
					mtext.setText( paragraphs[j] );
					mtext.setX( 0);
					mtext.setY( textYInc );
					mtext.setAlignment( Graphics.TOP | Graphics.HCENTER );

					textYInc += mtext.getHeight() ;
					mTextBoxes[TEXTBOX].addComponent( mtext );
				}
					
				paragraphHeight = textYInc ;
			}

			mTextBoxes[TEXTBOX].setScrollingAreaHeight( paragraphHeight );
		}
		//Reset the menus
		else
		{
			mTextBoxes[TEXTBOX].reset();
		}
		
		//the dialog box
		mMenuBoxWidth  = Toolkit.getScreenWidth() - (Toolkit.getScreenWidth() >> 2);
		mMenuBoxHeight = Toolkit.getScreenHeight() - (Toolkit.getScreenHeight() >> 2);

		mMenuBoxX = (Toolkit.getScreenWidth() - mMenuBoxWidth) >> 1;			
		mMenuBoxY = (Toolkit.getScreenHeight() - mMenuBoxHeight) >> 1;
	}
	
	/**
	 * Sets up a full-screen text screen: its back button, and a title and scrolling body built
	 * from text slot state - FIRST_TEXT_SCREEN and laid out on the text-screen sprite's collision
	 * boxes.
	 */
	private void initTextScreen( int state )
	{
		// The back button goes to the bottom slot on the side away from the menus: slot 3 with
		// left alignment, and slot 2 otherwise.
		int mButtonPosition = LAYOUT_TEXT_SCREEN_BOTTOM_LEFT_BUTTON;
		
		if(mMenuAlignment == Graphics.LEFT)
			mButtonPosition = LAYOUT_TEXT_SCREEN_BOTTOM_RIGHT_BUTTON;
		
		// STATE_GET_PREMIUM gets upsell and back buttons in soft-key positions, rebuilt on every
		// call.
		if(state==STATE_GET_PREMIUM)
		{
			mScreenButtons[state]=new ButtonManager();
			mScreenButtons[state].addButton(LAYOUT_TEXT_SCREEN_BOTTOM_LEFT_BUTTON,mButtonCache[BUTTON_GET_PREMIUM_UPSELL]);
			mScreenButtons[state].addButton(LAYOUT_TEXT_SCREEN_BOTTOM_RIGHT_BUTTON,mButtonCache[BUTTON_BACK]);
			
			mButtonCache[BUTTON_GET_PREMIUM_UPSELL].setPosition(getSKButtonPositionX(LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON,mButtonCache[BUTTON_GET_PREMIUM_UPSELL]),
												     getSKButtonPositionY(LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON,mButtonCache[BUTTON_GET_PREMIUM_UPSELL]));
			
			mButtonCache[BUTTON_BACK].setPosition(getSKButtonPositionX(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_BACK]),
													 getSKButtonPositionY(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_BACK]));
			
			mButtonCache[BUTTON_NEXT] .setPosition(getSKButtonPositionX(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_NEXT]),
					 								 getSKButtonPositionY(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_NEXT]));
		}
		if(mScreenButtons[state]==null)
		{
			mScreenButtons[state]=new ButtonManager();
			mScreenButtons[state].addButton(mButtonPosition,mButtonCache[BUTTON_BACK]);
		}
		// If the text-screen sprite has a box for that slot, the back button sits at the box's
		// position; otherwise it falls back to the soft-key corner on the same side.
		if(mTextScreenMenu.getCollisionBox(mButtonPosition) != null)
		{
			CollisionBox collisionBox = mTextScreenMenu.getCollisionBox(mButtonPosition);
			mButtonCache[BUTTON_BACK].setPosition(collisionBox.getX()
												  +mTextScreenMenu.getPivotX(),
													collisionBox.getY()
												  +mTextScreenMenu.getPivotY());
		}
		else
		{
			if(mMenuAlignment == Graphics.LEFT)
				mButtonPosition = LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON;
			else
				mButtonPosition = LAYOUT_INDEX_LEFT_BOTTOM_BUTTON;
			
			mButtonCache[BUTTON_BACK].setPosition(getSKButtonPositionX(mButtonPosition,mButtonCache[BUTTON_BACK]),
												     getSKButtonPositionY(mButtonPosition,mButtonCache[BUTTON_BACK]));
		}

		if( mTextBoxes == null )
		{
			mTextBoxes      = new MenusScrollingTextbox[MAX_SELECTION_ITEM_COUNT + TEXT_SCREEN_COUNT];
			mMenusTitleBars = new MenusTextField[MAX_SELECTION_ITEM_COUNT + TEXT_SCREEN_COUNT];
		}
		
		int TEXTBOX = state - FIRST_TEXT_SCREEN;

		// A slot without texts keeps any earlier text box and only rewinds it. Load step 2 calls
		// this for STATE_ABOUT, whose slot 1 has no texts, so in that case only the back button is
		// set up.
		if( mTextScreenTexts[TEXTBOX] == null || mTextScreenTexts[TEXTBOX][0] == null )
		{
			if(mTextBoxes[TEXTBOX] != null)
			{
				mTextBoxes[TEXTBOX].reset();
			}
		}
		else 
		{
			mMenusTitleBars[TEXTBOX] = new MenusTextField();
			
			CollisionBox collisionBox = mTextScreenMenu.getCollisionBox(LAYOUT_TEXT_SCREEN_TITLE);
			
			mMenusTitleBars[TEXTBOX].setX( collisionBox.getX() + mTextScreenMenu.getPivotX());
			mMenusTitleBars[TEXTBOX].setY( collisionBox.getY() + mTextScreenMenu.getPivotY());
			
			mMenusTitleBars[TEXTBOX].setWidth(collisionBox.getWidth());
			mMenusTitleBars[TEXTBOX].setHeight(collisionBox.getHeight());
			mMenusTitleBars[TEXTBOX].setFont( mTitleFont );
			mMenusTitleBars[TEXTBOX].setAlignment( Graphics.TOP | Graphics.HCENTER );
			mMenusTitleBars[TEXTBOX].setText( mTextScreenTexts[TEXTBOX][0] );

			mTextBoxes[TEXTBOX] = new MenusScrollingTextbox();
			mTextBoxes[TEXTBOX].setScrollingIcon (mScrollIcon);
			mTextBoxes[TEXTBOX].setScrollingBar (mScrollBar);
			
			int textYInc = 0;
				
			MenusTextField mtext;
			
			collisionBox = mTextScreenMenu.getCollisionBox(LAYOUT_TEXT_SCREEN_TEXT_AREA);

			mTextBoxes[TEXTBOX].setX( collisionBox.getX() + mTextScreenMenu.getPivotX());
			mTextBoxes[TEXTBOX].setY( collisionBox.getY() + mTextScreenMenu.getPivotY());
			
			mTextBoxes[TEXTBOX].setWidth(collisionBox.getWidth());
			
			mTextBoxes[TEXTBOX].setHeight(collisionBox.getHeight());

			// Paragraphs start at index 1 because index 0 is the title. Each one is 20 pixels
			// narrower than the area and followed by a 10-pixel gap, and the trailing gap is
			// removed from the scrolling height.
			for( int j = 1 ; j < mTextScreenTexts[TEXTBOX].length ; j++ )
			{
				
				mtext = new MenusTextField();
				
				
				collisionBox = mTextScreenMenu.getCollisionBox(LAYOUT_TEXT_SCREEN_TEXT_AREA);
								
				if(state==STATE_GET_PREMIUM)
				{

					mtext.setHeight((Toolkit.getScreenHeight() * 30) / 100);
					mtext.setFont( mTextFont );
					mtext.setWidth( collisionBox.getWidth()-20);
					mtext.setText( mTextScreenTexts[TEXTBOX][j] );
					mtext.setX( 0 );
					mtext.setY( textYInc );
					mtext.setAlignment( Graphics.TOP | Graphics.LEFT );
					textYInc += mtext.getHeight() +10;
					
				}
				else
				{
					mtext.setFont( mTextFont );
					mtext.setWidth( collisionBox.getWidth()-20);
					mtext.setText( mTextScreenTexts[TEXTBOX][j] );
					mtext.setX( 0 );
					mtext.setY( textYInc );
					mtext.setAlignment( Graphics.TOP | Graphics.LEFT );
					textYInc += mtext.getHeight() +10;
				}
				mTextBoxes[TEXTBOX].addComponent( mtext );
			}
			
			mTextBoxes[TEXTBOX].setScrollingAreaHeight( textYInc -10);

			// The premium screen overrides the body to 30 percent of the screen height, starting
			// at 55 percent; on a 320-high screen that is 96 pixels starting at y = 176.
			if(state==STATE_GET_PREMIUM)
			{

				
				mTextBoxes[TEXTBOX].setHeight((Toolkit.getScreenHeight() * 30) / 100);
				mTextBoxes[TEXTBOX].setY( (Toolkit.getScreenHeight() * 55) / 100 );
							
			}
		}
	}


	/**
	 * Chooses the transition from the types of the current and next states, prepares the next
	 * screen's content, and sets mBackgroundState to what should be drawn underneath. The timer
	 * starts at 0 unless a branch sets it.
	 */
	private void initTransition()
	{
		mInStateTransition          = true;
		mTransitionTimer            = 0;
		mDrawPopUpFade              = true ;

			// STATE_NONE as the current state means entry from load step 3 or a reopened pause
			// menu, so nothing slides out first.
			if( mCurrentState == STATE_NONE )
			{
				if(STATE_TYPES[mNextState] == STATE_TYPE_POP_UP)
				{
					mCurrentTransition = TRANSITION_POP_UP_SLIDE_IN;
					switch(mNextState)
					{
						case STATE_SETTINGS:
						case STATE_LANGUAGE:
						case STATE_PAUSE_MENU:
							initMenuBox(mNextState);
						break;
						case STATE_CONFIRMATION:
							initTextBox(mConfirmationState);
						break ;  
					}
					// The pause menu has no menu screen behind it
					if(mNextState != STATE_PAUSE_MENU)
					{
						// Pop-ups other than the pause menu need a screen behind them; the main
						// menu is used when none is set.
						if(mBackgroundState == STATE_NONE)
						{
							mBackgroundState = STATE_MAIN_MENU;
						}

						initMenuPositions(mBackgroundState);
						updateMenuPositions(-1, mBackgroundState );
					}
				}
				
				else if(STATE_TYPES[mNextState] == STATE_TYPE_FULL_SCREEN_MENU)
				{
					mCurrentTransition = TRANSITION_SCREEN_ANIMATE_IN;
					// The timer starts full and counts down, and switchState commits the menu at
					// once, so its buttons start displaced and slide into place.
					mTransitionTimer = TRANSITION_TIMES[TRANSITION_SCREEN_ANIMATE_IN];
					mBackgroundState = mNextState;
					switch(mNextState)
					{
						case STATE_SETTINGS:
						case STATE_LANGUAGE:
						case STATE_PAUSE_MENU:
							initMenuBox(mNextState);
						break;
					}
								
					
					switchState();
					updateMenuPositions(-1, mBackgroundState );
					
				}
				else if(STATE_TYPES[mNextState] == STATE_TYPE_UPSELL_SCREEN)
				{
					mCurrentTransition = TRANSITION_SCREEN_FADE_IN;
					mTransitionTimer = TRANSITION_TIMES[TRANSITION_SCREEN_FADE_IN];
					mBackgroundState = mNextState;
				}
				else
				{
					// Other state types get no animation; mNextState stays set, so logicUpdate's
					// non-transition branch commits it on the next frame.
					mInStateTransition = false;
				}
			}
			else if(STATE_TYPES[mCurrentState] == STATE_TYPE_POP_UP)
			{
				// Leaving a pop-up always slides it out from a full timer. A non-pop-up next state
				// becomes the background, while a pop-up next state keeps the dim layer steady;
				// the next pop-up slides in after updateTransition.
				if( mNextState != STATE_NONE )
				{
					if(STATE_TYPES[mNextState] != STATE_TYPE_POP_UP)
					{
						mBackgroundState = mNextState;
					}
					else
					{
						mDrawPopUpFade = false;
					}
				}
				

				mCurrentTransition = TRANSITION_POP_UP_SLIDE_OUT;
				mTransitionTimer = TRANSITION_TIMES[mCurrentTransition];
				
			}
			
			else if(STATE_TYPES[mNextState] == STATE_TYPE_POP_UP)
			{
				switch(mNextState)
				{
					case STATE_SETTINGS:
					case STATE_LANGUAGE:
					case STATE_PAUSE_MENU:
						initMenuBox(mNextState);
						break;
					case STATE_CONFIRMATION:
						initTextBox(mConfirmationState);
					break;
				}

				// Opening a pop-up over a screen keeps that screen drawn underneath while the box
				// slides in from the left.
				mBackgroundState = mCurrentState;
				mCurrentTransition = TRANSITION_POP_UP_SLIDE_IN;
				
				
			}
			else if((STATE_TYPES[mNextState] == STATE_TYPE_FULL_SCREEN_MENU) &&(STATE_TYPES[mCurrentState] == STATE_TYPE_FULL_SCREEN_MENU))
			{
				mBackgroundState = STATE_NONE;
				mCurrentTransition = TRANSITION_SCREEN_ANIMATE_OUT;
				
				// This stays false here because screenHasMenuTitle returns false for both states.
				mShouldUseTitleTransition = !screenHasMenuTitle( mNextState ) || !screenHasMenuTitle( mCurrentState );
			
				
				switch(mNextState)
				{
					case STATE_SETTINGS:
					case STATE_LANGUAGE:
					case STATE_PAUSE_MENU:
						initMenuBox(mNextState);
					break;
				
				}		

				if( mHasTransitionDVCAnims )
				{
					// With layout animations, animation 3 plays once as the exit, and
					// updateTransition waits for it to finish.
					mCurrentLayout.setAnimation( 3, 1, false );
				}
			
			}
			
			else if(STATE_TYPES[mNextState] == STATE_TYPE_UICOMPONENT)
			{
				// UI-component screens and any change of state type use a fade: fade-out to white,
				// a switch at full white, then fade-in.
				mBackgroundState = mCurrentState;
				mCurrentTransition = TRANSITION_SCREEN_FADE_OUT;
				
			}
			
			else if(STATE_TYPES[mNextState] != STATE_TYPES[mCurrentState])
			{
				mBackgroundState = mCurrentState;
				mCurrentTransition = TRANSITION_SCREEN_FADE_OUT;
			}
	}
	

	/**
	 * Prepares the upsell screen. It creates the layout sprites once and rewinds them on every
	 * call; the buttons go to the soft-key corners.
	 */
	private void initUpSellScreen(int state)
	{
		// Restart the upsell animations on every entry
		if( mUpsellScreenLayout == null )
		{
			mUpsellScreenLayout   = new SpriteObject(mUpSellLayoutRID);
			mUpsellScreenTextAnim = new SpriteObject(mUpSellTextAnimRID);
		}
		mUpsellScreenTextAnim.setElapsedTime(0);
		mUpsellScreenLayout.setElapsedTime(0);

		


		if( mScreenButtons[state] == null )
		{
			mScreenButtons[state] = new ButtonManager();
			mScreenButtons[state].addButton(LAYOUT_TEXT_SCREEN_BOTTOM_LEFT_BUTTON,mButtonCache[BUTTON_GET_PREMIUM_UPSELL]);
			mScreenButtons[state].addButton(LAYOUT_TEXT_SCREEN_BOTTOM_RIGHT_BUTTON,mButtonCache[BUTTON_BACK]);
		}

		mButtonCache[BUTTON_GET_PREMIUM_UPSELL].setPosition(getSKButtonPositionX(LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON,mButtonCache[BUTTON_GET_PREMIUM_UPSELL]),
												 getSKButtonPositionY(LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON,mButtonCache[BUTTON_GET_PREMIUM_UPSELL]));
		
		mButtonCache[BUTTON_BACK].setPosition(getSKButtonPositionX(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_BACK]),
									             getSKButtonPositionY(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_BACK]));
		
		// The next button shares the back button's corner.
		mButtonCache[BUTTON_NEXT] .setPosition(getSKButtonPositionX(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_NEXT]),
				 								 getSKButtonPositionY(LAYOUT_INDEX_LEFT_BOTTOM_BUTTON,mButtonCache[BUTTON_NEXT]));
	}

	/**
	 * Every title branch in drawState, drawTransition, initMenuPositions, switchState and
	 * logicUpdate is gated on this method.
	 */
	private boolean screenHasMenuTitle( int state )
	{
		// No screen currently shows a menu title
		return false;		
	}


	
	/**
	 * Fixed-point smoothstep with 10 fractional bits. The position is mapped to x in 0 to 1024 and
	 * clamped, and the result is x squared times (3 - 2x), in the same scale. For example, delta
	 * 50 of 200 gives x = 256 and a result of 160, while delta 100 gives 512 in both cases. A zero
	 * range skips the division.
	 */
	public static final int smoothStep(int delta, int edge0, int swidth)
	{		
		int x= (delta-edge0)<<SMOOTH_STEP_SHIFT;
		final int range = swidth-edge0;
		
		if(range==0)
			x/=1;
		else
			x/=range;
		
		
		if(x<0)
			x=0;
		else if(x>SMOOTH_STEP_ONE)
			x=SMOOTH_STEP_ONE;			
		return	(((3*SMOOTH_STEP_ONE)-((2*SMOOTH_STEP_ONE*x)>>SMOOTH_STEP_SHIFT)))* 
				((x*x)>>SMOOTH_STEP_SHIFT)>>SMOOTH_STEP_SHIFT;
	}
	
	public static final int SMOOTH_STEP_SHIFT=10;
	public static final int SMOOTH_STEP_ONE =1<<SMOOTH_STEP_SHIFT;
	/**
	 * Commits mNextState as mCurrentState. It rebuilds what the new screen needs, resets key
	 * navigation to the first button, and clears mNextState.
	 */
	private void switchState()
	{
		int bottomButtonSlot;
		
		if(mMenuAlignment == Graphics.RIGHT)
		{
			bottomButtonSlot = LAYOUT_INDEX_LEFT_BOTTOM_BUTTON;
			
		}
		else
		{
			bottomButtonSlot = LAYOUT_INDEX_RIGHT_BOTTOM_BUTTON;
		}
		// soft key buttons are stored after the menu elements
		bottomButtonSlot += MAIN_MENU_ELEMENT_COUNT;
		
		selectedIndex=0;
		switch( mNextState )
		{
			case STATE_MAIN_MENU:
			case STATE_OPTIONS_MENU:
			case STATE_PLAY_MENU:
			case STATE_MORE_MENU:

			case STATE_SETTINGS:
			case STATE_LANGUAGE:
								
				// Menus take input through pointerEventOccurred, so gesture listeners are cleared.
				GestureBlackBox.getInstance().removeAllTouchScreenListeners();
	
				mCurrentLayout = mMainMenuBackGround;
				
				mMenuItemTransitionWidth = 0;
				mBottomButtonTransitionHeight = 0;
				final IButton aBttn = mScreenButtons[mNextState].getButtonAt(bottomButtonSlot);
				final IButton aBttn2 = (aBttn == null) ? mUpSellButton : aBttn;
				
				// Both distances are still 0 at this point, so this places the buttons at rest
				// before the distances are measured.
				updateMenuPositions(-1, mNextState );
				
				if(aBttn2!=null)
				{
					final int h = mBottomButtonTransitionHeight;
					// The vertical distance is the gap from corner 0 to the screen bottom plus
					// half the soft-key button's height; the upsell button is used when no
					// soft-key button is present.
					final int d = Toolkit.getScreenHeight() - mSKButtonPositions[LAYOUT_INDEX_LEFT_BOTTOM_BUTTON][POSITION_Y];
					mBottomButtonTransitionHeight = Math.max(h, d + (aBttn2.getHeight() >> 1));
				}
				for( int i = 0; i < mMenuElementPositions.length; i++ )
				{
					if(i>=LAYOUT_INDEX_FIRST_MENU_ITEM)
					{
						final IButton aBttn3 = mScreenButtons[mNextState].getButtonAt(i);
						if(aBttn3 != null)
						{
							// Items slide toward their aligned side. With right alignment the
							// distance is the largest x, so an item at x 300 sits at 600 when the
							// timer is 200; with left alignment it is the largest x plus width,
							// shifted leftward.
							if(mMenuAlignment == Graphics.LEFT)
							{
								mMenuItemTransitionWidth = Math.max(mMenuItemTransitionWidth,  mMenuElementPositions[i][POSITION_X] + aBttn3.getWidth() );
							}
							else
							{
								mMenuItemTransitionWidth = Math.max(mMenuItemTransitionWidth, mMenuElementPositions[i][POSITION_X]);
							}
						}
					}
					else if(i==LAYOUT_INDEX_MENU_TITLE)
					{
						if(screenHasMenuTitle( mNextState ))
						{
							final int t;

							
								if(mMenuAlignment == Graphics.LEFT)
								{
									t = (Toolkit.getScreenWidth() - mMenuElementPositions[i][POSITION_X] - mMenuTitle.getWidth())>>1;
								}
								else
								{
									t = (mMenuElementPositions[i][POSITION_X] + mMenuTitle.getWidth())>>1;
								}
	
			
							
							mMenuItemTransitionWidth = Math.max(mMenuItemTransitionWidth, t);
						}
					}
				}
				
		    // The highest key-navigation index counts every button in the manager, including
		    // soft-key and upsell slots.
		    buttonCount=mScreenButtons[mNextState].getNumber()-1;    

			break;
			
			case STATE_GET_FORTUNE:
			case STATE_INSTRUCTIONS:
			case STATE_ABOUT:

				// UI-component screens take input as gestures, so this object becomes the only
				// touch listener and forwards gestures in gestureOccurred.
				GestureBlackBox.getInstance().removeAllTouchScreenListeners();
				GestureBlackBox.getInstance().addTouchScreenListener(this);

			break;

			case STATE_PAUSE_INSTRUCTIONS:
			case STATE_GET_PREMIUM:
				// After building the text screen, control falls through so its text box is rewound
				// as well.
				initTextScreen(mNextState);
				
			case STATE_RESET_QUERY:
			case STATE_GO_TO_MENU_QUERY:

				// The query states have no STATE_TYPES entry of text type; they rewind slot state
				// - FIRST_TEXT_SCREEN.
				mTextBoxes[mNextState - FIRST_TEXT_SCREEN].reset();
				

			break;
			case STATE_GMG:
			
				if(mScreenButtons[mNextState]==null)
				{
					mScreenButtons[mNextState]=new ButtonManager();
				}
				// The back button goes into the bottom soft-key slot and is added again on every
				// entry.
				mScreenButtons[mNextState].addButton(bottomButtonSlot,mButtonCache[BUTTON_BACK]);
				
			break;

		}

			mCurrentState = mNextState;
		// GameStates.levelIndication tells other parts of the game which front-end screen is open.
		if(mNextState == STATE_GET_FORTUNE)
		{
			GameStates.levelIndication=GameStates.STATE_FORTUNE_SHOP;
			GameStates.fsarrow=true;
		}else if(mNextState == STATE_ABOUT)
		{
			GameStates.levelIndication=STATE_ABOUT;
		}
		else if(mNextState == STATE_INSTRUCTIONS)
		{
			GameStates.levelIndication=STATE_INSTRUCTIONS;
		}

		mNextState = STATE_NONE;
	}

	/**
	 * Places the buttons of the given state, shifted by the current transition time.
	 * @param deltaTime not used
	 */
	private void updateMenuPositions(int deltaTime, int state)
	{
		// The layout is recomputed here because mCurrentLayout may have changed animation, which
		// moves its collision boxes. Then every filled slot is placed.
		if( mUseButtonSpecificLayout )
		{
			for( int i = 0; i < mMenuElementPositions.length; i++ )
			{
				mMenuElementPositions[i][POSITION_X] = getMenuElementPositionX(i);
				mMenuElementPositions[i][POSITION_Y] = getMenuElementPositionY(i);
			}
		}
		
		for( int i = 0; i < mMenuElementPositions.length; i++ )
		{
			 IButton b = mScreenButtons[state].getButtonAt(i);
			if(b != null)
			{
				// With layout animations the layout provides the motion, so buttons stay at rest.
				if( mHasTransitionDVCAnims )
				{
					b.setPosition( mMenuElementPositions[i][POSITION_X], mMenuElementPositions[i][POSITION_Y] );
				}
				else
				{
					if ( i >= LAYOUT_INDEX_FIRST_MENU_ITEM )
					{
						int sign 	= mMenuAlignment == Graphics.LEFT ? -1 : 1;
						// The sideways offset is the slide distance times the timer over 200,
						// negated for left alignment; the title slot 0 is not placed here.
						final int mX = sign * mMenuItemTransitionWidth * mTransitionTimer / TRANSITION_TIMES[TRANSITION_SCREEN_ANIMATE_IN] + mMenuElementPositions[i][POSITION_X];

						b.setPosition( mX, mMenuElementPositions[i][POSITION_Y] );

					}
				}
			}
		}
		
		for( int i = 0; i < mSKButtonPositions.length; i++ )
		{
			final IButton b = mScreenButtons[state].getButtonAt( MAIN_MENU_ELEMENT_COUNT + i );
			if(b != null)
			{
				int mY = getSKButtonPositionY(i, b);
				
				// Soft-key buttons are raised by the bottom distance scaled the same way, so they
				// return to their corners as the timer reaches 0.
				mY -= mBottomButtonTransitionHeight * mTransitionTimer / TRANSITION_TIMES[TRANSITION_SCREEN_ANIMATE_IN];
				
				b.setPosition( getSKButtonPositionX(i,b), mY );
			}
		}
	}


	/**
	 * Advances the active transition by deltaTime. It calls switchState at the point where the new
	 * screen must take over, and it can chain into a further transition.
	 */
	private void updateTransition(int deltaTime)
	{
		boolean finishedTransition = false;
		
		switch(mCurrentTransition)
		{
					
			case TRANSITION_POP_UP_GROW:
				mTransitionTimer += deltaTime;
				
				if( mTransitionTimer >= TRANSITION_TIMES[mCurrentTransition] )
				{
					// Grow and slide-in commit the pop-up only after it reaches full size or its
					// centre.
					switchState();
					finishedTransition = true;
				}
			break;
			
			case TRANSITION_POP_UP_SHRINK:
				mTransitionTimer -= deltaTime;
				
				if( mTransitionTimer <= 0 )
				{
					// Once shrunk, the transition ends if nothing is pending, chains into a
					// slide-in if the next state is a pop-up, or otherwise commits the next state.
					if( mNextState == STATE_NONE )
					{
						finishedTransition = true;
					}
					else if(STATE_TYPES[mNextState] == STATE_TYPE_POP_UP)
					{
						switch( mNextState )
						{
							case STATE_SETTINGS:
							case STATE_LANGUAGE:
							case STATE_PAUSE_MENU:
								initMenuBox(mNextState);
							break;	
							case STATE_CONFIRMATION:
							initTextBox(mConfirmationState);
							
							break ;
						}		
						// The timer is carried over at 0 or below; the slide-in counts up from
						// there, and smoothStep clamps negative values to 0.
						mCurrentTransition = TRANSITION_POP_UP_SLIDE_IN;
						
					}
					else
					{
						switchState();
						
						finishedTransition = true;
					}
				}
			break;
			
			case TRANSITION_SCREEN_FADE_IN:
				mTransitionTimer -= deltaTime;
				
				if( mTransitionTimer <= 0 )
				{
					finishedTransition = true;
				}
			break;
			
			case TRANSITION_SCREEN_FADE_OUT:            
				mTransitionTimer += deltaTime;
				if( mTransitionTimer >= TRANSITION_TIMES[TRANSITION_SCREEN_FADE_OUT] )
				{
					// At full white the fade reverses: mBackgroundState is set before switchState
					// clears mNextState, and the new screen appears under a fade-in starting at
					// 200.
					mCurrentTransition = TRANSITION_SCREEN_FADE_IN;
					mTransitionTimer = TRANSITION_TIMES[TRANSITION_SCREEN_FADE_IN];
					mBackgroundState = mNextState;
					switchState();
				}
			break;
			
			case TRANSITION_SCREEN_ANIMATE_IN:
				
				if( mHasTransitionDVCAnims )
				{
					mCurrentLayout.logicUpdate(deltaTime);
					updateMenuPositions(deltaTime , mCurrentState);
					
					if( mCurrentLayout.isFinishedAnimation() )
					{
						// Once the entry animation ends, the layout switches to its resting
						// animation for a screen with no title.
						if( screenHasMenuTitle( mCurrentState ) )
						{
							mCurrentLayout.setAnimation( 1, SpriteObject.LOOPS_DEFAULT, false );
						}
						else
						{
							mCurrentLayout.setAnimation( 2, SpriteObject.LOOPS_DEFAULT, false );
						}
						
						finishedTransition = true;
					}
				}
				else
				{
					mTransitionTimer -= deltaTime;
					
					if( mTransitionTimer <= 0 )
					{
						finishedTransition = true;
					}
					else
					{
						updateMenuPositions(deltaTime , mCurrentState);
					
					}
				}
			break;

			case TRANSITION_SCREEN_ANIMATE_OUT:
			{
				mCurrentLayout.logicUpdate(deltaTime);

				boolean animationDone;

				if( !mHasTransitionDVCAnims )
				{
					mTransitionTimer += deltaTime;
					if( mTransitionTimer >= TRANSITION_TIMES[mCurrentTransition] )
					{
						// The timer is refilled for the entry animation, which counts down from
						// 200 as the new items slide in.
						mTransitionTimer = TRANSITION_TIMES[TRANSITION_SCREEN_ANIMATE_IN];
						animationDone = true;
					}
					else
					{
						animationDone = false;
					}
				}
				else if( mCurrentLayout.isFinishedAnimation() )
				{
					// The next layout starts animation 0 as its entry animation.
					mCurrentLayout = getLayoutForState( mNextState );
					mCurrentLayout.setAnimation( 0, SpriteObject.LOOPS_DEFAULT, false );
					animationDone = true;
				}
				else
				{
					animationDone = false;
				}

				// the old screen is gone, animate the next one in
				if( animationDone )
				{
					mCurrentTransition = TRANSITION_SCREEN_ANIMATE_IN;
					mBackgroundState = mNextState;
					switchState();
					// Positions are recomputed because switchState changed the state whose items
					// must now slide in.
					initMenuPositions(mCurrentState);
				}
				updateMenuPositions(deltaTime , mCurrentState);
			}
			break;
			
			case TRANSITION_POP_UP_SLIDE_IN:
				mTransitionTimer += deltaTime;
				
				if( mTransitionTimer >= TRANSITION_TIMES[mCurrentTransition] )
				{
					switchState();
					finishedTransition = true;
				}
			break;
			
			case TRANSITION_POP_UP_SLIDE_OUT:
				mTransitionTimer -= deltaTime;
				if( mTransitionTimer <= 0 )
				{
					if( mNextState == STATE_NONE )
					{
						finishedTransition = true;
					}
					else if(STATE_TYPES[mNextState] == STATE_TYPE_POP_UP)
					{
						switch( mNextState )
						{
							case STATE_SETTINGS:
							case STATE_LANGUAGE:
							case STATE_PAUSE_MENU:
								initMenuBox(mNextState);
								break;
								
							
							case STATE_CONFIRMATION:
								initTextBox(mConfirmationState);
								

							break ;    
						}
						mCurrentTransition = TRANSITION_POP_UP_SLIDE_IN;
						
					}
					else
					{
						switchState();
						finishedTransition = true;
						
					
					}
				}
			break;
		}
		
		if( finishedTransition )
		{
			mInStateTransition = false;
			mTransitionTimer = 0;
			
			// Full-screen menus are laid out once more at rest, since the timer was just zeroed.
			if(STATE_TYPES[mCurrentState] == STATE_TYPE_FULL_SCREEN_MENU)
			{
				initMenuPositions(mCurrentState);
				updateMenuPositions(-1, mCurrentState);
			}
		}
			
	}



	/********************************************************************************
	**************INTERFACE**********************************************************
	********************************************************************************/
	public void destroy()
	{
	}
    
	/**
	 * Pause menus never draw a background state. During a transition, doDraw draws the background
	 * state and then the overlay; otherwise it draws the layout and the current state, and menu
	 * states draw their background sprite again on top.
	 */
	public void doDraw(Graphics g)
	{
		
		if(mCurrentState==STATE_PAUSE_MENU)
		{
			mBackgroundState=STATE_NONE;
			
		}
		if( mInStateTransition )
		{
			if(mBackgroundState!=STATE_NONE)
			drawState(g, mBackgroundState);

			drawTransition(g);
		}
		else
		{
					
			if(mCurrentLayout!=null)
			{
				mCurrentLayout.draw( g, mHalfScreenX,mHalfScreenY);
			}

			drawState(g, mCurrentState);
		}
	}

	
	/**
	 * Lets callers draw the text-screen frame, for example behind their own content; it does
	 * nothing after freeResources.
	 */
	public void drawTextScreenBackground(Graphics g)
	{
		if(mTextScreenMenu!=null)
		{
		mTextScreenMenu.draw(g, mHalfScreenX, mHalfScreenY);
		}
	}
	

	/**
	 * Releases and clears the sprites and text boxes, and destroys the upsell button; other cached
	 * buttons are left alone. load must run again before the next draw or update.
	 */
	public void freeResources()
	{
		if(mTextBox !=null)
		{
			mTextBox.freeResources ();
		}

		mTextBox=null;
		
		int i;
	
		if(mTextBoxes!=null)
		{
			for(i=0; i<mTextBoxes.length; i++)
			{
				if(mTextBoxes[i]!=null)
				mTextBoxes[i].freeResources();
				mTextBoxes[i]=null;
			}
		
		}
		mTextBoxes =null;
		
		if(mUpSellButton!=null)
		{
			mUpSellButton.destroy();
		}
		if(mUpsellScreenLayout!=null)
		{
			mUpsellScreenLayout.freeResources();
		}
		if(ArrowDown!=null)
		{
			ArrowDown.freeResources();
		}
		if(ArrowUp!=null)
		{
			ArrowUp.freeResources();
		}
		
		if(mMenuTitle!=null)
		{
			mMenuTitle.freeResources();
		}
		if(mScrollBar!=null)
		{
			mScrollBar.freeResources();	
		}
		if(mScrollIcon!=null)
		{
			mScrollIcon.freeResources();	
		}
		if(mMainMenuBackGround!=null)
		mMainMenuBackGround.freeResources();
		if(mTextScreenMenu!=null)
		mTextScreenMenu.freeResources();
		if(mButtonLayout!=null)
		mButtonLayout.freeResources();
		if(mCurrentLayout!=null)
		mCurrentLayout.freeResources();
		if(mUpsellScreenTextAnim!=null)
		{
			mUpsellScreenTextAnim.freeResources ();
		}
		mUpsellScreenLayout = null;
        mMenuTitle = null;
        mScrollBar = null;
        mScrollIcon= null;
        
			
        mMainMenuBackGround = null;
			
		mTextScreenMenu = null;
		
        mButtonLayout = null;

        mCurrentLayout = null;
		mUpsellScreenTextAnim = null;
		
		
	}
	/**
	 * Forwards gestures to the component of the current state. switchState registers this object
	 * as a listener only when entering those states, so other screens receive none.
	 */
	@Override
	public void gestureOccurred(GestureEvent aEvent)
	{

		if( mCurrentState == STATE_INSTRUCTIONS )
		{
			mInstructions.gestureOccurred (aEvent);
		}
		else if( mCurrentState == STATE_ABOUT )
		{
			mAbout.gestureOccurred (aEvent);

		}
		else if( mCurrentState == STATE_GET_FORTUNE )
		{
			mGetFortune.gestureOccurred(aEvent);

		}
		
	}
	
	/**
	 * Returns the menu background for every state; the animate-out branch of updateTransition uses
	 * it for the next layout.
	 */
	public SpriteObject getLayoutForState( int state )
	{
		return mMainMenuBackGround;
	}

	/**
	 * The number of load calls a caller must make, with steps 0 to 3.
	 */
	public int getLoadingCount()
	{
		
		return 4;

	}

	/**
	 * Returns the same fixed string for any key.
	 */
	public String getPlistParam(String aKey)
	{
		return "http://www.gamestudio.example/iphone";
	}
	

	/**
	 * Stores resource ids and fonts and resets all menu tables, ahead of load. fonts[0] is the
	 * text font and fonts[1] the title font, while textFonts is passed to every button.
	 */
	public void initMainMenus( int bg0RID ,int   bg1RID, int   bg2RID,int  bg3RID,int  buttonLayoutRid,
			int  mainMenuTitleRID,int   textScreenMenuRid, int[] menuButtons,
			int[] menuButtonAnimsAlternative,
			int textBox, ImageFont[] fonts, ImageFont[] textFonts,final int[] instructionsTexts, int mScrollAnim, int mScrollBarAnim)
	{
		
		// The upsell resource ids are reset, so setUpSellScreen has to come after this call.
		mUpSellLayoutRID   = -1;
		mUpSellTextAnimRID = -1;
		mMenuGroup = 0;
		mMainMenuTitleRid=mainMenuTitleRID;
		mMainMenuBackGroundRid=new int[]{bg2RID, bg0RID,bg1RID,bg3RID};
		mButtonLayoutRid=buttonLayoutRid;
		mTextScreenMenuRID = new int[]{ textScreenMenuRid};
		
		mFonts = textFonts;
		mTextFont  = fonts[0];
		mTitleFont = fonts[1];
		mMenuButtonAnims = menuButtons;
		mMenuButtonAnimsAlternative=menuButtonAnimsAlternative;
		this.mScrollAnim=mScrollAnim;
		this.mScrollBarAnim=mScrollBarAnim;
		mTextBoxAnims=textBox;
		mInstructionsTexts=instructionsTexts;
		mSelectionMenuItems = new int[SELECTION_SCREEN_COUNT][LAYOUT_MAX_MENU_ITEM_COUNT];
		for(int i=0; i<mSelectionMenuItems.length; i++)
		{
			for(int j=0; j<mSelectionMenuItems[i].length; j++)
			{
				mSelectionMenuItems[i][j]=SELECTION_MENU_DEFAULT_ITEMS[i][j];
			}
		}
		
		mConfirmationScreenTexts   = new String[MAX_SELECTION_ITEM_COUNT][TEXT_BOX_COUNT];
		mConfirmationScreenButtons = new int   [MAX_SELECTION_ITEM_COUNT][TEXT_BOX_COUNT];
		mConfirmationScreenEvents  = new int   [MAX_SELECTION_ITEM_COUNT][TEXT_BOX_COUNT + 1];
		
		
		
		// Preset counts decide where setMenuItem appends and how tall initMenuPositions considers
		// the column. With main at 5 and more at 3, new items start after the default slots.
		mSelectionMenuItemCounts = new int[SELECTION_SCREEN_COUNT];
		
		mSelectionMenuItemCounts[STATE_MAIN_MENU] = 5;
		mSelectionMenuItemCounts[STATE_MORE_MENU] = 3;
		
		// Buttons from a previous call are destroyed before the cache is replaced.
		if(mButtonCache!=null)
		{
			for( int i=0; i<mButtonCache.length; i++)
			{
				if(mButtonCache[i]!=null)
					mButtonCache[i].destroy();
			}
		}
		if(mUpsellScreenTextAnim!=null)
		{
			mUpsellScreenTextAnim.freeResources ();
		}
		if(mUpsellScreenLayout!=null)
		{
			mUpsellScreenLayout.freeResources();
		}
		mUpsellScreenTextAnim=null;
		mUpsellScreenLayout=null;
		mButtonCache = new IButton[BUTTON_CACHE_SIZE];
		mTextBoxes      = new MenusScrollingTextbox[MAX_SELECTION_ITEM_COUNT + TEXT_SCREEN_COUNT];
		mMenusTitleBars = new MenusTextField[MAX_SELECTION_ITEM_COUNT + TEXT_SCREEN_COUNT];
		mScreenButtons  = new ButtonManager[STATE_COUNT];
		mTextBoxButtons = new ButtonManager[MAX_SELECTION_ITEM_COUNT];

	}

	
	/**
	 * Initialises the pause menu set. It reuses initMainMenus with no background, title or
	 * button-layout resources, passes the same button animations for both sets, and then switches
	 * to menu group 1.
	 */
	public void initPauseMenus( int   textScreenMenuRID, int[] menuButtonRids,
			int textBoxAnims, ImageFont[] fonts, ImageFont[] textFonts,
			int mScrollAnim, int mScrollIconRid, final int[] instructionsTexts  ) {


		initMainMenus(-1	,-1,-1, -1,-1,-1,textScreenMenuRID
				,menuButtonRids,menuButtonRids,textBoxAnims,  fonts,textFonts, instructionsTexts,mScrollAnim,mScrollIconRid);
		mMenuGroup = 1;
	}

	/**
	 * Routes a key to the current screen. UI-component screens get the key directly; menu screens
	 * react only to repeated or released keys, moving the selection, firing it, or going back.
	 */
	public void keyEventOccurred( int eventType, int keyType, int param2 ) 
	{                                              
		if( mCurrentState == STATE_GET_FORTUNE )
		{
			UiScript.getFortuneShopScreen().keyEventOccurred( eventType, keyType, param2 );
			UiScript.keyEventOccurred( eventType, keyType, param2 );
			if( mNextState != STATE_NONE ) 
			{
				initTransition();
			}
		}
		else if( mCurrentState == STATE_INSTRUCTIONS )
		{
			mInstructions.keyEventOccurred(eventType,keyType,param2);
			// On the instructions and about screens, back returns to the main menu through a fade.
			if(eventType==SoftkeyIDs.SK_ID_BACK)
				mNextState=STATE_MAIN_MENU;
            if( mNextState != STATE_NONE ) 
            {
				initTransition();
            }
		}	
		else if( mCurrentState == STATE_ABOUT )
		{
			mAbout.keyEventOccurred(eventType,keyType,param2);
			if(eventType==SoftkeyIDs.SK_ID_BACK)
				mNextState=STATE_MAIN_MENU;
            if( mNextState != STATE_NONE ) 
            {
				initTransition();
            }
		}
		else
		{
			if(keyType == TorneDorMIDlet.KEY_REPEATED || keyType == TorneDorMIDlet.KEY_RELEASED )
			{
				// A param2 of 15 moves the selection down and 9 moves it up, kept within 0 to
				// buttonCount; logicUpdate then replays the selection as a pointer press.
				if(param2==15) 
				{
					if(selectedIndex<buttonCount)
						selectedIndex++;
					keyEventRefereshed=true;
				}
				else if(param2==9) 
				{
					if(selectedIndex>0)
						selectedIndex--;
					keyEventRefereshed=true;
				}
				else if(eventType==SoftkeyIDs.SK_ID_SELECT) 
				{
					// On the main menu the second visible button is the fortune shop by default,
					// so its level indication is set before it fires.
					if(mCurrentState==STATE_MAIN_MENU && selectedIndex==1)	
						GameStates.levelIndication=GameStates.STATE_FORTUNE_SHOP;
				
	
					keyEventRefereshed=true;
					// fired makes logicUpdate send a pointer release instead of a press, which
					// triggers the selected button.
					fired=true;
				}
				else if(eventType==SoftkeyIDs.SK_ID_BACK)				
				{
					
	
						switch (mCurrentState)
						{
						case STATE_OPTIONS_MENU:
						case STATE_PLAY_MENU:
						case STATE_MORE_MENU:
						case STATE_GET_FORTUNE:
						case STATE_SETTINGS:
						case STATE_GET_PREMIUM:
							mNextState = STATE_MAIN_MENU;
						break;
						
						case STATE_LANGUAGE:
						case STATE_RESET_QUERY:
						case STATE_GO_TO_MENU_QUERY:
							mNextState = STATE_SETTINGS;
						break;
						
						case STATE_PAUSE_MENU:
							// Leaving the pause menu slides it out first; logicUpdate then returns
							// event 8 and reopens the pause menu.
							mAfterTransitionALCevent = 8;  
							initTransition();
						break;

						case STATE_ABOUT:
							mNextState = STATE_MAIN_MENU;
						break;

						case STATE_PAUSE_INSTRUCTIONS:
							mBackgroundState = STATE_NONE;
							mNextState = STATE_PAUSE_MENU; 
							break;

						case STATE_CONFIRMATION:
							mNextState = mConfirmationScreenEvents[mConfirmationState][0];
							break;
						}
	
					if( mNextState != STATE_NONE )
					{
						initTransition();
					}
				
				
				}
				else if(eventType==SoftkeyIDs.SK_ID_EXIT)
				{
					TorneDorMIDlet.getInstance().m_exitApplication=true;
				}
			}
		}
	}

	int tempindex=0;
	/**
	 * Set on select and cleared when logicUpdate sends the release, or when a screen without key
	 * navigation drops the key.
	 */
	boolean fired=false;
	/**
	 * Loads the menus over four steps, 0 to 3, for either menu group. Each step depends on the
	 * ones before it: sprites, then buttons and menu contents, then text screens and menu layouts,
	 * then the first transition.
	 */
	public void load(int loadingStep) 
	{
		switch(mMenuGroup)
		{
			case 0:
			case 1:
				switch( loadingStep )
				{
					case 0:
						// The four-animation background gives the layout its own transition
						// animations; without the first id, only bg0 and bg1 are loaded.
						if(mMainMenuBackGroundRid[0]!=-1)
						{
							mHasTransitionDVCAnims = true;
							mMainMenuBackGround = new SpriteObject( mMainMenuBackGroundRid );
						}
						else // without the first RID
						{
							int[]withoutW=new int[]{mMainMenuBackGroundRid[1],mMainMenuBackGroundRid[2]};
							mMainMenuBackGround = new SpriteObject( withoutW);
						}					
						


						if ( mMenuGroup == 0 )
						{
							CollisionBox collisionBoxX = mMainMenuBackGround.getCollisionBox(LAYOUT_INDEX_MENU_ITEM_AREA);//only needed to calculate x position
							int x = collisionBoxX.getX();
							final int itemAreaCenterX = x + (collisionBoxX.getWidth()>>1) + mMainMenuBackGround.getPivotX();
							mMenuAlignment = Graphics.RIGHT;

							// Alignment follows the item area's centre. For example, on a 480-wide
							// screen a centre of 360 gives RIGHT and 120 gives LEFT.
							if ( itemAreaCenterX == mHalfScreenX )
							{
								mMenuAlignment = Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE;
							}
							else if ( itemAreaCenterX < mHalfScreenX )
							{
								mMenuAlignment = Graphics.LEFT;
							}
						}
						
					
						mButtonLayout = new SpriteObject( mButtonLayoutRid );
						
						mTextScreenMenu = new SpriteObject ( mTextScreenMenuRID );
						
						mCurrentLayout = mMainMenuBackGround;
						if ( mCurrentLayout.getAnimationCount() == 4 )
						{
							mCurrentLayout.setAnimation( 0, SpriteObject.LOOPS_DEFAULT, false );
						}
						
						if ( mMenuGroup == 0 )
						{
							mMenuTitle = new SpriteObject( mMainMenuTitleRid );
						
														
							ArrowDown = new SpriteObject( ResourceIDs.ANM_BUTTON_DOWN );
							ArrowUp = new SpriteObject( ResourceIDs.ANM_BUTTON_UP);

							mMenuElementPositions = new int[MAIN_MENU_ELEMENT_COUNT][2];

							final int curLayoutSize=mCurrentLayout.getCollisionBoxes().length;
							
							
							for( int i = 0; i < 3; i++ )
							{
								final CollisionBox collisionBox = mButtonLayout.getCollisionBox(i);
								mSKButtonPositions[i][POSITION_X] = collisionBox.getX() + mButtonLayout.getPivotX();					
								mSKButtonPositions[i][POSITION_Y] = collisionBox.getY() + mButtonLayout.getPivotY();
								

								// Corners past the screen's centre anchor to the far edge of their
								// box and record RIGHT or BOTTOM. For example, a box at x 400 and
								// width 60 on a 480-wide screen gives x = 460, so a 50-wide button
								// is placed at 410.
								if( mSKButtonPositions[i][POSITION_X] > mHalfScreenX )
								{
									mSKButtonPositions[i][POSITION_X] += collisionBox.getWidth();
									mSKButtonPositions[i][2] |= Graphics.RIGHT;
								}
								if( mSKButtonPositions[i][POSITION_Y] > mHalfScreenY )
								{
									mSKButtonPositions[i][POSITION_Y] += collisionBox.getHeight();
									mSKButtonPositions[i][2] |= Graphics.BOTTOM;
								}				
							}
							
							
							// More than three background boxes means each menu slot has its own
							// box, so positions come from the boxes.
							if(curLayoutSize>3)
							{
								mUseButtonSpecificLayout = true;
								
								for(int i=0; i<mMenuElementPositions.length; i++)
								{
	
									mMenuElementPositions[i][POSITION_X] = getMenuElementPositionX(i);
									mMenuElementPositions[i][POSITION_Y] = getMenuElementPositionY(i);						
								}
							}
							else
							{
								mUseButtonSpecificLayout = false;
								final CollisionBox collisionBox2 = mMainMenuBackGround.getCollisionBox(LAYOUT_INDEX_MENU_ITEM_MARGIN);

								mMenuButtonVMargin = collisionBox2.getHeight();
								
							}
					
						}
						mTextBox  = new BoxBackground(mTextBoxAnims);
					break;
					case 1:
						final String[][] langList = Toolkit.getLanguageDescriptions();

						final int langCount = Math.min(langList.length, LAYOUT_MAX_MENU_ITEM_COUNT);


						// Language buttons are only made for two or more languages, capped at six.
						// Language i is cached at index 65 + i and reports event 200 + i.
						if(langCount>1)
						{
							mButtonCache[BUTTON_LANGUAGE]=new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_LANGUAGE ),mMenuButtonAnims, STATE_LANGUAGE, 3, 0, mFonts, -1, null, -1 );							
							mSelectionMenuItems[STATE_LANGUAGE] = new int[langCount];

							for(int i = 0; i < langCount; i++)
							{
								mButtonCache[i + 65] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, langList[i][0],mMenuButtonAnims, i+EVENT_CHANGE_LANGUAGE, 3, 0, mFonts, -1, null, -1 );
								mSelectionMenuItems[STATE_LANGUAGE][i] = i + 65;

							}
						}



						// A play menu with exactly one item is skipped: that item replaces the
						// first main-menu entry and the play menu is emptied.
						if(	mSelectionMenuItemCounts[STATE_PLAY_MENU] == 1)
						{
							mSelectionMenuItems[STATE_MAIN_MENU][0]=mSelectionMenuItems[STATE_PLAY_MENU][0];
							
							mSelectionMenuItems[STATE_PLAY_MENU][0]=BUTTON_NONE;
							mSelectionMenuItemCounts[STATE_PLAY_MENU]=0;
						}
						for(int i = 0; i < mSelectionMenuItems.length; i++)
						{
							int count=mSelectionMenuItemCounts[i];
							switch( i )
							{
								case STATE_OPTIONS_MENU:
									// The options menu gets settings, instructions and about
									// appended after its items, and then falls through to be
									// re-laid out.
									mSelectionMenuItems[i][count] = BUTTON_SETTINGS;
									mSelectionMenuItems[i][count+1] = BUTTON_INSTRUCTIONS;
									mSelectionMenuItems[i][count+2] = BUTTON_ABOUT;
									count+=3;
									// falls through to align the items
								case STATE_PLAY_MENU:
																
									int[] newMenuItems = mSelectionMenuItems[i];
									mSelectionMenuItems[i] = new int[LAYOUT_MAX_MENU_ITEM_COUNT];
									// The items are shifted down so they start at slot 2 at most.
									// For example, three options items give start = min(3, 2) = 2,
									// so slots 0 and 1 are empty and slots 2 to 5 take the first
									// four entries.
									int start = LAYOUT_MAX_MENU_ITEM_COUNT - count;
									
									start = (start>2) ? 2 : start;
									
									for(int j = 0; j < mSelectionMenuItems[i].length; j++)
									{
										if((j<start) || (j>(start+count)))
										{
											mSelectionMenuItems[i][j] = BUTTON_NONE;
										}
										else
										{
											mSelectionMenuItems[i][j] = newMenuItems[j-start];
										}
									}
								break;
								case STATE_SETTINGS:
									if(mButtonCache[BUTTON_LANGUAGE] != null)
									{
										// Settings gets the language button only when load step 1
										// created one.
										mSelectionMenuItems[i][count] = BUTTON_LANGUAGE;
										count++;
									}
								break;
							}
							mSelectionMenuItemCounts[i] = count;
						}

											
						// Most cached menu buttons report a state code as their event, which
						// logicUpdate copies into mNextState to open that screen.
						mButtonCache[BUTTON_PLAY_MENU] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_PLAY ),mMenuButtonAnims, STATE_PLAY_MENU, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_OPTIONS] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_OPTIONS ),mMenuButtonAnims, STATE_OPTIONS_MENU, 3, 0, mFonts, -1, null, -1 );        
						mButtonCache[BUTTON_SETTINGS] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_SETTINGS ),mMenuButtonAnims, STATE_SETTINGS, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_INSTRUCTIONS] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_INSTRUCTIONS ),mMenuButtonAnims, STATE_INSTRUCTIONS, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_ABOUT] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_ABOUT ),mMenuButtonAnims, STATE_ABOUT, 3, 0, mFonts, -1, null, -1 );	
						mButtonCache[BUTTON_GMG] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GMG_GET_MORE_GAMES ),mMenuButtonAnims, EVENT_OPEN_BROWSER_GMG, 3, 0, mFonts, -1, null, -1 );	
						mButtonCache[BUTTON_MORE] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_MORE ),mMenuButtonAnims, STATE_MORE_MENU, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_GET_FORTUNE] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GET_FORTUNE_TITLE ),mMenuButtonAnimsAlternative, STATE_GET_FORTUNE, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_GEM_STORE] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( -2),mMenuButtonAnims, STATE_GEM_STORE, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_RESTORE] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( -2),mMenuButtonAnims, EVENT_RESTORE, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_OPENFEINT] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( -2),mMenuButtonAnims, EVENT_RANKINGS, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_MENU] = new ScalingButton( 0, 0, -1, -1, Graphics.TOP | Graphics.LEFT, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_SK_MENU ),mMenuButtonAnims, EVENT_BACK, 3, 0, mFonts, -1, null, -1 );
						
						
						mButtonCache[BUTTON_IPOD] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText(TextIDs.TID_GEN_IPOD), mMenuButtonAnims, EVENT_IPOD, 3, 0, mFonts, -1, null, -1 );
						
						// AUDIO MODE
						String[] musicStr = 
						{
							Toolkit.getText( TextIDs.TID_GEN_ON )   , Toolkit.getText( TextIDs.TID_GEN_OFF )
						};
						
						// Switch value of the music button: 1 when the music is off.
						int musicStatus = (0 == Toolkit.getMusicVolume()) ? 1 : 0;
						
						mButtonCache[BUTTON_MUSIC] = new ScalingButton( 0, 0, -1, -1, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Graphics.LEFT | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText(TextIDs.TID_GEN_MUSIC), mMenuButtonAnims, EVENT_SWITCH_MUSIC, 3, 0, mFonts, -1, musicStr, -1 );
						
						((ScalingButton)mButtonCache[BUTTON_MUSIC]).setSwitchValue(musicStatus);

						
												
						// The back and OK icon buttons both report EVENT_BACK.
						int[] back = new int[]{ResourceIDs.ANM_IPHONE_BUTTON_BACK_IDLE, ResourceIDs.ANM_IPHONE_BUTTON_BACK_HIGHLIGHT};
						mButtonCache[BUTTON_BACK] = new IconButton( 0, 0, back, EVENT_BACK, 3, 0 );   
						
						int[] ok = new int[]{ResourceIDs.ANM_IPHONE_BUTTON_OK_IDLE, ResourceIDs.ANM_IPHONE_BUTTON_OK_HIGHLIGHT};
						mButtonCache[BUTTON_OK] = new IconButton( 0, 0, ok, EVENT_BACK, 3, 0 );
						
						mButtonCache[BUTTON_YES] = new ScalingButton( 0, 0, -1, -1, Graphics.LEFT | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_SK_YES ),mMenuButtonAnims, EVENT_YES, 3, 0, mFonts, -1, null, -1 );
						mButtonCache[BUTTON_NO] = new ScalingButton( 0, 0, -1, -1, Graphics.LEFT | Graphics.VCENTER | Graphics.BASELINE, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_SK_NO ),mMenuButtonAnims, EVENT_BACK, 3, 0, mFonts, -1, null, -1 );

						// The premium upsell menu button exists only when setUpSellScreen supplied
						// a menu label; it uses the upsell animations if given, and the menu
						// animations otherwise.
						if( mUpSellMenuLabel != null )
						{ 
	
							int[] btnAnimation = mUpSellMenuButtonAnims != null ? mUpSellMenuButtonAnims : mMenuButtonAnims;
							mButtonCache[BUTTON_GET_PREMIUM_UPSELL] = new ScalingButton( 0, 0, -1, -1, Graphics.TOP | Graphics.LEFT, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, mUpSellMenuLabel, btnAnimation , EVENT_OPEN_BROWSER_PREMIUM, 3, 0, mFonts, -1, null, -1 );
						}
						mButtonCache[BUTTON_NEXT] = new ScalingButton( 0, 0, -1, -1, Graphics.TOP | Graphics.LEFT, Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE, Toolkit.getText( TextIDs.TID_GEN_SK_NEXT ),mMenuButtonAnims, EVENT_NEXT, 3, 0, mFonts, -1, null, -1 );
					
						// The last row, the pause menu, is left out, since initMenuBox sizes its
						// buttons itself.
						for(int i = 0; i < mSelectionMenuItems.length - 1; i++)
						{
							int maxWidth = 0;
							for(int j=0; j < mSelectionMenuItems[i].length; j++)
							{
								final int eventID = mSelectionMenuItems[i][j];
								if(eventID != BUTTON_NONE)
								{
									// Full screen menus keep the same alignment as the confirmation menus
									if (STATE_TYPES[i] == STATE_TYPE_FULL_SCREEN_MENU) {
										((ScalingButton)mButtonCache[eventID]).setAlignment(Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE);
									}
									
									// maxWidth holds the widest button of the row. Every button of the
									// row is then stretched to that width so the column has one
									// width.
									if(mButtonCache[eventID].getWidth() > maxWidth)
									{
										maxWidth = mButtonCache[eventID].getWidth();
									}
								}
							}
							for(int j=0; j < mSelectionMenuItems[i].length; j++)
							{
								final int eventID = mSelectionMenuItems[i][j];
								if(eventID != BUTTON_NONE)
								{
									mButtonCache[eventID].setSize( maxWidth,-1 );
								}
							}

						}
					break;
					case 2:
						mScrollIcon = new SpriteObject( mScrollAnim );
						mScrollBar = new SpriteObject( mScrollBarAnim ); 
						
						mTextScreenTexts=new String[TEXT_SCREEN_COUNT][];
						mTextScreenTexts[STATE_GET_PREMIUM - FIRST_TEXT_SCREEN] = new String[]{"", " sad ad ad sad sadas das dasd asd asd asd as d","dsdsdsds sd s d" };
						// The pause instructions: the title, then the paragraphs the caller gave.
						mTextScreenTexts[STATE_PAUSE_INSTRUCTIONS - FIRST_TEXT_SCREEN] = new String[mInstructionsTexts.length + 1];
						mTextScreenTexts[STATE_PAUSE_INSTRUCTIONS - FIRST_TEXT_SCREEN][0] = Toolkit.getText( TextIDs.TID_GEN_INSTRUCTIONS );
						for( int i = 0; i < mInstructionsTexts.length; i++ )
						{
							mTextScreenTexts[STATE_PAUSE_INSTRUCTIONS - FIRST_TEXT_SCREEN][i + 1] = Toolkit.getText( mInstructionsTexts[i] );
						}

						mInstructions=UiScript.createInstructionsScreen ();
						mAbout=UiScript.createAboutScreen();			
						mGetFortune=UiScript.createFortuneShopScreen();	
						
						// The main set lays out its screens now. The pause set builds only the
						// pause box, and the upsell screen is built only when a layout id was
						// given.
						if(mMenuGroup==0)
						{
							initTextScreen( STATE_ABOUT );
							
							initMenuScreen( STATE_OPTIONS_MENU );
							initMenuScreen( STATE_MAIN_MENU );

							initMenuScreen(  STATE_MORE_MENU );
							initMenuScreen( STATE_SETTINGS );


							if ( mUpSellLayoutRID != -1 )
							{
								initUpSellScreen( STATE_GET_PREMIUM );
							}
						}
						else
						{
							initMenuBox( STATE_PAUSE_MENU );			
						}
						
						// Every confirmation with a title is built now, so its buttons exist
						// before the first frame.
						for( int k = 0; k < mConfirmationScreenTexts.length; k++ )
						{
							if( mConfirmationScreenTexts[k][0] != null )
							{
								initTextBox( k );
							}
						}
						
						if(	mSelectionMenuItemCounts[STATE_PLAY_MENU]>0)
							initMenuScreen( STATE_PLAY_MENU );
							
					break;
					
					case 3:
						// Starting from STATE_NONE makes initTransition use its entry branch; the
						// pause set opens the pause menu with nothing behind it.
						mCurrentState = STATE_NONE; 
							
						if(mMenuGroup==0)
						{
							
							mNextState = smStartState;
		
							if(STATE_TYPES[mNextState] == STATE_TYPE_FULL_SCREEN_MENU)
							{
								initMenuPositions(mNextState);
							}
						}
						else
						{
							mBackgroundState = STATE_NONE;
							mNextState = STATE_PAUSE_MENU;
						}
						initTransition();
				
					break;
				}
			break;
			
	
		}
	}
	
	/**
	 * Updates the menus by the time since the last frame.
	 * @param delta time since last frame
	 * @return an ALC event, or null
	 */
	public int[] logicUpdate( int delta )
	{
		// Advances the menus by delta and returns an event for the caller (the shared ALCevent
		// array) or null. A pending save event is returned before any other update that frame.
		int[] result = null;
		
		mMenuTimer += delta;
		if(smReturnSaveEvent)
		{
			smReturnSaveEvent=false;
			ALCevent[0] = EVENT_SAVE_PLAYER;
			return ALCevent;
		}
		ALCevent[0] = 0;
		ALCevent[1] = 0;
		
		if ( screenHasMenuTitle( mCurrentState ) )
		{
			mMenuTitle.logicUpdate( delta );
		}
		
		if( mInStateTransition )
		{
			updateTransition( delta );

			// Once a transition that left the pause menu ends, the stored event is returned and
			// the pause menu slides back in from STATE_NONE.
			if(!mInStateTransition && mAfterTransitionALCevent != -1)
			{
				ALCevent[0] = mAfterTransitionALCevent;
				mAfterTransitionALCevent = -1;
				mCurrentState = STATE_NONE;
				mNextState = STATE_PAUSE_MENU;
				initTransition();	
				result = ALCevent;
				
			}
		}
		else
		{
			// A state set without a transition, for example by a component's close event or by
			// setNextState, is committed here with no animation.
			if( mNextState != STATE_NONE )
			{
				switchState();
			}
			if(mCurrentLayout!=null)
			mCurrentLayout.logicUpdate( delta );
			
			int[] event;

			if(	STATE_TYPES[mCurrentState] == STATE_TYPE_FULL_SCREEN_MENU)
			{
				
				updateMenuPositions(delta,mCurrentState);
			}

			else if(STATE_TYPES[mCurrentState] == STATE_TYPE_FULL_SCREEN_TEXT)
			{
				
				mTextBoxes[mCurrentState - FIRST_TEXT_SCREEN].update( delta );
				mMenusTitleBars[mCurrentState - FIRST_TEXT_SCREEN].update( delta );
			}
			else if(STATE_TYPES[mCurrentState] == STATE_TYPE_UICOMPONENT)
			{
				if(mCurrentState==STATE_INSTRUCTIONS)
				{
					UiEvent e=mInstructions.logicUpdate(delta);
				
					if(e!=null)
					{
				
						if( e.getId()==UiScript.EVENT_CLOSE)
						{
							mNextState=STATE_MAIN_MENU;
						}
					}
				}
				else if( mCurrentState==STATE_ABOUT)
				{
					if(mAbout.logicUpdate(delta).getId()==UiScript.EVENT_CLOSE)
						mNextState=STATE_MAIN_MENU;
				}
				else if( mCurrentState==STATE_GET_FORTUNE)
				{
					
					UiEvent v=mGetFortune.logicUpdate(delta);
					if(v!=null)
					{
						// The fortune shop closes on a close event or the right soft key, and
						// opens the payment screen on a buy event or the left soft key. Each
						// soft-key flag is cleared once read.
						if(v.getId()==UiScript.EVENT_CLOSE||UiScript.rightSoftkeyPressed)
						{
							UiScript.rightSoftkeyPressed=false;
							mNextState=STATE_MAIN_MENU;
						}
						else if(v.getId()==UiScript.EVENT_FORTUNE_SHOP_BUY||UiScript.leftSoftkeyPressed)
						{
							UiScript.leftSoftkeyPressed=false;
							
							FortuneShopPaymentListener.getInstance().displayPaymentScreen(FortuneShopScreen.DATA[UiScrollingContainer.key_press_fortune][0]);
						}
					}
				}
				else if( mCurrentState==STATE_APPLE_STORE)
				{
					int appStoreResult = FortuneShopPaymentListener.getInstance().logicUpdate(delta);
					// A payment result of 0 or 1 returns to the fortune shop.
					if(appStoreResult == 1 ||
					   appStoreResult == 0)
					{
						setNextState(STATE_GET_FORTUNE);
					}
				}
			}
			
			if( mCurrentState == STATE_CONFIRMATION )
			{
				
				event = mTextBoxButtons[mConfirmationState].logicUpdate( delta );
			}
			else if( mScreenButtons[mCurrentState] != null )
			{
				event = mScreenButtons[mCurrentState].logicUpdate( delta );
			}
			else
			{
				event = null;
			}
			
			if( event != null )
			{
				Toolkit.playSoundEffect(mMenuSFX, 1);
				
				
				// event[0] is the action id and event[1] the press type. On YES, a confirmation
				// replays the action and type it saved for the button that opened it.
				int buttonEvent = event[0];
				int pressType  = event[1];
				int mLen=0;
				if( mCurrentState == STATE_CONFIRMATION && buttonEvent==EVENT_YES )
				{
					buttonEvent = mConfirmationScreenEvents[mConfirmationState][1];
					pressType   = mConfirmationScreenEvents[mConfirmationState][2];
				}
			
				mLen = Toolkit.getLanguageDescriptions().length;

				// A confirmation press opens the dialog for that button index and returns nothing
				// this frame.
				if(pressType == EVENT_CONFIRMATION && mConfirmationScreenTexts[buttonEvent] != null)
				{
					mNextState = STATE_CONFIRMATION;
					mConfirmationState = buttonEvent;
					initTransition();
					return null;
				}
				// Language buttons return {EVENT_CHANGE_LANGUAGE, language index} and make
				// settings the start state for the reload that follows.
				if(pressType == 3 && buttonEvent >= EVENT_CHANGE_LANGUAGE && buttonEvent < (EVENT_CHANGE_LANGUAGE + mLen))
				{
					ALCevent[0]=EVENT_CHANGE_LANGUAGE;
					ALCevent[1]=buttonEvent-EVENT_CHANGE_LANGUAGE;
					smStartState=STATE_SETTINGS;

					return ALCevent;
				}


				// Press type 1 passes the action id to the caller unchanged, first recording where
				// to return: the current screen, or the confirmation's origin screen.
				if(pressType == 1)
				{
					if(mMenuGroup == 0)
					{
						if(mCurrentState == STATE_CONFIRMATION)
						{
							smStartState = mConfirmationScreenEvents[mConfirmationState][0];
						}
						else
						{
							smStartState = mCurrentState;
						}
					}
				
					ALCevent[0]=buttonEvent;
					return ALCevent;
				}
				else if(pressType == 3)
				{
					// Sound toggles switch between volumes 0 and 3 and report the change; turning
					// sound on also sets mStartSounds.
					if(buttonEvent == EVENT_SWITCH_SOUNDS)
					{
						
						if( 0 == Toolkit.getMusicVolume() )
						{
							Toolkit.setSoundEffectVolume( 3 );
							Toolkit.setMusicVolume( 3 );
							
							mStartSounds = true;

						}
						else
						{ 
							Toolkit.setMusicVolume( 0 );
							Toolkit.setSoundEffectVolume( 0 );
									
						}
						ALCevent[0]=EVENT_SWITCH_SOUNDS;
						return ALCevent;
						
					}
					else if(buttonEvent == EVENT_SWITCH_SOUND_EFFECTS)
					{
						if( 0 == Toolkit.getSoundEffectVolume() )
						{
							Toolkit.setSoundEffectVolume( 3 );
						}
						else
						{ 
							Toolkit.setSoundEffectVolume( 0);
						}
						ALCevent[0]=EVENT_SWITCH_SOUND_EFFECTS;
						return ALCevent;
					}
					else if(buttonEvent == EVENT_SWITCH_MUSIC)
					{
						if( 0 == Toolkit.getMusicVolume() )
						{
							Toolkit.setMusicVolume( 3 );
							mStartSounds = true;
							
						}
						else
						{ 
							Toolkit.setMusicVolume( 0 );					
						}
						ALCevent[0]=EVENT_SWITCH_MUSIC;
						return ALCevent;
					}

					if(buttonEvent == EVENT_RESTORE)
					{
						mNextState=STATE_RESTORE;
					}
					else if(buttonEvent != EVENT_NEXT)
					{
						// Back goes to each screen's parent, and exits the game from the main
						// menu. Any other action id except EVENT_NEXT is used directly as the next
						// state code.
						if(buttonEvent == EVENT_BACK)
						{
							switch (mCurrentState)
							{
							case STATE_MAIN_MENU:
								TorneDorMIDlet.getInstance().m_exitApplication=true;
							break;
							case STATE_OPTIONS_MENU:
							case STATE_PLAY_MENU:
							case STATE_MORE_MENU:
							case STATE_SETTINGS:
							case STATE_ABOUT:
							case STATE_GET_PREMIUM:
								mNextState = STATE_MAIN_MENU;
							break;
							case STATE_LANGUAGE:
							case STATE_RESET_QUERY:
							case STATE_GO_TO_MENU_QUERY:
								mNextState = STATE_SETTINGS;
							break;
							case STATE_PAUSE_MENU:
								mAfterTransitionALCevent = 8;
								initTransition();
								return null;
							case STATE_PAUSE_INSTRUCTIONS:
								mBackgroundState = STATE_NONE;
								mNextState = STATE_PAUSE_MENU;
							break;
							case STATE_CONFIRMATION:
								mNextState = mConfirmationScreenEvents[mConfirmationState][0];
							break;
							}
						}
						else
						{
							mNextState = buttonEvent;
						}
					}

					if( mNextState != STATE_NONE )
					{				
						initTransition();
						// Entering the gem store also asks the caller to load the player.
						if(buttonEvent == STATE_GEM_STORE)
						{
							ALCevent[0]=EVENT_LOAD_PLAYER;
							return ALCevent;
						}
						return null;
					}
				}
			}
			
			// Key navigation is replayed as a pointer event at the selected button: slots are
			// walked in order, filled ones are counted, and the one at selectedIndex gets a press,
			// or a release after select.
			if(keyEventRefereshed)
			{
				if((mCurrentState==STATE_MAIN_MENU || mCurrentState==STATE_MORE_MENU || mCurrentState==STATE_SETTINGS ||mCurrentState==STATE_LANGUAGE))
				{			
					keyEventRefereshed=false;
									
					int p=0;
					for(int i=0; i<mMenuElementPositions.length; i++)
					{
						if(mScreenButtons[mCurrentState].getButtonAt(i)!=null)
						{
							if(p==selectedIndex)
							{

								if(!fired)
								pointerEventOccurred(mScreenButtons[mCurrentState].getButtonAt(i).getX(),mScreenButtons[mCurrentState].getButtonAt(i).getY(),TorneDorMIDlet.POINTER_PRESSED);
								else
								{
									fired=false;
									pointerEventOccurred(mScreenButtons[mCurrentState].getButtonAt(i).getX(),mScreenButtons[mCurrentState].getButtonAt(i).getY(),TorneDorMIDlet.POINTER_RELEASED);
								}
							}
							p++;
							
						}
	
					}
			
				}
				else
				{
					// Screens without key navigation use the key up here, so it can't act on the
					// next screen.
					keyEventRefereshed=false;
					fired=false;
				}
			}
			
			// Music is checked on each frame that is not in a transition.
			updateMusic();
		}
	
		return result;
	}

	/**
	 * Routes touch input outside transitions. Confirmations go to their yes/no buttons, high
	 * scores close on release, component screens and the gem store are skipped here, and other
	 * screens go to their buttons, with text screens also scrolled.
	 */
	public void pointerEventOccurred(int x, int y, int type) 
	{ 
		if(!mInStateTransition)
		{
			if( mCurrentState == STATE_CONFIRMATION )
			{
				mTextBoxButtons[mConfirmationState].pointerEventOccurred(x,y,type); 
			}
			else if( mCurrentState == STATE_HIGHSCORES )
			{
				if(type==TorneDorMIDlet.POINTER_RELEASED)
				{

					setNextState(STATE_MAIN_MENU);
				}
			}
			else if( mCurrentState != STATE_GEM_STORE && mCurrentState != STATE_INSTRUCTIONS
					&& mCurrentState != STATE_ABOUT && mCurrentState != STATE_GET_FORTUNE )
			{
				if( mScreenButtons[mCurrentState] != null )
				{
					mScreenButtons[mCurrentState].pointerEventOccurred(x,y,type); 
				}
				if(STATE_TYPES[mCurrentState] == STATE_TYPE_FULL_SCREEN_TEXT)
				{
					mTextBoxes[mCurrentState - FIRST_TEXT_SCREEN].pointerEvent(x,y,type); 
				}
			}

		}
	}

	
	/**
	 * Appends a button code to a screen's row at its current count. A seventh item on a screen
	 * runs past the six-slot row and throws ArrayIndexOutOfBoundsException.
	 */
	public void setMenuItem(int screen, int event)
	{
		mSelectionMenuItems[screen][mSelectionMenuItemCounts[screen]] = event;
		mSelectionMenuItemCounts[screen]++;
	}

	/**
	 * Creates a button for a screen and appends it. The button's cache index is screen * 6 +
	 * BUTTON_COUNT + count; for example, the second extra item on settings gets 30 + 29 + 1 = 60.
	 */
	public void setMenuItem(int screen, String buttonText,int actionType, int eventType, String[] switchValues, int switchAnimationStartIndex, int eventID, String[] textBoxText, int[] textBoxButtonEventIds)
	{
		int buttonEvent = screen * 6 + BUTTON_COUNT + mSelectionMenuItemCounts[screen];	
		setMenuItem(screen, buttonEvent);

		int alignment = Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE;
		int textWrapping = Graphics.HCENTER | Graphics.VCENTER | Graphics.BASELINE;

		// Pop-up buttons stay centred, while other screens follow the menu alignment; buttons with
		// switch values keep their text left-aligned.
		if(STATE_TYPES[screen] != STATE_TYPE_POP_UP)
		{
			alignment = mMenuAlignment | Graphics.VCENTER | Graphics.BASELINE;
		}

		
		
		if( switchValues != null )
		{
			textWrapping = Graphics.LEFT | Graphics.VCENTER | Graphics.BASELINE;
		}

		IButton button;
		
		int buttonActionId = actionType;
		int buttonEventType = eventType;
		
		// With confirmation texts, the button reports EVENT_CONFIRMATION and its own index, so
		// logicUpdate opens the dialog. The real action and type are saved in the event table and
		// replayed on YES.
		if( textBoxText != null )
		{
			buttonEventType = EVENT_CONFIRMATION;
			buttonActionId  = buttonEvent;
		}

		button = new ScalingButton( 0, 0, -1, -1, alignment, textWrapping, buttonText,mMenuButtonAnims, buttonActionId, buttonEventType, 0, mFonts, switchAnimationStartIndex, switchValues, -1 );
		
		// Switch buttons start on the value given by eventID.
		if( switchValues != null || switchAnimationStartIndex != -1 )
		{
			((ScalingButton)button).setSwitchValue(eventID);
		}
		
		mButtonCache[buttonEvent] = button;
		

		
		if( textBoxText != null )
		{
			mConfirmationScreenTexts   [buttonEvent][0] = textBoxText[0];
			mConfirmationScreenTexts   [buttonEvent][1] = textBoxText[1];
			mConfirmationScreenButtons [buttonEvent][0] = textBoxButtonEventIds[0];
			mConfirmationScreenButtons [buttonEvent][1] = textBoxButtonEventIds[1];
			mConfirmationScreenEvents  [buttonEvent][0] = screen;
			mConfirmationScreenEvents  [buttonEvent][1] = actionType;
			mConfirmationScreenEvents  [buttonEvent][2] = eventType;

		}
	}

	/**
	 * Sets the next state and prepares its content. Full-screen menus, text screens and pop-ups
	 * are only prepared here, and the logicUpdate after the next one commits them without
	 * animation unless a transition is started here.
	 */
	public void setNextState(int nextState)
	{
		mNextState = nextState;
		switch(STATE_TYPES[mNextState])
		{
		
			case STATE_TYPE_FULL_SCREEN_MENU:
				// Leaving high scores starts a fade before the menu is rebuilt.
				if(mCurrentState==STATE_HIGHSCORES)
				{
					initTransition();
				}
							
				initMenuScreen( mNextState );
				break;
			case STATE_TYPE_UPSELL_SCREEN:
				initUpSellScreen(mNextState);
				// The upsell screen is committed at once: STATE_NONE makes initTransition pick a
				// fade-in, and switchState installs the screen.
				mCurrentState = STATE_NONE;
				initTransition();
				switchState();
			break;
			case STATE_TYPE_POP_UP:
				
				if(mNextState == STATE_CONFIRMATION)
				{
					initTextBox(mConfirmationState);
				}
				else
				{
					initMenuBox(mNextState);
				}
				
				// A pop-up's background menu is rebuilt so it is drawn under the box.
				if(mBackgroundState != STATE_NONE)
				{
					initMenuScreen(mBackgroundState );
				}
			break;
			
			case STATE_TYPE_FULL_SCREEN_TEXT:
				initTextScreen( mNextState );
			break;
				
		}
	}


	public void setPlayer(GameObject player)
	{
		mPlayer = player;
	}
	

	/**
	 * audioId is not used; the effect id is played on each button event in logicUpdate.
	 */
	public void setSounds(int audioId, int soundEffectID)
	{
		
		mMenuSFX = soundEffectID;
		mStartSounds = true;
	}

    /**
     * Configures the upsell screen and button. It must come after initMainMenus, which resets the
     * ids and supplies the fonts, and before load step 1, which reads the menu label. The button
     * opens STATE_GET_PREMIUM.
     */
    public void setUpSellScreen( int layoutID, int animID, int[] buttonAnims, int[] menuButtonAnims, String buttonText, String menuText )
    {
		
    	mUpSellLayoutRID   = layoutID;
        mUpSellTextAnimRID = animID;
        mUpSellMenuLabel = menuText;
        mUpSellMenuButtonAnims = menuButtonAnims;
        if( buttonText != null )
        {
        	
			mUpSellButton = new ScalingButton( 0, 0, -1, -1, Graphics.TOP | Graphics.LEFT, Graphics.LEFT | Graphics.VCENTER | Graphics.BASELINE, buttonText, buttonAnims , STATE_GET_PREMIUM, 3, 0, mFonts, -1, null, -1 );
        }
        else
        {
        	mUpSellButton = new IconButton(0,0,buttonAnims,STATE_GET_PREMIUM,3, 0);
        }
        
    }

	/**
	 * Maps the current state to a music track, or to -1 for silence, which includes every state
	 * not listed. Music is restarted only when the track changes or a resume was requested, so
	 * repeated frames do not restart it.
	 */
	public void updateMusic()
	{
		int mMusic = -1;
		
		switch( mCurrentState )
		{
			case STATE_APPLE_STORE:
				mMusic = -1;
			break;
			case STATE_GEM_STORE:
				mMusic = -1;
			break;	
			case STATE_GET_PREMIUM:
				mMusic = -1;
			break;

			case STATE_MAIN_MENU:
				mMusic=ResourceIDs.RID_SND_GAME;
			break;
			
			
			case STATE_SETTINGS:

			case STATE_INSTRUCTIONS:
			case STATE_ABOUT:
				mMusic = ResourceIDs.RID_SND_GAME;
			break;

			case STATE_GET_FORTUNE:
				mMusic = -1;
			break;
				
				
		}
		
		// While silent, stopMusic is called on every frame.
		if( mMusic == -1 )
			
		{
			
			Toolkit.stopMusic();
		}
		else if( mMusic != mCurrentMusic )
		{

			Toolkit.playMusic(mMusic,-1);
		}
		else if( resumeMusicOnPointerEvent )
		{
	
			Toolkit.playMusic(mMusic,-1);
			resumeMusicOnPointerEvent = false;
		}

		mCurrentMusic = mMusic;
	
	}

	/**
	 * The argument is not used; the flag makes the next logicUpdate return EVENT_SAVE_PLAYER.
	 */
	public void updateTapPoints( int obs )
	{
	
		smReturnSaveEvent = true;
	
	}

	/**
	 * Steps the text-screen frame animation for callers drawing it through
	 * drawTextScreenBackground.
	 */
	public void updateTextScreenBackground(int delta)
	{
		if(mTextScreenMenu!=null)
		mTextScreenMenu.logicUpdate( delta );		
	}
	
			

}
