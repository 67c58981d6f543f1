/*
 * Scrolls one content component inside this container's padded area, either by touch gestures or
 * by fixed-size key steps on several carousel-style screens. gestureOccurred and keyEventOccurred
 * never place the content themselves: they write into mPosX/mPosY or queue a one-shot movement
 * through move, and logicUpdate applies it, pulls an overhanging edge back to the padded border
 * and sets the content position. The public static counters track which card each carousel shows
 * and are shared by every instance. updateArrowDisplay runs from each logicUpdate, reads those
 * counters and adds or removes the shared left and right arrow buttons on the contract, shop,
 * fortune shop and missions screens.
 */
package com.tornedor.dollarszeus;

public class UiScrollingContainer extends UiContainer {

	/**
	 * Set only by logicUpdate's vertical edge correction: closing a top gap clears showup and sets
	 * showdown, closing a bottom gap does the reverse, and both keep their value when no
	 * correction runs.
	 */
	public static boolean showup =true;
	public static boolean showdown =true;
	/**
	 * Card index on the contract carousel, kept in 0..8 by keyEventOccurred, with 356 px per step;
	 * being static, it is the same value updateArrowDisplay reads in its contract branch.
	 */
	public static int key_press=0;
	/**
	 * One counter per shop tab (HOUSES, COMMERCE, DECORATIONS, WONDERS), each kept between 0 and
	 * its array length minus one, so each tab keeps its own position when the tab index changes.
	 */
	public static int key_press_house=0;
	public static int key_press_commerce=0;
	public static int key_press_tree=0;
	public static int key_press_wonders=0;
	/**
	 * Fortune shop card index, kept between 0 and the number of fortune shop objects minus one,
	 * with 360 px per step.
	 */
	public static int key_press_fortune=0;
	/**
	 * Missions card index, kept below the number of uncollected missions, with 350 px per step.
	 */
	public static int key_press_mission=0;
	/**
	 * Vertical page counters for the menus: key_press_inst runs 0..11 in 200 px steps on the
	 * instructions screen, key_press_abt runs 0..3 in 150 px steps in any other menu state.
	 */
	public static int key_press_inst=0;
	public static int key_press_abt=0;
	
	/**
	 * Created lazily by updateArrowDisplay and held statically, so every instance and every screen
	 * works with the same two button objects.
	 */
	public static UiButton leftArrow=null;
	public static UiButton rightArrow=null;
	public static UiButton upArrow=null;
	public static UiButton downArrow=null; 
	
	/** X position */
	private float mPosX;
	
	/** Y position */
	private float mPosY;
	
	/** X movement offset */
	private float mMovX;
	
	/** Y movement offset */
	private float mMovY;
	
	/** x position during focus gain */
	private int mPreviousX;
	
	/** y position during focus gain */
	private int mPreviousY;
	
	/** previous y position that the content was drawn on */
	private int mLastContentY;
	
	/** previous x position that the content was drawn on */
	private int mLastContentX;
	
	/** delta X movement */
	private int mDX;
	
	/** delta Y movement */
	private int mDY;
	
	/** scrolling lock for horizontal direction */
	private boolean mIsHorizontalMovementLocked = false;
	
	/** scrolling lock for vertical direction */
	private boolean mIsVerticalMovementLocked = false;

	/**
	 * While focused, the container owns the whole gesture: types 1200/1201 add the pointer delta
	 * straight into mPosX/mPosY, a release or swipe drops focus and queues a final movement for
	 * logicUpdate, and every event is consumed. While unfocused, an event inside the bounds goes
	 * to the content first, and a type 1000 event can then take focus. Nothing happens while
	 * invisible.
	 */
	@Override
	public void gestureOccurred(GestureEvent pEvent) {

		// If we're visible
		if (isVisible())
		{
			// If we _are_ focused then the gesture drives the scrolling
			if (isFocused())
			{
				// Pass this event type on to the content, if there is one
				if (pEvent.getType() == 1300 && getContent() != null)
				{
					getContent().gestureOccurred(pEvent);
				}
				
				// Release keeps the last delta as movement
				else if (pEvent.getType() == 1202 || pEvent.getType() == 1302)
				{
					setFocused(false);

					// mDX/mDY hold only the last move's delta, so the content moves once more by
					// that step on the next update; a final move of 12 px right queues mMovX = 12.
					move(mDX, mDY);
				}
				
				// Swipe
				else if (pEvent.getType() == 1203)
				{
					// The shift divides the swipe by 8, rounding toward negative infinity: a swipe
					// of 200 gives 25, one of -13 gives -2.
					setFocused(false);

					// Move to the direction we swipe
					move(pEvent.getSwipeX() >> 3, pEvent.getSwipeY() >> 3);
				}						
				
				else if (pEvent.getType() == 1200 || pEvent.getType() == 1201)
				{
					// Get x and y positions
					int movX = pEvent.getX();
					int movY = pEvent.getY();
					
					// Scroll only if not locked
					if (!mIsHorizontalMovementLocked)
					{
						// Calculate and accumulate...
						mDX = movX - mPreviousX;
						// With the previous point at 100 and the new one at 112, mDX becomes 12
						// and mPosX grows by 12. On a locked axis the delta is never updated, so
						// it keeps the 0 set at focus gain.
						mPosX += mDX;
					}
					
					// Scroll only if not locked
					if (!mIsVerticalMovementLocked)
					{
						mDY = movY - mPreviousY;

						mPosY += mDY;
					}

					// The previous point is updated on locked axes too, so unlocking an axis
					// mid-drag starts from the latest point instead of jumping.
					mPreviousX = movX;
					mPreviousY = movY;
				}
				else if (pEvent.getType() != 1300 && pEvent.getType() != 1301)
				{
					// Any other type except 1300/1301 ends the drag without queuing movement.
					setFocused(false);
				}
				
				// Finally consume all gesture events so that the gesture listeners don't process them
				pEvent.consume();
			}
			
			// We are _NOT_ focused so we need to see if we can take it
			else
			{
				if (isInside(pEvent))
				{
					// If the content is not null then give it a chance to respond to this gesture.
					if (getContent() != null) {
						getContent().gestureOccurred(pEvent);
					}

					// The consumed state is not checked here, so the container can take focus even
					// after the content has handled the same event.
					if (pEvent.getType() == 1000)
					{
						// On the fortune shop and missions screens, and with the contract or shop
						// tool selected, a gesture never starts a drag; keyEventOccurred scrolls
						// those carousels in fixed steps instead.
						if(GameStates.levelIndication != GameStates.STATE_FORTUNE_SHOP && GameStates.levelIndication != GameStates.STATE_MISSIONS_SCREEN)
						{
							if(ToolBox.smSelectedTool != ToolBox.TOOL_SELECT_CONTRACT && ToolBox.smSelectedTool != ToolBox.TOOL_SHOP)
							{
								setFocused(true);
								// These are the starting point for the first delta; clearing
								// mDX/mDY and mMovX/mMovY keeps a release delta or queued movement
								// from an earlier drag from being applied.
								mPreviousX = pEvent.getX();
								mPreviousY = pEvent.getY();
								
								mDX = 0;
								mDY = 0;
								
								mMovX = 0;
								mMovY = 0;
								
								// Consume the event that we've taken
								pEvent.consume();
							}
						}
					}
				}
			}
		}
	}	
	
	/**
	 * Steps a carousel by one card per event, only once the tutorial is over and only for events
	 * with status KEY_REPEATED. The first matching mode wins: shop tool, contract tool, fortune
	 * shop, missions screen, then menus. Keys 13 and 11 step horizontally, 9 and 15 vertically;
	 * each step changes a static counter within its bound and queues a movement of one step, while
	 * the other axis passes the last drag delta through unchanged.
	 */
	@Override
	public void keyEventOccurred(int id, int status, int key) {
		
		if(TutorialFlow.isTutorialOver())
		{
			if(ToolBox.smSelectedTool == ToolBox.TOOL_SHOP)
			{
				// One card and its spacer: 250 + 60 px on wide screens, 100 + 60 px on narrow ones.
				int step = Toolkit.getScreenWidth() > 480 ? 310 : 160;
				// Each tab has its own counter and item array, but all four use the same step.
				if(ShopScreen.shop_tabindex == 0)
				{
					if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						// The counter stops at the last item. With 5 houses the maximum is 4,
						// which means four steps.
						if(key_press_house<ShopScreen.HOUSES.length-1)
						{
							key_press_house++;
							move( -step, mDY);
						}
					}
					else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_house>0)
						{
							key_press_house--;
							move( step, mDY);
						}
					}
				}
				else if(ShopScreen.shop_tabindex == 1)
				{
					if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_commerce<ShopScreen.COMMERCE.length-1)
						{
							key_press_commerce++;
							move( -step, mDY);
						}
					}
					else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_commerce>0)
						{
							key_press_commerce--;
							move( step, mDY);
						}
					}
				}
				else if(ShopScreen.shop_tabindex == 2)
				{
					if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_tree<ShopScreen.DECORATIONS.length-1)
						{
							key_press_tree++;
							move( -step, mDY);
						}
					}
					else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_tree>0)
						{
							key_press_tree--;
							move( step, mDY);
						}
					}
				}
				else if(ShopScreen.shop_tabindex == 3)
				{
					if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_wonders<ShopScreen.WONDERS.length-1)
						{
							key_press_wonders++;
							move( -step, mDY);
						}
					}
					else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
					{
						if(key_press_wonders>0)
						{
							key_press_wonders--;
							move( step, mDY);
						}
					}
				}
			}
			else if(ToolBox.smSelectedTool == ToolBox.TOOL_SELECT_CONTRACT)
			{
				// Contract cards are 356 px apart with a fixed limit of 8, so going from card 0 to
				// card 8 moves the content 8 × 356 = 2848 px left. The else branches only reassert
				// the bounds.
				if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					if(key_press<8)
					{
						key_press++;
						move( -356, mDY);
					}
					else
					{
						key_press=8;
					}
				}
				else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					if(UiScrollingContainer.key_press>0)
					{
						UiScrollingContainer.key_press--;
						move( 356, mDY);
					}
					else
					{
						UiScrollingContainer.key_press=0;
					}
				}
			}
			else if(GameStates.levelIndication == GameStates.STATE_FORTUNE_SHOP){
				if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					// The bound comes from the fortune shop object count: 6 objects allow counts
					// 0..5.
					if(key_press_fortune<UiScript.getFortuneShopScreen().smFortuneShopObjects.length-1)
					{
						key_press_fortune++;
						move( -360, mDY);
					}
				}
				else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					if(key_press_fortune>0)
					{
						key_press_fortune--;
						move( 360, mDY);
					}
				}
			}
			else if(GameStates.levelIndication == GameStates.STATE_MISSIONS_SCREEN){
				if(key== 13 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					// Only uncollected missions are counted: with 10 entries in DATA and 3
					// collected, the counter stops at 6.
					if(key_press_mission < (UiScript.getMissionScreen().DATA.length- UiScript.getMissionScreen().collectedMissionCount)-1)
					{
						
						 move( -350, mDY);
						key_press_mission++;
					}
				}
				else if(key==11 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					if(key_press_mission>0)
					{
						key_press_mission--;
						move( 350, mDY);
					}
				}
			}
			else if(ApplicationStates.mCurrentState == ApplicationStates.STATE_MENUS) {
				
				// Key 9 moves the content down (positive y) and decrements the counter, key 15
				// moves it up and increments it. The instructions screen has 12 positions spanning
				// 11 × 200 = 2200 px; the other menu states use key_press_abt with 4 positions
				// spanning 450 px.
				if(key== 9 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					if(IPhoneMainMenus.mCurrentState == IPhoneMainMenus.STATE_INSTRUCTIONS)
					{
						if(key_press_inst >0) {
							move( mDX, 200 );
							key_press_inst--;
						}
					}
					else
					{
						if(key_press_abt >0) {
							move( mDX, 150 );
							key_press_abt--;
						}
					}
				}
				else if(key==15 && status== TorneDorMIDlet.KEY_REPEATED)
				{
					if(IPhoneMainMenus.mCurrentState == IPhoneMainMenus.STATE_INSTRUCTIONS)
					{
						if(key_press_inst < 11) {
							move( mDX, -200 );
							key_press_inst++;
						}
					}
					else
					{
						if(key_press_abt <3) {
							move( mDX, -150 );
							key_press_abt++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Applies the position that gestures and keys have built up, once per update, while the
	 * container is visible and has content. It resyncs from the content if something else moved
	 * it, adds and clears the queued movement, corrects each axis where the content leaves a gap
	 * at one edge while overhanging the other, then places the content, refreshes the arrows and
	 * lets the base class update. Otherwise it returns NO_EVENT and changes nothing.
	 */
	@Override
	public UiEvent logicUpdate(int timeElapsed) {

		if (isVisible() && getContent() != null)
		{
			int fX = getContent().getX();
			int fY = getContent().getY();

			// Recheck position and bring back some which might
			// accumulate between ends
			if (fX != mLastContentX)
			{
				// Comparing with the last position this class set detects an outside setPos; the
				// float position then restarts from the content's int coordinate.
				mPosX = fX;
			}
			if (fY != mLastContentY)
			{
				mPosY = fY;
			}

			mPosX += mMovX;
			mPosY += mMovY;

			// Queued movement is one-shot: after this update the content stays put until a drag,
			// release, swipe or key queues more.
			mMovX *= 0;
			mMovY *= 0;

			// x1 is the gap between the inner left edge and the content's left side (positive
			// means empty space on the left); x2 is the gap on the right (negative means the
			// content runs past the inner right edge).
			int x1 = getContent().getX() - getX() - getPaddingLeft();
			int x2 = getX() + getWidth() - getPaddingRight() - getContent().getX() - getContent().getWidth();

			if (x1 > 0 && x2 < 0)
			{
				// Moves left by the smaller of gap and overhang, so the gap closes without
				// uncovering the other side: with x1 = 30 and x2 = -100 it moves 30 px and the
				// left edges meet, with x2 = -10 only 10 px and the right edges meet. Since x1 is
				// an int above 0, the 0.5 floor never takes effect. Content narrower than the
				// area, with both gaps positive, is not corrected.
				float zMov = Math.min(Math.max(0.5f, x1 * 1.0f), -x2);

				mPosX -= zMov;

				mMovX = 0;
			}
			else if (x2 > 0 && x1 < 0)
			{
				// Mirror case: a gap on the right with overhang on the left moves the content
				// right by min(x2, -x1).
				float zMov = Math.min(Math.max(0.5f, x2 * 1.0f), -x1);

				mPosX += zMov;

				mMovX = 0;
			}

			// Same test vertically; the floor of 1 equals the smallest positive int gap, so it
			// never changes the result.
			int y1 = getContent().getY() - getY() - getPaddingTop();
			int y2 = getY() + getHeight() - getPaddingBottom()
					- getContent().getY() - getContent().getHeight();

			if (y1 > 0 && y2 < 0)
			{
				float zMov = Math.min(Math.max(1f, y1 * 1.0f), -y2);

				mPosY -= zMov;
				showup=false; 
				showdown=true;
				mMovY = 0;
			}
			else if (y2 > 0 && y1 < 0)
			{
				float zMov = Math.min(Math.max(1f, y2 * 1.0f), -y1);

				mPosY += zMov;
				showup = true;
				showdown = false; 
				mMovY = 0;
			}
			
			// The cast truncates toward zero for drawing, while mPosX keeps any fraction for later
			// updates unless the resync above replaces it.
			mLastContentX = (int) mPosX;
			mLastContentY = (int) mPosY;

			getContent().setPos(mLastContentX, mLastContentY);
			// Arrows are refreshed on every update, so a counter or tool change shows at most one
			// update later.
			updateArrowDisplay();
			return super.logicUpdate(timeElapsed);
		}

		return UiEvent.NO_EVENT;
	}

	/**
	 * Set the movement applied on the next update, unless that direction is locked
	 * @param pX The relative horizontal movement
	 * @param pY The relative vertical movement
	 */
	private void move(int pX, int pY)
	{
		// Replaces rather than adds to the pending movement, so two calls before one logicUpdate
		// apply only the second. A locked axis keeps its current pending value, which logicUpdate
		// has normally reset to 0.
		if (!mIsHorizontalMovementLocked)
		{
			mMovX = pX;
		}
		if (!mIsVerticalMovementLocked)
		{
			mMovY = pY;
		}
	}	
	
	/**
	 * Separately lock scrolling in horizontal or vertical directions
	 * @param pX Lock of scrolling in horizontal axis (true - only vertical is allowed)
	 * @param pY Lock of scrolling in vertical axis (true - only horizontal is allowed)
	 */
	public void setScrollingLocks(boolean pX, boolean pY)
	{
		// Locks are read on each drag event and each move call, so changes apply from the next
		// one; logicUpdate's edge correction ignores them.
		mIsHorizontalMovementLocked = pX;
		mIsVerticalMovementLocked = pY;
	}
	
	/**
	 * Matches the shared arrows to the active carousel: only the right arrow at the first card,
	 * both in between, only the left at the last. The getComponentIndex checks make each add and
	 * remove happen once, so running this on every update adds nothing twice. A position is set
	 * only when an arrow is added to a screen.
	 */
	public void updateArrowDisplay()
	{
		if(leftArrow == null )
			leftArrow = UiScript.createArrowButtonIcon( 1 );
		if(rightArrow == null )
			rightArrow = UiScript.createArrowButtonIcon( 2 );
		if(upArrow == null ) { }
		if(downArrow == null ) { }
		// ToolBox.csArrowupdate, ToolBox.ssArrowupdate and GameStates.fsarrow are one-shot
		// requests: each is cleared here and removes the left arrow from its screen once.
		if(ToolBox.csArrowupdate)
		{
			ToolBox.csArrowupdate = false;
			if(UiScript.getContractScreen().getComponentIndex(leftArrow)!= -1)
				UiScript.getContractScreen().removeComponent( UiScript.getContractScreen().getComponentIndex( leftArrow ) );
		}
		if(ToolBox.ssArrowupdate)
		{
			ToolBox.ssArrowupdate = false;
			if( UiScript.getShopScreen().getComponentIndex(leftArrow)!= -1)
				UiScript.getShopScreen().removeComponent( UiScript.getShopScreen().getComponentIndex( leftArrow ) );
		}
		if(GameStates.fsarrow)
		{
			GameStates.fsarrow = false;
			if( UiScript.getFortuneShopScreen().getComponentIndex(leftArrow)!= -1)
				UiScript.getFortuneShopScreen().removeComponent( UiScript.getFortuneShopScreen().getComponentIndex( leftArrow ) );
		}
		if(ToolBox.smSelectedTool == ToolBox.TOOL_SELECT_CONTRACT)
		{
			if(UiScrollingContainer.key_press == 0)
			{
				if( UiScript.getContractScreen().getComponentIndex(rightArrow) == -1)
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth(), 160);
					else
						rightArrow.setPos(266, 160);
					UiScript.getContractScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
				if( UiScript.getContractScreen().getComponentIndex(leftArrow) != -1)
					UiScript.getContractScreen().removeComponent( UiScript.getContractScreen().getComponentIndex( leftArrow ) );
			}
			else if(UiScrollingContainer.key_press <= 8 - 1)
			{
				// Counts 1..7 show both arrows.
				if( UiScript.getContractScreen().getComponentIndex(leftArrow) == -1 )
				{
					leftArrow.setPos( leftArrow.getWidth() * 4, 160 );
					UiScript.getContractScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				if( UiScript.getContractScreen().getComponentIndex(rightArrow) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth(), 160);
					else
						rightArrow.setPos(266, 160);
					UiScript.getContractScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
			}
			else if(UiScrollingContainer.key_press == 8)
			{
				// At the limit of 8 only the left arrow remains.
				if( UiScript.getContractScreen().getComponentIndex(leftArrow) == -1 )
				{
					leftArrow.setPos( leftArrow.getWidth() * 4, 160 );
					UiScript.getContractScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				if( UiScript.getContractScreen().getComponentIndex(rightArrow) != -1)
					UiScript.getContractScreen().removeComponent( UiScript.getContractScreen().getComponentIndex( rightArrow ) );
			}
		}
		else if(ToolBox.smSelectedTool == ToolBox.TOOL_SHOP)
		{
			// index is the last valid card of the current tab and arrow is that tab's counter:
			// with 5 houses, counter 0 shows the right arrow only, 1..3 show both, 4 shows the
			// left only.
			int index=0,arrow=0;
			if(ShopScreen.shop_tabindex==0)
			{
				index= ShopScreen.HOUSES.length-1;
				arrow = UiScrollingContainer.key_press_house;
			}
			else if(ShopScreen.shop_tabindex == 1)
			{
				index= ShopScreen.COMMERCE.length-1;
				arrow = UiScrollingContainer.key_press_commerce;
			}
			else if(ShopScreen.shop_tabindex  == 2)
			{
				index= ShopScreen.DECORATIONS.length-1;
				arrow = UiScrollingContainer.key_press_tree;
			}
			else if(ShopScreen.shop_tabindex == 3)
			{
				index= ShopScreen.WONDERS.length-1;
				arrow = UiScrollingContainer.key_press_wonders;
			}
			else
			{
				arrow= -1;
				index=-1;
			}
			if(arrow == 0)
			{
				if( UiScript.getShopScreen().getComponentIndex(rightArrow) == -1)
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth() + 50, 160);
					else
						rightArrow.setPos(240, 160);
					UiScript.getShopScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
				
				if( UiScript.getShopScreen().getComponentIndex(leftArrow) != -1)
					UiScript.getShopScreen().removeComponent( UiScript.getShopScreen().getComponentIndex( leftArrow ) );
			}
			else if(arrow <= index-1)
			{
				if( UiScript.getShopScreen().getComponentIndex(leftArrow) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						leftArrow.setPos( 160, 160 );
					else
						leftArrow.setPos( 82, 160 );
					UiScript.getShopScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				
				if( UiScript.getShopScreen().getComponentIndex(rightArrow) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth() + 50, 160);
					else
						rightArrow.setPos(240, 160);
					
					UiScript.getShopScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
			}
			else if(arrow == index)
			{
				if( UiScript.getShopScreen().getComponentIndex(leftArrow) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						leftArrow.setPos( 160, 160 );
					else
						leftArrow.setPos( 82, 160 );
					UiScript.getShopScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				
				if( UiScript.getShopScreen().getComponentIndex(rightArrow) != -1)
					UiScript.getShopScreen().removeComponent( UiScript.getShopScreen().getComponentIndex( rightArrow ) );
			}
		}
		else if(GameStates.levelIndication == GameStates.STATE_FORTUNE_SHOP)
		{
			// With 6 fortune objects, counter 0 shows the right arrow only, 1..4 show both, 5
			// shows the left only.
			int maxIndex = UiScript.getFortuneShopScreen().smFortuneShopObjects.length-1;
			int index = UiScrollingContainer.key_press_fortune;
			if(index == 0)
			{
				if( UiScript.getFortuneShopScreen().getComponentIndex(rightArrow) == -1)
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth(), 160);
					else
						rightArrow.setPos(265, 160);
					UiScript.getFortuneShopScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
				
				if( UiScript.getFortuneShopScreen().getComponentIndex(leftArrow) != -1)
					UiScript.getFortuneShopScreen().removeComponent( UiScript.getFortuneShopScreen().getComponentIndex( leftArrow ) );
			}
			else if(index <= maxIndex-1)
			{
				if( UiScript.getFortuneShopScreen().getComponentIndex(leftArrow) == -1 )
				{
					leftArrow.setPos( leftArrow.getWidth()*4-10, 160 );
					UiScript.getFortuneShopScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				
				if( UiScript.getFortuneShopScreen().getComponentIndex(rightArrow) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth(), 160);
					else
						rightArrow.setPos(265, 160);
					UiScript.getFortuneShopScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
			}
			else if(index == maxIndex)
			{
				if( UiScript.getFortuneShopScreen().getComponentIndex(leftArrow) == -1 )
				{
					leftArrow.setPos( leftArrow.getWidth()*4-10, 160 );
					UiScript.getFortuneShopScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				
				if( UiScript.getFortuneShopScreen().getComponentIndex(rightArrow) != -1)
					UiScript.getFortuneShopScreen().removeComponent( UiScript.getFortuneShopScreen().getComponentIndex( rightArrow ) );
			}
		}
		else if( GameStates.levelIndication == GameStates.STATE_MISSIONS_SCREEN )
		{
			// count equals the highest counter keyEventOccurred allows (uncollected missions minus
			// one), so the right arrow goes away exactly when key 13 stops advancing.
			int count = ( UiScript.getMissionScreen().DATA.length-1 )
			- ( UiScript.getMissionScreen().collectedMissionCount );
			int index = UiScrollingContainer.key_press_mission;
			if( index == 0 )
			{
				if( UiScript.getMissionScreen().getComponentIndex( rightArrow ) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth(), 160);
					else
						rightArrow.setPos(265, 160);
					UiScript.getMissionScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
				
				if( UiScript.getMissionScreen().getComponentIndex( leftArrow ) != -1 )
					UiScript.getMissionScreen().removeComponent( UiScript.getMissionScreen().getComponentIndex( leftArrow ) );
			}
			else if( index <= count - 1 )
			{
				if( UiScript.getMissionScreen().getComponentIndex( leftArrow ) == -1 )
				{
					leftArrow.setPos( leftArrow.getWidth() * 4, 160 );
					UiScript.getMissionScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				
				if( UiScript.getMissionScreen().getComponentIndex( rightArrow ) == -1 )
				{
					if(Toolkit.getScreenWidth()>480)
						rightArrow.setPos(445 -rightArrow.getWidth(), 160);
					else
						rightArrow.setPos(265, 160);
					UiScript.getMissionScreen().addComponent( rightArrow );
					rightArrow.setEvent( UiScript.EVENT_RIGHT_ARROW );
				}
			}
			else if( index == count )
			{
				if( UiScript.getMissionScreen().getComponentIndex( leftArrow ) == -1 )
				{
					leftArrow.setPos( leftArrow.getWidth() * 4, 160 );
					UiScript.getMissionScreen().addComponent( leftArrow );
					leftArrow.setEvent( UiScript.EVENT_LEFT_ARROW );
				}
				
				if( UiScript.getMissionScreen().getComponentIndex( rightArrow ) != -1 )
					UiScript.getMissionScreen().removeComponent( UiScript.getMissionScreen().getComponentIndex( rightArrow ) );
			}
		}
   
		
	}
	
}
