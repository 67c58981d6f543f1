/*
 * Shows a singleton screen that lists Facebook friends as rows of a scrolling table, framed by a
 * title bar and a bottom bar. The constructor builds the fixed layout once. initialize then turns
 * each UserProfile into a FacebookFriendSelectionEntry, adds it as a table row with a spacer under
 * it, and starts the image load of the first entry only. Each imageLoadedReceived callback starts
 * the next entry's load, so pictures download one at a time in list order, with mLoadedImages as
 * the shared counter. Callers store the chosen friend index and the action ID here and read them
 * back later.
 */
package com.tornedor.dollarszeus;

public class FacebookFriendSelectionScreen extends UiCollection implements
		ExternalImageLoadingListener {

	private final static int BOX_HEIGHT = 265;

	private final static int BOX_WIDTH = 320;

	private final static int BOX_Y = 50;

	// Instance
	private static FacebookFriendSelectionScreen mInstance = null;

	/**
	 * Static, and replaced by each initialize call that gets a non-null array; its indexes match
	 * mFacebookFriends.
	 */
	private static FacebookFriendSelectionEntry[] smFriendsEntries;

	/** Contents Box */
	private UiContainer mContents;

	/** Title Text field */
	private UiTextField mTitleText;

	/** ID of the Action Screen */
	private int mActionId;
	
	/**
	 * Friend selection 
	 */
	private UserProfile[] mFacebookFriends = null;
	
	/**
	 * Only setSelectedFriendIndex changes it; initialize leaves it as it was.
	 */
	private int mSelectedFriendIndex = -1;
	
	/**
	 * Counts image callbacks since the last initialize and is also the index of the next entry to
	 * load.
	 */
	private int mLoadedImages = 0;
	
	private UiTable mFriendsTable;

	// Private Constructor
	private FacebookFriendSelectionScreen() {
		mLoadedImages = 0;
		
		setVisible(false);

		setBackground(UiScript.createCloudBackground());

		// Texts
		mTitleText = new UiTextField(UiScript.loadText(TextIDs.TID_FACEBOOK_FRIENDS_TITLE));

		// Setup scrolling container
		mContents = createFriendsScrollingContainer();

		UiButton closeButton = UiScript.createCloseButton();

		UiNineSlice titleBackground = new UiNineSlice(
				loadAnimation(ResourceIDs.ANM_FADE_HORIZONTAL_UP));

		UiNineSlice titleBackground2 = new UiNineSlice(
				loadAnimation(ResourceIDs.ANM_FADE_HORIZONTAL_DOWN));

		// Calculate box working areas
		int x = (Toolkit.getScreenWidth() - BOX_WIDTH) >> 1;
		int y = BOX_Y;
		int width = BOX_WIDTH;
		// This is the top edge of the bottom bar, not a height: 50 + 265 - 45 = 270, so the
		// 45-high bar ends at 315, the bottom of the scrolling box.
		int height = BOX_Y + BOX_HEIGHT - 45;

		// Set background boxes positions and sizes
		titleBackground.setDimensions(x, y, width, 45);
		titleBackground2.setDimensions(x, height, width, 45);

		// Set positions
		mTitleText.setPos(BOX_Y * 4 + 45, 4 + 9);

		closeButton.setPos(5, 5);

		// Set alignments
		mTitleText.setAlignment(17);

		addComponent(mTitleText);
		addComponent(mContents);
		addComponent(closeButton);
		addComponent(titleBackground);
		addComponent(titleBackground2);
	}

	private void addFriendEntry(FacebookFriendSelectionEntry friendEntry) {
		int rows = mFriendsTable.getRowCount();
		// The entry goes into the row at the current row count, and the row after it is set 10
		// high, leaving a gap under each entry.
		mFriendsTable.setContentAt(friendEntry, 0, rows);
		// Add space
		mFriendsTable.getCellAt(0, rows + 1).setHeight(10);
	}
	
	private UiContainer createFriendsScrollingContainer() {
		final int pad = 10;

		// Setup friends scrolling container
		MissionScrollingContainer friendsScrollingContainer = new MissionScrollingContainer();

		// Create friends table
		mFriendsTable = new UiTable();

		// Setup container
		UiNineSlice bg = new UiNineSlice(
				loadAnimation(ResourceIDs.ANM_SLICE_BOX));
		friendsScrollingContainer.setBackground(bg);

		// Setup paddings: the rows show between the title bar and the bottom bar (45 high each)
		friendsScrollingContainer.setPadding(pad, 45, pad, 45);

		// Set background boxes positions and sizes
		friendsScrollingContainer.setDimensions(
				(Toolkit.getScreenWidth() - BOX_WIDTH) >> 1, BOX_Y, BOX_WIDTH,
				BOX_HEIGHT);

		// Set positions
		mFriendsTable.setPos(friendsScrollingContainer.getX()
				+ friendsScrollingContainer.getPaddingLeft(),
				friendsScrollingContainer.getY()
						+ friendsScrollingContainer.getPaddingTop());

		// The table origin is the container's inner corner, x + 10 and 50 + 45 = 95, and the first
		// column is 10 + 15 = 25 wide.
		mFriendsTable.getCellAt(0, 0).setWidth(pad + 15);
		
		// Apply friends table to its container
		friendsScrollingContainer.setContent(mFriendsTable, false, false);

		// Setup locks
		friendsScrollingContainer.setScrollingLocks(true, false);

		return friendsScrollingContainer;
	}

	/**
	 * Created on the first call and reused afterwards, so the layout built in the constructor is
	 * kept between visits.
	 */
	public static FacebookFriendSelectionScreen getInstance() {
		if (mInstance == null) {
			mInstance = new FacebookFriendSelectionScreen();
		}

		return mInstance;
	}

	public int getActionID() {
		return mActionId;
	}

	/**
	 * Selected friend index.
	 * 
	 * @return - selected friend or -1
	 */
	public int getSelectedFriendIndex() {
		return mSelectedFriendIndex;
	}

	@Override
	public void imageLoadedReceived(ExternalImage loadedImage) {
		mLoadedImages++;
		
		// Expects initialize to have run with a non-null array, since its length is read here.
		int friendsCount = mFacebookFriends.length; 
		
		// Trace with 3 friends: initialize loads entry 0, and the next two callbacks raise the
		// count to 1 and 2, starting entries 1 and 2. The third makes it 3, so nothing more
		// starts.
		if(mLoadedImages < friendsCount) {
			smFriendsEntries[mLoadedImages].startLoadingImage();	
		}
	}
	
	/**
	 * With a null array only the counter is reset; the old entries and table rows stay.
	 */
	public void initialize(UserProfile[] facebookFriends) {
		mLoadedImages = 0;
		mFacebookFriends = facebookFriends;
		
		if(mFacebookFriends != null) {
			int friendsCount = mFacebookFriends.length;
			
			smFriendsEntries = new FacebookFriendSelectionEntry[friendsCount];
			
			for (int i = 0; i < friendsCount; i++) {
				String id = mFacebookFriends[i].getId();
				String firstName = mFacebookFriends[i].getName();
				String profilePicUrl = mFacebookFriends[i].getPictureUrl();
				
				smFriendsEntries[i] = new FacebookFriendSelectionEntry(id, 
																	   firstName, 
																	   profilePicUrl, 
																	   this);
				
				// The event carries index i, which matches the entry's position in
				// mFacebookFriends and smFriendsEntries.
				smFriendsEntries[i].setInfoEvent(UiScript.EVENT_FACEBOOK_SHARE, i);
				addFriendEntry(smFriendsEntries[i]);
			}

			// Start async downloading
			if(friendsCount > 0) {
				// Only the first load starts here; the rest are chained from imageLoadedReceived.
				smFriendsEntries[0].startLoadingImage();
			}
		}
	}
	
	public void removeAllFriendsEntries() {
		if(mFriendsTable != null) {
			// The row count is read again on each pass, and each cell loses its content and its
			// height.
			for (int i = 0; i < mFriendsTable.getRowCount(); i++) {
				mFriendsTable.setContentAt(null, 0, i);

				// Remove space
				mFriendsTable.getCellAt(0, i).setHeight(0);
			}
		}
	}
	
	public void setActionID(int id) {
		mActionId = id;
	}

	public void setSelectedFriendIndex(int selectedFriendIndex) {
		mSelectedFriendIndex = selectedFriendIndex;
	}
	
	/**
	 * Reloads the title from its text ID, so a changed text set shows without rebuilding the
	 * screen.
	 */
	public void updateTexts() {
		mTitleText.setText(UiScript.loadText(TextIDs.TID_FACEBOOK_FRIENDS_TITLE));
	}
}
